/*
 * Checks a task's detail screen and the picture screens it starts. The detail for task 9001 shows
 * fifteen rows, and its buttons start the effect, finished and upload screens. The upload extras
 * InstalAround and useWater come from the button pressed and from the task's data. The effect
 * screen opens a full-screen picture dialog that keeps its page across a rotation, toggles
 * original and thumbnail, and saves one file to Constants.SAVE_DIR. The finished screen reads an
 * upload the test writes into the server's orderPictures table, and the problem screen covers a
 * task with one picture and a task with none.
 */
package com.valronor.einstallation.myinstallation;

import static com.valronor.einstallation.myinstallation.Screens.idle;
import static com.valronor.einstallation.myinstallation.Screens.row;
import static com.valronor.einstallation.testing.Ui.start;
import static com.valronor.einstallation.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.myinstallation.EffectPictureActivity;
import com.valronor.einstallation.activity.myinstallation.FinishedPictureActivity;
import com.valronor.einstallation.activity.myinstallation.ProblemPictureActivity;
import com.valronor.einstallation.activity.myinstallation.TaskDetailActivity;
import com.valronor.einstallation.activity.myinstallation.UploadPhotoActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.testing.Ui;
import com.valronor.einstallation.utils.Constants;
import com.valronor.einstallation.widget.FullScreenDlgFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A task's detail rows and the picture screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class TaskPicturesTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * This clicks the view with the given id and returns the intent Robolectric recorded for it,
     * or null if none was started.
     */
    private static Intent next(AppCompatActivity a, int button) {
        a.findViewById(button).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void detailShowsTheTaskAndOpensItsPicturesAndUploads() {
        TaskDetailActivity a = start(TaskDetailActivity.class, "userId", "1", "taskId", "9001");
        RecyclerView rows = a.findViewById(R.id.recycler_view);
        // The adapter is set only once the detail answer has been handled, so the wait is on it
        // being non-null.
        ServerRule.await(() -> rows.getAdapter() != null);
        // Row 2 holds the task name and row 13 the amount of "800元".
        assertEquals(15, rows.getAdapter().getItemCount());
        assertEquals("任务名称:", text(row(rows, 2), R.id.item_text_view_title));
        assertEquals("门头招牌", text(row(rows, 2), R.id.item_text_view_detail));
        assertEquals("800元", text(row(rows, 13), R.id.item_text_view_detail));
        assertEquals(View.GONE, a.findViewById(R.id.layout_loading).getVisibility());

        Intent effect = next(a, R.id.button_show_effect);
        assertEquals(EffectPictureActivity.class.getName(), effect.getComponent().getClassName());
        assertEquals("9001", effect.getStringExtra("taskId"));
        Intent finished = next(a, R.id.button_show_finish);
        assertEquals(FinishedPictureActivity.class.getName(), finished.getComponent().getClassName());
        assertEquals("完成图片", finished.getStringExtra("title"));
        Intent before = next(a, R.id.button_upload);
        assertEquals(UploadPhotoActivity.class.getName(), before.getComponent().getClassName());
        // Both upload buttons start UploadPhotoActivity: InstalAround is "0" from button_upload
        // and "1" from button_upload_install, and useWater is "1" for task 9001.
        assertEquals("0", before.getStringExtra("InstalAround"));
        assertEquals("1", before.getStringExtra("useWater"));
        assertEquals("1", next(a, R.id.button_upload_install).getStringExtra("InstalAround"));

        // The server turns the watermark off for task 9005.
        TaskDetailActivity b = start(TaskDetailActivity.class, "userId", "1", "taskId", "9005");
        ServerRule.await(() -> ((RecyclerView) b.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertEquals("0", next(b, R.id.button_upload).getStringExtra("useWater"));
    }

    @Test
    public void effectPicturesOpenFullScreenWithDescriptionAndOriginalAndSave() {
        ActivityController<EffectPictureActivity> screen = Robolectric.buildActivity(EffectPictureActivity.class,
                Ui.intent(EffectPictureActivity.class, "userId", "1", "taskId", "9001")).setup();
        RecyclerView grid = screen.get().findViewById(R.id.recycler_view);
        // The grid is shown only once it holds both effect pictures, so the wait checks visibility
        // and count together.
        ServerRule.await(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == 2);

        row(grid, 1).findViewById(R.id.iv_grid).performClick();
        idle();
        // The device turns with the pictures open: they stay, at the same page.
        ViewPager pager = Ui.turnedPager(screen, FullScreenDlgFragment.TAG_NAME);
        // After the turn, the pager still holds two pages and stays on page index 1, the picture
        // that was tapped.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // "2/2" labels the second of two pages.
        View page = Ui.page(pager, "2/2");
        assertEquals("夜景效果", text(page, R.id.tv_desc));
        Button change = page.findViewById(R.id.bt_change);
        // The button switches its label on each click, so two clicks bring it back to "查看原图".
        change.performClick();
        assertEquals("查看缩略图", change.getText().toString());
        change.performClick();
        assertEquals("查看原图", change.getText().toString());

        File dir = new File(Constants.SAVE_DIR);
        // File names already in the shared directory are recorded, so the difference after saving
        // is exactly the new file.
        List<String> before = dir.exists() ? Arrays.asList(dir.list()) : new ArrayList<>();
        page.findViewById(R.id.bt_save).performClick();
        ServerRule.await(() -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        List<String> saved = new ArrayList<>(Arrays.asList(dir.list()));
        saved.removeAll(before);
        // One save writes exactly one file.
        assertEquals(1, saved.size());
        new File(dir, saved.get(0)).delete(); // Constants.SAVE_DIR is shared by the tests
    }

    @Test
    public void finishedPicturesBeforeAndAfterInstallationAndUploadsAmongThem() {
        JsonObject upload = new JsonObject();
        upload.addProperty("recordID", "9001");
        upload.addProperty("group", "1");
        upload.addProperty("images", "files/up.jpg");
        upload.addProperty("text", "");
        // The record goes straight into the server's orderPictures table before the screen starts,
        // so its first query already includes it.
        server.server().state().table("orderPictures").add(upload);

        FinishedPictureActivity a = start(FinishedPictureActivity.class, "userId", "1", "taskId", "9001", "title", "完成图片");
        // The header shows the title passed in the "title" extra.
        assertEquals("完成图片", text(a.getWindow().getDecorView(), R.id.text_name));
        ViewPager pager = a.findViewById(R.id.pager);
        assertEquals("安装前", pager.getAdapter().getPageTitle(0));
        RecyclerView before = pager.getChildAt(0).findViewById(R.id.recycler_view);
        // Page 0 of the pager is titled "安装前" and its grid shows one picture.
        ServerRule.await(() -> before.getAdapter().getItemCount() == 1);

        pager.setCurrentItem(1);
        idle();
        // Page 1's fragment exists after setCurrentItem and the idle, and instantiateItem is used
        // to reach its grid.
        RecyclerView after = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 1))
                .getView().findViewById(R.id.recycler_view);
        ServerRule.await(() -> after.getAdapter().getItemCount() == 2);
        row(after, 1).findViewById(R.id.iv_grid).performClick();
        idle();
        // The full-screen viewer is a DialogFragment found by its tag.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(FullScreenDlgFragment.TAG_NAME);
        View page = Ui.page(dialog.getView().findViewById(R.id.vp_picture), "2/2");
        // The second picture of the "after" grid shows "无描述" as its description.
        assertEquals("无描述", text(page, R.id.tv_desc));
    }

    @Test
    public void problemPicturesAndATaskWithoutAny() {
        ProblemPictureActivity a = start(ProblemPictureActivity.class, "userId", "1", "taskId", "9001");
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        // Task 9001 has one problem picture, and the grid is visible.
        ServerRule.await(() -> grid.getAdapter().getItemCount() == 1 && grid.getVisibility() == View.VISIBLE);

        ProblemPictureActivity none = start(ProblemPictureActivity.class, "userId", "1", "taskId", "9002");
        ServerRule.await(() -> none.findViewById(R.id.layout_no_pic).getVisibility() == View.VISIBLE);
        // A task without problem pictures shows the no-picture layout and hides the grid.
        assertTrue(none.findViewById(R.id.recycler_view).getVisibility() == View.GONE);
    }
}
