/*
 * Wraps one distance-sorted offer reply so that a single Gson fromJson call binds its status word
 * and its offer array together.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Offers sorted by distance: a status word and the offers under "data".
 */
public class OfferListByDistanceCollectionItemDao
{
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Stays null, not an empty list, when the reply has no "data" key, so check for null before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private List<OfferListByDistanceItemDao> data = null;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public List<OfferListByDistanceItemDao> getData ( )
    {
        return data;
    }

    public void setData ( List<OfferListByDistanceItemDao> data )
    {
        this.data = data;
    }

}
