/*
 * Shows the counsellor's quiz contest results in a two-column grid. onCreate wires the layout and
 * touch handling, then populateRecyclerView issues an asynchronous Volley GET keyed by
 * NewHomeActivity.email. The JSON reply either reveals the "no rewards" panel, or fills
 * dataModels, shows the total amount with a currency chosen from a saved country, and attaches a
 * QuizRewardsAdapter over that same list. Tapping a grid cell looks the entry up in dataModels by
 * position and opens an AlertDialog with its date, score and payment status. The back icon, Up
 * navigation and the back key all return to NewHomeActivity and finish this screen.
 */
package com.lanlezo.counsellor_lanlezo.quiz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.utils.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardsActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    QuizRewardsAdapter quizRewardsAdapter;
    /**
     * Scratch values overwritten on every loop pass while parsing the response, so only the last
     * parsed entry's values remain afterwards.
     */
    String pDate,aomunt,ispaid,paidOn,from;
    RewardsModel model;
    TextView participatedDate,rewards,tv_earningamountreward;
    LinearLayout norewards,rewards_linear;
    /**
     * Filled by the response handler and read by position in the touch listener. Because the
     * adapter wraps this same instance, grid positions line up with list indexes.
     */
    List<RewardsModel> dataModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);
        // Read here and consulted later in onBackPressed.
        from = getIntent().getStringExtra("from");

        norewards=findViewById(R.id.linear_layout1);
        rewards_linear=findViewById(R.id.rewards_linearlayout);
        tv_earningamountreward=findViewById(R.id.tv_earningamountreward);
        rewards=findViewById(R.id.tv_earningamount);
        recyclerView = findViewById(R.id.quizRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(RewardsActivity.this,2,GridLayoutManager.VERTICAL,false);
        // Tells RecyclerView that changes to adapter content will not change its own size, so it
        // can skip re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Created before the request starts so the response handler always has a list to append
        // to.
        dataModels = new ArrayList<>();
        // Returns straight away. The grid stays empty until the network response arrives.
        populateRecyclerView();

        ImageView back = findViewById(R.id.navagitionvie);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(RewardsActivity.this,NewHomeActivity.class));
                finish();
            }
        });

                    // setOnClickListener keeps only one listener per view, so this one replaces
                    // the listener set just above on the same icon. Tapping back therefore opens
                    // NewHomeActivity with from_search set to "to_home".
                    ImageView itemView_back = findViewById(R.id.navagitionvie);
                    itemView_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(RewardsActivity.this, NewHomeActivity.class);
                            intent.putExtra("from_search", "to_home");
                            startActivity(intent);
                            finish();
                        }
                    });



        // RecyclerTouchListener turns a tap into an adapter position, which indexes dataModels
        // directly.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(RewardsActivity.this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                RewardsModel model = dataModels.get(position);

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(RewardsActivity.this);
                // Inflated without a parent because AlertDialog supplies the container once
                // setView is applied.
                View dialogViewDateAndQuestion = LayoutInflater.from(RewardsActivity.this).inflate(R.layout.dialog_correct, null,false);
                builder.setView(dialogViewDateAndQuestion);
                builder.setCancelable(true);

                final android.app.AlertDialog alertDialog = builder.create();
                // Texts are filled after show(). This still works because the dialog displays this
                // same inflated view tree.
                alertDialog.show();
                TextView participatedDate = dialogViewDateAndQuestion.findViewById(R.id.participated_date_tv);
                TextView quizScore = dialogViewDateAndQuestion.findViewById(R.id.quizscore_tv);
                TextView amountPaid = dialogViewDateAndQuestion.findViewById(R.id.tv_amountpaid);
                TextView statusTv = dialogViewDateAndQuestion.findViewById(R.id.status_tv);
                ImageView quizClose = dialogViewDateAndQuestion.findViewById(R.id.quiz_close);
                participatedDate.setText(model.getdate());
                quizScore.setText(model.getText());
                // The amount is compared as text, so only the exact string "0.0" hides the payment
                // fields. "0" or "0.00" would show the amount and status.
                if (model.getAmount().equalsIgnoreCase("0.0")){
                    amountPaid.setVisibility(View.GONE);
                    statusTv.setVisibility(View.GONE);
                }else {
                    amountPaid.setVisibility(View.VISIBLE);
                    statusTv.setVisibility(View.VISIBLE);
                    statusTv.setText(model.getIspaid());
                }

                quizClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancel() behaves like dismiss() here because no cancel listener is
                        // registered.
                        alertDialog.cancel();
                    }
                });
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    @Override
    public void onBackPressed() {
        // Both branches start NewHomeActivity with FLAG_ACTIVITY_CLEAR_TOP. If an instance already
        // exists in the task, the activities above it are cleared, and this one is finished as
        // well.
        if (from.equalsIgnoreCase("result")){
            Intent intent  = new Intent(RewardsActivity.this,NewHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else {
            Intent intent  = new Intent(RewardsActivity.this,NewHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses the back-key handling, and returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }


    private void populateRecyclerView()
    {
        // NewHomeActivity.email is read at call time. If it is null, string concatenation inserts
        // the text "null".
        String url = "https://api.quizrewards.example/API/QuizAPI/CounsellorContests?Email=" + NewHomeActivity.email;
        Log.e("strrrrr",url);
        // The non-cancelable progress dialog blocks interaction. Both the success and error
        // listeners dismiss it, so any completed request clears it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,

                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Dismissed before parsing, so a malformed reply that throws JSONException
                        // still removes the spinner.
                        progressDialog.dismiss();
                        try
                        {

                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.getString("msg");
                            // Only this exact message, ignoring case, shows the empty-state panel.
                            // Any other msg is treated as having contest data.
                            if(msg.equalsIgnoreCase("Not Participated to any Contest")){
                                norewards.setVisibility(View.VISIBLE);
                                rewards_linear.setVisibility(View.GONE);
                            }else {
                                norewards.setVisibility(View.GONE);
                                rewards_linear.setVisibility(View.VISIBLE);

                                // A missing or non-numeric totalAmount throws JSONException. The
                                // catch below handles it after the rewards panel has already been
                                // made visible.
                                int total = jsonObject.getInt("totalAmount");
                                SharedPreferences sharedPreferences = getSharedPreferences("MY_LOCATION", MODE_PRIVATE);
                                String country = sharedPreferences.getString("myCountry", null);
                                // A null, empty or "India" country shows the rupee sign. Any other
                                // value, for example "Indonesia" with total 250, shows "Rp 250"
                                // and relabels the heading to "Total Reward".
                                if (country!=null && !country.isEmpty() && !country.equals("India")) {
                                    rewards.setText("Rp " + total);
                                    tv_earningamountreward.setText("Total Reward");
                                }else {
                                    rewards.setText("\u20b9 " + total);
                                }



                                JSONArray rewardList = jsonObject.getJSONArray("lstContests");
                                for (int i = 0; i < rewardList.length(); i++)
                                {
                                    norewards.setVisibility(View.GONE);
                                    rewards.setVisibility(View.VISIBLE);

                                    JSONObject itemData = rewardList.getJSONObject(i);

                                    String contestId = itemData.getString("contestId");
                                    // Entries whose contestId equals "115", ignoring case, are
                                    // left out of the grid.
                                    if (contestId.equalsIgnoreCase("115")){

                                    }
                                    else {
                                        pDate = itemData.getString("participatedDate");
                                        aomunt = itemData.getString("amount");
                                        paidOn = itemData.getString("paidOn");
                                        ispaid = itemData.getString("isPaid");
                                        // The score goes in as the model's text, which the adapter
                                        // later parses as an int for the icon and colour choice.
                                        model = new RewardsModel(itemData.getString("score"),pDate,aomunt,paidOn,ispaid);
                                        dataModels.add(model);
                                    }


                                }
                                // The adapter is attached only after the whole loop. If parsing
                                // fails part-way, entries already appended stay in dataModels but
                                // are never shown.
                                quizRewardsAdapter = new QuizRewardsAdapter(dataModels,getApplicationContext());
                                recyclerView.setAdapter(quizRewardsAdapter);
                            }

                        } catch (JSONException mainE) {
                            mainE.printStackTrace();
                        }

                    }
                },

                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On a network error only the spinner is removed. Both panels keep
                        // whatever visibility the layout XML gives them.
                        progressDialog.dismiss();

                    }
                }
        );

        // A new request queue is created on every call instead of sharing one across requests.
        Volley.newRequestQueue(this).add(stringRequest);
    }


}
