/*
 * Shows a password-entry dialog backed by one shared fragment instance, with a secure keyboard
 * popup typing into a masked edit field. Callers get the instance from getInstance and then call a
 * showDialog overload, which stores the listeners, removes any earlier copy through checkOld and
 * adds the fragment under TAG. When the view is created, initView connects the keyboard popup to
 * the edit field and installs the title-bar and completion callbacks. Completing the input posts a
 * message that swaps the keyboard for the loading view and hands the input to CompleteListener,
 * and resetView undoes that for another attempt.
 */
package com.mivaro.mobile.epa.paypwdinputview;

import android.app.Application;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.LogUtils;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.paypwdinputview.view.SecurityPasswordEditText;
import com.mivaro.mobile.epa.paypwdinputview.view.SheetPayLoadingView;
import com.mivaro.mobile.epa.paypwdinputview.view.SheetPayTitleBar;

public class SimplePwdDialogFragment extends DialogFragment {
    private static final String TAG = "SimplePwdDialogFragment";
    /**
     * Shared instance returned by getInstance and used by showDialog, checkOld and dismissDialog;
     * nothing here resets it to null, so the same fragment is reused for every show.
     */
    private static SimplePwdDialogFragment dialog;

    private static final int SHOW_LODINGVIEW = 1;

    private SheetPayTitleBar titleBar;
    private SecurityPasswordEditText securityPasswordEditText;
    private EditText passwordEditText;
    private NewSafeKeyboardPopWindow safeKeyboardPopWindow;
    private SheetPayLoadingView loadingView;
    private CloseListener mCloseListener;
    private CompleteListener mCompleteListener;
    private FindPwdListener mFindPwdListener;
    private TextView mTips;
    private boolean isShowKeyboardHint;
    /**
     * Set when input completes and cleared by resetView or by the handler; because the handler
     * acts only while this is still true, a resetView that runs before the posted message is
     * handled keeps the loading view hidden.
     */
    private boolean loadingPending;

    private Application mApplication;

    public interface CloseListener {
        void close();
    }

    public interface CompleteListener {
        void submit(String input);
    }

    public interface FindPwdListener {
        void findPwd();
    }

