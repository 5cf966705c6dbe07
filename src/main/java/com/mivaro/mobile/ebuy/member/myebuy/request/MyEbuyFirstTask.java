/*
 * Builds one batched GET request for the first batch of data on the my-ebuy page and turns the
 * merged JSON response into a map keyed by page section. getRequestBody packs many sub-queries
 * into name/value pairs, mostly as embedded query strings, using user, device, location and switch
 * values. onNetResponse reads each section's nested JSON string and hands it to a parse helper,
 * and each helper writes into one shared HashMap and reports statistics or failures. The call
 * order matters: member base info, qualification and the coupon list must be parsed before
 * recommended coupons, which read their entries and append to the list. zujiSwitch is read once
 * when the task is built and is used both in the request and in parseTraceCount.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.AssetLqbModel;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.AssetRxdNewModel;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.AssetSnkNewModel;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CardAssetModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.BirFlowBean;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.QuanInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.EncryptHelper;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.PriceSpanFormatter;
import com.mivaro.mobile.ebuy.member.myebuy.helper.StatisticsHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ValueUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员线-我的易购-首批数据请求(myYiGouFirst)
 */
public class MyEbuyFirstTask extends SuningJsonTask {

    /**
     * Value of the "appzuji" switch, defaulting to "0". It is captured once per task, so the
     * queryTraceCountSwitch parameter and the failure check in parseTraceCount always see the same
     * value.
     */
    private String zujiSwitch;

    public MyEbuyFirstTask() {
        zujiSwitch = SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("appzuji", "0");
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        String logInfo = "merge myebuy first " + jsonObject;
        HashMap<String, Object> mapResult = new HashMap<>();

        JSONObject memberBaseJSON = null;
        // If the key is missing or malformed, this stays null, and parseMemberBaseInfo reports
        // that as the msi-grxx-10001 failure.
        try {
            memberBaseJSON = new JSONObject(jsonObject.optString("queryMemberBaseInfo"));
        } catch (Exception e) {
        }
        parseMemberBaseInfo(memberBaseJSON, mapResult);

        // Only the inner "message" field is stored. A malformed section skips the key, while a
        // valid object with no message stores "".
        try {
            mapResult.put("buyerShowData",
                    new JSONObject(jsonObject.optString("buyerShowData")).optString("message"));
        } catch (JSONException e) {
        }

        parseFavorites(jsonObject, mapResult);

        JSONObject yiGouJSON = null;
        try {
            yiGouJSON = new JSONObject(jsonObject.optString("resYiGouGetPoints"));
        } catch (Exception e) {
        }
        // Points have their own null check and report nothing, unlike member info and
        // qualification.
        parseYiGouPoints(yiGouJSON, mapResult);

        JSONObject qualificationJSON = null;
        try {
            qualificationJSON = new JSONObject(jsonObject.optString("resGetQualificationData"));
        } catch (Exception e) {
        }
        // This must run before parseRecommendCoupons, which reads the reqGetQualificationData flag
        // set here.
        parseQualification(qualificationJSON, mapResult);

        parseBonus(jsonObject, mapResult);

        parseTraceCount(jsonObject, mapResult);

        // The coupon list must be parsed before recommended coupons, because parseRecommendCoupons
        // appends to the list stored under queryCouponList.
        parseCouponList(jsonObject, mapResult);

        parseRecommendCoupons(jsonObject, mapResult);

        parseSnkCard(jsonObject, mapResult);

        parseLqbAssets(jsonObject, mapResult);

        parseRxfAccount(jsonObject, mapResult);

        parseRxdLoan(jsonObject, mapResult);

        parseFloatWindow(jsonObject, mapResult);

        parsePropertyData(jsonObject, mapResult);

        parseAlwaysBuy(jsonObject, mapResult);

        parseProperty(jsonObject, mapResult);

        return new BasicNetResult(true, mapResult);
    }

