/*
 * Collects a seat offer's route, date, time, seat count, price, car type and remark, checks that
 * the required fields are filled, and posts them in one create call with the signed-in member's
 * id. The save button is disabled while the request runs and enabled again in both callbacks,
 * whether the server answers or the call fails. On a "success" status the screen shows a
 * confirmation and closes. Otherwise it stays open with the form intact and shows the server's
 * message, the generic failure text, or the raw HTTP error body.
 */
package com.valleza.wanlanid.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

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
 * Form for a new seat offer. Every field but the remark is required; the car type is sent as its
 * position in the spinner ("0" to "4").
 */
public class OfferSeatDetailSectionOneActivity extends HeaderActivity {
    private PambaMethod pambaMethod;

    private EditText fromEditText;
    private EditText toEditText;
    private EditText dateEditText;
    private EditText hourEditText;
    private EditText minuteEditText;
    private EditText seatsEditText;
    private EditText priceEditText;
    private Spinner carTypeSpinner;
    private EditText remarkEditText;
    /**
     * Kept as a field so the callbacks can enable it again.
     */
    private Button saveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_offer);
        initCalligraphy();

        pambaMethod = new PambaMethod();

        initHeader(getString(R.string.offers_create_offer_header_topic));

        fromEditText = findViewById(R.id.offer_from_et);
        toEditText = findViewById(R.id.offer_to_et);
        dateEditText = findViewById(R.id.offer_date_et);
        hourEditText = findViewById(R.id.offer_hour_et);
        minuteEditText = findViewById(R.id.offer_minute_et);
        seatsEditText = findViewById(R.id.offer_seats_et);
        priceEditText = findViewById(R.id.offer_price_et);
        carTypeSpinner = findViewById(R.id.offer_car_type_spinner);
        remarkEditText = findViewById(R.id.offer_remark_et);
        saveBtn = findViewById(R.id.offer_save_btn);

        // The label at position n is car_type_n, so the position is the type sent.
        String[] carTypes = new String[]{
                getResources().getString(R.string.car_type_0),
                getResources().getString(R.string.car_type_1),
                getResources().getString(R.string.car_type_2),
                getResources().getString(R.string.car_type_3),
                getResources().getString(R.string.car_type_4)};
        // The closed spinner uses the single-line item layout and the open list uses the dropdown
        // layout; the spinner starts at position 0, so type "0" is sent unless the member picks
        // another entry.
        ArrayAdapter<String> carTypeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, carTypes);
        carTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        carTypeSpinner.setAdapter(carTypeAdapter);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOffer();
            }
        });
    }

    private void saveOffer() {
        String from = fromEditText.getText().toString().trim();
        String to = toEditText.getText().toString().trim();
        String goDate = dateEditText.getText().toString().trim();
        String goH = hourEditText.getText().toString().trim();
        String goM = minuteEditText.getText().toString().trim();
        String seats = seatsEditText.getText().toString().trim();
        String price = priceEditText.getText().toString().trim();
        // The position is sent, not the label; for example the third entry sends "2".
        String type = String.valueOf(carTypeSpinner.getSelectedItemPosition());
        String remark = remarkEditText.getText().toString().trim();

        // Only emptiness is checked here, and the remark may be blank; for example seats "0"
        // passes and is sent as "0".
        if (from.equals("") || to.equals("") || goDate.equals("") || goH.equals("")
                || goM.equals("") || seats.equals("") || price.equals("")) {
            pambaMethod.showToast(getResources().getString(R.string.offers_form_required_alert));
            return;
        }

        // Read at save time from the same encrypted "Login" preferences as the other forms; an
        // absent id is sent as the empty string.
        SharedPreferences userData = Armadillo.create(this, "Login").encryptionFingerprint(this).build();
        String memberUserID = userData.getString("user_id", "");

        // Disabled while the request runs, so a double tap creates one offer.
        saveBtn.setEnabled(false);
        // Retrofit runs these callbacks on the Android main thread, so they can update the button
        // and show toasts directly.
        HttpManager.getInstance().getCreateOfferWanlanidApiService()
                .create(memberUserID, from, to, goDate, goH, goM, seats, price, type, remark)
                .enqueue(new Callback<UserRoleSettingWanlanidCollectionItemDao>() {
                    @Override
                    public void onResponse(Call<UserRoleSettingWanlanidCollectionItemDao> call, Response<UserRoleSettingWanlanidCollectionItemDao> response) {
                        // Enabled before the result is checked, so every reply leaves the button
                        // usable.
                        saveBtn.setEnabled(true);
                        if (response.isSuccessful()) {
                            UserRoleSettingWanlanidCollectionItemDao dao = response.body();
                            if (dao != null && "success".equals(dao.getStatus())) {
                                pambaMethod.showToast(getResources().getString(R.string.offers_create_offer_success_text));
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
