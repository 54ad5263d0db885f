/*
 * onCreate reads the extras, sets the title, builds rvAdapter once on dataModelArrayList, and then
 * calls fetchingJSON. That method shows the progress bar, sends one GET keyed by the email,
 * refills the same list in the response callback and notifies the adapter. The empty-state text is
 * updated only after a parsed reply; a request error leaves it as it was.
 */
package com.lanlezo.counsellor_lanlezo.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.adapter.RvAdapter;
import com.lanlezo.counsellor_lanlezo.model.DataModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The documents of one student (found by the email extra): each row tells whether the document
 * is uploaded and verified, and opens it.
 */
public class UploadedDocActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView nodocs;
    ProgressBar progressBar;
    /**
     * The response refills this list and then calls notifyDataSetChanged on rvAdapter, which was
     * built on it.
     */
    ArrayList<DataModel> dataModelArrayList;
    RvAdapter rvAdapter;
    String email, fullName, mobileNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploaded_doc);
        email = getIntent().getStringExtra("email");
        fullName = getIntent().getStringExtra("fullName");
        mobileNo = getIntent().getStringExtra("mobileNo");
        setTitle(fullName);

        recyclerView = findViewById(R.id.recycler);
        nodocs = findViewById(R.id.nodocs);
        progressBar = findViewById(R.id.progressBar);

        dataModelArrayList = new ArrayList<>();
        // Attached before the request, so rows appear as soon as the callback notifies the
        // adapter.
        rvAdapter = new RvAdapter(this, dataModelArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(rvAdapter);

        fetchingJSON();
    }

    /**
     * Requests the student's documents and fills the list.
     */
    private void fetchingJSON() {
        String url = "https://api.consultancy-service.example/API/StudentsAPI/GetStudentDocuments?Email=" + Uri.encode(email);
        Log.e("strrr", url);
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Cleared before the status check, so a reply that is not a success
                            // also shows no rows.
                            dataModelArrayList.clear();
                            // optString returns an empty string for a missing msg, so any reply
                            // without msg "success" (in any letter case) ends with zero rows and
                            // nodocs shown.
                            if (obj.optString("msg").equalsIgnoreCase("success")) {
                                // On success the array is required; if it is missing, getJSONArray
                                // throws and the catch only logs, so nodocs is not updated.
                                JSONArray dataArray = obj.getJSONArray("documentsList");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject dataobj = dataArray.getJSONObject(i);
                                    DataModel dataModel = new DataModel();
                                    dataModel.setDocumentName(dataobj.getString("documentName"));
                                    // getString turns numbers and booleans into text, so these
                                    // flags are kept as strings whatever JSON type the server
                                    // sends.
                                    dataModel.setUploaded(dataobj.getString("isUploaded"));
                                    dataModel.setVerified(dataobj.getString("isVerified"));
                                    dataModel.setDocumentUrl(dataobj.getString("documentUrl"));
                                    dataModelArrayList.add(dataModel);
                                }
                            }
                            rvAdapter.notifyDataSetChanged();
                            // Set after notifying: any rows hide the empty text, and zero rows
                            // show it.
                            nodocs.setVisibility(dataModelArrayList.size() > 0 ? View.GONE : View.VISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // Only a generic toast is shown; the list keeps whatever it already held.
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        });

        Volley.newRequestQueue(this).add(stringRequest);
    }
}
