package com.ijm.security.impl;

import android.content.Context;

import com.ijm.security.api.ScanningListener;
import com.ijm.security.bean.BaseInfoAPP;

import java.util.ArrayList;

/**
 * A stand-in for the Ijiami virus scan engine (a native engine that is not in the tree): it has no
 * virus library, so every scan ends at once with nothing scanned and nothing dangerous found.
 */
public class IJMApkScanEngine {

    public IJMApkScanEngine(Context context) {
    }

    public void startAllApkScanning(ScanningListener listener) {
        if (listener != null) {
            listener.scanningSuccess(new ArrayList<BaseInfoAPP>());
        }
    }

    public void startApkScanning(ScanningListener listener, String filePath) {
        if (listener != null) {
            listener.scanningSuccess(new ArrayList<BaseInfoAPP>());
        }
    }
}
