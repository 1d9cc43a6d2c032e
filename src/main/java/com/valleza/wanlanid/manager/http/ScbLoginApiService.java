/*
 * Retrofit interface with one form-encoded POST that signs a member in from the profile and
 * session values handed over at launch.
 */
package com.valleza.wanlanid.manager.http;

import com.valleza.wanlanid.dao.LoginCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Signs in with the values a Shareway launch hands over (see SharewayRequestItem).
 */
public interface ScbLoginApiService {

    /**
     * It sends eighteen string form fields: name and faculty fields in two languages, the profile
     * image URL, gender, the acceptance flag, device, app, function and language codes, the user
     * token, the request time and the push value. xAuthorization travels as a form field, not as
     * an HTTP header, and the flag is sent as text. Any null value is left out of the form. The
     * reply uses LoginCollectionItemDao, the same type as the other two sign-in services, so
     * callers can handle every sign-in result alike.
     */
    @FormUrlEncoded
    @POST("ScbLogin")
    Call<LoginCollectionItemDao> loginUapp(@Field("studentCode") String studentCode,
                                           @Field("firstNameTh") String firstNameTh,
                                           @Field("lastNameTh") String lastNameTh,
                                           @Field("firstNameEn") String firstNameEn,
                                           @Field("lastNameEn") String lastNameEn,
                                           @Field("facultyNameTh") String facultyNameTh,
                                           @Field("facultyNameEn") String facultyNameEn,
                                           @Field("profileImageUrl") String profileImageUrl,
                                           @Field("gender") String gender,
                                           @Field("isSharewayAccepted") String isSharewayAccepted,
                                           @Field("deviceID") String deviceID,
                                           @Field("appID") String appID,
                                           @Field("funcCode") String funcCode,
                                           @Field("userToken") String userToken,
                                           @Field("xAuthorization") String xAuthorization,
                                           @Field("appLanguage") String appLanguage,
                                           @Field("rqDTTM") String rqDTTM,
                                           @Field("pushAndroid") String pushAndroid);
}
