/*
 * Checks that the chat list shows one row per conversation partner rather than one per message,
 * with the newest message as that row's detail, and that tapping the row starts the chat screen
 * for that partner. Two members sign in and exchange messages through the HTTP service directly.
 * The second signIn leaves EMP001 as the current member, so the list shown is EMP001's and its
 * only row is the other member.
 */
package com.valleza.wanlanid.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;
import com.valleza.wanlanid.manager.HttpManager;
import com.valleza.wanlanid.manager.http.SendMessagePrivateChatWanlanidApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageListActivityPublicTest extends AppTestBase {
    @Test
    public void oneRowPerContactOpensTheirChat() throws Exception {
        String u2 = signIn("EMP002", "pass5678");
        String u1 = signIn("EMP001", "pass1234");
        SendMessagePrivateChatWanlanidApiService send = HttpManager.getInstance().getSendMessagePrivateChatWanlanidApiService();
        // One message goes each way, so a list built per message would show two rows, and the
        // row's detail must be the later reply sent by u1.
        send.chat(u2, u1, "เจอกันที่สยาม").execute();
        send.chat(u1, u2, "ได้เลยครับ").execute();

        ChatMessageListActivity list = Robolectric.buildActivity(ChatMessageListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        // A one-element array lets the lambda below store the row it found, because locals
        // captured by a lambda must be effectively final.
        View[] row = new View[1];
        idleUntil(() -> {
            // populateItems makes the ListView create its child views so getChildAt(0) is
            // non-null, and it is repeated on every poll because the data may arrive after the
            // first one.
            shadowOf(rows).populateItems();
            row[0] = rows.getChildAt(0);
            return rows.getCount() == 1 && row[0] != null
                    && "ได้เลยครับ".equals(((TextView) row[0].findViewById(R.id.chat_item_detail)).getText().toString());
        });
        assertEquals("สมหญิง รักงาน", ((TextView) row[0].findViewById(R.id.chat_item_user_name)).getText().toString());

        // The click is expected to pass the partner's id as contactEmail and the partner's display
        // name as contactName.
        rows.performItemClick(row[0], 0, 0);
        Intent chat = nextStarted();
        assertEquals(ChatBoxActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(u2, chat.getStringExtra("contactEmail"));
        assertEquals("สมหญิง รักงาน", chat.getStringExtra("contactName"));
    }
}
