/*
 * Fetches the store distance list for a city and a position over the network, stores it in the
 * subclass-provided delivery object, and then tells the subclass whether it worked.
 * postStoreDistanceList starts a GetStoreDistanceListTask whose result listener routes into
 * doOnGetStoreDistanceList. That method saves a successful result before calling
 * doOnGetStoreDistanceListCallback. Subclasses must set mDataDelivery before a successful result
 * arrives.
 */
package com.mivaro.service.ebuy.service.location.localization;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.ArrayList;

/**
 * Provide the facility get location by network. 
 */
public abstract class BaseLocationListener {

    /**
     * Receives the fetched store distance list.
     */
    protected LocationDataDelivery mDataDelivery;
    
    protected void postStoreDistanceList(String cityId, double latitude, double longitude) {
        GetStoreDistanceListTask getStoreDistanceTask = new GetStoreDistanceListTask(cityId, latitude,
                longitude);
        getStoreDistanceTask.setOnResultListener(new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                doOnGetStoreDistanceList(result);
            }
        });
        getStoreDistanceTask.execute();
    }
    
    /**
     * Handles the result of {@link #postStoreDistanceList}.
     * 
     * @param result
     *            the network result.
     */
    private void doOnGetStoreDistanceList(SuningNetResult result) {
        // The save comes first so the list is already in mDataDelivery when the callback reports
        // true. The task reports success only with a non-empty list.
        if (result.isSuccess()) {
            saveStoreDistanceList(result);
            doOnGetStoreDistanceListCallback(true);
        } else {
            doOnGetStoreDistanceListCallback(false);
        }
    }

    /**
     * Call back for {@link #postStoreDistanceList}
     * 
     * @param success getting data is successful.
     */
    protected abstract void doOnGetStoreDistanceListCallback(boolean success);
    
    private void saveStoreDistanceList(SuningNetResult result) {
        if (result != null && result.getData() != null) {
            // Data that is not an ArrayList is dropped silently, yet the callback still reports
            // success.
            if (result.getData() instanceof ArrayList) {
                @SuppressWarnings("unchecked")
                ArrayList<StoreAndDistance> storeDistanceList = 
                (ArrayList<StoreAndDistance>) result.getData();
                mDataDelivery.putStoreDistanceList(storeDistanceList);
            }
        }
    }
}
