/*
 * Gson model of the ShowMemberOffer reply: a status string and, under "data", the list of the
 * member's offers, each mapped to ShowMemberOfferItemDao.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ShowMemberOffer: the member's own offers.
 */
public class ShowMemberOfferCollectionItemDao
{
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Stays null when the reply has no "data" key or sends null, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<ShowMemberOfferItemDao> data = null;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public List<ShowMemberOfferItemDao> getData ( )
    {
        return data;
    }

    public void setData ( List<ShowMemberOfferItemDao> data )
    {
        this.data = data;
    }

}
