/*
 * Retrofit interface whose one call posts the member id as the form field userId to the relative
 * ShowMemberRequest path and parses the reply.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.ShowMemberRequestCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Lists the seats the member has reserved.
 */
public interface ShowMemberRequestApiService {

    @FormUrlEncoded
    @POST("ShowMemberRequest")
    Call<ShowMemberRequestCollectionItemDao> requestData(@Field("userId") String userId);
}
