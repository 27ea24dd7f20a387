/*
 * Tests the feedback form with picture uploads, the settings dialog after denied permissions, and
 * the feedback list. open grants storage and camera access, logs in user "1" and builds the form.
 * pick taps the grid's add cell and hands files from a temporary folder to the picture picker's
 * result listener. submit fills in the form, waits for the screen to close and returns the newest
 * stored feedback row. Uploaded pictures are counted as annexes rows that share the feedback's
 * Annexno.
 */
package com.valronor.einstallation.person;

import static com.valronor.einstallation.person.Steps.click;
import static com.valronor.einstallation.person.Steps.type;
import static com.valronor.einstallation.testing.Ui.awaitToast;
import static com.valronor.einstallation.testing.Ui.login;
import static com.valronor.einstallation.testing.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.person.FeedbackActivity;
import com.valronor.einstallation.activity.person.FeedbackListActivity;
import com.valronor.einstallation.adpters.GridImageUploadAdapter;
import com.valronor.einstallation.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import standin.server.State;

/** Feedback with pictures and the user's feedback list, started as PerSon starts them. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * The order of these three matches the three results passed to onRequestPermissionsResult
     * below.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Rule
    public ServerRule serverRule = new ServerRule();
    /**
     * Picture files are written here, so each test gets a fresh folder that is removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FeedbackActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        login("1");
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /**
     * Writes size zero bytes, so the file length is exact: 16 bytes falls under the 1024-byte
     * limit that the failing-upload test drops, and 2048 bytes is above it.
     */
    private String picture(String name, int size) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), new byte[size]);
        return file.getPath();
    }

    /** Taps the grid's add cell and answers the picture picker with these paths. */
    private void pick(FeedbackActivity a, String... paths) throws ReflectiveOperationException {
        RecyclerView grid = a.findViewById(R.id.rv);
        // The grid is measured and laid out by hand, because a RecyclerView that has not been laid
        // out has no view holders to look up.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // The picker ignores a tap within 800 ms of its last one, kept in a static that outlives a test.
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        // The last adapter position is the add cell, since the grid lists the chosen pictures
        // first.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        List<LocalMedia> media = new ArrayList<>();
        for (String path : paths) {
            LocalMedia m = new LocalMedia();
            m.setPath(path);
            m.setMimeType("image/jpeg");
            media.add(m);
        }
        // The tap registered this static result callback, and calling it hands the media to the
        // screen as if the user had chosen them.
        PictureSelectionConfig.listener.onResult(media);
    }

    private JsonObject submit(FeedbackActivity a) {
        type(a, R.id.edit_username, "张师傅");
        type(a, R.id.edit_phone, "13800000001");
        type(a, R.id.et_suggest, "照片上传后希望能看到进度");
        click(a, R.id.bt_submit);
        ServerRule.await(a::isFinishing);
        List<JsonObject> all = serverRule.server().state().table("feedback");
        // The last row of the feedback table is the newest one, the row this submit created.
        JsonObject sent = all.get(all.size() - 1);
        assertEquals("照片上传后希望能看到进度", State.str(sent, "FeedbackMessage"));
        return sent;
    }

    private int pictures(JsonObject feedback) {
        // Counts the annexes rows whose AnnexNo equals the feedback's Annexno, which is one row
        // per uploaded picture.
        return serverRule.server().state().where("annexes", "AnnexNo", State.str(feedback, "Annexno")).size();
    }

    @Test
    public void feedbackUploadsEachPictureThenSubmits() throws Exception {
        FeedbackActivity a = open();
        pick(a, picture("a.jpg", 2048), picture("b.jpg", 2048));
        // Two pictures plus the add cell make three grid items.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount());
        JsonObject sent = submit(a);
        awaitToast("提交成功，感谢您的反馈");
        assertEquals(2, pictures(sent));
    }

    @Test
    public void failedPictureIsNotResentAndTheRestStillGo() throws Exception {
        // The original client is restored in the finally block, so later tests use the network
        // without the interceptor.
        OkHttpClient client = MainApplication.okHttpClient;
        // The network drops every upload of the small picture.
        MainApplication.okHttpClient = client.newBuilder().addInterceptor(chain -> {
            // Only uploads to UpPic5.asp with a body under 1024 bytes fail, so the 16-byte picture
            // fails every time and the 2048-byte ones go through.
            if (chain.request().url().encodedPath().endsWith("UpPic5.asp") && chain.request().body().contentLength() < 1024) {
                throw new IOException("connection reset");
            }
            return chain.proceed(chain.request());
        }).build();
        try {
            FeedbackActivity a = open();
            pick(a, picture("small.jpg", 16), picture("b.jpg", 2048), picture("c.jpg", 2048));
            // Two of the three pictures are stored. Only the failed picture is left in the grid,
            // with progress 0, and it is not sent again with the feedback.
            assertEquals(2, pictures(submit(a)));
            GridImageUploadAdapter grid = (GridImageUploadAdapter) ((RecyclerView) a.findViewById(R.id.rv)).getAdapter();
            assertEquals(1, grid.getData().size());
            assertEquals(0, grid.getData().get(0).getProgress());
        } finally {
            MainApplication.okHttpClient = client;
        }
    }

    @Test
    public void picturesOfAnEarlierVisitAreNotSent() throws Exception {
        FeedbackActivity first = open();
        pick(first, picture("a.jpg", 2048));
        // The first screen is closed after picking. The second starts with no pictures, so its
        // feedback has no annexes.
        first.finish();
        FeedbackActivity second = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals(0, pictures(submit(second)));
    }

    @Test
    public void permanentlyDeniedPermissionLeadsToTheSettingsDialog() {
        login("1");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Without granted permissions, the form asks first with a TwoButtonDialog, and its right
        // button triggers the permission request.
        DialogFragment ask = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TwoButtonDialog");
        ask.getDialog().findViewById(R.id.btRight).performClick();
        ServerRule.await(() -> shadowOf(a).getLastRequestedPermission() != null);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // All three permissions are reported denied under request code 3, and this leads to the
        // settings dialog's holder activity being started.
        a.onRequestPermissionsResult(3, PERMISSIONS, denied);
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void feedbackListShowsTheUsersEntriesNewestFirst() {
        FeedbackActivity form = open();
        // tv_right starts the list, and the intent it built is used to open the list screen.
        click(form, R.id.tv_right);
        Intent list = started(form);
        FeedbackListActivity a = Robolectric.buildActivity(FeedbackListActivity.class, list).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        // Laid out by hand so both rows have view holders; position 0 holds the newest entry.
        rv.layout(0, 0, 1000, 2000);
        String newest = lines(rv.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(newest, newest.contains("反馈内容：希望增加夜间模式") && newest.contains("待处理"));
        assertTrue(lines(rv.findViewHolderForAdapterPosition(1).itemView).contains("已回复：已优化图片加载，感谢反馈"));
        // With entries present, the empty-state view stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.noting).getVisibility());
    }

    @Test
    public void feedbackListOfAUserWithoutFeedbackShowsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        login("2");
        FeedbackListActivity a = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        // User "2" has no feedback, so the empty-state view becomes visible once the reply
        // arrives.
        ServerRule.await(() -> a.findViewById(R.id.noting).getVisibility() == View.VISIBLE);
    }

    /**
     * Joins the text of each direct child, one per line. Every child must be a TextView, or the
     * cast fails.
     */
    private static String lines(View row) {
        StringBuilder text = new StringBuilder();
        android.view.ViewGroup group = (android.view.ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) text.append(((TextView) group.getChildAt(i)).getText()).append('\n');
        return text.toString();
    }
}
