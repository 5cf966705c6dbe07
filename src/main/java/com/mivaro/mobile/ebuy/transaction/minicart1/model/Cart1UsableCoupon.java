/*
 * Parses the cart's coupon summary from JSON into fields, including a list of coupons the user has
 * not yet received. From those fields it decides whether usable coupons exist, which coupon tip
 * text to show, and whether a make-order link applies. getCoupons turns the unreceived list into
 * activity entries and sends one batch-claim request through TSService, together with an inner
 * interceptor that answers which verification and prompt steps to intercept. Each method that
 * calls PatchProxy.proxy returns the proxy's result when isSupported is set, and otherwise runs
 * its own body.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.Cart1Utils;
import com.mivaro.mobile.ebuy.transaction.minicart1.view.MiniCart1View;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.callback.CouponInterceptor;
import com.mivaro.mobile.ebuy.transaction.service.model.ActivityInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BaseModel;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车可用优惠券实体
 *
 */
public class Cart1UsableCoupon extends Cart1BaseModel {

    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result has
     * isSupported set, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int couponNum; //购物车可用优惠券个数
    public String couponSum; //优惠券面额
    public String overNumLimitDesc;//"overNumLimitDesc":"同一订单最多使用3张优惠券"
    private String tipMsg; //登录信息提示
    private String tipType; //不支持提示类型，"tipType":"1-不支持红包|2-不支持优惠券|3-不支持满减|4-不支持积分",
    public String distanceValue; //跟下一阶段优惠差额
    public String goldAmount;//奶金提示
    private String couponDifferencedDesc; //优惠差额
    private String futruePrice; //总价
    private String afterCouponPrice; //使用后价格
    private String description; //使用描述
    private String underLinedPrice;  //原价
    private String spellUrl;
    public String discountTips;
    /**
     * Public, so callers may reassign it; that is why existUnReceiveCoupon still checks it for
     * null.
     */
    public List<Cart1UnReceivedCouponModel> unReceivedCouponModelList;

    public Cart1UsableCoupon(JSONObject jsonObject) {
        this.couponNum = getInt(jsonObject, "couponNum");
        this.couponSum = getString(jsonObject, "couponSum");
        this.overNumLimitDesc = getString(jsonObject, "overNumLimitDesc");
        this.tipMsg = getString(jsonObject, "tipMsg");
        this.tipType = getString(jsonObject, "tipType");
        this.distanceValue = getString(jsonObject, "distanceValue");
        this.goldAmount = getString(jsonObject, "goldAmount");
        this.couponDifferencedDesc = getString(jsonObject, "couponDifferencedDesc");
        this.futruePrice = getString(jsonObject, "futruePrice");
        this.afterCouponPrice = getString(jsonObject, "afterCouponPrice");
        this.description = getString(jsonObject, "description");
        this.underLinedPrice = getString(jsonObject, "underLinedPrice");
        this.spellUrl = getString(jsonObject, "spellUrl");
        this.discountTips = getString(jsonObject, "discountTips");
        // Created before parsing, so the list is empty rather than null when
        // "unReceivedCouponList" is absent.
        this.unReceivedCouponModelList = new ArrayList<>();
        JSONArray couponArray = getJSONArray(jsonObject, "unReceivedCouponList");
        if (couponArray != null) {
            for (int i = 0; i < couponArray.length(); i++) {
                // optJSONObject gives null for elements that are not objects, and those are
                // skipped; an array of an object, a string and an object yields two models.
                JSONObject couponJson = couponArray.optJSONObject(i);
                Cart1UnReceivedCouponModel couponModel;
                if (couponJson != null) {
                    couponModel = new Cart1UnReceivedCouponModel(couponJson);
                    unReceivedCouponModelList.add(couponModel);
                }
            }
        }
    }

