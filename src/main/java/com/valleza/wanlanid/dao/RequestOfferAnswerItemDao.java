/*
 * Holds one reservation row that Gson builds from each element of the reply's "data" array,
 * matching keys through @SerializedName. Unlike the list rows, "rate" here is a single string and
 * not a list of ViewProfileRateItemDao, and the name comes as one "name" key. Every value is text,
 * including status and the two button flags, so every check on them is a string comparison.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reservation on an offer. status is "1" waiting, "2" accepted, "3" refused; acceptBt and
 * refuseBt are "1" to show the button, "0" to hide it.
 */
public class RequestOfferAnswerItemDao
{
    @SerializedName("oid")
    @Expose
    private String oid;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("pic")
    @Expose
    private String pic;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Text, so a score sent as 4.5 is held as "4.5" and needs parsing before any arithmetic.
     */
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("totalReview")
    @Expose
    private String totalReview;
    /**
     * Kept as text, so a test for the accepted state is written "2".equals(status). That form is
     * also false, without a NullPointerException, when status is null.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * With "1".equals(acceptBt), both "0" and a missing key give false, so only an exact "1"
     * counts as show. refuseBt works the same way.
     */
    @SerializedName("acceptBt")
    @Expose
    private String acceptBt;
    @SerializedName("refuseBt")
    @Expose
    private String refuseBt;
    @SerializedName("requestCdate")
    @Expose
    private String requestCdate;
    @SerializedName("requestCtime")
    @Expose
    private String requestCtime;

    public String getOid ( )
    {
        return oid;
    }

    public void setOid ( String oid )
    {
        this.oid = oid;
    }

    public String getUserId ( )
    {
        return userId;
    }

    public void setUserId ( String userId )
    {
        this.userId = userId;
    }

    public String getPic ( )
    {
        return pic;
    }

    public void setPic ( String pic )
    {
        this.pic = pic;
    }

    public String getName ( )
    {
        return name;
    }

    public void setName ( String name )
    {
        this.name = name;
    }

    public String getRate ( )
    {
        return rate;
    }

    public void setRate ( String rate )
    {
        this.rate = rate;
    }

    public String getTotalReview ( )
    {
        return totalReview;
    }

    public void setTotalReview ( String totalReview )
    {
        this.totalReview = totalReview;
    }

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public String getAcceptBt ( )
    {
        return acceptBt;
    }

    public void setAcceptBt ( String acceptBt )
    {
        this.acceptBt = acceptBt;
    }

    public String getRefuseBt ( )
    {
        return refuseBt;
    }

    public void setRefuseBt ( String refuseBt )
    {
        this.refuseBt = refuseBt;
    }

    public String getRequestCdate ( )
    {
        return requestCdate;
    }

    public void setRequestCdate ( String requestCdate )
    {
        this.requestCdate = requestCdate;
    }

    public String getRequestCtime ( )
    {
        return requestCtime;
    }

    public void setRequestCtime ( String requestCtime )
    {
        this.requestCtime = requestCtime;
    }

}
