/*
 * Stand-in for the UC WebView SDK's setup task (outside code no registry serves). No UC engine
 * is loaded: start() reports the steps of a setup on the system WebView to the listeners, in
 * order ("setup", "load", "init", "switch", "success").
 */
package com.uc.webview.export.utility;

import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SetupTask {
    private static final String[] EVENTS = {"setup", "load", "init", "switch", "success"};

    private final Map<String, Object> mOptions = new HashMap<>();
    private final Map<String, ValueCallback<SetupTask>> mCallbacks = new LinkedHashMap<>();
    private Exception mException;

    public SetupTask setup(String key, Object value) {
        mOptions.put(key, value);
        return this;
    }

    public Object getOption(String key) {
        return mOptions.get(key);
    }

    public SetupTask onEvent(String event, ValueCallback<SetupTask> callback) {
        mCallbacks.put(event, callback);
        return this;
    }

    public Exception getException() {
        return mException;
    }

    public void start() {
        try {
            for (String event : EVENTS) {
                ValueCallback<SetupTask> callback = mCallbacks.get(event);
                if (callback != null) {
                    callback.onReceiveValue(this);
                }
            }
        } catch (RuntimeException e) {
            mException = e;
            ValueCallback<SetupTask> callback = mCallbacks.get("exception");
            if (callback != null) {
                callback.onReceiveValue(this);
            }
        }
    }
}
