/*
 * Carries one university entry, an id and a name, as Gson fills it from JSON keys and as Android
 * passes it between components in a Parcel. The Parcel constructor and writeToParcel must handle
 * the two strings in the same order, id then name, because a Parcel holds values by position, not
 * by key.
 */
package com.valleza.wanlanid.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UniversityListItemDao implements Parcelable
{
    @SerializedName("university_id")
    @Expose
    private String universityId;
    @SerializedName("university_name")
    @Expose
    private String universityName;

    /**
     * Rebuilds the object from a Parcel written by writeToParcel; swapping these two reads would
     * put the name into the id and the id into the name.
     */
    protected UniversityListItemDao ( Parcel in )
    {
        universityId = in.readString();
        universityName = in.readString();
    }

    public static final Creator<UniversityListItemDao> CREATOR =
            new Creator<UniversityListItemDao>()
            {
                @Override
                public UniversityListItemDao createFromParcel ( Parcel in )
                {
                    return new UniversityListItemDao( in );
                }

                @Override
                public UniversityListItemDao[] newArray ( int size )
                {
                    return new UniversityListItemDao[size];
                }
            };

    public String getUniversityId ( )
    {
        return universityId;
    }

    public void setUniversityId ( String universityId )
    {
        this.universityId = universityId;
    }

    public String getUniversityName ( )
    {
        return universityName;
    }

    public void setUniversityName ( String universityName )
    {
        this.universityName = universityName;
    }

    @Override
    public int describeContents ( )
    {
        return 0;
    }

    @Override
    public void writeToParcel ( Parcel dest , int flags )
    {
        dest.writeString( universityId );
        dest.writeString( universityName );
    }

}
