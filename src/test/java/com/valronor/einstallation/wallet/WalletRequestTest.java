/*
 * Covers the wallet center's totals and the path of a payment request: ticking orders on the
 * request list, the confirm or refusal dialogs, the payout screen, and the entry stored in the
 * server's walletApplications table. Tests reuse the row helpers of WalletListsTest and wait on
 * the server through ServerRule.await. Dialogs are read from the fragment manager by tag after
 * idling the main looper. Server state is seeded or read directly through state(): a negative
 * balance set before a screen starts, or the newest stored request checked after a submit.
 */
package com.valronor.einstallation.wallet;

import static com.valronor.einstallation.testing.Ui.start;
import static com.valronor.einstallation.testing.Ui.text;
import static com.valronor.einstallation.wallet.WalletListsTest.row;
import static com.valronor.einstallation.wallet.WalletListsTest.rowView;
import static com.valronor.einstallation.wallet.WalletListsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.person.EditPersonActivity;
import com.valronor.einstallation.activity.result.ResultSuccessActivity;
import com.valronor.einstallation.activity.wallet.WalletBillActivity;
import com.valronor.einstallation.activity.wallet.WalletBillListActivity;
import com.valronor.einstallation.activity.wallet.WalletCenterActivity;
import com.valronor.einstallation.activity.wallet.WalletFinishListActivity;
import com.valronor.einstallation.activity.wallet.WalletNoPayListActivity;
import com.valronor.einstallation.activity.wallet.WalletPayAndApproveListActivity;
import com.valronor.einstallation.activity.wallet.WalletPayTypeActivity;
import com.valronor.einstallation.activity.wallet.WalletRequestListActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.testing.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.State;

