/*
 * Keeps a player configuration (decode mode, play protocol and an expiry in hours) in the private
 * SharedPreferences file named by WhiteList, and decides when to ask the server for it again.
 * PlayerWhiteListInit checks its arguments and then calls checkIndate. When the stored data is
 * missing or older than its expiry, it sends a GET through SdkHttpUtils with a
 * WhiteListHttpCallback; otherwise it answers the callback at once from the stored values.
 * saveWhiteListInfo stamps REQUEST_TIME, which is the age checkIndate measures. The other static
 * methods read or overwrite single keys in the same file.
 */
package com.zalnera.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.feedback.SdkHttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
  * 获取播放器白名单配置
*/


public class PlayerWhiteListHelper {
	/**
	 * Result codes passed as the first argument of PlayerWhiteListCallback.invoke.
	 */
	public static final int SUCCESS = 0;
	public static final int ERROR_HTTP_RESPONSE = 1;
	public static final int ERROR_INVALIDATE_PARAMETER = 2;
	public static final int ERROR_HTTP_REQUEST_FAILURE = 3;

	public static String sdk_version = "1.0";
	public static String server = "http://speedtest.player.example/player_white_list/get_config";
	public static String WhiteList = "WhiteList";

	public static final String DECODE_MODE = "decode_mode";
	public static final String PLAY_PROTOCOL = "play_protocol";
	public static final String EXPIRED_TIME = "expired_time";
	public static final String REQUEST_TIME = "request_time";
	public static final String SET_PROTOCOL = "set_protocol";
	public static final String SET_TIME = "set_time";

	/**
	 * 获取对应参数的解码等配置信息接口
	 *
	 * @param context   上下文
	 * @param uid       用户标识
	 * @param player_version
	 * @param device_type    设备型号
	 * @param terminal_category    终端类型
	 * @param callback
	 */

