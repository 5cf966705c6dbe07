/*
 * Serves as the base activity that wraps a page layout with a configurable title header, a pop-up
 * shortcut menu, a message badge, login callbacks and, on wide screens, a left and right split
 * layout. Every layout-resource setContentView overload ends in the private five-argument one,
 * which stores mFlagModule and mIsOverlap and then builds either one pane or two.
 * getTitleContentView creates mHeaderBuilder and calls onCreateHeader, so the header setters
 * further down only act after that call. Menu entries come from SatelliteMenuActor lists, and
 * clicks are routed back by menuId to overridable hooks. The gotoLogin methods fill
 * mLoginListenerList and onSuningEvent drains it.
 */
package com.mivaro.mobile.snbase;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.R;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.view.header.FollowPopupMenu;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.PopupMenu;
import com.mivaro.mobile.components.view.header.SatelliteMenuActor;
import com.mivaro.mobile.components.view.header.TopPopupMenu;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.foldingscreen.FSRightContentPresenter;
import com.mivaro.mobile.foldingscreen.FSTSCommonUtil;
import com.mivaro.mobile.interfacer.IBaseDisplay;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.share.util.FilesUtils;
import com.mivaro.mobile.util.BaseTextUtil;
import com.mivaro.mobile.util.IconFontUtils;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract, so each screen extends it. Members used here without a declaration, such as isLogin,
 * getUserService, getDeviceInfoService, onBackKeyPressed and mSource, come from the superclass or
 * from IBaseDisplay.
 */
public abstract class SNBaseActivity extends SNNetworkActivity implements IBaseDisplay {
    /**
     * Static hook that PatchProxy.proxy reads at the start of most methods here. When the returned
     * result reports isSupported, the method returns that result, or nothing for void methods, and
     * its own body is skipped. Each anonymous listener declares its own field of the same name and
     * checks it the same way.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Simple name of the concrete subclass rather than of this base class, so log lines such as
     * the one in onMessageUpdate show which screen produced them.
     */
    protected final String TAG = getClass().getSimpleName();

    private static final long TOAST_INTERVAL = 5000;
    private static boolean NET_NOT_CONNECT_TOAST_ENABLED = true;

    private final static int HANDLER_MSG_WHAT_ADD_FLOAT_VIEW = 1000;
    private final static int HANDLER_MSG_WHAT_REMOVE_FLOAT_VIEW = 1001;


    // 头部基础模板样式：普通、深色
    /**普通*/
    public static final int HEADER_MODULE_NORMAL = 1;
    /**深色*/
    public static final int HEADER_MODULE_DARK = 2;
    /**搜索样式*/
    public static final int HEADER_MODULE_SEARCH = 3;
    /**深色搜索*/
    public static final int HEADER_MODULE_SEARCH_DARK = 4;
    /**下沉搜索*/
    public static final int HEADER_MODULE_SEARCH_SINK = 5;
    /**下沉深色搜索*/
    public static final int HEADER_MODULE_SEARCH_SINK_DARK = 6;

    // 右侧ICON样式
    /**新增*/
    public static final int ACTION_VIEW_ICON_TYPE_ADD = 1;
    /**大图模式*/
    public static final int ACTION_VIEW_ICON_TYPE_BIG_PIC = 2;
    /**删除*/
    public static final int ACTION_VIEW_ICON_TYPE_DELETE = 3;
    /**收藏*/
    public static final int ACTION_VIEW_ICON_TYPE_FAVOURITE = 4;
    /**带对勾的返回样式*/
    public static final int ACTION_VIEW_ICON_TYPE_FD_BACK = 5;
    /**主页*/
    public static final int ACTION_VIEW_ICON_TYPE_HOME = 6;
    /**列表模式*/
    public static final int ACTION_VIEW_ICON_TYPE_LIST = 7;
    /**消息*/
    public static final int ACTION_VIEW_ICON_TYPE_MSG = 8;
    /**个人中心*/
    public static final int ACTION_VIEW_ICON_TYPE_PERSION = 9;
    /**搜索*/
    public static final int ACTION_VIEW_ICON_TYPE_SEARCH = 10;
    /**设置*/
    public static final int ACTION_VIEW_ICON_TYPE_SETTING = 11;
    /**分享*/
    public static final int ACTION_VIEW_ICON_TYPE_SHARE = 12;
    /**购物车*/
    public static final int ACTION_VIEW_ICON_TYPE_SHOPCART = 13;
    /**
     * Track icon type. Like the other types it keys a drawable in both icon maps and an icon-font
     * code in getNormHeaderIconTv.
     */
    public static final int ACTION_VIEW_ICON_TYPE_TRACK = 14;
    /**刷新*/
    public static final int ACTION_VIEW_ICON_TYPE_REFRESH = 15;
    /**返回*/
    public static final int ACTION_VIEW_ICON_TYPE_BACK = 16;
    /**更多*/
    public static final int ACTION_VIEW_ICON_TYPE_MORE = 17;
    /**礼物盒*/
    public static final int ACTION_VIEW_ICON_TYPE_SHARE_GIFT = 18;

    // 菜单项 id
    protected static final int SMNU_ID_MSG = 0;
    /**
     * Menu ids, together with SMNU_ID_MSG above, are compared with MenuItem.getItemId() in the
     * item-selected listeners, so actors in one menu need distinct ids. SMNU_ID_MSG is also the
     * item whose badge text updateSatelliteMenuMessage and updateTopSatelliteMenuMessage set.
     */
    protected static final int SMNU_ID_HOME = 1;
    protected static final int SMNU_ID_SEARCH = 2;
    protected static final int SMNU_ID_CATALORY = 3;
    protected static final int SMNU_ID_SHOPCART = 4;
    protected static final int SMNU_ID_MYEBUY = 5;
    protected static final int SMNU_ID_FEEDBACK = 6;
    protected static final int SMNU_ID_SHARE = 7;
    protected static final int SMNU_ID_REFRESH = 8;
    protected static final int SMNU_ID_HISTORY = 9;

    /**
     * Set to this in onCreate. The popup menus, addActionView and createHeaderIcon read it, so
     * they must run after onCreate.
     */
    private Context mContext;

    /** 是否需要透明状态栏 */
    private boolean mIsTransparencyBar;

    /** 需要显示的模板样式 */
    private int mFlagModule;

    /**
     * Header menu button built by createSatelliteMenu(). It stays null for the two search header
     * styles, which get mSearchModuleIcon instead, so setSatelliteMenuVisible and
     * setSatelliteMenuMessage skip it there.
     */
    private View mStatelliteMenu;
    /**
     * Pop-up shown by onActionViewClick and showNewSatelliteMenuDialog. It is created lazily by
     * whichever of the two runs first and then reused, while its items are rebuilt on every show.
     */
    private PopupMenu mSatelliteMenu;
    /**
     * Top-style menu, created lazily in showTopSatelliteMenu and reused across shows.
     */
    private TopPopupMenu mTopSatelliteMenu;

    /**
     * Set through setSatelliteMenuNoAlpha. When true, the pop-up is built with the three-argument
     * PopupMenu constructor. It only matters before mSatelliteMenu is first created.
     */
    private boolean mAlphaNoChange = false;
    /** 模板视图 */
    private HeaderBuilder mHeaderBuilder;

    /** 是否相对 mHeaderBuilder 覆盖 */
    private boolean mIsOverlap;
    /**
     * Bubble shown by showFollowAlert. Each new message dismisses the previous bubble and replaces
     * it with a new instance.
     */
    private FollowPopupMenu mFollowPopupMenu;
    /**
     * Maps an icon type to a drawable resource for the normal and dark styles. initHeaderIconArray
     * fills both maps with the same eighteen keys, and the maps stay empty until a header is
     * requested.
     */
    private HashMap<Integer, Integer> mHeaderNormIconMap = new HashMap<>();
    private HashMap<Integer, Integer> mHeaderDarkIconMap = new HashMap<>();
    /**
     * ImageViews that inspectDarkRoundBottom gave a dark round background.
     * setDarkHeaderImageBgAlpha fades them, and each five-argument setContentView pass clears the
     * list.
     */
    private ArrayList<ImageView> mTitleRoundBtnList = new ArrayList<>();

    /**
     * Split-layout views, assigned only when the five-argument setContentView takes the two-pane
     * branch. They stay null otherwise, and setContentViewBackground, setRightViewVisible and
     * onConfigurationChanged test them for null to tell which layout is in use.
     */
    private LinearLayout rootView;
    private LinearLayout leftArea;
    private LinearLayout rightArea;
    private View leftView;
    private View rightView;
    /**
     * screenWidthDp recorded in onCreate and updated by the configuration handlers. In the code
     * shown it is read only by a log line in onConfigurationChanged.
     */
    private int lastWidthDp;

    /**
     * Listeners waiting for a login result. The list is created lazily by the gotoLogin methods
     * and cleared after each login or cancel event.
     */
    private List<LoginListener> mLoginListenerList;

    /**
     * Big-picture icon that onCreateHeader adds for the search styles instead of the menu button.
     */
    private View mSearchModuleIcon;

