/*
 * Holds one recommended product shown in the shopping cart, filled either from a JSON object whose
 * key set depends on a recType selector or directly from six strings. The productType code,
 * compared against seven string constants, decides how the image URL, detail-page route,
 * similar-goods URL, self-operated flag and tag view are derived. getShopCode resolves the owning
 * shop by falling back through shopCode, vendorId and shopId to a ten-zero default, and getUrl,
 * getSimilarUrl, toNewGoodDetail and isSnShop build on it. Most methods first ask PatchProxy
 * whether an installed patch handles the call and return that patch's result if so.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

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
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

/**
 * 购物车推荐商品详情
 */
public class CartRecommendModel extends CartBaseModel implements Serializable {
    /**
     * Static hook passed to PatchProxy.proxy in each guarded method; when the returned result
     * reports isSupported, the patch's result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1L;

    /**
     * productType codes, compared by string equality; later methods group 3 and 5 for
     * supplier-based URLs and 4 and 5 as overseas.
     */
    private static final String NORMAL_SN = "1";//普通苏宁
    private static final String NORMAL_CSHOP = "2";//普通第三方
    private static final String FAMOUS_SALE = "3";//大牌特卖
    private static final String E_X_OVERSEA = "4";//苏宁e特海购
    private static final String Y_OVERSEA = "5";//苏宁易购海购（药丸）
    private static final String CSHOP_OVERSEA = "6";//第三方海购
    private static final String SN_JIWU = "7";//苏宁极物

    /**
     * True exactly when the two-argument constructor ran with recType 1; the one-argument and
     * six-string constructors leave it false.
     */
    public boolean isAdsFusion;
    public String catGroupName;
    public String price;
    public String weight;
    //推荐商品code
    public String sugGoodsCode;
    public String sugGoodsName;
    public String sugGoodsId;
    //手工品类
    public String handwork;
    public String sugGoodsDes;
    public String pictureUrl;
    public String spread;
    public String cmmdtyType;
    public String promotionInfo;
    public String promotionId;
    public String promotionType;
    public String refPrice;
    //点数
    public String persent;
    //付款人数
    public String salesVolume;
    public String labelCode;
    public String labelName;
    public String labelDesc;
    public String newCommImgUrl;
    public String snPrice;
    public String orderFlag;
    public String productType;
    public String accPrice;
    public String purchasesNumber;
    //vendorId
    private String vendorId;
    public int position; //位置
    public boolean isLongClicked;  //是否长按

    /**
     * First choice in getShopCode when non-empty; recType -1, 1 and 3 fill it.
     */
    private String shopCode;
    /**
     * Third fallback in getShopCode; only the recType -1 branch fills it.
     */
    private String shopId;
    public String supplierCode;

    public String subCode;
    /**
     * ads相关
     */
    public String apsId;
    public String apsClickUrl;

    // for good detail
    public String activity_id;
    public String catGroupId;
    /**
     * Source-retention annotation listing the seven productType codes, usable to mark String
     * values that must be one of them.
     */
    @StringDef({NORMAL_SN, NORMAL_CSHOP, FAMOUS_SALE, E_X_OVERSEA, Y_OVERSEA, CSHOP_OVERSEA, SN_JIWU})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CartRecomProductType {
    }

    /**
     * Delegates with recType -1, the branch that reads the widest key set, including shopId,
     * weight, catGroupName and the label fields.
     */
    public CartRecommendModel(JSONObject recommendModelJson) {
        this(recommendModelJson, -1);
    }

