/*
 * Retrofit interface with one form-encoded POST that answers a single reservation by its id.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.UserRoleSettingWanlanidCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Accepts ("1") or refuses ("0") a reservation.
 */
public interface AcceptRequestOfferApiService {

    /**
     * Both values go out as form text, with accept as a string rather than a boolean.
     */
    @FormUrlEncoded
    @POST("AcceptRequestOffer")
    Call<UserRoleSettingWanlanidCollectionItemDao> answer(@Field("reserveId") String reserveId,
                                                          @Field("accept") String accept);
}
