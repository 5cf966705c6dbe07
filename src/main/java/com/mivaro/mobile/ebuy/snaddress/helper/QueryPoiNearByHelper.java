/*
 * Looks up points of interest near the current location and hands the list to a callback supplied
 * by the caller. The public queryNearByPoiList first asks SNAddressLocationHelper for a location,
 * then the private overloads validate it and, when usable, start a QueryNearByPoiTask with the
 * city code and coordinates as strings. Every failure path, whether an unusable location or a
 * failed or data-less network result, reports null to the callback, so callers must treat null as
 * nothing found. Instances hold no state; newInstance just constructs one.
 */
package com.mivaro.mobile.ebuy.snaddress.helper;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.model.SnPoi;
import com.mivaro.mobile.ebuy.snaddress.task.QueryNearByPoiTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;

import java.util.List;

/**
 * <p>功能描述：查找附近Poi辅助类</p>
 */
public class QueryPoiNearByHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the found POIs, or null whenever the location is unusable or the request fails.
     */
    public interface OnQueryNearByPoiCallBack {
        void onQueryPoiResult(List<SnPoi> poiList);
    }

    /**
     * Private; instances come from newInstance.
     */
    private QueryPoiNearByHelper() {
    }

    public static QueryPoiNearByHelper newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8433, new Class[0], QueryPoiNearByHelper.class);
        if (result.isSupported) {
            return (QueryPoiNearByHelper) result.result;
        }
        return new QueryPoiNearByHelper();
    }


    //查询poi对外入口,需要最外层传入回调对象
    public void queryNearByPoiList(final OnQueryNearByPoiCallBack queryNearByPoiCallBack) {
        if (PatchProxy.proxy(new Object[]{queryNearByPoiCallBack}, this, changeQuickRedirect, false, 8434, new Class[]{OnQueryNearByPoiCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The location callback forwards to the private overload with the same callback, so the
        // result travels location, then validation, then network task, then caller.
        SNAddressLocationHelper.getAddressLocation(new SNAddressLocationHelper.OnQueryLocationCallBack() {
            @Override
            public void onQueryLocationResult(EBuyLocation snAddressLocation) {
                if (PatchProxy.proxy(new Object[]{snAddressLocation}, this, changeQuickRedirect, false, 8438, new Class[]{EBuyLocation.class}, Void.TYPE).isSupported) {
                    return;
                }
                queryNearByPoiList(snAddressLocation, queryNearByPoiCallBack);
            }
        });
    }


    private void queryNearByPoiList(EBuyLocation snAddressLocation, OnQueryNearByPoiCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{snAddressLocation, callBack}, this, changeQuickRedirect, false, 8435, new Class[]{EBuyLocation.class, OnQueryNearByPoiCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isValidLocation(snAddressLocation)) {
            // Coordinates become strings by concatenation, e.g. a longitude of 118.78 is sent as
            // "118.78".
            queryNearByPoiList(snAddressLocation.cityCodePd, snAddressLocation.longitude + "", snAddressLocation.latitude + "", callBack);
        } else {
            // Unusable location: report null without any network request.
            if (callBack != null) {
                callBack.onQueryPoiResult(null);
            }
        }
    }


    private void queryNearByPoiList(String cityCode, String longitude, String latitude, final OnQueryNearByPoiCallBack queryNearByPoiCallBack) {
        if (PatchProxy.proxy(new Object[]{cityCode, longitude, latitude, queryNearByPoiCallBack}, this, changeQuickRedirect, false, 8436, new Class[]{String.class, String.class, String.class, OnQueryNearByPoiCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        QueryNearByPoiTask queryPoiTask = new QueryNearByPoiTask(cityCode, longitude, latitude);
        // The listener is attached before execute so the task's result always has a receiver.
        queryPoiTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 8439, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success needs a non-null result flagged successful with non-null data; the data
                // is then cast to List<SnPoi> without checking its element type.
                if (result != null && result.isSuccess() && result.getData() != null) {
                    if (queryNearByPoiCallBack != null) {
                        queryNearByPoiCallBack.onQueryPoiResult((List<SnPoi>) result.getData());
                    }
                } else {
                    // A null result, a failure flag or missing data all collapse to the same null
                    // report.
                    if (queryNearByPoiCallBack != null) {
                        queryNearByPoiCallBack.onQueryPoiResult(null);
                    }
                }
            }
        });
        queryPoiTask.execute();
    }


    private boolean isValidLocation(EBuyLocation snAddressLocation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{snAddressLocation}, this, changeQuickRedirect, false, 8437, new Class[]{EBuyLocation.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Rejects null, an empty cityCodePd, or a coordinate exactly 0; e.g. latitude 0 with
        // longitude 118.78 counts as no location.
        return !(snAddressLocation == null
                || TextUtils.isEmpty(snAddressLocation.cityCodePd)
                || snAddressLocation.longitude == 0
                || snAddressLocation.latitude == 0
        );
    }


}
