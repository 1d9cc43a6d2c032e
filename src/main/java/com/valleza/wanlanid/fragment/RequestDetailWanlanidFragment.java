/*
 * Shows one ride request, picked by the trip ID in the host activity's intent, and lets the viewer
 * chat with, call, or open the profile of the person who posted it. initInstances binds the views
 * and reads the logged-in member from the encrypted Login preferences. It then wires the buttons
 * and fetches the request detail, followed by the poster's profile. insertDataInForm runs only
 * once both replies succeed. It fills the views and sets requestUserID, intentForUserImage and the
 * call button state, which the click handlers read later. Until then those fields keep their
 * defaults, so a chat button passes an empty ID and the call button shows the no-number toast.
 */
package com.valleza.wanlanid.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import at.favre.lib.armadillo.Armadillo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.ChatBoxActivity;
import com.valleza.wanlanid.activity.UserAccountDetailActivity;
import com.valleza.wanlanid.dao.RequestDetailCollectionItemDao;
import com.valleza.wanlanid.dao.RequestDetailItemDao;
import com.valleza.wanlanid.dao.ViewProfileCollectionItemDao;
import com.valleza.wanlanid.dao.ViewProfileItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.method.PambaMethod;
import com.valleza.wanlanid.third_party.ScbEasyUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestDetailWanlanidFragment extends Fragment {

    private PambaMethod pambaMethod;

    private Button contactDriverBtn;
    private Button driverDetailBtn;
    private Button offerRequestBtn;
    private CircleImageView userImage;
    private TextView userSharePoint;
    private TextView userNameTextView;
    private TextView startCellTextView;
    private TextView endCellTextView;
    private TextView offerCalendarTextView;
    private TextView offerClockTextView;
    private TextView offerDistanceTextView;
    private TextView offerDetailTripDetailTextView;
    private TextView offerDetailPostDateTextView;

    /**
     * ID of the logged-in member, or "" when the preference is absent; insertDataInForm compares
     * the poster against it to decide which buttons to hide.
     */
    private String memberUserID;
    private String memberEmail;
    /**
     * Poster's user ID, set only in insertDataInForm; both chat buttons send whatever it holds at
     * tap time, which is "" before the data loads.
     */
    private String requestUserID = "";
    private Intent intentForUserImage;
    /**
     * Filled from the profile's getPromtpayMobileNumber value when it is not null; while it stays
     * empty the call button toasts instead of dialing and is disabled once the form fills.
     */
    private String phoneNumber = "";

    /**
     * The Bundle stays empty; the trip ID is read from the activity's intent in initInstances, not
     * from these arguments.
     */
    public static RequestDetailWanlanidFragment newInstance() {
        RequestDetailWanlanidFragment fragment = new RequestDetailWanlanidFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_detail_wanlanid, container, false);
        initInstances(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Only checks, never asks for, the permission, so a member who has not granted it gets the
     * denial toast. Uses getActivity(), so the fragment must be attached.
     */
    private boolean checkPermission(String permission){
        return ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        pambaMethod = new PambaMethod();

        // Init Find View by id
        contactDriverBtn = rootView.findViewById(R.id.contactDriverBtn);
        driverDetailBtn = rootView.findViewById(R.id.driverDetailBtn);
        offerRequestBtn = rootView.findViewById(R.id.offer_reserve_button);
        userImage = rootView.findViewById(R.id.user_image);
        userSharePoint = rootView.findViewById(R.id.review_textview);
        userNameTextView = rootView.findViewById(R.id.user_name_textview);
        startCellTextView = rootView.findViewById(R.id.start_cell_textview);
        endCellTextView = rootView.findViewById(R.id.end_cell_textview);
        offerCalendarTextView = rootView.findViewById(R.id.offer_calendar_tv);
        offerClockTextView = rootView.findViewById(R.id.offer_clock_tv);
        offerDistanceTextView = rootView.findViewById(R.id.offer_distance_tv);
        offerDetailTripDetailTextView = rootView.findViewById(R.id.offer_detail_trip_detail_tv);
        offerDetailPostDateTextView = rootView.findViewById(R.id.offer_detail_post_date_tv);
        // getExtras() must be non-null. A missing tripID gives "", and then the network fetch
        // further down is skipped entirely.
        String requestId = getActivity().getIntent().getExtras().getString("tripID", "");

        // SharedPreferences Setup
        SharedPreferences sharedPreferences = Armadillo.create(getContext(), "Login")
                .encryptionFingerprint(getContext())
                .build();

        memberUserID = sharedPreferences.getString("user_id","");
        memberEmail = sharedPreferences.getString("email","");

        // Sends the poster's user ID under the key contactEmail, the same extra the offer button
        // uses.
        contactDriverBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChatBoxActivity.class);
                intent.putExtra("contactEmail", requestUserID);
                startActivity(intent);
            }
        });
        driverDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // ACTION_CALL places the call at once instead of opening the dialer, so
                    // CALL_PHONE must already be granted; the URI is "tel:" followed by the stored
                    // number.
                    if (checkPermission(Manifest.permission.CALL_PHONE)) {
                        String url = "tel:" + phoneNumber;
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(url)));
                    }else {
                        pambaMethod.showToast("Permission Call Phone denied");
                    }
                } else {
                    pambaMethod.showToast("Enter a phone number");
                }
            }
        });
        offerRequestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChatBoxActivity.class);
                intent.putExtra("contactEmail", requestUserID);
                startActivity(intent);
            }
        });
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // intentForUserImage is only assigned in insertDataInForm, so a tap before the
                // request data arrives opens nothing.
                if (intentForUserImage != null) {
                    startActivity(intentForUserImage);
                }
            }
        });

        ImageButton scbPayBtn = rootView.findViewById(R.id.scb_pay_btn);
        scbPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScbEasyUtils scbEasyUtils = new ScbEasyUtils();
                scbEasyUtils.payByScbApp(getContext());
            }
        });
        // The pay button is visible only when main_version_control equals version_kuapp and
        // differs from version_public. Equal to version_public, or equal to anything other than
        // version_kuapp, hides it.
        if (getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_public)) || !getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_kuapp))) {
            scbPayBtn.setVisibility(View.GONE);
        } else {
            scbPayBtn.setVisibility(View.VISIBLE);
        }

        // Initial Loading Dialog
        pambaMethod.showLoading(getActivity(),"Loading", "Wait For Loading...");
        // Get API to fill data
        if (!requestId.equals("")) {
            // Retrofit runs the call off the main thread and delivers the callbacks back on it on
            // Android, so the views can be touched inside them.
            Call<RequestDetailCollectionItemDao> viewRequestDetailCallApi = HttpManager.getInstance().getRequestDetailApiService().viewRequestDetail(requestId);

            viewRequestDetailCallApi.enqueue(new Callback<RequestDetailCollectionItemDao>() {
                @Override
                public void onResponse(Call<RequestDetailCollectionItemDao> call, Response<RequestDetailCollectionItemDao> response) {
                    if (response.isSuccessful()) {
                        RequestDetailCollectionItemDao requestDetailDao = response.body();
                        // The profile lookup uses the first item's user and must finish before
                        // insertDataInForm. That way phoneNumber is set before its empty check. If
                        // the profile call fails, the form is never filled and the error is shown.
                        Call<ViewProfileCollectionItemDao> viewProfileCallApi = HttpManager.getInstance().getViewProfileApiService().viewProfile(requestDetailDao.getData().get(0).getUser());
                        viewProfileCallApi.enqueue(new Callback<ViewProfileCollectionItemDao>() {
                            @Override
                            public void onResponse(Call<ViewProfileCollectionItemDao> call, Response<ViewProfileCollectionItemDao> response) {
                                // A reply that arrives after the screen has closed is dropped.
                                if (!isAdded()) {
                                    return;
                                }
                                if (response.isSuccessful()) {
                                    ViewProfileCollectionItemDao dao = response.body();
                                    // The profile list must have at least one item. A null number
                                    // leaves phoneNumber empty, and the form still fills with the
                                    // call button disabled.
                                    if (pambaMethod.chkNotNullObject(dao.getData().get(0).getPromtpayMobileNumber())) {
                                        phoneNumber = dao.getData().get(0).getPromtpayMobileNumber();
                                    }
                                    insertDataInForm(requestDetailDao);
                                } else {
                                    try {
                                        // Shows the server's error body; reading it can throw
                                        // IOException, which is only logged, so no toast appears
                                        // in that case.
                                        pambaMethod.showToast(response.errorBody().string());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ViewProfileCollectionItemDao> call, Throwable t) {
                                pambaMethod.showToast(t.toString());
                            }
                        });

                    } else {
                        try {
                            pambaMethod.showToast(response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<RequestDetailCollectionItemDao> call, Throwable t) {
                    pambaMethod.showToast(t.toString());
                }
            });
        }
    }

    /**
     * Uses only the first item of the data list, which must not be empty. Must run after
     * phoneNumber is set, because the call-button check near the end reads it.
     */
    private void insertDataInForm(RequestDetailCollectionItemDao dao) {
        RequestDetailItemDao itemDao = dao.getData().get(0);

        //set data value
        Glide.with(getContext()).load(itemDao.getUserPic()).apply(RequestOptions.circleCropTransform()).into(userImage);
        userNameTextView.setText(itemDao.getName());
        // getSharepoint() and its getCurrentXP() must be non-null, since toString() is called on
        // the result.
        userSharePoint.setText(itemDao.getSharepoint().getCurrentXP().toString());
        startCellTextView.setText(itemDao.getFrom());
        endCellTextView.setText(itemDao.getTo());
        offerCalendarTextView.setText(itemDao.getGoDate());
        // Joins hour and minute with a colon and appends the minute_text string; for example
        // getGoH() "8" and getGoM() "30" give "8:30 " followed by that string.
        offerClockTextView.setText(itemDao.getGoH() + ":" + itemDao.getGoM() + " " + getResources().getString(R.string.minute_text) );
        offerDistanceTextView.setText(itemDao.getDistance());

        // Set html code to text view
        if (itemDao.getRemark().equals("")) {
            offerDetailTripDetailTextView.setText("-");
        } else {
            // Parses twice. The first pass turns escaped markup into literal tags and the second
            // renders them, so "&lt;b&gt;Hi&lt;/b&gt;" becomes "<b>Hi</b>" and then a bold "Hi".
            // The flag overload exists only from API 24 (N), so older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                offerDetailTripDetailTextView.setText(Html.fromHtml(String.valueOf(Html.fromHtml(itemDao.getRemark(), Html.FROM_HTML_MODE_LEGACY)), Html.FROM_HTML_MODE_LEGACY));
            else
                offerDetailTripDetailTextView.setText(Html.fromHtml(Html.fromHtml(itemDao.getRemark()).toString()));
        }

        offerDetailPostDateTextView.setText(getResources().getString(R.string.offer_detail_post_date_tv) + " " + itemDao.getCdate());

        // Check User to enable/disable contact button
        requestUserID = itemDao.getUser();

        // Built only here, so avatar taps do nothing until both replies have arrived;
        // userAccountId carries the poster's ID.
        intentForUserImage = new Intent(getActivity() , UserAccountDetailActivity.class);
        intentForUserImage.putExtra("userAccountId", itemDao.getUser());

        // Without a number the call button is greyed with scb_colorBlack3 and disabled; on another
        // member's request it stays visible but cannot be pressed.
        if (TextUtils.isEmpty(phoneNumber)) {
            driverDetailBtn.setBackgroundColor(getResources().getColor(R.color.scb_colorBlack3));
            driverDetailBtn.setEnabled(false);
        }

        // Both branches hide the contact button. The call and offer buttons are hidden on the
        // member's own request and left as set above for anyone else's.
        if (itemDao.getUser().equals(memberUserID)) {
            contactDriverBtn.setEnabled(false);
            contactDriverBtn.setVisibility(View.GONE);
            driverDetailBtn.setEnabled(false);
            driverDetailBtn.setVisibility(View.GONE);
            offerRequestBtn.setEnabled(false);
            offerRequestBtn.setVisibility(View.GONE);
        } else {
            contactDriverBtn.setEnabled(false);
            contactDriverBtn.setVisibility(View.GONE);
        }
    }

}
