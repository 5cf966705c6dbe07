/*
 * Builds and shows the overflow menu of a web page screen and runs the action of the item the user
 * taps. showMenu clears the share info. After a 100 ms delay on the main thread it creates or
 * completes that info and calls showWebViewPopupMenu, which builds either the glyph-icon or the
 * drawable-icon menu depending on mShowNewStyle. With no button list, each builder lays out a
 * fixed set of items keyed by the HOME to SEARCH ids; with a list from setMenuButtonList, items
 * are keyed by list position and a tap looks up that list to pick share, home, refresh or a page
 * JavaScript callback. The latest menu is kept in mPopupMenu so that updateMessageNum and
 * onDestory can reach it. Apart from constructors and setters, each method with a body first asks
 * PatchProxy and returns early, skipping its body, when the result is supported.
 */
package com.mivaro.mobile.ucwv.ui.title;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.WebViewModule;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.ucwv.utils.GiftShareUtil;
import com.mivaro.mobile.ucwv.utils.SPMUtil;
import com.mivaro.mobile.ucwv.utils.WebViewShareHelper;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开本地菜单
 */
public class MenuManager {
    private static final String TAG = "MenuManager";

    /**
     * Item ids of the fixed menu, which is built when no button list is set; its tap listeners
     * switch on them. Menus built from a custom list use list positions as ids instead.
     */
    private static final int HOME = 10;
    private static final int SHARE = 11;
    private static final int REFRESH = 12;
    private static final int NEWS = 13;
    private static final int FEED_BACK = 14;
    private static final int CATEGORY=15;
    private static final int SEARCH=16;

    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity mActivity;
    private BusyWebView mBusyWebView;
    private OnRefreshListener mRefreshListener;

    /**
     * Set to null by showMenu and then created or completed by its delayed message. The builders
     * read appType from it without a null check, so they depend on that message having run first.
     */
    protected ShareInfo mShareInfo;
    /**
     * Null and empty both select the fixed layout; otherwise each element becomes at most one
     * item.
     */
    private List<MenuButton> mMenuButtonList;

    /**
     * The menu from the latest build, replaced on every build even when the new menu ends up
     * empty; null until the first build.
     */
    private IWebViewMoreMenu mPopupMenu;
    /**
     * True selects WebViewPopupMenuNew with glyph icons, false selects WebViewPopupMenu with
     * drawable icons.
     */
    private boolean mShowNewStyle = true;

    /**
     * Both references are kept for the life of the manager: the activity supplies strings,
     * drawables and navigation, and the web view runs the callBack scripts of custom rows.
     */
    public MenuManager(Activity activity, BusyWebView busyWebView) {
        mActivity = activity;
        mBusyWebView = busyWebView;
    }

