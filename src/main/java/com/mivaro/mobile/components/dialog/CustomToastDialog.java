/*
 * Shows a frameless, self-closing toast-style dialog that plays a ring-then-tick path animation
 * around an optional caller-supplied content view. showToastDialog records how long the dialog
 * should stay up and shows it. onCreateView then builds the views, starts a TipHandler and
 * schedules the close. After that delay a Runnable posts MESSAGE_DISMISS_DIALOG, and TipHandler
 * hands it back through a weak reference to handleMessage, which dismisses the dialog. Settings
 * such as the content view, cancelability and the close delay are only read when the view is
 * created, so they must be set before the dialog is shown.
 */
package com.mivaro.mobile.components.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.toast.svg.PathView;

import java.lang.ref.WeakReference;

public class CustomToastDialog extends SuningDialogFragment {
    /**
     * Robust hook: each method first calls PatchProxy.proxy, and when the result reports
     * isSupported it returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned by getName and used as the fragment tag when the dialog is shown.
     */
    private static final String NAME = "CustomToastDialog";
    /**
     * 显示持续时间
     */
    private static final int DURIATION = 1500;
    /**
     * 屏幕显示时间
     */
    private static final long DISMISS_DURATION = 5000;


    /**
     * 消息：关闭Dialog
     */
    private static final int MESSAGE_DISMISS_DIALOG = 0x1001;

    /**
     * 显示持续时长
     */
    private int mDuration = DURIATION;

    /**
     * Delay in milliseconds from view creation to the automatic close; showToastDialog overwrites
     * it, and onCreateView reads it once.
     */
    private long mDismissDuration = DISMISS_DURATION;

    private RelativeLayout mContentLayout;

    private View mContentView;

    /**
     * Applied through setCancelable only inside onCreateView, so setDialogCancelable has no effect
     * once the view exists.
     */
    private boolean mCancelable = true;

    /**
     * Null until onCreateView, so sendMessageDelay and sendDisMissMessage do nothing before the
     * view is created.
     */
    private TipHandler mHandler;

    private DialogInterface.OnShowListener mOnShowListener;

    private DialogInterface.OnCancelListener mOnCancelListener;

    private DialogInterface.OnDismissListener mOnDismissListener;

    private FrameLayout mTickLayout;

    private PathView mRingView;

    private PathView mTickView;

