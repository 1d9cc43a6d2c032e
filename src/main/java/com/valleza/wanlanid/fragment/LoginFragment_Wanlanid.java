/*
 * Shows the login form only when no user is stored yet, and otherwise sends the user straight to
 * the main screen. The check and the session are kept in an Armadillo-encrypted SharedPreferences
 * store named "Login". A successful login writes the session fields to that store and keeps or
 * wipes the remembered employee id in the "remember_me" store. It then starts a profile request
 * whose result goes to the ViewProfileManager singleton, and opens the privacy screen or the main
 * activity without waiting for that request. A separate dialog sends a forgotten-password request
 * for an employee id and shows the server's answer.
 */
package com.valleza.wanlanid.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import at.favre.lib.armadillo.Armadillo;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.MainActivity;
import com.valleza.wanlanid.activity.ShowPrivacyWanlanidActivity;
import com.valleza.wanlanid.dao.ForgetPasswordCollectionItemDao;
import com.valleza.wanlanid.dao.LoginCollectionItemDao;
import com.valleza.wanlanid.dao.ViewProfileCollectionItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.ViewProfileManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment_Wanlanid extends Fragment {

    /**
     * Both fields are bound in initInstances only on the logged-out branch; the click handlers
     * read them at click time, not at bind time.
     */
    private EditText employeeIdTextField, passwordTextField;
    private TextView forgetEmailBtn_id;
    /**
     * Created only on the logged-out branch of initInstances. Every listener that uses it is also
     * attached only on that branch, so it is set before any of them can run.
     */
    private PambaMethod pambaMethod;
    /**
     * Built when the fragment is constructed, but it only calls getContext, getLayoutInflater and
     * getResources when clicked, by which time the fragment is attached.
     */
    final View.OnClickListener forgetPasswordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final AlertDialog.Builder alertForgetPassword = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = getLayoutInflater();
            // A null parent means the dialog's root layout params are not applied from a
            // container; AlertDialog sizes the view itself.
            View viewForgetPassword = inflater.inflate(R.layout.custom_forget_password_dialog, null);
            alertForgetPassword.setView(viewForgetPassword);
            TextView forgetPasswordTopic = viewForgetPassword.findViewById(R.id.forget_password_topic);
            pambaMethod.setFontSCB(forgetPasswordTopic, getResources().getString(R.string.scb_font_main_bold), getResources().getDimension(R.dimen.scb_size_h2));
            final EditText forgetEmpIdEditText = viewForgetPassword.findViewById(R.id.forget_password_emp_id_tv);
            final Button sendRequestButton = viewForgetPassword.findViewById(R.id.send_request_btn);
            pambaMethod.setFontSCB(forgetEmpIdEditText, getResources().getString(R.string.scb_font_main_bold), getResources().getDimension(R.dimen.scb_size_h2));

            // show() both displays the dialog and returns it, so the send button's listener is
            // attached after the dialog is already visible.
            AlertDialog forgetPasswordDialog = alertForgetPassword.show();
            sendRequestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only an exactly empty string is rejected; a value of spaces still goes to
                    // the server unchanged.
                    if (!forgetEmpIdEditText.getText().toString().equals("")) {

                        pambaMethod.showLoading(getActivity(), "Request Password", "In Process...");
                        // The call is asynchronous; the dialog is dismissed at once below, so the
                        // result is reported through pambaMethod alerts on the activity, not
                        // inside the dialog.
                        HttpManager.getInstance().getForgetPasswordApiService().query(forgetEmpIdEditText.getText().toString()).enqueue(new Callback<ForgetPasswordCollectionItemDao>() {
                            @Override
                            public void onResponse(Call<ForgetPasswordCollectionItemDao> call, Response<ForgetPasswordCollectionItemDao> response) {
                                if (response.isSuccessful()) {
                                    ForgetPasswordCollectionItemDao dao = response.body();
                                    // On "success" the first data item's status text is shown, so
                                    // a success reply is expected to carry at least one item. Any
                                    // other status shows a fixed not-found message.
                                    if (dao.getStatus().equals("success")) {
                                        pambaMethod.showAlertSuccess(getActivity(), "ผลการส่งคำขอ", dao.getData().get(0).getStatus());
                                    } else {
                                        pambaMethod.showAlertOK(getActivity(), "ผลการส่งคำขอ", "ไม่พบข้อมูลของท่าน");
                                    }
                                } else {
                                    try {
                                        // errorBody().string() reads the whole error body and can
                                        // throw IOException; in that case the stack trace is
                                        // printed and the user sees nothing.
                                        pambaMethod.showToast(response.errorBody().string());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ForgetPasswordCollectionItemDao> call, Throwable t) {
                                pambaMethod.showToast(t.toString());
                            }
                        });
                        // Runs right after enqueue, before any response, so the dialog closes even
                        // if the request later fails.
                        forgetPasswordDialog.dismiss();
                    } else {
                        pambaMethod.showAlertOK(getActivity(), "Field Error", "กรุณากรอกรหัสพนักงาน");
                    }
                }
            });


        }
    };

    /**
     * The argument bundle is empty; the fragment takes no parameters.
     */
    public static LoginFragment_Wanlanid newInstance() {
        Bundle args = new Bundle();
        LoginFragment_Wanlanid fragment = new LoginFragment_Wanlanid();
        fragment.setArguments(args);
        return fragment;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View scbView = inflater.inflate(R.layout.fragment_login_wanlanid, container, false);
        initInstances(scbView);
        return scbView;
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
        // The store name and the encryptionFingerprint must match the ones used when the session
        // is written below, or the saved user_id would not be found. A missing key yields "" here.
        SharedPreferences prefs = Armadillo.create(getContext(), "Login").encryptionFingerprint(getContext()).build();
        String sUserid = prefs.getString("user_id", "");

        // An empty user_id means no session, so the form is wired; any other value skips the form
        // entirely.
        if (sUserid.equals("")) {


            pambaMethod = new PambaMethod();
            employeeIdTextField = view.findViewById(R.id.login_email_TextField_id);
            passwordTextField = view.findViewById(R.id.login_password_TextField_id);
            CheckBox rememberMe = view.findViewById(R.id.remember_chkButton);

            // REMEMBER ME
            SharedPreferences sharedPreferences_RememberMe = Armadillo.create(getContext(), "remember_me").encryptionFingerprint(getContext()).build();
            String employeeid_box = sharedPreferences_RememberMe.getString("employeeid_box", "");
            // Any password kept under "password_box" is removed each time the form loads, so only
            // the employee id is ever prefilled.
            if (sharedPreferences_RememberMe.contains("password_box")) {
                sharedPreferences_RememberMe.edit().remove("password_box").apply();
            }
            if (!employeeid_box.equals("")) {

                employeeIdTextField.setText(employeeid_box);
            }



            final Button loginBtn = view.findViewById(R.id.loginBtn_id);

            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Employee id "9" does nothing
                    if (!employeeIdTextField.getText().toString().equals("9")) {
                        if (!employeeIdTextField.getText().toString().equals("")) {
                            if (!passwordTextField.getText().toString().equals("")) {
                                // This loading dialog stays open until code closes it, so every
                                // outcome below must dismiss it: the success path at the
                                // start-activity step, the other replies at the end of onResponse,
                                // and onFailure.
                                SweetAlertDialog pDialog = pambaMethod.showLoadingWithNoDismiss(getActivity(), "Log In", "Logging On...");
                                // Disabled before enqueue so repeated taps cannot send a second
                                // login while one is in flight.
                                loginBtn.setEnabled(false);
                                // The employee id text is sent twice: as the first and as the
                                // third argument.
                                HttpManager.getInstance().getLoginApiService().loginUser(employeeIdTextField.getText().toString(), passwordTextField.getText().toString(), employeeIdTextField.getText().toString())
                                        .enqueue(new Callback<LoginCollectionItemDao>() {
                                            @Override
                                            public void onResponse(Call<LoginCollectionItemDao> call, Response<LoginCollectionItemDao> response) {
                                                if (response.isSuccessful()) {
                                                    LoginCollectionItemDao dao = response.body();
                                                    // Any status other than "success" is treated as
                                                    // wrong credentials and shows a toast.
                                                    if (dao.getStatus().equals("success")) {
                                                        // STORE SESSION
                                                        SharedPreferences.Editor editor = Armadillo.create(getContext(), "Login").encryptionFingerprint(getContext()).build().edit();
                                                        // Every session field comes from the first data
                                                        // item, so a success reply must contain at least
                                                        // one.
                                                        editor.putString("user_id", dao.getData().get(0).getUserID());
                                                        editor.putString("email", dao.getData().get(0).getEmail());
                                                        editor.putString("forename", dao.getData().get(0).getForename());
                                                        editor.putString("surname", dao.getData().get(0).getSurname());
                                                        editor.putString("check_detail", dao.getData().get(0).getCheckDetail());
                                                        editor.putString("fblogin", "no");
                                                        editor.putString("employee_account", employeeIdTextField.getText().toString());
                                                        // apply() writes in the background; the in-memory
                                                        // values are visible to later reads in this process
                                                        // at once.
                                                        editor.apply();

                                                        // REMEMBER ME
                                                        if (rememberMe.isChecked()) {
                                                            SharedPreferences.Editor editors = Armadillo.create(getContext(), "remember_me").encryptionFingerprint(getContext()).build().edit();

                                                            // Only the employee id is remembered; "password_box"
                                                            // is removed in the same edit so a stale password
                                                            // cannot remain.
                                                            editors.putString("employeeid_box", employeeIdTextField.getText().toString());
                                                            editors.remove("password_box");
                                                            editors.apply();
                                                        } else {
                                                            // With the box unchecked the whole remember_me store
                                                            // is cleared. commit() writes synchronously, unlike
                                                            // the apply() calls above.
                                                            Armadillo.create(getContext(), "remember_me").encryptionFingerprint(getContext()).build().edit().clear().commit();
                                                        }


                                                        // This request is not awaited: the next activity
                                                        // starts right after enqueue, so ViewProfileManager
                                                        // may still be unset when that screen first runs.
                                                        HttpManager.getInstance().getViewProfileApiService().viewProfile(dao.getData().get(0).getUserID())
                                                                .enqueue(new Callback<ViewProfileCollectionItemDao>() {
                                                                    @Override
                                                                    public void onResponse(Call<ViewProfileCollectionItemDao> call, Response<ViewProfileCollectionItemDao> response) {
                                                                        if (response.isSuccessful()) {
                                                                            ViewProfileCollectionItemDao daoProfile = response.body();
                                                                            ViewProfileManager.getInstance().setDao(daoProfile);
                                                                        } else {
                                                                            try {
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

                                                        // GO TO MAIN
                                                        // firsttime_visit "1" means a first visit: show the privacy screen first
                                                        Intent mainIntent;
                                                        if (dao.getData().get(0).getFirstTimeVisit().equals("1")) {
                                                            mainIntent = new Intent(getActivity(), ShowPrivacyWanlanidActivity.class);
                                                            // The extra carries the same "1" value that selected
                                                            // this screen.
                                                            mainIntent.putExtra("firsttime_visit", dao.getData().get(0).getFirstTimeVisit());
                                                        } else {
                                                            mainIntent = new Intent(getActivity(), MainActivity.class);
                                                        }

                                                        pDialog.dismiss();

                                                        startActivity(mainIntent);
                                                        // Returning here skips the re-enable below, so the
                                                        // button stays disabled while the next activity
                                                        // opens.
                                                        return;
                                                    } else {
                                                        pambaMethod.showToast("อีเมล์หรือรหัสผ่านไม่ถูกต้อง กรุณาตรวจสอบใหม่อีกครั้ง !");
                                                    }
                                                } else {
                                                    try {
                                                        pambaMethod.showToast(response.errorBody().string());
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // Reached for a non-success status or an HTTP error;
                                                // it closes the loading dialog and lets the user try
                                                // again.
                                                pDialog.dismiss();
                                                loginBtn.setEnabled(true);
                                            }

                                            @Override
                                            public void onFailure(Call<LoginCollectionItemDao> call, Throwable t) {
                                                pambaMethod.showToast(t.toString());
                                                pDialog.dismiss();
                                                loginBtn.setEnabled(true);
                                            }
                                        });
                            } else {
                                pambaMethod.showAlertOK(getActivity(), "Warning !", "กรุณาใส่รหัสผ่านสำหรับเข้าสู่ระบบด้วย");
                            }
                        } else {
                            pambaMethod.showAlertOK(getActivity(), "Warning !", "กรุณาใส่รหัสพนักงานสำหรับเข้าสู่ระบบด้วย");
                        }
                    }
                }
            });


            forgetEmailBtn_id = view.findViewById(R.id.forgetEmailBtn_id);
            forgetEmailBtn_id.setOnClickListener(forgetPasswordClickListener);
        }else{
            // A stored session opens MainActivity directly. No form listeners are attached and
            // pambaMethod stays null on this path.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Logs in through the newer login service with fixed credential strings and two arguments. On
     * success it stores "6" as user_id instead of the server's id, and fills the other fields from
     * the first data item. The employee account comes from the form field. The privacy screen is
     * chosen by check_detail equal to "1" rather than by the first-visit flag. It shows no loading
     * dialog and does not touch remember_me or the profile.
     */
    private void loginByPass(){
        HttpManager.getInstance().getLoginNewApiService().loginUser("EMPLOYEE_ID_PLACEHOLDER", "PASSWORD_PLACEHOLDER").enqueue(new Callback<LoginCollectionItemDao>() {
            @Override
            public void onResponse(Call<LoginCollectionItemDao> call, Response<LoginCollectionItemDao> response) {
                if (response.isSuccessful()) {
                    LoginCollectionItemDao dao = response.body();
                    if (dao.getStatus().equals("success")) {
                        SharedPreferences.Editor editor = Armadillo.create(getContext(), "Login").encryptionFingerprint(getContext()).build().edit();
                        editor.putString("user_id", "6");
                        editor.putString("email", dao.getData().get(0).getEmail());
                        editor.putString("forename", dao.getData().get(0).getForename());
                        editor.putString("surname", dao.getData().get(0).getSurname());
                        editor.putString("check_detail", dao.getData().get(0).getCheckDetail());
                        editor.putString("fblogin", "no");
                        editor.putString("employee_account", employeeIdTextField.getText().toString());
                        editor.apply();

                        Intent mainIntent;
                        if (dao.getData().get(0).getCheckDetail().equals("1")) {
                            mainIntent = new Intent(getActivity(), ShowPrivacyWanlanidActivity.class);
                        } else {
                            mainIntent = new Intent(getActivity(), MainActivity.class);
                        }
                        startActivity(mainIntent);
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
            public void onFailure(Call<LoginCollectionItemDao> call, Throwable t) {
                pambaMethod.showToast(t.toString());
            }
        });
    }
}
