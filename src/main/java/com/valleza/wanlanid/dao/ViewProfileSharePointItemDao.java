/*
 * Holds two boxed counters and a list of badge strings from the JSON keys CurrentRP, CurrentXP and
 * Badges, and passes them through a Parcel. Each Integer goes out as a presence byte followed by
 * an int only when non-null, and the badges go out as a string list; the Parcel constructor must
 * read these three items in exactly that order.
 */
package com.valleza.wanlanid.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewProfileSharePointItemDao implements Parcelable
{
    @SerializedName("CurrentRP")
    @Expose
    private Integer currentRP;
    @SerializedName("CurrentXP")
    @Expose
    private Integer currentXP;
    @SerializedName("Badges")
    @Expose
    private List<String> badges = null;

    protected ViewProfileSharePointItemDao ( Parcel in )
    {
        if ( in.readByte() == 0 )
        {
            currentRP = null;
        }
        else
        {
            currentRP = in.readInt();
        }
        // Same presence-byte pattern as currentRP, written as a conditional: readInt runs only
        // when the byte is nonzero, so a 0 byte consumes nothing more.
        currentXP = in.readByte() == 0 ? null : in.readInt();
        // A null list written by writeStringList comes back as null, and a null entry inside the
        // list comes back as a null entry.
        badges = in.createStringArrayList();
    }

    public static final Creator<ViewProfileSharePointItemDao> CREATOR =
            new Creator<ViewProfileSharePointItemDao>()
            {
                @Override
                public ViewProfileSharePointItemDao createFromParcel ( Parcel in )
                {
                    return new ViewProfileSharePointItemDao( in );
                }

                @Override
                public ViewProfileSharePointItemDao[] newArray ( int size )
                {
                    return new ViewProfileSharePointItemDao[size];
                }
            };

    public Integer getCurrentRP ( )
    {
        return currentRP;
    }

    public void setCurrentRP ( Integer currentRP )
    {
        this.currentRP = currentRP;
    }

    public Integer getCurrentXP ( )
    {
        return currentXP;
    }

    public void setCurrentXP ( Integer currentXP )
    {
        this.currentXP = currentXP;
    }

    public List<String> getBadges ( )
    {
        return badges;
    }

    public void setBadges ( List<String> badges )
    {
        this.badges = badges;
    }

    @Override
    public int describeContents ( )
    {
        return 0;
    }

    @Override
    public void writeToParcel ( Parcel dest , int flags )
    {
        if ( currentRP == null )
        {
            dest.writeByte( ( byte ) 0 );
        }
        else
        {
            dest.writeByte( ( byte ) 1 );
            dest.writeInt( currentRP );
        }
        if ( currentXP == null )
        {
            dest.writeByte( ( byte ) 0 );
        }
        else
        {
            dest.writeByte( ( byte ) 1 );
            dest.writeInt( currentXP );
        }
        // Must stay last to match the read order in the Parcel constructor.
        dest.writeStringList( badges );
    }

}
