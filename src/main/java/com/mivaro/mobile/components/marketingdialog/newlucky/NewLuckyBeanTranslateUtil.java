/*
 * Turns the JSON response of a home-page marketing popup request into a MarketingDialogBean that
 * carries one payload bean of several possible types. translate parses the string and picks a
 * branch from the top-level dataMapKey and the matching object in dataMap. It builds the shared
 * outer bean with getRespData and hands the data to one dispose method. Each dispose method fills
 * its own bean and calls setMarketingDialogBaseBean on the shared result only when its own checks
 * pass. When no dataMap entry matches, the whole response is read as a floating retention view
 * instead, and after dispatch translate copies top-level fields onto whichever payload was
 * attached.
 */
package com.mivaro.mobile.components.marketingdialog.newlucky;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.bean.ApscoreDTOBean;
import com.mivaro.mobile.components.marketingdialog.bean.ImgBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.bean.ImgTaskDTOBean;
import com.mivaro.mobile.components.marketingdialog.bean.JLFCouponModel;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBaseBean;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBean;
import com.mivaro.mobile.components.marketingdialog.bean.NewPersonBean;
import com.mivaro.mobile.components.marketingdialog.bean.TaskBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.bean.WitCouponBean;
import com.mivaro.mobile.components.marketingdialog.bean.WitFloatViewBean;
import com.mivaro.mobile.components.marketingdialog.bean.WitImgBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新礼遇首页营销弹窗数据结构
 */
public class NewLuckyBeanTranslateUtil {
    /**
     * Hook handed to every PatchProxy.proxy call in this class; while the proxy reports a call as
     * not supported, the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String[] witCouponss = {"tk1001", "tk1002", "tk1003", "tk1004", "tk1005", "tk1006", "tk1007", "tk1008", "tk1009",
            "tk1010", "tk1011", "tk1012", "tk1013", "tk1014", "tk1015"};

    /**
     * 营销活动弹窗数据解析
     */

