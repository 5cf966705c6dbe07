/*
 * Holds the data of one product on the detail screen as public mutable fields that other code
 * fills and reads directly, with a few accessors for the raw parameter array, the core-parameter
 * lists and allpowerful. Many string fields start as "" while others start null, so readers must
 * check the field they use. clearCache empties the version, color and main-picture lists in place,
 * after a Robust patch check on changeQuickRedirect.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EveluateGeneralInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CpsProductSet {

    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isbook;
    public ArrayList<ParamsGroupBean> mParamsBeanList;
    public String singleParams;
    public EveluateGeneralInfo mEveluateGeneralInfo;
    public String productName = "";// 商品名称
    public String goodsCode = "";// 商品编号
    public String goodsType = "";// 商品类型
    public String vendorCode = "";// 供应商编码
    public String goodsPrice = "";// 商品价格
    public String shipOffSetText = "";// 预售商品发货时间
    public CharSequence poromotionPointVo;
    public String productColor = "";// 颜色
    public String productVersion = "";// 版本
    public String productType = "";// 繁体简体
    public String imgCount = "";// 图片数量
    public String imgVersion = "";// 人工更新时间识别码
    public String passPartNumber = "";// 标准预售商品编码
    public String categoryCode = "";
    public String threeCategoryId = "";
    public String twoCategoryId;
    public String categoryId;
    public String earliestArriveDate;
    public boolean isTmSpacePrice;
    public boolean isHwg;
    public String brandCode = "";
    public String flagshipCode = "";
    public String allpowerful = "";
    public String catalogId = "";
    public String vendor;
    public String vendorType = "";// 供应商类型
    public String brandId = "";
    /**
     * Stays 0.0 until assigned; it is held as a double, not as formatted percentage text.
     */
    public double evaluatePersent;// 评论回复率
    /**
     * Starts at -1, a value no real count of selected labels can take.
     */
    public int selectedEvaluateLablenum = -1;// 已选择评价标签数
    public ArrayList<ParameterCoreInfo> mCoreList;
    public ArrayList<ParameterCoreInfo> validCoreList;// 包含颜色 版本 规格的 核心参数数据
    /**
     * The three lists start empty rather than null, so callers can add to or iterate them without
     * a null check unless they replace the list.
     */
    public List<VersionBean> versionList = new ArrayList<>();// 版本颜色分类数据
    public List<ColorBean> colorList = new ArrayList<>();// 颜色分类数据
    public List<PictureBean> mainPictureList = new ArrayList<>();// 商品主图详情
    public String salesOrgP;// 原平台编码
    public String ownerPlaceP;// 下单切平台编码
    public String invStatus;
    public String limitCount;
    public String snslt;// 限制走新拆单标识
    public String tmHighSellingPrice;// 塔米价格
    public String tmLowSellingPrice;
    public String priceType;// 价格类型
    public String netPrice;// 网单价格
    public String saleCount;// 销量
    public String luaItemType;// 类型标识(商品 预约 预售)
    public String promotionPrice;//降价、定金预售价格
    /**
     * The raw JSON array is private and reached only through getmParamsList and setmParamsList;
     * nothing in this class parses it.
     */
    private JSONArray mParamsList;
    /**
     * 小视频URL
     */
    public String imgVideoUrl;
    /**
     * 小视频下载URL (MP4格式)
     */
    public String imgVideoMp4Url;

    /**
     * Clears the lists in place, so any other holder of the same list objects also sees them
     * empty; all other fields, including mCoreList and validCoreList, keep their values. If a
     * Robust patch handles the call, the patch runs instead and the lists are left as it leaves
     * them.
     */
    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        versionList.clear();
        colorList.clear();
        mainPictureList.clear();
    }

    public JSONArray getmParamsList() {
        return mParamsList;
    }

    public void setmParamsList(JSONArray mParamsList) {
        this.mParamsList = mParamsList;
    }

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
}
