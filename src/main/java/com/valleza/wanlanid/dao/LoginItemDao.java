/*
 * Holds the member record that Gson fills from a login reply, matching each JSON key through its
 * @SerializedName, and hands it back through plain getters and setters that do no checks. Every
 * field is a String, so a JSON number such as 1 is held as its text "1". A missing key leaves its
 * field null.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in member. checkDetail and firstTimeVisit are "1" or "0".
 */
public class LoginItemDao
{
    @SerializedName("userID")
    @Expose
    private String userID;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("forename")
    @Expose
    private String forename;
    @SerializedName("surname")
    @Expose
    private String surname;
    /**
     * Kept as text, so callers compare it with equals("1") rather than as an int. The same holds
     * for firstTimeVisit, and == on strings would compare references instead.
     */
    @SerializedName("checkDetail")
    @Expose
    private String checkDetail;
    @SerializedName("firstTimeVisit")
    @Expose
    private String firstTimeVisit;

    public String getUserID ( )
    {
        return userID;
    }

    public void setUserID ( String userID )
    {
        this.userID = userID;
    }

    public String getEmail ( )
    {
        return email;
    }

    public void setEmail ( String email )
    {
        this.email = email;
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

    public String getCheckDetail ( )
    {
        return checkDetail;
    }

    public void setCheckDetail ( String checkDetail )
    {
        this.checkDetail = checkDetail;
    }

    public String getFirstTimeVisit ( )
    {
        return firstTimeVisit;
    }

    public void setFirstTimeVisit ( String firstTimeVisit )
    {
        this.firstTimeVisit = firstTimeVisit;
    }

}
