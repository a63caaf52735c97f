/*
 * Gives each MConfig-addressed background task missing, malformed and partial responses and checks
 * the value it returns. run registers a body when one is given, builds the task with the
 * application context, waits up to 5 seconds for it, then idles so post-execute work finishes. A
 * null body registers nothing, so that case covers a failed fetch. The last tests check which
 * conditions stop the promo fetch or any request from reaching the server.
 */
package allavel.photo.frame.pro.tasks;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bramerel.frame.lib.NativeConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import allavel.photo.frame.pro.AppTestBase;
import allavel.photo.frame.pro.model.ExitObject;
import allavel.photo.frame.pro.model.PomCoongAppModel;
import allavel.photo.frame.pro.util.MConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TaskErrorsTest extends AppTestBase {
    /**
     * Not valid JSON, so parsing it must fail.
     */
    private static final String BAD = "{oops";
    private final Context c = RuntimeEnvironment.getApplication();

    private Object run(char[] api, String body, Function<Context, MAsyncTask> task) throws Exception {
        // With a null body nothing is registered for the URL, so the fetch fails.
        if (body != null) server.put(MConfig.getCommonApiUrl(api), body);
        MAsyncTask t = task.apply(c);
        t.setOnPostExecuteDelegate((x, r) -> { });
        Object result = t.execute(c).get(5, TimeUnit.SECONDS);
        // idle() lets post-execute side effects, such as saved settings, land before the caller
        // asserts.
        idle();
        return result;
    }

    @Test
    public void adsOrderErrors() throws Exception {
        char[] u = MConfig.urlAdsOrder;
        assertNull(run(u, null, GetAdsOrderTask::new));
        assertNull(run(u, BAD, GetAdsOrderTask::new));
        // A parsable reply still yields 1 when success is 0 or data is missing; null comes only
        // from a failed fetch or bad JSON.
        assertEquals(1, run(u, "{\"success\":0,\"data\":5}", GetAdsOrderTask::new));
        assertEquals(1, run(u, "{\"success\":1}", GetAdsOrderTask::new));
    }

    @Test
    public void adsExitErrorsLeaveTheExitAdActive() throws Exception {
        char[] u = MConfig.urlAdsExit;
        assertNull(run(u, null, GetAdsExitTask::new));
        assertNull(run(u, BAD, GetAdsExitTask::new));
        ExitObject off = (ExitObject) run(u, "{\"success\":0,\"data\":0,\"ads_cover\":\"c\",\"ads_package\":\"p\"}", GetAdsExitTask::new);
        // success 0 and data 0 still leave the exit ad marked active.
        assertTrue(off.isActived());
        ExitObject missing = (ExitObject) run(u, "{\"success\":1,\"data\":0,\"ads_cover\":\"c\"}", GetAdsExitTask::new);
        assertTrue(missing.isActived());
        // Without ads_package the cover URL also stays null, even though ads_cover is present.
        assertNull(missing.getAdsCoverUrl());
    }

    @Test
    public void adsAvailableReturnsAnyParsedObject() throws Exception {
        char[] u = MConfig.urlAdsAvailable;
        assertNull(run(u, null, GetAdsAvailableTask::new));
        assertNull(run(u, BAD, GetAdsAvailableTask::new));
        // Any parsable object comes back as it is, whatever its success value.
        assertEquals(0, ((JSONObject) run(u, "{\"success\":0}", GetAdsAvailableTask::new)).getInt("success"));
        assertTrue(((JSONObject) run(u, "{\"x\":1}", GetAdsAvailableTask::new)).has("x"));
    }

    @Test
    public void admobIdErrorsGiveNull() throws Exception {
        char[] u = MConfig.urlAdsAdmobID;
        String entry = "[{\"package\":\"" + c.getPackageName() + "\",\"admob_id_googleplay\":\"id\"}]";
        assertNull(run(u, null, GetAdmobIDAdsTask::new));
        assertNull(run(u, BAD, GetAdmobIDAdsTask::new));
        assertNull(run(u, "{\"success\":0,\"data\":" + entry + "}", GetAdmobIDAdsTask::new));
        // The replace renames the key to admob_id_other, so there is no googleplay id and the
        // result is null.
        assertNull(run(u, "{\"success\":1,\"data\":" + entry.replace("googleplay", "other") + "}", GetAdmobIDAdsTask::new));
    }

    @Test
    public void promoListErrorsAndSkippedFetches() throws Exception {
        char[] u = NativeConfig.urlAds;
        Vector<PomCoongAppModel> v = new Vector<>();
        Function<Context, MAsyncTask> task = x -> new GetAppForAdsTask(x, v);
        assertNull(run(u, null, task));
        assertNull(run(u, BAD, task));
        assertNotNull(run(u, "{\"success\":0}", task));
        // Even a success 0 reply is stored as the offline promo response.
        assertEquals(0, MConfig.getAdsRespondeOffline(c).getInt("success"));
        assertNotNull(run(u, "{\"success\":1}", task));
        assertTrue(v.isEmpty());

        // A non-empty vector, or APPSTOREVN mode with an empty one, makes the task return null
        // without sending a request.
        v.add(new PomCoongAppModel());
        int requests = server.requests().size();
        assertNull(run(u, null, task));
        v.clear();
        MConfig.appMode = MConfig.AppMode.APPSTOREVN;
        assertNull(run(u, null, task));
        assertEquals(requests, server.requests().size());
    }

    @Test
    public void noNetworkRunsNoRequest() throws Exception {
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A body is registered, yet with no active network the task returns null.
        assertNull(run(MConfig.urlAdsOrder, "{\"success\":1,\"data\":3}", GetAdsOrderTask::new));
        // The server log stays empty, so the network check runs before any request.
        assertTrue(server.requests().isEmpty());
    }
}
