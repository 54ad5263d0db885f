// Stand-in for OneSignal 3.x's OSNotificationAction (see OneSignal.java).
package com.onesignal;

public class OSNotificationAction {
    public enum ActionType { Opened, ActionTaken }

    public ActionType type;
    public String actionID;
}
