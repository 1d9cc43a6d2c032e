/*
 * Walks the often-used route editor end to end. The drawer opens the editor for way 2. A save with
 * the destination blank is refused with a toast and leaves the screen open, while a full save
 * finishes it. The route list then shows the route on way 2 and leaves way 1 unset, and reopening
 * the editor prefills the saved values. Last, a second member's routes are loaded into the shared
 * OftenRouteUseManager, and the editor opened again as the first member must still show the first
 * member's own route.
 */
package com.valleza.wanlanid.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.OftenRouteUseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditUserTripOftenRouteUseWanlanidActivityPublicTest extends AppTestBase {
    @Test
    public void emptyFieldRefusedThenSavedRouteShowsInListAndPrefills() throws Exception {
        signIn("EMP001", "pass1234");
        // The list is built before the save and resumed afterwards, so the test checks how it
        // reacts to coming back to the front.
        ActivityController<UserTripOftenRouteUseWanlanidActivity> list =
                Robolectric.buildActivity(UserTripOftenRouteUseWanlanidActivity.class).setup();
        // The drawer's second often-used item opens way 2.
        ExpandableListView menu = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.often_use_listview);
        menu.expandGroup(0);
        shadowOf(menu).populateItems();
        // With group 0 expanded, flat position 0 is the group header, 1 is way 1 and 2 is way 2.
        menu.performItemClick(menu.getChildAt(2), 2, 0);
        Intent open = nextStarted();
        assertEquals("2", open.getStringExtra("trip_select_way"));
        EditUserTripOftenRouteUseWanlanidActivity edit =
                Robolectric.buildActivity(EditUserTripOftenRouteUseWanlanidActivity.class, open).setup().get();
        ((EditText) edit.findViewById(R.id.route_from_et)).setText("สีลม");
        ((EditText) edit.findViewById(R.id.route_hour_et)).setText("17");
        ((EditText) edit.findViewById(R.id.route_minute_et)).setText("45");

        // The destination field is still empty here, so this save must be refused.
        edit.findViewById(R.id.route_save_btn).performClick();
        // Runs pending main-thread work before the toast and the finishing state are read.
        shadowOf(getMainLooper()).idle();
        assertEquals("กรุณากรอกข้อมูลเส้นทางให้ครบทุกช่อง", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.route_to_et)).setText("สยาม");
        edit.findViewById(R.id.route_save_btn).performClick();
        // Waits because the editor finishes only after the save completes.
        idleUntil(edit::isFinishing);

        // Pausing and resuming the list brings it back on screen so it reloads routes, as it would
        // when the editor closes over it.
        list.pause().resume();
        // Expected row format is from, " -> ", to, two spaces, then hour:minute, for example
        // "สีลม", "สยาม", 17 and 45.
        idleUntil(() -> text(list.get(), R.id.often_route_detail_2_tv).equals("สีลม -> สยาม  17:45"));
        assertEquals("ยังไม่ได้ตั้งค่า", text(list.get(), R.id.often_route_detail_1_tv));

        // Opened again for the same way, the form holds the saved route.
        list.get().findViewById(R.id.often_route_row_2).performClick();
        EditUserTripOftenRouteUseWanlanidActivity again =
                Robolectric.buildActivity(EditUserTripOftenRouteUseWanlanidActivity.class, nextStarted()).setup().get();
        idleUntil(() -> text(again, R.id.route_from_et).equals("สีลม"));
        assertEquals("สยาม", text(again, R.id.route_to_et));
        assertEquals("17", text(again, R.id.route_hour_et));
        assertEquals("45", text(again, R.id.route_minute_et));
        assertTrue(text(again, R.id.header_topic).contains("2"));

        // Another member's routes still held (as after a logout): the form shows the signed-in member's own route.
        String u2 = signIn("EMP002", "pass5678");
        // Writes a different route for the same way 2 under the other member and loads that
        // member's list into the manager, leaving it holding routes that are not the first
        // member's.
        HttpManager.getInstance().getEditUserTripOftenRouteUseApiService().update(u2, "2", "พระราม 9", "เพลินจิต", "6", "50").execute();
        OftenRouteUseManager.getInstance().setDao(HttpManager.getInstance().getTripOftenRouteUseWanlanidApiService().list(u2).execute().body());
        // Signing back in as the first member does not reset the manager, so it still holds the
        // other member's list.
        signIn("EMP001", "pass1234");
        // Reuses the way 2 intent from the drawer.
        EditUserTripOftenRouteUseWanlanidActivity mine =
                Robolectric.buildActivity(EditUserTripOftenRouteUseWanlanidActivity.class, open).setup().get();
        idleUntil(() -> text(mine, R.id.route_from_et).equals("สีลม"));
        assertEquals("สยาม", text(mine, R.id.route_to_et));
    }
}
