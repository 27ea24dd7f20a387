/*
 * Collects an account and password, posts them with the app version to the login endpoint, and
 * routes the user by the returned code. onCreate initialises the push channel and fetches
 * mPushService, which the alias and tag bindings use after a successful login. On code 1 the user
 * id and region fields are written to the preferences from ActivityUtils and MainActivity opens.
 * On code 2 the user goes to VerityActivity with identity extras, and any other code shows the
 * server's message. The register button leads to QuestionActivity, and back must be pressed twice
 * within two seconds to close every activity.
 */
package com.valronor.einstallation.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bumptech.glide.Glide;
import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.MainActivity;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.utils.ActivityCollector;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.utils.ToolUtils;
import com.valronor.einstallation.widget.SuccinctProgress;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private Button login;
    private Button register;
    private EditText account;
    private EditText password;
    private ImageView ivPicture;
    private LinearLayoutCompat linear_back;
    private SharedPreferences sharedPreferences;
    private CloudPushService mPushService;
    private Context currentContext;
    /**
     * Time in milliseconds of the last back press that only showed the hint; starting at 0 means
     * the first press can never exit, since the current time is far past 2000.
     */
    private long lastClick = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        application.initCloudChannel(getApplicationContext());//初始化消息推送服务
        currentContext = this;
        // Fetched once here and reused by addAlias and addTag for the life of the activity.
        mPushService = PushServiceFactory.getCloudPushService();
        initView();
    }

    private void initView() {
        account = findViewById(R.id.edit_account);
        password = findViewById(R.id.edit_password);
        login = findViewById(R.id.button_login);
        register = findViewById(R.id.button_register);
        linear_back = findViewById(R.id.linear_back);
        ivPicture = findViewById(R.id.ivPicture);
        Glide.with(currentContext).load(R.drawable.people_01).fitCenter().into(ivPicture);

        linear_back.setOnClickListener(new View.OnClickListener() {//返回键
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Loaded before the listeners are attached, so the login response and the alias callback
        // both have an editor source.
        sharedPreferences = ActivityUtils.getSharedPreferences(this);
        //登录
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String accountNumber = account.getText().toString();
                final String passwordNumber = password.getText().toString();
                // The account is checked before the password, so with both empty only the account
                // prompt shows; TextUtils.isEmpty does not trim, so a field of spaces passes and
                // is sent.
                if (TextUtils.isEmpty(accountNumber)) {
                    Toast.makeText(LoginActivity.this, "请输入登录账号！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(passwordNumber)) {
                    Toast.makeText(LoginActivity.this, "请输入登录密码！", Toast.LENGTH_SHORT).show();
                } else {
                    loginSubmit(accountNumber, passwordNumber);
                }
            }
        });
        //注册
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, QuestionActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 双击退出
     */
    @Override
    public void onBackPressed() {
        // Example: a press at 10,000 ms stores 10,000; a second press at 11,500 gives 1,500 <
        // 2,000, so the activity goes back and ActivityCollector.finishAll closes the rest, while
        // a second press at 12,500 only shows the hint and restarts the window.
        if (System.currentTimeMillis() - lastClick < 2000) {
            super.onBackPressed();
            ActivityCollector.finishAll();
        } else {
            Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT).show();
            lastClick = System.currentTimeMillis();
        }
    }

    /**
     * Shows a progress dialog, then sends the form asynchronously through the shared
     * MainApplication.okHttpClient; every callback path dismisses that dialog on the UI thread
     * first.
     */
    public void loginSubmit(String account, String password) {
        SuccinctProgress.SystemProgressDialog(currentContext, "请稍后...", true);
        // The password is passed through StringUtils.MD5Encode instead of being sent as typed, and
        // the app version from ToolUtils goes in the same form.
        FormBody body = new FormBody.Builder()
                .add("username", account)
                .add("password", StringUtils.MD5Encode(password))
                .add("version", ToolUtils.getVersion(currentContext))
                .build();
        Request request = new Request.Builder()
                .url("https://www.service-host.example/Interface_Service/logincheck.asp")
                .post(body)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SuccinctProgress.SystemDismiss();
                        Toast.makeText(currentContext, "登录失败，请检查网络后重试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp callback thread, because string() reads from
                // the network; only the later UI work is moved to the main thread, where toasts
                // and navigation must run.
                String returnDataStr = response.body().string();
                Log.e("returnData", returnDataStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SuccinctProgress.SystemDismiss();
                        try {
                            // A body that is not JSON, or lacks "code" or "msg", falls into the
                            // JSONException handler below and shows the generic server-error
                            // toast.
                            JSONObject loginJsonObj = new JSONObject(returnDataStr);
                            String code = loginJsonObj.getString("code");
                            String msg = loginJsonObj.getString("msg");
                            if (code.equals("1")) {//返回1登录成功
                                JSONObject loginDataJsonObj = loginJsonObj.getJSONObject("data");
                                StringUtils.JsonCheck(loginDataJsonObj, "version");
                                String cityName = StringUtils.JsonCheck(loginDataJsonObj, "CityName");
                                String provinceName = StringUtils.JsonCheck(loginDataJsonObj, "ProvinceName");
                                String regionName = StringUtils.JsonCheck(loginDataJsonObj, "RegionName");
                                String unitType = StringUtils.JsonCheck(loginDataJsonObj, "UnitType");
                                String userID = StringUtils.JsonCheck(loginDataJsonObj, "userid");
                                // Example: userid 57 gives the alias "master57"; the tag joins
                                // province, city and region with no separator. Both bindings run
                                // asynchronously and do not hold up navigation.
                                addAlias("master" + userID);//绑定用户id为推送别名
                                addTag(provinceName + cityName + regionName);//绑定用户区域为推送标签
                                // commit writes synchronously, so the user id and region fields
                                // are stored before MainActivity is started.
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("userID", userID);
                                editor.putString("cityName", cityName);
                                editor.putString("provinceName", provinceName);
                                editor.putString("regionName", regionName);
                                editor.putString("unitType", unitType);
                                editor.commit();
                                ActivityUtils.toNewActivity(currentContext, MainActivity.class);
                            }  else if (code.equals("2")) {//已注册但没有完善资质证书
                                JSONObject loginDataJsonObj = loginJsonObj.getJSONObject("data");
                                String userID = StringUtils.JsonCheck(loginDataJsonObj, "userid");
                                // Extras go as key/value pairs: pageType "1", the user id as
                                // registerUserID, and the name and ID number read from the
                                // response data.
                                ActivityUtils.toNewActivity(currentContext, VerityActivity.class, "pageType", "1", "registerUserID", userID
                                        ,"name",StringUtils.JsonCheck(loginDataJsonObj,"username"),"cardNumber",StringUtils.JsonCheck(loginDataJsonObj,"IDNumber"));
                            }  else {
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(currentContext, "登录失败，服务器返回数据异常！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    /**
     * Binds the alias on the push service; only on success is it saved under "alias" in the
     * preferences, and a failure is just logged.
     */
    public void addAlias(final String alias) {//绑定别名
        mPushService.addAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("alias", alias + "添加成功");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("alias", alias);//绑定别名成功保存
                editor.commit();

            }

            @Override
            public void onFailed(String s, String s1) {
                Log.e("alias", alias + "添加失败");
            }
        });
    }

    public void addTag(final String tag) {//添加标签
        // bindTag takes an array, so the single tag is wrapped in a one-element array; the target
        // is this device and the alias argument is null.
        String[] tags = new String[1];
        tags[0] = tag;
        mPushService.bindTag(CloudPushService.DEVICE_TARGET, tags, null,
                new CommonCallback() {

                    @Override
                    public void onSuccess(String responseInfo) {
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Log.e("alias", "bind tag " + tag + " failed."
                                + "errorCode: " + errorCode + ", errorMsg:"
                                + errorMsg + "\n");

                    }
                });
    }
}
