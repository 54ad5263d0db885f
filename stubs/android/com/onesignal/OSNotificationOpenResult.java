// Stand-in for OneSignal 3.x's OSNotificationOpenResult (see OneSignal.java).
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationOpenResult {
    public OSNotification notification = new OSNotification();
    public OSNotificationAction action = new OSNotificationAction();

    OSNotificationOpenResult(JSONObject additionalData, String actionId) {
        notification.payload.additionalData = additionalData;
        action.actionID = actionId;
        action.type = actionId == null ? OSNotificationAction.ActionType.Opened
                : OSNotificationAction.ActionType.ActionTaken;
    }
}
