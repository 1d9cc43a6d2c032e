/*
 * Exercises MainActivity's drawer, dialogs and push handling against the app's HTTP services.
 * start signs in as EMP001 and builds the activity. drawn renders a drawer group through its
 * adapter into one string, so marker visibility can be compared as text. tapChild expands a group
 * and clicks a child to capture the intent it starts, and alertsOn narrows the shown dialogs to
 * one activity's. Tests first set up state through the services, then resume the activity so it
 * reloads, and they wait before asserting because the drawer fills after setup.
 */
package com.valleza.wanlanid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.third_party.BadgeDrawerArrowDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityPublicTest extends AppTestBase {

    /**
     * Signs in before building, so MainActivity's setup already sees a logged-in session.
     */
    private ActivityController<MainActivity> start() throws Exception {
        signIn("EMP001", "pass1234");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Texts of a drawer list as the app's adapter draws them, a marked one ending in "*". */
    private static String drawn(ExpandableListView list) {
        // Views are built straight from the adapter rather than read from the list, so children
        // are drawn without expanding or populating the list.
        android.widget.ExpandableListAdapter a = list.getExpandableListAdapter();
        StringBuilder b = new StringBuilder();
        // Only group 0 is read. For example, an unmarked account group with two children draws as
        // " บัญชีผู้ใช้|ข้อมูลส่วนตัว|ตั้งค่าบทบาทผู้ใช้".
        View g = a.getGroupView(0, true, null, list);
        b.append(((TextView) g.findViewById(R.id.expandable_item_group_title)).getText())
                .append(g.findViewById(R.id.expandable_item_group_marker).getVisibility() == View.VISIBLE ? "*" : "");
        for (int i = 0; i < a.getChildrenCount(0); i++) {
            View c = a.getChildView(0, i, false, null, list);
            b.append("|").append(((TextView) c.findViewById(R.id.expandable_item_child_text)).getText())
                    .append(c.findViewById(R.id.expandable_item_child_marker).getVisibility() == View.VISIBLE ? "*" : "");
        }
        return b.toString();
    }

    /** Expands the list and taps its child, returning the screen it opened. */
    private Intent tapChild(ExpandableListView list, int child) {
        list.expandGroup(0);
        // Flat position 1 + child skips the group header at position 0; no row view is passed.
        list.performItemClick(null, 1 + child, 0);
        return nextStarted();
    }

    @Test
    public void drawerListsMarkProfileCountsAndOpenTheirScreens() throws Exception {
        // U2 reserves a seat on U1's offer, U1's reservation on U2's offer is accepted, U2 writes to U1.
        HttpManager h = HttpManager.getInstance();
        h.getCreateOfferWanlanidApiService().create("U1", "บางนา", "สีลม", "2030-01-02", "08", "00", "3", "60", "1", "").execute();
        h.getCreateOfferWanlanidApiService().create("U2", "รังสิต", "สาทร", "2030-01-03", "07", "30", "2", "80", "1", "").execute();
        h.getOfferDetailReserveSeatWanlanidApiService().reserve("U2", "1").execute();
        h.getOfferDetailReserveSeatWanlanidApiService().reserve("U1", "2").execute();
        h.getAcceptRequestOfferApiService().answer("2", "1").execute();
        h.getSendMessagePrivateChatWanlanidApiService().chat("U2", "U1", "สวัสดี").execute();

        ActivityController<MainActivity> c = start();
        MainActivity main = c.get();
        ExpandableListView trips = main.findViewById(R.id.trip_detail_id);
        ExpandableListView account = main.findViewById(R.id.account_detail_listview);
        ExpandableListView often = main.findViewById(R.id.often_use_listview);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Waits for any marker to appear, because the counts arrive after setup.
        idleUntil(() -> drawn(trips).contains("*"));
        // The group and both children are marked: U1 has a pending reservation on its own offer,
        // and its reservation on U2's offer has been accepted.
        assertEquals(" รายการเดินทางของฉัน*|ที่นั่งที่ฉันเสนอ*|ที่นั่งที่ฉันขอ*", drawn(trips));
        // The unread message from U2 shows the chat badge and swaps the toolbar's navigation icon
        // for the badged drawer arrow.
        assertEquals(View.VISIBLE, main.findViewById(R.id.notification_chat_iv).getVisibility());
        assertTrue(toolbar.getNavigationIcon() instanceof BadgeDrawerArrowDrawable);
        assertEquals(" บัญชีผู้ใช้|ข้อมูลส่วนตัว|ตั้งค่าบทบาทผู้ใช้", drawn(account));
        assertEquals(" เส้นทางที่ใช้บ่อย|เส้นทางขาไป|เส้นทางขากลับ", drawn(often));

        // U1 answers the reservation and reads the message, then sees the accepted one: each time back on screen.
        h.getAcceptRequestOfferApiService().answer("1", "1").execute();
        h.getPrivateMessageListWanlanidApiService().list("U1", "U2").execute();
        // Pausing and resuming brings the activity back on screen, so it reloads its counts.
        c.pause().resume();
        idleUntil(() -> main.findViewById(R.id.notification_chat_iv).getVisibility() == View.GONE);
        // Answering U2's reservation cleared the offered mark, while the accepted reservation
        // still marks the requested row and the group.
        assertEquals(" รายการเดินทางของฉัน*|ที่นั่งที่ฉันเสนอ|ที่นั่งที่ฉันขอ*", drawn(trips));
        // Fetching U1's request list counts as seeing the accepted reservation, so the last marks
        // clear.
        h.getShowMemberRequestListApiService().requestData("U1").execute();
        c.pause().resume();
        idleUntil(() -> !drawn(trips).contains("*"));
        assertEquals(" รายการเดินทางของฉัน|ที่นั่งที่ฉันเสนอ|ที่นั่งที่ฉันขอ", drawn(trips));

        assertEquals(ShowMemberOfferListActivity.class.getName(), tapChild(trips, 0).getComponent().getClassName());
        assertEquals(ShowMemberRequestListActivity.class.getName(), tapChild(trips, 1).getComponent().getClassName());
        Intent accountDetail = tapChild(account, 0);
        assertEquals(UserAccountDetailActivity.class.getName(), accountDetail.getComponent().getClassName());
        assertEquals("", accountDetail.getStringExtra("userAccountId"));
        assertEquals("0", accountDetail.getStringExtra("edit"));
        Intent role = tapChild(account, 1);
        assertEquals(UserRoleSettingWanlanidActivity.class.getName(), role.getComponent().getClassName());
        assertEquals("0", role.getStringExtra("firsttime_visit"));
        // Child index is way - 1: child 0 passes "1" and child 1 passes "2".
        for (int way = 1; way <= 2; way++) {
            Intent route = tapChild(often, way - 1);
            assertEquals(EditUserTripOftenRouteUseWanlanidActivity.class.getName(), route.getComponent().getClassName());
            assertEquals(String.valueOf(way), route.getStringExtra("trip_select_way"));
        }
    }

    @Test
    public void drawerRowsOpenTheirScreensAndPrivacyIsReadOnly() throws Exception {
        // Top-level drawer rows start their screens on a plain click, with no group to expand.
        MainActivity main = start().get();
        main.findViewById(R.id.often_use_id).performClick();
        assertEquals(UserTripOftenRouteUseWanlanidActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.mail_id).performClick();
        assertEquals(ChatMessageListActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.request_trip_id).performClick();
        assertEquals(SeatRequestActivity.class.getName(), nextStarted().getComponent().getClassName());

        main.findViewById(R.id.privacy_id).performClick();
        Intent privacy = nextStarted();
        assertEquals(ShowPrivacyWanlanidActivity.class.getName(), privacy.getComponent().getClassName());
        // Opened from the drawer, the privacy screen hides accept and not-accept, so it can only
        // be read and left through the home arrow.
        ShowPrivacyWanlanidActivity screen = Robolectric.buildActivity(ShowPrivacyWanlanidActivity.class, privacy).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.accept_btn).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.not_accept_btn).getVisibility());
        assertFalse(text(screen, R.id.privacy_1).isEmpty());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void logoutAsksFirstAndOkWipesTheSession() throws Exception {
        MainActivity main = start().get();
        main.findViewById(R.id.logout_id).performClick();
        // Cancel must keep the stored user id and start nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        // Idles so that any work posted by the cancel has run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("U1", loginStore().getString("user_id", ""));
        assertNull(shadowOf(app).getNextStartedActivity());

        main.findViewById(R.id.logout_id).performClick();
        // Confirm starts login, empties user_id in the login store and finishes main.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", loginStore().getString("user_id", ""));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAsksFirstAndOkMovesTheTaskToTheBack() throws Exception {
        MainActivity main = start().get();
        // Back first asks in a dialog, and cancelling must not move the task.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(shadowOf(main).isTaskMovedToBack());

        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_message_mian_text), ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        // Confirm moves the task to the back but does not finish the activity.
        dialog.findViewById(R.id.confirm_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void bothFloatingButtonsOpenTheCreateTripDialog() throws Exception {
        MainActivity main = start().get();
        // Each floating button opens a dialog, and that dialog's own button starts the matching
        // create form.
        main.findViewById(R.id.floatingActionButtonForOfferSeat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.create_offer_seat_btn).performClick();
        assertEquals(OfferSeatDetailSectionOneActivity.class.getName(), nextStarted().getComponent().getClassName());

        main.findViewById(R.id.floatingActionButtonForRequestSeat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.create_request_seat_btn).performClick();
        assertEquals(RequestSeatFormActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Alert dialogs shown on this activity (earlier tests' activities stay registered in the LocalBroadcastManager singleton). */
    private static List<AlertDialog> alertsOn(Activity activity) {
        List<AlertDialog> found = new ArrayList<>();
        // Walks each dialog's context down through ContextWrapper base contexts, because a
        // dialog's context is commonly a themed wrapper around the activity.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            // Stops at the activity itself, since an activity is also a ContextWrapper and the
            // walk would otherwise pass it.
            while (c instanceof ContextWrapper && c != activity) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (d instanceof AlertDialog && c == activity) {
                found.add((AlertDialog) d);
            }
        }
        return found;
    }

    @Test
    public void incomingMessageShowsTheRedirectDialogOnlyInFront() throws Exception {
        ActivityController<MainActivity> c = start();
        // The test broadcasts a local intent with action "myFunction" and title and message extras
        // to the activity.
        Intent push = new Intent("myFunction").putExtra("title", "มีผู้จองที่นั่ง").putExtra("message", "สมหญิง จองที่นั่งของท่าน");
        // Paused first: a broadcast that arrives while the activity is not in front must show no
        // dialog.
        c.pause();
        LocalBroadcastManager.getInstance(c.get()).sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(alertsOn(c.get()).isEmpty());

        c.resume();
        LocalBroadcastManager.getInstance(c.get()).sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only dialogs on this activity count, as alertsOn explains, and the first of them is the
        // redirect dialog.
        AlertDialog dialog = alertsOn(c.get()).get(0);
        assertTrue(dialog.isShowing());
        assertEquals("สมหญิง จองที่นั่งของท่าน", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("มีผู้จองที่นั่ง", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("แสดง", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button starts MainActivity again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void filterPopupOpensMainAndUpdatePromptOpensTheStore() throws Exception {
        MainActivity main = start().get();
        java.util.ArrayList<View> filter = new java.util.ArrayList<>();
        // The filter action is found by its content description, not by an id.
        main.findViewById(R.id.toolbar).findViewsWithText(filter, "ตัวกรอง", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        filter.get(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // The popup's content is either the ListView itself or a container whose first child is
        // the list.
        ListView menu = (ListView) (popup instanceof ListView ? popup : ((android.view.ViewGroup) popup).getChildAt(0));
        assertEquals(1, menu.getAdapter().getCount());
        menu.performItemClick(null, 0, 0);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // onUpdateNeeded is called directly with a store url, and its dialog's positive button
        // must open that url with ACTION_VIEW.
        main.onUpdateNeeded("https://play.google.com/store/apps/details?id=com.valleza.wanlanid");
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.valleza.wanlanid", store.getDataString());
    }
}
