/*
 * Binds the request-detail reply so that a single Gson call yields its status word and the detail
 * rows.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of RequestDetail. Only the first element of "data" is read.
 */
public class RequestDetailCollectionItemDao
{
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * May be null when absent, or empty. Check both before the get(0) that reads the single row.
     */
    @SerializedName("data")
    @Expose
    private List<RequestDetailItemDao> data = null;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public List<RequestDetailItemDao> getData ( )
    {
        return data;
    }

    public void setData ( List<RequestDetailItemDao> data )
    {
        this.data = data;
    }

}
