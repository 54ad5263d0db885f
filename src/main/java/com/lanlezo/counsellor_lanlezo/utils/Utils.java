package com.lanlezo.counsellor_lanlezo.utils;

import android.content.Context;
import android.widget.Toast;

public class Utils {

    /** A short toast; the context may be the application's. */
    public static void custom_Toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
