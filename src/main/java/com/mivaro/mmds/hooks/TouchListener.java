package com.mivaro.mmds.hooks;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mmds.EventLogger;
import com.mivaro.mmds.LogEntry;

/**
 * Logs RecyclerView touches without consuming them. It records raw non-move events, plus taps and
 * long presses on a child together with that child's adapter position.
 */
public class TouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    /**
     * This handler is shared and tied to the main looper, so GestureDetector callbacks such as
     * long-press timeouts always run on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public TouchListener(final RecyclerView recyclerView) {
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    long eventTime = e.getEventTime();
                    int position = recyclerView.getChildAdapterPosition(childView);
                    LogEntry record = new LogEntry(eventTime, 3, e.getAction(), childView.getId(), (int) e.getRawX(), (int) e.getRawY(), position);
                    // The tap is kept when the child's id is non-negative or either raw coordinate
                    // is positive.
                    if (childView.getId() >= 0 || (int) e.getRawX() > 0 || (int) e.getRawY() > 0) {
                        EventLogger.getInstance().add(record);
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    long eventTime = e.getEventTime();
                    int position = recyclerView.getChildAdapterPosition(childView);
                    LogEntry record = new LogEntry(eventTime, 4, e.getAction(), childView.getId(), (int) e.getRawX(), (int) e.getRawY(), position);
                    if (childView.getId() >= 0 || (int) e.getRawX() > 0 || (int) e.getRawY() > 0) {
                        EventLogger.getInstance().add(record);
                    }
                }
            }
        }, mainHandler);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        long eventTime = e.getEventTime();
        // Row-level record: the view id is fixed at 1 and the last field at 0. Move events are
        // dropped, and so are events whose raw coordinates both truncate to 0 or below.
        LogEntry record = new LogEntry(eventTime, 1, e.getAction(), 1, (int) e.getRawX(), (int) e.getRawY(), 0);
        if ((int) e.getRawX() > 0 || (int) e.getRawY() > 0){
            if (e.getAction() != MotionEvent.ACTION_MOVE) {
                EventLogger.getInstance().add(record);
            }
        }
        gestureDetector.onTouchEvent(e);
        // Returning false means the listener never intercepts, so the RecyclerView and its
        // children still receive every event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }


    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
