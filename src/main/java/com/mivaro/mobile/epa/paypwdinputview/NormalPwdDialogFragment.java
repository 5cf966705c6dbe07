/*
 * Shows the payment password entry dialog and reports what the user does through three listeners:
 * close, submit and find password. A showDialog overload stores the listeners and optional tips
 * text, removes any earlier copy from the FragmentManager, then adds one shared static instance
 * under the tag "NormalPwdDialogFragment". When the view is created, initView binds the widgets,
 * builds the safe keyboard popup and wires the listeners. The keyboard popup is hidden in onPause
 * and on dismiss, and shown again in onResume and resetView. Submitting shows the loading view and
 * disables the button until resetView is called.
 */
package com.mivaro.mobile.epa.paypwdinputview;

import android.app.Application;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.LogUtils;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.paypwdinputview.view.SheetPayLoadingView;
import com.mivaro.mobile.epa.paypwdinputview.view.SheetPayTitleBar;

/**
 * 密码输入框
 */
public class NormalPwdDialogFragment extends DialogFragment {

    /**
     * Each method first passes its arguments to PatchProxy along with this field; when the
     * returned result is supported, the method returns at once (or returns that result) and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called when the user closes the dialog, either from the title bar's left action or by
     * cancelling it.
     */
    public interface CloseListener {
        void close();
    }

    /**
     * Receives the entered password text when the submit button is pressed.
     */
    public interface CompleteListener {
        void submit(String payPwd);
    }

    public interface FindPwdListener {
        void findPwd();
    }

    /**
     * Log日志的TAG名称
     */
    private static final String TAG = "NormalPwdDialogFragment";
    /**
     * 关闭监听器
     */
    private CloseListener mCloseListener;
    /**
     * 完成输入点击按钮的监听器
     */
    private CompleteListener mComListener;
    /**
     * 找回密码监听器
     */
    private FindPwdListener mFindPwdListener;
    /**
     * 标题栏控件实例
     */
    private SheetPayTitleBar titleBar;
    /**
     * 密码输入的控件实例
     */
    private EditText passwordEditText;
    /**
     * 安全软键盘
     */
    private NewSafeKeyboardPopWindow safeKeyboardPopWindow;
    /**
     * 底部按钮
     */
    private Button button;
    /**
     * 加载视图
     */
    private SheetPayLoadingView loadingView;
    /**
     * 软键盘是否显示按键提示
     */
    private boolean isShowKeyboardHint;
    /**
     * 底部文案显示内容
     */
    private TextView mTips;
    /**
     * 进程上下文
     */
    private Application mApplication;
    /**
     * 单例实例
     */
    private static NormalPwdDialogFragment dialog;

