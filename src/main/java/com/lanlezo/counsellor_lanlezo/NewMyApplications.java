/*
 * onCreate reads the student extras, binds the views and buttons, and only then calls
 * getApplications, which sends one Volley GET and does all further work in its callbacks. The
 * response turns each JSON row into a NewMyApplicationsModel in applicationsList and hands that
 * list, with the student extras, to a newly built adapter. The progressDialog field ties the start
 * of the request to whichever callback ends it.
 */
package com.lanlezo.counsellor_lanlezo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlezo.counsellor_lanlezo.activity.AddNewMyApplications;
import com.lanlezo.counsellor_lanlezo.adapter.NewMyApplicationAdapter;
import com.lanlezo.counsellor_lanlezo.model.NewMyApplicationsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the applications of the student named in the extras (studentid, fullName, and email and
 * mobileNo when the student list opened it). A row's status is changed through the adapter; the
 * add button opens AddNewMyApplications for the same student, which comes back here when done.
 */
public class NewMyApplications extends AppCompatActivity {
    RecyclerView recyclerView;
    NewMyApplicationAdapter newMyApplicationAdapter;
    /**
     * Cleared and refilled on each successful response, just before a new adapter is built on it.
     */
    ArrayList<NewMyApplicationsModel> applicationsList;
    TextView batches_test_title, noapplications;
    Button btnaddapplication;
    /**
     * Extras from the starting Intent; any of them is null when the sender left it out. Of these,
     * email and mobileNo are only passed on to the adapter.
     */
    String studentid, fullName, email, mobileNo;
    /**
     * Created anew on every getApplications call and dismissed by whichever callback runs.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_applications);

        // getStringExtra returns null for a missing key, and studentid then goes into the request
        // URL as the text null.
        studentid = getIntent().getStringExtra("studentid");
        fullName = getIntent().getStringExtra("fullName");
        email = getIntent().getStringExtra("email");
        mobileNo = getIntent().getStringExtra("mobileNo");

        batches_test_title = findViewById(R.id.batches_test_title);
        // With no fullName extra the title reads "Applications (null)", because string
        // concatenation prints null that way.
        batches_test_title.setText("Applications (" + fullName + ")");
        noapplications = findViewById(R.id.noapplications);

        recyclerView = findViewById(R.id.applicationsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(NewMyApplications.this));
        // Created empty before any request, so the response callback always has a list to clear.
        applicationsList = new ArrayList<>();

        btnaddapplication = findViewById(R.id.btnaddapplication);
        btnaddapplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form comes back to a new copy of this screen, so this one is finished.
                Intent i = new Intent(NewMyApplications.this, AddNewMyApplications.class);
                i.putExtra("studentid", studentid);
                i.putExtra("fullName", fullName);
                startActivity(i);
                finish();
            }
        });

        // The back arrow in the layout only finishes this screen, which returns to the previous
        // activity in the back stack.
        ImageView navagitionvie = findViewById(R.id.navagitionvie);
        navagitionvie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last, so every view that the callbacks touch (noapplications, recyclerView) is
        // already bound.
        getApplications();
    }

    /**
     * Loads the student's applications from studentsInterestsList and shows them, or the empty
     * text when there are none.
     */
    private void getApplications() {
        // Not cancelable, so the screen stays blocked until the success or error callback
        // dismisses it.
        progressDialog = new ProgressDialog(NewMyApplications.this);
        progressDialog.setMessage("Loading Data....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // studentid is appended without encoding; for studentid "42" the query is StudentId=42.
        String strrr = "https://api.counsellor-portal.example/API/StudentsAPI/GetStudentsInterestsList?StudentId=" + studentid;
        Log.e("strrr", strrr);
        // Volley delivers both callbacks on the main thread, which is why they change views
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, strrr,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so a JSONException below does not leave the
                        // dialog on screen.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getJSONArray throws when the key is missing or is not an array. The
                            // catch only logs, so the earlier list, adapter and empty text stay as
                            // they were.
                            JSONArray jsonArray = jsonObject.getJSONArray("studentsInterestsList");
                            // Cleared only after the array has been found, so a reply without it
                            // keeps what was shown.
                            applicationsList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each getInt or getString throws on a missing key and stops the
                                // loop; rows added before that stay in the list, but no new
                                // adapter is built for them.
                                JSONObject object = jsonArray.getJSONObject(i);
                                NewMyApplicationsModel model = new NewMyApplicationsModel();
                                model.setStudentInterestId(object.getInt("studentInterestId"));
                                model.setStudentId(object.getInt("studentId"));
                                model.setCountryId(object.getInt("countryId"));
                                model.setCountryName(object.getString("countryName"));
                                model.setUniversityId(object.getInt("universityId"));
                                model.setUniversityName(object.getString("universityName"));
                                model.setStudyLevelId(object.getInt("studyLevelId"));
                                model.setStudyLevel(object.getString("studyLevel"));
                                model.setSubjectId(object.getInt("subjectId"));
                                model.setSubjectName(object.getString("subjectName"));
                                model.setUnivarsityCourseId(object.getInt("univarsityCourseId"));
                                model.setCourseName(object.getString("courseName"));
                                model.setIntake(object.getString("intake"));
                                model.setStatus(object.getString("status"));
                                model.setInsertedDate(object.getString("insertedDate"));
                                applicationsList.add(model);
                            }
                            // An empty array shows the noapplications text, and the adapter below
                            // is still set.
                            if (applicationsList.isEmpty()) {
                                noapplications.setVisibility(View.VISIBLE);
                            } else {
                                noapplications.setVisibility(View.GONE);
                            }
                            // A new adapter is built on each load instead of notifying the old
                            // one, and it receives the student extras along with the list.
                            newMyApplicationAdapter = new NewMyApplicationAdapter(NewMyApplications.this, applicationsList, studentid, mobileNo, fullName, email);
                            recyclerView.setAdapter(newMyApplicationAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Concatenation turns a null error message into the text null.
                Toast.makeText(NewMyApplications.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // A new RequestQueue is created on each call; adding the request to it starts the request.
        RequestQueue requestQueue = Volley.newRequestQueue(NewMyApplications.this);
        requestQueue.add(stringRequest);
    }
}
