/*
 * Entry point for address work: it opens the dialog that picks a delivery area or a saved
 * receiver, turns a device location into the current delivery address, and checks and saves a
 * receiver. A location moves from getCurrentLocationData through setGpsToDeliveryAddress into a
 * POI lookup. The one-argument location overload falls back to a city-and-district lookup when
 * that lookup yields nothing. updateDeliveryAddress chains two asynchronous corrections, the
 * address first and the receiver second, before it saves. The helper holds no per-instance state,
 * and its results go to the location and user services from Module and to the caller's listeners.
 */
package com.mivaro.mobile.ebuy.snaddress.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiToSNAddressHelper;
import com.mivaro.mobile.ebuy.snaddress.util.SNAddressUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.view.SelectAddressDialog;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

/**
 * 地址业务入口
 */

public class SNAddressHelper {
    /**
     * Result code passed to OnAddressUpdateListener: receiver update failed.
     */
    public static final int UPDATE_RECEIVER_FAILER = 0;
    /**
     * Result code passed to OnAddressUpdateListener: receiver update succeeded.
     */
    public static final int UPDATE_RECEIVER_SUCCESS = 1;
    private static final String TAG = "SNAddressHelper";
    /**
     * Robust patch hook. If a patch installed here reports isSupported from PatchProxy.proxy, each
     * method returns the patch's result and skips its own body, and that includes the anonymous
     * callbacks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Private so that instances come only from newInstance.
     */
    private SNAddressHelper() {

    }

