/*
 * Shows a two-step tutorial image, where the first tap swaps in a second drawable and the second
 * tap opens MainActivity. The step is tracked by the clickCount field, which only the image's
 * click listener changes, so the sequence depends on how many taps this fragment instance has
 * received.
 */
package com.valleza.wanlanid.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import at.favre.lib.armadillo.Armadillo;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.MainActivity;
import com.valleza.wanlanid.method.PambaMethod;

public class ShowTutorialWanlanidFragment extends Fragment {

    private String memberUserID;
    private PambaMethod pambaMethod;
    /**
     * Counts taps on the image. From the third tap on, neither check in the listener matches, so
     * further taps do nothing.
     */
    private int clickCount = 0;


    private void initInstances(View rootView) {
        pambaMethod = new PambaMethod();
        SharedPreferences sharedPreferences = Armadillo.create(getContext(), "Login").encryptionFingerprint(getContext()).build();
        memberUserID = sharedPreferences.getString("user_id", "");

        // The image comes from the inflated layout and is updated in place by the click listener.
        ImageView imageView = rootView.findViewById(R.id.imageView);

        // First tap shows the second tutorial image, second tap opens the main screen
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCount++;
                if (clickCount == 1){
                    // Replaces the image in the same ImageView, so only the picture changes
                    // between the two steps.
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.example_seater));
                }
                if (clickCount == 2){
                    // No intent flags are set, so MainActivity is pushed onto the current task.
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    public static ShowTutorialWanlanidFragment newInstance() {
        ShowTutorialWanlanidFragment fragment = new ShowTutorialWanlanidFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ShowTutorialWanlanidFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tutorial layout must contain an ImageView with id imageView, because initInstances
        // attaches the tap listener to it.
        View fragmentView = inflater.inflate(R.layout.fragment_show_tutorial_wanlanid, container, false);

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
