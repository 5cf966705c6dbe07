/*
 * Fetches the user's subscription feed and turns each entry into one display card. getUrl,
 * getMethod and getRequestBody describe the request. onNetResponse checks the top-level status,
 * walks "subscribeList" and sends each entry by its "mySubId" to one parse method. Each parse
 * method appends at most one card to a list that all of them share. Every parser checks its own
 * status field and required sub-objects and returns without adding a card when a check fails, so a
 * rejected entry drops only its own card. Results are wrapped in BasicNetResult, with the card
 * list only on success.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardA;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardB;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardC;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardD;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardE;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardF;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardJ;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardK;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardL;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponItemA;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponItemB;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponItemC;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.QuanInfo;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Overrides the base JSON task's request hooks; the only state is the card list built locally
 * inside onNetResponse, so the task keeps nothing between calls.
 */
public class MySubscribeTask extends SuningJsonTask {
    @Override
    public int getMethod() {
        // The request goes out as GET; its parameters come from getRequestBody.
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // A null payload and a status other than "success" both give a failed result with no data,
        // the same outcome as onNetErrorResponse.
        if (null == jsonObject) {
            return new BasicNetResult(false);
        }
        if (!TextUtils.equals("success", jsonObject.optString("status"))) {
            return new BasicNetResult(false);
        }
        // Parse methods append in "subscribeList" order, so card order follows the server. For
        // example, entries with ids "4" then "2" yield a CouponCardD then a CouponCardE, the
        // latter only if that entry holds at least two coupons.
        List<CardItem> cardItems = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("subscribeList");
        // A missing or empty "subscribeList" still counts as success and carries an empty list,
        // unlike a bad status.
        if (array == null || array.length() == 0) {
            return new BasicNetResult(true, cardItems);
        }
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject jo = array.optJSONObject(i);
            String id = jo.optString("mySubId");
            // Entries with no "mySubId" are skipped, and ids outside "1" to "7" match no case, so
            // they add no card either.
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            // each subscription type has its own card layout
            switch (id) {
                case "1":
                    parseNewInfos(jo, cardItems);
                    break;
                case "2":
                    parseCoupons(jo, cardItems);
                    break;
                case "3":
                    parseFarm(jo, cardItems);
                    break;
                case "4":
                    parseTopBanner(jo, cardItems);
                    break;
                case "5":
                    parseBanner(jo, cardItems);
                    break;
                case "6":
                    parseFollowing(jo, cardItems);
                    break;
                case "7":
                    parseActivity(jo, cardItems);
                    break;

            }

        }

