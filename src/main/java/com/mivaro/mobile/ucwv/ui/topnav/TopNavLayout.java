/*
 * Builds the menu opened from the web page's three-dot button: a row of five TopNavItemLayout
 * entries plus share, refresh and close buttons. Callers set the web view, the share data and an
 * optional item list, then call showTopMenu, which fills the row with the supplied items or with
 * five built-in ones. A tap on an entry with a built-in id opens the matching app page, and any
 * other id runs a JavaScript callback in the web view. Every action then hides this layout. Share
 * and refresh read the current page from the web view set through setWebView.
 */
package com.mivaro.mobile.ucwv.ui.topnav;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.module.PageRouter;
import com.mivaro.mobile.BrowserLauncher;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.WebViewModule;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.ucwv.ui.title.ShareInfo;
import com.mivaro.mobile.ucwv.utils.WebviewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击三点菜单的布局
 */
public class TopNavLayout extends LinearLayout {
    /**
     * Row length; showTopMenu always builds exactly this many entries.
     */
    private static final int MAX_ITEM = 5;
    /**
     * Built-in item ids matched in onItemClick; an item with any other id is handled as a
     * page-defined button.
     */
    private static final int HOME = 1;
    private static final int SEARCH = 2;
    private static final int MESSAGE = 3;
    private static final int HISTORY = 4;
    private static final int FAVORITE = 5;

    /**
     * Null until setWebView is called; refresh, the JavaScript callbacks and the title and URL
     * lookups each check it and then do nothing or fall back to empty text.
     */
    private BusyWebView mWebView;

    private Context mContext;
    //子项布局容器
    private LinearLayout mLayoutNavContainer;
    //分享按钮
    private ImageView mImgShare;
    //刷新按钮
    private ImageView mImgRefresh;
    //关闭按钮
    private RelativeLayout mLayoutClose;

    //子项布局列表
    private List<TopNavItemLayout> mTopNavLayoutList;

    //子项数据列表
    private List<TopMenuItem> mTopMenuList;
    //分享数据
    protected ShareInfo mShareInfo;
    //分享来源
    private static final int SHARE_FROM_WAP = 1000;


    public TopNavLayout(Context context) {
        super(context);
        init(context);
    }

    public TopNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopNavLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setWebView(BusyWebView webView) {
        this.mWebView = webView;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
    }

    private void init(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_ucwv_top_nav, this);
        mLayoutNavContainer = (LinearLayout) view.findViewById(R.id.layout_ucwv_top_menu_container);
        mImgShare = (ImageView) view.findViewById(R.id.img_ucwv_share);
        mImgRefresh = (ImageView) view.findViewById(R.id.img_ucwv_refresh);
        mLayoutClose = (RelativeLayout) view.findViewById(R.id.layout_ucwv_nav_close);
        mTopNavLayoutList = new ArrayList<TopNavItemLayout>();

