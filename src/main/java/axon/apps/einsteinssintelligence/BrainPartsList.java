/*
 * Shows a fixed list of seventeen life-story topics and opens BrainViewer for the tapped topic,
 * passing an HTML asset path, the title, a click count and the premium flag. In free mode it also
 * runs interstitial ads on a click-counted cycle, renders a banner and shows an unlock-premium
 * panel that leads to Premium. The header button opens Brain_settings. The premium flag arrives as
 * an intent extra in onCreate and is kept in a static field, which onRestart and onResume check
 * again to hide the ad and upsell views. Interstitial state lives in two flags shared by the click
 * listener, onRestart and the ad listener.
 */
package axon.apps.einsteinssintelligence;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import axon.apps.einsteinssintelligence.ad.axonAdManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class BrainPartsList extends Activity {

    /* AdMob web view */
    private AdView adView;

    private InterstitialAd interstitial;
    /**
     * Static, so every instance of this activity shares one value; onRestart and onResume read it
     * to decide whether to hide the banner and the unlock panel.
     */
    public static Boolean isPremium;
    private axonAdManager AxonAdManager;

    public LinearLayout unlockPremium;

    /**
     * Set only by the listener that displayInterstitial installs, once a load finishes. It is
     * cleared together with isInterstitialShow when a new load starts after twelve clicks.
     */
    public Boolean isInterstitialLoaded;
    /**
     * Keeps each loaded ad to at most one showing, whether the show comes from a list tap or from
     * onRestart.
     */
    public Boolean isInterstitialShow;

    /**
     * Counts list taps since the last interstitial reload. It runs from 1 to 12, drops back to 0
     * on the twelfth tap, and is also passed to BrainViewer.
     */
    public Integer totalClicks;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_brain_parts_list);
        /* App ad tracking parameters */
        this.isInterstitialLoaded = false;
        this.isInterstitialShow   = false;

        Bundle b = getIntent().getExtras();
        // Bundle.getBoolean returns false when the extra is absent, so a missing flag means free
        // mode.
        isPremium = b.getBoolean("isPremium");

        this.AxonAdManager = new axonAdManager();
        final AdRequest adRequest = this.AxonAdManager.getAdRequestInstance();
        /* End ad tracking parameters */

        if (!isPremium) {
            // The interstitial is created only in free mode. In premium mode it stays null, and
            // onRestart never touches it because isInterstitialLoaded then stays false.
            this.interstitial = new InterstitialAd(this);

            /* Get the interstitial ad unit */
            this.interstitial.setAdUnitId(this.AxonAdManager.getAdUnit(1));
            // The ad is not shown here; displayInterstitial only attaches the listener that marks
            // it loaded. Showing waits for a later tap or restart.
            this.interstitial.loadAd(adRequest);

            /* Initiate the interstitial ad */
            this.displayInterstitial();
        }

        /* Declare the view objects */
        this.unlockPremium = (LinearLayout)findViewById(R.id.unlock_premium);
        // Hidden by default and made visible further down only in free mode, so premium users
        // never see the panel.
        this.unlockPremium.setVisibility(View.GONE);

        /* Activity map definition */
        final Intent brainviewer = new Intent(getApplicationContext(), BrainViewer.class);

        // Item order sets the list position, and the position alone picks the asset page, so the
        // entry at position n must match file n.html.
        final List<AxListItems> axlistitems = new ArrayList<AxListItems>();

        axlistitems.add(new AxListItems("Albert Einstein",""));
        axlistitems.add(new AxListItems("Early life and education",""));
        axlistitems.add(new AxListItems("Marriages and children",""));
        axlistitems.add(new AxListItems("Patent office",""));
        axlistitems.add(new AxListItems("Academic career",""));
        axlistitems.add(new AxListItems("1921–1922: Travels abroad",""));
        axlistitems.add(new AxListItems("1930–1931: Travel to U.S.",""));
        axlistitems.add(new AxListItems("1933: Emigration to U.S.",""));
        axlistitems.add(new AxListItems("Refugee status",""));
        axlistitems.add(new AxListItems("Resident scholar at the Institute",""));
        axlistitems.add(new AxListItems("The Manhattan Project",""));
        axlistitems.add(new AxListItems("US citizenship",""));
        axlistitems.add(new AxListItems("Supporter of civil rights",""));
        axlistitems.add(new AxListItems("Assisting Zionist causes",""));
        axlistitems.add(new AxListItems("Love of music",""));
        axlistitems.add(new AxListItems("Political and religious views",""));
        axlistitems.add(new AxListItems("Death",""));


        final ListView mainlist = (ListView) findViewById(R.id.mainlist);
        mainlist.setAdapter(new AxListAdapter(this, axlistitems));

        mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // totalClicks is set to 0 at the end of onCreate, which finishes before any tap
                // can be delivered.
                totalClicks = totalClicks + 1;

                AxListItems item = axlistitems.get(position);
                String itemString = item.getItemString();


                // Open the HTML page matching the selected position
                String targetview = "file:///android_asset/ae/life/"+position+".html";
                brainviewer.putExtra("target",targetview);
                brainviewer.putExtra("title", itemString);
                brainviewer.putExtra("totalcliks", totalClicks);
                brainviewer.putExtra("isPremium", isPremium);

                startActivity(brainviewer);

                if (!isPremium) {
                    // Shows the ad only if it has loaded and has not yet been shown in this cycle;
                    // taps before the load completes just open the page.
                    if (isInterstitialLoaded && !isInterstitialShow) {
                        isInterstitialShow = true;
                        interstitial.show();
                    }

                    // Twelve taps end a cycle: the counter resets, both flags clear, a fresh ad is
                    // requested and the load listener is attached again. The show check above runs
                    // first, so the twelfth tap can still show the old ad before the reload.
                    if (totalClicks == 12) {
                        totalClicks = 0;

                        isInterstitialLoaded = isInterstitialShow = false;
                        interstitial.loadAd(adRequest);

                        displayInterstitial();
                    }
                }
            }
        });

        // Set after the listener is attached but before any tap arrives; the listener reads and
        // increments it.
        this.totalClicks = 0;

        /* Render the ad banner if in free mode and attach the purchase listener */
        if (!isPremium) {
            /* Render the ad banner */
            this.AxonAdManager.renderBannerAd(this, findViewById(R.id.admoblist), this.AxonAdManager.getAdUnit(3));

            /* Initialize free mode components */
            this.unlockPremium.setVisibility(View.VISIBLE);

            ((Button) findViewById(R.id.unlock_premium_button)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle params = new Bundle();
                        params.putString("action_name", "Buy Remove Ads");
                        // mFirebaseAnalytics is assigned at the end of onCreate; click handlers
                        // run later, so the field is set by the time this executes.
                        mFirebaseAnalytics.logEvent("Detail_btn__unlock_premium", params);

                        Intent premiumPanel = new Intent(getApplicationContext(), Premium.class);
                        premiumPanel.putExtra("isPremium", isPremium);
                        startActivity(premiumPanel);
                    }
                }
            );
        }

        /* Activity map definition */
        final Intent settings = new Intent(getApplicationContext(), Brain_settings.class);

        /* Settings action on header click */
        ((ImageButton) findViewById(R.id.imageButton1)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    params.putString("action_name", "Settings");
                    mFirebaseAnalytics.logEvent("Actionbar_btn__settings", params);

                    settings.putExtra("isPremium", isPremium);
                    startActivity(settings);
                }
            }
        );

        // Assigned last because nothing in onCreate logs directly; only the click handlers use the
        // field, and they run once tapped.
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Returning from BrainViewer or another child screen is a second chance to show a loaded
        // but unshown interstitial. In premium mode the loaded flag never becomes true, so the
        // null interstitial is never reached.
        if (this.isInterstitialLoaded && !this.isInterstitialShow) {
            this.isInterstitialShow = true;
            this.interstitial.show();
        }

        // The static flag may be true by now even if this screen started in free mode; the banner
        // container and the unlock panel are then hidden.
        if (isPremium) {
            /* Hide the admob container */
            this.AxonAdManager.setAdBannerVisibility(findViewById(R.id.admoblist), View.GONE);
        }

        if (this.unlockPremium != null) {
            if (isPremium) {
                /* Hide the unlock premium button */
                this.unlockPremium.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }

        // Same premium check as onRestart, repeated here because onResume also runs on first start
        // and after a pause without a stop.
        if (this.unlockPremium != null) {
            if (isPremium) {
                /* Hide the unlock premium button */
                this.unlockPremium.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }

        super.onDestroy();
    }

    /**
     * Replaces the interstitial's listener with one that only sets isInterstitialLoaded. It is
     * called after each loadAd so the flag follows the latest load, and it needs a non-null
     * interstitial, which exists only in free mode.
     */
    public void displayInterstitial() {
        interstitial.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                isInterstitialLoaded = true;
            }
        });
    }
}
