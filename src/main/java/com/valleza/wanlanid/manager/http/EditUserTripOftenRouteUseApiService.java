/*
 * Retrofit interface with one form-encoded POST that updates a member's often-used route.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.UserRoleSettingWanlanidCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sets one of the member's often-used routes.
 */
public interface EditUserTripOftenRouteUseApiService {

    /**
     * way is sent as a plain string next to the route fields. The departure time is split into goH
     * and goM text fields, and a null argument is left out of the form.
     */
    @FormUrlEncoded
    @POST("EditUserTripOftenRouteUse")
    Call<UserRoleSettingWanlanidCollectionItemDao> update(@Field("userId") String userId,
                                                          @Field("way") String way,
                                                          @Field("from") String from,
                                                          @Field("to") String to,
                                                          @Field("goH") String goH,
                                                          @Field("goM") String goM);
}
