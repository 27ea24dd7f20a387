/*
 * Robolectric tests for the chat module: the tabbed IMActivity, ChatActivity, GroupManageActivity,
 * AddMemberActivity, the MyOrderActivity task picker and SettingWordsActivity, all run against a
 * server rule whose chat tables the tests seed and check. logIn writes the user's unitType into
 * shared preferences before a screen is built, and that value decides whether the create-group
 * menu shows. Helpers wait for a list to reach a row count, read text from rows, and send touch
 * drags for pull-to-refresh and swipe menus; confirm answers the latest AlertDialog. Several tests
 * change server tables directly and then refresh, showing that the lists follow the server.
 */
package com.valronor.einstallation.chat;

import static com.valronor.einstallation.testing.Ui.awaitToast;
import static com.valronor.einstallation.testing.Ui.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.State;

/** The chat module: its tabs and lists, a group's conversation, its members and blocked words. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * JUnit builds a new rule for each test method; state() reads and changes its server's tables.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private State state() {
        return server.server().state();
    }

    /** What login keeps of the user: the unit type (3 company, 1 master). */
    private static void logIn(String unitType) {
        // commit() writes synchronously, so the value is in place before the next activity is
        // built and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE).edit().putString("unitType", unitType).commit();
    }

    /** The list with id under root, once it holds count rows. */
    private static RecyclerView list(View root, int id, int count) {
        // The wait loops until the adapter holds exactly count rows; idling the main looper then
        // lets the rows be laid out, so row() can find their view holders.
        RecyclerView rv = root.findViewById(id);
        ServerRule.await(() -> rv.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // Only rows that are laid out have a view holder; for others
        // findViewHolderForAdapterPosition returns null and this throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /** A finger drawn across v from (x0, y0) to (x1, y1). */
    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // Every event shares down time t; moves follow at 10 ms steps and the up comes at t + 60.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Five evenly spaced moves, ending on the target: for a drag from y 10 to 400 the moves
        // land at 88, 166, 244, 322 and 400.
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
        // Runs the work the gesture posted, such as a refresh request or the menu opening.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes a row left and taps button index of its menu of count buttons. */
    private static void swipeMenu(RecyclerView rv, int position, int index, int count) {
        View row = row(rv, position);
        // Drags along the vertical middle of the row.
        float y = row.getTop() + row.getHeight() / 2f;
        // Dragging from 10 px inside the right edge to x 10 swipes the row left and opens its
        // menu.
        drag(rv, row.getRight() - 10, y, 10, y);
        // Each menu button is taken to be dp_70 wide.
        float width = rv.getResources().getDimensionPixelSize(R.dimen.dp_70);
        // Centre of button index among count buttons packed at the row's right edge: with count 2,
        // index 0 is at right − 1.5 widths and index 1 at right − 0.5 widths.
        float x = row.getRight() - (count - index - 0.5f) * width;
        // A drag with no movement acts as a tap at that point.
        drag(rv, x, y, x, y);
    }

    /**
     * An editId of 0 means the dialog has no field to fill and is only confirmed.
     */
    private static AlertDialog confirm(int editId, String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (editId != 0) ((EditText) dialog.findViewById(editId)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static Intent nextStarted(Activity a, Class<?> screen) {
        // Fails unless the next started activity is screen; returns its intent so the extras can
        // be checked.
        Intent next = Ui.started(a);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void companyUserSeesTheTabsAndCreatesAGroupWhoseChatOpens() {
        // unitType "3" with user 101 is the case that gets the create-group menu.
        logIn("3");
        IMActivity a = Robolectric.buildActivity(IMActivity.class, intent(IMActivity.class, "userId", "101")).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // The three tab titles joined with spaces, checked in order.
        assertEquals("消息 群组 我的", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        FragmentManager fm = a.getSupportFragmentManager();
        // The conversation list lives in a child fragment of the fragment tagged "chat".
        Fragment messages = fm.findFragmentByTag("chat").getChildFragmentManager().findFragmentById(R.id.layout_messages);
        // User 101 starts with one conversation on the server.
        RecyclerView conversations = list(messages.getView(), R.id.recycler_view, 1);
        assertEquals("朝阳门店安装群", text(conversations, 0, R.id.text_name));
        assertEquals("收到", text(conversations, 0, R.id.text_summary));

        tabs.getTabAt(1).select();
        assertEquals("群组", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("朝阳门店安装群", text(list(fm.findFragmentByTag("group").getView(), R.id.recycler_view, 1), 0, R.id.text_group));
        tabs.getTabAt(2).select();
        fm.findFragmentByTag("person").getView().findViewById(R.id.text_setting_words).performClick();
        nextStarted(a, SettingWordsActivity.class);

        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.create_group, 0);
        // Types the group name into the dialog and confirms; the new group's chat opens at once.
        confirm(R.id.edit_name, "国贸项目群");
        Intent chat = nextStarted(a, ChatActivity.class);
        assertEquals("群创建成功", ShadowToast.getTextOfLatestToast());
        // The groupId extra of the opened chat identifies the new server record.
        JsonObject group = state().find("chatGroups", "GroupID", chat.getStringExtra("groupId"));
        assertEquals("国贸项目群", State.str(group, "GroupName"));
        assertEquals("101", State.str(group, "ownerId"));
        assertEquals("101", chat.getStringExtra("ownerId"));

        // Builds the chat screen from the very intent that was started.
        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertEquals("国贸项目群", ((Toolbar) c.findViewById(R.id.toolbar)).getTitle().toString());
        ((EditText) c.findViewById(R.id.edit_message)).setText("欢迎加入");
        // The sent line shows in the list before the server has it, so the test also waits for the
        // stored message.
        c.findViewById(R.id.button_send).performClick();
        RecyclerView rv = list(c.findViewById(android.R.id.content), R.id.recycler_view, 1);
        ServerRule.await(() -> !state().where("chatMessages", "GroupID", State.str(group, "GroupID")).isEmpty());
        // The sent text has view type 21, the same type the user's own text gets in
        // chatShowsTheMessagesAndSendsTextAndAPickedTask.
        assertEquals(21, rv.getAdapter().getItemViewType(0));
    }

    @Test
    public void theCreateGroupMenuFollowsTheUnitTypeLoginKept() {
        // With unitType "1" the toolbar has no create_group item; with "3" it does. Idling first
        // lets the menu be built.
        logIn("1");
        IMActivity master = Robolectric.buildActivity(IMActivity.class, intent(IMActivity.class, "userId", "1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((Toolbar) master.findViewById(R.id.toolbar)).getMenu().findItem(R.id.create_group));
        logIn("3");
        IMActivity company = Robolectric.buildActivity(IMActivity.class, intent(IMActivity.class, "userId", "101")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((Toolbar) company.findViewById(R.id.toolbar)).getMenu().findItem(R.id.create_group));
    }

    @Test
    public void listsRefreshByPullingAndARowOpensTheChat() {
        // A user with unitType "1" whose list starts with one conversation.
        logIn("1");
        IMActivity a = Robolectric.buildActivity(IMActivity.class, intent(IMActivity.class, "userId", "1")).setup().get();
        FragmentManager fm = a.getSupportFragmentManager();
        Fragment messages = fm.findFragmentByTag("chat").getChildFragmentManager().findFragmentById(R.id.layout_messages);
        list(messages.getView(), R.id.recycler_view, 1);

        // Meanwhile a company puts the master in a second group and writes there.
        JsonObject g = new JsonObject();
        // Group 2, user 1's membership and one message go straight into the server tables, so only
        // a refresh can bring them into the list.
        g.addProperty("GroupID", "2");
        g.addProperty("GroupName", "望京门店群");
        g.addProperty("ownerId", "101");
        state().table("chatGroups").add(g);
        JsonObject m = new JsonObject();
        m.addProperty("GroupID", "2");
        m.addProperty("GroupUid", "1");
        m.addProperty("type", "1");
        state().table("chatMembers").add(m);
        JsonObject msg = new JsonObject();
        msg.addProperty("GroupID", "2");
        msg.addProperty("messageType", "0");
        msg.addProperty("message", "周五验收");
        state().table("chatMessages").add(msg);

        // Pulling the refresh layout down from y 10 to 400 reloads the conversations, which then
        // number two.
        View pull = messages.getView().findViewById(R.id.smart_refresh_layout);
        drag(pull, 100, 10, 100, 400);
        RecyclerView conversations = list(messages.getView(), R.id.recycler_view, 2);
        assertEquals("周五验收", text(conversations, 1, R.id.text_summary));
        // The row passes the group name and its list position as extras.
        row(conversations, 1).performClick();
        Intent chat = nextStarted(a, ChatActivity.class);
        assertEquals("望京门店群", chat.getStringExtra("name"));
        assertEquals(1, chat.getIntExtra("position", -1));
        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        // The transcript loads the message written into the table above.
        RecyclerView transcript = list(c.findViewById(android.R.id.content), R.id.recycler_view, 1);
        assertEquals("周五验收", text(transcript, 0, R.id.text_message));
        ((EditText) c.findViewById(R.id.edit_message)).setText("收到");
        c.findViewById(R.id.button_send).performClick();
        // The reply is stored under group 2 next to the seeded message.
        ServerRule.await(() -> state().where("chatMessages", "GroupID", "2").size() == 2);

        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // On the group tab both groups show until the membership is removed and the list is pulled
        // again.
        View groupView = fm.findFragmentByTag("group").getView();
        RecyclerView groups = list(groupView, R.id.recycler_view, 2);
        state().table("chatMembers").remove(m);
        drag(groupView.findViewById(R.id.smart_refresh_layout), 100, 10, 100, 400);
        list(groupView, R.id.recycler_view, 1);
        // After the refresh only group 1 is left, at row 0.
        row(groups, 0).performClick();
        chat = nextStarted(a, ChatActivity.class);
        // From the group list the name extra carries the member count, "(3)" here, while the
        // conversation row passed the plain name.
        assertEquals("朝阳门店安装群(3)", chat.getStringExtra("name"));
        assertEquals("1", chat.getStringExtra("groupId"));
        assertEquals("101", chat.getStringExtra("ownerId"));
        assertEquals("1", chat.getStringExtra("userType"));
    }

    /**
     * Builds the chat for group 1 with the extras the group list passes, for the given user id and
     * user type.
     */
    private ChatActivity chat(String userId, String userType) {
        return Robolectric.buildActivity(ChatActivity.class, intent(ChatActivity.class, "groupId", "1", "name", "朝阳门店安装群(3)",
                "userId", userId, "userType", userType, "ownerId", "101", "groupMemberCount", "3")).setup().get();
    }

    @Test
    public void chatShowsTheMessagesAndSendsTextAndAPickedTask() {
        // As user 1, type 1, group 1 starts with two messages of different view types.
        ChatActivity a = chat("1", "1");
        View root = a.findViewById(android.R.id.content);
        RecyclerView rv = list(root, R.id.recycler_view, 2);
        assertEquals(11, rv.getAdapter().getItemViewType(0));
        assertEquals("明天上午开始安装，请准时到场", text(rv, 0, R.id.text_message));
        assertEquals(21, rv.getAdapter().getItemViewType(1));
        assertEquals("张师傅", text(rv, 1, R.id.text_user_name));

        ((EditText) a.findViewById(R.id.edit_message)).setText("今天下午三点到");
        a.findViewById(R.id.button_send).performClick();
        assertEquals(21, rv.getAdapter().getItemViewType(2)); // shown at once, while it is sent
        // The third stored message is the text just sent.
        ServerRule.await(() -> state().table("chatMessages").size() == 3);
        assertEquals("今天下午三点到", State.str(state().table("chatMessages").get(2), "message"));

        // The task button opens MyOrderActivity for the same user so a task can be picked.
        a.findViewById(R.id.button_task).performClick();
        Intent pick = nextStarted(a, MyOrderActivity.class);
        assertEquals("1", pick.getStringExtra("userId"));
        ActivityController<MyOrderActivity> picker = Robolectric.buildActivity(MyOrderActivity.class, pick).setup();
        RecyclerView tasks = list(picker.get().findViewById(android.R.id.content), R.id.recycler_view, 1);
        assertEquals("橱窗贴画", text(tasks, 0, R.id.item_text_view_task));
        // Sending a task row finishes the picker; receiveResult then hands its result intent back
        // to the chat as if the picker had returned.
        row(tasks, 0).findViewById(R.id.button_send).performClick();
        assertTrue(picker.get().isFinishing());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());

        // The picked task is stored as a fourth message with messageType "2".
        ServerRule.await(() -> state().table("chatMessages").size() == 4);
        JsonObject sent = state().table("chatMessages").get(3);
        assertEquals("2", State.str(sent, "messageType"));
        RecyclerView rows = list(root, R.id.recycler_view, 4);
        // The task row is only complete once it is laid out and its progress bar is gone.
        ServerRule.await(() -> rows.findViewHolderForAdapterPosition(3) != null
                && row(rows, 3).findViewById(R.id.progressbar).getVisibility() == View.GONE);
        // Task messages have view type 23 and show the task and shop names.
        assertEquals(23, rows.getAdapter().getItemViewType(3));
        assertEquals("橱窗贴画", text(rows, 3, R.id.item_text_view_task));
        assertEquals("美家望京店", text(rows, 3, R.id.item_text_view_shop_name));
        // Tapping the task card opens the web screen at a URL ending in that task's page.
        row(rows, 3).findViewById(R.id.layout_task).performClick();
        assertTrue(nextStarted(a, WebViewActivity.class).getStringExtra("webURL").endsWith("/files/chat-task-3.html"));
    }

    @Test
    public void ownerRenamesAndRemovesMembersBySwipingAndAddsAMaster() {
        // The owner, user 101 of type 3, manages group 1, whose members list starts at three rows.
        GroupManageActivity a = Robolectric.buildActivity(GroupManageActivity.class, intent(GroupManageActivity.class,
                "groupId", "1", "ownerId", "101", "userType", "3", "userId", "101")).setup().get();
        View root = a.findViewById(android.R.id.content);
        RecyclerView rv = list(root, R.id.swipe_recycler_view, 3);
        assertEquals(1, rv.getAdapter().getItemViewType(0));
        assertEquals("张师傅", text(rv, 1, R.id.text_friend));

        // Row 1, button 0 of 2 is rename; the new name goes into the dialog's edit_text.
        swipeMenu(rv, 1, 0, 2);
        confirm(R.id.edit_text, "张工");
        awaitToast("修改成功！");
        assertEquals("张工", text(rv, 1, R.id.text_friend));
        // The rename reaches both the row and the stored member record.
        assertEquals("张工", State.str(state().where("chatMembers", "GroupUid", "1").get(0), "GroupUName"));

        // Row 2, button 1 of 2 is delete; the confirm dialog has no field.
        swipeMenu(rv, 2, 1, 2);
        confirm(0, null);
        awaitToast("删除成功");
        // The list drops to two rows and the server keeps two members for group 1.
        list(root, R.id.swipe_recycler_view, 2);
        assertEquals(2, state().where("chatMembers", "GroupID", "1").size());

        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add_master, 0);
        // The add_master menu item opens AddMemberActivity with type "1".
        Intent add = nextStarted(a, AddMemberActivity.class);
        assertEquals("1", add.getStringExtra("type"));
        AddMemberActivity m = Robolectric.buildActivity(AddMemberActivity.class, add).setup().get();
        RecyclerView masters = list(m.findViewById(android.R.id.content), R.id.recycler_view, 2);
        assertEquals("王师傅", text(masters, 1, R.id.text_friend));
        ((CheckBox) row(masters, 1).findViewById(R.id.checkbox)).setChecked(true);
        // Ticking the second candidate and pressing add stores the new member and finishes the
        // screen.
        m.findViewById(R.id.button_add).performClick();
        ServerRule.await(m::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The added member record has GroupUid 104 and the picked name.
        List<JsonObject> added = state().where("chatMembers", "GroupUid", "104");
        assertEquals("王师傅", State.str(added.get(0), "GroupUName"));
    }

    @Test
    public void aBlockedWordIsSentAndKeptOnce() {
        // An empty word only shows a toast; a word is sent, stored and cleared from the field, and
        // the same word sent again gets the server's duplicate message.
        SettingWordsActivity a = Robolectric.buildActivity(SettingWordsActivity.class).setup().get();
        EditText word = a.findViewById(R.id.edit_word);
        a.findViewById(R.id.button_forbid).performClick();
        assertEquals("请输入要屏蔽的关键字", ShadowToast.getTextOfLatestToast());
        word.setText("违规");
        a.findViewById(R.id.button_forbid).performClick();
        awaitToast("屏蔽成功");
        // The field is emptied after a successful block.
        assertEquals("", word.getText().toString());
        assertNotNull(state().find("chatKeywords", "keyword", "违规"));
        word.setText("违规");
        a.findViewById(R.id.button_forbid).performClick();
        awaitToast("关键字已屏蔽，请不要重复请求");
    }
}
