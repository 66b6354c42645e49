// Small replacement for the EaseUI chat kit (easeui.*), not the real library.
// One row built in code: [voice|keyboard] [text field | hold-to-talk] [face] [+] [send].
// There is no voice recording and no extension panel here: those two buttons are disabled.
package easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Builds the row in code and switches between text and voice mode only by changing which views are
 * visible. Send ignores input that is blank after trimming. Otherwise it clears the field first
 * and then passes the untrimmed text to the listener, so with no listener set the text is simply
 * dropped.
 */
public class EaseChatPrimaryMenu extends LinearLayout {
    /** Receives the text when the send button is pressed. */
    public interface OnSendListener {
        void onSendMessage(String content);
    }

    private final Button buttonSetModeVoice;
    private final Button buttonSetModeKeyboard;
    private final EditText editText;
    private final Button buttonPressToSpeak;
    private final Button faceLayout;
    private final Button buttonMore;
    private final Button buttonSend;
    private OnSendListener onSendListener;

    public EaseChatPrimaryMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);

        buttonSetModeVoice = button(context, "语音");
        buttonSetModeKeyboard = button(context, "键盘");
        buttonSetModeKeyboard.setVisibility(GONE);
        editText = new EditText(context);
        editText.setHint("输入消息");
        buttonPressToSpeak = button(context, "按住说话");
        buttonPressToSpeak.setEnabled(false);
        buttonPressToSpeak.setVisibility(GONE);
        faceLayout = button(context, "表情");
        buttonMore = button(context, "+");
        buttonMore.setEnabled(false);
        buttonSend = button(context, "发送");

        addView(buttonSetModeVoice, wrap());
        addView(buttonSetModeKeyboard, wrap());
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttonPressToSpeak, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(faceLayout, wrap());
        addView(buttonMore, wrap());
        addView(buttonSend, wrap());

        buttonSetModeVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputVoice();
            }
        });
        buttonSetModeKeyboard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputKeyboard();
            }
        });
        faceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No emoji panel: puts one smiley at the cursor.
                editText.getText().insert(Math.max(0, editText.getSelectionStart()), "\uD83D\uDE0A");
            }
        });
        buttonSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content.trim())) {
                    return;
                }
                editText.setText("");
                if (onSendListener != null) {
                    onSendListener.onSendMessage(content);
                }
            }
        });
    }

    public void setOnSendListener(OnSendListener listener) {
        onSendListener = listener;
    }

    /** Switches to voice mode: the text field and send button give way to "hold to talk". */
    public void inputVoice() {
        buttonSetModeVoice.setVisibility(GONE);
        editText.setVisibility(GONE);
        buttonSend.setVisibility(GONE);
        buttonSetModeKeyboard.setVisibility(VISIBLE);
        buttonPressToSpeak.setVisibility(VISIBLE);
    }

    private void inputKeyboard() {
        buttonSetModeKeyboard.setVisibility(GONE);
        buttonPressToSpeak.setVisibility(GONE);
        buttonSetModeVoice.setVisibility(VISIBLE);
        editText.setVisibility(VISIBLE);
        buttonSend.setVisibility(VISIBLE);
    }

    public View getButtonSetModeVoice() {
        return buttonSetModeVoice;
    }

    public View getButtonSetModeKeyboard() {
        return buttonSetModeKeyboard;
    }

    public View getFaceLayout() {
        return faceLayout;
    }

    public View getButtonMore() {
        return buttonMore;
    }

    private static Button button(Context context, String text) {
        Button b = new Button(context);
        b.setText(text);
        return b;
    }

    private static LayoutParams wrap() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
