/*
 * Provides a base fragment that ties an optional MVP presenter to the fragment lifecycle,
 * subscribes to app-wide events, and forwards UI requests such as loading views, dialogs, toasts
 * and login to the hosting SuningActivity when there is one. Each method first asks PatchProxy
 * whether a replacement is installed, and returns early, or returns the replacement's result, when
 * it is. Network work goes through executeNetTask, which checks connectivity and then attaches
 * shared callbacks: one shows and hides the activity's loading view, and one routes JSON results
 * to onNetResult only while the fragment is still added. Services are looked up by name from the
 * application singleton. Header setters only take effect after createTitleContentView has built a
 * header around the content view.
 */
package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.common.custom.view.HeaderBuilder;
import com.mivaro.mobile.supperguide.common.event.AuditStatusEvent;
import com.mivaro.mobile.supperguide.common.event.MainAccountMobileEvent;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseFragmentPresenter;
import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;
import com.mivaro.mobile.supperguide.common.receivers.NetConnectionReceiver;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * V is the presenter type and T the view type that the presenter attaches; this fragment is cast
 * to T, so a subclass that supplies a presenter must itself implement T.
 */
public class SuningFragment<V extends PSCBaseFragmentPresenter, T extends PSCIMvpView> extends SuningStatisticsFragment implements EventBusSubscriber {
    /**
     * Static and shared by all instances; every PatchProxy.proxy call here, including those in the
     * anonymous inner classes, passes this same field as the redirect to consult.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The listener is read each time the connection receiver fires, so a listener set after
     * regNetConnectionReceiver still gets later changes; passing null stops notifications.
     */
    public void setNetStateListener(NetStateListener netStateListener) {
        mNetStateListener = netStateListener;
    }

    /**
     * Notified only through the receiver that regNetConnectionReceiver installs.
     */
    public NetStateListener mNetStateListener;

    /**
     * isNetConnected is true when the receiver reports the connection active, and false when it
     * reports it inactive.
     */
    public interface NetStateListener {
        void onNetStateChange(boolean isNetConnected);
    }

    /**
     * Resolved at runtime from the concrete class, so each subclass logs under its own simple
     * name; an anonymous subclass would log under an empty tag.
     */
    protected final String TAG = this.getClass().getSimpleName();
    protected static final int SMNU_ID_HOME = 0;
    protected static final int SMNU_ID_SEARCH = 1;
    protected static final int SMNU_ID_CATALORY = 2;
    protected static final int SMNU_ID_SHOPCART = 3;
    protected static final int SMNU_ID_MYSTORE = 4;
    protected final int STATUS_ON_CREATE = 0xa1;
    protected final int STATUS_ON_RESUME = 0xa2;
    protected final int STATUS_ON_PAUSE = 0xa3;

    /**
     * Left for subclasses to assign.
     */
    protected View mNetWorkView;
    protected View mHeaderOverView;
    /**
     * Both fields are filled in onAttach; mContext is later used by getFragmentResources.
     */
    private Activity mActivity;
    private Context mContext;
    private PopupMenu mSatelliteMenu;
    /**
     * Assigned only in createTitleContentView; until then, every header setter below does nothing.
     */
    private HeaderBuilder mHeaderBuilder;
    private ImageView mIVStatelliteMenu;

    public SuningFragment() {
    }

    /**
     * The base page has no statistics name, so it returns an empty string; subclasses override
     * this to report their own.
     */
    @Override
    public String getPagerStatistics() {
        return "";
    }

