/*
 * Base activity that subclasses extend to run network tasks, show dialogs and loading views, route
 * to login and report statistics titles. Most methods first ask PatchProxy.proxy whether a
 * replacement implementation is supported, and if so return its result instead of running the
 * body. Dialogs are queued in mDialogList between onSaveInstanceState and the next onResume, then
 * shown on resume. Network tasks get the shared lifecycle callbacks, which drive the loading
 * dialog, and the result listener, which hands results back to the overridable onNetResult hooks.
 * Login requests collect LoginListener objects until a login or login-cancel UserEvent arrives and
 * notifies them all.
 */
package com.mivaro.mobile.snbase;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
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
import com.mivaro.mobile.font.TextScaleModeHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must supply getStatisticsTitle. They can override onBackKeyPressed, isFontBold,
 * onPageShowed and the two onNetResult hooks to react to lifecycle, input and network results.
 */
public abstract class SNNetworkActivity extends SNStatisticsActivity implements
        EventBusSubscriber {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built from the runtime class, so each subclass logs under its own simple name rather than
     * this base class's.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Set true in onResume and false in onPause.
     */
    private boolean isOnResume = false;

    /**
     * Static, so the throttle is shared by every instance of every subclass. One activity's toast
     * suppresses the next toast from any other activity until the reset fires.
     */
    private static boolean NET_NOT_CONNECT_TOAST_ENABLED = true;

    /**
     * Milliseconds the network error toast stays suppressed after it is shown.
     */
    private static final long TOAST_INTERVAL = 5000;

    /**
     * True from onCreate until the first onWindowFocusChanged, which uses it to call onPageShowed
     * exactly once per creation.
     */
    private boolean isFirstScreen = true;

    /**
     * Set in onDestroy. It makes isFinishing report true and stops hideLoadingView from dismissing
     * on a destroyed activity.
     */
    private boolean isDestroyed;

    /**
     * Null in normal operation. onSaveInstanceState makes it non-null, and while it is non-null,
     * showDialog and showLoadingView queue fragments here instead of committing them. onResume
     * shows the queue and sets this back to null.
     */
    private List<SuningDialogFragment> mDialogList;

    /**
     * Read from the launching intent's "source" extra, defaulting to 0. finish treats the values 2
     * and 7 specially.
     */
    protected int mSource;

    /**
     * Listeners waiting for a login outcome. It is created lazily by gotoLogin, and the UserEvent
     * handler drains it.
     */
    private List<LoginListener> mLoginListenerList;

    /**
     * Created on the first showLoadingView and reused afterwards, so one loading dialog instance
     * is shared by all tasks of this activity.
     */
    private LoadingDialog.Controller mLoadingController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the proxy reports the call as supported, the whole body is skipped, including
        // super.onCreate. The same early-return pattern opens most methods below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23778, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Reset on every creation, so a recreated activity calls onPageShowed again on its first
        // focus change.
        isFirstScreen = true;
        isDestroyed = false;
        // A malformed extras bundle can throw while being read. The exception is logged and
        // mSource keeps its default of 0 instead of crashing creation.
        if (getIntent() != null) {
            try {
                mSource = getIntent().getIntExtra("source", 0);
            } catch (Exception e) {  //捕获可能发生的异常信息
                SuningLog.e("SuningActivity getIntExtra", e);
            }
        }

        // Applies the subclass's isFontBold choice to the display density. It is applied again on
        // resume and reset to false on pause, so the setting only holds while this screen is in
        // front.
        TextScaleModeHelper.getInstance().setDensity(getApplication(), this, isFontBold());
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Marks the activity as in the foreground, before the queued dialogs below are shown.
        isOnResume = true;
        // A non-null list means onSaveInstanceState ran since the last resume, so any dialogs
        // requested in that window are shown now.
        if (mDialogList != null) {
            for (SuningDialogFragment dialog : mDialogList) {
                // Skips fragments that are already attached, so a dialog added to the manager
                // through another path is not shown twice.
                if (!dialog.isAdded()) {
                    dialog.showAllowingStateLoss(getFragmentManager(), dialog.getName());
                }
            }
            // Setting the list back to null turns off queuing, so later showDialog calls commit
            // immediately again.
            mDialogList.clear();
            mDialogList = null;
        }
        checkIsAutoLoginFail();
        TextScaleModeHelper.getInstance().setDensity(getApplication(), this, isFontBold());
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before super.onPause.
        isOnResume = false;
        // The density is restored without bold before the activity leaves the foreground, undoing
        // what onCreate and onResume applied.
        TextScaleModeHelper.getInstance().setDensity(getApplication(), this, false);
        super.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before super.onDestroy, so any callback fired during teardown already sees
        // isFinishing as true.
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean isFinishing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23783, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Returns true once onDestroy has run, even where the framework flag alone would not.
        // Result delivery, showDialog and showLoadingView all rely on this to stop work on a dead
        // activity.
        return isDestroyed || super.isFinishing();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 23784, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // From here until the next onResume, fragment transactions could fail after state saving,
        // so a fresh list starts queuing dialogs instead of showing them.
        mDialogList = new ArrayList<>();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 23785, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Exceptions thrown while dispatching touches are logged and the event is reported as not
        // consumed, rather than crashing the activity.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception ex) {
            SuningLog.e("dispatchTouchEvent exception", ex);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 23786, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Only the first down event of a back press reaches the hook. Auto-repeat events from a
        // held key (repeat count above 0) go straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (onBackKeyPressed()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hook for subclasses. Returning true consumes the back key here and also stops the loading
     * dialog's back handler from finishing the activity.
     */
    public boolean onBackKeyPressed() {
        return false;
    }

    /**
     * Finishes without the source-based routing that finish performs.
     */
    public void finishSuper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the screen was opened with source 2 or 7, another page is routed to before
        // finishing. The ExitAppEvent handler zeroes mSource first to avoid this.
        if (mSource == 2 || mSource == 7) {
            BaseModule.pageRouter(SNNetworkActivity.this, 0, 100001, null);
        }
        super.finish();
    }

    public int getSource() {
        return mSource;
    }

    /**
     * Final, so subclasses supply the statistics page name only through getStatisticsTitle.
     */
    @Override
    public final String getPagerStatistics() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23789, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return getStatisticsTitle();
    }

    public abstract String getStatisticsTitle();


    public void setClickEvent(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 23790, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty codes are ignored, so no click event is recorded for them.
        if (!TextUtils.isEmpty(code)) {
            StatisticsTools.setClickEvent(code);
        }
    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23791, new Class[]{ExitAppEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Zeroing the source first means finish skips the routing branch, so an app exit only
        // closes the screen.
        mSource = 0;
        finish();
    }

    /**
     * 请求网络分发
     */
    public final <T> void executeNetTask(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 23792, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no network the task is never started and never reports a result. Only the throttled
        // toast is shown.
        if (!isNetworkAvailable()) {
            showNetworkErrorToast();
            return;
        }
        // A null task is silently ignored once the network check has passed.
        if (task != null) {
            task.setOnResultListener(mNetResultLitener);
            task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            task.execute();
        }
    }

    /**
     * The runnable is not run at once. It is posted to the decor view, and when the decor view
     * runs it, the runnable is posted again to myHandler. This makes the load wait for work
     * already queued on the view.
     */
    public final void doDelayLoad(final Runnable loadingRunnable,
                                  final Handler myHandler) {
        if (PatchProxy.proxy(new Object[]{loadingRunnable, myHandler}, this, changeQuickRedirect, false, 23793, new Class[]{Runnable.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        getWindow().getDecorView().post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23827, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                myHandler.post(loadingRunnable);
            }

        });
    }

    /**
     * Shows at most one no-network toast per TOAST_INTERVAL across all instances. For example,
     * calls at 0 s and 3 s produce one toast, and a call at 6 s produces another.
     */
    public void showNetworkErrorToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (NET_NOT_CONNECT_TOAST_ENABLED) {
            SuningToaster.showMessage(
                    SNNetworkActivity.this.getApplicationContext(),
                    R.string.network_withoutnet);
            // The flag is cleared before the reset is scheduled, so calls in the next 5000 ms fall
            // through without a toast.
            NET_NOT_CONNECT_TOAST_ENABLED = false;
            Handler handler = new Handler();
            // The Handler is created on the calling thread's looper, and the reset runs on that
            // thread after TOAST_INTERVAL.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23828, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    NET_NOT_CONNECT_TOAST_ENABLED = true;
                }
            }, TOAST_INTERVAL);
        }
    }

    /**
     * Drives the shared loading dialog from task lifecycle events according to the task's loading
     * type. Type 0 never touches it. Type 2 shows it on start and hides it on cancel, but leaves
     * it up when the task finishes. Every other type shows it on start and hides it on cancel or
     * finish.
     */
    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {

        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 23829, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // Tasks with loading type 0 run without any loading dialog.
            if (task.getLoadingType() == 0) {
                return;
            }
            // Whether the user can cancel the dialog comes from the task itself.
            showLoadingView(task.isLoadingCancelable());
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 23830, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            if (task.getLoadingType() == 0) {
                return;
            }
            hideLoadingView();
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 23831, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // Type 2 keeps the dialog visible after completion, so the screen must call
            // hideLoadingView itself.
            if (task.getLoadingType() == 0 ||
                    task.getLoadingType() == 2) {
                return;
            }
            hideLoadingView();
        }

    };

    /**
     * Shared by every task started through executeNetTask, and routes each result to the
     * onNetResult overload that matches the task's runtime type.
     */
    private SuningNetTask.OnResultListener mNetResultLitener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23832, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }

            // Results that arrive after the activity is finishing or destroyed are dropped, so
            // subclasses never handle them on a dead screen.
            if (SNNetworkActivity.this.isFinishing()) {
                return;
            }

            // The two instanceof checks are independent. A task that is neither type produces no
            // callback.
            if (task instanceof SuningJsonTask) {
                SNNetworkActivity.this.onNetResult((SuningJsonTask) task, result);
            }

            if (task instanceof SuningJsonArrayTask) {
                SNNetworkActivity.this.onNetResult((SuningJsonArrayTask) task, result);
            }
        }

    };

    /**
     * 请求网络回调
     */
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
    }

    /**
     * Default is to do nothing. Subclasses override it to handle JSON array task results.
     */
    public void onNetResult(SuningJsonArrayTask task, SuningNetResult result) {
    }

    /**
     * 打开登录界面
     */
    public synchronized void gotoLogin() {
        // Same as gotoLogin(null): when already logged in nothing is notified, otherwise a null
        // entry is queued, which the UserEvent handler skips.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gotoLogin(null);
    }

    /**
     * Delegates with no extra login id or target URL.
     */
    public synchronized void gotoLogin(final LoginListener loginListener) {
        if (PatchProxy.proxy(new Object[]{loginListener}, this, changeQuickRedirect, false, 23796, new Class[]{LoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        gotoLogin(loginListener, null, null);
    }

    /**
     * Synchronized, so concurrent callers cannot interleave their additions to mLoginListenerList.
     */
    public synchronized void gotoLogin(final LoginListener loginListener, String extraLoginId, String extraTargetUrl) {
        if (PatchProxy.proxy(new Object[]{loginListener, extraLoginId, extraTargetUrl}, this, changeQuickRedirect, false, 23797, new Class[]{LoginListener.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The list is created lazily on the first call. When it already exists and has pending
        // entries, a new listener is added if the user is logged out and it is not already
        // present.
        if (mLoginListenerList == null) {
            mLoginListenerList = new ArrayList<LoginListener>();
        } else {
            if (!isLogin() && !mLoginListenerList.isEmpty() && !mLoginListenerList.contains(loginListener)) {
                mLoginListenerList.add(loginListener);
            }
        }
        // When logged out, the listener is recorded once (the contains check prevents duplicates)
        // and the login page is opened. The listener is called later from the UserEvent handler.
        if (!isLogin()) {
            if (!mLoginListenerList.contains(loginListener)) {
                mLoginListenerList.add(loginListener);
            }
            // Only non-empty extras are put into the bundle, so null or empty values leave those
            // keys absent.
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(extraLoginId)) {
                bundle.putString("loginId", extraLoginId);
            }
            if (!TextUtils.isEmpty(extraTargetUrl)) {
                bundle.putString("targetUrl", extraTargetUrl);
            }
            BaseModule.pageRouter(this, 0, 1052, bundle);
        } else {
            // Already logged in: the listener is called at once with 1, the same code the event
            // handler uses for a successful login.
            if (loginListener != null) {
                loginListener.onLoginResult(1);
            }
        }
    }

    /**
     * Only login and login-cancel events are handled. Other user event types leave the pending
     * listeners in place.
     */
    @Override
    public void onSuningEvent(UserEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23798, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event.getEventType() == UserEvent.TYPE_LOGIN
                || event.getEventType() == UserEvent.TYPE_LOGIN_CANCEL) {
            if (mLoginListenerList == null || mLoginListenerList.isEmpty()) {
                return;
            }
            // Every pending listener gets the same code: 1 if the user is logged in when the event
            // arrives, otherwise 3. A cancel event while logged out therefore yields 3.
            int rc = 3;
            if (isLogin()) {
                rc = 1;
            }

            // Null entries, such as those queued by the no-argument gotoLogin, are skipped.
            for (LoginListener loginListener : mLoginListenerList) {
                if (loginListener == null) {
                    continue;
                }
                loginListener.onLoginResult(rc);
            }
            // The list is emptied after notifying, so each listener is called at most once per
            // login attempt.
            mLoginListenerList.clear();
        }

    }

    /**
     * 用户登录状态
     */
    public boolean isLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23799, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Reports false when no user service is registered, instead of failing.
        UserService service = getUserService();
        if (service != null) {
            return service.isLogin();
        }
        return false;
    }

    /**
     * Looks up a service registered with BaseModule by key. The typed getters below each cast the
     * result for one fixed key.
     */
    public SuningService getService(String keyName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyName}, this, changeQuickRedirect, false, 23800, new Class[]{String.class}, SuningService.class);
        if (proxyResult.isSupported) {
            return (SuningService) proxyResult.result;
        }

        return BaseModule.getService(keyName);
    }

    public UserService getUserService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23801, new Class[0], UserService.class);
        if (proxyResult.isSupported) {
            return (UserService) proxyResult.result;
        }

        return (UserService) getService("user");
    }

    public TransactionService getShopcartService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23802, new Class[0], TransactionService.class);
        if (proxyResult.isSupported) {
            return (TransactionService) proxyResult.result;
        }

        return (TransactionService) getService("shop_cart");
    }

    /**
     * 获取设备的信息
     */
    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23803, new Class[0], DeviceInfoService.class);
        if (proxyResult.isSupported) {
            return (DeviceInfoService) proxyResult.result;
        }

        return (DeviceInfoService) getService("device_info");
    }

    /**
     * 获取定位服务
     */
    public LocationService getLocationService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23804, new Class[0], LocationService.class);
        if (proxyResult.isSupported) {
            return (LocationService) proxyResult.result;
        }

        return (LocationService) getService("location");
    }

    /**
     * 获取促销组件
     */
    public SaleService getSaleService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23805, new Class[0], SaleService.class);
        if (proxyResult.isSupported) {
            return (SaleService) proxyResult.result;
        }

        return (SaleService) getService("SALE");
    }

    /**
     * 获取屏幕的宽度
     */
    public int getScreenWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23806, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // Delegates to the device info service, passing this activity as the context it measures.
        return this.getDeviceInfoService().getScreenWidth(this);
    }

    /**
     * 获取屏幕的高度
     */
    public int getScreenHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23807, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        return this.getDeviceInfoService().getScreenHeight(this);
    }

    /**
     * 获取当前用户所在城市编码
     */
    @Deprecated
    public String getCityId() {
        // Delegates to the location service's city code getter.
        return this.getLocationService().getCityB2CCode();
    }

    /**
     * 判断当前网络是否可用
     */

    public boolean isNetworkAvailable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23808, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The cast result is used directly, so a "net_connect" service must be registered before
        // any network task is executed.
        NetConnectService netService = (NetConnectService) getService("net_connect");
        return netService.isNetworkAvailable();
    }


    /**
     * Defaults to a dialog the user can cancel.
     */
    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoadingView(true);
    }

    public void showLoadingView(boolean isCancelable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23810, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // The default back handler gives the screen's onBackKeyPressed the first chance, and
        // finishes the activity only if it returns false.
        showLoadingView(isCancelable, new LoadingDialog.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23833, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!onBackKeyPressed()) {
                    finish();
                }
            }
        });
    }

    /**
     * The listener only takes effect when this call creates the controller. Later calls reuse the
     * existing controller and ignore the listener they pass.
     */
    public void showLoadingView(boolean isCancelable, LoadingDialog.OnBackPressedListener listener) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCancelable ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 23811, new Class[]{boolean.class, LoadingDialog.OnBackPressedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown once the activity is finishing or destroyed.
        if (isFinishing()) {
            return;
        }
        if (mLoadingController == null) {
            mLoadingController = new LoadingDialog.Controller();
            mLoadingController.setOnBackPressedListener(listener);
        }

        // The cancelable flag is applied on every call, so the most recent caller decides it for
        // the shared dialog.
        mLoadingController.getLoadingDialg().setCancelable(isCancelable);
        if (isFinishing()) {
            SuningLog.e("activity isFinishing, showLoadingView canceled");
            return;
        }
        // When the state has been saved, the dialog is queued for onResume instead of shown. The
        // contains check keeps repeated calls from queuing it twice.
        if (mDialogList == null) {
            mLoadingController.show(getFragmentManager());
        } else if (!mDialogList.contains(mLoadingController.getLoadingDialg())) {
            mDialogList.add(mLoadingController.getLoadingDialg());
        }
    }

    /**
     * Dismisses the shared loading dialog and removes it from any pending queue, so onResume will
     * not show a dialog that was already hidden.
     */
    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No dismiss is attempted after onDestroy has run.
        if (!isDestroyed) {
            if (mLoadingController != null) {
                mLoadingController.dismiss();
            }
        }
        // The queue only exists between onSaveInstanceState and the next onResume. Outside that
        // window there is nothing to remove.
        if (mDialogList == null || mLoadingController == null) {
            return;
        }
        LoadingDialog dialog = mLoadingController.getLoadingDialg();
        if (mDialogList.contains(dialog)) {
            mDialogList.remove(dialog);
        }
    }

    /**
     * Resolves the string resource and shows it with the default confirm label.
     */
    public void displayAlertMessag(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 23813, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        displayAlertMessag(getText(resId));
    }

    /**
     * Shows a non-cancelable dialog with a single right-hand button labelled with the pub_confirm
     * string. Pressing it has no listener.
     */
    public void displayAlertMessag(CharSequence content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 23814, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningDialogFragment dialog = new CustomDialog.Builder()
                .setMessage(content)
                .setRightButton(getString(R.string.pub_confirm), null)
                .setCancelable(false)
                .create();
        showDialog(dialog);
    }

    /**
     * Same as above but with a caller-chosen button label and no click listener.
     */
    public void displayAlertMessag(CharSequence content, CharSequence confirmText) {
        if (PatchProxy.proxy(new Object[]{content, confirmText}, this, changeQuickRedirect, false, 23815, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningDialogFragment dialog = new CustomDialog.Builder()
                .setMessage(content)
                .setRightButton(confirmText, null)
                .setCancelable(false)
                .create();
        showDialog(dialog);
    }

    /**
     * Non-cancelable single-button dialog whose button runs onConfirm.
     */
    public void displayAlertMessag(CharSequence content, CharSequence confirmText,
                                   View.OnClickListener onConfirm) {
        if (PatchProxy.proxy(new Object[]{content, confirmText, onConfirm}, this, changeQuickRedirect, false, 23816, new Class[]{CharSequence.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningDialogFragment dialog = new CustomDialog.Builder()
                .setMessage(content)
                .setRightButton(confirmText, onConfirm)
                .setCancelable(false)
                .create();
        showDialog(dialog);
    }

    public void displayDialog(CharSequence title, CharSequence content,
                              CharSequence cancelText, View.OnClickListener onCancel, CharSequence comfireText,
                              View.OnClickListener onConfirm) {
        if (PatchProxy.proxy(new Object[]{title, content, cancelText, onCancel, comfireText, onConfirm}, this, changeQuickRedirect, false, 23817, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with isCancelable set to false, so back presses and outside touches do not
        // close the dialog.
        displayDialog(title, content, false, cancelText, onCancel, comfireText, onConfirm);
    }

    /**
     * Two-button dialog with the cancel action on the left and confirm on the right, built and
     * then shown or queued through showDialog.
     */
    public void displayDialog(CharSequence title, CharSequence content, boolean isCancelable,
                              CharSequence cancelText, View.OnClickListener onCancel, CharSequence comfireText,
                              View.OnClickListener onConfirm) {
        if (PatchProxy.proxy(new Object[]{title, content, new Byte(isCancelable ? (byte) 1 : (byte) 0), cancelText, onCancel, comfireText, onConfirm}, this, changeQuickRedirect, false, 23818, new Class[]{CharSequence.class, CharSequence.class, boolean.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningDialogFragment dialog = new CustomDialog.Builder()
                .setTitle(title)
                .setMessage(content)
                .setLeftButton(cancelText, onCancel)
                .setRightButton(comfireText, onConfirm)
                .setCancelable(isCancelable)
                .create();
        showDialog(dialog);
    }

    /**
     * Variant that also passes each button's text resource id and background value to the builder.
     */
    public void displayDialog(CharSequence title, CharSequence content,
                              boolean isCancelable, CharSequence cancelText,
                              int cancelTextResId, int leftBg, View.OnClickListener onCancel,
                              CharSequence comfireText, int confirmTextResId, int rightBg,
                              View.OnClickListener onConfirm) {
        if (PatchProxy.proxy(new Object[]{title, content, new Byte(isCancelable ? (byte) 1 : (byte) 0), cancelText, cancelTextResId, leftBg, onCancel, comfireText, confirmTextResId, rightBg, onConfirm}, this, changeQuickRedirect, false, 23819, new Class[]{CharSequence.class, CharSequence.class, boolean.class, CharSequence.class, int.class, int.class, View.OnClickListener.class, CharSequence.class, int.class, int.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningDialogFragment dialog = new CustomDialog.Builder()
                .setTitle(title)
                .setMessage(content)
                .setLeftButton(cancelText, cancelTextResId, leftBg, onCancel)
                .setRightButton(comfireText, confirmTextResId, rightBg, onConfirm)
                .setCancelable(isCancelable)
                .create();
        showDialog(dialog);
    }

    /**
     * Variant that adds a bold flag for each button on top of the resource and background values.
     */
    public void displayDialog(CharSequence title, CharSequence content,
                              boolean isCancelable, CharSequence cancelText,
                              int cancelTextResId, int leftBg, boolean isLeftBold, View.OnClickListener onCancel,
                              CharSequence comfireText, int confirmTextResId, int rightBg, boolean isRightBold,
                              View.OnClickListener onConfirm) {
        if (PatchProxy.proxy(new Object[]{title, content, new Byte(isCancelable ? (byte) 1 : (byte) 0), cancelText, cancelTextResId, leftBg, new Byte(isLeftBold ? (byte) 1 : (byte) 0), onCancel, comfireText, confirmTextResId, rightBg, new Byte(isRightBold ? (byte) 1 : (byte) 0), onConfirm}, this, changeQuickRedirect, false, 23820, new Class[]{CharSequence.class, CharSequence.class, boolean.class, CharSequence.class, int.class, int.class, boolean.class, View.OnClickListener.class, CharSequence.class, int.class, int.class, boolean.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningDialogFragment dialog = new CustomDialog.Builder()
                .setTitle(title)
                .setMessage(content)
                .setLeftButton(cancelText, cancelTextResId, leftBg, isLeftBold, onCancel)
                .setRightButton(comfireText, confirmTextResId, rightBg, isRightBold, onConfirm)
                .setCancelable(isCancelable)
                .create();
        showDialog(dialog);
    }

    /**
     * Entry point used by every display helper. It drops the dialog when finishing, queues it
     * while the state is saved, and otherwise shows it at once.
     */
    public void showDialog(SuningDialogFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 23821, new Class[]{SuningDialogFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requests made after finishing are discarded, not queued.
        if (isFinishing()) {
            return;
        }
        // Queued fragments are shown in insertion order on the next onResume.
        if (mDialogList != null) {
            mDialogList.add(fragment);
        } else {
            fragment.showAllowingStateLoss(getFragmentManager(), fragment.getName());
        }
    }


    /**
     * Resolves the resource text and shows it through the application-context toast helper.
     */
    public void displayToast(int id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 23822, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        displayToast(getText(id));
    }

    public void displayToast(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 23823, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningToaster.showMessage(getApplicationContext(), text);
    }

    /**
     * Hook read on create and resume. Returning true makes the density helper use its bold mode
     * while this screen is in front.
     */
    public boolean isFontBold() {
        return false;
    }

    /**
     * 自动登录失败弹窗，在资金安全或者登录失败通知弹窗
     */
    public void checkIsAutoLoginFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A stored type of 0, which is also the default when the key is missing, means there is no
        // pending prompt.
        int type = SuningSP.getInstance().getPreferencesVal("sucureType", 0);
        if (type == 0) {
            return;
        }

        String url = SuningSP.getInstance().getPreferencesVal("sucureUrl", "");
        // Any nonzero type shows the dialog. Only types 1 and 2 pick texts in showErrorDialog, and
        // other values leave all three texts empty.
        showErrorDialog(url, type);

        // Both keys are reset after the dialog is requested, so the prompt appears only once even
        // though onResume calls this every time.
        SuningSP.getInstance().putPreferencesVal("sucureType", 0);
        SuningSP.getInstance().putPreferencesVal("sucureUrl", "");
    }

    /**
     * Picks the message and button texts from the type, and builds a dialog whose confirm button
     * opens a page with the stored URL.
     */
    private void showErrorDialog(String url, int type) {
        if (PatchProxy.proxy(new Object[]{url, type}, this, changeQuickRedirect, false, 23825, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        final String secureUrl = url;
        int failType = type;
        CharSequence okBtnText = "";
        CharSequence cancelBtnText = "";
        CharSequence dialogMsg = "";
        // Type 1 uses the secure check texts and type 2 uses the login failure texts. Any other
        // type keeps the empty defaults.
        if (failType == 1) {
            okBtnText = getText(R.string.secure_check_dialog_confirm);
            cancelBtnText = getText(R.string.secure_check_dialog_cancel);
            dialogMsg = getText(R.string.dialog_msg_go2secure_check);
        } else if (failType == 2) {
            okBtnText = getText(R.string.logon_fail_dialog_confirmbtn_hint);
            cancelBtnText = getText(R.string.app_dialog_cancel);
            dialogMsg = getText(R.string.logon_fail_dialog_content_hint);
        }

        // The cancel button only closes the dialog.
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };


        // The URL is captured in a final local and passed under the "background" key when the
        // confirm button is pressed.
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23834, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("background", secureUrl);
                BaseModule.pageRouter(SNNetworkActivity.this, 0, 110001, bundle);
            }
        };

        // Shown with no title and as non-cancelable, through the six-argument displayDialog.
        displayDialog(null, dialogMsg, cancelBtnText, cancelListener, okBtnText,
                confirmListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23826, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onWindowFocusChanged(hasFocus);
        // The first focus change after creation calls onPageShowed and then clears the flag, so
        // later focus changes do not repeat it.
        if (isFirstScreen) {
            onPageShowed();
            isFirstScreen = false;
        }
    }

    /**
     * Hook for subclasses, called once per creation when the window first changes focus.
     */
    public void onPageShowed() {
    }

}
