package com.ijm.rootsdk.api;

import android.content.Context;

import java.io.File;

/**
 * A stand-in for the Ijiami root check (a native engine that is not in the tree): it looks for an
 * su binary on the usual paths and tells the listener; it removes no app.
 */
public class CheckRootTask {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    private final OnCheckRootFinishedListener listener;

    public CheckRootTask(Context context, OnCheckRootFinishedListener listener, boolean deleteDangerApp) {
        this.listener = listener;
    }

    public void execute(Boolean... params) {
        boolean root = false;
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                root = true;
                break;
            }
        }
        if (listener != null) {
            listener.onCheckRootFinished(root);
        }
    }
}
