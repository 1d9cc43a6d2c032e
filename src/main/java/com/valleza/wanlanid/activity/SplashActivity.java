/*
 * Wraps the context for Calligraphy fonts and, on a fresh start, adds SplashFragment to the
 * headerless layout. No toolbar is set up here, unlike on HeaderActivity screens.
 */
package com.valleza.wanlanid.activity;

import android.content.Context;
import android.os.Bundle;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.SplashFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Launcher screen with no header. It only hosts SplashFragment, which routes on after its wait.
 */
public class SplashActivity extends SharewayBaseActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_no_header);
        initCalligraphy();
        // Only without saved state, so that recreating the splash screen does not put a second
        // SplashFragment over the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, SplashFragment.newInstance())
                    .commit();
        }
    }
}
