/*
 * Shows the account detail fragment under a toolbar with a back arrow, a heading and an edit
 * button, and decides where back navigation leads. Both the system back key and the up arrow read
 * the "edit" extra: "0" or absent closes this screen, and any other value starts MainActivity. The
 * edit button reads the stored user id and opens the profile editor with a web address built from
 * it. While the activity is resumed, a local receiver turns "myFunction" broadcasts into a dialog
 * that redirects to MainActivity.
 */
package com.valleza.wanlanid.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.favre.lib.armadillo.Armadillo;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.UserAccountDetailWanlanidFragment;
import com.valleza.wanlanid.method.PambaMethod;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class UserAccountDetailActivity extends SharewayBaseActivity {
    Toolbar toolbar;
    private PambaMethod pambaMethod;
    private TextView headerTopic;
    /**
     * Filled from the encrypted store on each edit click, just before the address is built.
     */
    private String memberUserID;

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strEventTitle = intent.getStringExtra("title");
            String strEventMessage = intent.getStringExtra("message");
            // The read and not-read targets are identical intents for MainActivity; the two Thai
            // strings are the dialog's button labels.
            Intent intentIsReadMain = new Intent(getApplication(), MainActivity.class);
            Intent intentIsNotReadMain = new Intent(getApplication(), MainActivity.class);
            pambaMethod.showAlertDialogWithRedirect(UserAccountDetailActivity.this,
                    strEventTitle, strEventMessage, "แสดง", "ปิด",
                    intentIsReadMain, intentIsNotReadMain);
        }
    };


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    public void onBackPressed() {
        // There is no super call, so the default back handling never runs; in the non-zero case
        // this activity stays on the stack below the new MainActivity.
        if (getIntent().getExtras().getString("edit", "0").equals("0")) {
            finish();
        } else {
            startActivity(new Intent(getApplication(), MainActivity.class));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_include_main);
        initCalligraphy();
        // Only on first creation; a recreated activity gets its fragment back from the fragment
        // manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, UserAccountDetailWanlanidFragment.newInstance())
                    .commit();
        }

        pambaMethod = new PambaMethod();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white);
        getSupportActionBar().setTitle("");

        headerTopic = findViewById(R.id.header_topic);
        pambaMethod.setFontSCB(headerTopic,
                getResources().getString(R.string.scb_font_main_bold),
                getResources().getDimension(R.dimen.scb_size_h1));
        headerTopic.setTextColor(getResources().getColor(R.color.scb_colorWhite1));
        headerTopic.setText(getResources().getString(R.string.user_account_detail_header_topic));

        // Uses the h2 size rather than the heading's h1 and starts hidden, so its click handler
        // runs only after something makes it visible.
        final TextView rightBtn = findViewById(R.id.right_btn);
        pambaMethod.setFontSCB(rightBtn,
                getResources().getString(R.string.scb_font_main_bold),
                getResources().getDimension(R.dimen.scb_size_h2));
        rightBtn.setTextColor(getResources().getColor(R.color.scb_colorWhite1));
        rightBtn.setText(getResources().getString(R.string.edit_profile_text));
        rightBtn.setVisibility(View.GONE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final SharedPreferences userData = Armadillo.create(UserAccountDetailActivity.this, "Login")
                        .encryptionFingerprint(UserAccountDetailActivity.this)
                        .build();

                // A missing key gives an empty id, which still produces an address ending in
                // "userEmail=".
                memberUserID = userData.getString("user_id", "");

                Intent intent;
                intent = new Intent(UserAccountDetailActivity.this, EditUserAccountProfileAllActivity.class);
                // For a stored id of "42" the extra becomes the main_url_api string followed by
                // "/profileWebview/viewProfile?userEmail=42".
                intent.putExtra("url", getResources().getString(R.string.main_url_api) +
                        "/profileWebview/viewProfile?userEmail=" + memberUserID);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same rule as onBackPressed, so the up arrow and the back key always lead to the same
        // place.
        String strEdit = getIntent().getExtras().getString("edit", "0");
        if (item.getItemId() == android.R.id.home) {
            if (strEdit.equals("0")) {
                finish();
            } else {
                startActivity(new Intent(getApplication(), MainActivity.class));
            }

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
        // Paired with the unregister in onPause, so only a resumed account screen shows the
        // broadcast dialog.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("myFunction"));
    }


}
