/*
 * Loads the sales details of one commodity and copies them onto the CpsProductSet taken from the
 * ProductSet given to the constructor. The constructor, or a later setParam call, fills the fields
 * that getUrl joins into an underscore-separated request path; there is no request body. On reply,
 * parseResult walks the data object and writes image, category, item, color, version, picture,
 * price and freight values into that shared product set. It then calls parseColorAndVersion to
 * choose the color and version names that match the product's goods code. The task result itself
 * carries no payload, so callers read the updated product set.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.task.cps;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.ColorBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.CpsProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.PictureBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.VersionBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.utils.cps.CommodityUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.EbuyGoodsFilterBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description : 获取商品详情销售信息
 */
public class GoodsDetailHkitemsaleTask extends SGSuningJsonTask {


    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = GoodsDetailHkitemsaleTask.class.getSimpleName();

    /**
     * Target of every write in parseResult. Those writes change this object in place, so whoever
     * holds the same CpsProductSet sees the parsed values once the task finishes.
     */
    private CpsProductSet mProductSet;


    /**
     * These fields exist only to build the URL in getUrl. They are set by the constructor and may
     * be replaced by setParam before the request is sent.
     */
    private String mPartNumber;
    private String mVendorCode;
    private String mProvinceId;
    private String mLescityId;
    private String mLesdistrictId;
    private String mIsMpProduct;
    private String bnCode;
    private String mitemType;
    private String mVendor;
    private String mUserLevel;
    private String mJinLesdistrictId;
    private String cityMdmCode;


