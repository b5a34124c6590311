/*
 * Plots paired values from the launching intent's xColumn and yColumn string arrays as a scatter
 * chart, and uses an optional description extra as the chart description. onCreate sets up the
 * toolbar, finds the chart view and calls plot, which builds the entries, the data set and the
 * chart styling. The data set is kept in a field so the options menu can later toggle the point
 * value labels. The menu can also save the chart image to the gallery: it first asks for storage
 * write permission, and onRequestPermissionsResult saves once that permission is granted.
 */
package com.me.correlation_premium;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.utils.EntryXComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ScatterChart extends AppCompatActivity {

    Toolbar toolbar;

    ScatterData scatterData;
    ScatterDataSet scatterDataSet;
    com.github.mikephil.charting.charts.ScatterChart scatterChart;
    /**
     * Raw list of chart entries, rebuilt in plot and sorted by x before it is wrapped in the data
     * set.
     */
    ArrayList scatterEntries;

    /**
     * Sources for the numbers joined into saved image file names; num1 to num3 hold the last
     * values drawn.
     */
    Random random = new Random();
    Random random2 = new Random();
    Random random3 = new Random();
    double num1,num2,num3;
    /**
     * Mirrors whether the data set draws value labels; it starts true and the toggle flips it
     * together with the data set.
     */
    private boolean showValues = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scatter_chart);
        setToolbar();
        initialize();
        plot();
    }

    public void initialize()
    {
        scatterChart = findViewById(R.id.scatter);

    }

    public void plot()
    {
        String[] xColumn = this.getIntent().getExtras().getStringArray("xColumn");
        String[] yColumn = this.getIntent().getExtras().getStringArray("yColumn");
        String description = this.getIntent().getStringExtra("description");

        // Columns of different lengths give an empty plot.
        scatterEntries = new ArrayList();
        if (xColumn.length == yColumn.length)
        {
            for (int i=0; i<xColumn.length; i++)
            {
                // Float.valueOf throws NumberFormatException on non-numeric text, so each entry
                // must be a number.
                float xData = Float.valueOf(xColumn[i]);
                float yData = Float.valueOf(yColumn[i]);

                // A BarEntry serves as the point type here, carrying the x and y parsed above.
                BarEntry barEntry = new BarEntry(xData,yData);
                scatterEntries.add(barEntry);
            }
        }
        // Sorting puts the entries in ascending x, the order the chart library expects for drawing
        // and highlighting.
        Collections.sort(scatterEntries,new EntryXComparator());    // sort by x axis

        if (description != null)
        {
            scatterChart.getDescription().setText(description);
        }
        else {
            // Without a description extra the text is set empty, replacing the chart's default
            // description label.
            scatterChart.getDescription().setText("");
        }

        scatterDataSet = new ScatterDataSet(scatterEntries,"");

        //Only single axis
        scatterChart.getAxisRight().setEnabled(false);

        scatterDataSet.setColors(new int[] {Color.parseColor("#FE9570")});
        scatterData = new ScatterData(scatterDataSet);
        scatterChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        scatterDataSet.setScatterShape(com.github.mikephil.charting.charts.ScatterChart.ScatterShape.CIRCLE);
        scatterDataSet.setScatterShapeSize(35);
        scatterChart.getLegend().setEnabled(false);

        scatterChart.setData(scatterData);
        // Points appear along the x axis over 2000 milliseconds.
        scatterChart.animateX(2000);
        scatterChart.invalidate();
    }

    public void setToolbar()
    {
        toolbar = findViewById(R.id.custom_toolbar); // Attaching the layout to the toolbar object
        setSupportActionBar(toolbar);
        // Add back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Scatter Chart");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.scatter_menu,menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId())
        {
            case android.R.id.home:
                // Returns true so the superclass never receives the home item.
                finish();
                super.onBackPressed();
                return true;

            case R.id.ToggleChartValue:
                // Each tap flips the labels on or off and redraws the chart so the change shows at
                // once.
                if (showValues)
                {
                    scatterDataSet.setDrawValues(false);
                    showValues = false;
                    scatterChart.invalidate();
                }
                else if (!showValues)
                {
                    scatterDataSet.setDrawValues(true);
                    showValues = true;
                    scatterChart.invalidate();
                }
                return true;

            case R.id.SaveToGallery:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
                {
                    // Request code 1 is matched in onRequestPermissionsResult, which does the save
                    // after the user grants access; this branch only asks.
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                }
                else {
                    num1 = random2.nextFloat();
                    num2 = random3.nextLong();
                    num3 = random.nextDouble();

                    // The file name joins the three random numbers and this derived int, so two
                    // saves are unlikely to share a name.
                    int randomness = (int) (random.nextFloat() * (num1 + num3));

                    scatterChart.invalidate();
                    boolean saved = scatterChart.saveToGallery("ScatterChart"
                            + "_" + num1
                            + num2
                            + num3
                            + randomness);
                    scatterChart.setSaveEnabled(true);
                    // saveToGallery reports success as a boolean, which picks the toast text.
                    Toast.makeText(this, saved ? "Saved" : "Save failed", Toast.LENGTH_SHORT).show();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        if (requestCode == 1)
        {
            // An empty result array, as when the request is interrupted, counts as a refusal and
            // nothing is saved.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // This name is built from three fresh random numbers only, without the extra
                // derived int used in the menu path.
                num1 = random.nextInt();
                num2 = random2.nextFloat();
                num3 = random3.nextGaussian();

                boolean saved = scatterChart.saveToGallery("ScatterChart"
                        + "_" + num1
                        + num2
                        + num3);
                Toast.makeText(this, saved ? "Saved" : "Save failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