    /**
     * Reached only through TipHandler; any message other than MESSAGE_DISMISS_DIALOG is ignored,
     * and dismissAllowingStateLoss lets the close go through even after the host has saved its
     * state.
     */
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 622, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }

        if (msg.what == MESSAGE_DISMISS_DIALOG) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 623, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View rootView = inflater.inflate(R.layout.layout_custom_toast_dialog, container, false);
        mTickLayout = (FrameLayout) rootView.findViewById(R.id.fl_custom_dialog_toast_tick);
        mRingView = (PathView) rootView.findViewById(R.id.pv_custom_dialog_toast_ring);
        mRingView.setRotate(90);
        mRingView.setScaleX(-1.0f);
        mTickView = (PathView) rootView.findViewById(R.id.pv_custom_dialog_toast_tick);
        mContentLayout = (RelativeLayout) rootView.findViewById(R.id.layout_custom_dialog_tip_content);

        // The caller's view is attached only if setContentView ran before the view was created;
        // without it the dialog shows just the ring and tick.
        if (null != mContentLayout && null != mContentView) {
            mContentLayout.addView(mContentView);
        }
        setCancelable(mCancelable);

        // The animations are started from the first layout pass of the tick container rather than
        // here, so the path views have their final bounds when they begin.
        mTickLayout.addOnLayoutChangeListener(mTickLayoutListener);

        // A new handler is made on each view creation, and it holds only a weak reference to this
        // dialog.
        mHandler = new TipHandler(this);
        // The countdown starts when the view is created, not when the dialog becomes visible.
        sendMessageDelay(mDismissDuration);
        return rootView;
    }

    private View.OnLayoutChangeListener mTickLayoutListener = new View.OnLayoutChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, 632, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // With the default mDuration of 1500, offset is 1500 >> 3 = 187 ms, so the ring draws
            // from 187 to 387 ms and the tick from 387 to 537 ms.
            int offset = mDuration >> 3;
            int duration = 200;

            mRingView.getPathAnimator().delay(offset).duration(duration).interpolator(new LinearInterpolator()).start();
            // The tick waits for the ring's delay plus its 200 ms run, and then draws in 150 ms.
            mTickView.getPathAnimator().delay(offset + duration).duration(duration - 50).interpolator(new LinearInterpolator()).start();

            // Removing the listener makes the animation run once, even if the container is laid
            // out again.
            mTickLayout.removeOnLayoutChangeListener(this);
        }
    };

    /**
     * 设置cancel监听
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    /**
     * 设置消失事件监听
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * 设置Show监听
     */
    public void setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        mOnShowListener = onShowListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 624, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Drops the default dialog frame so only the customdialog style and the inflated layout
        // decide the look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 625, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's listener runs after the framework's own cancel handling.
        super.onCancel(dialog);
        if (null != mOnCancelListener) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 626, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called for every dismissal, including the automatic one from handleMessage.
        super.onDismiss(dialog);
        if (null != mOnDismissListener) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog exists only after creation, so the show listener is handed to it here rather
        // than in setOnShowListener, before super.onStart() shows it.
        getDialog().setOnShowListener(mOnShowListener);
        super.onStart();
    }

    @Override
    public String getName() {
        return NAME;
    }

    private static class TipHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference keeps a pending delayed message from holding the dialog in memory.
         */
        WeakReference<CustomToastDialog> mRefrence;

        TipHandler(CustomToastDialog dialog) {
            mRefrence = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 634, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            CustomToastDialog mDialog = mRefrence.get();
            // If the dialog has already been collected, the message is dropped without effect.
            if (null != mDialog) {
                mDialog.handleMessage(msg);
            }
        }
    }

    /**
     * 显示一个自定义Dialog
     *
     * @param fragmentManager 这里必须是可获取 FragmentManager 对象
     */
    public void showToastDialog(FragmentManager fragmentManager, long dismissDuration) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, new Long(dismissDuration)}, this, changeQuickRedirect, false, 628, new Class[]{FragmentManager.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no manager, nothing is shown and the stored close delay stays unchanged.
        if (null == fragmentManager) {
            return;
        }
        // This is stored before showing because onCreateView reads it to schedule the close.
        mDismissDuration = dismissDuration;
        showAllowingStateLoss(fragmentManager, getName());
    }

    /**
     * 显示一个自定义Dialog
     *
     * @param fragmentManager 这里必须是可获取 FragmentManager 对象
     */
    public void showToastDialog(FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 629, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Falls back to the 5000 ms default delay.
        showToastDialog(fragmentManager, DISMISS_DURATION);
    }

    public void setDialogCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    /**
     * The parameter, not the field, sets the delay; when it runs out, the Runnable only posts a
     * message, so the close itself goes through handleMessage.
     */
    private void sendMessageDelay(final long mDismissDuration) {
        if (PatchProxy.proxy(new Object[]{new Long(mDismissDuration)}, this, changeQuickRedirect, false, 630, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mHandler) {
            mHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 633, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    sendDisMissMessage();
                }
            }, mDismissDuration);
        }
    }

    private void sendDisMissMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mHandler) {
            // Sent with no delay, because the waiting was already done by postDelayed.
            mHandler.sendEmptyMessage(MESSAGE_DISMISS_DIALOG);
        }
    }

    /**
     * 设置显示自定义View
     */
    public void setContentView(View view) {
        // This takes effect only when set before the dialog's view is created.
        this.mContentView = view;
    }
}
