/*
 * Implements a password change screen with two forms: one takes the current password plus a
 * repeated new one, the other takes a phone number, a four-character SMS code and a repeated new
 * one. Each submit button calls modifyPassword with its form type, which checks the input and
 * posts MD5-hashed passwords to the change-password endpoint. getCode posts the phone number to
 * the code endpoint and starts the shared TimeCount, which locks and relabels the code button
 * until it finishes or is reset. Every network callback moves its UI work onto the main thread
 * before touching views or showing a Toast.
 */
package com.valronor.einstallation.activity.person;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.widget.SuccinctProgress;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the views of both forms, the stored user ID and the single countdown timer that getCode
 * and onDestroy share.
 */
public class EditPassWordActivity extends BaseActivity {

    //输入框
    private EditText edit_old_password,edit_new_password_01,edit_new_password_again_01,edit_phone,edit_code,edit_new_password_02,edit_new_password_again_02;

    //button
    private Button btEdit01,btEdit02;

    //获取验证码
    private Button bt_code;

    //返回
    private LinearLayoutCompat linear_back;


    //Context
    private Context currentContext;

    //记录SP
    private SharedPreferences sharedPreferences;

    //记录userID
    private String userID;

    //验证码倒计时
    private TimeCount time;

    //验证码判断
    private boolean mCanGetCode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);

        currentContext = this;
        initView();

        // 60,000 ms in steps of 1,000 ms gives about sixty onTick calls before onFinish unlocks
        // the code button.
        time = new TimeCount(60000, 1000);
        sharedPreferences = ActivityUtils.getSharedPreferences(this);
        // Falls back to an empty string when no user ID is stored, and that value is still sent as
        // "userid" with every change request.
        userID = sharedPreferences.getString("userID", "");
    }

    @Override
    protected void onDestroy() {
        // Stops any running countdown so its callbacks do not keep updating bt_code after the
        // screen is gone.
        time.cancel();
        super.onDestroy();
    }

    /**
     * Must run after setContentView, because findViewById only finds views in the layout that has
     * already been inflated.
     */
    private void initView() {

        //初始化输入框
        edit_new_password_again_01 = findViewById(R.id.edit_new_password_again_01);

        edit_new_password_again_02 = findViewById(R.id.edit_new_password_again_02);

        edit_code = findViewById(R.id.edit_code);

        edit_phone = findViewById(R.id.edit_phone);

        edit_new_password_02 = findViewById(R.id.edit_new_password_02);

        edit_new_password_01 = findViewById(R.id.edit_new_password_01);

        edit_old_password = findViewById(R.id.edit_old_password);

        btEdit01 = findViewById(R.id.bt_modify_01);
        btEdit02 = findViewById(R.id.bt_modify_02);
        bt_code = findViewById(R.id.bt_code);

        linear_back = findViewById(R.id.linear_back);


        bt_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is the only check, so ten digits shows the Toast and sends nothing, while
                // any eleven characters pass straight to getCode.
                if (edit_phone.getText() != null) {
                    if (edit_phone.getText().length() != 11) {
                        Toast.makeText(EditPassWordActivity.this, "亲，您的手机号码似乎不正确哦，我们没法给您发送短信", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                getCode();
            }
        });


        // Type 0 selects the form that uses the old password.
        btEdit01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPassword(0);
            }
        });

        // Type 1 selects the form that uses the phone number and SMS code.
        btEdit02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPassword(1);
            }
        });

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads and checks only the fields of the chosen form, returning after the first failing check
     * with a Toast, then sends one request that carries every field. Fields the chosen form does
     * not use stay as empty strings.
     */
    private void modifyPassword(int type){
        String oldPassword = "";
        String password01 = "";
        String password02 = "";
        String smsCode = "";
        String phoneNo = "";

        // Checks run in this order for type 0: old password not empty, new password not empty,
        // then both new entries equal.
        if (type == 0) {
            oldPassword = edit_old_password.getText().toString();
            password01 = edit_new_password_01.getText().toString();
            password02 = edit_new_password_again_01.getText().toString();

            if (oldPassword.length() < 1) {
                Toast.makeText(EditPassWordActivity.this, "原密码不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (password01.length() < 1) {
                Toast.makeText(EditPassWordActivity.this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!password01.equals(password02)) {
                Toast.makeText(EditPassWordActivity.this, "两次密码输入不相同！", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // In this branch oldPassword keeps its empty initial value, but it is still hashed and
            // sent below.
            password01 = edit_new_password_02.getText().toString();
            password02 = edit_new_password_again_02.getText().toString();
            phoneNo = edit_phone.getText().toString();

            if (password01.length() < 1) {
                Toast.makeText(EditPassWordActivity.this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!password01.equals(password02)) {
                Toast.makeText(EditPassWordActivity.this, "两次密码输入不相同！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The phone is checked again here because the user may submit without ever pressing
            // the code button.
            if (edit_phone.getText().length() != 11) {
                Toast.makeText(EditPassWordActivity.this, "亲，您的手机号码似乎不正确哦，我们没法给您发送短信", Toast.LENGTH_SHORT).show();
                return;
            }

            smsCode = edit_code.getText().toString();

            // Exactly four characters are needed, so "123" and "12345" are both rejected before
            // any request is made.
            if (smsCode.length() != 4){
                Toast.makeText(EditPassWordActivity.this, "亲，请输入服务器给您发送的四位数验证码", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        //提交
        SuccinctProgress.SystemProgressDialog(currentContext, "请稍后...", true);

        // Both password fields are hashed with StringUtils.MD5Encode before sending, and the type
        // is sent as the text "0" or "1".
        FormBody body = new FormBody.Builder()
                .add("userid",userID)
                .add("type",""+type)
                .add("newpassword", StringUtils.MD5Encode(password01))
                .add("oldpassword",StringUtils.MD5Encode(oldPassword))
                .add("phoneNo",phoneNo)
                .add("code",smsCode)
                .build();

        Request request = new Request.Builder()
                .url("https://api.service.example/Interface/ChangePassword.asp")
                .post(body)
                .build();

        // Uses the shared OkHttp client held by MainApplication.
        Call call = MainApplication.okHttpClient.newCall(request);
        Log.e("MODIFY_PASSWORD_URL", "https://api.service.example/Interface/ChangePassword.asp");
        //回调函数
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SuccinctProgress.SystemDismiss();
                        Toast.makeText(currentContext, "亲，当前无网络，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            //这里的子线程无法使用土司
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read here on the background thread, and only the finished
                // string is handed to the UI thread.
                final String result = response.body().string();
                Log.e("result",result);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SuccinctProgress.SystemDismiss();
                            // A body that is not JSON, or one with no "msg" key, throws
                            // JSONException and falls through to the generic error Toast.
                            JSONObject object = new JSONObject(result);
                            String message = object.getString("msg");
                            object.getString("code");

                            // The server's message is shown as it is, whether the change worked or
                            // not.
                            Toast.makeText(currentContext, message, Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(currentContext, "亲，服务器返回数据异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }

                        mCanGetCode = true;
                    }
                });

            }
        });

    }

    /**
     * Sends the phone number to request an SMS code and locks bt_code until the countdown ends. A
     * failed or rejected request unlocks it at once.
     */
    public void getCode(){
        final String phoneNo = edit_phone.getText().toString();

        //提交
        SuccinctProgress.SystemProgressDialog(currentContext, "请稍后...", true);

        // The button is disabled and the timer started before the response arrives, so repeated
        // taps cannot send more requests while one is pending.
        bt_code.setClickable(false);
        FormBody body = new FormBody.Builder()
                .add("phoneNo",phoneNo)
                .build();

        Request request = new Request.Builder()
                .url("https://api.service.example/Interface/code.asp")
                .post(body)
                .build();

        Call call = MainApplication.okHttpClient.newCall(request);
        // Stays false while this request is in flight and is set back to true in each callback
        // path.
        mCanGetCode = false;
        time.start();
        //回调函数
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SuccinctProgress.SystemDismiss();
                        bt_code.setClickable(true);
                        mCanGetCode = true;
                        // CountDownTimer.cancel does not call onFinish, so it is called directly
                        // to restore the button's text, background and clickability.
                        time.cancel();
                        time.onFinish();
                        Toast.makeText(currentContext, "亲，当前无网络，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            //这里的子线程无法使用土司
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("result",result);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SuccinctProgress.SystemDismiss();
                            JSONObject object = new JSONObject(result);
                            String message = object.getString("msg");
                            String code = object.getString("code");

                            // Only the code "1" counts as sent. Any other code stops the countdown
                            // so the user can try again straight away.
                            if (!code.equals("1")){
                                mCanGetCode = true;
                                time.cancel();
                                time.onFinish();
                            }

                            Toast.makeText(currentContext, message, Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that cannot be parsed unlocks the button in the same way
                            // as a rejected request.
                            time.cancel();
                            time.onFinish();
                            Toast.makeText(currentContext, "亲，服务器返回数据异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }

                        mCanGetCode = true;
                    }
                });

            }
        });


    }

    //验证码的自定义类
    class TimeCount extends CountDownTimer {

        /**
         * The first argument is the total time and the second is the tick interval, both in
         * milliseconds.
         */
        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }//参数依次为总时长,和计时的时间间隔

        /**
         * Also called by hand after cancel in getCode, so it must only reset the button's state.
         */
        @Override
        public void onFinish() {

            bt_code.setBackgroundResource(R.drawable.radius_blue_solid_8);
            bt_code.setText(getResources().getString(R.string.bt_login_code));
            bt_code.setClickable(true);
        }

        /**
         * Integer division drops the fraction, so 42,999 ms remaining shows as 42 seconds.
         */
        @Override
        public void onTick(long l) {//计时过程显示
            bt_code.setBackgroundResource(R.drawable.radius_grey_solid);
            bt_code.setText(l / 1000 + "秒后可重发");
        }
    }

}
