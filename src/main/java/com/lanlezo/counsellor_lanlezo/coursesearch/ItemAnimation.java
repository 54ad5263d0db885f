package com.lanlezo.counsellor_lanlezo.coursesearch;

import android.view.View;

/**
 * Entry animation for list rows. Type 1 fades the row in; any other type leaves it as it is.
 */
public class ItemAnimation {

    public static void animate(View view, int position, int type) {
        if (type == 1) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300).start();
        }
    }
}
