/*
 * Holds the detail data of one product as mutable fields: codes, names, prices, stock and purchase
 * flags, address codes, HTML snippets, media links and nested value objects, nearly all kept as
 * strings. Values go in through setters or the few public fields and come back out through
 * getters. The getters return the stored references, so a list read from one getter is the same
 * object this instance keeps. Only isPackage and isPurChase turn flag strings into booleans, and
 * both treat exactly "1" as true. The nested classes carry service tags, voucher data, spec and
 * color choices (which can also be written to an Android Parcel) and visual parameters with their
 * values.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.CpsProductSet;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Java serialization of a product also writes every non-transient field, including each nested
 * object, so any type added as a field must itself be serializable; mParamsList is the one field
 * kept out by transient.
 */
public class ProductSet extends BaseRespBean implements Serializable {
    /**
     * 二维码地址
     */
    private String qrcodeUrl;
    /**
     * 商品编码
     */
    private String snCmmdtyCode;
    /**
     * 商品名称
     */
    private String snCmmdtyName;
    /*配送商编码*/
    private String distributorCode;
    /**
     * 配送商名称
     */
    private String distributorName;
    /**
     * 供应商编码
     */
    private String supplierCode;
    /**
     * 供应商名称
     */
    private String supplierName;
    /**
     * 显示名称
     */
    private String displayName;
    /**
     * Starts as an empty list rather than null, so getImageUrls gives a usable list until
     * setImageUrls is called with null.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * 图片数量
     */
    private String imageNum;
    /**
     * Same empty-list default as imageUrls; setPropertyValues replaces the reference without
     * copying it.
     */
    private List<String> propertyValues = new ArrayList<>();
    /**
     * 商品服务Html
     */
    private String serviceHtml;
    /**
     * 商品详情html
     */
    private String detailHtml;
    /**
     * 销售价
     */
    private String sellingPrice;
    /**
     * 指导价
     */
    private String guideFloorPrice;
    /**
     * 门店底价
     */
    private String storeFloorPrice;
    /**
     * 寻源失败code
     */
    private String findSourceFailCode;
    /**
     * 寻源失败提示文案
     */
    private String findSourceFailMessage;
    /**
     * 标签列表
     */
    private TagInfoListVO tagInfoList;
    /**
     * 参数列表
     */
    private List<SnCmmdtyParamVO> snCmmdtyParamList = new ArrayList<>();
    /**
     * 是否可购买
     */
    private String isPurChase;
    /**
     * 可购买数量
     */
    private String purChaseNum;
    /**
     * Kept as raw text like the other flags; unlike isPurChase, no helper in this class turns it
     * into a boolean.
     */
    private String isInventory;
    /**
     * 剩余库存数量
     */
    private String leftInventory;
    /**
     * 组合商品标识，"1"表示套装
     */
    private String combinationCmmdtyFlag;
    /**
     * 子商品列表
     */
    private List<SubCmmdtyInfoVO> subCmmdtyList;
    /**
     * 商品服务标签
     */
    public List<ServiceTagVO> serviceTagList;
    /**
     * 商品包装及售后服务
     */
    private CmmdtyPackagingAndSalesServiceVO cmmdtyPackagingAndSalesServiceVO;
    /**
     * 规格和颜色
     */
    public SpecAndColorVO specAndColor;
    /**
     * cps类
     */
    private CpsProductSet mCpsProductSet;
    /**
     * 是否可售
     */
    private String onlineSaleFlag;
    /**
     * 商品参数对象
     */

    private CmmdtySpecParamBean cmmdtySpecParamBean;
    /**
     * 发货地
     */
    private String shipmentCityName;
    /**
     * 销售量
     */
    private String saleCount;

    /**
     * 配送提示信息
     */
    private String deliveryInfo;
    /**
     * 图片版本
     */
    public String imgVersion = "";

    /**
     * 产品类型
     */
    public String productType = "";

    private String Code;

    /**
     * Defaults to an empty string, so it is not null unless null is assigned; being public, it can
     * be changed without any setter.
     */
    public String passPartNumber = "";

