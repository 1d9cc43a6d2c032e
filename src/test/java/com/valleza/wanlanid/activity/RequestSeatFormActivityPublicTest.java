/*
 * Walks a member from the main screen's floating button, through its dialog, into the request
 * form. Saving without a destination is refused with a toast; saving again with the destination
 * filled succeeds. The test then finds the new request as the first row of the requests tab after
 * the main screen resumes.
 */
package com.valleza.wanlanid.activity;

import static com.valleza.wanlanid.TripSteps.*;
import static org.junit.Assert.*;

import android.view.View;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.SeatRequestWanlanidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestSeatFormActivityPublicTest extends AppTestBase {

    @Test
    public void missingDestinationIsRefusedThenTheRequestShowsInTheRequestsTab() throws Exception {
        forgetLists();
        signIn("EMP002", "pass5678");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.floatingActionButtonForOfferSeat).performClick();
        // The create button lives in the dialog that the floating button opens, so it is looked up
        // through the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.create_request_seat_btn).performClick();
        RequestSeatFormActivity form = next(RequestSeatFormActivity.class);
        fill(form, R.id.request_from_et, "Siam", R.id.request_date_et, "2027-02-01",
                R.id.request_hour_et, "08", R.id.request_minute_et, "15");
        form.findViewById(R.id.request_save_btn).performClick();
        // Told at once, before anything could come back from the server.
        assertEquals(app.getString(R.string.offers_form_required_alert), ShadowToast.getTextOfLatestToast());

        fill(form, R.id.request_to_et, "Rangsit");
        form.findViewById(R.id.request_save_btn).performClick();
        idleUntilToast(app.getString(R.string.offers_create_request_success_text));
        // A successful save closes the form.
        assertTrue(form.isFinishing());
        // The pause and resume come before the tab is read, so the row checked is what main shows
        // after it returns to the front. Its end place is the Rangsit just saved.
        main.pause().resume();
        View row = tab(main.get(), SeatRequestWanlanidFragment.class, 1).getChildAt(0);
        assertEquals("Rangsit", texts(row, R.id.trip_item_end_cell));
    }
}
