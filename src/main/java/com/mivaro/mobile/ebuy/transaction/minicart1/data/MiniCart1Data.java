/*
 * Keeps mini-cart data for each store code in a process-wide singleton and pushes it to one
 * attached view. On first use, getInstance registers cart-refresh callbacks with two transaction
 * services and subscribes to the event bus; those callbacks and shop events lead into
 * requestCart1Detail. A three-state flag merges any requests that arrive while a query is running
 * into one follow-up query. Each result is cached by store code and then sent to the view through
 * updateLocal. setCurrentCartType must supply a non-empty store code before any query is sent.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.data;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.bean.shop.ShopOneHourEvent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.minicart1.minicartinterface.MiniCartViewInterface;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.MiniCartType;
import com.mivaro.mobile.ebuy.transaction.minicart1.task.Cart1CloudQueryTask;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.Cart1Utils;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.CartConstants;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.transaction.modle.MiniCartRefreshCallback;

import java.util.HashMap;

public class MiniCart1Data implements EventBusSubscriber {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily under the class lock in getInstance. The callbacks registered in initAll
     * refer to it directly.
     */
    private static MiniCart1Data mMiniCart1Data;

    /**
     * One entry per store code; a later result for the same code replaces the earlier one.
     */
    private HashMap<String, Cart1CloudInfo> cartInfoMap = new HashMap<>();

    /**
     * Only one view is notified at a time, and setting another replaces it.
     */
    private MiniCartViewInterface currentRefreshViewCallback;

    /**
     * NO means idle, ING means a query is running, and WAIT means at least one request came in
     * during that query and one follow-up is owed.
     */
    private static int QUEST_FLAG_NO = 0;
    private static int QUEST_FLAG_ING = 1;
    private static int QUEST_FLAG_WAIT = 2;
    private int currentQueryRequestTag = QUEST_FLAG_NO;

    /**
     * Read when a query starts, not when it is requested, so a follow-up query uses whatever scene
     * was set last.
     */
    private String mStoreCode;
    private MiniCartType mCartType;

    public void setCart1CloudInf(Cart1CloudInfo cloudInfo, String strCode) {
        if (PatchProxy.proxy(new Object[]{cloudInfo, strCode}, this, changeQuickRedirect, false, 9105, new Class[]{Cart1CloudInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        cartInfoMap.put(strCode, cloudInfo);
    }

    public void setCurrentRefreshViewCallback(MiniCartViewInterface currentRefreshViewCallback) {
        this.currentRefreshViewCallback = currentRefreshViewCallback;
    }

    public void setCurrentCartType(MiniCartType cartType, String strCode) {
        mCartType = cartType;
        mStoreCode = strCode;
    }

    public static MiniCart1Data getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9106, new Class[0], MiniCart1Data.class);
        if (proxy.isSupported) {
            return (MiniCart1Data) proxy.result;
        }
        // initAll runs only when the instance is first created, so listeners and the event-bus
        // registration are set up once. The field is assigned first because initAll and the
        // callbacks read it.
        synchronized (MiniCart1Data.class) {
            if (mMiniCart1Data == null) {
                mMiniCart1Data = new MiniCart1Data();
                initAll();
            }
        }
        return mMiniCart1Data;
    }

    private static void initAll() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //init old cart listener
        initOldAddCart();
        //init new cart listener
        initNewAddCart();
        //register login watcher
        EventBusProvider.register(mMiniCart1Data);
    }

    private static void initLocation() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseModule.getLocationService().addCityChangedListener(new LocationService.CityWatcher() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCityChanged(SNAddress snAddress, SNAddress snAddress2) {
                if (PatchProxy.proxy(new Object[]{snAddress, snAddress2}, this, changeQuickRedirect, false, 9117, new Class[]{SNAddress.class, SNAddress.class}, Void.TYPE).isSupported) {
                    return;
                }
                mMiniCart1Data.requestCart1Detail();
            }
        });
    }

    private static void initOldAddCart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cart-refresh signals from the older transaction service lead to requestCart1Detail on
        // the singleton.
        BaseModule.getTransactionService().setMiniCartRefreshCallBack(new MiniCartRefreshCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMiniCartRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9118, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mMiniCart1Data.requestCart1Detail();
            }
        });
    }

    private static void initNewAddCart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The newer transaction service, reached through TSService for the CART1 source, is wired
        // the same way.
        TSService.with(TSInjectSource.CART1).setMiniCartRefreshCallBack(new com.mivaro.mobile.ebuy.transaction.service.callback.MiniCartRefreshCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMiniCartRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9119, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mMiniCart1Data.requestCart1Detail();
            }
        });
    }

    private void refreshCart(Cart1CloudInfo cloudInfo) {
        if (PatchProxy.proxy(new Object[]{cloudInfo}, this, changeQuickRedirect, false, 9111, new Class[]{Cart1CloudInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no view attached the update is dropped, but the cache still keeps the data.
        if (currentRefreshViewCallback != null) {
            currentRefreshViewCallback.refreshCartData(cloudInfo);
        }
    }

    public void updateLocal(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 9112, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For a code with no cached entry the map returns null, and the view receives null.
        refreshCart(cartInfoMap.get(code));
    }

    public void requestCart1Detail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: an idle call starts a query and the flag becomes ING. Two more calls during
        // that query both set WAIT. When the result arrives, exactly one new query is sent.
        if ((currentQueryRequestTag == QUEST_FLAG_ING) || (currentQueryRequestTag == QUEST_FLAG_WAIT)) {
            currentQueryRequestTag = QUEST_FLAG_WAIT;
        } else {
            queryCart1();
        }
    }

    private void queryCart1() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no store code, nothing is queried and the request state returns to idle.
        if (TextUtils.isEmpty(mStoreCode)) {
            currentQueryRequestTag = QUEST_FLAG_NO;
            return;
        }
        // Set before the task runs so that calls made in the meantime are held back as WAIT.
        currentQueryRequestTag = QUEST_FLAG_ING;
        Cart1Utils.setTempCartIdCookie();
        Cart1CloudQueryTask task = new Cart1CloudQueryTask();
        task.setCartScene(mCartType, mStoreCode);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9120, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A pending follow-up starts before this result is processed and sets the flag
                // back to ING; otherwise the state returns to idle.
                if (currentQueryRequestTag == QUEST_FLAG_WAIT) {
                    queryCart1();
                } else {
                    currentQueryRequestTag = QUEST_FLAG_NO;
                }
                if (result.isSuccess()) {
                    Cart1CloudInfo data = (Cart1CloudInfo) result.getData();
                    // Only data marked as needing a refresh replaces the cache; otherwise the
                    // previous entry stays and is sent again below.
                    if (data != null && data.needRefreshCart()) {
                        String strCode = null;
                        if (task instanceof Cart1CloudQueryTask) {
                            strCode = ((Cart1CloudQueryTask) task).getStoreCode();
                        }
                        if (strCode != null) {
                            cartInfoMap.put(strCode, data);
                        } else {
                            // Used as the cache key when the task gives no store code.
                            cartInfoMap.put("suning_carrefour_shop", data);
                        }
                    }
                } else {
                    String errorMsg = result.getErrorMessage();
                    // A non-empty error message is shown unless it equals this one fixed text
                    // while CartConstants.isShowCART_B16000_ON() returns true. Empty messages are
                    // never shown.
                    if (!TextUtils.isEmpty(errorMsg) &&
                            (!"\u62b1\u6b49\uff0c\u7cfb\u7edf\u51fa\u4e86\u4e00\u70b9\u5c0f\u95ee\u9898\uff0c\u8bf7\u60a8\u7a0d\u540e\u518d\u8bd5\uff08B1600\uff09".equals(errorMsg) || !CartConstants.isShowCART_B16000_ON())) {
                        SuningToaster.showMessage(Module.getApplication(), errorMsg);
                    }
                }
                // The view is refreshed from the cache for the task's store code after both
                // success and failure, so a failed query sends the last cached data, or null.
                String strCode = null;
                if (task instanceof Cart1CloudQueryTask) {
                    strCode = ((Cart1CloudQueryTask) task).getStoreCode();
                }
                if (strCode != null) {
                    updateLocal(strCode);
                }
            }
        });
        task.execute();
    }

    @Override
    public void onSuningEvent(ExitAppEvent exitAppEvent) {

    }

    @Override
    public void onSuningEvent(UserEvent userEvent) {
        if (PatchProxy.proxy(new Object[]{userEvent}, this, changeQuickRedirect, false, 9115, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userEvent.getEventType() == UserEvent.TYPE_LOGOUT) {
            // Logout resets the flag to idle, empties the cache and sends null so the attached
            // view clears its cart.
            currentQueryRequestTag = 0;
            cartInfoMap.clear();
            refreshCart(null);
        }
    }

    @SuppressWarnings("unused")
    public void onSuningEvent(ShopOneHourEvent shopOneHourEvent) {
        if (PatchProxy.proxy(new Object[]{shopOneHourEvent}, this, changeQuickRedirect, false, 9116, new Class[]{ShopOneHourEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The refresh is skipped when no view is attached to show it.
        if (currentRefreshViewCallback != null) {
            mMiniCart1Data.requestCart1Detail();
        }
    }
}
