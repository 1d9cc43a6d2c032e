package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.OfferListCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Lists the open offers of all members, newest first.
 */
public interface OfferListApiService {

    @FormUrlEncoded
    @POST("OfferList")
    Call<OfferListCollectionItemDao> offerList(@Field("userId") String userId);
}
