/*
 * Serves as the shared base for the app's screens; most methods first let the Robust PatchProxy
 * take over the call and otherwise run their own body. onCreate attaches the optional presenter
 * and arms an idle timer; every touch, key event or resume re-arms it, and when it fires with a
 * stored store code it runs GetMaterialGoodsInfoTask, whose result in onNetResult can open
 * ScreenActivity. Network tasks go through executeNetTask, which wires the loading-view callbacks
 * and the result listener. Dialogs are queued between onSaveInstanceState and onResume, and
 * gotoLogin collects LoginListeners that onSuningEvent(UserEvent) answers. The header setters do
 * something only after setContentView(id, true) has built the title bar.
 */
package com.mivaro.mobile.supperguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.detect.service.DetectHandler;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.supperguide.common.custom.view.CustomDialog;
import com.mivaro.mobile.supperguide.common.custom.view.HeaderBuilder;
import com.mivaro.mobile.supperguide.common.custom.view.LoadingDialog;
import com.mivaro.mobile.supperguide.common.custom.view.SuningDialogFragment;
import com.mivaro.mobile.supperguide.common.event.AuditStatusEvent;
import com.mivaro.mobile.supperguide.common.event.AuthStoreFTEvent;
import com.mivaro.mobile.supperguide.common.event.MainAccountMobileEvent;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseActivityPresenter;
import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;
import com.mivaro.mobile.supperguide.common.receivers.NetConnectionReceiver;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.homepage.ScreenActivity;
import com.mivaro.mobile.supperguide.login.bean.ScreenBean;
import com.mivaro.mobile.supperguide.login.bean.TvMaterialPageGoodsInfoBean;
import com.mivaro.mobile.supperguide.login.task.GetMaterialGoodsInfoTask;
import com.mivaro.mobile.supperguide.login.task.UnBindStoreTask;
import com.mivaro.mobile.supperguide.login.ui.LoginActivity;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.IStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义Activity类，所有的Activity都应继承此类
 */
public abstract class SuningActivity<V extends PSCBaseActivityPresenter,T extends PSCIMvpView> extends FragmentActivity implements IPagerStatistics, EventBusSubscriber {

    /**
     * Static patch hook handed to every PatchProxy.proxy call in this class, including those in
     * its anonymous inner classes; when it carries a patch for a method, that method returns the
     * patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Evaluated per instance with the runtime class, so log lines carry the concrete subclass's
     * simple name rather than SuningActivity.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Milliseconds showNetworkErrorToast waits before it lets the offline toast appear again.
     */
    private static final long TOAST_INTERVAL = 5000L; // 显示Toast的时间间隔
    /**
     * Static, so the throttle is shared by all instances: a toast shown from one screen also
     * silences the others until the 5000 ms delay ends.
     */
    private static boolean NET_NOT_CONNECT_TOAST_ENABLED = true;  // 网络未连接的提示是否可用

    /**
     * Stays null unless setContentView(id, true) built the title bar; every header setter checks
     * for null and silently does nothing otherwise.
     */
    private HeaderBuilder mHeaderBuilder; // 标题栏构造器

    /**
     * Set by onCreateHeader; stays null on screens without a title bar, which makes the
     * satellite-menu setters no-ops.
     */
    private View mStatelliteMenu; // 标题栏右边的卫星菜单

    /**
     * Created lazily on the first showLoadingView call and reused for every later show and hide.
     */
    private LoadingDialog.Controller mLoadingController; // 加载进度的显示控制器

    /**
     * Non-null only from onSaveInstanceState until the next onResume; while it exists showDialog
     * queues dialogs into it and showLoadingView does not show its dialog.
     */
    private List<SuningDialogFragment> mDialogList; //Dialog集合

    /**
     * Inflated on the first addNetWorkView call; later calls only toggle its visibility.
     */
    protected View mNetWorkView; //网络不可用的自定义视图

    protected NetConnectionReceiver mNetConnectionReceiver; //网络状态广播接收者

    /**
     * Not assigned in this class, so it keeps the int default of 0 unless a subclass sets it; read
     * through getSource.
     */
    protected int mSource; // 来源标记，主要区别是从哪个入口进入当前页面的

    /**
     * Created lazily by gotoLogin; a non-empty list means a login screen is already on its way, so
     * later callers only join the list.
     */
    private List<LoginListener> mLoginListenerList; // 登录监听集合
    /**
     * Built lazily in getPageStatisticsData and then reused.
     */
    private StatisticsData mStatisticsData;//埋点实体类
    /**
     * Whatever createPresenter returned; when null, attaching in onCreate and detaching in
     * onDestroy are both skipped.
     */
    protected V presenter;

