/*
 * Shows the tutorial fragment full-screen in a layout without the shared header, using the
 * Calligraphy-wrapped context for fonts.
 */
package com.valleza.wanlanid.activity;

import android.content.Context;
import android.os.Bundle;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.ShowTutorialWanlanidFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowTutorialWanlanidActivity extends SharewayBaseActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_no_header);
        initCalligraphy();
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and a second add would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ShowTutorialWanlanidFragment.newInstance())
                    .commit();
        }
    }
}
