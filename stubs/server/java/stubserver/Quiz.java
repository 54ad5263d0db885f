// Part of the stand-in server (see StubServer.java): the quiz calls (QuizAPI): the contest list,
// a contest's questions, storing a played score and the counsellor's results as rewards. Each
// contest in "contests" keeps its questions in its own "questions" array; "quizScores" holds one
// record per play {contestId, email, score, questionIds, time, participatedDate, amount, isPaid,
// paidOn}. The server scores nothing: it stores the score the app sends; a score that reaches the
// contest's answerCount earns the contest's prizeAmount.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Quiz {
    static final String NO_CONTEST = "No Contest is Found..";
    static final String PLAYED_TODAY = "You have already participated for Today, Please try again Tomorrow";

    /** The fields of a contest that the contest list carries. */
    private static final String[] LIST_FIELDS = {"contestId", "contestName", "description", "endDate",
        "insertedTime", "startDate", "imageUrl", "quiztype", "wonTopMessage", "wonBottomMessage",
        "looseMessage", "answerCount"};

    static void register(StubServer s) {
        // the active contests, the daily quiz first
        s.route("/API/QuizAPI/CounsellorContestList", r -> {
            JSONArray contests = s.list("contests");
            JSONArray out = new JSONArray();
            for (int i = 0; i < contests.length(); i++) {
                JSONObject contest = contests.getJSONObject(i);
                if (contest.optBoolean("isActive")) {
                    JSONObject item = new JSONObject();
                    for (String field : LIST_FIELDS) {
                        item.put(field, contest.opt(field));
                    }
                    out.put(item);
                }
            }
            if (out.length() == 0) {
                return StubServer.msg(NO_CONTEST);
            }
            return StubServer.msg("Success").put("lstQuizContest", out);
        });

        // a contest's questions, unless this email played it today; APPType is accepted and ignored
        s.route("/API/QuizAPI/CounsellorQuizDetails", r -> {
            JSONObject contest = activeContest(s, r.param("ContestId"));
            if (contest == null) {
                return StubServer.msg(NO_CONTEST);
            }
            if (playedToday(s, r.param("ContestId"), r.param("Email"))) {
                return StubServer.msg(PLAYED_TODAY);
            }
            JSONArray questions = contest.optJSONArray("questions");
            if (questions == null || questions.length() == 0) {
                return StubServer.msg("Questions will update soon");
            }
            JSONArray out = new JSONArray();
            for (int i = 0; i < questions.length(); i++) {
                JSONObject q = questions.getJSONObject(i);
                out.put(new JSONObject()
                        .put("questionId", q.getInt("questionId"))
                        .put("question", q.optString("question"))
                        .put("option1", q.optString("option1"))
                        .put("option2", q.optString("option2"))
                        .put("option3", q.optString("option3"))
                        .put("option4", q.optString("option4"))
                        .put("correctAnswer", q.optString("correctAnswer")));
            }
            return StubServer.msg("Success")
                    .put("contestId", contest.get("contestId"))
                    .put("contestName", contest.optString("contestName"))
                    .put("isProfileUpdated", profileUpdated(s, r.param("Email")) ? "Yes" : "No")
                    .put("lstQuizQuestions", out);
        });

        // stores the score the app computed; one play per contest, email and day
        s.route("/API/QuizAPI/AddCounsellorQuizDetails", r -> {
            JSONObject contest = activeContest(s, r.param("ContestId"));
            if (contest == null) {
                return StubServer.msg(NO_CONTEST);
            }
            if (playedToday(s, r.param("ContestId"), r.param("EmailId"))) {
                return StubServer.msg(PLAYED_TODAY);
            }
            int score = number(r.param("Score"));
            boolean won = score >= contest.optInt("answerCount", contest.optJSONArray("questions").length());
            s.list("quizScores").put(new JSONObject()
                    .put("contestId", contest.getInt("contestId"))
                    .put("email", r.param("EmailId"))
                    .put("score", score)
                    .put("questionIds", r.param("QuestionIds"))
                    .put("time", number(r.param("Time")))
                    .put("participatedDate", StubServer.today())
                    .put("amount", won ? String.valueOf(contest.optDouble("prizeAmount", 0)) : "0.0")
                    .put("isPaid", "No")
                    .put("paidOn", ""));
            return StubServer.msg("Success");
        });

        // this email's plays, newest first, with the sum of the amounts won
        s.route("/API/QuizAPI/CounsellorContests", r -> {
            JSONArray scores = StubServer.filter(s.list("quizScores"), "email", r.param("Email"));
            if (!r.has("Email") || scores.length() == 0) {
                return StubServer.msg("Not Participated to any Contest");
            }
            List<JSONObject> plays = new ArrayList<>();
            for (int i = 0; i < scores.length(); i++) {
                plays.add(scores.getJSONObject(i));
            }
            plays.sort((a, b) -> b.optString("participatedDate").compareTo(a.optString("participatedDate")));
            JSONArray out = new JSONArray();
            double total = 0;
            for (JSONObject play : plays) {
                JSONObject contest = StubServer.find(s.list("contests"), "contestId", play.optString("contestId"));
                total += play.optDouble("amount", 0);
                out.put(new JSONObject()
                        .put("contestId", play.get("contestId"))
                        .put("contestName", contest == null ? "" : contest.optString("contestName"))
                        .put("participatedDate", play.optString("participatedDate"))
                        .put("score", play.optInt("score"))
                        .put("amount", play.optString("amount"))
                        .put("isPaid", play.optString("isPaid"))
                        .put("paidOn", play.optString("paidOn")));
            }
            return StubServer.msg("Success")
                    .put("totalAmount", (int) total)
                    .put("lstContests", out);
        });
    }

    /** The contest with this id if it is active, else null. */
    private static JSONObject activeContest(StubServer s, String contestId) throws Exception {
        JSONObject contest = StubServer.find(s.list("contests"), "contestId", contestId);
        return contest != null && contest.optBoolean("isActive") && !contestId.isEmpty() ? contest : null;
    }

    private static boolean playedToday(StubServer s, String contestId, String email) throws Exception {
        JSONArray scores = s.list("quizScores");
        for (int i = 0; i < scores.length(); i++) {
            JSONObject play = scores.getJSONObject(i);
            if (play.optString("contestId").equalsIgnoreCase(contestId)
                    && play.optString("email").equalsIgnoreCase(email)
                    && play.optString("participatedDate").equals(StubServer.today())) {
                return true;
            }
        }
        return false;
    }

    /** A counsellor with this email whose name and mobile number are filled in. */
    private static boolean profileUpdated(StubServer s, String email) throws Exception {
        JSONObject counsellor = StubServer.find(s.list("counsellors"), "email", email);
        return counsellor != null && !email.isEmpty()
                && !counsellor.optString("userName").isEmpty() && !counsellor.optString("mobileNo").isEmpty();
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
