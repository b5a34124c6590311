/*
 * Builds a least-squares regression line y = ax + b from two numeric columns passed in the
 * launching intent's extras, and shows it as a worked calculation. onCreate parses both columns
 * into BigDecimal lists and accumulates the sums, means and per-row products in fields. It then
 * computes the slope a and only after that calls setTableLayout. setTableLayout reads those fields
 * to fill a five-column table (row number, X, Y, X², XY, plus a totals row) and the text views
 * that show the slope and intercept formulas with the totals put in. initialize must run after
 * setContentView because it looks up views from that layout.
 */
package com.me.correlation_premium;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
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

public class Regression extends AppCompatActivity{

    TextView aTextView,bTextView,bFinalTextView,resultTextView,
    productXYtextView,totalNumTextView1,totalNumTextView2,sumXtextView,sumYtextView,
    xSquareTextView,sumXSquareTextView;

    Toolbar toolbar;
    TableLayout tableLayout;

    /**
     * Per-row lists share one index: entry i of xSquare and xyProduct comes from entry i of xValue
     * and yValue, and setTableLayout reads all of them at that same index.
     */
    LinkedList<BigDecimal> xValue = new LinkedList<>();
    LinkedList<BigDecimal> yValue = new LinkedList<>();
    LinkedList<BigDecimal> xSquare = new LinkedList<>();
    LinkedList<BigDecimal> ySquare = new LinkedList<>();
    LinkedList<BigDecimal> xyProduct = new LinkedList<>();

    /**
     * Running totals and results start at zero and are filled in by onCreate, so setTableLayout
     * shows correct figures only after onCreate has finished its sums.
     */
    BigDecimal xSum = BigDecimal.ZERO,
            ySum = BigDecimal.ZERO,
            xMean = BigDecimal.ZERO,
            yMean = BigDecimal.ZERO,
            xyProductSumTotal = BigDecimal.ZERO,
            xSquareSum = BigDecimal.ZERO,
            aResult = BigDecimal.ZERO;

