/*
 * Presents the ways to collect a wallet payment for one order and files the chosen request with
 * the server. On creation it reads the user ID from shared preferences and the amount and order
 * number from the launching intent, makes an annex number, then calls getRate, whose response
 * fills the explanatory text views with the amounts paid out. The expedited button submits report
 * type "1"; the invoice button checks three inputs and submits type "0". submit posts the form
 * asynchronously and, on the main thread, either shows a one- or two-button dialog whose handler
 * reacts to the choice, or opens the success screen and closes.
 */
package com.valronor.einstallation.activity.wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.person.EditPersonActivity;
import com.valronor.einstallation.activity.result.ResultSuccessActivity;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.widget.dialog.OneButtonDialog;
import com.valronor.einstallation.widget.dialog.TwoButtonDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletPayTypeActivity extends BaseActivity {

    private SharedPreferences sharedPreferences;
    private Context currentContext;
    /**
     * Empty string when preferences hold no user ID; sent as the userid form field by both
     * requests.
     */
    private String userID;

    private LinearLayoutCompat linear_back;

    private Button bt_01;
    private Button bt_02;
    private Button bt_03;
    private Button bt_04;
    private Button bt_06;

    private TextView tv_01;
    private TextView tv_02;
    private TextView tv_03;
    private TextView tv_04;
    private TextView tv_05;

    private EditText edit_bill_num;
    private EditText edit_name;
    private EditText edit_num;

    private TwoButtonDialog dialog;

    private OneButtonDialog oneDialog;

    /**
     * Amount and order number from the intent extras; strMoney is parsed as a double when the rate
     * response arrives, and the amount texts are built from that value.
     */
    private String strMoney;
    private String strOrder;
    /**
     * Invoice and courier fields start empty, so the expedited path (type "1") submits them as
     * empty values; only the invoice path fills them from the edit texts.
     */
    private String invoiceNumber = "";
    private String courierCompany = "";
    private String courierNumber = "";

    /**
     * Random name from StringUtils, fixed for the life of this activity, so the bill list screen
     * and the submit request receive the same value.
     */
    private String annexNo = "";

    /**
     * Urgent fee percentage; stays 0.0 until getRate succeeds, and is read only inside that
     * response.
     */
    private Double rate = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_pay_type);

        currentContext = this;
        sharedPreferences = ActivityUtils.getSharedPreferences(this);
        userID = sharedPreferences.getString("userID", "");
        strMoney = getIntent().getStringExtra("strMoney");
        strOrder = getIntent().getStringExtra("strOrder");
        annexNo = StringUtils.getRandomName();

        edit_bill_num = (EditText) findViewById(R.id.edit_bill_num);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_num = (EditText) findViewById(R.id.edit_num);

        linear_back = (LinearLayoutCompat) findViewById(R.id.linear_back);

        bt_01 = (Button) findViewById(R.id.bt_01);
        bt_02 = (Button) findViewById(R.id.bt_02);
        bt_03 = (Button) findViewById(R.id.bt_03);
        bt_04 = (Button) findViewById(R.id.bt_04);
        bt_06 = (Button) findViewById(R.id.bt_06);

        tv_01 = (TextView) findViewById(R.id.tv_01);
        tv_02 = (TextView) findViewById(R.id.tv_02);
        tv_03 = (TextView) findViewById(R.id.tv_03);
        tv_04 = (TextView) findViewById(R.id.tv_04);
        tv_05 = (TextView) findViewById(R.id.tv_05);

        // Started before any listener is wired; the labels keep their layout text until the
        // response is handled on the main thread.
        getRate();

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so a second tap cannot queue another submission
                // while one is pending; submit turns it back on in both of its callbacks.
                bt_01.setEnabled(false);
                submit("1");
            }
        });
        bt_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(currentContext, WalletBillActivity.class);
            }
        });
        bt_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order (invoice number, courier company, courier number),
                // and only the first empty one is reported by toast; nothing is sent until all
                // three hold text.
                invoiceNumber = edit_bill_num.getText().toString();
                if (TextUtils.isEmpty(invoiceNumber)) {
                    Toast.makeText(currentContext, "请输入发票号码！", Toast.LENGTH_SHORT).show();
                }
                else {
                    courierCompany = edit_name.getText().toString();
                    if (TextUtils.isEmpty(courierCompany)) {
                        Toast.makeText(currentContext, "请输入快递公司名称！", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        courierNumber = edit_num.getText().toString();
                        if (TextUtils.isEmpty(courierNumber)) {
                            Toast.makeText(currentContext, "请输入快递单号！", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            bt_03.setEnabled(false);
                            submit("0");
                        }
                    }
                }
            }
        });
        bt_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the annex number to the bill list under the key annexNo, so that screen
                // works with the same value later posted as AnnexNo.
                ActivityUtils.toNewActivity(currentContext, WalletBillListActivity.class, "annexNo", annexNo);
            }
        });
    }

    /**
     * Asks the server for the urgent fee percentage for this user and writes the amount texts from
     * it. Only a code of "1" fills the views; other codes toast the server's msg, and a JSON error
     * is only printed.
     */
    public void getRate(){
        FormBody body = new FormBody.Builder()
                .add("userid", userID)
                .build();
        Request request = new Request.Builder()
                //请求的url
                .url("https://www.service.example/Interface/serverproportion.asp")
                .post(body)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request changes nothing: the labels keep their layout text and rate
                // stays 0.0.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread, and views are touched only
                // inside runOnUiThread. The HTTP status is not checked, so whatever body arrives
                // is parsed as JSON.
                final String returnData = response.body().string();
                Log.e("returnData", returnData);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(returnData);
                            String code = json.getString("code");
                            String msg = json.getString("msg");
                            if (code.equals("1")){
                                JSONObject objectData = json.getJSONObject("data");
                                // Example: strMoney "1000" and serverproportion "5" give rate 5.0,
                                // so tv_03 shows 1000 × (100 − 5) / 100 = 950.00 while tv_04 and
                                // tv_05 show the full 1000.00.
                                rate = Double.parseDouble(StringUtils.JsonCheck(objectData, "serverproportion"));

                                tv_01.setText("您已申请支付的金额为" + String.format("%.2f", Double.parseDouble(strMoney)) + "元，可以选择以下几种方式获得费用：");
                                // Uses the server's string as received rather than the parsed
                                // rate, so the percentage appears exactly as sent.
                                tv_02.setText("三个工作日内急速打款，支付" + StringUtils.JsonCheck(objectData, "serverproportion") + "%的加急手续费");
                                tv_03.setText("您本次的实际到账金额为：" + String.format("%.2f", Double.parseDouble(strMoney) * (100 - rate) / 100));
                                tv_04.setText("您本次的实际到账金额为：" + String.format("%.2f", Double.parseDouble(strMoney)));
                                tv_05.setText("您本次的实际到账金额为：" + String.format("%.2f", Double.parseDouble(strMoney)));
                            }else {
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the payment application with the given ReportType ("1" from the expedited button, "0"
     * from the invoice button) plus user, order, annex number and the three invoice and courier
     * strings.
     */
    public void submit(String type){
        try {
            // Each string is percent-encoded as UTF-8 and written back to its field, so the fields
            // hold the encoded form after this call.
            courierCompany = URLEncoder.encode(courierCompany, "UTF-8");
            invoiceNumber = URLEncoder.encode(invoiceNumber, "UTF-8");
            courierNumber = URLEncoder.encode(courierNumber, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        FormBody body = new FormBody.Builder()
                .add("userid", userID)
                .add("orderno", strOrder)
                .add("ReportType", type)
                .add("AnnexNo", annexNo)
                .add("InvoiceNumber", invoiceNumber)
                .add("CourieCompany", courierCompany)
                .add("CourierNumber", courierNumber)
                .build();
        Request request = new Request.Builder()
                //请求的url
                .url("https://www.service.example/Interface/UnpaidApplySubmit.asp")
                .post(body)
                .build();
        // Both callbacks turn bt_01 and bt_03 back on so the user can try again, whichever button
        // started the call.
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bt_01.setEnabled(true);
                        bt_03.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String returnData = response.body().string();
                Log.e("returnData", returnData);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Turned back on before parsing, so a body that is not valid JSON
                            // still leaves the buttons usable.
                            bt_01.setEnabled(true);
                            bt_03.setEnabled(true);
                            JSONObject json = new JSONObject(returnData);
                            String code = json.getString("code");
                            String msg = json.getString("msg");
                            if (code.equals("1")){
                                JSONObject objectData = json.getJSONObject("data");
                                String eventType = StringUtils.JsonCheck(objectData, "eventType");
                                // eventType "2" shows the two-button dialog, "1" shows the
                                // one-button dialog, and any other value is treated as success.
                                if (eventType.equals("2")) {
                                    dialog = new TwoButtonDialog();
                                    // The activity's handler is passed in, so the dialog's button
                                    // result comes back through handleMessage below.
                                    dialog.show(getSupportFragmentManager(), WalletPayTypeActivity.this, handler, msg, "确认", "取消");
                                }else if (eventType.equals("1")){
                                    oneDialog = new OneButtonDialog();
                                    oneDialog.show(getSupportFragmentManager(), WalletPayTypeActivity.this, oneHandler, msg, "确认");
                                }else {
                                    // Opens the success result screen with title and hint extras
                                    // and finishes this activity, so Back does not return to the
                                    // form.
                                    ActivityUtils.toNewActivity(currentContext, ResultSuccessActivity.class,
                                            "resultType", "1", "strTitle", "申请成功", "hint01", "恭喜您已经成功申请付款", "hint02", "请耐心等待审批");
                                    finish();
                                }
                            }else {
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Receives the two-button dialog's choice: what 0 only dismisses it, what 1 dismisses it and
     * opens the personal details editor, and other codes are ignored. It is created while the
     * activity is constructed, so it is bound to the main thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // dialog stays null until submit has shown one, so a message before that only
                    // skips the dismiss.
                    if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                    break;
                case 1:
                    if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                    ActivityUtils.toNewActivity(WalletPayTypeActivity.this, EditPersonActivity.class);
                    break;
            }
        }
    };

    /**
     * Any message from the one-button dialog only dismisses it; msg.what is not inspected.
     */
    private Handler oneHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (oneDialog != null) {
                oneDialog.dismissAllowingStateLoss();
            }
        }
    };
}
