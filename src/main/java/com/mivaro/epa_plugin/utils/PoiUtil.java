/*
 * Finds the first cookie for EppUrlConfig's NS URL whose text contains "ns_poi" and returns the
 * part after its first "=". It returns "" when there are no cookies or none matches.
 */
package com.mivaro.epa_plugin.utils;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.mivaro.epa_plugin.config.EppUrlConfig;

public class PoiUtil {
	public static String getPoiId(){
		String result = "";
		String host = EppUrlConfig.getInstance().getNsUrl();
		String temp = CookieManager.getInstance().getCookie(host);
		if(TextUtils.isEmpty(temp)){
			return result;
		}
		String[] cookie = temp.split(";");
		String key = "ns_poi";
		for(int i=0;i<cookie.length;i++){
			// contains matches anywhere in the entry, which includes the leading space that
			// follows each ";".
			if(cookie[i].contains(key)){
				result = cookie[i].substring(cookie[i].indexOf("=")+1);
				break;
			}
		}
		return result;
	}
}
