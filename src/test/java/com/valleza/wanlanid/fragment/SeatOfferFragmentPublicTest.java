/*
 * Fills the offer list through the create-offer service and checks what the first page of the main
 * screen shows. Offers created before the screen opens appear on first load, and a new one appears
 * after a pull. Tapping a row opens its detail with the trip id, and the search icon opens the
 * search form. row reads cells from a freshly built view, and pull invokes the refresh listener
 * directly.
 */
package com.valleza.wanlanid.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.MainActivity;
import com.valleza.wanlanid.activity.OfferDetailActivity;
import com.valleza.wanlanid.activity.SearchSeatFormActivity;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.http.CreateOfferWanlanidApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SeatOfferFragmentPublicTest extends AppTestBase {

    /**
     * Always builds row 0 anew from the adapter with no recycled view, so it reads whatever the
     * adapter currently puts first.
     */
    private static String row(ListView list, int id) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    /** What a finished pull does: Robolectric draws nothing, so the spinner's animation never ends by itself. */
    private static void pull(View v) throws Exception {
        // The listener is a private field of SwipeRefreshLayout, read by reflection. If the
        // library renames it, this throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(v)).onRefresh();
    }

    @Test
    public void listsOpenOffersRefreshesOnPullAndOpensDetailAndSearch() throws Exception {
        signIn("EMP001", "pass1234");
        CreateOfferWanlanidApiService create = HttpManager.getInstance().getCreateOfferWanlanidApiService();
        // The offer is created before the activity is built, so the first load of the list should
        // already include it.
        create.create("U2", "ลาดพร้าว", "อโศก", "2030-01-03", "07", "30", "2", "80", "1", "").execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = main.getSupportFragmentManager().findFragmentById(R.id.contentContainer)
                .getChildFragmentManager().getFragments().get(0).getView();
        ListView list = page.findViewById(R.id.listView);
        // The poll waits for both the count and the first row's start point, since the adapter can
        // change before its data arrives.
        idleUntil(() -> list.getAdapter().getCount() == 1 && row(list, R.id.trip_item_start_cell).equals("ลาดพร้าว"));
        assertEquals("สมหญิง รักงาน", row(list, R.id.trip_item_user_name));
        assertEquals("อโศก", row(list, R.id.trip_item_end_cell));
        // Price 80 is shown with a currency suffix, and the seat count 2 is wrapped in text rather
        // than shown alone.
        assertEquals("80 บาท", row(list, R.id.trip_item_price));
        assertEquals("2030-01-03", row(list, R.id.trip_item_date));
        assertEquals("ว่าง 2 ที่นั่ง", row(list, R.id.trip_item_seat));
        assertEquals("10", row(list, R.id.trip_item_review));

        // The second offer exists on the server only; the list learns of it through the pull
        // below.
        create.create("U1", "บางนา", "สีลม", "2030-01-04", "08", "00", "3", "60", "1", "").execute();
        pull(page.findViewById(R.id.swipeRefreshLayout));
        idleUntil(() -> list.getAdapter().getCount() == 2);
        // After the refresh, row 0 is the offer created second, so it is listed ahead of the
        // first.
        assertEquals("บางนา", row(list, R.id.trip_item_start_cell));

        // Position 1 now holds the offer created first, and its detail must open with trip id "1".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent detail = nextStarted();
        assertEquals(OfferDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("tripID"));

        page.findViewById(R.id.search_icon).performClick();
        assertEquals(SearchSeatFormActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