    /**
     * Removes the earlier dialog before a new add, so the FragmentManager never holds two
     * fragments under the same tag. It prefers the fragment found by tag and falls back to the
     * static instance.
     */
    private static void checkOld(FragmentManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 16066, new Class[]{FragmentManager.class}, Void.TYPE).isSupported)
            return;
        NormalPwdDialogFragment fragment = null;
        try {
            // Pending transactions are run first so that an add that is still queued is visible to
            // findFragmentByTag.
            manager.executePendingTransactions();
            fragment = (NormalPwdDialogFragment) manager.findFragmentByTag("NormalPwdDialogFragment");
            FragmentTransaction transaction = manager.beginTransaction();
            if (null != transaction) {
                if (fragment != null) {
                    transaction.remove(fragment);
                } else if (null != dialog) {
                    transaction.remove(dialog);
                }
                // Running the removal right away means the add in showDialog comes after it, not
                // in the same queue batch.
                transaction.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException here, for example after the activity has saved its state,
            // is only logged, and showDialog goes on with the add.
            LogUtils.w("Double remove of error dialog fragment: " + fragment);
        }
    }

    /**
     * Returns the shared instance and creates it on the first call or after onDestroy has cleared
     * it. Repeated calls return the same object until then.
     */
    public static NormalPwdDialogFragment getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16061, new Class[0], NormalPwdDialogFragment.class);
        if (result.isSupported) {
            return (NormalPwdDialogFragment) result.result;
        } else {
            if (dialog == null) {
                dialog = new NormalPwdDialogFragment();
                dialog.setStyle(1, R.style.ppwdiv_dialog_fullscreen);
                dialog.setCancelable(true);
                if (dialog.getDialog() != null) {
                    dialog.getDialog().setCanceledOnTouchOutside(true);
                }
            }
            return dialog;
        }
    }

    /**
     * Must run after inflation: every listener in setListener and the keyboard calls below use the
     * fields set here.
     */
    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16068, new Class[]{View.class}, Void.TYPE).isSupported)
            return;

        titleBar = (SheetPayTitleBar) view.findViewById(R.id.ppwdiv_sdk_pwd_titlebar);
        titleBar.initTitleBar(R.string.ppwdiv_pwd_input_title);
        passwordEditText = (EditText) view.findViewById(R.id.ppwdiv_sdk_pwd_edit);
        button = (Button) view.findViewById(R.id.ppwdiv_sdk_submit_btn);
        loadingView = (SheetPayLoadingView) view.findViewById(R.id.ppwdiv_sdk_pwd_loading);
        loadingView.setVisibility(View.GONE);
        mTips = (TextView) view.findViewById(R.id.tv_tips);

        // 显示调用方传入的提示文案
        Bundle b = getArguments();
        // With no arguments the tips view keeps its layout visibility. An empty or missing "tips"
        // string hides it but keeps its space (INVISIBLE).
        if (null != b) {
            String s = b.getString("tips");
            if (!TextUtils.isEmpty(s)) {
                mTips.setVisibility(View.VISIBLE);
                mTips.setText(s);
            } else {
                mTips.setVisibility(View.INVISIBLE);
            }
        }

        // With an Application the keyboard is built through the longer constructor, and with no
        // Application the activity is used, matching the inflater choice in onCreateView.
        if (null != mApplication) {
            safeKeyboardPopWindow = new NewSafeKeyboardPopWindow(mApplication, getActivity(), passwordEditText, 0, null, true);
        } else {
            safeKeyboardPopWindow = new NewSafeKeyboardPopWindow(getActivity(), passwordEditText, true);
        }
        // Applies the hint flag stored earlier, since setShowKeyboardHint may have run before the
        // keyboard existed.
        safeKeyboardPopWindow.setShowHint(isShowKeyboardHint);
        setListener();
    }

    private void setListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16069, new Class[0], Void.TYPE).isSupported)
            return;

        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {

            @Override
            public void onTitleBarClickListener(int type) {
                if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 16079, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
                    return;

                switch (type) {
                    // left is the close action: the caller is told before the dialog goes away. A
                    // direct dismiss does not go through onCancel, so close is reported once.
                    case SheetPayTitleBar.TitleBarInterface.left:
                        if (mCloseListener != null) {
                            mCloseListener.close();
                        }
                        dismissDialog();
                        break;
                    // right is find-password: the keyboard is hidden first so it does not cover what
                    // the listener opens.
                    case SheetPayTitleBar.TitleBarInterface.right:
                        dismissSafeKey();
                        if (mFindPwdListener != null) {
                            mFindPwdListener.findPwd();
                        }
                        break;
                }
            }
        });

        // Keeps the submit button in step with the text length and caps the text at 20 characters.
        passwordEditText.addTextChangedListener(new TextWatcher() {
            /**
             * 当前输入内容的长度
             */
            int location = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 16080, new Class[]{Editable.class}, Void.TYPE).isSupported)
                    return;

                // The button is enabled only from 6 characters on: at 5 it stays disabled, at 6 it
                // turns on. Clearing the text (resetView, onViewStateRestored) disables it again
                // through this path.
                if (editable != null && editable.length() >= 6) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
                if (editable != null) {
                    String tmp = editable.toString();
                    location = tmp.length();
                    //防止输入框中输入的密码，超出20位
                    if (tmp.length() > 20) {
                        // Only the last character is removed, but editing the Editable calls this
                        // watcher again. Pasting 22 characters therefore trims to 21, then to 20,
                        // then stops.
                        editable.delete(location - 1, location);
                    }
                }
            }
        });

        // Submitting hides the keyboard, shows the loading view and disables the button so the
        // same password is not sent twice. Only resetView or new input enables it again.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16081, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;

                dismissSafeKey();
                loadingView.setVisibility(View.VISIBLE);
                button.setEnabled(false);
                if (mComListener != null) {
                    mComListener.submit(passwordEditText.getText().toString());
                }
            }
        });
    }


    /**
     * Dismisses the static instance, not necessarily this object. It also drops the submit
     * listener, so the next showDialog must supply it again.
     */
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16067, new Class[0], Void.TYPE).isSupported)
            return;

        dismissSafeKey();
        if (dialog != null) {

            try {
                // dismissAllowingStateLoss avoids the state-loss exception after
                // onSaveInstanceState, and any other failure is only logged.
                dialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.e(TAG, Log.getStackTraceString(e));
            }
        }
        if (null != mComListener) {
            mComListener = null;
        }
    }

    public void dismissSafeKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16071, new Class[0], Void.TYPE).isSupported)
            return;

        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }
    }

    /**
     * INVISIBLE keeps the tips view's space in the layout, so the form does not move.
     */
    public void hideTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16073, new Class[0], Void.TYPE).isSupported)
            return;

        if (null != mTips) {
            mTips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fires when the dialog is cancelled by the back key or, if enabled, an outside touch, so
     * closing this way also reaches the close listener.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 16077, new Class[]{DialogInterface.class}, Void.TYPE).isSupported)
            return;

        if (mCloseListener != null) {
            mCloseListener.close();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 16060, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // When an Application was given, the layout is inflated with that context instead of
            // the host's inflater.
            LayoutInflater layoutInflater = inflater;
            if (this.mApplication != null) {
                layoutInflater = (LayoutInflater) this.mApplication.getSystemService("layout_inflater");
            }

            View view = layoutInflater.inflate(R.layout.ppwdiv_sdk_fragment_pay_pwd_input, container, false);
            // FLAG_SECURE is set on both the activity and the dialog windows so their
            // content is kept out of screenshots. Only the activity flag is cleared in
            // onDestroyView; the dialog window goes away with the dialog.
            this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            this.getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            this.initView(view);
            return view;
        }
    }

    /**
     * Undoes the activity flag set in onCreateView and hides the keyboard popup, which would
     * otherwise stay on screen after the view is gone.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16074, new Class[0], Void.TYPE).isSupported)
            return;
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dismissSafeKey();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps a newer instance that has already replaced this one in the static field.
        if (dialog == this) {
            dialog = null;
        }
    }

    /**
     * The keyboard popup is hidden whenever the fragment leaves the foreground, and onResume shows
     * it again.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16076, new Class[0], Void.TYPE).isSupported)
            return;
        super.onPause();
        dismissSafeKey();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16075, new Class[0], Void.TYPE).isSupported)
            return;
        super.onResume();
        titleBar.setTitleBarClickStatus(true);
        // The title bar is re-enabled first, but the keyboard is not shown over a finishing
        // activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.showPop();
        }
    }

    /**
     * Clears any password text restored from saved state, which also disables the submit button
     * through the watcher.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16078, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onViewStateRestored(savedInstanceState);
        passwordEditText.setText("");
    }

    /**
     * Brings the dialog back to input mode after a submit, for example when the password is
     * rejected: the loading view is hidden, the text is cleared and the keyboard is shown again.
     */
    public void resetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16072, new Class[0], Void.TYPE).isSupported)
            return;

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The button stays disabled until the user types at least 6 characters again.
        if (button != null) {
            button.setEnabled(false);
        }
        if (passwordEditText != null) {
            passwordEditText.setText("");
        }
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.showPop();
        }
    }

    /**
     * 设置是否显示按键消息
     *
     * @param isShow 是否显示按键消息
     */
    public void setShowKeyboardHint(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{isShow}, this, changeQuickRedirect, false, 16070, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;

        // showDialog sets this flag back to true, so a value set before showDialog is lost; call
        // this afterwards for it to take effect.
        isShowKeyboardHint = isShow;
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setShowHint(isShow);
        }
    }


    /**
     * Same as the tips overload with no tips, so the tips view ends up INVISIBLE.
     */
    public void showDialog(Application application, FragmentManager manager, CloseListener closeListener, CompleteListener completeListener, FindPwdListener findPwdListener) {
        if (PatchProxy.proxy(new Object[]{application, manager, closeListener, completeListener, findPwdListener}, this, changeQuickRedirect, false, 16064, new Class[] { Application.class, FragmentManager.class, CloseListener.class, CompleteListener.class, FindPwdListener.class }, Void.TYPE).isSupported)
            return;
        this.showDialog(application, manager, (String) null, closeListener, completeListener, findPwdListener);
    }

    public void showDialog(Application application, FragmentManager manager, String tips, CloseListener closeListener, CompleteListener completeListener, FindPwdListener findPwdListener) {
        if (PatchProxy.proxy(new Object[]{application, manager, tips, closeListener, completeListener, findPwdListener}, this, changeQuickRedirect, false, 16065, new Class[] { Application.class, FragmentManager.class, String.class, CloseListener.class, CompleteListener.class, FindPwdListener.class }, Void.TYPE).isSupported)
            return;

        this.mApplication = application;
        this.mCloseListener = closeListener;
        this.mComListener = completeListener;
        this.mFindPwdListener = findPwdListener;
        // Each show starts with keyboard hints on.
        this.isShowKeyboardHint = true;
        // The old fragment is removed before the add below, because adding under an existing tag
        // would leave two copies.
        checkOld(manager);
        // The first caller becomes the shared instance. If one already exists, it is the one
        // added, while the listeners and Application are stored on this object.
        if (dialog == null) {
            dialog = this;
        }
        dialog.setCancelable(true);

        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(tips)) {
            bundle.putString("tips", tips);
        }
        // A Bundle is always set, even when empty, so initView always reaches its tips branch.
        dialog.setArguments(bundle);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "NormalPwdDialogFragment");
        // Unlike checkOld, this commit is not run at once; the fragment is attached when the
        // FragmentManager runs its queue.
        transaction.commitAllowingStateLoss();
    }

    /**
     * With no Application, onCreateView uses the host's inflater and initView uses the
     * activity-only keyboard constructor.
     */
    public void showDialog(FragmentManager manager, CloseListener closeListener, CompleteListener completeListener, FindPwdListener findPwdListener) {
        if (PatchProxy.proxy(new Object[]{manager, closeListener, completeListener, findPwdListener}, this, changeQuickRedirect, false, 16062, new Class[] { FragmentManager.class, CloseListener.class, CompleteListener.class, FindPwdListener.class }, Void.TYPE).isSupported) {
            return;
        }
        this.showDialog(null, manager, closeListener, completeListener, findPwdListener);
    }

    public void showDialog(FragmentManager manager, String tips, CloseListener closeListener, CompleteListener completeListener, FindPwdListener findPwdListener) {
        if (PatchProxy.proxy(new Object[]{manager, tips, closeListener, completeListener, findPwdListener}, this, changeQuickRedirect, false, 16063, new Class[] { FragmentManager.class, String.class, CloseListener.class, CompleteListener.class, FindPwdListener.class }, Void.TYPE).isSupported) {
            return;
        }
        this.showDialog(null, manager, tips, closeListener, completeListener, findPwdListener);
    }
}
