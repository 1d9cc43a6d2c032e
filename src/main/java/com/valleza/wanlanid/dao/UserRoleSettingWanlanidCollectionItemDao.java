/*
 * Wraps a status and a data value, both plain strings mapped from the JSON keys status and data,
 * so a response can be parsed by Gson and then handed across Android components as a Parcelable.
 * Fields go into the Parcel in declaration order and come out the same way, so adding a field
 * means adding it at the same spot in both the constructor and writeToParcel.
 */
package com.valleza.wanlanid.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRoleSettingWanlanidCollectionItemDao implements Parcelable
{
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private String data;

    protected UserRoleSettingWanlanidCollectionItemDao ( Parcel in )
    {
        status = in.readString();
        data = in.readString();
    }

    public static final Creator<UserRoleSettingWanlanidCollectionItemDao> CREATOR =
            new Creator<UserRoleSettingWanlanidCollectionItemDao>()
            {
                @Override
                public UserRoleSettingWanlanidCollectionItemDao createFromParcel (
                        Parcel in )
                {
                    return new UserRoleSettingWanlanidCollectionItemDao( in );
                }

                @Override
                public UserRoleSettingWanlanidCollectionItemDao[] newArray ( int size )
                {
                    return new UserRoleSettingWanlanidCollectionItemDao[size];
                }
            };

    public String getStatus ( )
    {
        return status;
    }

    public void setStatus ( String status )
    {
        this.status = status;
    }

    public String getData ( )
    {
        return data;
    }

    public void setData ( String data )
    {
        this.data = data;
    }

    /**
     * Returns 0 because the two strings written below carry no file descriptors, which is what
     * this bit mask reports.
     */
    @Override
    public int describeContents ( )
    {
        return 0;
    }

    @Override
    public void writeToParcel ( Parcel dest , int flags )
    {
        dest.writeString( status );
        dest.writeString( data );
    }
}
