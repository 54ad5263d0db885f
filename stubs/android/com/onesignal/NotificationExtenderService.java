// Stand-in for OneSignal 3.x's NotificationExtenderService (see OneSignal.java). A delivered push
// arrives as an Intent whose extra "json_payload" holds {"title", "alert", "custom": {...}}; it
// becomes an OSNotificationReceivedResult for onNotificationProcessing. displayNotification posts
// the notification through NotificationManager after the app's extender has changed it.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {
    private static final String CHANNEL = "fcm_fallback_notification_channel";
    private static int nextId = 1;

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    private OSNotificationReceivedResult current;

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        current = new OSNotificationReceivedResult();
        try {
            JSONObject json = new JSONObject(intent.getStringExtra("json_payload"));
            current.payload.title = json.optString("title", null);
            current.payload.body = json.optString("alert", null);
            current.payload.additionalData = json.optJSONObject("custom");
        } catch (JSONException e) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Here onNotificationProcessing runs on the main thread, straight from onStartCommand,
        // unlike OneSignal's extender service, which calls it on a background worker thread.
        if (!onNotificationProcessing(current)) {
            displayNotification(new OverrideSettings());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    protected final OSNotificationDisplayedResult displayNotification(OverrideSettings settings) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(current.payload.title)
                .setContentText(current.payload.body)
                .setAutoCancel(true);
        if (settings.extender != null) {
            builder = settings.extender.extend(builder);
        }
        OSNotificationDisplayedResult result = new OSNotificationDisplayedResult();
        result.androidNotificationId = nextId++;
        manager.notify(result.androidNotificationId, builder.build());
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
