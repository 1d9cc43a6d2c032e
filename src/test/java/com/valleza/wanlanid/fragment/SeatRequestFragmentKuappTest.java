/*
 * Checks that a seat request made by one employee shows up in another employee's request tab.
 * Tapping it opens the request detail, which loads the request's note and shows a visible pay
 * button. That button opens a market URI for an app's store page.
 */
package com.valleza.wanlanid.fragment;

import static com.valleza.wanlanid.TripSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.MainActivity;
import com.valleza.wanlanid.activity.RequestDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeatRequestFragmentKuappTest extends AppTestBase {

    @Test
    public void requestsTabOpensTheDetailWithThePayButton() throws Exception {
        // forgetLists runs first so that position 0 below is expected to be the request made next.
        forgetLists();
        signIn("EMP002", "pass5678");
        request("Siam", "Rangsit", "Gate 2");
        // Signing in as the other account makes the request appear as someone else's.
        signIn("EMP001", "pass1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(tab(main, SeatRequestFragment.class, 1)).performItemClick(0);
        RequestDetailActivity detail = next(RequestDetailActivity.class);
        // The detail loads its text after it opens, so the test polls for the note.
        idleUntil(() -> text(detail, R.id.offer_detail_trip_detail_tv).equals("Gate 2"));
        View pay = detail.findViewById(R.id.scb_pay_btn);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        // Pay starts an intent carrying a market URI rather than a component, so the data string
        // is what is checked.
        assertEquals("market://details?id=com.scb.phone", nextStarted().getDataString());
    }
}
