/*
 * Retrofit interface with one form-encoded POST to TripOftenRouteUseWanlanid; the reply body is
 * parsed into OftenRouteUseWanlanidCollectionItemDao.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.OftenRouteUseWanlanidCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Lists the member's often-used routes that are set.
 */
public interface TripOftenRouteUseWanlanidApiService {

    /**
     * Nothing is sent until the returned Call is executed or enqueued.
     */
    @FormUrlEncoded
    @POST("TripOftenRouteUseWanlanid")
    Call<OftenRouteUseWanlanidCollectionItemDao> list(@Field("userId") String userId);
}
