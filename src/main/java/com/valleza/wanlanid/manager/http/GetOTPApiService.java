package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.GetOTPCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sends a one-time password to a mobile number.
 */
public interface GetOTPApiService {

    @FormUrlEncoded
    @POST("GetOTP")
    Call<GetOTPCollectionItemDao> getOTP(@Field("mobileNo") String mobileNo);
}
