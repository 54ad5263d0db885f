/*
 * Activity, not a fragment, that shows two lists loaded from the server: a single featured contest
 * in mRecyclerView, drawn by NewQuizListAdapter, and every returned contest in
 * mRecyclerViewContest, drawn by NewQuizContestListAdapter. onCreate sends both GET requests at
 * once. The two requests share one static progress dialog through showSimpleProgressDialog and
 * removeSimpleProgressDialog. The navigation icon and the back key both open NewHomeActivity and
 * finish this screen.
 */
package com.lanlezo.counsellor_lanlezo.quiz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.lanlezo.counsellor_lanlezo.coursesearch.Config;
import com.lanlezo.counsellor_lanlezo.coursesearch.RequestQueueService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewQuizListFragment extends AppCompatActivity {

    private RecyclerView mRecyclerView,mRecyclerViewContest;
    NewQuizListAdapter newQuizListAdapter;
    NewQuizContestListAdapter newQuizContestListAdapter;
    /**
     * Static, so one dialog is shared by both loads and by every instance of this screen. It is
     * set to null only when it is dismissed while showing.
     */
    private static ProgressDialog mProgressDialog;
    /**
     * Filled only by getQuizList, which keeps at most one contest.
     */
    ArrayList<NewQuizModel> newQuizModels = new ArrayList<>();
    ArrayList<NewQuizModel> newQuizModelsContest = new ArrayList<>();
    /**
     * notificationCountryID is never read or written in this class.
     */
    String notificationCountryID = null;
    /**
     * Made visible only when the featured-contest request reports that no contest was found.
     */
    TextView webinar_upcoming_update_soon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_quiz_list_fragment);

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerViewContest = findViewById(R.id.mRecyclerViewContest);
        mRecyclerViewContest.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewContest.setItemAnimator(new DefaultItemAnimator());

        webinar_upcoming_update_soon=findViewById(R.id.webinar_upcoming_update_soon);
        // Both requests run at the same time. The second show call finds the dialog already open
        // and reuses it, and whichever reply arrives first closes it while the other load may
        // still be running.
        getQuizList();
        getQuizContestList();

        ImageView navigationView = findViewById(R.id.navagitionvie);
        navigationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), NewHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * super is not called, so the default back action is replaced by going to NewHomeActivity and
     * finishing this screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(getApplicationContext(), NewHomeActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * A dialog that exists but is not showing keeps its reference, so the next show call reuses it
     * rather than creating a new one.
     */
    public static void removeSimpleProgressDialog() {
        try {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();

        } catch (RuntimeException re) {
            re.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isCancelable and the title and message apply only when the dialog is first created. For
     * example, a later call with isCancelable true while a dialog exists leaves it non-cancelable.
     */
    public static void showSimpleProgressDialog(Context context, String title,
                                                String msg, boolean isCancelable) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog.show(context, title, msg);
                mProgressDialog.setCancelable(isCancelable);
            }

            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }

        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();

        } catch (RuntimeException re) {
            re.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the featured contest. A "No Contest is Found.." message shows the placeholder and a
     * toast; otherwise the first element of lstQuizContest becomes the only row. The adapter is
     * set in both cases, with an empty list when no contest is found.
     */
    private void getQuizList() {
        showSimpleProgressDialog(NewQuizListFragment.this, "Loading...", "Fetching Details", false);
        String url = Config.base_url + Config.QuizAPI;
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("strrrrr123564", ">>" + response);
                        removeSimpleProgressDialog();
                        try {
                            JSONObject resultJsonObject = new JSONObject(response);
                            String msg = resultJsonObject.getString("msg");
                            if (msg.contains("No Contest is Found..")) {
                                webinar_upcoming_update_soon.setVisibility(View.VISIBLE);
                                Toast.makeText(NewQuizListFragment.this, msg, Toast.LENGTH_SHORT).show();
                            } else {

                                JSONArray jsonArray = resultJsonObject.getJSONArray("lstQuizContest");

                                // Every element is read, although only the first is kept. A
                                // missing field in any element throws, which skips setting the
                                // adapter and shows the alert.
                                for (int k = 0; k <= jsonArray.length() - 1; k++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(k);
                                    String contestName = jsonObject1.getString("contestName");
                                    String contestId = jsonObject1.getString("contestId");
                                    String description = jsonObject1.getString("description");
                                    String endDate = jsonObject1.getString("endDate");
                                    String insertedTime = jsonObject1.getString("insertedTime");
                                    String startDate = jsonObject1.getString("startDate");
                                    // Only the first contest is listed
                                    if (k == 0) {
                                        NewQuizModel newQuizModel = new NewQuizModel(contestName, contestId, description,
                                                endDate, insertedTime, startDate);
                                        newQuizModels.add(newQuizModel);

                                    }
                                }
                            }

                            newQuizListAdapter = new NewQuizListAdapter(NewQuizListFragment.this, newQuizModels);
                            mRecyclerView.setAdapter(newQuizListAdapter);
                        } catch (Exception e) {
                            removeSimpleProgressDialog();
                            RequestQueueService.showAlert("Something went wrong", NewQuizListFragment.this);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // On a network error the user is sent to NewHomeActivity, but this screen is not
            // finished.
            @Override
            public void onErrorResponse(VolleyError error) {
                removeSimpleProgressDialog();
                Intent intent = new Intent(NewQuizListFragment.this, NewHomeActivity.class);
                startActivity(intent);
                Toast.makeText(NewQuizListFragment.this, "Something went wrong! please try after some time", Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    /**
     * Loads every contest with the extra display fields. A "No Contest is Found.." reply leaves
     * the list empty with no placeholder or toast. A network error only closes the dialog.
     */
    private void getQuizContestList() {
        showSimpleProgressDialog(NewQuizListFragment.this, "Loading...", "Fetching Details", false);
        String url = Config.base_url + Config.QuizAPI1;
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("strrrrr123564", ">>" + response);
                        removeSimpleProgressDialog();
                        try {
                            JSONObject resultJsonObject = new JSONObject(response);
                            String msg = resultJsonObject.getString("msg");
                            // contains() is used, so any message holding this text counts as
                            // having no contests.
                            if (!msg.contains("No Contest is Found..")) {

                                JSONArray jsonArray = resultJsonObject.getJSONArray("lstQuizContest");

                                for (int k = 0; k <= jsonArray.length() - 1; k++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(k);
                                    String contestName = jsonObject1.getString("contestName");
                                    String contestId = jsonObject1.getString("contestId");
                                    String description = jsonObject1.getString("description");
                                    String endDate = jsonObject1.getString("endDate");
                                    String insertedTime = jsonObject1.getString("insertedTime");
                                    String startDate = jsonObject1.getString("startDate");
                                    String imageUrl  = jsonObject1.getString("imageUrl");
                                    String quiztype  = jsonObject1.getString("quiztype");
                                    String wonTopMessage  = jsonObject1.getString("wonTopMessage");
                                    String wonBottomMessage  = jsonObject1.getString("wonBottomMessage");
                                    String looseMessage  = jsonObject1.getString("looseMessage");
                                    // org.json's getInt also accepts a numeric string; a missing
                                    // or non-numeric value throws, and the whole list then fails
                                    // to load.
                                    int answerCount = jsonObject1.getInt("answerCount");

                                        NewQuizModel newQuizModel = new NewQuizModel(contestName, contestId, description,
                                                endDate, insertedTime, startDate,imageUrl,quiztype,wonTopMessage,wonBottomMessage,looseMessage,
                                                answerCount);
                                        newQuizModelsContest.add(newQuizModel);


                                }
                            }

                            // Set even when no contest was parsed, so the list shows as empty
                            // rather than staying without an adapter.
                            newQuizContestListAdapter = new NewQuizContestListAdapter(NewQuizListFragment.this, newQuizModelsContest);
                            mRecyclerViewContest.setAdapter(newQuizContestListAdapter);
                        } catch (Exception e) {
                            removeSimpleProgressDialog();
                            RequestQueueService.showAlert("Something went wrong", NewQuizListFragment.this);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeSimpleProgressDialog();
            }
        });
        // Each load builds its own RequestQueue for this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }
}
