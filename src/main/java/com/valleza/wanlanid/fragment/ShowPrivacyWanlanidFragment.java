/*
 * Shows the privacy text as HTML and, only on a first visit, shows accept and decline buttons. The
 * "firsttime_visit" extra on the host activity's intent decides whether the buttons are visible,
 * and accepting forwards that extra to AddNewUserStartDetailActivity. Declining clears the
 * encrypted "Login" store and opens LoginActivity.
 */
package com.valleza.wanlanid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import at.favre.lib.armadillo.Armadillo;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.AddNewUserStartDetailActivity;
import com.valleza.wanlanid.activity.LoginActivity;
import com.valleza.wanlanid.method.PambaMethod;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ShowPrivacyWanlanidFragment extends Fragment {

    private String memberUserID;
    private PambaMethod pambaMethod;
    private int clickCount = 0;


    private void initInstances(View rootView) {
        pambaMethod = new PambaMethod();

        // Needs the host activity's intent to carry extras. The "0" default applies only when the
        // key is missing from an existing bundle.
        String firstTimeVisit = getActivity().getIntent().getExtras().getString("firsttime_visit", "0");

        HtmlTextView tv = rootView.findViewById(R.id.privacy_1);
        // HtmlTextView renders the string resource as HTML markup rather than plain text.
        tv.setHtml(getResources().getString(R.string.privacy_text_1));

        Button notAccept = rootView.findViewById(R.id.not_accept_btn);
        Button accept = rootView.findViewById(R.id.accept_btn);

        // Passes the first-visit flag on unchanged, so the next screen gets the same
        // "firsttime_visit" value.
        accept.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AddNewUserStartDetailActivity.class);
            intent.putExtra("firsttime_visit", firstTimeVisit);
            startActivity(intent);
        });

        notAccept.setOnClickListener(v -> {
            // clear() removes every key in the "Login" store, including "user_id" and "email",
            // before the login screen opens.
            Armadillo.create(getContext(), "Login").encryptionFingerprint(getContext()).build().edit().clear().apply();
            startActivity(new Intent(getContext(), LoginActivity.class));
        });

        // Any value other than "1", including the default "0", hides both buttons, leaving a
        // read-only page.
        int show = firstTimeVisit.equals("1") ? View.VISIBLE : View.GONE;
        notAccept.setVisibility(show);
        accept.setVisibility(show);
    }

    public static ShowPrivacyWanlanidFragment newInstance() {
        ShowPrivacyWanlanidFragment fragment = new ShowPrivacyWanlanidFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ShowPrivacyWanlanidFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_show_privacy, container, false);

        initInstances(fragmentView);
        return fragmentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
