/*
 * Holds only string constants for the web view screens and no logic. They are keys for passing a
 * title, a URL and display flags to a web page screen, query fragments that mark particular pages,
 * markers for going back, and login paths for each environment.
 */
package com.mivaro.mobile.supperguide.base.webview.constant;

public class WebViewConstants {
    /**
     * 页面title显示 :yes 显示 ；no 不显示
     */
    public static final String WEBVIEW_TITLE_YES = "yes";
    public static final String WEBVIEW_TITLE_NO = "no";

    /**
     * 页面传参 title：标题 url：地址   isPost ：是否是post
     */
    public static final String PARAM_TITLE = "activityName";
    /**
     * Like PARAM_TITLE, whose key is "activityName", the URL key "background" does not echo its
     * constant's name, so the sending and reading sides must both use these constants rather than
     * literal strings.
     */
    public static final String PARAM_URL = "background";
    public static final String PARAM_IS_SHOW_TITLE = "isShowTitle";
    public static final String PARAM_IS_SHOW_CART = "isShowCart";
    public static final String PARAM_IS_NEED_CLEAR = "isNeedClearTop";
    public static final String PARAM_IS_POST = "isPost";
    public static final String PARAM_PARAM = "param";
    public static final String PARAM_SOURCE = "webview_source";
    public static final String PARAM_ISNOTCLOSE = "webview_isnotclose";
    public static final String PARAM_ACTIVITY_NAME_ON_BACK = "activity_name_on_back";
    public static final String PARAM_SHORT_CUT = "param_shortcut";
    /**
     * PAGE_ROUTE is the bare prefix of a page code. PAGE_ROUTE_WEBVIEW and
     * WEBVIEW_PAGE_GOODS_DETAIL hold the identical full string, so any match on one also matches
     * the other.
     */
    public static final String PAGE_ROUTE = "snstoreTypeCode=";
    public static final String PAGE_ROUTE_WEBVIEW = "snstoreTypeCode=1002";

    public static final String WEBVIEW_PAGE_GOODS_DETAIL = "snstoreTypeCode=1002";
    public static final String WEBVIEW_PAGE_ADTYPRCODE = "adTypeCode=1013";
    public static final String WEBVIEW_PAGE_CONTROLLER = "callioswebviewcontroller";

    public static final String WEBVIEW_PAGE_PRODUCT = "/product/";
    /**
     * 保养页面
     */
    public static final String WEBVIEW_PAGE_TASK_MAINTAIN = "snstoreTypeCode=1022";

    /**
     * The login fragments are query pieces, a redirect marker and login paths. The paths are
     * scheme-relative (they start with "//"), so by URL rules they take the scheme of the page
     * they are resolved against unless one is prefixed.
     */
    public static final String LOGIN_PARAM = "gateway=true";
    public static final String LOGIN_PARAM_SYSCODE = "sysCode=";
    public static final String LOGIN_URL = "redirect:login";
    public static final String LOGIN_PRD_URL = "//passport.shop.example/ids/login";

    public static final String RETURN_CHAR = "redirect:back";
    public static final String RETURN_CHAR_SNBOOK = "snbookgoback:";

    public static final String PRINT_PHOTO = "PP:";
    /**
     * There is one login path per environment (production, sit, pre), plus a parallel set of three
     * for the pay login.
     */
    public static final String LOGIN_SIT_URL = "//passportsit.shoptest.example/ids/login";
    public static final String LOGIN_PRE_URL = "//passportpre.shoptest.example/ids/login";
    public static final String LOGIN_PAY_PRD_URL = "//paypassport.shop.example/ids/login";
    public static final String LOGIN_PAY_SIT_URL = "//sitpaypassport.shoptest.example/ids/login";
    public static final String LOGIN_PAY_PRE_URL = "//prepaypassport.shoptest.example/ids/login";
    public static final String SUNING_LOGIN_URL = "suningredirect:login";

    public static final String SHARE_CHAR = "/suningwapactivityshare.do?";
}
