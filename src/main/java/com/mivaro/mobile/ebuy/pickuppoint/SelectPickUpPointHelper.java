/*
 * Manages pickup-point state for the home page and opens the pickup-point dialog and selection
 * screen. The saved pickup point and the virtual-store JSON are read once from PickupSPHelper
 * storage and then held in static fields of PickupPointHelper. Home-page requests register a
 * callback with ShopPointHelper. When it fires, a listener is answered at once if cityListReady is
 * "1"; otherwise it is queued in cityListeners until the callback registered by
 * onEnterAppPickupPointAndOneHourForHome answers it. The dialog and selection entry points ignore
 * finishing or destroyed activities. The selection screen is started through a window-less
 * PickUpResultFragment. Each non-empty method first passes its call to Robust's PatchProxy and
 * returns the patched result when a patch handles it.
 */
package com.mivaro.mobile.ebuy.pickuppoint;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.pickuppoint.helper.InitDialogHelper;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickUpResultFragment;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickupPointHelper;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickupSPHelper;
import com.mivaro.mobile.ebuy.pickuppoint.interfacer.PickupPointAndPickupCityListener;
import com.mivaro.mobile.ebuy.pickuppoint.interfacer.PickupPointListener;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupCity;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.shop.ShopPointHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPickUpPointHelper {
    /**
     * Tag for finding and adding the result fragment, so repeated calls on the same activity reuse
     * the fragment already attached.
     */
    private static final String FRAGMENT_TAG = "pick_up_result_fragment";
    /**
     * PatchProxy reads this redirect; while no patch sets it, the method bodies below run as
     * written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void select(Activity activity) {

    }
    
    public static JSONObject getVirtualStoresJson(Context context) {
        // If a patch handles the call, its result is returned and the cache lookup below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {context},null, changeQuickRedirect,true,7469,new Class[]{Context.class},JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // The cache is filled only after a successful parse; after that, calls return the static
        // field without reading storage. If the stored text does not parse, the exception is
        // dropped and null is returned, so the next call reads storage again.
        if (PickupPointHelper.virtualStoreModels == null) {
            String config = PickupSPHelper.get("KEY_PICKUP_VIRTUAL_STORE", "");
            try {
                JSONObject json = new JSONObject(config);
                PickupPointHelper.virtualStoreModels = json;
                return PickupPointHelper.virtualStoreModels;
            } catch (JSONException e) {
            }
        }
        return PickupPointHelper.virtualStoreModels;
    }

    public static PickupModel getSelectedPickupPoint(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {context},null, changeQuickRedirect,true,7470,new Class[]{Context.class},PickupModel.class);
        if (result.isSupported) {
            return (PickupModel) result.result;
        }
        // Same lazy restore as the virtual-store cache: it parses the saved selection into a
        // PickupModel once. A parse failure leaves the field null, so the next call tries again.
        if (PickupPointHelper.currentPickupModel == null) {
            String config = PickupSPHelper.get("KEY_PICKUP_POINT_SELECTED", "");
            try {
                JSONObject json = new JSONObject(config);
                PickupPointHelper.currentPickupModel = new PickupModel(json);
                return PickupPointHelper.currentPickupModel;
            } catch (JSONException e) {
            }
        }
        return PickupPointHelper.currentPickupModel;
    }

    /*****
     * 获取app页面的自提点和一小时达数据，城市列表未就绪时先缓存监听
     */
    public static void getEnterAppPickupPointAndOneHourForHome(final Context context,
                                                 PickupPointAndPickupCityListener listener) {
        if(PatchProxy.proxy(new Object[] {context,listener},null, changeQuickRedirect,true,7471,new Class[]{Context.class, PickupPointAndPickupCityListener.class},void.class).isSupported) {
            return;
        }
        // The callback sets jlfReady to "1" and then either answers the listener or queues it,
        // depending on whether the city list is ready.
        ShopPointHelper.addIEnterAppShopOneHourAllDataListener(context, new ShopPointHelper.IEnterAppOneHourAllDataListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onEnterAppShopOneHourAllData(ShopOneHourBean pickupPointOneHourBean,
                                                     ShopOneHourBean oneHourBean, ShopOneHourBean jlfOneHourBean,
                                                     ShopOneHourBean directBean, ShopOneHourBean o2oStoreBean) {
                if(PatchProxy.proxy(new Object[] {pickupPointOneHourBean,oneHourBean,jlfOneHourBean,directBean},this, changeQuickRedirect,false,7478,new Class[]{ShopOneHourBean.class, ShopOneHourBean.class, ShopOneHourBean.class, ShopOneHourBean.class},void.class).isSupported) {
                    return;
                }
                PickupPointHelper.jlfReady = "1";
                // If the city list is ready, the listener gets the beans along with fresh
                // city-support and virtual-store results. Otherwise it is queued.
                if ("1".equals(PickupPointHelper.cityListReady)) {
                    listener.onSuccess(pickupPointOneHourBean, oneHourBean, jlfOneHourBean, directBean,
                            checkPickUpPointCitySupport(context), getVirtualStoresJson(context));
                } else {
                    // Queued listeners are answered, then removed, by the callback registered in
                    // onEnterAppPickupPointAndOneHourForHome.
                    cityListeners.add(listener);
                }
            }
        });
    }

    /*****
     * 获取本地的自提点和一小时达数据
     */
    public static void getLocalPickupPointAndOneHourForHome(final Context context,
                                                 PickupPointAndPickupCityListener listener) {
        if(PatchProxy.proxy(new Object[] {context,listener},null, changeQuickRedirect,true,7472,new Class[]{Context.class, PickupPointAndPickupCityListener.class},void.class).isSupported) {
            return;
        }
        // Unlike the entry-time path, this one answers the listener as soon as local data arrives.
        // It does not check cityListReady or touch jlfReady or the queue.
        ShopPointHelper.getLocalOneHourAllDataForHome(context, new ShopPointHelper.IEnterAppOneHourAllDataListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onEnterAppShopOneHourAllData(ShopOneHourBean pickupPointOneHourBean,
                                                     ShopOneHourBean oneHourBean, ShopOneHourBean jlfOneHourBean,
                                                     ShopOneHourBean directBean, ShopOneHourBean o2oStoreBean) {
                if(PatchProxy.proxy(new Object[] {pickupPointOneHourBean,oneHourBean,jlfOneHourBean,directBean},this, changeQuickRedirect,false,7479,new Class[]{ShopOneHourBean.class, ShopOneHourBean.class, ShopOneHourBean.class, ShopOneHourBean.class},void.class).isSupported) {
                    return;
                }
                listener.onSuccess(pickupPointOneHourBean, oneHourBean, jlfOneHourBean, directBean,
                        checkPickUpPointCitySupport(context), getVirtualStoresJson(context));
            }
        });

    }

    /**
     * Listeners that asked before the city list was ready. They wait here until the entry-time
     * callback answers them in the order they were added.
     */
    private static ArrayList<PickupPointAndPickupCityListener> cityListeners = new ArrayList();
    /*****
     * 在app入口获取自提点和一小时达数据，并通知等待中的监听
     */
    public static void onEnterAppPickupPointAndOneHourForHome(final Context context) {
        if(PatchProxy.proxy(new Object[] {context},null, changeQuickRedirect,true,7473,new Class[]{Context.class},void.class).isSupported) {
            return;
        }
        synchronized (SelectPickUpPointHelper.class) {
            ShopPointHelper.addIEnterAppShopOneHourAllDataListener(context, new ShopPointHelper.IEnterAppOneHourAllDataListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onEnterAppShopOneHourAllData(ShopOneHourBean pickupPointOneHourBean,
                                                         ShopOneHourBean oneHourBean, ShopOneHourBean jlfOneHourBean,
                                                         ShopOneHourBean directBean, ShopOneHourBean o2oStoreBean) {
                    if(PatchProxy.proxy(new Object[] {pickupPointOneHourBean,oneHourBean,jlfOneHourBean,directBean},this, changeQuickRedirect,false,7480,new Class[]{ShopOneHourBean.class, ShopOneHourBean.class, ShopOneHourBean.class, ShopOneHourBean.class},void.class).isSupported) {
                        return;
                    }
                    PickupPointHelper.jlfReady = "1";
                    // Each queued listener gets the same beans, but checkPickUpPointCitySupport
                    // and getVirtualStoresJson are called again for each one.
                    for (int i = 0; i < cityListeners.size(); i++) {
                        PickupPointAndPickupCityListener listener = cityListeners.get(i);
                        listener.onSuccess(pickupPointOneHourBean, oneHourBean, jlfOneHourBean, directBean,
                                checkPickUpPointCitySupport(context), getVirtualStoresJson(context));
                    }
                    // The queue is cleared after delivery, so each queued listener is answered
                    // once. A later callback with an empty queue only sets jlfReady.
                    cityListeners.clear();
                }
            });
        }
    }


    public static void showPickUpPointDialog(Activity activity, PickupPointListener listener) {
        if(PatchProxy.proxy(new Object[] {activity,listener},null, changeQuickRedirect,true,7474,new Class[]{Activity.class, PickupPointListener.class},void.class).isSupported) {
            return;
        }
        // A null or finishing activity cannot host a dialog, so the call returns without showing
        // anything.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Activity.isDestroyed exists only from API 17, so older devices rely on the isFinishing
        // check alone.
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            return;
        }
        InitDialogHelper.showDialog(activity, listener);
    }

    public static void showPickUpPointSelectView(Activity activity, PickupPointListener listener) {
        if(PatchProxy.proxy(new Object[] {activity,listener},null, changeQuickRedirect,true,7475,new Class[]{Activity.class, PickupPointListener.class},void.class).isSupported) {
            return;
        }
        // Any exception from the fragment lookup, the commit or starting the screen is logged by
        // its message, and the listener is not called.
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                return;
            }
            PickUpResultFragment fragment = getPickUpFragment(activity);
            if (fragment != null) {
                fragment.startPickUpSelectActivity(activity, new PickUpResultFragment.OnSelectPickUpPointListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onPickUpPointSelected(PickupModel pickupModel) {
                        if(PatchProxy.proxy(new Object[] {pickupModel},this, changeQuickRedirect,false,7481,new Class[]{PickupModel.class},void.class).isSupported) {
                            return;
                        }
                        // The listener is optional. When present, it gets success true, an empty
                        // message and the chosen point.
                        if (null != listener) {
                            listener.onSelected(true, "", pickupModel);
                        }
                    }
                });
            }
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    /**
     * 校验当前城市是否支持自提点提货
     *
     * @param context Context
     * @return PickupCity
     */
    public static PickupCity checkPickUpPointCitySupport(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {context},null, changeQuickRedirect,true,7476,new Class[]{Context.class},PickupCity.class);
        if (result.isSupported) {
            return (PickupCity) result.result;
        }
        // City support is decided entirely by PickupPointHelper.cityRecommendForOut.
        return PickupPointHelper.cityRecommendForOut();
    }

    /**
     * Returns the PickUpResultFragment attached under FRAGMENT_TAG. If none is attached, it adds
     * one with no container view, so the fragment has no UI.
     */
    private static PickUpResultFragment getPickUpFragment(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {activity},null, changeQuickRedirect,true,7477,new Class[]{Activity.class},PickUpResultFragment.class);
        if (proxyResult.isSupported) {
            return (PickUpResultFragment) proxyResult.result;
        }
        FragmentManager fm = activity.getFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        // The instanceof check keeps a different fragment that uses the same tag from being cast;
        // in that case a new fragment is added.
        if (fragment != null && fragment instanceof PickUpResultFragment) {
            return (PickUpResultFragment) fragment;
        }
        PickUpResultFragment result = new PickUpResultFragment();
        // On API 24 and later the add is committed synchronously. Earlier versions commit and then
        // run pending transactions, so in both cases the fragment is attached before the caller
        // uses it. Allowing state loss keeps a commit after the state is saved from throwing.
        if (Build.VERSION.SDK_INT >= 24) {
            fm.beginTransaction().add(result, FRAGMENT_TAG).commitNowAllowingStateLoss();
        } else {
            fm.beginTransaction().add(result, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return result;
    }
}
