/*
 * Hosts the app's four-tab home screen: a ViewPager fed by MainFragmentPagerAdapter holds four
 * fragments, and a bottom bar of four buttons both moves the pager and is repainted by the
 * page-change listener. onCreate builds the pages and then calls getMain, which posts version and
 * device data over OkHttp and, back on the UI thread, may show an update dialog wired to the
 * shared handler. onNewIntent lets a later launch jump to the order page by setting
 * InstallOrderListActivity.position before selecting page 2. A double back press within two
 * seconds sends the app to the home screen instead of finishing it.
 */
package com.valronor.einstallation.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.fragment.Main;
import com.valronor.einstallation.activity.fragment.Notice;
import com.valronor.einstallation.activity.fragment.PerSon;
import com.valronor.einstallation.activity.install.InstallOrderListActivity;
import com.valronor.einstallation.order.CompleteListFragment;
import com.valronor.einstallation.utils.ActivityCollector;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.utils.SystemUtil;
import com.valronor.einstallation.utils.ToolUtils;
import com.valronor.einstallation.widget.dialog.TwoButtonDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private Context currentContext;
    private String userID = "";
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always exceeds the 2000 ms window.
     */
    private long mBackTime = 0;
    /**
     * Only pageType gets an initial value ("0"); onNewIntent overwrites it with the incoming
     * extra, which may be null.
     */
    private String phone,version,pageType = "0";

    private ViewPager viewPager;
    private MainFragmentPagerAdapter adapter;
    private List<Fragment> mFragments;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * dialog is the update prompt built in getMain; dialogCheck is the notification prompt whose
     * buttons post codes 2 and 3 to handler.
     */
    private TwoButtonDialog dialog;
    private TwoButtonDialog dialogCheck;

    private LinearLayoutCompat bottom_nav_01;
    private LinearLayoutCompat bottom_nav_02;
    private LinearLayoutCompat bottom_nav_03;
    private LinearLayoutCompat bottom_nav_04;
    private ImageView iv_bottom_nav_01; //主页
    private ImageView iv_bottom_nav_02; //告示
    private ImageView iv_bottom_nav_03; //订单
    private ImageView iv_bottom_nav_04; //我的
    private TextView tv_bottom_nav_01;
    private TextView tv_bottom_nav_02;
    private TextView tv_bottom_nav_03;
    private TextView tv_bottom_nav_04;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_main);

        currentContext = this;

        viewPager = findViewById(R.id.pager);
        bottom_nav_01 = findViewById(R.id.bottom_nav_01);
        bottom_nav_02 = findViewById(R.id.bottom_nav_02);
        bottom_nav_03 = findViewById(R.id.bottom_nav_03);
        bottom_nav_04 = findViewById(R.id.bottom_nav_04);
        iv_bottom_nav_01 = findViewById(R.id.iv_bottom_nav_01);
        iv_bottom_nav_02 = findViewById(R.id.iv_bottom_nav_02);
        iv_bottom_nav_03 = findViewById(R.id.iv_bottom_nav_03);
        iv_bottom_nav_04 = findViewById(R.id.iv_bottom_nav_04);
        tv_bottom_nav_01 = findViewById(R.id.tv_bottom_nav_01);
        tv_bottom_nav_02 = findViewById(R.id.tv_bottom_nav_02);
        tv_bottom_nav_03 = findViewById(R.id.tv_bottom_nav_03);
        tv_bottom_nav_04 = findViewById(R.id.tv_bottom_nav_04);

        // sharedPreferences comes from BaseActivity; a missing userID yields an empty string,
        // which is then passed as is to the fragments and sent by getMain.
        userID = sharedPreferences.getString("userID","");

        // The order of adds fixes page indices 0 to 3, which must stay in step with the bottom
        // buttons, the onPageSelected cases and onNewIntent's use of index 2; adding or reordering
        // a page means changing all of them together.
        mFragments = new ArrayList<>();
        mFragments.add(Main.newInstance(userID,phone));
        mFragments.add(Notice.newInstance(userID,phone));
        mFragments.add(CompleteListFragment.newInstance(userID,phone));
        mFragments.add(PerSon.newInstance(userID,phone));

        adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);

        // Tab 0 is painted as selected by hand, so the bar matches the first page without waiting
        // for a selection event from the pager.
        iv_bottom_nav_01.setBackground(getResources().getDrawable(R.drawable.bottom_nav_01_true));
        iv_bottom_nav_02.setBackground(getResources().getDrawable(R.drawable.bottom_nav_02_false));
        iv_bottom_nav_03.setBackground(getResources().getDrawable(R.drawable.bottom_nav_03_false));
        iv_bottom_nav_04.setBackground(getResources().getDrawable(R.drawable.bottom_nav_04_false));
        tv_bottom_nav_01.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv_bottom_nav_02.setTextColor(getResources().getColor(R.color.white));
        tv_bottom_nav_03.setTextColor(getResources().getColor(R.color.white));
        tv_bottom_nav_04.setTextColor(getResources().getColor(R.color.white));

        //页面切换监听器
        mPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Each case gives the chosen tab its _true drawable and the primary colour and the
                // other three their _false drawable and white; positions outside 0 to 3 leave the
                // bar unchanged.
                switch (position) {
                    case 0:
                        iv_bottom_nav_01.setBackground(getResources().getDrawable(R.drawable.bottom_nav_01_true));
                        iv_bottom_nav_02.setBackground(getResources().getDrawable(R.drawable.bottom_nav_02_false));
                        iv_bottom_nav_03.setBackground(getResources().getDrawable(R.drawable.bottom_nav_03_false));
                        iv_bottom_nav_04.setBackground(getResources().getDrawable(R.drawable.bottom_nav_04_false));
                        tv_bottom_nav_01.setTextColor(getResources().getColor(R.color.colorPrimary));
                        tv_bottom_nav_02.setTextColor(getResources().getColor(R.color.white));
                        tv_bottom_nav_03.setTextColor(getResources().getColor(R.color.white));
                        tv_bottom_nav_04.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 1:
                        iv_bottom_nav_01.setBackground(getResources().getDrawable(R.drawable.bottom_nav_01_false));
                        iv_bottom_nav_02.setBackground(getResources().getDrawable(R.drawable.bottom_nav_02_true));
                        iv_bottom_nav_03.setBackground(getResources().getDrawable(R.drawable.bottom_nav_03_false));
                        iv_bottom_nav_04.setBackground(getResources().getDrawable(R.drawable.bottom_nav_04_false));
                        tv_bottom_nav_01.setTextColor(getResources().getColor(R.color.white));
                        tv_bottom_nav_02.setTextColor(getResources().getColor(R.color.colorPrimary));
                        tv_bottom_nav_03.setTextColor(getResources().getColor(R.color.white));
                        tv_bottom_nav_04.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 2:
                        iv_bottom_nav_01.setBackground(getResources().getDrawable(R.drawable.bottom_nav_01_false));
                        iv_bottom_nav_02.setBackground(getResources().getDrawable(R.drawable.bottom_nav_02_false));
                        iv_bottom_nav_03.setBackground(getResources().getDrawable(R.drawable.bottom_nav_03_true));
                        iv_bottom_nav_04.setBackground(getResources().getDrawable(R.drawable.bottom_nav_04_false));
                        tv_bottom_nav_01.setTextColor(getResources().getColor(R.color.white));
                        tv_bottom_nav_02.setTextColor(getResources().getColor(R.color.white));
                        tv_bottom_nav_03.setTextColor(getResources().getColor(R.color.colorPrimary));
                        tv_bottom_nav_04.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 3:
                        iv_bottom_nav_01.setBackground(getResources().getDrawable(R.drawable.bottom_nav_01_false));
                        iv_bottom_nav_02.setBackground(getResources().getDrawable(R.drawable.bottom_nav_02_false));
                        iv_bottom_nav_03.setBackground(getResources().getDrawable(R.drawable.bottom_nav_03_false));
                        iv_bottom_nav_04.setBackground(getResources().getDrawable(R.drawable.bottom_nav_04_true));
                        tv_bottom_nav_01.setTextColor(getResources().getColor(R.color.white));
                        tv_bottom_nav_02.setTextColor(getResources().getColor(R.color.white));
                        tv_bottom_nav_03.setTextColor(getResources().getColor(R.color.white));
                        tv_bottom_nav_04.setTextColor(getResources().getColor(R.color.colorPrimary));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };

        // 给ViewPager加上页面切换监听器
        viewPager.addOnPageChangeListener(mPageChangeListener);
        viewPager.setCurrentItem(0);

        bottom_nav_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });

        bottom_nav_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });

        bottom_nav_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the static index on InstallOrderListActivity to 0 before showing page 2,
                // the same value onNewIntent uses for pageType "2", so a tap here undoes the 3 set
                // by pageType "1".
                InstallOrderListActivity.position = 0;
                viewPager.setCurrentItem(2);
            }
        });

        bottom_nav_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(3);
            }
        });

        getMain();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 当aty在当前进程中已经存在时，再次点击Icon
        setIntent(intent);
        pageType = getIntent().getStringExtra("pageType");
        // pageType "1" selects page 2 with the static index 3, and "2" selects page 2 with index
        // 0; any other value, including null when the extra is absent, keeps the current page.
        // Putting the literal first keeps equals from failing on null.
        if ("1".equals(pageType)){
            InstallOrderListActivity.position = 3;
            viewPager.setCurrentItem(2);
        }else if("2".equals(pageType)){
            InstallOrderListActivity.position = 0;
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // First press at 10000 ms with mBackTime 0 differs by 10000, so it shows the toast and
            // stores 10000; a second press at 11500 differs by 1500, not over 2000, and goes home;
            // one at 12500 would differ by 2500 and only show the toast again.
            if ((System.currentTimeMillis() - mBackTime) > 2000) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.notify_exit), Toast.LENGTH_SHORT).show();
                mBackTime = System.currentTimeMillis();
            } else {
                // The home-category ACTION_MAIN intent moves the task to the background while this
                // activity stays alive; returning true below consumes the key so the default back
                // handling never finishes it.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this activity; both are empty, so a result has no further effect
        // here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Serves fragments from the given list by index, returning the same instances each time;
     * getCount treats a null list as zero pages.
     */
    static class MainFragmentPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mList;

        public MainFragmentPagerAdapter(FragmentManager fm, List<Fragment> mList) {
            super(fm);
            this.mList = mList;
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }
    }

    /**
     * Built with the looper of the thread constructing the activity, which for an activity is the
     * main thread, so handleMessage runs on the UI thread. Codes: 0 closes every activity tracked
     * by ActivityCollector, 1 opens the download page in a browser and then closes them, 2 opens
     * notification settings and 3 just closes the notification prompt.
     */
    private Handler handler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    ActivityCollector.finishAll();
                    break;
                case 1:
                    Uri uri = Uri.parse("https://www.vendor.example/android/apk.asp");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    ActivityCollector.finishAll();
                    break;
                case 2:
                    // dismissAllowingStateLoss avoids the exception a plain dismiss would raise if
                    // the activity state has already been saved.
                    dialogCheck.dismissAllowingStateLoss();
                    try {
                        Intent localIntent = new Intent();
                        // The settings action carries both the newer extra names and the older
                        // app_package and app_uid keys, so the same intent can reach the app's
                        // notification page across OS versions; CHANNEL_ID is given the uid value.
                        localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        localIntent.putExtra("android.provider.extra.APP_PACKAGE",getPackageName());
                        localIntent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                        localIntent.putExtra("app_package", getPackageName());
                        localIntent.putExtra("app_uid", getApplicationInfo().uid);

                        // For this one device model the intent is switched to the app-details
                        // screen for this package.
                        if ("MI 6".equals(Build.MODEL)) {
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri2 = Uri.fromParts("package", getPackageName(), null);
                            localIntent.setData(uri2);
                        }
                        startActivity(localIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent localIntent = new Intent();
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri3 = Uri.fromParts("package", getPackageName(), null);
                        localIntent.setData(uri3);
                        startActivity(localIntent);
                    }
                    break;
                case 3:
                    dialogCheck.dismissAllowingStateLoss();
                    break;
                default:
            }
        }
    };

    /**
     * Posts the app version and device information as a form and returns at once; the reply is
     * read on OkHttp's thread and handled on the UI thread. Only code "1" with data.versionnum
     * equal to "old" leads to the update dialog; a failed request, another code or malformed JSON
     * shows nothing.
     */
    public void getMain(){
        version = ToolUtils.getVersion(currentContext);

        FormBody requestBody  = new FormBody.Builder()
                .add("userid",userID)
                .add("version",version)
                .add("deviceBrand", SystemUtil.getDeviceBrand())
                .add("deviceType","1")
                .add("systemVersion",SystemUtil.getSystemVersion())
                .add("systemModel ",SystemUtil.getSystemModel())
                .build();
        Request request = new Request.Builder().
                url("https://www.vendor.example/Interface_Service/mainview.asp")
                .post(requestBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read here, on the OkHttp background thread and before runOnUiThread,
                // because it can be consumed only once and a blocking read must stay off the UI
                // thread.
                String result = response.body().string();
                Log.e("returnData",result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String str_ret = jsonObject.getString("code");
                            String ret_msg_txt = jsonObject.getString("msg");
                            if (str_ret.equals("1")) {
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                //验证新版本
                                if (StringUtils.JsonCheck(dataJson,"versionnum").equals("old")){
                                    dialog = new TwoButtonDialog();
                                    // A non-cancelable dialog cannot be closed by back or an
                                    // outside tap, so one of its two buttons has to be chosen.
                                    dialog.setCancelable(false);
                                    dialog.show(getSupportFragmentManager(),currentContext,handler,"发现更新版本程序，是否更新?","现在更新","下次再说");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows dialogCheck only when notifications are disabled for the app; its buttons post codes 2
     * and 3, which handler turns into opening the settings or just dismissing the prompt.
     */
    private void checkNotifySetting(){
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        boolean isEnable = notificationManagerCompat.areNotificationsEnabled();
        if (!isEnable){
            dialogCheck = new TwoButtonDialog();
            dialogCheck.show(getSupportFragmentManager(),currentContext,handler,"还没有开启通知权限，清先开启！","确认","取消",2,3);
        }
    }
}
