/*
 * Base activity that runs network tasks, shows loading views and dialogs, and routes users to
 * login while tracking the activity's lifecycle state. Every guarded method first offers its call
 * to PatchProxy with this class's changeQuickRedirect and returns the proxied result when
 * isSupported is true; otherwise it falls through to the local body. executeNetTask attaches the
 * shared listener and lifecycle callbacks to each task, so results reach the onNetResult overloads
 * and loading views follow the task's start, cancel and finish. Between onSaveInstanceState and
 * the next onResume, dialogs are queued in mDialogList instead of shown, and onResume shows and
 * drops that queue. Login requests collect listeners that a later UserEvent answers and clears.
 */
package com.mivaro.mobile;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.LoadingDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must supply getStatisticsTitle, and may override onBackKeyPressed, onNetResult and
 * onPageShowed to hook into the flows this class drives.
 */
public abstract class SuningNetworkActivity extends StatisticsActivity implements EventBusSubscriber {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; while it yields no
     * supported result, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Log tag taken from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Static, so one flag throttles the network-error toast across every instance of every
     * subclass, not per activity.
     */
    private static boolean NET_NOT_CONNECT_TOAST_ENABLED = true;
    /**
     * Milliseconds the network-error toast stays suppressed after it is shown.
     */
    private static final long TOAST_INTERVAL = 5000;

    /**
     * Read from the intent extra "source" in onCreate, defaulting to 0; finish uses values 2 and 7
     * to route to another page first.
     */
    protected int mSource;
    /**
     * Set in onDestroy and checked by isFinishing and hideLoadingView, so work that arrives after
     * destruction is dropped.
     */
    private boolean isDestroyed;
    private boolean isOnResume = false;
    /**
     * Null while dialogs may be shown at once; set to an empty list in onSaveInstanceState so
     * showDialog and showLoadingView queue instead, and nulled again in onResume after the queue
     * is shown.
     */
    private List<SuningDialogFragment> mDialogList;
    /**
     * Created lazily by the first showLoadingView call and then reused, so every loading view of
     * this activity is the same dialog.
     */
    private LoadingDialog.Controller mLoadingController;

    /**
     * Listeners waiting for the outcome of a login started by gotoLogin; answered and cleared when
     * a login or login-cancel UserEvent arrives.
     */
    private List<LoginListener> mLoginListenerList;
    /**
     * 首屏
     **/
    private boolean isFirstScreen = true;

