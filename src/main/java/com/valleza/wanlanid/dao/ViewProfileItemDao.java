/*
 * Holds one user's profile as Gson parses it from JSON: identity and contact strings, verification
 * flags and notification counts as nullable Integers, lists of rating and car entries, a nested
 * share-point object and seat counts. It also flattens the profile into an Android Parcel and
 * rebuilds it, which lets ViewProfileCollectionItemDao pass lists of profiles between components.
 * writeToParcel and the Parcel constructor work as a pair: each field sits at the same position in
 * both, strings directly, Integers behind a presence byte, lists through each element type's
 * CREATOR, and the share-point object through writeParcelable. A new field must be added at the
 * same spot in both.
 */
package com.valleza.wanlanid.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewProfileItemDao implements Parcelable
{
    @SerializedName("user")
    @Expose
    private String user;
    @SerializedName("employee_id")
    @Expose
    private String employeeId;
    @SerializedName("department")
    @Expose
    private String department;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("forename")
    @Expose
    private String forename;
    @SerializedName("surname")
    @Expose
    private String surname;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("tel")
    @Expose
    private String tel;
    @SerializedName("facebook")
    @Expose
    private String facebook;
    @SerializedName("pic")
    @Expose
    private String pic;
    @SerializedName("document")
    @Expose
    private String document;
    /**
     * Gson matches these keys exactly, so the key spellings have to stay as the server sends
     * them.
     */
    @SerializedName("citizenID")
    @Expose
    private String citizenID;
    @SerializedName("promtpayMobileNumber")
    @Expose
    private String promtpayMobileNumber;
    @SerializedName("promtpayType")
    @Expose
    private String promtpayType;
    @SerializedName("university")
    @Expose
    private String university;
    /**
     * Kept as a String, so a numeric JSON value is held in its text form rather than as a number.
     */
    @SerializedName("totalOffer")
    @Expose
    private String totalOffer;
    @SerializedName("totalRequest")
    @Expose
    private String totalRequest;
    @SerializedName("regisdate")
    @Expose
    private String regisdate;
    @SerializedName("userPic")
    @Expose
    private String userPic;
    /**
     * The four check fields are Integers, not ints, so a key missing from the JSON leaves them
     * null instead of 0; the Parcel code keeps that null through a presence byte.
     */
    @SerializedName("checkidCard")
    @Expose
    private Integer checkidCard;
    @SerializedName("checkFBconnect")
    @Expose
    private Integer checkFBconnect;
    @SerializedName("checkEmailActive")
    @Expose
    private Integer checkEmailActive;
    @SerializedName("checkTelActive")
    @Expose
    private Integer checkTelActive;
    /**
     * Starts as null and stays null if the JSON has no rate key, so callers of getRate must handle
     * null as well as an empty list.
     */
    @SerializedName("rate")
    @Expose
    private List<ViewProfileRateItemDao> rate = null;
    @SerializedName("carDetail")
    @Expose
    private List<ViewProfileCarDetailItemDao> carDetail = null;
    /**
     * Gson maps notification_All to notificationAll through the annotation, so the Java name need
     * not match the key.
     */
    @SerializedName("notification_All")
    @Expose
    private Integer notificationAll;
    @SerializedName("notification_offer")
    @Expose
    private Integer notificationOffer;
    @SerializedName("notification_reserv")
    @Expose
    private Integer notificationReserv;
    @SerializedName("notification_chat")
    @Expose
    private Integer notificationChat;
    /**
     * Nested object that Gson builds from the sharepoint JSON object; the Parcel code writes it
     * with its class name so readParcelable can find its CREATOR.
     */
    @SerializedName("sharepoint")
    @Expose
    private ViewProfileSharePointItemDao sharepoint;
    /**
     * offer_seat_count keeps the JSON key's underscore spelling as its field name while
     * requestSeatCount is camel-cased; both map by their annotations, and the getters and setters
     * of both use the underscore form.
     */
    @SerializedName("offer_seat_count")
    @Expose
    private String offer_seat_count;
    @SerializedName("request_seat_count")
    @Expose
    private String requestSeatCount;

    /**
     * Rebuilds a profile from a Parcel written by writeToParcel, reading twenty strings, then four
     * flagged Integers, two typed lists, four more flagged Integers, the share-point object and
     * two strings. Position is the only link between the two methods; reading one item out of
     * place shifts every later read onto the wrong bytes.
     */
    protected ViewProfileItemDao ( Parcel in )
    {
        user = in.readString();
        employeeId = in.readString();
        department = in.readString();
        email = in.readString();
        name = in.readString();
        forename = in.readString();
        surname = in.readString();
        gender = in.readString();
        tel = in.readString();
        facebook = in.readString();
        pic = in.readString();
        document = in.readString();
        citizenID = in.readString();
        promtpayMobileNumber = in.readString();
        promtpayType = in.readString();
        university = in.readString();
        totalOffer = in.readString();
        totalRequest = in.readString();
        regisdate = in.readString();
        userPic = in.readString();
        // A 0 byte means writeToParcel saw null and wrote no int after it; any other byte means an
        // int follows. For example checkidCard 1 was written as byte 1 then int 1, and null as the
        // single byte 0.
        if ( in.readByte() == 0 )
        {
            checkidCard = null;
        }
        else
        {
            checkidCard = in.readInt();
        }
        if ( in.readByte() == 0 )
        {
            checkFBconnect = null;
        }
        else
        {
            checkFBconnect = in.readInt();
        }
        if ( in.readByte() == 0 )
        {
            checkEmailActive = null;
        }
        else
        {
            checkEmailActive = in.readInt();
        }
        if ( in.readByte() == 0 )
        {
            checkTelActive = null;
        }
        else
        {
            checkTelActive = in.readInt();
        }
        // Each element is rebuilt by that type's CREATOR; a list written as null reads back as
        // null, an empty list as an empty ArrayList.
        rate = in.createTypedArrayList( ViewProfileRateItemDao.CREATOR );
        carDetail = in.createTypedArrayList( ViewProfileCarDetailItemDao.CREATOR );
        if ( in.readByte() == 0 )
        {
            notificationAll = null;
        }
        else
        {
            notificationAll = in.readInt();
        }
        if ( in.readByte() == 0 )
        {
            notificationOffer = null;
        }
        else
        {
            notificationOffer = in.readInt();
        }
        if ( in.readByte() == 0 )
        {
            notificationReserv = null;
        }
        else
        {
            notificationReserv = in.readInt();
        }
        // Same presence-byte rule as the three fields above, written as a conditional; readInt
        // runs only when the byte is nonzero.
        notificationChat = in.readByte() == 0 ? null : in.readInt();
        // The class loader lets readParcelable resolve ViewProfileSharePointItemDao from the class
        // name that writeParcelable stored; a null written there reads back as null.
        sharepoint = in.readParcelable( ViewProfileSharePointItemDao.class.getClassLoader() );
        offer_seat_count = in.readString();
        requestSeatCount = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR when unparceling, including from
     * createTypedArrayList in ViewProfileCollectionItemDao.
     */
    public static final Creator<ViewProfileItemDao> CREATOR =
            new Creator<ViewProfileItemDao>()
            {
                @Override
                public ViewProfileItemDao createFromParcel ( Parcel in )
                {
                    return new ViewProfileItemDao( in );
                }

                @Override
                public ViewProfileItemDao[] newArray ( int size )
                {
                    return new ViewProfileItemDao[size];
                }
            };

    public String getUser ( )
    {
        return user;
    }

    public void setUser ( String user )
    {
        this.user = user;
    }

    /**
     * Reads employeeId, which Gson fills from the employee_id key; its setter is named
     * setEmployeeId.
     */
    public String getEmployee_id ( )
    {
        return employeeId;
    }

    public void setEmployeeId ( String employeeId )
    {
        this.employeeId = employeeId;
    }

    public String getDepartment ( )
    {
        return department;
    }

    public void setDepartment ( String department )
    {
        this.department = department;
    }

    public String getEmail ( )
    {
        return email;
    }

    public void setEmail ( String email )
    {
        this.email = email;
    }

    public String getName ( )
    {
        return name;
    }

    public void setName ( String name )
    {
        this.name = name;
    }

    public String getForename ( )
    {
        return forename;
    }

    public void setForename ( String forename )
    {
        this.forename = forename;
    }

    public String getSurname ( )
    {
        return surname;
    }

    public void setSurname ( String surname )
    {
        this.surname = surname;
    }

    public String getGender ( )
    {
        return gender;
    }

    public void setGender ( String gender )
    {
        this.gender = gender;
    }

    public String getTel ( )
    {
        return tel;
    }

    public void setTel ( String tel )
    {
        this.tel = tel;
    }

    public String getFacebook ( )
    {
        return facebook;
    }

    public void setFacebook ( String facebook )
    {
        this.facebook = facebook;
    }

    public String getPic ( )
    {
        return pic;
    }

    public void setPic ( String pic )
    {
        this.pic = pic;
    }

    public String getDocument ( )
    {
        return document;
    }

    public void setDocument ( String document )
    {
        this.document = document;
    }

    public String getCitizenID ( )
    {
        return citizenID;
    }

    public void setCitizenID ( String citizenID )
    {
        this.citizenID = citizenID;
    }

    public String getPromtpayMobileNumber ( )
    {
        return promtpayMobileNumber;
    }

    public void setPromtpayMobileNumber ( String promtpayMobileNumber )
    {
        this.promtpayMobileNumber = promtpayMobileNumber;
    }

    public String getPromtpayType ( )
    {
        return promtpayType;
    }

    public void setPromtpayType ( String promtpayType )
    {
        this.promtpayType = promtpayType;
    }

    public String getUniversity ( )
    {
        return university;
    }

    public void setUniversity ( String university )
    {
        this.university = university;
    }

    public String getTotalOffer ( )
    {
        return totalOffer;
    }

    public void setTotalOffer ( String totalOffer )
    {
        this.totalOffer = totalOffer;
    }

    public String getTotalRequest ( )
    {
        return totalRequest;
    }

    public void setTotalRequest ( String totalRequest )
    {
        this.totalRequest = totalRequest;
    }

    public String getRegisdate ( )
    {
        return regisdate;
    }

    public void setRegisdate ( String regisdate )
    {
        this.regisdate = regisdate;
    }

    public String getUserPic ( )
    {
        return userPic;
    }

    public void setUserPic ( String userPic )
    {
        this.userPic = userPic;
    }

    /**
     * Returns null when the JSON lacked the key or the Parcel held a 0 byte; callers that unbox it
     * to int would throw NullPointerException.
     */
    public Integer getCheckidCard ( )
    {
        return checkidCard;
    }

    public void setCheckidCard ( Integer checkidCard )
    {
        this.checkidCard = checkidCard;
    }

    public Integer getCheckFBconnect ( )
    {
        return checkFBconnect;
    }

    public void setCheckFBconnect ( Integer checkFBconnect )
    {
        this.checkFBconnect = checkFBconnect;
    }

    public Integer getCheckEmailActive ( )
    {
        return checkEmailActive;
    }

    public void setCheckEmailActive ( Integer checkEmailActive )
    {
        this.checkEmailActive = checkEmailActive;
    }

    public Integer getCheckTelActive ( )
    {
        return checkTelActive;
    }

    public void setCheckTelActive ( Integer checkTelActive )
    {
        this.checkTelActive = checkTelActive;
    }

    public List<ViewProfileRateItemDao> getRate ( )
    {
        return rate;
    }

    public void setRate ( List<ViewProfileRateItemDao> rate )
    {
        this.rate = rate;
    }

    public List<ViewProfileCarDetailItemDao> getCarDetail ( )
    {
        return carDetail;
    }

    public void setCarDetail ( List<ViewProfileCarDetailItemDao> carDetail )
    {
        this.carDetail = carDetail;
    }

    public Integer getNotificationAll ( )
    {
        return notificationAll;
    }

    public void setNotificationAll ( Integer notificationAll )
    {
        this.notificationAll = notificationAll;
    }

    public Integer getNotificationOffer ( )
    {
        return notificationOffer;
    }

    public void setNotificationOffer ( Integer notificationOffer )
    {
        this.notificationOffer = notificationOffer;
    }

    public Integer getNotificationReserv ( )
    {
        return notificationReserv;
    }

    public void setNotificationReserv ( Integer notificationReserv )
    {
        this.notificationReserv = notificationReserv;
    }

    public Integer getNotificationChat ( )
    {
        return notificationChat;
    }

    public void setNotificationChat ( Integer notificationChat )
    {
        this.notificationChat = notificationChat;
    }

    /**
     * May return null when the JSON had no sharepoint object; that null survives a Parcel round
     * trip.
     */
    public ViewProfileSharePointItemDao getSharepoint ( )
    {
        return sharepoint;
    }

    public void setSharepoint ( ViewProfileSharePointItemDao sharepoint )
    {
        this.sharepoint = sharepoint;
    }

    /**
     * Returns the seat count as a String, exactly as Gson read it; no parsing to a number happens
     * here.
     */
    public String getOffer_seat_count ( )
    {
        return offer_seat_count;
    }

    public void setOffer_seat_count ( String offer_seat_count )
    {
        this.offer_seat_count = offer_seat_count;
    }

    /**
     * Reads requestSeatCount, filled from the request_seat_count key.
     */
    public String getRequest_seat_count ( )
    {
        return requestSeatCount;
    }

    public void setRequest_seat_count ( String requestSeatCount )
    {
        this.requestSeatCount = requestSeatCount;
    }

    @Override
    public int describeContents ( )
    {
        // Returns 0 because no value this class writes itself is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel ( Parcel dest , int flags )
    {
        // The write order here defines the layout the Parcel constructor reads, and it must match
        // that constructor item for item.
        dest.writeString( user );
        dest.writeString( employeeId );
        dest.writeString( department );
        dest.writeString( email );
        dest.writeString( name );
        dest.writeString( forename );
        dest.writeString( surname );
        dest.writeString( gender );
        dest.writeString( tel );
        dest.writeString( facebook );
        dest.writeString( pic );
        dest.writeString( document );
        dest.writeString( citizenID );
        dest.writeString( promtpayMobileNumber );
        dest.writeString( promtpayType );
        dest.writeString( university );
        dest.writeString( totalOffer );
        dest.writeString( totalRequest );
        dest.writeString( regisdate );
        dest.writeString( userPic );
        // A null Integer cannot be unboxed for writeInt, so each one is prefixed by a byte: 0
        // alone for null, or 1 followed by the int value.
        if ( checkidCard == null )
        {
            dest.writeByte( ( byte ) 0 );
        }
        else
        {
            dest.writeByte( ( byte ) 1 );
            dest.writeInt( checkidCard );
        }
        if ( checkFBconnect == null )
        {
            dest.writeByte( ( byte ) 0 );
        }
        else
        {
            dest.writeByte( ( byte ) 1 );
            dest.writeInt( checkFBconnect );
        }
        if ( checkEmailActive == null )
        {
            dest.writeByte( ( byte ) 0 );
        }
        else
        {
            dest.writeByte( ( byte ) 1 );
            dest.writeInt( checkEmailActive );
        }
        if ( checkTelActive == null )
        {
            dest.writeByte( ( byte ) 0 );
        }
        else
        {
            dest.writeByte( ( byte ) 1 );
            dest.writeInt( checkTelActive );
        }
        // writeTypedList writes the size, or -1 for a null list, then each element through its own
        // writeToParcel.
        dest.writeTypedList( rate );
        dest.writeTypedList( carDetail );
        if ( notificationAll == null )
        {
            dest.writeByte( ( byte ) 0 );
        }
        else
        {
            dest.writeByte( ( byte ) 1 );
            dest.writeInt( notificationAll );
        }
        if ( notificationOffer == null )
        {
            dest.writeByte( ( byte ) 0 );
        }
        else
        {
            dest.writeByte( ( byte ) 1 );
            dest.writeInt( notificationOffer );
        }
        if ( notificationReserv == null )
        {
            dest.writeByte( ( byte ) 0 );
        }
        else
        {
            dest.writeByte( ( byte ) 1 );
            dest.writeInt( notificationReserv );
        }
        // The constructor reads notificationChat back with a conditional rather than an if block,
        // but the bytes are the same as for the other flagged Integers.
        if ( notificationChat == null )
        {
            dest.writeByte( ( byte ) 0 );
        }
        else
        {
            dest.writeByte( ( byte ) 1 );
            dest.writeInt( notificationChat );
        }
        // Passing flags gives the nested object the same write flags; writeParcelable records the
        // class name first, so a null sharepoint is written as a null name.
        dest.writeParcelable( sharepoint , flags );
        // These last two strings close the layout; the constructor reads offer_seat_count then
        // requestSeatCount in this order.
        dest.writeString( offer_seat_count );
        dest.writeString( requestSeatCount );
    }

}
