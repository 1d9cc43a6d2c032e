package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.ForgetPasswordCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Asks for a password reset of one employee id.
 */
public interface ForgetPasswordApiService {

    @FormUrlEncoded
    @POST("ForgetPassword")
    Call<ForgetPasswordCollectionItemDao> query(@Field("employeeId") String employeeId);
}
