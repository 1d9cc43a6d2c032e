package com.valleza.wanlanid.activity;

import android.content.Context;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.method.PambaMethod;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A screen under the app's header: the toolbar as action bar with the white Up arrow, and its
 * title in header_topic. Up closes the screen.
 */
public abstract class HeaderActivity extends SharewayBaseActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    /**
     * Call after setContentView with a layout that has toolbar and header_topic.
     */
    protected void initHeader(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
        getSupportActionBar().setTitle("");

        TextView headerTopic = findViewById(R.id.header_topic);
        new PambaMethod().setFontSCB(headerTopic,
                getResources().getString(R.string.scb_font_main_bold),
                getResources().getDimension(R.dimen.scb_size_h1));
        headerTopic.setTextColor(getResources().getColor(R.color.scb_colorWhite1));
        headerTopic.setText(title);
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
