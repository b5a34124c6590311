/*
 * Turns the X and Y strings from the launching intent into Spearman's rank correlation and shows
 * the working as a table. onCreate parses both columns into BigDecimal lists, and rank then fills
 * the rank lists. A second loop builds each row's d and d² and their sum, and only then is rs
 * computed and setTableLayout run, because that method reads every list by row index. All per-row
 * lists are parallel: index i in each of them belongs to input row i.
 */
package com.me.correlation_premium;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

/**
 * Activity that computes Spearman's rank correlation from the "xColumn" and "yColumn" string
 * extras. It shows each row's ranks, their difference d and d², the total Σd² and rs.
 */
public class SpearmanSolution extends AppCompatActivity {

    LinkedList<BigDecimal> xValue = new LinkedList<>();
    LinkedList<BigDecimal> yValue = new LinkedList<>();
    LinkedList<BigDecimal> xRank = new LinkedList<>();
    LinkedList<BigDecimal> yRank = new LinkedList<>();
    LinkedList<BigDecimal> difference = new LinkedList<>();
    LinkedList<BigDecimal> differenceSquare = new LinkedList<>();
    /**
     * Running total of d², built up in onCreate's loop; it starts at zero for each new activity
     * instance.
     */
    BigDecimal differenceSquareSum = BigDecimal.ZERO;
    BigDecimal result = BigDecimal.ZERO;
    TableLayout tableLayout;
    Toolbar toolbar;
    /**
     * Taken from the X column's length; Y must hold at least this many entries, or the parse loop
     * reads past its end and throws.
     */
    int numRows = 0;
    TextView nTextView, dSquareSumTextView, resultTextView, summaryTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spearman_solution);
        initialize();

        String[] x = getIntent().getExtras().getStringArray("xColumn");
        String[] y = getIntent().getExtras().getStringArray("yColumn");
        numRows = x.length;

        for (int i = 0; i < numRows; i++) {
            // BigDecimal.valueOf(double) goes through Double.toString, so "0.1" becomes 0.1 and
            // not the long binary expansion that new BigDecimal(double) would give; text that is
            // not a number throws NumberFormatException here.
            xValue.add(BigDecimal.valueOf(Double.parseDouble(x[i])));
            yValue.add(BigDecimal.valueOf(Double.parseDouble(y[i])));
        }
        // Both rank lists must be complete before the next loop subtracts them row by row.
        rank(xValue, xRank);
        rank(yValue, yRank);

        for (int i = 0; i < numRows; i++) {
            difference.add(xRank.get(i).subtract(yRank.get(i)));
            differenceSquare.add(difference.get(i).multiply(difference.get(i)));
            differenceSquareSum = differenceSquareSum.add(differenceSquare.get(i));
        }

        // rs = 1 - 6Σd² / (n(n² - 1)), to 5 decimals rounded away from zero like its siblings.
        BigDecimal n = BigDecimal.valueOf(numRows);
        // n(n² − 1); for n = 4 this is 4 × 15 = 60. With fewer than two rows it is zero, and
        // divide throws ArithmeticException.
        BigDecimal denominator = n.multiply(n.multiply(n).subtract(BigDecimal.ONE));
        // Computed as (denominator − 6Σd²) / denominator, which equals the formula with a single
        // division; with Σd² = 0.5 and n = 4 it gives (60 − 3) / 60 = 0.95.
        result = denominator.subtract(differenceSquareSum.multiply(BigDecimal.valueOf(6)))
                .divide(denominator, 5, RoundingMode.UP);
        setTableLayout();
    }

    /**
     * Rank 1 goes to the smallest value, and tied values share the mean of the ranks they cover.
     */
    public void rank(LinkedList<BigDecimal> values, LinkedList<BigDecimal> ranks) {
        // Quadratic: every value is compared with every value in the list, itself included.
        for (BigDecimal value : values) {
            // equal counts the value itself, so it is at least 1.
            int smaller = 0, equal = 0;
            for (BigDecimal other : values) {
                int r = other.compareTo(value);
                if (r < 0) {
                    smaller++;
                } else if (r == 0) {
                    equal++;
                }
            }
            // (2·smaller + equal + 1) / 2 equals smaller + (equal + 1) / 2, the mean of ranks
            // smaller+1 through smaller+equal. For 10, 20, 20, 40 the value 20 has smaller = 1 and
            // equal = 2, giving 5/2 = 2.5, and a unique smallest value gets 2/2 = 1. Dividing by
            // two always terminates, so divide without a scale cannot throw here.
            ranks.add(BigDecimal.valueOf(2L * smaller + equal + 1).divide(BigDecimal.valueOf(2)));
        }
    }

    /**
     * Builds one table cell; even column indexes are gray and odd ones dark gray, so callers pass
     * the column position to keep the stripes lined up across rows.
     */
    public TextView cell(String text, int column) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(column % 2 == 0 ? Color.GRAY : Color.DKGRAY);
        textView.setText(text);
        return textView;
    }

    public void setTableLayout() {
        tableLayout.setStretchAllColumns(true);

        String[] head = {"No", "X", "Y", "Rank X", "Rank Y", "d", "d²"};
        TableRow tableRowHead = new TableRow(this);
        for (int i = 0; i < head.length; i++) {
            tableRowHead.addView(cell(head[i], i));
        }
        tableLayout.addView(tableRowHead);

        // Data rows use column 0 for the 1-based row number and columns 1 to 6 for the six values,
        // matching the seven headings.
        for (int i = 0; i < numRows; i++) {
            BigDecimal[] values = {xValue.get(i), yValue.get(i), xRank.get(i), yRank.get(i),
                    difference.get(i), differenceSquare.get(i)};
            TableRow tableRow = new TableRow(this);
            tableRow.addView(cell("" + (i + 1), 0));
            for (int j = 0; j < values.length; j++) {
                // stripTrailingZeros plus toPlainString turns 1.0 into "1" and 0.250 into "0.25"
                // without scientific notation.
                tableRow.addView(cell(values[j].stripTrailingZeros().toPlainString(), j + 1));
            }
            tableLayout.addView(tableRow);
        }

        // Five blank views push TOTAL under the d heading and the sum under d².
        TableRow sumRow = new TableRow(this);
        for (int i = 0; i < 5; i++) {
            sumRow.addView(new TextView(this));
        }
        sumRow.addView(cell("TOTAL", 5));
        sumRow.addView(cell(differenceSquareSum.stripTrailingZeros().toPlainString(), 6));
        tableLayout.addView(sumRow);

        nTextView.setText("n = " + numRows);
        dSquareSumTextView.setText("Σd² = " + differenceSquareSum.stripTrailingZeros().toPlainString());
        resultTextView.setText("= " + result.stripTrailingZeros().toPlainString());
        // The wording under the result is chosen by PearsonCorrelation.setSummary from rs as a
        // double.
        PearsonCorrelation.setSummary(summaryTextView, result.doubleValue());
    }

    /**
     * Must run after setContentView, since each findViewById looks in the inflated layout.
     */
    public void initialize() {
        tableLayout = findViewById(R.id.spearmanTable);
        nTextView = findViewById(R.id.nTextView);
        dSquareSumTextView = findViewById(R.id.dSquareSumTextView);
        resultTextView = findViewById(R.id.resultTextView);
        summaryTextView = findViewById(R.id.summaryTextView);

        toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("SPEARMAN");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like Back.
            case android.R.id.home:
                // Returns to the previous screen; the call then still falls through to the
                // superclass handler.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
