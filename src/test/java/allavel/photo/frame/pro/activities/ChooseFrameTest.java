/*
 * Robolectric tests for the frame-picking screen. Each test builds ChooseFrameActivity through its
 * whole lifecycle and taps or reads the grid at R.id.grid_view. A tap can start
 * DoubleCellFrameEditerActivity with a "position" extra. It can instead show
 * NoInternetConnectionDialog when the connectivity shadow reports no active network, or show an
 * interstitial first, which AdNetworkStandIn counts. The last test seeds MConfig's offline promo
 * JSON with one app whose icon URL the test server answers with a PNG, then checks that the promo
 * icon appears while both banner views end up GONE.
 */
package allavel.photo.frame.pro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bramerel.frame.lib.FrameHolder;
import com.facebook.ads.AdNetworkStandIn;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.AppTestBase;
import allavel.photo.frame.pro.dialog.NoInternetConnectionDialog;
import allavel.photo.frame.pro.util.MConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChooseFrameTest extends AppTestBase {

    /**
     * setup() runs create, start, resume and visible, so the grid and its adapter already exist
     * when the activity is returned.
     */
    private ChooseFrameActivity launch() {
        return Robolectric.buildActivity(ChooseFrameActivity.class).setup().get();
    }

    private static GridView grid(Activity a) {
        return a.findViewById(R.id.grid_view);
    }

    @Test
    public void framesShownInReverseAndTapOpensEditorWithRealIndex() {
        ChooseFrameActivity a = launch();
        GridView g = grid(a);
        int n = FrameHolder.ListFrame.length;
        assertEquals(n, g.getAdapter().getCount());
        // The grid lists frames back to front: with n frames, cell p shows ListFrame[n - 1 - p],
        // so for n = 3 cell 0 shows ListFrame[2]. The check only matches the prefix up to the
        // underscore because the loader URI carries more after it.
        for (int p = 0; p < n; p++) {
            View cell = g.getAdapter().getView(p, null, g);
            String uri = ImageLoader.getInstance().getLoadingUriForView((ImageView) cell.findViewById(R.id.thumbnail));
            assertTrue(uri, uri.startsWith("drawable://" + FrameHolder.ListFrame[n - 1 - p] + "_"));
            g.performItemClick(cell, p, p);
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(DoubleCellFrameEditerActivity.class.getName(), started.getComponent().getClassName());
            // The editor receives the frame's own index, not the cell position, so tapping cell 0
            // of 3 must send position 2.
            assertEquals(n - 1 - p, started.getIntExtra("position", -1));
        }
    }

    @Test
    public void offlineTapShowsNoInternetDialogOnly() {
        ChooseFrameActivity a = launch();
        // With a null active network, the tap below must be treated as offline.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        grid(a).performItemClick(null, 0, 0);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoInternetConnectionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Offline, the dialog replaces the editor launch, so no activity may start.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loadedInterstitialShowsFirstAndEditorOpensWhenItCloses() {
        // The flag is set before launch so an interstitial can be filled by the time the grid is
        // tapped.
        AdNetworkStandIn.fillInterstitial = true;
        ChooseFrameActivity a = launch();
        grid(a).performItemClick(null, 0, 0);
        assertEquals(1, AdNetworkStandIn.interstitialsShown);
        // While the interstitial is up, the editor must not start yet.
        assertNull(shadowOf(a).getNextStartedActivity());
        idle();
        // Only after idle() does the editor start, and cell 0 still maps to the last frame index,
        // ListFrame.length - 1.
        assertEquals(FrameHolder.ListFrame.length - 1, shadowOf(a).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void bannersHideOnNoFillAndPromoIconShows() throws Exception {
        String icon = "http://img.example/icon.png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG gives the image loader real bytes to decode, so iv_ads ends up with a
        // drawable.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.put(icon, png.toByteArray());
        MConfig.setAdsRespondeOffline(RuntimeEnvironment.getApplication(), new JSONObject(
                "{\"success\":1,\"data\":[{\"id\":1,\"name\":\"P\",\"package\":\"pomcoong.p\",\"description\":\"d\",\"icon\":\"" + icon + "\",\"priority\":\"1\"}]}"));
        ChooseFrameActivity a = launch();
        ImageView iv = a.findViewById(R.id.iv_ads);
        // The icon loads asynchronously, so the test polls until the drawable is set instead of
        // asserting at once.
        waitFor(() -> iv.getDrawable() != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_ads).getVisibility());
        assertTrue(server.requests().contains(icon));
        // No banner fill is set in this test, so both banner containers are expected to be hidden.
        assertEquals(View.GONE, a.findViewById(R.id.fb_banner_container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ad_banner).getVisibility());
    }
}
