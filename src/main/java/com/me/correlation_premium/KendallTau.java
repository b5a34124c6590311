/*
 * Counts concordant and discordant pairs for two numeric columns passed in the launching Intent,
 * and shows them as a table with a tau value. onCreate inflates the layout, binds the views in
 * initialize and parses both columns into BigDecimal lists. It then calls calculate, which fills
 * the per-row counts and the two totals, and setTableLayout, which renders those lists and totals.
 * setTableLayout reads the state that calculate writes, so calculate must run first; the closing
 * sentence comes from PearsonCorrelation.setSummary.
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
import java.util.LinkedList;

public class KendallTau extends AppCompatActivity {
    /**
     * Taken from the X column length before the two lengths are compared; it bounds every loop in
     * calculate and setTableLayout.
     */
    int rowNumber;
    LinkedList<BigDecimal> xValue = new LinkedList<>();
    LinkedList<BigDecimal> yValue = new LinkedList<>();
    /**
     * Hold one count per row except the last, because calculate stops at rowNumber-2; index i
     * matches row i of the value lists.
     */
    LinkedList<Integer> concordance = new LinkedList<>();
    LinkedList<Integer> discordance = new LinkedList<>();
    int discordantTotal = 0;
    int concordantTotal = 0;
    Toolbar toolBar;
    TextView finalResult, summaryTextView;
    TextView concordant1, concordant2, concordant3, discordant1,discordant2,discordant3;
    TableLayout tableLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kendall_tau);
        // initialize must follow setContentView, because findViewById only finds views in the
        // inflated layout.
        initialize();

        //receiving intent
        String[] x = getIntent().getExtras().getStringArray("xColumn");
        // The activity expects both string arrays under these keys in the Intent extras.
        String[] y = getIntent().getExtras().getStringArray("yColumn");
        rowNumber = x.length;

        if( x.length == y.length){
            for(int i = 0 ; i<x.length; i++)
                xValue.add(BigDecimal.valueOf(Double.parseDouble(x[i])));

            for(int i = 0 ; i<y.length; i++)
                yValue.add(BigDecimal.valueOf(Double.parseDouble(y[i])));
        }
        else {
            // Columns of different lengths cannot be paired: the screen stays empty.
            return;
        }

        calculate();
        setTableLayout();
    }

    /**
     * Each row is paired with every later row: a pair counts as concordant when X and Y move the
     * same way, as discordant when they move opposite ways, and a tie in X or Y counts as neither.
     * Example: X = 1, 2, 3 with Y = 1, 3, 2 gives row counts 2/0 and 0/1, so C=3 and D=1.
     */
    public void  calculate (){
        for(int i = 0; i<rowNumber-1; i++){
            int countConcordant=0, countDiscordant=0;
            // j starts at i, so each row is also compared with itself; both compareTo calls return
            // 0 there, r is 0, and no count changes.
            for(int j=i; j<rowNumber; j++) {
                // BigDecimal.compareTo returns -1, 0 or 1 and ignores scale, so 2.0 against 2 is a
                // tie; the product is 1 only when both signs agree and -1 only when they differ.
                int r = yValue.get(i).compareTo(yValue.get(j)) * xValue.get(i).compareTo(xValue.get(j));
                if(r == 1) {
                    ++countConcordant;
                }
                else if(r == -1) {
                    ++countDiscordant;
                }
            }
            concordantTotal+=countConcordant;
            discordantTotal+=countDiscordant;
            discordance.add(countDiscordant);
            concordance.add(countConcordant);
        }
    }

    public void setTableLayout(){
        tableLayout.setStretchAllColumns(true);
        TableRow headRow = new TableRow(this);
        for(int i =0; i<5; i++){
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
                case 0:textView.setText("No");break;
                case 1: textView.setText("X");break;
                case 2: textView.setText("Y");break;
                case 3: textView.setText("Concordant"); break;
                case 4: textView.setText("Discordant");break;
            }
            headRow.addView(textView);
        }
        tableLayout.addView(headRow);


        for(int i = 0; i< rowNumber; i++){
            TableRow tableRow = new TableRow(this);
            for(int j = 0; j < 5; j++){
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
                    case 0: textView.setText(""+(i+1));break;
                    case 1: textView.setText(xValue.get(i).stripTrailingZeros().toPlainString());break;
                    case 2: textView.setText(yValue.get(i).stripTrailingZeros().toPlainString());break;
                    // The last row has no entry in concordance or discordance, so its two count
                    // cells stay blank.
                    case 3: if(i<rowNumber-1){textView.setText(concordance.get(i).toString());}break;
                    case 4: if(i<rowNumber-1){textView.setText(discordance.get(i).toString());}break;
                }
                tableRow.addView(textView);
            }
            tableLayout.addView(tableRow);
        }
        TableRow sumRow = new TableRow(this);
        for(int i =0; i<5; i++){
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            // Columns 0 and 1 of the sum row keep no background colour.
            if(i%2 == 0 && i>1){
                textView.setBackgroundColor(Color.GRAY);
            }
            else if(i%2 != 0 && i>1){
                textView.setBackgroundColor(Color.DKGRAY);
            }
            switch (i){
                case 0:
                case 1: textView.setText("");break;
                case 2: textView.setText("SUM");break;
                case 3: textView.setText(String.valueOf(concordantTotal));break;
                case 4: textView.setText(String.valueOf(discordantTotal));break;
            }
            sumRow.addView(textView);
        }
        tableLayout.addView(sumRow);

        String conText =  String.valueOf(concordantTotal);
        // concordant1/2 and discordant1/2 show the same totals; concordant3 and discordant3 get
        // the difference and the sum further down.
        concordant1.setText(conText) ;
        concordant2.setText(conText) ;
        String discordantText = String.valueOf(discordantTotal);
        discordant1.setText(discordantText);
        discordant2.setText(discordantText);
        int conDisDifference = concordantTotal-discordantTotal;
        // Because the sum is a double, the division below is floating-point; with two ints, C=3
        // and D=1 would give 2/4 = 0 instead of 0.5.
        double conDisSum = concordantTotal+discordantTotal;
        // With no concordant or discordant pair (every X or every Y tied) tau is undefined, and no
        // result is shown.
        if(conDisSum == 0){
            return;
        }
        // Example: C=3 and D=1 give 2 / 4.0 = 0.5, shown as "Kendall Tau = 0.5".
        double division = conDisDifference / conDisSum;
        BigDecimal d = BigDecimal.valueOf(division);

        String conDisText = String.valueOf(conDisDifference);
        concordant3.setText(conDisText);
        // Going through BigDecimal drops the ".0" that String.valueOf(4.0) would keep, so a sum of
        // 4 shows as "4".
        String sum = BigDecimal.valueOf(conDisSum).stripTrailingZeros().toPlainString();
        discordant3.setText(sum);
        String result = "Kendall Tau = " + d.stripTrailingZeros().toPlainString();
        finalResult.setText(result);

        // Since |C-D| never exceeds C+D, the value passed lies in -1..1, the range that setSummary
        // sorts into sentences.
        PearsonCorrelation.setSummary(summaryTextView, d.doubleValue());
    }

    public void initialize(){
        tableLayout = findViewById(R.id.kendallTauTable);
        concordant1 = findViewById(R.id.concordant1);
        concordant2 = findViewById(R.id.concordant2);
        concordant3= findViewById(R.id.concordant3);
        discordant1 = findViewById(R.id.discordant1);
        discordant2 = findViewById(R.id.discordant2);
        discordant3 = findViewById(R.id.discordant3);
        finalResult = findViewById(R.id.finalresult);
        summaryTextView = findViewById(R.id.summaryTextView);

        //custom toolbar
        toolBar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolBar);
        // setSupportActionBar just ran, so the action bar exists here; the up arrow it enables is
        // handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("KENDALL TAU");
        toolBar.setTitleTextColor(getResources().getColor(R.color.white));
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home id is the up arrow; it goes back like the back button, and the item is still
        // passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
