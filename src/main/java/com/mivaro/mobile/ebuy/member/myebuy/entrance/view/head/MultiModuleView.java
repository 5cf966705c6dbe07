/*
 * Shows a row of head modules in an equal-divide view, each with a count and an optional red
 * point. setMiddleDatas is the entry point. setFirstInfo copies counts and flags from hashPara
 * into middleDatas. The module list is then taken from iconPara, or built from defaults, and
 * handleNumAndFlag writes numbers and red points from middleDatas into each module. setContentView
 * gives the list to the adapter and installs a click listener that indexes the same
 * mHeadFloorList. The click listener writes the preference keys hasclickredpoint and
 * alwaysBuyClickTime, which handleNumAndFlag reads on the next refresh to decide the red points.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view.head;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.base.view.EqualDivideView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.HeadModuleAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.HeadMiddleModule;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.LocalSpPromotionInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MiddlerData;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Description: the view for displaying head module
 */
public class MultiModuleView extends EqualDivideView {
    /**
     * Each method below first calls PatchProxy.proxy with this hook; when the result reports the
     * call as supported, the method returns at once, using the proxy's result where it returns a
     * value, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so the click listener can open module links with this context.
     */
    private Context mContext;
    private HeadModuleAdapter mHeadAdapter;
    /**
     * init creates this so handleNumAndFlag always has an object to read, even when setFirstInfo
     * returns early on a null map.
     */
    private MiddlerData middleDatas;
    /**
     * The click listener reads this by position, and setMiddleDatas may replace it with the
     * caller's list, so the field always names the list currently shown.
     */
    private ArrayList<HeadMiddleModule> mHeadFloorList;

    public MultiModuleView(Context context) {
        super(context);
        init(context);
    }

