/*
 * Prepares the cashier before its main page opens: it sends a prepare request, runs the answer
 * through a chain of checks, and then either exits the SDK, opens a fast-pay guide, starts the
 * add-card flow, or opens NewPayEntryActivity. initData picks an external or channel network
 * helper and calls sendNetReq; PrepareCashier passes each response to onUpdateAction, and
 * errorListener handles failed requests. The fields paramBundle, mPrepareCashier, startTime and
 * showUrl are shared by every send and feed the timing and failure statistics on both the success
 * and error paths. A fast-pay guide that is aborted re-enters through initNoFastPay or
 * initPreFastPay, each of which sends its own request. The helper a send uses must be created
 * before that send runs.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.GlobalUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.PreSingleClickPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.SingleClickPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySecurity;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkExternalPrepareNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.PayAddCardManager;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.PaySdkPrepareErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;
import com.mivaro.mobile.paysdk.pay.fastpay.net.FastPayNetHelper;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;

/**
 * 收银台中间层页面
 * 作用：与收银台首页对接，进行一些收银台首页数据打包加工，跳转到收银台首页
 *
 */
public class CashierPrepareActivity extends PaySdkPrepareActivity {
    /**
     * Log tag passed to LogUtils.d throughout this class.
     */
    public static final String TAG = "CashierPrepareActivity";
    /**
     * Channel (non-external) helper. initData creates it when the call is not external, and
     * initPreFastPay creates it again. sendNetReq and onReqPermissionPassed dereference it
     * whenever isFromExternal is false, so it must exist by then.
     */
    private SdkNetDataHelperBuilder<CashierResponseInfoBean> mPrepareNetDataHelperBuilder;
    /**
     * External helper, created only in initData when isFromExternal is true; the send paths read
     * it only under that same check.
     */
    private SdkNetDataHelperBuilder<CashierResponseInfoBean> mExternalPrepareNetDataHelperBuilder;
    /**
     * Helper for the no-fast-pay request. It is non-null only after initNoFastPay has actually
     * sent a request, and sendCurrentNetReq uses that to decide which request to repeat.
     */
    private FastPayNetHelper<CashierResponseInfoBean> noFastPayPrepareNetDataHelperBuilder;
    /**
     * Single listener shared by every prepare request; each flow replaces it with a new
     * PrepareCashier before sending.
     */
    private NetDataListener<CashierBean> mPrepareCashier;
    /**
     * Cashier bean kept between sendAddCardReq and AddCardObserver, which fills in its add-card
     * fields before handing it to QPayFirstActivity.
     */
    private CashierResponseInfoBean cashierNoActivateResponseInfoBean;

    /**
     * Time at which the current request was sent. onUpdateAction subtracts it from the arrival
     * time, so a send at 1000 ms and a reply at 1350 ms report 350 ms.
     */
    private long startTime = 0;
    /**
     * Statistics key: the incoming moduleName, or an empty prefix when the bundle has no such key,
     * followed by a fixed suffix. SnStatisticUtils start, success and fail all use it.
     */
    private String moduleName;
    /**
     * Value returned by the latest send call, passed to the failure statistics and to
     * uploadSysNetErr so an error can be tied to its request.
     */
    private String showUrl;
    /**
     * Set to true only on the checkToAddCard path and forwarded to QPayFirstActivity. The
     * inactive-account path through switchActivity reaches the same screen with it still false.
     */
    private boolean isQuickToAddCard = false;
    @Override
    public void initData() {
        LogUtils.d(TAG, "initData");
        // The module name is rebuilt the same way in initNoFastPay and initPreFastPay, so every
        // flow reports under the same statistics key.
        String oldName = "";
        if (paramBundle.containsKey("moduleName")){
            oldName = paramBundle.getString("moduleName");
        }
        moduleName = oldName + "渲染支付收银台";
        mPrepareCashier = new PrepareCashier();
        SnStatisticUtils.start(moduleName);
        //新聚合外联判断
        if (SNPay.getInstance().isFromExternal()) {
            mExternalPrepareNetDataHelperBuilder = new SdkExternalPrepareNetHelper<>();
        } else {
            mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<>();
        }
        sendNetReq();
    }

