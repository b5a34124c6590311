/*
 * Robolectric tests of the input screen: the toolbar and drawer, growing and shrinking the row
 * list, per-row insert and delete arrows, and clearing a column. They also cover the input checks
 * before a calculation, the promo dialog, the drawer links and the state kept across recreate.
 * Each test starts its own activity through main() and reads the row lists the activity exposes.
 */
package com.me.correlation_premium;

import static com.me.correlation_premium.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Gives "number:x" for each row on screen; the count comes from the row container, so the
     * label and X lists must be at least that long.
     */
    private static List<String> numbersAndX(MainActivity main) {
        String[] out = new String[main.dynamicLinLayout.getChildCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = main.rowNumberArray.get(i).getText() + ":" + main.xEditTextInputArray.get(i).getText();
        }
        return Arrays.asList(out);
    }

    @Test
    public void startShowsToolbarDrawerToggleAndBannerWhileUnpaid() {
        MainActivity main = main();
        assertEquals("Correlation", main.getSupportActionBar().getTitle());
        assertFalse(main.isPremium);
        View banner = main.relAdLayout.getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, main.relAdLayout.getVisibility());

        // Robolectric runs no drawer animation: the toggle is seen starting the drawer's slide.
        List<Integer> states = drawerStates(main);
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(Arrays.asList(DrawerLayout.STATE_SETTLING), states);
    }

    /**
     * Records every drawer state change from now on; register it before the action under test and
     * read the returned list afterwards, since the listener keeps adding to it.
     */
    private static List<Integer> drawerStates(MainActivity main) {
        List<Integer> states = new ArrayList<>();
        ((DrawerLayout) main.findViewById(R.id.DrawerLayout)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                states.add(newState);
            }
        });
        return states;
    }

    @Test
    public void setAddsAndRemovesRowsAtTheEnd() {
        MainActivity main = main();
        // Values go in as X, Y pairs, so these make three rows.
        rows(main, "1", "10", "2", "20", "3", "30");
        assertEquals(Arrays.asList("1:1", "2:2", "3:3"), numbersAndX(main));
        assertEquals(Arrays.asList("X VALUES", "Y VALUES"), texts(main.xyTitle));

        main.rows.setText("5");
        // Growing to five keeps the first three rows and their values and appends empty rows
        // numbered 4 and 5.
        click(main.setLayoutButton);
        assertEquals(Arrays.asList("1:1", "2:2", "3:3", "4:", "5:"), numbersAndX(main));

        main.rows.setText("2");
        click(main.setLayoutButton);
        // Shrinking drops rows from the end; the heading row above the columns is neither
        // duplicated nor removed.
        assertEquals(Arrays.asList("1:1", "2:2"), numbersAndX(main));
        assertEquals(2, main.xyTitle.getChildCount());
    }

    @Test
    public void rowArrowsInsertAndRemoveDeletesWithNumbersFollowing() {
        MainActivity main = main();
        rows(main, "a", "", "b", "", "c", "");
        // The up arrow on row 2 (b) inserts an empty row above it; every later row is renumbered
        // and the count field is updated.
        click(main.upImageButton.get(1));
        assertEquals(Arrays.asList("1:a", "2:", "3:b", "4:c"), numbersAndX(main));
        assertEquals("4", main.rows.getText().toString());

        // The down arrow on row 3, which now holds b, inserts an empty row below it: a, empty, b,
        // empty, c.
        click(main.downImageButton.get(2));
        assertEquals(Arrays.asList("1:a", "2:", "3:b", "4:", "5:c"), numbersAndX(main));
        assertEquals("5", main.rows.getText().toString());

        // Deleting b and then a leaves empty, empty, c, renumbered 1 to 3.
        click(main.deleteImageButton.get(2));
        click(main.deleteImageButton.get(0));
        assertEquals(Arrays.asList("1:", "2:", "3:c"), numbersAndX(main));
        assertEquals("3", main.rows.getText().toString());
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.dynamicLin)).getChildCount());

        main.rows.setText("");
        // With the count field emptied, the delete still writes 2, so the new count comes from the
        // rows on screen and not from the field.
        click(main.deleteImageButton.get(0));
        assertEquals("2", main.rows.getText().toString());
        main.rows.setText("");
        // The same holds for the arrows: up and down each add a row, taking the count from 2 to 4.
        click(main.upImageButton.get(0));
        main.rows.setText("");
        click(main.downImageButton.get(0));
        assertEquals("4", main.rows.getText().toString());
    }

    @Test
    public void clearXEmptiesOnlyX() {
        MainActivity main = main();
        rows(main, "1", "10", "2", "20");
        click(main.clearX);
        assertEquals("", main.xEditTextInputArray.get(1).getText().toString());
        assertEquals("20", main.yEditTextInputArray.get(1).getText().toString());
        click(main.clearY);
        assertEquals("", main.yEditTextInputArray.get(0).getText().toString());
    }

    @Test
    public void calculationWithEmptyOrNonNumericFieldToastsAndStartsNothing() {
        MainActivity main = main();
        // The pairs are (1, 10) and (2, empty).
        rows(main, "1", "10", "2", "");
        click(main.spearman);
        assertEquals("One or more inputs are empty", toast());
        // A non-numeric value gives its own message, and neither failed tap starts a result
        // screen.
        main.yEditTextInputArray.get(1).setText("2.x");
        click(main.plot);
        assertEquals("You have one or more invalid inputs", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void promoDialogShowsUntilItsLinkWasClickedAndCancelCloses() {
        MainActivity main = main();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        assertTrue(texts(promo.getWindow().getDecorView()).contains("Get the game"));
        // Cancel only hides the dialog; its views can still be clicked afterwards.
        click(promo.findViewById(R.id.cancelButton));
        assertFalse(promo.isShowing());

        // The game link opens the store page through an ACTION_VIEW intent.
        click(promo.findViewById(R.id.fantasyknight));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.example.fantasyknight"));

        ShadowDialog.reset();
        // After the link was clicked, a new main activity shows no promo, so the click is
        // remembered beyond this instance.
        main();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void promoDialogNeverShowsForPremium() {
        setPaid();
        main();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void drawerItemsStartTheirIntentsAndBackClosesTheDrawer() {
        MainActivity main = main();
        DrawerLayout drawer = main.findViewById(R.id.DrawerLayout);
        NavigationView nav = main.findViewById(R.id.nav);
        // Opens the drawer without animation, so each menu item is handled as if tapped from an
        // open drawer.
        drawer.openDrawer(GravityCompat.START, false);

        nav.getMenu().performIdentifierAction(R.id.moreApps, 0);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("/developer?id="));
        nav.getMenu().performIdentifierAction(R.id.Ratings, 0);
        assertEquals("market://details?id=com.me.correlation_premium",
                shadowOf(main).getNextStartedActivity().getDataString());
        nav.getMenu().performIdentifierAction(R.id.inviteFriends, 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .contains("id=com.me.correlation_premium"));
        nav.getMenu().performIdentifierAction(R.id.requestfeed, 0);
        // Feedback goes through a chooser that wraps an ACTION_SENDTO intent.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());

        List<Integer> states = drawerStates(main);
        // Back with the drawer open starts closing it and leaves the activity running.
        main.onBackPressed();
        assertEquals(Arrays.asList(DrawerLayout.STATE_SETTLING), states);
        assertFalse(main.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);
        // With the drawer closed, Back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rowsAndValuesSurviveRecreate() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Covers decimals, negative numbers and an empty Y field.
        rows(controller.get(), "1.5", "10", "-2", "", "-2.5", "-0.5");
        // recreate destroys and rebuilds the activity, so the values must come back through saved
        // state.
        controller.recreate();
        MainActivity main = controller.get();
        assertEquals(Arrays.asList("1:1.5", "2:-2", "3:-2.5"), numbersAndX(main));
        assertEquals("10", main.yEditTextInputArray.get(0).getText().toString());
        assertEquals("", main.yEditTextInputArray.get(1).getText().toString());
        assertEquals("-0.5", main.yEditTextInputArray.get(2).getText().toString());
    }
}
