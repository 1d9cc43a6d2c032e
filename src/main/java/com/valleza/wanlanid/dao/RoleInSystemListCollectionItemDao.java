/*
 * Binds the role-list reply so that a single Gson call yields its status word and each role row.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of RoleInSystemList: every role a member can choose.
 */
public class RoleInSystemListCollectionItemDao
{
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the key is absent. A picker built from it must handle both null and an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<RoleInSystemListItemDao> data = null;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public List<RoleInSystemListItemDao> getData ( )
    {
        return data;
    }

    public void setData ( List<RoleInSystemListItemDao> data )
    {
        this.data = data;
    }

}
