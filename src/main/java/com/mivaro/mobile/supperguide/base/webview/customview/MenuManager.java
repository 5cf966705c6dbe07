/*
 * Builds and shows the overflow popup menu for a web page. showMenu clears the share info, then
 * after 100 ms on the main thread creates or completes it. It then checks the user's unread
 * message count and shows the menu anchored to the given view. Without a button list the menu is a
 * default set (message center, optional share, home, refresh). With one, each entry maps to share,
 * home, refresh or a custom icon whose tap runs a JavaScript callback in the BusyWebView. Share
 * items appear only when the share info's appType is "1".
 */
package com.mivaro.mobile.supperguide.base.webview.customview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.base.webview.model.MenuItem;
import com.mivaro.mobile.supperguide.base.webview.model.ShareInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 页面标题按钮
 */
public class MenuManager {
    /**
     * These ids serve only the default menu; the list-built menu uses list indices as item ids
     * instead.
     */
    private static final int SHARE = 11;
    private static final int HOME = 10;
    private static final int REFRESH = 12;
    private static final int NEWS = 13;
    public static ChangeQuickRedirect changeQuickRedirect;

    private SuningActivity mActivity;
    private BusyWebView mBusyWebView;
    public MenuManager(SuningActivity activity, BusyWebView webView) {
        mActivity = activity;
        mBusyWebView = webView;
    }

    /**
     * Null until setShareInfo or the delayed handler in showMenu sets it. createWebViewMenu reads
     * appType from it, so it must be set before a menu is built.
     */
    protected ShareInfo mShareInfo;

