/*
 * Wraps StatisticsProcessorUtil page-enter and page-leave reporting for Activities and Fragments,
 * and returns early while statistics are off. The onResume and onPause pairs first drop names
 * through isInvalidData and then branch on PayKernelApplication.isEbuy(). That mode passes the raw
 * name or the getPathName-wrapped name. The other mode looks the name up in the static nameIdMap
 * through getPageId and sends a pageid/pgtitle string built by getSANewPageName. The onNew
 * variants skip validation and always build that string, with pgcate "10009" added in isEbuy mode.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 支付SDK各个包的外界Activty要直接调用这个工具类的方法,不能使用内部StatisticsProcessorUtil中的,因为这里多合入了数据校验
 */
public class StatisticUtil {

    /***
     * 起始页埋点调用本方法
     * @param activity
     * @param inModulePathName 本业务代码内的相对路径
     */
    public static void onResume(Context activity, String inModulePathName) {
        // Every entry point checks this global switch first, so nothing reaches
        // StatisticsProcessorUtil while statistics are off.
        if (!KernelConfig.isStatisticOn()) {
            return;
        }
        if (isInvalidData(inModulePathName)) {
            return;
        }
        if (PayKernelApplication.isEbuy()) {
            StatisticsProcessorUtil.onResume(activity, inModulePathName);
        } else {
            // pageId is null for names missing from nameIdMap. In that case getSANewPageName
            // returns an empty string and only the path name identifies the page.
            String pageId = getPageId(inModulePathName); //页面ID
            String suningPathName = inModulePathName;
            // The merchant number is appended only to the path name, so name "P" with merchant "M"
            // becomes "P-M". The page-ID lookup and the title still use the bare "P".
            if (!TextUtils.isEmpty(PayKernelApplication.getMerchantNo())) {
                suningPathName = inModulePathName + "-" + PayKernelApplication.getMerchantNo();
            }
            StatisticsProcessorUtil.onResumeForSA(activity, suningPathName, getSANewPageName(null, pageId, inModulePathName), null);
        }
    }

    /**
     * Same flow as the Context overload, except that it logs the name after reporting.
     */
    public static void onResume(Fragment fragment, String inModulePathName) {
        if (!KernelConfig.isStatisticOn()) {
            return;
        }
        if (isInvalidData(inModulePathName)) {
            return;
        }
        if (PayKernelApplication.isEbuy()) {
            StatisticsProcessorUtil.onResume(fragment, inModulePathName);
        } else {
            String pageId = getPageId(inModulePathName); //页面ID
            String suningPathName = inModulePathName;
            if (!TextUtils.isEmpty(PayKernelApplication.getMerchantNo())) {
                suningPathName = inModulePathName + "-" + PayKernelApplication.getMerchantNo();
            }
            StatisticsProcessorUtil.onResumeForSA(fragment, suningPathName, getSANewPageName(null, pageId, inModulePathName), null);
        }
        LogUtils.d("----StatisticUtil---onResume--", inModulePathName);
    }

    /***
     * 结束页埋点调用本方法
     * @param activity
     * @param inModulePathName 本业务代码内的相对路径
     * @param customEventLabel 易购下传给统计的自定义事件标签
     */
    public static void onPause(Context activity, String inModulePathName, String customEventLabel) {
        if (!KernelConfig.isStatisticOn()) {
            return;
        }
        if (isInvalidData(inModulePathName)) {
            return;
        }
        // The unmodified name is saved before isEbuy mode rewrites inModulePathName through
        // getPathName, so the processor receives both the plain name and the wrapped one.
        boolean isEbuy = false; //仅仅用于统计的分支
        String suningPathName = inModulePathName;
        if (PayKernelApplication.isEbuy()) {
            inModulePathName = getPathName(inModulePathName);
            isEbuy = true;
        }
        LogUtils.d("----StatisticUtil---onPause--", inModulePathName);
        if (isEbuy) {
            StatisticsProcessorUtil.onPause(activity, suningPathName, "",inModulePathName, customEventLabel);
        } else {
            // Outside isEbuy mode customEventLabel is ignored and an empty string is passed in its
            // place.
            String pageId = getPageId(inModulePathName);
            StatisticsProcessorUtil.onPause(activity, suningPathName, "", getSANewPageName(null, pageId, inModulePathName), "");
        }
    }

