/*
 * Binds the reply that lists the reservations on one offer, so a single Gson call yields its
 * status word and one row per reservation.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of RequestOfferAnswer: the reservations made on one offer.
 */
public class RequestOfferAnswerCollectionItemDao
{
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the key is absent, empty when the array is empty. Guard against both.
     */
    @SerializedName("data")
    @Expose
    private List<RequestOfferAnswerItemDao> data = null;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public List<RequestOfferAnswerItemDao> getData ( )
    {
        return data;
    }

    public void setData ( List<RequestOfferAnswerItemDao> data )
    {
        this.data = data;
    }

}
