/*
 * Screen for editing a user's personal and payout details: ID number, name, phone, a private
 * and/or company bank account, and a region picked from a three-level province/city/area picker.
 * Each resume posts the stored user id to fetch the current profile and fill the fields, while the
 * region list is loaded once during view setup and only then made clickable. Saving needs an SMS
 * code, which is requested through a 60-second countdown that locks the code button. Every network
 * call is enqueued on the shared OkHttp client, and its result is posted back with runOnUiThread
 * before any view or toast is touched.
 */
package com.valronor.einstallation.activity.person;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.beans.JsonBean;
import com.valronor.einstallation.picture.PictureCertificateUploadActivity;
import com.valronor.einstallation.picture.PictureUploadActivity;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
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

public class EditPersonActivity extends BaseActivity {

    private SharedPreferences sharedPreferences;
    private String userID;
    private Context currentContext;
    /**
     * Action buttons: upload supporting certificates, confirm ID and name, request an SMS code,
     * and submit the full profile.
     */
    private Button btUploadCertificate,btVerify,bt_code,btModify;
    private EditText edit_bank_name,edit_bank_num,edit_code,edit_phone,edit_name,edit_cardID,
    edit_company_bank,edit_company_bank_num,edit_company_bank_name;
    /**
     * Set to false when a code request starts and back to true when any of the three form calls
     * completes or fails.
     */
    private boolean mCanGetCode = true;
    private LinearLayoutCompat linear_back;
    private TextView tv_city;
    /**
     * Countdown that drives the code button's label and clickability; created in onCreate and
     * cancelled in onDestroy.
     */
    private TimeCount time;
    /**
     * Image paths handed to the upload screens. Only Card01URL is assigned here, from the profile
     * response; the others keep their empty initial value.
     */
    private String Card01URL = "",Card02URL = "",Card03URL = "",Card04URL = "",Card05URL = "" ;

