/*
 * Shows and changes whether this device receives push notifications for the logged-in user. The
 * switch state comes from the "alias" entry in shared preferences: a non-empty value means on.
 * Turning the switch on registers the alias "master" plus the user id and binds a device tag made
 * from the saved province, city and region. Turning it off removes both. The alias preference is
 * written or cleared only in the alias callbacks, so the state shown on the next visit follows the
 * last successful alias change rather than the last toggle.
 */
package com.valronor.einstallation.activity.person;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.login.LoginActivity;
import com.valronor.einstallation.databinding.ActivitySettingPushBinding;
import com.valronor.einstallation.utils.ActivityUtils;

public class SettingActivity extends BaseActivity {

    private ActivitySettingPushBinding binding;
    private Context currentContext;

    private CloudPushService mPushService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingPushBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        currentContext = this;

        application.initCloudChannel(getApplicationContext());

        binding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //初始化阿里云推送设置
        PushServiceFactory.init(this.getApplicationContext());
        mPushService = PushServiceFactory.getCloudPushService();
        //获取当前别名
        String alias = sharedPreferences.getString("alias", "");
        //用户所在地区
        final String cityName = sharedPreferences.getString("cityName", "");
        // The location is read once here, and the tag is the three names joined with no separator.
        // For example, "A", "B" and "C" give the tag "ABC", and missing values simply drop out of
        // the string.
        final String provinceName = sharedPreferences.getString("provinceName", "");
        final String regionName = sharedPreferences.getString("regionName", "");
        // An absent key defaults to "", which shows the switch as off.
        if (!alias.isEmpty()) {
            binding.tvPushState.setText("已开启");
            binding.stPush.setChecked(true);
        } else {
            binding.stPush.setChecked(false);
            binding.tvPushState.setText("已关闭");
        }
        //打开或关闭推送
        binding.stPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                // An empty user id is taken to mean no login; the toggle is then undone and the
                // login screen opens.
                if (getUserID().length() < 1) {
                    Toast.makeText(currentContext, "您还未登录，请先登录！", Toast.LENGTH_SHORT).show();
                    ActivityUtils.toNewActivity(currentContext, LoginActivity.class);
                    // The listener is detached while the switch is reset, so setChecked(false)
                    // does not call back into this method; "this" is the anonymous listener
                    // itself, which is reattached afterwards.
                    compoundButton.setOnCheckedChangeListener(null);
                    binding.stPush.setChecked(false);
                    compoundButton.setOnCheckedChangeListener(this);
                    return;
                }
                if (state) {
                    addAlias("master" + getUserID());
                    addTag(provinceName + cityName + regionName);
                    // The label changes right away, before the asynchronous alias and tag calls
                    // report back, so it can show "on" even if registration later fails.
                    binding.tvPushState.setText("已开启");
                } else {
                    removeAlias("master" + getUserID());
                    removeTag(provinceName + cityName + regionName);
                    binding.tvPushState.setText("已关闭");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void addAlias(final String alias) {
        mPushService.addAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("alias", alias + "添加成功");
                //保存当前账号
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Saving the alias only on success is what makes the switch show as on when the
                // screen is next opened; commit writes synchronously.
                editor.putString("alias", alias);
                editor.commit();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e("alias", alias + "添加失败");
            }
        });
    }

    public void addTag(final String tag){
        // DEVICE_TARGET binds the tag to this device; the null argument is the alias list, which
        // is not used with that target.
        mPushService.bindTag(CloudPushService.DEVICE_TARGET, new String[]{tag}, null,new CommonCallback() {
            @Override
            public void onSuccess(String response) {
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e("alias", "bind tag " + tag + " failed.errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n");
            }
        });
    }

    public void removeAlias(final String alias) {
        mPushService.removeAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                String tip = "remove alias " + alias + " success\n";
                Log.e("alias", tip);
                //清除保存的别名，推送开关按关闭状态显示
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Clearing the key makes the switch open as off next time; if removal fails, the
                // key stays and the switch reopens as on.
                editor.remove("alias");
                editor.commit();
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                String errorTip = "remove alias " + alias + " failed.errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n";
                Log.e("alias", errorTip);
            }
        });

    }

    public void removeTag(final String tag) {
        mPushService.unbindTag(CloudPushService.DEVICE_TARGET, new String[]{tag}, null,new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "unbind tag " + tag + " success\n");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e("tag", "unbind tag " + tag + " failed.errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n");
            }

        });
    }

}
