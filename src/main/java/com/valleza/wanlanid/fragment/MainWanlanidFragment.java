package com.valleza.wanlanid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.listener.MainEventListener;

/**
 * Public-flavor home screen: two pages, seat offers and seat requests. Unlike MainSCBFragment it
 * never shows the pay button and sends no FCM token.
 */
public class MainWanlanidFragment extends Fragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MainEventListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only MainActivity implements the listener; any other host leaves it null.
        if (context instanceof MainEventListener) {
            listener = (MainEventListener) context;
        }
    }

    public static MainWanlanidFragment newInstance() {
        Bundle args = new Bundle();
        MainWanlanidFragment fragment = new MainWanlanidFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_scb, container, false);
        initInstances(view);
        return view;
    }

    private void initInstances(View view) {
        // Both float buttons open the same create-trip dialog, so only the offer one is shown.
        if (listener != null) {
            listener.hideFloatButtonForOfferSeat();
            listener.hideFloatButtonForRequestSeat();
            listener.showFloatButtonForOfferSeat();
        }

        viewPager = view.findViewById(R.id.viewPager);
        // The pages are nested fragments, so the child fragment manager holds them.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return SeatOfferFragment.newInstance();
                }
                return SeatRequestWanlanidFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // createTabIcon replaces each tab with a custom view.
                return "";
            }
        });

        tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs, so createTabIcon must run after it.
        tabLayout.setupWithViewPager(viewPager);
        createTabIcon();

        ImageButton scbPayBtn = view.findViewById(R.id.scb_pay_btn);
        scbPayBtn.setVisibility(View.GONE);
    }

    /**
     * Relies on exactly two tabs, at indexes 0 and 1.
     */
    private void createTabIcon() {
        TextView tabOneIcon = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_layout, null);
        tabOneIcon.setText(getResources().getString(R.string.offer_slider_tab));
        tabLayout.getTabAt(0).setCustomView(tabOneIcon);

        TextView tabTwoIcon = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_layout, null);
        tabTwoIcon.setText(getResources().getString(R.string.request_slider_tab));
        tabLayout.getTabAt(1).setCustomView(tabTwoIcon);
    }

}
