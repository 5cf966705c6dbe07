/*
 * Keeps the latest Napa store query results in two static JSON slots, one for the chosen address
 * and one for GPS, and mirrors them into the "SP_ShopStoreManager" preferences so they can be
 * reloaded once after a cold start. initNapaStore holds the first address query until the
 * auto-login state is known, then registers a city watcher whose changes run doRequest again.
 * Login events in onSuningUserEvent release a held query, and logout clears the cached address
 * result. Every query path ends in requestNapaTask, which clears or fills a slot and posts a
 * ShopNapaStoreEvent unless the call is a quiet init.
 */
package com.mivaro.mobile.shop.napa;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivaro.mobile.bean.shop.ShopNapaStoreEvent;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class NapaStoreHelper {
    private static final String TAG = "ShopStoreManager";
    private static final String TAG1 = "NapaStoreHelper";
    /**
     * Last login event type seen by onSuningUserEvent, or -1 before any login, auto-login or
     * logout event. TYPE_AUTO_LOGIN_FAIL does not change it. waitingMethod lets the first request
     * go out at once only when this already equals TYPE_AUTO_LOGIN.
     */
    private static int LOGIN_TYPE_INIT = -1;
    /**
     * Set when waitingMethod defers a request to auto-login. The next TYPE_AUTO_LOGIN or
     * TYPE_AUTO_LOGIN_FAIL event sends that KEY_NAPA request and clears the flag.
     */
    private static boolean needWaitLogin = false;

    /**
     * Cached address (KEY_NAPA) result. Null means it was never loaded or has been cleared, and
     * the getters then try the one-time reload from preferences.
     */
    static JSONObject jsonNapaObject;
    /**
     * Cached GPS (KEY_NAPA_GPS) result. Only a KEY_NAPA_GPS request or the preferences reload
     * writes it, and logout leaves it as is.
     */
    static JSONObject jsonNapaObjectGPS;

    /**
     * Makes initNapaFormLocal read preferences at most once per process, even if jsonNapaObject is
     * set to null later.
     */
    private static boolean hasInitLocal = false;
    /**
     * Time in milliseconds of the last checkTimeInterval call, stored whether that call passed or
     * failed.
     */
    private static long lastTaskTime;
    /**
     * Total address joined with address number of the last receiver seen by checkDoubleRequest.
     * Empty until the first receiver is seen.
     */
    private static String lastSnReceiver;
    private static final String KEY_NAPA_GPS = "Key_Napa_GPS";
    private static final String KEY_NAPA = "Key_Napa";

    /**
     * Only TYPE_AUTO_LOGIN and TYPE_AUTO_LOGIN_FAIL release a held request; TYPE_LOGIN only
     * records the type. Both release paths send KEY_NAPA with init=false, so the cached address
     * result is cleared first and the event is posted.
     */
    public static void onSuningUserEvent(int type, SNReceiver receiver) {
        if (UserEvent.TYPE_LOGIN == type) {
            LOGIN_TYPE_INIT = UserEvent.TYPE_LOGIN;

        } else if (UserEvent.TYPE_AUTO_LOGIN == type) {
            LOGIN_TYPE_INIT = UserEvent.TYPE_AUTO_LOGIN;
            if (needWaitLogin) {
                needWaitLogin = false;
                if (receiver != null) {
                    // A receiver supplies coordinates, POI, city code and fusion flag. Without
                    // one, the location service's current address is used with an empty fusion
                    // flag.
                    requestNapaTask(Module.getApplication(), receiver.getLongitude(), receiver.getLatitude(),
                            receiver.getPoiId(), receiver.getAddress().getCityPDCode(),
                            receiver.getAddressFusionFlag(), KEY_NAPA, false, true);
                } else {
                    SNAddress snAddress = Module.getLocationService().getAddress();

                    requestNapaTask(Module.getApplication(), snAddress.getLongitude(),
                            snAddress.getLatitude(),
                            snAddress.getPoiId(), snAddress.getCityPDCode(), "", KEY_NAPA, false, true);

                }
            }

        } else if (UserEvent.TYPE_AUTO_LOGIN_FAIL == type) {
            // 登录失败（免登失败）
            if (needWaitLogin) {
                needWaitLogin = false;
                SNAddress snAddress = Module.getLocationService().getAddress();

                requestNapaTask(Module.getApplication(), snAddress.getLongitude(),
                        snAddress.getLatitude(),
                        snAddress.getPoiId(), snAddress.getCityPDCode(), "", KEY_NAPA, false, true);
            }
        } else if (UserEvent.TYPE_LOGOUT == type) {
            // Logout drops the address result from memory and preferences. hasInitLocal stays set,
            // so the emptied value is not loaded again.
            LOGIN_TYPE_INIT = UserEvent.TYPE_LOGOUT;
            jsonNapaObject = null;
            saveSP(Module.getApplication(), KEY_NAPA, "");
        }
    }

    /**
     * Returns the in-memory address result and tries the one-time load when it is null. It can
     * still return null if nothing valid was stored or the load has already run.
     */
    public static JSONObject getLocalNapaStoreJson(Context mContext) {
        if (mContext == null)
            return null;
        if (jsonNapaObject == null) {
            initNapaFormLocal(mContext);
        }
        return jsonNapaObject;
    }

    /**
     * Wraps both results as {"GPS": ..., "Address": ...}, with an empty string for a missing slot,
     * so a non-null context always gets a non-null object.
     */
    public static JSONObject getLocalAllNapaStoreJson(Context mContext) {
        if (mContext == null)
            return null;
        JSONObject jsonObject = new JSONObject();
        // Only a missing address result triggers the reload, so a missing GPS result alone never
        // reads preferences.
        if (jsonNapaObject == null) {
            initNapaFormLocal(mContext);
        }
        try {
            jsonObject.put("GPS", jsonNapaObjectGPS == null ? "" : jsonNapaObjectGPS);
            jsonObject.put("Address", jsonNapaObject == null ? "" : jsonNapaObject);
        } catch (Exception e) {

        }
        return jsonObject;
    }

    /**
     * An empty or malformed stored string throws JSONException, and that slot stays unchanged.
     */
    private static void initNapaFormLocal(Context mContext) {
        if (hasInitLocal)
            return;
        // The flag is set before reading, so a failed parse is not tried again on later calls.
        hasInitLocal = true;
        String sp = getSP(mContext, KEY_NAPA);
        String sp_gps = getSP(mContext, KEY_NAPA_GPS);

        try {
            jsonNapaObject = new JSONObject(sp);
        } catch (JSONException e) {

        }
        try {
            jsonNapaObjectGPS = new JSONObject(sp_gps);
        } catch (JSONException e) {

        }

    }

    /**
     * The first request always reads the location service's current address and goes through
     * doRequest with init=true and needEvent=false. When waitingMethod reports true, nothing is
     * sent here and onSuningUserEvent sends it later.
     */
    public static void initNapaStore(Context mContext, String lng, String lat, String poiId, String cityCode,
            String addressFusionFlag, boolean needEvent) {
        waitingForAutoLogin(new Listener() {
            @Override
            public void onCompleted(boolean needListener) {
                if (!needListener) {
                    SNAddress snAddress = Module.getLocationService().getAddress();
                    doRequest(snAddress, true, false);
                }
            }
        });
        // The city watcher is registered whether the first request was sent or held.
        addCItyChangeListener();

    }

    public static void initNapaStoreLBS(Context mContext, String lng, String lat, String poiId, String cityCode,
            String addressFusionFlag, boolean needEvent) {
        // Goes straight to the network with init=true, so the current GPS cache stays until a
        // result replaces it. The event is posted only if needEvent is set.
        requestNapaTask(mContext, lng, lat, poiId, cityCode, "", KEY_NAPA_GPS, true, needEvent);

    }

    /**
     * onCompleted(true) means the request is held until an auto-login event; false means the
     * caller should request now.
     */
    interface Listener {
        void onCompleted(boolean needListener);
    }

    /**
     * Looks up the service again once, after 1000 ms on the main looper. If it is still missing,
     * waitingMethod reports false and the request goes out without waiting.
     */
    private static void waitingForAutoLogin(final Listener listener) {
        UserService userService = (UserService) Module.getService("user");
        if (userService != null) {
            waitingMethod(listener, userService);
        } else {
            SuningLog.e(TAG, TAG1 + "---------  waitingForAutoLogin--- ---- postDelayed  ---> 1000 ms ");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserService userService = (UserService) Module.getService("user");
                    waitingMethod(listener, userService);
                }
            }, 1000L);
        }

    }

    private static void waitingMethod(Listener listener, UserService userService) {
        if (userService == null) {
            if (listener != null) {
                listener.onCompleted(false);
            }
            SuningLog.e(TAG, TAG1 + "---------  waitingForAutoLogin--- ---- userService ==null   ---> return ");
            return;
        }

        SuningLog.i(TAG, TAG1 + "-----ShopOneHourTask----  waitingForAutoLogin--- ---- userService  isLogin  --->   "
                + userService.isLogin());

        // When the user is neither logged in nor isIdRmeSetted, the request goes out now.
        if (!userService.isLogin() && !userService.isIdRmeSetted) {
            if (listener != null) {
                listener.onCompleted(false);
            }
            return;
        }

        // If TYPE_AUTO_LOGIN has already arrived, no further auto-login event would release a
        // wait, so request now. Otherwise needWaitLogin makes the next auto-login or
        // auto-login-fail event send it.
        if (LOGIN_TYPE_INIT == UserEvent.TYPE_AUTO_LOGIN) {
            if (listener != null) {
                listener.onCompleted(false);
            }
        } else {
            needWaitLogin = true;
            if (listener != null) {
                listener.onCompleted(true);
            }

        }
    }

    public static void addCItyChangeListener() {
        addCItyChangeListener((LocationService) Module.getService("location"));

    }

    /**
     * Removing before adding keeps the single watcher from being registered twice when this runs
     * more than once. With no location service it tries again every 1000 ms until one appears.
     */
    private static void addCItyChangeListener(LocationService locationService) {
        if (locationService != null) {
            locationService.removeCityChangedListener(watcher);
            locationService.addCityChangedListener(watcher);
            SuningLog.i(TAG, TAG1 + "-----ShopOneHourTask----  addCityChangedListener--- ----success---> ");
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    addCItyChangeListener();
                }
            }, 1000L);
            SuningLog.i(TAG, TAG1 + "-----ShopOneHourTask----  addCityChangedListener--- --postDelayed---> ");
        }
    }

    /**
     * Each city change goes through doRequest with init=false and needEvent=true. Unless the
     * duplicate check stops it, the cached address result is cleared and an event is posted.
     */
    static LocationService.CityWatcher watcher = new LocationService.CityWatcher() {
        @Override
        public void onCityChanged(SNAddress newSncity, SNAddress oldSncity) {
            String old_ = oldSncity.toJSONString();
            String new_ = newSncity.toJSONString();
            String oldHas = oldSncity.getAddressType();
            String newHas = newSncity.getAddressType();
            SuningLog.i(TAG, TAG1 + "---------  onCityChanged---old------//////////////////-----> " + oldHas + "  "
                    + old_);
            SuningLog.i(TAG, TAG1 + "---------  onCityChanged---new-----//////////////////-----> " + newHas + "  "
                    + new_);

            // 不考虑地址类型，都加载进来
            doRequest(newSncity, false, true);

        }
    };

    /**
     * A selected receiver takes priority over snAddress. A repeat of the same receiver is dropped
     * only within 2.5 s of the last checkTimeInterval call; for example, a repeat at t=1000 after
     * a call at t=0 returns, but at t=4000 it goes ahead.
     */
    private static void doRequest(SNAddress snAddress, boolean init, boolean needEvent) {
        final SNAddress newAddress = snAddress;
        UserService userService = (UserService) Module.getService("user");
        if (userService != null && userService.getSelectedReceiver() != null) {
            SNReceiver receiver = userService.getSelectedReceiver();
            boolean isDouble = checkDoubleRequest(receiver);
            // Because of short-circuit evaluation, checkTimeInterval runs only for a repeat, so a
            // new receiver does not update lastTaskTime here.
            if (isDouble && !checkTimeInterval()) {

                SuningLog.e(TAG, TAG1 + "---------  checkDoubleRequest()--- ----//////////////////-----> return ");
                return;

            }
            requestNapaTask(Module.getApplication(), receiver.getLongitude(), receiver.getLatitude(),
                    receiver.getPoiId(), receiver.getAddress().getCityPDCode(), receiver.getAddressFusionFlag(),
                    KEY_NAPA, init, needEvent);
        } else {
            requestNapaTask(Module.getApplication(), newAddress.getLongitude(), newAddress.getLatitude(),
                    newAddress.getPoiId(), newAddress.getCityPDCode(), "", KEY_NAPA, init, needEvent);
        }

    }

    // 两次请求间隔必须大于2.5s
    private static boolean checkTimeInterval() {
        // Returns true when more than 2500 ms have passed since the previous call. Both branches
        // store the current time, so calls spaced under 2.5 s keep failing: with calls at 0, 2000
        // and 4000 ms, the second and third fail because each gap is 2000.
        long c = System.currentTimeMillis();
        if (c - lastTaskTime > 2500) {
            lastTaskTime = c;
            return true;
        }
        lastTaskTime = c;
        return false;

    }

    /**
     * The first receiver and any changed one are recorded and reported as new (false); only an
     * exact repeat of the key returns true. A null receiver leaves the key unchanged.
     */
    private static boolean checkDoubleRequest(SNReceiver receiver) {
        if (receiver == null)
            return false;
        if (TextUtils.isEmpty(lastSnReceiver)) {
            lastSnReceiver = receiver.getTotalAddress() + receiver.getAddressNo();
            return false;
        } else {
            if (lastSnReceiver.equals(receiver.getTotalAddress() + receiver.getAddressNo())) {
                return true;
            } else {
                lastSnReceiver = receiver.getTotalAddress() + receiver.getAddressNo();
                return false;
            }
        }
    }

    /**
     * type picks the cache slot and preferences key for the result. With init=false,
     * jsonNapaObject and the preferences entry for type are cleared first, even when the request
     * is then skipped.
     */
    static void requestNapaTask(final Context mContext, final String lng, final String lat, final String poiId,
            final String cityCode, final String addressFusionFlag, final String type, final boolean init,
            final boolean needEvent) {
        boolean lngIllegal = false;
        boolean noManual = false;
        boolean poiE = TextUtils.isEmpty(poiId);
        if ("9999999999999999".equals(poiId)) {
            noManual = true;
        }

        if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat))
            lngIllegal = true;

        if (!init) {
            jsonNapaObject = null;
            saveSP(mContext, type, "");
        }

        // Skips the network when poiId is empty and lng or lat is empty (for example poiId "", lng
        // "118.7", lat ""), or when poiId equals the fixed value checked above. Subscribers still
        // get the event under the same condition as a completed request.
        if ((poiE && lngIllegal) || noManual) {
            SuningLog.e(TAG, TAG1 + "     requestNapaTask()     return     //////" + "   lng = [" + lng + "], lat = ["
                    + lat + "], poiId = [" + poiId + "], cityCode = [" + cityCode + "], addressFusionFlag = ["
                    + addressFusionFlag + "], init = [" + init + "] type = [" + type + "]");
            if (!init || needEvent)
                sendCItyChangeEventBus(true, "");
            return;
        }
        // Stamps lastTaskTime, so a repeat receiver within 2.5 s of this send is dropped in
        // doRequest.
        checkTimeInterval();
        NapaStoreTask napaStoreTask = new NapaStoreTask(lng, lat, poiId, cityCode, addressFusionFlag);
        napaStoreTask.setLoadingType(0);
        napaStoreTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Only a JSONObject payload is cached and persisted. Any other result leaves the
                // slots as they are, possibly already cleared, and still posts the event.
                if (result.getData() != null && result.getData() instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result.getData();
                    if (KEY_NAPA_GPS.equals(type)) {
                        jsonNapaObjectGPS = jsonObject;
                    } else if (KEY_NAPA.equals(type)) {
                        jsonNapaObject = jsonObject;
                    }
                    saveSP(mContext, type, jsonObject.toString());
                    if (!init || needEvent)
                        sendCItyChangeEventBus(true, "");
                } else {
                    if (!init || needEvent)
                        sendCItyChangeEventBus(true, "");
                }
            }
        });
        napaStoreTask.execute();
    }

    /**
     * Reads and writes share the private "SP_ShopStoreManager" file. apply writes asynchronously,
     * and a null context skips the write.
     */
    private static void saveSP(Context mContext, String key, String value) {
        if (mContext == null)
            return;
        SuningLog.w(TAG, TAG1 + "----- ----  saveSP -- ---- -key-----> " + key + " -----value--> " + value);
        SharedPreferences sp = mContext.getSharedPreferences("SP_ShopStoreManager", Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    /**
     * Returns "" for a null context or a missing key, which initNapaFormLocal fails to parse and
     * ignores.
     */
    private static String getSP(Context mContext, String key) {
        if (mContext == null)
            return "";
        SharedPreferences sp = mContext.getSharedPreferences("SP_ShopStoreManager", Context.MODE_PRIVATE);
        String s = sp.getString(key, "");
        SuningLog.w(TAG, TAG1 + "----- ----  getSP -- ---- -key-----> " + key + " -----value--> " + s);
        return s;
    }

    /**
     * Every caller in this class passes success=true and an empty source.
     */
    private static void sendCItyChangeEventBus(boolean success, String souce) {
        SuningLog.e(TAG, TAG1 + "-----sendCItyChangeEventBus----- -ShopNapaStoreEvent--- ----EventBus---send--> "
                + success + "  type=  " + souce + "    -----------------------------------////////-");
        ShopNapaStoreEvent event = new ShopNapaStoreEvent(success, souce);

        EventBusProvider.postEvent(event);

    }

}
