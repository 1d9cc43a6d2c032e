/*
 * Loads the signed-in member's often-used routes, shows the one whose way matches the extra, and
 * sends the edited route back for that same way. The list fetched here is also stored in
 * OftenRouteUseManager, and a successful save clears it again before the screen closes. Both calls
 * are asynchronous; the save shows a blocking loading dialog that each callback branch dismisses.
 * Validation runs before any network call, so an incomplete form never reaches the server.
 */
package com.valleza.wanlanid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import at.favre.lib.armadillo.Armadillo;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.dao.OftenRouteUseWanlanidCollectionItemDao;
import com.valleza.wanlanid.dao.OftenRouteUseWanlanidItemDao;
import com.valleza.wanlanid.dao.UserRoleSettingWanlanidCollectionItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.OftenRouteUseManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits one often-used route, chosen by the "trip_select_way" extra ("1" or "2", "1" when
 * absent). A successful save closes the screen.
 */
public class EditUserTripOftenRouteUseWanlanidActivity extends HeaderActivity {
    private PambaMethod pambaMethod;

    private EditText fromEt;
    private EditText toEt;
    private EditText hourEt;
    private EditText minuteEt;

    private String memberUserID;
    /**
     * Both the header title and the update call use this value, so the screen saves the same way
     * it shows.
     */
    private String way;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_often_route);
        initCalligraphy();

        pambaMethod = new PambaMethod();

        // Any non-null value is used as given; only a missing extra falls back to "1".
        way = getIntent().getStringExtra("trip_select_way");
        if (way == null) {
            way = "1";
        }

        // The way fills the title's placeholder; for example way "2" puts "2" into the often-route
        // title.
        initHeader(getString(R.string.often_route_way_title, way));

        // Read once; a missing id becomes the empty string, which is still sent to both services.
        memberUserID = Armadillo.create(this, "Login").encryptionFingerprint(this).build()
                .getString("user_id", "");

        fromEt = findViewById(R.id.route_from_et);
        toEt = findViewById(R.id.route_to_et);
        hourEt = findViewById(R.id.route_hour_et);
        minuteEt = findViewById(R.id.route_minute_et);

        Button saveBtn = findViewById(R.id.route_save_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });

        // The held list may be another member's, so the signed-in member's routes are loaded each time.
        loadData();
    }

    private void loadData() {
        Call<OftenRouteUseWanlanidCollectionItemDao> call =
                HttpManager.getInstance().getTripOftenRouteUseWanlanidApiService().list(memberUserID);
        call.enqueue(new Callback<OftenRouteUseWanlanidCollectionItemDao>() {
            @Override
            public void onFailure(Call<OftenRouteUseWanlanidCollectionItemDao> call, Throwable t) {
                pambaMethod.showToast(t.toString());
            }

            @Override
            public void onResponse(Call<OftenRouteUseWanlanidCollectionItemDao> call, Response<OftenRouteUseWanlanidCollectionItemDao> response) {
                if (response.isSuccessful()) {
                    OftenRouteUseWanlanidCollectionItemDao dao = response.body();
                    // Any other status or a null body leaves the form empty, with no message.
                    if (dao != null && "success".equals(dao.getStatus())) {
                        // Replaces the manager's held list with this member's list before the form
                        // is filled.
                        OftenRouteUseManager.getInstance().setDao(dao);
                        showData(dao);
                    }
                } else {
                    try {
                        pambaMethod.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fills the form with this way's route; a way that is not set leaves the form empty.
     */
    private void showData(OftenRouteUseWanlanidCollectionItemDao dao) {
        // Null data returns early; an empty list simply matches nothing and leaves the form blank.
        if (dao.getData() == null) {
            return;
        }
        // The loop does not stop at the first match, so if two items share the way, the last one
        // fills the form.
        for (OftenRouteUseWanlanidItemDao item : dao.getData()) {
            if (way.equals(item.getWay())) {
                fromEt.setText(item.getFrom());
                toEt.setText(item.getTo());
                hourEt.setText(item.getGoH());
                minuteEt.setText(item.getGoM());
            }
        }
    }

    /**
     * Sends the form. Every field is required.
     */
    private void saveData() {
        // Hour and minute are sent as the trimmed text typed, for example "7" and "05".
        String from = fromEt.getText().toString().trim();
        String to = toEt.getText().toString().trim();
        String goH = hourEt.getText().toString().trim();
        String goM = minuteEt.getText().toString().trim();

        // Example: from "Home", to "Office", hour "7" and minute "" stops here with the alert and
        // no request.
        if (from.isEmpty() || to.isEmpty() || goH.isEmpty() || goM.isEmpty()) {
            pambaMethod.showToast(getResources().getString(R.string.often_route_required_alert));
            return;
        }
        // The user cannot dismiss it, so each callback branch dismisses it first.
        final SweetAlertDialog loadingDialog = pambaMethod.showLoadingWithNoDismiss(this, "Loading", "Upload Data...");

        Call<UserRoleSettingWanlanidCollectionItemDao> call = HttpManager.getInstance()
                .getEditUserTripOftenRouteUseApiService()
                .update(memberUserID, way, from, to, goH, goM);
        call.enqueue(new Callback<UserRoleSettingWanlanidCollectionItemDao>() {
            @Override
            public void onFailure(Call<UserRoleSettingWanlanidCollectionItemDao> call, Throwable t) {
                loadingDialog.dismiss();
                pambaMethod.showToast(t.toString());
            }

            @Override
            public void onResponse(Call<UserRoleSettingWanlanidCollectionItemDao> call, Response<UserRoleSettingWanlanidCollectionItemDao> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful()) {
                    UserRoleSettingWanlanidCollectionItemDao dao = response.body();
                    if (dao != null && "success".equals(dao.getStatus())) {
                        // The held list is now stale; the list screen loads it again on resume.
                        OftenRouteUseManager.getInstance().resetDao();
                        // Closes only on success; a failed save keeps the form and its entries for
                        // another try.
                        finish();
                    } else {
                        // A well-formed reply without "success" gets the generic save-failure
                        // text.
                        pambaMethod.showToast(getResources().getString(R.string.user_form_save_fail));
                    }
                } else {
                    try {
                        // An HTTP error status shows the raw error body as text; if reading it
                        // throws, the trace is only logged.
                        pambaMethod.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
