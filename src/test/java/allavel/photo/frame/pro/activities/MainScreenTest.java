/*
 * Robolectric tests for IntroductionActivity, the start screen: its menu, its native ads, its
 * back-button flow of interstitial, exit dialog and rating prompt, and the service that stores an
 * AdMob id. serve registers JSON bodies for the four common API calls the screen fetches. launch
 * builds the activity and settle waits until those background fetches have posted their results.
 * Ad behaviour is driven through static fields of the two AdNetworkStandIn classes, and timed
 * behaviour through the main looper's clock, which the tests move forward by hand.
 */
package allavel.photo.frame.pro.activities;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bramerel.frame.lib.NativeConfig;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.AppTestBase;
import allavel.photo.frame.pro.dialog.ExitDialogGridView;
import allavel.photo.frame.pro.dialog.VoteAppDialog;
import allavel.photo.frame.pro.service.UpdateAdmobIDService;
import allavel.photo.frame.pro.util.MConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {
    /**
     * Holds two promo apps, so any list built from it has 2 rows.
     */
    static final String PROMO = "{\"success\":1,\"data\":[" + app(1) + "," + app(2) + "]}";
    final Application ctx = RuntimeEnvironment.getApplication();
    /**
     * Set by launch and read by back, text and the test bodies.
     */
    IntroductionActivity a;

    /**
     * Builds the promo JSON entry for app i; its package and icon URL both carry i.
     */
    static String app(int i) {
        return "{\"id\":" + i + ",\"name\":\"App " + i + "\",\"package\":\"pomcoong.t" + i
                + "\",\"description\":\"d\",\"icon\":\"http://api.example/" + i + ".png\",\"priority\":\"1\"}";
    }

    /**
     * exitData becomes the exit ad's data field and backFb the ads_back_fb field. The tests pass 0
     * or 1 to choose which back-button path runs, while the order endpoint always answers 5.
     */
    void serve(int exitData, int backFb) {
        server.put(MConfig.getCommonApiUrl(NativeConfig.urlAds), PROMO);
        server.put(MConfig.getCommonApiUrl(MConfig.urlAdsOrder), "{\"success\":1,\"data\":5}");
        server.put(MConfig.getCommonApiUrl(MConfig.urlAdsExit), "{\"success\":1,\"data\":" + exitData
                + ",\"ads_cover\":\"http://api.example/c.png\",\"ads_package\":\"pomcoong.exit\"}");
        server.put(MConfig.getCommonApiUrl(MConfig.urlAdsAvailable), "{\"success\":1,\"ads_back_fb\":" + backFb + "}");
    }

    // the fetches run on AsyncTask's serial executor; a marker after them means all are posted
    static void settle() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // The serial executor runs tasks one at a time in order, so this marker finishes only
        // after every fetch queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
        // idle() then handles what the finished fetches posted, before any assert reads the
        // screen.
        idle();
    }

    void launch() throws Exception {
        a = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        settle();
    }

    static void advance(int ms) {
        // idleFor moves the main looper clock forward and runs every delayed message due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Presses back, lets 500 ms of delayed work run, settles any fetches, and returns whichever
     * dialog was shown last.
     */
    Dialog back() throws Exception {
        a.onBackPressed();
        advance(500);
        settle();
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    static int gridCount(Dialog d) {
        // Checks the dialog is still showing before counting its grid rows.
        assertTrue(d.isShowing());
        return ((GridView) d.findViewById(R.id.grid_view)).getAdapter().getCount();
    }

    CharSequence text(int container, int id) {
        TextView t = a.findViewById(container).findViewById(id);
        // Returns null when the ad view has not been inflated yet, so a test can assert that no ad
        // is shown.
        return t == null ? null : t.getText();
    }

    @Test
    public void startFetchesSettingsAndPlaceholderSlidesOut() throws Exception {
        serve(1, 1);
        launch();
        // The two PROMO apps were stored for offline use, and the order value 5 was saved.
        assertEquals(2, MConfig.getAdsRespondeOffline(ctx).getJSONArray("data").length());
        assertEquals(5, MConfig.getAdsOrder(ctx));
        int[] menu = {R.id.iv_edit_image, R.id.iv_gallery, R.id.iv_setting, R.id.iv_shop};
        // Each menu icon is paired by index with the activity it must start.
        Class<?>[] opens = {ChooseFrameActivity.class, GalleryActivity.class, SettingActivity.class, PomCoongListAdsActivity.class};
        for (int i = 0; i < menu.length; i++) {
            a.findViewById(menu[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        View placeholder = a.findViewById(R.id.image_view);
        placeholder.performClick();
        // Two seconds after the tap, the placeholder has slid out and is GONE.
        advance(2000);
        assertEquals(View.GONE, placeholder.getVisibility());
    }

    @Test
    public void nativeAdAdmobFallbackThenFacebookOnFifthTick() throws Exception {
        // The time is taken before launch because the activity's timers start counting from its
        // creation.
        long created = SystemClock.uptimeMillis();
        com.google.android.gms.ads.AdNetworkStandIn.appInstallAd = new NativeAppInstallAd("Gg ad", "b", "Go",
                new NativeAd.Image(Uri.parse("http://api.example/i.png")), null, null);
        launch();
        assertEquals("Gg ad", text(R.id.admob_native_ad_container, R.id.appinstall_headline));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.image_view).getVisibility());

        com.facebook.ads.AdNetworkStandIn.nativeAd = new String[]{"Fb ad", "b", "Go", "http://api.example/i.png"};
        // setup() runs the spinning circles ~20 s on; the 4th 7 s tick after onCreate reloads
        advance((int) (created + 27000 - SystemClock.uptimeMillis()));
        assertNull(text(R.id.fb_native_ad_container, R.id.fb_native_title));
        // The fourth 7 s tick falls at 28 s, so nothing has reloaded at 27 s, and 2 s more passes
        // that tick.
        advance(2000);
        assertEquals("Fb ad", text(R.id.fb_native_ad_container, R.id.fb_native_title));
        // Once the Facebook ad shows, the AdMob container is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.admob_native_ad_container).getVisibility());
    }

    @Test
    public void exitAdCoverOpensItsStorePage() throws Exception {
        com.facebook.ads.AdNetworkStandIn.fillInterstitial = true;
        // With exitData 0, back shows the exit cover instead of the interstitial, even though one
        // is filled.
        serve(0, 1);
        launch();
        a.onBackPressed();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        assertEquals(0, com.facebook.ads.AdNetworkStandIn.interstitialsShown);
        // Tapping the cover opens the store page of ads_package.
        assertEquals("market://details?id=pomcoong.exit", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void backShowsInterstitialThenExitDialogOrRatingPrompt() throws Exception {
        com.facebook.ads.AdNetworkStandIn.fillInterstitial = true;
        serve(1, 1);
        launch();
        Dialog d = back();
        assertEquals(1, com.facebook.ads.AdNetworkStandIn.interstitialsShown);
        assertTrue(d instanceof ExitDialogGridView);
        // The exit dialog lists both PROMO apps.
        assertEquals(2, gridCount(d));
        click(d, R.id.bt_no);
        // No closes the dialog and keeps the app running.
        assertFalse(d.isShowing() || a.isFinishing());

        back().dismiss();
        // The third back press hits the every-third-time rating check, so the vote dialog replaces
        // the exit dialog.
        d = back();
        assertTrue(d instanceof VoteAppDialog);
        d.dismiss();
        MConfig.setVoteAppDone(a);
        // Once voting is recorded, every back press gives the exit dialog again.
        for (int i = 0; i < 3; i++) {
            d = back();
            assertTrue(d instanceof ExitDialogGridView);
        }
        click(d, R.id.bt_yes);
        // Yes in the exit dialog finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineBackShowsCachedPromoList() throws Exception {
        MConfig.setAdsRespondeOffline(ctx, new JSONObject(PROMO));
        // With no network, the list can only come from the PROMO JSON cached in MConfig.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertEquals(2, gridCount(back()));
    }

    @Test
    public void serviceStoresAdmobIdUsedByExitFallback() throws Exception {
        server.put(MConfig.getCommonApiUrl(MConfig.urlAdsAdmobID), "{\"success\":1,\"data\":["
                + "{\"package\":\"pomcoong.x\",\"admob_id_googleplay\":\"x\",\"admob_id_otherstore\":\"x\"},"
                + "{\"package\":\"" + ctx.getPackageName() + "\",\"admob_id_googleplay\":\"gp-id\",\"admob_id_otherstore\":\"os-id\"}]}");
        // A start of UpdateAdmobIDService must already be queued on the application.
        Intent started = shadowOf(ctx).getNextStartedService();
        assertEquals(UpdateAdmobIDService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(UpdateAdmobIDService.class, started).create().startCommand(0, 1);
        waitFor(() -> "gp-id".equals(MConfig.getAdMobID(ctx)));

        com.facebook.ads.AdNetworkStandIn.fillInterstitial = true;
        com.google.android.gms.ads.AdNetworkStandIn.fillInterstitial = true;
        // With backFb 0, back skips the Facebook interstitial and shows the Google one with the
        // stored id.
        serve(1, 0);
        launch();
        a.onBackPressed();
        assertEquals(0, com.facebook.ads.AdNetworkStandIn.interstitialsShown);
        assertEquals("gp-id", com.google.android.gms.ads.AdNetworkStandIn.lastShownAdUnitId);
    }
}
