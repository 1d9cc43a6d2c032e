/*
 * Gives the app's activities a shared helper that sets Calligraphy's global default font from a
 * string resource and the fontPath attribute.
 */
package com.valleza.wanlanid.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valleza.wanlanid.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * This is a BaseActivity that can be extended by all the other activities.
 */
public abstract class SharewayBaseActivity extends AppCompatActivity {

    protected void initCalligraphy() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getResources().getString(R.string.scb_font_main))
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState,
                         @Nullable final PersistableBundle persistentState) {
        // Only this two-argument onCreate calls initCalligraphy; the activities here override the
        // one-argument onCreate and call it themselves.
        super.onCreate(savedInstanceState, persistentState);
        initCalligraphy();
    }

}
