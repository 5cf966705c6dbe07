/*
 * Collects app analytics and sends them through StatisticsTools, StatisticsProcessor and
 * CloudytraceStatisticsProcessor: click and search events, API results, network, security and
 * token errors, and business exceptions. The click helpers build key/value data in one of two
 * ways: as "$@$"-joined pairs, or as "key:value" strings turned into a map. In the map form, a
 * bare key is filled from the static lsyshopid or roleid, so those must be set through init or the
 * setters before the event is sent. API and network reports share customData, which adds a caller
 * stack frame and the stored store code. Apart from the plain getters, setters and init, each
 * method first lets PatchProxy take over the call when changeQuickRedirect supports it, and then
 * returns its result instead of running the body.
 */
package com.mivaro.mobile.supperguide.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;
import com.mivaro.mobile.supperguide.common.constant.SGNetBackUtils;
import com.mivaro.mobile.supperguide.oum.UOMBean;
import com.mivaro.mobile.supperguide.oum.UOMConfig;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计工具类
 */
public class StatisticsToolsUtil {
	/**
	 * Separator used to join format pieces into one string and split them back; if it occurs
	 * inside a piece or a formatted argument, the split yields extra elements.
	 */
	private static final String KEY_SPLIT = "@W_W@";
	/**
	 * Redirect target passed to every PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Maps a task class name to a ";"-separated list of response codes that isContainClassName
	 * treats as success for that class.
	 */
	private static HashMap<String, String> taskReturnKey = new HashMap<>();
	/**
	 * Static value that setParams substitutes when a click entry is the bare key "lsyshopid"; it
	 * stays null until init or setLsyshopid runs.
	 */
	private static String lsyshopid;
	/**
	 * Static value that setParams substitutes for the bare key "roleid"; it stays null until
	 * setRoleid runs.
	 */
	private static String roleid;

	public static String getLsyshopid() {
		return lsyshopid;
	}

	public static void setLsyshopid(String lsyshopid) {
		StatisticsToolsUtil.lsyshopid = lsyshopid;
	}

	public static String getRoleid() {
		return roleid;
	}

	public static void setRoleid(String roleid) {
		StatisticsToolsUtil.roleid = roleid;
	}

	/**
	 * Passed as the second argument of StatisticsTools.customData, marking a report as success or
	 * error.
	 */
	private static String KEY_SUCCESS = "success";
	private static String KEY_ERROR = "error";
	/**
	 * Passed as the first argument of StatisticsTools.customData, naming the report category:
	 * business, interface, security, token callback or network.
	 */
	private static String TYPE_BIZ = "K_BIZ";
	private static String TYPE_API = "K_INTERFACE";
	private static String TYPE_SECURITY = "K_SECURITY";
	private static String TYPE_DFTTOKEN = "K_DFTTOKEN";//dft token回调
	private static String TYPE_NETWORK = "K_NETWORK";

	/**
	 * init默认对象
	 *
	 * @param getStoreCode
	 */
	public static void init(String getStoreCode) {
		// Only the shop id is set here; roleid needs its own setter.
		lsyshopid = getStoreCode;
	}

