/*
 * Builds one Retrofit client for the app's backend and hands out a typed proxy for each API
 * service interface through plain getters. The first getInstance call runs the private
 * constructor, which makes a lenient Gson converter, reads the base URL from a string resource and
 * builds an OkHttpClient with buildOkHttpClient. It then creates every service proxy from that
 * single Retrofit instance, so all services share one connection pool, one set of timeouts and one
 * trust policy. buildOkHttpClient uses bundledCaKeyStore and x509TrustManager to accept server
 * chains trusted by either the platform or the CA certificate packaged as a raw resource.
 * getSSLConfig and getSafeOkHttpClient are separate public helpers for callers that want their own
 * TLS context or client builder; the constructor never calls them.
 */
package com.valleza.wanlanid.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.manager.http.AcceptRequestOfferApiService;
import com.valleza.wanlanid.manager.http.AddNewUserDetailApiService;
import com.valleza.wanlanid.manager.http.AddNewUserDetailWanlanidApiService;
import com.valleza.wanlanid.manager.http.ButtonStatusForTripWanlanidApiService;
import com.valleza.wanlanid.manager.http.CancelBookingTripApiService;
import com.valleza.wanlanid.manager.http.CancelOfferTripWanlanidApiService;
import com.valleza.wanlanid.manager.http.ChatMessageListApiService;
import com.valleza.wanlanid.manager.http.CreateOfferApiService;
import com.valleza.wanlanid.manager.http.CreateOfferWanlanidApiService;
import com.valleza.wanlanid.manager.http.CreateRequestApiService;
import com.valleza.wanlanid.manager.http.EditOfferSeatDetailApiService;
import com.valleza.wanlanid.manager.http.EditUserTripOftenRouteUseApiService;
import com.valleza.wanlanid.manager.http.FBLoginApiService;
import com.valleza.wanlanid.manager.http.FindLatLngApiService;
import com.valleza.wanlanid.manager.http.ForgetPasswordApiService;
import com.valleza.wanlanid.manager.http.GetLastTripDetailApiService;
import com.valleza.wanlanid.manager.http.GetOTPApiService;
import com.valleza.wanlanid.manager.http.GetUserRoleApiService;
import com.valleza.wanlanid.manager.http.LastRouteTripWanlanidApiService;
import com.valleza.wanlanid.manager.http.LoginApiService;
import com.valleza.wanlanid.manager.http.LoginNewApiService;
import com.valleza.wanlanid.manager.http.OfferDeleteApiService;
import com.valleza.wanlanid.manager.http.OfferDetailApiService;
import com.valleza.wanlanid.manager.http.OfferDetailReserveSeatApiService;
import com.valleza.wanlanid.manager.http.OfferDetailReserveSeatWanlanidApiService;
import com.valleza.wanlanid.manager.http.OfferDirectionDetailApiService;
import com.valleza.wanlanid.manager.http.OfferDuplicateApiService;
import com.valleza.wanlanid.manager.http.OfferListApiService;
import com.valleza.wanlanid.manager.http.OfferListByDistanceApiService;
import com.valleza.wanlanid.manager.http.OfferReviewListApiService;
import com.valleza.wanlanid.manager.http.OftenRouteUseWanlanidApiService;
import com.valleza.wanlanid.manager.http.OnPickupPointForPassengerWanlanidApiService;
import com.valleza.wanlanid.manager.http.PassengerListWanlanidApiService;
import com.valleza.wanlanid.manager.http.PrivateMessageListWanlanidApiService;
import com.valleza.wanlanid.manager.http.ReasonListForTripWanlanidApiService;
import com.valleza.wanlanid.manager.http.RegisterApiService;
import com.valleza.wanlanid.manager.http.RequestDetailApiService;
import com.valleza.wanlanid.manager.http.RequestDirectionApiService;
import com.valleza.wanlanid.manager.http.RequestListApiService;
import com.valleza.wanlanid.manager.http.RequestOfferAnswerApiService;
import com.valleza.wanlanid.manager.http.RequestReviewListApiService;
import com.valleza.wanlanid.manager.http.RoleInSystemListApiService;
import com.valleza.wanlanid.manager.http.ScbLoginApiService;
import com.valleza.wanlanid.manager.http.SearchOfferApiService;
import com.valleza.wanlanid.manager.http.SendMessageChatGroupWanlanidApiService;
import com.valleza.wanlanid.manager.http.SendMessagePrivateChatWanlanidApiService;
import com.valleza.wanlanid.manager.http.ShowMemberOfferApiService;
import com.valleza.wanlanid.manager.http.ShowMemberRequestApiService;
import com.valleza.wanlanid.manager.http.StartTripForDriverWanlanidApiService;
import com.valleza.wanlanid.manager.http.ThankyouTripForPassengerWanlanidApiService;
import com.valleza.wanlanid.manager.http.TripMessageListWanlanidApiService;
import com.valleza.wanlanid.manager.http.TripOftenRouteUseWanlanidApiService;
import com.valleza.wanlanid.manager.http.UniversityListApiService;
import com.valleza.wanlanid.manager.http.UpdateFCMTokenApiService;
import com.valleza.wanlanid.manager.http.UpdatePromptpayApiService;
import com.valleza.wanlanid.manager.http.UpdateReviewApiService;
import com.valleza.wanlanid.manager.http.UpdateTripOftenUseWanlanidApiService;
import com.valleza.wanlanid.manager.http.UserCarDetailSettingWanlanidApiService;
import com.valleza.wanlanid.manager.http.UserRoleSettingWanlanidApiService;
import com.valleza.wanlanid.manager.http.ViewProfileApiService;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {

    /**
     * Holds the shared instance once getInstance has created it. It stays null until then and is
     * never reset afterwards.
     */
    private static HttpManager instance;

    /**
     * Field initializers run before the constructor body, so this Contextor lookup happens first.
     * Contextor must therefore already hold an application context before the first getInstance
     * call, or construction fails here.
     */
    private Context mContext = Contextor.getInstance().getContext();

    /**
     * Each service field is final and assigned exactly once in the constructor.
     */
    private final LoginApiService loginApiService;
    private final LoginNewApiService loginNewApiService;
    private final RegisterApiService registerApiService;
    private final OfferListApiService offerListApiService;
    private final RequestListApiService requestListApiService;
    private final ViewProfileApiService viewProfileApiService;
    private final ChatMessageListApiService chatMessageListApiService;
    private final ShowMemberRequestApiService showMemberRequestListApiService;
    private final ShowMemberOfferApiService showMemberOfferListApiService;
    private final OfferDetailApiService offerDetailApiService;
    private final RequestDetailApiService requestDetailApiService;
    private final OfferDetailReserveSeatApiService offerDetailReserveSeatApiService;
    private final OfferDirectionDetailApiService offerDirectionDetailApiService;
    private final FindLatLngApiService findLatLngApiService;
    private final CreateOfferApiService createOfferApiService;
    private final CreateRequestApiService createRequestApiService;
    private final RequestDirectionApiService requestDirectionApiService;
    private final OfferDuplicateApiService offerDuplicateApiService;
    private final OfferDeleteApiService offerDeleteApiService;
    private final SearchOfferApiService searchOfferApiService;
    private final FBLoginApiService fbLoginApiService;
    private final RequestOfferAnswerApiService requestOfferAnswerApiService;
    private final AcceptRequestOfferApiService acceptRequestOfferApiService;
    private final GetOTPApiService getOTPApiService;
    private final UniversityListApiService universityListApiService;
    private final AddNewUserDetailApiService addNewUserDetailApiService;
    private final CancelBookingTripApiService cancelBookingTripApiService;
    private final EditOfferSeatDetailApiService editOfferSeatDetailApiService;
    private final UpdateFCMTokenApiService updateFCMTokenApiService;
    private final ScbLoginApiService scbLoginApiService;
    private final UpdatePromptpayApiService updatePromptpayApiService;
    private final UpdateReviewApiService updateReviewApiService;
    private final OfferReviewListApiService offerReviewListApiService;
    private final RequestReviewListApiService requestReviewListApiService;
    private final OfferListByDistanceApiService offerListByDistanceApiService;

    /**
     * Second group of service proxies. The constructor creates them after the first group, from
     * the same Retrofit instance, so they use the same base URL, converter and client.
     */
    private final AddNewUserDetailWanlanidApiService addNewUserDetailWanlanidApiService;
    private final TripOftenRouteUseWanlanidApiService tripOftenRouteUseWanlanidApiService;
    private final RoleInSystemListApiService roleInSystemListApiService;
    private final UserRoleSettingWanlanidApiService userRoleSettingWanlanidApiService;
    private final UserCarDetailSettingWanlanidApiService userCarDetailSettingWanlanidApiService;
    private final OftenRouteUseWanlanidApiService oftenRouteUseWanlanidApiService;
    private final LastRouteTripWanlanidApiService lastRouteTripWanlanidApiService;
    private final CreateOfferWanlanidApiService createOfferWanlanidApiService;
    private final PassengerListWanlanidApiService passengerListWanlanidApiService;
    private final TripMessageListWanlanidApiService tripMessageListWanlanidApiService;
    private final SendMessageChatGroupWanlanidApiService sendMessageChatGroupWanlanidApiService;
    private final ButtonStatusForTripWanlanidApiService buttonStatusForTripWanlanidApiService;
    private final ReasonListForTripWanlanidApiService reasonListForTripWanlanidApiService;
    private final CancelOfferTripWanlanidApiService cancelOfferTripWanlanidApiService;
    private final OfferDetailReserveSeatWanlanidApiService offerDetailReserveSeatWanlanidApiService;
    private final OnPickupPointForPassengerWanlanidApiService onPickupPointForPassengerWanlanidApiService;
    private final StartTripForDriverWanlanidApiService startTripForDriverWanlanidApiService;
    private final ThankyouTripForPassengerWanlanidApiService thankyouTripForPassengerWanlanidApiService;
    private final PrivateMessageListWanlanidApiService privateMessageListWanlanidApiService;
    private final SendMessagePrivateChatWanlanidApiService sendMessagePrivateChatWanlanidApiService;
    private final ForgetPasswordApiService forgetPasswordApiService;
    private final GetUserRoleApiService getUserRoleApiService;
    private final EditUserTripOftenRouteUseApiService editUserTripOftenRouteUseApiService;
    private final UpdateTripOftenUseWanlanidApiService updateTripOftenUseWanlanidApiService;
    private final GetLastTripDetailApiService getLastTripDetailApiService;

    /**
     * Private, so instances come only from getInstance. If the bundled certificate cannot be read
     * or a trust manager cannot be built, buildOkHttpClient throws a RuntimeException.
     * Construction then aborts, no proxy is assigned, and the instance field stays null, so the
     * next getInstance call tries again from scratch.
     */
    private HttpManager() {

        // setLenient makes Gson accept loosely formed JSON, such as unquoted names or
        // single-quoted strings, instead of failing the parse. GsonConverterFactory uses this Gson
        // for both request and response bodies.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // The slash is appended because Retrofit's baseUrl rejects a URL whose path does not end
        // in '/'. Relative endpoint paths in the service interfaces are resolved against this
        // value.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(
                        Contextor
                                .getInstance()
                                .getContext()
                                .getResources()
                                .getString(R.string.main_url_api) + "/"
                )
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(buildOkHttpClient())
                .build();

        // Retrofit.create returns a dynamic proxy that implements the interface. Each annotated
        // method is parsed the first time it is invoked, so a malformed endpoint annotation shows
        // up at call time rather than during construction.
        loginApiService = retrofit.create(LoginApiService.class);
        loginNewApiService = retrofit.create(LoginNewApiService.class);
        registerApiService = retrofit.create(RegisterApiService.class);
        offerListApiService = retrofit.create(OfferListApiService.class);
        requestListApiService = retrofit.create(RequestListApiService.class);
        viewProfileApiService = retrofit.create(ViewProfileApiService.class);
        chatMessageListApiService = retrofit.create(ChatMessageListApiService.class);
        showMemberRequestListApiService = retrofit.create(ShowMemberRequestApiService.class);
        showMemberOfferListApiService = retrofit.create(ShowMemberOfferApiService.class);
        offerDetailApiService = retrofit.create(OfferDetailApiService.class);
        requestDetailApiService = retrofit.create(RequestDetailApiService.class);
        offerDetailReserveSeatApiService = retrofit.create(OfferDetailReserveSeatApiService.class);
        offerDirectionDetailApiService = retrofit.create(OfferDirectionDetailApiService.class);
        findLatLngApiService = retrofit.create(FindLatLngApiService.class);
        createOfferApiService = retrofit.create(CreateOfferApiService.class);
        createRequestApiService = retrofit.create(CreateRequestApiService.class);
        requestDirectionApiService = retrofit.create(RequestDirectionApiService.class);
        offerDuplicateApiService = retrofit.create(OfferDuplicateApiService.class);
        offerDeleteApiService = retrofit.create(OfferDeleteApiService.class);
        searchOfferApiService = retrofit.create(SearchOfferApiService.class);
        fbLoginApiService = retrofit.create(FBLoginApiService.class);
        requestOfferAnswerApiService = retrofit.create(RequestOfferAnswerApiService.class);
        acceptRequestOfferApiService = retrofit.create(AcceptRequestOfferApiService.class);
        getOTPApiService = retrofit.create(GetOTPApiService.class);
        universityListApiService = retrofit.create(UniversityListApiService.class);
        addNewUserDetailApiService = retrofit.create(AddNewUserDetailApiService.class);
        cancelBookingTripApiService = retrofit.create(CancelBookingTripApiService.class);
        editOfferSeatDetailApiService = retrofit.create(EditOfferSeatDetailApiService.class);
        updateFCMTokenApiService = retrofit.create(UpdateFCMTokenApiService.class);
        scbLoginApiService = retrofit.create(ScbLoginApiService.class);
        updatePromptpayApiService = retrofit.create(UpdatePromptpayApiService.class);
        updateReviewApiService = retrofit.create(UpdateReviewApiService.class);
        offerReviewListApiService = retrofit.create(OfferReviewListApiService.class);
        requestReviewListApiService = retrofit.create(RequestReviewListApiService.class);
        offerListByDistanceApiService = retrofit.create(OfferListByDistanceApiService.class);

        // Wanlanid
        addNewUserDetailWanlanidApiService = retrofit.create(AddNewUserDetailWanlanidApiService.class);
        tripOftenRouteUseWanlanidApiService = retrofit.create(TripOftenRouteUseWanlanidApiService.class);
        roleInSystemListApiService = retrofit.create(RoleInSystemListApiService.class);
        userRoleSettingWanlanidApiService = retrofit.create(UserRoleSettingWanlanidApiService.class);
        userCarDetailSettingWanlanidApiService = retrofit.create(UserCarDetailSettingWanlanidApiService.class);
        oftenRouteUseWanlanidApiService = retrofit.create(OftenRouteUseWanlanidApiService.class);
        lastRouteTripWanlanidApiService = retrofit.create(LastRouteTripWanlanidApiService.class);
        createOfferWanlanidApiService = retrofit.create(CreateOfferWanlanidApiService.class);
        passengerListWanlanidApiService = retrofit.create(PassengerListWanlanidApiService.class);
        tripMessageListWanlanidApiService = retrofit.create(TripMessageListWanlanidApiService.class);
        sendMessageChatGroupWanlanidApiService = retrofit.create(SendMessageChatGroupWanlanidApiService.class);
        buttonStatusForTripWanlanidApiService = retrofit.create(ButtonStatusForTripWanlanidApiService.class);
        reasonListForTripWanlanidApiService = retrofit.create(ReasonListForTripWanlanidApiService.class);
        cancelOfferTripWanlanidApiService = retrofit.create(CancelOfferTripWanlanidApiService.class);
        offerDetailReserveSeatWanlanidApiService = retrofit.create(OfferDetailReserveSeatWanlanidApiService.class);
        onPickupPointForPassengerWanlanidApiService = retrofit.create(OnPickupPointForPassengerWanlanidApiService.class);
        startTripForDriverWanlanidApiService = retrofit.create(StartTripForDriverWanlanidApiService.class);
        thankyouTripForPassengerWanlanidApiService = retrofit.create(ThankyouTripForPassengerWanlanidApiService.class);
        privateMessageListWanlanidApiService = retrofit.create(PrivateMessageListWanlanidApiService.class);
        sendMessagePrivateChatWanlanidApiService = retrofit.create(SendMessagePrivateChatWanlanidApiService.class);
        forgetPasswordApiService = retrofit.create(ForgetPasswordApiService.class);
        getUserRoleApiService = retrofit.create(GetUserRoleApiService.class);
        editUserTripOftenRouteUseApiService = retrofit.create(EditUserTripOftenRouteUseApiService.class);
        updateTripOftenUseWanlanidApiService = retrofit.create(UpdateTripOftenUseWanlanidApiService.class);
        getLastTripDetailApiService = retrofit.create(GetLastTripDetailApiService.class);

    }

    /**
     * Lazily creates the shared instance on the first call. Later calls return that same object,
     * so every caller sees the same proxies and the same OkHttpClient.
     */
    public static HttpManager getInstance() {
        if (HttpManager.instance == null)
            HttpManager.instance = new HttpManager();
        return HttpManager.instance;
    }

    // Builds an SSLContext that trusts the CA certificate bundled as a raw resource
    public static SSLContext getSSLConfig(Context context)
            throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        // Load CAs from an InputStream
        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        // Any failure opening or parsing the raw resource, checked or unchecked, is rethrown as a
        // RuntimeException. Callers therefore get an unchecked exception for a bad certificate
        // file, even though the method declares CertificateException and IOException.
        Certificate ca;
        // Try-with-resources closes the raw resource stream whether or not parsing succeeds.
        // generateCertificate reads a single certificate, and only that one is placed in the key
        // store below.
        try (InputStream caInput = context.getResources().openRawResource(R.raw.wanlanid)) {
            ca = cf.generateCertificate(caInput);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        // Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        // load(null, null) initializes an empty in-memory store. Without this call,
        // setCertificateEntry would throw KeyStoreException because the store is uninitialized.
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        keyStore.load(null, null);
        // With only one entry, the alias is just a label and plays no part in trust decisions.
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        // Initializing the factory with this key store makes its trust managers accept only chains
        // that lead to the bundled certificate. It replaces the platform's default anchors rather
        // than adding to them.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // Create an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is presented during the handshake. A null
        // SecureRandom lets the provider choose its default source of randomness.
        sslContext.init(null, tmf.getTrustManagers(), null);
        return sslContext;
    }

    /**
     * Returns a builder rather than a built client, so callers can add interceptors or change
     * settings before calling build(). Every exception, including those from getSSLConfig, is
     * wrapped in a RuntimeException.
     */
    public static OkHttpClient.Builder getSafeOkHttpClient(Context context) {
        try {
            SSLContext sslConf = HttpManager.getSSLConfig(context);
            final SSLSocketFactory sslSocketFactory = sslConf.getSocketFactory();
            // Initializing with a null KeyStore gives the platform's default trust managers, which
            // do not depend on the bundled certificate.
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp's sslSocketFactory(factory, trustManager) needs an X509TrustManager. This
            // check requires exactly one manager, and it must be of that type; anything else
            // throws. x509TrustManager, by contrast, takes the first matching entry.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // Each 30-second limit applies separately: one to establishing the connection, one to
            // waiting on a socket read and one to a socket write.
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.writeTimeout(30L, TimeUnit.SECONDS);
            // The socket factory comes from getSSLConfig, so servers are checked against the
            // bundled CA during the handshake. The trust manager passed with it is the platform
            // default obtained above.
            builder.sslSocketFactory(sslSocketFactory, trustManager);

            return builder;

        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Called only from the constructor. It returns a fully built client. Any failure while loading
     * the bundled certificate or creating trust managers surfaces as a RuntimeException, which
     * aborts construction of the singleton.
     */
    private static OkHttpClient buildOkHttpClient() {
        try {
            // Accept certificate chains trusted by the platform or by the CA bundled as a raw resource
            final X509TrustManager platformTrustManager = x509TrustManager(null);
            // Built from a key store that holds only the bundled CA, so on its own it accepts only
            // chains leading to that certificate.
            final X509TrustManager bundledTrustManager =
                    x509TrustManager(bundledCaKeyStore(Contextor.getInstance().getContext()));
            // Composite trust manager that combines the two above. The SSLContext and OkHttp both
            // receive this same object, so the handshake and OkHttp's chain handling rely on one
            // trust policy.
            final X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType)
                        throws CertificateException {
                    // Client chains are checked against the platform trust manager only; the
                    // bundled CA plays no part here.
                    platformTrustManager.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType)
                        throws CertificateException {
                    // The platform check runs first, and the bundled check runs only if the
                    // platform rejects the chain. If both reject it, the bundled manager's
                    // CertificateException propagates and the handshake fails. Example: a chain
                    // signed by a public CA passes the first check. A chain signed only by the
                    // bundled CA fails the first check and passes the second.
                    try {
                        platformTrustManager.checkServerTrusted(chain, authType);
                    } catch (CertificateException e) {
                        bundledTrustManager.checkServerTrusted(chain, authType);
                    }
                }

                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    // Returns the platform issuers followed by the bundled ones. Example: with 150
                    // platform issuers and 1 bundled issuer, copyOf makes an array of 151 with
                    // index 150 left null. arraycopy then fills that slot with the bundled
                    // certificate, so no nulls remain.
                    java.security.cert.X509Certificate[] platformIssuers = platformTrustManager.getAcceptedIssuers();
                    java.security.cert.X509Certificate[] bundledIssuers = bundledTrustManager.getAcceptedIssuers();
                    java.security.cert.X509Certificate[] issuers =
                            Arrays.copyOf(platformIssuers, platformIssuers.length + bundledIssuers.length);
                    System.arraycopy(bundledIssuers, 0, issuers, platformIssuers.length, bundledIssuers.length);
                    return issuers;
                }
            };

            // Install the trust manager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is sent. The array holds only the
            // composite manager, so the context never falls back to the platform defaults on its
            // own.
            sslContext.init(null, new TrustManager[]{trustManager}, null);

            // Create an ssl socket factory with our trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp needs the trust manager behind the socket factory to clean certificate
            // chains. Passing the same composite object keeps the two consistent.
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.writeTimeout(30L, TimeUnit.SECONDS);

            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike getSSLConfig, this method does not wrap failures. Checked exceptions from reading or
     * parsing the resource propagate to buildOkHttpClient, which wraps them.
     */
    private static KeyStore bundledCaKeyStore(Context context)
            throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Certificate ca;
        // The stream is closed by try-with-resources. generateCertificate reads only the first
        // certificate in the resource.
        try (InputStream caInput = context.getResources().openRawResource(R.raw.wanlanid)) {
            ca = cf.generateCertificate(caInput);
        }
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Creates an empty, initialized in-memory store. Nothing is written to disk, and the
        // single entry exists only for the lifetime of this object.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        return keyStore;
    }

    /**
     * A null keyStore initializes the factory with the platform's default anchors; a non-null one
     * uses only the certificates in that store. Returns the first X509TrustManager among the
     * factory's managers, and throws IllegalStateException if there is none.
     */
    private static X509TrustManager x509TrustManager(KeyStore keyStore)
            throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        // The loop stops at the first match, so any later X509TrustManager returned by the factory
        // is ignored.
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Each getter returns the proxy created in the constructor, so repeated calls give the same
     * object. Each invocation of one of the proxy's interface methods produces a new Retrofit
     * Call.
     */
    public ForgetPasswordApiService getForgetPasswordApiService() {
        return forgetPasswordApiService;
    }

    public LoginApiService getLoginApiService() {
        return loginApiService;
    }

    public LoginNewApiService getLoginNewApiService() {
        return loginNewApiService;
    }

    public RegisterApiService getRegisterApiService() {
        return registerApiService;
    }

    public OfferListApiService getOfferListApiService() {
        return offerListApiService;
    }

    public RequestListApiService getRequestListApiService() {
        return requestListApiService;
    }

    public ViewProfileApiService getViewProfileApiService() {
        return viewProfileApiService;
    }

    public ChatMessageListApiService getChatMessageListApiService() {
        return chatMessageListApiService;
    }

    /**
     * The getter name ends in ListApiService, while the interface type is
     * ShowMemberRequestApiService. Callers must use this getter name.
     */
    public ShowMemberRequestApiService getShowMemberRequestListApiService() {
        return showMemberRequestListApiService;
    }

    public ShowMemberOfferApiService getShowMemberOfferListApiService() {
        return showMemberOfferListApiService;
    }

    public OfferDetailApiService getOfferDetailApiService() {
        return offerDetailApiService;
    }

    public RequestDetailApiService getRequestDetailApiService() {
        return requestDetailApiService;
    }

    public OfferDetailReserveSeatApiService getOfferDetailReserveSeatApiService() {
        return offerDetailReserveSeatApiService;
    }

    public OfferDirectionDetailApiService getOfferDirectionDetailApiService() {
        return offerDirectionDetailApiService;
    }

    public FindLatLngApiService getFindLatLngApiService() {
        return findLatLngApiService;
    }

    public CreateOfferApiService getCreateOfferApiService() {
        return createOfferApiService;
    }

    public CreateRequestApiService getCreateRequestApiService() {
        return createRequestApiService;
    }

    public RequestDirectionApiService getRequestDirectionApiService() {
        return requestDirectionApiService;
    }

    public OfferDeleteApiService getOfferDeleteApiService() {
        return offerDeleteApiService;
    }

    public OfferDuplicateApiService getOfferDuplicateApiService() {
        return offerDuplicateApiService;
    }

    public SearchOfferApiService getSearchOfferApiService() {
        return searchOfferApiService;
    }

    /**
     * Returns the proxy created from FBLoginApiService; it shares the same client and converter as
     * every other service.
     */
    public FBLoginApiService getFbLoginApiService() {
        return fbLoginApiService;
    }

    public RequestOfferAnswerApiService getRequestOfferAnswerApiService() { return requestOfferAnswerApiService; }

    public AcceptRequestOfferApiService getAcceptRequestOfferApiService() {
        return acceptRequestOfferApiService;
    }

    public GetOTPApiService getGetOTPApiService() {
        return getOTPApiService;
    }

    public UniversityListApiService getUniversityListApiService() {
        return universityListApiService;
    }

    public AddNewUserDetailApiService getAddNewUserDetailApiService() {
        return addNewUserDetailApiService;
    }

    public CancelBookingTripApiService getCancelBookingTripApiService() {
        return cancelBookingTripApiService;
    }

    public EditOfferSeatDetailApiService getEditOfferSeatDetailApiService() {
        return editOfferSeatDetailApiService;
    }

    public UpdateFCMTokenApiService getUpdateFCMTokenApiService() {
        return updateFCMTokenApiService;
    }

    public ScbLoginApiService getScbLoginApiService() {
        return scbLoginApiService;
    }

    public UpdatePromptpayApiService getUpdatePromptpayApiService() {
        return updatePromptpayApiService;
    }

    public UpdateReviewApiService getUpdateReviewApiService() {
        return updateReviewApiService;
    }

    public OfferReviewListApiService getOfferReviewListApiService() {
        return offerReviewListApiService;
    }

    public RequestReviewListApiService getRequestReviewListApiService() {
        return requestReviewListApiService;
    }

    public OfferListByDistanceApiService getOfferListByDistanceApiService() {
        return offerListByDistanceApiService;
    }

    /**
     * The Wanlanid group follows the same rule: each proxy is fixed for the singleton's lifetime
     * and shares its client, timeouts and trust rules with every other service.
     */
    public AddNewUserDetailWanlanidApiService getAddNewUserDetailWanlanidApiService() {
        return addNewUserDetailWanlanidApiService;
    }

    public TripOftenRouteUseWanlanidApiService getTripOftenRouteUseWanlanidApiService() {
        return tripOftenRouteUseWanlanidApiService;
    }

    public RoleInSystemListApiService getRoleInSystemListApiService() {
        return roleInSystemListApiService;
    }

    public UserRoleSettingWanlanidApiService getUserRoleSettingWanlanidApiService() {
        return userRoleSettingWanlanidApiService;
    }

    public UserCarDetailSettingWanlanidApiService getUserCarDetailSettingWanlanidApiService() {
        return userCarDetailSettingWanlanidApiService;
    }

    public OftenRouteUseWanlanidApiService getOftenRouteUseWanlanidApiService() {
        return oftenRouteUseWanlanidApiService;
    }

    public LastRouteTripWanlanidApiService getLastRouteTripWanlanidApiService() {
        return lastRouteTripWanlanidApiService;
    }

    public CreateOfferWanlanidApiService getCreateOfferWanlanidApiService() {
        return createOfferWanlanidApiService;
    }

    public PassengerListWanlanidApiService getPassengerListWanlanidApiService() {
        return passengerListWanlanidApiService;
    }

    public TripMessageListWanlanidApiService getTripMessageListWanlanidApiService() {
        return tripMessageListWanlanidApiService;
    }

    public SendMessageChatGroupWanlanidApiService getSendMessageChatGroupWanlanidApiService() {
        return sendMessageChatGroupWanlanidApiService;
    }

    public ButtonStatusForTripWanlanidApiService getButtonStatusForTripWanlanidApiService() {
        return buttonStatusForTripWanlanidApiService;
    }

    public ReasonListForTripWanlanidApiService getReasonListForTripWanlanidApiService() {
        return reasonListForTripWanlanidApiService;
    }

    public CancelOfferTripWanlanidApiService getCancelOfferTripWanlanidApiService() {
        return cancelOfferTripWanlanidApiService;
    }

    public OfferDetailReserveSeatWanlanidApiService getOfferDetailReserveSeatWanlanidApiService() {
        return offerDetailReserveSeatWanlanidApiService;
    }

    public OnPickupPointForPassengerWanlanidApiService getOnPickupPointForPassengerWanlanidApiService() {
        return onPickupPointForPassengerWanlanidApiService;
    }

    public StartTripForDriverWanlanidApiService getStartTripForDriverWanlanidApiService() {
        return startTripForDriverWanlanidApiService;
    }

    public ThankyouTripForPassengerWanlanidApiService getThankyouTripForPassengerWanlanidApiService() {
        return thankyouTripForPassengerWanlanidApiService;
    }

    public PrivateMessageListWanlanidApiService getPrivateMessageListWanlanidApiService() {
        return privateMessageListWanlanidApiService;
    }

    public SendMessagePrivateChatWanlanidApiService getSendMessagePrivateChatWanlanidApiService() {
        return sendMessagePrivateChatWanlanidApiService;
    }

    /**
     * The doubled "Get" comes from prefixing the getter convention to the GetUserRoleApiService
     * field name; it returns that proxy unchanged.
     */
    public GetUserRoleApiService getGetUserRoleApiService() {
        return getUserRoleApiService;
    }

    public EditUserTripOftenRouteUseApiService getEditUserTripOftenRouteUseApiService() {
        return editUserTripOftenRouteUseApiService;
    }

    public UpdateTripOftenUseWanlanidApiService getUpdateTripOftenUseWanlanidApiService() {
        return updateTripOftenUseWanlanidApiService;
    }

    /**
     * Like every getter here, it never returns null on an instance obtained from getInstance.
     * Construction either assigns all the final fields or throws before any instance is published.
     */
    public GetLastTripDetailApiService getGetLastTripDetailApiService() {
        return getLastTripDetailApiService;
    }
}
