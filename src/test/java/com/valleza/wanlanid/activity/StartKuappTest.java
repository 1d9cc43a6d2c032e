/*
 * Starts the splash screen and checks that it starts main and stores "YOUR_APP_ID" under appID in
 * the login store. It then builds main from that same intent and checks that main's first fragment
 * is MainSCBFragment and that its header joins the app id to the header string.
 */
package com.valleza.wanlanid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.MainSCBFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartKuappTest extends AppTestBase {
    @Test
    public void splashSignsInThroughTheHostAndOpensMain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("YOUR_APP_ID", loginStore().getString("appID", ""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof MainSCBFragment);
        // The header reads the stored app id, one space, then the main_header_topic string.
        assertEquals("YOUR_APP_ID " + main.getString(R.string.main_header_topic), text(main, R.id.header_topic));
    }
}
