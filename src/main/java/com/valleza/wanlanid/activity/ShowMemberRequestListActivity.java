/*
 * Mirrors the offer list screen with the seat reservation fragments: it picks one from string
 * resources, adds it on first creation, then sets up the header.
 */
package com.valleza.wanlanid.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.ShowMemberRequestListFragment;
import com.valleza.wanlanid.fragment.ShowMemberRequestListWanlanidFragment;

/**
 * Hosts the member's own seat reservations under a header:
 * ShowMemberRequestListWanlanidFragment for the "public" setting of main_version_control,
 * ShowMemberRequestListFragment otherwise. Up closes the screen.
 */
public class ShowMemberRequestListActivity extends HeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_include_main);
        initCalligraphy();
        // Guarded so that a restored instance keeps its earlier fragment instead of adding a
        // second one to contentContainer.
        if (savedInstanceState == null) {
            Fragment fragment;
            if (getString(R.string.main_version_control).equals(getString(R.string.version_public))) {
                fragment = ShowMemberRequestListWanlanidFragment.newInstance();
            } else {
                fragment = ShowMemberRequestListFragment.newInstance();
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, fragment)
                    .commit();
        }

        // Runs after the fragment add, which is fine because the header only needs views that
        // setContentView already inflated.
        initHeader(getString(R.string.screen_show_member_request_list_header));
    }
}
