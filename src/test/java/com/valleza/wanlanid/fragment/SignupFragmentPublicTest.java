/*
 * Drives the sign-up screen and checks three cases. A complete form stores the new member's
 * session and opens main. Each missing or wrong field raises its own toast in a fixed order, and
 * an email already in use is refused without saving anything. A reply arriving after the screen is
 * destroyed must start nothing. The field a is shared by every helper and is set by open or by the
 * test itself.
 */
package com.valleza.wanlanid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.LoginActivity;
import com.valleza.wanlanid.activity.MainActivity;
import com.valleza.wanlanid.activity.SignupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupFragmentPublicTest extends AppTestBase {
    /**
     * Every helper reads the screen from this field, so it must be set before type or confirm
     * runs.
     */
    private SignupActivity a;

    private SignupActivity open() {
        return a = Robolectric.buildActivity(SignupActivity.class, new Intent(app, SignupActivity.class)).setup().get();
    }

    private void type(int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Taps "confirm" and returns the toast it shows at once. */
    private String confirm() {
        a.findViewById(R.id.confirm_signupBtn_id).performClick();
        // Only toasts raised during the click are read here; a toast that arrives later from the
        // server needs idleUntilToast.
        return ShadowToast.getTextOfLatestToast();
    }

    private void fillIn() {
        type(R.id.firstName_textField_id, "มานี");
        type(R.id.lastName_textField_id, "มีนา");
        type(R.id.signUp_email_TextField_id, "manee@example.com");
        type(R.id.signUp_paassword_textField_id, "secret1");
        type(R.id.signUp_confirmPassword_textField_id, "secret1");
    }

    @Test
    public void signUpStoresTheNewMemberAndOpensMain() {
        open();
        fillIn();
        a.findViewById(R.id.confirm_signupBtn_id).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The session holds the new member's id and first name straight after sign-up.
        assertEquals("U3", loginStore().getString("user_id", ""));
        assertEquals("มานี", loginStore().getString("forename", ""));
    }

    @Test
    public void mistakesAreToastedAndAUsedEmailIsRefused() {
        open();
        // Fields are checked in form order, so fixing one field reveals the next complaint.
        assertEquals("กรุณากรอกชื่อสำหรับการสมัครด้วย", confirm());
        type(R.id.firstName_textField_id, "มานี");
        assertEquals("กรุณากรอกนามสกุลสำหรับการสมัครด้วย", confirm());
        type(R.id.lastName_textField_id, "มีนา");
        assertEquals("กรุณากรอก Email สำหรับการสมัครด้วย", confirm());
        // An address with no dot after the domain name fails the format check before any password
        // check.
        type(R.id.signUp_email_TextField_id, "manee@example");
        assertEquals("กรุณาใส่ Email ให้ตรงตามรูปแบบด้วย", confirm());
        // This address belongs to an existing account, so only the server can refuse it.
        type(R.id.signUp_email_TextField_id, "somchai@example.com");
        assertEquals("กรุณากรอกรหัสผ่านสำหรับการสมัครด้วย", confirm());
        type(R.id.signUp_paassword_textField_id, "secret1");
        assertEquals("กรุณากรอกยืนยันรหัสผ่านสำหรับการสมัครด้วย", confirm());
        type(R.id.signUp_confirmPassword_textField_id, "secret2");
        assertEquals("กรุณากรอกรหัสผ่านและยืนยันรหัสผ่านสำหรับการสมัครให้ตรงกันด้วย", confirm());
        type(R.id.signUp_confirmPassword_textField_id, "secret1");
        // The return value is ignored because the refusal arrives later, which the next line waits
        // for.
        confirm();
        idleUntilToast("อีเมลนี้ถูกใช้ลงทะเบียนแล้ว");
        assertNull(shadowOf(app).getNextStartedActivity());
        // A refused email must leave no session behind.
        assertEquals("", loginStore().getString("user_id", ""));

        a.findViewById(R.id.backTo_loginBtn_id).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSignUpArrivingAfterTheScreenIsClosedIsDropped() throws Exception {
        // The controller is kept so the test can drive the screen's lifecycle itself.
        ActivityController<SignupActivity> signup = Robolectric.buildActivity(SignupActivity.class, new Intent(app, SignupActivity.class)).setup();
        a = signup.get();
        fillIn();
        // The click and the teardown run inside holdReplies, so the screen is destroyed before the
        // sign-up reply is handled. A late reply must not open main.
        holdReplies(() -> {
            a.findViewById(R.id.confirm_signupBtn_id).performClick();
            signup.pause().stop().destroy();
        });
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
