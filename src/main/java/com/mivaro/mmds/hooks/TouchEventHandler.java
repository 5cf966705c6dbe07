package com.mivaro.mmds.hooks;

import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mmds.LogEntry;

public class TouchEventHandler extends ProxyHandler {

    public TouchEventHandler(Object obj) {
        super(obj);
    }

    /**
     * Scales by 1000 and caps at 4095. For example, 0.42 becomes 420 and 5.0 becomes 4095.
     * Negative values are not clamped.
     */
    private int toPressureValue(float f) {
        int value = (int) (f * 1000);
        return value > 4095 ? 4095 : value;
    }

    @Override
    protected LogEntry createEvent(Object[] args) {
        if (args == null) {
            return null;
        }
        if (args.length == 0) {
            return null;
        }
        // Arguments are taken in the order (View, MotionEvent).
        View view = (View) args[0];
        if (view == null) {
            return null;
        }
        MotionEvent event = (MotionEvent) args[1];
        LogEntry record = null;
        // Down and up keep their action code. Move is recorded with action 0, the same value as
        // ACTION_DOWN. Any other action returns null.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            long eventTime = event.getEventTime();
            // Dropped only when the view id is negative and both raw coordinates truncate to 0.
            if (view.getId() >= 0 || (int) event.getRawX() != 0 || (int) event.getRawY() != 0) {
                record = new LogEntry(eventTime, 1, event.getAction(), view.getId(), (int) event.getRawX(), (int) event.getRawY(), 0);
            }
            else {
                return null;
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            long eventTime = event.getEventTime();
            if (view.getId() >= 0 || (int) event.getRawX() != 0 || (int) event.getRawY() != 0) {
                record = new LogEntry(eventTime, 1, 0, view.getId(), (int) event.getRawX(), (int) event.getRawY(), 0);
            }
            else {
                return null;
            }
        }
        // touch event pressure and size
        if (record != null) {
            int pressure = toPressureValue(event.getPressure());
            int size = toPressureValue(event.getSize());
            record.setPressure(pressure);
            record.setSize(size);
        }
        return record;
    }

}
