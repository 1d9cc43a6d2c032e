/*
 * Collects a seat request's route, date, time and optional remark, rejects the save when any
 * required field is empty, and posts the values with the signed-in member's id in one create call.
 * The save button stays disabled from sending until either callback runs. A "success" status shows
 * a confirmation and closes the screen; otherwise the form stays as entered and a message explains
 * why.
 */
package com.valleza.wanlanid.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import at.favre.lib.armadillo.Armadillo;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.dao.UserRoleSettingWanlanidCollectionItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form for a new seat request. Every field but the remark is required.
 */
public class RequestSeatFormActivity extends HeaderActivity {
    private PambaMethod pambaMethod;

    private EditText fromEditText;
    private EditText toEditText;
    private EditText dateEditText;
    private EditText hourEditText;
    private EditText minuteEditText;
    private EditText remarkEditText;
    /**
     * Kept as a field because both callbacks enable it again.
     */
    private Button saveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_request);
        initCalligraphy();

        pambaMethod = new PambaMethod();

        initHeader(getString(R.string.offers_create_request_header_topic));

        fromEditText = findViewById(R.id.request_from_et);
        toEditText = findViewById(R.id.request_to_et);
        dateEditText = findViewById(R.id.request_date_et);
        hourEditText = findViewById(R.id.request_hour_et);
        minuteEditText = findViewById(R.id.request_minute_et);
        remarkEditText = findViewById(R.id.request_remark_et);
        saveBtn = findViewById(R.id.request_save_btn);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRequest();
            }
        });
    }

    private void saveRequest() {
        String from = fromEditText.getText().toString().trim();
        String to = toEditText.getText().toString().trim();
        String goDate = dateEditText.getText().toString().trim();
        String goH = hourEditText.getText().toString().trim();
        String goM = minuteEditText.getText().toString().trim();
        // The remark may be empty and is then sent as an empty string.
        String remark = remarkEditText.getText().toString().trim();

        // Example: date "" with every other field filled stops here with the alert and no request.
        if (from.equals("") || to.equals("") || goDate.equals("") || goH.equals("") || goM.equals("")) {
            pambaMethod.showToast(getResources().getString(R.string.offers_form_required_alert));
            return;
        }

        // Opened at save time from the same encrypted "Login" preferences as the other forms; an
        // absent id is sent as the empty string.
        SharedPreferences userData = Armadillo.create(this, "Login").encryptionFingerprint(this).build();
        String memberUserID = userData.getString("user_id", "");

        // Disabled while the request runs, so a double tap creates one request.
        saveBtn.setEnabled(false);
        // Retrofit runs these callbacks on the Android main thread, so they update the button and
        // show toasts directly.
        HttpManager.getInstance().getCreateRequestApiService()
                .create(memberUserID, from, to, goDate, goH, goM, remark)
                .enqueue(new Callback<UserRoleSettingWanlanidCollectionItemDao>() {
                    @Override
                    public void onResponse(Call<UserRoleSettingWanlanidCollectionItemDao> call, Response<UserRoleSettingWanlanidCollectionItemDao> response) {
                        // Enabled before the result is checked, so every reply leaves the button
                        // usable.
                        saveBtn.setEnabled(true);
                        if (response.isSuccessful()) {
                            UserRoleSettingWanlanidCollectionItemDao dao = response.body();
                            if (dao != null && "success".equals(dao.getStatus())) {
                                pambaMethod.showToast(getResources().getString(R.string.offers_create_request_success_text));
                                // Closes only after a confirmed success; every other path keeps
                                // the entered values.
                                finish();
                            } else {
                                // The server's reason, when it gives one.
                                pambaMethod.showToast(dao != null && dao.getData() != null && !dao.getData().equals("")
                                        ? dao.getData()
                                        : getResources().getString(R.string.offers_save_fail_text));
                            }
                        } else {
                            try {
                                // An HTTP error status shows the raw error body as text; if
                                // reading it throws, the trace is only logged.
                                pambaMethod.showToast(response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserRoleSettingWanlanidCollectionItemDao> call, Throwable t) {
                        // On a network or conversion failure the exception's text is shown and the
                        // form stays for another try.
                        saveBtn.setEnabled(true);
                        pambaMethod.showToast(t.toString());
                    }
                });
    }
}
