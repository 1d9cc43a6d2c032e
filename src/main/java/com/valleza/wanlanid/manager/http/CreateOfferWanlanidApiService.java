/*
 * Retrofit interface with one form-encoded POST that publishes a new seat offer for a member.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.UserRoleSettingWanlanidCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Creates a seat offer.
 */
public interface CreateOfferWanlanidApiService {

    /**
     * All ten values are strings, the date, hour, minute, seat count and price included, so the
     * caller formats the numbers and the server receives them as text. The departure time is split
     * into goH and goM rather than sent as one value. A null argument is left out of the form.
     */
    @FormUrlEncoded
    @POST("CreateOfferWanlanid")
    Call<UserRoleSettingWanlanidCollectionItemDao> create(@Field("userId") String userId,
                                                          @Field("from") String from,
                                                          @Field("to") String to,
                                                          @Field("goDate") String goDate,
                                                          @Field("goH") String goH,
                                                          @Field("goM") String goM,
                                                          @Field("seats") String seats,
                                                          @Field("price") String price,
                                                          @Field("type") String type,
                                                          @Field("remark") String remark);
}
