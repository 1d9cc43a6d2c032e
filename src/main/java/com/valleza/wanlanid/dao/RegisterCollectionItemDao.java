package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Register. The result sits in the first element of "detail"; there is no top-level
 * status.
 */
public class RegisterCollectionItemDao
{
    @SerializedName("detail")
    @Expose
    private List<RegisterItemDao> detail = null;

    public List<RegisterItemDao> getDetail ( )
    {
        return detail;
    }

    public void setDetail ( List<RegisterItemDao> detail )
    {
        this.detail = detail;
    }

}
