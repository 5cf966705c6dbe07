/*
 * Runs "buy now" and add-to-cart requests either as this class's own network tasks or, when the
 * remote demotion switch is on, through the legacy TransactionService. On the task path, each
 * request builds a Cart1BuyTask or Cart1AddTask, makes this object its result listener and, when a
 * callback is given, stores that callback in buyTaskMap or addTaskMap keyed by the task. While a
 * map holds an entry, further requests of that kind are dropped. onResult routes each finished
 * task by id to a handler, which updates the stored temp cart id and cart count on success, or
 * picks a dialog, captcha, page route or toast on failure. Captcha and member-price dialogs send
 * the same request again with extra verification or choice fields.
 */
package com.mivaro.mobile.ebuy.transaction.service.serv;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.callback.AddCartCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.MiniCartRefreshCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.PoiMatchAddressCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.QuickBuyCallback;
import com.mivaro.mobile.ebuy.transaction.service.database.SaleSourceDao;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BuyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1CloudAdd;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1QuickBuyProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.CartRecommendModel;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.NewMemberProduct;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.SaleSourceInfo;
import com.mivaro.mobile.ebuy.transaction.service.task.Cart1AddTask;
import com.mivaro.mobile.ebuy.transaction.service.task.Cart1BuyTask;
import com.mivaro.mobile.ebuy.transaction.service.util.ConstantUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.PoiMatchAddressHelper;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSObjConvertUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSSwitchUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.service.util.TsActivityCompatUtil;
import com.mivaro.mobile.ebuy.transaction.service.view.ImageCodeDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.NewMemberPriceDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.TSCustomDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.TsSdkFluidControlDialog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.event.CartEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车1.0对外服务实现类
 */
public final class Cart1Service extends ICart1Service implements SuningNetTask.OnResultListener {

    /**
     * Task ids that onResult switches on. TASK_ADD and TASK_ADD_FOR_ORDER both run a Cart1AddTask
     * but go to different result handlers.
     */
    private static final int TASK_ADD = 2;
    private static final int TASK_ADD_FOR_ORDER = 3;
    private static final int TASK_BUY = 5;
    /**
     * Preference key under which the temp cart id from a successful add is stored and later read
     * back to build the request cookie.
     */
    private static final String KEY_TEMPCART_ID = "tempCartId";

    /**
     * Tasks started through excuteTask, which only the add paths use; buy tasks call execute
     * directly and never enter this list. Entries are removed at the start of onResult.
     */
    private List<Object> currentTaskList = new ArrayList<>();
    /**
     * Caller callbacks keyed by their running add task. A non-empty map blocks new adds, so at
     * most one callback-bearing add is tracked at a time.
     */
    private Map<SuningJsonTask, AddCartCallback> addTaskMap = new HashMap<>();
    /**
     * Same role as addTaskMap for buy tasks. Failure handlers read the entry with get so captcha
     * dialogs can reuse the callback, and remove it afterwards.
     */
    private Map<SuningJsonTask, QuickBuyCallback> buyTaskMap = new HashMap<>();
    /**
     * Cart quantity parsed from the last successful add response; stays 0 until then or when the
     * value cannot be parsed.
     */
    private int productTotalNum;
    /**
     * Single listener told after every non-canceled add result; setting a new one replaces the
     * old.
     */
    private MiniCartRefreshCallback miniCartRefreshCallback;
    private List<CartRecommendModel> recommands;

    @Override
    public int getCartNum() {
        return productTotalNum;
    }

    @Override
    public void buy(Activity activity, ProductParam productParam, QuickBuyCallback buyCallback) {
        if (productParam == null) {
            return;
        }
        List<ProductParam> productParamList = new ArrayList<>();
        productParamList.add(productParam);
        buy(activity, productParamList, buyCallback);
    }

    @Override
    public void buy(final Activity activity, final List<ProductParam> productParamList, final QuickBuyCallback buyCallback) {
        if (productParamList == null || productParamList.isEmpty()) {
            return;
        }
        if (!isTSSDKDemotionOn()) {
            // The call scene of the first product alone decides the scene for the whole list.
            final String callScene = productParamList.get(0).callScene ;
            String globalPoi = TSCommonUtil.getGlobalPoi();
            if (TSSwitchUtil.poiRecommendOpen() && !TextUtils.isEmpty(globalPoi)) {
                // The buy is only sent from the match callback, so no task or loading view exists
                // until the match answers.
                PoiMatchAddressHelper.getInstance().getAddressIdWithPoi(globalPoi, new PoiMatchAddressCallback() {
                    @Override
                    public void onMatchResult(String tempAddressId) {
                        buyWithDifferScene(activity, Cart1QuickBuyProductParam.getQuickBuyParams(productParamList, tempAddressId), buyCallback, callScene);
                    }
                });
            } else {
                // Without POI matching, the quick-buy params are built with an empty temp address
                // id.
                String tempAddressId = "";
                buyWithDifferScene(activity, Cart1QuickBuyProductParam.getQuickBuyParams(productParamList, tempAddressId), buyCallback, callScene);
            }
        } else {    // rush 下快速购买
            buyWithOld(activity, productParamList, buyCallback);
        }
    }

