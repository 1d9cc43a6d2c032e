package com.valleza.wanlanid.third_party;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.LoginActivity;
import com.valleza.wanlanid.activity.MainActivity;
import com.valleza.wanlanid.activity.RequestDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ScbEasyUtilsKuappTest extends AppTestBase {
    @Test
    public void payButtonsOpenTheBankAppOrItsStorePage() throws Exception {
        // READ_SMS is granted before LoginActivity is built, so that screen starts with the
        // permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.scb_pay_btn).performClick();
        assertEquals("market://details?id=com.scb.phone", nextStarted().getDataString());

        // MainActivity is built only after signing in; the login screen built above stays in use
        // for a later click.
        signIn("EMP001", "pass1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.scb_pay_btn).performClick();
        assertEquals("market://details?id=com.scb.phone", nextStarted().getDataString());

        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName bank = new ComponentName("com.scb.phone", "com.scb.phone.Start");
        packages.addActivityIfNotPresent(bank);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter lets the package manager resolve a launch activity for the bank
        // package. The login click below expects that activity's class name.
        packages.addIntentFilterForActivity(bank, launcher);
        main.findViewById(R.id.scb_pay_btn).performClick();
        Intent opened = nextStarted();
        assertEquals("scbeasy://", opened.getDataString());
        assertEquals("com.scb.phone", opened.getPackage());
        login.findViewById(R.id.scb_pay_btn).performClick();
        assertEquals("com.scb.phone.Start", nextStarted().getComponent().getClassName());

        // An empty tripID is enough for the detail screen to be built, and the pay button is still
        // expected to be visible.
        Intent detail = new Intent(app, RequestDetailActivity.class).putExtra("tripID", "");
        RequestDetailActivity request = Robolectric.buildActivity(RequestDetailActivity.class, detail).setup().get();
        assertEquals(View.VISIBLE, request.findViewById(R.id.scb_pay_btn).getVisibility());
    }
}
