/*
 * Drives the leads screens of the app under Robolectric against a stub server, acting as a user
 * would and then checking both what the screens show and what the server stored. Each test signs
 * in, reaches the lead tabs through home or a built intent, and clicks views, types, scrolls and
 * answers dialogs. Helpers at the top find a tab's fragment view, wait for its list to reach a row
 * count, read row names and pick dates. Tests share the server's lead data: addLeads and
 * addAugustLeads grow it by copying an existing lead, and breakPath or reset change how the server
 * replies. Paging is checked by counting rows after each scroll to the end.
 */
package com.lanlezo.counsellor_lanlezo.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlezo.counsellor_lanlezo.AppTest;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.AddNewLeads;
import com.lanlezo.counsellor_lanlezo.activity.FilterActivity;
import com.lanlezo.counsellor_lanlezo.activity.LeadDetailsActivity;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.fragment.LeadsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import stubserver.StubServer;

/** Jobs 4-12: the lead lists, menu, search, filter, call, adding a lead, its details and follow-up. */
public class LeadsTest extends AppTest {

    // ---- helpers: how a user gets to and reads the lead screens

    /** Signs in, opens home and taps the leads tile. */
    LeadsTabs openLeads() {
        // Signing in comes before home is built. The leads screen is reached by clicking the home
        // tile, and next turns the activity that click started into the returned LeadsTabs.
        signIn();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        home.findViewById(R.id.leadsll).performClick();
        return next(home, LeadsTabs.class);
    }

