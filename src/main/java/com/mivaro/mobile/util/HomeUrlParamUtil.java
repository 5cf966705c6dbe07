/*
 * Builds the query-string fragment that home-page jumps pass on, from the string values held in an
 * Android Bundle. getUrlParamsByHome is the gate: unless the remote switch reads "1" and a bundle
 * exists, the result is "". Otherwise the bundle's own "homeUrlParam" boolean picks one of two
 * builders. The generic one walks every bundle key except a reserved set and a caller-supplied
 * skip list. The fixed one reads a long list of named keys in a set order. Both clean values with
 * optimizeUrlParams and percent-encode some of them through getEncodeResult.
 */
package com.mivaro.mobile.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 *  首页跳转url参数拼装
 */
public class HomeUrlParamUtil {

    /**
     * Switch key looked up through SwitchManager. getUrlParamsByHome and getUrlParamsByHomeOld
     * both treat only the value "1" as on, and fall back to "0" (off) when the switch has no
     * value.
     */
    public static final String KEY_CHANNEL_PRARS_ON = "channelparaswitch";

    /**
     * 优化url传参（首页url传参）
     * @param value
     * @return
     */
    private static String optimizeUrlParams(String value) {
        // Normalises a raw value so it never returns null. Null or empty input becomes "", and the
        // literal strings "null" and "undefined" also become "", so "null" yields "key=" rather
        // than "key=null". Any other value comes back unchanged, with no encoding applied here.
        if (!TextUtils.isEmpty(value)) {
            // "null"、"undefined" 字符串按空值处理
            if("null".equals(value) || "undefined".equals(value)) {
                value = "";
            }
        } else {
            value = "";
        }
        return value;
    }

    /***
     * 拼装首页channelparaswitch开关开3分之1（首页url传参）
     * @return
     */
    public static String getUrlParamsByHomeRouter(Bundle bundle, Context context) {
        // Router variant: in the new builder the keys webview_source and background are also left
        // out of the query, on top of the reserved keys. The old builder ignores this list, so
        // these fields only matter when the bundle sets homeUrlParam to true.
        ArrayList<String> fieldList = new ArrayList<>();
        fieldList.add("webview_source");
        fieldList.add("background");
        return getUrlParamsByHome(bundle, context, fieldList);
    }

    /**
     * 拼装首页channelparaswitch开关开3分之2（首页url传参）
     * @param bundle
     * @param context
     * @param list 不需要拼接的字段
     * @return
     */
    public static String getUrlParamsByHome(Bundle bundle, Context context, ArrayList<String> list) {
        // Result stays "" unless a bundle is present and the switch reads exactly "1". Any other
        // switch value, including a missing switch that defaults to "0", returns "" without
        // reading the bundle.
        String result = "";
        SwitchManager switchManager = SwitchManager.getInstance(context);
        String channelFlag = switchManager.getSwitchValue(KEY_CHANNEL_PRARS_ON, "0");  //开关 0关 1开
        if (bundle != null && "1".equals(channelFlag)) {
            // A bundle without a homeUrlParam entry reads false and uses the old fixed-key
            // builder. The skip list reaches only the new builder. The old one takes the context
            // instead and re-reads the same switch, which is already known to be on at this point.
            boolean isNew = bundle.getBoolean("homeUrlParam", false);  //true 用新方法拼 反之用原来的拼
            if (isNew) {
                result = getUrlParamsByHomeNew(bundle, list);
            } else {
                result = getUrlParamsByHomeOld(bundle, context);
            }
        }
        // Logs the final fragment, including the empty result when the switch is off or the bundle
        // is null.
        SuningLog.d("HomeUrlParamUtil", "getUrlParamsByHome--result:" + result);
        return result;
    }

    /**
     * 拼装首页channelparaswitch开关开3分之3（首页url传参）
     * @param bundle
     * @param context
     * @return
     */
    public static String getUrlParamsByHome(Bundle bundle, Context context) {
        // A null skip list means the new builder excludes only its six reserved keys; the old
        // builder is unaffected either way.
        return getUrlParamsByHome(bundle, context, null);
    }

