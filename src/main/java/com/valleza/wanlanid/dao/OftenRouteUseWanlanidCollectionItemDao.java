/*
 * Binds the often-route reply so that a single Gson call yields its status word and one item for
 * each route in the reply.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of TripOftenRouteUseWanlanid: only the routes the member has set.
 */
public class OftenRouteUseWanlanidCollectionItemDao
{
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the key is missing. Unset routes are absent, so find a route by its way value, not
     * by its position in the list.
     */
    @SerializedName("data")
    @Expose
    private List<OftenRouteUseWanlanidItemDao> data = null;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public List<OftenRouteUseWanlanidItemDao> getData ( )
    {
        return data;
    }

    public void setData ( List<OftenRouteUseWanlanidItemDao> data )
    {
        this.data = data;
    }

}
