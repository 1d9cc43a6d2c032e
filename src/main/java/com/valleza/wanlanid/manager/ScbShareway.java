/*
 * Signs a user in from the fields of a SharewayRequestItem. It wipes the encrypted "Login"
 * preferences, checks for an AppID and sends all fields to the loginUapp service. On a "success"
 * status it writes the first returned user's details into those preferences and opens
 * MainActivity; any other result is shown as a toast.
 */
package com.valleza.wanlanid.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import at.favre.lib.armadillo.Armadillo;

import com.valleza.wanlanid.activity.MainActivity;
import com.valleza.wanlanid.dao.LoginCollectionItemDao;
import com.valleza.wanlanid.dao.SharewayRequestItem;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScbShareway {

    public static void openShareway(final Context context, final SharewayRequestItem requestItem){

        final PambaMethod method = new PambaMethod();
        // Hands the context to Contextor, whose context the manager singletons in this package
        // read in their constructors.
        Contextor.getInstance().init(context);

        // Clears the stored login before any check, so a missing AppID or a rejected login leaves
        // no old session behind.
        Armadillo.create(context, "Login")
                .encryptionFingerprint(context)
                .build().edit()
                .clear().apply();

        // When the PambaMethod check on AppID fails, only a log line is written; no request is
        // sent and the cleared login stays empty.
        if(!method.chkNotNullObject(requestItem.getAppID())){
            Log.v("openShareway_Class","ไม่พบข้อมูล AppID ตรวจสอบข้อมูลอีกครั้งค่ะ.");
        }else{
            // The call is asynchronous, so this method returns before a response arrives, and the
            // callbacks below do the rest.
            HttpManager.getInstance().getScbLoginApiService().loginUapp(requestItem.getStudentCode(),
                    requestItem.getFirstNameTh(),
                    requestItem.getLastNameTh(),
                    requestItem.getFirstNameEn(),
                    requestItem.getLastNameEn(),
                    requestItem.getFacultyNameTh(),
                    requestItem.getFacultyNameEn(),
                    requestItem.getProfileImageUrl(),
                    requestItem.getGender(),
                    requestItem.getIsSharewayAccepted(),
                    requestItem.getDeviceID(),
                    requestItem.getAppID(),
                    requestItem.getFuncCode(),
                    requestItem.getUserToken(),
                    requestItem.getxAuthorization(),
                    requestItem.getAppLanguage(),
                    requestItem.getRqDTTM(),
                    requestItem.getPushAndroid()).enqueue(new Callback<LoginCollectionItemDao>() {
                @Override
                public void onResponse(Call<LoginCollectionItemDao> call, Response<LoginCollectionItemDao> response) {
                    if(response.isSuccessful()){
                        LoginCollectionItemDao dao = response.body();
                        // A successful HTTP reply can still carry a status other than "success";
                        // that case only shows a toast and stores nothing.
                        if(dao.getStatus().equals("success")){
                            SharedPreferences.Editor editor = Armadillo.create(context, "Login")
                                    .encryptionFingerprint(context)
                                    .build().edit();
                            // Reads the first entry of data, so a success reply is expected to
                            // hold at least one user.
                            editor.putString("user_id", dao.getData().get(0).getUserID());
                            editor.putString("email", dao.getData().get(0).getEmail());
                            editor.putString("forename", dao.getData().get(0).getForename());
                            editor.putString("surname", dao.getData().get(0).getSurname());
                            editor.putString("check_detail", dao.getData().get(0).getCheckDetail());
                            // Marks this session as not coming from the Facebook login, and keeps
                            // the AppID the request was sent with.
                            editor.putString("fblogin", "no");
                            editor.putString("appID", requestItem.getAppID());
                            editor.apply();

                            // Starts MainActivity only after the login fields have been applied to
                            // the preferences.
                            Intent intent = new Intent(context, MainActivity.class);
                            context.startActivity(intent);

                        }else{
                            method.showToast("ข้อมูลไม่ถูกต้อง กรุณาตรวจสอบใหม่อีกครั้งค่ะ !");
                        }
                    }else{
                        // For an HTTP error the raw error body is shown as a toast; if reading it
                        // throws, only the stack trace is printed.
                        try {
                            method.showToast(response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginCollectionItemDao> call, Throwable t) {
                    // Network or parsing failures show the throwable's text; the login stays
                    // cleared.
                    method.showToast(t.toString());
                }
            });
        }
    }
}
