/*
 * Robolectric tests of login, the registration quiz and form, and the push switch in settings, all
 * driven through the views. login runs one attempt on a fresh LoginActivity and reduces the
 * outcome to a string: either the latest toast, or the started screen's short class name with its
 * pageType and registerUserID extras. quiz and fillRegistration drive their screens up to the
 * point of submitting and return them so the tests can assert on the result. Stored users and sent
 * SMS codes are read through server.server().state(), and the push tests read bound tags back from
 * the push service.
 */
package com.valronor.einstallation.start;

import static com.valronor.einstallation.start.LaunchTest.assertOpens;
import static com.valronor.einstallation.start.LaunchTest.next;
import static com.valronor.einstallation.start.LaunchTest.prefs;
import static com.valronor.einstallation.testing.Ui.row;
import static com.valronor.einstallation.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.JsonObject;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.login.LoginActivity;
import com.valronor.einstallation.activity.login.QuestionActivity;
import com.valronor.einstallation.activity.login.RegisterActivity;
import com.valronor.einstallation.activity.login.VerityActivity;
import com.valronor.einstallation.activity.person.SettingActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.widget.Captcha;
import com.valronor.einstallation.widget.dialog.OneButtonDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.State;

/** Login, the registration quiz and form, and the push setting. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The text is set directly with no key events; TextView.setText still notifies any text
     * watchers.
     */
    static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static String login(String phone, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.edit_account, phone);
        type(a, R.id.edit_password, password);
        // Resetting toasts makes the await below wait for a toast from this attempt, not from an
        // earlier call.
        ShadowToast.reset();
        a.findViewById(R.id.button_login).performClick();
        // Either outcome ends the wait: a toast for a refused attempt or a queued start for an
        // accepted one; peek leaves the intent in place for getNextStartedActivity.
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        // For example, an account that has not passed the real-name check yields
        // ".activity.login.VerityActivity 1 2": the short class name relative to the package,
        // pageType "1" and registerUserID "2".
        return next == null ? ShadowToast.getTextOfLatestToast()
                : next.getComponent().getShortClassName() + " " + next.getStringExtra("pageType") + " " + next.getStringExtra("registerUserID");
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordsAndSendsTheUncheckedToTheRealNameCheck() {
        assertEquals("请输入登录账号！", login("", "123456"));
        // An empty account is refused with a toast alone, without any dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("请输入登录密码！", login("13800000001", ""));
        assertEquals("账号或密码错误", login("13800000001", "654321"));
        assertEquals(".activity.login.VerityActivity 1 2", login("13800000002", "123456"));
        // A user sent to the real-name check is not stored as logged in, so userID keeps its empty
        // default.
        assertEquals("", prefs().getString("userID", ""));
    }

    /**
     * answers[i] is the option index, 0 to 2, picked for row i; passing fewer answers than
     * questions leaves the later rows unanswered.
     */
    private static QuestionActivity quiz(int... answers) {
        QuestionActivity a = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // All three questions must have loaded before any option can be clicked.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("1、登高作业时必须佩戴什么？", text(row(list, 0), R.id.questionText));
        int[] options = {R.id.option1, R.id.option2, R.id.option3};
        for (int i = 0; i < answers.length; i++) row(list, i).findViewById(options[answers[i]]).performClick();
        a.findViewById(R.id.bt_submit).performClick();
        return a;
    }

    @Test
    public void theQuizNeedsEveryAnswerAndEnoughRightOnes() {
        // Two answers for three questions are refused with a toast asking for every answer.
        quiz(0, 1);
        assertEquals("请作答全部题目后提交！", ShadowToast.getTextOfLatestToast());
        // Answers 0,0,0 score one right and fail, since two are needed; 0,1,0 scores enough and
        // opens RegisterActivity, so option 1 is the right answer to the second question.
        QuestionActivity failed = quiz(0, 0, 0);
        // next idles the looper so the result dialog fragment is attached; the intent it returns
        // is not used.
        next(failed);
        OneButtonDialog dialog = (OneButtonDialog) failed.getSupportFragmentManager().getFragments().get(0);
        assertTrue(text(dialog.getView(), R.id.tvContent).contains("当前仅答对 1 道题目，需要答对 2 道题目"));
        assertOpens(RegisterActivity.class, next(quiz(0, 1, 0)));
    }

    /**
     * Collects v and all its descendants of the given type in depth-first pre-order, so index 2
     * below is the third NumberPicker in the picker's tree.
     */
    private static List<View> all(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    private RegisterActivity fillRegistration(String phone) {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.edit_phone, phone);
        a.findViewById(R.id.bt_code).performClick();
        // The SMS code exists only after the server has sent it, so the test waits for the
        // confirmation toast before reading the code the server holds for this phone.
        ServerRule.await(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.edit_code, server.server().state().smsCode(phone));
        // The picture code is taken from the Captcha singleton's current code.
        type(a, R.id.edit_picture_code, Captcha.getInstance().getCode());
        type(a, R.id.edit_name, "王五");
        type(a, R.id.et_card, "110101199202023456");
        type(a, R.id.edit_password, "abc123");
        // The city field gets its click listener only once its region data has loaded.
        ServerRule.await(() -> a.findViewById(R.id.tv_city).hasOnClickListeners());
        a.findViewById(R.id.tv_city).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) all(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>()).get(2)).setValue(1);
        for (View v : all(picker.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            // The confirm control is found by its text, since the dialog's views are not looked up
            // by id.
            if (((TextView) v).getText().toString().equals("确定")) v.performClick();
        }
        assertEquals("北京市 北京市 朝阳区", text(a.getWindow().getDecorView(), R.id.tv_city));
        // The agreement box is ticked last; callers then press the register button themselves.
        a.findViewById(R.id.isAgree).performClick();
        return a;
    }

    @Test
    public void registrationStoresTheUserAndOpensTheRealNameCheck() {
        RegisterActivity a = fillRegistration("13900000009");
        a.findViewById(R.id.button_register).performClick();
        // Registration is finished once a start is queued; peek keeps the intent for the line
        // below.
        ServerRule.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent verity = shadowOf(a).getNextStartedActivity();
        assertOpens(VerityActivity.class, verity);
        assertEquals("2", verity.getStringExtra("pageType"));
        assertEquals("王五", verity.getStringExtra("name"));
        JsonObject user = server.server().state().find("users", "phone", "13900000009");
        // The registerUserID extra must match the userid of the new row, and the row stores the
        // MD5 of the password and only the district name of the chosen city.
        assertEquals(State.str(user, "userid"), verity.getStringExtra("registerUserID"));
        assertEquals(StringUtils.MD5Encode("abc123"), State.str(user, "password"));
        assertEquals("王五", State.str(user, "username"));
        assertEquals("朝阳区", State.str(user, "RegionName"));
    }

    @Test
    public void registrationRefusesAWrongPictureCodeAndAWrongSmsCode() {
        RegisterActivity a = fillRegistration("13900000008");
        // A wrong picture code is refused straight after the click without any await, so this
        // check runs synchronously before any request is sent.
        type(a, R.id.edit_picture_code, "????");
        a.findViewById(R.id.button_register).performClick();
        assertEquals("图形验证码输入错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_picture_code, Captcha.getInstance().getCode());
        // Chooses a code that is sure to differ from the server's: "1111" if the server's code is
        // "0000", otherwise "0000".
        type(a, R.id.edit_code, "0000".equals(server.server().state().smsCode("13900000008")) ? "1111" : "0000");
        a.findViewById(R.id.button_register).performClick();
        ServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused registration creates no user row.
        assertNull(server.server().state().find("users", "phone", "13900000008"));
    }

    /**
     * The array lets the anonymous callback hand its response back; if onSuccess has not run by
     * the time listTags returns, the result is null, so the tests rely on the callback running
     * synchronously.
     */
    private static String tags() {
        String[] out = new String[1];
        PushServiceFactory.getCloudPushService().listTags(1, new CommonCallback() {
            public void onSuccess(String response) {
                out[0] = response;
            }

            public void onFailed(String errorCode, String errorMessage) {
            }
        });
        return out[0];
    }

    @Test
    public void pushSettingBindsAndUnbindsTheAliasAndTag() {
        // The region tag checked below is the province, city and district names joined with no
        // separator.
        prefs().edit().putString("userID", "1").putString("alias", "master1").putString("provinceName", "北京市")
                .putString("cityName", "北京市").putString("regionName", "朝阳区").commit();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat push = a.findViewById(R.id.st_push);
        // A stored alias makes the switch start out checked.
        assertTrue(push.isChecked());
        push.performClick();
        assertEquals("已关闭", text(a.getWindow().getDecorView(), R.id.tv_push_state));
        // Switching off removes the stored alias and unbinds the region tag; switching on again
        // stores alias "master1" and binds the tag again.
        assertNull(prefs().getString("alias", null));
        assertFalse(tags().contains("北京市北京市朝阳区"));
        push.performClick();
        assertEquals("master1", prefs().getString("alias", null));
        assertTrue(tags().contains("北京市北京市朝阳区"));
    }

    @Test
    public void pushSettingLoggedOutOpensLogin() {
        // Only the alias is stored here, with no userID.
        prefs().edit().putString("alias", "master1").commit();
        SettingActivity stored = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((SwitchCompat) stored.findViewById(R.id.st_push)).isChecked());
        assertNull(next(stored)); // only showing the stored state opens nothing
        prefs().edit().remove("alias").commit();

        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat push = a.findViewById(R.id.st_push);
        // With no alias the switch starts unchecked; tapping it while logged out leaves it
        // unchecked and opens login.
        push.performClick();
        assertFalse(push.isChecked());
        assertOpens(LoginActivity.class, next(a));
        assertNull(next(a)); // once
    }
}
