/*
 * Shows a centered coupon-expansion dialog whose texts and button actions all come from an
 * AllowanceExpandBaseDispose. The constructor hands the dispose a listener that dismisses this
 * dialog, and onCreate sets the layout and looks up the views. showUi checks the data and the
 * activity, shows the dialog, then fills each view, hiding the optional ones whose text is empty.
 * Clicks on close, confirm and the same-order coupon link are forwarded to the dispose, so a close
 * travels through dispose.closeDialog and back to the listener held here.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.callback.IAllowanceExpansionListener;
import com.mivaro.mobile.ebuy.transaction.service.callback.IExpansionDialogListener;
import com.mivaro.mobile.ebuy.transaction.service.util.CouponCommonUtil;

/**
 * 优惠券扩充弹窗
 *
 */
public class AllowanceExpansionDialog extends Dialog implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final Activity mContext;

    /**
     * Must be non-null at construction, since the constructor registers the dismiss listener on it
     * without a check.
     */
    private final AllowanceExpandBaseDispose mDispose;

    private TextView tvExpandSubtitleTwo;

    private TextView tvExpandSubtitle;

    private TextView tvSubtitleOnly;

    private TextView tvOriCouponsPrice;

    private TextView tvOriCouponsDes;

    private TextView tvExpanMultiple;

    private TextView tvExpendPrice;

    private TextView tvExpendThreshold;

    private TextView tvExpendDes;

    private TextView tvOrderCanUse;

    private TextView tvOkBt;

    private TextView tvTips;

    private TextView tvGetOrdCoupon;

    /**
     * Handed to the dispose in the constructor; it dismisses only while CouponCommonUtil reports
     * the activity as running, so a close request after the activity has gone is ignored.
     */
    private IExpansionDialogListener mListener = new IExpansionDialogListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void dismissDialog() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10278, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (CouponCommonUtil.isActivityRunning(mContext)) {
                dismiss();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10273, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initLayout runs, because the view lookups there need it.
        setContentView(R.layout.ts_allowance_expansion_dialog);
        Window window = getWindow();
        if (window != null) {
            // set dialog size
            WindowManager m = window.getWindowManager();
            Point size = new Point();
            m.getDefaultDisplay().getSize(size);
            // Wrap-content in both directions lets the layout decide the dialog's size, and the
            // gravity centers it on screen.
            window.getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
        }
        // A tap outside cancels the dialog directly, without going through the dispose's
        // closeDialog.
        setCanceledOnTouchOutside(true);
        initLayout();
    }

    public AllowanceExpansionDialog(Activity context, AllowanceExpandBaseDispose dispose) {
        super(context, R.style.ts_expands_custom_dialog);
        mContext = context;
        mDispose = dispose;
        // Registers the dismiss callback before the dialog is ever shown, so the dispose's
        // closeDialog can always reach this dialog.
        mDispose.setIExpansionDialogListener(mListener);
    }

    /**
     * Forwards the listener to the dispose, which stores it and returns it from getListener.
     */
    public void setAllOwanceExpanSionListener(IAllowanceExpansionListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10272, new Class[]{IAllowanceExpansionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mDispose != null) {
            mDispose.setAllOwanceExpanSionListener(listener);
        }
    }

    private void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //顶部标题
        tvSubtitleOnly = (TextView) findViewById(R.id.tv_expand_subtitle_only);
        //顶部标题
        tvExpandSubtitle = (TextView) findViewById(R.id.tv_expand_subtitle);
        //顶部标题2
        tvExpandSubtitleTwo = (TextView) findViewById(R.id.tv_expand_subtitle_two);
        //原始优惠券价格
        tvOriCouponsPrice = (TextView) findViewById(R.id.tv_ori_coupons_price);
        //原始优惠券名称
        tvOriCouponsDes = (TextView) findViewById(R.id.tv_ori_coupons_name);
        //扩充倍数
        tvExpanMultiple = (TextView) findViewById(R.id.tv_ori_expansion_multiple);
        //扩充券金额
        tvExpendPrice = (TextView) findViewById(R.id.tv_expand_coupons_price);
        //扩充券门槛
        tvExpendThreshold = (TextView) findViewById(R.id.tv_expand_coupons_threshold);
        //扩充券描述
        tvExpendDes = (TextView) findViewById(R.id.tv_expand_coupons_des);
        //订单可购买文案
        tvOrderCanUse = (TextView) findViewById(R.id.tv_this_order_can_use);
        //确认按钮
        tvOkBt = (TextView) findViewById(R.id.tv_expand_determine);
        //确认按钮扩大点击区域
        LinearLayout llExpandDetermine = (LinearLayout) findViewById(R.id.ll_expand_determine);
        //关闭按钮
        ImageView tvExpandCancel = (ImageView) findViewById(R.id.tv_expand_cancel);
        //温馨提示
        tvTips = (TextView) findViewById(R.id.tv_expand_determine_tips);
        //获取同行订单专享券
        tvGetOrdCoupon = (TextView) findViewById(R.id.tv_get_ord_coupon);
        // Underlines the same-order coupon link by replacing the text paint's flags with the
        // underline flag.
        tvGetOrdCoupon.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvExpandCancel.setOnClickListener(this);
        // The click listener is attached to the wider LinearLayout rather than the confirm text,
        // so onClick sees the layout's id when confirm is pressed.
        llExpandDetermine.setOnClickListener(this);
        tvGetOrdCoupon.setOnClickListener(this);
    }

    public void showUi(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10275, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown unless a dispose exists, its data checks pass and the given activity is
        // still running.
        if (mDispose == null || !mDispose.dataIsOk() || !CouponCommonUtil.isActivityRunning(context)) {
            return;
        }
        // This must come first: the first show() runs onCreate, which sets the layout and assigns
        // the view fields used below, so setting texts earlier would hit null views.
        show();
        setTextViewContent(tvExpandSubtitle, mDispose.getDialogSubtitle());
        setTextViewContent(tvExpandSubtitleTwo, mDispose.getDialogSubtitleTwo());
        setTextViewContent(tvSubtitleOnly, mDispose.getSubtitle());
        // These six views are set directly and stay visible even when their text is empty, unlike
        // the views passed through setTextViewContent.
        tvOriCouponsPrice.setText(mDispose.getOriPrice());
        tvOriCouponsDes.setText(mDispose.getOriTicketDes());
        tvExpanMultiple.setText(mDispose.getExpanMultiple());
        tvExpendPrice.setText(mDispose.getExpandPrice());
        tvExpendDes.setText(mDispose.getExpandTicketDes());
        tvOkBt.setText(mDispose.getConfirmText());
        setTextViewContent(tvExpendThreshold, mDispose.getExpandTicketThreshold());
        setTextViewContent(tvOrderCanUse, mDispose.getOrdCanUse());
        setTextViewContent(tvTips, mDispose.getExpandTips());
        setTextViewContent(tvGetOrdCoupon, mDispose.getOrdTicket());
    }

    /**
     * On null or empty text, hides the view with GONE so it takes no space. Otherwise it sets the
     * text and makes the view visible again, because an earlier showUi may have hidden it.
     */
    private void setTextViewContent(TextView selfView, String content) {
        if (PatchProxy.proxy(new Object[]{selfView, content}, this, changeQuickRedirect, false, 10276, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            selfView.setVisibility(View.GONE);
        } else {
            selfView.setText(content);
            selfView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10277, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each branch only forwards the click to the dispose; on close, the dialog is dismissed
        // only through the listener that closeDialog calls.
        int i = v.getId();
        if (i == R.id.tv_expand_cancel) {
            if (mDispose != null) {
                mDispose.closeDialog();
            }

        } else if (i == R.id.ll_expand_determine) {
            // Whatever confirm does, including whether the dialog closes, is left to the dispose's
            // disposeOkBt.
            if (mDispose != null) {
                mDispose.disposeOkBt();
            }

        } else if (i == R.id.tv_get_ord_coupon) {
            // The same-order coupon link can only be clicked while it is visible, and showUi makes
            // it visible only when getOrdTicket returns text.
            if (mDispose != null) {
                mDispose.disposeOrdTicketBt();
            }
        }
    }
}
