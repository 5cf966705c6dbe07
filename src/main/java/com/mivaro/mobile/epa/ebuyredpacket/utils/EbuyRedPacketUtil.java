/*
 * Adjusts outgoing requests for the entry channel and tests red-packet type strings. handleRequest
 * reads the channel state kept by the EbuyRedPacketEntryHelp singleton. Each method first lets a
 * Robust hot patch replace it.
 */
package com.mivaro.mobile.epa.ebuyredpacket.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.EpaBeanRequest;

public class EbuyRedPacketUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static EpaBeanRequest handleRequest(EpaBeanRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request},null, changeQuickRedirect,true,11614, new Class[]{EpaBeanRequest.class}, EpaBeanRequest.class);
        if (result.isSupported) return (EpaBeanRequest) result.result;
        // Only non-EPA entries get headers; for example, after build("02") the host's map, which
        // may be null, is set on the request. The request is returned so the call can be chained.
        if (!EbuyRedPacketEntryHelp.getInstance().isFromEpa()) request.setHeaders(EbuyRedPacketEntryHelp.getInstance().getAdditionalHeader());
        return request;
    }

    /**
     * 判断是PP体育
     */
    public static boolean IsPPSportsChannel( String redPacketType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{redPacketType},null, changeQuickRedirect,true,11615, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) return (Boolean) result.result;
        // A null or empty type gives false; otherwise only the exact, case-sensitive string
        // "PPSports" matches.
        return !TextUtils.isEmpty(redPacketType) && "PPSports".equals(redPacketType);
    }
    /**
     * 判断是PP体育
     */
    public static boolean IsPPSports( String redPacketType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{redPacketType},null, changeQuickRedirect,true,11616, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) return (Boolean) result.result;
        // Matches only the exact string "04"; null or empty gives false.
        return !TextUtils.isEmpty(redPacketType) && "04".equals(redPacketType);
    }
}
