/*
 * Loads the user's personal data from the server on each resume, shows it, and lets the user
 * submit it to sign a contract. getPerson fills the username, phone, IDNumber, salaryType and
 * account fields. The submit button does nothing until all five are non-null, which happens only
 * after a successful load. If the ID number or the account comes back empty, the screen opens
 * EditPersonActivity and finishes itself. submitData needs the agreement checkbox to be ticked and
 * disables the button while its request runs. On success it shows a one-button dialog whose
 * handler closes both the dialog and the activity.
 */
package com.valronor.einstallation.activity.person;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.databinding.ActivityGongmaoBinding;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.widget.dialog.OneButtonDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GongMaoActivity extends BaseActivity {

    private ActivityGongmaoBinding binding;
    private Context currentContext;
    /**
     * Set in onCreate before onResume first calls getPerson, which sends it as the user id.
     */
    private String userID;
    /**
     * These five fields stay null until getPerson gets a response with code "1"; the submit click
     * checks them before sending anything.
     */
    private String username;
    private String phone;
    private String IDNumber;
    private String salaryType;
    private String account ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGongmaoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        currentContext = this;
        userID = getUserID();

        binding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the first successful load, or after loads that only failed, are
                // ignored without any message.
                if (username == null || phone == null || IDNumber == null || account == null || salaryType == null) {
                    return;
                }
                submitData(username,phone,IDNumber,account,salaryType);
            }
        });
        binding.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toNewActivity(currentContext, EditPersonActivity.class);
            }
        });
        binding.tvUserProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ActivityUtils.toNewActivity(currentContext, WebViewActivity.class, new String[]{"title", "工猫合同协议","webURL", "https://www.appserver.example/Interface_app/law2.asp"});
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from EditPersonActivity shows the updated data.
        getPerson();
    }

    public void getPerson() {

        FormBody requestBody = new FormBody.Builder()
                .add("userid", userID)
                .build();


        // 创建一个请求
        Request request = new Request.Builder()
                .url("https://www.appserver.example/Interface_app/contractpersonaldata.asp")
                .post(requestBody)
                .build();

        MainApplication.okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(currentContext, "网络错误，获取个人资料失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("returnData", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            JSONObject obj = new JSONObject(result);
                            String code = obj.getString("code");
                            String msg = obj.getString("msg");
                            // Code "1" is success; any other code shows the server's msg. A JSON
                            // error is only printed.
                            if (code.equals("1")) {

                                JSONObject dataObj = obj.getJSONObject("data");
                                username = StringUtils.JsonCheck( dataObj,"username");
                                phone = StringUtils.JsonCheck( dataObj,"phone");
                                IDNumber = StringUtils.JsonCheck( dataObj,"IDNumber");
                                salaryType = StringUtils.JsonCheck( dataObj,"salaryType");
                                StringUtils.JsonCheck( dataObj,"BankName");
                                 account = StringUtils.JsonCheck(dataObj, "Account");

                                // salaryType "0" labels the account line as a bank account; any
                                // other value uses the other account label.
                                if( salaryType.equals("0")) {
                                    binding.tvType.setText("银行账号：");

                                } else {
                                    binding.tvType.setText("支付宝：");
                                }

                                binding.tvIDNumber.setText(IDNumber);
                                binding.tvName.setText(username);
                                binding.tvPhone.setText(phone);
                                binding.tvNumber.setText(account);
                                // An empty ID number or account counts as an incomplete profile.
                                // The user is sent to EditPersonActivity and this screen is closed
                                // instead of allowing a submission.
                                if(IDNumber.length() == 0 || account.length() == 0) {
                                    Toast.makeText(currentContext, "亲，您的信息不完善，请先完善您的个人信息！", Toast.LENGTH_SHORT).show();
                                    ActivityUtils.toNewActivity(currentContext, EditPersonActivity.class);
                                    finish();
                                }

                            } else {
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Kept as a field so the handler can dismiss the success dialog.
     */
    OneButtonDialog dialog;
    /**
     * The account value from getPerson is sent as bankNum. The arguments match the form fields in
     * order: name, mobile, IDNumber, bankNum, salaryType.
     */
    public void submitData(String name, String mobile,String IDNumber,String bankNum,String salaryType) {

        // Returns before the button is disabled, so the user can tick the box and tap again.
        if (!binding.isAgree.isChecked()) {
            Toast.makeText(this, "亲，如果您不同意我们的《服务协议》，我们是没法为您服务!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Blocks duplicate submissions while the request is in flight; both callbacks enable the
        // button again.
        binding.btSubmit.setEnabled(false);


        FormBody requestBody = new FormBody.Builder()
                .add("name", name)
                .add("mobile", mobile)
                .add("IDNumber", IDNumber)
                .add("bankNum", bankNum)
                .add("salaryType", salaryType)
                .build();


        // 创建一个请求
        Request request = new Request.Builder()
                .url("http://203.0.113.10:8001/wechatpay/src/gongmao.php")
                .post(requestBody)
                .build();

        // Callbacks arrive on a background thread, so button and dialog changes are posted to the
        // UI thread.
        MainApplication.okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.btSubmit.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("returnData", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            binding.btSubmit.setEnabled(true);
                            JSONObject obj = new JSONObject(result);
                            // This endpoint replies with a boolean success and an errorMsg rather
                            // than code and msg. A missing key throws JSONException, which is only
                            // printed, and the button is already enabled again by then.
                            boolean success = obj.getBoolean("success");
                            if (success) {
                                dialog = new OneButtonDialog();
                                dialog.show(getSupportFragmentManager(),currentContext,handler,"您好，您已成功签订了《工猫合同协议》！","确定");
                            } else {

                                Toast.makeText(currentContext, obj.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });

    }
    /**
     * Any message from the success dialog dismisses it and finishes the activity; when dialog is
     * null, the message has no effect.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
                finish();
            }
        }
    };
}
