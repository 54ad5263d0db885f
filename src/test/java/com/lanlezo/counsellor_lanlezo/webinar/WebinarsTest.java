/*
 * Drives the upcoming-webinar screen as a signed-in counsellor would reach it, through the home
 * tile, and checks each row's buttons, the registration form and its dialog, and the screen a Join
 * opens. Helpers open the list, find a row by title and wait for its buttons to be set, then read
 * the row's visible buttons as one string, so most assertions compare a single label. Tests that
 * change the server's seeded webinars do so after signIn and before opening the list, because the
 * list reads them when the screen starts. Countdown tests move time on by idling the main looper,
 * and they keep checking the same row view.
 */
package com.lanlezo.counsellor_lanlezo.webinar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlezo.counsellor_lanlezo.AppTest;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 33-35: upcoming webinars from the home tile with the button each one gets, registering for
 * one, joining one. Seed (batch 40, times relative to now): 1 over, 2 started 20 min ago
 * (registered), 3 starts in 4 min, 4 in two days (registered), 5 in three days; 6 is batch 41.
 */
public class WebinarsTest extends AppTest {

    /**
     * Builds and sets up a new home activity each time, so the list loads the server data as it
     * stands at this call.
     */
    private WebinarsUpcoming upcoming() {
        return upcoming(Robolectric.buildActivity(NewHomeActivity.class).setup().get());
    }

    /**
     * The home tile starts WebinarsUpcoming, which next picks up from the home activity; a
     * non-null adapter is taken as the sign that the list answer has arrived and been bound.
     */
    private WebinarsUpcoming upcoming(NewHomeActivity home) {
        home.findViewById(R.id.appdownloadsll).performClick();
        WebinarsUpcoming upcoming = next(home, WebinarsUpcoming.class);
        waitFor("webinars", () -> upcoming.webinarUpcomingListAdapter != null);
        return upcoming;
    }

    /** The row of the webinar with this title, once the server's answers have set its button. */
    private static View row(WebinarsUpcoming upcoming, String title) {
        RecyclerView list = upcoming.findViewById(R.id.webinar_upcoming_recyle_view);
        int position = 0;
        // The first row with an equal title wins, so titles must be unique; an absent title runs
        // past the end and get throws IndexOutOfBoundsException instead of failing with a message.
        while (!upcoming.webinarArrayList.get(position).getWebinarTitle().equals(title)) {
            position++;
        }
        // A copy of position is made because the lambda below needs a variable that no longer
        // changes.
        int at = position;
        // An empty result from button means none of the row's three buttons is visible yet, so
        // this waits until that position is laid out and at least one has been shown.
        waitFor(title + "'s button", () -> rows(list) > at && !button(list.findViewHolderForAdapterPosition(at).itemView).isEmpty());
        // the row's other answers may still be on their way
        long settle = System.currentTimeMillis() + 700;
        waitFor("the other answers", () -> System.currentTimeMillis() > settle);
        rows(list);
        // The holder bound at that position is returned, and tests keep this view and check it
        // again after moving the clock on.
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** The text of the visible buttons of a row. */
    private static String button(View row) {
        StringBuilder shown = new StringBuilder();
        // The order is fixed (register, join, wait) and labels are joined with " + ", so two
        // visible buttons read "Register + Join"; an assertion on one label therefore also proves
        // the other two are hidden.
        for (int id : new int[]{R.id.webinar_upcoming_register_button, R.id.webinar_upcoming_join_button,
                R.id.webinar_upcoming_wait_button}) {
            TextView button = row.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) {
                shown.append(shown.length() == 0 ? "" : " + ").append(button.getText());
            }
        }
        return shown.toString();
    }

    /** "dd MMM, yyyy hh:mm a" as the list sends it, in the app's "yyyy-MM-dd HH:mm:ss". */
    private static String full(String listDate) throws Exception {
        // Locale.US lets month names and AM/PM parse whatever the default locale is; the list
        // format has no seconds, so "02:30 PM" comes out as "14:30:00".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.US).parse(listDate));
    }