    /**
     * 用户基本信息
     */
    private void parseMemberBaseInfo(JSONObject jsonObject, HashMap<String, Object> mapResult) {
        // The start event is recorded before branching, so each of the three paths pairs it with
        // exactly one success or failure event.
        StatisticsHelper.trackStart(TextFormatUtil.getString2(R.string.myebuy_myebuy_person_hb0), getPageName4());
        if (jsonObject != null) {
            JSONObject resultJson = jsonObject.optJSONObject("result");
            // A response without a "result" object counts as a business failure, and the whole
            // JSON is reported as detail.
            if (resultJson == null) {
                StatisticsHelper.trackFail(TextFormatUtil.getString2(R.string.myebuy_myebuy_person_hb0),
                        getPageName4(), getUrl(), "msi-grxx-20001", jsonObject.toString());
            } else {
                UserService userService = ServiceLocator.getInstance().getUserService();
                // UserInfo combines the result object with the account currently logged in.
                // parseRecommendCoupons later reads its orgUserType.
                UserInfo userBaseInfo = new UserInfo(resultJson, userService.getLogonAccount());
                mapResult.put("queryMemberBaseInfo", userBaseInfo);
                StatisticsHelper.trackSuccess(TextFormatUtil.getString2(R.string.myebuy_myebuy_person_hb0),
                        getPageName4(), getUrl());
            }
        } else {
            StatisticsHelper.trackFail(TextFormatUtil.getString2(R.string.myebuy_myebuy_person_hb0),
                    getPageName4(), getUrl(), "msi-grxx-10001", "查询用户基本信息接口失败,接口返回空或者格式异常");
        }
    }

    /**
     * 我的收藏
     */
    private void parseFavorites(JSONObject jsonObject, HashMap<String, Object> mapResult) {
        JSONObject myFavoritesJSON = null;
        try {
            // This section is read straight from the full response, so a missing or malformed
            // section leaves null and falls through to the failure report below.
            myFavoritesJSON = new JSONObject(jsonObject.optString("myFavoritesCount"));
        } catch (Exception e) {
        }
        StatisticsHelper.trackStart(TextFormatUtil.getString2(R.string.myebuy_myebuy_person_hb2), getPageName4());
        if (myFavoritesJSON != null) {
            myFavoritesJSON.toString();
            String returnCode = myFavoritesJSON.optString("returnCode");
            // Only returnCode "0" counts as success. Counts default to 0 and both flags default to
            // "0" when their fields are absent.
            if ("0".equals(returnCode)) {
                int productFavoriteCount = myFavoritesJSON.optInt("productFavoriteCount", 0);
                int shopFavoriteCount = myFavoritesJSON.optInt("shopFavoriteCount", 0);
                String shopPromotionFlag = myFavoritesJSON.optString("shopPromotionFlag", "0");
                String priceSaleFlag = myFavoritesJSON.optString("prodPriceFlag", "0");
                mapResult.put("productFavoriteCount", productFavoriteCount);
                mapResult.put("shopFavoriteCount", shopFavoriteCount);
                mapResult.put("shopPromotionFlag", shopPromotionFlag);
                mapResult.put("prodPriceFlag", priceSaleFlag);
                StatisticsHelper.trackSuccess(TextFormatUtil.getString2(R.string.myebuy_myebuy_person_hb2), getPageName4(), getUrl());
            } else {
                StatisticsHelper.trackFail(TextFormatUtil.getString2(R.string.myebuy_myebuy_person_hb2), getPageName4(), getUrl(), "msi-shoucang-20001", myFavoritesJSON.toString());
            }
        } else {
            StatisticsHelper.trackFail(TextFormatUtil.getString2(R.string.myebuy_myebuy_person_hb2), getPageName4(), getUrl(), "msi-shoucang-20001", "json数据为空或者格式错误");
        }
    }

    /**
     * 查询易购积分
     */
    private void parseYiGouPoints(JSONObject jsonObject, HashMap<String, Object> mapResult) {
        // Returns silently on null. Only status "success" with a non-empty pointNum stores
        // reqGetPoints, after formatCount turns, for example, "123456" into "99999+".
        if (jsonObject == null) {
            return;
        }
        String status = jsonObject.optString("status");
        if ("success".equals(status)) {
            String pointNum = jsonObject.optString("pointNum");
            if (!TextUtils.isEmpty(pointNum)) {
                pointNum = formatCount(pointNum);
                mapResult.put("reqGetPoints", pointNum);
            }
        }
    }

