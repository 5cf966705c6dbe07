/*
 * Shows a non-cancelable, toast-style dialog with one line of text that closes itself after a
 * given delay and then notifies an optional listener. show() removes any fragment already added
 * under NAME, keeps the text and listener in static fields, restarts the shared timer and adds a
 * fresh instance; onCreateView later reads the static text. Because all state is static, only one
 * toast is tracked at a time, and each new show() replaces the previous text, listener and timer.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;

/**
 * SDK自定义toast
 */
public class SdkToastDialog extends DialogFragment {
    public static final String NAME = "SdkToastDialog";
    /**
     * Latest instance; dismissDialog acts on it, and onCreateView resets it to whichever instance
     * actually inflated its view.
     */
    private static SdkToastDialog mDialog;
    /**
     * Read by onCreateView rather than passed as fragment arguments; once dismissDialog nulls it,
     * a view built afterwards keeps the layout's default text.
     */
    private static String tipContent;
    private static TimeEndListener endListener;
    /**
     * Fires once, displayTime ms after the latest show(). It dismisses the current toast first, then
     * notifies whatever listener the latest show() stored.
     */
    private static Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SdkToastDialog.dismissDialog();
            if(endListener != null){
                endListener.timeEnd();
            }
        }
    };

    public interface TimeEndListener{
        void timeEnd();
    }

    /**
     * Leaves the pending timer message in place, so after an early manual dismiss the listener
     * from the latest show() still runs when the delay ends.
     */
    public static void dismissDialog() {
        if (mDialog != null) {
            try {
                tipContent = null;
                mDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    private static SdkToastDialog newInstance() {
        SdkToastDialog frag = new SdkToastDialog();
        frag.setStyle(STYLE_NO_FRAME, R.style.paysdk_dialog);
        return frag;
    }

    public static void show(FragmentManager fragmentManager, String content,long displayTime,TimeEndListener listener) {
        try {
            // Flushes earlier commits so findFragmentByTag can see a toast whose add is still
            // pending.
            fragmentManager.executePendingTransactions();
            SdkToastDialog oldFragment = (SdkToastDialog) fragmentManager.findFragmentByTag(NAME);
            FragmentTransaction fragmentTransaction = null;
            if (oldFragment != null) {
                fragmentTransaction = fragmentManager.beginTransaction();
            }
            if (fragmentTransaction != null) {
                fragmentTransaction.remove(oldFragment).commitAllowingStateLoss();
            }
            mDialog = newInstance();
            // Must be set before the dialog is added, since onCreateView reads it when the view is
            // built later.
            tipContent = content;
            endListener = listener;
            // Cancels the previous show's timer: show(…, 3000, …) followed 500 ms later by show(…,
            // 1000, …) dismisses at 1500 ms, not at 3000 ms.
            delayHandler.removeMessages(0);
            delayHandler.sendEmptyMessageDelayed(0,displayTime);
            // Back press and outside touches do not close it, so only the timer or dismissDialog
            // can.
            mDialog.setCancelable(false);
            mDialog.show(fragmentManager, NAME);
        } catch (IllegalStateException e){
            LogUtils.w("Double remove of error dialog fragment: ");
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDialog = this;
        View rootView = inflater.inflate(R.layout.paysdk_dialog_toast, container, false);
        if(!TextUtils.isEmpty(tipContent)){
            TextView contentLab = (TextView)rootView.findViewById(R.id.dialog_content);
            contentLab.setText(tipContent);
        }
        return rootView;
    }

}
