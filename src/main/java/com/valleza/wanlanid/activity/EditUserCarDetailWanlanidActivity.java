package com.valleza.wanlanid.activity;

/**
 * The car details form opened from the account screen. A successful save just closes it; the
 * account screen reloads the profile in its onStart.
 */
public class EditUserCarDetailWanlanidActivity extends UserCarDetailSettingWanlanidActivity {

    @Override
    protected void onCarSaved() {
        finish();
    }
}
