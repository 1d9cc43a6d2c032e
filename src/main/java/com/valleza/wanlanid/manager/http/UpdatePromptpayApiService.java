/*
 * Retrofit interface that posts the member id and the number as two form fields to
 * UpdatePromptpay.
 */
package com.valleza.wanlanid.manager.http;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Stores the member's PromptPay number.
 */
public interface UpdatePromptpayApiService {

    /**
     * The reply is typed only as Object, so callers read no named fields from it.
     */
    @FormUrlEncoded
    @POST("UpdatePromptpay")
    Call<Object> update(@Field("userId") String userId,
                        @Field("promptpayNumber") String promptpayNumber);
}
