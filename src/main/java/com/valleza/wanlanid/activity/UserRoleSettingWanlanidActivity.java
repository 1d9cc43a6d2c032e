package com.valleza.wanlanid.activity;

import android.os.Bundle;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.UserRoleSettingWanlanidFragment;

/**
 * Hosts UserRoleSettingWanlanidFragment under a header. The fragment reads the
 * "firsttime_visit" extra of this activity's intent. Up closes the screen.
 */
public class UserRoleSettingWanlanidActivity extends HeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_include_main);
        // Required because onCreate(Bundle) does not reach the base class's font setup.
        initCalligraphy();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, UserRoleSettingWanlanidFragment.newInstance())
                    .commit();
        }

        initHeader(getString(R.string.screen_user_role_setting_header));
    }
}
