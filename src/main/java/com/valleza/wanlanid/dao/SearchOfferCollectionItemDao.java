/*
 * Binds the search reply so that a single Gson call yields its status word and one row for each
 * matching offer.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of SearchOffer: the open offers whose route matches the search.
 */
public class SearchOfferCollectionItemDao
{
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the key is absent. An empty array gives an empty list instead.
     */
    @SerializedName("data")
    @Expose
    private List<SearchOfferItemDao> data = null;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public List<SearchOfferItemDao> getData ( )
    {
        return data;
    }

    public void setData ( List<SearchOfferItemDao> data )
    {
        this.data = data;
    }

}
