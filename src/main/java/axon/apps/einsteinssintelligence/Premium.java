/*
 * Shows the remove-ads purchase screen. If the premium flag in the launching Intent is set, it
 * swaps the buy button and continue tab for the premium-user panel; otherwise the buy button
 * starts an in-app purchase through axonBillingManager and logs a Firebase event. The billing
 * manager is created in onCreate and released in onDestroy.
 */
package axon.apps.einsteinssintelligence;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import axon.apps.einsteinssintelligence.billing.axonBillingManager;
import axon.apps.einsteinssintelligence.billing.axonSkuManager;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Premium extends Activity {
	/**
	 * Set from the launching Intent's "isPremium" extra; a missing key reads as false.
	 */
	public static Boolean isPremium;

	/* Firebase [ */
	private FirebaseAnalytics mFirebaseAnalytics;
	/* ] Firebase */

	private axonBillingManager AxonBillingManager;
	private axonSkuManager AxonSkuManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brain_premium);
        
		isPremium = getIntent().getExtras().getBoolean("isPremium");

		/* Premium */
		this.AxonBillingManager = new axonBillingManager(this, false);
		this.AxonSkuManager = new axonSkuManager();

		final Button premiumButton = (Button) findViewById(R.id.premium_button);
		final TextView tabContinue = (TextView) findViewById(R.id.tab_continue);
		final LinearLayout premiumManage = (LinearLayout) findViewById(R.id.premium_user_info);

        // Premium users see the account panel in place of the purchase controls; non-premium users
        // keep the layout as inflated.
        if(isPremium){
        	premiumButton.setVisibility(View.GONE);
			tabContinue.setVisibility(View.GONE);
			premiumManage.setVisibility(View.VISIBLE);
        }

		premiumButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Buys the first SKU from axonSkuManager as type "inapp".
            	AxonBillingManager.startPurchaseFlow(AxonSkuManager.getSku(0), "inapp");
				/* Firebase Event */
				Bundle bClick = new Bundle();
				bClick.putString("action_name", "Buy Remove Ads");
		        // mFirebaseAnalytics is assigned at the end of onCreate, so it is set before any
		        // click can run this.
		        mFirebaseAnalytics.logEvent("Premium_btn__removeAds", bClick);
            }
		});

		/* Firebase [ */
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		/* ] firebase */

	}

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

	@Override
	public void onDestroy() {
		// The guard skips the destroy call if onCreate did not reach the point where the billing
		// manager is created.
		if (AxonBillingManager != null)
			this.AxonBillingManager.destroy();
		super.onDestroy();
	}

}