    /**
     * Returns a fresh helper on each call unless a patch supplies one. Instances carry nothing, so
     * callers need not keep them.
     */
    public static SNAddressHelper newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8449, new Class[0], SNAddressHelper.class);
        if (proxy.isSupported) {
            return (SNAddressHelper) proxy.result;
        }
        return new SNAddressHelper();
    }


    /**
     * 选区域跟选地址(或者是门店)弹窗
     *
     * @param lable    receiver label passed to the dialog.
     * @param receiver address or shop(shipAddress)  which selected.
     */
    public void selectAddress(Activity activity, int areaType, String lable, SNReceiver receiver, OnSelectAddressListener onSelectAddressListener) {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(areaType), lable, receiver, onSelectAddressListener}, this, changeQuickRedirect, false, 8450, new Class[]{Activity.class, Integer.TYPE, String.class, SNReceiver.class, OnSelectAddressListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception while the dialog is built or shown is logged and swallowed, for example
        // one raised when activity is null. In that case the caller's listener is never called.
        try {
            SelectAddressDialog.Builder builder = new SelectAddressDialog.Builder();
            // The dialog starts from the location service's current address. The receiver, area
            // type and label are passed through unchanged.
            builder.setReceiver(receiver).setAddress(Module.getLocationService().getAddress()).setAreaType(areaType).setReceiverLable(lable).setOnAddressSelectedListener(new SelectAddressDialog.OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(SNReceiver snReceiver) {
                    // A null listener turns a selection into a no-op instead of a crash.
                    if (PatchProxy.proxy(new Object[]{snReceiver}, this, changeQuickRedirect, false, 8459, new Class[]{SNReceiver.class}, Void.TYPE).isSupported || onSelectAddressListener == null) {
                        return;
                    }
                    onSelectAddressListener.onReceiverSelected(snReceiver);
                }
            }).setOnAreaSelectedListener(new SelectAddressDialog.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(SNAddress snAddress) {
                    if (PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect, false, 8458, new Class[]{SNAddress.class}, Void.TYPE).isSupported || onSelectAddressListener == null) {
                        return;
                    }
                    onSelectAddressListener.onAreaSelected(snAddress);
                }
            }).show(activity.getFragmentManager());
        } catch (Exception e) {
            SuningLog.e("SNAddressHelper", e.getMessage());
        }
    }


    /**
     * Locates the device first and then runs the two-argument overload with whatever location the
     * localizer delivers.
     */
    public void setGpsToDeliveryAddress(final OnQueryLocationCallBack onQueryLocationCallBack) {
        if (PatchProxy.proxy(new Object[]{onQueryLocationCallBack}, this, changeQuickRedirect, false, 8451, new Class[]{OnQueryLocationCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        getCurrentLocationData(new OnGetCurrentLocationCallBack() {
            @Override
            public void onGetCurrentLocation(EBuyLocation eBuyLocation) {
                if (PatchProxy.proxy(new Object[]{eBuyLocation}, this, changeQuickRedirect, false, 8460, new Class[]{EBuyLocation.class}, Void.TYPE).isSupported) {
                    return;
                }
                setGpsToDeliveryAddress(eBuyLocation, onQueryLocationCallBack);
            }
        });
    }

    /**
     * Only a location accepted by isLocationValid reaches the POI lookup; any other location gets
     * a null callback at once. A non-null POI result is tagged "gps" and stored as the current
     * address before the callback runs, so the callback already sees the stored state. A null
     * result is passed on without touching the service.
     */
    public void setGpsToDeliveryAddress(EBuyLocation eBuyLocation, final OnQueryLocationCallBack onQueryLocationCallBack) {
        if (PatchProxy.proxy(new Object[]{eBuyLocation, onQueryLocationCallBack}, this, changeQuickRedirect, false, 8452, new Class[]{EBuyLocation.class, OnQueryLocationCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("SNAddressHelper", "setGpsToDeliveryAddress location = " + eBuyLocation.toJSONString());
        }
        if (SNAddressUtil.isLocationValid(eBuyLocation)) {
            PoiToSNAddressHelper.newInstance().querySnPoiByLocation(eBuyLocation, new PoiToSNAddressHelper.QueryPoiAddressCallBack() {
                @Override
                public void onQueryPoiAddressResult(SNAddress snAddress) {
                    if (PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect, false, 8461, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (snAddress != null) {
                        snAddress.setAddressType("gps");
                        Module.getLocationService().updateAddress(snAddress);
                    }
                    if (onQueryLocationCallBack != null) {
                        onQueryLocationCallBack.onQueryLocationResult(snAddress);
                    }
                }
            });
            // Without this return the callback would also receive null right after the lookup
            // starts.
            return;
        }
        if (onQueryLocationCallBack != null) {
            onQueryLocationCallBack.onQueryLocationResult(null);
        }
    }

    /**
     * A variant with no callback. The POI path stores the address itself. Only when that path
     * yields null, because the location was invalid or no POI matched, does it fall back to the
     * city-and-district reverse lookup.
     */
    public void setGpsToDeliveryAddress(final EBuyLocation eBuyLocation) {
        if (PatchProxy.proxy(new Object[]{eBuyLocation}, this, changeQuickRedirect, false, 8453, new Class[]{EBuyLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("SNAddressHelper", "setGpsToDeliveryAddress location = " + eBuyLocation.toJSONString());
        }
        setGpsToDeliveryAddress(eBuyLocation, new OnQueryLocationCallBack() {
            @Override
            public void onQueryLocationResult(SNAddress snAddress) {
                if (PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect, false, 8462, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (snAddress == null) {
                    queryAndUpdateAddressByLocation(eBuyLocation);
                }
            }
        });
    }

    /**
     * 逆地址解析gps地址上传
     */
    private void queryAndUpdateAddressByLocation(final EBuyLocation eBuyLocation) {
        if (PatchProxy.proxy(new Object[]{eBuyLocation}, this, changeQuickRedirect, false, 8454, new Class[]{EBuyLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both the city name and the district name must be non-empty. Otherwise nothing is queried
        // and the current address is left as it is.
        if (eBuyLocation != null && !TextUtils.isEmpty(eBuyLocation.cityName) && !TextUtils.isEmpty(eBuyLocation.district)) {
            Module.getLocationService().queryAddressByCityDistrictName(eBuyLocation.cityName, eBuyLocation.district, new LocationService.QueryAddressCallback() {
                @Override
                public void onQueryResult(SNAddress snAddress) {
                    if (PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect, false, 8463, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The found address gets the location's coordinates as strings, so a longitude
                    // of 118.78 is written as "118.78". It is also tagged "gps", like the POI
                    // path.
                    if (snAddress != null && eBuyLocation != null) {
                        snAddress.setLongitude("" + eBuyLocation.longitude);
                        snAddress.setLatitude("" + eBuyLocation.latitude);
                        snAddress.setAddressType("gps");
                    }
                    Module.getLocationService().updateAddress(snAddress);
                }
            });
        }
    }

    /**
     * Asks the app's smart localizer for a fix and forwards the delivered location. The success
     * flag is never checked, so the location is passed on exactly as delivered.
     */
    public void getCurrentLocationData(final OnGetCurrentLocationCallBack onGetCurrentLocationCallBack) {
        if (PatchProxy.proxy(new Object[]{onGetCurrentLocationCallBack}, this, changeQuickRedirect, false, 8455, new Class[]{OnGetCurrentLocationCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        Localizer.getSmartLocalizer((SNApplication) Module.getApplication()).locate(new Localizer.OnInterceptedCallback() {
            @Override
            public void onDataDelivered(boolean result, EBuyLocation location) {
                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), location}, this, changeQuickRedirect, false, 8464, new Class[]{Boolean.TYPE, EBuyLocation.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onGetCurrentLocationCallBack != null) {
                    onGetCurrentLocationCallBack.onGetCurrentLocation(location);
                }
            }
        });
    }

    /**
     * Same as the two-argument form, with no listener.
     */
    public void updateDeliveryAddress(SNReceiver snReceiver) {
        if (PatchProxy.proxy(new Object[]{snReceiver}, this, changeQuickRedirect, false, 8456, new Class[]{SNReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        updateDeliveryAddress(snReceiver, null);
    }

    /**
     * A null or illegal receiver gets result 0 before any service call is made. Otherwise the
     * receiver's address is corrected through the location service, and only then is the receiver
     * corrected through the user service. The outer result is captured for the inner callback, so
     * both answers are available when the outcome is decided.
     */
    public void updateDeliveryAddress(final SNReceiver receiver, final OnAddressUpdateListener onAddressUpdateListener) {
        if (PatchProxy.proxy(new Object[]{receiver, onAddressUpdateListener}, this, changeQuickRedirect, false, 8457, new Class[]{SNReceiver.class, OnAddressUpdateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (receiver == null || receiver.isIllegal()) {
            if (onAddressUpdateListener != null) {
                onAddressUpdateListener.onAddressUpdateResult(0);
                return;
            }
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("SNAddressHelper", "updateDeliveryAddress receiver is \r\n" + receiver.toJSONString());
        }
        Module.getLocationService().correctAddress(receiver.getAddress(), new LocationService.QueryAddressCallback() {
            @Override
            public void onQueryResult(final SNAddress snAddressResult) {
                if (PatchProxy.proxy(new Object[]{snAddressResult}, this, changeQuickRedirect, false, 8465, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                    return;
                }
                Module.getUserService().correctReceiver(receiver, new UserService.QueryReceiverCallback() {
                    @Override
                    public void onQueryResult(SNReceiver snReceiver) {
                        if (PatchProxy.proxy(new Object[]{snReceiver}, this, changeQuickRedirect, false, 8466, new Class[]{SNReceiver.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // If the receiver correction returns nothing, the caller's original
                        // receiver is used in its place.
                        if (snReceiver == null) {
                            snReceiver = receiver;
                        }
                        // Success depends only on the address correction. A non-null result is
                        // applied to the receiver's address through correctPCDCode, the listener
                        // gets 1, and the receiver is then saved with updateReceiver. The listener
                        // is told before the save is issued.
                        if (snAddressResult != null) {
                            if (SuningLog.logEnabled) {
                                SuningLog.e("SNAddressHelper", "updateDeliveryAddress onQueryResult =" + snAddressResult.toJSONString());
                                SuningLog.e("SNAddressHelper", "updateDeliveryAddress receiver getAddress =" + snReceiver.getAddress().toJSONString());
                            }
                            snReceiver.getAddress().correctPCDCode(snAddressResult);
                            if (onAddressUpdateListener != null) {
                                onAddressUpdateListener.onAddressUpdateResult(1);
                            }
                            Module.getUserService().updateReceiver(snReceiver, false);
                            return;
                        }
                        // A null address correction reports 0, and nothing is saved.
                        if (onAddressUpdateListener != null) {
                            onAddressUpdateListener.onAddressUpdateResult(0);
                        }
                    }
                });
            }
        });
    }


    /**
     * Receives the location exactly as the localizer delivered it.
     */
    public interface OnGetCurrentLocationCallBack {
        void onGetCurrentLocation(EBuyLocation eBuyLocation);
    }

    /**
     * Receives the resolved address, or null when the location was invalid or no POI matched.
     */
    public interface OnQueryLocationCallBack {
        void onQueryLocationResult(SNAddress snAddress);
    }

    /**
     * DialogListener for show SelectAddressDialog.
     */
    public interface OnSelectAddressListener {
        /**
         * Called with the receiver or shop chosen in the dialog.
         */
        void onReceiverSelected(SNReceiver receiver);

        /**
         * Called with the area chosen in the dialog.
         */
        void onAreaSelected(SNAddress address);
    }

    /**
     * Listener is for update receiver .
     */
    public interface OnAddressUpdateListener {
        /**
         * Receives 1 on success or 0 on failure. The code passes these as literals, and they match
         * UPDATE_RECEIVER_SUCCESS and UPDATE_RECEIVER_FAILER.
         */
        void onAddressUpdateResult(int result);
    }
}
