/*
 * Sends AI statistics events in the background unless a stored switch turns them off. uploadAIData
 * reads the switch from SuningSP and logs both the action type and the switch value. It then
 * starts an AIStatisticsTask with the given params and action type.
 */
package com.mivaro.mobile.components.marketingdialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.task.AIStatisticsTask;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class AIStatisticsUtils {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 总开关sp name
	 */
	public final static String KEY_SP_AI_STATISTICS_OPEN = "key_sp_ai_statistics_open";
	/**
	 * 曝光
	 */
	public final static String ACTION_TYPE_EXPOSURE_AI ="1";
	/**
	 * 点击
	 */
	public final static String ACTION_TYPE_CLICK_AI ="2";
	/**
	 * 二次页面点击关闭
	 */
	public final static String ACTION_TYPE_CLOSE_AI ="3";
	private static final String TAG="AIStatisticsUtils";


	/**
	 * @param params
	 * @param actionType 1：曝光；2：点击；3：二次页面点击关闭；
	 */
	public static void uploadAIData(String params ,String actionType){
		if (PatchProxy.proxy(new Object[]{params, actionType}, null, changeQuickRedirect, true, 676, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The switch defaults to "1" when unset, and only the exact value "0" blocks sending; any
		// other value, including an empty one, lets the task run.
		String isOpen  = SuningSP.getInstance().getPreferencesVal(KEY_SP_AI_STATISTICS_OPEN,"1");
		SuningLog.i(TAG,"---uploadAIData----actiontype:"+actionType);
		SuningLog.i(TAG,"---uploadAIData----ai_statistics_open:"+isOpen);
		if(!"0".equals(isOpen)){
			AIStatisticsTask task = new AIStatisticsTask(params,actionType);
			task.setLoadingType(0);
			task.execute();
		}
	}
}
