/*
 * Gson model of one chat message. It carries the sender's forename and surname, the text, and the
 * send date and time as two separate strings. It has no sender id, so two senders with the same
 * names cannot be told apart from this object alone.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat message. adddate is yyyy-MM-dd and addtime is HH:mm.
 */
public class TripMessageListWanlanidItemDao
{
    @SerializedName("forename")
    @Expose
    private String forename;
    @SerializedName("surname")
    @Expose
    private String surname;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Joining adddate + " " + addtime gives a "yyyy-MM-dd HH:mm" string that SimpleDateFormat with
     * that pattern can parse.
     */
    @SerializedName("adddate")
    @Expose
    private String adddate;
    @SerializedName("addtime")
    @Expose
    private String addtime;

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

    public String getText ( )
    {
        return text;
    }

    public void setText ( String text )
    {
        this.text = text;
    }

    public String getAdddate ( )
    {
        return adddate;
    }

    public void setAdddate ( String adddate )
    {
        this.adddate = adddate;
    }

    public String getAddtime ( )
    {
        return addtime;
    }

    public void setAddtime ( String addtime )
    {
        this.addtime = addtime;
    }

}
