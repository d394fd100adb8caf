/*
 * Drives the app's real activities under Robolectric, the way a user would, and checks what each
 * user job leaves behind. The jobs covered are launching, browsing both lists, opening pages,
 * interstitial timing, reaching settings, buying and button analytics. A test builds a screen,
 * clicks a view, reads the intent that Robolectric's shadow recorded, and starts that intent as
 * the next screen. Ad and analytics calls are checked through the messages captured by ShadowLog
 * under the tags "MobileAds", "InterstitialAd" and "FirebaseAnalytics". Billing state is set
 * through BillingClient.setOwnedSkus before the activities read it.
 */
package axon.apps.einsteinssintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import axon.apps.einsteinssintelligence.ad.axonAdManager;
import axon.apps.einsteinssintelligence.billing.axonSkuManager;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.util.Scanner;

/** The jobs of JOBS.md, run through the app's own screens as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Used only to look up the app id and ad unit names. Unit 1 is the one logged under
     * InterstitialAd, unit 3 is the list banner and unit 2 is the viewer banner, so the expected
     * strings come from the app rather than being copied into the test.
     */
    private final axonAdManager ads = new axonAdManager();

    @Before
    public void freeUser() {
        // With no arguments no product is owned, so each test starts as a free user unless it sets
        // owned products again itself.
        BillingClient.setOwnedSkus();
    }

    private static Brain_launcher launcher() {
        // setup() runs create, start and resume, so the launcher's views and ad setup exist before
        // a test touches them.
        return Robolectric.buildActivity(Brain_launcher.class).setup().get();
    }

    /** Clicks the view and returns the screen it started, checking its class. */
    private static Intent click(Activity activity, int id, Class<?> next) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity consumes the recorded intent; a second call without a new click
        // would return null, and the next line would then throw.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Clicks the view, checks the screen it starts, and starts that screen. */
    private static <T extends Activity> ActivityController<T> open(Activity from, int id, Class<T> next) {
        // The clicked intent is passed on unchanged, so the new screen sees the same extras, such
        // as isPremium and title, that the click produced.
        return Robolectric.buildActivity(next, click(from, id, next)).setup();
    }

    /** Taps row n of the list and returns the viewer intent it started. */
    private static Intent tapRow(Activity list, int n) {
        ListView rows = list.findViewById(R.id.mainlist);
        // The view is passed as null, and both position and id are n, so the list's item listener
        // must work from the position alone.
        rows.performItemClick(null, n, n);
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Counts only exact message matches for the tag; a message with extra text is not counted.
     */
    private static int count(String tag, String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            count += item.msg.equals(message) ? 1 : 0;
        }
        return count;
    }

    private static boolean logged(String tag, String message) {
        return count(tag, message) > 0;
    }

    private int shows() {
        // Every successful show of the interstitial unit logs one "show <unit>" line, so this
        // counts how many times it was displayed in the current test.
        return count("InterstitialAd", "show " + ads.getAdUnit(1));
    }

    private static String banner(Activity activity, int container) {
        ViewGroup group = activity.findViewById(container);
        // Returns null when the container holds no view, as for a premium user. Otherwise the
        // first child is assumed to be an AdView, and any other view type throws
        // ClassCastException.
        return group.getChildCount() == 0 ? null : ((AdView) group.getChildAt(0)).getAdUnitId();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String rowText(ListView rows, int n, int id) {
        // Builds the row fresh from the adapter with no recycled view, so the text comes straight
        // from the list's data.
        View row = rows.getAdapter().getView(n, null, rows);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A free list checked for its rows, its banner, the unlock panel and the interstitial. */
    private void assertFreeList(Activity list, int rowCount, String firstTitle) {
        ListView rows = list.findViewById(R.id.mainlist);
        assertEquals(rowCount, rows.getAdapter().getCount());
        assertEquals(firstTitle, rowText(rows, 0, R.id.item_string));
        // The first row carries an empty description, so only the title identifies it.
        assertEquals("", rowText(rows, 0, R.id.itemDescription));
        assertEquals(ads.getAdUnit(3), banner(list, R.id.admoblist));
        assertEquals(View.VISIBLE, visibility(list, R.id.unlock_premium));
        // The interstitial must already be loading when the list opens, before any row is tapped.
        assertTrue(logged("InterstitialAd", "loadAd " + ads.getAdUnit(1)));
    }

    @Test
    public void job1_launcherStartsFreeAndInitializesAds() {
        Brain_launcher launcher = launcher();
        assertFalse(Brain_launcher.isPremium);
        assertTrue(logged("MobileAds", "initialize " + ads.appId));
        assertEquals(View.VISIBLE, visibility(launcher, R.id.footerAdContainer));
    }

    @Test
    public void job2_personalLifeList() {
        BrainPartsList list = open(launcher(), R.id.action_button, BrainPartsList.class).get();
        // The default of true makes a missing extra fail the test, not just a wrong value.
        assertFalse(list.getIntent().getBooleanExtra("isPremium", true));
        assertFreeList(list, 17, "Albert Einstein");
    }

    @Test
    public void job3_scientificCareerList() {
        assertFreeList(open(launcher(), R.id.action_button2, CareerList.class).get(), 28,
            "1905 \u2013 Annus Mirabilis papers");
    }

    @Test
    public void job4_rowOpensItsPageInTheViewer() throws Exception {
        Brain_launcher launcher = launcher();
        Activity life = open(launcher, R.id.action_button, BrainPartsList.class).get();
        Activity career = open(launcher, R.id.action_button2, CareerList.class).get();

        // Rows 16 and 27 are the last rows of the 17-row and 28-row lists, so these taps check the
        // end of each list's data.
        assertPage(tapRow(life, 16), "Death", "ae/life/16.html");
        Intent viewer = tapRow(career, 27);
        assertPage(viewer, "In popular culture", "ae/scientificcareer/27.html");

        BrainViewer page = Robolectric.buildActivity(BrainViewer.class, viewer).setup().get();
        assertEquals("In popular culture", ((TextView) page.findViewById(R.id.header_text)).getText().toString());
        WebView html = page.findViewById(R.id.htmlViewer);
        assertEquals(viewer.getStringExtra("target"), shadowOf(html).getLastLoadedUrl());
        assertEquals(ads.getAdUnit(2), banner(page, R.id.admob));
        assertEquals(View.VISIBLE, visibility(page, R.id.unlock_premium));
        assertTrue(logged("FirebaseAnalytics", "Detail_PageView action_name=DetailPageView"));
    }

    private static void assertPage(Intent viewer, String title, String asset) throws Exception {
        assertEquals(BrainViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(title, viewer.getStringExtra("title"));
        assertEquals("file:///android_asset/" + asset, viewer.getStringExtra("target"));
        try (InputStream page = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // page, which must contain the title as an h1.
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("<h1>" + title + "</h1>"));
        }
    }

    @Test
    public void job5_interstitialShownOncePerLoadAndReloadedEveryTwelveClicks() {
        ActivityController<BrainPartsList> controller = open(launcher(), R.id.action_button, BrainPartsList.class);
        BrainPartsList list = controller.get();
        assertTrue(list.isInterstitialLoaded);

        tapRow(list, 0);
        tapRow(list, 1);
        // Returning to the list after two taps is where the loaded interstitial appears, exactly
        // once.
        controller.pause().stop().restart().resume();
        assertEquals(1, shows());

        // Taps 3 through 12 bring the total to twelve. The list then resets totalClicks to 0,
        // clears isInterstitialShow and asks for a new ad.
        for (int click = 3; click <= 12; click++) {
            tapRow(list, 0);
        }
        assertEquals(0, (int) list.totalClicks);
        assertFalse(list.isInterstitialShow);
        // The reload finishes on the main looper, so it must be idled before isInterstitialLoaded
        // is true again.
        ShadowLooper.idleMainLooper();
        assertTrue(list.isInterstitialLoaded);

        controller.pause().stop().restart().resume();
        // A fresh load permits one more show on the next return, giving two in total.
        assertEquals(2, shows());
    }

    @Test
    public void job6_settingsOpensFromEveryScreen() {
        Brain_launcher launcher = launcher();
        click(launcher, R.id.action_button3, Brain_settings.class);
        click(launcher, R.id.imageButton1, Brain_settings.class);
        Activity list = open(launcher, R.id.action_button2, CareerList.class).get();
        click(list, R.id.imageButton1, Brain_settings.class);
        // The viewer is started from the career list's first row, so its settings button is tested
        // on a real page.
        Activity viewer = Robolectric.buildActivity(BrainViewer.class, tapRow(list, 0)).setup().get();
        Intent settings = click(viewer, R.id.imageButton1, Brain_settings.class);
        assertFalse(settings.getBooleanExtra("isPremium", true));

        Activity screen = Robolectric.buildActivity(Brain_settings.class, settings).setup().get();
        assertEquals(View.VISIBLE, visibility(screen, R.id.unlock_premium));
        // The free settings screen shows the unlock panel, and its button must open Premium still
        // marked as not premium.
        assertFalse(click(screen, R.id.unlock_premium_button, Premium.class).getBooleanExtra("isPremium", true));
    }

    @Test
    public void job7_unpaidPurchaseLeavesTheUserFree() {
        // Owning some other product does not remove the ads either.
        BillingClient.setOwnedSkus("another_product");
        ActivityController<BrainPartsList> list = open(launcher(), R.id.action_button, BrainPartsList.class);
        Premium screen = open(list.get(), R.id.unlock_premium_button, Premium.class).get();
        // The panel describing a premium user stays hidden while the user is free.
        assertEquals(View.GONE, visibility(screen, R.id.premium_user_info));

        // Clicking buy without owning the remove-ads product must change nothing: after returning,
        // the list still shows the banner and unlock panel.
        screen.findViewById(R.id.premium_button).performClick();
        list.pause().stop().restart().resume();
        assertFalse(BrainPartsList.isPremium);
        assertEquals(View.VISIBLE, visibility(list.get(), R.id.admoblist));
        assertEquals(View.VISIBLE, visibility(list.get(), R.id.unlock_premium));
    }

    @Test
    public void job8_ownedRemoveAdsHidesAdsEverywhere() {
        // Owning the product at index 0 of the SKU manager makes the launcher premium, and it then
        // skips MobileAds initialization altogether.
        BillingClient.setOwnedSkus(new axonSkuManager().getSku(0));
        Brain_launcher launcher = launcher();
        assertTrue(Brain_launcher.isPremium);
        assertFalse(logged("MobileAds", "initialize " + ads.appId));

        BrainPartsList list = open(launcher, R.id.action_button, BrainPartsList.class).get();
        assertTrue(list.getIntent().getBooleanExtra("isPremium", false));
        assertEquals(null, banner(list, R.id.admoblist));
        assertEquals(View.GONE, visibility(list, R.id.unlock_premium));
        tapRow(list, 0);
        // Premium lists do not log any interstitial activity at all, not even after a row tap.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        // Premium is started directly with isPremium true to check its premium layout: info shown,
        // buy and continue buttons hidden.
        Intent premium = new Intent(launcher, Premium.class).putExtra("isPremium", true);
        Premium screen = Robolectric.buildActivity(Premium.class, premium).setup().get();
        assertEquals(View.VISIBLE, visibility(screen, R.id.premium_user_info));
        assertEquals(View.GONE, visibility(screen, R.id.premium_button));
        assertEquals(View.GONE, visibility(screen, R.id.tab_continue));
    }

    @Test
    public void job8_purchaseHidesAdsOfAnOpenListOnReturn() {
        ActivityController<CareerList> list = open(launcher(), R.id.action_button2, CareerList.class);
        Premium screen = open(list.get(), R.id.unlock_premium_button, Premium.class).get();

        // The product becomes owned only after Premium has opened, as if the purchase completed
        // during the button click.
        BillingClient.setOwnedSkus(new axonSkuManager().getSku(0));
        screen.findViewById(R.id.premium_button).performClick();
        // The purchase sets the static isPremium flag on each of these three screens at once, so
        // screens already open see it on their next resume.
        assertTrue(CareerList.isPremium && BrainViewer.isPremium && Brain_launcher.isPremium);

        // The list opened while free must hide its banner and unlock panel once it resumes after
        // the purchase.
        list.pause().stop().restart().resume();
        assertEquals(View.GONE, visibility(list.get(), R.id.admoblist));
        assertEquals(View.GONE, visibility(list.get(), R.id.unlock_premium));
    }

    @Test
    public void job9_buttonsLogTheirEvents() {
        Brain_launcher launcher = launcher();
        click(launcher, R.id.action_button, BrainPartsList.class);
        click(launcher, R.id.action_button2, CareerList.class);
        click(launcher, R.id.action_button3, Brain_settings.class);
        click(launcher, R.id.imageButton1, Brain_settings.class);
        Activity viewer = Robolectric.buildActivity(BrainViewer.class,
            new Intent(launcher, BrainViewer.class).putExtra("title", "Death").putExtra("target", "about:blank")).setup().get();
        open(viewer, R.id.unlock_premium_button, Premium.class).get().findViewById(R.id.premium_button).performClick();

        // These strings are the event names and action_name values exactly as the app logs them,
        // spelling included.
        assertTrue(logged("FirebaseAnalytics", "Launcher_btn__personelLife action_name=Personel Life"));
        assertTrue(logged("FirebaseAnalytics", "Launcher_btn__scienceLife action_name=science Life"));
        assertTrue(logged("FirebaseAnalytics", "Launcher_btn__settings action_name=Settings"));
        assertTrue(logged("FirebaseAnalytics", "Actionbar_btn__settings action_name=Settings"));
        assertTrue(logged("FirebaseAnalytics", "Detail_btn__unlock_premium action_name=Buy Remove Ads"));
        assertTrue(logged("FirebaseAnalytics", "Premium_btn__removeAds action_name=Buy Remove Ads"));
    }
}