    private OptionsPickerView pvOptions;
    /**
     * Parallel picker data: entry i of options2Items lists the city names of province i, and
     * options3Items[i][j] lists the areas of city j in province i, so one index triple addresses
     * one selection.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Region chosen in the picker and sent on save; all three stay empty until a selection is
     * confirmed.
     */
    private String strProvince = "",strCity = "", strArea = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_person);
        currentContext = this;
        // initView runs before the timer and user id are set up. This is fine because its
        // listeners only read them on later clicks, and getCity, which it starts, does not use the
        // user id.
        initView();
        time = new TimeCount(60000, 1000);
        sharedPreferences = ActivityUtils.getSharedPreferences(this);
        // An empty id is used if nothing was stored, and that empty value is still sent with each
        // request.
        userID = sharedPreferences.getString("userID","");

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the server copy overwrites any unsaved edits each
        // time the activity resumes.
        getPerson();
    }
    @Override
    protected void onDestroy() {
        // Stops pending onTick/onFinish callbacks, so the countdown no longer updates the code
        // button once the screen is destroyed.
        time.cancel();
        super.onDestroy();
    }
    private void initView() {
        btUploadCertificate = findViewById(R.id.btUploadCertificate);

        edit_bank_name = findViewById(R.id.edit_bank_name);
        edit_bank_num = findViewById(R.id.edit_bank_num);
        edit_code = findViewById(R.id.edit_code);
        edit_phone = findViewById(R.id.edit_phone);
        edit_name = findViewById(R.id.edit_name);
        edit_cardID = findViewById(R.id.edit_cardID);

        btVerify = findViewById(R.id.btVerify);
        bt_code = findViewById(R.id.bt_code);
        linear_back = findViewById(R.id.linear_back);
        btModify = findViewById(R.id.btModify);
        tv_city = findViewById(R.id.tv_city);

        edit_company_bank = findViewById(R.id.edit_company_bank);
        edit_company_bank_num = findViewById(R.id.edit_company_bank_num);
        edit_company_bank_name = findViewById(R.id.edit_company_bank_name);

        bt_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        // Checks run in order and stop at the first failure: ID length must be exactly 18
        // characters, then the name must be non-empty.
        btVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String IDCard = edit_cardID.getText().toString();
                String userName = edit_name.getText().toString();
                if (IDCard.length() != 18){
                    Toast.makeText(EditPersonActivity.this,"请输入18位身份证号！",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (userName.length() < 1){
                    Toast.makeText(EditPersonActivity.this,"姓名不能为空！",Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("IDCard", IDCard);
                edit.putString("userName", userName);
                // commit writes synchronously, so the saved ID and name are on disk before the
                // request below is sent.
                edit.commit();
                modifyIDCard(IDCard,userName);
            }
        });
        btUploadCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the three certificate paths under keys path01 to path03 for the
                // certificate upload screen.
                ActivityUtils.toNewActivity(currentContext, PictureCertificateUploadActivity.class,"path01",Card03URL,"path02",Card04URL,"path03",Card05URL);
            }
        });
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modify();
            }
        });
        // Starts the asynchronous region download; tv_city gets its click handler only once that
        // data has arrived.
        getCity();
    }
    /**
     * Validates the form, then posts every field to the profile-change endpoint. The server's msg
     * is shown whether or not the change succeeded.
     */
    private void modify() {
        String cardID = edit_cardID.getText().toString();
        String name = edit_name.getText().toString();
        String bank_name = edit_bank_name.getText().toString();
        String bank_num = edit_bank_num.getText().toString();
        String company_bank = edit_company_bank.getText().toString();
        String company_bank_name = edit_company_bank_name.getText().toString();
        String company_bank_numm = edit_company_bank_num.getText().toString();
        String phone = edit_phone.getText().toString();
        String code = edit_code.getText().toString();
        if (cardID.length() != 18){
            Toast.makeText(EditPersonActivity.this,"请输入18位身份证号！",Toast.LENGTH_SHORT).show();
            return;
        }
        if (name.length() < 1){
            Toast.makeText(EditPersonActivity.this,"姓名不能为空！",Toast.LENGTH_SHORT).show();
            return;
        }
        // An account counts only when complete. For example, bank name "X" with an empty number is
        // not a private account, but all three company fields filled still lets the form pass.
        boolean hasPrivateAccount = false,hasCompanyAccount = false;
        if (bank_name.length()>0 && bank_num.length()>0){
            hasPrivateAccount = true;
        }
        if (company_bank.length()>0 && company_bank_name.length()>0 && company_bank_numm.length()>0){
            hasCompanyAccount = true;
        }
        if (hasPrivateAccount == false && hasCompanyAccount == false){
            Toast.makeText(EditPersonActivity.this,"私人账户和对公账户必须填写一项！",Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone and code checks come after the account check, so a missing account is reported
        // first even if the phone is also wrong.
        if (phone.length() != 11){
            Toast.makeText(EditPersonActivity.this,"您的手机号码似乎不正确哦，我们没法给您发送短信",Toast.LENGTH_SHORT).show();
            return;
        }
        if (code.length() != 4){
            Toast.makeText(EditPersonActivity.this,"请输入服务器给您发送的四位数验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        SuccinctProgress.SystemProgressDialog(currentContext,"请稍后...",true);
        // Free-text values are percent-encoded as UTF-8 before being added, while the ID, phone,
        // account numbers and code go in unchanged.
        FormBody body = null;
        try {
            body = new FormBody.Builder()
                    .add("userid", userID)
                    .add("phone",phone)
                    .add("IDNumber", cardID)
                    .add("username", URLEncoder.encode(name,"UTF8"))
                    .add("BankName", URLEncoder.encode(bank_name,"UTF8"))
                    .add("Account", bank_num)
                    .add("BankName1", URLEncoder.encode(company_bank_name,"UTF8"))
                    .add("Payee1", URLEncoder.encode(company_bank,"UTF8"))
                    .add("Account1", company_bank_numm)
                    .add("code", code)
                    .add("province", URLEncoder.encode(strProvince,"UTF8"))
                    .add("city", URLEncoder.encode(strCity,"UTF8"))
                    .add("Region", URLEncoder.encode(strArea,"UTF8"))
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The body stays null only if the UTF8 charset lookup fails; otherwise it holds all
        // fields.
        Request request = new Request.Builder()
                .url("https://app-server.example/Interface/personaldatachange.asp")
                .post(body)
                .build();
        // OkHttp runs the callbacks on a background thread, so the dialog and toasts are handled
        // inside runOnUiThread.
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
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
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the main thread, because string() blocks while the
                // response is read.
                final String result = response.body().string();
                Log.e("result", result);
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            SuccinctProgress.SystemDismiss();
                            JSONObject returnData = new JSONObject(result);
                            String msg = returnData.getString("msg");
                            String code = returnData.getString("code");
                            // The toast shows the server's msg for any code. A reply that is not
                            // valid JSON, or that lacks msg or code, is only printed, and the
                            // dialog was already dismissed before parsing.
                            Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mCanGetCode = true;
                    }
                });
            }
        });
    }
    /**
     * Posts the ID number and URL-encoded name. On code "1" it opens the picture upload screen
     * with the first two card paths; other codes give no feedback.
     */
    private void modifyIDCard(String IDCard, String userName) {
        FormBody body = null;
        try {
            body = new FormBody.Builder()
                    .add("userid", userID)
                    .add("IDNumber", IDCard)
                    .add("username", URLEncoder.encode(userName,"UTF8"))
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url("https://app-server.example/Interface/idNumberChange.asp")
                .post(body)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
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
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String result = response.body().string();
                Log.e("result", result);
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            SuccinctProgress.SystemDismiss();
                            JSONObject returnData = new JSONObject(result);
                            String msg = returnData.getString("msg");
                            String code = returnData.getString("code");
                            if (code.equals("1")){
                                // Card01URL carries the first ID image from the last profile load,
                                // or an empty string if none was loaded.
                                ActivityUtils.toNewActivity(currentContext, PictureUploadActivity.class,"path01",Card01URL,"path02",Card02URL);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mCanGetCode = true;
                    }
                });
            }
        });
    }
    /**
     * Requests an SMS code for the entered 11-character phone. The button is disabled and the
     * countdown started before the call finishes, so repeated taps cannot send more requests while
     * it is running.
     */
    public void getCode() {
        String phone = edit_phone.getText().toString();
        if (phone.length() != 11){
            Toast.makeText(EditPersonActivity.this,"亲，您的手机号码似乎不正确哦，我们没法给您发送短信",Toast.LENGTH_SHORT).show();
            return;
        }
        SuccinctProgress.SystemProgressDialog(currentContext,"请稍后...",true);
        bt_code.setClickable(false);
        FormBody body = new FormBody.Builder()
                .add("userid", userID)
                .add("phoneNo", phone)
                .build();
        Request request = new Request.Builder()
                .url("https://app-server.example/Interface/code.asp")
                .post(body)
                .build();
        Call call = MainApplication.okHttpClient.newCall(request);
        mCanGetCode = false;
        // Starting before enqueue means the button shows the grey countdown right away; a failed
        // request cancels it below.
        time.start();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SuccinctProgress.SystemDismiss();
                        bt_code.setClickable(true);
                        mCanGetCode = true;
                        time.cancel();
                        // cancel alone does not call onFinish, so it is called directly to restore
                        // the blue background, label and clickability right away.
                        time.onFinish();
                        Toast.makeText(currentContext, "亲，当前无网络，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String result = response.body().string();
                Log.e("result", result);
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            SuccinctProgress.SystemDismiss();
                            JSONObject returnData = new JSONObject(result);
                            String msg = returnData.getString("msg");
                            String code = returnData.getString("code");
                            // Any code other than "1" ends the countdown early so the user can
                            // retry at once; on success the 60-second lock stays.
                            if (! code.equals("1")){
                                mCanGetCode = true;
                                time.cancel();
                                time.onFinish();
                            }
                            Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mCanGetCode = true;
                    }
                });
            }
        });
    }
    /**
     * @方法描述: 定时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * millisInFuture is the total lock time and countDownInterval the tick spacing. With 60000
         * and 1000, the label counts down from about 59 to 1.
         */
        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            //计时完毕时触发
            bt_code.setBackground(getResources().getDrawable(R.drawable.radius_blue_solid));
            bt_code.setText(getResources().getString(R.string.bt_login_code));
            bt_code.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            bt_code.setBackgroundResource(R.drawable.radius_grey_solid);
            // Integer division drops the fraction, so 59400 ms remaining shows as 59.
            bt_code.setText(millisUntilFinished / 1000 + "秒后可重发");
        }
    }

    /**
     * Fetches the profile for userID and fills the form. A network failure is ignored without any
     * message, and the fields keep their current text.
     */
    public void getPerson() {
        FormBody body = new FormBody.Builder()
                .add("userid", userID)
                .build();
        Request request = new Request.Builder()
                .url("https://app-server.example/Interface/personaldata.asp")
                .post(body)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String returnData = response.body().string();
                Log.e("returnData", returnData);
                EditPersonActivity.this.runOnUiThread(new Runnable(){
                    public void run(){
                        try {
                            JSONObject jsonObject = new JSONObject(returnData);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // Only code "1" carries data; any other code just shows msg.
                            if (code.equals("1")){
                                JSONObject data = jsonObject.getJSONObject("data");
                                String username = StringUtils.JsonCheck(data, "username");
                                String phone = StringUtils.JsonCheck(data, "phone");
                                String IDNumber = StringUtils.JsonCheck(data, "IDNumber");
                                // The region comes back as one string and is shown as is in
                                // tv_city. strProvince, strCity and strArea stay empty until the
                                // picker is used, so saving without picking sends empty region
                                // fields.
                                String Region = StringUtils.JsonCheck(data, "region");

                                String BankName = StringUtils.JsonCheck(data, "BankName");
                                String Account = StringUtils.JsonCheck(data, "Account");

                                edit_phone.setText(phone);
                                edit_name.setText(username);
                                edit_cardID.setText(IDNumber);
                                edit_bank_name.setText(BankName);
                                edit_bank_num.setText(Account);
                                tv_city.setText(Region);

                                edit_company_bank.setText(StringUtils.JsonCheck(data,"Payee1"));
                                edit_company_bank_name.setText(StringUtils.JsonCheck(data,"BankName1"));
                                edit_company_bank_num.setText(StringUtils.JsonCheck(data,"Account1"));

                                // Read after all text fields are filled, so if IDNumberImg is
                                // missing or empty the JSONException is caught and the fields stay
                                // populated while Card01URL keeps its previous value.
                                JSONArray IDNumberImg = data.getJSONArray("IDNumberImg");
                                Card01URL = IDNumberImg.getString(0);
                            }else{
                                Toast.makeText(currentContext,msg,Toast.LENGTH_SHORT).show();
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
     * Builds a new three-column picker from the prepared lists each time tv_city is tapped and
     * shows it. A confirmed choice is stored in the str fields and displayed.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOption = new OptionsPickerBuilder(EditPersonActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                String province = "",city = "", area = "";
                // Each level is read only if its list for the selected parent is non-empty, and it
                // stays "" otherwise.
                if (options1Items.size() > 0){
                    province = options1Items.get(options1).getPickerViewText();
                }
                if (options2Items.size() > 0 && options2Items.get(options1).size()>0){
                    city = options2Items.get(options1).get(option2);
                }
                if (options2Items.size() > 0 && options3Items.get(options1).size()>0 && options3Items.get(options1).get(option2).size()>0){
                    area = options3Items.get(options1).get(option2).get(options3);
                }
                strProvince = province;
                strCity = city;
                strArea = area;
                // Parts are joined with single spaces, so a province with the placeholder empty
                // city and area shows as its name followed by two spaces.
                String tx =  province + " " + city + " " + area;
                tv_city.setText(tx);
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(20).setBgColor(Color.WHITE)
                .setTitleBgColor(Color.DKGRAY)
                .setTitleColor(Color.LTGRAY).setCancelColor(Color.YELLOW).setSubmitColor(Color.YELLOW)
                .setTextColorCenter(Color.LTGRAY).setDividerColor(Color.LTGRAY).build();

        // The three lists must keep the same index layout so that picking province i limits the
        // next columns to options2Items[i] and options3Items[i].
        pvOption.setPicker(options1Items, options2Items, options3Items);// 三级选择器
        pvOption.show();
    }
    /**
     * Downloads the region tree with an empty POST and converts it into the three picker lists.
     * The lists are only added to, and this runs once per activity instance from initView.
     */
    public void getCity() {
        FormBody body = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url("https://app-server.example/Interface/city.asp")
                .post(body)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(currentContext, "亲，当前无网络，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String result = response.body().string();
                Log.e("result", result);
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            SuccinctProgress.SystemDismiss();
                            JSONObject returnData = new JSONObject(result);
                            String msg = returnData.getString("msg");
                            String code = returnData.getString("code");
                            // On any other code, or on a parse error, no lists are built and
                            // tv_city stays without a click handler, so the picker never opens.
                            if (code.equals("1")){
                                JSONObject data = returnData.getJSONObject("data");
                                JSONArray jsonArray = StringUtils.JsonArrayCheck(data,"cityarr");
                                // Starts at index 1, so the first element of cityarr is never
                                // added as a province.
                                for (int i=1; i<jsonArray.length(); i++){
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    JsonBean jsonBean = new JsonBean();
                                    jsonBean.setName(StringUtils.JsonCheck(jsonObject,"label"));

                                    JsonBean.CityBean cityBean =null;
                                    // 城市
                                    List<JsonBean.CityBean> city = new ArrayList<>();
                                    // 城市下面的区域
                                    List<String> area = new ArrayList<>();

                                    JSONArray children = StringUtils.JsonArrayCheck(jsonObject,"children");
                                    // A province without children gets one city with an empty name
                                    // and one empty area. This keeps the second and third columns
                                    // non-empty, so the lookups in showPickerView find an entry at
                                    // index 0.
                                    if (children.length() > 0){
                                        for (int j=0; j<children.length(); j++){
                                            JSONObject cityJsonObject = (JSONObject) children.get(j);
                                            cityBean = new JsonBean.CityBean();
                                            cityBean.setName(StringUtils.JsonCheck(cityJsonObject,"label"));

                                            // A fresh list for each city keeps every city's areas
                                            // separate; reusing one list would give every city the
                                            // same areas.
                                            area = new ArrayList<>();
                                            JSONArray areaChildren = StringUtils.JsonArrayCheck(cityJsonObject,"children");
                                            for (int k=0; k<areaChildren.length(); k++){
                                                JSONObject areaJsonObject = (JSONObject) areaChildren.get(k);
                                                area.add(StringUtils.JsonCheck(areaJsonObject,"label"));
                                            }
                                            cityBean.setArea(area);//该城市对应地区所有数据
                                            city.add(cityBean);
                                        }
                                        jsonBean.setCityList(city);
                                    }else {
                                        cityBean = new JsonBean.CityBean();
                                        cityBean.setName("");
                                        // 城市
                                        List<String> areaName = new ArrayList<>();
                                        areaName.add("");
                                        cityBean.setArea(areaName);//该城市对应地区所有数据
                                        List<JsonBean.CityBean> cityLists = new ArrayList<>();
                                        cityLists.add(cityBean);
                                        jsonBean.setCityList(cityLists);
                                    }
                                    options1Items.add(jsonBean);
                                }
                                // Turns the bean tree into the parallel nested lists the picker
                                // needs. The copy into a new ArrayList gives the third level the
                                // type that setPicker expects.
                                for (int i=0; i<options1Items.size(); i++){
                                    ArrayList<String> options2 = new ArrayList<>();
                                    ArrayList<ArrayList<String>> options3 = new ArrayList<>();/*该省的所有地区数据*/
                                    // 遍历该省份的所有城市
                                    for (int j=0; j < options1Items.get(i).getCityList().size(); j++){
                                        options2.add(options1Items.get(i).getCityList().get(j).getName());//添加城市
                                        // 该城市的所有地区列表
                                        ArrayList<String> options3_1 = new ArrayList<>();
                                        options3_1.addAll(options1Items.get(i).getCityList().get(j).getArea());
                                        options3.add(options3_1);//添加该省所有地区数据
                                    }
                                    //添加城市数据
                                    options2Items.add(options2);
                                    //添加地区数据
                                    options3Items.add(options3);
                                }
                                // Attached only after the lists are complete, so a tap can never
                                // open the picker on partly built or empty data.
                                tv_city.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showPickerView();
                                    }
                                });
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
