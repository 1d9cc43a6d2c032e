/*
 * Shows one seat offer and lets another member reserve a seat or open a chat with the poster.
 * initInstances binds the views, hides both buttons, reads the offer id from the intent and the
 * member id from the encrypted "Login" store, wires the clicks, and then calls reloadData. A
 * successful load passes the first returned item to insertDataInForm, which fills the form, stores
 * the poster's id in offerUserID for the click handlers, and picks which buttons to show. After a
 * successful reservation reloadData runs again, so the seat count and the reserve button update.
 * Replies that arrive after the fragment is detached change nothing on screen.
 */
package com.valleza.wanlanid.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.favre.lib.armadillo.Armadillo;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.ChatBoxActivity;
import com.valleza.wanlanid.activity.UserAccountDetailActivity;
import com.valleza.wanlanid.dao.OfferListCollectionItemDao;
import com.valleza.wanlanid.dao.OfferListItemDao;
import com.valleza.wanlanid.dao.UserRoleSettingWanlanidCollectionItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.method.PambaMethod;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for one seat offer, loaded by the activity's "tripID" extra. Another member can reserve
 * a seat or contact the poster; the poster sees neither button.
 */
public class OfferDetailFragment extends Fragment {

    /**
     * Created in initInstances; supplies the loading dialog, toasts and alert used by the API
     * callbacks.
     */
    private PambaMethod pambaMethod;

    private Button contactDriverBtn;
    private Button offerReserveBtn;
    private CircleImageView userImage;
    private TextView userSharePoint;
    private TextView userNameTextView;
    private TextView startCellTextView;
    private TextView endCellTextView;
    private TextView offerCalendarTextView;
    private TextView offerClockTextView;
    private TextView priceTextView;
    private TextView tripSeatTextView;
    private TextView carTypeTextView;
    private TextView offerDetailTripDetailTextView;
    private TextView offerDetailPostDateTextView;

    /**
     * The logged-in member's id, or "" when the "Login" store has no user_id; it is compared with
     * offerUserID and sent as the reserving member.
     */
    private String memberUserID;
    /**
     * Set from the "tripID" intent extra, with null turned into ""; an empty id makes reloadData
     * send nothing.
     */
    private String offerId;
    // Empty until the offer has loaded.
    private String offerUserID = "";

