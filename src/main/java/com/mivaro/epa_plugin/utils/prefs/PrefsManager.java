/*
 * Wraps the private "common" SharedPreferences file, writing and reading values by their runtime
 * type. The user variants prefix keys with the encoded account number, so each account keeps
 * separate values.
 */
package com.mivaro.epa_plugin.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;

public class PrefsManager {

	private static PrefsManager instance;

	private static SharedPreferences preferences;

	/**
	 * Double-checked lazy initialization; preferences is opened in the same block, so it is ready
	 * once getInstance returns.
	 */
	public static PrefsManager getInstance() {
		if (instance == null) {
			synchronized (PrefsManager.class) {
				if(instance == null){
					instance = new PrefsManager();
					preferences = EPAFusionState.getContext().getSharedPreferences("common", Context.MODE_PRIVATE);
				}
			}
		}
		return instance;
	}

	public void putValue(String key, Object value) {
		SharedPreferences.Editor editor = preferences.edit();
		// Only String, Boolean, Integer and Long values are written; any other type or null writes
		// nothing, though apply still runs.
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Boolean) {
			Boolean var = (Boolean) value;
			Logger.error(editor.putBoolean(key, var) + "");
			editor.putBoolean(key, var);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		}
		editor.apply();
	}

	/**
	 * The type of defValue selects the getter, and a null or String default reads a string;
	 * reading a key stored as another type throws ClassCastException.
	 */
	public <T> Object getValue(String key, T defValue) {
		if (defValue instanceof Boolean) {
			return preferences.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Long) {
			return preferences.getLong(key, (Long) defValue);
		} else if (defValue instanceof Integer) {
			// Integer 值由 putInt 写入，需用 getInt 读取
			return preferences.getInt(key, (Integer) defValue);
		} else
			return preferences.getString(key, (String) defValue);

	}

	public void putUserValue(String key, Object value) {
		// The key is the encoded current account number followed by key, so after an account
		// switch the same key reads and writes different entries.
		putValue(DataEncoder.encode(UserInfoUtil2.getAccountNo2()) + key, value);
	}

	public <T> Object getUserValue(String key, T defValue) {
		return getValue(DataEncoder.encode(UserInfoUtil2.getAccountNo2()) + key, defValue);
	}

}
