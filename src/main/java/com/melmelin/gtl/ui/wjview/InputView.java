/*
 * Asks for a line of comment text in a modal dialog and, on confirm, hands that text to an
 * Inputend callback.
 */
package com.melmelin.gtl.ui.wjview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class InputView {
	private Context mContext;
	private Inputend inputEndListener;

	/**
	 * Hidden so that every instance gets a context and a listener.
	 */
	private InputView() {
	}
	/**
	 * 创建输入对话框
	 */
	public InputView(Context context, Inputend ed) {
		this.mContext = context;
		this.inputEndListener = ed;
	}

	/**
	 * 弹出对话框让用户输入
	 * 
	 */
	@SuppressWarnings("deprecation")
	public void show() {
		final EditText inputServer = new EditText(mContext);
		inputServer.setHint("请输入评论");
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("请输入").setIcon(null).setView(inputServer)
				.setNegativeButton("取消", null);
		// Confirm passes the text, which may be empty, to the listener when one was given. Cancel
		// has no handler and only closes the dialog.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(inputEndListener!=null){
					inputEndListener.send(inputServer.getText().toString());
				}
			}
		});

		// Back presses and taps outside do not dismiss it, so only the two buttons close it.
		builder.setCancelable(false);
		builder.show();
	}

	public static interface Inputend {
		public void send(String content);
	}
}
