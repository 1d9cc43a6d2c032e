/*
 * Describes the fullest offer row, which Gson fills from each element of an offer reply's "data"
 * array by matching the @SerializedName keys. Scalars stay text, so a count or price sent as a
 * JSON number, say 3, is held as "3". It needs Integer.parseInt before arithmetic, and that call
 * throws NumberFormatException on an empty or non-numeric value. Two nested members come as
 * objects: "sharepoint" binds to a single ViewProfileSharePointItemDao and "rate" to a list of
 * ViewProfileRateItemDao, types shared with the request and search rows.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One seat offer with its owner's name, picture, points and rating. Every scalar is a string.
 */
public class OfferListItemDao
{
    @SerializedName("id")
    @Expose
    private String id;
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
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("goDate")
    @Expose
    private String goDate;
    @SerializedName("goH")
    @Expose
    private String goH;
    @SerializedName("goM")
    @Expose
    private String goM;
    /**
     * nowSeat and seats are both text. To compare them numerically, parse each first, because as
     * strings "10".compareTo("9") is negative.
     */
    @SerializedName("nowSeat")
    @Expose
    private String nowSeat;
    @SerializedName("seats")
    @Expose
    private String seats;
    /**
     * type is text, so compare it with equals on the value sent. A switch on an int would need
     * parsing first.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("cdate")
    @Expose
    private String cdate;
    /**
     * Null when the reply omits "sharepoint" or sends null, so read through it only after a null
     * check.
     */
    @SerializedName("sharepoint")
    @Expose
    private ViewProfileSharePointItemDao sharepoint;
    /**
     * Null if "rate" is absent. An empty JSON array gives an empty list instead.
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

    public String getNowSeat ( )
    {
        return nowSeat;
    }

    public void setNowSeat ( String nowSeat )
    {
        this.nowSeat = nowSeat;
    }

    public String getSeats ( )
    {
        return seats;
    }

    public void setSeats ( String seats )
    {
        this.seats = seats;
    }

    public String getType ( )
    {
        return type;
    }

    public void setType ( String type )
    {
        this.type = type;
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

    public ViewProfileSharePointItemDao getSharepoint ( )
    {
        return sharepoint;
    }

    public void setSharepoint ( ViewProfileSharePointItemDao sharepoint )
    {
        this.sharepoint = sharepoint;
    }

    /**
     * Hands back the stored list without copying, so edits made by a caller also change this row.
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
