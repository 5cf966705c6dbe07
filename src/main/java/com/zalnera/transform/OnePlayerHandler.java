/*
 * Drives a once-per-second progress report. progressUpdate posts a message that reschedules itself
 * after each report. cancelProgressUpdate removes the pending message, which ends the loop. The
 * view is held weakly so this handler does not keep it alive.
 */
package com.zalnera.transform;

import android.os.Handler;
import android.os.Message;

import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVView;

import java.lang.ref.WeakReference;

public class OnePlayerHandler extends Handler {
    private static final int ON_PROGRESS_UPDATE = 0x109;
    private final WeakReference<PPTVView> pptvViewRef;
    private BasePlayerStatusListener statusListener;

    public OnePlayerHandler(PPTVView pptvView) {
        pptvViewRef = new WeakReference<>(pptvView);
    }

    public void setStatusListener(BasePlayerStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null || msg.what != ON_PROGRESS_UPDATE)
            return;
        PPTVView pptvView = pptvViewRef.get();
        if (pptvView != null && statusListener != null) {
            // Position is reduced to whole seconds (65400 gives 65), while duration is only cast
            // to int, not divided.
            statusListener.onProgressUpdate(pptvView.getCurrentPosition() / 1000, (int) pptvView.getDuration());
        }
        // Rescheduled even when the view is gone or no listener is set, so the loop runs until
        // cancelled.
        sendEmptyMessageDelayed(ON_PROGRESS_UPDATE, 1000);
    }

    public void progressUpdate() {
        // The pending-message check keeps a second call from starting a parallel loop.
        if (!hasMessages(ON_PROGRESS_UPDATE)) {
            sendEmptyMessage(ON_PROGRESS_UPDATE);
        }
    }

    public void cancelProgressUpdate() {
        if (hasMessages(ON_PROGRESS_UPDATE)) {
            removeMessages(ON_PROGRESS_UPDATE);
        }
    }
}
