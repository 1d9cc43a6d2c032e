/*
 * Adds the conversation list fragment to contentContainer when the activity is first created, then
 * builds the header; HeaderActivity supplies the Up button and the font wrapping.
 */
package com.valleza.wanlanid.activity;

import android.os.Bundle;

import com.valleza.wanlanid.R;
import com.valleza.wanlanid.fragment.ChatMessageListFragment;

/**
 * Hosts ChatMessageListFragment, the member's conversations, under a header. Up closes the screen.
 */
public class ChatMessageListActivity extends HeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_include_main);
        initCalligraphy();
        // On recreation the fragment manager restores the earlier fragment, and adding again would
        // stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ChatMessageListFragment.newInstance())
                    .commit();
        }

        initHeader(getString(R.string.screen_chat_message_list_header));
    }
}
