/*
 * Fetches a remote configuration JSON by HTTP POST on a pool thread, saves it in preferences, and
 * applies it to the static switches and tuning values in MAAGlobal. requestConfig drops calls that
 * come within 3 seconds of the last activity. It orders the two config domains by a stored weight
 * ratio and tries each through requestConfigFromDomain, then makes a last v1 request to the first
 * domain. A 200 response is stored and handed to parseConfig, which parses the "Https" section,
 * then "Http", then "HttpDns", and then rolls percentage sampling for the mecdn and monitor
 * timers. parseHttpsConfig fills instance fields (mecdnPercent, monitor settings, strategies) that
 * parseConfig reads afterwards, so the https section must be parsed first.
 */
package com.mivaro.maa.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAApi;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.MAAGlobal.maa_status;
import com.mivaro.maa.util.AppInfo2;
import com.mivaro.maa.util.ContentChecker;
import com.mivaro.maa.util.PrefsUtil;
import com.mivaro.maa.entity.MAAConfigReqeust;
import com.mivaro.maa.log.SumasLog;
import com.mivaro.maa.stat.MaaMonitorManager;
import com.mivaro.maa.stat.StatUploader;
import com.mivaro.maa.thread.ThreadPool2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import okhttp3.CronetExceptionUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lazily created singleton; its state is the instance fields below, the shared static Random and
 * the MAAGlobal statics it writes.
 */
public final class ConfigManager2 {
	
	private static ConfigManager2 instance = null;
	
	public static ConfigManager2 getInstance(){
		// The unlocked check skips the lock once an instance exists; the second check inside the
		// lock stops two racing threads from each creating one.
		if(instance == null)
			// 双重锁，防止后续的线程阻塞
			synchronized (ConfigManager2.class) {
				if(instance == null)
					instance = new ConfigManager2();
			}
		return instance;
	}

	/**
	 * Millisecond stamp of the latest request activity. requestConfigFromDomain refreshes it
	 * before each attempt and the worker refreshes it after the whole sequence, so the 3 s window
	 * counts from the most recent activity.
	 */
	private long lastRequestTime = 0;

	/**
	 * One Random shared by the domain choice and every percentage roll in this class.
	 */
	private static Random random = new Random();

	/**
	 * The three strategy values come from the "strategy" key of each section; 0 means none was
	 * set.
	 */
	private int httpStrategy = 0;

	private int httpsStrategy = 0;
	
	private int httpDnsStrategy = 0;

	/**
	 * 是否已经解析过本地
	 */
	private boolean localParsed = false;

	/**
	 * Share of clients, in percent, that switch mecdn on. 100 or more means always on, 0 means
	 * off, and a negative value skips the decision so MAAGlobal.mecdnOpen keeps its previous
	 * value.
	 */
	private int mecdnPercent = 0;

	/**
	 * Stays -1 until commonConfig supplies a value of at least 5; it is passed as is to
	 * StatUploader.startTimer.
	 */
	private int mecdnIntervalTime = -1;
	
	/**
	 * Used like mecdnPercent; parseHttpsConfig resets it to 0 on each parse when the key is
	 * absent.
	 */
	private int monitorUpPercent = 0;
	
	private int monitorIntervalTime = 60;

