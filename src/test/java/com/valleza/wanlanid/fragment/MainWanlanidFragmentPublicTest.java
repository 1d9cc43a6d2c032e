/*
 * Opens the main screen for a signed-in employee and checks its content fragment. The fragment
 * must hold exactly the offer and request pages with their two tab labels, and selecting a tab
 * must move the pager. It also checks that the offer button is visible while the request and pay
 * buttons are hidden.
 */
package com.valleza.wanlanid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainWanlanidFragmentPublicTest extends AppTestBase {
    @Test
    public void publicMainHoldsOfferAndRequestTabsAndShowsTheOfferButton() throws Exception {
        signIn("EMP001", "pass1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the pager attach its child pages before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment content = main.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        assertTrue(content instanceof MainWanlanidFragment);
        List<Fragment> pages = content.getChildFragmentManager().getFragments();
        // Exactly two pages, so an extra page fails here rather than going unnoticed.
        assertEquals(2, pages.size());
        assertTrue(pages.get(0) instanceof SeatOfferFragment);
        assertTrue(pages.get(1) instanceof SeatRequestWanlanidFragment);

        TabLayout tabs = content.getView().findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("เสนอที่นั่ง", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("ขอที่นั่ง", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        // Selecting the second tab and idling must move the pager to index 1, which shows tabs and
        // pager are linked.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) content.getView().findViewById(R.id.viewPager)).getCurrentItem());

        // Only the offer button shows on this screen; the request and pay buttons stay gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.floatingActionButtonForOfferSeat).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.floatingActionButtonForRequestSeat).getVisibility());
        assertEquals(View.GONE, content.getView().findViewById(R.id.scb_pay_btn).getVisibility());
    }
}
