/*
 * Loads installment plans for the currently chosen pay channel and then either opens the
 * installment picker or reports one matching plan. setParam must run first. It stores the
 * activity, fragment, cashier response, channel index, current period count and password flag, and
 * caches the order ids that buildInstallmentParam turns into request parameters.
 * sendInstallDetailRequest shows a progress view and sends the request. Its InstallmentListener
 * fills mInstallmentItems and opens NewPayInstallFragment with a preselected index.
 * sendOnlyInstallDetailRequest routes the reply to QueryInstallmentListener instead, which hands
 * the plan matching mInstallments to the caller's callback.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay.InstallmentDetail;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay.InstallmentItem;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayInstallFragment;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;

import java.util.ArrayList;

/**
 * 分期付款选择业务处理
 */
public class InstallManager {

    /**
     * When a redirect is installed and PatchProxy.proxy reports isSupported, each method returns
     * early, returning the proxy's result where a value is expected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PayBaseSheetActivity activity;
    private NewPayBaseFragment fragment;
    /**
     * 分期支付信息
     */
    protected SdkNetDataHelperBuilder<InstallmentDetail> mInstallmentHelper;

    /**
     * 分期选项
     */
    protected ArrayList<InstallmentItem> mInstallmentItems;

    /**
     * 分期期数
     */
    protected String mInstallments = "1";

    /**
     * 分期Index
     */
    protected int mInstallmentIndex = 0;
    /**
     * 是否可分易付
     */
    private boolean isRxf;
    /**
     * 配置模块
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * 所选支付方式
     */
    private int checkedModel;
    /**
     * 是否验证过支付密码
     */
    private boolean hasVerifyPwd;
    /**
     * These are filled only by setParam and only from non-empty values. A reused instance
     * therefore keeps ids from an earlier setParam when the new order has none.
     */
    private String[] merchantOrderIds;
    private String payOrderId;
    private QueryInstallmentCallBack queryInstallmentCallBack;

