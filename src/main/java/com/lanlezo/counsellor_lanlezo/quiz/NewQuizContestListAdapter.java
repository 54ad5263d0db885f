/*
 * Shows a list of NewQuizModel contests as cards in a RecyclerView and handles each card's play
 * button. On a tap it checks connectivity, shows a blocking progress dialog and asks the server
 * whether the user in NewHomeActivity.email may play that contest. On "success", the int
 * "coinvalue" in the "MyPref" preferences chooses the next step. Values 0 to 4 are sent as a score
 * through getApiCall, which then stores 123 and opens RewardsActivity. Any other value, including
 * the unset default 123, opens QuizContestActivity with the contest's details. Any other server
 * message is shown as a toast.
 */
package com.lanlezo.counsellor_lanlezo.quiz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.coursesearch.Config;
import com.lanlezo.counsellor_lanlezo.coursesearch.RequestQueueService;
import com.lanlezo.counsellor_lanlezo.utils.CustomVolleyRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewQuizContestListAdapter extends RecyclerView.Adapter<NewQuizContestListAdapter.MyViewHolder> {

    private ArrayList<String> images;
    /**
     * Positions index straight into this caller-supplied list, and getItemCount reports its size,
     * so the list and the adapter's notifications must stay in step.
     */
    private List<NewQuizModel> quizModels;
    /**
     * Used for preferences, dialogs, toasts and starting activities. getApiCall casts it to
     * FragmentActivity when a response cannot be handled, so that path needs an activity of that
     * type.
     */
    private Context context;

    public NewQuizContestListAdapter(Context mainActivity, List<NewQuizModel> quizModels) {
        this.context = mainActivity;
        this.quizModels = quizModels;
    }

    @Override
    public NewQuizContestListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_quiz_list_model1, parent, false);
        return new NewQuizContestListAdapter.MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final NewQuizContestListAdapter.MyViewHolder holder, int position) {

        final NewQuizModel quizModel = quizModels.get(position);
        holder.quizname_text.setText(quizModel.getContestName());

        holder.payandwin.setText(quizModel.getDescription());
        holder.tvQuizTitle.setText(quizModel.getQuiztype());
        holder.payandwin.setText("Play and win Paytm Cash");
        holder.quizDescription.setText(quizModel.getDescription());
        String imageUrl = quizModel.getImageUrl();
        // An empty URL skips the Picasso load entirely.
        if (!imageUrl.isEmpty())
            Picasso.get().load(imageUrl).into(holder.quizContestImage);

        //Get data from shared preference
        final SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Read once per bind, with 123 as the default when nothing is stored. The click listener
        // captures this value, so a later change to the preference is seen only after the row is
        // bound again.
        final int coinValue = pref.getInt("coinvalue", 123);
        holder.playnow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection only a toast is shown and no request is made.
                if (Connectivity.checkInternetConenction(context)) {

                    final ProgressDialog p = new ProgressDialog(context);
                    p.setMessage("Loading Data....");
                    // The dialog can't be dismissed by the user, so each branch of the callback
                    // dismisses it itself, including the JSON error and request error paths.
                    p.setCancelable(false);
                    p.show();

                    // ContestId and Email are put into the query string exactly as they are,
                    // without URL encoding.
                    String url = "https://api.quizapp.example/API/QuizAPI/CounsellorQuizDetails?ContestId=" + quizModel.getContestId() + "&Email=" + NewHomeActivity.email;

                    CustomVolleyRequest.getInstance(context).getJsonObjectget(url, new CustomVolleyRequest.VolleyCallback() {
                        @Override
                        public void onSuccess(JSONObject result) {

                            try {
                                // The "msg" field is compared ignoring case. If the reply has no
                                // "msg" field, a JSONException is thrown, and the catch below only
                                // dismisses the dialog.
                                if (result.getString("msg").equalsIgnoreCase("success")) {
                                    p.dismiss();
                                    // For example, coinValue 2 calls getApiCall, which reads the
                                    // preference again and submits Score=2. A value of 123, or
                                    // something like 7, falls through to one of the two branches
                                    // that open QuizContestActivity.
                                    if (coinValue == 0) {
                                        getApiCall(quizModel.getContestId());

                                    } else if (coinValue == 1) {
                                        getApiCall(quizModel.getContestId());

                                    } else if (coinValue == 2) {
                                        getApiCall(quizModel.getContestId());

                                    } else if (coinValue == 3) {
                                        getApiCall(quizModel.getContestId());

                                    } else if (coinValue == 4) {
                                        getApiCall(quizModel.getContestId());

                                    } else if (coinValue == 123) {

                                        // The contest id is passed as a string under the key
                                        // "universityId". NEW_TASK lets a non-activity context
                                        // start the screen, and CLEAR_TASK replaces the current
                                        // back stack with it.
                                        Intent intent = new Intent(context, QuizContestActivity.class);
                                        intent.putExtra("universityId", String.valueOf(quizModel.getContestId()));
                                        intent.putExtra("constename", quizModel.getContestName());
                                        intent.putExtra("contestImage", quizModel.getImageUrl());
                                        intent.putExtra("WonBottomMsg", quizModel.getWonBottomMessage());
                                        intent.putExtra("WonTopMsg", quizModel.getWonTopMessage());
                                        intent.putExtra("LooseBottomMsg", quizModel.getLooseMessage());
                                        intent.putExtra("AnsCount", quizModel.getAnswerCount());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, QuizContestActivity.class);
                                        intent.putExtra("universityId", String.valueOf(quizModel.getContestId()));
                                        intent.putExtra("constename", quizModel.getContestName());
                                        intent.putExtra("contestImage", quizModel.getImageUrl());
                                        intent.putExtra("WonBottomMsg", quizModel.getWonBottomMessage());
                                        intent.putExtra("WonTopMsg", quizModel.getWonTopMessage());
                                        intent.putExtra("LooseBottomMsg", quizModel.getLooseMessage());
                                        intent.putExtra("AnsCount", quizModel.getAnswerCount());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        context.startActivity(intent);
                                    }

                                } else if (result.getString("msg").equalsIgnoreCase("You have already participated for Today, Please try again Tomorrow")) {
                                    p.dismiss();
                                    Toast.makeText(context, "You have already participated for Today, Please try again Tomorrow ", Toast.LENGTH_LONG).show();

                                } else if (result.getString("msg").equalsIgnoreCase("Questions will update soon")) {
                                    p.dismiss();
                                    Toast.makeText(context, "Questions will be update soon", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Any other message is shown to the user as it is.
                                    String msg = result.getString("msg");
                                    p.dismiss();
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                                }

                            } catch (JSONException e) {
                                p.dismiss();
                                e.printStackTrace();
                            }
                        }

                        // A failed request only closes the dialog and logs the error, without
                        // telling the user.
                        @Override
                        public void onRequestError(VolleyError error) {
                            p.dismiss();
                            Log.d("ss", error.toString());
                        }
                    });

                } else {
                    Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Submits a score for the contest. It reads "coinvalue" again with default 0 (the bind step
     * uses 123) and reads the "question" id string. If "question" was never stored, the text
     * "null" goes into the URL, and Time is always sent as 0.
     */
    private void getApiCall(final String contestId) {
        //Get data from shared preference
        final SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        final int coinValue = pref.getInt("coinvalue", 0);
        final String questionID = pref.getString("question", null);

        // For example, contestId "5", coinvalue 3 and question "1,2" give
        // ...ContestId=5&EmailId=<email>&QuestionIds=1,2&Score=3&Time=0 after Config.base_url +
        // Config.score.
        String url = Config.base_url + Config.score + "ContestId=" + contestId + "&EmailId=" + NewHomeActivity.email + "&QuestionIds=" + questionID + "&Score=" + coinValue + "&Time=" + 0;
        try {
            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("strrrrr123564", ">>" + response);
                            //Pass through intent
                            try {
                                JSONObject obj = new JSONObject(response);
                                // The reply must be JSON with a "msg" field or it lands in the
                                // catch. The value of "msg" is not checked, so any parseable reply
                                // with that field counts as done.
                                obj.getString("msg");
                                SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = pref.edit();
                                // Storing 123 means the next tap that gets "success" opens the
                                // quiz instead of sending the score again. commit() writes the
                                // value synchronously before the new activity starts.
                                editor.putInt("coinvalue", 123);
                                editor.commit();

                                Toast.makeText(context, "You have already participated for Today, Please try again Tomorrow ", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(context, RewardsActivity.class);
                                intent.putExtra("from", "result");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent);

                            } catch (Exception e) {
                                // Any failure here, including a body that is not JSON, shows an
                                // alert. This needs the context to be a FragmentActivity.
                                RequestQueueService.showAlert("Something went wrong", (FragmentActivity) context);
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                // The error listener is empty, so a failed score request gives the user no
                // feedback and does not navigate.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // Add the request to the RequestQueue.
            Volley.newRequestQueue(context).add(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return quizModels.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding only sets text, images
     * and the click listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView quizname_text;
        ImageView quiz_img_bg;
        LinearLayout mainLayout;
        private TextView quizDescription;
        private TextView payandwin;
        private TextView tvQuizTitle;
        ImageView quizContestImage;
        public Button playnow_btn;

        public MyViewHolder(View itemView) {
            super(itemView);
            playnow_btn = itemView.findViewById(R.id.playnow_btn);
            quizname_text = itemView.findViewById(R.id.quizname_text);
            payandwin = itemView.findViewById(R.id.payandwin);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            quiz_img_bg = itemView.findViewById(R.id.quiz_img_bg);
            quizDescription = itemView.findViewById(R.id.quizDescription);
            quizContestImage = itemView.findViewById(R.id.quizContestImage);
            tvQuizTitle = itemView.findViewById(R.id.tvQuizTitle);

        }
    }
}
