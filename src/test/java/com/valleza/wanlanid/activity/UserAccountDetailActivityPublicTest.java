/*
 * Checks the account screen in its two uses. Opened from the main screen's drawer for the
 * signed-in member, it shows profile, counts and car fields, with edit buttons and no message
 * button. Opened from another member's picture on an offer, it shows that member with the message
 * button and no edit buttons. Offers, requests and car details are created through the API
 * services before any screen is built, and a third test destroys the screen inside holdReplies.
 */
package com.valleza.wanlanid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.manager.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAccountDetailActivityPublicTest extends AppTestBase {

    @Test
    public void myAccountFromDrawerShowsProfileAndOpensEdits() throws Exception {
        String u1 = signIn("EMP001", "pass1234");
        HttpManager http = HttpManager.getInstance();
        // One offer and one request for U1, plus a car, so the offer and request counts below read
        // 1 and every car field is filled.
        http.getCreateOfferWanlanidApiService().create(u1, "สยาม", "สีลม", "2030-01-15", "7", "30", "3", "40", "1", "").execute();
        http.getCreateRequestApiService().create(u1, "บางนา", "อโศก", "2030-01-16", "8", "0", "").execute();
        http.getUserCarDetailSettingWanlanidApiService().update(u1, "Toyota", "Yaris", "ขาว", "กข 1234").execute();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpandableListView menu = main.findViewById(R.id.account_detail_listview);
        // performItemClick needs a laid-out child view, so the group is expanded and its items
        // populated before the click. The child at index 1 is the entry that starts the account
        // screen.
        menu.expandGroup(0);
        shadowOf(menu).populateItems();
        menu.performItemClick(menu.getChildAt(1), 1, 0);
        Intent open = nextStarted();
        assertEquals(UserAccountDetailActivity.class.getName(), open.getComponent().getClassName());

        UserAccountDetailActivity account = Robolectric.buildActivity(UserAccountDetailActivity.class, open).setup().get();
        // The profile arrives after setup, so the name is waited for before the other fields are
        // read.
        idleUntil(() -> text(account, R.id.user_name_tv).equals("สมชาย ใจดี"));
        assertEquals("15", text(account, R.id.xp_point_detail_tv));
        assertEquals("0", text(account, R.id.rp_point_detail_tv));
        assertEquals("1", text(account, R.id.offer_seat_detail_tv));
        assertEquals("1", text(account, R.id.request_seat_detail_tv));
        assertEquals("ชาย", text(account, R.id.user_personnal_detail_tv));
        assertEquals("Toyota", text(account, R.id.car_brand_detail_tv));
        assertEquals("Yaris", text(account, R.id.car_type_detail_tv));
        assertEquals("ขาว", text(account, R.id.car_color_detail_tv));
        assertEquals("กข 1234", text(account, R.id.car_license_detail_tv));
        // On the member's own account the message button is hidden.
        assertEquals(View.GONE, account.findViewById(R.id.message_to_user_btn).getVisibility());

        account.findViewById(R.id.edit_user_detail_btn).performClick();
        assertEquals(EditUserDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        account.findViewById(R.id.edit_car_detail_btn).performClick();
        assertEquals(EditUserCarDetailWanlanidActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Back finishes the screen.
        account.onBackPressed();
        assertTrue(account.isFinishing());
    }

    @Test
    public void posterPictureOpensTheirAccountWithMessageButton() throws Exception {
        String u2 = signIn("EMP002", "pass5678");
        HttpManager.getInstance().getCreateOfferWanlanidApiService()
                .create(u2, "สยาม", "สีลม", "2030-01-15", "7", "30", "3", "40", "1", "").execute();
        signIn("EMP001", "pass1234");

        // Trip 1 is the offer U2 just created. The poster's name is waited for because a picture
        // tap made before the request loads opens nothing.
        OfferDetailActivity offer = Robolectric.buildActivity(OfferDetailActivity.class,
                new Intent(app, OfferDetailActivity.class).putExtra("tripID", "1")).setup().get();
        idleUntil(() -> text(offer, R.id.user_name_textview).contains("สมหญิง"));
        offer.findViewById(R.id.user_image).performClick();
        Intent open = nextStarted();
        // The tap passes the poster's id as userAccountId.
        assertEquals(u2, open.getStringExtra("userAccountId"));

        UserAccountDetailActivity account = Robolectric.buildActivity(UserAccountDetailActivity.class, open).setup().get();
        idleUntil(() -> text(account, R.id.user_name_tv).equals("สมหญิง รักงาน"));
        assertEquals("หญิง", text(account, R.id.user_personnal_detail_tv));
        assertEquals("1", text(account, R.id.offer_seat_detail_tv));
        assertEquals("10", text(account, R.id.xp_point_detail_tv));
        // When viewing someone else, both edit buttons are hidden.
        assertEquals(View.GONE, account.findViewById(R.id.edit_user_detail_btn).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.edit_car_detail_btn).getVisibility());

        account.findViewById(R.id.message_to_user_btn).performClick();
        Intent chat = nextStarted();
        assertEquals(ChatBoxActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(u2, chat.getStringExtra("contactEmail"));
        // The home item, the action bar's up arrow, finishes the screen just as back does.
        shadowOf(account).clickMenuItem(android.R.id.home);
        assertTrue(account.isFinishing());
    }

    @Test
    public void aProfileArrivingAfterTheScreenIsClosedIsDropped() throws Exception {
        signIn("EMP001", "pass1234");
        // An empty userAccountId with edit "0" is the same pair of extras the car settings test
        // uses for its drawer intent.
        Intent intent = new Intent(app, UserAccountDetailActivity.class).putExtra("userAccountId", "").putExtra("edit", "0");
        holdReplies(() -> Robolectric.buildActivity(UserAccountDetailActivity.class, intent).setup().pause().stop().destroy());
    }
}
