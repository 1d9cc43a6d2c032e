/*
 * Lists the member's two often-used routes and opens the edit screen for either. onCreate reads
 * the member id from the encrypted "Login" store, labels both rows and sends their clicks to
 * openEdit with the way "1" or "2". onResume calls loadData, which requests the route list, stores
 * a "success" reply in the shared OftenRouteUseManager and then renders it through showData. The
 * request is asynchronous, so the rows keep their earlier text until the reply arrives.
 */
package com.valleza.wanlanid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import at.favre.lib.armadillo.Armadillo;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.dao.OftenRouteUseWanlanidCollectionItemDao;
import com.valleza.wanlanid.dao.OftenRouteUseWanlanidItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.OftenRouteUseManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the member's two often-used routes (way "1" and way "2"). A tap on a row opens its edit
 * form; the list is loaded again on every resume, so a saved edit shows on return.
 */
public class UserTripOftenRouteUseWanlanidActivity extends HeaderActivity {
    /**
     * Toast helper used by the request callbacks.
     */
    private PambaMethod pambaMethod;

    /**
     * Detail lines for way "1" and way "2"; showData rewrites both on each successful load.
     */
    private TextView wayOneDetailTv;
    private TextView wayTwoDetailTv;
    /**
     * Empty string when the store has no "user_id"; that empty id is then sent to the list
     * service.
     */
    private String memberUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_often_route_list);
        initCalligraphy();

        pambaMethod = new PambaMethod();

        initHeader(getString(R.string.often_route_header));

        // Same preferences name and key as the car form, so both screens act for the same member.
        memberUserID = Armadillo.create(this, "Login").encryptionFingerprint(this).build()
                .getString("user_id", "");

        ((TextView) findViewById(R.id.often_route_title_1_tv))
                .setText(getResources().getString(R.string.often_route_way_title, "1"));
        ((TextView) findViewById(R.id.often_route_title_2_tv))
                .setText(getResources().getString(R.string.often_route_way_title, "2"));
        wayOneDetailTv = findViewById(R.id.often_route_detail_1_tv);
        wayTwoDetailTv = findViewById(R.id.often_route_detail_2_tv);

        // Each row passes its way as a string under the "trip_select_way" extra.
        findViewById(R.id.often_route_row_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEdit("1");
            }
        });
        findViewById(R.id.often_route_row_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEdit("2");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this one call covers the first showing and every
        // return from the edit screen.
        loadData();
    }

    private void openEdit(String way) {
        Intent intent = new Intent(this, EditUserTripOftenRouteUseWanlanidActivity.class);
        intent.putExtra("trip_select_way", way);
        startActivity(intent);
    }

    /**
     * Loads the routes into OftenRouteUseManager and shows them.
     */
    private void loadData() {
        Call<OftenRouteUseWanlanidCollectionItemDao> call =
                HttpManager.getInstance().getTripOftenRouteUseWanlanidApiService().list(memberUserID);
        call.enqueue(new Callback<OftenRouteUseWanlanidCollectionItemDao>() {
            @Override
            public void onFailure(Call<OftenRouteUseWanlanidCollectionItemDao> call, Throwable t) {
                // On failure the rows keep their earlier text, which on the first load is the
                // layout's own text.
                pambaMethod.showToast(t.toString());
            }

            @Override
            public void onResponse(Call<OftenRouteUseWanlanidCollectionItemDao> call, Response<OftenRouteUseWanlanidCollectionItemDao> response) {
                if (response.isSuccessful()) {
                    OftenRouteUseWanlanidCollectionItemDao dao = response.body();
                    // Replies without "success" are dropped without a message: nothing is stored
                    // and the rows are unchanged.
                    if (dao != null && "success".equals(dao.getStatus())) {
                        // Each successful reply replaces the manager's copy, so it always matches
                        // what the rows show.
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
     * A way missing from the reply shows the "not set" text.
     */
    private void showData(OftenRouteUseWanlanidCollectionItemDao dao) {
        // Both rows are reset first, so a way that is gone from the reply does not keep its text
        // from the last load.
        String notSet = getResources().getString(R.string.often_route_not_set);
        wayOneDetailTv.setText(notSet);
        wayTwoDetailTv.setText(notSet);
        if (dao.getData() == null) {
            return;
        }
        // If the reply lists the same way twice, the later item wins; items whose way is neither
        // "1" nor "2" are ignored.
        for (OftenRouteUseWanlanidItemDao item : dao.getData()) {
            // e.g. "Siam -> Silom  07:30"
            String text = item.getFrom() + " -> " + item.getTo() + "  "
                    + twoDigits(item.getGoH()) + ":" + twoDigits(item.getGoM());
            if ("1".equals(item.getWay())) {
                wayOneDetailTv.setText(text);
            } else if ("2".equals(item.getWay())) {
                wayTwoDetailTv.setText(text);
            }
        }
    }

    /**
     * Pads a single character only: goH "7" and goM "5" give "07:05"; "30" stays "30"; null gives
     * "00".
     */
    private static String twoDigits(String value) {
        if (value == null) {
            return "00";
        }
        return value.length() == 1 ? "0" + value : value;
    }
}
