/*
 * Handles a tap on a OneSignal notification by reading activityToBeOpened and value from the
 * payload's additional data. It then launches a screen as a fresh task from the application
 * context. "chatactivity" opens the chat screen with student details split out of value. Every
 * other name opens the home screen.
 */
package com.lanlezo.counsellor_lanlezo.notification;

import android.content.Intent;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.lanlezo.counsellor_lanlezo.MyApplication;
import com.lanlezo.counsellor_lanlezo.activity.ChatDetailsActivity;
import com.lanlezo.counsellor_lanlezo.activity.NewHomeActivity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    /**
     * These are instance fields and are not cleared between taps, so a chat payload without a
     * usable value reuses the student details from an earlier tap.
     */
    String activityToBeOpened,value,studentid,studentname,studentphone,studentemail, extra;
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;


        JSONObject additionalData = result.notification.payload.additionalData;
        // With no additional data in the payload, nothing is launched at all.
        if (additionalData != null) {
            // optString returns the null fallback when the key is absent; a JSON null value comes
            // back as the text "null", which the value check below rejects.
            activityToBeOpened = additionalData.optString("activityToBeOpened", null);
            value = additionalData.optString("value", null);

            if (activityToBeOpened != null && activityToBeOpened.equals("chatactivity")) {

                // value is "id-name-phone-email-extra"
                if(value != null && !value.equals("null")){

                    // A part missing from the end (split also drops empty trailing parts) is left
                    // null. A hyphen inside any part shifts all the parts after it. For example,
                    // "12-N-555-e-x" gives the id "12" and the phone "555".
                    List<String> parts = Arrays.asList(value.split("-"));
                    studentid = parts.get(0);
                    studentname = parts.size() > 1 ? parts.get(1) : null;
                    studentphone = parts.size() > 2 ? parts.get(2) : null;
                    studentemail = parts.size() > 3 ? parts.get(3) : null;
                    extra = parts.size() > 4 ? parts.get(4) : null;
                }

                Intent intent = new Intent(MyApplication.getContext(), ChatDetailsActivity.class);
                // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK
                // removes any screens already in the app's task, so the chat opens on its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("studentids", studentid);
                intent.putExtra("studentname", studentname);
                intent.putExtra("studentphone", studentphone);
                intent.putExtra("studentemail", studentemail);
                // The counsellor id is read from the static NewHomeActivity.userid as it stands in
                // this process when the notification is tapped.
                intent.putExtra("counslorid",NewHomeActivity.userid);
                MyApplication.getContext().startActivity(intent);

            }

            else if (activityToBeOpened != null && activityToBeOpened.equals("MainActivity")) {
                // Has the same effect as the fallback branch below; both open the home screen as a
                // fresh task.
                Intent intent = new Intent(MyApplication.getContext(), NewHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MyApplication.getContext().startActivity(intent);
            }
            else {
                Intent intent = new Intent(MyApplication.getContext(), NewHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MyApplication.getContext().startActivity(intent);
            }
        }
    }
}
