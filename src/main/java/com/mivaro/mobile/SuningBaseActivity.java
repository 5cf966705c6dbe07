/*
 * Base activity that wraps a subclass layout in a configurable header bar. It wires the header's
 * back button, action icons and overflow popup menus, passes login results to waiting listeners,
 * and on foldable devices lays the page out in one or two columns. The layout-resource
 * setContentView overloads all end in the private five-argument version, which stores the header
 * mode, overlap and transparent-bar flags that getTitleContentView, onCreateHeader and the icon
 * helpers read afterwards. The header is built by HeaderBuilder, and most public setters forward
 * to it only once it exists. Overflow menus are rebuilt from SatelliteMenuActor lists each time
 * they open, and message badges are refreshed on resume and on message events. Nearly every method
 * starts with a PatchProxy check that, when a replacement is registered in changeQuickRedirect,
 * returns the replacement's result and skips the body.
 */
package com.mivaro.mobile;

import android.content.Context;
import android.content.res.Configuration;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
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
 * 所有未特殊处理的activity的父类
 */
public abstract class SuningBaseActivity extends SuningNetworkActivity implements
        IBaseDisplay {

    /**
     * Patch hook for this class; when a registered redirect handles a call, PatchProxy.proxy
     * reports isSupported and the patched method returns at once, or returns the redirect's
     * result, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Simple name of the runtime subclass rather than of this base class, so log lines from
     * onMessageUpdate identify the concrete page.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Icon type codes. One value keys both icon maps, selects the icon-font string in
     * getNormHeaderIconTv, becomes the view id of icons from createHeaderIcon and picks the
     * statistics element in setActionClick; SHARE_GIFT (18) has no icon-font entry, so
     * createHeaderIcon always renders it as an ImageView.
     */
    public static final int ACTION_VIEW_ICON_TYPE_ADD = 1;
    public static final int ACTION_VIEW_ICON_TYPE_BIG_PIC = 2;
    public static final int ACTION_VIEW_ICON_TYPE_DELETE = 3;
    public static final int ACTION_VIEW_ICON_TYPE_FAVOURITE = 4;
    public static final int ACTION_VIEW_ICON_TYPE_FD_BACK = 5;
    public static final int ACTION_VIEW_ICON_TYPE_HOME = 6;
    public static final int ACTION_VIEW_ICON_TYPE_LIST = 7;
    public static final int ACTION_VIEW_ICON_TYPE_MSG = 8;
    public static final int ACTION_VIEW_ICON_TYPE_PERSION = 9;
    public static final int ACTION_VIEW_ICON_TYPE_SEARCH = 10;
    public static final int ACTION_VIEW_ICON_TYPE_SETTING = 11;
    public static final int ACTION_VIEW_ICON_TYPE_SHARE = 12;
    public static final int ACTION_VIEW_ICON_TYPE_SHOPCART = 13;
    public static final int ACTION_VIEW_ICON_TYPE_TRACK = 14;
    public static final int ACTION_VIEW_ICON_TYPE_REFRESH = 15;
    public static final int ACTION_VIEW_ICON_TYPE_BACK = 16;
    public static final int ACTION_VIEW_ICON_TYPE_MORE = 17;
    public static final int ACTION_VIEW_ICON_TYPE_SHARE_GIFT = 18;
    /**
     * 正常的返回状态
     */
    public static final int HEADER_MODULE_NORMAL = 1;
    /**
     * 沉浸式Header
     */
    public static final int HEADER_MODULE_DARK = 2;
    /**
     * 搜索模块  非沉浸式
     */
    public static final int HEADER_MODULE_SEARCH = 3;
    /**
     * 搜索模块  沉浸式
     */
    public static final int HEADER_MODULE_SEARCH_DARK = 4;
    /**
     * 搜索模块 下沉 导航栏
     */
    public static final int HEADER_MODULE_SEARCH_SINK = 5;

    /**
     * Search模块沉浸式TopBar
     */
    public static final int HEADER_MODULE_SEARCH_SINK_DARK = 6;
    /**
     * Type-to-drawable maps filled by initHeaderIconArray: the first holds the plain icons used as
     * image sources, the second the round backdrops set behind icons in dark modes. Both stay
     * empty until a title layout is built, so icon lookups made before then return -1.
     */
    private HashMap<Integer, Integer> mHeaderNormIconMap = new HashMap<>();
    private HashMap<Integer, Integer> mHeaderDarkIconMap = new HashMap<>();
    /**
     * Image icons that got a dark round backdrop in inspectDarkRoundBottom;
     * setDarkHeaderImageBgAlpha fades exactly these, and the five-argument setContentView clears
     * the list before a new header is built.
     */
    private ArrayList<ImageView> mTitleRoundBtnList = new ArrayList<>();
    /**
     * Menu item ids given to SatelliteMenuActor entries; popup listeners match clicks back to
     * actors by these ids, and SMNU_ID_MSG is also the item whose badge text the two
     * message-update methods refresh.
     */
    protected static final int SMNU_ID_MSG = 0;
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
     * Header mode (a HEADER_MODULE_* value) stored by the five-argument setContentView; it selects
     * the HeaderBuilder kind, the header height, dark icon handling through isDarkModle, and
     * whether a search icon or the overflow button is added.
     */
    private int mFlagModule;
    private static boolean NET_NOT_CONNECT_TOAST_ENABLED = true;
    private static final long TOAST_INTERVAL = 5000;
    /**
     * Overflow button placed in the header by onCreateHeader outside the two search modes; the
     * addActionView overloads remove and re-add it after each new action icon so it stays last.
     */
    private View mStatelliteMenu;
    /**
     * Top menu created lazily by showTopSatelliteMenu and reused; its items are cleared and
     * rebuilt every time it is shown.
     */
    private TopPopupMenu mTopSatelliteMenu;
    /**
     * Overflow popup created on first use by onActionViewClick or showNewSatelliteMenuDialog and
     * then reused, so its constructor options are fixed by whichever of the two runs first.
     */
    private PopupMenu mSatelliteMenu;
    /**
     * Tooltip shown next to the follow icon; showFollowAlert dismisses the previous instance
     * before replacing it.
     */
    private FollowPopupMenu mFollowPopupMenu;
    private Context mContext;
    /**
     * Builder for the current header, replaced each time getTitleContentView runs; it is null
     * until then, which is why most setters below check it first.
     */
    private HeaderBuilder mHeaderBuilder;
    private View mSearchModuleIcon;
    /**
     * Listeners waiting for a login outcome; created on the first gotoLogin call, then notified
     * and cleared by onSuningEvent when a login or login-cancel event arrives.
     */
    private List<LoginListener> mLoginListenerList;
    private boolean mIsFloatViewAdded;
    private String mShowAdvFloatView;
    private static final int HANDLER_MSG_WHAT_ADD_FLOAT_VIEW = 1000;
    private static final int HANDLER_MSG_WHAT_REMOVE_FLOAT_VIEW = 1001;

    /**
     * Layout flags of the last layout call: overlap draws the header over the content instead of
     * above it, and the transparent bar adds the status-bar offset to the header height.
     */
    private boolean mIsOverlap;
    private boolean mIsTransparencyBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A patched call returns before super.onCreate, so the redirect then takes over the whole
        // lifecycle step.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Kept as a Context for the popups, resource lookups and routing done later in the
        // activity's life.
        mContext = this;
        mShowAdvFloatView = SwitchManager.getInstance(mContext).getSwitchValue("showAdvFloatView", "0");
        //折叠版
        lastWidthDp = getResources().getConfiguration().screenWidthDp;
    }

    /**
     * Two-column container and its parts, assigned only in the folding-screen branch of
     * setContentView; they stay null otherwise, and onConfigurationChanged, setRightViewVisible
     * and setContentViewBackground return early or do nothing on that null.
     */
    private LinearLayout rootView;
    private LinearLayout leftArea;
    private LinearLayout rightArea;
    private View leftView;
    private View rightView;
    /**
     * Last screen width in dp, seeded in onCreate and updated after each fold-layout change;
     * onConfigurationChanged logs it next to the new width.
     */
    private int lastWidthDp;

    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.proxy(new Object[]{layoutResID}, this, changeQuickRedirect, false, 2, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No header is built here: titleState false and normal mode, but the call still goes
        // through the five-argument method so the folding-screen split can apply.
        setContentView(layoutResID, false, HEADER_MODULE_NORMAL);

    }

    public void setContentView(int layoutResID, boolean titleState) {
        if (PatchProxy.proxy(new Object[]{layoutResID, new Byte(titleState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the normal header mode and lets the caller decide whether a header is built.
        setContentView(layoutResID, titleState, HEADER_MODULE_NORMAL);

    }

    public void setContentView(int layoutResID, int model) {
        if (PatchProxy.proxy(new Object[]{layoutResID, new Integer(model)}, this, changeQuickRedirect, false, 4, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Choosing a header mode implies a header, so titleState is forced to true; overlap and
        // the transparent bar stay off.
        setContentView(layoutResID, true, model);
    }

    public void setContentView(int layoutResID, int model, boolean overlap) {
        if (PatchProxy.proxy(new Object[]{layoutResID, new Integer(model), new Byte(overlap ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the mode-only overload plus overlap; the transparent status bar stays off.
        setContentView(layoutResID, true, model, overlap, false);
    }

    /**
     * @param layoutResID
     * @param model
     * @param overlap
     * @param transparencyBar 沉浸式导航
     */
    public void setContentView(int layoutResID, int model, boolean overlap, boolean transparencyBar) {
        if (PatchProxy.proxy(new Object[]{layoutResID, new Integer(model), new Byte(overlap ? (byte) 1 : (byte) 0), new Byte(transparencyBar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A header is always built here; transparencyBar is what turns on TranslucentBarUtil and
        // adds the status-bar offset to the header height.
        setContentView(layoutResID, true, model, overlap, transparencyBar);
    }

    private void setContentView(int layoutResID, boolean titleState, int model) {
        if (PatchProxy.proxy(new Object[]{layoutResID, new Byte(titleState ? (byte) 1 : (byte) 0), new Integer(model)}, this, changeQuickRedirect, false, 7, new Class[]{Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Private bridge used by the one- and two-argument overloads; overlap and transparency are
        // always false through it.
        setContentView(layoutResID, titleState, model, false, false);
    }

    /**
     * Central routine reached by every layout-resource overload. It records mode and overlap first
     * so getTitleContentView and onCreateHeader can read them, then picks either the two-column
     * folding-screen layout or the ordinary single content view. Example: with the fold switch on,
     * a wide phone and isWide() true on a 2200 px screen, both columns are 1100 px wide; if
     * isWide() is false, the left column gets all 2200 px and the right column is hidden.
     */
    private void setContentView(int layoutResID, boolean titleState, int model, boolean overlap, boolean transparencyBar) {
        if (PatchProxy.proxy(new Object[]{layoutResID, new Byte(titleState ? (byte) 1 : (byte) 0), new Integer(model), new Byte(overlap ? (byte) 1 : (byte) 0), new Byte(transparencyBar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8, new Class[]{Integer.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mFlagModule = model;
        mIsOverlap = overlap;
        // Dark-mode icons made during the coming header build register themselves again, so
        // entries from a previous header are dropped first.
        mTitleRoundBtnList.clear();

        // The split layout needs all three: the page not opted out by isNoNeedWidePage, the
        // folding switch on, and a wide phone.
        boolean isFoldingOpen = FSTSCommonUtil.openFolderSwitch(this);
        if (!isNoNeedWidePage() && isFoldingOpen && isWidePhone()) {

            int screenWidth = getThisScreenWidth();

            // isWide() decides whether the width is halved; subclasses can override it to force
            // two columns.
            if (isWide()) {
                screenWidth = screenWidth / 2;
            }

            // rootView, inflated from activity_content, holds the left and right areas;
            // setContentViewBackground later looks up ll_content inside it.
            rootView = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_content, null);
            leftArea = rootView.findViewById(R.id.ll_activity_left_area);
            rightArea = rootView.findViewById(R.id.ll_activity_right_area);

            leftView = getLayoutInflater().inflate(layoutResID, null);
            // The header is added only to the left column, so the right column never gets a title
            // bar.
            if (titleState) {
                initHeaderIconArray();
                leftView = getTitleContentView(leftView);
            }
            rightView = getLayoutInflater().inflate(R.layout.activity_right_content, null);
            // One LayoutParams object is given to both areas and both views, so all four get the
            // same width.
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);

            leftArea.setLayoutParams(leftParams);
            rightArea.setLayoutParams(leftParams);
            leftView.setLayoutParams(leftParams);
            rightView.setLayoutParams(leftParams);

            leftArea.addView(leftView);
            rightArea.addView(rightView);
            //子类重写 isWide 可强制显示
            if (!isWide()) {
                rightArea.setVisibility(View.GONE);
                rightArea.setVisibility(View.GONE);
            }

            // The right column's content is filled even when that column is hidden, so a later
            // switch to two columns only changes visibility and widths.
            new FSRightContentPresenter(this).initRecommendView(rightView);
            // Returns before the transparent-bar handling below, so that step does not run for the
            // split layout.
            setContentView(rootView);
            return;
        }

        mIsTransparencyBar = transparencyBar;
        // The translucent bar is set before the header is built so getTitleContentView sees the
        // flag and adds the status-bar offset.
        if (mIsTransparencyBar) {
            TranslucentBarUtil.setTranslucentBar(this, true);
        }

        // With a header, the layout is inflated here and wrapped; without one, the resource goes
        // to the super implementation unchanged.
        if (titleState) {
            initHeaderIconArray();
            View contentView = getLayoutInflater().inflate(layoutResID, null);
            setContentView(getTitleContentView(contentView));
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * 是否不使用FoldingScreen适配
     * @return
     */
    private boolean isNoNeedWidePage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Opts out by class name: an activity whose local class name ends in InitialActivity keeps
        // the single-column layout even on a wide foldable.
        String pageClassName = getLocalClassName();
        if (!TextUtils.isEmpty(pageClassName) && pageClassName.endsWith("InitialActivity")) {
            return true;
        }
        return false;
    }

    /**
     * @see #setContentView(int, int)
     * 子类可以选择一个Header模式，然后在这里定制不同的background
     * @param resId
     */
    public void setContentViewBackground(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 10, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Works only after the folding-screen branch has built rootView; for every other layout
        // the call is ignored.
        if (rootView != null) {
            rootView.findViewById(R.id.ll_content).setBackgroundResource(resId);
        }
    }

    /**
     * 初始化Header icon
     */
    private void initHeaderIconArray() {
        // Fills both maps with the same eighteen keys, types 1 to 18; it runs on each header build
        // and simply overwrites the same entries again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //一般模式icon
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
        //沉浸式模式icon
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


    /**
     * 内容布局
     */
    public void setContentView(View view, boolean headerState, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(headerState ? (byte) 1 : (byte) 0), params}, this, changeQuickRedirect, false, 12, new Class[]{View.class, Boolean.TYPE, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Wraps an already built view with the header when headerState is true, handing params to
        // the outer container when given. Unlike the resource overloads it does not update
        // mFlagModule, overlap, the icon maps or the round-button list, so the header uses
        // whatever those held before.
        if (headerState) {
            if (params != null) {
                setContentView(getTitleContentView(view), params);
            } else {
                setContentView(getTitleContentView(view));
            }
        } else {
            setContentView(view);
        }

    }

    /**
     * When true, the overflow popup is created with the extra constructor flag instead of the
     * style chosen by onSatelliteMenuNewStyle; it only takes effect if set before the popup is
     * first created.
     */
    private boolean mAlphaNoChange = false;

    public void setSatelliteMenuNoAlpha(boolean alphaNoChange) {
        mAlphaNoChange = alphaNoChange;
    }

    private View getTitleContentView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13, new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // The HeaderBuilder kind is 1 for the normal and dark modes and for any unknown mode, 2
        // for the two search modes and 3 for the two sink modes; each dark and non-dark pair
        // shares a kind and differs only in icon handling.
        int topOffsetY = TranslucentBarUtil.getStatusBarOffsetPx(this);
        switch (mFlagModule) {
            default:
                // header类型：1 默认，2 搜索，3 搜索下沉
                if (HEADER_MODULE_NORMAL == mFlagModule || HEADER_MODULE_DARK == mFlagModule) {
                    mHeaderBuilder = new HeaderBuilder(this, 1, mIsTransparencyBar, topOffsetY);
                } else if (HEADER_MODULE_SEARCH == mFlagModule || HEADER_MODULE_SEARCH_DARK == mFlagModule) {
                    mHeaderBuilder = new HeaderBuilder(this, 2, mIsTransparencyBar, topOffsetY);
                } else if (HEADER_MODULE_SEARCH_SINK == mFlagModule || HEADER_MODULE_SEARCH_SINK_DARK == mFlagModule) {
                    mHeaderBuilder = new HeaderBuilder(this, 3, mIsTransparencyBar, topOffsetY);
                } else {
                    mHeaderBuilder = new HeaderBuilder(this, 1, mIsTransparencyBar, topOffsetY);
                }
                break;
        }

        // onCreateHeader is an override point that runs before getHeaderView, so whatever a
        // subclass adds is part of the returned header view.
        onCreateHeader(mHeaderBuilder);
        View titleView = mHeaderBuilder.getHeaderView();
        //设置title高度
        int heightTitle = 0;
        // Sink modes use the taller dimension. Example: if the base height resolves to 96 px and
        // the status-bar offset to 72 px with a transparent bar, the header is 168 px; without a
        // transparent bar, or with a zero offset, it stays 96 px.
        if (mFlagModule == HEADER_MODULE_SEARCH_SINK || HEADER_MODULE_SEARCH_SINK_DARK == mFlagModule) {
            heightTitle = getResources().getDimensionPixelSize(R.dimen.ios_public_space_170px);
        } else {
            heightTitle = getResources().getDimensionPixelSize(R.dimen.ios_public_space_96px);
        }
        if (mIsTransparencyBar && topOffsetY > 0) {
            heightTitle += topOffsetY;
        }

        // Without overlap, header then content are stacked in the inflated LinearLayout; with
        // overlap, a FrameLayout is used and the header is added after the content so it is drawn
        // on top of it.
        if (!mIsOverlap) {
            LinearLayout titleContainerLL = (LinearLayout) getLayoutInflater().inflate(R.layout.base_activity_title_container_ll, null);
            LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, heightTitle);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainerLL.addView(titleView, headParams);
            titleContainerLL.addView(view, contentParams);
            return titleContainerLL;
        } else {
            FrameLayout titleContainerFL = (FrameLayout) getLayoutInflater().inflate(R.layout.base_activity_title_container_fl, null);
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams headParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, heightTitle);
            titleContainerFL.addView(view, contentParams);
            titleContainerFL.addView(titleView, headParams);
            return titleContainerFL;
        }
    }


    public void onCreateHeader(HeaderBuilder mHeaderBuilder) {
        if (PatchProxy.proxy(new Object[]{mHeaderBuilder}, this, changeQuickRedirect, false, 14, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Default header setup, which subclasses may override. It records an exposure for the back
        // button, sets its click, picks the back icon for the mode, and adds the search icon in
        // the two search modes or the overflow button in all others, sink modes included.
        setSNPMClick("0ms4sze", "1", true);
        mHeaderBuilder.setBackActionListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 121, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click is logged before the decision, so a click consumed by onBackKeyPressed
                // is still counted; only an unconsumed click reaches finishBtn.
                setSNPMClick("0ms4sze", "1", false);
                if (onBackKeyPressed()) {
                    return;
                }
                finishBtn();
            }
        });
        boolean isDark = isDarkModle();
        int backIconResId = getNormHeaderIconResId(ACTION_VIEW_ICON_TYPE_BACK);
        // getNormHeaderIconResId returns -1 before the maps are filled, so the image is set only
        // when a resource is known.
        if (backIconResId > 0) {
            mHeaderBuilder.setBackActionImageResource(backIconResId);
        }
        // Outside dark modes the icon-font glyph is set too; in dark modes the back button keeps
        // the image and gets the round dark backdrop instead.
        if (!isDarkModle()) {
            String backIconFont = getNormHeaderIconTv(ACTION_VIEW_ICON_TYPE_BACK);
            if (!TextUtils.isEmpty(backIconFont)) {
                mHeaderBuilder.setBackActionFontStr(backIconFont);
            }
        }
        if (isDark) {//dark
            int backDarkIconResId = getDarkHeaderIconResId(ACTION_VIEW_ICON_TYPE_BACK);
            mHeaderBuilder.setBackActionBackgroundResource(backDarkIconResId);
        }
        if (mFlagModule == HEADER_MODULE_SEARCH || mFlagModule == HEADER_MODULE_SEARCH_DARK) {
            mSearchModuleIcon = createSearchModuleIcon();
            mHeaderBuilder.addActionView(mSearchModuleIcon);
        } else {
            mStatelliteMenu = createSatelliteMenu();
            mHeaderBuilder.addActionView(mStatelliteMenu);
        }
    }

    public void finishBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mSource is inherited; when it equals 3 the page first routes to page code 100001 and
        // then finishes, otherwise it only finishes.
        if (mSource == 3){
            BaseModule.pageRouter(this, 0, 100001, null);
        }
        finish();
    }

    /**
     * 创建右上角卫星菜单view
     *
     * @return
     */
    private View createSatelliteMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Builds the overflow button. A positive drawable from getSatelliteMenuDrawable wins; with
        // the default -1 the MORE icon is used, replaced by its icon-font glyph outside dark modes
        // and given the dark backdrop in dark modes. The red mark starts hidden and is shown later
        // by setSatelliteMenuMessage.
        View act = LayoutInflater.from(this)
                .inflate(R.layout.base_view_header_action_view, null);

        //设置背景图片
        final ImageView icon = (ImageView) act.findViewById(R.id.iv_action_icon);
        final TextView cpt_tv_icon = (TextView) act.findViewById(R.id.cpt_tv_icon);
        // INVISIBLE rather than GONE keeps the glyph's layout space while the image is showing; it
        // becomes visible only when an icon-font string replaces the image.
        cpt_tv_icon.setVisibility(View.INVISIBLE);
        int resId = getSatelliteMenuDrawable();
        if (resId < 0) {
            int normalResId = getNormHeaderIconResId(ACTION_VIEW_ICON_TYPE_MORE);
            if (normalResId > 0) {
                icon.setImageResource(normalResId);
            }
            if (!isDarkModle()) {
                String normalTv = getNormHeaderIconTv(ACTION_VIEW_ICON_TYPE_MORE);
                if (!TextUtils.isEmpty(normalTv)) {
                    icon.setVisibility(View.INVISIBLE);
                    cpt_tv_icon.setVisibility(View.VISIBLE);
                    IconFontUtils.setIconFont(cpt_tv_icon, normalTv);
                }
            }
            // Registers the image for alpha fading when a dark backdrop is applied; outside dark
            // modes it changes nothing.
            inspectDarkRoundBottom(icon, ACTION_VIEW_ICON_TYPE_MORE);
        } else {
            icon.setImageResource(resId);
        }
        // Exposure is recorded when the button is built; the click event is recorded in
        // onActionViewClick.
        setSNPMClick("0ms4sze", "2", true);
        act.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 132, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onActionViewClick(v);
            }
        });
        final TextView tv = (TextView) act.findViewById(R.id.tv_action_mark);

        // The mark background comes from an override point; with the default -1 the layout's own
        // background is kept.
        resId = getSatelliteMenuRedMarkDrawable();
        if (resId > 0) {
            tv.setBackgroundResource(resId);
        }
        tv.setVisibility(View.GONE);
        return act;
    }

    private void setSNPMClick(String modId, String eleId, boolean isExposure) {
        if (PatchProxy.proxy(new Object[]{modId, eleId, new Byte(isExposure ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sends one statistics event whose term and params are parallel lists joined by $@$. For
        // module 0ms4sze and element 2 the params begin aI68zhaAaA$@$0ms4sze$@$2, and the fixed
        // page fields follow after the new_pg_nm key. isExposure true sends an exposure event,
        // false a comclick event, and the same line is written to the error log.
        String clickTerm = "pageid$@$modid$@$eleid";
        String clickParams = "aI68zhaAaA$@$" + modId + "$@$" + eleId;
        //新埋点
        clickTerm = clickTerm + "$@$new_pg_nm";
        clickParams = clickParams + "$@$pgtitle=\u57fa\u7840\u6807\u9898\u680f\u7ec4\u4ef6;pgcate=10009;pageid=aI68zhaAaA";
        String action = "comclick";
        if (isExposure) {
            action = "exposure";
        }
        StatisticsProcessor.setCustomEvent(action, clickTerm, clickParams);

        SuningLog.e("----SNPM---Click---->> " + action + " -- " + clickTerm + " -- " + clickParams);
    }

    /**
     * 卫星菜单是否使用深色主题
     */
    public boolean getWeexDarkTheme() {
        // Passed to setBlackTheme on the overflow popup every time it is shown; a subclass returns
        // true for the dark variant.
        return false;
    }

    /**
     * 是否显示频道推荐菜单
     *
     * @return
     */
    public boolean isShowSatelliteMenuChannelRec() {
        return true;
    }

    /**
     * 是否显示搜索菜单
     *
     * @return
     */
    public boolean isShowSatelliteMenuSearch() {
        return true;
    }

    /**
     * 是否显示分类菜单
     *
     * @return
     */
    public boolean isShowSatelliteMenuCategory() {
        return true;
    }


    /**
     * 是否显示无网络提示视图
     *
     * @return
     */
    public boolean isShowNetErrorView() {
        return true;
    }

    /**
     * 显示卫星菜单视图
     */
    public void showNewSatelliteMenuDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the overflow popup from code. It logs the same click as the header button, creates
        // the popup on first use without consulting onSatelliteMenuNewStyle, rebuilds the items,
        // refreshes the message badge and shows the popup against a new unattached View instead of
        // a header anchor.
        setSNPMClick("0ms4sze", "2", false);
        if (mSatelliteMenu == null) {
            if (!mAlphaNoChange) {
                mSatelliteMenu = new PopupMenu(mContext, true);
            } else {
                mSatelliteMenu = new PopupMenu(mContext, true, true);
            }
        }
        mSatelliteMenu.setBlackTheme(getWeexDarkTheme());
        createSatelliteMenu(mSatelliteMenu);
        //update satellite menu message
        updateSatelliteMenuMessage();
        mSatelliteMenu.show(new View(this));
        // A failing statistics call is caught and ignored so it does not propagate out after the
        // menu has been shown.
        try {
            StatisticsTools.setClickEvent("820501");
        } catch (Exception e) {
        }
    }

    public void onActionViewClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Overflow button click. onHeaderSatelliteMenuClick may consume it first; otherwise the
        // popup is created once, with its constructor chosen from mAlphaNoChange and
        // onSatelliteMenuNewStyle, then refilled and anchored to the clicked view.
        setSNPMClick("0ms4sze", "2", false);
        if (onHeaderSatelliteMenuClick(view)) {
            return;
        }
        if (mSatelliteMenu == null) {
            if (!mAlphaNoChange) {
                if (onSatelliteMenuNewStyle()) {
                    mSatelliteMenu = new PopupMenu(mContext);
                } else {
                    mSatelliteMenu = new PopupMenu(mContext, false);
                }
            } else {
                mSatelliteMenu = new PopupMenu(mContext, true, true);
            }
        }
        mSatelliteMenu.setBlackTheme(getWeexDarkTheme());
        // Items are rebuilt on every open, so changes to the result of getSatelliteMenuActorList
        // show up without recreating the popup.
        createSatelliteMenu(mSatelliteMenu);
        //update satellite menu message
        updateSatelliteMenuMessage();
        mSatelliteMenu.show(view);

        try {
            StatisticsTools.setClickEvent("820501");
        } catch (Exception e) {
        }
    }

    /**
     * 创建搜索模块头部搜索View
     *
     * @return
     */
    private View createSearchModuleIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Search-mode action icon of type BIG_PIC; the exposure is logged when it is created, the
        // click event and onSearchModuleIconClick run on each tap.
        View icon = createHeaderIcon(ACTION_VIEW_ICON_TYPE_BIG_PIC);
        setSNPMClick("0ms4sze", "5", true);
        icon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 133, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                setSNPMClick("0ms4sze", "5", false);
                onSearchModuleIconClick(v);
            }
        });
        return icon;
    }

    private View createHeaderIcon(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 21, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Default left margin for header icons, read from the cpt_space_5dp dimension.
        int leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_5dp);
        return createHeaderIcon(type, leftMargin);
    }

    private View createHeaderIcon(int type, int leftMargin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, new Integer(leftMargin)}, this, changeQuickRedirect, false, 22, new Class[]{Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Outside dark modes, a type with an icon-font string becomes a glyph view; otherwise, and
        // for every type in dark modes, it becomes an ImageView sized by cpt_space_32dp. Example:
        // SHARE gives a glyph view in normal mode and an ImageView with a dark backdrop in
        // HEADER_MODULE_DARK, while SHARE_GIFT gives an ImageView in both.
        if (!isDarkModle()) {
            String splitCode = getNormHeaderIconTv(type);
            if (!TextUtils.isEmpty(splitCode)) {
                return createHeaderIconTV(type, leftMargin);
            }
        }
        ImageView icon = new ImageView(this);
        int resId = getNormHeaderIconResId(type);
        if (resId > 0) {
            icon.setImageResource(resId);
        }
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_32dp);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMargins(leftMargin, 0, 0, 0);
        lp.gravity = Gravity.CENTER;
        icon.setLayoutParams(lp);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setBackgroundColor(Color.TRANSPARENT);
        // The type doubles as the view id, so a subclass can find the icon again with
        // findViewById(type); several icons of one type share that id.
        icon.setId(type);
        inspectDarkRoundBottom(icon, type);
        return icon;
    }

    private View createHeaderIconTV(int type, int leftMargin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, new Integer(leftMargin)}, this, changeQuickRedirect, false, 23, new Class[]{Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Glyph icon inflated from cpt_font_tv_code. The inflated root, not the inner TextView,
        // gets the size, margin and id so it lines up with the image icons; no dark backdrop is
        // set, which fits createHeaderIcon calling this only outside dark modes.
        View vv = LayoutInflater.from(this).inflate(R.layout.cpt_font_tv_code, null, false);
        TextView icon = (TextView) vv.findViewById(R.id.cpt_tv);
        String fontStr = getNormHeaderIconTv(type);
        IconFontUtils.setIconFont(icon, fontStr);
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_32dp);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMargins(leftMargin, 0, 0, 0);
        lp.gravity = Gravity.CENTER;
        vv.setLayoutParams(lp);
        vv.setId(type);
        return vv;
    }

    private String getNormHeaderIconTv(int type) {
        // Maps an icon type to an icon-font entity string for IconFontUtils; types without an
        // entry, such as SHARE_GIFT or unknown values, return the empty string, which callers take
        // as the signal to use the image icon.
        String svgCode = "";
        switch (type) {
            case ACTION_VIEW_ICON_TYPE_ADD:
                svgCode = "&#xe767;";
                break;
            case ACTION_VIEW_ICON_TYPE_BIG_PIC:
                svgCode = "&#xe7b1;";
                break;
            case ACTION_VIEW_ICON_TYPE_DELETE:
                svgCode = "&#xe6fa;";
                break;
            case ACTION_VIEW_ICON_TYPE_FAVOURITE:
                svgCode = "&#xe732;";
                break;
            case ACTION_VIEW_ICON_TYPE_FD_BACK:
                svgCode = "&#xe76c;";
                break;
            case ACTION_VIEW_ICON_TYPE_HOME:
                svgCode = "&#xe7af;";
                break;
            case ACTION_VIEW_ICON_TYPE_LIST:
                svgCode = "&#xe7b6;";
                break;
            case ACTION_VIEW_ICON_TYPE_MSG:
                svgCode = "&#xe711;";
                break;
            case ACTION_VIEW_ICON_TYPE_PERSION:
                svgCode = "&#xe7b3;";
                break;
            case ACTION_VIEW_ICON_TYPE_SEARCH:
                svgCode = "&#xe77d;";
                break;
            case ACTION_VIEW_ICON_TYPE_SETTING:
                svgCode = "&#xe7b2;";
                break;
            case ACTION_VIEW_ICON_TYPE_SHARE:
                svgCode = "&#xe783;";
                break;
            case ACTION_VIEW_ICON_TYPE_SHOPCART:
                svgCode = "&#xe75f;";
                break;
            case ACTION_VIEW_ICON_TYPE_TRACK:
                svgCode = "&#xe769;";
                break;

            case ACTION_VIEW_ICON_TYPE_REFRESH:
                svgCode = "&#xe77c;";
                break;
            case ACTION_VIEW_ICON_TYPE_BACK:
                svgCode = "&#xe7a9;";
                break;
            case ACTION_VIEW_ICON_TYPE_MORE:
                svgCode = "&#xe774;";
                break;
            default:
                break;
        }
        return svgCode;
    }

    private void inspectDarkRoundBottom(ImageView icon, int type) {
        if (PatchProxy.proxy(new Object[]{icon, new Integer(type)}, this, changeQuickRedirect, false, 24, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only in dark modes, and only when a dark resource exists, is the backdrop set and the
        // icon recorded for later alpha changes; a null icon is ignored.
        if (icon != null) {
            boolean isDark = isDarkModle();
            if (isDark) {
                int resId = getDarkHeaderIconResId(type);
                if (resId > 0) {
                    icon.setBackgroundResource(resId);
                    mTitleRoundBtnList.add(icon);
                }
            }
        }
    }

    /**
     * 设置沉浸式  图片按钮背景的透明度
     */
    public void setDarkHeaderImageBgAlpha(int alpha) {
        if (PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, 25, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cross-fades backdrops against foregrounds: the backdrop gets alpha and the foreground
        // 255 minus alpha. Example: alpha 200 gives a backdrop of 200 and a foreground of 55;
        // alpha 0 hides the backdrops and shows the icons fully. Values outside 0 to 255 are
        // ignored, and mHeaderBuilder must already exist because it is used without a null check.
        if (alpha > 255 || alpha < 0) {
            return;
        }
        mHeaderBuilder.setBackActionBackgroundAlpha(alpha);
        int foregroundAlpha = 255 - alpha;
        mHeaderBuilder.setBackActionAlpha(foregroundAlpha);
        if (mTitleRoundBtnList.size() > 0) {
            Iterator<ImageView> iter = mTitleRoundBtnList.iterator();
            while (iter.hasNext()) {
                ImageView icon = iter.next();
                // Hidden or gone icons are skipped and keep their current alpha.
                int visibil = icon.getVisibility();
                if (icon == null || visibil != View.VISIBLE) {
                    continue;
                }
                Drawable bg = icon.getBackground();
                if (bg != null) {
                    // mutate() gives this view its own drawable state, so the alpha change does
                    // not reach other views that load the same resource.
                    bg.mutate().setAlpha(alpha);
                }

                Drawable fr = icon.getDrawable();
                if (fr != null) {
                    fr.mutate().setAlpha(foregroundAlpha);
                }

            }
        }
    }

    /**
     * 沉浸式设置title 的背景色的透明度
     */
    public void setHeaderBackgroundAlpha(int alpha) {
        if (PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, 26, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwarded without a null check, so a header must have been built first.
        mHeaderBuilder.setTitleBackgroundAlpha(alpha);
    }


    public void showTopSatelliteMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the top menu: an optional row of up to two items from
        // getShareRefreshSatelliteMenuActorList, followed by the five items from
        // getTopSatelliteMenuActorList; the menu is created once and cleared before each fill.
        if (mTopSatelliteMenu == null) {
            mTopSatelliteMenu = new TopPopupMenu(mContext);
        }
        mTopSatelliteMenu.removeAllMenuItems();
        final List<SatelliteMenuActor> topMenuActors = getTopTwoSatelliteMenuActorList();
        final List<SatelliteMenuActor> menuActors = getTopSatelliteMenuActorList();
        if (topMenuActors != null && !topMenuActors.isEmpty()) {
            for (SatelliteMenuActor actor : topMenuActors) {
                // Resource ids are used only when both the text and the icon id are positive;
                // otherwise the actor's plain text and icon URL are passed.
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
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 134, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The clicked id is looked up in both lists, first match per list; an id present
                // in both lists runs both handlers.
                for (SatelliteMenuActor actor : menuActors) {
                    if (actor.menuId == item.getItemId()) {
                        actor.menuClickListener.onMenuClick(item);
                        break;
                    }
                }

                if (topMenuActors != null && !topMenuActors.isEmpty()) {
                    for (SatelliteMenuActor actor : topMenuActors) {
                        if (actor.menuId == item.getItemId()) {
                            actor.menuClickListener.onMenuClick(item);
                            break;
                        }
                    }
                }
            }
        });
        // The badge text is refreshed after the items exist so the message entry can be updated.
        updateTopSatelliteMenuMessage();
        mTopSatelliteMenu.show(null);
        StatisticsTools.setClickEvent("820501");
    }

    public boolean onSatelliteMenuNewStyle() {
        // Read only when onActionViewClick first creates the popup: true selects the
        // single-argument PopupMenu constructor, false the one with false as second argument.
        return true;
    }

    public boolean onHeaderSatelliteMenuClick(View v) {
        // Return true to take over the overflow button click; the default popup is then not shown.
        return false;
    }

    /**
     * Called on each tap of the search-mode header icon; empty by default.
     */
    public void onSearchModuleIconClick(View icon) {

    }

    public int getSatelliteMenuDrawable() {
        // A positive drawable id replaces the default overflow icon; -1 keeps the default.
        return -1;
    }

    public int getSatelliteMenuRedMarkDrawable() {
        // A positive drawable id becomes the red mark background; -1 keeps the layout's own.
        return -1;
    }

    private void createSatelliteMenu(PopupMenu menu) {
        if (PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 28, new Class[]{PopupMenu.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fills the popup from getSatelliteMenuActorList and makes sure it has a feedback entry.
        // Each actor is added in the first form it satisfies: text and icon resource ids, text
        // resource with an icon font, plain text with an icon font, or plain text with an icon
        // URL. An actor counts as feedback when its text equals the act_about_score string.
        menu.removeAllMenuItems();
        final List<SatelliteMenuActor> menuActors = getSatelliteMenuActorList();
        boolean hasFeedbackMenuItem = false;
        for (SatelliteMenuActor actor : menuActors) {
            if (actor.menuTextResId > 0 && actor.menuIconResId > 0) {
                menu.add(actor.menuId, actor.menuTextResId, actor.menuIconResId, actor.menuGiftIconResId);
                if (!hasFeedbackMenuItem) {
                    hasFeedbackMenuItem = getString(R.string.act_about_score).equals(getString(actor.menuTextResId));
                }
            } else if (actor.menuTextResId > 0 && !TextUtils.isEmpty(actor.iconFont)) {
                menu.addFontIcon(actor.menuId, getString(actor.menuTextResId), actor.menuIconUrl, actor.iconFont);
                if (!hasFeedbackMenuItem) {
                    hasFeedbackMenuItem = getString(R.string.act_about_score).equals(getString(actor.menuTextResId));
                }
            } else if (!TextUtils.isEmpty(actor.menuText) && !TextUtils.isEmpty(actor.iconFont)) {
                menu.addFontIcon(actor.menuId, actor.menuText, actor.menuIconUrl, actor.iconFont);
                if (!hasFeedbackMenuItem) {
                    hasFeedbackMenuItem = getString(R.string.act_about_score).equals(actor.menuText);
                }
            } else {
                menu.add(actor.menuId, actor.menuText, actor.menuIconUrl);
                if (!hasFeedbackMenuItem) {
                    hasFeedbackMenuItem = getString(R.string.act_about_score).equals(actor.menuText);
                }
            }
        }
        if (!hasFeedbackMenuItem) {
            SatelliteMenuActor feedbackMenuActor = getFeedbackMenu();
            // When no feedback entry was found, getFeedbackMenu is appended to the actor list as
            // well, so the click lookup below can find it; the list returned by
            // getSatelliteMenuActorList must therefore accept add().
            menuActors.add(feedbackMenuActor);
            if (feedbackMenuActor.menuTextResId > 0 && feedbackMenuActor.menuIconResId > 0) {
                menu.add(feedbackMenuActor.menuId, feedbackMenuActor.menuTextResId, feedbackMenuActor.menuIconResId, feedbackMenuActor.menuGiftIconResId);
            } else if (feedbackMenuActor.menuTextResId > 0 && !TextUtils.isEmpty(feedbackMenuActor.iconFont)) {
                menu.addFontIcon(feedbackMenuActor.menuId, getString(feedbackMenuActor.menuTextResId), feedbackMenuActor.menuIconUrl, feedbackMenuActor.iconFont);
            } else if (!TextUtils.isEmpty(feedbackMenuActor.menuText) && !TextUtils.isEmpty(feedbackMenuActor.iconFont)) {
                menu.addFontIcon(feedbackMenuActor.menuId, feedbackMenuActor.menuText, feedbackMenuActor.menuIconUrl, feedbackMenuActor.iconFont);
            } else {
                menu.add(feedbackMenuActor.menuId, feedbackMenuActor.menuText, feedbackMenuActor.menuIconUrl);
            }
        }
        menu.setOnItemSelectedListener(new PopupMenu.OnItemSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemSelected(MenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 135, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clicks go to the first actor with the item's id, and that actor's listener must
                // be non-null.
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Badge text for the message item: null when the latest message type is 0 or the user is
        // logged out, the count when the type is 2 and its text is non-empty, otherwise the empty
        // string. Example: type 2 with numText "3" while logged in gives "3"; type 1 while logged
        // in gives "".
        if (mSatelliteMenu == null) {
            return;
        }
        String numText = null;

        MessageEvent event = getUserService().getLatestMessage();
        if (event.messageType == 0) {
        } else if (isLogin()) {
            if (event.messageType == 2 && !TextUtils.isEmpty(event.numText)) {
                numText = event.numText;
            } else numText = "";
        }
        mSatelliteMenu.updateMessageItem(SMNU_ID_MSG, numText);
    }

    private void updateTopSatelliteMenuMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Same rule as updateSatelliteMenuMessage, applied to the top menu; nothing happens before
        // that menu has been created.
        if (mTopSatelliteMenu == null) {
            return;
        }
        String numText = null;
        MessageEvent event = getUserService().getLatestMessage();
        if (event.messageType == 0) {
        } else if (isLogin()) {
            if (event.messageType == 2 && !TextUtils.isEmpty(event.numText)) {
                numText = event.numText;
            } else numText = "";
        }
        mTopSatelliteMenu.updateMessageItem(SMNU_ID_MSG, numText);
    }

    public List<SatelliteMenuActor> getSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Default overflow items in display order: message, home, search, category, shopcart,
        // getMyEbuyMenu and feedback; because feedback is included, createSatelliteMenu(PopupMenu)
        // appends no extra one for the default list.
        List<SatelliteMenuActor> menuActors = new ArrayList<SatelliteMenuActor>();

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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A subclass list is used only with at least five items and is cut to the first five;
        // null, empty or shorter lists fall back to the default five. Example: seven items give
        // the first five, four items give the defaults.
        List<SatelliteMenuActor> menuActors = getTopFiveSatelliteMenuActorList();
        if (menuActors == null || menuActors.isEmpty() || menuActors.size() < 5) {
            menuActors = getDefaultSatelliteMenuActorList();
        }
        int size = menuActors.size();
        if (size > 5) {
            // subList returns a view backed by the subclass's list, so later changes to that list
            // show through.
            menuActors = menuActors.subList(0, 5);
        }
        return menuActors;
    }

    /**
     * 针对子类获取 top five satellite list 对象，可指定文字与图片
     */
    public List<SatelliteMenuActor> getTopFiveSatelliteMenuActorList() {
        // Override point for the five top-menu items; the default null selects the built-in list.
        return null;
    }

    private List<SatelliteMenuActor> getTopTwoSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A null or empty list passes through unchanged and showTopSatelliteMenu then skips the
        // top row; three or more items are cut to the first two.
        List<SatelliteMenuActor> menuActors = getShareRefreshSatelliteMenuActorList();
        if (menuActors == null || menuActors.isEmpty()) {
        } else {
            int size = menuActors.size();
            if (size > 2) {
                menuActors = menuActors.subList(0, 2);
            }
        }
        return menuActors;
    }

    /**
     * 针对子类获取顶部 分享/刷新 satellite list 对象，可指定文字与图片
     */
    public List<SatelliteMenuActor> getShareRefreshSatelliteMenuActorList() {
        // Override point for the top row of the top menu; null means the row is left empty.
        return null;
    }

    //默认的 右上角的 icon 为 主页  搜索  消息  我的历史  意见反馈
    private List<SatelliteMenuActor> getDefaultSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Built-in top items in order: home, search, message, history and feedback, all with
        // drawable icons.
        List<SatelliteMenuActor> menuActors = new ArrayList<SatelliteMenuActor>();
        menuActors.add(getTopHomeMenu());
        menuActors.add(getTopSearchMenu());
        menuActors.add(getTopMessageMenu());
        menuActors.add(getTopHistoryMenu());
        menuActors.add(getTopFeedbackMenu());
        return menuActors;
    }

    public final SatelliteMenuActor getTopMessageMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Drawable-icon message item for the top menu; onSatelliteMessageClick may consume the
        // click, otherwise the message center opens.
        return new SatelliteMenuActor(SMNU_ID_MSG, R.string.msg_center_tab, R.drawable.cpt_statellite_icon_message_black, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 136, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteMessageClick(item)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toMsgCenter();
            }
        });
    }

    public final SatelliteMenuActor getMessageMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Icon-font variant of the message item used by the overflow popup list, with the same
        // click path as getTopMessageMenu.
        return new SatelliteMenuActor(SMNU_ID_MSG, R.string.msg_center_tab, "\ue79b", new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 137, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteMessageClick(item)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toMsgCenter();
            }
        });
    }

    public boolean onSatelliteMessageClick(MenuItem item) {
        // Return true to stop the default message-center navigation for both message items.
        return false;
    }

    public final SatelliteMenuActor getTopHomeMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Drawable variant for the top menu; unless onSatelliteHomeClick consumes the click, it
        // navigates home and then records event 820502.
        return new SatelliteMenuActor(SMNU_ID_HOME, R.string.home_tab, R.drawable.cpt_statellite_icon_home_black, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 138, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteHomeClick(item)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toHome();
                StatisticsTools.setClickEvent("820502");
            }
        });
    }

    public final SatelliteMenuActor getHomeMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Icon-font variant used in the overflow list, with the same click path as getTopHomeMenu.
        return new SatelliteMenuActor(SMNU_ID_HOME, R.string.home_tab, "\ue79a", new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 139, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteHomeClick(item)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toHome();
                StatisticsTools.setClickEvent("820502");
            }
        });
    }

    public boolean onSatelliteHomeClick(MenuItem item) {
        // Return true to stop the default home navigation and its event for both home items.
        return false;
    }

    public final SatelliteMenuActor getTopSearchMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Drawable variant for the top menu; unless onSatelliteSearchClick consumes the click, it
        // opens search and records event 820503.
        return new SatelliteMenuActor(SMNU_ID_SEARCH, R.string.search_tab, R.drawable.cpt_statellite_icon_search_black, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 122, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteSearchClick(item)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toSearch();
                StatisticsTools.setClickEvent("820503");
            }
        });
    }

    public final SatelliteMenuActor getSearchMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Icon-font variant for the overflow list, with the same click path as getTopSearchMenu.
        return new SatelliteMenuActor(SMNU_ID_SEARCH, R.string.search_tab, "\ue79e", new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 123, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteSearchClick(item)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toSearch();
                StatisticsTools.setClickEvent("820503");
            }
        });
    }

    public boolean onSatelliteSearchClick(MenuItem item) {
        // Return true to stop the default search navigation for both search items.
        return false;
    }

    public final SatelliteMenuActor getCategoryMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Category exists only as an icon-font item for the overflow list; unless consumed, the
        // click opens the category page and records event 820504.
        return new SatelliteMenuActor(SMNU_ID_CATALORY, R.string.category_tab, "\ue797", new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 124, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteCategoryClick(item)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toCategory();
                StatisticsTools.setClickEvent("820504");
            }
        });
    }

    public boolean onSatelliteCategoryClick(MenuItem item) {
        return false;
    }

    public final SatelliteMenuActor getShopcartMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Icon-font shopcart item for the overflow list; unless consumed, the click opens the cart
        // and records event 820505.
        return new SatelliteMenuActor(SMNU_ID_SHOPCART, R.string.cart_tab, "\ue79d", new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 125, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteShopcartClick(item)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toShopcart();
                StatisticsTools.setClickEvent("820505");
            }
        });
    }

    public boolean onSatelliteShopcartClick(MenuItem item) {
        return false;
    }

    public final SatelliteMenuActor getMyEbuyMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Icon-font item for the overflow list; unless onSatelliteMyEbuyClick consumes the click,
        // toMyEbuy runs and event 820506 is recorded.
        return new SatelliteMenuActor(SMNU_ID_MYEBUY, R.string.my_ebuy_tab, "\ue799", new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 126, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteMyEbuyClick(item))
                    return;
                new SuningBaseIntent(SuningBaseActivity.this).toMyEbuy();
                StatisticsTools.setClickEvent("820506");
            }
        });
    }

    public boolean onSatelliteMyEbuyClick(MenuItem item) {
        return false;
    }

    public final SatelliteMenuActor getTopFeedbackMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Top-menu feedback item with the same act_about_score text as getFeedbackMenu; unless
        // consumed, it builds an https URL from the configured base URL constant plus a fixed path
        // and opens it in the web view.
        return new SatelliteMenuActor(SMNU_ID_FEEDBACK, R.string.act_about_score, R.drawable.cpt_statellite_icon_person_black, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 127, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteFeedbackClick(item)) {
                    return;
                }
                String url = BaseTextUtil.toHttps(SuningUrl.UEIP_SUNING_COM + "wap/index.htm");
                new SuningBaseIntent(SuningBaseActivity.this).toWebView(url);
            }
        });
    }

    public SatelliteMenuActor getFeedbackMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Not final, unlike its siblings: createSatelliteMenu(PopupMenu) appends whatever this
        // returns when no item already carries the act_about_score text.
        return new SatelliteMenuActor(SMNU_ID_FEEDBACK, R.string.act_about_score, "\ue79c", new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 128, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteFeedbackClick(item)) {
                    return;
                }
                String url = BaseTextUtil.toHttps(SuningUrl.UEIP_SUNING_COM + "wap/index.htm");
                new SuningBaseIntent(SuningBaseActivity.this).toWebView(url);
            }
        });
    }

    public boolean onSatelliteFeedbackClick(MenuItem item) {
        // Return true to stop the default feedback web page for both feedback items.
        return false;
    }

    public final SatelliteMenuActor getTopHistoryMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        // Top-menu history item; unless onSatelliteHistoryClick consumes the click, it routes to
        // page code 1139 with an empty Bundle.
        return new SatelliteMenuActor(SMNU_ID_HISTORY, R.string.act_top_history, R.drawable.cpt_statellite_icon_history_black, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 129, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteHistoryClick(item))
                    return;
                BaseModule.pageRouter(mContext, 0, 1139, new Bundle());
            }
        });
    }

    public boolean onSatelliteHistoryClick(MenuItem item) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 47, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the first back event of a press, with repeat count 0, goes to onBackKeyPressed; if
        // that consumes it, the event stops here, and all other events and keys go to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    if (onBackKeyPressed()) {
                        return true;
                    }
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }


    public void setHeaderBackgroundColor(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 48, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This and the header setters below forward to mHeaderBuilder and are silently ignored
        // before a header has been built.
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setHeaderBackgroundColor(resid);
        }
    }

    public void setTopHeaderBackgroundColor(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 49, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTopHeaderBackgroundColor(resid);
        }
    }

    public void setSearchBarBackgroundColor(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 50, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setSearchBarBackgroundColor(resid);
        }
    }

    public void setHeaderBackgroundResource(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 51, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setHeaderBackgroundResource(resid);
        }
    }

    /**
     * 设置头部背景图片
     *
     * @param bmp
     */
    public void setHeaderBackgroundBitmap(Bitmap bmp) {
        if (PatchProxy.proxy(new Object[]{bmp}, this, changeQuickRedirect, false, 52, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // A null bitmap is forwarded here as well, unlike setBackgroundBitmap, which drops it.
            mHeaderBuilder.setBackgroundBitmap(bmp);

        }
    }

    /**
     * 设置头部title 旁边回退的按钮的前景色图片
     *
     * @param bmp
     */
    public void setHeaderBackActionBitmap(Bitmap bmp) {
        if (PatchProxy.proxy(new Object[]{bmp}, this, changeQuickRedirect, false, 53, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // Sets the back button's foreground image; the dark backdrop set in onCreateHeader is
            // left as it is here.
            mHeaderBuilder.setBackActionBitmap(bmp);
        }
    }

    /**
     * 设置默认导航栏左边区域布局
     *
     * @param v
     */
    public void addLeftActionView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 54, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // The view is added as given; no size, margin or background is set on it, unlike
            // addActionView(View).
            mHeaderBuilder.addLeftActionView(v);
        }
    }

    /**
     * 设置默认导航栏左边区域布局
     *
     * @param type
     */
    public void addLeftActionView(int type, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), listener}, this, changeQuickRedirect, false, 55, new Class[]{Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the icon the same way as the right-side variant; with a null listener the icon
        // gets no click handler and no exposure event is recorded.
        if (mHeaderBuilder != null) {
            View icon = createHeaderIcon(type);
            if (listener != null) {
                setActionClick(type, listener, icon);
            }
            mHeaderBuilder.addLeftActionView(icon);
        }
    }

    /**
     * 设置默认导航栏右边区域布局
     *
     * @param v
     */
    public void addActionView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 56, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forces the view to a cpt_space_32dp square with a cpt_space_5dp left margin and a
        // transparent background, then removes and re-adds the overflow button so it stays last in
        // the action area.
        if (mHeaderBuilder != null) {
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_32dp);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            int leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_5dp);
            lp.setMargins(leftMargin, 0, 0, 0);
            lp.gravity = Gravity.CENTER;
            v.setLayoutParams(lp);
            v.setBackgroundColor(Color.TRANSPARENT);
            mHeaderBuilder.addActionView(v);
            if (mStatelliteMenu != null) {
                mHeaderBuilder.removeActionView(mStatelliteMenu);
                mHeaderBuilder.addActionView(mStatelliteMenu);
            }
        }
    }

    /**
     * 设置默认导航栏右边区域布局
     *
     * @param type
     */
    public View addActionView(int type, OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), listener}, this, changeQuickRedirect, false, 57, new Class[]{Integer.TYPE, OnClickListener.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // Returns the created icon so the caller can change it later, or null when no header
        // exists yet.
        if (mHeaderBuilder != null) {
            View icon = createHeaderIcon(type);
            if (listener != null) {
                setActionClick(type, listener, icon);

            }
            mHeaderBuilder.addActionView(icon);

            if (mStatelliteMenu != null) {
                mHeaderBuilder.removeActionView(mStatelliteMenu);
                mHeaderBuilder.addActionView(mStatelliteMenu);
            }
            return icon;
        }
        return null;
    }

    private void setActionClick(int type, final OnClickListener onClickListener, View icon) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), onClickListener, icon}, this, changeQuickRedirect, false, 58, new Class[]{Integer.TYPE, OnClickListener.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's listener runs first, then a click is logged for share (element 3), search
        // (5), shopcart (4) or favourite (6); other types log nothing. The matching exposure is
        // logged right away, when the icon is set up.
        icon.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 130, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onClickListener.onClick(v);
                if (type == ACTION_VIEW_ICON_TYPE_SHARE) {
                    setSNPMClick("0ms4sze", "3", false);
                } else if (type == ACTION_VIEW_ICON_TYPE_SEARCH) {
                    setSNPMClick("0ms4sze", "5", false);
                } else if (type == ACTION_VIEW_ICON_TYPE_SHOPCART) {
                    setSNPMClick("0ms4sze", "4", false);
                } else if (type == ACTION_VIEW_ICON_TYPE_FAVOURITE) {
                    setSNPMClick("0ms4sze", "6", false);
                }
            }
        });
        if (type == ACTION_VIEW_ICON_TYPE_SHARE) {
            setSNPMClick("0ms4sze", "3", true);
        } else if (type == ACTION_VIEW_ICON_TYPE_SEARCH) {
            setSNPMClick("0ms4sze", "5", true);
        } else if (type == ACTION_VIEW_ICON_TYPE_SHOPCART) {
            setSNPMClick("0ms4sze", "4", true);
        } else if (type == ACTION_VIEW_ICON_TYPE_FAVOURITE) {
            setSNPMClick("0ms4sze", "6", true);
        }
    }

    public View addActionView(int iconType, int leftMargin, OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(iconType), new Integer(leftMargin), listener}, this, changeQuickRedirect, false, 59, new Class[]{Integer.TYPE, Integer.TYPE, OnClickListener.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // Same as addActionView(int, OnClickListener) except that the caller's left margin
        // replaces the default one.
        if (mHeaderBuilder != null) {
            View icon = createHeaderIcon(iconType, leftMargin);
            if (listener != null) {
                setActionClick(iconType, listener, icon);

            }
            mHeaderBuilder.addActionView(icon);

            if (mStatelliteMenu != null) {
                mHeaderBuilder.removeActionView(mStatelliteMenu);
                mHeaderBuilder.addActionView(mStatelliteMenu);
            }
            return icon;
        }
        return null;
    }


    private boolean isDarkModle() {
        // True for the three dark modes (2, 4 and 6); normal, search and sink (1, 3 and 5) are not
        // dark.
        return mFlagModule == SuningBaseActivity.HEADER_MODULE_DARK || mFlagModule == SuningBaseActivity.HEADER_MODULE_SEARCH_DARK || mFlagModule == SuningBaseActivity.HEADER_MODULE_SEARCH_SINK_DARK;
    }


    private int getDarkHeaderIconResId(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 60, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Dark backdrop for a type, or -1 when the maps are not filled yet or the type is unknown.
        if (mHeaderDarkIconMap.containsKey(type)) {
            return mHeaderDarkIconMap.get(type);
        }
        return -1;
    }

    private int getNormHeaderIconResId(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 61, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Normal icon for a type, or -1 when the maps are not filled yet or the type is unknown.
        if (mHeaderDarkIconMap.containsKey(type)) {
            return mHeaderNormIconMap.get(type);
        }
        return -1;

    }

    /**
     * 启动插件
     *
     * @param dlIntent
     * @param pluginName 插件apk名称
     */
    public void launchPlugin(DLIntent dlIntent, String pluginName) {
        if (PatchProxy.proxy(new Object[]{dlIntent, pluginName}, this, changeQuickRedirect, false, 62, new Class[]{DLIntent.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the name to the DLPluginManager singleton; this path does not call loadPlugin
        // first, unlike jumpPluginPageforResult.
        DLPluginManager dlPluginManager = DLPluginManager.getInstance(this);
        dlPluginManager.launchPlugin(this, dlIntent, pluginName);
    }


    public void jumpPluginPageforResult(DLIntent dlIntent, String pluginName, int requestCode) {
        if (PatchProxy.proxy(new Object[]{dlIntent, pluginName, new Integer(requestCode)}, this, changeQuickRedirect, false, 63, new Class[]{DLIntent.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The apk is loaded before the activity is started so the plugin activity can be resolved
        // from it; the result comes back through requestCode.
        loadPlugin(pluginName);
        DLPluginManager dlPluginManager = DLPluginManager.getInstance(this);
        dlPluginManager.startPluginActivityForResult(this, dlIntent, requestCode);
    }

    /**
     * 加载插件
     *
     * @param pluginName
     */
    public void loadPlugin(String pluginName) {
        if (PatchProxy.proxy(new Object[]{pluginName}, this, changeQuickRedirect, false, 64, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DLPluginManager dlPluginManager = DLPluginManager.getInstance(this);
        // The plugin name is turned into an apk path by getPluginApk, which delegates to soToApk,
        // and that path is loaded.
        String apkPath = getPluginApk(pluginName);
        dlPluginManager.loadApk(apkPath);
    }


    /**
     * 返回插件apk路径
     *
     * @param pluginName
     * @return
     */
    public String getPluginApk(String pluginName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pluginName}, this, changeQuickRedirect, false, 65, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DLPluginManager dlPluginManager = DLPluginManager.getInstance(this);
        return dlPluginManager.soToApk(this, pluginName);
    }

    /**
     * 设置返回键的Drawable
     *
     * @param drawable
     */
    public void setHeaderBackActionDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 66, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionDrawable(drawable);
        }
    }

    public void setHeaderBackActionImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 67, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionImageResource(resId);
        }
    }

    public void setHeaderBackClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 68, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // Sets the back button's click listener on the header builder; ignored before a header
            // exists.
            mHeaderBuilder.setBackActionListener(listener);
        }
    }

    public void setHeaderBackVisible(boolean visiable) {
        if (PatchProxy.proxy(new Object[]{new Byte(visiable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 69, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (mHeaderBuilder != null) {
            // true maps to VISIBLE and false to GONE, so a hidden back button gives up its space.
            int visibility = visiable ? View.VISIBLE : View.GONE;
            mHeaderBuilder.setBackActionVisibility(visibility);
        }
    }

    public void setHeaderTitle(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 70, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getText keeps any styling of the string resource, and the CharSequence overload does the
        // rest.
        setHeaderTitle(this.getText(id));
    }

    public void setHeaderTitle(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 71, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitle(text);
        }
    }

    public void setHeaderTitleStyle(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 72, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleTextStyle(resid);
        }
    }

    public void setHeaderTitleTextColor(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 73, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleTextColor(resid);
        }
    }

    public void setHeaderTitleTextSize(int size) {
        if (PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 74, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleTextSize(size);
        }
    }

    public void setHeaderTitleVisible(boolean visiable) {
        if (PatchProxy.proxy(new Object[]{new Byte(visiable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            int visibility = visiable ? View.VISIBLE : View.GONE;
            // true maps to VISIBLE and false to GONE, as with the back button.
            mHeaderBuilder.setTitleVisibility(visibility);
        }
    }


    // 以下为直接使用HeaderBuilder的接口。

    public void setOnEditorActionListener(OnEditorActionListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 76, new Class[]{OnEditorActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // This and the three search-bar methods after it forward without a null check, so a header
        // must exist first.
        mHeaderBuilder.setOnEditorActionListener(listener);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        if (PatchProxy.proxy(new Object[]{watcher}, this, changeQuickRedirect, false, 77, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderBuilder.addTextChangedListener(watcher);
    }

    public void setOnSearchInputClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 78, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderBuilder.setOnSearchInputClickListener(listener);
    }

    public void setOnSearchIconClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 79, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderBuilder.setOnSearchIconClickListener(listener);
    }

    public void setSatelliteMenuVisible(boolean visiable) {
        if (PatchProxy.proxy(new Object[]{new Byte(visiable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only affects the overflow button; in the two search modes no button is created, so the
        // call does nothing.
        if (mStatelliteMenu != null) {
            int visibility = visiable ? View.VISIBLE : View.GONE;
            mStatelliteMenu.setVisibility(visibility);
        }
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 81, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike setHeaderBackgroundBitmap, a null bitmap is ignored instead of forwarded.
        if (mHeaderBuilder != null && bitmap != null) {
            mHeaderBuilder.setBackgroundBitmap(bitmap);
        }
    }

    public void setTitleBackground(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 82, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleBackground(resid);
        }
    }

    public void setTitleBackground(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 83, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleBackground(drawable);
        }
    }

    public void setSatelliteMenuDrawable(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 84, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Switches the overflow button back to its image, hiding any icon-font glyph;
        // mStatelliteMenu must already exist.
        final ImageView icon = (ImageView) mStatelliteMenu.findViewById(R.id.iv_action_icon);
        final TextView cpt_tv_icon = (TextView) mStatelliteMenu.findViewById(R.id.cpt_tv_icon);
        icon.setVisibility(View.VISIBLE);
        cpt_tv_icon.setVisibility(View.INVISIBLE);
        icon.setImageResource(resid);
    }

    public void setHeaderVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 85, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // Hides or shows the whole header view; any int visibility value is passed through.
            mHeaderBuilder.getHeaderView().setVisibility(visibility);
        }
    }

    public void setHeaderUnderlineVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 86, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setUnderlineViewVisibility(visibility);
        }
    }

    public int getHeaderTitleHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mHeaderBuilder != null) {
            // getHeight is 0 until the header has been laid out, so calls made during onCreate
            // usually see 0.
            return mHeaderBuilder.getHeaderView().getHeight();
        }
        return 0;
    }

    public int getTopToolBarHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mHeaderBuilder != null) {
            // Returns 0 before a header exists; otherwise the builder's own toolbar height.
            return mHeaderBuilder.getTopToolBarHeight();
        }
        return 0;
    }

    public void setfocusableInTouchMode(boolean focusable) {
        if (PatchProxy.proxy(new Object[]{new Byte(focusable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setSearchFocusableInTouchMode(focusable);
        }
    }

    public void setCaptureOnClick(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 90, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setCaptureOnClick(listener);
        }
    }

    public void setSatelliteMenuMessage(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 91, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        // Red mark on the overflow button: hidden for message type 0 or when logged out; when
        // logged in, type 1 shows it with empty text, other types show numText, or hide it when
        // numText is empty. Example: type 2 with numText "5" while logged in shows "5".
        if (mStatelliteMenu != null && event != null) {
            final TextView tv = (TextView) mStatelliteMenu.findViewById(R.id.tv_action_mark);
            if (event.messageType == 0) {
                tv.setVisibility(View.GONE);
            } else if (getUserService().isLogin()) {
                tv.setVisibility(View.VISIBLE);
                int resId = getSatelliteMenuRedMarkDrawable();
                if (resId > 0) {
                    tv.setBackgroundResource(resId);
                }
                if (event.messageType == 1)
                    tv.setText("");
                else if (!TextUtils.isEmpty(event.numText))
                    tv.setText(event.numText);
                else
                    tv.setVisibility(View.GONE);
            } else tv.setVisibility(View.GONE);
        }

        // The popup badge is refreshed even when the button or the event is null, because
        // updateSatelliteMenuMessage fetches the latest message itself.
        updateSatelliteMenuMessage();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        // Badges are refreshed on every resume from the user service's latest message, so counts
        // that changed while paused show up.
        MessageEvent event = getUserService().getLatestMessage();
        onMessageUpdate(event);
    }

    @Override
    public synchronized void gotoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These login entry points are synchronized on the activity, so concurrent calls to them
        // do not register listeners at the same time.
        gotoLogin(null);
    }

    /**
     * 判断是否已经登录，如果未登录则跳到登陆页面
     *
     * @param loginListener
     */
    @Override
    public synchronized void gotoLogin(LoginListener loginListener) {
        if (PatchProxy.proxy(new Object[]{loginListener}, this, changeQuickRedirect, false, 95, new Class[]{LoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        gotoLogin(loginListener, null, null);
    }

    /**
     * 判断是否已经登录，如果未登录则跳到登陆页面
     *
     * @param listener
     */
    @Override
    public synchronized void gotoLogin(final LoginListener listener, final String loginId, final String targetUrl) {
        if (PatchProxy.proxy(new Object[]{listener, loginId, targetUrl}, this, changeQuickRedirect, false, 96, new Class[]{LoginListener.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When logged in, the listener is called at once with 1 and nothing is stored. When logged
        // out, the listener is added once (contains skips duplicates, null is accepted) and the
        // app routes to page code 1052, putting loginId and targetUrl in the Bundle when
        // non-empty; onSuningEvent later reports the outcome to every stored listener.
        if (mLoginListenerList == null) {
            mLoginListenerList = new ArrayList<LoginListener>();
        } else if (!isLogin() && !mLoginListenerList.isEmpty() && !mLoginListenerList.contains(listener)) {
            mLoginListenerList.add(listener);
        }

        if (!isLogin()) {

            if (!mLoginListenerList.contains(listener)) {
                mLoginListenerList.add(listener);
            }

            Bundle loginBundle = new Bundle();
            if (!TextUtils.isEmpty(loginId)) {
                loginBundle.putString("loginId", loginId);
            }

            if (!TextUtils.isEmpty(targetUrl)) {
                loginBundle.putString("targetUrl", targetUrl);
            }
            BaseModule.pageRouter(this, 0, 1052, loginBundle);
        } else if (listener != null) {
            listener.onLoginResult(1);
        }
    }

    public synchronized void gotoLogin(final LoginListener listener, Map<String, String> loginParams) {
        if (PatchProxy.proxy(new Object[]{listener, loginParams}, this, changeQuickRedirect, false, 97, new Class[]{LoginListener.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same flow as the three-argument gotoLogin, but every entry of loginParams goes into the
        // Bundle as a string; loginParams must be non-null when the user is logged out.
        if (mLoginListenerList == null) {
            mLoginListenerList = new ArrayList<LoginListener>();
        } else if (!isLogin() && !mLoginListenerList.isEmpty() && !mLoginListenerList.contains(listener)) {
            mLoginListenerList.add(listener);
        }

        if (!isLogin()) {
            if (!mLoginListenerList.contains(listener)) {
                mLoginListenerList.add(listener);
            }

            Bundle loginBundle = new Bundle();
            for (Map.Entry<String, String> entry : loginParams.entrySet()) {
                loginBundle.putString(entry.getKey(), entry.getValue());
            }
            BaseModule.pageRouter(this, 0, 1052, loginBundle);
        } else if (listener != null) {
            listener.onLoginResult(1);
        }
    }


    public synchronized void gotoQuickerLogin(final LoginListener listener, final String loginId, final String targetUrl) {
        if (PatchProxy.proxy(new Object[]{listener, loginId, targetUrl}, this, changeQuickRedirect, false, 98, new Class[]{LoginListener.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same listener handling as gotoLogin, but it routes to page code 280011 and puts only
        // targetUrl in the Bundle.
        if (mLoginListenerList == null) {
            mLoginListenerList = new ArrayList<LoginListener>();
        } else if (!isLogin() && !mLoginListenerList.isEmpty() && !mLoginListenerList.contains(listener)) {
            mLoginListenerList.add(listener);
        }

        if (!isLogin()) {
            if (!mLoginListenerList.contains(listener)) {
                mLoginListenerList.add(listener);
            }

            Bundle loginBundle = new Bundle();
            if (!TextUtils.isEmpty(targetUrl)) {
                loginBundle.putString("targetUrl", targetUrl);
            }
            BaseModule.pageRouter(this, 0, 280011, loginBundle);
        } else if (listener != null) {
            listener.onLoginResult(1);
        }
    }


    /**
     * @Description: 供子类覆写
     */
    @Override
    public void onSuningEvent(UserEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 99, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only login and login-cancel events settle waiting listeners: the result is 1 if the user
        // is now logged in, otherwise 3. It goes to each non-null listener in registration order,
        // and the list is then cleared so each listener hears once; example: a cancel while still
        // logged out calls onLoginResult(3).
        if (event.getEventType() == UserEvent.TYPE_LOGIN || event.getEventType() == UserEvent.TYPE_LOGIN_CANCEL) {
            if (null == mLoginListenerList || mLoginListenerList.isEmpty()) {
                return;
            }
            int rusltCode = 3;
            if (isLogin()) {
                rusltCode = 1;
            }
            for (LoginListener listener : mLoginListenerList) {
                if (listener == null) {
                    continue;
                }
                listener.onLoginResult(rusltCode);
            }
            mLoginListenerList.clear();
        }

    }

    /**
     * 切换到搜索栏变大的效果
     */
    public void searchBoxChangeBig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // Switches the header search box to its large form; ignored before a header exists.
            mHeaderBuilder.changeBig();
        }
    }

    /**
     * 切换到基础搜索栏的效果
     */
    public void searchBoxChangeSmall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.changeSmall();
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 102, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null drawable is ignored, as is the call before a header exists.
        if (mHeaderBuilder != null) {
            if (drawable != null) {
                mHeaderBuilder.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * 设置 Header  背景色填充 的拉伸方式
     */
    public void setBackgroundScaleType(ImageView.ScaleType scaleType) {
        if (PatchProxy.proxy(new Object[]{scaleType}, this, changeQuickRedirect, false, 103, new Class[]{ImageView.ScaleType.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null scale type is ignored, as is the call before a header exists.
        if (mHeaderBuilder != null) {
            if (scaleType != null) {
                mHeaderBuilder.setBackgroundScaleType(scaleType);
            }
        }
    }

    public void onSuningEvent(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 104, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Message events and onResume share onMessageUpdate, so both paths update the overflow
        // mark and the popup badge.
        onMessageUpdate(event);
    }

    public void onMessageUpdate(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 105, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        // The event must be non-null here because its fields are read for the log line before
        // setSatelliteMenuMessage checks it.
        SuningLog.e(TAG, "message [" + event.messageType + ", " + event.numText + "]");
        setSatelliteMenuMessage(event);
    }
    /***********************商详调用 follow start**********************************/

    /**
     * 设置header 区域  为商详关注菜单显示状态
     *
     * @param isFollowStyle
     */
    public void setHeaderFollowTitleStyle(boolean isFollowStyle) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFollowStyle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 106, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            // Switches the header to the follow layout used by setHeaderFollow and
            // showFollowAlert; ignored before a header exists.
            mHeaderBuilder.setFollowTitleStyle(isFollowStyle);
        }

    }

    /** 设置header 区域关注按钮的点击监听
     *
     * @param follow
     */
    public void setHeaderFollowListener(View.OnClickListener follow) {
        if (PatchProxy.proxy(new Object[]{follow}, this, changeQuickRedirect, false, 107, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setFollowListener(follow);
        }
    }

    /**
     * 设置关注图片区域
     *
     * @param drawable
     */
    public void setHeaderFollowImg(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 108, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setFollowImg(drawable);
        }
    }

    /**
     * 设置headBuilder 左边名称
     *
     * @param leftTitle
     */

    public void setHeaderLeftTitle(CharSequence leftTitle) {
        if (PatchProxy.proxy(new Object[]{leftTitle}, this, changeQuickRedirect, false, 109, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setLeftTitle(leftTitle);
        }
    }

    /**
     * 设置是否被关注
     *
     * @param def            是否是默认样式
     * @param colectSellFlag 是否被关注
     */


    public void setHeaderFollow(boolean def, boolean colectSellFlag) {
        if (PatchProxy.proxy(new Object[]{new Byte(def ? (byte) 1 : (byte) 0), new Byte(colectSellFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 110, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // def picks the white icon set, otherwise the gray set; colectSellFlag picks the followed
        // variant within that set.
        if (def) {
            if (colectSellFlag) {
                setHeaderFollowImg(ContextCompat.getDrawable(this, R.drawable.cpt_header_white_followd));
            } else {
                setHeaderFollowImg(ContextCompat.getDrawable(this, R.drawable.cpt_header_white_follow));
            }
        } else {
            if (colectSellFlag) {
                setHeaderFollowImg(ContextCompat.getDrawable(this, R.drawable.cpt_header_gray_followd));
            } else {
                setHeaderFollowImg(ContextCompat.getDrawable(this, R.drawable.cpt_header_gray_follow));
            }
        }
    }

    /**
     * 显示或隐藏关注提示
     *
     * @param des
     */
    public void showFollowAlert(String des, boolean isShow) {
        if (PatchProxy.proxy(new Object[]{des, new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 111, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the tooltip only for non-empty text, first dismissing any previous one; isShow
        // false only dismisses. The show is posted to the follow icon, so it runs on a later turn
        // of the UI thread rather than inside this call, and mHeaderBuilder must exist for the
        // lookup.
        if (isShow) {
            if (!TextUtils.isEmpty(des)) {
                if (mFollowPopupMenu != null) {
                    mFollowPopupMenu.dismiss();
                }
                mFollowPopupMenu = new FollowPopupMenu(mContext);
                final ImageView followIv = (ImageView) mHeaderBuilder.getHeaderView().findViewById(R.id.cpt_iv_follow);
                followIv.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 131, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ImageView followIv = (ImageView) mHeaderBuilder.getHeaderView().findViewById(com.mivaro.mobile.components.R.id.cpt_iv_follow);
                        mFollowPopupMenu.show(followIv, des);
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
     * 获取屏幕宽度(px)
     * @return
     */
    public int getThisScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 112, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Physical width in pixels from the current display metrics; the fold layouts halve this
        // number for two columns.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * App折叠屏适配逻辑
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 113, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Reacts only on pages that built the two-column layout, and only with the folding switch
        // on and a device info service present. Devices for which isHuaWeiX or isSamsungFold is
        // true get their own width rules; other devices keep their current layout.
        if (leftArea == null || rightArea == null) {
            return;
        }
        SuningLog.i("SuningBaseActivity", "onConfigurationChanged original ");
        boolean isFoldingOpen = FSTSCommonUtil.openFolderSwitch(this);
        if (!isFoldingOpen) {
            return;
        }
        int screenWidth = getThisScreenWidth();
        SuningLog.i("SuningBaseActivity", "onConfigurationChanged newConfig.screenWidthDp width: " + newConfig.screenWidthDp);
        SuningLog.i("SuningBaseActivity", "onConfigurationChanged lastWidthDp width: " + lastWidthDp);
        SuningLog.i("SuningBaseActivity", "onConfigurationChanged original width: " + screenWidth);

        if (getDeviceInfoService() == null) {
            return;
        }
        //华为机型特殊处理
        if (getDeviceInfoService().isHuaWeiX()){
            handleHuaweiNew(newConfig, screenWidth);
        } else if (getDeviceInfoService().isSamsungFold()) {
            handleSamsung(newConfig, screenWidth);
        }
    }

    /**
     * 显示/隐藏右边区域布局
     * @param visible
     */
    public void setRightViewVisible(boolean visible){
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 114, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing unless the two-column layout was built; it changes only visibility, and the
        // widths stay as they were.
        if (rightArea == null || rightView == null) {
            return;
        }
        if (visible){
            rightArea.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
        }else {
            rightArea.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
        }
    }

    /**
     * 按固定的屏幕宽度值切换一列/两列布局
     * @param newConfig
     * @param screenWidth
     */
    private void handleHuawei(Configuration newConfig, int screenWidth) {
        if (PatchProxy.proxy(new Object[]{newConfig, new Integer(screenWidth)}, this, changeQuickRedirect, false, 115, new Class[]{Configuration.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //两列布局
        if (newConfig.screenWidthDp == 733){
            screenWidth = screenWidth / 2;
            rightArea.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
            SuningLog.i("SuningBaseActivity", "onConfigurationChanged calculate width: " + screenWidth);
        }
        //一列布局
        if (newConfig.screenWidthDp == 363){
            rightArea.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
        }
        //一列布局，左边区域占满屏幕宽度
        if (newConfig.screenWidthDp == 382){
            rightArea.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            leftArea.setLayoutParams(leftParams);
            leftView.setLayoutParams(leftParams);
        }
        lastWidthDp = newConfig.screenWidthDp;
    }

    /**
     * 华为折叠屏处理：屏幕尺寸为LARGE时显示两列，否则一列且左边区域占满屏幕宽度
     * @param newConfig
     * @param screenWidth
     */
    private void handleHuaweiNew(Configuration newConfig, int screenWidth) {
        if (PatchProxy.proxy(new Object[]{newConfig, new Integer(screenWidth)}, this, changeQuickRedirect, false, 116, new Class[]{Configuration.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Two columns when the new configuration's screen size class is LARGE, otherwise one
        // full-width column. Example: 2200 px in a LARGE configuration gives a 1100 px left
        // column, and any other size class gives it all 2200 px. Only the left area and view are
        // resized; the right side keeps the width it got in setContentView.
        if ((newConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
            screenWidth = screenWidth / 2;
            rightArea.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams halfParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            leftArea.setLayoutParams(halfParams);
            leftView.setLayoutParams(halfParams);
        }else {
            rightArea.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            leftArea.setLayoutParams(leftParams);
            leftView.setLayoutParams(leftParams);
        }
        lastWidthDp = newConfig.screenWidthDp;
    }

    /**
     * 三星折叠屏按屏幕宽度值切换一列/两列布局
     * @param newConfig
     * @param screenWidth
     */
    private void handleSamsung(Configuration newConfig, int screenWidth) {
        if (PatchProxy.proxy(new Object[]{newConfig, new Integer(screenWidth)}, this, changeQuickRedirect, false, 117, new Class[]{Configuration.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //两列布局
        if (newConfig.screenWidthDp >= 580 && newConfig.screenWidthDp <= 590){
            screenWidth = screenWidth / 2;
            rightArea.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams halfParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            leftArea.setLayoutParams(halfParams);
            leftView.setLayoutParams(halfParams);
            SuningLog.i("SuningBaseActivity", "onConfigurationChanged calculate width: " + screenWidth);

        }
        //一列布局
        if (newConfig.screenWidthDp == 363){
            rightArea.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
        }
        //一列布局，左边区域占满屏幕宽度
        if (newConfig.screenWidthDp >= 315 && newConfig.screenWidthDp <= 325){
            rightArea.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            leftArea.setLayoutParams(leftParams);
            leftView.setLayoutParams(leftParams);
        }
        lastWidthDp = newConfig.screenWidthDp;

        SuningLog.i("SuningBaseActivity", "onConfigurationChanged calculate width2: " + screenWidth);
    }

    @Override
    public boolean isWide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 118, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Without a device info service the page counts as narrow; subclasses can override this to
        // force the half-width split.
        if (getDeviceInfoService() == null) {
            return false;
        }
        return getDeviceInfoService().isWide(this);
    }

    @Override
    public boolean isWidePhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 119, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Also false without a device info service, which keeps setContentView on the
        // single-column path.
        if (getDeviceInfoService() == null) {
            return false;
        }
        return getDeviceInfoService().isWidePhone();
    }

    /**
     * 保存当前屏幕截图
     * @param view
     */
    public void saveScreenShotViewToDisk(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 120, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With isNeedScreenShotShare false, the default, nothing is saved and any existing cached
        // screenshot file is deleted, with the result only logged; overriding it to return true
        // saves the view instead.
        if (isNeedScreenShotShare()) {
            FilesUtils.saveScreenShotViewToDisk(view);
        } else {
            File screenShotCacheFile = FilesUtils.getScreenShotCacheFile(this);
            if (screenShotCacheFile != null && screenShotCacheFile.exists()) {
                boolean success = screenShotCacheFile.delete();
                SuningLog.e("-----saveScreenShotViewToDisk----->delete "+ success);
            }
        }
    }

    public boolean isNeedScreenShotShare() {
        // Override point read only by saveScreenShotViewToDisk.
        return false;
    }

}
