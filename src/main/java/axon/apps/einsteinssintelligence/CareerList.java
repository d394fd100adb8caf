/*
 * Shows a fixed list of scientific-career topics and opens each one in BrainViewer as a bundled
 * HTML asset chosen by its list position. The premium flag comes from the launching intent and
 * decides whether ads run. Without premium, an interstitial is loaded, a banner is rendered and an
 * unlock-premium panel is shown. The click handler, onRestart and the interstitial's load listener
 * share the flags isInterstitialLoaded and isInterstitialShow, so each loaded interstitial is
 * shown at most once, and the click counter triggers a fresh load every twelve taps.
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

public class CareerList extends Activity {
    /**
     * Static, so the value read in onCreate is shared by every instance of this activity and read
     * later by listeners and lifecycle callbacks.
     */
    public static Boolean isPremium;
    public LinearLayout unlockPremium;
    /**
     * Counts list taps since the last interstitial reload; it is forwarded to BrainViewer and
     * reset to zero on the twelfth tap.
     */
    public Integer totalClicks;
    /* Advertisments */
    private axonAdManager AxonAdManager;
    private InterstitialAd interstitial;
    private AdView adView;
    /**
     * isInterstitialLoaded is set by the ad listener when a load completes; isInterstitialShow
     * marks that the current load has already been displayed, so later taps do not show it again.
     */
    public Boolean isInterstitialLoaded, isInterstitialShow;

    /* Firebase [ */
    private FirebaseAnalytics mFirebaseAnalytics;
    /* ] Firebase */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_list);

        // Both flags start false so nothing is shown before the first load reports success.
        isInterstitialLoaded = isInterstitialShow = false;

        // Reads the premium flag the caller put in the intent; the rest of onCreate, the listeners
        // and the lifecycle callbacks all branch on it.
        isPremium = getIntent().getExtras().getBoolean("isPremium");

        AxonAdManager = new axonAdManager();
        AdRequest adRequest = AxonAdManager.getAdRequestInstance();

        if(!isPremium) {
            // Interstitial ad components
            interstitial = new InterstitialAd(this);

            interstitial.setAdUnitId(AxonAdManager.getAdUnit(1));
            interstitial.loadAd(adRequest);
            // Registers the load listener right after loadAd; the load reports back
            // asynchronously, so the listener is in place before onAdLoaded can fire.
            displayInterstitial();

        }

        /* Premium button */
        unlockPremium = (LinearLayout) findViewById(R.id.unlock_premium);
        // Hidden by default and made visible below only for non-premium users.
        unlockPremium.setVisibility(View.GONE);

        // One intent is reused for every tap; each putExtra below overwrites the previous tap's
        // values.
        final Intent brainviewer = new Intent(getApplicationContext(), BrainViewer.class);

        // The order here fixes which asset file each row opens, since the file name is the row
        // index.
        final List<AxListItems> axlistitems = new ArrayList<AxListItems>();

        axlistitems.add(new AxListItems("1905 \u2013 Annus Mirabilis papers", ""));
        axlistitems.add(new AxListItems("Thermodynamic fluctuations", ""));
        axlistitems.add(new AxListItems("General principles", ""));
        axlistitems.add(new AxListItems("Theory of relativity and E = mc\u00b2", ""));
        axlistitems.add(new AxListItems("Photons and energy quanta", ""));
        axlistitems.add(new AxListItems("Quantized atomic vibrations", ""));
        axlistitems.add(new AxListItems("Adiabatic principle and action-angle variables", ""));
        axlistitems.add(new AxListItems("Wave\u2013particle duality", ""));
        axlistitems.add(new AxListItems("Theory of critical opalescence", ""));
        axlistitems.add(new AxListItems("Zero-point energy", ""));
        axlistitems.add(new AxListItems("General relativity and the equivalence principle", ""));
        axlistitems.add(new AxListItems("Hole argument and Entwurf theory", ""));
        axlistitems.add(new AxListItems("Cosmology", ""));
        axlistitems.add(new AxListItems("Modern quantum theory", ""));
        axlistitems.add(new AxListItems("Bose\u2013Einstein statistics", ""));
        axlistitems.add(new AxListItems("Energy momentum pseudotensor", ""));
        axlistitems.add(new AxListItems("Unified field theory", ""));
        axlistitems.add(new AxListItems("Wormholes", ""));
        axlistitems.add(new AxListItems("Einstein\u2013Cartan theory", ""));
        axlistitems.add(new AxListItems("Equations of motion", ""));
        axlistitems.add(new AxListItems("Other investigations", ""));
        axlistitems.add(new AxListItems("Einstein\u2013de Haas experiment", ""));
        axlistitems.add(new AxListItems("Schr\u00f6dinger gas model", ""));
        axlistitems.add(new AxListItems("Einstein refrigerator", ""));
        axlistitems.add(new AxListItems("Bohr versus Einstein", ""));
        axlistitems.add(new AxListItems("Einstein\u2013Podolsky\u2013Rosen paradox", ""));
        axlistitems.add(new AxListItems("Non-scientific legacy", ""));
        axlistitems.add(new AxListItems("In popular culture", ""));

        ListView list = (ListView) findViewById(R.id.mainlist);
        AxListAdapter adapter = new AxListAdapter(this, axlistitems);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position,
                                    long id) {
                totalClicks += 1;
                final String itemValue = axlistitems.get(position).getItemString();
                // For example, tapping "Cosmology", the thirteenth row at position 12, loads
                // scientificcareer/12.html.
                final String target = "file:///android_asset/ae/scientificcareer/" + position + ".html";
                brainviewer.putExtra("target", target);
                brainviewer.putExtra("title", itemValue);
                brainviewer.putExtra("totalcliks", totalClicks);
                brainviewer.putExtra("isPremium", isPremium);
                // The viewer starts first; the interstitial, if ready and not yet shown for this
                // load, is shown right after.
                startActivity(brainviewer);

                if (!isPremium) {
                    // Shows the current load only once; later taps leave it alone until a reload
                    // clears isInterstitialShow.
                    if (isInterstitialLoaded && !isInterstitialShow) {
                        isInterstitialShow = true;
                        interstitial.show();
                    }

                    // Reload the interstitial every 12 clicks
                    if (totalClicks == 12) {
                        // On the twelfth tap the counter and both flags are cleared and a new ad
                        // is requested; it becomes showable only after onAdLoaded sets
                        // isInterstitialLoaded again, so at the earliest on the thirteenth tap.
                        totalClicks = 0;
                        isInterstitialShow = isInterstitialLoaded = false;
                        interstitial.loadAd(adRequest);
                        displayInterstitial();
                    }
                }

            }
        });

        // Set after the listener is attached but still inside onCreate, so it is zero before any
        // tap can increment it.
        totalClicks = 0;

        /* Admob [ */
        if (!isPremium) {
            // The banner uses ad unit index 3, while the interstitial uses index 1.
            AxonAdManager.renderBannerAd(this, findViewById(R.id.admoblist), AxonAdManager.getAdUnit(3));
            unlockPremium.setVisibility(View.VISIBLE);

            /* Unlock Premium */
            Button unlockPremiumButton = (Button) findViewById(R.id.unlock_premium_button);
            unlockPremiumButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bClick = new Bundle();
                    bClick.putString("action_name", "Buy Remove Ads");
                    // mFirebaseAnalytics is assigned at the end of onCreate, which finishes before
                    // any click can be delivered, so it is set when this runs.
                    mFirebaseAnalytics.logEvent("Detail_btn__unlock_premium", bClick);
                    Intent premiumPanel = new Intent(getApplicationContext(), Premium.class);
                    premiumPanel.putExtra("isPremium", isPremium);
                    startActivity(premiumPanel);
                }
            });
        }
        /* ] Admob */

        /* Settings | Legal */
        final Intent settings = new Intent(getApplicationContext(), Brain_settings.class);
        /* Settings icon */
        ImageButton settingsbutton = (ImageButton) findViewById(R.id.imageButton1);
        settingsbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /* Firebase Event */
                Bundle bClick = new Bundle();
                bClick.putString("action_name", "Settings");
                mFirebaseAnalytics.logEvent("Actionbar_btn__settings", bClick);
                settings.putExtra("isPremium", isPremium);
                startActivity(settings);
            }
        });
        /* ] Settings && Legal */

        /* Firebase [ */
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        /* ] firebase */
    }

    /**
     * Runs when the user comes back from a started activity such as BrainViewer; an interstitial
     * that finished loading while away and has not been shown is shown now.
     */
    @Override
    public void onRestart() {

        super.onRestart();
        if (isInterstitialLoaded && !isInterstitialShow) {
            isInterstitialShow = true;
            interstitial.show();
        }

        // Hides the banner and the unlock panel when isPremium is true at the time of return.
        if (isPremium) {
            AxonAdManager.setAdBannerVisibility(findViewById(R.id.admoblist), View.GONE);
        }
        if (unlockPremium != null && isPremium)
            unlockPremium.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Same premium check as in onRestart, repeated here because onResume also runs on the
        // first start, when onRestart does not.
        if(unlockPremium != null && isPremium)
            unlockPremium.setVisibility(View.GONE);

    }

    /**
     * Pauses the AdView.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Destroys the AdView.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Only records that a load succeeded; showing is left to the click handler and onRestart,
     * which check isInterstitialLoaded. It dereferences interstitial, so it is only called after
     * the interstitial has been created in the non-premium branch.
     */
    public void displayInterstitial() {

        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                isInterstitialLoaded = true;
            }

        });
    }

}
