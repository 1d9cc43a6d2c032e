/*
 * Adds the open seat request list to contentContainer on first creation, then builds the header,
 * whose Up button and font wrapping come from HeaderActivity.
 */
package com.valleza.wanlanid.activity;

import android.os.Bundle;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.SeatRequestWanlanidFragment;

/**
 * Hosts SeatRequestWanlanidFragment, the open seat requests, under a header. Up closes the screen.
 */
public class SeatRequestActivity extends HeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_include_main);
        initCalligraphy();
        // Skipped when state is restored, because the fragment manager brings back the earlier
        // fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, SeatRequestWanlanidFragment.newInstance())
                    .commit();
        }

        initHeader(getString(R.string.screen_seat_request_header));
    }
}
