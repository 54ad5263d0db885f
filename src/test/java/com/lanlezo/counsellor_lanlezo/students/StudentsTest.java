/*
 * Exercises the counsellor's student screens under Robolectric against a stub server. These are
 * the two student tabs, the popup opened from a row, chat, the profile and follow-up web pages
 * with their details form, and the uploaded documents. Most tests start with openStudents(), which
 * signs in, taps the home tile and stores the tabs activity in the field tabs. That field is what
 * tabView(), tab() and the started-intent checks read. tab() waits for a tab's fragment and rows,
 * and popup() clicks a row and returns the newest AlertDialog, so tests call them in that order.
 * Tests edit server.list data before opening screens, or swap a path's reply with breakPath and
 * restore it with reset, to reach empty and unreadable cases.
 */
package com.lanlezo.counsellor_lanlezo.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.lanlezo.counsellor_lanlezo.AppTest;
import com.lanlezo.counsellor_lanlezo.NewMyApplications;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.ChatDetailsActivity;
import com.lanlezo.counsellor_lanlezo.activity.ImageActivityt;
import com.lanlezo.counsellor_lanlezo.activity.MoreDetails;
import com.lanlezo.counsellor_lanlezo.activity.MyApplicationWebActivity;
import com.lanlezo.counsellor_lanlezo.activity.MyApplicationWebActivity1;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.activity.PdfRemoteActivity;
import com.lanlezo.counsellor_lanlezo.activity.UploadedDocActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Jobs 14-18 and 21: the student lists, the student popup, chat, profile, follow-up page, documents. */
public class StudentsTest extends AppTest {

    /**
     * Set by openStudents() and read by the tab lookups and intent checks. The badge test replaces
     * it with the tabs activity started again from the chat.
     */
    private StudentsTabs tabs;

    /** Home's students tile. */
    private void openStudents() {
        signIn();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // This is the students tile on home. next() returns the activity that the click starts.
        home.findViewById(R.id.applicantsll).performClick();
        tabs = next(home, StudentsTabs.class);
    }

    /** The view of one tab ("all" or "followup") once the pager has made it, else null. */
    private View tabView(String type) {
        // Fragments are matched by their "type" argument, not by pager position. A fragment whose
        // view does not exist yet is skipped, so null means the pager has not built that tab.
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && type.equals(fragment.getArguments().getString("type"))) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The list of one tab once its students have arrived, laid out. */
    private RecyclerView tab(String type) {
        // tabView is looked up afresh on each check, because the fragment may only be created
        // after the first check has failed.
        waitFor(type + " students", () -> tabView(type) != null
                && ((RecyclerView) tabView(type).findViewById(R.id.recycler)).getAdapter().getItemCount() > 0);
        RecyclerView list = tabView(type).findViewById(R.id.recycler);
        // The count is discarded: the call is made so the list is laid out before callers pick
        // rows with row().
        rows(list);
        return list;
    }