    /**
     * Only the "commodity_main" scene is stamped on the task. showBuyAddErrorMsg later reads it to
     * decide between the flow-control dialog and a plain toast.
     */
    private void buyWithDifferScene(Activity activity, String quickBuyParams, QuickBuyCallback buyCallback, String callScene) {
        if ("commodity_main".equals(callScene)) {
            // commodity_main来源调用
            buy(activity, quickBuyParams, buyCallback, callScene);
        } else {
            // 非commodity_main来源调用
            buy(activity, quickBuyParams, buyCallback);
        }
    }
    //非commodity_main来源调用
    @Override
    void buy(Activity activity, String quickBuyParams, QuickBuyCallback buyCallback) {
        // Drops the call silently while a tracked buy is pending. The pending callback is removed
        // once the result is handled, which lets a captcha retry through. A call without a
        // callback never enters the map and so never blocks later calls.
        if (!buyTaskMap.isEmpty()) {
            return;
        }
        Cart1BuyTask buyTask = new Cart1BuyTask(activity, quickBuyParams);
        buyTask.setTag(false);
        buyTask.setId(TASK_BUY);
        buyTask.setOnResultListener(this);
        buyTask.execute();
        if (buyCallback != null) {
            buyTaskMap.put(buyTask, buyCallback);
        }
        showLoadingView(activity);
    }

    //commodity_main来源调用
    void buy(Activity activity, String quickBuyParams, QuickBuyCallback buyCallback, String callScene) {
        if (!buyTaskMap.isEmpty()) {
            return;
        }
        Cart1BuyTask buyTask = new Cart1BuyTask(activity, quickBuyParams);
        buyTask.setTag(false);
        buyTask.setCallScene(callScene);
        buyTask.setId(TASK_BUY);
        buyTask.setOnResultListener(this);
        buyTask.execute();
        if (buyCallback != null) {
            buyTaskMap.put(buyTask, buyCallback);
        }
        showLoadingView(activity);
    }
    
    /**
     * Converts products to the legacy model. It returns without notifying the caller when the
     * service is absent or conversion yields nothing. The legacy result is adapted back, with its
     * error info converted to the new type.
     */
    private void buyWithOld(Activity activity, List<ProductParam> productParamList, final QuickBuyCallback buyCallback) {
        TransactionService transactionService = BaseModule.getTransactionService();
        List<com.mivaro.service.ebuy.service.transaction.modle.ProductParam> list = TSObjConvertUtil.convertProductParamToOld(productParamList);
        if (transactionService == null || list == null || list.isEmpty()) {
            return;
        }
        transactionService.buyV3(activity, list, new com.mivaro.service.ebuy.service.transaction.modle.QuickBuyCallback() {
            @Override
            public boolean result(boolean isSuccess, String orderId, com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo errorInfo) {
                if (buyCallback != null) {
                    buyCallback.result(isSuccess, orderId, TSObjConvertUtil.convertErrorInfoToNew(errorInfo));
                }
                return false;
            }
        });
    }

    @Override
    public void addCart(Activity activity, ProductParam productParam, AddCartCallback callback) {
        if (productParam == null) {
            return;
        }
        List<ProductParam> productParamList = new ArrayList<>();
        productParamList.add(productParam);
        addCart(activity, productParamList, callback);
    }

    @Override
    public void addCart(Activity activity, List<ProductParam> productParamList, AddCartCallback callback) {
        if (productParamList == null || productParamList.isEmpty()) {
            return;
        }
        if (!isTSSDKDemotionOn()) {
            final String callScene = productParamList.get(0).callScene;
            if ("commodity_main".equals(callScene)) {
                // commodity_main来源调用
                addCartWithNew(activity, productParamList, callback, callScene);
            } else {
                // 非commodity_main来源调用
                addCartWithNew(activity, productParamList, callback);
            }
        } else {
            addCartWithOld(activity, productParamList, callback);   // 热点降级时加购物车
        }
        
    }

    @Override
    public void addCart(Activity activity, List<ProductParam> productParamList, AddCartCallback callback, boolean isNew) {
        if (isNew) {
            addCartWithNew(activity, productParamList, callback);
        } else {
            addCartForPreOrder(activity, productParamList, callback);
        }
    }

    @Override
    public void setMiniCartRefreshCallBack(MiniCartRefreshCallback refreshCallBack) {
        this.miniCartRefreshCallback = refreshCallBack;
    }

    public void refreshMiniCart() {
        // Called from onResult after each add, success or failure alike.
        if (miniCartRefreshCallback != null) {
            miniCartRefreshCallback.onMiniCartRefresh();
        }
    }

    /**
     * Scene-less add. Also the path for the public isNew overload.
     */
    private void addCartWithNew(Activity activity, List<ProductParam> productParamList, AddCartCallback callback) {
        if (!addTaskMap.isEmpty()) {
            return;
        }
        // The cookie must be set before the task executes so the request carries the stored temp
        // cart id.
        setTempCartIdCookie();
        SuningJsonTask addTask = new Cart1AddTask(activity, productParamList);
        addTask.setId(TASK_ADD);
        addTask.setOnResultListener(this);
        excuteTask(addTask);
        if (callback != null) {
            addTaskMap.put(addTask, callback);
        }
        showLoadingView(activity);
    }

    /**
     * Add path for the "commodity_main" scene and for slider-captcha resubmits. The cast is fine
     * because the task was just built as a Cart1AddTask.
     */
    private void addCartWithNew(Activity activity, List<ProductParam> productParamList, AddCartCallback callback, String callScene) {
        if (!addTaskMap.isEmpty()) {
            return;
        }
        setTempCartIdCookie();
        SuningJsonTask addTask = new Cart1AddTask(activity, productParamList);
        addTask.setId(TASK_ADD);
        ((Cart1AddTask)addTask).setCallScene(callScene);
        addTask.setOnResultListener(this);
        excuteTask(addTask);
        if (callback != null) {
            addTaskMap.put(addTask, callback);
        }
        showLoadingView(activity);
    }

