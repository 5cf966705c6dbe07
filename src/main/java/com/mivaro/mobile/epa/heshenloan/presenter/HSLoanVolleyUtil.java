/*
 * Adds the module's shared version and terminal-type headers to each request, then queues it on
 * the shared VolleyRequestController request queue.
 */
package com.mivaro.mobile.epa.heshenloan.presenter;

import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.heshenloan.Utils.HSLoanModuleInfoUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求工具类，统一添加请求头后加入请求队列
 */
public class HSLoanVolleyUtil {

    /**
     * Filled once at class load, so later changes to the source values are not picked up. The same
     * map instance is set on every request.
     */
    static Map<String, String> headers = new LinkedHashMap<String, String>();

    static {
        headers.put("eppVersion", HSLoanModuleInfoUtil.getmAppVersion());
        headers.put("terminalType", HSLoanModuleInfoUtil.getmSourceType().getResult());
    }

    public static void addRequest(NetworkBeanRequest request) {
        request.setHeaders(headers);
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }
}
