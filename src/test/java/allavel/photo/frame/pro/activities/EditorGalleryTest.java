/*
 * Robolectric tests for the photo editing and gallery flow. They fill frame cells from picked
 * images, save the composed frame into the folder that Until.getExternalStorage returns for
 * SaveMode.ORIGINAL, list it in GalleryActivity and act on one picture in FullScreenViewActivity.
 * The pick helpers answer the editor's ACTION_PICK request with a content URI, and the shadow
 * content resolver serves a prepared cursor for that URI. Deletion spans two activities:
 * FullScreenViewActivity confirms and returns an action result, and the file, grid entry and
 * memory-cache entry disappear only once GalleryActivity receives that result. Other tests cover
 * sharing, setting the wallpaper and SAMSUNGSTORE mode.
 */
package allavel.photo.frame.pro.activities;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bramerel.frame.lib.FrameHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import allavel.photo.frame.lib.R;
import allavel.photo.frame.pro.AppTestBase;
import allavel.photo.frame.pro.dialog.DeleteConfirmDialog;
import allavel.photo.frame.pro.dialog.SuccessDialog;
import allavel.photo.frame.pro.dialog.YesNoDialog;
import allavel.photo.frame.pro.tasks.SaveImageTask;
import allavel.photo.frame.pro.util.MConfig;
import allavel.photo.frame.pro.util.Until;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class EditorGalleryTest extends AppTestBase {

    /**
     * Writes a 40x30 bitmap filled with one colour as a quality-90 JPEG. The width of 40 is what
     * the wallpaper test later reads back.
     */
    private static File jpg(File dir, String name, int color) throws Exception {
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /**
     * Saves land in this folder and tests seed gallery files here, so tests can count its files
     * before and after.
     */
    private static File folder() {
        return Until.getExternalStorage(SaveImageTask.SaveMode.ORIGINAL);
    }

    private static <T extends Activity> T launch(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    // a null path gives a cursor without rows
    private static void pick(Activity a, int cell, String path) {
        RoboCursor c = new RoboCursor();
        // A single DATA column holds the file path the activity reads for the picked URI.
        c.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        c.setResults(path == null ? new Object[0][] : new Object[][]{{path}});
        pick(a, cell, c);
    }

    private static void pick(Activity a, int cell, RoboCursor c) {
        // The cell click must start an ACTION_PICK request, which is captured so the result can be
        // answered against that same request.
        a.findViewById(cell).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, r.intent.getAction());
        // Putting the cell id in the URI gives each cell its own cursor on the shadow resolver.
        Uri uri = Uri.parse("content://pick.example/" + cell);
        shadowOf(a.getContentResolver()).setCursor(uri, c);
        // RESULT_OK with the URI as data is the shape of a normal pick result.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorPicksIntoBothCellsAndSavesIntoGallery() throws Exception {
        Activity a = launch(DoubleCellFrameEditerActivity.class, new Intent().putExtra("position", 0));
        ImageView frame = a.findViewById(R.id.iv_frame);
        // The frame drawable must come from ListFrame[0], the index passed as the position extra.
        assertEquals(FrameHolder.ListFrame[0], shadowOf(frame.getDrawable()).getCreatedFromResId());
        int[] cells = {R.id.iv_cell_1, R.id.iv_cell_2}, colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            int cell = cells[i];
            pick(a, cell, jpg(a.getCacheDir(), i + ".jpg", colors[i]).getAbsolutePath());
            ImageView iv = a.findViewById(cell);
            // Each cell decodes its image asynchronously, so the loop waits for a drawable before
            // picking the next one.
            waitFor(() -> iv.getDrawable() != null);
        }
        // The folder starts empty, so exactly one file after saving shows the save wrote one
        // picture.
        assertEquals(0, folder().list().length);
        a.findViewById(R.id.bt_save).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        File[] saved = folder().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("cie_\\d+\\.jpg"));
        // two taps before the first save ends: both saves finish
        a.findViewById(R.id.bt_save).performClick();
        a.findViewById(R.id.bt_save).performClick();
        // getShownDialogs counts every dialog shown so far, so 3 means the first SuccessDialog
        // plus one for each of the two quick taps.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 3);
        Bitmap out = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        // The saved image has the width of the fl_frame layout, so it is composed at view size.
        assertEquals(a.findViewById(R.id.fl_frame).getWidth(), out.getWidth());
        for (int i = 0; i < 2; i++) {
            // For i = 0 the sample is at x = width/4 and for i = 1 at 3*width/4, both at
            // mid-height. The left half must therefore hold cell 1's red and the right half cell
            // 2's blue.
            int px = out.getPixel(out.getWidth() * (1 + 2 * i) / 4, out.getHeight() / 2);
            // A summed red and blue difference under 40 leaves room for JPEG error.
            assertTrue(Integer.toHexString(px), Math.abs(Color.red(px) - Color.red(colors[i])) + Math.abs(Color.blue(px) - Color.blue(colors[i])) < 40);
        }
    }

    @Test
    public void pickWithoutAPathLeavesTheCellAsItWas() throws Exception {
        // The empty intent carries no position extra; only the cell pick is under test.
        Activity a = launch(SingleCellFrameEditerActivity.class, new Intent());
        // One pick returns a cursor with no rows and the other a null cursor. Neither may set a
        // drawable on the cell.
        pick(a, R.id.iv_cell_1, (String) null);
        pick(a, R.id.iv_cell_1, (RoboCursor) null);
        assertNull(((ImageView) a.findViewById(R.id.iv_cell_1)).getDrawable());
    }

    @Test
    public void galleryOpensFullScreenWhoseDeleteRemovesThePicture() throws Exception {
        File first = jpg(folder(), "cie_1.jpg", 0);
        // Two files are seeded before launch so the gallery grid starts with 2 entries.
        jpg(folder(), "cie_2.jpg", 0);
        GalleryActivity g = launch(GalleryActivity.class, null);
        GridView grid = g.findViewById(R.id.grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        String path = "file://" + first.getAbsolutePath();
        // Waiting until first's URI is in the memory cache lets the last assert show that deleting
        // evicts it.
        waitFor(() -> !MemoryCacheUtils.findCacheKeysForImageUri(path, ImageLoader.getInstance().getMemoryCache()).isEmpty());

        // Position 1 opens cie_1.jpg, as the extras below confirm, so the grid lists cie_2 before
        // cie_1.
        grid.performItemClick(null, 1, 1);
        // Peeking leaves the request queued; its intent is reused both to launch the full-screen
        // view and to route the result back.
        ShadowActivity.IntentForResult r = shadowOf(g).peekNextStartedActivityForResult();
        assertEquals(FullScreenViewActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(path, r.intent.getStringExtra("data"));
        assertEquals(1, r.intent.getIntExtra("position", -1));

        FullScreenViewActivity f = launch(FullScreenViewActivity.class, r.intent);
        // Pass 0 taps No, which must keep the activity open. Pass 1 taps Yes, which must finish
        // it.
        for (int yes = 0; yes < 2; yes++) {
            f.findViewById(R.id.iv_delete_image).performClick();
            YesNoDialog d = (YesNoDialog) ShadowDialog.getLatestDialog();
            assertTrue(d instanceof DeleteConfirmDialog && d.isShowing());
            (yes == 1 ? d.btYes : d.btNo).performClick();
            assertEquals(yes == 1, f.isFinishing());
        }
        Intent result = shadowOf(f).getResultIntent();
        assertEquals(FullScreenViewActivity.DELETE_IMAGE, result.getIntExtra("action", 0));

        // Passing the result back to the gallery is what removes the file and drops the grid from
        // 2 entries to 1.
        shadowOf(g).receiveResult(r.intent, shadowOf(f).getResultCode(), result);
        assertFalse(first.exists());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(1, folder().list().length);
        assertTrue(MemoryCacheUtils.findCacheKeysForImageUri(path, ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }

    private FullScreenViewActivity fullScreen() throws Exception {
        File f = jpg(folder(), "cie_1.jpg", 0);
        return launch(FullScreenViewActivity.class, new Intent().putExtra("data", "file://" + f.getAbsolutePath()).putExtra("position", 0));
    }

    // built-in shadow needs an API 36 class missing here
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Holds the bitmap decoded in the last setStream call so the test can check its size.
         */
        static Bitmap set;

        @Implementation
        protected int setStream(InputStream in, Rect r, boolean b, int which) {
            set = BitmapFactory.decodeStream(in);
            // A non-zero return is the wallpaper id, which callers treat as success.
            return 1;
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void fullScreenSharesThroughProviderAndSetsWallpaper() throws Exception {
        FullScreenViewActivity a = fullScreen();
        a.findViewById(R.id.llShareImage).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, and the picture travels as its EXTRA_STREAM URI.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The URI is a content URI under the package name plus ".provider", not a file URI.
        assertEquals(a.getPackageName() + ".provider", stream.getAuthority());
        // The provider URI path equals the file's absolute path in the save folder.
        assertEquals(new File(folder(), "cie_1.jpg").getAbsolutePath(), stream.getPath());

        a.findViewById(R.id.llSetWallpaper).performClick();
        // Width 40 matches the JPEG written by jpg, so the full picture was set as wallpaper.
        assertEquals(40, WallpaperShadow.set.getWidth());
        assertEquals("Set Wallpaper Successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void samsungModeHidesDeleteWallpaperAndShare() throws Exception {
        // The mode is set before launch so the activity already sees it while it is created.
        MConfig.appMode = MConfig.AppMode.SAMSUNGSTORE;
        FullScreenViewActivity a = fullScreen();
        for (int id : new int[]{R.id.iv_delete_image, R.id.llSetWallpaper, R.id.llShareImage}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
    }
}
