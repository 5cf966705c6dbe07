/*
 * Holds the product-detail data for one item as a serializable response bean. It carries codes,
 * address and contact strings, price, stock, sales and media fields, HTML fragments and parameter
 * lists, plus nested value objects for version and color switching, service tags, vouchers and
 * visual parameters. No method computes anything: every method in the class and its nested types
 * reads or replaces one field, so the code that fills the bean decides what each value holds. The
 * nested types are non-static inner classes, so each instance is tied to an enclosing object, and
 * Java serialization of one also writes that enclosing object. Some list fields start empty and
 * others start null, as noted at each.
 */
package com.mivaro.mobile.supperguide.goodsdetail.bean;

import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.SnCmmdtyParamVO;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean.EveluateGeneralInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 商品信息
 *
 */
@SuppressWarnings("all")
public class ProductSet extends BaseRespBean implements Serializable {
    private String Code;
    /**
     * Kept apart from the distributorCode fields of SpecAndColorVO and CmmdtyClusterDetailVO.
     * Setting one never changes the others, so a caller that needs them to agree must set each
     * one.
     */
    private String distributorCode;
    private String goodsCode;
    /**
     * This field and the code, address, mobile and name strings after it are stored exactly as
     * passed, with no trimming or validation. Null and empty values reach readers unchanged.
     */
    private String provCode;
    private String cityCode;
    private String districtCode;
    private String townCode;
    private String storeCode;
    private String addrDetail;
    private String mobile;
    private String receivingName;
    private String shipmentCityName;//发货城市
    private ActiveTagResultVo tagResultVo;
    /**
     * Independent of detailVideoUrl. Each URL has its own getter and setter, and neither falls
     * back to the other when null.
     */
    private String vedioUrl;//商品视频地址
    private String detailVideoUrl;//商品详情视频
    /**
     * Held as text, as received, so readers must parse it and cope with null or non-numeric values
     * before any arithmetic.
     */
    private String imageNum;//商品图片数量
    /**
     * Also text, so a count needs parsing before it is compared. Comparing as strings would order
     * "99" after "1200".
     */
    private String saleCount;//已售件数
    private String deliveryInfo;// 配送说明
    /**
     * The four public fields that follow have no accessors and are read and assigned directly. The
     * three strings start as "", so calling String methods on them does not throw until someone
     * assigns null.
     */
    public String imgVersion = "";
    public String productType = "";
    public String passPartNumber = "";
    /**
     * Starts at -1, which no list index can equal, so it matches no entry of any list until a
     * caller assigns a position.
     */
    public int selectedEvaluateLablenum = -1;
    /**
     * A string rather than a boolean, so callers compare its text. It starts null until set.
     */
    private String isStock; //是否有货

    private String snCmmdtyCode;
    private String snCmmdtyName;
    /**
     * Price kept as text exactly as received, for example "19.90", so trailing zeros survive.
     * Readers parse it before doing arithmetic.
     */
    private String sellingPrice;
    /**
     * Starts null. setmEveluateGeneralInfo stores the reference passed in, not a copy.
     */
    private EveluateGeneralInfo mEveluateGeneralInfo;
    /**
     * Public and also reachable through getSpecAndColor and setSpecAndColor, so direct writes and
     * setter writes hit the same field. It starts null.
     */
    public SpecAndColorVO specAndColor;//商品版本和颜色
    /**
     * Public with no accessor in this class. It starts null, unlike the list fields declared
     * further down, which start empty.
     */
    public List<ServiceTagVO> serviceTagList;//商品服务标签
    /**
     * A non-static inner class, so an instance needs an enclosing ProductSet, created as
     * product.new SpecAndColorVO(). It holds a hidden reference to that ProductSet, which Java
     * serialization also writes. Its two string lists and its cluster list start null.
     */
    public class SpecAndColorVO implements Serializable {
        private String colorName;//商品当前颜色名称
        private String styleName;//商品当前版本
        private List<String> styleInfo;//商品版本
        private List<String> colorInfo;//商品颜色
        /**
         * Each entry holds its own color and version names and code, separate from styleInfo and
         * colorInfo. Nothing here keeps these three lists consistent.
         */
        private List<CmmdtyClusterDetailVO> cmmdtyClusterVOList;//商品切换大数据
        private String distributorCode;//商品公司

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

        public List<CmmdtyClusterDetailVO> getCmmdtyClusterVOList() {
            return cmmdtyClusterVOList;
        }

