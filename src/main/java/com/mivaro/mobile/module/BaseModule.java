/*
 * Static navigation helpers turn a URL into a route request passed to pageRouter. Every public
 * helper except isH5ToNative and startHome ends up in pageRouter. The homeBtnForward and
 * homeBtnForwardNew entry points reach the seven-argument homeBtnForwardNew through overloads that
 * fill in default flags and a source type. That method picks one branch: a URL with adTypeCode is
 * routed by that code; a URL that UrlUtil.pcOrWapDetailUrl splits into two or more parts goes to
 * router 252013 with shop and product codes; a URL without "adId=" opens as a web page under
 * router 110001; anything else goes home. The class keeps no state of its own.
 */
package com.mivaro.mobile.module;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pageroute.IRedirectPageRouter;
import com.mivaro.mobile.util.UrlUtil;

import java.util.ArrayList;

public abstract class BaseModule extends Module {
    /**
     * The ids run 10, 11, then 20 to 52 with no value repeated. The group headings below do not
     * follow numeric order: CONTENT_FIND is 21 while CSHOP is 20.
     */
    public static final int PAGE_ROUTER_ID_EBUY = 10;
    public static final int PAGE_ROUTER_ID_WEBVIEW = 11;
    public static final int PAGE_ROUTER_ID_CONTENT_FIND = 21;//内容发现

    //customer group
    public static final int PAGE_ROUTER_ID_CSHOP = 20;
    public static final int PAGE_ROUTER_ID_STORE = 22;//店铺首页
    public static final int PAGE_ROUTER_ID_WALLET = 23;//小蓝钱包
    public static final int PAGE_ROUTER_ID_YUNXIN = 24;//云信客服

    //good group
    public static final int PAGE_ROUTER_ID_COMMODITY = 25;
    public static final int PAGE_ROUTER_ID_OVERSEABUY = 26;//海淘
    public static final int PAGE_ROUTER_ID_TRANSACTION = 27;//交易中心

    public static final int PAGE_ROUTER_ID_MEMBER = 28;
    public static final int PAGE_ROUTER_ID_MARKETING = 29;

    //diffrent channel group
    public static final int PAGE_ROUTER_ID_COMMUNITY = 30;//社区
    public static final int PAGE_ROUTER_ID_MOTHERBABY = 31;//母婴频道
    public static final int PAGE_ROUTER_ID_FBRANDSALE = 32;//品牌特卖

    public static final int PAGE_ROUTER_ID_BARCODE = 33;
    public static final int PAGE_ROUTER_ID_SEARCH = 34;
    public static final int PAGE_ROUTER_ID_CATEGORY = 35;
    public static final int PAGE_ROUTER_ID_PERSONAL = 36;
    public static final int PAGE_ROUTER_ID_HOME = 37;
    public static final int PAGE_ROUTER_ID_CHANNEL = 38;//首页频道

    public static final int PAGE_ROUTER_ID_PINGOU = 39;//拼购

    public static final int PAGE_ROUTER_ID_ALIVE = 40;//直播

    public static final int PAGE_ROUTER_ID_NEARBY = 41;//周边
    public static final int PAGE_ROUTER_ID_PGAME = 42;//PINGOU GAME
    public static final int PAGE_ROUTER_ID_FANGCHAN = 43;//房产
    public static final int PAGE_ROUTER_ID_RAVEL = 44;//旅行
    public static final int PAGE_ROUTER_ID_XD = 45;//小电扫码入口


    public static final int PAGE_ROUTER_ID_SXY = 46;//苏客源
    public static final int PAGE_ROUTER_ID_TRIAL = 47;//试用中心
    public static final int PAGE_ROUTER_ID_SELLER = 48;//卖货郎
    public static final int PAGE_ROUTER_ID_HISTORY = 49;//浏览历史
    public static final int PAGE_ROUTER_ID_BUYERSSHOW = 50;//买家秀
    public static final int PAGE_ROUTER_ID_BSHOW = 51;//买家秀晒单
    public static final int PAGE_ROUTER_ID_RECYCLING = 52;//回收


    /**
     * This default is empty, so a subclass with no routes of its own does not need to override it.
     */
    @Override
    public void registerRouter(ModuleManager moduleManager) {
    }

    /**
     * 用于页面跳转。
     * @param context
     * @param url
     */
    @Deprecated
    public static void homeBtnForward(Context context,String url) {
        // The chain passes through homeBtnForward(context, null, url, null). It ends with
        // isHomeForward false, encode false and source type 0. Because activityName is null, the
        // web-page branch adds no activityName extra.
        homeBtnForward(context, null, url);
    }

