/*
 * Saves the six details of a signed-in counsellor to one private preferences file and reads them
 * back as a map keyed by the public KEY_ constants. Any SessionManager, made on any context of the
 * app, reads and writes that same file.
 */
package com.lanlezo.counsellor_lanlezo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The logged-in counsellor, kept in the app's preferences after the number is verified.
 */
public class SessionManager {
    private static final String PREF_NAME = "counsellor_session";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_CODE = "userCode";
    public static final String KEY_NAME = "userName";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PHONE = "phonenumber";
    public static final String KEY_PHONE_CODE = "phonecode";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The session store of the app's context; every instance reads the same preferences. */
    public static SessionManager getInstance(Context context) {
        return new SessionManager(context.getApplicationContext());
    }

    public void createLoginSession(String userId, String userCode, String userName, String email,
                                   String phoneCode, String phoneNumber) {
        // apply updates memory at once and the disk in the background, so a getUserDetails call
        // right after this already sees the new values. A null argument removes its key instead of
        // storing null.
        pref.edit()
                .putString(KEY_USER_ID, userId)
                .putString(KEY_USER_CODE, userCode)
                .putString(KEY_NAME, userName)
                .putString(KEY_EMAIL, email)
                .putString(KEY_PHONE_CODE, phoneCode)
                .putString(KEY_PHONE, phoneNumber)
                .apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // Every key is put, so the map always has all six entries, and a key never saved maps to
        // null.
        for (String key : new String[] {KEY_USER_ID, KEY_USER_CODE, KEY_NAME, KEY_EMAIL, KEY_PHONE_CODE, KEY_PHONE}) {
            user.put(key, pref.getString(key, null));
        }
        return user;
    }
}
