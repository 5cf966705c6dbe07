/*
 * Holds the app-wide nearby-store ("one hour") query results and the shop point derived from them.
 * It picks which cached result to serve from whether a receiver address, a POI snapshot, GPS or
 * first-launch state applies. Location changes arrive through the city watcher and login events
 * through the user event handler; each path builds request parameters, runs
 * ShopTaskUtil.taskWithSwitch, puts the result in a static slot and a per-type SharedPreferences
 * file, then notifies waiting listeners and posts a ShopOneHourEvent. All state is static and
 * shared across these paths: the per-type beans, the waiting and task states, the o2o init state
 * and the pre-selection task_before flags. Home listeners registered before startup completes are
 * held until onEnterAppShopOneHourCompleted runs, which itself defers while o2o initialisation is
 * "doing" and is replayed by setO2OState.
 */
package com.mivaro.mobile.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivaro.mobile.R;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.bean.shop.ShopOneHourEvent;
import com.mivaro.mobile.bean.shop.ShopPointBean;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.shop.napa.NapaStoreHelper;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.PBECoder;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取全局 ShopPoint
 */

public final class ShopPointHelper {

    /**
     * Type tags pick both the static bean slot a result goes into and the preference file that
     * holds it; init and gps results are written to both the init and the gps file by
     * saveSPLocalShopOneHour.
     */
    static final String TYPE_INIT = "init";
    static final String TYPE_GPS = "gps";
    //用户选 地址的时候
    static final String TYPE_ADDRESS = "address";
    /**
     * Compared with SNAddress.getAddressType(): in the city watcher a new address of this type
     * clears o2oStoreBean, and an address type of "o2o" in bindOneHourBean makes any result
     * overwrite o2oStoreBean.
     */
    static final String TYPE_O2O = "o2o";
    // o2o 定位的返回数据
    static final String TYPE_O2O_INIT = "o2o_init";

    //收货地址变化
    static final String TYPE_SNRECEIVER = "snReceiver";
    //POI定位 自动现在的数据（区别于 gps，但场景类似）
    static final String TYPE_POI = "POI";
    /** 等待状态 **/
    private enum WaitType {

        /**
         * Init is the starting value of both isNeedWaiting and taskState; waitingMethod keeps home
         * listeners waiting on Tasking and POI and releases them on NoAddress or TaskFinish.
         */
        Init, //初始状态
        Tasking, // 取数据
        NoAddress, // 没有收货地址的状态
        TaskFinish, // 任务完成
        POI;// POI查询

    }

    /**
     * 注册方法
     *
     * @param listener
     */
    public static void addIEnterAppShopOneHourAllDataListener(final Context context, final IEnterAppOneHourAllDataListener listener) {
        // The class lock guards the listener list together with isEnterAppShopOneHourCompleted, so
        // a listener cannot slip into the list after onEnterAppShopOneHourCompleted has read the
        // flag and drained the list under the same lock.
        synchronized (ShopPointHelper.class) {
            final Context appContext = context.getApplicationContext();
            // Once completion has been delivered and o2o is not initialising, the listener is
            // answered at once from the cached beans instead of being queued for a release that
            // has already happened.
            if (isEnterAppShopOneHourCompleted && !O2O_STATE_INITING.equals(o2oInitState)) {
                if (listener != null) {
                    getLocalShopOneHourAllData(appContext, new IShopOneHourAllDataListener() {
                        @Override
                        public void onShopOneHourAllData(ShopOneHourBean gpsOneHour, ShopOneHourBean addressOneHour, ShopOneHourBean saleOneHour) {
                            ShopOneHourBean mRecommendOneHour = saleOneHour;
                            listener.onEnterAppShopOneHourAllData(gpsOneHour, addressOneHour, mRecommendOneHour, ShopOneHourUtil.getOcStoreBean(gpsOneHour, addressOneHour), ShopOneHourUtil.getO2oAddressStoreBean(appContext));
                        }
                    });
                }
                SuningLog.w(TAG, "-----ShopOneHour ---- -----addIEnterAppShopOneHourListener--------Completed  -  -- --------return-------> ");
                return;
            }
            if (mEnterShopOneHourListeners == null) {
                mEnterShopOneHourListeners = new ArrayList<>();
            }
            // Duplicate registrations are ignored, so a listener is called at most once per drain
            // of the list.
            if (!mEnterShopOneHourListeners.contains(listener)) {
                mEnterShopOneHourListeners.add(listener);
            }
            SuningLog.w(TAG, "-----ShopOneHour ---- -----addIEnterAppShopOneHourListener---------  --> " + mEnterShopOneHourListeners.size());
        }
    }

    /**
     * Recovers after an error restart without running any query: marks startup complete, stops the
     * next result from overwriting the stored shop point, loads the cached beans, delivers them to
     * queued home listeners and re-attaches the city watcher.
     */
    public static void onAppErrorRestart() {
        SuningLog.i(TAG, "-----ShopOneHour ----  onAppErrorRestart----  ---- --> ");
        isEnterAppShopOneHourCompleted = true;
        isNeedCoverToPoint = false;//是否需要覆盖首页商圈 点客数据
        initOneHourBean(Module.getApplication());
        onEnterAppShopOneHourCompleted(Module.getApplication(), false, 3, false);
        addCItyChangeListener();
    }


    /**
     * addCItyChangeListener
     */
    public static void addCItyChangeListener() {
        // The location service is looked up by name; if it is absent the watcher is simply not
        // attached.
        addCItyChangeListener((LocationService) Module.getService("location"));
    }


    /**
     * addCItyChangeListener
     * @param locationService
     */
    public static void addCItyChangeListener(LocationService locationService) {
        if (locationService != null) {
            // Removing before adding lets this run repeatedly, as it does after each query
            // finishes and from initOneHourBean, without stacking the same watcher twice.
            locationService.removeCityChangedListener(watcher);
            locationService.addCityChangedListener(watcher);
            SuningLog.i(TAG, "-----ShopOneHourTask----  addCityChangedListener--- ----success---> ");
        } else {
            SuningLog.i(TAG, "-----ShopOneHourTask----  addCityChangedListener--- --false--   null ---> ");
        }
    }

    /**
     * onCitySelectBefore
     * @param receiver
     * @param newAddress
     */
    public static void onCitySelectBefore(SNReceiver receiver, SNAddress newAddress) {
        // Runs the pre-selection query before an address change is applied; the receiver takes
        // precedence over newAddress, and task_before records the outcome so the city watcher's
        // "no" search-mode branch knows whether to wait for the result, apply it, or finish
        // without data.
        if (receiver != null) {
            SuningLog.i(TAG, "-----ShopOneHour ----  onCitySelectBefore--- ---->>>----> " + receiver.toJSONString());
            // checkPoiFusion values "1" and "2" both start the query (only "1" also sends the
            // receiver's poi and coordinates, inside getShopOneHourBefore); any other value sets
            // task_before to "3".
            String oldVersionPoi = ShopOneHourUtil.checkPoiFusion(receiver);
            if ("1".equals(oldVersionPoi)) {
                getShopOneHourBefore(Module.getApplication(), receiver, false, null);
            } else if ("2".equals(oldVersionPoi)) {
                getShopOneHourBefore(Module.getApplication(), receiver, false, null);
            } else {
                //9999999999999999 数据
                task_before = "3";
                SuningLog.w(TAG, "-----ShopOneHourTask----  onCitySelectBefore--- ----snReceiver-------  9999999999999999 ----> ");
            }

        } else if (newAddress != null) {
            SuningLog.i(TAG, "-----ShopOneHour ----  onCitySelectBefore--- ---->>>----> " + newAddress.toJSONString());
            // An empty poi id or one equal to 9999999999999999 sends no query; state "3" then
            // makes the city watcher drop the address cache and report type 3.
            if (!TextUtils.isEmpty(newAddress.getPoiId()) && !"9999999999999999".equals(newAddress.getPoiId())) {
                getShopOneHourBefore(Module.getApplication(), newAddress, false);
            } else {
                //9999999999999999 数据
                task_before = "3";
                SuningLog.w(TAG, "-----ShopOneHourTask----  onCitySelectBefore--- ----newAddress-------  9999999999999999 ----> ");
            }
        }
    }


    /**
     * onCitySelectBeforeSuccess
     * @param isSuccess 是否成功，失败时重置选址前的查询状态
     */
    public static void onCitySelectBeforeSuccess(boolean isSuccess) {
        // Only failure is handled: the pending pre-selection result and flags are dropped so the
        // next city change takes the normal path; on success the state is left for the city
        // watcher to consume.
        if (!isSuccess) {
            task_before = "0";
            task_before_need_refresh = false;
            tempOneHourBean = null;
            tempOneHourBeanType = "";
        }
    }


    /**
     * 事件处理
     * @param userEvent
     */
    public static void onSuningUserEvent(UserEvent userEvent) {
        if (userEvent == null) {
            return;
        }
        // Login and auto-login failure only forward to NapaStoreHelper (failure also records
        // LOGIN_TYPE_INIT); auto-login starts a one-off query for the saved receiver or the POI
        // snapshot; logout forgets the remembered receiver and clears the address cache.
        int eventType = userEvent.getEventType();
        if (UserEvent.TYPE_LOGIN == eventType) {
            NapaStoreHelper.onSuningUserEvent(eventType, null);
        } else if (UserEvent.TYPE_AUTO_LOGIN == eventType) {
            // LOGIN_TYPE_INIT is read by waitingMethod: TYPE_AUTO_LOGIN lets it keep waiting
            // according to isNeedWaiting, while TYPE_AUTO_LOGIN_FAIL releases the home listeners
            // at once.
            LOGIN_TYPE_INIT = UserEvent.TYPE_AUTO_LOGIN;
            UserService userService = (UserService) Module.getService("user");
            if (userService != null) {
                // The receiver is read from the per-user encrypted preference through
                // getSPReceiver; ignoreAutoLoginSend records whether one was found.
                SNReceiver snReceiver = getSPReceiver("selected_new_receiver");
                ignoreAutoLoginSend = snReceiver != null;
                NapaStoreHelper.onSuningUserEvent(eventType, snReceiver);
                if (snReceiver != null) {
                    // isAutoLoginTask makes getShopOneHour take the queryOneHourTaskOnce path, and
                    // Tasking tells waitingMethod to hold the home listeners until that result
                    // arrives. Seeding the remembered receiver means the next city change for the
                    // same receiver is not seen as a change by isSnReceiverChanged.
                    isAutoLoginTask = true;
                    isNeedWaiting = WaitType.Tasking;
                    lastSelectedReceiver = snReceiver.getTotalAddress();
                    lastSelectedReceiverNo = snReceiver.getAddressNo();
                    String oldVersionPoi = ShopOneHourUtil.checkPoiFusion(snReceiver);
                    if ("1".equals(oldVersionPoi)) {
                        getShopOneHour(Module.getApplication(), snReceiver, false, null);
                    } else if ("2".equals(oldVersionPoi)) {
                        getShopOneHour(Module.getApplication(), snReceiver, false, null);
                    } else {
                        // No usable poi means nothing to wait for, so if location has already
                        // finished (locReadyToWaiting) the home listeners are released here.
                        isNeedWaiting = WaitType.TaskFinish;
                        isAutoLoginTask = false;
                        //没有具体地址（9999999999999999），不再查询
                        if (locReadyToWaiting) {
                            locReadyToWaiting = false;
                            onEnterAppShopOneHourCompleted(Module.getApplication(), false, 3, false);
                        }
                    }
                } else {
                    //没有选择过地址的用户，使用 poi 定位快照进行查询
                    boolean sendTask = waitingMethodForPoi(TYPE_POI, false);
                    // waitingMethodForPoi returns true only when it sent a POI snapshot query; the
                    // POI state keeps waitingMethod holding until queryOneHourTaskOnce sets
                    // TaskFinish.
                    if (sendTask) {
                        isNeedWaiting = WaitType.POI;
                    } else {
                        //未发送 POI 查询，为无收货地址状态
                        isNeedWaiting = WaitType.NoAddress;
                        if (locReadyToWaiting) {
                            locReadyToWaiting = false;
                            onEnterAppShopOneHourCompleted(Module.getApplication(), false, 3, false);
                        }
                    }
                }
            } else {
                // Without a user service there is no receiver to query, so pending home listeners
                // are released if location has already finished.
                NapaStoreHelper.onSuningUserEvent(eventType, null);
                if (locReadyToWaiting) {
                    locReadyToWaiting = false;
                    onEnterAppShopOneHourCompleted(Module.getApplication(), false, 3, false);
                }
            }
            SuningLog.w(TAG, "-----getLocalShopPoint----  onSuningUserEvent   -----   ----->  TYPE_AUTO_LOGIN  -- -------------ignoreAutoLoginSend-- " + ignoreAutoLoginSend);
        } else if (UserEvent.TYPE_AUTO_LOGIN_FAIL == eventType) {
            LOGIN_TYPE_INIT = UserEvent.TYPE_AUTO_LOGIN_FAIL;
            NapaStoreHelper.onSuningUserEvent(eventType, null);
        }   else if (UserEvent.TYPE_LOGOUT == eventType ) {
            // Emptying the remembered receiver makes isSnReceiverChanged report a change for the
            // first receiver seen after the next login.
            lastSelectedReceiver= "";
            lastSelectedReceiverNo = "";
            clearSPLocalShopOneHour(Module.getApplication(), TYPE_ADDRESS);
            NapaStoreHelper.onSuningUserEvent(eventType, null);
        }
    }



