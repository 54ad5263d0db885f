/*
 * Shows the chat between the counsellor and one student, sends new messages and keeps the list
 * current by polling. onCreate reads the student and counsellor ids from the launching intent,
 * wires the call, mail, back and send controls, loads the history once and starts a one-second
 * poll. showChatHistory clears the ChatView, rebuilds it from the server list through addMesage,
 * stores the list size in arraylength and then marks the chat read. checkForNewMessages compares a
 * fresh list size with arraylength and reloads only when they differ. Sending, swipe-to-refresh
 * and the refresh menu item each end in a full reload.
 */
package com.lanlezo.counsellor_lanlezo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.intentservice.chatui.ChatView;
import co.intentservice.chatui.models.ChatMessage;

import com.android.volley.VolleyError;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.students.StudentsTabs;
import com.lanlezo.counsellor_lanlezo.utils.CustomVolleyRequest;
import com.lanlezo.counsellor_lanlezo.utils.Utils;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatDetailsActivity extends AppCompatActivity {
    CustomVolleyRequest customVolleyRequest;
    EditText messageArea1;
    String messageText;
    String emailuser = "test@example.com";
    ImageView sendButton;
    ChatView chatView;
    ImageView imageView1, imageView2;
    Handler handler = new Handler();
    SwipeRefreshLayout swipeRefreshLayout;
    Intent intent;
    /**
     * Message count from the last history load; the poll compares against it, so 5 stored and 6
     * fetched triggers a reload, while 5 and 5 does nothing.
     */
    int arraylength;
    /**
     * The ids and contact details come from intent extras in onCreate; alumniid is overwritten
     * with the studentId of each non-student entry, so it holds the last one in the list.
     */
    String studentid, counslorid, studentname, studentphone, studentemail, alumniid;
    /**
     * Chooses the Type sent with each message and which side each bubble is drawn on; with
     * "Alumni" the student's messages show as received and all others as sent.
     */
    String role1 = "Alumni";
    /**
     * Poll interval in milliseconds used by scheduleChatPoll.
     */
    private final int ONE_SECOND = 1000;
    Runnable refresh;
    LinearLayout talktoalumni_chat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_details);
        intent = getIntent();
        // A missing extra gives null, and Java string concatenation then puts the text "null" into
        // every request URL built from it.
        studentid = getIntent().getStringExtra("studentids");
        studentname = getIntent().getStringExtra("studentname");
        studentphone = getIntent().getStringExtra("studentphone");
        studentemail = getIntent().getStringExtra("studentemail");
        counslorid = getIntent().getStringExtra("counslorid");

        TextView namesett = findViewById(R.id.name);
        namesett.setText(studentname);
        ImageView profileiv = findViewById(R.id.profileiv);
        final ImageView calliv = findViewById(R.id.calliv);
        ImageView mailiv = findViewById(R.id.mailiv);
        final LinearLayout lili = findViewById(R.id.lili);
        LinearLayout oncl = findViewById(R.id.oncl);
        calliv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent call = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; nothing is called
                // until the user confirms.
                call.setData(Uri.parse("tel:" + studentphone));
                startActivity(call);
            }
        });
        mailiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a mailto address for the student with an empty subject and lets the user
                // pick the mail app through a chooser.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", studentemail, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                startActivity(Intent.createChooser(intent, null));
            }
        });

        chatView = findViewById(R.id.chat_view);
        imageView1 = findViewById(R.id.ques);
        imageView2 = findViewById(R.id.arrowqe);
        swipeRefreshLayout = findViewById(R.id.chatlistswipe);
        handler.post(refresh);

        messageArea1 = findViewById(R.id.messageArea1);
        sendButton = findViewById(R.id.messageArea);
        talktoalumni_chat = findViewById(R.id.talktoalumni_chat);
        ImageView im = findViewById(R.id.navagitionvie);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to StudentsTabs, tagged with "chatdetails" so that screen knows where it
                // came from, and finishes this one so it is not left on the back stack.
                Intent intent = new Intent(ChatDetailsActivity.this, StudentsTabs.class);
                intent.putExtra("fromActivity", "chatdetails");
                startActivity(intent);
                finish();
            }
        });
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatDetailsActivity.this, StudentsTabs.class);
                intent.putExtra("fromActivity", "chatdetails");
                startActivity(intent);
                finish();
            }
        });
        // The request helper is obtained with the application context and is shared by every
        // network call on this screen.
        customVolleyRequest = CustomVolleyRequest.getInstance(getApplicationContext());
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageText = messageArea1.getText().toString();
                // Only an empty field is rejected; any other text, spaces included, is passed to
                // sendMessage.
                if (messageText.length() > 0) {
                    sendMessage(messageText, emailuser, studentid);
                } else {
                    Utils.custom_Toast(getApplicationContext(), "Message Required");
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner is stopped at once; the reload arrives later through the
                // asynchronous callback.
                chatView.clearMessages();
                swipeRefreshLayout.setRefreshing(false);
                showChatHistory(studentid);
            }
        });
        // The first load fills the view right away; the poll's first check follows one interval
        // later.
        showChatHistory(studentid);
        scheduleChatPoll();
    }



    /**
     * Only the message text is URL-encoded; the student and counsellor ids are appended as they
     * are. Type is "Counsellor" when role1 is "Alumni" and "Student" otherwise.
     */
    private void sendMessage(String message, String toEmail,String studentid) {
        try {
            String url;
            if (role1.equalsIgnoreCase("Alumni")) {
                url = "https://api.counsellor.example/API/CounsellorAPI/SendMsg?Description="+URLEncoder.encode(message, "utf-8")+"&StudentId="+
                        studentid + "&UserId="+counslorid+"&Type=Counsellor";

            } else {
                url = "https://api.counsellor.example/API/CounsellorAPI/SendMsg?Description="+URLEncoder.encode(message, "utf-8")+"&StudentId="+
                        studentid + "&UserId="+counslorid+"&Type=Student";
            }
            Log.e("urlses", url);
            customVolleyRequest.getJsonObject(url, new CustomVolleyRequest.VolleyCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // Only a "success" reply clears the input and reloads; any other value
                        // leaves the typed text in place so it can be sent again, and a missing
                        // "msg" key throws and is caught below.
                        if (response.getString("msg").equalsIgnoreCase("success")) {
                            chatView.clearMessages();
                            Utils.custom_Toast(getApplicationContext(), "Your Message has been sent successfully");
                            messageArea1.setText("");
                            showChatHistory(studentid);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRequestError(VolleyError error) {
                    Log.d("Chat", error.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Performs the same navigation as the toolbar arrow before the default back handling.
        Intent intent = new Intent(ChatDetailsActivity.this, StudentsTabs.class);
        intent.putExtra("fromActivity", "chatdetails");
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    /**
     * Fetches the whole chat list for the student and redraws it from scratch. Callbacks run one
     * at a time, so overlapping loads each clear and rebuild fully rather than appending to one
     * another.
     */
    private void showChatHistory(String studentid) {
        String url = "https://api.counsellor.example/API/CounsellorAPI/StudentCounsellorChatlist?StudentId=" + studentid + "";
        customVolleyRequest.getJsonObjectget(url, new CustomVolleyRequest.VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Cleared again here so the view holds exactly this response, even if new
                    // messages arrived since the caller cleared it.
                    chatView.clearMessages();

                    JSONArray array = response.getJSONArray("studentCounsellorChatList");
                    arraylength = array.length();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);

                        // Entries inserted by "Student" get flag 1; any other insertedBy value
                        // gets flag 2, and its studentId is kept in alumniid.
                        if (jsonObject.getString("insertedBy").equals("Student")) {
                            addMesage("", jsonObject.getString("description"), 1, jsonObject.getInt("studentId"));
                        } else {
                            addMesage("", jsonObject.getString("description"), 2, jsonObject.getInt("studentId"));
                            alumniid = jsonObject.getString("studentId");
                        }
                    }
                    // Reached only when the whole list parsed; a JSON error skips the read
                    // receipt.
                    markChatRead();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRequestError(VolleyError error) {
                Log.d("Chat", error.toString());
            }
        });
    }

    /**
     * Tells the server the counsellor has read the chat; the response body is ignored and failures
     * are only logged.
     */
    private void markChatRead() {
        String url = "https://api.counsellor.example/API/CounsellorAPI/UpdateStudentCounsellorChat?StudentId="+studentid+"" +
                "&UserId="+counslorid+"&Type=Counsellor";
        customVolleyRequest.getJsonObjectget(url, new CustomVolleyRequest.VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onRequestError(VolleyError error) {
                Log.d("Chat", error.toString());
            }
        });
    }

    /**
     * Polled check that compares only the list length with arraylength. Before the first load
     * finishes, arraylength is 0, so any non-empty list triggers a load; a change that keeps the
     * count the same is not picked up.
     */
    private void checkForNewMessages() {
        String url = "https://api.counsellor.example/API/CounsellorAPI/StudentCounsellorChatlist?StudentId=" + studentid + "";
        customVolleyRequest.getJsonObjectget(url, new CustomVolleyRequest.VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {

                    JSONArray array = response.getJSONArray("studentCounsellorChatList");

                if (arraylength != array.length()) {
                    showChatHistory(studentid);
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError(VolleyError error) {
                Log.d("Chat", error.toString());
            }
        });
    }


    @SuppressLint("ResourceAsColor")
    private void addMesage(String from, String message, int flag, int studentid) {
        if (flag == 1) {
            if (role1.equalsIgnoreCase("Alumni")) {
                chatView.addMessage(new ChatMessage(message, System.currentTimeMillis(), ChatMessage.Type.RECEIVED));
            } else {
                chatView.addMessage(new ChatMessage(message, System.currentTimeMillis(), ChatMessage.Type.SENT));
            }
        } else {
            if (role1.equalsIgnoreCase("Alumni")) {
                chatView.addMessage(new ChatMessage(message, System.currentTimeMillis(), ChatMessage.Type.SENT));

            } else {
                chatView.addMessage(new ChatMessage(message, System.currentTimeMillis(), ChatMessage.Type.RECEIVED));
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the refresh item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.showhistory, menu);
        return true;
    }


    /**
     * Starts a loop on the main-thread handler that reposts itself after each check; each call
     * starts another independent loop.
     */
    public void scheduleChatPoll() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Poll the chat list every second; it is reloaded when the message count changes
                checkForNewMessages();
                handler.postDelayed(this, ONE_SECOND);
            }
        }, ONE_SECOND);
    }

    @Override
    protected void onDestroy() {
        // The poll above reposts itself; it ends with the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The refresh item clears the view, reloads the history and shows a short toast; any other
        // item goes to the default handling.
        int id = item.getItemId();

        if (id == R.id.refresh) {
            chatView.clearMessages();
            showChatHistory(studentid);
            Toast.makeText(this, "refresh ", Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
