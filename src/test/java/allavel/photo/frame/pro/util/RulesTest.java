/*
 * Tests how the app keeps its list of installed packages and how that list filters the promo apps
 * it parses. Package install and removal broadcasts go straight to the receivers registered for
 * them. MConfig's storage is read back as a "|"-joined string. Promo JSON built by app and promo
 * goes through MParser.parseListAdsModel and is summed up as package-plus-priority tokens.
 */
package allavel.photo.frame.pro.util;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;

import allavel.photo.frame.pro.AppTestBase;
import allavel.photo.frame.pro.model.PomCoongAppModel;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RulesTest extends AppTestBase {
    private final Context c = RuntimeEnvironment.getApplication();

    /**
     * Builds one promo entry as JSON text. The priority is passed as a string so that tests can
     * also feed in a non-numeric value.
     */
    public static String app(String pkg, String priority) {
        return "{\"id\":1,\"name\":\"N" + pkg + "\",\"package\":\"" + pkg + "\",\"description\":\"d\",\"icon\":\"http://img.example/"
                + pkg + ".png\",\"priority\":\"" + priority + "\"}";
    }

    public static JSONObject promo(int success, String... apps) throws Exception {
        return new JSONObject("{\"success\":" + success + ",\"data\":[" + String.join(",", apps) + "]}");
    }

    private String parse(JSONObject json) {
        Vector<PomCoongAppModel> v = new Vector<>();
        MParser.parseListAdsModel(c, json, v);
        StringBuilder s = new StringBuilder();
        // Each parsed model becomes its package name followed directly by its priority, and the
        // tokens are separated by spaces, so two apps give "pomcoong.a1 pomcoong.b99".
        for (PomCoongAppModel m : v) s.append(m.getComicPackageName()).append(m.getPriority()).append(' ');
        return s.toString().trim();
    }

    // Robolectric drops the manifest data scheme: deliver directly
    private void send(String action, String pkg) {
        Intent i = new Intent(action, Uri.parse("package:" + pkg));
        // Each receiver that Robolectric matches to the intent is called in turn on the test
        // thread, so the storage has changed by the time send returns.
        for (BroadcastReceiver r : shadowOf((Application) c).getReceiversForIntent(i)) r.onReceive(c, i);
    }

    private String stored() {
        return String.join("|", MConfig.getOlalaPackageStorage(c));
    }

    @Test
    public void installedPomcoongAppsAreTrackedAndLeaveThePromoList() throws Exception {
        send(Intent.ACTION_PACKAGE_ADDED, "pomcoong.x");
        send(Intent.ACTION_PACKAGE_ADDED, "other.y");
        // Both packages were added, but only "pomcoong.x" is stored, so "other.y" is not tracked.
        assertEquals("pomcoong.x", stored());
        MConfig.addOlalaPackageStorage(c, asList("pomcoong.y"));
        assertEquals("pomcoong.x|pomcoong.y", stored());
        // "pomcoong.x" is in storage, so its promo entry is dropped and only "pomcoong.w" with
        // priority 2 is left.
        assertEquals("pomcoong.w2", parse(promo(1, app("pomcoong.x", "1"), app("pomcoong.w", "2"))));
        send(Intent.ACTION_PACKAGE_REMOVED, "pomcoong.x");
        assertEquals("pomcoong.y", stored());
        MConfig.removeOlalaPackageStorage(c, "pomcoong.y");
        // An emptied storage reads back as a single empty string, not as an empty array.
        assertArrayEquals(new String[]{""}, MConfig.getOlalaPackageStorage(c));
    }

    @Test
    public void parserSkipsWebOwnAndStoredAppsAndStopsOnBadData() throws Exception {
        MConfig.addOlalaPackageStorage(c, asList("pomcoong.s"));
        JSONObject json = promo(1, app("pomcoong.a", "1"), app("http://web.example", "2"),
                app(c.getPackageName(), "3"), app("pomcoong.s", "4"), app("pomcoong.b", "0"));
        // "pomcoong.a" is kept with priority 1. The web URL, the app's own package and the stored
        // "pomcoong.s" are skipped. The priority "0" of "pomcoong.b" comes out as 99.
        assertEquals("pomcoong.a1 pomcoong.b99", parse(json));
        // The parser also removes the skipped entries from the input array, so two of the five are
        // left, with "pomcoong.b" second.
        assertEquals(2, json.getJSONArray("data").length());
        assertEquals("pomcoong.b", json.getJSONArray("data").getJSONObject(1).getString("package"));
        // The non-numeric priority "x" ends parsing, so "pomcoong.c" after it is never reached,
        // while "pomcoong.a" before it is kept.
        assertEquals("pomcoong.a1", parse(promo(1, app("pomcoong.a", "1"), app("pomcoong.x", "x"), app("pomcoong.c", "2"))));
        // With success 0 no entry is parsed.
        assertEquals("", parse(promo(0, app("pomcoong.a", "1"))));
    }
}