    public void setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
    }

    private void showWebViewPopupMenu(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25305, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        showWebViewPopupMenu(v, false);
    }

    private void showWebViewPopupMenu(View v, boolean isShowCircle) {
        if (PatchProxy.proxy(new Object[]{v, Byte.valueOf(isShowCircle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25306, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WebViewPopupMenu popupMenu = createWebViewMenu(isShowCircle);
        // An empty menu is not shown. In the list path this happens when no entry produced an
        // item, for example only "100" entries while appType is not "1".
        if (popupMenu.size() == 0) {
            return;
        }
        popupMenu.show(v);
    }
    public WebViewPopupMenu createWebViewMenu(boolean isShowCircle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(isShowCircle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25307, new Class[]{Boolean.TYPE}, WebViewPopupMenu.class);
        if (result.isSupported) {
            return (WebViewPopupMenu) result.result;
        }
        WebViewPopupMenu webViewPopupMenu = new WebViewPopupMenu(mActivity);
        int count = 0;
        // A null list counts the same as an empty one and selects the default menu.
        if (this.mMenuButtonList != null) {
            count = this.mMenuButtonList.size();
        }
        if (count == 0) {
            // default menu: message center, share, home, refresh
            webViewPopupMenu.add(13, R.string.msg_center_tab, isShowCircle).setIcon(mActivity.getResources().getDrawable(R.mipmap.msg_center_icon));
            if ("1".equals(mShareInfo.appType)) {
                webViewPopupMenu.add(SHARE, R.string.act_webview_menu_share).setIcon(mActivity.getResources().getDrawable(R.mipmap.navi_share));
            }
            webViewPopupMenu.add(HOME, R.string.act_webview_menu_home).setIcon(mActivity.getResources().getDrawable(R.mipmap.navi_home));
            webViewPopupMenu.add(REFRESH, R.string.act_webview_menu_refresh).setIcon(mActivity.getResources().getDrawable(R.mipmap.navi_refresh));
            webViewPopupMenu.setOnItemSelectedListener(new WebViewPopupMenu.OnItemSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemSelected(MenuItem item) {
                    if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 25311, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    switch (item.getItemId()) {
                        case HOME /* 10 */:
                            home();
                            return;
                        case REFRESH /* 12 */:
                            refresh();
                            return;
                        default:
                            return;
                    }
                }
            });
        } else {
            // menu built from the page's button list: "100" share, "101" home, "102" refresh, http(s) icon url custom item
            for (int i = 0; i < count; i++) {
                MenuButton item = this.mMenuButtonList.get(i);
                // An http or https param is treated as an icon URL and is checked before the
                // numeric codes. The item id is the list index i.
                if (!TextUtils.isEmpty(item.param) && (item.param.startsWith("http://") || item.param.startsWith("https://"))) {
                    MenuItem mi = webViewPopupMenu.add(i);
                    mi.setIconStr(item.param);
                    mi.setTitle(item.title);
                } else if ("100".equals(item.param)) {
                    if ("1".equals(mShareInfo.appType)) {
                        webViewPopupMenu.add(i, R.string.act_webview_menu_share).setIcon(mActivity.getResources().getDrawable(R.mipmap.navi_share));
                    }
                } else if ("101".equals(item.param)) {
                    webViewPopupMenu.add(i, R.string.act_webview_menu_home).setIcon(mActivity.getResources().getDrawable(R.mipmap.navi_home));
                } else if ("102".equals(item.param)) {
                    webViewPopupMenu.add(i, R.string.act_webview_menu_refresh).setIcon(mActivity.getResources().getDrawable(R.mipmap.navi_refresh));
                }
            }
            webViewPopupMenu.setOnItemSelectedListener(new WebViewPopupMenu.OnItemSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemSelected(MenuItem item) {
                    if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 25312, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    int itemId = item.getItemId();
                    // Item ids are list indices. An id at or past the list size wraps by modulo,
                    // so id 4 with 3 buttons reads index 1.
                    int count2 = MenuManager.this.mMenuButtonList.size();
                    if (itemId >= count2) {
                        itemId %= count2;
                    }
                    MenuButton menu = MenuManager.this.mMenuButtonList.get(itemId);
                    // Share ("100") returns without any action in this listener.
                    if ("100".equals(menu.param)) {
                        return;
                    } else if ("101".equals(menu.param)) {
                        home();
                    } else if ("102".equals(menu.param)) {
                        refresh();
                    } else {
                        // A custom item runs its callBack as a no-argument JavaScript function.
                        // For example, callBack "onShare" loads "javascript:onShare()".
                        mBusyWebView.loadUrl("javascript:" + menu.callBack + "()");
                    }
                }
            });
        }
        return webViewPopupMenu;
    }

    private void home() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningIntent mCSuningIntent = new SuningIntent(mActivity);
        mCSuningIntent.toHome();
    }

    private void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This is a plain reload, not reload(true), so no refresh-complete callback follows it.
        this.mBusyWebView.reload();
    }

    private List<MenuButton> mMenuButtonList;

    public void setMenuButtonList(List<MenuButton> menuButtonList) {
        this.mMenuButtonList = menuButtonList;
    }

    public void showMenu(View v, final String title, final String url) {
        if (PatchProxy.proxy(new Object[]{v, title, url}, this, changeQuickRedirect, false, 25310, new Class[]{View.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first keeps share info from an earlier page from carrying over. Anything passed
        // to setShareInfo before the delayed handler runs is kept and completed there.
        mShareInfo = null;
        final View actionView = v;
        Handler mHandler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                boolean isShowCircle = true;
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 25313, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                // No share info arrived, so a placeholder with appType "0" keeps share items out
                // of the menu.
                if (mShareInfo == null) {
                    mShareInfo = new ShareInfo();
                    mShareInfo.appType = "0";
                } else {
                    if (TextUtils.isEmpty(mShareInfo.title)) {
                        String title2 = title;
                        if (title2 == null) {
                            title2 = "";
                        }
                        mShareInfo.title = title2;
                    }
                    String url2 = url;
                    if (url2 == null) {
                        url2 = "";
                    }
                    if (TextUtils.isEmpty(mShareInfo.shareurl)) {
                        // The share URL is derived from the page URL by replacing every "_1." with
                        // "_0.", so "a_1.html" becomes "a_0.html". A null page URL gives "".
                        mShareInfo.shareurl = url2.replace("_1.", "_0.");
                    }
                    if (TextUtils.isEmpty(mShareInfo.context)) {
                        mShareInfo.context = mActivity.getString(R.string.act_webview_shareinfo_default);
                    }
                }
                // The dot on the message center item is shown only when the unread count is above
                // 0.
                int newMsgCount = mActivity.getUserService().unreadMsgNum;
                if (newMsgCount <= 0) {
                    isShowCircle = false;
                }
                showWebViewPopupMenu(actionView, isShowCircle);
            }
        };
        // The 100 ms delay gives callers time to set share info before the menu is built. The
        // message's what value of 0 is never read.
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * A non-static inner class, so each instance needs an enclosing MenuManager. It holds one
     * button description parsed from the page's JSON.
     */
    public class MenuButton {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String callBack;
        private String param;
        private String title;

        public MenuButton(JSONObject json) {
            this.title = getString(json, "title");
            this.callBack = getString(json, "callBack");
            // The JSON key is "params", while the field is named param.
            this.param = getString(json, "params");
        }

        private String getString(JSONObject json, String key) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 25314, new Class[]{JSONObject.class, String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String s = null;
            try {
                // A missing key logs the error and leaves that field null, so one absent key does
                // not stop the other fields from being read.
                s = json.getString(key);
            } catch (JSONException e) {
                SuningLog.e("getString", e);
            }
            return s;
        }
    }
}
