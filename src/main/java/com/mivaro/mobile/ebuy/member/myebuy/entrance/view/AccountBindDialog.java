/*
 * Shows a frameless, centred dialog with a message and a left and a right button. The caller sets
 * the message with setContent and the button callbacks with setOnClickListener before the dialog
 * is shown. onCreateView reads those fields only when it inflates the layout, so a message set
 * afterwards does not reach the visible text. Each button first runs its own callback, if there is
 * one, and then dismisses the dialog. onStart sizes the window to most of the screen width just
 * before the dialog appears.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.member.R;

/**
 * 显示对话框规范弹窗类
 */
public class AccountBindDialog extends SuningDialogFragment {

    /**
     * Message for tv_content; a null or empty value leaves the layout's own text in place.
     */
    private CharSequence mContent;
    private View.OnClickListener mRightListener;
    private View.OnClickListener mLeftListener;
    private static final String NAME = "AccountBindDialog";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the patched code has handled it and this
        // body is skipped; every method here begins with the same check.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4282, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // With STYLE_NO_FRAME the window's look comes only from the custom dialog theme.
        setStyle(STYLE_NO_FRAME, R.style.pingo_customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4281, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.myebuy_layout_acount_asscociated_dialog, container, false);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(mContent)) {
            tv_content.setText(mContent);
        }
        view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4284, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The callback runs before dismissal, so it runs while the dialog is still
                // showing.
                if (mLeftListener != null) {
                    mLeftListener.onClick(v);
                }
                // dismissAllowingStateLoss also dismisses after the host has saved its state,
                // where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4285, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mRightListener != null) {
                    mRightListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sizing happens here because the dialog and its window already exist, and super.onStart
        // has not yet shown them.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager windowManager = window.getWindowManager();
            Point pointSize = new Point();
            windowManager.getDefaultDisplay().getSize(pointSize);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is 88% of the display width, truncated to an int: a 1080 px wide display
            // gives 950 px. The height follows the content.
            layoutParams.width = (int) (((float) pointSize.x) * 0.88f);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
        }
        super.onStart();
    }

    public void setContent(CharSequence content) {
        mContent = content;
    }

    /**
     * Either listener may be null; that button then only dismisses the dialog.
     */
    public void setOnClickListener(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        mLeftListener = leftListener;
        mRightListener = rightListener;
    }

    @Override
    public String getName() {
        return NAME;
    }

}
