/*
 * Turns a player query string into the shared PlayParams object and a rewritten player URI.
 * parsePlayParams first calls resetPlayParam, prefixes the trimmed input with Play_Prefix, and
 * parses that text once into a Uri. Every later lookup reads that Uri, while s_player_uri is
 * edited as plain text. removePlayerParameter reads a key and cuts its first "key=value" pair out
 * of s_player_uri, so keys whose value is normalised are removed before the cleaned value is
 * appended again. Some values are also pushed into the PPTVSdkMgr singleton and
 * GlobalParam.sIsVip.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.sdk.PlayType;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.transform.GlobalParam;
import com.zalnera.videoplayer.bean.PlayParams;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PlayParams管理类
 *
 */

public class PlayParamManager {
	public static final String version = "1.0.1904011635";
	public static final String Play_Protocol_Rtsp = "rtsp";
	public static final String Play_Protocol_Http = "http";
	public static final String Play_Protocol = "m3u8|mp4";

	public static final String Play_Prefix = "pptv://player/?";
	public static final String Config_Prefix = "pptv://config/?";

	public final static String Play_PPYUN_Type = "phone.android.cloudplay";
	public final static String Play_EPG_Type = "phone.android.sports";
	public final static String Play_VIP_Type = ".vip";
	public final static String Play_DOWNLOAD_Type = ".download";

	public final static String AccessType_Wifi = "wifi";
	public final static String AccessType_3G = "3g";

	public final static String Play_CP_EPG = "1";
	public final static String Play_CP_Cloud = "2";
	public final static String Play_CP_PPYun = "3";

	public final static String Type_Vod = "ppvod2";
	public final static String Type_Live = "zalnera3";
	public final static String Type_Unicom = "ppliveunicom";

	public final static int ERROR_STREAMINGSDK = 3;


	// 用来保存播放参数
	private final PlayParams playParams = new PlayParams();


	/**
	 * Returns the same instance that each parse refills, so a held reference sees the next parse's
	 * values.
	 */
	public PlayParams getPlayParams() {
		return playParams;
	}

