/*
 * Gson model of one entry in the member's own-offer list. Every scalar value arrives as a String,
 * including price, seat counts and the hour and minute, and callers parse them where they need
 * numbers. The offer's state is a nested object, ShowMemberOfferStatusItemDao, rather than a plain
 * string. Each @SerializedName value must match the server's JSON key exactly; the Java field
 * names can change freely without affecting parsing.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the member's offers. type is "1" to "4"; cdate holds the date, a space, then the time.
 */
public class ShowMemberOfferItemDao
{
    /**
     * The offer's id, kept as a String.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("to")
    @Expose
    private String to;
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * The departure date is separate from its hour (goH) and minute (goM); the detail screen joins
     * the same keys of its own offer model as goH + ":" + goM, so "08" and "30" show as 08:30.
     */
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
     * nowSeat and seats are two separate seat counts, both strings, so parse them before
     * comparing: as strings "10" sorts before "9", but as ints 10 > 9.
     */
    @SerializedName("nowSeat")
    @Expose
    private String nowSeat;
    @SerializedName("seats")
    @Expose
    private String seats;
    /**
     * Compare type with equals against "1" to "4"; it is not parsed to a number here.
     */
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Null when the reply lacks "offerStatus" or sends null, so check it before calling
     * getStatusId on it.
     */
    @SerializedName("offerStatus")
    @Expose
    private ShowMemberOfferStatusItemDao offerStatus;
    /**
     * Splitting at the first space gives the date part and the time part.
     */
    @SerializedName("cdate")
    @Expose
    private String cdate;
    @SerializedName("notification")
    @Expose
    private String notification;

    public String getId ( )
    {
        return id;
    }

    public void setId ( String id )
    {
        this.id = id;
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

    public ShowMemberOfferStatusItemDao getOfferStatus ( )
    {
        return offerStatus;
    }

    public void setOfferStatus ( ShowMemberOfferStatusItemDao offerStatus )
    {
        this.offerStatus = offerStatus;
    }

    public String getCdate ( )
    {
        return cdate;
    }

    public void setCdate ( String cdate )
    {
        this.cdate = cdate;
    }

    public String getNotification ( )
    {
        return notification;
    }

    public void setNotification ( String notification )
    {
        this.notification = notification;
    }

}