/** The wallet's totals and a payment request from ticking orders to the stored request. */
@RunWith(RobolectricTestRunner.class)
public class WalletRequestTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // One test signs in as user 2 instead, overriding this.
        Ui.login("1");
    }

    private static DialogFragment dialog(Activity a, String tag) {
        // Idles first so a pending show commits; a null result means no dialog with that tag is
        // attached, which tests use to check dismissal.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) ((AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String message(DialogFragment d) {
        // Both dialog kinds put their message in tvContent.
        return ((TextView) d.getView().findViewById(R.id.tvContent)).getText().toString();
    }

    private JsonObject lastRequest() {
        List<JsonObject> rows = server.server().state().table("walletApplications");
        // The newest request is the table's last entry; an empty table makes this index -1 and
        // throws.
        return rows.get(rows.size() - 1);
    }

    @Test
    public void centerShowsTheTotalsAndItsRowsOpenTheLists() {
        WalletCenterActivity a = start(WalletCenterActivity.class);
        // Only tv_01 is awaited; the other totals are read without waiting, so they must be filled
        // by the time it is.
        ServerRule.await(() -> text(a, R.id.tv_01).equals("3050元"));
        assertEquals("-30元", text(a, R.id.tv_02));
        assertEquals("400元", text(a, R.id.tv_03));
        assertEquals("1120元", text(a, R.id.tv_04));
        assertEquals("750元", text(a, R.id.tv_05));
        assertEquals("780元", text(a, R.id.tv_06));
        assertEquals("累计缴税：¥126.5", text(a, R.id.tv_tax));

        // Parallel arrays, where index i describes what row i opens: ll_03 opens the approve list
        // with "750元" and pageType "0", and ll_05 the finished list with neither extra, read back
        // as null.
        int[] rows = {R.id.ll_01, R.id.ll_02, R.id.ll_03, R.id.ll_04, R.id.ll_05};
        Class<?>[] screens = {WalletNoPayListActivity.class, WalletRequestListActivity.class,
                WalletPayAndApproveListActivity.class, WalletPayAndApproveListActivity.class, WalletFinishListActivity.class};
        String[] money = {"400元", "1120元", "750元", "780元", null};
        String[] pageType = {null, null, "0", "1", null};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            // Each read removes the intent, so every click's intent is checked in turn.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(money[i], next.getStringExtra("strMoney"));
            assertEquals(pageType[i], next.getStringExtra("pageType"));
        }
    }

    @Test
    public void tickedOrdersAreSummedAndNettedAgainstTheNegativeBalance() {
        WalletRequestListActivity a = start(WalletRequestListActivity.class, "strMoney", "1120元");
        ServerRule.await(() -> rows(a) == 5);
        WalletListsTest.loadMore(a);
        ServerRule.await(() -> rows(a) == 6);
        // Rows 0, 3 and 5 are ticked and row 5 is tapped again to untick it, leaving two orders
        // whose net after the -30 balance is 380.0.
        rowView(a, 0).performClick();
        rowView(a, 3).performClick();
        rowView(a, 5).performClick();
        rowView(a, 5).performClick();
        a.findViewById(R.id.btSubmit).performClick();
        DialogFragment d = dialog(a, "TwoButtonDialog");
        // The amounts are printed as doubles, hence "-30.0" and "380.0".
        assertEquals("您有-30.0元负单需要提报，本次提报金额为380.0元。是否继续提报。", message(d));
        d.getView().findViewById(R.id.btRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WalletPayTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("380.0", next.getStringExtra("strMoney"));
        // Order numbers are each followed by a comma, the last one included.
        assertEquals("AZ2405003,AZ2405006,", next.getStringExtra("strOrder"));
    }

    @Test
    public void requestSearchAndTheRefusedSubmits() {
        // Sets a -500 negative balance on user 1's account before the screen loads, so the ticked
        // order nets below zero.
        server.server().state().find("walletAccounts", "userid", "1").addProperty("negativePrice", "-500");
        WalletRequestListActivity a = start(WalletRequestListActivity.class, "strMoney", "1120元");
        ServerRule.await(() -> rows(a) == 5);
        EditText search = a.findViewById(R.id.et_search);
        search.setText("国贸");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRule.await(() -> rows(a) == 1 && row(a, 0).contains("AZ2405004"));

        a.findViewById(R.id.btSubmit).performClick();
        // Read without waiting: with nothing ticked the screen only shows a toast.
        assertEquals("请先选择申请订单！", ShadowToast.getTextOfLatestToast());
        rowView(a, 0).performClick();
        a.findViewById(R.id.btSubmit).performClick();
        DialogFragment d = dialog(a, "OneButtonDialog");
        assertEquals("您有-500.0元负单需要提报，本次提报金额为负数，不能进行提报。", message(d));
        d.getView().findViewById(R.id.btRight).performClick();
        // The single button dismisses the dialog and starts nothing.
        assertNull(dialog(a, "OneButtonDialog"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void urgentPayoutIsStoredAndAwaitsApproval() {
        WalletPayTypeActivity a = start(WalletPayTypeActivity.class, "strMoney", "420.0", "strOrder", "AZ2405003,AZ2405004,");
        // tv_03 shows the urgent payout net of its 5% fee, 420 × 0.95 = 399.00, and tv_04 the full
        // 420.00.
        ServerRule.await(() -> text(a, R.id.tv_03).equals("您本次的实际到账金额为：399.00"));
        assertEquals("三个工作日内急速打款，支付5%的加急手续费", text(a, R.id.tv_02));
        assertEquals("您本次的实际到账金额为：420.00", text(a, R.id.tv_04));
        a.findViewById(R.id.bt_01).performClick();
        // Peeks without removing, so the intent is still there to be read next.
        ServerRule.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("申请成功", next.getStringExtra("strTitle"));
        assertTrue(a.isFinishing());
        JsonObject request = lastRequest();
        // ReportType 1 for the urgent route, state 0, price 420 and fee 21, which is 5% of 420.
        assertEquals("1 0 420 21", State.str(request, "ReportType") + " " + State.str(request, "state") + " "
                + State.str(request, "price") + " " + State.str(request, "fee"));

        WalletPayAndApproveListActivity list = start(WalletPayAndApproveListActivity.class, "strMoney", "", "pageType", "0");
        ServerRule.await(() -> rows(list) == 2);
        // The new request comes first of two, and its two order numbers give the count of 2.
        assertTrue(row(list, 0).contains("申请金额：420元") && row(list, 0).contains("工单数量：2"));

        WalletPayTypeActivity again = start(WalletPayTypeActivity.class, "strMoney", "150.0", "strOrder", "AZ2405003,");
        again.findViewById(R.id.bt_01).performClick();
        ServerRule.await(() -> dialog(again, "OneButtonDialog") != null);
        // AZ2405003 already belongs to the stored request, so the server refuses it and the dialog
        // names it.
        assertEquals("工单AZ2405003不能申请支付", message(dialog(again, "OneButtonDialog")));
    }

    @Test
    public void invoiceRouteNeedsItsFieldsAndSharesTheAnnexWithTheInvoiceScreens() {
        WalletPayTypeActivity a = start(WalletPayTypeActivity.class, "strMoney", "150.0", "strOrder", "AZ2405003,");
        a.findViewById(R.id.bt_03).performClick();
        // The invoice route checks its fields in turn and toasts the first one that is empty:
        // invoice number, then courier company.
        assertEquals("请输入发票号码！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_bill_num)).setText("04519999");
        a.findViewById(R.id.bt_03).performClick();
        assertEquals("请输入快递公司名称！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_name)).setText("顺丰速运");
        ((EditText) a.findViewById(R.id.edit_num)).setText("SF 0012&3");

        // bt_02 and bt_06 open the invoice header and invoice list; the list gets the annexNo that
        // the stored request must carry, and the courier number's space and & must come back
        // unchanged.
        a.findViewById(R.id.bt_02).performClick();
        assertEquals(WalletBillActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.bt_06).performClick();
        Intent bills = shadowOf(a).getNextStartedActivity();
        assertEquals(WalletBillListActivity.class.getName(), bills.getComponent().getClassName());

        a.findViewById(R.id.bt_03).performClick();
        // Awaited because the submit goes through the server before the screen finishes.
        ServerRule.await(() -> a.isFinishing());
        JsonObject request = lastRequest();
        assertEquals("0|04519999|顺丰速运|SF 0012&3|" + bills.getStringExtra("annexNo"), State.str(request, "ReportType") + "|"
                + State.str(request, "InvoiceNumber") + "|" + State.str(request, "CourieCompany") + "|"
                + State.str(request, "CourierNumber") + "|" + State.str(request, "AnnexNo"));

        WalletPayTypeActivity cancel = start(WalletPayTypeActivity.class, "strMoney", "90.0", "strOrder", "AZ2405007,");
        cancel.findViewById(R.id.bt_04).performClick();
        // Cancel finishes at once, without a server call.
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void requestWithoutABankCardLeadsToTheProfile() {
        // User 2 has no bank card on record, so the submit is answered with the profile prompt.
        Ui.login("2");
        WalletPayTypeActivity a = start(WalletPayTypeActivity.class, "strMoney", "160.0", "strOrder", "AZ2405017,");
        a.findViewById(R.id.bt_01).performClick();
        ServerRule.await(() -> dialog(a, "TwoButtonDialog") != null);
        DialogFragment d = dialog(a, "TwoButtonDialog");
        assertEquals("请先在个人资料中填写银行卡信息", message(d));
        d.getView().findViewById(R.id.btRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EditPersonActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Following the prompt stores nothing for user 2.
        assertEquals(0, server.server().state().where("walletApplications", "userid", "2").size());
    }
}