	/**
	 * uri_param must be non-null because it is trimmed. Exceptions from URLEncoder,
	 * Integer.valueOf or Float.valueOf propagate and leave playParams partly filled.
	 */
	public void parsePlayParams(Context context, String uri_param) throws Exception {

		resetPlayParam();

		uri_param = uri_param.trim();

		// The Uri is parsed from this initial text, so the query pairs appended later are never
		// seen by uri lookups.
		playParams.s_player_uri = PlayParamManager.Play_Prefix + uri_param;

		Uri uri = Uri.parse(playParams.s_player_uri);

		String encodeurl = uri.getQueryParameter("encodeurl");
		LogUtils.error("snbridge#encodeurl: "+encodeurl);
		String vt = "";
		if (!TextUtils.isEmpty(encodeurl)) {

			if (encodeurl.startsWith("pptv://code")) {
				PPStreamingSDK.DecodeInfo decodeInfo = new PPStreamingSDK.DecodeInfo();
				PPStreamingSDK.decode(encodeurl, decodeInfo);
				LogUtils.error("snbridge#pptv://code: "+decodeInfo.dst);
				if (decodeInfo.dst != null) {
					// dst is read as an &-separated list of key=value pairs. Only pairs with
					// exactly one "=" are used, so "a=1=2" is skipped. Key "a" fills both s_sid
					// and s_cid.
					String[] sp = decodeInfo.dst.split("&");
					if (sp != null) {
						for (int i = 0; i < sp.length; ++i) {
							String[] kv = sp[i].split("=");
							if (kv.length >= 2) {
								String k = kv[0];
								String v = kv[1];

								if (kv.length == 2) {
									if (k.equalsIgnoreCase("a")) {
										playParams.s_sid = v;
										LogUtils.error("snbridge#decode s_cid ="+v);
										playParams.s_cid = v;
									} else if (k.equalsIgnoreCase("vt")) {
										vt = v;
									} else if (k.equalsIgnoreCase("f")) {
                                        playParams.s_ft = ParseUtil.parseInt(v);
                                    }
								}
							}
						}
					}
				}

				// This is an exact match. vt is checked again later by its first character, which
				// can override this result.
				if (vt.equals("4")) {
					//直播
					playParams.s_playType = PlayType.LIVE;
				} else if (vt.equals("3") || vt.equals("5")) {
					//点播
					playParams.s_playType = PlayType.VOD;
				}
			} else if (!encodeurl.startsWith("pptv://")) {
				if (encodeurl.startsWith("http://")) {
					playParams.player_url = encodeurl;
					playParams.isPlayUrl = true;
					getPlayParams().s_playType = PlayType.URL;
				} else if (encodeurl.contains("playlist") && encodeurl.contains("storage")) {//本地文件播放
					playParams.player_url = encodeurl;
					playParams.isLocalSegmentPlay = true;
				}
			}
		}
		// When cdnurl is present, the raw text after the first seven characters of the input
		// becomes the URL, so the input must start with "cdnurl=". The early return leaves every
		// later field at its reset or previous value.
		playParams.s_cdn_url = uri.getQueryParameter("cdnurl");
		if (!TextUtils.isEmpty(playParams.s_cdn_url)) {
            String tag = "cdnurl=";
            playParams.s_cdn_url = uri_param.substring(tag.length());
			return;
		}

		String bipsend = removePlayerParameter(uri, "bipsend");
		if (!TextUtils.isEmpty(bipsend)) {
			// Any value other than "0" enables sending. For example, "1" gives true.
			playParams.bipSend = !String.valueOf(0).equals(bipsend);
		}

        String appType = removePlayerParameter(uri, "appType");
        if (!TextUtils.isEmpty(appType)) {
            // A non-numeric appType throws NumberFormatException out of the parse.
            playParams.appType = Integer.valueOf(appType);
        }

		LogUtils.error(" ---- bipsend: "+playParams.bipSend);
		LogUtils.error(" ---- appType: "+playParams.appType);

		String token = removePlayerParameter(uri, "token");
		// An absent token sets the SDK token to "", clearing one kept from an earlier call.
		PPTVSdkMgr.getInstance().setToken(TextUtils.isEmpty(token) ? "" : token);
		// The token is re-appended URL-encoded after its raw pair was cut out. For example, "a b"
		// becomes "a+b".
		if (!TextUtils.isEmpty(token))
			playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "token",
					URLEncoder.encode(token, "UTF-8"));

