/*
 * Exercises saving, loading, listing and deleting saved inputs by driving MainActivity and
 * DatabaseListActivity with the Screens helpers under Robolectric. Saved inputs outlive each
 * activity only through the database, because every save builds a fresh MainActivity and
 * savedCount opens its own DBHandler to count what was stored. openList follows MainActivity's
 * Saved button into the list screen and lays out its RecyclerView so cards can be reached by
 * position. Assertions read toasts, field texts, adapter selection state and the stored row count.
 */
package com.me.correlation_premium;

import static com.me.correlation_premium.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedInputsTest {

    /**
     * Each call builds a new MainActivity, fills xy as x,y pairs (so four strings give two rows),
     * sets the title, then presses save; the caller reads the toast that the save left.
     */
    private static MainActivity save(String title, String... xy) {
        MainActivity main = main();
        rows(main, xy);
        main.title.setText(title);
        click(main.saveInput);
        return main;
    }

    /**
     * The count goes through a separate DBHandler on the application context, so it reflects only
     * what reached the database. The cursor and the handler are both closed even if the count
     * throws.
     */
    private static int savedCount() {
        DBHandler handler = new DBHandler(RuntimeEnvironment.getApplication());
        try (Cursor cursor = handler.getDataInputs()) {
            return cursor.getCount();
        } finally {
            handler.close();
        }
    }

    /** Opens the saved list from MainActivity's Saved button and lays out its rows. */
    private static DatabaseListActivity openList(MainActivity main) {
        click(main.savedSolutions);
        // The list is built from the very intent MainActivity started for a result, so it sees
        // whatever extras that intent carried.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        DatabaseListActivity list = Robolectric.buildActivity(DatabaseListActivity.class, intent).setup().get();
        RecyclerView recycler = list.recyclerView;
        // Robolectric does no real layout, so without this measure and layout
        // findViewHolderForAdapterPosition returns null and card() fails on it.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 320, 480);
        return list;
    }

    private static List<String> titles(DatabaseListActivity list) {
        List<String> titles = new ArrayList<>();
        for (Entries entries : list.info) {
            titles.add(entries.getTitle());
        }
        return titles;
    }

    private static View card(DatabaseListActivity list, int position) {
        // Holds only for positions already laid out by openList; any other position gives a null
        // holder.
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.savedCardView);
    }

    @Test
    public void saveNeedsRowsValidNumbersAndANewTitle() {
        // Two good saves are stored; every later save fails for a different reason. The third
        // shows that a title already used is refused even with new numbers. The final count of 2
        // confirms none of the failures wrote a row.
        save("Heights", "1", "2", "3", "4");
        assertEquals("Saved Successfully", toast());
        save("Weights", "5", "6", "7", "8");
        assertEquals("Saved Successfully", toast());
        save("Heights", "9", "9", "9", "9");
        assertTrue(toast().startsWith("Save FAILED"));
        save("", "1", "2", "3", "4");
        assertEquals("Fill in the Title of the correlation", toast());
        save("Other", "1", "2", "3", "");
        assertEquals("Fill in all inputs", toast());
        save("Other", "1", "2", "3", "x");
        assertEquals("Some inputs are not numbers", toast());
        save("Other", "1", "2");
        assertEquals("You need more than one row in order to save", toast());
        assertEquals(2, savedCount());
    }

    @Test
    public void loadFillsInTheLastSavedInput() {
        // A fresh screen with an empty database has nothing to load.
        MainActivity empty = main();
        click(empty.loadInput);
        assertEquals("Nothing Saved Yet", toast());

        save("Heights", "1", "2", "3", "4");
        // The six strings give three rows: x = 5.5, -7, 9 and y = 6, 8, 10. Loading restores this
        // later save, so x row 1 reads "-7" and y row 2 reads "10".
        save("Weights", "5.5", "6", "-7", "8", "9", "10");
        MainActivity main = main();
        click(main.loadInput);
        assertEquals("Load Successful", toast());
        assertEquals("Weights", main.title.getText().toString());
        assertEquals("3", main.rows.getText().toString());
        assertEquals("5.5", main.xEditTextInputArray.get(0).getText().toString());
        assertEquals("-7", main.xEditTextInputArray.get(1).getText().toString());
        assertEquals("10", main.yEditTextInputArray.get(2).getText().toString());
    }

    @Test
    public void savedListShowsTitlesAndATapLoadsTheInputIntoMainActivity() {
        save("Weights", "5", "6", "7", "8", "9", "10");
        save("Heights", "1", "2", "3", "4");
        MainActivity main = main();
        DatabaseListActivity list = openList(main);
        assertEquals("Saved Data", list.getSupportActionBar().getTitle());
        // Weights sits at position 1, so the first three texts of its card are the title, its row
        // count and an empty text.
        assertEquals(List.of("Heights", "Weights"), titles(list));
        assertEquals(List.of("Weights", "Rows: 3", ""), texts(list.recyclerView.findViewHolderForAdapterPosition(1).itemView)
                .subList(0, 3));

        click(card(list, 1));
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        // Hands the list's result code and intent back to MainActivity as if the list had
        // returned, which fills its fields from the tapped save.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), shadowOf(list).getResultCode(), result);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("Weights", main.title.getText().toString());
        assertEquals("3", main.rows.getText().toString());
        assertEquals("9", main.xEditTextInputArray.get(2).getText().toString());
        assertEquals("8", main.yEditTextInputArray.get(1).getText().toString());
    }

    @Test
    public void longPressAndTapSelectThenBottomBarDeleteAsksAndDeletes() {
        save("A", "1", "2", "3", "4");
        save("B", "1", "2", "3", "4");
        save("C", "1", "2", "3", "4");
        DatabaseListActivity list = openList(main());
        DBAdapter adapter = (DBAdapter) list.recyclerView.getAdapter();

        // The long press shows the bottom bar and selects card 0. A tap on card 2 adds it, and two
        // taps on card 1 add and then drop it. That leaves two selected, which also becomes the
        // action mode title.
        card(list, 0).performLongClick();
        assertEquals(View.VISIBLE, list.bottomNavigationView.getVisibility());
        click(card(list, 2));
        click(card(list, 1));
        click(card(list, 1));
        assertEquals(2, adapter.selectedItems.size());
        assertEquals("2", adapter.savedDataInputsActionMode.getTitle().toString());

        list.bottomNavigationView.findViewById(R.id.saved_bottom_nav_delete).performClick();
        // Runs the queued main-looper work so the confirmation dialog exists before it is fetched.
        idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("Delete 2 Items"));
        // Confirming removes both chosen rows from the list, the adapter and the database. Only B
        // survives, so positions 0 and 2 were A and C. It also ends selection: the bar is hidden
        // and isLongPressed is cleared.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("B"), titles(list));
        assertEquals(1, adapter.getItemCount());
        assertEquals(1, savedCount());
        assertEquals(View.GONE, list.bottomNavigationView.getVisibility());
        assertFalse(adapter.isLongPressed);
    }

    @Test
    public void cancelEndsTheSelectionAndKeepsTheInputs() {
        save("A", "1", "2", "3", "4");
        save("B", "1", "2", "3", "4");
        DatabaseListActivity list = openList(main());
        DBAdapter adapter = (DBAdapter) list.recyclerView.getAdapter();
        card(list, 1).performLongClick();
        // The dialog is opened directly through the adapter rather than the bottom bar; with one
        // card selected the wording is singular.
        adapter.alertDelete();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("Delete 1 Item"));
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(adapter.isLongPressed);
        assertTrue(adapter.selectedItems.isEmpty());
        assertEquals(View.GONE, list.bottomNavigationView.getVisibility());
        assertEquals(List.of("A", "B"), titles(list));
        assertEquals(2, savedCount());
    }
}
