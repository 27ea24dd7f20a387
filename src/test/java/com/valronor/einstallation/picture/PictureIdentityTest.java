/*
 * Drives the ID-card upload, certificate upload and category screens under Robolectric against the
 * server that ServerRule gives each test, logged in as user 1 before every test. Each upload test
 * builds its screen from an intent with empty path extras and hands a photo back through pickInto
 * as if the gallery had returned it. It then presses the slot's upload button through upload,
 * which waits for the 上传成功 toast, and reads the stored profile row through profile(). The ID-card
 * test goes on into the face-check screen that the verify button starts and checks the users row
 * afterwards.
 */
package com.valronor.einstallation.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.tools.DoubleUtils;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.face.HomeActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.testing.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import standin.server.State;

/** The ID-card and certificate uploads the profile screen opens, the face check and the category screen. */
@RunWith(RobolectricTestRunner.class)
public class PictureIdentityTest {
    /**
     * JUnit builds a new instance of the class for each test method, so each test gets a fresh
     * ServerRule; profile() and the users lookup read its state.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // User "1" is the userid that profile() looks up and the registerUserID the verify button
        // is expected to pass on.
        Ui.login("1");
    }

    /** Taps a picture slot; the picker it opens hands back one photo. */
    private static void pickInto(Activity a, int slot, String name) throws Exception {
        // The picker ignores a tap within 800 ms of its last one, kept in a static that outlives a test.
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        // The field is private, so reflection must open it before it can be written.
        lastClick.setAccessible(true);
        // The target is null because the field is static; zero makes the next tap look far from
        // any earlier one.
        lastClick.setLong(null, 0);
        // Robolectric records the picker activity the slot's click starts rather than launching
        // it, so getNextStartedActivity returns that intent.
        a.findViewById(slot).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        // The same intent is answered with RESULT_OK and a one-photo list packed the way
        // PictureSelector reads it back, so the screen takes its normal result path; the 200-byte
        // file comes from PictureMultipleUploadTest.photo.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(PictureMultipleUploadTest.photo(name, 200)))));
    }

    private static void upload(Activity a, int button) {
        // Clearing first stops an earlier 上传成功 from satisfying the wait before this upload's own
        // reply has come.
        ShadowToast.reset();
        a.findViewById(button).performClick();
        // This waits on a condition instead of checking once, because the toast can only come
        // after the server has answered.
        ServerRule.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private JsonObject profile() {
        // The profile row for userid 1 is looked up again on each call, so every assertion sees
        // the latest write.
        return server.server().state().find("profiles", "userid", "1");
    }

    @Test
    public void idCardPhotosUploadAndVerifyOpensTheFaceCheck() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureUploadActivity.class)
                .putExtra("path01", "").putExtra("path02", "");
        PictureUploadActivity a = Robolectric.buildActivity(PictureUploadActivity.class, intent).setup().get();
        a.findViewById(R.id.btUpLoad02).performClick();
        // With both paths empty, pressing the back side's upload first gives only this toast.
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        pickInto(a, R.id.ivPicture01, "front.jpg");
        upload(a, R.id.btUpLoad01);
        pickInto(a, R.id.ivPicture02, "back.jpg");
        upload(a, R.id.btUpLoad02);
        // After the front and back uploads there are two entries in that order, so index 1 ends
        // with back.jpg.
        assertEquals(2, profile().getAsJsonArray("IDNumberImg").size());
        assertTrue(profile().getAsJsonArray("IDNumberImg").get(1).getAsString().endsWith("back.jpg"));

        a.findViewById(R.id.btVerify).performClick();
        Intent face = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), face.getComponent().getClassName());
        // The face-check screen is opened with pageType 0 and the logged-in user's id.
        assertEquals("0", face.getStringExtra("pageType"));
        assertEquals("1", face.getStringExtra("registerUserID"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, face).setup().get();
        home.findViewById(R.id.but_start_gather).performClick();
        // Starting without the agreement box checked only shows this toast, so the box must be set
        // before the second tap.
        assertEquals("请先阅读并同意《人脸认证协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) home.findViewById(R.id.is_check_box)).setChecked(true);
        home.findViewById(R.id.but_start_gather).performClick();
        // The face-check screen finishes once the check succeeds; after that, the toast and a
        // faceState of 1 in the users row are asserted.
        ServerRule.await(home::isFinishing);
        assertEquals("人脸认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", State.str(server.server().state().find("users", "userid", "1"), "faceState"));
        server.leaveBeforeTheReply(Robolectric.buildActivity(PictureUploadActivity.class, intent));
    }

    @Test
    public void certificatesUploadAfterTheStoragePermissionIsAllowed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureCertificateUploadActivity.class)
                .putExtra("path01", "").putExtra("path02", "").putExtra("path03", "");
        PictureCertificateUploadActivity a = Robolectric.buildActivity(PictureCertificateUploadActivity.class, intent).setup().get();
        // Idling the main looper lets the screen show its storage-permission dialog, which is
        // found by the tag TwoButtonDialog.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TwoButtonDialog");
        assertEquals(a.getString(R.string.permission_storage), ((TextView) ask.getView().findViewById(R.id.tvContent)).getText().toString());
        // btRight on that dialog goes on to the system request, and idling again runs it.
        ask.getView().findViewById(R.id.btRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The system asks; the user allows.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both storage permissions must have been asked for in a single request.
        assertEquals(perms.length, shadowOf(a).getLastRequestedPermission().requestedPermissions.length);
        // The grant is made in the shadow application before the result is delivered, so any later
        // permission check by the screen agrees with the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        ShadowLog.clear();
        // Request code 3 is passed with both results granted; the EasyPermissions tag must then
        // log nothing, which clearing the log first lets the test tell.
        a.onRequestPermissionsResult(3, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowLog.getLogsForTag("EasyPermissions").isEmpty());

        pickInto(a, R.id.ivPicture01, "c1.jpg");
        upload(a, R.id.btUpLoad01);
        pickInto(a, R.id.ivPicture03, "c3.jpg");
        upload(a, R.id.btUpLoad03);
        assertTrue(profile().getAsJsonArray("ProfessionalCertificateImg").get(0).getAsString().endsWith("c1.jpg"));
        // Slot 2 was never uploaded, so index 1 holds an empty string while c3.jpg sits at index
        // 2: positions follow slots, not upload order.
        assertEquals("", profile().getAsJsonArray("ProfessionalCertificateImg").get(1).getAsString());
        assertTrue(profile().getAsJsonArray("ProfessionalCertificateImg").get(2).getAsString().endsWith("c3.jpg"));
        server.leaveBeforeTheReply(Robolectric.buildActivity(PictureCertificateUploadActivity.class, intent));
    }

    @Test
    public void categoryScreenOpensWithItsButtons() {
        PictureCategoryActivity a = Robolectric.setupActivity(PictureCategoryActivity.class);
        // This only checks that the screen builds with its video button labelled and its first
        // upload button shown; no server state is read.
        assertEquals("上传安装视频", ((TextView) a.findViewById(R.id.bt_upload_video)).getText().toString());
        assertTrue(a.findViewById(R.id.btUpload01).isShown());
    }
}
