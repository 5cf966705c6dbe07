/*
 * Holds one shared set of app, device, network, location and user attributes for statistics
 * records. It is built once from values cached in StatisticsService's local key-value store.
 * getInstance creates the instance on first use under a class lock. On later calls it fills in the
 * public IP if that is still empty, and it re-reads the current network type into accessMode and
 * connectType. Callers read fields directly, flatten them with toString or toMap, or take a
 * shallow snapshot with copy or clone so that later refreshes of the shared instance leave the
 * snapshot unchanged.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.tools.KeyValueStore;
import com.mivaro.statistics.tools.TraceLog;
import com.mivaro.statistics.utils.DeviceUtils2;

import java.util.HashMap;
import java.util.Map;

public class CommonParams implements Cloneable {
	/**
	 * Volatile so that the double-checked creation in getInstance hands other threads a fully
	 * built instance.
	 */
	private static volatile CommonParams sharedInstance = null;

	public String appId;
	public String appVersion;
	/**
	 * getInstance fills this from the stored sysDeviceType value, producerName from
	 * sysDeviceManufacturer and clientOSVersion from sysDeviceSDK.
	 */
	public String clientType;
	public String producerName;
	public String clientOSVersion;
	/**
	 * getInstance fills this from the stored sysDeviceModel value and deviceToken below from
	 * sysDeviceID, since the constructor arguments are positional and the local names there differ
	 * from these fields.
	 */
	public String deviceType;
	public String deviceToken;
	public String ip;
	public String province;
	public String city;
	public String accessMode;
	public String operator;
	public String userId;
	public String channel;
	/**
	 * Filled from the stored sysCloudTraceVersion value, and mirrored into jarVersion.
	 */
	public String sdkVersion;
	public String locationCode;
	public String resolution;
	public String appName;
	public String versionCode;
	public String packageName;
	public String OSVersion;
	public String isRoot;
	public String apiLevel;
	public String longitude;
	public String latitude;
	public String country;
	public String street;
	public String userLevel;
	public String isSuper;
	/**
	 * Set to "0" when getInstance builds the shared instance.
	 */
	public String isAppLaunch;
	// The same values under the names StatisticsService logs (set in the constructor; connectType follows accessMode).
	public String appKey, jarVersion, androidSdkVersion, version, factory, model, connectType, provider, productName;

	/**
	 * Delegates to copy, which catches any failure itself, so this never throws despite its
	 * signature.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return this.copy();
	}

	/**
	 * The first call reads every value from the local store, with "" for missing keys. Later calls
	 * skip the store except to refill an empty ip, and they always overwrite accessMode and
	 * connectType with the network type DeviceUtils2 reports. So the stored sysConnectType value
	 * only lasts until the second call.
	 */
	public static CommonParams getInstance() {
		if (sharedInstance == null) {
			synchronized (CommonParams.class) {
				// The second check inside the lock stops two threads that both saw null from
				// building two instances.
				if (sharedInstance == null) {
					KeyValueStore kvSotre = StatisticsService.getInstance().getLocalStorage();
					String appId = kvSotre.get("sysAppKey", "");
					// The sub-version is appended straight onto the stored name; for example, a
					// stored "2.1" with a sub-version of ".3" gives "2.1.3".
					String appVersion = kvSotre.get("sysAppVersionName", "")
						+ CloudytraceStatisticsProcessor.getSubVersion();
					String appVersionCode = kvSotre.get("sysAppVersionCode", "");
					String packageName = kvSotre.get("sysPackageName", "");
					String deviceType = kvSotre.get("sysDeviceType", "");
					String deviceProducer = kvSotre.get("sysDeviceManufacturer", "");
					String deviceOSVersion = kvSotre.get("sysDeviceSDK", "");
					String deviceToken = kvSotre.get("sysDeviceModel", "");
					String deviceNo = kvSotre.get("sysDeviceID", "");
					String ip = kvSotre.get("publicIP", "");
					String accessMode = kvSotre.get("sysConnectType", "");
					String operator = kvSotre.get("sysNetworkProvider", "");
					String channel = kvSotre.get("sysAppChannel", "");
					String resolution = kvSotre.get("sysDeviceResolution", "");
					String appName = kvSotre.get("sysAppName", "");
					String OSVersion = kvSotre.get("sysOperatingSystemName", "");
					String isRoot = kvSotre.get("sysDeviceRoot", "");
					String apiLevel = kvSotre.get("sysDeviceApiLevel", "");
					String probeVersion = kvSotre.get("sysCloudTraceVersion", "");
					String province = kvSotre.get("locationProvince", "");
					String city = kvSotre.get("locationCity", "");
					String longitude = kvSotre.get("longitude", "");
					String latitude = kvSotre.get("latitude", "");
					String country = kvSotre.get("locationCountry", "");
					String street = kvSotre.get("locationStreet", "");
					String locationCode = kvSotre.get("locationCode", "");
					String userId = kvSotre.get("userId", "");
					String userLevel = kvSotre.get("userLevel", "");
					String isSuper = kvSotre.get("isSuper", "");
					// Arguments are matched purely by position, so reordering either this list or
					// the constructor's parameters silently moves values between fields.
					sharedInstance = new CommonParams(appId, appVersion, deviceType, deviceProducer, deviceOSVersion,
							deviceToken, deviceNo, ip, province, city, accessMode, operator, userId, channel,
							probeVersion, locationCode, resolution, appName, appVersionCode, packageName, OSVersion,
							isRoot, apiLevel, longitude, latitude, country, street, userLevel, isSuper, "0");
				}
			}
		} else {
			// Only an empty or null ip is refreshed, so once a public IP is known it is kept even
			// if the store later changes.
			if (TextUtils.isEmpty(sharedInstance.ip)) {
				sharedInstance.ip = StatisticsService.getInstance().getLocalStorage().get("publicIP", "");
			}

			sharedInstance.accessMode = DeviceUtils2
					.getNetworkType(StatisticsService.getInstance().getAppContext());
			// connectType is the alias of accessMode, so both have to be updated together to stay
			// equal.
			sharedInstance.connectType = sharedInstance.accessMode;
		}

		return sharedInstance;
	}

	private CommonParams() {
	}

	/**
	 * 里面的参数值，有时候是”0”，字符串0 ，而不是数字0， 因为相应的java实体里面是声明的是string类型
	 */
	private CommonParams(String appId, String appVersion, String clientType, String producerName,
                         String clientOSVersion, String deviceType, String deviceToken, String ip, String province,
                         String city, String accessMode, String operator, String userId, String channel,
                         String sdkVersion, String locationCode, String resolution, String appName, String versionCode,
						 String packageName, String OSVersion, String isRoot, String apiLevel, String longitude,
						 String latitude, String country, String street, String userLevel, String isSuper,
						 String isAppLaunch) {
		this.appId = appId;
		this.appVersion = appVersion;
		this.clientType = clientType;
		this.producerName = producerName;
		this.clientOSVersion = clientOSVersion;
		this.deviceType = deviceType;
		this.deviceToken = deviceToken;
		this.ip = ip;
		this.province = province;
		this.city = city;
		this.accessMode = accessMode;
		this.operator = operator;
		this.userId = userId;
		this.channel = channel;
		this.sdkVersion = sdkVersion;
		this.locationCode = locationCode;
		this.resolution = resolution;
		this.appName = appName;
		this.versionCode = versionCode;
		this.packageName = packageName;
		this.OSVersion = OSVersion;
		this.isRoot = isRoot;
		this.apiLevel = apiLevel;
		this.longitude = longitude;
		this.latitude = latitude;
		this.country = country;
		this.street = street;
		this.userLevel = userLevel;
		this.isSuper = isSuper;
		this.isAppLaunch = isAppLaunch;
		// The alias fields copy the values once at construction. Later changes to the main fields
		// do not reach them, except accessMode, which getInstance copies into connectType.
		this.appKey = appId; this.jarVersion = sdkVersion; this.androidSdkVersion = clientOSVersion; this.version = appVersion; this.factory = producerName;
		// productName comes from android.os.Build.PRODUCT rather than from the store.
		this.model = deviceType; this.connectType = accessMode; this.provider = operator; this.productName = android.os.Build.PRODUCT;
	}

	@Override
	public String toString() {
		// Joins the 30 main fields with "|" in constructor order. A null field appears as the text
		// "null", and the alias fields are left out.
		StringBuilder sb = (new StringBuilder(128)).append(this.appId).append("|").append(this.appVersion)
			.append("|").append(this.clientType).append("|").append(this.producerName).append("|")
			.append(this.clientOSVersion).append("|").append(this.deviceType).append("|").append(this.deviceToken)
			.append("|").append(this.ip).append("|").append(this.province).append("|").append(this.city)
			.append("|").append(this.accessMode).append("|").append(this.operator).append("|")
			.append(this.userId).append("|").append(this.channel).append("|").append(this.sdkVersion).append("|")
			.append(this.locationCode).append("|").append(this.resolution).append("|").append(this.appName)
			.append("|").append(this.versionCode).append("|").append(this.packageName).append("|")
			.append(this.OSVersion).append("|").append(this.isRoot).append("|").append(this.apiLevel)
			.append("|").append(this.longitude).append("|").append(this.latitude).append("|")
			.append(this.country).append("|").append(this.street).append("|").append(this.userLevel)
			.append("|").append(this.isSuper).append("|").append(this.isAppLaunch);
		return sb.toString();
	}

	/**
	 * Keys match the main field names. The HashMap keeps no order and holds null values as they
	 * are, and the alias fields are not included.
	 */
	public final Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("appId", this.appId);
		map.put("appVersion", this.appVersion);
		map.put("clientType", this.clientType);
		map.put("producerName", this.producerName);
		map.put("clientOSVersion", this.clientOSVersion);
		map.put("deviceType", this.deviceType);
		map.put("deviceToken", this.deviceToken);
		map.put("ip", this.ip);
		map.put("province", this.province);
		map.put("city", this.city);
		map.put("accessMode", this.accessMode);
		map.put("operator", this.operator);
		map.put("userId", this.userId);
		map.put("channel", this.channel);
		map.put("sdkVersion", this.sdkVersion);
		map.put("locationCode", this.locationCode);
		map.put("resolution", this.resolution);
		map.put("appName", this.appName);
		map.put("versionCode", this.versionCode);
		map.put("packageName", this.packageName);
		map.put("OSVersion", this.OSVersion);
		map.put("isRoot", this.isRoot);
		map.put("apiLevel", this.apiLevel);
		map.put("longitude", this.longitude);
		map.put("latitude", this.latitude);
		map.put("country", this.country);
		map.put("street", this.street);
		map.put("userLevel", this.userLevel);
		map.put("isSuper", this.isSuper);
		map.put("isAppLaunch", this.isAppLaunch);
		return map;
	}

	/**
	 * Object.clone makes a shallow copy; since every field is a String, reassigning a field on the
	 * copy leaves the original untouched. If cloning fails, the error is logged and this same
	 * instance is returned, so a caller may get the shared object back.
	 */
	public final CommonParams copy() {
		CommonParams bean = this;

		try {
			bean = (CommonParams)super.clone();
		} catch (Throwable e) {
			TraceLog.logThrowable(e);
		}

		return bean;
	}
}
