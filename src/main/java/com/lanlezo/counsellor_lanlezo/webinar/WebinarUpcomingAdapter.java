/*
 * Shows each upcoming webinar as a card with its title and start date and time. Once the start is
 * five minutes or less away on the device clock, the card shows a minute-and-second countdown
 * instead. Binding a row fetches the server time; chooseWebinarButton and its follow-up server
 * requests then pick among the Register, PleaseWait and JoinMetting buttons, and a row whose time
 * zone value is "past" gets a details dialog on its title. Answers arrive later and write
 * adapter-wide fields, so showWebinarButtons drops any answer that no longer matches the row tag
 * set at bind time. The join button stores the meeting details in shared preferences and opens the
 * meeting screen through openWebinar.
 */
package com.lanlezo.counsellor_lanlezo.webinar;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.utils.AppController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WebinarUpcomingAdapter extends RecyclerView.Adapter<WebinarUpcomingAdapter.ViewHolder> {

    /**
     * Static, so every adapter instance shares it and each constructor call replaces it. It is
     * used for inflating, dialogs, preferences, requests and starting activities.
     */
    static Context context;
    private ArrayList<WebinarActiveListModel> webinarUpcomingArrayList;
    /**
     * Server time in the yyyy-MM-dd HH:mm:ss pattern. Each time answer rewrites it just before
     * comparing it to a row's start.
     */
    private String currentFullDate;
    /**
     * Start and end of a row in the same comparable pattern. openWebinar reads these two fields,
     * so they must hold the clicked row's times when it runs.
     */
    private String sFullStartDate;
    private String sFullEndDate;
    /**
     * Button choice handed from a callback to showWebinarButtons: "Register", "JoinMetting",
     * "PleaseWait", or "none". "none" matches no branch there, so the button visibilities stay as
     * they were.
     */
    private String webinarButtonToDisplay;
    /**
     * Set by the ViewHolder constructor; onTick draws nothing until at least one holder exists.
     */
    private Boolean isWebinarObjectsCreated = false;
    private String current;
    private Boolean isNotFirstTimeAppOpened = false;
    /**
     * 300000 milliseconds; rows whose start is this close or closer on the device clock get the
     * countdown.
     */
    public static final int FIVE_MINS = 5 * 60 * 1000;

    public WebinarUpcomingAdapter(Context context, ArrayList<WebinarActiveListModel> webinarUpcomingArrayList) {
        this.context = context;
        this.webinarUpcomingArrayList = webinarUpcomingArrayList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's own layout params are not applied; the next
        // line gives the card full width and content height.
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.webinar_upcoming_cardview, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final WebinarActiveListModel webinarActiveListModel = webinarUpcomingArrayList.get(position);

        // s3 reads the model's start and end strings. s4 rewrites them in a fixed-width,
        // year-first, 24-hour form whose plain string order matches time order, which the
        // server-time comparisons rely on.
        SimpleDateFormat s3 = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.US);
        SimpleDateFormat s4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date webinarUpcomingStartDate = null;
        Date webinarUpcomingEndDate = null;
        try {
            webinarUpcomingStartDate = s3.parse(webinarActiveListModel.getWebinarStartDate());
            webinarUpcomingEndDate = s3.parse(webinarActiveListModel.getWebinarEndDate());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // These formats use the default locale, unlike the US-locale parsers above, so month names
        // and the AM/PM marker follow the device language.
        SimpleDateFormat currentTimeToDisplay = new SimpleDateFormat("dd MMM");
        // "hh" is the 1–12 hour, so half past twelve shows as "12:30 PM".
        SimpleDateFormat currentTimeToDisplayd = new SimpleDateFormat("hh:mm aaa");
        SimpleDateFormat currentTimeToDisplayds = new SimpleDateFormat("dd MMM, yyyy hh:mm a");
        String dateToDisplay = currentTimeToDisplay.format(webinarUpcomingStartDate);
        String timeToDisplay = currentTimeToDisplayd.format(webinarUpcomingStartDate);
        String timeToFreeDisplays = currentTimeToDisplayds.format(webinarUpcomingEndDate);

        /** Compute time remaining until the start of the web-in
         **/
        long diff = webinarUpcomingStartDate.getTime() - new Date().getTime();
        // A recycled holder may still run the counter of its earlier row: stop it.
        if (holder.counter != null) {
            holder.counter.cancel();
        }
        // The server's late answers for an earlier row check this before setting the buttons.
        holder.itemView.setTag(String.valueOf(webinarActiveListModel.getWebinarId()));

        // These fields are shared by all rows. Every bind and every onFinish overwrites them, and
        // the join button sets them to its own row's times when clicked.
        sFullStartDate = s4.format(webinarUpcomingStartDate);
        sFullEndDate = s4.format(webinarUpcomingEndDate);
        // diff is measured on the device clock, while the button choice uses the server time.
        // Examples: a start in 4 minutes gives 240000, at most FIVE_MINS, so a countdown runs; 10
        // minutes gives 600000 and the date and time stay; one minute ago gives -60000 and the
        // started layout.
        if (diff <= FIVE_MINS) {
            /** Web-in starts within five minutes or has already started
             * MyCounter counts down to the start of the web-in
             **/
            if (diff < 0) {
                // Every branch calls getCurrentDate with the same values; only the header display
                // differs between them.
                getCurrentDate(webinarActiveListModel.getWebinarTitle(), webinarActiveListModel.getWebinarMeetingId(), String.valueOf(webinarActiveListModel.getWebinarId()), webinarActiveListModel.getWebinarDescription(), sFullStartDate, sFullEndDate, webinarActiveListModel.getWebinarHostedBy(), holder, webinarActiveListModel.getWebinarTimeZone());
                meetingStartedMessage(holder);
            } else {
                getCurrentDate(webinarActiveListModel.getWebinarTitle(), webinarActiveListModel.getWebinarMeetingId(), String.valueOf(webinarActiveListModel.getWebinarId()), webinarActiveListModel.getWebinarDescription(), sFullStartDate, sFullEndDate, webinarActiveListModel.getWebinarHostedBy(), holder, webinarActiveListModel.getWebinarTimeZone());
                // Ticks every 1000 ms for diff milliseconds. Only this branch assigns
                // holder.counter; other binds cancel the old timer but keep the reference.
                holder.counter = new MyCounter(diff, 1000, holder, webinarActiveListModel).start();
            }


        } else {

            /** Web-in is upcoming
             * Start date and time are displayed instead of the counter
             **/
            getCurrentDate(webinarActiveListModel.getWebinarTitle(), webinarActiveListModel.getWebinarMeetingId(), String.valueOf(webinarActiveListModel.getWebinarId()), webinarActiveListModel.getWebinarDescription(), sFullStartDate, sFullEndDate, webinarActiveListModel.getWebinarHostedBy(), holder, webinarActiveListModel.getWebinarTimeZone());

            holder.webinarTimeCounter.setVisibility(View.GONE);
            holder.webinarStartDate.setVisibility(View.VISIBLE);
            holder.webinarStartTime.setVisibility(View.VISIBLE);

        }

        // The date and time texts are set on every branch; the branch above decides whether they
        // or the counter are visible.
        holder.webinarTitle.setText(webinarActiveListModel.getWebinarTitle());
        holder.webinarStartTime.setText(timeToDisplay);
        holder.webinarStartDate.setText(dateToDisplay);

    }

    @Override
    public int getItemCount() {
        // Counts the list held by reference from the constructor.
        return webinarUpcomingArrayList.size();
    }

    // CountDownTimer for timer for meeting
    public class MyCounter extends CountDownTimer {
        /**
         * The card the counter draws on, fixed when it is created; onBindViewHolder cancels the
         * timer before this holder shows another row.
         */
        ViewHolder holder;
        WebinarActiveListModel webinarActiveListModel;

        public MyCounter(long millisInFuture, long countDownInterval, ViewHolder holder, WebinarActiveListModel webinarActiveListModels) {
            super(millisInFuture, countDownInterval);
            this.holder = holder;
            this.webinarActiveListModel = webinarActiveListModels;
        }

        /**
         * Runs when the countdown reaches zero. It recomputes the row's times into the shared
         * fields and forces JoinMetting without a new time request. It then swaps the counter back
         * for the date and time.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onFinish() {

            SimpleDateFormat s3 = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.US);
            SimpleDateFormat s4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date webinarUpcomingStartDate = null;
            Date webinarUpcomingEndDate = null;
            try {
                webinarUpcomingStartDate = s3.parse(webinarActiveListModel.getWebinarStartDate());
                webinarUpcomingEndDate = s3.parse(webinarActiveListModel.getWebinarEndDate());

            } catch (ParseException e) {
                e.printStackTrace();
            }
            sFullStartDate = s4.format(webinarUpcomingStartDate);
            sFullEndDate = s4.format(webinarUpcomingEndDate);
            webinarButtonToDisplay = "JoinMetting";
            showWebinarButtons(webinarActiveListModel.getWebinarTitle(), webinarActiveListModel.getWebinarMeetingId(), String.valueOf(webinarActiveListModel.getWebinarId()), webinarActiveListModel.getWebinarDescription(), sFullStartDate, sFullEndDate, holder);
            meetingStartedMessage(holder);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Example: 185000 ms left gives 3 minutes and 185 − 180 = 5 seconds, shown as "03 :
            // 05". The minutes stay at most 5, because the counter only starts within FIVE_MINS.
            if (isWebinarObjectsCreated) {
                holder.webinarTimeCounter.setText("" + String.format("%02d : %02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

                // The first tick swaps the date and time for the counter; later ticks repeat the
                // same settings.
                holder.webinarStartDate.setVisibility(View.GONE);
                holder.webinarStartTime.setVisibility(View.GONE);
                holder.webinarTimeCounter.setVisibility(View.VISIBLE);
            }
        }
    }

    // Card view for web-ins upcoming
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView webinarTitle, webinarStartDate, webinarStartTime, webinarTimeCounter;
        Button webinarRegisterButton, webinarActiveJoinMeetingButton,
                webinarActivePleaseWaitButton;
        CountDownTimer counter;

        public ViewHolder(View itemView) {
            super(itemView);
            webinarTitle = itemView.findViewById(R.id.webinar_upcoming_title);
            webinarStartDate = itemView.findViewById(R.id.webinar_upcoming_start_date);
            webinarStartTime = itemView.findViewById(R.id.webinar_upcoming_start_time);
            webinarTimeCounter = itemView.findViewById(R.id.upcoming_time_counter);
            webinarRegisterButton = itemView.findViewById(R.id.webinar_upcoming_register_button);
            webinarActiveJoinMeetingButton = itemView.findViewById(R.id.webinar_upcoming_join_button);
            webinarActivePleaseWaitButton = itemView.findViewById(R.id.webinar_upcoming_wait_button);

            // Set from each holder but stored on the adapter, so it stays true once any card has
            // been created.
            isWebinarObjectsCreated = true;

        }
    }

    // Fetches the server time, then sets up the buttons for the web-in
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void getCurrentDate(String webinarTitle, String webinarMeetingId, String webinarID, String webinarDescription, String sFullStartDate, String sFullEndDate, String webinarHostedBy, ViewHolder holder, String webinarTimeZone) {
        // The callback uses both parsers: it reads the answer's dateTime with the card pattern and
        // rewrites it in the comparable pattern.
        SimpleDateFormat s4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat s3 = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.US);

        // Asynchronous: the method returns at once, and chooseWebinarButton runs only when the
        // answer arrives.
        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, "https://api.counsel-service.example/API/StudentsAPI/GetTime", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String currentDate = jsonObject.getString("dateTime");
                    Date d1 = s3.parse(currentDate);
                    currentFullDate = s4.format(d1);
                    // chooseWebinarButton sends its own time requests, so this first answer only
                    // sets currentFullDate and starts that chain. A missing field or an unparsable
                    // time throws into the catch, and then no buttons are chosen.
                    chooseWebinarButton(webinarTitle, webinarMeetingId, webinarID, webinarDescription, sFullStartDate, sFullEndDate, webinarHostedBy, holder, webinarTimeZone);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        AppController.getInstance(context).addToRequestQueue(stringRequest1);
    }

    /**
     * Hides the counter and shows the start date and time again. Called once the start is reached,
     * both at bind time and from onFinish.
     */
    private void meetingStartedMessage(ViewHolder holder) {
        holder.webinarTimeCounter.setVisibility(View.GONE);
        holder.webinarStartDate.setVisibility(View.VISIBLE);
        holder.webinarStartTime.setVisibility(View.VISIBLE);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void chooseWebinarButton(String webinarTitle, String webinarMeetingId, String webinarId, String webinarDescription, String webinarStartDate, String webinarEndDate, String webinarHostedBy, ViewHolder holder, String webinarTimeZone) {

        // A null time zone and any value other than "past" both fetch the server time. Before the
        // start a null one picks PleaseWait and any other "none" (the availability answer sets the
        // buttons then); from the start on both pick JoinMetting.
        if (webinarTimeZone == null) {
            SimpleDateFormat s4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat s3 = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.US);

            StringRequest stringRequest1 = new StringRequest(Request.Method.GET, "https://api.counsel-service.example/API/StudentsAPI/GetTime", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        String currentDate = jsonObject.getString("dateTime");
                        Date d1 = s3.parse(currentDate);
                        currentFullDate = s4.format(d1);
                        // String order works as time order here because both sides are year-first,
                        // zero-padded and 24-hour: on the same day, 09:59:00 sorts before
                        // 10:00:00.
                        if (currentFullDate.compareTo(webinarStartDate) < 0) {
                            webinarButtonToDisplay = "PleaseWait";
                        } else if (currentFullDate.compareTo(webinarStartDate) >= 0) {
                            webinarButtonToDisplay = "JoinMetting";
                        }
                        showWebinarButtons(webinarTitle, webinarMeetingId, webinarId, webinarDescription, webinarStartDate, webinarEndDate, holder);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            AppController.getInstance(context).addToRequestQueue(stringRequest1);

        }
        else if (webinarTimeZone.equals("past")) {
            // Adds an info icon at the right end of the title and makes the title open the details
            // dialog.
            holder.webinarTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.info_icon, 0);
            holder.webinarTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog shows the values captured by this call; start and end appear in
                    // the yyyy-MM-dd HH:mm:ss pattern.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.webinar_old_details_dialog, null, false);

                    Button dismiss = view.findViewById(R.id.old_webinar_canble_button);
                    TextView titless = view.findViewById(R.id.old_webinar_title);
                    TextView ids = view.findViewById(R.id.old_webinar_id);
                    TextView meetingid = view.findViewById(R.id.old_webinar_meeting_id);
                    TextView hostedby = view.findViewById(R.id.old_webinar_hostedby);
                    TextView webinarDes = view.findViewById(R.id.old_webinar_description);
                    TextView startTimeW = view.findViewById(R.id.old_webinar_startdate);
                    TextView endTimeW = view.findViewById(R.id.old_webinar_enddate);

                    titless.setText(webinarTitle);
                    ids.setText(webinarId);
                    meetingid.setText(webinarMeetingId);
                    hostedby.setText(webinarHostedBy);
                    webinarDes.setText(webinarDescription);
                    startTimeW.setText(webinarStartDate);
                    endTimeW.setText(webinarEndDate);


                    builder.setView(view);
                    // Back press and outside touches do not close it, so the dismiss button wired
                    // below is the only way out.
                    builder.setCancelable(false);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    dismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });


                }
            });
            // "none" changes no visibility but still attaches the register and join listeners
            // through showWebinarButtons.
            webinarButtonToDisplay = "none";
            showWebinarButtons(webinarTitle, webinarMeetingId, webinarId, webinarDescription, webinarStartDate, webinarEndDate, holder);
        }
        else
        {

            SimpleDateFormat s4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat s3 = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.US);

            StringRequest stringRequest1 = new StringRequest(Request.Method.GET, "https://api.counsel-service.example/API/StudentsAPI/GetTime", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        String currentDate = jsonObject.getString("dateTime");
                        Date d1 = s3.parse(currentDate);
                        currentFullDate = s4.format(d1);
                        if (currentFullDate.compareTo(webinarStartDate) < 0) {
                            webinarButtonToDisplay = "none";
                        } else if (currentFullDate.compareTo(webinarStartDate) >= 0) {
                            webinarButtonToDisplay = "JoinMetting";
                        }
                        showWebinarButtons(webinarTitle, webinarMeetingId, webinarId, webinarDescription, webinarStartDate, webinarEndDate, holder);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            AppController.getInstance(context).addToRequestQueue(stringRequest1);
        }

        // This availability request is sent after every branch above, alongside the time request.
        // The responses can arrive in either order. Before the start only this callback changes the
        // buttons of a web-in with a time zone (Register, or PleaseWait once registered); otherwise
        // whichever callback runs showWebinarButtons last decides the visible button.
        String url = "https://api.counsel-service.example/API/StudentsAPI/CheckWebinarAvailable?Email=" + Uri.encode(NewHomeActivity.email) + "&" + "webinarId=" + Uri.encode(webinarId);

        Log.e("strrrrrrrr", "" + url);

        // An isRegistered value of "NO" picks Register at once. Any other value starts a fresh
        // time request that chooses between PleaseWait and JoinMetting. A response without
        // isRegistered throws into the catch and sets nothing.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                JSONObject jsonObject = null;
                try {

                    jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("isRegistered");

                    if (status.equals("NO"))
                    {
                         webinarButtonToDisplay = "Register";
                        showWebinarButtons(webinarTitle, webinarMeetingId, webinarId, webinarDescription, webinarStartDate, webinarEndDate, holder);
                    }
                    else {
                        SimpleDateFormat s4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        SimpleDateFormat s3 = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.US);

                        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, "https://api.counsel-service.example/API/StudentsAPI/GetTime", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response);
                                    String currentDate = jsonObject.getString("dateTime");
                                    Date d1 = s3.parse(currentDate);
                                    currentFullDate = s4.format(d1);
                                    // A registered user waits for the start: PleaseWait before it,
                                    // JoinMetting from the start on.
                                    if (currentFullDate.compareTo(webinarStartDate) < 0) {
                                        webinarButtonToDisplay = "PleaseWait";
                                    } else if (currentFullDate.compareTo(webinarStartDate) >= 0) {
                                        webinarButtonToDisplay = "JoinMetting";
                                    }
                                    showWebinarButtons(webinarTitle, webinarMeetingId, webinarId, webinarDescription, webinarStartDate, webinarEndDate, holder);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                        AppController.getInstance(context).addToRequestQueue(stringRequest1);

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed availability request a short toast appears, and the buttons come
                // only from the time requests above.
                Toast.makeText(context, "Second", Toast.LENGTH_SHORT).show();
            }
        });

        AppController.getInstance(context).addToRequestQueue(stringRequest);

    }

    /**
     * Applies the chosen visibilities and reattaches both click listeners on each call, replacing
     * those left by earlier answers for the same row.
     */
    private void showWebinarButtons(String webinarTitle, String webinarMeetingId, String webinarId, String webinarDescription, String webinarStartDate, String webinarEndDate, ViewHolder holder) {
        // The holder now shows another webinar: this answer is no longer its own.
        if (!webinarId.equals(holder.itemView.getTag())) {
            return;
        }
        // Each of the three known choices leaves exactly one of the three buttons visible.
        if (webinarButtonToDisplay.equals("Register")) {
            holder.webinarRegisterButton.setVisibility(View.VISIBLE);
            holder.webinarActiveJoinMeetingButton.setVisibility(View.GONE);
            holder.webinarActivePleaseWaitButton.setVisibility(View.GONE);
        } else if (webinarButtonToDisplay.equals("JoinMetting")) {
            holder.webinarRegisterButton.setVisibility(View.GONE);
            holder.webinarActivePleaseWaitButton.setVisibility(View.GONE);
            holder.webinarActiveJoinMeetingButton.setVisibility(View.VISIBLE);
        } else if (webinarButtonToDisplay.equals("PleaseWait")) {
            holder.webinarRegisterButton.setVisibility(View.GONE);
            holder.webinarActiveJoinMeetingButton.setVisibility(View.GONE);
            holder.webinarActivePleaseWaitButton.setVisibility(View.VISIBLE);

        }
        // The registration form receives the id, the description and the start time in the
        // yyyy-MM-dd HH:mm:ss pattern.
        holder.webinarRegisterButton.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebinarRegistrationForm.class);
            intent.putExtra("webinar_id", webinarId);
            intent.putExtra("webinar_des", webinarDescription);
            intent.putExtra("start_time", webinarStartDate);
            context.startActivity(intent);
        });

        holder.webinarActiveJoinMeetingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "user_name" entry stores the email.
                SharedPreferences meetingPreferences = context.getSharedPreferences("webinar_meeting_id", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = meetingPreferences.edit();
                // The preferences are written before the meeting screen opens; apply saves them to
                // disk in the background.
                editor.putString("meeting_id", webinarMeetingId);
                editor.putString("user_name", NewHomeActivity.email);
                // Every row overwrites the adapter-wide fields, so they are set to this row's times
                // first.
                sFullStartDate = webinarStartDate;
                sFullEndDate = webinarEndDate;
                editor.putString("start_time", sFullStartDate);
                editor.putString("end_time", sFullEndDate);
                editor.apply();
                openWebinar(webinarMeetingId, webinarTitle);
            }
        });

    }

    /**
     * Reads the times from the shared fields, not from parameters. The intent's user_name extra
     * carries the stored name, while the preferences hold the email under that key.
     */
    public void openWebinar(String webinarMeetingId, String webinarTitle) {
        Intent intent = new Intent(context, WebinarActivity.class);
        intent.putExtra("email_id", NewHomeActivity.email);
        intent.putExtra("meeting_id", webinarMeetingId);
        intent.putExtra("user_name", NewHomeActivity.namess);
        intent.putExtra("start_time", sFullStartDate);
        intent.putExtra("end_time", sFullEndDate);
        intent.putExtra("webinar_title", webinarTitle);
        context.startActivity(intent);
    }


}
