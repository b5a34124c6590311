/*
 * Screen listing saved data sets, built from the database rows and shown through DBAdapter in a
 * single-column RecyclerView. The adapter shares this activity's info list and bottom navigation:
 * the bottom navigation's delete item calls the adapter's alertDelete, and a scroll listener
 * reapplies checkbox visibility and ticks as views are recycled, according to the adapter's
 * selection state. A banner ad is added below unless a stored premium flag is set.
 */
package com.me.correlation_premium;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Objects;

public class DatabaseListActivity extends AppCompatActivity {
    Toolbar toolbar;
    DBHandler dbHandler;
    RecyclerView recyclerView;
    ListView listView;
    ArrayList <Entries> info;
    Entries entries;
    BottomNavigationView bottomNavigationView;

    //banner ads, shown unless the premium flag is set in sharedPref
    AdView banner;
    AdSize adSize;
    AdRequest adRequest;
    RelativeLayout relAdLayout;
    /**
     * Read from the "Premium" preferences in displayAds; false means the banner is shown.
     */
    boolean isPremium = false;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_database_list);

        // Must run first: it assigns bottomNavigationView and relAdLayout, which the listener
        // below and displayAds use.
        toolbarInitialize();

        dbHandler = new DBHandler(this);
        recyclerView = findViewById(R.id.recyclerView);
        info = new ArrayList<>();

        // Loads every saved row, sorted by title, into info; a row's position in info matches its
        // adapter position.
        Cursor cursor = dbHandler.getAllDataInputs();
        while (cursor.moveToNext()) {
            Entries entries = new Entries();
            @SuppressLint("Range") String title = cursor.getString(cursor.getColumnIndexOrThrow("Title"));
            @SuppressLint("Range") String rowNumber = cursor.getString(cursor.getColumnIndexOrThrow("RowNumber"));
            @SuppressLint("Range") String arrayX = cursor.getString(cursor.getColumnIndexOrThrow("DataArrayX"));
            @SuppressLint("Range") String arrayY = cursor.getString(cursor.getColumnIndexOrThrow("DataArrayY"));
            entries.setTitle(title);
            // RowNumber is read as text and parsed back to an int, and each array is decoded from
            // its JSON object by the column's key.
            entries.setRowNumber(Integer.parseInt(rowNumber));
            entries.setxCopy(entries.convertJsonToArray(arrayX, "DataArrayX"));
            entries.setyCopy(entries.convertJsonToArray(arrayY, "DataArrayY"));
            info.add(entries);
        }
        cursor.close();

        // The adapter gets info itself, so removals during deletion change the same list the
        // scroll listener indexes.
        final DBAdapter savedDataAdapter = new DBAdapter(this, info, recyclerView, this);
        // A span count of 1 gives a single column of cards.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 1));
        recyclerView.setAdapter(savedDataAdapter);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.saved_bottom_nav_delete){
                    savedDataAdapter.alertDelete();
                }
                // Returning false keeps the item from being shown as selected after the delete
                // prompt opens.
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recycled views can keep stale checkbox state, so each scroll reapplies it: in
                // selection mode every bound holder shows its checkbox and is ticked if the entry
                // at the same index in info is selected.
                if (savedDataAdapter.isLongPressed){
                    for (int i = 0; i < recyclerView.getAdapter().getItemCount();i++) {
                        if (recyclerView.findViewHolderForLayoutPosition(i) != null) {
                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                            CheckBox checkBox = Objects.requireNonNull(holder).itemView.findViewById(R.id.checkBox);
                            checkBox.setVisibility(View.VISIBLE);

                            if (savedDataAdapter.selectedItems.contains(info.get(i))) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                }
                else {
                    // Outside selection mode, checkboxes on attached cards are unticked and
                    // hidden.
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        if (!(recyclerView.getChildAt(i) == null)) {
                            CheckBox checkBox = recyclerView.getChildAt(i).findViewById(R.id.checkBox);
                            checkBox.setChecked(false);
                            checkBox.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        displayAds();
    }

    public void displayAds(){
        // Missing preference defaults to false, so the banner is shown until the flag is stored as
        // true.
        preferences = getSharedPreferences("Premium", Context.MODE_PRIVATE);
        isPremium = preferences.getBoolean("Premium", false);
        if (!isPremium) {
            banner = new AdView(this);
            // The banner is placed in its container before its ad unit is set and an ad is loaded.
            relAdLayout.addView(banner);
            banner.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"); //assigning ad unit id to banner
            load();
        }
    }

    //function to load the banner
    public void load(){
        // The initialization callback is empty; the request below is sent without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        adRequest = new AdRequest.Builder().build();//banner request
        adSize = getAdSize();	//using the function getAdSize below
        banner.setAdSize(adSize);	//setting the adsize
        banner.loadAd(adRequest);	//loading the request - banner
    }

    //function to set AdSize based on screen pixel dimension
    public AdSize getAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixel = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width from pixels to density-independent units, e.g. 1080 px at
        // density 3.0 gives 360, and the cast truncates any fraction.
        int adWidth = (int)(widthPixel / density);

        // Asks for an anchored adaptive banner sized for that width in the current orientation.
        return  AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void toolbarInitialize() {
        toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present here.
        getSupportActionBar().setTitle("Saved Data");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bottomNavigationView = findViewById(R.id.savedDataBottomNavView);
        relAdLayout = findViewById(R.id.savedDataRelAd);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; no result is set here.
        if (item.getItemId() == android.R.id.home){
            finish();
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
