/*
 * Robolectric tests for CaseEditActivity against a server rule holding a "cases" table, where each
 * case keeps its pictures in an imagearr array. open logs in as user 1 and builds the editor with
 * a caseID and pageType: an empty id with pageType "1" is a new case, and an existing id with
 * pageType "2" loads that case. The tests add and rename a case through its title button, answer
 * TwoButtonDialog prompts through answer, and drive PictureMultipleUploadActivity through upload,
 * which hands picked files straight to the picker's result listener. Grid rows are read with
 * CaseListTest.row, and the editor's grid ends in an add cell after the pictures.
 */
package com.valronor.einstallation.establishecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.establishecase.CaseEditActivity;
import com.valronor.einstallation.activity.fragment.PictureFullScreen;
import com.valronor.einstallation.picture.PictureMultipleUploadActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.server.State;

/** Adding, renaming and deleting a case and its pictures, as the case list opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class CaseEditTest {
    /**
     * JUnit builds a new rule for each test method; stored and images read its server's cases.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Logs in as user 1 first; setup() takes the activity through create, start and resume, so the
     * case request is already sent.
     */
    static ActivityController<CaseEditActivity> open(String caseID, String pageType) {
        Ui.login("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaseEditActivity.class)
                .putExtra("caseID", caseID).putExtra("pageType", pageType);
        return Robolectric.buildActivity(CaseEditActivity.class, intent).setup();
    }

    private JsonObject stored(String id) {
        return server.server().state().find("cases", "id", id);
    }

    private JsonArray images(String id) {
        // The stored case's pictures, one object per picture.
        return stored(id).getAsJsonArray("imagearr");
    }

    private static void saveTitle(CaseEditActivity a, String title) {
        ((EditText) a.findViewById(R.id.et_case_title)).setText(title);
        // The same button adds the case while it is new and renames it once it exists.
        a.findViewById(R.id.bt_case_title).performClick();
    }

    /** Answers the open TwoButtonDialog with its right ("是") or left ("否") button. */
    private static void answer(CaseEditActivity a, boolean yes) {
        Fragment d = a.getSupportFragmentManager().findFragmentByTag("TwoButtonDialog");
        // Idling afterwards runs what the dialog's button posted, such as the delete request.
        d.getView().findViewById(yes ? R.id.btRight : R.id.btLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addsACaseThenRenamesIt() {
        CaseEditActivity a = open("", "1").get();
        // The tv_right action stays hidden until the case exists on the server.
        assertEquals(View.GONE, a.findViewById(R.id.tv_right).getVisibility());
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        // Adding a picture before the case has a name only shows a toast; no screen is started.
        CaseListTest.row(grid, 0).findViewById(R.id.iv_image).performClick();
        assertEquals("请先填写案例名称！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        int before = server.server().state().table("cases").size();
        // A title with " & " checks that the text reaches the server unchanged.
        saveTitle(a, "国贸三期 & 橱窗");
        ServerRule.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> cases = server.server().state().table("cases");
        assertEquals(before + 1, cases.size());
        JsonObject added = cases.get(cases.size() - 1);
        assertEquals("国贸三期 & 橱窗", State.str(added, "CompleteProjectTitle"));
        assertEquals("1", State.str(added, "userid"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_right).getVisibility());

        // The count stays at before + 1 and the record read earlier now holds the new title, so
        // the second save changed it instead of adding one.
        saveTitle(a, "国贸三期橱窗");
        ServerRule.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, cases.size());
        assertEquals("国贸三期橱窗", State.str(added, "CompleteProjectTitle"));
    }

    @Test
    public void anEmptyTitleIsNotSent() {
        CaseEditActivity a = open("", "1").get();
        int before = server.server().state().table("cases").size();
        // An empty title only shows a toast and no case is stored.
        saveTitle(a, "");
        assertEquals("请输入案例名称", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.server().state().table("cases").size());
    }

    @Test
    public void showsTheCaseViewsAPictureFullScreenAndDeletesOneAfterConfirming() {
        ActivityController<CaseEditActivity> screen = open("1", "2");
        CaseEditActivity a = screen.get();
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        // Case 1 has two pictures, so the grid shows three rows with the add cell last.
        ServerRule.await(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("朝阳大悦城门店安装", ((EditText) a.findViewById(R.id.et_case_title)).getText().toString());
        assertEquals(View.VISIBLE, CaseListTest.row(grid, 2).findViewById(R.id.tv_add).getVisibility());

        // Tapping a picture opens the PictureFullScreen fragment.
        CaseListTest.row(grid, 1).findViewById(R.id.iv_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(PictureFullScreen.TAG_NAME));

        // Answering "否" keeps both stored pictures.
        CaseListTest.row(grid, 0).findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answer(a, false);
        assertEquals(2, images("1").size());

        // Answering "是" removes the first picture; the one left has i "2".
        CaseListTest.row(grid, 0).findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answer(a, true);
        ServerRule.await(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(1, images("1").size());
        assertEquals("2", State.str(images("1").get(0).getAsJsonObject(), "i"));

        // The device turns with the picture still open: the rebuilt dialog still shows it.
        assertEquals(2, Ui.turnedPager(screen, PictureFullScreen.TAG_NAME).getAdapter().getCount());
    }

    @Test
    public void addsPicturesThroughTheUploadScreenAndReplacesOne() throws Exception {
        ActivityController<CaseEditActivity> c = open("2", "2");
        CaseEditActivity a = c.get();
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        // Case 2 has one picture plus the add cell.
        ServerRule.await(() -> grid.getAdapter().getItemCount() == 2);

        // The add cell opens the upload screen with pageType "4", the case id as recordID,
        // pictureCount "2" and an empty pictureID, meaning new pictures.
        CaseListTest.row(grid, 1).findViewById(R.id.iv_image).performClick();
        Intent upload = shadowOf(a).getNextStartedActivity();
        assertEquals(PictureMultipleUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("4", upload.getStringExtra("pageType"));
        assertEquals("2", upload.getStringExtra("recordID"));
        assertEquals("2", upload.getStringExtra("pictureCount"));
        assertEquals("", upload.getStringExtra("pictureID"));
        // Two uploaded photos bring the case to three pictures.
        upload(upload, 2);
        assertEquals(3, images("2").size());

        // The grid shows the new pictures only after pause and resume make the editor load again:
        // three pictures plus the add cell.
        c.pause().resume();
        ServerRule.await(() -> grid.getAdapter().getItemCount() == 4);

        // Replace on row 0 passes that picture's id and pictureCount "9"; one uploaded photo keeps
        // three pictures and changes the first one's images value.
        CaseListTest.row(grid, 0).findViewById(R.id.tv_replace).performClick();
        Intent replace = shadowOf(a).getNextStartedActivity();
        assertEquals("9", replace.getStringExtra("pictureCount"));
        assertEquals("1", replace.getStringExtra("pictureID"));
        String old = State.str(images("2").get(0).getAsJsonObject(), "images");
        upload(replace, 1);
        assertEquals(3, images("2").size());
        assertTrue(!old.equals(State.str(images("2").get(0).getAsJsonObject(), "images")));
    }

    /** Opens the upload screen with the editor's intent, picks photos, uploads them, waits for the summary. */
    private static void upload(Intent intent, int photos) throws Exception {
        // Granting camera and storage permissions lets the upload screen open its picker without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureMultipleUploadActivity u = Robolectric.buildActivity(PictureMultipleUploadActivity.class, intent).setup().get();
        Thread.sleep(850); // the picker ignores a tap within 0.8 s of the last one
        RecyclerView rv = u.findViewById(R.id.recyclerView);
        // The last row of the upload grid is its add cell, which opens the picker.
        CaseListTest.row(rv, rv.getAdapter().getItemCount() - 1).performClick();
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "case" + i + ".jpg");
            // Sizes of 100 + i bytes give every file a different length.
            Files.write(f.toPath(), new byte[100 + i]);
            LocalMedia m = new LocalMedia();
            m.setPath(f.getAbsolutePath());
            m.setMimeType("image/jpeg");
            picked.add(m);
        }
        // The picked files go straight to the picker's static result listener, as if the user had
        // chosen them.
        PictureSelectionConfig.listener.onResult(picked);
        shadowOf(Looper.getMainLooper()).idle();
        u.findViewById(R.id.btUpLoad).performClick();
        // The upload is done once the summary OneButtonDialog appears.
        ServerRule.await(() -> u.getSupportFragmentManager().findFragmentByTag("OneButtonDialog") != null);
    }

    @Test
    public void deletesTheCaseAfterConfirming() {
        CaseEditActivity a = open("2", "2").get();
        // tv_right deletes the case: "否" keeps the record, "是" removes it, finishes the screen and
        // shows the success toast.
        a.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answer(a, false);
        assertNotNull(stored("2"));

        a.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answer(a, true);
        ServerRule.await(a::isFinishing);
        assertNull(stored("2"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
