/*
 * Base fragment that runs network tasks, drives the loading view around them and hands their
 * results back to itself. It also forwards dialogs, toasts, login and service lookups to its
 * hosting SNBaseActivity. executeNetTask attaches the shared result listener and the lifecycle
 * callbacks to a task before executing it. The callbacks show or hide the activity's loading view
 * according to the task's loading type, and the listener dispatches each result to the onNetResult
 * overload for the task's class, which subclasses override. The fragment registers with
 * EventBusProvider in onCreate and unregisters in onDestroy, and passes each MessageEvent to
 * onMessageUpdate. Most methods first offer the call to PatchProxy and return at once, with its
 * result if any, when that result reports isSupported.
 */
package com.mivaro.mobile.snbase;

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
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * Fragment网络请求处理基类
 */
@SuppressWarnings("deprecation")
public abstract class SNNetworkFragment extends SNStatisticsFragment implements EventBusSubscriber {
    /**
     * Static hook passed to every PatchProxy.proxy call made by the fragment's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Task生命周期回调
     */
    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {
        // The anonymous callbacks class has its own static hook, separate from the fragment's, for
        // its three methods.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 23865, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // 0: 不显示加载框
            if (task.getLoadingType() == 0) {
                return;
            }

            // The task decides whether the user may cancel the view, but showLoadingView still
            // drops the request when the fragment is not resumed.
            showLoadingView(task.isLoadingCancelable());
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 23866, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // Same rule as onStart: a type-0 task never asked for the view, so there is nothing to
            // hide.
            if (task.getLoadingType() == 0) {
                return;
            }

            hideLoadingView();
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 23867, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // Type 2 returns here but not in onCanceled, so a type-2 task's view stays up after a
            // normal finish and is hidden only on cancel or by an explicit hideLoadingView call.
            // Every other nonzero type hides it here.
            if (task.getLoadingType() == 0
                    || task.getLoadingType() == 2) {
                return;
            }

            hideLoadingView();
        }
    };

    /**
     * 网络请求数据处理结果监听
     */
    private SuningNetTask.OnResultListener mNetResultLitener = new SuningNetTask.OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        @SuppressWarnings({"rawtypes", "unchecked"})
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23868, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Results that arrive once the fragment is no longer added, or is detached, are
            // dropped, so subclass handlers never run without a host.
            if (!isAdded() || isDetached()) {
                return;
            }
            // The overload is chosen by the task's runtime class. A task that is neither a
            // SuningJsonTask nor a SuningJsonArrayTask has its result ignored.
            if (task instanceof SuningJsonTask) {
                onNetResult((SuningJsonTask) task, result);
            } else if (task instanceof SuningJsonArrayTask) {
                onNetResult((SuningJsonArrayTask) task, result);
            }
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23835, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call in onDestroy, so the fragment stays subscribed from
        // creation until destruction, including while paused.
        EventBusProvider.register(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (getSuningBaseActivity() != null) {
            // Each resume asks the host to run its auto-login failure check. Hosts that are not
            // SNBaseActivity skip the check.
            getSuningBaseActivity().checkIsAutoLoginFail();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Balances the register call made in onCreate.
        EventBusProvider.unregister(this);
        super.onDestroy();
    }

    /**
     * Kept only as a no-op; calling it changes nothing.
     */
    @Deprecated
    public void setSatelliteMenuVisible(boolean visible) {
    }

    public void setClickEvent(String evtLabel) {
        if (PatchProxy.proxy(new Object[]{evtLabel}, this, changeQuickRedirect, false, 23838, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty label records no click event.
        if (!TextUtils.isEmpty(evtLabel)) {
            StatisticsTools.setClickEvent(evtLabel);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuningEvent(UserEvent userEvent) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuningEvent(ExitAppEvent appEvent) {
    }

    /**
     * 执行网络请求
     *
     * @param task 网络请求
     */
    public final <T> void executeNetTask(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 23839, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no network and the toast enabled, the task is never executed and gets no listener,
        // so no onNetResult follows. If a subclass turns the toast off, the task runs even while
        // offline and the task itself must cope with the failure.
        if (!isNetworkAvailable() && isNetErrorToastEnabled()) {
            showNetworkErrorToast();
            return;
        }
        // A null task is ignored without any message. The listener and callbacks must be set
        // before execute so that onStart and the result reach this fragment.
        if (task != null) {
            task.setOnResultListener(mNetResultLitener);
            // Read through the overridable getter, so a subclass can swap in its own callbacks
            // while keeping the shared result listener.
            task.setLifecycleCallbacks(getTaskLifecycleCallbacks());
            task.execute();
        }
    }

    /**
     * Override point for the callbacks executeNetTask attaches. The default instance shows and
     * hides the host activity's loading view by loading type.
     */
    public SuningNetTask.LifecycleCallbacks getTaskLifecycleCallbacks() {
        return mTaskLifecycleCallbacks;
    }

    /**
     * 是否当网络不可用时弹出提示框
     */
    public boolean isNetErrorToastEnabled() {
        // Subclasses return false to skip the offline check, and executeNetTask then runs the task
        // whatever the connectivity.
        return true;
    }

    /**
     * 没有网络时显示提示框
     */
    public void showNetworkErrorToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when the host is not an SNBaseActivity; the activity decides how the toast
        // looks.
        SNBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.showNetworkErrorToast();
        }
    }

    /**
     * {@link SuningJsonTask}网络请求结果处理
     *
     * @param task   任务
     * @param result 处理结果
     */
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
    }

    /**
     * {@link SuningJsonArrayTask}网络请求结果处理
     *
     * @param task   任务
     * @param result 处理结果
     */
    public void onNetResult(SuningJsonArrayTask task, SuningNetResult result) {
    }

    /**
     * 显示可取消的加载框
     */
    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The no-argument form always makes the view cancelable.
        showLoadingView(true);
    }

    /**
     * 显示加载框
     *
     * @param cancelable 是否可取消
     */
    public void showLoadingView(boolean cancelable) {
        if (PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23842, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // onStart comes through here, so a task started while the fragment is not resumed shows no
        // view. Its finish or cancel still calls hideLoadingView on the activity.
        if (!isResumed()) { // 当前页面已经不显示 不再显示 loading
            return;
        }

        SNBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.showLoadingView(cancelable);
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike showLoadingView this is not gated on isResumed, so hiding still works after the
        // fragment has paused.
        SNBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.hideLoadingView();
        }
    }

    /**
     * 跳转到登录界面
     */
    public void gotoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes a null listener, so no login result comes back to the caller.
        gotoLogin(null);
    }

    /**
     * 跳转到登陆,并在登陆后处理相应的事件
     *
     * @param loginListener 登录结果监听器
     */
    public void gotoLogin(LoginListener loginListener) {
        if (PatchProxy.proxy(new Object[]{loginListener}, this, changeQuickRedirect, false, 23845, new Class[]{LoginListener.class}, Void.TYPE).isSupported) {
            return;
        }

        SNBaseActivity activity = getSuningBaseActivity();
        // With no SNBaseActivity host, no login screen opens. A given listener is then called at
        // once with result code 2, and a null listener means nothing happens.
        if (activity != null) {
            activity.gotoLogin(loginListener);
        } else {
            if (loginListener != null) {
                loginListener.onLoginResult(2);
            }
        }
    }

    /**
     * 获取本地SuningBaseActivity
     */
    public final SNBaseActivity getSuningBaseActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23846, new Class[0], SNBaseActivity.class);
        if (proxyResult.isSupported) {
            return (SNBaseActivity) proxyResult.result;
        }

        // getActivity is null before attach and after detach, and instanceof is false for null. So
        // this returns null then, and also for hosts of any other type. Every delegating method
        // here checks for that null.
        Activity activity = getActivity();
        if (activity instanceof SNBaseActivity) {
            return (SNBaseActivity) activity;
        } else {
            return null;
        }
    }

    public boolean isLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23847, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Reports logged out when no user service is registered under "user".
        UserService userService = getUserService();
        if (userService != null) {
            return userService.isLogin();
        }
        return false;
    }

    /**
     * 获取服务接口
     *
     * @param serviceName 服务名
     */
    public SuningService getService(String serviceName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serviceName}, this, changeQuickRedirect, false, 23848, new Class[]{String.class}, SuningService.class);
        if (proxyResult.isSupported) {
            return (SuningService) proxyResult.result;
        }

        // Lookup by name through BaseModule. Each typed getter below casts the result for its
        // fixed name and does not check it for null.
        return BaseModule.getService(serviceName);
    }

    /**
     * 获取用户服务接口
     */
    public UserService getUserService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23849, new Class[0], UserService.class);
        if (proxyResult.isSupported) {
            return (UserService) proxyResult.result;
        }

        return (UserService) getService("user");
    }

    /**
     * 获取设备信息服务接口
     */
    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23850, new Class[0], DeviceInfoService.class);
        if (proxyResult.isSupported) {
            return (DeviceInfoService) proxyResult.result;
        }

        return (DeviceInfoService) getService("device_info");
    }

    /**
     * 获取定位服务接口
     */
    public LocationService getLocationService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23851, new Class[0], LocationService.class);
        if (proxyResult.isSupported) {
            return (LocationService) proxyResult.result;
        }

        return (LocationService) getService("location");
    }

    /**
     * 获取商品相关服务接口
     */
    public SaleService getSaleService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23852, new Class[0], SaleService.class);
        if (proxyResult.isSupported) {
            return (SaleService) proxyResult.result;
        }

        return (SaleService) getService("SALE");
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23853, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // Requires the device_info service to be registered. The getter's result is used without a
        // null check, so a missing service throws NullPointerException.
        return getDeviceInfoService().getScreenWidth(getActivity());
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23854, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        return getDeviceInfoService().getScreenHeight(getActivity());
    }

    /**
     * 获取cityId
     */
    public String getCityId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23855, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Requires the location service. The value is whatever city code that service reports.
        return getLocationService().getCityB2CCode();
    }

    /**
     * 判断网络状态
     *
     * @return 网络是否可用
     */
    public boolean isNetworkAvailable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23856, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Requires the net_connect service. executeNetTask calls this before every task, so a
        // missing service fails each request here.
        NetConnectService netConnectService = (NetConnectService) getService("net_connect");
        return netConnectService.isNetworkAvailable();
    }

    /**
     * 显示消息提示框
     */
    public void displayAlertMessag(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 23857, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each displayAlertMessag overload passes its arguments unchanged to the host activity's
        // method of the same name. Without an SNBaseActivity host it does nothing.
        SNBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.displayAlertMessag(resId);
        }
    }

    /**
     * 显示消息提示框
     */
    public void displayAlertMessag(CharSequence message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 23858, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SNBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.displayAlertMessag(message);
        }
    }

    /**
     * 显示消息提示框
     *
     * @param title   标题
     * @param message 内容
     */
    public void displayAlertMessag(CharSequence title, CharSequence message) {
        if (PatchProxy.proxy(new Object[]{title, message}, this, changeQuickRedirect, false, 23859, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SNBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.displayAlertMessag(title, message);
        }
    }

    /**
     * 显示消息提示框
     *
     * @param title    标题
     * @param message  内容
     * @param listener 事件监听器
     */
    public void displayAlertMessag(CharSequence title, CharSequence message, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{title, message, listener}, this, changeQuickRedirect, false, 23860, new Class[]{CharSequence.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        SNBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.displayAlertMessag(title, message, listener);
        }
    }

    /**
     * 显示双按钮提示框
     *
     * @param title         标题
     * @param message       内容
     * @param negativeLabel 左边按钮文字
     * @param negativeOnCL  左边监听器
     * @param positiveLabel 右边按钮文字
     * @param positiveOnCL  右边监听器
     */
    public void displayDialog(CharSequence title, CharSequence message, CharSequence negativeLabel, View.OnClickListener negativeOnCL, CharSequence positiveLabel, View.OnClickListener positiveOnCL) {
        if (PatchProxy.proxy(new Object[]{title, message, negativeLabel, negativeOnCL, positiveLabel, positiveOnCL}, this, changeQuickRedirect, false, 23861, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The negative label and listener belong to the left button and the positive ones to the
        // right, and they are passed on in that order.
        SNBaseActivity activity = getSuningBaseActivity();

        if (activity != null) {
            activity.displayDialog(title, message, negativeLabel, negativeOnCL, positiveLabel, positiveOnCL);
        }
    }

    /**
     * 用来显示toast消息框
     *
     * @param resId 消息的资源id
     */
    public void displayToast(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 23862, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both displayToast overloads forward to the host activity and do nothing without one.
        SNBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.displayToast(resId);
        }
    }

    /**
     * 用来显示toast消息框
     *
     * @param message 显示的消息
     */
    public void displayToast(CharSequence message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 23863, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SNBaseActivity activity = getSuningBaseActivity();
        if (activity != null) {
            activity.displayToast(message);
        }
    }

    /**
     * 推送消息
     */
    public void onSuningEvent(MessageEvent messageEvent) {
        if (PatchProxy.proxy(new Object[]{messageEvent}, this, changeQuickRedirect, false, 23864, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The default onMessageUpdate is empty, so subclasses override it rather than this handler
        // to react to pushed messages.
        onMessageUpdate(messageEvent);
    }

    /**
     * 接受到推送消息
     *
     * @param messageEvent 消息事件
     */
    public void onMessageUpdate(MessageEvent messageEvent) {

    }

    @Override
    public String getPagerStatistics() {
        // Returns an empty string unless a subclass overrides it.
        return "";
    }
}
