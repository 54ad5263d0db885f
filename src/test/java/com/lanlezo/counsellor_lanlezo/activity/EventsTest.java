/*
 * Drives the events screens from a signed-in home screen. events() clicks the events tile and
 * returns the activity that click started. tab() selects a tab, then polls the fragment manager
 * until a fragment of the requested class has a view whose list shows rows or whose empty text is
 * visible. Rows and dialog fields are read through helpers inherited from AppTest. Some tests edit
 * the server's lists first, so the screens load the altered data.
 */
package com.lanlezo.counsellor_lanlezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Filter;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanlezo.counsellor_lanlezo.AppTest;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.adapter.EventsListAdapter;
import com.lanlezo.counsellor_lanlezo.fragment.EventsRegistrationFragment;
import com.lanlezo.counsellor_lanlezo.fragment.ViewEventsFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

/** Job 36: events from the home tile, the counsellor's registered events, an event's details. */
public class EventsTest extends AppTest {

    /**
     * Signs in first so the home screen has a counsellor. next() then returns the activity the
     * tile click started.
     */
    private EventsMainActivity events() {
        signIn();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        home.findViewById(R.id.eventsll).performClick();
        return next(home, EventsMainActivity.class);
    }

    /** The page (a fragment of this type) of the tab at this position, once its answer is shown. */
    private static View tab(EventsMainActivity events, int position, Class<? extends Fragment> page) {
        ((TabLayout) events.findViewById(R.id.webinar_tabs)).getTabAt(position).select();
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the found view back out.
        View[] view = new View[1];
        waitFor("the page's answer", () -> {
            for (Fragment f : events.getSupportFragmentManager().getFragments()) {
                // A fragment's view is null until the fragment has been created, so such fragments
                // are skipped on this pass and checked again on the next poll.
                if (f.getClass() == page && f.getView() != null) {
                    view[0] = f.getView();
                }
            }
            // The wait ends when the list has rows or when the empty text is visible. A page whose
            // answer is empty therefore still returns instead of waiting to the limit.
            return view[0] != null && (rows(view[0].findViewById(R.id.events_recycler)) > 0
                    || view[0].findViewById(R.id.events_empty).getVisibility() == View.VISIBLE);
        });
        return view[0];
    }

    /**
     * Finds the page's own events list and delegates to the inherited row helper for that
     * position.
     */
    private static View row(View page, int position) {
        return row((RecyclerView) page.findViewById(R.id.events_recycler), position);
    }

    @Test
    public void homeTileListsAllEventsAndTheCounsellorsRegisteredOnes() {
        EventsMainActivity events = events();
        TabLayout tabs = events.findViewById(R.id.webinar_tabs);
        assertEquals("Events", tabs.getTabAt(0).getText().toString());
        assertEquals("My Registrations", tabs.getTabAt(1).getText().toString());

        View all = tab(events, 0, ViewEventsFragment.class);
        assertEquals(5, rows(all.findViewById(R.id.events_recycler)));
        // the Canada Education Fair starts at 12:30 PM on 19 Dec 2026
        View fair = row(all, 1);
        // The row splits the event's start into three views: the day, the short month with the
        // year, and the 12-hour time.
        assertEquals("19", text(fair, R.id.tvDate));
        assertEquals("Dec - 2026", text(fair, R.id.tvMonth));
        assertEquals("12:30 PM", text(fair, R.id.tvTime));
        assertEquals("Canada Education Fair", text(fair, R.id.tvUniversity));
        assertEquals("Vikram Sen", text(fair, R.id.tvRepresentatives));
        assertEquals("120", text(fair, R.id.tvAgenda));
        assertEquals("Bengaluru", text(fair, R.id.tvBranch));

        // Tab 1 lists only the signed-in counsellor's registrations. The last test here empties
        // that tab by removing counsellor 101's entries.
        View mine = tab(events, 1, EventsRegistrationFragment.class);
        assertEquals(3, rows(mine.findViewById(R.id.events_recycler)));
        assertEquals("University of Leeds Spot Admissions", text(row(mine, 0), R.id.tvUniversity));
        assertEquals("Monash University Info Session", text(row(mine, 1), R.id.tvUniversity));
        assertEquals("TU Munich Admissions Webcast Screening", text(row(mine, 2), R.id.tvUniversity));
    }

