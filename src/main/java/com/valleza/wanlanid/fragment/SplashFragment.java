/*
 * Splash screen that waits three seconds on a background thread and then routes by comparing two
 * string resources. When main_version_control equals version_public it opens LoginActivity.
 * Otherwise it builds a request with createSharewayRequestItem and hands it to
 * ScbShareway.openShareway. The thread is started from initInstances during onCreateView and uses
 * whatever context the fragment has once the wait ends.
 */
package com.valleza.wanlanid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.LoginActivity;
import com.valleza.wanlanid.dao.SharewayRequestItem;
import com.valleza.wanlanid.manager.ScbShareway;

import java.util.Map;

public class SplashFragment extends Fragment {
    private Map<String, String> data;
    public SplashFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment SplashFragment.
     */
    public static SplashFragment newInstance() {
        SplashFragment fragment = new SplashFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }


    private void initInstances(View rootView) {

        // A separate thread keeps the three-second sleep off the UI thread. The thread is not
        // stored anywhere, so leaving the screen does not stop it, and the context check after the
        // sleep covers that case.
        Thread thread = new Thread(){
            @Override
            public void run(){
                try{
                    Thread.sleep(3000);

                    // A splash that was left or recreated during the wait has no context and
                    // routes nowhere; a recreated one runs its own wait.
                    Context context = getContext();
                    if (context == null) {
                        return;
                    }
                    // Both sides are string resources, so the branch taken is fixed by the values
                    // packaged with the build rather than by anything the user does.
                    if(context.getResources().getString(R.string.main_version_control).equals(context.getResources().getString(R.string.version_public))){
                        Intent intent = new Intent(context,LoginActivity.class);
                        // Only LoginActivity is started here; the splash's own activity is not
                        // finished.
                        context.startActivity(intent);
                    }else {
                        SharewayRequestItem sharewayRequestItem = createSharewayRequestItem();
                        // The request is built on this background thread right before it is handed
                        // over together with the current context.
                        ScbShareway.openShareway(context,sharewayRequestItem);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }
    /**
     * Every field is set from a literal, so each call returns a new object holding the same
     * values. In the code shown, only the splash thread calls it, and only when the resources
     * differ from version_public.
     */
    public SharewayRequestItem createSharewayRequestItem(){
        // Builds a fixed test request for the Shareway flow
        SharewayRequestItem sharewayRequestItem = new SharewayRequestItem();
        sharewayRequestItem.setStudentCode("123456789");
        sharewayRequestItem.setFirstNameTh("ทดสอบ");
        sharewayRequestItem.setLastNameTh("ข้อมูล");
        sharewayRequestItem.setFirstNameEn("Test");
        sharewayRequestItem.setLastNameEn("Data");
        sharewayRequestItem.setFacultyNameTh("คอมพิวเตอร์ธุรกิจ");
        sharewayRequestItem.setFacultyNameEn("Bissness infomation Thecnology");
        sharewayRequestItem.setProfileImageUrl("https://images.example/userPic/female_logo.png?134916");
        sharewayRequestItem.setGender("M");
        sharewayRequestItem.setIsSharewayAccepted("Y");
        sharewayRequestItem.setDeviceID("1");
        sharewayRequestItem.setAppID("YOUR_APP_ID");
        sharewayRequestItem.setFuncCode("1");
        sharewayRequestItem.setUserToken("1");
        sharewayRequestItem.setxAuthorization("1");
        sharewayRequestItem.setAppLanguage("TH");
        sharewayRequestItem.setRqDTTM("1");
        sharewayRequestItem.setPushAndroid("hcjanklghfbmkjvmad;lgkls;GMJJKDL;FEWf");

        return sharewayRequestItem;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_public))){
            getResources().getString(R.string.main_sub_version_control).equals("public");
        }
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_splash, container, false);
        // initInstances ignores rootView and only starts the timed thread, so the layout is
        // returned before the wait ends.
        initInstances(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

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
