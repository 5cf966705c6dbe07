/*
 * Offers a frameless picker dialog for choosing one of three environments, "sit", "pre" or "prd",
 * and reports the choice to a caller-supplied listener. Builder stores the listener, creates a
 * non-cancelable dialog and shows it under the tag from getName. In onCreateView, each option view
 * reports its constant and then closes the dialog. onStart sizes the window to a fraction of the
 * screen width and centres it before the dialog is shown.
 */
package com.mivaro.mobile.components.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class EnvironmentDialog extends SuningDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String NAME = "EnvironmentDialog";

    private OnEnvironmentSelectedListener mEnvirListener;

    /**
     * Each create call builds a fresh dialog carrying the listener set on this builder.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private OnEnvironmentSelectedListener mmEnvirListener;

        public Builder() {
        }

        public Builder setOnEnvironmentSelectedListener(OnEnvironmentSelectedListener listener) {
            mmEnvirListener = listener;
            return this;
        }

        public EnvironmentDialog create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 641, new Class[0], EnvironmentDialog.class);
            if (result.isSupported) {
                return (EnvironmentDialog) result.result;
            }
            EnvironmentDialog mEnvirDialog = new EnvironmentDialog();
            mEnvirDialog.setOnEnvironmentSelectedListener(mmEnvirListener);
            // Back and outside taps do not close a dialog built here, so the only way out is
            // picking an option.
            mEnvirDialog.setCancelable(false);
            return mEnvirDialog;
        }

        /**
         * 显示一个自定义Dialog
         *
         * @param fragmentManager 这里必须是可获取 FragmentManager 对象
         */
        public void show(FragmentManager fragmentManager) {
            if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 642, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
                return;
            }
            // With a null manager, nothing is shown and an error is logged only when logging is
            // enabled.
            if (null == fragmentManager) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(NAME, "show error : fragment manager is null.");
                }
                return;
            }
            // A new dialog is made on every show call, so repeated calls can stack several
            // dialogs.
            EnvironmentDialog customDialog = create();
            if (SuningLog.logEnabled) {
                SuningLog.d(NAME, "show custom dialog.");
            }
            // Uses the plain show, not the state-loss-tolerant variant, with "EnvironmentDialog"
            // as the fragment tag.
            customDialog.show(fragmentManager, customDialog.getName());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 635, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View rootView = inflater.inflate(R.layout.dialog_environment, container, false);
        View sitView = rootView.findViewById(R.id.tv_envir_sit);
        View preView = rootView.findViewById(R.id.tv_envir_pre);
        View prdView = rootView.findViewById(R.id.tv_envir_prd);

        // All three click handlers follow the same pattern: report the option's constant, then
        // dismiss allowing state loss.
        sitView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 638, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Without a listener, a click neither reports anything nor closes the dialog;
                // together with the non-cancelable setting from Builder, this leaves the dialog
                // open.
                if (null != mEnvirListener) {
                    mEnvirListener.onEnvironmentSelected(OnEnvironmentSelectedListener.SIT);
                    dismissAllowingStateLoss();
                }
            }
        });
        preView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 639, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != mEnvirListener) {
                    mEnvirListener.onEnvironmentSelected(OnEnvironmentSelectedListener.PRE);
                    dismissAllowingStateLoss();
                }
            }
        });
        prdView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 640, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != mEnvirListener) {
                    mEnvirListener.onEnvironmentSelected(OnEnvironmentSelectedListener.PRD);
                    dismissAllowingStateLoss();
                }
            }
        });
        return rootView;
    }

    public void setOnEnvironmentSelectedListener(OnEnvironmentSelectedListener listener) {
        mEnvirListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 636, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The window attributes are changed before super.onStart so the size and gravity apply
        // when the dialog appears.
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager wm = window.getWindowManager();
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            // For a display 1080 px wide, the width is (int)(1080 × 0.88) = (int)950.4 = 950 px.
            window.getAttributes().width = (int) (size.x * 0.88f);//设置dialog宽度为屏幕的0.88
            window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
        }
        super.onStart();
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Dialog item选择监听
     */
    public interface OnEnvironmentSelectedListener {
        /**
         * These values are passed to onEnvironmentSelected as the which argument, one per option
         * view.
         */
        public static final String SIT = "sit";
        public static final String PRE = "pre";
        public static final String PRD = "prd";

        /**
         * 选中item回调
         *
         * @param which 选中的环境
         */
        void onEnvironmentSelected(String which);
    }
}
