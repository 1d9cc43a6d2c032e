/*
 * Checks the open requests list. One request from another member is shown with name, review, start
 * place and date. A second request posted afterwards appears once a refresh is fired. Tapping row
 * 0 then opens trip 2.
 */
package com.valleza.wanlanid.activity;

import static com.valleza.wanlanid.TripSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeatRequestActivityPublicTest extends AppTestBase {

    @Test
    public void listsOpenRequestsRefreshesOnPullAndOpensADetail() throws Exception {
        forgetLists();
        signIn("EMP002", "pass5678");
        request("Siam", "Rangsit", "");
        signIn("EMP001", "pass1234");
        SeatRequestActivity requests = Robolectric.buildActivity(SeatRequestActivity.class).setup().get();
        ListView list = requests.findViewById(R.id.listView);
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("สมหญิง รักงาน 5 Siam 2027-02-01", texts(list.getChildAt(0), R.id.trip_item_user_name,
                R.id.trip_item_review, R.id.trip_item_start_cell, R.id.trip_item_date));

        // Posted while the list is already open; the wait below confirms that the refresh takes
        // the count from 1 to 2.
        request("Bangna", "Silom", "");
        // What a finished pull does: Robolectric draws nothing, so the spinner's animation never ends by itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(requests.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // getCount counts adapter items whether or not a row view has been laid out, unlike
        // getChildCount used earlier.
        idleUntil(() -> list.getCount() == 2);
        shadowOf(list).performItemClick(0);
        assertEquals("2", opened(RequestDetailActivity.class).getStringExtra("tripID"));
    }
}
