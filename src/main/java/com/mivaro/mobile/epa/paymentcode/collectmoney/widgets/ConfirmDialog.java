/*
 * Shows a two-button confirmation dialog with a message; each button closes the dialog unless the
 * caller supplies its own click listener. The message, label and hide setters store their values
 * in fields and also apply them at once if the views already exist. initView reapplies the stored
 * values when the layout is inflated, so these setters work before or after show. Listeners are
 * read only in initView, so they must be set before the view is created. Most methods first ask
 * PatchProxy whether to run a replacement, and return early when it does.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.widgets;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.paymentcode.R;

public class ConfirmDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String contentText;
    /**
     * Fallback string resource id that setText uses whenever contentText is empty; it stays 0
     * until setContent(int) is called.
     */
    private int contentId;
    private int btnLeftId;
    private int btnRightId;
    private TextView mContentText;
    private TextView mLeftText;
    private TextView mRightText;
    private View mBtnLine;
    /**
     * Kept so that a hide requested before the view exists can still be applied later, in
     * initView.
     */
    private boolean isHideLeft = false;//左边按钮隐藏
    private OnClickListener leftListener;
    private OnClickListener rightListener;

    @Override public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, a replacement registered in
        // changeQuickRedirect has already handled it, so the body below is skipped; the same guard
        // opens most methods in this class.
        if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 15645,
            new Class[] { Bundle.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { inflater, container, savedInstanceState }, this,
            changeQuickRedirect, false, 15646, new Class[] { LayoutInflater.class, ViewGroup.class, Bundle.class },
            View.class);
        if (proxy.isSupported)
            return (View) proxy.result;
        // Colour 0 is fully transparent, so only the inflated layout's own background is drawn,
        // not the default window frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // attachToRoot is false because DialogFragment places the returned view into its dialog
        // itself.
        View view = inflater.inflate(R.layout.payment_dialog_confirm, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 15647, new Class[] { View.class },
            Void.TYPE).isSupported) {
            return;
        }
        mContentText = (TextView) view.findViewById(R.id.dialog_confirm_content_text);
        mLeftText = (TextView) view.findViewById(R.id.dialog_confirm_btn_left_text);
        mRightText = (TextView) view.findViewById(R.id.dialog_confirm_btn_right_text);
        mBtnLine = view.findViewById(R.id.dialog_confirm_btn_line);

        // hideLeftBtn only set the flag if it ran before inflation, because mLeftText was still
        // null then; calling it now hides the views.
        if (isHideLeft) {
            hideLeftBtn();
        }
        // The stored ids go straight to TextView.setText(int), so by this point they must be valid
        // string resource ids.
        setBtn(btnLeftId, btnRightId);
        // A non-empty string wins over contentId; for example, setContent("Hi") followed by
        // setContent(R.string.a) before show still displays "Hi", because contentText was never
        // cleared.
        setContent(contentText);

        // The listeners are captured once here, so setLeftListener after inflation has no effect;
        // a custom listener also replaces the default dismissal, so it must close the dialog
        // itself if it needs to.
        mLeftText.setOnClickListener(leftListener == null ? defaultListener : leftListener);
        mRightText.setOnClickListener(rightListener == null ? defaultListener : rightListener);
    }

    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[] { manager, tag }, this, changeQuickRedirect, false, 15648,
            new Class[] { FragmentManager.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        showDialog(manager, tag);
    }

    private void showDialog(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[] { manager, tag }, this, changeQuickRedirect, false, 15649,
            new Class[] { FragmentManager.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        // The transaction has no container, so the fragment appears only as a dialog window.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allows show after the host has saved its state, but the add may then be lost if that
        // state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 设置确认按钮
     */
    public void setBtn(int leftid, int rightid) {
        if (PatchProxy.proxy(new Object[] { leftid, rightid }, this, changeQuickRedirect, false, 15650,
            new Class[] { int.class, int.class }, Void.TYPE).isSupported) {
            return;
        }
        this.btnLeftId = leftid;
        this.btnRightId = rightid;

        // Passing a null string forces the resource-id branch of setText; before inflation the
        // views are null, so only the fields change.
        setText(mLeftText, null, leftid);
        setText(mRightText, null, rightid);
    }

    public void setContent(String content) {
        if (PatchProxy.proxy(new Object[] { content }, this, changeQuickRedirect, false, 15651,
            new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        this.contentText = content;
        // contentId is passed as the fallback, so setContent(R.string.a) followed by
        // setContent("") still shows string a.
        setText(mContentText, content, contentId);

    }

    /**
     * 设置提示内容
     * @param id 资源文件id
     */
    public void setContent(int id) {
        if (PatchProxy.proxy(new Object[] { id }, this, changeQuickRedirect, false, 15652, new Class[] { int.class },
            Void.TYPE).isSupported) {
            return;
        }
        this.contentId = id;
        setText(mContentText, null, id);
    }

    private void setText(TextView view, String string, int id) {
        if (PatchProxy.proxy(new Object[] { view, string, id }, this, changeQuickRedirect, false, 15653,
            new Class[] { TextView.class, String.class, int.class }, Void.TYPE).isSupported) {
            return;
        }
        // A null view means the layout is not inflated yet; initView applies the stored value
        // later.
        if (view == null)
            return;
        // TextUtils.isEmpty treats null and "" the same way, so both fall back to the resource id.
        if (TextUtils.isEmpty(string)) {
            view.setText(id);
        } else {
            view.setText(string);
        }
    }

    /**
     * 隐藏左按钮
     */
    public void hideLeftBtn() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 15654, new Class[] {}, Void.TYPE)
            .isSupported) {
            return;
        }
        isHideLeft = true;
        // The divider line is hidden along with the button, so no stray separator remains beside
        // the right button.
        if (mLeftText != null) {
            mLeftText.setVisibility(View.GONE);
            mBtnLine.setVisibility(View.GONE);
        }
    }

    private OnClickListener defaultListener =
        new OnClickListener() {


            @Override public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 15655,
                    new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                // Dismisses without a state check, matching the commitAllowingStateLoss used in
                // showDialog.
                dismissAllowingStateLoss();
            }
        };

    /**
     * Only stored here; it must be set before onCreateView to take effect, otherwise
     * defaultListener is used.
     */
    public void setLeftListener(OnClickListener listener) {
        leftListener = listener;
    }

    public void setRightListener(OnClickListener listener) {
        rightListener = listener;
    }


}
