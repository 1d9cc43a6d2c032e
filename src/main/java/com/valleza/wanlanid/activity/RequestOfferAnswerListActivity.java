package com.valleza.wanlanid.activity;

import android.os.Bundle;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.RequestOfferAnswerListFragment;

/**
 * Hosts RequestOfferAnswerListFragment under a header. The fragment reads the "trip..." extras
 * of this activity's intent. Up closes the screen.
 */
public class RequestOfferAnswerListActivity extends HeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_include_main);
        // Required because onCreate(Bundle) does not reach the base class's font setup.
        initCalligraphy();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, RequestOfferAnswerListFragment.newInstance())
                    .commit();
        }

        initHeader(getString(R.string.screen_request_offer_answer_list_header));
    }
}
