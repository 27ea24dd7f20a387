/*
 * Tests signing the contract on the read-only and editable contract screens and sending a
 * cooperation application, checking the server's contracts, profiles and cooperations tables. A
 * signing succeeds only with the agreement box ticked. It shows a OneButtonDialog, and that
 * dialog's right button closes the screen. A second signing with the same ID number is refused.
 * The application form needs an area and an install type, and both are chosen from dialogs that
 * open only once their data is there.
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
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.person.CooperationActivity;
import com.valronor.einstallation.activity.person.EditPersonActivity;
import com.valronor.einstallation.activity.person.GongMaoActivity;
import com.valronor.einstallation.activity.person.GongMaoEditActivity;
import com.valronor.einstallation.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.State;

/** The contract (GongMao) and the cooperation application, started as PerSon starts them. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Returns the server's rows of the named table, read fresh on each call.
     */
    private List<JsonObject> table(String name) {
        return serverRule.server().state().table(name);
    }

    @Test
    public void contractIsSignedOnlyWithTheAgreementTicked() {
        login("1");
        GongMaoActivity a = Robolectric.buildActivity(GongMaoActivity.class).setup().get();
        // The account number is loaded after setup, so the test waits for it before it checks the
        // other fields.
        ServerRule.await(() -> text(a, R.id.tv_number).equals("6222020200112233445"));
        assertEquals("张伟", text(a, R.id.tv_name));
        assertEquals("银行账号：", text(a, R.id.tv_type));
        // Without the agreement box ticked, the submit is refused and no contract row is written.
        click(a, R.id.bt_submit);
        awaitToast("亲，如果您不同意我们的《服务协议》，我们是没法为您服务!");
        assertTrue(table("contracts").isEmpty());

        ((CheckBox) a.findViewById(R.id.is_agree)).setChecked(true);
        click(a, R.id.bt_submit);
        // The signing request is asynchronous, so the test waits for the success dialog before it
        // reads the stored contract and its ID number.
        ServerRule.await(() -> a.getSupportFragmentManager().findFragmentByTag("OneButtonDialog") != null);
        assertEquals("110101199001011234", State.str(table("contracts").get(0), "IDNumber"));
        DialogFragment done = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("OneButtonDialog");
        done.getDialog().findViewById(R.id.btRight).performClick();
        ServerRule.await(a::isFinishing);

        // A new screen for the same user now meets the contract already stored for that ID number,
        // and the server refuses it.
        GongMaoActivity again = Robolectric.buildActivity(GongMaoActivity.class).setup().get();
        ServerRule.await(() -> text(again, R.id.tv_number).length() > 0);
        ((CheckBox) again.findViewById(R.id.is_agree)).setChecked(true);
        click(again, R.id.bt_submit);
        awaitToast("该身份证号已签约");
    }

    @Test
    public void contractWithoutIdNumberSendsTheUserToEditPerson() {
        login("2");
        GongMaoActivity a = Robolectric.buildActivity(GongMaoActivity.class).setup().get();
        // For user "2" the screen starts EditPersonActivity during setup and finishes itself, so
        // no contract form is ever used.
        assertEquals(EditPersonActivity.class.getName(), started(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void editableContractSignsAndSavesTheEditedAccount() {
        login("1");
        GongMaoEditActivity a = Robolectric.buildActivity(GongMaoEditActivity.class).setup().get();
        ServerRule.await(() -> text(a, R.id.tv_number).equals("6222020200112233445"));
        // Choosing the alipay option and typing an account makes that account the contract's
        // bankNum and also saves it to the profile, with salaryType "1".
        click(a, R.id.radio_alipay);
        type(a, R.id.tv_number, "zhang@alipay.example");
        ((CheckBox) a.findViewById(R.id.is_agree)).setChecked(true);
        click(a, R.id.bt_submit);
        ServerRule.await(() -> a.getSupportFragmentManager().findFragmentByTag("OneButtonDialog") != null);
        assertEquals(1, table("contracts").size());
        assertEquals("zhang@alipay.example", State.str(table("contracts").get(0), "bankNum"));
        JsonObject profile = serverRule.server().state().find("profiles", "userid", "1");
        assertEquals("zhang@alipay.example", State.str(profile, "Account"));
        assertEquals("1", State.str(profile, "salaryType"));
    }

    @Test
    public void cooperationIsSentWithAreaAndInstallType() {
        // No login is done here; the application is sent without one.
        CooperationActivity a = Robolectric.buildActivity(CooperationActivity.class).setup().get();
        type(a, R.id.et_name, "王五");
        type(a, R.id.et_phone, "13900000003");
        type(a, R.id.tv_content, "承接门头安装");
        click(a, R.id.bt_submit);
        // The area is checked first, so a form with only name, phone and content is refused.
        awaitToast("请选择所在地区！");

        // The area tap is repeated until a dialog appears, because taps made before the screen is
        // ready open nothing.
        ServerRule.await(() -> {
            click(a, R.id.tv_area);
            return ShadowDialog.getLatestDialog() != null;
        });
        pick(2, 1, 0);
        assertEquals("广东省 深圳市 南山区", text(a, R.id.tv_area));
        // Repeated until the latest dialog is an AlertDialog; until then the region picker is
        // still the latest dialog.
        ServerRule.await(() -> {
            click(a, R.id.tv_install);
            return ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog;
        });
        androidx.appcompat.app.AlertDialog types = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 with id 2 chooses the third install type; the row view is passed as null.
        types.getListView().performItemClick(null, 2, 2);
        assertEquals("灯箱广告", text(a, R.id.tv_install));
        click(a, R.id.bt_submit);
        // Sending closes the screen, and the stored row keeps the chosen city, install type and
        // content.
        ServerRule.await(a::isFinishing);
        JsonObject sent = table("cooperations").get(0);
        assertEquals("深圳市", State.str(sent, "city"));
        assertEquals("灯箱广告", State.str(sent, "installtype"));
        assertEquals("承接门头安装", State.str(sent, "content"));
    }
}
