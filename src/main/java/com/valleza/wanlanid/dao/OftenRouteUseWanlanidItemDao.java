/*
 * Holds one route element that Gson builds from the often-route reply, with from, to and the time
 * parts kept as text exactly as sent.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One often-used route. "way" tells which slot it is; the time is goH:goM.
 */
public class OftenRouteUseWanlanidItemDao
{
    /**
     * Compare way with equals, since it arrives as text.
     */
    @SerializedName("way")
    @Expose
    private String way;
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("to")
    @Expose
    private String to;
    /**
     * Because goH and goM are strings, joining them for display needs no parsing. Any time
     * comparison must first parse each one with Integer.parseInt.
     */
    @SerializedName("goH")
    @Expose
    private String goH;
    @SerializedName("goM")
    @Expose
    private String goM;

    public String getWay ( )
    {
        return way;
    }

    public void setWay ( String way )
    {
        this.way = way;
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

}
