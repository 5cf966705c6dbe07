package com.mivaro.mmds.hooks;

import android.os.SystemClock;
import android.view.View;

import com.mivaro.mmds.LogEntry;

public class ClickHandler extends ProxyHandler {
    public ClickHandler(Object obj) {
        super(obj);
    }

    @Override
    protected LogEntry createEvent(Object[] args) {
        if (args == null){
            return null;
        }
        if (args.length == 0){
            return null;
        }
        // The view is read from the second argument and a number from the third. Views with a
        // negative id produce no record.
        View view = (View) args[1];
        if (view == null){
            return null;
        }
        if (view.getId() < 0){
            return null;
        }
        int randomNumber = (int)args[2];
        long eventTime = SystemClock.uptimeMillis();
        LogEntry record = new LogEntry(eventTime, 3, 0, view.getId(), 0, 0, randomNumber);
        return record;
    }
}