    /**
     * @param recommendModelJson
     * @param recType            1 ads fusion data
     */
    public CartRecommendModel(JSONObject recommendModelJson, int recType) {
        // pictureUrl is read for every recType, so an unrecognized recType such as 0 fills only
        // this field; branch 1 later overwrites it from adSrc.
        pictureUrl = getString(recommendModelJson, "pictureUrl");
        if (recType == -1) {
            sugGoodsCode = getString(recommendModelJson, "sugGoodsCode");
            sugGoodsId = getString(recommendModelJson, "sugGoodsId");
            sugGoodsName = getString(recommendModelJson, "sugGoodsName");
            handwork = getString(recommendModelJson, "handwork");
            vendorId = getString(recommendModelJson, "vendorId");
            sugGoodsDes = getString(recommendModelJson, "sugGoodsDes");
            price = getString(recommendModelJson, "price");
            accPrice = getString(recommendModelJson, "accPrice");
            promotionInfo = getString(recommendModelJson, "promotionInfo");
            promotionType = getString(recommendModelJson, "promotionType");
            promotionId = getString(recommendModelJson, "promotionId");
            persent = getString(recommendModelJson, "persent");
            refPrice = getString(recommendModelJson, "refPrice");
            salesVolume = getString(recommendModelJson, "salesVolume");
            catGroupName = getString(recommendModelJson, "catGroupName");
            weight = getString(recommendModelJson, "weight");
            labelCode = getString(recommendModelJson, "labelCode");
            labelName = getString(recommendModelJson, "labelName");
            labelDesc = getString(recommendModelJson, "labelDesc");
            shopId = getString(recommendModelJson, "shopId");
            productType = getString(recommendModelJson, "productType");
            shopCode = getString(recommendModelJson, "shopCode");//苏宁国店
            supplierCode = getString(recommendModelJson, "supplierCode");//supplierCode
            purchasesNumber = getString(recommendModelJson, "purchasesNumber");//购买人数
            spread = getString(recommendModelJson, "spread");
            orderFlag = getString(recommendModelJson, "orderFlag");
        } else if (recType == 1) {
            // recType 1 is ad-fusion data: it reads the common product keys plus apsId and
            // apsClickUrl, and takes its image from a different key.
            price = getString(recommendModelJson, "price");
            vendorId = getString(recommendModelJson, "vendorId");
            promotionInfo = getString(recommendModelJson, "promotionInfo");
            promotionType = getString(recommendModelJson, "promotionType");
            promotionId = getString(recommendModelJson, "promotionId");
            handwork = getString(recommendModelJson, "handwork");
            refPrice = getString(recommendModelJson, "refPrice");
            persent = getString(recommendModelJson, "persent");
            sugGoodsDes = getString(recommendModelJson, "sugGoodsDes");

            sugGoodsCode = getString(recommendModelJson, "sugGoodsCode");
            sugGoodsId = getString(recommendModelJson, "sugGoodsId");
            sugGoodsName = getString(recommendModelJson, "sugGoodsName");

            apsId = getString(recommendModelJson, "apsId");
            apsClickUrl = getString(recommendModelJson, "apsClickUrl");
            productType = getString(recommendModelJson, "productType");
            shopCode = getString(recommendModelJson, "shopCode");
            supplierCode = getString(recommendModelJson, "supplierCode");
            purchasesNumber = getString(recommendModelJson, "purchasesNumber");
            spread = getString(recommendModelJson, "spread");
            orderFlag = getString(recommendModelJson, "orderFlag");
            // Overwrites the pictureUrl read at the top, so ad-fusion items show the adSrc image.
            pictureUrl = getString(recommendModelJson, "adSrc");
        } else if (recType == 2) {
            // recType 2 maps a different schema: partnumber or subCode to sugGoodsCode, partName,
            // vendorCode and gbPrice.
            cmmdtyType = getString(recommendModelJson, "cmmdtyType");
            // cmmdtyType "2" takes the goods code from subCode; any other value, including an
            // absent one, takes it from partnumber.
            if ("2".equals(cmmdtyType)) {
                sugGoodsCode = getString(recommendModelJson, "subCode");
            } else {
                sugGoodsCode = getString(recommendModelJson, "partnumber");
            }
            sugGoodsName = getString(recommendModelJson, "partName");
            vendorId = getString(recommendModelJson, "vendorCode");
            // A vendorCode of "0" is widened to ten zeros, the same value getShopCode returns by
            // default and isSnShop checks for.
            if ("0".equals(vendorId)) {
                vendorId = "0000000000";
            }
            // gbPrice becomes price here; snPrice and newCommImgUrl are filled only in this
            // branch.
            price = getString(recommendModelJson, "gbPrice");
            refPrice = getString(recommendModelJson, "refPrice");
            snPrice = getString(recommendModelJson, "snPrice");
            newCommImgUrl = getString(recommendModelJson, "newCommImgUrl");
            orderFlag = getString(recommendModelJson, "orderFlag");
        } else if (recType == 3) {
            // recType 3 is the only branch that fills catGroupId and activity_id.
            sugGoodsId = getString(recommendModelJson, "sugGoodsId");
            sugGoodsCode = getString(recommendModelJson, "sugGoodsCode");
            sugGoodsName = getString(recommendModelJson, "sugGoodsName");
            sugGoodsDes = getString(recommendModelJson, "sugGoodsDes");
            promotionInfo = getString(recommendModelJson, "promotionInfo");
            promotionType = getString(recommendModelJson, "promotionType");
            promotionId = getString(recommendModelJson, "promotionId");
            vendorId = getString(recommendModelJson, "vendorId");
            shopCode = getString(recommendModelJson, "shopCode");//苏宁国店
            supplierCode = getString(recommendModelJson, "supplierCode");
            productType = getString(recommendModelJson, "productType");
            price = getString(recommendModelJson, "price");
            refPrice = getString(recommendModelJson, "refPrice");
            catGroupId = getString(recommendModelJson, "catGroupId");
            persent = getString(recommendModelJson, "persent");
            activity_id = getString(recommendModelJson, "activity_id");
            handwork = getString(recommendModelJson, "handwork");
            orderFlag = getString(recommendModelJson, "orderFlag");
        }
        // Set after the branches so it holds for every recType; only recType 1 makes it true.
        isAdsFusion = recType == 1;
    }

