/*
 * Fetches the main detail information for a product. Values passed to setParam, plus several read
 * from the CpsProductSet given to the constructor, are joined into one URL path. The JSON reply's
 * "data" object is then parsed back into that same set. setParam must run before getUrl, because
 * getUrl only concatenates the stored fields. A missing "data" object and a network error both end
 * in a failure result with code 3002.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.task.cps;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.CpsProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.utils.cps.ProductPromotionAnalysis;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 负责商品详情主要信息的获取
 */
public class ProductDetailInfoTask extends SGSuningJsonTask {

    private String snslt;
    /** 商品编码：*/
    private String partNumber;
    private String vendorCode;
    private String vendor;
    private String netprice;
    private String price;
    private String isGuding;
    /** 通天码：*/
    private String partNumberTong;
    /** 价格类型：*/
    private String mPriceType;

    /**
     * Shared with the caller: its flags and dates feed the URL, and ProductPromotionAnalysis
     * writes the parsed response into it.
     */
    private final CpsProductSet mProductSet;
    private String cityID, lesdistrictId, channel, cateGoryCode, catalogId, proviceIdP;
    private String salesOrgP, ownerPlaceP, brandCode, packageCodes, brandId, categoryId, productType;
    private String custNum, warratyliststr, arriveDate, mdmCityCode;
    private String twoCategoryId;
    private String comType;

    public ProductDetailInfoTask(CpsProductSet productSet) {
        mProductSet = productSet;
    }

    /**
     * Mostly copies arguments into fields. Along the way it fixes channel to "2", may swap in the
     * set's low price, normalizes price text, and stores isStartGys as mPriceType.
     */
    public void setParam(String partNumber, String vendorId, String cityId, String lesDistrictId, String cateGoryCode, String catalogId, String price
            , String snslt, String proviceIdP, String salesOrgP, String ownerPlaceP, String vendor, String netprice, String isGuding,
                         String partNumberTong, String isStartGys, String brandCode, String package_code,
                         String brand_id, String categoryid, String producttype, String mdmCityCode,
                         String custNum, String twocategory_id, String comType) {
        this.partNumber = partNumber;
        this.vendorCode = vendorId;
        this.catalogId = catalogId;
        this.cityID = cityId;
        this.lesdistrictId = lesDistrictId;
        this.channel = "2";
        this.cateGoryCode = cateGoryCode;

        this.price = price;
        // When the set flags isTmSpacePrice, the caller's price is discarded in favour of
        // tmLowSellingPrice, even if that value is null.
        if (mProductSet.isTmSpacePrice) {
            this.price = mProductSet.tmLowSellingPrice;
        }

        // Replacing the ASCII "?" with the full-width "？" keeps a literal question mark out of the
        // URL path, where it would start a query string.
        if (this.price != null) {
            this.price = this.price.replace("?", "？");
        }

        this.snslt = snslt;
        this.proviceIdP = proviceIdP;
        this.salesOrgP = salesOrgP;
        this.ownerPlaceP = ownerPlaceP;
        this.vendor = vendor;
        this.netprice = netprice;

        if (this.netprice != null) {
            this.netprice = this.netprice.replace("?", "？");
            if (this.netprice.contains("-")) {
                // Only the low end of a price range is kept, e.g. "99-199" becomes "99". The split
                // reads the field that already had its "?" replaced.
                String[] prices = this.netprice.split("-");
                this.netprice = prices[0];
            }
        }
        this.isGuding = isGuding;
        // A null or empty partNumberTong falls back to partNumber, so that URL segment repeats the
        // product code.
        if (TextUtils.isEmpty(partNumberTong)) {
            this.partNumberTong = partNumber;
        } else {
            this.partNumberTong = partNumberTong;
        }
        this.mPriceType = isStartGys;
        this.brandCode = brandCode;
        // package_code must be non-null, since trim is called on it directly.
        this.packageCodes = package_code.trim();
        this.brandId = brand_id;
        this.categoryId = categoryid;
        this.productType = producttype;
        this.custNum = custNum;

        // The arrival date comes from the product set, not from the arguments. Null becomes "", so
        // the URL gets an empty segment instead of the text "null".
        this.arriveDate = mProductSet.earliestArriveDate;
        if (TextUtils.isEmpty(arriveDate)) {
            this.arriveDate = "";
        }

        this.mdmCityCode = mdmCityCode;
        this.twoCategoryId = twocategory_id;
        this.comType = comType;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Each value fills a fixed slot, separated by "_". For example, partNumber "123" and
        // vendorCode "0000" start the path as "nsendetail_123_0000_". A null field is appended as
        // "null" by string concatenation, and an empty one leaves two underscores side by side.
        String prodDetailBaseInfo;
        prodDetailBaseInfo = SuningUrl.PAS_SUNING_COM + "nsendetail_";

        prodDetailBaseInfo += partNumber
                + "_" + vendorCode
                + "_" + cityID
                + "_" + lesdistrictId
                + "_" + channel
                + "_" + cateGoryCode
                + "_" + catalogId
                + "_" + price
                + "_" + snslt
                + "_" + proviceIdP
                + "_" + salesOrgP
                + "_" + ownerPlaceP
                + "_" + vendor
                + "_" + netprice
                + "_" + isGuding
                + "_" + partNumberTong//通天码
                + "_" + 888
                + "_" + mPriceType
                + "_" + brandCode
                + "_" + packageCodes
                + "_" + brandId
                + "_" + categoryId
                + "_" + productType
                + "_" + mProductSet.luaItemType
                + "_" + arriveDate
                + "_" + mProductSet.allpowerful
                + "_" + mdmCityCode
                + "_" + custNum
                + "_" + warratyliststr
                + "_" + twoCategoryId
                + "_" + comType
                + ".html";

        return prodDetailBaseInfo;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body is sent; every parameter travels in the URL path.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        super.onNetResponse(jsonObject);
        JSONObject resultInfo = jsonObject.optJSONObject("data");
        // Without a "data" object nothing is parsed, and the failure code matches the one used for
        // network errors.
        if (resultInfo == null) {
            return new BasicNetResult(3002, "");
        }
        //base info 解析
        ProductPromotionAnalysis productAnalysis = new ProductPromotionAnalysis();
        // Fills mProductSet in place. The success result carries no payload, so callers read the
        // outcome from the set.
        productAnalysis.analysisBaseInfo(resultInfo,mProductSet);
        return new BasicNetResult(true, null);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        super.onNetErrorResponse(suningNetError);
        // Every network error collapses to code 3002 with an empty message; the error details are
        // passed only to the superclass.
        return new BasicNetResult(3002, "");
    }
}
