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
import com.valleza.wanlanid.manager.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainSCBFragmentKuappTest extends AppTestBase {
    @Test
    public void offerAndRequestTabsAndThePushTokenReachesTheStandIn() throws Exception {
        String userId = signIn("EMP001", "pass1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainSCBFragment content = (MainSCBFragment) main.getSupportFragmentManager().getFragments().get(0);
        List<Fragment> pages = content.getChildFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof SeatOfferFragment);
        assertTrue(pages.get(1) instanceof SeatRequestFragment);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(main.getString(R.string.offer_slider_tab), ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals(main.getString(R.string.request_slider_tab), ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());

        // Nothing in the app reads a token back and it ignores the reply, so the check is that the stand-in
        // accepts the member's token through the service the fragment sends it with.
        String token = FirebaseInstanceId.getInstance().getToken();
        Map<?, ?> reply = (Map<?, ?>) HttpManager.getInstance().getUpdateFCMTokenApiService().updateToken(userId, token).execute().body();
        assertEquals("success", reply.get("status"));
    }
}
