/*
 * Covers the owner's My offers list and the reservation list reached from it. Offers are posted,
 * another member reserves seats, and the owner accepts one reservation and refuses another.
 * Afterwards the test checks seat values, the requester's notification count and the requester's
 * own list. The answers helper taps an offer row, waits for the given number of reservation rows,
 * and returns the first row, or the window root when zero rows are expected. nowSeat reads an
 * offer's current seat value straight from the offer detail API, bypassing any screen.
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
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.RequestOfferAnswerListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RequestOfferAnswerListActivityKuappTest extends AppTestBase {

    /** The first reservation row of the offer at that row of My offers, opened as a tap there does. */
    private View answers(int offerRow, int reservations) {
        shadowOf(rows(ShowMemberOfferListActivity.class, 2)).performItemClick(offerRow);
        // Setting the manager's dao to null drops whatever an earlier open left there, so the row
        // count waited on next comes from this offer alone.
        RequestOfferAnswerListManager.getInstance().setDao(null);
        RequestOfferAnswerListActivity screen = next(RequestOfferAnswerListActivity.class);
        ListView list = screen.findViewById(R.id.listView);
        idleUntil(() -> list.getChildCount() == reservations);
        // With zero reservations there is no row to return, so the decor view is handed back and
        // callers read screen-wide views from it. For example, answers(1, 0) returns the root.
        return reservations == 0 ? screen.getWindow().getDecorView() : list.getChildAt(0);
    }

    /**
     * Reads entry 0 of the reply's data, so the offer id must exist; an empty data list would
     * throw at get(0).
     */
    private String nowSeat(String offerId) throws Exception {
        return HttpManager.getInstance().getOfferDetailApiService().viewOfferDetail(offerId).execute().body()
                .getData().get(0).getNowSeat();
    }

    @Test
    public void myOffersSaysNoneThenShowsTheOfferWithItsNewReservationAndOpensItsReservations() throws Exception {
        signIn("EMP001", "pass1234");
        // Before any offer exists the list reports none, so the offer posted next is its only row.
        notFound(ShowMemberOfferListActivity.class);
        offer("Bangna", "Silom", "2");
        View marker = rows(ShowMemberOfferListActivity.class, 1).getChildAt(0)
                .findViewById(R.id.member_offer_item_notification);
        // No one has reserved yet, so the row's notification marker is hidden.
        assertEquals(View.GONE, marker.getVisibility());

        signIn("EMP002", "pass5678");
        reserve("1");
        signIn("EMP001", "pass1234");
        ListView list = rows(ShowMemberOfferListActivity.class, 1);
        View row = list.getChildAt(0);
        // After one reservation on a two-seat offer the row shows one seat left and the status
        // 1/2. The car type text is looked up from the string resource rather than written out.
        assertEquals("Bangna Silom 120 บาท 2027-01-15 เวลา 07:30 น. เหลือ 1 ที่นั่ง เปิดรับจอง 1/2 "
                + app.getString(R.string.car_type_3),
                texts(row, R.id.member_offer_item_start_cell, R.id.member_offer_item_end_cell, R.id.member_offer_item_price,
                        R.id.member_offer_item_date, R.id.member_offer_item_time, R.id.member_offer_item_seat,
                        R.id.member_offer_item_status, R.id.member_offer_item_car_type));
        assertTrue(texts(row, R.id.member_offer_item_post_date).matches("โพสต์เมื่อ \\d{4}-\\d\\d-\\d\\d"));
        // The new reservation turns the marker visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.member_offer_item_notification).getVisibility());

        shadowOf(list).performItemClick(0);
        // The tap passes trip id, destination and the remaining-seat text as string extras.
        Intent answers = opened(RequestOfferAnswerListActivity.class);
        assertEquals("1 Silom เหลือ 1 ที่นั่ง", answers.getStringExtra("tripID") + " " + answers.getStringExtra("tripTo")
                + " " + answers.getStringExtra("tripRemainSeat"));
    }

    @Test
    public void ownerSeesNoneThenAcceptsOneReservationAndRefusesAnotherAndTheRequesterSeesIt() throws Exception {
        signIn("EMP001", "pass1234");
        offer("Bangna", "Silom", "2");
        offer("Ladprao", "Asok", "1");
        // Row 1 of My offers holds the Bangna offer, as the start place read from the same row
        // later shows. With no reservations on it, the screen raises a SweetAlertDialog with the
        // not-found text, polled for until it appears.
        answers(1, 0);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && app.getString(R.string.offer_seat_list_not_found_text)
                .equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));

        signIn("EMP002", "pass5678");
        notFound(ShowMemberRequestListActivity.class);
        // Reservation "1" is on offer "2" and "2" on offer "1", so the ids can't stand in for each other.
        reserve("2");
        reserve("1");
        signIn("EMP001", "pass1234");
        // The Bangna offer now has the one reservation. The row's root view carries the offer
        // header, which shows the start place and one seat left.
        View row = answers(1, 1);
        assertEquals("Bangna เหลือ 1 ที่นั่ง", texts(row.getRootView(), R.id.start_cell_textview, R.id.trip_seat_textview));
        assertEquals("สมหญิง รักงาน (0 รีวิว) รอการตอบรับ",
                texts(row, R.id.answer_item_user_name, R.id.answer_item_review, R.id.answer_item_status));
        row.findViewById(R.id.answer_item_chat_btn).performClick();
        assertEquals("U2", opened(ChatBoxActivity.class).getStringExtra("contactEmail"));
        // Accepting changes the status text to accepted and hides the refuse button; offer 1's
        // seat value then reads "1".
        row.findViewById(R.id.answer_item_accept_btn).performClick();
        idleUntil(() -> texts(row, R.id.answer_item_status).equals("ตอบรับแล้ว"));
        assertEquals(View.GONE, row.findViewById(R.id.answer_item_refuse_btn).getVisibility());
        assertEquals("1", nowSeat("1"));

        // Row 0 is the Ladprao offer, id 2. Refusing its reservation leaves that offer's seat
        // value at "1".
        View other = answers(0, 1);
        other.findViewById(R.id.answer_item_refuse_btn).performClick();
        idleUntil(() -> texts(other, R.id.answer_item_status).equals("ปฏิเสธแล้ว"));
        assertEquals("1", nowSeat("2"));
        // After one accept and one refuse, U2's reservation notification count reads 2.
        assertEquals(Integer.valueOf(2), HttpManager.getInstance().getViewProfileApiService().viewProfile("U2")
                .execute().body().getData().get(0).getNotificationReserv());
        signIn("EMP002", "pass5678");
        // Back as the requester, the first row of the requests list shows the accepted reservation
        // to Silom at 120 baht.
        assertEquals("Silom 120 บาท ตอบรับแล้ว", texts(rows(ShowMemberRequestListActivity.class, 2).getChildAt(0),
                R.id.member_request_item_end_cell, R.id.member_request_item_price, R.id.member_request_item_status));
    }

    @Test
    public void aNoneReplyArrivingAfterTheScreenIsClosedIsDropped() throws Exception {
        signIn("EMP001", "pass1234");
        offer("Bangna", "Silom", "2");
        Intent intent = new Intent(app, RequestOfferAnswerListActivity.class).putExtra("tripID", "1");
        // The screen's whole lifecycle runs inside holdReplies. There is no assertion, so the test
        // passes as long as nothing throws once the screen is gone.
        holdReplies(() -> Robolectric.buildActivity(RequestOfferAnswerListActivity.class, intent).setup().pause().stop().destroy());
    }
}