    @Override
    public void onAttach(Activity activity) {
        // When PatchProxy reports isSupported, a replacement implementation has already run, and
        // the method returns without running its own body; every method below opens with the same
        // guard.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 24162, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        // Read from getActivity() after super.onAttach, by which point the fragment is bound to
        // its host; the activity parameter is not used directly.
        mActivity = getActivity();
        mContext = getActivity();
        SuningLog.i(TAG, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24163, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Registration comes before presenter creation and is undone in onDestroy; skipping the
        // unregister would keep this fragment subscribed to app events after it is destroyed.
        SuningApplication.getInstance().registerEvent(this);
        SuningLog.i(TAG, "onCreate");
        // The default createPresenter returns null, so plain fragments skip attachView and
        // onDestroy skips detachView.
        presenter = createPresenter();
        if (null != presenter) {
            presenter.attachView((T) this);
        }
    }

    /**
     * Override to supply a presenter; the fragment is attached to it as the view in onCreate and
     * detached from it in onDestroy.
     */
    public V createPresenter() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24164, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        SuningLog.i(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        SuningLog.i(TAG, "onStart");
    }

    /**
     * Starts true and is cleared after the first onResume, so onShow runs once on the first resume
     * and not on every later return to the foreground.
     */
    private boolean isFirstResume = true;

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        SuningLog.d(TAG, "onResume");
        // Runs only when the host is a SuningActivity; any other host, or no host, skips the
        // auto-login check.
        if (getSuningActivity() != null) {
            getSuningActivity().checkIsAutoLoginFail();
        }
        // Called on every resume, so subclasses can refresh unread-message counts each time the
        // page returns; the base hook is empty.
        onMsgNumChanged();
        if (isFirstResume) {
            //首次进来默认执行一次
            onShow();
            // Cleared only after onShow returns, so an exception thrown in onShow would let the
            // next resume try again.
            isFirstResume = false;
        }
    }

    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onShow();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        SuningLog.d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        SuningLog.i(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        SuningLog.i(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This mirrors onCreate in reverse: first the event subscription ends, then the presenter
        // is detached, and only after that does super.onDestroy run.
        SuningApplication.getInstance().unregisterEvent(this);
        if (null != presenter) {
            presenter.detachView((T) this);
        }
        super.onDestroy();
        SuningLog.i(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        SuningLog.i(TAG, "onDetach");
    }

    protected V presenter;

    public View createTitleContentView(View v) {
        // For methods that return a value, a supported patch's result is cast and returned in
        // place of the normal result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24173, new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with a null parent, because the container itself becomes the fragment's root;
        // this needs an attached activity, since getActivity() is dereferenced directly.
        LinearLayout mContainer = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.activity_title_container, null);
        // A new builder replaces any earlier one on each call, and the header setters always act
        // on the newest header.
        mHeaderBuilder = new HeaderBuilder(getActivity());
        // The subclass hook runs before getHeaderView is read, so any title or buttons it
        // configures appear in the header that gets added.
        onCreateHeader(mHeaderBuilder);
        View header = mHeaderBuilder.getHeaderView();
        // The header gets a fixed height taken from a dimension resource, and the content view
        // added after it fills the remaining height.
        mContainer.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.public_space_96px)));
        mContainer.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mContainer;
    }

    /**
     * By default the header's back action calls onBackKeyPressed; an override that does not call
     * super loses this wiring.
     */
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 24174, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        builder.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24216, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBackKeyPressed();
            }
        });
    }

    /**
     * Empty by default, so the header back button does nothing until a subclass overrides this.
     */
    public void onBackKeyPressed() {

    }

    /**
     * Replaces the back action that onCreateHeader installed; it is ignored if no header has been
     * built yet.
     */
    public void setHeaderBackClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 24175, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mHeaderBuilder) {
            mHeaderBuilder.setBackActionListener(listener);
        }
    }

    public void setHeaderBackVisible(boolean b) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24176, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mHeaderBuilder) {
            // false maps to GONE rather than INVISIBLE, so the hidden back button gives up its
            // layout space.
            int visible = b ? View.VISIBLE : View.GONE;
            mHeaderBuilder.setBackActionVisibility(visible);
        }
    }

    /**
     * Resolves the resource to text and then delegates to the CharSequence overload, which does
     * the header null check.
     */
    public void setHeaderTitle(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 24177, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setHeaderTitle(getText(resId));
    }

    public void setHeaderTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 24178, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mHeaderBuilder) {
            mHeaderBuilder.setTitle(title);
        }
    }

    public void setHeaderTitleVisible(boolean b) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24179, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mHeaderBuilder) {
            int visible = b ? View.VISIBLE : View.GONE;
            mHeaderBuilder.setTitleVisibility(visible);
        }
    }

    /**
     * Acts on mIVStatelliteMenu only when it is non-null.
     */
    public void setSatelliteMenuVisible(boolean b) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24180, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mIVStatelliteMenu) {
            int visible = b ? View.VISIBLE : View.GONE;
            mIVStatelliteMenu.setVisibility(visible);
        }
    }

    /**
     * Both event handlers are empty hooks that subclasses override to react to user and exit-app
     * events.
     */
    @Override
    public void onSuningEvent(UserEvent event) {

    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {

    }

    /**
     * Final, so every subclass shares this path. When offline, the task is neither configured nor
     * executed, so none of its callbacks fire. A null task while offline still shows the error
     * toast, while a null task while online is silently ignored.
     */
    public final void executeNetTask(SuningJsonTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 24181, new Class[]{SuningJsonTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isNetworkAvailable()) {
            showNetworkErrorToast();
            return;
        }
        if (task != null) {
            // Both the result listener and the lifecycle callbacks must be attached before
            // execute(); otherwise the loading view and onNetResult would miss the task's events.
            task.setOnResultListener(mNetResultLitener);
            task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            task.execute();
        }
    }

    /**
     * Does nothing when the host is not a SuningActivity, which holds for each activity-delegating
     * helper below.
     */
    public void showNetworkErrorToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.showNetworkErrorToast();
        }
    }

    /**
     * Receives results only from tasks started through executeNetTask, and only while the fragment
     * is added and not detached.
     */
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {

    }

    /**
     * Defaults to a cancelable loading view.
     */
    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoadingView(true);
    }

    public void showLoadingView(boolean cancelable) {
        if (PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24184, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.showLoadingView(cancelable);
        }
    }

    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.hideLoadingView();
        }
    }

    public void gotoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gotoLogin(null);
    }

    /**
     * Without a SuningActivity host, no login screen opens, and a non-null listener is told at
     * once with result code 2.
     */
    public void gotoLogin(LoginListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 24187, new Class[]{LoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.gotoLogin(listener);
        } else {
            if (listener != null) {
                listener.onLoginResult(2);
            }
        }
    }

    /**
     * Returns null when the fragment is unattached or its host is another activity type, which
     * turns the delegating helpers into no-ops.
     */
    public final SuningActivity getSuningActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24188, new Class[0], SuningActivity.class);
        if (result.isSupported) {
            return (SuningActivity) result.result;
        }
        if (getActivity() instanceof SuningActivity) {
            return (SuningActivity) getActivity();
        }
        return null;
    }

    /**
     * Reports false when the user service cannot be found, as well as when the user is not logged
     * in.
     */
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24189, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        UserService userService = getUserService();
        if (userService != null) {
            return userService.isLogin();
        }
        return false;
    }

    /**
     * Looks up the service by its name string; the getters below use the names exactly as written,
     * including the upper-case "SALE".
     */
    public SuningService getService(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 24190, new Class[]{String.class}, SuningService.class);
        if (result.isSupported) {
            return (SuningService) result.result;
        }
        return SuningApplication.getInstance().getService(name);
    }

    public UserService getUserService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24191, new Class[0], UserService.class);
        if (result.isSupported) {
            return (UserService) result.result;
        }
        return (UserService) getService("user");
    }

    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24192, new Class[0], DeviceInfoService.class);
        if (result.isSupported) {
            return (DeviceInfoService) result.result;
        }
        return (DeviceInfoService) getService("device_info");
    }

    public LocationService getLocationService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24193, new Class[0], LocationService.class);
        if (result.isSupported) {
            return (LocationService) result.result;
        }
        return (LocationService) getService("location");
    }

    public SaleService getSaleService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24194, new Class[0], SaleService.class);
        if (result.isSupported) {
            return (SaleService) result.result;
        }
        return (SaleService) getService("SALE");
    }

    /**
     * Both screen measurements come from the device-info service, measured against the current
     * host activity.
     */
    public int getScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24195, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getDeviceInfoService().getScreenWidth(getActivity());
    }

    public int getScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24196, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getDeviceInfoService().getScreenHeight(getActivity());
    }

    /**
     * Returns the location service's B2C city code.
     */
    public String getCityId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24197, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getLocationService().getCityB2CCode();
    }

    /**
     * This is the gate that executeNetTask checks before it runs any task.
     */
    public boolean isNetworkAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24198, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NetConnectService netService = (NetConnectService) getService("net_connect");
        return netService.isNetworkAvailable();
    }

    /**
     * All four displayAlertMessag overloads forward their arguments unchanged to the host
     * activity's method of the same name.
     */
    public void displayAlertMessag(int messageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(messageId)}, this, changeQuickRedirect, false, 24199, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayAlertMessag(messageId);
        }
    }

    public void displayAlertMessag(CharSequence message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 24200, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayAlertMessag(message);
        }
    }

    public void displayAlertMessag(CharSequence title, CharSequence message) {
        if (PatchProxy.proxy(new Object[]{title, message}, this, changeQuickRedirect, false, 24201, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayAlertMessag(title, message);
        }
    }

    public void displayAlertMessag(CharSequence title, CharSequence message, View.OnClickListener button1Listener) {
        if (PatchProxy.proxy(new Object[]{title, message, button1Listener}, this, changeQuickRedirect, false, 24202, new Class[]{CharSequence.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayAlertMessag(title, message, button1Listener);
        }
    }

    public void displayDialog(CharSequence title, CharSequence msg,
                              CharSequence button1, View.OnClickListener button1Listener,
                              CharSequence button2, View.OnClickListener button2Listener) {
        if (PatchProxy.proxy(new Object[]{title, msg, button1, button1Listener, button2, button2Listener}, this, changeQuickRedirect, false, 24203, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayDialog(title, msg, button1, button1Listener, button2, button2Listener);
        }
    }

    /**
     * Forwards to the activity's extended displayDialog, always passing true in the third
     * position, with the button, margin, size and colour arguments passed through in order.
     */
    public void displayCustomDialog(CharSequence title, CharSequence msg,
                                    CharSequence button1, View.OnClickListener button1Listener,
                                    CharSequence button2, View.OnClickListener button2Listener, int bottomMargin,
                                    int titleSize, String titleColor, int contentSize, String contentColor) {
        if (PatchProxy.proxy(new Object[]{title, msg, button1, button1Listener, button2, button2Listener, new Integer(bottomMargin), new Integer(titleSize), titleColor, new Integer(contentSize), contentColor}, this, changeQuickRedirect, false, 24204, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayDialog(title, msg, true, button1, button1Listener, button2, button2Listener, bottomMargin, titleSize, titleColor, contentSize, contentColor);
        }
    }

    /**
     * Unlike displayDialog, this lets the caller choose whether the dialog can be cancelled.
     */
    public void displayCancelableDialog(CharSequence title, CharSequence msg, boolean cancelable,
                                        CharSequence button1, View.OnClickListener button1Listener,
                                        CharSequence button2, View.OnClickListener button2Listener) {
        if (PatchProxy.proxy(new Object[]{title, msg, new Byte(cancelable ? (byte) 1 : (byte) 0), button1, button1Listener, button2, button2Listener}, this, changeQuickRedirect, false, 24205, new Class[]{CharSequence.class, CharSequence.class, Boolean.TYPE, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayCancelableDialog(title, msg, cancelable, button1, button1Listener, button2, button2Listener);
        }
    }

    /**
     * Both toast overloads show nothing unless the host is a SuningActivity.
     */
    public void displayToast(int messageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(messageId)}, this, changeQuickRedirect, false, 24206, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayToast(messageId);
        }
    }

    public void displayToast(CharSequence msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 24207, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.displayToast(msg);
        }
    }

    public void onSuningEvent(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24208, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The hook runs before the count is stored, so a subclass that reads "unread_msg_total"
        // inside onMsgNumChanged still sees the value from before this event.
        onMsgNumChanged();
        SuningSP.getInstance().putPreferencesVal("unread_msg_total", getUserService().unreadMsgNum);
        SuningLog.i("---MessageEvent frg---", getUserService().unreadMsgNum + "");
    }

    /**
     * Empty hooks for audit-status and main-account events, for subclasses to override.
     */
    public void onSuningEvent(AuditStatusEvent event) {

    }

    public void onSuningEvent(MainAccountMobileEvent event) {

    }

    /**
     * Called on every resume and on every MessageEvent; the base version does nothing.
     */
    public void onMsgNumChanged() {

    }

    public void openNetSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the general system settings screen rather than a network-specific page.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    /**
     * Holds a receiver only between regNetConnectionReceiver and unRegNetConnectionReceiver, and
     * is null otherwise.
     */
    protected NetConnectionReceiver mNetConnectionReceiver;

    /**
     * Pair each call with unRegNetConnectionReceiver, because the field keeps only the newest
     * receiver, and only that receiver gets unregistered.
     */
    public void regNetConnectionReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() == null)
            return;
        mNetConnectionReceiver = new NetConnectionReceiver();
        // Filters for CONNECTIVITY_ACTION broadcasts on the host activity, so the registration is
        // tied to that activity rather than the application.
        getActivity().registerReceiver(mNetConnectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Maps the receiver's active and inactive callbacks to true and false for
        // mNetStateListener, and checks for null each time.
        mNetConnectionReceiver.setOnNetConnectionListener(new NetConnectionReceiver.OnNetConnectionListener() {
            @Override
            public void onNetConnectionActive() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24221, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.d(TAG, "NetConnectionReceiver---hideNetWorkView");
                if (mNetStateListener != null) {
                    mNetStateListener.onNetStateChange(true);
                }
            }

            @Override
            public void onNetConnectionInActive() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24222, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.d(TAG, "NetConnectionReceiver---addNetWorkView");
                if (mNetStateListener != null) {
                    mNetStateListener.onNetStateChange(false);
                }
            }
        });
    }

    public void unRegNetConnectionReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns early when no activity is attached. Otherwise it unregisters and clears the
        // field, so a second call is a no-op.
        if (getActivity() == null)
            return;
        if (mNetConnectionReceiver != null) {
            getActivity().unregisterReceiver(mNetConnectionReceiver);
            mNetConnectionReceiver = null;
        }
    }

    /**
     * Task loading-type trace. Type 0 shows nothing on start, though onFinished still calls
     * hideLoadingView. Type 1 shows on start and hides on finish. Type 2 shows on start and stays
     * visible after finishing, until something else hides it. Cancelling always hides the view,
     * whatever the type.
     */
    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {
        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 24217, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            if (task.getLoadingType() == 0) {
                return;
            }
            // Passes on the task's own cancelable flag, so the loading view's cancel behaviour can
            // differ from one task to the next.
            showLoadingView(task.isLoadingCancelable());
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 24218, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            hideLoadingView();
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 24219, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            if (task.getLoadingType() == 2) {
                return;
            }
            hideLoadingView();
        }
    };

    /**
     * Shared by every task that executeNetTask runs; it filters results before they reach
     * onNetResult.
     */
    private SuningNetTask.OnResultListener mNetResultLitener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 24220, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Drops results that arrive after the fragment has been removed or detached, so
            // onNetResult never runs against a fragment that is gone.
            if (!isAdded() || isDetached()) {
                return;
            }
            // Only SuningJsonTask results are forwarded, and results from any other task type are
            // ignored.
            if (task instanceof SuningJsonTask) {
                onNetResult((SuningJsonTask) task, result);
            }
        }
    };

    /**
     * 获取fragment中的字符串值
     */
    public String getFragmentStr(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 24212, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Goes through getFragmentResources, so it falls back to application resources when the
        // fragment is not attached.
        return getFragmentResources().getString(resId);
    }

    /**
     * 获取fragment中的字符串值
     */
    public String getFragmentStr(int resId, Object... objects) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), objects}, this, changeQuickRedirect, false, 24213, new Class[]{Integer.TYPE, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Formatting follows Resources.getString(int, Object...); for example, a format of "%1$d
        // items" with 3 gives "3 items".
        return getFragmentResources().getString(resId, objects);
    }

    public Resources getFragmentResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24214, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        // Uses mContext only when the host is a SuningActivity, the fragment is added, and
        // mContext is set. The isAdded check matters because onAttach sets mContext and nothing
        // here clears it.
        SuningActivity activity = getSuningActivity();
        if (activity != null && isAdded() && mContext != null) {
            return mContext.getResources();
        }
        // In every other case, the application context's resources are used, which still resolve
        // strings but carry no activity-level configuration.
        return SuningApplication.getInstance().getApplicationContext().getResources();
    }

    public static int getStatusBarHeight(Context context) {
        // As this method is static, null is passed in place of an instance, with true as the
        // static flag.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24215, new Class[]{Context.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result);
        }
        int result = 0;
        // getIdentifier returns 0 when the platform dimension is not found. The result then stays
        // 0, so callers get a height of zero instead of an exception.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
