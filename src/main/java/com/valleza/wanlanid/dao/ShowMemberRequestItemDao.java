/*
 * Gson model of one reservation in the member's request list. It repeats the reserved offer's
 * route, departure date, hour, minute and price as strings, and adds the reservation's own id and
 * state. Unlike the own-offer model, the state here is a flat "status" string, not a nested
 * object.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reservation of the member. id is the reserved offer's id, reserveId the reservation's own id.
 */
public class ShowMemberRequestItemDao
{
    /**
     * Points at the offer, so two reservations of the same offer share this id; use reserveId to
     * tell them apart.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("reserveId")
    @Expose
    private String reserveId;
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("to")
    @Expose
    private String to;
    /**
     * goDate, goH and goM split the departure the same way as in the offer models; join goH + ":"
     * + goM to show, for example, 07:45.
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
     * Price arrives as a string; parse it before doing any arithmetic.
     */
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * A plain string, compared as text rather than parsed.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getId ( )
    {
        return id;
    }

    public void setId ( String id )
    {
        this.id = id;
    }

    public String getReserveId ( )
    {
        return reserveId;
    }

    public void setReserveId ( String reserveId )
    {
        this.reserveId = reserveId;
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

    public String getPrice ( )
    {
        return price;
    }

    public void setPrice ( String price )
    {
        this.price = price;
    }

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

}
