package com.lanlezo.counsellor_lanlezo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.lanlezo.counsellor_lanlezo.utils.SessionManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What every app test shares: the stand-in server with fresh seed data, the content providers the
 * manifest declares (installed by the OS on a device), a signed-in counsellor, and waiting for
 * Volley's answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        server.reset();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lanlezo.counsellor_lanlezo.com.squareup.picasso");
        NewHomeActivity.userid = null;
        NewHomeActivity.namess = null;
        NewHomeActivity.email = null;
        NewHomeActivity.phonenumber = null;
    }

    /** Signs counsellor 101 in, as a verified code does. */
    protected void signIn() {
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).createLoginSession("101", "CNS101",
                "Asha Rao", "asha.rao@counsellor.example", "+91", "9876543210");
        NewHomeActivity.userid = "101";
        NewHomeActivity.namess = "Asha Rao";
        NewHomeActivity.email = "asha.rao@counsellor.example";
        NewHomeActivity.phonenumber = "9876543210";
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** How many of Volley's network threads are running: each request queue starts its own. */
    public static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    /** The activity that `from` started last, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The text of every TextView under the view, in order, joined by newlines. */
    public static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = textOf(group.getChildAt(i));
                if (!child.isEmpty()) {
                    text.append(text.length() == 0 ? "" : "\n").append(child);
                }
            }
        }
        return text.toString();
    }

    /** Lays the list out so its rows are bound, and returns how many rows it has. */
    public static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at this position of the list, bound. */
    public static View row(RecyclerView list, int position) {
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The picker dialog with this title, once the list it loads has arrived. */
    public static AlertDialog dialog(String title) {
        waitFor(title + " dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
                    && title.contentEquals(shadowOf((AlertDialog) d).getTitle());
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The labels a picker offers, in order. */
    public static List<String> items(AlertDialog dialog) {
        ListAdapter adapter = dialog.getListView().getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    /** Taps these items of a picker's list. */
    public static void tick(AlertDialog dialog, String... items) {
        ListView list = dialog.getListView();
        for (String item : items) {
            int position = items(dialog).lastIndexOf(item);
            assertTrue(item + " offered", position >= 0);
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the field, ticks these labels in the picker titled `title` and presses OK; returns the picker. */
    public static AlertDialog pick(View field, String title, String... labels) {
        field.performClick();
        AlertDialog picker = dialog(title);
        tick(picker, labels);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        return picker;
    }

    /** Presses a dialog button; the dialog hands the press on through the main looper. */
    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
