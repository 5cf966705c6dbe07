/*
 * Base fragment that ties pages into the app's event bus, network tasks, shared services and
 * host-activity UI. It registers with EventBusProvider in onCreate and unregisters in onDestroy,
 * and MessageEvent deliveries are passed on to onMessageUpdate. executeNetTask attaches two shared
 * callback objects to each task. One hands results to the onNetResult overload that matches the
 * task's JSON type, and only while the fragment is added and not detached. The other shows and
 * hides the host's loading view according to the task's loading type. Dialogs, toasts, loading
 * views and login are forwarded to the host when it is a SuningBaseActivity and dropped otherwise.
 * Services are looked up by string key through BaseModule.
 */
package com.mivaro.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsFragment;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * The base network fragment for Suning applications.
 */
public abstract class SuningNetworkFragment extends StatisticsFragment implements EventBusSubscriber {
    /**
     * Patch slot for this class; each PatchProxy.proxy guard below returns early, or returns the
     * patch's value, when a patch held here reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 247, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so the fragment stays subscribed to bus events
        // from creation to destruction, including while paused or stopped.
        EventBusProvider.register(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Looked up twice, and skipped when the host is not a SuningBaseActivity, so fragments in
        // other activities resume without the auto-login check.
        if (getSuningBaseActivity() != null) {
            getSuningBaseActivity().checkIsAutoLoginFail();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters before super.onDestroy, so no bus event reaches the fragment while its base
        // classes tear down.
        EventBusProvider.unregister(this);
        super.onDestroy();
    }

    /**
     * Has no body; calls have no effect.
     */
    @Deprecated
    public void setSatelliteMenuVisible(boolean visible) {
    }

    /**
     * Page name for statistics, empty by default
     */
    @Override
    public String getPagerStatistics() {
        return "";
    }

    /**
     * Set the click event for statistics
     *
     * @param event The event on clicked
     */
    public void setClickEvent(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 250, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty event names are ignored, so they are never passed to StatisticsTools.
        if (!TextUtils.isEmpty(event)) {
            StatisticsTools.setClickEvent(event);
        }
    }

