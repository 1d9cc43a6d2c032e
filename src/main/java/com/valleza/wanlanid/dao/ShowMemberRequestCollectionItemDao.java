/*
 * Gson model of the ShowMemberRequest reply: a status string and, under "data", the member's
 * reservations, each mapped to ShowMemberRequestItemDao.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ShowMemberRequest: the seats the member has reserved.
 */
public class ShowMemberRequestCollectionItemDao
{
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the reply has no "data" key or sends null; callers must check before looping over
     * it.
     */
    @SerializedName("data")
    @Expose
    private List<ShowMemberRequestItemDao> data = null;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public List<ShowMemberRequestItemDao> getData ( )
    {
        return data;
    }

    public void setData ( List<ShowMemberRequestItemDao> data )
    {
        this.data = data;
    }

}
