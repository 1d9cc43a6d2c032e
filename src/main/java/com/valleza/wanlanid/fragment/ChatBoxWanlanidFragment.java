/*
 * Shows a private conversation with one contact and lets the member post into it. The member's id
 * and email come from the encrypted "Login" preferences and the contact's email and name from the
 * hosting activity's intent extras. The conversation is fetched at once and then again from a
 * background polling thread, and each reply replaces the whole list of message cards. The shared
 * volatile paused flag and the current refreshThread tie the polling thread to the fragment's
 * pause and resume. A successful send clears the input and triggers the same reload, and failures
 * from either request are shown as toasts.
 */
package com.valleza.wanlanid.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import at.favre.lib.armadillo.Armadillo;

import com.omega_r.libs.OmegaCenterIconButton;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.dao.TripMessageListWanlanidCollectionItemDao;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.method.PambaMethod;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatBoxWanlanidFragment extends Fragment {

    /**
     * Read from the "Login" preferences, with an empty string if absent. It is passed as the first
     * argument to both the list and send requests.
     */
    private String memberUserID;
    private String memberEmail;

    /**
     * Identifies the other party in both requests. It is set from the "contactEmail" intent extra.
     */
    private String contactEmail;

    private PambaMethod pambaMethod;

    private LinearLayout message_list_linearLayout;
    private EditText chatbox_et;
    private OmegaCenterIconButton chatbox_send_btn;

    /**
     * The current polling thread. A finished thread cannot be started again, so onResume creates a
     * new one through threadProcess instead.
     */
    private Thread refreshThread;

    /**
     * Volatile so that the main thread's writes in onPause and onResume are seen by the polling
     * loop on its next check.
     */
    volatile boolean paused = false;


    /**
     * The arguments bundle is left empty. All inputs are read from the activity's intent instead.
     */
    public static ChatBoxWanlanidFragment newInstance() {
        ChatBoxWanlanidFragment fragment = new ChatBoxWanlanidFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_box_message_detail, container, false);
        initInstances(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initInstances(View view) {
        pambaMethod = new PambaMethod();
        pambaMethod.showLoading(getActivity(), "Loading", "Wait For Loading...");

        SharedPreferences sharedPref = Armadillo.create(getContext(), "Login")
                .encryptionFingerprint(getContext())
                .build();

        memberUserID = sharedPref.getString("user_id", "");
        memberEmail = sharedPref.getString("email", "");

        // These keys are the ones ChatMessageListFragment puts on the intent when a conversation
        // row is tapped.
        Bundle extras = getActivity().getIntent().getExtras();

        contactEmail = extras.getString("contactEmail","");
        String contactName = extras.getString("contactName","");

        TextView user_name_textview = view.findViewById(R.id.user_name_textview);
        this.message_list_linearLayout = view.findViewById(R.id.message_list_linearLayout);

        this.chatbox_et =  view.findViewById(R.id.chatbox_et);
        this.chatbox_send_btn =  view.findViewById(R.id.chatbox_send_btn);

        this.chatbox_send_btn.setOnClickListener(sendListener);

        pambaMethod.setFontSCB(user_name_textview,
                getResources().getString(R.string.scb_font_main_bold),
                getResources().getDimension(R.dimen.scb_size_h1)
        );
        user_name_textview.setText(contactName);

        // The first fetch happens here at once. The polling thread sleeps before its first fetch,
        // so the next reload comes one interval after the screen opens.
        reloadData();
        threadProcess();

    }

    // Reloads the message list every 30 seconds until paused.
    private void threadProcess(){
        refreshThread = new Thread() {
            @Override
            public void run() {
                try {
                    // The flag is checked only between sleeps. A pause mid-sleep is handled by the
                    // interrupt from onPause, which throws InterruptedException and ends the run.
                    while (!paused) {
                        Thread.sleep(30000);
                        // Once the fragment is detached there is no activity to post to, so the
                        // thread ends instead of looping.
                        if (getActivity() == null) {
                            return;
                        }
                        // The reload is posted to the main thread so that it rebuilds the card
                        // views from there.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadMessageList();
                            }
                        });
                    }
                } catch (InterruptedException e) {}
            }
        };
        refreshThread.start();
    }

    public void reloadData()
    {
        pambaMethod.showLoading(getActivity(), "Loading", "Wait For Loading...");
        loadMessageList();
    }

    /**
     * Fetches the conversation for this member and contact asynchronously. Each item becomes one
     * card, built in the order the server returns them. For example, forename "Ann", surname
     * "Lee", and the converted add-date joined to the add-time by a space give the card title "Ann
     * Lee".
     */
    private void loadMessageList(){
        HttpManager.getInstance().getPrivateMessageListWanlanidApiService().list(memberUserID,contactEmail)
                .enqueue(new Callback<TripMessageListWanlanidCollectionItemDao>() {
                    @Override
                    public void onResponse(Call<TripMessageListWanlanidCollectionItemDao> call, Response<TripMessageListWanlanidCollectionItemDao> response) {
                        // A reply that arrives after the screen has closed is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        // The list is rebuilt from each response rather than merged, so the cards
                        // are cleared when it arrives; two overlapping reloads do not add up.
                        message_list_linearLayout.removeAllViews();
                        // The clear above runs before this check, so an HTTP error also leaves the
                        // list empty, with the error body shown as a toast.
                        if (response.isSuccessful()) {

                            TripMessageListWanlanidCollectionItemDao messageListDao = response.body();

                            // Only a "success" status renders cards. Any other reply leaves the
                            // list empty, since it was cleared above.
                            if(messageListDao.getStatus().equals("success")){

                                for (int i = 0; i < messageListDao.getData().size(); i++) {

                                    String date = pambaMethod.chgDateYYYYMMDDToDDMMYYYY(messageListDao.getData().get(i).getAdddate());

                                    createMessageList(
                                            messageListDao.getData().get(i).getForename()+" "+messageListDao.getData().get(i).getSurname(),
                                            messageListDao.getData().get(i).getText(),
                                            date+" "+messageListDao.getData().get(i).getAddtime()
                                    );
                                }
                            }
                        } else {
                            try {
                                // Reading the error body can throw IOException, which is only
                                // logged.
                                pambaMethod.showToast(response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<TripMessageListWanlanidCollectionItemDao> call, Throwable t) {
                        // A network failure does not reach the clear, so the previously shown
                        // cards stay.
                        pambaMethod.showToast(t.toString());
                    }
                });
    }

    /**
     * Created with the fragment and attached to the send button in initInstances.
     */
    final View.OnClickListener sendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only an exactly empty field is rejected. Text of only spaces is not equal to "" and
            // is sent.
            if(!chatbox_et.getText().toString().equals("")) {
                HttpManager.getInstance().getSendMessagePrivateChatWanlanidApiService()
                        .chat(memberUserID, contactEmail, chatbox_et.getText().toString())
                        .enqueue(new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> call, Response<Object> response) {
                                if (response.isSuccessful()) {
                                    // The input is cleared only after the server accepts the
                                    // message, so a failed send keeps the text. The reload then
                                    // shows the new message.
                                    chatbox_et.setText("");
                                    loadMessageList();
                                } else {
                                    try {
                                        pambaMethod.showToast(response.errorBody().string());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<Object> call, Throwable t) {
                                pambaMethod.showToast(t.toString());
                            }
                        });
            }else{
                // An empty field sends nothing and shows an alert instead.
                pambaMethod.showAlertOK(getActivity(),"Warning !","กรุณาใส่ข้อความที่ต้องการส่ง");
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // The flag is set before the interrupt so that the loop also stops if the thread is
        // between its check and its sleep.
        paused = true;
        if(refreshThread.isAlive()){
            refreshThread.interrupt();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // A thread that has not exited yet keeps looping once paused is cleared. Only a finished
        // thread is replaced.
        if(!refreshThread.isAlive()){
            threadProcess();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void createMessageList(String username,String text,String date) {
        // The card is inflated without a parent, so its layout params are set explicitly below
        // before it is added.
        View card = getLayoutInflater().inflate(R.layout.widget_message_card, null);

        TextView message_username_tv = card.findViewById(R.id.message_username_tv);
        TextView message_text_tv = card.findViewById(R.id.message_text_tv);

        TextView message_date_tv = card.findViewById(R.id.message_date_tv);

        message_username_tv.setText(username);
        message_text_tv.setText(text);
        message_date_tv.setText(date);

        pambaMethod.setFontSCB(message_username_tv,
                getResources().getString(R.string.scb_font_main_bold),
                getResources().getDimension(R.dimen.scb_size_h2)
        );

        pambaMethod.setFontSCB(message_text_tv,
                getResources().getString(R.string.scb_font_main_bold),
                getResources().getDimension(R.dimen.scb_size_h2)
        );

        // Full width, with height fitted to the message text.
        ConstraintLayout.LayoutParams  cardLayoutParam = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );

        cardLayoutParam.setMargins(
                0,
                0,
                0,
                pambaMethod.convertDPToPixel(0)
        );
        card.setLayoutParams(cardLayoutParam);
        // Appending keeps the cards in the server's order. The list holds only these cards, since
        // each response clears it first.
        this.message_list_linearLayout.addView(card);
    }
}
