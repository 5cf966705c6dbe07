/*
 * Holds a fixed header map and sets it on a NetworkBeanRequest only when the module's source type
 * is SN_ANDROID; for other source types the request is left unchanged.
 */
package com.mivaro.mobile.epa.advancedauth.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.advancedauth.Utils.ModuleInfoUtil;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.common.SourceConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @ClassName :AdvancedVolleyUtil
 * @description :在处理SourceConfig.SourceType.SN_ANDROID请求时，自己组织公共头部
 */
public class AdvancedVolleyUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled once in the static initializer, so eppVersion is read when the class loads and does
     * not change afterwards.
     */
    static Map<String, String> headers = new LinkedHashMap<>();

    static {
        headers.put("eppVersion", ModuleInfoUtil.getAppVersion());
        // terminalType comes from ExchangeRmdNumUtil's SN_ANDROID value, not from
        // ModuleInfoUtil.getTerminalType as in EpaBeanRequest.
        headers.put("terminalType", ExchangeRmdNumUtil.SourceType.SN_ANDROID.getResult());
    }

    public static void addRequestHeader(NetworkBeanRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 10968,
                new Class[]{NetworkBeanRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ModuleInfoUtil.getSourceType() == SourceConfig.SourceType.SN_ANDROID) {
            // Every request is given the same static map instance, so any change to it affects all
            // requests sent later.
            request.setHeaders(headers);
        }
    }
}