    public static MarketingDialogBean translate(Activity activity, String respString) {

        // When the proxy reports this call as supported, its result replaces everything below; the
        // same guard opens every method here. An exception thrown after baseBean is assigned is
        // caught below, and the partly filled bean is still returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, respString}, null, changeQuickRedirect, true, 1199, new Class[]{Activity.class, String.class}, MarketingDialogBean.class);
        if (result.isSupported) {
            return (MarketingDialogBean) result.result;
        }
        MarketingDialogBean baseBean = null;
        try {
            // A malformed string throws here and lands in the catch before baseBean is assigned,
            // so translate returns null.
            JSONObject respData = new JSONObject(respString);
            String dataMapKey = respData.optString("dataMapKey");
            JSONObject dataMap = respData.optJSONObject("dataMap");
            // The fallback runs when dataMapKey is empty, dataMap is absent, or dataMap has no
            // object under that key, so even a key such as "sign" lands here when it has no
            // dataMap entry. disposeWitFloatView then reads the whole response, not a dataMap
            // entry.
            if (TextUtils.isEmpty(dataMapKey) || dataMap == null || dataMap.optJSONObject(dataMapKey) == null) {//悬浮挽留活动
                baseBean = getRespData(respData);
                // On this path showType and h5Url sit at the top level of the response; in the
                // keyed branches they are read from the dataMap entry instead.
                baseBean.setShowType(respData.optString("showType"));
                baseBean.setWebUrl(respData.optString("h5Url"));
                disposeWitFloatView(baseBean, respData);
            } else {
                // Non-null here, because the check above requires an object under dataMapKey. Each
                // branch below follows the same order: build the outer bean, read activityId,
                // sceneId, showType and h5Url from this entry, let one dispose method decide
                // whether to attach a payload, then stamp the two ids on the payload only if one
                // was attached.
                JSONObject data = dataMap.optJSONObject(dataMapKey);
                // Keys "0", "1" and "2" pass the whole response, not this entry, to
                // disposeJLFCouponProd, together with the key that selects which image checks
                // apply; the entry only supplies the ids, showType and h5Url.
                if ("0".equals(dataMapKey)) {//jlf
                    baseBean = getRespData(respData);
                    String activityId = data.optString("activityId");
                    String sceneId = data.optString("sceneId");
                    baseBean.setShowType(data.optString("showType"));
                    baseBean.setWebUrl(data.optString("h5Url"));
                    disposeJLFCouponProd(baseBean, respData, "0");
                    // A rejected coupon model leaves no payload, so this null check keeps the id
                    // setters from failing; the outer MarketingDialogBean is still returned.
                    if (baseBean.getMarketingDialogBaseBean() != null) {
                        baseBean.getMarketingDialogBaseBean().setActivityId(activityId);
                        baseBean.getMarketingDialogBaseBean().setSceneId(sceneId);
                    }
                } else if ("1".equals(dataMapKey)) {//jlf
                    baseBean = getRespData(respData);
                    String activityId = data.optString("activityId");
                    String sceneId = data.optString("sceneId");
                    baseBean.setShowType(data.optString("showType"));
                    baseBean.setWebUrl(data.optString("h5Url"));
                    disposeJLFCouponProd(baseBean, respData, "1");
                    if (baseBean.getMarketingDialogBaseBean() != null) {
                        baseBean.getMarketingDialogBaseBean().setActivityId(activityId);
                        baseBean.getMarketingDialogBaseBean().setSceneId(sceneId);
                    }
                } else if ("2".equals(dataMapKey)) {//jlf
                    baseBean = getRespData(respData);
                    String activityId = data.optString("activityId");
                    String sceneId = data.optString("sceneId");
                    baseBean.setShowType(data.optString("showType"));
                    baseBean.setWebUrl(data.optString("h5Url"));
                    disposeJLFCouponProd(baseBean, respData, "2");
                    if (baseBean.getMarketingDialogBaseBean() != null) {
                        baseBean.getMarketingDialogBaseBean().setActivityId(activityId);
                        baseBean.getMarketingDialogBaseBean().setSceneId(sceneId);
                    }
                } else if ("sign".equals(dataMapKey)) {//签到，不解析
                } else if ("sntc0".equals(dataMapKey)) {
                    baseBean = getRespData(respData);
                    String activityId = data.optString("activityId");
                    String sceneId = data.optString("sceneId");
                    baseBean.setShowType(data.optString("showType"));
                    baseBean.setWebUrl(data.optString("h5Url"));
                    // The sntc0 to sntc3 keys each read one named sub-object of the entry; if that
                    // sub-object is missing, the dispose method receives null and attaches
                    // nothing.
                    disposeTaskBasicInfo(baseBean, data.optJSONObject("taskBasicInfo"));
                    if (baseBean.getMarketingDialogBaseBean() != null) {
                        baseBean.getMarketingDialogBaseBean().setActivityId(activityId);
                        baseBean.getMarketingDialogBaseBean().setSceneId(sceneId);
                    }
                } else if ("sntc1".equals(dataMapKey)) {
                    baseBean = getRespData(respData);
                    String activityId = data.optString("activityId");
                    String sceneId = data.optString("sceneId");
                    baseBean.setShowType(data.optString("showType"));
                    baseBean.setWebUrl(data.optString("h5Url"));
                    disposeImgBasicInfo(baseBean, data.optJSONObject("imgBasicInfo"));
                    if (baseBean.getMarketingDialogBaseBean() != null) {
                        baseBean.getMarketingDialogBaseBean().setActivityId(activityId);
                        baseBean.getMarketingDialogBaseBean().setSceneId(sceneId);
                    }
                } else if ("sntc2".equals(dataMapKey)) {
                    baseBean = getRespData(respData);
                    String activityId = data.optString("activityId");
                    String sceneId = data.optString("sceneId");
                    baseBean.setShowType(data.optString("showType"));
                    baseBean.setWebUrl(data.optString("h5Url"));
                    disposeApscoreDTOD(baseBean, data.optJSONObject("apscoreDTO"));
                    if (baseBean.getMarketingDialogBaseBean() != null) {
                        baseBean.getMarketingDialogBaseBean().setActivityId(activityId);
                        baseBean.getMarketingDialogBaseBean().setSceneId(sceneId);
                    }
                } else if ("sntc3".equals(dataMapKey)) {
                    baseBean = getRespData(respData);
                    String activityId = data.optString("activityId");
                    String sceneId = data.optString("sceneId");
                    baseBean.setShowType(data.optString("showType"));
                    baseBean.setWebUrl(data.optString("h5Url"));
                    disposeImgTaskDTO(baseBean, data.optJSONObject("imgTaskDTO"));
                    if (baseBean.getMarketingDialogBaseBean() != null) {
                        baseBean.getMarketingDialogBaseBean().setActivityId(activityId);
                        baseBean.getMarketingDialogBaseBean().setSceneId(sceneId);
                    }
                } else if ("wit".equals(dataMapKey)) {//wit
                    baseBean = getRespData(respData);
                    String activityId = data.optString("activityId");
                    String sceneId = data.optString("sceneId");
                    baseBean.setShowType(data.optString("showType"));
                    baseBean.setWebUrl(data.optString("h5Url"));
                    // Both wit parsers run on the same entry, and each may attach its own payload;
                    // disposeWitCoupon runs second, so when both pass their checks its bean is the
                    // last one handed to setMarketingDialogBaseBean.
                    disposeWitImg(baseBean, data);
                    disposeWitCoupon(baseBean, data);
                    if (baseBean.getMarketingDialogBaseBean() != null) {
                        baseBean.getMarketingDialogBaseBean().setActivityId(activityId);
                        baseBean.getMarketingDialogBaseBean().setSceneId(sceneId);
                    }
                } else if ("new0".equals(dataMapKey)) {//new1图
                    baseBean = getRespData(respData);
                    String activityId = data.optString("activityId");
                    String sceneId = data.optString("sceneId");
                    baseBean.setShowType(data.optString("showType"));
                    baseBean.setWebUrl(data.optString("h5Url"));
                    // The keys new0 and new1 share one parser. It receives the key itself to pick
                    // the NewPersonUtil check, plus the Activity, which only that check uses.
                    disposeNewPerson(activity, baseBean, data, dataMapKey);
                    if (baseBean.getMarketingDialogBaseBean() != null) {
                        baseBean.getMarketingDialogBaseBean().setActivityId(activityId);
                        baseBean.getMarketingDialogBaseBean().setSceneId(sceneId);
                    }
                } else if ("new1".equals(dataMapKey)) {//new2图
                    baseBean = getRespData(respData);
                    String activityId = data.optString("activityId");
                    String sceneId = data.optString("sceneId");
                    baseBean.setShowType(data.optString("showType"));
                    baseBean.setWebUrl(data.optString("h5Url"));
                    disposeNewPerson(activity, baseBean, data, dataMapKey);
                    if (baseBean.getMarketingDialogBaseBean() != null) {
                        baseBean.getMarketingDialogBaseBean().setActivityId(activityId);
                        baseBean.getMarketingDialogBaseBean().setSceneId(sceneId);
                    }
                }
            }
            // Runs for every branch that attached a payload, including the fallback. The nine
            // unconditional setters overwrite the payload's values with top-level ones. The five
            // conditional ones below overwrite only when the top-level value is non-empty, so a
            // value the payload got during its own parsing survives a blank or absent top-level
            // key.
            if (baseBean != null && baseBean.getMarketingDialogBaseBean() != null) {
                MarketingDialogBaseBean dialogBaseBean = baseBean.getMarketingDialogBaseBean();
                dialogBaseBean.setActId(respData.optString("actId"));
                dialogBaseBean.setCityCode(respData.optString("cityCode"));
                dialogBaseBean.setDataMapKey(respData.optString("dataMapKey"));
                dialogBaseBean.setPrdCode(respData.optString("prdCode"));
                dialogBaseBean.setPrdMark(respData.optString("prdMark"));
                dialogBaseBean.setPrdName(respData.optString("prdName"));
                dialogBaseBean.setStoreCode(respData.optString("storeCode"));
                dialogBaseBean.setStoreName(respData.optString("storeName"));
                dialogBaseBean.setTimeType(respData.optString("timeType"));
                if (!TextUtils.isEmpty(respData.optString("activityName"))) {
                    dialogBaseBean.setActivityName((respData.optString("activityName")));
                }
                if (!TextUtils.isEmpty(respData.optString("activityType"))) {
                    dialogBaseBean.setActivityType((respData.optString("activityType")));
                }
                // A non-empty top-level h5Url goes to the payload's H5Url, while the keyed
                // branches put the entry's h5Url only on the outer bean through setWebUrl, so the
                // two values can differ.
                if (!TextUtils.isEmpty(respData.optString("h5Url"))) {
                    dialogBaseBean.setH5Url((respData.optString("h5Url")));
                }
                if (!TextUtils.isEmpty(respData.optString("showType"))) {
                    dialogBaseBean.setShowType((respData.optString("showType")));
                }
                if (!TextUtils.isEmpty(respData.optString("type"))) {
                    dialogBaseBean.setType((respData.optString("type")));
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed; the caller sees either null or the bean as far as it
            // was built.
            e.printStackTrace();
        }
        // Null when the key was "sign" or any key without a branch, since no branch assigned
        // baseBean, and also null when parsing failed before the first assignment.
        return baseBean;
    }

    /**
     * 解析newperson 新人图活动
     */
    private static NewPersonBean disposeNewPerson(Activity activity, MarketingDialogBean bean, JSONObject object, String dataMapKey) {
        // Builds a NewPersonBean from the dataMap entry and attaches it only when the
        // NewPersonUtil check for its key returns true. The bean is returned either way, and null
        // comes back only for a null entry; translate ignores the return value and relies on the
        // attachment.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, bean, object, dataMapKey}, null, changeQuickRedirect, true, 1200, new Class[]{Activity.class, MarketingDialogBean.class, JSONObject.class, String.class}, NewPersonBean.class);
        if (result.isSupported) {
            return (NewPersonBean) result.result;
        }
        if (object != null) {
            NewPersonBean personBean = new NewPersonBean();
            // Stored first because the attach check below branches on getDataMapKey rather than on
            // the parameter.
            personBean.setDataMapKey(dataMapKey);
            personBean.setAppUrl(object.optString("appUrl"));
            personBean.setBackGroundImg(object.optString("backGroundImg"));
            personBean.setButtonImg(object.optString("buttonImg"));
            personBean.setChannel(object.optString("channel"));
            personBean.setFrontImg(object.optString("frontImg"));
            personBean.setIfastReceiveUrl(object.optString("ifastReceiveUrl"));
            personBean.setMiniUrl(object.optString("miniUrl"));
            personBean.setReceiveUrl(object.optString("receiveUrl"));
            personBean.setTaskId(object.optString("taskId"));
            personBean.setTaskName(object.optString("taskName"));
            personBean.setCityId(object.optString("cityId"));
            personBean.setCountDownFlag(object.optString("countDownFlag"));
            personBean.setWapUrl(object.optString("wapUrl"));
            JSONArray skusListJson = object.optJSONArray("skusList");
            JSONArray goodsListJson = object.optJSONArray("goodsList");
            // skusList is set only when the JSON array has at least one element, so for an absent
            // or empty array the bean keeps whatever value it already had. Elements that are not
            // objects are skipped, so a list that is set can still be empty.
            if (skusListJson != null && skusListJson.length() > 0) {
                ArrayList<NewPersonBean.SkusListBean> skusList = new ArrayList<>();
                for (int i = 0; i < skusListJson.length(); i++) {
                    JSONObject o = skusListJson.optJSONObject(i);
                    if (o != null) {
                        skusList.add(new NewPersonBean.SkusListBean(o));
                    }
                }
                personBean.setSkusList(skusList);
            }
            // Unlike skusList, goodsList is always set, to an empty list when the array is absent
            // or empty.
            ArrayList<NewPersonBean.GoodsListBean> goodsList = new ArrayList<>();
            if (goodsListJson != null && goodsListJson.length() > 0) {
                for (int i = 0; i < goodsListJson.length(); i++) {
                    JSONObject o = goodsListJson.optJSONObject(i);
                    if (o != null) {
                        goodsList.add(new NewPersonBean.GoodsListBean(o));
                    }
                }
            }
            personBean.setGoodsList(goodsList);
            // The key decides which check runs: with "new0", a failing checkNewPerson0 leaves no
            // payload, and the new1 check is never tried. Any other key never attaches, though
            // translate only passes "new0" or "new1".
            if ("new0".equals(personBean.getDataMapKey()) && NewPersonUtil.checkNewPerson0(activity, personBean)) {
                bean.setMarketingDialogBaseBean(personBean);
            } else if ("new1".equals(personBean.getDataMapKey()) && NewPersonUtil.checkNewPerson1(activity, personBean)) {
                bean.setMarketingDialogBaseBean(personBean);
            }
            return personBean;
        }
        return null;
    }

    /**
     * 解析JLFCoupon 券瓶
     */
    private static JLFCouponModel disposeJLFCouponProd(MarketingDialogBean bean, JSONObject object, String mapKey) {
        // Builds a JLFCouponModel from the whole response and attaches it only if the image and
        // coupon checks for mapKey pass. A failed check returns null without attaching. A mapKey
        // other than "0", "1" or "2" returns the model without attaching.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean, object, mapKey}, null, changeQuickRedirect, true, 1201, new Class[]{MarketingDialogBean.class, JSONObject.class, String.class}, JLFCouponModel.class);
        if (result.isSupported) {
            return (JLFCouponModel) result.result;
        }
        JLFCouponModel mInfoBean = null;
        if (object != null) {
            mInfoBean = new JLFCouponModel(object);
            // Because && binds tighter than ||, hasBG is true when timeType is "0" with a
            // non-empty one-hour background, or "1" with a non-empty half-day background; any
            // other timeType, such as "2" or empty, gives false. Example: timeType "1" with
            // halfDasyBgImg "a.png" gives true even when the one-hour background is empty.
            boolean hasBG = ("0".equals(mInfoBean.getTimeType()) && !TextUtils.isEmpty(mInfoBean.getOneHourBgImg()) ||
                    "1".equals(mInfoBean.getTimeType()) && !TextUtils.isEmpty(mInfoBean.getHalfDasyBgImg()));
            // Same pattern, but checked against the one-hour and half-day foreground images
            // instead of the backgrounds; only key "2" uses it.
            boolean hasBG2 = ("0".equals(mInfoBean.getTimeType()) && !TextUtils.isEmpty(mInfoBean.getOneHourImg()) ||
                    "1".equals(mInfoBean.getTimeType()) && !TextUtils.isEmpty(mInfoBean.getHalfDaysImg()));
            if ("2".equals(mapKey)) {
                if (!hasBG2) {
                    return null;
                }

                // Key "2" needs only a foreground image for the current timeType; a missing coupon
                // model does not block it.
                bean.setMarketingDialogBaseBean(mInfoBean);
            } else if ("1".equals(mapKey)) {
                // Key "1" needs a coupon model and the background for the current timeType.
                if (mInfoBean.getCouponModel() == null || !hasBG) {
                    return null;
                }
                bean.setMarketingDialogBaseBean(mInfoBean);
            } else if ("0".equals(mapKey)) {
                // Key "0" also needs a non-null iconList with at least one icon. Example: timeType
                // "0" with a one-hour background but an empty iconList returns null.
                if (mInfoBean.getCouponModel() == null || mInfoBean.getCouponModel().iconList == null || !(mInfoBean.getCouponModel().iconList.size() > 0 & hasBG)) {
                    return null;
                }
                bean.setMarketingDialogBaseBean(mInfoBean);
            }
        }
        return mInfoBean;
    }

    /**
     * 公有信息
     */
    private static MarketingDialogBean getRespData(JSONObject object) {
        // Builds the outer bean from top-level fields shared by every branch. object must be
        // non-null because toString is called on it, and translate always passes the parsed
        // response. popupInfo keeps the full response serialized back to a string.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 1202, new Class[]{JSONObject.class}, MarketingDialogBean.class);
        if (result.isSupported) {
            return (MarketingDialogBean) result.result;
        }
        MarketingDialogBean bean = new MarketingDialogBean();
        bean.setPopupInfo(object.toString());
        bean.setActId(object.optString("actId"));
        bean.setCityCode(object.optString("cityCode"));
        bean.setDataMapKey(object.optString("dataMapKey"));
        bean.setPrdCode(object.optString("prdCode"));
        bean.setPrdMark(object.optString("prdMark"));
        bean.setPrdName(object.optString("prdName"));
        bean.setStoreCode(object.optString("storeCode"));
        bean.setStoreName(object.optString("storeName"));
        bean.setTimeType(object.optString("timeType"));
        return bean;
    }

    /**
     * 基本任务信息
     */
    private static TaskBasicInfoBean disposeTaskBasicInfo(MarketingDialogBean bean, JSONObject object) {
        // Attaches a TaskBasicInfoBean only when prizeList yields at least one coupon. With no
        // prizes it returns null without attaching, and a null taskBasicInfo object also returns
        // null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean, object}, null, changeQuickRedirect, true, 1203, new Class[]{MarketingDialogBean.class, JSONObject.class}, TaskBasicInfoBean.class);
        if (result.isSupported) {
            return (TaskBasicInfoBean) result.result;
        }
        TaskBasicInfoBean mInfoBean = null;
        if (object != null) {

            mInfoBean = new TaskBasicInfoBean();
            mInfoBean.setBeforeBgImg(object.optString("beforeBgImg"));//领取前背景图
            mInfoBean.setBgImg(object.optString("bgImg"));//领取后背景图
            mInfoBean.setButtonImg(object.optString("buttonImg"));//领取按钮
            mInfoBean.setChannel(object.optString("channel"));
            mInfoBean.setDoneText(object.optString("doneText"));
            mInfoBean.setDoneUrl(object.optString("doneUrl"));
            mInfoBean.setReceiveText(object.optString("receiveText"));
            mInfoBean.setReceiveUrl(object.optString("receiveUrl"));
            mInfoBean.setSimpleReceiveUrl(object.optString("simpleReceiveUrl"));
            mInfoBean.setIfastReceiveUrl(object.optString("ifastReceiveUrl"));
            mInfoBean.setRecommendFlag(object.optString("recommendFlag"));
            mInfoBean.setTaskName(object.optString("taskName"));
            mInfoBean.setOwnerGroupCode(object.optString("ownerGroupCode"));
            mInfoBean.setTaskId(object.optString("taskId"));
            // getCouponList returns null for an absent or empty array and an empty list when no
            // element is an object; either one makes the check below return null. Example:
            // prizeList [1, "x"] gives an empty list, and nothing is attached.
            mInfoBean.setCouponList(getCouponList(object.optJSONArray("prizeList")));
            if (mInfoBean.getCouponList() == null || mInfoBean.getCouponList().isEmpty())
                return null;
            bean.setMarketingDialogBaseBean(mInfoBean);
        }
        return mInfoBean;
    }

    private static List<TaskBasicInfoBean.ResDispalyDTO> getCouponList(JSONArray array) {
        // Maps each object element of the array to a ResDispalyDTO in array order and skips
        // elements that are not objects; returns null for null or zero-length input.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 1204, new Class[]{JSONArray.class}, List.class);
        if (result.isSupported) {
            return (List<TaskBasicInfoBean.ResDispalyDTO>) result.result;
        }
        if (array == null || array.length() == 0) return null;
        List<TaskBasicInfoBean.ResDispalyDTO> resDispalyDTOList = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            JSONObject prize = array.optJSONObject(i);
            if (prize != null) {
                // prizeType is read as an int and stored as its decimal string, so a missing or
                // non-numeric value becomes "0", and a string "3" becomes "3".
                int prizeType = prize.optInt("prizeType");
                TaskBasicInfoBean.ResDispalyDTO mResDispalyDTO = new TaskBasicInfoBean.ResDispalyDTO();
                mResDispalyDTO.setPrizeType(String.valueOf(prizeType));
                mResDispalyDTO.setAmount(prize.optString("amount"));
                // Missing or non-numeric times become 0 through optLong.
                mResDispalyDTO.setEffectTime(prize.optLong("effectTime"));
                mResDispalyDTO.setExpireTime(prize.optLong("expireTime"));
                mResDispalyDTO.setRemark(prize.optString("remark"));
                mResDispalyDTO.setViceName(prize.optString("viceName"));
                // The JSON key is couponActivityId, while the setter spells it differently.
                mResDispalyDTO.setCouponactivityID(prize.optString("couponActivityId"));
                mResDispalyDTO.setQty(prize.optString("qty"));
                resDispalyDTOList.add(mResDispalyDTO);
            }
        }
        return resDispalyDTOList;
    }

    /**
     * 提交图片
     */
    private static ImgBasicInfoBean disposeImgBasicInfo(MarketingDialogBean bean, JSONObject object) {
        // Copies the image fields and attaches the bean only when both imgUrl and wapShowLink are
        // non-empty; otherwise it returns null, so an appShowLink alone is not enough.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean, object}, null, changeQuickRedirect, true, 1205, new Class[]{MarketingDialogBean.class, JSONObject.class}, ImgBasicInfoBean.class);
        if (result.isSupported) {
            return (ImgBasicInfoBean) result.result;
        }
        ImgBasicInfoBean mInfoBean = null;
        if (object != null) {
            mInfoBean = new ImgBasicInfoBean();
            mInfoBean.setImgCode(object.optString("imgCode"));
            mInfoBean.setImgUrl(object.optString("imgUrl"));
            mInfoBean.setWapShowLink(object.optString("wapShowLink"));
            mInfoBean.setAppShowLink(object.optString("appShowLink"));
            mInfoBean.setAppShowText(object.optString("appShowText"));
            mInfoBean.setCustomerGroup(object.optString("customerGroup"));
            mInfoBean.setEndTime(object.optString("endTime"));
            mInfoBean.setImgName(object.optString("imgName"));
            mInfoBean.setRemark(object.optString("remark"));
            mInfoBean.setStartTime(object.optString("startTime"));
            mInfoBean.setWapShowText(object.optString("wapShowText"));

            if (TextUtils.isEmpty(mInfoBean.getImgUrl()) || TextUtils.isEmpty(mInfoBean.getWapShowLink())) {
                return null;
            }
            bean.setMarketingDialogBaseBean(mInfoBean);

        }
        return mInfoBean;
    }

    /**
     * 广告数据
     */
    private static ApscoreDTOBean disposeApscoreDTOD(MarketingDialogBean bean, JSONObject object) {
        // Attaches an ApscoreDTOBean only when adSrc is non-empty; the click URLs, pid and
        // interval are copied but not checked.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean, object}, null, changeQuickRedirect, true, 1206, new Class[]{MarketingDialogBean.class, JSONObject.class}, ApscoreDTOBean.class);
        if (result.isSupported) {
            return (ApscoreDTOBean) result.result;
        }
        ApscoreDTOBean mInfoBean = null;
        if (object != null) {
            mInfoBean = new ApscoreDTOBean();
            mInfoBean.setAdSrc(object.optString("adSrc"));
            mInfoBean.setApsClickUrl(object.optString("apsClickUrl"));
            mInfoBean.setClickUrl(object.optString("clickUrl"));
            mInfoBean.setPid(object.optString("pid"));
            mInfoBean.setIntervalValue(object.optString("intervalValue"));

            if (TextUtils.isEmpty(mInfoBean.getAdSrc())) {
                return null;
            }
            bean.setMarketingDialogBaseBean(mInfoBean);

        }
        return mInfoBean;
    }


    /**
     * 提交订单
     */
    private static ImgTaskDTOBean disposeImgTaskDTO(MarketingDialogBean bean, JSONObject object) {
        // Unlike the other sntc parsers, this one checks no field: any non-null imgTaskDTO object
        // is attached, even one whose images and URLs are all empty.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean, object}, null, changeQuickRedirect, true, 1207, new Class[]{MarketingDialogBean.class, JSONObject.class}, ImgTaskDTOBean.class);
        if (result.isSupported) {
            return (ImgTaskDTOBean) result.result;
        }
        if (object != null) {
            ImgTaskDTOBean mImgTaskDTOBean = new ImgTaskDTOBean();
            mImgTaskDTOBean.setBeforeImg(object.optString("beforeImg"));
            mImgTaskDTOBean.setAfterImg(object.optString("afterImg"));
            mImgTaskDTOBean.setButtonImg(object.optString("buttonImg"));
            mImgTaskDTOBean.setChannel(object.optString("channel"));
            mImgTaskDTOBean.setDoneUrl(object.optString("doneUrl"));
            mImgTaskDTOBean.setReceiveUrl(object.optString("receiveUrl"));
            mImgTaskDTOBean.setSimpleReceiveUrl(object.optString("simpleReceiveUrl"));
            mImgTaskDTOBean.setTaskId(object.optString("taskId"));
            mImgTaskDTOBean.setDoneText(object.optString("doneText"));
            mImgTaskDTOBean.setIfastReceiveUrl(object.optString("ifastReceiveUrl"));
            mImgTaskDTOBean.setMiniText(object.optString("miniText"));
            mImgTaskDTOBean.setMiniUrl(object.optString("miniUrl"));
            mImgTaskDTOBean.setOwnerGroupCode(object.optString("ownerGroupCode"));
            mImgTaskDTOBean.setReceiveText(object.optString("receiveText"));
            mImgTaskDTOBean.setTaskName(object.optString("taskName"));
            bean.setMarketingDialogBaseBean(mImgTaskDTOBean);
            return mImgTaskDTOBean;
        }
        return null;
    }

    /**
     * 满赠底图
     */
    private static WitImgBean disposeWitImg(MarketingDialogBean bean, JSONObject object) {
        // Scans resources, then each resource's resourceDetail entries, copying every entry onto
        // one WitImgBean. The first entry with a non-empty bgImg and a materialStyle of "6", "7"
        // or "8" is attached and returned at once. If none qualifies, the bean holding the last
        // scanned entry's fields is returned unattached.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean, object}, null, changeQuickRedirect, true, 1208, new Class[]{MarketingDialogBean.class, JSONObject.class}, WitImgBean.class);
        if (result.isSupported) {
            return (WitImgBean) result.result;
        }
        WitImgBean witImgBean = null;
        if (object != null) {
            witImgBean = new WitImgBean();
            witImgBean.setChannelCode(object.optString("channelCode"));
            witImgBean.setSceneCode(object.optString("sceneCode"));
            // An absent or empty resources array returns the bean with only channelCode and
            // sceneCode set, unattached.
            if (object.optJSONArray("resources") == null || object.optJSONArray("resources").length() <= 0) {
                return witImgBean;
            }
            JSONArray array = object.optJSONArray("resources");
            for (int i = 0; i < array.length(); i++) {
                JSONObject resources = array.optJSONObject(i);
                // Resources that are not objects, or that lack a non-empty resourceDetail array,
                // are skipped, so their actCode is never read.
                if (resources == null || resources.optJSONArray("resourceDetail") == null || resources.optJSONArray("resourceDetail").length() <= 0) {
                    continue;
                }
                // actCode comes from the resource whose details are being scanned, so a qualifying
                // bean carries the actCode of its own resource.
                witImgBean.setActCode(resources.optString("actCode"));
                JSONArray jsonArray = resources.optJSONArray("resourceDetail");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject resourceDetail = jsonArray.optJSONObject(j);
                    // Each detail overwrites the previous detail's values, including with empty
                    // strings for keys it lacks, so fields do not mix across details.
                    witImgBean.setBgImg(resourceDetail.optString("bgImg"));
                    witImgBean.setHrefUrl(resourceDetail.optString("hrefUrl"));
                    witImgBean.setMaterialId(resourceDetail.optString("materialId"));
                    witImgBean.setMaterialName(resourceDetail.optString("materialName"));
                    witImgBean.setMaterialPage(resourceDetail.optString("materialPage"));
                    witImgBean.setMaterialStyle(resourceDetail.optString("materialStyle"));
                    witImgBean.setMaterialType(resourceDetail.optString("materialType"));
                    witImgBean.setCouponAmount(resourceDetail.optString("couponAmount"));

                    //活动图
                    witImgBean.setButImg(resourceDetail.optString("butImg"));
                    witImgBean.setAfterButImg(resourceDetail.optString("afterButImg"));
                    witImgBean.setBeforeButImg(resourceDetail.optString("beforeButImg"));
                    witImgBean.setCouponBgImg(resourceDetail.optString("couponBgImg"));
                    witImgBean.setCouponCode(resourceDetail.optString("couponCode"));
                    witImgBean.setCouponInfo(resourceDetail.optString("couponInfo"));
                    witImgBean.setCouponNo(resourceDetail.optString("couponNo"));
                    witImgBean.setCouponName(resourceDetail.optString("couponName"));
                    witImgBean.setCouponRssCode(resourceDetail.optString("couponRssCode"));
                    witImgBean.setCouponRuleCode(resourceDetail.optString("couponRuleCode"));
                    witImgBean.setCouponRuleEndTime(resourceDetail.optString("couponRuleEndTime"));
                    witImgBean.setCouponRuleId(resourceDetail.optString("couponRuleId"));
                    witImgBean.setCouponRuleStartTime(resourceDetail.optString("couponRuleStartTime"));
                    witImgBean.setCouponSecretkey(resourceDetail.optString("couponSecretkey"));
                    witImgBean.setCouponType(resourceDetail.optString("couponType"));
                    witImgBean.setCreateTime(resourceDetail.optString("createTime"));
                    witImgBean.setDataDate(resourceDetail.optString("dataDate"));
                    witImgBean.setEndTime(resourceDetail.optString("endTime"));
                    witImgBean.setHaveReceiveImg(resourceDetail.optString("haveReceiveImg"));
                    witImgBean.setPrizeRule(resourceDetail.optString("prizeRule"));
                    witImgBean.setStartTime(resourceDetail.optString("startTime"));
                    witImgBean.setUpdateTime(resourceDetail.optString("updateTime"));
                    witImgBean.setMaterialFlag(resourceDetail.optString("materialFlag"));
                    witImgBean.setMaterialPageName(resourceDetail.optString("materialPageName"));
                    witImgBean.setMaterialTypeName(resourceDetail.optString("materialTypeName"));

                    // Example: a detail with bgImg "b.png" and materialStyle "7" is attached,
                    // while one with materialStyle "5" or an empty bgImg is passed over and its
                    // values are overwritten by the next detail.
                    if (!TextUtils.isEmpty(witImgBean.getBgImg())
                            && ("6".equals(witImgBean.getMaterialStyle())
                            || "7".equals(witImgBean.getMaterialStyle())
                            || "8".equals(witImgBean.getMaterialStyle()))) {
                        bean.setMarketingDialogBaseBean(witImgBean);
                        return witImgBean;
                    }
                }
            }
            return witImgBean;

        }
        return witImgBean;
    }

