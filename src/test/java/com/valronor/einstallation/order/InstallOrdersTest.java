/*
 * Drives the install-order screens under Robolectric against the server that ServerRule serves,
 * with user "1" logged in before every test. Each test builds an activity and waits with
 * ServerRule.await until a list's adapter reaches an expected count. It then taps filter tags,
 * search boxes, rows or buttons and checks the Intent that was started or the text that is shown.
 * The detail helper returns its screen only once the second list has rows, so the detail tests can
 * read both lists straight away.
 */
package com.valronor.einstallation.order;

import static com.valronor.einstallation.order.Orders.count;
import static com.valronor.einstallation.testing.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.install.InstallOrderListActivity;
import com.valronor.einstallation.activity.task.NoPassTaskActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.testing.Ui;
import com.valronor.einstallation.widget.dialog.TwoButtonDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Unfinished install orders, the failed-review list and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class InstallOrdersTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Runs before each test, so every screen below starts with user "1" logged in and shows that
     * user's orders.
     */
    @Before
    public void login() {
        Ui.login("1");
    }

    /**
     * Sets the text and then fires the search editor action, the same action the keyboard's search
     * key sends, so the screen's editor-action handling runs.
     */
    private static void search(EditText box, String text) {
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * The screen loads its data asynchronously, so this waits until rv_02 has at least one row
     * before returning it. A null pageType is put as a null extra.
     */
    private OrderDetailActivity detail(String recordID, String pageType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("recordID", recordID).putExtra("pageType", pageType);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        RecyclerView require = activity.findViewById(R.id.rv_02);
        ServerRule.await(() -> count(require) > 0);
        return activity;
    }

    @Test
    public void unfinishedOrdersPageFilterByStateAndTimeAndSearch() {
        InstallOrderListActivity activity = Robolectric.buildActivity(InstallOrderListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page brings five rows, and startLoadMore adds one more, so the next page is
        // appended to the list rather than replacing it.
        ServerRule.await(() -> count(list) == 5);
        ((TwinklingRefreshLayout) activity.findViewById(R.id.refreshLayout)).startLoadMore();
        ServerRule.await(() -> count(list) == 6);

        ViewGroup states = activity.findViewById(R.id.tag), times = activity.findViewById(R.id.tag1);
        // The fourth state tag narrows the list to two orders. Title row 4 of the first order, the
        // fifth row, shows the state that was chosen.
        states.getChildAt(3).performClick();
        ServerRule.await(() -> count(list) == 2);
        assertEquals("状态：不通过", Orders.text(list, 0, 4));
        // Adding the fourth time tag on top of that state leaves one order, so the two filters
        // apply together.
        times.getChildAt(3).performClick();
        ServerRule.await(() -> count(list) == 1);
        assertEquals("门店：大望路店", Orders.text(list, 0, 1));

        // The first time tag widens the list back to two rows, and the search then narrows it to
        // the one order whose row opens record 208.
        times.getChildAt(0).performClick();
        ServerRule.await(() -> count(list) == 2);
        search(activity.findViewById(R.id.et_search), "团结湖");
        ServerRule.await(() -> count(list) == 1);
        Ui.row(list, 0).performClick();
        Intent detail = started(activity);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("208", detail.getStringExtra("recordID"));

        // The floating button leads to the failed-review list tested below.
        activity.findViewById(R.id.fab).performClick();
        assertEquals(NoPassTaskActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void failedReviewListSearchesAndOpensTheDetail() {
        NoPassTaskActivity activity = Robolectric.buildActivity(NoPassTaskActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Two orders are listed before the search and one after it, and tapping that one opens
        // record 205.
        ServerRule.await(() -> count(list) == 2);
        search(activity.findViewById(R.id.et_search), "大望路");
        ServerRule.await(() -> count(list) == 1);
        Ui.row(list, 0).performClick();
        assertEquals("205", started(activity).getStringExtra("recordID"));
    }

    @Test
    public void detailShowsBothListsAndCallsOnceThePermissionIsGiven() {
        OrderDetailActivity activity = detail("203", null);
        RecyclerView rows = activity.findViewById(R.id.rv_01);
        // Record 203 fills rv_01 with seven rows and rv_02 with two. A null pageType gives the
        // plain detail title.
        assertEquals(7, count(rows));
        assertEquals(2, count((RecyclerView) activity.findViewById(R.id.rv_02)));
        assertEquals("任务详情", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Without CALL_PHONE, tapping row 3 only shows a TwoButtonDialog. idleMainLooper lets the
        // fragment transaction run before the lookup, and no activity has been started yet.
        Ui.row(rows, 3).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("TwoButtonDialog") instanceof TwoButtonDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Once the permission is granted, the same tap dials at once with ACTION_CALL to the
        // number stored for record 203.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Ui.row(rows, 3).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000203", call.getDataString());

        Orders.opensPictureScreens(activity, "203");

        // Left before the reply: the reply reaches a closed screen and changes nothing.
        serverRule.leaveBeforeTheReply(Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("recordID", "203")));
    }

    @Test
    public void aTaskOfAnAssignedOrderHasItsOwnTitleAndRows() {
        // pageType "1" gives the screen of a task that has not been accepted yet, with its own
        // title and its own row titles.
        OrderDetailActivity activity = detail("2012", "1");
        assertEquals("待接受任务详情", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.rv_01);
        assertEquals("任务：橱窗灯箱（2m×1m）", ((TextView) Ui.row(rows, 1).findViewById(R.id.tv_title)).getText().toString());
    }
}
