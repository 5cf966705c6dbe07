/*
 * Loads the loan cashier data and routes the user by the server's response code. initData builds
 * the request helper and the listener, then calls sendNetReq; each request first passes the
 * inherited permission check. A "0000" response goes through the user-authorization check and the
 * forced password-change guide, then opens LoanPayEnterActivity and finishes. Freeze codes open a
 * freeze screen, "1631" offers to set a pay password, and every other code or network error ends
 * the SDK. The helper and listener are shared by every resend, and the helper's pending requests
 * are cancelled on destroy and on back.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.kernel.auth.AccountFreezeActivity;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.change_guide.PayPwdChangeGuideManager;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.GlobalUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.CashierLoanResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkLoanNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.LoanPayEnterActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

public class LoanPayPrepareActivity extends PaySdkPrepareActivity {
    /**
     * Receives the parsed cashier response for every request sent from this activity; it is
     * created in initData.
     */
    private NetDataListener<CashierBean> mPrepareCashier;
    /**
     * Sends the cashier request and is created in initData, so sendNetReq and
     * onReqPermissionPassed need initData to have run first.
     */
    private SdkNetDataHelperBuilder<CashierLoanResponseInfoBean> mPrepareNetDataHelperBuilder;
    /**
     * NeedLogonError ends the SDK with NEEDLOGON. Every other VolleyError stores
     * VolleyErrorHelper's message as the pay error and ends with FAILURE, whether or not it
     * matches the first branch.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError e) {
            if (e instanceof ServerError || e instanceof AuthFailureError || e instanceof TimeoutError) {
                SNPay.getInstance().setPayErrorMsg(VolleyErrorHelper.getMessage(e));
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            }else if(e instanceof NeedLogonError){
                SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
            }else{
                SNPay.getInstance().setPayErrorMsg(VolleyErrorHelper.getMessage(e));
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            }
        }
    };

    @Override
    public void initData() {
        LogUtils.d(LoanPayPrepareActivity.class.getSimpleName(), "initData");
        // This is rebuilt on each call; a successful setPwd calls initData again, which replaces
        // the helper and listener before resending.
        mPrepareNetDataHelperBuilder = new SdkLoanNetHelper<CashierLoanResponseInfoBean>();
        mPrepareCashier = new PrepareCashier();
        sendNetReq();
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps a late response from driving a destroyed activity.
        if (mPrepareNetDataHelperBuilder != null) {
            mPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        super.onDestroy();
    }

    private class PrepareCashier implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean cashierBean) {
            // A response can arrive after the activity is gone; it is dropped, so no screen is
            // started and the SDK does not exit.
            if (ActivityUtil.isActivityDestory(LoanPayPrepareActivity.this)) {
                return;
            }
            onUpdateAction(cashierBean);
        }
    }

    private void onUpdateAction(CashierBean cashierBean) {
        // A null bean ends the SDK with ERROR and a fixed busy message.
        if(cashierBean == null){
            SNPay.getInstance().setPayErrorMsg("系统繁忙，请稍后再试");
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
            return;
        }

        if ("0000".equals(cashierBean.getResponseCode())) {
            // The cast relies on the request having been sent with
            // CashierLoanResponseInfoBean.class as its response type.
            CashierLoanResponseInfoBean cashierResponseInfoBean = (CashierLoanResponseInfoBean) cashierBean.getResponseData();

            // 检查用户权限
            if (checkUserAuthorize(cashierResponseInfoBean.getSecurity())) {
                return;
            }

            // 检查更改密码强制引导
            if (checkChangePwdInfo(cashierResponseInfoBean)) {
                return;
            }

            // Stores the reset-pay-password flag globally before the next screen opens.
            GlobalUtil.setShowResetPayPwd(cashierResponseInfoBean.isShowResetPayPwd());

            Intent intent = new Intent(LoanPayPrepareActivity.this, LoanPayEnterActivity.class);
            Bundle payBundle = new Bundle();
            // The full response bean travels under "cashierBean"; LoanSmsActivity saves the same
            // key.
            payBundle.putParcelable("cashierBean", cashierResponseInfoBean);
            intent.putExtras(payBundle);
            startActivity(intent);
            // Finishing removes this screen from the back stack once the entry screen is started.
            finish();
        } else if ("1751".equals(cashierBean.getResponseCode()) || "1752".equals(cashierBean.getResponseCode())
                || "1753".equals(cashierBean.getResponseCode())) {
            // Codes "1751", "1752" and "1753" all open the freeze screen; only "1751" and "1753"
            // also ask for a phone change.
            showAccountFreeze(cashierBean.getResponseCode(), cashierBean.getResponseMsg());
        }else if("1765".equals(cashierBean.getResponseCode())){
            String message = cashierBean.getResponseMsg();
            // Code "1765" uses the inherited new freeze flow, passing the server message and null
            // as the first argument.
            toNewAccountFreeze(null, message, true);
        }else if("1631".equals(cashierBean.getResponseCode())){
            // Code "1631" shows the dialog that offers to set a pay password.
            showSetPwdDialog(cashierBean.getResponseMsg());
        } else {
            // Any other code, for example "9999", stores the server message and ends with ERROR.
            SNPay.getInstance().setPayErrorMsg(cashierBean.getResponseMsg());
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
        }
    }

    /**
     * 检查更改密码强制引导
     */
    public boolean checkChangePwdInfo(CashierLoanResponseInfoBean mCashierResponseInfoBean) {
        // The guide applies only when ifChangePwd is exactly "0"; for example, "1" or an empty
        // value returns false and the caller goes on. Returning true tells onUpdateAction that the
        // guide now owns the flow.
        if (mCashierResponseInfoBean != null && mCashierResponseInfoBean.getChangePwdInfo() != null
                && !TextUtils.isEmpty(mCashierResponseInfoBean.getChangePwdInfo().getIfChangePwd())
                && "0".equals(mCashierResponseInfoBean.getChangePwdInfo().getIfChangePwd())) {

            Bundle bundle = new Bundle();
            // The guide receives the operation token from the same cashier response.
            bundle.putString("operationTokenNo", mCashierResponseInfoBean.getOperationTokenNo());
            PayPwdChangeGuideManager.getInstance().routeToPwdChangeGuide(LoanPayPrepareActivity.this, bundle, new PayPwdChangeGuideManager.PayPwdChangeGuideListener() {
                @Override
                public void onOnPwdChangeCallBack(KernelConfig.SDKResult sdkResult) {
                    String moduleCodeName = "重起渲染收银台";
                    // SUCCESS and FAILURE both start the statistic and re-request the cashier, so
                    // onUpdateAction runs again. ABORT ends the SDK, and any other result does
                    // nothing.
                    if (KernelConfig.SDKResult.SUCCESS.equals(sdkResult)) {
                        SnStatisticUtils.start(moduleCodeName);
                        // 重新获取数据
                        sendNetReq();
                    } else if (KernelConfig.SDKResult.FAILURE.equals(sdkResult)) {
                        SnStatisticUtils.start(moduleCodeName);
                        sendNetReq();
                    } else if (KernelConfig.SDKResult.ABORT.equals(sdkResult)) {
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from showAccountFreeze; when the freeze screen is cancelled, the
        // result only goes to super and the SDK keeps running.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Result code 2 from any request ends the SDK with ABORT, and the result still goes to
        // super afterwards.
        if (resultCode == 2) {
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 账户冻结
     */
    private void showAccountFreeze(String responseCode, String responseMsg) {
        Intent intent = new Intent(LoanPayPrepareActivity.this, AccountFreezeActivity.class);
        intent.putExtra("tipMsg", responseMsg);
        // For example, "1752" gets needChangePhone false.
        if ("1751".equals(responseCode) || "1753".equals(responseCode)) {
            intent.putExtra("needChangePhone", true);
        } else {
            intent.putExtra("needChangePhone", false);
        }
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onBackPressed() {
        // Back cancels the pending request and aborts at once, with no confirmation.
        if (mPrepareNetDataHelperBuilder != null) {
            mPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is written into the bundle supplied by the system
        super.onSaveInstanceState(outState);
    }

    private void showSetPwdDialog(String responseMsg) {
        Bundle bundle = new Bundle();
        // The dialog cannot be dismissed by itself, so the user must press one of the two buttons.
        bundle.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_nopwd_tip);
        CustomDialog.setContent(bundle, responseMsg);
        // Cancel closes the dialog and ends the SDK with ABORT.
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });

        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button starts pay-password setup and then closes the dialog.
                setPwd();
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }

    /**
     * 设置支付密码
     */
    private void setPwd() {
        PayPwdSdkHelper.setPayPwd(this, new PayPwdSdkHelper.SNPayPwdListener() {
            @Override
            public void callBack(KernelConfig.SDKResult pwdResult) {
                // SUCCESS reruns initData, which rebuilds the helper and requests the cashier
                // again. NEEDLOGON, FAILURE and ABORT end the SDK with the SNPay result of the
                // same name, and any other value is ignored.
                switch (pwdResult) {
                    case SUCCESS:
                        initData();
                        break;
                    case NEEDLOGON:
                        SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
                        break;
                    case FAILURE:
                        SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                        break;
                    case ABORT:
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    // 检测权限
    private void sendNetReq(){
        // If the check passes at once, the request is sent directly below. Otherwise it is sent
        // later from onCustomAgree or through onReqPermissionPassed. Both paths send the same
        // request with paramBundle and 0.
        boolean isPassed = isPermissionPassed(new OnCustomPermissionListener() {
            @Override
            public void onCustomAgree() {
                mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListener(paramBundle,
                        0, mPrepareCashier, errorListener, CashierLoanResponseInfoBean.class);
            }
        });

        if (isPassed){
            mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListener(paramBundle, 0,
                    mPrepareCashier, errorListener, CashierLoanResponseInfoBean.class);
        }
    }

    @Override
    public void onReqPermissionPassed(boolean isPassed) {
        // A failed permission result calls sendNetReq, which runs the permission check again
        // instead of giving up.
        if (isPassed){
            mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListener(paramBundle, 0,
                    mPrepareCashier, errorListener, CashierLoanResponseInfoBean.class);
        } else{
            sendNetReq();
        }
    }

    @Override
    public void sendCurrentNetReq() {
        // The inherited resend hook goes through the same permission check as the first request.
        sendNetReq();
    }
}