    /**
     * 用于页面跳转。
     * @param context
     * @param url
     */
    public static void homeBtnForwardNew(Context context, int sourceType, String url) {
        // An empty activityName and orginId are skipped by the TextUtils.isEmpty checks.
        // isHomeForward is true and encode is false, and the caller's sourceType is kept.
        homeBtnForwardNew(context, "", url,"", true, false, sourceType);
    }


    /**
     * 用于页面跳转。native|adTypeCode
     *
     * @param context
     * @param url
     */
    @Deprecated
    public static void getDirectionActivity(Context context, String url) {
        // Uses source type 7 when the caller gives none.
        getDirectionActivity(context, 7, url);
    }

    /**
     * 用于页面跳转。native|adTypeCode
     *
     * @param context
     * @param url
     */
    @Deprecated
    public static void getDirectionActivity(Context context, int sourceType, String url) {
        // This path sets no homeUrlParam flags. The routed bundle holds only the URL parameters
        // plus activityTitle and activityRule.
        if (url.contains("adTypeCode=")) {
            Bundle bundle = UrlUtil.getParamsInBundle(url);
            String adTypeCode = bundle.getString("adTypeCode");
            if (!TextUtils.isEmpty(adTypeCode)) {
                // qiangId is copied to activityTitle and chanId to activityRule, and the original
                // keys are kept. A missing key stores null.
                String activityTitle = bundle.getString("qiangId");
                String activityRule  = bundle.getString("chanId");
                bundle.putString("activityTitle",activityTitle);
                bundle.putString("activityRule", activityRule);
                pageRouter(context,sourceType,adTypeCode, bundle);
            }else {
                startHome(context);
            }
        } else {
            startHome(context);
        }
    }

    /**
     * 用于页面跳转。
     * @param context
     * @param url
     */
    @Deprecated
    public static void homeBtnForward(Context context, String activityName, String url) {
        homeBtnForward(context, activityName, url, null);
    }

    /**
     * 用于页面跳转，不是转码参数
     *
     * @param context
     * @param activityName
     * @param url
     * @param orginId
     */
    @Deprecated
    public static void homeBtnForward(Context context, String activityName, String url, String orginId) {
        // Reaches the main method with isHomeForward false, which the 155 path sets to true.
        homeBtnForwardNew(context, activityName, url, orginId, false);
    }

    /**
     * 用于页面跳转，不是转码参数
     * @param context
     * @param adId
     * @param poolId
     */
    public static void homeBtnForwardNew(Context context, String adId, String poolId, String statisticsTitle) {
        // Despite the parameter names, adId fills the activityName slot, poolId is the URL that
        // gets parsed, and statisticsTitle becomes orginId.
        homeBtnForwardNew(context, adId, poolId, statisticsTitle, true);
    }


    public static void homeForwardNewParmEncode(Context context, String adId, String poolId, String statisticsTitle) {
        // Same as the four-argument homeBtnForwardNew, except that homeUrlParamEncode is true.
        homeBtnForwardNew(context, adId, poolId, statisticsTitle, true,true);
    }


    private static void homeBtnForwardNew(Context context, String activityName, String url, String orginId, boolean isHomeForward) {
        homeBtnForwardNew(context, activityName, url, orginId, isHomeForward,false);
    }


    private static void homeBtnForwardNew(Context context, String activityName, String url, String orginId, boolean isHomeForward,boolean isHomeForwardParmEncode) {
        // Source type 0 is the default for every caller that does not pass one.
        homeBtnForwardNew(context, activityName, url, orginId, isHomeForward, isHomeForwardParmEncode, 0);
    }

