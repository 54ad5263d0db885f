// Stand-in for the chat-ui library's ChatView (not served by the registries here): a scrolling
// list of message bubbles, sent ones on the right, received ones on the left.
package co.intentservice.chatui;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.intentservice.chatui.models.ChatMessage;

/**
 * Unlike the chat-ui library's ChatView, this stub holds only the message list, with no text box
 * or send button, so the view itself never sends a message.
 */
public class ChatView extends ScrollView {
    private final LinearLayout list;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addMessage(ChatMessage message) {
        TextView bubble = new TextView(getContext());
        boolean sent = message.getType() == ChatMessage.Type.SENT;
        bubble.setText(message.getMessage() + "\n"
                + DateFormat.format("dd MMM, hh:mm a", message.getTimestamp()));
        bubble.setPadding(24, 12, 24, 12);
        bubble.setTextColor(0xFF212121);
        bubble.setBackgroundColor(sent ? 0xFFC8E6C9 : 0xFFE3F2FD);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = sent ? Gravity.END : Gravity.START;
        params.setMargins(16, 8, 16, 8);
        list.addView(bubble, params);
        post(() -> fullScroll(FOCUS_DOWN));
    }

    public void clearMessages() {
        list.removeAllViews();
    }
}
