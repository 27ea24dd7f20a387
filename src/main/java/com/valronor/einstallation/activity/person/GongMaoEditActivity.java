/*
 * Lets a logged-in user review and submit name, phone, ID number, payout account and payout type
 * (bank or Alipay) to sign the contract the screen links to. On creation it loads the stored
 * profile from the backend and fills the form. Submitting checks the agreement box and that every
 * field is filled, then posts the data to a contract endpoint. Only if that reply reports success
 * does getModifyUserInfo post the same form to a profile-update endpoint, and its reply opens a
 * one-button dialog whose handler closes the screen. OkHttp delivers all replies on background
 * threads, so each callback moves to the UI thread with runOnUiThread before it touches views or
 * the shared salaryType field.
 */
package com.valronor.einstallation.activity.person;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.databinding.ActivityGongmaoEditBinding;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.widget.dialog.OneButtonDialog;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GongMaoEditActivity extends BaseActivity {

    private ActivityGongmaoEditBinding binding;
    private Context currentContext;

    /**
     * Filled from the server reply in getPerson; submitData's parameters of the same names shadow
     * these fields inside that method.
     */
    private String userID, username, phone, IDNumber, account;


    /**
     * "0" means bank and "1" means Alipay, matching the radio listener and the label chosen in
     * getPerson; it stays "0" until the user changes the radio group or the profile load
     * overwrites it.
     */
    private String salaryType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGongmaoEditBinding.inflate(getLayoutInflater());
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
                // The text is read at click time, so the user's edits to the loaded values are
                // what get sent; requireNonNull throws if a view returns null text.
                submitData(Objects.requireNonNull(binding.tvName.getText()).toString(),
                        Objects.requireNonNull(binding.tvPhone.getText()).toString(),
                        Objects.requireNonNull(binding.tvIDNumber.getText()).toString(),
                        Objects.requireNonNull(binding.tvNumber.getText()).toString(), salaryType);
            }
        });
        binding.tvUserProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转网页查看合同协议
                ActivityUtils.toNewActivity(currentContext, WebViewActivity.class,
                        "title", "工猫合同协议",
                        "webURL", "https://service.example/interface/law2.asp"
                );
            }
        });
        // The request runs asynchronously, so its reply fills the form at some later point.
        getPerson();
        binding.radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any other checked id leaves salaryType unchanged.
                switch (i) {
                    case R.id.radio_bank:
                        salaryType = "0";
                        break;
                    case R.id.radio_alipay:
                        salaryType = "1";
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void getPerson() {
        //从后台获取个人资料
        FormBody formBody = new FormBody.Builder()
                .add("userid", userID)
                .build();
        Request request = new Request.Builder()
                .url("https://service.example/interface/contractpersonaldata.asp")
                .post(formBody)
                .build();
        // enqueue returns at once; the callbacks run on an OkHttp worker thread, which is why each
        // one posts its UI work through runOnUiThread.
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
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
                // The body is read here on the worker thread, because string() does blocking I/O
                // and the body can be consumed only once; only the resulting string is handed to
                // the UI thread.
                final String result = response.body().string();
                Log.e("returnData", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws JSONException if "code" or "msg" is missing; the
                            // catch below only prints the trace, so the form stays empty with no
                            // message.
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            if (code.equals("1")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                username = StringUtils.JsonCheck(data, "username");
                                phone = StringUtils.JsonCheck(data, "phone");
                                IDNumber = StringUtils.JsonCheck(data, "IDNumber");
                                // This overwrites the shared salaryType, so a submit without
                                // touching the radio group sends the server's value. For example,
                                // a stored "1" shows the Alipay label, and a later submit sends
                                // "1".
                                salaryType = StringUtils.JsonCheck(data, "salaryType");
                                account = StringUtils.JsonCheck(data, "Account");
                                // Any value other than "0", including an empty one, gets the
                                // Alipay label.
                                if (salaryType.equals("0")) {
                                    binding.tvType.setText("银行账号：");
                                } else {
                                    binding.tvType.setText("支付宝：");
                                }
                                binding.tvIDNumber.setText(IDNumber);
                                binding.tvName.setText(username);
                                binding.tvPhone.setText(phone);
                                binding.tvNumber.setText(account);
                            } else {
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public void submitData(String username, String phone, String IDNumber, String account, String salaryType) {
        // The agreement checkbox is checked first, so an unchecked box blocks submission even when
        // the form is incomplete.
        if (!binding.isAgree.isChecked()) {
            Toast.makeText(this, "亲，如果您不同意我们的《服务协议》，我们是没法为您服务!", Toast.LENGTH_SHORT).show();
            return;
        }
        // This checks the views directly rather than the parameters, but both hold the same text
        // taken at click time.
        if (binding.tvIDNumber.length() == 0 ||
                binding.tvName.length() == 0 ||
                binding.tvPhone.length() == 0 ||
                binding.tvNumber.length() == 0) {
            Toast.makeText(currentContext, "亲，您的信息不完善，请先完善您的个人信息！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabling the button prevents duplicate submissions while the request is in flight; both
        // the failure path and the response path turn it back on.
        binding.btSubmit.setEnabled(false);
        FormBody formBody = new FormBody.Builder()
                .add("name", username)
                .add("mobile", phone)
                .add("IDNumber", IDNumber)
                .add("bankNum", account)
                .add("salaryType", salaryType)
                .build();
        Request request = new Request.Builder()
                .url("http://203.0.113.10:8001/wechatpay/src/gongmao.php")
                .post(formBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure only re-enables the button and shows no message.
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
                            // The button is re-enabled before parsing, so it comes back even when
                            // the reply is malformed and the catch below runs.
                            binding.btSubmit.setEnabled(true);
                            JSONObject resultJson = new JSONObject(result);
                            // getBoolean throws if "success" is missing or not a boolean, which
                            // leads to the unknown-result toast.
                            boolean success = resultJson.getBoolean("success");
                            if (success) {
                                // The profile update is chained here, so it runs only after the
                                // contract endpoint reports success.
                                getModifyUserInfo();
                            } else {
                                Toast.makeText(currentContext, resultJson.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(currentContext, "提交结果未知，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }


    /**
     * Set when the confirmation dialog opens; the handler acts only while it is non-null.
     */
    OneButtonDialog dialog;
    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the main
     * looper. The handler is passed to OneButtonDialog.show, and any message it then receives
     * dismisses the dialog and finishes the activity. dismissAllowingStateLoss lets the dismiss go
     * through even after the activity's state has been saved.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
                finish();
            }
        }
    };


    public void getModifyUserInfo() {
        // The form is rebuilt from the current view text plus salaryType rather than from
        // submitData's arguments; the phone number is not part of this request.
        FormBody formBody = new FormBody.Builder()
                .add("userid", getUserID())
                .add("username", Objects.requireNonNull(binding.tvName.getText()).toString())
                .add("IDNumber", Objects.requireNonNull(binding.tvIDNumber.getText()).toString())
                .add("salaryType", salaryType)
                .add("Account", Objects.requireNonNull(binding.tvNumber.getText()).toString())
                .build();
        Request request = new Request.Builder()
                .url("https://service.example/interface/personaldatachange2.asp")
                .post(formBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(currentContext, "网络错误，个人资料更新失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is logged but not parsed; reaching onResponse is what opens the
                // confirmation dialog.
                final String result = response.body().string();
                Log.e("returnData", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog = new OneButtonDialog();
                        dialog.show(
                                getSupportFragmentManager(),
                                currentContext, handler, "您好，您已成功签订了《工猫合同协议》！", "确定");
                    }
                });
            }
        });
    }

}
