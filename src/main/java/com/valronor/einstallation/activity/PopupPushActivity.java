/*
 * Runs when a push notification is opened from the status bar and forwards straight to
 * MainActivity with pageType "0", which matches neither branch of MainActivity.onNewIntent, so the
 * current tab stays.
 */
package com.valronor.einstallation.activity;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.valronor.einstallation.utils.ActivityUtils;

import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {

    final static String TAG = "PopupPushActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //这里是点击了推送的状态栏通知后展示第一个Activity
        String[] params ={"pageType","0"};
        ActivityUtils.toNewActivity(this,MainActivity.class,params);
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        Log.e("OnMiPushSysNoticeOpened", "title: " + title + ", content: " + summary + ", extMap: " + extMap);
        //也可以在这里获取自定义的参数，extMap即为自定义的键值对
    }

}
