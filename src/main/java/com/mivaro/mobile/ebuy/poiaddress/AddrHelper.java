/*
 * Starts the map address picker and the city picker for a result, and defines the intent extra
 * keys and a result code for them. The two- and three-argument startMapAddrPage overloads delegate
 * to the boolean form, passing a null receiver and/or false. The Bundle overload builds its own
 * intent and does not add the member flag itself. Every method starts nothing when the activity is
 * null, and each first lets a Robust patch take over the call.
 */
package com.mivaro.mobile.ebuy.poiaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.poiaddress.ui.AddrMapPoiActivity;
import com.mivaro.mobile.ebuy.poiaddress.ui.PoiCitySelectActivity;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

public class AddrHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int MAP_CHOOSE_RESULT_CODE_ADDR_SUCCESS = 2020212;

    /**
     * Extra key under which the SNReceiver passed to startMapAddrPage is stored.
     */
    public static final String KEY_MAP_CHOOSE_SNRECEIVER = "key_map_choose_snreceiver";

    /**
     * Extra key for the isFromMember flag passed to the boolean overload.
     */
    public static final String KEY_MAP_SOURCE_FROM_MEMBER = "key_map_source_from_member";

    public static final String EXTRA_KEY_LOCALE_POI_BEAN = "localePoiBean";

    public static final String KEY_SNPOI_TO_ADDRESS = "poi_to_address";

    public static final String KEY_SNADDRESS_DATA = "snaddres_poi";

    public static void startMapAddrPage(Activity context,
                                        int requestCode) {
        if (PatchProxy.proxy(new Object[]{context,new Integer(requestCode)},null,
                changeQuickRedirect,true, 7974,
                new Class[]{Activity.class,int.class}, Void.TYPE).isSupported){
            return;
        }
        // Delegates with no receiver and isFromMember false.
        startMapAddrPage(context,requestCode,null,false);
    }

    public static void startMapAddrPage(Activity context,
                                        int requestCode,
                                        SNReceiver snReceiver) {
        if (PatchProxy.proxy(new Object[]{context,new Integer(requestCode),snReceiver},null,
                changeQuickRedirect,true, 7975,
                new Class[]{Activity.class,int.class,SNReceiver.class}, Void.TYPE).isSupported){
            return;
        }
        startMapAddrPage(context,requestCode,snReceiver,false);
    }

    public static void startMapAddrPage(Activity context,
                                        int requestCode,
                                        SNReceiver snReceiver,
                                        boolean isFromMember) {
        if (PatchProxy.proxy(new Object[]{context,new Integer(requestCode),snReceiver,new Byte(isFromMember?(byte)1:(byte)0)},null,
                changeQuickRedirect,true, 7976,
                new Class[]{Activity.class,int.class,SNReceiver.class,boolean.class}, Void.TYPE).isSupported){
            return;
        }

        if (context != null) {
            Intent intent = new Intent();
            // When snReceiver is null the extra is left out entirely rather than stored as null.
            if (snReceiver != null) {
                intent.putExtra(KEY_MAP_CHOOSE_SNRECEIVER, snReceiver);
            }
            // The member flag is always put, so the map page can read it even when it is false.
            intent.putExtra(KEY_MAP_SOURCE_FROM_MEMBER, isFromMember);
            intent.setClass(context,
                    AddrMapPoiActivity.class);
            // The picker's result comes back to this activity's onActivityResult with the same
            // requestCode.
            context.startActivityForResult(intent, requestCode);
        }
    }

    public static void startMapAddrPage(Activity context,
                                        int requestCode,
                                        SNReceiver snReceiver,
                                        Bundle mBundle) {
        if (PatchProxy.proxy(new Object[]{context,new Integer(requestCode),snReceiver,mBundle},null,
                changeQuickRedirect,true, 7977,
                new Class[]{Activity.class,int.class,SNReceiver.class,Bundle.class}, Void.TYPE).isSupported){
            return;
        }

        if (context != null) {
            Intent intent = new Intent();
            // The bundle's extras go in first, so a receiver put afterwards replaces any entry
            // under the same key from the bundle.
            if (mBundle != null) {
                intent.putExtras(mBundle);
            }
            if (snReceiver != null) {
                intent.putExtra(KEY_MAP_CHOOSE_SNRECEIVER, snReceiver);
            }
            intent.setClass(context,
                    AddrMapPoiActivity.class);
            context.startActivityForResult(intent, requestCode);
        }
    }

    public static void startCitySelectPage(Activity context, int requestCode) {
        if (PatchProxy.proxy(new Object[]{context,new Integer(requestCode)},null,
                changeQuickRedirect,true, 7978,
                new Class[]{Activity.class,int.class}, Void.TYPE).isSupported){
            return;
        }
        if (context != null) {
            // The city picker gets no extras; only requestCode ties its result back to the caller.
            Intent intent = new Intent(context,
                    PoiCitySelectActivity.class);
            context.startActivityForResult(intent, requestCode);
        }
    }

}