    /** Taps a student's row and returns the popup it opens. */
    private static AlertDialog popup(RecyclerView list, int position) {
        // The popup is taken to be the newest AlertDialog after the click, and it must be showing.
        row(list, position).performClick();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static String rowText(View row) {
        // The badge is added only when visible, so a student with no unread messages gives three
        // fields joined by " | ".
        TextView badge = row.findViewById(R.id.msgunredcount);
        return ((TextView) row.findViewById(R.id.name)).getText() + " | " + ((TextView) row.findViewById(R.id.lastmsg)).getText()
                + " | " + ((TextView) row.findViewById(R.id.time)).getText()
                + (badge.getVisibility() == View.VISIBLE ? " | " + badge.getText() : "");
    }

    // Job 14

    @Test
    public void studentsTileListsEveryStudentAndTheFollowUps() {
        openStudents();
        RecyclerView all = tab("all");
        assertEquals(5, rows(all));
        // Rows one and three carry unread badges of 1 and 2. A row with no last message shows an
        // empty middle field, which leaves two spaces between the bars.
        assertEquals("Priya Nair | I have uploaded it. Can you check? | 16-Dec-2026 | 1", rowText(row(all, 0)));
        assertEquals("Fatima Shaikh |  | 15-Dec-2026", rowText(row(all, 1)));
        assertEquals("Sneha Kulkarni | Also, is IELTS mandatory? | 14-Dec-2026 | 2", rowText(row(all, 2)));
        assertEquals("Rahul Menon | Thank you so much for your help. | 28-Nov-2026", rowText(row(all, 3)));
        assertEquals("Arjun Das |  | 12-Nov-2026", rowText(row(all, 4)));

        // The follow-up tab holds three of the five students, in a different order from the
        // students tab.
        RecyclerView followups = tab("followup");
        assertEquals(3, rows(followups));
        assertEquals("Arjun Das", ((TextView) row(followups, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("Priya Nair", ((TextView) row(followups, 1).findViewById(R.id.name)).getText().toString());
        assertEquals("Rahul Menon", ((TextView) row(followups, 2).findViewById(R.id.name)).getText().toString());

        TabLayout titles = tabs.findViewById(R.id.webinar_tabs);
        assertEquals("Students", titles.getTabAt(0).getText().toString());
        assertEquals("Follow-ups", titles.getTabAt(1).getText().toString());
        // Back from the tabs starts the home activity, and the test checks that started intent.
        tabs.onBackPressed();
        assertEquals(NewHomeActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noFollowUpsShowsTheEmptyNote() throws Exception {
        // Blanking every student's followupDate before the screen opens leaves the follow-up tab
        // empty while the students tab keeps all five.
        JSONArray students = server.list("students");
        for (int i = 0; i < students.length(); i++) {
            students.getJSONObject(i).put("followupDate", "");
        }
        openStudents();
        assertEquals(5, rows(tab("all")));
        waitFor("the empty note", () -> tabView("followup") != null
                && tabView("followup").findViewById(R.id.nochat).getVisibility() == View.VISIBLE);
        assertEquals("No students found", textOf(tabView("followup").findViewById(R.id.nochat)));
    }

    // Job 15

    @Test
    public void popupCallsTheStudent() {
        openStudents();
        AlertDialog popup = popup(tab("all"), 0);
        // Call starts a dial intent carrying the student's number as a tel: URI, and it closes the
        // popup.
        popup.findViewById(R.id.btnCall).performClick();
        Intent dial = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9845012345", dial.getDataString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void studentWithoutTheAppGetsTheSmsInviteAndNoChat() throws Exception {
        openStudents();
        // Arjun Das has no app: last in the students tab, first in the follow-ups
        RecyclerView[] lists = {tab("all"), tab("followup")};
        // The same student sits at index 4 in one tab and 0 in the other, so the loop checks the
        // popup from both tabs.
        int[] arjun = {4, 0};
        for (int i = 0; i < 2; i++) {
            AlertDialog popup = popup(lists[i], arjun[i]);
            TextView invite = popup.findViewById(R.id.textviewses);
            assertEquals(View.VISIBLE, invite.getVisibility());
            // For this student Chat leaves the popup open and starts no activity.
            popup.findViewById(R.id.btnChat).performClick();
            assertTrue(popup.isShowing());
            assertNull(shadowOf(tabs).getNextStartedActivity());

            invite.performClick();
            // Each pass sends one SMS, so the outbox must hold i + 1 messages. The count is copied
            // to a local so the lambda can use it.
            int sent = i + 1;
            waitFor("the invite SMS", () -> server.outbox.size() == sent);
            JSONObject sms = server.outbox.get(i);
            assertEquals("9833022211", sms.getString("mobile"));
            assertTrue(sms.getString("message"), sms.getString("message").contains("your counsellor Asha Rao would like to chat"));
            assertEquals("SMS sent successfully", ShadowToast.getTextOfLatestToast());
            popup.findViewById(R.id.btnClose).performClick();
            assertFalse(popup.isShowing());
        }
    }

    @Test
    public void studentWithTheAppGetsTheChatAndNoInvite() {
        openStudents();
        RecyclerView[] lists = {tab("all"), tab("followup")};
        // The student with the app is at index 0 in the students tab and index 1 in follow-ups.
        int[] priya = {0, 1};
        for (int i = 0; i < 2; i++) {
            AlertDialog popup = popup(lists[i], priya[i]);
            assertEquals(View.GONE, popup.findViewById(R.id.textviewses).getVisibility());
            popup.findViewById(R.id.btnChat).performClick();
            // Chat closes the popup, starts the chat screen with the ids, name, email and phone as
            // extras, and finishes the tabs activity.
            assertFalse(popup.isShowing());
            Intent chat = shadowOf(tabs).getNextStartedActivity();
            assertEquals(ChatDetailsActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("1", chat.getStringExtra("studentids"));
            assertEquals("101", chat.getStringExtra("counslorid"));
            assertEquals("Priya Nair", chat.getStringExtra("studentname"));
            assertEquals("priya.nair@student.example", chat.getStringExtra("studentemail"));
            assertEquals("9845012345", chat.getStringExtra("studentphone"));
            assertTrue(tabs.isFinishing());
        }
    }

    @Test
    public void popupButtonsOpenTheStudentsScreens() {
        openStudents();
        RecyclerView all = tab("all");
        // The buttons and screens arrays are paired by index: each button must start the screen at
        // the same position.
        int[] buttons = {R.id.btnProfile, R.id.btnApplications, R.id.btnDocuments, R.id.followupcommnet};
        Class<?>[] screens = {MyApplicationWebActivity.class, NewMyApplications.class, UploadedDocActivity.class,
                MyApplicationWebActivity1.class};
        for (int i = 0; i < buttons.length; i++) {
            AlertDialog popup = popup(all, 3);
            popup.findViewById(buttons[i]).performClick();
            assertFalse(popup.isShowing());
            Intent started = shadowOf(tabs).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("Rahul Menon", started.getStringExtra("fullName"));
            assertEquals("rahul.menon@student.example", started.getStringExtra("email"));
            assertEquals("9811044455", started.getStringExtra("mobileNo"));
            // The documents screen gets no studentid extra, so that check is skipped for it.
            if (buttons[i] != R.id.btnDocuments) {
                assertEquals("5", started.getStringExtra("studentid"));
            }
        }
        AlertDialog popup = popup(all, 3);
        // Close only dismisses the popup and starts nothing.
        popup.findViewById(R.id.btnClose).performClick();
        assertFalse(popup.isShowing());
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }

    // Job 16

    private static final String[] PRIYA = {"Hello Priya, your offer letter from the university has arrived.",
            "That is great news! What are the next steps?", "Please send your passport copy so we can start the visa file.",
            "I have uploaded it. Can you check?"};

    /** The chat with the student at this row of the students tab, its history shown. */
    private ChatDetailsActivity chatWith(int position, String lastMessage) {
        // Opens the popup at this row and taps Chat. It then waits until lastMessage is on screen,
        // so the history has loaded before the test goes on.
        openStudents();
        popup(tab("all"), position).findViewById(R.id.btnChat).performClick();
        ChatDetailsActivity chat = next(tabs, ChatDetailsActivity.class);
        waitFor("the history", () -> shown(chat).contains(lastMessage));
        return chat;
    }

    private static String shown(ChatDetailsActivity chat) {
        return textOf(chat.findViewById(R.id.chat_view));
    }

    private static void assertHistory(ChatDetailsActivity chat, String... messages) {
        String shown = shown(chat);
        // at starts at -1, so the first message may sit at index 0. Each later message must start
        // after the one before it.
        int at = -1;
        for (String message : messages) {
            int next = shown.indexOf(message);
            assertTrue("missing or out of order: " + message + " in " + shown, next > at);
            at = next;
        }
        // The line count halved must equal the message count. For example, four messages need
        // eight or nine lines, which also catches messages shown twice.
        assertEquals(shown, messages.length, shown.split("\n").length / 2);
    }

    /**
     * Finds the stored chat with this id in the stub server's chats list and returns its
     * readByCounsellor flag. A JSON error fails the test.
     */
    private boolean readByCounsellor(int chatId) {
        try {
            return StubServer.find(server.list("chats"), "chatId", String.valueOf(chatId)).getBoolean("readByCounsellor");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void chatShowsTheHistoryAndMarksItRead() throws Exception {
        ChatDetailsActivity chat = chatWith(0, PRIYA[3]);
        assertEquals("Priya Nair", ((TextView) chat.findViewById(R.id.name)).getText().toString());
        assertHistory(chat, PRIYA);
        // Opening the chat must mark the unread chat 4 read on the server, so the check repeats
        // until that happens.
        waitFor("read mark", () -> readByCounsellor(4));
        chat.findViewById(R.id.calliv).performClick();
        assertEquals("tel:9845012345", shadowOf(chat).getNextStartedActivity().getDataString());
    }

    @Test
    public void readChatClearsTheUnreadBadgeBackInTheList() {
        ChatDetailsActivity chat = chatWith(2, "Also, is IELTS mandatory?");
        // Chats 7 and 8 are this student's two unread messages, matching the badge of 2.
        waitFor("read marks", () -> readByCounsellor(7) && readByCounsellor(8));
        // The back arrow finishes the chat and starts the tabs anew. The field is replaced so
        // tab() reads the new list, where the badge is gone.
        chat.findViewById(R.id.navagitionvie).performClick();
        assertTrue(chat.isFinishing());
        tabs = next(chat, StudentsTabs.class);
        assertEquals("Sneha Kulkarni | Also, is IELTS mandatory? | 14-Dec-2026", rowText(row(tab("all"), 2)));
    }

    @Test
    public void sentMessageComesBackInTheHistory() throws Exception {
        ChatDetailsActivity chat = chatWith(0, PRIYA[3]);
        // stored is the chat count before sending, so the sent record is expected at exactly that
        // index.
        int stored = server.list("chats").length();
        // With an empty field, Send only shows a toast.
        chat.findViewById(R.id.messageArea).performClick();
        assertEquals("Message Required", ShadowToast.getTextOfLatestToast());

        EditText field = chat.findViewById(R.id.messageArea1);
        field.setText("Checked: your passport is fine & the visa file is open.");
        chat.findViewById(R.id.messageArea).performClick();
        waitFor("the sent message", () -> shown(chat).contains("the visa file is open."));
        assertEquals("Your Message has been sent successfully", ShadowToast.getTextOfLatestToast());
        // A successful send clears the field.
        assertEquals("", field.getText().toString());
        assertHistory(chat, PRIYA[0], PRIYA[1], PRIYA[2], PRIYA[3], "Checked: your passport is fine & the visa file is open.");

        JSONArray chats = server.list("chats");
        assertEquals(stored + 1, chats.length());
        JSONObject sent = chats.getJSONObject(stored);
        assertEquals(1, sent.getInt("studentId"));
        assertEquals("101", sent.getString("userId"));
        assertEquals("Counsellor", sent.getString("insertedBy"));
        assertEquals("Checked: your passport is fine & the visa file is open.", sent.getString("description"));
    }

    @Test
    public void refreshMenuAndPullToRefreshReloadWithoutBlankingTheChat() throws Exception {
        ChatDetailsActivity chat = chatWith(0, PRIYA[3]);
        // The refresh menu item shows a toast, whose text ends in a space, and reloads.
        // assertHistory then proves the reload did not duplicate the history.
        shadowOf(chat).clickMenuItem(R.id.refresh);
        assertEquals("refresh ", ShadowToast.getTextOfLatestToast());
        waitFor("the history again", () -> shown(chat).contains(PRIYA[3]));
        assertHistory(chat, PRIYA);

        // a pull on the list calls the listener the screen registered
        SwipeRefreshLayout swipe = chat.findViewById(R.id.chatlistswipe);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling that
        // listener directly stands in for a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh indicator must be off right after the listener runs.
        assertFalse(swipe.isRefreshing());
        waitFor("the history after the pull", () -> shown(chat).contains(PRIYA[3]));
        assertHistory(chat, PRIYA);
    }

    @Test
    public void chatPollsEverySecondForTheStudentsNewMessages() throws Exception {
        ChatDetailsActivity chat = chatWith(0, PRIYA[3]);
        // The new student message is appended while holding the server's monitor, so it cannot
        // interleave with code that synchronizes on the same object.
        synchronized (server) {
            server.list("chats").put(new JSONObject().put("chatId", 11).put("studentId", 1).put("userId", "101")
                    .put("description", "Here is my visa photo too.").put("insertedBy", "Student")
                    .put("insertedDate", "2026-12-17T09:00:00").put("readByCounsellor", false).put("readByStudent", true));
        }
        // Moving the main looper's clock on by one second lets the chat's one-second poll run and
        // fetch the new message.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        waitFor("the polled message", () -> shown(chat).contains("Here is my visa photo too."));
        assertHistory(chat, PRIYA[0], PRIYA[1], PRIYA[2], PRIYA[3], "Here is my visa photo too.");
    }

    @Test
    public void chatStopsPollingWhenItsScreenIsDestroyed() throws Exception {
        openStudents();
        popup(tab("all"), 0).findViewById(R.id.btnChat).performClick();
        // The chat is built from the started intent rather than through next(), so the test holds
        // its ActivityController and can destroy it.
        ActivityController<ChatDetailsActivity> chat = Robolectric.buildActivity(ChatDetailsActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup();
        waitFor("the history", () -> shown(chat.get()).contains(PRIYA[3]));
        chat.pause().stop().destroy();
        settle(500); // a poll already sent when the screen closed
        synchronized (server) {
            server.list("chats").put(new JSONObject().put("chatId", 11).put("studentId", 1).put("userId", "101")
                    .put("description", "Are you there?").put("insertedBy", "Student")
                    .put("insertedDate", "2026-12-17T09:00:00").put("readByCounsellor", false).put("readByStudent", true));
        }
        // Five simulated seconds would give several polls. With polling stopped, the new chat 11
        // is never fetched and stays unread.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            settle(300);
        }
        assertFalse(readByCounsellor(11));
    }

    /** Runs the main looper for this many real milliseconds without moving its clock. */
    private static void settle(long millis) throws InterruptedException {
        // Idles the main looper every 20 ms until the real deadline passes. Replies posted from
        // other threads get handled without the looper's clock moving.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // Jobs 17 and 18

    @Test
    public void profileOpensTheCrmPageAndMoreDetailsSavesTheForm() throws Exception {
        openStudents();
        popup(tab("all"), 0).findViewById(R.id.btnProfile).performClick();
        // The profile page loads the CRM login URL with page profile, counsellor id 101 and
        // student id 1.
        MyApplicationWebActivity profile = next(tabs, MyApplicationWebActivity.class);
        WebView page = profile.findViewById(R.id.webViewMyApplication);
        assertEquals("https://crm.counsellor.example/login.html?q=app&UserId=101&p=profile&StudentId=1",
                shadowOf(page).getLastLoadedUrl());

        // The details form opened from the page's menu is filled from the server with the first
        // student's record.
        MoreDetails details = moreDetails(profile);
        assertEquals("Priya Nair", text(details, R.id.fullname));
        assertEquals("priya.nair@student.example", text(details, R.id.email));
        assertEquals("9845012345", text(details, R.id.mobilenumber));
        assertEquals("14/3/2003", text(details, R.id.dob));
        assertEquals("B.Com", text(details, R.id.qualifications));
        assertEquals("0", text(details, R.id.backlogs));
        assertEquals("7.5", text(details, R.id.ielts));
        assertEquals("2025", text(details, R.id.yoc));

        ((EditText) details.findViewById(R.id.ielts)).setText("8");
        ((EditText) details.findViewById(R.id.backlogs)).setText("1");
        ((EditText) details.findViewById(R.id.collagename)).setText("St. Teresa's College, Kochi");
        // Finishing the screen marks a successful save. The server then stores the IELTS score as
        // the string "8" and the backlogs as the number 1.
        details.findViewById(R.id.btnSaveData).performClick();
        waitFor("the form saved", details::isFinishing);
        JSONObject student = server.list("students").getJSONObject(0);
        assertEquals("8", student.getString("iELTS"));
        assertEquals(1, student.getInt("backLogs"));

        // Opening the form again refills it from the server, so it shows the saved values and the
        // untouched name.
        MoreDetails again = moreDetails(profile);
        assertEquals("8", text(again, R.id.ielts));
        assertEquals("1", text(again, R.id.backlogs));
        assertEquals("St. Teresa's College, Kochi", text(again, R.id.collagename));
        assertEquals("Priya Nair", text(again, R.id.fullname));
    }

    private static MoreDetails moreDetails(android.app.Activity page) {
        // Clicks the menu item on the given page, takes the started MoreDetails and waits until
        // its name field has text.
        shadowOf(page).clickMenuItem(R.id.moredetails);
        MoreDetails details = next(page, MoreDetails.class);
        waitFor("the student's details", () -> text(details, R.id.fullname).length() > 0);
        return details;
    }

    @Test
    public void moreDetailsRefusesEmptyMandatoryFields() throws Exception {
        openStudents();
        popup(tab("all"), 0).findViewById(R.id.btnProfile).performClick();
        MoreDetails details = moreDetails(next(tabs, MyApplicationWebActivity.class));
        EditText qualification = details.findViewById(R.id.qualifications);
        // Blanking one mandatory field gives a toast and a field error. The screen stays open and
        // the server's qualification is unchanged.
        qualification.setText("");
        details.findViewById(R.id.btnSaveData).performClick();
        assertEquals("Please enter all Mandatory fields!", ShadowToast.getTextOfLatestToast());
        assertEquals("Please enter Qualification.", String.valueOf(qualification.getError()));
        assertFalse(details.isFinishing());
        assertEquals("B.Com", server.list("students").getJSONObject(0).getString("qualification"));
    }

    @Test
    public void moreDetailsShowsEmptyFieldsForNullsAndAnUnreadableSaveReplyEndsTheWait() throws Exception {
        // The details reply has nulls in six fields, and the save reply is text that is not JSON.
        server.breakPath("/API/StudentsAPI/GetStudentDetailsByEmail", 200, "{\"msg\":\"Success\",\"studentId\":1,"
                + "\"fullName\":\"Priya Nair\",\"email\":\"priya.nair@student.example\",\"mobileNo\":\"9845012345\","
                + "\"dOB\":\"14/3/2003\",\"surName\":null,\"passportNumber\":null,\"qualification\":\"B.Com\","
                + "\"universityname\":\"St. Teresa's College\",\"percentage\":\"82\",\"backLogs\":0,"
                + "\"experianceDetails\":null,\"expYears\":null,\"pTE\":null,\"tOFEL\":null,\"iELTS\":\"7.5\","
                + "\"gRE\":null,\"specialization\":\"Accounting\",\"yearOfCompletion\":\"2025\"}");
        server.breakPath("/API/StudentsAPI/WebPostStudentForm", 200, "not json");
        openStudents();
        popup(tab("all"), 0).findViewById(R.id.btnProfile).performClick();
        MoreDetails details = moreDetails(next(tabs, MyApplicationWebActivity.class));
        // Each null field must show as empty text.
        for (int field : new int[] {R.id.surname, R.id.passportnumber, R.id.fieldemployment, R.id.pte, R.id.tofel, R.id.gre}) {
            assertEquals("", text(details, field));
        }
        details.findViewById(R.id.btnSaveData).performClick();
        // The newest dialog after Save is taken as the saving dialog. Its closing shows the
        // unreadable reply ended the wait, and the screen stays open with a retry toast.
        Dialog saving = ShadowDialog.getLatestDialog();
        waitFor("the saving dialog closed", () -> !saving.isShowing());
        assertEquals("Try again after some time", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());

        // After reset the save succeeds, and a field that came back null is stored as an empty
        // string.
        server.reset();
        details.findViewById(R.id.btnSaveData).performClick();
        waitFor("the form saved", details::isFinishing);
        assertEquals("", server.list("students").getJSONObject(0).getString("pTE"));
    }

    @Test
    public void followUpPageOpensTheCrmFollowUpPageForTheStudent() {
        openStudents();
        popup(tab("followup"), 0).findViewById(R.id.followupcommnet).performClick();
        // The follow-up page loads the same CRM URL with page followup and the second student's
        // id, 2.
        MyApplicationWebActivity1 page = next(tabs, MyApplicationWebActivity1.class);
        assertEquals("https://crm.counsellor.example/login.html?q=app&UserId=101&p=followup&StudentId=2",
                shadowOf((WebView) page.findViewById(R.id.webViewMyApplication)).getLastLoadedUrl());
        MoreDetails details = moreDetails(page);
        assertEquals("Arjun Das", text(details, R.id.fullname));
        assertEquals("B.Tech", text(details, R.id.qualifications));
    }

    // Job 21

    /** The first student's documents, once they have arrived. */
    private UploadedDocActivity openDocuments() {
        openStudents();
        popup(tab("all"), 0).findViewById(R.id.btnDocuments).performClick();
        UploadedDocActivity docs = next(tabs, UploadedDocActivity.class);
        RecyclerView list = docs.findViewById(R.id.recycler);
        // The adapter fills after a request, so the wait ends once it has any item.
        waitFor("the documents", () -> list.getAdapter().getItemCount() > 0);
        return docs;
    }

    @Test
    public void documentsListEachTypeAndOpenTheFile() {
        UploadedDocActivity docs = openDocuments();
        RecyclerView list = docs.findViewById(R.id.recycler);
        // There are six document types, and each row shows its type and an Open label.
        assertEquals(6, rows(list));
        assertEquals("Passport\nOpen\n10th Marksheet\nOpen\n12th Marksheet\nOpen\nDegree Certificate\nOpen\n"
                + "English Test Scorecard\nOpen\nResume\nOpen", textOf(list));
        // The first document shows the processing icon and the second the verified icon. The
        // fourth has no file, so its img shows the upload icon.
        assertEquals(R.drawable.processing_icon, icon(row(list, 0), R.id.verifiednot));
        assertEquals(R.drawable.verify_done_icon, icon(row(list, 1), R.id.verifiednot));
        assertEquals(R.drawable.upload_icon, icon(row(list, 3), R.id.img));

        // The PDF's URL goes to the PDF screen as the "doc" extra, and that screen's web view
        // loads it.
        row(list, 0).findViewById(R.id.img).performClick();
        PdfRemoteActivity pdf = next(docs, PdfRemoteActivity.class);
        assertEquals("https://crm.counsellor.example/Documents/Students/1/passport.pdf", pdf.getIntent().getStringExtra("doc"));
        assertEquals("https://crm.counsellor.example/Documents/Students/1/passport.pdf",
                shadowOf((WebView) pdf.findViewById(R.id.webView)).getLastLoadedUrl());

        // An image document opens the image screen with the no-document note hidden.
        row(list, 1).findViewById(R.id.img).performClick();
        ImageActivityt image = next(docs, ImageActivityt.class);
        assertEquals("https://crm.counsellor.example/Documents/Students/1/marksheet10.jpg", image.getIntent().getStringExtra("doc"));
        assertEquals(View.GONE, image.findViewById(R.id.nodoc).getVisibility());

        // The missing document's row opens the image screen with the no-document note shown.
        row(list, 3).findViewById(R.id.experience).performClick();
        ImageActivityt missing = next(docs, ImageActivityt.class);
        assertEquals(View.VISIBLE, missing.findViewById(R.id.nodoc).getVisibility());
    }

    @Test
    public void aDocumentRowShownAgainForAnotherDocumentKeepsNothingOfTheFirst() {
        UploadedDocActivity docs = openDocuments();
        RecyclerView list = docs.findViewById(R.id.recycler);
        rows(list);
        // Holders for positions 1 and 3 are rebound to 3 and 4, as recycling would. The first must
        // lose its verified icon and get a plain color background, and neither holder's tap may
        // start anything.
        RecyclerView.ViewHolder verified = list.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder missing = list.findViewHolderForAdapterPosition(3);
        // as the list recycles them: the 10th Marksheet's row shows the missing Degree Certificate,
        // and that row the English Test Scorecard, which is uploaded
        list.getAdapter().bindViewHolder(verified, 3);
        list.getAdapter().bindViewHolder(missing, 4);
        assertNull(((ImageView) verified.itemView.findViewById(R.id.verifiednot)).getDrawable());
        assertTrue(verified.itemView.findViewById(R.id.experience).getBackground() instanceof ColorDrawable);
        verified.itemView.findViewById(R.id.img).performClick();
        missing.itemView.findViewById(R.id.experience).performClick();
        assertNull(shadowOf(docs).getNextStartedActivity());
    }

    @Test
    public void aSearchChangesTheStudentListsOnlyWhenItsResultsArePublished() throws Exception {
        openStudents();
        for (String type : new String[] {"all", "followup"}) {
            RecyclerView.Adapter<?> adapter = tab(type).getAdapter();
            int count = adapter.getItemCount();
            Filter filter = ((Filterable) adapter).getFilter();
            // Android matches on a worker thread (Robolectric runs it with the publishing, at once)
            Method matching = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
            matching.setAccessible(true);
            matching.invoke(filter, "Priya");
            assertEquals(count, adapter.getItemCount());
            // filter() both matches and publishes, after which exactly one student is left in each
            // tab.
            filter.filter("Priya");
            assertEquals(1, adapter.getItemCount());
        }
    }

    /**
     * Returns the resource id that the image view's drawable was created from, so icons can be
     * compared with R.drawable ids.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
