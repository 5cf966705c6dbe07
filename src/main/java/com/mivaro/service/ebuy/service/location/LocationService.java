/*
 * Keeps the current shopping address, a separate O2O address and the last device location, and
 * answers province, city, district and town lookups through background tasks. Task results return
 * to onResult, keyed by task ID, with the caller's callback carried as the task tag. The
 * constructor loads the current address from preferences or falls back to a built-in default. An
 * accepted change goes through sendCityChanged or its exclude variant, which write cookies,
 * persist the JSON and notify CityWatcher listeners. Addresses missing a required code are
 * repaired by chained lookups: city by name or code, then the district list, then optionally the
 * town list.
 */
package com.mivaro.service.ebuy.service.location;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBWatcher;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningUrlUtil;
import com.mivaro.mobile.service.ServeCallback;
import com.mivaro.ormlite.support.ConnectionSource;
import com.mivaro.ormlite.table.TableUtils;
import com.mivaro.service.ebuy.SNBaseApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.LocationDataDelivery;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Store;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.location.task.AllCityTask;
import com.mivaro.service.ebuy.service.location.task.CityTask;
import com.mivaro.service.ebuy.service.location.task.DistrictTask;
import com.mivaro.service.ebuy.service.location.task.ProvinceTask;
import com.mivaro.service.ebuy.service.location.task.TownTask;
import com.mivaro.service.ebuy.service.location.util.AddressBusyStatistic;
import com.mivaro.service.ebuy.service.location.util.AddressResolutionHelper;
import com.mivaro.service.ebuy.service.location.util.LocationUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址服务：管理当前地址、O2O地址、定位信息以及省市区街道数据的查询。
 */
public class LocationService implements SuningService, SuningNetTask.OnResultListener {
	/** LOG TAG **/
	private static final String TAG = "LocationService";

	/**
	 * 所有地级市信息有效性检验 任务ID
	 * */
	private static final int TASK_QUERY_ALL_CITY = 6;
	/**
	 * 省份信息查询任务ID
	 * */
	private static final int TASK_QUERY_PROVINCE = 1;
	/**
	 * 城市信息查询任务ID
	 * */
	private static final int TASK_QUERY_CITY = 2;
	/**
	 * 区县信息查询任务ID
	 * */
	private static final int TASK_QUERY_DISTRICT = 3;
	/**
	 * 乡镇信息查询任务ID
	 * */
	private static final int TASK_QUERY_TOWN = 4;


	/**
	 * 最后一次查询地址版本Key
	 * */
	private static final String KEY_LATEST_ADDRESS_VERSION = "latest_address_version";
	/**
	 * Preference key for the current address as JSON. saveAddress writes it on each announced
	 * change and on destroy, and getLatestAddress reads it once in the constructor.
	 */
	private static final String KEY_LATEST_ADDRESS_V2 = "latest_address_v2";

	/** 当前地址 **/
	private SNAddress mAddress;
	/** 当前O2O地址 **/
    private SNAddress mO2OAddress;
	/**
	 * 定位信息
	 * */
	private EBuyLocation mLocation;
	/**
	 * 当前本地地址数据是否已经更新过
	 * */
	private boolean hasUpdate;
	/**
	 * Created on the first addCityChangedListener call. It may hold the same watcher more than
	 * once, and no lock guards reads or writes to it.
	 */
	private ArrayList<CityWatcher> mCityListeners;
	/** CONTEXT **/
	private Context mContext;
	/** 本地数据库 **/
	private SuningDBHelper mDBHelper;

	/**
	 * 进入应用后的定位是否已完成
	 **/
	private boolean isEnterAppLocationCompleted = false;
	/**
	 * Pending enter-app listeners, created lazily and guarded by the LocationService.class lock.
	 * The list is emptied when the enter-app location completes; after that, new listeners are
	 * called at once instead of being stored.
	 */
	private ArrayList<EnterAppLocationListener> mLocationListeners;

	/**
	 * Notified after an accepted address change, once cookies and the saved JSON already hold the
	 * new address.
	 */
	public interface CityWatcher {
		/**
		 * previousCity is the address replaced by the change, which may be the saved or built-in
		 * default address for the first change.
		 */
		void onCityChanged(SNAddress updatedCity, SNAddress previousCity);
	}

	/**
	 * 首页后台定位完成后的回调监听器。
	 */
	public interface EnterAppLocationListener {
		/**
		 * Receives the location given to onEnterAppLocationCompleted, or mLocation for listeners
		 * registered after completion.
		 */
		void onEnterAppLocationCompleted(EBuyLocation location);
	}

	/**
	 * 省份查询回调数据集
	 */
	private List<QueryProvinceCallback> mQueryProvinceCallbacks;

