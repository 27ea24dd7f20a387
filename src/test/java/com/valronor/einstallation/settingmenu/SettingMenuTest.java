/*
 * Covers the older settings menu and the screens it leads to: each entry's target and extra, the
 * notice and offer lists loaded from the test server, the password change with its checks, and
 * logging out. opened() taps a menu row and reduces the started intent to its short class name
 * plus one extra, so each check is a single string comparison. change() fills the three password
 * fields, presses save and idles the main looper.
 */
package com.valronor.einstallation.settingmenu;

import static com.valronor.einstallation.myinstallation.Screens.idle;
import static com.valronor.einstallation.myinstallation.Screens.row;
import static com.valronor.einstallation.testing.Ui.start;
import static com.valronor.einstallation.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.login.LoginActivity;
import com.valronor.einstallation.activity.settingmenu.AnnouncementListActivity;
import com.valronor.einstallation.activity.settingmenu.ChangePasswordActivity;
import com.valronor.einstallation.activity.settingmenu.DiscountActionActivity;
import com.valronor.einstallation.activity.settingmenu.SettingMenuActivity;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.utils.StringUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.State;

/** The older settings menu, its notices and offers, and its password change and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingMenuTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static String opened(SettingMenuActivity a, int entry, String extra) {
        ((LinearLayout) a.findViewById(R.id.list)).getChildAt(entry * 2).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The regex drops everything up to the last dot, so
        // .activity.settingmenu.ChangePasswordActivity becomes ChangePasswordActivity, and the
        // extra follows after a space.
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + next.getStringExtra(extra);
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        SettingMenuActivity a = start(SettingMenuActivity.class, "userId", "1");
        assertEquals("AnnouncementListActivity 1", opened(a, 0, "userId"));
        assertEquals("DiscountActionActivity 1", opened(a, 1, "userId"));
        assertEquals("ChangePasswordActivity 1", opened(a, 2, "userId"));
        assertEquals("WebViewActivity http://app.example/aqsc/law.asp", opened(a, 3, "webURL"));
        // Only the label prefix is checked, so the test holds whatever the version is.
        assertTrue(text(a.getWindow().getDecorView(), R.id.tv_version).startsWith("版本号："));
    }

    @Test
    public void noticesAndOffersComeFromTheServer() {
        AnnouncementListActivity a = start(AnnouncementListActivity.class, "userId", "1");
        RecyclerView notices = a.findViewById(R.id.recyclerView);
        // The list shows at most one page: the type 0 notices, capped at the server's pageSize.
        int count = Math.min(server.server().state().pageSize, server.server().state().where("notices", "type", "0").size());
        ServerRule.await(() -> notices.getAdapter().getItemCount() == count);

        DiscountActionActivity d = start(DiscountActionActivity.class, "userId", "1");
        RecyclerView offers = d.findViewById(R.id.recycler_view);
        // Two offers are expected; the first one's title and its click target are checked.
        ServerRule.await(() -> offers.getAdapter().getItemCount() == 2);
        assertEquals("新用户安装费九折", text(row(offers, 0), R.id.tv_title));
        row(offers, 0).performClick();
        Intent page = shadowOf(d).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The offer opens in WebViewActivity at a URL ending in the server's /files/offer-21.html.
        assertTrue(page.getStringExtra("webURL").endsWith("/files/offer-21.html"));
    }

    private static void change(ChangePasswordActivity a, String old, String fresh, String again) {
        ((EditText) a.findViewById(R.id.edit_old_password)).setText(old);
        ((EditText) a.findViewById(R.id.edit_new_password)).setText(fresh);
        ((EditText) a.findViewById(R.id.edit_confirm_password)).setText(again);
        a.findViewById(R.id.button_save).performClick();
        idle();
    }

    @Test
    public void passwordChangesOnlyWithTheOldOne() {
        ChangePasswordActivity a = start(ChangePasswordActivity.class, "userId", "1");
        // Mismatched new and confirm fields are refused with a toast right after the save tap, so
        // no wait is needed.
        change(a, "123456", "abc123", "abc124");
        assertEquals("两次密码输入不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        // A wrong old password gets the failure toast only once the reply comes, hence the wait.
        change(a, "654321", "abc123", "abc123");
        ServerRule.await(() -> "修改失败！请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        // The call must still be among the client's running calls when it is inspected, and the
        // test holds the server state's monitor during that check to keep it there.
        synchronized (server.server().state()) {
            change(a, "123456", "abc123", "abc123");
            // The passwords go out over TLS.
            assertEquals("https", MainApplication.okHttpClient.dispatcher().runningCalls().get(0).request().url().scheme());
        }
        ServerRule.await(() -> "密码修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The stored password is the MD5 of the new one, so the users row is compared against
        // StringUtils.MD5Encode.
        assertEquals(StringUtils.MD5Encode("abc123"),
                State.str(server.server().state().find("users", "userid", "1"), "password"));
    }

    @Test
    public void offlineLogsTheUserOut() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE);
        // commit, not apply, writes the value before the screen starts.
        prefs.edit().putString("userID", "1").commit();
        ChangePasswordActivity a = start(ChangePasswordActivity.class, "userId", "1");
        a.findViewById(R.id.button_offline).performClick();
        // Logging out leaves userID as an empty string rather than removing it, so the null
        // default is not what comes back.
        assertEquals("", prefs.getString("userID", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