    private String mShowAdvFloatView;
    private boolean mIsFloatViewAdded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23612, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass is initialised first, so the switch lookup and resource reads below run
        // on a fully created activity.
        super.onCreate(savedInstanceState);
        this.mContext = this;
        // Switch value read under the key showAdvFloatView, with 0 as the default when the switch
        // is absent.
        mShowAdvFloatView = SwitchManager.getInstance(mContext).getSwitchValue("showAdvFloatView", "0");
        // Starting width in dp, the baseline that later configuration changes are logged against.
        this.lastWidthDp = getResources().getConfiguration().screenWidthDp;
    }

    /**
     * setContentView(ResId)
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, 23613, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // flag false means no header. With one pane this ends in super.setContentView, so a plain
        // call behaves like a normal activity. In split mode the layout goes into the left pane
        // without a header.
        setContentView(layoutResID, false, HEADER_MODULE_NORMAL);
    }

    /**
     * setContentView(ResId)
     *
     * @param layoutResID
     */
    public void setContentView(int layoutResID, boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID), new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23614, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A header is added only when flag is true, and its style is always HEADER_MODULE_NORMAL.
        setContentView(layoutResID, flag, HEADER_MODULE_NORMAL);
    }

    /**
     * setContentView(ResId)
     *
     * @param layoutResID
     */
    public void setContentView(int layoutResID, int headerType) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID), new Integer(headerType)}, this, changeQuickRedirect, false, 23615, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Always adds a header of the given style, without overlap and without a translucent bar.
        setContentView(layoutResID, true, headerType);
    }

    /**
     * setContentView(ResId)
     *
     * @param layoutResID
     */
    public void setContentView(int layoutResID, int headerType, boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID), new Integer(headerType), new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23616, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The third argument is forwarded as isOverlap, not as a header on/off flag. The header is
        // always added and the bar stays opaque.
        setContentView(layoutResID, true, headerType, flag, false);
    }

    /**
     * setContentView(ResId)
     *
     * @param layoutResID
     */
    public void setContentView(int layoutResID, int headerType, boolean isOverlap, boolean isTransparencyBar) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID), new Integer(headerType), new Byte(isOverlap ? (byte) 1 : (byte) 0), new Byte(isTransparencyBar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23617, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fullest public form: the header is always on, and the caller chooses both overlap and
        // the translucent bar.
        setContentView(layoutResID, true, headerType, isOverlap, isTransparencyBar);
    }

    private void setContentView(int layoutResID, boolean flag, int headerType) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID), new Byte(flag ? (byte) 1 : (byte) 0), new Integer(headerType)}, this, changeQuickRedirect, false, 23618, new Class[]{Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Bridges the flag-first form to the five-argument one with overlap and translucency
        // turned off.
        setContentView(layoutResID, flag, headerType, false, false);
    }

    /**
     * 包裹setContent
     *
     * @param layoutResID
     */
    private void setContentView(int layoutResID, boolean flag, int headerType, boolean isOverlap, boolean isTransparencyBar) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID), new Byte(flag ? (byte) 1 : (byte) 0), new Integer(headerType), new Byte(isOverlap ? (byte) 1 : (byte) 0), new Byte(isTransparencyBar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23619, new Class[]{Integer.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before anything is built, because getTitleContentView, onCreateHeader and
        // isDarkModle read mFlagModule and mIsOverlap while the header is assembled.
        this.mFlagModule = headerType;
        this.mIsOverlap = isOverlap;
        // Dark icon views from an earlier call are dropped, so later alpha changes only touch
        // views of the current header.
        mTitleRoundBtnList.clear();

        //判断是否为一拆二的页面
        boolean folder = FSTSCommonUtil.openFolderSwitch(this);
        // One pane is used when the class name ends in InitialActivity, when the fold switch is
        // off, or when the device is not a wide phone. The split layout needs all three checks to
        // pass.
        if (isNoNeedWidePage() || !folder || !isWidePhone()) {
            // mIsTransparencyBar is assigned only on this branch. In the split branch it keeps its
            // earlier value, which is false unless a previous call set it.
            mIsTransparencyBar = isTransparencyBar;
            if (mIsTransparencyBar) {
                // The bar is made translucent before the header is built, because
                // getTitleContentView adds the status-bar offset to the header height only while
                // this flag is set.
                TranslucentBarUtil.setTranslucentBar(SNBaseActivity.this,
                        true);
            }
            if (flag) {
                // The icon maps must be filled before getTitleContentView, since onCreateHeader
                // looks up the back and more icons in them.
                initHeaderIconArray();
                View contentView = getLayoutInflater().inflate(layoutResID, null);
                // This resolves to the inherited View overload, not back into this chain, so the
                // wrapped header-plus-content view becomes the activity content.
                setContentView(getTitleContentView(contentView));
            } else {
                super.setContentView(layoutResID);
            }
            return;
        }

        // 设定左右宽度
        int widht = getThisScreenWidth();
        if (isWide()) {//如果是平板，各占一半
            widht = widht / 2;
        }

        // 设置 contentView
        rootView = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_content, null);
        leftArea = rootView.findViewById(R.id.ll_activity_left_area);
        rightArea = rootView.findViewById(R.id.ll_activity_right_area);

        leftView = getLayoutInflater().inflate(layoutResID, null);
        // Header wrapping applies to the left pane only. The right pane never gets a header.
        if (flag) {
            initHeaderIconArray();
            leftView = getTitleContentView(leftView);
        }
        rightView = getLayoutInflater().inflate(R.layout.activity_right_content, null);

        // One LayoutParams object with the computed width is shared by both containers and both
        // children, so all four start at the same width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widht, LinearLayout.LayoutParams.MATCH_PARENT);
        //设置宽度
        leftArea.setLayoutParams(params);
        rightArea.setLayoutParams(params);

        leftView.setLayoutParams(params);
        rightView.setLayoutParams(params);
        leftArea.addView(leftView);
        rightArea.addView(rightView);

        // On a device that is not wide, the right pane is hidden even though its view is built, so
        // onConfigurationChanged can later show it without inflating anything.
        if (!isWide()) {//手机隐藏第二部分
            rightArea.setVisibility(View.GONE);
            rightArea.setVisibility(View.GONE);
        }

        // FSRightContentPresenter fills the right view, given this activity and the device info
        // service's versionCode. The presenter object is not kept after this call.
        new FSRightContentPresenter(this, getDeviceInfoService().versionCode).initRecommendView(rightView);

        // rootView becomes the content through the inherited View overload.
        setContentView(rootView);
    }

    private boolean isNoNeedWidePage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23620, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // The local class name is matched by suffix, so an activity named a.b.InitialActivity
        // stays single-pane. An empty name keeps the default false.
        String localClassName = this.getLocalClassName();
        boolean isNoNeedWidePage = false;
        if (!TextUtils.isEmpty(localClassName)) {
            // 开屏页不拆
            if (localClassName.endsWith("InitialActivity")) {
                isNoNeedWidePage = true;
            }
        }
        return isNoNeedWidePage;
    }

    public void setContentViewBackground(int id){
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 23621, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // rootView exists only in the split layout, so in single-pane mode this does nothing.
        // ll_content is looked up inside it on every call.
        if(rootView!=null) {
            rootView.findViewById(R.id.ll_content).setBackgroundResource(id);
        }
    }

    private void initHeaderIconArray() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The normal style uses the _tr drawables and the dark style below uses the _cr ones. put
        // replaces existing keys, so calling this again still leaves one entry per icon type.
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_ADD, R.drawable.base_cpt_iv_add_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_BIG_PIC, R.drawable.base_cpt_iv_big_pic_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_DELETE, R.drawable.base_cpt_iv_delete_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_FAVOURITE, R.drawable.base_cpt_iv_favourite_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_FD_BACK, R.drawable.base_cpt_iv_fdback_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_HOME, R.drawable.base_cpt_iv_home_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_LIST, R.drawable.base_cpt_iv_list_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_MSG, R.drawable.base_cpt_iv_msg_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_PERSION, R.drawable.base_cpt_iv_personal_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_SEARCH, R.drawable.base_cpt_iv_search_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_SETTING, R.drawable.base_cpt_iv_setting_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_SHARE, R.drawable.base_cpt_iv_share_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_SHOPCART, R.drawable.base_cpt_iv_shopcart_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_TRACK, R.drawable.base_cpt_iv_track_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_REFRESH, R.drawable.base_cpt_iv_refresh_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_BACK, R.drawable.base_cpt_iv_back_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_MORE, R.drawable.base_cpt_iv_more_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_SHARE_GIFT, R.drawable.base_cpt_iv_share_gift_tr);

        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_ADD, R.drawable.base_cpt_iv_add_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_BIG_PIC, R.drawable.base_cpt_iv_big_pic_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_DELETE, R.drawable.base_cpt_iv_delete_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_FAVOURITE, R.drawable.base_cpt_iv_favourite_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_FD_BACK, R.drawable.base_cpt_iv_fdback_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_HOME, R.drawable.base_cpt_iv_home_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_LIST, R.drawable.base_cpt_iv_list_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_MSG, R.drawable.base_cpt_iv_msg_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_PERSION, R.drawable.base_cpt_iv_personal_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_SEARCH, R.drawable.base_cpt_iv_search_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_SETTING, R.drawable.base_cpt_iv_setting_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_SHARE, R.drawable.base_cpt_iv_share_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_SHOPCART, R.drawable.base_cpt_iv_shopcart_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_TRACK, R.drawable.base_cpt_iv_track_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_REFRESH, R.drawable.base_cpt_iv_refresh_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_BACK, R.drawable.base_cpt_iv_back_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_MORE, R.drawable.base_cpt_iv_more_cr);

        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_SHARE_GIFT, R.drawable.base_cpt_iv_share_gift_cr);

    }

    public void setContentView(View view, boolean flag, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(flag ? (byte) 1 : (byte) 0), params}, this, changeQuickRedirect, false, 23623, new Class[]{View.class, Boolean.TYPE, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // With flag true, the view is wrapped by getTitleContentView using mFlagModule and
        // mIsOverlap from the last five-argument call. With no earlier call, mFlagModule is 0,
        // which falls to the default case and builds a normal header. The icon maps are not filled
        // here, so drawable lookups return -1 unless an earlier call filled them.
        if (flag) {
            if (params != null) {
                // params, when given, apply to the wrapping container rather than to the caller's
                // view, which is always added to fill that container.
                setContentView(getTitleContentView(view), params);
            } else {
                setContentView(getTitleContentView(view));
            }
        } else {
            setContentView(view);
        }
    }

    public void setSatelliteMenuNoAlpha(boolean noChangeAlpha){
        // Must be called before the pop-up is first shown, since mSatelliteMenu keeps the
        // constructor chosen on creation.
        mAlphaNoChange = noChangeAlpha;
    }

    private View getTitleContentView(View contetView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contetView}, this, changeQuickRedirect, false, 23624, new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Status bar height in pixels. It is added to the header height only when the bar is
        // translucent.
        int statusBarOffsetPx = TranslucentBarUtil.getStatusBarOffsetPx(this);
        // Maps the page style to a HeaderBuilder style code. Plain and dark pages pass 1, search
        // pages pass 2 and sink pages pass 3. Any other value, including 0 when no style was set,
        // builds style 1. Whether icons are dark is decided separately by isDarkModle.
        switch (mFlagModule) {
            case HEADER_MODULE_NORMAL:
            case HEADER_MODULE_DARK:
            default:
                mHeaderBuilder = new HeaderBuilder(this, HEADER_MODULE_NORMAL, mIsTransparencyBar, statusBarOffsetPx);
                break;
            case HEADER_MODULE_SEARCH:
            case HEADER_MODULE_SEARCH_DARK:
                mHeaderBuilder = new HeaderBuilder(this, HEADER_MODULE_DARK, mIsTransparencyBar, statusBarOffsetPx);
                break;
            case HEADER_MODULE_SEARCH_SINK:
            case HEADER_MODULE_SEARCH_SINK_DARK:
                mHeaderBuilder = new HeaderBuilder(this, 3, mIsTransparencyBar, statusBarOffsetPx);
                break;
        }

        // onCreateHeader runs before the header view is read, so a subclass override can add or
        // replace views in the builder before they are placed.
        onCreateHeader(mHeaderBuilder);
        View titleView = mHeaderBuilder.getHeaderView();
        int totalHeight;
        // Sink styles use the taller ios_public_space_170px dimension and the others use
        // ios_public_space_96px. With a translucent bar the offset is added, so a 96 px header
        // with a 63 px offset is 159 px tall.
        if (mFlagModule == HEADER_MODULE_SEARCH_SINK || mFlagModule == HEADER_MODULE_SEARCH_SINK_DARK) {
            totalHeight = getResources().getDimensionPixelSize(R.dimen.ios_public_space_170px);
        } else {
            totalHeight = getResources().getDimensionPixelSize(R.dimen.ios_public_space_96px);
        }
        if (mIsTransparencyBar && statusBarOffsetPx > 0) {
            totalHeight += statusBarOffsetPx;
        }
        // Without overlap, the header goes into a LinearLayout ahead of the content. With overlap,
        // both go into a FrameLayout with the content first, so the header is drawn on top of it.
        if (!mIsOverlap) {
            LinearLayout contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.base_activity_title_container_ll, null);
            contentView.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight));
            contentView.addView(contetView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            return contentView;
        } else {
            FrameLayout contentView = (FrameLayout) getLayoutInflater().inflate(R.layout.base_activity_title_container_fl, null);
            contentView.addView(contetView, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            contentView.addView(titleView, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight));
            return contentView;
        }
    }

    /**
     * 添加默认按钮，子类有需要可以自行修改 如搜索模块修改成输入框
     */
    public void onCreateHeader(HeaderBuilder headerBuilder) {
        if (PatchProxy.proxy(new Object[]{headerBuilder}, this, changeQuickRedirect, false, 23625, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The exposure event for the back button, eleid 1, is sent when the header is built. The
        // matching click event is sent from the listener.
        setSNPMClick("0ms4sze", "1", true);
        headerBuilder.setBackActionListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23732, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                setSNPMClick("0ms4sze", "1", false);
                // onBackKeyPressed gets the first chance, the same hook onKeyDown offers the
                // hardware back key. finishBtn runs only when it returns false.
                if (!onBackKeyPressed()) {
                    finishBtn();
                }
            }
        });

        boolean isDarkModle = isDarkModle();
        // The normal back drawable is set when the map has one. In non-dark styles an icon-font
        // string then replaces it, and getNormHeaderIconTv always has a code for BACK, so the font
        // wins there.
        int resID = getNormHeaderIconResId(ACTION_VIEW_ICON_TYPE_BACK);
        if (resID > 0) {
            headerBuilder.setBackActionImageResource(resID);
        }
        if (!isDarkModle()) {
            String iconFont = getNormHeaderIconTv(SNBaseActivity.ACTION_VIEW_ICON_TYPE_BACK);
            if (!TextUtils.isEmpty(iconFont)) {
                headerBuilder.setBackActionFontStr(iconFont);
            }
        }
        // In dark styles the back button gets the dark drawable as its background instead of an
        // icon font.
        if (isDarkModle) {
            int resDarkID = getDarkHeaderIconResId(SNBaseActivity.ACTION_VIEW_ICON_TYPE_BACK);
            headerBuilder.setBackActionBackgroundResource(resDarkID);
        }

        // Search styles show the big-picture icon. Every other style, including the sink styles,
        // gets the menu button, so mStatelliteMenu is null on search pages only.
        if (mFlagModule == HEADER_MODULE_SEARCH || mFlagModule == HEADER_MODULE_SEARCH_DARK) {
            mSearchModuleIcon = createSearchModuleIcon();
            headerBuilder.addActionView(mSearchModuleIcon);
        } else {
            mStatelliteMenu = createSatelliteMenu();
            headerBuilder.addActionView(mStatelliteMenu);
        }
    }

    public void finishBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the inherited mSource equals 3, the page first routes through BaseModule.pageRouter
        // with page id 100001 and a null bundle. It then finishes in every case.
        if (mSource == 3) {
            BaseModule.pageRouter(this, 0, 100001, null);
        }
        finish();
    }

    private View createSatelliteMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23627, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The inflated layout holds an image, an icon-font text and a badge. The text starts
        // invisible, so the image shows unless the font path below switches them.
        View view = LayoutInflater.from(this).inflate(R.layout.base_view_header_action_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_action_icon);
        TextView textView = (TextView) view.findViewById(R.id.cpt_tv_icon);
        textView.setVisibility(View.INVISIBLE);
        // getSatelliteMenuDrawable returns -1 by default. A subclass returning 0 or more has that
        // value passed to setImageResource, which skips the default icon, the font and the dark
        // background.
        int resID = getSatelliteMenuDrawable();
        if (resID < 0) {
            resID = getNormHeaderIconResId(ACTION_VIEW_ICON_TYPE_MORE);
            if (resID > 0) {
                imageView.setImageResource(resID);
            }
            // In non-dark styles the MORE font code is always present, so the image is hidden and
            // the font text is shown. Dark styles keep the image.
            if (!isDarkModle()) {
                String iconFont = getNormHeaderIconTv(SNBaseActivity.ACTION_VIEW_ICON_TYPE_MORE);
                if (!TextUtils.isEmpty(iconFont)) {
                    imageView.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    IconFontUtils.setIconFont(textView, iconFont);
                }
            }
            // Adds the dark round background and registers the image for alpha fading, but only in
            // dark styles.
            inspectDarkRoundBottom(imageView, ACTION_VIEW_ICON_TYPE_MORE);
        } else {
            imageView.setImageResource(resID);
        }
        // Exposure for the menu button, eleid 2, sent once per button built.
        setSNPMClick("0ms4sze", "2", true);
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23743, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Routed through onActionViewClick, so a subclass can intercept it there with
                // onHeaderSatelliteMenuClick.
                onActionViewClick(v);
            }
        });

        TextView messageView = (TextView) view.findViewById(R.id.tv_action_mark);
        // The badge background comes from getSatelliteMenuRedMarkDrawable when it is positive. The
        // badge starts hidden, and setSatelliteMenuMessage shows it.
        int msgRes = getSatelliteMenuRedMarkDrawable();
        if (msgRes > 0) {
            messageView.setBackgroundResource(msgRes);
        }
        messageView.setVisibility(View.GONE);

        return view;
    }

    private void setSNPMClick(String modid, String eleid, boolean exposure) {
        if (PatchProxy.proxy(new Object[]{modid, eleid, new Byte(exposure ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23628, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Key and value are parallel lists joined by $@$. The key names pageid, modid, eleid and
        // new_pg_nm. The value carries the fixed page id, the modid, the eleid and a page
        // description string. For modid 0ms4sze and eleid 2, the value continues after the page id
        // with $@$0ms4sze$@$2.
        String key = "pageid$@$modid$@$eleid";
        String value = "aI68zhaAaA$@$" + modid + "$@$" + eleid;

        key += "$@$new_pg_nm";
        value += "$@$pgtitle=基础标题栏组件;pgcate=10009;pageid=aI68zhaAaA";

        // exposure true records that an element was shown and false records a click, under the
        // event names exposure and comclick.
        String eventname = exposure ? "exposure" : "comclick";
        StatisticsProcessor.setCustomEvent(eventname, key, value);
        // Every event is also written to the error-level log with its name, key and value.
        SuningLog.e("----SNPM---Click---->> " + eventname + " -- " + key + " -- " + value);

    }

    /**
     * Hook read each time a pop-up menu is shown. Returning true gives the menu its black theme.
     */
    public boolean getWeexDarkTheme() {
        return false;
    }

    public boolean isShowSatelliteMenuChannelRec() {
        return true;
    }

    public boolean isShowSatelliteMenuSearch() {
        return true;
    }

    public boolean isShowSatelliteMenuCategory() {
        return true;
    }

    public boolean isShowNetErrorView() {
        return true;
    }

    public void showNewSatelliteMenuDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same flow as onActionViewClick, but without a real button. The click on eleid 2 is
        // logged and the pop-up is anchored to a new View that is in no layout.
        setSNPMClick("0ms4sze", "2", false);
        // mSatelliteMenu is kept once created, so whichever of this method or onActionViewClick
        // runs first fixes the constructor arguments for the life of the activity.
        if (mSatelliteMenu == null) {
            if(!mAlphaNoChange) {
                mSatelliteMenu = new PopupMenu(mContext, true);
            }else {
                mSatelliteMenu = new PopupMenu(mContext, true, true);
            }
        }

        // The theme, the items and the message badge are refreshed on every show, so hook results
        // may change between shows.
        mSatelliteMenu.setBlackTheme(getWeexDarkTheme());
        createSatelliteMenu(mSatelliteMenu);
        updateSatelliteMenuMessage();
        mSatelliteMenu.show(new View(this));
        // Failures of the statistics call are caught and ignored, so they cannot stop the menu
        // from showing.
        try {
            StatisticsTools.setClickEvent("820501");
        } catch (Exception e) {
        }
    }

    /**
     * 右侧菜单按钮点击，弹出菜单
     * @param button
     */
    public void onActionViewClick(View button) {
        if (PatchProxy.proxy(new Object[]{button}, this, changeQuickRedirect, false, 23630, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        setSNPMClick("0ms4sze", "2", false);
        // A subclass returning true from onHeaderSatelliteMenuClick replaces the menu entirely.
        // The click event has already been logged by then.
        if (onHeaderSatelliteMenuClick(button)) {
            return;
        }
        if (mSatelliteMenu == null) {
            // Without mAlphaNoChange, the one-argument constructor is used when
            // onSatelliteMenuNewStyle returns true, which is the default, and the (context, false)
            // form otherwise. With mAlphaNoChange, the three-argument form is used.
            if(!mAlphaNoChange) {
                if(onSatelliteMenuNewStyle()) {
                    mSatelliteMenu = new PopupMenu(mContext);
                }else {
                    mSatelliteMenu = new PopupMenu(mContext, false);
                }
            }else {
                mSatelliteMenu = new PopupMenu(mContext, true, true);
            }
        }
        mSatelliteMenu.setBlackTheme(getWeexDarkTheme());
        createSatelliteMenu(mSatelliteMenu);
        updateSatelliteMenuMessage();
        // Unlike showNewSatelliteMenuDialog, the pop-up is anchored to the tapped header button.
        mSatelliteMenu.show(button);
        try {
            StatisticsTools.setClickEvent("820501");
        } catch (Exception e) {
        }
    }

    private View createSearchModuleIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23631, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Built like any other header icon, with exposure and click events on eleid 5. Clicks go
        // to onSearchModuleIconClick, which does nothing unless a subclass overrides it.
        View view = createHeaderIcon(ACTION_VIEW_ICON_TYPE_BIG_PIC);
        setSNPMClick("0ms4sze", "5", true);
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23744, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                setSNPMClick("0ms4sze", "5", false);
                onSearchModuleIconClick(v);
            }
        });
        return view;
    }

    /**
     * 是否使用新菜单
     *
     * @return
     */
    public boolean onSatelliteMenuNewStyle() {
        return true;
    }

    /**
     * Return true to handle the menu button yourself. onActionViewClick then shows no menu.
     */
    public boolean onHeaderSatelliteMenuClick(View button) {
        return false;
    }

    /**
     * 搜索模块右侧icon点击
     *
     * @param button
     */
    public void onSearchModuleIconClick(View button) {
    }

    /**
     * -1 selects the built-in MORE icon. Any value of 0 or more is passed to setImageResource as a
     * drawable.
     */
    public int getSatelliteMenuDrawable() {
        return -1;
    }

    /**
     * Only positive values are applied, so -1 keeps the badge background from the layout.
     */
    public int getSatelliteMenuRedMarkDrawable() {
        return -1;
    }

    private void createSatelliteMenu(PopupMenu popupMenu) {
        if (PatchProxy.proxy(new Object[]{popupMenu}, this, changeQuickRedirect, false, 23639, new Class[]{PopupMenu.class}, Void.TYPE).isSupported) {
            return;
        }
        // Items are cleared and rebuilt from getSatelliteMenuActorList on every show.
        popupMenu.removeAllMenuItems();
        final List<SatelliteMenuActor> menuActors = getSatelliteMenuActorList();
        boolean hasFeedbackMenu = false;
        for (SatelliteMenuActor actor : menuActors) {
            // Each actor takes the first form that fits: text and icon resources, then a text
            // resource plus an icon font, then literal text plus an icon font, and otherwise
            // literal text with menuIconUrl. An actor with menuTextResId 0 and an empty iconFont
            // falls to the last form.
            if (actor.menuTextResId > 0 && actor.menuIconResId > 0) {
                popupMenu.add(actor.menuId, actor.menuTextResId, actor.menuIconResId, actor.menuGiftIconResId);
                if (!hasFeedbackMenu) {
                    // The feedback entry is detected by comparing display text with
                    // R.string.act_about_score, not by menuId, so any entry showing that text
                    // counts.
                    hasFeedbackMenu = getString(R.string.act_about_score).equals(getString(actor.menuTextResId));
                }
            } else if (actor.menuTextResId > 0 && !TextUtils.isEmpty(actor.iconFont)) {
                popupMenu.addFontIcon(actor.menuId, getString(actor.menuTextResId), actor.menuIconUrl, actor.iconFont);
                if (!hasFeedbackMenu) {
                    hasFeedbackMenu = getString(R.string.act_about_score).equals(getString(actor.menuTextResId));
                }
            } else if (!TextUtils.isEmpty(actor.menuText) && !TextUtils.isEmpty(actor.iconFont)) {
                popupMenu.addFontIcon(actor.menuId, actor.menuText, actor.menuIconUrl, actor.iconFont);
                if (!hasFeedbackMenu) {
                    hasFeedbackMenu = getString(R.string.act_about_score).equals(actor.menuText);
                }
            } else {
                popupMenu.add(actor.menuId, actor.menuText, actor.menuIconUrl);
                if (!hasFeedbackMenu) {
                    hasFeedbackMenu = getString(R.string.act_about_score).equals(actor.menuText);
                }
            }
        }

        //如果没有指定添加评价菜单的，在底部统一添加评价菜单。
        if (!hasFeedbackMenu) {
            final SatelliteMenuActor feedbackActor = getFeedbackMenu();
            menuActors.add(feedbackActor);
            if (feedbackActor.menuTextResId > 0 && feedbackActor.menuIconResId > 0) {
                popupMenu.add(feedbackActor.menuId, feedbackActor.menuTextResId, feedbackActor.menuIconResId, feedbackActor.menuGiftIconResId);
            } else if (feedbackActor.menuTextResId > 0 && !TextUtils.isEmpty(feedbackActor.iconFont)) {
                popupMenu.addFontIcon(feedbackActor.menuId, getString(feedbackActor.menuTextResId), feedbackActor.menuIconUrl, feedbackActor.iconFont);
            } else if (!TextUtils.isEmpty(feedbackActor.menuText) && !TextUtils.isEmpty(feedbackActor.iconFont)) {
                popupMenu.addFontIcon(feedbackActor.menuId, feedbackActor.menuText, feedbackActor.menuIconUrl, feedbackActor.iconFont);
            } else {
                popupMenu.add(feedbackActor.menuId, feedbackActor.menuText, feedbackActor.menuIconUrl);
            }
        }

        // The listener captures this call's menuActors and runs the first actor whose menuId
        // equals the item id. Later actors with the same id are never reached.
        popupMenu.setOnItemSelectedListener(new PopupMenu.OnItemSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onItemSelected(MenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 23746, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                for (SatelliteMenuActor actor : menuActors) {
                    if (actor.menuId == item.getItemId()) {
                        actor.menuClickListener.onMenuClick(item);
                        break;
                    }
                }
            }
        });
    }

    private void updateSatelliteMenuMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // There is nothing to update before the pop-up has been created. setSatelliteMenuMessage
        // relies on this when it calls in early.
        if (mSatelliteMenu == null) {
            return;
        }

        // messageText stays null when messageType is 0 or the user is logged out. It becomes
        // numText for type 2 with a count, and an empty string for any other non-zero type. For
        // example, type 2 with numText 3 while logged in passes 3.
        String messageText = null;
        MessageEvent messageEvent = getUserService().getLatestMessage();
        if (messageEvent.messageType != 0 && isLogin()) {
            if (messageEvent.messageType == 2
                    && !TextUtils.isEmpty(messageEvent.numText)) {
                messageText = messageEvent.numText;
            } else {
                messageText = "";
            }
        }
        mSatelliteMenu.updateMessageItem(SMNU_ID_MSG, messageText);
    }

    private void updateTopSatelliteMenuMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Applies the same rules as updateSatelliteMenuMessage to the SMNU_ID_MSG item of the top
        // menu.
        if (mTopSatelliteMenu == null) {
            return;
        }

        String messageText = null;
        MessageEvent messageEvent = getUserService().getLatestMessage();
        if (messageEvent.messageType != 0 && isLogin()) {
            if (messageEvent.messageType == 2
                    && !TextUtils.isEmpty(messageEvent.numText)) {
                messageText = messageEvent.numText;
            } else {
                messageText = "";
            }
        }
        mTopSatelliteMenu.updateMessageItem(SMNU_ID_MSG, messageText);
    }

    /**
     * 默认菜单列表，子类可重写
     *
     * @return
     */
    public List<SatelliteMenuActor> getSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23642, new Class[0], List.class);
        if (result.isSupported) {
            return (List<SatelliteMenuActor>) result.result;
        }
        // The default order is message, home, search, category, cart, MyEbuy and feedback.
        // Feedback is already included, so createSatelliteMenu appends none. A new ArrayList is
        // built on each call, so appending to it is allowed.
        List<SatelliteMenuActor> menuActors = new ArrayList<>();
        menuActors.add(getMessageMenu());
        menuActors.add(getHomeMenu());
        menuActors.add(getSearchMenu());
        menuActors.add(getCategoryMenu());
        menuActors.add(getShopcartMenu());
        menuActors.add(getMyEbuyMenu());
        menuActors.add(getFeedbackMenu());
        return menuActors;
    }

    private List<SatelliteMenuActor> getTopSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23643, new Class[0], List.class);
        if (result.isSupported) {
            return (List<SatelliteMenuActor>) result.result;
        }
        // A subclass list is used only when it has at least five entries. A null, empty or shorter
        // list falls back to the default five. Longer lists are cut to their first five, so seven
        // actors keep actors 0 to 4.
        List<SatelliteMenuActor> actors = getTopFiveSatelliteMenuActorList();
        if (actors == null || actors.isEmpty() || actors.size() < 5) {
            actors = getDefaultSatelliteMenuActorList();
        }
        if (actors.size() > 5) {
            actors = actors.subList(0, 5);
        }
        return actors;
    }

    public List<SatelliteMenuActor> getTopFiveSatelliteMenuActorList() {
        // Hook for the top menu's main entries. null means use the default five.
        return null;
    }

    private List<SatelliteMenuActor> getTopTwoSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23644, new Class[0], List.class);
        if (result.isSupported) {
            return (List<SatelliteMenuActor>) result.result;
        }
        // Comes from getShareRefreshSatelliteMenuActorList, which returns null by default. Lists
        // over two entries keep their first two. null, empty or shorter lists are returned as they
        // are.
        List<SatelliteMenuActor> menuActors = getShareRefreshSatelliteMenuActorList();

        if (menuActors != null && !menuActors.isEmpty() && menuActors.size() > 2) {
            menuActors = menuActors.subList(0, 2);
        }

        return menuActors;
    }

    public List<SatelliteMenuActor> getShareRefreshSatelliteMenuActorList() {
        // Hook for the optional short row at the top of the top menu. null means no row.
        return null;
    }

    private List<SatelliteMenuActor> getDefaultSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23645, new Class[0], List.class);
        if (result.isSupported) {
            return (List<SatelliteMenuActor>) result.result;
        }
        // The top menu's default order is home, search, message, history and feedback, each with a
        // drawable icon.
        List<SatelliteMenuActor> menuActors = new ArrayList<>();
        menuActors.add(getTopHomeMenu());
        menuActors.add(getTopSearchMenu());
        menuActors.add(getTopMessageMenu());
        menuActors.add(getTopHistoryMenu());
        menuActors.add(getTopFeedbackMenu());
        return menuActors;
    }

    /**
     * 顶部菜单-消息
     */
    public final SatelliteMenuActor getTopMessageMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23646, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Top-menu entries use drawable icons, while the matching main-menu entries use icon-font
        // strings. Their ids are shared, so both message entries use SMNU_ID_MSG and both get the
        // badge.
        return new SatelliteMenuActor(SMNU_ID_MSG, R.string.msg_center_tab, R.drawable.cpt_statellite_icon_message_black, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 23747, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onSatelliteMessageClick returning true stops the default jump through
                // SuningBaseIntent.toMsgCenter. This entry sends no statistics event.
                if (onSatelliteMessageClick(menuItem)) {
                    return;
                }
                new SuningBaseIntent(SNBaseActivity.this).toMsgCenter();
            }
        });
    }

    /**
     * 消息
     */
    public final SatelliteMenuActor getMessageMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23647, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Same click behaviour as getTopMessageMenu. Only the icon differs, given here as an
        // icon-font string.
        return new SatelliteMenuActor(SMNU_ID_MSG, R.string.msg_center_tab, "\ue79b", new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 23748, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteMessageClick(menuItem)) {
                    return;
                }
                new SuningBaseIntent(SNBaseActivity.this).toMsgCenter();
            }
        });
    }

    /**
     * Each onSatellite...Click hook defaults to false. Returning true consumes the menu click and
     * skips both the default navigation and any statistics event that follows it.
     */
    public boolean onSatelliteMessageClick(MenuItem menuItem) {
        return false;
    }

    /**
     * 顶部功能模块-首页
     *
     * @return
     */
    public final SatelliteMenuActor getTopHomeMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23648, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        return new SatelliteMenuActor(SMNU_ID_HOME, R.string.home_tab, R.drawable.cpt_statellite_icon_home_black, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 23749, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteHomeClick(menuItem)) {
                    return;
                }
                // The default home action navigates first and then records click event 820502. The
                // top and main home entries share this behaviour.
                new SuningBaseIntent(SNBaseActivity.this).toHome();
                StatisticsTools.setClickEvent("820502");
            }
        });
    }

    /**
     * 功能模块-首页
     */
    public final SatelliteMenuActor getHomeMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23649, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Main-menu home entry, with the same click handling as getTopHomeMenu but an icon-font
        // icon.
        return new SatelliteMenuActor(SMNU_ID_HOME, R.string.home_tab, "\ue79a", new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 23750, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteHomeClick(menuItem)) {
                    return;
                }
                new SuningBaseIntent(SNBaseActivity.this).toHome();
                StatisticsTools.setClickEvent("820502");
            }
        });
    }

    public boolean onSatelliteHomeClick(MenuItem menuItem) {
        return false;
    }

    /**
     * 顶部功能模块-搜索
     */
    public final SatelliteMenuActor getTopSearchMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23650, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        return new SatelliteMenuActor(SMNU_ID_SEARCH, R.string.search_tab, R.drawable.cpt_statellite_icon_search_black, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 23733, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteSearchClick(menuItem)) {
                    return;
                }
                // The default search action navigates and records click event 820503. The
                // main-menu search entry below does the same.
                new SuningBaseIntent(SNBaseActivity.this).toSearch();
                StatisticsTools.setClickEvent("820503");
            }
        });
    }

    /**
     * 功能模快-搜索
     */
    public final SatelliteMenuActor getSearchMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23651, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Main-menu search entry, sharing onSatelliteSearchClick with the top version.
        return new SatelliteMenuActor(SMNU_ID_SEARCH, R.string.search_tab, "\ue79e", new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 23734, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteSearchClick(menuItem)) {
                    return;
                }
                new SuningBaseIntent(SNBaseActivity.this).toSearch();
                StatisticsTools.setClickEvent("820503");
            }
        });
    }

    public boolean onSatelliteSearchClick(MenuItem menuItem) {
        return false;
    }

    /**
     * 功能模快-频道 (分类)
     */
    public final SatelliteMenuActor getCategoryMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23652, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // The category entry appears only in the main menu's default list. Its default action
        // records click event 820504 after navigating.
        return new SatelliteMenuActor(SMNU_ID_CATALORY, R.string.category_tab, "\ue797", new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 23735, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteCategoryClick(menuItem)) {
                    return;
                }
                new SuningBaseIntent(SNBaseActivity.this).toCategory();
                StatisticsTools.setClickEvent("820504");
            }
        });
    }

    public boolean onSatelliteCategoryClick(MenuItem menuItem) {
        return false;
    }

    /**
     * 功能模快，购物车
     */
    public final SatelliteMenuActor getShopcartMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23653, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Cart entry for the main menu. The default action navigates and then records click event
        // 820505.
        return new SatelliteMenuActor(SMNU_ID_SHOPCART, R.string.cart_tab, "\ue79d", new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 23736, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteShopcartClick(menuItem)) {
                    return;
                }
                new SuningBaseIntent(SNBaseActivity.this).toShopcart();
                StatisticsTools.setClickEvent("820505");
            }
        });
    }

    public boolean onSatelliteShopcartClick(MenuItem menuItem) {
        return false;
    }

    /**
     * 功能模块-我的
     */
    public final SatelliteMenuActor getMyEbuyMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23654, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // MyEbuy entry for the main menu. The default action navigates and then records click
        // event 820506.
        return new SatelliteMenuActor(SMNU_ID_MYEBUY, R.string.my_ebuy_tab, "\ue799", new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 23737, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteMyEbuyClick(menuItem)) {
                    return;
                }
                new SuningBaseIntent(SNBaseActivity.this).toMyEbuy();
                StatisticsTools.setClickEvent("820506");
            }
        });
    }

    public boolean onSatelliteMyEbuyClick(MenuItem menuItem) {
        return false;
    }

    /**
     * 顶部功能模块-新版反馈
     */
    public final SatelliteMenuActor getTopFeedbackMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23655, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Top-menu feedback entry, with its text taken from R.string.act_about_score.
        // createSatelliteMenu uses the same string to detect feedback entries.
        return new SatelliteMenuActor(SMNU_ID_FEEDBACK, R.string.act_about_score, R.drawable.cpt_statellite_icon_person_black, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 23738, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteFeedbackClick(menuItem)) {
                    return;
                }
                // The address is the configured base URL constant followed by wap/index.htm,
                // passed through BaseTextUtil.toHttps and opened in a web view. No statistics
                // event is sent.
                String FEEDBACK_URL = "wap/index.htm";
                String userFeedbackWap = BaseTextUtil.toHttps(SuningUrl.UEIP_SUNING_COM + FEEDBACK_URL);
                new SuningBaseIntent(SNBaseActivity.this).toWebView(userFeedbackWap);
            }
        });
    }

    /**
     * 功能模块-新版反馈
     */
    public SatelliteMenuActor getFeedbackMenu() {
        // Not final, unlike the other factories, so a subclass may replace the entry that
        // createSatelliteMenu appends when a list lacks one.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23656, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        return new SatelliteMenuActor(SMNU_ID_FEEDBACK, R.string.act_about_score, "\ue79c", new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 23739, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteFeedbackClick(menuItem)) {
                    return;
                }
                String FEEDBACK_URL = "wap/index.htm";
                String userFeedbackWap = BaseTextUtil.toHttps(SuningUrl.UEIP_SUNING_COM + FEEDBACK_URL);
                new SuningBaseIntent(SNBaseActivity.this).toWebView(userFeedbackWap);
            }
        });
    }

    public boolean onSatelliteFeedbackClick(MenuItem menuItem) {
        return false;
    }

    /**
     * 顶部功能模块-观看足迹
     */
    public final SatelliteMenuActor getTopHistoryMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23657, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // The history entry exists only in the top menu's default list.
        return new SatelliteMenuActor(SMNU_ID_HISTORY, R.string.act_top_history, R.drawable.cpt_statellite_icon_history_black, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 23740, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteHistoryClick(menuItem)) {
                    return;
                }
                // Routes to page 1139 with an empty bundle. No statistics event is sent.
                BaseModule.pageRouter(mContext, 0, 1139, new Bundle());
            }
        });
    }

    public boolean onSatelliteHistoryClick(MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 23658, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Only the first down event of a back press is offered to onBackKeyPressed. Repeats, other
        // keys and a false return all go on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (onBackKeyPressed()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置背景颜色，颜色一定是0xFF29444c这样的格式，有透明图层
     *
     * @param resColor
     */
    public void setHeaderBackgroundColor(int resColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(resColor)}, this, changeQuickRedirect, false, 23659, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Most header setters below do nothing until a setContentView overload that adds a header
        // has created mHeaderBuilder.
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setHeaderBackgroundColor(resColor);
        }
    }

    /**
     * 设置顶部搜索，资讯栏区域背景，颜色一定是0xFF29444c这样的格式，有透明图层
     *
     * @param resColor
     */
    public void setTopHeaderBackgroundColor(int resColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(resColor)}, this, changeQuickRedirect, false, 23660, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTopHeaderBackgroundColor(resColor);
        }
    }

    /**
     * 设置搜索框背景，颜色一定是0xFF29444c这样的格式，有透明图层
     *
     * @param resColor
     */
    public void setSearchBarBackgroundColor(int resColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(resColor)}, this, changeQuickRedirect, false, 23661, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setSearchBarBackgroundColor(resColor);
        }
    }

    /**
     * 设置背景图片
     *
     * @param resId
     */
    public void setHeaderBackgroundResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 23662, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setHeaderBackgroundResource(resId);
        }
    }

    /**
     * 背景图位图
     *
     * @param bitmap
     */
    public void setHeaderBackgroundBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 23663, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackgroundBitmap(bitmap);
        }
    }

    /**
     * 返回键位图
     *
     * @param bitmap
     */
    public void setHeaderBackActionBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 23664, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionBitmap(bitmap);
        }
    }

    /**
     * 标题返回左边添加控件，子类有需求可以自己调用
     *
     * @param view
     */
    public void addLeftActionView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23665, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // The view is added as it is, without the size, margin and transparent background that
            // addActionView(View) applies.
            mHeaderBuilder.addLeftActionView(view);
        }
    }

    /**
     * @param resID
     * @param onClickListener
     */
    public void addLeftActionView(int resID, final View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{new Integer(resID), onClickListener}, this, changeQuickRedirect, false, 23666, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // resID is used as an ACTION_VIEW_ICON_TYPE value, the same as in addActionView, not
            // as a drawable id. The click statistics in setActionClick follow that type.
            View view = createHeaderIcon(resID);
            if (onClickListener != null) {
                setActionClick(resID, onClickListener, view);
            }
            mHeaderBuilder.addLeftActionView(view);
        }
    }

    /**
     * @param view
     */
    public void addActionView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23667, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            Resources resources = mContext.getResources();
            int itemWidthHeight = resources.getDimensionPixelSize(R.dimen.cpt_space_32dp);
            // A 32dp square with a 5dp left margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidthHeight, itemWidthHeight);
            int spaceWidth = resources.getDimensionPixelSize(R.dimen.cpt_space_5dp);
            layoutParams.setMargins(spaceWidth, 0, 0, 0);
            layoutParams.gravity = Gravity.CENTER;
            view.setLayoutParams(layoutParams);
            // The background is set to transparent, replacing any background the caller gave the
            // view.
            view.setBackgroundColor(Color.TRANSPARENT);
            mHeaderBuilder.addActionView(view);
            // The menu button is removed and re-added so it stays the last action view after each
            // addition. On search pages it is null, and the new view simply goes last.
            if (mStatelliteMenu != null) {
                mHeaderBuilder.removeActionView(mStatelliteMenu);
                mHeaderBuilder.addActionView(mStatelliteMenu);
            }
        }
    }

    /**
     * @param iconType        对应ACTION_VIEW_ICON_TYPE_xxxx
     * @param onClickListener
     */
    public View addActionView(final int iconType, final View.OnClickListener onClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(iconType), onClickListener}, this, changeQuickRedirect, false, 23668, new Class[]{Integer.TYPE, View.OnClickListener.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (mHeaderBuilder != null) {
            // Built by createHeaderIcon with the default 5dp left margin. The view is returned so
            // the caller can change it later, and null is returned when no header exists.
            View view = createHeaderIcon(iconType);
            if (onClickListener != null) {
                setActionClick(iconType, onClickListener, view);
            }
            mHeaderBuilder.addActionView(view);
            if (mStatelliteMenu != null) {
                mHeaderBuilder.removeActionView(mStatelliteMenu);
                mHeaderBuilder.addActionView(mStatelliteMenu);
            }
            return view;
        }
        return null;
    }

    private void setActionClick(final int iconType, final View.OnClickListener onClickListener, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(iconType), onClickListener, view}, this, changeQuickRedirect, false, 23669, new Class[]{Integer.TYPE, View.OnClickListener.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's listener runs first. A click event then follows for the tracked types only:
        // share uses eleid 3, search 5, cart 4 and favourite 6. Other types send nothing.
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23741, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onClickListener.onClick(v);
                if (iconType == ACTION_VIEW_ICON_TYPE_SHARE) {
                    setSNPMClick("0ms4sze", "3", false);
                } else if (iconType == ACTION_VIEW_ICON_TYPE_SEARCH) {
                    setSNPMClick("0ms4sze", "5", false);
                } else if (iconType == ACTION_VIEW_ICON_TYPE_SHOPCART) {
                    setSNPMClick("0ms4sze", "4", false);
                } else if (iconType == ACTION_VIEW_ICON_TYPE_FAVOURITE) {
                    setSNPMClick("0ms4sze", "6", false);
                }
            }
        });

        // The exposure event is sent now, once per icon created, using the same eleid mapping as
        // the click.
        if (iconType == ACTION_VIEW_ICON_TYPE_SHARE) {
            setSNPMClick("0ms4sze", "3", true);
        } else if (iconType == ACTION_VIEW_ICON_TYPE_SEARCH) {
            setSNPMClick("0ms4sze", "5", true);
        } else if (iconType == ACTION_VIEW_ICON_TYPE_SHOPCART) {
            setSNPMClick("0ms4sze", "4", true);
        } else if (iconType == ACTION_VIEW_ICON_TYPE_FAVOURITE) {
            setSNPMClick("0ms4sze", "6", true);
        }
    }

    /**
     * @param iconType        对应ACTION_VIEW_ICON_TYPE_xxxx
     * @param marginLeft
     * @param onClickListener
     */
    public View addActionView(int iconType, int marginLeft, final View.OnClickListener onClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(iconType), new Integer(marginLeft), onClickListener}, this, changeQuickRedirect, false, 23670, new Class[]{Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (mHeaderBuilder != null) {
            // marginLeft is in pixels, since it goes straight into setMargins.
            View view = createHeaderIcon(iconType, marginLeft);
            if (onClickListener != null) {
                setActionClick(iconType, onClickListener, view);
            }
            mHeaderBuilder.addActionView(view);
            if (mStatelliteMenu != null) {
                mHeaderBuilder.removeActionView(mStatelliteMenu);
                mHeaderBuilder.addActionView(mStatelliteMenu);
            }
            return view;
        }
        return null;
    }

    /**
     * @param resId
     * @return
     */
    private View createHeaderIcon(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 23632, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The default left gap is the cpt_space_5dp dimension converted to pixels.
        int liftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_5dp);
        return createHeaderIcon(resId, liftMargin);
    }

    /**
     * @param resId
     * @param spaceLeft
     * @return
     */
    private View createHeaderIcon(int resId, int spaceLeft) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), new Integer(spaceLeft)}, this, changeQuickRedirect, false, 23633, new Class[]{Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // In non-dark styles, any type with an icon-font code becomes a TextView. Types without
        // one, such as ACTION_VIEW_ICON_TYPE_SHARE_GIFT, and every icon in dark styles become
        // ImageViews.
        if (!isDarkModle()) {
            String iconFont = getNormHeaderIconTv(resId);
            if (!TextUtils.isEmpty(iconFont)) {
                return createHeaderIconTV(resId, spaceLeft);
            }
        }

        ImageView imageView = new ImageView(this);
        int resID = getNormHeaderIconResId(resId);
        if (resID > 0) {
            imageView.setImageResource(resID);
        }
        int itemWidthHeight = mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_32dp);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidthHeight, itemWidthHeight);
        layoutParams.setMargins(spaceLeft, 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        // The view id is the icon type, so a caller can find the share icon with
        // findViewById(ACTION_VIEW_ICON_TYPE_SHARE), which is 12.
        imageView.setId(resId);
        // In dark styles this adds the round dark background and registers the view for
        // setDarkHeaderImageBgAlpha.
        inspectDarkRoundBottom(imageView, resId);
        return imageView;
    }

    private View createHeaderIconTV(int resId, int spaceLeft) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), new Integer(spaceLeft)}, this, changeQuickRedirect, false, 23634, new Class[]{Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The font path runs only in non-dark styles, so these TextViews are never added to
        // mTitleRoundBtnList and are not faded.
        View vv = LayoutInflater.from(this).inflate(R.layout.cpt_font_tv_code, null, false);
        TextView textView = vv.findViewById(R.id.cpt_tv);
        String iconFont = getNormHeaderIconTv(resId);
        IconFontUtils.setIconFont(textView, iconFont);
        int itemWidthHeight = mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_32dp);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidthHeight, itemWidthHeight);
        layoutParams.setMargins(spaceLeft, 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER;
        vv.setLayoutParams(layoutParams);
        // Same id rule as the ImageView path, so findViewById by icon type works whichever kind of
        // view was built.
        vv.setId(resId);
        return vv;
    }

    private String getNormHeaderIconTv(int resId) {
        // Returns the icon-font code for each type from ADD to MORE, and an empty string for
        // SHARE_GIFT or any unknown value. Callers treat an empty result as no font and fall back
        // to drawables.
        String content = "";
        switch (resId) {
            case ACTION_VIEW_ICON_TYPE_ADD:
                content = "&#xe767;";
                break;
            case ACTION_VIEW_ICON_TYPE_BIG_PIC:
                content = "&#xe7b1;";
                break;
            case ACTION_VIEW_ICON_TYPE_DELETE:
                content = "&#xe6fa;";
                break;
            case ACTION_VIEW_ICON_TYPE_FAVOURITE:
                content = "&#xe732;";
                break;
            case ACTION_VIEW_ICON_TYPE_FD_BACK:
                content = "&#xe76c;";
                break;
            case ACTION_VIEW_ICON_TYPE_HOME:
                content = "&#xe7af;";
                break;
            case ACTION_VIEW_ICON_TYPE_LIST:
                content = "&#xe7b6;";
                break;
            case ACTION_VIEW_ICON_TYPE_MSG:
                content = "&#xe711;";
                break;
            case ACTION_VIEW_ICON_TYPE_PERSION:
                content = "&#xe7b3;";
                break;
            case ACTION_VIEW_ICON_TYPE_SEARCH:
                content = "&#xe77d;";
                break;
            case ACTION_VIEW_ICON_TYPE_SETTING:
                content = "&#xe7b2;";
                break;
            case ACTION_VIEW_ICON_TYPE_SHARE:
                content = "&#xe783;";
                break;
            case ACTION_VIEW_ICON_TYPE_SHOPCART:
                content = "&#xe75f;";
                break;
            case ACTION_VIEW_ICON_TYPE_TRACK:
                content = "&#xe769;";
                break;
            case ACTION_VIEW_ICON_TYPE_REFRESH:
                content = "&#xe77c;";
                break;
            case ACTION_VIEW_ICON_TYPE_BACK:
                content = "&#xe7a9;";
                break;
            case ACTION_VIEW_ICON_TYPE_MORE:
                content = "&#xe774;";
                break;
        }
        return content;
    }

    private void inspectDarkRoundBottom(ImageView view, int resId) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(resId)}, this, changeQuickRedirect, false, 23635, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only dark styles with a dark drawable for the type change the view. That drawable
        // becomes the background, and the view joins the list that setDarkHeaderImageBgAlpha
        // fades.
        if (view != null) {
            boolean isDarkMode = isDarkModle();
            if (isDarkMode) {
                int resDarkID = getDarkHeaderIconResId(resId);
                if (resDarkID > 0) {
                    view.setBackgroundResource(resDarkID);
                    mTitleRoundBtnList.add(view);
                }
            }
        }
    }

    /**
     * 外部透明度参数为0-255
     *
     * @param alpha
     */
    public void setDarkHeaderImageBgAlpha(int alpha) {
        if (PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, 23636, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Values outside 0 to 255 are ignored. Background and icon move in opposite directions, so
        // alpha 200 gives the round backgrounds 200 and the icons 255 - 200 = 55.
        if (alpha > 255 || alpha < 0) {
            return;
        }

        // mHeaderBuilder is used without a null check, so this must run after a header exists.
        mHeaderBuilder.setBackActionBackgroundAlpha(alpha);
        int frontAlpha = 255 - alpha;
        mHeaderBuilder.setBackActionAlpha(frontAlpha);
        if (mTitleRoundBtnList.size() > 0) {
            Iterator<ImageView> iterator = mTitleRoundBtnList.iterator();
            while (iterator.hasNext()) {
                ImageView imageView = iterator.next();
                int visible = imageView.getVisibility();
                // Only visible buttons change, so a button hidden at the time keeps its old alpha
                // when it is shown again.
                if (imageView != null && visible == View.VISIBLE) {
                    Drawable drawable = imageView.getBackground();
                    if (drawable != null) {
                        // mutate() gives this view its own drawable state, so the alpha does not
                        // spread to other views using the same resource.
                        drawable.mutate().setAlpha(alpha);
                    }
                    drawable = imageView.getDrawable();
                    if (drawable != null) {
                        drawable.mutate().setAlpha(frontAlpha);
                    }
                }
            }
        }
    }

    /**
     * 外部透明度参数为0-255
     *
     * @param alpha
     */
    public void setHeaderBackgroundAlpha(int alpha) {
        if (PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, 23637, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passed straight to the builder, with no range check and no null check on mHeaderBuilder.
        mHeaderBuilder.setTitleBackgroundAlpha(alpha);
    }

    public void showTopSatelliteMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The top menu is created once and emptied before each show.
        if (mTopSatelliteMenu == null) {
            mTopSatelliteMenu = new TopPopupMenu(mContext);
        }
        mTopSatelliteMenu.removeAllMenuItems();

        final List<SatelliteMenuActor> topTwoMenuActors = getTopTwoSatelliteMenuActorList();
        final List<SatelliteMenuActor> menuActors = getTopSatelliteMenuActorList();

        // The optional short row is added first through addTop, then the main entries through add.
        // An actor uses its resources when both text and icon ids are positive, and its text and
        // URL otherwise.
        if (topTwoMenuActors != null && !topTwoMenuActors.isEmpty()) {
            for (SatelliteMenuActor actor : topTwoMenuActors) {
                if (actor.menuTextResId > 0 && actor.menuIconResId > 0) {
                    mTopSatelliteMenu.addTop(actor.menuId, actor.menuTextResId, actor.menuIconResId);
                } else {
                    mTopSatelliteMenu.addTop(actor.menuId, actor.menuText, actor.menuIconUrl);
                }
            }
        }

        for (SatelliteMenuActor actor : menuActors) {
            if (actor.menuTextResId > 0 && actor.menuIconResId > 0) {
                mTopSatelliteMenu.add(actor.menuId, actor.menuTextResId, actor.menuIconResId);
            } else {
                mTopSatelliteMenu.add(actor.menuId, actor.menuText, actor.menuIconUrl);
            }
        }

        mTopSatelliteMenu.setOnItemSelectedListener(new TopPopupMenu.OnItemSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onItemSelected(MenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 23745, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both lists are searched. The first matching main entry runs, then the first
                // matching short-row entry, so an id present in both lists runs two actions.
                for (SatelliteMenuActor actor : menuActors) {
                    if (actor.menuId == item.getItemId()) {
                        actor.menuClickListener.onMenuClick(item);
                        break;
                    }
                }

                if (topTwoMenuActors == null || topTwoMenuActors.isEmpty()) {
                    return;
                }
                for (SatelliteMenuActor actor : topTwoMenuActors) {
                    if (actor.menuId == item.getItemId()) {
                        actor.menuClickListener.onMenuClick(item);
                        break;
                    }
                }
            }
        });
        updateTopSatelliteMenuMessage();
        // Shown with a null anchor. The statistics call that follows is not wrapped in try/catch,
        // unlike in the other menus.
        mTopSatelliteMenu.show(null);

        StatisticsTools.setClickEvent("820501");
    }

    private boolean isDarkModle() {
        // Dark icons are used for the three dark styles only, 2, 4 and 6. This is independent of
        // the HeaderBuilder style code that getTitleContentView picks.
        return mFlagModule == HEADER_MODULE_DARK || mFlagModule == HEADER_MODULE_SEARCH_DARK || mFlagModule == HEADER_MODULE_SEARCH_SINK_DARK;
    }

    private int getDarkHeaderIconResId(int viewId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 23671, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        // Returns -1 when the type has no dark drawable, including before initHeaderIconArray has
        // run.
        if (mHeaderDarkIconMap.containsKey(viewId)) {
            int resID = mHeaderDarkIconMap.get(viewId);
            return resID;
        }
        return -1;
    }

    private int getNormHeaderIconResId(int viewId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 23672, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        // Presence is checked in the dark map and the value is read from the normal map.
        // initHeaderIconArray fills both with the same keys, so after it runs any registered type
        // returns its normal drawable, and before it runs this returns -1.
        if (mHeaderDarkIconMap.containsKey(viewId)) {
            int resID = mHeaderNormIconMap.get(viewId);
            return resID;
        }
        return -1;
    }

    public void launchPlugin(DLIntent dlIntent, String packageName) {
        if (PatchProxy.proxy(new Object[]{dlIntent, packageName}, this, changeQuickRedirect, false, 23673, new Class[]{DLIntent.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to DLPluginManager and passes this activity as the launching context.
        DLPluginManager pluginManager = DLPluginManager.getInstance(this);
        pluginManager.launchPlugin(this, dlIntent, packageName);
    }

    public void jumpPluginPageforResult(DLIntent dlIntent, String packageName, int requestCode) {
        if (PatchProxy.proxy(new Object[]{dlIntent, packageName, new Integer(requestCode)}, this, changeQuickRedirect, false, 23674, new Class[]{DLIntent.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The APK is loaded first, so it is in place before the result-returning start follows.
        loadPlugin(packageName);
        DLPluginManager pluginManager = DLPluginManager.getInstance(this);
        pluginManager.startPluginActivityForResult(this, dlIntent, requestCode);
    }

    public void loadPlugin(String packageName) {
        if (PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 23675, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DLPluginManager pluginManager = DLPluginManager.getInstance(this);
        // The path to load comes from getPluginApk, which asks DLPluginManager.soToApk for the
        // package name given.
        pluginManager.loadApk(getPluginApk(packageName));
    }

    public String getPluginApk(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 23676, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DLPluginManager pluginManager = DLPluginManager.getInstance(this);
        return pluginManager.soToApk(this, packageName);
    }

    /**
     * 返回键图片
     *
     * @param drawable
     */
    public void setHeaderBackActionDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 23677, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionDrawable(drawable);
        }
    }

    /**
     * 返回键图片资源
     *
     * @param resId
     */
    public void setHeaderBackActionImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 23678, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionImageResource(resId);
        }
    }

    /**
     * 返回键点击监听
     *
     * @param listener
     */
    public void setHeaderBackClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 23679, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionListener(listener);
        }
    }

    /**
     * 返回按钮显示与隐藏
     *
     */
    public void setHeaderBackVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23680, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // Hiding uses GONE rather than INVISIBLE, so a hidden back button gives up its space
            // in the header.
            mHeaderBuilder.setBackActionVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置标题
     *
     * @param resId
     */
    public void setHeaderTitle(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 23681, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getText keeps any styling in the string resource, and the CharSequence overload passes
        // it on unchanged.
        setHeaderTitle(getText(resId));
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setHeaderTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 23682, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitle(title);
        }
    }

    /**
     * 标题样式
     *
     * @param resId
     */
    public void setHeaderTitleStyle(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 23683, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleTextStyle(resId);
        }
    }

    /**
     * 标题字颜色
     *
     * @param resId
     */
    public void setHeaderTitleTextColor(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 23684, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleTextColor(resId);
        }
    }

    /**
     * 标题字体大小
     *
     * @param resId
     */
    public void setHeaderTitleTextSize(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 23685, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleTextSize(resId);
        }
    }

    /**
     * 标题显示与隐藏
     *
     */
    public void setHeaderTitleVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23686, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // Hiding uses GONE, the same as the back button.
            mHeaderBuilder.setTitleVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 搜索栏输入法动作监听
     *
     * @param listener
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 23687, new Class[]{TextView.OnEditorActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // These search-bar setters have no null check, so a header must already exist when they
        // are called.
        mHeaderBuilder.setOnEditorActionListener(listener);
    }

    /**
     * 搜索监听
     *
     * @param listener
     */
    public void addTextChangedListener(TextWatcher listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 23688, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderBuilder.addTextChangedListener(listener);
    }

    /**
     * 搜索栏点击
     *
     * @param listener
     */
    public void setOnSearchInputClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 23689, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderBuilder.setOnSearchInputClickListener(listener);
    }

    /**
     * 搜索栏图标点击
     *
     */
    public void setOnSearchIconClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 23690, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderBuilder.setOnSearchIconClickListener(listener);
    }

    /**
     * 右侧菜单按钮显示与隐藏
     *
     */
    public void setSatelliteMenuVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23691, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mStatelliteMenu != null) {
            // Has no effect on the search styles, which have no menu button.
            mStatelliteMenu.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 背景图位图
     *
     * @param bitmap
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 23692, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null bitmaps are ignored here, unlike setHeaderBackgroundBitmap, which passes any value
        // on.
        if (mHeaderBuilder != null && bitmap != null) {
            mHeaderBuilder.setBackgroundBitmap(bitmap);
        }
    }

    public void setTitleBackground(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 23693, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleBackground(resId);
        }
    }

    public void setTitleBackground(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 23694, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleBackground(drawable);
        }
    }

    public void setSatelliteMenuDrawable(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 23695, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Needs mStatelliteMenu, so it applies only to non-search styles after the header is
        // built. It switches the button from the font text back to the image.
        ImageView imageView = (ImageView) mStatelliteMenu.findViewById(R.id.iv_action_icon);
        TextView tv = (TextView) mStatelliteMenu.findViewById(R.id.cpt_tv_icon);
        imageView.setVisibility(View.VISIBLE);
        tv.setVisibility(View.INVISIBLE);
        imageView.setImageResource(resId);
    }

    public void setHeaderVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 23696, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // Acts on the whole header view, including the extra height added for a translucent
            // status bar.
            mHeaderBuilder.getHeaderView().setVisibility(visibility);
        }
    }

    public void setHeaderUnderlineVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 23697, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setUnderlineViewVisibility(visibility);
        }
    }

    public int getHeaderTitleHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23698, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        int totalHeight = 0;
        if (mHeaderBuilder != null) {
            // This is the measured height of the header view, so it is 0 before the first layout
            // pass as well as when no header exists.
            totalHeight = mHeaderBuilder.getHeaderView().getHeight();
        }
        return totalHeight;
    }
    public int getTopToolBarHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23699, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        int totalHeight = 0;
        if (mHeaderBuilder != null) {
            // Delegates to the builder, and 0 is returned when no header exists.
            totalHeight =  mHeaderBuilder.getTopToolBarHeight();
        }
        return totalHeight;
    }

    public void setfocusableInTouchMode(boolean focusable) {
        if (PatchProxy.proxy(new Object[]{new Byte(focusable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23700, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setSearchFocusableInTouchMode(focusable);
        }
    }

    public void setCaptureOnClick(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 23701, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setCaptureOnClick(listener);
        }
    }

    /**
     * 更新右侧菜单按钮的消息标记
     *
     * @param eventMsgNum
     */
    public void setSatelliteMenuMessage(MessageEvent eventMsgNum) {
        if (PatchProxy.proxy(new Object[]{eventMsgNum}, this, changeQuickRedirect, false, 23702, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The badge is hidden for type 0 and for logged-out users. For type 1 it shows as an empty
        // mark. For other types it shows numText, or is hidden when numText is empty.
        if (mStatelliteMenu != null && eventMsgNum != null) {
            TextView msgView = (TextView) mStatelliteMenu.findViewById(R.id.tv_action_mark);
            if (eventMsgNum.messageType == 0) {
                msgView.setVisibility(View.GONE);
            } else {
                if (getUserService().isLogin()) {
                    msgView.setVisibility(View.VISIBLE);
                    int resId = getSatelliteMenuRedMarkDrawable();
                    if (resId > 0)
                        msgView.setBackgroundResource(resId);
                    if (eventMsgNum.messageType == 1) {
                        // 显示空点的时候，文字为空
                        msgView.setText("");
                    } else if (!TextUtils.isEmpty(eventMsgNum.numText)) {
                        // 显示具体数字样式的时候。
                        msgView.setText(eventMsgNum.numText);
                    } else {
                        msgView.setVisibility(View.GONE);
                    }
                } else {
                    msgView.setVisibility(View.GONE);
                }
            }
        }
        // The pop-up's message item is refreshed from the user service's latest message, not from
        // eventMsgNum, and this runs even when the button or the event is null.
        updateSatelliteMenuMessage();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Re-reads the latest message on every resume, so the badge matches the user service even
        // if no message event reached this page.
        onMessageUpdate(getUserService().getLatestMessage());
    }

    /**
     * 弹出登录框
     */
    @Override
    public synchronized void gotoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Chains to the three-argument form with a null listener, login id and target URL.
        gotoLogin(null);
    }

    /**
     * 弹出登录框
     *
     * @param loginListener
     */
    @Override
    public synchronized void gotoLogin(LoginListener loginListener) {
        if (PatchProxy.proxy(new Object[]{loginListener}, this, changeQuickRedirect, false, 23706, new Class[]{LoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        gotoLogin(loginListener, null, null);
    }

    /**
     * 弹出登录框
     *
     * @param loginListener
     */
    @Override
    public synchronized void gotoLogin(LoginListener loginListener, String loginId, String targetUrl) {
        if (PatchProxy.proxy(new Object[]{loginListener, loginId, targetUrl}, this, changeQuickRedirect, false, 23707, new Class[]{LoginListener.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is created lazily, and each listener is stored at most once because contains is
        // checked before every add.
        if (mLoginListenerList == null) {
            mLoginListenerList = new ArrayList<LoginListener>();
        } else if (!mLoginListenerList.isEmpty()) {
            if (!mLoginListenerList.contains(loginListener)) {
                mLoginListenerList.add(loginListener);
            }
        }
        // Logged-out users go to page 1052, with loginId and targetUrl added only when non-empty,
        // and the listener waits for onSuningEvent. Logged-in users get onLoginResult(1) at once.
        if (!isLogin()) {
            if (!mLoginListenerList.contains(loginListener)) {
                mLoginListenerList.add(loginListener);
            }
            Bundle bundle = new Bundle();
            if(!TextUtils.isEmpty(loginId)) bundle.putString("loginId", loginId);
            if(!TextUtils.isEmpty(targetUrl)) bundle.putString("targetUrl", targetUrl);
            BaseModule.pageRouter(this, 0, 1052, bundle);
        } else {
            if (loginListener != null) {
                loginListener.onLoginResult(1);
            }
        }
    }

    public synchronized void gotoLogin(LoginListener loginListener, Map<String, String> paramsMap) {
        if (PatchProxy.proxy(new Object[]{loginListener, paramsMap}, this, changeQuickRedirect, false, 23708, new Class[]{LoginListener.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mLoginListenerList == null) {
            mLoginListenerList = new ArrayList<LoginListener>();
        } else if (!mLoginListenerList.isEmpty()) {
            if (!mLoginListenerList.contains(loginListener)) {
                mLoginListenerList.add(loginListener);
            }
        }
        if (!isLogin()) {
            if (!mLoginListenerList.contains(loginListener)) {
                mLoginListenerList.add(loginListener);
            }
            Bundle bundle = new Bundle();
            // paramsMap is read only on the logged-out path, so it must be non-null there. Each
            // entry becomes a string extra in the bundle.
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            BaseModule.pageRouter(this, 0, 1052, bundle);
        } else {
            if (loginListener != null) {
                loginListener.onLoginResult(1);
            }
        }
    }

    public synchronized void gotoQuickerLogin(LoginListener loginListener, String loginId, String targetUrl) {
        if (PatchProxy.proxy(new Object[]{loginListener, loginId, targetUrl}, this, changeQuickRedirect, false, 23709, new Class[]{LoginListener.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mLoginListenerList == null) {
            mLoginListenerList = new ArrayList<LoginListener>();
        } else if (!mLoginListenerList.isEmpty()) {
            if (!mLoginListenerList.contains(loginListener)) {
                mLoginListenerList.add(loginListener);
            }
        }
        if (!isLogin()) {
            if (!mLoginListenerList.contains(loginListener)) {
                mLoginListenerList.add(loginListener);
            }
            Bundle bundle = new Bundle();
            // Page 280011 receives only targetUrl. loginId is not put in the bundle.
            if (!TextUtils.isEmpty(targetUrl)) {
                bundle.putString("targetUrl", targetUrl);
            }
            BaseModule.pageRouter(this, 0, 280011, bundle);
        } else {
            if (loginListener != null) {
                loginListener.onLoginResult(1);
            }
        }
    }

    @Override
    public void onSuningEvent(UserEvent userEvent) {
        if (PatchProxy.proxy(new Object[]{userEvent}, this, changeQuickRedirect, false, 23710, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Login and login-cancel events both settle pending requests, with 1 if isLogin() is now
        // true and 3 otherwise. Each non-null listener is told once and the list is cleared, so
        // the next result needs a new gotoLogin call.
        if (userEvent.getEventType() == UserEvent.TYPE_LOGIN || userEvent.getEventType() == UserEvent.TYPE_LOGIN_CANCEL) {
            if (mLoginListenerList == null || mLoginListenerList.isEmpty()) {
                return;
            }
            // 1：登录成功，3：未登录
            int loginResult = 3;
            if (isLogin()) {
                loginResult = 1;
            }
            for (LoginListener loginListener : mLoginListenerList) {
                if (loginListener == null) {
                    continue;
                }
                loginListener.onLoginResult(loginResult);
            }
            mLoginListenerList.clear();
        }
    }

    public void searchBoxChangeBig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.changeBig();
        }
    }

    public void searchBoxChangeSmall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.changeSmall();
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 23713, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null && drawable != null) {
            mHeaderBuilder.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 背景图属性
     *
     * @param scaleType
     */
    public void setBackgroundScaleType(ImageView.ScaleType scaleType) {
        if (PatchProxy.proxy(new Object[]{scaleType}, this, changeQuickRedirect, false, 23714, new Class[]{ImageView.ScaleType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null && scaleType != null) {
            mHeaderBuilder.setBackgroundScaleType(scaleType);
        }
    }

    /**
     * 数字消息监听
     *
     * @param userEvent
     */
    public void onSuningEvent(MessageEvent userEvent) {
        if (PatchProxy.proxy(new Object[]{userEvent}, this, changeQuickRedirect, false, 23715, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Message events and onResume both end in onMessageUpdate, so the badge logic lives in one
        // place.
        onMessageUpdate(userEvent);
    }

    /**
     * 消息变化时更新小红点
     */
    public void onMessageUpdate(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23716, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // event must be non-null here, because its fields are logged before
        // setSatelliteMenuMessage checks for null.
        SuningLog.e(TAG, "message [" + event.messageType + ", " + event.numText + "]");
        setSatelliteMenuMessage(event);
    }

    /**
     * 设置关注样式
     */
    public void setHeaderFollowTitleStyle(boolean isPhace) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPhace ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23717, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setFollowTitleStyle(isPhace);
        }
    }

    /**
     * 设置关注监听事件
     */
    public void setHeaderFollowListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 23718, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setFollowListener(listener);
        }
    }

    /**
     * 设置关注按钮背景
     */
    public void setHeaderFollowImg(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 23719, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setFollowImg(drawable);
        }
    }

    /**
     * 设置关注提示语
     */
    public void setHeaderLeftTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 23720, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setLeftTitle(title);
        }
    }

    public void setHeaderFollow(boolean isPhace, boolean isFollowed) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPhace ? (byte) 1 : (byte) 0), new Byte(isFollowed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23721, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isPhace chooses the white or the gray set, and isFollowed chooses the followed or the
        // follow image, giving four possible drawables.
        if (isPhace) {
            if (isFollowed) {
                setHeaderFollowImg(ContextCompat.getDrawable(this, R.drawable.cpt_header_white_followd));
            } else {
                setHeaderFollowImg(ContextCompat.getDrawable(this, R.drawable.cpt_header_white_follow));
            }
        } else {
            if (isFollowed) {
                setHeaderFollowImg(ContextCompat.getDrawable(this, R.drawable.cpt_header_gray_followd));
            } else {
                setHeaderFollowImg(ContextCompat.getDrawable(this, R.drawable.cpt_header_gray_follow));
            }
        }
    }

    public void showFollowAlert(final String alertMsg, boolean isShow) {
        if (PatchProxy.proxy(new Object[]{alertMsg, new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23722, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isShow true with a non-empty message dismisses any earlier bubble and builds a new one.
        // isShow false dismisses the current bubble. isShow true with an empty message does
        // nothing.
        if (isShow) {
            if (!TextUtils.isEmpty(alertMsg)) {
                if (mFollowPopupMenu != null) {
                    mFollowPopupMenu.dismiss();
                }
                mFollowPopupMenu = new FollowPopupMenu(mContext);
                final ImageView followIv = (ImageView) mHeaderBuilder.getHeaderView().findViewById(R.id.cpt_iv_follow);
                // Showing is posted to the follow icon's queue, so it runs after pending layout,
                // when the icon has a position to anchor to.
                followIv.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23742, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The icon is looked up again when the runnable runs, and mFollowPopupMenu
                        // is read at that moment too, so a newer call in between shows the newest
                        // bubble.
                        ImageView followIv = (ImageView) mHeaderBuilder.getHeaderView().findViewById(com.mivaro.mobile.components.R.id.cpt_iv_follow);
                        mFollowPopupMenu.show(followIv, alertMsg);
                    }
                });
            }
        } else {
            if (mFollowPopupMenu != null) {
                mFollowPopupMenu.dismiss();
            }
        }
    }

    /**
     * 获得屏幕宽度
     */
    public int getThisScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23723, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        // Returns the width in pixels of the current display metrics, not in dp, and the split
        // layout uses it directly as a pane width.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 23724, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Only split layouts react to configuration changes, because leftArea and rightArea are
        // null in single-pane mode.
        if (leftArea == null || rightArea == null) {
            return;
        }

        SuningLog.i("SNBaseActivity", "onConfigurationChanged original ");

        // The fold switch is checked again, so turning it off stops resizing without rebuilding
        // the layout.
        boolean folder = FSTSCommonUtil.openFolderSwitch(this);
        if(!folder){
            return;
        }
        int widht = getThisScreenWidth();

        SuningLog.i("SNBaseActivity", "onConfigurationChanged newConfig.screenWidthDp width: " + newConfig.screenWidthDp);
        SuningLog.i("SNBaseActivity", "onConfigurationChanged lastWidthDp width: " + lastWidthDp);
        SuningLog.i("SNBaseActivity", "onConfigurationChanged original width: " + widht);

        // Only two device checks have handlers. Other devices keep their pane sizes after a
        // configuration change.
        if (getDeviceInfoService() == null) {
            return;
        }

        if (getDeviceInfoService().isHuaWeiX()) {
            handleHuaweiNew(newConfig, widht);
        } else if (getDeviceInfoService().isSamsungFold()) {
            handleSamsung(newConfig, widht);
        }
    }

    /**设置二拆右边是否可见
     *
     */
    public void setRightViewVisible(boolean isVisible){
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23725, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Changes visibility only. The pane widths stay as they were last set.
        if(rightArea != null && rightView != null){
            if(isVisible){
                rightArea.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.VISIBLE);
            }else{
                rightArea.setVisibility(View.GONE);
                rightView.setVisibility(View.GONE);
            }
        }
    }

    private void handleHuawei(Configuration newConfig, int widht) {
        if (PatchProxy.proxy(new Object[]{newConfig, new Integer(widht)}, this, changeQuickRedirect, false, 23726, new Class[]{Configuration.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(newConfig.screenWidthDp == 733){
            widht = widht / 2;
            rightArea.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
            SuningLog.i("SNBaseActivity", "onConfigurationChanged calculate width: " + widht);
        }

        if(newConfig.screenWidthDp == 363){
            rightArea.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
        }

        if(newConfig.screenWidthDp == 382){
            rightArea.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widht, LinearLayout.LayoutParams.MATCH_PARENT);
            leftArea.setLayoutParams(params);
            leftView.setLayoutParams(params);
        }
        this.lastWidthDp = newConfig.screenWidthDp;
    }

    private void handleHuaweiNew(Configuration newConfig, int width) {
        if (PatchProxy.proxy(new Object[]{newConfig, new Integer(width)}, this, changeQuickRedirect, false, 23727, new Class[]{Configuration.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Size class LARGE shows the right pane and gives each pane half the width. Any other
        // size hides it and gives the left pane the full width, e.g. 1080 px.
        if ((newConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
        ) {
            int halfWidth = width / 2;
            LinearLayout.LayoutParams halfParams = new LinearLayout.LayoutParams(halfWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            leftArea.setLayoutParams(halfParams);
            rightArea.setLayoutParams(halfParams);
            leftView.setLayoutParams(halfParams);
            rightView.setLayoutParams(halfParams);
            rightArea.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
        } else {
            rightArea.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            leftArea.setLayoutParams(params);
            leftView.setLayoutParams(params);
        }

        // Kept so the next configuration change can log the previous width.
        lastWidthDp = newConfig.screenWidthDp;
    }

    private void handleSamsung(Configuration newConfig, int width) {
        if (PatchProxy.proxy(new Object[]{newConfig, new Integer(width)}, this, changeQuickRedirect, false, 23728, new Class[]{Configuration.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Widths from 580 to 590 dp inclusive show both panes at half width, so a 1768 px screen
        // gives 884 px per pane.
        if(newConfig.screenWidthDp >= 580
                && newConfig.screenWidthDp <= 590 ){
            width = width / 2;
            LinearLayout.LayoutParams halfParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            leftArea.setLayoutParams(halfParams);
            rightArea.setLayoutParams(halfParams);
            leftView.setLayoutParams(halfParams);
            rightView.setLayoutParams(halfParams);
            rightArea.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
            SuningLog.i("SNBaseActivity", "onConfigurationChanged calculate width: " + width);
        }

        // At exactly 363 dp the right pane is hidden, but the left pane keeps its earlier width.
        if(newConfig.screenWidthDp == 363){
            rightArea.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
        }

        // At 315 to 325 dp the right pane is hidden and the left pane takes the full width. The
        // first range cannot also match, so width is still the full screen here.
        if(newConfig.screenWidthDp >= 315
                && newConfig.screenWidthDp <= 325 ){
            rightArea.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            leftArea.setLayoutParams(params);
            leftView.setLayoutParams(params);
        }
        // Any other width only updates lastWidthDp, and the panes keep their sizes.
        lastWidthDp = newConfig.screenWidthDp;

        SuningLog.i("SNBaseActivity", "onConfigurationChanged calculate width2: " + width);
    }

    /**
     * @return
     */
    @Override
    public boolean isWide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23729, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Returns false when no device info service is available, which sends setContentView down
        // the one-pane branch.
        return getDeviceInfoService() != null && getDeviceInfoService().isWide(this);
    }

    /**
     * @return
     */
    @Override
    public boolean isWidePhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23730, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Returns false when no device info service is available, so the split layout is never
        // built without one.
        return getDeviceInfoService() != null && getDeviceInfoService().isWidePhone();
    }

    public void saveScreenShotViewToDisk(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23731, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With isNeedScreenShotShare false, the default, nothing is saved. Any cached screenshot
        // file is deleted instead, and the result of the delete is logged.
        if (isNeedScreenShotShare()) {
            FilesUtils.saveScreenShotViewToDisk(view);
        } else {
            File file = FilesUtils.getScreenShotCacheFile(this);
            if (file != null && file.exists()) {
                boolean delete = file.delete();
                SuningLog.e("-----saveScreenShotViewToDisk----->delete " + delete);
            }
        }
    }

    /**
     * Hook that lets a subclass keep screenshots on disk. When false, saveScreenShotViewToDisk
     * removes the cached file instead.
     */
    public boolean isNeedScreenShotShare() {
        return false;
    }

}
