package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.UserRoleSettingWanlanidCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reserves a seat on an offer. When it fails, data holds the reason.
 */
public interface OfferDetailReserveSeatWanlanidApiService {

    @FormUrlEncoded
    @POST("OfferDetailReserveSeatWanlanid")
    Call<UserRoleSettingWanlanidCollectionItemDao> reserve(@Field("userId") String userId,
                                                           @Field("offerId") String offerId);
}
