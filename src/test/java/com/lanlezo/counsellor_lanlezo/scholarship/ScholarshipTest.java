/*
 * Drives the scholarship screen, which is opened from the home drawer, under Robolectric. Each
 * test signs in, opens the screen, answers its countries picker, and then reads the list rows or
 * one scholarship's details dialog. scholarships() must run first, because choose() expects a
 * picker that is already open. choose() ticks countries, presses a button and waits for rows
 * before it reads titles. details() taps a row and waits for the dialog's title to fill. Some
 * tests swap a server path's reply with breakPath to feed empty or unreadable scholarship data.
 */
package com.lanlezo.counsellor_lanlezo.scholarship;

import static com.lanlezo.counsellor_lanlezo.coursesearch.CourseSearchTest.column;
import static com.lanlezo.counsellor_lanlezo.coursesearch.CourseSearchTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlezo.counsellor_lanlezo.AppTest;
import com.lanlezo.counsellor_lanlezo.R;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Jobs 27-28: scholarships by country, from the home drawer, and one scholarship's details. */
public class ScholarshipTest extends AppTest {

    /**
     * Signing in comes before building the home activity, so the drawer entry can reach the
     * scholarship screen that next() returns.
     */
    private ScholarshipActivity scholarships() {
        signIn();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        home.findViewById(R.id.navScholarships).performClick();
        return next(home, ScholarshipActivity.class);
    }

    /** Picks the countries in the open picker and presses the button; returns the rows' titles. */
    private static List<String> choose(ScholarshipActivity screen, int button, String... countries) {
        // The picker is looked up by its title, so it must already be showing: either from the
        // screen's start or from a click on the countries option.
        AlertDialog picker = dialog("Countries");
        tick(picker, countries);
        press(picker, button);
        RecyclerView list = screen.findViewById(R.id.rv_scholarship);
        // Titles read right after the press could still be the old list or none, so this waits
        // until at least one row exists.
        waitFor("scholarships", () -> rows(list) > 0);
        return column(list, R.id.university_tv);
    }

    /** Job 27: the scholarships of the countries picked. */
    @Test
    public void listsTheScholarshipsOfThePickedCountry() {
        ScholarshipActivity screen = scholarships();
        // Before any choice the picker offers four countries in this order, and ticking one of
        // them yields that country's two scholarships.
        assertEquals(Arrays.asList("Australia", "Canada", "United Kingdom", "United States"), items(dialog("Countries")));
        assertEquals(Arrays.asList("Global Leaders Scholarship", "Entrance Bursary"),
                choose(screen, DialogInterface.BUTTON_POSITIVE, "Canada"));
        RecyclerView list = screen.findViewById(R.id.rv_scholarship);
        // A row joins title, university, level, country and amount with newlines, and its amount
        // carries a currency code rather than a symbol.
        assertEquals("Global Leaders Scholarship\nLakeshore University\nPostgraduate\nCanada\nCAD 8000",
                textOf(list.getChildAt(0)));
    }

    /** Several countries; picking again replaces the list; Skip shows every country's. */
    @Test
    public void countriesPickedAgainReplaceTheListAndSkipShowsAll() {
        ScholarshipActivity screen = scholarships();
        // Two countries give four rows, which fits two scholarships per country, and eight rows
        // once Skip shows all four countries.
        assertEquals(4, choose(screen, DialogInterface.BUTTON_POSITIVE, "Australia", "United States").size());
        screen.findViewById(R.id.selectContriesOption).performClick();
        // the earlier ticks stay: a tap unticks them
        assertEquals(Arrays.asList("International Excellence Scholarship", "Global Futures Award"),
                choose(screen, DialogInterface.BUTTON_POSITIVE, "Australia", "United States", "United Kingdom"));
        screen.findViewById(R.id.selectContriesOption).performClick();
        // The negative button with no ticks is the Skip path, and it lists every country's
        // scholarships: 4 countries × 2 = 8 rows.
        assertEquals(8, choose(screen, DialogInterface.BUTTON_NEGATIVE).size());
    }

