/*
 * Sign-up screen that either sends an already-stored user on to MainActivity or collects name,
 * email, password, confirmation and sex and posts them through the register API service.
 * initInstances runs from onCreateView and reads the encrypted "Login" preferences. Only when no
 * user_id is stored does it bind the fields, the radio-group listener that keeps sexSelectText
 * current, and the two buttons. A successful registration writes user_id, email, forename and
 * surname back to the same "Login" store and opens MainActivity, so the next creation of this
 * screen skips the form. Validation errors and server or network failures are shown as toasts
 * through pambaMethod.
 */
package com.valleza.wanlanid.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import at.favre.lib.armadillo.Armadillo;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.activity.LoginActivity;
import com.valleza.wanlanid.activity.MainActivity;
import com.valleza.wanlanid.dao.RegisterCollectionItemDao;
import com.valleza.wanlanid.dao.RegisterItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupFragment extends Fragment {
    private ConstraintLayout constraintLayout;

    /**
     * Created only in the branch of initInstances where no user is stored. Every toast in the
     * click listener and in the network callback goes through it, so those paths depend on that
     * branch having run.
     */
    private PambaMethod pambaMethod;
    /**
     * Bound only when no user_id is stored and left null otherwise. The sign-up listener reads all
     * five.
     */
    private EditText firstnameED,lastnameED,emailED,passwordED,conPasswordED;
    private RadioGroup radioGroup;
    private Button registerButton,backToLoginButton;
    /**
     * Sex value sent with the registration. It starts as "Male" in initInstances and changes only
     * when the male or female radio button is checked. A checked id that matches neither keeps the
     * previous value.
     */
    private String sexSelectText;

    public SignupFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment SignupFragment.
     */
    public static SignupFragment newInstance() {
        // The Bundle stays empty, and this fragment never reads its arguments back.
        SignupFragment fragment = new SignupFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    private void initInstances(View rootView) {


        // Opens the same "Login" store that the registration callback writes to. An empty user_id,
        // which is also the default when the key is missing, marks someone who has not signed up
        // yet.
        SharedPreferences sharedPreferences = Armadillo.create(getContext(), "Login")
                .encryptionFingerprint(getContext())
                .build();
        String user_id = sharedPreferences.getString("user_id","");
        sharedPreferences.getString("email","");

        // For a stored user the form is never bound and MainActivity is started instead.
        // onCreateView still returns the inflated view.
        if(user_id.equals("")){
            pambaMethod = new PambaMethod();
            constraintLayout = rootView.findViewById(R.id.activity_signup);
            firstnameED = rootView.findViewById(R.id.firstName_textField_id);
            lastnameED = rootView.findViewById(R.id.lastName_textField_id);
            emailED =  rootView.findViewById(R.id.signUp_email_TextField_id);
            passwordED = rootView.findViewById(R.id.signUp_paassword_textField_id);
            conPasswordED = rootView.findViewById(R.id.signUp_confirmPassword_textField_id);

            radioGroup = rootView.findViewById(R.id.radioGroup_id);

            // Set before the listener so that a registration without any radio change still sends
            // a value. The button the layout checks at start is not read here.
            sexSelectText = "Male";
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                    // checkId is the radioButton selected
                    // check button is selected on RadioButton
                    if (checkId == R.id.radioButton_male_id) {
                        sexSelectText = "Male";
                    } else if (checkId == R.id.radioButton_female_id) {
                        sexSelectText = "Female";
                    }
                }
            });

            registerButton = rootView.findViewById(R.id.confirm_signupBtn_id);
            // signupClickListener is a field initialised when the fragment is constructed, so it
            // already exists when this line runs.
            registerButton.setOnClickListener(signupClickListener);

            backToLoginButton = rootView.findViewById(R.id.backTo_loginBtn_id);
            backToLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens LoginActivity on top of the current one. This fragment's activity is
                    // not finished here.
                    Intent intent = new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            Intent intent = new Intent(getActivity(),MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_signup, container, false);
        // initInstances may start MainActivity at once, but the layout is inflated and returned
        // either way.
        initInstances(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a single toast: first
     * name, last name, email present, email format via PambaMethod.isEmailValid, password,
     * confirmation, then that the two passwords match. For example, an empty last name together
     * with a malformed email reports only the last name. The request is enqueued only when every
     * check passes; enqueue returns at once and the result arrives in the Callback.
     */
    final View.OnClickListener signupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(!firstnameED.getText().toString().equals("")) {
                if(!lastnameED.getText().toString().equals("")) {
                    if (!emailED.getText().toString().equals("")) {
                        if (PambaMethod.isEmailValid(emailED.getText().toString())) {
                            if (!passwordED.getText().toString().equals("")) {
                                if (!conPasswordED.getText().toString().equals("")) {
                                    if (passwordED.getText().toString().equals(conPasswordED.getText().toString())) {
                                        // The arguments are email, first name, last name,
                                        // password, confirmation, sex and then email again. This
                                        // order has to match the parameter order of registerUser
                                        // in the API service.
                                        HttpManager.getInstance().getRegisterApiService().registerUser(emailED.getText().toString(),
                                                firstnameED.getText().toString(), lastnameED.getText().toString(),
                                                passwordED.getText().toString(), conPasswordED.getText().toString(),
                                                sexSelectText, emailED.getText().toString())
                                                .enqueue(new Callback<RegisterCollectionItemDao>() {
                                                    @Override
                                                    public void onFailure(Call<RegisterCollectionItemDao> call, Throwable t) {
                                                        // On a network or conversion failure the throwable's
                                                        // text is shown as it is.
                                                        pambaMethod.showToast(t.toString());
                                                    }

                                                    @Override
                                                    public void onResponse(Call<RegisterCollectionItemDao> call, Response<RegisterCollectionItemDao> response) {
                                                        // A reply that arrives after the screen has closed is
                                                        // dropped.
                                                        if (!isAdded()) {
                                                            return;
                                                        }
                                                        // A 2xx reply still decides the outcome by the
                                                        // status of the first entry in the body's detail
                                                        // list.
                                                        if (response.isSuccessful()) {
                                                            RegisterCollectionItemDao registerCollectionItemDao = response.body();
                                                            RegisterItemDao registerItemDao = registerCollectionItemDao.getDetail().get(0);

                                                            // The comparison is exact and case-sensitive. Any
                                                            // other status shows that entry's detail text and
                                                            // does not sign the user in.
                                                            if (registerItemDao.getStatus().equals("success")) {

                                                                // Stores the server-issued user id with the entered
                                                                // email and names. initInstances later treats a
                                                                // non-empty user_id as signed in.
                                                                SharedPreferences sharedPreferences = Armadillo.create(getContext(), "Login")
                                                                        .encryptionFingerprint(getContext())
                                                                        .build();
                                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                                editor.putString("user_id", registerItemDao.getUserID());
                                                                editor.putString("email", emailED.getText().toString());
                                                                editor.putString("forename", firstnameED.getText().toString());
                                                                editor.putString("surname", lastnameED.getText().toString());
                                                                // apply returns without waiting for the write to
                                                                // storage to finish.
                                                                editor.apply();

                                                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                                                startActivity(intent);
                                                            } else {
                                                                pambaMethod.showToast(registerItemDao.getDetail().toString());
                                                            }
                                                        } else {
                                                            try {
                                                                // For a non-2xx reply the raw error body is shown.
                                                                // Reading it can throw IOException, which is only
                                                                // printed.
                                                                pambaMethod.showToast(response.errorBody().string());
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                });
                                    } else {
                                        pambaMethod.showToast("กรุณากรอกรหัสผ่านและยืนยันรหัสผ่านสำหรับการสมัครให้ตรงกันด้วย");
                                    }
                                } else {
                                    pambaMethod.showToast("กรุณากรอกยืนยันรหัสผ่านสำหรับการสมัครด้วย");
                                }
                            } else {
                                pambaMethod.showToast("กรุณากรอกรหัสผ่านสำหรับการสมัครด้วย");
                            }
                        } else {
                            pambaMethod.showToast("กรุณาใส่ Email ให้ตรงตามรูปแบบด้วย");
                        }
                    } else {
                        pambaMethod.showToast("กรุณากรอก Email สำหรับการสมัครด้วย");
                    }
                } else {
                    pambaMethod.showToast("กรุณากรอกนามสกุลสำหรับการสมัครด้วย");
                }
            } else {
                pambaMethod.showToast("กรุณากรอกชื่อสำหรับการสมัครด้วย");
            }
        }
    };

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