	/**
	 * 曝光、点击统计
	 *
	 * @param clickName
	 * @param clickNo
	 */
	public static void setClickEvent(String clickName, String clickNo) {
		// When the redirect handles the call, the body is skipped; the same guard opens each
		// method below.
		if (PatchProxy.proxy(new Object[]{clickName, clickNo}, null, changeQuickRedirect, true, 29140, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}

		// Key and value are both "$@$"-joined lists matched by position, so clickNo must come
		// first to pair with clickno, e.g. ("Home", "12") sends "12$@$Home".
		StatisticsTools.customEvent("click", "clickno$@$clickName", clickNo + "$@$" + clickName);
	}

	/**
	 * args
	 *
	 * @param strs
	 */
	public static void setClickEvent(String[] strs) {
		if (PatchProxy.proxy(new Object[]{strs}, null, changeQuickRedirect, true, 29141, new Class[]{String[].class}, Void.TYPE).isSupported)
			return;

		HashMap<String, String> stringStringHashMap = new HashMap<>();
		// A null or empty array sends nothing at all.
		if (strs == null || strs.length == 0) {
			return;
		}

		for (int i = 0; i < strs.length; i++) {
			String temp = strs[i];
			// Null or empty entries are skipped.
			if (!GeneralUtils.isNotNullOrZeroLenght(temp)) {
				continue;
			}
			// split drops trailing empty parts, so "key:" behaves like a bare "key".
			String[] temps = temp.split(":");
			if (temps == null || temps.length <= 0) {
				continue;
			}

			// A bare key is resolved by setParams, which only knows lsyshopid and roleid, so any
			// other bare key adds nothing.
			if (temps.length == 1) {//需要动态获取
				setParams(temps[0], stringStringHashMap);
			} else if (temps.length == 2) {//获取val
				// With duplicate keys, the later entry overwrites the earlier one.
				stringStringHashMap.put(temps[0], temps[1]);
			} else {
				// With more than one colon, the value is the entry with "key:" removed, so
				// "time:10:30" gives key "time" and value "10:30".
				stringStringHashMap.put(temps[0], temp.replace(temps[0] + ":", ""));
			}

		}

		// The event is still sent, as an empty map, when every entry was skipped.
		StatisticsProcessor.setCustomEvent("comclick", stringStringHashMap);
		SuningLog.d("==comclick:" + stringStringHashMap);
	}

	/**
	 * @param params
	 * @param args
	 */
	public static void setClickEvent(String[] params, Object... args) {
		if (PatchProxy.proxy(new Object[]{params, args}, null, changeQuickRedirect, true, 29142, new Class[]{String[].class, Object[].class}, Void.TYPE).isSupported)
			return;

		// The params are formatted with args before parsing, e.g. {"pos:%d","name:%s"} with (3,
		// "a") becomes {"pos:3","name:a"}.
		setClickEvent(setStsDataWithParams(params, args));
	}

	private static void setParams(String temp, HashMap<String, String> stringStringHashMap) {
		if (PatchProxy.proxy(new Object[]{temp, stringStringHashMap}, null, changeQuickRedirect, true, 29143, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported)
			return;

		if (GeneralUtils.isNotNullOrZeroLenght(temp)) {
			if ("lsyshopid".equals(temp)) {
				// Puts the current static value, which is null if it has not been set yet.
				stringStringHashMap.put("lsyshopid", lsyshopid);
			}
			if ("roleid".equals(temp)) {
				stringStringHashMap.put("roleid", roleid);
			}
		}
	}

	/**
	 * @param strs
	 * @return
	 */
	public static String[] setStsDataWithParams(String[] strs, Object... args) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strs, args}, null, changeQuickRedirect, true, 29144, new Class[]{String[].class, Object[].class}, String[].class);
		if (proxyResult.isSupported) {
			return (String[]) proxyResult.result;
		}