    /**
     * 省
     */
    private String provCode;
    /**
     * 市
     */
    private String cityCode;
    /**
     * 区
     */
    private String districtCode;
    /**
     * 镇
     */
    private String townCode;
    /**
     * 门店编码
     */
    private String storeCode;
    /**
     * 详细地址
     */
    private String addrDetail;
    /**
     * 手机号码
     */
    private String mobile;
    /**
     * 收货人名称
     */
    private String receivingName;
    /**
     * 卖点
     */
    private String sellingPoint;
    /**
     * 参数
     */
    private String specParamsHtml;
    /**
     * 是否商品门店现货
     */
    private String isStock;
    /**
     * 门店商品编码
     */
    private String goodsCode;

    /**
     * 评价信息
     */
    private EvaluateInfo evaluateInfo;
    /**
     * 评价中选中的label下标
     */
    public int selectedEvaluateLablenum = -1;

    private String mainPartVedioUrl;
    private EveluateGeneralInfo mEveluateGeneralInfo;

    /**
     * Separate from serviceHtml above despite the similar name: each has its own getter and
     * setter, and toString prints both.
     */
    private String serverHtml;
    /**
     * transient keeps this JSON array out of Java serialization, so after a ProductSet is
     * deserialized this field is null and has to be set again through setmParamsList.
     */
    private transient JSONArray mParamsList;

    private String detailVideoUrl;//商品详情视频


    /**
     * Read and replaced as a whole; since VoucherInfoVO is an inner class, any value stored here
     * is tied to some enclosing ProductSet instance.
     */
    private VoucherInfoVO voucherInfoResults;
    /**
     * Has no default list, so getVideoExplanation returns null until a list is set.
     */
    private List<VideoExplanation> videoExplanation;
    /**
     * Stored as text next to videoExplanation; no method in this class reads or checks its value.
     */
    private String videoExplanationFlag;
    private String categoryName;
    /**
     * Null until set, unlike imageUrls and propertyValues, which start as empty lists.
     */
    private List<CmmdtyVisualParameterVO> cmmdtyVisualParameterVOList;//品类独立页视觉参数



    /**
     * These accessors appear above the field's declaration; Java lets a method body use a field
     * declared later in the class.
     */
    public String getCpSupplierFlag() {
        return cpSupplierFlag;
    }

    public void setCpSupplierFlag(String cpSupplierFlag) {
        this.cpSupplierFlag = cpSupplierFlag;
    }

    /**
     * Not part of the toString output, so this flag is absent from printed product dumps.
     */
    private String cpSupplierFlag;

    public CmmdtySpecParamBean getCmmdtySpecParamBean() {
        return cmmdtySpecParamBean;
    }

