/* Stand-in for the Google Play Billing Library's Purchase: an owned in-app product. */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    private final String sku;

    /**
     * Takes the id directly; the library's Purchase parses it from purchase JSON.
     */
    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return this.sku;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return this.responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return this.purchases;
        }
    }
}
