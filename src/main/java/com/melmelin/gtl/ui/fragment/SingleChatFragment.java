package com.melmelin.gtl.ui.fragment;

/**
 * One-to-one chat with the user in the "userId" argument ("chatType" 1). SingleChatActivity hosts
 * it and hides its title bar, showing the peer's nickname in its own.
 */
public class SingleChatFragment extends CustomEaseChatFragment {
}
