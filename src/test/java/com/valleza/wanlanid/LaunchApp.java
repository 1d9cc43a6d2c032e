/*
 * Follows the app from its launcher activity the way a device would. It starts SplashActivity,
 * then keeps idling the main looper. Whenever the app records an activity start, it builds and
 * sets up that activity from the recorded intent. The loop ends 3 seconds after the last screen
 * opened, or 8 seconds after launch if none opens. It then prints the last screen's class name and
 * the texts it shows.
 */
package com.valleza.wanlanid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valleza.wanlanid.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host (README): launches the launcher activity against the running backend stand-in,
 * follows the screens it opens for a few seconds and prints the one it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // Building from the recorded intent keeps its extras. asSubclass makes the loaded
                // class usable as an Activity type.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                // Each new screen gets 3 more seconds to open another one, which also ends the
                // wait sooner than the first 8 seconds.
                end = System.currentTimeMillis() + 3000;
            }
            // The real-time pause lets replies from other threads arrive before the next idle.
            Thread.sleep(50);
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Both GONE and INVISIBLE views return here, so their whole subtree is skipped, including
        // children that are themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views print nothing. The indent is passed on unchanged, so nesting depth is
        // not shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
