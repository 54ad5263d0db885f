/*
 * Draws a progress ring. The constructor sets the stroke styles and the default timer look. Each
 * setter stores its value and calls invalidate(), so onDraw runs again. onDraw fits a square oval
 * in the centre, draws the full background ring, then an arc from the top whose sweep is the
 * progress share of 360 degrees, then the rounded value plus the suffix. Subclasses switch to a
 * percent display through showPercent.
 */
package com.lanlezo.counsellor_lanlezo.quiz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc shows the current progress out of the maximum, with the current value written
 * in its middle. The quiz screens use it as the question timer.
 */
public class CircularProgressIndicator extends View {

    /**
     * With these defaults a new ring draws no arc and shows "0".
     */
    protected double maxProgress = 100;
    protected double currentProgress = 0;
    /** Written after the value, e.g. "%". */
    protected String suffix = "";

    protected final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // Six density-independent pixels, turned into pixels by density; at density 2 the stroke
        // is 12 px wide, on both the arc and the ring.
        progressPaint.setStrokeWidth(6 * density);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(6 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Called after the stroke setup, so every paint has a colour and a text size before the
        // first draw.
        SetTimerAttributes(Color.parseColor(Constant.PROGRESS_COLOR), Color.parseColor(Constant.PROGRESS_BG_COLOR),
                Color.WHITE, Constant.PROGRESS_TEXT_SIZE);
    }

    /** Arc colour, ring colour, text colour and text size (sp). */
    public void SetTimerAttributes(int progressColor, int progressBackgroundColor, int textColor, int textSize) {
        progressPaint.setColor(progressColor);
        backgroundPaint.setColor(progressBackgroundColor);
        textPaint.setColor(textColor);
        // Converts sp to pixels with scaledDensity; 18 sp at a scaledDensity of 2 gives a 36 px
        // text size.
        textPaint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    /** Out of 100, shown with "%", in this arc colour on grey with dark text: the result rings. */
    protected void showPercent(int progressColor) {
        suffix = "%";
        // Fixes the range at 100, so setCurrentProgress(75) sweeps three quarters of the ring and
        // shows "75%".
        setMaxProgress(100);
        SetTimerAttributes(progressColor, Color.parseColor(Constant.PROGRESS_BG_COLOR),
                Color.parseColor("#212121"), Constant.PROGRESS_TEXT_SIZE);
    }

    public void setMaxProgress(double maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurrentProgress(double currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public double getMaxProgress() {
        return maxProgress;
    }

    public double getCurrentProgress() {
        return currentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = progressPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The oval is inset by half the stroke because the stroke is centred on the oval's edge.
        // For a 200x100 view with a 12 px stroke: size is 100, left = 50 + 6 = 56, top = 0 + 6 =
        // 6, and the oval spans 56 to 144 across and 6 to 94 down.
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(oval, backgroundPaint);
        // The value is capped at the maximum, so an overrun draws a full circle. A maximum of 0 or
        // less draws no arc and avoids dividing by zero. For example, 30 of 120 gives 90 degrees.
        float sweep = maxProgress > 0 ? (float) (360 * Math.min(currentProgress, maxProgress) / maxProgress) : 0;
        // -90 degrees starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
        // ascent is negative and descent positive, so subtracting their mean from the centre line
        // places the glyphs in the vertical middle.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        // The shown number is the rounded current value, not the capped one: 7.5 shows as "8", and
        // 130 of 100 still shows "130".
        canvas.drawText((int) Math.round(currentProgress) + suffix, getWidth() / 2f, y, textPaint);
    }
}
