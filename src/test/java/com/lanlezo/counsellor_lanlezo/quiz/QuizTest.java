/*
 * Plays the quiz screens against the test server held in `server`, changing its data and reading
 * back what the app stored. quizList opens the quiz screen from the home tile. play or open
 * presses Play now on a named row. answer and answerAll click the option whose text does or does
 * not match the question's correctAnswer on the server, then advance the main looper to run the
 * screen's timers. Results are checked on screen and in the last entry of the server's
 * "quizScores" list. Server data must be changed before quizList loads the lists, or the screens
 * will not see the change.
 */
package com.lanlezo.counsellor_lanlezo.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlezo.counsellor_lanlezo.AppTest;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Jobs 29-32: the contest list, playing a contest to its result, the daily quiz, the rewards. */
public class QuizTest extends AppTest {
    /**
     * Index i of BUTTONS pairs with index i of CARDS, so the index returned by option picks both
     * the button to click and the card whose background shows the verdict.
     */
    private static final int[] BUTTONS = {R.id.buttonA, R.id.buttonB, R.id.buttonC, R.id.buttonD};
    private static final int[] CARDS = {R.id.a_layout, R.id.b_layout, R.id.c_layout, R.id.d_layout};

    /**
     * Every media source gets a 1000 ms duration and no preparation delay, so the player is ready
     * at once.
     */
    @Before
    public void media() {
        // the win plays a sound: a device has the media, the host needs it registered
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The quiz screen opened from the home tile, with both lists loaded. */
    private NewQuizListFragment quizList() {
        // Sign-in comes first, because later steps compare the stored score's email and the
        // counsellor record with this user.
        signIn();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        home.findViewById(R.id.targetll).performClick();
        NewQuizListFragment list = next(home, NewQuizListFragment.class);
        RecyclerView contests = list.findViewById(R.id.mRecyclerViewContest);
        RecyclerView daily = list.findViewById(R.id.mRecyclerView);
        // The two lists fill in separately; once both adapters are set, rows can be counted and
        // searched.
        waitFor("both lists", () -> contests.getAdapter() != null && daily.getAdapter() != null);
        return list;
    }

    /** The row of the list that shows this name. */
    private static View row(RecyclerView list, String name) {
        // rows is called first for its effect on the list before the children are read; its
        // returned count is ignored.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first row whose text contains the name is used, so a name that is part of
            // another row's text would match that row too.
            if (textOf(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not listed in " + textOf(list));
    }

    /** Presses Play now on the named contest and returns the screen it opens. */
    private static <T extends Activity> T play(NewQuizListFragment list, int listId, String name, Class<T> screen) {
        row(list.findViewById(listId), name).findViewById(R.id.playnow_btn).performClick();
        // Waits only until some activity is queued; open below also checks which class it targets.
        waitFor("the quiz to open", () -> shadowOf(list).peekNextStartedActivity() != null);
        T quiz = next(list, screen);
        waitFor("the first question", () -> text(quiz, R.id.triviaQuestion).length() > 0);
        return quiz;
    }

    private JSONObject question(int contestId, String text) throws Exception {
        // The contest is looked up by its id as a string, so the answers follow whatever the test
        // put in the server's data.
        JSONArray questions = StubServer.find(server.list("contests"), "contestId", "" + contestId)
                .getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            // Matches the whole question text exactly; a question not in that contest fails the
            // test instead of returning null.
            if (questions.getJSONObject(i).getString("question").equals(text)) {
                return questions.getJSONObject(i);
            }
        }
        throw new AssertionError("unknown question " + text);
    }

    /** The option of the question on screen that is (or is not) its right answer. */
    private int option(Activity quiz, int contestId, boolean right) throws Exception {
        String answer = question(contestId, text(quiz, R.id.triviaQuestion)).getString("correctAnswer");
        for (int i = 0; i < BUTTONS.length; i++) {
            Button button = quiz.findViewById(BUTTONS[i]);
            // Hidden buttons are skipped. With right false, the first visible option that differs
            // from the answer is returned: if the answer is on buttonC and all four show, right
            // gives 2 and wrong gives 0.
            if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals(answer) == right) {
                return i;
            }
        }
        throw new AssertionError("no such option");
    }

    /** Answers the question on screen and lets the screen move on (a second later). */
    private void answer(Activity quiz, int contestId, boolean right) throws Exception {
        quiz.findViewById(BUTTONS[option(quiz, contestId, right)]).performClick();
        // The screen moves on through a delayed task, so the paused main looper has to be advanced
        // for the next question to appear.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Answers every question, right or wrong as given, and waits for the result. */
    private void answerAll(Activity quiz, int contestId, boolean... right) throws Exception {
        // One flag per question, in the order they are asked; the wait afterwards accepts either
        // the win or the loss panel.
        for (boolean r : right) {
            answer(quiz, contestId, r);
        }
        waitFor("the result", () -> quiz.findViewById(R.id.success_linear).getVisibility() == View.VISIBLE
                || quiz.findViewById(R.id.failure_linear).getVisibility() == View.VISIBLE);
    }

    private JSONObject lastScore() throws Exception {
        JSONArray scores = server.list("quizScores");
        // The score the app saved last is the final entry; an empty list makes getJSONObject
        // throw.
        return scores.getJSONObject(scores.length() - 1);
    }

    private static int background(View view) {
        // Returns the drawable resource the view's background was inflated from, so tests compare
        // resource ids and not pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static int image(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeTileListsTheDailyQuizAndTheContests() {
        NewQuizListFragment list = quizList();
        RecyclerView daily = list.findViewById(R.id.mRecyclerView);
        RecyclerView contests = list.findViewById(R.id.mRecyclerViewContest);
        assertEquals(1, rows(daily));
        assertTrue(textOf(daily).contains("Daily Quiz"));
        // The closed contest is left out of the three contest rows.
        assertEquals(3, rows(contests));
        String shown = textOf(contests);
        assertTrue(shown, shown.contains("Study Abroad Challenge") && shown.contains("Visa and Exams Quiz"));
        assertTrue(shown, shown.contains("Test your study abroad knowledge and win a prize."));
        assertFalse("a closed contest is not listed", shown.contains("November Challenge"));
    }

    @Test
    public void noActiveContestSaysSo() throws Exception {
        JSONArray contests = server.list("contests");
        // Every contest is made inactive before the list loads, so the screen must show its empty
        // placeholder and toast.
        for (int i = 0; i < contests.length(); i++) {
            contests.getJSONObject(i).put("isActive", false);
        }
        NewQuizListFragment list = quizList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.webinar_upcoming_update_soon).getVisibility());
        assertEquals("No Contest is Found..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(list.findViewById(R.id.mRecyclerViewContest)));
    }

    @Test
    public void allRightWinsTheContestAndTheScoreShowsInTheRewards() throws Exception {
        NewQuizListFragment list = quizList();
        QuizContestActivity quiz = play(list, R.id.mRecyclerViewContest, "Study Abroad Challenge", QuizContestActivity.class);
        assertEquals("Study Abroad Challenge", text(quiz, R.id.text_quiz));
        // Contest 302 has five questions, and every answer here is right.
        answerAll(quiz, 302, true, true, true, true, true);

        assertEquals(View.VISIBLE, quiz.findViewById(R.id.success_linear).getVisibility());
        assertEquals("You are a study abroad expert!", text(quiz, R.id.contestTitle));
        // coin_count shows the right answers and txtScore the wrong ones: five right and none
        // wrong give "5" and "0", while the losing test shows "4" and "1" for four right and one
        // wrong.
        assertEquals("5", text(quiz, R.id.coin_count));
        assertEquals("0", text(quiz, R.id.txtScore));
        JSONObject score = lastScore();
        assertEquals(302, score.getInt("contestId"));
        assertEquals("asha.rao@counsellor.example", score.getString("email"));
        assertEquals(5, score.getInt("score"));
        // The question ids are joined by commas in the order the questions were asked.
        assertEquals("3021,3022,3023,3024,3025", score.getString("questionIds"));

        quiz.findViewById(R.id.success_ok).performClick();
        RewardsActivity rewards = next(quiz, RewardsActivity.class);
        RecyclerView plays = rewards.findViewById(R.id.quizRecyclerView);
        waitFor("the rewards", () -> plays.getAdapter() != null);
        // The seeded plays alone give two rows in the rewards test below, so the third row is this
        // play.
        assertEquals(3, rows(plays));
        assertTrue(textOf(plays).contains("Score: \n5\n" + StubServer.today()));
        assertEquals("\u20b9 300", text(rewards, R.id.tv_earningamount));
    }

    @Test
    public void aRightAndAWrongAnswerShowDifferentlyAndAreCounted() throws Exception {
        QuizContestActivity quiz = play(quizList(), R.id.mRecyclerViewContest, "Visa and Exams Quiz", QuizContestActivity.class);
        int right = option(quiz, 303, true);
        // The click is checked before the looper moves, while the verdict is still on screen.
        quiz.findViewById(BUTTONS[right]).performClick();
        assertEquals(R.drawable.right_gradient, background(quiz.findViewById(CARDS[right])));
        assertEquals("1", text(quiz, R.id.txtTrueQuestion));
        assertEquals("0", text(quiz, R.id.txtFalseQuestion));
        // Only buttonA is checked, as a sign that all options lock once one is chosen.
        assertFalse(quiz.findViewById(R.id.buttonA).isEnabled());
        String first = text(quiz, R.id.triviaQuestion);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(first.equals(text(quiz, R.id.triviaQuestion)));
        // After the move, the card that was marked right is back to the plain answer background
        // for the new question.
        assertEquals(R.drawable.answer_bg, background(quiz.findViewById(CARDS[right])));

        // The right index is worked out again for the new question before the wrong option is
        // clicked.
        right = option(quiz, 303, true);
        int wrong = option(quiz, 303, false);
        quiz.findViewById(BUTTONS[wrong]).performClick();
        assertEquals(R.drawable.wrong_gradient, background(quiz.findViewById(CARDS[wrong])));
        // A wrong pick also reveals the right answer's card.
        assertEquals(R.drawable.right_gradient, background(quiz.findViewById(CARDS[right])));
        assertEquals("1", text(quiz, R.id.txtTrueQuestion));
        assertEquals("1", text(quiz, R.id.txtFalseQuestion));
    }

    @Test
    public void aQuestionLeftUnansweredCountsWrongWhenTheTimeRunsOut() throws Exception {
        QuizContestActivity quiz = play(quizList(), R.id.mRecyclerViewContest, "Visa and Exams Quiz", QuizContestActivity.class);
        String first = text(quiz, R.id.triviaQuestion);
        // Twenty seconds with no click: the question runs out, counts as wrong, and the next one
        // is shown.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals("1", text(quiz, R.id.txtFalseQuestion));
        assertFalse(first.equals(text(quiz, R.id.triviaQuestion)));
    }

    @Test
    public void fewerRightAnswersThanTheAnswerCountLose() throws Exception {
        QuizContestActivity quiz = play(quizList(), R.id.mRecyclerViewContest, "Visa and Exams Quiz", QuizContestActivity.class);
        // Four right of five falls short of this contest's answer count, so the loss panel shows
        // and the stored amount is "0.0".
        answerAll(quiz, 303, true, true, false, true, true);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.failure_linear).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.success_linear).getVisibility());
        assertEquals("4", text(quiz, R.id.coin_count1));
        assertEquals("1", text(quiz, R.id.txtScore1));
        assertEquals("Keep practising and try another contest.", text(quiz, R.id.tvLooseBottomMsg));
        assertEquals(4, lastScore().getInt("score"));
        assertEquals("0.0", lastScore().getString("amount"));
    }

    @Test
    public void reachingTheContestsAnswerCountWins() throws Exception {
        // Lowering answerCount to 3 before the list loads means three right answers out of five
        // reach it and win.
        StubServer.find(server.list("contests"), "contestId", "303").put("answerCount", 3);
        QuizContestActivity quiz = play(quizList(), R.id.mRecyclerViewContest, "Visa and Exams Quiz", QuizContestActivity.class);
        answerAll(quiz, 303, false, true, true, false, true);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.success_linear).getVisibility());
        assertEquals("3", text(quiz, R.id.coin_count));
        assertEquals(3, lastScore().getInt("score"));
        assertEquals("100.0", lastScore().getString("amount"));
    }

    @Test
    public void aSecondPlayOfTheSameContestTheSameDayIsRefused() throws Exception {
        // Both seeded records carry today's date and the signed-in email, for contest 302 and for
        // the daily quiz 301.
        server.list("quizScores").put(new JSONObject().put("contestId", 302).put("email", "asha.rao@counsellor.example")
                .put("score", 2).put("participatedDate", StubServer.today()).put("amount", "0.0")
                .put("isPaid", "No").put("paidOn", ""));
        server.list("quizScores").put(new JSONObject().put("contestId", 301).put("email", "asha.rao@counsellor.example")
                .put("score", 1).put("participatedDate", StubServer.today()).put("amount", "0.0")
                .put("isPaid", "No").put("paidOn", ""));
        NewQuizListFragment list = quizList();
        // The expected toast text ends with a space and is compared with equals, so the space must
        // match.
        String refused = "You have already participated for Today, Please try again Tomorrow ";

        row(list.findViewById(R.id.mRecyclerViewContest), "Study Abroad Challenge").findViewById(R.id.playnow_btn).performClick();
        waitFor("the refusal", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // A refused play must start no screen.
        assertNull(shadowOf(list).getNextStartedActivity());

        row(list.findViewById(R.id.mRecyclerView), "Daily Quiz").findViewById(R.id.playnow_btn).performClick();
        // When today's daily quiz is already played, Play now opens the rewards screen instead of
        // the quiz.
        waitFor("the rewards", () -> shadowOf(list).peekNextStartedActivity() != null);
        next(list, RewardsActivity.class);
        assertEquals(5, server.list("quizScores").length());
    }

    @Test
    public void dailyQuizIsPlayedToItsResult() throws Exception {
        NewQuizListFragment list = quizList();
        QuizActivity quiz = play(list, R.id.mRecyclerView, "Daily Quiz", QuizActivity.class);
        assertEquals("Daily Quiz", text(quiz, R.id.text_quiz));
        answerAll(quiz, 301, true, true, true, true, true);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.success_linear).getVisibility());
        assertEquals("5", text(quiz, R.id.coin_count));
        JSONObject score = lastScore();
        assertEquals(301, score.getInt("contestId"));
        assertEquals(5, score.getInt("score"));
        assertEquals("50.0", score.getString("amount"));
    }

    @Test
    public void anIncompleteProfileIsPointedOutAndSkippingPlaysTheDailyQuiz() throws Exception {
        // Blanking the counsellor's mobile number before the list loads makes the profile count as
        // incomplete.
        StubServer.find(server.list("counsellors"), "userId", "101").put("mobileNo", "");
        NewQuizListFragment list = quizList();
        row(list.findViewById(R.id.mRecyclerView), "Daily Quiz").findViewById(R.id.playnow_btn).performClick();
        // The wait looks for the skip button, not just any dialog, so an earlier dialog cannot
        // satisfy it.
        waitFor("the profile dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.skip_prfile_update_button) != null);
        Dialog profile = ShadowDialog.getLatestDialog();
        assertTrue(textOf(profile.getWindow().getDecorView()).contains("Your profile is not updated"));
        assertNull(shadowOf(list).getNextStartedActivity());
        profile.findViewById(R.id.skip_prfile_update_button).performClick();
        assertFalse(profile.isShowing());
        // Skipping opens the daily quiz with its contest id 301 as universityId.
        assertEquals("301", next(list, QuizActivity.class).getIntent().getStringExtra("universityId"));
    }

    @Test
    public void rewardsListThePlaysAndARowOpensItsDetails() throws Exception {
        signIn();
        // The rewards screen is opened directly with from=result, without playing anything first.
        RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class,
                new Intent().putExtra("from", "result")).setup().get();
        RecyclerView plays = rewards.findViewById(R.id.quizRecyclerView);
        waitFor("the rewards", () -> plays.getAdapter() != null);
        assertEquals(2, rows(plays));
        assertEquals("\u20b9 100", text(rewards, R.id.tv_earningamount));
        // Each row's text is the label, the score and the date, one per line; the later play is
        // listed first.
        assertEquals("Score: \n3\n2026-12-10", textOf(plays.getChildAt(0)));
        assertEquals("Score: \n5\n2026-11-20", textOf(plays.getChildAt(1)));
        assertEquals(R.drawable.lose, image(plays.getChildAt(0)));
        assertEquals(R.drawable.won, image(plays.getChildAt(1)));

        plays.getChildAt(1).performClick();
        // Each row click opens a fresh dialog, so the latest dialog is read again after every
        // click.
        Dialog won = ShadowDialog.getLatestDialog();
        assertEquals("2026-11-20", ((TextView) won.findViewById(R.id.participated_date_tv)).getText().toString());
        assertEquals("5", ((TextView) won.findViewById(R.id.quizscore_tv)).getText().toString());
        assertEquals(View.VISIBLE, won.findViewById(R.id.status_tv).getVisibility());
        assertEquals("Yes", ((TextView) won.findViewById(R.id.status_tv)).getText().toString());
        won.findViewById(R.id.quiz_close).performClick();
        assertFalse(won.isShowing());

        plays.getChildAt(0).performClick();
        Dialog lost = ShadowDialog.getLatestDialog();
        assertEquals("3", ((TextView) lost.findViewById(R.id.quizscore_tv)).getText().toString());
        // For the losing row the status field is hidden, not just left empty.
        assertEquals(View.GONE, lost.findViewById(R.id.status_tv).getVisibility());
    }

    @Test
    public void rewardsWithoutAnyPlaySaySo() throws Exception {
        signIn();
        // The whole quizScores list is replaced with an empty array before the screen loads, so
        // the rewards list is empty.
        server.data().put("quizScores", new JSONArray());
        RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class,
                new Intent().putExtra("from", "result")).setup().get();
        waitFor("the answer", () -> rewards.findViewById(R.id.linear_layout1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rewards.findViewById(R.id.rewards_linearlayout).getVisibility());
    }

    @Test
    public void anAnswerInTheLastSecondCountsOnlyAsThatAnswer() throws Exception {
        NewQuizListFragment list = quizList();
        QuizContestActivity contest = play(list, R.id.mRecyclerViewContest, "Visa and Exams Quiz", QuizContestActivity.class);
        // The contest is advanced to half a second before the 20 seconds the timeout test uses.
        // The one-second idle in answer then carries the clock past that point, so a stray timeout
        // would add a wrong count.
        ShadowLooper.idleMainLooper(19500, TimeUnit.MILLISECONDS);
        answer(contest, 303, true);
        assertEquals("1", text(contest, R.id.txtTrueQuestion));
        assertEquals("0", text(contest, R.id.txtFalseQuestion));

        QuizActivity daily = play(list, R.id.mRecyclerView, "Daily Quiz", QuizActivity.class);
        // The same check for the daily screen: one wrong answer near its time limit must give a
        // single wrong count and nothing more.
        ShadowLooper.idleMainLooper(14500, TimeUnit.MILLISECONDS);
        answer(daily, 301, false);
        assertEquals("1", text(daily, R.id.txtFalseQuestion));
    }

    /** Presses Play now on the named contest and opens its screen, keeping the screen's controller. */
    private static <T extends Activity> ActivityController<T> open(NewQuizListFragment list, int listId, String name, Class<T> screen) {
        row(list.findViewById(listId), name).findViewById(R.id.playnow_btn).performClick();
        // Waits until the queued intent targets the requested class, then builds the activity from
        // that intent and keeps the controller so the test can destroy it.
        waitFor("the quiz to open", () -> shadowOf(list).peekNextStartedActivity() != null
                && shadowOf(list).peekNextStartedActivity().getComponent().getClassName().equals(screen.getName()));
        ActivityController<T> quiz = Robolectric.buildActivity(screen, shadowOf(list).getNextStartedActivity()).setup();
        waitFor("the first question", () -> text(quiz.get(), R.id.triviaQuestion).length() > 0);
        return quiz;
    }

    @Test
    public void leavingMidQuestionStopsTheQuiz() throws Exception {
        NewQuizListFragment list = quizList();
        ActivityController<QuizContestActivity> contest = open(list, R.id.mRecyclerViewContest, "Visa and Exams Quiz", QuizContestActivity.class);
        // The click is not followed by an idle, so the move to the next question is still pending
        // when the screen is left.
        contest.get().findViewById(BUTTONS[option(contest.get(), 303, true)]).performClick();
        contest.get().onBackPressed();
        // Going back asks for confirmation, and only the positive button ends the contest.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(contest.get().isFinishing());
        contest.destroy();
        String shown = text(contest.get(), R.id.triviaQuestion);

        ActivityController<QuizActivity> daily = open(list, R.id.mRecyclerView, "Daily Quiz", QuizActivity.class);
        // This control finishes the daily screen without asking.
        daily.get().findViewById(R.id.navagitionvie).performClick();
        assertTrue(daily.get().isFinishing());
        daily.destroy();
        String dailyShown = text(daily.get(), R.id.triviaQuestion);

        // Twenty-five seconds is longer than the 20-second timeout seen above. If the question
        // text has not changed by then, no timer or pending move ran after the screens were
        // destroyed.
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
        assertEquals(shown, text(contest.get(), R.id.triviaQuestion));
        assertEquals(dailyShown, text(daily.get(), R.id.triviaQuestion));
    }

    @Test
    public void aContestPlaysOnADeviceWithoutAMobileRadio() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile network info and a connected Wi-Fi network, a check that reads the mobile
        // entry gets null.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        QuizContestActivity quiz = play(quizList(), R.id.mRecyclerViewContest, "Visa and Exams Quiz", QuizContestActivity.class);
        answer(quiz, 303, true);
        assertEquals("1", text(quiz, R.id.txtTrueQuestion));
    }

    @Test
    public void withoutExternalStorageTheDailyQuizStillPlaysToItsResult() throws Exception {
        // A plain temporary file is set as the external storage directory, so nothing can be
        // created under it; deleteOnExit removes it when the JVM exits.
        File notAFolder = File.createTempFile("storage", null);
        notAFolder.deleteOnExit();
        ShadowEnvironment.setExternalStorageDirectory(notAFolder.toPath());
        QuizActivity quiz = play(quizList(), R.id.mRecyclerView, "Daily Quiz", QuizActivity.class);
        answerAll(quiz, 301, true, true, true, true, true);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.success_linear).getVisibility());
    }

    @Test
    public void enteringTheDailyQuizOpensIt() {
        NewQuizListFragment list = quizList();
        ((NewQuizListAdapter) ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter())
                .EnterIntoTheQuiz("301", "Daily Quiz");
        assertEquals("Daily Quiz", next(list, QuizActivity.class).getIntent().getStringExtra("constename"));
    }

    @Test
    public void aRefusedStoredScoreIsKeptAndTheRefusalShown() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // commit writes at once, so the pending score, coin value and question id are in "MyPref"
        // before any screen reads them.
        prefs.edit().putInt("coinvalue", 3).putString("ContestId", "301").putString("question", "3011").commit();
        // The server replies 200 with a "fail" message for score uploads. This is set before the
        // list loads, so every upload in this test gets that reply.
        server.breakPath("/API/QuizAPI/AddCounsellorQuizDetails", 200, "{\"msg\":\"fail\"}");
        NewQuizListFragment list = quizList();
        row(list.findViewById(R.id.mRecyclerView), "Daily Quiz").findViewById(R.id.playnow_btn).performClick();
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("fail", ShadowToast.getTextOfLatestToast());
        // The refused score stays stored, and no quiz screen is opened.
        assertEquals(3, prefs.getInt("coinvalue", 0));
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
