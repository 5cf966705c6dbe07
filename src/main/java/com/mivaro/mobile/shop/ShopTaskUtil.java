/*
 * Chooses between two store-matching requests and reports the outcome to a caller's listener.
 * taskWithSwitch reads a switch from ShopOneHourUtil and runs either taskOld, which builds a
 * ShopOneHourTask, or taskNew, which builds a ShopOneHourChannelTask. taskNew falls back to
 * taskOld when the newer reply is a bean with result code 9999, passing the same arguments and
 * listener, so the caller then sees the old request's result in place of the new one. Every path
 * takes the full argument list, though each task reads only part of it.
 */
package com.mivaro.mobile.shop;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

/**
 * 一小时达任务工具类
 */
public class ShopTaskUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private constructor; all methods are static.
     */
    ShopTaskUtil() {
    }

    /**
     * 切换task
     */
    public static void taskWithSwitch(Context context,
                                      String poiId,
                                      String longitude,
                                      String latitude,
                                      String address,
                                      String addressNum,
                                      String provCode,
                                      String cityCode,
                                      String districtCode,
                                      String townCode,
                                      String channelId,
                                      String source,
                                      String version,
                                      String pageType,
                                      String addressFusionFlag,
                                      SuningNetTask.OnResultListener listener) {
        // As elsewhere, a supported patch proxy call replaces the body.
        if (PatchProxy.proxy(new Object[]{context, poiId, longitude, latitude, address, addressNum, provCode, cityCode, districtCode, townCode, channelId, source, version, pageType, addressFusionFlag, listener}, null, changeQuickRedirect, true, 23583,
                new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, SuningNetTask.OnResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // With the switch off the old query runs. Otherwise the new one runs, and it may still end
        // in the old one.
        if (!ShopOneHourUtil.isSwitchNewTask()) {
            taskOld(context, poiId, longitude, latitude, address, addressNum, provCode, cityCode, districtCode, townCode, channelId, source, version, pageType, addressFusionFlag, listener);
        } else {
            taskNew(context, poiId, longitude, latitude, address, addressNum, provCode, cityCode, districtCode, townCode, channelId, source, version, pageType, addressFusionFlag, listener);

        }
    }

    /**
     * 老匹配接口,可以带入鼎位
     */
    public static void taskOld(Context context,
                               String poiId,
                               String longitude,
                               String latitude,
                               String address,
                               String addressNum,
                               String provCode,
                               String cityCode,
                               String districtCode,
                               String townCode,
                               String channelId,
                               String source,
                               String version,
                               String pageType,
                               String addressFusionFlag,
                               SuningNetTask.OnResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, poiId, longitude, latitude, address, addressNum, provCode, cityCode, districtCode, townCode, channelId, source, version, pageType, addressFusionFlag, listener}, null, changeQuickRedirect, true, 23584,
                new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, SuningNetTask.OnResultListener.class}, Void.TYPE).isSupported) {
            return;
        }

        //进行鼎位版本分析
        String fusionType = ShopOneHourUtil.checkPoiFusionOld(poiId, addressFusionFlag, addressNum);

        // Any fusion type other than "1" blanks poiId, longitude and latitude to "". For example,
        // type "0" sends empty poiId, locLng and locLat, leaving address and region codes as the
        // only location input.
        if (!"1".equals(fusionType)) {
            poiId = "";
            longitude = "";
            latitude = "";
        }

        ShopOneHourTask task = new ShopOneHourTask(poiId,
                longitude,
                latitude,
                address,
                addressNum,
                provCode,
                cityCode,
                districtCode,
                townCode,
                channelId,
                source,
                version);
        // Same loading type as the new path.
        task.setLoadingType(0);
        // Wraps the caller's listener so that a null listener is tolerated; the result is
        // forwarded unchanged.
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task,
                                     SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23586,
                        new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onResult(task, result);
                }

            }

        });
        task.execute();
    }

    /**
     * 新匹配接口
     */
    public static void taskNew(Context context,
                               String poiId,
                               String longitude,
                               String latitude,
                               String address,
                               String addressNum,
                               String provCode,
                               String cityCode,
                               String districtCode,
                               String townCode,
                               String channelId,
                               String source,
                               String version,
                               String pageType,
                               String addressFusionFlag,
                               SuningNetTask.OnResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, poiId, longitude, latitude, address, addressNum, provCode, cityCode, districtCode, townCode, channelId, source, version, pageType, addressFusionFlag, listener}, null, changeQuickRedirect, true, 23585,
                new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, SuningNetTask.OnResultListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the address, coordinates, point id, city and district codes and the fusion flag
        // reach the new task. The remaining arguments are kept for the fallback call below.
        ShopOneHourChannelTask task = new ShopOneHourChannelTask(address,
                longitude,
                latitude,
                poiId,
                cityCode,
                districtCode,
                addressFusionFlag);
        task.setLoadingType(0);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task,
                                     SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23587,
                        new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no listener the result is dropped and no fallback request is made, even for
                // code 9999.
                if (listener != null) {

                    //判断是否是虚拟门店数据
                    if (result.getData() != null && result.getData() instanceof ShopOneHourBean) {

                        // Code 9999 from the new endpoint starts a second request through taskOld
                        // with the original arguments, and its own fusion check may still blank
                        // the point id and coordinates. The listener then receives the old task
                        // and its result, never this one.
                        if ("9999".equals(((ShopOneHourBean) result.getData()).getResultCode())) {
                            //兼容新接口的虚拟门店数据时，需要调用旧的task.
                            taskOld(context,
                                    poiId,
                                    longitude,
                                    latitude,
                                    address,
                                    addressNum,
                                    provCode,
                                    cityCode,
                                    districtCode,
                                    townCode,
                                    channelId,
                                    source,
                                    version,
                                    pageType,
                                    addressFusionFlag,
                                    listener);

                        } else {
                            // Any other bean result, such as a normal match, is delivered as is.
                            listener.onResult(task, result);
                        }
                    } else {
                        listener.onResult(task, result);
                    }

                }

            }

        });
        // Starts the request; the callback above handles both the result and the possible
        // fallback.
        task.execute();
    }
}
