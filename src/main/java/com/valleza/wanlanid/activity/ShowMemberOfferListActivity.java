/*
 * Compares main_version_control with version_public to pick one of two offer list fragments, adds
 * it on first creation, and then sets up the header through HeaderActivity.
 */
package com.valleza.wanlanid.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.ShowMemberOfferListFragment;
import com.valleza.wanlanid.fragment.ShowMemberOfferListWanlanidFragment;

/**
 * Hosts the member's own offers under a header: ShowMemberOfferListWanlanidFragment for the
 * "public" setting of main_version_control, ShowMemberOfferListFragment otherwise. Up closes
 * the screen.
 */
public class ShowMemberOfferListActivity extends HeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_include_main);
        initCalligraphy();
        // A restored instance keeps its earlier fragment, so the choice below is made only on a
        // fresh start.
        if (savedInstanceState == null) {
            Fragment fragment;
            // Only an exact string match selects the Wanlanid fragment; any other value, even one
            // differing only in case, falls back to the plain one.
            if (getString(R.string.main_version_control).equals(getString(R.string.version_public))) {
                fragment = ShowMemberOfferListWanlanidFragment.newInstance();
            } else {
                fragment = ShowMemberOfferListFragment.newInstance();
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, fragment)
                    .commit();
        }

        initHeader(getString(R.string.screen_show_member_offer_list_header));
    }
}
