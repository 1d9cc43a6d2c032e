/*
 * Hosts the seat search form fragment under a toolbar heading and a bottom navigation bar, and
 * turns taps on that bar into starts of the other main screens. The fragment is added only on
 * first creation, and onCreate then styles the heading and wires the bar. While the activity is
 * resumed, a local receiver for the "myFunction" action shows each broadcast's title and message
 * in a dialog whose two redirect intents both target MainActivity.
 */
package com.valleza.wanlanid.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.SearchSeatFormFragment;
import com.valleza.wanlanid.method.PambaMethod;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SearchSeatFormActivity extends SharewayBaseActivity {
    Toolbar toolbar;
    private PambaMethod pambaMethod;
    private TextView headerTopic;
    private BottomNavigationView bottomNavigationView;
    /**
     * Rebuilt on every handled tap and kept as a field, so it holds the last navigation target.
     */
    public Intent intent;

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras come through as null and are passed on to the dialog unchanged.
            String strEventTitle = intent.getStringExtra("title");
            String strEventMessage = intent.getStringExtra("message");
            // The read and not-read intents are identical, both for MainActivity; the two Thai
            // strings are the dialog's button labels.
            Intent intentIsReadMain = new Intent(getApplication(), MainActivity.class);
            Intent intentIsNotReadMain = new Intent(getApplication(), MainActivity.class);
            pambaMethod.showAlertDialogWithRedirect(SearchSeatFormActivity.this,
                    strEventTitle, strEventMessage, "แสดง", "ปิด",
                    intentIsReadMain, intentIsNotReadMain);
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets Calligraphy apply the configured font paths to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_include_main_with_bottom_nav);
        initCalligraphy();
        // On recreation the fragment manager restores the earlier fragment itself, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, SearchSeatFormFragment.newInstance())
                    .commit();
        }

        pambaMethod = new PambaMethod();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        headerTopic = findViewById(R.id.header_topic);
        pambaMethod.setFontSCB(headerTopic,
                getResources().getString(R.string.scb_font_main_bold),
                getResources().getDimension(R.dimen.scb_size_h1));
        headerTopic.setTextColor(getResources().getColor(R.color.scb_colorWhite1));
        headerTopic.setText(getResources().getString(R.string.search_seat_form_topic));

        bottomNavigationView = findViewById(R.id.bottomNavigation_id);
        pambaMethod.disableShiftMode(bottomNavigationView);
        // Selected before the listener is attached, so marking the search item does not run the
        // navigation code.
        bottomNavigationView.setSelectedItemId(R.id.searchpage_id);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                        if (menuItem.getItemId() == R.id.firstpage_id) {
                            // CLEAR_TOP returns to an existing MainActivity in the task and
                            // finishes the screens above it, this one included.
                            intent = new Intent(getApplication(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else if (menuItem.getItemId() == R.id.offergape_id) {
                            intent = new Intent(getApplication(), OfferSeatDetailSectionOneActivity.class);
                        } else if (menuItem.getItemId() == R.id.needpage_id) {
                            intent = new Intent(getApplication(), RequestSeatFormActivity.class);
                        } else {
                            // Any other item, such as the search item already shown, starts
                            // nothing; returning true still lets the bar show it as selected.
                            return true;
                        }
                        startActivity(intent);
                        return true;
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so broadcasts that arrive while another
        // screen is in front are not shown here.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("myFunction"));
    }
}
