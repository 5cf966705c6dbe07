/*
 * Starts the primary real-name flow and holds its public result, source-type and listener types.
 * gotoRealName first checks its required arguments. It then starts a module-switch query whose
 * successful result updates ModuleSwitchUtil and pings the static OnSwitchResultListener. It shows
 * a progress dialog for Activity contexts, saves the inputs in RealNameConfig and exchanges a
 * random number. On success it opens either the ID-info submission screen or the main screen; on
 * FAIL or NEED_LOGON it reports through RealNameConfig.notifyResult. The static setters at the end
 * only forward application, network environment and common JSON settings to ExchangeRmdNumUtil and
 * RealNameConfig.
 */
package com.mivaro.mobile.epa.primaryrealname;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.activity.PrnIdInfoSubmitActivity;
import com.mivaro.mobile.epa.primaryrealname.activity.PrnMainActivity;
import com.mivaro.mobile.epa.primaryrealname.util.ModuleSwitchUtil;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;
import com.mivaro.mobile.epa.switchmodule.SwitchProxy;
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初级实名程序入口类
 */

public class PrimaryRealNameProxy {
	
	
	/**
	 * 程序入口主函数
	 *
	 * @param appId       应用ID，必传
	 * @param sourceType  接入类型，必传
	 * @param context     主程序上下文，用于与主程序交互
	 * @param cookieStore 主程序CookieStore对象
	 * @param listener    程序处理结果返回接口
	 */
	public static void gotoRealName(String sdkToken, SourceType sourceType, String appId, Context context, CookieStore cookieStore, String jrChannel, String jrType, boolean needLogon, PrimaryRealNameListener listener) {
		// Passes a null userId, so this overload behaves exactly like the full one without a user
		// id.
		gotoRealName(sdkToken, sourceType, appId, context, cookieStore, jrChannel, jrType, null, needLogon, listener);
	}
	
	
	/**
	 * 程序入口主函数
	 *
	 * @param appId       应用ID，必传
	 * @param sourceType  接入类型，必传
	 * @param context     主程序上下文，用于与主程序交互
	 * @param cookieStore 主程序CookieStore对象
	 * @param userId      用户id（可为空）
	 * @param listener    程序处理结果返回接口
	 */
	public static void gotoRealName(String sdkToken, SourceType sourceType, String appId, final Context context, CookieStore cookieStore, String jrChannel, String jrType, String userId, boolean needLogon, final PrimaryRealNameListener listener) {
		// A missing appId, context or sourceType makes the whole call a silent no-op: no switch
		// query, no dialog, nothing saved and no listener callback.
		if (TextUtils.isEmpty(appId) || context == null || sourceType == null) {
			return;
		}
		
		// 查询模块开关
		JSONArray moduleArr = new JSONArray();
		JSONObject moduleJson = new JSONObject();
		try {
			// The switch request holds one entry naming this SDK's function key and version.
			moduleJson.put("functionKey", "PRN_SDK");
			moduleJson.put("functionVersion", "2.2.0");
			moduleArr.put(moduleJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SwitchProxy.queryModuleSwitchWithVersion(sdkToken, SourceConfig.SourceType.fromString(sourceType.getResult()), appId, moduleArr, context, cookieStore, new SwitchProxy.NewQueryModuleSwitchListener() {
			@Override
			public void callBack(SwitchProxy.QuerySwitchResult result, Map<String, List<ModuleSwitchBean>> map, String errMsg) {
				switch (result) {
					case SUCCESS:
						// The listener fires once per map entry, so a map with two keys calls it
						// twice. An empty map or any non-SUCCESS result leaves the switches
						// unchanged and fires nothing.
						if (!map.isEmpty()) {
							for (Map.Entry<String, List<ModuleSwitchBean>> entry : map.entrySet()) {
								// 更新模块开关
								ModuleSwitchUtil.updateModuleSwitches(entry.getValue());
								if (mOnSwitchResultListener != null) {
									mOnSwitchResultListener.callBack();
								}
							}
						}
						break;
					default:
						break;
				}
			}
		});
		
		
		// The dialog needs an Activity, so other context types run the same flow without it. The
		// exchange callback dismisses it.
		if (context instanceof Activity) {
			ProgressViewDialog.getInstance().showProgressDialog((Activity) context);
		}
		
		// 保存入参
		RealNameConfig.init(sdkToken, sourceType, appId, jrChannel, jrType, needLogon, listener);
		
		// 重置登录标识
		RealNameConfig.setNeedLogonFlag(false);
		
		// 兑换随机数
		ExchangeRmdNumUtil.exchangeRmdNum(sdkToken, ExchangeRmdNumUtil.SourceType.fromString(sourceType.getResult()), appId, userId, context, cookieStore, new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
			
			@Override
			public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult resultCode, final ExchangeRmdNumInterface exchangeRmdNumInterface, String errorMessage) {
				// Dismissed before the switch, so every result code clears the dialog, including
				// the destroyed-activity and unknown-code early returns.
				ProgressViewDialog.getInstance().dismissProgressDialog();
				PrimaryRealNameResult result;
				String resultMsg;
				boolean logonFlag;
				switch (resultCode) {
					case SUCCESS:
						// activity被销毁，不进行处理
						if (ActivityLifeCycleUtil.isActivityDestory(context)) {
							return;
						}
						//如果用户信息不全且需补全，则跳转身份信息提交页面;否则跳到主界面
						RealNameConfig.setUserInfo(exchangeRmdNumInterface);
						// The submission screen opens only when the info is incomplete and
						// completion is required. Incomplete info that need not be completed still
						// goes to the main screen.
						if(!RealNameConfig.getUserInfo().isUserInfoFull() && RealNameConfig.getUserInfo().isCompleteInfo())
						{
							Intent intent = new Intent(context, PrnIdInfoSubmitActivity.class);
							context.startActivity(intent);
						}
						else
						{
							Intent intent = new Intent(context, PrnMainActivity.class);
							context.startActivity(intent);
						}
						
						
						// Success reports nothing to the host listener from here.
						return;
					case FAIL:
						LogUtils.e("PrimaryRealNameProxy", "ExchangeRmdNumListener FAIL");
						result = PrimaryRealNameResult.FAIL;
						resultMsg = errorMessage;
						// 回传登录标识
						logonFlag = RealNameConfig.isNeedLogonFlag();
						break;
					case NEED_LOGON:
						LogUtils.d("PrimaryRealNameProxy", "ExchangeRmdNumListener NEED_LOGON");
						result = PrimaryRealNameResult.NEED_LOGON;
						// NEED_LOGON always reports a null message, even when errorMessage is set.
						resultMsg = null;
						// 回传登录标识
						logonFlag = RealNameConfig.isNeedLogonFlag();
						break;
					// Any other result code ends silently, without a callback.
					default:
						return;
				}
				
				RealNameConfig.notifyResult(result, logonFlag, resultMsg);
			}
		});
	}
	
