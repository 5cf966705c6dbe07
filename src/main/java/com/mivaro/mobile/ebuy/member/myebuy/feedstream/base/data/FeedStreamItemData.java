/*
 * Maps one feed-stream product item from a JSONObject into string fields that the getters read
 * back. Both JSON constructors go through parseJson, which picks one of two key layouts: the "tdp"
 * flag reads gds-prefixed keys and sets isTdp, while any other flag reads the sug-prefixed layout,
 * where some fields are filled only for certain sugType values. Whenever productType is read,
 * buildLabelSpan may turn it into a coloured rounded tag, and getLabelSpan returns that tag. Four
 * methods start with a Robust PatchProxy check, and a loaded patch can replace their body.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.RoundedTagSpan;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.utils.DimenUtils;

import org.json.JSONObject;

/**
 * FeedStream 单项映射
 */

public class FeedStreamItemData {
    /**
     * Static redirect hook passed to every PatchProxy.proxy call in this class. When a Robust
     * patch installs a redirect that supports a method, the proxied method returns the patch's
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String goodsCode; //商品ID
    /**
     * Holds the raw parsed value. getHandwork substitutes "rec" when this is null or empty, so
     * read it through the getter to get that default.
     */
    public String handwork;
    private String adType;
    private String coopSecType;
    private String specialType;
    private String strategyId;
    private String poolCrowdId;
    private String abMainId;
    private String hasVideo;
    private String pinNum;
    private String productType;
    private String shopCode;
    private String supplierCode;
    private String promotionInfo;//商品标签
    private String sugType;
    private String resaleMode;
    private String comments;
    private String pictureUrl;
    private String commentWord;
    private String goodsName;
    private String price;
    private String storeCode;
    private String storeName;
    private String promotionType;
    private String index;
    private String labelCode;
    private String labelName;
    private String channelStarNum;
    private String apsClickUrl;
    private String subLabelName;
    /**
     * Set only by buildLabelSpan. It stays null when productType is missing or is not one of 1, 3,
     * 6 or 7.
     */
    private SpannableString labelSpan;
    private String jumpUrl;
    /**
     * True only after parsing with the exact flag "tdp". The no-arg and single-argument
     * constructors leave it false.
     */
    private boolean isTdp;

    /**
     * Parses nothing: every field stays null and isTdp stays false.
     */
    public FeedStreamItemData() {}

