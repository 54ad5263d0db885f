/*
 * Plays short sounds and vibrates. Each sound call creates its own MediaPlayer, which releases
 * itself when playback ends. Only the click checks the sound setting; the right and wrong answer
 * sounds always play.
 */
package com.lanlezo.counsellor_lanlezo.quiz;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.lanlezo.counsellor_lanlezo.R;

/**
 * The quiz screens' short sounds and vibration.
 */
public class StaticUtils {

    public static void setrightAnssound(Context context) {
        play(context, R.raw.right_ans);
    }

    public static void setwronAnssound(Context context) {
        play(context, R.raw.wrong_ans);
    }

    /** A click, when the quiz sound setting is on. */
    public static void backSoundonclick(Context context) {
        if (SettingsPreferences.getSoundEnableDisable(context)) {
            play(context, R.raw.click_snd);
        }
    }

    /**
     * duration is in milliseconds. The device is checked first, so nothing happens where there is
     * no vibrator.
     */
    public static void vibrate(Context context, long duration) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(duration);
        }
    }

    private static void play(Context context, int sound) {
        // A new player is made on every call, so quick repeated calls overlap instead of cutting
        // each other off.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, sound);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing on completion frees the player, since no reference to it is kept after
                // play returns.
                mp.release();
            }
        });
        mediaPlayer.start();
    }
}
