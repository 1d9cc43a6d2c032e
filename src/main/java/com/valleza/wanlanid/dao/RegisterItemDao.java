/*
 * Holds one sign-up result that Gson reads from an element of the register reply's "detail" array.
 * Its own "detail" key is a plain string, not the list of that name one level up.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of a sign-up. detail is the message to show; userID is empty when it failed.
 */
public class RegisterItemDao
{
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("detail")
    @Expose
    private String detail;
    /**
     * To detect failure, check for null first and then call isEmpty, since a missing key leaves
     * this field null rather than empty.
     */
    @SerializedName("userID")
    @Expose
    private String userID;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public String getDetail ( )
    {
        return detail;
    }

    public void setDetail ( String detail )
    {
        this.detail = detail;
    }

    public String getUserID ( )
    {
        return userID;
    }

    public void setUserID ( String userID )
    {
        this.userID = userID;
    }

}
