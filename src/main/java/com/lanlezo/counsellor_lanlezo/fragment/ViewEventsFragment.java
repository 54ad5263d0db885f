/*
 * Builds an events list: onCreateView inflates the layout, binds an EventsListAdapter to an empty
 * list, then calls loadEvents, whose Volley listener refills that list from the reply's
 * "eventsList" array. Subclasses change only the request, by overriding eventsUrl(), and keep the
 * parsing and display. Both the reply path and the error path end in showEmpty(), which shows
 * either the recycler or the empty text depending on whether the list holds rows. The list and
 * views must exist before loadEvents runs, because the listeners write into them.
 */
package com.lanlezo.counsellor_lanlezo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.adapter.EventsListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events tab: lists every event, from EventsAPI/EventsList.
 * Rows go through EventsListAdapter; an empty list shows the "no events" text instead.
 */
public class ViewEventsFragment extends Fragment {

    EventsListAdapter eventsListAdapter;
    ArrayList<EventsListModel> eventsArrayList;
    RecyclerView recyclerView;
    TextView noEvents;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);

        noEvents = view.findViewById(R.id.events_empty);
        recyclerView = view.findViewById(R.id.events_recycler);

        eventsArrayList = new ArrayList<>();
        // The adapter wraps this same list, so adding to it followed by a notify updates the rows.
        eventsListAdapter = new EventsListAdapter(getActivity(), eventsArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(eventsListAdapter);

        // Called last, after the adapter and both views are set, since the reply's listeners fill
        // eventsArrayList and change the visibility of noEvents and recyclerView.
        loadEvents();
        return view;
    }

    /** The request that lists this tab's events. */
    String eventsUrl() {
        // Package-private and not final, so a subclass in this package can return another request,
        // as EventsRegistrationFragment does with a UserId query.
        return "https://api.counsellor.example/API/EventsAPI/EventsList";
    }

    private void loadEvents() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, eventsUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray eventsList = jsonObject.getJSONArray("eventsList");
                    // Clearing first makes the list hold only this reply's events, so loading
                    // again never duplicates rows.
                    eventsArrayList.clear();
                    for (int i = 0; i < eventsList.length(); i++) {
                        JSONObject event = eventsList.getJSONObject(i);
                        // Each key is read with getString, so an event that lacks any of the nine
                        // keys throws JSONException, which jumps to the catch before the notify
                        // call below.
                        eventsArrayList.add(new EventsListModel(
                                event.getString("title"),
                                event.getString("branchName"),
                                event.getString("startDate"),
                                event.getString("endDate"),
                                event.getString("universityName"),
                                event.getString("coordinators"),
                                event.getString("attendees"),
                                event.getString("comments"),
                                event.getString("description")));
                    }
                    eventsListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try, so it also runs on a malformed reply: if nothing was
                // parsed the list is empty and the empty text shows.
                showEmpty();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the list keeps its rows; on the first load it is
                // still empty, so the empty text appears.
                showEmpty();
            }
        });
        // A new request queue is created for every load.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    private void showEmpty() {
        // The two views always take opposite states, so exactly one of them is visible; for
        // example, three events hide noEvents and show the recycler.
        noEvents.setVisibility(eventsArrayList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(eventsArrayList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
