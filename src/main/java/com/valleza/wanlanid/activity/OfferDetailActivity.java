/*
 * Shows one offer's details by placing OfferDetailFragment in the content container under the
 * header toolbar.
 */
package com.valleza.wanlanid.activity;

import android.os.Bundle;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.OfferDetailFragment;

/**
 * Hosts OfferDetailFragment, which reads the "tripID" extra, under a header with an Up arrow.
 */
public class OfferDetailActivity extends HeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_include_main);
        initCalligraphy();
        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, OfferDetailFragment.newInstance())
                    .commit();
        }

        initHeader(getString(R.string.offers_detail_header_topic));
    }
}
