/*
 * Holds one recommended product for a cart recommendation list. It is built either from a JSON
 * object whose key layout depends on an adsType code, or from six plain values. The other methods
 * read the parsed fields back: getShopCode picks the first non-empty of shopCode, vendorId and
 * shopId, and the image URL, the similar-items URLs and the product-detail navigation all build on
 * that result plus productType and supplierCode. The boolean helpers and setProductTypeTag turn
 * productType, promotionType, orderFlag and sugType into flags and tag visibility. Most methods
 * first call the Robust PatchProxy and return its result when it reports the method as supported.
 */
package com.mivaro.mobile.foldingscreen;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringDef;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class FSCartRecommendModel extends FSCartBaseModel implements Serializable {

    /**
     * Codes held in productType; each is a digit string compared with equals, so a null
     * productType matches none of them.
     */
    private static final String NORMAL_SN = "1";        //一般苏宁商品
    private static final String NORMAL_CSHOP = "2";     //主站cshop商品
    private static final String FAMOUS_SALE = "3";    //名品特卖商品
    private static final String E_X_OVERSEA = "4";    //Easyhome
    private static final String Y_OVERSEA = "5";    //跨境
    private static final String CSHOP_OVERSEA = "6";    //Cshop跨境
    /**
     * Code 7 is part of the CartRecomProductType set and drives isSNJiWu and the jiwu branch of
     * setProductTypeTag.
     */
    private static final String SN_JIWU = "7";

    /**
     * Shared by all instances and handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * common param
     */
    public String sugGoodsCode;
    public String sugGoodsName;

    public String sugGoodsId;
    public String sugGoodsDes;

    /**
     * Prices stay the raw JSON strings; in the adsType 2 layout price is read from gbPrice
     * instead.
     */
    public String price;
    public String accPrice;

    /**
     * When non-empty, getUrl uses this directly; for adsType 1 it is overwritten from adSrc.
     */
    public String pictureUrl;

    public String promotionId;
    public String promotionInfo;
    /**
     * isBigSaleType tests this against the codes 1 to 6, 9 and 10.
     */
    public String promotionType;


    public String handwork;

    public String persent;
    public String refPrice;

    /**
     * One of the CartRecomProductType codes; it chooses the image URL key, the detail-page type,
     * the similar-URL key and which tag is shown.
     */
    public String productType;
    /**
     * shopCode, shopId and vendorId are private and read through getShopCode, which returns the
     * first non-empty one in that order.
     */
    private String shopCode;
    private String shopId;
    /**
     * Used in place of the shop code in URLs and detail navigation for FAMOUS_SALE and Y_OVERSEA
     * items.
     */
    public String supplierCode;

    public String purchasesNumber;
    public String spread;
    /**
     * Exactly "1" turns on the always-buy tag in isAlwayBuyTag.
     */
    public String orderFlag;
    /**
     * sugType "3" together with a non-empty apsClickUrl makes isAdProduct true.
     */
    public String sugType;
    public String catGroupId;
    private String vendorId;

    public String apsId;
    public String activity_id;
    public String apsClickUrl;

    /**
     * 是否是广告融合
     */
    public boolean isAdsFusion;

    public String catGroupName;
    public String weight;
    public String labelCode;
    public String labelName;
    public String labelDesc;
    public String salesVolume;
    /**
     * Only the adsType 2 layout fills this; there "2" switches the product code source from
     * partnumber to subCode.
     */
    public String cmmdtyType;
    public String subCode;
    public String newCommImgUrl;
    public String snPrice;

    /**
     * No method in this class reads or writes position, isExposure or isLongClicked, so they start
     * at 0 and false.
     */
    public int position;
    public boolean isExposure;
    public boolean isLongClicked;

    /**
     * 1：一般苏宁商品 2：主站cshop 3 ： 名品特卖 4 ：easyhome 5 : 跨境 6：cshop跨境
     */
    @StringDef({NORMAL_SN, NORMAL_CSHOP, FAMOUS_SALE, E_X_OVERSEA, Y_OVERSEA, CSHOP_OVERSEA, SN_JIWU})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CartRecomProductType {
    }

    /**
     * 推荐结果
     */
    public FSCartRecommendModel(JSONObject jsonObject) {
        // Defaults adsType to -1, the plain recommendation layout.
        this(jsonObject, -1);
    }

    /**
     * adsType picks the key layout: -1 plain recommendation, 1 ad-fusion item, 2 a layout keyed by
     * partnumber, partName, vendorCode and gbPrice, 3 a layout that also carries catGroupId and
     * activity_id. Any other value sets only pictureUrl. Fields not read by the chosen branch stay
     * null.
     */
    public FSCartRecommendModel(JSONObject jsonObject, int adsType) {
        // Read before the branch so every layout gets an image; only the adsType 1 branch replaces
        // it.
        pictureUrl = getString(jsonObject, "pictureUrl");
        if (adsType == -1) {
            sugGoodsCode = getString(jsonObject, "sugGoodsCode");
            sugGoodsId = getString(jsonObject, "sugGoodsId");
            sugGoodsName = getString(jsonObject, "sugGoodsName");
            handwork = getString(jsonObject, "handwork");
            vendorId = getString(jsonObject, "vendorId");
            sugGoodsDes = getString(jsonObject, "sugGoodsDes");
            price = getString(jsonObject, "price");
            accPrice = getString(jsonObject, "accPrice");
            promotionInfo = getString(jsonObject, "promotionInfo");
            promotionType = getString(jsonObject, "promotionType");
            promotionId = getString(jsonObject, "promotionId");
            persent = getString(jsonObject, "persent");
            refPrice = getString(jsonObject, "refPrice");
            salesVolume = getString(jsonObject, "salesVolume");
            catGroupName = getString(jsonObject, "catGroupName");
            weight = getString(jsonObject, "weight");
            labelCode = getString(jsonObject, "labelCode");
            labelName = getString(jsonObject, "labelName");
            labelDesc = getString(jsonObject, "labelDesc");
            shopId = getString(jsonObject, "shopId");
            productType = getString(jsonObject, "productType");
            shopCode = getString(jsonObject, "shopCode");
            supplierCode = getString(jsonObject, "supplierCode");
            purchasesNumber = getString(jsonObject, "purchasesNumber");
            spread = getString(jsonObject, "spread");
            orderFlag = getString(jsonObject, "orderFlag");
            apsClickUrl = getString(jsonObject, "apsClickUrl");
            sugType = getString(jsonObject, "sugType");
        } else if (adsType == 1) {
            //广告融合的商品
            price = getString(jsonObject, "price");
            vendorId = getString(jsonObject, "vendorId");
            promotionInfo = getString(jsonObject, "promotionInfo");
            promotionType = getString(jsonObject, "promotionType");
            promotionId = getString(jsonObject, "promotionId");
            handwork = getString(jsonObject, "handwork");
            refPrice = getString(jsonObject, "refPrice");
            persent = getString(jsonObject, "persent");
            sugGoodsDes = getString(jsonObject, "sugGoodsDes");
            sugGoodsCode = getString(jsonObject, "sugGoodsCode");
            sugGoodsId = getString(jsonObject, "sugGoodsId");
            sugGoodsName = getString(jsonObject, "sugGoodsName");
            apsId = getString(jsonObject, "apsId");
            apsClickUrl = getString(jsonObject, "apsClickUrl");
            productType = getString(jsonObject, "productType");
            shopCode = getString(jsonObject, "shopCode");
            supplierCode = getString(jsonObject, "supplierCode");
            purchasesNumber = getString(jsonObject, "purchasesNumber");
            spread = getString(jsonObject, "spread");
            orderFlag = getString(jsonObject, "orderFlag");
            // Ad-fusion items carry their image under adSrc, which overwrites the pictureUrl read
            // at the top.
            pictureUrl = getString(jsonObject, "adSrc");
        } else if (adsType == 2) {
            cmmdtyType = getString(jsonObject, "cmmdtyType");
            // For cmmdtyType "2" the code comes from subCode; any other value, null included,
            // reads partnumber.
            if ("2".equals(cmmdtyType)) {
                sugGoodsCode = getString(jsonObject, "subCode");
            } else {
                sugGoodsCode = getString(jsonObject, "partnumber");
            }
            sugGoodsName = getString(jsonObject, "partName");
            vendorId = getString(jsonObject, "vendorCode");
            // A vendorCode of "0" becomes the ten-zero code that equals
            // FSConstants.SUNING_SHOP_CODE. This branch sets no shopCode or productType, so
            // getShopCode returns that code and isSnShop is true.
            if ("0".equals(vendorId)) {
                vendorId = "0000000000";
            }
            price = getString(jsonObject, "gbPrice");
            refPrice = getString(jsonObject, "refPrice");
            snPrice = getString(jsonObject, "snPrice");
            newCommImgUrl = getString(jsonObject, "newCommImgUrl");
            orderFlag = getString(jsonObject, "orderFlag");
        } else if (adsType == 3) {
            sugGoodsId = getString(jsonObject, "sugGoodsId");
            sugGoodsCode = getString(jsonObject, "sugGoodsCode");
            sugGoodsName = getString(jsonObject, "sugGoodsName");
            sugGoodsDes = getString(jsonObject, "sugGoodsDes");
            promotionInfo = getString(jsonObject, "promotionInfo");
            promotionType = getString(jsonObject, "promotionType");
            promotionId = getString(jsonObject, "promotionId");
            vendorId = getString(jsonObject, "vendorId");
            shopCode = getString(jsonObject, "shopCode");
            supplierCode = getString(jsonObject, "supplierCode");
            productType = getString(jsonObject, "productType");
            price = getString(jsonObject, "price");
            refPrice = getString(jsonObject, "refPrice");
            catGroupId = getString(jsonObject, "catGroupId");
            persent = getString(jsonObject, "persent");
            activity_id = getString(jsonObject, "activity_id");
            handwork = getString(jsonObject, "handwork");
            orderFlag = getString(jsonObject, "orderFlag");
        }
        // Set after the branches, so only adsType 1 marks the item as ad fusion whatever layout
        // ran.
        isAdsFusion = (adsType == 1);
    }


    /**
     * productType, shopCode and shopId stay null here. getUrl therefore uses pictureUrl if
     * non-empty, and otherwise getShopCode, which yields vendorId or the default code.
     */
    public FSCartRecommendModel(String sugGoodsCode, String sugGoodsName, String vendorId, String price, String accPrice, String pictureUrl) {
        this.sugGoodsCode = sugGoodsCode;
        this.sugGoodsName = sugGoodsName;
        this.vendorId = vendorId;
        this.price = price;
        this.accPrice = accPrice;
        this.pictureUrl = pictureUrl;
    }


    /**
     * pictureUrl有值时直接使用该地址，否则按商品类型拼接图片地址
     */
    public String getUrl() {
        // Example: with an empty pictureUrl and productType "5", the URL comes from supplierCode
        // and sugGoodsCode; with productType "1" or none, it comes from getShopCode() and
        // sugGoodsCode.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17700, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(pictureUrl)) {
            return FSTSCommonUtil.getUrl(pictureUrl);
        } else if (!TextUtils.isEmpty(productType)) {
            // Y_OVERSEA and FAMOUS_SALE items are keyed by supplierCode rather than by the shop
            // code.
            if (Y_OVERSEA.equals(productType)) {
                return FSTSCommonUtil.getUrl(supplierCode, sugGoodsCode);
            } else if (FAMOUS_SALE.equals(productType)) {
                return FSTSCommonUtil.getUrl(supplierCode, sugGoodsCode);
            }
            return FSTSCommonUtil.getUrl(getShopCode(), sugGoodsCode);
        } else {
            return FSTSCommonUtil.getUrl(getShopCode(), sugGoodsCode);
        }
    }

    public String getShopCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17701, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: shopCode "" and vendorId "V1" gives "V1". With all three empty, the default
        // SUNING_SHOP_CODE is returned, so the unpatched result is never null or empty.
        if (!TextUtils.isEmpty(shopCode)) {
            return shopCode;
        } else if (!TextUtils.isEmpty(vendorId)) {
            return vendorId;
        } else if (!TextUtils.isEmpty(shopId)) {
            return shopId;
        }
        return FSConstants.SUNING_SHOP_CODE;
    }

    public String getProductCode() {
        return sugGoodsCode;
    }

    /**
     * 跳转到新版商详
     */
    public void toNewGoodDetail(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17702, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a context there is nothing to route from, so it returns without navigating.
        if (null == context) {
            return;
        }
        // The last argument is the type sent to the detail page: "1" for FAMOUS_SALE, "2" for
        // Y_OVERSEA, E_X_OVERSEA and CSHOP_OVERSEA, and "0" for everything else, including SN_JIWU
        // and a null productType. Only FAMOUS_SALE and Y_OVERSEA also pass supplierCode as the
        // vendor code.
        if (FSCartRecommendModel.FAMOUS_SALE.equals(productType)) {
            toNewCommodityDetail(context, getShopCode(), sugGoodsCode, supplierCode, "1");
        } else if (FSCartRecommendModel.Y_OVERSEA.equals(productType)) {
            toNewCommodityDetail(context, getShopCode(), sugGoodsCode, supplierCode, "2");
        } else if (FSCartRecommendModel.E_X_OVERSEA.equals(productType) || FSCartRecommendModel.CSHOP_OVERSEA.equals(productType)) {
            toNewCommodityDetail(context, getShopCode(), sugGoodsCode, null, "2");
        } else {
            toNewCommodityDetail(context, getShopCode(), sugGoodsCode, null, "0");
        }
    }

    private void toNewCommodityDetail(Context context, String shopCode, String productCode, String vendorCode, String productType) {
        if (PatchProxy.proxy(new Object[]{context, shopCode, productCode, vendorCode, productType}, this, changeQuickRedirect, false, 17703, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Packs the four values under the FSConstants keys; vendorCode is null for all but two
        // product types.
        Bundle mBundle = new Bundle();
        mBundle.putString(FSConstants.KEY_SHOP_CODE, shopCode);
        mBundle.putString(FSConstants.KEY_VENDORCODE, vendorCode);
        mBundle.putString(FSConstants.KEY_PRODUCTCODE, productCode);
        mBundle.putString(FSConstants.KEY_PRODUCTTYPE, productType);
        BaseModule.pageRouter(context, 0, FSConstants.COMMODITY_MAIN_PAGE, mBundle);
    }
    public String getSimilarUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17704, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: productType "3", supplierCode "S1" and sugGoodsCode "100" give REC_SUNING_COM +
        // "show/appfind/S1/100.html". Other types put getShopCode() in the middle segment instead.
        String url = SuningUrl.REC_SUNING_COM + "show/appfind/";
        if (FAMOUS_SALE.equals(productType) || Y_OVERSEA.equals(productType)) {
            url += supplierCode + "/" + sugGoodsCode + ".html";
        } else {
            url += getShopCode() + "/" + sugGoodsCode + ".html";
        }
        return url;
    }

    public String getCart1SimilarUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17705, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same path shape as getSimilarUrl, but it always uses getShopCode(), whatever the
        // productType.
        return SuningUrl.REC_SUNING_COM + "show/appfind/" + getShopCode() + "/" + sugGoodsCode + ".html";
    }

    /**
     * 是否为苏宁商品类型
     */
    public boolean isSnShop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17706, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A non-empty productType decides on its own: 1, 3, 4 and 5 count, while 2, 6 and 7 do
        // not. Only without a productType does the shop code decide, so an adsType 2 item with
        // vendorCode "0" counts.
        if (!TextUtils.isEmpty(productType)) {
            return "1".equals(productType) || "3".equals(productType)
                    || "4".equals(productType) || "5".equals(productType);
        }
        return FSConstants.SUNING_SHOP_CODE.equals(getShopCode());
    }

    /**
     * 是否为SN海外购
     */
    public boolean isSNHwg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17707, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only for the E_X_OVERSEA and Y_OVERSEA codes, the same set that showSnHwgTag
        // checks.
        return "4".equals(productType) || "5".equals(productType);
    }

    /**
     * 是否为大促类型
     */
    public boolean isBigSaleType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17708, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // promotionType 7, 8, anything above 10, and null all give false.
        return "1".equals(promotionType) || "2".equals(promotionType) || "3".equals(promotionType)
                || "4".equals(promotionType) || "5".equals(promotionType) || "6".equals(promotionType)
                || "9".equals(promotionType) || "10".equals(promotionType);
    }


    public boolean isSNJiWu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17709, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return SN_JIWU.equals(productType);
    }

    public void setProductTypeTag(TextView snTv, View snhwgRl, Context cxt) {
        if (PatchProxy.proxy(new Object[]{snTv, snhwgRl, cxt}, this, changeQuickRedirect, false, 17710, new Class[]{TextView.class, View.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // snTv must be non-null because every branch touches it, while snhwgRl may be null. Each
        // branch sets the visibility of both views, so calling it again for another model resets
        // both.
        if (NORMAL_SN.equals(productType) || FAMOUS_SALE.equals(productType)) {
            snTv.setVisibility(View.VISIBLE);
            snTv.setText(cxt.getString(R.string.fs_rec_shop_name_tag));
            snTv.setTextColor(ContextCompat.getColor(cxt, R.color.white));
            snTv.setBackgroundResource(R.drawable.fs_common_radius_14_gradient_ff6600_f13909);

            if (snhwgRl != null) {
                snhwgRl.setVisibility(View.GONE);
            }
        } else if (E_X_OVERSEA.equals(productType) || Y_OVERSEA.equals(productType)) {
            snTv.setVisibility(View.GONE);

            if (snhwgRl != null) {
                snhwgRl.setVisibility(View.VISIBLE);
            }
        } else if (SN_JIWU.equals(productType)) {
            snTv.setVisibility(View.VISIBLE);
            snTv.setText(cxt.getString(R.string.fs_product_type_jiwu));
            snTv.setTextColor(ContextCompat.getColor(cxt, R.color.white));
            snTv.setBackgroundResource(R.drawable.fs_common_snjw_bg);

            if (snhwgRl != null) {
                snhwgRl.setVisibility(View.GONE);
            }
        } else {
            snTv.setVisibility(View.GONE);

            if (snhwgRl != null) {
                snhwgRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否显示苏宁标志
     */
    public boolean showSnTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17711, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Matches the branch of setProductTypeTag that shows fs_rec_shop_name_tag.
        return NORMAL_SN.equals(productType) || FAMOUS_SALE.equals(productType);
    }

    /**
     * 是否显示苏宁海外购标志
     */
    public boolean showSnHwgTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17712, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return E_X_OVERSEA.equals(productType) || Y_OVERSEA.equals(productType);
    }

    /**
     * 常买标志
     */
    public boolean isAlwayBuyTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17713, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(orderFlag);
    }

    public boolean isAdProduct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17714, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Both conditions are needed. Among the constructors, only the adsType -1 layout fills
        // sugType, so items from the other layouts start out as non-ad.
        return "3".equals(sugType) && !TextUtils.isEmpty(apsClickUrl);
    }

    public String getApsClickUrl() {
        return apsClickUrl;
    }
}
