/*
 * Signs in, opens the main screen and checks that its content fragment holds the offer and request
 * pages with matching tab labels. It then waits until printed output contains the push-token line
 * for the signed-in user. Standard output is split into a buffer before each test and restored
 * after it, so that line can be searched while still reaching the console.
 */
package com.valleza.wanlanid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainSCBFragmentKuappTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so this buffer starts empty every time.
     */
    private final ByteArrayOutputStream backendLog = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;

    @Before
    public void teeStdout() {
        // Every byte goes to both the real console and the buffer. The stream autoflushes and is
        // UTF-8, matching how the buffer is decoded when searched.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                backendLog.write(b);
            }
        }, true, StandardCharsets.UTF_8));
    }

    @After
    public void restoreStdout() {
        // Restoring the original stream keeps later tests from writing into this buffer.
        System.setOut(stdout);
    }

    @Test
    public void offerAndRequestTabsAndThePushTokenIsSent() throws Exception {
        String userId = signIn("EMP001", "pass1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The content fragment is taken as the first fragment in the activity's manager.
        MainSCBFragment content = (MainSCBFragment) main.getSupportFragmentManager().getFragments().get(0);
        List<Fragment> pages = content.getChildFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof SeatOfferFragment);
        assertTrue(pages.get(1) instanceof SeatRequestFragment);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(main.getString(R.string.offer_slider_tab), ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals(main.getString(R.string.request_slider_tab), ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());

        // The stand-in logs each token it keeps.
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token reaches the backend after main opens, so the test polls the captured output
        // rather than checking once.
        idleUntil(() -> backendLog.toString(StandardCharsets.UTF_8).contains("push token for " + userId + ": " + token));
    }
}
