/*
 * Lets a signed-in user change the account password or log out. onCreate reads the user id from
 * the launching intent and the push alias and tags from shared preferences. It then builds the
 * views and a Handler. The save button checks the three fields and posts MD5 hashes to the server.
 * The OkHttp callback reports back through that Handler with code 0 (network failure), 1 (success)
 * or 2 (rejected or unreadable reply). The log-out button clears the stored login state, asks the
 * push service to drop the device's tags and alias, and opens the login screen.
 */
package com.valronor.einstallation.activity.settingmenu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.login.LoginActivity;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {
    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    private EditText editOldPassword;
    private EditText editNewPassword;
    private EditText editConfirmPassword;
    private Button save;
    private Button exit;
    private String userId;
    private Handler handler;
    private CloudPushService mPushService;
    private SharedPreferences sharedPreferences;

    /**
     * Cached here in onCreate so the log-out handler still has the old alias and tags after its
     * editor has blanked them in preferences.
     */
    String addAlias = "";
    String bindTag = "";
    String bindProvince = "";
    String bindCity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        mPushService = PushServiceFactory.getCloudPushService();

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        sharedPreferences = ActivityUtils.getSharedPreferences(this);
        addAlias = sharedPreferences.getString("addAlias","");
        bindTag = sharedPreferences.getString("bindTag","");
        bindCity = sharedPreferences.getString("bindCity","");
        bindProvince = sharedPreferences.getString("bindProvince","");
        initToolbar();
        initView();
        // Built in onCreate on the UI thread, so it runs there. The OkHttp callbacks run on a
        // worker thread and only post codes here, which keeps the toasts and field edits on the UI
        // thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Dismissed before the switch for every code, so the dialog opened by save closes
                // whatever the outcome. A code other than 0 to 2 only closes it.
                progressDialog.dismiss();
                switch (msg.what) {
                    case 0:
                        Toast.makeText(ChangePasswordActivity.this, "网络错误!请检查网络连接！", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(ChangePasswordActivity.this,"密码修改成功！",Toast.LENGTH_SHORT).show();
                        // On success all three fields are cleared so the typed passwords do not
                        // stay on screen.
                        editOldPassword.setText("");
                        editNewPassword.setText("");
                        editConfirmPassword.setText("");
                        break;
                    case 2:
                        Toast.makeText(ChangePasswordActivity.this,"修改失败！请稍后再试！",Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    private void initView() {
        editOldPassword = (EditText)findViewById(R.id.edit_old_password);
        editNewPassword = (EditText)findViewById(R.id.edit_new_password);
        editConfirmPassword = (EditText)findViewById(R.id.edit_confirm_password);
        save = (Button)findViewById(R.id.button_save);
        exit = (Button)findViewById(R.id.button_offline);

        // One dialog is reused for every save. It is shown just before the request and dismissed
        // only from the Handler.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在验证用户信息···");

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = editOldPassword.getText().toString();
                String newPassword = editNewPassword.getText().toString();
                String confirmPassword = editConfirmPassword.getText().toString();
                // Checks run in order and stop at the first failure. An empty confirmation is
                // caught by the mismatch check: new "abc" against confirm "" fails equals.
                if("".equals(oldPassword)){
                    Toast.makeText(ChangePasswordActivity.this,"请输入原来密码！",Toast.LENGTH_SHORT).show();
                    return;
                }
                if("".equals(newPassword)){
                    Toast.makeText(ChangePasswordActivity.this,"请输入新密码！",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!newPassword.equals(confirmPassword)){
                    Toast.makeText(ChangePasswordActivity.this,"两次密码输入不一致，请重新输入！",Toast.LENGTH_SHORT).show();
                    return;
                }
                String path = "https://app.example/android/passwordset.asp";
                Map<String ,String> params = new HashMap<>();
                params.put("userid",userId);
                // Passwords leave the device only as StringUtils.MD5Encode results. Both
                // new-password fields are sent, so the server receives the pair.
                params.put("oldpassword", StringUtils.MD5Encode(oldPassword));
                params.put("newpassword1",StringUtils.MD5Encode(newPassword));
                params.put("newpassword2",StringUtils.MD5Encode(confirmPassword));

                progressDialog.show();
                HttpUtils.sendPostRequest(path, params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Only transport failures, such as no connection or a timeout, land here.
                        // An HTTP error status still goes to onResponse and is judged only by its
                        // body.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A body that is not JSON or lacks a "result" key throws JSONException and
                        // maps to code 2. Any result other than exactly "success" also maps to 2.
                        String responseStr = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            String result = jsonObject.getString("result");
                            if("success".equals(result)){
                                handler.sendEmptyMessage(1);
                            }else{
                                handler.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(2);
                        }
                    }
                });
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login flags are cleared first, so the login screen sees a logged-out state even
                // while the push calls below are still pending.
                SharedPreferences sharedPreferences = ActivityUtils.getSharedPreferences(ChangePasswordActivity.this);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("userID", "");

                editor.putString("bindTag", "");
                editor.putString("bindProvince", "");
                editor.putString("bindCity", "");
                editor.putBoolean("hasLogin", false);
                editor.putBoolean("hasTags", false);
                editor.putBoolean("hasAlias", false);
                editor.apply();

                // Asynchronously lists the tags currently bound to this device, then unbinds that
                // comma-split list. The reply may arrive after this activity has finished. A
                // failed listing is ignored.
                mPushService.listTags(CloudPushService.DEVICE_TARGET, new CommonCallback() {
                    @Override
                    public void onSuccess(final String s) {
                        mPushService.unbindTag(CloudPushService.DEVICE_TARGET, s.split(","), bindTag, new CommonCallback() {

                            @Override
                            public void onSuccess(String result) {
                                Log.e("unbindTag", "onSuccess"+s);

                            }

                            @Override
                            public void onFailed(String s, String s1) {
                                Log.e("unbindTag", "onFailed");
                            }
                        });
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                    }
                });

                // Also unbinds the three cached tags directly, without waiting for the listing
                // above, so the two unbind requests run independently. The values come from fields
                // read in onCreate, not from the preferences just blanked.
                String tmp[] = {bindTag,bindProvince,bindCity};
                mPushService.unbindTag(CloudPushService.DEVICE_TARGET, tmp, bindTag, new CommonCallback() {

                    @Override
                    public void onSuccess(String s) {
                        Log.e("unbindTag", "onSuccess"+bindTag+bindProvince+bindCity);

                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        Log.e("unbindTag", "onFailed");
                    }
                });
                // Removes the cached alias. Its outcome is ignored either way.
                mPushService.removeAlias(addAlias, new CommonCallback() {

                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
                // No intent flags are set, so only this activity is finished.
                Intent intent = new Intent(ChangePasswordActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The title is blanked and the home-as-up arrow is enabled; a tap on it is handled in
     * onOptionsItemSelected.
     */
    private void initToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home item closes the screen, but true is returned for every item, so all of
        // them count as handled.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }
}