    /**
     * Taken from the x column length, and setTableLayout emits exactly this many data rows.
     */
    int numRows = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regression);
        initialize();

        // Both arrays come from the launching intent under the keys xColumn and yColumn, and every
        // entry must parse as a double.
        String[] xColumn = this.getIntent().getExtras().getStringArray("xColumn");
        String[] yColumn = this.getIntent().getExtras().getStringArray("yColumn");
        numRows = xColumn.length;

        if (xColumn.length == yColumn.length)
        {
            for (int i=0; i<xColumn.length; i++)
            {
                // BigDecimal.valueOf goes through Double.toString, so an entry such as 0.1 becomes
                // exactly 0.1 rather than the long binary expansion of the double.
                xValue.add(BigDecimal.valueOf(Double.parseDouble(xColumn[i])));
            }

            for (int i = 0; i < yColumn.length; i++)
            {
                yValue.add(BigDecimal.valueOf(Double.parseDouble(yColumn[i])));
            }
        }
        else
        {
            // Columns of different lengths cannot be paired: the screen stays empty.
            return;
        }

        // Sum of X and Y
        for (int i=0; i<xColumn.length; i++)
        {
            // Both lists are read at index i, so each must hold xColumn.length values.
            xSum = xSum.add(xValue.get(i));
            ySum = ySum.add(yValue.get(i));
        }

        // Means of X and Y
        xMean = xSum.divide(BigDecimal.valueOf(xValue.size()),5, RoundingMode.UP);
        yMean = ySum.divide(BigDecimal.valueOf(yValue.size()),5,RoundingMode.UP);

        // X*Y, X2, Y2
        for (int i=0; i<xColumn.length; i++)
        {
            // Row values kept for the table: x = 3 and y = 6 give xy = 18 and x² = 9.
            xyProduct.add(xValue.get(i).multiply(yValue.get(i)));
            xSquare.add(xValue.get(i).multiply(xValue.get(i)));
            ySquare.add(yValue.get(i).multiply(yValue.get(i)));
        }

        for (int j=0; j<xColumn.length; j++)
        {
            xyProductSumTotal = xyProductSumTotal.add(xyProduct.get(j));
            xSquareSum = xSquareSum.add(xSquare.get(j));
        }

        // Numerator n·Σxy − Σx·Σy; with x = 1, 2, 3 and y = 2, 4, 6 it is 3·28 − 6·12 = 12.
        BigDecimal numerator = (BigDecimal.valueOf(xColumn.length).multiply(xyProductSumTotal))
                .subtract(this.xSum.multiply(ySum));

        // Denominator n·Σx² − (Σx)². With the same data it is 3·14 − 36 = 6, so a = 12/6 = 2. It
        // is zero when every x is equal: the slope is then undefined and the screen stays empty.
        BigDecimal denominator = (BigDecimal.valueOf(xColumn.length).multiply(xSquareSum))
                .subtract((this.xSum.multiply(this.xSum)));
        if (denominator.signum() == 0)
        {
            return;
        }

        // Slope rounded to five decimals away from zero, the same precision as the means; 12/6
        // gives 2.00000, which displays as 2 after stripTrailingZeros.
        aResult = numerator.divide(denominator,5,RoundingMode.UP);

        // Reached only when both early returns were passed, so every field the table reads has
        // been filled.
        setTableLayout();
    }

    public void initialize()
    {
        // Views are found by id in the layout set by setContentView, so calling this earlier would
        // leave every field null.
        tableLayout = findViewById(R.id.regressTableLayout);
        totalNumTextView1 = findViewById(R.id.totalNumTextView1);
        totalNumTextView2 = findViewById(R.id.totalNumTextView2);
        productXYtextView = findViewById(R.id.productXYtextView);
        sumXtextView = findViewById(R.id.sumXtextView);
        sumYtextView = findViewById(R.id.sumYtextView);
        xSquareTextView = findViewById(R.id.xSquareTextView);
        sumXSquareTextView = findViewById(R.id.sumXSquareTextView);
        aTextView = findViewById(R.id.aTextView);
        bTextView = findViewById(R.id.bResult);
        bFinalTextView = findViewById(R.id.bFinalTextView);
        resultTextView = findViewById(R.id.finalRegressionResult);

        toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose tap arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("REGRESSION LINE EQUATION");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    public void setTableLayout()
    {
        tableLayout.setStretchAllColumns(true);
        TableRow headRow = new TableRow(this);

        for (int i = 0; i < 5; i++)
        {
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(0,7,0,0);

            // Even columns are gray and odd ones dark gray, the same striping repeated in the data
            // rows and the totals row.
            if ((i % 2) == 0)
            {
                textView.setBackgroundColor(Color.GRAY);
            }
            else
            {
                textView.setBackgroundColor(Color.DKGRAY);
            }
            if (i==0)
            {
                textView.setText("No");
            }
            else if (i==1)
            {
                textView.setText("X");
            }
            else if (i==2)
            {
                textView.setText("Y");
            }
            else if (i==3) {
                String xSquareSTR = "X2";
                SpannableStringBuilder str = new SpannableStringBuilder(xSquareSTR);
                // Offsets 1 to 2 cover only the second character, so the 2 of X2 is raised to read
                // as X squared.
                str.setSpan(new SuperscriptSpan(),1,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(str);
            }
            else if (i==4)
            {
                textView.setText("X*Y");
            }

            headRow.addView(textView);
        }
        tableLayout.addView(headRow);

        for (int i = 0; i < numRows; i++)
        {
            TableRow tableRow = new TableRow(this);
            for (int j=0; j<5; j++)
            {
                TextView textView = new TextView(this);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);

                if ((j % 2) == 0)
                {
                    textView.setBackgroundColor(Color.GRAY);
                }
                else
                {
                    textView.setBackgroundColor(Color.DKGRAY);
                }
                if (j==0)
                {
                    // Row numbers shown start at 1 although the list index starts at 0.
                    textView.setText((i+1) + "");
                }
                else if (j==1)
                {
                    // stripTrailingZeros with toPlainString shows 2.50 as 2.5 and 100.0 as 100,
                    // without exponent notation.
                    textView.setText(xValue.get(i).stripTrailingZeros().toPlainString());
                }
                else if (j==2)
                {
                    textView.setText(yValue.get(i).stripTrailingZeros().toPlainString());
                }
                else if (j==3)
                {
                    textView.setText(xSquare.get(i).stripTrailingZeros().toPlainString());
                }
                else if (j==4)
                {
                    textView.setText(xyProduct.get(i).stripTrailingZeros().toPlainString());
                }
                tableRow.addView(textView);
            }
            tableLayout.addView(tableRow);
        }

        TableRow sumRow = new TableRow(this);
        for (int i = 0; i < 5; i++)
        {
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(0,7,0,0);

            if ((i % 2) == 0)
            {
                textView.setBackgroundColor(Color.GRAY);
            }
            else
            {
                textView.setBackgroundColor(Color.DKGRAY);
            }
            if (i==0)
            {
                textView.setText("TOTAL");
            }
            else if (i==1)
            {
                textView.setText(getResources().getString(R.string.sigma)+ "x= "+xSum.stripTrailingZeros().toPlainString());
            }
            else if (i==2)
            {
                textView.setText(getResources().getString(R.string.sigma)+ "y= "+ySum.stripTrailingZeros().toPlainString());
            }
            else if (i==3)
            {
                String x2 = getResources().getString(R.string.sigma)+ "x2= "+xSquareSum.stripTrailingZeros().toPlainString();

                SpannableStringBuilder str = new SpannableStringBuilder(x2);
                // Offsets 2 to 3 raise the third character, which is the 2 only when the sigma
                // string is one character long.
                str.setSpan(new SuperscriptSpan(),2,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(str);
            }
            else if (i==4)
            {
                textView.setText(getResources().getString(R.string.sigma)+"xy= "+xyProductSumTotal.stripTrailingZeros().toPlainString());
            }

            sumRow.addView(textView);
        }
        tableLayout.addView(sumRow);

        // Display Below Table
        // The texts below lay out the numerator and denominator with the actual totals, in the
        // same terms used to compute aResult.
        String totalNum = "(" + numRows + " x ";
        // Together with the views set below, this spells out the numerator and denominator as n x
        // Σxy, Σx x Σy, n x Σx² and (Σx)².
        totalNumTextView1.setText(totalNum);

        String productXYTotal = xyProductSumTotal.stripTrailingZeros().toPlainString() + ")";
        productXYtextView.setText(productXYTotal);
        
        String sigmaX = "(" + xSum.stripTrailingZeros().toPlainString() + " x ";
        sumXtextView.setText(sigmaX);

        String sigmaY = ySum.stripTrailingZeros().toPlainString() + ")";
        sumYtextView.setText(sigmaY);
        
        String sumTotalNum = "(" + numRows + " x ";
        totalNumTextView2.setText(sumTotalNum);

        String xSquareAndSum = xSquareSum.stripTrailingZeros().toPlainString() + ")";
        xSquareTextView.setText(xSquareAndSum);

        String xSquarePowSigmaX = "("+ xSum.stripTrailingZeros().toPlainString() +")2";

        SpannableStringBuilder str = new SpannableStringBuilder(xSquarePowSigmaX);
        // The last character, the closing 2, is both raised and shrunk to 80 percent to read as a
        // square of the bracketed sum.
        str.setSpan(new SuperscriptSpan(), str.length()-1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(0.8f),str.length()-1,str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sumXSquareTextView.setText(str);

        String a = "a= " + aResult.stripTrailingZeros().toPlainString();
        aTextView.setText(a);

        // Shows the intercept formula b = ȳ − a·x̄ with the rounded means and slope substituted.
        String insideBResult =  yMean.stripTrailingZeros().toPlainString() + " - (" + aResult.stripTrailingZeros().toPlainString()
                + " * " + xMean.stripTrailingZeros().toPlainString() + ")";

        String bResult = "b= " + insideBResult;
        bTextView.setText(bResult);

        // Computed without further rounding from the rounded mean and slope; with the example data
        // ȳ = 4 and x̄ = 2, so b = 4 − 2·2 = 0.
        BigDecimal bFinal = yMean.subtract(aResult.multiply(xMean));

        String bFinalResult = "b= " + bFinal.stripTrailingZeros().toPlainString();
        bFinalTextView.setText(bFinalResult);

        // The sign of b picks the form: b = 1.5 gives "y= 2x + 1.5", b = −1.5 gives "y= 2x - 1.5"
        // using the negated value, and b = 0 drops the intercept, giving "y= 2x" for the example
        // data.
        if (bFinal.stripTrailingZeros().doubleValue() > 0) {
            String regressionResult = "y= " + aResult.stripTrailingZeros().toPlainString() + "x + " + bFinal.stripTrailingZeros().toPlainString();
            resultTextView.setText(regressionResult);
        }
        else if (bFinal.stripTrailingZeros().doubleValue() < 0) {
            String regressionResult = "y= " + aResult.stripTrailingZeros().toPlainString() + "x - " +
                    bFinal.multiply(BigDecimal.valueOf(-1)).stripTrailingZeros().toPlainString();
            resultTextView.setText(regressionResult);
        }
        else if (bFinal.stripTrailingZeros().doubleValue() == 0)
        {
            String regressionResult = "y= " + aResult.stripTrailingZeros().toPlainString() + "x";
            resultTextView.setText(regressionResult);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Goes back as the system back button would, then still hands the item to the
                // superclass.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
