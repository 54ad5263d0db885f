/*
 * Tests course search from the home tile through the results list, a university's study level tabs
 * and one course's details. The search screen chains three pickers: country, subject and level.
 * Each list is loaded for the choices above it, and unticking a parent clears what depended on it.
 * choose() and the inherited pick, items, dialog and press helpers drive those AlertDialogs.
 * results() and university(id) start the later screens directly with the intent extras the search
 * passes. Many tests first break a server path to check how failures are handled.
 */
package com.lanlezo.counsellor_lanlezo.coursesearch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanlezo.counsellor_lanlezo.AppTest;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 22-26: course search from the home tile to one course's details. */
public class CourseSearchTest extends AppTest {

    /** Opens a field's picker, ticks these rows and presses OK; returns the rows offered. */
    private static List<String> choose(TextView field, String title, String... labels) {
        // items reads the dialog after pick, so the list holds every row offered, ticked or not.
        return items(pick(field, title, labels));
    }

    /**
     * Signs in before building home, then returns the activity the course tile started.
     */
    private CourseSearchActivity courseSearch() {
        signIn();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        home.findViewById(R.id.coursell).performClick();
        return next(home, CourseSearchActivity.class);
    }

    /** Job 22 (and the study dialog's Cancel), ending on the universities found. */
    @Test
    public void picksCountriesSubjectsAndALevel() {
        CourseSearchActivity search = courseSearch();
        TextView country = search.findViewById(R.id.chooseCountry);
        TextView subject = search.findViewById(R.id.fieldStudy);
        TextView level = search.findViewById(R.id.stuyLevel);

        // The first list is every country offered. Ticking one fills the field with its name.
        assertEquals(Arrays.asList("Australia", "Canada", "United Kingdom", "United States"),
                choose(country, "Countries", "Canada"));
        assertEquals("Canada", country.getText().toString());
        assertEquals(Arrays.asList("Computer Science", "Business Management", "Nursing", "Data Science"),
                choose(subject, "Subjects", "Business Management", "Nursing"));
        // Several subjects show joined by a comma with no space.
        assertEquals("Business Management,Nursing", subject.getText().toString());

        level.performClick();
        AlertDialog levels = dialog("Study Level");
        assertEquals(Arrays.asList("Undergraduate", "Postgraduate", "Diploma"), items(levels));
        // Cancel closes the level dialog and picks nothing, so the field keeps its Choose
        // placeholder.
        press(levels, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(levels.isShowing());
        assertEquals("Choose", level.getText().toString());

        choose(level, "Study Level", "Diploma");
        assertEquals("Diploma", level.getText().toString());

        search.findViewById(R.id.btnsearch).performClick();
        // Canada, two subjects and Diploma give exactly one university.
        Coursesearchdata results = next(search, Coursesearchdata.class);
        waitFor("universities", () -> rows(results.findViewById(R.id.myRecycler_search)) > 0);
        assertEquals(Arrays.asList("Pacific Ridge College"), names(results));
    }

    /** Other countries, picked after a whole search was set up, offer their own subjects and levels. */
    @Test
    public void changedCountriesOfferTheirOwnSubjectsAndLevels() {
        CourseSearchActivity search = courseSearch();
        TextView country = search.findViewById(R.id.chooseCountry);
        TextView subject = search.findViewById(R.id.fieldStudy);
        TextView level = search.findViewById(R.id.stuyLevel);
        choose(country, "Countries", "United Kingdom");
        // The United Kingdom offers five subjects against Canada's four, which shows the subject
        // list is loaded per country.
        assertEquals(5, choose(subject, "Subjects", "Nursing").size());
        assertEquals(Arrays.asList("Undergraduate"), choose(level, "Study Level", "Undergraduate"));

        // Only Canada remains: this pick unticks the United Kingdom, which was ticked before.
        // Changing countries resets subject and level to Choose.
        choose(country, "Countries", "United Kingdom", "Canada");
        assertEquals("Canada\nChoose\nChoose", country.getText() + "\n" + subject.getText() + "\n" + level.getText());
        assertEquals(Arrays.asList("Computer Science", "Business Management", "Nursing", "Data Science"),
                choose(subject, "Subjects", "Data Science"));
        assertEquals("Data Science", subject.getText().toString());
        // Canada with Data Science offers only Postgraduate.
        assertEquals(Arrays.asList("Postgraduate"), choose(level, "Study Level", "Postgraduate"));
        search.findViewById(R.id.btnsearch).performClick();
        Coursesearchdata results = next(search, Coursesearchdata.class);
        waitFor("universities", () -> rows(results.findViewById(R.id.myRecycler_search)) > 0);
        assertEquals(Arrays.asList("Lakeshore University"), names(results));
    }

    /** Search with nothing chosen, or a country picker confirmed empty, asks for a choice. */
    @Test
    public void nothingChosenAsksForAChoice() {
        CourseSearchActivity search = courseSearch();
        search.findViewById(R.id.btnsearch).performClick();
        // Searching with nothing chosen shows a toast and starts no activity.
        assertEquals("Select any one option", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        search.findViewById(R.id.chooseCountry).performClick();
        // Confirming the country picker with nothing ticked shows a different toast and leaves the
        // field at Choose.
        press(dialog("Countries"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Select atleast one Country", ShadowToast.getTextOfLatestToast());
        assertEquals("Choose", ((TextView) search.findViewById(R.id.chooseCountry)).getText().toString());
    }

    /** Every country unticked: the subjects picked for them are not sent either. */
    @Test
    public void untickedCountriesTakeTheirSubjectsAlong() {
        CourseSearchActivity search = courseSearch();
        choose(search.findViewById(R.id.chooseCountry), "Countries", "Canada");
        choose(search.findViewById(R.id.fieldStudy), "Subjects", "Nursing");
        // Picking Canada a second time unticks it, leaving no country. The search then starts
        // nothing, so the Nursing subject is not sent on its own.
        choose(search.findViewById(R.id.chooseCountry), "Countries", "Canada");
        search.findViewById(R.id.btnsearch).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /** Every subject unticked: the level picked for them is not sent either. */
    @Test
    public void untickedSubjectsTakeTheirLevelAlong() {
        CourseSearchActivity search = courseSearch();
        TextView subject = search.findViewById(R.id.fieldStudy);
        choose(search.findViewById(R.id.chooseCountry), "Countries", "Canada");
        choose(subject, "Subjects", "Nursing");
        choose(search.findViewById(R.id.stuyLevel), "Study Level", "Diploma");
        // Unticking Nursing leaves no subject. The search still starts, but branchid is null
        // because the Diploma level went with the subject.
        choose(subject, "Subjects", "Nursing");
        search.findViewById(R.id.btnsearch).performClick();
        assertNull(shadowOf(search).getNextStartedActivity().getStringExtra("branchid"));
    }

    /** Reset in the country picker, then Cancel: no country is sent. */
    @Test
    public void countryResetThenCancelSendsNoCountry() {
        CourseSearchActivity search = courseSearch();
        TextView country = search.findViewById(R.id.chooseCountry);
        choose(country, "Countries", "Canada");
        country.performClick();
        // Neutral is Reset, which clears the ticks; Cancel is pressed after it. The cleared state
        // must still hold, so no country is sent.
        press(dialog("Countries"), DialogInterface.BUTTON_NEUTRAL);
        press(dialog("Countries"), DialogInterface.BUTTON_NEGATIVE);
        search.findViewById(R.id.btnsearch).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /** After Reset the subject field asks for nothing, having no country. */
    @Test
    public void afterResetTheSubjectFieldLoadsNothing() {
        CourseSearchActivity search = courseSearch();
        choose(search.findViewById(R.id.chooseCountry), "Countries", "Canada");
        // The screen's reset button clears the country. Tapping subjects afterwards must not leave
        // a dialog showing.
        search.findViewById(R.id.btnreset).performClick();
        search.findViewById(R.id.fieldStudy).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the field; whether its loading dialog is still up 10 s later (then closes it). */
    private static boolean stuck(View field) {
        field.performClick();
        // The deadline is fixed before waiting. The wait ends when the dialog closes or after 10
        // seconds, and the isShowing check below tells which happened.
        long end = System.currentTimeMillis() + 10_000;
        waitFor("10 s", () -> !ShadowDialog.getLatestDialog().isShowing() || System.currentTimeMillis() > end);
        boolean up = ShadowDialog.getLatestDialog().isShowing();
        // Dismissing it means the next field's tap shows its own dialog as the latest one.
        ShadowDialog.getLatestDialog().dismiss();
        return up;
    }

    /** A list that fails (countries, subjects, levels) or can't be read (countries) closes the loading dialog. */
    @Test
    public void aFailedOrUnreadableListClosesTheLoadingDialog() {
        CourseSearchActivity search = courseSearch();
        TextView country = search.findViewById(R.id.chooseCountry);
        TextView subject = search.findViewById(R.id.fieldStudy);
        choose(country, "Countries", "Canada");
        // With a country and a subject picked, the subject and level fields actually send their
        // list requests when tapped.
        choose(subject, "Subjects", "Nursing");
        for (String list : new String[]{"Index", "GetStudyByCountry", "GetStudyLevelBySubject"}) {
            // All three list paths answer 500, so each field's load fails.
            server.breakPath("/API/UniversityCourses/" + list, 500, "{\"msg\":\"fail\"}");
        }
        List<Boolean> up = new ArrayList<>(Arrays.asList(stuck(country), stuck(subject), stuck(search.findViewById(R.id.stuyLevel))));
        // A 200 reply whose body is not JSON tests the parse failure, for countries only.
        server.breakPath("/API/UniversityCourses/Index", 200, "not json");
        up.add(stuck(country));
        // One false per tap: each of the four loading dialogs closed within 10 seconds.
        assertEquals(Arrays.asList(false, false, false, false), up);
    }

    private Coursesearchdata results(String countryIds, String subjectIds, String levelId) {
        // Uses the extras the search passes: comma-separated country and subject ids and one level
        // id, any of which may be null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Coursesearchdata.class)
                .putExtra("countryid", countryIds).putExtra("subids", subjectIds).putExtra("branchid", levelId);
        Coursesearchdata results = Robolectric.buildActivity(Coursesearchdata.class, intent).setup().get();
        View empty = results.findViewById(R.id.text_course);
        RecyclerView list = results.findViewById(R.id.myRecycler_search);
        // Returns once rows appear or the empty text shows, so a search with no match does not
        // wait to the limit.
        waitFor("universities", () -> rows(list) > 0 || empty.getVisibility() == View.VISIBLE);
        return results;
    }

    /** The text of one view in each row the list shows. */
    public static List<String> column(RecyclerView list, int id) {
        rows(list);
        List<String> texts = new ArrayList<>();
        // Only rows attached to the list as children are read, so the texts follow what the list
        // currently shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static List<String> names(Coursesearchdata results) {
        return column(results.findViewById(R.id.myRecycler_search), R.id.headText);
    }

    private static void type(Coursesearchdata results, String text, int rows) {
        ((EditText) results.findViewById(R.id.et_coursesearch1)).setText(text);
        RecyclerView list = results.findViewById(R.id.myRecycler_search);
        // Waits for the exact row count, since the filter applies after typing rather than at
        // once. The label names the count and the text if the wait fails.
        waitFor(rows + " rows for '" + text + "'", () -> rows(list) == rows);
    }

    /** Job 23: the universities that teach the subjects in the countries, narrowed as the user types. */
    @Test
    public void listsTheMatchingUniversitiesAndFiltersAsTyped() {
        // Countries 1 and 4 with subject 1 and no level give four universities, in the server's
        // order. desText holds each row's second line.
        Coursesearchdata results = results("1,4", "1", null);
        assertEquals(Arrays.asList("Harbourview University", "Southgate Institute of Technology",
                "Riverbend State University", "Lakeview Polytechnic"), names(results));
        assertEquals(Arrays.asList("Darlington", "Southbank", "Back Bay", "Loop Campus"),
                column(results.findViewById(R.id.myRecycler_search), R.id.desText));
        // Typing "university" keeps the two names that contain it.
        type(results, "university", 2);
        assertEquals(Arrays.asList("Harbourview University", "Riverbend State University"), names(results));
    }

    /** The typed filter: any case, any part of the name, always over the whole result; cleared, all rows. */
    @Test
    public void typedFilterSearchesTheWholeResult() {
        Coursesearchdata results = results("1,4", "1", null);
        // Upper-case LAKE matches a name written in mixed case, so matching ignores case.
        type(results, "LAKE", 1);
        assertEquals(Arrays.asList("Lakeview Polytechnic"), names(results));
        // "gate inst" spans two words inside one name, so any substring matches, spaces included.
        type(results, "gate inst", 1);
        assertEquals(Arrays.asList("Southgate Institute of Technology"), names(results));
        // "college" typed after "gate inst" is matched against all four rows, not the one left,
        // and finds none. Clearing the text brings all four back.
        type(results, "college", 0);
        type(results, "", 4);
    }

    /** The server's filter: countries alone, with subjects, with a level, nothing at all; no match shows the empty text. */
    @Test
    public void resultsFollowCountrySubjectAndLevel() {
        // With no ids at all the server returns every university, ten of them.
        assertEquals(10, names(results(null, null, null)).size());
        assertEquals(Arrays.asList("Thameside University", "Northgate University"), names(results("3", null, null)));
        // Country 4, subjects 1 and 3, and level 1 give two universities.
        assertEquals(Arrays.asList("Riverbend State University", "Golden Valley University"), names(results("4", "1,3", "1")));
        assertEquals(Arrays.asList("Harbourview University"), names(results("1", "1", "2")));
        // This combination matches nothing, so text_course shows and the list is GONE.
        Coursesearchdata none = results("3", "4", "3");
        assertEquals(View.VISIBLE, none.findViewById(R.id.text_course).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.myRecycler_search).getVisibility());
    }

    /** A failed search closes the loading dialog and says so. */
    @Test
    public void aFailedSearchSaysSo() {
        server.breakPath("/API/UniversitiesAPI/List", 500, "{\"msg\":\"fail\"}");
        // Started with no extras, the screen fetches the whole list. A 500 must close the loading
        // dialog and show a toast.
        Robolectric.buildActivity(Coursesearchdata.class).setup();
        waitFor("loading closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    /** A university row the app can't read is left out, and no loading dialog comes back. */
    @Test
    public void anUnreadableRowIsLeftOut() {
        // A 200 reply listing one university that has only a name. The unreadable row is dropped,
        // and the loading dialog must not stay up.
        server.breakPath("/API/UniversitiesAPI/List", 200, "{\"universityList\":[{\"universityName\":\"X\"}]}");
        results(null, null, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Job 24: the results' menu mails the enquiry team. */
    @Test
    public void menuMailsTheEnquiryTeam() {
        Coursesearchdata results = results("2", null, null);
        // The test calls onCreateOptionsMenu and onOptionsItemSelected itself on a RoboMenu, as
        // the framework would.
        Menu menu = new RoboMenu(results);
        results.onCreateOptionsMenu(menu);
        MenuItem mail = menu.findItem(R.id.action_setting);
        assertNotNull("menu item", mail);
        results.onOptionsItemSelected(mail);
        Intent chooser = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent under EXTRA_INTENT. Type, recipient and subject
        // are read from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertArrayEquals(new String[]{"info@learnhub.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Brightpath Learning-App", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Taps the row of the list whose text includes this. */
    public static void tap(RecyclerView list, String text) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // textOf joins a row's texts, so part of any line matches. The first matching row is
            // clicked.
            if (textOf(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // If nothing matches, the failure message carries the whole list's text.
        throw new AssertionError("no row with " + text + " in " + textOf(list));
    }

    private UniversityDetails university(String countryIds, String subjectIds, String levelId, String name, int tabs) {
        // Taps the named row in a results list. The study level tabs come from a later answer, so
        // this waits until the expected number exists.
        Coursesearchdata results = results(countryIds, subjectIds, levelId);
        tap(results.findViewById(R.id.myRecycler_search), name);
        UniversityDetails details = next(results, UniversityDetails.class);
        TabLayout tabLayout = details.findViewById(R.id.tab_layout);
        waitFor("study level tabs", () -> tabLayout.getTabCount() == tabs);
        return details;
    }

    /** The courses of the study level tab with this title, once loaded. */
    private static RecyclerView tab(UniversityDetails details, String title) {
        ViewPager pager = details.findViewById(R.id.pager);
        TabLayout tabs = details.findViewById(R.id.tab_layout);
        // index stays -1 when no title matches, and the assert reports it. If titles repeat, the
        // last match wins.
        int index = -1;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                index = i;
            }
        }
        assertTrue("tab " + title, index >= 0);
        // Switches page without animation. The pager creates its pages only when laid out, so
        // layOut follows.
        pager.setCurrentItem(index, false);
        layOut(details);
        // Takes the adapter's fragment for this index, then waits until its view exists and its
        // course list has rows.
        OneFragment page = (OneFragment) ((FragmentPagerAdapter) pager.getAdapter())
                .getItem(index);
        waitFor("courses of " + title, () -> page.getView() != null
                && rows((RecyclerView) page.getView().findViewById(R.id.recycler_onefragment)) > 0);
        return page.getView().findViewById(R.id.recycler_onefragment);
    }

    /** The pager makes its pages when it is laid out. */
    private static void layOut(UniversityDetails details) {
        View decor = details.getWindow().getDecorView();
        // Exact 1080 by 1920 specs give the decor a fixed size, so the pager has room to lay out
        // its pages.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    private static UniversityDetails university(String id) {
        // Opens a university's details from its id alone, with no search extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UniversityDetails.class).putExtra("universityId", id);
        return Robolectric.buildActivity(UniversityDetails.class, intent).setup().get();
    }

    /** A university that fails to load says why. */
    @Test
    public void aFailedUniversitySaysWhy() {
        server.breakPath("/API/UniversitiesAPI/Details", 500, "{\"message\":\"No such university\"}");
        university("1");
        // The failure dialog is an androidx AlertDialog, unlike the loading dialog, so waiting on
        // its type tells the two apart. Its message is the server's message field.
        waitFor("the failure", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("No such university", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** A tab whose reply has no course list leaves no loading dialog up. */
    @Test
    public void aTabWithoutCoursesLeavesNoLoadingDialog() {
        // Every Details answer gets this body: one study level and no course list.
        server.breakPath("/API/UniversitiesAPI/Details", 200, "{\"objUniversities\":{\"universityName\":\"U\",\"city\":\"C\","
                + "\"location\":\"L\",\"countryName\":\"A\"},\"studyLevelsList\":[{\"studyLevelId\":1,\"studyLevel\":\"Diploma\"}]}");
        UniversityDetails details = university("1");
        waitFor("the tab", () -> ((TabLayout) details.findViewById(R.id.tab_layout)).getTabCount() == 1);
        layOut(details);
        // Handling that reply changes nothing the test can see, so it waits a fixed 3 seconds
        // before checking the dialog.
        long end = System.currentTimeMillis() + 3000;
        waitFor("the tab's reply", () -> System.currentTimeMillis() > end);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Job 25: a university's details with a tab of its courses per study level. */
    @Test
    public void universityShowsATabOfCoursesPerStudyLevel() {
        UniversityDetails details = university("1", "1", null, "Harbourview University", 2);
        assertEquals("Harbourview University", ((TextView) details.findViewById(R.id.textcolla)).getText().toString());
        // The location joins city and country with space, comma, space.
        assertEquals("Darlington , Australia", ((TextView) details.findViewById(R.id.textlocation)).getText().toString());
        TabLayout tabs = details.findViewById(R.id.tab_layout);
        assertEquals("Undergraduate", tabs.getTabAt(0).getText().toString());
        assertEquals("Postgraduate", tabs.getTabAt(1).getText().toString());
        // textOf joins a row's texts with newlines: course name, duration in months, then currency
        // and fee.
        assertEquals("Bachelor of Computer Science\n36M\nAUD 33500", textOf(tab(details, "Undergraduate")));
        assertEquals("Master of Information Technology\n24M\nAUD 37500", textOf(tab(details, "Postgraduate")));
    }

    /** The tabs and courses follow the search's subjects and level. */
    @Test
    public void universityTabsFollowTheSearch() {
        // Subjects 1 and 5 with level 2 leave only the Postgraduate tab, which lists two courses.
        UniversityDetails details = university("1", "1,5", "2", "Harbourview University", 1);
        assertEquals("Postgraduate", ((TabLayout) details.findViewById(R.id.tab_layout)).getTabAt(0).getText().toString());
        assertEquals(Arrays.asList("Master of Information Technology", "Master of Data Science"),
                column(tab(details, "Postgraduate"), R.id.nameTxt));
    }

    /** Job 26: a course's details; the call button dials. */
    @Test
    public void courseDetailsShowAndTheCallButtonDials() {
        UniversityDetails details = university("1", "1", null, "Harbourview University", 2);
        tap(tab(details, "Postgraduate"), "Master of Information Technology");
        Applynow course = next(details, Applynow.class);
        TextView name = course.findViewById(R.id.tvcoursename);
        waitFor("course details", () -> name.getText().length() > 0);
        assertEquals("Master of Information Technology", name.getText().toString());
        assertEquals("Harbourview University", ((TextView) course.findViewById(R.id.apply_universityname)).getText().toString());
        // The address joins three parts: comma and space after the first, a bare comma before the
        // last.
        assertEquals("Darlington, Sydney,Australia", ((TextView) course.findViewById(R.id.loaction_apply)).getText().toString());
        // The fee gets a /Year suffix. IELTS and PTE each show two scores joined by a slash, and a
        // GRE with no value shows N/A.
        assertEquals("AUD 37500/Year", ((TextView) course.findViewById(R.id.fee)).getText().toString());
        assertEquals("6.5/6.0", ((TextView) course.findViewById(R.id.ielts)).getText().toString());
        assertEquals("58/50", ((TextView) course.findViewById(R.id.pte)).getText().toString());
        assertEquals("N/A", ((TextView) course.findViewById(R.id.gre)).getText().toString());
        assertEquals("Online interview", ((TextView) course.findViewById(R.id.interview)).getText().toString());

        course.findViewById(R.id.callNow).performClick();
        // ACTION_DIAL opens the dialer with the tel: number filled in, without placing the call.
        Intent dial = shadowOf(course).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100100", dial.getDataString());
    }

    /** A course with no tuition fee shows N/A for it. */
    @Test
    public void aZeroFeeShowsAsNA() throws Exception {
        signIn();
        // Sets the fee of the course at index 1 to 0 before the screen loads. The valueid 2 below
        // opens that course.
        server.list("courses").getJSONObject(1).put("tuitionFee", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Applynow.class).putExtra("valueid", "2");
        Applynow course = Robolectric.buildActivity(Applynow.class, intent).setup().get();
        waitFor("course details", () -> text(course, R.id.tvcoursename).length() > 0);
        assertEquals("N/A", text(course, R.id.fee));
    }
}
