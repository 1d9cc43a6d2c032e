/*
 * Lets a member view and change the car stored on their profile. onCreate reads the member id from
 * the encrypted "Login" store and the first-visit flag from the intent, binds the four fields and
 * starts loadData, which asks the view-profile service and fills the fields from the first car in
 * the reply. The save button runs saveData, which trims and checks the fields, shows a loading
 * dialog and sends them to the car-detail update service. Only a reply whose status is "success"
 * reaches onCarSaved. Both requests are asynchronous and use memberUserID, so onCreate sets it
 * before either can be sent.
 */
package com.valleza.wanlanid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import at.favre.lib.armadillo.Armadillo;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.dao.UserCarDetailWanlanidCollectionItemDao;
import com.valleza.wanlanid.dao.ViewProfileCarDetailItemDao;
import com.valleza.wanlanid.dao.ViewProfileCollectionItemDao;
import com.valleza.wanlanid.dao.ViewProfileItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Car details form (brand, model, colour, plate number), prefilled from the member's first car.
 * After a successful save onCarSaved() decides where to go.
 */
public class UserCarDetailSettingWanlanidActivity extends HeaderActivity {
    /**
     * Toast and loading-dialog helper, created in onCreate before any request or click can use it.
     */
    private PambaMethod pambaMethod;

    /**
     * Written by loadData's reply and read by saveData; their order matches the update call's
     * arguments after the member id.
     */
    private EditText brandEt;
    private EditText modelEt;
    private EditText colorEt;
    private EditText plateNoEt;

    /**
     * Empty string when the store has no "user_id"; that empty id is then sent to both services.
     */
    private String memberUserID;
    /**
     * Any value other than "0", also a missing extra, is a first visit.
     */
    private String firsttimeVisit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_car_detail);
        initCalligraphy();

        pambaMethod = new PambaMethod();

        initHeader(getString(R.string.car_form_header));

        // Armadillo opens encrypted preferences tied to this device's fingerprint, so the id is
        // found only if it was saved under the same preferences name and key.
        memberUserID = Armadillo.create(this, "Login").encryptionFingerprint(this).build()
                .getString("user_id", "");
        firsttimeVisit = getIntent().getStringExtra("firsttime_visit");
        // The "1" default keeps onCarSaved's equals call off null.
        if (firsttimeVisit == null) {
            firsttimeVisit = "1";
        }

        brandEt = findViewById(R.id.car_brand_et);
        modelEt = findViewById(R.id.car_model_et);
        colorEt = findViewById(R.id.car_color_et);
        plateNoEt = findViewById(R.id.car_plate_no_et);

        Button saveBtn = findViewById(R.id.car_detail_save_btn);
        // The listener only starts the save; all checks happen in saveData, so a tap with an empty
        // field sends nothing.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });

        // The reply arrives later and calls setText on each field, so anything typed before it
        // comes back is overwritten by the stored car.
        loadData();
    }

    /**
     * Fills the form with the member's first car, when the profile has one.
     */
    private void loadData() {
        Call<ViewProfileCollectionItemDao> call =
                HttpManager.getInstance().getViewProfileApiService().viewProfile(memberUserID);
        call.enqueue(new Callback<ViewProfileCollectionItemDao>() {
            @Override
            public void onFailure(Call<ViewProfileCollectionItemDao> call, Throwable t) {
                // The throwable's text is shown as a toast and the form stays as it was.
                pambaMethod.showToast(t.toString());
            }

            @Override
            public void onResponse(Call<ViewProfileCollectionItemDao> call, Response<ViewProfileCollectionItemDao> response) {
                if (response.isSuccessful()) {
                    ViewProfileCollectionItemDao dao = response.body();
                    // These checks guard the get(0) calls below: a null body, any status other
                    // than "success" or an empty data list leaves the form unchanged without a
                    // message.
                    if (dao != null && "success".equals(dao.getStatus())
                            && dao.getData() != null && !dao.getData().isEmpty()) {
                        ViewProfileItemDao item = dao.getData().get(0);
                        // A profile with no car leaves the fields blank, so the user can enter a
                        // first car.
                        if (item.getCarDetail() != null && !item.getCarDetail().isEmpty()) {
                            ViewProfileCarDetailItemDao car = item.getCarDetail().get(0);
                            brandEt.setText(car.getBrand());
                            modelEt.setText(car.getModel());
                            colorEt.setText(car.getColor());
                            plateNoEt.setText(car.getPlateNo());
                        }
                    }
                } else {
                    try {
                        // errorBody().string() reads the body and can throw IOException, which is
                        // only logged.
                        pambaMethod.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the form. Every field is required.
     */
    private void saveData() {
        // The trimmed values are both checked and sent, so input of spaces alone counts as empty
        // and surrounding spaces are never stored.
        String brand = brandEt.getText().toString().trim();
        String model = modelEt.getText().toString().trim();
        String color = colorEt.getText().toString().trim();
        String plateNo = plateNoEt.getText().toString().trim();

        // Example: brand "Honda", model "   ", colour "White", plate "AB 123": model trims to "",
        // so a toast shows and neither the dialog nor the request starts.
        if (brand.isEmpty() || model.isEmpty() || color.isEmpty() || plateNo.isEmpty()) {
            pambaMethod.showToast(getResources().getString(R.string.car_form_required_alert));
            return;
        }

        // Opened only after the checks pass and dismissed at the start of both callbacks, so it
        // closes however the call ends.
        final SweetAlertDialog loadingDialog = pambaMethod.showLoadingWithNoDismiss(this, "Loading", "Upload Data...");

        Call<UserCarDetailWanlanidCollectionItemDao> call = HttpManager.getInstance()
                .getUserCarDetailSettingWanlanidApiService()
                .update(memberUserID, brand, model, color, plateNo);
        call.enqueue(new Callback<UserCarDetailWanlanidCollectionItemDao>() {
            @Override
            public void onFailure(Call<UserCarDetailWanlanidCollectionItemDao> call, Throwable t) {
                loadingDialog.dismiss();
                pambaMethod.showToast(t.toString());
            }

            @Override
            public void onResponse(Call<UserCarDetailWanlanidCollectionItemDao> call, Response<UserCarDetailWanlanidCollectionItemDao> response) {
                // Dismissed before any branch, so a failed status or an HTTP error does not leave
                // the dialog up.
                loadingDialog.dismiss();
                if (response.isSuccessful()) {
                    UserCarDetailWanlanidCollectionItemDao dao = response.body();
                    // A 2xx reply with an empty body or a status other than "success" counts as a
                    // failed save.
                    if (dao != null && "success".equals(dao.getStatus())) {
                        onCarSaved();
                    } else {
                        pambaMethod.showToast(getResources().getString(R.string.user_form_save_fail));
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
     * Runs after a successful save: a first visit goes on to the tutorial, otherwise the screen
     * closes.
     */
    protected void onCarSaved() {
        // Example: extra "0" finishes this screen; a missing extra (now "1") starts the tutorial
        // with "1". In that branch this screen is not finished, so back returns to the form.
        if (!firsttimeVisit.equals("0")) {
            Intent intent = new Intent(this, ShowTutorialWanlanidActivity.class);
            intent.putExtra("firsttime_visit", firsttimeVisit);
            startActivity(intent);
        } else {
            finish();
        }
    }
}
