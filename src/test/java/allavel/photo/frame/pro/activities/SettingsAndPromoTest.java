/*
 * Robolectric tests for the settings screen, the promoted-apps list, the like button and the rate
 * prompt. click taps a view and returns the next intent the activity started, or null when nothing
 * started, so each test checks the action and data of that intent. Offline promo JSON built by
 * RulesTest helpers and stored through MConfig supplies the promoted apps. Changes to
 * MConfig.appMode switch between the store-page URLs and hide store-related rows.
 */
package allavel.photo.frame.pro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.AppTestBase;
import allavel.photo.frame.pro.dialog.VoteAppDialog;
import allavel.photo.frame.pro.util.MConfig;

import static allavel.photo.frame.pro.util.RulesTest.app;
import static allavel.photo.frame.pro.util.RulesTest.promo;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingsAndPromoTest extends AppTestBase {
    private static final String MARKET = "market://details?id=";
    private final Context c = RuntimeEnvironment.getApplication();

    /**
     * Returns null when the tap started nothing, which the no-store-app cases rely on.
     */
    private static Intent click(Activity a, View v) {
        v.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent click(Activity a, int id) {
        return click(a, a.findViewById(id));
    }

    /**
     * Asserts the intent is a chooser and returns the intent it wraps.
     */
    private static Intent inner(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void settingsRowsOpenTheirPagesAndShowVersionAndPromo() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        server.put("http://img.example/pomcoong.a.png", png.toByteArray());
        // The waitFor below confirms that the stored promo app makes the tv_ads label visible.
        MConfig.setAdsRespondeOffline(c, promo(1, app("pomcoong.a", "1")));
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        waitFor(() -> a.findViewById(R.id.tv_ads).getVisibility() == View.VISIBLE);

        // The email row opens a chooser around a SENDTO intent with a mailto URI.
        Intent mail = inner(click(a, R.id.ll_email_us));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        Intent share = inner(click(a, R.id.ll_share_with_friends));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with this app's store id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=allavel.photo.frame.pro"));
        assertEquals(MARKET + "allavel.photo.frame.pro", click(a, R.id.ll_vote_app).getDataString());
        assertEquals(MARKET + "allavel.photo.frame.pro", click(a, R.id.ll_version_app).getDataString());
        assertTrue(click(a, R.id.ll_facebook).getDataString().startsWith("fb://page/"));
    }

    @Test
    public void appStoreVnHidesRateAndUpdate() {
        MConfig.appMode = MConfig.AppMode.APPSTOREVN;
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.ll_vote_app).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_version_app).getVisibility());
    }

    @Test
    public void promotedAppsByPriorityOpenTheirStorePage() throws Exception {
        // Priorities are 0, 2 and 1 across packages c, a and b.
        MConfig.setAdsRespondeOffline(c, promo(1, app("pomcoong.c", "0"), app("pomcoong.a", "2"), app("pomcoong.b", "1")));
        PomCoongListAdsActivity a = Robolectric.buildActivity(PomCoongListAdsActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_list_apps);
        assertEquals(3, lv.getAdapter().getCount());
        String names = "";
        for (int i = 0; i < 3; i++)
            names += ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_comic_name)).getText() + " ";
        // Priority 1 comes first, 2 next and 0 last, so the rows read b, a, c. Each name is N plus
        // the package, as the helper builds it.
        assertEquals("Npomcoong.b Npomcoong.a Npomcoong.c ", names);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(MARKET + "pomcoong.b", click(a, row).getDataString());

        // The same row tapped again after the mode switch must use the SAMSUNGSTORE URL root.
        MConfig.appMode = MConfig.AppMode.SAMSUNGSTORE;
        Intent samsung = click(a, row);
        assertEquals(a.getString(R.string.market_url_root_samsung) + "pomcoong.b", samsung.getDataString());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        // Only the two required flags are masked, so other flags on the intent do not fail the
        // check.
        assertEquals(flags, samsung.getFlags() & flags);
    }

    @Test
    public void likeButtonOpensThisAppsStorePage() {
        IntroductionActivity a = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        assertEquals(MARKET + a.getPackageName(), click(a, R.id.iv_like).getDataString());
        shadowOf(a.getApplication()).checkActivities(true); // no store app
        // Without a store app to handle the intent, the tap starts nothing and does not crash.
        assertNull(click(a, R.id.iv_like));
    }

    @Test
    public void ratePromptEveryThirdTimeUntilVoted() {
        String shown = "";
        // The check answers yes on every third call: six calls give nnYnnY.
        for (int i = 0; i < 6; i++) shown += MConfig.checkDisplayVoteAppMode(c) ? "Y" : "n";
        assertEquals("nnYnnY", shown);

        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        VoteAppDialog yes = new VoteAppDialog(a);
        yes.show();
        assertEquals(MARKET + a.getPackageName(), click(a, yes.findViewById(R.id.bt_yes)).getDataString());
        // After Yes, the prompt stays off on every later check.
        for (int i = 0; i < 3; i++) assertFalse(MConfig.checkDisplayVoteAppMode(c));
        shadowOf(a.getApplication()).checkActivities(true); // no store app
        VoteAppDialog noStore = new VoteAppDialog(a);
        noStore.show();
        assertNull(click(a, noStore.findViewById(R.id.bt_yes)));

        VoteAppDialog no = new VoteAppDialog(a);
        no.show();
        no.findViewById(R.id.bt_no).performClick();
        // No in the vote dialog finishes the host activity.
        assertTrue(a.isFinishing());
    }
}
