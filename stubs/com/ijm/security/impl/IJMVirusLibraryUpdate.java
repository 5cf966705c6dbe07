package com.ijm.security.impl;

import android.content.Context;

import com.ijm.security.api.UpdateVirusLibraryListener;

/**
 * A stand-in for the Ijiami virus library updater (a native engine and server that are not in the
 * tree): there is no local library (version "") and an update always fails (-1).
 */
public class IJMVirusLibraryUpdate {

    public static final int UPDATE_FAILED = -1;

    public IJMVirusLibraryUpdate(Context context) {
    }

    public String getLocalVirusLibrary() {
        return "";
    }

    public void updateLocalVirusLibrary(UpdateVirusLibraryListener listener) {
        if (listener != null) {
            listener.updataVirusLoaclLibraryFinished(UPDATE_FAILED, "");
        }
    }
}
