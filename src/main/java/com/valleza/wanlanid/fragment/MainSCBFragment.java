/*
 * Builds the main screen: a two-page ViewPager for seat offers and seat requests, linked to a
 * fixed-mode TabLayout whose tabs get custom text views. When the view is built, the host activity
 * is told through MainEventListener to show only the offer floating button. A pay button runs
 * ScbEasyUtils and is visible only for one version resource value. Finally, the stored user id and
 * the current FCM token are sent to the server when both are present, and the reply is ignored.
 */
package com.valleza.wanlanid.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import at.favre.lib.armadillo.Armadillo;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.listener.MainEventListener;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.third_party.ScbEasyUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainSCBFragment extends Fragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MainEventListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement MainEventListener leaves listener null. initInstances
        // calls it without a check, so the host activity is expected to implement it.
        try {
            listener = (MainEventListener) context;
        } catch (ClassCastException e) {

        }
    }

    public static MainSCBFragment newInstance() {
        Bundle args = new Bundle();
        MainSCBFragment fragment = new MainSCBFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_scb, container, false);
        initInstances(view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initInstances(View view) {
        // Both buttons are hidden first and then only the offer one is shown, matching page 0, the
        // offer page, which is selected at start. The page-change listener below is empty, so
        // swiping does not change the buttons.
        listener.hideFloatButtonForOfferSeat();
        listener.hideFloatButtonForRequestSeat();
        listener.showFloatButtonForOfferSeat();

        viewPager = view.findViewById(R.id.viewPager);
        // A state adapter creates a fresh fragment from getItem each time a page is needed and
        // saves and destroys pages that move off screen. Child fragments go to
        // getChildFragmentManager so they belong to this fragment.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return SeatOfferFragment.newInstance();
                    case 1:
                        return SeatRequestFragment.newInstance();
                    default:
                        return null;
                }
            }

            @Override
            public int getCount() {
                // Two pages bound the positions the pager asks for, so the null default in getItem
                // is not reached through the pager.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are empty because createTabIcon puts a custom text view in each tab.
                return "";
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(getResources().getColorStateList(R.color.scb_colorBlack1));
        // setupWithViewPager rebuilds the tabs from the adapter, so createTabIcon must run after
        // it; before this call getTabAt(0) and getTabAt(1) do not exist.
        tabLayout.setupWithViewPager(viewPager);
        createTabIcon();

        ImageButton scbPayBtn = view.findViewById(R.id.scb_pay_btn);
        scbPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScbEasyUtils scbEasyUtils = new ScbEasyUtils();
                scbEasyUtils.payByScbApp(getContext());
            }
        });

        // The button is hidden when the version value equals version_public or differs from
        // version_kuapp. It is shown only when the value equals version_kuapp and differs from
        // version_public.
        if (getResources().getString(R.string.main_version_control).equals(
                getResources().getString(R.string.version_public)) ||
                !getResources().getString(R.string.main_version_control).equals(
                        getResources().getString(R.string.version_kuapp))) {
            scbPayBtn.setVisibility(View.GONE);
        } else{
            scbPayBtn.setVisibility(View.VISIBLE);
        }


        // Update FCM Token
        SharedPreferences sharedPreferences = Armadillo.create(getContext(), "Login").encryptionFingerprint(getContext()).build() ;
        String userId = sharedPreferences.getString("user_id", "");
        // getToken() can return null before a token has been issued; TextUtils.isEmpty treats null
        // as empty, so the update is skipped in that case and on logout.
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        if (!userId.equals("") && (!TextUtils.isEmpty(fcmToken))) {
            // Fire-and-forget: both callbacks are empty, so a failed update is not retried or
            // reported.
            HttpManager.getInstance().getUpdateFCMTokenApiService().updateToken(userId, fcmToken)
                    .enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {

                        }

                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {

                        }
                    });
        }

    }

    private void createTabIcon() {
        // The cast requires the root of custom_tab_layout to be a TextView; another root type
        // would throw ClassCastException.
        TextView tabOneIcon = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_layout, null);
        tabOneIcon.setText(getResources().getString(R.string.offer_slider_tab));
        tabLayout.getTabAt(0).setCustomView(tabOneIcon);

        TextView tabTwoIcon = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_layout, null);
        tabTwoIcon.setText(getResources().getString(R.string.request_slider_tab));
        tabLayout.getTabAt(1).setCustomView(tabTwoIcon);
    }

}
