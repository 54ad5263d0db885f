/*
 * Hooks into OneSignal's notification processing. Returning true tells OneSignal not to show its
 * own default notification. So when this app's process is in the foreground, nothing is shown.
 * Otherwise one notification is displayed with a custom large icon and accent colour.
 */
package com.lanlezo.counsellor_lanlezo.notification;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;
import com.lanlezo.counsellor_lanlezo.MyApplication;
import com.lanlezo.counsellor_lanlezo.R;

import java.math.BigInteger;
import java.util.List;

public class MyNotificationExtenderService extends NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {


        // Logged on every incoming notification, whether or not the app is in the foreground.
        Log.e("strrrr", "App is running");


        if (!isForeground(getApplicationContext())) {

            OverrideSettings overrideSettings = new OverrideSettings();
            overrideSettings.extender = new NotificationCompat.Extender() {
                @Override
                public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {

                    builder.setLargeIcon(BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.drawable.logocap_circle));

                    // 0xFF0000FF is larger than Integer.MAX_VALUE, so Integer.parseInt would
                    // throw. BigInteger parses it, and intValue keeps the low 32 bits as an ARGB
                    // int, opaque blue, which is negative as an int.
                    builder.setColor(new BigInteger("FF0000FF", 16).intValue());
                    return builder;
                }
            };
            // Shows the notification with the extender applied; the id logged below is the Android
            // notification id it was posted under.
            OSNotificationDisplayedResult displayedResult = displayNotification(overrideSettings);
            Log.d("OneSignalExample", "Notification displayed with id: " + displayedResult.androidNotificationId);

        }
        return true;
    }

    /**
     * True only when a running process named exactly as this app's package has foreground
     * importance; a visible or background process counts as not foreground.
     */
    private static boolean isForeground(Context myContext) {
        ActivityManager manager = (ActivityManager) myContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        String myPackage = myContext.getPackageName();
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
            if (ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == runningAppProcess.importance && myPackage.equals(runningAppProcess.processName)) {
                return true;
            }
        }
        return false;
    }
}