        return new BasicNetResult(true, cardItems);
    }

    /**
     * Builds a CouponCardD from the entry's "data": title, subtitle, a central image with its link
     * in note and extra, and exactly two icon items. It adds nothing unless the entry status is
     * "success" and "data" is present. Missing fields become empty strings through optString.
     */
    private void parseTopBanner(JSONObject jo, List<CardItem> cardItems) {
        if (!TextUtils.equals("success", jo.optString("status"))) {
            return;
        }
        JSONObject data = jo.optJSONObject("data");
        if (data == null) {
            return;
        }
        CouponCardD card = new CouponCardD();
        card.setCode(data.optString("topTitle"));//标题
        // In every builder the url is resource myebuy_content90. In every builder except
        // parseCoupons, the subtitle is resource myebuy_content97 formatted with the server's
        // subtitle text.
        card.setSubtitle(TextFormatUtil.getFormattedString(R.string.myebuy_content97,
                data.optString("topSubtitle")));//副标题
        card.setUrl(TextFormatUtil.getString(R.string.myebuy_content90));
        card.setNote(data.optString("mainImg"));//中间banner图片
        card.setExtra(data.optString("mainJumpLink"));//中间banner跳转链接
        List<CouponItemB> list = new ArrayList<>();
        // In CouponItemB, title holds the image URL, code the heading text, desc the sub-text,
        // value the jump link and link a fixed buriedpoint string; the same mapping is used in
        // every parser below.
        CouponItemB b1 = new CouponItemB();
        b1.setTitle(data.optString("icon1Img"));
        b1.setCode(data.optString("icon1Title"));
        b1.setDesc(data.optString("icon1Subtitle"));
        b1.setValue(data.optString("icon1JumpLink"));
        // The two icons get the fixed values 139360012 and 139360013; no other parser in this
        // class uses these values.
        b1.setLink("139360012");
        list.add(b1);
        CouponItemB b2 = new CouponItemB();
        b2.setTitle(data.optString("icon2Img"));
        b2.setCode(data.optString("icon2Title"));
        b2.setDesc(data.optString("icon2Subtitle"));
        b2.setValue(data.optString("icon2JumpLink"));
        b2.setLink("139360013");
        list.add(b2);
        card.setItems(list);
        cardItems.add(card);

    }

    // "newInfos" card; its layout depends on "cardType" (1, 3 or 4)
    private void parseNewInfos(JSONObject jo, List<CardItem> cardItems){
        // Success here is signalled by "responseCode" equal to "0000", not by a "status" field as
        // in parseTopBanner.
        if (!TextUtils.equals("0000", jo.optString("responseCode"))) {
            return;
        }
        JSONObject data = jo.optJSONObject("newInfos");
        if (data == null) {
            return;
        }
        String code = data.optString("cardType");
        // Type "1" gives a CouponCardA with up to two CouponItemA, type "3" a CouponCardB with up
        // to three CouponItemB, and type "4" a CouponCardC with up to four CouponItemC. Any other
        // cardType adds no card.
        if (TextUtils.equals("1", code)) {
            CouponCardA lastCoupon = new CouponCardA();
            lastCoupon.setCode(data.optString("mainTitle"));//标题
            lastCoupon.setSubtitle(TextFormatUtil.getFormattedString(R.string.myebuy_content97,
                    data.optString("subtitle")));//副标题
            lastCoupon.setUrl(TextFormatUtil.getString(R.string.myebuy_content90));
            JSONObject bigImgCard = data.optJSONObject("bigImgCard");
            if (bigImgCard == null) {
                // Returning here discards the header already filled in, so a missing "bigImgCard"
                // drops the whole card.
                return;
            }
            lastCoupon.setNote(bigImgCard.optString("rhImgUrl"));
            lastCoupon.setExtra(bigImgCard.optString("rhImgLinkUrl"));
            JSONArray array = data.optJSONArray("infos");
            if (array == null || array.length() == 0) {
                return;
            }

            // Caps the items. With five "infos" only the first two are used; with one, a single
            // item. An empty array drops the card.
            int length = Math.min(2, array.length());
            List<CouponItemA> list = new ArrayList<>();
            // The counter rises once per item, so the first item gets "139360005" and the second
            // "139360006". Types "3" and "4" restart from the same value.
            int buriedpoint=139360005;
            for (int i = 0; i < length; i++) {
                JSONObject tmp = array.optJSONObject(i);
                CouponItemA item = new CouponItemA();
                item.setTitle(tmp.optString("newInfo1"));
                item.setDesc(tmp.optString("newInfo2"));
                item.setLink(tmp.optString("newInfo3"));
                item.setValue(tmp.optString("newUrl"));
                // For CouponItemA the counter goes into code, while the jump URL goes into value
                // and the third info line into link.
                item.setCode(String.valueOf(buriedpoint++));
                list.add(item);
            }
            lastCoupon.setItems(list);
            cardItems.add(lastCoupon);

        } else if (TextUtils.equals("3", code)) {
            CouponCardB coupon = new CouponCardB();
            coupon.setCode(data.optString("mainTitle"));//标题
            coupon.setSubtitle(TextFormatUtil.getFormattedString(R.string.myebuy_content97,
                    data.optString("subtitle")));//副标题
            coupon.setUrl(TextFormatUtil.getString(R.string.myebuy_content90));
            JSONObject bigImgCard = data.optJSONObject("bigImgCard");
            if (bigImgCard == null) {
                return;
            }
            coupon.setNote(bigImgCard.optString("rhImgUrl"));
            coupon.setExtra(bigImgCard.optString("rhImgLinkUrl"));
            JSONArray array = data.optJSONArray("infos");
            if (array == null || array.length() == 0) {
                return;
            }
            // Up to three items, numbered 139360005 to 139360007.
            int length = Math.min(3, array.length());
            List<CouponItemB> list = new ArrayList<>();
            int buriedpoint=139360005;
            for (int i = 0; i < length; i++) {
                JSONObject tmp = array.optJSONObject(i);
                CouponItemB item = new CouponItemB();
                // For this layout the icon URL is the title and the info lines start at
                // "newInfo2"; "newInfo1" is not read.
                item.setTitle(tmp.optString("newIconurl"));
                item.setCode(tmp.optString("newInfo2"));
                item.setDesc(tmp.optString("newInfo3"));
                item.setValue(tmp.optString("newUrl"));
                item.setLink(String.valueOf(buriedpoint++));
                list.add(item);
            }
            coupon.setItems(list);
            cardItems.add(coupon);
        } else if (TextUtils.equals("4", code)) {
            CouponCardC d = new CouponCardC();
            d.setCode(data.optString("mainTitle"));
            d.setSubtitle(TextFormatUtil.getFormattedString(R.string.myebuy_content97,
                    data.optString("subtitle")));//副标题
            d.setUrl(TextFormatUtil.getString(R.string.myebuy_content90));
            JSONObject bigImgCard = data.optJSONObject("bigImgCard");
            // A missing "bigImgCard" still drops this card, although none of its fields are copied
            // into CouponCardC.
            if (bigImgCard == null) {
                return;
            }
            JSONArray array = data.optJSONArray("infos");
            if (array == null || array.length() == 0) {
                return;
            }
            // Up to four items, numbered 139360005 to 139360008.
            int length = Math.min(4, array.length());
            List<CouponItemC> list = new ArrayList<>();
            int buriedpoint=139360005;
            for (int i = 0; i < length; i++) {
                JSONObject tmp = array.optJSONObject(i);
                CouponItemC item = new CouponItemC();
                item.setTitle(tmp.optString("newIconurl"));
                item.setCode(tmp.optString("newInfo1"));
                item.setDesc(tmp.optString("newInfo2"));
                item.setValue(tmp.optString("newInfo3"));
                // CouponItemC keeps the jump URL in extra and the third info line in value, unlike
                // the other item types.
                item.setExtra(tmp.optString("newUrl"));
                item.setLink(String.valueOf(buriedpoint++));
                list.add(item);
            }
            d.setItems(list);
            cardItems.add(d);
        }
    }


    // coupon card, shown only when at least two coupons are returned
    private void parseCoupons(JSONObject jo, List<CardItem> cardItems) {
        // This entry has no status check; only the presence of "couponList" decides.
        JSONArray array = jo.optJSONArray("couponList");
        if (array == null || array.length() == 0) {
            return;
        }
        CouponCardE coupon = new CouponCardE();
        coupon.setCode(TextFormatUtil.getString(R.string.myebuy_content91));//标题
        coupon.setSubtitle(TextFormatUtil.getString(R.string.myebuy_content94));//副标题
        coupon.setUrl(TextFormatUtil.getString(R.string.myebuy_content90));
        int length = array.length();
        int buriedpoint=139360002;
        List<QuanInfo> list = new ArrayList<>();
        // With exactly one coupon the card is dropped even though its header was already built.
        // With five coupons only the first two are shown.
        if (length < 2) {
            return;
        }
        for (int i = 0; i < 2; i++) {
            // Each QuanInfo is built from the raw coupon object with the fixed argument "1". The
            // two coupons get buriedpoint "139360002" and "139360003".
            QuanInfo info = new QuanInfo(array.optJSONObject(i), "1");
            info.setBuriedPoint(String.valueOf(buriedpoint++));
            list.add(info);
        }
        coupon.setItems(list);
        cardItems.add(coupon);
    }


    // farm card: the result object holds the farm coin and crop entries
    private void parseFarm(JSONObject jo, List<CardItem> cardItems) {
        // Three checks must pass in turn: entry "code" equal to "1", then "data.resultCode" equal
        // to "0000", then a non-null "result". If any check fails, no farm card is added.
        if (!TextUtils.equals("1", jo.optString("code"))) {
            return;
        }
        JSONObject data = jo.optJSONObject("data");
        if (data == null) {
            return;
        }
        if (!TextUtils.equals("0000", data.optString("resultCode"))) {
            return;
        }
        JSONObject result = data.optJSONObject("result");
        if (result == null) {
            return;
        }
        CouponCardF f = new CouponCardF();
        f.setCode(result.optString("mainTitle"));
        f.setSubtitle(TextFormatUtil.getFormattedString(R.string.myebuy_content97,
                result.optString("subTitle")));//副标题
        f.setUrl(TextFormatUtil.getString(R.string.myebuy_content90));
        f.setNote(result.optString("mainImage"));
        f.setExtra(result.optString("farmLink"));
        List<CouponItemB> list = new ArrayList<>();
        CouponItemB item = new CouponItemB();//农场币
        item.setTitle(result.optString("farmCoinImage"));
        item.setCode(result.optString("farmCoinTitle"));
        item.setDesc(result.optString("farmCoinNum"));
        // Both items reuse "farmLink", the same link set as the card's extra, so every tap on this
        // card leads to one target.
        item.setValue(result.optString("farmLink"));
        item.setLink("139360009");
        list.add(item);
        CouponItemB item2 = new CouponItemB();//果苗
        item2.setTitle(result.optString("farmCropImage"));
        item2.setCode(result.optString("farmCropTitle"));
        item2.setDesc(result.optString("farmCropMessage"));
        item2.setValue(result.optString("farmLink"));
        item2.setLink("139360010");
        list.add(item2);
        f.setItems(list);
        cardItems.add(f);
    }

    /**
     * Adds a CouponCardK for id "5". It checks no status field; a non-null "data" is enough. Keys
     * are lower-case ("maintitle"), and the two items read fields with the "fir" and "sec"
     * prefixes.
     */
    private void parseBanner(JSONObject jo, List<CardItem> cardItems) {//类型5
        JSONObject data = jo.optJSONObject("data");
        if (data == null) {
            return;
        }
        CouponCardK k = new CouponCardK();
        k.setCode(data.optString("maintitle"));//标题
        k.setSubtitle(TextFormatUtil.getFormattedString(R.string.myebuy_content97,
                data.optString("subtitle")));//副标题
        k.setUrl(TextFormatUtil.getString(R.string.myebuy_content90));
        k.setNote(data.optString("bgImg"));//中间banner图片
        k.setExtra(data.optString("hrefUrl"));//中间banner跳转链接
        List<CouponItemB> list = new ArrayList<>();
        CouponItemB b1 = new CouponItemB();
        b1.setTitle(data.optString("firbgImg"));
        b1.setCode(data.optString("firmaintitle"));
        b1.setDesc(data.optString("firsubtitle"));
        b1.setValue(data.optString("firhrefUrl"));
        // Fixed values 139360020 and 139360021 for the two items.
        b1.setLink("139360020");
        list.add(b1);
        CouponItemB b2 = new CouponItemB();
        b2.setTitle(data.optString("secbgImg"));
        b2.setCode(data.optString("secmaintitle"));
        b2.setDesc(data.optString("secsubtitle"));
        b2.setValue(data.optString("sechrefUrl"));
        b2.setLink("139360021");
        list.add(b2);
        k.setItems(list);
        cardItems.add(k);
    }

    // following card: order content plus the first two followed users
    private void parseFollowing(JSONObject jo, List<CardItem> cardItems) {
        // Accepts the entry only when "code" is "1". Header text comes from the nested
        // "followingOrder" object.
        if (!TextUtils.equals("1", jo.optString("code"))) {
            return;
        }
        CouponCardJ j = new CouponCardJ();
        JSONObject jo1 = jo.optJSONObject("followingOrder");
        if (jo1 == null) {
            return;
        }
        j.setCode(jo1.optString("mainTitle"));//标题
        j.setSubtitle(TextFormatUtil.getFormattedString(R.string.myebuy_content97,
                jo1.optString("subTitle")));//副标题
        j.setUrl( TextFormatUtil.getString(R.string.myebuy_content90));
        // "orderContentNum" and "followingList" are read from the entry itself, not from
        // "followingOrder".
        JSONArray array =jo.optJSONArray("orderContentNum");
        if (array==null || array.length()<1) {
            return;
        }
        // Only the first order-content element is used; its four fields go into the card's range,
        // rule, extra and validity slots.
        JSONObject jo2=array.optJSONObject(0);
        j.setRange(jo2.optString("imageUrl"));
        j.setRule(jo2.optString("title"));
        j.setExtra(jo2.optString("baseImageUrl"));
        j.setValidity(jo2.optString("jumpRote"));
        List<CouponItemB> items = new ArrayList<>();
        JSONArray followingArray=jo.optJSONArray("followingList");
        // Fewer than two followed users drops the whole card, including the order content already
        // set; users beyond the second are ignored.
        if(followingArray==null || followingArray.length()<2){
            return;
        }
        // The two users get "139360024" and "139360025".
        int buriedpoint=139360024;
        for (int i = 0; i < 2; i++) {
            JSONObject jo3=followingArray.optJSONObject(i);
            CouponItemB item = new CouponItemB();
            item.setTitle(jo3.optString("avatar"));
            item.setCode(jo3.optString("nickName"));
            item.setDesc(jo3.optString("fanValue"));
            item.setValue(jo3.optString("contentNumRroute"));
            item.setLink(String.valueOf(buriedpoint++));
            items.add(item);
        }
        j.setItems(items);
        cardItems.add(j);
    }

    // activity card with three carousel entries taken from "cardInfos"
    private void parseActivity(JSONObject jo, List<CardItem> cardItems) {

        // Unlike the farm and following entries, success here is "code" equal to "0000".
        if (!TextUtils.equals("0000",jo.optString("code"))) {
            return;
        }
        JSONObject data = jo.optJSONObject("data");
        if (data == null) {
            return;
        }
        CouponCardL l = new CouponCardL();
        l.setCode(data.optString("title"));//标题
        l.setSubtitle(TextFormatUtil.getFormattedString(R.string.myebuy_content97,
                data.optString("subTitle")));//副标题
        l.setUrl( TextFormatUtil.getString(R.string.myebuy_content90));
        l.setNote(data.optString("iconUrl"));
        l.setExtra(data.optString("url"));
        List<CouponItemB> items = new ArrayList<>();
        JSONArray itemsArray=data.optJSONArray("cardInfos");
        // Fewer than three "cardInfos" drops the card. With more than three, only the first three
        // are used, numbered 139081601 to 139081603.
        if(itemsArray==null || itemsArray.length()<3){
            return;
        }
        int buriedpoint=139081601;
        for (int i = 0; i < 3; i++) {
            JSONObject jo2=itemsArray.optJSONObject(i);
            CouponItemB item = new CouponItemB();
            item.setTitle(jo2.optString("activityPic"));
            item.setCode(jo2.optString("activityMainText"));
            item.setDesc(jo2.optString("activitySubText"));
            item.setValue(jo2.optString("activityLink"));
            item.setLink(String.valueOf(buriedpoint++));
            items.add(item);
        }
        l.setItems(items);
        cardItems.add(l);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Every network error maps to a failed result without data; the error object itself is not
        // kept.
        return new BasicNetResult(false);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The query carries a fixed "version" of "3", the installed app's version name, the
        // customer number from the user service and a city code.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("version", "3"));
        params.add(new BasicNameValuePair("appVersion", BaseModule.getDeviceInfoService().versionName));
        params.add(new BasicNameValuePair("custNum", BaseModule.getUserService().getCustNum()));
        String cityCode = BaseModule.getLocationService().getCityPDCode();
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the fixed code
        // "025".
        cityCode = TextUtils.isEmpty(cityCode) ? "025" : cityCode;
        params.add(new BasicNameValuePair("cityCode",cityCode));
        return params;
    }

    @Override
    public String getUrl() {
        // The endpoint is the app-API base URL constant followed by the path "mySubscribe".
        return SuningUrl.APPAPI_SUNING_COM + "mySubscribe";
    }

}
