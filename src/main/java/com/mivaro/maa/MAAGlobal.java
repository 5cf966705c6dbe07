/*
 * Public mutable static settings shared across the SDK. They cover acceleration status, sampling
 * percentages, Cronet connection limits and timeouts, filter lists, feature switches for QUIC,
 * WebView, retry and logging, and trace key names. MAAApi and GlobalContext read these fields
 * directly. Both HTTP and HTTPS statuses start at CLOSE, so nothing is accelerated until they
 * change. getConfigServer builds a configuration endpoint by putting a host into one of two
 * encoded URL templates.
 */
package com.mivaro.maa;

import android.text.TextUtils;

import com.mivaro.maa.util.AppInfo2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MAAGlobal {

	public static final boolean httpCronet = true;

	public static final String version = "V2.3";
	public static enum maa_status{
		OPEN,CLOSE,SAMPLE
	}
	/**
	 * isMAAUse treats any value other than CLOSE, including SAMPLE, as active.
	 */
	public static maa_status MAA_STATUS = maa_status.CLOSE;
	public static maa_status MAA_STATUS_HTTPS = maa_status.CLOSE;

	public static int percent = 50;
	public static int percentHttps = 50;

	public static int unReadBodyTimeoutS = 60; //unread超时时间：S
	public static int unReadBodyQueueSize = 100; //https读body free线程的队列
	public static int cronetAllConnMax = 256; //cronet全部max连接数
	public static int cronetGroupConnMax = 256; //cronet分组host的max连接数
	public static int cronetConnTimeout = 20000; //设置cronet的TCP链接超时
	public static int cronetReadTimeout = 20000; // 设置cronet总超时socket层read超时，总超时是阻塞io的超时，readtimeout是cronet读超时
	public static int cronetWriteTimeout = 20000; // 设置cronet总超时socket层write超时
	public static boolean httpdns = true;
	public static boolean httpsIpSkip = true; // https默认不使用ip（默认不亲和）

	public static boolean mecdnOpen = false;


	/**
	 * When true, getMaaSpeedUp accelerates only whitelisted URLs; when false, it consults the
	 * blacklist instead.
	 */
	public static boolean isMAAFilter = false; //默认白名单off状态，可直接填在host
	/**
	 * Also read by GlobalContext.isUseHttpsMaa, which returns true for every URL while this is
	 * false.
	 */
	public static boolean isMAAFilterHttps = false; //默认白名单off状态，可直接填在host

	//白名单 集合
	public static List<String> whiteList = new ArrayList<String>();
	//黑名单 集合
	public static Set<String> blackList = new HashSet<>();
	//https白名单 集合
	public static List<String> whiteListHttps = new ArrayList<String>();
	//https黑名单 集合
	public static Set<String> blackListHttps = new HashSet<>();

	/**
	 * WHITE_FAST, WHITE_NFAST and WHITE_DEFAULT are the three values getMaaSpeedUp can return;
	 * only WHITE_FAST selects a Cronet connection in getURLConnectionByMaa.
	 */
	public final static int WHITE_FAST = 1;
	public final static int WHITE_NFAST = 0;
	public final static int WHITE_DEFAULT = -1;

	//ua是否需要参考os指定版本
	public static boolean uaFlag = true;
	//urlconn-open
	public static boolean urlconnOpen = false;
	//是否ipv4优先，默认否
	public static boolean v4Prefer = false;

	/**
	 * The HTTPS master switch, checked before any other HTTPS rule in getMaaSpeedUp.
	 */
	public static boolean isMAA_START_HTTPS = false;

	//mr control
	public static boolean mrOpen = false;
	public static boolean mrH2Open = true;
	public static int mrDelayInterval = 3000;
	public static boolean mrTriggerSlow = true;
	public static boolean mrTrigger5xx = true;
	public static boolean mrTriggerCertErr = true;
	/**
	 * Kept in a TreeSet, so the codes iterate in ascending order.
	 */
	public static Set<Integer> mrTriggerCodeSet = new TreeSet<>();
	public static final String MRT_5XX = "5xx";
	public static final String MRT_CERTERR = "certerr";
	public static final String MRT_NETERR = "neterr";
	public static final String MRT_SLOW = "slow";

	//H2
	public static boolean h2Open = true;
	public static boolean mrAddDT = true; //add转request

	public static boolean logFileOpen = false;
	public static int logFileSizeMB = 20; // 20MB


	public static int logFileUpIntervalTime = 4 * 60; // 上传间隔时间
	public static int logFileUpSize = 1024; // 上传文件大小
	public static boolean logFileUpOpen = false; // 默认false，不开启上传
	public static boolean logFileUpInWifi = true; //上传log是否限制wifi条件，默认true

	public static boolean perReqTimeoutOpen = true; // 默认true 【请求级别】的Unread缓存
	public static boolean unreadCollect = true; // 默认true 【唯一】的Unread缓存

	//quic总开关默认off状态
	public static boolean quicOpen = false;
	//白名单集合
	public static Set<String> quicDomainSet = new HashSet<>();
	//总超时
	public static int quicTotalTimeoutMs = 0;
	//版本
	public static String quicVers = "";
	//日志上传
	public static boolean monitorUpOpen = false;

	//============webview
	public static boolean webviewOpen = false;
	public static Set<String> wvWhitelistDomainSet = new HashSet<>();
	public static Set<String> wvBlacklistDomainSet = new HashSet<>();
	public static boolean wv3xxBackResend = false;

	public static final String CT_TRACE_TYPE_V = "SDK";
	public static final String CT_TRACE_TYPE_K = "snTraceType";
	public static final String CT_TRACE_ID_K = "snTraceId";
	public static final String CT_PAGEURL_K = "sn_page_source";
	// 扩展埋点
	public static final String CT_METHOD = "method";
	public static final String CT_E_CFGMODE = "cfgMode";
	public static final String CT_E_HDNS = "hdns";
	public static final String CT_E_NETWORK = "netlib";




	//------------------------------------------------------------ //
	public static final String[] CONFIG_DOMAINS = {"fastcfg.vendor.example", "fastcfg2.vendor.example"};

	/**
	 * Decoded once when the class loads; getConfigServer expects the decoded text to contain the
	 * literal placeholder HOST.
	 */
	public static final String configServers = AppInfo2.decodeValue("aHR0cDovL0hPU1QvbWFhL2dldENvbmZpZ0J5VmVyQWxsLmRv");
	public static final String configV2Servers = AppInfo2.decodeValue("aHR0cDovL0hPU1QvbWFhL3YyL2dldENvbmZpZ0J5VmVyQWxsLmRv");

	/**
	 * Unlike the two templates, this is not final, so it can be reassigned at run time.
	 */
	public static String dacServer = AppInfo2.decodeValue("aHR0cDovL3pqY2RubG9nLnN1bmluZy5jb206MTIzNDA=");


	//==================================================//

	public static String getConfigServer(String domain, boolean isV2) {

		// A null or empty domain falls back to the first CONFIG_DOMAINS entry. Only the first HOST
		// occurrence is replaced, so domain "a.example" with isV2 true yields the V2 template with
		// that host.
		if (TextUtils.isEmpty(domain)) {
			return (isV2 ? configV2Servers : configServers).replaceFirst("HOST", CONFIG_DOMAINS[0]);
		} else {
			return (isV2 ? configV2Servers : configServers).replaceFirst("HOST", domain);
		}
	}

	/**
	 * maa-厂商android核心参数配置
	 */
	@Deprecated
	public static void setProxyParameter(String jsonPara) {
	}

	@Deprecated
	public static void setProxyOrEncrypt(int type) {
	}
}