    /**
     * Builds a minimal model from explicit values; productType stays null, so getUrl, isSnShop and
     * toNewGoodDetail take their shop-code fallback paths, and accPrice holds the market price.
     */
    public CartRecommendModel(String goodsCode, String goodsName, String vendorID, String goodsPrice, String
            marketPrice, String imageUrl) {
        sugGoodsCode = goodsCode;
        sugGoodsName = goodsName;
        vendorId = vendorID;
        price = goodsPrice;
        accPrice = marketPrice;
        pictureUrl = imageUrl;
    }

    /**
     * An explicit pictureUrl wins; otherwise codes 3 and 5 pair supplierCode with the goods code,
     * and every other case pairs getShopCode(). Example: pictureUrl empty, productType "5",
     * supplierCode "S1", code "100" passes ("S1", "100") to TSCommonUtil.getUrl.
     */
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9680, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(pictureUrl)) {
            return TSCommonUtil.getUrl(pictureUrl);
        }
        // The last two returns are identical, so a non-empty productType other than 3 or 5 behaves
        // like an empty one.
        if (!TextUtils.isEmpty(productType)) {
            if (Y_OVERSEA.equals(productType)) {
                return TSCommonUtil.getUrl(supplierCode, sugGoodsCode);
            } else if (FAMOUS_SALE.equals(productType)) {
                return TSCommonUtil.getUrl(supplierCode, sugGoodsCode);
            }
            return TSCommonUtil.getUrl(getShopCode(), sugGoodsCode);
        }
        return TSCommonUtil.getUrl(getShopCode(), sugGoodsCode);
    }

    /**
     * Returns the first non-empty of shopCode, vendorId and shopId, else ten zeros. Example:
     * shopCode "" and vendorId "0000012345" give "0000012345"; all three empty give "0000000000",
     * which isSnShop treats as self-operated.
     */
    public String getShopCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9681, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(shopCode)) {
            return shopCode;
        } else if (!TextUtils.isEmpty(vendorId)) {
            return vendorId;
        } else if (!TextUtils.isEmpty(shopId)) {
            return shopId;
        } else {
            return "0000000000";
        }
    }

    public String getProductCode() {
        return sugGoodsCode;
    }

    /**
     * Maps productType to the route's type argument: 3 gives "1" with supplierCode, 5 gives "2"
     * with supplierCode, 4 or 6 give "2" without it, and anything else, null included, gives "0"
     * without it; the shop always comes from getShopCode.
     */
    public void toNewGoodDetail(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9682, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context returns without routing.
        if (context == null) {
            return;
        }
        if (FAMOUS_SALE.equals(productType)) {
            toNewCommodityDetail(context, getShopCode(), sugGoodsCode, supplierCode, "1");
        } else if (Y_OVERSEA.equals(productType)) {
            toNewCommodityDetail(context, getShopCode(), sugGoodsCode, supplierCode, "2");
        } else if (E_X_OVERSEA.equals(productType) || CSHOP_OVERSEA.equals(productType)) {
            toNewCommodityDetail(context, getShopCode(), sugGoodsCode, null, "2");
        } else {
            toNewCommodityDetail(context, getShopCode(), sugGoodsCode, null, "0");
        }
    }

    //跳转商详方法
    private void toNewCommodityDetail(Context context, String vendorId, String sugGoodsCode, String supplierCode, String
            productType) {
        if (PatchProxy.proxy(new Object[]{context, vendorId, sugGoodsCode, supplierCode, productType}, this, changeQuickRedirect, false, 9683, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The vendorId parameter shadows the field and carries getShopCode()'s value; it is stored
        // under shopCode, while supplierCode is stored under vendorCode.
        Bundle mBundle = new Bundle();
        mBundle.putString("shopCode", vendorId);
        mBundle.putString("vendorCode", supplierCode);
        mBundle.putString("productCode", sugGoodsCode);
        mBundle.putString("productType", productType);
        // Hands the four-key bundle to BaseModule.pageRouter together with a fixed page id.
        BaseModule.pageRouter(context, 0, 252013, mBundle);
    }

    public String getSimilarUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9684, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Builds the base plus "show/appfind/" + owner + "/" + code + ".html", where the owner is
        // supplierCode for codes 3 and 5 and getShopCode() otherwise. Example: productType "1",
        // shopCode "0000000000", code "123" gives show/appfind/0000000000/123.html after the base.
        String result = SuningUrl.REC_SUNING_COM + "show/appfind/";
        if (FAMOUS_SALE.equals(productType) || Y_OVERSEA.equals(productType)) {
            result += supplierCode + "/" + sugGoodsCode + ".html";
        } else {
            result += getShopCode() + "/" + sugGoodsCode + ".html";
        }
        return result;
    }

    /**
     * 是否是苏宁自营（包括仓店）
     */
    public boolean isSnShop() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9685, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // With a productType, codes 1, 3, 4 and 5 count as self-operated, while 2, 6, 7 and
        // unknown codes do not; without one, the result is whether getShopCode() is the ten-zero
        // default.
        if (!TextUtils.isEmpty(productType)) {
            return NORMAL_SN.equals(productType) || FAMOUS_SALE.equals(productType) || E_X_OVERSEA.equals(productType)
                    || Y_OVERSEA.equals(productType);
        }else {
            return "0000000000".equals(getShopCode());
        }
    }

    public boolean isSNHwg() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9686, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True for codes 4 and 5 only, the same pair that setProductTypeTag gives the overseas
        // tag.
        return E_X_OVERSEA.equals(productType) || Y_OVERSEA.equals(productType);
    }

    public boolean isBigSaleType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9687, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Accepts promotionType 1 to 6, 9 and 10; 7, 8 and any other value, null included, return
        // false.
        return "1".equals(promotionType) || "2".equals(promotionType) || "3".equals(promotionType) || "4".equals(promotionType)
                || "5".equals(promotionType) || "6".equals(promotionType) || "9".equals(promotionType)
                || "10".equals(promotionType);
    }

    public boolean isSNJiWu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9688, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return SN_JIWU.equals(productType);
    }

    public void setProductTypeTag(TextView productTypeTag, Context context) {
        if (PatchProxy.proxy(new Object[]{productTypeTag, context}, this, changeQuickRedirect, false, 9689, new Class[]{TextView.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Codes 1 and 3 show the shop-name tag, 4 and 5 the overseas tag, and 7 the jiwu tag, each
        // as white text on its own background; 2, 6 and unknown codes hide the view with GONE. The
        // view is used on every path, and context on every visible one.
        if (NORMAL_SN.equals(productType) || FAMOUS_SALE.equals(productType)) {
            productTypeTag.setVisibility(View.VISIBLE);
            productTypeTag.setText(context.getString(R.string.cart1_rec_shop_name_tag));
            productTypeTag.setTextColor(ContextCompat.getColor(context, R.color.white));
            productTypeTag.setBackgroundResource(R.drawable.ts_cart1_go_make_order_bg);
        } else if (E_X_OVERSEA.equals(productType) || Y_OVERSEA.equals(productType)) {
            productTypeTag.setVisibility(View.VISIBLE);
            productTypeTag.setText(context.getString(R.string.shoppingcart_suning_self_hwg));
            productTypeTag.setTextColor(ContextCompat.getColor(context, R.color.white));
            productTypeTag.setBackgroundResource(R.drawable.ts_cart1_sn_hwg_bg);
        } else if (SN_JIWU.equals(productType)) {
            productTypeTag.setVisibility(View.VISIBLE);
            productTypeTag.setText(context.getString(R.string.cart1_product_type_jiwu));
            productTypeTag.setTextColor(ContextCompat.getColor(context, R.color.white));
            productTypeTag.setBackgroundResource(R.drawable.ts_cart1_sn_jiwu_bg);
        } else {
            productTypeTag.setVisibility(View.GONE);
        }
    }

    public boolean isAlwayBuyTag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9690, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // orderFlag is read by all four JSON branches, but the six-string constructor leaves it
        // null, which gives false here.
        return "1".equals(orderFlag);
    }
}
