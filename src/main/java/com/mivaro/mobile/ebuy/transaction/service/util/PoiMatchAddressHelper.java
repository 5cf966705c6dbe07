/*
 * Finds the address id whose poiId equals a given poi by fetching the member's delivery contacts
 * asynchronously. getAddressIdWithPoi checks its inputs and starts a QueryContactsTask. The task's
 * result listener sorts the returned list and passes matchPoi's answer to the callback, while a
 * failed request reports an empty string. The helper is a lazily created single instance with no
 * fields of its own, so calls share nothing through it.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.service.callback.PoiMatchAddressCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.MemberDeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.service.task.QueryContactsTask;

import java.util.Collections;
import java.util.List;

/**
 * poiId匹配地址工具, 根据poiId获取默认配送地址
 *
 */
public class PoiMatchAddressHelper {
    private static PoiMatchAddressHelper addressHelper;
    public static ChangeQuickRedirect changeQuickRedirect;

    private PoiMatchAddressHelper() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static PoiMatchAddressHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10181, new Class[0], PoiMatchAddressHelper.class);
        if (result.isSupported) {
            return (PoiMatchAddressHelper) result.result;
        }
        if (addressHelper == null) {
            addressHelper = new PoiMatchAddressHelper();
        }
        return addressHelper;
    }

    public void getAddressIdWithPoi(final String poi, final PoiMatchAddressCallback callback) {
        if (PatchProxy.proxy(new Object[]{poi, callback}, this, changeQuickRedirect, false, 10182, new Class[]{String.class, PoiMatchAddressCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null poi, or a null callback, returns silently without starting a request,
        // so the callback is never invoked in those cases.
        if (TextUtils.isEmpty(poi)) {
            return;
        } else if (callback == null) {
            return;
        }
        QueryContactsTask task = new QueryContactsTask("1");
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10184, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure the callback gets "" rather than null. That is the same value
                // matchPoi yields when nothing matches, so a caller cannot tell a failed request
                // from a miss.
                if (!result.isSuccess()) {
                    callback.onMatchResult("");
                } else {
                    // Sorting first decides which entry wins when several share a poiId, because
                    // matchPoi takes the first match in list order. The order comes from
                    // MemberDeliveryInfo's own comparison. Collections.sort reorders the result's
                    // list in place and throws on a null list before matchPoi's null check is
                    // reached.
                    List<MemberDeliveryInfo> deliveryInfos = (List<MemberDeliveryInfo>) result.getData();
                    Collections.sort(deliveryInfos);
                    callback.onMatchResult(matchPoi(poi, deliveryInfos));
                }
            }
        });
        task.execute();
    }

    private String matchPoi(String poi, List<MemberDeliveryInfo> deliveryInfos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{poi, deliveryInfos}, this, changeQuickRedirect, false, 10183, new Class[]{String.class, List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String defaultAddressId = "";
        // Returns the aId of the first non-null entry whose poiId equals poi. It returns "" when
        // poi is empty, the list is null or empty, or nothing matches. For example, poi "p1"
        // against poiIds [null, "p2", "p1", "p1"] gives the aId of the third entry.
        if (!TextUtils.isEmpty(poi) && deliveryInfos != null && !deliveryInfos.isEmpty()) {
            for (int i = 0; i < deliveryInfos.size(); i++) {
                MemberDeliveryInfo deliveryInfo = deliveryInfos.get(i);
                if (deliveryInfo != null) {
                    if (poi.equals(deliveryInfo.poiId)) {
                        defaultAddressId = deliveryInfo.aId;
                        break;
                    }
                }
            }
        }
        return defaultAddressId;
    }
}
