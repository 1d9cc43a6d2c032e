/*
 * Retrofit interface with one form-encoded POST that fetches the list of seat requests.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.RequestListCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Lists the open seat requests.
 */
public interface RequestListApiService {

    /**
     * The member's id is sent with the request as userId.
     */
    @FormUrlEncoded
    @POST("RequestList")
    Call<RequestListCollectionItemDao> requestList(@Field("userId") String userId);
}