    /**
     * Fragment twin of the Context onPause, with the same validation and branching.
     */
    public static void onPause(Fragment fragment, String inModulePathName, String customEventLabel) {
        if (!KernelConfig.isStatisticOn()) {
            return;
        }
        if (isInvalidData(inModulePathName)) {
            return;
        }
        boolean isEbuy = false; //仅仅用于统计的分支
        String suningPathName = inModulePathName;
        if (PayKernelApplication.isEbuy()) {
            inModulePathName = getPathName(inModulePathName);
            isEbuy = true;
        }
        LogUtils.d("----StatisticUtil---onPause--", inModulePathName);
        if (isEbuy) {
            StatisticsProcessorUtil.onPause(fragment, suningPathName, "",inModulePathName,customEventLabel);
        } else {
            String pageId = getPageId(inModulePathName);
            StatisticsProcessorUtil.onPause(fragment, suningPathName, "", getSANewPageName(null, pageId, inModulePathName), "");
        }
    }

    public static void onNewResume(Fragment fragment, String inModulePathName) {
        if (!KernelConfig.isStatisticOn()) {
            return;
        }
        // There is no isInvalidData check here, so names containing "-" or "/" are still reported
        // in both modes.
        String pageId = getPageId(inModulePathName); //页面ID
        String suningPathName = inModulePathName;
        String pgcate = null; //子频道ID
        // In isEbuy mode the page string starts "pgcate=10009;pageid=…"; otherwise it starts at
        // "pageid=".
        if (PayKernelApplication.isEbuy()) {
            pgcate = "10009";
        }
        StatisticsProcessorUtil.onResumeForSA(fragment, suningPathName, getSANewPageName(pgcate, pageId, inModulePathName), null);
    }

    /**
     * Leave counterpart of onNewResume, built the same way, with empty strings for the two extra
     * arguments.
     */
    public static void onNewPause(Fragment fragment, String inModulePathName) {
        if (!KernelConfig.isStatisticOn()) {
            return;
        }
        String pageId = getPageId(inModulePathName); //页面ID
        String suningPathName = inModulePathName;
        String pgcate = null; //子频道ID
        if (PayKernelApplication.isEbuy()) {
            pgcate = "10009";
        }
        StatisticsProcessorUtil.onPause(fragment, suningPathName, "", getSANewPageName(pgcate, pageId, inModulePathName), "");
    }

    public static void onNewResume(Activity activity, String inModulePathName) {
        if (!KernelConfig.isStatisticOn()) {
            return;
        }
        String pageId = getPageId(inModulePathName); //页面ID
        String suningPathName = inModulePathName;
        String pgcate = null; //子频道ID
        if (PayKernelApplication.isEbuy()) {
            pgcate = "10009";
        }
        StatisticsProcessorUtil.onResumeForSA(activity, suningPathName, getSANewPageName(pgcate, pageId, inModulePathName), null);
    }

    public static void onNewPause(Activity activity, String inModulePathName) {
        if (!KernelConfig.isStatisticOn()) {
            return;
        }
        String pageId = getPageId(inModulePathName); //页面ID
        String suningPathName = inModulePathName;
        String pgcate = null; //子频道ID
        if (PayKernelApplication.isEbuy()) {
            pgcate = "10009";
        }
        StatisticsProcessorUtil.onPause(activity, suningPathName, "", getSANewPageName(pgcate, pageId, inModulePathName), "");
    }

    private static String getPathName(String inModulePathName) {
        // The "null" segments are literal text, not null values; only the embedded name varies
        // between calls.
        LogUtils.d("----StatisticUtil---getPathName--", "" + inModulePathName);
        /***
         * 10009-null-null/null-{inModulePathName}-null-null-null
         */
        return "10009-null-null/null-" + inModulePathName + "-null-null-null";
    }

    /***
     * 根据页面名称查页面ID
     *
     * @return
     */
    private static String getPageId(String inModulePathName) {
        // Builds the table on first use. Names that are not exact keys give null.
        if (nameIdMap == null) {
            initNameIdMap();
        }
        return nameIdMap.get(inModulePathName);
    }

