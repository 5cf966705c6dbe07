/*
 * Serialises toast display on the main thread: toasts wait in a FIFO queue, and a Handler message
 * loop attaches, removes and advances them one at a time. add() enqueues a toast and asks for the
 * head to be shown. An ADD message attaches the head's view and schedules REMOVE after its
 * duration plus 500 ms. REMOVE detaches the view, polls the head and schedules DISPLAY 500 ms
 * later, which shows the next head. cancelAllSuningToasts() stops the cycle by discarding all
 * three message kinds and emptying the queue.
 */
package com.mivaro.mobile.components.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class SuningToastManager extends Handler
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Distinct message codes; handleMessage() only needs them to differ from each other.
     */
    private final static class Messages
    {
        private final static int ADD_SUNINGTOAST = 4281172;
        private final static int DISPLAY_SUNINGTOAST = 4477780;
        private final static int REMOVE_SUNINGTOAST = 5395284;

        private Messages()
        {
            // keep private to prevent instantiability via reflexion
        }
    }

    private AccessibilityManager mAccessibilityManager = null;
    private static SuningToastManager mSuningToastManager;
    /**
     * The head is the toast being shown or about to be shown; it stays in the queue while
     * displayed and is polled on removal.
     */
    private final Queue<SuningToast> mQueue = new LinkedBlockingQueue<SuningToast>();

    /**
     * The Handler default constructor binds to the calling thread's looper, so getInstance() uses
     * it only when that thread is already the main one.
     */
    private SuningToastManager()
    {
    } // keep private

    private SuningToastManager(Looper looper)
    {
        super(looper);
    }

    /**
     * Either branch gives a Handler on the main looper, so all display work runs on the UI thread
     * whichever thread first calls this. Synchronized keeps two first callers from creating two
     * instances.
     */
    public synchronized static SuningToastManager getInstance()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1616, new Class[0], SuningToastManager.class);
        if (proxyResult.isSupported) {
            return (SuningToastManager)proxyResult.result;
        }
        if (mSuningToastManager != null) {
            return mSuningToastManager;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mSuningToastManager = new SuningToastManager(Looper.getMainLooper());
        } else {
            mSuningToastManager = new SuningToastManager();
        }
        return mSuningToastManager;
    }

    public void add(final SuningToast suningToast)
    {
        if(PatchProxy.proxy(new Object[]{suningToast},this,changeQuickRedirect,false,1617,new Class[]{SuningToast.class},Void.TYPE).isSupported) {
            return;
        }
        // Enqueued even if already present; each call also re-checks the head, which can schedule
        // an extra delayed re-check while a toast is up.
        mQueue.add(suningToast);
        showNextSuningToast();
    }

    private void showNextSuningToast()
    {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1618,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        if (mQueue.isEmpty()) {
            return;
        }
        // Peek, not poll: the toast stays at the head until removeSuningToast() polls it.
        SuningToast suningToast = mQueue.peek();
        if (!suningToast.isShowing()) {
            Message message = obtainMessage(Messages.ADD_SUNINGTOAST);
            message.obj = suningToast;
            sendMessage(message);
        } else {
            // The head is still visible, so it is checked again later; with SHORT that is 1500 +
            // 1000 = 2500 ms.
            sendMessageDelayed(suningToast, Messages.DISPLAY_SUNINGTOAST, getDuration(suningToast));
        }
    }

    private void sendMessageDelayed(SuningToast suningToast, int message, long delay)
    {
        if(PatchProxy.proxy(new Object[]{suningToast, new Integer(message), new Long(delay)},this,changeQuickRedirect,false,1619,new Class[]{SuningToast.class, Integer.TYPE, Long.TYPE},Void.TYPE).isSupported) {
            return;
        }
        Message messageToSend = obtainMessage(message);
        messageToSend.obj = suningToast;
        sendMessageDelayed(messageToSend, delay);
    }

    private long getDuration(SuningToast suningToast)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningToast}, this, changeQuickRedirect, false, 1620, new Class[]{SuningToast.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (long)proxyResult.result;
        }
        return suningToast.getDuration() + 1000L; //add some delay
    }



    @Override
    public void handleMessage(Message msg)
    {
        if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,1621,new Class[]{Message.class},Void.TYPE).isSupported) {
            return;
        }
        // Every message this class posts carries its toast in obj.
        SuningToast suningToast = (SuningToast) msg.obj;
        switch (msg.what) {
            case Messages.ADD_SUNINGTOAST:
                displaySuningToast(suningToast);
                break;
            case Messages.REMOVE_SUNINGTOAST:
                removeSuningToast(suningToast);
                break;
            case Messages.DISPLAY_SUNINGTOAST:
                showNextSuningToast();
                break;
            default:
                super.handleMessage(msg);
        }
    }

    /**
     * Reached through the ADD message, so window work happens on this Handler's looper.
     */
    private void displaySuningToast(SuningToast suningToast)
    {
        if(PatchProxy.proxy(new Object[]{suningToast},this,changeQuickRedirect,false,1622,new Class[]{SuningToast.class},Void.TYPE).isSupported) {
            return;
        }
        // Keeps the same view from being attached twice when ADD is posted more than once for one
        // head.
        if (suningToast.isShowing()) {
            return;
        }
        WindowManager wm              = suningToast.getWindowManager();
        View contentView              = suningToast.getView();
        WindowManager.LayoutParams wp = suningToast.getWindowManagerParams();
        if (wm != null) {
            try {
                wm.addView(contentView, wp);
            } catch (Exception e) {
                // A failed attach is treated like a finished toast: the head is polled and the
                // next one is tried 500 ms later.
                removeSuningToast(suningToast);
                return;
            }

            // Looked up once through the hidden static getInstance(Context) by reflection and
            // cached. If the lookup fails, the field stays null and the lookup is tried again on
            // the next display.
            if (mAccessibilityManager == null) {
                try {
                    Method method = AccessibilityManager.class.getDeclaredMethod("getInstance", Context.class);
                    method.setAccessible(true);
                    Object o = method.invoke(null, contentView.getContext());
                    if (o != null && o instanceof AccessibilityManager) {
                        mAccessibilityManager = (AccessibilityManager) o;
                    }
                } catch (Exception e) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e(this, e);
                    }
                    mAccessibilityManager = null;
                }
            }
            // When accessibility is on, fills a notification event from the view's content and
            // sends it, so services can announce the toast text.
            if (mAccessibilityManager != null && mAccessibilityManager.isEnabled()) {
                AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
                event.setClassName(getClass().getName());
                event.setPackageName(contentView.getContext().getPackageName());
                contentView.dispatchPopulateAccessibilityEvent(event);
                mAccessibilityManager.sendAccessibilityEvent(event);
            }
        }
        // Scheduled even when there was no window manager. Example: SHORT 1500 means removal 2000
        // ms after display, and the next toast is tried 500 ms after that.
        sendMessageDelayed(suningToast, Messages.REMOVE_SUNINGTOAST, suningToast.getDuration() + 500);
    }

    /**
     * Expects the given toast to be the queue head, since poll() drops the head whichever toast is
     * passed in.
     */
    public void removeSuningToast(SuningToast suningToast)
    {
        if(PatchProxy.proxy(new Object[]{suningToast},this,changeQuickRedirect,false,1623,new Class[]{SuningToast.class},Void.TYPE).isSupported) {
            return;
        }
        WindowManager wm = suningToast.getWindowManager();
        View contentView = suningToast.getView();
        mQueue.poll();
        if (wm != null) {
            try {
                // Failures, for example when the view is not attached, are only logged, so the
                // queue still advances.
                wm.removeView(contentView);
            } catch (Exception e) {
                if (SuningLog.logEnabled){
                    SuningLog.e(e.getMessage());
                }
            }
        }
        // Half-second gap before the next head is shown.
        sendMessageDelayed(suningToast, Messages.DISPLAY_SUNINGTOAST, 500);
    }

    public void cancelAllSuningToasts()
    {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1624,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // Pending messages are cleared first so that no delayed callback re-adds a toast or
        // advances the queue after it is emptied.
        removeMessages(Messages.ADD_SUNINGTOAST);
        removeMessages(Messages.DISPLAY_SUNINGTOAST);
        removeMessages(Messages.REMOVE_SUNINGTOAST);
        for (SuningToast suningToast : mQueue) {
            if (suningToast.isShowing()) {
                suningToast.getWindowManager().removeView(suningToast.getView());
            }
        }
        mQueue.clear();
    }
}
