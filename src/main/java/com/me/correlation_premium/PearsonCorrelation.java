/*
 * Computes the Pearson correlation coefficient of two numeric columns passed in the launching
 * Intent, and shows the working table, the sums and the result. onCreate does all the arithmetic.
 * It parses both columns into BigDecimal lists, takes the means and builds per-row deviations,
 * their products and their squares. It then sums these and divides the product sum by the square
 * root of the product of the two squared sums. Only when that root is nonzero does it call
 * setTableLayout, which renders the lists and totals into the views bound by initialize. The
 * static setSummary turns a coefficient into a sentence, and KendallTau calls it too.
 */
package com.me.correlation_premium;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class PearsonCorrelation extends AppCompatActivity {

    LinkedList<BigDecimal> xValue = new LinkedList<>(); 
    LinkedList<BigDecimal> yValue = new LinkedList<>();
    /**
     * Filled in onCreate at the same index as the value lists, so row i of every list belongs to
     * the same pair.
     */
    LinkedList<BigDecimal> xDifferenceMean = new LinkedList<>();
    LinkedList<BigDecimal> yDifferenceMean = new LinkedList<>();
    LinkedList<BigDecimal> xDifferenceMeanSquare = new LinkedList<>();
    LinkedList<BigDecimal> yDifferenceMeanSquare = new LinkedList<>();
    LinkedList<BigDecimal> xyProduct = new LinkedList<>();
    BigDecimal xMean = BigDecimal.ZERO;
    BigDecimal yMean = BigDecimal.ZERO;
    BigDecimal xyProductSumTotal = BigDecimal.ZERO;
    BigDecimal xDifferenceMeanSquareSumTotal = BigDecimal.ZERO;
    BigDecimal yDifferenceMeanSquareSumTotal = BigDecimal.ZERO;
    BigDecimal squareRootOfXY = BigDecimal.ZERO; // square root of the product of the X and Y squared-difference sums
    /**
     * Stays zero unless the division in onCreate runs.
     */
    BigDecimal result = BigDecimal.ZERO;
    TableLayout tableLayout;
    Toolbar toolbar;
    /**
     * Equals the X column length; setTableLayout uses it as the number of data rows.
     */
    int numRows = 0;
    TextView xyProductTextView, xDiffMeanTextView, yDiffMeanTextView, resultTextView, summaryTextView, xMeanTextView, yMeanTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pearson_correlation);
        initialize();

        // The activity expects both string arrays under these keys in the Intent extras.
        String[] x = getIntent().getExtras().getStringArray("xColumn");
        String[] y = getIntent().getExtras().getStringArray("yColumn");

        numRows = x.length;


        // The lists are filled only when both columns have equal length. The loops below index by
        // x.length, so columns of different lengths leave the screen empty.
        if( x.length == y.length){
            for(int i = 0 ; i<x.length; i++)
                xValue.add(BigDecimal.valueOf(Double.parseDouble(x[i])));

            for(int i = 0 ; i<y.length; i++)
                yValue.add(BigDecimal.valueOf(Double.parseDouble(y[i])));
        }
        else {
            return;
        }

        //Taking Mean of X and Y
        for(int i = 0; i< x.length ; i++){
            xMean = xMean.add(xValue.get(i));
            yMean = yMean.add(yValue.get(i));
        }
        // Scale 5 with RoundingMode.UP rounds away from zero: X = 1, 2, 2 sums to 5, and 5/3 is
        // stored as 1.66667. With empty columns the divisor is zero and divide throws
        // ArithmeticException.
        xMean  = xMean.divide(BigDecimal.valueOf(xValue.size()), 5, RoundingMode.UP);
        yMean  = yMean.divide(BigDecimal.valueOf(yValue.size()), 5, RoundingMode.UP);

        //Taking differences of X and Y from their means, their product and their squares
        for(int i = 0; i< x.length ; i++){
            // BigDecimal subtraction and multiplication are exact, so no rounding happens in this
            // loop; only the means, the square root and the final division round.
            xDifferenceMean.add(xValue.get(i).subtract(xMean));
            yDifferenceMean.add(yValue.get(i).subtract(yMean));
            xyProduct.add(xDifferenceMean.get(i).multiply(yDifferenceMean.get(i)));
            xDifferenceMeanSquare.add(xDifferenceMean.get(i).multiply(xDifferenceMean.get(i)));
            yDifferenceMeanSquare.add(yDifferenceMean.get(i).multiply(yDifferenceMean.get(i)));
        }

        for(int i = 0; i< x.length ; i++){
            xyProductSumTotal = xyProductSumTotal.add(xyProduct.get(i));
            xDifferenceMeanSquareSumTotal = xDifferenceMeanSquareSumTotal.add(xDifferenceMeanSquare.get(i));
            yDifferenceMeanSquareSumTotal = yDifferenceMeanSquareSumTotal.add(yDifferenceMeanSquare.get(i));
        }

        // Worked example: X = 1, 2, 3 and Y = 2, 4, 6 give means 2 and 4, deviations -1, 0, 1 and
        // -2, 0, 2, a product sum of 4 and squared sums of 2 and 8; sqrt(16) = 4, so r = 4 / 4 =
        // 1.
        squareRootOfXY = xDifferenceMeanSquareSumTotal.multiply(yDifferenceMeanSquareSumTotal);
        // The root is taken in double precision, and BigDecimal.valueOf turns it back into a
        // BigDecimal through Double.toString.
        double d = Math.sqrt(squareRootOfXY.doubleValue());
        squareRootOfXY = BigDecimal.valueOf(d);
        // A zero root, as when X = 2, 2, 2 makes every X deviation zero, leaves the screen with no
        // table and no result.
        if(squareRootOfXY.compareTo(BigDecimal.ZERO) != 0){
            // Scale 5, rounded away from zero: 1/3 becomes 0.33334.
            result = xyProductSumTotal.divide(squareRootOfXY, 5, RoundingMode.UP);
            // The double root can come out a hair low, and rounding away from zero would then give
            // 1.00001; r never lies outside -1..1.
            result = result.min(BigDecimal.ONE).max(BigDecimal.ONE.negate());
            setTableLayout();
        }
    }



    public void setTableLayout() {
        tableLayout.setStretchAllColumns(true);

        // Creating header column of table
        TableRow tableRowHead = new TableRow(this);
        // Eight columns: index, X, Y, both deviations, their product and both squares, matching
        // the switch in the data rows below.
        for(int i=0; i<8; i++){
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            if(i%2 == 0){
                textView.setBackgroundColor(Color.GRAY);
            }
            else{
                textView.setBackgroundColor(Color.DKGRAY);
            }
            switch (i){
                case 0: textView.setText("No");break;
                case 1: textView.setText("X");break;
                case 2: textView.setText("Y");break;
                case 3: textView.setText("X-Mx");break;
                case 4: textView.setText("Y-My");break;
                case 5: textView.setText("(X-Mx)(Y-My)");break;
                case 6: SpannableStringBuilder builder = new SpannableStringBuilder("(X-Mx)2");
                    // Index 6 is the trailing "2" of "(X-Mx)2", so the span raises it to read as a
                    // square.
                    builder.setSpan(new SuperscriptSpan(), 6, 7,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(builder); break;
                case 7:SpannableStringBuilder builder2 = new SpannableStringBuilder("(Y-My)2");
                    builder2.setSpan(new SuperscriptSpan(), 6, 7,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(builder2);break;
            }

            tableRowHead.addView(textView);
        }
        tableLayout.addView(tableRowHead);

        //Creating data column of table


        for(int i = 0; i< numRows; i++){
            TableRow tableRow = new TableRow(this);
            for(int j = 0; j < 8; j++){
                TextView textView = new TextView(this);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);
                if(j%2 == 0){
                    textView.setBackgroundColor(Color.GRAY);
                }
                else{
                    textView.setBackgroundColor(Color.DKGRAY);
                }

                switch (j){
                    // Cells use stripTrailingZeros and toPlainString, so a deviation stored as
                    // 1.00000 shows as "1" and no cell uses exponent notation.
                    case 0: textView.setText(""+(i+1));break;
                    case 1: textView.setText(xValue.get(i).stripTrailingZeros().toPlainString());break;
                    case 2: textView.setText(yValue.get(i).stripTrailingZeros().toPlainString());break;
                    case 3: textView.setText(xDifferenceMean.get(i).stripTrailingZeros().toPlainString());break;
                    case 4: textView.setText(yDifferenceMean.get(i).stripTrailingZeros().toPlainString());break;
                    case 5: textView.setText(xyProduct.get(i).stripTrailingZeros().toPlainString());break;
                    case 6: textView.setText(xDifferenceMeanSquare.get(i).stripTrailingZeros().toPlainString());break;
                    case 7: textView.setText(yDifferenceMeanSquare.get(i).stripTrailingZeros().toPlainString());break;
                }
                tableRow.addView(textView);
            }
            tableLayout.addView(tableRow);
        }

        // Creating trailer to show total
        TableRow sumRow = new TableRow(this);
        for(int i =0; i<8; i++){
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            // Only columns 4 to 7 of the total row get a colour; the first four stay blank and
            // uncoloured.
            if(i%2 == 0 && i>3){
                textView.setBackgroundColor(Color.GRAY);
            }
            else if(i%2 != 0 && i>3){
                textView.setBackgroundColor(Color.DKGRAY);
            }
            switch (i){
                case 0:
                case 1:
                case 2:
                case 3: textView.setText("");break;
                case 4: textView.setText("TOTAL");break;
                case 5: textView.setText(xyProductSumTotal.stripTrailingZeros().toPlainString());break;
                case 6: textView.setText(xDifferenceMeanSquareSumTotal.stripTrailingZeros().toPlainString());break;
                case 7: textView.setText(yDifferenceMeanSquareSumTotal.stripTrailingZeros().toPlainString());break;
            }
            sumRow.addView(textView);
        }
        tableLayout.addView(sumRow);

        // Settings for showing xMean, yMean and other stuffs
        String tempXMean = "Mx(Mean of X) = " + xMean.stripTrailingZeros().toPlainString();
        // Means show as stored at scale 5 with trailing zeros stripped, for example 1.66667 or 2.
        xMeanTextView.setText(tempXMean);

        String tempYMean = "My(Mean of Y) = " + yMean.stripTrailingZeros().toPlainString();
        yMeanTextView.setText(tempYMean);

        String tempXYProductSum = xyProductSumTotal.stripTrailingZeros().toPlainString();
        xyProductTextView.setText(tempXYProductSum);

        String tempxDiffMeanSquareSum = xDifferenceMeanSquareSumTotal.stripTrailingZeros().toPlainString();
        xDiffMeanTextView.setText(tempxDiffMeanSquareSum);

        String tempYDiffMeanSquareSum = yDifferenceMeanSquareSumTotal.stripTrailingZeros().toPlainString();
        yDiffMeanTextView.setText(tempYDiffMeanSquareSum);

        String tempResult = "= " + result.stripTrailingZeros().toPlainString();
        resultTextView.setText(tempResult);
        // result was clamped to -1..1 in onCreate, so one of setSummary's branches always applies.
        setSummary(summaryTextView, result.doubleValue());
    }

    /**
     * Sets the one-line summary for a correlation coefficient r; SpearmanSolution and KendallTau
     * use it too.
     */
    static void setSummary(TextView summaryTextView, double r) {
        // Branches by range: exactly 0; strictly between -1 and 0; (0, 0.3); [0.3, 0.5); [0.5, 1);
        // exactly -1; exactly 1. Any other value, such as NaN or a number outside -1..1, matches
        // none and leaves the text as it was. Example: r = 0.3 takes the weak branch, while 0.29
        // takes the very weak one.
        if(r==0.0){
            summaryTextView.setText("There is no correlation between X and Y");
        } else if (r < 0.0 && r > -1.0){
            summaryTextView.setText("There is a negative correlation between X and Y");
        }else if (r > 0.0 && r < 0.3){
            summaryTextView.setText("There is a very weak positive correlation between X and Y");
        }else if (r >= 0.3 && r < 0.5){
            summaryTextView.setText("There is a weak positive correlation between X and Y");
        }else if (r == 0.5 || (r >= 0.5 && r < 1.0)){
            summaryTextView.setText("There is a strong positive correlation between X and Y");
        }else if (r == -1.0 ){
            summaryTextView.setText("There is a perfect negative correlation between X and Y");
        }else if(r == 1.0 ){
            summaryTextView.setText("There is a perfect positive correlation between X and Y");
        }
    }


    public void initialize(){
        // Called after setContentView in onCreate, since these ids resolve only in the inflated
        // layout.
        tableLayout = findViewById(R.id.pearsonTable);
        xMeanTextView = findViewById(R.id.meanXTextView);
        yMeanTextView = findViewById(R.id.meanYTextView);
        xyProductTextView = findViewById(R.id.xyProductTextView);
        xDiffMeanTextView = findViewById(R.id.xDiffMeanSquare);
        yDiffMeanTextView = findViewById(R.id.yDiffMeanSquare);
        resultTextView = findViewById(R.id.resultTextView);
        summaryTextView = findViewById(R.id.summaryTextView);

        //custom toolbar
        toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("PEARSON");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the back button; the item is still handed to the
            // superclass afterwards.
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
