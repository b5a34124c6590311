/*
 * Shows saved data sets as cards in a list and lets the user either pick one or select several for
 * deletion. A plain tap returns the chosen entry's row count, title and X/Y data to the hosting
 * activity as its result. A long press switches into a selection mode driven by isLongPressed and
 * an ActionMode: taps then toggle entries in selectedItems, the action mode title shows the count,
 * and the activity's bottom navigation is shown. Deletion goes from the bottom navigation through
 * alertDelete to delete, which removes the rows from the list and the database and then ends the
 * action mode, which resets the selection state.
 */
package com.me.correlation_premium;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.HashMap;

public class DBAdapter extends RecyclerView.Adapter<DBAdapter.ViewHolder> {
    /**
     * The list being shown; the activity passes its own info list here, so removals made by delete
     * are seen by the activity's scroll listener too.
     */
    private ArrayList<Entries> savedDataInputs;
    Context myContext;
    View view;
    /**
     * True only while selection mode is active; set by the first long press and reset in
     * onDestroyActionMode, and every click handler branches on it.
     */
    boolean isLongPressed = false;
    /**
     * Entries currently ticked; toggles check contains before add and use remove otherwise, both
     * matching through Entries.equals, so an entry is added at most once, and the size is shown as
     * the action mode title.
     */
    ArrayList <Entries> selectedItems = new ArrayList<>();
    HashMap <Integer, String> selectedNameHashMap = new HashMap<>();
    RecyclerView recyclerView;
    /**
     * Set when the first long press starts action mode; the toggle handlers use it only while
     * isLongPressed is true, and alertDelete and delete are reached through the bottom navigation,
     * which is visible only in that mode.
     */
    ActionMode savedDataInputsActionMode;
    DatabaseListActivity databaseListActivity;

