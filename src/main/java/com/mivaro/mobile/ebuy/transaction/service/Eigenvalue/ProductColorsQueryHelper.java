/*
 * Fetches EigenvalueVOModel records for a list of products through one shared instance. That
 * instance caches the results in a map keyed by string. queryProductColors drops every product
 * whose getKey is already in the map. If nothing is left, it answers straight from the map.
 * Otherwise it splits the rest into batches of at most twenty and starts one
 * ProductColorsQueryTask per batch. Each task's listener merges its models into the shared map and
 * hands the whole map to the caller's callback, so the callback may run once per batch.
 */
package com.mivaro.mobile.ebuy.transaction.service.Eigenvalue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductColorsQueryHelper {
    /**
     * Patch hook slot: when the patch proxy reports a call as supported, the method returns the
     * proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by getInstance on its first call; later calls return the same object.
     */
    private static ProductColorsQueryHelper mColorsQueryHelper;
    /**
     * Largest number of products sent in one request.
     */
    private static final int CMMDTY_MAX_NUMBER = 20;
    /**
     * Created on the first query and never cleared here, so entries pile up across calls and are
     * shared by every user of the single instance.
     */
    private Map<String, EigenvalueVOModel> mColorMaps;
    /**
     * Holds the flag from the latest queryProductColors call; it is read when each batch task is
     * built, so all batches of one call carry that value.
     */
    private boolean queryFlag;

    private ProductColorsQueryHelper() {
    }

    public static ProductColorsQueryHelper getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9585, new Class[0], ProductColorsQueryHelper.class);
        if (proxyResult.isSupported) {
            return (ProductColorsQueryHelper) proxyResult.result;
        }
        if (mColorsQueryHelper == null) {
            mColorsQueryHelper = new ProductColorsQueryHelper();
        }
        return mColorsQueryHelper;
    }

    public void queryProductColors(List<QueryColorsPrdParam> prdInfoList,
                                   QueryColorsCallback callback) {
        if (PatchProxy.proxy(new Object[]{prdInfoList, callback}, this, changeQuickRedirect, false, 9586, new Class[]{List.class, QueryColorsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs the full query with the flag set to false.
        queryProductColors(prdInfoList, false, callback);
    }

    public void queryProductColors(List<QueryColorsPrdParam> prdInfoList, boolean queryFlag,
                                   QueryColorsCallback callback) {
        if (PatchProxy.proxy(new Object[]{prdInfoList, new Byte(queryFlag ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 9587, new Class[]{List.class, Boolean.TYPE, QueryColorsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list, or a null callback, returns without ever calling back.
        if (prdInfoList == null || prdInfoList.isEmpty()) {
            return;
        }

        if (callback == null) {
            return;
        }
        this.queryFlag = queryFlag;

        if (mColorMaps == null) {
            mColorMaps = new HashMap<>();
        }

        // 拆分出未查询的
        List<QueryColorsPrdParam> currentList = null;
        // Collects only params whose getKey is not yet in the map; two params with the same
        // uncached key are both kept and both queried.
        for (QueryColorsPrdParam paramItem : prdInfoList) {
            if (!mColorMaps.containsKey(paramItem.getKey())) {
                if (currentList == null) {
                    currentList = new ArrayList<>();
                }
                currentList.add(paramItem);
            }
        }

        // 无需查询
        if (currentList == null) {
            callback.onQueryResult(mColorMaps);
            return;
        }

        List<QueryColorsPrdParam> prdParamList = new ArrayList<>();
        // With 45 uncached products, times is 2 and dTimes is 5. The batches are items 0-19 and
        // 20-39, tagged 0 and 1, then 40-44, tagged 2.
        int times = currentList.size() / CMMDTY_MAX_NUMBER;
        int dTimes = currentList.size() % CMMDTY_MAX_NUMBER;
        prdParamList.clear();
        // The batches are subList views of this local copy, not of the caller's list.
        prdParamList.addAll(currentList);
        for (int i = 0; i < times; i++) {
            queryRealProductColors(prdParamList.subList(i * CMMDTY_MAX_NUMBER,
                    (i + 1) * CMMDTY_MAX_NUMBER), i, callback);
        }
        if (dTimes > 0) {
            queryRealProductColors(prdParamList.subList(times * CMMDTY_MAX_NUMBER, prdParamList
                    .size()), times, callback);
        }

    }

    private void queryRealProductColors(List<QueryColorsPrdParam> prdInfoList, int i,
                                        QueryColorsCallback callback) {
        if (PatchProxy.proxy(new Object[]{prdInfoList, new Integer(i), callback}, this, changeQuickRedirect, false, 9588, new Class[]{List.class, Integer.TYPE, QueryColorsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (prdInfoList == null || prdInfoList.isEmpty()) {
            return;
        }
        if (callback == null) {
            return;
        }
        ProductColorsQueryTask queryTask = new ProductColorsQueryTask();
        queryTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9589, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On success, each returned model is stored under its getNumColorsKey, replacing
                // any earlier entry with that key, and then the whole map goes to the callback.
                if (result.isSuccess()) {
                    List<EigenvalueVOModel> eigenvalueModels = (List<EigenvalueVOModel>) result.getData();
                    for (EigenvalueVOModel item : eigenvalueModels) {
                        if (mColorMaps == null) {
                            mColorMaps = new HashMap<>();
                        }
                        mColorMaps.put(item.getNumColorsKey(), item);
                    }
                    callback.onQueryResult(mColorMaps);
                } else if (mColorMaps != null) {
                    callback.onQueryResult(mColorMaps);
                }

            }
        });
        // The tag is the batch index from queryProductColors.
        queryTask.setTag(i);
        queryTask.setParams(prdInfoList);
        queryTask.setQueryFlag(queryFlag);
        queryTask.execute();
    }


    public interface QueryColorsCallback {
        void onQueryResult(Map<String, EigenvalueVOModel> dataMap);
    }
}
