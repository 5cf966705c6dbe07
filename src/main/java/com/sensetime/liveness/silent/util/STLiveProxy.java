/*
 * Lazily created singleton that links the calling code with the liveness screens. toSTLive stores
 * the success callback and the optional cancel callback, then starts STLivePreCheckActivity. The
 * motion activity later calls callBack.confirm after storing the image that getImagesLive returns,
 * or triggers cancel on back press. The activity registers itself here so that retry can restart
 * detection, and close broadcasts a package-local closing action and drops that reference.
 */
package com.sensetime.liveness.silent.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.sensetime.liveness.activity.STLivePreCheckActivity;
import com.sensetime.liveness.motion.STLiveMotionLivenessActivity;
import com.sensetime.liveness.motion.STLivenessImageHolder;

public class STLiveProxy {


    private static STLiveProxy instance = null;

    /**
     * Double-checked locking creates the instance once, even when several threads ask for it at
     * the same time.
     */
    public static STLiveProxy getInstance() {
        if (instance == null) {
            synchronized (STLiveProxy.class) {
                if (instance == null) {
                    instance = new STLiveProxy();
                }
            }
        }
        return instance;
    }

    public ISTLive callBack;
    private ISTLiveCancel cancelCallBack;

    public void toSTLive(Context context, ISTLive istLive) {
        // Passing null here replaces any earlier cancel callback.
        toSTLive(context, istLive, null);
    }

    public void toSTLive(Context context, ISTLive istLive, ISTLiveCancel iCancelCallback) {

        // With a null context or callback, nothing starts and the earlier callbacks stay in place.
        if (context == null || istLive == null) {
            return;
        }

        callBack = istLive;
        cancelCallBack = iCancelCallback;

        Intent starter = new Intent(context, STLivePreCheckActivity.class);
        context.startActivity(starter);

    }

    public byte[] getImagesLive() {
        return STLivenessImageHolder.getImageData();
    }

    public void close(Context context) {
        Intent broadcast = new Intent("RESULT_CLOSING_SilentLivenessActivity");
        broadcast.setPackage(context.getPackageName());
        // LocalBroadcastManager delivers the broadcast only to receivers in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
        activity = null;
    }

    private Activity activity;

    public Activity getSTSilentActivity() {
        return activity;
    }

    public void setSTSilentActivity(Activity activity) {
        this.activity = activity;
    }


    public void retry() {

        // Does nothing when no activity is registered, when it is finishing, or when it is not the
        // motion activity.
        if (this.activity == null || this.activity.isFinishing()) {

            return;
        }

        if (this.activity instanceof STLiveMotionLivenessActivity) {
            ((STLiveMotionLivenessActivity) this.activity).rebegin();
        }
    }

    public void cancel() {

        // A no-op when toSTLive was called without a cancel callback.
        if (this.cancelCallBack == null) {
            return;

        }

        this.cancelCallBack.cancel();

    }


}
