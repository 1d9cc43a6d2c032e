/*
 * Covers two MainActivity behaviours. First, the screen is left directly by a back press or by the
 * back-to-host arrow. Second, the PromptPay flow: a dialog asks for a number, and once one is
 * saved the same drawer row shows a QR dialog instead. openPromptpay serves both stages and
 * returns the latest dialog once it holds the requested view, which is how the test tells the two
 * dialogs apart.
 */
package com.valleza.wanlanid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityKuappTest extends AppTestBase {
    @Test
    public void backAndTheBackToHostArrowCloseMain() throws Exception {
        signIn("EMP001", "pass1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());

        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, other.findViewById(R.id.logout_id).getVisibility());
        other.findViewById(R.id.back_to_scb).performClick();
        assertTrue(other.isFinishing());
    }

    /** Clicks the drawer's PromptPay row and waits for the dialog holding the view id. */
    private static Dialog openPromptpay(MainActivity main, int viewInDialog) {
        main.findViewById(R.id.promptpay_id).performClick();
        // Waits because the dialog appears only after the work started by the click has run.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(viewInDialog) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void promptpayInsertDialogChecksTheNumberAndTheQrDialogShowsIt() throws Exception {
        String userId = signIn("EMP001", "pass1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog insert = openPromptpay(main, R.id.promptpay_data_tv);
        EditText number = insert.findViewById(R.id.promptpay_data_tv);
        View add = insert.findViewById(R.id.add_promptpay_btn);
        // With the number empty, the click gives the required-number toast.
        add.performClick();
        assertEquals(main.getString(R.string.promptpay_insert_number_alert), ShadowToast.getTextOfLatestToast());
        // Nine digits is refused with the wrong-length toast, while the ten-digit "0812345678"
        // below is accepted.
        number.setText("081234567");
        add.performClick();
        assertEquals(main.getString(R.string.promptpay_insert_number_not_equal_alert), ShadowToast.getTextOfLatestToast());
        // Idles so that any dismissal the click had scheduled would already have run before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(insert.isShowing());
        number.setText("0812345678");
        add.performClick();
        // The insert dialog closes once the number is saved.
        idleUntil(() -> !insert.isShowing());

        // With a number saved, the same drawer row now opens the QR dialog.
        Dialog qr = openPromptpay(main, R.id.qr_code_wv);
        assertEquals(main.getString(R.string.promptpay_qr_name_text) + " สมชาย ใจดี",
                ((TextView) qr.findViewById(R.id.promptpay_topic_tv)).getText().toString());
        assertEquals(main.getString(R.string.promptpay_qr_detail_text) + " 0812345678",
                ((TextView) qr.findViewById(R.id.promptpay_detail_tv)).getText().toString());
        // The QR url is the main API base url plus /myQrPayment with the signed-in user id as
        // user_id.
        assertEquals(main.getString(R.string.main_url_api) + "/myQrPayment?user_id=" + userId,
                shadowOf((WebView) qr.findViewById(R.id.qr_code_wv)).getLastLoadedUrl());
    }
}
