package com.valleza.wanlanid.activity;

/**
 * The personal details form opened from the account screen. A successful save just closes it;
 * the account screen reloads the profile in its onStart.
 */
public class EditUserDetailActivity extends AddNewUserStartDetailActivity {

    @Override
    protected void onDetailSaved() {
        finish();
    }
}
