/*
 * Lets one Gson type bind both the list reply and the detail reply, so the same parsing path
 * serves each and only the element count differs.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of OfferList and OfferDetail. OfferDetail sends a single element.
 */
public class OfferListCollectionItemDao
{
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null if "data" is absent. A detail reader taking get(0) must first check that the list is
     * non-null and non-empty.
     */
    @SerializedName("data")
    @Expose
    private List<OfferListItemDao> data = null;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public List<OfferListItemDao> getData ( )
    {
        return data;
    }

    public void setData ( List<OfferListItemDao> data )
    {
        this.data = data;
    }

}
