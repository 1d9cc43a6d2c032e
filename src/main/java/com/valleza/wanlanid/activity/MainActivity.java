/*
 * Main screen shown after sign-in. It builds a right-hand navigation drawer whose menu rows and
 * three expandable lists open other screens, and it picks the layout, the starting fragment and
 * which rows show by comparing variant string resources. onCreate reads the member's stored fields
 * from an encrypted preferences store, inflates and wires every view, then calls reloadData.
 * onResume registers a local broadcast receiver, reloads and repaints the menu rows; onPause
 * unregisters the receiver. reloadData's profile response drives the drawer-icon badge, the chat
 * icon and the trip list markers through the three prepare methods, which share the groupTitles
 * and childItems fields.
 */
package com.valleza.wanlanid.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.favre.lib.armadillo.Armadillo;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.dao.ShowMemberOfferCollectionItemDao;
import com.valleza.wanlanid.dao.ViewProfileCollectionItemDao;
import com.valleza.wanlanid.fragment.MainSCBFragment;
import com.valleza.wanlanid.fragment.MainWanlanidFragment;
import com.valleza.wanlanid.listener.MainEventListener;
import com.valleza.wanlanid.manager.Contextor;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.method.PambaMethod;
import com.valleza.wanlanid.third_party.BadgeDrawerArrowDrawable;
import com.valleza.wanlanid.third_party.ForceUpdateChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as both the update checker's callback and the MainEventListener; the four float-button
 * methods only change visibility, so they need onCreate to have looked up both buttons first.
 */
