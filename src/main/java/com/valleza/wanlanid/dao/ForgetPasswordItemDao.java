package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of the ForgetPassword reply. Its status is the text shown to the user.
 */
public class ForgetPasswordItemDao
{
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

}
