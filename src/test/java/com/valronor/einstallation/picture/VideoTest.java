/*
 * Follows one order video from picking through upload to playback. Logged in as user 1, the test
 * hands VideoUploadActivity a 4096-byte mp4 file as the picker's result and presses upload. It
 * then steps the main looper one task at a time until the progress dialog shows the compressing
 * phase, and waits for the upload toast. Finally it reads the stored orderVideos row and builds
 * VideoPlayActivity with that URL, to check that the video starts and is back in the START state
 * after it completes.
 */
package com.valronor.einstallation.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.valronor.einstallation.R;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.testing.Ui;
import com.valronor.einstallation.widget.CustomerVideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Supplier;

import standin.server.State;

/** An order's video: picked, re-encoded, uploaded, then played from the order's pictures. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void pickedVideoIsEncodedUploadedAndPlaysInALoop() throws Exception {
        Ui.login("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoUploadActivity.class).putExtra("recordID", "3001");
        VideoUploadActivity a = Robolectric.buildActivity(VideoUploadActivity.class, intent).setup().get();

        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[4096]);
        LocalMedia media = new LocalMedia();
        media.setPath(clip.getAbsolutePath());
        // The entry carries a path, a real path, a file name, a video mime type and a duration of
        // 10000 ms.
        media.setRealPath(clip.getAbsolutePath());
        media.setFileName("clip.mp4");
        media.setMimeType("video/mp4");
        media.setDuration(10000);
        // The picker ignores a tap within 800 ms of its last one, kept in a static that outlives a test.
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        a.findViewById(R.id.video).performClick();
        // The picker intent that the tap started is answered with RESULT_OK and the one-clip list.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        a.findViewById(R.id.bt_upload).performClick();
        // Phase 1 (re-encoding) shows first: the main thread's tasks run one at a time, so the upload can't start yet.
        Supplier<String> shown = () -> {
            DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ProgressDialog");
            // The fragment or its view can still be null, and an empty string keeps the loop
            // polling.
            return d == null || d.getView() == null ? "" : ((TextView) d.getView().findViewById(R.id.tvContent)).getText().toString();
        };
        // Each pass runs a single main-thread task and reads the dialog again, failing once 5
        // seconds pass without 正在压缩 showing.
        for (long end = System.currentTimeMillis() + 5000; !shown.get().startsWith("正在压缩 "); Thread.sleep(1)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ServerRule.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        DialogFragment progress = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ProgressDialog");
        // After the toast, the same dialog shows the upload phase at 100%.
        assertEquals("正在上传 100%", ((TextView) progress.getView().findViewById(R.id.tvContent)).getText().toString());
        // The first orderVideos row for 3001 holds the uploaded file's URL in images.
        String video = State.str(server.server().state().where("orderVideos", "recordID", "3001").get(0), "images");
        assertTrue(video.startsWith(server.server().baseUrl() + "/files/"));
        // btRight closes the dialog, and the idle lets the screen finish.
        progress.getView().findViewById(R.id.btRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());

        Intent play = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("videoURL", video).putExtra("recordID", "3001");
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        CustomerVideoView view = player.findViewById(R.id.video);
        ShadowVideoView shadow = shadowOf(view);
        assertEquals(video, shadow.getVideoURIString());
        // Playback has already started once the screen is set up.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        view.pause();
        // After a pause, a completion event puts the state back to START, so the video plays in a
        // loop.
        shadow.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }
}
