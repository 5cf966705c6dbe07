/*
 * Gathers the data of one product detail page in public fields: identifiers and codes, prices,
 * vendor, evaluation summary, core parameter lists, and lists of versions, colours and main
 * pictures. Many string fields start as an empty string and the three lists start empty, while the
 * other references start as null. The raw parameter array sits behind accessors. clearCache
 * empties only the version, colour and picture lists.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.bean;

import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean.EveluateGeneralInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ProductSet {
    public String goodsCode = "";
    public CharSequence poromotionPointVo; // 促销活动标签集合
    public String saleCount; // 商品销量
    public String imgVideoUrl;
    public String imgVideoMp4Url;
    public String luaItemType;
    public String categoryCode = "";
    public String productType = "";
    public String itemProperty; //非包邮标识
    public String allpowerful = "";
    public double evaluatePersent; // 好评率
    public EveluateGeneralInfo mEveluateGeneralInfo; // 商品评论信息
    public String vendorCode = ""; // 商家编码
    public String vendor; // 商家
    public String priceType;
    public String netPrice;
    public String productVersion = "";
    public String goodsPrice = "";
    public String snslt;
    public boolean isHwg;
    public boolean isTmSpacePrice;
    public String categoryId;
    public String brandCode = "";
    /**
     * Starts at -1, a value that no list index takes.
     */
    public int selectedEvaluateLablenum = -1;
    public String salesOrgP;
    public String ownerPlaceP;
    public String tmLowSellingPrice;
    public String tmHighSellingPrice;
    /**
     * mCoreList and validCoreList are separate lists of ParameterCoreInfo. Each stays null until
     * it is set through its setter or assigned directly.
     */
    public ArrayList<ParameterCoreInfo> mCoreList;
    public ArrayList<ParameterCoreInfo> validCoreList;
    public String productName = "";
    public boolean isbook;
    public String earliestArriveDate;
    public String promotionPrice;
    public String shipOffSetText = "";
    public String productColor = "";
    public String imgCount = "";
    public String imgVersion = "";
    public String passPartNumber = "";
    public String threeCategoryId = "";
    public String flagshipCode = "";
    public String catalogId = "";
    public String vendorType = "";
    public String brandId = "";
    public String invStatus;
    public String twoCategoryId;
    /**
     * Created when the object is built, so clearCache and other code can call clear or add on
     * these lists without a null check.
     */
    public List<VersionBean> versionList = new ArrayList<>();
    public List<ColorBean> colorList = new ArrayList<>();
    public List<PictureBean> mainPictureList = new ArrayList<>();


    public JSONArray getmParamsList() {
        return mParamsList;
    }

    public void setmParamsList(JSONArray mParamsList) {
        this.mParamsList = mParamsList;
    }

    /**
     * Kept as the raw JSONArray; nothing in this class parses it.
     */
    private JSONArray mParamsList;

    public String getAllpowerful() {
        return allpowerful;
    }

    public void setAllpowerful(String allpowerful) {
        this.allpowerful = allpowerful;
    }

    public ArrayList<ParameterCoreInfo> getmCoreList() {
        return mCoreList;
    }

    public void setmCoreList(ArrayList<ParameterCoreInfo> mCoreList) {
        this.mCoreList = mCoreList;
    }

    public ArrayList<ParameterCoreInfo> getValidCoreList() {
        return validCoreList;
    }

    public void setValidCoreList(ArrayList<ParameterCoreInfo> validCoreList) {
        this.validCoreList = validCoreList;
    }

    /**
     * Clears the three lists in place, so any outside reference to them sees them empty as well.
     * All other fields keep their values.
     */
    public void clearCache() {
        versionList.clear();
        colorList.clear();
        mainPictureList.clear();
    }
}
