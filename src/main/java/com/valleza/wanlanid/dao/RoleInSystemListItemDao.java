/*
 * Holds one role as two strings that Gson fills from the "roleId" and "roleName" keys. roleId
 * stays text, so match it with equals rather than parsing it.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One role: its id and its display name.
 */
public class RoleInSystemListItemDao
{
    @SerializedName("roleId")
    @Expose
    private String roleId;
    @SerializedName("roleName")
    @Expose
    private String roleName;

    public String getRoleId ( )
    {
        return roleId;
    }

    public void setRoleId ( String roleId )
    {
        this.roleId = roleId;
    }

    public String getRoleName ( )
    {
        return roleName;
    }

    public void setRoleName ( String roleName )
    {
        this.roleName = roleName;
    }

}
