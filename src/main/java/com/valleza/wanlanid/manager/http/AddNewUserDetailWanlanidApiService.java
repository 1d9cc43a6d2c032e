/*
 * Retrofit interface with one form-encoded POST that saves a member's name, contact and gender
 * fields.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.UserRoleSettingWanlanidCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Stores the member's personal details.
 */
public interface AddNewUserDetailWanlanidApiService {

    /**
     * The six arguments become form fields with exactly these keys, posted to
     * AddNewUserDetailWanlanid relative to the base URL. The returned Call sends nothing until it
     * is enqueued or executed. Retrofit leaves a null argument out of the form instead of sending
     * it empty.
     */
    @FormUrlEncoded
    @POST("AddNewUserDetailWanlanid")
    Call<UserRoleSettingWanlanidCollectionItemDao> update(@Field("userId") String userId,
                                                          @Field("forename") String forename,
                                                          @Field("surname") String surname,
                                                          @Field("email") String email,
                                                          @Field("tel") String tel,
                                                          @Field("gender") String gender);
}
