/*
 * Robolectric tests that drive the assigned-order task screen and its detail screen against a
 * server rule, checking both the UI (list rows, toasts, started intents) and the records the
 * server stores. open() starts the task screen for user 1 and order A9001 and waits until its list
 * holds two tasks, so every test begins from a loaded list. state() reads one field of a stored
 * record, which is how each test checks that accepting or refusing really changed the server.
 * Accepting needs the agreement control clicked first, and an order answered once cannot be
 * answered again.
 */
package com.valronor.einstallation.assignedorder;

import static com.valronor.einstallation.myinstallation.Screens.idle;
import static com.valronor.einstallation.myinstallation.Screens.row;
import static com.valronor.einstallation.testing.Ui.start;
import static com.valronor.einstallation.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.assignedorder.AssignedOrderTaskActivity;
import com.valronor.einstallation.activity.assignedorder.AssignedOrderTaskDetailActivity;
import com.valronor.einstallation.activity.myinstallation.EffectPictureActivity;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.State;

/** An assigned order's tasks: accept or refuse it, read the safety documents, open a task. */
@RunWith(RobolectricTestRunner.class)
public class AssignedOrderTest {
    /**
     * JUnit builds a new rule for each test method; its server is what state() reads and what the
     * screens' requests change.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Starts the task screen with the userId and orderNo extras it reads.
     */
    private AssignedOrderTaskActivity open() {
        AssignedOrderTaskActivity a = start(AssignedOrderTaskActivity.class, "userId", "1", "orderNo", "A9001");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Rows can only be read once both tasks have arrived, so the helper waits for exactly two
        // items.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        return a;
    }

    private String state(String table, String key, String value, String field) {
        // Finds the record in table whose key field equals value and returns its field as a
        // string.
        return State.str(server.server().state().find(table, key, value), field);
    }

    @Test
    public void acceptingNeedsTheAgreementThenPutsTheTasksUnderConstruction() {
        AssignedOrderTaskActivity a = open();
        // Row 1 is the second of the two tasks, still shown with its assigned status.
        assertEquals("收银台灯箱", text(row(a.findViewById(R.id.recycler_view), 1), R.id.item_text_task));
        assertEquals("已指派", text(row(a.findViewById(R.id.recycler_view), 1), R.id.text_task_status));

        // Accepting before bt_1 is clicked only shows the agreement toast; the order's stored
        // state stays "0".
        a.findViewById(R.id.button_accept).performClick();
        assertEquals("请阅读并同意E安装平台安全责任书与E安装安全操作手册！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", state("legacyAssignedOrders", "orderNo", "A9001", "state"));

        // bt_1 gives the agreement, so the second accept reaches the server and the screen
        // finishes on success.
        a.findViewById(R.id.bt_1).performClick();
        a.findViewById(R.id.button_accept).performClick();
        ServerRule.await(a::isFinishing);
        assertEquals("接受成功!", ShadowToast.getTextOfLatestToast());
        // After acceptance the order's state is "1" and task 9006 has InstallState "1".
        assertEquals("1", state("legacyAssignedOrders", "orderNo", "A9001", "state"));
        assertEquals("1", state("legacyTasks", "p_id", "9006", "InstallState"));

        // An order already answered cannot be answered again.
        AssignedOrderTaskActivity again = open();
        // The order was already accepted, so the server rejects the refusal; the test waits for
        // the failure toast, since the screen does not finish.
        again.findViewById(R.id.button_refuse).performClick();
        ServerRule.await(() -> "拒绝失败!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusingTakesTheTasksAway() {
        AssignedOrderTaskActivity a = open();
        a.findViewById(R.id.button_refuse).performClick();
        ServerRule.await(a::isFinishing);
        assertEquals("拒绝成功!", ShadowToast.getTextOfLatestToast());
        // Refusal stores state "2" for the order and empties the userid of task 9007.
        assertEquals("2", state("legacyAssignedOrders", "orderNo", "A9001", "state"));
        assertEquals("", state("legacyTasks", "p_id", "9007", "userid"));
    }

    @Test
    public void safetyDocumentsAndATaskOpenTheirScreens() {
        AssignedOrderTaskActivity a = open();
        // tv_1 and tv_2 each open WebViewActivity with title and webURL extras; the second is
        // checked only by the end of its URL.
        a.findViewById(R.id.tv_1).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("安全责任书", web.getStringExtra("title"));
        assertEquals("http://www.app-service.example/aqsc/zrs.asp", web.getStringExtra("webURL"));
        a.findViewById(R.id.tv_2).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("webURL").endsWith("aqsc/aqsc.asp"));

        // Tapping row 0 opens the detail screen and passes that task's p_id.
        row(a.findViewById(R.id.recycler_view), 0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(AssignedOrderTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9006", detail.getStringExtra("p_id"));

        // The detail screen is started directly with the same user and task id the intent carried.
        AssignedOrderTaskDetailActivity d = start(AssignedOrderTaskDetailActivity.class, "userId", "1", "p_id", "9006");
        RecyclerView rows = d.findViewById(R.id.recycler_view);
        // The adapter is only set once the details arrive; the task then shows as ten rows.
        ServerRule.await(() -> rows.getAdapter() != null);
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("门头招牌", text(row(rows, 2), R.id.item_text_view_detail));
        assertEquals("四川省成都市春熙路1号", text(row(rows, 8), R.id.item_text_view_detail));
        // The effect button opens the effect-picture screen and passes the task id as taskId.
        d.findViewById(R.id.button_show_effect).performClick();
        Intent effect = shadowOf(d).getNextStartedActivity();
        assertEquals(EffectPictureActivity.class.getName(), effect.getComponent().getClassName());
        assertEquals("9006", effect.getStringExtra("taskId"));
        idle();
    }
}
