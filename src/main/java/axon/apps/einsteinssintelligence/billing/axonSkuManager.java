package axon.apps.einsteinssintelligence.billing;

/**
 * The app's in-app product ids by number: 0 is the remove-ads purchase.
 */
public class axonSkuManager {

    private final String[] skus = {"remove_ads"};

    public String getSku(int index) {
        return this.skus[index];
    }
}
