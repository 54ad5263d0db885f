/*
 * Shows one list of students. onCreateView reads the "type" argument and picks the adapter for an
 * empty shared list. It then calls fetchingJSON, which sends a Volley GET and, when the reply's
 * "msg" says success, refills that list from "studentsList" and notifies the adapter. The progress
 * bar appears before the request and is hidden on both the reply and the error path. The recycler
 * and the nochat view are swapped depending on whether the list ended up empty. type decides both
 * the adapter and the extra query parameter, so it must be set before fetchingJSON runs.
 */
package com.lanlezo.counsellor_lanlezo.students;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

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
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.adapter.ChatListAdapter;
import com.lanlezo.counsellor_lanlezo.model.ChatListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tab of StudentsTabs. Argument "type" "followup" lists the students with a follow-up date
 * through ChatListAdapter1; any other value lists every student of the counsellor through
 * ChatListAdapter.
 */
public class StudentsListFragment extends Fragment {

    /**
     * Kept when there are no arguments. Any value other than "followup" takes the same path as
     * "all".
     */
    String type = "all";
    ArrayList<ChatListModel> studentsList;
    RecyclerView recyclerView;
    LinearLayout nochat;
    ProgressBar progressWheel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_students, container, false);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Bundle.getString with a default returns "all" when the key is missing or maps to
            // null, so type is never null and the equals calls below cannot throw.
            type = bundle.getString("type", "all");
        }

        recyclerView = view.findViewById(R.id.recycler);
        nochat = view.findViewById(R.id.nochat);
        progressWheel = view.findViewById(R.id.progress_wheel);

        // The adapter gets this same list object, which fetchingJSON later clears and refills, so
        // notifying the adapter is enough to show new rows.
        studentsList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapters finish the host activity when a chat opens, so they get the activity.
        if (type.equals("followup")) {
            recyclerView.setAdapter(new ChatListAdapter1(getActivity(), studentsList));
        } else {
            recyclerView.setAdapter(new ChatListAdapter(getActivity(), studentsList));
        }

        fetchingJSON();
        return view;
    }

    /**
     * Requests the counsellor's students (with Type=followup for the follow-up tab) and fills the list.
     */
    private void fetchingJSON() {
        // UserId comes from NewHomeActivity.userid at the time of the call. For the follow-up tab
        // the query then gains "&Type=followup" after it.
        String url = "https://api.counsellor-portal.example/API/CounsellorAPI/StudentsList?UserId=" + NewHomeActivity.userid;
        if (type.equals("followup")) {
            url = url + "&Type=followup";
        }
        Log.e("strrr", url);
        // Shown before the request is queued; both listeners hide it again.
        progressWheel.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden before parsing, so a reply that fails to parse does not leave the
                        // spinner on screen.
                        progressWheel.setVisibility(View.GONE);
                        Log.d("strrrrr", ">>" + response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Cleared before the msg check, so a reply whose msg is not success
                            // leaves the list empty, and the nochat view is shown.
                            studentsList.clear();
                            // optString gives "" when "msg" is missing, so this test cannot throw.
                            // The match ignores case, so "Success" also passes.
                            if (obj.optString("msg").equalsIgnoreCase("success")) {
                                JSONArray dataArray = obj.getJSONArray("studentsList");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject dataobj = dataArray.getJSONObject(i);
                                    ChatListModel dataModel = new ChatListModel();
                                    // Every field is read with getInt or getString, so a missing
                                    // key throws JSONException. The catch then skips the notify
                                    // and the visibility swap, and the rows added up to that point
                                    // stay in the list.
                                    dataModel.setStudentId(dataobj.getInt("studentId"));
                                    dataModel.setFullName(dataobj.getString("fullName"));
                                    dataModel.setEmail(dataobj.getString("email"));
                                    dataModel.setMobileNo(dataobj.getString("mobileNo"));
                                    dataModel.setaPPType(dataobj.getString("aPPType"));
                                    dataModel.setiSAppDownLoad(dataobj.getString("iSAppDownLoad"));
                                    dataModel.setLastMessage(dataobj.getString("lastMessage"));
                                    dataModel.setLastMessageDate(dataobj.getString("lastMessageDate"));
                                    dataModel.setInsertedDate(dataobj.getString("insertedDate"));
                                    dataModel.setCounsellorUnReadCount(dataobj.getInt("counsellorUnReadCount"));
                                    dataModel.setFollowupDate(dataobj.getString("followupDate"));
                                    studentsList.add(dataModel);
                                }
                            }
                            // getAdapter() returns whichever adapter onCreateView chose for this
                            // type.
                            recyclerView.getAdapter().notifyDataSetChanged();
                            // An empty list hides the recycler and shows nochat; one student or
                            // more does the opposite.
                            if (studentsList.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                nochat.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                nochat.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressWheel.setVisibility(View.GONE);
                // The reply can arrive after the fragment has left its activity, and then
                // getContext() is null; this check skips the Toast in that case.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each fetch makes its own request queue from the fragment's context at the time of the
        // call.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }
}
