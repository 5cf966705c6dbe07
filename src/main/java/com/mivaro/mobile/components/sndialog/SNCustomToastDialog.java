/*
 * Shows a frameless dialog with an animated ring-and-tick mark and an optional caller-supplied
 * content view, and dismisses the dialog on its own after a delay. A caller sets the content,
 * listeners and cancelability, then calls showToastDialog, which stores the delay and adds the
 * fragment while allowing state loss. When the view is created, the delay is scheduled on a
 * TipHandler. When it expires, a dismiss message travels through that handler back into
 * handleMessage. The ring and tick draw once, timed from the first layout of the tick container,
 * and cancel and dismiss events reach the stored listeners after the base class handles them.
 */
package com.mivaro.mobile.components.sndialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.toast.svg.PathView;

import java.lang.ref.WeakReference;

public class SNCustomToastDialog extends SNDialogFragment {
    private static final String NAME = "CustomToastDialog";
    /**
     * Base timing for the tick animation in milliseconds; only its eighth is used, as the start
     * delay of the ring.
     */
    private static final int DURIATION = 1500;
    private PathView mRingView;
    private PathView mTickView;
    private RelativeLayout mContentLayout;
    /**
     * Held until onCreateView adds it to the content layout; setting it after the view exists does
     * not change the shown dialog.
     */
    private View mContentView;
    private int mDuration = DURIATION;
    private FrameLayout mTickLayout;
    private boolean mCancelable = true;

    private static final int MESSAGE_DISMISS_DIALOG = 0x1001;
    /**
     * Default delay in milliseconds before the dialog dismisses itself, used by
     * showToastDialog(FragmentManager).
     */
    private static final long DISMISS_DURATION = 5000;
    private TipHandler mHandler;
    /**
     * Read only in onCreateView, so a value from showToastDialog counts only when it is set before
     * the fragment builds its view.
     */
    private long mDismissDuration = DISMISS_DURATION;

    private DialogInterface.OnShowListener mOnShowListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnCancelListener mOnCancelListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_custom_toast_dialog, container, false);
        mTickLayout = (FrameLayout) rootView.findViewById(R.id.fl_custom_dialog_toast_tick);
        mRingView = (PathView) rootView.findViewById(R.id.pv_custom_dialog_toast_ring);
        mRingView.setRotate(90);
        // setScaleX(-1) mirrors the ring view horizontally.
        mRingView.setScaleX(-1);
        mTickView = (PathView) rootView.findViewById(R.id.pv_custom_dialog_toast_tick);
        mContentLayout = (RelativeLayout) rootView.findViewById(R.id.layout_custom_dialog_tip_content);
        if (mContentLayout != null && mContentView != null) {
            mContentLayout.addView(mContentView);
        }
        // The stored flag is applied here, so setDialogCancelable takes effect only when called
        // before the view is created.
        setCancelable(mCancelable);
        mTickLayout.addOnLayoutChangeListener(mTickLayoutListener);
        // The handler must exist before the delay is scheduled, because sendMessageDelay does
        // nothing while mHandler is null.
        mHandler = new TipHandler(this);

        sendMessageDelay(mDismissDuration);

        return rootView;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        mOnShowListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        // The dialog exists by onStart, so the show listener is attached here rather than in the
        // setter, before super.onStart shows it.
        getDialog().setOnShowListener(mOnShowListener);
        super.onStart();
    }

    @Override
    public String getName() {
        return NAME;
    }

    public void showToastDialog(FragmentManager manager, long duration) {
        if (null == manager) {
            return;
        }
        // Set before the transaction is committed, since onCreateView reads this value to schedule
        // the dismiss.
        mDismissDuration = duration;
        showAllowingStateLoss(manager, getName());
    }

    public void showToastDialog(FragmentManager manager) {
        showToastDialog(manager, DISMISS_DURATION);
    }

    public void setDialogCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    // Once the tick layout has been laid out, draw the ring first and then the tick.
    private View.OnLayoutChangeListener mTickLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The ring starts after an eighth of mDuration: 1500 >> 3 gives 187 ms. It draws for
            // 200 ms, then the tick starts at 387 ms and draws for 150 ms.
            int offset = mDuration >> 3;
            int duration = 200;
            mRingView.getPathAnimator().delay(offset).duration(duration).interpolator(new LinearInterpolator()).start();
            mTickView.getPathAnimator().delay(offset + duration).duration(duration - 50).interpolator(new LinearInterpolator()).start();
            // Removing the listener makes the animation run on the first layout only, not on later
            // relayouts.
            mTickLayout.removeOnLayoutChangeListener(this);
        }
    };

    private void sendMessageDelay(long millis) {
        if (mHandler != null) {
            // After the delay, the runnable sends a separate dismiss message, so dismissal always
            // passes through handleMessage.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendDisMissMessage();
                }
            }, millis);
        }
    }

    private void sendDisMissMessage() {
        if (null != mHandler) {
            mHandler.sendEmptyMessage(MESSAGE_DISMISS_DIALOG);
        }
    }

    /**
     * Called by TipHandler; only MESSAGE_DISMISS_DIALOG is acted on, and it closes the dialog even
     * after the host's state has been saved.
     */
    public void handleMessage(Message msg) {
        if (msg.what == MESSAGE_DISMISS_DIALOG) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Holds the dialog through a WeakReference so queued messages do not keep it reachable;
     * messages that arrive after the dialog is collected are dropped.
     */
    private static class TipHandler extends Handler {
        WeakReference<SNCustomToastDialog> mRefrence;

        TipHandler(SNCustomToastDialog refrence) {
            mRefrence = new WeakReference<>(refrence);
        }

        @Override
        public void handleMessage(Message msg) {
            SNCustomToastDialog refrence = mRefrence.get();
            if (null != refrence) {
                refrence.handleMessage(msg);
            }
        }
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
    }
}
