/*
 * Drives each wallet list screen under Robolectric against the test server that ServerRule starts
 * for every test, with user 1 signed in beforehand. Each test starts a screen with the extras its
 * caller would send and waits through ServerRule.await until the adapter reaches the expected row
 * count. It then checks the texts gathered by row, pages with loadMore, searches from the keyboard
 * or narrows the dates with pickDate. The row helpers are package-level statics that
 * WalletRequestTest imports too, so changing them changes both test classes.
 */
package com.valronor.einstallation.wallet;

import static com.valronor.einstallation.testing.Ui.start;
import static com.valronor.einstallation.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.fragment.PictureFullScreen;
import com.valronor.einstallation.activity.wallet.WalletBillActivity;
import com.valronor.einstallation.activity.wallet.WalletBillListActivity;
import com.valronor.einstallation.activity.wallet.WalletFinishListActivity;
import com.valronor.einstallation.activity.wallet.WalletNoPayListActivity;
import com.valronor.einstallation.activity.wallet.WalletPayAndApproveListActivity;
import com.valronor.einstallation.activity.wallet.WalletWaitApproveListActivity;
import com.valronor.einstallation.picture.PictureMultipleUploadActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.testing.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The wallet's lists: unpaid orders, requests awaiting approval and paid, a request's orders, finished orders, invoices. */
@RunWith(RobolectricTestRunner.class)
public class WalletListsTest {
    /**
     * A fresh server for each test, so a change such as pageSize does not carry over; afterwards
     * the rule waits out running calls before it stops the server.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // JUnit runs this after the rule has started the server; commit writes the preference at
        // once, so userID "1" is in place before any screen starts.
        Ui.login("1");
    }

    static int rows(Activity a) {
        // Counts the adapter's items rather than laid-out children, so it can be polled inside
        // await without a layout pass.
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Row i of the screen's list as laid out, and its texts joined. */
    static View rowView(Activity a, int i) {
        return Ui.row(a.findViewById(R.id.recyclerView), i);
    }

    /**
     * Joins the row's visible texts depth first, each followed by a space, so a row with texts A
     * and B gives "A B "; tests therefore match with contains.
     */
    static String row(Activity a, int i) {
        StringBuilder out = new StringBuilder();
        collect(rowView(a, i), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // Only the TextView's own visibility is checked, not its parents', so text inside a hidden
        // group still counts.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Starts load-more as a pull-up would; the next page arrives asynchronously, so callers then
     * await the larger count.
     */
    static void loadMore(Activity a) {
        ((TwinklingRefreshLayout) a.findViewById(R.id.refreshLayout)).startLoadMore();
    }

    /** Taps a date label and picks the date on the wheels of the picker it opens. */
    static void pickDate(Activity a, int label, int year, int month, int day) {
        a.findViewById(label).performClick();
        // The click must show the picker synchronously, because the latest dialog is read straight
        // after it.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        all(picker.getWindow().getDecorView(), views);
        // Wheels are filled in the order they appear in the depth-first list, so (2024, 5, 1) sets
        // 2024, 5 and 1; the test that follows expects "2024-05-01", so the month wheel counts
        // from 1, and a fourth NumberPicker would overrun values.
        int[] values = {year, month, day};
        int wheel = 0;
        for (View v : views) {
            if (v instanceof NumberPicker) ((NumberPicker) v).setValue(values[wheel++]);
        }
        // Confirms by clicking every TextView that carries the confirm label, after all three
        // wheels are set.
        for (View v : views) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals("确定")) v.performClick();
        }
    }

