/*
 * Holds a status string and a list of profile items taken from the JSON keys status and data, and
 * carries both through a Parcel. The list goes out with writeTypedList and comes back with
 * createTypedArrayList using ViewProfileItemDao.CREATOR, so each element is flattened by its own
 * writeToParcel and rebuilt by its own Parcel constructor.
 */
package com.valleza.wanlanid.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewProfileCollectionItemDao implements Parcelable
{
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<ViewProfileItemDao> data = null;

    protected ViewProfileCollectionItemDao ( Parcel in )
    {
        status = in.readString();
        // A null list written by writeTypedList reads back as null here, while an empty list reads
        // back as a new empty ArrayList.
        data = in.createTypedArrayList( ViewProfileItemDao.CREATOR );
    }

    public static final Creator<ViewProfileCollectionItemDao> CREATOR =
            new Creator<ViewProfileCollectionItemDao>()
            {
                @Override
                public ViewProfileCollectionItemDao createFromParcel ( Parcel in )
                {
                    return new ViewProfileCollectionItemDao( in );
                }

                @Override
                public ViewProfileCollectionItemDao[] newArray ( int size )
                {
                    return new ViewProfileCollectionItemDao[size];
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

    public List<ViewProfileItemDao> getData ( )
    {
        return data;
    }

    public void setData ( List<ViewProfileItemDao> data )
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
        dest.writeTypedList( data );
    }

}
