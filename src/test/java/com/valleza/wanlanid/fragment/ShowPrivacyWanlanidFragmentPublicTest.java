/*
 * Opens the privacy screen as it appears after a first sign-in and checks both answers. Accepting
 * opens the details form, passes the first-visit flag on and keeps the session. Declining, or
 * pressing the up button, clears the saved user id and returns to login.
 */
package com.valleza.wanlanid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.AddNewUserStartDetailActivity;
import com.valleza.wanlanid.activity.LoginActivity;
import com.valleza.wanlanid.activity.ShowPrivacyWanlanidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowPrivacyWanlanidFragmentPublicTest extends AppTestBase {

    /** The privacy screen as the login screen opens it on a first sign-in. */
    private ShowPrivacyWanlanidActivity firstVisit() throws Exception {
        signIn("EMP001", "pass1234");
        Intent intent = new Intent(app, ShowPrivacyWanlanidActivity.class).putExtra("firsttime_visit", "1");
        return Robolectric.buildActivity(ShowPrivacyWanlanidActivity.class, intent).setup().get();
    }

    @Test
    public void acceptOpensTheDetailsFormAsAFirstVisit() throws Exception {
        ShowPrivacyWanlanidActivity a = firstVisit();
        // The first privacy paragraph must have text.
        assertTrue(text(a, R.id.privacy_1).length() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.not_accept_btn).getVisibility());
        a.findViewById(R.id.accept_btn).performClick();
        Intent next = nextStarted();
        assertEquals(AddNewUserStartDetailActivity.class.getName(), next.getComponent().getClassName());
        // The details form must also receive the first-visit flag, as the string "1".
        assertEquals("1", next.getStringExtra("firsttime_visit"));
        assertEquals("U1", loginStore().getString("user_id", ""));
    }

    @Test
    public void declineAndUpWipeTheSessionAndOpenLogin() throws Exception {
        // Declining must both clear the saved user id and open login.
        firstVisit().findViewById(R.id.not_accept_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", loginStore().getString("user_id", ""));

        ShowPrivacyWanlanidActivity a = firstVisit();
        // The home menu item is the up button, and it must act like a decline.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", loginStore().getString("user_id", ""));
    }
}
