/*
 * Describes one request row that Gson builds from each element of the request-list "data" array,
 * matching keys through @SerializedName. It carries no price, seat or time keys. It holds only the
 * route, the date, the owner's identity and two nested members: "sharepoint" as one
 * ViewProfileSharePointItemDao and "rate" as a list of ViewProfileRateItemDao. Every scalar is a
 * String, so a numeric id such as 15 arrives as "15".
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One seat request with its owner's name, picture, points and rating.
 */
public class RequestListItemDao
{
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Held apart from id. Both are text, so match them with equals and never with ==, which
     * compares references.
     */
    @SerializedName("user")
    @Expose
    private String user;
    @SerializedName("pic")
    @Expose
    private String pic;
    @SerializedName("forename")
    @Expose
    private String forename;
    @SerializedName("surname")
    @Expose
    private String surname;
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
     * Null when the key is absent or null in the JSON.
     */
    @SerializedName("sharepoint")
    @Expose
    private ViewProfileSharePointItemDao sharepoint;
    /**
     * Null if "rate" is missing, empty if it is an empty array. Handle both before reading an
     * element.
     */
    @SerializedName("rate")
    @Expose
    private List<ViewProfileRateItemDao> rate = null;

    public String getId ( )
    {
        return id;
    }

    public void setId ( String id )
    {
        this.id = id;
    }

    public String getUser ( )
    {
        return user;
    }

    public void setUser ( String user )
    {
        this.user = user;
    }

    public String getPic ( )
    {
        return pic;
    }

    public void setPic ( String pic )
    {
        this.pic = pic;
    }

    public String getForename ( )
    {
        return forename;
    }

    public void setForename ( String forename )
    {
        this.forename = forename;
    }

    public String getSurname ( )
    {
        return surname;
    }

    public void setSurname ( String surname )
    {
        this.surname = surname;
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

    public ViewProfileSharePointItemDao getSharepoint ( )
    {
        return sharepoint;
    }

    public void setSharepoint ( ViewProfileSharePointItemDao sharepoint )
    {
        this.sharepoint = sharepoint;
    }

    /**
     * Gives back the stored list, so changes made by a caller show here.
     */
    public List<ViewProfileRateItemDao> getRate ( )
    {
        return rate;
    }

    public void setRate ( List<ViewProfileRateItemDao> rate )
    {
        this.rate = rate;
    }

}
