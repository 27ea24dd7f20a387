/*
 * Shows a result screen whose title, two hint lines and image are all chosen by the intent that
 * started it; a back control closes it.
 */
package com.valronor.einstallation.activity.result;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;

public class ResultSuccessActivity extends BaseActivity {

    private Context currentContext;
    private LinearLayoutCompat linear_back;
    private TextView tv_title, tv_hint_01, tv_hint_02;
    private ImageView iv_logo;
    private String resultType = "", strTitle = "", hint01 = "", hint02 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_success);
        currentContext = this;
        linear_back = findViewById(R.id.linear_back);
        tv_title = findViewById(R.id.tv_title);
        tv_hint_01 = findViewById(R.id.tv_hint_01);
        tv_hint_02 = findViewById(R.id.tv_hint_02);
        iv_logo = findViewById(R.id.iv_logo);

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The caller must supply these four extras under exactly these keys, and they replace the
        // initial field values.
        resultType = getIntent().getStringExtra("resultType");
        strTitle = getIntent().getStringExtra("strTitle");
        hint01 = getIntent().getStringExtra("hint01");
        hint02 = getIntent().getStringExtra("hint02");

        tv_title.setText(strTitle);
        tv_hint_01.setText(hint01);
        tv_hint_02.setText(hint02);

        // resultType "1" shows result_01, anything else result_02
        if (resultType.equals("1")) {
            // Glide loads the drawable asynchronously and fitCenter scales it to fit inside
            // iv_logo while keeping its aspect ratio.
            Glide.with(currentContext).load(R.drawable.result_01).fitCenter().into(iv_logo);
        } else {
            Glide.with(currentContext).load(R.drawable.result_02).fitCenter().into(iv_logo);
        }

    }
}
