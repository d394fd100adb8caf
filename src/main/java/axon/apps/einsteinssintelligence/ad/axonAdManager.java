package axon.apps.einsteinssintelligence.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Holds the app's ad ids and builds the ad requests and banners that the screens show.
 */
public class axonAdManager {

    /* AdMob app id (the SDK's public test id) */
    public String appId = "ca-app-pub-3940256099942544~3347511713";

    /* Ad unit ids by number: 1 the interstitial, 2 the viewer's banner, 3 the lists' banner */
    private final String[] adUnits = {
        null,
        "ca-app-pub-3940256099942544/1033173712",
        "ca-app-pub-3940256099942544/6300978111",
        "ca-app-pub-3940256099942544/6300978111"
    };

    public AdRequest getAdRequestInstance() {
        return new AdRequest.Builder().build();
    }

    public String getAdUnit(int unit) {
        return this.adUnits[unit];
    }

    /**
     * Puts a banner for the given ad unit into the container and loads an ad into it.
     */
    public void renderBannerAd(Activity activity, View container, String unit) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(unit);
        ((ViewGroup) container).addView(adView);
        adView.loadAd(this.getAdRequestInstance());
    }

    public void setAdBannerVisibility(View container, int visibility) {
        container.setVisibility(visibility);
    }
}