    /**
     * 获取本地保存的 Receiver
     * @param key
     * @return
     */
    private static SNReceiver getSPReceiver(final String key) {

        // The key carries the logged-in customer number (see getReceiverSPKey), so each user reads
        // only their own saved receiver. Any decryption, substring or parsing failure is logged
        // and yields null, as does a missing entry.
        String cacheData = SuningSP.getInstance().getPreferencesVal(getReceiverSPKey(key), "");
        if (!TextUtils.isEmpty(cacheData)) {
            try {
                final String cipher = "<PBE_PASSWORD>";
                String hexStr = PBECoder.decrypty(cipher, cacheData);
                // The decrypted text begins with a prefix exactly as long as the cipher constant;
                // the first cipher.length() characters are skipped and the remainder is parsed as
                // the receiver.
                String targetStr = hexStr.substring(cipher.length());
                return SNReceiver.getSNReceiver(targetStr);
            } catch (Exception e) {
                SuningLog.e("get sp receiver err " + e.toString());
            }
        }
        return null;
    }


    /**
     * getReceiverSPKey
     * @param key
     * @return
     */
    private static String getReceiverSPKey(String key) {
        // Without the user service the bare key is used, which is a different entry from any
        // customer-prefixed one.
        UserService userService = (UserService) Module.getService("user");
        if (userService != null) {
            return userService.getLoginCustNum() + key;
        }
        return key;
    }

