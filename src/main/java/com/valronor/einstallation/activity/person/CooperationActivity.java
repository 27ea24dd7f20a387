package com.valronor.einstallation.activity.person;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.beans.JsonBean;
import com.valronor.einstallation.databinding.ActivityCooperationBinding;
import com.valronor.einstallation.utils.Constants;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.widget.SuccinctProgress;

import java.io.IOException;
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

/**
 * The cooperation application from the "me" tab: name, phone, area (province, city and district
 * from city.asp), address, install type (from InstallationType.asp) and what the applicant offers,
 * sent to MasterSubmit.asp.
 */
public class CooperationActivity extends BaseActivity {

    private ActivityCooperationBinding binding;
    private Context currentContext;

    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private List<String> installTypes = new ArrayList<>();
    private String strProvince = "", strCity = "", strArea = "", strInstall = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCooperationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        currentContext = this;

        binding.tvTitle.setText("合作申请");
        binding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options1Items.size() > 0) {
                    showPickerView();
                } else {
                    getCity();
                }
            }
        });
        binding.tvInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (installTypes.size() > 0) {
                    showInstallTypes();
                } else {
                    getInstallType();
                }
            }
        });
        binding.btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        getCity();
        getInstallType();
    }

    private void showPickerView() {
        OptionsPickerView pvOption = new OptionsPickerBuilder(currentContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                strProvince = options1Items.get(options1).getPickerViewText();
                strCity = options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "";
                strArea = options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0
                        ? options3Items.get(options1).get(options2).get(options3) : "";
                binding.tvArea.setText(strProvince + " " + strCity + " " + strArea);
            }
        }).setTitleText("地区选择").build();
        pvOption.setPicker(options1Items, options2Items, options3Items);
        pvOption.show();
    }

    private void showInstallTypes() {
        final String[] items = installTypes.toArray(new String[0]);
        new AlertDialog.Builder(currentContext)
                .setTitle("安装类型")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        strInstall = items[which];
                        binding.tvInstall.setText(strInstall);
                    }
                })
                .show();
    }

    private void submit() {
        String name = binding.etName.getText().toString().trim();
        String phone = binding.etPhone.getText().toString().trim();
        String content = binding.tvContent.getText().toString().trim();
        if (name.length() < 1) {
            Toast.makeText(currentContext, "请填写您的姓名！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.length() != 11) {
            Toast.makeText(currentContext, "亲，您的手机号码似乎不正确哦", Toast.LENGTH_SHORT).show();
            return;
        }
        if (strProvince.length() < 1) {
            Toast.makeText(currentContext, "请选择所在地区！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (strInstall.length() < 1) {
            Toast.makeText(currentContext, "请选择安装类型！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (content.length() < 1) {
            Toast.makeText(currentContext, "请填写合作内容！", Toast.LENGTH_SHORT).show();
            return;
        }
        SuccinctProgress.SystemProgressDialog(currentContext, "请稍后...", true);
        FormBody body = new FormBody.Builder()
                .add("userid", getUserID())
                .add("name", name)
                .add("phone", phone)
                .add("province", strProvince)
                .add("city", strCity)
                .add("region", strArea)
                .add("address", binding.tvAddress.getText().toString().trim())
                .add("installtype", strInstall)
                .add("content", content)
                .build();
        Request request = new Request.Builder()
                .url(Constants.COOPERATION_URL)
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
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("result", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SuccinctProgress.SystemDismiss();
                            JSONObject jsonObject = new JSONObject(result);
                            Toast.makeText(currentContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            if (jsonObject.getString("code").equals("1")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void getInstallType() {
        Request request = new Request.Builder()
                .url(Constants.INSTALL_TYPE_URL)
                .post(new FormBody.Builder().build())
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("code").equals("1")) {
                                JSONArray array = StringUtils.JsonArrayCheck(jsonObject, "data");
                                installTypes = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    installTypes.add(StringUtils.JsonCheck(array.getJSONObject(i), "title"));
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
     * city.asp's tree: cityarr of provinces, each with children cities, each with children areas.
     * Its first entry is the "请选择" heading, which is no province.
     */
    private void getCity() {
        Request request = new Request.Builder()
                .url(Constants.ADDRESS_URL)
                .post(new FormBody.Builder().build())
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.getString("code").equals("1")) {
                                return;
                            }
                            JSONArray provinces = StringUtils.JsonArrayCheck(jsonObject.getJSONObject("data"), "cityarr");
                            options1Items = new ArrayList<>();
                            options2Items = new ArrayList<>();
                            options3Items = new ArrayList<>();
                            for (int i = 1; i < provinces.length(); i++) {
                                JSONObject province = provinces.getJSONObject(i);
                                JsonBean jsonBean = new JsonBean();
                                jsonBean.setName(StringUtils.JsonCheck(province, "label"));
                                List<JsonBean.CityBean> cityList = new ArrayList<>();
                                ArrayList<String> cityNames = new ArrayList<>();
                                ArrayList<ArrayList<String>> areaNames = new ArrayList<>();
                                JSONArray cities = StringUtils.JsonArrayCheck(province, "children");
                                for (int j = 0; j < cities.length(); j++) {
                                    JSONObject city = cities.getJSONObject(j);
                                    JsonBean.CityBean cityBean = new JsonBean.CityBean();
                                    cityBean.setName(StringUtils.JsonCheck(city, "label"));
                                    ArrayList<String> areas = new ArrayList<>();
                                    JSONArray areaArray = StringUtils.JsonArrayCheck(city, "children");
                                    for (int k = 0; k < areaArray.length(); k++) {
                                        areas.add(StringUtils.JsonCheck(areaArray.getJSONObject(k), "label"));
                                    }
                                    cityBean.setArea(areas);
                                    cityList.add(cityBean);
                                    cityNames.add(cityBean.getName());
                                    areaNames.add(areas);
                                }
                                jsonBean.setCityList(cityList);
                                options1Items.add(jsonBean);
                                options2Items.add(cityNames);
                                options3Items.add(areaNames);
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
