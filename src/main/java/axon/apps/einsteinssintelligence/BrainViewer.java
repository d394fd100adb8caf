/*
 * Shows one HTML page in a WebView under a header title, both taken from the extras that
 * BrainPartsList puts in its launching intent, and logs a page-view analytics event. The premium
 * flag from the same extras decides whether a banner ad and an unlock-premium panel leading to
 * Premium appear. The header button opens Brain_settings. onRestart and onResume check the static
 * flag again and hide those views once it is true.
 */
package axon.apps.einsteinssintelligence;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import axon.apps.einsteinssintelligence.ad.axonAdManager;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BrainViewer extends Activity {

    /* AdMob web view */
    private AdView adView;

    public static Boolean isPremium;

    private axonAdManager AxonAdManager;

    public LinearLayout unlockPremium;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_brain_viewer);

        // Declare the header text and HTML views
        TextView headerText = (TextView)findViewById(R.id.header_text);
        WebView htmlviewer  = (WebView)findViewById(R.id.htmlViewer);

        Bundle b = getIntent().getExtras();
        headerText.setText(b.getString("title"));
        htmlviewer.loadUrl(b.getString("target"));

        // Defaults to false when the extra is missing, which means free mode.
        isPremium = b.getBoolean("isPremium");
        this.AxonAdManager = new axonAdManager();

        /* Declare the view objects */
        this.unlockPremium = (LinearLayout)findViewById(R.id.unlock_premium);
        // Hidden by default and shown below only in free mode, so premium users never see it.
        this.unlockPremium.setVisibility(View.GONE);

        if (!isPremium) {
            this.AxonAdManager.renderBannerAd(this, findViewById(R.id.admob), this.AxonAdManager.getAdUnit(2));

            /* Initialize free mode components */
            this.unlockPremium.setVisibility(View.VISIBLE);

            ((Button) findViewById(R.id.unlock_premium_button)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle params = new Bundle();
                        params.putString("action_name", "Buy Remove Ads");
                        // The analytics field is assigned near the end of onCreate; this handler
                        // runs only on a later tap, when the field is already set.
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

        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Must come after the FirebaseAnalytics instance is fetched above, because logging goes
        // through that field.
        Bundle params = new Bundle();
        params.putString("action_name", "DetailPageView");
        mFirebaseAnalytics.logEvent("Detail_PageView", params);
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // The static flag may have become true while another screen was in front; if so, the
        // banner container and unlock panel are hidden on return.
        if (isPremium) {
            /* Hide the admob container */
            this.AxonAdManager.setAdBannerVisibility(findViewById(R.id.admob), View.GONE);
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

        // Repeats the onRestart check because onResume also runs on first start and after a pause
        // that did not stop the activity.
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
}
