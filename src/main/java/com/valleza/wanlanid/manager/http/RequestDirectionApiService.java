package com.valleza.wanlanid.manager.http;

/**
 * Created by HttpManager; no screen calls it, so it declares no request.
 */
public interface RequestDirectionApiService {
}
