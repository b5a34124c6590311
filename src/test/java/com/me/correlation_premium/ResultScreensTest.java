/*
 * Robolectric tests of the result screens (Spearman, Pearson, Kendall tau and the regression line)
 * plus the buy dialog that guards the paid ones. Each test enters X/Y pairs on main, taps a
 * calculation and checks the started screen's table cells and result texts. Tests of paid screens
 * call setPaid before creating main.
 */
package com.me.correlation_premium;

import static com.me.correlation_premium.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    /**
     * Texts of the cells in one table row; index 0 is the heading row.
     */
    private static List<String> row(TableLayout table, int index) {
        return texts((TableRow) table.getChildAt(index));
    }

    @Test
    public void spearmanRanksTiesByTheirMeanRankAndGivesRs() {
        MainActivity main = main();
        // Y has a tie at 20, so both of those rows get rank 2.5, the mean of ranks 2 and 3.
        rows(main, "1", "10", "2", "20", "3", "20", "4", "40");
        click(main.spearman);
        SpearmanSolution spearman = follow(main, SpearmanSolution.class);
        assertEquals("SPEARMAN", spearman.getSupportActionBar().getTitle());
        TableLayout table = spearman.findViewById(R.id.spearmanTable);
        assertEquals(List.of("No", "X", "Y", "Rank X", "Rank Y", "d", "d²"), row(table, 0));
        assertEquals(List.of("1", "1", "10", "1", "1", "0", "0"), row(table, 1));
        assertEquals(List.of("2", "2", "20", "2", "2.5", "-0.5", "0.25"), row(table, 2));
        assertEquals(List.of("3", "3", "20", "3", "2.5", "0.5", "0.25"), row(table, 3));
        // Index 5 is the total row after the heading and four data rows; its first five cells are
        // blank, so only the last two are compared.
        assertEquals(List.of("TOTAL", "0.5"), row(table, 5).subList(5, 7));
        assertEquals("n = 4", text(spearman, R.id.nTextView));
        assertEquals("Σd² = 0.5", text(spearman, R.id.dSquareSumTextView));
        // 1 - 6 * 0.5 / (4 * 15) = 0.95
        assertEquals("= 0.95", text(spearman, R.id.resultTextView));
        assertEquals("There is a strong positive correlation between X and Y", text(spearman, R.id.summaryTextView));
    }

    @Test
    public void premiumCalculationsOpenTheBuyDialogWhileUnpaid() {
        MainActivity main = main();
        rows(main, "1", "2", "3", "4");
        for (Button premium : new Button[]{main.pearson, main.kendallTau, main.regressionLine}) {
            // Cleared before each tap, so getLatestDialog returns the dialog opened by this
            // button.
            ShadowDialog.reset();
            click(premium);
            Dialog buy = ShadowDialog.getLatestDialog();
            assertTrue(buy.isShowing());
            assertNotNull(buy.findViewById(R.id.buyButton));
            click(buy.findViewById(R.id.cancelButton));
            assertFalse(buy.isShowing());
        }
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pearsonShowsDeviationsTotalsAndR() {
        setPaid();
        MainActivity main = main();
        // X = 1, 2, 3, 4 (mean 2.5) and Y = 2, 4, 5, 9 (mean 5).
        rows(main, "1", "2", "2", "4", "3", "5", "4", "9");
        click(main.pearson);
        PearsonCorrelation pearson = follow(main, PearsonCorrelation.class);
        TableLayout table = pearson.findViewById(R.id.pearsonTable);
        // First row: x − Mx = −1.5 and y − My = −3, their product is 4.5, and their squares are
        // 2.25 and 9.
        assertEquals(List.of("1", "1", "2", "-1.5", "-3", "4.5", "2.25", "9"), row(table, 1));
        // Σ products = 4.5 + 0.5 + 0 + 6 = 11, Σ(x − Mx)² = 5 and Σ(y − My)² = 9 + 1 + 0 + 16 =
        // 26.
        assertEquals(List.of("TOTAL", "11", "5", "26"), row(table, 5).subList(4, 8));
        assertEquals("Mx(Mean of X) = 2.5", text(pearson, R.id.meanXTextView));
        assertEquals("My(Mean of Y) = 5", text(pearson, R.id.meanYTextView));
        assertEquals("11", text(pearson, R.id.xyProductTextView));
        // r = 11 / sqrt(5 * 26) = 0.964763..., rounded up at the fifth decimal
        assertEquals("= 0.96477", text(pearson, R.id.resultTextView));
        assertEquals("There is a strong positive correlation between X and Y", text(pearson, R.id.summaryTextView));
    }

    @Test
    public void pearsonKeepsRWithinOneWhenTheRootComesOutLow() {
        setPaid();
        MainActivity main = main();
        // Y equals X, so r is exactly 1 in exact arithmetic; 0.2 has no exact double form, yet the
        // screen must still show 1 and the perfect wording.
        rows(main, "1", "1", "4", "4", "0.2", "0.2");
        click(main.pearson);
        PearsonCorrelation pearson = follow(main, PearsonCorrelation.class);
        assertEquals("= 1", text(pearson, R.id.resultTextView));
        assertEquals("There is a perfect positive correlation between X and Y", text(pearson, R.id.summaryTextView));
    }

    @Test
    public void resultsStayEmptyWhenAColumnHasNoSpread() {
        setPaid();
        MainActivity main = main();
        // X is 2 in every row, so the X spread is zero: Pearson leaves its result blank and adds
        // no table rows, and Regression leaves its line blank.
        rows(main, "2", "1", "2", "2", "2", "3");
        click(main.pearson);
        PearsonCorrelation pearson = follow(main, PearsonCorrelation.class);
        assertEquals("", text(pearson, R.id.resultTextView));
        assertEquals(0, ((TableLayout) pearson.findViewById(R.id.pearsonTable)).getChildCount());

        click(main.regressionLine);
        Regression regression = follow(main, Regression.class);
        assertEquals("", text(regression, R.id.finalRegressionResult));

        // New values on the same main activity; this time Y is 5 in every row, so no pair is
        // concordant or discordant and tau is left blank.
        rows(main, "1", "5", "2", "5", "3", "5");
        click(main.kendallTau);
        KendallTau kendall = follow(main, KendallTau.class);
        assertEquals("0", text(kendall, R.id.concordant1));
        assertEquals("0", text(kendall, R.id.discordant1));
        assertEquals("", text(kendall, R.id.finalresult));
        assertEquals("", text(kendall, R.id.summaryTextView));
    }

    @Test
    public void resultScreensOpenEmptyWhenTheColumnsDifferInLength() {
        // X has three entries and Y has two.
        Intent intent = new Intent().putExtra("xColumn", new String[]{"1", "2", "3"}).putExtra("yColumn", new String[]{"1", "2"});
        for (Class<? extends Activity> screen : List.of(PearsonCorrelation.class, KendallTau.class, Regression.class)) {
            Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
            // Reaching this line means each screen got through setup with the mismatched columns.
            assertEquals(screen.getName(), activity.getClass().getName());
        }
        ScatterChart chart = Robolectric.buildActivity(ScatterChart.class,
                intent.setClass(RuntimeEnvironment.getApplication(), ScatterChart.class)).setup().get();
        assertTrue(chart.scatterChart.getData().getDataSet().getEntries().isEmpty());
    }

    @Test
    public void kendallCountsPairsByXAndYTogetherWhenXIsOutOfOrder() {
        setPaid();
        MainActivity main = main();
        // Pairs (3, 30), (1, 10) and (2, 20), left in input order.
        rows(main, "3", "30", "1", "10", "2", "20");
        click(main.kendallTau);
        KendallTau kendall = follow(main, KendallTau.class);
        TableLayout table = kendall.findViewById(R.id.kendallTauTable);
        // Each row counts concordant and discordant pairs against the rows below it: (3, 30) with
        // (1, 10) and with (2, 20) moves in X and Y together both times, giving 2 and 0.
        assertEquals(List.of("1", "3", "30", "2", "0"), row(table, 1));
        assertEquals(List.of("2", "1", "10", "1", "0"), row(table, 2));
        // The last row has no rows below it, so its count cells are blank.
        assertEquals(List.of("3", "2", "20", "", ""), row(table, 3));
        assertEquals("3", text(kendall, R.id.concordant1));
        assertEquals("0", text(kendall, R.id.discordant1));
        // 3 concordant and 0 discordant out of 3 pairs give tau = (3 − 0) / 3 = 1.
        assertEquals("Kendall Tau = 1", text(kendall, R.id.finalresult));
        assertEquals("There is a perfect positive correlation between X and Y", text(kendall, R.id.summaryTextView));
    }

    @Test
    public void regressionShowsTheWorkingAndALineWithNegativeB() {
        setPaid();
        MainActivity main = main();
        // X = 1, 2, 3 and Y = 1, 3, 4, so Σx = 6, Σy = 8, Σx² = 14 and Σxy = 1 + 6 + 12 = 19.
        rows(main, "1", "1", "2", "3", "3", "4");
        click(main.regressionLine);
        Regression regression = follow(main, Regression.class);
        TableLayout table = regression.findViewById(R.id.regressTableLayout);
        // Row 3 is the last data row: x = 3, y = 4, x² = 9 and xy = 12.
        assertEquals(List.of("3", "3", "4", "9", "12"), row(table, 3));
        assertEquals(List.of("TOTAL", "Σx= 6", "Σy= 8", "Σx2= 14", "Σxy= 19"), row(table, 4));
        // The working of a's numerator is spread over four text views, with n = 3 in front of each
        // product.
        assertEquals("(3 x 19) - (6 x 8)", text(regression, R.id.totalNumTextView1) + text(regression, R.id.productXYtextView)
                + " - " + text(regression, R.id.sumXtextView) + text(regression, R.id.sumYtextView));
        assertEquals("(3 x 14)", text(regression, R.id.totalNumTextView2) + text(regression, R.id.xSquareTextView));
        // a = (57 - 48) / (42 - 36) = 1.5; b = 8/3 - 1.5 * 2, with 8/3 rounded up to 2.66667
        assertEquals("a= 1.5", text(regression, R.id.aTextView));
        assertEquals("b= -0.33333", text(regression, R.id.bFinalTextView));
        assertEquals("y= 1.5x - 0.33333", text(regression, R.id.finalRegressionResult));
    }
}
