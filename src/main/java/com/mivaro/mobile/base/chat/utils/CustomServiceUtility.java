/*
 * Builds Bundles of chat parameters from the chat model objects and opens pages through
 * Module.pageRouter. It also reads a remote switch that decides whether the customer-service entry
 * is shown. The pre-sale, after-sale and simple chat launchers all target page id 240002, while
 * the news list and settings use 240001 and 240004. Each launcher returns without routing when
 * info is null, and launchSimpleChat also does so when the activity is null. The Bundle keys are
 * what the receiving page reads, so renaming a key or changing a field mapping changes what that
 * page gets.
 */
package com.mivaro.mobile.base.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.base.chat.model.AfterSaleInfo;
import com.mivaro.mobile.base.chat.model.PreSaleInfo;
import com.mivaro.mobile.base.chat.model.SimpleChatInfo;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class CustomServiceUtility {
    public static String FOUR_GOODS_PAGE = "fourGoodpage";
    public static String ORDER_CONSULT = "orderconsult";
    public static String SEND_A_D_CONSULT = "sendADCounsult";
    public static String RETURN_CONSULT = "returnCounsult";
    public static String COMPLAINTS_PROPOSALS = "ComplaintsProposals";
    public static String AFTE_RSALE_SERVICE = "afterSaleService";
    public static String B2C_THIRD_PARTY = "b2cThirdParty";
    public static String WAP_CUSTOM = "wapCustom";

    /**
     * 判断 "联系客服" 按钮是否显示
     */
    public static boolean getCanShowStatus(Context context) {
        // A missing switch yields the default empty string, which is not "0", so the entry is
        // shown by default.
        String customerStatus = SwitchManager.getInstance(context.getApplicationContext()).getSwitchValue("showOnlineSer", "");
        // 开关为0 时，不显示客服入口；开关不等于0，显示客服入口
        return !"0".equals(customerStatus);
    }

    public static void launchChatForPreSale(Activity activity, PreSaleInfo info) {
        if (info == null) {
            return;
        }

        Bundle bundle = new Bundle();
        //联营开放自营服务标识
        boolean isCStore;
        // For example, isLy true with factorySendFlag "1" gives true, while isLy true with "0" or
        // null gives false.
        if (info.isLy && "1".equals(info.factorySendFlag)) {
            isCStore = true;
        } else {
            isCStore = false;
        }

        //自营服务或者联营自营服务，走商户号SHOP_CODE进入
        if ((!TextUtils.isEmpty(info.shopCode) && !info.isLy) || isCStore) {
            bundle.putString("shopCode", info.shopCode);
            // The Bundle flag is true for both the plain shop-code case and the isLy case with
            // factorySendFlag "1", whereas the local isCStore covers only the latter.
            bundle.putBoolean("isCStore", true);
        } else {
            bundle.putString("b2cGroupId", info.b2cGroupId);
            bundle.putBoolean("isCStore", false);
            bundle.putString("groupmember", info.groupmember);
            bundle.putString("classCode", info.classCode);
            bundle.putString("gId", info.gId);
        }
        bundle.putBoolean("isSWL", info.isSWL);
        // productUrl and productType are added only when non-empty, so the receiver sees them as
        // absent rather than empty. The other keys are always put, possibly with null values.
        if (!TextUtils.isEmpty(info.productUrl)) {
            bundle.putString("productUrl", info.productUrl);
        }
        bundle.putString("productId", info.productId);
        bundle.putString("comeFrompage", info.comeFrompage);
        bundle.putString("goodsName", info.goodsName);
        bundle.putString("shopName", info.shopName);
        bundle.putString("factorySendFlag", info.factorySendFlag);
        // The Bundle key here is goods_price, not the field name goodsPrice.
        bundle.putString("goods_price", info.goodsPrice);
        bundle.putString("brandId", info.brandId);
        if (!TextUtils.isEmpty(info.productType)) {
            bundle.putString("productType", info.productType);
        }
        // Uses the same router target as launchChatForAfterSale and launchSimpleChat.
        Module.pageRouter(activity, 0, 240002, bundle);
    }

    public static void launchChatForAfterSale(Activity activity, AfterSaleInfo info) {
        if (info == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("shopCode", info.shopCode);
        // Unlike the pre-sale path, isCStore comes straight from the inherited isCShop flag, and
        // shopCode is always sent with no group fallback.
        bundle.putBoolean("isCStore", info.isCShop);
        bundle.putBoolean("isSWL", info.isSWL);
        bundle.putString("comeFrompage", info.comeFrompage);
        bundle.putString("goodsName", info.goodsName);
        bundle.putString("shopName", info.shopName);
        bundle.putString("factorySendFlag", info.factorySendFlag);
        bundle.putString("orderCode", info.orderCode);
        bundle.putString("groupmember", info.groupmember);

        // 全品类订单
        bundle.putString("productId", info.productId);
        // The order_productCode key is filled from productCode, not from orderProductCode.
        bundle.putString("order_productCode", info.productCode);
        bundle.putString("order_cost", info.orderCost);
        bundle.putString("order_datetime", info.orderDatetime);
        bundle.putString("order_status", info.orderStatus);
        bundle.putString("cityName", info.cityName);
        bundle.putString("commodityCategory", info.commodityCategory);
        bundle.putString("deliveryType", info.deliveryType);
        bundle.putString("installType", info.installType);
        // pageSource and gId are put only when non-empty, so empty values leave the keys out.
        if (!TextUtils.isEmpty(info.pageSource)) {
            bundle.putString("pageSource", info.pageSource);
        }
        bundle.putString("order_productImage", info.order_productImage);
        if (!TextUtils.isEmpty(info.gId)) {
            bundle.putString("gId", info.gId);
        }
        bundle.putString("business", info.business);
        bundle.putString("saleType", info.saleType);
        Module.pageRouter(activity, 0, 240002, bundle);
    }

    public static void launchSimpleChat(Activity activity, SimpleChatInfo info) {
        // This launcher also guards the activity, which the other launchers pass to the router
        // unchecked.
        if (info == null || activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shopCode", info.shopCode);
        bundle.putBoolean("isCStore", info.isCShop);
        bundle.putString("comeFrompage", info.comeFrompage);
        bundle.putString("shopName", info.shopName);
        Module.pageRouter(activity, 0, 240002, bundle);
    }

    public static void launcherNewsList(Activity activity) {
        // Opens the page with no extras Bundle.
        Module.pageRouter(activity, 0, 240001, null);
    }

    /**
     * 打开插件Activity
     */
    private static void launchPlugin(Activity activity, DLIntent intent, String packageName) {
        // Takes the manager instance from the application context, while the activity itself is
        // passed to launch the plugin.
        DLPluginManager pluginManager = DLPluginManager.getInstance(activity.getApplicationContext());
        pluginManager.launchPlugin(activity, intent, packageName);
    }

    public static void launcherYunXinSetting(Activity activity) {
        // Opens the settings page with no extras.
        Module.pageRouter(activity, 0, 240004, null);
    }
}
