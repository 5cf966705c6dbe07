/*
 * Loads the user's receiving addresses and, when needed, enriches them with label data from a
 * second request. queryReceiverList asks the user service for the list, keeps only entries that
 * are neither illegal nor self-pick, and reports that filtered list right away through
 * onQueryReceiverListSuccess. If the first kept address is not of receiver type 1,
 * queryReceiverLables fetches labelled receivers, and queryLablesResult copies type, labels and
 * fusion flag onto matching addresses by address number before calling OnQueryReceiverLablesResult
 * with the same receiver objects. An empty or failed lookup ends in onQueryReceiverListFailer.
 */
package com.mivaro.mobile.ebuy.snaddress.helper;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snaddress.task.QueryReceiverLablesTask;
import com.mivaro.mobile.ebuy.snaddress.util.SNAddressUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>功能描述：用户地址相关辅助类</p>
 */
public class QueryReceiverHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These tag values are not read anywhere within this class.
     */
    public static final String TAG_NULL = "0";
    public static final String TAG_ALL = "1";
    public static final String TAG_ANY_TIME = "2";
    public static final String TAG_CARREFOUR_ONE_HOUR = "3";
    public static final String TAG_CARREFOUR_HALF_DAY = "4";
    public static final String TAG_CARREFOUR = "5";


    /**
     * OnQueryReceiverLablesResult, when it comes, follows onQueryReceiverListSuccess and receives
     * the same list, now carrying the merged label fields.
     */
    public interface OnQueryReceiverListListener {
        void onQueryReceiverListSuccess(List<SNReceiver> list);

        void onQueryReceiverListFailer();

        void OnQueryReceiverLablesResult(List<SNReceiver> list);
    }


    private QueryReceiverHelper() {
    }

    public static QueryReceiverHelper newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8440, new Class[0], QueryReceiverHelper.class);
        if (result.isSupported) {
            return (QueryReceiverHelper) result.result;
        }
        return new QueryReceiverHelper();
    }


    public void queryReceiverList(final OnQueryReceiverListListener queryReceiverListListener) {
        if (PatchProxy.proxy(new Object[]{queryReceiverListListener}, this, changeQuickRedirect, false, 8441, new Class[]{OnQueryReceiverListListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Module.getUserService().queryReceiverList2(false, new UserService.QueryReceiverListCallback() {
            @Override
            public void onQuerySuccess(List<SNReceiver> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8446, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null or empty list is reported as failure, not as an empty success.
                if (list == null || list.isEmpty()) {
                    if (queryReceiverListListener != null) {
                        queryReceiverListListener.onQueryReceiverListFailer();
                    }
                } else {
                    // Filtered into a new list, so the list passed in is not modified; e.g. three
                    // addresses with one self-pick give a two-element shipList.
                    final List<SNReceiver> shipList = new ArrayList<>();
                    for (SNReceiver sn : list) {
                        if (!sn.isIllegal() && !sn.isSelfPick()) {//去除非法地址 和 自提地址
                            shipList.add(sn);
                        }
                    }

                    // If every address was filtered out, this is also a failure.
                    if (shipList.isEmpty()) {
                        if (queryReceiverListListener != null) {
                            queryReceiverListListener.onQueryReceiverListFailer();
                        }
                    } else {
                        if (queryReceiverListListener != null) {
                            // Success is reported before labels are fetched, so the listener sees
                            // the list first and may see it again with labels merged in.
                            queryReceiverListListener.onQueryReceiverListSuccess(shipList);
                        }

                        // The label request is skipped when the first kept address already has
                        // receiver type 1.
                        if (needQueryLables(shipList)) {
                            queryReceiverLables(shipList, queryReceiverListListener);
                        }
                    }
                }
            }

            @Override
            public void onQueryFail(int errorCode, String error) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), error}, this, changeQuickRedirect, false, 8447, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (queryReceiverListListener != null) {
                    queryReceiverListListener.onQueryReceiverListFailer();
                }
            }
        });
    }

    private void queryReceiverLables(final List<SNReceiver> receiverList, final OnQueryReceiverListListener queryReceiverListListener) {
        if (PatchProxy.proxy(new Object[]{receiverList, queryReceiverListListener}, this, changeQuickRedirect, false, 8442, new Class[]{List.class, OnQueryReceiverListListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Nothing to label: return without starting a request or calling the listener.
        if ((receiverList == null || receiverList.isEmpty())) {
            return;
        }

        QueryReceiverLablesTask queryReceiverLablesTask = new QueryReceiverLablesTask();
        queryReceiverLablesTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 8448, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a successful result is merged, after SNAddressUtil.getShipList filters it;
                // otherwise no further callback arrives and the listener keeps the list from the
                // success call.
                if (result.isSuccess()) {
                    List<SNReceiver> labelReceiverList = (List<SNReceiver>) result.getData();
                    queryLablesResult(receiverList, SNAddressUtil.getShipList(labelReceiverList), queryReceiverListListener);
                }
            }
        });
        queryReceiverLablesTask.execute();
    }

    private void queryLablesResult(List<SNReceiver> receiverList, List<SNReceiver> labelReceiverList,
                                   OnQueryReceiverListListener queryReceiverListListener) {
        if (PatchProxy.proxy(new Object[]{receiverList, labelReceiverList, queryReceiverListListener}, this, changeQuickRedirect, false, 8443, new Class[]{List.class, List.class, OnQueryReceiverListListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Either list null or empty: return without calling OnQueryReceiverLablesResult.
        if (receiverList == null || receiverList.isEmpty() || labelReceiverList == null || labelReceiverList.isEmpty()) {
            return;
        }
        SNReceiver receiver;
        SNReceiver labelReceiver;
        int receiverSize = receiverList.size();
        int lableSize = labelReceiverList.size();
        // 按地址编号把标签信息合并到收货地址上
        for (int i = 0; i < receiverSize; i++) {
            receiver = receiverList.get(i);
            // Every label entry is checked against every receiver, e.g. 3 receivers and 4 label
            // entries give 12 isSameReceiver calls; if several entries share an address number,
            // the last one wins.
            for (int j = 0; j < lableSize; j++) {
                labelReceiver = labelReceiverList.get(j);
                if (isSameReceiver(receiver, labelReceiver)) {
                    // Mutates the receivers in place; they are the same objects earlier passed to
                    // onQueryReceiverListSuccess.
                    receiver.setReceiverType(labelReceiver.getReceiverType());
                    receiver.setReceiverLabelList(labelReceiver.getReceiverLabelList());
                    receiver.setFusionFlagIsValid(labelReceiver.getFusionFlagIsValid());
                }
            }
        }
        if (queryReceiverListListener != null) {
            queryReceiverListListener.OnQueryReceiverLablesResult(receiverList);
        }
    }

    public boolean needQueryLables(List<SNReceiver> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8444, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (list == null || list.isEmpty()) {
            return false;
        }
        // Decided from the first address alone: receiver type 1 there skips the label request for
        // the whole list.
        SNReceiver receiver = list.get(0);
        return receiver.getReceiverType() != 1;
    }

    public boolean isSameReceiver(SNReceiver receiver, SNReceiver labelReceiver) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver, labelReceiver}, this, changeQuickRedirect, false, 8445, new Class[]{SNReceiver.class, SNReceiver.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Requires a non-empty address number on the receiver, so an empty number never matches,
        // even against an empty number on the label entry.
        return receiver != null
                && labelReceiver != null
                && !TextUtils.isEmpty(receiver.getAddressNo())
                && receiver.getAddressNo().equals(labelReceiver.getAddressNo());
    }
}
