/*
 * Retrofit interface with one form-encoded POST that fetches the reservations on an offer.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.RequestOfferAnswerCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Lists the reservations made on one offer.
 */
public interface RequestOfferAnswerApiService {

    /**
     * The offer is identified only by the offerId form field.
     */
    @FormUrlEncoded
    @POST("RequestOfferAnswer")
    Call<RequestOfferAnswerCollectionItemDao> showRequestOffer(@Field("offerId") String offerId);
}
