/*
 * Builds the two upload endpoint URLs for this module by picking one of four hard-coded base hosts
 * from the shared Environment_Config singleton and appending a fixed path. Both methods repeat the
 * same host choice, hand the joined string to ExchangeRequester.onServer, and return whatever that
 * call returns rather than the raw string.
 */
package com.mivaro.mobile.epa.snbankocr.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.exchangerandomnum.request.ExchangeRequester;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

/**
 * url
 */
public class ApiUrls {
    /**
     * Patch hook read by the PatchProxy guards in both methods; when a guard reports support, the
     * call is forwarded through accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @return 上传身份证url
     */
    public static String getUploadIdentityImageUrl() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 17021, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 17021, new Class[0], String.class);
        }
        String sHostName;
        // isPrd is tested first, so it wins over any mNetType value; a net type other than SIT or
        // PREJB, including null, falls through to the last host.
        if (Environment_Config.getInstance().isPrd) {
            sHostName = "https://prd.bank.example";
        } else if (Environment_Config.NetType.SIT.equals(Environment_Config.getInstance().mNetType)) {
            sHostName = "https://sit.bank.example";
        } else if (Environment_Config.NetType.PREJB.equals(Environment_Config.getInstance().mNetType)) {
            sHostName = "https://pre.bank.example:1443";
        } else {
            sHostName = "https://uat.bank.example:18088";
        }
        return ExchangeRequester.onServer(sHostName + "/pmobile/pmobile-query.UploadIdentityImage.do");
    }

    /**
     * @return 上传身份证人脸url
     */
    public static String getUploadFaceImageUrl() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 17022, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 17022, new Class[0], String.class);
        }
        String sHostName;
        if (Environment_Config.getInstance().isPrd) {
            sHostName = "https://prd.bank.example";
        } else if (Environment_Config.NetType.SIT.equals(Environment_Config.getInstance().mNetType)) {
            sHostName = "https://sit.bank.example";
        } else if (Environment_Config.NetType.PREJB.equals(Environment_Config.getInstance().mNetType)) {
            sHostName = "https://pre.bank.example:1443";
        } else {
            sHostName = "https://uat.bank.example:18088";
        }
        return ExchangeRequester.onServer(sHostName + "/pmobile/pmobile-query.UploadFaceImage.do");
    }
}
