/*
 * Lets a logged-in user pick a role from a server-supplied list and save it. When the view is
 * created, the code reads the stored user id from encrypted preferences and the first-visit flag
 * from the host activity's intent, wires the confirm button to a dialog, and then fetches the role
 * list into the spinner. When the flag is "0", a second request fetches the user's current role
 * and preselects it; for any other value the first item is selected. Confirming uploads the
 * selected role id. On success, when the flag is not "0", the user moves on to the car-detail
 * screen for role "1" or to the tutorial screen otherwise.
 */
package com.valleza.wanlanid.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import at.favre.lib.armadillo.Armadillo;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.ShowTutorialWanlanidActivity;
import com.valleza.wanlanid.activity.UserCarDetailSettingWanlanidActivity;
import com.valleza.wanlanid.dao.GetUserRoleCollectionItemDao;
import com.valleza.wanlanid.dao.RoleInSystemListCollectionItemDao;
import com.valleza.wanlanid.dao.UserRoleSettingWanlanidCollectionItemDao;
import com.valleza.wanlanid.manager.Contextor;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRoleSettingWanlanidFragment extends Fragment {
    /**
     * Helper used for toasts, the loading indicator and fonts. It is created in initInstances, so
     * every callback here relies on initInstances having run first.
     */
    private PambaMethod pambaMethod;

    private Spinner user_role_spinner;
    /**
     * Filled by the role-list reply. roleNameList below backs the spinner adapter directly, and
     * roleIdList supplies the id for a chosen position.
     */
    private List<String> roleIdList;
    private List<String> roleNameList;
    /**
     * This stays "0" until the spinner reports a selection, so confirming before the role list
     * loads sends nothing.
     */
    private String selectRoleID="0";
    /**
     * Read once from the "Login" store, falling back to "" when no id is stored. It is sent both
     * when querying the current role and when saving the new one.
     */
    private String memberUserID;
    /**
     * A value of "0" (also the default when the extra is absent) preloads the user's current role
     * and stays on this screen after saving. Any other value selects the first role and navigates
     * onward after a successful save.
     */
    private String firsttime_visit;

    /**
     * Called from onCreateView with the freshly inflated root. pambaMethod is built first because
     * the dialog and network callbacks use it, and loadSpinner runs last so the spinner field is
     * set before any reply can arrive.
     */
    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here

        pambaMethod =new PambaMethod();
        // Armadillo builds encrypted shared preferences named "Login", with a key fingerprint
        // derived from the context, and the user id is looked up in them.
        memberUserID = Armadillo.create(this.getContext(),"Login").encryptionFingerprint(this.getContext()).build().getString("user_id", "");
        // The flag comes from the host activity's intent, not from the fragment's arguments, which
        // newInstance leaves empty.
        firsttime_visit=getActivity().getIntent().getExtras().getString("firsttime_visit", "0");

        user_role_spinner=rootView.findViewById(R.id.user_role_spinner);

        Button user_role_btn=rootView.findViewById(R.id.user_role_btn);
        // The selection is not read when the button is tapped but only when OK is pressed, so the
        // id sent is whatever selectRoleID holds at that moment.
        user_role_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final SweetAlertDialog customAlertDialog = new SweetAlertDialog(getContext());
                customAlertDialog.setTitleText("");
                customAlertDialog.setContentText(getResources().getString(R.string.dialog_message_mian_text));
                customAlertDialog.setConfirmText(getResources().getString(R.string.ok_btn_text));

                customAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The dialog is closed before the upload starts, and the upload then shows
                        // its own loading indicator. Nothing is sent before a role is selected.
                        customAlertDialog.dismiss();
                        if (!selectRoleID.equals("0")) {
                            uploadDataProcess();
                        }
                    }
                });
                customAlertDialog.setCancelText(getResources().getString(R.string.cancel_btn_text));

                customAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        customAlertDialog.dismiss();
                    }
                });

                // The title, content and button views are styled in the show listener because they
                // are looked up from the dialog only once it is on screen.
                customAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        SweetAlertDialog sDialog = (SweetAlertDialog) dialogInterface;
                        TextView textTitle = sDialog.findViewById(R.id.title_text);
                        TextView textContent = sDialog.findViewById(R.id.content_text);

                        Typeface tf = Typeface.createFromAsset(Contextor.getInstance().getContext().getAssets(), Contextor.getInstance().getContext().getString(R.string.scb_font_main_bold));
                        // getDimension returns pixels, and dividing by density turns that back
                        // into a dp number that is then applied as sp. For example, a 24dp
                        // dimension on a density-2.0 screen gives 48px, then 48 / 2 = 24, so the
                        // text is set to 24sp.
                        float fontSize = Contextor.getInstance().getContext().getResources().getDimension(R.dimen.scb_size_h1) / Contextor.getInstance().getContext().getResources().getDisplayMetrics().density;
                        textTitle.setTypeface(tf);
                        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                        textTitle.setIncludeFontPadding(false);

                        Typeface df = Typeface.createFromAsset(Contextor.getInstance().getContext().getAssets(), Contextor.getInstance().getContext().getString(R.string.scb_font_main));
                        // This is computed from the same dimension as the title size, so the
                        // title, content and both buttons end up with one text size and differ
                        // only in typeface.
                        float dfontSize = Contextor.getInstance().getContext().getResources().getDimension(R.dimen.scb_size_h1) / Contextor.getInstance().getContext().getResources().getDisplayMetrics().density;
                        textContent.setTypeface(df);
                        textContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, dfontSize);
                        textContent.setIncludeFontPadding(false);


                        Button okbutton = customAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        okbutton.setTypeface(df);
                        okbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, dfontSize);
                        okbutton.setIncludeFontPadding(false);
                        // Context.getColor needs API 23. Below that, the OK colour is read through
                        // Resources, and the negative button gets the same colour too.
                        okbutton.setBackgroundColor((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? Contextor.getInstance().getContext().getColor(R.color.colorPopupOKButton) : Contextor.getInstance().getContext().getResources().getColor(R.color.colorPopupOKButton));

                        Button nobutton = customAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        nobutton.setTypeface(df);
                        nobutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, dfontSize);
                        nobutton.setIncludeFontPadding(false);
                        nobutton.setBackgroundColor((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? Contextor.getInstance().getContext().getColor(R.color.colorPopupCancelButton) : Contextor.getInstance().getContext().getResources().getColor(R.color.colorPopupOKButton));

                    }
                });

                customAlertDialog.show();
            }
        });
        loadSpinner();

    }

    /**
     * Requests the role list asynchronously. The reply fills both lists, builds the adapter,
     * installs the selection listener, and then picks the initial row.
     */
    private void loadSpinner() {

        // Fresh parallel lists are created on each load. Index i in the spinner maps to
        // roleIdList.get(i), so both lists must keep the same length and order.
        roleIdList = new ArrayList<>();
        roleNameList = new ArrayList<>();

        Call<RoleInSystemListCollectionItemDao> call = HttpManager.getInstance().getRoleInSystemListApiService().list();
        call.enqueue(new Callback<RoleInSystemListCollectionItemDao>() {

            @Override
            public void onFailure(Call<RoleInSystemListCollectionItemDao> call, Throwable t) {
                // A failed request only shows the error. The spinner stays empty and selectRoleID
                // stays "0", so confirming does nothing.
                pambaMethod.showToast(t.toString());
            }

            @Override
            public void onResponse(Call<RoleInSystemListCollectionItemDao> call, Response<RoleInSystemListCollectionItemDao> response) {
                // A reply that arrives after the screen has closed is dropped.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    RoleInSystemListCollectionItemDao roleInSystemListCollectionItemDao = response.body();

                    // Only a "success" status fills the spinner. Any other status leaves it empty
                    // without a message.
                    if(roleInSystemListCollectionItemDao.getStatus().equals("success")) {
                        for (int i = 0; i < roleInSystemListCollectionItemDao.getData().size(); i++) {
                            roleIdList.add(roleInSystemListCollectionItemDao.getData().get(i).getRoleId());
                            roleNameList.add(roleInSystemListCollectionItemDao.getData().get(i).getRoleName());
                        }

                        // Both the closed spinner row and each drop-down row get the same font and
                        // size through pambaMethod.setFontSCB.
                        ArrayAdapter<String> roleAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, roleNameList) {
                            @Override
                            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                // Call function to set the font size
                                pambaMethod.setFontSCB(tv, getResources().getString(R.string.scb_font_main), getResources().getDimension(R.dimen.scb_size_h2));
                                return view;
                            }

                            @Override
                            public @NonNull View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                // Call function to set the font size
                                pambaMethod.setFontSCB(tv, getResources().getString(R.string.scb_font_main), getResources().getDimension(R.dimen.scb_size_h2));
                                return view;
                            }
                        };
                        roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Drop down layout style - list view with radio button
                        roleAdapter.notifyDataSetChanged();
                        user_role_spinner.setAdapter(roleAdapter);
                        // The listener is attached after the adapter is set, so any later
                        // setSelection reaches it. Choosing position i stores roleIdList.get(i);
                        // for example, choosing the third name stores the third id from the reply.
                        user_role_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                selectRoleID = roleIdList.get(i);
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                                selectRoleID = "1";
                            }
                        });

                        // Only when the flag is "0" is the user's current role fetched from the
                        // server and preselected.
                        if(firsttime_visit.equals("0")){

                            Call<GetUserRoleCollectionItemDao> callGetUserRole = HttpManager.getInstance().getGetUserRoleApiService().query(memberUserID);
                            callGetUserRole.enqueue(new Callback<GetUserRoleCollectionItemDao>() {

                                @Override
                                public void onFailure(Call<GetUserRoleCollectionItemDao> call, Throwable t) {
                                    pambaMethod.showToast(t.toString());
                                }

                                @Override
                                public void onResponse(Call<GetUserRoleCollectionItemDao> call, Response<GetUserRoleCollectionItemDao> response) {
                                    if (response.isSuccessful()) {

                                        GetUserRoleCollectionItemDao getUserRoleCollectionItemDao=response.body();
                                        // The spinner position is the role id minus one, taken
                                        // from the first entry of the reply. For example, role_id
                                        // "3" gives index 2, the third row. This lines up only
                                        // when the role list holds ids 1, 2, 3… in that order. A
                                        // non-numeric id makes parseInt throw.
                                        int selectIndexValue=Integer.parseInt(getUserRoleCollectionItemDao.getData().get(0).getRole_id())-1;
                                        // The id is also stored directly, so it is correct even
                                        // before the spinner's selection callback runs.
                                        selectRoleID=getUserRoleCollectionItemDao.getData().get(0).getRole_id();
                                        user_role_spinner.setSelection(selectIndexValue);
                                        Log.v("TestRoleWanlanid" , firsttime_visit+"  Loop 1   " +selectIndexValue);

                                    } else {
                                        try {
                                            pambaMethod.showToast(response.errorBody().string());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            });

                        }else{
                            // Any flag other than "0" selects the first row, and the listener then
                            // stores that row's id.
                            user_role_spinner.setSelection(0);
                        }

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
     * The empty Bundle means the fragment carries no arguments of its own. Its inputs come from
     * the activity intent and the encrypted store.
     */
    public static UserRoleSettingWanlanidFragment newInstance() {
        UserRoleSettingWanlanidFragment fragment = new UserRoleSettingWanlanidFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reached only from the dialog's OK button, and only when selectRoleID is no longer "0". It
     * shows a loading indicator, then sends the user id together with the selected role id.
     */
    private void uploadDataProcess() {
        pambaMethod.showLoading(getActivity(), "Loading", "Upload Data...");

        Call<UserRoleSettingWanlanidCollectionItemDao> call = HttpManager.getInstance().getUserRoleSettingWanlanidApiService().update(memberUserID, selectRoleID);
        call.enqueue(new Callback<UserRoleSettingWanlanidCollectionItemDao>() {

            @Override
            public void onFailure(Call<UserRoleSettingWanlanidCollectionItemDao> call, Throwable t) {
                pambaMethod.showToast(t.toString());
            }

            @Override
            public void onResponse(Call<UserRoleSettingWanlanidCollectionItemDao> call, Response<UserRoleSettingWanlanidCollectionItemDao> response) {
                // A reply that arrives after the screen has closed is dropped.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {

                    // When the flag is "0", a successful save leaves the user on this screen.
                    // Otherwise the next screen is chosen by role.
                    if(!firsttime_visit.equals("0")){

                        Intent intent;
                        // Role "1" goes to car-detail setup. Any other role goes to the tutorial
                        // with "suggestion" set to "true". Both screens receive the same flag
                        // value.
                        if(selectRoleID.equals("1")) {
                            intent = new Intent(getContext(), UserCarDetailSettingWanlanidActivity.class);
                        }else{
                            intent = new Intent(getContext(), ShowTutorialWanlanidActivity.class);
                            intent.putExtra("suggestion","true");
                        }
                        intent.putExtra("firsttime_visit", firsttime_visit);
                        startActivity(intent);
                    }


                } else {
                    // A server error shows the raw error body as a toast. If reading that body
                    // fails, the exception is only printed.
                    try {
                        pambaMethod.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * initInstances runs here, so the stored id and flag are read again and the role list is
     * requested again every time the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_user_role_setting_wanlanid, container, false);
        initInstances(rootView);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // At this point, the fragment is visible on-screen
    }

    @Override
    public void onStop() {
        super.onStop();
        // At this point, the fragment is no longer visible on-screen
        // Any memory used by the fragment may be reclaimed at any time
    }


}
