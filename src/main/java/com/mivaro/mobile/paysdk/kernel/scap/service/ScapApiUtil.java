package com.mivaro.mobile.paysdk.kernel.scap.service;

import android.content.Context;
import android.util.Base64;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.mivaro.mobile.paysdk.kernel.scap.utils.AlgorithmProvider;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

import java.util.List;

/**
 * Default SnScapSaveState implementation. Every operation goes through the SCAP instance for the
 * given context. A CodeException is logged and reported to the caller as null or false.
 */
public class ScapApiUtil implements SnScapSaveState {
    private static final String TAG = "ScapApiUtil";

    /**
     *
     * @param context 上下文对象
     * @param pinCode 解密码
     * @param text 需要签名的原文
     * @param serialNumber 证书序列号
     * @param sign_type 签名哈希算法
     * @param sign_format 签名格式
     * @return BASE64编码的签名结果，失败返回null
     */
    public String signNormal(Context context, String pinCode, String text, String serialNumber, CFCAPublicConstant.HASH_TYPE sign_type,
                             CFCAPublicConstant.SIGN_FORMAT sign_format) {
        final CFCACertificate cert = this.getCertBySn(context, serialNumber);
        // The text is encoded with the platform default charset, so the signed bytes depend on
        // that charset.
        final byte[] signText = text.getBytes();
        String nativeSignedData = null;
        try {
            // NO_WRAP keeps the Base64 result on a single line with no line breaks. A
            // CodeException leaves the result null.
            nativeSignedData = Base64.encodeToString(SCAP.getInstance(context).signMessage(pinCode, signText, sign_type, sign_format, cert).getBytes(), Base64.NO_WRAP);
        } catch (CodeException e) {
            LogUtils.logException(e);
        }
        return nativeSignedData;
    }

    /**
     * 删除所有证书
     * @param context 上下文对象
     * @return true or false
     */
    @Override
    public boolean deleteAllCertificate(Context context) {
        try {
            SCAP.getInstance(context).deleteAllCertificate();
        } catch (CodeException e) {
            LogUtils.logException(e);
            return false;
        }
        return true;
    }

    /**
     * 根据证书序列号删除证书
     * @param context 上下文对象
     * @param serialNumber 证书序列号
     * @return 是否删除成功 true or false
     */
    @Override
    public boolean deleteCertificate(Context context, String serialNumber) {
        // A serial number that is not found and a delete that throws both return false, so callers
        // cannot tell the two apart.
        CFCACertificate cert = getCertBySn(context, serialNumber);
        if (cert == null) {
            return false;
        }
        try {
            SCAP.getInstance(context).deleteCertificate(cert);
        } catch (CodeException e) {
            LogUtils.logException(e);
            return false;
        }
        return true;
    }

    /**
     * 构造P10证书请求格式。
     *
     * @param context 上下文对象
     * @param pinCode 解密码
     * @param subjectDn 证书主题字串
     * @param certType 需申请的证书类型
     * @param certSys 需生成的证书所属的系统
     * @return P10证书请求，错误返回null
     */
    @Override
    public String generateP10(Context context, String pinCode, String subjectDn, CFCAPublicConstant.CERT_TYPE certType, CFCAPublicConstant.CERT_SYS certSys) {
        String strP10 = null;

        try {
            SCAP snap = SCAP.getInstance(context);
            // strP10 stays null when the request cannot be generated.
            strP10 = snap.generateCertReq(certType, pinCode, certSys);
        } catch (CodeException e) {
            LogUtils.logException(e);
        }

        return strP10;
    }

    /**
     * 获取全部证书
     * @param context 上下文对象
     * @return 证书列表
     */
    @Override
    public List<CFCACertificate> getAllCertificate(Context context) {
        // Unlike the other operations, nothing is caught here.
        return SCAP.getInstance(context).getCertificates();
    }

    /**
     * 从证书列表中获取指定sn的证书对象
     * @param context 上下文对象
     * @param serialNumber 证书序列号
     * @return 证书对象
     */
    @Override
    public CFCACertificate getCertBySn(Context context, String serialNumber) {
        SCAP scap = SCAP.getInstance(context);
        long start = System.currentTimeMillis();
        CFCACertificate cfca = null;
        // Serial numbers must match exactly, case included, and the first match wins. When nothing
        // matches, including when serialNumber is null, the result is null.
        for (CFCACertificate certificate : scap.getCertificates()) {
            if (certificate.getSerialNumber().equals(serialNumber)) {
                cfca = certificate;
                break;
            }
        }
        LogUtils.d(TAG, "getCertBySn>>" + (System.currentTimeMillis() - start) + "ms");
        return cfca;
    }

    /**
     * 导入证书
     * @param context 上下文对象
     * @param base64Cert 证书字串
     * @return 是否导入成功 true or false
     */
    @Override
    public boolean importCertificate(Context context, String base64Cert) {
        long scap_start = System.currentTimeMillis();
        // This starts true and is cleared only when the import throws. The elapsed time is logged
        // either way.
        boolean isSuccess = true;
        try {
            SCAP.getInstance(context).importCertificate(base64Cert);
        } catch (CodeException e) {
            LogUtils.logException(e);
            isSuccess = false;
        }
        LogUtils.d(TAG, "importCertificate>>" + (System.currentTimeMillis() - scap_start) + "ms");
        return isSuccess;
    }

    /**
     * 签名
     * @param context 上下文对象
     * @param pinCode 解密码
     * @param text 需要签名的原文
     * @param serialNumber 证书序列号
     * @param sign_type 签名哈希算法
     * @param sign_format 签名格式
     * @return 签名结果
     */
    @Override
    public String signHash(Context context, String pinCode, String text, String serialNumber, CFCAPublicConstant.HASH_TYPE sign_type,
                           CFCAPublicConstant.SIGN_FORMAT sign_format) {
        long scap_start = System.currentTimeMillis();
        CFCACertificate cert = getCertBySn(context, serialNumber);
        byte[] hashData = null;
        // The digest is computed here and only the hash is handed to SCAP, with sign_type passed
        // on unchanged. Any hash type other than SHA1 or SHA256 falls back to SM3.
        if (sign_type == CFCAPublicConstant.HASH_TYPE.HASH_SHA1) {
            hashData = AlgorithmProvider.digest(text, "SHA1");
        } else if (sign_type == CFCAPublicConstant.HASH_TYPE.HASH_SHA256) {
            hashData = AlgorithmProvider.digest(text, "SHA256");
        } else {
            hashData = AlgorithmProvider.digest(text, "SM3");
        }

        String nativeSignedData = null;

        try {
            // nativeSignedData stays null when signing throws.
            nativeSignedData = SCAP.getInstance(context).signHashData(pinCode, hashData, sign_type, sign_format, cert);
        } catch (CodeException e) {
            LogUtils.logException(e);
        }
        LogUtils.d(TAG, "signHash>>" + (System.currentTimeMillis() - scap_start) + "ms");
        return nativeSignedData;
    }

    /**
     * 导入双证书
     *
     * @param context 上下文对象
     * @param base64Cert 证书字串
     * @param base64SignCert 签名证书字串
     * @param base64EncryptCert 加密证书字串
     * @return 是否导入成功
     */
    public static boolean importDoubleCertificate(Context context, String base64Cert, String base64SignCert, String base64EncryptCert) {
        try {
            // Static, so it can be called without an instance. It returns false when SCAP throws
            // for this certificate set.
            SCAP.getInstance(context).importDoubleCertificate(base64Cert, base64SignCert, base64EncryptCert);
        } catch (CodeException e) {
            LogUtils.logException(e);
            return false;
        }
        return true;
    }
}
