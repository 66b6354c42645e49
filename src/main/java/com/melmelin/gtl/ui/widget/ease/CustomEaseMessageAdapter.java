/*
 * Backs a chat ListView with one conversation's messages and picks a row class for each message
 * from its type and direction. Callers never set data directly. refresh, refreshSelectLast and
 * refreshSeekTo post codes to the handler, which copies the conversation's messages into the
 * messages array, marks them read, notifies the list and may then move the selection.
 * getItemViewType and getViewTypeCount keep the built-in types 0 to 13 and place provider-defined
 * types above them, so a recycled view always belongs to the class that createChatRow builds.
 * Display settings such as nick, avatar and bubble backgrounds are stored here and exposed through
 * getters.
 */
package com.melmelin.gtl.ui.widget.ease;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import easeui.utils.EaseCommonUtils;

public class CustomEaseMessageAdapter extends BaseAdapter {

	private static final String TAG = "msg";

	// message type
	private static final int MESSAGE_TYPE_RECV_TXT = 0;
	private static final int MESSAGE_TYPE_SENT_TXT = 1;
	private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
	private static final int MESSAGE_TYPE_SENT_LOCATION = 3;
	private static final int MESSAGE_TYPE_RECV_LOCATION = 4;
	private static final int MESSAGE_TYPE_RECV_IMAGE = 5;
	private static final int MESSAGE_TYPE_SENT_VOICE = 6;
	private static final int MESSAGE_TYPE_RECV_VOICE = 7;
	private static final int MESSAGE_TYPE_SENT_VIDEO = 8;
	private static final int MESSAGE_TYPE_RECV_VIDEO = 9;
	private static final int MESSAGE_TYPE_SENT_FILE = 10;
	private static final int MESSAGE_TYPE_RECV_FILE = 11;
	private static final int MESSAGE_TYPE_SENT_EXPRESSION = 12;
	private static final int MESSAGE_TYPE_RECV_EXPRESSION = 13;

	public int itemTypeCount;

	// item message click event listener
	private CustomEaseChatMessageList.MessageListItemClickListener itemClickListener;

	private CustomEaseCustomChatRowProvider customRowProvider;

	private boolean showUserNick;
	private boolean showAvatar;
	private Drawable myBubbleBg;
	private Drawable otherBuddleBg;

	private Context context;
	private ListView listView;
	private EMConversation conversation;

	/**
	 * Copy of the conversation taken by the handler's reload. It is null until the first refresh
	 * runs, and getItem and getCount treat that as an empty list.
	 */
	EMMessage[] messages = null;
	private String toChatUsername;

	public CustomEaseMessageAdapter(Context context, String username, int chatType, ListView listView) {
		this.context = context;
		this.listView = listView;
		toChatUsername = username;
		// The true flag asks the SDK to create the conversation when none exists yet, so the
		// handler always has a conversation to read.
		this.conversation = EMClient.getInstance().chatManager().getConversation(username, EaseCommonUtils.getConversationType(chatType), true);
	}

	/**
	 * 刷新页面
	 */
	public void refresh() {
		// Coalesces bursts of calls: while a reload is already queued, a second one would only
		// take the same copy again.
		if (handler.hasMessages(0))
			return;
		Message msg = handler.obtainMessage(0);
		handler.sendMessage(msg);
	}

	/**
	 * 刷新页面, 选择最后一个
	 */
	public void refreshSelectLast() {
		// Cancels pending reload and scroll-to-end requests so repeated calls within 100 ms
		// collapse into one pair. Code 0 is queued before code 1 with the same delay, so the array
		// is rebuilt before the last index is selected.
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(0, 100);
		handler.sendEmptyMessageDelayed(1, 100);
	}