    /***
     * 支付SDK2.0页面ID统计策略
     * @param pgcate 子频道ID,可为null
     * @param pageId
     * @param pageTitle
     * @return
     */
    private static String getSANewPageName(String pgcate, String pageId, String pageTitle) {
        // A second check after filtering is needed because a value made only of symbols, such as
        // "()", filters to an empty string.
        if (TextUtils.isEmpty(pageId) || TextUtils.isEmpty(pageTitle)) {
            return "";
        }
        pageId = filterSpecialSymbol(pageId);
        pageTitle = filterSpecialSymbol(pageTitle);
        if (TextUtils.isEmpty(pageId) || TextUtils.isEmpty(pageTitle)) {
            return "";
        }
        // For example, no pgcate, pageId "JR010101004100090001" and title "收银台启动页" give
        // "pageid=JR010101004100090001;pgtitle=收银台启动页".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(pgcate)) {
            sb.append("pgcate=");
            sb.append(pgcate);
            sb.append(";");
        }
        sb.append("pageid=");
        sb.append(pageId);
        sb.append(";pgtitle=");
        sb.append(pageTitle);
        return sb.toString();
    }

    private static String filterSpecialSymbol(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        // The class holds ASCII and full-width punctuation but not the ASCII hyphen, so
        // "sdk2.0-支付-添加新卡(银行卡)" becomes "sdk20-支付-添加新卡银行卡".
        String regEx = "[`~!@#$%^&*()+=\\{\\}':;',\\[\\]\\\\.<>?~！￥%……*（）+【】‘；：”“’。，、？——\\\\]"; //去掉特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(value);
        return m.replaceAll("").trim();
    }

    /***
     * 校验数据,易购下名称含"-"或EPA下名称含"/"视为无效
     * @param inModulePathName
     * @return
     */
    private static boolean isInvalidData(String inModulePathName) {
        boolean result = false;
        // In isEbuy mode the "sdk2.0-…" names below contain "-", so onResume and onPause drop them
        // there while the onNew methods still send them.
        if (PayKernelApplication.isEbuy() && inModulePathName.contains("-")) {
            result = true;
        }
        if (PayKernelApplication.isEpa() && inModulePathName.contains("/")) {
            result = true;
        }
        return result;
    }

    /**
     * Maps a display name to a page ID; getPageId is its only reader. Keys must match callers'
     * names exactly, including the dots and parentheses that filtering later strips from titles.
     */
    private static Map<String, String> nameIdMap;

    private static void initNameIdMap() {
        // Repeats getPageId's null check so that a second call cannot replace a filled map.
        if (nameIdMap != null) {
            return;
        }
        nameIdMap = new HashMap<>();
        nameIdMap.put("sdk2.0-支付-主页", "JR010101002100050012");
        nameIdMap.put("sdk2.0-支付-选择支付方式", "JR010101002100050013");
        nameIdMap.put("sdk2.0-支付-选择分期", "JR010101002100050014");
        nameIdMap.put("sdk2.0-支付-添加新卡(银行卡)", "JR010101002100050015");
        nameIdMap.put("sdk2.0-支付-添加新卡(身份证)", "JR010101002100050016");
        nameIdMap.put("sdk2.0-支付-添加新卡(验证码)", "JR010101002100050017");
        nameIdMap.put("sdk2.0-支付-银行列表", "JR010101002100050018");
        nameIdMap.put("sdk2.0-支付-找回密码(银行卡)", "JR010101002100050019");
        nameIdMap.put("sdk2.0-支付-找回密码(身+验)", "JR01010100210005001A");
        nameIdMap.put("sdk2.0-支付-找回密码(简密)", "JR01010100210005001B");
        nameIdMap.put("sdk2.0-支付-找回密码(繁密)", "JR01010100210005001C");
        nameIdMap.put("sdk2.0-支付-优惠详情", "JR01010100210005001D");
        nameIdMap.put("sdk2.0-支付-输入密码", "JR01010100210005001E");
        nameIdMap.put("sdk2.0-支付-激活设置简密(第一遍简密)", "JR01010100210005001F");
        nameIdMap.put("sdk2.0-支付-激活设置简密(第二遍简密)", "JR010101002100050020");
        nameIdMap.put("sdk2.0-支付-繁密用户支付成功设置简密(第一遍简密)", "JR010101002100050021");
        nameIdMap.put("sdk2.0-支付-繁密用户支付成功设置简密(第二遍简密)", "JR010101002100050022");
        nameIdMap.put("sdk2.0-支付-一键付开通", "JR010101002100050023");
        //一键卡绑卡相关页面
        nameIdMap.put("支付SDK2.0_开通一键付引导页", "JR010101003100090001");
        nameIdMap.put("一键绑卡选择银行", "JR010101003100050001");
        nameIdMap.put("一键绑卡选择卡类型", "JR010101003100050002");
        nameIdMap.put("一键绑卡银行的页面", "JR010101003100050003");
        nameIdMap.put("sdk2.0支付-短信校验", "JR010101003100090007");
        nameIdMap.put("收银台启动页", "JR010101004100090001");
        nameIdMap.put("风控刷脸拦截弹窗页面", "JR01010100310009000A");//风控刷脸拦截弹窗页面
        nameIdMap.put("刷脸失败中间页", "JR010101003100090008");
        nameIdMap.put("刷脸成功中间页", "JR010101003100090009");
        nameIdMap.put("开通一键付半屏页面", "JR010101003100090011");
    }


}