    /**
     * 会员资格查询
     */
    private void parseQualification(JSONObject jsonObject, HashMap<String, Object> mapResult) {
        // The statistic outcome follows "code", but reqGetQualificationData follows
        // onlineNewmember on its own. "0" gives true, and anything else, including absent, gives
        // false. A null section leaves the key absent, which parseRecommendCoupons treats as
        // false.
        if (jsonObject != null) {
            String qualificationCode = jsonObject.optString("code");
            if ("0".equals(qualificationCode)) {
                StatisticsHelper.trackStart(TextFormatUtil.getString2(R.string.myebuy_myebuy_person_hb4), getPageName4());
                StatisticsHelper.trackSuccess(TextFormatUtil.getString2(R.string.myebuy_myebuy_person_hb4), getPageName4(), getUrl());
            } else {
                StatisticsHelper.trackStart(TextFormatUtil.getString2(R.string.myebuy_myebuy_person_hb4), getPageName4());
                StatisticsHelper.trackFail(TextFormatUtil.getString2(R.string.myebuy_myebuy_person_hb4), getPageName4(), getUrl(), "msi-xr-20001", jsonObject.toString());
            }
            String onlineNewmember = jsonObject.optString("onlineNewmember");
            if ("0".equals(onlineNewmember)) {
                mapResult.put("reqGetQualificationData", true);
            } else {
                mapResult.put("reqGetQualificationData", false);
            }
        } else {
            StatisticsHelper.trackStart(TextFormatUtil.getString2(R.string.myebuy_myebuy_person_hb4), getPageName4());
            StatisticsHelper.trackFail(TextFormatUtil.getString2(R.string.myebuy_myebuy_person_hb4), getPageName4(), getUrl(), "msi-xr-20001", "json为空或者格式异常");
        }
    }

    /**
     * 零钱宝
     */
    private void parseLqbAssets(JSONObject jsonObject, HashMap<String, Object> mapResult) {
        // A missing key yields "", the parse fails, and the method returns without a report.
        String lqbjsonString = jsonObject.optString("pocMoneyAndSNCard");
        JSONObject lqbJson;
        try {
            lqbJson = new JSONObject(lqbjsonString);
        } catch (Exception e) {
            return;
        }
        String switchStatus = lqbJson.optString("switchStatus");
        String yesterdayIncomeErrCode = lqbJson.optString("yesterdayIncomeErrCode");
        // A model is stored only when switchStatus is "2" and yesterdayIncomeErrCode is "0000".
        // switchStatus "0" is silent, and every other combination, including an empty
        // switchStatus, is reported.
        if ("2".equals(switchStatus) && "0000".equals(yesterdayIncomeErrCode)) {
            AssetLqbModel lqbModel = new AssetLqbModel(lqbJson);
            mapResult.put("assetLqb", lqbModel);
        } else if (!"0".equals(switchStatus)) {
            BusyStatisticHelper.reportStartAndFailure("会员线-我的易购-查询零钱宝新接口", "msi-lqb-20002", lqbjsonString, this, getPageName4());
        }
    }

    /**
     * 优惠券--查询优惠券列表
     */
    private void parseCouponList(JSONObject jsonObject, HashMap<String, Object> mapResult) {

        String couponListJson = jsonObject.optString("queryCouponList");
        // An empty section is reported as msi-youhuiquan-10003. Malformed JSON below returns
        // silently, and in both cases queryCouponList is not stored.
        if (TextUtils.isEmpty(couponListJson)) {
            BusyStatisticHelper.reportStartAndFailure("会员线-我的易购-查询新优惠券列表接口", "msi-youhuiquan-10003",
                    "查询新优惠券列表接口失败", this, getPageName4());
            return;
        }
        JSONObject couponListObject;
        try {
            couponListObject = new JSONObject(couponListJson);
        } catch (Exception e) {
            return;
        }


        String couponCount = couponListObject.optString("couponCount");
        // fcouponCount falls back to 0 when couponCount is absent or not an integer. For example,
        // "" throws NumberFormatException and stores 0, while "7" stores 7.
        try {
            mapResult.put("fcouponCount", Integer.parseInt(couponCount));
        } catch (Exception e) {
            mapResult.put("fcouponCount", 0);
        }

        List<QuanInfo> couponList = new ArrayList<>();
        String loginflag = couponListObject.optString("isSuccess");
        JSONArray list = couponListObject.optJSONArray("couponList");
        String errorcod = couponListObject.optString("errorCode");
        if ("1".equals(loginflag)) {
            // Success with an empty or missing list returns before the final put, so
            // queryCouponList stays absent and parseRecommendCoupons starts a new list.
            if (list == null || list.length() < 1) {
                return;
            }

            int size = list.length();
            int point = 0;
            for (int i = 0; i < size; i++) {
                if (list.optJSONObject(i) != null) {
                    QuanInfo itemObject = new QuanInfo(list.optJSONObject(i), "1");
                    // 最多前16张券带埋点
                    if (point < 16) {
                        // The cap counts only non-null items, but the id is a fixed base plus the
                        // array index i. So if item 1 is null, items 0 and 2 get base+0 and
                        // base+2, and at most 16 items are tagged.
                        itemObject.setBuriedPoint(String.valueOf(13912002 + i));
                        point++;
                    }
                    couponList.add(itemObject);
                }
            }
        } else {
            // A closed switch is an expected state and is not reported. Any other failure is
            // reported, and an empty list is still stored.
            if (!"SWITCH_IS_CLOSE".equals(errorcod)) {
                BusyStatisticHelper.reportStartAndFailure("会员线-我的易购-查询新优惠券列表接口", "msi-youhuiquan-20003", couponListJson, this, getPageName4());
            }
        }
        mapResult.put("queryCouponList", couponList);
    }

