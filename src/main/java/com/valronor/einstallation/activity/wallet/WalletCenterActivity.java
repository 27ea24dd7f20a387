/*
 * Shows a wallet summary screen for the stored user. onCreate reads the user ID and wires a back
 * button and five rows, and each onResume calls getWallet, which posts that ID through the shared
 * OkHttp client. A reply whose code is "1" fills six amount labels and a tax label, and keeps six
 * amounts in fields. The row click handlers later read those fields to pass a display amount,
 * ending in 元, to the screens they open. Until the first successful reply the fields stay empty,
 * so a tap before then passes just "元".
 */
package com.valronor.einstallation.activity.wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletCenterActivity extends BaseActivity {

    /**
     * Holds the activity so the anonymous listeners and callbacks can use it for navigation and
     * toasts.
     */
    private Context currentContext;
    /**
     * Read once in onCreate; when nothing is stored it is the empty string, and that is what the
     * request sends.
     */
    private String userID;
    private SharedPreferences sharedPreferences;
    private TextView tv_01;
    private TextView tv_02;
    private TextView tv_03;
    private TextView tv_04;
    private TextView tv_05;
    private TextView tv_06;
    private LinearLayoutCompat linear_back;

    /**
     * taskPrice0 to taskPrice5 cache the amounts from the last successful reply; only taskPrice2
     * to taskPrice5 are read, by the row click handlers.
     */
    private String taskPrice0 = "";
    private String taskPrice1 = "";
    private String taskPrice2 = "";
    private String taskPrice3 = "";
    private String taskPrice4 = "";
    private String taskPrice5 = "";
    private LinearLayoutCompat ll_01;
    private LinearLayoutCompat ll_02;
    private LinearLayoutCompat ll_03;
    private LinearLayoutCompat ll_04;
    private LinearLayoutCompat ll_05;
    private AppCompatTextView tvTax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_center);

        currentContext = this;
        sharedPreferences = ActivityUtils.getSharedPreferences(this);
        userID = sharedPreferences.getString("userID", "");

        ll_01 = findViewById(R.id.ll_01);
        ll_02 = findViewById(R.id.ll_02);
        ll_03 = findViewById(R.id.ll_03);
        ll_04 = findViewById(R.id.ll_04);
        ll_05 = findViewById(R.id.ll_05);

        tv_01 = findViewById(R.id.tv_01);
        tv_02 = findViewById(R.id.tv_02);
        tv_03 = findViewById(R.id.tv_03);
        tv_04 = findViewById(R.id.tv_04);
        tv_05 = findViewById(R.id.tv_05);
        tv_06 = findViewById(R.id.tv_06);
        linear_back = findViewById(R.id.linear_back);
        tvTax = findViewById(R.id.tv_tax);

        // The back row closes this screen and returns to whatever opened it.
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //未点工资
        ll_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row passes the amount one index above its own number: ll_01 sends
                // taskPrice2, the same value tv_03 shows.
                ActivityUtils.toNewActivity(currentContext, WalletNoPayListActivity.class, "strMoney", taskPrice2 + "元");
            }
        });
        //支取申请
        ll_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(currentContext, WalletRequestListActivity.class, "strMoney", taskPrice3 + "元");
            }
        });
        //待支付
        ll_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows ll_03 and ll_04 open the same list screen, told apart only by the pageType
                // extra, "0" here and "1" below.
                ActivityUtils.toNewActivity(currentContext, WalletPayAndApproveListActivity.class, "strMoney", taskPrice4 + "元", "pageType", "0");
            }
        });
        //待审核
        ll_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(currentContext, WalletPayAndApproveListActivity.class, "strMoney", taskPrice5 + "元", "pageType", "1");
            }
        });
        //完成的工单
        ll_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other rows, no amount is passed here.
                ActivityUtils.toNewActivity(currentContext, WalletFinishListActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume updates the amounts after the user returns from a detail
        // screen.
        getWallet();
    }

    /**
     * 获取钱包
     */
    public void getWallet() {

        // The request carries a single form field, userid. The callback runs on an OkHttp worker
        // thread, so each view change is moved to the UI thread with runOnUiThread.
        FormBody body = new FormBody.Builder()
                .add("userid", userID)
                .build();
        Request request = new Request.Builder()
                .url("https://www.service.example/Interface_App/BrandProjectNum.asp")
                .post(body)
                .build();

        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure nothing is shown, and the labels and cached amounts keep
                // their previous values.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the worker thread, and only the resulting string is handed
                // to the UI thread.
                final String result = response.body().string();
                Log.e("returnData", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(result);
                            // getString throws JSONException when "code" or "msg" is missing; the
                            // catch below then leaves the screen unchanged.
                            String code = object.getString("code");
                            String msg = object.getString("msg");

                            if (code.equals("1")) {
                                JSONObject data = object.getJSONObject("data");

                                taskPrice0 = StringUtils.JsonCheck(data, "taskPrice0");
                                taskPrice1 = StringUtils.JsonCheck(data, "taskPrice1");
                                taskPrice2 = StringUtils.JsonCheck(data, "taskPrice2");
                                taskPrice3 = StringUtils.JsonCheck(data, "taskPrice3");
                                taskPrice4 = StringUtils.JsonCheck(data, "taskPrice4");
                                taskPrice5 = StringUtils.JsonCheck(data, "taskPrice5");

                                // Labels tv_01 to tv_06 show taskPrice0 to taskPrice5 in order,
                                // each read again from data rather than from the cached fields.
                                tv_01.setText(StringUtils.JsonCheck(data, "taskPrice0") + "元");
                                tv_02.setText(StringUtils.JsonCheck(data, "taskPrice1") + "元");
                                tv_03.setText(StringUtils.JsonCheck(data, "taskPrice2") + "元");
                                tv_04.setText(StringUtils.JsonCheck(data, "taskPrice3") + "元");
                                tv_05.setText(StringUtils.JsonCheck(data, "taskPrice4") + "元");
                                tv_06.setText(StringUtils.JsonCheck(data, "taskPrice5") + "元");
                                // taskPrice6 is shown only here, after a ¥ sign, and is not
                                // cached.
                                tvTax.setText("累计缴税：¥"+StringUtils.JsonCheck(data,"taskPrice6"));
                            } else {
                                // Any code other than "1" shows the server's msg and leaves the
                                // labels as they were.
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
}
