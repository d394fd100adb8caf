/* Stand-in for the Google Play Billing Library's BillingFlowParams: the product to buy. */
package com.android.billingclient.api;

public class BillingFlowParams {

    private String sku;
    private String skuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSku() {
        return this.sku;
    }

    public String getSkuType() {
        return this.skuType;
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSku(String sku) {
            this.params.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            this.params.skuType = type;
            return this;
        }

        public BillingFlowParams build() {
            return this.params;
        }
    }
}
