/*
 * Retrofit interface with one form-encoded POST that loads one seat request by id.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.RequestDetailCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Loads one seat request.
 */
public interface RequestDetailApiService {

    /**
     * The request is identified only by the requestId form field.
     */
    @FormUrlEncoded
    @POST("RequestDetail")
    Call<RequestDetailCollectionItemDao> viewRequestDetail(@Field("requestId") String requestId);
}
