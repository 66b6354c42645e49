/*
 * Hosts a one-to-one chat. It reads the partner's "userId" from the intent extras and uses the
 * "nickname" extra as the screen title. It then adds a SingleChatFragment to R.id.container with
 * those arguments and the fragment's own title bar hidden.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.ui.fragment.SingleChatFragment;

public class SingleChatActivity extends BaseActionBarActivity {
    String toChatUsername = "";
    String mHostNickName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_chat);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                toChatUsername = getIntent().getExtras().getString("userId");
            }
            mHostNickName = getIntent().getStringExtra("nickname");
        }
        // mHostNickName is null if the intent has no "nickname" extra.
        setTitleName(mHostNickName, "", false);
        addChatFragment();
    }

    private void addChatFragment() {
        SingleChatFragment chatFragment = new SingleChatFragment();
        Bundle args = new Bundle();
        // 1 = single chat
        args.putInt("chatType", 1);
        args.putString("userId", toChatUsername);
        // The fragment's title bar is hidden, so only the activity's title shows the nickname.
        chatFragment.hideTitleBar();
        chatFragment.setArguments(args);
        // The fragment is added each time onCreate runs, with the arguments set just above.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }
}
