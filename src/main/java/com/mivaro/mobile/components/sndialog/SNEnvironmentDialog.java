/*
 * Presents a centered, non-cancelable chooser with three environment entries and reports the
 * picked one as a string to a listener. Builder is the intended entry point: it creates the
 * dialog, sets the listener, turns off cancel and shows the dialog with DialogFragment.show,
 * tagged by getName. Each entry passes its constant, sit, pre or prd, to the listener and then
 * closes the dialog, allowing state loss. Before the window appears, onStart sizes it to most of
 * the screen width.
 */
package com.mivaro.mobile.components.sndialog;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class SNEnvironmentDialog extends SNDialogFragment {

    private static final String NAME = "EnvironmentDialog";
    /**
     * May be null; each click handler checks it before calling.
     */
    private OnEnvironmentSelectedListener mEnvirListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_environment, container, false);
        View sitView = rootView.findViewById(R.id.tv_envir_sit);
        View preView = rootView.findViewById(R.id.tv_envir_pre);
        View prdView = rootView.findViewById(R.id.tv_envir_prd);
        sitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap closes the dialog even with no listener (one recreated by the system has
                // none): Builder makes it non-cancelable, so back and outside taps cannot close it.
                if (mEnvirListener != null) {
                    mEnvirListener.onEnvironmentSelected(OnEnvironmentSelectedListener.SIT);
                }
                dismissAllowingStateLoss();
            }
        });
        preView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEnvirListener != null) {
                    mEnvirListener.onEnvironmentSelected(OnEnvironmentSelectedListener.PRE);
                }
                dismissAllowingStateLoss();
            }
        });
        prdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEnvirListener != null) {
                    mEnvirListener.onEnvironmentSelected(OnEnvironmentSelectedListener.PRD);
                }
                dismissAllowingStateLoss();
            }
        });
        return rootView;
    }

    public void setOnEnvironmentSelectedListener(OnEnvironmentSelectedListener listener) {
        mEnvirListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public void onStart() {

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager windowManager = window.getWindowManager();
            Point size = new Point();
            Display defaultDisplay = windowManager.getDefaultDisplay();
            defaultDisplay.getSize(size);
            int width = size.x;
            // Width is 88% of the display width, truncated: a 1080 px display gives 950.4, so 950
            // px.
            window.getAttributes().width = (int) (width * 0.88f);
            window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
        }
        // The window attributes change before super.onStart, which shows the dialog, so it first
        // appears at this size.
        super.onStart();
    }

    @Override
    public String getName() {
        return NAME;
    }


    /**
     * onEnvironmentSelected receives one of the three constants below, one per entry.
     */
    public interface OnEnvironmentSelectedListener {

        String SIT = "sit";
        String PRE = "pre";
        String PRD = "prd";

        /**
         * 环境选项被选中.
         *
         * @param environment @link {sit},{pre},{prd}.
         */
        void onEnvironmentSelected(String environment);
    }


    public static class Builder {

        /**
         * Passed to each dialog that create makes; null is allowed and leaves that dialog without
         * a listener.
         */
        private OnEnvironmentSelectedListener mmEnvirListener;

        public Builder setOnEnvironmentSelectedListener(OnEnvironmentSelectedListener listener) {
            mmEnvirListener = listener;
            return this;
        }

        /**
         * 创建新的dialog
         */
        public SNEnvironmentDialog create() {

            SNEnvironmentDialog dialog = new SNEnvironmentDialog();
            dialog.setOnEnvironmentSelectedListener(mmEnvirListener);
            // Not cancelable, so only a choice can close it.
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * 创建Dialog并显示出来.
         */
        public void show(FragmentManager manager) {
            // A null manager is logged, and nothing is created or shown.
            if (manager == null) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(NAME, "show error : fragment manager is null.");
                }
                return;
            }
            SNEnvironmentDialog dialog = create();
            if (SuningLog.logEnabled) {
                SuningLog.d(NAME, "show custom dialog.");
            }
            // Uses DialogFragment.show rather than showAllowingStateLoss, with getName as the tag.
            dialog.show(manager, dialog.getName());
        }
    }
}
