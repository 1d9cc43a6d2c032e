/*
 * One car from a profile, filled by Gson from the JSON keys below and sent between Android
 * components as a Parcelable. writeToParcel writes the eight strings in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR is how Android rebuilds instances
 * and arrays from a Parcel. Adding a field therefore means adding it to both methods at the same
 * position, or every later field is read into the wrong place.
 */
package com.valleza.wanlanid.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One car of a member, from the "carDetail" array of a profile. pic1 to pic4 are picture URLs, any
 * of them may be empty.
 */
public class ViewProfileCarDetailItemDao implements Parcelable
{
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("model")
    @Expose
    private String model;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("plateNo")
    @Expose
    private String plateNo;
    /**
     * Four fixed slots rather than a list, so a car has at most four pictures; test each slot for
     * empty before loading it.
     */
    @SerializedName("pic1")
    @Expose
    private String pic1;
    @SerializedName("pic2")
    @Expose
    private String pic2;
    @SerializedName("pic3")
    @Expose
    private String pic3;
    @SerializedName("pic4")
    @Expose
    private String pic4;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ViewProfileCarDetailItemDao ( Parcel in )
    {
        // readString returns null for a null that writeString wrote, so null fields survive the
        // round trip.
        brand = in.readString();
        model = in.readString();
        color = in.readString();
        plateNo = in.readString();
        pic1 = in.readString();
        pic2 = in.readString();
        pic3 = in.readString();
        pic4 = in.readString();
    }

    /**
     * Android looks up this public static final field, named exactly CREATOR, to unparcel the
     * class, for example from an Intent extra.
     */
    public static final Creator<ViewProfileCarDetailItemDao> CREATOR =
            new Creator<ViewProfileCarDetailItemDao>()
            {
                @Override
                public ViewProfileCarDetailItemDao createFromParcel ( Parcel in )
                {
                    // Goes through the Parcel constructor, the only constructor the class
                    // declares.
                    return new ViewProfileCarDetailItemDao( in );
                }

                @Override
                public ViewProfileCarDetailItemDao[] newArray ( int size )
                {
                    // Used when a whole array of cars is unparcelled; the slots start as null.
                    return new ViewProfileCarDetailItemDao[size];
                }
            };

    public String getBrand ( )
    {
        return brand;
    }

    public void setBrand ( String brand )
    {
        this.brand = brand;
    }

    public String getModel ( )
    {
        return model;
    }

    public void setModel ( String model )
    {
        this.model = model;
    }

    public String getColor ( )
    {
        return color;
    }

    public void setColor ( String color )
    {
        this.color = color;
    }

    public String getPlateNo ( )
    {
        return plateNo;
    }

    public void setPlateNo ( String plateNo )
    {
        this.plateNo = plateNo;
    }

    public String getPic1 ( )
    {
        return pic1;
    }

    public void setPic1 ( String pic1 )
    {
        this.pic1 = pic1;
    }

    public String getPic2 ( )
    {
        return pic2;
    }

    public void setPic2 ( String pic2 )
    {
        this.pic2 = pic2;
    }

    public String getPic3 ( )
    {
        return pic3;
    }

    public void setPic3 ( String pic3 )
    {
        this.pic3 = pic3;
    }

    public String getPic4 ( )
    {
        return pic4;
    }

    public void setPic4 ( String pic4 )
    {
        this.pic4 = pic4;
    }

    @Override
    public int describeContents ( )
    {
        // 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel ( Parcel dest , int flags )
    {
        // The order here is the contract with the Parcel constructor: brand, model, color,
        // plateNo, pic1 to pic4.
        dest.writeString( brand );
        dest.writeString( model );
        dest.writeString( color );
        dest.writeString( plateNo );
        dest.writeString( pic1 );
        dest.writeString( pic2 );
        dest.writeString( pic3 );
        dest.writeString( pic4 );
    }

}