		String playProtocol = uri.getQueryParameter("playProtocol");
		if (TextUtils.isEmpty(playProtocol)) {
			// The default is appended unencoded, as "playProtocol=m3u8|mp4".
			playProtocol = PlayParamManager.Play_Protocol;
			playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "playProtocol",
					playProtocol);
		}

		playParams.s_player_uri = String.format("%s&%s=%d", playParams.s_player_uri, "port", playParams.port);

		// 扩展参数
		uri.getQueryParameter("extended_params");

		// 类型 (直播 跟 点播)
		String playType = uri.getQueryParameter("playType");
		// Without playType, a direct URL wins, then no vt means VOD. Otherwise only vt's first
		// character counts: "31" gives VOD, and "4" or "7" gives LIVE.
		if (TextUtils.isEmpty(playType)) {
			//优先判断URL
			if(playParams.isPlayUrl) {
				playParams.s_playType = PlayType.URL;
			} else if (TextUtils.isEmpty(vt)) {//判别是否是点播
				playParams.s_playType = PlayType.VOD;
			} else {

				vt = vt.substring(0,1);
				if (vt.equals("3") || vt.equals("5")) {
					playParams.s_playType = PlayType.VOD;
				} else {
					playParams.s_playType = PlayType.LIVE;
				}
			}
		} else {

			// A playType matching none of the three values keeps the type already set by vt, the
			// URL check or the reset default.
			if (ParseUtil.parseInt(playType) == PlayType.VOD.getValue()) {
				playParams.s_playType = PlayType.VOD;
			} else if (ParseUtil.parseInt(playType) == PlayType.LIVE.getValue()) {
				playParams.s_playType = PlayType.LIVE;
			} else if (ParseUtil.parseInt(playType) == PlayType.CAROUSEL.getValue()) {
				playParams.s_playType = PlayType.LIVE;
				playParams.isSportsLive = true;
			}

		}

		String username = removePlayerParameter(uri, "username");
		PPTVSdkMgr.getInstance().setUsername(TextUtils.isEmpty(username) ? ""
				: username);
		/* 有可能有空格或者特殊符号 */
		try {
			if (!TextUtils.isEmpty(username))
				playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "username",
						URLEncoder.encode(username, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// removePlayerParameter returns "" rather than null, so this check always passes. Because
		// s_userKind is not reset, a value left by an earlier parse is kept over the new one.
		String userKind = removePlayerParameter(uri, "userkind");
		playParams.userKind = userKind;
		if (null != userKind && TextUtils.isEmpty(playParams.s_userKind)) {
			playParams.s_userKind = userKind;
		}

		if (!TextUtils.isEmpty(playParams.s_userKind))
			playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "userkind",
					playParams.s_userKind);

		String userType = removePlayerParameter(uri, "userType");
		// When userType is absent and s_userType is empty, s_userType becomes "" and sIsVip
		// becomes false. sIsVip changes only when a new userType is adopted, and only "1" makes it
		// true.
		if (null != userType && TextUtils.isEmpty(playParams.s_userType)) {
			playParams.s_userType = userType;
			GlobalParam.sIsVip = TextUtils.equals(playParams.s_userType, "1");
		}

		if (!TextUtils.isEmpty(playParams.s_userType))
			playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "userType",
					playParams.s_userType);

		// wifi还是3g
		boolean isWifi = com.mivaro.oneplayer.utils.network.NetworkUtils.isWifiNetwork(context);
		// Any connection that is not Wi-Fi is reported as "3g".
		if (isWifi) {
			playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "accessType", AccessType_Wifi);
		} else {
			playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "accessType", AccessType_3G);
		}

		// 播放模式，默认为1
		playParams.s_playMode = uri.getQueryParameter("playMode");
		if (TextUtils.isEmpty(playParams.s_playMode)) {
			playParams.s_playMode = "1";
		}

		// The Android getBooleanQueryParameter returns false for "false" or "0", ignoring case,
		// and true for any other present value.
		playParams.s_isneedplayad = uri.getBooleanQueryParameter("isNeedPlayAd", false);

		playParams.s_playEndAd = uri.getBooleanQueryParameter("playEndAd", false);

		playParams.s_isstartpause = uri.getBooleanQueryParameter("startpause", false);

		// 先判断sid，然后是vid
		String sid = uri.getQueryParameter("sid");
		// The regex requires digits only, so "123" is kept and "12a" is cut out of s_player_uri.
		// In that case s_sid keeps the decoded "a" value or "".
		if (!TextUtils.isEmpty(sid)) {
			Pattern p = Pattern.compile("^[0-9]+$");
			Matcher m = p.matcher(sid);
			boolean isnumeric = m.find();
			if (isnumeric) {
				playParams.s_sid = sid;

			} else {
				removePlayerParameter(uri, "sid");
			}
		} else {
			String cid = uri.getQueryParameter("vid");
			// A vid of at least 20 characters that is not all digits marks a PPYun source.
			// All-digit or shorter ids, such as "123", mark EPG.
			if (!TextUtils.isEmpty(cid)) {
				playParams.s_cid = cid;
				Pattern p = Pattern.compile("^[0-9]+$");
				Matcher m = p.matcher(cid);
				boolean isnumeric = m.find();
				if (!isnumeric && cid.length() >= 20) {
					playParams.s_cp = Play_CP_PPYun;

				} else {
					playParams.s_cp = Play_CP_EPG;
				}

			}
		}

		int curp2pnetmode = 0;
		// s_cp is cleared on reset and set only in the vid branch, so this branch applies only
		// when no sid was given.
		if (Play_CP_PPYun.equalsIgnoreCase(playParams.s_cp) && TextUtils.isEmpty(sid)) {

			playParams.s_ppType = Play_PPYUN_Type;
			playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "curp2pnetmode",
					curp2pnetmode);

			int playMode = 0;
			playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "playMode", playMode);
			// The caller's pair is cut before the forced 0 is appended, so the URI holds only
			// isstartedp2psdk=0.
			removePlayerParameter(uri, "isstartedp2psdk");
			playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "isstartedp2psdk", 0);
			playParams.s_playMode = "0";
		} else if (!TextUtils.isEmpty(playParams.s_userType) && playParams.s_userType.equals("1")) {
			playParams.s_ppType = Play_EPG_Type;
			playParams.s_ppType = playParams.s_ppType + Play_VIP_Type;
		} else {
			playParams.s_ppType = Play_EPG_Type;
		}

		if (!TextUtils.isEmpty(uri.getQueryParameter("ppType"))) {
			// The caller's ppType goes into a separate field and is cut from the URI. The computed
			// s_ppType is what gets appended.
			playParams.ppType = removePlayerParameter(uri, "ppType");
		}

		playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "ppType", playParams.s_ppType);

		// 频道场景
		String source = uri.getQueryParameter("source");
		if (!TextUtils.isEmpty(source))
			playParams.s_source = source;

		// 清晰度
		String ft = removePlayerParameter(uri, "ft");
		// A query ft overrides the decoded "f" value. The -1 reset value means unset, and in that
		// case no ft pair is appended.
		if (!TextUtils.isEmpty(ft)) {
			playParams.s_ft = ParseUtil.parseInt(ft);
		}
		if (playParams.s_ft != -1) {
			playParams.s_player_uri = String.format("%s&%s=%d", playParams.s_player_uri, "ft", playParams.s_ft);
		}

		playParams.s_m3u8Softfts = uri.getQueryParameter("m3u8Softfts");
		// When the caller gives no value, the default is appended encoded as "3%7C2%7C1%7C0". A
		// caller's value stays in the URI as given.
		if (TextUtils.isEmpty(playParams.s_m3u8Softfts)) {
			// 默认为3|2|1|0
			playParams.s_m3u8Softfts = "3|2|1|0";

			/* 有可能有空格或者特殊符号 */
			playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "m3u8Softfts",
					URLEncoder.encode(playParams.s_m3u8Softfts, "UTF-8"));
		}

		playParams.s_isaudio = uri.getQueryParameter("isaudio");
		if (TextUtils.isEmpty(playParams.s_isaudio))
			playParams.s_isaudio = "0";

		// 从uri中传入的点播资源ppi
		playParams.s_ppi = uri.getQueryParameter("ppi");

		// 播放会话标示，使用随机UUID
		// 格式：3a5b1e64-116d-4b1b-9e22-5c6b7c3ce545
		playParams.s_vvid = UUID.randomUUID().toString().toLowerCase(Locale.US);
		// A fresh random UUID is never empty, so every parse appends a new vvid.
		if (!TextUtils.isEmpty(playParams.s_vvid))
			playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "vvid", playParams.s_vvid);

		// 断点seek时间
		playParams.s_seekTime = uri.getQueryParameter("seekTime");

		playParams.s_tokenid = uri.getQueryParameter("tokenid");
		// pushid
		playParams.s_pushid = uri.getQueryParameter("pushid");
		playParams.s_cataId = uri.getQueryParameter("cataId");
		playParams.s_cataName = removePlayerParameter(uri, "cataName");

		String latitude = uri.getQueryParameter("latitude");// 纬度
		if (!TextUtils.isEmpty(latitude))
			PPTVSdkMgr.getInstance().setLatitude(latitude);

		String longitude = uri.getQueryParameter("longitude");// 经度
		if (!TextUtils.isEmpty(longitude))
			PPTVSdkMgr.getInstance().setLongitude(longitude);

		String accuracy = uri.getQueryParameter("accuracy");// 精度
		if (!TextUtils.isEmpty(accuracy))
			PPTVSdkMgr.getInstance().setAccuracy(accuracy);

		String nddp = removePlayerParameter(uri, "nddp");
		if (!TextUtils.isEmpty(nddp)) // 不加密标识
			playParams.s_nddp = nddp;
		if (!TextUtils.isEmpty(playParams.s_nddp))
			playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "nddp", playParams.s_nddp);

		/* url回滚模式设为0 */
		playParams.s_player_uri = String.format("%s&%s=%s", playParams.s_player_uri, "m3u8seekback", 0);
		playParams.s_isplayermute = uri.getBooleanQueryParameter("ismute", false);
		// 播放器类型
		String playerType = removePlayerParameter(uri, "playerType");
		if (!TextUtils.isEmpty(playerType))
			playParams.s_playerType = playerType;

		// 启动APP的渠道 用于区分是点击从哪里启动的
		String source_channel = removePlayerParameter(uri, "SourceChannel");
		if (!TextUtils.isEmpty(source_channel))
			playParams.s_source_channel = source_channel;

		//播放超时
		String player_timeout = removePlayerParameter(uri, "playertimeout");
		// The value is in seconds and stored in milliseconds. For example, "15" gives 15000.0. A
		// non-numeric value throws.
		if(!TextUtils.isEmpty(player_timeout))
			playParams.playerStartTimeOut = (Float.valueOf(player_timeout)  * 1000);

		String play_retrytimes = removePlayerParameter(uri, "playretrytimes");
		if(!TextUtils.isEmpty(play_retrytimes))
			playParams.retryTimes = Integer.valueOf(play_retrytimes);

		String playTimeout = removePlayerParameter(uri,"timeout");
		if(!TextUtils.isEmpty(playTimeout))
			playParams.playTimeOut = Float.valueOf(playTimeout) * 1000;

		// An absent key yields "", so these flags are true only for "1".
		playParams.isLowDelay  = removePlayerParameter(uri, "islowdelay").equals("1");

		playParams.isLiveBack = removePlayerParameter(uri, "isliveback").equals("1");

		playParams.isLooping = removePlayerParameter(uri, "islooping").equals("1");

		playParams.asyncDNSResolver = removePlayerParameter(uri,"asyncDNSResolver");

		playParams.adPlatform = removePlayerParameter(uri, "adPlatform");
		// An absent adPlatform defaults to "32".
		playParams.adPlatform = TextUtils.isEmpty(playParams.adPlatform)?"32":playParams.adPlatform;

		playParams.terminalCategory = ParseUtil.parseInt(removePlayerParameter(uri, "terminalCategory"));

		playParams.channel = removePlayerParameter(uri, "tunnel");

		playParams.appid = removePlayerParameter(uri, "appid");

		playParams.appver = removePlayerParameter(uri, "appver");

		playParams.appplt = removePlayerParameter(uri, "appplt");

		playParams.platform = removePlayerParameter(uri, "platform");

		playParams.limtedLoad = TextUtils.equals(removePlayerParameter(uri, "limtedLoad"),"1");

		playParams.preload = TextUtils.equals(removePlayerParameter(uri, "preload"),"1");

		playParams.programNature = removePlayerParameter(uri, "ProgramNature");

		playParams.onlyPlayLink = removePlayerParameter(uri, "onlyPlayLink");
		
		playParams.scence = removePlayerParameter(uri, "scence");

		playParams.cdnJumpType = removePlayerParameter(uri, "cdnJumpType");

		playParams.mipChannel = removePlayerParameter(uri, "mipChannel");

		playParams.contCoprChl = removePlayerParameter(uri, "contCoprChl");

		playParams.currentscene = removePlayerParameter(uri, "currentscene");
		
		playParams.cid2url = TextUtils.equals(removePlayerParameter(uri, "cid2url"),"1");
		
		// Defaults to true, so only an explicit "false" or "0" turns audio-manager control off.
		playParams.controlAudioManager = uri.getBooleanQueryParameter("controlaudiomanager", true);
	}


	/**
	 * Fields not set here keep their values from the previous parse, e.g. s_userKind, s_userType,
	 * s_nddp, isLocalSegmentPlay and player_url.
	 */
	private void resetPlayParam() {
		playParams.scence = "";
		playParams.limtedLoad = false;
		playParams.s_playEndAd = false;
		playParams.s_isstartpause = false;
		playParams.s_cid = ""; // 专辑id
		playParams.s_sid = ""; // 点播id
		playParams.s_ppType = ""; // 渠道标识
		playParams.s_playMode = "1"; // 播放模式，默认为1
		playParams.s_source = "26"; // 频道的标识
		playParams.s_cataId = ""; // 分类标识
		playParams.s_cataName = ""; // 分类名称
		playParams.s_m3u8Softfts = "3|2|1|0";
		playParams.s_isaudio = "0"; // 是否是音频，1：音频流,0:视频流
		playParams.s_ppi = ""; // 从uri中传入的点播资源ppi
		playParams.s_vvid = ""; // 播放会话标示
		playParams.s_seekTime = "0"; // 断点seek时间
		playParams.s_rid = ""; // 播放uri标识
		playParams.s_ft = -1; // 清晰度，-1表示未指定
		playParams.s_cdn_url = ""; // 自定义cdnurl
		// VOD is the type that remains when neither encodeurl nor playType sets one.
		playParams.s_playType = PlayType.VOD;


		playParams.s_cp = "";
		playParams.s_tokenid = "";
		playParams.s_pushid = "";
		playParams.s_cataId = "";
		playParams.s_cataName = "";

		playParams.s_playerType = "1";

		playParams.s_source_channel = "";
		playParams.s_need_pay = "0";

		playParams.s_buffer_count = 0;
		playParams.s_buffer_time = 0;

		playParams.s_play_status = 0;

		playParams.retryTimes = 0;
		// The start timeout default is in milliseconds, matching the playertimeout conversion.
		playParams.playerStartTimeOut = 20000;

		playParams.isPlayUrl = false;
		playParams.isSportsLive = false;

		playParams.onlyPlayLink = "";
	}

	/**
	 * Returns the key's decoded value, or "" when the key is absent or has no value. It also cuts
	 * the first "key=" occurrence, through its following "&", out of s_player_uri. The Uri itself
	 * is not changed, so later getQueryParameter calls still see the key.
	 */
	private String removePlayerParameter(Uri uri, String k) {

		String value = "";

		Set<String> ss = uri.getQueryParameterNames();
		boolean bFind = false;
		for (String string : ss) {
			if (string.equals(k)) {
				bFind = true;
				break;
			}
		}

		if (bFind) {
			value = uri.getQueryParameter(k);
			if (value == null)
				value = "";
			// indexOf finds the first "key=" in the text. Original pairs come before appended
			// ones, so a pair is cut before its re-append.
			int pos = playParams.s_player_uri.indexOf(k + "=");
			String before = playParams.s_player_uri.substring(0, pos);
			String after = "";
			int pos2 = playParams.s_player_uri.indexOf("&", pos);
			// For the last pair there is no following "&", so the separator before it is dropped
			// instead. For example, "?a=1&b=2" minus b gives "?a=1".
			if (pos2 > 0) {
				after = playParams.s_player_uri.substring(pos2 + 1);
			} else {
				before = before.substring(0, before.length() - 1);
			}
			playParams.s_player_uri = before + after;
		}

		return value;
	}

}