    /**
     * Seeds the URL fields from the product set and the ProductSet's region codes. The vendor code
     * fills both mVendorCode and mVendor, and the district and city codes are reused for the last
     * two URL segments.
     */
    public GoodsDetailHkitemsaleTask(ProductSet productSet) {
        mProductSet = productSet.getCpsProductSet();
        CpsProductSet cpsProductSet = productSet.getCpsProductSet();
        mPartNumber = cpsProductSet.goodsCode;
        mVendorCode = cpsProductSet.vendorCode;
        mProvinceId = productSet.getProvCode();
        mLescityId = productSet.getCityCode();
        mLesdistrictId = productSet.getDistrictCode();
        // The flag is "1" only when goodsType is exactly "m", and "0" for anything else, including
        // null or empty.
        mIsMpProduct = !TextUtils.isEmpty(cpsProductSet.goodsType) && cpsProductSet.goodsType.equals("m") ? "1" : "0";
        // bnCode has not been assigned yet, so it is null here and becomes an empty string; its
        // URL segment is therefore empty rather than the text "null".
        bnCode = bnCode != null ? bnCode : "";
        mitemType = cpsProductSet.goodsType;
        mVendor = cpsProductSet.vendorCode;
        mUserLevel = "";
        mJinLesdistrictId = mLesdistrictId;
        cityMdmCode = mLescityId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * Replaces the URL fields with values from a list item and explicit region codes, so the same
     * task can query another commodity. A null item leaves everything unchanged. mProductSet is
     * not replaced, so parsed results still go into the product set from the constructor, and
     * parseColorAndVersion still matches against that set's goodsCode.
     */
    public void setParam(EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean data, String provinceCode, String cityCode, String districtCode) {
        if (PatchProxy.proxy(new Object[]{data, provinceCode, cityCode, districtCode}, this, changeQuickRedirect, false, 26397, new Class[]{EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        mPartNumber = data.getSnCmmdtyCode();
        mVendorCode = data.getDistributorCode();
        mProvinceId = provinceCode;
        mLescityId = cityCode;
        mLesdistrictId = districtCode;
        mIsMpProduct = !TextUtils.isEmpty(data.getGoodsType()) && data.getGoodsType().equals("m") ? "1" : "0";
        bnCode = bnCode != null ? bnCode : "";
        mitemType = data.getGoodsType();
        mVendor = data.getDistributorCode();
        mUserLevel = "";
        mJinLesdistrictId = mLesdistrictId;
        cityMdmCode = mLescityId;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26398, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The fields are joined with underscores in a fixed order, with the literals 2 and 888 in
        // their own slots and a double underscore after the item type, which leaves one empty
        // segment. For example, part "P1", vendor "V1", regions 10/20/30 and a type other than "m"
        // give nssnitemsale_P1_V1_10_20_30_0_2__888_…. A null field is written as "null" by string
        // concatenation.
        return CommodityUrl.getPasUrl() + "nssnitemsale_"
                + mPartNumber + "_"
                + mVendorCode + "_"
                + mProvinceId + "_"
                + mLescityId + "_"
                + mLesdistrictId + "_"
                + mIsMpProduct + "_"
                + 2 + "_"
                + bnCode + "_"
                + 888 + "_"
                + mitemType + "__"
                + mVendor + "_"
                + mUserLevel + "_"
                + mJinLesdistrictId + "_"
                + cityMdmCode + ".html";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Every parameter travels in the URL path, so no form body is sent.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 26399, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        super.onNetResponse(object);
        Log.e(TAG, "onNetResponse: " + object.toString());
        // Success depends only on a "data" object being present. The result holds null, because
        // the parsed values are written into mProductSet instead of being returned.
        JSONObject data = object.optJSONObject("data");
        if (data != null) {
            parseResult(data);
            return new BasicNetResult(true, null);
        }
        return new BasicNetResult(false);
    }

    /**
     * Each optString call gives an empty string for a missing key, so a field is overwritten with
     * "" when the reply lacks it. Fields inside nested objects that are absent are left untouched.
     */
    private void parseResult(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 26400, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject data = object;
        mProductSet.imgVersion = data.optString("imgVersion");
        mProductSet.allpowerful = data.optString("allpowerful");
        mProductSet.invStatus = data.optString("invStatus");
        // The same prescription object is read again further down for earliestArriveDate.
        JSONObject prescription = data.optJSONObject("prescription");
        if (prescription != null) {
            mProductSet.shipOffSetText = prescription.optString("shipOffSetText");
        }
        JSONObject data1 = data.optJSONObject("data1");
        if (data1 != null) {
            JSONObject datai = data1.optJSONObject("data");
            if (datai != null) {
                mProductSet.imgVideoMp4Url = datai.optString("detailsUrl");
                mProductSet.imgVideoUrl = datai.optString("imgVideoUrl");
                mProductSet.productType = datai.optString("itemType");
                mProductSet.passPartNumber = datai.optString("passPartNumber");
                mProductSet.flagshipCode = datai.optString("brandCode");
                mProductSet.catalogId = datai.optString("catalogId");
                JSONObject groupInfoVO = datai.optJSONObject("groupInfoVO");
                if (groupInfoVO != null) {
                    mProductSet.threeCategoryId = groupInfoVO.optString("categoryId");
                }
                JSONObject itemInfoVo = datai.optJSONObject("itemInfoVo");
                if (itemInfoVo != null) {
                    mProductSet.productName = itemInfoVo.optString("itemName");// 品名
                    mProductSet.imgCount = itemInfoVo.optString("imageCount");
                    mProductSet.categoryCode = itemInfoVo.optString("categoryCode");
                    mProductSet.brandCode = itemInfoVo.optString("brandCode");
                    mProductSet.brandId = itemInfoVo.optString("brandId");
                }
                // The key starts with an upper-case letter. Each element is converted back to text
                // and mapped with Gson, then appended to whatever the lists already hold; they are
                // not cleared first.
                JSONObject itemClusterDisplayVO = datai.optJSONObject("ItemClusterDisplayVO");
                if (itemClusterDisplayVO != null) {
                    JSONArray colorList = itemClusterDisplayVO.optJSONArray("colorList");
                    if (colorList != null) {
                        for (int i = 0; i < colorList.length(); i++) {
                            JSONObject jo = colorList.optJSONObject(i);
                            ColorBean colorBean = GsonHelper.toTypeFromString(jo.toString(), ColorBean.class);
                            mProductSet.colorList.add(colorBean);
                        }
                    }
                    JSONArray versionList = itemClusterDisplayVO.optJSONArray("versionList");
                    if (versionList != null) {
                        for (int i = 0; i < versionList.length(); i++) {
                            JSONObject jo = versionList.optJSONObject(i);
                            VersionBean versionBean = GsonHelper.toTypeFromString(jo.toString(), VersionBean.class);
                            mProductSet.versionList.add(versionBean);
                        }
                    }
                }
                // Only the first five pictures are kept, whatever the length of the array.
                JSONArray mainPictureList = datai.optJSONArray("mainPictureList");
                if (mainPictureList != null) {
                    for (int i = 0; i < mainPictureList.length() && i < 5; i++) {
                        JSONObject jo = mainPictureList.optJSONObject(i);
                        PictureBean pic = GsonHelper.toTypeFromString(jo.toString(), PictureBean.class);
                        mProductSet.mainPictureList.add(pic);
                    }
                }

            }

        }
        mProductSet.luaItemType = data.optString("luaItemType");
        if (data.optJSONObject("prescription") != null) {
            mProductSet.earliestArriveDate = data.optJSONObject("prescription").optString("earliestArriveDate");
        }
        JSONObject price = data.optJSONObject("price");
        if (price != null) {
            // Only the first saleInfo entry is used. An empty array makes optJSONObject(0) return
            // null, which skips the whole price block.
            JSONArray saleInfo = price.optJSONArray("saleInfo");
            if (saleInfo != null && saleInfo.optJSONObject(0) != null) {
                JSONObject priceInfo = saleInfo.optJSONObject(0);
                mProductSet.goodsPrice = priceInfo.optString("promotionPrice");// 价格
                mProductSet.vendorType = priceInfo.optString("vendorType");// 是否虚库海购
                mProductSet.salesOrgP = priceInfo.optString("salesOrgP");
                mProductSet.ownerPlaceP = priceInfo.optString("ownerPlaceP");
                mProductSet.netPrice = priceInfo.optString("netPrice");
                mProductSet.vendor = priceInfo.optString("vendor");
                mProductSet.priceType = priceInfo.optString("priceType");
                // A vendorType equal to either value, ignoring case, sets isHwg. Any other value
                // leaves the flag as it was, because it is never set to false here.
                if ("927HWG".equalsIgnoreCase(mProductSet.vendorType)) {
                    mProductSet.isHwg = true;
                } else if ("927HWG1".equalsIgnoreCase(mProductSet.vendorType)) {
                    mProductSet.isHwg = true;
                }
                // For product type "1", the promotion price may be a range; setTmprice splits it
                // and sets isTmSpacePrice when it has exactly two parts.
                if ("1".equals(mProductSet.productType)) {
                    setTmprice(priceInfo.optString("promotionPrice"), mProductSet);
                }
                // The raw price is stored first and then, for a range, rebuilt with any ".00"
                // ending dropped. For example, "1500.00-1999.50" becomes "1500-1999.50": the low
                // part contains ".00" and is cut at its dot, while the high part keeps its
                // decimals.
                mProductSet.promotionPrice = priceInfo.optString("promotionPrice");
                if ("1".equals(mProductSet.productType) && mProductSet.isTmSpacePrice) {
                    StringBuilder priceBuf = new StringBuilder();
                    if (mProductSet.tmLowSellingPrice.contains(".00")) {
                        priceBuf.append(mProductSet.tmLowSellingPrice.substring(0, mProductSet.tmLowSellingPrice.indexOf(".")));
                    } else {
                        priceBuf.append(mProductSet.tmLowSellingPrice);
                    }
                    priceBuf.append("-");
                    if (mProductSet.tmHighSellingPrice.contains(".00")) {
                        priceBuf.append(mProductSet.tmHighSellingPrice.substring(0, mProductSet.tmHighSellingPrice.indexOf(".")));
                    } else {
                        priceBuf.append(mProductSet.tmHighSellingPrice);
                    }
                    mProductSet.promotionPrice = priceBuf.toString();
                }
            }
        }
        JSONObject freightObj = data.optJSONObject("freightObj");
        if (freightObj != null) {
            mProductSet.snslt = freightObj.optString("snslt");// 时效：snslt
        }
        // categoryId is taken from the top-level "threeCategoryId" key, while threeCategoryId was
        // set earlier from groupInfoVO's "categoryId". Color and version are resolved last so the
        // lists filled above are complete.
        mProductSet.twoCategoryId = data.optString("twoCategoryId");
        mProductSet.categoryId = data.optString("threeCategoryId");
        parseColorAndVersion();
    }

    /**
     * String.split drops trailing empty parts, so "100-" yields one part and "a-b-c" yields three;
     * in both cases nothing is set. Only a result of exactly two parts records the low and high
     * prices.
     */
    private void setTmprice(String string, CpsProductSet cpsProductSet) {
        if (PatchProxy.proxy(new Object[]{string, cpsProductSet}, this, changeQuickRedirect, false, 26401, new Class[]{String.class, CpsProductSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (string != null) {
            String[] priceList = string.split("-");
            if (priceList.length == 2) {
                cpsProductSet.tmLowSellingPrice = priceList[0];
                cpsProductSet.tmHighSellingPrice = priceList[1];
                cpsProductSet.isTmSpacePrice = true;
            }
        }
    }

    /**
     * Matches the product's goodsCode against each entry's part number and copies the first
     * match's value name. Without a match, or when goodsCode is null, productColor and
     * productVersion keep their previous values.
     */
    private void parseColorAndVersion() {//设置默认的颜色和版本
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String goodsCode = mProductSet.goodsCode;
        if (goodsCode == null) {
            return;
        }
        List<ColorBean> colorList = mProductSet.colorList;
        if (colorList != null) {
            for (int i = 0; i < colorList.size(); i++) {
                if (goodsCode.equals(colorList.get(i).getPartNumber())) {
                    mProductSet.productColor = colorList.get(i).getCharacterValueName();
                    break;
                }
            }
        }

        List<VersionBean> versionList = mProductSet.versionList;
        if (versionList != null) {
            for (int i = 0; i < versionList.size(); i++) {
                if (goodsCode.equals(versionList.get(i).getPartNumber())) {
                    mProductSet.productVersion = versionList.get(i).getCharacterValueName();
                    break;
                }
            }
        }

    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 26403, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        super.onNetErrorResponse(error);
        // Network failures produce a failed result with an empty string, and mProductSet is left
        // unchanged.
        return new BasicNetResult(false, "");
    }
}