    public MultiModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Fills each module's count from middleDatas, chosen by its description. A null description
     * is handled like an unlisted one.
     */
    private void handleNumAndFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int size = mHeadFloorList.size();
        for (int i = 0; i < size; i++) {
            HeadMiddleModule headMiddleModule = mHeadFloorList.get(i);
            String elementDesc = headMiddleModule.getElementDesc();
            // Mapping null to the empty string keeps the string switch from throwing
            // NullPointerException; the empty string matches no case and ends in the default
            // branch.
            switch (elementDesc == null ? "" : elementDesc) {
                // Both of these descriptions show the same coupon count.
                case "\u5361\u5238\u5305":
                case "\u4f18\u60e0\u5238":
                    headMiddleModule.setElementNum(middleDatas.getCouponNums());
                    break;
                case "\u5546\u54c1\u5173\u6ce8":
                    headMiddleModule.setElementNum(middleDatas.getGoodsAttentionNum());
                    break;
                case "\u8db3\u8ff9":
                    headMiddleModule.setElementNum(middleDatas.getTraceCount());
                    break;
                case "\u5e97\u94fa\u5173\u6ce8":
                    headMiddleModule.setElementNum(middleDatas.getShopAttentionNum());
                    break;
                case "\u6d25\u8d34":
                    headMiddleModule.setElementNum(middleDatas.getBonus());
                    break;
                case "\u4e91\u94bb":
                    headMiddleModule.setElementNum(middleDatas.getCloudCount());
                    break;
                case "\u5e38\u8d2d\u5546\u54c1":
                    headMiddleModule.setElementNum(middleDatas.getAlwaysBuyNum());
                    // The red point needs the server flag and isOverOneDay together, so after a
                    // click stores a fresh time the dot stays hidden until enough hours pass.
                    headMiddleModule.setRedPoint(middleDatas.isAlwaysBuyFlag() && isOverOneDay());
                    break;
                case "\u5173\u6ce8":
                    headMiddleModule.setElementNum(middleDatas.getAttentionNum());
                    // Once the click listener stores hasclickredpoint as true, this red point
                    // stays off; nothing here resets the key.
                    headMiddleModule.setRedPoint(middleDatas.isShowFav() && !SuningSP.getInstance().getPreferencesVal("hasclickredpoint", false));
                    break;
                default:
                    // Any unlisted description shows "0", replacing whatever number the module
                    // already carried.
                    headMiddleModule.setElementNum("0");
                    break;
            }
        }
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4388, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mContext = context;
        // Seed values so middleDatas is never null before the first setFirstInfo call.
        this.middleDatas = new MiddlerData(0, 0, 0, "0", "0", false, "0", "0", 0, false);
        this.mHeadFloorList = new ArrayList<>();
        this.mHeadAdapter = new HeadModuleAdapter(context);
    }

    // True when more than 24 hours have passed since the last "always buy" click.
    private boolean isOverOneDay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4393, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean overOneDay = false;
        SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting the current time and parsing it back drops milliseconds, so both dates are
        // compared at second precision in the same pattern.
        String format = simpleFormatter.format(Calendar.getInstance().getTime());
        // The default string is used when no click time has been stored yet.
        String preferencesVal = SuningSP.getInstance().getPreferencesVal("alwaysBuyClickTime", "0000-00-00 00:00:00");
        try {
            Date nowDate = simpleFormatter.parse(format);
            Date clickDate = simpleFormatter.parse(preferencesVal);
            // Integer division floors to whole hours, so the result is true only from 25 hours on;
            // for example, 90,000,000 ms / 3,600,000 = 25 gives true, while 24 h 59 min gives 24
            // and false.
            if ((nowDate.getTime() - clickDate.getTime()) / 3600000 > 24) {
                overOneDay = true;
            }
            return overOneDay;
        } catch (ParseException e) {
            e.getMessage();
            return false;
        }
    }

    private boolean isPromotion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4394, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        LocalSpPromotionInfo promotionInfo = ServiceLocator.getInstance().getPromotionInfo();
        // A promotion counts only when promotion info exists and its user info background is
        // non-empty.
        return promotionInfo != null && !TextUtils.isEmpty(promotionInfo.getUserInfoBg());
    }

    private void setContentView(boolean isPayMember) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isPayMember ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4390, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag passed to the adapter is true when a promotion is active or the user is a paid
        // member.
        this.mHeadAdapter.setModules(this.mHeadFloorList, isPromotion() || isPayMember);
        setAdapter(this.mHeadAdapter);
        // Each setContentView call installs a new listener, replacing the previous one.
        setOnItemClickListener(new EqualDivideView.ItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int position) {
                if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(position)}, this, changeQuickRedirect, false, 4396, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The position must follow the adapter's order over mHeadFloorList, because the
                // module is looked up in this list directly.
                HeadMiddleModule headMiddleModule = MultiModuleView.this.mHeadFloorList.get(position);
                // An empty link skips navigation, but the preference updates and click tracking
                // below still run.
                if (!TextUtils.isEmpty(headMiddleModule.getLinkUrl())) {
                    BaseModule.homeBtnForward(MultiModuleView.this.mContext, headMiddleModule.getLinkUrl());
                }
                // The click checks match on element name, while handleNumAndFlag matches on
                // description; in the default modules the two strings are equal.
                if (TextUtils.equals(headMiddleModule.getElementName(), "\u5173\u6ce8")) {
                    SuningSP.getInstance().putPreferencesVal("hasclickredpoint", true);
                }
                // The time is stored only when isOverOneDay is true, so repeated clicks inside the
                // window do not move the start of the wait forward.
                if (TextUtils.equals(headMiddleModule.getElementName(), "\u5e38\u8d2d\u5546\u54c1") && MultiModuleView.this.isOverOneDay()) {
                    SuningSP.getInstance().putPreferencesVal("alwaysBuyClickTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
                }
                // Every click sends this tracking event with the module's trick point.
                EventTracker.trackClickTriple("139", "1", headMiddleModule.getTrickPoint());
            }
        });
    }

    private void setDefaultData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mHeadFloorList.clear();
        // These two fallback modules start at "0"; handleNumAndFlag then overwrites their numbers
        // from middleDatas by matching the description.
        HeadMiddleModule headMiddleModule = new HeadMiddleModule();
        headMiddleModule.setElementName("\u5546\u54c1\u5173\u6ce8");
        headMiddleModule.setElementDesc("\u5546\u54c1\u5173\u6ce8");
        headMiddleModule.setElementNum("0");
        headMiddleModule.setTrickPoint("13901010");
        headMiddleModule.setLinkUrl("https://m.shop.example?adTypeCode=300006");
        headMiddleModule.setPicID(R.drawable.myebuy_icon_shop1);
        this.mHeadFloorList.add(headMiddleModule);
        HeadMiddleModule headMiddleModule2 = new HeadMiddleModule();
        headMiddleModule2.setElementName("\u5e97\u94fa\u5173\u6ce8");
        headMiddleModule2.setElementDesc("\u5e97\u94fa\u5173\u6ce8");
        headMiddleModule2.setElementNum("0");
        headMiddleModule2.setTrickPoint("13901011");
        headMiddleModule2.setLinkUrl("https://m.shop.example?adTypeCode=301158");
        headMiddleModule2.setPicID(R.drawable.my_ebuy_icon_star_3);
        this.mHeadFloorList.add(headMiddleModule2);
    }

    private void setFirstInfo(HashMap<String, Object> hashPara) {
        int prodAttNumT;
        int shopAttNumT;
        boolean isShowFav;
        boolean isAlwaysBuyFlag;
        if (PatchProxy.proxy(new Object[]{hashPara}, this, changeQuickRedirect, false, 4391, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null map, middleDatas keeps its initial values or the values from the last call.
        if (hashPara == null) {
            return;
        }
        // A key that is present but holds null or a non-Integer value throws here, because the
        // value is cast and unboxed without a check.
        if (hashPara.containsKey("productFavoriteCount")) {
            prodAttNumT = ((Integer) hashPara.get("productFavoriteCount")).intValue();
        } else {
            prodAttNumT = 0;
        }
        if (hashPara.containsKey("shopFavoriteCount")) {
            shopAttNumT = ((Integer) hashPara.get("shopFavoriteCount")).intValue();
        } else {
            shopAttNumT = 0;
        }
        // The sum is used only when both counts are non-negative; for example, 3 and 5 give 8,
        // while -1 and 5 give 0.
        int collectNum = prodAttNumT > -1 && shopAttNumT > -1 ? Math.round(prodAttNumT + shopAttNumT) : 0;
        String couponCount = hashPara.containsKey("couponCount") ? (String) hashPara.get("couponCount") : "0";
        String cloudCount = "0";
        // Values nested under propertyData win: couponCount there replaces the top-level one, and
        // pointNum defaults to "0".
        if (hashPara.containsKey("propertyData")) {
            HashMap hashMap = (HashMap) hashPara.get("propertyData");
            cloudCount = hashMap != null && hashMap.containsKey("pointNum") ? (String) hashMap.get("pointNum") : "0";
            if (hashMap != null && hashMap.containsKey("couponCount")) {
                couponCount = (String) hashMap.get("couponCount");
            }
        }
        // A missing traceCount becomes the empty string, while the other missing text counts
        // become "0".
        String traceCount = hashPara.containsKey("traceCount") ? (String) hashPara.get("traceCount") : "";
        String bonusAmount = hashPara.containsKey("bonusAmount") ? (String) hashPara.get("bonusAmount") : "0";
        // A flag is true only when its value is exactly the string "1".
        if (!hashPara.containsKey("prodPriceFlag") || !"1".equals((String) hashPara.get("prodPriceFlag"))) {
            isShowFav = false;
        } else {
            isShowFav = true;
        }
        // The shop promotion flag can only turn isShowFav on; it never clears a true value set
        // from the price flag.
        if (!hashPara.containsKey("shopPromotionFlag") || !"1".equals((String) hashPara.get("shopPromotionFlag"))) {
            isShowFav = isShowFav;
        } else {
            isShowFav = true;
        }
        int alwaysBuyNum = hashPara.containsKey("always_buy_num") ? ((Integer) hashPara.get("always_buy_num")).intValue() : 0;
        if (!hashPara.containsKey("always_buy_price_flag") || !"1".equals((String) hashPara.get("always_buy_price_flag"))) {
            isAlwaysBuyFlag = false;
        } else {
            isAlwaysBuyFlag = true;
        }
        this.middleDatas.setBonus(bonusAmount);
        this.middleDatas.setCloudCount(cloudCount);
        this.middleDatas.setShowFav(isShowFav);
        this.middleDatas.setTraceCount(traceCount);
        this.middleDatas.setAttentionNum(collectNum);
        this.middleDatas.setGoodsAttentionNum(prodAttNumT);
        this.middleDatas.setShopAttentionNum(shopAttNumT);
        this.middleDatas.setCouponNums(couponCount);
        this.middleDatas.setAlwaysBuyNum(alwaysBuyNum);
        this.middleDatas.setAlwaysBuyFlag(isAlwaysBuyFlag);
    }

    public void setMiddleDatas(HashMap<String, Object> hashPara, HashMap<String, Object> iconPara) {
        boolean payMember = false;
        if (PatchProxy.proxy(new Object[]{hashPara, iconPara}, this, changeQuickRedirect, false, 4395, new Class[]{HashMap.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // This runs first so that handleNumAndFlag sees the new numbers.
        setFirstInfo(hashPara);
        if (iconPara == null || !iconPara.containsKey("mhd")) {
            setDefaultData();
        } else {
            ArrayList<HeadMiddleModule> arrayList = (ArrayList) iconPara.get("mhd");
            // A module list with fewer than two entries is replaced by the defaults. A longer list
            // is used as is, so handleNumAndFlag writes into the caller's own module objects.
            if (arrayList == null || arrayList.size() < 2) {
                setDefaultData();
            } else {
                this.mHeadFloorList = arrayList;
            }
        }
        handleNumAndFlag();
        // payMember stays false unless hashPara holds a non-null UserInfo under
        // queryMemberBaseInfo.
        if (hashPara != null && hashPara.containsKey("queryMemberBaseInfo")) {
            UserInfo userInfo = (UserInfo) hashPara.get("queryMemberBaseInfo");
            if (userInfo != null) {
                payMember = userInfo.isPayMember();
            }
        }
        setContentView(payMember);
    }
}
