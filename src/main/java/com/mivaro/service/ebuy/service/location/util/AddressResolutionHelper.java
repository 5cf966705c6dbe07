/*
 * Runs an AddressResolutionTask for an address and hands the resulting AddressResolutionModel list
 * to a listener. The listener gets null when the address is null, its POI name is empty, or the
 * task result is missing or failed. updateAddressResolution uses this to store a non-empty result
 * on the address itself.
 */
package com.mivaro.service.ebuy.service.location.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.location.model.AddressResolutionModel;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.task.AddressResolutionTask;

import java.util.List;

public class AddressResolutionHelper {

    private static final String TAG = AddressResolutionHelper.class.getSimpleName();

    public interface OnAddressResolutionListener {
        void onAddressResolutionResult(List<AddressResolutionModel> addressResolutionModelList);
    }

    public static void updateAddressResolution(final SNAddress address) {

        queryAddressResolution(address, new OnAddressResolutionListener() {
            @Override
            public void onAddressResolutionResult(List<AddressResolutionModel> addressResolutionModelList) {
                // A null or empty result leaves the address's existing list unchanged; only a
                // non-empty list overwrites it.
                if (address != null && addressResolutionModelList != null && !addressResolutionModelList.isEmpty()) {
                    address.setAddressResolutionModelList(addressResolutionModelList);
                }
            }
        });

    }

    public static void queryAddressResolution(SNAddress address, final OnAddressResolutionListener addressResolutionListener) {
        // The task runs only when the address has a POI name.
        if (address != null && !TextUtils.isEmpty(address.getPoiName())) {
            AddressResolutionTask addressResolutionTask = new AddressResolutionTask(address);
            addressResolutionTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult data) {
                    if (data != null && data.isSuccess()) {
                        // The cast is unchecked: whatever data the task put into the result is
                        // passed on as the list.
                        List<AddressResolutionModel> addressResolutionModelList = (List<AddressResolutionModel>) data.getData();
                        if (addressResolutionListener != null) {
                            addressResolutionListener.onAddressResolutionResult(addressResolutionModelList);
                        }
                    } else {
                        if (addressResolutionListener != null) {
                            addressResolutionListener.onAddressResolutionResult(null);
                        }
                    }
                }
            });
            // The result listener is attached before execute so that the task's result reaches it.
            addressResolutionTask.execute();
        } else {
            // On this path the listener is called right away, within this call, instead of from a
            // task result.
            if (addressResolutionListener != null) {
                addressResolutionListener.onAddressResolutionResult(null);
            }
        }
    }

}
