/*
 * Reads the recorded page trail from a SharedPreferences string to find recent source pages, and
 * sends a sale-source custom event through StatisticsTools. The stored "page" value is a list of
 * entries joined by "#@#". Each entry is a "|"-separated record whose second field is the page
 * name and whose fifth field is its sequence number. getLastThreePages parses the last three
 * entries and keeps only a chain of consecutive numbers ending at the newest entry. getTwoSource
 * returns the newest name in that chain.
 */
package com.mivaro.mobile.base.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivaro.mobile.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 跳转来源统计工具类
 */
@Deprecated
public class SaleSourceTools {

    public static final String spName = StatisticsTools.getSASPName();
    /**
     * Opened lazily on the first call that has a non-null context, then shared by all static
     * methods.
     */
    private static SharedPreferences sp;

    private static void getSp(Context context) {
        if (sp == null && context != null) {
            sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
    }

    /**
     * 获取所有页面
     *
     * @return 页面字符串
     */
    public static String getAllPageStr(Context context) {
        if (sp == null) {
            getSp(context);
        }
        // Returns "" when no context was available to open the preferences.
        return sp == null ? "" : sp.getString("page", "");
    }

    /**
     * 获取前三个页面
     */
    public static Page[] getLastThreePages(Context context) {
        String s = getAllPageStr(context);
        // An empty stored string splits into one empty element, which getPage rejects, so the
        // result is a one-slot array holding null.
        String[] split = s.split("#@#");
        int length = split.length < 3 ? split.length : 3;
        Page[] retPages = new Page[length];
        // Walks backward from the newest entry, with slot i reading split[split.length - length +
        // i]. For example, with 5 entries and length 3, i = 2, 1, 0 read split[4], split[3] and
        // split[2].
        for (int i = length - 1; i >= 0; i--) {
            Page page = getPage(split[split.length - length + i]);
            if (null == page || TextUtils.isEmpty(page.name)) {// 页面信息为空，或者页面名称为空
                continue;
            }
            try {
                // An entry is kept only if it is the newest, or if its num is exactly one less
                // than the kept next entry. For example, nums 7, 8, 9 keep all three, while 5, 8,
                // 9 keep only 8 and 9. A gap leaves every older slot null, because retPages[i + 1]
                // is then null.
                if (i == length - 1 // 最后一个元素
                        || (i + 1 < length
                        && retPages[i + 1] != null
                        && page.num == retPages[i + 1].num - 1)  // 确认是前一页
                ) {
                    retPages[i] = page;
                }
            } catch (NullPointerException e) {
                SuningLog.d("SaleSourceTools", "e" + e);
            }
        }
        return retPages;
    }

    private static Page getPage(String str) {
        if (str == null) {
            return null;
        }
        String[] strings = str.split("\\|");
        // Entries with fewer than five fields are rejected, and a non-numeric fifth field gives
        // num 0.
        if (strings.length >= 5) {
            Page page = new Page();
            page.name = strings[1];
            try {
                page.num = Integer.parseInt(strings[4]);
            } catch (NumberFormatException e) {
                page.num = 0;
            }
            return page;
        }
        return null;
    }


    /**
     * 获取上一级页面名称
     */
    public static String getTwoSource(Context context) {
        // context must be non-null, since getApplicationContext is called on it without a check.
        Page pages[] = getLastThreePages(context.getApplicationContext());
        String twoSource = "";
        if (pages == null || pages.length == 0) {
            return twoSource;
        }
        // Because a null newest slot leaves every slot null, this returns the newest entry's name
        // when it was valid, and otherwise the empty string.
        for (int i = pages.length - 1; i >= 0; i--) {
            if (pages[i] != null && !TextUtils.isEmpty(pages[i].name)) {
                return pages[i].name;
            }
        }
        return twoSource;
    }

    /**
     * 发送跳转来源给统计SDK
     *
     * @param orderId      订单号
     * @param sourcePage   跳转来源的页面名称
     * @param sourceAction 跳转来源的动作名称
     * @param productId    商品编码
     * @param productPrice 商品商品价格
     */
    public static void sendSaleSource(Context context, String orderId, String sourcePage, String sourceAction, String productId, String productPrice) {
        // No event is sent without an order id.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // Values are joined with "$@$" in the same order as the key list. An empty sourcePage
        // falls back to a string resource, and a null sourceAction becomes empty. A null productId
        // or productPrice is concatenated as the text "null".
        StatisticsTools.customEvent("salesource", "orderid$@$sourceid$@$sourceinfo$@$productid$@$price", orderId + "$@$" +
                (TextUtils.isEmpty(sourcePage) ? context.getString(R.string.act_shopping_cart2_other) : sourcePage) + "$@$"
                + (sourceAction == null ? "" : sourceAction) + "$@$" + productId + "$@$" + productPrice);
    }
}
