/*
 * Runs the add-card preparation request on launch and routes its result. initData creates the
 * helper and listener, and sendNetReq sends the request when isPermissionPassed returns true, or
 * later from onCustomAgree or onReqPermissionPassed. A response with code "0000" goes through the
 * inherited checks for authorization, risk unfreeze, visitor account and password change. Any of
 * these checks can stop the flow; if none does, the response is forwarded to QPayFirstActivity and
 * this activity finishes. Other codes go to PaySdkPrepareErrorHandler, and network failures end
 * the SDK.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkAddBCNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.PaySdkPrepareErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;

/**
 * @Options 添加银行卡
 */
public class AddBankCardPrepareActivity extends PaySdkPrepareActivity {

    private NetDataListener<CashierBean> mPrepareCashier;
    private SdkNetDataHelperBuilder<CashierResponseInfoBean> mPrepareNetDataHelperBuilder;
    CashierResponseInfoBean cashierResponse;
    /**
     * The server, auth and timeout branch behaves exactly like the final else branch. Only
     * NeedLogonError differs: it exits with NEEDLOGON, with no upload and no error message set.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (error instanceof ServerError || error instanceof AuthFailureError
                    || error instanceof TimeoutError) {
                FunctionUtils.uploadSysNetErr(ConfigNetwork.getInstance().sdkServiceUrl + "frontCashier/addCard.do", error);
                SNPay.getInstance().setPayErrorMsg(VolleyErrorHelper.getMessage(error));
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            } else if (error instanceof NeedLogonError) {
                SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
            } else {
                FunctionUtils.uploadSysNetErr(ConfigNetwork.getInstance().sdkServiceUrl + "frontCashier/addCard.do", error);
                SNPay.getInstance().setPayErrorMsg(VolleyErrorHelper.getMessage(error));
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            }
        }
    };

    private void onUpdateAction(CashierBean data) {
        LogUtils.d("AddBankCardPrepareActivity", "onUpdateAction");
        // Null means no parsed response arrived. The SDK ends with ERROR after a fixed message is
        // set.
        if (null == data) {
            SNPay.getInstance().setPayErrorMsg("系统繁忙，请稍后再试");
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
            return;
        }
        if ("0000".equals(data.getResponseCode())) {
            cashierResponse = (CashierResponseInfoBean) data.getResponseData();

            // The checks run in this order, and each one returns true when it has taken over the
            // flow. A later check runs only when every earlier one returned false.
            if (checkUserAuthorize(cashierResponse.getSecurity())) {
                return;
            }

            if (checkRiskUserUnfreeze(cashierResponse.getUnfreezeInfo())) {
                return;
            }

            // The callback ends the SDK with ABORT whatever sdkResult it receives.
            if (checkVisitorAccount(this, cashierResponse.getVisitorUpgradeInfo(),new CheckVisitorAccountCallback() {
                @Override
                public void onUpdate(KernelConfig.SDKResult sdkResult) {
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            })){
                return;
            }
            if (checkChangePwdInfo(cashierResponse)) {
                return;
            }

            Intent intent = new Intent(this, QPayFirstActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("cashierBean",cashierResponse);
            bundle.putBoolean("isFrontCashier", true);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing right after the launch removes this preparation screen from the back
            // stack.
            finish();
        } else {
            PaySdkPrepareErrorHandler errorHandler = new PaySdkPrepareErrorHandler(this);
            errorHandler.handlePrepareError(data);
        }
    }

    @Override
    public void initData() {
        LogUtils.d("AddBankCardPrepareActivity", "initData");
        mPrepareNetDataHelperBuilder = new SdkAddBCNetHelper<CashierResponseInfoBean>();
        mPrepareCashier = new PrepareCashier();
        sendNetReq();
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled here. In addition, PrepareCashier drops any result that
        // arrives after destruction.
        if (null != mPrepareNetDataHelperBuilder) {
            mPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not simply close the screen: it cancels the request
        // and ends the SDK with ABORT.
        if (null != mPrepareNetDataHelperBuilder) {
            mPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
    }

    private void sendNetReq() {
        // The request goes out at once when the check returns true, or later from onCustomAgree.
        // Both paths send the same arguments.
        boolean flag = isPermissionPassed(new OnCustomPermissionListener() {
            @Override
            public void onCustomAgree() {
                mPrepareNetDataHelperBuilder.
                        sendNetRequestWithErrorListener(paramBundle, 0,
                                mPrepareCashier, errorListener,CashierResponseInfoBean.class);
            }
        });
        if (flag) {
            mPrepareNetDataHelperBuilder.
                    sendNetRequestWithErrorListener(paramBundle, 0,
                            mPrepareCashier, errorListener,CashierResponseInfoBean.class);
        }
    }

    @Override
    public void onReqPermissionPassed(boolean passed) {
        if (passed) {
            mPrepareNetDataHelperBuilder.
                    sendNetRequestWithErrorListener(paramBundle, 0,
                            mPrepareCashier, errorListener,CashierResponseInfoBean.class);
        } else {
            // A refused permission re-runs sendNetReq, which performs the permission check again
            // rather than sending.
            sendNetReq();
        }
    }

    @Override
    public void sendCurrentNetReq() {
        // Lets the inherited base class trigger the same permission-gated send.
        sendNetReq();
    }

    private class PrepareCashier implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean data) {
            // Results that arrive after the activity is destroyed are ignored, so no navigation or
            // exit is started from a dead screen.
            if (ActivityUtil.isActivityDestory(AddBankCardPrepareActivity.this)) {
                return;
            }
            onUpdateAction(data);
        }
    }
}
