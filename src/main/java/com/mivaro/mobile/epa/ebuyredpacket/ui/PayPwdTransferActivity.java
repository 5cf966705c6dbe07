/*
 * Sits between a caller and the pay-password flow and reports the outcome as an activity result.
 * onCreate reads a reset flag and two source ids from the intent extras, then either runs the
 * password manager's reset or set flow for EPA entries or asks the external entry helper to handle
 * it. Success sets RESULT_OK and cancellation sets RESULT_SPWD_CANCEL; other outcomes leave the
 * result unset, which the platform reports as RESULT_CANCELED. Every path ends by finishing the
 * activity.
 */
package com.mivaro.mobile.epa.ebuyredpacket.ui;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.ebuyredpacket.EbuyRedPacketProxy;
import com.mivaro.mobile.epa.ebuyredpacket.common.ActivityResultCode;
import com.mivaro.mobile.epa.ebuyredpacket.utils.EbuyRedPacketEntryHelp;
import com.mivaro.mobile.epa.ebuyredpacket.utils.PayPwdManagerUtils;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;

/**
 * 功能说明：密码转接页面
 */
public class PayPwdTransferActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to the reset flow when there are no extras; if extras exist without the key,
     * getBoolean gives false and the set flow runs.
     */
    private boolean mIsReset = true;
    /**
     * With extras present but the key absent, getString replaces this empty default with null.
     */
    private String sourceId = "";
    private String emssourceId = "";

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back closes the screen without a result, so the caller sees RESULT_CANCELED.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11594, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mIsReset = bundle.getBoolean("isResetPayPwd");
            sourceId = bundle.getString("setSourceId");
            emssourceId = bundle.getString("setEmsSourceId");
        }

        // EPA entries use the built-in password manager; other entries go to the integrator.
        if (EbuyRedPacketEntryHelp.getInstance().isFromEpa()) {
            PayPwdManager.SetPayPwdListener payPwdListener = new PayPwdManager.SetPayPwdListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callBack(PayPwdManager.SetPayPwdResult setResult, String msg) {
                    if (PatchProxy.proxy(new Object[]{setResult, msg}, this, changeQuickRedirect, false, 11595, new Class[]{PayPwdManager.SetPayPwdResult.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A missing result finishes the activity without setting any result.
                    if (setResult == null) {
                        PayPwdTransferActivity.this.finish();
                        return;
                    }
                    // Outcomes are compared by their result strings, not by enum identity.
                    if (PayPwdManager.SetPayPwdResult.SUCCESS.getResult().equals(setResult.getResult())) {
                        PayPwdTransferActivity.this.setResult(Activity.RESULT_OK);
                    } else if (PayPwdManager.SetPayPwdResult.FAIL.getResult().equals(setResult.getResult())) {

                    } else if (PayPwdManager.SetPayPwdResult.CANCEL.getResult().equals(setResult.getResult())) {
                        PayPwdTransferActivity.this.setResult(ActivityResultCode.RESULT_SPWD_CANCEL);
                    } else if (PayPwdManager.SetPayPwdResult.NEED_LOGON.getResult().equals(setResult.getResult())) {

                    }
                    // Reached for every non-null outcome, including FAIL and NEED_LOGON, which set
                    // no result.
                    PayPwdTransferActivity.this.finish();
                }
            };
            // The reset flag chosen in onCreate picks between resetting and first-time setting;
            // both receive the same source ids and listener.
            if (mIsReset) {
                PayPwdManagerUtils.reSetPayPwd(this, sourceId, emssourceId, payPwdListener);
            } else {
                PayPwdManagerUtils.setPayPwd(this, sourceId, emssourceId, payPwdListener);
            }
        } else {//交由外部接入方设置支付密码
            EbuyRedPacketEntryHelp.getInstance().onNeedSetPayPassword(this, new EbuyRedPacketProxy.OnExternalCallBackResult() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCallBackResult(boolean isOk) {
                    // The boolean is passed to the patch hook as a Byte of 1 or 0.
                    if (PatchProxy.proxy(new Object[]{new Byte(isOk ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11596, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only true counts as success; false reports the same cancel code as the
                    // internal flow.
                    if (isOk) {
                        PayPwdTransferActivity.this.setResult(Activity.RESULT_OK);
                        PayPwdTransferActivity.this.finish();
                    } else {
                        PayPwdTransferActivity.this.setResult(ActivityResultCode.RESULT_SPWD_CANCEL);
                        PayPwdTransferActivity.this.finish();
                    }
                }
            });
        }
    }
}