    /**
     * getLocalShopPoint
     * @param context
     * @return
     */
    public static ShopPointBean getLocalShopPoint(Context context, final IShopHelperListener listener) {
        // Reads the shop point saved by coverToShopPoint; the listener is called synchronously
        // with the same value that is returned, which is null when nothing is stored or the JSON
        // fails to parse.
        SharedPreferences sp = context.getSharedPreferences("shop_point_sp", Context.MODE_PRIVATE);
        String json = sp.getString("shop_point_data", "");
        SuningLog.w(TAG, "-----getLocalShopPoint----  getLocalShopPoint SP -----json  ----->   " + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                ShopPointBean shopPointBean = new ShopPointBean(jsonObject);
                if (listener != null) {
                    listener.onShopPoint(shopPointBean);
                }
                return shopPointBean;
            } catch (Exception e) {
                if (listener != null) {
                    listener.onShopPoint(null);
                }
                return null;
            }
        } else {
            if (listener != null) {
                listener.onShopPoint(null);
            }
            return null;
        }
    }

    /**
     * saveLocalShopPoint
     * @param context
     * @param json
     */
    private static void saveLocalShopPoint(Context context, String json) {
        SharedPreferences sp = context.getSharedPreferences("shop_point_sp", Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but within the process getSharedPreferences
        // returns the same instance for a name, so a following getLocalShopPoint already sees the
        // new value.
        sp.edit().putString("shop_point_data", json).apply();
    }

    //------------------------------------------------------one hour bean -----------------------------------------------------

    private static ShopOneHourBean initOneHourBean;
    /**
     * Per-type cached results, loaded once from preferences by initOneHourBean, replaced by
     * bindOneHourBean when a query returns and nulled by clearSPLocalShopOneHour; getOneHourType
     * decides which of them is served.
     */
    private static ShopOneHourBean gpsOneHourBean;
    private static ShopOneHourBean addressOneHourBean;
    private static ShopOneHourBean poiOneHourBean;
    /**
     * Set to the type last served by getLocalShopOneHour, and during initOneHourBean to the last
     * cache type found, where POI wins over address.
     */
    private static String currentType = "";
    private static boolean isEnterAppShopPointCompleted = false;
    /**
     * Once true, new home listeners are answered from cache instead of queued; set by
     * onEnterAppShopOneHourCompleted and onAppErrorRestart and never reset.
     */
    private static boolean isEnterAppShopOneHourCompleted = false;
    private static boolean isAutoLoginTask = false; //自动登录的情况
    private static boolean ignoreAutoLoginSend = false; //自登录不发送
    /**
     * Last receiver and snapshot address that were queried; they are passed to the statistics
     * calls in each result handler.
     */
    private static SNReceiver lastReceiver = null;
    private static SNAddress lastAddress = null;
    /**
     * Stays -1 until an auto-login result arrives; while it is -1, waitingMethod only sets
     * locReadyToWaiting and releases nobody, leaving the release to the auto-login event branch.
     */
    private static int LOGIN_TYPE_INIT = -1;
    //自动登录相关，第一次定位时那边没有收货地址
    private static WaitType isNeedWaiting = WaitType.Init;
    /**
     * Tasking while a queryOneHourTask request is in flight, so onRealTimeShopOneHourComplete
     * holds real-time listeners until the result is bound; the one-off query paths do not touch
     * it.
     */
    private static WaitType taskState = WaitType.Init;//任务
    private static ShopOneHourBean autoLoginOneHourBean; //自动登录的bean
    //所有监听
    private static ArrayList<IEnterAppOneHourAllDataListener> mEnterShopOneHourListeners;

    //------------------------------------------------------one hour bean-----------------------------end-----------------------

    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 标准一小时 - 数据监听
     */

    private static ArrayList<IShopOneHourRealTimeDataListener> mRealTimeDataListeners = new ArrayList<>();

    /**
     * 获取本地一小时
     *
     * @param context
     */
    public static void getRealTimeShopOneHour(Context context, boolean isRegist, IShopOneHourRealTimeDataListener listener) {
        // With isRegist the listener is queued for the next onRealTimeShopOneHourComplete;
        // otherwise the cached bean is pushed at once to every queued listener, not to the passed
        // one unless it was registered before, and the queue is kept.
        SuningLog.i(TAG, "-----getRealTimeShopOneHour----------------OneHourBean----------mContext--->" + context + "  " + isRegist);
        if (context == null || listener == null) {
            return;
        }
        if (isRegist) {
            addRealTimeShopOneHourListener(listener);
        } else {
            getLocalShopOneHour(context, new IShopOneHourListener() {
                @Override
                public void onShopOneHour(ShopOneHourBean shopOneHourBean) {

                    // The size is taken once and rechecked inside the loop, so a listener that
                    // shrinks the list during its callback causes no index error; listeners added
                    // during the loop are not called in this pass.
                    int count = mRealTimeDataListeners.size();
                    for (int i = 0; i < count; i++) {
                        if (mRealTimeDataListeners.size() > i) {
                            mRealTimeDataListeners.get(i).onShopRealTimeOneHour(shopOneHourBean);
                        }
                    }

                }
            });
        }
    }

    private static void addRealTimeShopOneHourListener(IShopOneHourRealTimeDataListener listener) {
        if (listener != null) {
            // There is no duplicate check, so registering the same listener twice makes it receive
            // each result twice.
            mRealTimeDataListeners.add(listener);
        }
    }

    private static void onRealTimeShopOneHourComplete(final Context mContext) {
        SuningLog.i(TAG, "-----onRealTimeShopOneHourComplete--------------------------mContext--->" + mContext);
        // Delivers the bean chosen by getOneHourType to all queued real-time listeners and empties
        // the queue, so each registration is answered once.
        if (mRealTimeDataListeners == null || mRealTimeDataListeners.size() <= 0) {
            return;
        }
        //正在查询状态，不发送本地的。
        if (taskState == WaitType.Tasking) {
            // While queryOneHourTask is running the listeners stay queued; its result handler sets
            // TaskFinish and calls this again.
            return;
        }
        getLocalShopOneHour(mContext, new IShopOneHourListener() {
            @Override
            public void onShopOneHour(ShopOneHourBean shopOneHourBean) {

                int count = mRealTimeDataListeners.size();
                for (int i = 0; i < count; i++) {
                    if (mRealTimeDataListeners.size() > i) {
                        mRealTimeDataListeners.get(i).onShopRealTimeOneHour(shopOneHourBean);
                    }
                }
                // Clearing after delivery makes registration one-shot; a listener that wants a
                // later result must register again.
                mRealTimeDataListeners.clear();
            }
        });
    }


    /**
     * 获取本地的一小时数据 json
     * @param mContext
     * @return
     */
    public static JSONObject getLocalOneHourJson(Context mContext) {
        // Builds one JSON object from the resultData of the gps bean, the address-or-poi bean
        // chosen by getOneHourType, the o2o bean and three beans derived by ShopOneHourUtil; a
        // missing bean becomes an empty string rather than a missing key, and a null context
        // yields an empty object.
        SuningLog.i(TAG, "-----getLocalShopOneHourAllData----------------OneHourBean----------mContext--->" + mContext);
        if (mContext == null) {
            return new JSONObject();
        }
        initOneHourBean(mContext);

        ShopOneHourBean addressOneHour = null;
        // Only address or POI fills the address slot; for gps, init or "Nothing" it stays null and
        // the derived beans are computed from the gps bean alone.
        final String realType = getOneHourType(mContext);
        SuningLog.e(TAG, "-----getLocalShopOneHour----------------gps OneHourBean---> " + (gpsOneHourBean == null ? null : gpsOneHourBean.toJsonString()));
        if (TYPE_ADDRESS.equals(realType)) {
            addressOneHour = addressOneHourBean;
            SuningLog.e(TAG, "-----getLocalShopOneHour----------------address OneHourBean---> " + (addressOneHourBean == null ? null : addressOneHourBean.toJsonString()));
        } else if (TYPE_POI.equals(realType)) {
            addressOneHour = poiOneHourBean;
            SuningLog.e(TAG, "-----getLocalShopOneHour----------------poi OneHourBean---> " + (poiOneHourBean == null ? null : poiOneHourBean.toJsonString()));
        }

        ShopOneHourBean recommendOneHour = ShopOneHourUtil.getCarefourStoreBean(gpsOneHourBean, addressOneHour);
        ShopOneHourBean recommendOneHourOC = ShopOneHourUtil.getOcStoreBean(gpsOneHourBean, addressOneHour);
        ShopOneHourBean recommendOneHourSS = ShopOneHourUtil.getSSStoreBean(gpsOneHourBean, addressOneHour);

        JSONObject allJson = new JSONObject();
        try {
            allJson.put("GPS",gpsOneHourBean==null?"":gpsOneHourBean.toJsonObject().optJSONObject("resultData"));
            allJson.put("Address",addressOneHour==null?"":addressOneHour.toJsonObject().optJSONObject("resultData"));
            allJson.put("O2OAddress",o2oStoreBean==null?"":o2oStoreBean.toJsonObject().optJSONObject("resultData"));
            allJson.put("Recommended",recommendOneHour==null?"":recommendOneHour.toJsonObject().optJSONObject("resultData"));
            allJson.put("RecommendedOc",recommendOneHourOC==null?"":recommendOneHourOC.toJsonObject().optJSONObject("resultData"));
            allJson.put("RecommendedSS",recommendOneHourSS==null?"":recommendOneHourSS.toJsonObject().optJSONObject("resultData"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allJson;
    }

    /**
     * 获取本地 o2o 的地址
     * @return
     */
    static ShopOneHourBean getO2OStoreBean() {
        // Returns the in-memory bean only: it is filled by init or gps results or by an "o2o"
        // address result, and nulled by an o2o error, a gps cache clear or a city change to an o2o
        // address.
        return o2oStoreBean;
    }

    /**
     * 获取本地的 GPS + Address + 推荐    3条数据
     * @param mContext
     * @return
     */
    public static void getLocalShopOneHourAllData(Context mContext, IShopOneHourAllDataListener mListener) {
        // Same selection as getLocalOneHourJson, delivered synchronously to the listener as three
        // beans; a null context or listener returns without calling it.
        SuningLog.i(TAG, "-----getLocalShopOneHourAllData----------------OneHourBean----------mContext--->" + mContext);
        if (mContext == null || mListener == null) {
            return;
        }
        initOneHourBean(mContext);
        ShopOneHourBean addressOneHour = null;
        final String realType = getOneHourType(mContext);
        SuningLog.e(TAG, "-----getLocalShopOneHour----------------gps OneHourBean---> " + (gpsOneHourBean == null ? null : gpsOneHourBean.toJsonString()));
        if (TYPE_ADDRESS.equals(realType)) {
            addressOneHour = addressOneHourBean;
            SuningLog.e(TAG, "-----getLocalShopOneHour----------------address OneHourBean---> " + (addressOneHourBean == null ? null : addressOneHourBean.toJsonString()));
        } else if (TYPE_POI.equals(realType)) {
            addressOneHour = poiOneHourBean;
            SuningLog.e(TAG, "-----getLocalShopOneHour----------------poi OneHourBean---> " + (poiOneHourBean == null ? null : poiOneHourBean.toJsonString()));
        }
        ShopOneHourBean recommendOneHour = ShopOneHourUtil.getCarefourStoreBean(gpsOneHourBean, addressOneHour);
        mListener.onShopOneHourAllData(gpsOneHourBean, addressOneHour, recommendOneHour);
    }

    /**
     * 首页获取本地的一小时数据
     * @param mContext
     * @param mListener
     */
    public static void getLocalOneHourAllDataForHome(final Context mContext, final IEnterAppOneHourAllDataListener mListener) {
        // Adapts the three-bean result to the five-bean home listener by adding the OC bean and
        // the o2o address bean from ShopOneHourUtil; unlike addIEnterAppShopOneHourAllDataListener
        // it never queues.
        getLocalShopOneHourAllData(mContext, new IShopOneHourAllDataListener() {
            @Override
            public void onShopOneHourAllData(ShopOneHourBean gpsOneHour, ShopOneHourBean addressOneHour, ShopOneHourBean recommendOneHour) {
                ShopOneHourBean mRecommendOneHour = recommendOneHour;
                if (mListener != null) {
                    mListener.onEnterAppShopOneHourAllData(gpsOneHour, addressOneHour, mRecommendOneHour, ShopOneHourUtil.getOcStoreBean(gpsOneHour, addressOneHour), ShopOneHourUtil.getO2oAddressStoreBean(mContext));
                }
            }
        });
    }

    /**
     * 标准一小时 - 首页数据监听
     */
    public static interface IEnterAppOneHourAllDataListener {

        /**
         * onShopOneHourAllData
         * @param shopOneHourBean  定位数据
         * @param itemOneHourBean  用户地址数据
         * @param recommendStoreBean 推荐门店数据
         * @param ocStoreBean oc 门店数据
         * @param o2oStoreBean o2o 地址门店数据
         */
        void onEnterAppShopOneHourAllData(ShopOneHourBean shopOneHourBean, ShopOneHourBean itemOneHourBean, ShopOneHourBean recommendStoreBean, ShopOneHourBean ocStoreBean, ShopOneHourBean o2oStoreBean);


    }

    /**
     * Receives the shop point from getLocalShopPoint, or null when none is stored or it cannot be
     * parsed.
     */
    public static interface IShopHelperListener {
        void onShopPoint(ShopPointBean shopPointBean);
    }

    /**
     * Receives one cached lookup or one query result; null when the query failed or returned no
     * data.
     */
    public static interface IShopOneHourListener {
        void onShopOneHour(ShopOneHourBean shopOneHourBean);
    }

    public static interface IShopOneHourAllDataListener {

        /**
         * onShopOneHourAllData
         * @param shopOneHourBean  定位数据
         * @param itemOneHourBean  用户地址数据
         * @param recommendStoreBean 推荐门店数据
         */
        void onShopOneHourAllData(ShopOneHourBean shopOneHourBean, ShopOneHourBean itemOneHourBean, ShopOneHourBean recommendStoreBean);

    }


    /**
     * 标准一小时 - 数据监听
     */
    public static interface IShopOneHourRealTimeDataListener {

        /**
         * onShopOneHour
         *
         * @param shopOneHourBean
         */
        void onShopRealTimeOneHour(ShopOneHourBean shopOneHourBean);

    }



    //------------------------------------------------------- util method --------------------------------------


    /**
     * 获取本地 ShopOneHour
     * @param mContext
     * @param mListener
     */
    public static void getLocalShopOneHour(Context mContext, IShopOneHourListener mListener) {
        // Serves whichever cached bean getOneHourType points to and records that type in
        // currentType; "Nothing" gives the listener null. initOneHourBean runs first so the slots
        // reflect the preferences on the first call.
        SuningLog.i(TAG, "-----getLocalShopOneHour----------------OneHourBean----------mContext--->" + mContext);
        if (mContext == null || mListener == null) {
            return;
        }
        initOneHourBean(mContext);
        //获取本地数据需要重新定向类型
        final String realType = getOneHourType(mContext);

        if (TYPE_GPS.equals(realType)) {
            mListener.onShopOneHour(gpsOneHourBean);
            currentType = TYPE_GPS;
            SuningLog.e(TAG, "-----getLocalShopOneHour----------------gps OneHourBean---> " + (gpsOneHourBean == null ? null : gpsOneHourBean.toJsonString()));
        } else if (TYPE_INIT.equals(realType)) {
            mListener.onShopOneHour(initOneHourBean);
            currentType = TYPE_INIT;
            SuningLog.e(TAG, "-----getLocalShopOneHour----------------Init OneHourBean---> " + (initOneHourBean == null ? null : initOneHourBean.toJsonString()));
        } else if (TYPE_ADDRESS.equals(realType)) {
            mListener.onShopOneHour(addressOneHourBean);
            currentType = TYPE_ADDRESS;
            SuningLog.e(TAG, "-----getLocalShopOneHour----------------address OneHourBean---> " + (addressOneHourBean == null ? null : addressOneHourBean.toJsonString()));
        } else if (TYPE_POI.equals(realType)) {
            mListener.onShopOneHour(poiOneHourBean);
            currentType = TYPE_POI;
            SuningLog.e(TAG, "-----getLocalShopOneHour----------------poi OneHourBean---> " + (poiOneHourBean == null ? null : poiOneHourBean.toJsonString()));
        } else {
            mListener.onShopOneHour(null);
            currentType = "";
            SuningLog.e(TAG, "-----getLocalShopOneHour----------------Nothing OneHourBean---> " + (realType));
        }
    }

    /**
     * getLocalShopOneHourJson
     * @param mContext
     */
    public static String getLocalShopOneHourJson(Context mContext) {

        // Reads the raw JSON straight from the preference file with an empty key prefix, bypassing
        // the in-memory beans; for "Nothing" the lookup yields an empty string.
        final String realType = getOneHourType(mContext);
        String cacheJSON = getSPLocalShopOneHour(mContext, "", realType);
        SuningLog.e(TAG, "-----getLocalShopOneHour----  getLocalShopOneHourJson-------> " + realType + " ----- " + cacheJSON);
        return cacheJSON;
    }

    /**
     * Precedence from lowest to highest: first launch (the "first" flag never saved) gives init,
     * then the gps flag, then the POI flag, and any selected receiver overrides all as address.
     * Example: gps and POI flags both true with no receiver gives POI; with none of them it
     * returns "Nothing".
     */
    private static String getOneHourType(Context mContext) {
        //对应逻辑
        String realType = "Nothing";
        // The static isGPS, first and isPoi fields are refreshed from preferences on each call, so
        // they hold the values of the latest lookup.
        isGPS = getIsGPSInSp(mContext, TYPE_GPS);
        first = !getIsGPSInSp(mContext, "first");
        isPoi = getIsGPSInSp(mContext, TYPE_POI);
        if (first) {
            realType = TYPE_INIT;
        }
        if (isGPS) {
            realType = TYPE_GPS;
        }
        if (isPoi) {
            realType = TYPE_POI;
        }

        UserService userService = (UserService) Module.getService("user");
        if (userService != null) {
            if (userService.getSelectedReceiver() != null) {
                realType = TYPE_ADDRESS;
            } else {
                if (userService.isLogin()) {
                    SNReceiver snReceiver = getSPReceiver("selected_new_receiver");
                    if (snReceiver != null) {
                        realType = TYPE_ADDRESS;
                    }
                    SuningLog.i(TAG, "-----ShopOneHour----getOneHourType--------------selected_new_receiver---> " + snReceiver);
                }
            }
            SuningLog.i(TAG, "-----ShopOneHour----getOneHourType--------------getSelectedReceiver---> " + userService.isLogin() + "  " + userService.getSelectedReceiver());
        } else {
            // Without a user service the saved receiver is read under the bare key, and the login
            // check is skipped.
            SNReceiver snReceiver = getSPReceiver("selected_new_receiver");
            if (snReceiver != null) {
                realType = TYPE_ADDRESS;
            }
            SuningLog.i(TAG, "-----ShopOneHour----getOneHourType--------------selected_new_receiver---> " + snReceiver);
        }
        return realType;
    }

    /**
     * getShopOneHour
     * @return
     */
    private static void getShopOneHour(final Context mContext, final SNReceiver mSNReceiver, boolean isCityChanged, final IShopOneHourListener mListener) {
        // Builds address-query parameters from a receiver and sends them through
        // queryOneHourTaskOnce after auto-login or queryOneHourTask otherwise; a null receiver
        // answers from cache, or with null when the call is part of a city change.
        if (mSNReceiver != null) {
            lastReceiver = mSNReceiver;
            SNAddress addr = mSNReceiver.getAddress();
            String poi = "";
            String lon = "";
            String lat = "";
            String address = mSNReceiver.getTotalAddress();
            String addrNo = mSNReceiver.getAddressNo();
            String provinceCode = addr.getProvincePDCode();
            String cityCode = addr.getCityPDCode();
            String addressFusionFlag = mSNReceiver.getAddressFusionFlag();

            String oldVersionPoi = ShopOneHourUtil.checkPoiFusion(mSNReceiver);
            // With "1" the receiver's poi and coordinates are sent; with "2" they stay empty, so
            // the request carries only the address fields.
            if ("1".equals(oldVersionPoi)) {
                poi = mSNReceiver.getPoiId();
                lon = mSNReceiver.getLongitude();
                lat = mSNReceiver.getLatitude();
            } else if ("2".equals(oldVersionPoi)) {
                //poi不覆盖
            }

            String townCode = ShopOneHourUtil.getDistrictCode5Num(addr);
            String borough = addr.getTownPDCode();
            String addressType = addr.getAddressType();
            if (address != null && address.contains(mContext.getString(R.string.base_shop_str_quanqu))) {
                address = address.replace(mContext.getString(R.string.base_shop_str_quanqu), "");
            }
            String mType = TYPE_ADDRESS;
            // An empty address turns the request into a gps-typed query, which changes both the
            // cache file and the bean slot the result lands in.
            if (TextUtils.isEmpty(address)) {
                mType = TYPE_GPS;
            } else {
                // URLEncoder.encode(String) uses the platform default charset.
                address = URLEncoder.encode(address);
            }
            String channelId = "58";
            String source = "android";
            String version = getVersionName(mContext);
            // The auto-login flag is consumed here, so only the first receiver query after
            // auto-login takes the one-off path.
            if (isAutoLoginTask) {
                isAutoLoginTask = false;
                queryOneHourTaskOnce(mContext, poi, lon, lat, address, addrNo, provinceCode, cityCode, townCode, borough, channelId, source, version, mType, addressFusionFlag, mListener);
            } else {
                queryOneHourTask(mContext, poi, lon, lat, address, addrNo, provinceCode, cityCode, townCode, borough, channelId, source, version, mType, addressType, addressFusionFlag, mListener);
            }
        } else {
            //发送 切换过程中的 商圈数据
            if (isCityChanged) {
                if (mListener != null) {
                    mListener.onShopOneHour(null);
                }
            } else {
                getLocalShopOneHour(mContext, mListener);
            }
        }
    }


    /**
     * 使用定位快照进行查询  poi 类型 查询接口，状态值为 POI
     * @param mContext 上下文对象
     * @param mSNAddress SN 地址
     * @param isO2OInit 是否是 o2O 第一次进行查询，
     */
    private static void getShopOneHour(final Context mContext, final SNAddress mSNAddress, boolean isO2OInit) {
        // POI snapshot query: the address is first saved as the POI snapshot so
        // waitingMethodForPoi can reuse it after a later auto-login, and the result lands in the
        // poi slot and the POI cache file.
        lastAddress = mSNAddress;
        saveSPAddress(mContext, TYPE_POI, mSNAddress.toJSONString());
        String poi = "";
        String lon = "";
        String lat = "";
        String address = "";
        //非用户维度，无需
        String addrNo = "";
        String provinceCode = mSNAddress.getProvincePDCode();
        String cityCode = mSNAddress.getCityPDCode();
        String townCode = ShopOneHourUtil.getDistrictCode5Num(mSNAddress);
        String borough = mSNAddress.getTownPDCode();
        //定位快照的 poi 支持用
        if (!TextUtils.isEmpty(mSNAddress.getPoiId())) {
           // poi 有值时，经纬度都非空才使用
            poi = mSNAddress.getPoiId();
            // Coordinates are sent only when both are present; a poi with one coordinate missing
            // is sent with the poi alone.
            if (!TextUtils.isEmpty(mSNAddress.getLatitude()) && !TextUtils.isEmpty(mSNAddress.getLongitude())) {
                lon = mSNAddress.getLongitude();
                lat = mSNAddress.getLatitude();
            }
        }
        String addressType = mSNAddress.getAddressType();
        String mType = TYPE_POI;
        String channelId = "58";
        String source = "android";
        String version = getVersionName(mContext);
        String addressFusionFlag =  "";
        // Encoding an empty string gives an empty string, so the request carries no text address.
        address = URLEncoder.encode(address);
        queryOneHourTask(mContext, poi, lon, lat, address, addrNo, provinceCode, cityCode, townCode, borough, channelId, source, version, mType, addressType, addressFusionFlag, null);
    }

    /**
     * 自动定位场景的查询
     * @param mContext
     * @param lon
     * @param lat
     * @param address
     * @param addrNo
     * @param provinceCode
     * @param cityCode
     * @param townCode
     * @param borough
     * @param mListener
     */
    public static void getShopOneHour(Context mContext, String lon, String lat, String address, String addrNo, String provinceCode, String cityCode, String townCode, String borough, IShopOneHourListener mListener) {
        // Entry for automatic location, where borough doubles as a marker: "gps" makes a gps
        // query, a non-empty address overrides to address, otherwise init. Example: address "" and
        // borough "loc" gives init, and queryOneHourTask then treats "loc" specially. "GPS" or
        // "gps" also reports the coordinates to ShopStoreManager before the query.
        String poi = "";
        String mType = TYPE_INIT;
        if (TYPE_GPS.equals(borough)) {
            mType = TYPE_GPS;
        }
        if (!TextUtils.isEmpty(address)) {
            mType = TYPE_ADDRESS;
        }
        if ("GPS".equals(borough) || TYPE_GPS.equals(borough)) {
            //同GPS逻辑
            ShopStoreManager.onLBSReady(true, lon, lat, cityCode, "gps");
        }
        queryOneHourTask(mContext, poi, lon, lat, address, addrNo, provinceCode, cityCode, townCode, borough, "58", "android", getVersionName(mContext), mType, "", "", mListener);
    }


    /**
     * 任务计数
     */
    private static long lastTaskTime = 0;
    /**
     * True until the first checkTimeInterval call, which then uses a 5000 ms window instead of
     * 2500 ms.
     */
    private static boolean initTime = true;//第一次点击也有相关的，时间限制

    //该地址是否发生改变
    private static boolean isGPS = false;

    private static boolean hasInit = false;//是否定位过

    //第一次查询
    private static boolean first = false;

    private static boolean isPoi = false;
    //语音等不需要覆盖的查询结果
    private static boolean isNeedCoverToPoint = true;

    //o2o，无初始值，状态值不为空时就是第一次
    private static String o2oInitState;
    /**
     * Bean served as the o2o address store; filled from init or gps results unless o2o
     * initialisation failed, and from any result whose address type is "o2o".
     */
    private static ShopOneHourBean o2oStoreBean;

    /**
     * Set when location has finished but the home listeners must wait for auto-login or a POI
     * query; whichever of those finishes later checks it to decide whether to release them.
     */
    private static boolean locReadyToWaiting = false;
    //定位不错误并且 返回首页
    private static boolean needCallbackHome = false;

    /**
     * 0 初始态 1 发送查询 2 返回查询结果 3 发送查询，但最终不刷新
     */
    private static String task_before = "0";
    /**
     * Set when the city change arrives while the pre-selection query is still running, so its
     * result handler applies the result directly through onTaskCompleteBefore.
     */
    private static boolean task_before_need_refresh = false;
    /**
     * Pre-selection result held until the city watcher applies it; cleared when applied or on
     * failure.
     */
    private static ShopOneHourBean tempOneHourBean = null;

    private static String tempOneHourBeanType = "";

    /**
     * Main query path. All three switches are read (a closed switch also clears its cache); if the
     * switch for this type is off, the startup flow is finished with type 3 and no request is
     * made. Otherwise the task is marked running, and the result is bound and cached before home,
     * event-bus and real-time listeners are notified in that order.
     */
    private static void queryOneHourTask(final Context mContext, String poi, String lon, String lat, String address, String addrNo, String provinceCode, String cityCode, String townCode, String borough, String channelId, String source, String version, final String mType, final String addressType, String addressFusionFlag, final IShopOneHourListener mListener) {
        boolean gpsSwitch = getShopOneHourSwitch(mContext, "lookfor1timegps");
        boolean addressSwitch = getShopOneHourSwitch(mContext, "lookfor1timedizhi");
        boolean poiSwitch = getShopOneHourSwitch(mContext, "o2oAddress");
        SuningLog.i(TAG, "-----ShopOneHour----queryOneHourTask--------------> gpsSwitch = " + gpsSwitch + " , addressSwitch = " + addressSwitch + " , poiSwitch = " + poiSwitch);
        initOneHourBean(mContext);
        if (TYPE_ADDRESS.equals(mType)) {
            // 地址开关
            if (!addressSwitch) {
                onEnterAppShopOneHourCompleted(mContext, false, 3, true);
                onRealTimeShopOneHourComplete(mContext);
                sendOneHourCItyChangeEventBus(true, 3);
                return;
            }
        } else if (TYPE_POI.equals(mType)) {
            // poi定位 开关
            if (!poiSwitch) {
                onEnterAppShopOneHourCompleted(mContext, false, 3, true);
                onRealTimeShopOneHourComplete(mContext);
                sendOneHourCItyChangeEventBus(true, 3);
                return;//不更新最新数据
            }
        } else {
            // gps定位 开关
            if (!gpsSwitch) {
                // With no query, the next result must not overwrite the shop point; for "loc" the
                // home release is handed to the auto-login wait instead of happening now.
                isNeedCoverToPoint = false;
                //gps开关关闭

                if ("loc".equals(borough)) {
                   waitingForAutoLogin("loc", true);
                }else {
                    onEnterAppShopOneHourCompleted(mContext, false, 3, true);
                    onRealTimeShopOneHourComplete(mContext);
                    sendOneHourCItyChangeEventBus(true, 3);
                }
                return;
            }

        }
        SuningLog.w(TAG, "-----ShopOneHourTask----  ShopOneHourTask--- ----start---> ");

        String towncode = borough;
        String realAppType = addressType;
        // For a location-driven query the address type becomes TYPE_O2O_INIT; it only reaches
        // bindOneHourBean, where it is not "o2o" and so does not force the o2o bean.
        if ("loc".equals(borough)) {
            //定位场景 修改app类型
            realAppType = TYPE_O2O_INIT;
        }
        // Location markers are not town codes, so the borough slot is sent empty for them; borough
        // itself still drives the branches in the result handler.
        if ("GPS".equals(borough) || "loc".equals(borough) || TYPE_GPS.equals(borough)) {
            towncode = "";
        }
        taskState = WaitType.Tasking;

        final String finalAddressType = realAppType;
        ShopTaskUtil.taskWithSwitch(mContext, poi, lon, lat, address, addrNo, provinceCode, cityCode, townCode, towncode, channelId, source, version, mType, addressFusionFlag, new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                SuningLog.i(TAG, "-----ShopOneHour----queryOneHourTask-----onResult-----> " + result.isSuccess() + "-------- >" + result.getErrorMessage() + "----" + ((ShopBaseTask) (task)).resultData);
                ShopOneHourBean shopOneHourBean = (ShopOneHourBean) result.getData();
                // The list-type label is set before the bean reaches listeners or a slot, so both
                // see it.
                bindOneHourBeanType(shopOneHourBean, mType);
                if (result.isSuccess() && shopOneHourBean != null) {

                    if (mListener != null) {
                        mListener.onShopOneHour(shopOneHourBean);
                    }
                    // Only successful non-null results are cached, so a failed query leaves the
                    // previous cache file in place, while bindOneHourBean below still writes null
                    // into the memory slot.
                    saveSPLocalShopOneHour(mContext, getSPShopOneHourKey(lon, lat), shopOneHourBean.toJsonString(), mType);
                } else {
                    if (mListener != null) {
                        mListener.onShopOneHour(null);
                    }
                }
                ShopOneHourUtil.setSNPMClick(mContext, result.isSuccess(), lon, lat, shopOneHourBean, mType, lastReceiver, lastAddress);
                ShopOneHourUtil.setUOM(mContext, borough, mType, "loc".equals(borough), null, result, (ShopBaseTask) task, result.isSuccess(), shopOneHourBean, mType, lastReceiver, lastAddress);

                //gps 定位第一次的情况逻辑
                boolean isBC = false;
                // isBC covers a gps-marked query made while the init or gps slot and the address
                // slot are empty; it forces the shop point write and the event post. It is
                // computed before binding so it sees the state before this result.
                if (initOneHourBean == null || gpsOneHourBean == null) {
                    if (TYPE_GPS.equals(borough) && addressOneHourBean == null) {
                        isBC = true;
                    }
                }
                SuningLog.i(TAG, "-----ShopOneHourTask----  补偿 --- --->townCode =" + borough + " - " + String.valueOf(initOneHourBean) + " - " + String.valueOf(gpsOneHourBean) + " - " + String.valueOf(addressOneHourBean));
                bindOneHourBean(shopOneHourBean, mType, finalAddressType);
                // isNeedCoverToPoint starts true and coverToShopPoint clears it, so only the first
                // result, or a compensation case, updates the stored shop point.
                if (isNeedCoverToPoint || isBC) {
                    coverToShopPoint(mContext, shopOneHourBean);
                }

                // For "loc" the home release goes to waitingForAutoLogin, which decides from login
                // state and isNeedWaiting; otherwise the type passed is 1 without a text address
                // and 2 with one.
                if ("loc".equals(borough)) {
                    //等待自动登录相关的数据返回，再通知首页
                    waitingForAutoLogin("loc", true);
                } else {
                    //address里面可能没有具体地址
                    onEnterAppShopOneHourCompleted(mContext, result.isSuccess(), TextUtils.isEmpty(address) ? 1 : 2, TYPE_ADDRESS.equals(mType));
                }

                // POI results post type 3; address and gps-marked results post 1 or 2 by whether a
                // text address was sent; init and "loc" results post nothing here unless the
                // compensation case applies.
                if (TYPE_POI.equals(mType)) {
                    sendOneHourCItyChangeEventBus(true, 3);
                } else if (TYPE_ADDRESS.equals(mType)) {
                    sendOneHourCItyChangeEventBus(true, TextUtils.isEmpty(address) ? 1 : 2);
                } else if (isBC) {
                    sendOneHourCItyChangeEventBus(true, TextUtils.isEmpty(address) ? 1 : 2);
                } else if (TYPE_GPS.equals(borough)) {
                    //gps
                    sendOneHourCItyChangeEventBus(true, TextUtils.isEmpty(address) ? 1 : 2);
                }
                //通知请求结束
                taskState = WaitType.TaskFinish;
                onRealTimeShopOneHourComplete(mContext);
                addCItyChangeListener();
                SuningLog.w(TAG, "-----ShopOneHourTask----  ShopOneHourTask--- ---- Finished ---> ");
            }
        });
    }


    /**
     * 等待自动登录的结果，用户服务未就绪时延迟 1 秒再处理
     */
    private static void waitingForAutoLogin(final String townCodeString, final boolean finalIsNeedCallbackHome) {
        // The delayed retry happens once; if the service is still missing then, waitingMethod
        // releases the home listeners with type 3.
        UserService userService = (UserService) Module.getService("user");
        if (userService != null) {
            waitingMethod(townCodeString, finalIsNeedCallbackHome, userService);
        } else {
            SuningLog.e(TAG, "-----ShopOneHourTask----  waitingForAutoLogin--- ---- postDelayed  ---> 1000 ms ");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitingMethod(townCodeString, finalIsNeedCallbackHome, (UserService) Module.getService("user"));
                }
            }, 1000);
        }
    }

    /**
     * Decides whether home listeners can be released after location finishes. When not logged in
     * and isIdRmeSetted is unset, a POI snapshot query is tried and the listeners are released at
     * once if none was sent; when logged in, locReadyToWaiting is set and a release happens only
     * if the auto-login outcome is known and nothing is pending.
     */
    private static void waitingMethod(String mTownCode, boolean finalIsNeedCallbackHome, UserService userService) {
        if (userService == null) {
            locReadyToWaiting = false;
            onEnterAppShopOneHourCompleted(Module.getApplication(), false, 3, false);
            SuningLog.e(TAG, "-----ShopOneHourTask----  waitingForAutoLogin--- ---- userService ==null   ---> return ");
            return;
        }

        SuningLog.i(TAG, "-----ShopOneHourTask----  waitingForAutoLogin--- ---- userService  isLogin  --->   " + userService.isLogin());
        if (!userService.isLogin() && !userService.isIdRmeSetted) {
            //未登录时，再看poi开关
            boolean isHandled = waitingMethodForPoi(mTownCode, finalIsNeedCallbackHome);
            if (!isHandled) {
                locReadyToWaiting = false;
                onEnterAppShopOneHourCompleted(Module.getApplication(), false, 3, false);
            }
        } else {
            // Only the location markers "loc" and "gps_error" take part here; any other town code
            // falls through with no release.
            if ("loc".equals(mTownCode) || "gps_error".equals(mTownCode)) {
                locReadyToWaiting = true;
                // Tasking and POI mean a one-off query is in flight and its result handler
                // performs the release, so nothing happens here.
                if (LOGIN_TYPE_INIT == UserEvent.TYPE_AUTO_LOGIN) {
                    if (isNeedWaiting == WaitType.Tasking || isNeedWaiting == WaitType.POI) {
                        //保持等待
                    } else if (isNeedWaiting == WaitType.NoAddress) {
                        locReadyToWaiting = false;
                        onEnterAppShopOneHourCompleted(Module.getApplication(), false, 3, false);
                    } else if (isNeedWaiting == WaitType.TaskFinish) {
                        locReadyToWaiting = false;
                        onEnterAppShopOneHourCompleted(Module.getApplication(), false, 3, false);
                    }
                } else if (LOGIN_TYPE_INIT == UserEvent.TYPE_AUTO_LOGIN_FAIL) {
                    locReadyToWaiting = false;
                    onEnterAppShopOneHourCompleted(Module.getApplication(), false, 3, false);
                }
            }
        }
    }

    /***
     * 使用本地 poi 快照查询
     * @param mTownCode
     * @param finalIsNeedCallbackHome
     */
    private static boolean waitingMethodForPoi(String mTownCode, boolean finalIsNeedCallbackHome) {
        //没收货地址可使用此逻辑
        //1.收货地址开关
        boolean addressSwitch = getShopOneHourSwitch(Module.getApplication(), "lookfor1timedizhi");
        //2.定位开关
        boolean gpsSwitch = getShopOneHourSwitch(Module.getApplication(), "lookfor1timegps");
        //3.poi & 高德 开关
        boolean poiAndGdSwitch = getShopOneHourSwitch(Module.getApplication(), "o2oAddress");
        // Runs a one-off POI query from the saved snapshot when the o2oAddress switch is on and
        // the snapshot has a usable poi id, and returns whether it sent one. The address and gps
        // switches are read only for their side effect of clearing caches when closed.
        if (poiAndGdSwitch) {
            if (finalIsNeedCallbackHome) {
                // Setting locReadyToWaiting before the query lets its result handler release the
                // home listeners; when no query is sent the caller does the release.
                locReadyToWaiting = true;
            }
            // 查询 sp 快照
            String snAddressString = getSPAddress(Module.getApplication(), TYPE_POI);
            SNAddress addr = SNAddress.getSNAddress(snAddressString);
            // A missing snapshot, an empty poi id or 9999999999999999 sends nothing and returns
            // false.
            if (addr != null && !TextUtils.isEmpty(addr.getPoiId()) && !"9999999999999999".equals(addr.getPoiId())) {
                String lon = "";
                String lat = "";
                String address = "";
                String addrNo = "";
                String provinceCode = addr.getProvincePDCode();
                String cityCode = addr.getCityPDCode();
                String townCode = ShopOneHourUtil.getDistrictCode5Num(addr);
                String borough = addr.getTownPDCode();
                String addressFusionFlag = "";
                String poi = addr.getPoiId();
                if (!TextUtils.isEmpty(addr.getLatitude()) && !TextUtils.isEmpty(addr.getLongitude())) {
                    lon = addr.getLongitude();
                    lat = addr.getLatitude();
                }

                String channelId = "58";
                String source = "android";
                String mType = TYPE_POI;
                String version = getVersionName(Module.getApplication());
                queryOneHourTaskOnce(Module.getApplication(), poi, lon, lat, address, addrNo, provinceCode, cityCode, townCode, borough, channelId, source, version, mType, addressFusionFlag, null);
                return true;
            }
        } else {
            //poi 开关关闭，直接返回
            return false;
        }
        return false;
    }



    /**
     * queryOneHourTaskOnce
     * @param mContext
     * @param poi
     * @param lon
     * @param lat
     * @param address
     * @param addrNo
     * @param provinceCode
     * @param cityCode
     * @param townCode
     * @param borough
     * @param channelId
     * @param source
     * @param version
     * @param mType
     * @param mListener
     */
    private static void queryOneHourTaskOnce(final Context mContext, String poi, String lon, String lat, String address, String addrNo, String provinceCode, String cityCode, String townCode, String borough, String channelId, String source, String version, final String mType, String addressFusionFlag, final IShopOneHourListener mListener) {
        // One-off variant used after auto-login and for POI snapshots. When the switch for its
        // type is off it only marks isNeedWaiting TaskFinish, the address case also releasing
        // waiting home listeners. Otherwise it binds and caches like queryOneHourTask, but
        // releases home listeners only when locReadyToWaiting, posts no event and leaves taskState
        // and real-time listeners alone.
        boolean gpsSwitch = getShopOneHourSwitch(mContext, "lookfor1timegps");
        boolean addressSwitch = getShopOneHourSwitch(mContext, "lookfor1timedizhi");
        boolean poiSwitch = getShopOneHourSwitch(mContext, "o2oAddress");
        SuningLog.i(TAG, "-----ShopOneHour----queryOneHourTask--------------> gpsSwitch = " + gpsSwitch + " , addressSwitch = " + addressSwitch + " , poiSwitch = " + poiSwitch);
        initOneHourBean(mContext);
        if (TYPE_ADDRESS.equals(mType)) {
            // 地址开关
            if (!addressSwitch) {
                isNeedWaiting = WaitType.TaskFinish;
                if (locReadyToWaiting) {
                    locReadyToWaiting = false;
                    onEnterAppShopOneHourCompleted(Module.getApplication(), false, 3, false);
                }
                return;
            }
        } else if (TYPE_POI.equals(mType)) {
            // poi定位 开关
            if (!poiSwitch) {
                isNeedCoverToPoint = false;
                isNeedWaiting = WaitType.TaskFinish;
                return;//不更新最新数据
            }
        } else {
            // gps定位 开关
            if (!gpsSwitch) {
                isNeedWaiting = WaitType.TaskFinish;
                return;
            }

        }

        SuningLog.w(TAG, "-----ShopOneHourTask----  queryOneHourTaskOnce--- ----start---> ");

        // Stamping lastTaskTime means a city change within the checkTimeInterval window is ignored
        // unless the receiver changed, so this query is not repeated right away by the watcher.
        lastTaskTime = System.currentTimeMillis();
        ShopTaskUtil.taskWithSwitch(mContext, poi, lon, lat, address, addrNo, provinceCode, cityCode, townCode, borough, channelId, source, version, mType, addressFusionFlag, new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                SuningLog.i(TAG, "-----ShopOneHour----queryOneHourTaskOnce-----onResult-----> " + result.isSuccess() + "-------- >" + result.getErrorMessage() + "----" + ((ShopBaseTask) (task)).resultData);
                ShopOneHourBean shopOneHourBean = (ShopOneHourBean) result.getData();
                bindOneHourBeanType(shopOneHourBean, mType);
                if (result.isSuccess() && shopOneHourBean != null) {

                    if (mListener != null) {
                        mListener.onShopOneHour(shopOneHourBean);
                    }
                    saveSPLocalShopOneHour(mContext, getSPShopOneHourKey(lon, lat), shopOneHourBean.toJsonString(), mType);
                } else {
                    if (mListener != null) {
                        mListener.onShopOneHour(null);
                    }
                }
                ShopOneHourUtil.setSNPMClick(mContext, result.isSuccess(), lon, lat, shopOneHourBean, mType, lastReceiver, lastAddress);
                ShopOneHourUtil.setUOM(mContext, borough, mType, true, null, result, (ShopBaseTask) task, result.isSuccess(), shopOneHourBean, mType, lastReceiver, lastAddress);
                bindOneHourBean(shopOneHourBean, mType, "");
                autoLoginOneHourBean = shopOneHourBean;
                isNeedWaiting = WaitType.TaskFinish;
                if (locReadyToWaiting) {
                    onEnterAppShopOneHourCompleted(Module.getApplication(), false, 3, false);
                }

                addCItyChangeListener();
                SuningLog.w(TAG, "-----ShopOneHourTask----  queryOneHourTaskOnce--- ---- Finished ---> ");
            }
        });
    }

    /**
     *  相关数据赋值
     * @param shopOneHourBean
     * @param mType
     * @param addressType
     */
    private static void bindOneHourBean(ShopOneHourBean shopOneHourBean,String mType,String addressType) {

        // Writes a result into the slot for its type: init and gps fill both the init and gps
        // slots (and the o2o slot unless o2o init failed), address and POI fill their own. A null
        // result empties the slot. An address type of "o2o" then overwrites the o2o bean with the
        // same result whatever the type.
        SuningLog.w(TAG, "------ ----bindOneHourBean() called with: oneHour = [" + (shopOneHourBean == null) + "], mType = [" + mType + "], addressType = [" + addressType + "], o2oInitState = [" + o2oInitState + "]");
        //根据 mType 的值来确定最新赋值
        if (TYPE_INIT.equals(mType)) {
            initOneHourBean = shopOneHourBean;
            gpsOneHourBean = shopOneHourBean;
            //除 o2oFailed 外都赋值（暂不报错）
            if (!O2O_STATE_ERROR.equals(o2oInitState)) {
                o2oStoreBean = shopOneHourBean;
            }
        } else if (TYPE_GPS.equals(mType)) {
            initOneHourBean = shopOneHourBean;
            gpsOneHourBean = shopOneHourBean;
            //除 o2oFailed 外都赋值（暂不报错）
            if (!O2O_STATE_ERROR.equals(o2oInitState)) {
                o2oStoreBean = shopOneHourBean;
            }
        } else if (TYPE_ADDRESS.equals(mType)) {
            addressOneHourBean = shopOneHourBean;
        } else if (TYPE_POI.equals(mType)) {
            poiOneHourBean = shopOneHourBean;
        }
        //覆盖更新
        if ("o2o".equals(addressType)) {
            o2oStoreBean = shopOneHourBean;
        }
    }

    /**
     * Labels the bean "GPS" for init and gps queries and "deliverAddress" for address and POI
     * ones; other types and a null bean are left unchanged.
     */
    private static void bindOneHourBeanType(ShopOneHourBean shopOneHourBean, String mType) {
        if (shopOneHourBean == null) {
            return;
        }
        //根据 mType 的值来确定最新赋值
        if (TYPE_INIT.equals(mType)) {
            shopOneHourBean.setShopListType("GPS");

        } else if (TYPE_GPS.equals(mType)) {
            shopOneHourBean.setShopListType("GPS");

        } else if (TYPE_ADDRESS.equals(mType)) {
         shopOneHourBean.setShopListType("deliverAddress");
        } else if (TYPE_POI.equals(mType)) {
            shopOneHourBean.setShopListType("deliverAddress");
        }
    }

    /**
     * Makes initOneHourBean load the preference caches once per process; nothing resets it, so
     * later cache changes reach memory only through bindOneHourBean and clearSPLocalShopOneHour.
     */
    private static boolean isInit = false;
    /**
     * 预加载本地存储
     * @param context
     */
    private synchronized static void initOneHourBean(Context context) {
        // The method is synchronized on the class, so concurrent first callers load only once; it
        // shares that lock with the home listener registry.
        if (isInit) {
            return;
        }
        isInit = true;
        SuningLog.w(TAG, "-------------------------------------------  initOneHourBean--- ----   ---> ");
        // getSPShopOneHourKey returns an empty prefix, so each entry is read under its bare type
        // name, such as "gps".
        String key = getSPShopOneHourKey("", "");
        String json = getSPLocalShopOneHour(context, key, TYPE_GPS);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                gpsOneHourBean = new ShopOneHourBean(jsonObject);
            } catch (Exception e) {
            }
        }
        // Init is read after gps and POI after address, so when both address and POI caches exist
        // currentType ends as POI.
        json = getSPLocalShopOneHour(context, key, TYPE_INIT);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                initOneHourBean = new ShopOneHourBean(jsonObject);
            } catch (Exception e) {
            }
        }
        json = getSPLocalShopOneHour(context, key, TYPE_ADDRESS);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                addressOneHourBean = new ShopOneHourBean(jsonObject);
                currentType = TYPE_ADDRESS;
            } catch (Exception e) {
            }
        }
        json = getSPLocalShopOneHour(context, key, TYPE_POI);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                poiOneHourBean = new ShopOneHourBean(jsonObject);
                currentType = TYPE_POI;
            } catch (Exception e) {
            }
        }

        // checkIsFirst may save the "first" flag, after which getOneHourType stops returning init.
        checkIsFirst(context);
        addCItyChangeListener();
    }


    /**
     * 检测是否是第一次进行查询
     * @param context
     * @return
     */
    private static boolean checkIsFirst(Context context) {
        // Before the "first" flag is saved, compares the location service's address with the raw
        // location by province, city and district name; any mismatch saves the flag. The returned
        // value is the state before that save.
        boolean first = !getIsGPSInSp(context, "first");
        if (first) {
            //定位地址与当前地址不一致时，标记为非首次
            LocationService service = (LocationService) Module.getService("location");
            if (service != null) {
                EBuyLocation ebuyLocation = service.getLocation();
                SNAddress ebuyAddress = service.getAddress();
                if (ebuyLocation != null && ebuyAddress != null) {
                    if (!ebuyAddress.getProvinceName().equals(ebuyLocation.province) || !ebuyAddress.getCityName().equals(ebuyLocation.cityName) || !ebuyAddress.getDistrictName().equals(ebuyLocation.district)) {
                        saveIsGPS2SP(Module.getApplication(), "first", true);
                    }
                }
            }
        }
        return first;
    }

    /**
     * 将最新的 OneHourBean 数据转换成 ShopPointBean
     */
    private static void coverToShopPoint(Context context, ShopOneHourBean mOneHour) {
        // The flag is cleared before the null check, so even a null result uses up the one
        // permitted overwrite.
        isNeedCoverToPoint = false;
        if (mOneHour == null) {
            //空数据不做处理
        } else {
            ShopPointBean shopPointBean = new ShopPointBean(new JSONObject());
            shopPointBean.setResultCode(mOneHour.getResultCode());
            shopPointBean.setResultMsg(mOneHour.getResultMsg());
            shopPointBean.setV(mOneHour.getV());
            ShopPointBean.ResultDataBean resultDataBean = new ShopPointBean.ResultDataBean(new JSONObject());
            if (mOneHour.getResultData() != null) {
                if (mOneHour.getResultData().getPoi() != null) {
                    resultDataBean.setPoiId(mOneHour.getResultData().getPoi().getPoiId());
                    resultDataBean.setTownCode(mOneHour.getResultData().getPoi().getTownCode());
                }
                resultDataBean.setAgingLabel("");//写死
                if (mOneHour.getResultData().getStoreList() != null) {
                    // The first store whose format is "9" supplies the store fields; if none
                    // matches only the poi id, town code and empty aging label are set, and with
                    // no resultData the point carries just code, message and v.
                    for (ShopOneHourBean.ResultDataBean.StoreListBean storeListBean : mOneHour.getResultData().getStoreList()) {
                        if ("9".equals(storeListBean.getStoreFormat())) {
                            resultDataBean.setCityCode(storeListBean.getCityCode());
                            resultDataBean.setConvertDistance(storeListBean.getConvertDistance());
                            resultDataBean.setDistance(storeListBean.getDistance());
                            resultDataBean.setStatus(storeListBean.getStatus());
                            resultDataBean.setStoreChar(storeListBean.getStoreChar());
                            resultDataBean.setStoreCharTips(storeListBean.getStoreCharTips());
                            resultDataBean.setStoreCode(storeListBean.getStoreCode());
                            resultDataBean.setStoreName(storeListBean.getStoreName());
                            resultDataBean.setSupplierCode(storeListBean.getMerchantCode());
                            break;
                        }
                    }
                }
            }
            shopPointBean.setResultData(resultDataBean);
            // Saved for getLocalShopPoint and also kept in gpsShopPointBean.
            saveLocalShopPoint(context, shopPointBean.toJsonString());
            gpsShopPointBean = shopPointBean;
        }
    }

    /**
     * 保存 o2o 状态信息
     * @param context
     * @param state
     */
    public static void setO2OState(Context context, String state) {
        // An error state drops the o2o bean and stops init or gps results from refilling it in
        // bindOneHourBean. Any call replays a home release that was held back while the state was
        // "doing".
        o2oInitState = state;
        if (O2O_STATE_ERROR.equals(o2oInitState)) {
            //o2o 失败的地址不能赋值
            o2oStoreBean = null;
        }
        //o2o 初始化期间挂起的首页回调在此补发
        if (needCallbackHome) {
            needCallbackHome = false;
            onEnterAppShopOneHourCompleted(context, true, 1, false);
        }
    }

    /**
     * 所有数据赋值完成
     */
    private static void onEnterAppShopOneHourCompleted(final Context mContext, boolean success, int type, final boolean isToCallback) {
        // While o2o initialisation is "doing" the release is only remembered in needCallbackHome,
        // and setO2OState performs it later; the data handed to listeners is read fresh from the
        // slots at release time.
        if (O2O_STATE_INITING.equals(o2oInitState)) {
            needCallbackHome = true;
            return;
        }
        synchronized (ShopPointHelper.class) {
            SuningLog.w(TAG, "-----ShopOneHourTask----  onEnterAppShopOneHourCompleted--- ----success----------Listener-> " + mEnterShopOneHourListeners + " -- " + (mEnterShopOneHourListeners != null ? mEnterShopOneHourListeners.size() : 0));
            // The flag is set even when no listener is queued, so later registrations are answered
            // immediately.
            isEnterAppShopOneHourCompleted = true;
            if (mEnterShopOneHourListeners != null && mEnterShopOneHourListeners.size() > 0) {
                // getLocalShopOneHourAllData calls back synchronously, so all listeners are served
                // and the list cleared under the class lock; a listener registering again from its
                // callback re-enters the lock on the same thread and, with the flag already set,
                // is answered at once without touching the list.
                getLocalShopOneHourAllData(mContext, new IShopOneHourAllDataListener() {
                    @Override
                    public void onShopOneHourAllData(ShopOneHourBean shopOneHourBean, ShopOneHourBean itemOneHourBean, ShopOneHourBean recommendStoreBean) {
                        ShopOneHourBean mRecommendOneHour = recommendStoreBean;
                        if (mEnterShopOneHourListeners != null) {
                            for (IEnterAppOneHourAllDataListener item : mEnterShopOneHourListeners) {
                                item.onEnterAppShopOneHourAllData(shopOneHourBean, itemOneHourBean, mRecommendOneHour, ShopOneHourUtil.getOcStoreBean(shopOneHourBean, itemOneHourBean), ShopOneHourUtil.getO2oAddressStoreBean(mContext));
                                SuningLog.i(TAG, "-----ShopOneHourTask----  onEnterAppShopOneHourCompleted--- ----item---> ");
                            }
                            mEnterShopOneHourListeners.clear();
                        }
                    }
                });
            }
        }
    }


    /**
     * 发送 关于 定位过程中 的广播
     */
    private static void sendOneHourCItyChangeEventBus(boolean isSuccess, int type) {
        // Callers pass type 1 when no text address was sent, 2 when one was, and 3 for POI results
        // or outcomes with no query.
        SuningLog.e(TAG, "-----ShopOneHourTask----- -ShopOneHourEvent--- ----EventBus---send--> " + isSuccess + "  type=  " + type + "    -----------------------------------////////-");
        ShopOneHourEvent success = new ShopOneHourEvent(isSuccess, type);
        EventBusProvider.postEvent(success);
    }

    /**
     * LocationService.CityWatcher
     */
    private static LocationService.CityWatcher watcher = new LocationService.CityWatcher() {

        @Override
        public void onCityChanged(SNAddress snAddress, SNAddress snAddress1) {
            // Handles each address change from the location service. Search mode "no" is settled
            // by the pre-selection state; otherwise the change goes ahead only if the receiver
            // changed or enough time passed, then the gps, first and POI flags are rewritten and
            // an address query, a POI query, or a cache clear with type 3 follows.
            final String newAddressType = snAddress.getAddressType();
            //o2o地址清除相关数据
            if (TYPE_O2O.equals(newAddressType)) {
                o2oStoreBean = null;
            }
            SuningLog.w(TAG, "-----ShopOneHour ----  onCityChanged---SEARCH_STORE_NO--- "+" new"+" ---//////////////////-----> " + snAddress.getSearchStoreMode());
            // task_before "1": the pre-selection query is still running, so it is marked to apply
            // on arrival and the address cache is dropped; "2": its result is ready and applied
            // now; "3": no query was made, so the address cache is dropped and all listeners get
            // type 3; "0" only resets the refresh flag.
            if ("no".equals(snAddress.getSearchStoreMode())) {
                if ("1".equals(task_before)) {
                    task_before_need_refresh = true;
                    //地址被清空了，需要删除一小时的缓存
                    clearSPLocalShopOneHour(Module.getApplication(), TYPE_ADDRESS);
                } else if ("2".equals(task_before)) {
                    //SEARCH_STORE_NO 状态选择新地址成功
                    task_before_need_refresh = false;
                    // Empty lon, lat and address are passed, so an address-typed result posts
                    // event type 1.
                    onTaskCompleteBefore(true, tempOneHourBean, tempOneHourBeanType, newAddressType, Module.getApplication(),  "", "", "");
                } else if ("3".equals(task_before)) {
                    //SEARCH_STORE_NO 状态选择新地址，未进行相关查询
                    clearSPLocalShopOneHour(Module.getApplication(), TYPE_ADDRESS);
                    onEnterAppShopOneHourCompleted(Module.getApplication(), false, 3, true);
                    onRealTimeShopOneHourComplete(Module.getApplication());
                    sendOneHourCItyChangeEventBus(true, 3);
                } else {
                    task_before_need_refresh = false;
                }
                return;
            }
            //对接 gps 或者address
            String oldAddressType = snAddress1.getAddressType();
            String oldAddressStr = snAddress1.toJSONString();
            String newAddressStr = snAddress.toJSONString();
            SuningLog.i(TAG, "-----ShopOneHour ----  onCityChanged---old------//////////////////-----> " + oldAddressType + "  " + oldAddressStr);
            SuningLog.i(TAG, "-----ShopOneHour ----  onCityChanged---new-----//////////////////-----> " + newAddressType + "  " + newAddressStr);
            // Both checks run on every change because each has a side effect: isSnReceiverChanged
            // updates the remembered receiver and checkTimeInterval restamps lastTaskTime.
            boolean isChange = isSnReceiverChanged();
            boolean checkTimeInterval = checkTimeInterval();
            SuningLog.e(TAG, "-----ShopOneHour----------onCityChanged----  checkTimeInterval()--- ----//////////////////-----> timeInterval = " + checkTimeInterval + "     -isSnReceiver Changed = " + isChange + " ---- " + lastSelectedReceiver);
            SuningLog.w(TAG, "-----ShopOneHour----------onCityChanged----   newAddress    poi = " + snAddress.getPoiName() + "   " + snAddress.getPoiId() + "     -  getLongitude = " + snAddress.getLongitude() + " ---- ");
            // Example after the first change: a second change 1000 ms later with the same receiver
            // returns below, while one arriving more than 2500 ms after the previous call goes
            // ahead.
            if (isChange || checkTimeInterval) {
                if (isChange) {
                    //用户地址发生变化
                    clearSPLocalShopOneHour(Module.getApplication(), TYPE_ADDRESS);
                    clearSPLocalShopOneHour(Module.getApplication(), TYPE_POI);
                    saveSPAddress(Module.getApplication(), TYPE_POI, "");
                }
            } else {
                SuningLog.e(TAG, "-----ShopOneHour----------onCityChanged----  checkDoubleRequest()--- ----//////////////////-----> return ");
                return;
            }

            // The gps flag is saved now and may be rewritten below once it is known whether a
            // receiver or a POI applies.
            isGPS = TYPE_GPS.equals(newAddressType);
            boolean isGPS_old = TYPE_GPS.equals(oldAddressType);
            saveIsGPS2SP(Module.getApplication(), TYPE_GPS, isGPS);

            // isPoiChanged is true whenever either address has a poi id, so any poi-bearing change
            // drops the address and POI caches and the saved snapshot.
            boolean isPoiChanged = isPoiChanged(snAddress, snAddress1);
            if (isPoiChanged) {
                clearSPLocalShopOneHour(Module.getApplication(), TYPE_ADDRESS);
                clearSPLocalShopOneHour(Module.getApplication(), TYPE_POI);
                saveSPAddress(Module.getApplication(), TYPE_POI, "");
            }
            UserService userService = (UserService) Module.getService("user");
            if (userService != null) {
                SNReceiver snReceiver = userService.getSelectedReceiver();
                // A selected receiver wins: the flags are set so getOneHourType skips init, gps
                // and POI and resolves to address from the receiver.
                if (snReceiver != null) {
                    //发送 地址信息
                    saveIsGPS2SP(Module.getApplication(), TYPE_GPS, false);
                    saveIsGPS2SP(Module.getApplication(), "first", true);
                    saveIsGPS2SP(Module.getApplication(), TYPE_POI, false);
                    SuningLog.i(TAG, "-----ShopOneHour ----  onCityChanged---upgrade ---->>>----> " + snReceiver.toJSONString());
                    String oldVersionPoi = ShopOneHourUtil.checkPoiFusion(snReceiver);
                    lastReceiver = snReceiver;
                    if ("1".equals(oldVersionPoi)) {
                        getShopOneHour(Module.getApplication(), snReceiver, false, null);
                    } else if ("2".equals(oldVersionPoi)) {
                        getShopOneHour(Module.getApplication(), snReceiver, false, null);
                    } else {
                        //9999999999999999 数据
                        onRealTimeShopOneHourComplete(Module.getApplication());
                        sendOneHourCItyChangeEventBus(true, 3);
                    }
                } else {
                    if (isPoiChanged) {
                        // With a usable poi id the POI flag is set and a POI snapshot query runs;
                        // otherwise the change is treated as plain location: init, address and POI
                        // caches are dropped, real-time listeners get whatever getOneHourType now
                        // selects, and type 3 is posted.
                        if (!TextUtils.isEmpty(snAddress.getPoiId()) && !"9999999999999999".equals(snAddress.getPoiId())) {
                            saveIsGPS2SP(Module.getApplication(), TYPE_GPS, false);
                            saveIsGPS2SP(Module.getApplication(), "first", true);
                            saveIsGPS2SP(Module.getApplication(), TYPE_POI, true);
                            //Poi定位
                            getShopOneHour(Module.getApplication(), snAddress, false);
                        } else {
                            saveIsGPS2SP(Module.getApplication(), TYPE_GPS, isGPS);
                            saveIsGPS2SP(Module.getApplication(), "first", true);
                            saveIsGPS2SP(Module.getApplication(), TYPE_POI, false);
                            clearSPLocalShopOneHour(Module.getApplication(), TYPE_INIT);
                            clearSPLocalShopOneHour(Module.getApplication(), TYPE_ADDRESS);
                            clearSPLocalShopOneHour(Module.getApplication(), TYPE_POI);
                            onRealTimeShopOneHourComplete(Module.getApplication());
                            sendOneHourCItyChangeEventBus(true, 3);
                        }

                    } else {
                        saveIsGPS2SP(Module.getApplication(), TYPE_GPS, isGPS);
                        saveIsGPS2SP(Module.getApplication(), "first", true);
                        saveIsGPS2SP(Module.getApplication(), TYPE_POI, false);
                        clearSPLocalShopOneHour(Module.getApplication(), TYPE_INIT);
                        clearSPLocalShopOneHour(Module.getApplication(), TYPE_ADDRESS);
                        clearSPLocalShopOneHour(Module.getApplication(), TYPE_POI);
                        onRealTimeShopOneHourComplete(Module.getApplication());
                        sendOneHourCItyChangeEventBus(true, 3);
                    }
                }
            } else {
                SuningLog.i(TAG, "-----ShopOneHour ----  onCityChanged---userService---- null--> ");
                onRealTimeShopOneHourComplete(Module.getApplication());
                sendOneHourCItyChangeEventBus(true, 3);
            }
            SuningLog.i(TAG, "-----ShopOneHour ---- ------------CityWatcher--------- end -----------===========////////////////=-> ");
        }
    };
    /**
     * Values passed to setO2OState: "doing" holds back home releases and "error" blocks the o2o
     * bean from being refilled by init or gps results.
     */
    public static final String O2O_STATE_INITING = "doing";
    public static final String O2O_STATE_OK = "ok";
    public static final String O2O_STATE_ERROR = "error";



    //-----------------------------------------------------------------------------------------------------
    //----------------------------------------------------sp 相关-------------------------------------------
    //----------------------------------------------------sp 相关-------------------------------------------


    //实例对象
    private static ShopPointHelper mShopPointHelper;
    //定位变化的 bean
    private static ShopPointBean gpsShopPointBean;

    private static String lastSelectedReceiver = "";
    private static String lastSelectedReceiverNo = "";

    /**
     * Compares the selected receiver's total address and address number with the remembered pair,
     * then remembers the current one. Example: remembered "A"/"1" and now "A"/"2" gives true; no
     * receiver while "A" is remembered gives true; no receiver and nothing remembered gives false.
     * Without a user service it returns false and remembers nothing.
     */
    private static boolean isSnReceiverChanged() {
        boolean isChanged = false;
        UserService userService = (UserService) Module.getService("user");
        if (userService != null) {
            SNReceiver snReceiver = userService.getSelectedReceiver();

            if (snReceiver != null) {
                String addressNo_new = snReceiver.getTotalAddress();
                if (TextUtils.isEmpty(lastSelectedReceiver)) {
                    isChanged = true;
                } else {
                    isChanged = !lastSelectedReceiver.equals(addressNo_new) || !equals(lastSelectedReceiverNo, snReceiver.getAddressNo());
                }
                lastSelectedReceiver = addressNo_new;//TotalAddress
                lastSelectedReceiverNo = snReceiver.getAddressNo();//AddressNo
            } else {
                if (TextUtils.isEmpty(lastSelectedReceiver)) {
                    isChanged = false;
                } else {
                    isChanged = true;
                }
                lastSelectedReceiver = "";//TotalAddress
                lastSelectedReceiverNo = "";//AddressNo
            }
        }
        return isChanged;
    }

    /**
     * Treats null and empty as the same value: ("", null) compare equal, while (null, "5") differ.
     */
    public static boolean equals(String addressNo_old, String addressNo_new) {
        boolean isSame = true;
        if (TextUtils.isEmpty(addressNo_old)) {
            //如果前者为null，那么当后者也为null时，相同；他们不同的时候，不相同
            if (TextUtils.isEmpty(addressNo_new)) {
                isSame = true;//前者和后者都为空时
            } else {
                isSame = false;//前者为空，后者不为空
            }
        } else {
            //前者不为null，后者为null时，isSame为false;你们都不是null，并且，相同时，isSame为true，不同时为false
            if (TextUtils.isEmpty(addressNo_new)) {
                isSame = false;//前者不为空，后者为空
            } else {
                isSame = addressNo_old.equals(addressNo_new);//他们都不为空
            }
        }
        return isSame;
    }

    /**
     * 获取 SP 存储的 key
     * @param lon
     * @param lat
     * @return
     */
    private static String getSPShopOneHourKey(String lon, String lat) {
        // The coordinates are ignored and the prefix is empty, so each type keeps a single cache
        // entry whatever the location.
        String key = "";
        return key;
    }

    //只需要清除需要清除使用缓存的
    public static void clearSPLocalShopOneHour(Context mContext, String mType) {
        // Clears both the memory slot and the whole preference file for one type; clearing gps
        // also drops the o2o bean but leaves the init file, which saveSPLocalShopOneHour writes
        // for gps results too. Unknown types and a null context do nothing.
        SuningLog.i(TAG, "-----ShopOneHour ----  onCityChanged---SNReceiver---- null----clearSPLocalShopOneHour--> " + mType);
        if (mContext == null) {
            return;
        }
        //clear gps
        if (TYPE_GPS.equals(mType)) {
            gpsOneHourBean = null;
            o2oStoreBean = null;
            SharedPreferences sp = mContext.getSharedPreferences("shop_one_hour_sp_gps", Context.MODE_PRIVATE);
            sp.edit().clear().apply();
        } else if (TYPE_ADDRESS.equals(mType)) {
            addressOneHourBean = null;

            //clear SNReceiver
            SharedPreferences sp = mContext.getSharedPreferences("shop_one_hour_sp", Context.MODE_PRIVATE);
            sp.edit().clear().apply();
        } else if (TYPE_POI.equals(mType)) {
            poiOneHourBean = null;

            SharedPreferences sp = mContext.getSharedPreferences("shop_one_hour_poi_sp", Context.MODE_PRIVATE);
            sp.edit().clear().apply();

        } else if (TYPE_INIT.equals(mType)) {
            initOneHourBean = null;
            SharedPreferences sp = mContext.getSharedPreferences("shop_one_hour_sp_init", Context.MODE_PRIVATE);
            sp.edit().clear().apply();
        }
    }

    /**
     * 获取本地的快照信息
     * @param mContext
     * @param key
     * @param mType
     * @return
     */
    private static String getSPLocalShopOneHour(Context mContext, String key, String mType) {
        // Each type has its own file, and the entry key is the prefix plus the type name; unknown
        // types and a null context yield an empty string.
        if (mContext == null) {
            return "";
        }
        if (TYPE_GPS.equals(mType)) {
            SharedPreferences sp = mContext.getSharedPreferences("shop_one_hour_sp_gps", Context.MODE_PRIVATE);
            return sp.getString(key + mType, "");
        } else if (TYPE_ADDRESS.equals(mType)) {
            SharedPreferences sp = mContext.getSharedPreferences("shop_one_hour_sp", Context.MODE_PRIVATE);
            return sp.getString(key + mType, "");
        } else if (TYPE_POI.equals(mType)) {
            SharedPreferences sp = mContext.getSharedPreferences("shop_one_hour_poi_sp", Context.MODE_PRIVATE);
            return sp.getString(key + mType, "");
        } else if (TYPE_INIT.equals(mType)) {
            SharedPreferences sp = mContext.getSharedPreferences("shop_one_hour_sp_init", Context.MODE_PRIVATE);
            return sp.getString(key + mType, "");
        } else {
            return "";
        }
    }

    private static void saveSPLocalShopOneHour(Context mContext, String key, String shopOneHourBean, String mType) {
        SuningLog.i(TAG, "-----ShopOneHour ---- -----saveSPLocalShopOneHour--------- mType --> " + mType + " ------> " + shopOneHourBean);
        // Init and gps results go to both the init and gps files under their own type names, so
        // either lookup finds the latest location result.
        if (TYPE_ADDRESS.equals(mType)) {
            SharedPreferences sp = mContext.getSharedPreferences("shop_one_hour_sp", Context.MODE_PRIVATE);
            sp.edit().putString(key + mType, shopOneHourBean).apply();
        } else if (TYPE_POI.equals(mType)) {
            SharedPreferences sp = mContext.getSharedPreferences("shop_one_hour_poi_sp", Context.MODE_PRIVATE);
            sp.edit().putString(key + mType, shopOneHourBean).apply();

        } else if (TYPE_INIT.equals(mType) || TYPE_GPS.equals(mType)) {
            SharedPreferences sp = mContext.getSharedPreferences("shop_one_hour_sp_init", Context.MODE_PRIVATE);
            sp.edit().putString(key + TYPE_INIT, shopOneHourBean).apply();
            //gps定位的数据
            SharedPreferences sp_g = mContext.getSharedPreferences("shop_one_hour_sp_gps", Context.MODE_PRIVATE);
            sp_g.edit().putString(key + TYPE_GPS, shopOneHourBean).apply();
        }
    }

    /**
     * The "first", "gps" and "POI" flags share one file; any other key is ignored.
     */
    private static void saveIsGPS2SP(Context context, String key, boolean isGps) {
        if (context == null) {
            return;
        }
        SuningLog.d(TAG, "-----ShopOneHour ----  saveIsGPS2SP--- ---- -key-----> " + key + "------" + isGps);
        if ("first".equals(key)) {
            //初始
            SharedPreferences sp = context.getSharedPreferences("shop_one_hour_gps", Context.MODE_PRIVATE);
            sp.edit().putBoolean(key, isGps).apply();
        }
        if (TYPE_GPS.equals(key)) {
            SharedPreferences sp = context.getSharedPreferences("shop_one_hour_gps", Context.MODE_PRIVATE);
            sp.edit().putBoolean(key, isGps).apply();

        }
        if (TYPE_POI.equals(key)) {
            SharedPreferences sp = context.getSharedPreferences("shop_one_hour_gps", Context.MODE_PRIVATE);
            sp.edit().putBoolean(key, isGps).apply();

        }
    }

    /**
     * A missing flag reads as false, which is why the "first" flag is negated by its readers:
     * never saved means first launch.
     */
    private static boolean getIsGPSInSp(Context context, String key) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("shop_one_hour_gps", Context.MODE_PRIVATE);
        boolean first = sp.getBoolean(key, false);
        SuningLog.d(TAG, "-----ShopOneHour ----  getIsGPSInSp--- ---- -key-----> " + key + "------" + first);
        return first;
    }

    private static final String TAG = " --- " + "ShopPointHelper";

    /**
     * Both addresses must be non-null, since getPoiId is called on each.
     */
    private static boolean isPoiChanged(SNAddress newAddress, SNAddress oldAddress) {
        //新旧地址任一带有 poi 即视为变化
        return !TextUtils.isEmpty(newAddress.getPoiId()) || !TextUtils.isEmpty(oldAddress.getPoiId());
    }

    /**
     * Only the "address" and "POI" keys are stored, both in the same file under their own names;
     * the watcher writes an empty string to drop the POI snapshot.
     */
    private static void saveSPAddress(Context mContext, String key, String json) {
        if (mContext == null) {
            return;
        }
        SuningLog.w(TAG, "-----ShopOneHour ----  saveSPAddress--- ---- -key-----> " + key + "------" + json);
        if (TYPE_ADDRESS.equals(key)) {
            SharedPreferences sp = mContext.getSharedPreferences("shop_one_hour_address", Context.MODE_PRIVATE);
            sp.edit().putString(key, json).apply();
        }
        if (TYPE_POI.equals(key)) {
            SharedPreferences sp = mContext.getSharedPreferences("shop_one_hour_address", Context.MODE_PRIVATE);
            sp.edit().putString(key, json).apply();
        }
    }

    private static String getSPAddress(Context mContext, String key) {
        if (mContext == null) {
            return "";
        }
        SharedPreferences sp = mContext.getSharedPreferences("shop_one_hour_address", Context.MODE_PRIVATE);
        String json = sp.getString(key, "");
        SuningLog.w(TAG, "-----ShopOneHour ----  getSPAddress--- ---- -key-----> " + key + "------" + json);
        return json;
    }

    /**
     * Looks up the version of the fixed package name shown; if that package is not found the
     * exception is swallowed and an empty version is sent.
     */
    private static String getVersionName(Context context) {
        String packageName = "com.mivaro.mobile.ebuy";
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 读取开关，关闭时清除对应的本地缓存
     */
    private static boolean getShopOneHourSwitch(Context context, String switchKey) {
        // A missing switch defaults to "1", so only an explicit "0" closes it. Example: "0" for
        // lookfor1timegps clears both the init and gps caches and returns false.
        String isShow = SwitchManager.getInstance(context).getSwitchValue(switchKey, "1");
        boolean isOpen = !"0".equals(isShow);
        if (!isOpen) {
            if ("lookfor1timedizhi".equals(switchKey)) {
                clearSPLocalShopOneHour(context, TYPE_ADDRESS);
            } else if ("lookfor1timegps".equals(switchKey)) {
                clearSPLocalShopOneHour(context, TYPE_INIT);
                clearSPLocalShopOneHour(context, TYPE_GPS);
            } else if ("o2oAddress".equals(switchKey)) {
                clearSPLocalShopOneHour(context, TYPE_POI);
            }
        }
        return isOpen;
    }

    //-----------------------------------------------------------------------------------------------------
    //----------------------------------------------------选址前的查询-------------------------------------------
    //----------------------------------------------------选址前的查询-------------------------------------------
    private static void getShopOneHourBefore(final Context mContext, SNAddress mSNAddress, final boolean isO2OInit) {
        // Pre-selection query for a plain address: it is always sent as POI type with the
        // address's own type as app type, and the result stays in the temp fields until the
        // watcher decides.
        String poi = "";
        String lon = "";
        String lat = "";
        String address = "";
        //非用户维度，无需
        String addrNo = "";
        String provinceCode = mSNAddress.getProvincePDCode();
        String cityCode = mSNAddress.getCityPDCode();
        String townCode = ShopOneHourUtil.getDistrictCode5Num(mSNAddress);
        String borough = mSNAddress.getTownPDCode();
        //定位快照的 poi 支持用
        if (!TextUtils.isEmpty(mSNAddress.getPoiId())) {
            // poi 有值时，经纬度都非空才使用
            poi = mSNAddress.getPoiId();
            if (!TextUtils.isEmpty(mSNAddress.getLatitude()) && !TextUtils.isEmpty(mSNAddress.getLongitude())) {
                lon = mSNAddress.getLongitude();
                lat = mSNAddress.getLatitude();
            }
        }
        String mType = TYPE_POI;
        String appType = mSNAddress.getAddressType();
        String channelId = "58";
        String source = "android";
        String version = getVersionName(mContext);
        String addressFusionFlag =  "";
        queryOneHourTaskOnceBefore(mContext, poi, lon, lat, address, addrNo, provinceCode, cityCode, townCode, borough, channelId, source, version, mType, appType, addressFusionFlag, null);
    }

    /**
     * Pre-selection query for a receiver, built like the receiver branch of getShopOneHour but
     * always typed address and without touching lastReceiver or the auto-login flag; a null
     * receiver does nothing.
     */
    private static void getShopOneHourBefore(final Context mContext, final SNReceiver mSNReceiver, boolean isCityChanged, final IShopOneHourListener mListener) {
        if (mSNReceiver != null) {
            SNAddress addr = mSNReceiver.getAddress();
            String poi = "";
            String lon = "";
            String lat = "";
            String address = mSNReceiver.getTotalAddress();
            String addrNo = mSNReceiver.getAddressNo();
            String provinceCode = addr.getProvincePDCode();
            String cityCode = addr.getCityPDCode();
            String addressFusionFlag = mSNReceiver.getAddressFusionFlag();

            String oldVersionPoi = ShopOneHourUtil.checkPoiFusion(mSNReceiver);
            if ("1".equals(oldVersionPoi)) {
                poi = mSNReceiver.getPoiId();
                lon = mSNReceiver.getLongitude();
                lat = mSNReceiver.getLatitude();
            } else if ("2".equals(oldVersionPoi)) {
                //poi不覆盖
            }

            String townCode = ShopOneHourUtil.getDistrictCode5Num(addr);
            String borough = addr.getTownPDCode();
            String appType = addr.getAddressType();
            if (address != null && address.contains(mContext.getString(R.string.base_shop_str_quanqu))) {
                address = address.replace(mContext.getString(R.string.base_shop_str_quanqu), "");
            }
            String mType = TYPE_ADDRESS;

            address = URLEncoder.encode(address);
            String channelId = "58";
            String source = "android";
            String version = getVersionName(mContext);

            queryOneHourTaskOnceBefore(mContext, poi, lon, lat, address, addrNo, provinceCode, cityCode, townCode, borough, channelId, source, version, mType, appType, addressFusionFlag, mListener);
        }
    }

    /**
     * Only the address switch gates this, even for POI-typed queries; when it is off task_before
     * becomes "3". Otherwise task_before is "1" while the request runs, and the result is kept in
     * the temp fields and either applied at once or left with state "2" for the watcher. Nothing
     * is cached or bound unless applied.
     */
    private static void queryOneHourTaskOnceBefore(final Context mContext, String poi, String lon, String lat, String address, String addrNo, String provinceCode, String cityCode, String townCode, String borough, String channelId, String source, String version, final String mType, final String addressType, String addressFusionFlag, final IShopOneHourListener mListener) {
        boolean gpsSwitch = getShopOneHourSwitch(mContext, "lookfor1timegps");
        boolean addressSwitch = getShopOneHourSwitch(mContext, "lookfor1timedizhi");
        boolean poiSwitch = getShopOneHourSwitch(mContext, "o2oAddress");
        SuningLog.i(TAG, "-----ShopOneHour----queryOneHourTaskOnceBefore--------------> gpsSwitch = " + gpsSwitch + " , addressSwitch = " + addressSwitch + " , poiSwitch = " + poiSwitch);
        if (!addressSwitch) {
            task_before = "3";
            SuningLog.w(TAG, "-----ShopOneHourTask----  queryOneHourTaskOnceBefore--- ----addressSwitch-------  return ----> " + addressSwitch);
            return;//不更新最新数据
        }

        SuningLog.w(TAG, "-----ShopOneHourTask----  queryOneHourTaskOnceBefore--- ----start---> ");
        task_before = "1";
        ShopTaskUtil.taskWithSwitch(mContext, poi, lon, lat, address, addrNo, provinceCode, cityCode, townCode, borough, channelId, source, version, mType, addressFusionFlag, new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                SuningLog.i(TAG, "-----ShopOneHour----queryOneHourTaskOnceBefore-----onResult-----> " + result.isSuccess() + "-------- >" + result.getErrorMessage() + "----" + ((ShopBaseTask) (task)).resultData);
                ShopOneHourBean shopOneHourBean = (ShopOneHourBean) result.getData();
                bindOneHourBeanType(shopOneHourBean, mType);
                tempOneHourBean = shopOneHourBean;
                tempOneHourBeanType = mType;

                // The refresh flag is set by the watcher when the city change came first; applying
                // here resets task_before to "0", so it is not set to "2" afterwards.
                if (task_before_need_refresh) {
                    onTaskCompleteBefore(result.isSuccess(), shopOneHourBean, mType, addressType, mContext, lon, lat, address);
                } else {
                    task_before = "2";
                }

                if (result.isSuccess() && shopOneHourBean != null) {
                    if (mListener != null) {
                        mListener.onShopOneHour(shopOneHourBean);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onShopOneHour(null);
                    }
                }
                ShopOneHourUtil.setSNPMClick(mContext, result.isSuccess(), lon, lat, shopOneHourBean, mType, lastReceiver, lastAddress);
                ShopOneHourUtil.setUOM(mContext, borough, mType, true, null, result, (ShopBaseTask) task, result.isSuccess(), shopOneHourBean, mType, lastReceiver, lastAddress);

                SuningLog.w(TAG, "-----ShopOneHourTask----  queryOneHourTaskOnceBefore--- ---- Finished ---> ");
            }
        });
    }

    /**
     * Applies a pre-selection result as a normal query would: binds and caches it (an empty string
     * when null), posts the event (3 for POI, otherwise 1 or 2 by address text), releases
     * real-time listeners, re-attaches the watcher and resets all pre-selection state.
     */
    private static void onTaskCompleteBefore(boolean isSuccess, ShopOneHourBean shopOneHourBean, String mType, String addressType, Context mContext, String lon, String lat, String address) {
        task_before = "0";
        task_before_need_refresh = false;
        bindOneHourBean(shopOneHourBean, mType, addressType);
        saveSPLocalShopOneHour(mContext, getSPShopOneHourKey(lon, lat), shopOneHourBean == null ? "" : shopOneHourBean.toJsonString(), mType);
        if (TYPE_POI.equals(mType)) {
            sendOneHourCItyChangeEventBus(isSuccess, 3);
        } else if (TYPE_ADDRESS.equals(mType)) {
            //address里面可能没有具体地址
            sendOneHourCItyChangeEventBus(isSuccess, TextUtils.isEmpty(address) ? 1 : 2);
        } else {
            sendOneHourCItyChangeEventBus(isSuccess, TextUtils.isEmpty(address) ? 1 : 2);
        }
        onRealTimeShopOneHourComplete(mContext);
        addCItyChangeListener();
        tempOneHourBean = null;
        tempOneHourBeanType = "";
    }

    /**
     * 两次查询的时间间隔检查（首次 5 秒，之后 2.5 秒）
     */
    private static boolean checkTimeInterval() {
        // Returns whether more than the window has passed since lastTaskTime and restamps it
        // either way, so a burst of changes keeps being rejected until a gap opens. Example after
        // the first call: changes at 0, 2000 and 4000 ms give false at 2000 and again at 4000,
        // since each gap is only 2000 ms. On the first call lastTaskTime is 0 unless a one-off
        // query stamped it, so it passes.
        long currentTime = System.currentTimeMillis();
        if (initTime) {
            initTime = false;
            if (currentTime - lastTaskTime > 5000) {
                lastTaskTime = currentTime;
                return true;
            }
        } else {
            if (currentTime - lastTaskTime > 2500) {
                lastTaskTime = currentTime;
                return true;
            }
        }
        lastTaskTime = currentTime;
        return false;
    }

    /**
     * Drops only the address cache; flags and the remembered receiver stay, unlike the logout
     * branch of the user event handler.
     */
    public static void onUserExit() {
        SuningLog.i(TAG, "-----ShopOneHour ----  onUserExit----  ---- --> ");
        //退出登录需要清除数据
        clearSPLocalShopOneHour(Module.getApplication(), TYPE_ADDRESS);
    }

    /**
     * Location failed: the next result may not overwrite the shop point, caches are loaded, and
     * the home release goes through the same auto-login wait as a "loc" result, using the
     * "gps_error" marker.
     */
    public static void gpsInitError() {
        SuningLog.i(TAG, "-----ShopOneHour ----  gpsInitError----  ---- --> ");
        isNeedCoverToPoint = false;
        initOneHourBean(Module.getApplication());
        waitingForAutoLogin("gps_error", true);
        addCItyChangeListener();
    }
}
