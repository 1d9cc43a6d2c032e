/*
 * Retrofit interface with one form-encoded POST that registers a new member.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.RegisterCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Creates a member account.
 */
public interface RegisterApiService {

    /**
     * Both password fields are sent as typed, and nothing here compares them. Gender goes under
     * the key "sex", while other services use "gender". A null argument is left out of the form,
     * and the Call sends nothing until it is enqueued or executed.
     */
    @FormUrlEncoded
    @POST("Register")
    Call<RegisterCollectionItemDao> registerUser(@Field("email") String email,
                                                 @Field("forename") String forename,
                                                 @Field("surname") String surname,
                                                 @Field("password") String password,
                                                 @Field("confirmPassword") String confirmPassword,
                                                 @Field("sex") String sex,
                                                 @Field("userName") String userName);
}
