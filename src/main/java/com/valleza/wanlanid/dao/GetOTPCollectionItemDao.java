package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GetOTP. Only the status word is sent back.
 */
public class GetOTPCollectionItemDao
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