    /**
     * 满赠标签
     */
    private static WitCouponBean disposeWitCoupon(MarketingDialogBean bean, JSONObject object) {
        // Walks the resources array with one shared WitCouponBean and returns at the first
        // resource whose bgImg is non-empty and whose sugType contains "tk", after attaching it.
        // Material fields, actCode and the detail list are overwritten per resource only when that
        // resource has them, so a later resource can carry values from an earlier one. Without a
        // match, the bean from the last pass is returned unattached.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean, object}, null, changeQuickRedirect, true, 1209, new Class[]{MarketingDialogBean.class, JSONObject.class}, WitCouponBean.class);
        if (result.isSupported) {
            return (WitCouponBean) result.result;
        }
        WitCouponBean witCouponBean = null;
        if (object != null) {
            witCouponBean = new WitCouponBean();
            witCouponBean.setChannelCode(object.optString("channelCode"));
            witCouponBean.setSceneCode(object.optString("sceneCode"));
            witCouponBean.setDataFlag(object.optString("dataFlag"));
            witCouponBean.setMemberShip(object.optString("memberShip"));
            // An absent or empty resources array returns the bean with only the four top-level
            // fields set, unattached.
            if (object.optJSONArray("resources") == null || object.optJSONArray("resources").length() <= 0) {
                return witCouponBean;
            }
            JSONArray resourcesArray = object.optJSONArray("resources");
            for (int i = 0; i < resourcesArray.length(); i++) {

                JSONObject resources = resourcesArray.optJSONObject(i);

                if (resources != null && resources.optJSONObject("materials") != null) {
                    JSONObject materials = resources.optJSONObject("materials");
                    witCouponBean.setBgImg(materials.optString("bgImg"));
                    witCouponBean.setDeImg(materials.optString("deImg"));
                    witCouponBean.setHrefUrl(materials.optString("hrefUrl"));
                    witCouponBean.setHaveReceiveImg(materials.optString("haveReceiveImg"));
                    witCouponBean.setMaterialId(materials.optString("materialId"));
                    witCouponBean.setMaterialName(materials.optString("materialName"));
                    witCouponBean.setMaterialPage(materials.optString("materialPage"));
                    witCouponBean.setMaterialType(materials.optString("materialType"));
                    witCouponBean.setBeforeBgImg(materials.optString("beforeBgImg"));
                    witCouponBean.setAfterBgImg(materials.optString("afterBgImg"));
                    witCouponBean.setAfterButImg(materials.optString("afterButImg"));
                    witCouponBean.setBeforeButImg(materials.optString("beforeButImg"));
                    witCouponBean.setCouponBgImg(materials.optString("couponBgImg"));
                    witCouponBean.setCouponInfo(materials.optString("couponInfo"));
                    witCouponBean.setIntegralQuantity(materials.optString("integralQuantity"));
                    witCouponBean.setTitle(materials.optString("title"));
                    //积分相关
                    witCouponBean.setAccruingAmounts(materials.optString("accruingAmounts"));
                    witCouponBean.setAccruingNum(materials.optString("accruingNum"));
                    witCouponBean.setText(materials.optString("text"));
                }
                if (resources != null) {
                    witCouponBean.setSugType(resources.optString("sugType"));
                }

                // These two joined strings restart for each resource and are always written back
                // at the end of the pass, even when empty, unlike actCode and the detail list.
                String actCodeSS = "";
                String couponCodeSS = "";
                if (resources != null && resources.optJSONArray("acts") != null && resources.optJSONArray("acts").length() > 0) {
                    JSONArray actsList = resources.optJSONArray("acts");
                    ArrayList<WitCouponBean.ResourceDetail> resourceDetailList = new ArrayList<>();
                    // actCode joins every act's code in order. actCodeSS gets one copy of an act's
                    // code per coupon detail, or a single copy for an act without details, and
                    // couponCodeSS joins the coupon codes. Example: act A with coupons c1 and c2,
                    // then act B with none, gives actCode "A,B", actCodeSS "A,A,B" and
                    // couponCodeSS "c1,c2".
                    String actCode = "";
                    for (int actIndex = 0; actIndex < actsList.length(); actIndex++) {
                        JSONObject acts = actsList.optJSONObject(actIndex);
                        String actCode1 = acts.optString("actCode");
                        // A comma is added only once the joined string is non-empty, so an empty
                        // leading code adds no separator: codes "" then "B" join to "B".
                        if (!TextUtils.isEmpty(actCode)) {
                            actCode += ",";
                        }
                        actCode += actCode1;
                        // These act-level fields are overwritten by each act, so the bean keeps
                        // the last act's values.
                        witCouponBean.setActRegistType(acts.optString("actRegistType"));
                        witCouponBean.setActSources(acts.optString("actSources"));
                        witCouponBean.setActType(acts.optString("actType"));
                        // An act without details still adds its code to actCodeSS once, and then
                        // its detail loop is skipped.
                        if (acts.optJSONArray("resourceDetail") == null || acts.optJSONArray("resourceDetail").length() <= 0) {
                            if (!TextUtils.isEmpty(actCodeSS)) {
                                actCodeSS += ",";
                            }
                            actCodeSS += actCode1;
                            continue;
                        }
                        JSONArray jsonArray = acts.optJSONArray("resourceDetail");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject resourceDetailItem = jsonArray.optJSONObject(j);
                            WitCouponBean.ResourceDetail resourceDetail = new WitCouponBean.ResourceDetail();
                            String couponCode = resourceDetailItem.optString("couponCode");
                            if (!TextUtils.isEmpty(couponCodeSS)) {
                                couponCodeSS += ",";
                            }
                            couponCodeSS += couponCode;
                            if (!TextUtils.isEmpty(actCodeSS)) {
                                actCodeSS += ",";
                            }
                            actCodeSS += actCode1;
                            resourceDetail.setCouponCode(couponCode);
                            resourceDetail.setCouponAmount(resourceDetailItem.optString("couponAmount"));
                            resourceDetail.setCouponName(resourceDetailItem.optString("couponName"));
                            resourceDetail.setCouponRssCode(resourceDetailItem.optString("couponRssCode"));
                            resourceDetail.setCouponRuleCode(resourceDetailItem.optString("couponRuleCode"));
                            resourceDetail.setCouponRuleEndTime(resourceDetailItem.optString("couponRuleEndTime"));
                            resourceDetail.setCouponRuleId(resourceDetailItem.optString("couponRuleId"));
                            resourceDetail.setCouponRuleStartTime(resourceDetailItem.optString("couponRuleStartTime"));
                            resourceDetail.setCouponSecretkey(resourceDetailItem.optString("couponSecretkey"));
                            resourceDetail.setCouponType(resourceDetailItem.optString("couponType"));
                            resourceDetail.setEndTime(resourceDetailItem.optString("endTime"));
                            resourceDetail.setPrizeRule(resourceDetailItem.optString("prizeRule"));
                            resourceDetail.setStartTime(resourceDetailItem.optString("startTime"));
                            // goods is set only when the array is non-empty; otherwise the detail
                            // keeps whatever goods value it already had.
                            if (resourceDetailItem.optJSONArray("goods") != null && resourceDetailItem.optJSONArray("goods").length() > 0) {
                                JSONArray goodsOBJ = resourceDetailItem.optJSONArray("goods");
                                ArrayList<WitCouponBean.ResourceDetail.Goods> goodList = new ArrayList<>();
                                for (int k = 0; k < goodsOBJ.length(); k++) {
                                    JSONObject good = goodsOBJ.optJSONObject(k);
                                    WitCouponBean.ResourceDetail.Goods goods = new WitCouponBean.ResourceDetail.Goods();
                                    goods.setPictureUrl(good.optString("pictureUrl"));
                                    goods.setPrice(good.optString("price"));
                                    goods.setRealPrice(good.optString("realPrice"));
                                    goods.setShopCode(good.optString("shopCode"));
                                    goods.setSugGoodsCode(good.optString("sugGoodsCode"));
                                    goods.setSugGoodsName(good.optString("sugGoodsName"));
                                    goods.setSupplierCode(good.optString("supplierCode"));
                                    goodList.add(goods);
                                }
                                resourceDetail.setGoods(goodList);
                            }
                            resourceDetailList.add(resourceDetail);
                        }
                    }
                    // The detail list gathers the details from every act of this resource, in
                    // order.
                    witCouponBean.setActCode(actCode);
                    witCouponBean.setResourceDetail(resourceDetailList);
                }

                witCouponBean.setActCodeStrings(actCodeSS);
                witCouponBean.setCouponCodeStrings(couponCodeSS);

                // Any sugType containing "tk" qualifies, for example "tk1003". Without a non-empty
                // bgImg, the loop moves on to the next resource.
                if (!TextUtils.isEmpty(witCouponBean.getBgImg()) && !TextUtils.isEmpty(witCouponBean.getSugType()) && witCouponBean.getSugType().contains("tk")) {
                    bean.setMarketingDialogBaseBean(witCouponBean);
                    return witCouponBean;
                }
            }
            return witCouponBean;
        }
        return witCouponBean;
    }

    /**
     * 悬浮挽留活动
     */
    private static WitFloatViewBean disposeWitFloatView(MarketingDialogBean bean, JSONObject object) {
        // Follows the same resource, act and detail walk as disposeWitCoupon, but adds float-view
        // material fields, materialVars, businessType and the per-detail couponCategory and
        // couponNo. The first resource whose sugType contains "fc", or failing that whose
        // materialStyle contains "fc", is attached and returned; otherwise the last pass's bean is
        // returned unattached.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean, object}, null, changeQuickRedirect, true, 1210, new Class[]{MarketingDialogBean.class, JSONObject.class}, WitFloatViewBean.class);
        if (result.isSupported) {
            return (WitFloatViewBean) result.result;
        }
        WitFloatViewBean witCouponBean = null;
        if (object != null) {
            witCouponBean = new WitFloatViewBean();
            witCouponBean.setChannelCode(object.optString("channelCode"));
            witCouponBean.setSceneCode(object.optString("sceneCode"));
            witCouponBean.setDataFlag(object.optString("dataFlag"));
            witCouponBean.setMemberShip(object.optString("memberShip"));
            witCouponBean.setDate(object.optString("date"));
            // Among the wit parsers, only this one reads the date field.
            if (object.optJSONArray("resources") == null || object.optJSONArray("resources").length() <= 0) {
                return witCouponBean;
            }
            JSONArray resourcesArray = object.optJSONArray("resources");
            for (int i = 0; i < resourcesArray.length(); i++) {
                JSONObject resources = resourcesArray.optJSONObject(i);
                // The two materialVars fields are overwritten only by resources that have a
                // materialVars object.
                if (resources != null && resources.optJSONObject("materialVars") != null) {
                    JSONObject materialVars = resources.optJSONObject("materialVars");
                    witCouponBean.setYHJJE(materialVars.optString("YHJJE"));
                    witCouponBean.setYHJSJ(materialVars.optString("YHJSJ"));
                }
                if (resources != null && resources.optJSONObject("materials") != null) {
                    JSONObject materials = resources.optJSONObject("materials");
                    witCouponBean.setFloatIcon(materials.optString("floatIcon"));
                    witCouponBean.setHrefUrl(materials.optString("hrefUrl"));
                    witCouponBean.setrFloatTextOne(materials.optString("rFloatTextOne"));
                    witCouponBean.setVarColor(materials.optString("varColor"));
                    witCouponBean.setMaterialStyle(materials.optString("materialStyle"));
                    witCouponBean.setbBtnImg(materials.optString("bBtnImg"));
                    witCouponBean.setbFloatBgImg(materials.optString("bFloatBgImg"));
                    witCouponBean.setrFloatBgImg(materials.optString("rFloatBgImg"));
                    witCouponBean.setrFloatTextTwo(materials.optString("rFloatTextTwo"));
                    witCouponBean.setTextColor(materials.optString("textColor"));
                    witCouponBean.setbFloatText(materials.optString("bFloatText"));
                }
                if (resources != null) {
                    witCouponBean.setSugType(resources.optString("sugType"));
                }
                // Joined as in disposeWitCoupon: actCode once per act, actCodeSS once per coupon
                // or once per act without coupons, and couponCodeSS once per coupon, all reset for
                // each resource.
                String actCodeSS = "";
                String couponCodeSS = "";
                if (resources != null && resources.optJSONArray("acts") != null && resources.optJSONArray("acts").length() > 0) {
                    JSONArray actsList = resources.optJSONArray("acts");
                    ArrayList<WitFloatViewBean.ResourceDetail> resourceDetailList = new ArrayList<>();
                    String actCode = "";
                    for (int actIndex = 0; actIndex < actsList.length(); actIndex++) {
                        JSONObject acts = actsList.optJSONObject(actIndex);
                        String actCode1 = acts.optString("actCode");
                        if (!TextUtils.isEmpty(actCode)) {
                            actCode += ",";
                        }
                        actCode += actCode1;
                        witCouponBean.setActRegistType(acts.optString("actRegistType"));
                        witCouponBean.setActSources(acts.optString("actSources"));
                        witCouponBean.setActType(acts.optString("actType"));
                        witCouponBean.setBusinessType(acts.optString("businessType"));
                        if (acts.optJSONArray("resourceDetail") == null || acts.optJSONArray("resourceDetail").length() <= 0) {
                            if (!TextUtils.isEmpty(actCodeSS)) {
                                actCodeSS += ",";
                            }
                            actCodeSS += actCode1;
                            continue;
                        }
                        JSONArray jsonArray = acts.optJSONArray("resourceDetail");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject resourceDetailItem = jsonArray.optJSONObject(j);
                            WitFloatViewBean.ResourceDetail resourceDetail = new WitFloatViewBean.ResourceDetail();
                            String couponCode = resourceDetailItem.optString("couponCode");
                            if (!TextUtils.isEmpty(couponCodeSS)) {
                                couponCodeSS += ",";
                            }
                            couponCodeSS += couponCode;
                            if (!TextUtils.isEmpty(actCodeSS)) {
                                actCodeSS += ",";
                            }
                            actCodeSS += actCode1;
                            resourceDetail.setCouponCode(couponCode);
                            resourceDetail.setCouponAmount(resourceDetailItem.optString("couponAmount"));
                            resourceDetail.setCouponName(resourceDetailItem.optString("couponName"));
                            resourceDetail.setCouponRssCode(resourceDetailItem.optString("couponRssCode"));
                            resourceDetail.setCouponRuleCode(resourceDetailItem.optString("couponRuleCode"));
                            resourceDetail.setCouponRuleEndTime(resourceDetailItem.optString("couponRuleEndTime"));
                            resourceDetail.setCouponRuleId(resourceDetailItem.optString("couponRuleId"));
                            resourceDetail.setCouponRuleStartTime(resourceDetailItem.optString("couponRuleStartTime"));
                            resourceDetail.setCouponSecretkey(resourceDetailItem.optString("couponSecretkey"));
                            resourceDetail.setCouponType(resourceDetailItem.optString("couponType"));
                            resourceDetail.setEndTime(resourceDetailItem.optString("endTime"));
                            resourceDetail.setPrizeRule(resourceDetailItem.optString("prizeRule"));
                            resourceDetail.setStartTime(resourceDetailItem.optString("startTime"));
                            resourceDetail.setCouponCategory(resourceDetailItem.optString("couponCategory"));
                            resourceDetail.setCouponNo(resourceDetailItem.optString("couponNo"));
                            if (resourceDetailItem.optJSONArray("goods") != null && resourceDetailItem.optJSONArray("goods").length() > 0) {
                                JSONArray goodsOBJ = resourceDetailItem.optJSONArray("goods");
                                ArrayList<WitFloatViewBean.ResourceDetail.Goods> goodList = new ArrayList<>();
                                for (int k = 0; k < goodsOBJ.length(); k++) {
                                    JSONObject good = goodsOBJ.optJSONObject(k);
                                    WitFloatViewBean.ResourceDetail.Goods goods = new WitFloatViewBean.ResourceDetail.Goods();
                                    goods.setPictureUrl(good.optString("pictureUrl"));
                                    goods.setPrice(good.optString("price"));
                                    goods.setRealPrice(good.optString("realPrice"));
                                    goods.setShopCode(good.optString("shopCode"));
                                    goods.setSugGoodsCode(good.optString("sugGoodsCode"));
                                    goods.setSugGoodsName(good.optString("sugGoodsName"));
                                    goods.setSupplierCode(good.optString("supplierCode"));
                                    goodList.add(goods);
                                }
                                resourceDetail.setGoods(goodList);
                            }
                            resourceDetailList.add(resourceDetail);
                        }
                    }
                    witCouponBean.setActCode(actCode);
                    witCouponBean.setResourceDetail(resourceDetailList);
                }
                witCouponBean.setActCodeStrings(actCodeSS);
                witCouponBean.setCouponCodeStrings(couponCodeSS);
                // sugType is tested first, and materialStyle counts only when sugType lacks "fc".
                // Because materialStyle can remain from an earlier resource, a resource without
                // materials can still match through it.
                if (!TextUtils.isEmpty(witCouponBean.getSugType()) && witCouponBean.getSugType().contains("fc")) {
                    bean.setMarketingDialogBaseBean(witCouponBean);
                    return witCouponBean;
                } else if (!TextUtils.isEmpty(witCouponBean.getMaterialStyle()) && witCouponBean.getMaterialStyle().contains("fc")) {
                    bean.setMarketingDialogBaseBean(witCouponBean);
                    return witCouponBean;
                }
            }
            return witCouponBean;
        }
        return witCouponBean;
    }
}
