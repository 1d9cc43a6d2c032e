package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.LoginCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Signs in with a mobile number and the one-time password sent to it.
 */
public interface LoginNewApiService {

    @FormUrlEncoded
    @POST("LoginNew")
    Call<LoginCollectionItemDao> loginUser(@Field("mobileNo") String mobileNo,
                                           @Field("otp") String otp);
}
