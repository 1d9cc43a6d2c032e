/*
 * Gson holder for the role query reply: a status word and a list of GetUserRoleItemDao whose
 * role_id arrives as text, so comparisons are on strings.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GetUserRole: the member's current role under "data".
 */
public class GetUserRoleCollectionItemDao
{
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the reply has no "data" key and possibly empty, so check both before reading the
     * role.
     */
    @SerializedName("data")
    @Expose
    private List<GetUserRoleItemDao> data = null;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public List<GetUserRoleItemDao> getData ( )
    {
        return data;
    }

    public void setData ( List<GetUserRoleItemDao> data )
    {
        this.data = data;
    }

}
