/*
 * Shows universities fetched for the country, subject and study-level ids passed in the launching
 * Intent. onCreate copies those ids into static fields and wires the RecyclerView to an
 * AdapterActivity over a shared list. It sends each change of the search box to that adapter's
 * filter, then calls loaduniversity once. loaduniversity builds the query from the static fields
 * and sends a Volley GET behind a progress dialog. It appends each parsed university to the shared
 * list and shows either the list or an empty-list message. The options menu opens an email
 * chooser.
 */
package com.lanlezo.counsellor_lanlezo.coursesearch;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Coursesearchdata extends AppCompatActivity {

    private RecyclerView recyclerView;
    AdapterActivity adapter;
    /**
     * The adapter is built over this same list, so rows appended in onResponse appear once
     * notifyDataSetChanged runs.
     */
    private List<ModelActivity> modelActivityList;
    private int animation_type = 1;
    private boolean itShouldLoadMore = true;
    String url;
    TextView txtEmptyListInfo;
    /**
     * These fields are static, so the values belong to the class rather than one screen. onCreate
     * resets and reloads them on every launch, and loaduniversity's branches test these fields.
     */
    public static String countryIds, subids, brachIds;
    EditText searchEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursesearchdata);


        txtEmptyListInfo = findViewById(R.id.text_course);
        recyclerView = findViewById(R.id.myRecycler_search);
        // setHasFixedSize tells RecyclerView that content changes do not alter its own size, so it
        // can skip re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(Coursesearchdata.this));
        modelActivityList = new ArrayList<>();
        countryIds = null;
        subids = null;
        brachIds = null;

        // getStringExtra yields null for a missing extra, and which of the three are null decides
        // the URL branch in loaduniversity.
        countryIds = getIntent().getStringExtra("countryid");
        subids = getIntent().getStringExtra("subids");
        brachIds = getIntent().getStringExtra("branchid");

        // The adapter keeps a reference to modelActivityList rather than a snapshot, so later
        // additions are visible to it after a notify call.
        adapter = new AdapterActivity(modelActivityList, Coursesearchdata.this, animation_type);
        recyclerView.setAdapter(adapter);
        searchEditText=findViewById(R.id.et_coursesearch1);
        // Hands each change of the search text to the adapter's filter.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ((ImageView) findViewById(R.id.navagitionvie)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ImageView) findViewById(R.id.navagitionvie)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Coursesearchdata.this, NewHomeActivity.class);
                intent.putExtra("from_search", "to_home");
                startActivity(intent);
                finish();
            }
        });


        // Passes the static fields themselves, which keeps the parameters equal to the values the
        // branches test.
        loaduniversity(countryIds, subids, brachIds);

        // Logs a select_content analytics event that tags this screen as Course Search each time
        // the activity is created.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());


        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Course Search");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Course Search");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Course Search");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


    }


    /**
     * Picks the query from which static ids are non-null. Callers must pass those same values,
     * because the branches test the fields, not the parameters. Example: country "3", subject "7",
     * branch null gives "List?CountryIds=3&SubjectIds=7". Any other mix, such as only a branch id,
     * reaches the last branch, which leaves out a null subject but appends a null country or
     * branch id as the text "null".
     */
    private void loaduniversity(String countryid, String subid, String brachId) {
        // The dialog opened here is closed in both the success and the error listener.
        RequestQueueService.showProgressDialog(Coursesearchdata.this);
        // With no ids at all, the unfiltered list is requested.
        if (countryIds == null && subids == null && brachIds == null) {
            url = "https://api.brightpath.example/API/UniversitiesAPI/List";
        } else if (countryIds != null && subids == null && brachIds == null) {
            url = "https://api.brightpath.example/API/UniversitiesAPI/List?CountryIds=" + countryid;
        } else if (countryIds != null && subids != null && brachIds == null) {
            url = "https://api.brightpath.example/API/UniversitiesAPI/List?CountryIds=" + countryid + "&SubjectIds=" + subid;
        } else {
            url = "https://api.brightpath.example/API/UniversitiesAPI/List?CountryIds=" + countryid + (subid == null ? "" : "&SubjectIds=" + subid) + "&StudyLevelId=" + brachId;
        }

        itShouldLoadMore = false;

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hide the mProgressDialog if it is showing
                        RequestQueueService.cancelProgressDialog();
                        try {
                            JSONObject obj = null;
                            Log.d("univeritycourses", response);
                            // A body that is not a JSON object, or that has no universityList
                            // array, throws here and is only logged. The dialog is already closed
                            // and the views keep their previous state.
                            obj = new JSONObject(response);

                            JSONArray dataArray = obj.getJSONArray("universityList");

                            for (int i = 0; i < dataArray.length(); i++) {

                                JSONObject dataobj = null;
                                // A row missing any of the six fields, or whose universityId is
                                // not an integer, is skipped. The remaining rows are still added.
                                try {
                                    dataobj = dataArray.getJSONObject(i);
                                    ModelActivity model = new ModelActivity(

                                            dataobj.getString("universityName"),
                                            dataobj.getString("location"),
                                            dataobj.getString("city"),
                                            dataobj.getString("countryName"),
                                            dataobj.getString("profileImage"),
                                            dataobj.getInt("universityId"));
                                    modelActivityList.add(model);


                                } catch (JSONException e) {
                                    RequestQueueService.cancelProgressDialog();
                                    e.printStackTrace();

                                }


                            }
                            // No parsed rows, whether universityList was empty or every row was
                            // skipped, shows the empty-list message in place of the RecyclerView.
                            if (modelActivityList.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                txtEmptyListInfo.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                txtEmptyListInfo.setVisibility(View.GONE);
                            }
                            // Runs after the loop even when nothing was added, so the adapter
                            // always re-reads the list once per response.
                            adapter.notifyDataSetChanged();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        RequestQueueService.cancelProgressDialog();
                        Toast.makeText(Coursesearchdata.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });

        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(Coursesearchdata.this);
        // Sets a 25-second timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); //define your timeout
        requestQueue.add(stringRequest);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_coursesearchdata, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // There is no break after sendEmail, so control falls into default, which only breaks.
            // The item is then still passed to the superclass.
            case R.id.action_setting:
                sendEmail();

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds an ACTION_SEND intent with fixed recipient, subject and body text. setType clears the
     * data URI set just before it, so the recipient comes only from EXTRA_EMAIL.
     */
    private void sendEmail() {
        Log.i("Send email", "");

        String[] TO = {"info@learnhub.example"};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:info@brightpath.example"));
        emailIntent.setType("text/plain");


        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Brightpath Learning-App");
        emailIntent.putExtra(Intent.EXTRA_TITLE, "Brightpath Learning Team");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n" + "Thanks!!" + "\n" + "Brightpath Learning ");

        // If no activity can take the chooser, a short toast reports it instead of the exception
        // escaping.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(Coursesearchdata.this,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back closes only this screen, unlike the toolbar icon, which opens NewHomeActivity.
     */
    @Override
    public void onBackPressed() {

        finish();
    }
}
