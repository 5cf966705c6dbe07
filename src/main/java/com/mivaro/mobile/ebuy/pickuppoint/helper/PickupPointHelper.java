/*
 * Keeps process-wide pickup-point state in static fields: the selected pickup point, its virtual
 * store JSON, the cities with pickup coverage and the pickup history, with each value mirrored
 * into preferences through PickupSPHelper. Startup runs from onLBSReady to the covered-city query
 * and then to waitingForAutoLogin, which either queries the user's pickup history once a login is
 * known or falls back to recommending a city. onSuningUserEvent drives the same history query when
 * login events arrive, sharing LOGIN_TYPE_INIT and isWaitingForAutoLogin with the startup path.
 * onHistoryCompleted reconciles the server history with the locally stored selection, usually ends
 * in a virtual store query, and announces changes as EventBus events.
 */
package com.mivaro.mobile.ebuy.pickuppoint.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.pickuppoint.SelectPickUpPointHelper;
import com.mivaro.mobile.ebuy.pickuppoint.interfacer.PickupListener;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupCity;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupPointChangeEvent;
import com.mivaro.mobile.ebuy.pickuppoint.model.VirtualStoreChangeEvent;
import com.mivaro.mobile.ebuy.pickuppoint.ui.PickUpPointListActivity;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpLocationUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpSNPMUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpUtils;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.PBECoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自提点 helper
 *
 */
public class PickupPointHelper {
    private static final String TAG = "PickupPointHelper";
    /**
     * 当前选择的自提点
     */
    public static PickupModel currentPickupModel;
    /**
     * Assigned only when the covered-city query succeeds with a non-null list; while it is null,
     * getLocalPickupCities parses the stored copy instead.
     */
    private static ArrayList<PickupCity> pickupCities;
    /**
     * Assigned by saveHistorySp; until then getLocalHistory parses the stored JSON on every call.
     */
    private static ArrayList<PickupModel> historyList;
    /**
     * 虚拟仓
     */
    public static JSONObject virtualStoreModels;

    /**
     * Starts at -1 before any login event has been seen, then holds the type of the last login,
     * auto-login or logout event recorded by onSuningUserEvent; waitingMethod reads it to decide
     * whether to query the history now.
     */
    private static int LOGIN_TYPE_INIT = -1;
    /**
     * The coordinates and city code stay empty until onLBSReady reports success, so an earlier
     * history query sends empty strings.
     */
    private static String longitude = "";
    private static String latitude = "";
    private static String cityCodePd = "";
    /**
     * Changes from "0" to "1" once the covered-city query returns, whether or not it succeeded.
     */
    public static String cityListReady = "0";
    public static String jlfReady = "0";

    /**
     * Fills cityCodePd from the location service only while it is empty, so a missing service or
     * location leaves it empty and the next call tries again.
     */
    private static String getLBSCityCodePd() {
        if (TextUtils.isEmpty(cityCodePd)) {
            LocationService locationService = Module.getLocationService();
            if (locationService != null && locationService.getLocation() != null) {
                cityCodePd = locationService.getLocation().cityCodePd;
            }
        }
        return cityCodePd;
    }

    /**
     * LBS获取到经纬度
     *
     * @param success
     * @param longitude
     * @param latitude
     * @param cityCodePd
     */
    public static void onLBSReady(boolean success, String longitude, String latitude, String cityCodePd) {
        // Both outcomes go on to the covered-city query; on failure the stored coordinates and
        // city code keep their earlier values.
        if (success) {
            PickupPointHelper.longitude = longitude;
            PickupPointHelper.latitude = latitude;
            PickupPointHelper.cityCodePd = cityCodePd;
            //获取自提城市列表
            queryCoverCities();
        } else {
            queryCoverCities();
        }

    }

    /**
     * 获取自提城市列表
     */
    private static void queryCoverCities() {
        // A failed or null result keeps the previous list, but the ready flag is still set and the
        // login wait still starts, so the startup flow never stalls on this query.
        PickupTaskHelper.queryCoverCitiesTask(new PickupListener<ArrayList<PickupCity>>() {
            @Override
            public void onSuccess(boolean success, ArrayList<PickupCity> bean) {
                if (success && bean != null) {
                    pickupCities = bean;
                }
                cityListReady = "1";
                //等待自动登录
                waitingForAutoLogin();
            }

        });
    }

