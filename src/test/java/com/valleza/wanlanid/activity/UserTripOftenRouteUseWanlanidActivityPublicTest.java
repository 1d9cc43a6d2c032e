package com.valleza.wanlanid.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.OftenRouteUseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTripOftenRouteUseWanlanidActivityPublicTest extends AppTestBase {
    @Test
    public void showsBothWaysAndOpensTheTappedOne() throws Exception {
        String u2 = signIn("EMP002", "pass5678");
        // Way 1 is stored with hour "7" and minute "5". The line below shows them as 07:05, each
        // padded to two digits, after the route and two spaces.
        HttpManager.getInstance().getEditUserTripOftenRouteUseApiService().update(u2, "1", "สยาม", "สีลม", "7", "5").execute();

        UserTripOftenRouteUseWanlanidActivity list =
                Robolectric.buildActivity(UserTripOftenRouteUseWanlanidActivity.class).setup().get();
        idleUntil(() -> text(list, R.id.often_route_detail_1_tv).equals("สยาม -> สีลม  07:05"));
        assertEquals("ยังไม่ได้ตั้งค่า", text(list, R.id.often_route_detail_2_tv));

        // The way tapped travels as a string extra: row 2 gives "2".
        list.findViewById(R.id.often_route_row_2).performClick();
        Intent edit = nextStarted();
        assertEquals(EditUserTripOftenRouteUseWanlanidActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("2", edit.getStringExtra("trip_select_way"));

        // A member with no routes yet: the held list is theirs (empty), so way 1 opens an empty form.
        signIn("EMP001", "pass1234");
        UserTripOftenRouteUseWanlanidActivity mine =
                Robolectric.buildActivity(UserTripOftenRouteUseWanlanidActivity.class).setup().get();
        // The wait is on the manager's held list becoming empty, so the check below reads a screen
        // that has loaded this member's data.
        idleUntil(() -> OftenRouteUseManager.getInstance().getDao().getData().isEmpty());
        assertEquals("ยังไม่ได้ตั้งค่า", text(mine, R.id.often_route_detail_1_tv));
        mine.findViewById(R.id.often_route_row_1).performClick();
        EditUserTripOftenRouteUseWanlanidActivity form =
                Robolectric.buildActivity(EditUserTripOftenRouteUseWanlanidActivity.class, nextStarted()).setup().get();
        assertEquals("", text(form, R.id.route_from_et));
    }
}
