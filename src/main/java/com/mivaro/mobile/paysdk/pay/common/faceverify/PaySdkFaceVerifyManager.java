/*
 * Runs a face liveness check as an extra payment step and routes the outcome. showFaceVerifyDialog
 * lets the user choose between the check and another way to pay, while retryCallBack starts the
 * check directly. Both first build faceParamJson from the element and read scene flags from the
 * bundle, and toFaceVerify needs both before it calls FaceCheckUtil. On success the returned token
 * is added to the caller's bundle and PayFaceVerifyActivity opens; cancel, failure or a login
 * demand goes to the fallback in changePayAays. The three flag fields persist across calls on one
 * instance, because a bundle that lacks a key leaves the earlier value in place.
 */
package com.mivaro.mobile.paysdk.pay.common.faceverify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mivaro.mobile.epa.facecheck.FaceCheckResult;
import com.mivaro.mobile.epa.facecheck.FaceCheckUtil;
import com.mivaro.mobile.epa.facecheck.IFaceCheck;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.ValidateFaceElement;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.faceverify.PayFaceVerifyActivity;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySdkFaceVerifyManager {

    //当前选中的支付方式，-1 表示没有
    private int currentPayModule = -1;
    //是否从单笔支付进入
    private boolean isFromSinglePay = true;
    //是否是ebuy快捷进入加密的界面
    private boolean isEbuy = true;

    /**
     * Holds the request parameters for the face check. Each initFaceControlJson call rebuilds it,
     * and only toFaceVerify reads it.
     */
    private JSONObject faceParamJson;

    /**
     * Writes faceVerifySerialNo into the caller's bundle, which the success path later forwards to
     * the result page. The dialog's own settings go in the separate bundle1. CustomDialog is set
     * up through static setters, so the listeners and the layout are set before show.
     */
    public void showFaceVerifyDialog(final FragmentActivity activity, final Bundle bundle, ValidateFaceElement element) {
        StatisticUtil.onNewResume(activity, ResUtil.getString(R.string.paysdk_static_face_risk));
        initFaceControlJson(element);
        bundle.putString("faceVerifySerialNo", element.getSerialNo());
        checkPaySence(bundle);
        final Bundle bundle1 = new Bundle();
        CustomDialog.setLeftBtnTxt(bundle1, R.string.paysdk_continue_dailig_otherway);
        CustomDialog.setLeftBtnColor(bundle1, R.color.paysdk_color_little_black);
        CustomDialog.setRightBtnTxt(bundle1, R.string.paysdk_face_verify_start);
        View viewAll = activity.getLayoutInflater().inflate(R.layout.paysdk_dialog_face_authority, null);
        CustomDialog.setDialogBackground(bundle1, R.drawable.paysdk_bg_buttongray_normal);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button records its click, ends the page statistic started above, runs its
                // path and then dismisses the dialog.
                SnStatisticUtils.setClickEvent(getDialogClickMap(false));
                StatisticUtil.onNewPause(activity, ResUtil.getString(R.string.paysdk_static_face_risk));
                changePayAays(activity);
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SnStatisticUtils.setClickEvent(getDialogClickMap(true));
                StatisticUtil.onNewPause(activity, ResUtil.getString(R.string.paysdk_static_face_risk));
                toFaceVerify(activity, bundle);
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setContentLayoutView(viewAll);
        bundle1.putBoolean("isCancelable", false);
        CustomDialog.show(activity.getSupportFragmentManager(), bundle1);
    }

    /**
     * Page and module ids are fixed; only the element id differs between the start button and the
     * other-way button.
     */
    private Map<String, String> getDialogClickMap(boolean isConfirm) {
        Map<String, String> data = new HashMap<>();
        data.put("pageid", "JR01010100310009000A");
        data.put("modid", "div20200212100323657");
        if (isConfirm) {
            data.put("eleid", "pit20200212100355803");
        } else {
            data.put("eleid", "pit20200212100428507");
        }
        return data;
    }

    /**
     * Overwrites a field only when its key is present. Otherwise the defaults (module -1, single
     * pay true, ebuy true) or the values from an earlier bundle stay.
     */
    private void checkPaySence(Bundle bundle) {
        if (bundle.containsKey("isFromSinglePay")) {
            isFromSinglePay = bundle.getBoolean("isFromSinglePay");
        }
        if (bundle.containsKey("isEbuy")) {
            isEbuy = bundle.getBoolean("isEbuy");
        }
        if (bundle.containsKey("checkedModel")) {
            currentPayModule = bundle.getInt("checkedModel");
        }
    }

    private void initFaceControlJson(ValidateFaceElement element) {
        // A fresh object each time, so no serial or user number from an earlier element carries
        // over; element must not be null. If put throws, the error is only printed and the check
        // runs with whatever was already added.
        faceParamJson = new JSONObject();
        try {
            faceParamJson.put("merchantNo", "EPPSSSCS");
            faceParamJson.put("serialNo", element.getSerialNo());
            faceParamJson.put("userNo", element.getUserNo());
            faceParamJson.put("sourceNo", "6004");
            faceParamJson.put("sceneSource", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same preparation as showFaceVerifyDialog, but it skips the dialog and its statistics and
     * starts the check at once.
     */
    public void retryCallBack(FragmentActivity activity, Bundle bundle, ValidateFaceElement element) {
        initFaceControlJson(element);
        bundle.putString("faceVerifySerialNo", element.getSerialNo());
        checkPaySence(bundle);
        toFaceVerify(activity, bundle);
    }

    private void toFaceVerify(final FragmentActivity activity, final Bundle bundle) {
        //认证之前设置界面需要实时设置认证结果
        SNPay.getInstance().setInFaceVerify(true);
        LogUtils.i("PaySdkFaceVerifyManager", "-------start face verify-------");
        FaceCheckUtil.instance.faceCheckWithAccountNo(activity, faceParamJson, new IFaceCheck() {
            @Override
            public void update(FaceCheckResult faceCode, String s) {
                // The flag is cleared first on every result, including the results the switch
                // ignores.
                SNPay.getInstance().setInFaceVerify(false);
                LogUtils.d("PaySdkFaceVerifyManager", "update：" + faceCode + "::" + s);
                switch (faceCode) {
                    case NEEDLOGON:
                    case CANCEL:
                    case FAILURE:
                        changePayAays(activity);
                        break;
                    case SUCCESS:
                        //成功之后，将参数带到人脸识别结果页面
                        bundle.putString("faceVerifyToken", s);
                        // Writes back the resolved flag, so the result page gets true even when
                        // the incoming bundle never carried the key.
                        bundle.putBoolean("isFromSinglePay", isFromSinglePay);
                        bundle.putBoolean("isFaceMode", true);
                        toFaceVerifyResultPage(activity, bundle);
                        break;
                    // Any other result only clears the flag and runs no fallback.
                    default:
                        break;
                }
            }
        }, SourceConfig.SourceType.SDK_ANDROID, KernelConfig.BUILDER_VERSION);
    }

    private void toFaceVerifyResultPage(FragmentActivity activity, Bundle bundle) {
        Intent intent = new Intent(activity, PayFaceVerifyActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Picks the fallback in priority order. A selected pay module reopens that channel. Otherwise
     * a single-pay flow reports through singleClickError when isEbuy is true, or ends fast pay
     * with ABORT. Failing both, the whole SDK exits with ABORT.
     */
    private void changePayAays(FragmentActivity activity) {
        //人脸校验失败则返回跳转的第三方支付界面
        if (currentPayModule != -1) {
            SDKUtils.toPayNewChannel(activity, currentPayModule);
        } else if (isFromSinglePay) {
            if (isEbuy) {
                SDKUtils.singleClickError(ResUtil.getString(R.string.paysdk_gitup_pay), true);
            } else {
                SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, null);
            }
        } else {
            //人脸校验失败则关闭界面，退出SDK。
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
    }

    /**
     * Reads the bundle flags, then follows the same order as changePayAays, except that a
     * single-pay flow always ends fast pay with ABORT whatever isEbuy holds.
     */
    public void failToChangePayAays(FragmentActivity activity, Bundle bundle) {
        checkPaySence(bundle);
        if (currentPayModule != -1) {
            SDKUtils.toPayNewChannel(activity, currentPayModule);
        } else if (isFromSinglePay) {
            SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, null);
        } else {
            //人脸校验失败则关闭界面，退出SDK。
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
    }

    public void forceFinish() {
        // Closes the live check through the application instance, so no activity is needed from
        // the caller.
        FaceCheckUtil.instance.closeLive(PayKernelApplication.getInstance());
    }
}
