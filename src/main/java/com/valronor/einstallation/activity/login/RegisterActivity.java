/*
 * Registration screen: it loads a three-level province, city and district list from the server at
 * start-up, lets the user fill the form, request an SMS code and pass a locally drawn image
 * captcha, then posts the form and on success opens VerityActivity with the new user id. All three
 * network calls go through the shared MainApplication.okHttpClient asynchronously and return to
 * the UI thread with runOnUiThread before touching views or fields. One 60-second TimeCount drives
 * the code button's label and is started by both getCode and register. The location picker only
 * becomes reachable after getCity has filled the three parallel option lists, and its selection
 * fills the province, city and region fields that register sends.
 */
package com.valronor.einstallation.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.beans.JsonBean;
import com.valronor.einstallation.beans.JsonBean.CityBean;
import com.valronor.einstallation.databinding.ActivityRegisterBinding;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.widget.Captcha;
import com.valronor.einstallation.widget.SuccinctProgress;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    /**
     * View binding for the layout; onCreate sets its root as the content view, so the findViewById
     * calls in initView and binding.etCard in register refer to the same view tree.
     */
    private ActivityRegisterBinding binding;
    /**
     * Set to this in onCreate; used for toasts and navigation inside anonymous callbacks, where
     * this would mean the callback object.
     */
    private Context currentContext;
    private TextView tv_city;
    private Button button_register;
    private Button button_login;
    private Button bt_code;
    private TextView tv_user_protocol;
    private EditText edit_phone;
    private EditText edit_name;
    private EditText edit_password;
    private EditText edit_picture_code;
    private EditText edit_code;
    private LinearLayoutCompat linear_back;
    private CheckBox isAgree;

    /**
     * Created in onCreate with 60000 ms in total and 1000 ms ticks; cancelled in onDestroy so its
     * ticks stop touching bt_code once the screen is gone.
     */
    private TimeCount time;  //验证码倒计时
    private boolean mCanGetCode = true;

    /**
     * Empty until the picker's selection callback fills them; register refuses to submit while
     * province is still empty, and sends all three.
     */
    private String province = "";  //省
    private String city = "";  //城市
    private String region = "";  //区县

    private ImageView iv_picture_code;

    /**
     * Image captcha; create() draws a new code and getCode() returns the one last drawn, which
     * register compares with the typed text.
     */
    private Captcha mCaptcha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        currentContext = this;
        // initView runs first so that the views exist before getCity's callback attaches the
        // picker listener to tv_city.
        initView();
        time = new TimeCount(60000, 1000);
        // Starts the location download right away; tapping tv_city does nothing until this
        // succeeds.
        getCity();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so onTick and onFinish no longer update bt_code after the activity
        // is destroyed.
        time.cancel();
        super.onDestroy();
    }

    private void initView() {
        edit_picture_code = findViewById(R.id.edit_picture_code);
        edit_code = findViewById(R.id.edit_code);
        tv_user_protocol = findViewById(R.id.tv_user_protocol);
        edit_phone = findViewById(R.id.edit_phone);
        edit_name = findViewById(R.id.edit_name);
        edit_password = findViewById(R.id.edit_password);
        button_register = findViewById(R.id.button_register);
        button_login = findViewById(R.id.button_login);
        bt_code = findViewById(R.id.bt_code);
        isAgree = findViewById(R.id.isAgree);
        linear_back = findViewById(R.id.linear_back);
        tv_city = findViewById(R.id.tv_city);
        iv_picture_code = findViewById(R.id.iv_picture_code);

        //获取验证码
        bt_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });

        //注册
        button_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });

        //登录
        button_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(RegisterActivity.this, LoginActivity.class);
            }
        });

        //返回
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //创建图形验证码
        mCaptcha = Captcha.getInstance().setType(Captcha.TYPE.CHARS).setSize(200, 80)
                .setBackgroundColor(Color.WHITE).setLength(4).setLineNumber(2)
                .setFontSize(50).setFontPadding(20, 20, 45, 15);
        // Four characters on a 200x80 bitmap with two noise lines; the first image is shown at
        // once, and tapping it draws a fresh code that replaces the one register checks against.
        iv_picture_code.setImageBitmap(mCaptcha.create());
        iv_picture_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_picture_code.setImageBitmap(mCaptcha.create());
            }
        });

        //用户协议
        tv_user_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page in WebViewActivity, passing the title and the page
                // address as key/value pairs in one string array.
                ActivityUtils.toNewActivity(RegisterActivity.this, WebViewActivity.class, new String[]{"title", "用户协议", "webURL", "http://www.service-portal.example/interface/law.asp"});
            }
        });

    }

    //注册按钮
    private void register() {
        // Checks run in order, and the first one that fails shows a toast and returns, so nothing
        // is sent until every field passes. Only lengths are checked: the phone must be exactly 11
        // characters and the ID number exactly 18, whatever those characters are.
        String phone = edit_phone.getText().toString();  //手机号码
        if (phone == null || phone.length() != 11) {
            Toast.makeText(this, "亲，请填入正确的手机号并获取验证码哦", Toast.LENGTH_SHORT).show();
            return;
        }

        String password = edit_password.getText().toString();  //密码
        if (password == null || password.length() < 1) {
            Toast.makeText(this, "亲，密码必须是不能为空哦", Toast.LENGTH_SHORT).show();
            return;
        }

        String strUserName = edit_name.getText().toString();  //真实名称
        if (strUserName.length() < 1) {
            Toast.makeText(this, "请输入真实名称！", Toast.LENGTH_SHORT).show();
            return;
        }

        String strCard = binding.etCard.getText().toString();  //身份证号码
        if (strCard.length() != 18) {
            Toast.makeText(this, "请填入正确的身份证号！", Toast.LENGTH_SHORT).show();
            return;
        }

        // province is set only by the picker, so this check also requires that the location list
        // loaded and a choice was made.
        if (province.length() < 1) {
            Toast.makeText(this, "请选择所在地址！", Toast.LENGTH_SHORT).show();
            return;
        }

        String code = edit_code.getText().toString();  //获取的验证码
        // The SMS code must be exactly 4 characters long.
        if (code == null || code.length() != 4) {
            Toast.makeText(this, "请输入服务器给您发送的四位数验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both sides are lowercased, so the captcha match ignores case: a shown code of "aB7k"
        // accepts "AB7K".
        String textPictureCode = edit_picture_code.getText().toString().toLowerCase();  //获取的图形验证码
        String hintPictureCode = mCaptcha.getCode().toLowerCase();  //图形验证码
        if (!textPictureCode.equals(hintPictureCode)) {
            Toast.makeText(this, "图形验证码输入错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // Submission is blocked until the agreement box is ticked.
        if (!isAgree.isChecked()) {
            Toast.makeText(this, "亲，如果您不同意我们的《E用户服务协议》，我们是没法为您服务的", Toast.LENGTH_SHORT).show();
            return;
        }

        // Shows a progress dialog; both callback paths dismiss it on the UI thread.
        SuccinctProgress.SystemProgressDialog(currentContext, "请稍后...", true);

        FormBody body = null;
        try {
            // Name and the three location fields are percent-encoded as UTF-8 before being added;
            // the password is sent as the result of StringUtils.MD5Encode, and phone, ID number
            // and code are sent as typed.
            body = new FormBody.Builder()
                    .add("username", URLEncoder.encode(strUserName, "UTF-8"))
                    .add("password", StringUtils.MD5Encode(password))
                    .add("IDNumber", strCard)
                    .add("phoneNo", phone)
                    .add("code", code)
                    .add("province", URLEncoder.encode(province, "UTF-8"))
                    .add("city", URLEncoder.encode(city, "UTF-8"))
                    .add("Region", URLEncoder.encode(region, "UTF-8"))
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url("https://www.service-portal.example/interface/register.asp")
                .post(body)
                .build();
        Call call = MainApplication.okHttpClient.newCall(request);

        //开始计时并标记验证码不能重复获取
        mCanGetCode = false;
        // Starts the same countdown the code button uses, so the code button's label also counts
        // down while registering.
        time.start();

        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        SuccinctProgress.SystemDismiss();
                        Toast.makeText(currentContext, "亲，当前无网络，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread, and only the resulting string is
                // handed to the UI runnable.
                final String result = response.body().string();
                Log.e("result", result);
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            SuccinctProgress.SystemDismiss();
                            JSONObject resultJson = new JSONObject(result);
                            String msg = resultJson.getString("msg");
                            // Both code and msg are required; if either key is absent, getString
                            // throws and the catch shows the generic data error instead.
                            String code = resultJson.getString("code");

                            // On code "1" the new user id from data is passed on with pageType "2"
                            // and the name and ID number captured from the form.
                            if (code.equals("1")) {
                                JSONObject data = resultJson.getJSONObject("data");
                                String userid = StringUtils.JsonCheck(data, "userid");
                                ActivityUtils.toNewActivity(currentContext, VerityActivity.class, new String[]{"pageType", "2", "registerUserID", userid
                                        , "name", strUserName, "cardNumber", strCard});
                            } else {
                                // Any other code shows the server's msg as it is.
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(currentContext, "服务器返回数据异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                        mCanGetCode = true;
                    }
                });
            }
        });
    }

    /**
     * Countdown for bt_code: each tick shows the seconds left, and the finish restores the normal
     * style, label and clickability. getCode also calls onFinish directly after cancel, because
     * cancel alone leaves the button on its last tick text.
     */
    class TimeCount extends CountDownTimer {
        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            bt_code.setBackgroundResource(R.drawable.bg_bt_code);
            bt_code.setTextColor(getResources().getColor(R.color.white));
            // Whole seconds left, rounded down: with 42750 ms remaining the label reads 42.
            bt_code.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            bt_code.setBackground(getResources().getDrawable(R.drawable.radius_blue_selector));
            bt_code.setText(getResources().getString(R.string.bt_login_code));
            // Re-enables the button that getCode disabled before its request.
            bt_code.setClickable(true);
        }
    }

    //获取验证码按钮
    public void getCode() {
        // Only the length is validated; an 11-character entry is sent as phoneNo unchanged.
        String phone = edit_phone.getText().toString();  //手机号码
        if (phone.length() != 11) {
            Toast.makeText(currentContext, "亲，您的手机号码似乎不正确哦，我们没法给您发送短信", Toast.LENGTH_SHORT).show();
            return;
        }

        SuccinctProgress.SystemProgressDialog(currentContext, "请稍后...", true);
        // Disabled before the request goes out so that repeated taps cannot send more codes; it
        // becomes clickable again through onFinish or on network failure.
        bt_code.setClickable(false);  //设置按钮防止重复提交

        FormBody body = new FormBody.Builder()
                .add("phoneNo", phone)
                .build();
        Request request = new Request.Builder()
                .url("https://www.service-portal.example/interface/code.asp")
                .post(body)
                .build();
        Call call = MainApplication.okHttpClient.newCall(request);

        //开始计时并标记验证码不能重复获取
        mCanGetCode = false;
        // The countdown starts before the reply arrives; the callbacks stop it early when the code
        // was not sent.
        time.start();

        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        SuccinctProgress.SystemDismiss();
                        bt_code.setClickable(true);  //恢复按钮可点击
                        mCanGetCode = true;
                        // cancel stops further ticks but does not run onFinish, so onFinish is
                        // called by hand to restore the label, background and clickability at
                        // once.
                        time.cancel();
                        time.onFinish();
                        Toast.makeText(currentContext, "亲，当前无网络，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("result", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SuccinctProgress.SystemDismiss();
                            JSONObject resultJson = new JSONObject(result);
                            String msg = resultJson.getString("msg");
                            String code = resultJson.getString("code");

                            //结束计时并标记验证码能重复获取
                            if (!code.equals("1")) {
                                mCanGetCode = true;
                                time.cancel();
                                time.onFinish();
                            }
                            // The server's msg is shown for success and failure alike.
                            Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unreadable reply also resets the button so the user can ask
                            // again.
                            time.cancel();
                            time.onFinish();
                            Toast.makeText(currentContext, "服务器返回数据异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                        mCanGetCode = true;
                    }
                });

            }
        });

    }


    /**
     * Three parallel lists in the shape the picker expects: options1Items holds provinces,
     * options2Items.get(i) the city names of province i, and options3Items.get(i).get(c) the
     * district names of city c in province i. getCity fills them, and the picker indexes all three
     * with the same positions.
     */
    private OptionsPickerView pvOptions;
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    //城市选择器控件
    private void showPickerView() {
        // Builds a new picker each time it is opened; the selected indexes are looked up in the
        // three lists and copied into province, city and region.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String opt1tx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                // Each level falls back to an empty string when its list is empty, so a province
                // without cities still yields a selection.
                String opt2tx = (options2Items.size() > 0 && options2Items.get(options1).size() > 0) ?
                        options2Items.get(options1).get(options2) : "";
                String opt3tx = (options2Items.size() > 0 && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) ?
                        options3Items.get(options1).get(options2).get(options3) : "";

                province = opt1tx;
                city = opt2tx;
                region = opt3tx;

                // The label joins the three names with spaces, e.g. "P C D", or "P" followed by
                // two spaces for a province whose city and district are empty.
                String tx = opt1tx + " " + opt2tx + " " + opt3tx;
                tv_city.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.DKGRAY)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.YELLOW)
                .setSubmitColor(Color.YELLOW)
                .setTextColorCenter(Color.LTGRAY)
                .setDividerColor(Color.LTGRAY)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    //获取城市信息
    public void getCity() {
        // Sends an empty form POST; a network failure only shows a toast and leaves tv_city
        // without a click listener for the rest of the screen's life.
        FormBody body = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url("https://www.service-portal.example/interface/city.asp")
                .post(body)
                .build();
        Call call = MainApplication.okHttpClient.newCall(request);

        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(currentContext, "亲，当前无网络，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("result", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SuccinctProgress.SystemDismiss();
                            JSONObject resultJson = new JSONObject(result);
                            String msg = resultJson.getString("msg");
                            String code = resultJson.getString("code");

                            // Any code other than "1" is passed over silently, and the picker
                            // stays unreachable.
                            if (code.equals("1")) {
                                JSONObject data = resultJson.getJSONObject("data");
                                JSONArray cityarr = StringUtils.JsonArrayCheck(data, "cityarr");
                                // Starts at index 1, so the first entry of cityarr never becomes a
                                // province.
                                for (int i = 1; i < cityarr.length(); i++) {
                                    JSONObject city = (JSONObject) cityarr.get(i);
                                    JsonBean jsonBean = new JsonBean();
                                    jsonBean.setName(StringUtils.JsonCheck(city, "label"));

                                    List<CityBean> cityBeans = new ArrayList<>();
                                    JSONArray children = StringUtils.JsonArrayCheck(city, "children");
                                    // Each child becomes a CityBean whose districts are the labels
                                    // of its own children.
                                    if (children.length() > 0) {
                                        for (int j = 0; j < children.length(); j++) {
                                            JSONObject childrenObject = (JSONObject) children.get(j);
                                            CityBean cityBean = new CityBean();
                                            cityBean.setName(StringUtils.JsonCheck(childrenObject, "label"));
                                            List<String> strings = new ArrayList<>();
                                            JSONArray childrenChildren = StringUtils.JsonArrayCheck(childrenObject, "children");
                                            for (int k = 0; k < childrenChildren.length(); k++) {
                                                JSONObject childrenChildrenObject = (JSONObject) childrenChildren.get(k);
                                                strings.add(StringUtils.JsonCheck(childrenChildrenObject, "label"));
                                            }
                                            cityBean.setArea(strings);
                                            cityBeans.add(cityBean);
                                        }
                                        jsonBean.setCityList(cityBeans);
                                    } else {
                                        // A province without children gets one placeholder city
                                        // named "" with one district "", so both lower levels
                                        // still have an entry at this index for the picker and the
                                        // selection callback.
                                        CityBean cityBean = new CityBean();
                                        cityBean.setName("");
                                        List<String> strings = new ArrayList<>();
                                        strings.add("");
                                        cityBean.setArea(strings);
                                        List<CityBean> cityBeans1 = new ArrayList<>();
                                        cityBeans1.add(cityBean);

                                        jsonBean.setCityList(cityBeans1);
                                    }

                                    options1Items.add(jsonBean);
                                }

                                // Flattens the beans into options2Items and options3Items in the
                                // same order as options1Items, so index i means the same province
                                // in all three lists.
                                for (int i = 0; i < options1Items.size(); i++) {
                                    /*--------------遍历省份---------------*/
                                    ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
                                    ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

                                    for (int c = 0; c < options1Items.get(i).getCityList().size(); c++) {
                                        /*--------------遍历该省份的所有城市---------------*/
                                        CityBean cityBean = options1Items.get(i).getCityList().get(c);
                                        String cityName = cityBean.getName();
                                        cityList.add(cityName);

                                        ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                                        city_AreaList.addAll(options1Items.get(i).getCityList().get(c).getArea());
                                        province_AreaList.add(city_AreaList);
                                    }
                                    options2Items.add(cityList);
                                    options3Items.add(province_AreaList);
                                }

                                // The picker is wired up only after the lists are complete, so it
                                // never opens on partly built data.
                                tv_city.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showPickerView();
                                    }
                                });

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSONException leaves the lists as far as they were built and
                            // tv_city without its click listener.
                            Toast.makeText(currentContext, "城市信息获取失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }
}
