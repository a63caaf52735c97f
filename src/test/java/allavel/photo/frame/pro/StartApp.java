/*
 * Runs the app once under Robolectric against a local AdsServer that holds demo data, and prints
 * what came out instead of asserting anything. It launches IntroductionActivity through its full
 * start-up and then starts UpdateAdmobIDService by hand. It pumps the main looper until the server
 * has seen five requests or ten seconds have passed, then idles about one more second for the
 * callbacks that follow the responses. Last, it prints the visible views, the cached promo
 * entries, the server's request log, the stored AdMob id and the ad log lines.
 */
package allavel.photo.frame.pro;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Vector;

import allavel.photo.frame.pro.activities.IntroductionActivity;
import allavel.photo.frame.pro.model.PomCoongAppModel;
import allavel.photo.frame.pro.service.UpdateAdmobIDService;
import allavel.photo.frame.pro.standin.AdsServer;
import allavel.photo.frame.pro.util.MConfig;
import allavel.photo.frame.pro.util.MParser;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): the stand-in server with its demo data, the app launched as Android
 * would, and what its main screen shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the activity, so that its first requests reach a running server.
        AdsServer server = AdsServer.start();
        try {
            // Loaded before the activity is built, so any request made during setup finds data.
            server.putDemoData();
            // setup() drives create, start, postCreate, resume and visible, in the order Android
            // uses at launch.
            IntroductionActivity activity = Robolectric.buildActivity(IntroductionActivity.class).setup().get();

            // Robolectric only records a started service: run it as Android would.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // startCommand(0, 1) passes no flags and start id 1.
            Robolectric.buildService(UpdateAdmobIDService.class, service).create().startCommand(0, 1);

            long end = System.currentTimeMillis() + 10000;
            // The ten-second limit ends the wait if fewer than five requests ever arrive.
            while (System.currentTimeMillis() < end && server.requests().size() < 5) {
                shadowOf(activity.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Fifty rounds of 20 ms add about a second of looper time for the work queued after
            // the last request.
            for (int i = 0; i < 50; i++) {
                shadowOf(activity.getMainLooper()).idle();
                Thread.sleep(20);
            }

            System.out.println("== Main screen: visible views");
            // android.R.id.content is the root of the activity's own layout, so the window decor
            // is left out.
            print(activity.getWindow().getDecorView().findViewById(android.R.id.content), activity);
            System.out.println("== Promo entries loaded and cached");
            Vector<PomCoongAppModel> apps = new Vector<>();
            // Parses the response that MConfig.getAdsRespondeOffline returns into a fresh vector,
            // then lists each entry's name, package and priority.
            MParser.parseListAdsModel(activity, MConfig.getAdsRespondeOffline(activity), apps);
            for (PomCoongAppModel app : apps) {
                System.out.println(app.getComicName() + " | " + app.getComicPackageName() + " | priority " + app.getPriority());
            }
            System.out.println("== Requests to the ads server");
            for (String url : server.requests()) {
                System.out.println(url);
            }
            System.out.println("== AdMob interstitial id: " + MConfig.getAdMobID(activity));
            System.out.println("== Ads");
            // Only the FBADS and ADMOB tags are printed, which are the tags the ad managers log
            // under.
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.tag.equals("FBADS") || item.tag.equals("ADMOB")) System.out.println(item.tag + ": " + item.msg);
            }
        } finally {
            // Stops the server even when a step above throws.
            server.stop();
        }
    }

    private static void print(View view, IntroductionActivity activity) {
        // A view that is not visible ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without an id are not printed, but their children still are; getResourceEntryName
        // needs a real id.
        if (view.getId() != View.NO_ID) {
            // Text is added only for TextView and its subclasses, such as Button.
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(activity.getResources().getResourceEntryName(view.getId())
                    + " (" + view.getClass().getSimpleName() + ")" + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
