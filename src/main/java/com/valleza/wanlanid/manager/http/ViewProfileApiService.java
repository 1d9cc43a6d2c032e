package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.ViewProfileCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Loads one member's profile. An unknown id gives HTTP 404.
 */
public interface ViewProfileApiService {

    @FormUrlEncoded
    @POST("ViewProfile")
    Call<ViewProfileCollectionItemDao> viewProfile(@Field("userId") String userId);
}
