/*
 * Runs the main screen of a correlation calculator. The user picks a row count and fills paired X
 * and Y cells in rows built at run time. Buttons check those cells and send them as two string
 * arrays to separate activities for Spearman, Pearson, Kendall tau, regression and a scatter plot,
 * or save and load them through a database helper. Six index-aligned lists mirror the row views in
 * dynamicLinLayout, and every insert or delete updates all of them, relabels the rows and rebinds
 * the per-row buttons, whose listeners capture fixed indexes. Premium status is cached in shared
 * preferences, promoted from billing purchases, and gates three calculations, the banner ad and a
 * promotion dialog.
 */
package com.me.correlation_premium;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps all screen state in fields. onCreate must bind views through initializeObjects before any
 * listener, setLayout or displayAds call reads them. The preferences field is reassigned by
 * several methods, so each edit made through it lands in whichever file it was last pointed at.
 */
public class MainActivity extends AppCompatActivity {
    LinearLayout linearLayout;
    /**
     * Bound in initializeObjects. The calculation, plot, save, load, clear and saved-list buttons
     * get their listeners in click().
     */
    Button spearman,pearson,kendallTau,plot,setLayoutButton,saveInput,loadInput,savedSolutions,clearX,clearY,regressionLine;
    LinearLayout dynamicLinLayout,xyTitle;
    EditText rows,title;
    EditText xValues;
    EditText yValues;
    EditText description;
    RelativeLayout navRelFantasyKnight;
    SharedPreferences preferences;
    /**
     * canSet is set when the user applies a row count. isPremium starts from the stored flag and
     * only saveToPremium changes it, always to true.
     */
    boolean canSet=false,isPremium=false;
    private Toolbar toolbar;
    private NavigationView nav;
    AdView banner;
    AdRequest adRequest;
    AdSize adSize;
    RelativeLayout relAdLayout;
    /**
     * These six lists are parallel: entry i of each belongs to the row view at child index i of
     * dynamicLinLayout. The validation loops, the button listeners and rearrangeRowNumbers index
     * them by that child position, so every change to the rows must touch all six lists at the
     * same index.
     */
    ArrayList<EditText>xEditTextInputArray=new ArrayList<>();
    ArrayList<EditText>yEditTextInputArray=new ArrayList<>();
    ArrayList<TextView>rowNumberArray=new ArrayList<>();
    ArrayList<ImageButton>upImageButton=new ArrayList<>();
    ArrayList<ImageButton>downImageButton=new ArrayList<>();
    ArrayList<ImageButton>deleteImageButton=new ArrayList<>();
    ArrayList<Double>columnX=new ArrayList<>();
    ArrayList<Double>columnY=new ArrayList<>();
    boolean canCalculate=true;
    Double defaultNumber=null;
    /**
     * The same params object is passed to every X and Y cell in every row, and the row-building
     * code sets its weight to 1.
     */
    LinearLayout.LayoutParams linLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Counts calls to showFantasyKnightAd, wraps from 10 back to 0, and is persisted under
     * NumberOfTimesDispalyed.
     */
    int fantasyNumTimes=0;
    BillingClient billingClient;
    PurchasesUpdatedListener purchasesUpdatedListener;
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;
    PurchaseHistoryResponseListener purchaseHistoryResponseListener;
    PurchasesResponseListener purchasesResponseListener;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle toggle;
    /**
     * Order matters here. The toolbar must be the support action bar before initializeObjects
     * builds the drawer toggle. Every view field must be bound before listeners are set. isPremium
     * must be read before showFantasyKnightAd and displayAds consult it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbarInitialize();
        initializeObjects();
        //For premium
        preferences=getSharedPreferences("Premium",MODE_PRIVATE);
        // The cached flag lets premium features work at once without waiting for billing. The
        // purchase query below can only promote it to true; nothing in this class sets it back to
        // false.
        isPremium=preferences.getBoolean("Premium",false);

        // Assigned before the purchase listener is created, because that listener passes this
        // object to acknowledgePurchase. Premium is stored only after an acknowledgement comes
        // back OK.
        acknowledgePurchaseResponseListener=new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                   saveToPremium();
                }
            }
        };
        // The drawer's promotion row opens the other app's store page and records HasClickedLink
        // in the FantasyKnight file, which keeps showFantasyKnightAd from showing its dialog on
        // later launches. It also leaves the preferences field pointing at that file.
        navRelFantasyKnight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences=getSharedPreferences("FantasyKnight",MODE_PRIVATE);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.fantasyknight")));
                //Track when the link has been clicked.this is to avoid the fantasy knight dialog pop up from appearing
                SharedPreferences.Editor editor=preferences.edit();
                editor.putBoolean("HasClickedLink",true);
                editor.apply();
            }
        });

        // Receives the results of purchase flows launched by startBillingConnection. A purchased
        // item that is not yet acknowledged is acknowledged here, and the acknowledgement listener
        // then stores premium. An already acknowledged purchase is not acted on in this path.
        purchasesUpdatedListener=new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
              if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK&&purchases!=null) {
                  for(Purchase purchase:purchases){
                      if(purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED){//If item bought
                          if(!purchase.isAcknowledged()){//Not acknowledged yet
                              // The acknowledgement is keyed by the purchase token and goes
                              // through whatever client billingClient holds at that moment, which
                              // startBillingConnection may have replaced.
                              AcknowledgePurchaseParams params=AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                              billingClient.acknowledgePurchase(params,acknowledgePurchaseResponseListener);
                          }
                      }else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                          saveToPremium();
                      }
                  }
              }
            }
        };

        // This first client restores premium from past purchases at launch. startBillingConnection
        // later builds its own client when the user taps buy, and the shared purchase listener
        // serves either one.
        billingClient=BillingClient.newBuilder(this).setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Restores premium from purchases the store already knows, for example after a
                // reinstall. The query is issued whatever result code setup reported.
                billingClient.queryPurchasesAsync(
                        BillingClient.SkuType.INAPP,
                        new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases) {
                                // Process the result.
                                if(result.getResponseCode()==BillingClient.BillingResponseCode.OK){
                                    for(Purchase purchase:purchases){
                                        // getSkus lists every product in a purchase, so this also
                                        // matches a purchase that contains the premium SKU among
                                        // others. Only an acknowledged purchase in the PURCHASED
                                        // state grants premium here.
                                        if(purchase.getSkus().contains("premium_data_correlation")){
                                            if(purchase.isAcknowledged()&&purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED){
                                                 saveToPremium();
                                            }
                                        }

                                    }
                                }
                            }
                        }
                );
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        // These calls run while the billing callbacks are still pending. The promotion dialog and
        // the banner therefore follow the cached flag, and a purchase restored later hides the ad
        // container through saveToPremium.
        setDrawerLayout();
        setNavigationMenu();
        click();
        showFantasyKnightAd();
        displayAds();

        // Applies the typed row count. An empty field is ignored; otherwise the text is parsed as
        // an int and setLayout grows, shrinks or builds rows to match it.
        setLayoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(rows.getText())){
                    canSet=true;
                    setLayout(Integer.parseInt(rows.getText().toString()));
                }
            }
        });
    }
    //Advertise the fantasy knight app
    public void showFantasyKnightAd(){
        // Shows the promotion dialog only while the user has never followed the link and is not
        // premium. HasClickedLink is also written by the drawer row and by the buy dialog.
        preferences=getSharedPreferences("FantasyKnight",MODE_PRIVATE);
        fantasyNumTimes=preferences.getInt("NumberOfTimesDispalyed",0);
        if(!preferences.getBoolean("HasClickedLink",false)&&!isPremium) {
            View view=LayoutInflater.from(this).inflate(R.layout.fantasyknightadvertise,null);
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setView(view);
            // The dialog is created before its buttons are wired so the cancel listener can close
            // it. The link button opens the store page but leaves the dialog open.
            AlertDialog alertDialog= builder.create();

            Button cancel=view.findViewById(R.id.cancelButton);
            Button fantasy=view.findViewById(R.id.fantasyknight);
            alertDialog.show();

            fantasy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.fantasyknight")));
                    //Track when the link has been clicked.this is to avoid the fantasy knight dialog pop up from appearing
                    SharedPreferences.Editor editor=preferences.edit();
                    editor.putBoolean("HasClickedLink",true);
                    editor.apply();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                }
            });
        }
            // Runs whether or not the dialog was shown. Example: a stored 9 is read, becomes 10
            // and is saved as 0, while a stored 3 is saved as 4. The preferences field still
            // points at the FantasyKnight file here.
            fantasyNumTimes++;
            if (fantasyNumTimes >= 10) {
                fantasyNumTimes = 0;//Reset number of times
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("NumberOfTimesDispalyed",fantasyNumTimes);
            editor.apply();
    }

    public void displayAds(){//Change the keys if you want to
        // Non-premium users get a banner created in code and added to the ad container. Premium
        // users get the container hidden so it takes no space. The ad unit id must be set before
        // load() calls loadAd.
        if(!isPremium){
            banner=new AdView(MainActivity.this);
            relAdLayout.addView(banner);
            banner.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            load();
        }else{
            relAdLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Persists premium in the Premium file and updates the in-memory flag, so the gated buttons
     * open their calculations on the next tap. It also hides the ad container. Repeated calls just
     * rewrite the same true value.
     */
    public void saveToPremium() {
        preferences=getSharedPreferences("Premium",MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("Premium",true);
        isPremium=true;
        editor.apply();
        relAdLayout.setVisibility(View.GONE);
    }

    /**
     * Starts a fresh client for a purchase. Once setup reports OK, it asks for the details of the
     * single premium SKU and launches the purchase flow, whose results arrive in
     * purchasesUpdatedListener. A dropped connection calls this method again, so each reconnect
     * that sets up OK repeats the details query and the launch.
     */
    public void startBillingConnection(){
        billingClient=null;
        billingClient=BillingClient.newBuilder(this).setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    List<String> skuList=new ArrayList<>();
                    skuList.add("premium_data_correlation");
                    SkuDetailsParams.Builder params=SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // With no details there is nothing to pass to the flow
                                    // builder, so the method returns without any message to the
                                    // user.
                                    if(skuDetailsList==null||skuDetailsList.isEmpty()){
                                        return;
                                    }
                                    // Only the first entry is used, because the query asks for one
                                    // SKU.
                                    BillingFlowParams flowParams=BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                                    billingClient.launchBillingFlow(MainActivity.this,flowParams);
                                }
                            });
                }

            }
            @Override
            public void onBillingServiceDisconnected() {
                startBillingConnection();
            }
        });
    }
    /**
     * Initializes the Mobile Ads SDK with an empty completion callback and requests the banner
     * straight away, without waiting for initialization. The size must be set on the banner before
     * loadAd.
     */
    public void load(){
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adRequest=new AdRequest.Builder().build();
        adSize=getAdSize();//Helps with dimension of the screen
        banner.setAdSize(adSize);
        banner.loadAd(adRequest);
    }
    /**
     * Converts the window width from pixels to density-independent pixels for an anchored adaptive
     * banner. Example: 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392
     * dp. The size is computed once per call, for the orientation current at that moment.
     */
    public AdSize getAdSize(){
        //This function allows us to see the width of the window and allows any device to work
        Display display=getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics=new DisplayMetrics();
        display.getMetrics(outMetrics);//This actually gets the metrics
        float widthPixels=outMetrics.widthPixels;//Returns in pixels the width
        float density=outMetrics.density;//Measures the density of the device screen
        int adWidth=(int)(widthPixels/density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth);//Returns the size based on the width it gets
    }

    /**
     * Makes the row views match number, keeping existing rows and their text where it can, then
     * rebinds the per-row buttons for indexes 0 to number-1. The X/Y header is rebuilt on every
     * call. Growing a non-empty list appends rows, shrinking removes rows from the end, and an
     * empty list builds all rows. Equal sizes rebind only the listeners. With no rows and number
     * 0, nothing is built or bound.
     */
    public void setLayout(int number){
        TextView xText=new TextView(this);
        xText.setText("X VALUES");
        xText.setGravity(Gravity.CENTER);
        xText.setPadding(12,0,0,0);
        xText.setTextSize(19f);
        xText.setLayoutParams(linLayoutParams);
        TextView yText=new TextView(this);
        yText.setText("Y VALUES");
        yText.setGravity(Gravity.CENTER);
        yText.setTextSize(19f);
        yText.setPadding(0,0,150,0);
        yText.setLayoutParams(linLayoutParams);
        xyTitle.removeAllViews();//Clear the old titles so they are not added twice
        xyTitle.addView(xText);
        xyTitle.addView(yText);

        int size= dynamicLinLayout.getChildCount();//Returns how many child views it has
        // Example: with 3 rows and number 5, added takes the values 3 and 4, building rows
        // labelled 4 and 5 at list indexes 3 and 4. List indexes therefore stay equal to child
        // positions.
        if(size>0&&number>size){//If the new size is greater than the current size
            int added=size;//The variable at this point will contain the size of the previous parameter size
            while(added<number)//Create new rows till we get to the new size of rows
            {
                LinearLayout childLin=new LinearLayout(this);
                childLin.setOrientation(LinearLayout.HORIZONTAL);
                childLin.setPadding(0,0,0,100);
                TextView rowNumber=new TextView(this);
                rowNumber.setText(String.valueOf(added+1));
                rowNumber.setPadding(0,0,12,0);
                rowNumber.setTextSize(18f);
                // Adding at position added is the same as appending, because added starts at the
                // current size of every list.
                rowNumberArray.add(added,rowNumber);

                EditText xValues =new EditText(this);
                xEditTextInputArray.add(added, xValues);
                xValues.setLayoutParams(linLayoutParams);
                xValues.setTextSize(20f);
                linLayoutParams.weight=1;
                xValues.setImeOptions((EditorInfo.IME_FLAG_NO_EXTRACT_UI));//Disbles the editor thing on smaller devices
                xValues.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                xValues.setGravity(Gravity.CENTER_HORIZONTAL);

                EditText yValues =new EditText(this);
                yEditTextInputArray.add(added, yValues);
                yValues.setLayoutParams(linLayoutParams);
                yValues.setTextSize(20f);
                linLayoutParams.weight=1;
                yValues.setImeOptions((EditorInfo.IME_FLAG_NO_EXTRACT_UI));  //Disbles the editor thing on smaller devices
                yValues.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);//Signed decimal numbers
                yValues.setGravity(Gravity.CENTER_HORIZONTAL);

                LinearLayout imbBtnLin=new LinearLayout(this);
                imbBtnLin.setOrientation(LinearLayout.VERTICAL);

                LinearLayout btnLin=new LinearLayout(this);
                btnLin.setOrientation(LinearLayout.HORIZONTAL);
                btnLin.setPadding(16,0,0,0);
                btnLin.setGravity(Gravity.CENTER);

                imbBtnLin.setPadding(0,0,20,0);
                ImageButton upButton=new ImageButton(this);
                ImageButton downButton=new ImageButton(this);
                ImageButton deleteButton=new ImageButton(this);
                upImageButton.add(upButton);
                downImageButton.add(downButton);
                deleteImageButton.add(deleteButton);

                // Each row gets its own 80 by 80 pixel params for its three buttons, separate from
                // the shared cell params.
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(80,80);
                layoutParams.weight=1;
                upButton.setBackgroundResource(R.drawable.up_arrow);
                upButton.setLayoutParams(layoutParams);
                downButton.setBackgroundResource(R.drawable.down_arrow);
                downButton.setLayoutParams(layoutParams);
                deleteButton.setBackgroundResource(R.drawable.remove_button);
                deleteButton.setLayoutParams(layoutParams);
                imbBtnLin.addView(upButton);
                imbBtnLin.addView(downButton);
                btnLin.addView(imbBtnLin);//Add the arrow buttons first
                btnLin.addView(deleteButton);//Then the delete button

                childLin.addView(rowNumber);
                childLin.addView(xValues);
                childLin.addView(yValues);
                childLin.addView(btnLin);
                // Appending to the layout puts the new row at child position added, matching its
                // list index.
                dynamicLinLayout.addView(childLin);
                added++;
            }
        }else if(size>0&&number<size){
            // Removes from the last index downwards so each removal leaves the lower indexes
            // valid. Example: 5 rows and number 2 removes indexes 4, 3 and 2 from all six lists
            // and from the layout.
            for(int added=size-1;added>=number;added--){
                //If there are rows and the new row number is less than the current one, remove the extra rows
                //REMOVE ANY EXCESS VALUES FROM THE ARRAY
                rowNumberArray.remove(added);
                xEditTextInputArray.remove(added);
                yEditTextInputArray.remove(added);
                deleteImageButton.remove(added);
                upImageButton.remove(added);
                downImageButton.remove(added);

                //REMOVE THE VIEW AT THE POSITION OF THE INDEX
                dynamicLinLayout.removeViewAt(added);
            }
        }else if(size!=number){
            //No rows yet, so create all of them
            for(int added=0;added<number;added++){
                // Reached only with no rows and number above 0. In this branch the X cell also
                // takes the multi-line input flags and up to five lines, while the Y cell stays
                // single-line numeric.
                LinearLayout childLin=new LinearLayout(this);
                childLin.setOrientation(LinearLayout.HORIZONTAL);
                childLin.setPadding(0,0,0,100);
                TextView rowNumber=new TextView(this);
                rowNumber.setText(String.valueOf(added+1));
                rowNumber.setTextSize(18f);
                rowNumber.setPadding(0,0,12,0);
                rowNumberArray.add(added,rowNumber);

                EditText xValues =new EditText(this);
                xEditTextInputArray.add(added, xValues);
                xValues.setTextSize(20f);
                xValues.setLayoutParams(linLayoutParams);
                linLayoutParams.weight=1;
                xValues.setImeOptions((EditorInfo.IME_FLAG_NO_EXTRACT_UI));//Disbles the editor thing on smaller devices
                xValues.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_TEXT_FLAG_MULTI_LINE|InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);//Signed decimal numbers over multiple lines
                xValues.setGravity(Gravity.CENTER_HORIZONTAL);
                xValues.setMaxLines(5);

                EditText yValues =new EditText(this);
                yEditTextInputArray.add(added, yValues);
                yValues.setTextSize(20f);
                yValues.setLayoutParams(linLayoutParams);
                linLayoutParams.weight=1;
                yValues.setImeOptions((EditorInfo.IME_FLAG_NO_EXTRACT_UI));  //Disbles the editor thing on smaller devices
                yValues.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);//Signed decimal numbers
                yValues.setGravity(Gravity.CENTER_HORIZONTAL);

                LinearLayout imbBtnLin=new LinearLayout(this);
                imbBtnLin.setOrientation(LinearLayout.VERTICAL);

                LinearLayout btnLin=new LinearLayout(this);
                btnLin.setOrientation(LinearLayout.HORIZONTAL);
                btnLin.setPadding(16,0,0,0);
                btnLin.setGravity(Gravity.CENTER);

                imbBtnLin.setPadding(0,0,20,0);
                ImageButton upButton=new ImageButton(this);
                ImageButton downButton=new ImageButton(this);
                ImageButton deleteButton=new ImageButton(this);
                upImageButton.add(upButton);
                downImageButton.add(downButton);
                deleteImageButton.add(deleteButton);

                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(80,80);
                layoutParams.weight=1;
                upButton.setBackgroundResource(R.drawable.up_arrow);
                upButton.setLayoutParams(layoutParams);
                downButton.setBackgroundResource(R.drawable.down_arrow);
                downButton.setLayoutParams(layoutParams);
                deleteButton.setBackgroundResource(R.drawable.remove_button);
                deleteButton.setLayoutParams(layoutParams);
                imbBtnLin.addView(upButton);
                imbBtnLin.addView(downButton);
                btnLin.addView(imbBtnLin);//Add the arrow buttons first
                btnLin.addView(deleteButton);//Then the delete button

                childLin.addView(rowNumber);
                childLin.addView(xValues);
                childLin.addView(yValues);
                childLin.addView(btnLin);
                dynamicLinLayout.addView(childLin);
            }
        }

        // Listeners capture the index in countCopy when they are bound, not the row view itself.
        // After any insert or delete, every row must be rebound, or its buttons would act on
        // whatever row now sits at the old index. In every branch above, number equals the child
        // count by this point.
        for(int i=0;i<number;i++){
            int countCopy=i;
            upImageButton.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addViewOnTop(countCopy);}});

            downImageButton.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addViewBelow(countCopy);}});

            deleteImageButton.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteRow(countCopy);}});
        }

    }

    /**
     * Removes row index from all six lists and from the layout at the same position, then
     * renumbers the remaining labels and writes the new count into the row-count field. It rebinds
     * every row because rows after index have moved up one. Example: deleting index 1 of 4 rows
     * leaves 3 rows, and the former index 2 is relabelled 2 and its buttons now pass 1.
     */
    public void deleteRow(int index){
        rowNumberArray.remove(index);
        xEditTextInputArray.remove(index);
        yEditTextInputArray.remove(index);
        deleteImageButton.remove(index);
        upImageButton.remove(index);
        downImageButton.remove(index);

        //REMOVE THE VIEW AT THE POSITION OF THE INDEX
        dynamicLinLayout.removeViewAt(index);

        //After removing the item it re arranges the rows accordingly
        rearrangeRowNumbers();

        //Update the row to show how much data entries
        int initialRow=dynamicLinLayout.getChildCount();
        // Keeps the row-count field in step, so a later tap on the set button does not add or drop
        // rows by surprise.
        rows.setText(String.valueOf(initialRow));

        //  Re apply the click listener
        for(int i=0;i<dynamicLinLayout.getChildCount();i++){
            int countCopy=i;
            upImageButton.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addViewOnTop(countCopy);}});

            downImageButton.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addViewBelow(countCopy);}});

            deleteImageButton.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteRow(countCopy);}});
        }
    }

    /**
     * Inserts a blank row at index, pushing the tapped row and every row below it down one, so the
     * new row sits directly above the row whose up button was tapped. Example: tapping up on row 3
     * (index 2) inserts at index 2, and the old row 3 becomes row 4 once rearrangeRowNumbers
     * relabels.
     */
    public void addViewOnTop(int index){
        LinearLayout childLin=new LinearLayout(this);
        childLin.setOrientation(LinearLayout.HORIZONTAL);
        childLin.setPadding(0,0,0,100);
        TextView rowNumber=new TextView(this);
        rowNumber.setText(String.valueOf(index+1));
        rowNumber.setPadding(0,0,12,0);
        rowNumber.setTextSize(18f);
        // Every list takes the new entry at the same index the layout will use, shifting later
        // entries by one so the lists stay aligned with the children.
        rowNumberArray.add(index,rowNumber);

        EditText xValues =new EditText(this);
        xEditTextInputArray.add(index, xValues);
        xValues.setLayoutParams(linLayoutParams);
        xValues.setTextSize(20f);
        linLayoutParams.weight=1;
        xValues.setImeOptions((EditorInfo.IME_FLAG_NO_EXTRACT_UI));//Disbles the editor thing on smaller devices
        xValues.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        xValues.setGravity(Gravity.CENTER_HORIZONTAL);

        EditText yValues =new EditText(this);
        yEditTextInputArray.add(index, yValues);
        yValues.setLayoutParams(linLayoutParams);
        yValues.setTextSize(20f);
        linLayoutParams.weight=1;
        yValues.setImeOptions((EditorInfo.IME_FLAG_NO_EXTRACT_UI));  //Disbles the editor thing on smaller devices
        yValues.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);//Signed decimal numbers
        yValues.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout imbBtnLin=new LinearLayout(this);
        imbBtnLin.setOrientation(LinearLayout.VERTICAL);

        LinearLayout btnLin=new LinearLayout(this);
        btnLin.setOrientation(LinearLayout.HORIZONTAL);
        btnLin.setPadding(16,0,0,0);
        btnLin.setGravity(Gravity.CENTER);

        imbBtnLin.setPadding(0,0,20,0);
        ImageButton upButton=new ImageButton(this);
        ImageButton downButton=new ImageButton(this);
        ImageButton deleteButton=new ImageButton(this);
        // Unlike setLayout, which appends, these buttons must be inserted at index so button i
        // keeps belonging to row i.
        upImageButton.add(index,upButton);
        downImageButton.add(index,downButton);
        deleteImageButton.add(index,deleteButton);

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(80,80);
        layoutParams.weight=1;
        upButton.setBackgroundResource(R.drawable.up_arrow);
        upButton.setLayoutParams(layoutParams);
        downButton.setBackgroundResource(R.drawable.down_arrow);
        downButton.setLayoutParams(layoutParams);
        deleteButton.setBackgroundResource(R.drawable.remove_button);
        deleteButton.setLayoutParams(layoutParams);
        imbBtnLin.addView(upButton);
        imbBtnLin.addView(downButton);
        btnLin.addView(imbBtnLin);//Add the arrow buttons first
        btnLin.addView(deleteButton);//Then the delete button

        childLin.addView(rowNumber);
        childLin.addView(xValues);
        childLin.addView(yValues);
        childLin.addView(btnLin);
        //Insert at the index, shifting the rows below it down
        dynamicLinLayout.addView(childLin,index);

        //After adding the item it re arranges the rows accordingly
        rearrangeRowNumbers();

        //Update the row to show how much data entries
        int initialRow=dynamicLinLayout.getChildCount();
        rows.setText(String.valueOf(initialRow));

        //  Re apply the click listener
        for(int i=0;i<dynamicLinLayout.getChildCount();i++){//Count again so that the new row is also included
            int countCopy=i;
            upImageButton.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addViewOnTop(countCopy);}});

            downImageButton.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addViewBelow(countCopy);}});

            deleteImageButton.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteRow(countCopy);}});
        }

    }
    /**
     * Inserts a blank row at index+1, directly under the row whose down button was tapped.
     * Example: tapping down on row 2 (index 1) inserts at index 2 labelled 3, and the old row 3
     * moves to index 3 and is relabelled 4. On the last row, index+1 equals the list size, so the
     * row is appended.
     */
    public void addViewBelow(int index){//Index is the index of the original clicked button.
        //REFERS TO THE POSITION
        LinearLayout childLin=new LinearLayout(this);
        childLin.setOrientation(LinearLayout.HORIZONTAL);
        childLin.setPadding(0,0,0,100);
        TextView rowNumber=new TextView(this);
        rowNumber.setText(String.valueOf((index+1)+1));
        rowNumber.setPadding(0,0,12,0);
        rowNumber.setTextSize(18f);
        rowNumberArray.add(index+1,rowNumber);

        EditText xValues =new EditText(this);
        xEditTextInputArray.add(index+1, xValues);
        xValues.setLayoutParams(linLayoutParams);
        xValues.setTextSize(20f);
        linLayoutParams.weight=1;
        xValues.setImeOptions((EditorInfo.IME_FLAG_NO_EXTRACT_UI));//Disbles the editor thing on smaller devices
        xValues.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        xValues.setGravity(Gravity.CENTER_HORIZONTAL);

        EditText yValues =new EditText(this);
        yEditTextInputArray.add(index+1, yValues);
        yValues.setLayoutParams(linLayoutParams);
        yValues.setTextSize(20f);
        linLayoutParams.weight=1;
        yValues.setImeOptions((EditorInfo.IME_FLAG_NO_EXTRACT_UI));  //Disbles the editor thing on smaller devices
        yValues.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);//Signed decimal numbers
        yValues.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout imbBtnLin=new LinearLayout(this);
        imbBtnLin.setOrientation(LinearLayout.VERTICAL);

        LinearLayout btnLin=new LinearLayout(this);
        btnLin.setOrientation(LinearLayout.HORIZONTAL);
        btnLin.setPadding(16,0,0,0);
        btnLin.setGravity(Gravity.CENTER);

        imbBtnLin.setPadding(0,0,20,0);
        ImageButton upButton=new ImageButton(this);
        ImageButton downButton=new ImageButton(this);
        ImageButton deleteButton=new ImageButton(this);
        // The buttons go in at index+1 like the other list entries, so the rebinding loop below
        // pairs each button with its own row.
        upImageButton.add(index+1,upButton);
        downImageButton.add(index+1,downButton);
        deleteImageButton.add(index+1,deleteButton);

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(80,80);
        layoutParams.weight=1;
        upButton.setBackgroundResource(R.drawable.up_arrow);
        upButton.setLayoutParams(layoutParams);
        downButton.setBackgroundResource(R.drawable.down_arrow);
        downButton.setLayoutParams(layoutParams);
        deleteButton.setBackgroundResource(R.drawable.remove_button);
        deleteButton.setLayoutParams(layoutParams);
        imbBtnLin.addView(upButton);
        imbBtnLin.addView(downButton);
        btnLin.addView(imbBtnLin);//Add the arrow buttons first
        btnLin.addView(deleteButton);//Then the delete button

        childLin.addView(rowNumber);
        childLin.addView(xValues);
        childLin.addView(yValues);
        childLin.addView(btnLin);
        // The layout position must equal the list position used above, so child i and entry i of
        // every list remain the same row.
        dynamicLinLayout.addView(childLin,index+1);

        //After adding the item it re arranges the rows accordingly
        rearrangeRowNumbers();

        //Update the row to show how much data entries
        int initialRow=dynamicLinLayout.getChildCount();
        rows.setText(String.valueOf(initialRow));

        //Re apply the click listener
        for(int i=0;i<dynamicLinLayout.getChildCount();i++){
            int countCopy=i;
            upImageButton.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addViewOnTop(countCopy);}});

            downImageButton.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addViewBelow(countCopy);}});

            deleteImageButton.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteRow(countCopy);}});
        }


    }

    /**
     * Relabels rows 1 to n by child position. It depends on rowNumberArray holding at least as
     * many entries as the layout has children, in the same order.
     */
    public void rearrangeRowNumbers(){
        for(int i=0;i<dynamicLinLayout.getChildCount();i++){
            rowNumberArray.get(i).setText(String.valueOf(i+1));
        }
    }
    /**
     * Saves the typed cell text so the rows survive recreation such as rotation; the rows are
     * built in code, so the new activity starts with none. Nothing is stored when there are no
     * rows, so on restore Bundle.getInt returns its default of 0 and the restore step is skipped.
     */
    protected void onSaveInstanceState(Bundle outState) {//Saving state
        super.onSaveInstanceState(outState);

        int rowNumber=dynamicLinLayout.getChildCount();
        String[] xColumn=new String[rowNumber];
        String[]  yColumn=new String[rowNumber];
        if (rowNumber>0){
            outState.putInt("rowNumber", rowNumber);//Saving the row number

            for (int i = 0; i < rowNumber; i++) {
                // A blank cell is saved as a null entry and restored as an empty cell.
                if(TextUtils.isEmpty(xEditTextInputArray.get(i).getText())){
                    xColumn[i]=null;
                }else {
                    xColumn[i] = xEditTextInputArray.get(i).getText().toString();
                }
            }
            for (int i = 0; i < rowNumber; i++) {
                if(TextUtils.isEmpty(yEditTextInputArray.get(i).getText())){
                    yColumn[i]=null;
                }else {
                    yColumn[i] = yEditTextInputArray.get(i).getText().toString();
                }
            }
            outState.putStringArray("columnX", xColumn);
            outState.putStringArray("columnY", yColumn);
        }
    }
    /**
     * Rebuilds the rows with setLayout and refills them. A value that matches the signed number
     * pattern and equals its own int conversion is shown without its fraction: 7.00 becomes 7 and
     * -3.0 becomes -3, while 2.5 stays 2.5. Anything else is restored exactly as typed, and null
     * entries leave the cell empty.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {//Restoring state
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.getInt("rowNumber")>0){
            setLayout(savedInstanceState.getInt("rowNumber"));
            String xColumnSaved[] = savedInstanceState.getStringArray("columnX");//Getting the saved data
            String yColumnSaved[] = savedInstanceState.getStringArray("columnY");//and putting it back into the recreated rows
            // The loops run to the list sizes. These equal the saved count because the recreated
            // activity has no rows before setLayout runs.
            for (int j = 0; j < xEditTextInputArray.size(); j++) {
                if(xColumnSaved[j]!=null) {
                    if (xColumnSaved[j].matches("(-?\\d+\\.\\d+)|(-?\\d+)") && Double.valueOf(xColumnSaved[j]).intValue() == Double.parseDouble(xColumnSaved[j])) {
                        xEditTextInputArray.get(j).setText(String.valueOf(Double.valueOf(xColumnSaved[j]).intValue()));
                    }else{xEditTextInputArray.get(j).setText(xColumnSaved[j]);}}
            }
            for (int j = 0; j < yEditTextInputArray.size(); j++) {
                if(yColumnSaved[j]!=null) {
                    if (yColumnSaved[j].matches("(-?\\d+\\.\\d+)|(-?\\d+)") && Double.valueOf(yColumnSaved[j]).intValue() == Double.parseDouble(yColumnSaved[j])) {
                        yEditTextInputArray.get(j).setText(String.valueOf(Double.valueOf(yColumnSaved[j]).intValue()));
                    }else{yEditTextInputArray.get(j).setText(yColumnSaved[j]);}}
            }
        }
    }
    /**
     * Handles drawer menu taps by item id. Each case starts an outside intent or one of the helper
     * methods below, and returning true marks every tap as handled.
     */
    protected void setNavigationMenu() {
        nav.setItemIconTintList(null);//Allow the icons to maintain their colours
        nav.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.moreApps:
                       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                       break;
                    case R.id.Ratings:
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            // The rating item first tries the store app's market scheme, then
                            // falls back to the web store page when no app handles that scheme.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        break;

                    case  R.id.facebook:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.facebook.com/example.page")));
                        break;

                    case R.id.inviteFriends:
                        invite();
                        break;

                    case R.id.requestfeed:
                        sendEmail();
                        break;
                    case R.id.fantasyKnightNavMenu:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.fantasyknight")));
                        //Track when the link has been clicked.this is to avoid the fantasy knight dialog pop up from appearing
                        SharedPreferences.Editor editor=preferences.edit();
                        // This case writes HasClickedLink through the shared preferences field, so
                        // the value lands in whichever file that field last pointed at.
                        editor.putBoolean("HasClickedLink",true);
                        editor.apply();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Makes the status bar transparent while the drawer slides and restores the app bar colour
     * once the drawer closes. The opened and state-change callbacks do nothing.
     */
    public void setDrawerLayout() {
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.appBarColour));//Back to the original colour after left
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does back leave the
        // activity.
        if(drawerLayout.isDrawerOpen(GravityCompat.START)){// Close the nav drawer
            drawerLayout.closeDrawer(GravityCompat.START);
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Binds every view field from the layout. The drawer toggle is built on the support action bar
     * set by toolbarInitialize, added as a drawer listener so its indicator follows the drawer,
     * and synced to the drawer's current state.
     */
    public  void initializeObjects(){
        nav=findViewById(R.id.nav);//Takes in the nav view from the the class
        drawerLayout=findViewById(R.id.DrawerLayout);//Identify the base layout for nav view
        toggle=new ActionBarDrawerToggle(MainActivity.this,drawerLayout,R.string.Open,R.string.Close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        spearman=findViewById(R.id.spearman);
        pearson=findViewById(R.id.pearson);
        kendallTau=findViewById(R.id.kendallTau);
        plot=findViewById(R.id.plot);
        savedSolutions=findViewById(R.id.solu);
        rows=findViewById(R.id.rowsInput);
        dynamicLinLayout=findViewById(R.id.dynamicLin);
        setLayoutButton=findViewById(R.id.setLayoutButton);
        saveInput=findViewById(R.id.saveInput);
        loadInput=findViewById(R.id.loadInput);
        title=findViewById(R.id.editTextTitle);//Title input
        xyTitle=findViewById(R.id.xyTitle);
        clearX=findViewById(R.id.clearX);
        clearY=findViewById(R.id.clearY);
        relAdLayout=findViewById(R.id.main_ad_rel_layout);
        regressionLine=findViewById(R.id.regressionLine);//For the premium user
        navRelFantasyKnight=findViewById(R.id.navRelFantasyKnight);//For tracking the link
    }

    /**
     * Installs the custom toolbar as the action bar and shows the home button, which
     * onOptionsItemSelected routes to the drawer toggle.
     */
    public void toolbarInitialize(){
        toolbar=findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Correlation");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    //Sets up the click listeners of the calculation, save, load and clear buttons
    public void click(){

        // Every calculation button runs the same check. It needs at least two rows, then walks the
        // rows in order and stops at the first row with an empty cell (empty message) or with text
        // that is not an optional minus sign, digits, and an optional point with digits on both
        // sides (invalid message). Example: 12 and -0.5 pass, while .5, 5. and 1e3 fail. Valid
        // text is sent unchanged under xColumn and yColumn. With fewer than two rows, the tap does
        // nothing.
        spearman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int number=dynamicLinLayout.getChildCount();
                if(number>1) {//More than one row
                    String xColumnSend[] = new String[number];
                    String yColumnSend[] = new String[number];
                    boolean  isEmpty = false;
                    boolean isValidInput = true;
                    // Because the loop stops at the first problem row, an empty cell after an
                    // invalid one reports the invalid message. A break leaves later array slots
                    // null, but no intent is sent in that case.
                    for (int i = 0; i < number; i++) {
                        if(TextUtils.isEmpty(xEditTextInputArray.get(i).getText())||TextUtils.isEmpty(yEditTextInputArray.get(i).getText())){
                            isEmpty = true;
                            isValidInput = true;
                            break;
                        }else if(!xEditTextInputArray.get(i).getText().toString().matches("(-?\\d+\\.\\d+)|(-?\\d+)")||
                                !yEditTextInputArray.get(i).getText().toString().matches("(-?\\d+\\.\\d+)|(-?\\d+)")) {
                            isValidInput=false;
                            break;
                        }else {
                            xColumnSend[i] = xEditTextInputArray.get(i).getText().toString();
                            yColumnSend[i] = yEditTextInputArray.get(i).getText().toString();
                        }
                    }
                    if (isEmpty==true) {
                        Toast.makeText(MainActivity.this, "One or more inputs are " +
                                "empty", Toast.LENGTH_LONG).show();
                    } else if(isValidInput==false) {
                        Toast.makeText(MainActivity.this,"You have one or more " +
                                "invalid inputs",Toast.LENGTH_LONG).show();
                    }else {
                        Intent in = new Intent(MainActivity.this, SpearmanSolution.class);
                        in.putExtra("xColumn", xColumnSend);
                        in.putExtra("yColumn", yColumnSend);
                        startActivity(in);
                    }
                }

            }
        });

        plot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int number=dynamicLinLayout.getChildCount();
                if(number>1) {//More than one row
                    String xColumnSend[] = new String[number];
                    String yColumnSend[] = new String[number];
                    boolean  isEmpty = false;
                    boolean isValidInput = true;
                    for (int i = 0; i < number; i++) {
                        if(TextUtils.isEmpty(xEditTextInputArray.get(i).getText())||TextUtils.isEmpty(yEditTextInputArray.get(i).getText())){
                            isEmpty = true;
                            isValidInput = true;//Just want to change the value to true so that it gets to the next output and if/else statement
                            break;//EXIT THE FOR LOOP
                        }else if(!xEditTextInputArray.get(i).getText().toString().matches("(-?\\d+\\.\\d+)|(-?\\d+)")||
                                !yEditTextInputArray.get(i).getText().toString().matches("(-?\\d+\\.\\d+)|(-?\\d+)")) {
                            isValidInput=false;
                            break;
                        }else {
                            xColumnSend[i] = xEditTextInputArray.get(i).getText().toString();
                            yColumnSend[i] = yEditTextInputArray.get(i).getText().toString();
                        }
                    }
                    if (isEmpty==true) {
                        Toast.makeText(MainActivity.this, "One or more inputs are " +
                                "empty", Toast.LENGTH_LONG).show();
                    } else if(isValidInput==false) {
                        Toast.makeText(MainActivity.this,"You have one or more " +
                                "invalid inputs",Toast.LENGTH_LONG).show();
                    }else {
                        Intent in = new Intent(MainActivity.this, ScatterChart.class);
                        in.putExtra("xColumn", xColumnSend);
                        in.putExtra("yColumn", yColumnSend);
                        // The plot also receives the title text, which may be empty, as its chart
                        // description.
                        in.putExtra("description",title.getText().toString());//The title is sent as the chart description
                        startActivity(in);
                    }
                }
            }
        });

        // This listener is replaced by the one set on the same button further down, which opens
        // the list expecting a result.
        savedSolutions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(MainActivity.this, DatabaseListActivity.class);
                startActivity(in);
            }
        });

        pearson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pearson, regression and Kendall tau run the same row checks, but only for
                // premium users; everyone else gets the purchase dialog.
                if(isPremium) {
                    int number = dynamicLinLayout.getChildCount();
                    if (number > 1) {//More than one row
                        String xColumnSend[] = new String[number];
                        String yColumnSend[] = new String[number];
                        boolean isEmpty = false;
                        boolean isValidInput = true;
                        for (int i = 0; i < number; i++) {
                            if (TextUtils.isEmpty(xEditTextInputArray.get(i).getText()) || TextUtils.isEmpty(yEditTextInputArray.get(i).getText())) {
                                isEmpty = true;
                                isValidInput = true;//Just want to change the value to true so that it gets to the next output and if/else statement
                                break;//EXIT THE FOR LOOP
                            } else if (!xEditTextInputArray.get(i).getText().toString().matches("(-?\\d+\\.\\d+)|(-?\\d+)") ||
                                    !yEditTextInputArray.get(i).getText().toString().matches("(-?\\d+\\.\\d+)|(-?\\d+)")) {
                                isValidInput = false;
                                break;
                            } else {
                                xColumnSend[i] = xEditTextInputArray.get(i).getText().toString();
                                yColumnSend[i] = yEditTextInputArray.get(i).getText().toString();
                            }
                        }
                        if (isEmpty == true) {
                            Toast.makeText(MainActivity.this, "One or more inputs are " +
                                    "empty", Toast.LENGTH_LONG).show();
                        } else if (isValidInput == false) {
                            Toast.makeText(MainActivity.this, "You have one or more " +
                                    "invalid inputs", Toast.LENGTH_LONG).show();
                        } else {
                            Intent in = new Intent(MainActivity.this, PearsonCorrelation.class);
                            in.putExtra("xColumn", xColumnSend);
                            in.putExtra("yColumn", yColumnSend);
                            startActivity(in);
                        }
                    }
                }else{
                    buyAppLayout();

                }
            }
        });

        saveInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving reuses the row checks with different messages and also needs a title.
                // Unlike the calculation buttons, it explains to the user when there are fewer
                // than two rows.
                int number=dynamicLinLayout.getChildCount();
                if(number>1) {//More than one row
                    String xColumnSend[] = new String[number];
                    String yColumnSend[] = new String[number];
                    boolean  isEmpty = false;
                    boolean isValidInput = true;
                    for (int i = 0; i < number; i++) {
                        if(TextUtils.isEmpty(xEditTextInputArray.get(i).getText())||TextUtils.isEmpty(yEditTextInputArray.get(i).getText())){
                            isEmpty = true;
                            isValidInput = true;
                            break;
                        }else if(!xEditTextInputArray.get(i).getText().toString().matches("(-?\\d+\\.\\d+)|(-?\\d+)")||
                                !yEditTextInputArray.get(i).getText().toString().matches("(-?\\d+\\.\\d+)|(-?\\d+)")) {
                            isValidInput=false;
                            break;
                        }else {
                            xColumnSend[i] = xEditTextInputArray.get(i).getText().toString();
                            yColumnSend[i] = yEditTextInputArray.get(i).getText().toString();
                        }
                    }
                    if (isEmpty==true) {
                        Toast.makeText(MainActivity.this, "Fill in all " +
                                "inputs", Toast.LENGTH_LONG).show();
                    } else if(isValidInput==false) {
                        Toast.makeText(MainActivity.this,"Some inputs are not " +
                                "numbers",Toast.LENGTH_LONG).show();
                    }else {
                        if(TextUtils.isEmpty(title.getText())){
                            Toast.makeText(MainActivity.this,"Fill in the Title " +
                                    "of the correlation",Toast.LENGTH_LONG).show();
                        }else{
                            DBHandler dbHandler=new DBHandler(MainActivity.this);
                            // Entries bundles the count, title and both columns. The boolean
                            // result picks the toast, and the failure text points the user at a
                            // reused title.
                            if(dbHandler.addDataInputEntries(new Entries(number,title.getText().toString(),xColumnSend,yColumnSend))){
                                Toast.makeText(MainActivity.this,"Saved Successfully",Toast.LENGTH_LONG).show();
                            }else{
                                Toast.makeText(MainActivity.this,"Save FAILED...Ensure that you have not" +
                                        " used the same title more than once",Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                }else{
                    Toast.makeText(MainActivity.this,"You need more than one row in order to save",Toast.LENGTH_LONG).show();
                }
            }
        });

        loadInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loads the entry at the cursor's last position, rebuilds that many rows and fills
                // them from the two stored JSON columns. The cursor is closed in both branches.
                // The fill loop needs each decoded list to hold at least RowNumber entries.
                ArrayList<String> saveXArray=new ArrayList<>();
                ArrayList<String> saveYArray=new ArrayList<>();
                DBHandler dbHandler=new DBHandler(MainActivity.this);
                Entries entries=new Entries();
                Cursor cursor=dbHandler.getDataInputs();
                if(cursor.getCount()>0){
                    // moveToLast selects the final row of whatever order getDataInputs returns.
                    cursor.moveToLast();
                    String rowNumber=cursor.getString(cursor.getColumnIndexOrThrow("RowNumber"));
                    String title1=cursor.getString(cursor.getColumnIndexOrThrow("Title"));
                    String xColumnSaved=cursor.getString(cursor.getColumnIndexOrThrow("DataArrayX"));
                    saveXArray=entries.convertJsonToArray(xColumnSaved,"DataArrayX");
                    String yColumnSaved=cursor.getString(cursor.getColumnIndexOrThrow("DataArrayY"));
                    saveYArray=entries.convertJsonToArray(yColumnSaved,"DataArrayY");
                    cursor.close();
                    // RowNumber is read as text and parsed back to an int for setLayout. The
                    // row-count field is set after setLayout so it shows the loaded count.
                    int internalRowNumber=Integer.parseInt(rowNumber);
                    setLayout(internalRowNumber);
                    title.setText(title1);
                    rows.setText(rowNumber);
                    for(int i=0;i<Integer.parseInt(rowNumber);i++){
                        xEditTextInputArray.get(i).setText(saveXArray.get(i));
                        yEditTextInputArray.get(i).setText(saveYArray.get(i));
                    }
                    Toast.makeText(MainActivity.this,"Load Successful",Toast.LENGTH_LONG).show();
                }else{
                    cursor.close();
                    Toast.makeText(MainActivity.this,"Nothing Saved Yet",Toast.LENGTH_LONG).show();
                }

            }
        });

        savedSolutions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(MainActivity.this,DatabaseListActivity.class);
                // onActivityResult matches request code 33 to rebuild the rows from the extras the
                // list returns.
                startActivityForResult(in,33);//33 is just a code identifier
            }
        });

        clearX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the text of each X cell and keeps the rows; the Y button below does
                // the same for the Y cells.
                for(int i=0;i<dynamicLinLayout.getChildCount();i++){
                    xEditTextInputArray.get(i).getText().clear();
                }
            }
        });

        clearY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(int i=0;i<dynamicLinLayout.getChildCount();i++){
                    yEditTextInputArray.get(i).getText().clear();
                }
            }
        });

        regressionLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isPremium) {
                    int number = dynamicLinLayout.getChildCount();
                    if (number > 1) {//More than one row
                        String xColumnSend[] = new String[number];
                        String yColumnSend[] = new String[number];
                        boolean isEmpty = false;
                        boolean isValidInput = true;
                        for (int i = 0; i < number; i++) {
                            if (TextUtils.isEmpty(xEditTextInputArray.get(i).getText()) || TextUtils.isEmpty(yEditTextInputArray.get(i).getText())) {
                                isEmpty = true;
                                isValidInput = true;//Just want to change the value to true so that it gets to the next output and if/else statement
                                break;//EXIT THE FOR LOOP
                            } else if (!xEditTextInputArray.get(i).getText().toString().matches("(-?\\d+\\.\\d+)|(-?\\d+)") ||
                                    !yEditTextInputArray.get(i).getText().toString().matches("(-?\\d+\\.\\d+)|(-?\\d+)")) {
                                isValidInput = false;
                                break;
                            } else {
                                xColumnSend[i] = xEditTextInputArray.get(i).getText().toString();
                                yColumnSend[i] = yEditTextInputArray.get(i).getText().toString();
                            }
                        }
                        if (isEmpty == true) {
                            Toast.makeText(MainActivity.this, "One or more inputs are " +
                                    "empty", Toast.LENGTH_LONG).show();
                        } else if (isValidInput == false) {
                            Toast.makeText(MainActivity.this, "You have one or more " +
                                    "invalid inputs", Toast.LENGTH_LONG).show();
                        } else {
                            Intent in = new Intent(MainActivity.this, Regression.class);
                            in.putExtra("xColumn", xColumnSend);
                            in.putExtra("yColumn", yColumnSend);
                            startActivity(in);
                        }
                    }
                }else{
                    buyAppLayout();
                }
            }
        });

        kendallTau .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isPremium) {
                    int number = dynamicLinLayout.getChildCount();
                    if (number > 1) {//More than one row
                        String xColumnSend[] = new String[number];
                        String yColumnSend[] = new String[number];
                        boolean isEmpty = false;
                        boolean isValidInput = true;
                        for (int i = 0; i < number; i++) {
                            if (TextUtils.isEmpty(xEditTextInputArray.get(i).getText()) || TextUtils.isEmpty(yEditTextInputArray.get(i).getText())) {
                                isEmpty = true;
                                isValidInput = true;//Just want to change the value to true so that it gets to the next output and if/else statement
                                break;//EXIT THE FOR LOOP
                            } else if (!xEditTextInputArray.get(i).getText().toString().matches("(-?\\d+\\.\\d+)|(-?\\d+)") ||
                                    !yEditTextInputArray.get(i).getText().toString().matches("(-?\\d+\\.\\d+)|(-?\\d+)")) {
                                isValidInput = false;
                                break;
                            } else {
                                xColumnSend[i] = xEditTextInputArray.get(i).getText().toString();
                                yColumnSend[i] = yEditTextInputArray.get(i).getText().toString();
                            }
                        }
                        if (isEmpty == true) {
                            Toast.makeText(MainActivity.this, "One or more inputs are " +
                                    "empty", Toast.LENGTH_LONG).show();
                        } else if (isValidInput == false) {
                            Toast.makeText(MainActivity.this, "You have one or more " +
                                    "invalid inputs", Toast.LENGTH_LONG).show();
                        } else {
                            Intent in = new Intent(MainActivity.this, KendallTau.class);
                            in.putExtra("xColumn", xColumnSend);
                            in.putExtra("yColumn", yColumnSend);
                            startActivity(in);
                        }
                    }
                }else{
                    buyAppLayout();
                }
            }
        });

    }
    /**
     * Shows the upgrade dialog. The buy button starts an in-app purchase, the paid-version button
     * opens the premium package's store page, and the dialog stays open after either one. The
     * promotion button points the preferences field at the FantasyKnight file before recording the
     * click.
     */
    public void buyAppLayout(){
        View view=LayoutInflater.from(MainActivity.this).inflate(R.layout.buy_app,null);
        AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
        builder.setView(view);
        AlertDialog alertDialog=builder.create();

        Button cancel=view.findViewById(R.id.cancelButton);
        Button buyButton=view.findViewById(R.id.buyButton);
        Button fantasyKnight=view.findViewById(R.id.fantasyknight);
        Button cancelPaidVersion=view.findViewById(R.id.cancelPaidVersionButton);
        Button getPaidVersion=view.findViewById(R.id.getPaidVersionButton);

        alertDialog.show();
        cancelPaidVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        getPaidVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.me.correlation_premium")));
            }
        });
        fantasyKnight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.fantasyknight")));
                //Track when the link has been clicked.this is to avoid the fantasy knight dialog pop up from appearing
                preferences=getSharedPreferences("FantasyKnight",MODE_PRIVATE);
                SharedPreferences.Editor editor=preferences.edit();
                editor.putBoolean("HasClickedLink",true);
                editor.apply();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new client in startBillingConnection. That client replaces the
                // billingClient field, which the purchase listener then uses for acknowledgements.
                startBillingConnection();
            }
        });

    }

    /**
     * Lets the drawer toggle handle the home button first, so tapping it opens or closes the
     * drawer. Other items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(toggle.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers only apps that handle mailto, because ACTION_SENDTO matches on that data URI, with
     * the support address in EXTRA_EMAIL and an empty subject and body. The try block turns a
     * missing email app into a short toast.
     */
    protected void sendEmail() {
        Log.i("Send email", "");

        String[] TO = {"support@example.com"};
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));

        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        try {
            startActivity(Intent.createChooser(emailIntent, "Feedback/Make a request..."));
            Log.i("Email sent...", "");
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(MainActivity.this,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds an invite text with the store link for this app's package name, which follows
     * whatever package this build is installed as. It offers the text to apps handling smsto
     * through a chooser, with the launcher icon's resource URI as EXTRA_STREAM, and shows a toast
     * if no app can take it.
     */
    public void invite() {
        Uri uri = Uri.parse("android.resource://" + getPackageName()
                + "/drawable/ic_launcher");
        StringBuilder sms=new StringBuilder();
        sms.append("Hey,try this awesome PREMIUM math app!.It's find the correlation" +
                " between data elements and draws scattered plots ");
        sms.append("\n").append("https://play.google.com/store/apps/details?id=" + getPackageName());
        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("smsto:"));
            intent.putExtra(Intent.EXTRA_TEXT, sms.toString());
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(Intent.createChooser(intent, "Send via"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }

        }
    }





    /**
     * Handles only request code 33 with RESULT_OK. The fill loop needs the X and Y lists to hold
     * at least row entries each. Example: row 4 rebuilds four rows, sets the title and the row
     * field, then copies four values into each column.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if(requestCode==33){//This is just the identifier for the saveSolution code
                // The default of 0 makes a result without the row extra count as a failed load.
                int rowSet=data.getIntExtra("row",0);
                if(rowSet>0){
                    String title1=data.getStringExtra("title");//Getting the title
                    ArrayList<String>xArray=data.getStringArrayListExtra("inputX");
                    ArrayList<String>yArray=data.getStringArrayListExtra("inputY");
                    setLayout(rowSet);
                    title.setText(title1);
                    rows.setText(String.valueOf(rowSet));
                    for(int i=0;i<rowSet;i++){
                        xEditTextInputArray.get(i).setText(xArray.get(i));
                        yEditTextInputArray.get(i).setText(yArray.get(i));
                    }
                    Toast.makeText(MainActivity.this,"Load Successful",Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(MainActivity.this,"Load Failed",Toast.LENGTH_LONG).show();
                }

            }
        }
    }
}
