/*
 * Exercises the multi-photo upload screen for each pageType against the test server. open() grants
 * camera and storage permissions, logs in as user 1 and starts the screen with the given extras.
 * pick() taps the grid's last cell and feeds photos straight into the picker's static result
 * listener, and summary() waits for the one-button dialog and returns its text. The tests then
 * read the stored rows back through rows(); PictureIdentityTest also uses photo() to build its
 * picked files.
 */
package com.valronor.einstallation.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.valronor.einstallation.R;
import com.valronor.einstallation.adpters.GridImageUploadAdapter;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.server.State;

/** The multi-photo upload screen as the order, wallet and case screens open it. */
@RunWith(RobolectricTestRunner.class)
public class PictureMultipleUploadTest {
    @Rule
    public ServerRule server = new ServerRule();

    static PictureMultipleUploadActivity open(String... extras) {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the screen starts, so the shadow reports them as
        // granted whenever the screen checks.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.login("1");
        // Extras come as alternating key and value strings, for example "pageType", "1",
        // "recordID", "1001".
        return Ui.start(PictureMultipleUploadActivity.class, extras);
    }

    /** A small JPEG-named file standing for a photo in the gallery. */
    static LocalMedia photo(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The content is all zero bytes and only its length varies: 3000 and 5000 bytes in the
        // progress test, 100 elsewhere.
        Files.write(f.toPath(), new byte[size]);
        LocalMedia m = new LocalMedia();
        m.setPath(f.getAbsolutePath());
        m.setMimeType("image/jpeg");
        return m;
    }

    /** Taps the grid's add cell; the picker then hands back the photos. */
    static void pick(PictureMultipleUploadActivity a, LocalMedia... photos) throws ReflectiveOperationException {
        // The picker ignores a tap within 800 ms of its last one, kept in a static that outlives a test.
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Idling first lays out the RecyclerView, so findViewHolderForAdapterPosition returns a
        // holder for the last cell rather than null.
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.performClick();
        List<LocalMedia> result = new ArrayList<>();
        for (LocalMedia m : photos) result.add(m);
        // The tap above must have set this static listener; calling onResult hands the photos over
        // the way the picker would, and the idle lets the grid take them in.
        PictureSelectionConfig.listener.onResult(result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String summary(PictureMultipleUploadActivity a) {
        // The dialog is looked up by the tag OneButtonDialog, and its tvContent is read only once
        // the fragment exists.
        ServerRule.await(() -> a.getSupportFragmentManager().findFragmentByTag("OneButtonDialog") != null);
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("OneButtonDialog");
        return ((TextView) d.getView().findViewById(R.id.tvContent)).getText().toString();
    }

    private List<JsonObject> rows(String table, String key, String value) {
        // This returns the table's rows whose key equals value; the tests index them in upload
        // order.
        return server.server().state().where(table, key, value);
    }

    @Test
    public void beforeInstallPhotosUploadOneByOneWithProgressAndSummary() throws Exception {
        PictureMultipleUploadActivity a = open("pageType", "1", "recordID", "1001");
        pick(a, photo("a.jpg", 3000), photo("b.jpg", 5000));
        GridImageUploadAdapter adapter = (GridImageUploadAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
        // getData holds only the picked photos, 2 here.
        assertEquals(2, adapter.getData().size());

        a.findViewById(R.id.btUpLoad).performClick();
        // Run the posted progress updates one by one while the first photo is on its way.
        long end = System.currentTimeMillis() + 5000;
        while (rows("orderPictures", "recordID", "1001").isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int shown = 0;
        // The loop stops once the data no longer holds two items, that is when the first photo has
        // left the list; until then it keeps the highest progress seen on item 0, which must have
        // reached 100.
        while (!looper.isIdle() && adapter.getData().size() == 2) {
            looper.runOneTask();
            if (adapter.getData().size() == 2) shown = Math.max(shown, adapter.getData().get(0).getProgress());
        }
        assertEquals(100, shown);

        // The summary reads 2 photos in total, 2 succeeded and 0 failed.
        assertEquals("总计2张图片，2张成功，0张失败", summary(a));
        List<JsonObject> stored = rows("orderPictures", "recordID", "1001");
        assertEquals(2, stored.size());
        // pageType 1 stores its photos under group 0 with the logged-in user's id, 1.
        assertEquals("0", State.str(stored.get(0), "group"));
        assertEquals("1", State.str(stored.get(0), "userid"));
        // The stored image URLs point into the server's /files/ path under its base URL.
        assertTrue(State.str(stored.get(1), "images").startsWith(server.server().baseUrl() + "/files/"));
        assertTrue(a.findViewById(R.id.btUpLoad).isEnabled());
        // Pressing the dialog's right button and idling finishes the screen.
        a.getSupportFragmentManager().findFragmentByTag("OneButtonDialog").getView().findViewById(R.id.btRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachPageTypeStoresUnderWhatItNames() throws Exception {
        PictureMultipleUploadActivity a = open("pageType", "0", "recordID", "1002");
        pick(a, photo("c.jpg", 100));
        a.findViewById(R.id.btUpLoad).performClick();
        assertEquals("总计1张图片，1张成功，0张失败", summary(a));
        // pageType 0 stores under group 2, while pageType 2 below stores under group 1, so the
        // group is not the page type.
        assertEquals("2", State.str(rows("orderPictures", "recordID", "1002").get(0), "group"));

        a = open("pageType", "2", "recordID", "1003");
        pick(a, photo("d.jpg", 100));
        a.findViewById(R.id.btUpLoad).performClick();
        summary(a);
        assertEquals("1", State.str(rows("orderPictures", "recordID", "1003").get(0), "group"));

        // pageType 3 takes annexNo instead of recordID and writes to walletInvoiceImages, one row
        // per photo, 2 here.
        a = open("annexNo", "AX1", "pageType", "3");
        pick(a, photo("e.jpg", 100), photo("f.jpg", 100));
        a.findViewById(R.id.btUpLoad).performClick();
        summary(a);
        assertEquals(2, rows("walletInvoiceImages", "AnnexNo", "AX1").size());

        // pageType 4 adds to case 2's imagearr, passing a pictureCount of 2 and an empty
        // pictureID; the array holds 2 entries afterwards.
        a = open("pageType", "4", "recordID", "2", "pictureCount", "2", "pictureID", "");
        pick(a, photo("g.jpg", 100));
        a.findViewById(R.id.btUpLoad).performClick();
        summary(a);
        assertEquals(2, server.server().state().find("cases", "id", "2").getAsJsonArray("imagearr").size());
    }

    @Test
    public void photosPickedOnAnEarlierVisitAreNotUploadedOnTheNext() throws Exception {
        PictureMultipleUploadActivity first = open("pageType", "1", "recordID", "1004");
        pick(first, photo("g.jpg", 100), photo("h.jpg", 100));
        // The first screen is finished without uploading, and the photos picked on it must not
        // carry over to the next visit.
        first.finish();

        PictureMultipleUploadActivity second = open("pageType", "2", "recordID", "1005");
        second.findViewById(R.id.btUpLoad).performClick();
        // A real-time pause followed by idling gives any upload the second screen might start time
        // to reach the server before the test checks that recordID 1005 has no rows.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows("orderPictures", "recordID", "1005").size());
    }
}
