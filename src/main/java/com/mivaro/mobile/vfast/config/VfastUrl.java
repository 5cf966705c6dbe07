/*
 * Holds the environment name and the vfast base URLs as shared static state. initEnvironment picks
 * both URLs from that name, so they stay empty strings until it is called with a non-empty value.
 */
package com.mivaro.mobile.vfast.config;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.exchangerandomnum.request.ExchangeRequester;

public class VfastUrl {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static String ENVIRONMENT = "prd";
	
	public static void initEnvironment(String epm){
		if(!PatchProxy.proxy(new Object[]{epm},null,changeQuickRedirect,true,33032,new Class[]{String.class},Void.TYPE).isSupported){
			// A null or empty name returns early, leaving ENVIRONMENT at its default and both URLs
			// unchanged.
			if (TextUtils.isEmpty(epm))
				return;
			ENVIRONMENT = epm;
			if(ENVIRONMENT.equals("prexg")){
				VFAST_SUNING_COM = "https://mxgpre.shop-staging.example/";
				HTTP_VFAST_SUNING_COM = "https://mxgpre.shop-staging.example/";
			}else if(ENVIRONMENT.equals("pre")){
				VFAST_SUNING_COM = "https://vfastpre.shop-staging.example/";
				HTTP_VFAST_SUNING_COM = "https://vfastpre.shop-staging.example/";
			}else if (ENVIRONMENT.equals("sit")){
				VFAST_SUNING_COM = "https://vfastsit.shop-staging.example/";
				HTTP_VFAST_SUNING_COM = "https://vfastsit.shop-staging.example/";
			}
			else {
				VFAST_SUNING_COM = ExchangeRequester.onServer("https://vfast.shop.example/");
				HTTP_VFAST_SUNING_COM = ExchangeRequester.onServer("https://vfast.shop.example/");
			}
		}
	}

	public static String VFAST_SUNING_COM = "";
	public static String HTTP_VFAST_SUNING_COM = "";
}
