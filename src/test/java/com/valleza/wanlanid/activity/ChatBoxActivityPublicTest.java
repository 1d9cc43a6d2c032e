/*
 * Tests the private chat screen against the running backend, using two members. An empty send must
 * show a dialog and store nothing. A sent message must appear as a card and reach the contact's
 * conversation list and unread dot, and reading it must clear the dot. The screen must pick up new
 * messages after 30 seconds in front. A reply that arrives after the screen is destroyed must not
 * make a callback throw.
 */
package com.valleza.wanlanid.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.http.SendMessagePrivateChatWanlanidApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatBoxActivityPublicTest extends AppTestBase {

    /** As ChatMessageListFragment opens it. */
    private ActivityController<ChatBoxActivity> openChat(String contactId) {
        // The contactEmail extra carries the contact's user id here, as the tests pass it.
        Intent intent = new Intent(app, ChatBoxActivity.class)
                .putExtra("contactEmail", contactId).putExtra("contactName", "สมหญิง รักงาน");
        return Robolectric.buildActivity(ChatBoxActivity.class, intent).setup();
    }

    /**
     * index is the card's child position in the message layout, in the order the cards were added.
     */
    private static String cardText(LinearLayout cards, int index, int id) {
        return ((TextView) cards.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void emptyMessageWarnsAndSentMessageReachesContact() throws Exception {
        String u2 = signIn("EMP002", "pass5678");
        // Signing in as EMP002 first only yields its id. EMP001 signs in last, so its session is
        // the one stored.
        String u1 = signIn("EMP001", "pass1234");
        ChatBoxActivity chat = openChat(u2).get();
        assertEquals("สมหญิง รักงาน", text(chat, R.id.user_name_textview));
        EditText field = chat.findViewById(R.id.chatbox_et);
        LinearLayout cards = chat.findViewById(R.id.message_list_linearLayout);

        chat.findViewById(R.id.chatbox_send_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("กรุณาใส่ข้อความที่ต้องการส่ง", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // The empty send must leave no stored message for this member.
        assertTrue(HttpManager.getInstance().getChatMessageListApiService().getMessage(u1).execute().body().getData().isEmpty());

        field.setText("ออกกี่โมงครับ");
        chat.findViewById(R.id.chatbox_send_btn).performClick();
        idleUntil(() -> cards.getChildCount() == 1);
        // A successful send clears the input field.
        assertEquals("", field.getText().toString());
        assertEquals("สมชาย ใจดี", cardText(cards, 0, R.id.message_username_tv));
        assertEquals("ออกกี่โมงครับ", cardText(cards, 0, R.id.message_text_tv));
        // Pattern two digits, two digits, four digits, then hours and minutes, e.g. 05/01/2027
        // 07:30.
        assertTrue(cardText(cards, 0, R.id.message_date_tv).matches("\\d{2}/\\d{2}/\\d{4} \\d{2}:\\d{2}"));

        // The contact sees the conversation and the unread-chat dot.
        signIn("EMP002", "pass5678");
        ListView rows = Robolectric.buildActivity(ChatMessageListActivity.class).setup().get().findViewById(R.id.listView);
        idleUntil(() -> {
            // Makes Robolectric lay out the list's rows, so getChildAt can return the first row.
            shadowOf(rows).populateItems();
            View row = rows.getChildAt(0);
            return rows.getCount() == 1 && row != null
                    && "ออกกี่โมงครับ".equals(((TextView) row.findViewById(R.id.chat_item_detail)).getText().toString())
                    && "สมชาย ใจดี".equals(((TextView) row.findViewById(R.id.chat_item_user_name)).getText().toString());
        });
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View dot = main.get().findViewById(R.id.notification_chat_iv);
        idleUntil(() -> dot.getVisibility() == View.VISIBLE);

        // Reading the conversation clears the dot.
        LinearLayout theirCards = openChat(u1).get().findViewById(R.id.message_list_linearLayout);
        idleUntil(() -> theirCards.getChildCount() == 1);
        // Pausing and resuming the main screen makes it check the unread state again.
        main.pause().resume();
        idleUntil(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void reloadsAfter30SecondsWhileInFront() throws Exception {
        String u2 = signIn("EMP002", "pass5678");
        String u1 = signIn("EMP001", "pass1234");
        SendMessagePrivateChatWanlanidApiService send = HttpManager.getInstance().getSendMessagePrivateChatWanlanidApiService();
        // Sent directly through the app's API service, bypassing the screen, so the chat starts
        // with one message on the server.
        send.chat(u2, u1, "ถึงแล้วค่ะ").execute();
        LinearLayout cards = openChat(u2).get().findViewById(R.id.message_list_linearLayout);
        idleUntil(() -> cards.getChildCount() == 1);

        send.chat(u2, u1, "รออยู่หน้าตึกนะคะ").execute();
        // This is a real 30-second wait, so this test alone runs for over half a minute.
        Thread.sleep(30_000);
        idleUntil(() -> cards.getChildCount() == 2);
        assertEquals("รออยู่หน้าตึกนะคะ", cardText(cards, 1, R.id.message_text_tv));
    }

    @Test
    public void aListArrivingAfterTheChatIsClosedIsDropped() throws Exception {
        String u2 = signIn("EMP002", "pass5678");
        String u1 = signIn("EMP001", "pass1234");
        HttpManager.getInstance().getSendMessagePrivateChatWanlanidApiService().chat(u2, u1, "ถึงแล้วค่ะ").execute();
        // The chat is opened and destroyed while the backend holds its reply. The reply then
        // arrives on the main looper, and the test passes only if no callback throws.
        holdReplies(() -> openChat(u2).pause().stop().destroy());
    }
}
