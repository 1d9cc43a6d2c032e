/*
 * Describes one search result that Gson builds from each element of the search reply's "data"
 * array, matching keys through @SerializedName. It has the fields of the distance-list row plus
 * "avg" and a nested "sharepoint" object. Like that row, it binds "rate" to a list of
 * ViewProfileRateItemDao. All scalars are text, so price, seat and avg values must be parsed by
 * whoever needs them as numbers.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One search result. avg is the match ratio in percent, as a string.
 */
public class SearchOfferItemDao
{
    @SerializedName("id")
    @Expose
    private String id;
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
    /**
     * price is text, so parse it before any arithmetic: "120" + 5 concatenates to "1205".
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("goDate")
    @Expose
    private String goDate;
    @SerializedName("nowSeat")
    @Expose
    private String nowSeat;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Held as text, so a ratio sent as 87.5 is stored as "87.5". Sorting results by it needs
     * Double.parseDouble, because as strings "9" sorts after "87.5".
     */
    @SerializedName("avg")
    @Expose
    private String avg;
    /**
     * Null when the reply omits it, so check before reading its members.
     */
    @SerializedName("sharepoint")
    @Expose
    private ViewProfileSharePointItemDao sharepoint;
    /**
     * Null if the key is missing, empty for an empty array.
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

    public String getPrice ( )
    {
        return price;
    }

    public void setPrice ( String price )
    {
        this.price = price;
    }

    public String getGoDate ( )
    {
        return goDate;
    }

    public void setGoDate ( String goDate )
    {
        this.goDate = goDate;
    }

    public String getNowSeat ( )
    {
        return nowSeat;
    }

    public void setNowSeat ( String nowSeat )
    {
        this.nowSeat = nowSeat;
    }

    public String getType ( )
    {
        return type;
    }

    public void setType ( String type )
    {
        this.type = type;
    }

    /**
     * Returns the raw string, so a caller appending "%" gets "87.5%" without parsing.
     */
    public String getAvg ( )
    {
        return avg;
    }

    public void setAvg ( String avg )
    {
        this.avg = avg;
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
     * Returns the stored list itself, not a copy.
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