    /**
     * The bundle stays empty: the offer id comes from the host activity's intent, not from the
     * arguments.
     */
    public static OfferDetailFragment newInstance() {
        OfferDetailFragment fragment = new OfferDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer_detail, container, false);
        initInstances(view);
        return view;
    }

    private void initInstances(View rootView) {
        pambaMethod = new PambaMethod();

        contactDriverBtn = rootView.findViewById(R.id.contactDriverBtn);
        offerReserveBtn = rootView.findViewById(R.id.offer_reserve_button);
        userImage = rootView.findViewById(R.id.user_image);
        userSharePoint = rootView.findViewById(R.id.review_textview);
        userNameTextView = rootView.findViewById(R.id.user_name_textview);
        startCellTextView = rootView.findViewById(R.id.start_cell_textview);
        endCellTextView = rootView.findViewById(R.id.end_cell_textview);
        offerCalendarTextView = rootView.findViewById(R.id.offer_calendar_tv);
        offerClockTextView = rootView.findViewById(R.id.offer_clock_tv);
        priceTextView = rootView.findViewById(R.id.price_tv);
        tripSeatTextView = rootView.findViewById(R.id.trip_seat_textview);
        carTypeTextView = rootView.findViewById(R.id.car_type_select_tv);
        offerDetailTripDetailTextView = rootView.findViewById(R.id.offer_detail_trip_detail_tv);
        offerDetailPostDateTextView = rootView.findViewById(R.id.offer_detail_post_date_tv);

        // Both buttons stay hidden until the offer shows whose it is.
        contactDriverBtn.setVisibility(View.GONE);
        offerReserveBtn.setVisibility(View.GONE);

        // Needs the fragment to be attached to an activity, and reads that activity's intent.
        offerId = getActivity().getIntent().getStringExtra("tripID");
        if (offerId == null) {
            offerId = "";
        }

        // Any value missing from the encrypted "Login" store comes back as the default "" passed
        // to getString.
        SharedPreferences sharedPreferences = Armadillo.create(getContext(), "Login")
                .encryptionFingerprint(getContext())
                .build();
        memberUserID = sharedPreferences.getString("user_id", "");

        contactDriverBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChatBoxActivity.class);
                // The button is visible only after a load, so by then offerUserID holds the
                // poster's id, sent under the "contactEmail" key.
                intent.putExtra("contactEmail", offerUserID);
                startActivity(intent);
            }
        });
        offerReserveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reserveSeat();
            }
        });
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture can be tapped before the offer loads; the empty check keeps a
                // profile from opening with no id. "edit" "0" is passed to the profile screen
                // along with the id.
                if (!offerUserID.equals("")) {
                    Intent intent = new Intent(getActivity(), UserAccountDetailActivity.class);
                    intent.putExtra("userAccountId", offerUserID);
                    intent.putExtra("edit", "0");
                    startActivity(intent);
                }
            }
        });

        // Runs last, so memberUserID and the listeners are ready before any reply can arrive.
        reloadData();
    }

    // Request API --------------- //
    private void reloadData() {
        // With no id, no request is sent and no dialog appears: the form stays blank and both
        // buttons stay hidden.
        if (offerId.equals("")) {
            return;
        }
        // This dialog cannot be closed by the user, so every callback dismisses it first, before
        // the isAdded check, so it never stays up.
        final SweetAlertDialog loadingDialog = pambaMethod.showLoadingWithNoDismiss(getActivity(), "Loading", "Wait For Loading...");
        HttpManager.getInstance().getOfferDetailApiService().viewOfferDetail(offerId).enqueue(new Callback<OfferListCollectionItemDao>() {
            @Override
            public void onResponse(Call<OfferListCollectionItemDao> call, Response<OfferListCollectionItemDao> response) {
                loadingDialog.dismiss();
                // A reply after the screen closed has nothing to fill.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    OfferListCollectionItemDao dao = response.body();
                    // Only the first item is shown. A null body, a null list or an empty list all
                    // lead to the not-found toast, with the buttons still hidden.
                    if (dao != null && dao.getData() != null && !dao.getData().isEmpty()) {
                        insertDataInForm(dao.getData().get(0));
                    } else {
                        pambaMethod.showToast(getResources().getString(R.string.offers_detail_not_found_text));
                    }
                } else {
                    try {
                        // The raw error body text is shown as the toast; an IOException while
                        // reading it is only printed.
                        pambaMethod.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<OfferListCollectionItemDao> call, Throwable t) {
                loadingDialog.dismiss();
                // Network or parsing failures end here; the form keeps whatever it showed before.
                pambaMethod.showToast(t.toString());
            }
        });
    }

    private void reserveSeat() {
        // Disabled while the request runs, so a double tap sends one reservation.
        offerReserveBtn.setEnabled(false);
        // Sends memberUserID and offerId as they are; the button is only visible once
        // insertDataInForm has found that the offer is not the member's own and still has seats.
        HttpManager.getInstance().getOfferDetailReserveSeatWanlanidApiService().reserve(memberUserID, offerId)
                .enqueue(new Callback<UserRoleSettingWanlanidCollectionItemDao>() {
                    @Override
                    public void onResponse(Call<UserRoleSettingWanlanidCollectionItemDao> call, Response<UserRoleSettingWanlanidCollectionItemDao> response) {
                        // Re-enabled before the isAdded check, so the button is usable again
                        // whatever happens next.
                        offerReserveBtn.setEnabled(true);
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            UserRoleSettingWanlanidCollectionItemDao dao = response.body();
                            // Writing the constant first makes a null status fall through to the
                            // failure alert instead of throwing.
                            if (dao != null && "success".equals(dao.getStatus())) {
                                pambaMethod.showToast(getResources().getString(R.string.offers_reserve_success_text));
                                // The seats left drop, so the offer is read again.
                                reloadData();
                            } else {
                                // The failure alert's text is the reply's data string, or "" when
                                // the body or its data is null.
                                pambaMethod.showAlertOK(getActivity(),
                                        getResources().getString(R.string.offers_reserve_fail_title),
                                        dao != null && dao.getData() != null ? dao.getData() : "");
                            }
                        } else {
                            try {
                                pambaMethod.showToast(response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserRoleSettingWanlanidCollectionItemDao> call, Throwable t) {
                        // A failed call re-enables the button, so the member can try again.
                        offerReserveBtn.setEnabled(true);
                        pambaMethod.showToast(t.toString());
                    }
                });
    }

    private void insertDataInForm(OfferListItemDao itemDao) {
        // Glide.with(this) ties the image load to this fragment's lifecycle; the picture is
        // cropped to a circle.
        Glide.with(this).load(itemDao.getPic()).apply(RequestOptions.circleCropTransform()).into(userImage);
        userNameTextView.setText(itemDao.getForename() + " " + itemDao.getSurname());
        // Shows "0" when the sharepoint object or its current XP is missing.
        if (itemDao.getSharepoint() != null && itemDao.getSharepoint().getCurrentXP() != null) {
            userSharePoint.setText(itemDao.getSharepoint().getCurrentXP().toString());
        } else {
            userSharePoint.setText("0");
        }
        startCellTextView.setText(itemDao.getFrom());
        endCellTextView.setText(itemDao.getTo());
        offerCalendarTextView.setText(itemDao.getGoDate());
        // With goH "08" and goM "30" this shows "08:30 " followed by the minute_text string.
        offerClockTextView.setText(itemDao.getGoH() + ":" + itemDao.getGoM() + " " + getResources().getString(R.string.minute_text));
        priceTextView.setText(itemDao.getPrice() + " " + getResources().getString(R.string.offers_baht_text));
        // The nowSeat string sits between the two seat string parts.
        tripSeatTextView.setText(getResources().getString(R.string.offer_detail_trip_seat_1_text) + " "
                + itemDao.getNowSeat() + " " + getResources().getString(R.string.offer_detail_trip_seat_2_text));
        carTypeTextView.setText(carTypeText(itemDao.getType()));

        // A null or empty remark shows "-".
        if (itemDao.getRemark() == null || itemDao.getRemark().equals("")) {
            offerDetailTripDetailTextView.setText("-");
        } else {
            offerDetailTripDetailTextView.setText(itemDao.getRemark());
        }
        offerDetailPostDateTextView.setText(getResources().getString(R.string.offer_detail_post_date_tv) + " " + itemDao.getCdate());

        // A missing poster id becomes "", which keeps the profile tap inert.
        offerUserID = itemDao.getUser() == null ? "" : itemDao.getUser();

        // With member "15" and poster "15", both buttons hide. With poster "22" the contact button
        // shows, and reserve shows for nowSeat "2" but hides for "0" or "abc". If both ids are "",
        // the offer counts as the member's own and both buttons hide.
        boolean ownOffer = offerUserID.equals(memberUserID);
        contactDriverBtn.setVisibility(ownOffer ? View.GONE : View.VISIBLE);
        // Reserve needs both: not the poster's own offer, and at least one seat by seatsLeft.
        offerReserveBtn.setVisibility(ownOffer || seatsLeft(itemDao.getNowSeat()) <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * "1" to "4" name a car type; anything else is car_type_0.
     */
    private String carTypeText(String type) {
        // Equality checks with the constant first, so a null type falls through to car_type_0
        // instead of throwing.
        if ("1".equals(type)) {
            return getResources().getString(R.string.car_type_1);
        } else if ("2".equals(type)) {
            return getResources().getString(R.string.car_type_2);
        } else if ("3".equals(type)) {
            return getResources().getString(R.string.car_type_3);
        } else if ("4".equals(type)) {
            return getResources().getString(R.string.car_type_4);
        }
        return getResources().getString(R.string.car_type_0);
    }

    /**
     * An unreadable count counts as no seat left.
     */
    private int seatsLeft(String nowSeat) {
        try {
            // trim lets " 3 " parse as 3. A null input throws NullPointerException and "3.0"
            // throws NumberFormatException; both are caught and give 0. "-1" parses to -1, which
            // also hides the reserve button.
            return Integer.parseInt(nowSeat.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
