/*
 * Follows an offer created from MainActivity's floating button through the form's checks to the
 * lists that show it. A blank price is refused at once. Zero seats is refused only after a wait,
 * and the form stays open. A valid save shows a success toast and finishes the form. After main
 * resumes, the offer tab shows the chosen car type, and the member's own offer list opens the new
 * offer, whose id is "1".
 */
package com.valleza.wanlanid.activity;

import static com.valleza.wanlanid.TripSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.SeatOfferFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfferSeatDetailSectionOneActivityPublicTest extends AppTestBase {

    @Test
    public void missingPriceAndNoSeatsAreRefusedThenTheOfferShowsInTheOfferListAndInMyOffersThatOpenIt() throws Exception {
        forgetLists();
        signIn("EMP001", "pass1234");
        // Before anything is created, the member's offer list shows its not-found state.
        notFound(ShowMemberOfferListActivity.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.floatingActionButtonForOfferSeat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.create_offer_seat_btn).performClick();
        OfferSeatDetailSectionOneActivity form = next(OfferSeatDetailSectionOneActivity.class);
        fill(form, R.id.offer_from_et, "Bangna", R.id.offer_to_et, "Silom", R.id.offer_date_et, "2027-01-15",
                R.id.offer_hour_et, "07", R.id.offer_minute_et, "30", R.id.offer_seats_et, "0");
        ((Spinner) form.findViewById(R.id.offer_car_type_spinner)).setSelection(2);
        // The price is still empty here.
        form.findViewById(R.id.offer_save_btn).performClick();
        // Told at once, before anything could come back from the server.
        assertEquals(app.getString(R.string.offers_form_required_alert), ShadowToast.getTextOfLatestToast());

        fill(form, R.id.offer_price_et, "120");
        form.findViewById(R.id.offer_save_btn).performClick();
        // Zero seats passes the required-field check but is refused after a wait, and the form
        // stays open.
        idleUntilToast("จำนวนที่นั่งไม่ถูกต้อง");
        assertFalse(form.isFinishing());
        fill(form, R.id.offer_seats_et, "3");
        form.findViewById(R.id.offer_save_btn).performClick();
        idleUntilToast(app.getString(R.string.offers_create_offer_success_text));
        assertTrue(form.isFinishing());

        // Pause and resume so main reloads its tabs with the new offer.
        main.pause().resume();
        ListView offers = tab(main.get(), SeatOfferFragment.class, 1);
        assertEquals(app.getString(R.string.car_type_2), texts(offers.getChildAt(0), R.id.trip_item_car_type));
        // The single row of my offers opens offer "1", the first one created.
        shadowOf(rows(ShowMemberOfferListActivity.class, 1)).performItemClick(0);
        assertEquals("1", opened(OfferDetailActivity.class).getStringExtra("tripID"));
    }
}