	/**
	 * 实名结果
	 */
	public enum PrimaryRealNameResult {
		/**
		 * 成功
		 */
		SUCCESS("success"),
		/**
		 * 失败
		 */
		FAIL("onFail"),
		/**
		 * 用户取消
		 */
		CANCEL("cancel"),
		/**
		 * 需要登陆
		 */
		NEED_LOGON("5015");
		
		/**
		 * toString returns this string instead of the constant name, so NEED_LOGON prints as
		 * "5015".
		 */
		private String result;
		
		private PrimaryRealNameResult(String result) {
			this.result = result;
		}
		
		public String getResult() {
			return result;
		}
		
		@Override
		public String toString() {
			return this.result;
		}
	}
	
	/**
	 * 接入类型
	 */
	public enum SourceType {
		
		/**
		 * SDK_ANDROID
		 */
		SDK_ANDROID("SDK_ANDROID"),
		/**
		 * EPP_ANDROID
		 */
		EPP_ANDROID("EPP_ANDROID"),
		/**
		 * SN_ANDROID
		 */
		SN_ANDROID("SN_ANDROID"),
		
		/**
		 * OTHER_ANDROID
		 */
		OTHER_ANDROID("OTHER_ANDROID");
		private String result;
		
		/**
		 * Keyed by toString, which is the result string, so fromString("SN_ANDROID") returns
		 * SN_ANDROID, and null or unknown text returns null.
		 */
		private static final Map<String, SourceType> stringToEnum = new HashMap<String, SourceType>();
		
		// Initialize map from result string to enum constant
		static {
			for (SourceType type : values())
				stringToEnum.put(type.toString(), type);
		}
		
		/**
		 * 获取SourceType
		 */
		public static SourceType fromString(String text) {
			return stringToEnum.get(text);
		}
		
		private SourceType(String result) {
			this.result = result;
		}
		
		@Override
		public String toString() {
			return this.result;
		}
		
		public String getResult() {
			return result;
		}
	}
	
	/**
	 * 启动完成后，主程序处理接口
	 */
	public interface PrimaryRealNameListener {
		
		/**
		 * 程序返回指示
		 *
		 * @param result    程序完成结果码
		 * @param isLogon   登录标识
		 * @param exception 失败提示
		 */
		public void callBack(PrimaryRealNameResult result, boolean isLogon, String exception);
	}
	
	
	/**
	 * One static listener is shared by every gotoRealName call. A new setter call replaces it, and
	 * it stays set until replaced.
	 */
	private static OnSwitchResultListener mOnSwitchResultListener;
	
	/**
	 * 设置查询模块开关监听事件
	 */
	public static void setOnSwitchResultListener(OnSwitchResultListener onSwitchResultListener) {
		mOnSwitchResultListener = onSwitchResultListener;
	}
	
	/**
	 * 模块开关查询结果监听
	 */
	public interface OnSwitchResultListener {
		public void callBack();
	}
	
	
	/**
	 * 配置Application
	 *
	 * @param application      上下文
	 */
	public static void setApplication(Application application) {
		// Only forwards the application to ExchangeRmdNumUtil.
		ExchangeRmdNumUtil.setApplication(application);
	}
	
	/**
	 * 配置网络环境
	 */
	public static void setNetEv(Environment_Config.NetType environment) {
		// Only forwards the network environment to ExchangeRmdNumUtil.
		ExchangeRmdNumUtil.setNetEv(environment);
	}
	
	/**
	 * 配置固有参数
	 */
	public static void setJsonParam(JSONObject jsonObject) {
		// Only forwards the JSON to RealNameConfig as its common config.
		RealNameConfig.setCommonConfig(jsonObject);
	}
	
	
}
