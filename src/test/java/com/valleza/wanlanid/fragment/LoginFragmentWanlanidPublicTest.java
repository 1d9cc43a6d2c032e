/*
 * Drives the login screen under Robolectric and checks where each outcome leads. A first sign-in
 * opens the privacy screen with a first-visit flag and saves the user id in the store read by
 * loginStore. A later sign-in opens the main screen, and a saved session skips the form entirely.
 * Empty or wrong input must raise an alert or toast, keep the button usable and start nothing. The
 * remember box decides whether the id is prefilled next time, and the forgotten-password dialog
 * shows the reply text in an alert. Each open call builds a new activity, so state between calls
 * lives only in that store and the app's queue of started activities.
 */
package com.valleza.wanlanid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.LoginActivity;
import com.valleza.wanlanid.activity.MainActivity;
import com.valleza.wanlanid.activity.ShowPrivacyWanlanidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentWanlanidPublicTest extends AppTestBase {

    /** The login screen as the splash opens it, with the form filled in. */
    private LoginActivity open(String id, String password, boolean remember) {
        // Building from an explicit intent and calling setup runs create, start and resume. Any
        // redirect the screen makes on start, such as jumping to main for a saved session, is
        // therefore already queued before the fields are touched.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        // A null id leaves the form as the screen filled it, which the remember-me and
        // saved-session checks depend on. In that case the password and remember arguments are
        // ignored.
        if (id != null) {
            ((EditText) a.findViewById(R.id.login_email_TextField_id)).setText(id);
            ((EditText) a.findViewById(R.id.login_password_TextField_id)).setText(password);
            ((CheckBox) a.findViewById(R.id.remember_chkButton)).setChecked(remember);
        }
        return a;
    }

    /**
     * Returns the class name of the next activity started after the click, so callers compare
     * destinations by name.
     */
    private String login(String id, String password, boolean remember) {
        open(id, password, remember).findViewById(R.id.loginBtn_id).performClick();
        return nextStarted().getComponent().getClassName();
    }

    /**
     * Only a SweetAlertDialog's content text is read. A plain dialog or no dialog gives null, so a
     * failed assertion shows a null rather than a cast error.
     */
    private static String latestAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SweetAlertDialog ? ((SweetAlertDialog) d).getContentText() : null;
    }

    @Test
    public void employeeLoginStoresSessionAndOpensPrivacyOnFirstSignIn() {
        open("EMP001", "pass1234", false).findViewById(R.id.loginBtn_id).performClick();
        Intent next = nextStarted();
        assertEquals(ShowPrivacyWanlanidActivity.class.getName(), next.getComponent().getClassName());
        // The first-visit flag travels as the string "1", not as a boolean extra.
        assertEquals("1", next.getStringExtra("firsttime_visit"));
        // Checking the stored id shows the session was saved at sign-in, not only that navigation
        // happened.
        assertEquals("U1", loginStore().getString("user_id", ""));
    }

    @Test
    public void emptyFieldsAlertAndWrongPairToastsAndFreesTheButton() {
        LoginActivity a = open("", "", false);
        a.findViewById(R.id.loginBtn_id).performClick();
        // With both fields blank, only the id alert appears, because the id is checked before the
        // password.
        assertEquals("กรุณาใส่รหัสพนักงานสำหรับเข้าสู่ระบบด้วย", latestAlert());
        ((EditText) a.findViewById(R.id.login_email_TextField_id)).setText("EMP001");
        a.findViewById(R.id.loginBtn_id).performClick();
        assertEquals("กรุณาใส่รหัสผ่านสำหรับเข้าสู่ระบบด้วย", latestAlert());
        // After a rejected validation the button must stay enabled, or the user could not try
        // again.
        assertTrue(a.findViewById(R.id.loginBtn_id).isEnabled());

        ((EditText) a.findViewById(R.id.login_password_TextField_id)).setText("wrong");
        a.findViewById(R.id.loginBtn_id).performClick();
        // The credential check answers asynchronously, so the test idles until the toast appears
        // instead of asserting right after the click.
        idleUntilToast("อีเมล์หรือรหัสผ่านไม่ถูกต้อง กรุณาตรวจสอบใหม่อีกครั้ง !");
        assertTrue(a.findViewById(R.id.loginBtn_id).isEnabled());
        // A wrong pair must neither navigate nor leave a user id behind.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", loginStore().getString("user_id", ""));
    }

    @Test
    public void laterSignInOpensMainAndAStoredSessionSkipsTheForm() throws Exception {
        signIn("EMP001", "pass1234");
        // The session saved by signIn must redirect to main during setup alone, with no click.
        open(null, null, false);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Clearing the store removes the session, so the form shows again. The same account then
        // lands on main rather than privacy because it has signed in before.
        loginStore().edit().clear().commit();
        assertEquals(MainActivity.class.getName(), login("EMP001", "pass1234", false));
    }

    @Test
    public void rememberMePrefillsTheIdAndUntickedForgetsIt() {
        login("EMP002", "pass5678", true);
        loginStore().edit().clear().commit();
        // The id is still prefilled after the store is cleared, so remembering it does not rely on
        // the session entries that clear removes.
        assertEquals("EMP002", text(open(null, null, false), R.id.login_email_TextField_id));

        // An unticked login must erase the id remembered by the previous one.
        login("EMP002", "pass5678", false);
        loginStore().edit().clear().commit();
        assertEquals("", text(open(null, null, false), R.id.login_email_TextField_id));
    }

    @Test
    public void forgottenPasswordOfAKnownIdShowsTheServersText() {
        Dialog d = openForgotten(open(null, null, false), "EMP001");
        // The reply comes from the server, so the test polls until the alert carries its text. The
        // typing dialog must be closed on success.
        idleUntil(() -> "ระบบได้ส่งรหัสผ่านใหม่ไปที่อีเมล somchai@example.com เรียบร้อยแล้ว".equals(latestAlert()));
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType());
        assertFalse(d.isShowing());
    }

    @Test
    public void forgottenPasswordOfAnEmptyOrUnknownId() {
        LoginActivity a = open(null, null, false);
        Dialog d = openForgotten(a, "");
        // An empty id is refused locally, and the dialog stays open so the id can be typed again.
        assertEquals("กรุณากรอกรหัสพนักงาน", latestAlert());
        assertTrue(d.isShowing());

        // The same activity is reused; tapping the link again opens a new dialog for the unknown
        // id.
        openForgotten(a, "EMP999");
        idleUntil(() -> "ไม่พบข้อมูลของท่าน".equals(latestAlert()));
    }

    /** Taps the link under the form, types the id into its dialog and sends it. */
    private static Dialog openForgotten(LoginActivity a, String id) {
        a.findViewById(R.id.forgetEmailBtn_id).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.forget_password_emp_id_tv)).setText(id);
        d.findViewById(R.id.send_request_btn).performClick();
        // Idling the main looper runs work the click posted, so a locally raised alert is already
        // showing when this returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return d;
    }
}