    /**
     * 优惠券--查询免费券
     */
    private void parseRecommendCoupons(JSONObject jsonObject, HashMap<String, Object> mapResult) {

        // Recommendations are skipped entirely when user info exists with orgUserType "0" and the
        // qualification flag is true. A missing flag counts as false.
        UserInfo userInfo = (UserInfo) mapResult.get("queryMemberBaseInfo");
        boolean qualificationData = Boolean.TRUE.equals(mapResult.get("reqGetQualificationData"));
        if (userInfo != null && ("0".equals(userInfo.orgUserType)) && qualificationData) {
            return;
        }

        String recommendCpouponJson = jsonObject.optString("recommendInfo");
        // An empty section is reported as msi-youhuiquan-10004, while malformed JSON returns
        // silently. Either way the list from parseCouponList is left as it is.
        if (TextUtils.isEmpty(recommendCpouponJson)) {
            BusyStatisticHelper.reportStartAndFailure("会员线-我的易购-查询推荐券接口", "msi-youhuiquan-10004", "查询推荐券接口失败", this, getPageName4());
            return;
        }
        JSONObject recommendCpouponObject;
        try {
            recommendCpouponObject = new JSONObject(recommendCpouponJson);
        } catch (Exception e) {
            return;
        }
        List<QuanInfo> couponList;
        // The list is the same instance stored by parseCouponList, so appending changes the map
        // entry directly. The final put matters only when a new list was created here.
        if (mapResult.containsKey("queryCouponList")) {
            couponList = (List<QuanInfo>) mapResult.get("queryCouponList");
        } else {
            couponList = new ArrayList<>();
        }
        // 券列表不超过2张时补充推荐券
        if (couponList.size() <= 2) {
            String loginflag2 = recommendCpouponObject.optString("isSuccess");
            JSONArray freeCouponList = recommendCpouponObject.optJSONArray("freeCouponList");
            String errorcod2 = recommendCpouponObject.optString("errorCode");
            if ("1".equals(loginflag2)) {
                if (freeCouponList == null || freeCouponList.length() < 1) {
                    // Success with no free coupons returns before the put. An existing list stays
                    // in the map, but no empty list is created.
                    return;
                }

                int size = freeCouponList.length();
                for (int i = 0; i < size; i++) {
                    if (freeCouponList.optJSONObject(i) != null) {
                        QuanInfo itemObject = new QuanInfo(freeCouponList.optJSONObject(i), "2");
                        // Every non-null free coupon gets base plus index through setPoint, which
                        // is a different setter from setBuriedPoint used above, and there is no
                        // cap of 16.
                        itemObject.setPoint(Integer.toString((13912021 + i)));
                        couponList.add(itemObject);
                    }
                }

            } else {
                // These error codes count as expected and are not reported. Any other code,
                // including an empty one, is reported as msi-youhuiquan-20004.
                if (!"SWITCH_IS_CLOSE".equals(errorcod2) && !"C0000".equals(errorcod2)
                        && !"C0003".equals(errorcod2) && !"C1012".equals(errorcod2)) {
                    BusyStatisticHelper.reportStartAndFailure("会员线-我的易购-查询推荐券接口", "msi-youhuiquan-20004", recommendCpouponJson, this, getPageName4());
                }

            }

        }
        mapResult.put("queryCouponList", couponList);
    }

