/*
 * Lists one university's courses, fetched by university id and optionally narrowed by branch and
 * subject in the query. Only rows whose study level matches a given pattern are kept. onCreateView
 * reads its argument strings, sets up the RecyclerView and calls loaduniversity once. Each
 * response clears and refills courseList with Model rows and hands the list to a new ReAdapter. It
 * then shows either the list or an empty-list message. A failed request leaves the screen
 * unchanged.
 */
package com.lanlezo.counsellor_lanlezo.coursesearch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanlezo.counsellor_lanlezo.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneFragment extends Fragment {


    /**
     * This list is cleared and refilled on each response, and each ReAdapter created there reads
     * this same list.
     */
    ArrayList<Model> courseList = new ArrayList<>();
    RecyclerView rv;
    View view;
    FloatingActionButton fab;
    SearchView sv;
    String JSON_URL = null;
    private String studyLevelId;
    String data, universityId, selectedsub, selectedbranch;
    TextView txtEmptyListInfo;
    private String universityname;
    private String loacaton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_one, container, false);

        rv = view.findViewById(R.id.recycler_onefragment);
        txtEmptyListInfo = view.findViewById(R.id.emptytxtView);

        // getArguments() must be non-null here. NAME_KEY supplies the study level that filters
        // rows, and YEAR_KEY supplies the university id. An absent key reads as null.
        studyLevelId = getArguments().getString("NAME_KEY");
        universityId = getArguments().getString("YEAR_KEY");
        universityname = getArguments().getString("universityname");
        selectedsub = getArguments().getString("Subid_fr");
        selectedbranch = getArguments().getString("branch_fr");
        loacaton = getArguments().getString("loacaton");


        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setItemAnimator(new DefaultItemAnimator());


        // Mind the argument order. selectedbranch goes into getStudyLevelId, which adds
        // StudyLevelId to the query. studyLevelId becomes filterint, the pattern each returned row
        // must match.
        loaduniversity(universityId, selectedbranch, selectedsub, studyLevelId);


        return view;

    }

    /**
     * Chooses one of four queries by which of the branch and subject values are null. Example: id
     * "5", branch "2" and subject null give Details?UniversityId=5&StudyLevelId=2. When both are
     * set, StudyLevelId comes before SubjectIds.
     */
    private void loaduniversity(String valueid, String getStudyLevelId, String selectedsub, String filterint) {
        if (getStudyLevelId == null && selectedsub == null) {
            JSON_URL = "https://api.brightpath.example/API/UniversitiesAPI/Details?UniversityId=" + valueid;
        } else if (getStudyLevelId != null && selectedsub == null) {
            JSON_URL = "https://api.brightpath.example/API/UniversitiesAPI/Details?UniversityId=" + valueid + "&StudyLevelId=" + getStudyLevelId;
        } else if (getStudyLevelId == null && selectedsub != null) {
            JSON_URL = "https://api.brightpath.example/API/UniversitiesAPI/Details?UniversityId=" + valueid + "&SubjectIds=" + selectedsub;

        } else {
            JSON_URL = "https://api.brightpath.example/API/UniversitiesAPI/Details?UniversityId=" + valueid + "&StudyLevelId=" + getStudyLevelId + "&SubjectIds=" + selectedsub;
        }


        StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // Clearing first means a repeated response replaces the rows instead
                            // of duplicating them.
                            courseList.clear();

                            JSONObject obj = new JSONObject(response);
                            // A missing universityCoursesList, or any malformed row, throws and
                            // ends the whole parse. Rows already added stay in courseList, but no
                            // adapter is attached and the visibility is not updated.
                            JSONArray dataArray = obj.getJSONArray("universityCoursesList");

                            for (int i = 0; i < dataArray.length(); i++) {

                                JSONObject dataobj = dataArray.getJSONObject(i);
                                // String.matches treats filterint as a regular expression that
                                // must match the whole value. So "2" keeps study level "2" but not
                                // "12".
                                if (dataobj.getString("studyLevelId").matches(filterint)) {

                                    // getLong accepts a numeric or numeric-string tuitionFee and
                                    // drops any fractional part, so 15000.75 becomes 15000.
                                    Model model = new Model(
                                            dataobj.getString("courseName"),
                                            dataobj.getString("currencyType"),
                                            dataobj.getString("duration"),
                                            dataobj.getLong("tuitionFee"),
                                            dataobj.getString("universityCourseId"));
                                    courseList.add(model);

                                }
                            }
                            // No kept rows, whether none were returned or none matched the study
                            // level, shows the empty-list message instead of the list.
                            if (courseList.size() == 0) {
                                rv.setVisibility(View.GONE);
                                txtEmptyListInfo.setVisibility(View.VISIBLE);
                            } else {
                                rv.setVisibility(View.VISIBLE);
                                txtEmptyListInfo.setVisibility(View.GONE);
                            }

                            // A fresh adapter over courseList is attached on every response
                            // instead of notifying an existing one.
                            rv.setAdapter(new ReAdapter(getContext(), courseList));

                            // onInterceptTouchEvent returns false, so touches still reach the rows
                            // and their click handlers.
                            rv.addOnItemTouchListener(
                                    new RecyclerView.OnItemTouchListener() {
                                        @Override
                                        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {


                                            return false;
                                        }

                                        @Override
                                        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                                        }

                                        @Override
                                        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                                        }
                                    }
                            );
                        } catch (JSONException e) {
                            RequestQueueService.cancelProgressDialog();
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // Failures are not reported, and the list and empty-state views keep their
                    // previous state.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        // A new Volley queue tied to the host activity is created for each load.
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }


}
