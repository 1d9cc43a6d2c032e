/*
 * Retrofit interface with one form-encoded POST that reads a member's role.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.GetUserRoleCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reads the member's current role.
 */
public interface GetUserRoleApiService {

    /**
     * The member is identified only by the userId form field.
     */
    @FormUrlEncoded
    @POST("GetUserRole")
    Call<GetUserRoleCollectionItemDao> query(@Field("userId") String userId);
}