    /**
     * 苏宁卡
     */
    private void parseSnkCard(JSONObject jsonObject, HashMap<String, Object> mapResult) {
        // A missing or malformed section returns silently.
        String snkjsonString = jsonObject.optString("resquerySNCardInfo");
        JSONObject snkJson;
        try {
            snkJson = new JSONObject(snkjsonString);
        } catch (Exception e) {
            return;
        }
        String snkCode = snkJson.optString("respCode");
        String snkSwitch = snkJson.optString("code");
        // respCode "00" stores the card model. "F9", or a "code" of SWITCH_IS_CLOSE, is silent,
        // and anything else is reported.
        if ("00".equals(snkCode)) {
            AssetSnkNewModel snkNewModel = new AssetSnkNewModel(snkJson);
            mapResult.put("assetSnk", snkNewModel);
        } else if (!"F9".equals(snkCode) && !"SWITCH_IS_CLOSE".equals(snkSwitch)) {
            BusyStatisticHelper.reportStartAndFailure("会员线-我的易购-查询苏宁卡", "msi-snk-20001", snkjsonString, this, getPageName4());
        }
    }

    /**
     * 金贴
     */
    private void parseBonus(JSONObject jsonObject, HashMap<String, Object> mapResult) {
        JSONObject bonusInfoJSON = null;
        try {
            // A missing or malformed section leaves null and goes to reportJinTieFailure, which
            // reports only while the msijintie switch is "1".
            bonusInfoJSON = new JSONObject(jsonObject.optString("queryMemberBonusInfo"));
        } catch (Exception e) {
        }
        if (bonusInfoJSON != null) {
            String isSuccess = bonusInfoJSON.optString("isSuccess");
            if ("1".equals(isSuccess)) {
                String money = bonusInfoJSON.optString("amount");
                if (!TextUtils.isEmpty(money)) {
                    // For example, "1234.00" becomes "1234" and then stays "1234" after
                    // formatCount. "12.50" is not stripped, and formatCount rounds it to "13".
                    money = stripTrailingZeros(money);
                    money = formatCount(money);
                    mapResult.put("bonusAmount", money);
                }
            } else {
                reportJinTieFailure();
            }
        } else {
            reportJinTieFailure();
        }

    }

    /**
     * Removes only an exact ".00" suffix, so "5.00" becomes "5" but "5.0" is kept. ".00" alone
     * becomes "", which formatCount then turns into "0".
     */
    private String stripTrailingZeros(String amount) {
        if (amount.endsWith(".00")) {
            try {
                return amount.substring(0, amount.length() - 3);
            } catch (StringIndexOutOfBoundsException e) {
                return amount;
            }
        }
        return amount;
    }

    private void reportJinTieFailure() {
        // Uses the same switch key and default that getRequestBody sends as
        // queryMemberBonusInfoSwitch, so failures are reported only while that query is enabled.
        String switchValue = SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("msijintie", "1");
        if ("1".equals(switchValue)) {
            BusyStatisticHelper.reportStartAndFailure("会员线-我的易购-查询津贴数量接口", "msi-jintie-20001",
                    "查询用户津贴数量失败", this, getPageName4());
        }
    }

    /**
     * 足迹
     */
    private void parseTraceCount(JSONObject jsonObject, HashMap<String, Object> mapResult) {
        String traceCount = jsonObject.optString("queryTraceCount");
        // The value is stored even when empty. A failure is reported only when the footprint
        // switch captured in the constructor is "1".
        if (TextUtils.isEmpty(traceCount) && "1".equals(zujiSwitch)) {
            StatisticsHelper.trackFail(TextFormatUtil.getString2(R.string.myebuy_myebuy_person_hb7), getPageName4(), getUrl(),
                    "msi-zuji-20001", "查询足迹失败,接口返回空");
        }
        mapResult.put("traceCount", traceCount);
    }

    /**
     * 资产数据，空值或"--"的项不放入
     */
    private void parsePropertyData(JSONObject jsonObject, HashMap<String, Object> mapResult) {
        // redBag and snCard are always copied, even when empty. The other fields are dropped when
        // empty or "--", except consumePaper, which is dropped when empty or "0".
        String propertyData = jsonObject.optString("propertyData");
        if (TextUtils.isEmpty(propertyData)) {
            return;
        }
        JSONObject propertyObj;
        try {
            propertyObj = new JSONObject(propertyData);
        } catch (JSONException e) {
            return;
        }
        Map<String, String> propertyMap = new HashMap<>();
        String redBag = propertyObj.optString("redBag");
        String couponCount = propertyObj.optString("couponCount");
        String snCard = propertyObj.optString("snCard");
        String pointNum = propertyObj.optString("pointNum");
        String allowance = propertyObj.optString("allowance");
        String expireWord = propertyObj.optString("expireWord");
        String farmScore = propertyObj.optString("farmScore");
        String consumePaper = propertyObj.optString("consumePaper");
        propertyMap.put("redBag", redBag);
        if (!TextUtils.isEmpty(couponCount) && !"--".equals(couponCount)) {
            propertyMap.put("couponCount", couponCount);
        }
        propertyMap.put("snCard", snCard);
        if (!TextUtils.isEmpty(pointNum) && !"--".equals(pointNum)) {
            propertyMap.put("pointNum", pointNum);
        }
        if (!TextUtils.isEmpty(allowance) && !"--".equals(allowance)) {
            propertyMap.put("allowance", allowance);
        }
        if (!TextUtils.isEmpty(expireWord) && !"--".equals(expireWord)) {
            propertyMap.put("expireWord", expireWord);
        }
        if (!TextUtils.isEmpty(farmScore) && !"--".equals(farmScore)) {
            propertyMap.put("farmScore", farmScore);
        }
        // Example: consumePaper "0" and farmScore "--" are both left out, while pointNum "120" is
        // kept.
        if (!TextUtils.isEmpty(consumePaper) && !"0".equals(consumePaper)) {
            propertyMap.put("consumePaper", consumePaper);
        }
        if (!propertyMap.isEmpty()) {
            mapResult.put("propertyData", propertyMap);
        }
    }

