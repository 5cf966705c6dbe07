/*
 * Shows a retry dialog whose single button runs a listener stored in a static field, or dismisses
 * the dialog when none is set. showRetryWithListener is the public way in: it stores the listener
 * and calls showRetry. showRetry removes any fragment tagged "ErrorRetryDialog", creates a new
 * instance and adds it with state loss allowed.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.Logger;

public class RetryDialog extends DialogFragment {
    private static RetryDialog instance;


    /**
     * 错误弹框消失
     */
    public static void dismissRetry() {
        if (instance != null) {
            instance.dismissAllowingStateLoss();
        }
    }


    /**
     * 错误弹框展现
     *
     * @param fragmentManager
     */
    protected static RetryDialog showRetry(FragmentManager fragmentManager, boolean cancelable) {

        // 检测是否已经存在相同的dialog
        RetryDialog dialog = null;
        try {
            fragmentManager.executePendingTransactions();
            dialog = (RetryDialog) fragmentManager.findFragmentByTag("ErrorRetryDialog");
            FragmentTransaction ft = null;
            if (dialog != null) {
                ft = fragmentManager.beginTransaction();
            }

            if (ft != null) {
                ft.remove(dialog).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            Logger.warn("Double remove of error dialog fragment: " + dialog);
        }

        // A new fragment is created each time; the static field then refers to it for dismissRetry
        // and for the checks in onResume and onDestroy.
        instance = createInstance();

        instance.show(fragmentManager, "ErrorRetryDialog");

        // Set after show; setCancelable also updates an existing dialog, so the order is harmless.
        instance.setCancelable(cancelable);

        return instance;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    private static RetryDialog createInstance() {
        RetryDialog dialog = new RetryDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_error_retry);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.error_retry_dialog, container, false);

        bindRetryButton(rootView);

        return rootView;
    }

    // 如果设置了重试监听，则绑定到重试按键，否则点击后关闭弹框
    private void bindRetryButton(View rootView) {
        if (null != retryListener) {
            rootView.findViewById(R.id.retry).setOnClickListener(retryListener);
        } else {
            rootView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissRetry();
                }
            });
        }
    }

    private static View.OnClickListener retryListener;

    public static void showRetryWithListener(View.OnClickListener Listener,
                                             FragmentManager fragmentManager, boolean cancelable) {

        // A null listener returns without storing or showing anything.
        if (Listener == null) {
            return;
        }
        retryListener = Listener;
        showRetry(fragmentManager, cancelable);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (instance != null) {
            // Reads the current static instance rather than this, so the flag follows whichever
            // dialog was shown last.
            instance.getDialog().setCanceledOnTouchOutside(instance.isCancelable()); // 点击外部区域属性和可取消属性一起设置
        }
    }

    @Override
    public void onDestroy() {
        // Only the current instance clears the shared listener, so destroying a replaced dialog
        // leaves the newer dialog's listener intact.
        if (instance == this && retryListener != null) {
            retryListener = null;
        }
        super.onDestroy();
    }

}