	public static void PlayerWhiteListInit(Context context, String uid, String player_version, String device_type, String terminal_category, final PlayerWhiteListCallback callback) {

		// A null context or any empty string ends here with ERROR_INVALIDATE_PARAMETER and no
		// info; callback is called directly on this path and on the cached path, so it must not be
		// null.
		if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(player_version) || TextUtils.isEmpty(device_type) || TextUtils.isEmpty(terminal_category)) {
			callback.invoke(ERROR_INVALIDATE_PARAMETER, null);
		} else {
			if (checkIndate(context)) {
				RequestParams requestParams = new RequestParams();
				// tempurl only feeds the log line; the request itself carries the same four values
				// as query parameters on the bare server URI.
				String tempurl = server + "?uid=" + uid + "&player_version=" + player_version + "&device_type=" + device_type + "&terminal_category=" + terminal_category;
				LogUtils.error("PlayerWhiteListInit url=" + tempurl);
				requestParams.addQueryStringParameter("uid", uid);
				requestParams.addQueryStringParameter("player_version", player_version);
				requestParams.addQueryStringParameter("device_type", device_type);
				requestParams.addQueryStringParameter("terminal_category", terminal_category);
				requestParams.setUri(server);
				SdkHttpUtils.request(HttpMethod.GET, requestParams, new WhiteListHttpCallback(callback, context));
			} else {
				// The cache is still fresh, so the stored values go back with SUCCESS; any key
				// never stored reads as -1.
				SharedPreferences preferences = context.getSharedPreferences(WhiteList, Context.MODE_PRIVATE);
				PlayerWhiteListInfo info = new PlayerWhiteListInfo();
				float expired_time = preferences.getFloat(EXPIRED_TIME, -1);
				int decode_mode = preferences.getInt(DECODE_MODE, -1);
				int play_protocol = preferences.getInt(PLAY_PROTOCOL, -1);
				info.expired_time = expired_time;
				info.decode_mode = decode_mode;
				info.play_protocol = play_protocol;
				callback.invoke(SUCCESS, info);
			}
		}

	}


	/**
	 * Missing keys read as -1, the same defaults that the cached path of PlayerWhiteListInit uses.
	 */
	private static PlayerWhiteListInfo loadWhiteListInfo(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(WhiteList, Context.MODE_PRIVATE);
		PlayerWhiteListInfo info = new PlayerWhiteListInfo();
		float expired_time = preferences.getFloat(EXPIRED_TIME, -1);
		int decode_mode = preferences.getInt(DECODE_MODE, -1);
		int play_protocol = preferences.getInt(PLAY_PROTOCOL, -1);
		info.expired_time = expired_time;
		info.decode_mode = decode_mode;
		info.play_protocol = play_protocol;
		return info;
	}

	private static void saveWhiteListInfo(Context context, PlayerWhiteListInfo info) {

		SharedPreferences.Editor editor = context.getSharedPreferences(WhiteList, Context.MODE_PRIVATE).edit();
		editor.putFloat(EXPIRED_TIME, info.expired_time);
		editor.putInt(DECODE_MODE, info.decode_mode);
		editor.putInt(PLAY_PROTOCOL, info.play_protocol);
		// REQUEST_TIME is the point checkIndate measures age from, so writing it here restarts the
		// expiry window; commit writes synchronously.
		editor.putLong(REQUEST_TIME, System.currentTimeMillis());
		editor.commit();
	}

	/**
	 * 检查白名单是否过期
	 *
	 * @param context
	 *
	 * @return true代表已过期，false代表未过期。
	 *
	 */
	public static boolean checkIndate(Context context) {
		// Returns true when the stored data must be fetched again; a null context gives false, but
		// PlayerWhiteListInit never calls this with one.
		if (null == context) {
			return false;
		} else {
			boolean result = false;
			SharedPreferences preferences = context.getSharedPreferences(WhiteList, Context.MODE_PRIVATE);
			float expired_time = preferences.getFloat(EXPIRED_TIME, -1);
			long lastrequesttime = preferences.getLong(REQUEST_TIME, -1);
			long curtime = System.currentTimeMillis();
			// No expiry stored yet (the -1 default) means nothing has been fetched, so a request
			// is needed.
			if (expired_time == -1) {
				result = true;
			} else {
				float time = expired_time;
				LogUtils.error("checkIndate ct =" + curtime + ",rt =" + lastrequesttime + ",et =" + time);
				// expired_time is in hours. With 2.0 the limit is 2*60*60*1000 = 7,200,000 ms, so
				// a request made 3 hours ago (10,800,000 ms) counts as expired. If REQUEST_TIME
				// was never stored, it reads as -1 and the gap becomes the whole current time plus
				// one.
				if (curtime - lastrequesttime > time * 60 * 60 * 1000) {
					result = true;
				}
			}

			return result;
		}
	}

	/**
	 *获取对应参数的解码方式
	 *
	 * @param context 上下文
	 *
	 * @return 解码方式，-1为未获取到
	 *
	 */
	public static int getDecodeMode(Context context) {
		if (null == context) {
			return -1;
		} else {
			SharedPreferences preferences = context.getSharedPreferences(WhiteList, Context.MODE_PRIVATE);
			// Returns the stored decode mode without checking expiry; -1 when none is stored or
			// context is null.
			return preferences.getInt(DECODE_MODE, -1);
		}
	}

	/**
	 *获取对应参数的播放协议
	 *
	 * @param context 上下文
	 *
	 * @return 返回播放协议，-1为未获取到
	 *
	 */

	public static int getPlayProtocol(Context context) {
		if (null == context) {
			return -1;
		} else {
			SharedPreferences preferences = context.getSharedPreferences(WhiteList, Context.MODE_PRIVATE);
			return preferences.getInt(PLAY_PROTOCOL, -1);
		}
	}

	/**
	 *获取用户设置的播放协议
	 *
	 * @param context 上下文
	 *
	 * @return 返回协议，-1初始化值，用户未设置协议。
	 *
	 */
	public static int getSetProtocol(Context context) {
		// Unlike getDecodeMode, there is no null check here, so context must not be null; the
		// user's choice is kept apart from the server's PLAY_PROTOCOL.
		SharedPreferences preferences = context.getSharedPreferences(WhiteList, Context.MODE_PRIVATE);
		return preferences.getInt(SET_PROTOCOL, -1);

	}

	/**
	 *获取用户设置播放协议的时间
	 *
	 * @param context 上下文
	 *
	 * @return 返回设置时间的毫秒数，-1初始化值，用户未设置协议。
	 *
	 */
	public static long getSetTime(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(WhiteList, Context.MODE_PRIVATE);
		return preferences.getLong(SET_TIME, -1);

	}


	/**
	 *修改对应参数的解码方式
	 *
	 *@param context 上下文
	 *@param mode 待修改的解码方式
	 *
	 */

	public static void setDecodeMode(Context context, int mode) {

		// A null context is ignored; only DECODE_MODE changes and REQUEST_TIME is left alone, so
		// the expiry window is not restarted.
		if (null != context) {
			SharedPreferences.Editor editor = context.getSharedPreferences(WhiteList, Context.MODE_PRIVATE).edit();
			editor.putInt(DECODE_MODE, mode);
			editor.commit();
		}

	}

	/**
	 * 修改对应参数的播放协议
	 *
	 * @param context
	 * @param playProtocol 播放协议
	 */

	public static void setPlayProtocol(Context context, int playProtocol) {
		if (null != context) {
			SharedPreferences.Editor editor = context.getSharedPreferences(WhiteList, Context.MODE_PRIVATE).edit();
			editor.putInt(PLAY_PROTOCOL, playProtocol);
			editor.commit();
		}

	}


	/**
	 * 		用户设置对应参数的播放协议，并记录设置时间
	 *
	 * @param context 	上下文
	 * @param playProtocol 播放协议
	 *
	 */

	public static void userSetProtocol(Context context, int playProtocol) {

		// Stores the protocol and the current time in ms under SET_PROTOCOL and SET_TIME, which
		// getSetProtocol and getSetTime read back; context must not be null.
		SharedPreferences.Editor editor = context.getSharedPreferences(WhiteList, Context.MODE_PRIVATE).edit();
		editor.putInt(SET_PROTOCOL, playProtocol);
		editor.putLong(SET_TIME, System.currentTimeMillis());
		editor.commit();

	}

}
