/*
 * Builds the profile tab: it wires each menu entry to another screen and shows the signed-in
 * user's details fetched from the server. The user id is first read from the fragment arguments in
 * onCreateView, then reread from shared preferences on every onResume. An empty id means signed
 * out, which hides the profile views and gates some menu entries behind the login screen. For a
 * signed-in user, onResume calls getPerson, whose response fills the text views and star icons and
 * then triggers gongMaoSearch. That second lookup sets gongMaoState, which decides what the vMao
 * entry does when tapped. Logging out removes the push alias and region tag, blanks the stored id
 * and opens the login screen.
 */
package com.valronor.einstallation.activity.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bumptech.glide.Glide;
import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.establishecase.CaseListActivity;
import com.valronor.einstallation.activity.login.LoginActivity;
import com.valronor.einstallation.activity.login.QuestionActivity;
import com.valronor.einstallation.activity.market.MarketMainActivity;
import com.valronor.einstallation.activity.person.CooperationActivity;
import com.valronor.einstallation.activity.person.EditPassWordActivity;
import com.valronor.einstallation.activity.person.EditPersonActivity;
import com.valronor.einstallation.activity.person.FeedbackActivity;
import com.valronor.einstallation.activity.person.GongMaoActivity;
import com.valronor.einstallation.activity.person.SettingActivity;
import com.valronor.einstallation.activity.result.ResultCallActivity;
import com.valronor.einstallation.activity.train.TrainActivity;
import com.valronor.einstallation.activity.wallet.WalletCenterActivity;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.databinding.FragmentPersonBinding;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.utils.ToolUtils;
import com.valronor.einstallation.widget.dialog.OneButtonDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create it through newInstance: onCreateView calls getArguments() without a null check, so a
 * fragment built with no arguments bundle throws there.
 */
public class PerSon extends Fragment {

