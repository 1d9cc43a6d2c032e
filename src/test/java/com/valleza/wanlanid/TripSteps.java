package com.valleza.wanlanid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valleza.wanlanid.activity.OfferDetailActivity;
import com.valleza.wanlanid.activity.OfferSeatDetailSectionOneActivity;
import com.valleza.wanlanid.activity.RequestSeatFormActivity;
import com.valleza.wanlanid.activity.ShowMemberOfferListActivity;
import com.valleza.wanlanid.manager.OfferListManager;
import com.valleza.wanlanid.manager.RequestListManager;
import com.valleza.wanlanid.manager.ShowMemberOfferListManager;
import com.valleza.wanlanid.manager.ShowMemberRequestListManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps of the trip tests, through the app's own screens as the signed-in member. */
public final class TripSteps {
    private TripSteps() {
    }

    /** The main lists' shared stores outlive a test; a test with the main screen starts with none. */
    public static void forgetLists() {
        OfferListManager.getInstance().setDao(null);
        RequestListManager.getInstance().setDao(null);
    }

    /** The next screen the app started, which must be that one. */
    public static Intent opened(Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        AppTestBase.idleUntil(() ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Starts the next screen the app started, which must be that one, as the system would. */
    public static <T extends Activity> T next(Class<T> screen) {
        return Robolectric.buildActivity(screen, opened(screen)).setup().get();
    }

    /** ids and texts in pairs. */
    public static void fill(Activity activity, Object... idAndText) {
        for (int i = 0; i < idAndText.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idAndText[i])).setText((String) idAndText[i + 1]);
        }
    }

    /** The texts of those views under root (a view or a screen), joined by spaces. */
    public static String texts(Object root, int... ids) {
        View v = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(b.length() == 0 ? "" : " ").append(((TextView) v.findViewById(id)).getText());
        }
        return b.toString();
    }

    /** My offers' or My reservations' list, once it shows that many rows of a fresh reply. */
    public static ListView rows(Class<? extends Activity> screen, int count) {
        if (screen == ShowMemberOfferListActivity.class) {
            ShowMemberOfferListManager.getInstance().setDao(null);
        } else {
            ShowMemberRequestListManager.getInstance().setDao(null);
        }
        ListView list = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.listView);
        AppTestBase.idleUntil(() -> list.getChildCount() == count);
        return list;
    }

    /** Waits until a list screen says it found nothing. */
    public static void notFound(Class<? extends Activity> screen) {
        View text = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.not_found_alert_tv);
        AppTestBase.idleUntil(() -> text.getVisibility() == View.VISIBLE);
    }

    /** The list of the main screen's tab that shows that fragment, once it shows that many rows. */
    public static ListView tab(FragmentActivity main, Class<? extends Fragment> page, int count) {
        ListView[] list = new ListView[1];
        AppTestBase.idleUntil(() -> {
            Fragment home = main.getSupportFragmentManager().getFragments().get(0);
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f)) {
                    list[0] = f.getView().findViewById(R.id.listView);
                }
            }
            return list[0] != null && list[0].getChildCount() == count;
        });
        return list[0];
    }

    public static void offer(String from, String to, String seats) {
        Activity form = Robolectric.buildActivity(OfferSeatDetailSectionOneActivity.class).setup().get();
        fill(form, R.id.offer_from_et, from, R.id.offer_to_et, to, R.id.offer_date_et, "2027-01-15",
                R.id.offer_hour_et, "07", R.id.offer_minute_et, "30", R.id.offer_seats_et, seats,
                R.id.offer_price_et, "120");
        ((Spinner) form.findViewById(R.id.offer_car_type_spinner)).setSelection(3);
        form.findViewById(R.id.offer_save_btn).performClick();
        AppTestBase.idleUntil(form::isFinishing);
    }

    /** Reserves a seat on the offer through its detail screen. */
    public static void reserve(String tripId) {
        Activity detail = Robolectric.buildActivity(OfferDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfferDetailActivity.class).putExtra("tripID", tripId)).setup().get();
        View reserve = detail.findViewById(R.id.offer_reserve_button);
        AppTestBase.idleUntil(() -> reserve.getVisibility() == View.VISIBLE);
        reserve.performClick();
        AppTestBase.idleUntilToast(detail.getString(R.string.offers_reserve_success_text));
    }

    public static void request(String from, String to, String remark) {
        Activity form = Robolectric.buildActivity(RequestSeatFormActivity.class).setup().get();
        fill(form, R.id.request_from_et, from, R.id.request_to_et, to, R.id.request_date_et, "2027-02-01",
                R.id.request_hour_et, "08", R.id.request_minute_et, "15", R.id.request_remark_et, remark);
        form.findViewById(R.id.request_save_btn).performClick();
        AppTestBase.idleUntil(form::isFinishing);
    }
}
