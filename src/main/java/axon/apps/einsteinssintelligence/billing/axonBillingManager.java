package axon.apps.einsteinssintelligence.billing;

import android.app.Activity;

import axon.apps.einsteinssintelligence.BrainPartsList;
import axon.apps.einsteinssintelligence.BrainViewer;
import axon.apps.einsteinssintelligence.Brain_launcher;
import axon.apps.einsteinssintelligence.CareerList;
import axon.apps.einsteinssintelligence.Premium;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Talks to the billing client: checks the owned purchases when asked to, runs the purchase flow,
 * and turns every screen's premium flag on once the remove-ads product is owned.
 */
public class axonBillingManager implements PurchasesUpdatedListener {

    private final Activity activity;

    private final BillingClient billingClient;

    public axonBillingManager(Activity activity, final boolean checkPurchases) {
        this.activity = activity;
        this.billingClient = BillingClient.newBuilder(activity).setListener(this).build();

        if (checkPurchases) {
            // The launcher reads its flag right after creating this manager: free until an owned
            // remove-ads purchase is found.
            Brain_launcher.isPremium = false;
        }

        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (checkPurchases && responseCode == BillingClient.BillingResponse.OK) {
                    Purchase.PurchasesResult owned = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    onPurchasesUpdated(owned.getResponseCode(), owned.getPurchasesList());
                }
            }
        });
    }

    public void startPurchaseFlow(String sku, String type) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(sku).setType(type).build();
        this.billingClient.launchBillingFlow(this.activity, params);
    }

    /**
     * Receives the owned purchases at start and the result of each purchase flow. A result that is
     * not OK (cancelled, unpaid, an error) changes nothing.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode != BillingClient.BillingResponse.OK || purchases == null) {
            return;
        }

        String removeAds = new axonSkuManager().getSku(0);
        for (Purchase purchase : purchases) {
            if (removeAds.equals(purchase.getSku())) {
                Brain_launcher.isPremium = BrainPartsList.isPremium = CareerList.isPremium
                    = BrainViewer.isPremium = Premium.isPremium = true;
            }
        }
    }

    public void destroy() {
        this.billingClient.endConnection();
    }
}