    /**
     * 查询历史自提点
     *
     * @param isAuto 是否自动登陆
     */
    private static void queryPickUpPointHistoryTask(final boolean isAuto) {
        // Passes the city code and coordinates known so far; isSendEvent is false here, so on the
        // auto-login mismatch path the stored point changes without a pickup-point change event.
        PickupTaskHelper.queryPickUpPointHistoryTask(getLBSCityCodePd(),
                longitude,
                latitude, new PickupListener<ArrayList<PickupModel>>() {
                    @Override
                    public void onSuccess(boolean success, ArrayList<PickupModel> bean) {
                        onHistoryCompleted(success, isAuto, false, bean);
                    }

                });
    }

    /**
     * 历史自提点请求结束，根据不同的条件处理数据
     *
     * @param success
     * @param isAuto
     * @param isSendEvent 是否发送自提点变更EventBus
     * @param bean
     */
    public static void onHistoryCompleted(boolean success, final boolean isAuto, boolean isSendEvent, ArrayList<PickupModel> bean) {

        // The stored selection is read on every call and compared with the first history entry,
        // which the server list treats as the most recent choice.
        PickupModel localPickupModel = SelectPickUpPointHelper.getSelectedPickupPoint(Module.getApplication());
        // This branch runs only for a successful, non-empty history; failure, a null list and an
        // empty list all fall to the else branch.
        if (success && bean != null && bean.size() > 0) {
            if (localPickupModel != null) {
                if (!TextUtils.isEmpty(localPickupModel.getStoreCode())) {
                    //有历史自提点，且选中自提点与第一个历史自提点一致
                    if (localPickupModel.getStoreCode().equals(bean.get(0).getStoreCode())) {
                        // The selection already matches the server, so only the virtual store is
                        // refreshed, with no change event.
                        queryVirtualStoresTask(false,"PickUpPoint",bean.get(0).getCityCode());// 查询虚拟仓
                    } else {//有历史自提点，且选中自提点与第一个历史自提点不一致
                        // On auto-login the server's first entry replaces the local choice. On
                        // manual login the local choice wins and is uploaded to the server
                        // instead.
                        if (isAuto) {
                            savePickupPointSp(true, bean.get(0));
                            queryVirtualStoresTask(true,"PickUpPoint",bean.get(0).getCityCode());// 查询虚拟仓
                            if(isSendEvent) {
                                sendPickupPointChangeEventBus(true, "");
                            }
                            //数据上报
                            PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module),
                                    PickUpPointListActivity.class, "",
                                    PickUpUtils.getString(R.string.pickup_point_uom_code24),
                                    PickUpUtils.getString(R.string.pickup_point_uom_detail24, bean.get(0).toString()),
                                    null);
                        } else {
                            // The history is left as it is, and the one-hour home check runs
                            // directly because no virtual store query follows here to trigger it.
                            uploadPickUpPointTask(localPickupModel);
                            //进入首页或者选择自提点流程判断是否需要获取一小时达数据
                            SelectPickUpPointHelper.onEnterAppPickupPointAndOneHourForHome(Module.getApplication().getApplicationContext());
                        }
                    }
                } else {//选中自提点没有门店编码，直接用历史自提点
                    // A stored point without a store code is handled like no selection: the first
                    // history entry is adopted and the change event is always posted.
                    savePickupPointSp(true, bean.get(0));
                    queryVirtualStoresTask(true,"PickUpPoint",bean.get(0).getCityCode());// 查询虚拟仓
                    sendPickupPointChangeEventBus(true, "");
                    //数据上报
                    PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module),
                            PickUpPointListActivity.class, "",
                            PickUpUtils.getString(R.string.pickup_point_uom_code24),
                            PickUpUtils.getString(R.string.pickup_point_uom_detail24, bean.get(0).toString()),
                            null);
                }
            } else {//没有选中自提点，直接用历史自提点
                // The change event is posted here whatever isSendEvent says, because the selection
                // went from none to a point.
                savePickupPointSp(true, bean.get(0));
                queryVirtualStoresTask(true,"PickUpPoint",bean.get(0).getCityCode());// 查询虚拟仓
                sendPickupPointChangeEventBus(true, "");

                //数据上报
                PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module),
                        PickUpPointListActivity.class, "",
                        PickUpUtils.getString(R.string.pickup_point_uom_code24),
                        PickUpUtils.getString(R.string.pickup_point_uom_detail24, bean.get(0).toString()),
                        null);
            }
        } else {
            // Only a successful but empty history changes the selection here; after a failed
            // request the selection stays as it is.
            if (success) {//请求成功但没有历史自提点
                if (isAuto) {//自动登录，清空已选自提点
                    // Passing null clears the in-memory point and stores an empty string.
                    savePickupPointSp(true, null);
                    //只在选中过自提点的情况下发送EventBus
                    if(isSendEvent) {
                        // Listeners are told only when a point existed before the clear, so
                        // nothing is posted when going from none to none.
                        if(localPickupModel!=null){
                            sendPickupPointChangeEventBus(true, "");
                        }
                    }
                } else {//手动登录，上传已选自提点
                    // The local selection is uploaded even when it is null.
                    uploadPickUpPointTask(localPickupModel);
                }
            }
            // Recommendation runs whether or not the request succeeded. After a manual login it
            // waits 1000 ms on the main looper; after auto-login it runs at once on the calling
            // thread.
            if (!isAuto){
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doRecommend();
                    }
                }, 1000);
            }else{
                doRecommend();
            }
        }
    }

    /**
     * 查询虚拟仓，城市变化时先清空本地虚拟仓
     *
     * @param recType
     */
    private static void queryVirtualStoresTask(final boolean isSendEvent, String recType, final String cityCode) {

        // The stored virtual store is dropped before the request when it belongs to another city.
        // Example: stored cityCode "A" and requested "B" clears it; an empty stored cityCode keeps
        // it.
        JSONObject virtualStoresJson = SelectPickUpPointHelper.getVirtualStoresJson(Module.getApplication());
        if (virtualStoresJson!=null && !TextUtils.isEmpty(virtualStoresJson.optString("cityCode")) && !virtualStoresJson.optString("cityCode").equals(cityCode)){
            saveVirtualStoreSp(false, null);
        }

        // Success replaces the stored virtual store with the response. On failure the stored JSON
        // is read again and cleared if it still names a different city, so old data from another
        // city is not kept.
        PickupTaskHelper.queryVirtualStoresTask(cityCode, recType, new PickupListener<JSONObject>() {
            @Override
            public void onSuccess(boolean success, JSONObject bean) {
                if(success){
                    saveVirtualStoreSp(true, bean);
                    if(isSendEvent) {
                        sendVirtualStoreChangeEventBus(true, "");
                    }
                }else{
                    JSONObject virtualStoresJson = SelectPickUpPointHelper.getVirtualStoresJson(Module.getApplication());
                    if (virtualStoresJson!=null && !TextUtils.isEmpty(virtualStoresJson.optString("cityCode")) && !virtualStoresJson.optString("cityCode").equals(cityCode)){
                        saveVirtualStoreSp(false, null);
                        if(isSendEvent) {
                            sendVirtualStoreChangeEventBus(true, "");
                        }
                    }
                }

                //进入首页或者选择自提点流程判断是否需要获取一小时达数据
                SelectPickUpPointHelper.onEnterAppPickupPointAndOneHourForHome(Module.getApplication().getApplicationContext());
            }
        });
    }


    /**
     * 上传选择的自提点
     *
     * @param pickupModel
     */
    private static void uploadPickUpPointTask(PickupModel pickupModel) {
        // Sends the selection to the server and ignores the result, so a failed upload leaves
        // local state unchanged.
        PickupTaskHelper.uploadPickUpPointTask(pickupModel, new PickupListener<JSONObject>() {
            @Override
            public void onSuccess(boolean success, JSONObject bean) {

            }
        });
    }

    /**
     * 自提点推荐
     */
    private static void doRecommend() {
        // cityRecommend sets rec_type as a side effect, so it must run before the query below
        // reads rec_type.
        PickupCity pickupCity = cityRecommend();
        registerAddressChangeListener();

        if (pickupCity != null) {
            // The virtual store is queried for the recommended city without posting an event.
            queryVirtualStoresTask(false,rec_type, pickupCity.getArsCode());// 查询虚拟仓
        } else {

            //进入首页或者选择自提点流程判断是否需要获取一小时达数据
            SelectPickUpPointHelper.onEnterAppPickupPointAndOneHourForHome(Module.getApplication().getApplicationContext());
        }
    }

    //--------------------注册大区监听start-----------------------------------

    /**
     * 切换大区监听
     */
    static LocationService.CityWatcher watcher = new LocationService.CityWatcher() {
        @Override
        public void onCityChanged(SNAddress oldAddress, SNAddress newAddress) {
            // Both guards match registerAddressChangeListener and are checked again on every
            // change, because the watcher stays registered after a point is later chosen.
            if (SelectPickUpPointHelper.getSelectedPickupPoint(Module.getApplication()) != null) {
                return;
            }
            if (PickUpLocationUtil.isPickUpLocationValid(PickUpLocationUtil.getPickUpLocation())) {
                return;
            }

            // Recomputing here also refreshes rec_type for the query below.
            PickupCity pickupCity = cityRecommend();
            // Only a real switch away from a known city reacts. Example: old "X" and new "Y" posts
            // the event and requeries; old "X" and new "X", or an empty old code, does nothing.
            if (!TextUtils.isEmpty(oldAddress.getCityPDCode()) && !oldAddress.getCityPDCode().equals(newAddress.getCityPDCode())) {
                //通知自提点变更，重新获取虚拟仓
                sendPickupPointChangeEventBus(true,"");
                SuningLog.e(TAG,"---------  registerAddressChangeListener--- onCityChanged----    --->  "+pickupCity);
                // When no covered city matches, the city code passed to the query is null.
                queryVirtualStoresTask(true,rec_type,pickupCity!=null?pickupCity.getArsCode():null);// 查询虚拟仓
            }
        }
    };

    /**
     * 注册大区监听（没有选中自提点且没有有效的自提点定位时）
     */
    private static void registerAddressChangeListener() {
        // Registration only happens when no point is selected and there is no valid pickup
        // location; otherwise city changes must not replace the user's choice.
        if (SelectPickUpPointHelper.getSelectedPickupPoint(Module.getApplication()) != null) {
            return;
        }
        if (PickUpLocationUtil.isPickUpLocationValid(PickUpLocationUtil.getPickUpLocation())) {
            return;
        }

        // Registers after 1500 ms on the main looper. Removing before adding keeps the watcher
        // from being registered twice when doRecommend runs more than once.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LocationService locationService = (LocationService) Module.getService("location");
                if (locationService != null) {
                    locationService.removeCityChangedListener(watcher);
                    locationService.addCityChangedListener(watcher);
                    SuningLog.e(TAG,"---------  registerAddressChangeListener--- ----  ok --->  ");
                } else {
                    SuningLog.e(TAG,"---------  registerAddressChangeListener--- ---- null  --->  ");
                }
            }
        }, 1500);

    }
    //--------------------注册大区监听end---------------------------------------


    /**
     * 推荐来源类型
     */
    private static String rec_type = "";

    /**
     * 自提点城市推荐
     *
     * @return
     */
    public static PickupCity cityRecommend() {
        // Priority order: the selected point becomes a synthesized city with rec_type
        // "PickUpPoint"; otherwise the first covered city matching the LBS city code gives "GPS";
        // then the first matching the address code gives "ADDRESS"; otherwise null with rec_type
        // "".
        ArrayList<PickupCity> pickupCities1 = getLocalPickupCities();
        PickupModel pickupModel = SelectPickUpPointHelper.getSelectedPickupPoint(Module.getApplication().getApplicationContext());
        ///1.判断有没有选自提点，有的话就用选择的自提点
        rec_type = "";
        if (pickupModel != null) {
            rec_type = "PickUpPoint";
            return pickupPointToPickupCity(pickupModel);
        } else {
            ///2.没选自提点找定位（系统定位），一致即推荐
            //3.再按收货人地址或大区匹配，一致即推荐
            String addressCityCode = checkAddressCityCode();
            // With no covered cities, no recommendation is made even when location or address
            // codes are known.
            if (pickupCities1 != null && pickupCities1.size() > 0) {
                for (PickupCity pickupCity : pickupCities1) {
                    // Returns the first match, so a duplicate arsCode later in the list is never
                    // chosen.
                    if (!TextUtils.isEmpty(getLBSCityCodePd()) && getLBSCityCodePd().equals(pickupCity.getArsCode())) {
                        rec_type = "GPS";
                        return pickupCity;
                    }
                }

                for (PickupCity pickupCity : pickupCities1) {
                    if (!TextUtils.isEmpty(addressCityCode) && addressCityCode.equals(pickupCity.getArsCode())) {
                        rec_type = "ADDRESS";
                        return pickupCity;
                    }
                }

            }


            return null;
        }


    }

    /**
     * 检查收货人/大区的地址城市Code
     *
     * @return
     */
    private static String checkAddressCityCode() {
        // A receiver counts only when it has both coordinates; the location address also needs a
        // city code. The receiver's address is preferred over the region address.
        SNAddress currentAddress = Module.getLocationService().getAddress();
        // Nested ternary: null stays null, and an address missing longitude, latitude or city code
        // is treated as null.
        currentAddress = currentAddress == null ? null : !TextUtils.isEmpty(currentAddress.getLongitude()) && !(TextUtils.isEmpty(currentAddress.getLatitude())) && !(TextUtils.isEmpty(currentAddress.getCityPDCode())) ? currentAddress : null;
        SNReceiver selectedReceiver = Module.getUserService().getSelectedReceiver();
        selectedReceiver = selectedReceiver != null && !TextUtils.isEmpty(selectedReceiver.getLongitude()) && !TextUtils.isEmpty(selectedReceiver.getLatitude()) ? selectedReceiver : null;
        // 有有效收货人时用收货人地址，否则用大区地址
        SNAddress selectedAddress = selectedReceiver != null ? selectedReceiver.getAddress() : currentAddress;
        // 地址为空时返回空字符串
        String cityCodePd = selectedAddress == null ? "" : selectedAddress.getCityPDCode();
        // Empty when neither source is usable; may be null if the chosen address has no city code.
        return cityCodePd;
    }


    /**
     * 自提点转换为大区对象
     *
     * @param pickupModel
     * @return
     */
    private static PickupCity pickupPointToPickupCity(PickupModel pickupModel) {
        // Builds the JSON with the ars* keys so a selected point can be returned through the same
        // PickupCity type as the covered-city list.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arsCode", pickupModel.getCityCode());
            jsonObject.put("arsName", pickupModel.getCityName());
            jsonObject.put("arsLng", pickupModel.getLocLng());
            jsonObject.put("arsLat", pickupModel.getLocLat());
        } catch (JSONException e) {

        }
        return new PickupCity(jsonObject);
    }

    /**
     * 对外提供的城市推荐：先按定位城市、再按收货地址城市匹配；
     * 匹配到城市且已选自提点时，以自提点所在城市为准
     *
     * @return
     */
    public static PickupCity cityRecommendForOut() {
        // Unlike cityRecommend, this leaves rec_type untouched, and each loop has no break, so the
        // last matching city in the list wins.
        ArrayList<PickupCity> pickupCities1 = getLocalPickupCities();
        PickupCity lBSCity = null;
        String addressCityCode = checkAddressCityCode();
        if (pickupCities1 != null && pickupCities1.size() > 0) {
            for (PickupCity pickupCity : pickupCities1) {
                if (!TextUtils.isEmpty(getLBSCityCodePd()) && getLBSCityCodePd().equals(pickupCity.getArsCode())) {
                    lBSCity = pickupCity;
                }
            }
            // The address city is tried only when no city matched the LBS code.
            if (lBSCity == null) {
                for (PickupCity pickupCity : pickupCities1) {
                    if (!TextUtils.isEmpty(addressCityCode) && addressCityCode.equals(pickupCity.getArsCode())) {
                        lBSCity = pickupCity;
                    }
                }
            }
            // The selected point's city overrides only when some city already matched and the
            // point's city code is itself in the covered list; with no match, null is returned
            // even if a point is selected.
            if (lBSCity != null) {
                PickupModel pickupModel = SelectPickUpPointHelper.getSelectedPickupPoint(Module.getApplication().getApplicationContext());
                if (pickupModel != null) {
                    for (PickupCity pickupCity : pickupCities1) {
                        if (!TextUtils.isEmpty(pickupModel.getCityCode()) && pickupModel.getCityCode().equals(pickupCity.getArsCode())) {
                            lBSCity = pickupCity;
                        }
                    }
                }
            }
        }
        return lBSCity;

    }

    /**
     * 等待自动登录
     */
    private static void waitingForAutoLogin() {
        // When the user service is not available yet, one retry runs after 1000 ms on the main
        // looper. If it is still null then, waitingMethod logs and the startup flow stops there.
        UserService userService = (UserService) Module.getService("user");
        SuningLog.i(TAG,"---------  waitingForAutoLogin--- ---- userService  isLogin  --->   "+(userService != null && userService.isLogin()));

        if (userService != null) {
            waitingMethod(userService);
        } else {

            //userService 为空时延时重试
            SuningLog.e(TAG,"---------  waitingForAutoLogin--- ---- postDelayed  ---> 1000 ms ");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserService userService = (UserService) Module.getService("user");
                    waitingMethod(userService);

                }
            }, 1000);

        }
    }


    /**
     * 等待自动登录条件执行的动作
     *
     * @param userService
     */
    private static void waitingMethod(UserService userService) {
        if (userService == null) {
            SuningLog.e(TAG,"---------  waitingForAutoLogin--- ---- userService ==null   ---> return ");
            return;
        }


        // In downgrade mode the history query and recommendation are skipped and only the one-hour
        // home check runs.
        if (PickupTaskHelper.isDownGrade) {
            //进入首页或者选择自提点流程判断是否需要获取一小时达数据
            SelectPickUpPointHelper.onEnterAppPickupPointAndOneHourForHome(Module.getApplication().getApplicationContext());
            return;
        }



        SuningLog.i(TAG,"---------  waitingForAutoLogin--- ---- userService  isLogin  --->   "+userService.isLogin());
        // Treated as logged in when isLogin() is true or isIdRmeSetted is set.
        if (userService.isLogin() || userService.isIdRmeSetted) {
            // Queries at once only if the auto-login event already arrived before this point;
            // otherwise the query waits for that event.
            if (LOGIN_TYPE_INIT == UserEvent.TYPE_AUTO_LOGIN) {//初始化 LOGIN_TYPE=TYPE_AUTO_LOGIN
                queryPickUpPointHistoryTask(true);
            } else if (LOGIN_TYPE_INIT == UserEvent.TYPE_AUTO_LOGIN_FAIL) {//初始化 LOGIN_TYPE=TYPE_AUTO_LOGIN_FAIL

            }
            // The flag is set in both cases, so a later TYPE_AUTO_LOGIN event also starts a
            // history query.
            isWaitingForAutoLogin = true;
        } else {
            // Without a login, the recommendation runs right away instead of the history query.
            doRecommend();
        }
    }

    /**
     * Set by waitingMethod and consumed once by the next auto-login event.
     */
    private static boolean isWaitingForAutoLogin = false;

    /**
     * 监听登录事件
     *
     * @param userEvent
     */
    public static void onSuningUserEvent(UserEvent userEvent) {
        if (userEvent == null) {
            return;
        }
        int eventType = userEvent.getEventType();
        // A manual login queries history with isAuto false, so a local selection that differs from
        // the server is kept and uploaded.
        if (UserEvent.TYPE_LOGIN == eventType) {
            LOGIN_TYPE_INIT = UserEvent.TYPE_LOGIN;
            queryPickUpPointHistoryTask(false);
        } else if (UserEvent.TYPE_AUTO_LOGIN == eventType) {
            // Recorded so that a waitingMethod call made after this event starts the query itself.
            LOGIN_TYPE_INIT = UserEvent.TYPE_AUTO_LOGIN;

            // Clearing the flag first means one waiting period yields one query from this path.
            if (isWaitingForAutoLogin) {
                isWaitingForAutoLogin = false;
                queryPickUpPointHistoryTask(true);
            }

            UserService userService = (UserService) Module.getService("user");
            if (userService != null) {
                getSPReceiver("selected_new_receiver");
            }
            SuningLog.w(TAG,"-----getLocalShopPoint----  onSuningUserEvent   -----   ----->  TYPE_AUTO_LOGIN  -- -------------ignoreAutoLoginSend-- ");
        } else if (UserEvent.TYPE_AUTO_LOGIN_FAIL == eventType) {
            //自动登录失败不做处理
        } else if (UserEvent.TYPE_LOGOUT == eventType) {
            // Logout clears the history in memory and in storage; the selected point and the
            // virtual store are not touched here.
            LOGIN_TYPE_INIT = UserEvent.TYPE_LOGOUT;
            //TYPE_LOGOUT清空历史自提点
            saveHistorySp(false, new ArrayList<PickupModel>());
        }
    }


    /**
     * 获取 sp receiver 信息
     *
     * @param
     * @return receiver
     */
    private static SNReceiver getSPReceiver(String spKey) {
        // The stored value is encrypted. After decryption, a leading part as long as the key
        // string is cut off before the receiver is parsed.
        String prReceiverStr = SuningSP.getInstance().getPreferencesVal(getReceiverSPKey(spKey), "");
        SNReceiver prReceiver = null;
        if (!TextUtils.isEmpty(prReceiverStr)) {
            try {
                String spReceiverInfoStrDecrypt = PBECoder
                        .decrypty("YOUR_PBE_KEY", prReceiverStr);
                String spReceiverInfoStr = spReceiverInfoStrDecrypt
                        .substring("YOUR_PBE_KEY".length());
                prReceiver = SNReceiver.getSNReceiver(spReceiverInfoStr);
            } catch (Exception e) {
                prReceiver = null;
                SuningLog.e("get sp receiver err " + e.toString());
            }
        }
        return prReceiver;
    }


    /**
     * 拼接preference key
     *
     * @param key
     * @return
     */
    private static String getReceiverSPKey(String key) {
        // Prefixes the customer number so each account has its own entry. Example: number "123"
        // and key "selected_new_receiver" give "123selected_new_receiver"; without the service the
        // bare key is used.
        UserService us = (UserService) Module.getService("user");
        if (null != us) {
            return us.getLoginCustNum() + key;
        } else {
            return key;
        }
    }


    /**
     * When nothing is in memory, the stored list is parsed on each call and the result is not put
     * into pickupCities. The default "" cannot be parsed as JSON, so it yields an empty list.
     */
    public static ArrayList<PickupCity> getLocalPickupCities() {
        if (pickupCities == null) {
            final ArrayList<PickupCity> pickupCities1 = new ArrayList<>();
            String historyList = PickupSPHelper.get("pickup_city_list", "");

            try {
                JSONArray array = new JSONArray(historyList);
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject returns null for an entry that is not an object, and that null
                    // is passed on to the constructor.
                    JSONObject object = array.optJSONObject(i);
                    pickupCities1.add(new PickupCity(object));
                }
            } catch (JSONException e) {

            }
            return pickupCities1;
        } else {
            return pickupCities;
        }
    }

    /**
     * Same fallback as for cities, but the default "[]" parses to an empty list; a parse error
     * keeps the entries read before it.
     */
    public static ArrayList<PickupModel> getLocalHistory() {
        if (historyList == null) {
            final ArrayList<PickupModel> tempHistory = new ArrayList<>();
            String historyListStr = PickupSPHelper.get("pickup_history_list", "[]");

            try {
                JSONArray array = new JSONArray(historyListStr);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    tempHistory.add(new PickupModel(object));
                }
            } catch (JSONException e) {

            }
            return tempHistory;
        } else {
            return historyList;
        }
    }


    /**
     * 保存自提点 sp
     *
     * @param pickupModel
     */
    public static void savePickupPointSp(boolean success, PickupModel pickupModel) {
        // The memory field and the stored string are updated together; a null point is stored as
        // an empty string.
        currentPickupModel = pickupModel;
        PickupSPHelper.save("KEY_PICKUP_POINT_SELECTED", pickupModel == null ? "" : pickupModel.toJson().toString());
    }

    /**
     * 保存虚拟仓 sp
     *
     * @param virtualStore
     */
    public static void saveVirtualStoreSp(boolean success, JSONObject virtualStore) {
        // Stores the raw response JSON; null clears both copies.
        virtualStoreModels = virtualStore;
        PickupSPHelper.save("KEY_PICKUP_VIRTUAL_STORE", virtualStore == null ? "" : virtualStore.toString());
    }

    /**
     * The memory copy is set first. If serialization throws, the save is skipped but the in-memory
     * list still holds the new value.
     */
    public static void saveHistorySp(boolean success, ArrayList<PickupModel> list) {
        historyList = list;
        JSONArray array = new JSONArray();

        try {
            for (PickupModel pickupModel : list) {
                array.put(pickupModel.toJson());
            }

            PickupSPHelper.save("pickup_history_list", array.toString());
        } catch (Exception e) {

        }

    }


    /**
     * The state string is passed to the event unchanged; every caller in this class passes true
     * and "".
     */
    public static void sendPickupPointChangeEventBus(boolean send, String state) {
        SuningLog.e(TAG,"----- ----- -PickupPointChangeEvent--- ----EventBus---send--> " + send + "  type=  " + state + "    -----------------------------------////////-");
        PickupPointChangeEvent pickupPointChangeEvent = new PickupPointChangeEvent(send, state);
        EventBusProvider.postEvent(pickupPointChangeEvent);
    }


    /**
     * Tells listeners the virtual store changed so they can reload it.
     */
    public static void sendVirtualStoreChangeEventBus(boolean virtualChange, String state) {
        SuningLog.e(TAG,"----- ----- -VirtualStoreChangeEvent--- ----EventBus---send--> " + virtualChange + "  type=  " + state + "    -----------------------------------////////-");
        VirtualStoreChangeEvent virtualStoreChangeEvent = new VirtualStoreChangeEvent(virtualChange, state);
        EventBusProvider.postEvent(virtualStoreChangeEvent);
    }


    /**
     * 检查大区城市code（是否存在于自提点城市code列表中）
     * @param cityCode
     * @return
     */
    public static boolean checkCityCode(String cityCode) {
        // An empty or null code never matches, even if a covered city has an empty arsCode.
        if(TextUtils.isEmpty(cityCode)){
            return false;
        }
        // Uses the memory list, or the parsed stored copy when it is null.
        ArrayList<PickupCity> pickupCities=getLocalPickupCities();
        if(pickupCities!=null){
            for(PickupCity pickupCity:pickupCities){
                if(cityCode.equals(pickupCity.getArsCode())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles a point the user picked: it is saved, uploaded, its city's virtual store is
     * refreshed with an event, and a pickup-point change event is posted. A null point does
     * nothing.
     */
    public static void onPickUpPointSelected(PickupModel pickupModel) {
        if (pickupModel == null) {
            return;
        }
        PickupPointHelper.savePickupPointSp(true, pickupModel);
        uploadPickUpPointTask(pickupModel);
        queryVirtualStoresTask(true,"PickUpPoint",pickupModel.getCityCode());// 查询虚拟仓
        PickupPointHelper.sendPickupPointChangeEventBus(true,"");
    }
}