    public static SimplePwdDialogFragment getInstance() {
        if (null == dialog) {
            dialog = new SimplePwdDialogFragment();
            // The style is applied before the fragment's Dialog is built, which happens only when
            // it is shown.
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ppwdiv_dialog_fullscreen);
            dialog.setCancelable(true);
            if (dialog.getDialog() != null) {
                dialog.getDialog().setCanceledOnTouchOutside(true);
            }
        }
        return dialog;
    }

    public void clearEdittext() {
        if (securityPasswordEditText != null) {
            securityPasswordEditText.clearSecurityEdit();
        }
    }

    /**
     * The keyboard popup is hidden first, then the shared instance is dismissed allowing state
     * loss, so a call after the activity saved its state does not throw; other exceptions are only
     * logged. Clearing the completion listener means a later completed input reaches no caller.
     */
    public void dismissDialog() {
        dismissSafeKey();
        if (dialog != null) {
            try {
                dialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.e(TAG, Log.getStackTraceString(e));
            }
        }
        if (null != mCompleteListener) {
            mCompleteListener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // When showDialog was given an Application, the layout is inflated with that application's
        // inflater instead of the one passed in.
        if (null != mApplication) {
            LayoutInflater appInflater = (LayoutInflater) mApplication.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = appInflater.inflate(R.layout.ppwdiv_sdk_fragment_simple_password, container, false);
        } else {
            rootView = inflater.inflate(R.layout.ppwdiv_sdk_fragment_simple_password, container, false);
        }
        // Screen capture is blocked on both the activity and the dialog windows; only the activity
        // flag is cleared again, in onDestroyView.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The view references are nulled so that clearEdittext, resetView, hideTips and
        // setShowKeyboardHint become no-ops through their null checks until a new view is created.
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dismissSafeKey();
        safeKeyboardPopWindow = null;
        titleBar = null;
        securityPasswordEditText = null;
        passwordEditText = null;
        loadingView = null;
        mTips = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, which shows the popup again unless the activity is finishing.
        dismissSafeKey();
    }

    @Override
    public void onResume() {
        super.onResume();
        titleBar.setTitleBarClickStatus(true);
        if (null != getActivity()) {
            if (!getActivity().isFinishing() && null != safeKeyboardPopWindow) {
                safeKeyboardPopWindow.showPop();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mCloseListener != null) {
            mCloseListener.close();
        }
    }

    public void dismissSafeKey() {
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }
    }

    /**
     * The flag is stored so initView can apply it to a popup created later. showDialog resets it
     * to true on every show, so a value set before showDialog is lost.
     */
    public void setShowKeyboardHint(boolean isShow) {
        isShowKeyboardHint = isShow;
        if (null != safeKeyboardPopWindow) {
            safeKeyboardPopWindow.setShowHint(isShow);
        }
    }

    private void initView(View view) {
        titleBar = (SheetPayTitleBar) view.findViewById(R.id.ppwdiv_sdk_simple_titlebar);
        titleBar.initTitleBar(R.string.ppwdiv_simple_pwd_input_title);
        securityPasswordEditText = (SecurityPasswordEditText) view.findViewById(R.id.ppwdiv_sdk_simple_edit);
        loadingView = (SheetPayLoadingView) view.findViewById(R.id.ppwdiv_sdk_simple_loading);
        loadingView.setVisibility(View.GONE);
        mTips = (TextView) view.findViewById(R.id.tv_tips);

        // Arguments come from showDialog; if there are none, the tips view keeps its layout
        // visibility.
        Bundle extras = getArguments();
        if(extras != null){
            String tips = extras.getString("tips");
            if(!TextUtils.isEmpty(tips)){
                mTips.setVisibility(View.VISIBLE);
                mTips.setText(tips);
            }else{
                mTips.setVisibility(View.INVISIBLE);
            }
        }

        // The keyboard popup writes into the inner EditText, while its delete key is routed to
        // delTextValue on the wrapper below.
        passwordEditText = securityPasswordEditText.getSecurityEdit();
        // keyboard type 3 is the pay password keyboard
        if (null != mApplication) {
            safeKeyboardPopWindow = new NewSafeKeyboardPopWindow(mApplication, this.getActivity(),
                    passwordEditText, 3, null, true);
        } else {
            safeKeyboardPopWindow = new NewSafeKeyboardPopWindow(this.getActivity(), passwordEditText,
                    3, true);
        }
        safeKeyboardPopWindow.setShowHint(isShowKeyboardHint);
        safeKeyboardPopWindow.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                securityPasswordEditText.delTextValue();
            }
        });

        showSimple();
    }

    private void showSimple() {
        // The left button notifies the close listener and then dismisses. The right button only
        // hides the keyboard and calls the find-password listener, leaving the dialog open.
        titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int position) {
                switch (position) {
                case SheetPayTitleBar.TitleBarInterface.left:
                    if (mCloseListener != null) {
                        mCloseListener.close();
                    }
                    dismissDialog();
                    break;
                case SheetPayTitleBar.TitleBarInterface.right:
                    dismissSafeKey();
                    if (mFindPwdListener != null) {
                        mFindPwdListener.findPwd();
                    }
                    break;
                default:
                    break;
                }
            }
        });
        securityPasswordEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleteListener() {

            @Override
            public void onNumCompleted(String input) {
                // The loading view is posted through a handler instead of being shown inline, so
                // it runs after submit returns. If submit calls resetView synchronously,
                // loadingPending is already false and nothing is shown. The no-argument Handler
                // binds to the calling thread's Looper and throws when that thread has none, which
                // is logged here.
                try {
                    loadingPending = true;
                    new MyHandler().sendEmptyMessage(SHOW_LODINGVIEW);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                if (mCompleteListener != null) {
                    mCompleteListener.submit(input);
                }
            }
        });

    }

    /**
     * Clearing loadingPending first makes a still-queued SHOW_LODINGVIEW message do nothing. The
     * loading view is then hidden, the keyboard shown again and the entered digits cleared.
     */
    public void resetView() {
        loadingPending = false;
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
        }
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.showPop();
        }
        clearEdittext();
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SHOW_LODINGVIEW:
                // Also skipped once the fragment is detached or its activity is finishing.
                if (loadingPending && getActivity() != null && !getActivity().isFinishing()) {
                    loadingPending = false;
                    dismissSafeKey();
                    if (null != loadingView) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Pending transactions are run first so that a fragment added by an earlier asynchronous
     * commit can be found by its tag. The tagged fragment is removed, or the shared instance when
     * none is found, and the removal runs at once so the following add does not meet an already
     * added fragment. An IllegalStateException is logged and showDialog carries on.
     */
    private static void checkOld(FragmentManager fm) {
        SimplePwdDialogFragment old = (SimplePwdDialogFragment) fm.findFragmentByTag(TAG);
        try {
            fm.executePendingTransactions();
            FragmentTransaction ft = fm.beginTransaction();
            if (null != ft) {
                if (old != null) {
                    ft.remove(old);
                } else if (null != dialog) {
                    ft.remove(dialog);
                }
                ft.commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
        } catch (IllegalStateException e) {
            LogUtils.w("Double remove of error dialog fragment: " + old);
        }
    }

    /**
     * Each overload ends in the six-argument form, passing null for the missing Application or
     * tips.
     */
    public void showDialog(FragmentManager fm, CloseListener closeListener, CompleteListener completeListener,
            FindPwdListener pFindPwdListener) {
        showDialog(null, fm, closeListener, completeListener, pFindPwdListener);
    }

    public void showDialog(FragmentManager fm, String tips, CloseListener closeListener, CompleteListener completeListener,
                  FindPwdListener pFindPwdListener) {
        showDialog(null, fm, tips, closeListener, completeListener, pFindPwdListener);
    }

    public void showDialog(Application app, FragmentManager fm, CloseListener closeListener,
            CompleteListener completeListener, FindPwdListener pFindPwdListener) {
        showDialog(app, fm, null, closeListener, completeListener, pFindPwdListener);
    }

    /**
     * getInstance must have been called first, because the listeners are stored on this object
     * while the arguments and the add go to the static instance.
     */
    public void showDialog(Application app, FragmentManager fm, String tips, CloseListener closeListener,
                 CompleteListener completeListener, FindPwdListener pFindPwdListener) {
        this.mApplication = app;
        this.mCloseListener = closeListener;
        this.mCompleteListener = completeListener;
        this.mFindPwdListener = pFindPwdListener;
        isShowKeyboardHint = true;
        checkOld(fm);
        if (null != dialog) {
            dialog.setCancelable(true);
        }
        // A fresh Bundle on each show keeps old tips from carrying over; when tips are empty the
        // key is left out, and initView makes the tips view INVISIBLE.
        Bundle bundle = new Bundle();
        if(!TextUtils.isEmpty(tips)){
            bundle.putString("tips", tips);
        }
        dialog.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added without a container because it shows its own dialog window, and
        // the commit is asynchronous, so onCreateView runs later.
        ft.add(dialog, TAG);
        ft.commitAllowingStateLoss();
    }


    /**
     * INVISIBLE hides the tips but keeps their layout space.
     */
    public void hideTips(){
        if(null != mTips){
            mTips.setVisibility(View.INVISIBLE);
        }
    }
}