        //设置分享监听
        mImgShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // share() fills any missing share fields from the web view before handing off, and
                // the menu hides afterwards.
                share();
                hideSelf();
            }
        });
        //设置刷新监听
        mImgRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshWebview();
                hideSelf();
            }
        });
        //设置隐藏顶部导航监听
        mLayoutClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSelf();
            }
        });

    }


    public void setTopMenuList(List<TopMenuItem> topMenuList) {
        mTopMenuList = topMenuList;
    }

    /**
     * 展示菜单
     *
     */
    public void showTopMenu(boolean isShowCircle, boolean isShowText, String numText) {
        // A list that is null, empty or shorter than five is discarded and replaced by the five
        // defaults. For example, three custom items are replaced entirely rather than padded. A
        // longer list is cut to its first five. The badge arguments only reach the default message
        // item, so they have no effect when a custom list is kept.
        if (mTopMenuList == null || mTopMenuList.isEmpty() || mTopMenuList.size() < MAX_ITEM) {
            //数据不足时使用默认预置数据
            mTopMenuList = new ArrayList();
            mTopMenuList.add(createDefMenuItem(HOME, WebviewUtils.getString(R.string.act_webview_menu_home), R.drawable.img_ucwv_nav_home));
            mTopMenuList.add(createDefMenuItem(SEARCH, WebviewUtils.getString(R.string.act_webview_menu_search), R.drawable.img_ucwv_nav_search));
            mTopMenuList.add(createDefMessageMenuItem(MESSAGE, WebviewUtils.getString(R.string.msg_center_tab), R.drawable.img_ucwv_nav_message, isShowCircle, isShowText, numText));
            mTopMenuList.add(createDefMenuItem(HISTORY, WebviewUtils.getString(R.string.act_webview_menu_history), R.drawable.img_ucwv_nav_history));
            mTopMenuList.add(createDefMenuItem(FAVORITE, WebviewUtils.getString(R.string.act_webview_menu_favorite), R.drawable.img_ucwv_nav_favorite));
        } else {
            //最多展示五项
            mTopMenuList = mTopMenuList.subList(0, MAX_ITEM);
        }

        // Clears old entries so that repeated calls rebuild the row instead of appending to it.
        mLayoutNavContainer.removeAllViews();
        TopNavItemLayout topNavItemLayout = null;

        // Indexes 0 to 4 are valid because the branch above leaves exactly five items in the list.
        for (int i = 0; i < MAX_ITEM; ++i) {
            topNavItemLayout = new TopNavItemLayout(mContext);
            topNavItemLayout.setTopMenuItem(mTopMenuList.get(i));
            topNavItemLayout.setOnTopItemClickListener(onTopItemClickListener);
            mLayoutNavContainer.addView(topNavItemLayout);
        }
    }

    /**
     * 默认菜单项数据
     */
    private TopMenuItem createDefMenuItem(int index, String title, int drawableId) {
        // Sets only the icon, title and id; every other field keeps its TopMenuItem default.
        TopMenuItem topMenuItem = new TopMenuItem();
        topMenuItem.drawableId = drawableId;
        topMenuItem.title = title;
        topMenuItem.itemId = index;
        return topMenuItem;

    }

    /**
     * 消息提示创建
     */
    private TopMenuItem createDefMessageMenuItem(int index, String title,
                                                 int drawableId, boolean isShowCircle, boolean isShowText, String numText) {
        // Same as createDefMenuItem, but also carries the badge flags and number text that
        // TopNavItemLayout uses to decide how the message badge looks.
        TopMenuItem topMenuItem = new TopMenuItem();
        topMenuItem.drawableId = drawableId;
        topMenuItem.title = title;
        topMenuItem.itemId = index;
        topMenuItem.isShowCircle = isShowCircle;
        topMenuItem.isShowNumText = isShowText;
        topMenuItem.numText = numText;
        return topMenuItem;
    }

    /**
     * 每项点击时的事件响应
     */
    TopNavItemLayout.OnTopItemClickListener onTopItemClickListener = new TopNavItemLayout.OnTopItemClickListener() {

        @Override
        public void onItemClick(TopMenuItem topMenuItem) {

            // Custom items that reuse ids 1 to 5 also open the built-in pages here instead of
            // running their callback.
            if (topMenuItem.itemId == HOME) {
                //首页
                toHome();
            } else if (topMenuItem.itemId == SEARCH) {
                //搜索
                toSearch();
            } else if (topMenuItem.itemId == MESSAGE) {
                //消息
                toMessage();
            } else if (topMenuItem.itemId == HISTORY) {
                //最近访问
                toHistory();
            } else if (topMenuItem.itemId == FAVORITE) {
                //我的收藏
                toFavoite();
            } else {
                //h5调用，自定义按钮
                if (mWebView != null) {

                    // Calls the page function named by callBack with no arguments; a callBack of
                    // "onShare" loads "javascript:onShare()".
                    mWebView.loadUrl("javascript:" + topMenuItem.callBack + "()");
                }
            }
            // The menu hides after every item tap, even when no web view is set.
            hideSelf();
        }
    };

    private void toHome() {
        Bundle bundle = new Bundle();
        // Home and search go through PageRouter, while message, history and favorite go through
        // WebViewModule; each call gets an empty Bundle.
        PageRouter.pageRouter(mContext, 0, 100001, bundle);
    }

    private void toSearch() {
        Bundle bundle = new Bundle();
        PageRouter.pageRouter(mContext, 0, 340002, bundle);
    }

    private void toMessage() {
        WebViewModule.pageRouter(mContext, 0, 1008, new Bundle());
    }

    private void toHistory() {
        WebViewModule.pageRouter(mContext, 0, 1139, new Bundle());
    }

    private void toFavoite() {
        WebViewModule.pageRouter(mContext, 0, 1158, new Bundle());
    }

    /**
     * 分享
     */
    private void share() {
        // dealShareInfo runs first so the title and text are filled before being joined; the
        // description joins them with a comma, e.g. "Sale,Shop now".
        dealShareInfo();

        int shareCategory = -1;
        String description = mShareInfo.title + "," + mShareInfo.context;
        String issuer = "";

        BrowserLauncher browserLauncherObject = new BrowserLauncher(mContext);

        browserLauncherObject.share(mShareInfo.title, mShareInfo.context,
                description, mShareInfo.wxCircleTitle, mShareInfo.shareurl, mShareInfo.shareimg,
                issuer, -1, "", "", SHARE_FROM_WAP, "", shareCategory);

    }

    /**
     * 获取分享数据
     */
    private void dealShareInfo() {
        // Only empty fields are filled, so values passed to setShareInfo take priority; an object
        // created here stays in mShareInfo and is reused on later shares.
        if (mShareInfo == null) {
            mShareInfo = new ShareInfo();
        }

        if (TextUtils.isEmpty(mShareInfo.title)) {
            String wapTitle = getWapTitle() == null ? "" : getWapTitle();
            mShareInfo.title = wapTitle;
        }
        String loadUrl = getLoadUrl() == null ? "" : getLoadUrl();
        if (TextUtils.isEmpty(mShareInfo.shareurl)) {
            // Built from the current page URL by replacing every "_1." with "_0.", so
            // "item_1.html" becomes "item_0.html"; with no web view it stays empty.
            mShareInfo.shareurl = loadUrl.replace("_1.", "_0.");
        }
        if (TextUtils.isEmpty(mShareInfo.context)) {

            mShareInfo.context = WebviewUtils.getString(R.string.act_webview_shareinfo_default);
        }
    }

    /**
     * 刷新页面操作
     */
    private void refreshWebview() {
        try {
            if (mWebView != null) {
                if (WebviewUtils.isNetworkAvailable()) {

                    // A pending first-load URL is loaded once and then cleared, so the next
                    // refresh reloads the current page; a blank or whitespace-only value falls
                    // through to reload().
                    if (mWebView.getFirstLoadUrl() != null
                            && !TextUtils.isEmpty(mWebView.getFirstLoadUrl().trim())) {
                        mWebView.loadUrl(mWebView.getFirstLoadUrl());
                        mWebView.setFirstLoadUrl("");
                    } else {
                        mWebView.reload();

                    }
                } else {
                    // Offline, nothing is loaded; only the plugin's loading progress is set to 15.
                    SNPluginInterface pluginInterface = mWebView.getPluginInterface();
                    if (pluginInterface != null) {

                        pluginInterface.setLoadingProgress(15);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged, and only when logging is enabled, so after a failed
            // refresh the menu still hides as usual.
            if (SuningLog.logEnabled) {
                SuningLog.e(e.getMessage());
            }
        }
    }

    /**
     * 获取wap标题
     */
    private String getWapTitle() {
        // Returns empty text when there is no web view; the web view's own title may still be
        // null, which callers turn into empty text.
        String title = "";
        if (mWebView != null) {
            title = mWebView.getTitle();
        }

        return title;
    }

    /**
     * 获取wap url
     */
    private String getLoadUrl() {
        String url = "";
        if (mWebView != null) {
            url = mWebView.getUrl();
        }

        return url;
    }

    /**
     * 点击任意一项后隐藏自己
     */
    private void hideSelf() {
        // Uses GONE rather than INVISIBLE, so the menu gives up its space in the parent layout.
        this.setVisibility(View.GONE);
    }


}
