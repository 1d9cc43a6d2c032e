/*
 * Gson model of the message-list reply: a status string and, under "data", the chat messages, each
 * mapped to TripMessageListWanlanidItemDao, in the order the server sends them.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of PrivateMessageListWanlanid: the messages between two members, oldest first.
 */
public class TripMessageListWanlanidCollectionItemDao
{
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when "data" is missing or null in the reply, so check it before showing the list.
     */
    @SerializedName("data")
    @Expose
    private List<TripMessageListWanlanidItemDao> data = null;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public List<TripMessageListWanlanidItemDao> getData ( )
    {
        return data;
    }

    public void setData ( List<TripMessageListWanlanidItemDao> data )
    {
        this.data = data;
    }

}
