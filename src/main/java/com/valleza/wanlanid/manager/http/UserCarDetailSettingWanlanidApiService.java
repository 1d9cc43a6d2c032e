/*
 * Retrofit interface with one form-encoded POST to UserCarDetailSettingWanlanid that sends the
 * member id and four car fields and parses the reply into UserCarDetailWanlanidCollectionItemDao.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.UserCarDetailWanlanidCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Stores the member's car details.
 */
public interface UserCarDetailSettingWanlanidApiService {

    @FormUrlEncoded
    @POST("UserCarDetailSettingWanlanid")
    Call<UserCarDetailWanlanidCollectionItemDao> update(@Field("userId") String userId,
                                                        @Field("brand") String brand,
                                                        @Field("model") String model,
                                                        @Field("color") String color,
                                                        @Field("plateNo") String plateNo);
}