    /**
     * Sends the prepare request through the helper that initData chose, and records startTime and
     * showUrl for the statistics.
     */
    private void sendNetReq() {
        // The request goes out on one of two paths: at once when isPermissionPassed returns true,
        // or later from onCustomAgree. Both branches must stay identical.
        boolean isPassed = isPermissionPassed(new OnCustomPermissionListener() {
            @Override
            public void onCustomAgree() {
                startTime = System.currentTimeMillis();
                if (SNPay.getInstance().isFromExternal()){
                    showUrl  = mExternalPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
                }else {
                    showUrl  = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
                }
            }
        });
        if (isPassed){
            startTime = System.currentTimeMillis();
            //新聚合外联判断
            if (SNPay.getInstance().isFromExternal()){
                showUrl  = mExternalPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            }else {
                showUrl  = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void initNoFastPay() {
        String oldName = "";
        if (paramBundle.containsKey("moduleName")){
            oldName = paramBundle.getString("moduleName");
        }
        moduleName = oldName + "渲染支付收银台";
        loadingLayout.setVisibility(View.VISIBLE);
        Drawable del = getResources().getDrawable(R.drawable.sheet_pay_tv);
        loadingIndicatorViewTips.setText(PaySwitchUtil.getPayTips());
        // The drawable goes in the top slot, so the icon sits above the tips text.
        loadingIndicatorViewTips.setCompoundDrawablesWithIntrinsicBounds(null, del, null, null);
        mPrepareCashier = new PrepareCashier();
        SnStatisticUtils.start(moduleName);
        boolean isPassed = isPermissionPassed(new OnCustomPermissionListener() {
            @Override
            public void onCustomAgree() {
                startTime = System.currentTimeMillis();
                // The helper is created only inside the send path, so sendCurrentNetReq switches
                // to this request only once one has really been sent.
                noFastPayPrepareNetDataHelperBuilder = new FastPayNetHelper<>();
                showUrl = noFastPayPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);

            }
        });
        if (isPassed){
            startTime = System.currentTimeMillis();
            noFastPayPrepareNetDataHelperBuilder = new FastPayNetHelper<>();
            showUrl = noFastPayPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn( paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
        }
    }

    /**
     * Runs when the pre-fast-pay guide reports ABORT; args are the params that guide returned.
     */
    public void initPreFastPay(Bundle args) {
        String oldName = "";
        if (paramBundle.containsKey("moduleName")){
            oldName = paramBundle.getString("moduleName");
        }
        moduleName = oldName + "渲染支付收银台";
        mPrepareCashier = new PrepareCashier();
        SnStatisticUtils.start(moduleName);
        boolean isPassed = isPermissionPassed(new OnCustomPermissionListener() {
            @Override
            public void onCustomAgree() {
                startTime = System.currentTimeMillis();
                mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<>();
                // The "preSingleClickPay" value is copied into paramBundle so the channel request
                // carries it. It also stays there for any later request built from paramBundle.
                paramBundle.putString("preSingleClickPay", args.getString("preSingleClickPay"));
                showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);

            }
        });
        if (isPassed){
            startTime = System.currentTimeMillis();
            mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<>();
            paramBundle.putString("preSingleClickPay", args.getString("preSingleClickPay"));
            showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
        }
    }

    /**
     * Shared failure handler for every prepare request. It always records a statistic first; for a
     * 500 response the detail reads like "500 $ message", and without a response it is " $
     * message".
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            NetworkResponse response = error.networkResponse;
            if (response != null){
                SnStatisticUtils.fail(moduleName, showUrl, error.getClass().getSimpleName(), response.statusCode + " $ " + error.getMessage());
            }else {
                SnStatisticUtils.fail(moduleName, showUrl, error.getClass().getSimpleName(), " $ " + error.getMessage());
            }

            LogUtils.d(TAG, "errorListener >>> " + error.getMessage());
            // ServerError, AuthFailureError and TimeoutError take the same steps as the final else
            // branch: upload the network error, store a readable message and exit with FAILURE. An
            // error that is none of those three but is a NeedLogonError exits with NEEDLOGON and
            // skips the upload and the message.
            if (error instanceof ServerError
                    || error instanceof AuthFailureError
                    || error instanceof TimeoutError) {
                FunctionUtils.uploadSysNetErr(showUrl,error);
                SNPay.getInstance().setPayErrorMsg(VolleyErrorHelper.getMessage(error));
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            } else if (error instanceof NeedLogonError) {
                SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
            } else {
                FunctionUtils.uploadSysNetErr(showUrl,error);
                SNPay.getInstance().setPayErrorMsg(VolleyErrorHelper.getMessage(error));
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            }

        }
    };

    @Override
    public void onDestroy() {
        // Cancels pending requests on each helper that was created, so no prepare response is
        // delivered after the activity is gone. PrepareCashier also checks for a destroyed
        // activity.
        if (mPrepareNetDataHelperBuilder != null) {
            mPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        if (mExternalPrepareNetDataHelperBuilder != null) {
            mExternalPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        if (noFastPayPrepareNetDataHelperBuilder != null) {
            noFastPayPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        super.onDestroy();
    }

    /**
     * 一键授权成功后重新请求接口
     */
    @Override
    public void sendCurrentNetReq() {
        // Repeats the no-fast-pay request with a fresh listener if that flow has run; otherwise
        // falls back to sendNetReq. The visitor-account check in onUpdateAction calls this when
        // its callback reports SUCCESS.
        if (noFastPayPrepareNetDataHelperBuilder != null){
            boolean isPassed = isPermissionPassed(new OnCustomPermissionListener() {
                @Override
                public void onCustomAgree() {
                    mPrepareCashier = new PrepareCashier();
                    startTime = System.currentTimeMillis();
                    noFastPayPrepareNetDataHelperBuilder = new FastPayNetHelper<>();
                    showUrl = noFastPayPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn( paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);

                }
            });
            if (isPassed){
                mPrepareCashier = new PrepareCashier();
                startTime = System.currentTimeMillis();
                noFastPayPrepareNetDataHelperBuilder = new FastPayNetHelper<>();
                showUrl = noFastPayPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn( paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            }
        }else {
            sendNetReq();
        }

    }

    /**
     * Forwards a prepare response to onUpdateAction unless the activity has already been
     * destroyed.
     */
    private class PrepareCashier implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean responseBean) {
            if (ActivityUtil.isActivityDestory(CashierPrepareActivity.this)) {
                return;
            }
            onUpdateAction(responseBean);
        }
    }

    /**
     * Routes the prepare response. Each check below returns true when it has taken over the flow,
     * so the order of the checks decides which guide the user sees first.
     */
    private void onUpdateAction(CashierBean cashierBean) {

        // A null response exits with ERROR before any timing is recorded, so no success statistic
        // is logged for it.
        if (cashierBean == null) {
            SNPay.getInstance().setPayErrorMsg("系统繁忙，请稍后再试");
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
            return;
        }

        // A success statistic is recorded for every non-null response, even one whose code is not
        // "0000".
        long timeCost = System.currentTimeMillis() - startTime;
        SnStatisticUtils.success(moduleName, timeCost);
        LogUtils.d(TAG, "onUpdateAction");
        if ("0000".equals(cashierBean.getResponseCode())) {
            CashierResponseInfoBean cashierResponseInfoBean = (CashierResponseInfoBean) cashierBean.getResponseData();
            //安全引导
            if (checkUserAuthorize(cashierResponseInfoBean.getSecurity())){
                return;
            }
            //判断游客信息
            if (checkVisitorAccount(this, cashierResponseInfoBean.getVisitorUpgradeInfo(),new CheckVisitorAccountCallback() {
                @Override
                public void onUpdate(KernelConfig.SDKResult result) {
                    if (result == KernelConfig.SDKResult.SUCCESS){
                        sendCurrentNetReq();
                    }
                }
            })){
                return;
            }
            //引导账户去卡
            if (checkToAddCard(cashierResponseInfoBean)){
                isQuickToAddCard = true;
                sendAddCardReq(cashierResponseInfoBean);
                return;
            }
            //判断用户处于风险冻结状态
            if (cashierResponseInfoBean.getSingleClickPayResult() != null && checkRiskUserUnfreeze(cashierResponseInfoBean.getUnfreezeInfo())) {
                return;
            }
            //判断用户更改交易密码提示
            if (checkChangePwdInfo(cashierResponseInfoBean)){
                return;
            }
            //保存商户号
            saveMerchantNo(cashierResponseInfoBean);
            //新一键支付
            if (executeNewSingleClickPay(cashierResponseInfoBean)) {
                return;
            }

            // Single-click scene: null, empty or "0" falls through. "1" means payment already
            // finished, so the SDK exits with SUCCESS. Any other value, for example "2", opens the
            // guide built from that info.
            if (cashierResponseInfoBean.getSingleClickPayInfo() != null && !TextUtils.isEmpty(cashierResponseInfoBean.getSingleClickPayInfo().getSingleClickPayScene()) && !cashierResponseInfoBean.getSingleClickPayInfo().getSingleClickPayScene().equals("0")) {
                if (cashierResponseInfoBean.getSingleClickPayInfo().getSingleClickPayScene().equals("1")) {
                    executeSinglePaySuccess(cashierResponseInfoBean);
                } else {
                    toFastPayGuide(cashierResponseInfoBean.getSingleClickPayInfo(), null);
                }
                return;
            } else if (cashierResponseInfoBean.getPreSingleClickPayResult() != null && "0".equals(cashierResponseInfoBean.getPreSingleClickPayResult().getPreSingleClickPay())) {
                toFastPayGuide(null, cashierResponseInfoBean.getPreSingleClickPayResult());
                return;
            }

            //保存重置支付密码开关
            GlobalUtil.setShowResetPayPwd(cashierResponseInfoBean.isShowResetPayPwd());
            //跳转收银台首页
            switchActivity(cashierResponseInfoBean);

        } else {
            // Any code other than "0000" is handed to PaySdkPrepareErrorHandler together with the
            // whole response.
            PaySdkPrepareErrorHandler prepareErrorHandler = new PaySdkPrepareErrorHandler(this);
            prepareErrorHandler.handlePrepareError(cashierBean);
        }
    }

    /**
     * 保存商户号
     * @param cashierResponseInfoBean
     */
    private void saveMerchantNo(CashierResponseInfoBean cashierResponseInfoBean) {
        // The stored merchant number is overwritten only when the order info exists and has a
        // non-empty merchant number; otherwise the earlier value stays.
        if (cashierResponseInfoBean.getOrderInfo() != null && !TextUtils.isEmpty(cashierResponseInfoBean.getOrderInfo().getMerchantNo())){
            PayKernelApplication.setMerchantNo(cashierResponseInfoBean.getOrderInfo().getMerchantNo());
        }
    }

    /**
     * 适用于用户已验证时的支付成功
     */
    public void executeSinglePaySuccess(CashierResponseInfoBean cashierBean) {
        // The bean is not read; the SDK simply ends with SUCCESS.
        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
    }

    /**
     * 新老版本一键支付开通
     *
     * @param singleClickPayInfo
     * @param preSingleClickPayInfo
     */
    private void toFastPayGuide(SingleClickPayInfo singleClickPayInfo, PreSingleClickPayInfo preSingleClickPayInfo) {

        // When both values are given, singleClickPayInfo wins. On ABORT the flow falls back to
        // initNoFastPay; SUCCESS and any other result do nothing here.
        if (singleClickPayInfo != null) {
            SNFastPayManager.getInstance().openFastPay(this, singleClickPayInfo.getSingleClickPayDetailLink(), singleClickPayInfo.getSingleClickPayUserAgreement(), singleClickPayInfo.getSingleClickPaySerialNo(), singleClickPayInfo.getSingleClickPayValidateType(), new SNFastPayManager.OpenListener() {
                @Override
                public void onOpenCallBack(KernelConfig.SDKResult result, Bundle params) {
                    switch (result) {
                        case ABORT:
                            initNoFastPay();
                            break;
                        case SUCCESS:
                            break;
                    }
                }
            });
        } else if (preSingleClickPayInfo != null) {
            // On ABORT, params are passed to initPreFastPay, which reads "preSingleClickPay" from
            // them.
            SNFastPayManager.getInstance().openPreFastPay(this, preSingleClickPayInfo.getSingleClickPayDetailLink(), preSingleClickPayInfo.getSingleClickPayUserAgreement(), preSingleClickPayInfo.getResultPath(), new SNFastPayManager.OpenListener() {
                @Override
                public void onOpenCallBack(KernelConfig.SDKResult result, Bundle params) {
                    switch (result) {

                        case ABORT:
                            initPreFastPay(params);
                            break;
                        case SUCCESS:
                            break;
                    }
                }
            });
        }
    }

    /**
     * 跳转到收银台首页，如果用户未激活，则需要发加卡请求，根据加卡返回参数再看是否显示闪开引导
     *
     * @param cashierResponseInfoBean
     */
    private void switchActivity(CashierResponseInfoBean cashierResponseInfoBean) {

        // Only the first account in the list is checked. If it is not activated, the add-card
        // request is sent instead; a null or empty list goes straight to the main page.
        if (cashierResponseInfoBean.getEppAccountUserInfoList() != null && cashierResponseInfoBean.getEppAccountUserInfoList().size() > 0 && !cashierResponseInfoBean.getEppAccountUserInfoList().get(0).isIsActivate()) {
            sendAddCardReq(cashierResponseInfoBean);
            return;
        }
        jumpToMainPage(cashierResponseInfoBean);
    }

    private void jumpToMainPage(CashierResponseInfoBean cashierResponseInfoBean) {
        // Passes the bean as a Parcelable under "cashierBean". finish() removes this screen so it
        // is not left behind the main page.
        Intent intent = new Intent(this, NewPayEntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", cashierResponseInfoBean);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 发加卡请求
     */
    private void sendAddCardReq(final CashierResponseInfoBean cashierResponseInfoBean) {
        // The bean is stored in a field because AddCardObserver runs later and needs it to build
        // the QPayFirstActivity extras.
        cashierNoActivateResponseInfoBean = cashierResponseInfoBean;
        PayAddCardManager payAddCardManager = new PayAddCardManager();
        payAddCardManager.sendNewAddCardRequest(cashierResponseInfoBean.getOrderInfo(), new AddCardObserver());
    }


    /**
     * The back key is swallowed, so this screen closes only through finish() or an SDK exit.
     */
    @Override
    public void onBackPressed() {
        // 什么也不做
    }

    /**
     * Handles the add-card response for both the checkToAddCard path and the inactive-account
     * path.
     */
    private class AddCardObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean cashierBean) {
            if (ActivityUtil.isActivityDestory(CashierPrepareActivity.this)) {
                return;
            }
            if (cashierBean == null) {
                SNPay.getInstance().setPayErrorMsg("系统繁忙，请稍后再试");
                SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
                return;
            }
            // The cast happens before the code check; its result is used only on the "0000"
            // branch.
            NoCardResponseInfoBean noCardResponseInfoBean = (NoCardResponseInfoBean) cashierBean.getResponseData();
            if ("0000".equals(cashierBean.getResponseCode())) {
                Intent intent = new Intent(CashierPrepareActivity.this, QPayFirstActivity.class);
                // Copies seven add-card fields from the add-card response into the stored cashier
                // bean. QPayFirstActivity receives both beans and the isQuickToAddCard flag.
                cashierNoActivateResponseInfoBean.setAddCardShowCashierStamp(noCardResponseInfoBean.getAddCardShowCashierStamp());
                cashierNoActivateResponseInfoBean.setAddCardTipsLabel(noCardResponseInfoBean.getAddCardTipsLabel());
                cashierNoActivateResponseInfoBean.setNoCardAddCardInfo(noCardResponseInfoBean.getNoCardAddCardInfo());
                cashierNoActivateResponseInfoBean.setNoCardBankInfo(noCardResponseInfoBean.getNoCardBankInfo());
                cashierNoActivateResponseInfoBean.setNoCardIdInfo(noCardResponseInfoBean.getNoCardIdInfo());
                cashierNoActivateResponseInfoBean.setUnfreezeInfo(noCardResponseInfoBean.getUnfreezeInfo());
                cashierNoActivateResponseInfoBean.setJumpNoCardAddCard(noCardResponseInfoBean.getJumpNoCardAddCard());
                intent.putExtra("cashierBean", cashierNoActivateResponseInfoBean);
                intent.putExtra("noCardResponseInfoBean", noCardResponseInfoBean);
                intent.putExtra("isQuickToAddCard",isQuickToAddCard);
                startActivity(intent);
                finish();
            } else {
                // On a non-"0000" response, the server message becomes the pay error message and
                // the SDK exits with ERROR.
                String errorMsg = cashierBean.getResponseMsg();
                SNPay.getInstance().setPayErrorMsg(errorMsg);
                SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
            }
        }
    }

    /**
     * 根据返回的引导信息跳转到新一键支付页面
     * @param security
     * @param singleClickPayNewLeadInfo
     * @param isEbuy
     */
    @Override
    public void toNewFastPayGuide(SingleClickPaySecurity security, SingleClickPayNewLeadInfo singleClickPayNewLeadInfo, boolean isEbuy) {
        // Opens the new fast-pay guide. As with the old guide, ABORT falls back to initNoFastPay
        // and SUCCESS does nothing here.
        SNFastPayManager.getInstance().openNewFastPay(this, security, singleClickPayNewLeadInfo, isEbuy, new SNFastPayManager.OpenListener() {
            @Override
            public void onOpenCallBack(KernelConfig.SDKResult result, Bundle params) {
                switch (result) {
                    case ABORT:
                        initNoFastPay();
                        break;
                    case SUCCESS:
                        break;
                }
            }
        });
    }

    @Override
    public void onReqPermissionPassed(boolean agree) {
        if (agree) {
            startTime = System.currentTimeMillis();
            //新聚合外联判断
            if (SNPay.getInstance().isFromExternal()){
                showUrl  = mExternalPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            }else {
                showUrl  = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            }
        }else {
            sendNetReq();
        }
    }
}
