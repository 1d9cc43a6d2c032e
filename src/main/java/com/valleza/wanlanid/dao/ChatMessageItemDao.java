/*
 * Gson fills one chat partner row from four JSON string keys; a key missing from the reply leaves
 * its field null.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat partner: the partner's user id, name, picture URL and the last message text.
 */
public class ChatMessageItemDao
{
    /**
     * These keys are camelCase ("userPic", "checkLastMessage"), unlike the snake_case "role_id" of
     * the role reply, so each SerializedName value must match the server's spelling exactly.
     */
    @SerializedName("user")
    @Expose
    private String user;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("userPic")
    @Expose
    private String userPic;
    @SerializedName("checkLastMessage")
    @Expose
    private String checkLastMessage;

    public String getUser ( )
    {
        return user;
    }

    public void setUser ( String user )
    {
        this.user = user;
    }

    public String getName ( )
    {
        return name;
    }

    public void setName ( String name )
    {
        this.name = name;
    }

    public String getUserPic ( )
    {
        return userPic;
    }

    public void setUserPic ( String userPic )
    {
        this.userPic = userPic;
    }

    public String getCheckLastMessage ( )
    {
        return checkLastMessage;
    }

    public void setCheckLastMessage ( String checkLastMessage )
    {
        this.checkLastMessage = checkLastMessage;
    }

}
