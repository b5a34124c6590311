/*
 * Stand-in for the MPAndroidChart library, which no registry here serves: only the members that
 * the app calls. It draws plain dots; no axes, animation or gestures are rebuilt.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This stub extends a plain View, whereas the library's ScatterChart builds on its own chart base
 * classes with axes, legend and touch handling. Here those components are only held and never
 * drawn.
 */
public class ScatterChart extends View {
    public enum ScatterShape { SQUARE, CIRCLE }

    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScatterData data;

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(ScatterData data) {
        this.data = data;
    }

    public ScatterData getData() {
        return data;
    }

    /** No animation is rebuilt: the chart is drawn at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        paint.setTextSize(30f);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - 10, getHeight() - 10, paint);
        // With no data this stub leaves just the white background and the description. The library
        // instead draws its no-data message when data is unset.
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            return;
        }
        ScatterDataSet set = data.getDataSet();
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Entry e : set.getEntries()) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            minY = Math.min(minY, e.getY());
            maxY = Math.max(maxY, e.getY());
        }
        float margin = 60f, half = set.getScatterShapeSize() / 2;
        float width = getWidth() - 2 * margin, height = getHeight() - 2 * margin;
        paint.setTextAlign(Paint.Align.LEFT);
        for (Entry e : set.getEntries()) {
            // Points are scaled linearly between the entries' own minimum and maximum inside a
            // fixed 60-pixel margin, not by library-computed axis ranges. For x values 1 and 3 on
            // a 320-wide view, they land at 60 and 260.
            float px = margin + (maxX == minX ? width / 2 : (e.getX() - minX) / (maxX - minX) * width);
            float py = margin + (maxY == minY ? height / 2 : (maxY - e.getY()) / (maxY - minY) * height);
            paint.setColor(set.getColor());
            if (set.getScatterShape() == ScatterShape.CIRCLE) {
                canvas.drawCircle(px, py, half, paint);
            } else {
                canvas.drawRect(px - half, py - half, px + half, py + half, paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(Color.BLACK);
                canvas.drawText(String.valueOf(e.getY()), px + half, py - half, paint);
            }
        }
    }

    /** Writes the chart as name.png in the device's pictures folder; false when it could not. */
    public boolean saveToGallery(String name) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
