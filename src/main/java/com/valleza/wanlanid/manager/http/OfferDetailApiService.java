package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.OfferListCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Loads one offer; the reply holds a single element.
 */
public interface OfferDetailApiService {

    @FormUrlEncoded
    @POST("OfferDetail")
    Call<OfferListCollectionItemDao> viewOfferDetail(@Field("offerId") String offerId);
}
