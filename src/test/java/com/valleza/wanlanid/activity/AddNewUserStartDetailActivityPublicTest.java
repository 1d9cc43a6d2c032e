/*
 * Tests the member-details form, in both its first-visit and edit modes, against the running
 * backend. Each test signs in and opens the form, then waits until the profile reply has filled
 * it. It edits fields and saves. It then checks the screen opened next, the toast, the
 * check_detail flag in the login store, and the profile as read back through the app's own
 * ViewProfileApiService.
 */
package com.valleza.wanlanid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.dao.ViewProfileItemDao;
import com.valleza.wanlanid.manager.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddNewUserStartDetailActivityPublicTest extends AppTestBase {

    /**
     * Generic over the form class so that EditUserDetailActivity, a subclass, goes through the
     * same setup. A non-empty forename field shows that the profile reply has reached the form.
     */
    private static <T extends AddNewUserStartDetailActivity> T prefilled(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idleUntil(() -> text(a, R.id.user_forename_et).length() > 0);
        return a;
    }

    private static ViewProfileItemDao profile(String userId) throws Exception {
        // Reads the server's copy with a blocking Retrofit call and takes the first data item, so
        // each check is independent of what the form shows.
        return HttpManager.getInstance().getViewProfileApiService().viewProfile(userId).execute().body().getData().get(0);
    }

    @Test
    public void firstVisitSavesTheDetailsAndOpensTheRoleSetting() throws Exception {
        signIn("EMP001", "pass1234");
        Intent intent = new Intent(app, AddNewUserStartDetailActivity.class).putExtra("firsttime_visit", "1");
        AddNewUserStartDetailActivity a = prefilled(AddNewUserStartDetailActivity.class, intent);
        assertEquals("ใจดี", text(a, R.id.user_surname_et));
        assertEquals("somchai@example.com", text(a, R.id.user_email_et));
        assertEquals("0811111111", text(a, R.id.user_tel_et));

        ((EditText) a.findViewById(R.id.user_tel_et)).setText("0899999999");
        ((RadioButton) a.findViewById(R.id.user_gender_female_rb)).setChecked(true);
        a.findViewById(R.id.user_detail_save_btn).performClick();
        // A first-visit save opens the role-setting screen and passes the "1" flag on.
        Intent next = nextStarted();
        assertEquals(UserRoleSettingWanlanidActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("firsttime_visit"));
        assertEquals("0899999999", profile("U1").getTel());
        assertEquals("female", profile("U1").getGender());
        // After the save the login store records the details as done.
        assertEquals("1", loginStore().getString("check_detail", ""));
    }

    @Test
    public void anEmptyRequiredFieldIsRefusedAndNoExtrasCountAsAFirstVisit() throws Exception {
        signIn("EMP002", "pass5678");
        // No extras at all; the save below must still act as a first visit and pass "1" on.
        AddNewUserStartDetailActivity a = prefilled(AddNewUserStartDetailActivity.class,
                new Intent(app, AddNewUserStartDetailActivity.class));
        assertTrue(((RadioButton) a.findViewById(R.id.user_gender_female_rb)).isChecked());
        ((EditText) a.findViewById(R.id.user_surname_et)).setText(" ");
        a.findViewById(R.id.user_detail_save_btn).performClick();
        assertEquals(app.getString(R.string.user_form_required_alert), ShadowToast.getTextOfLatestToast());
        // A refused save neither opens a screen nor changes the server's surname, which is checked
        // next.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("รักงาน", profile("U2").getSurname());

        ((EditText) a.findViewById(R.id.user_surname_et)).setText("รักดี");
        a.findViewById(R.id.user_detail_save_btn).performClick();
        assertEquals("1", nextStarted().getStringExtra("firsttime_visit"));
        assertEquals("รักดี", profile("U2").getSurname());
    }

    @Test
    public void editFromTheAccountScreenClosesAndTheAccountShowsTheNewName() throws Exception {
        signIn("EMP001", "pass1234");
        // The extras the account screen expects: an empty userAccountId and edit "0".
        Intent drawer = new Intent(app, UserAccountDetailActivity.class).putExtra("userAccountId", "").putExtra("edit", "0");
        ActivityController<UserAccountDetailActivity> account = Robolectric.buildActivity(UserAccountDetailActivity.class, drawer).setup();
        idleUntil(() -> text(account.get(), R.id.user_name_tv).equals("สมชาย ใจดี"));
        // The gender text before the edit, to compare with the one after it.
        assertEquals("ชาย", text(account.get(), R.id.user_personnal_detail_tv));
        account.get().findViewById(R.id.edit_user_detail_btn).performClick();
        Intent edit = nextStarted();
        assertEquals(EditUserDetailActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("0", edit.getStringExtra("firsttime_visit"));
        // Stopping the account screen lets restart().resume() below run it through its restart
        // path, as returning from the edit screen would.
        account.pause().stop();

        EditUserDetailActivity e = prefilled(EditUserDetailActivity.class, edit);
        ((EditText) e.findViewById(R.id.user_forename_et)).setText("สมศักดิ์");
        ((RadioButton) e.findViewById(R.id.user_gender_female_rb)).setChecked(true);
        e.findViewById(R.id.user_detail_save_btn).performClick();
        // In edit mode the save finishes the form instead of opening another screen.
        idleUntil(e::isFinishing);
        assertNull(shadowOf(app).getNextStartedActivity());

        account.restart().resume();
        // The name text joins forename and surname with one space.
        idleUntil(() -> text(account.get(), R.id.user_name_tv).equals("สมศักดิ์ ใจดี"));
        assertEquals("หญิง", text(account.get(), R.id.user_personnal_detail_tv));
    }
}