    public DBAdapter(Context myContext, ArrayList<Entries> savedDataInputs, RecyclerView recyclerView, DatabaseListActivity databaseListActivity) {
        this.savedDataInputs = savedDataInputs;
        this.myContext = myContext;
        this.recyclerView = recyclerView;
        this.databaseListActivity = databaseListActivity;
    }

    ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.saved_inputs_action_mode_menu, menu);
            // Starts at "1" because the long press that opens the mode has already selected
            // exactly one entry.
            mode.setTitle("1");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Nothing in the menu changes after creation, so false tells the framework no update
            // was made.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, including the finish calls in alertDelete and delete,
            // clearing the selection and hiding checkboxes; only currently attached children are
            // reached, and views scrolled back in are reset by the activity's scroll listener.
            isLongPressed = false;
            selectedItems.clear();
            for (int i=0 ; i < recyclerView.getChildCount(); i++){
                if (!(recyclerView.getChildAt(i) == null)) {
                    CheckBox checkBox = recyclerView.getChildAt(i).findViewById(R.id.checkBox);
                    checkBox.setChecked(false);
                    checkBox.setVisibility(View.GONE);
                }
            }
            databaseListActivity.bottomNavigationView.setVisibility(View.GONE);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Action menu items are not handled here; deletion arrives through the activity's
            // bottom navigation calling alertDelete.
            return false;
        }
    };

    @NonNull
    @Override
    public DBAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picturelayout, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //When the action mode is not active
                if (!isLongPressed){
                    Intent intent = new Intent();
                    // Outside selection mode a tap picks this entry: its row count, title and X/Y
                    // copies go back as RESULT_OK extras, and going back delivers them; myContext
                    // must be an Activity for these casts.
                    intent.putExtra("row", savedDataInputs.get(viewHolder.getAdapterPosition()).rowNumber);
                    intent.putExtra("title", savedDataInputs.get(viewHolder.getAdapterPosition()).title);
                    intent.putExtra("inputX", savedDataInputs.get(viewHolder.getAdapterPosition()).getxCopy());
                    intent.putExtra("inputY", savedDataInputs.get(viewHolder.getAdapterPosition()).getyCopy());
                    ((Activity) myContext).setResult(Activity.RESULT_OK, intent);
                    ((Activity) myContext).onBackPressed();
                }
                else {
                    //To check whether the item is already in the selectedItems
                    if (!selectedItems.contains(savedDataInputs.get(viewHolder.getAdapterPosition()))) {
                        // Toggle example: with 2 selected, tapping an unselected card makes 3 and
                        // sets the title to "3"; tapping it again drops back to 2.
                        selectedItems.add(savedDataInputs.get(viewHolder.getAdapterPosition()));
                        viewHolder.checkBox.setChecked(true);
                        savedDataInputsActionMode.setTitle(String.valueOf(selectedItems.size()));
                    }
                    else{
                        selectedItems.remove(savedDataInputs.get(viewHolder.getAdapterPosition()));
                        viewHolder.checkBox.setChecked(false);
                        savedDataInputsActionMode.setTitle(String.valueOf(selectedItems.size()));
                    }
                }
            }
        });

        viewHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The first long press enters selection mode: it starts the action mode, shows the
                // bottom navigation, ticks this card and shows checkboxes on every attached card.
                if (!isLongPressed) {
                    isLongPressed = true;
                    savedDataInputsActionMode = ((Activity)myContext).startActionMode(actionModeCallback);
                    databaseListActivity.bottomNavigationView.setVisibility(View.VISIBLE);
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    viewHolder.checkBox.setChecked(true);
                    selectedItems.add(savedDataInputs.get(viewHolder.getAdapterPosition()));
                    for (int i=0 ; i < recyclerView.getChildCount(); i++){
                        if (!(recyclerView.getChildAt(i) == null)) {
                            CheckBox checkBox = recyclerView.getChildAt(i).findViewById(R.id.checkBox);
                            checkBox.setVisibility(View.VISIBLE);
                        }
                    }

                }
                else if (isLongPressed) {
                    //To check if item is already included in the selectedItems Array List
                    if (!selectedItems.contains(savedDataInputs.get(viewHolder.getAdapterPosition()))) {
                        //To add item into selectedItems if not already included
                        selectedItems.add(savedDataInputs.get(viewHolder.getAdapterPosition()));
                        viewHolder.checkBox.setChecked(true);
                        savedDataInputsActionMode.setTitle(String.valueOf(selectedItems.size()));
                    }
                    else{
                        //To remove item from selectedItems if already included
                        selectedItems.remove(savedDataInputs.get(viewHolder.getAdapterPosition()));
                        viewHolder.checkBox.setChecked(false);
                        savedDataInputsActionMode.setTitle(String.valueOf(selectedItems.size()));
                    }
                }
                // Returning true consumes the long press so no ordinary click fires after it.
                return true;
            }
        });

        // The checkbox toggles in the same way, but only in selection mode, where it is visible.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLongPressed) {
                    //To check whether the item is already in the selectedItems
                    if (!selectedItems.contains(savedDataInputs.get(viewHolder.getAdapterPosition()))) {
                        selectedItems.add(savedDataInputs.get(viewHolder.getAdapterPosition()));
                        viewHolder.checkBox.setChecked(true);
                        savedDataInputsActionMode.setTitle(String.valueOf(selectedItems.size()));
                    }
                    else{
                        selectedItems.remove(savedDataInputs.get(viewHolder.getAdapterPosition()));
                        viewHolder.checkBox.setChecked(false);
                        savedDataInputsActionMode.setTitle(String.valueOf(selectedItems.size()));
                    }
                }
            }
        });

        // A long press on the checkbox toggles as well and always consumes the event, even when
        // nothing changes outside selection mode.
        viewHolder.checkBox.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (isLongPressed) {
                    //To check if item is already included in the selectedItems Array List
                    if (!selectedItems.contains(savedDataInputs.get(viewHolder.getAdapterPosition()))) {
                        //To add item into selectedItems if not already included
                        selectedItems.add(savedDataInputs.get(viewHolder.getAdapterPosition()));
                        viewHolder.checkBox.setChecked(true);
                        savedDataInputsActionMode.setTitle(String.valueOf(selectedItems.size()));
                    }
                    else{
                        //To remove item from selectedItems if already included
                        selectedItems.remove(savedDataInputs.get(viewHolder.getAdapterPosition()));
                        viewHolder.checkBox.setChecked(false);
                        savedDataInputsActionMode.setTitle(String.valueOf(selectedItems.size()));
                    }
                }
                return true;
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DBAdapter.ViewHolder holder, int position) {
        // Fills the title and a row label, e.g. rowNumber 12 gives "Rows: 12"; checkbox state is
        // set by the click handlers and the activity's scroll listener.
        holder.savedTitle.setText(savedDataInputs.get(position).getTitle());
        String dataRows = "Rows: " + savedDataInputs.get(position).rowNumber;
        holder.rows.setText(dataRows);
    }

    @Override
    public int getItemCount() {
        return savedDataInputs.size();
    }

    /**
     * Caches the view lookups of one inflated picturelayout card so the handlers and
     * onBindViewHolder reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView savedTitle, rows, dataInputs;
        CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            savedTitle = itemView.findViewById(R.id.savedName);
            cardView = itemView.findViewById(R.id.savedCardView);
            rows = itemView.findViewById(R.id.rows);
            dataInputs = itemView.findViewById(R.id.dataInputs);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }

    /**
     * Asks for confirmation before deleting, e.g. 3 selected shows "Delete 3 Items" and 1 shows
     * "Delete 1 Item"; the dialog can be dismissed without choosing.
     */
    public void alertDelete(){
        AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
        if (selectedItems.size() > 1){
            builder.setMessage("Delete " + selectedItems.size() + " Items");
        }
        else{
            builder.setMessage("Delete " + selectedItems.size() + " Item");
        }
        builder.setCancelable(true);
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                delete();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancelling ends selection mode, which clears selectedItems through
                // onDestroyActionMode, so nothing stays selected.
                savedDataInputsActionMode.finish();
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void delete(){
        // Unticks and hides the checkboxes on attached cards first.
        for (int i=0 ; i < recyclerView.getChildCount(); i++){
            if (!(recyclerView.getChildAt(i) == null)) {
                CheckBox checkBox = recyclerView.getChildAt(i).findViewById(R.id.checkBox);
                checkBox.setChecked(false);
                checkBox.setVisibility(View.GONE);
            }
        }
        DBHandler dbHandler = new DBHandler(myContext);
        // Each selected entry leaves the shown list and its row is deleted by title; since Title
        // is UNIQUE, each call removes at most one row, and this loop must run before finish
        // clears selectedItems.
        for (int i = 0; i < selectedItems.size(); i++) {
            savedDataInputs.remove(selectedItems.get(i));
            dbHandler.deleteSavedDataInput(selectedItems.get(i).title);
        }
        dbHandler.close();
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        notifyDataSetChanged();
        // Ending the mode last clears selectedItems, resets isLongPressed and hides the bottom
        // navigation.
        savedDataInputsActionMode.finish();
    }
}
