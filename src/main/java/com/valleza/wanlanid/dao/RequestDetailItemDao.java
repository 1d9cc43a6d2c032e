/*
 * Describes one seat request in the shape Gson builds from the detail reply's first data element,
 * matching keys through @SerializedName. Unlike the list rows, it carries a single "name" key
 * instead of forename and surname, and a "userPic" key instead of "pic". It also holds "distance"
 * and "remark" as text and has no "rate" list. The nested "sharepoint" object binds to one
 * ViewProfileSharePointItemDao.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One seat request in detail. Every scalar is a string, so TextView.setText never takes it as a
 * resource id.
 */
public class RequestDetailItemDao
{
    @SerializedName("user")
    @Expose
    private String user;
    @SerializedName("userPic")
    @Expose
    private String userPic;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null when the reply omits it, so read its members only after a null check.
     */
    @SerializedName("sharepoint")
    @Expose
    private ViewProfileSharePointItemDao sharepoint;
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("to")
    @Expose
    private String to;
    @SerializedName("goDate")
    @Expose
    private String goDate;
    /**
     * goH and goM stay strings, so a display such as goH + ":" + goM needs no parsing, but
     * ordering by time does.
     */
    @SerializedName("goH")
    @Expose
    private String goH;
    @SerializedName("goM")
    @Expose
    private String goM;
    /**
     * Held as text, so a value sent as 2.5 is stored as "2.5". Double.parseDouble is needed before
     * any math, and it throws on an empty string.
     */
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("cdate")
    @Expose
    private String cdate;

    public String getUser ( )
    {
        return user;
    }

    public void setUser ( String user )
    {
        this.user = user;
    }

    public String getUserPic ( )
    {
        return userPic;
    }

    public void setUserPic ( String userPic )
    {
        this.userPic = userPic;
    }

    public String getName ( )
    {
        return name;
    }

    public void setName ( String name )
    {
        this.name = name;
    }

    /**
     * Returns the stored object itself, so changes made through it show in this request.
     */
    public ViewProfileSharePointItemDao getSharepoint ( )
    {
        return sharepoint;
    }

    public void setSharepoint ( ViewProfileSharePointItemDao sharepoint )
    {
        this.sharepoint = sharepoint;
    }

    public String getFrom ( )
    {
        return from;
    }

    public void setFrom ( String from )
    {
        this.from = from;
    }

    public String getTo ( )
    {
        return to;
    }

    public void setTo ( String to )
    {
        this.to = to;
    }

    public String getGoDate ( )
    {
        return goDate;
    }

    public void setGoDate ( String goDate )
    {
        this.goDate = goDate;
    }

    public String getGoH ( )
    {
        return goH;
    }

    public void setGoH ( String goH )
    {
        this.goH = goH;
    }

    public String getGoM ( )
    {
        return goM;
    }

    public void setGoM ( String goM )
    {
        this.goM = goM;
    }

    public String getDistance ( )
    {
        return distance;
    }

    public void setDistance ( String distance )
    {
        this.distance = distance;
    }

    public String getRemark ( )
    {
        return remark;
    }

    public void setRemark ( String remark )
    {
        this.remark = remark;
    }

    public String getCdate ( )
    {
        return cdate;
    }

    public void setCdate ( String cdate )
    {
        this.cdate = cdate;
    }

}