    /**
     * Unlike the other add paths, shows no loading view, and its result handler hides none.
     */
    private void addCartForPreOrder(Activity activity, List<ProductParam> productParamList, AddCartCallback callback) {
        if (!addTaskMap.isEmpty()) {
            return;
        }
        setTempCartIdCookie();
        SuningJsonTask addTask = new Cart1AddTask(activity, productParamList);
        addTask.setId(TASK_ADD_FOR_ORDER);
        addTask.setOnResultListener(this);
        excuteTask(addTask);
        if (callback != null) {
            addTaskMap.put(addTask, callback);
        }
    }
    
    /**
     * Legacy add path, chosen when demotion is on. Mirrors buyWithOld and passes the legacy cart
     * total straight through as a string.
     */
    private void addCartWithOld(Activity activity, List<ProductParam> productParamList, final AddCartCallback addCartCallback) {
        TransactionService transactionService = BaseModule.getTransactionService();
        List<com.mivaro.service.ebuy.service.transaction.modle.ProductParam> newParams = TSObjConvertUtil.convertProductParamToOld(productParamList);
        if (transactionService == null || newParams == null || newParams.isEmpty()) {
            return;
        }
        transactionService.addCartV3(activity, newParams, new com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback() {
            @Override
            public boolean result(boolean isSuccess, String cartTotalNum, com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo errorInfo) {
                if (addCartCallback != null) {
                    addCartCallback.result(isSuccess, cartTotalNum, TSObjConvertUtil.convertErrorInfoToNew(errorInfo));
                }
                return false;
            }
        });
    }

    /**
     * Executes first, then records the task so hasTaskRunning reports it until onResult removes
     * it.
     */
    private <T> void excuteTask(SuningNetTask<T> task) {
        if (task != null) {
            task.execute();
            currentTaskList.add(task);
        }
    }

    /**
     * Reflects add tasks only, since buy tasks bypass currentTaskList.
     */
    public boolean hasTaskRunning() {
        return !currentTaskList.isEmpty();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        currentTaskList.remove(task);
        if (task.isCanceled()) {
            return;
        }
        switch (task.getId()) {
            case TASK_ADD:
                onAddResult((Cart1AddTask) task, result);
                // Records the finished task in the custom log under the add label from resources;
                // the buy case uses the quick-buy label.
                CustomLogManager.get(Module.getApplication()).collect(task, Module.getApplication().getString(R.string.ts_cart1_add), "");
                refreshMiniCart();
                break;

            case TASK_ADD_FOR_ORDER:
                onAddResultForPreOrder((Cart1AddTask) task, result);
                CustomLogManager.get(Module.getApplication()).collect(task, Module.getApplication().getString(R.string.ts_cart1_add), "");
                refreshMiniCart();
                break;

            case TASK_BUY:
                onBuyResult((Cart1BuyTask) task, result);
                CustomLogManager.get(Module.getApplication()).collect(task, Module.getApplication().getString(R.string.ts_cart1_quick), "");
                break;
        }
    }

