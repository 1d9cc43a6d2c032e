/*
 * Loads the signed-in member's profile into a details form as soon as the screen opens, and on
 * save sends the trimmed fields to the update service with the same user id. Both requests run
 * asynchronously through HttpManager. The load fills the fields only when the server reports
 * "success" with at least one item. The save shows a blocking loading dialog until a response or
 * failure arrives; on success it writes the new name and a completed-details flag into the same
 * encrypted "Login" preferences the id came from, then calls onDetailSaved(), which subclasses
 * override to choose where the screen goes next.
 */
package com.valleza.wanlanid.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import at.favre.lib.armadillo.Armadillo;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.dao.UserRoleSettingWanlanidCollectionItemDao;
import com.valleza.wanlanid.dao.ViewProfileCollectionItemDao;
import com.valleza.wanlanid.dao.ViewProfileItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Personal details form (forename, surname, e-mail, telephone, gender), prefilled from the
 * member's profile. After a successful save onDetailSaved() decides where to go; here it goes on
 * to the role setting, as on a first visit.
 */
public class AddNewUserStartDetailActivity extends HeaderActivity {
    /**
     * Used by both requests for toasts and the loading dialog.
     */
    private PambaMethod pambaMethod;

    private EditText forenameEt;
    private EditText surnameEt;
    private EditText emailEt;
    private EditText telEt;
    private RadioGroup genderRg;

    /**
     * Kept as a field because the save callback writes back into these preferences after the id
     * was read from them.
     */
    private SharedPreferences userData;
    /**
     * Read once in onCreate; an absent id becomes the empty string and is still sent to both
     * services.
     */
    private String memberUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_user_detail);
        initCalligraphy();

        pambaMethod = new PambaMethod();

        initHeader(getString(R.string.user_form_header));

        // The encrypted "Login" preferences, opened the same way in the other forms that read
        // user_id.
        userData = Armadillo.create(this, "Login").encryptionFingerprint(this).build();
        memberUserID = userData.getString("user_id", "");

        forenameEt = findViewById(R.id.user_forename_et);
        surnameEt = findViewById(R.id.user_surname_et);
        emailEt = findViewById(R.id.user_email_et);
        telEt = findViewById(R.id.user_tel_et);
        genderRg = findViewById(R.id.user_gender_rg);

        Button saveBtn = findViewById(R.id.user_detail_save_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });

        // Runs after every view is found, because the response callback writes straight into these
        // fields.
        loadData();
    }

    /**
     * Fills the form with the stored profile. A failed load leaves the form empty.
     */
    private void loadData() {
        Call<ViewProfileCollectionItemDao> call =
                HttpManager.getInstance().getViewProfileApiService().viewProfile(memberUserID);
        call.enqueue(new Callback<ViewProfileCollectionItemDao>() {
            @Override
            public void onFailure(Call<ViewProfileCollectionItemDao> call, Throwable t) {
                pambaMethod.showToast(t.toString());
            }

            @Override
            public void onResponse(Call<ViewProfileCollectionItemDao> call, Response<ViewProfileCollectionItemDao> response) {
                if (response.isSuccessful()) {
                    ViewProfileCollectionItemDao dao = response.body();
                    // Any other status, a null body or an empty list leaves the fields as they
                    // are, and no message is shown.
                    if (dao != null && "success".equals(dao.getStatus())
                            && dao.getData() != null && !dao.getData().isEmpty()) {
                        // Only the first profile item is used.
                        ViewProfileItemDao item = dao.getData().get(0);
                        forenameEt.setText(item.getForename());
                        surnameEt.setText(item.getSurname());
                        emailEt.setText(item.getEmail());
                        telEt.setText(item.getTel());
                        // Any gender other than female (any case) keeps "Male" checked.
                        genderRg.check("female".equalsIgnoreCase(item.getGender()) ?
                                R.id.user_gender_female_rb : R.id.user_gender_male_rb);
                    }
                } else {
                    try {
                        // An HTTP error status shows the raw error body text as the toast; if
                        // reading it throws, the trace is only logged.
                        pambaMethod.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the form. Forename, surname and telephone are required; the e-mail may be empty.
     */
    private void saveData() {
        // Final so the callback can store the exact values that were sent, not whatever is in the
        // fields when the response comes back.
        final String forename = forenameEt.getText().toString().trim();
        final String surname = surnameEt.getText().toString().trim();
        String email = emailEt.getText().toString().trim();
        String tel = telEt.getText().toString().trim();
        // The same values SignupFragment sends.
        String gender = (genderRg.getCheckedRadioButtonId() == R.id.user_gender_female_rb) ? "Female" : "Male";

        // Example: forename "Ann", surname "Lee" and telephone "   " trims to an empty telephone,
        // so only the alert shows and nothing is sent.
        if (forename.isEmpty() || surname.isEmpty() || tel.isEmpty()) {
            pambaMethod.showToast(getResources().getString(R.string.user_form_required_alert));
            return;
        }

        // The user cannot dismiss it, so each callback path dismisses it.
        final SweetAlertDialog loadingDialog = pambaMethod.showLoadingWithNoDismiss(this, "Loading", "Upload Data...");

        Call<UserRoleSettingWanlanidCollectionItemDao> call = HttpManager.getInstance()
                .getAddNewUserDetailWanlanidApiService()
                .update(memberUserID, forename, surname, email, tel, gender);
        call.enqueue(new Callback<UserRoleSettingWanlanidCollectionItemDao>() {
            @Override
            public void onFailure(Call<UserRoleSettingWanlanidCollectionItemDao> call, Throwable t) {
                loadingDialog.dismiss();
                pambaMethod.showToast(t.toString());
            }

            @Override
            public void onResponse(Call<UserRoleSettingWanlanidCollectionItemDao> call, Response<UserRoleSettingWanlanidCollectionItemDao> response) {
                // Dismissed before the result is checked, so it closes on success and on error
                // replies alike.
                loadingDialog.dismiss();
                if (response.isSuccessful()) {
                    UserRoleSettingWanlanidCollectionItemDao dao = response.body();
                    if (dao != null && "success".equals(dao.getStatus())) {
                        // The stored name follows the new details, and check_detail "1" keeps
                        // the next start from coming back to this form.
                        userData.edit()
                                .putString("forename", forename)
                                .putString("surname", surname)
                                .putString("check_detail", "1")
                                .apply();
                        // Called after apply(), so whatever screen comes next reads the new name
                        // and flag from the preferences.
                        onDetailSaved();
                    } else {
                        // A well-formed reply without "success" gets the generic save-failure
                        // text.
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
     * Runs after a successful save: opens the role setting. LoginFragment starts this screen
     * without extras, which counts as a first visit ("1").
     */
    protected void onDetailSaved() {
        // An existing value is passed on unchanged; for example "0" stays "0", and only a missing
        // extra becomes "1".
        String firsttimeVisit = getIntent().getStringExtra("firsttime_visit");
        Intent intent = new Intent(this, UserRoleSettingWanlanidActivity.class);
        intent.putExtra("firsttime_visit", firsttimeVisit == null ? "1" : firsttimeVisit);
        startActivity(intent);
    }
}
