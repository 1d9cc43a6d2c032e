/*
 * Retrofit interface with one form-encoded POST that sends a private chat message.
 */
package com.valleza.wanlanid.manager.http;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sends one message from the member to a contact.
 */
public interface SendMessagePrivateChatWanlanidApiService {

    /**
     * The reply is typed as Object, so the converter returns an untyped structure and there is no
     * DAO to read a status from.
     */
    @FormUrlEncoded
    @POST("SendMessagePrivateChatWanlanid")
    Call<Object> chat(@Field("userId") String userId,
                      @Field("contactId") String contactId,
                      @Field("message") String message);
}
