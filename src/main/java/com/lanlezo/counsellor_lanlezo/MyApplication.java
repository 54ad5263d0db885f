/*
 * Keeps the application context in a static field for code without a Context of its own, and
 * starts OneSignal with MyNotificationOpenedHandler for opened notifications.
 */
package com.lanlezo.counsellor_lanlezo;

import android.app.Application;
import android.content.Context;

import com.lanlezo.counsellor_lanlezo.notification.MyNotificationOpenedHandler;
import com.onesignal.OneSignal;

public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyNotificationOpenedHandler())
                .init();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
