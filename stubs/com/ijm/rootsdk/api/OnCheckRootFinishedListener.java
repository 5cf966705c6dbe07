package com.ijm.rootsdk.api;

/**
 * A stand-in for the Ijiami root check listener (see CheckRootTask).
 */
public interface OnCheckRootFinishedListener {

    void onCheckRootFinished(boolean isRoot);
}
