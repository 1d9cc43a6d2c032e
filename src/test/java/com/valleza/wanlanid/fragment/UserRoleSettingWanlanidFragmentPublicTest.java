/*
 * Robolectric tests that drive the role-setting screen through its role spinner and confirm
 * dialog, then check which activity it starts next and which role id the role-query service
 * reports for member "U1". open signs in, builds the activity with a firsttime_visit extra and
 * hands back the spinner once its list has loaded. confirm then picks a position, clicks the
 * screen's button and confirms the dialog. savedRole reads the stored role back through
 * HttpManager. Every test that uses confirm must call open first, because confirm reads the
 * activity kept in the field a.
 */
package com.valleza.wanlanid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.ShowTutorialWanlanidActivity;
import com.valleza.wanlanid.activity.UserCarDetailSettingWanlanidActivity;
import com.valleza.wanlanid.activity.UserRoleSettingWanlanidActivity;
import com.valleza.wanlanid.manager.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserRoleSettingWanlanidFragmentPublicTest extends AppTestBase {
    private UserRoleSettingWanlanidActivity a;

    /**
     * The spinner is returned only after idleUntil sees an adapter on it, so callers can read the
     * role list right away. Without that wait, getCount and getItem would run on a null adapter.
     */
    private Spinner open(String firsttimeVisit) throws Exception {
        signIn("EMP001", "pass1234");
        Intent intent = new Intent(app, UserRoleSettingWanlanidActivity.class).putExtra("firsttime_visit", firsttimeVisit);
        a = Robolectric.buildActivity(UserRoleSettingWanlanidActivity.class, intent).setup().get();
        Spinner spinner = a.findViewById(R.id.user_role_spinner);
        idleUntil(() -> spinner.getAdapter() != null);
        return spinner;
    }

    /** Picks the role at position, taps the button and confirms its dialog. */
    private void confirm(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idling the main looper runs the work queued by setSelection before the button is
        // clicked, so the click sees the new position.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.user_role_btn).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    /**
     * This reads only the first item of the reply's data, so an empty list throws. The test
     * assumes "U1" is the member signed in as EMP001.
     */
    private String savedRole() throws Exception {
        return HttpManager.getInstance().getGetUserRoleApiService().query("U1").execute().body().getData().get(0).getRole_id();
    }

    @Test
    public void firstVisitDriverRoleIsSavedAndOpensTheCarForm() throws Exception {
        Spinner spinner = open("1");
        // The test expects exactly two roles, in the order the service lists them, at positions 0
        // and 1.
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("คนขับ", spinner.getAdapter().getItem(0));
        assertEquals("ผู้โดยสาร", spinner.getAdapter().getItem(1));
        confirm(spinner, 0);
        Intent next = nextStarted();
        assertEquals(UserCarDetailSettingWanlanidActivity.class.getName(), next.getComponent().getClassName());
        // The firsttime_visit flag given to this screen is expected to be passed on unchanged to
        // the next one.
        assertEquals("1", next.getStringExtra("firsttime_visit"));
        // Position 0 is expected to save role id "1". The next test expects position 1 to save
        // "2".
        assertEquals("1", savedRole());
    }

    @Test
    public void firstVisitOtherRoleOpensTheTutorial() throws Exception {
        confirm(open("1"), 1);
        Intent next = nextStarted();
        assertEquals(ShowTutorialWanlanidActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("firsttime_visit"));
        assertEquals("2", savedRole());
    }

    @Test
    public void fromTheDrawerTheSavedRoleIsPreselectedAndAChangeIsSavedInPlace() throws Exception {
        Spinner spinner = open("0");
        // With firsttime_visit "0", the test expects the saved role to be preselected at position
        // 1 before it changes the role.
        idleUntil(() -> spinner.getSelectedItemPosition() == 1);
        confirm(spinner, 0);
        // The save is polled rather than checked once, because it completes through queued work.
        // savedRole's checked exception is wrapped because the condition lambda may not throw
        // Exception.
        idleUntil(() -> {
            try {
                return savedRole().equals("1");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        long settled = System.currentTimeMillis() + 300; // lets the app's own reply arrive too
        idleUntil(() -> System.currentTimeMillis() > settled);
        // Unlike a first visit, a change made from the drawer is expected to start no activity and
        // to leave the screen open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aRoleListArrivingAfterTheScreenIsClosedIsDropped() throws Exception {
        signIn("EMP001", "pass1234");
        Intent intent = new Intent(app, UserRoleSettingWanlanidActivity.class).putExtra("firsttime_visit", "1");
        // The whole lifecycle, from setup to destroy, runs inside holdReplies. The test makes no
        // assertion of its own, so any failure has to come from holdReplies or from an exception.
        holdReplies(() -> Robolectric.buildActivity(UserRoleSettingWanlanidActivity.class, intent).setup().pause().stop().destroy());
    }
}
