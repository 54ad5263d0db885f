package com.lanlezo.counsellor_lanlezo.quiz;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The result ring of a won quiz: the share of right answers in per cent, in green.
 */
public class CircularProgressIndicator_Won extends CircularProgressIndicator {

    public CircularProgressIndicator_Won(Context context) {
        super(context);
    }

    public CircularProgressIndicator_Won(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Out of 100, shown with "%", green on grey with dark text. */
    public void SetAttributes1() {
        showPercent(Color.parseColor("#2E7D32"));
    }
}
