/*
 * Keeps two payment-result callbacks in one lazily created, process-wide instance. The code that
 * starts a payment registers a listener here, and the code that later receives the result reads it
 * back and calls it. Each setter replaces the previous listener. Nothing here clears a listener,
 * so a caller must set null itself when it is done.
 */
package com.mivaro.service.ebuy.service.transaction.config;

public class TSWXPayManager {
	private static TSWXPayManager mInstance;
	private OnWxPayResultListener onWxPayResultListener = null;
	private OnWxXCXIndirectPayResultListener onInderctPayResultListener = null;
	
	/**
	 * The outer null test skips the lock once the instance exists. The inner test stops a second
	 * thread that also passed the outer test from creating another instance.
	 */
	public static TSWXPayManager getInstance(){
		if (mInstance == null) {
			synchronized (TSWXPayManager.class) {
				if (mInstance == null) {
					mInstance = new TSWXPayManager();
				}
			}
		}
		return mInstance;
	}
	
	public void setOnWxPayResultListener(OnWxPayResultListener listener) {
		onWxPayResultListener = listener;
	}
	
	public OnWxPayResultListener getOnWxPayResultListener(){
		return onWxPayResultListener;
	}

	public OnWxXCXIndirectPayResultListener getOnInderctPayResultListener() {
		return onInderctPayResultListener;
	}

	public void setOnInderctPayResultListener(OnWxXCXIndirectPayResultListener onInderctPayResultListener) {
		this.onInderctPayResultListener = onInderctPayResultListener;
	}

	public interface OnWxPayResultListener {
		void onPayResult(int resultCode, String orderId);
	}

	public interface OnWxXCXIndirectPayResultListener {
		void onPayResult(String orderId, String orderType);
	}
}
