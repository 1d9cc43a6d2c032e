package com.valleza.wanlanid.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.method.PambaMethod;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the web page given by the "url" extra (the member's profile page) under a header.
 * Nothing is loaded when the extra is missing.
 */
public class EditUserAccountProfileAllActivity extends SharewayBaseActivity {
    private PambaMethod pambaMethod;
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initCalligraphy();

        pambaMethod = new PambaMethod();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
        getSupportActionBar().setTitle("");

        TextView headerTopic = findViewById(R.id.header_topic);
        pambaMethod.setFontSCB(headerTopic,
                getResources().getString(R.string.scb_font_main_bold),
                getResources().getDimension(R.dimen.scb_size_h1));
        headerTopic.setTextColor(getResources().getColor(R.color.scb_colorWhite1));
        headerTopic.setText(getResources().getString(R.string.profile_web_header));

        WebView webView = findViewById(R.id.webview);
        // Links open inside this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
