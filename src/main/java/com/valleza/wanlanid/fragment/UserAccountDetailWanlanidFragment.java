/*
 * Shows one user's profile, fetched from the view-profile API: photo, name, point totals, seat
 * counts, gender, first car and up to four car pictures. onCreateView inflates the layout, and
 * initInstances binds the views, reads the signed-in member's id from encrypted preferences and
 * the requested account id from the host activity's intent, then calls reloadData. reloadData runs
 * the request asynchronously behind a loading dialog, and on success insertDataToForm fills the
 * views. The field contactUserID links these steps: it picks which profile to fetch, decides
 * whether the viewer owns the profile, and is the chat button's target. onStart calls reloadData
 * again, so the profile is fetched each time the fragment starts.
 */
package com.valleza.wanlanid.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.favre.lib.armadillo.Armadillo;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.ChatBoxActivity;
import com.valleza.wanlanid.activity.EditUserCarDetailWanlanidActivity;
import com.valleza.wanlanid.activity.EditUserDetailActivity;
import com.valleza.wanlanid.dao.ViewProfileCollectionItemDao;
import com.valleza.wanlanid.dao.ViewProfileItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.method.PambaMethod;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.views.BannerSlider;

public class UserAccountDetailWanlanidFragment extends Fragment {

    /**
     * memberUserID stays null until initInstances runs. contactUserID starts empty, then takes the
     * intent value, then is replaced by the user field of the loaded profile.
     */
    private String memberUserID, contactUserID = "";
    private PambaMethod pambaMethod;
    private Intent intent;

    private BannerSlider picture_car_imageview;

    private CircleImageView badge_img_1,badge_img_2,badge_img_3;

    private com.omega_r.libs.OmegaCenterIconButton edit_car_detail_btn,edit_user_detail_btn,message_to_user_btn;

    private TextView offer_seat_detail_tv, request_seat_detail_tv, user_personnal_detail_tv,xp_point_detail_tv,rp_point_detail_tv,sharing_point_detail_tv,car_type_detail_tv,car_brand_detail_tv,car_color_detail_tv,car_license_detail_tv,user_name_tv;

    private CircleImageView userImage;

