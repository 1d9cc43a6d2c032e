/*
 * Gson fills status and data from the JSON keys named in @SerializedName; @Expose keeps both
 * fields when Gson handles only exposed fields.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ChatMessageList: a status word and one row per chat partner under "data".
 */
public class ChatMessageCollectionItemDao
{
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<ChatMessageItemDao> data = null;

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public List<ChatMessageItemDao> getData ( )
    {
        return data;
    }

    public void setData ( List<ChatMessageItemDao> data )
    {
        this.data = data;
    }

}
