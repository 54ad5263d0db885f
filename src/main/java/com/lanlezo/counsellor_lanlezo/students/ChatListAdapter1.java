/*
 * Shows a RecyclerView list of students with their name, last message, a formatted date and an
 * unread-count badge, and lets a text query narrow the list. The constructor's list is kept as the
 * unfiltered source, while mFilteredList holds the rows on screen. The filter's results replace
 * mFilteredList, and every bind, count and click reads from it. Tapping a row or a name opens a
 * dialog whose buttons start the profile, applications, documents, follow-up and chat screens, or
 * open the phone dialer. One dialog entry calls getsms, which fetches a text template over HTTP
 * with Volley and, on a success reply, hands it to sendSMS for a second GET request to an SMS
 * gateway.
 */
package com.lanlezo.counsellor_lanlezo.students;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlezo.counsellor_lanlezo.NewMyApplications;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.ChatDetailsActivity;
import com.lanlezo.counsellor_lanlezo.activity.MyApplicationWebActivity;
import com.lanlezo.counsellor_lanlezo.activity.MyApplicationWebActivity1;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.activity.UploadedDocActivity;
import com.lanlezo.counsellor_lanlezo.model.ChatListModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Filterable so a search box can call getFilter().filter(query). Android's Filter runs
 * performFiltering on a worker thread and publishResults on the main thread.
 */
public class ChatListAdapter1 extends RecyclerView.Adapter<ChatListAdapter1.MyViewHolder> implements Filterable {
    /**
     * Rows currently displayed. It starts as the same list object as studentsList. After filtering
     * it is either that object again (empty query) or a new list of matches.
     */
    private ArrayList<ChatListModel> mFilteredList;
    /**
     * Unfiltered source list, read only by the filter. Edits to it reach the screen when the
     * filter runs again, or while it is still the same object as mFilteredList.
     */
    private ArrayList<ChatListModel> studentsList;
    /**
     * Used to build dialogs, start activities, create Volley queues and show toasts. The chat
     * button casts it to Activity, so it must be an Activity when that path runs.
     */
    Context context;
    /**
     * Template text from the last successful getsms reply, set just before it is passed to
     * sendSMS.
     */
    String smsText;
    /**
     * Scratch value shared across binds: the date part before the T of the chosen timestamp. It is
     * overwritten on every onBindViewHolder call.
     */
    String datePart;

    /**
     * Holds the caller's list by reference, so later edits to it are seen by the adapter, but a
     * notify method must be called for them to appear.
     */
    public ChatListAdapter1(Context context, ArrayList<ChatListModel> studentsList) {
        this.context = context;
        this.studentsList = studentsList;
        this.mFilteredList = studentsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatadapter1, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.profile.setBackgroundResource(R.drawable.logocap_circle);
        // The follow-up date is set first. It is replaced below when the chosen timestamp parses
        // and stays if parsing fails.
        holder.time.setText(mFilteredList.get(position).getFollowupDate());
        holder.name.setText(mFilteredList.get(position).getFullName());
        // When the last-message timestamp equals this fixed value, the row falls back to the
        // inserted date. getLastMessageDate must be non-null or equals throws.
        if (mFilteredList.get(position).getLastMessageDate().equals("0001-01-01T00:00:00")) {
            // Splitting on T keeps only the date, so a value shaped yyyy-MM-ddTHH:mm:ss yields
            // yyyy-MM-dd. A value without T is kept whole.
            datePart = mFilteredList.get(position).getInsertedDate().split("T")[0];

        }else {
            datePart = mFilteredList.get(position).getLastMessageDate().split("T")[0];
        }
        // Input expects yyyy-MM-dd. Output gives a two-digit day, a month abbreviation in the
        // default locale and a four-digit year, joined by hyphens.
        SimpleDateFormat formatInput = new SimpleDateFormat("yyyy-MM-dd");
        //Converstion you want
        SimpleDateFormat formatOutput = new SimpleDateFormat("dd-MMM-yyyy");
        try {
            // DateFormat.parse reads from the start of the text and may ignore trailing
            // characters, so only a bad leading date raises ParseException.
            Date date = formatInput.parse(datePart);
            holder.time.setText(formatOutput.format(date));
            // The badge shows for any non-zero count, negatives included, and hides at zero. Both
            // checks sit inside the try, so when parsing fails the badge keeps the visibility left
            // from the holder's previous row.
            if (mFilteredList.get(position).getCounsellorUnReadCount() != 0) {
                holder.msgunredcount.setVisibility(View.VISIBLE);

            }

            if (mFilteredList.get(position).getCounsellorUnReadCount() == 0) {
                holder.msgunredcount.setVisibility(View.GONE);

            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // The count text is set even when the badge is hidden, so it is already current whenever
        // the badge becomes visible.
        holder.msgunredcount.setText(String.valueOf(mFilteredList.get(position).getCounsellorUnReadCount()));
        holder.lastmsg.setText(mFilteredList.get(position).getLastMessage());
        // position is captured at bind time. Every handler below looks it up in mFilteredList at
        // click time, so it reads whichever row sits at that index then.
        holder.mainlinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("strrrr", "" + mFilteredList.get(position).getStudentId());

                // Each tap inflates a fresh dialog layout, so no button state carries over between
                // taps.
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                final View mView = LayoutInflater.from(context).inflate(R.layout.popup_student_item, null, false);
                Button btnProfile = mView.findViewById(R.id.btnProfile);
                Button btnCall = mView.findViewById(R.id.btnCall);
                Button btnApplications = mView.findViewById(R.id.btnApplications);
                Button btnDocuments = mView.findViewById(R.id.btnDocuments);
                Button btnChat = mView.findViewById(R.id.btnChat);
                Button followupcommnet = mView.findViewById(R.id.followupcommnet);
                TextView textviewses = mView.findViewById(R.id.textviewses);

                ImageView btnClose = mView.findViewById(R.id.btnClose);
                // A flag of No (any case) gets a half-transparent chat button and keeps the SMS
                // entry visible. Any other value hides the SMS entry. The flag must be non-null.
                if (mFilteredList.get(position).getiSAppDownLoad().equalsIgnoreCase("No")) {
                    btnChat.getBackground().setAlpha(128);
                } else {
                    textviewses.setVisibility(View.GONE);
                }
                // Not cancelable, so back presses and outside taps do not close it; only the
                // buttons that call dismiss do.
                mBuilder.setCancelable(false);
                mBuilder.setView(mView);
                // show() creates, displays and returns the dialog, so the handlers below can
                // dismiss it.
                final AlertDialog popup = mBuilder.show();

                btnProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();

                        // The numeric id is sent as a String extra under studentid, alongside
                        // name, email and mobile.
                        String studentId = Integer.toString(mFilteredList.get(position).getStudentId());
                        Intent i = new Intent(context, MyApplicationWebActivity.class);
                        i.putExtra("fullName", mFilteredList.get(position).getFullName());
                        i.putExtra("email", mFilteredList.get(position).getEmail());
                        i.putExtra("mobileNo", mFilteredList.get(position).getMobileNo());
                        i.putExtra("studentid", studentId);
                        context.startActivity(i);
                    }
                });

                btnCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        // ACTION_DIAL opens the dialer with the number filled in. It does not
                        // place the call and needs no call permission.
                        Intent i = new Intent(Intent.ACTION_DIAL);
                        i.setData(Uri.parse("tel:" + mFilteredList.get(position).getMobileNo()));
                        context.startActivity(i);
                    }
                });
                // Reachable only when the flag is No, since the entry is hidden otherwise. The
                // dialog stays open while the SMS requests run.
                textviewses.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getsms(mFilteredList.get(position).getMobileNo());
                    }
                });
                // Starts the activity first and dismisses afterwards; the profile and follow-up
                // buttons dismiss first. Either order leaves the dialog closed.
                btnApplications.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String studentId = Integer.toString(mFilteredList.get(position).getStudentId());
                        Intent i = new Intent(context, NewMyApplications.class);
                        i.putExtra("studentid", studentId);
                        i.putExtra("email", mFilteredList.get(position).getEmail());
                        i.putExtra("fullName", mFilteredList.get(position).getFullName());
                        i.putExtra("mobileNo", mFilteredList.get(position).getMobileNo());
                        context.startActivity(i);
                        popup.dismiss();
                    }
                });

                // The documents screen gets name, email and mobile but no student id.
                btnDocuments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(context, UploadedDocActivity.class);
                        i.putExtra("fullName", mFilteredList.get(position).getFullName());
                        i.putExtra("email", mFilteredList.get(position).getEmail());
                        i.putExtra("mobileNo", mFilteredList.get(position).getMobileNo());
                        context.startActivity(i);
                        popup.dismiss();
                    }
                });

                btnChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is checked again because the button is only dimmed, not
                        // disabled. For No students a tap does nothing and the dialog stays open.
                        if (!mFilteredList.get(position).getiSAppDownLoad().equalsIgnoreCase("No")) {
                            popup.dismiss();

                            String studentId = Integer.toString(mFilteredList.get(position).getStudentId());
                            Intent i = new Intent(context, ChatDetailsActivity.class);
                            i.putExtra("studentids", studentId);
                            // The counsellor id comes from a static field on NewHomeActivity,
                            // which must be set before this runs.
                            i.putExtra("counslorid", NewHomeActivity.userid);
                            i.putExtra("studentname", mFilteredList.get(position).getFullName());
                            i.putExtra("studentemail", mFilteredList.get(position).getEmail());
                            i.putExtra("studentphone", mFilteredList.get(position).getMobileNo());
                            // After starting the chat screen the hosting activity is finished, so
                            // returning from chat does not land on this list.
                            context.startActivity(i);
                            ((Activity) context).finish();
                        }
                    }
                });

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                });
                // Follow-up entry: the same extras as the profile button but a different target
                // activity.
                followupcommnet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();

                        String studentId = Integer.toString(mFilteredList.get(position).getStudentId());
                        Intent i = new Intent(context, MyApplicationWebActivity1.class);
                        i.putExtra("fullName", mFilteredList.get(position).getFullName());
                        i.putExtra("email", mFilteredList.get(position).getEmail());
                        i.putExtra("mobileNo", mFilteredList.get(position).getMobileNo());
                        i.putExtra("studentid", studentId);
                        context.startActivity(i);
                    }
                });
                popup.show();
            }
        });

        // Tapping the name opens the same dialog as tapping the row, with identical handlers. A
        // change to one block must be copied to the other.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("strrrr", "" + mFilteredList.get(position).getStudentId());

                AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                final View mView = LayoutInflater.from(context).inflate(R.layout.popup_student_item, null, false);
                Button btnProfile = mView.findViewById(R.id.btnProfile);
                Button btnCall = mView.findViewById(R.id.btnCall);
                Button btnApplications = mView.findViewById(R.id.btnApplications);
                Button btnDocuments = mView.findViewById(R.id.btnDocuments);
                Button btnChat = mView.findViewById(R.id.btnChat);
                Button followupcommnet = mView.findViewById(R.id.followupcommnet);
                TextView textviewses = mView.findViewById(R.id.textviewses);

                ImageView btnClose = mView.findViewById(R.id.btnClose);
                if (mFilteredList.get(position).getiSAppDownLoad().equalsIgnoreCase("No")) {
                    btnChat.getBackground().setAlpha(128);
                } else {
                    textviewses.setVisibility(View.GONE);
                }
                mBuilder.setCancelable(false);
                mBuilder.setView(mView);
                final AlertDialog popup = mBuilder.show();

                btnProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();

                        String studentId = Integer.toString(mFilteredList.get(position).getStudentId());
                        Intent i = new Intent(context, MyApplicationWebActivity.class);
                        i.putExtra("fullName", mFilteredList.get(position).getFullName());
                        i.putExtra("email", mFilteredList.get(position).getEmail());
                        i.putExtra("mobileNo", mFilteredList.get(position).getMobileNo());
                        i.putExtra("studentid", studentId);
                        context.startActivity(i);
                    }
                });

                btnCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        Intent i = new Intent(Intent.ACTION_DIAL);
                        i.setData(Uri.parse("tel:" + mFilteredList.get(position).getMobileNo()));
                        context.startActivity(i);
                    }
                });
                textviewses.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getsms(mFilteredList.get(position).getMobileNo());
                    }
                });
                btnApplications.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String studentId = Integer.toString(mFilteredList.get(position).getStudentId());
                        Intent i = new Intent(context, NewMyApplications.class);
                        i.putExtra("studentid", studentId);
                        i.putExtra("email", mFilteredList.get(position).getEmail());
                        i.putExtra("fullName", mFilteredList.get(position).getFullName());
                        i.putExtra("mobileNo", mFilteredList.get(position).getMobileNo());
                        context.startActivity(i);
                        popup.dismiss();
                    }
                });

                btnDocuments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(context, UploadedDocActivity.class);
                        i.putExtra("fullName", mFilteredList.get(position).getFullName());
                        i.putExtra("email", mFilteredList.get(position).getEmail());
                        i.putExtra("mobileNo", mFilteredList.get(position).getMobileNo());
                        context.startActivity(i);
                        popup.dismiss();
                    }
                });

                btnChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!mFilteredList.get(position).getiSAppDownLoad().equalsIgnoreCase("No")) {
                            popup.dismiss();

                            String studentId = Integer.toString(mFilteredList.get(position).getStudentId());
                            Intent i = new Intent(context, ChatDetailsActivity.class);
                            i.putExtra("studentids", studentId);
                            i.putExtra("counslorid", NewHomeActivity.userid);
                            i.putExtra("studentname", mFilteredList.get(position).getFullName());
                            i.putExtra("studentemail", mFilteredList.get(position).getEmail());
                            i.putExtra("studentphone", mFilteredList.get(position).getMobileNo());
                            context.startActivity(i);
                            ((Activity) context).finish();
                        }
                    }
                });

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                });
                followupcommnet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();

                        String studentId = Integer.toString(mFilteredList.get(position).getStudentId());
                        Intent i = new Intent(context, MyApplicationWebActivity1.class);
                        i.putExtra("fullName", mFilteredList.get(position).getFullName());
                        i.putExtra("email", mFilteredList.get(position).getEmail());
                        i.putExtra("mobileNo", mFilteredList.get(position).getMobileNo());
                        i.putExtra("studentid", studentId);
                        context.startActivity(i);
                    }
                });
                popup.show();
            }
        });

    }

    /**
     * Runs as a chain: one GET fetches the template for the name in NewHomeActivity.namess, and
     * its success callback calls sendSMS with that text and mobileNo. Both steps are asynchronous,
     * so this returns before anything is sent.
     */
    public void getsms(String mobileNo) {
        // String.valueOf turns a null name into the text null before it is encoded.
        String url = "https://api.counsellor-portal.example/API/CounsellorAPI/GetSMSText?Name=" + encodeQueryValue(String.valueOf(NewHomeActivity.namess));
        Log.e("strrrr", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("strrrrr", ">>" + response);
                        try {
                            JSONObject mainJson = new JSONObject(response);
                            // Only a msg of success (any case) leads to sending. Any other or
                            // missing msg, or a reply that is not a JSON object, ends without user
                            // feedback.
                            if (mainJson.optString("msg").equalsIgnoreCase("success")) {

                                smsText = mainJson.optString("sMSText");
                                Log.e("Strrrrrrrr", "" + mobileNo);
                                sendSMS(mobileNo, smsText);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A Volley error without a message shows the generic Error text.
                        Toast.makeText(context, error.getMessage() == null ? "Error" : error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // A new request queue is created on every call rather than shared.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }


    /**
     * Builds a single GET URL with fixed gateway parameters plus the encoded mobile number and
     * message, then queues it. Callers get no result back.
     */
    public void sendSMS(final String phoneNo, final String msg) {
        String encodedMsg;
        try {
            // Encoding here turns spaces into + and reserved characters into percent escapes.
            encodedMsg = URLEncoder.encode(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If that fails, the null is concatenated into the URL as the literal text null.
            encodedMsg = null;
        }
        // Credentials, sender and route type are fixed query parameters; only mobile and message
        // vary per call.
        String url = "https://smsmaa.com/SMS_API/sendsms.php?" +
                "username=YOUR_SMS_USERNAME&password=YOUR_SMS_PASSWORD&mobile=" + encodeQueryValue(String.valueOf(phoneNo)) +
                "&sendername=YOUR_SENDER_ID&message=" + encodedMsg + "&routetype=1";
        // The request URL carries the gateway credentials, so only the recipient is logged
        Log.e("strrrrrrrr", "sendsms mobile=" + phoneNo);
        // The reply is parsed as JSON only to log a line. Parse failures are printed and never
        // reach the user.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            Log.e("SMS Sent","sms");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Errors are swallowed, so a failed send gives no feedback.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
        // The toast runs right after queuing, before any reply, so it appears whatever the gateway
        // answers.
        Toast.makeText(context,"SMS sent successfully",Toast.LENGTH_SHORT).show();
    }

    /**
     * Encodes one query value as UTF-8; for example, a b&c becomes a+b%26c. If the encoding were
     * unsupported, the raw value would be returned unencoded.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so filtering changes how many rows RecyclerView asks for.
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // toString is called on the query directly, so it must be non-null.
                String charString = charSequence.toString();
                ArrayList<ChatListModel> shown;
                if (charString.isEmpty()) {
                    // An empty query restores the original list object, not a copy.
                    shown = studentsList;
                } else {
                    ArrayList<ChatListModel> filteredList = new ArrayList<>();
                    for (ChatListModel student : studentsList) {

                        // Case-sensitive substring match on name or mobile: query Mo matches a
                        // name containing Mo but not one with only mo. Both getters must be
                        // non-null.
                        if (student.getFullName().contains(charString) || student.getMobileNo().contains(charString)) {

                            filteredList.add(student);
                            Log.e("strees", student.getEmail() + "  " + student.getMobileNo());
                        }
                    }

                    shown = filteredList;
                }

                // count mirrors the list size; publishResults reads only values.
                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                filterResults.count = shown.size();
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replacing the reference and calling notifyDataSetChanged redraws every row, so
                // items matched earlier but not now disappear.
                mFilteredList = (ArrayList<ChatListModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up each row's views once, when the holder is created, so later binds reuse them
     * without more findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView profile;
        LinearLayout chatcing;


        TextView time, name, lastmsg, msgunredcount;
        LinearLayout mainlinearLayout;

        public MyViewHolder(View view) {
            super(view);
            profile = view.findViewById(R.id.profile);

            name = view.findViewById(R.id.name);
            lastmsg = view.findViewById(R.id.lastmsg);
            time = view.findViewById(R.id.time);
            msgunredcount = view.findViewById(R.id.msgunredcount);
            chatcing = view.findViewById(R.id.chatcing);
            mainlinearLayout = view.findViewById(R.id.mainlinearLayout);

        }
    }
}