    /**
     * Empty by default; subclasses override to react to user events delivered while registered.
     */
    @Override
    public void onSuningEvent(UserEvent event) {
    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {
    }

    /**
     * Execute a net task, using SDK
     *
     * @param task suning net task
     */
    public final <T> void executeNetTask(final SuningNetTask<T> task) {
        // Patched methods return before the network check and the task setup below.
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 251, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // The offline check comes before the null check. Offline with the toast enabled, the task
        // is neither configured nor run and no lifecycle callback fires. If isNetErrorToastEnabled
        // returns false, the task runs even when offline.
        if (!isNetworkAvailable() && isNetErrorToastEnabled()) {
            showNetworkErrorToast();
            return;
        }

        if (task != null) {
            // Every task shares the same listener and callback instances, and they are replaced on
            // each call, so a task passed in keeps no listener of its own.
            task.setOnResultListener(mNetResultLitener);
            task.setLifecycleCallbacks(getTaskLifecycleCallbacks());
            // A null task is ignored without any toast or callback.
            task.execute();
        }
    }

    /**
     * Overriding this lets a subclass supply its own start, cancel and finish handling instead of
     * the shared loading-view callbacks.
     */
    public SuningNetTask.LifecycleCallbacks getTaskLifecycleCallbacks() {
        return mTaskLifecycleCallbacks;
    }

    /**
     * A subclass returning false makes executeNetTask skip the offline check entirely.
     */
    public boolean isNetErrorToastEnabled() {
        return true;
    }

    /**
     * Dropped when there is no SuningBaseActivity host.
     */
    public void showNetworkErrorToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.showNetworkErrorToast();
        }
    }

    /**
     * Called on a net task result
     *
     * @param task   the task
     * @param result the actual result
     */
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
    }

    /**
     * Called on a net task result
     *
     * @param task   the task
     * @param result the actual result
     */
    public void onNetResult(SuningJsonArrayTask task, SuningNetResult result) {
    }

    /**
     * One listener shared by all tasks this fragment runs; it routes purely by the runtime type of
     * the task.
     */
    private SuningNetTask.OnResultListener mNetResultLitener = new SuningNetTask.OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 280, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Drops results that arrive after the fragment is removed or detached, so onNetResult
            // overrides are not called on a fragment outside its activity.
            if (!isAdded() || isDetached()) {
                return;
            }

            // Tasks that are neither SuningJsonTask nor SuningJsonArrayTask produce no onNetResult
            // callback.
            if (task instanceof SuningJsonTask) {
                onNetResult((SuningJsonTask) task, result);
            } else if (task instanceof SuningJsonArrayTask) {
                onNetResult((SuningJsonArrayTask) task, result);
            }
        }
    };

    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 277, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // Loading type 0 never shows a loading view; every other type shows one, with its
            // cancelability taken from the task.
            if (task.getLoadingType() == 0) {
                return;
            }
            showLoadingView(task.isLoadingCancelable());
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 278, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // A cancel hides the loading view for every type except 0, type 2 included.
            if (task.getLoadingType() == 0) {
                return;
            }
            hideLoadingView();
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 279, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // loading types 0 and 2 keep the loading view as it is
            if (task.getLoadingType() == 0 || task.getLoadingType() == 2) {
                return;
            }
            // On finish only types other than 0 and 2 hide the view, so a type-2 task leaves the
            // loading view showing until a cancel or an explicit hideLoadingView call.
            hideLoadingView();
        }
    };

    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The no-argument form always asks for a cancelable loading view.
        showLoadingView(true);
    }

    public void showLoadingView(boolean cancelable) {
        if (PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 254, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a resumed fragment shows the loader, so a task started in onCreate or onStart shows
        // none, while its onFinished still calls hideLoadingView.
        if (!isResumed()) {
            return;
        }
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.showLoadingView(cancelable);
        }
    }

    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hiding is not gated on isResumed, so a task that finishes after the fragment pauses
        // still clears the host's loading view.
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.hideLoadingView();
        }
    }

    public void gotoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts login without anyone to notify of the outcome.
        gotoLogin(null);
    }

    public void gotoLogin(final LoginListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 257, new Class[]{LoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a SuningBaseActivity host, the host runs login and reports to the listener.
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.gotoLogin(listener);
        } else {
            // With no such host the listener is told at once with result code 2; a null listener
            // gets nothing and no login starts.
            if (listener != null) {
                listener.onLoginResult(2);
            }
        }
    }

    /**
     * Get current suning base activity
     */
    public final SuningBaseActivity getSuningBaseActivity() {
        // Final, and the single lookup behind every forwarding method in this class; a patch can
        // still replace it through the guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 258, new Class[0], SuningBaseActivity.class);
        if (result.isSupported) {
            return (SuningBaseActivity) result.result;
        }
        // Returns null when the fragment is detached or hosted by another Activity type, which is
        // why each caller checks for null.
        Activity activity = getActivity();
        if (activity instanceof SuningBaseActivity) {
            return (SuningBaseActivity) activity;
        } else {
            return null;
        }
    }

    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 259, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Reports not logged in when no user service is registered under its key.
        UserService service = getUserService();
        if (service != null) {
            return service.isLogin();
        }
        return false;
    }

    /**
     * Get a service
     *
     * @param key module key
     * @return suning service
     */
    public SuningService getService(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 260, new Class[]{String.class}, SuningService.class);
        if (result.isSupported) {
            return (SuningService) result.result;
        }
        // Every typed getter below goes through this lookup. Their casts throw ClassCastException
        // if a key maps to a service of another type.
        return BaseModule.getService(key);
    }

    /**
     * Get user service
     */
    public UserService getUserService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 261, new Class[0], UserService.class);
        if (result.isSupported) {
            return (UserService) result.result;
        }
        // Keys are plain strings and match case-sensitively; note the sale getter uses "SALE"
        // while the others are lower case.
        return (UserService) getService("user");
    }

    /**
     * Get device information service
     */
    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 262, new Class[0], DeviceInfoService.class);
        if (result.isSupported) {
            return (DeviceInfoService) result.result;
        }
        return (DeviceInfoService) getService("device_info");
    }

    /**
     * Get location service
     */
    public LocationService getLocationService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 263, new Class[0], LocationService.class);
        if (result.isSupported) {
            return (LocationService) result.result;
        }
        return (LocationService) getService("location");
    }

    /**
     * Get sale service
     */
    public SaleService getSaleService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 264, new Class[0], SaleService.class);
        if (result.isSupported) {
            return (SaleService) result.result;
        }
        return (SaleService) getService("SALE");
    }

    /**
     * Get screen width
     */
    public int getScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Measures through the host activity, so the result depends on getActivity at call time.
        return getDeviceInfoService().getScreenWidth(getActivity());
    }

    /**
     * Get screen height
     */
    public int getScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 266, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getDeviceInfoService().getScreenHeight(getActivity());
    }

    public String getCityId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the location service's B2C city code as a string.
        return getLocationService().getCityB2CCode();
    }

    /**
     * Whether the network is available
     */
    public boolean isNetworkAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 268, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The availability answer comes entirely from the service registered under "net_connect";
        // executeNetTask relies on it for its offline check.
        NetConnectService netConnectService = (NetConnectService) getService("net_connect");
        return netConnectService.isNetworkAvailable();
    }

    public void displayAlertMessag(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 269, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Like every display method below, this forwards unchanged to the host and does nothing
        // when there is no SuningBaseActivity host.
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.displayAlertMessag(resId);
        }
    }

    public void displayAlertMessag(CharSequence msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 270, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.displayAlertMessag(msg);
        }
    }

    public void displayAlertMessag(CharSequence title, CharSequence msg) {
        if (PatchProxy.proxy(new Object[]{title, msg}, this, changeQuickRedirect, false, 271, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.displayAlertMessag(title, msg);
        }
    }

    public void displayAlertMessag(CharSequence title, CharSequence msg, View.OnClickListener confirmButtonOnClickListener) {

        if (PatchProxy.proxy(new Object[]{title, msg, confirmButtonOnClickListener}, this, changeQuickRedirect, false, 272, new Class[]{CharSequence.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.displayAlertMessag(title, msg, confirmButtonOnClickListener);
        }
    }

    public void displayDialog(CharSequence title, CharSequence msg, CharSequence leftBtnTxt, View.OnClickListener leftBtnOnClickListener, CharSequence rightBtnTxt, View.OnClickListener rightBtnOnClickListener) {
        if (PatchProxy.proxy(new Object[]{title, msg, leftBtnTxt, leftBtnOnClickListener, rightBtnTxt, rightBtnOnClickListener}, this, changeQuickRedirect, false, 273, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both buttons' text and listeners pass through to the host's dialog as given, including
        // any nulls.
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.displayDialog(title, msg, leftBtnTxt, leftBtnOnClickListener, rightBtnTxt, rightBtnOnClickListener);
        }
    }

    public void displayToast(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 274, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resource ids are resolved by the host, not by this fragment.
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.displayToast(resId);
        }
    }

    public void displayToast(CharSequence msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 275, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.displayToast(msg);
        }
    }

    /**
     * Bus callback for message events. SuningBaseFragment also calls onMessageUpdate on each
     * resume, so overrides may see the same message more than once.
     */
    public void onSuningEvent(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 276, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards without checking isAdded, so onMessageUpdate can run at any point between
        // onCreate and onDestroy.
        onMessageUpdate(event);
    }

    /**
     * Empty by default; subclasses override it to refresh message indicators from the event.
     */
    public void onMessageUpdate(MessageEvent event) {
    }
}