    @Test
    public void viewShowsTheEventsDetailsUntilClosed() {
        View all = tab(events(), 0, ViewEventsFragment.class);
        // tvView on a row opens an AlertDialog. ShadowAlertDialog returns the latest dialog shown,
        // and its decor view holds the detail fields.
        row(all, 1).findViewById(R.id.tvView).performClick();
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        View shown = details.getWindow().getDecorView();
        assertEquals("Canada Education Fair", text(shown, R.id.tvTitle));
        assertEquals("Bengaluru", text(shown, R.id.tvBranch));
        // In the dialog, start and end are formatted as day, short month, comma, year and 12-hour
        // time, unlike the split date in the row.
        assertEquals("19 Dec, 2026 12:30 PM", text(shown, R.id.tvStartDate));
        assertEquals("19 Dec, 2026 06:00 PM", text(shown, R.id.tvEndDate));
        assertEquals("Seneca College", text(shown, R.id.tvUniversity));
        assertEquals("Vikram Sen", text(shown, R.id.tvRepresentatives));
        assertEquals("120", text(shown, R.id.tvAgenda));
        assertEquals("Registration desk opens at noon.", text(shown, R.id.tvComments));
        assertEquals("Meet admission officers from 15 Canadian colleges.", text(shown, R.id.tvDescription));

        shown.findViewById(R.id.btnClose).performClick();
        // isShowing checks the dialog itself, so Close must dismiss it, not just hide its content.
        assertFalse(details.isShowing());
    }

    @Test
    public void anEventWhoseStartDoesNotReadAsADateIsListedWithoutIt() throws Exception {
        // Replaces the second event's startDate with a value that has no time, before the screen
        // loads. The list must still hold all five events, with only that row's date views blank.
        server.list("events").getJSONObject(1).put("startDate", "19 Dec, 2026");
        View all = tab(events(), 0, ViewEventsFragment.class);
        assertEquals(5, rows(all.findViewById(R.id.events_recycler)));
        assertEquals("Canada Education Fair", text(row(all, 1), R.id.tvUniversity));
        // Concatenating the three texts checks in one assertion that all three are empty.
        assertEquals("", text(row(all, 1), R.id.tvDate) + text(row(all, 1), R.id.tvMonth) + text(row(all, 1), R.id.tvTime));
        // The next row must still be formatted, so one bad start does not stop the rows after it.
        assertEquals("Dec - 2026", text(row(all, 2), R.id.tvMonth));
    }

    @Test
    public void aSearchChangesTheEventsOnlyWhenItsResultsArePublished() throws Exception {
        RecyclerView list = tab(events(), 0, ViewEventsFragment.class).findViewById(R.id.events_recycler);
        // The adapter's Filter works in two steps: performFiltering computes the matches, and
        // publishing them replaces the items shown.
        Filter filter = ((EventsListAdapter) list.getAdapter()).getFilter();
        // Android matches on a worker thread (Robolectric runs it with the publishing, at once)
        Method matching = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        matching.setAccessible(true);
        matching.invoke(filter, "ielts");
        assertEquals(5, list.getAdapter().getItemCount());
        filter.filter("ielts");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void counsellorWithNoRegistrationsSeesTheNoEventsText() throws Exception {
        JSONArray registrations = server.list("eventRegistrations");
        // Walks backwards so that removing an entry does not shift the indices still to be
        // checked.
        for (int i = registrations.length() - 1; i >= 0; i--) {
            // Drops every registration of counsellor 101, the one signIn signs in.
            if (registrations.getJSONObject(i).getString("counsellorId").equals("101")) {
                registrations.remove(i);
            }
        }
        View mine = tab(events(), 1, EventsRegistrationFragment.class);
        assertEquals("No events to show", text(mine, R.id.events_empty));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.events_empty).getVisibility());
        // With no registrations, the empty text shows and the list is GONE, not merely INVISIBLE,
        // so it takes no space.
        assertEquals(View.GONE, mine.findViewById(R.id.events_recycler).getVisibility());
    }
}
