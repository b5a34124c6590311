/*
 * Robolectric tests for the scatter chart screen, saving the chart image, the ad banners and the
 * purchase flow. Most tests start from main(), enter values with rows, click a button and follow
 * the activity it started. Tests that call setPaid first expect the paid behaviour from screens
 * created afterwards.
 */
package com.me.correlation_premium;

import static com.me.correlation_premium.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartAndAdsTest {

    /**
     * Enters three X/Y pairs out of X order, titles them "Growth", taps Plot and returns the chart
     * activity that the tap started.
     */
    private static ScatterChart plot() {
        MainActivity main = main();
        rows(main, "3", "30", "1", "10", "2", "20.5");
        main.title.setText("Growth");
        click(main.plot);
        return follow(main, ScatterChart.class);
    }

    /** Taps an item of the chart's toolbar menu. */
    private static void menu(ScatterChart chart, int id) {
        // assertTrue fails the test when the menu has no handled item with this id, since
        // performIdentifierAction returns false then.
        idle();
        assertTrue(chart.toolbar.getMenu().performIdentifierAction(id, 0));
    }

    private static int pictures() {
        // list() gives null when the directory does not exist yet, which counts as zero files.
        String[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        return files == null ? 0 : files.length;
    }

    @Test
    public void plotShowsTheEntriesSortedByXWithTheTitleAsDescription() {
        ScatterChart chart = plot();
        List<String> points = new ArrayList<>();
        for (Entry e : chart.scatterChart.getData().getDataSet().getEntries()) {
            points.add(e.getX() + "," + e.getY());
        }
        // The input order was x = 3, 1, 2; the chart holds the points sorted by X.
        assertEquals(List.of("1.0,10.0", "2.0,20.5", "3.0,30.0"), points);
        assertEquals("Growth", chart.scatterChart.getDescription().getText());
        assertFalse(chart.scatterChart.getLegend().isEnabled());
        assertFalse(chart.scatterChart.getAxisRight().isEnabled());
        assertEquals(XAxis.XAxisPosition.BOTTOM, chart.scatterChart.getXAxis().getPosition());
    }

    @Test
    public void menuTurnsTheValuesOffAndOn() {
        ScatterChart chart = plot();
        assertTrue(chart.scatterDataSet.isDrawValuesEnabled());
        // Each tap flips the value labels, so two taps return to the start.
        menu(chart, R.id.ToggleChartValue);
        assertFalse(chart.scatterDataSet.isDrawValuesEnabled());
        menu(chart, R.id.ToggleChartValue);
        assertTrue(chart.scatterDataSet.isDrawValuesEnabled());
    }

    @Test
    public void saveAsksForStorageThenWritesTheImage() {
        ScatterChart chart = plot();
        // Without the storage permission, the first tap only asks for it and writes nothing.
        menu(chart, R.id.SaveToGallery);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(chart).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, pictures());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Feeds the grant back under request code 1, which is the path that writes the image and
        // shows "Saved".
        chart.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Saved", toast());
        assertEquals(1, pictures());
        File image = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()[0];
        assertTrue(image.getName().startsWith("ScatterChart_") && image.length() > 0);

        // With the permission now held, a further tap saves straight away and adds a second file.
        menu(chart, R.id.SaveToGallery);
        assertEquals(2, pictures());
    }

    @Test
    public void bannersShowWhileUnpaidAndGoWhenPaid() {
        MainActivity main = main();
        assertTrue(main.relAdLayout.getChildAt(0) instanceof AdView);
        DatabaseListActivity list = Robolectric.buildActivity(DatabaseListActivity.class).setup().get();
        RelativeLayout listAd = list.findViewById(R.id.savedDataRelAd);
        assertTrue(listAd.getChildAt(0) instanceof AdView);

        // Only activities created after setPaid are checked, so fresh instances of both screens
        // are built.
        setPaid();
        main = main();
        assertEquals(View.GONE, main.relAdLayout.getVisibility());
        assertEquals(0, main.relAdLayout.getChildCount());
        list = Robolectric.buildActivity(DatabaseListActivity.class).setup().get();
        assertEquals(0, ((RelativeLayout) list.findViewById(R.id.savedDataRelAd)).getChildCount());
    }

    @Test
    public void buyReachesTheBillingClientAndTheAppStaysUnpaid() {
        MainActivity main = main();
        rows(main, "1", "2", "3", "4");
        click(main.pearson);
        Dialog buy = ShadowDialog.getLatestDialog();
        BillingClient before = main.billingClient;
        click(buy.findViewById(R.id.buyButton));
        // The buy button builds a new billing client; with no store answering, the app stays
        // unpaid and opens nothing.
        assertNotSame(before, main.billingClient);
        assertFalse(main.isPremium);
        assertEquals(View.VISIBLE, main.relAdLayout.getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A purchase that the store acknowledges makes the app premium and removes the ads.
        main.acknowledgePurchaseResponseListener.onAcknowledgePurchaseResponse(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build());
        assertTrue(main.isPremium);
        assertEquals(View.GONE, main.relAdLayout.getVisibility());
        // A newly created main also hides the banner, so the paid state outlives the instance that
        // received the acknowledgement.
        assertEquals(View.GONE, main().relAdLayout.getVisibility());
    }
}