	/**
	 * 自行请求配置信息
	 */
	public final void requestConfig(final boolean httpmaastart, final boolean httpsmaastart,
			final String domain, final Context context) {
		// With both switches off there is nothing to configure, so no request is made.
		if (!httpmaastart && !httpsmaastart) {
			return;
		}
		//3秒内不多次请求
		synchronized (this) {
			// Math.abs also drops a call when the stored stamp lies ahead of now. Example: last
			// 10000, now 12500 gives 2500 < 3000, so the call is dropped.
			if(Math.abs(lastRequestTime - System.currentTimeMillis()) < 3000) {
				return;
			}
			lastRequestTime = System.currentTimeMillis();
		}
		// The caller returns at once; the outcome arrives later through
		// GlobalContext.statusCallback.
		ThreadPool2.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					long start = System.currentTimeMillis();
					// 检测配置域名
					// 首先确定请求哪个域名
					int onlineWeight = 5; // 默认线上域名概率权重
					int gdWeight = 5;  // 默认灰度域名概率权重
					// Ratio "a:b" gives the online domain a chance of a/(a+b). Example "1:9":
					// w=10, nextInt(10) returns 0..9, and only 0 is below 1, so online is picked
					// 10% of the time. Any count other than two parts keeps 5:5, and a non-numeric
					// part throws into the catch below, so no request is made.
					String domainStr = PrefsUtil.get(context, "cfgDomainWeightRatio", "");
					boolean bOnline = true;
					if(TextUtils.isEmpty(domainStr)) {
						int w = onlineWeight + gdWeight;
						bOnline = random.nextInt(w) < onlineWeight;
					} else {
						String[] weightArr = domainStr.split(":"); // 1:9
						if(weightArr.length == 2) {
							onlineWeight = Integer.parseInt(weightArr[0]);
							gdWeight = Integer.parseInt(weightArr[1]);
						}
						int w = onlineWeight + gdWeight;
						bOnline = random.nextInt(w) < onlineWeight;
					}	
					// v2域名列表中的域名使用v2接口，其它使用v1
					domainStr = PrefsUtil.get(context, "cfgV2Domains", "");
					// Hosts in this list use the v2 endpoint. An empty preference falls back to a
					// one-host default list.
					List<String> v2DomainsList = TextUtils.isEmpty(domainStr) ? Collections.singletonList("fastcfg.example") : Arrays.asList(domainStr.split(","));
					// 请求或降级重试返回结果是否成功
					boolean getConfigResult = false;
					// 默认使用线上域名和配置接口
					String[] arr = { 
							bOnline ? MAAGlobal.CONFIG_DOMAINS[0] : MAAGlobal.CONFIG_DOMAINS[1], 
							bOnline ? MAAGlobal.CONFIG_DOMAINS[1] : MAAGlobal.CONFIG_DOMAINS[0]
					};
					// 降级重试标志
					boolean isRetry = false;
					// After the first failure isRetry turns true. The second host is then opened
					// with plain openConnection and gets the retry_type query.
					for(String host : arr) {
						boolean bv2Domain = v2DomainsList.contains(host);
						SumasLog.debugFormat("ConfigManager", "use domain %s request config api %s, waited %d ms", host, bv2Domain ? "v2" : "v1", System.currentTimeMillis()-start);
						getConfigResult = requestConfigFromDomain(httpmaastart, httpsmaastart, domain, context, host, isRetry, bv2Domain);
						if (getConfigResult) {
							break;
						}
						isRetry = true;
					}
					// 到这里还是没成功，降级请求一遍v1接口
					if (!getConfigResult) {
						SumasLog.debugFormat("ConfigManager", "Downgrade %s request config api v1, waited %d ms", MAAGlobal.CONFIG_DOMAINS[0], System.currentTimeMillis()-start);
						getConfigResult = requestConfigFromDomain(httpmaastart, httpsmaastart, domain, context, MAAGlobal.CONFIG_DOMAINS[0], isRetry, false);
					}
					lastRequestTime = System.currentTimeMillis();
					SumasLog.debugFormat("ConfigManager", "cur config execute result \uff1a%s, total cost:%d ms", getConfigResult ? "suc" : "fail", lastRequestTime-start);
				} catch (Throwable e) {
					SumasLog.debugFormat("ConfigManager", "config error", e);
				}
			}
		});
	}
	

	/**
	 * 请求配置信息
	 */
	private boolean requestConfigFromDomain(boolean httpmaastart, boolean httpsmaastart, String domain, final Context context, String host, boolean isRetry, boolean ver) {
		// Returns true only for HTTP 200 whose body was stored and parsed without throwing. It
		// returns false when there is no network, on any other code, or on any Throwable.
		HttpURLConnection conn = null;
		try {
			// 没有网络的时候直接返回
			if (!AppInfo2.isNetworkAvailable(context)) {
				return false;
			}
			// Refreshed before each attempt so that requestConfig calls made while attempts are
			// running are dropped.
			lastRequestTime = System.currentTimeMillis();
			// 请求配置文件
			URL url = new URL(MAAGlobal.getConfigServer(host, ver)+(isRetry?"?retry_type=1":""));

			// Only the first attempt goes through MAAApi.getURLConnectionByMaa; retries use a
			// direct connection.
			if(isRetry) {
				conn = (HttpURLConnection) url.openConnection();
			} else {
				conn = (HttpURLConnection) MAAApi.getURLConnectionByMaa(
						url, null, 1);
			}
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// With redirects off, a 3xx comes back as the response code and counts as a failure.
			conn.setInstanceFollowRedirects(false);
			// The trace id is a random UUID with its hyphens removed, 32 hex characters.
			conn.setRequestProperty("snTraceId", UUID.randomUUID().toString().replace("-", ""));
			conn.setRequestProperty("snTraceType", "SDK");
			conn.setRequestProperty("sn_page_source", "maasumas");

			DataOutputStream output = new DataOutputStream(
					conn.getOutputStream());
			// The body is a JSON list holding one MAAConfigReqeust built from the requested domain
			// and the user id.
			output.writeBytes(ContentChecker.toJson(Arrays
					.asList(new MAAConfigReqeust(domain,
							GlobalContext.ctUserId))));
			output.flush();
			output.close();

			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream input = conn.getInputStream();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(input));
				StringBuilder result = new StringBuilder();
				String line = null;
				// readLine drops line breaks, so a multi-line body is joined without newlines;
				// JSON parsing does not depend on them.
				while ((line = reader.readLine()) != null) {
					result.append(line);
				}
				String res = result.toString();
				input.close();
				SumasLog.debugFormat("ConfigManager",
						"maa config response =%s", res);
				// The raw body and switches are saved before parsing, so a body that later fails
				// to parse is still kept, though this method then returns false.
				PrefsUtil.put(context, "config", res);
				PrefsUtil.put(context, "appHttpSwitch", httpmaastart);
				PrefsUtil.put(context, "appHttpsSwitch", httpsmaastart);
				PrefsUtil.put(context, "lasttime", System.currentTimeMillis());
				// 解析获得http和https的开关
				parseConfig(res, httpsmaastart, httpmaastart, false);
				if (GlobalContext.statusCallback != null) {
					// Reports, for http and then https, whether the status ended up other than
					// CLOSE.
					GlobalContext.statusCallback.onStatus(
							MAAGlobal.MAA_STATUS != maa_status.CLOSE,
							MAAGlobal.MAA_STATUS_HTTPS != maa_status.CLOSE);
				}
				return true;
			}
			SumasLog.debugFormat("ConfigManager",
					"getMAAConfig errorCode =%d", code);
		} catch (Throwable e) {
			SumasLog.debugFormat("ConfigManager",
					"syncGetConfig error", e);
		} finally {
			// Runs on every path, including the early return when there is no network.
			if (conn != null) {
				conn.disconnect();
			}
		}	
		return false;
	}
	
	public String getStrategyString(){
		// Gives "http-https-httpDns", e.g. 2, 0, 1 gives "2-0-1"; an empty string when all three
		// are 0.
		StringBuilder sb = new StringBuilder();
		if (httpStrategy != 0 || httpsStrategy != 0 || httpDnsStrategy != 0) {
			sb.append(String.format("%d-%d-%d", httpStrategy, httpsStrategy, httpDnsStrategy));
		}
		return sb.toString();
	}

	/**
	 * 解析配置文件数据
	 */
	@SuppressWarnings("unchecked")
	public void parseConfig(String respString, boolean httpsFlag,
			boolean httpFlag, boolean localParse) throws Exception {
		boolean sectionStarted = false;
		// getJSONArray throws when "Https", "Http" or "HttpDns" is missing, so all three keys are
		// required and the exception reaches the caller.
		JSONObject json = new JSONObject(respString);

		// Parsed first because it sets mecdnPercent, the monitor fields and the logFileUp flags
		// that are used further down.
		sectionStarted = parseHttpsConfig(json.getJSONArray("Https"), localParse);
		// parseHttpsConfig sets OPEN or SAMPLE from MaaStart alone; this forces CLOSE when the app
		// switch is off or the section was empty.
		if(!httpsFlag||!sectionStarted){
			MAAGlobal.MAA_STATUS_HTTPS = MAAGlobal.maa_status.CLOSE;
		}
		sectionStarted = parseHttpConfig(json.getJSONArray("Http"));
		if(!httpFlag||!sectionStarted){
			MAAGlobal.MAA_STATUS = MAAGlobal.maa_status.CLOSE;
		}
		
		// 解析HttpDns
		JSONArray array = json.getJSONArray("HttpDns");
		// org.json's isNull is also true for an index past the end, so an empty array skips this
		// block.
		if(!array.isNull(0)){
			List<Map<String,Object>> listInfo = ContentChecker.parseList(array.toString());
			if(listInfo.size()!=0){
				Map<String,Object>  mapInfo =listInfo.get(0);
				if (mapInfo != null) {
					if (mapInfo.containsKey("HttpDnsStart")) {
						boolean httpDnsStart = (Boolean) mapInfo.get("HttpDnsStart");
					} else if (mapInfo.containsKey("MaaStart")) {
						boolean maaStart = (Boolean)mapInfo.get("MaaStart");
					}
					// Only the strategy value is copied to a field; it must parse as an Integer or
					// the cast throws out of parseConfig.
					if(mapInfo.containsKey("strategy")){
						httpDnsStrategy = (Integer)mapInfo.get("strategy");
					}
				}
			}
		}

		// 解析mecdn配置
		if (!localParse && !localParsed) {
			if (mecdnPercent >= 0) {
				// 默认为不开启
				boolean enabled = false;
				if (mecdnPercent >= 100) {
					enabled = true;
				} else if (mecdnPercent != 0) {
					enabled = (random.nextInt(100) < mecdnPercent);
				}
				MAAGlobal.mecdnOpen = enabled;
				if(enabled) { // 灰度成功启动定时器
					// If no interval was ever configured this passes -1.
					StatUploader.getInstance().startTimer(mecdnIntervalTime);
				}
			}
		}
		
		// 解析日志文件上传配置
		if(MAAGlobal.logFileUpOpen) {
			OssUploader uploader = OssUploader.getInstance();
			boolean shouldUpload = true;
			// 仅在wifi下上传时检查wifi连接
			if (MAAGlobal.logFileUpInWifi) {
				ConnectivityManager manager = (ConnectivityManager) uploader.context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo;
				boolean wifiConnected;
				// A missing ConnectivityManager or wifi NetworkInfo counts as not connected.
				if (manager != null && (networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) != null) {
					wifiConnected = networkInfo.isConnected();
				} else {
					wifiConnected = false;
				}
				if (!wifiConnected) {
					SumasLog.debugFormat("OSSUploadClient", "\u975ewifi\u73af\u5883\u4e0d\u4e0a\u4f20 ");
					shouldUpload = false;
				}
			}
			if (shouldUpload) {
				// The interval is in minutes. The default 240 gives 14,400,000 ms, and the upload
				// runs only once more time than that has passed. The int product overflows above
				// 35791 minutes.
				uploader.lastUploadTime = (Long) PrefsUtil.get(uploader.context, "loglastuptime", 0L);
				if (Math.abs(System.currentTimeMillis() - uploader.lastUploadTime) <= MAAGlobal.logFileUpIntervalTime * 60 * 1000) {
					SumasLog.debug("OSSUploadClient", "\u672a\u5230\u4e0a\u4f20\u65f6\u95f4");
				} else {
					uploader.upload((MAAApi.MaaUploadListener) null);
				}
			}
		}
		
		// 解析监控上传开关
		if (!localParse && !localParsed) {
			if (monitorUpPercent >= 0) {
				// 默认为不开启
				boolean enabled = false;
				if (monitorUpPercent >= 100) {
					enabled = true;
				} else if (monitorUpPercent != 0) {
					enabled = (random.nextInt(100) < monitorUpPercent);
				}
				MAAGlobal.monitorUpOpen = enabled;
				if (enabled) { // 灰度成功启动定时器
					MaaMonitorManager.getInstance().startTimer(monitorIntervalTime);
				}
			}
		}
		
		// Set after both sampling blocks, so that the first network parse still performs them.
		if (!localParse) {
			// 解析一次配置就算完成解析本地配置
			localParsed = true;
		}
		
		SumasLog.debugFormat("ConfigManager", "localParse:%b, mecdnOpen:%b, monitorupOpen:%b, httpSwitch:%s, httpsSwitch:%s",
				localParse, MAAGlobal.mecdnOpen, MAAGlobal.monitorUpOpen, MAAGlobal.MAA_STATUS, MAAGlobal.MAA_STATUS_HTTPS);
		
	}

	/**
	 * 解析https配置
	 */
	@SuppressWarnings("unchecked")
	private boolean parseHttpsConfig(JSONArray array, boolean isLocal)
			throws Exception {
		// Returns the MaaStart value, or false when the section is empty. MaaStart and IsAllMaa
		// must be present Booleans, or unboxing throws out of parseConfig.
		if(array.isNull(0) ){
			return false;
		}

		List<Map<String,Object>> listInfo = ContentChecker.parseList(array.toString());
		if(listInfo.size()==0){
			return false;
		}

		Map<String,Object>  mapInfo =listInfo.get(0);
		if(mapInfo==null){
			return false;
		}

		// 解析http和https MAA开关状态
		boolean bMain = (Boolean)mapInfo.get("MaaStart");
		boolean bAll = (Boolean)mapInfo.get("IsAllMaa");
		boolean testOpen = false;
		int percent = 0;
		// Percent arrives as a string here; the commonConfig keys testOpen and testPercent below
		// override both values.
		if(mapInfo.containsKey("MaaTest")){
			testOpen = (Boolean)mapInfo.get("MaaTest");
			percent = Integer.parseInt((String)mapInfo.get("Percent"));
		}
		if (mapInfo.containsKey("strategy")) {
			httpsStrategy = (Integer) mapInfo.get("strategy");
		}

		// 解析https域名白名单内容
		String[] whiteList = (String[])mapInfo.get("MaaDomain");
		String commonCfgStr = (String)mapInfo.get("commonConfig");
		// 解析末尾扩展字段
		try {
			JSONObject commonCfgObj;
			if(!TextUtils.isEmpty(commonCfgStr)) {
				commonCfgObj = new JSONObject(commonCfgStr.trim());
			} else {
				commonCfgObj = new JSONObject();
			}
			
			if(commonCfgObj.has("testOpen"))
				testOpen = commonCfgObj.optBoolean("testOpen", false);
			if(commonCfgObj.has("testPercent"))
				percent = commonCfgObj.optInt("testPercent", 0);
			if(commonCfgObj.has("h2Open"))
				MAAGlobal.h2Open = commonCfgObj.optBoolean("h2Open", true);
			// An absent key resets the timeout to 60 seconds, and a negative value also becomes
			// 60.
			if(commonCfgObj.has("unReadBodyTimeout")) {
				int timeout = commonCfgObj.optInt("unReadBodyTimeout", 60);
				MAAGlobal.unReadBodyTimeoutS = timeout >= 0 ? timeout : 60;
			} else {
				MAAGlobal.unReadBodyTimeoutS = 60;
			}
			
			if(commonCfgObj.has("unReadBodyQueueSize")){
				int unReadBodyQueueSize = commonCfgObj.optInt("unReadBodyQueueSize");
				if(unReadBodyQueueSize >= 0){
					MAAGlobal.unReadBodyQueueSize = unReadBodyQueueSize;
				}
			}

			if(commonCfgObj.has("cronetAllConnMax")){
				int cronetAllConnMax = commonCfgObj.optInt("cronetAllConnMax");
				if(cronetAllConnMax >= 0){
					MAAGlobal.cronetAllConnMax = cronetAllConnMax;
				}
			}

			if(commonCfgObj.has("cronetGroupConnMax")){
				int cronetGroupConnMax = commonCfgObj.optInt("cronetGroupConnMax");
				if(cronetGroupConnMax >= 0){
					MAAGlobal.cronetGroupConnMax = cronetGroupConnMax;
				}
			}
			
			// 是否要进行httpdns
			if(commonCfgObj.has("httpdns"))
				MAAGlobal.httpdns = commonCfgObj.optBoolean("httpdns", true);
			// 获取mecdn的比例和间隔时间
			if(commonCfgObj.has("mecdnPercent")) 
				mecdnPercent = commonCfgObj.optInt("mecdnPercent", 0);
			if(commonCfgObj.has("mecdnIntervalTime")) {
				// Values under 5 are ignored and the previous interval is kept.
				int interval = commonCfgObj.optInt("mecdnIntervalTime", 120);
				if (interval >= 5) // 最小为5
					mecdnIntervalTime = interval;
			}
			if(commonCfgObj.has("cronetConnTimeout"))
				MAAGlobal.cronetConnTimeout = commonCfgObj.optInt("cronetConnTimeout", 0);
			if(commonCfgObj.has("cronetReadTimeout"))
				MAAGlobal.cronetReadTimeout = commonCfgObj.optInt("cronetReadTimeout", 0);
			if(commonCfgObj.has("cronetWriteTimeout"))
				MAAGlobal.cronetWriteTimeout = commonCfgObj.optInt("cronetWriteTimeout", 0);
			
			if(commonCfgObj.has("ipSkip"))
				MAAGlobal.httpsIpSkip = commonCfgObj.optBoolean("ipSkip", true);
			
			if(commonCfgObj.has("ua"))
				MAAGlobal.uaFlag = commonCfgObj.optBoolean("ua", true);
			
			if(commonCfgObj.has("urlconn"))
				MAAGlobal.urlconnOpen = commonCfgObj.optBoolean("urlconn", false);
			
			if(commonCfgObj.has("v4Prefer"))
				MAAGlobal.v4Prefer = commonCfgObj.optBoolean("v4Prefer", false);
			
			// Entries are split on ";" and blanks are dropped, e.g. "a;;b" becomes {a, b}. An
			// empty string keeps the previous set.
			if(commonCfgObj.has("blackList")){
				String blackListString = commonCfgObj.optString("blackList");
				if (!TextUtils.isEmpty(blackListString)) {
					String[] strs = blackListString.split(";");
					Set<String> blackList = new HashSet<String>();
					for (String string : strs) {
						if(!TextUtils.isEmpty(string)){
							blackList.add(string);
						}
					}
					MAAGlobal.blackListHttps = blackList;
				}
			}
			
			// 是否进行MR重试
			if(commonCfgObj.has("mrRatio")) {
				int mrRatio = commonCfgObj.optInt("mrRatio", 0);
				// 是否多路重试
				if(mrRatio > 0 && (mrRatio >= 100 || random.nextInt(100) < mrRatio)) {
					MAAGlobal.mrOpen = true;
				} else {
					MAAGlobal.mrOpen = false;
				}
			}
			if(MAAGlobal.mrOpen) {
				// 初始化触发重试错误码
				CronetExceptionUtil.initTriggerErrCodes();
			}
			
			if(commonCfgObj.has("mrDelay"))
				MAAGlobal.mrDelayInterval = Math.max(2000, commonCfgObj.optInt("mrDelay", 3000));
			
			if(commonCfgObj.has("mrTriggerSlow"))
				MAAGlobal.mrTriggerSlow = commonCfgObj.optBoolean("mrTriggerSlow", true);
			
			if(commonCfgObj.has("mrTrigger5xx"))
				MAAGlobal.mrTrigger5xx = commonCfgObj.optBoolean("mrTrigger5xx", true);
			
			if(commonCfgObj.has("mrTriggerCert"))
				MAAGlobal.mrTriggerCertErr = commonCfgObj.optBoolean("mrTriggerCert", true);
				
			// Codes are added to a shared set that is not cleared here, so repeated parses
			// accumulate. optInt returns 0 for non-numbers, and those are skipped.
			if(commonCfgObj.has("mrTriggerErr")) {
				JSONArray arr = commonCfgObj.optJSONArray("mrTriggerErr");
				if(arr != null) {
					for(int i = 0; i < arr.length(); i++) {
						int err = arr.optInt(i);
						if(err != 0) {
							MAAGlobal.mrTriggerCodeSet.add(err);
						}
					}
				}
			}
			
			if(commonCfgObj.has("mrh2Open"))
				MAAGlobal.mrH2Open = commonCfgObj.optBoolean("mrh2Open", true);
				
			if(commonCfgObj.has("mrAddDT"))
				MAAGlobal.mrAddDT = commonCfgObj.optBoolean("mrAddDT", true);
				
			if(commonCfgObj.has("logFileOpen"))
				MAAGlobal.logFileOpen = commonCfgObj.optBoolean("logFileOpen", false);
			
			if(commonCfgObj.has("logFileSizeMB"))
				MAAGlobal.logFileSizeMB = commonCfgObj.optInt("logFileSizeMB", 20);
			
			if(commonCfgObj.has("perReqTimeoutOpen"))
				MAAGlobal.perReqTimeoutOpen = commonCfgObj.optBoolean("perReqTimeoutOpen", true);
			
			// These keys are read without has(), so a config that omits them resets them to the
			// defaults shown.
			MAAGlobal.logFileUpOpen = commonCfgObj.optBoolean("logFileUpOpen", false);
			MAAGlobal.logFileUpInWifi = commonCfgObj.optBoolean("logFileUpInWifi", true);
			MAAGlobal.logFileUpIntervalTime = commonCfgObj.optInt("logFileUpIntervalTime", 240);
			MAAGlobal.logFileUpSize = commonCfgObj.optInt("logFileUpSize", 1024);
			
			MAAGlobal.unreadCollect = commonCfgObj.optBoolean("unreadCollect", true);
			
			if(commonCfgObj.has("quicOpen"))
				MAAGlobal.quicOpen = commonCfgObj.optBoolean("quicOpen",false);
			
			if(commonCfgObj.has("quicDomains")) {
				// Domains accumulate in the shared set; an empty string adds nothing, but "a,,b"
				// adds an empty entry.
				String[] quicDomains = commonCfgObj.optString("quicDomains").split(",");
				if(!TextUtils.isEmpty(commonCfgObj.optString("quicDomains")))
					MAAGlobal.quicDomainSet.addAll(Arrays.asList(quicDomains));
			}
			
			if(commonCfgObj.has("quicTTMs")) {
				int tt = commonCfgObj.optInt("quicTTMs", 0);
				// 0 or less disables the timeout (0); positive values are floored to 1000, e.g.
				// 500 becomes 1000.
				MAAGlobal.quicTotalTimeoutMs = tt > 0 ? Math.max(1000, tt) : 0;
			}
			
			if(commonCfgObj.has("quicVers"))
				MAAGlobal.quicVers = commonCfgObj.optString("quicVers");
			
			monitorIntervalTime = commonCfgObj.optInt("monitorIntervalTime", 60);
			monitorUpPercent = commonCfgObj.optInt("monitorUpPercent", 0);
			String monUrl = commonCfgObj.optString("monitorUpUrl", "");
			if(!TextUtils.isEmpty(monUrl)) {
				MAAGlobal.dacServer = monUrl;
			}
			
			MAAGlobal.webviewOpen = commonCfgObj.optBoolean("wvOpen", false);

			// 解析Webview白名单域名列表
			if (commonCfgObj.has("wvWlDomains")) {
				// split on an empty string yields one empty element, so the list is never empty
				// and "" can enter the set.
				List<String> wvWlDomains = Arrays.asList(commonCfgObj
						.optString("wvWlDomains").split(";"));
				if (!wvWlDomains.isEmpty()) {
					MAAGlobal.wvWhitelistDomainSet.addAll(wvWlDomains);
				}
			}

			// 解析Webview黑名单域名列表
			if (commonCfgObj.has("wvBlDomains")) {
				List<String> wvBlDomains = Arrays.asList(commonCfgObj
						.optString("wvBlDomains").split(";"));
				if (!wvBlDomains.isEmpty()) {
					MAAGlobal.wvBlacklistDomainSet.addAll(wvBlDomains);
				}
			}

			// Webview是否反馈状态码重发
			if (commonCfgObj.has("wv3xxBackResend")) {
				MAAGlobal.wv3xxBackResend = commonCfgObj.optBoolean("wv3xxBackResend",false);
			}
			
			// The domain ratio and v2 list are saved only from network configs; the next
			// requestConfig reads them.
			if(!isLocal) {
				if(commonCfgObj.has("cfgV2Domains")) {
					String v2Doms = commonCfgObj.optString("cfgV2Domains", "");
					PrefsUtil.put(GlobalContext.getContext(), "cfgV2Domains", v2Doms);
				}
				if(commonCfgObj.has("cfgDomainWeightRatio")) {
					String wr = commonCfgObj.optString("cfgDomainWeightRatio", "5:5");
					PrefsUtil.put(GlobalContext.getContext(), "cfgDomainWeightRatio", wr);
				}
			}
				
			
		} catch (Exception e) { // 解析异常不影响以前的配置
			SumasLog.debugFormat("ConfigManager", "parsing the commonConfig of https failure", e);
		}
		
		// The stored filter flag is the inverse of IsAllMaa.
		MAAGlobal.isMAAFilterHttps = !bAll; // 注意取反
		if(bMain == true){
			MAAGlobal.MAA_STATUS_HTTPS = testOpen ? maa_status.SAMPLE : maa_status.OPEN;
		}
		else{
			MAAGlobal.MAA_STATUS_HTTPS = maa_status.CLOSE;
		}

		MAAGlobal.whiteListHttps = Arrays.asList(whiteList);
		MAAGlobal.percentHttps = percent;
		// 是否全局MAA启动 在https模块
		if (bMain) {
			// Here the status is OPEN or SAMPLE, so this assigns true; when MaaStart is false the
			// flag keeps its earlier value.
			MAAGlobal.isMAA_START_HTTPS = !(MAAGlobal.MAA_STATUS_HTTPS.equals(maa_status.CLOSE));
		}
		return bMain;
	}

	/**
	 * 解析http配置
	 */
	@SuppressWarnings("unchecked")
	private boolean parseHttpConfig(JSONArray array)
			throws Exception {
		// Follows parseHttpsConfig but reads only testOpen, testPercent and blackList from
		// commonConfig, through ContentChecker.parseMap.
		if(array.isNull(0) ){
			return false;
		}

		List<Map<String,Object>> listInfo = ContentChecker.parseList(array.toString());
		if(listInfo.size()==0){
			return false;
		}

		Map<String,Object>  mapInfo =listInfo.get(0);
		if(mapInfo==null){
			return false;
		}

		// 解析http和https MAA开关状态
		boolean bMain = (Boolean)mapInfo.get("MaaStart");
		boolean bAll = (Boolean)mapInfo.get("IsAllMaa");
		boolean testOpen = false;
		int percent = 0;
		if(mapInfo.containsKey("MaaTest")){
			testOpen = (Boolean)mapInfo.get("MaaTest");
			percent = Integer.parseInt((String)mapInfo.get("Percent"));
		}
		if (mapInfo.containsKey("strategy")) {
			httpStrategy = (Integer) mapInfo.get("strategy");
		}
		// 解析http域名白名单内容
		String[] whiteList = (String[])mapInfo.get("MaaDomain");
		String commonCfgStr = "{}";
		// 解析末尾扩展字段
		try {
			commonCfgStr = (String)mapInfo.get("commonConfig");
			// A null or empty commonConfig is replaced by "{}", so parseMap gets an empty object.
			commonCfgStr = TextUtils.isEmpty(commonCfgStr) ? "{}" : commonCfgStr;
			Map<String, Object> commonCfgMap = ContentChecker.parseMap(commonCfgStr);

			if (commonCfgMap.containsKey("testOpen")) {
				testOpen = (Boolean) commonCfgMap.get("testOpen");
			}

			if (commonCfgMap.containsKey("testPercent")) {
				// testPercent must come back as an Integer; any other type throws into the catch
				// below.
				percent = (Integer) commonCfgMap.get("testPercent");
			}

			if (commonCfgMap.containsKey("blackList")) {
				String blackListString = (String) commonCfgMap.get("blackList");
				if (!TextUtils.isEmpty(blackListString)) {
					String[] strs = blackListString.split(";");
					Set<String> blackList = new HashSet<String>();
					for (String string : strs) {
						if (!TextUtils.isEmpty(string)) {
							blackList.add(string);
						}
					}
					// Replaces the http blacklist only when the string is non-empty, as with
					// blackListHttps.
					MAAGlobal.blackList = blackList;
				}
			}
		} catch (Exception e) {// 解析异常不影响以前的配置
		SumasLog.debugFormat("ConfigManager", "parsing the commonConfig of http failure", e);
	}

		MAAGlobal.isMAAFilter = !bAll; // 注意取反
		if (bMain) {
			// As for https, SAMPLE means test mode, with MAAGlobal.percent as the sample share.
			MAAGlobal.MAA_STATUS = testOpen ? maa_status.SAMPLE : maa_status.OPEN;
		}
		else{
			MAAGlobal.MAA_STATUS = maa_status.CLOSE;
		}

		MAAGlobal.percent = percent;
		MAAGlobal.whiteList = Arrays.asList(whiteList);
		return bMain;
	}
}