    private ImageView ivPicture;
    private OneButtonDialog dialog;
    /**
     * The order count, points, order total, type, name and phone views are all written only from a
     * successful getPerson response.
     */
    private TextView tvOrderNum,tvIntegral,tvOrderPrice,tvName,tvDesc,tvPhone;
    /**
     * Five star icons. getPerson shows the first N of them for a server star value N from 1 to 5;
     * onResume hides all five when signed out.
     */
    private ImageView start01, start02, start03, start04,start05;
    private Button btEdit, btExit,btLogin,btRegister;
    /**
     * An empty string means signed out, tested everywhere with length() < 1. Click handlers read
     * this field when tapped, so they see the value that the latest onResume loaded.
     */
    private String userID;
    private CloudPushService mPushService;
    private TextView tvVersion;
    /**
     * Loaded once in onCreateView with "" as the default; logout joins them, in province, city,
     * region order, into the push tag it unbinds.
     */
    private String cityName,provinceName,regionName;
    private SharedPreferences sharedPreferences;
    private View menu01,menu02, menu03, menu04, menu05, menu06, menuShop;//v_shop;
    private FragmentPersonBinding binding;
    /**
     * Starts false and changes only when a gongMaoSearch response parses; it decides whether
     * tapping vMao opens GongMaoActivity or only shows a dialog.
     */
    private boolean gongMaoState = false;
    /**
     * Bound to the looper of the thread that builds the fragment. It is handed to every
     * OneButtonDialog shown here, and any message it receives dismisses whichever dialog the field
     * holds at that moment.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // dismissAllowingStateLoss does not throw if the host has already saved its state,
            // which a plain dismiss would do.
            if (dialog != null)
                dialog.dismissAllowingStateLoss();
        }
    };
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This value is used only until onResume, which runs after onCreateView and replaces it
        // with the stored id.
        userID = getArguments().getString("userID");
        mPushService = PushServiceFactory.getCloudPushService();
        // The region names default to empty strings when they were never stored, so the logout tag
        // can be shorter than expected or even blank.
        sharedPreferences = ActivityUtils.getSharedPreferences(getActivity());
        cityName = sharedPreferences.getString("cityName", "");
        provinceName = sharedPreferences.getString("provinceName", "");
        regionName = sharedPreferences.getString("regionName", "");

        binding = FragmentPersonBinding.inflate(getLayoutInflater(), container, false);
        View vi = binding.getRoot();
        tvVersion = vi.findViewById(R.id.tv_version);
        String version = ToolUtils.getVersion(getActivity());
        // The label is the app version from ToolUtils placed between fixed text, e.g. version
        // "2.1" gives "版本：v2.1 …".
        tvVersion.setText("版本：v" + version + " www.service-app.example 版权所有");
        start01 = vi.findViewById(R.id.imageView15);
        start02 = vi.findViewById(R.id.imageView16);
        start03 = vi.findViewById(R.id.imageView17);
        start04 = vi.findViewById(R.id.imageView18);
        start05 = vi.findViewById(R.id.imageView19);

        menuShop = vi.findViewById(R.id.v_shop);
        tvOrderNum = vi.findViewById(R.id.textView11);
        tvIntegral = vi.findViewById(R.id.textView16);
        tvOrderPrice = vi.findViewById(R.id.textView13);
        tvDesc = vi.findViewById(R.id.textView18);

        menu01 = vi.findViewById(R.id.view2);
        menu02 = vi.findViewById(R.id.view5);
        menu03 = vi.findViewById(R.id.view7);
        menu04 = vi.findViewById(R.id.view9);
        menu05 = vi.findViewById(R.id.view12);
        menu06 = vi.findViewById(R.id.view14);


        ivPicture = vi.findViewById(R.id.imageView3);
        btEdit = vi.findViewById(R.id.button2);
        btExit = vi.findViewById(R.id.button);
        btLogin = vi.findViewById(R.id.button3);
        btRegister = vi.findViewById(R.id.button4);
        tvName = vi.findViewById(R.id.textView);
        tvPhone = vi.findViewById(R.id.textView3);

        // The wallet entry opens the login screen instead when no user is signed in, without a
        // toast, unlike the feedback and case entries.
        menu01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userID.length() < 1) {
                    ActivityUtils.toNewActivity(getActivity(), LoginActivity.class);
                } else {
                    ActivityUtils.toNewActivity(getActivity(), WalletCenterActivity.class);
                }

            }
        });
        menuShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(getActivity(), MarketMainActivity.class);
            }
        });
        // The password, training, results and market entries open their screens whether or not a
        // user is signed in.
        menu02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(getActivity(), EditPassWordActivity.class);
            }
        });
        menu03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(getActivity(), TrainActivity.class);

            }
        });
        menu04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are laid out as name, value, name, value: a title and the page
                // address for WebViewActivity.
                String[] datas = {"title", "用户协议", "webURL", "http://www.service-app.example/interface/law.asp"};
                ActivityUtils.toNewActivity(getActivity(), WebViewActivity.class, datas);
            }
        });
        menu05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(getActivity(), ResultCallActivity.class);
            }
        });
        menu06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog replaces the field each time, so the handler dismisses the most
                // recently shown one.
                dialog = new OneButtonDialog();
                dialog.show(getActivity().getSupportFragmentManager(), getActivity(), handler, "您好，注销账号请直接致电客服处理，我们会在15天内为您处理完成，感谢您的使用！", "确定");
            }
        });
        binding.vInsurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches a WeChat mini program through the open SDK: the API object needs the
                // registered app id, and the request names the program's original id and the page
                // to open.
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID"); //跳转前需要在开放平台申请appid并获取，然后添加到小程序

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";//你的原始Id

                req.path = "pages/index/index";//拉起的小程序的路径名（使用默认打开主页则不填此项）该path为小程序想要打开的path

                // The release type opens the published build of the mini program, not a
                // development or trial build.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

                api.sendReq(req);
            }
        });
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(getActivity(), LoginActivity.class);
            }
        });
        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(getActivity(), QuestionActivity.class);
            }
        });
        btEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(getActivity(), EditPersonActivity.class);
            }
        });
        // Logout. Both push calls are asynchronous and only log their outcome, so the preferences
        // are cleared and the login screen opens without waiting for them.
        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alias is "master" followed by the id, e.g. id "42" removes alias "master42".
                // It uses the id held in the field, which onResume refreshed.
                removeAlias("master" + userID);
                removeTag(provinceName + cityName + regionName);
                // commit() writes synchronously, so the next screen finds userID and alias already
                // empty. The field itself stays set until the next onResume rereads it.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("userID", "");
                editor.putString("alias", "");
                editor.commit();

                ActivityUtils.toNewActivity(getActivity(), LoginActivity.class);
            }
        });

        binding.vFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback, case and GongMao entries show a "please log in" toast before
                // sending a signed-out user to the login screen.
                if (userID.length() < 1) {
                    Toast.makeText(getActivity(), "请先登陆！", Toast.LENGTH_SHORT).show();
                    ActivityUtils.toNewActivity(getActivity(), LoginActivity.class);
                } else {
                    ActivityUtils.toNewActivity(getActivity(), FeedbackActivity.class);
                }

            }
        });

        binding.tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] datas = {"title", "隐私协议", "webURL", "http://www.service-app.example/android/privacy_policy_01.html"};
                ActivityUtils.toNewActivity(getActivity(), WebViewActivity.class, datas);
            }
        });

        binding.tvApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] datas = {"title", "备案查询", "webURL", "https://beian.miit.gov.cn"};
                ActivityUtils.toNewActivity(getActivity(), WebViewActivity.class, datas);
            }
        });

        binding.vSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(getActivity(), SettingActivity.class);
            }
        });

        binding.vCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userID.length() < 1) {
                    Toast.makeText(getActivity(), "请先登陆！", Toast.LENGTH_SHORT).show();
                    ActivityUtils.toNewActivity(getActivity(), LoginActivity.class);
                } else {
                    ActivityUtils.toNewActivity(getActivity(), CaseListActivity.class);
                }

            }
        });

        // There are three outcomes: signed out goes to login; a signed agreement, as last reported
        // by gongMaoSearch, only shows a notice dialog; otherwise the signing screen opens.
        binding.vMao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userID.length() < 1) {
                    Toast.makeText(getActivity(), "请先登陆！", Toast.LENGTH_SHORT).show();
                    ActivityUtils.toNewActivity(getActivity(), LoginActivity.class);
                } else if (gongMaoState){
                    dialog = new OneButtonDialog();
                    dialog.show(getActivity().getSupportFragmentManager(), getActivity(), handler, "您好，您已签订了《工猫协议》！", "确定");
                }else{
                    ActivityUtils.toNewActivity(getActivity(), GongMaoActivity.class);
                }

            }
        });

        binding.vCooperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(getActivity(), CooperationActivity.class);
            }
        });

        return vi;
    }

    /**
     * Runs on each return to the tab, so a login or logout done in another screen is picked up
     * here from shared preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        sharedPreferences = ActivityUtils.getSharedPreferences(getActivity());
        userID = sharedPreferences.getString("userID", "");
        // The signed-out branch hides the stars. The signed-in branch leaves them as they were,
        // because getPerson's response sets them.
        if (userID.length() < 1) {
            start01.setVisibility(View.INVISIBLE);
            start02.setVisibility(View.INVISIBLE);
            start03.setVisibility(View.INVISIBLE);
            start04.setVisibility(View.INVISIBLE);
            start05.setVisibility(View.INVISIBLE);
            tvName.setVisibility(View.INVISIBLE);
            tvDesc.setVisibility(View.INVISIBLE);
            tvPhone.setVisibility(View.INVISIBLE);
            btEdit.setVisibility(View.INVISIBLE);
            btExit.setVisibility(View.INVISIBLE);
            btLogin.setVisibility(View.VISIBLE);
            btRegister.setVisibility(View.VISIBLE);
            // Glide loads a local placeholder avatar; the signed-in branch swaps in a different
            // placeholder, and no user photo is loaded here.
            Glide.with(getActivity()).load(R.drawable.person_occupy_01).into(ivPicture);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
            btEdit.setVisibility(View.VISIBLE);
            btExit.setVisibility(View.VISIBLE);
            btLogin.setVisibility(View.INVISIBLE);
            btRegister.setVisibility(View.INVISIBLE);
            Glide.with(getActivity()).load(R.drawable.person_occupy_02).into(ivPicture);

        }
        // The profile request is sent only for a non-empty id, so a signed-out user causes no
        // network call.
        if (userID.length() > 0) {
            getPerson();
        }
    }

    /**
     * Stores userID and phone in the arguments bundle; onCreateView reads only userID back from
     * it.
     */
    public static Fragment newInstance(String userID, String phone) {
        PerSon fragment = new PerSon();
        Bundle bundle = new Bundle();
        bundle.putString("userID", userID);
        bundle.putString("phone", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Posts the user id as the form field "userid" and returns at once; the UI is updated later
     * from the OkHttp callback.
     */
    public void getPerson() {
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userID)
                .build();
        Request request01 = new Request.Builder()
                .url("https://www.service-app.example/interface/personal.asp")
                .post(formBody)
                .build();

        // Both OkHttp callbacks run on a background thread, so every view change is wrapped in
        // tvName.post to run on the UI thread.
        MainApplication.okHttpClient.newCall(request01).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                tvName.post(() -> {
                    // The fragment may have been detached before the failure arrives; then
                    // getActivity() is null and no toast is shown.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the background thread. It can be consumed only once,
                // so the string is captured for the posted Runnable.
                String returnData = response.body().string();//转换成字符串打印出来
                Log.e("returnData", returnData);
                tvName.post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject object = new JSONObject(returnData);
                            // getString throws JSONException when "code" or "msg" is missing; the
                            // catch below only prints the stack trace, and the views stay
                            // unchanged.
                            String code = object.getString("code");
                            String msg = object.getString("msg");
                            // Only the code "1" counts as success. Any other code shows the
                            // server's msg text as a toast.
                            if (code.equals("1")) {
                                JSONObject data = object.getJSONObject("data");
                                String userName = StringUtils.JsonCheck(data, "username");
                                String name = StringUtils.JsonCheck(data, "name");
                                String phone = StringUtils.JsonCheck(data, "phone");
                                String type = StringUtils.JsonCheck(data, "type");
                                String star = StringUtils.JsonCheck(data, "star");
                                String integral = StringUtils.JsonCheck(data, "Integral");
                                String orderNum = StringUtils.JsonCheck(data, "ordernum");
                                String orderPrice = StringUtils.JsonCheck(data, "orderprice");
                                String idNumber = StringUtils.JsonCheck(data, "IDNumber");
                                // The GongMao lookup starts before the views are filled, and each
                                // onResume for a signed-in user sends one profile request plus
                                // this follow-up.
                                gongMaoSearch(name,idNumber);

                                tvName.setText(userName);
                                tvDesc.setText(type);
                                tvPhone.setText(phone);
                                tvOrderNum.setText(orderNum);
                                tvIntegral.setText(integral);
                                tvOrderPrice.setText(orderPrice);

                                // A star value of "3" shows icons one to three and hides four and
                                // five. Any value outside "1" to "5", such as "0" or "", matches
                                // no case and leaves the icons as they were.
                                switch (star) {

                                    case "1":
                                        start01.setVisibility(View.VISIBLE);
                                        start02.setVisibility(View.INVISIBLE);
                                        start03.setVisibility(View.INVISIBLE);
                                        start04.setVisibility(View.INVISIBLE);
                                        start05.setVisibility(View.INVISIBLE);
                                        break;
                                    case "2":
                                        start01.setVisibility(View.VISIBLE);
                                        start02.setVisibility(View.VISIBLE);
                                        start03.setVisibility(View.INVISIBLE);
                                        start04.setVisibility(View.INVISIBLE);
                                        start05.setVisibility(View.INVISIBLE);
                                        break;
                                    case "3":
                                        start01.setVisibility(View.VISIBLE);
                                        start02.setVisibility(View.VISIBLE);
                                        start03.setVisibility(View.VISIBLE);
                                        start04.setVisibility(View.INVISIBLE);
                                        start05.setVisibility(View.INVISIBLE);
                                        break;
                                    case "4":
                                        start01.setVisibility(View.VISIBLE);
                                        start02.setVisibility(View.VISIBLE);
                                        start03.setVisibility(View.VISIBLE);
                                        start04.setVisibility(View.VISIBLE);
                                        start05.setVisibility(View.INVISIBLE);
                                        break;
                                    case "5":
                                        start01.setVisibility(View.VISIBLE);
                                        start02.setVisibility(View.VISIBLE);
                                        start03.setVisibility(View.VISIBLE);
                                        start04.setVisibility(View.VISIBLE);
                                        start05.setVisibility(View.VISIBLE);
                                        break;
                                }
                            } else {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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
     * Posts the name and ID number taken from the profile response; the reply's "success" flag
     * marks whether the agreement is signed.
     */
    public void gongMaoSearch(String name,String idNumber) {
        RequestBody formBody = new FormBody.Builder()
                .add("name", name)
                .add("IDNumber", idNumber)
                .build();
        Request request01 = new Request.Builder()
                .url("http://203.0.113.10:8001/wechatpay/src/gongmaoSearch.php")
                .post(formBody)
                .build();

        MainApplication.okHttpClient.newCall(request01).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // On a network failure, the label, the enabled state of vMao and gongMaoState all
                // keep their previous values.
                tvName.post(() -> {

                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String returnData = response.body().string();//转换成字符串打印出来
                Log.e("returnData", returnData);
                tvName.post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // The entry is enabled before parsing starts, so even a reply that
                            // fails to parse leaves vMao clickable.
                            binding.vMao.setEnabled(true);
                            JSONObject object = new JSONObject(returnData);
                            // getBoolean throws JSONException when "success" is absent or not a
                            // boolean; the catch then shows a toast and gongMaoState keeps its old
                            // value.
                            boolean success = object.getBoolean("success");
                            if (success) {
                                binding.tvMaoState.setText("（已签署）");
                                // Only the signed branch sets a text colour. The unsigned branch
                                // changes only the text.
                                binding.tvMaoState.setTextColor(getResources().getColor(R.color.colorPrimary));
                                gongMaoState = true;
                            } else {
                                binding.tvMaoState.setText("（未签署）");
                                gongMaoState = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "协议状态查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the push service to detach the alias from this device. The result is only logged, so a
     * failure does not stop logout.
     */
    public void removeAlias(final String alias) {
        mPushService.removeAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("alias", "remove alias " + alias + " success" + "\n");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.e("alias", "remove alias " + alias + " failed." + "errorCode: " + errorCode
                        + ", errorMsg:" + errorMsg + "\n");
            }
        });
    }

    /**
     * Unbinds a single tag from this device, with null for the alias argument. Success and failure
     * are only logged.
     */
    public void removeTag(final String tag) {
        // target type 1: the current device
        mPushService.unbindTag(CloudPushService.DEVICE_TARGET, new String[]{tag}, null, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "unbind tag " + tag + " success" + "\n");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.e("tag", "unbind tag " + tag + " failed.errorCode: " + errorCode + ", errorMsg:" + errorMsg + "\n");
            }
        });
    }
}
