/*
 * Gson holder for the login replies: a status word and a list of LoginItemDao, filled from the
 * keys named in @SerializedName.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of every login service. Only the first element of "data" is read.
 */
public class LoginCollectionItemDao
{
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the key is absent, and get(0) on an empty list throws, so readers of the first
     * element need both checks.
     */
    @SerializedName("data")
    @Expose
    private List<LoginItemDao> data = null;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public List<LoginItemDao> getData ( )
    {
        return data;
    }

    public void setData ( List<LoginItemDao> data )
    {
        this.data = data;
    }

}