	/**
	 * 刷新页面, 选择Position
	 */
	public void refreshSeekTo(int position) {
		// Both messages are sent at once and in order, so the reload runs first and the selection
		// at arg1 applies to the new copy.
		handler.sendMessage(handler.obtainMessage(0));
		Message msg = handler.obtainMessage(2);
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	@Override
	public EMMessage getItem(int position) {

		// A position past the end, or any position before the first refresh, yields null instead
		// of throwing.
		if (messages != null && position < messages.length) {
			return messages[position];
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.length;
	}

	@Override
	public int getViewTypeCount() {
		// Provider types are added on top of the 14 built-in types; a provider reporting 2 types
		// gives 16.
		if (customRowProvider != null && customRowProvider.getCustomChatRowTypeCount() > 0)
			return customRowProvider.getCustomChatRowTypeCount() + 14;
		return 14;
	}

	@Override
	public int getItemViewType(int position) {
		EMMessage message = getItem(position);
		if (message == null) {
			return -1;
		}

		// A provider type of 1 or more is shifted by 13, so provider types 1 and 2 become view
		// types 14 and 15, just above MESSAGE_TYPE_RECV_EXPRESSION. A result of 0 or less falls
		// through to the built-in mapping.
		if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
			return customRowProvider.getCustomChatRowType(message) + 13;
		}

		if (message.getType() == EMMessage.Type.TXT) {

			// 表情映射处理
			if (message.getBooleanAttribute("em_is_big_expression", false)) {
				return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_EXPRESSION : MESSAGE_TYPE_SENT_EXPRESSION;
			} else {
				return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
			}

		}

		if (message.getType() == EMMessage.Type.IMAGE) {

			return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;

		}
		if (message.getType() == EMMessage.Type.LOCATION) {

			return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;

		}
		if (message.getType() == EMMessage.Type.VOICE) {

			return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;

		}
		if (message.getType() == EMMessage.Type.VIDEO) {
			return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO : MESSAGE_TYPE_SENT_VIDEO;
		}
		if (message.getType() == EMMessage.Type.FILE) {
			return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_FILE : MESSAGE_TYPE_SENT_FILE;
		}
		return -1;// invalid
	}

	protected CustomEaseChatRow createChatRow(Context context, EMMessage message, int position) {
		CustomEaseChatRow chatRow = null;
		// The provider is asked first and wins whenever it returns a row. Otherwise the row class
		// follows the message type, and a type not listed leaves the result null.
		if (customRowProvider != null && customRowProvider.getCustomChatRow(message, position, this) != null) {
			chatRow = customRowProvider.getCustomChatRow(message, position, this);
		} else {

			switch (message.getType()) {
			// 根据消息type显示item
				case TXT: // 文本
					// 表情映射处理
					if (message.getBooleanAttribute("em_is_big_expression", false)) {
						chatRow = new CustomEaseChatRowBigExpression(context, message, position, this);
					} else {
						chatRow = new CustomEaseChatRowText(context, message, position, this);
					}
					break;
				case IMAGE: // 图片
					chatRow = new CustomEaseChatRowImage(context, message, position, this);
					break;
				case LOCATION: // 位置
					chatRow = new CustomEaseChatRowLocation(context, message, position, this);
					break;
				case VOICE: // 语音
					chatRow = new CustomEaseChatRowVoice(context, message, position, this);
					break;
				case VIDEO: // 视频
					chatRow = new CustomEaseChatRowVideo(context, message, position, this);
					break;
				case FILE: // 一般文件
					chatRow = new CustomEaseChatRowFile(context, message, position, this);
					break;
				default:
					break;

			}
		}
		return chatRow;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		EMMessage message = getItem(position);
		// A row is built only when there is no view to reuse. The list hands back only views of
		// the same view type, so casting a recycled view to CustomEaseChatRow and rebinding it
		// through setUpView keeps the row class matched to the message.
		if (convertView == null) {
			convertView = createChatRow(context, message, position);
		}
		((CustomEaseChatRow) convertView).setUpView(message, position, itemClickListener);
		return convertView;
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	/**
	 * Runs on the looper of the thread that built the adapter. Code 0 reloads, code 1 selects the
	 * last row and code 2 selects the row given in arg1.
	 */
	Handler handler = new Handler() {
		private void refreshList() {
			// A fresh array each time keeps the list reading one fixed copy until the next reload.
			// Every reload also marks the whole conversation as read.
			messages = (EMMessage[]) conversation.getAllMessages().toArray(new EMMessage[0]);
			conversation.markAllMessagesAsRead();
			notifyDataSetChanged();
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				case 0:
					refreshList();
					break;
				case 1:
					// With an empty conversation the selection is left alone, since there is no
					// last index.
					if (messages.length > 0) {
						listView.setSelection(messages.length - 1);
					}
					break;
				case 2:
					int position = message.arg1;
					listView.setSelection(position);
			}
		}
	};

	/**
	 * 设置是否显示用户昵称
	 */
	public void setShowUserNick(boolean showUserNick) {
		this.showUserNick = showUserNick;
	}

	/**
	 * 设置是否显示头像
	 */
	public void setShowAvatar(boolean showAvatar) {
		this.showAvatar = showAvatar;
	}

	/**
	 * 设置自己的气泡背景
	 */
	public void setMyBubbleBg(Drawable myBubbleBg) {
		this.myBubbleBg = myBubbleBg;
	}

	/**
	 * 设置对方的气泡背景
	 */
	public void setOtherBuddleBg(Drawable otherBuddleBg) {
		this.otherBuddleBg = otherBuddleBg;
	}

	/**
	 * 设置消息单击监听
	 */
	public void setItemClickListener(CustomEaseChatMessageList.MessageListItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * 设置自定义气泡item provider, 自定义气泡item可通过此方法设置
	 */
	public void setCustomChatRowProvider(CustomEaseCustomChatRowProvider rowProvider) {
		customRowProvider = rowProvider;
	}

	/**
	 * 是否显示用户昵称
	 */
	public boolean isShowUserNick() {
		return showUserNick;
	}

	/**
	 * 是否显示头像
	 */
	public boolean isShowAvatar() {
		return showAvatar;
	}

	public Drawable getMyBubbleBg() {
		return myBubbleBg;
	}

	public Drawable getOtherBuddleBg() {
		return otherBuddleBg;
	}
}
