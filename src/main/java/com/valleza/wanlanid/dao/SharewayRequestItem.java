/*
 * Collects the launch values as strings so that Gson can bind them to and from JSON by their
 * @SerializedName keys. The posting code then reads them one by one. The fields fall into identity
 * and profile text, device and app values, and request values that include userToken and
 * xAuthorization. Each accessor only stores or returns its field with no checks, so an absent key
 * leaves that field null, and any code appending the fields may meet nulls.
 */
package com.valleza.wanlanid.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The values a Shareway launch hands over. They are posted in this order to ScbLogin.
 */
public class SharewayRequestItem
{
    @SerializedName("studentCode")
    @Expose
    private String studentCode;
    @SerializedName("firstNameTh")
    @Expose
    private String firstNameTh;
    @SerializedName("lastNameTh")
    @Expose
    private String lastNameTh;
    @SerializedName("firstNameEn")
    @Expose
    private String firstNameEn;
    @SerializedName("lastNameEn")
    @Expose
    private String lastNameEn;
    @SerializedName("facultyNameTh")
    @Expose
    private String facultyNameTh;
    @SerializedName("facultyNameEn")
    @Expose
    private String facultyNameEn;
    /**
     * The image address is kept as a plain String, and nothing here checks that it is a valid URL.
     */
    @SerializedName("profileImageUrl")
    @Expose
    private String profileImageUrl;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * isSharewayAccepted is a String, not a boolean, so any test on it compares text. A JSON true
     * read into this field becomes "true" through Gson's string adapter.
     */
    @SerializedName("isSharewayAccepted")
    @Expose
    private String isSharewayAccepted;
    /**
     * deviceID, appID and funcCode are plain strings with no defaults, so a field that is never
     * set stays null.
     */
    @SerializedName("deviceID")
    @Expose
    private String deviceID;
    @SerializedName("appID")
    @Expose
    private String appID;
    @SerializedName("funcCode")
    @Expose
    private String funcCode;
    /**
     * userToken is held in memory as plain text, like every other field here.
     */
    @SerializedName("userToken")
    @Expose
    private String userToken;
    /**
     * The Java field name begins with a lowercase x, which is why its accessors read
     * getxAuthorization and setxAuthorization. Gson ignores accessor names and uses the key
     * "xAuthorization" given here.
     */
    @SerializedName("xAuthorization")
    @Expose
    private String xAuthorization;
    /**
     * appLanguage holds whatever code is set or sent, and nothing here limits it to a known set.
     */
    @SerializedName("appLanguage")
    @Expose
    private String appLanguage;
    /**
     * Kept as text exactly as sent, and nothing here parses or checks its format.
     */
    @SerializedName("rqDTTM")
    @Expose
    private String rqDTTM;
    /**
     * pushAndroid is text too, and a null here means the key was absent.
     */
    @SerializedName("pushAndroid")
    @Expose
    private String pushAndroid;

    public String getStudentCode ( )
    {
        return studentCode;
    }

    public void setStudentCode ( String studentCode )
    {
        this.studentCode = studentCode;
    }

    public String getFirstNameTh ( )
    {
        return firstNameTh;
    }

    public void setFirstNameTh ( String firstNameTh )
    {
        this.firstNameTh = firstNameTh;
    }

    public String getLastNameTh ( )
    {
        return lastNameTh;
    }

    public void setLastNameTh ( String lastNameTh )
    {
        this.lastNameTh = lastNameTh;
    }

    public String getFirstNameEn ( )
    {
        return firstNameEn;
    }

    public void setFirstNameEn ( String firstNameEn )
    {
        this.firstNameEn = firstNameEn;
    }

    public String getLastNameEn ( )
    {
        return lastNameEn;
    }

    public void setLastNameEn ( String lastNameEn )
    {
        this.lastNameEn = lastNameEn;
    }

    public String getFacultyNameTh ( )
    {
        return facultyNameTh;
    }

    public void setFacultyNameTh ( String facultyNameTh )
    {
        this.facultyNameTh = facultyNameTh;
    }

    public String getFacultyNameEn ( )
    {
        return facultyNameEn;
    }

    public void setFacultyNameEn ( String facultyNameEn )
    {
        this.facultyNameEn = facultyNameEn;
    }

    public String getProfileImageUrl ( )
    {
        return profileImageUrl;
    }

    public void setProfileImageUrl ( String profileImageUrl )
    {
        this.profileImageUrl = profileImageUrl;
    }

    public String getGender ( )
    {
        return gender;
    }

    public void setGender ( String gender )
    {
        this.gender = gender;
    }

    public String getIsSharewayAccepted ( )
    {
        return isSharewayAccepted;
    }

    public void setIsSharewayAccepted ( String isSharewayAccepted )
    {
        this.isSharewayAccepted = isSharewayAccepted;
    }

    public String getDeviceID ( )
    {
        return deviceID;
    }

    public void setDeviceID ( String deviceID )
    {
        this.deviceID = deviceID;
    }

    public String getAppID ( )
    {
        return appID;
    }

    public void setAppID ( String appID )
    {
        this.appID = appID;
    }

    public String getFuncCode ( )
    {
        return funcCode;
    }

    public void setFuncCode ( String funcCode )
    {
        this.funcCode = funcCode;
    }

    public String getUserToken ( )
    {
        return userToken;
    }

    public void setUserToken ( String userToken )
    {
        this.userToken = userToken;
    }

    public String getxAuthorization ( )
    {
        return xAuthorization;
    }

    public void setxAuthorization ( String xAuthorization )
    {
        this.xAuthorization = xAuthorization;
    }

    public String getAppLanguage ( )
    {
        return appLanguage;
    }

    public void setAppLanguage ( String appLanguage )
    {
        this.appLanguage = appLanguage;
    }

    public String getRqDTTM ( )
    {
        return rqDTTM;
    }

    public void setRqDTTM ( String rqDTTM )
    {
        this.rqDTTM = rqDTTM;
    }

    public String getPushAndroid ( )
    {
        return pushAndroid;
    }

    public void setPushAndroid ( String pushAndroid )
    {
        this.pushAndroid = pushAndroid;
    }

}