    /**
     * 猜你常买
     */
    private void parseAlwaysBuy(JSONObject jsonObject, HashMap<String, Object> mapResult) {
        String alwaysBuyData = jsonObject.optString("alwaysBuyData");
        // An empty or malformed section, or one without extMap, leaves both always-buy keys
        // absent.
        if (TextUtils.isEmpty(alwaysBuyData)) {
            return;
        }
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(alwaysBuyData);
        } catch (JSONException e) {
            return;
        }
        JSONObject extMap = jsonObj.optJSONObject("extMap");
        if (extMap != null) {
            // goodsCount defaults to 0 when missing, and cutPriceFlag defaults to "".
            Integer goodsCount = extMap.optInt("goodsCount", 0);
            String cutPriceFlag = extMap.optString("cutPriceFlag");
            mapResult.put("always_buy_num", goodsCount);
            mapResult.put("always_buy_price_flag", cutPriceFlag);
        }
    }

    private void parseProperty(JSONObject jsonObject, HashMap<String, Object> mapResult) {
        // The response key "getProPertyData" differs in case from the "propertyData" key read by
        // parsePropertyData, and the two sections are handled separately.
        String getProperty = jsonObject.optString("getProPertyData");
        if (TextUtils.isEmpty(getProperty)) {
            return;
        }
        JSONObject propertyObj;
        try {
            propertyObj = new JSONObject(getProperty);
        } catch (Exception e) {
            return;
        }

        CardAssetModel cardAssetModel = new CardAssetModel(propertyObj, true);
        mapResult.put("assets", cardAssetModel);
    }

    /**
     * Empty input gives "0". Numeric text is rounded to the nearest integer and capped for
     * display, so "99999.4" gives "99999" and "99999.5" gives "99999+". Text that is not a number
     * is returned unchanged.
     */
    public String formatCount(String snPoints) {
        if (TextUtils.isEmpty(snPoints)) {
            return "0";
        }
        try {
            int pointInt = Math.round(Float.parseFloat(snPoints));
            return pointInt > 99999 ? "99999+" : String.valueOf(pointInt);
        } catch (NumberFormatException e) {
            return snPoints;
        }
    }

    /**
     * 积分查询参数，附带签名
     */
    private String buildCustNumParam(String custNum) {
        // Returns "custNum=<n>&sign=<s>", where s comes from ValueUtils.buildSignature over the
        // single custNum pair and a fixed key string. It is sent as getPoints.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("custNum", custNum));
        StringBuilder sb = new StringBuilder();
        sb.append("custNum=");
        sb.append(custNum);
        sb.append("&sign=");
        sb.append(ValueUtils.buildSignature(nameValuePairs, "SIGN_SECRET_PLACEHOLDER"));
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Most values are themselves key=value&... strings, one per sub-query, and the merged
        // response carries each result under its own key.
        String custNum = BaseModule.getUserService().getCustNum();//用户custNum，App 用户唯一标识号
        List<NameValuePair> postParams = new ArrayList<>();
        // Sent with an empty value. Its result comes back under the same "accountauth" key that
        // parseRecommendCoupons does not touch but parseRxfAccount reads.
        postParams.add(new BasicNameValuePair("accountauth", ""));//任性付账户

        // 会员基本信息
        StringBuilder levelTypes = new StringBuilder();
        // Joins the two level types with "-", giving "A1000050-A1000100".
        levelTypes.append("A1000050").append("-").append("A1000100");
        String queryMemberBaseInfo = "queryEppActiveStat=1&levelTypes=" + levelTypes.toString();
        postParams.add(new BasicNameValuePair("queryMemberBaseInfo", queryMemberBaseInfo));

        // 查询会员资格
        postParams.add(new BasicNameValuePair("reqGetQualificationData","channelType=3&deptIds=ALL"));
        // Passes the customer number with a fixed version value. Its result is read back under the
        // same pocMoneyAndSNCard key in parseLqbAssets.
        String custNumAndVersion = "custNum=" + custNum + "&version=8.4";
        postParams.add(new BasicNameValuePair("pocMoneyAndSNCard", custNumAndVersion));

        //足迹
        postParams.add(new BasicNameValuePair("queryTraceCountSwitch", zujiSwitch));

        //金贴开关
        String jintieSwitch = SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("msijintie", "1");
        // Reads the switch again at request time, the same one reportJinTieFailure checks when
        // parsing.
        postParams.add(new BasicNameValuePair("queryMemberBonusInfoSwitch", jintieSwitch));

        postParams.add(new BasicNameValuePair("channel", "channel=2"));
        postParams.add(new BasicNameValuePair("queryEppActiveStat", "1"));
        postParams.add(new BasicNameValuePair("custNo", "custNo=" + custNum));
        postParams.add(new BasicNameValuePair("getPoints", buildCustNumParam(custNum)));
        String apiVersionName = BaseModule.getDeviceInfoService().versionName;
        // versionNo is the device's versionName, the same value sent later as appVersion.
        postParams.add(new BasicNameValuePair("getRecommendInfo", "channel=2&sceneIds=15-3&count=10&custNo=" + custNum + "&versionNo=" + apiVersionName));
        postParams.add(new BasicNameValuePair("getCouponInfo", "timeRange=-1&timeType=5&isDeleted=0&couponStatus=2&storeType=-1&couponType=-1" +
                "&couponDonationStatus=-1&pageNo=1&pageSize=12&versionNo=" + apiVersionName));


        //设备标识：加密成功时传加密值并带上recFlag
        String deviceId = BaseModule.getDeviceInfoService().deviceId;
        // If encryption gives an empty result, the raw id is sent without recFlag. Otherwise the
        // encrypted id is sent with recFlag "1". batchActivityPackage below always carries the raw
        // id.
        String deviceIdEncry = EncryptHelper.encryptString(deviceId);
        if (TextUtils.isEmpty(deviceIdEncry)) {
            postParams.add(new BasicNameValuePair("deviceId", deviceId));

        } else {
            postParams.add(new BasicNameValuePair("deviceId", deviceIdEncry));
            postParams.add(new BasicNameValuePair("recFlag", "1"));
        }
        // token is the MD5 of custNum followed by "msi". A null custNum concatenates as the text
        // "null".
        String token = SNEncryptionUtil.getMD5Str(custNum + "msi");
        String detect = MMUtils.getMMParam(BaseModule.getApplication(), Collector.SCENE.VOUCHER);
        String dfpToken = DeviceFpManager.getToken();
        String batchActivityPackage =
                "token=" + token + "&u=" + custNum + "&detect=" + detect + "&dfpToken=" + dfpToken + "&isLogin=0" + "&deviceId=" + deviceId;
        postParams.add(new BasicNameValuePair("batchActivityPackage", batchActivityPackage));
        // abCityId and abDistrictCode come from the location service's current city and district
        // codes.
        postParams.add(new BasicNameValuePair("abCityId", BaseModule.getLocationService().getCityPDCode()));
        postParams.add(new BasicNameValuePair("abDistrictCode", BaseModule.getLocationService()
                .getDistrictPDCode()));//商圈id

        postParams.add(new BasicNameValuePair("ifVersion", "1"));
        postParams.add(new BasicNameValuePair("custNum", custNum));


        postParams.add(new BasicNameValuePair("reqQueryCashCount", "channel=31"));
        String versionName = BaseModule.getDeviceInfoService().versionName;
        postParams.add(new BasicNameValuePair("appVersion", versionName));
        return postParams;
    }

    @Override
    public String getUrl() {
        // The endpoint path is fixed and appended to the base API URL constant.
        return SuningUrl.APPAPI_SUNING_COM + "myYiGouFirst";

    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network error returns an unsuccessful result with no data, so none of the parse
        // helpers run.
        return new BasicNetResult(false);
    }

    /**
     * 浮窗
     */
    private void parseFloatWindow(JSONObject jsonObject, HashMap<String, Object> mapResult) {
        // The null fallback applies only when the key is absent. A present but empty value fails
        // the JSON parse and returns.
        String resBirthday = jsonObject.optString("resBirthdayInfo", null);
        if (resBirthday == null) {
            return;
        }
        JSONObject jsonRes;
        try {
            jsonRes = new JSONObject(resBirthday);
        } catch (Exception e) {
            return;
        }
        JSONArray dataArray = jsonRes.optJSONArray("data");
        // Only the first data element is examined. It is stored as a BirFlowBean only when its
        // type is "1" and it carries imgBasicInfo.
        if (dataArray != null && !dataArray.isNull(0)) {
            JSONObject dataObject = dataArray.optJSONObject(0);
            String type = dataObject.optString("type");
            JSONObject imgBasicInfo = dataObject.optJSONObject("imgBasicInfo");
            if (imgBasicInfo != null && "1".equals(type)) {
                BirFlowBean birthFlowBean = new BirFlowBean(imgBasicInfo);
                mapResult.put("resBirthdayInfo", birthFlowBean);
            }
        }
        String code = jsonRes.optString("code");
        // The code check does not depend on whether a bean was stored. Any code outside this list,
        // including an empty one, is reported with the raw section string.
        if ("SWITCH_IS_CLOSE".equals(code) || "10005".equals(code) || "10006".equals(code) || "10007".equals(code) || "10008".equals(code) ||
                "10009".equals(code) || "10010".equals(code) || "10011".equals(code) || "1".equals(code)) {
            return;
        }
        BusyStatisticHelper.reportStartAndFailure("查询浮窗接口失败", "msi-floatwondow-200001", resBirthday, this, getPageName4());
    }

    /**
     * 任性贷
     */
    private void parseRxdLoan(JSONObject jsonObject, HashMap<String, Object> mapResult) {
        String rxdLoanJString = jsonObject.optString("resquerySNLoanInfo");
        JSONObject rxdJson;
        try {
            // A missing or malformed section returns silently.
            rxdJson = new JSONObject(rxdLoanJString);
        } catch (Exception e) {
            return;
        }
        String rxdLoanCode = rxdJson.optString("responseCode");
        String rxdSwitch = rxdJson.optString("code");
        // responseCode "0000" stores the loan model. "1001", or a closed switch, is silent, and
        // every other code is reported.
        if ("0000".equals(rxdLoanCode)) {
            AssetRxdNewModel rxdModel = new AssetRxdNewModel(rxdJson);
            mapResult.put("assetRxd", rxdModel);
        } else if (!("1001".equals(rxdLoanCode) || "SWITCH_IS_CLOSE".equals(rxdSwitch))) {
            BusyStatisticHelper.reportStartAndFailure("会员线-我的易购-查询任性贷", "msi-rxd-20001", rxdLoanJString, this, getPageName4());
        }
    }

    /**
     * 任性付账户
     */
    private void parseRxfAccount(JSONObject jsonObject, HashMap<String, Object> mapResult) {
        String rxfAccountJson = jsonObject.optString("accountauth");
        JSONObject rxfJson;
        try {
            rxfJson = new JSONObject(rxfAccountJson);
        } catch (Exception e) {
            return;
        }
        String rxfLoanCode = rxfJson.optString("accountState");
        String rxfSwitch = rxfJson.optString("code");
        String rxfPrice = rxfJson.optString("avaliableAmt");
        // The available amount is formatted only for account states "00" and "03" while the switch
        // is open.
        if (("00".equals(rxfLoanCode) || "03".equals(rxfLoanCode)) && !"SWITCH_IS_CLOSE".equals(rxfSwitch)) {
            mapResult.put("assetRxf", PriceSpanFormatter.formatScaledCount(rxfPrice, 1.0));
        }
        // States "01" and "02" are neither stored nor reported. For example, "04" is reported,
        // while "02" is ignored.
        if (!("SWITCH_IS_CLOSE".equals(rxfSwitch) || "00".equals(rxfLoanCode)
                || "01".equals(rxfLoanCode) || "02".equals(rxfLoanCode) || "03".equals(rxfLoanCode))) {
            BusyStatisticHelper.reportStartAndFailure("会员线-我的易购-查询任性付", "msi-rxf-20001", rxfAccountJson, this, getPageName4());
        }
    }

    /**
     * 统计上报使用的页面类名
     */
    private String getPageName4() {
        // Fixed class name passed as the page name to every statistics call in this task.
        return "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment";
    }
}
