/*
 * Builds the headerless login screen and adds one of two login fragments, chosen by comparing two
 * string resources. The login flow therefore follows the values in the build's resources.
 */
package com.valleza.wanlanid.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.LoginFragment;
import com.valleza.wanlanid.fragment.LoginFragment_Wanlanid;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Login screen with no header. The "public" setting of main_version_control logs in with
 * employee id and password (LoginFragment_Wanlanid); any other setting uses phone and OTP
 * (LoginFragment).
 */
public class LoginActivity extends SharewayBaseActivity {

    /**
     * Wraps the base context with Calligraphy so that custom fonts apply to the views inflated
     * here, as HeaderActivity does for screens with a header.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_no_header);
        initCalligraphy();
        if (savedInstanceState == null) {
            Fragment fragment;
            // The values must match exactly: main_version_control set to the same text as
            // version_public gives the employee-id form, and any other text gives the phone form.
            if (getString(R.string.main_version_control).equals(getString(R.string.version_public))) {
                fragment = LoginFragment_Wanlanid.newInstance();
            } else {
                fragment = LoginFragment.newInstance();
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, fragment)
                    .commit();
        }
    }
}
