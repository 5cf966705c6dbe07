/*
 * Turns one cart line item from a server JSON object into flat string fields, and exposes them
 * through predicates and getters that drive display, tick state and quantity rules. The main
 * constructor reads the head, store and main-commodity sections in turn. It derives countdown
 * timestamps from the date strings, caches the picture URL in shared preferences, and builds the
 * pay-type list and the service and label maps. Last, it picks this item's error code and message
 * out of a shared error list. A nested correlationItemInfo object is built through the second
 * constructor, which copies only prices, quantity and item number and takes its tick and status
 * values from the owning item. Tick status is stored as the string "1" or "0", and the server's
 * original value is kept apart so that client edits do not overwrite it.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.Cart1Utils;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1ServiceProperty;
import com.mivaro.mobile.ebuy.transaction.service.model.ShowBaseModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1CloudProductInfo extends ShowBaseModel {

    public static final String BOOK = "15";                                 //寄售

    public static final String PURCHASE_BUY = "16";                         //买赠

    private static final String S_BUY = "08";                               //S买
    static final String XNPACKAGE = "06";
    private static final String ACCESSORYPACKAGE = "04";
    private static final String SMALLPACKAGE = "05";
    private static final String BIG_SALE = "02";                            //大促
    private static final String FIXEDPACKAGE = "12";                        //固定套餐
    private static final String FIXEDPACKAGE_NOCODE = "13";                 //固定套餐（无串码运营）
    private static final String BOOK_RUSH = "07";                           //手速预约
    private static final String FIXEDPACKAGE_ORDER = "20";                  //定序固定搭配套餐
    private static final String FIXEDPACKAGE_BOOK = "21";                  //预约固定搭配套餐
    public static final String NORMAL = "01";                               //普通商品满赠

    public static final String ORDER_FULL_OF_GIFTS = "24";                  //二级订单满赠(活动id标识同一订单)
    public static final String PROMOTE_SALES_PRICE = "26";                  //促销价
    public static final String GREATE_PROMOTION_PRICE = "27";               //便利购买赠
    private static final String NO_CODE_PACKAGE = "23";
    static final String IS_CROSS_SHOP = "1";

    /**
     * Both formatters are built once, when the class loads, from app string resources, so
     * Module.getApplication() must already work before this class is first used. The first one
     * parses the gb date strings and the second one formats the start time for display.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT_SECOND = new SimpleDateFormat(
            Module.getApplication().getString(R.string.mini_cart_count_date_format_normal), Locale.getDefault());
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT_DATE = new SimpleDateFormat(
            Module.getApplication().getString(R.string.mini_cart_count_date_format), Locale.getDefault());

    public String uuid;//客户端自己用

    public boolean isPreHotToRobTime = false;//手速热抢是否到开抢时间内

    public boolean editTickStatus; // 客户端使用
    public String salesPrice;
    private String listPrice;
    public String cmmdtyQty;
    public String itemNo;
    public String itemNoA;
    public String accessoryRelationID;
    public String tickStatus;
    public String cmmdtyStatus; //0无效
    public String errorCode;
    String settleError;
    private String errorDesc;
    public String sceneId;
    public boolean isPromotion; //是否跨店
    public Cart1AddPurchaseInfo addPurchaseInfo; //获得赠品相关
    public String activityType; // 活动类型
    public String activityId;
    public String subActivityType; //活动子类型
    public String activityName;
    public Cart1CloudDiscountInfo discoutInfo;
    String activityXNType; //标识商品是8小时还是一小时   01:8小时， 02:1小时
    public String activityUrl; //大促超限跳转 h5地址需要用这个
    public String cmmdtyCode;
    public String cmmdtyName;
    public String shopCode;
    private String shopAddCode;
    public String cmmdtyBrand;
    public String cmmdtyGroup;
    public String swlFlag;
    private String overSeasFlag;
    public String shopName;
    private String remanentQty;
    public String freightAmount; //运费
    public String arrivalQty; //到货数量
    public String buyNumMaxLimit; //购买最大数量
    private String availableQty;
    String onLineStatus;
    private String imageVersion;//用于构建图片路径
    public String supplierCode;
    String grossWeight;
    public String priceType; // 0 一般价格，1 阶梯价
    private String storeCode;
    private String merchantCode; //	商家编号
    private String storePlatform; //	供应商平台编码
    private String secondPlatformName; // 供应商名称（展示）当storePlatform事SNMALL时候，该字段显示：易购
    private String storeName; //	店铺名称
    private String deliveryQosIcon;
    public String serviceStoreCode; // 服务信息ID
    public String serviceStoreName;
    private String startCount;// 商品起购数
    public String pictureUrl;//图片地址
    // 购买限制段
    private String tmFlag;// 1天猫渠道，0 传统渠道
    private String overSeaCommonlyFlag;

    // 客户端自己使用
    private String tickStatusByServer; // 存储服务端tickStatus

    /**
     * Set only by the second constructor, where it points back to the item whose
     * correlationItemInfo this object is.
     */
    public Cart1CloudProductInfo packageInSubWithMainProductInfo;
    private List<String> availablePayTypeList;
    /**
     * Keyed by each property's serviceFlag, so a later property with the same flag replaces an
     * earlier one.
     */
    private HashMap<String, Cart1ServiceProperty> servicePropertyMap;//Key:服务ID

    public String normalPrice;//平价 相对于大促折扣价

    private String oneHourTag;
    private String productType;
    private String rapidDeliShopCode;// 极速达分店编码
    private String shopIcon;
    private String overLimitBuy;// 商品是否允许超限购买判断字段 0-可用；其它-不可用
    private String cfDeliShopCode;
    private String cdk;
    private String vegetablePickDesc;
    private String vegetablePickFlag;
    private String gbBeginDate;
    private String gbEndDate;
    /**
     * Epoch milliseconds parsed from gbBeginDate and gbEndDate by initTimeToLong, or 0 when the
     * string is empty or does not parse.
     */
    private long preBigSaleStartTime;
    private long preBigSaleStopTime;
    private String preBigSaleStartTimeStr;
    public String cityCode;
    public String districtCode;
    private String purchaseLimitTips; //定向提示语

    boolean isNeedDiscountPrice; // 判断大促是否需要显示优惠价 （该标识已经包含了超过最大可发货数量的情况）
    boolean isShowPromotion; // 判断大促是否显示达量提示语
    public boolean isHidePromotionLine; // 大促中显示原价的一级标题无数据时隐藏，无分割线

    public List<Cart1CloudProductInfo> subInfoList; // 所有 4类
    public List<Cart1CloudProductInfo> subInfoAllList; // 4和 20
    /**
     * Built from the "correlationItemInfo" JSON object and null when that object is absent, which
     * is what hasOverLimitItem tests.
     */
    private Cart1CloudProductInfo correlationItemInfo;// 超限商品
    public boolean isSelfPackage;  //是否为本身子商品(超限商品满赠显示用)
    public boolean isPackageLastChild; // 包内所有商品最后一个子商品标志（展示使用）
    public String verfifyCode;//标识秒杀神券的验证码
    public String cityId;//表示秒杀神券的城市编码

    /**
     * Keyed by label code: getMultipleDesc reads code "02" and getNewMemberPriceUrl reads code
     * "03". It stays null for objects made by the no-arg or second constructor, and both readers
     * allow for that.
     */
    private HashMap<String,CartLabelInfo> labelMsgMap;

    public Cart1CloudProductInfo() {

    }

    /**
     * Each section missing from json is skipped, and its fields keep their defaults. The
     * collections are created only when mainCmmdtyInfo exists. The city code argument is stored in
     * cityId, not in the cityCode field.
     */
    public Cart1CloudProductInfo(JSONObject json, List<ErrorInfo> errors, String cityCode) {
        cityId = cityCode;
        JSONObject cmmdtyHeadInfo = getJSONObject(json, "cmmdtyHeadInfo");
        if (cmmdtyHeadInfo != null) {
            itemNo = getString(cmmdtyHeadInfo, "itemNo");
            activityType = getString(cmmdtyHeadInfo, "activityType");
            activityId = getString(cmmdtyHeadInfo, "activityId");
            subActivityType = getString(cmmdtyHeadInfo, "subActivityType");
            activityName = getString(cmmdtyHeadInfo, "activityName");
            activityXNType = getString(cmmdtyHeadInfo, "activityXNType");
            activityUrl = getString(cmmdtyHeadInfo, "activityUrl");
        }
        JSONObject cmmdtyStoreInfo = getJSONObject(json, "cmmdtyStoreInfo");
        if (cmmdtyStoreInfo != null) {
            storeCode = getString(cmmdtyStoreInfo, "storeCode");
            merchantCode = getString(cmmdtyStoreInfo, "merchantCode");
            storePlatform = getString(cmmdtyStoreInfo, "storePlatform");
            secondPlatformName = getString(cmmdtyStoreInfo, "secondPlatformName");
            storeName = getString(cmmdtyStoreInfo, "storeName");
            deliveryQosIcon = getString(cmmdtyStoreInfo, "deliveryQosIcon");
        }
        JSONObject mainCmmdtyInfo = getJSONObject(json, "mainCmmdtyInfo");
        if (mainCmmdtyInfo != null) {
            JSONObject mainCmmdtyDetailInfo = getJSONObject(mainCmmdtyInfo, "mainCmmdtyDetailInfo");
            if (mainCmmdtyDetailInfo != null) {
                // Replaces any itemNo already read from cmmdtyHeadInfo, so the detail section's
                // value wins when both sections are present.
                itemNo = getString(mainCmmdtyDetailInfo, "itemNo");
                cmmdtyCode = getString(mainCmmdtyDetailInfo, "cmmdtyCode");
                cmmdtyName = getString(mainCmmdtyDetailInfo, "cmmdtyName");
                cmmdtyStatus = getString(mainCmmdtyDetailInfo, "cmmdtyStatus");
                shopCode = getString(mainCmmdtyDetailInfo, "shopCode");
                shopAddCode = getString(mainCmmdtyDetailInfo, "shopAddCode");
                cmmdtyQty = getString(mainCmmdtyDetailInfo, "cmmdtyQty");
                cmmdtyBrand = getString(mainCmmdtyDetailInfo, "cmmdtyBrand");
                cmmdtyGroup = getString(mainCmmdtyDetailInfo, "cmmdtyGroup");
                salesPrice = getString(mainCmmdtyDetailInfo, "salesPrice");
                swlFlag = getString(mainCmmdtyDetailInfo, "swlFlag");
                tickStatus = getString(mainCmmdtyDetailInfo, "tickStatus");
                overSeasFlag = getString(mainCmmdtyDetailInfo, "overSeasFlag");
                shopName = getString(mainCmmdtyDetailInfo, "shopName");
                remanentQty = getString(mainCmmdtyDetailInfo, "remanentQty");
                listPrice = getString(mainCmmdtyDetailInfo, "listPrice");
                freightAmount = getString(mainCmmdtyDetailInfo, "freightAmount");
                arrivalQty = getString(mainCmmdtyDetailInfo, "arrivalQty");
                buyNumMaxLimit = getString(mainCmmdtyDetailInfo, "buyNumMaxLimit");
                availableQty = getString(mainCmmdtyDetailInfo, "availableQty");
                onLineStatus = getString(mainCmmdtyDetailInfo, "onLineStatus");
                imageVersion = getString(mainCmmdtyDetailInfo, "imageVersion");
                supplierCode = getString(mainCmmdtyDetailInfo, "supplierCode");
                grossWeight = getString(mainCmmdtyDetailInfo, "grossWeight");
                priceType = getString(mainCmmdtyDetailInfo, "priceType");
                serviceStoreCode = getString(mainCmmdtyDetailInfo, "serviceStoreCode");
                serviceStoreName = getString(mainCmmdtyDetailInfo, "serviceStoreName");
                startCount = getString(mainCmmdtyDetailInfo, "startCount");
                pictureUrl = getString(mainCmmdtyDetailInfo, "pictureUrl");

                tmFlag = getString(mainCmmdtyDetailInfo, "tmFlag");
                overSeaCommonlyFlag = getString(mainCmmdtyDetailInfo, "overSeaCommonlyFlag");

                // Snapshot taken before any setChecked or setEditCheck call, so isCheckedByServer
                // keeps reporting the server's choice after the user changes the tick.
                tickStatusByServer = tickStatus;

                oneHourTag = getString(mainCmmdtyDetailInfo, "oneHourTag");
                productType = getString(mainCmmdtyDetailInfo, "productType");
                rapidDeliShopCode = getString(mainCmmdtyDetailInfo, "rapidDeliShopCode");
                shopIcon = getString(mainCmmdtyDetailInfo, "shopIcon");
                overLimitBuy = getString(mainCmmdtyDetailInfo, "overLimitBuy");
                cfDeliShopCode = getString(mainCmmdtyDetailInfo, "cfDeliShopCode");
                cdk = getString(mainCmmdtyDetailInfo, "cdk");
                vegetablePickDesc = getString(mainCmmdtyDetailInfo, "vegetablePickDesc");
                vegetablePickFlag = getString(mainCmmdtyDetailInfo, "vegetablePickFlag");

                gbBeginDate = getString(mainCmmdtyDetailInfo, "gbBeginDate");
                gbEndDate = getString(mainCmmdtyDetailInfo, "gbEndDate");
                // Must come after gbBeginDate and gbEndDate are read. The display string is
                // derived from the parsed millis, so an empty or unparseable begin date gives 0
                // and formats as the epoch date rather than an empty string.
                preBigSaleStartTime = initTimeToLong(gbBeginDate);
                preBigSaleStopTime = initTimeToLong(gbEndDate);
                preBigSaleStartTimeStr = initTimeToStr(preBigSaleStartTime);
                purchaseLimitTips = getString(mainCmmdtyDetailInfo, "purchaseLimitTips");


                // Placed after shopCode, cmmdtyCode and pictureUrl are all set, because it writes
                // nothing unless all three are non-empty.
                savePictureUrl();
            }
            // Created even when mainCmmdtyDetailInfo is absent, so the list and the service map
            // are non-null whenever mainCmmdtyInfo exists.
            availablePayTypeList = new ArrayList<String>();
            JSONArray payTypes = getJSONArray(mainCmmdtyInfo, "payTypes");
            if (payTypes != null) {
                for (int i = 0; i < payTypes.length(); ++i) {
                    JSONObject payTypeData = getJSONObject(payTypes, i);
                    // Null array entries are skipped; a present entry adds whatever getString
                    // returns for availablePayType.
                    if (payTypeData != null) {
                        availablePayTypeList.add(getString(payTypeData, "availablePayType"));
                    }
                }
            }
            servicePropertyMap = new HashMap<>();
            JSONArray serviceProperties = getJSONArray(mainCmmdtyInfo, "serviceProperties");
            if (serviceProperties != null) {
                for (int i = 0; i < serviceProperties.length(); ++i) {
                    JSONObject serviceProperty = getJSONObject(serviceProperties, i);
                    if (serviceProperty != null) {
                        Cart1ServiceProperty cart1ServiceProperty = new Cart1ServiceProperty(serviceProperty);
                        servicePropertyMap.put(cart1ServiceProperty.serviceFlag, cart1ServiceProperty);
                    }
                }
            }

            JSONObject addPurchaseObj = getJSONObject(mainCmmdtyInfo,"addPurchase");
            if (null != addPurchaseObj) {
                addPurchaseInfo = new Cart1AddPurchaseInfo(addPurchaseObj);
            }

            labelMsgMap = new HashMap<>();
            JSONArray labelMsgs = getJSONArray(mainCmmdtyInfo, "lableMsgList");
            // A missing array counts as size 0, so the loop does not run and labelMsgMap stays
            // empty rather than null.
            int labelMsgSize = (labelMsgs == null ? 0 : labelMsgs.length());
            for (int i = 0; i < labelMsgSize; i++) {
                JSONObject labelInfo = getJSONObject(labelMsgs, i);
                if (labelInfo == null) continue;
                CartLabelInfo cart1LabelInfo = new CartLabelInfo(labelInfo);
                labelMsgMap.put(cart1LabelInfo.getLableCode(),cart1LabelInfo);
            }
        }
        // Passes this object so the child copies the tick and commodity status parsed above; this
        // step must stay after the mainCmmdtyInfo parsing.
        JSONObject overLimitItemObj = getJSONObject(json, "correlationItemInfo");
        if (overLimitItemObj != null) {
            correlationItemInfo = new Cart1CloudProductInfo(overLimitItemObj, this);
        }
        // Runs last because getErrorDesc matches errors against the parsed itemNo and reads
        // activityType, and it also sets errorCode as a side effect.
        errorDesc = getErrorDesc(errors);
    }

    /**
     * Builds the related item from its own JSON object for prices, quantity and item number. Tick
     * status and commodity status come from limitItem, so isChecked and isInvaild match the owning
     * item at construction time.
     */
    public Cart1CloudProductInfo(JSONObject overLimitObj, Cart1CloudProductInfo limitItem) {
        salesPrice = getString(overLimitObj, "salesPrice");
        listPrice = getString(overLimitObj, "listPrice");
        cmmdtyQty = getString(overLimitObj, "cmmdtyQty");
        itemNo = getString(overLimitObj, "itemNo");
        tickStatus = limitItem.tickStatus;
        cmmdtyStatus = limitItem.cmmdtyStatus;
        packageInSubWithMainProductInfo = limitItem;
    }


    public boolean isChecked() {
        return "1".equals(tickStatus);
    }

    public void setChecked(boolean checked) {
        tickStatus = (checked ? "1" : "0");
    }

    public boolean isCheckedByServer() {
        return "1".equals(tickStatusByServer);
    }

    /**
     * True for invalid items and for vegetable pre-sale items whose error code marks them as not
     * yet on sale.
     */
    public boolean isCanntCheck() {
        return isInvaild() || isVegetablePreSale();//无效或者预售
    }

    /**
     * Only the exact string "0" counts as invalid; a null or any other status counts as valid.
     */
    public boolean isInvaild() {
        return "0".equals(cmmdtyStatus);
    }

    /**
     * Reads the same tickStatus field as isChecked, so edit-mode and normal ticks share one state.
     */
    public boolean isEditChecked() {
        return "1".equals(tickStatus);
    }


    public String getProductCode() {
        return cmmdtyCode;
    }

    public String getPrice() {
        return salesPrice;
    }

    public void setEditCheck(boolean isCheck) {
        tickStatus = (isCheck ? "1" : "0");
    }

    /**
     * Uses the server's picture URL when one is present; otherwise it builds a URL from the shop
     * code, commodity code and image version.
     */
    public String getImageUrl() {
        return TextUtils.isEmpty(pictureUrl)
                ? TSCommonUtil.getUrl(shopCode, cmmdtyCode, imageVersion)
                : TSCommonUtil.getUrl(pictureUrl);
    }

    /**
     * A null or non-numeric quantity makes Integer.parseInt throw NumberFormatException, which is
     * logged, and the method then returns 0.
     */
    public int getQuantity() {
        try {
            return Integer.parseInt(cmmdtyQty);
        } catch (NumberFormatException e) {
            SuningLog.e("Cart1CloudProductInfo#getQuantity", e.getMessage());
        }
        return 0;
    }

    /**
     * Collects the errors whose itemNo equals this item's itemNo into an insertion-ordered map,
     * where a repeated code keeps its last message. Code selection: "CSC-36-0004" if it appears
     * together with "CSC-22-0003", else "O2OCSC-01-0025" if present, else the first code inserted.
     * Example: matching errors [X:"a", CSC-22-0003:"b"] give errorCode X and return "a". A null
     * list or no match returns "" and leaves errorCode unchanged.
     */
    private String getErrorDesc(List<ErrorInfo> itemNos) {
        if (itemNos == null) return "";
        Map<String, String> map = new LinkedHashMap<>();
        for (ErrorInfo errorInfo : itemNos) {
            if (errorInfo != null && itemNo.equals(errorInfo.itemNo)) { //回传的商品行号一致
                map.put(errorInfo.errorCode, errorInfo.errorMessage);
            }
        }

        if (!map.isEmpty()) {
            if (map.containsKey("CSC-36-0004")
                    && map.containsKey("CSC-22-0003")) {
                errorCode = "CSC-36-0004";
            } else if (map.containsKey("O2OCSC-01-0025")) {
                errorCode = "O2OCSC-01-0025"; //判断是否需要展示"即将开售"（蔬菜预售商品）
            } else if (map.keySet().iterator().hasNext()) {
                // The map is known to be non-empty here, so this takes the first code in insertion
                // order.
                errorCode = map.keySet().iterator().next();
            }
            if ("20".equals(activityType)) {
                if (subInfoAllList != null && !subInfoAllList.isEmpty()) {
                    for (Cart1CloudProductInfo productInfo : subInfoAllList) {
                        productInfo.errorCode = errorCode; //子商品统一赋值父商品的errorCode
                    }
                }
            }
            // Returns the message stored under the chosen code, which is the message of the code
            // just assigned.
            return map.get(errorCode);
        }
        return "";
    }

    /**
     * 获取商品最小购买量
     */
    public int getMinQty() {
        // A start count of 0 or less falls back to 1. For example, startCount "5" gives 5, while
        // "0" gives 1.
        if (getStartCount() > 0) {
            return getStartCount();
        }
        return 1;
    }

    /**
     * 获取商品最大购买量
     */
    public int getlimitQty() {
        // Parsed from buyNumMaxLimit on each call and never cached.
        return TSCommonUtil.parserInt(buyNumMaxLimit);
    }

    /**
     * 库存不足（售罄）
     */
    public boolean isLowStock() {
        // Depends on errorCode as chosen by getErrorDesc, so it is false when another code won the
        // priority order.
        return "CSC-22-0003".equals(errorCode);
    }

    /**
     * 最大购买量文案
     */
    public String getlimitQtyMsg() {
        // Uses the arrival-quantity wording only when an error description exists and the chosen
        // error is the low-stock code; both wordings insert getlimitQty.
        if (!TextUtils.isEmpty(getErrorDesc())
                && isLowStock()) {
            return Module.getApplication().getString(R.string.ts_cart1_product_arrival_qty, "" + getlimitQty());
        }
        return Module.getApplication().getString(R.string.ts_cart1_product_available_qty, "" + getlimitQty());
    }

    public int getStartCount() {
        return Cart1Utils.parserInt(startCount);
    }

    public String getStartCountMsg() {
        return Module.getApplication().getString(R.string.ts_cart1_product_start_count, "" + getStartCount());
    }

    /**
     * 默认1
     */
    public int getStepNum() {
        // For a multiple-buy item with start count 3 this returns 3; every other item returns 1.
        if (isMultipleBuy()) {
            return getStartCount();
        }
        return 1;
    }

    /**
     * 是否存在多规格-商品
     */
    private boolean isMultipleBuy() {
        // All three must hold: the vegetable flag is "1", a "02" label has non-empty text, and the
        // start count is above 0.
        return isVegetableProduct()
                && !TextUtils.isEmpty(getMultipleDesc())
                && getStartCount() > 0;
    }

    /**
     * 展示购买优惠文案
     */
    public String getLimitBuyDesc() {
        // Unlike isMultipleBuy, this ignores the start count, so a vegetable item with a "02"
        // label shows the label text even when its start count is 0.
        if (!TextUtils.isEmpty(getMultipleDesc())
                && isVegetableProduct()) {
            return getMultipleDesc();
        }
        return getStartCountMsg();
    }

    public String getStrQuantity() {
        return cmmdtyQty;
    }

    public String getSettleErrorDesc() {
        return settleError;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getProductName() {
        return cmmdtyName;
    }

    public String getNormal() {
        return listPrice;
    }

    public String getCityId() {
        return cityId;
    }

    private boolean needLimitBuyActivity() {
        return "01".equals(activityType)
                || "26".equals(activityType)
                || "27".equals(activityType)
                || isVegetableRushBuy();
    }


    /**
     * The preference key joins shop code and commodity code with an underscore; for example, shop
     * "A1" and code "B2" store the URL under "A1_B2".
     */
    private void savePictureUrl() {
        if (TextUtils.isEmpty(shopCode) || TextUtils.isEmpty(cmmdtyCode)
                || TextUtils.isEmpty(pictureUrl)) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal(shopCode + "_" + cmmdtyCode, pictureUrl);
    }

    public boolean isShowPromotion() {
        return isShowPromotion;
    }

    public String getPromotionDesc() {
        // Returns "" when no discount info has been attached.
        return discoutInfo != null ? discoutInfo.promotionDesc : "";
    }


    public int getMax_CartNum() {
        return 99;
    }

    /***获取商卖家相关**/

    public boolean isCarrefourProduct() {
        return "01".equals(productType);
    }

    public boolean isOverSeaCommonly() {
        return "1".equals(overSeaCommonlyFlag);
    }

    public boolean isFamousBrandSale() {
        return "1".equals(tmFlag);
    }


    /**
     * Both literal values must match; either one alone is not enough.
     */
    public boolean isSNOveresea() {
        return "0000000000".equals(shopCode)
                && "927HWG".equals(overSeasFlag);
    }

    public boolean isSwl() {
        return "1".equals(swlFlag);
    }

    /**
     * Overrides the base model so that this entry reports that it is not a shop.
     */
    @Override
    public boolean isShop() {
        return false;
    }

    private boolean canOverLimitBuy() {
        return "0".equals(overLimitBuy);
    }

    public String getStoreCode() {
        return storeCode;
    }

    public boolean hasOverLimitItem() {
        return correlationItemInfo != null;
    }

    public Cart1CloudProductInfo getOverLimitItemInfo() {
        return correlationItemInfo;
    }

    /**
     * Any non-empty tag value counts, whatever its content.
     */
    public boolean isOneHourProduct() {
        return !TextUtils.isEmpty(oneHourTag);
    }

    public String getProductType() {
        return productType;
    }

    public String getCfDeliShopCode() {
        return cfDeliShopCode;
    }

    /**
     * Null for objects built by the no-arg or second constructor, or when mainCmmdtyInfo was
     * missing.
     */
    public HashMap<String, Cart1ServiceProperty> getServicePropertyMap() {
        return servicePropertyMap;
    }

    public String getShopCode() {
        return shopCode;
    }
    public boolean hasPurchasePriceBuy(){
        return PURCHASE_BUY.equals(activityType);//判断是否买赠满赠商品
    }
    /**
     * 获得商品使用的cdk
     */
    public String getCdk() {
        return cdk;
    }

    public String getPickupDesc() {
        return vegetablePickDesc;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    /**
     * 是否需要展示“预约信息标签”
     */
    public boolean isVegetablePreSale() {
        // Needs both activity type "30" and the error code chosen by getErrorDesc; isCanntCheck
        // relies on this to block ticking.
        return isVegetablePreSaleActivity() && "O2OCSC-01-0025".equals(errorCode);
    }

    /**
     * 是预售活动商品
     */
    public boolean isVegetablePreSaleActivity() {
        return "30".equals(activityType);
    }

    /**
     * Needs both the activity type and the sub-type to match; getTimeDownTag uses this to decide
     * whether to show activityName.
     */
    public boolean isVegetableRushBuy() {
        return "02".equals(activityType)
                && "23".equals(subActivityType);
    }

    /**
     * 业务模式：05、06 对应 102，07 对应 103
     */
    public String getBizModel() {
        // Maps productType "05" or "06" to "102" and "07" to "103"; any other value, including
        // null, gives "".
        if ("05".equals(productType)
                || "06".equals(productType)) {
            return "102";
        } else if ("07".equals(productType)) {
            return "103";
        } else {
            return "";
        }
    }

    /**
     * 大促初始化字符串时间为unix时间戳
     */
    private long initTimeToLong(String s) {
        // Parses with the second-precision formatter. An empty string or a ParseException returns
        // 0, so callers cannot tell a missing date from a bad one.
        try {
            if (TextUtils.isEmpty(s)) {
                return 0L;
            }
            Date startDate = SIMPLE_DATE_FORMAT_SECOND.parse(s);
            return startDate.getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * unix时间戳，初始化展示时间
     */
    private String initTimeToStr(long timeMillis) {
        // A value of 0 formats as the epoch date in the default time zone, because
        // SimpleDateFormat uses that zone unless told otherwise.
        Date date = new Date(timeMillis);
        return SIMPLE_DATE_FORMAT_DATE.format(date);
    }

    /**
     * 获取秒杀 startTime
     */
    public long getPreHotStartTime() {
        return preBigSaleStartTime;
    }

    /**
     * 获取秒杀 StopTime
     */
    public long getPreHotStopTime() {
        return preBigSaleStopTime;
    }

    public String getPreHotStartTimeStr() {
        return preBigSaleStartTimeStr;
    }

    /**
     * 是否存在秒杀倒计时
     */
    public boolean existCountDownTime() {
        // Checks only that both strings are non-empty, not that they parsed, so the millis getters
        // can still return 0 when this is true.
        return !TextUtils.isEmpty(gbBeginDate)
                && !TextUtils.isEmpty(gbEndDate);
    }

    public String getTimeDownTag() {
        if (isVegetableRushBuy()) {
            return activityName;
        } else {
            return "";
        }
    }

    /**
     * 相似商品：展示“称重”或“配送”标签
     */
    public boolean isVegetableProduct() {
        return "1".equals(vegetablePickFlag);
    }


    public String getOverLimitPriceTips() {
        return purchaseLimitTips;
    }

    /**
     * Returns "" when there is no label with code "02". When labelMsgMap is null it also returns
     * the initial "".
     */
    private String getMultipleDesc() {
        String recomendText = "";
        if(labelMsgMap != null){
            CartLabelInfo labelInfo01 = labelMsgMap.get("02");
            if(labelInfo01 == null){
                return "";
            }
            recomendText = labelInfo01.getLableName();
        }
        return recomendText;
    }

    /**
     * 新客价标签图片地址
     */
    public String getNewMemberPriceUrl() {
        // Same lookup pattern as getMultipleDesc, using label code "03" and returning its URL
        // instead of its name.
        String mNewPriceUrl = "";
        if (labelMsgMap != null) {
            CartLabelInfo newPriceInfo = labelMsgMap.get("03");
            if (newPriceInfo == null) {
                return "";
            }
            mNewPriceUrl = newPriceInfo.getLableUrl();
        }
        return mNewPriceUrl;
    }

    /**
     * 是否展示原价
     */
    public boolean showUnderLinePrice() {
        // True only for a valid item, meaning cmmdtyStatus is not "0", whose list price is
        // non-empty.
        return !TextUtils.isEmpty(getNormal()) && !isInvaild();
    }


}