public class MainActivity extends SharewayBaseActivity  implements ForceUpdateChecker.OnUpdateNeededListener,
        MainEventListener {

    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    private PambaMethod pambaMethod;
    /**
     * Filled once in onCreate from the "Login" store, each defaulting to an empty string when its
     * key is absent; memberUserID is the id sent with every request this class makes.
     */
    private String memberName,memberSurname,memberEmail,memberUserID, appIDName;
    /**
     * Drawer menu rows. Each gets the same font and size in onCreate, and the click handlers and
     * onResume repaint their backgrounds.
     */
    private TextView account_detail,often_use_id,mail,promptpay,privacy_id,logout, request_trip_id ;
    // Body view
    ExpandableListView tripDetailListView,accountDetailListView,oftenUseListView;
    /**
     * Rebuilt by the prepare methods on every call; reloadData hands the new ones to the list
     * views after a successful profile response.
     */
    ExpandableListAdapter tripDetailAdapter,oftenUseAdapter,accountDetailAdapter;
    /**
     * Shared by the click handlers; each one overwrites it just before startActivity, so it holds
     * only the most recent target.
     */
    private Intent intent;
    /**
     * Created in onCreate; reloadData's callback swaps its arrow drawable to show or clear the
     * badge.
     */
    private ActionBarDrawerToggle toggle;
    /**
     * Scratch state overwritten by each prepare method; its contents match only the adapter built
     * in that same call.
     */
    List<String> groupTitles;
    HashMap<String,List<String>> childItems;
    private ImageView back_to_scb,notification_chat_iv;
    private FloatingActionButton floatingActionButtonForOfferSeat;
    private FloatingActionButton floatingActionButtonForRequestSeat;


    /**
     * Only receives while the activity is in the foreground, because onResume registers it for the
     * "myFunction" action and onPause unregisters it.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent

            String title = intent.getStringExtra("title");
            // Missing extras come through as null and are passed on to the dialog unchanged.
            String body = intent.getStringExtra("message");

            // Both intents point back at this activity; PambaMethod decides what its two buttons
            // do with them.
            Intent showIntent = new Intent(getApplication(), MainActivity.class);
            Intent closeIntent = new Intent(getApplication(), MainActivity.class);
            pambaMethod.showAlertDialogWithRedirect(MainActivity.this,title,body,
                    "แสดง",
                    "ปิด", showIntent,closeIntent);
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any view is inflated, lets the Calligraphy
        // library apply its fonts to every view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * An open drawer only closes. Otherwise the variant check below decides.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
            return;
        }
        // Only the kuapp variant takes the default back behaviour and finishes. The public
        // variant, and any other variant, asks for confirmation through showConfirmCloseApp.
        if(!getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_public))) {
            if (getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_kuapp))) {
                super.onBackPressed();
                finish();
            } else {
                showConfirmCloseApp();
            }
        }else{
            showConfirmCloseApp();
        }

    }

    /**
     * Called through MainEventListener; a button hidden with GONE takes no layout space until it
     * is shown again.
     */
    @Override
    public void showFloatButtonForOfferSeat(){
        floatingActionButtonForOfferSeat.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFloatButtonForRequestSeat(){
        floatingActionButtonForRequestSeat.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFloatButtonForOfferSeat(){
        floatingActionButtonForOfferSeat.setVisibility(View.GONE);
    }

    @Override
    public void hideFloatButtonForRequestSeat(){
        floatingActionButtonForRequestSeat.setVisibility(View.GONE);
    }


    /**
     * Confirm sends the task to the background rather than finishing, so this activity and its
     * state stay alive; cancel only dismisses.
     */
    private void showConfirmCloseApp() {
        final SweetAlertDialog alertDialog = new SweetAlertDialog(this);
        alertDialog.setTitleText("");
        alertDialog.setContentText(getResources().getString(R.string.dialog_message_mian_text));
        alertDialog.setConfirmText(getResources().getString(R.string.ok_btn_text));
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                alertDialog.dismiss();
                // The true argument moves the whole task back whatever this activity's position in
                // it.
                moveTaskToBack(true);
            }
        });
        alertDialog.setCancelText(getResources().getString(R.string.cancel_btn_text));
        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                alertDialog.dismiss();
            }
        });

        // Styling waits for the show callback because the title, content and button views are only
        // reachable once the dialog has built them.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                TextView tvSDTitle = alertDialog.findViewById(R.id.title_text);
                TextView tvContent = alertDialog.findViewById(R.id.content_text);

                Typeface myTypefaceTextOnly = Typeface.createFromAsset(Contextor.getInstance().getContext().getAssets(), Contextor.getInstance().getContext().getString(R.string.scb_font_main_bold));
                // getDimension returns pixels, so dividing by density gives a dp number that is
                // then applied as sp. For example, 72 px at density 3.0 becomes 24, set as 24sp,
                // which at the default font scale matches the resource size.
                float myFontSizeTextOnly = (Contextor.getInstance().getContext().getResources().getDimension(R.dimen.scb_size_h1) / Contextor.getInstance().getContext().getResources().getDisplayMetrics().density);
                tvSDTitle.setTypeface(myTypefaceTextOnly);
                tvSDTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, myFontSizeTextOnly);
                tvSDTitle.setIncludeFontPadding(false);
                ///////////////////////////////////////////////////

                Typeface myContenTypefaceTextOnly = Typeface.createFromAsset(Contextor.getInstance().getContext().getAssets(), Contextor.getInstance().getContext().getString(R.string.scb_font_main));
                // The content uses the same h1 dimension as the title, so both texts are the same
                // size and differ only in typeface.
                float myContentFontSizeTextOnly = (Contextor.getInstance().getContext().getResources().getDimension(R.dimen.scb_size_h1) / Contextor.getInstance().getContext().getResources().getDisplayMetrics().density);
                tvContent.setTypeface(myContenTypefaceTextOnly);
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, myContentFontSizeTextOnly);
                tvContent.setIncludeFontPadding(false);

                ///////////////////////////////////////////////////
                Button confirmBtn = alertDialog.getButton(SweetAlertDialog.BUTTON_POSITIVE);
                confirmBtn.setTypeface(myContenTypefaceTextOnly);
                confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, myContentFontSizeTextOnly);
                confirmBtn.setIncludeFontPadding(false);
                // Context.getColor(int) only exists from API 23 (M). Older devices read the OK
                // colour through Resources, the same one for both buttons.
                confirmBtn.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Contextor.getInstance().getContext().getColor(R.color.colorPopupOKButton) : Contextor.getInstance().getContext().getResources().getColor(R.color.colorPopupOKButton));

                // Styled like the confirm button, with its own background colour on API 23 and
                // later.
                Button cancelBtn = alertDialog.getButton(SweetAlertDialog.BUTTON_NEGATIVE);
                cancelBtn.setTypeface(myContenTypefaceTextOnly);
                cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, myContentFontSizeTextOnly);
                cancelBtn.setIncludeFontPadding(false);
                cancelBtn.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Contextor.getInstance().getContext().getColor(R.color.colorPopupCancelButton) : Contextor.getInstance().getContext().getResources().getColor(R.color.colorPopupOKButton));

            }
        });

        // show triggers the OnShowListener above, so the styling runs before the user sees the
        // dialog.
        alertDialog.show();
    }

    /**
     * The order matters: the layout must be set before any findViewById, the member fields must be
     * read before the header text uses appIDName, the list views must be found before the prepare
     * methods set adapters, and reloadData runs last because its callback touches the toggle, the
     * list views and the chat icon.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The public variant gets the wanlanid drawer layout; every other variant gets the other
        // drawer layout.
        if(getApplication().getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_public))) {
            setContentView(R.layout.navigation_drawer_wanlanid);
        }else {
            setContentView(R.layout.navigation_drawer_scb);
        }

        initCalligraphy();

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier one, and adding again would stack a second fragment in the
        // container.
        if (savedInstanceState == null) {
            if(getApplication().getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_public))) {
                getSupportFragmentManager().beginTransaction().add(R.id.contentContainer, MainWanlanidFragment.newInstance()).commit();
            }else {
                getSupportFragmentManager().beginTransaction().add(R.id.contentContainer, MainSCBFragment.newInstance()).commit();
            }
        }

        pambaMethod = new PambaMethod();

        // Armadillo builds an encrypted SharedPreferences named "Login" keyed with this device's
        // fingerprint; the logout handler builds the same store so it clears the data read here.
        SharedPreferences userData = Armadillo.create(this, "Login")
                .encryptionFingerprint(this)
                .build();


        memberUserID = userData.getString("user_id", "");
        memberEmail = userData.getString("email", "");
        memberName = userData.getString("forename", "");
        memberSurname = userData.getString("surname", "");
        appIDName = userData.getString("appID", "");
        // Defaults to "no"; logout disconnects from Facebook only when this is exactly "yes".
        String fbLogin = userData.getString("fblogin", "no");


        TextView tvTopic;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // An empty title leaves the header_topic view as the only heading text in the toolbar.
        getSupportActionBar().setTitle("");

        tvTopic = findViewById(R.id.header_topic);


        pambaMethod.setFontSCB(tvTopic,getResources().getString(R.string.scb_font_main_bold),getResources().getDimension(R.dimen.scb_size_h1));
        tvTopic.setTextColor(getResources().getColor(R.color.scb_colorWhite1));

        drawerLayout=findViewById(R.id.drawe_layout);

        navigationView=findViewById(R.id.navigation_view);



        account_detail = findViewById(R.id.account_detail_id);
        often_use_id = findViewById(R.id.often_use_id);
        mail = findViewById(R.id.mail_id);
        promptpay = findViewById(R.id.promptpay_id);
        privacy_id = findViewById(R.id.privacy_id);
        logout = findViewById(R.id.logout_id);
        back_to_scb = findViewById(R.id.back_to_scb);
        notification_chat_iv = findViewById(R.id.notification_chat_iv);
        request_trip_id = findViewById(R.id.request_trip_id);


        pambaMethod.setFontSCB(account_detail, getResources().getString(R.string.scb_font_main), getResources().getDimension(R.dimen.scb_size_h3));
        pambaMethod.setFontSCB(often_use_id, getResources().getString(R.string.scb_font_main),getResources().getDimension(R.dimen.scb_size_h3));
        pambaMethod.setFontSCB(request_trip_id, getResources().getString(R.string.scb_font_main),getResources().getDimension(R.dimen.scb_size_h3));
        pambaMethod.setFontSCB(mail,getResources().getString(R.string.scb_font_main),getResources().getDimension(R.dimen.scb_size_h3));
        pambaMethod.setFontSCB(promptpay,getResources().getString(R.string.scb_font_main),getResources().getDimension(R.dimen.scb_size_h3));
        pambaMethod.setFontSCB(privacy_id,getResources().getString(R.string.scb_font_main),getResources().getDimension(R.dimen.scb_size_h3));
        pambaMethod.setFontSCB(logout,getResources().getString(R.string.scb_font_main),getResources().getDimension(R.dimen.scb_size_h3));



        // Closes the drawer if it is open, then finishes this activity and returns to whatever
        // started it.
        back_to_scb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                finish();
            }
        });


        // The kuapp variant shows the PromptPay row and back icon, hides logout and prefixes the
        // header with appIDName, for example "X " plus main_header_topic when appIDName is "X".
        // Every other variant, including public, hides the first two and shows logout.
        if(!getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_public))) {
            if(getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_kuapp))){
                promptpay.setVisibility(View.VISIBLE);
                back_to_scb.setVisibility(View.VISIBLE);
                logout.setVisibility(View.GONE);
                tvTopic.setText(appIDName + " " + getResources().getString(R.string.main_header_topic));
            }else{
                promptpay.setVisibility(View.GONE);
                back_to_scb.setVisibility(View.GONE);
                logout.setVisibility(View.VISIBLE);
            }
        }else{
            promptpay.setVisibility(View.GONE);
            back_to_scb.setVisibility(View.GONE);
            logout.setVisibility(View.VISIBLE);
        }


        // Get the expandable menu lists
        accountDetailListView = findViewById(R.id.account_detail_listview);
        oftenUseListView = findViewById(R.id.often_use_listview);
        tripDetailListView = findViewById(R.id.trip_detail_id);

        // The plain account row is hidden and its expandable list is shown in its place.
        account_detail.setVisibility(View.GONE);
        accountDetailListView.setVisibility(View.VISIBLE);
        oftenUseListView.setVisibility(View.VISIBLE);

        // Zero counts build unmarked lists, so the drawer has content before the first profile
        // response arrives.
        prepareAccountDetailListData(0,0);
        prepareTripUserOftenListData(0,0);
        prepareListData(0,0);

        // Child 0 opens the offer list and child 1 the request list; any other position does
        // nothing. Every path returns false, so the click is not reported as consumed.
        tripDetailListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (childPosition == 0) {
                    intent = new Intent(getApplication(), ShowMemberOfferListActivity.class);
                }else if(childPosition== 1){
                    intent = new Intent(getApplication(), ShowMemberRequestListActivity.class);
                }else{
                    return false;
                }
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.END);
                return false;
            }
        });

        // Child 0 opens the account detail screen as a non-edit view of the member's own account,
        // matching the account row handler below; child 1 opens role settings marked as not a
        // first visit.
        accountDetailListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                if (childPosition == 0) {
                    intent = new Intent(getApplication(), UserAccountDetailActivity.class);
                    intent.putExtra("userAccountId", "");
                    intent.putExtra("edit", "0");
                }else if(childPosition== 1){
                    intent = new Intent(getApplication(), UserRoleSettingWanlanidActivity.class);
                    intent.putExtra("firsttime_visit", "0");
                }else{
                    return false;
                }
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.END);

                return false;
            }
        });

        // Both children open the same editing screen and differ only in the trip_select_way extra,
        // "1" for the first child and "2" for the second.
        oftenUseListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                if (childPosition == 0) {
                    intent = new Intent(getApplication(), EditUserTripOftenRouteUseWanlanidActivity.class);
                    intent.putExtra("trip_select_way","1");
                }else if(childPosition== 1){
                    intent = new Intent(getApplication(), EditUserTripOftenRouteUseWanlanidActivity.class);
                    intent.putExtra("trip_select_way","2");
                }else{
                    return false;
                }
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.END);

                return false;
            }
        });

        // Set Menu-Toggle
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,R.string.open_drawer, R.string.close_drawer);

        // The toggle follows drawer slides to animate its icon; syncState matches the icon to the
        // drawer's current state.
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        // The request only reports failures; a successful response changes nothing on screen.
        setBadgeNotiNumber(memberUserID,toggle);


        // This replaces the toggle's default click handling so the icon opens or closes the
        // right-hand drawer used throughout this class.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawerLayout.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                else
                    drawerLayout.openDrawer(Gravity.RIGHT);

            }
        });


        // Account detail OnClick
        account_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu row click paints its own row dark gray and the others white, then
                // opens its screen and closes the drawer. onResume paints them all white again.
                account_detail.setBackgroundColor(getResources().getColor(R.color.colorDarkGray2));
                often_use_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                request_trip_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                mail.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                promptpay.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                privacy_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));

                intent = new Intent(getApplication(), UserAccountDetailActivity.class);
                intent.putExtra("userAccountId", "");
                intent.putExtra("edit", "0");
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.END);
            }
        });

        // Often used routes OnClick
        often_use_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account_detail.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                often_use_id.setBackgroundColor(getResources().getColor(R.color.colorDarkGray2));
                request_trip_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                mail.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                promptpay.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                privacy_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                intent = new Intent(getApplication(), UserTripOftenRouteUseWanlanidActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.END);
            }
        });

        // Mailbox detail OnClick
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account_detail.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                often_use_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                request_trip_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                mail.setBackgroundColor(getResources().getColor(R.color.colorDarkGray2));
                promptpay.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                privacy_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                intent = new Intent(getApplication(), ChatMessageListActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.END);
            }
        });

        // Seat request OnClick
        request_trip_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                account_detail.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                often_use_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                request_trip_id.setBackgroundColor(getResources().getColor(R.color.colorDarkGray2));
                mail.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                promptpay.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                privacy_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                intent = new Intent(getApplication(), SeatRequestActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.END);

            }
        });

        // Privacy OnClick
        privacy_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account_detail.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                often_use_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                request_trip_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                mail.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                promptpay.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                privacy_id.setBackgroundColor(getResources().getColor(R.color.colorDarkGray2));
                intent = new Intent(getApplication(), ShowPrivacyWanlanidActivity.class);
                intent.putExtra("firsttime_visit", "0");
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.END);
            }
        });

        // Promptpay detail OnClick
        promptpay.setOnClickListener(new View.OnClickListener() {

            // Reads only the first profile item, so the data list must be non-empty and its type
            // non-null. Type "00" opens a dialog to enter a PromptPay number; any other type opens
            // a dialog with the QR code and the stored number.
            private void promptpayCheckDetail(ViewProfileCollectionItemDao dataInput){

                if(dataInput.getData().get(0).getPromtpayType().equals("00")){

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    final LayoutInflater inflater = MainActivity.this.getLayoutInflater();
                    View customLayout = inflater.inflate(R.layout.custom_insert_promptpay_dialog, null);
                    builder.setView(customLayout);
                    // show returns the dialog, kept so the add button can dismiss it once the
                    // server answers.
                    final AlertDialog insertDialog = builder.show();

                    final EditText promptpayEditText = customLayout.findViewById(R.id.promptpay_data_tv);
                    Button addPromptpayBtn = customLayout.findViewById(R.id.add_promptpay_btn);

                    addPromptpayBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Empty input gives one alert; otherwise only the length is checked,
                            // 10 or 13 characters, without checking for digits. "0812345678"
                            // passes, while an 11-character entry gets the length alert.
                            if(!promptpayEditText.getText().toString().equals("")){
                                if(promptpayEditText.getText().toString().length() == 13 || promptpayEditText.getText().toString().length() == 10) {
                                    // onResponse runs for any HTTP status, error codes included,
                                    // so the dialog closes and the completion message shows
                                    // whenever the server answers.
                                    HttpManager.getInstance().getUpdatePromptpayApiService().update(memberUserID, promptpayEditText.getText().toString()).enqueue(new Callback<Object>() {
                                        @Override
                                        public void onFailure(Call<Object> call, Throwable t) {
                                            pambaMethod.showToast(t.toString());
                                        }

                                        @Override
                                        public void onResponse(Call<Object> call, Response<Object> response) {
                                            pambaMethod.showLoading(MainActivity.this,"Comfirm", "Insert Data Complete....");
                                            insertDialog.dismiss();
                                        }
                                    });
                                }else{
                                    pambaMethod.showToast(getResources().getString(R.string.promptpay_insert_number_not_equal_alert));
                                }
                            }else{
                                pambaMethod.showToast(getResources().getString(R.string.promptpay_insert_number_alert));
                            }
                        }
                    });
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    final LayoutInflater inflater = MainActivity.this.getLayoutInflater();
                    View customLayout = inflater.inflate(R.layout.custom_show_promptpay_dialog, null);

                    builder.setView(customLayout);

                    WebView qrCodeView = customLayout.findViewById(R.id.qr_code_wv);
                    TextView promptPayTopicText = customLayout.findViewById(R.id.promptpay_topic_tv);
                    TextView promptPayDetailText = customLayout.findViewById(R.id.promptpay_detail_tv);

                    String promptUseData= "";
                    // Type "01" shows the mobile number; every other type reaching this branch
                    // shows the citizen ID.
                    if(dataInput.getData().get(0).getPromtpayType().equals("01")){
                        promptUseData = dataInput.getData().get(0).getPromtpayMobileNumber();
                    }else{
                        promptUseData = dataInput.getData().get(0).getCitizenID();
                    }


                    // The page address is the configured API base plus the QR path with this
                    // member's id as the user_id query value.
                    qrCodeView.loadUrl(getResources().getString(R.string.main_url_api) + "/myQrPayment?user_id=" + memberUserID);
                    qrCodeView.getSettings().setJavaScriptEnabled(true);
                    qrCodeView.getSettings().setLoadWithOverviewMode(true);
                    qrCodeView.getSettings().setUseWideViewPort(true);
                    // Any SSL error cancels the page load, so the QR area stays empty rather than
                    // loading over a failed certificate check.
                    qrCodeView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            handler.cancel();
                        }
                    });
                    promptPayTopicText.setText(getResources().getString(R.string.promptpay_qr_name_text)+" "+memberName+" "+memberSurname);
                    promptPayDetailText.setText(getResources().getString(R.string.promptpay_qr_detail_text)+" "+promptUseData);

                    builder.show();
                }

            }

            @Override
            public void onClick(View v) {
                // The loading dialog goes up before the request, and the drawer closes right away;
                // the PromptPay dialog appears only when the response arrives.
                pambaMethod.showLoading(MainActivity.this,"Loading", "Wait For Loading...");


                account_detail.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                often_use_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                mail.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                // Unlike the other row handlers, this one leaves request_trip_id's colour as it
                // was.
                promptpay.setBackgroundColor(getResources().getColor(R.color.colorDarkGray2));
                privacy_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));


                HttpManager.getInstance().getViewProfileApiService().viewProfile(memberUserID).enqueue(new Callback<ViewProfileCollectionItemDao>() {
                    @Override
                    public void onFailure(Call<ViewProfileCollectionItemDao> call, Throwable t) {
                        pambaMethod.showToast(t.toString());
                    }

                    @Override
                    public void onResponse(Call<ViewProfileCollectionItemDao> call, Response<ViewProfileCollectionItemDao> response) {
                        // A successful response goes to promptpayCheckDetail; an error response
                        // shows its body text as a toast.
                        if (response.isSuccessful()) {
                            ViewProfileCollectionItemDao dataInput = response.body();
                            promptpayCheckDetail(dataInput);
                        } else {
                            try {
                                pambaMethod.showToast(response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                drawerLayout.closeDrawer(Gravity.END);
            }

        });

        // Logout OnClick
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SweetAlertDialog dialog = new SweetAlertDialog(MainActivity.this);
                dialog.setTitleText("");
                dialog.setContentText(getResources().getString(R.string.dialog_message_mian_text));
                dialog.setConfirmText(getResources().getString(R.string.ok_btn_text));
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        SharedPreferences preferences = Armadillo.create(MainActivity.this, "Login")
                                .encryptionFingerprint(MainActivity.this)
                                .build();

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        // apply clears the in-memory values at once and writes the file in the
                        // background, so the login screen started next already sees an empty
                        // store.
                        editor.apply();

                        // fbLogin was read in onCreate, so this reflects the store as it was when
                        // the activity was created.
                        if(fbLogin.equals("yes")) {
                            pambaMethod.disconnectFromFacebook();
                        }

                        intent = new Intent(getApplication(), LoginActivity.class);
                        startActivity(intent);
                        drawerLayout.closeDrawer(Gravity.END);
                        // Back on the login screen must not return to the signed-out member's data.
                        finish();
                    }
                });
                dialog.setCancelText(getResources().getString(R.string.cancel_btn_text));
                dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                    }
                });

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        TextView tvSDTitle = dialog.findViewById(R.id.title_text);
                        TextView tvContent = dialog.findViewById(R.id.content_text);

                        Typeface myTypefaceTextOnly = Typeface.createFromAsset(Contextor.getInstance().getContext().getAssets(), Contextor.getInstance().getContext().getString(R.string.scb_font_main_bold));
                        float myFontSizeTextOnly = (Contextor.getInstance().getContext().getResources().getDimension(R.dimen.scb_size_h1) / Contextor.getInstance().getContext().getResources().getDisplayMetrics().density);
                        tvSDTitle.setTypeface(myTypefaceTextOnly);
                        tvSDTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, myFontSizeTextOnly);
                        tvSDTitle.setIncludeFontPadding(false);
                        ///////////////////////////////////////////////////

                        Typeface myContenTypefaceTextOnly = Typeface.createFromAsset(Contextor.getInstance().getContext().getAssets(), Contextor.getInstance().getContext().getString(R.string.scb_font_main));
                        float myContentFontSizeTextOnly = (Contextor.getInstance().getContext().getResources().getDimension(R.dimen.scb_size_h1) / Contextor.getInstance().getContext().getResources().getDisplayMetrics().density);
                        tvContent.setTypeface(myContenTypefaceTextOnly);
                        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, myContentFontSizeTextOnly);
                        tvContent.setIncludeFontPadding(false);

                        ///////////////////////////////////////////////////
                        Button confirmBtn = dialog.getButton(SweetAlertDialog.BUTTON_POSITIVE);
                        confirmBtn.setTypeface(myContenTypefaceTextOnly);
                        confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, myContentFontSizeTextOnly);
                        confirmBtn.setIncludeFontPadding(false);
                        confirmBtn.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Contextor.getInstance().getContext().getColor(R.color.colorPopupOKButton) : Contextor.getInstance().getContext().getResources().getColor(R.color.colorPopupOKButton));

                        Button cancelBtn = dialog.getButton(SweetAlertDialog.BUTTON_NEGATIVE);
                        cancelBtn.setTypeface(myContenTypefaceTextOnly);
                        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, myContentFontSizeTextOnly);
                        cancelBtn.setIncludeFontPadding(false);
                        cancelBtn.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Contextor.getInstance().getContext().getColor(R.color.colorPopupCancelButton) : Contextor.getInstance().getContext().getResources().getColor(R.color.colorPopupOKButton));

                    }
                });

                dialog.show();
            }
        });


        // Both floating buttons open the same chooser dialog; which one is visible is set through
        // the MainEventListener methods.
        floatingActionButtonForOfferSeat = findViewById(R.id.floatingActionButtonForOfferSeat);
        floatingActionButtonForOfferSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCreateTripDialog();
            }
        });

        floatingActionButtonForRequestSeat = findViewById(R.id.floatingActionButtonForRequestSeat);
        floatingActionButtonForRequestSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCreateTripDialog();
            }
        });


        // onResume also calls reloadData, so a first start sends two profile requests.
        reloadData();

    }

    /**
     * Offers two buttons that start the offer or request form. The dialog is not dismissed, so it
     * stays up behind the started screen and shows again on return.
     */
    private void showCreateTripDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        View customCreateJob = this.getLayoutInflater().inflate(R.layout.custom_create_trip_dialog, null);
        builder.setView(customCreateJob);

        Button createOfferJobBtn = customCreateJob.findViewById(R.id.create_offer_seat_btn);
        createOfferJobBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), OfferSeatDetailSectionOneActivity.class);
                startActivity(intent);
            }
        });

        Button createRequestJobBtn = customCreateJob.findViewById(R.id.create_request_seat_btn);
        createRequestJobBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), RequestSeatFormActivity.class);
                startActivity(intent);

            }
        });

        builder.show();
    }



    /**
     * Public and taking the clicked view as the popup anchor. The listener is set after show, but
     * before the user can pick an item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.getMenuInflater().inflate(R.menu.filter_menu, popup.getMenu());

        popup.show();

        // registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // The date filter starts a fresh MainActivity on top of this one; other items do
                // nothing.
                if (item.getItemId() == R.id.date_filter) {
                    intent = new Intent(getApplication(), MainActivity.class);
                    startActivity(intent);
                }
                // Returns true for every item, so the menu treats each click as handled.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();  // Always call the superclass method first

        // Paired with the unregister in onPause, so the receiver is registered exactly once while
        // the activity is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("myFunction"));

        setBadgeNotiNumber(memberUserID,toggle);

        // Runs on every return to this screen, so the badges and markers reflect changes made in
        // the screens opened from the drawer.
        reloadData();

        // reset menu background color
        account_detail.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        often_use_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        request_trip_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        mail.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        promptpay.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        privacy_id.setBackgroundColor(getResources().getColor(R.color.colorWhite));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this the receiver would stay registered after the activity leaves the
        // foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Sends one profile request for memberUserID and reads the first data item's totals: all
     * notifications, chat, offers and reservations. Failures and error bodies show as toasts and
     * leave the drawer unchanged.
     */
    private void reloadData(){

        HttpManager.getInstance().getViewProfileApiService().viewProfile(memberUserID).enqueue(new Callback<ViewProfileCollectionItemDao>() {
            @Override
            public void onFailure(Call<ViewProfileCollectionItemDao> call, Throwable t) {
                pambaMethod.showToast(t.toString());
            }

            @Override
            public void onResponse(Call<ViewProfileCollectionItemDao> call, Response<ViewProfileCollectionItemDao> response) {
                if (response.isSuccessful()) {
                    ViewProfileCollectionItemDao dataInput = response.body();

                    // A non-zero total swaps in a badge drawable with empty text. A zero total
                    // swaps the plain arrow back.
                    if(!dataInput.getData().get(0).getNotificationAll().equals(0)){
                        BadgeDrawerArrowDrawable badgeDrawable = new BadgeDrawerArrowDrawable(MainActivity.this.getSupportActionBar().getThemedContext());
                        toggle.setDrawerArrowDrawable(badgeDrawable);
                        badgeDrawable.setText("");
                    }else{
                        toggle.setDrawerArrowDrawable(new DrawerArrowDrawable(MainActivity.this.getSupportActionBar().getThemedContext()));
                    }


                    // Any non-zero chat total shows the icon next to the mail row; zero hides it.
                    if(!dataInput.getData().get(0).getNotificationChat().equals(0)){
                        notification_chat_iv.setVisibility(View.VISIBLE);
                    }else{
                        notification_chat_iv.setVisibility(View.GONE);
                    }

                    // The account and often-used lists are always rebuilt with zeros; only the
                    // trip list gets real counts. For example, offer 2 and reservation 0 mark the
                    // trip header and its first child only.
                    prepareAccountDetailListData(0, 0);
                    prepareTripUserOftenListData(0,0);
                    prepareListData(dataInput.getData().get(0).getNotificationOffer(), dataInput.getData().get(0).getNotificationReserv());

                    accountDetailListView.setAdapter(accountDetailAdapter);
                    oftenUseListView.setAdapter(oftenUseAdapter);
                    tripDetailListView.setAdapter(tripDetailAdapter);


                } else {
                    try {
                        pambaMethod.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Requests the member's offer list. A successful response is not read, so only failures and
     * error bodies reach the user, as toasts.
     */
    private void setBadgeNotiNumber(String userID,ActionBarDrawerToggle toggle){
        // Badge
        HttpManager.getInstance().getShowMemberOfferListApiService().offerData(userID).enqueue(new Callback<ShowMemberOfferCollectionItemDao>() {
            @Override
            public void onFailure(Call<ShowMemberOfferCollectionItemDao> call, Throwable t) {
                pambaMethod.showToast(t.toString());
            }

            @Override
            public void onResponse(Call<ShowMemberOfferCollectionItemDao> call, Response<ShowMemberOfferCollectionItemDao> response) {
                if (!response.isSuccessful()) {
                    try {
                        pambaMethod.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onUpdateNeeded(final String updateUrl) {
        new AlertDialog.Builder(this)
                .setTitle("เวอร์ชั่นใหม่")
                .setMessage("กรุณาอัพเดตแอพ RideLink เป็นเวอร์ชั่นล่าสุด !")
                .setPositiveButton("อัพเดต",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                redirectStore(updateUrl);
                            }
                        }).setNegativeButton("ไม่อัพเดต",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                }).create().show();
    }

    /**
     * Opens the link in whichever app handles ACTION_VIEW for it; FLAG_ACTIVITY_NEW_TASK starts
     * that app in its own task.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Both counts must be non-null because they are unboxed for the == 0 checks. A non-zero count
     * adds a ":1" marker, never the count itself. For example, firstChildCount=3 and
     * secondChildCount=0 give a marked header, a marked first child and a plain second child.
     */
    private void prepareAccountDetailListData(Integer firstChildCount, Integer secondChildCount) {

        // Fresh collections each call, so markers from an earlier call never carry over into the
        // new adapter.
        groupTitles = new ArrayList<>();
        childItems = new HashMap<>();

        if(firstChildCount == 0 && secondChildCount == 0){
            // Adding data header
            groupTitles.add(" " + getString(R.string.nav_menu_topic_1));
        }else{
            groupTitles.add(" " + getString(R.string.nav_menu_topic_1) + ":1");
        }

        // Adding data child
        List<String> accountDetailList = new ArrayList<>();
        accountDetailList.add(firstChildCount == 0? getString(R.string.sub_nav_menu_topic_1_1):getString(R.string.sub_nav_menu_topic_1_1)+":1");
        accountDetailList.add(secondChildCount == 0? getString(R.string.sub_nav_menu_topic_1_2):getString(R.string.sub_nav_menu_topic_1_2)+":1");

        // The map is keyed by the exact header string, marker included, so the adapter must look
        // children up with that same string.
        childItems.put(groupTitles.get(0), accountDetailList);


        // The fully qualified name picks the app's own adapter class over the imported
        // android.widget.ExpandableListAdapter interface.
        accountDetailAdapter = new com.valleza.wanlanid.adapter.ExpandableListAdapter(this,groupTitles,childItems);
        accountDetailListView.setAdapter(accountDetailAdapter);

    }

    /**
     * Same scheme as prepareAccountDetailListData for the often-used routes group: both counts
     * must be non-null, and each non-zero count adds a ":1" marker to its child and to the header.
     */
    private void prepareTripUserOftenListData(Integer firstChildCount, Integer secondChildCount) {

        groupTitles = new ArrayList<>();
        childItems = new HashMap<>();

        if(firstChildCount == 0 && secondChildCount == 0){
            // Adding data header
            groupTitles.add(" " + getString(R.string.nav_menu_topic_2));
        }else{
            groupTitles.add(" " + getString(R.string.nav_menu_topic_2) + ":1");
        }

        // Adding data child
        List<String> oftenUseList = new ArrayList<>();
        oftenUseList.add(firstChildCount == 0? getString(R.string.sub_nav_menu_topic_2_1):getString(R.string.sub_nav_menu_topic_2_1)+":1");
        oftenUseList.add(secondChildCount == 0? getString(R.string.sub_nav_menu_topic_2_2):getString(R.string.sub_nav_menu_topic_2_2)+":1");

        childItems.put(groupTitles.get(0), oftenUseList);


        oftenUseAdapter = new com.valleza.wanlanid.adapter.ExpandableListAdapter(this,groupTitles,childItems);
        oftenUseListView.setAdapter(oftenUseAdapter);

    }

    /**
     * Both counts must be non-null because they are unboxed for the == 0 checks; reloadData passes
     * the offer and reservation totals. For example, 0 and 5 mark the header and the second child,
     * while 0 and 0 leave all three unmarked.
     */
    private void prepareListData(Integer tripMyOffer, Integer tripMyRequest) {

        groupTitles = new ArrayList<>();
        childItems = new HashMap<>();

        if(tripMyOffer == 0 && tripMyRequest == 0){
            //Adding data header
            groupTitles.add(" " + getString(R.string.nav_menu_topic_3));
        }else{
            groupTitles.add(" " + getString(R.string.nav_menu_topic_3) + ":1");
        }


        //Adding data child
        List<String> tripDetailList = new ArrayList<>();
        tripDetailList.add(tripMyOffer == 0? getString(R.string.sub_nav_menu_topic_3_1):getString(R.string.sub_nav_menu_topic_3_1)+":1");
        tripDetailList.add(tripMyRequest == 0? getString(R.string.sub_nav_menu_topic_3_2):getString(R.string.sub_nav_menu_topic_3_2)+":1");


        // The header string just added, marker included, is the key the adapter uses to find these
        // two children.
        childItems.put(groupTitles.get(0), tripDetailList);

        tripDetailAdapter=new com.valleza.wanlanid.adapter.ExpandableListAdapter(this,groupTitles,childItems);
        tripDetailListView.setAdapter(tripDetailAdapter);

    }

}
