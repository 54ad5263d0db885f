/*
 * Drives the application screens under Robolectric against the test server that AppTest resets
 * before each test. Each outcome is checked three ways: the toast shown, the activity started
 * next, and what the server stored. The private helpers build each screen with the extras its
 * caller would pass, walk a form's picker chain in order, wait for a list to show a given number
 * of rows, and read the server's leads and applications back as JSON. Each test signs in first,
 * either directly or through moveToCrmForm.
 */
package com.lanlezo.counsellor_lanlezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlezo.counsellor_lanlezo.activity.AddNewMyApplications;
import com.lanlezo.counsellor_lanlezo.activity.AddNewMyApplications2;
import com.lanlezo.counsellor_lanlezo.activity.LeadDetailsActivity;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Jobs 13, 19 and 20: move a lead to the CRM with an application, a student's applications and
 * their statuses, add an application for a student.
 */
public class ApplicationsTest extends AppTest {

    /** The lead details screen as the lead list opens it. */
    private LeadDetailsActivity leadDetails(String leadId, String l2, String name) {
        // isActive "0" opens the lead as not yet moved, and ltwo carries the L2 status that
        // decides whether Move to CRM opens the form or only shows a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeadDetailsActivity.class)
                .putExtra("enquireid", leadId).putExtra("isActive", "0").putExtra("ltwo", l2)
                .putExtra("lone", "Interested").putExtra("fullname1", name);
        // setup runs create, start and resume, so the views can be found and clicked as soon as
        // this returns.
        return Robolectric.buildActivity(LeadDetailsActivity.class, intent).setup().get();
    }

    /** A student's applications as the students' popup opens them. */
    private NewMyApplications applicationsOf(String studentId, String name) {
        // The screen titles itself with fullName and loads the applications of studentid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMyApplications.class)
                .putExtra("studentid", studentId).putExtra("email", "").putExtra("fullName", name)
                .putExtra("mobileNo", "");
        return Robolectric.buildActivity(NewMyApplications.class, intent).setup().get();
    }

    /** The picker's labels, in order. */
    private static String labels(AlertDialog dialog) {
        // Joining the labels lets one assertEquals check both which items a picker offers and
        // their order.
        return String.join(", ", items(dialog));
    }

    /** Taps the form's field, waits for its picker and picks `item`; returns the picker. */
    private static AlertDialog pick(Activity form, int field, String title, String item) {
        // AppTest's pick taps the field, ticks the one label and presses OK; the check that
        // follows fails if the form did not copy the label into the field.
        AlertDialog dialog = pick(form.findViewById(field), title, item);
        assertEquals(item, text(form, field));
        return dialog;
    }

    /** Fills the form: the catalogue chain, the intake the course brings, and a status. */
    private static void fill(Activity form, String country, String university, String level, String subject,
                             String course, String status) {
        // The order is required: each picker's list follows from the pick before it, and the form
        // refuses a field whose predecessor is still empty (the last test shows the toast for
        // this).
        pick(form, R.id.country, "Select Country", country);
        pick(form, R.id.university, "Select University", university);
        pick(form, R.id.studylevel, "Select Study Level", level);
        pick(form, R.id.fieldofstudy, "Select Field of study", subject);
        pick(form, R.id.universitycourse, "Select Course List", course);
        // The form fills the intake itself after the course pick, so the test waits for that text
        // before going on; in the first test it becomes "January, September".
        waitFor("the course's intake", () -> !text(form, R.id.intake).isEmpty());
        pick(form, R.id.status, "Select Status", status);
    }

    private static RecyclerView listShown(NewMyApplications screen, int count) {
        RecyclerView list = screen.findViewById(R.id.applicationsRecyclerView);
        // rows lays the list out on every poll, so the wait also binds the rows that row reads
        // later.
        waitFor(count + " applications", () -> rows(list) == count);
        return list;
    }