    /** The tab's view once the tab is created. */
    static View tab(FragmentActivity activity, Class<? extends Fragment> type) {
        // A list holds the result because the lambda can only capture effectively final locals.
        List<View> found = new ArrayList<>();
        // The check passes once a fragment of the given type has a view; the type's simple name
        // labels the wait.
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(f.getView());
                    return true;
                }
            }
            return false;
        });
        // The lambda returns right after its first add, so index 0 is the view of the first
        // matching fragment.
        return found.get(0);
    }

    /** The tab's list once it shows `count` rows. */
    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type, int count) {
        RecyclerView list = tab(activity, type).findViewById(R.id.recycler);
        // Both conditions must hold. An empty result hides the recycler behind the no-leads note,
        // so a row count alone would not prove the list is shown.
        waitFor(count + " rows", () -> rows(list) == count && list.getVisibility() == View.VISIBLE);
        return list;
    }

    /** The names of the rows, top to bottom. */
    static List<String> names(RecyclerView list) {
        rows(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** The row showing this lead. */
    static View row(RecyclerView list, String name) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(name)) {
                return row;
            }
        }
        // The message lists the names present, so a failure shows which rows the list did have.
        throw new AssertionError("no row for " + name + " in " + names(list));
    }

    /** Scrolls the list, shown 300 px high, to its end, as a finger does. */
    static void scrollToEnd(RecyclerView list) {
        // An exact 1080 by 300 measure gives the list a fixed viewport. Without it, a list laid
        // out to fit all its rows would have nothing to scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        // 100,000 px is far beyond any content here, so RecyclerView stops the scroll at the
        // bottom and its scroll listeners see the end reached.
        list.scrollBy(0, 100_000);
    }

    /** Picks the date in the date picker the last tap opened and presses OK. */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so a call with month 12 sets 11, which is December.
        picker.updateDate(year, month - 1, day);
        press(picker, DialogInterface.BUTTON_POSITIVE);
    }

    static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    static void waitForToast(String text) {
        // Only the latest toast is compared, so a toast with the same text left by an earlier step
        // also passes. The duplicate test resets toasts for that reason.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    JSONObject lead(String name) throws Exception {
        // Matches the lead by its exact "name" field in the server's "leads" list.
        return StubServer.find(server.list("leads"), "name", name);
    }

    /**
     * Adds leads for counsellor 101 posted on the days given (yyyy-MM-dd), named "Lead <day>", each
     * due for a follow-up on the same day in 2027 when `followUp`.
     */
    void addLeads(boolean followUp, String... postedOn) throws Exception {
        // New leads are put into the array server.list returns, after the leads already there.
        JSONArray leads = server.list("leads");
        for (String day : postedOn) {
            // Divya Menon's lead is copied through its JSON text, so edits to the copy leave her
            // own object as it was.
            JSONObject lead = new JSONObject(lead("Divya Menon").toString());
            // For "2026-09-03" this gives name "Lead 2026-09-03", phone "9820260903" and
            // followupDate "2027-09-03" when followUp, otherwise an empty string. leadId is the
            // next id nextId gives for the array.
            leads.put(lead.put("leadId", StubServer.nextId(leads, "leadId")).put("name", "Lead " + day)
                    .put("email", "lead." + day + "@mail.example").put("phone", "98" + day.replace("-", ""))
                    .put("postedOn", day).put("followupDate", followUp ? day.replace("2026-", "2027-") : ""));
        }
    }

    /** The details screen of the lead in this row of the list. */
    static LeadDetailsActivity details(LeadsTabs tabs, RecyclerView list, String name) {
        // The click goes to the row's totoals view, which is the part of the row that opens the
        // details.
        row(list, name).findViewById(R.id.totoals).performClick();
        LeadDetailsActivity details = next(tabs, LeadDetailsActivity.class);
        // Waiting for the name field to show this name confirms the details screen loaded this
        // lead and not an earlier one.
        waitFor("details", () -> text(details, R.id.name).equals(name));
        return details;
    }

    // ---- the jobs

    @Test
    public void menuBringsHomeBackWithItsDrawerOpen() {
        LeadsTabs tabs = openLeads();
        // Both tabs carry their own side-navigation button, so each is checked separately.
        for (Class<? extends Fragment> type : Arrays.asList(LeadsFragment.class, TodayLeadsFragment.class)) {
            tab(tabs, type).findViewById(R.id.sidenavagation).performClick();
            // The started intent is read from the application's shadow, and home is rebuilt from
            // that intent to see how it opens.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(NewHomeActivity.class.getName(), intent.getComponent().getClassName());
            NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, intent).setup().get();
            assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void leadListShowsNewestFirstAndScrollingLoadsTheNextPage() throws Exception {
        // Six leads posted 1 to 6 September join the seven seeded ones, 13 in all, more than the
        // first page of ten.
        addLeads(false, "2026-09-01", "2026-09-02", "2026-09-03", "2026-09-04", "2026-09-05", "2026-09-06");
        LeadsTabs tabs = openLeads();
        RecyclerView list = list(tabs, LeadsFragment.class, 10);
        // The seeded leads come before Lead 2026-09-06, so by the test's rule they were posted
        // later. The three oldest added leads are missing from page one.
        assertEquals(Arrays.asList("Fatima Sheikh", "Karthik Raman", "Meena Iyer", "Ravi Kumar", "Arun Pillai",
                "Sanjay Gupta", "Divya Menon", "Lead 2026-09-06", "Lead 2026-09-05", "Lead 2026-09-04"), names(list));
        assertEquals("Hi Asha Rao (STC101)", ((TextView) tab(tabs, LeadsFragment.class).findViewById(R.id.navagitionvie)).getText().toString());
        // The row's totoals text joins name, L2 status and date with line breaks.
        assertEquals("Karthik Raman\nSubmit Application\n2026-12-12", textOf(row(list, "Karthik Raman").findViewById(R.id.totoals)));

        scrollToEnd(list);
        // 13 is the ten rows of page one plus the three remaining leads.
        waitFor("page 2", () -> rows(list) == 13);
        assertEquals(Arrays.asList("Lead 2026-09-03", "Lead 2026-09-02", "Lead 2026-09-01"), names(list).subList(10, 13));
    }

    @Test
    public void followUpTabListsLeadsWithAFollowUpDateSoonestFirst() {
        LeadsTabs tabs = openLeads();
        // Five of the seven seeded leads have a follow-up date; Fatima Sheikh and Divya Menon do
        // not appear.
        RecyclerView list = list(tabs, TodayLeadsFragment.class, 5);
        assertEquals(Arrays.asList("Sanjay Gupta", "Arun Pillai", "Meena Iyer", "Karthik Raman", "Ravi Kumar"), names(list));
        View meena = row(list, "Meena Iyer");
        assertEquals("2026-12-15", ((TextView) meena.findViewById(R.id.dates)).getText().toString());
        // The done mark shows for Meena Iyer but not for Karthik Raman, matching the done names
        // assertDoneMarks uses.
        assertEquals(View.VISIBLE, meena.findViewById(R.id.donebro).getVisibility());
        assertEquals(View.GONE, row(list, "Karthik Raman").findViewById(R.id.donebro).getVisibility());
    }

    @Test
    public void searchSendsTheQueryAndListsTheMatches() {
        LeadsTabs tabs = openLeads();
        View leads = tab(tabs, LeadsFragment.class);
        // The full first page is waited for before searching, so the later one-row wait can only
        // be met by the search reply.
        list(tabs, LeadsFragment.class, 7);
        leads.findViewById(R.id.search).performClick();
        ViewGroup search = leads.findViewById(R.id.searchView);
        assertEquals(View.VISIBLE, search.getVisibility());
        // The query field is the first child of the search view.
        EditText query = (EditText) search.getChildAt(0);
        query.setText("meena");
        // An editor action with IME_ACTION_SEARCH stands for pressing the keyboard's search key.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The lower-case query matches "Meena Iyer".
        RecyclerView list = list(tabs, LeadsFragment.class, 1);
        assertEquals(Arrays.asList("Meena Iyer"), names(list));
    }

    @Test
    public void filterByStatusesAndDatesReopensTheListFiltered() {
        LeadsTabs tabs = openLeads();
        tab(tabs, LeadsFragment.class).findViewById(R.id.filter).performClick();
        // Tapping filter finishes the lead tabs, and the filtered list opens later as a new
        // LeadsTabs from FilterActivity.
        assertTrue(tabs.isFinishing());
        FilterActivity filter = next(tabs, FilterActivity.class);

        pick(filter.findViewById(R.id.lonestatus), "L1 Status", "Interested");
        pick(filter.findViewById(R.id.ltwostatus), "L2 Status", "Submit Application");
        filter.findViewById(R.id.datesearchby).performClick();
        tick(dialog("Select Date Search By"), "Posted Date");
        filter.findViewById(R.id.fromdate).performClick();
        pickDate(2026, 12, 1);
        filter.findViewById(R.id.todate).performClick();
        pickDate(2026, 12, 31);
        assertEquals("Interested", text(filter, R.id.lonestatus));
        assertEquals("Submit Application", text(filter, R.id.ltwostatus));
        assertEquals("Posted Date", text(filter, R.id.datesearchby));
        // The from field shows day-month-year without padding, "1-12-2026", while the extra
        // checked below is month-day-year, "12-1-2026".
        assertEquals("1-12-2026", text(filter, R.id.fromdate));

        filter.findViewById(R.id.btnapply).performClick();
        Intent intent = shadowOf(filter).peekNextStartedActivity();
        assertEquals("12-1-2026", intent.getStringExtra("startdate"));
        LeadsTabs filtered = next(filter, LeadsTabs.class);
        // Karthik Raman is the only lead that matches the two statuses and December 2026 posted
        // dates.
        assertEquals(Arrays.asList("Karthik Raman"), names(list(filtered, LeadsFragment.class, 1)));
    }

    @Test
    public void aStatusListThatFailsOrCannotBeReadClosesItsLoadingDialog() {
        LeadsTabs tabs = openLeads();
        // The details screen is opened before the filter screen, so status fields on both screens
        // can be tried under the same broken reply.
        LeadDetailsActivity details = details(tabs, list(tabs, LeadsFragment.class, 7), "Meena Iyer");
        tab(tabs, LeadsFragment.class).findViewById(R.id.filter).performClick();
        FilterActivity filter = next(tabs, FilterActivity.class);
        for (String reply : new String[] {"{\"msg\":\"fail\"}", "not json"}) {
            // The first reply is JSON sent with status 500; the second is text that is not JSON
            // sent with 200.
            server.breakPath("/API/LandingEnquiriesAPI/Index", reply.startsWith("{") ? 500 : 200, reply);
            for (View field : new View[] {filter.findViewById(R.id.lonestatus), filter.findViewById(R.id.ltwostatus),
                    details.findViewById(R.id.ltwostatus)}) {
                field.performClick();
                // Taken right after the click, the latest dialog is the loading dialog that click
                // opened.
                Dialog loading = ShadowDialog.getLatestDialog();
                waitFor("the loading dialog closed", () -> !loading.isShowing());
            }
        }
    }

    @Test
    public void phoneIconDialsTheLead() {
        LeadsTabs tabs = openLeads();
        RecyclerView list = list(tabs, LeadsFragment.class, 7);
        row(list, "Ravi Kumar").findViewById(R.id.callingicon).performClick();
        // The intent comes from the tabs' shadow. ACTION_DIAL opens the dialer with the number
        // filled in, without placing the call.
        Intent dial = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel URI carries Ravi Kumar's stored number as it is.
        assertEquals("tel:9840012345", dial.getDataString());
    }

    /** Fills the add-lead form the FAB opens, picking the branch and source. */
    AddNewLeads addLeadForm(LeadsTabs tabs, String name, String email, String phone) {
        // The floating action button opens the add-lead form.
        tab(tabs, LeadsFragment.class).findViewById(R.id.floating_action_button).performClick();
        AddNewLeads add = next(tabs, AddNewLeads.class);
        // The decor view is used as the root that type searches for the fields.
        View form = add.getWindow().getDecorView();
        type(form, R.id.name, name);
        type(form, R.id.email, email);
        type(form, R.id.mobileno, phone);
        // The titles passed to pick must match the dialog titles the form shows.
        pick(add.findViewById(R.id.branch), "Select Branch", "Kochi");
        pick(add.findViewById(R.id.source), "Select Source", "Walk-in");
        assertEquals("Kochi", text(add, R.id.branch));
        assertEquals("Walk-in", text(add, R.id.source));
        return add;
    }

    @Test
    public void addedLeadShowsFirstInTheListAndInTheHomeCounts() throws Exception {
        LeadsTabs tabs = openLeads();
        list(tabs, LeadsFragment.class, 7);
        AddNewLeads add = addLeadForm(tabs, "Lakshmi Nair", "lakshmi.nair@mail.example", "9840099999");
        add.findViewById(R.id.btnsubmit).performClick();
        waitForToast("New Lead Added Successfully");

        JSONObject lead = lead("Lakshmi Nair");
        // 101 is the signed-in counsellor's id, the same UserId the filtered list URL sends.
        assertEquals("101", lead.getString("counsellorId"));
        assertEquals("Walk-in", lead.getString("source"));
        assertEquals(StubServer.today(), lead.getString("postedOn"));
        // After a successful submit the form starts the lead tabs again. Eight rows are the seven
        // seeded leads plus the new one, which comes first.
        LeadsTabs again = next(add, LeadsTabs.class);
        RecyclerView list = list(again, LeadsFragment.class, 8);
        assertEquals("Lakshmi Nair", names(list).get(0));

        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        TextView counts = home.findViewById(R.id.tvLeadsCount);
        waitFor("counts", () -> counts.getText().length() > 0);
        // 8 is the seven seeded leads plus the new one.
        assertEquals("1 / 8", counts.getText().toString());
    }

    @Test
    public void aDuplicateEmailOrPhoneAlreadyExists() throws Exception {
        LeadsTabs tabs = openLeads();
        // The first pair repeats Ravi Kumar's email in other letter case with a new phone. The
        // second pair repeats his phone with a new email.
        for (String[] duplicate : new String[][] {{"RAVI.KUMAR@mail.example", "9000000002"},
                {"new.lead@mail.example", "9840012345"}}) {
            // Without the reset, the second pass could be satisfied by the toast from the first.
            ShadowToast.reset();
            AddNewLeads add = addLeadForm(tabs, "Ravi K", duplicate[0], duplicate[1]);
            add.findViewById(R.id.btnsubmit).performClick();
            waitForToast("Email id or mobile number already exists");
            // No activity was started, so the form stayed open after each refusal.
            assertNull(shadowOf(add).getNextStartedActivity());
        }
        // The server still holds 13 leads, so neither submission was stored.
        assertEquals(13, server.list("leads").length());
    }

    // Adding a lead: a failed branch, source or submit request closes its loading dialog, and the
    // number is stored with the country code picked beside it.
    @Test
    public void aFailedRequestFreesTheFormAndTheNumberKeepsItsCode() throws Exception {
        LeadsTabs tabs = openLeads();
        AddNewLeads add = addLeadForm(tabs, "Lakshmi Nair", "lakshmi.nair@mail.example", "9840099999");
        // The three paths are broken only after the form has already picked its branch and source.
        for (String path : new String[] {"WebBranchesList", "SourceList", "InsertEnquiriesAPI"}) {
            server.breakPath("/API/LandingEnquiriesAPI/" + path, 500, "{\"msg\":\"fail\"}");
        }
        for (int field : new int[] {R.id.branch, R.id.source, R.id.btnsubmit}) {
            add.findViewById(field).performClick();
            // Each click must close the loading dialog it opened even though its request failed.
            waitFor("the loading dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // Resetting restores the server's normal replies, so the final submit succeeds.
        server.reset();
        Spinner codes = add.findViewById(R.id.spinner);
        // Five country codes must load into the spinner before one can be picked.
        waitFor("country codes", () -> codes.getCount() == 5);
        // Index 4 is picked without animation, and the looper is idled so the selection listener
        // runs before the submit.
        codes.setSelection(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.btnsubmit).performClick();
        waitForToast("New Lead Added Successfully");
        // The code picked at index 4 is stored ahead of the digits, as "+44" followed by
        // "9840099999".
        assertEquals("+449840099999", lead("Lakshmi Nair").getString("phone"));
    }

    @Test
    public void detailsShowTheLeadAndItsCommentsNewestFirst() throws Exception {
        LeadsTabs tabs = openLeads();
        LeadDetailsActivity details = details(tabs, list(tabs, LeadsFragment.class, 7), "Ravi Kumar");
        assertEquals("Website Enquiry", text(details, R.id.leadtype));
        assertEquals("9840012345", text(details, R.id.phonenumber));
        assertEquals("ravi.kumar@mail.example", text(details, R.id.emails));
        assertEquals("https://www.studyabroad.example/uk-masters", text(details, R.id.referalurls));
        assertEquals("2025", text(details, R.id.passoutyear));
        assertEquals("Interested", text(details, R.id.lonestatus));
        assertEquals("Counselling Done", text(details, R.id.ltwostatus));
        JSONArray comments = lead("Ravi Kumar").getJSONArray("comments");
        String history = text(details, R.id.etdiagnosis);
        // The comment at index 1 must appear before the one at index 0. The history shows the
        // later array entry first.
        assertTrue(history, history.indexOf(comments.getJSONObject(1).getString("comments"))
                < history.indexOf(comments.getJSONObject(0).getString("comments")));
    }

    @Test
    public void followUpStoresCommentDateAndYearThenTheNewL2Status() throws Exception {
        LeadsTabs tabs = openLeads();
        LeadDetailsActivity details = details(tabs, list(tabs, LeadsFragment.class, 7), "Fatima Sheikh");
        pick(details.findViewById(R.id.ltwostatus), "L2 Status", "Test Preparation");
        assertEquals("Test Preparation", text(details, R.id.ltwostatus));
        // The follow-up is due three days from today. Calendar.MONTH counts from zero, so one is
        // added here and pickDate takes it off again.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 3);
        details.findViewById(R.id.followupdate).performClick();
        pickDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH) + 1, due.get(Calendar.DAY_OF_MONTH));
        type(details.getWindow().getDecorView(), R.id.passoutyear, "2026");
        type(details.getWindow().getDecorView(), R.id.comments, "Wants to sit IELTS first & then apply");
        details.findViewById(R.id.btnsubmit).performClick();
        waitForToast("L2 status updated");

        JSONObject lead = lead("Fatima Sheikh");
        assertEquals("Test Preparation", lead.getString("l2Status"));
        // The stored follow-up date is the picked day in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(due.getTime()), lead.getString("followupDate"));
        assertEquals(2026, lead.getInt("passOutYear"));
        // Submitting the follow-up returns to the lead tabs, where the row shows the new L2
        // status.
        LeadsTabs back = next(details, LeadsTabs.class);
        RecyclerView list = list(back, LeadsFragment.class, 7);
        assertEquals("Test Preparation", ((TextView) row(list, "Fatima Sheikh").findViewById(R.id.status)).getText().toString());
        JSONArray comments = lead.getJSONArray("comments");
        // The new comment is last in the array, with the counsellor's name and role as its author.
        assertEquals("Asha Rao - Counsellor", comments.getJSONObject(comments.length() - 1).getString("commentBy"));
        LeadDetailsActivity again = details(back, list, "Fatima Sheikh");
        // The history shows each comment, five dashes, two spaces, the author, then " -- ".
        assertTrue(text(again, R.id.etdiagnosis).contains("Wants to sit IELTS first & then apply -----  Asha Rao - Counsellor -- "));
    }

    // ---- the rules the jobs rest on

    /** The lead list as FilterActivity's apply opens it: EnquiriesList with these filter parameters. */
    LeadsTabs filtered(String parameters) {
        signIn();
        // Builds the intent FilterActivity's apply would send. The given parameters are appended
        // to the counsellor 101 EnquiriesList query, where %2C encodes a comma and + a space.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeadsTabs.class).putExtra("searchurl",
                "https://api.leads-portal.example/API/LandingEnquiriesAPI/EnquiriesList?UserId=101&RoleName=Counsellor&Type=App"
                        + parameters);
        return Robolectric.buildActivity(LeadsTabs.class, intent).setup().get();
    }

    @Test
    public void serverFiltersTheCounsellorsLeadsByStatusListsAndDateRanges() {
        // several L1 statuses, newest first
        assertEquals(Arrays.asList("Fatima Sheikh", "Karthik Raman", "Meena Iyer", "Ravi Kumar", "Sanjay Gupta"),
                names(list(filtered("&StudentStatus=Interested%2CNew"), LeadsFragment.class, 5)));
        // follow-up dates between two days, both included, soonest first; lead 9 (due 12-17) is another counsellor's
        assertEquals(Arrays.asList("Arun Pillai", "Meena Iyer", "Karthik Raman"),
                names(list(filtered("&DSBY=Followup&StartDate=12-5-2026&EndDate=12-18-2026"), LeadsFragment.class, 3)));
        // L2 statuses with posted dates from a day on; a lead without an L2 status never matches one
        assertEquals(Arrays.asList("Ravi Kumar", "Arun Pillai"), names(list(filtered(
                "&L2Status=Counselling+Done%2CNot+Eligible%2C&DSBY=Posted+Date&StartDate=11-14-2026"), LeadsFragment.class, 2)));
        // nothing matches: the note shows instead of the list
        View none = tab(filtered("&StudentStatus=Wrong+Number"), LeadsFragment.class);
        // With no match the no-leads note shows and the recycler is gone, instead of an empty
        // list.
        waitFor("no leads note", () -> none.findViewById(R.id.nochat).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.recycler).getVisibility());
    }

    @Test
    public void bothListsPageTenAtATimeUntilTheTotal() throws Exception {
        // Twenty days, 2026-08-01 to 2026-08-20, zero-padded by %02d.
        String[] days = new String[20];
        for (int i = 0; i < days.length; i++) {
            days[i] = String.format("2026-08-%02d", i + 1);
        }
        addLeads(true, days);
        LeadsTabs tabs = openLeads();
        for (Class<? extends Fragment> type : Arrays.asList(LeadsFragment.class, TodayLeadsFragment.class)) {
            // 27 is the seven seeded leads plus twenty; 25 is the five seeded follow-ups plus
            // twenty. Pages give 10, 20, then the rest.
            int total = type == LeadsFragment.class ? 27 : 25;
            RecyclerView list = list(tabs, type, 10);
            scrollToEnd(list);
            waitFor("page 2", () -> rows(list) == 20);
            scrollToEnd(list);
            waitFor("page 3", () -> rows(list) == total);
            // A fourth scroll at the end, followed by about half a second of looper passes, gives
            // any extra page time to arrive. Equal counts and unique names show no page was
            // fetched twice or past the total.
            scrollToEnd(list);
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(total, rows(list));
            assertEquals(total, new HashSet<>(names(list)).size());
        }
        RecyclerView leads = list(tabs, LeadsFragment.class, 27);
        // The oldest added lead is last in the lead list.
        assertEquals("Lead 2026-08-01", names(leads).get(26));
        RecyclerView followUps = list(tabs, TodayLeadsFragment.class, 25);
        // Seeded follow-ups fall in December 2026 and added ones in August 2027, so the seeded
        // five lead the tab.
        assertEquals(Arrays.asList("Sanjay Gupta", "Arun Pillai", "Meena Iyer", "Karthik Raman", "Ravi Kumar", "Lead 2026-08-01"),
                names(followUps).subList(0, 6));
    }

    @Test
    public void savingACommentWithoutPickingAnL2StatusKeepsTheStatus() throws Exception {
        LeadsTabs tabs = openLeads();
        LeadDetailsActivity details = details(tabs, list(tabs, LeadsFragment.class, 7), "Ravi Kumar");
        // Only a comment is typed; no L2 status, date or year is picked.
        type(details.getWindow().getDecorView(), R.id.comments, "Called back, no answer");
        details.findViewById(R.id.btnsubmit).performClick();
        waitForToast("L2 status updated");
        JSONObject ravi = lead("Ravi Kumar");
        assertEquals("Counselling Done", ravi.getString("l2Status"));
        assertEquals("2026-12-22", ravi.getString("followupDate"));
        assertEquals(2025, ravi.getInt("passOutYear"));
        // Ravi Kumar had two comments, so the new one is stored at index 2.
        assertEquals("Called back, no answer", ravi.getJSONArray("comments").getJSONObject(2).getString("comments"));
        // The lead tabs that saving starts are taken, so that started activity is handled.
        next(details, LeadsTabs.class);
    }

    @Test
    public void okInAPickerWithNothingTickedThenAnotherTapStillPicks() {
        LeadsTabs tabs = openLeads();
        LeadDetailsActivity details = details(tabs, list(tabs, LeadsFragment.class, 7), "Meena Iyer");
        for (int i = 0; i < 2; i++) {
            details.findViewById(R.id.ltwostatus).performClick();
            AlertDialog l2 = dialog("L2 Status");
            if (i == 1) {
                tick(l2, "Not Eligible");
            }
            // The first pass presses OK with nothing ticked and the field keeps the lead's current
            // status. The second pass must still take the ticked one.
            press(l2, DialogInterface.BUTTON_POSITIVE);
            assertEquals(i == 0 ? "Documents Pending" : "Not Eligible", text(details, R.id.ltwostatus));
        }

        tab(tabs, LeadsFragment.class).findViewById(R.id.floating_action_button).performClick();
        AddNewLeads add = next(tabs, AddNewLeads.class);
        for (int field : new int[] {R.id.branch, R.id.source}) {
            // The branch and source pickers get the same two passes: OK with nothing ticked, then
            // a tick and OK.
            String title = field == R.id.branch ? "Select Branch" : "Select Source";
            for (int i = 0; i < 2; i++) {
                add.findViewById(field).performClick();
                AlertDialog picker = dialog(title);
                if (i == 1) {
                    tick(picker, field == R.id.branch ? "Mumbai" : "Referral");
                }
                press(picker, DialogInterface.BUTTON_POSITIVE);
            }
        }
        assertEquals("Mumbai", text(add, R.id.branch));
        assertEquals("Referral", text(add, R.id.source));
    }

    @Test
    public void anEmptyEmailIsAskedForByName() {
        LeadsTabs tabs = openLeads();
        tab(tabs, LeadsFragment.class).findViewById(R.id.floating_action_button).performClick();
        AddNewLeads add = next(tabs, AddNewLeads.class);
        type(add.getWindow().getDecorView(), R.id.name, "Lakshmi Nair");
        type(add.getWindow().getDecorView(), R.id.mobileno, "9840099999");
        add.findViewById(R.id.btnsubmit).performClick();
        // The name and number are filled and the email is empty, so only the email field gets an
        // error.
        assertEquals("Please enter email", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter email", String.valueOf(((EditText) add.findViewById(R.id.email)).getError()));
        assertNull(((EditText) add.findViewById(R.id.name)).getError());
    }

    // ---- replies that fail or come late, and the lists' rows

    static final String LIST = "/API/LandingEnquiriesAPI/EnquiriesList";
    static final List<Class<? extends Fragment>> TABS = Arrays.asList(LeadsFragment.class, TodayLeadsFragment.class);

    /** Leads posted on the first `count` days of August 2026, each with a follow-up. */
    void addAugustLeads(int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            // Each day is added by its own call and gets a follow-up date.
            addLeads(true, String.format("2026-08-%02d", i));
        }
    }

    static void search(View tab, String text) {
        tab.findViewById(R.id.search).performClick();
        // Opens the tab's search, types the text and presses search, as the search test does step
        // by step.
        EditText query = (EditText) ((ViewGroup) tab.findViewById(R.id.searchView)).getChildAt(0);
        query.setText(text);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Waits until both tabs have asked for their list and no dialog shows any more. */
    static void waitForNoDialog(FragmentActivity activity) {
        for (Class<? extends Fragment> type : TABS) {
            // tab() waits for each fragment's view first, so both tabs have started before dialogs
            // are checked.
            tab(activity, type);
        }
        // Every dialog ever shown must have closed, not only the latest one.
        waitFor("no dialog", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void aFailedOrUnreadableListReplyClosesTheLoadingDialog() throws Exception {
        // Three failures: a non-JSON body with 200, a failure JSON with 200, and status 500. The
        // server is reset at the start of each pass.
        for (String reply : new String[] {"not json", "{\"msg\":\"fail\"}", "500"}) {
            server.reset();
            LeadsTabs tabs = openLeads();
            list(tabs, LeadsFragment.class, 7);
            list(tabs, TodayLeadsFragment.class, 5);
            server.breakPath(LIST, reply.equals("500") ? 500 : 200, reply);
            for (Class<? extends Fragment> type : TABS) {
                search(tab(tabs, type), "meena");
                waitForNoDialog(tabs);
            }
            // A fresh open and a filtered open also meet the broken list path, and their loading
            // dialogs must close too.
            waitForNoDialog(openLeads());
            waitForNoDialog(filtered("&StudentStatus=New"));
        }
    }

    @Test
    public void scrollingToTheEndOfSearchResultsLoadsNoOtherLeads() throws Exception {
        // Twelve search matches are more than one page of ten, so the search list reaches 12 rows
        // through a second page.
        addAugustLeads(12);
        LeadsTabs tabs = openLeads();
        for (Class<? extends Fragment> type : TABS) {
            list(tabs, type, 10);
            search(tab(tabs, type), "Lead 2026-08");
            RecyclerView list = list(tabs, type, 12);
            scrollToEnd(list);
            // The page wheel must be gone and the count still 12, so scrolling past search results
            // loads no other leads.
            waitFor("no page loading", () -> tab(tabs, type).findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
            assertEquals(12, rows(list));
        }
    }

    @Test
    public void aPageThatFailedLoadsOnTheNextScrollThroughTheOneRequestQueue() throws Exception {
        addAugustLeads(12);
        LeadsTabs tabs = openLeads();
        for (Class<? extends Fragment> type : TABS) {
            RecyclerView list = list(tabs, type, 10);
            long threads = volleyThreads();
            // The second page request fails, and the wheel must still hide.
            server.breakPath(LIST, 500, "{\"msg\":\"fail\"}");
            scrollToEnd(list);
            waitFor("failed page", () -> tab(tabs, type).findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
            server.reset();
            // After the reset twelve leads are added again. 19 and 17 below are the seeded seven
            // or five plus these twelve.
            addAugustLeads(12);
            // Moving up a little first lets the next scroll reach the end again and ask for the
            // page once more.
            list.scrollBy(0, -50);
            scrollToEnd(list);
            int total = type == LeadsFragment.class ? 19 : 17;
            waitFor("page 2", () -> rows(list) == total);
            assertEquals(total, new HashSet<>(names(list)).size());
            // An unchanged thread count shows the retry used the same request queue and did not
            // create a new one.
            assertEquals(threads, volleyThreads());
        }
    }

    @Test
    public void aPageReplyAfterLeavingTheLeadsIsDropped() throws Exception {
        // Six added leads make 13, so a second page exists to be asked for.
        addAugustLeads(6);
        signIn();
        ActivityController<LeadsTabs> leads = Robolectric.buildActivity(LeadsTabs.class).setup();
        RecyclerView list = list(leads.get(), LeadsFragment.class, 10);
        View wheel = tab(leads.get(), LeadsFragment.class).findViewById(R.id.progress_wheel);
        server.breakPath(LIST, 500, "{\"msg\":\"fail\"}");
        scrollToEnd(list);
        // The activity is destroyed before the failing page reply arrives. The reply must still
        // end with the wheel hidden and no crash.
        leads.pause().stop().destroy();
        waitFor("failed page", () -> wheel.getVisibility() == View.GONE);
    }

    /** Each row on screen shows the done mark and date colour of its own lead. */
    static void assertDoneMarks(RecyclerView list) {
        List<String> done = Arrays.asList("Sanjay Gupta", "Arun Pillai", "Meena Iyer");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean addressed = done.contains(text(row, R.id.name));
            assertEquals(text(row, R.id.name), addressed ? View.VISIBLE : View.GONE, row.findViewById(R.id.donebro).getVisibility());
            // The two colours share the same grey and differ only in their alpha byte: opaque for
            // done rows, partly clear for others.
            assertEquals(text(row, R.id.name), addressed ? 0xFF686565 : 0xD3686565, ((TextView) row.findViewById(R.id.dates)).getCurrentTextColor());
        }
    }

    @Test
    public void recycledFollowUpRowsShowTheirOwnDoneMarkAndColours() throws Exception {
        // Five added leads make ten follow-ups, enough rows for views to be recycled while
        // scrolling.
        addAugustLeads(5);
        RecyclerView list = list(openLeads(), TodayLeadsFragment.class, 10);
        scrollToEnd(list);
        for (int step = 0; step < 20; step++) {
            // The first step returns to the top; each later 40 px step recycles rows, which must
            // show their own lead's mark and colour.
            list.scrollBy(0, step == 0 ? -100_000 : 40);
            assertDoneMarks(list);
        }
    }
}
