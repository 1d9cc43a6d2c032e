package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.ChatMessageCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Lists the member's chat partners with their last message.
 */
public interface ChatMessageListApiService {

    @FormUrlEncoded
    @POST("ChatMessageList")
    Call<ChatMessageCollectionItemDao> getMessage(@Field("userId") String userId);
}
