/*
 * Runs a timed multiple-choice quiz for one contest, then submits the result. onCreate sets up the
 * views and requests the questions by contest id, and the response handler fills arraylist and
 * calls startQuiz. startQuiz shows the question at qid under a 15-second CountDownTimer. Each
 * option tap goes through buttonA to buttonD, which record right or wrong, pause one second on
 * mHandler, and then either draw the next question through updateQueAndOptions or end through
 * gameWon. gameWon submits coinValue and the elapsed seconds, and fetchGetResultListener shows the
 * success or failure panel. All of these share qid, currentQuestion, coinValue, the answer
 * counters, the timer and flag, and many values are also written to the MyPref preferences.
 */
package com.lanlezo.counsellor_lanlezo.quiz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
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
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.coursesearch.Config;
import com.lanlezo.counsellor_lanlezo.coursesearch.FetchDataListener;
import com.lanlezo.counsellor_lanlezo.coursesearch.RequestQueueService;
import com.lanlezo.counsellor_lanlezo.utils.AppController;
import com.lanlezo.counsellor_lanlezo.utils.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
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

public class QuizActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The four option buttons, the retry button of the offline panel, and the OK buttons of the
     * failure and success panels.
     */
    Button buttonA, buttonB, buttonC, buttonD, quiz_net_tryagain, failureOk, successOk;
    /**
     * Cards behind the option buttons; their background shows the neutral, right or wrong look,
     * and the correct one blinks.
     */
    CardView layout_A, layout_B, layout_C, layout_D;
    /**
     * Questions in server order; qid indexes into it, and reaching its last index is what sends an
     * answer or time-out to gameWon.
     */
    ArrayList<Quiz_Questions> arraylist;
    Animation animation;
    /**
     * Seconds between strDate and the moment gameWon runs; sent as the Time parameter of the score
     * request.
     */
    long timr;
    /**
     * Index of the question on screen; each advance is guarded by qid < arraylist.size() - 1, so
     * it never runs past the last question.
     */
    int qid = 0;
    /**
     * Running coin score; updateQueAndOptions, gameWon and internet_retry change it, and the
     * result screen counts the quiz as won only when it equals 5.
     */
    int coinValue = 0;
    /**
     * JSON text that the no-argument getApiCall parses in place of a network fetch.
     */
    String questionsResponse;
    TextView txtTrueQuestion, txtFalseQuestion;
    String consteid, constename;
    ImageView youwoniv;
    ProgressBar rightProgress, wrongProgress;
    /**
     * Time of day when the screen was created, formatted HH:mm:ss; elapsed seconds are measured
     * against it.
     */
    String strDate;
    TextView timeText;
    CircularProgressIndicator_Won result_prog;
    /**
     * Static countdown ring; onTick looks it up again when it is null.
     */
    public static CircularProgressIndicator progressTimer;
    CircularProgressIndicator_Loose result_progress1;
    /**
     * Quiz body, result container, and the failure and success panels inside it; the handlers
     * switch these on and off.
     */
    LinearLayout linearLayout, gamewon_loose, failure,succes;
    LinearLayout no_intenet_connection;
    TextView coin_count;
    TextView coin_count1;
    TextView txt_result_title;
    TextView text_quiz;
    TextView motivlines;
    TextView txtScore;
    TextView txtScore1;
    /**
     * Runs the one-second pause between showing a verdict and moving on; onDestroy empties its
     * queue.
     */
    Handler mHandler = new Handler();
    Long millisecond = 1000L;
    CountDownTimer countDownTimer;
    int scoreIncrement = 1;
    Quiz_Questions currentQuestion;
    /**
     * Milliseconds left on the current question; startQuiz resets it to 0 and each tick updates
     * it.
     */
    public static long leftTime;
    /**
     * Same remaining time, kept as the value startQuiz returns.
     */
    Long pauseRemainigtime;
    /**
     * Call counters for updateQueAndOptions; starting at 1 and 2 and rising by one per call,
     * second == 3 holds only during the second call and first > 2 from the third call on.
     */
    int first = 1, second = 2;
    /**
     * Set once the offline or result panel replaces the quiz; onBackPressed then goes home without
     * asking.
     */
    Boolean flag = false;
    TextView questionText;
    TextView coinText;
    public int score = 0;
    /**
     * Right and wrong counts shown in the two counters and progress bars, and used for the result
     * figures.
     */
    public int correctQuestion = 0;
    public int inCorrectQuestion = 0;
    /**
     * Comma list of question ids built while parsing; it starts as the text null, so ids 7 and 9
     * give "null,7,9", and the replace after the loop leaves "7,9".
     */
    String questionIdsss = "null";
    /**
     * Rebuilt by getquestionsIds on each call from the ids in arraylist.
     */
    static List<Integer> questionIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // Result and navigation views are looked up first; the answer handlers and the submit
        // listener toggle them later.
        successOk = findViewById(R.id.success_ok);
        failureOk = findViewById(R.id.loose_ok);
        quiz_net_tryagain = findViewById(R.id.quiz_net_tryagain);
        linearLayout = findViewById(R.id.quiz_linear_layout1);
        no_intenet_connection = findViewById(R.id.no_intenet_connection);
        gamewon_loose = findViewById(R.id.gamewon_loose);
        succes=findViewById(R.id.success_linear);

        // Logs a select-content analytics event tagged Quiz each time the screen is created.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle selected_content = new Bundle();
        selected_content.putString(FirebaseAnalytics.Param.ITEM_ID, "Quiz");
        selected_content.putString(FirebaseAnalytics.Param.ITEM_NAME, "Quiz");
        selected_content.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Quiz");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, selected_content);

        failure = findViewById(R.id.failure_linear);
        youwoniv = findViewById(R.id.youwoniv);
        arraylist = new ArrayList<>();
        // Contest name and id come from the launching intent; the id is the ContestId of both
        // requests and names the marker file written after a successful submit.
        constename = getIntent().getStringExtra("constename");
        consteid = getIntent().getStringExtra("universityId");
        text_quiz = findViewById(R.id.text_quiz);
        result_prog = findViewById(R.id.result_progress);
        result_prog.SetAttributes1();
        result_progress1 = findViewById(R.id.result_progress1);
        result_progress1.SetAttributes1();

        text_quiz.setText(constename);
        // Only the time of day is kept; later steps parse it back with the same pattern and
        // subtract, so 10:00:05 to 10:01:35 gives 90 seconds.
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
        rightProgress = findViewById(R.id.rightProgress);
        wrongProgress = findViewById(R.id.wrongProgress);
        timeText = findViewById(R.id.timeText);
        txt_result_title = findViewById(R.id.txt_result_title);
        txtTrueQuestion = findViewById(R.id.txtTrueQuestion);
        // The ring counts from 15 down to 0, one step per tick, matching the 15000 ms timer in
        // startQuiz.
        progressTimer = findViewById(R.id.progressBarTwo);
        progressTimer.setMaxProgress(15);
        progressTimer.setCurrentProgress(15);
        txtTrueQuestion.setText("0");
        txtFalseQuestion = findViewById(R.id.txtFalseQuestion);
        txtFalseQuestion.setText("0");
        // The option buttons and both OK buttons share the onClick switch below.
        buttonA.setOnClickListener(this);
        buttonB.setOnClickListener(this);
        buttonC.setOnClickListener(this);
        buttonD.setOnClickListener(this);
        failureOk.setOnClickListener(this);
        successOk.setOnClickListener(this);

        // Marks in MyPref that a quiz was opened, before any question has loaded; commit writes
        // synchronously.
        SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
        editor3.putString("AlreadyPlayed", "AlreadyPlayed");
        editor3.commit();
        ((ImageView) findViewById(R.id.navagitionvie)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // replaces the listener set just above
        ((ImageView) findViewById(R.id.navagitionvie)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top-left icon goes straight home with from_search=to_home, bypassing the
                // exit dialog of onBackPressed.
                Intent intent = new Intent(QuizActivity.this, NewHomeActivity.class);
                intent.putExtra("from_search", "to_home");
                startActivity(intent);
                finish();
            }
        });
        // Effect for the card of the right option: the right_ans_anim resource at 500 ms, reversed
        // and repeated until resetColor clears it.
        animation = AnimationUtils.loadAnimation(this, R.anim.right_ans_anim);
        animation.setDuration(500); // duration - half a second
        animation.setInterpolator(new LinearInterpolator()); // do not alter
        // animation rate
        animation.setRepeatCount(Animation.INFINITE); // Repeat animation
        // infinitely
        animation.setRepeatMode(Animation.REVERSE);
        // Cards are looked up after the animation is ready; the answer handlers paint and animate
        // them.
        layout_A = findViewById(R.id.a_layout);
        layout_B = findViewById(R.id.b_layout);
        layout_C = findViewById(R.id.c_layout);
        layout_D = findViewById(R.id.d_layout);
        quiz_net_tryagain.setOnClickListener(this);

        // Both bars top out at 5, the question count the result screen assumes.
        rightProgress.setMax(5);
        wrongProgress.setMax(5);

        // Fetched last, because the response handler starts the quiz and uses every view and
        // listener set above.
        getApiCall(consteid);
    }

    /**
     * Downloads the contest's questions with Volley, turns each JSON entry into a Quiz_Questions,
     * stores the joined ids in MyPref under question, and then calls startQuiz.
     */
    public void getApiCall(String contestId) {

        // The address carries the contest id, the email held statically by NewHomeActivity, and a
        // fixed app type.
        String url = "https://api.quizhost.example/API/QuizAPI/CounsellorQuizDetails?ContestId=" + contestId + "&Email=" + NewHomeActivity.email + "&APPType=IOS";
        Log.e("strrrrr", "" + url);
        // A non-cancelable dialog blocks input until the reply arrives; the success and error
        // paths both dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(QuizActivity.this);
        progressDialog.setMessage("Loading Data....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("Quiz Question response", "" + response);
                    // Each entry needs all seven keys; a missing one throws JSONException, which
                    // ends parsing and skips startQuiz, so no question appears.
                    JSONArray quetionsList = jsonObject.getJSONArray("lstQuizQuestions");
                    for (int i = 0; i < quetionsList.length(); i++) {
                        JSONObject questionObject = quetionsList.getJSONObject(i);
                        String question = questionObject.getString("question");
                        String option1 = questionObject.getString("option1");
                        String option2 = questionObject.getString("option2");
                        String option3 = questionObject.getString("option3");
                        String option4 = questionObject.getString("option4");
                        String correctAnswer = questionObject.getString("correctAnswer");
                        int questionId = questionObject.getInt("questionId");
                        questionIdsss = questionIdsss + "," + questionId;
                        Quiz_Questions quiz_questions = new Quiz_Questions(question, option1, option2, option3, option4, correctAnswer, questionId);
                        arraylist.add(quiz_questions);
                    }
                    // Strips the leading "null," so the stored value starts at the first id.
                    questionIdsss = questionIdsss.replace("null,", "");
                    SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                    editor3.putString("question", questionIdsss);
                    editor3.commit();
                    // startQuiz reads index 0, so this needs at least one parsed question; an
                    // empty lstQuizQuestions throws IndexOutOfBoundsException, which the
                    // JSONException catch does not cover.
                    startQuiz();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog closes; arraylist stays empty and no question
                // is shown.
                progressDialog.dismiss();
            }
        });
        // Each attempt may take 60 s, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide queue from AppController; Volley delivers the listeners on the
        // main thread, where they touch views.
        AppController.getInstance(QuizActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * Same parsing as the network overload, but from questionsResponse in memory; a JSON error is
     * also shown as a toast with the exception text.
     */
    public void getApiCall() {
        try {
            JSONObject jsonObject = new JSONObject(questionsResponse);
            JSONArray quetionsList = jsonObject.getJSONArray("lstQuizQuestions");
            for (int i = 0; i < quetionsList.length(); i++) {
                JSONObject questionObject = quetionsList.getJSONObject(i);
                String question = questionObject.getString("question");
                String option1 = questionObject.getString("option1");
                String option2 = questionObject.getString("option2");
                String option3 = questionObject.getString("option3");
                String option4 = questionObject.getString("option4");
                String correctAnswer = questionObject.getString("correctAnswer");
                int questionId = questionObject.getInt("questionId");
                questionIdsss = questionIdsss + "," + questionId;
                Quiz_Questions quiz_questions = new Quiz_Questions(question, option1, option2, option3, option4, correctAnswer, questionId);
                arraylist.add(quiz_questions);
            }
            questionIdsss = questionIdsss.replace("null,", "");
            SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
            editor3.putString("question", questionIdsss);
            editor3.commit();
            startQuiz();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the question at qid, creates and starts a 15-second timer, then draws the question
     * with updateQueAndOptions(1), which is its first call and so adds no coin. It returns the
     * remaining time stored by the latest tick.
     */
    public Long startQuiz() {

        leftTime = 0;
        currentQuestion = arraylist.get(qid);
        // The same timer object is reused for every question; updateQueAndOptions cancels and
        // restarts it, so each new question gets a full 15 s.
        countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {


                long millis = millisUntilFinished;
                leftTime = millis;

                // Whole seconds are truncated, so 14999 ms shows 14.
                int seconds = (int) (millis / 1000);
                // On a tick that finds the static ring null, it is only looked up again; that tick
                // does not update the ring's progress.
                if (progressTimer == null) {
                    progressTimer = findViewById(R.id.progressBarTwo);
                } else
                    progressTimer.setCurrentProgress(seconds);

                // At 6000 ms and under, the ring and its text turn red; above that they use the
                // colours from Constant.
                if (millis <= 6000) {
                    progressTimer.SetTimerAttributes(Color.RED, Color.parseColor(Constant.PROGRESS_BG_COLOR), Color.RED, Constant.PROGRESS_TEXT_SIZE);
                } else {
                    progressTimer.SetTimerAttributes(Color.parseColor(Constant.PROGRESS_COLOR), Color.parseColor(Constant.PROGRESS_BG_COLOR), Color.WHITE, Constant.PROGRESS_TEXT_SIZE);
                }
                timeText.setText(String.valueOf(seconds));

                pauseRemainigtime = millis;
            }

            @Override
            public void onFinish() {
                // the time ran out: the question counts as a wrong answer
                inCorrectQuestion++;
                txtFalseQuestion.setText(String.valueOf(inCorrectQuestion));
                wrongProgress.setProgress(inCorrectQuestion);
                // A time-out advances with answerType 2, which redraws without touching coinValue;
                // on the last question it ends through gameWon(0), which adds no coin. Buttons are
                // not disabled here because no verdict pause follows.
                if (qid < arraylist.size() - 1) {
                    qid++;
                    currentQuestion = arraylist.get(qid);
                    updateQueAndOptions(2);
                    resetColor();
                    enableButton();
                } else {
                    gameWon(0);
                }
            }
        }.start();
        // Called after the timer is created, since updateQueAndOptions cancels and restarts
        // countDownTimer.
        updateQueAndOptions(1);
        return pauseRemainigtime;
    }

    /**
     * Right-answer feedback: the sound and a 100 ms vibration, each only when its setting in
     * SettingsPreferences is on.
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
     * Wrong-answer feedback with the same two setting checks and the same 100 ms vibration.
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
     * Handles a tap on option A. It needs network; it compares A's text with the answer text,
     * shows the verdict, stops the timer, locks the buttons, and one second later moves on.
     * buttonB, buttonC and buttonD repeat these steps for their own option.
     */
    public void buttonA() {
        // Offline, the quiz body and result area give way to the offline panel and flag is set;
        // the timer is not stopped here.
        if (Connectivity.checkInternetConenction(QuizActivity.this)) {
            // The match is exact string equality between the option text and correctAnswer, not an
            // option index.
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
                // Stopped before the pause so onFinish cannot also count this question as a
                // time-out.
                countDownTimer.cancel();
                // Locked so a second tap during the one-second pause cannot score again.
                disableButton();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        // After the pause, a right answer either draws the next question with
                        // answerType 1, which can add a coin, or, on the last question, calls
                        // gameWon(1), which adds one more.
                        if (qid < arraylist.size() - 1) {
                            qid++;

                            currentQuestion = arraylist.get(qid);
                            updateQueAndOptions(1);
                            resetColor();
                            enableButton();
                            // Saved after updateQueAndOptions, so MyPref holds the coin count
                            // including this answer.
                            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                            editor2.putInt("coinvalue", coinValue);
                            editor2.commit();
                        } else {
                            gameWon(1);
                        }
                    }
                }, millisecond);
            } else {
                // Wrong pick: the card of the right option is highlighted and blinks, then A's
                // card turns wrong.
                showcolorOnCorrectAnswer(currentQuestion.getAnswer());
                layout_A.setBackgroundResource(R.drawable.wrong_gradient);
                playWrongSound();
                countDownTimer.cancel();

                inCorrectQuestion++;
                txtFalseQuestion.setText(String.valueOf(inCorrectQuestion));
                wrongProgress.setProgress(inCorrectQuestion);

                disableButton();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (qid < arraylist.size() - 1) {
                            qid++;
                            currentQuestion = arraylist.get(qid);
                            // answerType 0 resets coinValue to 0 only when this is the second call
                            // of updateQueAndOptions; later wrong answers leave it unchanged.
                            updateQueAndOptions(0);
                            resetColor();
                            enableButton();
                        } else {
                            if (scoreIncrement == 1) {
                                scoreIncrement++;
                            }
                            // A wrong last answer ends through gameWon(0), which adds no coin.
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
     * Returns all four cards and buttons to the neutral look and stops any blinking, ready for the
     * next question.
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
     * Highlights the card whose option text equals the given answer. If two options share that
     * text, the earlier one wins; if none match, nothing is highlighted.
     */
    public void showcolorOnCorrectAnswer(String correAnswer) {


        if (currentQuestion.getOptA().equals(correAnswer)) {
            layout_A.startAnimation(animation);
            layout_A.setBackgroundResource(R.drawable.right_gradient);

        } else if (currentQuestion.getOptB().equals(correAnswer)) {
            layout_B.startAnimation(animation);
            layout_B.setBackgroundResource(R.drawable.right_gradient);

        } else if (currentQuestion.getOptC().equals(correAnswer)) {
            layout_C.startAnimation(animation);
            layout_C.setBackgroundResource(R.drawable.right_gradient);

        } else if (currentQuestion.getOptD().equals(correAnswer)) {
            layout_D.startAnimation(animation);
            layout_D.setBackgroundResource(R.drawable.right_gradient);

        }
    }

    /**
     * Same flow as buttonA for option B; a change to one handler needs the same change in the
     * other three.
     */
    public void buttonB() {
        if (Connectivity.checkInternetConenction(QuizActivity.this)) {
            if (currentQuestion.getOptB().equals(currentQuestion.getAnswer())) {
                // The timer stops first here; everything runs on the main thread, so the order
                // within this block does not change the outcome.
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
                    public void run() {
                        if (qid < arraylist.size() - 1) {
                            qid++;
                            currentQuestion = arraylist.get(qid);
                            updateQueAndOptions(1);
                            resetColor();
                            enableButton();
                            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                            editor2.putInt("coinvalue", coinValue);
                            editor2.commit();
                        } else {
                            gameWon(1);
                        }
                    }
                }, millisecond);
            } else {
                // Wrong pick on B: the right card is highlighted first, then B's card is painted
                // wrong after the counters change.
                showcolorOnCorrectAnswer(currentQuestion.getAnswer());
                countDownTimer.cancel();
                inCorrectQuestion++;
                playWrongSound();
                txtFalseQuestion.setText(String.valueOf(inCorrectQuestion));
                wrongProgress.setProgress(inCorrectQuestion);
                layout_B.setBackgroundResource(R.drawable.wrong_gradient);
                disableButton();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (qid < arraylist.size() - 1) {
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
     * Same flow as buttonA for option C, which is only visible when the question has a non-empty
     * third option.
     */
    public void buttonC() {
        if (Connectivity.checkInternetConenction(QuizActivity.this)) {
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
                    public void run() {
                        if (qid < arraylist.size() - 1) {
                            qid++;
                            currentQuestion = arraylist.get(qid);
                            updateQueAndOptions(1);
                            resetColor();
                            enableButton();
                            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                            editor2.putInt("coinvalue", coinValue);
                            editor2.commit();
                        } else {
                            gameWon(1);
                        }
                    }
                }, millisecond);
            } else {
                // Wrong pick on C: the right option is highlighted, and C's card turns wrong
                // before the sound plays.
                showcolorOnCorrectAnswer(currentQuestion.getAnswer());
                countDownTimer.cancel();
                layout_C.setBackgroundResource(R.drawable.wrong_gradient);
                playWrongSound();
                inCorrectQuestion++;
                txtFalseQuestion.setText(String.valueOf(inCorrectQuestion));
                wrongProgress.setProgress(inCorrectQuestion);

                disableButton();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (qid < arraylist.size() - 1) {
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
     * Same flow as buttonA for option D, which is only visible when the question has a non-empty
     * fourth option.
     */
    public void buttonD() {
        if (Connectivity.checkInternetConenction(QuizActivity.this)) {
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
                    public void run() {
                        if (qid < arraylist.size() - 1) {
                            qid++;
                            currentQuestion = arraylist.get(qid);
                            updateQueAndOptions(1);
                            resetColor();
                            enableButton();
                            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                            editor2.putInt("coinvalue", coinValue);
                            editor2.commit();
                        } else {
                            gameWon(1);
                        }
                    }
                }, millisecond);
            } else {
                // Wrong pick on D: the right option is highlighted, the timer stops, and the wrong
                // count rises before D's card turns wrong.
                showcolorOnCorrectAnswer(currentQuestion.getAnswer());
                countDownTimer.cancel();
                inCorrectQuestion++;
                layout_D.setBackgroundResource(R.drawable.wrong_gradient);
                playWrongSound();
                txtFalseQuestion.setText(String.valueOf(inCorrectQuestion));
                wrongProgress.setProgress(inCorrectQuestion);

                disableButton();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (qid < arraylist.size() - 1) {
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
     * Ends the quiz. With network, it shows the result area, adds a coin when answerType is 1,
     * stores the elapsed seconds in timr and submits. The success or failure panel appears only
     * when the submit reply reports Success.
     */
    public void gameWon(int answerType) {
        if (Connectivity.checkInternetConenction(QuizActivity.this)) {
            linearLayout.setVisibility(View.GONE);
            no_intenet_connection.setVisibility(View.GONE);
            gamewon_loose.setVisibility(View.VISIBLE);
            // answerType 1 comes from a right last answer or from a retry after the last question.
            if (answerType == 1) {
                coinValue++;
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                editor.putInt("coinvalue", coinValue);
                editor.putString("key_name5", "quizplayed");
                editor.commit();
            }
            // Elapsed time, e.g. strDate 10:00:00 and now 10:02:30 give 150000 ms, so timr is 150.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            String formattedDate = df.format(c.getTime());
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            Date date1 = null;
            try {
                date1 = format.parse(strDate);
                Date date2 = format.parse(formattedDate);
                long difference = date2.getTime() - date1.getTime();
                timr = difference / 1000;
                System.out.println(difference / 1000);
                String questionsID = getquestionsIds();

                // Submits the final coinValue as the score.
                getApiCall(consteid, coinValue, questionsID);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // Offline: nothing is submitted and the offline panel is shown; its retry button leads
            // back through internet_retry.
            linearLayout.setVisibility(View.GONE);
            gamewon_loose.setVisibility(View.GONE);
            no_intenet_connection.setVisibility(View.VISIBLE);
            flag = true;
        }

    }

    /**
     * Sends the contest id, the email, questionIdsss, coinValue and timr to Config.score through
     * GETAPIRequest, whose callbacks are fetchGetResultListener.
     */
    private void getApiCall(String contestId, int coinValue, String questions) {
        getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        try {
            GETAPIRequest api = new GETAPIRequest();
            // Score is the coin count at submit time, e.g. 4 coins sends Score=4.
            String url = Config.score + "ContestId=" + contestId + "&EmailId=" + NewHomeActivity.email + "&QuestionIds=" + questionIdsss + "&Score=" + Integer.toString(coinValue) + "&Time=" + timr;
            Log.e("Strrrrrrr", "" + url);
            api.request(getApplicationContext(), fetchGetResultListener, url);
            // Overwrites coinvalue in MyPref as soon as the request is issued, before any reply
            // arrives.
            SharedPreferences.Editor editor15 = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
            editor15.putInt("coinvalue", 123);
            editor15.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the score submit reply. On msg Success, it writes a marker file when MyFolders is
     * empty, marks the quiz played, and shows the success panel for exactly 5 coins or the failure
     * panel otherwise. Any exception shows an alert.
     */
    FetchDataListener fetchGetResultListener = new FetchDataListener() {
        @Override
        public void onFetchComplete(JSONObject object) {
            RequestQueueService.cancelProgressDialog();
            try {
                if (object.getString("msg").equalsIgnoreCase("Success")) {
                    String filePath = createDirectory();
                    File directory = new File(filePath);
                    // listFiles returns null when the path is not a readable directory; that
                    // counts as zero files.
                    long down = directory.listFiles() == null ? 0 : directory.listFiles().length;
                    if (down == 0) {
                        // The marker file is named after the contest id and is written only when
                        // the directory holds no files.
                        File myFile = new File(Environment.getExternalStorageDirectory() + "/MyFolders/", consteid + ".txt");
                        FileWriter myFileWriter = null;
                        try {
                            myFileWriter = new FileWriter(myFile);
                            myFileWriter.append("test");
                            myFileWriter.flush();
                            myFileWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                    editor.putString("key_name5", "quizpayed");
                    editor.commit();
                    // Five questions all answered right give 5: four advances add one each and
                    // gameWon(1) adds the fifth. One wrong or timed-out question leaves 4 and
                    // shows the failure panel.
                    if (coinValue == 5) {
                        succes.setVisibility(View.VISIBLE);
                        SharedPreferences myPref = getSharedPreferences("MY_LOCATION", MODE_PRIVATE);
                        String myCountry = myPref.getString("myCountry", null);
                        if (myCountry != null) {
                            // A known, non-empty country other than India picks youwon1; an empty,
                            // missing or India value picks youwon.
                            if (!myCountry.isEmpty() && !myCountry.equals("India"))
                                youwoniv.setImageResource(R.drawable.youwon1);
                            else
                                youwoniv.setImageResource(R.drawable.youwon);
                        } else
                            youwoniv.setImageResource(R.drawable.youwon);
                        // Plays the snd_bg sound on the win.
                        MediaPlayer mp = MediaPlayer.create(QuizActivity.this, R.raw.snd_bg);
                        mp.start();
                        coin_count.setText(String.valueOf(correctQuestion));
                        txtScore.setText(String.valueOf(inCorrectQuestion));
                        // Percent of 5 questions, e.g. 5 right gives 100.
                        result_prog.setCurrentProgress(getPercentageCorrect(5, correctQuestion));
                        StaticUtils.backSoundonclick(QuizActivity.this);
                    } else {
                        failure.setVisibility(View.VISIBLE);
                        coin_count1.setText(String.valueOf(correctQuestion));
                        // The miss count is 5 minus right answers, so time-outs count too: 3 right
                        // shows 2.
                        txtScore1.setText(String.valueOf(5 - correctQuestion));
                        String[] myArray = getResources().getStringArray(R.array.motivetext);
                        // Picks a random line from the motivetext array resource.
                        String randomStr = myArray[new Random().nextInt(myArray.length)];

                        motivlines.setText(randomStr);
                        result_progress1.setCurrentProgress(getPercentageCorrect(5, correctQuestion));
                    }
                    // A result is now on screen, so back goes home without the exit dialog.
                    flag = true;
                } else {

                    // Any other msg only shows a toast; neither panel appears and flag stays as it
                    // was.
                    Utils.custom_Toast(getApplicationContext(), "Sorry Something Went Wrong!!!!");
                }
            } catch (Exception e) {
                RequestQueueService.showAlert("Something went wrong",QuizActivity.this);
                e.printStackTrace();
            }
        }

        @Override
        public void onFetchFailure(String msg) {
            // A failure only closes the progress dialog; the result area stays open with no panel.
            RequestQueueService.cancelProgressDialog();
        }

        @Override
        public void onFetchStart() {
            // A progress dialog covers the screen while the submit is in flight.
            RequestQueueService.showProgressDialog(QuizActivity.this);
        }


    };

    /**
     * Returns the path of the MyFolders directory on external storage, creating it and any parents
     * when it does not exist.
     */
    public String createDirectory() {
        File root = new File(Environment.getExternalStorageDirectory() + File.separator + "MyFolders");
        if (!root.exists()) {
            root.mkdirs(); // this will create folder.
        }
        return root.getPath();
    }


    /**
     * Uses float division so partial scores keep decimals, e.g. 3 of 5 gives 60.0; a zero total
     * gives NaN or infinity.
     */
    public static float getPercentageCorrect(int totalQuestion, int totalanswered) {

        int mTotal = totalQuestion;
        int mCorrect = totalanswered;

        float mIx = mCorrect;
        float mItotal = mTotal;

        return (mIx / mItotal) * 100;
    }

    /**
     * Locks all four options during the verdict pause; enableButton unlocks them once the next
     * question is drawn.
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
     * Rebuilds the static questionIds from arraylist in order and joins them, e.g. ids 3, 8 and 12
     * give "3,8,12".
     */
    private String getquestionsIds() {

        questionIds = new ArrayList<>();
        for (int i = 0; i < arraylist.size(); i++) {
            Quiz_Questions t = arraylist.get(i);
            int questionID = t.getquestionId();
            questionIds.add(questionID);
        }
        String str = join(questionIds, ",");
        return str;
    }

    /**
     * Writes the delimiter before every item except the first; an empty list gives an empty
     * string.
     */
    public static String join(List<Integer> list, String delimiter) {
        StringBuilder sb = new StringBuilder();
        String loopDelim = "";

        for (Integer s : list) {
            sb.append(loopDelim);
            sb.append(s);
            loopDelim = delimiter;
        }

        return sb.toString();
    }

    // answerType: 1 = answered right, 0 = answered wrong, 2 = time ran out
    public void updateQueAndOptions(int answerType) {

        // Coin rules use the call counters, not qid. The first call, from startQuiz, never changes
        // coins. The second call adds 1 for a right answer and resets to 0 for a wrong one. From
        // the third call on, a right answer adds 1 and a wrong answer or time-out (2) changes
        // nothing.
        if (answerType == 1 && second == 3) {
            coinValue++;
        } else if (answerType == 0 && second == 3) {
            coinValue = 0;
        } else if ((answerType == 1 && first > 2)) {
            coinValue++;
        }
        // Answered questions (0 or 1) also save the elapsed seconds under timr in MyPref; a
        // time-out (2) only redraws.
        if (answerType != 2) {
            if (Connectivity.checkInternetConenction(QuizActivity.this)) {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                String formattedDate = df.format(c.getTime());
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                Date date1 = null;
                try {
                    date1 = format.parse(strDate);
                    Date date2 = format.parse(formattedDate);
                    // Whole seconds since strDate, e.g. 10:00:00 to 10:00:42 gives 42.
                    long difference = (date2.getTime() - date1.getTime()) / 1000;
                    currentQuestion.getquestionId();
                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                    editor2.putLong("timr", difference);
                    editor2.commit();

                    questionText.setText(currentQuestion.getQuestion());
                    buttonA.setText(currentQuestion.getOptA());
                    buttonB.setText(currentQuestion.getOptB());
                    // Option C is hidden when its text is empty or the word null, which Android's
                    // JSONObject.getString returns for a JSON null.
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

                    // Each drawn question restarts the shared timer at 15 s.
                    countDownTimer.cancel();
                    countDownTimer.start();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // Offline: the question is not drawn and the timer is not restarted; the offline
                // panel takes over.
                linearLayout.setVisibility(View.GONE);
                gamewon_loose.setVisibility(View.GONE);
                no_intenet_connection.setVisibility(View.VISIBLE);
                flag = true;
            }
        } else {

            if (Connectivity.checkInternetConenction(QuizActivity.this)) {
                // The time-out path draws the same way but skips the elapsed-time save.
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

        // The counters rise on every call, including offline and time-out calls, so the coin rules
        // depend on how often this ran.
        first++;
        second++;
    }

    @Override
    public void onClick(View v) {
        // Routes by view id: the options to their handlers, both OK buttons to the rewards screen,
        // and the offline panel's button to internet_retry.
        switch (v.getId()) {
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
            case R.id.loose_ok:
                 movetoRewards();
                break;
            case R.id.success_ok:
                 movetoRewards();
                break;

            case R.id.quiz_net_tryagain:
                internet_retry();
                break;
            default:
                break;
        }
    }

    /**
     * Marks the quiz played, opens RewardsActivity with from=result, and finishes this screen so
     * back does not return to the finished quiz.
     */
    private void movetoRewards() {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
        editor.putString("key_name5", "quizplayed");
        editor.commit();
        Intent i = new Intent(QuizActivity.this, RewardsActivity.class);
        i.putExtra("from", "result");
        startActivity(i);
        finish();
    }

    /**
     * Once the network is back, it moves to the next question instead of repeating the one
     * interrupted. coinValue drops by one first, because both updateQueAndOptions(1) here (never
     * its first call) and gameWon(1) add one, so the net change is zero.
     */
    private void internet_retry() {
        if (Connectivity.checkInternetConenction(QuizActivity.this)) {

            coinValue--;
            if (qid < arraylist.size() - 1) {
                // Only the quiz body comes back; the result area stays hidden.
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

    @Override
    public void onBackPressed() {
        // While the quiz runs (flag false), back asks first. Yes marks the quiz played, submits
        // through gameWon(0) and goes home; No closes the dialog. After the offline or result
        // panel has shown, back goes home directly.
        if (!flag) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Exit");
                builder.setMessage("Do you really want to exit?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                                        editor.putString("key_name5", "quizplayed");
                                        editor.commit();
                                        gameWon(0);
                                        Intent k = new Intent(QuizActivity.this, NewHomeActivity.class);
                                        startActivity(k);
                                        finish();
                                    }
                                })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(QuizActivity.this, NewHomeActivity.class));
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
        // A null token removes every pending verdict-pause runnable posted to mHandler.
        mHandler.removeCallbacksAndMessages(null);
    }


}
