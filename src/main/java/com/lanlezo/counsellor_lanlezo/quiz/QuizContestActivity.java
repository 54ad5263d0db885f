/*
 * Runs one timed quiz contest. onCreate reads the contest id, result messages and expected answer
 * count from the launching Intent, and getApiCall downloads the questions into arraylist before
 * startQuiz shows the first one. Each question gets a 20-second CountDownTimer. A tap on an option
 * goes to one of the four option handlers, which grade it, update the right and wrong counters,
 * disable the options and, one second later, either load the next question through
 * updateQueAndOptions or end the round with gameWon; a timeout is graded as wrong in onFinish.
 * qid, currentQuestion, coinValue and the first/second counters are shared by all of these paths.
 * gameWon posts the score, question ids and elapsed seconds, and fetchGetResultListener then shows
 * the won or lost panel depending on whether coinValue reached the AnsCount extra.
 */
package com.lanlezo.counsellor_lanlezo.quiz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.coursesearch.Config;
import com.lanlezo.counsellor_lanlezo.coursesearch.FetchDataListener;
import com.lanlezo.counsellor_lanlezo.coursesearch.RequestQueueService;
import com.lanlezo.counsellor_lanlezo.utils.AppController;
import com.lanlezo.counsellor_lanlezo.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizContestActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Questions in server order, indexed by qid. Every advance first checks qid < size() - 1, so
     * qid never goes past the last element.
     */
    ArrayList<Quiz_Questions> arraylist;
    int qid = 0;
    /**
     * Score sent to the server and compared with questionsCount to pick the won panel.
     * updateQueAndOptions adds one per correct answer from the second call on, and gameWon(1) adds
     * one for a correct last answer.
     */
    int coinValue = 0;
    TextView questionText, coin_count, coin_count1, motivlines, txtScore, txtScore1, timeText, txtTrueQuestion;
    public static CircularProgressIndicator progressTimer;
    TextView txtFalseQuestion, text_quiz;
    Button buttonA, buttonB, buttonC, buttonD;
    ImageView contestImages;
    CardView layout_A, layout_B, layout_C, layout_D;
    TextView resultText;
    CountDownTimer countDownTimer;
    ProgressBar rightProgress, wrongProgress;
    Quiz_Questions currentQuestion;
    public static long leftTime;
    /**
     * Seconds from strDate to the end of the round. gameWon sets it and it is sent as the Time
     * parameter.
     */
    long timr;
    Handler mHandler = new Handler();
    /**
     * Delay between grading an answer and showing the next question or the result. The options
     * stay disabled for this long, so a second tap can't grade the same question twice.
     */
    Long millisecond = 1000L;
    int scoreIncrement = 1;
    /**
     * Call counters for updateQueAndOptions, each bumped once per call. With these starting values
     * the first call (from startQuiz) grants nothing, the second is matched by second == 3 and
     * every later one by first > 2.
     */
    int first = 1, second = 2;
    String questionsResponse, consteid;
    String contestImage;
    String sWonBottomMsg;
    String sContestTitle;
    String sLooseBottomMsg;
    TextView contestTitle;
    TextView tvWonBottomMsg;
    TextView tvLooseBottomMsg;
    Button successOk, failureOk, update_cancel, update_cancel1, quiz_net_tryagain;
    LinearLayout linearLayout, no_intenet_connection, gamewon_loose, succes, failure;
    /**
     * False while the round is in progress. It becomes true once the offline panel or a result
     * panel is shown, and onBackPressed then skips the exit dialog.
     */
    Boolean flag = false;
    public int score = 0;
    public int correctQuestion = 0;
    public int inCorrectQuestion = 0;
    CircularProgressIndicator_Won result_prog;
    CircularProgressIndicator_Loose result_progress1;
    String constename;
    /**
     * strDate is the HH:mm:ss clock time when the screen opened and is the start point for elapsed
     * seconds. questionIdsss starts as the text null so that every id can be appended with a
     * leading comma.
     */
    String strDate, questionIdsss = "null";
    /**
     * Expected number of questions, from the AnsCount extra; getInt yields 0 if it is absent. It
     * sets both progress bar maxima and is the win threshold.
     */
    int questionsCount;
    TextView txt_result_title;
    Animation animation;
    Long pauseRemainigtime;
    ImageView youwoniv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_contest);
        successOk = findViewById(R.id.success_ok);
        failureOk = findViewById(R.id.loose_ok);
        quiz_net_tryagain = findViewById(R.id.quiz_net_tryagain);
        linearLayout = findViewById(R.id.quiz_linear_layout1);
        no_intenet_connection = findViewById(R.id.no_intenet_connection);
        gamewon_loose = findViewById(R.id.gamewon_loose);
        succes = findViewById(R.id.success_linear);
        failure = findViewById(R.id.failure_linear);
        update_cancel1 = findViewById(R.id.update_cancel1);
        update_cancel = findViewById(R.id.update_cancel);
        youwoniv = findViewById(R.id.youwoniv);


        arraylist = new ArrayList<>();
        // All contest data arrives as Intent extras. The universityId extra is used as the contest
        // id in both the question and score requests.
        constename = getIntent().getStringExtra("constename");
        contestImage = getIntent().getStringExtra("contestImage");
        consteid = getIntent().getStringExtra("universityId");
        sWonBottomMsg = getIntent().getStringExtra("WonBottomMsg");
        sContestTitle = getIntent().getStringExtra("WonTopMsg");
        sLooseBottomMsg = getIntent().getStringExtra("LooseBottomMsg");
        questionsCount = getIntent().getExtras().getInt("AnsCount");
        text_quiz = findViewById(R.id.text_quiz);

        result_prog = findViewById(R.id.result_progress);
        result_prog.SetAttributes1();
        result_progress1 = findViewById(R.id.result_progress1);
        result_progress1.SetAttributes1();

        text_quiz.setText(constename);


        // Start time of the round. Only clock time is kept, and gameWon and updateQueAndOptions
        // re-parse it to get elapsed seconds.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        strDate = df.format(c.getTime());

        questionText = findViewById(R.id.triviaQuestion);

        coin_count = findViewById(R.id.coin_count);
        txtScore = findViewById(R.id.txtScore);
        coin_count1 = findViewById(R.id.coin_count1);
        motivlines = findViewById(R.id.motivlines);
        txtScore1 = findViewById(R.id.txtScore1);
        buttonA = findViewById(R.id.buttonA);
        buttonB = findViewById(R.id.buttonB);
        buttonC = findViewById(R.id.buttonC);
        buttonD = findViewById(R.id.buttonD);
        contestImages = findViewById(R.id.contestImage);


        rightProgress = findViewById(R.id.rightProgress);
        wrongProgress = findViewById(R.id.wrongProgress);

        timeText = findViewById(R.id.timeText);

        txt_result_title = findViewById(R.id.txt_result_title);
        txtTrueQuestion = findViewById(R.id.txtTrueQuestion);
        progressTimer = findViewById(R.id.progressBarTwo);
        // The ring counts whole seconds, matching the 20-second timer built in startQuiz.
        progressTimer.setMaxProgress(20);
        progressTimer.setCurrentProgress(20);
        txtTrueQuestion.setText("0");
        txtFalseQuestion = findViewById(R.id.txtFalseQuestion);
        contestTitle = findViewById(R.id.contestTitle);
        tvWonBottomMsg = findViewById(R.id.tvWonBottomMsg);
        tvLooseBottomMsg = findViewById(R.id.tvLooseBottomMsg);
        txtFalseQuestion.setText("0");
        // The options and both result OK buttons route through onClick, which dispatches by view
        // id.
        buttonA.setOnClickListener(this);
        buttonB.setOnClickListener(this);
        buttonC.setOnClickListener(this);
        buttonD.setOnClickListener(this);
        failureOk.setOnClickListener(this);
        successOk.setOnClickListener(this);

        findViewById(R.id.navagitionvie).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Picasso loads the image asynchronously. An empty URL leaves the image view as laid out.
        if (!contestImage.equals("")) {
            Picasso.get().load(contestImage).into(contestImages);
        }
        contestTitle.setText(sContestTitle);
        tvWonBottomMsg.setText(sWonBottomMsg);
        tvLooseBottomMsg.setText(sLooseBottomMsg);

        // This listener takes the place of the one set above, so a tap opens NewHomeActivity with
        // from_search set to to_home and closes this screen.
        findViewById(R.id.navagitionvie).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuizContestActivity.this, NewHomeActivity.class);
                intent.putExtra("from_search", "to_home");
                startActivity(intent);
                finish();
            }
        });
        // One shared Animation instance is started on whichever option card is highlighted, and
        // resetColor clears it from all four cards.
        animation = AnimationUtils.loadAnimation(this, R.anim.right_ans_anim);
        animation.setDuration(500); //half a second for each animation cycle
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE); //repeating indefinitely
        animation.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.

        layout_A = findViewById(R.id.a_layout);
        layout_B = findViewById(R.id.b_layout);
        layout_C = findViewById(R.id.c_layout);
        layout_D = findViewById(R.id.d_layout);

        quiz_net_tryagain.setOnClickListener(this);
        // Both bars share the AnsCount maximum, so each shows its count out of the expected total.
        rightProgress.setMax(questionsCount);
        wrongProgress.setMax(questionsCount);
        // Starts the question download. The quiz does not begin until its response arrives.
        getApiCall(consteid);

        // Both cancel buttons leave for NewHomeActivity without posting a score.
        update_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuizContestActivity.this, NewHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        update_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuizContestActivity.this, NewHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Logs a select_content analytics event each time the contest screen is created.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "Quiz Contest");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Quiz Contest");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Quiz Contest");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * Downloads the contest's questions, fills arraylist, stores the joined question ids in MyPref
     * and starts the quiz.
     */
    public void getApiCall(String contestId) {
        // The contest id and the static NewHomeActivity.email are appended as query parameters.
        String url = "https://api.quizservice.example/API/QuizAPI/CounsellorQuizDetails?ContestId=" + contestId + "&Email=" + NewHomeActivity.email;

        // The dialog cannot be cancelled by the user, so it blocks the screen until one of the two
        // listeners dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Data....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(url
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Every question object must carry all seven keys. A missing key throws
                    // JSONException, which is printed and stops parsing before startQuiz, so no
                    // question is shown.
                    JSONArray jsonArray = jsonObject.getJSONArray("lstQuizQuestions");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String question = jsonObject1.getString("question");
                        String option1 = jsonObject1.getString("option1");
                        String option2 = jsonObject1.getString("option2");
                        String option3 = jsonObject1.getString("option3");
                        String option4 = jsonObject1.getString("option4");
                        String correctAnswer = jsonObject1.getString("correctAnswer");
                        int questionId = jsonObject1.getInt("questionId");
                        // Example: ids 5 and 7 give null,5 and then null,5,7, and the replace
                        // below turns that into 5,7. With no questions the text stays null.
                        questionIdsss = questionIdsss + "," + questionId;
                        arraylist.add(new Quiz_Questions(question, option1, option2, option3, option4, correctAnswer, questionId));
                    }
                    // drop the leading "null" placeholder
                    questionIdsss = questionIdsss.replace("null,", "");
                    // commit() writes synchronously, so the id list is stored before the quiz
                    // starts.
                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("MyPref", 0);
                    SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                    editor1.putString("question", questionIdsss);
                    editor1.commit();
                    // startQuiz reads arraylist.get(0), so the response needs at least one
                    // question.
                    startQuiz();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the dialog is dismissed and no quiz starts.
                Log.e("quizerror", String.valueOf(error.getMessage()));
                progressDialog.dismiss();
            }
        });
        // Volley policy: a 60-second timeout, one retry and a backoff multiplier of 1, so the
        // retry also waits 60 seconds.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(1000 * 60, 1, 1);
        stringRequest.setRetryPolicy(retryPolicy);
        // The request is queued on the app-wide queue, and Volley delivers both listeners on the
        // main thread.
        AppController.getInstance(this).addToRequestQueue(stringRequest);


    }

    /**
     * Builds the same question list from the JSON already held in questionsResponse instead of the
     * network. On a parse error it shows the exception text in a toast.
     */
    public void getApiCall() {
        try {
            JSONObject jsonObject = new JSONObject(questionsResponse);
            JSONArray jsonArray = jsonObject.getJSONArray("lstQuizQuestions");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String question = jsonObject1.getString("question");
                String option1 = jsonObject1.getString("option1");
                String option2 = jsonObject1.getString("option2");
                String option3 = jsonObject1.getString("option3");
                String option4 = jsonObject1.getString("option4");
                String correctAnswer = jsonObject1.getString("correctAnswer");
                int questionId = jsonObject1.getInt("questionId");
                questionIdsss = questionIdsss + "," + questionId;
                arraylist.add(new Quiz_Questions(question, option1, option2, option3, option4, correctAnswer, questionId));
            }
            // drop the leading "null" placeholder
            questionIdsss = questionIdsss.replace("null,", "");
            SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("MyPref", 0);
            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
            editor1.putString("question", questionIdsss);
            // Unlike the network path, this one also stores ContestId.
            editor1.putString("ContestId", consteid);
            editor1.commit();
            startQuiz();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the per-question timer and shows question qid. Counters and coinValue are not reset
     * here.
     */
    public Long startQuiz() {
        leftTime = 0;
        currentQuestion = arraylist.get(qid);
        // Twenty seconds per question, with a tick every second. updateQueAndOptions cancels and
        // restarts this same instance for each new question, so every question gets a fresh 20
        // seconds.
        countDownTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                leftTime = leftTimeInMilliseconds;
                long seconds = leftTimeInMilliseconds / 1000;
                // Integer division drops the fraction: 14,999 ms remaining shows as 14.
                int progressCount = (int) seconds;
                // If the static view reference is null it is looked up again. That tick then skips
                // setting the ring's progress.
                if (progressTimer == null) {
                    progressTimer = findViewById(R.id.progressBarTwo);


                } else {
                    progressTimer.setCurrentProgress(progressCount);

                }
                // Switches the ring to red for the last seconds. Example: a tick at 5,990 ms is at
                // or under 6,000 and shows 5 in red, while a tick at 6,990 ms stays in the normal
                // colour.
                if (leftTimeInMilliseconds <= 6000) {
                    progressTimer.SetTimerAttributes(Color.RED, Color.parseColor(Constant.PROGRESS_BG_COLOR), Color.RED, Constant.PROGRESS_TEXT_SIZE);


                } else {
                    progressTimer.SetTimerAttributes(Color.parseColor(Constant.PROGRESS_COLOR), Color.parseColor(Constant.PROGRESS_BG_COLOR), Color.WHITE, Constant.PROGRESS_TEXT_SIZE);

                }

                timeText.setText(String.valueOf(seconds));

                // Remaining time from the latest tick, which startQuiz returns.
                pauseRemainigtime = leftTimeInMilliseconds;
            }


            @Override
            public void onFinish() {
                // the time ran out: the question counts as a wrong answer
                inCorrectQuestion++;
                txtFalseQuestion.setText(String.valueOf(inCorrectQuestion));
                wrongProgress.setProgress(inCorrectQuestion);
                // Advances only when a later question exists. Otherwise the timed-out last
                // question ends the round.
                if (qid < (arraylist.size() - 1)) {
                    qid++;
                    currentQuestion = arraylist.get(qid);
                    // answerType 2 shows the question and restarts the timer without changing
                    // coinValue and without storing the elapsed time.
                    updateQueAndOptions(2);
                    resetColor();
                    enableButton();
                } else {
                    // gameWon(0) adds no coin for a last question that timed out.
                    gameWon(0);

                }
            }
        }.start();

        // Fills in the first question and restarts the timer. Because first is 1 and second is 2
        // on this call, it grants no coin.
        updateQueAndOptions(1);
        return pauseRemainigtime;
    }

    /**
     * Plays the right-answer sound and a 100 ms vibration, each only if its setting is enabled.
     */
    public void rightSound() {
        if (SettingsPreferences.getSoundEnableDisable(this)) {
            StaticUtils.setrightAnssound(this);
        }

        if (SettingsPreferences.getVibration(this)) {
            StaticUtils.vibrate(this, 100);
        }
    }

    /**
     * Plays the wrong-answer sound and a 100 ms vibration, each only if its setting is enabled.
     */
    private void playWrongSound() {
        if (SettingsPreferences.getSoundEnableDisable(this)) {
            StaticUtils.setwronAnssound(this);
        }
        if (SettingsPreferences.getVibration(this)) {
            StaticUtils.vibrate(this, 100);
        }

    }

    /**
     * Grades option A. Offline, it leaves the answer ungraded and shows the no-connection panel
     * instead.
     */
    public void buttonA() {
        if (Connectivity.checkInternetConenction(this)) {
            // Grading compares the option text with the answer text using equals, so they must
            // match exactly, including case and spacing.
            if (currentQuestion.getOptA().equals(currentQuestion.getAnswer())) {
                correctQuestion++;
                rightSound();
                layout_A.setBackgroundResource(R.drawable.right_gradient);
                layout_A.startAnimation(animation);
                layout_B.setBackgroundResource(R.drawable.answer_bg);
                layout_C.setBackgroundResource(R.drawable.answer_bg);
                layout_D.setBackgroundResource(R.drawable.answer_bg);
                txtTrueQuestion.setText(String.valueOf(correctQuestion));
                rightProgress.setProgress(correctQuestion);
                // Cancelling before the delayed step keeps onFinish from also counting this
                // question as a timeout.
                countDownTimer.cancel();
                disableButton();
                // Runs on the main thread after the delay. onDestroy removes it if the screen
                // closes first.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qid < (arraylist.size() - 1)) {
                            qid++;
                            currentQuestion = arraylist.get(qid);
                            // Passing 1 lets updateQueAndOptions add the coin for the answer just
                            // graded.
                            updateQueAndOptions(1);
                            resetColor();
                            enableButton();
                            // Keeps the running score in MyPref after each correct, non-final
                            // answer.
                            SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("MyPref", 0);
                            SharedPreferences.Editor editor = sharedPreferences1.edit();
                            editor.putInt("coinvalue", coinValue);
                            editor.commit();
                        } else {

                            // A correct last answer ends the round with gameWon(1), which adds
                            // that answer's coin.
                            gameWon(1);

                        }
                    }
                }, millisecond);

            } else {
                // The correct card is highlighted first. A cannot be that card in this branch, so
                // marking it wrong afterwards leaves the highlight intact.
                showcolorOnCorrectAnswer(currentQuestion.getAnswer());
                layout_A.setBackgroundResource(R.drawable.wrong_gradient);
                playWrongSound();
                countDownTimer.cancel();
                inCorrectQuestion++;
                txtFalseQuestion.setText(String.valueOf(inCorrectQuestion));
                wrongProgress.setProgress(inCorrectQuestion);
                disableButton();

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qid < (arraylist.size() - 1)) {
                            qid++;
                            currentQuestion = arraylist.get(qid);
                            // Passing 0 resets coinValue only on the second updateQueAndOptions
                            // call (second == 3). Later wrong answers leave it unchanged.
                            updateQueAndOptions(0);
                            resetColor();
                            enableButton();

                        } else {
                            if (scoreIncrement == 1) {
                                scoreIncrement++;
                            }
                            gameWon(0);

                        }
                    }
                }, millisecond);
            }
        } else {
            // Hides the quiz and result panels and shows the retry panel; flag makes the back key
            // leave without a dialog.
            linearLayout.setVisibility(View.GONE);
            gamewon_loose.setVisibility(View.GONE);
            no_intenet_connection.setVisibility(View.VISIBLE);
            flag = true;

        }

    }

    /**
     * Returns all four cards to the neutral background and stops any pulsing. Without
     * clearAnimation, the highlight animation would carry into the next question.
     */
    private void resetColor() {

        layout_A.setBackgroundResource(R.drawable.answer_bg);
        layout_B.setBackgroundResource(R.drawable.answer_bg);
        layout_C.setBackgroundResource(R.drawable.answer_bg);
        layout_D.setBackgroundResource(R.drawable.answer_bg);

        layout_A.clearAnimation();
        layout_B.clearAnimation();
        layout_C.clearAnimation();
        layout_D.clearAnimation();

        layout_A.setClickable(true);
        layout_B.setClickable(true);
        layout_C.setClickable(true);
        layout_D.setClickable(true);

        buttonA.setBackgroundResource(R.drawable.quiz_optionsbutton);
        buttonB.setBackgroundResource(R.drawable.quiz_optionsbutton);
        buttonC.setBackgroundResource(R.drawable.quiz_optionsbutton);
        buttonD.setBackgroundResource(R.drawable.quiz_optionsbutton);

        buttonA.setBackgroundDrawable(getResources().getDrawable(R.drawable.quiz_optionsbutton));
        buttonB.setBackgroundDrawable(getResources().getDrawable(R.drawable.quiz_optionsbutton));
        buttonC.setBackgroundDrawable(getResources().getDrawable(R.drawable.quiz_optionsbutton));
        buttonD.setBackgroundDrawable(getResources().getDrawable(R.drawable.quiz_optionsbutton));

    }

    /**
     * Highlights the first option whose text equals answer, checked A to D. If none matches,
     * nothing is highlighted.
     */
    public void showcolorOnCorrectAnswer(String answer) {
        if (currentQuestion.getOptA().equals(answer)) {
            layout_A.startAnimation(animation);
            layout_A.setBackgroundResource(R.drawable.right_gradient);
        } else if (currentQuestion.getOptB().equals(answer)) {
            layout_B.startAnimation(animation);
            layout_B.setBackgroundResource(R.drawable.right_gradient);
        } else if (currentQuestion.getOptC().equals(answer)) {
            layout_C.startAnimation(animation);
            layout_C.setBackgroundResource(R.drawable.right_gradient);
        } else if (currentQuestion.getOptD().equals(answer)) {
            layout_D.startAnimation(animation);
            layout_D.setBackgroundResource(R.drawable.right_gradient);
        }
    }

    /**
     * Same grading flow as buttonA, for option B. Here the timer is cancelled before the sound and
     * counters change.
     */
    public void buttonB() {
        if (Connectivity.checkInternetConenction(this)) {
            if (currentQuestion.getOptB().equals(currentQuestion.getAnswer())) {
                countDownTimer.cancel();
                rightSound();
                correctQuestion++;
                layout_B.setBackgroundResource(R.drawable.right_gradient);
                layout_B.startAnimation(animation);
                layout_A.setBackgroundResource(R.drawable.answer_bg);
                layout_C.setBackgroundResource(R.drawable.answer_bg);
                layout_D.setBackgroundResource(R.drawable.answer_bg);
                txtTrueQuestion.setText(String.valueOf(correctQuestion));
                rightProgress.setProgress(correctQuestion);
                disableButton();

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qid < (arraylist.size() - 1)) {
                            qid++;
                            currentQuestion = arraylist.get(qid);
                            updateQueAndOptions(1);
                            resetColor();
                            enableButton();
                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", 0);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("coinvalue", coinValue);
                            editor.commit();

                        } else {

                            gameWon(1);

                        }
                    }
                }, millisecond);
            } else {
                showcolorOnCorrectAnswer(currentQuestion.getAnswer());
                countDownTimer.cancel();
                inCorrectQuestion++;
                playWrongSound();
                txtFalseQuestion.setText(String.valueOf(inCorrectQuestion));
                wrongProgress.setProgress(inCorrectQuestion);
                layout_B.setBackgroundResource(R.drawable.wrong_gradient);
                disableButton();

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (qid < (arraylist.size() - 1)) {
                            qid++;
                            currentQuestion = arraylist.get(qid);
                            updateQueAndOptions(0);
                            resetColor();
                            enableButton();

                        } else {
                            if (scoreIncrement == 1) {
                                scoreIncrement++;
                            }
                            gameWon(0);

                        }
                    }
                }, millisecond);
            }

        } else {
            linearLayout.setVisibility(View.GONE);
            gamewon_loose.setVisibility(View.GONE);
            no_intenet_connection.setVisibility(View.VISIBLE);
            flag = true;

        }

    }

    /**
     * Same grading flow as buttonA, for option C.
     */
    public void buttonC() {
        if (Connectivity.checkInternetConenction(this)) {
            if (currentQuestion.getOptC().equals(currentQuestion.getAnswer())) {
                countDownTimer.cancel();
                correctQuestion++;
                rightSound();

                layout_C.setBackgroundResource(R.drawable.right_gradient);
                layout_C.startAnimation(animation);
                layout_A.setBackgroundResource(R.drawable.answer_bg);
                layout_B.setBackgroundResource(R.drawable.answer_bg);
                layout_D.setBackgroundResource(R.drawable.answer_bg);
                txtTrueQuestion.setText(String.valueOf(correctQuestion));
                rightProgress.setProgress(correctQuestion);


                disableButton();

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qid < (arraylist.size() - 1)) {
                            qid++;
                            currentQuestion = arraylist.get(qid);
                            updateQueAndOptions(1);
                            resetColor();
                            enableButton();

                            SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("MyPref", 0);
                            SharedPreferences.Editor editor = sharedPreferences1.edit();
                            editor.putInt("coinvalue", coinValue);
                            editor.commit();
                        } else {

                            gameWon(1);

                        }
                    }
                }, millisecond);

            } else {
                showcolorOnCorrectAnswer(currentQuestion.getAnswer());
                countDownTimer.cancel();
                layout_C.setBackgroundResource(R.drawable.wrong_gradient);
                playWrongSound();
                inCorrectQuestion++;
                txtFalseQuestion.setText(String.valueOf(inCorrectQuestion));
                wrongProgress.setProgress(inCorrectQuestion);
                disableButton();

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qid < (arraylist.size() - 1)) {
                            qid++;
                            currentQuestion = arraylist.get(qid);
                            updateQueAndOptions(0);
                            resetColor();
                            enableButton();
                        } else {
                            if (scoreIncrement == 1) {
                                scoreIncrement++;
                            }
                            gameWon(0);

                        }
                    }
                }, millisecond);
            }

        } else {
            linearLayout.setVisibility(View.GONE);
            gamewon_loose.setVisibility(View.GONE);
            no_intenet_connection.setVisibility(View.VISIBLE);
            flag = true;

        }

    }

    /**
     * Same grading flow as buttonA, for option D.
     */
    public void buttonD() {

        if (Connectivity.checkInternetConenction(this)) {

            if (currentQuestion.getOptD().equals(currentQuestion.getAnswer())) {
                countDownTimer.cancel();
                correctQuestion++;
                rightSound();

                layout_D.setBackgroundResource(R.drawable.right_gradient);
                layout_D.startAnimation(animation);
                layout_A.setBackgroundResource(R.drawable.answer_bg);
                layout_B.setBackgroundResource(R.drawable.answer_bg);
                layout_C.setBackgroundResource(R.drawable.answer_bg);
                txtTrueQuestion.setText(String.valueOf(correctQuestion));
                rightProgress.setProgress(correctQuestion);

                disableButton();

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (qid < (arraylist.size() - 1)) {
                            qid++;
                            currentQuestion = arraylist.get(qid);

                            updateQueAndOptions(1);
                            resetColor();
                            enableButton();

                            SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("MyPref", 0);
                            SharedPreferences.Editor editor = sharedPreferences1.edit();
                            editor.putInt("coinvalue", coinValue);
                            editor.commit();
                        } else {

                            gameWon(1);

                        }
                    }
                }, millisecond);
            } else {
                showcolorOnCorrectAnswer(currentQuestion.getAnswer());
                countDownTimer.cancel();
                inCorrectQuestion++;
                layout_D.setBackgroundResource(R.drawable.wrong_gradient);
                playWrongSound();
                txtFalseQuestion.setText(String.valueOf(inCorrectQuestion));
                wrongProgress.setProgress(inCorrectQuestion);
                disableButton();

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (qid < (arraylist.size() - 1)) {
                            qid++;
                            currentQuestion = arraylist.get(qid);
                            updateQueAndOptions(0);
                            resetColor();
                            enableButton();

                        } else {
                            if (scoreIncrement == 1) {
                                scoreIncrement++;
                            }
                            gameWon(0);

                        }
                    }
                }, millisecond);
            }
        } else {
            linearLayout.setVisibility(View.GONE);
            gamewon_loose.setVisibility(View.GONE);
            no_intenet_connection.setVisibility(View.VISIBLE);
            flag = true;

        }

    }

    /**
     * Ends the round: it shows the result container, adds the final coin when answerType is 1,
     * works out elapsed seconds and posts the score. Offline, it shows the retry panel instead and
     * posts nothing.
     */
    public void gameWon(int answerType) {
        if (Connectivity.checkInternetConenction(this)) {
            linearLayout.setVisibility(View.GONE);
            no_intenet_connection.setVisibility(View.GONE);
            gamewon_loose.setVisibility(View.VISIBLE);

            // Also marks key_name5 as quizplayed in MyPref alongside the final coin value.
            if (answerType == 1) {
                coinValue++;
                SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("MyPref", 0);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putInt("coinvalue", coinValue);
                editor.putString("key_name5", "quizplayed");

                editor.commit();
            }
            // The end time is formatted and parsed in the same HH:mm:ss form as strDate, so the
            // two are comparable.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            String formattedDate = df.format(c.getTime());

            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            Date date1 = null;
            try {
                date1 = format.parse(strDate);
                Date date2 = format.parse(formattedDate);
                // Example: start 10:15:30 and end 10:17:05 give 95,000 ms, so timr is 95.
                long difference = date2.getTime() - date1.getTime();
                timr = difference / 1000;
                System.out.println(difference / 1000);
                // Joins the ids of every loaded question, e.g. 4,9,12.
                String questionsId = getquestionsIds();
                getApiCall(consteid, coinValue, questionsId);
            } catch (ParseException e) {
                e.printStackTrace();
            }


        } else {
            linearLayout.setVisibility(View.GONE);
            gamewon_loose.setVisibility(View.GONE);
            no_intenet_connection.setVisibility(View.VISIBLE);
            flag = true;

        }

    }

    /**
     * Posts the result through GETAPIRequest. The response is handled by fetchGetResultListener,
     * and any exception thrown while building or queuing the request is printed and swallowed.
     */
    private void getApiCall(String consteid, int coinValue, String questionsId) {
        getApplicationContext().getSharedPreferences("MyPref", 0);

        try {
            GETAPIRequest getAPIRequest = new GETAPIRequest();
            // The QuestionIds parameter takes questionIdsss, the ids joined during download, and
            // Score takes the coinValue argument.
            String url = Config.score + "ContestId=" + consteid + "&EmailId=" + NewHomeActivity.email + "&QuestionIds=" + questionIdsss + "&Score=" + Integer.toString(coinValue) + "&Time=" + timr;
            getAPIRequest.request(getApplicationContext(), fetchGetResultListener, url);
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("coinvalue", 123);
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the score post: it shows a progress dialog at start and dismisses it on completion
     * or failure, then picks the result panel.
     */
    FetchDataListener fetchGetResultListener = new FetchDataListener() {
        @Override
        public void onFetchStart() {
            RequestQueueService.showProgressDialog(QuizContestActivity.this);

        }

        @Override
        public void onFetchComplete(JSONObject result) {
            RequestQueueService.cancelProgressDialog();
            try {
                // Only a msg of Success, in any case, shows a result. Any other value gives a
                // toast, and a missing msg key lands in the catch below.
                if (result.getString("msg").equalsIgnoreCase("Success")) {

                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", 0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("key_name5", "quizpayed");
                    editor.commit();

                    // Win rule: for example, with AnsCount 10, a coinValue of 10 shows the won
                    // panel and 9 shows the lost panel.
                    if (coinValue >= questionsCount) {
                        succes.setVisibility(View.VISIBLE);

                        SharedPreferences preferences = getSharedPreferences("MY_LOCATION", Context.MODE_PRIVATE);
                        String sMyCountry = preferences.getString("myCountry", null);

                        // The stored country picks the image: India or a missing or empty value
                        // shows youwon, and any other country shows youwon1.
                        if (sMyCountry != null && !sMyCountry.isEmpty()) {
                            if (sMyCountry.equals("India")) {
                                youwoniv.setImageResource(R.drawable.youwon);
                            } else {
                                youwoniv.setImageResource(R.drawable.youwon1);
                            }
                        } else {
                            youwoniv.setImageResource(R.drawable.youwon);
                        }

                        // Plays the bundled snd_bg clip once on the won panel.
                        final MediaPlayer applause = MediaPlayer.create(QuizContestActivity.this, R.raw.snd_bg);//Get a sound to play
                        applause.start();   //Play the sound


                        coin_count.setText(String.valueOf(correctQuestion));
                        txtScore.setText(String.valueOf(inCorrectQuestion));
                        // Fills the won ring with the percentage correct, e.g. 8 of 10 gives 80.0.
                        result_prog.setCurrentProgress(getPercentageCorrect(questionsCount, correctQuestion));
                        StaticUtils.backSoundonclick(QuizContestActivity.this);
                    } else {
                        failure.setVisibility(View.VISIBLE);

                        coin_count1.setText(String.valueOf(correctQuestion));
                        // Missed count is the expected total minus correct answers, so it includes
                        // both wrong answers and timeouts.
                        txtScore1.setText(String.valueOf(questionsCount - correctQuestion));
                        Resources resources = getResources();

                        final String motivlin[] = resources.getStringArray(R.array.motivetext);
                        Random random = new Random();
                        // nextInt(length) returns 0 to length - 1, so the motivetext array must
                        // have at least one entry.
                        int randomnumber = random.nextInt(motivlin.length);
                        String rendomString = motivlin[randomnumber];
                        motivlines.setText(rendomString);
                        result_progress1.setCurrentProgress(getPercentageCorrect(questionsCount, correctQuestion));
                    }
                    // Once a result is shown, the back key goes straight home.
                    flag = true;
                } else {
                    Utils.custom_Toast(getApplicationContext(), "Sorry Something Went Wrong!!!!");
                }

            } catch (Exception e) {
                // Any exception while building the result panel shows a generic alert instead.
                RequestQueueService.showAlert("Something went wrong", QuizContestActivity.this);
                e.printStackTrace();
            }
        }

        @Override
        public void onFetchFailure(String msg) {
            // On failure only the dialog is dismissed, so no result panel is shown.
            RequestQueueService.cancelProgressDialog();

        }

    };

    /**
     * Used between grading and the next question so that a question is graded at most once.
     */
    public void disableButton() {
        buttonA.setEnabled(false);
        buttonB.setEnabled(false);
        buttonC.setEnabled(false);
        buttonD.setEnabled(false);
    }

    public void enableButton() {
        buttonA.setEnabled(true);
        buttonB.setEnabled(true);
        buttonC.setEnabled(true);
        buttonD.setEnabled(true);
    }


    /**
     * Rebuilt on every getquestionsIds call.
     */
    static List<Integer> questionIds;

    /**
     * Collects the id of each loaded question in list order and joins them with commas.
     */
    private String getquestionsIds() {
        questionIds = new ArrayList<>();
        for (int i = 0; i < arraylist.size(); i++) {
            int id = arraylist.get(i).getquestionId();
            questionIds.add(id);
        }
        return join(questionIds, ",");
    }


    /**
     * Puts delim before every element except the first: [4, 9, 12] gives 4,9,12, and an empty list
     * gives an empty string.
     */
    public static String join(List<Integer> list, String delim) {
        StringBuilder sb = new StringBuilder();
        String loopDelim = "";
        for (Integer s : list) {
            sb.append(loopDelim);
            sb.append(s);
            loopDelim = delim;
        }
        return sb.toString();
    }

    // answerType: 1 = answered right, 0 = answered wrong, 2 = time ran out
    public void updateQueAndOptions(int answerType) {

        // Coin trace for an all-correct round of N questions: the startQuiz call adds nothing,
        // answering question 1 triggers the call where second == 3 and adds 1, each later correct
        // answer adds 1 through first > 2, and gameWon(1) adds the last, for a total of N.
        if (answerType == 1 && second == 3) {
            coinValue++;
        } else if (answerType == 0 && second == 3) {
            coinValue = 0;
        } else if (answerType == 1 && first > 2) {
            coinValue++;
        }

        // Right- and wrong-answer advances also save the elapsed seconds; the timeout path below
        // does not.
        if (answerType != 2) {
            if (Connectivity.checkInternetConenction(this)) {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                String formattedDate = df.format(c.getTime());

                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                Date date1 = null;
                try {
                    date1 = format.parse(strDate);
                    Date date2 = format.parse(formattedDate);
                    long difference = date2.getTime() - date1.getTime();
                    // This local timr goes only to MyPref under timr. The field of the same name
                    // is set in gameWon.
                    long timr = difference / 1000;
                    int questionsId = currentQuestion.getquestionId();
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", 0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong("timr", timr);
                    editor.commit();

                    questionText.setText(currentQuestion.getQuestion());
                    buttonA.setText(currentQuestion.getOptA());
                    buttonB.setText(currentQuestion.getOptB());
                    // Options C and D are hidden when their text is empty or the word null in any
                    // case, which allows two- and three-option questions.
                    if (!currentQuestion.getOptC().equalsIgnoreCase("null") && !currentQuestion.getOptC().equalsIgnoreCase("")) {
                        buttonC.setVisibility(View.VISIBLE);
                        buttonC.setText(currentQuestion.getOptC());
                    } else {
                        buttonC.setVisibility(View.GONE);

                    }
                    if (!currentQuestion.getOptD().equalsIgnoreCase("null") && !currentQuestion.getOptD().equalsIgnoreCase("")) {

                        buttonD.setVisibility(View.VISIBLE);
                        buttonD.setText(currentQuestion.getOptD());
                    } else {
                        buttonD.setVisibility(View.GONE);
                    }
                    // Cancel and then start gives the new question a full 20 seconds from now.
                    countDownTimer.cancel();
                    countDownTimer.start();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                linearLayout.setVisibility(View.GONE);
                gamewon_loose.setVisibility(View.GONE);
                no_intenet_connection.setVisibility(View.VISIBLE);
                flag = true;

            }
        } else {

            // Timeout advance: it shows the next question and restarts the timer without saving
            // elapsed time.
            if (Connectivity.checkInternetConenction(this)) {
                questionText.setText(currentQuestion.getQuestion());
                buttonA.setText(currentQuestion.getOptA());
                buttonB.setText(currentQuestion.getOptB());
                if (!currentQuestion.getOptC().equalsIgnoreCase("null") && !currentQuestion.getOptC().equalsIgnoreCase("")) {
                    buttonC.setVisibility(View.VISIBLE);
                    buttonC.setText(currentQuestion.getOptC());
                } else {
                    buttonC.setVisibility(View.GONE);

                }
                if (!currentQuestion.getOptD().equalsIgnoreCase("null") && !currentQuestion.getOptD().equalsIgnoreCase("")) {

                    buttonD.setVisibility(View.VISIBLE);
                    buttonD.setText(currentQuestion.getOptD());
                } else {
                    buttonD.setVisibility(View.GONE);
                }
                countDownTimer.cancel();
                countDownTimer.start();
            } else {
                linearLayout.setVisibility(View.GONE);
                gamewon_loose.setVisibility(View.GONE);
                no_intenet_connection.setVisibility(View.VISIBLE);
                flag = true;

            }
        }
        // Both counters move on every call, including offline ones, so the coin rules above depend
        // on how many times this has run.
        first++;
        second++;
    }


    /**
     * Marks the quiz as played in MyPref, opens RewardsActivity with from set to result, and
     * closes this screen.
     */
    private void movetoRewards() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("key_name5", "quizplayed");
        editor.commit();
        Intent intent = new Intent(QuizContestActivity.this, RewardsActivity.class);
        intent.putExtra("from", "result");
        startActivity(intent);
        finish();

    }

    /**
     * Used by the retry button once the connection is back: it skips to the next question, or ends
     * the round after the last one. Offline, the tap does nothing.
     */
    private void internet_retry() {
        if (Connectivity.checkInternetConenction(this)) {
            // The decrement cancels the coin that updateQueAndOptions(1) or gameWon(1) adds next,
            // so the skipped question earns nothing. For example, 3 becomes 2 here and 3 again
            // after the advance.
            coinValue--;
            if (qid < (arraylist.size() - 1)) {
                linearLayout.setVisibility(View.VISIBLE);
                no_intenet_connection.setVisibility(View.GONE);
                qid++;
                currentQuestion = arraylist.get(qid);
                updateQueAndOptions(1);
                resetColor();
                enableButton();

            } else {

                gameWon(1);

            }
        }

    }

    /**
     * Routes every listener registered with this activity by view id. Both result OK buttons lead
     * to the rewards screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loose_ok:
                movetoRewards();
                break;
            case R.id.buttonA:
                buttonA();
                break;
            case R.id.buttonB:
                buttonB();
                break;
            case R.id.buttonC:
                buttonC();
                break;
            case R.id.buttonD:
                buttonD();
                break;
            case R.id.quiz_net_tryagain:
                internet_retry();
                break;
            case R.id.success_ok:
                movetoRewards();
                break;
        }

    }

    /**
     * During play, it asks before leaving. Once the offline or result panel has set flag, it goes
     * straight to NewHomeActivity.
     */
    @Override
    public void onBackPressed() {
        if (!flag) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuizContestActivity.this);
                builder.setTitle("Exit");
                builder.setMessage("Do you really want to exit?").setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", 0);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("key_name5", "quizplayed");
                                editor.commit();
                                // Confirming exit ends the round as not correct, posting the score
                                // so far, before opening the home screen.
                                gameWon(0);
                                Intent intent = new Intent(QuizContestActivity.this, NewHomeActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(QuizContestActivity.this, NewHomeActivity.class));
            finish();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the question's timer and the answer's pending step must not run on a closed screen
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Example: 7 correct of 10 gives 0.7, so 70.0. The float division does not throw when
     * maximumQuestions is 0: 0 of 0 gives NaN and any other count gives Infinity.
     */
    public static float getPercentageCorrect(int maximumQuestions, int correctQuestions) {
        float percent = (float) correctQuestions / (float) maximumQuestions;
        return percent * 100.0F;
    }

}
