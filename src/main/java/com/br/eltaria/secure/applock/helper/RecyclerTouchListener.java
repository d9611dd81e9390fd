/*
 * Detects taps and long presses on RecyclerView rows and reports the row view and its adapter
 * position to an OnItemClickListener. onInterceptTouchEvent forwards events to a GestureDetector
 * only while a row is under the pointer and a listener is set. Because onSingleTapUp returns true,
 * the tap's up event triggers onItemClick. onLongPress looks up the row again and calls
 * onItemLongClick. Intercept always returns false, so the list keeps scrolling and its children
 * still receive their touches.
 */
package com.br.eltaria.secure.applock.helper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {
                int count = motionEvent.getPointerCount();
                if (count >= 1) {
                    View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    if (child != null && RecyclerTouchListener.this.listener != null) {
                        // getChildAdapterPosition returns RecyclerView.NO_POSITION, which is -1,
                        // when the row's position is not yet known, so listeners may receive -1.
                        RecyclerTouchListener.this.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        int count = motionEvent.getPointerCount();
        if (count >= 1) {
            View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // With this evaluation order, the detector sees no event when nothing is under the
            // pointer or no listener is set, so a gesture that starts between rows is not tracked.
            if (child != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
                listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
            }
        }
        return false;
    }

    /**
     * Left empty because intercept never returns true, so RecyclerView never routes events here.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
