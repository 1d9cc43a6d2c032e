/*
 * Checks the offer detail screen as seen by the owner and by another member, using TripSteps
 * helpers such as offer and reserve. The owner gets no reserve button. Another member can reserve
 * once per offer: each reservation lowers the free-seat count, a repeat gets a dialog, and the
 * button disappears when no seat is left. The second test follows a reservation from the member's
 * request list back to its offer.
 */
package com.valleza.wanlanid.activity;

import static com.valleza.wanlanid.TripSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfferDetailActivityPublicTest extends AppTestBase {

    private OfferDetailActivity open(String tripId) {
        Intent intent = new Intent(app, OfferDetailActivity.class).putExtra("tripID", tripId);
        OfferDetailActivity detail = Robolectric.buildActivity(OfferDetailActivity.class, intent).setup().get();
        // Waits for the start location to fill, because details load after setup.
        idleUntil(() -> !text(detail, R.id.start_cell_textview).isEmpty());
        return detail;
    }

    @Test
    public void anotherMemberReservesOnceUntilNoSeatIsLeftAndTheOwnerCannot() throws Exception {
        signIn("EMP001", "pass1234");
        // Offer "1" has two seats and offer "2" one; ids follow creation order.
        offer("Bangna", "Silom", "2");
        offer("Ladprao", "Asok", "1");
        // The owner sees no reserve button on their own offer.
        assertEquals(View.GONE, open("1").findViewById(R.id.offer_reserve_button).getVisibility());

        signIn("EMP002", "pass5678");
        OfferDetailActivity detail = open("1");
        // The listed views' texts are joined with single spaces, in the order given.
        assertEquals("สมชาย ใจดี 20 Silom 2027-01-15 07:30 น. 120 บาท ว่าง 2 ที่นั่ง " + app.getString(R.string.car_type_3),
                texts(detail, R.id.user_name_textview, R.id.review_textview, R.id.end_cell_textview, R.id.offer_calendar_tv,
                        R.id.offer_clock_tv, R.id.price_tv, R.id.trip_seat_textview, R.id.car_type_select_tv));
        detail.findViewById(R.id.offer_reserve_button).performClick();
        // One reservation turns 2 free seats into 1.
        idleUntil(() -> text(detail, R.id.trip_seat_textview).equals("ว่าง 1 ที่นั่ง"));
        // A second tap by the same member is answered with the already-reserved dialog.
        detail.findViewById(R.id.offer_reserve_button).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && "ท่านได้จองที่นั่งในประกาศนี้แล้ว"
                .equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));

        // Both the contact button and the avatar point at the owner, U1.
        detail.findViewById(R.id.contactDriverBtn).performClick();
        assertEquals("U1", opened(ChatBoxActivity.class).getStringExtra("contactEmail"));
        detail.findViewById(R.id.user_image).performClick();
        assertEquals("U1", opened(UserAccountDetailActivity.class).getStringExtra("userAccountId"));

        // Offer "2" has a single seat, so reserving it leaves 0 and hides the button.
        OfferDetailActivity last = open("2");
        last.findViewById(R.id.offer_reserve_button).performClick();
        idleUntil(() -> text(last, R.id.trip_seat_textview).equals("ว่าง 0 ที่นั่ง"));
        assertEquals(View.GONE, last.findViewById(R.id.offer_reserve_button).getVisibility());
    }

    @Test
    public void myReservationsSaysNoneThenListsTheReservationAndOpensItsOffer() throws Exception {
        signIn("EMP001", "pass1234");
        offer("Ladprao", "Asok", "2");
        offer("Bangna", "Silom", "2");
        signIn("EMP002", "pass5678");
        // Before any reservation the request list shows its not-found state.
        notFound(ShowMemberRequestListActivity.class);
        reserve("2");
        ListView list = rows(ShowMemberRequestListActivity.class, 1);
        // A new reservation shows the awaiting-reply status.
        assertEquals("Bangna Silom 2027-01-15 07:30 รอการตอบรับ", texts(list.getChildAt(0),
                R.id.member_request_item_start_cell, R.id.member_request_item_end_cell, R.id.member_request_item_date,
                R.id.member_request_item_status));
        shadowOf(list).performItemClick(0);
        // The offer's id, not the reservation's ("1").
        assertEquals("2", opened(OfferDetailActivity.class).getStringExtra("tripID"));
    }
}
