package com.valronor.einstallation.activity.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.databinding.ActivityWebBinding;

/**
 * Shows a web page: extras "title" (shown in the bar) and "webURL" (the page loaded). The back
 * control closes it.
 */
public class WebViewActivity extends BaseActivity {

    private ActivityWebBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvTitle.setText(getIntent().getStringExtra("title"));
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this screen rather than in the browser.
        binding.webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("webURL");
        if (url != null) {
            binding.webView.loadUrl(url);
        }
        binding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
