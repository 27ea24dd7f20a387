/*
 * Robolectric tests of the orders assigned to worker 1, run against ServerRule's fake server.
 * These cover the waiting list, WaitOrderDetailActivity with its task rows, accepting once three
 * boxes are ticked, and refusing through TwoButtonDialog. login() runs before each test, and
 * open() builds the detail for a recordID and waits until its tasks have arrived from the server.
 * Each outcome is checked both on screen and in the assignState field of the installOrders table.
 */
package com.valronor.einstallation.order;

import static com.valronor.einstallation.order.Orders.count;
import static com.valronor.einstallation.order.Orders.field;
import static com.valronor.einstallation.testing.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.result.ResultSuccessActivity;
import com.valronor.einstallation.activity.task.WaitOrderDetailActivity;
import com.valronor.einstallation.activity.task.WaitTaskOrderListActivity;
import com.valronor.einstallation.order.OrderDetailActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.testing.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Orders assigned to the worker: the waiting list, an order's tasks, accepting and refusing. */
@RunWith(RobolectricTestRunner.class)
public class AssignedOrdersTest {
    /**
     * Gives each test its own fake server, whose installOrders rows the assertions read.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void login() {
        // Logs in as user 1 before every test, ahead of any activity being built.
        Ui.login("1");
    }

    /**
     * Starts the detail for an order and returns only after rv_01 holds rows; those rows arrive
     * asynchronously after setup, so asserting earlier would see an empty list.
     */
    private WaitOrderDetailActivity open(String recordID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitOrderDetailActivity.class)
                .putExtra("recordID", recordID);
        WaitOrderDetailActivity activity = Robolectric.buildActivity(WaitOrderDetailActivity.class, intent).setup().get();
        RecyclerView tasks = activity.findViewById(R.id.rv_01);
        ServerRule.await(() -> count(tasks) > 0);
        return activity;
    }

    @Test
    public void waitingOrdersOpenTheirTasksAndAcceptNeedsAllThreeBoxes() {
        WaitTaskOrderListActivity list = Robolectric.buildActivity(WaitTaskOrderListActivity.class).setup().get();
        RecyclerView orders = list.findViewById(R.id.recyclerView);
        // The waiting list holds two orders, and text view 1 of row 0 shows the store.
        ServerRule.await(() -> count(orders) == 2);
        assertEquals("门店：国贸店", Orders.text(orders, 0, 1));
        Ui.row(orders, 0).performClick();
        Intent detail = started(list);
        assertEquals(WaitOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping a row opens the detail with that order's recordID, 201 for row 0.
        assertEquals("201", detail.getStringExtra("recordID"));

        WaitOrderDetailActivity activity = open("201");
        RecyclerView tasks = activity.findViewById(R.id.rv_01);
        assertEquals(2, count(tasks));
        // The detail button of task row 1 opens OrderDetailActivity for task 2012 with pageType 1.
        Ui.row(tasks, 1).findViewById(R.id.btDetail).performClick();
        Intent task = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("2012", task.getStringExtra("recordID"));
        assertEquals("1", task.getStringExtra("pageType"));

        // With no box ticked, accept toasts the training message; once boxes 01 and 02 are ticked,
        // it toasts the agreement message instead. It calls the server only when all three are
        // ticked.
        activity.findViewById(R.id.btAccept).performClick();
        assertEquals("请接受高空作业安全操作视频培训", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.isAgree01)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.isAgree02)).setChecked(true);
        activity.findViewById(R.id.btAccept).performClick();
        assertEquals("请同意签署高空作业安全责任书", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.isAgree03)).setChecked(true);
        activity.findViewById(R.id.btAccept).performClick();
        // The accept request is asynchronous, so the test waits until the activity finishes.
        ServerRule.await(activity::isFinishing);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultSuccessActivity.class.getName(), result.getComponent().getClassName());
        // Success opens ResultSuccessActivity with resultType 1 and sets assignState to 1 on the
        // server.
        assertEquals("1", result.getStringExtra("resultType"));
        assertEquals("1", field(serverRule, "installOrders", "201", "assignState"));
    }

    @Test
    public void refusingAsksFirstAndOnlyYesRefuses() {
        WaitOrderDetailActivity activity = open("202");
        // The dialog fragment is committed through the main looper, so the looper is idled before
        // it is looked up by tag.
        activity.findViewById(R.id.btRefuse).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TwoButtonDialog");
        // The right button leaves assignState at 0 and keeps the screen open.
        dialog.requireView().findViewById(R.id.btRight).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("0", field(serverRule, "installOrders", "202", "assignState"));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btRefuse).performClick();
        ShadowLooper.idleMainLooper();
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TwoButtonDialog");
        // The left button refuses: assignState becomes 2, the screen finishes and resultType is 2.
        dialog.requireView().findViewById(R.id.btLeft).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("resultType"));
        assertEquals("2", field(serverRule, "installOrders", "202", "assignState"));
    }

    @Test
    public void anOrderHandledElsewhereCannotBeAcceptedAgain() {
        WaitOrderDetailActivity activity = open("202");
        // Changes the server row after the screen has loaded, so the screen's data is stale when
        // accept is pressed.
        Orders.row(serverRule, "installOrders", "202").addProperty("assignState", "2");
        for (int id : new int[]{R.id.isAgree01, R.id.isAgree02, R.id.isAgree03}) {
            ((CheckBox) activity.findViewById(id)).setChecked(true);
        }
        activity.findViewById(R.id.btAccept).performClick();
        // The server turns the accept down, the screen shows that message, and it stays open.
        ServerRule.await(() -> "该订单已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
    }
}
