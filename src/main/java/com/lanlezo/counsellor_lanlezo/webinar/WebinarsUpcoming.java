/*
 * Shows a screen listing the webinars whose end time has not yet passed. On creation, the activity
 * sets up a vertical list and a back button. It then queues one Volley request for a fixed batch's
 * webinar list. Volley delivers the response on the main thread. There, each entry's end date is
 * parsed and compared with the current time, and the entry is kept as a model if it is still
 * upcoming. The kept models go to WebinarUpcomingAdapter; when none survive, the list is hidden
 * and a placeholder text is shown instead.
 */
package com.lanlezo.counsellor_lanlezo.webinar;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlezo.counsellor_lanlezo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebinarsUpcoming extends AppCompatActivity {



    /**
     * Holds the model most recently built in the response loop; each kept entry replaces it before
     * being added to webinarArrayList.
     */
    WebinarActiveListModel webinarListModel;
    ArrayList<WebinarActiveListModel> webinarArrayList;
    RecyclerView webinarUpcomingRecyclerView;
    WebinarUpcomingAdapter webinarUpcomingListAdapter;
    /**
     * Set to true in onCreate and cleared as soon as one entry passes the end-date filter, so it
     * decides whether the placeholder replaces the list.
     */
    boolean isListEmpty;
    TextView webinar_will_update_soon;

    String batchId,batchCode,batchDescripition,batchStartTime;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webinars_upcoming);
        isListEmpty = true;
        webinarArrayList = new ArrayList<>();

        webinarUpcomingRecyclerView = findViewById(R.id.webinar_upcoming_recyle_view);
        webinar_will_update_soon = findViewById(R.id.webinar_upcoming_update_soon);





        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);



        webinarUpcomingRecyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // relayouts.
        webinarUpcomingRecyclerView.setHasFixedSize(true);

        ImageView navigationback = findViewById(R.id.navagitionvie);
        navigationback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Used only to turn parsed dates into comparable strings: with the year first and
        // zero-padded 24-hour fields, string order equals time order.
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        // Matches the server's endDate text: two-digit day, abbreviated English month, comma,
        // year, then 12-hour time with an AM/PM marker. Locale.US keeps month names and AM/PM
        // parseable on devices set to other languages.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.US);

        StringRequest request = new StringRequest("https://api.counsel-portal.example/API/WebinarsAPI/WebinarsList?BatchId=40", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Captured once per response so every entry is compared with the same moment.
                Date currentDate = new Date();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray webinarsArray = jsonObject.getJSONArray("webinarsList");
                    // An empty array hides the list here; the isListEmpty check after the loop
                    // reaches the same result, so both paths end with the placeholder showing.
                    if (webinarsArray.length() == 0) {
                        webinarUpcomingRecyclerView.setVisibility(View.GONE);
                        webinar_will_update_soon.setVisibility(View.VISIBLE);

                    }
                    Date date1 = null;
                    for (int i = 0; i < webinarsArray.length(); i++) {

                        JSONObject currobj = webinarsArray.getJSONObject(i);


                        try {
                            // An entry whose endDate does not match the pattern is logged and
                            // skipped, so one malformed date does not drop the remaining entries.
                            date1 = simpleDateFormat.parse(currobj.getString("endDate"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            continue;
                        }
                        String eventDate = date.format(date1);

                        // only webinars whose end lies after the current moment are listed
                        if (date.format(currentDate).compareTo(eventDate) < 0) {


                            isListEmpty = false;

                            webinarListModel = new WebinarActiveListModel(
                                    currobj.getInt("webinarId"),
                                    "batch9",
                                    currobj.getString("title"),
                                    currobj.getString("meetingId"),
                                    currobj.getString("hostedBy"),

                                    currobj.getString("description"),
                                    currobj.getString("startDate"),
                                    currobj.getString("endDate")

                            );

                            webinarArrayList.add(webinarListModel);
                        }

                    }
                    if (isListEmpty) {
                        webinarUpcomingRecyclerView.setVisibility(View.GONE);
                        webinar_will_update_soon.setVisibility(View.VISIBLE);

                    }
                    // The adapter is attached only after every entry is filtered, and it is
                    // attached even when no entry was kept.
                    webinarUpcomingListAdapter = new WebinarUpcomingAdapter(WebinarsUpcoming.this, webinarArrayList);
                    webinarUpcomingRecyclerView.setAdapter(webinarUpcomingListAdapter);


                } catch (JSONException e) {
                    // A malformed body, a missing webinarsList key, or a missing field in any
                    // entry lands here, so no adapter is attached and the list stays unpopulated.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Creates a Volley queue bound to this activity and starts the request; the callbacks run
        // later on the main thread, after onCreate has returned.
        RequestQueue requestQueue = Volley.newRequestQueue(WebinarsUpcoming.this);
        requestQueue.add(request);

    }
}
