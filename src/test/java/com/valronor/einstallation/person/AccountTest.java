/*
 * Exercises the account screens against the server's users and profiles tables. Each test types
 * and taps through the Steps helpers, waits for a toast or for stored state, and then reads the
 * stored row to check what changed. Passwords are compared as the MD5 of the plain text without
 * regard to case, so the test does not depend on how the stored hex is cased. SMS codes are read
 * from the server state once the screen's request has reached it.
 */
package com.valronor.einstallation.person;

import static com.valronor.einstallation.person.Steps.click;
import static com.valronor.einstallation.person.Steps.pick;
import static com.valronor.einstallation.person.Steps.type;
import static com.valronor.einstallation.testing.Ui.awaitToast;
import static com.valronor.einstallation.testing.Ui.login;
import static com.valronor.einstallation.testing.Ui.started;
import static com.valronor.einstallation.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.face.HomeActivity;
import com.valronor.einstallation.activity.login.VerityActivity;
import com.valronor.einstallation.activity.person.EditPassWordActivity;
import com.valronor.einstallation.activity.person.EditPersonActivity;
import com.valronor.einstallation.picture.PictureCertificateUploadActivity;
import com.valronor.einstallation.picture.PictureUploadActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.utils.StringUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.server.State;

/** Password, personal data and the real-name check, each started as PerSon or LoginActivity does. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Returns the users row whose userid matches; the tests read stored fields from it after each
     * save.
     */
    private JsonObject user(String id) {
        return serverRule.server().state().find("users", "userid", id);
    }

    /**
     * The code exists only after the screen's request reaches the server, so this polls until one
     * is recorded for the phone and then reads it.
     */
    private String smsCode(String phone) {
        ServerRule.await(() -> serverRule.server().state().smsCode(phone) != null);
        return serverRule.server().state().smsCode(phone);
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldPassword() {
        login("1");
        EditPassWordActivity a = Robolectric.buildActivity(EditPassWordActivity.class).setup().get();
        type(a, R.id.edit_old_password, "123456");
        click(a, R.id.bt_modify_01);
        // An empty new password is refused before anything is stored, so the stored hash is still
        // the MD5 of 123456.
        awaitToast("新密码不能为空！");
        assertTrue(StringUtils.MD5Encode("123456").equalsIgnoreCase(State.str(user("1"), "password")));
        // With the new passwords filled in, a wrong old password is refused by the server side.
        type(a, R.id.edit_old_password, "000000");
        type(a, R.id.edit_new_password_01, "654321");
        type(a, R.id.edit_new_password_again_01, "654321");
        click(a, R.id.bt_modify_01);
        awaitToast("原密码错误");
        // Only the old password is retyped; both new-password fields keep the 654321 typed above.
        type(a, R.id.edit_old_password, "123456");
        click(a, R.id.bt_modify_01);
        awaitToast("密码修改成功");
        assertTrue(StringUtils.MD5Encode("654321").equalsIgnoreCase(State.str(user("1"), "password")));
    }

    @Test
    public void passwordChangesWithTheSmsCodeAfterTheCountdown() {
        login("1");
        EditPassWordActivity a = Robolectric.buildActivity(EditPassWordActivity.class).setup().get();
        type(a, R.id.edit_phone, "13800000001");
        click(a, R.id.bt_code);
        String code = smsCode("13800000001");
        // After one simulated second the countdown is running: the button shows the seconds left
        // and does not take taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(a, R.id.bt_code).endsWith("秒后可重发"));
        assertFalse(a.findViewById(R.id.bt_code).isClickable());
        // Sixty more simulated seconds run past the end of the countdown, and the button text
        // returns to its starting label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(a, R.id.bt_code));

        type(a, R.id.edit_new_password_02, "abc123");
        type(a, R.id.edit_new_password_again_02, "abc123");
        // A wrong code is built from the real one by adding one modulo 10000 and padding to four
        // digits, so "0042" becomes "0043" and "9999" becomes "0000". The result always differs
        // from the real code.
        type(a, R.id.edit_code, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        click(a, R.id.bt_modify_02);
        awaitToast("验证码错误");
        type(a, R.id.edit_code, code);
        click(a, R.id.bt_modify_02);
        awaitToast("密码修改成功");
        assertTrue(StringUtils.MD5Encode("abc123").equalsIgnoreCase(State.str(user("1"), "password")));
    }

    @Test
    public void personalDataIsShownAndSavedWithRegionAndSmsCode() {
        login("1");
        EditPersonActivity a = Robolectric.buildActivity(EditPersonActivity.class).setup().get();
        // The form is filled from the server after setup, so the test waits for the loaded name
        // before it reads the other fields.
        ServerRule.await(() -> text(a, R.id.edit_name).equals("张师傅"));
        assertEquals("北京市 北京市 朝阳区", text(a, R.id.tv_city));
        assertEquals("6222020200112233445", text(a, R.id.edit_bank_num));

        type(a, R.id.edit_name, "张大师");
        type(a, R.id.edit_phone, "13900000009");
        type(a, R.id.edit_bank_num, "6222020200112233446");
        // tv_city gets its click listener only later, so the tap waits for it; otherwise the
        // picker would not open.
        ServerRule.await(() -> a.findViewById(R.id.tv_city).hasOnClickListeners());
        click(a, R.id.tv_city);
        // The picker indices 1, 0, 0 select the region that the next line expects, and the save
        // stores its province and region names.
        pick(1, 0, 0);
        assertEquals("上海市 上海市 浦东新区", text(a, R.id.tv_city));
        click(a, R.id.bt_code);
        type(a, R.id.edit_code, smsCode("13900000009"));
        click(a, R.id.btModify);
        awaitToast("修改成功");
        assertEquals("张大师", State.str(user("1"), "username"));
        assertEquals("13900000009", State.str(user("1"), "phone"));
        // The bank account is stored in the profiles table under Account, not in the users row.
        assertEquals("6222020200112233446", State.str(serverRule.server().state().find("profiles", "userid", "1"), "Account"));
        assertEquals("上海市", State.str(user("1"), "ProvinceName"));
        assertEquals("浦东新区", State.str(user("1"), "RegionName"));
    }

    @Test
    public void idChangeOpensTheIdPicturesAndCertificateButtonTheCertificates() {
        login("1");
        EditPersonActivity a = Robolectric.buildActivity(EditPersonActivity.class).setup().get();
        ServerRule.await(() -> text(a, R.id.edit_name).equals("张师傅"));
        type(a, R.id.edit_cardID, "110101199001011237");
        // Verifying saves the typed ID number and opens the ID picture screen in the same step.
        click(a, R.id.btVerify);
        assertEquals(PictureUploadActivity.class.getName(), started(a).getComponent().getClassName());
        assertEquals("110101199001011237", State.str(user("1"), "IDNumber"));
        click(a, R.id.btUploadCertificate);
        Intent certificates = started(a);
        assertEquals(PictureCertificateUploadActivity.class.getName(), certificates.getComponent().getClassName());
        // The certificate screen is started with a path03 extra.
        assertTrue(certificates.hasExtra("path03"));
    }

    @Test
    public void realNameCheckFromRegisterGoesOnToTheFaceCheck() {
        // Builds the intent the registration flow sends: pageType "2", the registering user and a
        // name, with an empty card number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerityActivity.class)
                .putExtra("pageType", "2").putExtra("registerUserID", "2")
                .putExtra("name", "李强").putExtra("cardNumber", "");
        VerityActivity a = Robolectric.buildActivity(VerityActivity.class, intent).setup().get();
        assertEquals("李强", text(a, R.id.et_name));
        // This number differs from the accepted one only in its last character. The screen rejects
        // it and stays open.
        type(a, R.id.et_card_number, "310115198503154563");
        click(a, R.id.bt_verity);
        awaitToast("身份证号不正确");
        assertFalse(a.isFinishing());

        type(a, R.id.et_card_number, "310115198503154562");
        click(a, R.id.bt_verity);
        // The accepted number passes the same pageType and registerUserID on to the face check,
        // closes this screen and sets realNameState to "1" on the server.
        Intent face = started(a);
        assertEquals(HomeActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("2", face.getStringExtra("pageType"));
        assertEquals("2", face.getStringExtra("registerUserID"));
        assertTrue(a.isFinishing());
        assertEquals("1", State.str(user("2"), "realNameState"));
        assertEquals("310115198503154562", State.str(user("2"), "IDNumber"));
    }
}
