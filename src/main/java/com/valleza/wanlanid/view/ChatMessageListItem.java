/*
 * Builds a horizontal, vertically centred row in code, inflates list_item_chat_message into it and
 * keeps three child views; each setter replaces what was shown, so a reused row can show the next
 * conversation.
 */
package com.valleza.wanlanid.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.wanlanid.R;

/**
 * One conversation: the partner's picture and name and the last message.
 */
public class ChatMessageListItem extends LinearLayout {

    private ImageView userImageView;
    private TextView userNameTextView;
    private TextView chatDetailTextView;

    public ChatMessageListItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels, e.g. 24 px on each side at density 2.0.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // Inflating with this row as root adds the views as its children, so the lookups below
        // must come after it.
        inflate(context, R.layout.list_item_chat_message, this);

        userImageView = findViewById(R.id.chat_item_user_image);
        userNameTextView = findViewById(R.id.chat_item_user_name);
        chatDetailTextView = findViewById(R.id.chat_item_detail);
    }

    public void setUserImage(String url) {
        RowTexts.loadImage(userImageView, url);
    }

    public void setUserName(String name) {
        userNameTextView.setText(name);
    }

    public void setChatDetail(String lastMessage) {
        chatDetailTextView.setText(lastMessage);
    }
}