    /**
     * Takes effect for a pending showMenu only when called after it, because showMenu clears the
     * field before its delayed message reads it.
     */
    public void setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
    }

    /**
     * Reaches only the menu from the most recent build; before any showMenu message has run, the
     * call just logs.
     */
    public void updateMessageNum(boolean isShowDotOrNum, String msgNum) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowDotOrNum ? (byte) 1 : (byte) 0), msgNum}, this,
                changeQuickRedirect, false, 32412, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("---message---", "MenuManager updateMessageNum into");
            SuningLog.e("---message---", "MenuManager mWebViewPopupMenu = " + mPopupMenu);
        }
        if (mPopupMenu != null) {
            mPopupMenu.updateMsgNum(isShowDotOrNum, msgNum);
        }
    }

    /**
     * isNew selects dot mode, where hasNew toggles a circle on the message item, rather than
     * number mode, where isShowMsgNum and msgNum set a count. The new menu is stored in mPopupMenu
     * before the size check, so an empty menu is still kept but never shown.
     */
    private void showWebViewPopupMenu(View view, boolean isNew, boolean hasNew, boolean isShowMsgNum, String msgNum,
            boolean isNewWebViewMenu) {
        Object[] objArr = {view, new Byte(isNew ? (byte) 1 : (byte) 0), new Byte(hasNew ? (byte) 1 : (byte) 0),
                new Byte(isShowMsgNum ? (byte) 1 : (byte) 0), msgNum, new Byte(isNewWebViewMenu ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 32413, new Class[]{View.class, boolean.class,
                boolean.class, boolean.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        View anchorView = view;
        String strNewsNum = msgNum;
        if (isNewWebViewMenu) {
            mPopupMenu = createNewWebViewMenu(isNew, hasNew, isShowMsgNum, strNewsNum);
        } else {
            mPopupMenu = createWebViewMenu(isNew, hasNew, isShowMsgNum, strNewsNum);
        }
        // A custom list whose params match no rule builds no items. For example, a list with one
        // row whose param is "abc" gives size 0 and nothing appears.
        if (mPopupMenu.getSize() != 0) {
            mPopupMenu.show(anchorView);
        }
    }

    /**
     * Builds the glyph-icon menu and attaches a tap listener that matches how the items were laid
     * out, either by the fixed ids or by list position.
     */
    private IWebViewMoreMenu createNewWebViewMenu(boolean isNew, boolean hasNew, boolean isShowMsgNum, String msgNum) {
        Object[] objArr = {new Byte(isNew ? (byte) 1 : (byte) 0), new Byte(hasNew ? (byte) 1 : (byte) 0),
                new Byte(isShowMsgNum ? (byte) 1 : (byte) 0), msgNum};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 32414,
                new Class[]{boolean.class, boolean.class, boolean.class, String.class}, IWebViewMoreMenu.class);
        if (proxy.isSupported) {
            return (IWebViewMoreMenu) proxy.result;
        }
        WebViewPopupMenuNew popupMenu = new WebViewPopupMenuNew(mActivity);
        // A null list counts as length 0, so null and empty both lead to the fixed layout.
        int menuLength = mMenuButtonList != null ? mMenuButtonList.size() : 0;
        // Fixed order: the message item, the share item only when appType is "1", then home,
        // refresh, search, category and feedback. With the default share info from showMenu
        // (appType "0") that gives six items; with "1" it gives seven.
        if (menuLength == 0) {
            // Dot mode passes hasNew to draw a circle; number mode passes isShowMsgNum and msgNum
            // to draw a count.
            if (isNew) {
                MenuItem item = popupMenu.add(NEWS, R.string.msg_center_tab, hasNew);
                item.setUnicode("&#xe79b;");
            } else {
                MenuItem item = popupMenu.add(NEWS, R.string.msg_center_tab, isShowMsgNum, msgNum);
                item.setUnicode("&#xe79b;");
            }
            if ("1".equals(mShareInfo.appType)) {
                // The gift variant logs an exposure event when the menu is built, and it uses a
                // drawable instead of a glyph.
                if (GiftShareUtil.isShowGiftShare(mShareInfo)) {
                    SPMUtil.setExposureSpmClick("afpjUEfaab", "more_pop", "share_gift");
                    popupMenu.add(SHARE, R.string.act_webview_menu_share).setIcon(mActivity.getResources().getDrawable(R.drawable.cpt_statellite_icon_share_gift_black));
                } else {
                    MenuItem item = popupMenu.add(SHARE, R.string.act_webview_menu_share);
                    item.setUnicode("&#xe7a3;");
                }
            }

            MenuItem item = popupMenu.add(HOME, R.string.act_webview_menu_home);
            item.setUnicode("&#xe79a;");
            item = popupMenu.add(REFRESH, R.string.act_webview_menu_refresh);
            item.setUnicode("&#xe79f;");
            item = popupMenu.add(SEARCH, R.string.search_tab);
            item.setUnicode("&#xe79e;");
            item = popupMenu.add(CATEGORY, R.string.category_tab);
            item.setUnicode("&#xe797;");
            item = popupMenu.add(FEED_BACK, R.string.act_webview_menu_feed_back);
            item.setUnicode("&#xe79c;");
            // Each case runs its action and then logs the tap with index + 1, so a tap on the row
            // at index 0 reports "1".
            popupMenu.setOnItemSelectedListener(new IWebViewMoreMenu.OnItemSelectedListener() {

                public void onItemSelected(MenuItem item, int index) {
                    if (PatchProxy.proxy(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, 32425, new Class[] {
                                    MenuItem.class, Integer.TYPE }, Void.TYPE).isSupported) {
                        return;
                    }
                    switch (item.getItemId()) {
                        case HOME:
                            home();
                            MenuManager.this.setSpmClickEvent("function", index + 1, item);
                            break;
                        case SHARE:
                            share(mShareInfo);
                            MenuManager.this.setSpmClickEvent("function", index + 1, item);
                            break;
                        case REFRESH:
                            refresh();
                            MenuManager.this.setSpmClickEvent("function", index + 1, item);
                            break;
                        case NEWS:
                            WebViewModule.pageRouter(mActivity, 0, 1008, new Bundle());
                            MenuManager.this.setSpmClickEvent("function", index + 1, item);
                            break;
                        case FEED_BACK:
                            feedBack();
                            MenuManager.this.setSpmClickEvent("function", index + 1, item);
                            break;
                        case CATEGORY:
                            SuningBaseIntent baseIntent = new SuningBaseIntent(mActivity);
                            baseIntent.toCategory();
                            MenuManager.this.setSpmClickEvent("function", index + 1, item);
                            break;
                        case SEARCH:
                            toSearchInput();
                            MenuManager.this.setSpmClickEvent("function", index + 1, item);
                            break;
                    }
                }
            });
        } else {
            MenuItem menuItem =null;
            MenuButton button;
            // Each item is added with its list position as id, which lets the tap listener map a
            // tap back to its MenuButton.
            for (int index = 0; index < menuLength; index++) {
                button = mMenuButtonList.get(index);
                // An http or https param is used as a remote icon, and the title is shown as
                // given. A row whose title equals the message-center string also gets the dot or
                // the count.
                if (!TextUtils.isEmpty(button.param)
                        && (button.param.startsWith("http://") || button.param.startsWith("https://"))) {
                    if (mActivity.getString(R.string.msg_center_tab).equals(button.title)) {
                        if (isNew) {
                            menuItem = popupMenu.add(index);
                            menuItem.setIconStr(button.param);
                            menuItem.setTitle(button.title);
                            menuItem.setShowCircle(hasNew);
                        } else {
                            menuItem = popupMenu.add(index);
                            menuItem.setIconStr(button.param);
                            menuItem.setTitle(button.title);
                            menuItem.setShowMsgNum(isShowMsgNum, msgNum);
                        }
                    } else {
                        menuItem = popupMenu.add(index);
                        menuItem.setIconStr(button.param);
                        menuItem.setTitle(button.title);
                    }
                } else {
                    // Otherwise the param is a code: "100" is share (only when appType is "1"),
                    // "101" is home, "102" is refresh. Any other param, including null or empty,
                    // adds no item. For example, params "101", "x", "102" give items with ids 0
                    // and 2 only.
                    if ("100".equals(button.param)) {
                        if ("1".equals(mShareInfo.appType)) {
                            popupMenu.add(index, R.string.act_webview_menu_share).setIcon(
                                    mActivity.getResources().getDrawable(R.drawable.cpt_statellite_icon_share_black));
                        }
                    } else if ("101".equals(button.param)) {
                        popupMenu.add(index, R.string.act_webview_menu_home).setIcon(
                                mActivity.getResources().getDrawable(R.drawable.cpt_statellite_icon_home_black));
                    } else if ("102".equals(button.param)) {
                        popupMenu.add(index, R.string.act_webview_menu_refresh).setIcon(
                                mActivity.getResources().getDrawable(R.drawable.cpt_statellite_icon_refresh_black));
                    }
                }
            }
            final List<MenuButton> buttonList = mMenuButtonList;
            popupMenu.setOnItemSelectedListener(new IWebViewMoreMenu.OnItemSelectedListener() {

                public void onItemSelected(MenuItem item, int index) {
                    if (PatchProxy.proxy(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, 32426, new Class[] {
                                    MenuItem.class, Integer.TYPE }, Void.TYPE).isSupported) {
                        return;
                    }
                    // The list the menu was built from is used, so replacing or clearing it after
                    // the menu was built does not change what a tap does.
                    if (buttonList == null || buttonList.isEmpty()) {
                        return;
                    }
                    int index2 = item.getItemId();
                    int menuLength = buttonList.size();
                    // Ids are positions in the same list, so this wrap is not reached. For example,
                    // id 5 with 3 buttons would map to 2.
                    if (index2 >= menuLength) {
                        index2 = index2 % menuLength;
                    }
                    // Items exist only for URL params and the codes "100" to "102". Any row that
                    // reaches the last branch was therefore added from a URL param.
                    MenuButton button = buttonList.get(index2);
                    if ("100".equals(button.param)) {
                        share(mShareInfo);
                    } else if ("101".equals(button.param)) {
                        home();
                    } else if ("102".equals(button.param)) {
                        refresh();
                    } else {
                        // Runs the row's callBack as a page function with no arguments. For
                        // example, callBack "onMore" loads "javascript:onMore()".
                        mBusyWebView.loadUrl("javascript:" + button.callBack + "()");
                    }
                    // index is supplied by the menu and is separate from the item id, which is the
                    // list position used above.
                    MenuManager.this.setSpmClickEvent("function", index + 1, item);
                }
            });
        }
        return popupMenu;
    }

    /**
     * Same layout and tap rules as createNewWebViewMenu, but it uses WebViewPopupMenu with
     * drawable icons in place of glyph strings. Its listeners use their own PatchProxy ids.
     */
    private IWebViewMoreMenu createWebViewMenu(boolean isNew, boolean hasNew, boolean isShowMsgNum, String msgNum) {
        Object[] objArr = {new Byte(isNew ? (byte) 1 : (byte) 0), new Byte(hasNew ? (byte) 1 : (byte) 0),
                new Byte(isShowMsgNum ? (byte) 1 : (byte) 0), msgNum};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 32415,
                new Class[]{boolean.class, boolean.class, boolean.class, String.class}, IWebViewMoreMenu.class);
        if (proxy.isSupported) {
            return (IWebViewMoreMenu) proxy.result;
        }
        WebViewPopupMenu popupMenu = new WebViewPopupMenu(mActivity);
        // A null list counts as length 0, so null and empty both take the fixed layout.
        int menuLength = mMenuButtonList != null ? mMenuButtonList.size() : 0;
        if (menuLength == 0) {
            if (isNew) {
                MenuItem item = popupMenu.add(NEWS, R.string.msg_center_tab, hasNew);
                item.setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_navi_mes_msg_light));
            } else {
                MenuItem item = popupMenu.add(NEWS, R.string.msg_center_tab, isShowMsgNum, msgNum);
                item.setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_navi_mes_msg_light));
            }
            // The share item is shown only for appType "1"; the default share info made by
            // showMenu has "0", so this item is hidden in that case.
            if ("1".equals(mShareInfo.appType)) {
                if (GiftShareUtil.isShowGiftShare(mShareInfo)) {
                    SPMUtil.setExposureSpmClick("afpjUEfaab", "more_pop", "share_gift");
                    popupMenu.add(SHARE, R.string.act_webview_menu_share).setIcon(mActivity.getResources().getDrawable(R.drawable.ucwv_navi_share_gift));
                } else {
                    MenuItem item = popupMenu.add(SHARE, R.string.act_webview_menu_share);
                    item.setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_navi_share_light));
                }
            }
            MenuItem item = popupMenu.add(HOME, R.string.act_webview_menu_home);
            item.setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_navi_home_light));
            item = popupMenu.add(REFRESH, R.string.act_webview_menu_refresh);
            item.setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_navi_refresh_light));
            item = popupMenu.add(SEARCH, R.string.search_tab);
            item.setIcon(mActivity.getResources().getDrawable(R.drawable.base_navi_search_light));
            item = popupMenu.add(CATEGORY, R.string.category_tab);
            item.setIcon(mActivity.getResources().getDrawable(R.drawable.base_navi_cateloge_light));
            item = popupMenu.add(FEED_BACK, R.string.act_webview_menu_feed_back);
            item.setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_navi_feedback_light));
            popupMenu.setOnItemSelectedListener(new IWebViewMoreMenu.OnItemSelectedListener() {

                public void onItemSelected(MenuItem item, int index) {
                    if (PatchProxy.proxy(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, 32427, new Class[] {
                                    MenuItem.class, Integer.TYPE }, Void.TYPE).isSupported) {
                        return;
                    }
                    // Every case logs the tap with index + 1 after it runs its action.
                    switch (item.getItemId()) {
                        case HOME:
                            home();
                            MenuManager.this.setSpmClickEvent("function", index + 1, item);
                            break;
                        case SHARE:
                            share(mShareInfo);
                            MenuManager.this.setSpmClickEvent("function", index + 1, item);
                            break;
                        case REFRESH:
                            refresh();
                            MenuManager.this.setSpmClickEvent("function", index + 1, item);
                            break;
                        case NEWS:
                            WebViewModule.pageRouter(mActivity, 0, 1008, new Bundle());
                            MenuManager.this.setSpmClickEvent("function", index + 1, item);
                            break;
                        case FEED_BACK:
                            feedBack();
                            MenuManager.this.setSpmClickEvent("function", index + 1, item);
                            break;
                        case CATEGORY:
                            SuningBaseIntent baseIntent = new SuningBaseIntent(mActivity);
                            baseIntent.toCategory();
                            MenuManager.this.setSpmClickEvent("function", index + 1, item);
                            break;
                        case SEARCH:
                            toSearchInput();
                            MenuManager.this.setSpmClickEvent("function", index + 1, item);
                            break;
                    }
                }
            });
        } else {
            MenuItem menuItem =null;
            MenuButton button;
            // Ids are list positions here too. A "100" row is skipped when appType is not "1",
            // which leaves a gap in the ids.
            for (int index = 0; index < menuLength; index++) {
                button = mMenuButtonList.get(index);
                if (!TextUtils.isEmpty(button.param)
                        && (button.param.startsWith("http://") || button.param.startsWith("https://"))) {
                    if (mActivity.getString(R.string.msg_center_tab).equals(button.title)) {
                        if (isNew) {
                            menuItem = popupMenu.add(index);
                            menuItem.setIconStr(button.param);
                            menuItem.setTitle(button.title);
                            menuItem.setShowCircle(hasNew);
                        } else {
                            menuItem = popupMenu.add(index);
                            menuItem.setIconStr(button.param);
                            menuItem.setTitle(button.title);
                            menuItem.setShowMsgNum(isShowMsgNum, msgNum);
                        }
                    } else {
                        menuItem = popupMenu.add(index);
                        menuItem.setIconStr(button.param);
                        menuItem.setTitle(button.title);
                    }
                } else {
                    // Codes map to the built-in actions with this menu's drawable icons; any other
                    // non-URL param adds no item.
                    if ("100".equals(button.param)) {
                        if ("1".equals(mShareInfo.appType)) {
                            popupMenu.add(index, R.string.act_webview_menu_share).setIcon(
                                    mActivity.getResources().getDrawable(R.drawable.base_cpt_navi_share_light));
                        }
                    } else if ("101".equals(button.param)) {
                        popupMenu.add(index, R.string.act_webview_menu_home).setIcon(
                                mActivity.getResources().getDrawable(R.drawable.base_cpt_navi_home_light));
                    } else if ("102".equals(button.param)) {
                        popupMenu.add(index, R.string.act_webview_menu_refresh).setIcon(
                                mActivity.getResources().getDrawable(R.drawable.base_cpt_navi_refresh_light));
                    }
                }
            }
            final List<MenuButton> buttonList = mMenuButtonList;
            popupMenu.setOnItemSelectedListener(new IWebViewMoreMenu.OnItemSelectedListener() {

                public void onItemSelected(MenuItem item, int index) {
                    if (PatchProxy.proxy(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, 32428, new Class[] {
                                    MenuItem.class, Integer.TYPE }, Void.TYPE).isSupported) {
                        return;
                    }
                    if (buttonList == null || buttonList.isEmpty()) {
                        return;
                    }
                    int index2 = item.getItemId();
                    int menuLength = buttonList.size();
                    if (index2 >= menuLength) {
                        index2 = index2 % menuLength;
                    }
                    // Taps look up the list captured when the menu was built, not the current
                    // mMenuButtonList.
                    MenuButton button = buttonList.get(index2);
                    if ("100".equals(button.param)) {
                        share(mShareInfo);
                    } else if ("101".equals(button.param)) {
                        home();
                    } else if ("102".equals(button.param)) {
                        refresh();
                    } else {
                        // Any item that is not a "100" to "102" row was added from a URL param, so
                        // it runs its callBack in the page.
                        mBusyWebView.loadUrl("javascript:" + button.callBack + "()");
                    }
                    MenuManager.this.setSpmClickEvent("function", index + 1, item);
                }
            });
        }
        return popupMenu;
    }

    /**
     * Passed as a fixed source value to WebViewShareHelper.toShare.
     */
    private static final int SHARE_FROM_WAP = 1000;

    /**
     * Logs its click code before the null check, so a tap is counted even when there is nothing to
     * share. Most fields come from the argument, while the poster, pusher, mini-program and token
     * fields come from mShareInfo. Both callers pass mShareInfo, so they are the same object.
     */
    private void share(ShareInfo shareInfo) {
        if (PatchProxy.proxy(new Object[]{shareInfo}, this, changeQuickRedirect, false, 32416, new Class[]{ShareInfo.class},
                Void.TYPE).isSupported) {
            return;
        }
        setClickEvent("1100103");
        if (shareInfo == null) {
            return;
        }
        if (GiftShareUtil.isShowGiftShare(shareInfo)) {
            SPMUtil.setSpmClick("afpjUEfaab", "more_pop", "share_gift");
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, shareInfo.toString());
        }
        // The third text joins title and context with a comma; for example, title "Sale" and
        // context "Today only" give "Sale,Today only".
        WebViewShareHelper.toShare(mActivity, shareInfo.title, shareInfo.context,
                shareInfo.title + "," + shareInfo.context, shareInfo.wxCircleTitle, shareInfo.shareurl,
                shareInfo.shareimg, "", -1, "", "", SHARE_FROM_WAP, "",
                mShareInfo.posterImgUrl, mShareInfo.posterQrCodeUrl,
                shareInfo.giftContent, shareInfo.longPostImgUrl,
                mShareInfo.pusherProductType, mShareInfo.pusherChannel,
                shareInfo.shopCode,
                mShareInfo.miniProgramUserName, mShareInfo.miniProgramPath, mShareInfo.miniProgramScreenshot,
                mShareInfo.tokenMessage, 20190);
    }

    /**
     * Logs its click code, then navigates to the app home through the base intent helper built on
     * the activity.
     */
    private void home() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setClickEvent("1100110");
        SuningBaseIntent baseIntent = new SuningBaseIntent(mActivity);
        baseIntent.toHome();
    }

    /**
     * Logs its click code; the reload itself is left to the listener. Without a listener, the tap
     * only logs.
     */
    private void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setClickEvent("1100109");
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * Opens the search input page by route id with fromType "0". Unlike home and refresh, it logs
     * no click code of its own; only the menu's SPM event is sent.
     */
    private void toSearchInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fromType", "0");
        BaseModule.pageRouter(mActivity, 0, 340002, bundle);

    }

    /**
     * Opens a web page whose address is the base URL constant plus "wap/index.htm", passed under
     * the key "adId". No click code is logged here.
     */
    private void feedBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bd = new Bundle();
        bd.putString("adId", SuningUrl.UEIP_SUNING_COM + "wap/index.htm");
        WebViewModule.pageRouter(mActivity, 6, 110001, bd);
    }

    /**
     * Stored as given. The next menu build reads it; taps on a menu keep the list it was built from.
     */
    public void setMenuButtonList(List<MenuButton> menuButtonList) {
        mMenuButtonList = menuButtonList;
    }

    /**
     * Share info set before this call is dropped at once. Info set through setShareInfo within the
     * next 100 ms is kept, and its empty title, shareurl and context are filled in. If none
     * arrives, a default with appType "0" is created, which hides the share item. The menu is then
     * built and shown from the main looper.
     */
    public void showMenu(final View view, String shareTitle, String wap_url, boolean isNew, boolean isShowMsgNum,
            String msgNum) {
        if (PatchProxy.proxy(new Object[]{view, shareTitle, wap_url, new Byte(isNew ? (byte) 1 : (byte) 0),
                new Byte(isShowMsgNum ? (byte) 1 : (byte) 0), msgNum}, this, changeQuickRedirect, false, 32421,
                new Class[]{View.class, String.class, String.class, boolean.class, boolean.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Clearing the field here is what lets the delayed message tell whether setShareInfo was
        // called after this method.
        mShareInfo = null;
        final String wapTitle = shareTitle;
        final String wapUrl = wap_url;
        final boolean isShowDotOrNum = isNew;
        final boolean isShowNum = isShowMsgNum;
        final String numText = msgNum;
        final View anchorView = view;
        // Bound to the main looper, so building and showing the menu run on the UI thread whatever
        // thread calls showMenu.
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 32429, new Class[]{Message.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                if (mShareInfo == null) {
                    // A fresh default carries only appType; its title and url stay unset, and
                    // share() reads them from this object.
                    mShareInfo = new ShareInfo();
                    mShareInfo.appType = "0";
                } else {
                    if (TextUtils.isEmpty(mShareInfo.title)) {
                        // A null page title becomes "", and an existing title is never replaced.
                        mShareInfo.title = wapTitle == null ? "" : wapTitle;
                    }
                    String url_h5 = wapUrl == null ? "" : wapUrl;
                    if (TextUtils.isEmpty(mShareInfo.shareurl)) {
                        // replace swaps every "_1." for "_0."; for example, "p_1.html" becomes
                        // "p_0.html". A null page url gives an empty shareurl.
                        mShareInfo.shareurl = url_h5.replace("_1.", "_0.");
                    }
                    if (TextUtils.isEmpty(mShareInfo.context)) {
                        mShareInfo.context = mActivity.getString(R.string.act_webview_shareinfo_default);
                    }
                }
                // Number mode is used only when a count is both wanted and given. isShowMsgNum
                // true with an empty msgNum falls to dot mode, where the circle depends on isNew
                // alone.
                if (isShowNum && !TextUtils.isEmpty(numText)) {
                    showWebViewPopupMenu(anchorView, false, false, isShowNum, numText, mShowNewStyle);
                } else {
                    if (isShowDotOrNum) {
                        showWebViewPopupMenu(anchorView, true, isShowDotOrNum, false, "", mShowNewStyle);
                    } else {
                        showWebViewPopupMenu(anchorView, true, isShowDotOrNum, false, "", mShowNewStyle);
                    }
                }
            }
        };
        // The 100 ms delay is the window in which setShareInfo counts. Each call makes its own
        // handler, so two quick calls build and show two menus, and whichever runs last is left in
        // mPopupMenu.
        h.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Null and empty codes are skipped without sending anything.
     */
    private void setClickEvent(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 32422, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(code)) {
            StatisticsTools.setClickEvent(code);
        }
    }

    /**
     * Sends modelCode as a decimal string together with the item's title; for example, modelCode 3
     * is sent as "3". A null item sends nothing.
     */
    private void setSpmClickEvent(String poscode, int modelCode, MenuItem item) {
        if (PatchProxy.proxy(new Object[]{poscode, new Integer(modelCode), item}, this, changeQuickRedirect, false, 32423,
                new Class[]{String.class, int.class, MenuItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        SPMUtil.setSpmClick("afpjUEfaab", poscode, "" + modelCode, item.getTitle());
    }

    /**
     * Forwards only to the menu held in mPopupMenu; does nothing when no menu has been built yet.
     */
    public void onDestory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mPopupMenu != null) {
            mPopupMenu.onDestory();
        }
    }

    /**
     * Read when the delayed message builds the menu, so a change made before that message runs
     * still applies to a pending showMenu.
     */
    public void setShowNewStyle(boolean isShowNewStyle) {
        mShowNewStyle = isShowNewStyle;
    }

    /**
     * Without a listener, the refresh item only logs its click code.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mRefreshListener = onRefreshListener;
    }

    /**
     * One custom menu row read from JSON. The "params" key goes into param, and title and callBack
     * are read under their own names. A field whose key is missing stays null, and a null param
     * makes the builders skip the row.
     */
    public static class MenuButton {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String title;
        private String callBack;
        private String param;

        public MenuButton(JSONObject jsonObj) {
            this.title = getString(jsonObj, "title");
            this.callBack = getString(jsonObj, "callBack");
            this.param = getString(jsonObj, "params");
        }

        /**
         * Returns null when the key is missing or cannot be read, and logs the JSONException only
         * when logging is enabled.
         */
        private String getString(JSONObject jsonObj, String name) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObj, name}, this, changeQuickRedirect, false, 32430,
                    new Class[]{JSONObject.class, String.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            String out = null;
            try {
                out = jsonObj.getString(name);
            } catch (JSONException e) {
                if (SuningLog.logEnabled)
                    SuningLog.e("getString", e);
            }
            return out;
        }
    }

    /**
     * Called by refresh when the user taps the refresh item, whether it is the fixed item or a
     * "102" row.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
