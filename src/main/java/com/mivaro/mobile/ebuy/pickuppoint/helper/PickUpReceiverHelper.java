/*
 * Fetches the user's receiver addresses and narrows them to those usable for pickup, reporting the
 * result through one callback. getCreditReceiverList starts the user-service query. On success,
 * onReceiverListResult runs QueryAddressCredibilityTask and keeps receivers whose address fusion
 * flag appears in the returned strings and that have coordinates. The nested callback then keeps
 * only receivers whose city code matches a local pickup city. A failed query, an empty receiver
 * list or an empty credibility answer reports null, while a successful answer that filtering
 * empties reports an empty list.
 */
package com.mivaro.mobile.ebuy.pickuppoint.helper;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.pickuppoint.model.PickupCity;
import com.mivaro.mobile.ebuy.pickuppoint.task.QueryAddressCredibilityTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

public class PickUpReceiverHelper {

    public interface OnPickUpReceiverCallBack {
        void onReceiverResult(List<SNReceiver> list);
    }

    /**
     * 从服务端获取  和本地地址覆盖范围的匹配
     * 提供两种判断Receiver为信任地址的方法
     * 以匹配上信任地址 receiver进行回调
     */
    public static void getCreditReceiverList(final OnPickUpReceiverCallBack receiverCallBack) {
        Module.getUserService().queryReceiverList2(false, new UserService.QueryReceiverListCallback() {
            @Override
            public void onQuerySuccess(List<SNReceiver> receiverList) {
                // Credibility is checked before city coverage, so the coverage filter only ever
                // sees receivers that already passed the server check.
                onReceiverListResult(receiverList, new OnPickUpReceiverCallBack() {
                    @Override
                    public void onReceiverResult(List<SNReceiver> list) {
                        if (list != null && !list.isEmpty()) {
                            List<SNReceiver> coverCityReceivers = new ArrayList<>();
                            // The city list is fetched once per result rather than once per
                            // receiver; if it is null or empty, isReceiverInCoverCityList rejects
                            // every receiver and an empty list is reported.
                            List<PickupCity> cityList = PickupPointHelper.getLocalPickupCities();
                            for (SNReceiver receiver : list) {
                                if (isReceiverInCoverCityList(receiver, cityList)) {
                                    coverCityReceivers.add(receiver);
                                }
                            }
                            if (receiverCallBack != null) {
                                receiverCallBack.onReceiverResult(coverCityReceivers);
                            }
                        } else {
                            // Here list is either null, from a failed or empty credibility step,
                            // or an empty list, when no receiver passed the credibility filter; it
                            // is forwarded unchanged.
                            if (receiverCallBack != null) {
                                receiverCallBack.onReceiverResult(list);
                            }
                        }
                    }
                });
            }

            @Override
            public void onQueryFail(int state, String errString) {
                if (receiverCallBack != null) {
                    receiverCallBack.onReceiverResult(null);
                }
            }
        });
    }

    /**
     * 判断是否为信任地址
     */
    private static void onReceiverListResult(final List<SNReceiver> list, final OnPickUpReceiverCallBack receiverCallBack) {
        // Returns early without starting the network task, so an empty receiver list reports null
        // rather than an empty list.
        if (list == null || list.isEmpty()) {
            if (receiverCallBack != null) {
                receiverCallBack.onReceiverResult(null);
            }
            return;
        }
        QueryAddressCredibilityTask task = new QueryAddressCredibilityTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess() && result.getData() != null) {
                    // The unchecked cast assumes the task stores a list of fusion-flag strings as
                    // its data.
                    List<String> data = (List<String>) result.getData();
                    if (data == null || data.isEmpty()) {
                        if (receiverCallBack != null) {
                            receiverCallBack.onReceiverResult(null);
                        }
                        return;
                    }
                    List<SNReceiver> pickableReceiver = new ArrayList<>();
                    // For example, with data ["A","B"] and receivers flagged A and C, only the A
                    // receiver is kept, and only if it has both a longitude and a latitude.
                    for (SNReceiver receiver : list) {
                        // Credible receivers without a longitude or latitude are dropped as well.
                        if (data.contains(receiver.getAddressFusionFlag()) &&
                                !TextUtils.isEmpty(receiver.getLongitude()) &&
                                !TextUtils.isEmpty(receiver.getLatitude())) {
                            pickableReceiver.add(receiver);
                        }
                    }
                    if (receiverCallBack != null) {
                        receiverCallBack.onReceiverResult(pickableReceiver);
                    }
                    return;
                }
                // Reached when the result is null, unsuccessful or carries no data.
                if (receiverCallBack != null) {
                    receiverCallBack.onReceiverResult(null);
                }
            }
        });
        // The listener is set before execute so the result cannot arrive without a handler.
        task.execute();
    }

    /**
     * 根据市级码判断是否在覆盖范围内
     */
    private static boolean isReceiverInCoverCityList(SNReceiver receiver, List<PickupCity> pickupCityList) {
        if (receiver == null || pickupCityList == null || pickupCityList.isEmpty()) {
            return false;
        }
        SNAddress address = receiver.getAddress();
        if (address != null && !TextUtils.isEmpty(address.getCityPDCode())) {
            for (PickupCity pickupCity : pickupCityList) {
                // Matching is an exact string comparison of the receiver's city code against each
                // pickup city's ars code, returning on the first hit.
                if (address.getCityPDCode().equals(pickupCity.getArsCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Membership depends on SNReceiver.equals, so two receivers count as the same only by that
     * class's equality rule.
     */
    public static boolean isReceiverCredit(SNReceiver currentReceiver, List<SNReceiver> creditReceivers) {
        if (currentReceiver == null || creditReceivers == null || creditReceivers.isEmpty()) {
            return false;
        }
        for (SNReceiver receiver : creditReceivers) {
            if (receiver.equals(currentReceiver)) {
                return true;
            }
        }
        return false;
    }

}
