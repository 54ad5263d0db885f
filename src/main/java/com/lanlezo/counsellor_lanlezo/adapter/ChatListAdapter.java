/*
 * Binds each student row on a counsellor's chat list and opens a per-student action dialog when
 * either the row or the name is tapped. onBindViewHolder reads from mFilteredList, and the
 * filter's publishResults replaces that list with either studentsList itself or a new subset, so
 * binding, item count and click handlers all index whatever list is current. The dialog buttons
 * start profile, applications, documents, follow-up, chat or dialer screens, passing the student's
 * name, email, mobile number and id as intent extras. For students whose download flag is "No", a
 * text view calls getsms, which fetches a message body over HTTP and hands it to sendSMS for a
 * second GET request.
 */
package com.lanlezo.counsellor_lanlezo.adapter;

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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists students on the counsellor's chat screen, filterable by name or mobile number. Rows are
 * read from mFilteredList, which starts as the same list object as studentsList and is
 * replaced when a filter runs.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.MyViewHolder> implements Filterable {

    /**
     * Used for dialogs, intents, Volley queues and toasts. The chat button casts it to Activity
     * and finishes it, so on that path it must be an Activity or the cast throws
     * ClassCastException.
     */
    Context context;
    /**
     * studentsList is the full list that the filter searches, and mFilteredList is the list that
     * is displayed and counted. Both names point to one object until a non-empty query runs. An
     * empty query puts the shared reference back rather than a copy.
     */
    private ArrayList<ChatListModel> studentsList, mFilteredList;
    /**
     * smsText is filled from a successful getsms response just before it is passed to sendSMS.
     * datePart is overwritten on every bind with the date portion of that row's timestamp.
     */
    String smsText, datePart;

    /**
     * The caller's list is stored by reference, not copied, so later changes to it appear here
     * after the caller notifies the adapter.
     */
    public ChatListAdapter(Context context, ArrayList<ChatListModel> studentsList) {
        this.context = context;
        this.studentsList = studentsList;
        this.mFilteredList = studentsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that the layout params from the row XML are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatadapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // Chooses the avatar background from the app type with a case-insensitive match: "android"
        // and "ios" get their own drawables, and any other value falls back to the logo circle.
        if(mFilteredList.get(position).getaPPType().equalsIgnoreCase("android")){
            holder.profile.setBackgroundResource(R.drawable.androidc);
        } else if (mFilteredList.get(position).getaPPType().equalsIgnoreCase("ios")) {
            holder.profile.setBackgroundResource(R.drawable.ios);
        }else{
            holder.profile.setBackgroundResource(R.drawable.logocap_circle);
        }
        // This runs after the app-type choice, so a "No" download flag overrides it. For example,
        // type "ios" with flag "No" ends up showing the logo circle.
        if(mFilteredList.get(position).getiSAppDownLoad().equalsIgnoreCase("No")){
            holder.profile.setBackgroundResource(R.drawable.logocap_circle);
        }

        holder.name.setText(mFilteredList.get(position).getFullName());

        // When the last-message date equals the fixed value 0001-01-01T00:00:00, the row shows the
        // inserted date instead.
        if (mFilteredList.get(position).getLastMessageDate().equals("0001-01-01T00:00:00")){
            // Splitting on "T" keeps only the date, so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd",
            // which is the input format parsed below.
            datePart = mFilteredList.get(position).getInsertedDate().split("T")[0];
        }else{
            datePart = mFilteredList.get(position).getLastMessageDate().split("T")[0];
        }

        // Both formats use the default locale. A date with day 7 and month 3 is shown as 07-Mar
        // followed by the year, because MMM turns the month number into a short name.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = null;
        DateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");

        // The badge visibility is set only inside this try, after a successful parse. The count
        // text further down is set whether or not parsing succeeds.
        try {
            convertedDate = dateFormat.parse(datePart);
            String formattedDate = targetFormat.format(convertedDate);
            holder.time.setText(formattedDate);

            // A nonzero count shows the badge and a zero count hides it. Since holders are
            // recycled, both branches are needed to undo the state left by an earlier row.
            if (mFilteredList.get(position).getCounsellorUnReadCount() != 0){
                holder.msgunredcount.setVisibility(View.VISIBLE);
            }
            if (mFilteredList.get(position).getCounsellorUnReadCount() == 0){
                holder.msgunredcount.setVisibility(View.GONE);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // String.valueOf is needed because setText with a bare int would be treated as a string
        // resource id.
        holder.msgunredcount.setText(String.valueOf(mFilteredList.get(position).getCounsellorUnReadCount()));
        holder.lastmsg.setText(mFilteredList.get(position).getLastMessage());

        // The listener captures position at bind time. Each handler reads mFilteredList at that
        // index only when it is clicked, so it sees whichever list is current at that moment.
        holder.mainlinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("strrrr", ""+mFilteredList.get(position).getStudentId());

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                // Inflated with no root because the view becomes the dialog's content through
                // setView.
                final View promptView = layoutInflater.inflate(R.layout.popup_student_item, null, false);


                Button btnProfile = promptView.findViewById(R.id.btnProfile);
                Button btnCall = promptView.findViewById(R.id.btnCall);
                Button btnApplications = promptView.findViewById(R.id.btnApplications);
                Button btnDocuments = promptView.findViewById(R.id.btnDocuments);
                Button btnChat = promptView.findViewById(R.id.btnChat);
                Button followupcommnet = promptView.findViewById(R.id.followupcommnet);
                TextView textviewses = promptView.findViewById(R.id.textviewses);
                ImageView btnClose = promptView.findViewById(R.id.btnClose);

                // For students with flag "No", the chat button is dimmed to alpha 128 out of 255
                // and the SMS text view stays visible. For everyone else that text view is hidden,
                // so the SMS path is offered only to the "No" students.
                if(mFilteredList.get(position).getiSAppDownLoad().equalsIgnoreCase("No")){
                    btnChat.getBackground().setAlpha(128);
                }else{
                    textviewses.setVisibility(View.GONE);
                }

                // The dialog cannot be cancelled, so back presses and outside touches do not close
                // it. It closes only through handlers that call dismiss, and the SMS text view
                // does not call dismiss.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setView(promptView);

                // setup a dialog window
                final AlertDialog alertD = alertDialogBuilder.show();


                // Sends the numeric id as a string under "studentid", along with the name, email
                // and mobile number.
                btnProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertD.dismiss();


                        String studd = Integer.toString(mFilteredList.get(position).getStudentId());

                        Intent intent = new Intent(context, MyApplicationWebActivity.class);
                        intent.putExtra("fullName", mFilteredList.get(position).getFullName());
                        intent.putExtra("email", mFilteredList.get(position).getEmail());
                        intent.putExtra("mobileNo", mFilteredList.get(position).getMobileNo());
                        intent.putExtra("studentid", studd);
                        context.startActivity(intent);

                    }

                });

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so this path needs no call permission.
                btnCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertD.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+mFilteredList.get(position).getMobileNo()));
                        context.startActivity(intent);
                    }

                });

                // Starts the two-step SMS flow for this row's mobile number. The dialog stays open
                // while it runs.
                textviewses.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getsms(mFilteredList.get(position).getMobileNo());
                    }
                });


                // Uses the same four extras as the profile button, but the dismiss happens after
                // startActivity instead of before it.
                btnApplications.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String studd = Integer.toString(mFilteredList.get(position).getStudentId());
                        Intent intent = new Intent(context, NewMyApplications.class);
                        intent.putExtra("studentid", studd);
                        intent.putExtra("email", mFilteredList.get(position).getEmail());
                        intent.putExtra("fullName", mFilteredList.get(position).getFullName());
                        intent.putExtra("mobileNo", mFilteredList.get(position).getMobileNo());
                        context.startActivity(intent);
                        alertD.dismiss();
                    }

                });

                // The documents screen receives only the name, email and mobile number, with no
                // student id.
                btnDocuments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, UploadedDocActivity.class);
                        intent.putExtra("fullName", mFilteredList.get(position).getFullName());
                        intent.putExtra("email", mFilteredList.get(position).getEmail());
                        intent.putExtra("mobileNo", mFilteredList.get(position).getMobileNo());
                        context.startActivity(intent);
                        alertD.dismiss();
                    }

                });


                // For flag "No", the click does nothing, which matches the dimmed look. Otherwise
                // the chat screen gets its own extra keys, plus the counsellor id read from
                // NewHomeActivity's static userid, and the host activity is finished.
                btnChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mFilteredList.get(position).getiSAppDownLoad().equalsIgnoreCase("No")){

                        }else{
                            alertD.dismiss();
                            String studd = Integer.toString(mFilteredList.get(position).getStudentId());
                            Intent intent = new Intent(context, ChatDetailsActivity.class);
                            intent.putExtra("studentids", studd);
                            intent.putExtra("counslorid", NewHomeActivity.userid);
                            intent.putExtra("studentname", mFilteredList.get(position).getFullName());
                            intent.putExtra("studentemail", mFilteredList.get(position).getEmail());
                            intent.putExtra("studentphone", mFilteredList.get(position).getMobileNo());
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        }

                    }
                });


                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertD.dismiss();
                    }

                });

                // Uses the same extras as the profile button but starts MyApplicationWebActivity1.
                followupcommnet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertD.dismiss();

                        String studd = Integer.toString(mFilteredList.get(position).getStudentId());
                        Intent intent = new Intent(context, MyApplicationWebActivity1.class);
                        intent.putExtra("fullName", mFilteredList.get(position).getFullName());
                        intent.putExtra("email", mFilteredList.get(position).getEmail());
                        intent.putExtra("mobileNo", mFilteredList.get(position).getMobileNo());
                        intent.putExtra("studentid", studd);
                        context.startActivity(intent);
                    }
                });

                alertD.show();
            }
        });


        // Tapping the name opens the same dialog as tapping the row. Any change to one handler
        // block has to be made in the other as well.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("strrrr", ""+mFilteredList.get(position).getStudentId());

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                final View promptView = layoutInflater.inflate(R.layout.popup_student_item, null,false);


                Button btnProfile = promptView.findViewById(R.id.btnProfile);
                Button btnCall = promptView.findViewById(R.id.btnCall);
                Button btnApplications = promptView.findViewById(R.id.btnApplications);
                Button btnDocuments = promptView.findViewById(R.id.btnDocuments);
                Button btnChat = promptView.findViewById(R.id.btnChat);
                Button followupcommnet = promptView.findViewById(R.id.followupcommnet);
                TextView textviewses = promptView.findViewById(R.id.textviewses);
                ImageView btnClose = promptView.findViewById(R.id.btnClose);

                // Same dimming and SMS-visibility rule as in the row click handler.
                if(mFilteredList.get(position).getiSAppDownLoad().equalsIgnoreCase("No")){
                    btnChat.getBackground().setAlpha(128);
                }else{
                    textviewses.setVisibility(View.GONE);
                }

                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setView(promptView);

                // setup a dialog window
                final AlertDialog alertD = alertDialogBuilder.show();


                btnProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertD.dismiss();


                        String studd = Integer.toString(mFilteredList.get(position).getStudentId());

                        Intent intent = new Intent(context, MyApplicationWebActivity.class);
                        intent.putExtra("fullName", mFilteredList.get(position).getFullName());
                        intent.putExtra("email", mFilteredList.get(position).getEmail());
                        intent.putExtra("mobileNo", mFilteredList.get(position).getMobileNo());
                        intent.putExtra("studentid", studd);
                        context.startActivity(intent);

                    }

                });

                btnCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertD.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+mFilteredList.get(position).getMobileNo()));
                        context.startActivity(intent);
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
                        String studd = Integer.toString(mFilteredList.get(position).getStudentId());
                        Intent intent = new Intent(context, NewMyApplications.class);
                        intent.putExtra("studentid", studd);
                        intent.putExtra("email", mFilteredList.get(position).getEmail());
                        intent.putExtra("fullName", mFilteredList.get(position).getFullName());
                        intent.putExtra("mobileNo", mFilteredList.get(position).getMobileNo());
                        context.startActivity(intent);
                        alertD.dismiss();
                    }

                });

                btnDocuments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, UploadedDocActivity.class);
                        intent.putExtra("fullName", mFilteredList.get(position).getFullName());
                        intent.putExtra("email", mFilteredList.get(position).getEmail());
                        intent.putExtra("mobileNo", mFilteredList.get(position).getMobileNo());
                        context.startActivity(intent);
                        alertD.dismiss();
                    }

                });


                // Same rule as in the row handler: "No" does nothing, otherwise the chat screen
                // opens and the host activity is finished.
                btnChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mFilteredList.get(position).getiSAppDownLoad().equalsIgnoreCase("No")){

                        }else{
                            alertD.dismiss();
                            String studd = Integer.toString(mFilteredList.get(position).getStudentId());
                            Intent intent = new Intent(context, ChatDetailsActivity.class);
                            intent.putExtra("studentids", studd);
                            intent.putExtra("counslorid", NewHomeActivity.userid);
                            intent.putExtra("studentname", mFilteredList.get(position).getFullName());
                            intent.putExtra("studentemail", mFilteredList.get(position).getEmail());
                            intent.putExtra("studentphone", mFilteredList.get(position).getMobileNo());
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        }

                    }
                });


                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertD.dismiss();
                    }

                });

                followupcommnet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertD.dismiss();

                        String studd = Integer.toString(mFilteredList.get(position).getStudentId());
                        Intent intent = new Intent(context, MyApplicationWebActivity1.class);
                        intent.putExtra("fullName", mFilteredList.get(position).getFullName());
                        intent.putExtra("email", mFilteredList.get(position).getEmail());
                        intent.putExtra("mobileNo", mFilteredList.get(position).getMobileNo());
                        intent.putExtra("studentid", studd);
                        context.startActivity(intent);
                    }
                });

                alertD.show();
            }
        });

    }
    /**
     * First step of the SMS flow. The counsellor name is read from NewHomeActivity.namess and
     * escaped with Uri.encode before it is added to the query. On a response where "msg" equals
     * success, ignoring case, the "sMSText" field is sent to the mobile number captured here.
     */
    public void getsms(String mobile) {

        String URL = "https://api.counselling-portal.example/API/CounsellorAPI/GetSMSText?Name=" + Uri.encode(NewHomeActivity.namess);

        Log.e("strrrr",URL);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Logs the raw response before parsing, so malformed bodies can still be
                        // seen in logcat.
                        Log.e("strrrrr",">>"+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString does not throw on a missing key, so a response without
                            // "msg" simply skips sending. Only a body that is not valid JSON
                            // reaches the catch.
                            if (jsonObject.optString("msg").equalsIgnoreCase("success")) {
                                smsText = jsonObject.optString("sMSText");


                                Log.e("Strrrrrrrr",""+mobile);

                                sendSMS(mobile,smsText);


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley errors can have a null message, so "Error" is shown instead to
                        // avoid a toast with no text.
                        Toast.makeText(context, error.getMessage() == null ? "Error" : error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        );

        // A new request queue is created and started on each call. The response listeners run on
        // the main thread, which lets them show toasts.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }

    /**
     * Second step: sends the message text to one mobile number through a GET request whose query
     * string carries both values.
     */
    public void sendSMS( String mobile, String message) {
        String encodedMessage = null;
        try {
            // URLEncoder uses form encoding, so spaces become "+", while the mobile number is
            // escaped with Uri.encode. UTF-8 is a charset every JVM must support.
            encodedMessage = URLEncoder.encode(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The query string carries account fields, the encoded mobile number and message, a sender
        // field and a route type of 1.
        String apiURL = "https://smsmaa.com/SMS_API/sendsms.php?username=YOUR_SMS_USERNAME&password=YOUR_SMS_PASSWORD&mobile=" + Uri.encode(mobile) + "&sendername=YOUR_SENDER_ID&message=" + encodedMessage + "&routetype=1";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, apiURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The log line is reached only when the body parses as JSON. Any other
                            // body goes to one of the catches.
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("SMS Sent","sms");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
        // The toast appears as soon as the request is queued. The response listener does not
        // affect it.
        Toast.makeText(context, "SMS sent successfully", Toast.LENGTH_SHORT).show();
    }


    @Override
    public int getItemCount() {
        // The count comes from the filtered list, so positions in onBindViewHolder index
        // mFilteredList, not studentsList.
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on a worker thread and publishResults on the main thread.
        // Because of that, only publishResults touches mFilteredList and calls notify.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<ChatListModel> shown;
                // An empty query brings back the full list object itself, which makes both fields
                // share one reference again.
                if (charString.isEmpty()) {
                    shown = studentsList;
                } else {
                    ArrayList<ChatListModel> filteredList = new ArrayList<>();
                    // Uses a case-sensitive substring match on the name or the mobile number. For
                    // example, "98" matches any number that contains 98, but "ram" does not match
                    // "Ram".
                    for (ChatListModel student : studentsList) {
                        // Match on full name or mobile number
                        if (student.getFullName().contains(charString)
                                || student.getMobileNo().contains(charString)) {
                            filteredList.add(student);
                            Log.e("strees", student.getEmail() + "  " + student.getMobileNo());
                        }

                    }
                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                // The count is kept equal to the chosen list's size, whether that list is the full
                // one or the subset.
                filterResults.count = shown.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed list and refreshes every row, because no finer change
                // information is worked out.
                mFilteredList = (ArrayList<ChatListModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Caches the row's child views once per inflated row, so binding does no view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView profile;
        TextView name, lastmsg, time, msgunredcount;
        LinearLayout chatcing, mainlinearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            profile = itemView.findViewById(R.id.profile);
            name = itemView.findViewById(R.id.name);
            lastmsg = itemView.findViewById(R.id.lastmsg);
            time = itemView.findViewById(R.id.time);
            msgunredcount = itemView.findViewById(R.id.msgunredcount);
            chatcing = itemView.findViewById(R.id.chatcing);
            mainlinearLayout = itemView.findViewById(R.id.mainlinearLayout);
        }
    }
}
