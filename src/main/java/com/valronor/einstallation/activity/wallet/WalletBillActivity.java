/*
 * Shows the current user's invoice details: address, name with phone, and an invoice image. They
 * are fetched once, when the screen is created, using the ID from getUserID. Tapping the image or
 * the tv_03 text opens the image full screen, but only after a successful reply has filled imgURL.
 * The OkHttp reply arrives on a background thread and is applied to the views through
 * runOnUiThread.
 */
package com.valronor.einstallation.activity.wallet;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.fragment.PictureFullScreen;
import com.valronor.einstallation.activity.fragment.PictureOneFullScreen;
import com.valronor.einstallation.databinding.ActivityWalletBillBinding;
import com.valronor.einstallation.widget.SuccinctProgress;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletBillActivity extends BaseActivity {
    private Context currentContext;
    private ImageView iv_bill;
    private LinearLayoutCompat linear_back;
    /**
     * Stays empty until a successful reply supplies "images". Both click handlers check it, so
     * taps made before the data arrives do nothing.
     */
    private String imgURL = "";          //查看图片
    private ActivityWalletBillBinding binding;
    TextView tv_03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding root must become the content view before the findViewById calls below,
        // because they search that view.
        binding = ActivityWalletBillBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        currentContext = WalletBillActivity.this;
        iv_bill = findViewById(R.id.iv_bill);
        linear_back = findViewById(R.id.linear_back);
        tv_03 = findViewById(R.id.tv_03);
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the single image at index 0 full screen, only when a URL has been loaded.
                if (!imgURL.isEmpty()) {
                    PictureOneFullScreen.newInstance(currentContext, imgURL, 0).show(getSupportFragmentManager(), PictureFullScreen.TAG_NAME);
                }
            }
        });
        tv_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!imgURL.isEmpty()) {
                    PictureOneFullScreen.newInstance(currentContext, imgURL, 0).show(getSupportFragmentManager(), PictureFullScreen.TAG_NAME);
                }
            }
        });
        // The details load only this once. There is no reload on resume.
        getBill();
    }

    public void getBill() {
        FormBody formBody = new FormBody.Builder()
                .add("userid", getUserID())
                .build();
        Request request = new Request.Builder()
                .url("https://app.example//interface/invoice.asp")
                .post(formBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Shows a no-network toast on the UI thread. imgURL stays empty, so the image taps
                // remain inert.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(currentContext, "亲，当前无网络，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once on the background thread, and only the string is handed to
                // the UI thread.
                final String result = response.body().string();
                Log.e("result", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Dismissed before parsing, so this runs for any reply that reaches
                            // here.
                            SuccinctProgress.SystemDismiss();
                            JSONObject jsonObject = new JSONObject(result);
                            String msg = jsonObject.getString("msg");
                            String code = jsonObject.getString("code");
                            if (code.equals("1")) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                // The address, and the name and phone, are set only when their
                                // keys are present. Missing keys leave the layout's text in place.
                                if(object.has("address")){
                                    binding.tvBillAddress.setText(object.getString("address"));
                                }
                                if (object.has("username") && object.has("telephone")) {
                                    // Shown as the name, two spaces, then the phone, for example
                                    // "Li  138...".
                                    binding.tvPersonalPhone.setText(object.getString("username") + "  " + object.getString("telephone"));
                                }
                                // getString throws when "images" is absent. Control then jumps to
                                // the catch, so imgURL stays empty and no image loads, while the
                                // address and phone above may already be shown.
                                imgURL = object.getString("images");
                                // Glide refuses a screen the user has already left.
                                if (isDestroyed()) return;
                                Glide.with(currentContext).load(imgURL).into(binding.ivBill);
                            } else {
                                // For a non-"1" code the server's msg is shown and the views are
                                // left untouched.
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only printed, and the screen keeps whatever was
                            // set before the failure.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
