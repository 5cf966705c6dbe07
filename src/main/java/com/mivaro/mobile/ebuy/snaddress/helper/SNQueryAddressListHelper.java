/*
 * Loads the user's receiver list, choosing the source with AreaUtil.isQueryReceiverLabels. When
 * the flag is set, QueryReceiverHelper supplies the list, either through its plain callback or
 * through its labels callback. When it is not set, the user service's queryReceiverList2 supplies
 * the list and getShipList filters it. Either way the caller's single callback gets a list on
 * success and null on failure. Each call builds new anonymous listeners, so separate queries share
 * no state.
 */
package com.mivaro.mobile.ebuy.snaddress.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snaddress.util.AreaUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取收货地址 维护版本  控制收货地址是否要维护收货地址labels
 */
public class SNQueryAddressListHelper {

    private static final String TAG = "SNQueryAddressListHelper";
    /**
     * Robust patch hook. A supporting patch installed here replaces the body of the method it
     * covers and supplies that method's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    public interface QueryAddressListCallBack {
        void onQueryAddressListResult(List<SNReceiver> receiverList);
    }

    private SNQueryAddressListHelper() {
    }

    /**
     * Returns a new helper on each call unless a patch supplies one.
     */
    public static SNQueryAddressListHelper newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8470, new Class[0], SNQueryAddressListHelper.class);
        if (proxy.isSupported) {
            return (SNQueryAddressListHelper) proxy.result;
        }
        return new SNQueryAddressListHelper();
    }

    public void queryAddressList(final QueryAddressListCallBack queryAddressListCallBack) {
        if (PatchProxy.proxy(new Object[]{queryAddressListCallBack}, this, changeQuickRedirect, false, 8471, new Class[]{QueryAddressListCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is read on every call, so changing it switches the source from the next query
        // on.
        if (AreaUtil.isQueryReceiverLabels()) {
            if (SuningLog.logEnabled) {
                SuningLog.e("SNQueryAddressListHelper", "queryAddressList labels");
            }
            // Lists from this path are forwarded unfiltered, because getShipList applies only to
            // the user-service path.
            QueryReceiverHelper.newInstance().queryReceiverList(new QueryReceiverHelper.OnQueryReceiverListListener() {
                @Override
                public void onQueryReceiverListSuccess(List<SNReceiver> receiverList) {
                    if (PatchProxy.proxy(new Object[]{receiverList}, this, changeQuickRedirect, false, 8473, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (SuningLog.logEnabled) {
                        SuningLog.e("SNQueryAddressListHelper", "queryAddressList success");
                    }
                    if (queryAddressListCallBack != null) {
                        queryAddressListCallBack.onQueryAddressListResult(receiverList);
                    }
                }

                @Override
                public void onQueryReceiverListFailer() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (SuningLog.logEnabled) {
                        SuningLog.e("SNQueryAddressListHelper", "queryAddressList failer");
                    }
                    if (queryAddressListCallBack != null) {
                        queryAddressListCallBack.onQueryAddressListResult(null);
                    }
                }

                // A labelled list goes to the same callback as a plain one, so the caller cannot
                // tell which kind it received.
                @Override
                public void OnQueryReceiverLablesResult(List<SNReceiver> receiverLablesList) {
                    if (PatchProxy.proxy(new Object[]{receiverLablesList}, this, changeQuickRedirect, false, 8475, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (SuningLog.logEnabled) {
                        SuningLog.e("SNQueryAddressListHelper", "queryAddressList lable success");
                    }
                    if (queryAddressListCallBack != null) {
                        queryAddressListCallBack.onQueryAddressListResult(receiverLablesList);
                    }
                }
            });
        } else {
            Module.getUserService().queryReceiverList2(false, new UserService.QueryReceiverListCallback() {
                @Override
                public void onQuerySuccess(List<SNReceiver> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8476, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (queryAddressListCallBack != null) {
                        queryAddressListCallBack.onQueryAddressListResult(getShipList(list));
                    }
                }

                @Override
                public void onQueryFail(int error, String info) {
                    if (PatchProxy.proxy(new Object[]{new Integer(error), info}, this, changeQuickRedirect, false, 8477, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The error code and info are dropped, and the caller only sees null.
                    if (queryAddressListCallBack != null) {
                        queryAddressListCallBack.onQueryAddressListResult(null);
                    }
                }
            });
        }
    }

    /**
     * Always returns a new list, never null. Null or empty input gives an empty list, so on this
     * path an empty result means success with nothing usable, while null means failure. It keeps,
     * in their original order, the receivers that are neither illegal nor self-pick. For example,
     * [home, self-pick store, illegal entry] becomes [home].
     */
    private List<SNReceiver> getShipList(List<SNReceiver> receiverList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{receiverList}, this, changeQuickRedirect, false, 8472, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<SNReceiver> list = new ArrayList<>();
        if (receiverList != null && !receiverList.isEmpty()) {
            for (SNReceiver receiver : receiverList) {
                if (!receiver.isIllegal() && !receiver.isSelfPick()) {
                    list.add(receiver);
                }
            }
        }
        return list;
    }
}
