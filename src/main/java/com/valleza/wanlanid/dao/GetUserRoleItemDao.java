package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The role id of one member, as a string (e.g. "1").
 */
public class GetUserRoleItemDao
{
    @SerializedName("role_id")
    @Expose
    private String role_id;

    public String getRole_id ( )
    {
        return role_id;
    }

    public void setRole_id ( String role_id )
    {
        this.role_id = role_id;
    }

}