    /**
     * cashierPrepaResponseInfoBean and its getOrderInfo() are dereferenced without checks, so both
     * must be non-null. checkedModel is later used as an index into getPayModeStamp(), so it must
     * be in range.
     */
    public void setParam(PayBaseSheetActivity activity, NewPayBaseFragment fragment,
                         CashierResponseInfoBean cashierPrepaResponseInfoBean,int checkedModel,String installments,boolean hasVerifyPwd){
        if (PatchProxy.proxy(new Object[]{activity, fragment, cashierPrepaResponseInfoBean, new Integer(checkedModel), installments, new Byte(hasVerifyPwd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20901, new Class[]{PayBaseSheetActivity.class, NewPayBaseFragment.class, CashierResponseInfoBean.class, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        this.fragment = fragment;
        this.cashierPrepaResponseInfoBean = cashierPrepaResponseInfoBean;
        this.checkedModel  = checkedModel;
        // installments may be null or empty. toInstallment then falls back to "1" when the plan
        // list is non-empty, while getSelectedInstallmentItem simply finds no match.
        this.mInstallments = installments;
        this.hasVerifyPwd = hasVerifyPwd;
        if (cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds() != null && cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds().length > 0) {
            merchantOrderIds = cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds();
        }
        if (!FunctionUtils.isEmpty(cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId())) {
            payOrderId = cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId();
        }
    }

    /**
     * Example: ids {"A"}, an empty payOrderId and a channel without quick-pay installment give a
     * Bundle holding only merchantOrderIds. The channel codes are added only for channels that
     * support quick-pay installment, and the quick auth fields only when that channel also has a
     * qpay stamp.
     */
    public Bundle buildInstallmentParam(String[] mMerchantOrderIds, String mPayOrderId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mMerchantOrderIds, mPayOrderId}, this, changeQuickRedirect, false, 20902, new Class[]{String[].class, String.class}, Bundle.class);
        if (proxy.isSupported) return (Bundle) proxy.result;
        Bundle b = new Bundle();
        if (mMerchantOrderIds != null && mMerchantOrderIds.length > 0) {
            b.putStringArray("merchantOrderIds", mMerchantOrderIds);
        }
        if (!TextUtils.isEmpty(mPayOrderId)) {
            b.putString("payOrderId", mPayOrderId);
        }
        PayChannelInfoBean mCurrentPayChannel = cashierPrepaResponseInfoBean.getPayModeStamp().get(checkedModel);
        if (mCurrentPayChannel.isSupportQuickPayInstallment()) {
            b.putString("payTypeCode", mCurrentPayChannel.getPayTypeCode());
            b.putString("payChannelCode", mCurrentPayChannel.getPayChannelCode());
            b.putString("providerCode", mCurrentPayChannel.getProviderCode());
            if (mCurrentPayChannel.getQpayStamp() != null) {
                b.putString("quickAuthId", mCurrentPayChannel.getQpayStamp().getQuikAuthId());
                b.putString("quickAuthType", mCurrentPayChannel.getQpayStamp().getQuickAuthType());
            }
        }
        return b;
    }

    public void sendInstallDetailRequest(boolean rxf) {
        if (PatchProxy.proxy(new Object[]{new Byte(rxf ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20903, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The progress view opens before the request is built. Both listeners dismiss it as their
        // first step, before any early return, so it closes on every reply.
        ProgressView.getInstance().showNewProbressVew(activity, ResUtil.getString(R.string.paysdk_loading),false);
        this.isRxf = rxf;
        Bundle b = buildInstallmentParam(merchantOrderIds, payOrderId);
        // A fresh helper and listener are made on each call, so repeated calls do not share
        // listener state.
        mInstallmentHelper = new SdkChannelNetHelper<>();
        mInstallmentListener = new InstallmentListener();
        // rxf true queries NETHELP_INTALLMENTS_DETAIL and false queries the loan variant. The flag
        // is also kept in isRxf because showErrorTips reads it later.
        if (isRxf) {
            mInstallmentHelper.sendNetRequest(b, Strs.NETHELP_INTALLMENTS_DETAIL, mInstallmentListener, InstallmentDetail.class);
        } else {
            mInstallmentHelper.sendNetRequest(b, Strs.NETHELP_LOAN_INTALLMENTS_DETAIL, mInstallmentListener, InstallmentDetail.class);
        }
    }

    public void sendOnlyInstallDetailRequest(boolean rxf, QueryInstallmentCallBack queryInstallmentCallBack) {
        if (PatchProxy.proxy(new Object[]{new Byte(rxf ? (byte) 1 : (byte) 0), queryInstallmentCallBack}, this, changeQuickRedirect, false, 20904, new Class[]{Boolean.TYPE, QueryInstallmentCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        ProgressView.getInstance().showNewProbressVew(activity, ResUtil.getString(R.string.paysdk_loading),false);
        this.isRxf = rxf;
        // The listener reads this field when the reply arrives. A second call before the first
        // reply therefore replaces the callback used for both replies.
        this.queryInstallmentCallBack = queryInstallmentCallBack;
        Bundle b = buildInstallmentParam(merchantOrderIds, payOrderId);
        mInstallmentHelper = new SdkChannelNetHelper<>();
        onlyInstallmentListener = new QueryInstallmentListener();
        if (isRxf) {
            mInstallmentHelper.sendNetRequest(b, Strs.NETHELP_INTALLMENTS_DETAIL, onlyInstallmentListener, InstallmentDetail.class);
        } else {
            mInstallmentHelper.sendNetRequest(b, Strs.NETHELP_LOAN_INTALLMENTS_DETAIL, onlyInstallmentListener, InstallmentDetail.class);
        }
    }
    /**
     * A non-empty server warning is always shown as is. Without one, the fallback toast depends on
     * rxf, and for non-rxf requests on whether the checked channel supports quick-pay installment,
     * giving three possible texts.
     */
    private void showErrorTips(InstallmentDetail iDetail) {
        if (PatchProxy.proxy(new Object[]{iDetail}, this, changeQuickRedirect, false, 20905, new Class[]{InstallmentDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(iDetail.getWarning())) {
            if (isRxf) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_change_installment));
            } else {
                PayChannelInfoBean mCurrentPayChannel = cashierPrepaResponseInfoBean.getPayModeStamp().get(checkedModel);
                if (mCurrentPayChannel.isSupportQuickPayInstallment()) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_credit_change_installment));
                } else {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_loan_change_installment));
                }
            }
        } else {
            ToastUtil.showMessage(iDetail.getWarning());
        }
    }

    /**
     * The loop does not stop at the first match, so with duplicate period values the last matching
     * item is returned. The result is null when mInstallments is null or no plan matches.
     */
    private InstallmentItem getSelectedInstallmentItem(ArrayList<InstallmentItem> mInstallmentItems) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mInstallmentItems}, this, changeQuickRedirect, false, 20906, new Class[]{ArrayList.class}, InstallmentItem.class);
        if (proxy.isSupported) return (InstallmentItem) proxy.result;
        InstallmentItem selectItem = null;
        for (InstallmentItem installment : mInstallmentItems) {
            if (mInstallments != null && mInstallments.equals(installment.getInstalments())) {
                selectItem =  installment;
            }
        }
        return selectItem;
    }

    private void toInstallment(String disclaimer) {
        if (PatchProxy.proxy(new Object[]{disclaimer}, this, changeQuickRedirect, false, 20907, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("installment", mInstallmentItems);
        // Resetting to 0 makes the first plan the preselection when nothing matches.
        mInstallmentIndex = 0;
        for (int i = 0; i < mInstallmentItems.size(); i++) {
            // This fallback runs only inside the loop, so with an empty plan list mInstallments
            // keeps its empty value.
            if (TextUtils.isEmpty(mInstallments)) {
                mInstallments = "1";
            }
            // Example: items "3", "6", "12" with mInstallments "6" give index 1. With no match the
            // index is 0.
            if (mInstallments.equals(mInstallmentItems.get(i).getInstalments())) {
                mInstallmentIndex = i;
                break;
            }
        }
        // The picker gets the full plan list, preselected index, channel index, cashier response
        // and password flag, so it can continue payment without calling back into this manager.
        bundle.putInt("checkedModel", checkedModel);
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        bundle.putBoolean("hasVerifyPwd", hasVerifyPwd);
        bundle.putInt("index", mInstallmentIndex);
        bundle.putString("disclaimer", disclaimer);
        NewPayInstallFragment installFragment = new NewPayInstallFragment();
        installFragment.setArguments(bundle);
        activity.addFragmentWithAnim(installFragment, NewPayInstallFragment.class.getSimpleName(), true);
    }

    /**
     * 获取正常支付时的分期信息
     */
    protected NetDataListener<CashierBean> mInstallmentListener;

    public class InstallmentListener implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean CashierBean) {
            if (PatchProxy.proxy(new Object[]{CashierBean}, this, changeQuickRedirect, false, 20908, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // The progress view is dismissed before the lifecycle check, so it never stays open
            // after the page is gone.
            ProgressView.getInstance().dismissProgress();
            // A reply that arrives after the activity or fragment is destroyed is dropped, so no
            // toast or fragment transaction runs against a dead UI.
            if (ActivityUtil.isFragmentDestory(activity, fragment)) {
                return;
            }
            if (CashierBean == null) {
                LogUtils.d("Installment", "installment detail failure");
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            // Only the code "0000" counts as success; any other code shows the server's message.
            if ("0000".equals(CashierBean.getResponseCode())) {
                // The cast relies on the request having asked for InstallmentDetail.class as the
                // response type.
                InstallmentDetail iDetail = (InstallmentDetail) CashierBean.getResponseData();
                // Even with "0000", an unusable detail shows showErrorTips and ends the flow, and
                // a detail without installment support shows the server message.
                if (!iDetail.isAble()) {
                    showErrorTips(iDetail);
                    return;
                }
                if (iDetail.isCanInstalment()) {
                    // The list is cleared and reused rather than replaced, so plans from an
                    // earlier reply never mix with new ones.
                    if(mInstallmentItems != null){
                        mInstallmentItems.clear();
                    }else {
                        mInstallmentItems = new ArrayList<>();
                    }
                    mInstallmentItems.addAll(iDetail.getInstalmentInfos());
                    // An empty or null disclaimer is passed as "", so the fragment always receives
                    // a non-null string.
                    toInstallment(TextUtils.isEmpty(iDetail.getDisclaimer()) ? "" : iDetail.getDisclaimer());
                } else {
                    ToastUtil.showMessage(CashierBean.getResponseMsg());
                }
            } else {
                ToastUtil.showMessage(CashierBean.getResponseMsg());
            }
        }
    }
    /**
     * 仅仅获取分期信息
     */
    private NetDataListener<CashierBean> onlyInstallmentListener;

    public class QueryInstallmentListener implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean CashierBean) {
            if (PatchProxy.proxy(new Object[]{CashierBean}, this, changeQuickRedirect, false, 20909, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // The same dismiss-then-lifecycle order as InstallmentListener applies. On any failure
            // the callback is not invoked, so the caller only learns of failures through the
            // toasts.
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(activity, fragment)) {
                return;
            }
            if (CashierBean == null) {
                LogUtils.d("Installment", "installment detail failure");
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            if ("0000".equals(CashierBean.getResponseCode())) {
                InstallmentDetail iDetail = (InstallmentDetail) CashierBean.getResponseData();
                if (!iDetail.isAble()) {
                    showErrorTips(iDetail);
                    return;
                }
                ArrayList<InstallmentItem> installmentItems = iDetail.getInstalmentInfos();
                // Matching uses mInstallments as set by setParam. Example: plans "3", "6", "12"
                // with mInstallments "6" yield the "6" plan.
                InstallmentItem installmentItem = getSelectedInstallmentItem(installmentItems);
                // The item passed may be null when no plan matches, and queryInstallmentCallBack
                // must have been set by sendOnlyInstallDetailRequest.
                queryInstallmentCallBack.onQuery(installmentItem);
            } else {
                ToastUtil.showMessage(CashierBean.getResponseMsg());
            }


        }
    }

    /**
     * Receives the plan whose period count equals the current selection, or null when none
     * matches.
     */
    public interface QueryInstallmentCallBack {
        void onQuery(InstallmentItem installmentItem);
    }


}
