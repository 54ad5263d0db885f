/*
 * Builds the home dashboard: it inflates the tile layout, binds the three count labels, and sends
 * a Volley request for the counts of NewHomeActivity.userid. It also wires each tile to open
 * another screen. The request is asynchronous, so the labels keep their layout text until a
 * successful response fills them with today/total pairs. Every tile except the downloads one
 * finishes the hosting activity after starting the next screen.
 */
package com.lanlezo.counsellor_lanlezo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.EventsMainActivity;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.coursesearch.CourseSearchActivity;
import com.lanlezo.counsellor_lanlezo.leads.LeadsTabs;
import com.lanlezo.counsellor_lanlezo.quiz.NewQuizListFragment;
import com.lanlezo.counsellor_lanlezo.students.StudentsTabs;
import com.lanlezo.counsellor_lanlezo.webinar.WebinarsUpcoming;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHomeFragment extends Fragment {
    /**
     * Tile containers, each given a click listener in onCreateView.
     */
    RelativeLayout leadsll,applicantsll,appdownloadsll;
    LinearLayout coursell,eventsll,targetll;
    /**
     * Filled only by the response handler in getCount.
     */
    TextView tvLeadsCount,tvApplicationCount, tvAppDownloadsCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_newhomefragment, null);
        leadsll=view.findViewById(R.id.leadsll);
        applicantsll=view.findViewById(R.id.applicantsll);
        appdownloadsll=view.findViewById(R.id.appdownloadsll);
        coursell=view.findViewById(R.id.coursell);
        eventsll=view.findViewById(R.id.eventsll);
        targetll=view.findViewById(R.id.targetll);

        tvApplicationCount = view.findViewById(R.id.tvApplicationCount);
        tvLeadsCount = view.findViewById(R.id.tvLeadsCount);
        tvAppDownloadsCount = view.findViewById(R.id.tvAppDownloadsCount);
        // The labels are looked up before this call because the response callback writes to them.
        // The request is only queued here, and Volley delivers the answer later on the main
        // thread.
        getCount(NewHomeActivity.userid);

        leadsll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), LeadsTabs.class));
                // Finishing here means Back from the leads screen does not return to this
                // dashboard.
                getActivity().finish();
            }
        });
        applicantsll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), StudentsTabs.class));
                getActivity().finish();
            }
        });
        appdownloadsll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other tiles, this one leaves the hosting activity open, so Back
                // returns to the dashboard.
                startActivity(new Intent(getContext(), WebinarsUpcoming.class));

            }
        });
        coursell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), CourseSearchActivity.class));
                getActivity().finish();
            }
        });

        eventsll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getContext(), EventsMainActivity.class));
                getActivity().finish();
            }
        });
        targetll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getContext(), NewQuizListFragment.class));
                getActivity().finish();
            }
        });

        return view;
    }
    /**
     * Adds the given fragment into flContent and returns true. For null it runs no transaction and
     * returns false.
     */
    private boolean loadFragment(Fragment fragment) {

        if (fragment != null) {
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.flContent, fragment)
                    .commit();
            return true;
        }
        return false;
    }
    
    // Fetches the lead, student and download counts for the dashboard tiles
    private void getCount(String userId) {
        // The user id is appended to the query string as is.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.counsellor-portal.example/API/LandingEnquiriesAPI/GetCounts?UserId=" + userId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("strrrrr", ">>" + response);

                        try {
                            JSONObject obj = new JSONObject(response);

                            // optString yields an empty string when msg is absent, so a missing or
                            // non-success message leaves every label unchanged.
                            if (obj.optString("msg").equalsIgnoreCase("Success")) {
                                // Each getString throws if its key is missing. The catch below
                                // then skips all label updates, because every read happens before
                                // any setText.
                                String leadsCount = obj.getString("leadsCount");
                                String leadsTodayCount = obj.getString("leadsTodayCount");
                                String studentsCount = obj.getString("studentsCount");
                                String studentsTodayCount = obj.getString("studentsTodayCount");
                                // This key must be present too: its absence throws and skips every
                                // label update.
                                obj.getString("downloadsCount");
                                String selfDownloads = obj.getString("selfDownloads");
                                String totalDownloads = obj.getString("totalDownloads");

                                // For example, leadsTodayCount "3" and leadsCount "120" show as "3
                                // / 120"; the downloads label joins its values with "/" and no
                                // spaces.
                                tvLeadsCount.setText(leadsTodayCount + " / " +
                                        leadsCount);
                                tvApplicationCount.setText(studentsTodayCount + " / " +
                                        studentsCount);
                                tvAppDownloadsCount.setText(selfDownloads + "/" +
                                        totalDownloads);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener()

        {
            // Network and server errors are ignored, so the labels keep whatever they showed
            // before.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // A new request queue is created on every call, tied to the hosting activity.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

}
