/*
 * Reports cart statistics events. It packs page, module and element ids, plus optional extra
 * attributes, into a Bundle and passes it to the statistics service's customEvent. Names and
 * values are each joined into one string with "$@$" between parts, so the two strings line up
 * position by position. The four-argument executeSPM delegates with no attributes. SnpmType and
 * EletpType hold event and element-type strings for callers.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.ISAStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;

import java.util.Map;
import java.util.Set;

/************************Cart埋点上报工具类************************/

public class TSSnpmForCartTools {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A key or value that itself contains this sequence adds an extra position and shifts the
     * alignment between names and values.
     */
    private static final String SEPARATOR = "$@$";

    /**
     * 一般元素点击上报
     *
     * @param pageId  上一级网络请求二级页面时传递过来的ID  例：搜索结果页ID "'page'+时间戳"
     * @param modId   当前元素所属的模块ID  例：推荐位 模块ID
     * @param eleId   直接参与埋点上报的元素ID  例：更多我买过此商品的用户还买过元素ID  "ele+时间戳"
     * @param eleAttr 一些附加参数，如frontCategoryId=126341&categoryId=126382&oldInAds
     */
    public static void executeSPM(String eventName, final String pageId, final String modId, final String eleId, Map<String, String> eleAttr) {
        if (PatchProxy.proxy(new Object[]{eventName, pageId, modId, eleId, eleAttr}, null, changeQuickRedirect, true, 10230, new Class[]{String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        //传参的Key，一旦生成参数传递任务，不能改变
        StringBuilder keyBuilder = new StringBuilder();
        // The fixed names pageId, modid and eleid are in the same order as the values appended
        // below.
        keyBuilder.append("pageId");
        keyBuilder.append(SEPARATOR);
        keyBuilder.append("modid");
        keyBuilder.append(SEPARATOR);
        keyBuilder.append("eleid");
        //传参的value
        StringBuilder valueBuilder = new StringBuilder();
        // Null ids are appended as the text "null", so the positions stay aligned.
        valueBuilder.append(pageId);
        valueBuilder.append(SEPARATOR);
        valueBuilder.append(modId);
        valueBuilder.append(SEPARATOR);
        valueBuilder.append(eleId);
        //附加参数不为空
        if (eleAttr != null && !eleAttr.isEmpty()) {
            // Attributes follow in the map's iteration order, with each key and its value appended
            // in the same pass to keep the pairs aligned. For example, ids "p", "m", "e" and
            // {"a":"1"} give names "pageId$@$modid$@$eleid$@$a" and values "p$@$m$@$e$@$1".
            Set<Map.Entry<String, String>> entries = eleAttr.entrySet();
            for (Map.Entry<String, String> e : entries) {
                String key = e.getKey();
                String value = e.getValue();
                keyBuilder.append(SEPARATOR).append(key);
                valueBuilder.append(SEPARATOR).append(value);
            }
        }
        // A null or empty eventName defaults to SnpmType.TYPE_CLICK. The bundle keys are written
        // exactly as given, "valus" included, so renaming any of them changes what the statistics
        // service receives.
        bundle.putString("eventname", TextUtils.isEmpty(eventName) ? SnpmType.TYPE_CLICK : eventName);
        bundle.putString("names", keyBuilder.toString());
        bundle.putString("valus", valueBuilder.toString());
        ISAStatistics statistics = StatisticsManager.getInstance().getSAStatistics();
        statistics.customEvent(bundle);

    }

    /**
     * 一般元素点击上报
     *
     * @param pageId 上一级网络请求二级页面时传递过来的ID
     * @param modId  当前元素所属的模块ID
     * @param eleId  直接参与埋点上报的元素ID
     */
    public static void executeSPM(String eventName, String pageId, String modId, String eleId) {
        if (PatchProxy.proxy(new Object[]{eventName, pageId, modId, eleId}, null, changeQuickRedirect, true, 10229, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes null attributes, so only the three ids are reported.
        executeSPM(eventName, pageId, modId, eleId, null);
    }


    /**
     * 服务埋点内容
     */
    public interface SnpmType {
        //点击提交
        String TYPE_CLICK = "comclick";
        //曝光
        String TYPE_EXPOSURE = "exposure";

    }

    /**
     * 元素类型
     */
    public interface EletpType {
        //商品详情
        String PRD = "prd";
        //活动(促销)
        String CUXIAO = "cuxiao";
        //服务区专区
        String BIZMODEL = "bizmodel";
        String ADDTOCART = "addtocart";
        String ARTICLE = "article";
        String BRAND = "brand";
        String BUYNOW = "buynow";
        String CATE = "cate";
        String COLLECT = "collect";
        String COUPON = "coupon";
        String HISTKEYWORD = "histkeyword";
        String HOTKEYWORD = "hotkeyword";
        String RECKEYWORD = "reckeyword";
        String SHOP = "shop";
        String VIDEO = "video";

    }


}
