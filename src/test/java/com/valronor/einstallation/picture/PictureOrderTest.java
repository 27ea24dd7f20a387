/*
 * Checks the order pictures screen and its full-screen viewers against rows written straight into
 * the server's state. picture() stores an 8x8 PNG in the server's files and adds a row pointing at
 * it, so the screen loads it just as it would after an upload. cells() reads the item count of one
 * grid. tap() idles the main looper around a cell's click, so the view holders exist beforehand
 * and the fragment or activity it opens is in place afterwards.
 */
package com.valronor.einstallation.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.fragment.PictureFullScreen;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.testing.Ui;
import com.valronor.einstallation.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** An order's pictures and videos, and the full-screen viewers. */
@RunWith(RobolectricTestRunner.class)
public class PictureOrderTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** A picture kept by the server, as an upload leaves it; returns its URL. */
    private String picture(String table, String recordID, String group) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real PNG is encoded rather than blank bytes, so the stored file is an image that can
        // be decoded.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // storeFile returns the stored name, which is appended to the server's /files/ path to
        // make the URL kept in both images and thumbnail.
        String url = server.server().baseUrl() + "/files/" + server.server().state().storeFile("p.png", png.toByteArray());
        JsonObject row = new JsonObject();
        row.addProperty("recordID", recordID);
        row.addProperty("group", group);
        row.addProperty("images", url);
        row.addProperty("thumbnail", url);
        // The row goes into the table directly, before the screen is built, so the screen's first
        // load already finds it.
        server.server().state().table(table).add(row);
        return url;
    }

    private static int cells(PictureOrderActivity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    private static void tap(PictureOrderActivity a, int id, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) a.findViewById(id)).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.iv_grid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheGroupsAndOpensAPictureOrAVideo() throws Exception {
        // Two pictures in group 0 fill rv_01, while the one in group 2 and the video each leave
        // their grid with a single cell.
        picture("orderPictures", "2001", "0");
        picture("orderPictures", "2001", "0");
        picture("orderPictures", "2001", "2");
        // A video row is made with the same helper and an empty group; its URL is what the player
        // must be started with.
        String video = picture("orderVideos", "2001", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureOrderActivity.class).putExtra("recordID", "2001");
        PictureOrderActivity a = Robolectric.buildActivity(PictureOrderActivity.class, intent).setup().get();
        // The test waits for the load to reach the first grid before the other counts are read.
        ServerRule.await(() -> cells(a, R.id.rv_01) == 2);
        // Empty groups keep one placeholder cell.
        assertEquals(1, cells(a, R.id.rv_02));
        assertEquals(1, cells(a, R.id.rv_03));
        assertEquals(1, cells(a, R.id.rv_video));

        // Tapping position 1 opens the full-screen fragment on that picture: its pager holds both
        // group 0 pictures and starts at index 1.
        tap(a, R.id.rv_01, 1);
        PictureFullScreen full = (PictureFullScreen) a.getSupportFragmentManager().findFragmentByTag(PictureFullScreen.TAG_NAME);
        ViewPager pager = full.getView().findViewById(R.id.vp_picture);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        full.dismiss();

        // A video cell starts VideoPlayActivity instead, passing the URL and the order's recordID.
        tap(a, R.id.rv_video, 0);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video, play.getStringExtra("videoURL"));
        assertEquals("2001", play.getStringExtra("recordID"));
    }

    @Test
    public void fullScreenPagesSwitchesToTheOriginalAndSaves() throws Exception {
        // Three pictures give the viewer a middle page to move to.
        for (int i = 0; i < 3; i++) picture("orderPictures", "2002", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureOrderActivity.class).putExtra("recordID", "2002");
        // The controller is kept so that Ui.turnedPager can recreate the screen for the turn.
        ActivityController<PictureOrderActivity> screen = Robolectric.buildActivity(PictureOrderActivity.class, intent).setup();
        ServerRule.await(() -> cells(screen.get(), R.id.rv_01) == 3);
        tap(screen.get(), R.id.rv_01, 2);
        // The device turns with the pictures open: they stay, at the same page.
        ViewPager pager = Ui.turnedPager(screen, PictureFullScreen.TAG_NAME);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        // Page index 1 is looked up by its label 2/3, counted from one out of three.
        View page = Ui.page(pager, "2/3");
        Button change = page.findViewById(R.id.bt_change);
        // bt_change toggles between the original and the thumbnail, so two presses bring the label
        // back.
        change.performClick();
        assertEquals("查看缩略图", change.getText().toString());
        change.performClick();
        assertEquals("查看原图", change.getText().toString());

        File dir = new File(Constants.SAVE_DIR);
        // Files already in the save directory are noted first, so only the file this save creates
        // is counted and then deleted.
        List<String> before = dir.exists() ? Arrays.asList(dir.list()) : Collections.emptyList();
        page.findViewById(R.id.bt_save).performClick();
        ServerRule.await(() -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        List<String> after = new ArrayList<>(Arrays.asList(dir.list()));
        after.removeAll(before);
        assertEquals(1, after.size());
        // Deleting the saved file leaves the directory as it was before the test.
        assertTrue(new File(dir, after.get(0)).delete());
    }
}