    /**
     * hideLoading starts true and is cleared only for the no-stock and no-activity routes, which
     * leave the loading view up. On business failure the callback is peeked, not removed, so
     * dialogs opened below can capture it. The entry is then removed after dispatch.
     */
    private <T> void onBuyResult(Cart1BuyTask task, SuningNetResult result) {
        boolean hideLoading = true;
        Activity activity = task.getActivity();
        if (result.isSuccess()) {
            Cart1BuyResult buyResult = (Cart1BuyResult) result.getData();
            if (buyResult.isSuccess()) {
                // Success removes the entry and passes the response's cart2No as the order id,
                // with no error.
                QuickBuyCallback buyCallback = buyTaskMap.remove(task);
                if (buyCallback != null) {
                    buyCallback.result(true, buyResult.cart2No, null);
                }
            } else {
                ErrorInfo errorInfo = buyResult.getErrorInfo();
                QuickBuyCallback buyCallback = buyTaskMap.get(task);
                // A callback whose dispatchResult returns true takes over messaging, so the
                // generic toast and error message below are suppressed.
                boolean isResult = buyCallback != null && buyCallback.dispatchResult();
                // Nothing is shown when the activity is finishing or destroyed. The callback is
                // not told either, and the map entry is still removed.
                if (isActivityRunning(activity)) {
                    if (buyCallback != null) {
                        buyCallback.result(false, "", errorInfo);
                    }
                    // Order matters: the cart-restore dialog wins over every errorInfo branch, and
                    // a null errorInfo is checked before any errorInfo method is called.
                    if (buyResult.isSafeDpsOn()) {
                        displayCloudCartRestoreDialog(task.getMainCmmdty_ShopCode(), activity);
                    } else if (errorInfo == null) {
                        if (!isResult) {
                            SuningToaster.showMessage(activity, R.string.ts_cart1_system_not_normal);
                        }
                    } else if (errorInfo.needVerifyImageCode()) {
                        displayImageDialog(task, errorInfo);
                    } else if (errorInfo.needJigsawValid()) {
                        displayJigsawDialog(task, errorInfo);
                    } else if (errorInfo.needSCode()) {
                        displaySCodeDialog(activity, errorInfo.errorMessage);
                    } else if (errorInfo.needMobileCheck()) {
                        TransactionIntent.toMobileCheck(activity);
                    } else if (errorInfo.isNoStock()) {
                        hideLoading = false;
                        // Uses the error's commodity code, or else looks one up on the task by the
                        // error's itemNo. The page gets isResult inverted, so it knows whether the
                        // caller will handle the result.
                        settleNoStock(activity, "type_no_stock", TextUtils.isEmpty(errorInfo.cmmdtyCode) ? task.getCmmdtyCode(errorInfo.itemNo) : errorInfo.cmmdtyCode, errorInfo.errorMessage, !isResult);
                    } else if (errorInfo.isNoActivity()) {
                        hideLoading = false;
                        settleNoStock(activity, "type_no_activity", TextUtils.isEmpty(errorInfo.cmmdtyCode) ? task.getCmmdtyCode(errorInfo.itemNo) : errorInfo.cmmdtyCode, errorInfo.errorMessage, !isResult);
                    } else if (isServeItemErr(errorInfo.errorCode)) {
                        showDialogTip(activity, errorInfo);
                    } else {
                        if (!isResult) {
                            String callScene = task.getCallScene();
                            showBuyAddErrorMsg(callScene, activity, errorInfo.errorCode, errorInfo.errorMessage);
                        }
                    }
                }
                buyTaskMap.remove(task);
            }
        } else {
            // String concatenation turns the code into text; a code of 403 becomes "403", one of
            // the codes isShowDialogForBuyAndAdd matches.
            String errorCode = "" + result.getErrorCode();
            String errorMessage = result.getErrorMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
                String callScene = task.getCallScene();
                showBuyAddErrorMsg(callScene, activity, errorCode, errorMessage);
            } else {
                // Uses the application context so the toast still shows when the task's activity
                // is gone.
                SuningToaster.showMessage(Module.getApplication(), R.string.ts_cart1_system_not_normal);
            }
            buyTaskMap.remove(task);
        }
        if (hideLoading) {
            hideLoadingView(activity);
        }

    }


    /**
     * Success path: saves the temp cart id, syncs the count into both the legacy service and this
     * class, posts a cart-number event, records sale sources, then reports. Failure follows the
     * buy handler's order, but adds member-price and overrun branches and always hides the loading
     * view at the end.
     */
    private void onAddResult(Cart1AddTask addTask, SuningNetResult result) {
        Activity activity = addTask.getActivity();
        if (result.isSuccess()) {
            Cart1CloudAdd cloudAdd = (Cart1CloudAdd) result.getData();
            if (cloudAdd.isSuccess()) {
                // Saved before anything else so the next add's cookie carries the id from this
                // response.
                updateTempCartId(cloudAdd.tempCartId);
                TransactionService transactionService = BaseModule.getTransactionService();
                if (transactionService != null) {
                    // Keeps the legacy service's count in step with productTotalNum.
                    transactionService.updateProductTotalNum(cloudAdd.cartTotalQty);
                }
                updateProductTotalNum(cloudAdd.cartTotalQty);
                //更新角标
                EventBusProvider.postEvent(new CartEvent(CartEvent.ID_CART_NUM));
                // Stores one sale-source record per product sent in this add.
                insertSaleSource(addTask.getProductInfos());
                AddCartCallback callback = addTaskMap.remove(addTask);
                if (callback != null) {
                    // cloudAdd.isSuccess() is always true in this branch, so the callback always
                    // sees success here.
                    callback.result(cloudAdd.isSuccess(), cloudAdd.cartTotalQty, cloudAdd.getErrorInfo());
                }
            } else {
                AddCartCallback callback = addTaskMap.get(addTask);
                boolean isResult = callback != null && callback.dispatchResult();

                if (isActivityRunning(activity)) {
                    ErrorInfo errorInfo = cloudAdd.getErrorInfo();
                    // With a new-member price conflict, the failure callback is held back because
                    // the member-price dialog may resubmit the add.
                    if (callback != null && !interceptAddCallBack(cloudAdd)) {
                        callback.result(false, "", errorInfo);
                    }
                    if (cloudAdd.isSafeDpsOn()) {
                        displayCloudCartRestoreDialog(addTask.getMainCmmdty_ShopCode(), activity);
                    } else if (errorInfo == null) {
                        if (!isResult) {
                            SuningToaster.showMessage(activity, R.string.rush_addcart_failed);
                        }
                    } else if (errorInfo.needVerifyImageCode()) {
                        displayImageDialog(addTask, errorInfo);
                    } else if (errorInfo.needJigsawValid()) {
                        // 滑动验证
                        displayAddPTDialog(addTask, errorInfo);
                    } else if (cloudAdd.hasNewMemberConflictList()) {
                        //新会员价弹框
                        showNewMemberPriceDialog(addTask, cloudAdd);
                    } else if (errorInfo.needSCode()) {
                        displaySCodeDialog(activity, errorInfo.errorMessage);
                    } else if (errorInfo.needMobileCheck()) {
                        TransactionIntent.toMobileCheck(activity);
                    } else if (errorInfo.isNoStock()) {
                        // Unlike onBuyResult, the add path always passes isResult true and still
                        // hides the loading view afterwards.
                        settleNoStock(activity, "type_no_stock", TextUtils.isEmpty(errorInfo.cmmdtyCode) ? addTask.getCmmdtyCode(errorInfo.itemNo) : errorInfo.cmmdtyCode, errorInfo.errorMessage, true);
                    } else if (errorInfo.isNoActivity()) {
                        settleNoStock(activity, "type_no_activity", TextUtils.isEmpty(errorInfo.cmmdtyCode) ? addTask.getCmmdtyCode(errorInfo.itemNo) : errorInfo.cmmdtyCode, errorInfo.errorMessage, true);
                    } else if (isServeItemErr(errorInfo)) {
                        displayDialog(activity, Module.getApplication().getString(R.string.ts_cart1_err_serve_text), errorInfo.errorMessage, false, null, null, Module.getApplication().getString(R.string.ts_cart1_settle_i_know), null);
                    } else if (cloudAdd.isAddOverrun() && "CSC-10-0001".equals(errorInfo.errorCode)) {
                        // 超买弹窗提示
                        Bundle bundle = new Bundle();
                        bundle.putString("errorMessage", errorInfo.errorMessage);
                        bundle.putBoolean("isResult", true);
                        Module.pageRouter(activity, 0, 271004, bundle);
                    } else {
                        if (!isResult) {
                            String callScene = addTask.getCallScene();
                            showBuyAddErrorMsg(callScene, activity, errorInfo.errorCode, errorInfo.errorMessage);
                        }
                    }
                }
                addTaskMap.remove(addTask);
            }
        } else {
            // Transport failure: shows the server message through the scene-aware helper when
            // there is one, else a generic add-failed toast.
            String errorCode = "" + result.getErrorCode();
            String errorMessage = result.getErrorMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
                String callScene = addTask.getCallScene();
                showBuyAddErrorMsg(callScene, activity, errorCode, errorMessage);
            } else {
                SuningToaster.showMessage(Module.getApplication(), R.string.rush_addcart_failed);
            }
            addTaskMap.remove(addTask);
        }
        hideLoadingView(activity);
    }

    /**
     * Result handler for pre-order adds. It updates cart state like onAddResult on success, but
     * shows no UI at all. Every branch removes the map entry and reports to the callback, with
     * null error info on transport failure.
     */
    private void onAddResultForPreOrder(Cart1AddTask addTask, SuningNetResult result) {
        if (result.isSuccess()) {
            Cart1CloudAdd cloudAdd = (Cart1CloudAdd) result.getData();
            if (cloudAdd.isSuccess()) {
                updateTempCartId(cloudAdd.tempCartId);
                TransactionService transactionService = BaseModule.getTransactionService();
                if (transactionService != null) {
                    transactionService.updateProductTotalNum(cloudAdd.cartTotalQty);
                }
                updateProductTotalNum(cloudAdd.cartTotalQty);
                //更新角标
                EventBusProvider.postEvent(new CartEvent(CartEvent.ID_CART_NUM));
                insertSaleSource(addTask.getProductInfos());
                AddCartCallback callback = addTaskMap.remove(addTask);
                if (callback != null) {
                    callback.result(true, cloudAdd.cartTotalQty, cloudAdd.getErrorInfo());
                }
            } else {
                AddCartCallback callback = addTaskMap.remove(addTask);
                if (callback != null) {
                    callback.result(false, "", cloudAdd.getErrorInfo());
                }
            }
        } else {
            AddCartCallback callback = addTaskMap.remove(addTask);
            if (callback != null) {
                callback.result(false, "", null);
            }
        }
    }

    /**
     * @description 存在新会员价冲突时拦截加车失败回调
     */
    private boolean interceptAddCallBack(Cart1CloudAdd cloudAdd) {
        // Null-safe, so a missing response simply does not intercept.
        return cloudAdd != null && cloudAdd.hasNewMemberConflictList();
    }


    /**
     * 普通提示
     *
     * @param activity the activity
     * @param error    the error
     */
    private void showDialogTip(Activity activity, ErrorInfo error) {

        if (TsActivityCompatUtil.isLegalActivity(activity)) {
            TsActivityCompatUtil.displayDialog(activity, Module.getApplication().getString(R.string.ts_cart1_err_serve_text),
                    error.errorMessage, null, null, Module.getApplication().getString(
                            R.string.ts_cart1_settle_i_know), null);
        } else {
            SuningToaster.showMessage(activity, error.errorMessage);
        }
    }

    /**
     * 显示购物车恢复数据的dialog
     */
    private void displayCloudCartRestoreDialog(final List<String> codeList, final Activity activity) {
        TSCustomDialog tsCustomDialog = new TSCustomDialog(activity, Module.getApplication().getString(R.string.cart_restore_dialog_title), Module.getApplication()
                .getString(R.string.cart_restore_dialog_message), Module.getApplication().getString(R.string.cart_restore_dialog_left), Module.getApplication().getString(
                R.string.cart_restore_dialog_right), new TSCustomDialog.OnDialogClickListener() {
            @Override
            public void onBtnClick(boolean isLeft) {
                if (isLeft) {
                    StatisticsTools.setClickEvent("773002001");
                    StatisticsTools.setSPMClick("771", "016", "771016001", null, null);
                } else {
                    StatisticsTools.setClickEvent("773002002");
                    StatisticsTools.setSPMClick("771", "016", "771016002", null, null);
                    Bundle bundle = new Bundle();
                    if (codeList != null && codeList.size() == 2) {
                        bundle.putString("key_cart_restore_shop_code", codeList.get(0));
                        bundle.putString("key_cart_restore_commdy_code", codeList.get(1));
                    }
                    BaseModule.pageRouter(activity, 0, 273002, bundle);
                }

            }

        }, true);
        tsCustomDialog.show();
    }

    /**
     * Captures the request body and the callback now, because the map entry is removed once
     * onBuyResult finishes. On code entry the body is rewritten as type "1" and resent through the
     * scene-less buy.
     */
    private void displayImageDialog(final Cart1BuyTask buyTask, ErrorInfo errorInfo) {
        final String data = buyTask.getData();
        final QuickBuyCallback buyCallback = buyTaskMap.get(buyTask);
        ImageCodeDialog imageCodeDialog = new ImageCodeDialog(buyTask.getActivity(), new ImageCodeDialog.OnVfyCodeViewListener() {
            @Override
            public void OnCodeViewListener(String imagePrompt, String uuid, String imageCode, String sceneId) {
                buy(buyTask.getActivity(), updateData(data, uuid, imageCode, sceneId, "1"), buyCallback);
            }
        });
        imageCodeDialog.showDialog(errorInfo.sceneId, errorInfo.getImageCodePrompt());
    }

    /**
     * Sets up the shared captcha singleton and replaces its listener, so only the latest dialog's
     * resubmit stays wired. An empty verify code resends nothing.
     */
    private void displayJigsawDialog(final Cart1BuyTask buyTask, final ErrorInfo errorInfo) {
        final String data = buyTask.getData();
        final QuickBuyCallback buyCallback = buyTaskMap.get(buyTask);

        SnCaptchaApp.getInstance().init(buyTask.getActivity(), errorInfo.ticket, 0, 0, TSCommonUtil.getEvn());
        SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {
            @Override
            public void snDialogReady() {
            }

            @Override
            public void snGetDialogResult(String verfifyCode) {
                if (!TextUtils.isEmpty(verfifyCode)) {
                    // Type "3" clears uuid in the request body and writes the slider code into
                    // imageCode along with the error's sceneId.
                    buy(buyTask.getActivity(), updateData(data, "", verfifyCode, errorInfo.sceneId, "3"), buyCallback);
                }
            }

            @Override
            public void snDialogSuccess() {
            }

            @Override
            public void snCancelDialog() {
            }

            @Override
            public void snDialogClose() {
            }

            @Override
            public void snDialogOnError() {
            }
        });
    }

    /**
     * Display image dialog.
     *
     * @param addTask   the add task
     * @param errorInfo the error info
     */
    private void displayImageDialog(final Cart1AddTask addTask, ErrorInfo errorInfo) {
        final List<ProductParam> productInfos = addTask.getProductInfos();
        final AddCartCallback addCallback = addTaskMap.get(addTask);
        if (addTask.getActivity() == null || addTask.getActivity().isFinishing()) {
            return;
        }
        ImageCodeDialog imageCodeDialog = new ImageCodeDialog(addTask.getActivity(), new ImageCodeDialog.OnVfyCodeViewListener() {
            @Override
            public void OnCodeViewListener(String imagePrompt, String uuid, String imageCode, String sceneId) {
                // Verification fields go on the first product of the task's own list in place. The
                // public addCart then resends it, checking the scene and the demotion switch
                // again.
                ProductParam productParam = productInfos.get(0);
                productParam.uuid = uuid;
                productParam.dareType = "1";
                productParam.verfifyCode = imageCode;
                productParam.sceneId = sceneId;
                addCart(addTask.getActivity(), productInfos, addCallback);
            }
        });
        imageCodeDialog.showDialog(errorInfo.sceneId, errorInfo.getImageCodePrompt());
    }

    /**
     * @description 显示新会员弹框
     */
    private void showNewMemberPriceDialog(final Cart1AddTask addTask, Cart1CloudAdd cloudAdd) {
        final List<ProductParam> productInfos = addTask.getProductInfos();
        final AddCartCallback addCallback = addTaskMap.get(addTask);
        if (addTask.getActivity() == null || addTask.getActivity().isFinishing()) {
            return;
        }

        List<NewMemberProduct> newMemberProductList = cloudAdd.getCmmdtyList();
        NewMemberProduct existProduct = null;
        NewMemberProduct currentProduct = null;
        for (NewMemberProduct tempItem : newMemberProductList) {
            if (tempItem.isCurrentCmmdty()) {
                currentProduct = tempItem;
            } else {
                existProduct = tempItem;
            }
        }
        if (currentProduct == null || existProduct == null) {
            SuningToaster.showMessage(Module.getApplication(), R.string.ts_coupon_fail_default);
            return;
        }

        NewMemberPriceDialog dialog = new NewMemberPriceDialog(addTask.getActivity(), new NewMemberPriceDialog.OnExchangeListener() {
            @Override
            public void OnExchangeClick() {
                // Choosing the exchange marks only the first product with isNew "1" before
                // resending through addCart.
                productInfos.get(0).isNew = "1";
                addCart(addTask.getActivity(), productInfos, addCallback);
            }

        });
        // Not cancelable, so the user must act through the dialog's own controls.
        dialog.setCancelable(false);
        dialog.showDialog(existProduct, currentProduct);
    }

    /**
     * @description 滑块验证弹框加购物车
     */
    private void displayAddPTDialog(final Cart1AddTask addTask, final ErrorInfo errorInfo) {
        if (addTask.getActivity() == null || addTask.getActivity().isFinishing()) {
            return;
        }

        final List<ProductParam> productInfos = addTask.getProductInfos();
        final AddCartCallback addCallback = addTaskMap.get(addTask);

        SnCaptchaApp.getInstance().init(addTask.getActivity(), errorInfo.ticket, 0, 0, TSCommonUtil.getEvn());
        SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {
            @Override
            public void snDialogReady() {
            }

            @Override
            public void snGetDialogResult(String verfifyCode) {
                if (!TextUtils.isEmpty(verfifyCode)) {
                    ProductParam productParam = productInfos.get(0);
                    productParam.uuid = "";
                    productParam.dareType = "3";
                    productParam.verfifyCode = verfifyCode;
                    productParam.sceneId = errorInfo.sceneId;
                    addCartWithNew(addTask.getActivity(), productInfos, addCallback, addTask.getCallScene());
                }
            }

            @Override
            public void snDialogSuccess() {
            }

            @Override
            public void snCancelDialog() {
            }

            @Override
            public void snDialogClose() {
            }

            @Override
            public void snDialogOnError() {
            }
        });
    }

    /**
     * Rewrites dareType, imageCode, uuid and sceneId inside the body's cartHeadInfo object. Type
     * "1" needs a non-empty uuid, otherwise the body is returned unchanged; types "2" and "3"
     * force uuid to "". Example: type "3" with code "abc" and scene "s" gives dareType "3",
     * imageCode "abc", uuid "", sceneId "s". A JSON parse error returns the original string.
     */
    private String updateData(String data, String uuid, String imageCode, String sceneId, String type) {
        //type为1时是图片验证码，为3时是滑块验证
        if ("1".equals(type) && !TextUtils.isEmpty(uuid)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject subJsonObject = jsonObject.optJSONObject("cartHeadInfo");
                subJsonObject.remove("imageCode");
                subJsonObject.put("dareType", type);
                subJsonObject.put("imageCode", imageCode);
                subJsonObject.remove("uuid");
                subJsonObject.put("uuid", uuid);
                if (subJsonObject.has(sceneId)) {
                    subJsonObject.remove("sceneId");
                }
                // A blank sceneId is not written, so any existing value in cartHeadInfo is kept.
                if (!TextUtils.isEmpty(sceneId)) {
                    subJsonObject.put("sceneId", sceneId);
                }
                jsonObject.remove("cartHeadInfo");
                jsonObject.put("cartHeadInfo", subJsonObject);
                data = jsonObject.toString();
            } catch (JSONException e) {

            }
        } else if ("2".equals(type)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject subJsonObject = jsonObject.optJSONObject("cartHeadInfo");
                subJsonObject.remove("imageCode");
                subJsonObject.put("dareType", type);
                subJsonObject.put("imageCode", imageCode);
                subJsonObject.remove("uuid");
                subJsonObject.put("uuid", "");
                if (subJsonObject.has(sceneId)) {
                    subJsonObject.remove("sceneId");
                }
                if (!TextUtils.isEmpty(sceneId)) {
                    subJsonObject.put("sceneId", sceneId);
                }
                jsonObject.remove("cartHeadInfo");
                jsonObject.put("cartHeadInfo", subJsonObject);
                data = jsonObject.toString();
            } catch (JSONException e) {

            }
        } else if ("3".equals(type)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject subJsonObject = jsonObject.optJSONObject("cartHeadInfo");
                subJsonObject.remove("imageCode");
                subJsonObject.put("dareType", type);
                subJsonObject.put("imageCode", imageCode);
                subJsonObject.remove("uuid");
                subJsonObject.put("uuid", "");
                if (subJsonObject.has(sceneId)) {
                    subJsonObject.remove("sceneId");
                }
                if (!TextUtils.isEmpty(sceneId)) {
                    subJsonObject.put("sceneId", sceneId);
                }
                jsonObject.remove("cartHeadInfo");
                jsonObject.put("cartHeadInfo", subJsonObject);
                data = jsonObject.toString();
            } catch (JSONException e) {

            }
        }
        return data;
    }


    /**
     * Display s code dialog.
     *
     * @param activity     the activity
     * @param errorMessage the error message
     */
    private void displaySCodeDialog(final Activity activity, String errorMessage) {
        // Not cancelable. The left button only closes the dialog, and the right button opens the
        // bind page.
        displayDialog(activity, "", errorMessage, false, activity.getString(R.string.act_goods_detail_sma_cancle_bt), null,
                activity.getString(R.string.act_goods_detail_sma_ok_bt),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TransactionIntent.toBindSCode(activity);
                    }
                });

    }

    /**
     * Display dialog.
     *
     * @param activity     the activity
     * @param titleText    the title text
     * @param messageText  the message text
     * @param cancelAble   the cancel able
     * @param leftText     the left text
     * @param leftListener the left listener
     * @param rightText    the right text
     * @param listener     the listener
     */
    public void displayDialog(Activity activity,
                               CharSequence titleText, CharSequence messageText,
                               boolean cancelAble, CharSequence leftText, View.OnClickListener leftListener,
                               CharSequence rightText, View.OnClickListener listener) {
        // Builds the dialog fragment and shows it on the activity's framework fragment manager,
        // named after the fragment itself.
        CustomDialog.Builder builder = new CustomDialog.Builder();
        SuningDialogFragment customDialog = builder
                .setTitle(titleText).setMessage(messageText)
                .setLeftButton(leftText, leftListener).setRightButton(rightText, listener)
                .setCancelable(cancelAble).create();
        customDialog.showAllowingStateLoss(activity.getFragmentManager(), customDialog.getName());
    }

    /**
     * Settle no stock.
     *
     * @param activity the activity
     * @param pageType the page type
     */
    private void settleNoStock(Activity activity,String pageType,String cmmdtyCode,String errorMessage, boolean isResult) {
        // Packs page type, commodity code, message and the isResult flag for page 271003. Both the
        // no-stock and no-activity cases share this route and differ only in pagetype.
        Bundle bundle = new Bundle();
        bundle.putString("pagetype", pageType);
        bundle.putString("cmmdtyCode", cmmdtyCode);
        bundle.putString("errorMessage", errorMessage);
        bundle.putBoolean("isResult", isResult);
        Module.pageRouter(activity, 0, 271003, bundle);
    }

    private void showBuyAddErrorMsg(String callScene, Context context, String errorCode, String errorMessage) {
        // All three conditions must hold for the dialog. Example: scene "commodity_main", switch
        // on and code "SYS_FC" show the dialog, while the same code from another scene shows a
        // toast. If the dialog case applies but the context is not a running activity, nothing is
        // shown at all.
        if ("commodity_main".equals(callScene) && TSSwitchUtil.getFluidControlSwitch(context) && isShowDialogForBuyAndAdd(errorCode)) {
            if (context instanceof Activity && this.isActivityRunning((Activity) context)) {
                TsSdkFluidControlDialog dialog = new TsSdkFluidControlDialog(context, errorMessage);
                dialog.show();
            }
        } else {
            SuningToaster.showMessage(context, errorMessage);
        }
    }


    /**
     * Does nothing until an add has stored a non-empty id. The cookie is bound to the single
     * gateway URL built here.
     */
    private void setTempCartIdCookie() {
        String tempCartId = getTempCartId();
        if (!TextUtils.isEmpty(tempCartId)) {
            SuningCaller.getInstance().addCookie(SuningUrl.SHOPPING_SUNING_COM
                            + "app/cart1/gateway/showTempCartInfo.do", "mtisTempCartId",
                    tempCartId);
        }
    }

    /**
     * A fresh DAO is used per call, with one insert per product carrying its commodity code, shop
     * code and twoSource.
     */
    private void insertSaleSource(List<ProductParam> productInfos) {
        SaleService saleService = Module.getSaleService();
        SaleSourceDao dao = new SaleSourceDao();
        for (ProductParam param : productInfos) {
            SaleSourceInfo info = new SaleSourceInfo(param.cmmdtyCode, param.shopCode,param.twoSource, saleService);
            dao.insert(info);
        }
    }

    public String getTempCartId() {
        // Returns "" when no id has been stored yet, which setTempCartIdCookie treats as no
        // cookie.
        return SuningSP.getInstance().getPreferencesVal(KEY_TEMPCART_ID, "");
    }

    @Override
    public void updateTempCartId(String tempCartId) {
        SuningSP.getInstance().putPreferencesVal(KEY_TEMPCART_ID, tempCartId);
    }

    @Override
    public void updateProductTotalNum(String totalNum) {
        if (TextUtils.isEmpty(totalNum)) {
            productTotalNum = 0;
        } else {
            try {
                productTotalNum = Integer.valueOf(totalNum);
            } catch (NumberFormatException e) {
                productTotalNum = 0;
            }
        }
    }

    /**
     * Used by onBuyResult on the raw code string; matching is exact and case-sensitive.
     */
    private boolean isServeItemErr(String errorCode) {
        return "CSC-84-0001".equals(errorCode) ||
                "CSC-84-0002".equals(errorCode) ||
                "CSC-84-0003".equals(errorCode) ||
                "CSC-84-0004".equals(errorCode);
    }

    /**
     * Same code set as the String overload, used by onAddResult. It reads info.errorCode directly,
     * so its caller must already have ruled out a null errorInfo.
     */
    private boolean isServeItemErr(ErrorInfo info) {
        return "CSC-84-0001".equals(info.errorCode) ||
                "CSC-84-0002".equals(info.errorCode) ||
                "CSC-84-0003".equals(info.errorCode) ||
                "CSC-84-0004".equals(info.errorCode);
    }

    /**
     * 判断特定error_code是否需要弹出对话框的方法
     * 列出的errorCode需要弹出dialog
     */
    private boolean isShowDialogForBuyAndAdd(String errorCode) {
        return "MINERR_0001".equals(errorCode)
                || "MINERR_0002".equals(errorCode)
                || "MINERR_0003".equals(errorCode)
                || "MINERR_0005".equals(errorCode)
                || "SYS_FC".equals(errorCode)
                || "CCF_FC".equals(errorCode)
                || "CSC-00-0003".equals(errorCode)
                || "403".equals(errorCode)
                || "CCF-01-0003".equals(errorCode);
    }

    private void showLoadingView(Activity activity) {
        // Skipped when the activity fails the compat check, so there is never a loading view to
        // hide later.
        if (TsActivityCompatUtil.isLegalActivity(activity)) {
            TsActivityCompatUtil.showLoadingView(activity, false);
        }
    }

    private void hideLoadingView(Activity activity) {
        if (TsActivityCompatUtil.isLegalActivity(activity)) {
            TsActivityCompatUtil.hideLoadingView(activity);
        }
    }

    /**
     * Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
     * isFinishing alone.
     */
    private boolean isActivityRunning(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        } else {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
        }
    }

    /**
     * Read on every buy and add call. Only the exact value "1" turns it on, and a missing switch
     * defaults to "0".
     */
    public static boolean isTSSDKDemotionOn() {
        // 热点降级开关 非1即0
        String impdemotion = ConstantUtil.getSwitchValue("tssdkdemotion", "0");
        return "1".equals(impdemotion) ? true : false;
    }
}
