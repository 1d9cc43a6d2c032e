package com.valleza.wanlanid.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.RequestDetailWanlanidFragment;
import com.valleza.wanlanid.method.PambaMethod;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts RequestDetailWanlanidFragment under a header. The fragment reads the "tripID" extra of
 * this activity's intent. Up closes the screen.
 */
public class RequestDetailActivity extends SharewayBaseActivity {
    Toolbar toolbar;
    private PambaMethod pambaMethod;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_include_main);
        // Required because onCreate(Bundle) does not reach the base class's font setup.
        initCalligraphy();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, RequestDetailWanlanidFragment.newInstance())
                    .commit();
        }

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
        headerTopic.setText(getResources().getString(R.string.screen_request_detail_header));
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
