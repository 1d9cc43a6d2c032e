/*
 * Drives the request detail screen under Robolectric. One member posts a seat request. The screen
 * is then opened once by that poster and once by another member. The test checks which buttons
 * show, which screens the taps start, and how the call button reacts to a stored phone number and
 * to the CALL_PHONE permission. The open helper builds the screen for trip "1" and returns it only
 * once the start place has loaded, so every later read sees filled views.
 */
package com.valleza.wanlanid.activity;

import static com.valleza.wanlanid.TripSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.manager.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RequestDetailActivityPublicTest extends AppTestBase {

    private RequestDetailActivity open() {
        Intent intent = new Intent(app, RequestDetailActivity.class).putExtra("tripID", "1");
        RequestDetailActivity detail = Robolectric.buildActivity(RequestDetailActivity.class, intent).setup().get();
        // The detail arrives after setup returns, so this waits for a non-empty start place;
        // reading the other views before that could see them still blank.
        idleUntil(() -> !text(detail, R.id.start_cell_textview).isEmpty());
        return detail;
    }

    @Test
    public void anotherMembersRequestOffersChatAndCallsOnlyWithANumberAndPermission() throws Exception {
        signIn("EMP002", "pass5678");
        request("Siam", "Rangsit", "");
        // Opened by the poster, the screen hides both the reserve button, which starts chat for
        // others, and the call button.
        RequestDetailActivity own = open();
        assertEquals(View.GONE, own.findViewById(R.id.offer_reserve_button).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.driverDetailBtn).getVisibility());

        signIn("EMP001", "pass1234");
        RequestDetailActivity detail = open();
        // The joined texts run in argument order: name, review, end place, date, time, distance
        // and detail. Distance and detail read "-" here.
        assertEquals("สมหญิง รักงาน 5 Rangsit 2027-02-01 08:15 น. - -", texts(detail, R.id.user_name_textview,
                R.id.review_textview, R.id.end_cell_textview, R.id.offer_calendar_tv, R.id.offer_clock_tv,
                R.id.offer_distance_tv, R.id.offer_detail_trip_detail_tv));
        assertTrue(text(detail, R.id.offer_detail_post_date_tv).startsWith("โพสต์เมื่อ 20"));
        assertEquals(View.GONE, detail.findViewById(R.id.scb_pay_btn).getVisibility());
        // No phone number is stored for the poster yet, so the call button is disabled.
        assertFalse(detail.findViewById(R.id.driverDetailBtn).isEnabled());
        detail.findViewById(R.id.offer_reserve_button).performClick();
        assertEquals("U2", opened(ChatBoxActivity.class).getStringExtra("contactEmail"));
        detail.findViewById(R.id.user_image).performClick();
        assertEquals("U2", opened(UserAccountDetailActivity.class).getStringExtra("userAccountId"));

        // A fresh screen is opened after the number is stored, and its call button is checked, not
        // the one on the earlier instance.
        HttpManager.getInstance().getUpdatePromptpayApiService().update("U2", "0822222222").execute();
        View call = open().findViewById(R.id.driverDetailBtn);
        assertTrue(call.isShown() && call.isEnabled());
        // Denied, the click only shows a toast. Once granted, the same view starts an ACTION_CALL
        // intent whose data is the stored number.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        call.performClick();
        idleUntilToast("Permission Call Phone denied");
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        call.performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_CALL + " tel:0822222222", dial.getAction() + " " + dial.getDataString());
    }

    @Test
    public void thePictureOpensNothingBeforeTheRequestLoadsAndARequestArrivingAfterClosingIsDropped() throws Exception {
        signIn("EMP002", "pass5678");
        request("Siam", "Rangsit", "");
        signIn("EMP001", "pass1234");
        Intent intent = new Intent(app, RequestDetailActivity.class).putExtra("tripID", "1");
        // The screen is built, its picture is tapped and the screen is torn down, all inside
        // holdReplies; the null check shows a tap made before the data is there starts no
        // activity.
        holdReplies(() -> {
            ActivityController<RequestDetailActivity> detail = Robolectric.buildActivity(RequestDetailActivity.class, intent).setup();
            detail.get().findViewById(R.id.user_image).performClick();
            assertNull(shadowOf(app).getNextStartedActivity());
            detail.pause().stop().destroy();
        });
    }
}