    /**
     * The details reach the dialog after it is shown, so this waits for the title view to hold
     * text before returning the newest AlertDialog.
     */
    private static AlertDialog details(ScholarshipActivity screen, String title) {
        tap(screen.findViewById(R.id.rv_scholarship), title);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView titleView = dialog.findViewById(R.id.titles);
        waitFor("scholarship details", () -> titleView.getText().length() > 0);
        return dialog;
    }

    /** Job 28: a scholarship's details in a dialog that OK closes. */
    @Test
    public void scholarshipDetailsShowInADialog() {
        ScholarshipActivity screen = scholarships();
        choose(screen, DialogInterface.BUTTON_POSITIVE, "Canada");
        AlertDialog dialog = details(screen, "Global Leaders Scholarship");
        // These are the seven fields in the order values() reads them. Here the amount shows a
        // dollar sign, while the list row showed the currency code.
        assertEquals("Global Leaders Scholarship\nLakeshore University\nPostgraduate\nCanada\nBusiness Management\n$8000\n"
                + "Awarded to applicants with leadership experience.", values(dialog));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.destext).getVisibility());
        dialog.findViewById(R.id.sch_ship_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Without a description its label hides; pounds show as £. */
    @Test
    public void detailsWithoutDescriptionHideItsLabel() {
        ScholarshipActivity screen = scholarships();
        choose(screen, DialogInterface.BUTTON_POSITIVE, "United Kingdom");
        AlertDialog dialog = details(screen, "Global Futures Award");
        // This award has no description, so the description label is GONE. The amount view shows a
        // pound sign for it.
        assertEquals(View.GONE, dialog.findViewById(R.id.destext).getVisibility());
        assertEquals("£3000", ((TextView) dialog.findViewById(R.id.amountr)).getText().toString().trim());
    }

    /** A first tap whose details come back empty shows an empty dialog. */
    @Test
    public void detailsThatComeBackEmptyShowNothing() {
        ScholarshipActivity screen = scholarships();
        choose(screen, DialogInterface.BUTTON_POSITIVE, "Canada");
        // The list has already loaded with the normal reply. Only now does that path answer
        // Success with an empty list, so the following tap's lookup gets nothing back.
        server.breakPath("/API/ScholorshipAPI/getScholorshipList", 200, "{\"msg\":\"Success\",\"scholorshipsList\":[]}");
        tap(screen.findViewById(R.id.rv_scholarship), "Global Leaders Scholarship");
        View label = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.destext);
        // The test passes once the description label is hidden, which is how the empty details
        // reply shows in the dialog.
        waitFor("the empty details", () -> label.getVisibility() == View.GONE);
    }

    /** Countries picked again with an unreadable answer: the emptied list still scrolls. */
    @Test
    public void theEmptiedListStillScrolls() {
        ScholarshipActivity screen = scholarships();
        // Skip fills the list with every scholarship first, so there are rows to lose when the
        // reply is broken.
        choose(screen, DialogInterface.BUTTON_NEGATIVE);
        RecyclerView list = screen.findViewById(R.id.rv_scholarship);
        // Measuring and laying out at 1080 by 50 pixels gives the list a real viewport, so the
        // later scrollBy goes through its layout manager.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50);
        // From here the list path answers with one empty entry. The wait below checks that an
        // appcompat AlertDialog appears in reply.
        server.breakPath("/API/ScholorshipAPI/getScholorshipList", 200, "{\"msg\":\"Success\",\"scholorshipsList\":[{}]}");
        screen.findViewById(R.id.selectContriesOption).performClick();
        press(dialog("Countries"), DialogInterface.BUTTON_NEGATIVE);
        waitFor("the alert", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        // Scrolling far past the end of the emptied list must not throw, and the list must be left
        // with no rows.
        list.scrollBy(0, 5000);
        assertEquals(0, rows(list));
    }

    /**
     * Joins the trimmed texts of seven dialog fields, from title to description, with newlines, so
     * one assertion covers the whole dialog. An empty field still adds its line.
     */
    private static String values(AlertDialog dialog) {
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.titles, R.id.un_scholar, R.id.cl_sch, R.id.cn_tv, R.id.filed1, R.id.amountr, R.id.des_sch}) {
            text.append(text.length() == 0 ? "" : "\n").append(((TextView) dialog.findViewById(id)).getText().toString().trim());
        }
        return text.toString();
    }
}
