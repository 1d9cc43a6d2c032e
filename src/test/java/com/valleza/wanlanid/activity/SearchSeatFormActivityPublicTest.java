/*
 * Exercises the seat search screen reached from the main screen's search icon. An empty search is
 * refused with a toast, and a start place matching nothing shows the not-found text. A destination
 * matching the one posted offer lists it, and tapping that result opens the offer detail for trip
 * 1. The bottom navigation is then driven item by item, checking which screen each item starts, if
 * any.
 */
package com.valleza.wanlanid.activity;

import static com.valleza.wanlanid.TripSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchSeatFormActivityPublicTest extends AppTestBase {

    @Test
    public void emptySearchIsRefusedNoMatchSaysNotFoundAResultOpensTheOfferAndTheTabsNavigate() throws Exception {
        signIn("EMP001", "pass1234");
        offer("Bangna", "Silom", "2");
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.search_icon).performClick();
        SearchSeatFormActivity search = next(SearchSeatFormActivity.class);
        search.findViewById(R.id.search_btn).performClick();
        assertEquals(app.getString(R.string.offers_search_empty_alert), ShadowToast.getTextOfLatestToast());

        // Only the start field is filled. No offer starts at Chiang Mai, so the test waits for the
        // not-found text.
        fill(search, R.id.search_from_et, "Chiang Mai");
        search.findViewById(R.id.search_btn).performClick();
        View notFound = search.findViewById(R.id.not_found_alert_tv);
        idleUntil(() -> notFound.getVisibility() == View.VISIBLE);
        // The start field is cleared so the search runs on the destination alone, which matches
        // the Bangna to Silom offer.
        fill(search, R.id.search_from_et, "", R.id.search_to_et, "Silom");
        search.findViewById(R.id.search_btn).performClick();
        ListView results = search.findViewById(R.id.listView);
        idleUntil(() -> results.getChildCount() == 1);
        // A search with a hit hides the not-found text left by the previous search.
        assertEquals(View.GONE, notFound.getVisibility());
        assertEquals("สมชาย ใจดี", texts(results.getChildAt(0), R.id.trip_item_user_name));
        shadowOf(results).performItemClick(0);
        assertEquals("1", opened(OfferDetailActivity.class).getStringExtra("tripID"));

        BottomNavigationView nav = search.findViewById(R.id.bottomNavigation_id);
        nav.setSelectedItemId(R.id.offergape_id);
        opened(OfferSeatDetailSectionOneActivity.class);
        nav.setSelectedItemId(R.id.needpage_id);
        opened(RequestSeatFormActivity.class);
        // Selecting the item for the search screen itself starts nothing.
        nav.setSelectedItemId(R.id.searchpage_id);
        assertNull(shadowOf(app).getNextStartedActivity());
        nav.setSelectedItemId(R.id.firstpage_id);
        // getFlags is compared for equality, so home must be started with FLAG_ACTIVITY_CLEAR_TOP
        // and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, opened(MainActivity.class).getFlags());
    }
}
