/*
 * Hosts the chat library's conversation list fragment and routes taps on it: a group conversation
 * asks whether to go back to the live room and closes this screen on confirm, while a one-to-one
 * conversation opens SingleChatActivity for that peer.
 */
package com.melmelin.gtl.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.hyphenate.chat.EMConversation;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.unti.DialogUtil;

import easeui.ui.EaseConversationListFragment;

public class ChatListActivity extends BaseActionBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        setTitleName("会话列表", "", false);
        // The fragment goes into the layout's container view; commit runs asynchronously, and the
        // click listener is set right after, before any list item can be tapped.
        EaseConversationListFragment fragment = new EaseConversationListFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.container, fragment);
        ft.commit();
        fragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                if (conversation.isGroup()) {
                    // The positive button finishes this activity, which returns to whatever screen
                    // sits below it in the back stack.
                    DialogUtil.getInstance().showChooseSimpleDialog(ChatListActivity.this, "提示", "是否返回直播间", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });

                } else {
                    // The conversation's user name identifies the peer and is passed as the
                    // "userId" extra.
                    startActivity(new Intent(ChatListActivity.this, SingleChatActivity.class).putExtra("userId", conversation.getUserName()));

                }
            }
        });
    }
}