    private JSONObject lead(int id) throws Exception {
        // Scans the server's leads for the one with this leadId and returns null when none has it.
        JSONArray leads = server.list("leads");
        for (int i = 0; i < leads.length(); i++) {
            if (leads.getJSONObject(i).getInt("leadId") == id) {
                return leads.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject lastApplication() throws Exception {
        // The newest application is read as the last entry of the server's list; with no
        // applications, index -1 makes getJSONObject throw.
        JSONArray applications = server.list("applications");
        return applications.getJSONObject(applications.length() - 1);
    }

    /** The catalogue ids an application was stored with: country, university, level, subject, course. */
    private static String ids(JSONObject application) throws Exception {
        // univarsityCourseId is the key as stored; the Canada postgraduate data science course
        // picked in the first test, for example, reads "2 4 2 5 13".
        return application.getInt("countryId") + " " + application.getInt("universityId") + " "
                + application.getInt("studyLevelId") + " " + application.getInt("subjectId") + " "
                + application.getInt("univarsityCourseId");
    }

    private AddNewMyApplications2 moveToCrmForm() {
        signIn();
        // Lead 4 carries the Submit Application L2 status, the only one for which Move to CRM
        // opens the form; next fails the test if any other screen starts.
        LeadDetailsActivity details = leadDetails("4", "Submit Application", "Karthik Raman");
        details.findViewById(R.id.movetocrm).performClick();
        return next(details, AddNewMyApplications2.class);
    }

    // Job 13
    @Test
    public void movingALeadWithAnApplicationOpensTheNewStudentsApplications() throws Exception {
        AddNewMyApplications2 form = moveToCrmForm();
        // The form titles itself with the lead's name passed on by the details screen.
        assertEquals("Add Application (Karthik Raman)", text(form, R.id.batches_test_title));
        fill(form, "Canada", "Lakeshore University", "Postgraduate", "Data Science", "Master of Data Science",
                "Application Submitted");
        assertEquals("January, September", text(form, R.id.intake));
        // Counting the students before the submit gives the index the new student must take: with
        // n students stored, the one the move adds is at index n.
        int students = server.list("students").length();
        form.findViewById(R.id.btnsubmit).performClick();

        // peek leaves the started intent in place, so next can still take it below.
        waitFor("the applications screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("Application Added Successfully", ShadowToast.getTextOfLatestToast());
        NewMyApplications applications = next(form, NewMyApplications.class);
        assertEquals("Applications (Karthik Raman)", text(applications, R.id.batches_test_title));
        RecyclerView list = listShown(applications, 1);
        // textOf joins the row's texts in layout order: university, country, course, intake,
        // status.
        assertEquals("Lakeshore University\nCanada\nMaster of Data Science\nJanuary, September\nApplication Submitted",
                textOf(row(list, 0)));

        JSONObject student = server.list("students").getJSONObject(students);
        assertEquals("Karthik Raman", student.getString("fullName"));
        // The application must belong to the student the move just created and carry the ids of
        // the five picks.
        assertEquals(student.getInt("studentId"), lastApplication().getInt("studentId"));
        assertEquals("2 4 2 5 13", ids(lastApplication()));
    }

    // The rules job 13 rests on: the lead stays in the counsellor's leads, marked as moved (no
    // "Move to CRM" any more), and it is now one of the counsellor's students.
    @Test
    public void aMovedLeadStaysMarkedAndCountsAsTheCounsellorsStudent() throws Exception {
        AddNewMyApplications2 form = moveToCrmForm();
        fill(form, "Australia", "Harbourview University", "Undergraduate", "Computer Science",
                "Bachelor of Computer Science", "Application Submitted");
        form.findViewById(R.id.btnsubmit).performClick();
        waitFor("the applications screen", () -> shadowOf(form).peekNextStartedActivity() != null);

        // The moved lead is kept on the server with isActive 1 rather than being removed.
        assertEquals(1, lead(4).getInt("isActive"));
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        TextView students = home.findViewById(R.id.tvApplicationCount);
        // The home screen fills in its counts after it starts, so the test waits for text before
        // comparing the exact strings.
        waitFor("counts", () -> students.getText().length() > 0);
        assertEquals("1 / 6", students.getText().toString());
        assertEquals("0 / 7", ((TextView) home.findViewById(R.id.tvLeadsCount)).getText().toString());

        home.findViewById(R.id.leadsll).performClick();
        Activity leads = next(home, com.lanlezo.counsellor_lanlezo.leads.LeadsTabs.class);
        RecyclerView list = leads.findViewById(R.id.recycler);
        waitFor("leads", () -> rows(list) > 0);
        View karthik = null;
        // Searches the bound rows for the moved lead's row by the name its text starts with.
        for (int i = 0; i < rows(list); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (textOf(item).startsWith("Karthik Raman")) {
                karthik = item;
            }
        }
        assertNotNull("the moved lead is still listed", karthik);
        // Tapping the row's totoals view is what opens the details screen for that lead.
        karthik.findViewById(R.id.totoals).performClick();
        LeadDetailsActivity details = next(leads, LeadDetailsActivity.class);
        // With the lead moved, the details screen hides Move to CRM.
        assertEquals(View.GONE, details.findViewById(R.id.movetocrm).getVisibility());
    }

    // Job 13's branches: only the "Submit Application" L2 status opens the form, and an
    // application is added only once the move has succeeded.
    @Test
    public void moveNeedsTheSubmitApplicationStatusAndASuccessfulMove() throws Exception {
        signIn();
        // Lead 1 has another L2 status, so the tap only shows the toast and starts nothing.
        LeadDetailsActivity details = leadDetails("1", "Counselling Done", "Ravi Kumar");
        details.findViewById(R.id.movetocrm).performClick();
        assertEquals("Please Update the L2 Status to Submit Application", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());

        // The form is opened directly for lead 99, whose move the test expects to fail. The Error
        // toast, the unchanged application count and the absence of a new screen together show
        // that nothing is added after a failed move.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewMyApplications2.class)
                .putExtra("leadid", "99").putExtra("fullName", "Nobody");
        AddNewMyApplications2 form = Robolectric.buildActivity(AddNewMyApplications2.class, intent).setup().get();
        fill(form, "Australia", "Harbourview University", "Undergraduate", "Computer Science",
                "Bachelor of Computer Science", "Application Submitted");
        int applications = server.list("applications").length();
        form.findViewById(R.id.btnsubmit).performClick();
        // String.valueOf turns a missing toast into "null", so the wait simply keeps polling until
        // the Error toast appears.
        waitFor("the error", () -> "Error".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(applications, server.list("applications").length());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    // Job 19
    @Test
    public void aStudentsApplicationsAreListedAndARowChangesItsStatus() throws Exception {
        signIn();
        // Student 7 has no applications, so the screen shows its empty text instead of rows.
        NewMyApplications none = applicationsOf("7", "Fatima Shaikh");
        waitFor("the empty text", () -> none.findViewById(R.id.noapplications).getVisibility() == View.VISIBLE);

        NewMyApplications screen = applicationsOf("1", "Priya Nair");
        assertEquals("Applications (Priya Nair)", text(screen, R.id.batches_test_title));
        RecyclerView list = listShown(screen, 2);
        assertEquals("Harbourview University\nAustralia\nMaster of Information Technology\nJanuary 2027\nApplication Submitted",
                textOf(row(list, 0)));
        assertEquals("Harbourview University\nAustralia\nBachelor of Computer Science\nSeptember 2027\nOffer Received",
                textOf(row(list, 1)));

        // Row 1's status is changed through a picker that must offer all six labels in this order.
        AlertDialog statuses = pick(row(list, 1).findViewById(R.id.status), "Select Status", "Enrolled");
        assertEquals("Application Submitted, Documents Pending, Offer Received, Visa Applied, Enrolled, Rejected",
                labels(statuses));
        // After a successful update the screen starts a fresh copy of itself, and that copy's list
        // is read to see the change.
        waitFor("the update", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("Status Updated", ShadowToast.getTextOfLatestToast());

        NewMyApplications updated = next(screen, NewMyApplications.class);
        RecyclerView after = listShown(updated, 2);
        assertTrue(textOf(row(after, 1)).endsWith("Enrolled"));
        assertTrue(textOf(row(after, 0)).endsWith("Application Submitted"));
        // The server's first stored application is the one row 1 showed, so only that record takes
        // the new status while row 0 keeps its own.
        assertEquals("Enrolled", server.list("applications").getJSONObject(0).getString("status"));
    }

    @Test
    public void aStatusPickerStartsUnpickedAndAFailedStatusListClosesItsLoadingDialog() throws Exception {
        signIn();
        NewMyApplications screen = applicationsOf("1", "Priya Nair");
        RecyclerView list = listShown(screen, 2);
        // Ticking Enrolled and cancelling on row 0, then pressing OK on row 1's picker with
        // nothing ticked, must both leave every status unchanged.
        row(list, 0).findViewById(R.id.status).performClick();
        AlertDialog statuses = dialog("Select Status");
        tick(statuses, "Enrolled");
        press(statuses, DialogInterface.BUTTON_NEGATIVE);
        row(list, 1).findViewById(R.id.status).performClick();
        press(dialog("Select Status"), DialogInterface.BUTTON_POSITIVE);

        for (String reply : new String[] {"{\"msg\":\"fail\"}", "not json"}) {
            // A reply that looks like JSON is served with status 500 and the other with 200, so
            // the picker meets both a failed request and an unreadable success.
            server.breakPath("/API/StudentsAPI/GetMasterStatusList", reply.startsWith("{") ? 500 : 200, reply);
            row(list, 0).findViewById(R.id.status).performClick();
            // Right after the tap, the latest dialog is the loading dialog the row opened, and the
            // wait passes only once that dialog is closed.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor("the loading dialog closed", () -> !loading.isShowing());
        }
        // None of the taps above may update a status: no screen was restarted, and a fresh screen
        // still shows row 1 as Offer Received.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(textOf(row(listShown(applicationsOf("1", "Priya Nair"), 2), 1)).endsWith("Offer Received"));
    }

    // Job 20
    @Test
    public void anApplicationAddedForAStudentIsStoredWithThePickedIdsAndListed() throws Exception {
        signIn();
        NewMyApplications screen = applicationsOf("2", "Arjun Das");
        listShown(screen, 1);
        screen.findViewById(R.id.btnaddapplication).performClick();
        AddNewMyApplications form = next(screen, AddNewMyApplications.class);
        assertEquals("Add Application (Arjun Das)", text(form, R.id.batches_test_title));

        // every list after the first is the one the picks before it lead to
        pick(form, R.id.country, "Select Country", "United Kingdom");
        // Each picker offers only what the pick before it leads to: the chosen country's
        // universities, that university's levels, and that level's subjects.
        AlertDialog universities = pick(form, R.id.university, "Select University", "Northgate University");
        assertEquals("Thameside University, Northgate University", labels(universities));
        AlertDialog levels = pick(form, R.id.studylevel, "Select Study Level", "Undergraduate");
        assertEquals("Undergraduate, Postgraduate", labels(levels));
        AlertDialog subjects = pick(form, R.id.fieldofstudy, "Select Field of study", "Nursing");
        assertEquals("Engineering, Nursing", labels(subjects));
        pick(form, R.id.universitycourse, "Select Course List", "Bachelor of Nursing");
        // The course fills the intake with all its intakes; picking one below replaces that text
        // with the single intake that gets stored.
        waitFor("the course's intake", () -> text(form, R.id.intake).equals("September, January"));
        pick(form, R.id.intake, "Select Intake", "January 2028");
        pick(form, R.id.status, "Select Status", "Documents Pending");
        form.findViewById(R.id.btnsubmit).performClick();

        waitFor("the applications screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("Application Added Successfully", ShadowToast.getTextOfLatestToast());
        // The stored record must keep the student from the intent, the five picked ids, the picked
        // intake and the picked status.
        JSONObject stored = lastApplication();
        assertEquals(2, stored.getInt("studentId"));
        assertEquals("3 7 1 4 22", ids(stored));
        assertEquals("January 2028", stored.getString("intake"));
        assertEquals("Documents Pending", stored.getString("status"));

        NewMyApplications after = next(form, NewMyApplications.class);
        assertEquals("Applications (Arjun Das)", text(after, R.id.batches_test_title));
        // The new application is the first of the student's two rows.
        assertEquals("Northgate University\nUnited Kingdom\nBachelor of Nursing\nJanuary 2028\nDocuments Pending",
                textOf(row(listShown(after, 2), 0)));
    }

    // Job 20 with a change of mind: confirming another country starts the later picks over, so
    // their pickers offer the new country's lists and the application gets the new ids.
    @Test
    public void anotherCountryStartsTheLaterPicksOver() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewMyApplications.class)
                .putExtra("studentid", "2").putExtra("fullName", "Arjun Das");
        AddNewMyApplications form = Robolectric.buildActivity(AddNewMyApplications.class, intent).setup().get();
        pick(form, R.id.country, "Select Country", "Australia");
        pick(form, R.id.university, "Select University", "Coral Coast University");
        pick(form, R.id.studylevel, "Select Study Level", "Diploma");

        // Confirming another country must clear the university and level already picked, which is
        // why their concatenation must be empty.
        pick(form, R.id.country, "Select Country", "United Kingdom");
        assertEquals("", text(form, R.id.university) + text(form, R.id.studylevel));
        AlertDialog universities = pick(form, R.id.university, "Select University", "Northgate University");
        assertEquals("Thameside University, Northgate University", labels(universities));
        AlertDialog levels = pick(form, R.id.studylevel, "Select Study Level", "Undergraduate");
        assertEquals("Undergraduate, Postgraduate", labels(levels));
        pick(form, R.id.fieldofstudy, "Select Field of study", "Nursing");
        pick(form, R.id.universitycourse, "Select Course List", "Bachelor of Nursing");
        waitFor("the course's intake", () -> text(form, R.id.intake).equals("September, January"));
        pick(form, R.id.status, "Select Status", "Documents Pending");
        form.findViewById(R.id.btnsubmit).performClick();

        waitFor("the applications screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        // The ids match those stored for the same picks in the previous test, so nothing from the
        // first country's picks is kept.
        assertEquals("3 7 1 4 22", ids(lastApplication()));
    }

    // Both forms: a list that fails to load, or comes back unreadable, closes its loading dialog
    // instead of blocking the form.
    @Test
    public void aPickerListThatFailsToLoadFreesTheForm() throws Exception {
        signIn();
        // Each form is opened without extras, since only its pickers are exercised.
        for (Class<? extends Activity> type : Arrays.asList(AddNewMyApplications.class, AddNewMyApplications2.class)) {
            Activity form = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
            pick(form, R.id.country, "Select Country", "Australia");
            pick(form, R.id.university, "Select University", "Harbourview University");
            pick(form, R.id.studylevel, "Select Study Level", "Undergraduate");
            pick(form, R.id.fieldofstudy, "Select Field of study", "Computer Science");
            // Each broken path answers "not json", first with 500 and then with 200, so every
            // field meets both a failed request and an unreadable success.
            for (int status : new int[] {500, 200}) {
                for (String path : new String[] {"GetMasterStatusList", "GetUniversityByCountryId",
                        "GetStudyLevelByUniversityId", "GetSubjectsByStudyLevelId", "GetUniversityCoursesBySubjectId"}) {
                    server.breakPath("/API/StudentsAPI/" + path, status, "not json");
                }
                for (int field : new int[] {R.id.country, R.id.university, R.id.studylevel, R.id.fieldofstudy,
                        R.id.universitycourse, R.id.intake, R.id.status}) {
                    form.findViewById(field).performClick();
                    // After each tap the test passes only if the latest dialog ends up closed.
                    waitFor("the loading dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
                }
            }
            // reset brings back the seed data and the working paths before the next form is tried.
            server.reset();
        }
    }

    // Jobs 13 and 20 when the server fails: a failed move closes its loading dialog, and an
    // application that could not be added says "Error" on both forms.
    @Test
    public void aFailedMoveOrApplicationFreesTheFormAndSaysSo() throws Exception {
        AddNewMyApplications2 move = moveToCrmForm();
        fill(move, "Canada", "Lakeshore University", "Postgraduate", "Data Science", "Master of Data Science",
                "Application Submitted");
        // Only the move request fails here, so the form must close its loading dialog after the
        // error.
        server.breakPath("/API/LandingEnquiriesAPI/MoveEnquiries", 500, "fail");
        move.findViewById(R.id.btnsubmit).performClick();
        waitFor("the loading dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewMyApplications.class)
                .putExtra("studentid", "2").putExtra("fullName", "Arjun Das");
        AddNewMyApplications add = Robolectric.buildActivity(AddNewMyApplications.class, intent).setup().get();
        fill(add, "Canada", "Lakeshore University", "Postgraduate", "Data Science", "Master of Data Science",
                "Application Submitted");
        // reset comes after the second form is filled, so that form's pickers loaded normally, and
        // it also lets the move succeed on the next submit; after it, only adding the application
        // fails.
        server.reset();
        server.breakPath("/API/StudentsAPI/AddAppliCation", 500, "fail");
        for (Activity form : new Activity[] {move, add}) {
            // Clearing the toasts first keeps an Error left by the previous form from satisfying
            // this wait.
            ShadowToast.reset();
            form.findViewById(R.id.btnsubmit).performClick();
            waitFor("the error", () -> "Error".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        }
    }

    // Job 20's guards: the chain is picked in order, nothing is sent while a field is empty, and
    // back returns to the same student's applications.
    @Test
    public void theFormAsksForThePicksInOrderAndBackReturnsToTheList() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewMyApplications.class)
                .putExtra("studentid", "2").putExtra("fullName", "Arjun Das");
        AddNewMyApplications form = Robolectric.buildActivity(AddNewMyApplications.class, intent).setup().get();
        // Tapping university before a country is picked is refused with a toast.
        form.findViewById(R.id.university).performClick();
        assertEquals("Please select Country first", ShadowToast.getTextOfLatestToast());

        pick(form, R.id.country, "Select Country", "Canada");
        int applications = server.list("applications").length();
        // Submitting with the university empty is caught on the device: both the toast and the
        // field's error name the missing university.
        form.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Please select university", ShadowToast.getTextOfLatestToast());
        assertEquals("Please select university", String.valueOf(((EditText) form.findViewById(R.id.university)).getError()));
        // Idling first lets anything the click posted run before the server's application count is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(applications, server.list("applications").length());

        // Back starts the same student's applications screen again, passing the id and name the
        // form was opened with.
        form.onBackPressed();
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(NewMyApplications.class.getName(), back.getComponent().getClassName());
        assertEquals("2", back.getStringExtra("studentid"));
        assertEquals("Arjun Das", back.getStringExtra("fullName"));
    }
}
