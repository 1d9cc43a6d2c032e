/*
 * Gson holder for the password-reset reply: the top-level status word plus a list of
 * ForgetPasswordItemDao, each carrying its own status text.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ForgetPassword. "status" is "success" when a reset was sent.
 */
public class ForgetPasswordCollectionItemDao
{
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the reply has no "data" key and possibly empty, so check both before reading an
     * element.
     */
    @SerializedName("data")
    @Expose
    private List<ForgetPasswordItemDao> data = null;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public List<ForgetPasswordItemDao> getData ( )
    {
        return data;
    }

    public void setData ( List<ForgetPasswordItemDao> data )
    {
        this.data = data;
    }

}
