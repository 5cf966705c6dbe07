/*
 * A dialog with a title, a message and three buttons, set up entirely through static setters and
 * then opened with show. The text, the cancelable flag and the listeners live in static fields
 * shared by every instance, so they must be set before the view is created. onCreateView reads the
 * text once when it inflates the layout, but each button reads its listener only when clicked.
 * dismissDialog closes whichever instance was last shown or last had its view created.
 */
package com.mivaro.mobile.paysdk.kernel.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;

public class ThreeButtonCustomDialog extends DialogFragment {

    /**
     * 显示对话框时使用的 tag
     */
    public static final String NAME="3_button_custom_dialog";
    /**
     * Most recently shown or recreated instance; dismissDialog acts on this one only.
     */
    private static ThreeButtonCustomDialog mDialog;
    private static String mContent;
    private static String mTitle;
    /**
     * A static boolean starts false, so the dialog is not cancelable unless setCancel(true) has
     * been called.
     */
    private static boolean isCancelable;
    private static View.OnClickListener btn1Listener;
    private static View.OnClickListener btn2Listener;
    private static View.OnClickListener btn3Listener;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them after a
     * configuration change.
     */
    public ThreeButtonCustomDialog() {
    }

    public static void dismissDialog() {
        if (mDialog != null) {
            // Unlike plain dismiss, this does not throw if the host's state has already been
            // saved.
            mDialog.dismissAllowingStateLoss();
        }
    }

    public static void setContent(int stringId){
        mContent = ResUtil.getString(stringId);
    }
    public static void setContent(String content){
        mContent = content;
    }
    public static void setBtn1Listener(View.OnClickListener listener){
        btn1Listener = listener;
    }

    public static void setBtn2Listener(View.OnClickListener listener){
        btn2Listener = listener;
    }

    public static void setBtn3Listener(View.OnClickListener listener){
        btn3Listener = listener;
    }



    public static void setTitle(int stringId) {
        mTitle = ResUtil.getString(stringId);
    }

    public static void setTitle(String title) {
        mTitle = title;
    }

    //设置dialog可不可以canelable
    public static void setCancel(boolean isCancel) {
        isCancelable = isCancel;
    }

    /**
     * Static values persist between calls, so settings left over from an earlier dialog apply
     * unless they are overwritten first.
     */
    public static void show(FragmentManager manager) {
        mDialog = newInstance();
        mDialog.setCancelable(isCancelable);
        mDialog.show(manager, NAME);
    }

    private static ThreeButtonCustomDialog newInstance() {
        ThreeButtonCustomDialog dialog = new ThreeButtonCustomDialog();
        dialog.setStyle(STYLE_NO_FRAME, R.style.paysdk_dialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reassigned here so that after the system recreates the fragment, dismissDialog still
        // targets the live instance.
        mDialog = this;
        View inflate = inflater.inflate(R.layout.pay_kernel_three_btn_dialog, container, false);
        TextView mContentView = (TextView) inflate.findViewById(R.id.dialog_content);
        TextView mTitleView = (TextView) inflate.findViewById(R.id.dialog_title);

        // A null or empty title hides the view with GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mContent)) {
            mContentView.setText(mContent);
            mContentView.setVisibility(View.VISIBLE);
        } else {
            mContentView.setVisibility(View.GONE);
        }
        Button btn1 = (Button) inflate.findViewById(R.id.btn1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unset listener makes the button do nothing, and clicks never dismiss the
                // dialog on their own, so listeners must call dismissDialog themselves.
                if (btn1Listener != null) {
                    btn1Listener.onClick(v);
                }
            }
        });

        Button btn2 = (Button) inflate.findViewById(R.id.btn2);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn2Listener != null) {
                    btn2Listener.onClick(v);
                }
            }
        });

        Button btn3 = (Button) inflate.findViewById(R.id.btn3);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn3Listener != null) {
                    btn3Listener.onClick(v);
                }
            }
        });
        return inflate;
    }
}
