package com.valleza.wanlanid.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valleza.wanlanid.R;

/**
 * Shows the web page given by the "url" extra (the member's profile page) under a header.
 * Nothing is loaded when the extra is missing.
 */
public class EditUserAccountProfileAllActivity extends HeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initCalligraphy();

        initHeader(getString(R.string.profile_web_header));

        WebView webView = findViewById(R.id.webview);
        // Links open inside this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }
}
