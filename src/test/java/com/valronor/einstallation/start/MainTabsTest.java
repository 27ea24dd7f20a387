/*
 * Robolectric tests of MainActivity: its ViewPager of four fragments (Main, Notice,
 * CompleteListFragment, PerSon) kept in step with the bottom bar, the update prompt, and each
 * tab's content and entries. start and main seed the preferences with a userID and build the
 * activity; tab clicks a bottom item and waits for that fragment's view, which fragment looks up
 * by exact class. The login tests keep a single ActivityController and log in on a separate
 * LoginActivity. The main activity is then cycled through pause, stop, restart, start and resume,
 * so the views captured earlier must refresh in place for the new user.
 */
package com.valronor.einstallation.start;

import static com.valronor.einstallation.start.LaunchTest.assertOpens;
import static com.valronor.einstallation.start.LaunchTest.next;
import static com.valronor.einstallation.start.LaunchTest.prefs;
import static com.valronor.einstallation.testing.Ui.row;
import static com.valronor.einstallation.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.MainActivity;
import com.valronor.einstallation.activity.establishecase.CaseListActivity;
import com.valronor.einstallation.activity.fragment.Main;
import com.valronor.einstallation.activity.fragment.Notice;
import com.valronor.einstallation.activity.fragment.PerSon;
import com.valronor.einstallation.activity.install.InstallOrderListActivity;
import com.valronor.einstallation.activity.login.LoginActivity;
import com.valronor.einstallation.activity.login.QuestionActivity;
import com.valronor.einstallation.activity.market.MarketMainActivity;
import com.valronor.einstallation.activity.person.CooperationActivity;
import com.valronor.einstallation.activity.person.EditPassWordActivity;
import com.valronor.einstallation.activity.person.EditPersonActivity;
import com.valronor.einstallation.activity.person.FeedbackActivity;
import com.valronor.einstallation.activity.person.GongMaoActivity;
import com.valronor.einstallation.activity.person.SettingActivity;
import com.valronor.einstallation.activity.result.ResultCallActivity;
import com.valronor.einstallation.activity.task.GrabTaskListTabActivity;
import com.valronor.einstallation.activity.task.WaitTaskOrderListActivity;
import com.valronor.einstallation.activity.train.TrainActivity;
import com.valronor.einstallation.activity.wallet.WalletCenterActivity;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.order.CompleteListFragment;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.widget.dialog.TwoButtonDialog;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** MainActivity's four tabs: home, notices, finished orders and "me", with a saved user or without. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * An empty userID means logged out; isFirst is set as well, as on any start after the first.
     */
    static ActivityController<MainActivity> start(String userID) {
        prefs().edit().putString("userID", userID).putBoolean("isFirst", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static MainActivity main(String userID) {
        return start(userID).get();
    }

    static View tab(MainActivity a, int page) {
        // page 0 to 3 selects the bottom button; any other value throws
        // ArrayIndexOutOfBoundsException.
        a.findViewById(new int[]{R.id.bottom_nav_01, R.id.bottom_nav_02, R.id.bottom_nav_03, R.id.bottom_nav_04}[page]).performClick();
        // The fragment's view may not exist yet right after the click, so the test waits for it.
        ServerRule.await(() -> fragment(a, page).getView() != null);
        return fragment(a, page).getView();
    }

    static Fragment fragment(MainActivity a, int page) {
        // The match is on exact class, so subclasses do not count; the result is null while the
        // fragment has not been added.
        return a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == new Class<?>[]{Main.class, Notice.class, CompleteListFragment.class, PerSon.class}[page])
                .findFirst().orElse(null);
    }

    /**
     * Returns the index of the one bottom label coloured colorPrimary, or -1 if none is; two lit
     * labels fail with "one tab lit".
     */
    private static int highlighted(MainActivity a) {
        int[] labels = {R.id.tv_bottom_nav_01, R.id.tv_bottom_nav_02, R.id.tv_bottom_nav_03, R.id.tv_bottom_nav_04};
        int found = -1;
        for (int i = 0; i < 4; i++) {
            if (((TextView) a.findViewById(labels[i])).getCurrentTextColor() == ContextCompat.getColor(a, R.color.colorPrimary)) {
                assertEquals("one tab lit", -1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void fourPagesFollowTheBottomBarAndSwipesAndBackTwiceLeaves() {
        MainActivity a = main("1");
        ViewPager pager = a.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, highlighted(a));
        tab(a, 3);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, highlighted(a));
        tab(a, 2);
        assertEquals(2, highlighted(a));
        // setCurrentItem stands in for a swipe, and the highlight must follow the pager as well as
        // the clicks.
        pager.setCurrentItem(1, true);
        assertEquals(1, highlighted(a));
        assertTrue(fragment(a, 2) instanceof CompleteListFragment);

        // The first back press only shows the notify_exit toast; the second, with no time advanced
        // in between, starts the home screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(a.getString(R.string.notify_exit), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void anOldVersionIsAskedToUpdateAndTheCurrentOneIsNot() {
        MainActivity current = main("1");
        ServerRule.await(() -> fragment(current, 0).getView() != null);
        // With the installed version, no update dialog is ever added.
        assertTrue(current.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof TwoButtonDialog));

        // Lowering the installed versionName to "1.5.0" before building a second MainActivity
        // makes its version check offer an update.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.5.0";
        MainActivity old = main("1");
        ServerRule.await(() -> old.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TwoButtonDialog));
        TwoButtonDialog dialog = (TwoButtonDialog) old.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TwoButtonDialog).findFirst().get();
        assertTrue(text(dialog.getView(), R.id.tvContent).contains("发现更新版本"));
        // Confirming opens an ACTION_VIEW intent for a URL ending in apk.asp and finishes the
        // activity.
        dialog.getView().findViewById(R.id.btRight).performClick();
        Intent browser = next(old);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("apk.asp"));
        assertTrue(old.isFinishing());
    }

    @Test
    public void homeShowsCountersBannerAndFastOrdersAndOpensTheOrderScreens() {
        ActivityController<MainActivity> controller = start("1");
        MainActivity a = controller.get();
        View home = tab(a, 0);
        ServerRule.await(() -> text(home, R.id.tv_num_01).length() > 0);
        // The counters come from the seeded server data: 9 and 5, with the grab count matching the
        // first counter.
        assertEquals("9", text(home, R.id.tv_num_01));
        assertEquals("5", text(home, R.id.tv_num_02));
        assertEquals("9", text(home, R.id.tv_grab_num));
        // The label is the third child of the same parent as the grab count.
        assertEquals("抢单中心", ((TextView) ((ViewGroup) home.findViewById(R.id.tv_grab_num).getParent()).getChildAt(2)).getText().toString());
        assertEquals(2, ((Banner<?, ?>) home.findViewById(R.id.banner)).getRealCount());

        RecyclerView list = home.findViewById(R.id.rv);
        // The first page has 5 rows, load-more adds 4 to make 9, and refresh goes back to 5, so
        // refresh replaces the rows rather than appending to them.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("门头招牌安装", text(row(list, 0), R.id.tv_install_state));
        ((TwinklingRefreshLayout) home.findViewById(R.id.refreshLayout)).startLoadMore();
        ServerRule.await(() -> list.getAdapter().getItemCount() == 9);
        ((TwinklingRefreshLayout) home.findViewById(R.id.refreshLayout)).startRefresh();
        ServerRule.await(() -> list.getAdapter().getItemCount() == 5);

        home.findViewById(R.id.v_circle_01).performClick();
        assertOpens(GrabTaskListTabActivity.class, next(a));
        home.findViewById(R.id.v_01).performClick();
        assertOpens(WaitTaskOrderListActivity.class, next(a));
        home.findViewById(R.id.v_circle_03).performClick();
        assertOpens(InstallOrderListActivity.class, next(a));
        home.findViewById(R.id.v_03).performClick();
        // v_03 leads back to MainActivity with pageType "1"; delivering that intent through
        // controller.newIntent switches the pager to page 2 and sets the static
        // InstallOrderListActivity.position to 3.
        Intent overdue = next(a);
        assertEquals("1", overdue.getStringExtra("pageType"));
        controller.newIntent(overdue);
        assertEquals(2, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(3, InstallOrderListActivity.position);
        // A static field keeps its value across tests in the same JVM, so it is reset here.
        InstallOrderListActivity.position = 0;
    }

    @Test
    public void homeEntriesAskToLogInFirst() {
        // The fragment's view context is the MainActivity, which lets the test reach it from the
        // tab's view.
        View home = tab(main(""), 0);
        MainActivity a = (MainActivity) home.getContext();
        home.findViewById(R.id.v_circle_01).performClick();
        assertEquals("您还未登录，请先登录！", ShadowToast.getTextOfLatestToast());
        assertOpens(LoginActivity.class, next(a));
    }

    @Test
    public void noticesPageAndOpenInTheWebView() {
        // With a page size of 2, the first load shows 2 rows and load-more adds 1, making 3; row 0
        // opens notice-3.
        server.server().state().pageSize = 2;
        MainActivity a = main("1");
        View notices = tab(a, 1);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        ((TwinklingRefreshLayout) notices.findViewById(R.id.refreshLayout)).startLoadMore();
        ServerRule.await(() -> list.getAdapter().getItemCount() == 3);
        row(list, 0).performClick();
        Intent web = next(a);
        assertOpens(WebViewActivity.class, web);
        assertEquals("公告详情", web.getStringExtra("title"));
        assertEquals(server.server().baseUrl() + "/files/notice-3.html", web.getStringExtra("webURL"));
    }

    @Test
    public void meShowsTheUserAndEveryEntryOpensItsScreen() {
        MainActivity a = main("1");
        View me = tab(a, 3);
        // The name appears once the user data has loaded; the other fields are checked after it.
        ServerRule.await(() -> text(me, R.id.textView).equals("张师傅"));
        assertEquals("13800000001", text(me, R.id.textView3));
        assertEquals("认证安装师傅", text(me, R.id.textView18));
        assertEquals("1280", text(me, R.id.textView16));
        assertEquals("11", text(me, R.id.textView11));
        assertEquals(View.VISIBLE, me.findViewById(R.id.imageView18).getVisibility());
        assertEquals(View.INVISIBLE, me.findViewById(R.id.imageView19).getVisibility());
        // The contract state is awaited on its own, apart from the user fields above.
        ServerRule.await(() -> text(me, R.id.tv_mao_state).equals("（未签署）"));

        // LinkedHashMap keeps insertion order, so entries are clicked in a fixed order; each click
        // must start exactly the mapped screen, which next takes off the queue before the
        // following click.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.view2, WalletCenterActivity.class);
        entries.put(R.id.v_shop, MarketMainActivity.class);
        entries.put(R.id.view5, EditPassWordActivity.class);
        entries.put(R.id.view7, TrainActivity.class);
        entries.put(R.id.view9, WebViewActivity.class);
        entries.put(R.id.view12, ResultCallActivity.class);
        entries.put(R.id.button2, EditPersonActivity.class);
        entries.put(R.id.v_feedback, FeedbackActivity.class);
        entries.put(R.id.tv_protocol, WebViewActivity.class);
        entries.put(R.id.tv_app, WebViewActivity.class);
        entries.put(R.id.v_setting, SettingActivity.class);
        entries.put(R.id.v_case, CaseListActivity.class);
        entries.put(R.id.v_mao, GongMaoActivity.class);
        entries.put(R.id.v_cooperation, CooperationActivity.class);
        for (Map.Entry<Integer, Class<?>> e : entries.entrySet()) {
            me.findViewById(e.getKey()).performClick();
            assertOpens(e.getValue(), next(a));
        }

        ShadowLog.clear();
        me.findViewById(R.id.v_insurance).performClick();
        // The insurance entry starts no activity, so it is checked by a log message starting with
        // "sendReq".
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("sendReq")));

        // An alias is bound first so that logging out visibly clears it in the push service log.
        PushServiceFactory.getCloudPushService().addAlias("master1", null);
        me.findViewById(R.id.button).performClick();
        assertOpens(LoginActivity.class, next(a));
        // Logging out stores empty strings for userID and alias rather than removing the keys.
        assertEquals("", prefs().getString("userID", null));
        assertEquals("", prefs().getString("alias", null));
        // reduce keeps the last CloudPushService log entry, which must show an empty alias list.
        assertTrue(ShadowLog.getLogsForTag("CloudPushService").stream().reduce((x, y) -> y).get().msg.startsWith("aliases []"));
    }

    @Test
    public void meLoggedOutOffersLoginAndRegisterAndAfterLoginShowsTheUser() {
        ActivityController<MainActivity> controller = start("");
        MainActivity a = controller.get();
        View me = tab(a, 3);
        // When logged out, button3 offers login and button4 leads to the quiz, and the wallet
        // entry opens login instead of the wallet.
        assertEquals(View.VISIBLE, me.findViewById(R.id.button3).getVisibility());
        me.findViewById(R.id.button4).performClick();
        assertOpens(QuestionActivity.class, next(a));
        me.findViewById(R.id.view2).performClick();
        assertOpens(LoginActivity.class, next(a));

        me.findViewById(R.id.button3).performClick();
        logIn(next(a), "13800000001", controller);
        assertEquals("master1", prefs().getString("alias", ""));
        ServerRule.await(() -> text(me, R.id.textView).equals("张师傅"));
        assertEquals(View.VISIBLE, me.findViewById(R.id.button).getVisibility());
        me.findViewById(R.id.view2).performClick();
        assertOpens(WalletCenterActivity.class, next(a));
    }

    /** Logs in on the login screen, which returns to the running MainActivity. */
    private static void logIn(Intent loginScreen, String phone, ActivityController<MainActivity> main) {
        // LoginActivity is built from the intent MainActivity started, so any extras it carries
        // are kept.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginScreen).setup().get();
        ((TextView) login.findViewById(R.id.edit_account)).setText(phone);
        ((TextView) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.button_login).performClick();
        ServerRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertOpens(MainActivity.class, shadowOf(login).getNextStartedActivity());
        // The running MainActivity is cycled rather than rebuilt, as happens on returning from
        // login, so views captured before login stay valid.
        main.pause().stop().restart().start().resume();
    }

    @Test
    public void contractStateFollowsTheUserWhoLogsInWhileTheTabsStay() {
        JsonObject signed = new JsonObject(); // worker 1 has signed the contract
        signed.addProperty("name", "张伟");
        signed.addProperty("IDNumber", "110101199001011234");
        // The contract row holds the name and ID number by which worker 1 is found to have signed.
        server.server().state().table("contracts").add(signed);
        ActivityController<MainActivity> controller = start("");
        MainActivity a = controller.get();
        View me = tab(a, 3);
        me.findViewById(R.id.button3).performClick();
        logIn(next(a), "13800000001", controller);
        ServerRule.await(() -> text(me, R.id.tv_mao_state).equals("（已签署）"));

        // Marking user 2 as real-name checked lets that login return to the tabs instead of going
        // to the real-name check.
        server.server().state().find("users", "userid", "2").addProperty("realNameState", "1");
        me.findViewById(R.id.button).performClick(); // worker 1 logs out
        logIn(next(a), "13800000002", controller);
        // The same view, captured before both logins, must change to unsigned for the second user.
        ServerRule.await(() -> text(me, R.id.tv_mao_state).equals("（未签署）"));
        me.findViewById(R.id.v_mao).performClick();
        assertOpens(GongMaoActivity.class, next(a));
    }

    @Test
    public void finishedOrdersFollowTheUserWhoLogsInWhileTheTabsStay() {
        ActivityController<MainActivity> controller = start("");
        MainActivity a = controller.get();
        // The list is captured while logged out and later expected to hold 3 rows, then 0, so the
        // fragment must reload into this same adapter.
        RecyclerView list = tab(a, 2).findViewById(R.id.recyclerView);
        tab(a, 3).findViewById(R.id.button3).performClick();
        logIn(next(a), "13800000001", controller);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 3);

        server.server().state().find("users", "userid", "2").addProperty("realNameState", "1");
        tab(a, 3).findViewById(R.id.button).performClick(); // worker 1 logs out
        logIn(next(a), "13800000002", controller);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 0);
    }
}
