/*
 * Abstract base that supplies the texts, prices and button actions for the coupon expansion
 * dialog; subclasses implement the getters and click handlers. The base class holds the hosting
 * activity and two listeners. The dialog registers its IExpansionDialogListener here when it is
 * constructed, and closeDialog uses that listener to ask the dialog to dismiss itself. The
 * IAllowanceExpansionListener is only stored here, for subclasses to read through mListener or
 * getListener.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.text.SpannableString;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.service.callback.IAllowanceExpansionListener;
import com.mivaro.mobile.ebuy.transaction.service.callback.IExpansionDialogListener;
import com.mivaro.mobile.snbase.SNBaseActivity;

/**
 * 优惠券扩充弹窗数据处理基类
 *
 */
public abstract class AllowanceExpandBaseDispose {

    public static ChangeQuickRedirect changeQuickRedirect;

    public IAllowanceExpansionListener mListener;

    public IExpansionDialogListener mDialogListener;

    public final SNBaseActivity mActivity;


    public AllowanceExpandBaseDispose(SNBaseActivity activity) {
        mActivity = activity;
    }

    public void setAllOwanceExpanSionListener(IAllowanceExpansionListener listener) {
        mListener = listener;
    }

    public void setIExpansionDialogListener(IExpansionDialogListener listener) {
        mDialogListener = listener;
    }

    public IAllowanceExpansionListener getListener() {
        return mListener;
    }

    /**
     * Returns empty by default, which makes the dialog hide its single-title view; subclasses
     * override this to show that view.
     */
    public String getSubtitle() {
        return "";
    }

    //判断数据是否正确
    public abstract boolean dataIsOk();

    //获取原券价格
    public abstract SpannableString getOriPrice();

    //获取原始券描述
    public abstract String getOriTicketDes();

    //获取扩充倍数
    public abstract String getExpanMultiple();

    //获取扩充券金额
    public abstract SpannableString getExpandPrice();

    //获取扩充券门槛
    public abstract String getExpandTicketThreshold();

    //获取扩充券描述
    public abstract String getExpandTicketDes();

    //获取订单是否可用文案
    public abstract String getOrdCanUse();

    //获取确认按钮文案
    public abstract String getConfirmText();

    //获取温馨提示文案
    public abstract String getExpandTips();

    //获取文案描述
    public abstract String getDialogSubtitle();

    //获取文案描述2
    public abstract String getDialogSubtitleTwo();

    //获取同行订单专享券
    public abstract String getOrdTicket();

    //处理同行代金券
    public abstract void disposeOrdTicketBt();

    //确认按钮
    public abstract void disposeOkBt();

    //取消按钮 关闭弹窗
    public void closeDialog() {
        // A patch that handles this call replaces the whole body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog listener stays null until a dialog has been built with this object, so
        // closing before then does nothing.
        if (mDialogListener != null) {
            mDialogListener.dismissDialog();
        }
    }
}
