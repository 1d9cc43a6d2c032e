/*
 * Shows the privacy text fragment beneath a toolbar with a back arrow and a styled heading. What
 * the up arrow does depends on the "firsttime_visit" extra: "1" wipes the stored login data and
 * opens LoginActivity, and any other value just closes the screen.
 */
package com.valleza.wanlanid.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import at.favre.lib.armadillo.Armadillo;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.ShowPrivacyWanlanidFragment;
import com.valleza.wanlanid.method.PambaMethod;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowPrivacyWanlanidActivity extends SharewayBaseActivity {
    private PambaMethod pambaMethod;
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_include_main);
        initCalligraphy();
        // Added only on first creation; after recreation the fragment manager already holds the
        // restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ShowPrivacyWanlanidFragment.newInstance())
                    .commit();
        }

        pambaMethod = new PambaMethod();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // These calls show the back_white icon as the up button, and its taps arrive in
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
        getSupportActionBar().setTitle("");

        TextView headerTopic = findViewById(R.id.header_topic);
        pambaMethod.setFontSCB(headerTopic,
                getResources().getString(R.string.scb_font_main_bold),
                getResources().getDimension(R.dimen.scb_size_h1));
        headerTopic.setTextColor(getResources().getColor(R.color.scb_colorWhite1));
        headerTopic.setText(getResources().getString(R.string.privacy_header));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Read for every menu item before the home check; a missing key gives "0", so only an
        // explicit "1" takes the logout path.
        String strFirsttimeVisit = getIntent().getExtras().getString("firsttime_visit", "0");
        if (item.getItemId() == android.R.id.home) {
            if (strFirsttimeVisit.equals("1")) {
                // Opens the Armadillo encrypted preferences named "Login"; clear() removes every
                // key and apply() writes in the background.
                final SharedPreferences userData = Armadillo.create(getApplication(), "Login")
                        .encryptionFingerprint(getApplication())
                        .build();
                userData.edit().clear().apply();
                intent = new Intent(getApplication(), LoginActivity.class);
                // This activity is not finished here, so it stays beneath LoginActivity in the
                // back stack.
                startActivity(intent);
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
