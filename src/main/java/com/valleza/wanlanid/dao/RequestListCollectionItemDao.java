/*
 * Binds the request-list reply so that a single Gson call yields the status word and every request
 * row under it.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of RequestList: a status word and the open seat requests under "data".
 */
public class RequestListCollectionItemDao
{
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null, not empty, when the key is missing, so an adapter fed this list must guard against
     * null.
     */
    @SerializedName("data")
    @Expose
    private List<RequestListItemDao> data = null;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public List<RequestListItemDao> getData ( )
    {
        return data;
    }

    public void setData ( List<RequestListItemDao> data )
    {
        this.data = data;
    }

}