    /**
     * Returns this so calls can be chained, for example
     * product.setCmmdtySpecParamBean(b).setOnlineSaleFlag("1").setTagInfoList(t). Only four
     * setters here return this: this one, setCpsProductSet, setOnlineSaleFlag and setTagInfoList.
     * A chain cannot continue through a void setter such as setQrcodeUrl.
     */
    public ProductSet setCmmdtySpecParamBean(CmmdtySpecParamBean cmmdtySpecParamBean) {
        this.cmmdtySpecParamBean = cmmdtySpecParamBean;
        return this;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    /**
     * True only when combinationCmmdtyFlag is exactly "1". Because equals is called on the
     * literal, a null flag does not throw, so null, "", "0" or " 1" all give false.
     */
    public boolean isPackage() {
        return "1".equals(combinationCmmdtyFlag);
    }

    /**
     * Returns the raw flag string; isPurChase further down gives the boolean reading of the same
     * field.
     */
    public String getIsPurChase() {
        return isPurChase;
    }

    public void setIsPurChase(String isPurChase) {
        this.isPurChase = isPurChase;
    }

    /**
     * The quantity is text, so callers must parse it themselves and handle null or non-numeric
     * values.
     */
    public String getPurChaseNum() {
        return purChaseNum;
    }

    public void setPurChaseNum(String purChaseNum) {
        this.purChaseNum = purChaseNum;
    }

    public String getIsInventory() {
        return isInventory;
    }

    /**
     * Stores the flag as given; no value is checked or normalized here.
     */
    public void setIsInventory(String isInventory) {
        this.isInventory = isInventory;
    }

    /**
     * Same text-number form as purChaseNum, so parsing and null handling are left to the caller.
     */
    public String getLeftInventory() {
        return leftInventory;
    }

    public void setLeftInventory(String leftInventory) {
        this.leftInventory = leftInventory;
    }

    public String getCombinationCmmdtyFlag() {
        return combinationCmmdtyFlag;
    }

    /**
     * This is the field isPackage reads, so any value other than exactly "1", including null,
     * makes isPackage return false.
     */
    public void setCombinationCmmdtyFlag(String combinationCmmdtyFlag) {
        this.combinationCmmdtyFlag = combinationCmmdtyFlag;
    }

    /**
     * May return null: unlike imageUrls, this list has no default value.
     */
    public List<SubCmmdtyInfoVO> getSubCmmdtyList() {
        return subCmmdtyList;
    }

    public void setSubCmmdtyList(List<SubCmmdtyInfoVO> subCmmdtyList) {
        this.subCmmdtyList = subCmmdtyList;
    }

    public CpsProductSet getCpsProductSet() {
        return mCpsProductSet;
    }

    /**
     * Returns this for chaining; the value is kept in mCpsProductSet, which getCpsProductSet reads
     * back.
     */
    public ProductSet setCpsProductSet(CpsProductSet cpsProductSet) {
        mCpsProductSet = cpsProductSet;
        return this;
    }

    public String getOnlineSaleFlag() {
        return onlineSaleFlag;
    }

    /**
     * Chaining setter; the flag is stored as given and nothing in this class interprets it.
     */
    public ProductSet setOnlineSaleFlag(String onlineSaleFlag) {
        this.onlineSaleFlag = onlineSaleFlag;
        return this;
    }

    public String getVideoExplanationFlag() {
        return videoExplanationFlag;
    }

    public void setVideoExplanationFlag(String videoExplanationFlag) {
        this.videoExplanationFlag = videoExplanationFlag;
    }

    public List<VideoExplanation> getVideoExplanation() {
        return videoExplanation;
    }

    public void setVideoExplanation(List<VideoExplanation> videoExplanation) {
        this.videoExplanation = videoExplanation;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getFindSourceFailCode() {
        return findSourceFailCode;
    }

    public void setFindSourceFailCode(String findSourceFailCode) {
        this.findSourceFailCode = findSourceFailCode;
    }

    public TagInfoListVO getTagInfoList() {
        return tagInfoList;
    }

    /**
     * Chaining setter; the tag object is stored by reference, so later changes to it show through
     * getTagInfoList.
     */
    public ProductSet setTagInfoList(TagInfoListVO tagInfoList) {
        this.tagInfoList = tagInfoList;
        return this;
    }

    /**
     * Builds one string by concatenating fields roughly in declaration order. Strings appear in
     * single quotes, while lists and nested objects print through their own toString, so an unset
     * field shows as null. cpSupplierFlag, videoExplanation, videoExplanationFlag and categoryName
     * are not included. A new field appears here only if it is added to this chain by hand.
     */
    @Override
    public String toString() {
        return "ProductSet{" +
                "qrcodeUrl='" + qrcodeUrl + '\'' +
                ", snCmmdtyCode='" + snCmmdtyCode + '\'' +
                ", snCmmdtyName='" + snCmmdtyName + '\'' +
                ", distributorCode='" + distributorCode + '\'' +
                ", distributorName='" + distributorName + '\'' +
                ", supplierCode='" + supplierCode + '\'' +
                ", supplierName='" + supplierName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", imageUrls=" + imageUrls +
                ", imageNum='" + imageNum + '\'' +
                ", propertyValues=" + propertyValues +
                ", serviceHtml='" + serviceHtml + '\'' +
                ", detailHtml='" + detailHtml + '\'' +
                ", sellingPrice='" + sellingPrice + '\'' +
                ", guideFloorPrice='" + guideFloorPrice + '\'' +
                ", storeFloorPrice='" + storeFloorPrice + '\'' +
                ", findSourceFailCode='" + findSourceFailCode + '\'' +
                ", findSourceFailMessage='" + findSourceFailMessage + '\'' +
                ", tagInfoList=" + tagInfoList +
                ", snCmmdtyParamList=" + snCmmdtyParamList +
                ", isPurChase='" + isPurChase + '\'' +
                ", purChaseNum='" + purChaseNum + '\'' +
                ", isInventory='" + isInventory + '\'' +
                ", leftInventory='" + leftInventory + '\'' +
                ", combinationCmmdtyFlag='" + combinationCmmdtyFlag + '\'' +
                ", subCmmdtyList=" + subCmmdtyList +
                ", serviceTagList=" + serviceTagList +
                ", cmmdtyPackagingAndSalesServiceVO=" + cmmdtyPackagingAndSalesServiceVO +
                ", specAndColor=" + specAndColor +
                ", mCpsProductSet=" + mCpsProductSet +
                ", onlineSaleFlag='" + onlineSaleFlag + '\'' +
                ", cmmdtySpecParamBean=" + cmmdtySpecParamBean +
                ", shipmentCityName='" + shipmentCityName + '\'' +
                ", saleCount='" + saleCount + '\'' +
                ", deliveryInfo='" + deliveryInfo + '\'' +
                ", imgVersion='" + imgVersion + '\'' +
                ", productType='" + productType + '\'' +
                ", Code='" + Code + '\'' +
                ", passPartNumber='" + passPartNumber + '\'' +
                ", provCode='" + provCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", districtCode='" + districtCode + '\'' +
                ", townCode='" + townCode + '\'' +
                ", storeCode='" + storeCode + '\'' +
                ", addrDetail='" + addrDetail + '\'' +
                ", mobile='" + mobile + '\'' +
                ", receivingName='" + receivingName + '\'' +
                ", sellingPoint='" + sellingPoint + '\'' +
                ", specParamsHtml='" + specParamsHtml + '\'' +
                ", isStock='" + isStock + '\'' +
                ", goodsCode='" + goodsCode + '\'' +
                ", evaluateInfo=" + evaluateInfo +
                ", selectedEvaluateLablenum=" + selectedEvaluateLablenum +
                ", mainPartVedioUrl='" + mainPartVedioUrl + '\'' +
                ", mEveluateGeneralInfo=" + mEveluateGeneralInfo +
                ", serverHtml='" + serverHtml + '\'' +
                ", mParamsList=" + mParamsList +
                ", detailVideoUrl='" + detailVideoUrl + '\'' +
                ", voucherInfoResults=" + voucherInfoResults +
                ", cmmdtyVisualParameterVOList=" + cmmdtyVisualParameterVOList +
                '}';
    }

    public String getMainPartVedioUrl() {
        return mainPartVedioUrl;
    }

    public void setMainPartVedioUrl(String mainPartVedioUrl) {
        this.mainPartVedioUrl = mainPartVedioUrl;
    }

    /**
     * Returns null before setmParamsList is called and after deserialization, because the field
     * has no default and is transient.
     */
    public JSONArray getmParamsList() {
        return mParamsList;
    }

    public void setmParamsList(JSONArray mParamsList) {
        this.mParamsList = mParamsList;
    }

    public String getFindSourceFailMessage() {
        return findSourceFailMessage;
    }

    public void setFindSourceFailMessage(String findSourceFailMessage) {
        this.findSourceFailMessage = findSourceFailMessage;
    }

    public String getServerHtml() {
        return serverHtml;
    }

    public void setServerHtml(String serverHtml) {
        this.serverHtml = serverHtml;
    }

    public VoucherInfoVO getVoucherInfoResults() {
        return voucherInfoResults;
    }

    public void setVoucherInfoResults(VoucherInfoVO voucherInfoResults) {
        this.voucherInfoResults = voucherInfoResults;
    }

    public String getSnCmmdtyName() {
        return snCmmdtyName;
    }

    public void setSnCmmdtyName(String snCmmdtyName) {
        this.snCmmdtyName = snCmmdtyName;
    }

    public String getSnCmmdtyCode() {
        return snCmmdtyCode;
    }

    public void setSnCmmdtyCode(String snCmmdtyCode) {
        this.snCmmdtyCode = snCmmdtyCode;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getImageNum() {
        return imageNum;
    }

    public void setImageNum(String imageNum) {
        this.imageNum = imageNum;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public String getSpecParamsHtml() {
        return specParamsHtml;
    }

    public void setSpecParamsHtml(String specParamsHtml) {
        this.specParamsHtml = specParamsHtml;
    }

    public String getDetailHtml() {
        return detailHtml;
    }

    public void setDetailHtml(String detailHtml) {
        this.detailHtml = detailHtml;
    }

    /**
     * Returns the live list, so adding to it changes this product; it starts empty and stays
     * non-null unless null is passed to the setter.
     */
    public List<SnCmmdtyParamVO> getSnCmmdtyParamList() {
        return snCmmdtyParamList;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes are visible here; passing
     * null removes the empty-list default.
     */
    public void setSnCmmdtyParamList(List<SnCmmdtyParamVO> snCmmdtyParamList) {
        this.snCmmdtyParamList = snCmmdtyParamList;
    }

    public List<String> getPropertyValues() {
        return propertyValues;
    }

    public void setPropertyValues(List<String> propertyValues) {
        this.propertyValues = propertyValues;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Same rule as setSnCmmdtyParamList: the reference is kept without copying, and null replaces
     * the empty default.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public EveluateGeneralInfo getmEveluateGeneralInfo() {
        return mEveluateGeneralInfo;
    }

    public void setmEveluateGeneralInfo(EveluateGeneralInfo mEveluateGeneralInfo) {
        this.mEveluateGeneralInfo = mEveluateGeneralInfo;
    }


    public String getDistributorCode() {
        return distributorCode;
    }

    public void setDistributorCode(String distributorCode) {
        this.distributorCode = distributorCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    /**
     * The province, city, district and town codes each have their own independent setter; nothing
     * here checks that they match each other or storeCode.
     */
    public String getProvCode() {
        return provCode;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReceivingName() {
        return receivingName;
    }

    public void setReceivingName(String receivingName) {
        this.receivingName = receivingName;
    }

    /**
     * The sale count is text, like the other numbers in this class, so any arithmetic needs
     * parsing first.
     */
    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(String deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public String getShipmentCityName() {
        return shipmentCityName;
    }

    public void setShipmentCityName(String shipmentCityName) {
        this.shipmentCityName = shipmentCityName;
    }

    public String getDetailVideoUrl() {
        return detailVideoUrl;
    }

    public void setDetailVideoUrl(String detailVideoUrl) {
        this.detailVideoUrl = detailVideoUrl;

    }

    /**
     * isStock has no boolean helper, so callers compare the raw string themselves.
     */
    public String getIsStock() {
        return isStock;
    }

    public void setIsStock(String isStock) {
        this.isStock = isStock;
    }


    public EvaluateInfo getEvaluateInfo() {
        return evaluateInfo;
    }

    public void setEvaluateInfo(EvaluateInfo evaluateInfo) {
        this.evaluateInfo = evaluateInfo;
    }


    /**
     * 是否可购买
     */
    public boolean isPurChase() {
        // Same rule as isPackage: only exactly "1" counts, so a null or any other value means the
        // product is not purchasable.
        return "1".equals(isPurChase);
    }

    /**
     * specAndColor is also a public field; this getter returns the same reference that direct
     * field access would.
     */
    public SpecAndColorVO getSpecAndColor() {
        return specAndColor;
    }

    public void setSpecAndColor(SpecAndColorVO specAndColor) {
        this.specAndColor = specAndColor;
    }

    public List<CmmdtyVisualParameterVO> getCmmdtyVisualParameterVOList() {
        return cmmdtyVisualParameterVOList;
    }

    public void setCmmdtyVisualParameterVOList(List<CmmdtyVisualParameterVO> cmmdtyVisualParameterVOList) {
        this.cmmdtyVisualParameterVOList = cmmdtyVisualParameterVOList;
    }

    public List<ServiceTagVO> getServiceTagList() {
        return serviceTagList;
    }

    /**
     * serviceTagList is public as well, so code can replace it without going through this setter.
     */
    public void setServiceTagList(List<ServiceTagVO> serviceTagList) {
        this.serviceTagList = serviceTagList;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getServiceHtml() {
        return serviceHtml;
    }

    public void setServiceHtml(String serviceHtml) {
        this.serviceHtml = serviceHtml;
    }

    public String getGuideFloorPrice() {
        return guideFloorPrice;
    }

    public void setGuideFloorPrice(String guideFloorPrice) {
        this.guideFloorPrice = guideFloorPrice;
    }

    public String getStoreFloorPrice() {
        return storeFloorPrice;
    }

    public void setStoreFloorPrice(String storeFloorPrice) {
        this.storeFloorPrice = storeFloorPrice;
    }

    public CmmdtyPackagingAndSalesServiceVO getCmmdtyPackagingAndSalesServiceVO() {
        return cmmdtyPackagingAndSalesServiceVO;
    }

    public void setCmmdtyPackagingAndSalesServiceVO(CmmdtyPackagingAndSalesServiceVO cmmdtyPackagingAndSalesServiceVO) {
        this.cmmdtyPackagingAndSalesServiceVO = cmmdtyPackagingAndSalesServiceVO;
    }


    /**
     * Static nested class, so it can be created and serialized without any ProductSet. The three
     * classes that follow are inner classes and each needs an enclosing instance.
     */
    public static class ServiceTagVO implements Serializable {
        private String serviceTagName;
        private String serviceTagDetail;

        public String getServiceTagName() {
            return serviceTagName;
        }

        public void setServiceTagName(String serviceTagName) {
            this.serviceTagName = serviceTagName;
        }

        public String getServiceTagDetail() {
            return serviceTagDetail;
        }

        public void setServiceTagDetail(String serviceTagDetail) {
            this.serviceTagDetail = serviceTagDetail;
        }
    }

    /**
     * Inner class: creating one takes an existing ProductSet (product.new VoucherInfoVO()), and
     * Java-serializing it also writes that enclosing ProductSet. The amount and validity are plain
     * text, so formatting and parsing fall to the caller.
     */
    public class VoucherInfoVO implements Serializable {
        private String voucherAmount;//券面值
        private String voucherTime;//券有效期
        private String voucherLabel;//券名称
        private String voucherType;

        public String getVoucherAmount() {
            return voucherAmount;
        }

        public void setVoucherAmount(String voucherAmount) {
            this.voucherAmount = voucherAmount;
        }

        public String getVoucherTime() {
            return voucherTime;
        }

        public void setVoucherTime(String voucherTime) {
            this.voucherTime = voucherTime;
        }

        public String getVoucherLabel() {
            return voucherLabel;
        }

        public void setVoucherLabel(String voucherLabel) {
            this.voucherLabel = voucherLabel;
        }

        public String getVoucherType() {
            return voucherType;
        }

        public void setVoucherType(String voucherType) {
            this.voucherType = voucherType;
        }
    }

    /**
     * Inner class that is both Serializable and Parcelable; like VoucherInfoVO, each instance
     * keeps a reference to its enclosing ProductSet.
     */
    public class SpecAndColorVO implements Serializable, Parcelable {
        private List<String> styleInfo;
        private List<String> colorInfo;
        /**
         * Separate from ProductSet.distributorCode; the two are set independently and nothing here
         * keeps them equal.
         */
        private String distributorCode;
        private String colorName;
        private String styleName;
        private String displayColorName;
        private String displayStyleName;
        /**
         * The item type has to supply the CREATOR that the Parcel constructor below passes to
         * createTypedArrayList.
         */
        private List<ItemClusterDisplayVO> itemClusterDisplayList;

        public String getDisplayColorName() {
            return displayColorName;
        }

        public void setDisplayColorName(String displayColorName) {
            this.displayColorName = displayColorName;
        }

        public String getDisplayStyleName() {
            return displayStyleName;
        }

        public void setDisplayStyleName(String displayStyleName) {
            this.displayStyleName = displayStyleName;
        }

        public List<ItemClusterDisplayVO> getItemClusterDisplayList() {
            return itemClusterDisplayList;
        }

        public void setItemClusterDisplayList(List<ItemClusterDisplayVO> itemClusterDisplayList) {
            this.itemClusterDisplayList = itemClusterDisplayList;
        }

        public String getColorName() {
            return colorName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public String getStyleName() {
            return styleName;
        }

        public void setStyleName(String styleName) {
            this.styleName = styleName;
        }

        public List<String> getStyleInfo() {
            return styleInfo;
        }

        public void setStyleInfo(List<String> styleInfo) {
            this.styleInfo = styleInfo;
        }

        public List<String> getColorInfo() {
            return colorInfo;
        }

        public void setColorInfo(List<String> colorInfo) {
            this.colorInfo = colorInfo;
        }

        public String getDistributorCode() {
            return distributorCode;
        }

        public void setDistributorCode(String distributorCode) {
            this.distributorCode = distributorCode;
        }

        /**
         * Declared as an instance field and marked transient so Java serialization skips it.
         * createFromParcel builds each copy through the Parcel constructor, and newArray only
         * allocates an array of the requested size filled with nulls.
         */
        public final transient Parcelable.Creator<SpecAndColorVO> CREATOR = new Parcelable.Creator<SpecAndColorVO>() {

            @Override
            public SpecAndColorVO createFromParcel(Parcel in) {
                return new SpecAndColorVO(in);
            }

            @Override
            public SpecAndColorVO[] newArray(int size) {
                return new SpecAndColorVO[size];
            }

        };

        /**
         * Returns 0 because writeToParcel writes no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        // 写入顺序须与 SpecAndColorVO(Parcel) 的读取顺序一致
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null lists are accepted: writeStringList writes a length of -1 for null, and
            // createStringArrayList reads that back as null.
            dest.writeStringList(styleInfo);
            dest.writeStringList(colorInfo);
            dest.writeString(distributorCode);
            dest.writeString(colorName);
            dest.writeString(styleName);
            dest.writeString(displayColorName);
            dest.writeString(displayStyleName);
            // Each ItemClusterDisplayVO writes itself here, and a null list is also written as -1
            // and read back as null.
            dest.writeTypedList(itemClusterDisplayList);
        }

        /**
         * Reads two string lists, then five strings, then one typed list. Reading one string too
         * early, for example, would take bytes meant for the next field and shift every later
         * field.
         */
        public SpecAndColorVO(Parcel in) {
            styleInfo = in.createStringArrayList();
            colorInfo = in.createStringArrayList();
            distributorCode = in.readString();
            colorName = in.readString();
            styleName = in.readString();
            displayColorName = in.readString();
            displayStyleName = in.readString();
            itemClusterDisplayList = in.createTypedArrayList(ItemClusterDisplayVO.CREATOR);
        }

        /**
         * Leaves every field null; as an inner class it still needs an enclosing ProductSet to be
         * created.
         */
        public SpecAndColorVO() {

        }
    }

    /**
     * Inner class whose value type is nested again inside it, so building a value object needs a
     * parameter object, which in turn needs a ProductSet.
     */
    public class CmmdtyVisualParameterVO implements Serializable {

        private String parameterCode;
        private String parameterDesc;
        private String paramPicURL;
        /**
         * Null until set; each entry is an inner CmmdtyVisualParameterValueVO bound to the
         * parameter that created it.
         */
        private List<CmmdtyVisualParameterValueVO> parameterValList;

        public List<CmmdtyVisualParameterValueVO> getParameterValList() {
            return parameterValList;
        }

        public void setParameterValList(List<CmmdtyVisualParameterValueVO> parameterValList) {
            this.parameterValList = parameterValList;
        }

        public String getParameterCode() {
            return parameterCode;
        }

        public void setParameterCode(String parameterCode) {
            this.parameterCode = parameterCode;
        }

        public String getParameterDesc() {
            return parameterDesc;
        }

        public void setParameterDesc(String parameterDesc) {
            this.parameterDesc = parameterDesc;
        }

        public String getParamPicURL() {
            return paramPicURL;
        }

        public void setParamPicURL(String paramPicURL) {
            this.paramPicURL = paramPicURL;
        }

        /**
         * Inner class of an inner class: creating one takes a CmmdtyVisualParameterVO, which
         * itself takes a ProductSet, and Java serialization of one value also writes both
         * enclosing objects.
         */
        public class CmmdtyVisualParameterValueVO implements Serializable {

            private String parameterVal;
            private String paramValPicURL;
            private String paramValPicText;
            private String paramValPicLabel;

            public String getParameterVal() {
                return parameterVal;
            }

            public void setParameterVal(String parameterVal) {
                this.parameterVal = parameterVal;
            }

            public String getParamValPicURL() {
                return paramValPicURL;
            }

            public void setParamValPicURL(String paramValPicURL) {
                this.paramValPicURL = paramValPicURL;
            }

            public String getParamValPicText() {
                return paramValPicText;
            }

            public void setParamValPicText(String paramValPicText) {
                this.paramValPicText = paramValPicText;
            }

            public String getParamValPicLabel() {
                return paramValPicLabel;
            }

            public void setParamValPicLabel(String paramValPicLabel) {
                this.paramValPicLabel = paramValPicLabel;
            }
        }
    }
}