    /**
     * Reads contactUserID at click time, not at creation, so after a load it sends the loaded
     * profile's user value under the "contactEmail" extra.
     */
    final View.OnClickListener chatButtonClickListener =       new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent(getActivity(), ChatBoxActivity.class);
            intent.putExtra("contactEmail", contactUserID);
            startActivity(intent);
        }};

    /**
     * Both edit screens receive firsttime_visit "0". Their buttons are shown only when the viewer
     * owns the profile, as decided in insertDataToForm.
     */
    final View.OnClickListener editUserButtonClickListener =       new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent(getActivity(), EditUserDetailActivity.class);

            intent.putExtra("firsttime_visit", "0");
            startActivity(intent);
        }};

    final View.OnClickListener editCarButtonClickListener =       new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent(getActivity(), EditUserCarDetailWanlanidActivity.class);

            intent.putExtra("firsttime_visit", "0");
            startActivity(intent);
        }};


    /**
     * Must run before reloadData, because it creates pambaMethod and sets both ids that reloadData
     * reads.
     */
    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here

        pambaMethod = new PambaMethod();

        userImage = rootView.findViewById(R.id.user_image);

        user_name_tv = rootView.findViewById(R.id.user_name_tv);

        sharing_point_detail_tv = rootView.findViewById(R.id.sharing_point_detail_tv);
        xp_point_detail_tv = rootView.findViewById(R.id.xp_point_detail_tv);
        rp_point_detail_tv = rootView.findViewById(R.id.rp_point_detail_tv);

        offer_seat_detail_tv = rootView.findViewById(R.id.offer_seat_detail_tv);
        request_seat_detail_tv = rootView.findViewById(R.id.request_seat_detail_tv);
        user_personnal_detail_tv = rootView.findViewById(R.id.user_personnal_detail_tv);

        car_brand_detail_tv = rootView.findViewById(R.id.car_brand_detail_tv);
        car_type_detail_tv = rootView.findViewById(R.id.car_type_detail_tv);
        car_color_detail_tv = rootView.findViewById(R.id.car_color_detail_tv);
        car_license_detail_tv = rootView.findViewById(R.id.car_license_detail_tv);

        picture_car_imageview = rootView.findViewById(R.id.picture_car_imageview);

        message_to_user_btn = rootView.findViewById(R.id.message_to_user_btn);
        edit_user_detail_btn = rootView.findViewById(R.id.edit_user_detail_btn);
        edit_car_detail_btn = rootView.findViewById(R.id.edit_car_detail_btn);

        message_to_user_btn.setOnClickListener(chatButtonClickListener);
        edit_user_detail_btn.setOnClickListener(editUserButtonClickListener);
        edit_car_detail_btn.setOnClickListener(editCarButtonClickListener);

        badge_img_1 = rootView.findViewById(R.id.badge_img_1);
        badge_img_2 = rootView.findViewById(R.id.badge_img_2);
        badge_img_3 = rootView.findViewById(R.id.badge_img_3);


        TextView badge_title_tv = rootView.findViewById(R.id.badge_title_tv);

        // Opens the encrypted "Login" preferences. A missing user_id yields "", which will not
        // equal any non-empty profile user in the ownership check.
        SharedPreferences armadillo = Armadillo.create(getContext(), "Login")
                .encryptionFingerprint(getContext())
                .build();

        memberUserID = armadillo.getString("user_id", "");
        // Requires the host activity's intent to carry an extras bundle. A missing "userAccountId"
        // key gives "", which makes reloadData fetch the member's own profile.
        contactUserID = getActivity().getIntent().getExtras().getString("userAccountId", "");

        // The name and the badge title use the h1 size; every other label below uses h2.
        pambaMethod.setFontSCB(user_name_tv,getResources().getString(R.string.scb_font_main_bold),getResources().getDimension(R.dimen.scb_size_h1));

        pambaMethod.setFontSCB(badge_title_tv,getResources().getString(R.string.scb_font_main_bold),getResources().getDimension(R.dimen.scb_size_h1));

        pambaMethod.setFontSCB(sharing_point_detail_tv,getResources().getString(R.string.scb_font_main_bold),getResources().getDimension(R.dimen.scb_size_h2));
        pambaMethod.setFontSCB(xp_point_detail_tv,getResources().getString(R.string.scb_font_main_bold),getResources().getDimension(R.dimen.scb_size_h2));
        pambaMethod.setFontSCB(rp_point_detail_tv,getResources().getString(R.string.scb_font_main_bold),getResources().getDimension(R.dimen.scb_size_h2));
        pambaMethod.setFontSCB(offer_seat_detail_tv,getResources().getString(R.string.scb_font_main_bold),getResources().getDimension(R.dimen.scb_size_h2));
        pambaMethod.setFontSCB(request_seat_detail_tv,getResources().getString(R.string.scb_font_main_bold),getResources().getDimension(R.dimen.scb_size_h2));
        pambaMethod.setFontSCB(user_personnal_detail_tv,getResources().getString(R.string.scb_font_main_bold),getResources().getDimension(R.dimen.scb_size_h2));
        pambaMethod.setFontSCB(car_brand_detail_tv,getResources().getString(R.string.scb_font_main_bold),getResources().getDimension(R.dimen.scb_size_h2));
        pambaMethod.setFontSCB(car_type_detail_tv,getResources().getString(R.string.scb_font_main_bold),getResources().getDimension(R.dimen.scb_size_h2));
        pambaMethod.setFontSCB(car_color_detail_tv,getResources().getString(R.string.scb_font_main_bold),getResources().getDimension(R.dimen.scb_size_h2));
        pambaMethod.setFontSCB(car_license_detail_tv,getResources().getString(R.string.scb_font_main_bold),getResources().getDimension(R.dimen.scb_size_h2));

        reloadData();
    }

    private void insertDataToForm(ViewProfileCollectionItemDao resultDao)
    {
        // Takes the first profile in the data list. Fields are filled only when the status equals
        // "success" exactly; otherwise the form keeps whatever it showed before.
        ViewProfileItemDao profile = resultDao.getData().get(0);

        if (resultDao.getStatus().equals("success")) {

            Glide.with(getContext())
                    .load(profile.getUserPic())
                    .apply(RequestOptions.circleCropTransform())
                    .into(userImage);

            // Badge 0 goes to badge_img_2, badge 1 to badge_img_1 and badge 2 to badge_img_3. A
            // list of five badges still shows only the first three, and a list of one leaves the
            // other two views untouched.
            for (int i =0; i<profile.getSharepoint().getBadges().size(); i++)
            {
                if (i==0)
                {
                    Glide.with(getContext())
                            .load(profile.getSharepoint().getBadges().get(i))
                            .apply(RequestOptions.circleCropTransform())
                            .into(badge_img_2);
                }
                if (i==1)
                {
                    Glide.with(getContext())
                            .load(profile.getSharepoint().getBadges().get(i))
                            .apply(RequestOptions.circleCropTransform())
                            .into(badge_img_1);
                }
                if (i==2)
                {
                    Glide.with(getContext())
                            .load(profile.getSharepoint().getBadges().get(i))
                            .apply(RequestOptions.circleCropTransform())
                            .into(badge_img_3);
                }
            }

            user_name_tv.setText(profile.getForename() + " "+ profile.getSurname());

            // Taking the user value from the response means the chat button and the ownership
            // check below use the server's id rather than the intent's.
            contactUserID = profile.getUser();
            xp_point_detail_tv.setText(String.valueOf(profile.getSharepoint().getCurrentXP()));
            rp_point_detail_tv.setText(String.valueOf(profile.getSharepoint().getCurrentRP()));
            sharing_point_detail_tv.setText(String.valueOf(profile.getSharepoint().getCurrentXP()));

            offer_seat_detail_tv.setText(profile.getOffer_seat_count());
            request_seat_detail_tv.setText(profile.getRequest_seat_count());

            // Only the exact lowercase values "male" and "female" get their own labels. Any other
            // value, including "Male" or an empty string, gets the third label.
            if (profile.getGender().equals("male"))
            {
                user_personnal_detail_tv.setText("ชาย");
            }
            else if (profile.getGender().equals("female"))
            {
                user_personnal_detail_tv.setText("หญิง");
            }
            else
            {
                user_personnal_detail_tv.setText("ไม่ระบุ");
            }

            // Only the first car entry is shown, even if the profile lists several cars.
            car_brand_detail_tv.setText(profile.getCarDetail().get(0).getBrand());
            car_type_detail_tv.setText(profile.getCarDetail().get(0).getModel());
            car_color_detail_tv.setText(profile.getCarDetail().get(0).getColor());
            car_license_detail_tv.setText(profile.getCarDetail().get(0).getPlateNo());

            // Ownership decides which buttons appear. For example, member "42" viewing profile
            // "42" sees both edit buttons and no message button; viewing profile "7", they see
            // only the message button.
            if (memberUserID.equals(contactUserID))
            {
                message_to_user_btn.setVisibility(View.GONE);
                edit_car_detail_btn.setVisibility(View.VISIBLE);
                edit_user_detail_btn.setVisibility(View.VISIBLE);
            }
            else
            {
                message_to_user_btn.setVisibility(View.VISIBLE);
                edit_car_detail_btn.setVisibility(View.GONE);
                edit_user_detail_btn.setVisibility(View.GONE);
            }

            // A picture counts when chkNotNullObject accepts it and its text contains "jpg" or
            // "png" anywhere. For example, "car.jpeg" fails because it holds neither. If pic1
            // fails, pic2 to pic4 are never checked and setBanners is not called, so the slider
            // keeps its earlier banners.
            if (pambaMethod.chkNotNullObject(profile.getCarDetail().get(0).getPic1()) &&
                    (profile.getCarDetail().get(0).getPic1().contains("jpg") || profile.getCarDetail().get(0).getPic1().contains("png"))) {

                // Banners keep pic1 to pic4 order, and failed pictures are skipped. For example,
                // valid pic1 and pic3 give a two-banner slider.
                List<Banner> banners = new ArrayList<>();

                banners.add(new RemoteBanner(profile.getCarDetail().get(0).getPic1()));

                if (pambaMethod.chkNotNullObject(profile.getCarDetail().get(0).getPic2()) &&
                        (profile.getCarDetail().get(0).getPic2().contains("jpg") || profile.getCarDetail().get(0).getPic2().contains("png"))) {
                    banners.add(new RemoteBanner(profile.getCarDetail().get(0).getPic2()));
                }

                if (pambaMethod.chkNotNullObject(profile.getCarDetail().get(0).getPic3()) &&
                        (profile.getCarDetail().get(0).getPic3().contains("jpg") || profile.getCarDetail().get(0).getPic3().contains("png"))) {
                    banners.add(new RemoteBanner(profile.getCarDetail().get(0).getPic3()));
                }

                if (pambaMethod.chkNotNullObject(profile.getCarDetail().get(0).getPic4()) &&
                        (profile.getCarDetail().get(0).getPic4().contains("jpg") || profile.getCarDetail().get(0).getPic4().contains("png"))) {
                    banners.add(new RemoteBanner(profile.getCarDetail().get(0).getPic4()));
                }
                picture_car_imageview.setBanners(banners);
            }
        }
    }

    /**
     * The arguments bundle stays empty. The fragment takes the account id from its host activity's
     * intent, not from these arguments.
     */
    public static UserAccountDetailWanlanidFragment newInstance() {
        UserAccountDetailWanlanidFragment fragment = new UserAccountDetailWanlanidFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void reloadData()
    {
        // The user cannot dismiss this dialog, so each callback path below must close it.
        final SweetAlertDialog loadingDialog = pambaMethod.showLoadingWithNoDismiss(getActivity(), "Loading", "Wait For Loading...");

        // With no contact id given, the signed-in member's own profile is loaded
        String profileUserId = contactUserID.equals("") ? memberUserID : contactUserID;

        // A new call is built on each reload, because a Retrofit call can be enqueued only once.
        // With no contact id, a member id of "42" fetches profile "42".
        Call<ViewProfileCollectionItemDao> userCall =
                HttpManager.getInstance().getViewProfileApiService().viewProfile(profileUserId);

        userCall.enqueue(new Callback<ViewProfileCollectionItemDao>() {
            @Override
            public void onFailure(Call<ViewProfileCollectionItemDao> call, Throwable t) {
                // Covers network errors and responses that could not be converted. The user sees
                // the throwable's text.
                pambaMethod.showToast(t.toString());
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ViewProfileCollectionItemDao> call, Response<ViewProfileCollectionItemDao> response) {
                if (response.isSuccessful()) {

                    ViewProfileCollectionItemDao res = response.body();

                    // A reply that arrives after the screen has closed fills nothing.
                    if (isAdded()) {
                        insertDataToForm(res);
                    }
                } else {
                    try {
                        // For a non-2xx status, the raw error body is shown as text. Reading it
                        // can throw IOException, which is only printed.
                        pambaMethod.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after both branches, and also when the fragment is no longer added, so the
                // dialog never stays open after a reply.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_user_account_detail_wanlanid, container, false);
        initInstances(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Nothing of this screen is saved here; after re-creation, the profile is fetched again
        // from the intent's id.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On first display, this follows the fetch already started by onCreateView, so two
        // requests run. On return from the chat or edit screens, it refreshes the shown values.
        reloadData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
