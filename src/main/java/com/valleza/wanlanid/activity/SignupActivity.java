/*
 * Hosts the signup fragment in its own layout, wrapping the context so Calligraphy fonts apply and
 * setting the default font after inflation.
 */
package com.valleza.wanlanid.activity;

import android.content.Context;
import android.os.Bundle;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.SignupFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignupActivity extends SharewayBaseActivity {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        initCalligraphy();
        // Skipped on recreation, when the fragment manager has already restored the signup
        // fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, SignupFragment.newInstance())
                    .commit();
        }
    }
}
