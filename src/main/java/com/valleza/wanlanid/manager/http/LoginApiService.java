/*
 * Retrofit interface with one form-encoded POST for password sign-in.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.LoginCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Signs in with an employee id and a password.
 */
public interface LoginApiService {

    /**
     * userName goes out together with the id and password, and any null argument is left out of
     * the form. The reply uses the same DAO as the other sign-in calls.
     */
    @FormUrlEncoded
    @POST("Login")
    Call<LoginCollectionItemDao> loginUser(@Field("employeeId") String employeeId,
                                           @Field("password") String password,
                                           @Field("userName") String userName);
}