        public void setCmmdtyClusterVOList(List<CmmdtyClusterDetailVO> cmmdtyClusterVOList) {
            this.cmmdtyClusterVOList = cmmdtyClusterVOList;
        }

        public String getDistributorCode() {
            return distributorCode;
        }

        public void setDistributorCode(String distributorCode) {
            this.distributorCode = distributorCode;
        }

        //商品切换信息
        public class CmmdtyClusterDetailVO implements Serializable {
            /**
             * Nested inside SpecAndColorVO and also non-static, so creating one needs a
             * SpecAndColorVO instance, as in spec.new CmmdtyClusterDetailVO(). That instance in
             * turn needs a ProductSet.
             */
            private String distributorCode;
            private String cmmdtyCode;
            private String channelCode;
            private String snCmmdtyName;
            private String colorName;
            private String colorDispalyName;
            private String versionName;
            private String versionDisplayName;
            /**
             * A Boolean wrapper that may be null. Unboxing it into a boolean, as in if
             * (vo.getFlag()), throws NullPointerException when it was never set.
             */
            private Boolean flag;
            /**
             * Starts null, so callers check it before iterating.
             */
            private List<String> imgUrl;

            public Boolean getFlag() {
                return flag;
            }

            public void setFlag(Boolean flag) {
                this.flag = flag;
            }

            public String getDistributorCode() {
                return distributorCode;
            }

            public void setDistributorCode(String distributorCode) {
                this.distributorCode = distributorCode;
            }

            public String getCmmdtyCode() {
                return cmmdtyCode;
            }

            public void setCmmdtyCode(String cmmdtyCode) {
                this.cmmdtyCode = cmmdtyCode;
            }

            public String getChannelCode() {
                return channelCode;
            }

            public void setChannelCode(String channelCode) {
                this.channelCode = channelCode;
            }

            public String getSnCmmdtyName() {
                return snCmmdtyName;
            }

            public void setSnCmmdtyName(String snCmmdtyName) {
                this.snCmmdtyName = snCmmdtyName;
            }

            public String getColorName() {
                return colorName;
            }

            public void setColorName(String colorName) {
                this.colorName = colorName;
            }

            public String getColorDispalyName() {
                return colorDispalyName;
            }

            public void setColorDispalyName(String colorDispalyName) {
                this.colorDispalyName = colorDispalyName;
            }

            public String getVersionName() {
                return versionName;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }

            public String getVersionDisplayName() {
                return versionDisplayName;
            }

            public void setVersionDisplayName(String versionDisplayName) {
                this.versionDisplayName = versionDisplayName;
            }

