/*
 * Shows the launch screen and decides where to go next. When a user id is stored and the saved
 * "isFirst" flag is true, a two-second timer opens MainActivity; otherwise a ProtocolFragment
 * dialog is shown with the consent text. The dialog is given a Handler whose message codes 0 to 3
 * decline, accept, open the user agreement or open the privacy policy. Accepting stores the flag,
 * so later launches with a user id skip the dialog.
 */
package com.valronor.einstallation.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.fragment.ProtocolFragment;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页欢迎界面
 * 1.欢迎界面
 * 2.首次启动,弹出提示框
 * 3.跳转到主界面
 * 4.隐私政策
 * 5.用户协议
 */

public class LoadingActivity extends BaseActivity {

    /**
     * Paragraphs handed to the dialog; filled only on the dialog path.
     */
    private List<String> contentList = new ArrayList<>();

    //Fragment
    private ProtocolFragment protocolFragment;

    private Handler handler;

    /**
     * Becomes true only after message 1 has stored "isFirst", so true means the user accepted
     * earlier.
     */
    private Boolean isFirstState = false;

    /**
     * Stays null unless the timed path runs, hence the null checks in onStop and onRestart.
     */
    private CountDownTimer splashTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // The editor is created here because the accept case in the handler below uses it.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        isFirstState = sharedPreferences.getBoolean("isFirst", false);
        //初始化Handler
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Declining opens the home screen and finishes without saving the flag, so the
                    // dialog returns on the next launch.
                    case 0:
                        //不同意
                        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
                        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(mHomeIntent);
                        finish();
                        break;

                    case 1:
                        //同意，进入到主界面
                        editor.putBoolean("isFirst", true);
                        // commit writes synchronously, so the flag is stored before the cloud
                        // channel starts and the screen changes.
                        editor.commit();
                        application.initCloudChannel(getApplicationContext());
                        toNextActivity();
                        break;

                    case 2:
                        //弹出用户协议
                        ActivityUtils.toNewActivity(LoadingActivity.this, WebViewActivity.class, new String[]{"title", "用户协议", "webURL", "http://www.app.example/interface/law.asp"});
                        break;

                    case 3:
                        //弹出隐私政策
                        ActivityUtils.toNewActivity(LoadingActivity.this, WebViewActivity.class, new String[]{"title", "隐私政策", "webURL", "http://www.app.example/android/privacy_policy_01.html"});
                        break;
                }
            }
        };
        //登录状态已经登录
        if (getUserID().length() >= 1 && isFirstState) {
            //停留2S
            splashTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    toNextActivity();
                }
            };
            splashTimer.start();
        } else {
            //第一条
            contentList.add("用户您好，感谢您对E安装平台的信任和支持");
            //第二条
            contentList.add("您在使用本APP时，请认真阅读并充分理解相关用户协议和隐私政策。当您点击同意条款，并开始使用产品服务时，即代表您已理解并同意该条款，该条款将构成对您具有法律约束力的文件。");
            //第三条
            contentList.add("用户隐私政策主要包含：");
            //第四条
            contentList.add("1、个人信息（包括手机号码、位置、行程信息、设备编码等）的收集，使用规则和设备权限调用情况。");
            contentList.add("2、您确认当前页面并不会直接开启相关权限，我们会在具体权限开启时另行征得您的同意。");
            contentList.add("3、具体权限说明请在底部权限说明处查看明细。");
            //第五条
            contentList.add("用户协议主要包含");
            //第六条
            contentList.add("1、本协议由用户与e安装平台（中文域名：示例.example；英文域名：www.app.example）缔结，本协议具有合同效力。");
            //第七条
            contentList.add("2、本协议内容包括协议正文、法律声明、《e安装规则》及所有e安装平台已经发布或将来可能发布的各类规则、公告或通知（以下合称“e安装规则”或“规则”）。所有规则为本协议不可分割的组成部分，与协议正文具有同等法律效力。除另行明确声明外，e安装平台服务包含任何e安装及其关联公司提供的基于互联网以及移动网的相关服务，且均受本协议约束。您承诺接受并遵守本协议约定。如果您不同意本协议的约定，您应立即停止注册程序或停止使用e安装平台服务。");
            //第八条
            contentList.add("3、本网站有权根据国家法律法规的更新、产品和服务规则的调整需要不时地制订、修改本协议及/或各类规则，并以网站公示的方式进行公示，无需另行单独通知您。变更后的协议和规则一经在网站公布后，立即或在公告明确的特定时间自动生效。如您不同意对协议的修改，您可选择中止、终止使用e安装平台服务或注销用户；如您继续使用e安装平台服务的，即表示您接受经修订的协议和规则。");
            //第九条
            contentList.add("4、您应当在注册或使用e安装平台服务之前认真阅读本协议内容，对于协议中以加粗字体显示的内容，用户应重点阅读。如您对协议有任何疑问的，可向客服咨询。但无论您事实上是否在使用平台服务之前认真阅读了本协议内容，只要您注册并使用e安装平台服务，则本协议即对您产生约束，届时您不应以未阅读本协议的内容或者未获得e安装平台对您问询的解答等理由，主张本协议无效，或要求撤销本协议。");
            protocolFragment = new ProtocolFragment();
            protocolFragment.show(getSupportFragmentManager(), this, handler, contentList);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling keeps the timer from switching screens while this activity is not visible.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // start() runs the full 2000 ms again, so a returning user waits the whole delay once
        // more.
        if (splashTimer != null) {
            splashTimer.start();
        }
    }

    /**
     * 跳转到主界面
     */
    private void toNextActivity() {
        // finish removes this screen, so pressing back in MainActivity does not come back here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