    /**
     * getUrlParamsByHome(Bundle bundle, Context context)方法的新模式：拼接bundle中除过滤字段外的全部字符串字段
     * @return
     */
    public static String getUrlParamsByHomeNew(Bundle bundle, ArrayList<String> list) {
        // Generic builder with no switch check of its own: a caller that reaches it without going
        // through getUrlParamsByHome gets a result even when the switch is off. Returns "" for a
        // null bundle or for one with no usable string values.
        String result = "";
        if (bundle != null) {
            // Encoding is opt-in per bundle. When homeUrlParamEncode is absent or false, values go
            // in after optimizeUrlParams only, so characters such as '&', '=' or spaces pass
            // through unchanged.
            boolean homeUrlParamEncode = false;  //url字段是否进行encode转码 true是转码 false,不转
            if (bundle.containsKey("homeUrlParamEncode")) {
                homeUrlParamEncode = bundle.getBoolean("homeUrlParamEncode", false);
            }

            // Pairs come out in whatever order the bundle's keySet iterates, which need not match
            // the order the keys were put in, so callers should not rely on parameter positions.
            Set<String> set = bundle.keySet();
            String key, valueName, resultTemp;
            // i counts the pairs already appended, not the keys visited. It decides whether a '&'
            // separator goes before the next pair, so skipped or non-string keys never leave a
            // stray or doubled '&'.
            int i = 0;
            for (Iterator it = set.iterator(); it.hasNext();) {
                key = (String) it.next();
                // Six control keys are never emitted: homeUrlParam and homeUrlParamEncode steer
                // this method, and adTypeCode, adId, domainUrl and bundleUrl are excluded with
                // them. Empty key names are skipped as well.
                if (!TextUtils.isEmpty(key) && !"adTypeCode".equals(key) && !"adId".equals(key) && !"domainUrl".equals(key) && !"homeUrlParam".equals(key) && !"homeUrlParamEncode".equals(key) && !"bundleUrl".equals(key)) {
                    boolean flag = false;
                    // Caller fields are matched by exact string equality. A null list skips
                    // nothing extra, and duplicate entries are harmless because the search stops
                    // at the first match.
                    if (list != null) {
                        for (String field : list) {
                            if (TextUtils.equals(field, key)) {
                                flag = true;
                                break;
                            }
                        }
                    }
                    if (flag) {
                        continue;
                    }

                    try {
                        // Bundle.getString returns null for keys holding non-String values such as
                        // booleans or ints, so only string entries reach the output. A key stored
                        // with a null string is skipped the same way.
                        String str = bundle.getString(key);
                        if (str != null) {
                            resultTemp = "";
                            // Example with encoding off: the bundle {shopCode="S1", name="null",
                            // flag=true} yields "shopCode=S1&name=" or "name=&shopCode=S1",
                            // depending on iteration order. flag is dropped by the null check, and
                            // i ends at 2.
                            if (i > 0) {
                                resultTemp += "&";
                            }
                            // Normalisation runs before the optional encoding. An empty string
                            // value still produces the pair "key=", because only null values are
                            // skipped.
                            valueName = optimizeUrlParams(str);

                            //拼接字段是否需要encode一下,默认不转码
                            if (homeUrlParamEncode) {
                                // Encoding happens after normalisation, so "undefined" first
                                // becomes "" and then stays "", since getEncodeResult returns ""
                                // for empty input. Keys themselves are never encoded.
                                valueName = getEncodeResult(valueName);
                            }

                            // The key is copied verbatim from the bundle, so its spelling and case
                            // appear in the fragment exactly as stored.
                            resultTemp += (key + "=" + valueName);
                            result += resultTemp;
                            i++;
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
        return result;
    }

    /**
     * 老版本入口
     * @return
     */
    public static String getUrlParamsByHomeOld(Bundle bundle, Context context) {
        // Fixed-key builder. It reads the switch again itself, so a direct call while the switch
        // is off also returns "", and it ignores any skip list. Keys are appended in the fixed
        // order below, whatever the bundle's own order.
        String result = "";
        SwitchManager switchManager = SwitchManager.getInstance(context);
        String channelFlag = switchManager.getSwitchValue(KEY_CHANNEL_PRARS_ON, "0");  //开关 0关 1开
        if (bundle != null && "1".equals(channelFlag)) {
            // 商品
            String productCode = bundle.getString("productCode");
            // Keys tested with != null are kept even when empty and appear as "key=". Keys tested
            // further down with TextUtils.isEmpty are dropped entirely when empty.
            if (productCode != null) {
                result += ("productCode=" + optimizeUrlParams(productCode));
            }
            String shopCode = bundle.getString("shopCode");
            if (shopCode != null) {
                result += ("&shopCode=" + optimizeUrlParams(shopCode));
            }
            String supplierCode = bundle.getString("supplierCode");
            if (supplierCode != null) {
                result += ("&supplierCode=" + optimizeUrlParams(supplierCode));
            }
            String productType = bundle.getString("productType");
            if (productType != null) {
                result += ("&productType=" + optimizeUrlParams(productType));
            }
            String vendorId = bundle.getString("vendorId");
            if (vendorId != null) {
                result += ("&vendorId=" + optimizeUrlParams(vendorId));
            }
            String productName = bundle.getString("productName");
            if (productName != null) {
                // Free-text fields such as names are normalised first and then percent-encoded. A
                // name "a b" becomes "&productName=a%20b", while "null" becomes "&productName="
                // because the empty result passes through getEncodeResult as "".
                productName = optimizeUrlParams(productName);
                result += ("&productName=" + getEncodeResult(productName));
            }
            // 商品促销
            String promotionInfo = bundle.getString("promotionInfo");
            if (promotionInfo != null) {
                // Promotion text is encoded because it can hold spaces and separators. Encoding
                // keeps any '&' or '=' inside it from splitting into extra pairs.
                promotionInfo = optimizeUrlParams(promotionInfo);
                result += ("&promotionInfo=" + getEncodeResult(promotionInfo));
            }
            String handwork = bundle.getString("handwork");
            if (handwork != null) {
                result += ("&handwork=" + optimizeUrlParams(handwork));
            }
            String contentId = bundle.getString("contentId");
            if (contentId != null) {
                result += ("&contentId=" + optimizeUrlParams(contentId));
            }
            String promotionId = bundle.getString("promotionId");
            if (promotionId != null) {
                result += ("&promotionId=" + optimizeUrlParams(promotionId));
            }
            // 推荐2
            String productCode2 = bundle.getString("productCode2");
            if (productCode2 != null) {
                result += ("&productCode2=" + optimizeUrlParams(productCode2));
            }
            String shopCode2 = bundle.getString("shopCode2");
            if (shopCode2 != null) {
                result += ("&shopCode2=" + optimizeUrlParams(shopCode2));
            }
            String supplierCode2 = bundle.getString("supplierCode2");
            if (supplierCode2 != null) {
                result += ("&supplierCode2=" + optimizeUrlParams(supplierCode2));
            }
            String productType2 = bundle.getString("productType2");
            if (productType2 != null) {
                result += ("&productType2=" + optimizeUrlParams(productType2));
            }
            String vendorId2 = bundle.getString("vendorId2");
            if (vendorId2 != null) {
                result += ("&vendorId2=" + optimizeUrlParams(vendorId2));
            }
            String productName2 = bundle.getString("productName2");
            if (productName2 != null) {
                productName2 = optimizeUrlParams(productName2);
                result += ("&productName2=" + getEncodeResult(productName2));
            }
            String promotionInfo2 = bundle.getString("promotionInfo2");
            if (promotionInfo2 != null) {
                promotionInfo2 = optimizeUrlParams(promotionInfo2);
                result += ("&promotionInfo2=" + getEncodeResult(promotionInfo2));
            }
            String handwork2 = bundle.getString("handwork2");
            if (handwork2 != null) {
                result += ("&handwork2=" + optimizeUrlParams(handwork2));
            }
            String contentId2 = bundle.getString("contentId2");
            if (contentId2 != null) {
                result += ("&contentId2=" + optimizeUrlParams(contentId2));
            }
            String promotionId2 = bundle.getString("promotionId2");
            if (promotionId2 != null) {
                result += ("&promotionId2=" + optimizeUrlParams(promotionId2));
            }
            // 推荐3
            String productCode3 = bundle.getString("productCode3");
            // Group 3 has no promotionInfo3 in this block. That key is read after promotionId3
            // further down, which affects only where it sits in the output.
            if (productCode3 != null) {
                result += ("&productCode3=" + optimizeUrlParams(productCode3));
            }
            String shopCode3 = bundle.getString("shopCode3");
            if (shopCode3 != null) {
                result += ("&shopCode3=" + optimizeUrlParams(shopCode3));
            }
            String supplierCode3 = bundle.getString("supplierCode3");
            if (supplierCode3 != null) {
                result += ("&supplierCode3=" + optimizeUrlParams(supplierCode3));
            }
            String productType3 = bundle.getString("productType3");
            if (productType3 != null) {
                result += ("&productType3=" + optimizeUrlParams(productType3));
            }
            String vendorId3 = bundle.getString("vendorId3");
            if (vendorId3 != null) {
                result += ("&vendorId3=" + optimizeUrlParams(vendorId3));
            }
            String productName3 = bundle.getString("productName3");
            if (productName3 != null) {
                productName3 = optimizeUrlParams(productName3);
                result += ("&productName3=" + getEncodeResult(productName3));
            }
            String handwork3 = bundle.getString("handwork3");
            if (handwork3 != null) {
                result += ("&handwork3=" + optimizeUrlParams(handwork3));
            }
            String contentId3 = bundle.getString("contentId3");
            if (contentId3 != null) {
                result += ("&contentId3=" + optimizeUrlParams(contentId3));
            }
            String promotionId3 = bundle.getString("promotionId3");
            if (promotionId3 != null) {
                result += ("&promotionId3=" + optimizeUrlParams(promotionId3));
            }
            // 商品促销3
            String promotionInfo3 = bundle.getString("promotionInfo3");
            if (promotionInfo3 != null) {
                promotionInfo3 = optimizeUrlParams(promotionInfo3);
                result += ("&promotionInfo3=" + getEncodeResult(promotionInfo3));
            }
            // 推荐4
            String productCode4 = bundle.getString("productCode4");
            // Group 4 follows the same layout as group 3, with promotionInfo4 again placed after
            // promotionId4.
            if (productCode4 != null) {
                result += ("&productCode4=" + optimizeUrlParams(productCode4));
            }
            String shopCode4 = bundle.getString("shopCode4");
            if (shopCode4 != null) {
                result += ("&shopCode4=" + optimizeUrlParams(shopCode4));
            }
            String supplierCode4 = bundle.getString("supplierCode4");
            if (supplierCode4 != null) {
                result += ("&supplierCode4=" + optimizeUrlParams(supplierCode4));
            }
            String productType4 = bundle.getString("productType4");
            if (productType4 != null) {
                result += ("&productType4=" + optimizeUrlParams(productType4));
            }
            String vendorId4 = bundle.getString("vendorId4");
            if (vendorId4 != null) {
                result += ("&vendorId4=" + optimizeUrlParams(vendorId4));
            }
            String productName4 = bundle.getString("productName4");
            if (productName4 != null) {
                productName4 = optimizeUrlParams(productName4);
                result += ("&productName4=" + getEncodeResult(productName4));
            }
            String handwork4 = bundle.getString("handwork4");
            if (handwork4 != null) {
                result += ("&handwork4=" + optimizeUrlParams(handwork4));
            }
            String contentId4 = bundle.getString("contentId4");
            if (contentId4 != null) {
                result += ("&contentId4=" + optimizeUrlParams(contentId4));
            }
            String promotionId4 = bundle.getString("promotionId4");
            if (promotionId4 != null) {
                result += ("&promotionId4=" + optimizeUrlParams(promotionId4));
            }
            // 商品促销4
            String promotionInfo4 = bundle.getString("promotionInfo4");
            if (promotionInfo4 != null) {
                promotionInfo4 = optimizeUrlParams(promotionInfo4);
                result += ("&promotionInfo4=" + getEncodeResult(promotionInfo4));
            }
            // 主题馆
            String themeCode = bundle.getString("themeCode");
            // From here several keys switch to TextUtils.isEmpty. An empty themeCode, themeName,
            // isSnhd, shopLogo or shopName contributes nothing, unlike the != null keys, which
            // emit "key=".
            if (!TextUtils.isEmpty(themeCode)) {
                result += ("&themeCode=" + optimizeUrlParams(themeCode));
            }
            String themeName = bundle.getString("themeName");
            // themeName is encoded after normalisation, so a value like "a b" becomes
            // "&themeName=a%20b".
            if (!TextUtils.isEmpty(themeName)) {
                themeName = optimizeUrlParams(themeName);
                result += ("&themeName=" + getEncodeResult(themeName));
            }
            String isSnhd = bundle.getString("isSnhd");
            if (!TextUtils.isEmpty(isSnhd)) {
                result += ("&isSnhd=" + optimizeUrlParams(isSnhd));
            }
            // 店铺
            String shopLogo = bundle.getString("shopLogo");
            // shopLogo is encoded as one whole value, so characters such as ':' and '/' become %3A
            // and %2F in the fragment.
            if (!TextUtils.isEmpty(shopLogo)) {
                shopLogo = optimizeUrlParams(shopLogo);
                result += ("&shopLogo=" + getEncodeResult(shopLogo));
            }
            String shopName = bundle.getString("shopName");
            if (!TextUtils.isEmpty(shopName)) {
                shopName = optimizeUrlParams(shopName);
                result += ("&shopName=" + getEncodeResult(shopName));
            }
            String labelCode = bundle.getString("labelCode");
            // labelCode and the activity, activitySecretKey and collect keys that follow go back
            // to the != null test and are appended without encoding.
            if (labelCode != null) {
                result += ("&labelCode=" + optimizeUrlParams(labelCode));
            }
            String shopId = bundle.getString("shopId");
            if (shopId != null) {
                result += ("&shopId=" + optimizeUrlParams(shopId));
            }
            String activityId = bundle.getString("activityId");
            if (activityId != null) {
                result += ("&activityId=" + optimizeUrlParams(activityId));
            }
            String activityId2 = bundle.getString("activityId2");
            if (activityId2 != null) {
                result += ("&activityId2=" + optimizeUrlParams(activityId2));
            }
            String activityId3 = bundle.getString("activityId3");
            if (activityId3 != null) {
                result += ("&activityId3=" + optimizeUrlParams(activityId3));
            }
            String activityId4 = bundle.getString("activityId4");
            if (activityId4 != null) {
                result += ("&activityId4=" + optimizeUrlParams(activityId4));
            }
            String activitySecretKey = bundle.getString("activitySecretKey");
            if (activitySecretKey != null) {
                result += ("&activitySecretKey=" + optimizeUrlParams(activitySecretKey));
            }
            String activitySecretKey2 = bundle.getString("activitySecretKey2");
            if (activitySecretKey2 != null) {
                result += ("&activitySecretKey2=" + optimizeUrlParams(activitySecretKey2));
            }
            String activitySecretKey3 = bundle.getString("activitySecretKey3");
            if (activitySecretKey3 != null) {
                result += ("&activitySecretKey3=" + optimizeUrlParams(activitySecretKey3));
            }
            String activitySecretKey4 = bundle.getString("activitySecretKey4");
            if (activitySecretKey4 != null) {
                result += ("&activitySecretKey4=" + optimizeUrlParams(activitySecretKey4));
            }
            // 推荐收藏
            String collectId = bundle.getString("collectId");
            if (collectId != null) {
                result += ("&collectId=" + optimizeUrlParams(collectId));
            }
            String grppurId = bundle.getString("grppurId");
            // grppurId is emitted unsuffixed and also as grppurId1 through grppurId4. The suffixed
            // reads are spread across this method rather than kept together, and each is checked
            // on its own, so any subset may appear.
            if (grppurId != null) {
                result += ("&grppurId=" + optimizeUrlParams(grppurId));
            }
            String grppurId1 = bundle.getString("grppurId1");
            if (grppurId1 != null) {
                result += ("&grppurId1=" + optimizeUrlParams(grppurId1));
            }
            String collectId2 = bundle.getString("collectId2");
            if (collectId2 != null) {
                result += ("&collectId2=" + optimizeUrlParams(collectId2));
            }
            String collectId3 = bundle.getString("collectId3");
            if (collectId3 != null) {
                result += ("&collectId3=" + optimizeUrlParams(collectId3));
            }
            String collectId4 = bundle.getString("collectId4");
            if (collectId4 != null) {
                result += ("&collectId4=" + optimizeUrlParams(collectId4));
            }
            String grppurId2 = bundle.getString("grppurId2");
            if (grppurId2 != null) {
                result += ("&grppurId2=" + optimizeUrlParams(grppurId2));
            }
            String homeTitle = bundle.getString("homeTitle");
            // homeTitle and homeNick are encoded. As with the other encoded keys,
            // optimizeUrlParams runs first, so a literal "null" or "undefined" is blanked instead
            // of being encoded into the output.
            if (homeTitle != null) {
                homeTitle = optimizeUrlParams(homeTitle);
                result += ("&homeTitle=" + getEncodeResult(homeTitle));
            }
            String homeNick = bundle.getString("homeNick");
            if (homeNick != null) {
                homeNick = optimizeUrlParams(homeNick);
                result += ("&homeNick=" + getEncodeResult(homeNick));
            }
            // 会场
            String conferenceCode = bundle.getString("conferenceCode");
            if (conferenceCode != null) {
                result += ("&conferenceCode=" + optimizeUrlParams(conferenceCode));
            }
            // 分类
            String categoryName = bundle.getString("categoryName");
            // categoryName is encoded, while the picVersion and position values that follow are
            // appended raw.
            if (categoryName != null) {
                categoryName = optimizeUrlParams(categoryName);
                result += ("&categoryName=" + getEncodeResult(categoryName));
            }
            String picVersion = bundle.getString("picVersion");
            if (picVersion != null) {
                result += ("&picVersion=" + optimizeUrlParams(picVersion));
            }
            String picVersion2 = bundle.getString("picVersion2");
            if (picVersion2 != null) {
                result += ("&picVersion2=" + optimizeUrlParams(picVersion2));
            }
            String picVersion3 = bundle.getString("picVersion3");
            if (picVersion3 != null) {
                result += ("&picVersion3=" + optimizeUrlParams(picVersion3));
            }
            String picVersion4 = bundle.getString("picVersion4");
            if (picVersion4 != null) {
                result += ("&picVersion4=" + optimizeUrlParams(picVersion4));
            }
            String position = bundle.getString("position");
            if (position != null) {
                result += ("&position=" + optimizeUrlParams(position));
            }
            // 次级分类
            String subChnlId = bundle.getString("subChnlId");
            if (subChnlId != null) {
                result += ("&subChnlId=" + optimizeUrlParams(subChnlId));
            }
            String subChnlName = bundle.getString("subChnlName");
            if (subChnlName != null) {
                subChnlName = optimizeUrlParams(subChnlName);
                result += ("&subChnlName=" + getEncodeResult(subChnlName));
            }
            String subChnlId2 = bundle.getString("subChnlId2");
            if (subChnlId2 != null) {
                result += ("&subChnlId2=" + optimizeUrlParams(subChnlId2));
            }
            String subChnlName2 = bundle.getString("subChnlName2");
            if (subChnlName2 != null) {
                subChnlName2 = optimizeUrlParams(subChnlName2);
                result += ("&subChnlName2=" + getEncodeResult(subChnlName2));
            }
            // name and sourceName are encoded; chanCode and sourceFrom between them go in raw.
            String name = bundle.getString("name");
            if (name != null) {
                name = optimizeUrlParams(name);
                result += ("&name=" + getEncodeResult(name));
            }
            String chanCode = bundle.getString("chanCode");
            if (chanCode != null) {
                result += ("&chanCode=" + optimizeUrlParams(chanCode));
            }
            String sourceFrom = bundle.getString("sourceFrom");
            if (sourceFrom != null) {
                result += ("&sourceFrom=" + optimizeUrlParams(sourceFrom));
            }
            String sourceName = bundle.getString("sourceName");
            if (sourceName != null) {
                sourceName = optimizeUrlParams(sourceName);
                result += ("&sourceName=" + getEncodeResult(sourceName));
            }
            String bannerTransparentImgUrl = bundle.getString("bannerTransparentImgUrl");
            // bannerTransparentImgUrl is encoded. The pictureUrl and whitePictureUrl values below
            // are appended after normalisation only, keeping any '?', '&' or '=' they contain.
            if(!TextUtils.isEmpty(bannerTransparentImgUrl)) {
                bannerTransparentImgUrl = optimizeUrlParams(bannerTransparentImgUrl);
                result += ("&bannerTransparentImgUrl=" + getEncodeResult(bannerTransparentImgUrl));
            }
            String pictureUrl = bundle.getString("pictureUrl");
            if(!TextUtils.isEmpty(pictureUrl)) {
                result += ("&pictureUrl=" + optimizeUrlParams(pictureUrl));
            }
            String pictureUrl2 = bundle.getString("pictureUrl2");
            if(!TextUtils.isEmpty(pictureUrl2)) {
                result += ("&pictureUrl2=" + optimizeUrlParams(pictureUrl2));
            }
            String pictureUrl3 = bundle.getString("pictureUrl3");
            if(!TextUtils.isEmpty(pictureUrl3)) {
                result += ("&pictureUrl3=" + optimizeUrlParams(pictureUrl3));
            }
            String pictureUrl4 = bundle.getString("pictureUrl4");
            if(!TextUtils.isEmpty(pictureUrl4)) {
                result += ("&pictureUrl4=" + optimizeUrlParams(pictureUrl4));
            }
            String whitePictureUrl = bundle.getString("whitePictureUrl");
            if(!TextUtils.isEmpty(whitePictureUrl)) {
                result += ("&whitePictureUrl=" + optimizeUrlParams(whitePictureUrl));
            }
            String whitePictureUrl2 = bundle.getString("whitePictureUrl2");
            if(!TextUtils.isEmpty(whitePictureUrl2)) {
                result += ("&whitePictureUrl2=" + optimizeUrlParams(whitePictureUrl2));
            }
            String whitePictureUrl3 = bundle.getString("whitePictureUrl3");
            if(!TextUtils.isEmpty(whitePictureUrl3)) {
                result += ("&whitePictureUrl3=" + optimizeUrlParams(whitePictureUrl3));
            }
            String whitePictureUrl4 = bundle.getString("whitePictureUrl4");
            if(!TextUtils.isEmpty(whitePictureUrl4)) {
                result += ("&whitePictureUrl4=" + optimizeUrlParams(whitePictureUrl4));
            }
            String activeId = bundle.getString("activeId");
            // The activity keys from activeId through orign are all tested for emptiness and left
            // unencoded. The unsuffixed set comes first, then the 2 to 4 variants grouped by field
            // name.
            if(!TextUtils.isEmpty(activeId)) {
                result += ("&activeId=" + optimizeUrlParams(activeId));
            }

            String actType = bundle.getString("actType");
            if(!TextUtils.isEmpty(actType)) {
                result += ("&actType=" + optimizeUrlParams(actType));
            }

            String cateId = bundle.getString("cateId");
            if(!TextUtils.isEmpty(cateId)) {
                result += ("&cateId=" + optimizeUrlParams(cateId));
            }

            String amount = bundle.getString("amount");
            if(!TextUtils.isEmpty(amount)) {
                result += ("&amount=" + optimizeUrlParams(amount));
            }

            String pgPrice = bundle.getString("pgPrice");
            if(!TextUtils.isEmpty(pgPrice)) {
                result += ("&pgPrice=" + optimizeUrlParams(pgPrice));
            }

            String memberNum = bundle.getString("memberNum");
            if(!TextUtils.isEmpty(memberNum)) {
                result += ("&memberNum=" + optimizeUrlParams(memberNum));
            }

            String orign = bundle.getString("orign");
            if(!TextUtils.isEmpty(orign)) {
                result += ("&orign=" + optimizeUrlParams(orign));
            }

            String activeId2 = bundle.getString("activeId2");
            if(!TextUtils.isEmpty(activeId2)) {
                result += ("&activeId2=" + optimizeUrlParams(activeId2));
            }

            String activeId3 = bundle.getString("activeId3");
            if(!TextUtils.isEmpty(activeId3)) {
                result += ("&activeId3=" + optimizeUrlParams(activeId3));
            }

            String activeId4 = bundle.getString("activeId4");
            if(!TextUtils.isEmpty(activeId4)) {
                result += ("&activeId4=" + optimizeUrlParams(activeId4));
            }

            String actType2 = bundle.getString("actType2");
            if(!TextUtils.isEmpty(actType2)) {
                result += ("&actType2=" + optimizeUrlParams(actType2));
            }

            String actType3 = bundle.getString("actType3");
            if(!TextUtils.isEmpty(actType3)) {
                result += ("&actType3=" + optimizeUrlParams(actType3));
            }

            String actType4 = bundle.getString("actType4");
            if(!TextUtils.isEmpty(actType4)) {
                result += ("&actType4=" + optimizeUrlParams(actType4));
            }

            String cateId2 = bundle.getString("cateId2");
            if(!TextUtils.isEmpty(cateId2)) {
                result += ("&cateId2=" + optimizeUrlParams(cateId2));
            }

            String cateId3 = bundle.getString("cateId3");
            if(!TextUtils.isEmpty(cateId3)) {
                result += ("&cateId3=" + optimizeUrlParams(cateId3));
            }

            String cateId4 = bundle.getString("cateId4");
            if(!TextUtils.isEmpty(cateId4)) {
                result += ("&cateId4=" + optimizeUrlParams(cateId4));
            }

            String amount2 = bundle.getString("amount2");
            if(!TextUtils.isEmpty(amount2)) {
                result += ("&amount2=" + optimizeUrlParams(amount2));
            }

            String amount3 = bundle.getString("amount3");
            if(!TextUtils.isEmpty(amount3)) {
                result += ("&amount3=" + optimizeUrlParams(amount3));
            }

            String amount4 = bundle.getString("amount4");
            if(!TextUtils.isEmpty(amount4)) {
                result += ("&amount4=" + optimizeUrlParams(amount4));
            }

            String pgPrice2 = bundle.getString("pgPrice2");
            if(!TextUtils.isEmpty(pgPrice2)) {
                result += ("&pgPrice2=" + optimizeUrlParams(pgPrice2));
            }

            String pgPrice3 = bundle.getString("pgPrice3");
            if(!TextUtils.isEmpty(pgPrice3)) {
                result += ("&pgPrice3=" + optimizeUrlParams(pgPrice3));
            }

            String pgPrice4 = bundle.getString("pgPrice4");
            if(!TextUtils.isEmpty(pgPrice4)) {
                result += ("&pgPrice4=" + optimizeUrlParams(pgPrice4));
            }

            String memberNum2 = bundle.getString("memberNum2");
            if(!TextUtils.isEmpty(memberNum2)) {
                result += ("&memberNum2=" + optimizeUrlParams(memberNum2));
            }

            String memberNum3 = bundle.getString("memberNum3");
            if(!TextUtils.isEmpty(memberNum3)) {
                result += ("&memberNum3=" + optimizeUrlParams(memberNum3));
            }

            String memberNum4 = bundle.getString("memberNum4");
            if(!TextUtils.isEmpty(memberNum4)) {
                result += ("&memberNum4=" + optimizeUrlParams(memberNum4));
            }

            String orign2 = bundle.getString("orign2");
            if(!TextUtils.isEmpty(orign2)) {
                result += ("&orign2=" + optimizeUrlParams(orign2));
            }

            String orign3 = bundle.getString("orign3");
            if(!TextUtils.isEmpty(orign3)) {
                result += ("&orign3=" + optimizeUrlParams(orign3));
            }

            String orign4 = bundle.getString("orign4");
            if(!TextUtils.isEmpty(orign4)) {
                result += ("&orign4=" + optimizeUrlParams(orign4));
            }

            String labelCode2 = bundle.getString("labelCode2");
            // labelCode2 uses the null test, while labelName and labelName2 are encoded. An empty
            // labelName yields "&labelName=", since getEncodeResult maps "" to "".
            if (labelCode2 != null) {
                result += ("&labelCode2=" + optimizeUrlParams(labelCode2));
            }

            String labelName = bundle.getString("labelName");
            if (labelName != null) {
                labelName = optimizeUrlParams(labelName);
                result += ("&labelName=" + getEncodeResult(labelName));
            }

            String labelName2 = bundle.getString("labelName2");
            if (labelName2 != null) {
                labelName2 = optimizeUrlParams(labelName2);
                result += ("&labelName2=" + getEncodeResult(labelName2));
            }

            String sugGoodsDes = bundle.getString("sugGoodsDes");
            // sugGoodsDes values are dropped when empty; otherwise they are normalised and encoded
            // like the other free-text fields.
            if(!TextUtils.isEmpty(sugGoodsDes)) {
                sugGoodsDes = optimizeUrlParams(sugGoodsDes);
                result += ("&sugGoodsDes=" + getEncodeResult(sugGoodsDes));
            }

            String sugGoodsDes2 = bundle.getString("sugGoodsDes2");
            if(!TextUtils.isEmpty(sugGoodsDes2)) {
                sugGoodsDes2 = optimizeUrlParams(sugGoodsDes2);
                result += ("&sugGoodsDes2=" + getEncodeResult(sugGoodsDes2));
            }

            String sugGoodsDes3 = bundle.getString("sugGoodsDes3");
            if(!TextUtils.isEmpty(sugGoodsDes3)) {
                sugGoodsDes3 = optimizeUrlParams(sugGoodsDes3);
                result += ("&sugGoodsDes3=" + getEncodeResult(sugGoodsDes3));
            }

            String sugGoodsDes4 = bundle.getString("sugGoodsDes4");
            if(!TextUtils.isEmpty(sugGoodsDes4)) {
                sugGoodsDes4 = optimizeUrlParams(sugGoodsDes4);
                result += ("&sugGoodsDes4=" + getEncodeResult(sugGoodsDes4));
            }

            String price = bundle.getString("price");
            // Prices are appended as strings with no numeric parsing, so a format such as "12.50"
            // passes through untouched.
            if(!TextUtils.isEmpty(price)) {
                result += ("&price=" + optimizeUrlParams(price));
            }

            String price2 = bundle.getString("price2");
            if(!TextUtils.isEmpty(price2)) {
                result += ("&price2=" + optimizeUrlParams(price2));
            }

            String price3 = bundle.getString("price3");
            if(!TextUtils.isEmpty(price3)) {
                result += ("&price3=" + optimizeUrlParams(price3));
            }

            String price4 = bundle.getString("price4");
            if(!TextUtils.isEmpty(price4)) {
                result += ("&price4=" + optimizeUrlParams(price4));
            }

            String labelCode3 = bundle.getString("labelCode3");
            if (labelCode3 != null) {
                result += ("&labelCode3=" + optimizeUrlParams(labelCode3));
            }

            String labelCode4 = bundle.getString("labelCode4");
            if (labelCode4 != null) {
                result += ("&labelCode4=" + optimizeUrlParams(labelCode4));
            }

            String labelName3 = bundle.getString("labelName3");
            if (labelName3 != null) {
                labelName3 = optimizeUrlParams(labelName3);
                result += ("&labelName3=" + getEncodeResult(labelName3));
            }

            String labelName4 = bundle.getString("labelName4");
            if (labelName4 != null) {
                labelName4 = optimizeUrlParams(labelName4);
                result += ("&labelName4=" + getEncodeResult(labelName4));
            }
            String shownum = bundle.getString("shownum");
            // shownum, brandId, prodId, version, env and channelCode are all optional and dropped
            // when empty.
            if(!TextUtils.isEmpty(shownum)) {
                result += ("&shownum=" + optimizeUrlParams(shownum));
            }

            String brandId = bundle.getString("brandId");
            if(!TextUtils.isEmpty(brandId)) {
                result += ("&brandId=" + optimizeUrlParams(brandId));
            }

            String brandId2 = bundle.getString("brandId2");
            if(!TextUtils.isEmpty(brandId2)) {
                result += ("&brandId2=" + optimizeUrlParams(brandId2));
            }

            String prodId = bundle.getString("prodId");
            if(!TextUtils.isEmpty(prodId)) {
                result += ("&prodId=" + optimizeUrlParams(prodId));
            }

            String prodId2 = bundle.getString("prodId2");
            if(!TextUtils.isEmpty(prodId2)) {
                result += ("&prodId2=" + optimizeUrlParams(prodId2));
            }
            String version = bundle.getString("version");
            if(!TextUtils.isEmpty(version)) {
                result += ("&version=" + optimizeUrlParams(version));
            }

            String env = bundle.getString("env");
            if(!TextUtils.isEmpty(env)) {
                result += ("&env=" + optimizeUrlParams(env));
            }

            String channelCode = bundle.getString("channelCode");
            if(!TextUtils.isEmpty(channelCode)) {
                result += ("&channelCode=" + optimizeUrlParams(channelCode));
            }
            String grppurId3 = bundle.getString("grppurId3");
            // grppurId3 and grppurId4 use the null test, so an empty value emits "&grppurId3=".
            // The groupId keys that follow are dropped when empty instead.
            if(null != grppurId3) {
                result += ("&grppurId3=" + optimizeUrlParams(grppurId3));
            }

            String grppurId4 = bundle.getString("grppurId4");
            if(null != grppurId4) {
                result += ("&grppurId4=" + optimizeUrlParams(grppurId4));
            }

            String groupId = bundle.getString("groupId");
            // groupId keys are dropped when empty and are never encoded.
            if(!TextUtils.isEmpty(groupId)) {
                result += ("&groupId=" + optimizeUrlParams(groupId));
            }

            String groupId2 = bundle.getString("groupId2");
            if(!TextUtils.isEmpty(groupId2)) {
                result += ("&groupId2=" + optimizeUrlParams(groupId2));
            }

            String groupId3 = bundle.getString("groupId3");
            if(!TextUtils.isEmpty(groupId3)) {
                result += ("&groupId3=" + optimizeUrlParams(groupId3));
            }

            String groupId4 = bundle.getString("groupId4");
            if(!TextUtils.isEmpty(groupId4)) {
                result += ("&groupId4=" + optimizeUrlParams(groupId4));
            }
            // 视频位置
            String videoTime = bundle.getString("videoTime");
            // Video times are copied as strings without conversion, and only a non-empty value is
            // written.
            if(!TextUtils.isEmpty(videoTime)) {
                result += ("&videoTime=" + optimizeUrlParams(videoTime));
            }

            String videoTime2 = bundle.getString("videoTime2");
            if(!TextUtils.isEmpty(videoTime2)) {
                result += ("&videoTime2=" + optimizeUrlParams(videoTime2));
            }

            String videoTime3 = bundle.getString("videoTime3");
            if(!TextUtils.isEmpty(videoTime3)) {
                result += ("&videoTime3=" + optimizeUrlParams(videoTime3));
            }

            String videoTime4 = bundle.getString("videoTime4");
            if(!TextUtils.isEmpty(videoTime4)) {
                result += ("&videoTime4=" + optimizeUrlParams(videoTime4));
            }
            String title = bundle.getString("title");
            // Titles are normalised but not percent-encoded, unlike homeTitle, so a title
            // containing spaces or '&' enters the fragment as it is.
            if(!TextUtils.isEmpty(title)) {
                result += ("&title=" + optimizeUrlParams(title));
            }

            String title2 = bundle.getString("title2");
            if(!TextUtils.isEmpty(title2)) {
                result += ("&title2=" + optimizeUrlParams(title2));
            }

            String title3 = bundle.getString("title3");
            if(!TextUtils.isEmpty(title3)) {
                result += ("&title3=" + optimizeUrlParams(title3));
            }

            String title4 = bundle.getString("title4");
            if(!TextUtils.isEmpty(title4)) {
                result += ("&title4=" + optimizeUrlParams(title4));
            }
            String u = bundle.getString("u");
            // u and c are read and written like any other optional key, and are emitted only when
            // non-empty.
            if(!TextUtils.isEmpty(u)) {
                result += ("&u=" + optimizeUrlParams(u));
            }

            String c = bundle.getString("c");
            if(!TextUtils.isEmpty(c)) {
                result += ("&c=" + optimizeUrlParams(c));
            }
            String sceneIds = bundle.getString("sceneIds");
            // sceneIds through labelType4 follow the emptiness rule and are appended unencoded.
            if(!TextUtils.isEmpty(sceneIds)) {
                result += ("&sceneIds=" + optimizeUrlParams(sceneIds));
            }
            String cityId = bundle.getString("cityId");
            if(!TextUtils.isEmpty(cityId)) {
                result += ("&cityId=" + optimizeUrlParams(cityId));
            }

            String districtCode = bundle.getString("districtCode");
            if(!TextUtils.isEmpty(districtCode)) {
                result += ("&districtCode=" + optimizeUrlParams(districtCode));
            }

            String count = bundle.getString("count");
            if(!TextUtils.isEmpty(count)) {
                result += ("&count=" + optimizeUrlParams(count));
            }

            String labelType = bundle.getString("labelType");
            if(!TextUtils.isEmpty(labelType)) {
                result += ("&labelType=" + optimizeUrlParams(labelType));
            }

            String labelType2 = bundle.getString("labelType2");
            if(!TextUtils.isEmpty(labelType2)) {
                result += ("&labelType2=" + optimizeUrlParams(labelType2));
            }

            String labelType3 = bundle.getString("labelType3");
            if(!TextUtils.isEmpty(labelType3)) {
                result += ("&labelType3=" + optimizeUrlParams(labelType3));
            }

            String labelType4 = bundle.getString("labelType4");
            if(!TextUtils.isEmpty(labelType4)) {
                result += ("&labelType4=" + optimizeUrlParams(labelType4));
            }

            String labelDesc = bundle.getString("labelDesc");
            // labelDesc is read only unsuffixed and with suffixes 2 and 3, so a labelDesc4 entry
            // in the bundle never reaches the output from this builder.
            if(!TextUtils.isEmpty(labelDesc)) {
                result += ("&labelDesc=" + optimizeUrlParams(labelDesc));
            }

            String labelDesc2 = bundle.getString("labelDesc2");
            if(!TextUtils.isEmpty(labelDesc2)) {
                result += ("&labelDesc2=" + optimizeUrlParams(labelDesc2));
            }

            String labelDesc3 = bundle.getString("labelDesc3");
            if(!TextUtils.isEmpty(labelDesc3)) {
                result += ("&labelDesc3=" + optimizeUrlParams(labelDesc3));
            }
            // 目录
            String catalogueId = bundle.getString("catalogueId");
            // Catalogue ids are dropped when empty and appended raw.
            if(!TextUtils.isEmpty(catalogueId)) {
                result += ("&catalogueId=" + optimizeUrlParams(catalogueId));
            }

            String catalogueId2 = bundle.getString("catalogueId2");
            if(!TextUtils.isEmpty(catalogueId2)) {
                result += ("&catalogueId2=" + optimizeUrlParams(catalogueId2));
            }

            String catalogueId3 = bundle.getString("catalogueId3");
            if(!TextUtils.isEmpty(catalogueId3)) {
                result += ("&catalogueId3=" + optimizeUrlParams(catalogueId3));
            }

            String catalogueId4 = bundle.getString("catalogueId4");
            if(!TextUtils.isEmpty(catalogueId4)) {
                result += ("&catalogueId4=" + optimizeUrlParams(catalogueId4));
            }

            String catalogueName = bundle.getString("catalogueName");
            if(!TextUtils.isEmpty(catalogueName)) {
                // catalogueName values go straight to getEncodeResult without optimizeUrlParams,
                // so a literal "null" is encoded and emitted as "null" rather than being blanked.
                result += ("&catalogueName=" + getEncodeResult(catalogueName));
            }

            String catalogueName2 = bundle.getString("catalogueName2");
            if(!TextUtils.isEmpty(catalogueName2)) {
                result += ("&catalogueName2=" + getEncodeResult(catalogueName2));
            }

            String catalogueName3 = bundle.getString("catalogueName3");
            if(!TextUtils.isEmpty(catalogueName3)) {
                result += ("&catalogueName3=" + getEncodeResult(catalogueName3));
            }

            String catalogueName4 = bundle.getString("catalogueName4");
            if(!TextUtils.isEmpty(catalogueName4)) {
                result += ("&catalogueName4=" + getEncodeResult(catalogueName4));
            }

            String multiDepiction = bundle.getString("multiDepiction");
            // multiDepiction values are tested for emptiness and appended raw.
            if(!TextUtils.isEmpty(multiDepiction)) {
                result += ("&multiDepiction=" + optimizeUrlParams(multiDepiction));
            }

            String multiDepiction2 = bundle.getString("multiDepiction2");
            if(!TextUtils.isEmpty(multiDepiction2)) {
                result += ("&multiDepiction2=" + optimizeUrlParams(multiDepiction2));
            }

            String multiDepiction3 = bundle.getString("multiDepiction3");
            if(!TextUtils.isEmpty(multiDepiction3)) {
                result += ("&multiDepiction3=" + optimizeUrlParams(multiDepiction3));
            }

            String multiDepiction4 = bundle.getString("multiDepiction4");
            if(!TextUtils.isEmpty(multiDepiction4)) {
                result += ("&multiDepiction4=" + optimizeUrlParams(multiDepiction4));
            }
            String promotionType = bundle.getString("promotionType");
            // promotionType through storeCode return to the != null test, so an empty string emits
            // "key=".
            if (promotionType != null) {
                result += ("&promotionType=" + optimizeUrlParams(promotionType));
            }
            String promotionType2 = bundle.getString("promotionType2");
            if (promotionType2 != null) {
                result += ("&promotionType2=" + optimizeUrlParams(promotionType2));
            }
            String promotionType3 = bundle.getString("promotionType3");
            if (promotionType3 != null) {
                result += ("&promotionType3=" + optimizeUrlParams(promotionType3));
            }
            String promotionType4 = bundle.getString("promotionType4");
            if (promotionType4 != null) {
                result += ("&promotionType4=" + optimizeUrlParams(promotionType4));
            }
            String contentIdOne = bundle.getString("contentIdOne");
            // contentIdOne and contentIdTwo are keys separate from contentId and contentId2 read
            // earlier. Each is checked on its own, so all four may appear.
            if (contentIdOne != null) {
                result += ("&contentIdOne=" + optimizeUrlParams(contentIdOne));
            }
            String contentIdTwo = bundle.getString("contentIdTwo");
            if (contentIdTwo != null) {
                result += ("&contentIdTwo=" + optimizeUrlParams(contentIdTwo));
            }
            String prdId = bundle.getString("prdId");
            // prdId keys are separate from the prodId keys read earlier, and both sets are emitted
            // if present.
            if (prdId != null) {
                result += ("&prdId=" + optimizeUrlParams(prdId));
            }
            String prdId2 = bundle.getString("prdId2");
            if (prdId2 != null) {
                result += ("&prdId2=" + optimizeUrlParams(prdId2));
            }
            String prdId3 = bundle.getString("prdId3");
            if (prdId3 != null) {
                result += ("&prdId3=" + optimizeUrlParams(prdId3));
            }
            String prdId4 = bundle.getString("prdId4");
            if (prdId4 != null) {
                result += ("&prdId4=" + optimizeUrlParams(prdId4));
            }
            String carrefourType = bundle.getString("carrefourType");
            if (carrefourType != null) {
                result += ("&carrefourType=" + optimizeUrlParams(carrefourType));
            }
            String picUrl = bundle.getString("picUrl");
            // picUrl uses the null test and is not encoded, unlike the emptiness-tested pictureUrl
            // keys above.
            if (picUrl != null) {
                result += ("&picUrl=" + optimizeUrlParams(picUrl));
            }

            String storeState = bundle.getString("storeState");
            if (storeState != null) {
                result += ("&storeState=" + optimizeUrlParams(storeState));
            }

            String storeCode = bundle.getString("storeCode");
            if (storeCode != null) {
                result += ("&storeCode=" + optimizeUrlParams(storeCode));
            }

            String postSalePrice = bundle.getString("postSalePrice");
            // postSalePrice is dropped when empty and passed through as text.
            if(!TextUtils.isEmpty(postSalePrice)) {
                result += ("&postSalePrice=" + optimizeUrlParams(postSalePrice));
            }
            String sugGoodsName = bundle.getString("sugGoodsName");
            // sugGoodsName is encoded directly without optimizeUrlParams, the same pattern as
            // catalogueName.
            if(!TextUtils.isEmpty(sugGoodsName)) {
                result += ("&sugGoodsName=" + getEncodeResult(sugGoodsName));
            }

            String sugGoodsCode = bundle.getString("sugGoodsCode");
            // sugGoodsCode and the jlfStoreCode keys are dropped when empty and appended raw.
            if(!TextUtils.isEmpty(sugGoodsCode)) {
                result += ("&sugGoodsCode=" + optimizeUrlParams(sugGoodsCode));
            }

            String jlfStoreCode = bundle.getString("jlfStoreCode");
            if(!TextUtils.isEmpty(jlfStoreCode)) {
                result += ("&jlfStoreCode=" + optimizeUrlParams(jlfStoreCode));
            }
            String jlfStoreCode2 = bundle.getString("jlfStoreCode2");
            if(!TextUtils.isEmpty(jlfStoreCode2)) {
                result += ("&jlfStoreCode2=" + optimizeUrlParams(jlfStoreCode2));
            }
            String parameter = bundle.getString("parameter");
            // parameter is the last key read. Its value is appended raw, so a value that is itself
            // a query string adds its own pairs to the fragment.
            if(!TextUtils.isEmpty(parameter)) {
                result += ("&parameter=" + optimizeUrlParams(parameter));
            }
        }
        // Returns "" when the bundle is null, the switch is off, or none of the listed keys hold a
        // qualifying value.
        return result;
    }

    /**
     * url进行encode转码
     * @param url
     * @return
     */
    private static String getEncodeResult(String url) {
        // Percent-encodes a value as UTF-8 for use in a query string. Null or empty input returns
        // "", so callers can append the result without null checks.
        String encodeStr = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                // URLEncoder uses form encoding, turning spaces into '+' and a literal '+' into
                // %2B, so the replace below rewrites only spaces. Example: "a b&c+d" encodes to
                // "a+b%26c%2Bd" and ends as "a%20b%26c%2Bd".
                encodeStr = URLEncoder.encode(url, "UTF-8");
                if (!TextUtils.isEmpty(encodeStr)) {
                    // 空格编码为%20而非+
                    encodeStr = encodeStr.replace("+", "%20");
                } else {
                    encodeStr = "";
                }
            } catch (Exception e) {
                // Any exception from encoding yields "", so the caller still appends "key=" and
                // the rest of the fragment is built normally.
                encodeStr = "";
            }
        }
        return encodeStr;
    }
}
