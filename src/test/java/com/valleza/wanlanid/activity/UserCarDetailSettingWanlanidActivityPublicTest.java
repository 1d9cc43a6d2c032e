/*
 * Tests the car detail forms. On a first visit, the settings form saves the car and starts the
 * tutorial with firsttime_visit "1", and the saved values are read back through the profile API.
 * From the account screen, the edit form is prefilled with the stored car and refuses a save with
 * an empty field. After a good save it finishes without starting anything, and the restarted
 * account screen shows the new car. The fill helper sets the four car fields in brand, model,
 * colour, plate order.
 */
package com.valleza.wanlanid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.dao.ViewProfileCarDetailItemDao;
import com.valleza.wanlanid.manager.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCarDetailSettingWanlanidActivityPublicTest extends AppTestBase {

    /**
     * The settings and edit forms share these four field ids, so one helper fills either form.
     */
    private static void fill(Activity a, String brand, String model, String color, String plateNo) {
        ((EditText) a.findViewById(R.id.car_brand_et)).setText(brand);
        ((EditText) a.findViewById(R.id.car_model_et)).setText(model);
        ((EditText) a.findViewById(R.id.car_color_et)).setText(color);
        ((EditText) a.findViewById(R.id.car_plate_no_et)).setText(plateNo);
    }

    @Test
    public void firstVisitSavesTheCarAndOpensTheTutorial() throws Exception {
        signIn("EMP001", "pass1234");
        Intent intent = new Intent(app, UserCarDetailSettingWanlanidActivity.class).putExtra("firsttime_visit", "1");
        UserCarDetailSettingWanlanidActivity a = Robolectric.buildActivity(UserCarDetailSettingWanlanidActivity.class, intent).setup().get();
        fill(a, "Toyota", "Vios", "ขาว", "กข 1234");
        a.findViewById(R.id.car_detail_save_btn).performClick();
        Intent next = nextStarted();
        assertEquals(ShowTutorialWanlanidActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("firsttime_visit"));
        // Takes the first car of the first profile entry for U1, so one stored car is enough to
        // match.
        ViewProfileCarDetailItemDao car = HttpManager.getInstance().getViewProfileApiService().viewProfile("U1")
                .execute().body().getData().get(0).getCarDetail().get(0);
        assertEquals("Toyota", car.getBrand());
        assertEquals("กข 1234", car.getPlateNo());
    }

    @Test
    public void fromTheAccountScreenTheCarIsPrefilledRefusedWhenEmptyAndShownAfterSaving() throws Exception {
        signIn("EMP001", "pass1234");
        // A car is stored through the API before the account screen opens, so both the account
        // screen and the edit form have values to show.
        HttpManager.getInstance().getUserCarDetailSettingWanlanidApiService().update("U1", "Honda", "City", "ดำ", "ขค 99").execute();
        Intent drawer = new Intent(app, UserAccountDetailActivity.class).putExtra("userAccountId", "").putExtra("edit", "0");
        ActivityController<UserAccountDetailActivity> account = Robolectric.buildActivity(UserAccountDetailActivity.class, drawer).setup();
        idleUntil(() -> text(account.get(), R.id.car_brand_detail_tv).equals("Honda"));
        account.get().findViewById(R.id.edit_car_detail_btn).performClick();
        Intent edit = nextStarted();
        assertEquals(EditUserCarDetailWanlanidActivity.class.getName(), edit.getComponent().getClassName());
        // The account screen is paused and stopped but not destroyed, so the same instance can be
        // restarted after the edit form closes.
        account.pause().stop();

        EditUserCarDetailWanlanidActivity e = Robolectric.buildActivity(EditUserCarDetailWanlanidActivity.class, edit).setup().get();
        idleUntil(() -> text(e, R.id.car_plate_no_et).equals("ขค 99"));
        assertEquals("City", text(e, R.id.car_model_et));
        ((EditText) e.findViewById(R.id.car_color_et)).setText("");
        e.findViewById(R.id.car_detail_save_btn).performClick();
        assertEquals(app.getString(R.string.car_form_required_alert), ShadowToast.getTextOfLatestToast());

        fill(e, "Mazda", "2", "แดง", "งจ 7");
        e.findViewById(R.id.car_detail_save_btn).performClick();
        idleUntil(e::isFinishing);
        // Saving from the edit form only finishes it; no next screen is started, unlike the
        // first-visit path.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Restart and resume bring the account screen back to the front. Its car fields then
        // change to the values just saved.
        account.restart().resume();
        idleUntil(() -> text(account.get(), R.id.car_brand_detail_tv).equals("Mazda"));
        assertEquals("แดง", text(account.get(), R.id.car_color_detail_tv));
        assertEquals("งจ 7", text(account.get(), R.id.car_license_detail_tv));
    }
}
