/*
 * Retrofit interface with one form-encoded POST that lists one member's offers.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.ShowMemberOfferCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Lists the member's own offers.
 */
public interface ShowMemberOfferApiService {

    /**
     * The member is identified only by the userId form field.
     */
    @FormUrlEncoded
    @POST("ShowMemberOffer")
    Call<ShowMemberOfferCollectionItemDao> offerData(@Field("userId") String userId);
}