    public String getResaleMode() {
        return resaleMode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getSpecialType() {
        return specialType;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getSugType() {
        return sugType;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public boolean isTdp() {
        return isTdp;
    }

    public String getAbMainId() {
        return abMainId;
    }

    public String getAdType() {
        return adType;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getApsClickUrl() {
        return apsClickUrl;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getChannelStarNum() {
        return channelStarNum;
    }

    public String getCommentWord() {
        return commentWord;
    }

    public String getComments() {
        return comments;
    }

    public String getCoopSecType() {
        return coopSecType;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getHandwork() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4671,new Class[0],String.class);
        if(result.isSupported) {
            return (String) result.result;
        }
        // TextUtils.isEmpty treats null (key absent) and "" alike. For example, handwork "" gives
        // "rec", and "abc" gives "abc".
        if(TextUtils.isEmpty(handwork)){
            return "rec";
        }
        return handwork;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public String getIndex() {
        return index;
    }

    public String getPinNum() {
        return pinNum;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSubLabelName() {
        return subLabelName;
    }

    public String getPoolCrowdId() {
        return poolCrowdId;
    }

    public String getPrice() {
        return price;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public SpannableString getLabelSpan() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4673, new Class[0], SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        // Returns an empty span instead of null, so callers can hand the result to a TextView
        // without checking it first.
        return labelSpan == null ? new SpannableString("") : labelSpan;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getProductType() {
        return productType;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public String getPromotionType() {
        return promotionType;
    }


    public FeedStreamItemData(JSONObject jsonObject) {
        // An empty flag fails the "tdp" comparison in parseJson, so this constructor always uses
        // the sug-prefixed layout.
        parseJson(jsonObject, ""); // 若初始化时没有传递标志位，则默认为""
    }

    /**
     * jsonObject must be non-null because has() is called on it directly. Fields are assigned only
     * from keys the chosen layout reads, and the other fields keep their defaults.
     */
    private void parseJson(JSONObject jsonObject, String tdpFlag) {
        if (PatchProxy.proxy(new Object[]{jsonObject, tdpFlag}, this, changeQuickRedirect, false, 4670, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.equals is null-safe. A null or any other flag falls through to the else
        // branch.
        if (TextUtils.equals("tdp", tdpFlag)) {
            isTdp = true;
            // The has() guards mean a missing key leaves the field null rather than the "" that
            // optString returns for absent keys.
            if (jsonObject.has("sugType")) {
                sugType = jsonObject.optString("sugType");
            }
            if (jsonObject.has("gdsCode")) {
                // This layout reads gdsCode and gdsName, while the other layout fills the same
                // goodsCode and goodsName fields from sugGoodsCode and sugGoodsName.
                goodsCode = jsonObject.optString("gdsCode");
            }
            if (jsonObject.has("gdsName")) {
                goodsName = jsonObject.optString("gdsName");
            }
            if (jsonObject.has("shopCode")) {
                shopCode = jsonObject.optString("shopCode");
            }
            if (jsonObject.has("supplierCode")) {
                supplierCode = jsonObject.optString("supplierCode");
            }
            if (jsonObject.has("promotionInfo")) {
                promotionInfo = jsonObject.optString("promotionInfo");
            }
            if (jsonObject.has("price")) {
                price = jsonObject.optString("price");
            }
            if(jsonObject.has("handwork")){
                handwork = jsonObject.optString("handwork");
            }
            if(jsonObject.has("refPrice")){
                String refPrice = jsonObject.optString("refPrice");
            }
            if (jsonObject.has("productType")) {
                productType = jsonObject.optString("productType");
                // buildLabelSpan runs only when the productType key exists. If its value is not 1,
                // 3, 6 or 7, labelSpan stays null.
                buildLabelSpan(productType);
            }
            if(jsonObject.has("coopSecType")){
                coopSecType = jsonObject.optString("coopSecType");
            }
            if(jsonObject.has("specialType")){
                specialType = jsonObject.optString("specialType");
            }
            if(jsonObject.has("comments")){
                comments = jsonObject.optString("comments");
            }
            if(jsonObject.has("pictureUrl")){
                pictureUrl = jsonObject.optString("pictureUrl");
            }
            // These three keys are read without a has() guard, so in this branch they become ""
            // when missing. In the else branch they are never read and stay null.
            strategyId = jsonObject.optString("strategyId");
            poolCrowdId = jsonObject.optString("poolCrowdId");
            abMainId = jsonObject.optString("abMainId");
        } else {
            if (jsonObject.has("sugType")) {
                // sugType is read first because the branches below for 107, 6, 4, 5 and anyTime
                // test it.
                sugType = jsonObject.optString("sugType");
            }
            if (jsonObject.has("comments")) {
                comments = jsonObject.optString("comments");
            }
            if (jsonObject.has("hasVideo")) {
                hasVideo = jsonObject.optString("hasVideo");
            }
            if (jsonObject.has("commentWord")) {
                commentWord = jsonObject.optString("commentWord");
            }
            if (jsonObject.has("pinNum")) {
                pinNum = jsonObject.optString("pinNum");
            }
            if (jsonObject.has("rpssGdsType")) {
                String rpssGdsType = jsonObject.optString("rpssGdsType");
            }
            if (jsonObject.has("sugGoodsCode")) {
                goodsCode = jsonObject.optString("sugGoodsCode");
            }
            if (jsonObject.has("sugGoodsName")) {
                goodsName = jsonObject.optString("sugGoodsName");
            }
            if (jsonObject.has("vendorId")) {
                String vendorId = jsonObject.optString("vendorId");
            }
            // shopCode wins whenever its key exists, even if its value is empty. shopId is used
            // only when the shopCode key is absent.
            if(jsonObject.has("shopCode")) {
                shopCode = jsonObject.optString("shopCode");
            } else if(jsonObject.has("shopId")) {
                shopCode = jsonObject.optString("shopId");
            }
            if (jsonObject.has("supplierCode")) {
                supplierCode = jsonObject.optString("supplierCode");
            }
            if (jsonObject.has("productType")) {
                productType = jsonObject.optString("productType");
                buildLabelSpan(productType);
            }
            if(jsonObject.has("handwork")){
                handwork = jsonObject.optString("handwork");
            }
            if(jsonObject.has("pictureUrl")){
                pictureUrl = jsonObject.optString("pictureUrl");
            }
            // This must come after the pictureUrl read above. For sugType "107", a non-empty adSrc
            // replaces pictureUrl, while an empty or absent adSrc keeps the earlier value.
            if(TextUtils.equals("107", sugType)){
                String imgUrl = jsonObject.optString("adSrc");
                if(!TextUtils.isEmpty(imgUrl)){
                    pictureUrl = imgUrl;
                }
            }
            if (jsonObject.has("promotionInfo")) {
                promotionInfo = jsonObject.optString("promotionInfo");
            }
            if (jsonObject.has("promotionId")) {
                String promotionId = jsonObject.optString("promotionId");
            }
            if (jsonObject.has("promotionType")) {
                promotionType = jsonObject.optString("promotionType");
            }
            if (jsonObject.has("brandName")) {
                String brandName = jsonObject.optString("brandName");
            }
            if (jsonObject.has("price")) {
                price = jsonObject.optString("price");
            }
            if (jsonObject.has("activeId")) {
                String activeId = jsonObject.optString("activeId");
            }
            if (jsonObject.has("actType")) {
                String actType = jsonObject.optString("actType");
            }
            if (jsonObject.has("cateId")) {
                String cateId = jsonObject.optString("cateId");
            }
            if (jsonObject.has("amount")) {
                String amount = jsonObject.optString("amount");
            }
            if (jsonObject.has("pgPrice")) {
                String pgPrice = jsonObject.optString("pgPrice");
            }
            if (jsonObject.has("memberNum")) {
                String memberNum = jsonObject.optString("memberNum");
            }
            if (jsonObject.has("orign")) {
                String orign = jsonObject.optString("orign");
            }
            if (jsonObject.has("refPrice")) {
                String refPrice = jsonObject.optString("refPrice");
            }
            if (jsonObject.has("catGroupId")) {
                String catGroupId = jsonObject.optString("catGroupId");
            }
            if (jsonObject.has("l4groupCode")) {
                String l4groupCode = jsonObject.optString("l4groupCode");
            }
            if (jsonObject.has("singleSales")) {
                String singleSales = jsonObject.optString("singleSales");
            }
            if (jsonObject.has("algorithmDesc")) {
                String algorithmDesc = jsonObject.optString("algorithmDesc");
            }
            if (jsonObject.has("whitePictureUrl")) {
                String whitePictureUrl = jsonObject.optString("whitePictureUrl");
            }
            if (jsonObject.has("generalGoodsCode")) {
                String generalGoodsCode = jsonObject.optString("generalGoodsCode");
            }
            if (jsonObject.has("catGroupShowName")) {
                String catGroupShowName = jsonObject.optString("catGroupShowName");
            }
            if (jsonObject.has("priceRate")) {
                String priceRate = jsonObject.optString("priceRate");
            }
            if(jsonObject.has("index")){
                // index is set only in this layout, so tdp items return null from getIndex.
                index = jsonObject.optString("index");
            }
            if(jsonObject.has("jumpurl")){
                String jumpurl = jsonObject.optString("jumpurl");
            }
            //渲染标签
            if (TextUtils.equals("6", sugType)) {
                // Only sugType "6" fills labelCode, labelName and channelStarNum. For every other
                // type their getters return null.
                if (jsonObject.has("labelCode")) {
                    labelCode = jsonObject.optString("labelCode");
                }
                if (jsonObject.has("labelName")) {
                    labelName = jsonObject.optString("labelName");
                }
                if (jsonObject.has("channelStarNum")) {
                    channelStarNum = jsonObject.optString("channelStarNum");
                }
                if (jsonObject.has("jumpurl")) {
                    String jumpurl = jsonObject.optString("jumpurl");
                }
            }

            // For sugType "4", labelName is stored in subLabelName rather than labelName. This is
            // also the only place jumpUrl is assigned.
            if (TextUtils.equals("4", sugType)) {
                if (jsonObject.has("labelCode")) {
                    String labelCode = jsonObject.optString("labelCode");
                }
                if (jsonObject.has("labelName")) {
                    subLabelName = jsonObject.optString("labelName");
                }
                if (jsonObject.has("jumpurl")) {
                    jumpUrl = jsonObject.optString("jumpurl");
                }
            }
            if (TextUtils.equals("5", sugType)) {
                if (jsonObject.has("labelCode")) {
                    String labelCode = jsonObject.optString("labelCode");
                }
                if (jsonObject.has("labelName")) {
                    String labelName = jsonObject.optString("labelName");
                }
                if (jsonObject.has("labelType")) {
                    String labelType = jsonObject.optString("labelType");
                }
            }
            if (jsonObject.has("resaleMode")) {
                // resaleMode is read in this layout only, whatever the sugType.
                resaleMode = jsonObject.optString("resaleMode");
            }
            // storeCode and storeName are filled only when sugType is exactly "anyTime".
            if (TextUtils.equals("anyTime", sugType)) {
                if (jsonObject.has("storeCode")) {
                    storeCode = jsonObject.optString("storeCode");
                }
                if (jsonObject.has("storeName")) {
                    storeName = jsonObject.optString("storeName");
                }
                if (jsonObject.has("merchantCode")) {
                    String merchantCode = jsonObject.optString("merchantCode");
                }
                if (jsonObject.has("sellRangeCode")) {
                    String sellRangeCode = jsonObject.optString("sellRangeCode");
                }
            }
            // This read is unguarded, unlike the tdp branch, so specialType becomes "" when the
            // key is missing.
            specialType = jsonObject.optString("specialType");
            if (jsonObject.has("coopSecType")) {
                coopSecType = jsonObject.optString("coopSecType");
            }
            if (jsonObject.has("apsClickUrl")) {
                // apsClickUrl and adType are assigned only in this non-tdp layout.
                apsClickUrl = jsonObject.optString("apsClickUrl");
            }
            if(jsonObject.has("adType")){
                adType = jsonObject.optString("adType");
            }
        }
    }


    public FeedStreamItemData(JSONObject jsonObject, String tdpFlag) {
        // Passing "tdp" selects the gds-prefixed layout and sets isTdp. Any other value, including
        // null, uses the default layout.
        parseJson(jsonObject, tdpFlag);
    }

    /**
     * Public and callable again. It overwrites labelSpan only for matching types and leaves the
     * previous span in place for any other value, including null. Colours and sizes are resolved
     * through Module.getApplication(), so the application must already be available when parsing
     * runs.
     */
    public void buildLabelSpan(String productType) {
        if (PatchProxy.proxy(new Object[]{productType}, this, changeQuickRedirect, false, 4672, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Types "1" and "3" produce the same tag. The equals call is made on the literal, so a
        // null productType simply matches nothing.
        if ("1".equals(productType) || "3".equals(productType)) {
            int backgroundColor = Module.getApplication().getResources().getColor(R.color.color_ff5500);
            int foregroundColor = Module.getApplication().getResources().getColor(R.color.white);
            // The corner radius comes from 3 dp and the text size from 9 sp, both converted by
            // DimenUtils with the application context.
            int cornerRadius = DimenUtils.dip2px(Module.getApplication(), 3);
            int textSize = DimenUtils.sp2px(Module.getApplication(), 9);
            SpannableString drawable = new SpannableString("自营");
            // The span runs from 0 to 2, which is the full length of the two-character text.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the tag.
            drawable.setSpan(new RoundedTagSpan(backgroundColor, foregroundColor, cornerRadius, textSize),
                    0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            labelSpan = drawable;
        } else if ("6".equals(productType)) {
            int backgroundColor = Module.getApplication().getResources().getColor(R.color.suningguoji_label_background);
            int foregroundColor = Module.getApplication().getResources().getColor(R.color.white);
            int cornerRadius = DimenUtils.dip2px(Module.getApplication(), 3);
            int textSize = DimenUtils.sp2px(Module.getApplication(), 9);
            SpannableString drawable = new SpannableString("星河国际");
            // The end of 4 equals the length of this four-character text, so the whole string is
            // styled.
            drawable.setSpan(new RoundedTagSpan(backgroundColor, foregroundColor, cornerRadius, textSize),
                    0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            labelSpan = drawable;
        } else if ("7".equals(productType)) {
            int backgroundColor = Module.getApplication().getResources().getColor(R.color.suningjiwu_label_background);
            int foregroundColor = Module.getApplication().getResources().getColor(R.color.white);
            int cornerRadius = DimenUtils.dip2px(Module.getApplication(), 3);
            // This tag uses 10 sp text, unlike the 9 sp of the other two tags.
            int textSize = DimenUtils.sp2px(Module.getApplication(), 10);
            SpannableString drawable = new SpannableString("星河极物");
            drawable.setSpan(new RoundedTagSpan(backgroundColor, foregroundColor, cornerRadius, textSize),
                    0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            labelSpan = drawable;
        }
    }
}