    private static void all(View v, List<View> out) {
        // Parent before children, so the wheel order follows the layout's child order.
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void unpaidOrdersPageAndSearchFromTheKeyboard() {
        // One row per page, so the first load shows 1 row, loadMore brings the second, and the
        // search then replaces the list instead of appending.
        server.server().state().pageSize = 1;
        WalletNoPayListActivity a = start(WalletNoPayListActivity.class, "strMoney", "400元");
        ServerRule.await(() -> rows(a) == 1);
        assertEquals("400元", text(a, R.id.tv_money));
        // The row text is the failure message, so a mismatch shows what was there.
        assertTrue(row(a, 0), row(a, 0).contains("朝阳大悦城店"));
        loadMore(a);
        ServerRule.await(() -> rows(a) == 2);
        assertTrue(row(a, 1).contains("望京凯德店") && row(a, 1).contains("金额：220元"));

        EditText search = a.findViewById(R.id.et_search);
        search.setText("望京");
        // Called directly with the keyboard's search action; the await expects the list cut down
        // to the single matching row.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRule.await(() -> rows(a) == 1 && row(a, 0).contains("望京凯德店"));
    }

    @Test
    public void approvalListOpensTheOrdersOfARequestPageByPage() {
        // pageType "0" selects the approval view; title, description and the row click differ from
        // pageType "1" below.
        WalletPayAndApproveListActivity a = start(WalletPayAndApproveListActivity.class, "strMoney", "750元", "pageType", "0");
        ServerRule.await(() -> rows(a) == 1);
        assertEquals("申请审批列表", text(a, R.id.tv_title));
        assertEquals("待审批金额", text(a, R.id.tv_desc));
        assertTrue(row(a, 0).contains("申请金额：750元"));
        rowView(a, 0).performClick();
        // Read without waiting, because the row click starts the detail screen synchronously,
        // passing the record id as recordID.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WalletWaitApproveListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("recordID"));

        // Robolectric records the intent without launching it, so the detail screen is started by
        // hand with the same extra.
        WalletWaitApproveListActivity w = start(WalletWaitApproveListActivity.class, "recordID", "1");
        ServerRule.await(() -> rows(w) == 5);
        assertEquals("750元", text(w, R.id.tv_money));
        assertEquals("申请审批详情", text(w, R.id.tv_title));
        // The detail view hides the search bar.
        assertEquals(View.GONE, w.findViewById(R.id.ll_search).getVisibility());
        loadMore(w);
        ServerRule.await(() -> rows(w) == 6);
        assertTrue(row(w, 4).contains("石景山万达店"));
        assertTrue(row(w, 5).contains("丰台银泰店"));
    }

    @Test
    public void paidListKeepsToTheChosenDates() {
        WalletPayAndApproveListActivity a = start(WalletPayAndApproveListActivity.class, "strMoney", "780元", "pageType", "1");
        ServerRule.await(() -> rows(a) == 1);
        assertEquals("已支付", text(a, R.id.tv_title));
        assertTrue(row(a, 0).contains("加急打款") && row(a, 0).contains("申请日期：2024-04-03"));
        rowView(a, 0).performClick();
        // On the paid view a row click starts nothing.
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        pickDate(a, R.id.tv_start, 2024, 5, 1);
        assertEquals("2024-05-01", text(a, R.id.tv_start));
        a.findViewById(R.id.bt_time_search).performClick();
        // The start date 2024-05-01 lies after the only paid request's 2024-04-03, so the list
        // empties and the nothing view shows.
        ServerRule.await(() -> rows(a) == 0 && a.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);
    }

    @Test
    public void finishedOrdersWithTheirTotalOverTheDates() {
        WalletFinishListActivity a = start(WalletFinishListActivity.class);
        // Total and rows sit in one condition, so the test does not depend on which arrives first.
        ServerRule.await(() -> rows(a) == 5 && text(a, R.id.tv_money).equals("3050元"));

        pickDate(a, R.id.tv_start, 2024, 5, 1);
        pickDate(a, R.id.tv_end, 2024, 5, 27);
        a.findViewById(R.id.bt_time_search).performClick();
        // The filtered first page also has five rows, so the total dropping from 3050元 to 1340元
        // and a new first row tell it apart from the unfiltered page.
        ServerRule.await(() -> text(a, R.id.tv_money).equals("1340元") && rows(a) == 5 && row(a, 0).contains("望京凯德店"));
        loadMore(a);
        // Seven rows after loadMore means the filtered set spans two pages.
        ServerRule.await(() -> rows(a) == 7);
        assertTrue(row(a, 6).contains("双井富力店") && row(a, 6).contains("完工日期：2024-05-18"));
    }

    @Test
    public void invoiceHeaderAndTheImagesOfAnAnnex() {
        // The controller is kept so turnedPager can recreate this activity.
        ActivityController<WalletBillActivity> screen = Robolectric.buildActivity(WalletBillActivity.class).setup();
        WalletBillActivity a = screen.get();
        ServerRule.await(() -> text(a, R.id.tv_personal_phone).equals("王会计  010-65001234"));
        assertEquals("北京市朝阳区建国路88号 财务部", text(a, R.id.tv_bill_address));
        a.findViewById(R.id.iv_bill).performClick();
        // Lets the fragment transaction that shows the full-screen picture commit before it is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(((AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag(PictureFullScreen.TAG_NAME));
        // The device turns with the invoice open: the rebuilt dialog loads it again (3:2), not
        // just the square placeholder.
        ImageView shown = Ui.turnedPager(screen, PictureFullScreen.TAG_NAME).getChildAt(0).findViewById(R.id.img);
        // Wider than tall tells the loaded 3:2 image apart from the square placeholder.
        ServerRule.await(() -> shown.getDrawable() != null && shown.getDrawable().getIntrinsicWidth() > shown.getDrawable().getIntrinsicHeight());
        // A second invoice screen is destroyed while the server is held on its state lock; its
        // late reply is then let in and must not disturb the test.
        server.leaveBeforeTheReply(Robolectric.buildActivity(WalletBillActivity.class));

        WalletBillListActivity b = start(WalletBillListActivity.class, "annexNo", "202405021030000001234");
        ServerRule.await(() -> rows(b) == 1);
        b.findViewById(R.id.iv_right).performClick();
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(PictureMultipleUploadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202405021030000001234", next.getStringExtra("annexNo"));
        // The annex number passes through unchanged, and pageType "3" is set by the invoice list
        // itself.
        assertEquals("3", next.getStringExtra("pageType"));
    }
}
