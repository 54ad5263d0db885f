/*
 * Checks how incoming pushes are handled. deliver reports the app's process at a chosen
 * importance, runs MyNotificationExtenderService on a OneSignal-style payload, and returns
 * whatever the notification manager then holds. The opening tests pass data to
 * OneSignal.notificationOpened and read the activity that call started. A push should be posted
 * only while the app is in the background; opening "chatactivity" should lead to the chat screen
 * and another value to home.
 */
package com.lanlezo.counsellor_lanlezo.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanlezo.counsellor_lanlezo.AppTest;
import com.lanlezo.counsellor_lanlezo.activity.ChatDetailsActivity;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** Jobs 37-38: a push is shown while the app is in the background, and opening one picks the screen. */
public class PushTest extends AppTest {

    /**
     * The shadow ActivityManager gets a single process entry for the app's own package, so any
     * foreground check the service makes sees exactly this importance. The constructor takes no
     * importance, so it is assigned afterwards.
     */
    private List<Notification> deliver(int importance) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, null);
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // The title here is the one asserted on the posted notification; activityToBeOpened sits
        // inside the nested "custom" object.
        String payload = new JSONObject().put("title", "New message").put("alert", "Hello from Priya")
                .put("custom", new JSONObject().put("activityToBeOpened", "chatactivity")).toString();
        // The payload travels as the json_payload extra on the extender action; create() must run
        // before startCommand, which delivers one command with flags 0 and start id 1.
        Robolectric.buildService(MyNotificationExtenderService.class,
                new Intent("com.onesignal.NotificationExtender").putExtra("json_payload", payload))
                .create().startCommand(0, 1);
        // Every notification posted so far is returned, so an empty list means the service posted
        // nothing.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushInTheBackgroundIsPostedWithTheAppsIconAndColour() throws Exception {
        List<Notification> posted = deliver(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New message", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.getLargeIcon());
        // The colour is compared as the packed ARGB int stored on the notification.
        assertEquals(0xFF0000FF, notification.color);
    }

    @Test
    public void pushInTheForegroundIsNotPosted() throws Exception {
        assertTrue(deliver(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND).isEmpty());
    }

    @Test
    public void openingAChatPushOpensThatStudentsChat() throws Exception {
        // The dash-separated value maps in order to the id, name, phone and email extras, and a
        // fifth part is dropped; the expected counslorid "101" is not in the value.
        Intent opened = openChatPush("1-Priya Nair-9811122233-priya.nair@student.example-x");
        assertEquals("1", opened.getStringExtra("studentids"));
        assertEquals("Priya Nair", opened.getStringExtra("studentname"));
        assertEquals("9811122233", opened.getStringExtra("studentphone"));
        assertEquals("priya.nair@student.example", opened.getStringExtra("studentemail"));
        assertEquals("101", opened.getStringExtra("counslorid"));
    }

    @Test
    public void openingAnyOtherPushOpensHome() throws Exception {
        // Not signed in here; a value other than "chatactivity" is expected to open home.
        OneSignal.notificationOpened(new JSONObject().put("activityToBeOpened", "webinars"), null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewHomeActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void openingAChatPushWithoutItsLastPartStillOpensTheChat() throws Exception {
        // With no fifth part the email is the last field, so the value must still be read
        // correctly.
        Intent opened = openChatPush("1-Priya Nair-9811122233-priya.nair@student.example");
        assertEquals("priya.nair@student.example", opened.getStringExtra("studentemail"));
    }

    /** Opens a chat push with this value, signed in, and returns the chat it started. */
    private Intent openChatPush(String value) throws Exception {
        signIn();
        // The second argument is null; getNextStartedActivity below removes the started intent
        // from the queue, so each test reads only its own.
        OneSignal.notificationOpened(new JSONObject().put("activityToBeOpened", "chatactivity").put("value", value), null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatDetailsActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }
}