    /**
     * Drives the loading view from task lifecycle events, keyed on the task's loading type: 0
     * never touches the view, 2 shows it on start and hides it only on cancel, and any other value
     * shows on start and hides on cancel or finish.
     */
    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 241, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // Loading type 0 means the task runs without any loading view.
            if (task.getLoadingType() == 0) {
                return;
            }
            showLoadingView(task.isLoadingCancelable());
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 242, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            if (task.getLoadingType() == 0) {
                return;
            }
            hideLoadingView();
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 243, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // Type 2 keeps the loading view up after the task finishes, leaving the caller to hide
            // it, for example once a follow-up step completes.
            if (task.getLoadingType() == 0 || task.getLoadingType() == 2) {
                return;
            }
            hideLoadingView();
        }
    };

    /**
     * Shared result listener attached by executeNetTask; it sends each result to the onNetResult
     * overload that matches the task's type.
     */
    private SuningNetTask.OnResultListener mNetResultLitener = new SuningNetTask.OnResultListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 244, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Results that arrive after the activity is finishing or destroyed are dropped, so
            // subclasses never update a dead screen.
            if (isFinishing()) {
                return;
            }
            // The two checks are independent, so a task that is both kinds would reach both
            // overloads; a task of neither kind gets no callback.
            if (task instanceof SuningJsonTask) {
                onNetResult((SuningJsonTask) task, result);
            }
            if (task instanceof SuningJsonArrayTask) {
                onNetResult((SuningJsonArrayTask) task, result);
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 189, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Reset on each creation so the first focus change of this instance triggers onPageShowed
        // once.
        isFirstScreen = true;
        isDestroyed = false;
        // Reading the extra is wrapped because a malformed intent bundle can throw while
        // unparcelling; on failure mSource keeps its previous value and creation continues.
        if (getIntent() != null) {
            try {
                mSource = this.getIntent().getIntExtra("source", 0);
            } catch (Exception e) {
                SuningLog.e("SuningActivity getIntExtra", e);
            }
        }
        // Resets the resources to a default configuration, which among other things forces
        // fontScale back to 1, so layouts ignore the system text-size setting; a
        // ClassCastException here is logged and creation goes on.
        Resources res = getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        try {
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (ClassCastException e) {
            SuningLog.e("Resources.updateConfiguration", e);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        isOnResume = true;
        // Dialogs queued while the state was saved are shown now; ones already added are skipped
        // so a dialog is never added twice.
        if (mDialogList != null) {
            for (SuningDialogFragment dialog : mDialogList) {
                if (!dialog.isAdded()) {
                    dialog.showAllowingStateLoss(getFragmentManager(), dialog.getName());
                }
            }
            // Nulling the list switches showDialog and showLoadingView back to showing
            // immediately.
            mDialogList.clear();
            mDialogList = null;
        }
        // Runs on every resume so a pending auto-login failure stored in preferences is reported
        // as soon as any screen based on this class comes to the front.
        checkIsAutoLoginFail();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the super call, so the flag reads false during the rest of pausing.
        isOnResume = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before super.onDestroy so isFinishing already reports true to anything that runs
        // during teardown.
        isDestroyed = true;
        super.onDestroy();
    }

    /**
     * Returns true once onDestroy has run even if the platform's own flag is false, so callers
     * guarded by it also stop after destruction.
     */
    @Override
    public boolean isFinishing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? (Boolean) proxy.result : isDestroyed || super.isFinishing();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 194, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // A fresh empty list means the state is saved; from here until onResume, dialogs are held
        // back instead of committed to the fragment manager.
        mDialogList = new ArrayList<>();
    }

    /**
     * Any exception thrown while dispatching a touch event is logged and the event is reported as
     * not consumed, instead of crashing the activity.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 195, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            SuningLog.e("dispatchTouchEvent exception", e);
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 196, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Only the first press of Back is offered to onBackKeyPressed; repeats while held, and
        // presses it declines, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && onBackKeyPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true to consume the Back key; the default false lets the activity handle it, and the
     * loading view's back listener finishes the activity when this returns false.
     */
    public boolean onBackKeyPressed() {
        return false;
    }

    /**
     * 直接调用父类的finish，不经过本类finish中的页面跳转
     */
    public void finishSuper() {
        // Lets a subclass or caller close the screen without the source-based routing done in
        // finish.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 198, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // When the activity was opened with source 2 or 7, another page is routed to before
        // closing, for example so that closing does not leave the user with no screen behind it.
        if (mSource == 2
                || mSource == 7) {
            BaseModule.pageRouter(this, 0,
                    100001, null);
        }
        super.finish();
    }

    public int getSource() {
        return mSource;
    }

    /**
     * 获取当前Activity的统计埋点对应的code <br>
     * 此方法不允许实现多态，所有页面统计代码使用 {@link #getStatisticsTitle()}
     */
    @Override
    public final String getPagerStatistics() {
        // Final so every page reports the same way: the statistics code is always whatever
        // getStatisticsTitle returns.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getStatisticsTitle();
    }

    /**
     * 设置点击事件统计埋点
     */
    public void setClickEvent(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 200, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty tags are ignored and no click event is recorded.
        if (!TextUtils.isEmpty(tag)) {
            StatisticsTools.setClickEvent(tag);
        }
    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 201, new Class[]{ExitAppEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing mSource first makes finish skip the source-based page routing, so an exit
        // request closes the activity without opening another page.
        mSource = 0;
        finish();
    }

    /**
     * 此方法作为对外透明的net任务执行方法
     */
    public final <T> void executeNetTask(SuningNetTask<T> task) {
        // Callers go through here instead of calling execute themselves so that the result
        // listener and lifecycle callbacks are always attached.
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 202, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no network the task is not started at all and gets no callbacks; the user sees the
        // throttled network-error toast instead.
        if (!isNetworkAvailable()) {
            showNetworkErrorToast();
            return;
        }
        // A null task is ignored silently once the network check has passed.
        if (task != null) {
            task.setOnResultListener(mNetResultLitener);
            task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            task.execute();
        }
    }

    /**
     * Defers loading until the decor view's queue processes the posted runnable, then hands it to
     * myHandler, so the load starts after work already queued on the window's view; myHandler must
     * not be null.
     */
    public final void doDelayLoad(final Runnable loadingRunnable, final Handler myHandler) {
        if (PatchProxy.proxy(new Object[]{loadingRunnable, myHandler}, this, changeQuickRedirect, false, 203, new Class[]{Runnable.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        getWindow().getDecorView().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 239, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                myHandler.post(loadingRunnable);
            }
        });
    }

    /**
     * Shows at most one no-network toast per TOAST_INTERVAL across the app: with failures at 0 s,
     * 3 s and 6 s, the first shows a toast and disables the flag, the second is skipped, and the
     * third shows again because the flag was re-enabled at 5 s.
     */
    public void showNetworkErrorToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (NET_NOT_CONNECT_TOAST_ENABLED) {
            SuningToaster.showMessage(getApplicationContext(), R.string.network_withoutnet);
            NET_NOT_CONNECT_TOAST_ENABLED = false;
            // Created on the calling thread's looper, so this must be called from a thread with a
            // looper, as the main thread has.
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 240, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    NET_NOT_CONNECT_TOAST_ENABLED = true;
                }
            }, TOAST_INTERVAL);
        }

    }

    /**
     * SuningJsonTask类型的联网结果回调方法，子类需要根据业务自行重写据此获取网络结果。
     */
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
    }

    /**
     * SuningJsonArrayTask类型的联网结果回调方法，子类需要根据业务自行重写据此获取网络结果。
     */
    public void onNetResult(SuningJsonArrayTask task, SuningNetResult result) {
    }

    /**
     * Starts login with no listener and no extra routing data.
     */
    public synchronized void gotoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gotoLogin(null);
    }

    public synchronized void gotoLogin(LoginListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 206, new Class[]{LoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        gotoLogin(listener, null, null);
    }

    /**
     * 要求登录后继续执行，未登录时跳转登录页，登录结果通过listener回调
     */
    public synchronized void gotoLogin(LoginListener listener, String actionName, String url) {

        // Synchronized on the activity, so concurrent calls see a consistent mLoginListenerList.
        if (PatchProxy.proxy(new Object[]{listener, actionName, url}, this, changeQuickRedirect, false, 207, new Class[]{LoginListener.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first call only creates the list; the block below then adds the listener if needed.
        if (mLoginListenerList == null) {
            mLoginListenerList = new ArrayList<>();
        } else {
            // Together with the contains check below, a listener is stored at most once however
            // often login is requested.
            if (!isLogin() && !mLoginListenerList.isEmpty() && !mLoginListenerList.contains(listener)) {
                mLoginListenerList.add(listener);
            }
        }
        // When not logged in, the listener waits for a later UserEvent and the login page is
        // opened, carrying actionName as "loginId" and url as "targetUrl" when they are not empty.
        if (!isLogin()) {
            if (!mLoginListenerList.contains(listener)) {
                mLoginListenerList.add(listener);
            }
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(actionName)) {
                bundle.putString("loginId", actionName);
            }
            if (!TextUtils.isEmpty(url)) {
                bundle.putString("targetUrl", url);
            }
            BaseModule.pageRouter(this, 0, 1052,
                    bundle);
        } else {
            // Already logged in: the listener is answered at once with code 1 and is not stored; a
            // null listener is simply skipped.
            if (listener != null) {
                listener.onLoginResult(1);
            }
        }
    }

    /**
     * Answers every waiting login listener when a login finishes or is cancelled; other user event
     * types are ignored.
     */
    @Override
    public void onSuningEvent(UserEvent event) {

        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 208, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event.getEventType() == UserEvent.TYPE_LOGIN || event.getEventType() == UserEvent.TYPE_LOGIN_CANCEL) {

            if (mLoginListenerList == null || mLoginListenerList.isEmpty()) {
                return;
            }
            // Code 3 is sent when, after the event, the user is still not logged in (for example
            // after a cancel); 1 when the login succeeded.
            int resultCode = 3;
            if (isLogin()) {
                resultCode = 1;
            }
            for (LoginListener listener : mLoginListenerList) {
                if (listener == null) {
                    continue;
                }
                listener.onLoginResult(resultCode);
            }
            // Cleared after notifying so each waiting listener is answered exactly once; a later
            // gotoLogin starts a new wait.
            mLoginListenerList.clear();
        }
    }

    /**
     * Reports logged out when the user service cannot be found, instead of failing.
     */
    public boolean isLogin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 209, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        UserService userService = getUserService();
        return userService != null && userService.isLogin();
    }

    /**
     * Every service getter below goes through this lookup by key, so changing how services are
     * resolved here affects all of them.
     */
    public SuningService getService(String serviceName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{serviceName}, this, changeQuickRedirect, false, 210, new Class[]{String.class}, SuningService.class);
        if (proxy.isSupported) {
            return (SuningService) proxy.result;
        }
        return BaseModule.getService(serviceName);
    }

    /**
     * Looked up under the key "user"; may return null, which isLogin handles.
     */
    public UserService getUserService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], UserService.class);
        if (proxy.isSupported) {
            return (UserService) proxy.result;
        }
        return (UserService) getService("user");
    }

    /**
     * Looked up under the key "shop_cart" and cast to TransactionService.
     */
    public TransactionService getShopcartService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], TransactionService.class);
        if (proxy.isSupported) {
            return (TransactionService) proxy.result;
        }
        return (TransactionService) getService("shop_cart");
    }

    /**
     * Looked up under the key "device_info"; the screen-size getters below call it without a null
     * check.
     */
    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 213, new Class[0], DeviceInfoService.class);
        if (proxy.isSupported) {
            return (DeviceInfoService) proxy.result;
        }
        return (DeviceInfoService) getService("device_info");
    }

    /**
     * Looked up under the key "location"; getCityId uses it without a null check.
     */
    public LocationService getLocationService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 214, new Class[0], LocationService.class);
        if (proxy.isSupported) {
            return (LocationService) proxy.result;
        }
        return (LocationService) getService("location");
    }

    /**
     * Looked up under the key "SALE" and cast to SaleService.
     */
    public SaleService getSaleService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 215, new Class[0], SaleService.class);
        if (proxy.isSupported) {
            return (SaleService) proxy.result;
        }
        return (SaleService) getService("SALE");
    }

    /**
     * Width comes from the device info service for this activity, not from the activity's own
     * display metrics.
     */
    public int getScreenWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 216, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return getDeviceInfoService().getScreenWidth(this);
    }

    public int getScreenHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 217, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return getDeviceInfoService().getScreenHeight(this);
    }

    /**
     * Returns the location service's city code for the current location.
     */
    @Deprecated
    public String getCityId() {
        return getLocationService().getCityB2CCode();
    }

    /**
     * Asks the service registered as "net_connect"; executeNetTask relies on this to decide
     * whether a task may start.
     */
    public boolean isNetworkAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 218, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        NetConnectService service = (NetConnectService) getService("net_connect");
        return service.isNetworkAvailable();
    }

    /**
     * Shows the loading view so that Back may cancel it.
     */
    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoadingView(true);
    }

    /**
     * Wraps the three-argument form with a back listener that finishes the activity unless
     * onBackKeyPressed consumes the key.
     */
    public void showLoadingView(boolean isCancelByBackKeyAllowed) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCancelByBackKeyAllowed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 220, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoadingView(isCancelByBackKeyAllowed, new LoadingDialog.OnBackPressedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBackPressed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 245, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!onBackKeyPressed()) {
                    finish();
                }
            }
        });
    }

    /**
     * Shows the shared loading dialog now, or queues it for onResume when the state has been
     * saved.
     */
    public void showLoadingView(boolean isCancelByBackKeyAllowed, LoadingDialog.OnBackPressedListener onBackPressedListener) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCancelByBackKeyAllowed ? (byte) 1 : (byte) 0), onBackPressedListener}, this, changeQuickRedirect, false, 221, new Class[]{boolean.class, LoadingDialog.OnBackPressedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checked before the controller is created, so nothing is built for an activity that is
        // going away.
        if (isFinishing()) {
            return;
        }
        // The back listener is attached only when the controller is first created; later calls
        // update cancelability but keep the first listener.
        if (mLoadingController == null) {
            mLoadingController = new LoadingDialog.Controller();
            mLoadingController.setOnBackPressedListener(onBackPressedListener);
        }
        // Cancelability is updated on every call, so the latest caller decides whether Back may
        // dismiss the dialog.
        mLoadingController.getLoadingDialg().setCancelable(isCancelByBackKeyAllowed);
        if (isFinishing()) {
            SuningLog.e("activity isFinishing, showLoadingView canceled");
        } else if (mDialogList == null) {
            mLoadingController.show(getFragmentManager());
        } else if (!mDialogList.contains(mLoadingController.getLoadingDialg())) {
            mDialogList.add(mLoadingController.getLoadingDialg());
        }
    }

    /**
     * Dismisses the loading dialog and also drops it from the pending queue, so a hide issued
     * while the state is saved prevents onResume from showing it later.
     */
    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No dismiss is attempted after onDestroy; only the queue cleanup below still runs.
        if (!isDestroyed) {
            if (mLoadingController != null) {
                mLoadingController.dismiss();
            }
        }
        if (mDialogList != null) {
            if (mLoadingController != null) {
                LoadingDialog loadingDialg = mLoadingController.getLoadingDialg();
                if (mDialogList.contains(loadingDialg)) {
                    mDialogList.remove(loadingDialg);
                }
            }
        }
    }

    /**
     * Resolves the string resource and shows it as a non-cancelable alert with a single confirm
     * button.
     */
    public void displayAlertMessag(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 223, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        displayAlertMessag(getText(resId));
    }

    public void displayAlertMessag(CharSequence message) {

        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 224, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a right button is set, labelled with the confirm string and with no click listener;
        // the dialog cannot be cancelled by Back or an outside touch.
        final SuningDialogFragment dialog = new CustomDialog.Builder().setMessage(message)
                .setRightButton(getString(R.string.pub_confirm), null).setCancelable(false).create();
        showDialog(dialog);
    }

    /**
     * Same single-button alert with a caller-chosen button label and no click listener.
     */
    public void displayAlertMessag(CharSequence message, CharSequence btnText) {
        if (PatchProxy.proxy(new Object[]{message, btnText}, this, changeQuickRedirect, false, 225, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        final SuningDialogFragment dialog = new CustomDialog.Builder().setMessage(message).setRightButton(btnText, null).setCancelable(false)
                .create();
        showDialog(dialog);
    }

    /**
     * Single-button alert whose button runs the given listener; it stays non-cancelable.
     */
    public void displayAlertMessag(CharSequence message, CharSequence btnText, View.OnClickListener onClickListener) {

        if (PatchProxy.proxy(new Object[]{message, btnText, onClickListener}, this, changeQuickRedirect, false, 226, new Class[]{CharSequence.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final SuningDialogFragment dialog = new CustomDialog.Builder().setMessage(message).setRightButton(btnText, onClickListener).setCancelable(false)
                .create();
        showDialog(dialog);
    }

    /**
     * Two-button dialog that is not cancelable; delegates with cancelable set to false.
     */
    public void displayDialog(CharSequence title, CharSequence message, CharSequence leftBtnText, View.OnClickListener leftClickListener,
                              CharSequence rightBtnText, View.OnClickListener rightClickListener) {
        if (PatchProxy.proxy(new Object[]{title, message, leftBtnText, leftClickListener, rightBtnText, rightClickListener}, this, changeQuickRedirect, false, 227, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        displayDialog(title, message, false, leftBtnText, leftClickListener, rightBtnText, rightClickListener);
    }

    /**
     * Builds a titled two-button dialog and hands it to showDialog, so it follows the same
     * show-or-queue rule.
     */
    public void displayDialog(CharSequence title, CharSequence message, boolean cancelable, CharSequence leftBtnText, View.OnClickListener leftClickListener,
                              CharSequence rightBtnText, View.OnClickListener rightClickListener) {
        if (PatchProxy.proxy(new Object[]{title, message, new Byte(cancelable ? (byte) 1 : (byte) 0), leftBtnText, leftClickListener, rightBtnText, rightClickListener}, this, changeQuickRedirect, false, 228, new Class[]{CharSequence.class, CharSequence.class, boolean.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final SuningDialogFragment dialog = new CustomDialog.Builder().setTitle(title).setMessage(message).setLeftButton(leftBtnText, leftClickListener)
                .setRightButton(rightBtnText, rightClickListener).setCancelable(cancelable).create();
        showDialog(dialog);
    }

    /**
     * Variant that also sets each button's text color and drawable.
     */
    public void displayDialog(CharSequence title, CharSequence message, boolean cancelable, CharSequence leftBtnText, int leftBtnTextColor,
                              int leftBtnDrawable, View.OnClickListener leftClickListener, CharSequence rightBtnText, int rightBtnTextColor, int rightBtnDrawable,
                              View.OnClickListener rightClickListener) {
        if (PatchProxy.proxy(new Object[]{title, message, new Byte(cancelable ? (byte) 1 : (byte) 0), leftBtnText, new Integer(leftBtnTextColor), new Integer(leftBtnDrawable), leftClickListener, rightBtnText, new Integer(rightBtnTextColor), new Integer(rightBtnDrawable), rightClickListener}, this, changeQuickRedirect, false, 229, new Class[]{CharSequence.class, CharSequence.class, boolean.class, CharSequence.class, int.class, int.class, View.OnClickListener.class, CharSequence.class, int.class, int.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final SuningDialogFragment dialog = new CustomDialog.Builder().setTitle(title).setMessage(message)
                .setLeftButton(leftBtnText, leftBtnTextColor, leftBtnDrawable, leftClickListener)
                .setRightButton(rightBtnText, rightBtnTextColor, rightBtnDrawable, rightClickListener).setCancelable(cancelable)

                .create();
        showDialog(dialog);
    }

    /**
     * Variant that adds per-button bold flags to the color and drawable settings.
     */
    public void displayDialog(CharSequence title, CharSequence message, boolean cancelable, CharSequence leftBtnText, int leftBtnTextColor,
                              int leftBtnDrawable, boolean isLeftBtnBold, View.OnClickListener leftClickListener, CharSequence rightBtnText, int rightBtnTextColor,
                              int rightBtnDrawable, boolean isRightBtnBold, View.OnClickListener rightClickListener) {
        if (PatchProxy.proxy(new Object[]{title, message, new Byte(cancelable ? (byte) 1 : (byte) 0), leftBtnText, new Integer(leftBtnTextColor), new Integer(leftBtnDrawable), new Byte(isLeftBtnBold ? (byte) 1 : (byte) 0), leftClickListener, rightBtnText, new Integer(rightBtnTextColor), new Integer(rightBtnDrawable), new Byte(isRightBtnBold ? (byte) 1 : (byte) 0), rightClickListener}, this, changeQuickRedirect, false, 230, new Class[]{CharSequence.class, CharSequence.class, boolean.class, CharSequence.class, int.class, int.class, boolean.class, View.OnClickListener.class, CharSequence.class, int.class, int.class, boolean.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        final SuningDialogFragment dialog = new CustomDialog.Builder().setTitle(title).setMessage(message)
                .setLeftButton(leftBtnText, leftBtnTextColor, leftBtnDrawable, isLeftBtnBold, leftClickListener)
                .setRightButton(rightBtnText, rightBtnTextColor, rightBtnDrawable, isRightBtnBold, rightClickListener).setCancelable(cancelable).create();
        showDialog(dialog);
    }

    /**
     * Every dialog helper ends here: dialogs are dropped when finishing, queued while the state is
     * saved, and otherwise shown with showAllowingStateLoss under the dialog's own name.
     */
    public void showDialog(SuningDialogFragment dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 231, new Class[]{SuningDialogFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Queued dialogs are shown in the order they were added when onResume runs.
        if (mDialogList != null) {
            mDialogList.add(dialog);
        } else {
            dialog.showAllowingStateLoss(getFragmentManager(), dialog.getName());
        }
    }

    /**
     * Resolves the string resource and passes it to the text toast.
     */
    public void displayToast(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 232, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        displayToast(getText(resId));
    }

    /**
     * Uses the application context, so the toast does not hold a reference to this activity.
     */
    public void displayToast(CharSequence message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 233, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningToaster.showMessage(getApplicationContext(), message);
    }

    /**
     * Supplies the statistics code for the page; getPagerStatistics always returns it.
     */
    public abstract String getStatisticsTitle();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 234, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-default font scale triggers getResources, whose override resets the configuration
        // before the superclass sees the change.
        if (newConfig.fontScale != 1) {// 非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Every resource read passes through here, so text is always measured at fontScale 1: with a
     * system scale of 1.3, the configuration is reset to defaults before the resources are
     * returned.
     */
    @Override
    public Resources getResources() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 235, new Class[0], Resources.class);
        if(proxyResult.isSupported){
            return (Resources) proxyResult.result;
        }
        Resources res = super.getResources();
        // Only the font scale is checked, but setToDefaults resets the whole configuration, not
        // just fontScale.
        if (res.getConfiguration().fontScale != 1) {// 非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();// 设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 本方法用于检测是否自动登录失败 若失败则弹出对话框提示用户什么原因导致的自动登录失败
     */
    public void checkIsAutoLoginFail() {
        // The failure type and URL are left in preferences by other code; 0 means nothing to
        // report.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int sucureFailType = SuningSP.getInstance().getPreferencesVal("sucureType",
                0);

        if (sucureFailType == 0) {
            return;
        }
        // Defaults to an empty string when no URL was stored; it is passed on as the target of the
        // dialog's positive button.
        String sucureUrl = SuningSP.getInstance().getPreferencesVal("sucureUrl", "");
        showErrorDialog(sucureUrl, sucureFailType);
        // Both values are cleared after the dialog is requested, so each failure is reported once,
        // not on every later resume.
        SuningSP.getInstance().putPreferencesVal("sucureType",
                0);
        SuningSP.getInstance().putPreferencesVal("sucureUrl", "");
    }

    /**
     * 本方法用于弹出错误信息对话框
     */
    private void showErrorDialog(final String secureUrl, int sucureFailType) {
        // Picks texts for the two failure types; for any other type all texts stay empty, so the
        // dialog shows with no message and blank buttons.
        if (PatchProxy.proxy(new Object[]{secureUrl, sucureFailType}, this, changeQuickRedirect, false, 237, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        CharSequence leftBtnText = "";
        CharSequence rightBtnText = "";
        CharSequence msgText = "";
        if (sucureFailType == 1) {
            leftBtnText = getText(R.string.secure_check_dialog_confirm);
            rightBtnText = getText(R.string.secure_check_dialog_cancel);
            msgText = getText(R.string.dialog_msg_go2secure_check);
        } else if (sucureFailType == 2) {
            leftBtnText = getText(R.string.logon_fail_dialog_confirmbtn_hint);
            rightBtnText = getText(R.string.app_dialog_cancel);
            msgText = getText(R.string.logon_fail_dialog_content_hint);
        }
        // The negative button does nothing beyond the dialog's own button handling.
        View.OnClickListener negListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

            }

        };
        // The positive button routes to another page, passing the stored URL under the key
        // "background".
        View.OnClickListener posListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 246, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("background", secureUrl);
                BaseModule.pageRouter(SuningNetworkActivity.this, 0,
                        110001, bundle);
            }
        };
        // The text held in rightBtnText labels the left (negative) button and leftBtnText labels
        // the right (positive) button; the dialog is not cancelable, so the user must pick one.
        displayDialog(null, msgText, rightBtnText, negListener, leftBtnText, posListener);
    }

    /**
     * 窗口首次获得焦点时回调首屏显示
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // onPageShowed fires on the first focus change after onCreate, whether focus was gained or
        // lost, and never again for this instance.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 238, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // 首屏显示的统计
        if (isFirstScreen) {
            // The flag is cleared after the hook runs, so an exception in onPageShowed would leave
            // it set and the hook would run again on the next focus change.
            onPageShowed();
            isFirstScreen = false;
        }
    }

    /**
     * 首屏显示的统计，供子类重写
     */
    public void onPageShowed() {

    }
}