	/**
	 * 数据库创建或升级时，建立或重建地址相关的数据表
	 */
	private SuningDBWatcher mDBWatcher = new SuningDBWatcher() {

		// Each of the five tables is created only if absent, so this is harmless on a database
		// that already has them. A failure is logged, and the tables after the failing one in this
		// sequence are not created.
		@Override
		public void onCreate(SQLiteDatabase db, ConnectionSource connSource) {
			try {
				TableUtils.createTableIfNotExists(connSource, Province.class);
				TableUtils.createTableIfNotExists(connSource, City.class);
				TableUtils.createTableIfNotExists(connSource,
                        District.class);
				TableUtils.createTableIfNotExists(connSource, Town.class);
				TableUtils.createTableIfNotExists(connSource, Store.class);
			} catch (SQLException e) {
				SuningLog.e(this, e);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, ConnectionSource connSource,
                              int oldVersion, int newVersion) {
			try {
				// Any schema version change drops all five tables and recreates them empty. No
				// rows are migrated, so cached region and store data must be fetched again.
				TableUtils.dropTable(connSource, Province.class, true);
				TableUtils.dropTable(connSource, City.class, true);
				TableUtils.dropTable(connSource, District.class, true);
				TableUtils.dropTable(connSource, Town.class, true);
				TableUtils.dropTable(connSource, Store.class, true);
				// Rebuilds the schema through the same path as a fresh database.
				onCreate(db, connSource);
			} catch (SQLException e) {
				SuningLog.e(this, e);
			}
		}

	};

	/**
	 * 主线程回调，返回从本地数据库读取的省份信息
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Only messages whose what equals the province task ID are handled, and any other
			// value is ignored. The province lists that arrive here reach the same pending
			// callbacks as those delivered through onResult.
			if (msg.what == TASK_QUERY_PROVINCE) {
				@SuppressWarnings("unchecked")
				List<Province> provinceList = (List<Province>) msg.obj;
				callQueryProvinceResult(provinceList);
			}
		}
	};

	/**
	 * <p>
	 * 获取系统默认地址
	 * </p>
	 * 
	 * @return 系统默认地址
	 */
	public static final SNAddress getDefaultAddress() {
		// Builds a new province, city, district and town chain on each call, stamps it with the
		// current time and wraps the town. Each caller gets its own object, so changing one
		// default does not affect later ones.
		SNAddress address;
		long updateDate = System.currentTimeMillis();
		// 默认省份
		Province defaultProvince = new Province("江苏省", "100", "100", "100",
                updateDate);
		// 默认城市
		City defaultCity = new City(defaultProvince, "南京市", "9173", "025",
				"1000173", updateDate);
		// 默认区县
		District defaultDistrict = new District(defaultCity, "玄武区", "11365",
                "0250199", "", updateDate);
		//默认街道
		Town defaultTown = new Town(defaultDistrict, "全区", "", "99", "", updateDate);

		address = new SNAddress(defaultTown);
		return address;
	}

	/**
	 * <p>
	 * Public constructor
	 * </p>
	 */
	public LocationService() {
		// initAddress runs here, before onApplicationCreate, so mContext and mDBHelper are still
		// null. Correcting an incomplete saved address waits for onApplicationCreate.
		super();
		// The callback list must exist before initAddress and before any province query, because
		// queryProvinceList reads it without a null check.
		mQueryProvinceCallbacks = new ArrayList<>();
		initAddress();
	}

	/**
	 * <p>
	 * 设置默认地址
	 * </p>
	 */
	private void initAddress() {
		// Reads the JSON stored by saveAddress. A null result means no usable saved address.
		mAddress = getLatestAddress();

		if (mAddress == null) {
			// After this branch mAddress is non-null. Every later assignment in this class stores
			// a checked or newly built address, which the deprecated getters rely on when they
			// dereference it.
			mAddress = getDefaultAddress();
			// false marks the address as the built-in default, which lets queryAddressNotDefault
			// look up the located city instead.
			hasUpdate = false;
		} else {	//本地保存 地址数据不为空，则 赋值埋点用的数据对象，并且更新地址
			AddressBusyStatistic.setInitAddressData(mAddress);

			hasUpdate = true;
		}
		// Cookies are written even for the default address, so the cookie values match mAddress
		// from construction on.
		synchronizeCookie(mAddress);
	}

	@Override
	public void onApplicationCreate(SNBaseApplication application) {
		// The context and database helper are stored here because AllCityTask and the cached query
		// paths receive them; before this call both are null.
		mContext = application.getApplication();
		mDBHelper = application.getSuningDBHelper();
		// Registers the table create and upgrade handlers defined above, so the address tables
		// follow the helper's database lifecycle.
		mDBHelper.addDatabaseListener(mDBWatcher);
		// An incomplete saved address is corrected once the context and database are available.
		if (mAddress != null && isIllegalAddress(mAddress)) {
			// Uses the one-argument correctAddress, so a repaired address replaces mAddress and is
			// announced to watchers once the lookup finishes.
			correctAddress(mAddress);
		}
	}

	@Override
	public void onApplicationExit(SNBaseApplication application) {
	}

	@Override
	public void onApplicationDestroy(SNBaseApplication application) {
		// Writes the current address under the same key that sendCityChanged writes on each
		// change.
		saveAddress(mAddress);
	}

	@Override
	public boolean serve(Context context, String serviceName, Bundle bundle) {
		// This service answers no named requests; both serve overloads report the request as not
		// handled.
		return false;
	}

	@Override
	public boolean serve(Context context, String serviceName, Bundle bundle,
                         ServeCallback callback) {
		return false;
	}

	@Override
	public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

		// Results of cancelled tasks are dropped without calling any callback.
		if (task.isCanceled()) {
			return;
		}
		Object obj;
		switch (task.getId()) {
		// The province list goes to every pending province callback rather than to the task tag,
		// matching the shared-query scheme in queryProvinceList.
		case TASK_QUERY_PROVINCE:
			@SuppressWarnings("unchecked")
			List<Province> province = (List<Province>) result.getData();
			callQueryProvinceResult(province);
			break;
		case TASK_QUERY_CITY:
			@SuppressWarnings("unchecked")
			List<City> city = (List<City>) result.getData();
			// The tag is the QueryCityCallback set in queryCityList. A null or different tag drops
			// the list silently.
			if (task.getTag() != null
					&& task.getTag() instanceof QueryCityCallback) {
				QueryCityCallback cityCallback = (QueryCityCallback) task
						.getTag();
				cityCallback.onQueryResult(city);
			}
			break;
		case TASK_QUERY_DISTRICT:
			@SuppressWarnings("unchecked")
			List<District> district = (List<District>) result.getData();
			if (task.getTag() != null
					&& task.getTag() instanceof QueryDistrictCallback) {
				QueryDistrictCallback districtCallback = (QueryDistrictCallback) task
						.getTag();
				districtCallback.onQueryResult(district);
			}
			break;
		case TASK_QUERY_TOWN:
			@SuppressWarnings("unchecked")
			List<Town> town = (List<Town>) result.getData();
			if (task.getTag() != null && task.getTag() instanceof QueryTownCallback) {
				QueryTownCallback townCallback = (QueryTownCallback) task
						.getTag();
				townCallback.onQueryResult(town);
			}
			break;
		//将后台返回的所有信息调用QueryAddressCallback返回给调用者
		case TASK_QUERY_ALL_CITY:	//通过城市名称或城市编码，获取地址信息
			// updateAllCity tags its task with the version String, so its result passes this null
			// check but fails the instanceof test below and reaches no callback.
			if (task.getTag() == null)
				return;
			obj = result.getData();
			if (task.getTag() instanceof QueryAddressCallback) {
				QueryAddressCallback qac = (QueryAddressCallback) task.getTag();
				// Any data that is not a City, including null, is reported as a null address. A
				// City is wrapped into a city-level SNAddress.
				if (obj == null || !(obj instanceof City)) {
					qac.onQueryResult(null);
				} else {
					City ci = (City)obj;
					SNAddress addr = new  SNAddress(ci);
					qac.onQueryResult(addr);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * <p>
	 * 查询省份信息,优先从本地数据库取数据
	 * </p>
	 * 
	 * @param forceUpdate
	 *            是否强制更新,true:直接读网络,不读本地缓存,false:优先读取本地缓存
	 * @param callback
	 *            查询结果返回接口监听器
	 */
	public synchronized void queryProvinceList(boolean forceUpdate,
                                               QueryProvinceCallback callback) {

		// Only one province task runs at a time. While callbacks are pending, a new caller just
		// joins the list and gets the shared result, and its forceUpdate flag is ignored. Example:
		// A calls with false and starts the task; B then calls with true, is appended, and both
		// receive the result of A's cached query.
		if (!mQueryProvinceCallbacks.isEmpty()) {
			addQueryProvinceCallback(callback);
			SuningLog.i(TAG,
					"queryProvinceList query province list, on querying...");
			return;
		}

		// A null callback is not stored, but the task still starts when the list was empty, and
		// its result then reaches no one.
		addQueryProvinceCallback(callback);
		SuningLog.d(TAG, "queryProvinceList start to query province list...");
		ProvinceTask task = new ProvinceTask();
		task.setId(TASK_QUERY_PROVINCE);
		task.setOnResultListener(this);
		// true runs the task without the database helper and handler. false passes both, so the
		// task can use the local tables.
		if (forceUpdate) {
			task.execute();
		} else {
			task.execute(mDBHelper, mHandler);
		}

	}

	/**
	 * 保存回调接口
	 */
	private void addQueryProvinceCallback(QueryProvinceCallback callback) {
		// Duplicates are skipped with contains, so a callback registered twice for one query is
		// called once.
		if (callback != null) {
			synchronized (mQueryProvinceCallbacks) {
				if (!mQueryProvinceCallbacks.contains(callback)) {
					mQueryProvinceCallbacks.add(callback);
				}
			}
		}
	}

	/**
	 * 返回信息到回调接口
	 */
	private void callQueryProvinceResult(List<Province> provinceList) {
		// Every pending callback receives the same list in registration order. The list is then
		// cleared, so the next queryProvinceList call starts a new task.
		synchronized (mQueryProvinceCallbacks) {
			if (!mQueryProvinceCallbacks.isEmpty()) {
				for (QueryProvinceCallback callback : mQueryProvinceCallbacks) {
					callback.onQueryResult(provinceList);
				}
				mQueryProvinceCallbacks.clear();
			}
		}
	}
	
	/**
	 * <p>
	 * 查询城市信息,优先从本地数据库取数据
	 * </p>
	 * 
	 * @param province
	 *            省份信息实体对象
	 * @param forceUpdate
	 *            是否强制更新,true:直接读网络,不读本地缓存,false:优先读取本地缓存
	 * @param callback
	 *            查询结果返回接口监听器
	 */
	public void queryCityList(Province province, boolean forceUpdate,
                              QueryCityCallback callback) {
		SuningLog.d(TAG, "queryCityList start to query city list...");
		CityTask task = new CityTask(province);
		task.setId(TASK_QUERY_CITY);
		task.setOnResultListener(this);
		// The stored address-data version travels with every lookup task. It is empty until
		// updateAllCity records one.
		String curVersion = SuningSP.getInstance().getPreferencesVal(
				KEY_LATEST_ADDRESS_VERSION, "");
		task.setVersion(curVersion);
		task.setTag(callback);
		// The task tag carries the callback, which onResult casts back when the city list arrives.
		if (forceUpdate) {
			task.execute();
		} else {
			task.execute(mDBHelper, mHandler);
		}
	}

	/**
	 * <p>
	 * 查询区县信息,优先从本地数据库取数据
	 * </p>
	 *
	 * @param city
	 *            城市信息实体对象
	 * @param forceUpdate
	 *            是否强制更新,true:直接读网络,不读本地缓存,false:优先读取本地缓存
	 * @param callback
	 *            查询结果返回接口监听器
	 */
	public void queryDistrictList(City city, boolean forceUpdate,
                                  QueryDistrictCallback callback) {
		SuningLog.d(TAG, "queryDistrictList start to query district list...");
		DistrictTask task = new DistrictTask(city);
		task.setId(TASK_QUERY_DISTRICT);
		task.setOnResultListener(this);
		String curVersion = SuningSP.getInstance().getPreferencesVal(
				KEY_LATEST_ADDRESS_VERSION, "");
		task.setVersion(curVersion);
		task.setTag(callback);
		if (forceUpdate) {
			task.execute();
		} else {
			task.execute(mDBHelper, mHandler);
		}
	}

	/**
	 * <p>
	 * 查询区县信息,优先从本地数据库取数据
	 * </p>
	 *
	 * @param cityPdCode 城市PD编码
	 *
	 */
	public void queryDistrictList(final String cityPdCode,
								  final QueryDistrictCallback callback) {
		SuningLog.d(TAG, "queryDistrictList start to query district list by cityPdCode...");
		// An empty code logs an error and returns without calling the callback.
		if(TextUtils.isEmpty(cityPdCode)){
			SuningLog.e(TAG, "queryDistrictList cityPdCode can not be empty...");
			return;
		}
		// Resolves the city from the code first, then rebuilds Province and City objects from the
		// result, because the district query needs a City. If the city lookup yields null, the
		// callback is never called.
		queryAddressByCityCode(cityPdCode, new QueryAddressCallback() {
			@Override
			public void onQueryResult(SNAddress address) {
				if(address != null) {
					Province province = new Province(address.getProvinceName(),
							address.getProvinceB2CCode(),
							address.getProvincePDCode(),
							address.getProvinceMDMCode(),
							System.currentTimeMillis());
					City city = new City(
									 province,
									 address.getCityName(),
									 address.getCityB2CCode(),
									 address.getCityPDCode(),
									 address.getCityMDMCode(),
									 System.currentTimeMillis());
					// Always takes the cached path, with forceUpdate false.
					queryDistrictList(city, false, callback);
				}
			}
		});
	}

	/**
	 * <p>
	 * 查询街道信息
	 * </p>
	 * 
	 * @param district
	 *            区县信息实体对象
	 * @param callback
	 *            查询结果返回接口监听器
	 */
	public void queryTownList(District district, QueryTownCallback callback) {
		SuningLog.d(TAG, "queryTownList start to query town list...");
		TownTask task = new TownTask(district);
		task.setId(TASK_QUERY_TOWN);
		task.setOnResultListener(this);
		String curVersion = SuningSP.getInstance().getPreferencesVal(
				KEY_LATEST_ADDRESS_VERSION, "");
		task.setVersion(curVersion);
		task.setTag(callback);
		// There is no forceUpdate choice here; the town task always runs without the database
		// helper and handler.
		task.execute();
	}

	/**
	 * <p>
	 * 查询街道信息
	 * </p>
	 *
	 * @param districtCode
	 * 		  区县信息pdCode
	 * @param callback
	 *            查询结果返回接口监听器
	 */
	public void queryTownList(String districtCode, QueryTownCallback callback) {
		SuningLog.d(TAG, "queryTownList start to query town list by district pdCode...");
		// Same flow as the District overload, except that the task is built from the district's PD
		// code alone.
		TownTask task = new TownTask(districtCode);
		task.setId(TASK_QUERY_TOWN);
		task.setOnResultListener(this);
		String curVersion = SuningSP.getInstance().getPreferencesVal(
				KEY_LATEST_ADDRESS_VERSION, "");
		task.setVersion(curVersion);
		task.setTag(callback);
		task.execute();
	}
	/**
	 * 更新定位信息，该数据不做持久化。
	 */
	public void updateLocation(EBuyLocation location) {
		// Kept in memory only. getLocation falls back to the last stored location data while this
		// is null.
		mLocation = location;

	}

	/**
	 * <p>更新当前操作地址，并触发地址变更事件。</p>
	 *
	 * @param address 地址信息对象
	 */
	public void updateAddress(SNAddress address) {
		if(mAddress != null && SuningLog.logEnabled){
			SuningLog.d(TAG,"updateAddress current address is : "+mAddress.toJSONString());
			if(address != null){
				SuningLog.d(TAG,"updateAddress update address is : "+address.toJSONString());
			}
		}
		if (address == null) {
			SuningLog.e(TAG, "updateAddress update address fail : address is null.");
			return;
		}
		// Any non-null update marks the address as set, even when repair later fails. After that,
		// queryAddressNotDefault stops substituting the located city.
		if (!hasUpdate) {
			hasUpdate = true;
		}
		boolean isNeedCorrect = isIllegalAddress(address);

		// An incomplete address is not stored as given, and mAddress keeps its old value until the
		// repair lookup finishes. Full province and city codes with a missing district code lead
		// to correctDistrict; otherwise the address is re-resolved by city name.
		if (isNeedCorrect) {
			correctAddress(address);
		} else {
			// The previous address is captured before replacement so watchers receive both.
			// sendCityChanged also rewrites the cookies and the saved JSON.
			SNAddress preAddress = mAddress;
			mAddress = address;
			sendCityChanged(mAddress, preAddress);
			// Only this method refreshes address resolution; the exclude variant below does not.
			AddressResolutionHelper.updateAddressResolution(mAddress);
			if(SuningLog.logEnabled){
				SuningLog.d(TAG,"updateAddress update address success : "+mAddress.toJSONString());
			}
		}

		// Statistics receive the requested address, not the repaired one, and are recorded on both
		// paths.
		AddressBusyStatistic.setUpdateAddressData(address);

	}

	/**
	 * <p>更新当前操作地址，地址变更事件不通知被排除的监听器。</p>
	 *
	 * @param address 地址信息对象
	 * @param excludeWatcher 不接收地址变更事件的监听器
	 */
	public void updateAddressExclude(SNAddress address, CityWatcher excludeWatcher) {
		if(mAddress != null && SuningLog.logEnabled){
			SuningLog.d(TAG,"updateAddressInPrivate current address is : "+mAddress.toJSONString());
			if(address != null){
				SuningLog.d(TAG,"updateAddressInPrivate update address is : "+address.toJSONString());
			}
		}
		if (address == null) {
			SuningLog.e(TAG, "updateAddressInPrivate update address fail : address is null.");
			return;
		}
		if (!hasUpdate) {
			hasUpdate = true;
		}
		boolean isNeedCorrect = isIllegalAddress(address);

		if (isNeedCorrect) {
			// Unlike updateAddress, even a district-only gap is repaired through the full
			// city-name lookup, and its result is announced through the exclude path. If the
			// repair yields null, mAddress stays unchanged.
			correctAddress(address, new QueryAddressCallback() {
				@Override
				public void onQueryResult(SNAddress addr) {
					if (addr != null) {
						SNAddress prevAddr = mAddress;
						mAddress = addr;
						sendCityChangedExclude(mAddress, prevAddr, excludeWatcher);
					} else {
						SuningLog.e(TAG, "updateAddressInPrivate correct address fail.");
					}
				}
			});
		} else {
			SNAddress preAddress = mAddress;
			mAddress = address;
			// excludeWatcher is compared by reference in sendCityChangedExclude, so only that
			// exact instance is skipped.
			sendCityChangedExclude(mAddress, preAddress, excludeWatcher);
			if(SuningLog.logEnabled){
				SuningLog.d(TAG,"updateAddressInPrivate update address success : "+mAddress.toJSONString());
			}
		}

		AddressBusyStatistic.setUpdateAddressData(address);

	}

	/**
	 * Synchronize cookie.
	 *
	 * @param address the address
	 */
	private void synchronizeCookie(SNAddress address) {
		if(address == null){
			return;
		}
		URI uri;
		try {
			// The cookie domain comes from the host of the configured site URL. A malformed URL is
			// logged and all four cookies are skipped.
			uri = new URI(SuningUrl.WWW_SUNING_COM);
		} catch (URISyntaxException e) {
			SuningLog.e("setLoginCookie", e);
			return;
		}
		String domain = SuningUrlUtil.obtainDomain2(uri.getHost());

		/** 保存cookie信息 **/
		SuningCaller.getInstance().addPublicCookie("cityId",
				address.getCityB2CCode(), domain);
		SuningCaller.getInstance().addPublicCookie("districtId",
				address.getDistrictB2CCode(), domain);
		// Joins the city codes as PD, MDM and B2C separated by underscores. Example: PD 025, MDM
		// 1000173 and B2C 9173 give 025_1000173_9173.
		StringBuffer strCity = new StringBuffer(address.getCityPDCode())
													.append("_")
													.append(address.getCityMDMCode())
													.append("_")
													.append(address.getCityB2CCode());
		SuningCaller.getInstance().addPublicCookie("newCity", strCity.toString(), domain);
		SuningCaller.getInstance().addPublicCookie("district_pd_code",
				address.getDistrictPDCode(), domain);
	}
	
	/**
	 * 检验当前地址数据是否缺少必要编码
	 * @param address 当前地址数据
	 * @return 地址数据无效，返回true。否则返回false。
	 */
	private boolean isIllegalAddress(SNAddress address) {
		/** 是否省份数据 **/
		if (TextUtils.isEmpty(address.getProvinceB2CCode())){
			// Checks run in order: province B2C, city B2C, district B2C, then district LES code,
			// and the first empty one marks the address for repair. A null address would throw, so
			// callers check for null first.
			return true;
		}
		/**是否城市数据**/
		if(TextUtils.isEmpty(address.getCityB2CCode())){
			return true;
		}
		/**是否区县数据**/
		if(TextUtils.isEmpty(address.getDistrictB2CCode())){
			return true;
		}
		/**是否乡镇数据**/
		if(TextUtils.isEmpty(address.getDistrictlesCode())){
			return true;
		}

		// Only an address with all four codes present is accepted unchanged.
		return false;
	}
	/**
	 * 根据城市名称查询地址数据
	 *
	 * 根据返回的地址信息修正本地保存的地址数据
	 */
	private void correctAddress(final SNAddress errorAddress) {
		// Repairs address without a caller callback; a successful result replaces mAddress
		// directly.
		if(SuningLog.logEnabled){
			SuningLog.e(TAG, "correctAddress no callback " + (errorAddress == null ? "" : errorAddress.toJSONString()));
		}
		// Missing province or city codes trigger a full re-resolve by names. Otherwise, missing
		// district codes go to correctDistrict, which keeps the province and city and only picks a
		// district. With all four codes present, nothing happens.
		if (TextUtils.isEmpty(errorAddress.getProvinceB2CCode())
				|| TextUtils.isEmpty(errorAddress.getCityB2CCode())) {
			correctAddress(errorAddress, new QueryAddressCallback() {
				@Override
				public void onQueryResult(SNAddress address) {
					if (address != null) {
						// The previous address is captured at result time, so watchers see
						// whatever mAddress held when the lookup finished.
						SNAddress prevAddress = mAddress;
						mAddress = address;
						sendCityChanged(mAddress, prevAddress);
						SuningLog.d(TAG, "updateAddress correct address with no province b2c code success.");

						// Success and failure each record their own statistic, and the combined
						// update record below is written in both cases.
						AddressBusyStatistic.setUpdateSuccessData(errorAddress, address);
					} else {
						SuningLog.e(TAG, "updateAddress correct address with no province b2c code fail.");

						AddressBusyStatistic.setUpdateErrorData(errorAddress);
					}

					AddressBusyStatistic.setUpdateAddressData(errorAddress, address);
				}
			});
		} else if (TextUtils.isEmpty(errorAddress.getDistrictB2CCode())
				|| TextUtils.isEmpty(errorAddress.getDistrictlesCode())) {
			// Example: province and city B2C codes present but district LES code empty lands here
			// rather than in the name lookup.
			correctDistrict(errorAddress);
		}
	}

	/**
	 * 根据城市名称查询地址数据
	 *
	 * 根据返回的地址信息修正本地保存的地址数据
	 */
	public void correctAddress(SNAddress errorAddress, final QueryAddressCallback callback) {

		// Both the city name and the district name are required. Without either, the callback
		// immediately receives null.
		if(TextUtils.isEmpty(errorAddress.getCityName()) || TextUtils.isEmpty(errorAddress.getDistrictName())){
			if (callback != null) {
				callback.onQueryResult(null);
			}
			return;
		}
		// Captured before the asynchronous chain, so the lookup uses the district name as it was
		// at call time.
		final String districtName = errorAddress.getDistrictName();
		queryAddressByCityName(errorAddress.getCityName(), new QueryAddressCallback() {

			@Override
			public void onQueryResult(SNAddress address) {
				// Town name and PD code are passed on so the repair can go down to town level when
				// the error address had a town.
				correctAddressByDistrict(address, districtName, errorAddress.getTownName(), errorAddress.getTownPDCode(),
					new QueryAddressCallback() {
						@Override
						public void onQueryResult(SNAddress correctAddress) {

                            // The repaired address keeps the original POI name, POI id and
                            // coordinates, because the region lookup carries no point data.
                            if (errorAddress != null && correctAddress != null) {
                                correctAddress.setPoiName(errorAddress.getPoiName());
                                correctAddress.setPoiId(errorAddress.getPoiId());
                                correctAddress.setLongitude(errorAddress.getLongitude());
                                correctAddress.setLatitude(errorAddress.getLatitude());
                            }

                            if (callback != null) {
                                callback.onQueryResult(correctAddress);
                            }
						}
					});
			}
		});
	}

	/**
	 * 根据区县名矫正地址信息
	 * @param address 查询的省市信息
	 * @param districtName 区县名
	 * @param callback 修正结果回调
	 */
	private void correctAddressByDistrict(final SNAddress address, final String districtName,
										  final String townName, final String townPdCode,
									final QueryAddressCallback callback) {
		if(SuningLog.logEnabled){
			SuningLog.e(TAG,"correctAddressByDistrict >> districtName=" + districtName);
		}
		// A null city result or empty district name returns here without invoking the callback.
		if (address == null || TextUtils.isEmpty(districtName)) {
			return ;
		}
		long updateTime = System.currentTimeMillis();
		// Province and City are rebuilt from the city-level address, because the district query
		// takes a City object.
		Province query_province = new Province(address.getProvinceName(),address.getProvinceB2CCode()
				, address.getProvincePDCode(), address.getProvinceMDMCode(), updateTime);
		final City query_city = new City(query_province,address.getCityName(),address.getCityB2CCode()
				,address.getCityPDCode(),address.getCityMDMCode(),updateTime);
		queryDistrictList(query_city, false, new QueryDistrictCallback() {

			@Override
			public void onQueryResult(List<District> districtList) {
				if (districtList == null || districtList.isEmpty()) {
					if(SuningLog.logEnabled){
						SuningLog.e(TAG,"correctAddressByDistrict query no district");
					}
					if (callback != null) {
						callback.onQueryResult(null);
					}
					return;
				}

				// Districts are matched by name with LocationUtil.isAddressNameEquals, and the
				// first match wins.
				for (District district : districtList) {
					if (LocationUtil.isAddressNameEquals(district.getName(), districtName)) {
						if(SuningLog.logEnabled){
							SuningLog.e(TAG,"correctAddressByDistrict find district "+districtName);
						}
						// With neither a town name nor a town code, the district-level address is
						// the final result.
						if(TextUtils.isEmpty(townName) && TextUtils.isEmpty(townPdCode)) {
							if(SuningLog.logEnabled){
								SuningLog.e(TAG,"correctAddressByDistrict townName and townPdCode are null");
							}
							if (callback != null) {
								callback.onQueryResult(new SNAddress(district));
							}
						} else {
							// Town repair takes over and is responsible for calling the callback.
							correctAddressByTown(new SNAddress(district), townName, townPdCode, callback);
						}

						return ;
					}
				}
				// No district name matched, so the repair reports null.
				if (callback != null) {
					callback.onQueryResult(null);
				}
			}

		});

	}
	
	private void correctAddressByTown(final SNAddress address, final String townName,
									  final String townPdCode, final QueryAddressCallback callback) {
		if(SuningLog.logEnabled){
			SuningLog.e(TAG,"correctAddressByTown >> townName=" + townName + ">> townPdCode=" + townPdCode);
		}
		// A null address returns without calling the callback.
		if (address == null)
			return;
		if(SuningLog.logEnabled){
			SuningLog.e(TAG,"correctAddressByTown >> address="+address.toJSONString());
		}
		long updateTime = System.currentTimeMillis();
		
		Province query_province = new Province(address.getProvinceName(),address.getProvinceB2CCode()
				, address.getProvincePDCode(), address.getProvinceMDMCode(), updateTime);
		City query_city = new City(query_province,address.getCityName(),address.getCityB2CCode()
				,address.getCityPDCode(),address.getCityMDMCode(),updateTime);
		// The district is rebuilt from the address fields so the town query has a District object.
		final District query_district = new District(query_city,address.getDistrictName(),address.getDistrictB2CCode()
				,address.getDistrictPDCode(),address.getDistrictMDMCode(),updateTime);
		final SNAddress districtAddress = new SNAddress(query_district);
		// The town query always goes through the network path, with no cache option.
		queryTownList(query_district, new QueryTownCallback() {
			
			@Override
			public void onQueryResult(List<Town> townList) {
				// An empty town list still succeeds at district level rather than failing.
				if (townList == null || townList.isEmpty()) {
					if(SuningLog.logEnabled){
						SuningLog.e(TAG,"correctAddressByTown townList is null");
					}
					if (callback != null) {
						callback.onQueryResult(districtAddress);
					}
					return;
				}


				// 第一步：先用街道名称来查找
				for (Town town : townList) {
					// Matching falls back in three steps: name, then PD code, then the first town.
					// Example: with towns [A, B] and name "B", B is chosen; with name "X" and a PD
					// code matching A, A is chosen; if neither matches, A is chosen as the first
					// town.
					if (LocationUtil.isAddressNameEquals(town.getName(), townName)) {
						SNAddress address = new SNAddress(town);
						if(SuningLog.logEnabled){
							SuningLog.e(TAG,"correctAddressByTown find town  =" + address.toJSONString());
						}
						if (callback != null) {
							callback.onQueryResult(address);
						}

						return;
					}
				}
				// 第二步：用街道编码查找
				for (Town town : townList) {
					// The code match is delegated to LocationUtil.isTownCodeEquals, which compares
					// townPdCode with each town in turn.
					if (LocationUtil.isTownCodeEquals(townPdCode, town)) {
						SNAddress address = new SNAddress(town);
						if(SuningLog.logEnabled){
							SuningLog.e(TAG,"correctAddressByTown bypdCode find town  =" + address.toJSONString());
						}
						if (callback != null) {
							callback.onQueryResult(address);
						}
						return;
					}
				}
				// 第三步：使用返回列表中的第一个街道
				if (callback != null) {
					// Reached only when neither name nor code matched a non-empty list, so get(0)
					// is within bounds.
					SNAddress address = new SNAddress(townList.get(0));
					if(SuningLog.logEnabled){
						SuningLog.e(TAG,"correctAddressByTown use the first town =" + address.toJSONString());
					}
					callback.onQueryResult(address);
				}
			}
		});

	}

	/**
	 * 修正区县信息
	 *
	 * @param errorAddress 需要修正的错误的地址
	 */
	private void correctDistrict(final SNAddress errorAddress) {

		// Without province and city codes there is no City to query, so the repair is abandoned
		// silently.
		if (TextUtils.isEmpty(errorAddress.getProvinceB2CCode()) || TextUtils.isEmpty(errorAddress.getCityB2CCode())) {
			if(SuningLog.logEnabled){
				SuningLog.e(TAG, "correctDistrict province b2c code & city b2c code are empty, correct fail.");
			}
			return;
		}

		if(SuningLog.logEnabled){
			SuningLog.e(TAG, "updateAddress district b2c code is empty, set first district of city.");
		}

		long updateDate = System.currentTimeMillis();
		// 默认省份
		Province defaultProvince = new Province(errorAddress.getProvinceName(),
                errorAddress.getProvinceB2CCode(),
				errorAddress.getProvincePDCode(),
                errorAddress.getProvinceMDMCode(),
                updateDate);
		// 默认城市
		City defaultCity = new City(defaultProvince,
                errorAddress.getCityName(),
				errorAddress.getCityB2CCode(),
                errorAddress.getCityPDCode(),
                errorAddress.getCityMDMCode(),
                updateDate);

		// Snapshot of the current address, used to detect any newer change made while the query
		// runs.
		final SNAddress latestAddress = mAddress;

		queryDistrictList(defaultCity, false, new QueryDistrictCallback() {

			@Override
			public void onQueryResult(List<District> districtList) {
				// If mAddress changed while the districts were loading, the result is discarded so
				// it cannot overwrite the newer address.
				if (!latestAddress.equals(mAddress)) {
					return;
				}

				if (errorAddress == null) {
					return;
				}
				if (districtList == null || districtList.isEmpty()) {
					return;
				}

				if(SuningLog.logEnabled){
					SuningLog.d(TAG, "updateAddress correct district success.");
				}

				// A district whose name matches the error address wins; otherwise the city's first
				// district is used.
				District rDistrict = LocationUtil.isDistrictNameEquals(errorAddress.getDistrictName(), districtList);

				if (rDistrict != null) {
					mAddress = new SNAddress(rDistrict);
				} else {
					mAddress = new SNAddress(districtList.get(0));
				}

				// Watchers see the snapshot as the previous address, which here equals the current
				// address from before the repair.
				sendCityChanged(mAddress, latestAddress);

				AddressBusyStatistic.setUpdateAddressData(errorAddress, mAddress);
			}

		});

	}

	/**
	 * <p>
	 * 返回当前地址
	 * </p>
	 * 
	 * @return 当前地址实体
	 */
	public SNAddress getAddress() {
		return mAddress;
	}

	/**
	 * 首页初始化完成后，通过首页地位拿到地址。
	 *
	 * @param callback
	 *            如果拿到了地址则返回定位结果。
	 */
	@SuppressWarnings("unused")
	public void queryAddressNotDefault(final QueryAddressCallback callback) {
		// A null callback makes the call a no-op, with no lookup started.
		if(callback == null){
			return;
		}
		// A saved or user-set address is returned as is.
		if (hasUpdate) {
			callback.onQueryResult(mAddress);
			return;
		}
		// 地址未更新过时，有定位信息则按定位城市查询
		if(null != mLocation){
			// Only a default address with a known location triggers a city-name lookup; the result
			// goes straight to the callback, and mAddress is not changed.
			queryAddressByCityName(mLocation.cityName, callback);
		}else{
			callback.onQueryResult(mAddress);
		}
	}

	/**
	 * 通过城市Id查询地址信息
	 *
	 * @param b2cCode
	 *            查询参数，在请求参数中使用的省市id
	 * @param callback
	 *            结果返回到此接口
	 */
	public void queryAddressByCityCode(String b2cCode,
									   QueryAddressCallback callback) {
		if (SuningLog.logEnabled) {
			SuningLog.d(TAG, "queryAddressByCityCode start to query target address..." + b2cCode);
		}

		// AllCityTask needs the context and database helper, which are null until
		// onApplicationCreate.
		AllCityTask task = new AllCityTask(
				mContext, mDBHelper);
		task.setId(TASK_QUERY_ALL_CITY);
		task.setOnResultListener(this);
		String curVersion = SuningSP.getInstance().getPreferencesVal(
				KEY_LATEST_ADDRESS_VERSION, "");
		task.setVersion(curVersion);
		task.setTag(callback);
		// The result returns through onResult under the all-city task ID, with the callback taken
		// from the tag.
		task.executeCityCode(b2cCode, mHandler);

	}

	/**
	 * <p>
	 * 通过城市名称查询地址信息
	 * </p>
	 *
	 * @param name
	 *            城市名称
	 * @param callback
	 *            结果返回到此接口
	 */
	public void queryAddressByCityName(String name,
									   QueryAddressCallback callback) {
		if (SuningLog.logEnabled) {
			SuningLog.d(TAG, "queryAddressByCityName start to query target address..." + name);
		}
		AllCityTask task = new AllCityTask(
				mContext, mDBHelper);

		task.setId(TASK_QUERY_ALL_CITY);
		task.setOnResultListener(this);
		String curVersion = SuningSP.getInstance().getPreferencesVal(
				KEY_LATEST_ADDRESS_VERSION, "");
		task.setVersion(curVersion);
		task.setTag(callback);
		task.executeCityName(name, mHandler);
	}


	/**
	 * <p>
	 * 通过城市及区县名称查询地址信息
	 * </p>
	 *
	 * @param cityName
	 *            省市名称
	 */
	public void queryAddressByCityDistrictName(String cityName, final String districtName,
			final QueryAddressCallback callback) {
		if (SuningLog.logEnabled) {
			SuningLog.d("queryAddressByCityDistrictName", "start to query target address..." + "cityName:" + cityName + " districtName:" + districtName);
		}
		// Without a district name, the lookup stops at city level.
		if (TextUtils.isEmpty(districtName)) {
			queryAddressByCityName(cityName, callback);
		} else {
			queryAddressByCityName(cityName, new QueryAddressCallback() {
				@Override
				public void onQueryResult(final SNAddress address) {
					if (address != null) {
						Province query_province = new Province(address.getProvinceName(), address.getProvinceB2CCode()
								, address.getProvincePDCode(), address.getProvinceMDMCode(), System.currentTimeMillis());
						City query_city = new City(query_province, address.getCityName(), address.getCityB2CCode()
								, address.getCityPDCode(), address.getCityMDMCode(), System.currentTimeMillis());
						queryDistrictList(query_city, false, new QueryDistrictCallback() {
							@Override
							public void onQueryResult(List<District> districtList) {
								// A matching district gives a district-level result. Otherwise,
								// the callback falls back to the city-level address.
								District district = LocationUtil.isDistrictNameEquals(districtName, districtList);
								if (district != null) {
									if (callback != null) {
										callback.onQueryResult(new SNAddress(district));
									}
								} else {
									if (callback != null) {
										callback.onQueryResult(address);
									}
								}
							}
						});
					}
				}
			});
		}
	}

	/**
	 * <p>
	 * 更新本地地址库版本号,只有与本地版本号不同时,才更新本地地址数据库
	 * </p>
	 */
	public void updateAllCity(String curVersion) {
		// An empty version is ignored, and the stored version stays as it was.
		if (TextUtils.isEmpty(curVersion)) {
			return;
		}
		String lastVersion = SuningSP.getInstance().getPreferencesVal(
				KEY_LATEST_ADDRESS_VERSION, "");
		// The version is stored before the refresh task runs, and lookups use it from then on.
		// Example: stored 5 and new 6 store 6 and start a full refresh; a second call with 6 does
		// nothing.
		if (TextUtils.isEmpty(lastVersion) || !lastVersion.equals(curVersion)) {
			SuningSP.getInstance().putPreferencesVal(
					KEY_LATEST_ADDRESS_VERSION, curVersion);
			if(SuningLog.logEnabled) {
				SuningLog.d(TAG, "updateAllCity start to update all city...");
			}
			AllCityTask task = new AllCityTask(
					mContext, mDBHelper);
			task.setId(TASK_QUERY_ALL_CITY);
			task.setOnResultListener(this);
			task.setVersion(curVersion);
			// The String tag gets no callback in onResult; the refresh exists for its effect on
			// the local data.
			task.setTag(curVersion);
			task.execute();
		}
	}

	/**
	 * <p>
	 * 地址查询结果回调接口<br/>
	 * </p>
	 */
	public interface QueryAddressCallback {

		/**
		 *
		 * @param address 地址信息
		 */
		void onQueryResult(SNAddress address);
	}
	
	/**
	 * <p>
	 * 省份查询结果回调接口
	 * </p>
	 */
	public interface QueryProvinceCallback {
		/**
		 * <p>
		 * 省份查询结果回调接口
		 * </p>
		 * 
		 * @param province
		 *            省份信息
		 */
		void onQueryResult(List<Province> province);
	}
	
	/**
	 * <p>
	 * 城市查询结果回调接口
	 * </p>
	 */
	public interface QueryCityCallback {
		/**
		 * <p>
		 * 城市查询结果回调接口
		 * </p>
		 * 
		 * @param city
		 *            城市信息
		 */
		void onQueryResult(List<City> city);
	}

	/**
	 * <p>
	 * 区县查询结果回调接口
	 * </p>
	 */
	public interface QueryDistrictCallback {
		/**
		 * <p>
		 * 区县查询结果回调接口
		 * </p>
		 * 
		 * @param district
		 *            区县信息
		 */
		void onQueryResult(List<District> district);
	}

	/**
	 * <p>
	 * 街道查询结果回调接口
	 * </p>
	 */
	public interface QueryTownCallback {
		/**
		 * <p>
		 * 街道查询结果回调接口
		 * </p>
		 *
		 * @param town
		 *            街道信息
		 */
		void onQueryResult(List<Town> town);
	}

	/**
	 * <p>
	 * 进入应用后的定位完成，通知并清空已注册的监听器
	 * </p>
	 */
	@SuppressWarnings({"SameParameterValue", "unused"})
	public void onEnterAppLocationCompleted(boolean isDataUpdate, EBuyLocation location) {
		// Shares the class-level lock with addEnterAppLocationListener, so a listener is either
		// queued before completion and notified here, or called directly afterwards. Listeners run
		// while the lock is held.
		synchronized (LocationService.class) {
			isEnterAppLocationCompleted = true;
			if (mLocationListeners != null) {
				for (EnterAppLocationListener locationListener : mLocationListeners) {
					locationListener.onEnterAppLocationCompleted(location);
				}
				mLocationListeners.clear();
			}
		}
	}


	public void addEnterAppLocationListener(EnterAppLocationListener locationListener) {

		synchronized (LocationService.class) {
			// Late listeners receive mLocation, which updateLocation sets, not the location passed
			// at completion.
			if (isEnterAppLocationCompleted) {
				if (locationListener != null) {
					locationListener.onEnterAppLocationCompleted(mLocation);
				}
			} else {
				if (mLocationListeners == null) {
					mLocationListeners = new ArrayList<>();
				}
				mLocationListeners.add(locationListener);
			}
		}
	}


	public void addCityChangedListener(CityWatcher watcher) {
		// No duplicate check is made, so a watcher added twice is notified twice per change.
		if (mCityListeners == null) {
			mCityListeners = new ArrayList<>();
		}
		mCityListeners.add(watcher);
	}

	public void removeCityChangedListener(CityWatcher watcher) {
		if (mCityListeners != null) {
			// Removes only the first occurrence of the watcher, matched by equals through indexOf.
			int index = mCityListeners.indexOf(watcher);
			if (index >= 0) {
				mCityListeners.remove(index);
			}
		}
	}

	private void sendCityChanged(SNAddress nCity, SNAddress lastCity) {
		// Cookies and preferences are updated before listeners run, so a listener that reads
		// either sees the new address.
		synchronizeCookie(nCity);
		saveAddress(nCity);
		if (mCityListeners != null) {
			ArrayList<CityWatcher> list = mCityListeners;
			// The size is read once, so watchers added during notification are not called in this
			// round.
			int count = list.size();
			for (int i = 0; i < count; i++) {
				list.get(i).onCityChanged(nCity, lastCity);
			}
		}
	}
	
	private void sendCityChangedExclude(SNAddress nCity, SNAddress lastCity, CityWatcher excludeWatcher) {
		synchronizeCookie(nCity);
		saveAddress(nCity);
		SuningLog.w("-----ShopPointHelper----------------  sendCityChangedExclude---> ");
		if (mCityListeners != null) {
			ArrayList<CityWatcher> list = mCityListeners;
			int count = list.size();
			for (int i = 0; i < count; i++) {
				CityWatcher watcher = list.get(i);
				// Reference comparison: an equal but different watcher object is still notified.
				if (watcher != excludeWatcher) {
					watcher.onCityChanged(nCity, lastCity);
				}
			}
		}
	}
	private void saveAddress(SNAddress address) {
		if(address == null){
			return;
		}
		
		// A null address is ignored. Otherwise, its JSON replaces the previously saved address.
		SuningSP.getInstance().putPreferencesVal(KEY_LATEST_ADDRESS_V2,
				address.toJSONString());
	}

	private SNAddress getLatestAddress() {
		String jsonString = SuningSP.getInstance()
				.getPreferencesVal(KEY_LATEST_ADDRESS_V2, "");
		// Returns whatever SNAddress.getSNAddress yields for the stored JSON; initAddress treats
		// null as no saved address.
		SNAddress address = SNAddress.getSNAddress(jsonString);
		return address;
	}

	/**
	 * <p>
	 * 返回当前省份B2C编码
	 * </p>
	 * 
	 * @return 当前省份B2C编码
	 */
	@Deprecated
	public String getProvinceB2CCode() {
		// Safe to dereference because mAddress is set in the constructor and only replaced with
		// non-null values.
		return mAddress.getProvinceB2CCode();
	}

	/**
	 * <p>
	 * 返回当前省份名称
	 * </p>
	 * 
	 * @return 当前省份名称
	 */
	@Deprecated
	public String getProvinceName() {
		return mAddress.getProvinceName();
	}

	/**
	 * <p>
	 * 返回当前城市B2C编码
	 * </p>
	 * 
	 * @return 当前城市B2C编码
	 */
	@Deprecated
	public String getCityB2CCode() {
		return mAddress.getCityB2CCode();
	}

	/**
	 * <p>
	 * 返回当前城市PD编码
	 * </p>
	 * 
	 * @return 当前城市PD编码
	 */
	@Deprecated
	public String getCityPDCode() {
		return mAddress.getCityPDCode();
	}

	/**
	 * <p>
	 * 返回当前城市MDM编码
	 * </p>
	 * 
	 * @return 当前城市MDM编码
	 */
	@Deprecated
	public String getCityMDMCode() {
		return mAddress.getCityMDMCode();
	}

	/**
	 * <p>
	 * 返回当前城市名称
	 * </p>
	 * 
	 * @return 当前城市名称
	 */
	@Deprecated
	public String getCityName() {
		return mAddress.getCityName();
	}

	/**
	 * <p>
	 * 返回当前区县B2C编码
	 * </p>
	 * 
	 * @return 当前区县B2C编码
	 */
	@Deprecated
	public String getDistrictB2CCode() {
		return mAddress.getDistrictB2CCode();
	}

	/**
	 * <p>
	 * 返回当前区县PD编码
	 * </p>
	 * 
	 * @return 当前区县PD编码
	 */
	@Deprecated
	public String getDistrictPDCode() {
		return mAddress.getDistrictPDCode();
	}

	/**
	 * <p>
	 * 返回当前区县名称
	 * </p>
	 * 
	 * @return 当前区县名称
	 */
	@Deprecated
	public String getDistrictName() {
		return mAddress.getDistrictName();
	}

	/**
	 * <p>
	 * 返回当前区县LES编码
	 * </p>
	 * 
	 * @return 当前区县LES编码
	 */
	@Deprecated
	public String getDistrictlesCode() {
		return mAddress.getDistrictlesCode();
	}

	/**
	 * <p>
	 * 返回当前区县街道编码
	 * </p>
	 * 
	 * @return 当前区县街道编码
	 */
	@Deprecated
	public String getDistrictstreetCode() {
		return mAddress.getDistrictstreetCode();
	}

	/**
	 * Gets location.
	 *
	 * @return the location
	 */
	public EBuyLocation getLocation() {
		// The in-memory location wins; otherwise the last stored location data is read once the
		// context is available.
		if (mLocation != null) {
			SuningLog.i(this, "--getLocation---:" + "mLocation != null" + "--");
			return mLocation;
		}
		if (mContext != null) {
			SuningLog.i(this, "--getLocation---:" + "mLocation == null" + "--");
			LocationDataDelivery dataDelivery = new LocationDataDelivery(
					mContext);
			// Builds a new LocationDataDelivery on each call, which reads the last stored location
			// data.
			return dataDelivery.getLastLocationData();
		}
		SuningLog.e(this, "--getLocation---" + "return null" + "--");
		return null;
	}
	
	/**
	 * 获取当前位置经度
	 */
	public double getLongitude() {
		if(mLocation != null) {
			return mLocation.longitude;
		}
		// Without a location, the longitude reads 0, which callers cannot tell apart from a real
		// zero coordinate.
		return 0;
	}
	
	/**
	 * 获取当前位置纬度
	 */
	public double getLatitude() {
		if(mLocation != null) {
			return mLocation.latitude;
		}
		return 0;
	}

    /**
     * 只更新O2O地址，不影响主定位地址
     *
     * @param o2oAddress
     */
    public void updateOnlyO2OAddress(SNAddress o2oAddress) {
        if (o2oAddress == null) {
            SuningLog.d(TAG, " updateOnlyO2OAddress o2oAddress is null ");
            return;
        }
        if(SuningLog.logEnabled)SuningLog.d(TAG, " updateOnlyO2OAddress o2oAddress = " + o2oAddress.toJSONString());
        // An incomplete O2O address is verified first. A null verification result leaves
        // mO2OAddress unchanged, and the main address is never touched.
        if (isIllegalAddress(o2oAddress)) {
            verifyAddress(o2oAddress, new QueryAddressCallback() {
                @Override
                public void onQueryResult(SNAddress verifyAddress) {
                    if(SuningLog.logEnabled)SuningLog.d(TAG, " updateOnlyO2OAddress verifyAddress address = " + (verifyAddress == null ? "address is null" : verifyAddress.toJSONString()));
                    // 更新O2O地址，不影响主定位地址
                    updateOnlyO2O(verifyAddress);
                }
            });
        } else {
            updateOnlyO2O(o2oAddress);
        }
    }

	private void updateOnlyO2O(SNAddress o2oAddress) {
		// 更新O2O地址，不影响主定位地址
		if (o2oAddress != null) {
			// Tags the given object itself as o2o, so the caller's instance is changed too.
			o2oAddress.setAddressType("o2o");
			mO2OAddress = o2oAddress;
		}

	}

    /**
     * 它会更新主定位地址和O2O地址
     *
     * @param o2oAddress
     */
    public void updateO2OAddress(SNAddress o2oAddress) {
        // Delegates with no update callback.
        updateO2OAddress(o2oAddress, null);
    }

    /**
     * 更新O2O地址和主地址，地址变更事件不通知被排除的监听器({@link #updateAddressExclude(SNAddress, CityWatcher)})
     *
     * @param o2oAddress
     * @param excludeCityWatcher
     */
    public void updateO2OAddressExclude(SNAddress o2oAddress, CityWatcher excludeCityWatcher) {
        if (o2oAddress == null) {
            SuningLog.d(TAG, " updateO2OAddressExclude o2oAddress is null ");
            return;
        }
        if(SuningLog.logEnabled)SuningLog.d(TAG, " updateO2OAddressExclude o2oAddress = " + o2oAddress.toJSONString());
        // Final copies let the anonymous callback below reach the original address and watcher.
        final SNAddress address = o2oAddress;
        final CityWatcher watcher = excludeCityWatcher;
        if (isIllegalAddress(o2oAddress)) {
            verifyAddress(o2oAddress, new QueryAddressCallback() {
                @Override
                public void onQueryResult(SNAddress verifyAddress) {
                    if(SuningLog.logEnabled)SuningLog.d(TAG, " updateO2OAddressExclude verifyAddress = " + (verifyAddress == null ? " is null " : verifyAddress.toJSONString()));
                    updateSNAndO2OAddressExclude(verifyAddress, watcher);
                    // Statistics are recorded only when verification ran, pairing the requested
                    // and verified addresses.
                    AddressBusyStatistic.setUpdateO2OAddressData(address, verifyAddress);
                }
            });
        } else {
            updateSNAndO2OAddressExclude(o2oAddress, excludeCityWatcher);
        }
    }

    private void updateSNAndO2OAddressExclude(SNAddress o2oAddress, CityWatcher excludeCityWatcher) {
        if (o2oAddress != null) {
            o2oAddress.setAddressType("o2o");
            mO2OAddress = o2oAddress;
            updateAddressExclude(o2oAddress, excludeCityWatcher);
        }
    }

    /**
     * 更新O2O地址和主地址
     *
     * @param o2oAddress
     */
    public void updateO2OAddress(final SNAddress o2oAddress, final OnAddressUpdateCallBack addressUpdateCallBack) {
        // A null address reports STATUS_FAIL at once, without any lookup.
        if (o2oAddress == null) {
			SuningLog.e(TAG, " updateO2OAddress o2oAddress is null ");
			if(addressUpdateCallBack != null){
				addressUpdateCallBack.onAddressUpdated(null, OnAddressUpdateCallBack.STATUS_FAIL);
			}
            return;
        }
        if(SuningLog.logEnabled)SuningLog.d(TAG, " updateO2OAddress o2oAddress : " + o2oAddress.toJSONString());
        if (isIllegalAddress(o2oAddress)) {
            verifyAddress(o2oAddress, new QueryAddressCallback() {
                @Override
                public void onQueryResult(SNAddress verifyAddress) {
                    // Statistics are written after the update, with the original and the verified
                    // address.
                    updateSNAndO2OAddress(verifyAddress, addressUpdateCallBack);
                    AddressBusyStatistic.setUpdateO2OAddressData(o2oAddress, verifyAddress);
                }
            });
        } else {
            updateSNAndO2OAddress(o2oAddress, addressUpdateCallBack);
        }
    }

    private void updateSNAndO2OAddress(SNAddress o2oAddress, OnAddressUpdateCallBack addressUpdateCallBack) {
        if (o2oAddress != null) {
            o2oAddress.setAddressType("o2o");
            mO2OAddress = o2oAddress;
            // The address becomes both the O2O and the main address. STATUS_SUCCESS is reported
            // right after updateAddress returns, even if updateAddress starts its own repair.
            updateAddress(o2oAddress);
            if(addressUpdateCallBack != null){
				addressUpdateCallBack.onAddressUpdated(o2oAddress, OnAddressUpdateCallBack.STATUS_SUCCESS);
			}
        } else {
			if(addressUpdateCallBack != null){
				addressUpdateCallBack.onAddressUpdated(null, OnAddressUpdateCallBack.STATUS_FAIL);
			}


        }
    }
    
    /**
     * 验证普通商品地址是否合法
     * 
     * @param address 普通商品地址
     * @param queryAddressCallBack 回调
     */
    public void verifySNAddress(SNAddress address, final QueryAddressCallback queryAddressCallBack) {
		// Null input yields null. A complete address comes back unchanged, and an incomplete one
		// comes back as the result of verifyAddress.
		if (address != null) {
			if (isIllegalAddress(address)) {
				verifyAddress(address, new QueryAddressCallback() {
					@Override
					public void onQueryResult(SNAddress verifyAddress) {
						if (queryAddressCallBack != null) {
							queryAddressCallBack.onQueryResult(verifyAddress);
						}
					}
				});
			} else {
				if (queryAddressCallBack != null) {
					queryAddressCallBack.onQueryResult(address);
				}
			}
		} else {
			if (queryAddressCallBack != null) {
				queryAddressCallBack.onQueryResult(null);
			}
		}
	}
    
    /**
     * 根据城市PD编码和区县编码补全地址
     * 
     * @param o2oAddress o2o地址
     * @param queryAddressCallback 回调
     */
    @SuppressWarnings("deprecation")
	private void verifyAddress(final SNAddress o2oAddress, final QueryAddressCallback queryAddressCallback){
        final String townPdCode = o2oAddress.getTownPDCode();
        final String townName = o2oAddress.getTownName();
        // Town and district codes are read up front, because the matching runs later inside nested
        // callbacks.
        final String districtCode = o2oAddress.getLesDistrictCode5();
        // The city is resolved from its PD code, then its districts are loaded through the cached
        // path.
        queryAddressByCityCode(o2oAddress.getCityPDCode(), new QueryAddressCallback() {
            @Override
            public void onQueryResult(final SNAddress address) {
                if(address != null){
                    Province query_province = new Province(address.getProvinceName(), address.getProvinceB2CCode()
                            , address.getProvincePDCode(), address.getProvinceMDMCode(), System.currentTimeMillis());
                    City query_city = new City(query_province,address.getCityName(),address.getCityB2CCode()
                            ,address.getCityPDCode(),address.getCityMDMCode(),System.currentTimeMillis());
                    queryDistrictList(query_city, false, new QueryDistrictCallback() {
                        @Override
                        public void onQueryResult(final List<District> districtList) {
                            SNAddress verifiedAddress = null;
                            if (districtList != null && !districtList.isEmpty()) {
                                // Without a district code, the first district of the city is used,
                                // and no POI data or coordinates are copied. Example: districts
                                // [D1, D2] give D1.
                                if(TextUtils.isEmpty(districtCode)){
                                    verifiedAddress = new SNAddress(districtList.get(0));
                                }else{
                                    // Matches by the district LES code; no match leaves
                                    // verifiedAddress null.
                                    District district = LocationUtil.getDistrictByLesCode(districtCode, districtList);
                                    if(district != null ){
                                        // A town-level address is built only when both the town
                                        // name and the town PD code are present; otherwise the
                                        // district level is used.
                                        if(!TextUtils.isEmpty(townName)&&!TextUtils.isEmpty(townPdCode)){
                                            Town default_town = new Town(district,townName,"",townPdCode,"", System.currentTimeMillis());
                                            verifiedAddress = new SNAddress(default_town);
                                        }else {
                                            verifiedAddress = new SNAddress(district);
                                        }
                                        if (o2oAddress != null) {
                                            verifiedAddress.setPoiName(o2oAddress.getPoiName());
                                            verifiedAddress.setPoiId(o2oAddress.getPoiId());
                                            verifiedAddress.setLongitude(o2oAddress.getLongitude());
                                            verifiedAddress.setLatitude(o2oAddress.getLatitude());
                                            verifiedAddress.setAddressContent(o2oAddress.getAddressContent());
                                            verifiedAddress.setAddressResolutionModelList(o2oAddress.getAddressResolutionModelList());
                                        }
                                    }
                                }
                            }
                            // Empty district lists and unmatched codes both reach the caller as
                            // null.
                            if(queryAddressCallback != null){
                                queryAddressCallback.onQueryResult(verifiedAddress);
                            }
                        }
                    });
                }else{
                    if(queryAddressCallback != null){
                        queryAddressCallback.onQueryResult(null);
                    }
                }
            }
        });
    }
    public SNAddress getO2OAddress() {
        return mO2OAddress;
    }
    /**
     * Status codes passed to onAddressUpdated: STATUS_SUCCESS with the stored address, STATUS_FAIL
     * with null.
     */
    public interface OnAddressUpdateCallBack {
    	int STATUS_SUCCESS = 0;
    	int STATUS_FAIL = 1;
    	int STATUS_SAME = 2;
        void onAddressUpdated(SNAddress address, int status);
    }
}
