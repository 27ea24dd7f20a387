package com.valronor.einstallation.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.face.HomeActivity;
import com.valronor.einstallation.databinding.ActivityVerityBinding;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.Constants;
import com.valronor.einstallation.widget.SuccinctProgress;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Real-name check of a user who is not yet certified: the name and ID-card number, prefilled from
 * the extras name and cardNumber, are checked for the user in registerUserID through
 * authentication.asp. pageType tells who opened it ("1" LoginActivity, "2" RegisterActivity) and is
 * handed on with the user to the face check that follows.
 */
public class VerityActivity extends BaseActivity {

    private ActivityVerityBinding binding;
    private Context currentContext;
    private String pageType;
    private String registerUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVerityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        currentContext = this;

        pageType = getIntent().getStringExtra("pageType");
        registerUserID = getIntent().getStringExtra("registerUserID");
        binding.etName.setText(getIntent().getStringExtra("name"));
        binding.etCardNumber.setText(getIntent().getStringExtra("cardNumber"));

        binding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btVerity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verity();
            }
        });
    }

    private void verity() {
        String name = binding.etName.getText().toString().trim();
        String cardNumber = binding.etCardNumber.getText().toString().trim();
        if (name.length() < 1) {
            Toast.makeText(currentContext, "姓名不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (cardNumber.length() != 18) {
            Toast.makeText(currentContext, "请输入18位身份证号！", Toast.LENGTH_SHORT).show();
            return;
        }
        SuccinctProgress.SystemProgressDialog(currentContext, "请稍后...", true);
        FormBody body = new FormBody.Builder()
                .add("userid", registerUserID == null ? "" : registerUserID)
                .add("name", name)
                .add("IDNumber", cardNumber)
                .build();
        Request request = new Request.Builder()
                .url(Constants.VERITY_URL)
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
                            String msg = jsonObject.getString("msg");
                            String code = jsonObject.getString("code");
                            Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            if (code.equals("1")) {
                                ActivityUtils.toNewActivity(currentContext, HomeActivity.class,
                                        "pageType", pageType == null ? "" : pageType,
                                        "registerUserID", registerUserID == null ? "" : registerUserID);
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
}
