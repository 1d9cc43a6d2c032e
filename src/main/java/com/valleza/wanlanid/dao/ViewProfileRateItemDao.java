/*
 * Holds a rating value and a review count from the JSON keys rate and total_review, and moves them
 * through a Parcel. Both fields are boxed and may be null, so each is written as a presence byte,
 * 0 for null and 1 for present, followed by the value only when present.
 */
package com.valleza.wanlanid.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ViewProfileRateItemDao implements Parcelable
{
    @SerializedName("rate")
    private Double rate;
    @SerializedName("total_review")
    private Integer totalReview;

    /**
     * Reads in the order writeToParcel wrote: presence byte and double for rate, then presence
     * byte and int for totalReview. For example rate 4.5 with totalReview null gives the items 1,
     * 4.5, 0, and here that yields rate 4.5 and totalReview null.
     */
    protected ViewProfileRateItemDao ( Parcel in )
    {
        if ( in.readByte() == 0 )
        {
            rate = null;
        }
        else
        {
            rate = in.readDouble();
        }
        if ( in.readByte() == 0 )
        {
            totalReview = null;
        }
        else
        {
            totalReview = in.readInt();
        }
    }

    public static final Creator<ViewProfileRateItemDao> CREATOR =
            new Creator<ViewProfileRateItemDao>()
            {
                @Override
                public ViewProfileRateItemDao createFromParcel ( Parcel in )
                {
                    return new ViewProfileRateItemDao( in );
                }

                @Override
                public ViewProfileRateItemDao[] newArray ( int size )
                {
                    return new ViewProfileRateItemDao[size];
                }
            };

    public Double getRate ( )
    {
        return rate;
    }

    public void setRate ( Double rate )
    {
        this.rate = rate;
    }

    public Integer getTotalReview ( )
    {
        return totalReview;
    }

    public void setTotalReview ( Integer totalReview )
    {
        this.totalReview = totalReview;
    }

    @Override
    public int describeContents ( )
    {
        return 0;
    }

    @Override
    public void writeToParcel ( Parcel dest , int flags )
    {
        if ( rate == null )
        {
            dest.writeByte( ( byte ) 0 );
        }
        else
        {
            dest.writeByte( ( byte ) 1 );
            // Unboxing happens only after the null check, so a null rate never reaches
            // writeDouble.
            dest.writeDouble( rate );
        }
        if ( totalReview == null )
        {
            dest.writeByte( ( byte ) 0 );
        }
        else
        {
            dest.writeByte( ( byte ) 1 );
            dest.writeInt( totalReview );
        }
    }

}
