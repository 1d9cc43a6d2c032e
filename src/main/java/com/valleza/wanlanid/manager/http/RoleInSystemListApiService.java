package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.RoleInSystemListCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Lists every role a member can choose.
 */
public interface RoleInSystemListApiService {

    @GET("RoleInSystemList")
    Call<RoleInSystemListCollectionItemDao> list();
}
