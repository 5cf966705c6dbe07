/*
 * Loads the user's receiver list through the user service and keeps only entries that are neither
 * illegal nor self-pick. When the first kept entry's receiver type is not 1, it runs
 * QueryReceiverLablesTask and copies receiver type and labels onto the kept entries. Every path
 * reports through QueryAddressListCallBack: null when the list is missing, empty, has no shippable
 * entries or the query fails, and the unlabelled ship list when the label request fails.
 * queryAddressListWithTag chains onto this flow and narrows the result by tag. The helper holds no
 * state, so each call issues fresh requests.
 */
package com.mivaro.mobile.ebuy.snaddress.helper;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snaddress.task.QueryReceiverLablesTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.model.ReceiverLabelModel;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

public class SNQueryAddressWithTagHelper {
    private static final String TAG = "QueryAddressTag";
    /**
     * This is the only tag value getAddressTagList recognises; any other tag yields an empty list.
     */
    public static final String ADDRESS_CARREFOUR = "0"; //家乐福地址
    private SNQueryAddressWithTagHelper() {
    }

    public static SNQueryAddressWithTagHelper newInstance() {
        return new SNQueryAddressWithTagHelper();
    }

    /**
     * The list may be null when the query fails or finds nothing. After tag filtering it is never
     * null but may be empty.
     */
    public interface QueryAddressListCallBack {
        void onQueryAddressListResult(List<SNReceiver> addressList);
    }

    /**
     * 接口请求是异步的，多次调用会多次请求接口
     */
    private void queryAddressListWithTag(final String addressTag, final QueryAddressListCallBack queryAddressListCallBack) {
        // A null list from queryAddressList still reaches the caller as an empty list, because
        // getAddressTagList always returns a new list.
        queryAddressList(new QueryAddressListCallBack() {
            @Override
            public void onQueryAddressListResult(List<SNReceiver> addressList) {
                if(queryAddressListCallBack != null) {
                    queryAddressListCallBack.onQueryAddressListResult(getAddressTagList(addressTag, addressList));
                }
            }
        });
    }

    private void queryAddressList(final QueryAddressListCallBack queryAddressListCallBack) {
        Module.getUserService().queryReceiverList2(false, new UserService.QueryReceiverListCallback() {
            @Override
            public void onQuerySuccess(List<SNReceiver> list) {
                // This branch covers a successful query whose list is absent or empty; it reports
                // null just as a failure does.
                if (list != null && !list.isEmpty()) {
                    final List<SNReceiver> shipList = getShipList(list);
                    if(shipList != null && !shipList.isEmpty()) {
                        // Labels are fetched only when the first entry's type shows they are
                        // missing. Otherwise the ship list is returned as is.
                        if (needQueryLables(shipList)) {
                            requestAddressTag(shipList, queryAddressListCallBack);
                        } else {
                            if (queryAddressListCallBack != null) {
                                queryAddressListCallBack.onQueryAddressListResult(shipList);
                            }
                        }
                    } else {
                        if (SuningLog.logEnabled) SuningLog.e(TAG, "query address no shipList");
                        if (queryAddressListCallBack != null) {
                            queryAddressListCallBack.onQueryAddressListResult(null);
                        }
                    }
                } else {
                    if (SuningLog.logEnabled) SuningLog.e(TAG, "query address is empty");
                    if (queryAddressListCallBack != null) {
                        queryAddressListCallBack.onQueryAddressListResult(null);
                    }
                }
            }

            @Override
            public void onQueryFail(int code, String message) {
                if (SuningLog.logEnabled) SuningLog.e(TAG, "query address onQueryFail");
                if (queryAddressListCallBack != null) {
                    queryAddressListCallBack.onQueryAddressListResult(null);
                }
            }
        });
    }

