/*
 * Collects response codes in memory, grouped by a scene string, and sends them as one batch for a
 * pay order. recognizeEvent adds a code to the list for its scene. forceUpload builds one JSON
 * string per scene through createDataToList and makeListToJson, hands the list and the order id to
 * SdkDaqNetDataHelper, and then empties the buffer through reset. All of this state sits in the
 * one shared instance from getInstance, so events recorded anywhere in the process build up until
 * the next upload or reset.
 */
package com.mivaro.mobile.paysdk.kernel.daq;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.daq.net.SdkDaqNetDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaySdkDAQ {
    public static final String IFFATYPE = "validateFingerprint";
    /**
     * Maps each scene string to its recorded events, kept in the order they arrived.
     */
    private Map<String, List<NSData>> daqData = new HashMap<String, List<NSData>>();
    public static ChangeQuickRedirect changeQuickRedirect;
    private static PaySdkDAQ instance = null;

    PaySdkDAQ() {
    }

    public static synchronized PaySdkDAQ getInstance() {
        // When a hot patch is registered for this method, PatchProxy reports isSupported and its
        // result is used in place of the body; every method below opens with the same guard.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18325, new Class[0], PaySdkDAQ.class);
        if (proxy.isSupported) {
            return (PaySdkDAQ) proxy.result;
        }
        // The instance is created lazily under the class lock taken by synchronized, so concurrent
        // first calls still get the same single instance.
        if (instance == null) {
            instance = new PaySdkDAQ();
        }
        return instance;
    }

    public void recognizeEvent(String responseInfo, int responseCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{responseInfo, new Integer(responseCode), errorMsg}, this, changeQuickRedirect, false, 18326, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        NSData nsData = new NSData(responseCode, errorMsg);
        // An event with a null scene is dropped, so this method never stores a null key.
        if (responseInfo == null) {
            return;
        }
        // The first event for a scene creates its list, and later events are appended, duplicates
        // included. For example, ("a",200), ("a",200), ("b",500) gives {"a":[200,200],"b":[500]}.
        if (this.daqData.get(responseInfo) == null) {
            List<NSData> arr = new ArrayList<>();
            arr.add(nsData);
            this.daqData.put(responseInfo, arr);
            return;
        }
        this.daqData.get(responseInfo).add(nsData);
    }

    public void forceUpload(String payOrderId) {
        if (PatchProxy.proxy(new Object[]{payOrderId}, this, changeQuickRedirect, false, 18327, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, List<NSData>> map = this.daqData;
        // When nothing has been recorded, no request is built or queued.
        if (map == null || map.isEmpty()) {
            return;
        }
        SdkDaqNetDataHelper sdkDaqNetDataHelper = new SdkDaqNetDataHelper();
        sdkDaqNetDataHelper.monitorStatistic(payOrderId, createDataToList());
        // The buffer is cleared as soon as monitorStatistic returns, that is, once the request has
        // been handed off rather than after any reply.
        reset();
    }

    /**
     * Produces one JSON string per scene, holding monitorScene and responseInfos. For the example
     * above, one element holds "a" with [{"responseCode":"200"},{"responseCode":"200"}].
     */
    private ArrayList createDataToList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18328, new Class[0], ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        Map<String, List<NSData>> map = this.daqData;
        if (map != null) {
            for (Map.Entry<String, List<NSData>> entry : map.entrySet()) {
                Map<String, Object> daqEventItemInfo = new HashMap<>();
                daqEventItemInfo.put("monitorScene", entry.getKey());
                daqEventItemInfo.put("responseInfos", makeListToJson(entry.getValue()));
                arrayList.add(JSON.toJSONString(daqEventItemInfo));
            }
        }
        return arrayList;
    }

    /**
     * Only the code is kept, and it is turned into a string by concatenation, so 500 becomes
     * "500".
     */
    private ArrayList makeListToJson(List<NSData> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 18329, new Class[]{List.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        for (NSData nsData : list) {
            Map<String, Object> daqCallBackInfo = new HashMap<>();
            daqCallBackInfo.put("responseCode", "" + nsData.getCode());
            arrayList.add(daqCallBackInfo);
        }
        return arrayList;
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the map in place, so the same map object goes on collecting new events.
        Map<String, List<NSData>> map = this.daqData;
        if (map != null) {
            map.clear();
        }
    }

    /**
     * One recorded response, holding its code and message. It is an inner (non-static) class, so
     * each instance keeps a reference to the PaySdkDAQ that created it.
     */
    class NSData {
        private int code;
        private String message;
        public static ChangeQuickRedirect changeQuickRedirect;

        public int getCode() {
            return this.code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return this.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        NSData(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
