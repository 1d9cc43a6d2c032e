/*
 * Holds a status string and a data string, read from the JSON keys status and data, and lets them
 * travel in an Android Parcel. writeToParcel writes status before data and the Parcel constructor
 * reads them back in that same order; a null string survives the trip as null, since Parcel's
 * string methods mark it.
 */
package com.valleza.wanlanid.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserCarDetailWanlanidCollectionItemDao implements Parcelable
{
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private String data;

    protected UserCarDetailWanlanidCollectionItemDao ( Parcel in )
    {
        status = in.readString();
        data = in.readString();
    }

    /**
     * Android finds this static field by reflection to rebuild instances, so its name must stay
     * CREATOR; newArray only sizes an array whose slots start null.
     */
    public static final Creator<UserCarDetailWanlanidCollectionItemDao> CREATOR =
            new Creator<UserCarDetailWanlanidCollectionItemDao>()
            {
                @Override
                public UserCarDetailWanlanidCollectionItemDao createFromParcel ( Parcel in )
                {
                    return new UserCarDetailWanlanidCollectionItemDao( in );
                }

                @Override
                public UserCarDetailWanlanidCollectionItemDao[] newArray ( int size )
                {
                    return new UserCarDetailWanlanidCollectionItemDao[size];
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
