/*
 * A single test that sends two ScbShareway requests from a plain Activity host: first with its app
 * id cleared, then unchanged. The first is expected only to log under the tag
 * "openShareway_Class". The second is expected to start MainActivity and store user_id "U3". A
 * registration call at the end then expects "U4", the next member id.
 */
package com.valleza.wanlanid.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.activity.MainActivity;
import com.valleza.wanlanid.dao.SharewayRequestItem;
import com.valleza.wanlanid.fragment.SplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScbSharewayKuappTest extends AppTestBase {
    @Test
    public void aRequestWithoutAppIdOnlyLogsAndSendsNothing() throws Exception {
        SharewayRequestItem withoutAppId = SplashFragment.newInstance().createSharewayRequestItem();
        // Both requests come from SplashFragment's own builder, so the app id is the only
        // difference between the two calls.
        withoutAppId.setAppID(null);
        // The splash fragment passes its activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScbShareway.openShareway(host, withoutAppId);
        // This checks only that something was logged under that tag, not what the message says.
        assertFalse(ShadowLog.getLogsForTag("openShareway_Class").isEmpty());

        ScbShareway.openShareway(host, SplashFragment.newInstance().createSharewayRequestItem());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("U3", loginStore().getString("user_id", ""));
        // The next member the stand-in makes is U4 only if the request without AppID never reached it.
        assertEquals("U4", HttpManager.getInstance().getRegisterApiService()
                .registerUser("probe@example.com", "a", "b", "pw", "pw", "Male", "probe")
                .execute().body().getDetail().get(0).getUserID());
    }
}
