/*
 * Robolectric tests that drive UploadPhotoActivity against the fake server held by ServerRule.
 * open() prepares storage and permissions, then starts the activity for user 1 and task 9001.
 * add() chooses camera or gallery from the add menu and returns the intent that was started, which
 * the tests hand back through receiveResult. The first test checks that a camera photo gains a
 * watermarked copy and that four photos reach the server five seconds apart. The second edits a
 * photo in EditPhotoActivity and uploads it with a comment, and the third deletes a photo and
 * starts the editor with an empty path.
 */
package com.valronor.einstallation.myinstallation;

import static com.valronor.einstallation.myinstallation.Screens.idle;
import static com.valronor.einstallation.myinstallation.Screens.row;
import static com.valronor.einstallation.testing.Ui.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.myinstallation.EditPhotoActivity;
import com.valronor.einstallation.activity.myinstallation.UploadPhotoActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.utils.Constants;
import com.valronor.einstallation.widget.EditImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.server.State;

/** Taking, picking, editing and uploading the photos of a task. */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotoTest {
    /**
     * A new rule comes with each test instance, and stored() reads its server's state to count
     * what the upload has sent.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds the photo screen for user 1 and task 9001; stored() filters on that task id, and the
     * first test expects userid 1 on every stored row.
     */
    static UploadPhotoActivity open() {
        // Constants.CAMERA_DIR was fixed when the class was first loaded, perhaps in another test.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.CAMERA_DIR).getParentFile().toPath());
        // Both permissions are granted before the activity is created, so they are already held
        // when it first checks them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Extras are name/value pairs, and every value is passed as a string.
        return start(UploadPhotoActivity.class, "userId", "1", "taskId", "9001", "useWater", "1", "InstalAround", "0");
    }

    /** A small real JPEG at path. */
    static String photo(String path) throws Exception {
        // Creates the cache or camera folder first, because FileOutputStream fails when the parent
        // directory is missing.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Compresses a 40 by 30 bitmap at quality 90, giving a file the activity can decode
            // like a real photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns the path so that callers can pass it straight to setPath or use it as a camera
        // output.
        return path;
    }

    /** The lines the view draws. */
    static int lines(View v) {
        // The bitmap takes the view's laid-out size, and Bitmap.createBitmap throws if the width
        // or height is 0, so the view must have been measured and laid out first.
        Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        // The shadow canvas records each drawLine call, so the count is the number of lines drawn
        // in this one pass.
        return shadowOf(canvas).getLinePaintHistoryCount();
    }

    /** The add menu, then the dialog's item (0 camera, 1 gallery). */
    static Intent add(UploadPhotoActivity a, int item) throws InterruptedException {
        Thread.sleep(850); // the gallery ignores a second open within 0.8 s
        // Fires the add item as if it had been tapped, which shows the source chooser dialog.
        shadowOf(a).clickMenuItem(R.id.add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The position selects the source: 0 gives the camera intent and 1 gives the gallery
        // intent.
        dialog.getListView().performItemClick(null, item, item);
        // Runs posted main-thread work so that the started activity is recorded before it is read.
        idle();
        // Consumes the recorded request; receiveResult matches a result to its request by this
        // same intent.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /**
     * Searches the views depth first and returns the first EditText found, or null if there is
     * none; the save dialog's input is found this way instead of by id.
     */
    static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * Rows in the orderPictures table whose recordID is 9001, the taskId that open() passes.
     */
    private List<JsonObject> stored() {
        return server.server().state().where("orderPictures", "recordID", "9001");
    }

    @Test
    public void photosTakenWithWatermarkAndPickedAreUploadedOneByOne() throws Exception {
        UploadPhotoActivity a = open();
        // Item 0 must start an ACTION_IMAGE_CAPTURE intent that carries an output Uri.
        Intent camera = add(a, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo where the camera would have saved it: CAMERA_DIR plus the last segment
        // of the output Uri. The file must exist before the result arrives.
        photo(Constants.CAMERA_DIR + "/" + out.getLastPathSegment());
        // The data is null, as with a camera that writes to EXTRA_OUTPUT; the activity has to find
        // the photo by that file name.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);

        Intent gallery = add(a, 1);
        LocalMedia m1 = new LocalMedia(), m2 = new LocalMedia();
        m1.setPath(photo(a.getCacheDir() + "/g1.jpg"));
        m2.setPath(photo(a.getCacheDir() + "/g2.jpg"));
        // PictureSelector.putIntentResult packs the two picked files into the result data in the
        // form the activity reads back.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Arrays.asList(m1, m2))));
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        assertEquals(4, grid.getAdapter().getItemCount()); // the photo, its watermarked copy, two picked
        // The watermarked copy is the camera file name with the prefix water_, in the same folder.
        assertTrue(new File(Constants.CAMERA_DIR + "/water_" + out.getLastPathSegment()).exists());
        // Before any upload starts, the first tile already shows its progress bar.
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.progressbar).getVisibility());

        a.findViewById(R.id.button_upload).performClick();
        // Each pass waits until the server holds n rows, then waits until the next upload has been
        // posted on the main looper, then advances the clock 5 s to run it. For example, after row
        // 1 is stored, the post for photo 2 is waited for and then released.
        for (int n = 1; n <= 4; n++) {
            final int count = n;
            ServerRule.await(() -> stored().size() == count);
            // Advancing the clock before the delayed post exists would not run it, so the loop
            // would stall on the next count.
            ServerRule.await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the next photo goes 5 s later
        }
        // The success toast appears only after the fourth row.
        ServerRule.await(() -> "图片全部上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The grid is emptied once every photo has been sent.
        assertEquals(0, grid.getAdapter().getItemCount());
        for (JsonObject row : stored()) {
            assertEquals("0", State.str(row, "group"));
            assertEquals("1", State.str(row, "userid"));
        }
    }

    @Test
    public void editedPhotoReplacesTheOriginalAndCarriesItsComment() throws Exception {
        UploadPhotoActivity a = open();
        Intent gallery = add(a, 1);
        LocalMedia m = new LocalMedia();
        m.setPath(photo(a.getCacheDir() + "/door.jpg"));
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Arrays.asList(m))));
        // Tapping a tile's image starts the editor for a result.
        row(a.findViewById(R.id.recycler_view), 0).findViewById(R.id.iv_grid).performClick();
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());

        // The editor is built from the same intent, so it receives the extras that the photo
        // screen put in it.
        EditPhotoActivity e = Robolectric.buildActivity(EditPhotoActivity.class, edit).setup().get();
        e.findViewById(R.id.bt_set).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(1, EditImageView.index); // blue pen
        EditImageView image = e.findViewById(R.id.iv_image);
        long t = SystemClock.uptimeMillis();
        // A down at (5,5) followed 50 ms later by an up at (60,60) draws one line, and the up
        // opens the length dialog.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 60, 60, 0));
        AlertDialog length = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) length.findViewById(R.id.editLength)).setText("500");
        length.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, lines(image)); // the marked line shows
        // Clear removes the marked line, so the next draw records no lines.
        e.findViewById(R.id.bt_clear).performClick();
        assertEquals(0, lines(image));

        e.findViewById(R.id.bt_save).performClick();
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        // The comment typed into the save dialog comes back as the text column of the stored row.
        editText(save.getWindow().getDecorView()).setText("左侧门框已固定");
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // On save, the editor sets SUCCESS_CODE and puts the path of a non-empty saved file in
        // filepath.
        assertEquals(UploadPhotoActivity.SUCCESS_CODE, shadowOf(e).getResultCode());
        Intent result = shadowOf(e).getResultIntent();
        assertTrue(new File(result.getStringExtra("filepath")).length() > 0);

        // Passing the editor's result back makes the edited file take the original's place in the
        // grid.
        shadowOf(a).receiveResult(edit, UploadPhotoActivity.SUCCESS_CODE, result);
        a.findViewById(R.id.button_upload).performClick();
        // One row shows that only the edited file was uploaded and the original was not.
        ServerRule.await(() -> stored().size() == 1);
        assertEquals("左侧门框已固定", State.str(stored().get(0), "text"));
        new File(result.getStringExtra("filepath")).delete(); // Constants.SAVE_DIR is shared by the tests
    }

    @Test
    public void deletedPhotoLeavesAndAnEditWithoutAFileReportsTheError() throws Exception {
        UploadPhotoActivity a = open();
        Intent gallery = add(a, 1);
        LocalMedia m = new LocalMedia();
        m.setPath(photo(a.getCacheDir() + "/x.jpg"));
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Arrays.asList(m))));
        row(a.findViewById(R.id.recycler_view), 0).findViewById(R.id.iv_grid).performClick();
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        EditPhotoActivity e = Robolectric.buildActivity(EditPhotoActivity.class, edit).setup().get();
        // Delete sets a result that, when passed back, removes the photo from the grid.
        e.findViewById(R.id.bt_delete).performClick();
        shadowOf(a).receiveResult(edit, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        // With the grid empty, the tip view is shown again.
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_tip).getVisibility());

        // An empty filepath makes the editor finish during setup, and its result leads the photo
        // screen to toast an error.
        Intent noFile = new Intent(a, EditPhotoActivity.class).putExtra("filepath", "");
        EditPhotoActivity f = Robolectric.buildActivity(EditPhotoActivity.class, noFile).setup().get();
        assertTrue(f.isFinishing());
        shadowOf(a).receiveResult(noFile, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertEquals("File name is null or nothing!", ShadowToast.getTextOfLatestToast());
    }
}