            public List<String> getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(List<String> imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
    //商品服务标签
    public class ServiceTagVO implements Serializable {
        /**
         * Another non-static inner class of ProductSet, built with product.new ServiceTagVO(). It
         * is the element type of the public serviceTagList.
         */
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

    public String getFindSourceFailCode() {
        return findSourceFailCode;
    }

    public void setFindSourceFailCode(String findSourceFailCode) {
        this.findSourceFailCode = findSourceFailCode;
    }

    /**
     * Declared after its accessors. Java resolves fields anywhere in the class body, so this order
     * has no effect.
     */
    private String findSourceFailCode;



    /**
     * Marked transient, so Java serialization skips it. A deserialized ProductSet has this field
     * null even if it was set before writing.
     */
    private transient JSONArray mParamsList;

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

    private String findSourceFailMessage;

    public String getServerHtml() {
        return serverHtml;
    }

    public void setServerHtml(String serverHtml) {
        this.serverHtml = serverHtml;
    }

    /**
     * A single string, separate from the serviceHtml list below. The two are stored independently,
     * and neither is derived from the other.
     */
    private String serverHtml;

    /**
     * Starts null. The VoucherInfoVO stored here is an inner-class instance, created with
     * product.new VoucherInfoVO().
     */
    private VoucherInfoVO voucherInfoResults;


    public VoucherInfoVO getVoucherInfoResults() {
        return voucherInfoResults;
    }

    public void setVoucherInfoResults(VoucherInfoVO voucherInfoResults) {
        this.voucherInfoResults = voucherInfoResults;
    }

    /**
     * A non-static inner class like the others. Its amount, time and label are plain text as
     * received, and any number or date parsing is left to readers.
     */
    public class VoucherInfoVO implements Serializable {
        private String voucherAmount;
        private String voucherTime;
        private String voucherLabel;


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

    private String sellingPoint;

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    /**
     * specParamsHtml and detailHtml hold markup strings as given. Nothing in this class escapes or
     * checks them.
     */
    private String specParamsHtml;

    public String getSpecParamsHtml() {
        return specParamsHtml;
    }

    public void setSpecParamsHtml(String specParamsHtml) {
        this.specParamsHtml = specParamsHtml;
    }

    private String detailHtml;

    public String getDetailHtml() {
        return detailHtml;
    }

    public void setDetailHtml(String detailHtml) {
        this.detailHtml = detailHtml;
    }

    /**
     * Starts as an empty ArrayList, so a fresh ProductSet returns a non-null list here. The setter
     * stores whatever list it gets, including null, which removes that guarantee.
     */
    private List<SnCmmdtyParamVO> snCmmdtyParamList = new ArrayList<>();

    public List<SnCmmdtyParamVO> getSnCmmdtyParamList() {
        return snCmmdtyParamList;
    }

    /**
     * Keeps the caller's list object itself, not a copy. Later changes made through either
     * reference show through the other.
     */
    public void setSnCmmdtyParamList(List<SnCmmdtyParamVO> snCmmdtyParamList) {
        this.snCmmdtyParamList = snCmmdtyParamList;
    }

    /**
     * Has the same empty-list start and by-reference setter as snCmmdtyParamList, and so do
     * imageUrls and serviceHtml.
     */
    private List<String> propertyValues = new ArrayList<>();

    public List<String> getPropertyValues() {
        return propertyValues;
    }

    public void setPropertyValues(List<String> propertyValues) {
        this.propertyValues = propertyValues;
    }

    /**
     * The image count is not derived from this list. Adding three URLs here leaves imageNum
     * holding whatever string it held before.
     */
    private List<String> imageUrls = new ArrayList<>();

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    private List<String> serviceHtml = new ArrayList<>();

    public List<String> getServiceHtml() {
        return serviceHtml;
    }

    public void setServiceHtml(List<String> serviceHtml) {
        this.serviceHtml = serviceHtml;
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

    public String getVedioUrl() {
        return vedioUrl;
    }

    public void setVedioUrl(String vedioUrl) {
        this.vedioUrl = vedioUrl;
    }

    public String getDetailVideoUrl() {
        return detailVideoUrl;
    }

    public void setDetailVideoUrl(String detailVideoUrl) {
        this.detailVideoUrl = detailVideoUrl;
    }

    public ActiveTagResultVo getTagResultVo() {
        return tagResultVo;
    }

    public void setTagResultVo(ActiveTagResultVo tagResultVo) {
        this.tagResultVo = tagResultVo;
    }

    public String getIsStock() {
        return isStock;
    }

    public void setIsStock(String isStock) {
        this.isStock = isStock;
    }

    /**
     * Reads and writes the same field as the public specAndColor. This pair adds no checks.
     */
    public SpecAndColorVO getSpecAndColor() {
        return specAndColor;
    }

    public void setSpecAndColor(SpecAndColorVO specAndColor) {
        this.specAndColor = specAndColor;
    }

    /**
     * Starts null, unlike the pre-filled lists above, so readers check it before iterating.
     */
    private List<CmmdtyVisualParameterVO> cmmdtyVisualParameterVOList;

    public List<CmmdtyVisualParameterVO> getCmmdtyVisualParameterVOList() {
        return cmmdtyVisualParameterVOList;
    }

    public void setCmmdtyVisualParameterVOList(List<CmmdtyVisualParameterVO> cmmdtyVisualParameterVOList) {
        this.cmmdtyVisualParameterVOList = cmmdtyVisualParameterVOList;
    }

    /**
     *图配参数 cmmdtyVisualParameterVOList 包含参数code参数描述以及List<CmmdtyVisualParameterValueVO>
     */

    public class CmmdtyVisualParameterVO implements Serializable{
        /**
         * CmmdtyVisualParameterVO is non-static, built as product.new CmmdtyVisualParameterVO().
         * Its paramPicURL is separate from the paramValPicURL of each value entry.
         */
        private String parameterCode;
        private String parameterDesc;
        private String paramPicURL;
        /**
         * Starts null. Its entries are an inner class of this one, so building one needs a
         * parameter instance, as in param.new CmmdtyVisualParameterValueVO().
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
         * 图配参数 CmmdtyVisualParameterValueVO 包含
         *  parameterVal, paramValPicURL, paramValPicText, paramValPicLabel
         */

        public class CmmdtyVisualParameterValueVO implements Serializable{
            /**
             * Four independent strings per value. None of them falls back to the parent's
             * paramPicURL or parameterDesc when null.
             */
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
