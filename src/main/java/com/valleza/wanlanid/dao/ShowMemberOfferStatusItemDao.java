package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The state of one offer, nested in ShowMemberOfferItemDao as "offerStatus".
 */
public class ShowMemberOfferStatusItemDao
{
    @SerializedName("statusId")
    @Expose
    private String statusId;

    public String getStatusId ( )
    {
        return statusId;
    }

    public void setStatusId ( String statusId )
    {
        this.statusId = statusId;
    }

}