    /**
     * 存不存在可用优惠券
     */
    public boolean existUsableCoupon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9239, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Decided by couponSum alone, not couponNum: a sum of "5" gives true and "0" gives false.
        return TSCommonUtil.parserDouble(couponSum) > 0;
    }

    /**
     * 获取可用优惠券提示TAG
     */
    public String getUsableCouponMessage(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9240, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // tipMsg takes priority over the coupon count. When it is set, tipMsg and distanceValue
        // are formatted, and the presence of spellUrl picks between the two resource variants.
        if (!TextUtils.isEmpty(tipMsg)) {
            if (!TextUtils.isEmpty(spellUrl)) {
                return context.getString(R.string.ts_cart_unable_coupon_desc, tipMsg, distanceValue);
            } else {
                return context.getString(R.string.ts_cart_unable_coupon_desc2, tipMsg, distanceValue);
            }
        } else if (couponNum > 0 && !TextUtils.isEmpty(couponSum)) {
            if (!TextUtils.isEmpty(couponDifferencedDesc)) {
                if (!TextUtils.isEmpty(spellUrl)) {
                    return context.getString(R.string.ts_cart_more_coupon_desc, String.valueOf(couponNum), couponSum, couponDifferencedDesc);
                } else {
                    return context.getString(R.string.ts_cart_more_coupon_desc2, String.valueOf(couponNum), couponSum, couponDifferencedDesc);
                }
            } else {
                return context.getString(R.string.ts_cart_usable_coupon_desc, String.valueOf(couponNum), couponSum);
            }
        } else {
            // Empty string, never null, when there is neither a tip nor a counted coupon sum, so
            // callers can test the result with isEmpty.
            return "";
        }
    }

    /**
     * 购物车有没有前往凑单
     */
    public boolean needMakeOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9241, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Mirrors the message branches that choose a variant by spellUrl: true only when tipMsg or
        // couponDifferencedDesc is present and spellUrl is non-empty.
        if (TextUtils.isEmpty(tipMsg) && TextUtils.isEmpty(couponDifferencedDesc)) {
            return false;
        } else {
            return !TextUtils.isEmpty(spellUrl);
        }
    }

    public String getFutruePrice() {
        return futruePrice;
    }

    public String getAfterCouponPrice() {
        return afterCouponPrice;
    }

    public String getCouponDesc() {
        return description;
    }

    public String getUnderLinedPrice() {
        return underLinedPrice;
    }

    public boolean existUnReceiveCoupon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9242, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return unReceivedCouponModelList != null && !unReceivedCouponModelList.isEmpty();
    }

    public String getCouDanUrl() {
        return spellUrl;
    }

    /**
     * 批量领取优惠券
     */
    public void getCoupons(Activity activity, MiniCart1View.CouponCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{activity, callBack}, this, changeQuickRedirect, false, 9243, new Class[]{Activity.class, MiniCart1View.CouponCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        GetEbuyCouponParams getEbuyCouponParams = new GetEbuyCouponParams();
        ArrayList<ActivityInfo> activityInfoArrayList = new ArrayList<>();
        // Each unreceived coupon becomes one ActivityInfo built from its activity id and key plus
        // a fixed third value. An empty list sends a request with no activity entries.
        for (Cart1UnReceivedCouponModel model : unReceivedCouponModelList) {
            activityInfoArrayList.add(new ActivityInfo(model.getActivityId(), model.getActivityKey(), "3"));
        }
        getEbuyCouponParams.setActivityInfos(activityInfoArrayList);
        getEbuyCouponParams.setCityId(Cart1Utils.getCityId());
        getEbuyCouponParams.setSourceId("1733");
        getEbuyCouponParams.setCallerId("1024");
        getEbuyCouponParams.setModeClassName("com.mivaro.mobile.ebuy.transaction.shopcart.ShopcartFragment");
        // The callback receives the claim outcome; the interceptor below is handed to the service
        // with it.
        TSService.with(TSInjectSource.CART1).getBatchCoupon(activity, getEbuyCouponParams, callBack, new Cart1CouponIntercept());
    }

    /**
     * Returns fixed answers to the service's intercept questions: false for slide, puzzle and
     * image verification, and true for SMS, toast, mobile binding, upstream SMS, super-member
     * dialog and enterprise-member verification.
     */
    class Cart1CouponIntercept implements CouponInterceptor {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean interceptSlideVerify() {
            return false;
        }

        @Override
        public boolean interceptPuzzleVerify() {
            return false;
        }

        @Override
        public boolean interceptImageVerify() {
            return false;
        }

        @Override
        public boolean interceptSMSVerify() {
            return true;
        }

        @Override
        public boolean interceptToast() {
            return true;
        }

        @Override
        public boolean interceptBindMobile() {
            return true;
        }

        @Override
        public boolean interceptUpSmsVerify() {
            return true;
        }

        @Override
        public boolean interceptSuperMemberDialog() {
            return true;
        }

        @Override
        public boolean interceptEnterpriseMemberVerify() {
            return true;
        }
    }
}
