package com.valronor.einstallation.activity.face;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.databinding.ActivityHomeBinding;
import com.valronor.einstallation.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Face-check entry: after the user agrees to the face-check terms, one face picture is collected
 * and sent to FACE_URL for the user named by the "registerUserID" extra ("pageType" says which
 * screen asked: "0" the ID-card upload). Success closes the screen; otherwise the server's message
 * is shown.
 */
public class HomeActivity extends BaseActivity {
    private ActivityHomeBinding binding;
    private String pageType;
    private String registerUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        pageType = getIntent().getStringExtra("pageType");
        registerUserID = getIntent().getStringExtra("registerUserID");

        binding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.butStartGather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!binding.isCheckBox.isChecked()) {
                    Toast.makeText(HomeActivity.this, "请先阅读并同意《人脸认证协议》", Toast.LENGTH_SHORT).show();
                    return;
                }
                binding.butStartGather.setEnabled(false);
                FaceSDKManager.getInstance().collect(HomeActivity.this, new FaceSDKManager.FaceCollectCallback() {
                    @Override
                    public void onCollected(String imageBase64) {
                        submitFace(imageBase64);
                    }

                    @Override
                    public void onFailed(String message) {
                        binding.butStartGather.setEnabled(true);
                        Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void submitFace(String imageBase64) {
        FormBody formBody = new FormBody.Builder()
                .add("userid", registerUserID == null ? "" : registerUserID)
                .add("pageType", pageType == null ? "" : pageType)
                .add("image", imageBase64)
                .build();
        Request request = new Request.Builder().url(Constants.FACE_URL).post(formBody).build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    binding.butStartGather.setEnabled(true);
                    Toast.makeText(HomeActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("returnData", result);
                runOnUiThread(() -> {
                    binding.butStartGather.setEnabled(true);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Toast.makeText(HomeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        if (jsonObject.getString("code").equals("1")) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }
}
