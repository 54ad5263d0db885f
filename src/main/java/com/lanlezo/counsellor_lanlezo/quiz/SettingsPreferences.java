/*
 * Reads two on/off quiz settings, vibration and sound, from a private SharedPreferences file. Each
 * getter returns the stored boolean. If the key is missing, or reading the preferences throws, it
 * falls back to true, so both features count as enabled unless explicitly turned off.
 */
package com.lanlezo.counsellor_lanlezo.quiz;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPreferences {
    /**
     * Public so code that writes these settings can open the same preferences file.
     */
    public static final String SETTING_Quiz_PREF = "setting_quiz_pref";
    /**
     * Key names are private, so any writer must repeat these exact strings for the getters to see
     * its values.
     */
    private static final String VIBRATION = "vibrate_status";

    private static final String SOUND_ONOFF = "sound_enable_disable";
    public static boolean getVibration(Context context) {

        try {
            SharedPreferences preferences = context.getSharedPreferences(SETTING_Quiz_PREF, Context.MODE_PRIVATE);
            return preferences.getBoolean(VIBRATION, true);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Matches the getBoolean default, so a failure and a missing key give the same result.
        return true;
    }



    public static boolean getSoundEnableDisable(Context context) {

        try {
            SharedPreferences preferences = context.getSharedPreferences(SETTING_Quiz_PREF, Context.MODE_PRIVATE);
            return preferences.getBoolean(SOUND_ONOFF, true);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return true;
    }
}
