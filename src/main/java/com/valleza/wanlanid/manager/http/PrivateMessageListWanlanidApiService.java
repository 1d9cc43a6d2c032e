/*
 * Retrofit interface with one form-encoded POST that fetches one private conversation.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.TripMessageListWanlanidCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Lists the messages between the member and one contact.
 */
public interface PrivateMessageListWanlanidApiService {

    /**
     * The member and the contact are sent as two ids. The reply reuses the trip message list DAO
     * type, not a private-chat type.
     */
    @FormUrlEncoded
    @POST("PrivateMessageListWanlanid")
    Call<TripMessageListWanlanidCollectionItemDao> list(@Field("userId") String userId,
                                                        @Field("contactId") String contactId);
}
