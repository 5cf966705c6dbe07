/*
 * Builds the request for the second batch of data on the member's personal page and turns its
 * reply into one map of ready-to-use page data. getRequestBody sends the customer number, city,
 * optional store fields, and device and risk parameters; encryptRequestBody returns true for that
 * body. onNetResponse needs a top-level code of "0". It then passes each sub-response, itself JSON
 * text, to its own parser, and each parser writes under a different key of one shared HashMap.
 * Parsers skip their key on empty or malformed text, and several report failures through
 * BusyStatisticHelper, tagged with getPageName.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.PeopleAreaItemInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson.BannerGiftItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson.GiftItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson.GiftLinkItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson.GiftProductItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson.NewPersonGift;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip.SuperVipFloorData;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.StoreListHelper;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextInputHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ValueUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.network.IMEINameValuePair;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyEbuySecondPageTask extends SuningJsonTask {
    /**
     * Read once in the constructor, so a later change of the logged-in user does not reach an
     * already created task.
     */
    private String custNum;
    /**
     * Optional; when it stays null, the four store parameters are left out of the request body.
     */
    private ShopOneHourBean.ResultDataBean.StoreListBean store;

    /**
     * Must be called before getRequestBody runs, since the store is only read while the body is
     * built.
     */
    public void setStore(ShopOneHourBean.ResultDataBean.StoreListBean store) {
        this.store = store;
    }

    public MyEbuySecondPageTask() {
        // Taken from the user service at construction time; it feeds the "custNum", "memberNo" and
        // signed "queryCommomTools" parameters.
        custNum = BaseModule.getUserService().getCustNum();
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // The values of "count" and "custNum" themselves carry a key=value form, so the sent value
        // is "count=4" and not "4".
        params.add(new BasicNameValuePair("count","count=" + 4));
        params.add(new BasicNameValuePair("custNum","custNum=" + custNum));// 用户custNum
        String cityPDCode = BaseModule.getLocationService().getCityPDCode();
        // An empty city code from the location service falls back to "025", and that value is sent
        // later as "cityId".
        if (TextUtils.isEmpty(cityPDCode)) {
            cityPDCode = "025";
        }
        params.add(new BasicNameValuePair("packageSwicth","1"));
        // The value is a query fragment holding the customer number and a sign, the MD5 of
        // "custNum" plus the customer number plus a fixed suffix. A change to custNum's format
        // therefore changes the sign too.
        params.add(new BasicNameValuePair("queryCommomTools", "custNum=" + custNum + "&sign="
                + SNEncryptionUtil.getMD5Str("custNum" + custNum + "SIZM_MZWPTL_62610le4pwpv1pm997e86wx2b122q0b4")));

        // The store fields go through nullToEmpty, so a store without a city, store or district
        // code still sends those keys.
        if (store!=null){
            params.add(new BasicNameValuePair("cityCode",TextFormatUtil.nullToEmpty(store.getCityCode())));
            params.add(new BasicNameValuePair("storeCode",TextFormatUtil.nullToEmpty(store.getStoreCode())));
            // timeType comes from StoreListHelper.convertDeliveryQos applied to the store's
            // delivery QoS value, not from a store field sent as is.
            params.add(new BasicNameValuePair("timeType",StoreListHelper.convertDeliveryQos(store.getDeliveryQos())));
            params.add(new BasicNameValuePair("districtCode",TextFormatUtil.nullToEmpty(store.getDistrictCode())));
        }

        params.add(new BasicNameValuePair("terminal", "app"));
        params.add(new BasicNameValuePair("isLogin", "true"));
        params.add(new BasicNameValuePair("clt", "ard"));
        params.add(new BasicNameValuePair("appSystem", "Android"));
        params.add(new BasicNameValuePair("appVersion", BaseModule.getDeviceInfoService().versionName));
        // memberNo repeats the customer number without the "custNum=" prefix used above.
        params.add(new BasicNameValuePair("memberNo", custNum));
        // The device id goes through IMEINameValuePair instead of BasicNameValuePair like the
        // other parameters.
        params.add(new IMEINameValuePair("deviceId", BaseModule.getDeviceInfoService().deviceId));
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        // The "detect" value comes from MMUtils for the VOUCHER collector scene and the
        // application context.
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(BaseModule.getApplication(), Collector.SCENE.VOUCHER)));
        params.add(new BasicNameValuePair("cityId", cityPDCode));
        params.add(new BasicNameValuePair("sceneCode", "WIT_PTSMZQ"));
        params.toString();
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {

        HashMap<String, Object> returnMap = new HashMap<>();

        // A missing code reads as "" through optString, so it fails here just like any code other
        // than "0". No sub-response is parsed then.
        if (!"0".equals(object.optString("code"))) {
            return new BasicNetResult(false);
        }

        // Each sub-response field holds a JSON string; optString returns "" for an absent field,
        // which every parser treats as nothing to do.
        String validateJson = object.optString("queryFirstIconTitle");
        // Each parser writes under its own key, so their order changes only the order of error
        // reports, not the map contents.
        parseFirstIconTitle(validateJson, returnMap);

        String newPersonStatus = object.optString("queryIsNewMemberInfo");
        parseNewPersonStatus(newPersonStatus, returnMap);

        String rawEssentialTools = object.optString("resCommomTools");
        parseEssentialTools(rawEssentialTools,returnMap);

        String rawNewCommonTools = object.optString("newCommonTools");
        parseNewCommonTools(rawNewCommonTools,returnMap);

        String popUpBaseData = object.optString("popUpBaseData");
        parsePopUpData(popUpBaseData,returnMap);

        // 随时客群
        String resIndiGroupState = object.optString("resIndiGroupState");
        parseArriveMember(resIndiGroupState,returnMap);

        object.toString();

        String rawSuperDocLetters = object.optString("queryMySuperDocLetters");
        parseSuperDocLetters(rawSuperDocLetters,returnMap);

        String recommendFloorData = object.optString("recommendFloorData");
        parseRecommendFloor(recommendFloorData,returnMap);
        String mySuperFloorData =object.optString("mySuperFloorData");
        parseMySuperFloor(mySuperFloorData,returnMap);
        String newGuyData = object.optString("newGuyData");
        parseNewPersonGift(newGuyData, returnMap);

        String bottomFloorData = object.optString("bottomFloorData");
        parseAllAreaDialog(bottomFloorData,returnMap);

        // Success is returned even if no parser added data. In practice the map always holds at
        // least "mySuperFloorData", which parseMySuperFloor puts first.
        return new BasicNetResult(true, returnMap);
    }

    // 解析全场弹窗数据，仅保留 fc1001、fc1002 类型
    private void parseAllAreaDialog(String json,HashMap<String, Object> returnMap) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject object;
        try {
            object = new JSONObject(json);
        }catch (Exception ignore){
            return;
        }
        // optString turns a numeric 200 into "200", so the code matches as a number or as a
        // string.
        if (!TextUtils.equals(object.optString("code"),"200")) {
            return;
        }
        JSONObject data = object.optJSONObject("data");
        if (data == null) {
            return;
        }
        JSONArray resources = data.optJSONArray("resources");

        if (resources==null||resources.length()<1) {
            return;
        }
        // Only the first resource decides. If the first resource has another sugType, the dialog
        // is dropped even when a later resource is fc1001.
        JSONObject first = resources.optJSONObject(0);
        String sugType = first.optString("sugType");
        if (!TextUtils.equals("fc1001",sugType) && !TextUtils.equals("fc1002",sugType)) {
            return;
        }

        // The whole data object is stored as text, not just the first resource, with the matched
        // sugType beside it.
        returnMap.put("allAreaDialog",data.toString());
        returnMap.put("allAreaDialog_sugType",sugType);
    }

    /**
     * Reads the new-member gift block. It picks out the newBatch and monthCard entries, chooses a
     * builder from subActivityType and the task type, and stores the result only if the builder
     * left items in it.
     */
    private void parseNewPersonGift(String json,HashMap<String, Object> retMap) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        JSONObject rootObject = null;

        try {
            rootObject = new JSONObject(json);
        }catch (Exception e){
            return;
        }

        JSONArray respData = rootObject.optJSONArray("respData");
        if (respData==null) {
            return;
        }
        JSONObject newBatch = null;
        JSONObject monthCard = null;
        // Only the first two respData entries are examined. A newBatch at index 2 is ignored, and
        // a repeated key at index 1 replaces the one at index 0.
        int min = Math.min(respData.length(), 2);
        for (int i = 0;i<min;i++) {
            JSONObject item = respData.optJSONObject(i);
            String dataMapKey = item.optString("dataMapKey");
            JSONObject dataMap = item.optJSONObject("dataMap");
            if (TextUtils.equals("newBatch",dataMapKey)) {
                // An entry counts only when its own code is "1"; otherwise its dataMap is never
                // read.
                if (TextUtils.equals("1",item.optString("code"))) {
                    newBatch = dataMap.optJSONObject("newBatch");
                }
            }else if (TextUtils.equals("monthCard",dataMapKey)){
                if (TextUtils.equals("1",item.optString("code"))) {
                    monthCard = dataMap.optJSONObject("monthCard");
                }
            }

        }
        // Without a usable newBatch nothing is stored, even when monthCard was found.
        if (newBatch == null) {
            return;
        }

        JSONArray taskStatusInfoDTO = newBatch.optJSONArray("taskStatusInfoDTO");
        if (taskStatusInfoDTO==null||taskStatusInfoDTO.length()==0) {
            return;
        }
        // Only the first task status entry is used; its "type" picks the builder in the 0/1/2
        // branch.
        JSONObject body = taskStatusInfoDTO.optJSONObject(0);

        NewPersonGift newPersonGift = new NewPersonGift();
        newPersonGift.setMainImageUrl(newBatch.optString("appUrl"));
        String subActivityType = newBatch.optString("subActivityType");
        String type = body.optString("type");


        // subActivityType "0", "1" or "2" uses the task type ("1", "2" or "3") with the first task
        // status body. "3" reads newPriceGoodList from newBatch itself. Any other value builds
        // nothing, so the empty-items check below drops the gift.
        if (TextUtils.equals("0",subActivityType) || TextUtils.equals("1",subActivityType) || TextUtils.equals("2",subActivityType)) {
            if (TextUtils.equals("1",type) || TextUtils.equals("2",type) || TextUtils.equals("3",type)) {

                if (TextUtils.equals("1",type)) {
                    buildTypeOneGift(newBatch, body, newPersonGift);
                }

                if (TextUtils.equals("2",type)) {
                    buildTypeTwoGift(newBatch,body,newPersonGift);
                }

                if (TextUtils.equals("3",type)) {
                    buildTypeThreeGift(newBatch,body,newPersonGift);
                }
            }

        }else if (TextUtils.equals("3",subActivityType)) {
            // 新的一口价礼品
            buildTypeEightGift(newBatch,newPersonGift);
        }

        // The monthCard background is applied before the items check, but it has no effect if the
        // gift is then dropped.
        fillBackground(monthCard, newPersonGift);
        // Type 1 always adds one banner, while types 2, 3 and 8 set items only when they have at
        // least four products.
        if (newPersonGift.getItems().isEmpty()) {
            return;
        }

        // The gift reaches the map under "newPersonGift" only after a builder has left at least
        // one item in it.
        retMap.put("newPersonGift",newPersonGift);

    }

    /**
     * Builds the type 3 layout: a countdown, the products in reverse order, and a link item put at
     * the front, all only if there are at least four goods.
     */
    private void buildTypeThreeGift(JSONObject newBatch, JSONObject body,NewPersonGift newPersonGift) {
       List<GiftItem> items = new ArrayList<>();

        String currentTime = newBatch.optString("currentTime");
        boolean flag = body.optBoolean("flag");
        String pictureOne = body.optString("pictureOne");
        String appUrl = newBatch.optString("appUrl");
        // The main link and countdown are set before the goods check, so they stay on
        // newPersonGift even when this builder adds no items.
        newPersonGift.setMainLink(pictureOne);

        if (flag) {
            JSONArray resList = body.optJSONArray("resList");
            if (resList!=null && resList.length()>0) {
                JSONObject giftCoupon = resList.optJSONObject(0);
                long expireTime = ValueUtils.toLongOr(giftCoupon.optString("expireTime"),0);
                // Both times default to 0 when unparsable. For example, expireTime 90,000,000 and
                // currentTime 10,000,000 give 80,000,000 ms, under the 86,400,000 ms limit, so the
                // countdown is set.
                long diffMs = expireTime - ValueUtils.toLongOr(currentTime,0);
                // The int product 1000*60*60*24 is 86,400,000, well inside int range. A zero or
                // negative difference also passes this check.
                if (diffMs <= 1000 * 60 * 60 * 24) {
                    // 仅在24小时以内显示倒计时
                    newPersonGift.setCountdownMillis(diffMs);
                }
            }
        }

        JSONArray goodsList = body.optJSONArray("goodsList");

        if (goodsList==null || goodsList.length()==0) {
            return ;
        }


        String pictureFour = body.optString("pictureFour");
        String text = body.optString("textOne");
        // Type values run from 13911034 up to 13911041, so only the first eight items added get
        // one. With ten goods, the two added last (the first two in the JSON order) get no type.
        int typeId = 13911034;
        // Walking from the last index down reverses the JSON order of goods in the resulting list.
        for (int i = goodsList.length() - 1;i >= 0;i--) {
                JSONObject jsonObject = goodsList.optJSONObject(i);
                GiftProductItem item = new GiftProductItem();
                item.setGiftName(jsonObject.optString("pictureUrl"));
                item.setOriginalPrice(jsonObject.optString("postSalePrice"));
                item.setGiftPic(pictureFour);
                item.setValidText(text);
                item.setPrice(jsonObject.optString("price"));
                item.setGiftId(appUrl + "?newPriceGoodId=" + jsonObject.optString("sugGoodsCode"));

                item.setWaveCode(newBatch.optString("waveCode"));
                item.setTaskId(newBatch.optString("taskId"));
                item.setGroupCode(newBatch.optString("groupCode"));
                if (typeId <= 13911041) {
                    item.setType(String.valueOf(typeId));
                }
                typeId++;
                items.add(item);

        }
        // Fewer than four goods leaves the items unset, so parseNewPersonGift later finds them
        // empty and stores nothing.
        if (items.size()<4) {
            return;
        }

        newPersonGift.setItems(items);

        GiftLinkItem linkItem = new GiftLinkItem();
        // The title takes pictureThree when the coupon flag is set, otherwise pictureTwo, the same
        // rule as the type 1 banner.
        linkItem.setTitle(flag?body.optString("pictureThree"):body.optString("pictureTwo"));
        linkItem.setLink(newBatch.optString("appUrl"));
        linkItem.setType("13911033");
        // 插入到第一位
        newPersonGift.getItems().add(0, linkItem);
    }

    /**
     * Sets "arrive_member" to the "existence" value on success and to "0" when the switch is
     * closed. Any other failure is reported and leaves the key absent.
     */
    private void parseArriveMember(String resIndiGroupState, HashMap<String, Object> returnMap) {
        if (TextUtils.isEmpty(resIndiGroupState)) {
            return;
        }

        JSONObject rootObj;
        try {
            rootObj = new JSONObject(resIndiGroupState);
        } catch (Exception e) {
            return;
        }

        String status = rootObj.optString("status");
        String code = rootObj.optString("code");
        if (TextUtils.equals("success",status)) {
            String boolValue = rootObj.optString("existence");
            returnMap.put("arrive_member",boolValue);
        }else {
            if (TextUtils.equals("SWITCH_IS_CLOSE",code)) {
                returnMap.put("arrive_member","0");
            } else {
                reportArriveMemberError(resIndiGroupState);
            }
        }
    }

    /**
     * Builds the layout for subActivityType "3" from newPriceGoodList on newBatch, with no link
     * item.
     */
    private void buildTypeEightGift(JSONObject newBatch, NewPersonGift newPersonGift) {
        List<GiftItem> items = new ArrayList<>();

        JSONArray newPriceGoodList = newBatch.optJSONArray("newPriceGoodList");
        if (newPriceGoodList==null || newPriceGoodList.length()==0) {
            return ;
        }

        // Only the first product's type must be "8", and its flag and pictureOne stand for the
        // whole list.
        JSONObject jsonObject = newPriceGoodList.optJSONObject(0);

        String type = jsonObject.optString("type");
        if (!TextUtils.equals("8",type)) {
            return;
        }
        boolean flag = jsonObject.optBoolean("flag");

        newPersonGift.setMainLink(jsonObject.optString("pictureOne"));

        String appUrl = newBatch.optString("appUrl");


        if (flag) {
            String residueTime = newBatch.optString("residueTime");
            // Unlike the other builders, residueTime is already a remaining duration, so it is
            // compared and stored directly with no subtraction.
            if (ValueUtils.toLongOr(residueTime,0) <= 1000 * 60 * 60 * 24) {
                newPersonGift.setCountdownMillis(ValueUtils.toLongOr(residueTime, 0));
            }
        }

        // Types run from 13911042 to 13911050, nine values, given in reverse JSON order as in the
        // other builders.
        int typeId = 13911042;
        for (int i = newPriceGoodList.length() - 1;i >= 0;i--) {
            JSONObject object = newPriceGoodList.optJSONObject(i);

            GiftProductItem item = new GiftProductItem();
            item.setGiftName(object.optString("pictureUrl"));
            item.setOriginalPrice(object.optString("newPrice"));

            String pictureTwo = object.optString("pictureTwo");

            String text = object.optString("text");

            item.setGiftPic(pictureTwo);
            item.setValidText(text);
            item.setPrice(object.optString("snPrice"));
            item.setGiftId(appUrl + "?newPriceGoodId=" + object.optString("sugGoodsCode"));
            // These items carry subActivityCode and groupCode, but no waveCode or taskId as in
            // types 2 and 3.
            item.setSubActivityCode(newBatch.optString("subActivityCode"));
            item.setGroupCode(newBatch.optString("groupCode"));

            if (typeId <= 13911050) {
                item.setType(String.valueOf(typeId));
            }

            typeId++;
            items.add(item);

        }

        // Fewer than four products leaves the items unset, and the gift is then dropped.
        if (items.size()<4) {
            return;
        }

        newPersonGift.setItems(items);

    }

    /**
     * Builds the type 2 layout: same countdown and reversed product list as type 3, but with
     * pictureTwo as each product picture and no leading link item.
     */
    private void buildTypeTwoGift(JSONObject newBatch, JSONObject body, NewPersonGift newPersonGift) {

        String currentTime = newBatch.optString("currentTime");
        List<GiftItem> items = new ArrayList<>();

        boolean flag = body.optBoolean("flag");
        String pictureOne = body.optString("pictureOne");
        String appUrl = newBatch.optString("appUrl");
        newPersonGift.setMainLink(pictureOne);

        if (flag) {
            JSONArray resList = body.optJSONArray("resList");
            if (resList!=null && resList.length()>0) {
                JSONObject giftCoupon = resList.optJSONObject(0);
                long expireTime = ValueUtils.toLongOr(giftCoupon.optString("expireTime"),0);
                long diffMs = expireTime - ValueUtils.toLongOr(currentTime,0);
                if (diffMs <= 1000 * 60 * 60 * 24) {
                    // 仅在24小时以内显示倒计时
                    newPersonGift.setCountdownMillis(diffMs);
                }
            }
        }

        JSONArray goodsList = body.optJSONArray("goodsList");

        if (goodsList==null || goodsList.length()==0) {
            return ;
        }



        String pictureTwo = body.optString("pictureTwo");
        String text = body.optString("textOne");
        // Types run from 13911024 to 13911032, so at most nine items are typed.
        int typeId = 13911024;
        for (int i = goodsList.length() - 1;i >= 0;i--) {
                JSONObject jsonObject = goodsList.optJSONObject(i);
                GiftProductItem item = new GiftProductItem();
                item.setGiftName(jsonObject.optString("pictureUrl"));
                item.setOriginalPrice(jsonObject.optString("postSalePrice"));
                item.setGiftPic(pictureTwo);
                item.setValidText(text);
                item.setPrice(jsonObject.optString("price"));
                item.setGiftId(appUrl + "?newPriceGoodId=" + jsonObject.optString("sugGoodsCode"));

                item.setWaveCode(newBatch.optString("waveCode"));
                item.setTaskId(newBatch.optString("taskId"));
                item.setGroupCode(newBatch.optString("groupCode"));
                if (typeId <= 13911032) {
                    item.setType(String.valueOf(typeId));
                }
                typeId++;
                items.add(item);

        }
        if (items.size()<4) {
            return;
        }
        newPersonGift.setItems(items);

    }

    /**
     * Builds the type 1 layout: a single banner item, using no goods at all.
     */
    private void buildTypeOneGift(JSONObject newBatch, JSONObject body, NewPersonGift newPersonGift) {
        String currentTime = newBatch.optString("currentTime");
        List<GiftItem> items = new ArrayList<>();
        // The list is handed to newPersonGift first and the banner is added to it afterwards.
        newPersonGift.setItems(items);



        newPersonGift.setMainLink(body.optString("pictureOne"));

        boolean flag = body.optBoolean("flag");

        if (flag) {
            JSONArray resList = body.optJSONArray("resList");
            if (resList!=null && resList.length()>0) {
                JSONObject giftCoupon = resList.optJSONObject(0);
                long expireTime = ValueUtils.toLongOr(giftCoupon.optString("expireTime"),0);
                long diffMs = expireTime - ValueUtils.toLongOr(currentTime,0);
                if (diffMs <= 1000 * 60 * 60 * 24) {
                    // 仅在24小时以内显示倒计时
                    newPersonGift.setCountdownMillis(diffMs);
                }
            }
        }

        BannerGiftItem bannerGiftItem = new BannerGiftItem();
        // The banner name follows the coupon flag: pictureThree when set, pictureTwo otherwise.
        if (flag) {
            bannerGiftItem.setName(body.optString("pictureThree"));
        }else {
            bannerGiftItem.setName(body.optString("pictureTwo"));
        }
        bannerGiftItem.setImageUrl(newBatch.optString("appUrl"));
        bannerGiftItem.setType("13911022");

        items.add(bannerGiftItem);
    }
    /**
     * Copies the monthCard's bgUrl and appUrl onto the gift; a missing monthCard leaves those
     * fields untouched.
     */
    private void fillBackground(JSONObject monthCard, NewPersonGift newPersonGift) {
        if (monthCard==null) {
            return;
        }
        String bgUrl = monthCard.optString("bgUrl");
        String appUrl = monthCard.optString("appUrl");
        newPersonGift.setSaveMoneyLink(bgUrl);
        newPersonGift.setSaveMoneyImageUrl(appUrl);
    }

    /**
     * Always stores a SuperVipFloorData, so the key is present even on empty, malformed, closed or
     * failed replies, and then holds only default values.
     */
    private void parseMySuperFloor(String json, HashMap<String, Object> returnMap) {
        SuperVipFloorData superVipFloorData = new SuperVipFloorData();
        returnMap.put("mySuperFloorData", superVipFloorData);
        if (TextUtils.isEmpty(json)) {
            return;
        }

        JSONObject result = null;
        try {
            result = new JSONObject(json);
        } catch (Exception e) {
            return;
        }
        String statusCode = result.optString("code");
        if ("SWITCH_IS_CLOSE".equals(statusCode)) {
            return;
        }
        // Only code "1" goes on to fill the object; every other code leaves the default object in
        // the map.
        if (!"1".equals(statusCode)) {
            return;
        }

        JSONObject mySuperFloorInfo = result.optJSONObject("data");
        if (mySuperFloorInfo == null) {
            return;
        }
        superVipFloorData.setMemberFlag(mySuperFloorInfo.optString("memberFlag"));
        JSONObject unOpenedData = mySuperFloorInfo.optJSONObject("unopenedFloor");
        JSONObject openedData = mySuperFloorInfo.optJSONObject("openedFloor");
        // Opened floors are parsed before unopened ones. Either JSON object may be null when
        // missing from the reply.
        superVipFloorData.parseOpenedFloors(openedData);
        superVipFloorData.parseUnopenedFloors(unOpenedData);

    }

    /**
     * Wraps the whole parsed object in PeopleAreaItemInfo without checking any status code, under
     * the key "QuerySuperDocLetters".
     */
    private void parseSuperDocLetters(String json, HashMap<String, Object> returnMap) {

        if (TextUtils.isEmpty(json)) {
            return;
        }

        JSONObject rootObj = null;
        try {
            rootObj = new JSONObject(json);
        } catch (Exception e) {
            return;
        }
        PeopleAreaItemInfo peopleAreaItemInfo = new PeopleAreaItemInfo(rootObj);
        returnMap.put("QuerySuperDocLetters",peopleAreaItemInfo);

    }

    /**
     * Any exception from parsing or from parseCommonTools is swallowed. Since the list is put into
     * the map only at the end, a failure never leaves a partial list behind.
     */
    private void parseNewCommonTools(String json, HashMap<String, Object> retMap) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject rootObj = new JSONObject(json);
            parseCommonTools(rootObj,retMap);
        }catch (Exception e){
        }

    }

    private void parseCommonTools(JSONObject rootObj, HashMap<String, Object> retMap) {
        JSONArray channelList = rootObj.optJSONArray("channellist");
        rootObj.optString("code");
        if (channelList==null || channelList.length()==0) {
            return;
        }

        List<TagItem> tagItems = new ArrayList<>();
        // The counter moves only for non-null entries. For example, entries [A, null, B] give A
        // 13934001 and B 13934002.
        int trickPoint = 13934001;
        for (int i = 0; i < channelList.length(); i++) {
            JSONObject item = channelList.optJSONObject(i);
            if (item!=null){
                TagItem tagItem = new TagItem();
                tagItem.setModelFullCode(item.optString("channelCode"));
                // The description is cut by truncateToWidth to a width of 8 before it is stored.
                tagItem.setElementDesc(TextInputHelper.truncateToWidth(item.optString("des"),8));
                tagItem.setElementName(item.optString("eleName"));
                tagItem.setLinkUrl(item.optString("linkUrl"));
                tagItem.setPicUrl(item.optString("elePic"));
                tagItem.setTrickPoint(String.valueOf(trickPoint));
                trickPoint++;
                tagItems.add(tagItem);
            }
        }

        if (tagItems.isEmpty()) {
            return;
        }
        retMap.put("newCommonTools",tagItems);
    }

    /**
     * Keeps the popup reply as raw text, but only when respData is an object with a non-empty
     * dataMapKey of a supported kind.
     */
    private void parsePopUpData(String json, Map<String, Object> returnMap) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject rootObj = null;
        try {
            rootObj = new JSONObject(json);
        }catch (Exception e){
            return;
        }
        String respCode = rootObj.optString("respCode");
        String code = rootObj.optString("code");
        // Read as a string first, so respData also passes this check when it is not an object; the
        // object lookup below then gives null and nothing is stored.
        String respData = rootObj.optString("respData");

        if (TextUtils.isEmpty(respData)) {
            return;
        }

        JSONObject data = rootObj.optJSONObject("respData");
        if (data!=null && data.has("dataMapKey")){
            String dataMapKey = data.optString("dataMapKey");
            if (TextUtils.isEmpty(dataMapKey)) {
                return;
            }

            if (isSugTypeSupported(dataMapKey,respData)) {
                // The stored value is the respData text, not the whole reply.
                returnMap.put("popUpBaseData",respData);
            }
        }

    }

    /**
     * A fixed list of keys is accepted as is. "wit" is accepted only when hasTkResource finds a
     * matching resource, and any other key is rejected.
     */
    private boolean isSugTypeSupported(String dataMapKey, String respData) {
        if (TextUtils.equals(dataMapKey,"0") || TextUtils.equals(dataMapKey,"1") || TextUtils.equals(dataMapKey,"2")
                || TextUtils.equals(dataMapKey,"sntc0") || TextUtils.equals(dataMapKey,"sntc1") || TextUtils.equals(dataMapKey,"sntc3")
                || TextUtils.equals(dataMapKey,"new0") || TextUtils.equals(dataMapKey,"new1")

        ) {
            return true;
        }else if (TextUtils.equals(dataMapKey,"wit")) {
            return hasTkResource(respData);
        }

        return false;

    }

    /**
     * 资源中存在 tk1001~tk1019 类型的 sugType，或首个 resourceDetail 的 materialStyle 为 6、7、8 时返回 true
     */
    private boolean hasTkResource(String json) {
        // Parses the respData text again and reads dataMap under its own dataMapKey, then checks
        // each resource in order and stops at the first match.
        try {
            JSONObject rootObject = new JSONObject(json);

            String dataMapKey = rootObject.optString("dataMapKey");

            JSONObject dataMap = rootObject.optJSONObject("dataMap");
            if (!TextUtils.isEmpty(dataMapKey) && dataMap != null && dataMap.optJSONObject(dataMapKey) != null) {
                JSONObject witObj = dataMap.optJSONObject(dataMapKey);

                if (witObj != null && witObj.optJSONArray("resources") != null && witObj.optJSONArray("resources").length() > 0) {
                    JSONArray resources = witObj.optJSONArray("resources");

                    for (int i = 0; i < resources.length(); i++) {
                        JSONObject resources_one = resources.optJSONObject(i);
                        if (resources_one != null) {
                            String sugType = resources_one.optString("sugType");
                            if ("tk1001".equals(sugType)
                                    || "tk1002".equals(sugType)
                                    || "tk1003".equals(sugType)
                                    || "tk1004".equals(sugType)
                                    || "tk1005".equals(sugType)
                                    || "tk1006".equals(sugType)
                                    || "tk1007".equals(sugType)
                                    || "tk1008".equals(sugType)
                                    || "tk1009".equals(sugType)
                                    || "tk1010".equals(sugType)
                                    || "tk1011".equals(sugType)
                                    || "tk1012".equals(sugType)
                                    || "tk1013".equals(sugType)
                                    || "tk1014".equals(sugType)
                                    || "tk1015".equals(sugType)
                                    || "tk1016".equals(sugType)
                                    || "tk1017".equals(sugType)
                                    || "tk1018".equals(sugType)
                                    || "tk1019".equals(sugType)
                            ) {
                                return true;
                            } else if (resources_one.optJSONArray("resourceDetail") != null && resources_one.optJSONArray("resourceDetail").length() > 0) {
                                String materialStyle = resources_one.optJSONArray("resourceDetail").optJSONObject(0).optString("materialStyle");
                                if ("6".equals(materialStyle) || "7".equals(materialStyle) || "8".equals(materialStyle)) {
                                    return true;
                                }
                            }

                        }
                    }

                }
            }

        } catch (Exception e) {
            // Any parse or lookup error falls through to false, so the popup is dropped.
            e.getMessage();
        }
        return false;
    }


    private void parseRecommendFloor(String json, HashMap<String, Object> returnMap) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        JSONObject rootObj;
        try {
            rootObj = new JSONObject(json);
        } catch (Exception e) {
            return;
        }

        String resCode = rootObj.optString("resCode");
        // A resCode of "02" is reported, but parsing goes on, so any skus present are still used.
        if ("02".equals(resCode)) {
            reportRecommendFloorError(json);
        }

        JSONArray skus = rootObj.optJSONArray("skus");

        if (skus==null || skus.length() < 1) {
            // 无推荐内容直接返回
            return;
        }

        List<TagItem> tagItems = new ArrayList<>();

        for (int i = 0; i < skus.length(); i++) {
            JSONObject item = skus.optJSONObject(i);
            if (item!=null){
                String categoryDesc = item.optString("categoryDesc");
                String categoryPicture = item.optString("categoryPicture");
                String categoryUrl = item.optString("categoryUrl");

                String handwork = item.optString("handwork");

                // An entry needs a non-empty description, picture and URL; one missing field skips
                // just that entry.
                if (!TextUtils.isEmpty(categoryDesc) && !TextUtils.isEmpty(categoryPicture) && !TextUtils.isEmpty(categoryUrl)) {
                    // 排除数据不全的item
                    TagItem tagItem = new TagItem();
                    tagItem.setElementName(categoryDesc);
                    tagItem.setRecPicUrl(categoryPicture);
                    tagItem.setLinkUrl(categoryUrl);
                    // The fixed description "rec" sets these items apart from common-tool items,
                    // which put text in the same field.
                    tagItem.setElementDesc("rec");
                    tagItem.setHandwork(handwork);
                    tagItems.add(tagItem);
                }
            }
        }

        if (tagItems.isEmpty()) {
            return;
        }
        returnMap.put("recommendFloorData",tagItems);


    }

    /**
     * Adds "isNewPerson" as a Boolean only when code is "1" and data exists. Any other code or a
     * parse error leaves the key absent.
     */
    private void parseNewPersonStatus(String json, HashMap<String, Object> returnMap) {

        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject rootObject = new JSONObject(json);
            String pluginCode = rootObject.optString("code");
            if ("1".equals(pluginCode)) {
                JSONObject data = rootObject.optJSONObject("data");
                if (data != null) {
                    String status = data.optString("status");
                    returnMap.put("isNewPerson","1".equals(status));
                }
                return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Always puts "map_query_essential_tools" once the text is non-empty. The value is null unless
     * status is "success".
     */
    private void parseEssentialTools(String json, HashMap<String, Object> returnMap) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        Set<String> result = null;
        try {
            JSONObject rootObject = new JSONObject(json);
            if (TextUtils.equals("success", rootObject.optString("status"))) {
                String commomTools = rootObject.optString("commomTools");
                // A LinkedHashSet drops repeats and keeps first-seen order, so "a-b-a-c" becomes
                // [a, b, c]. An empty commomTools gives a set holding one empty string.
                result = new LinkedHashSet<>(Arrays.asList(commomTools.split("-")));
            }else if (!TextUtils.equals("SWITCH_IS_CLOSE",rootObject.optString("code"))){
                reportEssentialToolsError(json);
            }

        } catch (Exception e) {
        }

        returnMap.put("map_query_essential_tools", result);

    }

    private void parseFirstIconTitle(String json, HashMap<String, Object> returnMap) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject rootObject;
        try {
            rootObject = new JSONObject(json);
            String code = rootObject.optString("code");
            // Code "Y" is the path that stores the title, and it also logs a status through
            // reportMemberError. Every other code is reported as an error.
            if ("Y".equals(code)) {
                reportMemberError();

                String name = rootObject.optString("name");
                if (!TextUtils.isEmpty(name)) {
                    // The name is cut by truncateToWidth to a width of 8; an empty name adds no
                    // key.
                    returnMap.put("queryFirstIconTitle", TextInputHelper.truncateToWidth(name,8));
                }
            } else {
                reportCustomerServiceError(json);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 客户服务描述接口
     * */
    private void reportCustomerServiceError(String json) {
        // Each report passes a label, an error code, the raw sub-response, this task and the page
        // name.
        BusyStatisticHelper.reportError("会员线-我的易购-客户服务描述接口", "msi-kehufuwu-20001", json, this, getPageName());
    }

    /**
     * 随时客群接口
     * */
    private void reportArriveMemberError(String json) {
        BusyStatisticHelper.reportError("查询随时客群接口失败", "msi-customergroup-200001", json, this, getPageName());
    }

    /**
     * 推荐楼层接口
     * */
    private void reportRecommendFloorError(String json) {
        BusyStatisticHelper.reportError("大促会场推荐楼层接口调用失败", "msi-tuijian-21888", json, this, getPageName());
    }

    /**
     * 必备工具接口
     * */
    private void reportEssentialToolsError(String json) {
        BusyStatisticHelper.reportError("查询必备工具接口失败", "msi-bibeigongjv-20001", json, this, getPageName());
    }

    /**
     * 会员线-我的易购-客户服务描述接口
     */
    private void reportMemberError() {
        // Unlike the other reporters, this one calls reportStatus, with no error code or payload,
        // and it runs on the "Y" path.
        BusyStatisticHelper.reportStatus("会员线-我的易购-客户服务描述接口", this, getPageName());
    }

    @Override
    public String getUrl() {
        // The endpoint is the fixed path "myYiGouSecond" added to the API base URL constant.
        return SuningUrl.APPAPI_SUNING_COM + "myYiGouSecond";
    }

    @Override
    public boolean encryptRequestBody() {
        // 加密
        return true;
    }

    public String getPageName() {
        // Every error and status report in this class uses this fixed page class name as its
        // source.
        return "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Any network error gives a failed result with no data map, the same outcome as a non-"0"
        // code in onNetResponse.
        return new BasicNetResult(false);
    }
}
