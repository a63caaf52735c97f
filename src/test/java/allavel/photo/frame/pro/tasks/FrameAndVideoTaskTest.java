/*
 * Runs two network tasks against canned server bodies. GetFrameByPosition returns the frame URL
 * for position 7 and, because camera_function is 1, turns on MConfig's camera flag.
 * GetVideoCreatorPackageTask returns the response body as text.
 */
package allavel.photo.frame.pro.tasks;

import android.content.Context;

import com.bramerel.frame.lib.NativeConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import allavel.photo.frame.pro.AppTestBase;
import allavel.photo.frame.pro.util.MConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FrameAndVideoTaskTest extends AppTestBase {

    @Test
    public void frameByPositionReturnsItsUrlAndSwitchesTheCameraOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The request URL is the photo-frame API URL followed by id=7, and the body carries
        // camera_function 1.
        server.put(MConfig.getPhotoFrameApiUrl(NativeConfig.urlGetFrameByPosition) + "id=7",
                "{\"success\":1,\"camera_function\":1,\"data\":{\"position\":7,\"url\":\"http://frames.example/7.png\",\"download\":0}}");
        // The flag starts off, so a true value afterwards can only come from this response.
        assertFalse(MConfig.isCameraActived(context));

        GetFrameByPosition task = new GetFrameByPosition(context, 7);
        task.setOnPostExecuteDelegate((t, r) -> { });
        // get blocks for up to 5 seconds on the background work and returns the task's result.
        assertEquals("http://frames.example/7.png", task.execute(context).get(5, TimeUnit.SECONDS));
        assertTrue(MConfig.isCameraActived(context));
    }

    @Test
    public void videoCreatorPackageIsTheServersText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server.put(MConfig.getCommonApiUrl(MConfig.urlVideoCreator), "{\"ads_package\":\"pomcoong.video\"}");

        GetVideoCreatorPackageTask task = new GetVideoCreatorPackageTask(context);
        // The result is the whole JSON text, not just the ads_package value.
        assertEquals("{\"ads_package\":\"pomcoong.video\"}", task.execute(context).get(5, TimeUnit.SECONDS));
    }
}
