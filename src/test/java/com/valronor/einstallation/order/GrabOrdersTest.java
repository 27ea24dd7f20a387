/*
 * Robolectric tests of the grab orders against ServerRule's fake server. GrabTaskListTabActivity
 * holds two tab fragments, fixed first and bidding second, and a single search box that filters
 * both. GrabOrderDetailActivity handles grabbing, bidding, calling the contact, the completion
 * appeal and its examination. The side lists open the detail with the record and order type of the
 * tapped row. After each action, the tests read fastOrders, fastApplies and fastViews on the
 * server.
 */
package com.valronor.einstallation.order;

import static com.valronor.einstallation.order.Orders.count;
import static com.valronor.einstallation.order.Orders.field;
import static com.valronor.einstallation.testing.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.result.ResultSuccessActivity;
import com.valronor.einstallation.activity.task.GrabOrderDetailActivity;
import com.valronor.einstallation.activity.task.GrabTaskListTabActivity;
import com.valronor.einstallation.activity.task.GrabTaskOrderListActivity;
import com.valronor.einstallation.activity.task.GrabTaskOrderMoreListActivity;
import com.valronor.einstallation.activity.task.IssueTaskListActivity;
import com.valronor.einstallation.picture.VideoPlayActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.testing.Ui;
import com.valronor.einstallation.utils.Constants;
import com.valronor.einstallation.widget.dialog.TwoButtonDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Grab orders: the two tabs, the detail (grab, bid, completion appeal and its examination), the side lists. */
@RunWith(RobolectricTestRunner.class)
public class GrabOrdersTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void login() {
        // Each test runs logged in as user 1.
        Ui.login("1");
    }

    /** The detail started with the extras its caller passes, as name/value pairs. */
    private GrabOrderDetailActivity open(String... extras) {
        GrabOrderDetailActivity activity = Ui.start(GrabOrderDetailActivity.class, extras);
        RecyclerView rows = activity.findViewById(R.id.rv_01);
        ServerRule.await(() -> count(rows) > 0);
        return activity;
    }

    @Test
    public void tabsListBothTypesPageSearchTogetherAndOpenTheDetail() {
        GrabTaskListTabActivity activity = Robolectric.buildActivity(GrabTaskListTabActivity.class).setup().get();
        // The tab fragments appear in the fragment manager in tab order: index 0 is the fixed list
        // and index 1 the bidding list.
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        RecyclerView fixed = tabs.get(0).requireView().findViewById(R.id.recyclerView);
        RecyclerView bidding = tabs.get(1).requireView().findViewById(R.id.recyclerView);
        ServerRule.await(() -> count(fixed) == 5 && count(bidding) == 3);
        ((TwinklingRefreshLayout) tabs.get(0).requireView().findViewById(R.id.refreshLayout)).startLoadMore();
        // Loading more on the first tab adds one order, going from 5 to 6 rows.
        ServerRule.await(() -> count(fixed) == 6);

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("灯箱");
        // The search box sits on the activity, so one search reaches both tabs: the fixed tab
        // keeps one row and the bidding tab shows its nothing view.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View nothing = tabs.get(1).requireView().findViewById(R.id.nothing);
        ServerRule.await(() -> count(fixed) == 1 && nothing.getVisibility() == View.VISIBLE);
        assertEquals("任务：灯箱更换", Orders.text(fixed, 0, 0));

        Ui.row(fixed, 0).performClick();
        Intent detail = started(activity);
        assertEquals(GrabOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("recordID"));
        assertEquals("3", detail.getStringExtra("orderType"));
        // Opening an order also records one fastViews row for it on the server.
        assertEquals(1, serverRule.server().state().where("fastViews", "recordID", "102").size());

        activity.findViewById(R.id.iv_more).performClick();
        assertEquals(GrabTaskOrderMoreListActivity.class.getName(), started(activity).getComponent().getClassName());
        // Takes the activity's root layout, the first child of the content frame, so bt_issue can
        // be reached by position.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick(); // bt_issue: the tabs' lists hold hidden ones of their own

        assertEquals(IssueTaskListActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void aVanishedOrderIsReportedAndNotOpened() {
        GrabTaskListTabActivity activity = Robolectric.buildActivity(GrabTaskListTabActivity.class).setup().get();
        RecyclerView fixed = activity.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recyclerView);
        ServerRule.await(() -> count(fixed) == 5);
        // Removes order 101 from the server after the list has loaded, so tapping row 0 asks for
        // an order that no longer exists.
        serverRule.server().state().table("fastOrders").remove(Orders.row(serverRule, "fastOrders", "101"));
        Ui.row(fixed, 0).performClick();
        ServerRule.await(() -> "任务不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is started when the server reports the order missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fixedPriceOrderIsGrabbedOnceTheAgreementIsTicked() {
        // For order type 3, grab is enabled with the text 立即抢单 and the price field is hidden.
        GrabOrderDetailActivity activity = open("recordID", "101", "orderType", "3");
        Button grab = activity.findViewById(R.id.btGrab);
        assertTrue(grab.isEnabled());
        assertEquals("立即抢单", grab.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.edit_money).getVisibility());
        grab.performClick();
        // Grab first checks the agreement box and only toasts while it is unticked.
        assertEquals("请同意协议！", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.isCheck)).setChecked(true);
        grab.performClick();
        ServerRule.await(activity::isFinishing);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("成功参与抢单", result.getStringExtra("strTitle"));
        // A successful grab sets OrderState to 2 and winner to the user, 1, and opens the success
        // screen with the title 成功参与抢单.
        assertEquals("2", field(serverRule, "fastOrders", "101", "OrderState"));
        assertEquals("1", field(serverRule, "fastOrders", "101", "winner"));
    }

    @Test
    public void biddingOrderTakesTheBidPrice() {
        // For order type 4, the price field is shown and grab requires a price.
        GrabOrderDetailActivity activity = open("recordID", "112", "orderType", "4");
        EditText money = activity.findViewById(R.id.edit_money);
        assertEquals(View.VISIBLE, money.getVisibility());
        ((CheckBox) activity.findViewById(R.id.isCheck)).setChecked(true);
        activity.findViewById(R.id.btGrab).performClick();
        assertEquals("请先输入竞标价格！", ShadowToast.getTextOfLatestToast());

        money.setText("1.2.3"); // an amount with two points is refused
        assertEquals("", money.getText().toString());
        money.setText("1500");
        money.getText().replace(1, 2, "8"); // the selected 5 typed over
        assertEquals("1800", money.getText().toString());
        // The bid is saved in fastApplies with price 1800, and the order's OrderState becomes 1,
        // not the 2 a fixed grab gets.
        activity.findViewById(R.id.btGrab).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals("1800", serverRule.server().state().where("fastApplies", "recordID", "112").get(0).get("price").getAsString());
        assertEquals("1", field(serverRule, "fastOrders", "112", "OrderState"));
    }

    @Test
    public void theContactIsCalledOnceTheAskedPermissionIsGranted() {
        GrabOrderDetailActivity activity = open("recordID", "101", "orderType", "3");
        Ui.row(activity.findViewById(R.id.rv_01), 5).performClick(); // 联系电话
        // The confirm dialog is committed through the main looper before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        TwoButtonDialog dialog = (TwoButtonDialog) activity.getSupportFragmentManager().findFragmentByTag("TwoButtonDialog");
        // The right button starts the CALL_PHONE request, which Robolectric records as an
        // ACTION_REQUEST_PERMISSIONS intent.
        dialog.requireView().findViewById(R.id.btRight).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is delivered by calling the callback directly with Constants.RC_CALL_PHONE,
        // and the call follows from it.
        activity.onRequestPermissionsResult(Constants.RC_CALL_PHONE, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the contact number of order 101.
        assertEquals("tel:13900000101", call.getDataString());
    }

    @Test
    public void anOrderTakenMeanwhileShowsTheServerMessage() {
        GrabOrderDetailActivity activity = open("recordID", "102", "orderType", "3");
        // Marks the order as taken after the detail has loaded, so the grab meets a server that
        // refuses it.
        Orders.row(serverRule, "fastOrders", "102").addProperty("OrderState", "2");
        ((CheckBox) activity.findViewById(R.id.isCheck)).setChecked(true);
        activity.findViewById(R.id.btGrab).performClick();
        // The server's message is shown and the detail stays open.
        ServerRule.await(() -> "该任务已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void winnerUploadsAsksForCompletionAndTheAppealIsPassed() {
        // Adds one video to order 121 before opening it, so rv_video has a tile to tap.
        JsonObject video = new JsonObject();
        video.addProperty("images", "files/fast-121.mp4");
        Orders.row(serverRule, "fastOrders", "121").getAsJsonArray("videos").add(video);
        // With pageType 1 and orderType 0, the grab button shows 已中标.
        GrabOrderDetailActivity activity = open("recordID", "121", "pageType", "1", "orderType", "0");
        assertEquals("已中标", ((Button) activity.findViewById(R.id.btGrab)).getText().toString());
        Orders.opensPictureScreens(activity, "1021");
        Ui.row(activity.findViewById(R.id.rv_video), 0).findViewById(R.id.iv_grid).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the server base URL joined to the stored path with a slash.
        assertEquals(serverRule.server().baseUrl() + "/files/fast-121.mp4", play.getStringExtra("videoURL"));

        activity.findViewById(R.id.bt_complete).performClick();
        // An empty reason only shows a toast.
        assertEquals("请先任务完成理由！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_complete)).setText("门头已装好");
        activity.findViewById(R.id.bt_complete).performClick();
        // Once the appeal is sent, the detail shows the pass section, and the reason is stored as
        // appealReason.
        ServerRule.await(() -> activity.findViewById(R.id.v_pass).getVisibility() == View.VISIBLE);
        assertEquals("门头已装好", field(serverRule, "fastOrders", "121", "appealReason"));

        // The radio_ninjas choice passes the appeal: OrderState becomes 4 and appealstate 1.
        activity.findViewById(R.id.radio_ninjas).performClick();
        activity.findViewById(R.id.bt_pass).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals("4", field(serverRule, "fastOrders", "121", "OrderState"));
        assertEquals("1", field(serverRule, "fastOrders", "121", "appealstate"));
    }

    @Test
    public void rejectingAnAppealNeedsAChoiceAndSendsTheOrderBack() {
        GrabOrderDetailActivity activity = open("recordID", "123", "pageType", "0", "orderType", "0");
        // Order 123 opened with pageType 0 shows the pass section from the start.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_pass).getVisibility());
        activity.findViewById(R.id.bt_pass).performClick();
        // Submitting with no choice only shows a toast; radio_pirates then rejects, putting
        // OrderState back to 2 with appealstate 2.
        assertEquals("请选择是否通过审核！", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.radio_pirates).performClick();
        activity.findViewById(R.id.bt_pass).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals("2", field(serverRule, "fastOrders", "123", "OrderState"));
        assertEquals("2", field(serverRule, "fastOrders", "123", "appealstate"));
    }

    @Test
    public void myApplicationsAndTheIssueListOpenTheDetail() {
        GrabTaskOrderMoreListActivity mine = Robolectric.buildActivity(GrabTaskOrderMoreListActivity.class).setup().get();
        RecyclerView applied = mine.findViewById(R.id.recyclerView);
        // My applications lists four orders, and row 0's state button reads 已申请.
        ServerRule.await(() -> count(applied) == 4);
        assertEquals("已申请", ((Button) Ui.row(applied, 0).findViewById(R.id.bt_state)).getText().toString());
        Ui.row(applied, 1).performClick();
        Intent detail = started(mine);
        // Row 1 opens order 121 with orderType 0.
        assertEquals("121", detail.getStringExtra("recordID"));
        assertEquals("0", detail.getStringExtra("orderType"));

        IssueTaskListActivity issues = Robolectric.buildActivity(IssueTaskListActivity.class).setup().get();
        RecyclerView examined = issues.findViewById(R.id.recyclerView);
        // The issue list shows two orders, row 0 is a bidding task, and row 1 opens order 123.
        ServerRule.await(() -> count(examined) == 2);
        assertEquals("竞标任务", ((android.widget.TextView) Ui.row(examined, 0).findViewById(R.id.tv_type)).getText().toString());
        Ui.row(examined, 1).performClick();
        assertEquals("123", started(issues).getStringExtra("recordID"));
    }

    @Test
    public void olderSingleListListsAndSearchesOpenOrders() {
        GrabTaskOrderListActivity activity = Robolectric.buildActivity(GrabTaskOrderListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ServerRule.await(() -> count(list) == 5);
        // Runs pending main-looper work after the rows arrive and before a row is clicked.
        ShadowLooper.idleMainLooper();
        Ui.row(list, 2).performClick();
        // Row 2 of the unfiltered list is order 103.
        assertEquals("103", started(activity).getStringExtra("recordID"));

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("朝阳");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search 朝阳 leaves two orders, and row 1 of them is order 111.
        ServerRule.await(() -> count(list) == 2);
        ShadowLooper.idleMainLooper();
        Ui.row(list, 1).performClick();
        assertEquals("111", started(activity).getStringExtra("recordID"));
    }
}
