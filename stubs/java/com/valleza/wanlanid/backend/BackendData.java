/*
 * A small stand-in for the app's backend server, not the real one: the in-memory data and the
 * rules behind every call that the app's Retrofit services (manager/http) make. Plain Java, no
 * Android classes.
 */
package com.valleza.wanlanid.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Members, roles, offers, reservations, requests, chat messages, often-used routes, OTP codes and
 * FCM tokens, kept in memory. Every call goes through {@link #call(String, Map)}, which is
 * synchronized, so the data is only touched by one thread at a time.
 */
public class BackendData
{
    /** Reservation states. */
    static final String WAITING = "1";
    static final String ACCEPTED = "2";
    static final String REFUSED = "3";

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern( "yyyy-MM-dd HH:mm:ss" );
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern( "yyyy-MM-dd" );
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern( "HH:mm" );

    /** One member. Empty strings stand for values not given; gender is kept in lower case ("male", "female"), except that ScbLogin stores it as sent. */
    static class Member
    {
        String id, employeeId = "", email = "", password = "", forename = "", surname = "";
        String gender = "", tel = "", pic = "", department = "", university = "";
        String studentCode = "", appId = "", promptpay = "", promptpayType = "00";
        String fcmToken = "", roleId = "2";
        String carBrand = "", carModel = "", carColor = "", carPlateNo = "";
        boolean detailSaved, visited;
        LocalDateTime regisdate = LocalDateTime.now();
        List<Integer> ratings = new ArrayList<>();
        /** way ("1" or "2") to {from, to, goH, goM}. */
        Map<String, String[]> routes = new TreeMap<>();

        String name ( )
        {
            return ( forename + " " + surname ).trim();
        }
    }

    /** A seat offer; nowSeat is the number of seats left. */
    static class Offer
    {
        String id, userId, from, to, goDate, goH, goM, price, type, remark;
        int seats, nowSeat;
        LocalDateTime cdate = LocalDateTime.now();
    }

    /** A seat reservation on an offer. seen: the answer was shown to the member. */
    static class Reservation
    {
        String id, offerId, userId, status = WAITING;
        boolean seen;
        LocalDateTime cdate = LocalDateTime.now();
    }

    /** A ride request posted by a member. */
    static class Request
    {
        String id, userId, from, to, goDate, goH, goM, remark;
        LocalDateTime cdate = LocalDateTime.now();
    }

    /** A private chat message. */
    static class Message
    {
        String fromId, toId, text;
        boolean read;
        LocalDateTime date = LocalDateTime.now();
    }

    /** What the server sends back: HTTP code, content type and body. */
    public static class Reply
    {
        public final int code;
        public final String contentType;
        public final String body;

        Reply ( int code , String contentType , String body )
        {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final Map<String, String> roles = new LinkedHashMap<>();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Offer> offers = new LinkedHashMap<>();
    private final Map<String, Reservation> reservations = new LinkedHashMap<>();
    private final Map<String, Request> requests = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    /** mobile number to OTP code. */
    private final Map<String, String> otps = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int memberCounter, offerCounter, reservationCounter, requestCounter;

    /**
     * Seed data: the two roles and two employee members who have not signed in yet.
     */
    public BackendData ( )
    {
        roles.put( "1" , "คนขับ" );
        roles.put( "2" , "ผู้โดยสาร" );
        seedMember( "EMP001" , "pass1234" , "somchai@example.com" , "สมชาย" , "ใจดี" , "male" , "0811111111" , "ฝ่ายบุคคล" );
        seedMember( "EMP002" , "pass5678" , "somying@example.com" , "สมหญิง" , "รักงาน" , "female" , "0822222222" , "ฝ่ายบัญชี" );
    }

    private void seedMember ( String employeeId , String password , String email , String forename ,
                              String surname , String gender , String tel , String department )
    {
        Member m = newMember();
        m.employeeId = employeeId;
        m.password = password;
        m.email = email;
        m.forename = forename;
        m.surname = surname;
        m.gender = gender;
        m.tel = tel;
        m.department = department;
        m.detailSaved = true;
    }

    private Member newMember ( )
    {
        Member m = new Member();
        m.id = "U" + ( ++memberCounter );
        members.put( m.id , m );
        return m;
    }

    /**
     * Runs one call. name is the path after "/api/", p the form (or query) fields.
     */
    public synchronized Reply call ( String name , Map<String, String> p )
    {
        switch ( name )
        {
            case "Login": return json( login( p ) );
            case "LoginNew": return json( loginNew( p ) );
            case "ScbLogin": return json( scbLogin( p ) );
            case "Register": return json( register( p ) );
            case "ForgetPassword": return json( forgetPassword( p ) );
            case "GetOTP": return json( getOtp( p ) );
            case "ViewProfile": return viewProfile( p );
            case "UpdatePromptpay": return json( updatePromptpay( p ) );
            case "UpdateFCMToken": return json( updateFcmToken( p ) );
            case "RoleInSystemList": return json( roleList() );
            case "GetUserRole": return json( getUserRole( p ) );
            case "UserRoleSettingWanlanid": return json( setUserRole( p ) );
            case "RequestList": return json( requestList() );
            case "RequestDetail": return json( requestDetail( p ) );
            case "ShowMemberOffer": return json( showMemberOffer( p ) );
            case "ShowMemberRequest": return json( showMemberRequest( p ) );
            case "RequestOfferAnswer": return json( requestOfferAnswer( p ) );
            case "AcceptRequestOffer": return json( acceptRequestOffer( p ) );
            case "ChatMessageList": return json( chatMessageList( p ) );
            case "PrivateMessageListWanlanid": return json( privateMessageList( p ) );
            case "SendMessagePrivateChatWanlanid": return json( sendMessage( p ) );
            case "OfferList": return json( offerList( p ) );
            case "OfferDetail": return json( offerDetail( p ) );
            case "CreateOfferWanlanid": return json( createOffer( p ) );
            case "OfferDetailReserveSeatWanlanid": return json( reserveSeat( p ) );
            case "SearchOffer": return json( searchOffer( p ) );
            case "CreateRequest": return json( createRequest( p ) );
            case "AddNewUserDetailWanlanid": return json( addUserDetail( p ) );
            case "UserCarDetailSettingWanlanid": return json( setCarDetail( p ) );
            case "TripOftenRouteUseWanlanid": return json( oftenRoutes( p ) );
            case "EditUserTripOftenRouteUse": return json( editOftenRoute( p ) );
            case "myQrPayment": return qrPage( p );
            case "profileWebview/viewProfile": return profilePage( p );
            default: return new Reply( 404 , "text/plain; charset=utf-8" , "Not found" );
        }
    }

    // ---- sign-in and registration ----

    private JsonObject login ( Map<String, String> p )
    {
        String id = v( p , "employeeId" );
        Member m = findByAccount( id );
        if ( id.isEmpty() || m == null || m.password.isEmpty() || !m.password.equals( v( p , "password" ) ) )
        {
            return failList();
        }
        return signedIn( m );
    }

    private JsonObject loginNew ( Map<String, String> p )
    {
        String mobile = v( p , "mobileNo" );
        String otp = v( p , "otp" );
        if ( mobile.isEmpty() || otp.isEmpty() || !otp.equals( otps.get( mobile ) ) )
        {
            return failList();
        }
        otps.remove( mobile );
        Member m = null;
        for ( Member x : members.values() )
        {
            if ( x.tel.equals( mobile ) )
            {
                m = x;
                break;
            }
        }
        if ( m == null )
        {
            m = newMember();
            m.tel = mobile;
        }
        return signedIn( m );
    }

    private JsonObject scbLogin ( Map<String, String> p )
    {
        String code = v( p , "studentCode" );
        String appId = v( p , "appID" );
        if ( code.isEmpty() )
        {
            return failList();
        }
        Member m = null;
        for ( Member x : members.values() )
        {
            if ( x.studentCode.equals( code ) && x.appId.equals( appId ) )
            {
                m = x;
                break;
            }
        }
        if ( m == null )
        {
            m = newMember();
            m.studentCode = code;
            m.appId = appId;
        }
        m.forename = v( p , "firstNameTh" );
        m.surname = v( p , "lastNameTh" );
        m.university = v( p , "facultyNameTh" );
        m.pic = v( p , "profileImageUrl" );
        m.gender = v( p , "gender" );
        return signedIn( m );
    }

    /** The Login reply for m; the first call for a member answers firstTimeVisit "1". */
    private JsonObject signedIn ( Member m )
    {
        String first = m.visited ? "0" : "1";
        m.visited = true;
        JsonObject r = status( "success" , null );
        r.add( "data" , list( obj( "userID" , m.id , "email" , m.email , "forename" , m.forename ,
                "surname" , m.surname , "checkDetail" , m.detailSaved ? "1" : "0" , "firstTimeVisit" , first ) ) );
        return r;
    }

    private JsonObject register ( Map<String, String> p )
    {
        String email = v( p , "email" );
        String why = null;
        if ( email.isEmpty() || v( p , "password" ).isEmpty() || v( p , "forename" ).isEmpty() || v( p , "surname" ).isEmpty() )
        {
            why = "กรุณากรอกข้อมูลให้ครบถ้วน";
        }
        else if ( findByAccount( email ) != null )
        {
            why = "อีเมลนี้ถูกใช้ลงทะเบียนแล้ว";
        }
        else if ( !v( p , "password" ).equals( v( p , "confirmPassword" ) ) )
        {
            why = "รหัสผ่านและการยืนยันรหัสผ่านไม่ตรงกัน";
        }
        JsonObject r = new JsonObject();
        if ( why != null )
        {
            r.add( "detail" , list( obj( "status" , "fail" , "detail" , why , "userID" , "" ) ) );
            return r;
        }
        Member m = newMember();
        m.email = email;
        m.forename = v( p , "forename" );
        m.surname = v( p , "surname" );
        m.password = v( p , "password" );
        m.gender = v( p , "sex" ).toLowerCase( Locale.ROOT );
        r.add( "detail" , list( obj( "status" , "success" , "detail" , "ลงทะเบียนเรียบร้อยแล้ว" , "userID" , m.id ) ) );
        return r;
    }

    private JsonObject forgetPassword ( Map<String, String> p )
    {
        Member m = findByAccount( v( p , "employeeId" ) );
        if ( m == null )
        {
            return failList();
        }
        m.password = randomText( 8 );
        String where = m.email.isEmpty() ? "หมายเลข " + m.tel : "อีเมล " + m.email;
        System.out.println( "[backend] ForgetPassword: new password for " + m.id + " sent to " + where + ": " + m.password );
        JsonObject r = status( "success" , null );
        r.add( "data" , list( obj( "status" , "ระบบได้ส่งรหัสผ่านใหม่ไปที่" + where + " เรียบร้อยแล้ว" ) ) );
        return r;
    }

    private JsonObject getOtp ( Map<String, String> p )
    {
        String mobile = v( p , "mobileNo" );
        if ( !mobile.matches( "[0-9]{9,10}" ) )
        {
            return status( "fail" , null );
        }
        String code = String.format( Locale.ROOT , "%06d" , random.nextInt( 1000000 ) );
        otps.put( mobile , code );
        System.out.println( "[backend] SMS to " + mobile + ": รหัส OTP ของท่านคือ " + code );
        return status( "success" , null );
    }

    // ---- profile and settings ----

    private Reply viewProfile ( Map<String, String> p )
    {
        Member m = members.get( v( p , "userId" ) );
        if ( m == null )
        {
            return new Reply( 404 , "text/plain; charset=utf-8" , "Member not found" );
        }
        JsonObject d = obj( "user" , m.id , "employee_id" , m.employeeId , "department" , m.department ,
                "email" , m.email , "name" , m.name() , "forename" , m.forename , "surname" , m.surname ,
                "gender" , m.gender , "tel" , m.tel , "facebook" , "" , "pic" , m.pic , "document" , "" ,
                "citizenID" , "02".equals( m.promptpayType ) ? m.promptpay : "" ,
                "promtpayMobileNumber" , "01".equals( m.promptpayType ) ? m.promptpay : "" ,
                "promtpayType" , m.promptpayType , "university" , m.university ,
                "totalOffer" , String.valueOf( offersOf( m.id ).size() ) ,
                "totalRequest" , String.valueOf( requestsOf( m.id ).size() ) ,
                "regisdate" , m.regisdate.format( DATE_TIME ) , "userPic" , m.pic ,
                "offer_seat_count" , String.valueOf( offersOf( m.id ).size() ) ,
                "request_seat_count" , String.valueOf( requestsOf( m.id ).size() ) );
        d.addProperty( "checkidCard" , 0 );
        d.addProperty( "checkFBconnect" , 0 );
        d.addProperty( "checkEmailActive" , m.email.isEmpty() ? 0 : 1 );
        d.addProperty( "checkTelActive" , m.tel.isEmpty() ? 0 : 1 );
        d.add( "rate" , rate( m ) );
        d.add( "carDetail" , list( obj( "brand" , m.carBrand , "model" , m.carModel , "color" , m.carColor ,
                "plateNo" , m.carPlateNo , "pic1" , "" , "pic2" , "" , "pic3" , "" , "pic4" , "" ) ) );
        int offer = 0, reserv = 0, chat = 0;
        for ( Reservation r : reservations.values() )
        {
            if ( WAITING.equals( r.status ) && m.id.equals( offers.get( r.offerId ).userId ) )
            {
                offer++;
            }
            if ( r.userId.equals( m.id ) && !WAITING.equals( r.status ) && !r.seen )
            {
                reserv++;
            }
        }
        for ( Message x : messages )
        {
            if ( x.toId.equals( m.id ) && !x.read )
            {
                chat++;
            }
        }
        d.addProperty( "notification_All" , offer + reserv + chat );
        d.addProperty( "notification_offer" , offer );
        d.addProperty( "notification_reserv" , reserv );
        d.addProperty( "notification_chat" , chat );
        d.add( "sharepoint" , sharepoint( m ) );
        JsonObject r = status( "success" , null );
        r.add( "data" , list( d ) );
        return json( r );
    }

    private JsonObject updatePromptpay ( Map<String, String> p )
    {
        Member m = members.get( v( p , "userId" ) );
        String number = v( p , "promptpayNumber" );
        if ( m == null || !number.matches( "[0-9]{10}|[0-9]{13}" ) )
        {
            return status( "fail" , "หมายเลขพร้อมเพย์ไม่ถูกต้อง" );
        }
        m.promptpay = number;
        m.promptpayType = number.length() == 10 ? "01" : "02";
        return status( "success" , null );
    }

    private JsonObject updateFcmToken ( Map<String, String> p )
    {
        Member m = members.get( v( p , "userId" ) );
        if ( m == null )
        {
            return status( "fail" , "ไม่พบสมาชิก" );
        }
        m.fcmToken = v( p , "token" );
        System.out.println( "[backend] push token for " + m.id + ": " + m.fcmToken );
        return status( "success" , null );
    }

    private JsonObject roleList ( )
    {
        JsonArray a = new JsonArray();
        for ( Map.Entry<String, String> e : roles.entrySet() )
        {
            a.add( obj( "roleId" , e.getKey() , "roleName" , e.getValue() ) );
        }
        JsonObject r = status( "success" , null );
        r.add( "data" , a );
        return r;
    }

    private JsonObject getUserRole ( Map<String, String> p )
    {
        Member m = members.get( v( p , "userId" ) );
        if ( m == null )
        {
            return failList();
        }
        JsonObject r = status( "success" , null );
        r.add( "data" , list( obj( "role_id" , m.roleId ) ) );
        return r;
    }

    private JsonObject setUserRole ( Map<String, String> p )
    {
        Member m = members.get( v( p , "userId" ) );
        if ( m == null )
        {
            return status( "fail" , "ไม่พบสมาชิก" );
        }
        if ( !roles.containsKey( v( p , "roleId" ) ) )
        {
            return status( "fail" , "ไม่พบบทบาทที่เลือก" );
        }
        m.roleId = v( p , "roleId" );
        return status( "success" , "บันทึกบทบาทเรียบร้อยแล้ว" );
    }

    private JsonObject addUserDetail ( Map<String, String> p )
    {
        Member m = members.get( v( p , "userId" ) );
        if ( m == null )
        {
            return status( "fail" , "ไม่พบสมาชิก" );
        }
        if ( v( p , "forename" ).isEmpty() || v( p , "surname" ).isEmpty() )
        {
            return status( "fail" , "กรุณากรอกชื่อและนามสกุล" );
        }
        Member other = findByAccount( v( p , "email" ) );
        if ( !v( p , "email" ).isEmpty() && other != null && other != m )
        {
            return status( "fail" , "อีเมลนี้ถูกใช้แล้ว" );
        }
        m.forename = v( p , "forename" );
        m.surname = v( p , "surname" );
        m.email = v( p , "email" );
        m.tel = v( p , "tel" );
        m.gender = v( p , "gender" ).toLowerCase( Locale.ROOT );
        m.detailSaved = true;
        return status( "success" , "บันทึกข้อมูลเรียบร้อยแล้ว" );
    }

    private JsonObject setCarDetail ( Map<String, String> p )
    {
        Member m = members.get( v( p , "userId" ) );
        if ( m == null )
        {
            return status( "fail" , "ไม่พบสมาชิก" );
        }
        if ( v( p , "brand" ).isEmpty() || v( p , "model" ).isEmpty() || v( p , "color" ).isEmpty() || v( p , "plateNo" ).isEmpty() )
        {
            return status( "fail" , "กรุณากรอกข้อมูลรถให้ครบถ้วน" );
        }
        m.carBrand = v( p , "brand" );
        m.carModel = v( p , "model" );
        m.carColor = v( p , "color" );
        m.carPlateNo = v( p , "plateNo" );
        return status( "success" , "บันทึกข้อมูลรถเรียบร้อยแล้ว" );
    }

    private JsonObject oftenRoutes ( Map<String, String> p )
    {
        Member m = members.get( v( p , "userId" ) );
        if ( m == null )
        {
            return failList();
        }
        JsonArray a = new JsonArray();
        for ( Map.Entry<String, String[]> e : m.routes.entrySet() )
        {
            String[] r = e.getValue();
            a.add( obj( "way" , e.getKey() , "from" , r[0] , "to" , r[1] , "goH" , r[2] , "goM" , r[3] ) );
        }
        JsonObject r = status( "success" , null );
        r.add( "data" , a );
        return r;
    }

    private JsonObject editOftenRoute ( Map<String, String> p )
    {
        Member m = members.get( v( p , "userId" ) );
        String way = v( p , "way" );
        if ( m == null )
        {
            return status( "fail" , "ไม่พบสมาชิก" );
        }
        if ( !way.equals( "1" ) && !way.equals( "2" ) )
        {
            return status( "fail" , "เส้นทางต้องเป็นขาไป (1) หรือขากลับ (2)" );
        }
        if ( v( p , "from" ).isEmpty() || v( p , "to" ).isEmpty() )
        {
            return status( "fail" , "กรุณากรอกต้นทางและปลายทาง" );
        }
        m.routes.put( way , new String[]{ v( p , "from" ) , v( p , "to" ) , v( p , "goH" ) , v( p , "goM" ) } );
        return status( "success" , "บันทึกเส้นทางเรียบร้อยแล้ว" );
    }

    // ---- requests ----

    private JsonObject createRequest ( Map<String, String> p )
    {
        Member m = members.get( v( p , "userId" ) );
        if ( m == null )
        {
            return status( "fail" , "ไม่พบสมาชิก" );
        }
        if ( missing( p , "from" , "to" , "goDate" , "goH" , "goM" ) )
        {
            return status( "fail" , "กรุณากรอกข้อมูลให้ครบถ้วน" );
        }
        Request q = new Request();
        q.id = String.valueOf( ++requestCounter );
        q.userId = m.id;
        q.from = v( p , "from" );
        q.to = v( p , "to" );
        q.goDate = v( p , "goDate" );
        q.goH = v( p , "goH" );
        q.goM = v( p , "goM" );
        q.remark = v( p , "remark" );
        requests.put( q.id , q );
        return status( "success" , "บันทึกคำขอเรียบร้อยแล้ว" );
    }

    private JsonObject requestList ( )
    {
        JsonArray a = new JsonArray();
        for ( Request q : newestFirst( requests.values() ) )
        {
            Member m = members.get( q.userId );
            JsonObject o = obj( "id" , q.id , "user" , m.id , "pic" , m.pic , "forename" , m.forename ,
                    "surname" , m.surname , "from" , q.from , "to" , q.to , "goDate" , q.goDate );
            o.add( "sharepoint" , sharepoint( m ) );
            o.add( "rate" , rate( m ) );
            a.add( o );
        }
        return withData( a );
    }

    private JsonObject requestDetail ( Map<String, String> p )
    {
        Request q = requests.get( v( p , "requestId" ) );
        if ( q == null )
        {
            return failList();
        }
        Member m = members.get( q.userId );
        JsonObject o = obj( "user" , m.id , "userPic" , m.pic , "name" , m.forename + " " + m.surname ,
                "from" , q.from , "to" , q.to , "goDate" , q.goDate , "goH" , q.goH , "goM" , q.goM ,
                "distance" , "-" , "remark" , q.remark , "cdate" , q.cdate.format( DATE_TIME ) );
        o.add( "sharepoint" , sharepoint( m ) );
        JsonObject r = status( "success" , null );
        r.add( "data" , list( o ) );
        return r;
    }

    // ---- offers and reservations ----

    private JsonObject createOffer ( Map<String, String> p )
    {
        Member m = members.get( v( p , "userId" ) );
        if ( m == null )
        {
            return status( "fail" , "ไม่พบสมาชิก" );
        }
        if ( missing( p , "from" , "to" , "goDate" , "goH" , "goM" , "seats" , "price" ) )
        {
            return status( "fail" , "กรุณากรอกข้อมูลให้ครบถ้วน" );
        }
        int seats;
        try
        {
            seats = Integer.parseInt( v( p , "seats" ) );
        }
        catch ( NumberFormatException e )
        {
            seats = 0;
        }
        if ( seats <= 0 )
        {
            return status( "fail" , "จำนวนที่นั่งไม่ถูกต้อง" );
        }
        Offer o = new Offer();
        o.id = String.valueOf( ++offerCounter );
        o.userId = m.id;
        o.from = v( p , "from" );
        o.to = v( p , "to" );
        o.goDate = v( p , "goDate" );
        o.goH = v( p , "goH" );
        o.goM = v( p , "goM" );
        o.price = v( p , "price" );
        o.type = v( p , "type" );
        o.remark = v( p , "remark" );
        o.seats = seats;
        o.nowSeat = seats;
        offers.put( o.id , o );
        return status( "success" , "ประกาศการเดินทางเรียบร้อยแล้ว" );
    }

    /** Offer fields shared by OfferList, OfferDetail and SearchOffer. */
    private JsonObject offerItem ( Offer o )
    {
        Member m = members.get( o.userId );
        JsonObject j = obj( "id" , o.id , "user" , m.id , "pic" , m.pic , "forename" , m.forename ,
                "surname" , m.surname , "from" , o.from , "to" , o.to , "price" , o.price ,
                "goDate" , o.goDate , "goH" , o.goH , "goM" , o.goM , "nowSeat" , String.valueOf( o.nowSeat ) ,
                "seats" , String.valueOf( o.seats ) , "type" , o.type , "remark" , o.remark ,
                "cdate" , o.cdate.format( DATE_TIME ) );
        j.add( "sharepoint" , sharepoint( m ) );
        j.add( "rate" , rate( m ) );
        return j;
    }

    private JsonObject offerList ( Map<String, String> p )
    {
        JsonArray a = new JsonArray();
        for ( Offer o : newestFirst( offers.values() ) )
        {
            if ( o.nowSeat > 0 )
            {
                a.add( offerItem( o ) );
            }
        }
        return withData( a );
    }

    private JsonObject offerDetail ( Map<String, String> p )
    {
        Offer o = offers.get( v( p , "offerId" ) );
        if ( o == null )
        {
            return failList();
        }
        JsonObject r = status( "success" , null );
        r.add( "data" , list( offerItem( o ) ) );
        return r;
    }

    private JsonObject searchOffer ( Map<String, String> p )
    {
        String from = v( p , "from" ).toLowerCase( Locale.ROOT );
        String to = v( p , "to" ).toLowerCase( Locale.ROOT );
        JsonArray a = new JsonArray();
        for ( Offer o : newestFirst( offers.values() ) )
        {
            if ( o.nowSeat > 0 && o.from.toLowerCase( Locale.ROOT ).contains( from )
                    && o.to.toLowerCase( Locale.ROOT ).contains( to ) )
            {
                JsonObject j = offerItem( o );
                j.addProperty( "avg" , String.format( Locale.ROOT , "%.1f" , average( members.get( o.userId ) ) ) );
                a.add( j );
            }
        }
        return a.size() == 0 ? failList() : withData( a );
    }

    private JsonObject reserveSeat ( Map<String, String> p )
    {
        Member m = members.get( v( p , "userId" ) );
        Offer o = offers.get( v( p , "offerId" ) );
        if ( m == null )
        {
            return status( "fail" , "ไม่พบสมาชิก" );
        }
        if ( o == null )
        {
            return status( "fail" , "ไม่พบประกาศการเดินทางนี้" );
        }
        if ( o.userId.equals( m.id ) )
        {
            return status( "fail" , "ไม่สามารถจองที่นั่งในประกาศของตนเองได้" );
        }
        if ( o.nowSeat <= 0 )
        {
            return status( "fail" , "ที่นั่งเต็มแล้ว" );
        }
        for ( Reservation r : reservations.values() )
        {
            if ( r.offerId.equals( o.id ) && r.userId.equals( m.id ) )
            {
                return status( "fail" , "ท่านได้จองที่นั่งในประกาศนี้แล้ว" );
            }
        }
        Reservation r = new Reservation();
        r.id = String.valueOf( ++reservationCounter );
        r.offerId = o.id;
        r.userId = m.id;
        reservations.put( r.id , r );
        o.nowSeat--;
        return status( "success" , "จองที่นั่งเรียบร้อยแล้ว รอการตอบรับจากผู้ประกาศ" );
    }

    private JsonObject showMemberOffer ( Map<String, String> p )
    {
        JsonArray a = new JsonArray();
        List<Offer> own = offersOf( v( p , "userId" ) );
        Collections.reverse( own );
        for ( Offer o : own )
        {
            boolean waiting = false;
            for ( Reservation r : reservations.values() )
            {
                waiting |= r.offerId.equals( o.id ) && WAITING.equals( r.status );
            }
            JsonObject j = obj( "id" , o.id , "from" , o.from , "to" , o.to , "price" , o.price ,
                    "goDate" , o.goDate , "goH" , o.goH , "goM" , o.goM , "nowSeat" , String.valueOf( o.nowSeat ) ,
                    "seats" , String.valueOf( o.seats ) , "type" , o.type , "cdate" , o.cdate.format( DATE_TIME ) ,
                    "notification" , waiting ? "1" : "0" );
            j.add( "offerStatus" , obj( "statusId" , o.nowSeat > 0 ? "1" : "2" ) );
            a.add( j );
        }
        return a.size() == 0 ? failList() : withData( a );
    }

    /** The member's reservations; listing them marks the answered ones seen. */
    private JsonObject showMemberRequest ( Map<String, String> p )
    {
        String userId = v( p , "userId" );
        JsonArray a = new JsonArray();
        for ( Reservation r : newestFirst( reservations.values() ) )
        {
            if ( r.userId.equals( userId ) )
            {
                Offer o = offers.get( r.offerId );
                a.add( obj( "id" , o.id , "reserveId" , r.id , "from" , o.from , "to" , o.to ,
                        "goDate" , o.goDate , "goH" , o.goH , "goM" , o.goM , "price" , o.price , "status" , r.status ) );
                if ( !WAITING.equals( r.status ) )
                {
                    r.seen = true;
                }
            }
        }
        return a.size() == 0 ? failList() : withData( a );
    }

    private JsonObject requestOfferAnswer ( Map<String, String> p )
    {
        String offerId = v( p , "offerId" );
        JsonArray a = new JsonArray();
        for ( Reservation r : reservations.values() )
        {
            if ( r.offerId.equals( offerId ) )
            {
                Member m = members.get( r.userId );
                String button = WAITING.equals( r.status ) ? "1" : "0";
                a.add( obj( "oid" , r.id , "userId" , m.id , "pic" , m.pic , "name" , m.name() ,
                        "rate" , String.format( Locale.ROOT , "%.1f" , average( m ) ) ,
                        "totalReview" , String.valueOf( m.ratings.size() ) , "status" , r.status ,
                        "acceptBt" , button , "refuseBt" , button ,
                        "requestCdate" , r.cdate.format( DATE ) , "requestCtime" , r.cdate.format( TIME ) ) );
            }
        }
        return a.size() == 0 ? failList() : withData( a );
    }

    /** Seats are taken when reserving, so accepting keeps the seat and refusing gives it back. */
    private JsonObject acceptRequestOffer ( Map<String, String> p )
    {
        Reservation r = reservations.get( v( p , "reserveId" ) );
        String accept = v( p , "accept" );
        if ( r == null )
        {
            return status( "fail" , "ไม่พบการจองนี้" );
        }
        if ( !WAITING.equals( r.status ) )
        {
            return status( "fail" , "การจองนี้ได้รับการตอบกลับแล้ว" );
        }
        if ( accept.equals( "1" ) )
        {
            r.status = ACCEPTED;
            return status( "success" , "ตอบรับการจองเรียบร้อยแล้ว" );
        }
        if ( accept.equals( "0" ) )
        {
            r.status = REFUSED;
            offers.get( r.offerId ).nowSeat++;
            return status( "success" , "ปฏิเสธการจองเรียบร้อยแล้ว" );
        }
        return status( "fail" , "คำตอบไม่ถูกต้อง" );
    }

    // ---- chat ----

    private JsonObject chatMessageList ( Map<String, String> p )
    {
        String userId = v( p , "userId" );
        if ( !members.containsKey( userId ) )
        {
            return failList();
        }
        // Newest message first decides the order; one row per other member.
        Map<String, Message> last = new LinkedHashMap<>();
        for ( int i = messages.size() - 1; i >= 0; i-- )
        {
            Message x = messages.get( i );
            String other = x.fromId.equals( userId ) ? x.toId : x.toId.equals( userId ) ? x.fromId : null;
            if ( other != null && !last.containsKey( other ) )
            {
                last.put( other , x );
            }
        }
        JsonArray a = new JsonArray();
        for ( Map.Entry<String, Message> e : last.entrySet() )
        {
            Member m = members.get( e.getKey() );
            a.add( obj( "user" , m.id , "name" , m.name() , "userPic" , m.pic , "checkLastMessage" , e.getValue().text ) );
        }
        return withData( a );
    }

    private JsonObject privateMessageList ( Map<String, String> p )
    {
        String userId = v( p , "userId" );
        String contactId = v( p , "contactId" );
        if ( !members.containsKey( userId ) || !members.containsKey( contactId ) )
        {
            return failList();
        }
        JsonArray a = new JsonArray();
        for ( Message x : messages )
        {
            boolean toUser = x.fromId.equals( contactId ) && x.toId.equals( userId );
            if ( toUser || ( x.fromId.equals( userId ) && x.toId.equals( contactId ) ) )
            {
                Member from = members.get( x.fromId );
                a.add( obj( "forename" , from.forename , "surname" , from.surname , "text" , x.text ,
                        "adddate" , x.date.format( DATE ) , "addtime" , x.date.format( TIME ) ) );
                if ( toUser )
                {
                    x.read = true;
                }
            }
        }
        return withData( a );
    }

    private JsonObject sendMessage ( Map<String, String> p )
    {
        String userId = v( p , "userId" );
        String contactId = v( p , "contactId" );
        if ( !members.containsKey( userId ) || !members.containsKey( contactId ) )
        {
            return status( "fail" , "ไม่พบสมาชิก" );
        }
        if ( v( p , "message" ).isEmpty() )
        {
            return status( "fail" , "กรุณาใส่ข้อความที่ต้องการส่ง" );
        }
        Message x = new Message();
        x.fromId = userId;
        x.toId = contactId;
        x.text = v( p , "message" );
        messages.add( x );
        return status( "success" , null );
    }

    // ---- pages ----

    private Reply qrPage ( Map<String, String> p )
    {
        Member m = members.get( v( p , "user_id" ) );
        if ( m == null )
        {
            return new Reply( 404 , "text/plain; charset=utf-8" , "Member not found" );
        }
        String number = m.promptpay.isEmpty() ? "ยังไม่ได้ตั้งค่าพร้อมเพย์" : m.promptpay;
        return page( "พร้อมเพย์" , "<h2>" + esc( m.name() ) + "</h2><p>พร้อมเพย์: " + esc( number ) + "</p>" );
    }

    private Reply profilePage ( Map<String, String> p )
    {
        Member m = members.get( v( p , "userEmail" ) );
        if ( m == null )
        {
            return new Reply( 404 , "text/plain; charset=utf-8" , "Member not found" );
        }
        JsonObject sp = sharepoint( m );
        String car = m.carBrand.isEmpty() ? "-" : m.carBrand + " " + m.carModel + " " + m.carColor + " " + m.carPlateNo;
        return page( "โปรไฟล์" , "<h2>" + esc( m.name() ) + "</h2><ul>"
                + "<li>อีเมล: " + esc( m.email ) + "</li>"
                + "<li>โทรศัพท์: " + esc( m.tel ) + "</li>"
                + "<li>เพศ: " + esc( m.gender ) + "</li>"
                + "<li>รถ: " + esc( car ) + "</li>"
                + "<li>คะแนน: " + String.format( Locale.ROOT , "%.1f" , average( m ) ) + " (" + m.ratings.size() + " รีวิว)</li>"
                + "<li>XP: " + sp.get( "CurrentXP" ).getAsInt() + " RP: " + sp.get( "CurrentRP" ).getAsInt() + "</li>"
                + "<li>ประกาศการเดินทาง: " + offersOf( m.id ).size() + " คำขอ: " + requestsOf( m.id ).size() + "</li>"
                + "</ul>" );
    }

    private static Reply page ( String title , String body )
    {
        return new Reply( 200 , "text/html; charset=utf-8" , "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + esc( title ) + "</title></head><body>" + body + "</body></html>" );
    }

    private static String esc ( String s )
    {
        return s.replace( "&" , "&amp;" ).replace( "<" , "&lt;" ).replace( ">" , "&gt;" ).replace( "\"" , "&quot;" );
    }

    // ---- derived values and helpers ----

    /** A member signs in with the e-mail they registered with or their employee id. */
    private Member findByAccount ( String account )
    {
        if ( account.isEmpty() )
        {
            return null;
        }
        for ( Member m : members.values() )
        {
            if ( account.equals( m.employeeId ) || account.equalsIgnoreCase( m.email ) )
            {
                return m;
            }
        }
        return null;
    }

    private List<Offer> offersOf ( String userId )
    {
        List<Offer> l = new ArrayList<>();
        for ( Offer o : offers.values() )
        {
            if ( o.userId.equals( userId ) )
            {
                l.add( o );
            }
        }
        return l;
    }

    private List<Request> requestsOf ( String userId )
    {
        List<Request> l = new ArrayList<>();
        for ( Request q : requests.values() )
        {
            if ( q.userId.equals( userId ) )
            {
                l.add( q );
            }
        }
        return l;
    }

    private static double average ( Member m )
    {
        double sum = 0;
        for ( int r : m.ratings )
        {
            sum += r;
        }
        return m.ratings.isEmpty() ? 0 : sum / m.ratings.size();
    }

    /** One {rate, total_review} element. */
    private static JsonArray rate ( Member m )
    {
        JsonObject o = new JsonObject();
        o.addProperty( "rate" , average( m ) );
        o.addProperty( "total_review" , m.ratings.size() );
        return list( o );
    }

    /** XP = 10 per offer + 5 per request + 5 per accepted reservation; RP = number of ratings. */
    private JsonObject sharepoint ( Member m )
    {
        int accepted = 0;
        for ( Reservation r : reservations.values() )
        {
            if ( r.userId.equals( m.id ) && ACCEPTED.equals( r.status ) )
            {
                accepted++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty( "CurrentRP" , m.ratings.size() );
        o.addProperty( "CurrentXP" , 10 * offersOf( m.id ).size() + 5 * requestsOf( m.id ).size() + 5 * accepted );
        o.add( "Badges" , new JsonArray() );
        return o;
    }

    /** Items in reverse insertion order, which is newest first. */
    private static <T> List<T> newestFirst ( java.util.Collection<T> items )
    {
        List<T> l = new ArrayList<>( items );
        Collections.reverse( l );
        return l;
    }

    private static boolean missing ( Map<String, String> p , String... keys )
    {
        for ( String k : keys )
        {
            if ( v( p , k ).trim().isEmpty() )
            {
                return true;
            }
        }
        return false;
    }

    private String randomText ( int length )
    {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for ( int i = 0; i < length; i++ )
        {
            b.append( chars.charAt( random.nextInt( chars.length() ) ) );
        }
        return b.toString();
    }

    private static String v ( Map<String, String> p , String key )
    {
        String s = p.get( key );
        return s == null ? "" : s;
    }

    /** {status} plus a "data" text when data is not null. */
    private static JsonObject status ( String status , String data )
    {
        JsonObject o = new JsonObject();
        o.addProperty( "status" , status );
        if ( data != null )
        {
            o.addProperty( "data" , data );
        }
        return o;
    }

    private static JsonObject failList ( )
    {
        JsonObject o = status( "fail" , null );
        o.add( "data" , new JsonArray() );
        return o;
    }

    private static JsonObject withData ( JsonArray a )
    {
        JsonObject o = status( "success" , null );
        o.add( "data" , a );
        return o;
    }

    private static JsonObject obj ( String... keyValues )
    {
        JsonObject o = new JsonObject();
        for ( int i = 0; i < keyValues.length; i += 2 )
        {
            o.addProperty( keyValues[i] , keyValues[i + 1] );
        }
        return o;
    }

    private static JsonArray list ( JsonObject o )
    {
        JsonArray a = new JsonArray();
        a.add( o );
        return a;
    }

    private static Reply json ( JsonObject o )
    {
        return new Reply( 200 , "application/json; charset=utf-8" , o.toString() );
    }
}
