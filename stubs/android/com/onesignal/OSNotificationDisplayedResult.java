// Stand-in for OneSignal 3.x's OSNotificationDisplayedResult (see OneSignal.java).
package com.onesignal;

public class OSNotificationDisplayedResult {
    public int androidNotificationId;
}
