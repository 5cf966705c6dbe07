/*
 * Holds one delegate that does the actual certificate work and forwards signing, certificate
 * lookup, import, P10 request generation, listing and deletion to it. Each forwarding method first
 * calls useDefault, which puts a new ScapApiUtil in place as the delegate. createSignData builds
 * the text to be signed from the server-synchronized time and a pay order id.
 */
package com.mivaro.mobile.paysdk.kernel.scap.service;

import android.content.Context;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.scap.CFCACertificate;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.PaySyncServerTimeUtil;

import java.util.Date;
import java.util.List;

public class SnScapController {
    private static SnScapController instance;
    private final static String TAG = "SnScapController";
    public final static String OLD_CA = "1";
    /**
     * Only setScapState writes this, and only useDefault calls setScapState, so the delegate is
     * always a ScapApiUtil, replaced with a fresh one before each forwarded call.
     */
    private SnScapSaveState snScapSaveState;

    public SnScapController() {
        useDefault();
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards; the
     * public constructor still allows separate instances.
     */
    public static SnScapController getInstance() {
        if (instance == null) {
            instance = new SnScapController();
        }
        return instance;
    }

    /**
     * 设置不同类型ca的实现方式
     * @param snScapSaveState 不同类型ca必须实现的方法
     */
    private void setScapState(SnScapSaveState snScapSaveState) {
        LogUtils.d(TAG, "setScapState: "+snScapSaveState);
        this.snScapSaveState = snScapSaveState;
    }

    /**
     * 使用默认snScapSaveState
     */
    public void useDefault() {
        LogUtils.d(TAG, "useDefault");
        setScapState(new ScapApiUtil());
    }

    /**
     * 签名
     * @param context  上下文对象
     * @param pinCode  解密码
     * @param text  需要签名的原文
     * @param serialNumber  证书序列号
     * @param sign_type  签名哈希算法
     * @param sign_format 签名格式
     * @return 签名结果
     */
    public String signHash(Context context, String pinCode, String text, String serialNumber, CFCAPublicConstant.HASH_TYPE sign_type,
                           CFCAPublicConstant.SIGN_FORMAT sign_format) {
        // Resetting the delegate first means the call goes to a newly created ScapApiUtil,
        // whatever delegate was held before.
        useDefault();
        return snScapSaveState.signHash(context, pinCode, text, serialNumber, sign_type, sign_format);
    }


    /**
     * Tries the serial numbers in array order and returns the first certificate found, or null
     * when none match or the array is empty. For example, with ["A","B"] where only B is
     * installed, A yields null, the loop continues, and B's certificate is returned.
     */
    public CFCACertificate getCertBySn(Context context, String[] serialNumber) {
        CFCACertificate cfca = null;
        if (PayKernelApplication.isEpa()) {
            for (int i = 0, len = serialNumber.length; i < len; i++) {
                useDefault();
                cfca = snScapSaveState.getCertBySn(context, serialNumber[i]);
                if (cfca != null) {
                    break;
                }
            }
        } else {
            for (int i = 0, len = serialNumber.length; i < len; i++) {
                useDefault();
                cfca = snScapSaveState.getCertBySn(context, serialNumber[i]);
                if (cfca != null) {
                    break;
                }
            }
        }
        return cfca;
    }

    public boolean importCertificate(Context context, String base64Cert) {
        useDefault();
        return snScapSaveState.importCertificate(context, base64Cert);
    }


    public String generateP10(Context context, String pinCode, String subjectDn, CFCAPublicConstant.CERT_TYPE certType, CFCAPublicConstant.CERT_SYS certSys) {
        useDefault();
        return snScapSaveState.generateP10(context, pinCode, subjectDn, certType, certSys);
    }

    public List<CFCACertificate> getAllCertificate(Context context) {
        useDefault();
        return snScapSaveState.getAllCertificate(context);
    }

    public boolean deleteCertificate(Context context, String serialNumber) {
        useDefault();
        return snScapSaveState.deleteCertificate(context, serialNumber);
    }

    /**
     * 构造签名原文
     * @param payOrderId 支付订单号
     * @return date=服务器时间&payOrderId=订单号
     */
    public String createSignData(String payOrderId) {
        // Server-synchronized time is used so that the signed date follows the server's clock
        // rather than the device's.
        Date nowDate = PaySyncServerTimeUtil.getSyncServerTime();
        StringBuilder signDataBuilder = new StringBuilder();
        // The date is written as epoch milliseconds and comes before the order id. For example, a
        // time of 1000 ms and order "P1" give "date=1000&payOrderId=P1".
        signDataBuilder.append(buildKeyValue("date", nowDate.getTime() + "")).append("&").append(buildKeyValue("payOrderId", payOrderId));
        return signDataBuilder.toString();
    }

    private String buildKeyValue(String key, String value) {
        return key + "=" + value;
    }

}
