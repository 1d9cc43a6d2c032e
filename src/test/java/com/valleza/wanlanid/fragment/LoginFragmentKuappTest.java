/*
 * Drives OTP sign-in on the login screen end to end. A copy of everything printed to System.out is
 * kept, so sms can pull the latest message for a number and code can cut its six-digit code out.
 * requestOtp fills the mobile field, taps request and waits for the OTP field. receiveSms
 * broadcasts that message as an incoming SMS built by deliverPdu. The tests cover typed codes,
 * input errors, a refused number, resend, a code caught from the SMS without a tap, a stopped
 * server, a screen destroyed mid sign-in, and the READ_SMS permission flow.
 */
package com.valleza.wanlanid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.AddNewUserStartDetailActivity;
import com.valleza.wanlanid.activity.LoginActivity;
import com.valleza.wanlanid.activity.MainActivity;
import com.valleza.wanlanid.activity.ShowPrivacyWanlanidActivity;
import com.valleza.wanlanid.activity.SignupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentKuappTest extends AppTestBase {
    /**
     * Grows for the whole test and is never cleared; sms rescans it from the start on every poll.
     */
    private final ByteArrayOutputStream backendLog = new ByteArrayOutputStream();
    private PrintStream stdout;

    /** The stand-in prints the SMS it "sends" to System.out; a tee keeps a copy. */
    @Before
    public void teeStdout() {
        // Granted, so the permission request does not show up among the started activities.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        // The real stdout is kept so that writes still reach it and restoreStdout can put it back.
        stdout = System.out;
        // Every byte goes to both streams. With autoflush and UTF-8, each printed line, Thai text
        // included, reaches the copy as soon as it is printed.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                backendLog.write(b);
            }
        }, true, StandardCharsets.UTF_8));
    }

    @After
    public void restoreStdout() {
        // Without this the tee would stay installed for later tests and keep growing the copy.
        System.setOut(stdout);
    }

    /** The text of the last SMS the stand-in sent to the number. */
    private String sms(String mobile) {
        // The number goes into the pattern as is. A mobile like "081-111-1111" has hyphens, which
        // a regex matches literally outside brackets.
        Pattern line = Pattern.compile("SMS to " + mobile + ": (.*)");
        String[] found = new String[1];
        idleUntil(() -> {
            Matcher m = line.matcher(backendLog.toString(StandardCharsets.UTF_8));
            // Every match is visited and the last one kept, so after a resend the newest message
            // wins. For example, two lines for 0899999999 give the second.
            while (m.find()) {
                found[0] = m.group(1);
            }
            // Keeps polling until at least one line for this number has been printed.
            return found[0] != null;
        });
        return found[0];
    }

    private static String code(String sms) {
        // The greedy .* before the group backtracks only as far as it must, so the last run of six
        // digits is kept and the rest of the message dropped. A text with no six digits comes back
        // unchanged.
        return sms.replaceAll(".*(\\d{6}).*", "$1");
    }

    private static LoginActivity requestOtp(String mobile) {
        // Builds a fresh login screen. The two-argument form below works on a screen the caller
        // already holds.
        return requestOtp(Robolectric.buildActivity(LoginActivity.class).setup().get(), mobile);
    }

    private static LoginActivity requestOtp(LoginActivity login, String mobile) {
        ((EditText) login.findViewById(R.id.login_mobile_et)).setText(mobile);
        login.findViewById(R.id.login_request_sms_btn).performClick();
        // The OTP field turning visible shows that the server accepted the request.
        idleUntil(() -> login.findViewById(R.id.login_otp_et).getVisibility() == View.VISIBLE);
        return login;
    }

    private static void click(LoginActivity login, int id) {
        login.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so toasts and view changes are in
        // place for the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theOtpSignsInAMemberWithDetails() {
        LoginActivity login = requestOtp("0811111111");
        assertFalse(login.findViewById(R.id.login_mobile_et).isEnabled());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn).getVisibility());
        View resend = login.findViewById(R.id.login_request_sms_again_btn);
        assertEquals(View.VISIBLE, resend.getVisibility());
        // The countdown may have ticked once before it is read, so 59 or 60 both pass. Sixty
        // seconds of looper time later, the button reads ยกเลิก and is enabled.
        assertTrue(text(login, R.id.login_request_sms_again_btn).matches("59|60"));
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("ยกเลิก", text(login, R.id.login_request_sms_again_btn));
        assertTrue(resend.isEnabled());

        ((EditText) login.findViewById(R.id.login_otp_et)).setText(code(sms("0811111111")));
        click(login, R.id.login_btn);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The signed-in id is written to the login store under user_id.
        assertEquals("U1", loginStore().getString("user_id", ""));
    }

    @Test
    public void badNumbersAndCodesShowToastsAndResendReturnsToNumberEntry() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.login_mobile_et);
        click(login, R.id.login_request_sms_btn);
        assertEquals("กรุณากรอกหมายเลขโทรศัพท์ของท่านค่ะ !", ShadowToast.getTextOfLatestToast());
        mobile.setText("081234567");
        click(login, R.id.login_request_sms_btn);
        assertEquals("กรุณากรอกหมายเลขโทรศัพท์ให้ครบ 10 หลักค่ะ !", ShadowToast.getTextOfLatestToast());
        // A number the server refuses can be mended and requested again.
        mobile.setText("081-111-1111");
        click(login, R.id.login_request_sms_btn);
        idleUntilToast("การขอ SMS ไม่สำเร็จ กรุณา Request SMS อีกครั้งค่ะ !");
        // After the refusal, both the number field and the request button are enabled again.
        assertTrue(mobile.isEnabled() && login.findViewById(R.id.login_request_sms_btn).isEnabled());

        // A fresh screen is built for the next number, and the local now points at it rather than
        // at the old one.
        login = requestOtp("0899999999");
        EditText otp = login.findViewById(R.id.login_otp_et);
        click(login, R.id.login_btn);
        assertEquals("กรุณากรอก OTP ของท่านค่ะ !", ShadowToast.getTextOfLatestToast());
        otp.setText("12345");
        click(login, R.id.login_btn);
        assertEquals("กรุณากรอก OTP ให้ครบ 6 หลักค่ะ !", ShadowToast.getTextOfLatestToast());
        String right = code(sms("0899999999"));
        // The wrong code differs from the right one only in its first digit: a leading 9 becomes
        // 0, anything else becomes 9. For example, 345678 gives 945678 and 912345 gives 012345.
        otp.setText(right.charAt(0) == '9' ? "0" + right.substring(1) : "9" + right.substring(1));
        click(login, R.id.login_btn);
        idleUntilToast("OTP ไม่ถูกต้อง กรุณาตรวจสอบใหม่อีกครั้งค่ะ !");
        assertTrue(otp.isEnabled() && login.findViewById(R.id.login_btn).isEnabled());

        // In this state the resend button returns to number entry: request shown, OTP hidden, and
        // the number field cleared and enabled.
        click(login, R.id.login_request_sms_again_btn);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_request_sms_btn).getVisibility());
        assertEquals(View.GONE, otp.getVisibility());
        EditText mobileAgain = login.findViewById(R.id.login_mobile_et);
        assertTrue(mobileAgain.isEnabled());
        assertEquals("", mobileAgain.getText().toString());

        // A new number is a member without details.
        mobileAgain.setText("0899999999");
        click(login, R.id.login_request_sms_btn);
        // otp still refers to the same view, so its visibility is polled directly.
        idleUntil(() -> otp.getVisibility() == View.VISIBLE);
        otp.setText(code(sms("0899999999")));
        click(login, R.id.login_btn);
        assertEquals(AddNewUserStartDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A member without details is sent to the start-detail screen with check_detail stored as
        // "0".
        assertEquals("0", loginStore().getString("check_detail", ""));
    }

    @Test
    public void signupBackAndPrivacyDeclineOpenTheFormAndAStoredSessionSkipsIt() throws Exception {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // Back from signup starts the login screen, which opens on LoginFragment here.
        signup.findViewById(R.id.backTo_loginBtn_id).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
        assertTrue(login.getSupportFragmentManager().getFragments().get(0) instanceof LoginFragment);

        Intent privacyIntent = new Intent(app, ShowPrivacyWanlanidActivity.class).putExtra("firsttime_visit", "1");
        ShowPrivacyWanlanidActivity privacy = Robolectric.buildActivity(ShowPrivacyWanlanidActivity.class, privacyIntent).setup().get();
        // Declining privacy on a first visit starts the login screen.
        privacy.findViewById(R.id.not_accept_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn("EMP001", "pass1234");
        // With a session already stored by signIn, opening login starts main at once.
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Hands the SMS the stand-in sent to the number to the device, as the radio does; returns its text. */
    private String receiveSms(String mobile) {
        String sms = sms(mobile);
        // Sent as the SMS_RECEIVED broadcast with a single PDU under "pdus" and "format" set to
        // 3gpp, the extras a receiver hands to SmsMessage.createFromPdu.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{deliverPdu(sms)})
                .putExtra("format", "3gpp"));
        return sms;
    }

    @Test
    public void anSmsWithTheCodeSignsInWithoutATap() {
        LoginActivity login = requestOtp("0811111111");
        String sms = receiveSms("0811111111");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The caught code is written into the OTP field, and both the field and the login button
        // are disabled while sign-in proceeds.
        assertEquals(code(sms), text(login, R.id.login_otp_et));
        assertFalse(login.findViewById(R.id.login_otp_et).isEnabled());
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        assertEquals("U1", loginStore().getString("user_id", ""));
    }

    @Test
    public void anSmsWhoseSignInCannotReachTheServerLeavesTheCodeToTryAgain() {
        LoginActivity login = requestOtp("0811111111");
        // The server is stopped only after the OTP request, so the code exists but the sign-in the
        // SMS starts cannot reach the server.
        stopBackend();
        receiveSms("0811111111");
        // The failure re-enables the login button, the OTP field and resend, leaving the code to
        // be tried again.
        idleUntil(() -> login.findViewById(R.id.login_btn).isEnabled());
        assertTrue(login.findViewById(R.id.login_otp_et).isEnabled());
        assertTrue(login.findViewById(R.id.login_request_sms_again_btn).isEnabled());
    }

    @Test
    public void aSignInArrivingAfterTheScreenIsClosedIsDropped() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = requestOtp(controller.get(), "0811111111");
        String otp = code(sms("0811111111"));
        // The code is typed, login tapped and the screen destroyed within one holdReplies block.
        // After that, no activity may have been started.
        holdReplies(() -> {
            ((EditText) login.findViewById(R.id.login_otp_et)).setText(otp);
            login.findViewById(R.id.login_btn).performClick();
            controller.pause().stop().destroy();
        });
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutReadSmsTheScreenAsksForItAndOnceGrantedTheSmsIsCaught() {
        // Denying READ_SMS here overrides the grant made in teeStdout for this test only.
        shadowOf(app).denyPermissions(Manifest.permission.READ_SMS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_SMS, asked.requestedPermissions[0]);
        // The permission request also shows up as a started activity with
        // ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        // The grant is set in the shadow first, then reported through onRequestPermissionsResult
        // with the same request code and permission the screen asked for.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        requestOtp(login, "0811111111");
        receiveSms("0811111111");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A GSM SMS-DELIVER PDU carrying the text in UCS-2: no SMSC, sender "0000", fixed time stamp. */
    private static byte[] deliverPdu(String text) {
        // UTF-16BE gives two bytes per character for Thai and ASCII alike, so a 30-character
        // message makes a 60-byte body.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // Only the last header byte depends on the text; it carries the body's byte count cast to
        // a byte.
        byte[] head = {0x00, 0x04, 0x04, (byte) 0x81, 0x00, 0x00, 0x00, 0x08,
                0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00, (byte) body.length};
        // Header and body are copied back to back into one array.
        byte[] pdu = new byte[head.length + body.length];
        System.arraycopy(head, 0, pdu, 0, head.length);
        System.arraycopy(body, 0, pdu, head.length, body.length);
        return pdu;
    }
}
