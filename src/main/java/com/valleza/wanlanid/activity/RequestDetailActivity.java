package com.valleza.wanlanid.activity;

import android.os.Bundle;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.RequestDetailWanlanidFragment;

/**
 * Hosts RequestDetailWanlanidFragment under a header. The fragment reads the "tripID" extra of
 * this activity's intent. Up closes the screen.
 */
public class RequestDetailActivity extends HeaderActivity {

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

        initHeader(getString(R.string.screen_request_detail_header));
    }
}
