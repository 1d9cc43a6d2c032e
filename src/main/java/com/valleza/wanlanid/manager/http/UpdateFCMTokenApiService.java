package com.valleza.wanlanid.manager.http;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Stores the device's push token for a member.
 */
public interface UpdateFCMTokenApiService {

    @FormUrlEncoded
    @POST("UpdateFCMToken")
    Call<Object> updateToken(@Field("userId") String userId,
                             @Field("token") String token);
}