    /**
     * Matches on id, not on position; a missing id throws AssertionError so the test fails and
     * names the id.
     */
    private static WebinarActiveListModel webinar(WebinarsUpcoming upcoming, int id) {
        for (WebinarActiveListModel w : upcoming.webinarArrayList) {
            if (w.getWebinarId() == id) {
                return w;
            }
        }
        throw new AssertionError("no webinar " + id);
    }

    @Test
    public void homeTileListsTheBatchsWebinarsNotYetOverEachWithItsButton() throws Exception {
        signIn();
        // webinar 5 starts tomorrow at half past twelve: the stand-in counts these whole minutes from
        // its first list call, a little after this clock read, so the shown start is 12:30 or 12:31
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 12);
        start.set(Calendar.MINUTE, 30);
        start.set(Calendar.SECOND, 30);
        // Index 4 is the fifth seeded entry, webinar 5, and this assumes the seed keeps its order.
        server.list("webinars").getJSONObject(4).put("startsInMinutes",
                Math.round((start.getTimeInMillis() - System.currentTimeMillis()) / 60000.0));

        WebinarsUpcoming upcoming = upcoming();
        RecyclerView list = upcoming.findViewById(R.id.webinar_upcoming_recyle_view);
        // Of the six seeded webinars, 1 is over and 6 is in batch 41, which leaves 2, 3, 4 and 5.
        assertEquals(4, rows(list));
        assertEquals(View.GONE, upcoming.findViewById(R.id.webinar_upcoming_update_soon).getVisibility());

