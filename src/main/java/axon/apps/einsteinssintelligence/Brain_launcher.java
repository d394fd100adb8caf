/*
 * Entry screen with four buttons: one opens BrainPartsList, one opens CareerList, and two open
 * Brain_settings. Each passes the static premium flag as an extra and logs a Firebase Analytics
 * event. The activity creates an ad manager and a billing manager, initializes Mobile Ads only in
 * free mode, and releases the billing manager in onDestroy. onRestart hides the footer ad
 * container once the flag is true.
 */
package axon.apps.einsteinssintelligence;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import axon.apps.einsteinssintelligence.ad.axonAdManager;
import axon.apps.einsteinssintelligence.billing.axonBillingManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Brain_launcher extends Activity {

    /* AdMob web view */
    private AdView adView;

    /**
     * Static flag read in onCreate and at each button tap; its value at tap time, not at creation,
     * is copied into the child intent.
     */
    public static Boolean isPremium;

    private axonAdManager AxonAdManager;

    private axonBillingManager AxonBillingManager;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_brain_launcher);

        this.AxonAdManager     = new axonAdManager();
        // Created before the premium check below and released in onDestroy.
        this.AxonBillingManager = new axonBillingManager(this, true);

        // Mobile Ads is initialized only in free mode, before any child screen requests a banner
        // or interstitial.
        if (!isPremium) {
            MobileAds.initialize(getApplicationContext(), this.AxonAdManager.appId);
        }

        /* Activity map definition */
        final Intent brainparts = new Intent(getApplicationContext(), BrainPartsList.class);
        final Intent careerlist = new Intent(getApplicationContext(), CareerList.class);
        final Intent settings = new Intent(getApplicationContext(), Brain_settings.class);

        /* Personal life button click action */
        ((Button) findViewById(R.id.action_button)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle params = new Bundle();
                    params.putString("action_name", "Personel Life");
                    // mFirebaseAnalytics is assigned at the end of onCreate; this handler runs
                    // only after a tap, when the field is already set.
                    mFirebaseAnalytics.logEvent("Launcher_btn__personelLife", params);

                    brainparts.putExtra("isPremium", isPremium);
                    startActivity(brainparts);
                }
            }
        );

        /* Science life button click action */
        ((Button) findViewById(R.id.action_button2)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle params = new Bundle();
                    params.putString("action_name", "science Life");
                    mFirebaseAnalytics.logEvent("Launcher_btn__scienceLife", params);

                    careerlist.putExtra("isPremium", isPremium);
                    startActivity(careerlist);
                }
            }
        );

        /* Settings button click action */
        ((Button) findViewById(R.id.action_button3)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    params.putString("action_name", "Settings");
                    mFirebaseAnalytics.logEvent("Launcher_btn__settings", params);

                    settings.putExtra("isPremium", isPremium);
                    startActivity(settings);
                }
            }
        );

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

        // Assigned after the listeners are attached; they read the field only when tapped, which
        // happens after onCreate returns.
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onRestart() {
        // Hides the footer ad container when the screen comes back with the flag already true,
        // before handing off to the superclass.
        if (isPremium) {
            this.AxonAdManager.setAdBannerVisibility(findViewById(R.id.footerAdContainer), View.GONE);
        }

        super.onRestart();
    }

    @Override
    public void onResume(){
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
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
        // Releases the billing manager created in onCreate; the null check skips the call if it
        // was never assigned.
        if (this.AxonBillingManager != null) {
            this.AxonBillingManager.destroy();
        }

        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }
}
