/*
 * Stores the odin value in the default SharedPreferences under a single key. saveNewOdin parses
 * the server's JSON reply and splits the returned key into a number and a key part. It rebuilds
 * the key with TEMP_KEY as its tail and passes it, together with the 48-character device string,
 * to DesUtil.encrypt. The stored value is the number, an underscore, then the encrypted text.
 * Clearing writes an empty string rather than removing the key, so getLocalOdin returns "" both
 * when the value was cleared and when it was never set.
 */
package com.mivaro.odin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存OdinUtil中逻辑拿到的数据
 */
public class DataUtil {
	
	private static final String TAG = "DataUtil";
	
	private static final String SUNING_ODIN = "com.mivaro.odin";
	
	private static final String TEMP_KEY = "opc7w";
	
	/**
	 * 保存生成的odin值
	 * @param context 
	 * @param newOdin 保存odin值
	 */
	private static void save(Context context, String newOdin) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// commit writes synchronously, so a read right after save sees the new value.
		sp.edit().putString(SUNING_ODIN, newOdin).commit();
	}
	
	/**
	 * 取本地的odin值
	 * @param context
	 * @return 返回odin值
	 */
	public static String getLocalOdin(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(SUNING_ODIN, "");
	}
	
	/**
	 * 手机重置后调用此方法 先清除其本地缓存odin数据
	 * @param context
	 */
	public static void clearLocalOdin(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putString(SUNING_ODIN, "").commit();
	}

	/**
	 * 保存服务器返回的odin值
	 * @param context 
	 * @param result 
	 * @throws JSONException 
	 */
	public static void saveNewOdin(Context context, String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		// json.get throws JSONException if "success" is absent, before anything is saved.
		if ("debug".equals(OdinUtil.getBuildType())) {
			Log.i(TAG, json.get("success").toString());
		}
		String success = json.get("success").toString();
		// When success is not "true", nothing is written and any previously stored odin stays.
		if ("true".equals(success)) {
			String[] randomArray = json.get("key").toString().split("_");
			// Exactly one underscore is required; a key with none or with several becomes an empty
			// stored value.
			if (randomArray.length == 2) {
				String randomNum = randomArray[0];
		        String randomKey = randomArray[1];
		        
				StringBuffer newKey = new StringBuffer();
				// Replaces the last TEMP_KEY.length() characters, so the length is kept: key
				// "123_abcdefghij" gives "abcde" plus TEMP_KEY, ten characters. A key part shorter
				// than TEMP_KEY makes substring throw StringIndexOutOfBoundsException, which is
				// not a JSONException.
				newKey.append(randomKey.substring(0, randomKey.length() - TEMP_KEY.length()));
				newKey.append(TEMP_KEY);
				String desOdin = DesUtil.encrypt( newKey.toString(), DeviceUtil.getDeviceInfo(context));
				save(context, randomNum + "_" + desOdin);
			} else {
				save(context, "");
			}
		}
	}

}
