/*
 * Gathers device identifiers for the odin request: Android ID, IMEI and WLAN MAC address. Whenever
 * one cannot be read or is empty, getUUID substitutes a random UUID. The UUID is stored per
 * identifier type in the private "device_uuid" preferences, so later calls return the same value.
 * getDeviceInfo joins the three identifiers and forces the result to exactly 48 characters. Both
 * the request parameters and the encryption in DataUtil rely on that fixed length.
 */
package com.mivaro.odin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 获取手机部分信息的工具类
 *
 */
public class DeviceUtil {

	private static final String DEVICE_UUID = "device_uuid";
	private static final String IMEI_UUID = "imei_uuid";
	private static final String MAC_UUID = "mac_uuid";
	private static final String ANDROIDID_UUID = "androidid_uuid";
	
	/**
	 *   ANDROID_ID是设备第一次启动时产生和存储的64bit的一个数
	 *	当设备被wipe后该数重置
	 * @return android id string
	 */
	public static String getAndroidID(Context context) {
		String AndroidIDString = null;
		try {
			// A failing read is retried once; a second failure, or an empty result, falls back to
			// the stored ANDROIDID_UUID value.
			AndroidIDString = android.provider.Settings.System.getString(context.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			try {
				AndroidIDString = android.provider.Settings.System.getString(context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			} catch (Exception e2) {
				return getUUID(context,ANDROIDID_UUID);
			}
		}
		if(TextUtils.isEmpty(AndroidIDString)){
			return getUUID(context,ANDROIDID_UUID);
		}
		return AndroidIDString;
	}

	public static String getIMEI(Context context) {
		String imei = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception here, such as a missing phone-state permission, is swallowed and
			// leaves imei empty, which leads to the UUID fallback.
			imei = tm.getDeviceId();
		} catch (Exception e) {
		}
		if(TextUtils.isEmpty(imei)){
			return getUUID(context,IMEI_UUID);
		}
		return imei;
	}

    public static String getWLANMACAddress(Context context) {
        
    	WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    	WifiInfo info =  wm.getConnectionInfo();
    	// A null connection info or an empty MAC both lead to the stored MAC_UUID value.
    	if(info!=null){
    		String macAddress = info.getMacAddress();
    		if(TextUtils.isEmpty(macAddress)){
    			return getUUID(context,MAC_UUID);
    		}
    		return macAddress;
    	}
        return getUUID(context,MAC_UUID);

    }

	public static String getDeviceInfo(Context context) {
		StringBuffer deviceInfo = new StringBuffer();
		deviceInfo.append(getAndroidID(context));
		deviceInfo.append(getIMEI(context));
		deviceInfo.append(getWLANMACAddress(context));
		// The length is taken before padding, so only one of the two branches below applies. A
		// combined 40 characters gets 8 zeros appended, while 80 characters is cut to the first
		// 48.
		int len = deviceInfo.length();
		String temp = "000000000000000000000000000000000000000000000000";
		
		if (len < 48) {
			deviceInfo.append(temp.substring(0, 48 - len));
		}
		if (len > 48) {
			deviceInfo.setLength(48);
		}
		return deviceInfo.toString();
	}
	private static String getUUID(Context context,String uuidType){
		String uuid ;
		SharedPreferences mShare = context.getSharedPreferences(DEVICE_UUID, Context.MODE_PRIVATE);
		// Each uuidType keeps its own entry, so the Android ID, IMEI and MAC fallbacks differ but
		// each stays stable. Without preferences a fresh UUID is returned on every call.
		if(mShare != null){
			uuid = mShare.getString(uuidType, "");
			if(TextUtils.isEmpty(uuid)){
				uuid = UUID.randomUUID().toString();
				mShare.edit().putString(uuidType,uuid).commit();
			}
		}else{
			uuid = UUID.randomUUID().toString();
		}
		return uuid;
	}
}
