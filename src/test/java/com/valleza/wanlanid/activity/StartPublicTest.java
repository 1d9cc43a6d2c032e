/*
 * Checks two things about the splash screen. First, it starts the login screen, whose first
 * fragment is LoginFragment_Wanlanid. Second, a splash destroyed before its wait ends neither
 * crashes on any thread nor starts anything.
 */
package com.valleza.wanlanid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.fragment.LoginFragment_Wanlanid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartPublicTest extends AppTestBase {
    @Test
    public void splashOpensEmployeeLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.getSupportFragmentManager().getFragments().get(0) instanceof LoginFragment_Wanlanid);
    }

    @Test
    public void aSplashLeftDuringItsWaitOpensNothing() throws Exception {
        // A one-slot array lets the handler lambda record a throwable, because a captured local
        // must be effectively final.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Installing a default handler lets a crash on a thread other than the test's own be seen
        // through crash[0] instead of being lost.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
            // 3500 ms of real time pass after the screen is destroyed, so the splash's wait runs
            // out while it is gone.
            Thread.sleep(3500);
        } finally {
            // The earlier handler is put back even if the body throws, so later tests keep the
            // usual behaviour.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
