/*
 * Detects a row's click and its long press by separate routes. Clicks come from an OnClickListener
 * put on each row view as it attaches to the RecyclerView. Long presses come from a
 * GestureDetector fed every touch the RecyclerView offers to onInterceptTouchEvent. Both routes
 * look up the touched row's adapter position and hand it to the ClickListener. The constructor
 * registers the click route itself, but the long-press route works only once this object is added
 * to the RecyclerView as an item touch listener.
 */
package com.lanlezo.counsellor_lanlezo.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns clicks and long presses on a RecyclerView's rows into ClickListener calls with the row's
 * position. Each row's click listener is set as the row is attached, so it replaces one the
 * adapter set.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    private final GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
        // Only rows attached after this registration get a click listener; a row already on screen
        // gets one the next time it is attached.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = recyclerView.getChildAdapterPosition(v);
                        // A row with no current adapter position reports NO_POSITION, and such a
                        // click is dropped.
                        if (clickListener != null && position != RecyclerView.NO_POSITION) {
                            clickListener.onClick(v, position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Returning false leaves scrolling and the rows' own clicks to the RecyclerView, so the
        // detector only watches the touches.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * This is never reached, because onInterceptTouchEvent never claims a gesture.
     */
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