		// The pieces are joined so that one String.format call consumes args in order across all
		// pieces, and the result is then split back. Example: {"a:%s","b:%s"} with (1, 2) gives
		// "a:%s@W_W@b:%s", then "a:1@W_W@b:2", then {"a:1","b:2"}. A null array throws
		// NullPointerException; an empty array returns {""}.
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < strs.length; i++) {
			stringBuffer.append(strs[i]);
			if (i != strs.length - 1) {
				stringBuffer.append(KEY_SPLIT);
			}
		}

		String format = stringBuffer.toString();
		return String.format(format, args).split(KEY_SPLIT);
	}

	/**
	 * @param format
	 * @param args
	 * @return
	 */
	public static String setStsDataWithParams(String format, Object... args) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{format, args}, null, changeQuickRedirect, true, 29145, new Class[]{String.class, Object[].class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// A placeholder without a matching argument makes String.format throw.
		return String.format(format, args);
	}

	/**
	 * 曝光、点击统计
	 *
	 * @param format
	 * @param args
	 */
	public static void setSearchClickEvent(String format, Object... args) {
		if (PatchProxy.proxy(new Object[]{format, args}, null, changeQuickRedirect, true, 29146, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
			return;
		}

		// Uses the same key as the two-argument setClickEvent, so the format must produce text in
		// "clickNo$@$clickName" order.
		StatisticsTools.customEvent("click", "clickno$@$clickName", String.format(format, args));
	}

	/**
	 * 曝光、点击统计
	 *
	 * @param clickValue
	 */
	public static void setClickEvent(String clickValue) {
		if (PatchProxy.proxy(new Object[]{clickValue}, null, changeQuickRedirect, true, 29147, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}

		// clickValue must already be in "clickNo$@$clickName" form to line up with the key.
		StatisticsTools.customEvent("click", "clickno$@$clickName", clickValue);
	}

	/**
	 * 曝光、点击统计(搜索发送)
	 */
	public static void statisticsSetSearc(String query_content, String search_page_type, String libIds) {
		if (PatchProxy.proxy(new Object[]{query_content, search_page_type, libIds}, null, changeQuickRedirect, true, 29148, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported)
			return;

		SuningLog.i("searchStatistics", "keyWord:" + query_content + "\nresult:" + libIds + "\nsearchType:" + search_page_type);
		// Empty strings fill the unused fields, and searchMap supplies the fixed page title.
		StatisticsProcessor.setSearch(query_content, libIds, search_page_type, "", "", "", "", "", searchMap);
	}

	/**
	 * biz 业务失败埋点
	 *
	 * @param suningBaseTask
	 */
	public static void bizCustomData(SuningJsonTask suningBaseTask) {
		if (PatchProxy.proxy(new Object[]{suningBaseTask}, null, changeQuickRedirect, true, 29149, new Class[]{SuningJsonTask.class}, Void.TYPE).isSupported) {
			return;
		}

		StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
		if (suningBaseTask != null) {
			String responseString = suningBaseTask.getResponseString();
			if (GeneralUtils.isNotNullOrZeroLenght(responseString)) {
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					// optString returns "" when the response has no code.
					String code = jsonObject.optString("code");
					String className = suningBaseTask.getClass().getName();
					isContainClassName(className, code);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 统计api数据
	 *
	 * @param url          接口名称
	 * @param requestParam 入参
	 * @param response     返回值
	 * @param className    类名
	 *//*仅标记api*/
	public static void apiCustomData(String url, String requestParam, JSONObject response, String className) {
		if (PatchProxy.proxy(new Object[]{url, requestParam, response, className}, null, changeQuickRedirect, true, 29150, new Class[]{String.class, String.class, JSONObject.class, String.class}, Void.TYPE).isSupported)
			return;

		try {
			// The frame at depth 3 of the current stack is passed on, so the report names that
			// frame's class, method and line.
			StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
			if (response != null) {
				String code = response.optString("code");
				// "000000" is the only code treated as success outright.
				if ("000000".equals(code)) {
					customData(url, requestParam, GeneralUtils.responseToString(response), TYPE_API, KEY_SUCCESS, stackTraceElement);
				} else {
					// Other codes still count as success when they are listed for className in
					// taskReturnKey, e.g. the list "E01;E02" with code "E02".
					if (isContainClassName(className, code)) {
						SuningLog.e("white,className=" + className);
						customData(url, requestParam, GeneralUtils.responseToString(response), TYPE_API, KEY_SUCCESS, stackTraceElement);
					} else {
						SuningLog.e("black,className=" + className);
						customData(url, requestParam, GeneralUtils.responseToString(response), TYPE_API, KEY_ERROR, stackTraceElement);
					}
				}
			} else {
				// A null response is reported as an error with an empty response string.
				customData(url, requestParam, "", TYPE_API, KEY_ERROR, stackTraceElement);
			}
		} catch (Exception e) {
		}
	}

	private static boolean isContainClassName(String className, String code) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{className, code}, null, changeQuickRedirect, true, 29151, new Class[]{String.class, String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		// A missing class name or an empty list gives false, and a null code never matches any
		// entry.
		String s = taskReturnKey.get(className);
		if (GeneralUtils.isNotNullOrZeroLenght(s)) {
			String[] split = s.split(";");
			if (split != null && split.length > 0) {
				for (int i = 0; i < split.length; i++) {
					if (split[i] != null && split[i].equals(code)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 网络异常的埋点
	 *
	 * @param url 地址
	 *//*请求超时、404异常、服务器港机、解析异常、未捕获异常*/
	public static void netErrorApiCustomData(String url, String requestParam, String response) {
		if (PatchProxy.proxy(new Object[]{url, requestParam, response}, null, changeQuickRedirect, true, 29152, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}

		// This is always reported as a network error, whatever the response contains.
		StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
		customData(url, requestParam, response, TYPE_NETWORK,
				KEY_ERROR, stackTraceElement);
	}

	/**
	 * 公共数据封装
	 */
	private static void customData(String url, String requestParam, String response,
								   String type, String success, StackTraceElement stackTraceElement) {
		if (PatchProxy.proxy(new Object[]{url, requestParam, response, type, success, stackTraceElement}, null, changeQuickRedirect, true, 29153, new Class[]{String.class, String.class, String.class, String.class, String.class, StackTraceElement.class}, Void.TYPE).isSupported)
			return;

		HashMap<String, String> stringHashMap = new HashMap<>();
		// The frame is turned into "[thread]class   [methodName=m][lineNumber=n]" by
		// getStackTraceElement.
		stringHashMap.put("stackTraceElement", getStackTraceElement(stackTraceElement));//tag
		stringHashMap.put("url", url);//请求接口
		stringHashMap.put("request", requestParam);//入参
		stringHashMap.put("response", response);//出参
		// The store code comes from stored preferences, or "" if unset, not from lsyshopid.
		stringHashMap.put("storeCode", SuningSP.getInstance().getPreferencesVal("store_code", ""));//门店码
		StatisticsTools.customData(type, success, stringHashMap);
	}

	/**
	 * dft token 异常
	 *
	 * @param message
	 */
	public static void setDfpTokenError(String message) {
		if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 29154, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}

		HashMap<String, String> stringHashMap = new HashMap<>();
		stringHashMap.put("message", message);
		// Carries only the message, with no stack frame or store code.
		StatisticsTools.customData(TYPE_DFTTOKEN, KEY_ERROR, stringHashMap);
	}

	/**
	 * 风控错误
	 */
	public static void setSecurityError(String message) {
		if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 29155, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}

		HashMap<String, String> stringHashMap = new HashMap<>();
		stringHashMap.put("message", message);
		// Reported like the token error, only under the security category.
		StatisticsTools.customData(TYPE_SECURITY, KEY_ERROR, stringHashMap);
	}

	/**
	 * 拼接 [线程名]类名 [方法名][行号]
	 */
	private static String getStackTraceElement(StackTraceElement stackTraceElement) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stackTraceElement}, null, changeQuickRedirect, true, 29156, new Class[]{StackTraceElement.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		//当前线程名称
		String currentTread = Thread.currentThread().getName();
		//类名
		String className = stackTraceElement.getClassName();
		//方法名
		String methodName = stackTraceElement.getMethodName();
		//当前的代码行号
		int lineNumber = stackTraceElement.getLineNumber();
		//拼接
		StringBuilder ms = new StringBuilder();
		ms.append("[");
		ms.append("methodName=" + methodName);
		ms.append("]");
		ms.append("[");
		ms.append("lineNumber=" + lineNumber);
		ms.append("]");

		String threadMethodLine = "[" + currentTread + "]" + className + "   " + ms.toString();
		return threadMethodLine;
	}

	/**
	 * UMO上报
	 *
	 * @param response
	 * @param url
	 * @param className
	 */
	public static void setBusiExceptionData(JSONObject response, String url, String className) {
		if (PatchProxy.proxy(new Object[]{response, url, className}, null, changeQuickRedirect, true, 29157, new Class[]{JSONObject.class, String.class, String.class}, Void.TYPE).isSupported)
			return;

		try {
			StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
			if (response != null) {
				String code = response.optString("code");
				// Only failures are reported, and only for class names that have an entry in
				// UOMConfig.umoBeans.
				if (!"000000".equals(code)) {
					UOMBean uomBean = UOMConfig.umoBeans.get(className);
					if (uomBean != null) {
						// The detail is a list of ";"-separated key=value pairs: the account, the
						// customer number, the error code, the server message and the message from
						// SGNetBackUtils.showFailedMessage.
						String errDetail = "loginName=" + AuthorityManager.getAccount() + ";userId=" + AuthorityManager.getCustNo() + ";interfaceErrorCode=" + code + ";interfaceErrorMsg=" + response.optString("msg") + ";uomErrorDesc=" + SGNetBackUtils.showFailedMessage(code, response.optString("msg"));
						CloudytraceStatisticsProcessor.setBusiExceptionData(uomBean.getModule(), uomBean.getActivityName(), url,
								uomBean.getErrCode(), errDetail, "0", "3", "", "2");
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Extra fields sent with every search event; the static block below fills it.
	 */
	private static Map searchMap = new HashMap();

	static {
		// Static initialization finishes before any static method of the class runs, so searchMap
		// is filled before statisticsSetSearc uses it, even though it is declared last.
		searchMap.put("pgtittle", "课程搜索结果页");
	}
}
