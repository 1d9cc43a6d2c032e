package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.SearchOfferCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Finds open offers whose route contains the given texts. An empty text matches all.
 */
public interface SearchOfferApiService {

    @FormUrlEncoded
    @POST("SearchOffer")
    Call<SearchOfferCollectionItemDao> search(@Field("from") String from,
                                              @Field("to") String to);
}
