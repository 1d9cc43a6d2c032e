/*
 * Retrofit interface with one form-encoded POST to UserRoleSettingWanlanid carrying the member id
 * and the role id.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.UserRoleSettingWanlanidCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sets the member's role.
 */
public interface UserRoleSettingWanlanidApiService {

    /**
     * The role id is sent as text, and the reply parses into
     * UserRoleSettingWanlanidCollectionItemDao.
     */
    @FormUrlEncoded
    @POST("UserRoleSettingWanlanid")
    Call<UserRoleSettingWanlanidCollectionItemDao> update(@Field("userId") String userId,
                                                          @Field("roleId") String roleId);
}
