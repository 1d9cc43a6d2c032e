/*
 * Runs a phone-number login that uses a one-time SMS code. If the encrypted "Login" preferences
 * already hold a user_id, the form is skipped and either the detail-entry screen or the main
 * screen opens, chosen by check_detail. Otherwise the request button sends the number to the OTP
 * service; a "success" status reveals the OTP field, the login button and the resend button, and
 * starts a countdown. The login button, or an intercepted SMS, then sends the number and code to
 * the login service. mobileNoRequest carries the number from the OTP request to that login call,
 * and smsVerifyCatcher must exist before onStart, which uses it without a null check.
 */
package com.valleza.wanlanid.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import at.favre.lib.armadillo.Armadillo;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.AddNewUserStartDetailActivity;
import com.valleza.wanlanid.activity.MainActivity;
import com.valleza.wanlanid.dao.GetOTPCollectionItemDao;
import com.valleza.wanlanid.dao.LoginCollectionItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.method.PambaMethod;
import com.valleza.wanlanid.third_party.ScbEasyUtils;
import com.stfalcon.smsverifycatcher.OnSmsCatchListener;
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment {
    private PambaMethod pambaMethod;
    /**
     * These views are looked up only when no user is stored; on the already-logged-in path they
     * stay null and no listener is attached.
     */
    private EditText login_mobile_et;
    private Button login_request_sms_btn;
    private TextView otp_detail_show_tv;
    private EditText login_otp_et;
    private Button login_btn;
    private Button login_request_sms_again_btn;

    /**
     * Empty means no OTP request is pending. It is set when a request is sent and cleared by a
     * reset or a successful login, and the login button uses that emptiness to decide between
     * resetting the form and logging in.
     */
    private String mobileNoRequest = "";

    /**
     * With 60000 ms and 1000 ms ticks, onTick divides the remaining milliseconds by 1000 with
     * integer division, so a value just under 60000 shows as 59 and the label counts down from
     * there.
     */
    private long countDown = 60000;
    private long interval = 1000;
    private CountDownTimer countDownTimer;

    /**
     * Passed to requestPermissions, but onRequestPermissionsResult does not compare it; that
     * method looks only at the first permission returned.
     */
    private static final int READ_SMS_PERMISSION = 104;
    /**
     * Replaced by catchSMS once READ_SMS is granted; until then it may hold a listener that
     * ignores every message.
     */
    private SmsVerifyCatcher smsVerifyCatcher;

    public LoginFragment() {}

    /**
     * The argument bundle is empty and nothing reads it back, so this behaves the same as the
     * public constructor.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_login_by_phone, container, false);

        initInstances(view);

        return view;
    }

    private void initInstances(View rootView)
    {
        // Stored login state
        SharedPreferences sharedPreferences = Armadillo.create(getContext(), "Login")
                .encryptionFingerprint(getContext())
                .build();
        // An empty user_id, including a missing key, counts as not logged in. A missing
        // check_detail defaults to "0", which later routes to the detail-entry screen.
        String user_id = sharedPreferences.getString("user_id", "");
        String check_detail = sharedPreferences.getString("check_detail", "0");

        if (user_id.equals(""))
        {
            // init
            pambaMethod = new PambaMethod();

            login_mobile_et = rootView.findViewById(R.id.login_mobile_et);

            login_request_sms_btn = rootView.findViewById(R.id.login_request_sms_btn);
            otp_detail_show_tv = rootView.findViewById(R.id.otp_detail_show_tv);

            login_otp_et = rootView.findViewById(R.id.login_otp_et);
            login_btn = rootView.findViewById(R.id.login_btn);
            login_request_sms_again_btn = rootView.findViewById(R.id.login_request_sms_again_btn);

            // Independent of the login flow: it hands the context and false to
            // ScbEasyUtils.payByScbApp.
            ImageButton scbPayImgBtn = rootView.findViewById(R.id.scb_pay_btn);
            scbPayImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /* Pay ผ่าน scb */
                    ScbEasyUtils scbEasyUtils = new ScbEasyUtils();
                    scbEasyUtils.payByScbApp(getContext(), false);
                }
            });


            // Each branch below, like the logged-in branch, leaves smsVerifyCatcher non-null,
            // which onStart and onStop depend on.
            if (ContextCompat.checkSelfPermission(getActivity() ,Manifest.permission.READ_SMS) !=
                    PackageManager.PERMISSION_GRANTED) {

                // Placeholder catcher with an empty listener, so the lifecycle calls have an
                // object to work on while permission is still pending.
                smsVerifyCatcher = new SmsVerifyCatcher(getActivity(), new OnSmsCatchListener<String>() {
                    @Override
                    public void onSmsCatch(String message) {
                    }
                });

                // The user's answer arrives asynchronously in onRequestPermissionsResult, which
                // swaps in the real catcher if it was granted.
                checkPermission();
            }
            else
            {
                catchSMS();
            }

            // Listeners are wired only on this path, after the views above have been found.
            startLoginProcess(rootView);
        }
        else
        {
            // The logged-in path still needs a catcher, because onStart runs after onCreateView
            // whichever path was taken.
            smsVerifyCatcher = new SmsVerifyCatcher(getActivity(), new OnSmsCatchListener<String>() {
                @Override
                public void onSmsCatch(String message) {
                }
            });

            // Example: a stored check_detail of "0" opens AddNewUserStartDetailActivity; "1" or
            // any other value opens MainActivity.
            Intent intent = (check_detail.equals("0")) ?
                    new Intent(getActivity(), AddNewUserStartDetailActivity.class) :
                    new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
        }
    }

    private void startLoginProcess(View rootView)
    {
        login_request_sms_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation order: an empty field gives one toast and a shorter number another.
                // Only a minimum length is checked, so "081234567" (9 digits) is rejected while a
                // 10- or 11-digit entry goes through.
                if (!login_mobile_et.getText().toString().equals(""))
                {
                    if (login_mobile_et.getText().toString().length() >= 10)
                    {
                        // Locks the number and the request button while the request runs. A
                        // failed request, or later the resend handler, unlocks them and restores
                        // the button colour.
                        login_mobile_et.setEnabled(false);
                        login_request_sms_btn.setEnabled(false);
                        login_request_sms_btn.setBackgroundColor(getResources().getColor(R.color.colorDarkGray));

                        // Captured here so the later login call sends the number that received the
                        // OTP, even if the field changes afterwards.
                        mobileNoRequest = login_mobile_et.getText().toString();

                        pambaMethod.showLoading(getActivity(), "Requesting", "Wait for OTP...");

                        //Get OTP for Login Process
                        HttpManager.getInstance().getGetOTPApiService().getOTP(login_mobile_et.getText().toString()).enqueue(new Callback<GetOTPCollectionItemDao>() {
                            @Override
                            public void onResponse(Call<GetOTPCollectionItemDao> call, Response<GetOTPCollectionItemDao> response) {
                                // isSuccessful covers HTTP 2xx; any other code falls to the
                                // error-body branch below.
                                if (response.isSuccessful())
                                {
                                    GetOTPCollectionItemDao collection_item = response.body();
                                    // Any status other than "success" unlocks the number and the
                                    // request button, so the OTP can be requested again.
                                    if (collection_item.getStatus().equals("success"))
                                    {
                                        // Get OTP = TRUE
                                        // Set Can't Click Btn and Change Text Label Btn
                                        login_request_sms_btn.setVisibility(View.GONE);
                                        otp_detail_show_tv.setVisibility(View.VISIBLE);
                                        login_otp_et.setVisibility(View.VISIBLE);
                                        login_btn.setVisibility(View.VISIBLE);
                                        login_request_sms_again_btn.setVisibility(View.VISIBLE);
                                        // The resend button stays disabled until the countdown's
                                        // onFinish enables it.
                                        login_request_sms_again_btn.setEnabled(false);

                                        // A new timer is built for each successful request, using
                                        // the countDown and interval fields.
                                        countDownTimer = new CountDownTimer(countDown, interval) {
                                            @Override
                                            public void onTick(long l) {
                                                login_request_sms_again_btn.setText(Long.toString(l / 1000));
                                            }

                                            @Override
                                            public void onFinish() {
                                                // Once the countdown ends the button becomes
                                                // clickable, and its handler returns the form to the
                                                // number stage.
                                                login_request_sms_again_btn.setEnabled(true);
                                                login_request_sms_again_btn.setText("ยกเลิก");
                                            }
                                        };
                                        countDownTimer.start();
                                    }
                                    else
                                    {
                                        pambaMethod.showToast("การขอ SMS ไม่สำเร็จ กรุณา Request SMS อีกครั้งค่ะ !");
                                        unlockOtpRequest();
                                    }
                                }
                                else
                                {
                                    try
                                    {
                                        // The server's error body is shown raw as the toast text;
                                        // if reading it fails, only a stack trace is printed and
                                        // no toast appears.
                                        pambaMethod.showToast(response.errorBody().string());
                                    } catch (IOException e)
                                    {
                                        e.printStackTrace();
                                    }
                                    unlockOtpRequest();
                                }
                            }

                            @Override
                            public void onFailure(Call<GetOTPCollectionItemDao> call, Throwable t) {
                                pambaMethod.showToast(t.toString());
                                unlockOtpRequest();
                            }
                        });
                    }
                    else
                    {
                        pambaMethod.showToast("กรุณากรอกหมายเลขโทรศัพท์ให้ครบ 10 หลักค่ะ !");
                    }
                }
                else
                {
                    pambaMethod.showToast("กรุณากรอกหมายเลขโทรศัพท์ของท่านค่ะ !");
                }
            }
        });

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty OTP gives a toast; no pending request resets the
                // form; otherwise the code must be exactly 6 characters. Example: "12345" gets a
                // toast, while "123456" is sent to getUserIDAndRedirect.
                if (!login_otp_et.getText().toString().equals(""))
                {
                    // Reached when no request is pending, for example after a reset. The form
                    // returns to the number stage, like the resend handler but without the loading
                    // dialog or the colour change.
                    if (mobileNoRequest.equals(""))
                    {
                        login_request_sms_btn.setVisibility(View.VISIBLE);
                        login_request_sms_btn.setEnabled(true);

                        login_mobile_et.setEnabled(true);
                        otp_detail_show_tv.setVisibility(View.GONE);
                        login_otp_et.setVisibility(View.GONE);
                        login_btn.setVisibility(View.GONE);
                        login_request_sms_again_btn.setVisibility(View.GONE);

                        mobileNoRequest = "";
                        login_mobile_et.setText("");
                        login_otp_et.setText("");
                    }
                    else
                    {
                        if (login_otp_et.getText().toString().length() == 6)
                        {
                            getUserIDAndRedirect(login_otp_et.getText().toString());
                        }
                        else
                        {
                            pambaMethod.showToast("กรุณากรอก OTP ให้ครบ 6 หลักค่ะ !");
                        }
                    }
                }
                else
                {
                    pambaMethod.showToast("กรุณากรอก OTP ของท่านค่ะ !");
                }
            }
        });

        login_request_sms_again_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No new request is sent here; the form returns to the number stage and
                // mobileNoRequest is cleared, so a fresh OTP must be requested with the request
                // button.
                pambaMethod.showLoading(getActivity(), "Reset", "Wait for reset OTP...");

                login_request_sms_btn.setVisibility(View.VISIBLE);
                login_request_sms_btn.setEnabled(true);

                login_mobile_et.setEnabled(true);
                otp_detail_show_tv.setVisibility(View.GONE);
                login_otp_et.setVisibility(View.GONE);
                login_btn.setVisibility(View.GONE);
                login_request_sms_again_btn.setVisibility(View.GONE);
                // Restores the enabled colour that the request handler replaced with dark gray.
                login_request_sms_btn.setBackgroundColor(getResources().getColor(R.color.colorConfirmBtn));

                mobileNoRequest = "";
                login_mobile_et.setText("");
                login_otp_et.setText("");
            }
        });
    }

    /**
     * After a failed OTP request, lets the number be edited and the OTP requested again.
     */
    private void unlockOtpRequest()
    {
        login_mobile_et.setEnabled(true);
        login_request_sms_btn.setEnabled(true);
        // The colour comes from the button's own resources rather than the fragment's, so this
        // also works in a network callback that runs after the fragment has detached.
        login_request_sms_btn.setBackgroundColor(login_request_sms_btn.getResources().getColor(R.color.colorConfirmBtn));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission state is re-read with checkSelfPermission rather than taken from
        // grantResults, and only the first entry is inspected.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The permission arrays are empty when the request was cancelled
        if(permissions.length > 0 && ContextCompat.checkSelfPermission(getContext(),permissions[0]) == PackageManager.PERMISSION_GRANTED){
            // The placeholder catcher is already started, so it is swapped for the real one.
            smsVerifyCatcher.onStop();
            // Order matters: the placeholder catcher is stopped first, catchSMS replaces the
            // field, and only then is the new catcher started.
            catchSMS();
            smsVerifyCatcher.onStart();
        }
    }

    /**
     * Only delegates to the superclass; no activity result is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Both rationale branches make the same READ_SMS request, so no explanation is shown first;
     * the answer is delivered to onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(getContext(),Manifest.permission.READ_SMS) !=
                PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_SMS)) {

                requestPermissions(new String[]{Manifest.permission.READ_SMS},
                        READ_SMS_PERMISSION);
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_SMS},
                        READ_SMS_PERMISSION);
            }
        }
    }

    /**
     * With READ_SMS granted, an incoming message is handed to pambaMethod.parseCode. The resulting
     * code fills the OTP field, the inputs and buttons are locked, and login starts without
     * pressing the button.
     */
    private void catchSMS() {
        smsVerifyCatcher = new SmsVerifyCatcher(getActivity(), new OnSmsCatchListener<String>() {
            @Override
            public void onSmsCatch(String message) {
                String code = pambaMethod.parseCode(message); //Parse verification code
                login_otp_et.setText(code);  //set code in edit text

                login_mobile_et.setEnabled(false);
                login_otp_et.setEnabled(false);

                login_btn.setEnabled(false);
                login_request_sms_again_btn.setEnabled(false);

                getUserIDAndRedirect(code);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts whichever catcher is current; initInstances has assigned one on every path before
        // this runs.
        smsVerifyCatcher.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        smsVerifyCatcher.onStop();
    }

    /**
     * The parameter carries the OTP code, not a phone number. It is sent together with the stored
     * mobileNoRequest, and the controls locked by catchSMS are re-enabled on every failure path.
     */
    private void getUserIDAndRedirect(String mobileNoOTP)
    {
        // Login Process With Req. to Server
        Call<LoginCollectionItemDao> loginNewApi = HttpManager.getInstance().getLoginNewApiService().loginUser(mobileNoRequest, mobileNoOTP);
        loginNewApi.enqueue(new Callback<LoginCollectionItemDao>() {
            @Override
            public void onResponse(Call<LoginCollectionItemDao> call, Response<LoginCollectionItemDao> response) {
                // A reply that arrives after the screen has closed is dropped.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful())
                {
                    LoginCollectionItemDao collection_item = response.body();

                    // A successful HTTP reply can still fail here; only status "success" counts as
                    // a login.
                    if (collection_item.getStatus().equals("success"))
                    {
                        //Set SharedPreferences for Show Login Detail
                        SharedPreferences sharedPreferences = Armadillo.create(getContext(), "Login")
                                .encryptionFingerprint(getContext())
                                .build();
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Only the first record in the returned data list is read and stored.
                        editor.putString("user_id", collection_item.getData().get(0).getUserID());
                        editor.putString("email", collection_item.getData().get(0).getEmail());
                        editor.putString("forename", collection_item.getData().get(0).getForename());
                        editor.putString("surname", collection_item.getData().get(0).getSurname());
                        editor.putString("check_detail", collection_item.getData().get(0).getCheckDetail());
                        // The fblogin key is always written as "no" on this phone-login path.
                        editor.putString("fblogin", "no");
                        // apply saves in the background, so the callback is not blocked before
                        // starting the next activity.
                        editor.apply();

                        // Cleared so a later login press with no pending request resets the form
                        // instead of resending the same number.
                        mobileNoRequest = "";

                        // Same routing rule as for a stored session, but taken from the server
                        // reply instead of the preferences.
                        Intent intent = (collection_item.getData().get(0).getCheckDetail().equals("0")) ?
                                new Intent(getActivity(), AddNewUserStartDetailActivity.class) :
                                new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        // Wrong OTP, like a failed request below, re-enables the controls that
                        // catchSMS disabled. The number field stays locked until a reset.
                        pambaMethod.showToast("OTP ไม่ถูกต้อง กรุณาตรวจสอบใหม่อีกครั้งค่ะ !");
                        login_otp_et.setEnabled(true);
                        login_btn.setEnabled(true);
                        login_request_sms_again_btn.setEnabled(true);
                    }
                }
                else
                {
                    try {
                        pambaMethod.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // An HTTP error re-enables the same controls as a wrong OTP, so the code can
                    // be corrected or a reset chosen.
                    login_otp_et.setEnabled(true);
                    login_btn.setEnabled(true);
                    login_request_sms_again_btn.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<LoginCollectionItemDao> call, Throwable t) {
                // A network failure or an unparseable reply is shown as the throwable's text, and
                // the controls are re-enabled.
                pambaMethod.showToast(t.toString());
                login_otp_et.setEnabled(true);
                login_btn.setEnabled(true);
                login_request_sms_again_btn.setEnabled(true);
            }
        });
    }
}