        // Webinar 2 has started and is registered, so it offers Join; webinar 4 is registered but
        // two days away, so it shows Please wait; webinar 5 is not registered, so it shows
        // Register.
        assertEquals("Join", button(row(upcoming, "IELTS Speaking: Live Practice")));
        assertEquals("Please wait", button(row(upcoming, "Scholarships in Australia 2027")));
        View later = row(upcoming, "Germany: Public Universities and Blocked Accounts");
        assertEquals("Register", button(later));
        String startTime = text(later, R.id.webinar_upcoming_start_time);
        assertTrue(startTime, startTime.equals("12:30 PM") || startTime.equals("12:31 PM"));
        assertEquals(new SimpleDateFormat("dd MMM").format(start.getTime()), text(later, R.id.webinar_upcoming_start_date));
    }

    @Test
    public void webinarStartingSoonCountsDownThenOffersJoin() {
        signIn();
        WebinarsUpcoming upcoming = upcoming();
        // Webinar 3 starts in four minutes and is not registered, so it offers Register with a
        // countdown in place of the start time.
        View near = row(upcoming, "UK January Intake Briefing");
        assertEquals("Register", button(near));
        TextView counter = near.findViewById(R.id.upcoming_time_counter);
        assertEquals(View.VISIBLE, counter.getVisibility());
        // The counter reads minutes and seconds as "MM : SS", and four minutes away allows only 00
        // to 04 for the minutes.
        assertTrue(counter.getText().toString(), counter.getText().toString().matches("0[0-4] : [0-5]\\d"));
        assertEquals(View.GONE, near.findViewById(R.id.webinar_upcoming_start_time).getVisibility());

        // Five minutes of looper time runs the countdown's posts past the start, and the row that
        // is already held updates in place.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertEquals("Join", button(near));
        assertEquals(View.GONE, counter.getVisibility());
        assertEquals(View.VISIBLE, near.findViewById(R.id.webinar_upcoming_start_time).getVisibility());
    }

    @Test
    public void noWebinarStillToComeShowsTheUpdateSoonText() throws Exception {
        signIn();
        JSONArray webinars = server.list("webinars");
        for (int i = 0; i < webinars.length(); i++) {
            // Ten hours in the past for every seeded webinar, batch 41 included, so no row
            // qualifies.
            webinars.getJSONObject(i).put("startsInMinutes", -600);
        }
        WebinarsUpcoming upcoming = upcoming();
        View soon = upcoming.findViewById(R.id.webinar_upcoming_update_soon);
        assertEquals(View.VISIBLE, soon.getVisibility());
        assertEquals("Webinars will be updated soon", ((TextView) soon).getText().toString());
        assertEquals(View.GONE, upcoming.findViewById(R.id.webinar_upcoming_recyle_view).getVisibility());
    }

    @Test
    public void registeringStoresTheRegistrationAndTurnsRegisterIntoPleaseWait() throws Exception {
        signIn();
        WebinarsUpcoming upcoming = upcoming();
        // Read before the click, so the expected dialog text uses the same list answer the row was
        // bound from.
        String startDate = full(webinar(upcoming, 5).getWebinarStartDate());
        View later = row(upcoming, "Germany: Public Universities and Blocked Accounts");
        later.findViewById(R.id.webinar_upcoming_register_button).performClick();
        WebinarRegistrationForm form = next(upcoming, WebinarRegistrationForm.class);
        // The form prefills the signed-in account's details; the name has no space here, unlike
        // the "Asha Rao" the webinar screen shows.
        assertEquals("AshaRao", text(form, R.id.webinar_registration_username));
        assertEquals("asha.rao@counsellor.example", text(form, R.id.webinar_registration_email));
        assertEquals("9876543210", text(form, R.id.webinar_registration_phonenumber));

        form.findViewById(R.id.webinar_register_button).performClick();
        waitFor("the thank-you dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        // An exact match, including the line break and the trailing ". ".
        assertEquals("Thanks for registering for the meeting.\nThe meeting is scheduled at " + startDate + ". ",
                text(thanks.getWindow().getDecorView(), R.id.webinar_registered_discription));
        JSONArray registrations = server.list("webinarRegistrations");
        // The seed holds four registrations, as the duplicate test shows, so a fifth means exactly
        // one was added.
        assertEquals(5, registrations.length());
        JSONObject stored = registrations.getJSONObject(4);
        // The stored ids are compared as strings.
        assertEquals("5", stored.getString("webinarId"));
        assertEquals("40", stored.getString("batchId"));
        assertEquals("AshaRao", stored.getString("name"));
        assertEquals("asha.rao@counsellor.example", stored.getString("email"));
        assertEquals("9876543210", stored.getString("phone"));

        thanks.findViewById(R.id.webinar_registered_go_home_button).performClick();
        // The go-home button starts a new home activity, and opening the list from it rereads the
        // registrations that were just stored.
        WebinarsUpcoming again = upcoming(next(form, NewHomeActivity.class));
        assertEquals("Please wait", button(row(again, "Germany: Public Universities and Blocked Accounts")));
    }

    @Test
    public void registeringTwiceIsAlreadyExistAndStoresNothing() throws Exception {
        signIn();
        // as the Register button opens it, for webinar 4, which the counsellor registered for
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebinarRegistrationForm.class)
                .putExtra("webinar_id", "4").putExtra("webinar_des", "Scholarships")
                .putExtra("start_time", "2027-01-01 10:00:00");
        WebinarRegistrationForm form = Robolectric.buildActivity(WebinarRegistrationForm.class, intent).setup().get();
        form.findViewById(R.id.webinar_register_button).performClick();
        waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The duplicate check answers with this toast, and the two assertions after it show that
        // nothing was stored and no dialog was opened.
        assertEquals("User Already Exist Batch", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.list("webinarRegistrations").length());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void joinOpensTheWebinarWithItsOwnDetails() throws Exception {
        signIn();
        WebinarsUpcoming upcoming = upcoming();
        // Taken from the list before the click, so the expected start and end times come from the
        // list's own dates in the app format.
        WebinarActiveListModel ielts = webinar(upcoming, 2);
        View started = row(upcoming, "IELTS Speaking: Live Practice");
        started.findViewById(R.id.webinar_upcoming_join_button).performClick();

        WebinarActivity webinar = next(upcoming, WebinarActivity.class);
        assertEquals("IELTS Speaking: Live Practice", text(webinar, R.id.webinar_title));
        assertEquals("MTG-40-1002", text(webinar, R.id.webinar_meeting_id));
        assertEquals("Asha Rao", text(webinar, R.id.webinar_user_name));
        assertEquals("asha.rao@counsellor.example", text(webinar, R.id.webinar_email));
        assertEquals(full(ielts.getWebinarStartDate()), text(webinar, R.id.webinar_start_time));
        assertEquals(full(ielts.getWebinarEndDate()), text(webinar, R.id.webinar_end_time));
    }

    @Test
    public void downloadAfterRegisteringOffersTheWebinarAppAndAFailedRegistrationSaysSo() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebinarRegistrationForm.class)
                .putExtra("webinar_id", "5").putExtra("webinar_des", "Germany").putExtra("start_time", "2027-01-01 10:00:00");
        WebinarRegistrationForm form = Robolectric.buildActivity(WebinarRegistrationForm.class, intent).setup().get();
        form.findViewById(R.id.webinar_register_button).performClick();
        waitFor("the thank-you dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.webinar_registered_download_button).performClick();
        // The download button starts a view intent; only the end of its data string, the package
        // id, is checked.
        Intent store = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("id=com.example.partner.webinar"));

        // From here on, the insert endpoint answers 500.
        server.breakPath("/api/WebinarsRequestAPI/InsertWebinarsRequest", 500, "{\"msg\":\"fail\"}");
        // putExtra changes the same intent, so this form registers webinar 3, which has no
        // registration yet; the failure toast therefore comes from the broken endpoint and not
        // from the duplicate path.
        WebinarRegistrationForm again = Robolectric.buildActivity(WebinarRegistrationForm.class,
                intent.putExtra("webinar_id", "3")).setup().get();
        again.findViewById(R.id.webinar_register_button).performClick();
        waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("API Failure!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowBoundToAnotherWebinarShowsThatWebinarOnly() throws Exception {
        signIn();
        WebinarsUpcoming upcoming = upcoming();
        RecyclerView list = upcoming.findViewById(R.id.webinar_upcoming_recyle_view);
        View near = row(upcoming, "UK January Intake Briefing");
        // indexOf finds the models' adapter positions so the holder can be bound to them directly.
        int ielts = upcoming.webinarArrayList.indexOf(webinar(upcoming, 2));
        int germany = upcoming.webinarArrayList.indexOf(webinar(upcoming, 5));
        // Taken before the binds, so the same count afterwards shows the two binds started no
        // lasting threads.
        long threads = volleyThreads();
        // as the list recycles the counting row's holder for a later webinar, after it served another
        RecyclerView.ViewHolder holder = list.getChildViewHolder(near);
        // Binding through the adapter does what recycling would: the holder of webinar 3's
        // counting row serves webinar 2, which offers Join, and then webinar 5.
        list.getAdapter().bindViewHolder(holder, ielts);
        list.getAdapter().bindViewHolder(holder, germany);
        // One and a half seconds of real time lets any late answers from the earlier binds arrive
        // before the row is checked.
        long settle = System.currentTimeMillis() + 1500;
        waitFor("the answers", () -> System.currentTimeMillis() > settle);
        assertEquals("Register", button(near));
        assertEquals(threads, volleyThreads());

        // The countdown started for webinar 3 would still be running at 30 seconds, so a hidden
        // counter shows that it no longer drives this row.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(View.GONE, near.findViewById(R.id.upcoming_time_counter).getVisibility());
        assertEquals(View.VISIBLE, near.findViewById(R.id.webinar_upcoming_start_time).getVisibility());
        // Five more minutes is past webinar 3's start, and the row still shows webinar 5's
        // Register, not webinar 3's Join.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertEquals("Register", button(near));
    }
}
