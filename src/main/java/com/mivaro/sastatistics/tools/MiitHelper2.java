/*
 * Asks MdidSdkHelper for device identifiers and relays them to an IdsCallback. getDeviceIds starts
 * the SDK with this object as its listener and returns the SDK's result code. The identifiers come
 * through OnSupport, which reads the three ids from the supplier and hands them to the callback.
 */
package com.mivaro.sastatistics.tools;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * @ClassName: MiitHelper2
 * @Description: 获取id方法
 */

public final class MiitHelper2 implements IIdentifierListener {

    /**
     * 
     * @ClassName: IdsCallback
     * @Description: 获取id回调
     */
    public interface IdsCallback {
		/**
		 * 获取到的id.ids均可能为null
		 * @param oaid
		 * @param vaid
		 * @param aaid
		 */
		void onIdsAvailable(final String oaid, final String vaid, final String aaid);
	}

	private IdsCallback callback;
	
	public MiitHelper2(IdsCallback callback){
		this.callback = callback;
	}

	public final int getDeviceIds(Context cxt) {
		final int nres = initSdk(cxt);
		Logger.logDebug("MiitHelper", "getDeviceIds nres:" + nres);
		return nres;
	}

	private static boolean initialized = false;

	private int initSdk(Context cxt) {
		Logger.logDebug("MiitHelper", "MdidSdkHelper.InitSdk");
		try {
			// Below Android 8.0 (API 26) the SDK is never called and -1 is returned, as it is when
			// InitSdk throws.
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
				Logger.logDebug("MiitHelper", "MdidSdkHelper.InitSdk");
				// The logger's debug state is passed as the second argument.
				return MdidSdkHelper.InitSdk(cxt, Logger.isDebugEnabled(), this);
			}
		} catch (Throwable e) {
			Logger.logErrorWithThrowable("MiitHelper", e.getMessage(), e);
		}
		return -1;
	}

	@Override
	public final void OnSupport(boolean support, IdSupplier _supplier) {
		// If the device is unsupported or the supplier is null, the method returns here and the
		// callback is never invoked.
		if (_supplier == null || !support) {
			Logger.logWarn("MiitHelper", "device don't support"); 
			return;
		}
		try {
			String oaid = _supplier.getOAID();
			String vaid = _supplier.getVAID();
			String aaid = _supplier.getAAID();
			if(callback != null){
				callback.onIdsAvailable(oaid, vaid, aaid);
			}
		} catch (Throwable e) {
			Logger.logErrorWithThrowable("MiitHelper", e.getMessage(), e);
		}
	}
	
	/**
	 * 检测初始化
	 */
	public static void checkInit() {
		if(initialized)return;
	}
	

}
