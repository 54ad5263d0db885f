// Stand-in for OneSignal 3.x's OSNotificationReceivedResult (see OneSignal.java).
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload = new OSNotificationPayload();
    public boolean isAppInFocus;
}