    private void requestAddressTag(final List<SNReceiver> receiverList, final QueryAddressListCallBack queryAddressListCallBack) {
        QueryReceiverLablesTask queryReceiverLablesTask = new QueryReceiverLablesTask();
        queryReceiverLablesTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // On failure the ship list is still delivered without labels, so a label error
                // never hides the addresses themselves.
                if (result.isSuccess()) {
                    if (SuningLog.logEnabled) SuningLog.e(TAG, " requestAddressTag success");
                    // This is an unchecked cast; the task's data is assumed to be a list of
                    // receivers.
                    List<SNReceiver> labelReceiverList = (List<SNReceiver>) result.getData();
                    queryAddressListWithTagResult(receiverList, labelReceiverList, queryAddressListCallBack);
                } else {
                    if (SuningLog.logEnabled) SuningLog.e(TAG, " requestAddressTag failer");
                    if(queryAddressListCallBack != null) {
                        queryAddressListCallBack.onQueryAddressListResult(receiverList);
                    }
                }
            }
        });
        queryReceiverLablesTask.execute();
    }

    // 标签结果按位置与地址列表对应，地址id一致时才合并
    private void queryAddressListWithTagResult(List<SNReceiver> receiverList, List<SNReceiver> labelReceiverList, QueryAddressListCallBack queryAddressListCallBack) {
        // The receivers are updated in place, so the caller gets back the same list objects it
        // passed in, with labels merged into them.
        if (receiverList != null && !receiverList.isEmpty()
                && labelReceiverList != null && !labelReceiverList.isEmpty()) {
            int receiverSize = receiverList.size();
            int lableSize = labelReceiverList.size();
            for (int i=0; i < receiverSize; i++) {
                SNReceiver receiver = receiverList.get(i);
                if(i < lableSize) {
                    SNReceiver labelReceiver = labelReceiverList.get(i);
                    if (isSameReceiver(receiver, labelReceiver)) {
                        receiver.setReceiverType(labelReceiver.getReceiverType());
                        receiver.setReceiverLabelList(labelReceiver.getReceiverLabelList());
                    }
                }
            }
        }
        // The callback fires even when no labels came back; in that case the receivers are
        // unchanged.
        if(queryAddressListCallBack != null) {
            queryAddressListCallBack.onQueryAddressListResult(receiverList);
        }
    }

    /**
     * 两个地址相等，用地址id即可
     */
    private boolean isSameReceiver(SNReceiver receiver1, SNReceiver receiver2) {
        // An empty or null address number on the first receiver never matches, so two receivers
        // both lacking a number are not treated as the same.
        return receiver1 != null && receiver2 != null
                && !TextUtils.isEmpty(receiver1.getAddressNo()) && receiver1.getAddressNo().equals(receiver2.getAddressNo());
    }

    private boolean needQueryLables(List<SNReceiver> list) {
        if(list != null && !list.isEmpty()) {
            SNReceiver receiver = list.get(0);
            // Only the first element is checked. The code assumes all entries in one list share
            // whether labels were already loaded.
            return receiver.getReceiverType() == 1 ? false : true;
        }
        return false;
    }

    /*
      取除自提和不合法的地址
     */
    private List<SNReceiver> getShipList(List<SNReceiver> list) {
        List<SNReceiver> shipList = new ArrayList<>();
        if(list != null && !list.isEmpty()) {
            for(SNReceiver receiver: list) {
                // Each element is dereferenced directly, so the source list must not contain null
                // entries.
                if(!receiver.isIllegal() && !receiver.isSelfPick()) {
                    shipList.add(receiver);
                }
            }
        }
        return shipList;
    }

    private List<SNReceiver> getAddressTagList(String addressTag, List<SNReceiver> list) {
        List<SNReceiver> addressTagList = new ArrayList<>();
        if(list != null && !list.isEmpty()) {
            for(SNReceiver receiver: list) {
                List<ReceiverLabelModel> labelList = receiver.getReceiverLabelList();
                if(labelList != null && !labelList.isEmpty()) {
                    for(ReceiverLabelModel labelModel : labelList) {
                        // The break adds each receiver at most once, even if several of its labels
                        // match.
                        if(ADDRESS_CARREFOUR.equals(addressTag) && "Z".equals(labelModel.storeFormat)) {
                            addressTagList.add(receiver);
                            break;
                        }
                    }
                }
            }
        }
        return addressTagList;
    }

}
