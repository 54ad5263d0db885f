package com.lanlezo.counsellor_lanlezo.quiz;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The result ring of a lost quiz: the share of right answers in per cent, in red.
 */
public class CircularProgressIndicator_Loose extends CircularProgressIndicator {

    public CircularProgressIndicator_Loose(Context context) {
        super(context);
    }

    public CircularProgressIndicator_Loose(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Out of 100, shown with "%", red on grey with dark text. */
    public void SetAttributes1() {
        showPercent(Color.parseColor("#C62828"));
    }
}