    /**
     * True between onResume and onPause.
     */
    private boolean needShowCouponDialog = false;
    /**
     * Decided once in onCreate from the SDK level and device model; read through
     * isShouldDealKITKAT.
     */
    private boolean shouldDealKITKAT = false;
    /**
     * Gate for the AuthStoreFTEvent dialog: cleared when that dialog is requested and set again
     * only by its confirm button, so repeated events while it is open do not stack dialogs.
     */
    private boolean isShowFTDialog = true;
    /**
     * Created in onCreate and handed each touch event by dispatchTouchEvent.
     */
    private DetectHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same guard as in the methods below: if a patch handles the call, the local body is
        // skipped entirely.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23984, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only on API 26 and only for translucent or floating windows, the activity's stored
        // orientation is reset to -1 before super.onCreate runs, so the platform sees no fixed
        // orientation for such a window.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(this)) {
            fixOrientation(this);
        }
        super.onCreate(savedInstanceState);
        // Must exist before the first touch, because dispatchTouchEvent calls it on every event
        // without a null check.
        handler = new DetectHandler(this);
        Resources res = getResources();
        // A fresh default Configuration resets values such as fontScale to 1 and is pushed into
        // the resources, so text sizes ignore the system font-size setting.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        // Set when the SDK is at least 19 and the model string contains either of the two listed
        // names; subclasses query it through isShouldDealKITKAT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (Build.MODEL.contains("Nexus") || Build.MODEL.contains("HUAWEI"))) {
            shouldDealKITKAT = true;
        }
        // The unchecked cast to T assumes the concrete subclass implements the view interface its
        // presenter expects.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((T) this);
        }
        // Paired with removeActivity in onDestroy, so ActivityManagerUtil tracks each live screen
        // once.
        ActivityManagerUtil.addActivity(this);
        // Arms the idle timer for the first time; later input and onResume push it back.
        startAD();
    }

    /**
     * Default hook returns no presenter; subclasses override to return their own, which onCreate
     * then attaches.
     */
    public V createPresenter(){
       return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch restarts the idle timer, goes to DetectHandler, then follows normal dispatch;
        // an exception from either is logged and the event is reported as not handled by returning
        // false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23985, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        startAD();
        try {
            handler.invoke(event);
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            SuningLog.e("dispatchTouchEvent exception", e.getMessage());
        }
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating window, orientation requests are dropped
        // entirely; every other case goes to the platform unchanged.
        if (PatchProxy.proxy(new Object[]{requestedOrientation}, this, changeQuickRedirect, false, 23986, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //8.0悬浮窗口旋转屏幕失败
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    //8.0悬浮窗口旋转
    private boolean isTranslucentOrFloating(Context context) {
        // Reads the internal Window styleable array by reflection, obtains those attributes from
        // the context's theme and calls the hidden static ActivityInfo.isTranslucentOrFloating on
        // them. Any reflective failure is printed and the method returns false, so onCreate then
        // skips the orientation reset; the TypedArray is recycled in finally whether or not the
        // call succeeded.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 23987, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean isTranslucentOrFloating = false;
        TypedArray ta = null;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            ta = context.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        return isTranslucentOrFloating;
    }

    //8.0悬浮窗口旋转
    private boolean fixOrientation(Context context) {
        // Opens the private Activity.mActivityInfo field by reflection and sets its
        // screenOrientation to -1, the unspecified orientation. Returns true on success and false
        // when reflection fails; onCreate ignores the result.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 23988, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(context);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setContentView(int layoutResID, boolean isDisplayTitle) {
        // With isDisplayTitle true the layout is inflated and wrapped under a generated title bar,
        // which also creates mHeaderBuilder; with false the plain layout is used and no header
        // setter has any effect.
        if (PatchProxy.proxy(new Object[]{layoutResID, new Byte(isDisplayTitle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23989, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isDisplayTitle) {
            // Inflating with a null root drops the layout's own root params; getTitleContentView
            // replaces them with MATCH_PARENT in both directions.
            View view = getLayoutInflater().inflate(layoutResID, null);
            setContentView(getTitleContentView(view));
        } else {
            setContentView(layoutResID);
        }
    }

    /**
     * 生成SuningActivity独有的容器布局，包含标题栏+活动内容主体
     *
     * @param view
     * @return 容器布局视图
     */
    private View getTitleContentView(View view) {
        // Builds a vertical container from activity_title_container: the header on top with the
        // fixed height public_space_96px, then the given content filling the remaining space.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23990, new Class[]{View.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        LinearLayout contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_title_container, null);
        // 生成自定义的标题
        mHeaderBuilder = new HeaderBuilder(this);
        // onCreateHeader runs before the header view is taken, so an override can configure the
        // builder first; an override that skips super loses the default back action and the
        // satellite menu.
        onCreateHeader(mHeaderBuilder);
        View headerView = mHeaderBuilder.getHeaderView();
        // 将标题栏和活动内容主体按纵向线性顺序加入容器中
        contentView.addView(headerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelSize(R.dimen.public_space_96px)));
        contentView.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    /**
     * 标题栏构造回调函数，在此处对标题栏进行配置
     *
     * @param headerBuilder 标题栏构造器
     */
    public void onCreateHeader(HeaderBuilder headerBuilder) {
        // Default header setup: the back action first offers the click to onBackKeyPressed and
        // finishes the screen only when that returns false; then the satellite menu is added on
        // the right.
        if (PatchProxy.proxy(new Object[]{headerBuilder}, this, changeQuickRedirect, false, 23991, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        headerBuilder.setBackActionListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24082, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onBackKeyPressed())
                    return;
                finish();
            }
        });
        //添加处于标题栏右侧的卫星菜单
        mStatelliteMenu = createSatelliteMenu();
        headerBuilder.addActionView(mStatelliteMenu);
    }

    /**
     * 创建卫星环菜单
     *
     * @return 卫星环菜单视图
     */
    private View createSatelliteMenu() {
        // Inflates view_header_action_view with a fixed icon and the message mark hidden; the mark
        // is later switched by setSatelliteMenuMarkVisible from updatePopupMenu.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23992, new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        final View actionView = LayoutInflater.from(this).inflate(R.layout.view_header_action_view, null);
        // 设置卫星菜单图标
        ImageView icon = (ImageView) actionView.findViewById(R.id.iv_action_icon);
        icon.setImageResource(R.drawable.androidy);
        // 隐藏新消息标记
        actionView.findViewById(R.id.iv_action_mark).setVisibility(View.GONE);
        return actionView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first BACK press, with repeat count 0, is offered to onBackKeyPressed; repeats
        // of a held key and all other keys go straight to the platform's handling.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 23993, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            SuningLog.d(TAG, " onKeyDown 1");
            if (onBackKeyPressed())
                return true;
        }
        SuningLog.d(TAG, " onKeyDown 2");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 是否按下返回键的回调
     *
     * @return 是否自行对按压操作进行处理
     */
    public boolean onBackKeyPressed() {
        return false;
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23994, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.finish();
    }

    /**
     * 获得来源标记
     */
    public int getSource() {
        return mSource;
    }

    /**
     * 设置标题栏的背景颜色
     *
     * @param color 颜色值
     */
    public void setHeaderBackgroundColor(int color) {
        // Like the other header setters below, this does nothing on a screen whose title bar was
        // not built.
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 23995, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setHeaderBackgroundColor(color);
        }
    }

    /**
     * 设置标题栏的背景图片
     *
     * @param resId 图片资源ID
     */
    public void setHeaderBackgroundResource(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 23996, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setHeaderBackgroundResource(resId);
        }
    }

    /**
     * 设置标题栏的返回图标
     *
     * @param bitmap 图片
     */
    public void setHeaderBackActionBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 23997, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionBitmap(bitmap);
        }
    }

    /**
     * 设置标题栏的返回图标
     *
     * @param drawable 图片
     */
    public void setHeaderBackActionDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 23998, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionDrawable(drawable);
        }
    }

    /**
     * 设置标题栏的返回图标
     *
     * @param resId 图片资源ID
     */
    public void setHeaderBackActionImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 23999, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionImageResource(resId);
        }
    }

    /**
     * 设置标题栏的返回点击事件
     *
     * @param listener 事件监听器
     */
    public void setHeaderBackClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 24000, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionListener(listener);
        }
    }

    /**
     * 设置标题栏返回图标的显示
     *
     * @param visible true为显示，false为不显示
     */
    public void setHeaderBackVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24001, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // GONE rather than INVISIBLE, so the hidden back icon releases its space in the
            // header.
            int visibility = visible ? View.VISIBLE : View.GONE;
            mHeaderBuilder.setBackActionVisibility(visibility);
        }
    }

    /**
     * 设置标题栏的标题
     *
     * @param resId 字符串资源ID
     */
    public void setHeaderTitle(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 24002, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getText keeps any styling in the string resource, which a plain getString would drop.
        setHeaderTitle(getText(resId));
    }

    /**
     * 设置标题栏的标题
     *
     * @param title 字符串
     */
    public void setHeaderTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 24003, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitle(title);
        }
    }

    /**
     * 设置标题栏标题文字的颜色
     *
     * @param color 颜色值
     */
    public void setHeaderTitleTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 24004, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleTextColor(color);
        }
    }

    /**
     * 设置标题栏标题的显示
     *
     * @param visible true为显示，false为不显示
     */
    public void setHeaderTitleVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24005, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            mHeaderBuilder.setTitleVisibility(visibility);
        }
    }

    /**
     * 设置卫星菜单的显示
     *
     * @param visible true为显示，false为不显示
     */
    public void setSatelliteMenuVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24006, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mStatelliteMenu != null) {
            // Hides or shows the whole action view, including its message mark.
            int visibility = visible ? View.VISIBLE : View.GONE;
            mStatelliteMenu.setVisibility(visibility);
        }
    }

    /**
     * 设置卫星菜单消息标记的显示
     *
     * @param visible true为显示，false为不显示
     */
    public void setSatelliteMenuMarkVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24007, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mStatelliteMenu != null) {
            // Relies on iv_action_mark existing in view_header_action_view, the layout
            // createSatelliteMenu inflates.
            View sateliteMenuMark = mStatelliteMenu.findViewById(R.id.iv_action_mark);
            sateliteMenuMark.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 卫星菜单消息标记是否显示
     */
    private boolean isSatelliteMenuMarkVisible() {
        // Reports false when there is no satellite menu at all.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24008, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (mStatelliteMenu == null)
            return false;
        View sateliteMenuMark = mStatelliteMenu.findViewById(R.id.iv_action_mark);
        return sateliteMenuMark.getVisibility() == View.VISIBLE? true : false;
    }
    @Override
    public void onSuningEvent(ExitAppEvent event) {
        // Every subscribed screen that receives this event closes itself.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24009, new Class[]{ExitAppEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    /**
     * 执行网络请求任务
     *
     * @param task
     */
    public final void executeNetTask(SuningJsonTask task) {
        // When offline, the task is dropped after the throttled toast and is not queued or
        // retried; a null task is ignored. The result listener and lifecycle callbacks are
        // attached before execute so the loading view and onNetResult follow the task.
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 24010, new Class[]{SuningJsonTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isNetworkAvailable()) {
            showNetworkErrorToast();
            return;
        }
        if (task != null) {
            task.setOnResultListener(mNetResultLitener);
            task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            task.execute();
        }
    }

    /**
     * 显示网络未连接的错误提示
     */
    public void showNetworkErrorToast() {
        // Example: a call at t=0 shows the toast and clears the static flag; calls at 2 s and 4 s
        // show nothing; the posted runnable sets the flag again at 5 s. new Handler() binds to the
        // calling thread's Looper, so this must run on a thread that has one, such as the main
        // thread.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24011, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (NET_NOT_CONNECT_TOAST_ENABLED) {
            SuningToast.showMessage(SuningActivity.this,
                    R.string.network_withoutnet);
            NET_NOT_CONNECT_TOAST_ENABLED = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24088, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    NET_NOT_CONNECT_TOAST_ENABLED = true;
                }
            }, TOAST_INTERVAL);
        }
    }

    /**
     * 网络任务得到结果的回调
     *
     * @param result 网络请求结果
     */
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // The base class reacts only to task id 1006, the task initData starts from the idle
        // timer. ScreenActivity opens only when the result succeeded, its data is non-null, the
        // bean's code equals "000000" and its goods list is non-empty; the whole bean travels as a
        // Serializable under "list". Subclasses that override this should call super to keep that
        // behavior.
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 24012, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result == null)
            return;
        switch (task.getId()) {
            case 1006:
                if (result.isSuccess() && result.getData() != null) {
                    ScreenBean bean = (ScreenBean) result.getData();
                    if (bean != null && "000000".equals(bean.getCode())) {
                        List<TvMaterialPageGoodsInfoBean> vo = bean.getData();
                        if (vo!= null && vo.size() > 0) {
                            Intent intent = new Intent(this, ScreenActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("list", bean);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Loading type 0 shows nothing; any other type shows the loading view on start. On finish,
     * type 2 keeps it showing and all other types hide it, while a cancel always hides it; for
     * example initData's type 1 shows on start and hides on finish.
     */
    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {

        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 24089, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            int taskLoadingType = task.getLoadingType();
            if (taskLoadingType == 0)
                return;
            showLoadingView(task.isLoadingCancelable());
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 24090, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            hideLoadingView();
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 24091, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            int taskLoadingType = task.getLoadingType();
            if (taskLoadingType == 2)
                return;
            hideLoadingView();
        }
    };

    /**
     * Results arriving after the screen began finishing are dropped; only SuningJsonTask results
     * reach onNetResult.
     */
    private SuningNetTask.OnResultListener mNetResultLitener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 24092, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            if (isFinishing())
                return;
            if (task instanceof SuningJsonTask)
                onNetResult((SuningJsonTask) task, result);
        }
    };

    /**
     * 显示加载进度
     */
    public void showLoadingView() {
        // Shorthand for a loading view the user can cancel.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24013, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        showLoadingView(true);
    }

    /**
     * 显示加载进度
     */
    public void showLoadingView(boolean cancelable) {
        // The controller is built once; pressing back inside the loading dialog hides it and then
        // calls onBackKeyPressed, whose return value is ignored there. While mDialogList exists
        // the dialog is not shown and, unlike ordinary dialogs, is not queued for later either.
        if (PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24014, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing())
            return;
        if (mLoadingController == null) {
            mLoadingController = new LoadingDialog.Controller();
            mLoadingController.setOnBackPressedListener(new LoadingDialog.OnBackPressedListener() {
                @Override
                public void onBackPressed() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24093, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.d(TAG, "showLoadingView() onBackPressed");
                    hideLoadingView();
                    onBackKeyPressed();
                }
            });
        }
        // The cancelable flag is updated on every call, even when the show below is skipped.
        mLoadingController.getLoadingDialg().setCancelable(cancelable);
        if (mDialogList == null && !isFinishing())
            mLoadingController.show(getFragmentManager());
    }

    /**
     * 隐藏加载进度
     */
    public void hideLoadingView() {
        // Does nothing before the first showLoadingView call has created the controller.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24015, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mLoadingController != null)
            mLoadingController.dismiss();
    }

    /**
     * 跳转到登录页面
     */
    synchronized public void gotoLogin() {
        // Same as gotoLogin with no listener.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24016, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        gotoLogin(null);
    }

    /**
     * 跳转到登录页面
     *
     * @param listener 登录监听
     */
    synchronized public void gotoLogin(LoginListener listener, boolean showFindbackTips) {
        // The password-reset toast is shown before the usual login flow starts.
        if (PatchProxy.proxy(new Object[]{listener, new Byte(showFindbackTips ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24017, new Class[]{LoginListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (showFindbackTips) {
            // 显示密码找回的成功提示
            displayToast("密码重置成功，请使用新密码登录");
        }
        gotoLogin(listener);
    }

    /**
     * 跳转到登录页面
     *
     * @param listener 登录监听
     */
    synchronized public void gotoLogin(LoginListener listener) {
        // Starts the login flow without a prefilled login id.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 24018, new Class[]{LoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        gotoLogin(listener, null);
    }

    /**
     * 跳转到登录页面
     *
     * @param listener
     * @param loginId  　用户登录名称
     */
    synchronized public void gotoLogin(LoginListener listener, String loginId) {
        // Three cases: a non-empty listener list means a login screen is already pending, so the
        // listener only joins the list (once) and nothing starts; otherwise, when not logged in
        // the listener is queued and LoginActivity opens, with loginId passed only if non-empty;
        // when already logged in the listener gets 1 at once. Example: A then B while logged out—A
        // creates the list, is added and starts login; B finds [A], joins and returns.
        if (PatchProxy.proxy(new Object[]{listener, loginId}, this, changeQuickRedirect, false, 24019, new Class[]{LoginListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mLoginListenerList == null) {
            mLoginListenerList = new ArrayList<>();
        } else if (!mLoginListenerList.isEmpty()) {
            if (!mLoginListenerList.contains(listener))
                mLoginListenerList.add(listener);
            return; // 如果已经有登录监听列表，则不必启动登录活动
        }
        // 检查是否登录
        if (!isLogin()) {
            // 若未登录，则跳转到登录页面进行登录
            mLoginListenerList.add(listener);
            Intent intent = new Intent(this, LoginActivity.class);
            if (!TextUtils.isEmpty(loginId)) {
                intent.putExtra("loginId", loginId);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
        } else {
            // 若已经登录，则回调登录结果
            if (listener != null)
                listener.onLoginResult(1);
        }
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24020, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event.getEventType() == UserEvent.TYPE_LOGIN
                || event.getEventType() == UserEvent.TYPE_LOGIN_CANCEL) {
            if (mLoginListenerList == null || mLoginListenerList.isEmpty())
                return;
            int rc;
            if (isLogin()) {
                rc = 1;
            } else {
                rc = 3;
            }
            for (LoginListener listener : mLoginListenerList) {
                if (listener == null)
                    continue;
                listener.onLoginResult(rc);
            }
            mLoginListenerList.clear();
        }
    }

    /**
     * 用户是否已登录
     *
     * @return true为已登录
     */
    public boolean isLogin() {
        // Returns false when no service is registered under "user".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24021, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        UserService userService = getUserService();
        if (userService != null)
            return userService.isLogin();
        else
            return false;
    }

    public boolean isMainUser() {
        // True only when the stored "mainFlag" is exactly "0"; a missing value reads as "-1" and
        // gives false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24022, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return SuningSP.getInstance().getPreferencesVal("mainFlag", "-1").equals("0");
    }

    /**
     * 展示价格  审核通过才能展示
     *
     * @return
     */
    public boolean isShowPrice() {
        // With mainFlag "0" the stored int audit_status must equal 1 (missing reads as -1, giving
        // false). With "1" the roleCode string must contain the character "1" or "5" anywhere, so
        // "15" and "10" pass and "2" fails. Any other flag gives false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24023, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        String mainFlag = SuningSP.getInstance().getPreferencesVal("mainFlag", "-1");
        boolean result = false;
        if (mainFlag.equals("0")) {
            result = SuningSP.getInstance().getPreferencesVal("audit_status", -1) == 1;

        } else if(mainFlag.equals("1")) {
            String childFlag = SuningSP.getInstance().getPreferencesVal("roleCode", "-1");
            result = (childFlag.contains("1") || childFlag.contains("5"));
        }
        return result;
    }

    public boolean isShowTask() {
        // mainFlag "0" always allows; "1" allows when roleCode contains the character "1"; any
        // other value denies.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24024, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        String mainFlag = SuningSP.getInstance().getPreferencesVal("mainFlag", "-1");
        boolean result = false;
        if (mainFlag.equals("0")) {
            result = true;
        } else if(mainFlag.equals("1")) {
            String childFlag = SuningSP.getInstance().getPreferencesVal("roleCode", "-1");
            result = childFlag.contains("1");
        }
        return result;
    }
    public boolean isShowReport() {
        // Same scheme as isShowTask, except a "1" flag passes when roleCode contains "1" or "2".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24025, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        String mainFlag = SuningSP.getInstance().getPreferencesVal("mainFlag", "-1");
        boolean result = false;
        if (mainFlag.equals("0")) {
            result = true;
        } else if(mainFlag.equals("1")) {
            String childFlag = SuningSP.getInstance().getPreferencesVal("roleCode", "-1");
            result = (childFlag.contains("1") || childFlag.contains("2"));
        }
        return result;
    }
    /**
     * 获取服务
     *
     * @param name 服务名称
     * @return 相应服务实例
     */
    public SuningService getService(String name) {
        // Every typed service getter below goes through this lookup on the application instance.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 24026, new Class[]{String.class}, SuningService.class);
        if (proxyResult.isSupported) {
            return (SuningService) proxyResult.result;
        }
        return SuningApplication.getInstance().getService(name);
    }

    /**
     * 获取有关用户的服务
     *
     * @return 用户服务实例
     */
    public UserService getUserService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24027, new Class[]{}, UserService.class);
        if (proxyResult.isSupported) {
            return (UserService) proxyResult.result;
        }
        // The cast assumes the service registered under "user" is a UserService; the other getters
        // make the same assumption for their keys.
        return (UserService) getService("user");
    }

    /**
     * 获取设备信息服务服务
     *
     * @return 设备信息服务实例
     */
    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24028, new Class[]{}, DeviceInfoService.class);
        if (proxyResult.isSupported) {
            return (DeviceInfoService) proxyResult.result;
        }
        return (DeviceInfoService) getService("device_info");
    }

    /**
     * 获取定位服务服务
     *
     * @return 定位服务实例
     */
    public LocationService getLocationService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24029, new Class[]{}, LocationService.class);
        if (proxyResult.isSupported) {
            return (LocationService) proxyResult.result;
        }
        return (LocationService) getService("location");
    }

    /**
     * 获得有关销售服务实例
     *
     * @return 销售服务实例
     */
    public SaleService getSaleService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24030, new Class[]{}, SaleService.class);
        if (proxyResult.isSupported) {
            return (SaleService) proxyResult.result;
        }
        return (SaleService) getService("SALE");
    }

    /**
     * 获取当前设备的屏幕宽度
     *
     * @return 屏幕宽度，单位为像素
     */
    public int getScreenWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24031, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Depends on the "device_info" service being registered; the width comes from that
        // service, not from this activity's own window.
        return getDeviceInfoService().getScreenWidth(this);
    }

    /**
     * 获取当前设备的屏幕高度
     *
     * @return 屏幕高度，单位为像素
     */
    public int getScreenHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24032, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return getDeviceInfoService().getScreenHeight(this);
    }

    /**
     * 获取当前城市编码
     *
     * @return 当前城市编码
     */
    public String getCityId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24033, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Depends on the "location" service; returns whatever city code it currently holds.
        return getLocationService().getCityB2CCode();
    }

    /**
     * 当前网络是否可用
     *
     * @return true为可用，false为不可用
     */
    public boolean isNetworkAvailable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24034, new Class[]{}, Boolean.TYPE);
        // executeNetTask uses this as its gate, so a wrong answer here blocks or allows every
        // network task.
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        NetConnectService netService = (NetConnectService) getService("net_connect");
        return netService.isNetworkAvailable();
    }

    /**
     * 显示警告信息
     *
     * @param resId 信息内容的资源ID
     */
    public void displayAlertMessag(int resId) {
        // Resolves the resource text, then shows the same single-button alert as the CharSequence
        // overload.
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 24035, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        displayAlertMessag(getText(resId));
    }

    /**
     * 显示警告信息
     *
     * @param message 信息内容
     */
    public void displayAlertMessag(CharSequence message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 24036, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // One right-hand button labeled with the confirm string and no click listener, with the
        // dialog marked not cancelable.
        SuningDialogFragment dialog = new CustomDialog.Builder()
                .setMessage(message)
                .setRightButton(getString(R.string.app_dialog_confirm), null)
                .setCancelable(false).create();
        showDialog(dialog);
    }

    /**
     * 显示警告信息
     *
     * @param message    信息内容
     * @param btnContent 按键上的信息
     */
    public void displayAlertMessag(CharSequence message, CharSequence btnContent) {
        if (PatchProxy.proxy(new Object[]{message, btnContent}, this, changeQuickRedirect, false, 24037, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same alert as above with a caller-chosen button label.
        SuningDialogFragment dialog = new CustomDialog.Builder()
                .setMessage(message)
                .setRightButton(btnContent, null)
                .setCancelable(false).create();
        showDialog(dialog);
    }

    /**
     * 显示警告信息
     *
     * @param message        信息内容
     * @param btnContent     按键上的信息
     * @param clickListener2 按键的点击事件监听器
     */
    public void displayAlertMessag(CharSequence message, CharSequence btnContent,
                                   OnClickListener clickListener2) {
        if (PatchProxy.proxy(new Object[]{message, btnContent, clickListener2}, this, changeQuickRedirect, false, 24038, new Class[]{CharSequence.class, CharSequence.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same alert with a caller-chosen label and click listener.
        SuningDialogFragment dialog = new CustomDialog.Builder()
                .setMessage(message)
                .setRightButton(btnContent, clickListener2)
                .setCancelable(false).create();
        showDialog(dialog);
    }

    /**
     * 显示自定义提示框
     *
     * @param title          标题
     * @param message        信息内容
     * @param btnContent1    按钮1的内容
     * @param clickListener1 按钮1的点击事件监听器
     * @param btnContent2    按钮2的内容
     * @param clickListener2 按钮2的点击事件监听器
     */
    public void displayDialog(CharSequence title, CharSequence message,
                              CharSequence btnContent1, OnClickListener clickListener1,
                              CharSequence btnContent2, OnClickListener clickListener2) {
        if (PatchProxy.proxy(new Object[]{title, message, btnContent1, clickListener1, btnContent2, clickListener2}, this, changeQuickRedirect, false, 24039, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, OnClickListener.class, CharSequence.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shorthand for the seven-argument displayDialog with cancelable set to true.
        displayDialog(title, message, true, btnContent1, clickListener1, btnContent2, clickListener2);
    }


    /**
     * 显示自定义提示框
     *
     * @param title          标题
     * @param message        信息内容
     * @param btnContent1    按钮1的内容
     * @param cancelable1    是否能点击取消
     * @param clickListener1 按钮1的点击事件监听器
     * @param btnContent2    按钮2的内容
     * @param clickListener2 按钮2的点击事件监听器
     */
    public void displayCancelableDialog(CharSequence title, CharSequence message,
                                        boolean cancelable1, CharSequence btnContent1,
                                        OnClickListener clickListener1, CharSequence btnContent2,
                                        OnClickListener clickListener2) {
        if (PatchProxy.proxy(new Object[]{title, message, new Byte(cancelable1 ? (byte) 1 : (byte) 0), btnContent1, clickListener1, btnContent2, clickListener2}, this, changeQuickRedirect, false, 24040, new Class[]{CharSequence.class, CharSequence.class, Boolean.TYPE, CharSequence.class, OnClickListener.class, CharSequence.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards unchanged to the seven-argument displayDialog.
        displayDialog(title, message, cancelable1, btnContent1, clickListener1, btnContent2, clickListener2);
    }

    /**
     * 显示自定义提示框
     *
     * @param title          标题
     * @param message        信息内容
     * @param cancelable     是否能取消提示框
     * @param btnContent1    按钮1的内容
     * @param clickListener1 按钮1的点击事件监听器
     * @param btnContent2    按钮2的内容
     * @param clickListener2 按钮2的点击事件监听器
     */
    public void displayDialog(CharSequence title, CharSequence message, boolean cancelable,
                              CharSequence btnContent1, OnClickListener clickListener1,
                              CharSequence btnContent2, OnClickListener clickListener2) {
        if (PatchProxy.proxy(new Object[]{title, message, new Byte(cancelable ? (byte) 1 : (byte) 0), btnContent1, clickListener1, btnContent2, clickListener2}, this, changeQuickRedirect, false, 24041, new Class[]{CharSequence.class, CharSequence.class, Boolean.TYPE, CharSequence.class, OnClickListener.class, CharSequence.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Button 1 goes on the left and button 2 on the right; going through showDialog means the
        // dialog is deferred while instance state is saved.
        final SuningDialogFragment dialog = new CustomDialog.Builder()
                .setTitle(title).setMessage(message)
                .setLeftButton(btnContent1, clickListener1)
                .setRightButton(btnContent2, clickListener2)
                .setCancelable(cancelable).create();
        showDialog(dialog);
    }

    /**
     * 显示自定义提示框
     *
     * @param title          标题
     * @param message        信息内容
     * @param cancelable     是否能取消提示框
     * @param btnContent1    按钮1的内容
     * @param clickListener1 按钮1的点击事件监听器
     * @param btnContent2    按钮2的内容
     * @param clickListener2 按钮2的点击事件监听器
     * @param customMargin   自定义间距
     * @param titleSize      标题字号
     * @param titleColor     标题颜色
     */
    public void displayDialog(CharSequence title, CharSequence message, boolean cancelable,
                              CharSequence btnContent1, OnClickListener clickListener1,
                              CharSequence btnContent2, OnClickListener clickListener2,
                              int customMargin, int titleSize, String titleColor, int contentSize,
                              String contentColor) {
        if (PatchProxy.proxy(new Object[]{title, message, new Byte(cancelable ? (byte) 1 : (byte) 0), btnContent1, clickListener1, btnContent2, clickListener2, new Integer(customMargin), new Integer(titleSize), titleColor, new Integer(contentSize), contentColor}, this, changeQuickRedirect, false, 24042, new Class[]{CharSequence.class, CharSequence.class, Boolean.TYPE, CharSequence.class, OnClickListener.class, CharSequence.class, OnClickListener.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Title and message are wrapped in font tags with the given color strings and parsed as
        // HTML, so any markup already in them is parsed too; for example titleColor "#333333" and
        // title "Tip" yield a Tip title in that color.
        CharSequence customTitle = Html.fromHtml("<font color='" + titleColor + "'>" + title + "</font>");
        message = Html.fromHtml("<font color='" + contentColor + "'>" + message + "</font>");
        final SuningDialogFragment dialog = new CustomDialog.Builder()
                .setTitle(customTitle).setMessage(message)
                .setTitleBottomMargin(customMargin).setTitleSize(titleSize).setContentSize(contentSize)
                .setLeftButton(btnContent1, clickListener1)
                .setRightButton(btnContent2, clickListener2)
                .setCancelable(cancelable).create();
        showDialog(dialog);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24043, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Queued dialogs are shown in the order they were requested, then the list is cleared and
        // nulled so later dialogs show directly; after that come the pending auto-login check, the
        // unread-mark refresh and a restart of the idle timer.
        super.onResume();
        if (mDialogList != null) {
            for (SuningDialogFragment dialog : mDialogList) {
                // Each queued dialog is shown with its own name as the fragment tag.
                dialog.show(getFragmentManager(), dialog.getName());
            }
            mDialogList.clear();
            mDialogList = null;
        }
        checkIsAutoLoginFail();
        updatePopupMenu();
        needShowCouponDialog = true;
        startAD();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 24044, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Makes later getIntent calls return this new intent instead of the one that first
        // launched the screen.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24045, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        needShowCouponDialog = false;
        // Cancels the pending idle run so it cannot fire while the screen is in the background;
        // onResume arms it again.
        screenHandler.removeCallbacks(runnable);
    }

    public void cancaelScreen(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24046, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels the pending idle run without re-arming it; the next touch, key event or resume
        // arms it again.
        screenHandler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24047, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Undoes the registration from onCreate and detaches the presenter attached there.
        ActivityManagerUtil.removeActivity(this);
        if (presenter != null) {
            presenter.detachView((T) this);
        }
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public String getPagerStatistics() {
        return "";
    }

    @Override
    public void pagerStatisticsOnResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24048, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Reports the page resume to both the SA and the CT statistics objects, passing this
        // activity as both the context and the page.
        IStatistics statistics = StatisticsManager.getInstance()
                .getSAStatistics();
        statistics.pagerOnResume(this, this);
        IStatistics statisticsCT = StatisticsManager.getInstance()
                .getCTStatistics();
        statisticsCT.pagerOnResume(this, this);
    }

    @Override
    public void pagerStatisticsOnPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24049, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Mirror of pagerStatisticsOnResume for the pause event, sent to the same two statistics
        // objects.
        IStatistics statistics = StatisticsManager.getInstance()
                .getSAStatistics();
        statistics.pagerOnPause(this, this);
        IStatistics statisticsCT = StatisticsManager.getInstance()
                .getCTStatistics();
        statisticsCT.pagerOnPause(this, this);
    }

    public void checkIsAutoLoginFail() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24050, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A stored "sucureType" of 0, also the default when missing, means nothing is pending.
        // Otherwise the dialog is requested with the stored URL and both keys are reset right
        // after, so it appears only once even when showDialog defers it.
        int type = SuningSP.getInstance().getPreferencesVal("sucureType", 0);
        if (type == 0) {
            return;
        }
        String url = SuningSP.getInstance().getPreferencesVal("sucureUrl", "");
        showErrorDialog(url, type);
        SuningSP.getInstance().putPreferencesVal("sucureType", 0);
        SuningSP.getInstance().putPreferencesVal("sucureUrl", "");
    }

    private void showErrorDialog(final String url, int type) {
        // Type 1 and type 2 choose different label and message resources; any other nonzero type
        // leaves all three texts empty.
        if (PatchProxy.proxy(new Object[]{url, new Integer(type)}, this, changeQuickRedirect, false, 24051, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CharSequence btn1 = "", btn2 = "", content = "";
        if (type == 1) {
            btn1 = getText(R.string.secure_check_dialog_confirm);
            btn2 = getText(R.string.secure_check_dialog_cancel);
            content = getText(R.string.dialog_msg_go2secure_check);
        } else if (type == 2) {
            btn1 = getText(R.string.logon_fail_dialog_confirmbtn_hint);
            btn2 = getText(R.string.app_dialog_cancel);
            content = getText(R.string.logon_fail_dialog_content_hint);
        }
        // The cancel listener does nothing itself.
        OnClickListener cancelListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        // Confirm opens the stored URL in a web view through SuningIntent.
        OnClickListener confirmListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24094, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                new SuningIntent(SuningActivity.this).toWebview(url);
            }
        };
        // The cancel text btn2 is passed as the left button and the confirm text btn1 as the right
        // one.
        displayDialog(null, content, btn2, cancelListener, btn1, confirmListener);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 24052, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Creating the list after super marks the state as saved: from here until onResume,
        // showDialog queues and showLoadingView skips its dialog.
        mDialogList = new ArrayList<>();
    }

    /**
     * 显示消息框
     *
     * @param dialog 需要被显示的消息框
     */
    public void showDialog(SuningDialogFragment dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 24053, new Class[]{SuningDialogFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requests on a finishing screen are dropped, not queued.
        if (isFinishing())
            return;
        if (mDialogList != null) {
            mDialogList.add(dialog);
        } else {
            dialog.show(getFragmentManager(), dialog.getName());
        }
    }

    public void displayToast(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 24054, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the resource text and shows it through the CharSequence overload.
        displayToast(getText(resId));
    }

    public void displayToast(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 24055, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningToast.showMessage(this, text);
    }

    /**
     * @param apkName 插件名称
     * @return 插件apk
     * @description 根据插件名称获取对应的apk
     */
    @SuppressWarnings("resource")
    public String getPluginApk(String apkName) {
        // Returns whatever string DLPluginManager.soToApk gives for the plugin name; loadPlugin
        // passes it straight to loadApk.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{apkName}, this, changeQuickRedirect, false, 24056, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        DLPluginManager pluginManager = DLPluginManager
                .getInstance(SuningActivity.this);
        return pluginManager.soToApk(this, apkName);
    }

    /**
     * 拷贝plugin,并且loadApk
     *
     * @param pluginName
     */
    public void loadPlugin(String pluginName) {
        // Resolves the plugin through getPluginApk and loads it; jumpPluginPageforResult calls
        // this before starting a plugin page.
        if (PatchProxy.proxy(new Object[]{pluginName}, this, changeQuickRedirect, false, 24057, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DLPluginManager pluginManager = DLPluginManager
                .getInstance(SuningActivity.this);
        pluginManager.loadApk(getPluginApk(pluginName));
    }

    /***
     *
     * @param dlIntent
     * @param soName   插件名称
     */
    public void launchPlugin(DLIntent dlIntent, String soName) {
        // Delegates to the plugin manager directly, without the loadPlugin step that
        // jumpPluginPageforResult performs.
        if (PatchProxy.proxy(new Object[]{dlIntent, soName}, this, changeQuickRedirect, false, 24058, new Class[]{DLIntent.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        DLPluginManager pluginManager = DLPluginManager
                .getInstance(SuningActivity.this);
        pluginManager.launchPlugin(this, dlIntent, soName);
    }

    public void onSuningEvent(MessageEvent messageEvent) {
        if (PatchProxy.proxy(new Object[]{messageEvent}, this, changeQuickRedirect, false, 24059, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Refreshes the unread mark, then logs the count; both read the user service, which must
        // be registered.
        updatePopupMenu();
        SuningLog.i("---MessageEvent act---", getUserService().unreadMsgNum + "");
    }

    /**
     * Empty hook; subclasses override to react to audit-status changes.
     */
    public void onSuningEvent(AuditStatusEvent auditStatusEvent) {
    }

    /**
     * Empty hook; subclasses override to react to main-account mobile changes.
     */
    public void onSuningEvent(MainAccountMobileEvent mainAccountMobileEvent) {
    }

    /***
     * 消息小红点显示
     */
    private void updatePopupMenu() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24060, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // -1 in unreadMsgNum means the count has not been loaded yet; it is then read once from
        // "unread_msg_total" (default 0) and cached on the user service.
        if (getUserService().unreadMsgNum == -1) {
            getUserService().unreadMsgNum = SuningSP.getInstance().getPreferencesVal("unread_msg_total", 0);
        }
        int unreadMsgNum = getUserService().unreadMsgNum;
        // The mark shows only for a positive count while logged in: a stored 3 shows it for a
        // logged-in user and hides it after logout.
        setSatelliteMenuMarkVisible(unreadMsgNum > 0 && getUserService().isLogin());
        SuningLog.i("---msg num updatePopupMenu activity---", getUserService().unreadMsgNum + "");
    }

    /***
     * 切换软键盘,让其显示或隐藏
     *
     * 弹起
     */
    public void toggleKeyboard() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24061, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard: it opens when hidden and closes when shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /***
     * 隐藏软键盘
     */
    public void hideKeyboard2() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24062, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skipped when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN or when no
        // view has focus, since the hide call needs a focused view's window token.
        if (this.getWindow().getAttributes().softInputMode
                != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (this.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /***
     * 隐藏软键盘
     *
     * @param view 当前焦点视图
     */
    public void hideKeyboard(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24063, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so the view must be attached to this window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    /***
     * 延迟弹出软键盘
     *
     * @param editText
     */
    public void delayShowKeyboad(final EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 24064, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // A one-shot Timer runs after 500 ms and cancels itself so its thread ends; toggleKeyboard
        // then runs on that timer thread and toggles the keyboard rather than forcing it open.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24095, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                toggleKeyboard();
            }
        }, 500);
    }

    /***
     * 显示软件盘
     *
     * @param view 　获取当前焦点的View
     */
    public void showKeyboard(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24065, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public void regNetConnectionReceiver() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24066, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //注册无网络广播吧
        mNetConnectionReceiver = new NetConnectionReceiver();
        // Listens for the connectivity-change broadcast; the listener toggles the offline overlay,
        // and each registration should be paired with unRegNetConnectionReceiver.
        registerReceiver(mNetConnectionReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));
        mNetConnectionReceiver.setOnNetConnectionListener(new NetConnectionReceiver.OnNetConnectionListener() {
            @Override
            public void onNetConnectionActive() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24096, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.d(TAG, "NetConnectionReceiver---hideNetWorkView");
                hideNetWorkView();
            }

            @Override
            public void onNetConnectionInActive() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24097, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.d(TAG, "NetConnectionReceiver---addNetWorkView");
                addNetWorkView();
            }
        });
    }

    /***
     * 无网络的时候,显示无网络提示View
     */
    public void addNetWorkView() {
        // The first call inflates the offline overlay and adds it over the whole content; later
        // calls only make it visible again.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24067, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mNetWorkView != null) {
            mNetWorkView.setVisibility(View.VISIBLE);
            return;
        }
        mNetWorkView = getLayoutInflater().inflate(
                R.layout.overlayview_network_fail, null);
        RelativeLayout content_rel = (RelativeLayout) mNetWorkView
                .findViewById(R.id.content_rel);
        // Consuming every touch on content_rel keeps the screen underneath from reacting while the
        // overlay is up.
        content_rel.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        RelativeLayout loadinWTitle = (RelativeLayout) mNetWorkView
                .findViewById(R.id.loading_bg_title);

        // Tapping the title area opens the system settings.
        loadinWTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24083, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openNetSetting();
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addContentView(mNetWorkView, layoutParams);
    }

    private void openNetSetting() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24068, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the general settings screen rather than a specific network page.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    /***
     * 连接上网络后,隐藏无网络提示View
     */
    public void hideNetWorkView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24069, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Hides instead of removing, so the next addNetWorkView reuses the same overlay.
        if (mNetWorkView != null) {
            mNetWorkView.setVisibility(View.GONE);
        }
    }

    /***
     * 解注册连接
     */
    public void unRegNetConnectionReceiver() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24070, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Nulling the field after unregistering makes a second call a no-op.
        if (mNetConnectionReceiver != null) {
            unregisterReceiver(mNetConnectionReceiver);
            mNetConnectionReceiver = null;
        }
    }

    public void showViewByAnimation(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24071, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, "showViewByAnimation() ");
        // Alpha is set to 0 before the view is made visible, so it never flashes at full opacity
        // before the 1500 ms fade-in starts.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);

        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 24084, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
            }
        });
        anim.setDuration(1500);
        anim.start();
    }

    public void hideViewByAnimation(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24072, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d(TAG, "hideViewByAnimation() ");
        // The view only becomes GONE when the 1500 ms fade ends, so it keeps its layout space and
        // stays touchable during the fade.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 24085, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        anim.setDuration(1500);
        anim.start();
    }

    /**
     * 是否需要处理KITKAT适配问题
     *
     * @return
     */
    public boolean isShouldDealKITKAT() {
        // Value fixed in onCreate from the SDK level and device model.
        return shouldDealKITKAT;
    }

    public void jumpPluginPageforResult(DLIntent intent, String soName, int requestCode) {
        if (PatchProxy.proxy(new Object[]{intent, soName, new Integer(requestCode)}, this, changeQuickRedirect, false, 24073, new Class[]{DLIntent.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The plugin is loaded first so the manager can start the page for the given request code.
        loadPlugin(soName);
        DLPluginManager pluginManager = DLPluginManager
                .getInstance(SuningActivity.this);
        pluginManager.startPluginActivityForResult(this, intent, requestCode);
    }

    /**
     * 获取当前ACTIVITY的名字
     *
     * @return 当前ACTIVITY的名字
     */
    private String getRunningActivity() {
        // Takes the top task via getRunningTasks(1) and returns the top activity's class name
        // after the last dot: "a.b.LoginActivity" gives "LoginActivity", and a name without a dot
        // is returned whole.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24074, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        ActivityManager am = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> forGroundActivity;
        forGroundActivity = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo currentActivity;
        currentActivity = forGroundActivity.get(0);
        String activityName = currentActivity.topActivity.getClassName();
        return activityName.substring(activityName.lastIndexOf(".") + 1,
                activityName.length());
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24075, new Class[]{}, StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }
        // Built on the first call with this class's full name as the page URL, then returned
        // unchanged.
        if (mStatisticsData == null) {
            mStatisticsData = new StatisticsData();
            mStatisticsData.setPageUrl(getClass().getName());
        }
        return mStatisticsData;
    }

    public void onSuningEvent(AuthStoreFTEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24076, new Class[]{AuthStoreFTEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message comes from the event when non-empty, otherwise from sg_auth_store_ft; the
        // dialog has only a right-hand confirm button.
        if (event != null && isShowFTDialog) {
            displayDialog(null, GeneralUtils.isNotNullOrZeroLenght(event.getMsg()) ? event.getMsg() : getResources().getString(R.string.sg_auth_store_ft), null, null, getString(R.string.confirm), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24086, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Confirm runs the unbind task with id 1005, clears the stored store code and
                    // name (which also stops the idle runnable from fetching), opens
                    // LoginActivity, closes this screen and re-enables the gate; the preferences
                    // are cleared even if executeNetTask dropped the task for lack of network.
                    UnBindStoreTask unBindStoreTask = new UnBindStoreTask(DeviceUtils.getDeviceId());
                    unBindStoreTask.setId(1005);
                    executeNetTask(unBindStoreTask);
                    SuningSP.getInstance().putPreferencesVal("store_code", "");
                    SuningSP.getInstance().putPreferencesVal("store_name", "");
                    Intent intent = new Intent(SuningActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    isShowFTDialog = true;
                }
            });
            // Cleared as soon as the dialog is requested, even if showDialog only queued it.
            isShowFTDialog = false;
        }
    }

    /**
     * Created when the activity is constructed, so it posts to that thread's Looper, the main
     * thread for activities.
     */
    private Handler screenHandler = new Handler();
    /**
     * Idle delay in milliseconds: 600000 ms is 10 minutes without touch or key input.
     */
    private long time = 600000;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Passes straight through; the idle timer is re-armed in dispatchTouchEvent, not here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24077, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24078, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Every key event, down and up alike, pushes the idle deadline back.
        startAD();
        return super.dispatchKeyEvent(event);
    }

    public void startAD(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24079, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Removing before posting keeps at most one pending run. Example: a touch at 0 min and a
        // key at 4 min make the run fire at 14 min if nothing else happens and the screen is not
        // paused.
        screenHandler.removeCallbacks(runnable);
        screenHandler.postDelayed(runnable, time);
    }

    public void startNowAD(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24080, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Same single-pending rule, but the run is posted for the next message loop instead of
        // after the idle delay.
        screenHandler.removeCallbacks(runnable);
        screenHandler.post(runnable);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24087, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            // Does nothing while no store code is stored; the run does not re-arm itself, so the
            // next input or resume starts the next wait.
            String storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
            if (!TextUtils.isEmpty(storeCode)) {
                initData();
            }
        }
    };

    private void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24081, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Store and region codes come from preferences, with missing values read as empty strings.
        String storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
        String cityCode = SuningSP.getInstance().getPreferencesVal("cityId", "");
        String proCode = SuningSP.getInstance().getPreferencesVal("provId", "");
        String townCode = SuningSP.getInstance().getPreferencesVal("townId", "");
        String districtCode = SuningSP.getInstance().getPreferencesVal("districtId", "");
        GetMaterialGoodsInfoTask getMaterialGoodsInfoTask = new GetMaterialGoodsInfoTask(storeCode,proCode,cityCode,districtCode,townCode);
        // Id 1006 is what onNetResult matches to open ScreenActivity, and loading type 1 shows the
        // loading view on start and hides it on finish; when offline, executeNetTask shows the
        // throttled toast and drops the task.
        getMaterialGoodsInfoTask.setId(1006);
        getMaterialGoodsInfoTask.setLoadingType(1);
        executeNetTask(getMaterialGoodsInfoTask);
    }
}