    private static void homeBtnForwardNew(Context context, String activityName, String url, String orginId, boolean isHomeForward,boolean isHomeForwardParmEncode,int sourceType) {
        Context context1 = context;
        // A null or empty URL does nothing; it does not fall back to home.
        if (TextUtils.isEmpty(url)) return;
        ArrayList<String> listUrl = UrlUtil.pcOrWapDetailUrl(url);
        // Branch order matters: adTypeCode wins over a detail URL, and "adId=" is tested only
        // after both. For example, a detail URL that also has adTypeCode is routed by the code.
        if (url.contains("adTypeCode=")) {
            Bundle bundle = UrlUtil.getParamsInBundle(url);
            // If parsing yields no bundle, nothing is opened at all.
            if (bundle != null) {
                String adTypeCode = bundle.getString("adTypeCode");
                String adId = bundle.getString("adId");
                if (!TextUtils.isEmpty(adTypeCode)) {
                    String adTitle = bundle.getString("qiangId");
                    bundle.putString("activityTitle",adTitle);

                    String adChanId = bundle.getString("chanId");
                    bundle.putString("activityRule", adChanId);
                    // Putting the flags after parsing overwrites any URL parameter with the same
                    // key.
                    bundle.putBoolean("homeUrlParam", isHomeForward);//是否是h5处理正常逻辑
                    bundle.putBoolean("homeUrlParamEncode", isHomeForwardParmEncode);
                    pageRouter(context1,sourceType,adTypeCode, bundle);
                }  else {
                    startHome(context1);
                }
            }
        } else if (listUrl != null && listUrl.size() > 1) {// 包含商详url，直接进入商品详情
            String shopCode = null;
            String productCode = "";
            String type_product = listUrl.get(0);
            // With two parts the list is [type, productCode]. With three it is [type, shopCode,
            // productCode]. With four or more, productCode stays "" and shopCode stays null.
            if (listUrl.size() == 2) {
                productCode = listUrl.get(1);
            } else if (listUrl.size() == 3) {
                shopCode = listUrl.get(1);
                productCode = listUrl.get(2);
            }
            Bundle bundle = new Bundle();
            bundle.putString("shopCode", shopCode);
            bundle.putString("productCode", productCode);
            bundle.putBoolean("homeUrlParam", isHomeForward);//是否是h5处理正常逻辑
            bundle.putBoolean("homeUrlParamEncode", isHomeForwardParmEncode);

            // Type "1" maps to productType "0" and type "2" to "1". Any other type leaves
            // productType unset.
            if("1".equals(type_product)) {
                bundle.putString("productType", "0");
            } else if("2".equals(type_product)) {
                bundle.putString("productType", "1");
            }
            pageRouter(context1,sourceType,252013, bundle);
        } else if (!url.contains("adId=")) {//h5页面
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(activityName)) {
                bundle.putString("activityName", activityName);
            }
            if (!TextUtils.isEmpty(orginId)) {
                bundle.putString("webview_source", orginId);
            }

            bundle.putString("adId", url);
            bundle.putBoolean("homeUrlParam", isHomeForward);//是否是h5处理正常逻辑
            bundle.putBoolean("homeUrlParamEncode", isHomeForwardParmEncode);
            pageRouter(context1,sourceType,110001, bundle);
        } else {
            // Reached when the URL contains "adId=" but has neither adTypeCode nor a detail form.
            startHome(context1);
        }
    }

    public final static void pageRouter(final Context context, final int type, final String adId){
        // Here the adId parameter is a full URL. A URL without an adTypeCode, or with an empty
        // one, opens as a web page rather than going home, which differs from homeBtnForwardNew.
        if(adId.contains("adTypeCode=")) {
            Bundle bundle =  UrlUtil.getParamsInBundle(adId);
            String adTypeCode = bundle.getString("adTypeCode");
            if (!TextUtils.isEmpty(adTypeCode)) {
                // The listener makes a failed native route fall back to a web view of the same
                // URL. Success is only logged.
                pageRouter(context, type, adTypeCode, bundle, new IRouteListener() {
                    @Override
                    public void onRoutSuccess(int routerID, int sourceType, Bundle bundle) {
                        SuningLog.d("route success");
                    }

                    @Override
                    public void onRoutFail(int routerID, int sourceType, Bundle bundle) { // h5路由
                        // The caller's type, not the failing router id, is passed on as the source
                        // type.
                        startWebvew(context, type,adId);
                    }
                });
            }else {
                startWebvew(context, type,adId);
            }
        } else {
            startWebvew(context, type,adId);
        }

    }

    @Deprecated
    public static void startHome(final Context context){
        // Router 100001 is called with a null bundle and source type 0.
        pageRouter(context, 0, 100001, null);
    }

    private static void startWebvew(Context context, int type, String adId){
        // The raw string is wrapped with no homeUrlParam flags. Callers pass the whole URL here.
        Bundle bundle = new Bundle();
        bundle.putString("adId",adId);
        pageRouter(context, type, 110001, bundle);

    }

    public static boolean isH5ToNative(String s){
        // Returns false if the ModuleManager instance is missing, if there is no redirect router,
        // or if s is empty. Only the first case is logged. Otherwise the answer comes from
        // h5ToNative.
        ModuleManager moduleManagerImpl = ModuleManager.getInstance();
        if (null == moduleManagerImpl) {
            SuningLog.e("BaseModule", "h5ToNative:moduleManager is null");
            return false;
        }
        IRedirectPageRouter redirectPageRouter = moduleManagerImpl.getRedirectPageRouter();
        if(null != redirectPageRouter && !TextUtils.isEmpty(s)){
            return redirectPageRouter.h5ToNative(s);
        }else return false;
    }
}
