/*
 * Builds one posted product review from a server JSON object, reading every value in the
 * constructor with org.json opt* calls, so a missing key gives "", 0, false or null instead of an
 * exception. The constructor walks the nested blocks in a fixed order: order data, voice clip,
 * small video, labels, replies, product, star and text, review images, follow-up review and shop.
 * It hands labels and replies to jiexiLabel and jiexiReply and builds each image address with
 * getURL. Blocks that are absent leave their fields at their declared defaults.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价详情信息
 */
public class WaitHasDetailEvaInfo implements Serializable {
    /**
     * Patch hook shared by getURL, jiexiLabel and jiexiReply; each passes it to PatchProxy.proxy
     * and runs its own body only when the returned result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 商品的评论Id
     */
    public final String commodityReviewId;

    /**
     * 是否是星级最高的评论
     */
    public final String bestTag;

    /**
     * 订单号
     */
    public String orderId;
    /**
     * 订单类型
     */
    public String orderType;
    /**
     * orderItemId
     */
    public String orderItemId;
    /**
     * omsOrderId
     */
    public String omsOrderId;
    /**
     * omsOrderItemId
     */
    public String omsOrderItemId;
    /**
     * 发表时间
     */
    public String publishTime;
    /**
     * 下单时间
     */
    public String orderTime;
    // 语音
    public String voiceId = "";
    /**
     * voiceId, voiceUrl and voicePath stay "" unless voiceFlag is true; voiceState is never
     * assigned in this class, so it stays -1 here.
     */
    public int voiceState = -1;
    public String voiceUrl = "";
    public String voicePath = "";

    /**
     * 小视频是否存在 true: 存在; false: 不存在;
     */
    public final boolean smallVideoFlag;

    /**
     * 小视频
     */
    public final JSONObject mVideoJson;

    /**
     * 小视频channelWebId
     */
    public String channelWebId;
    /**
     * 小视频playNumber
     */
    public int playNumber;
    /**
     * 小视频auditStatus
     */
    public String auditStatus;
    /**
     * 小视频screenShot
     */
    public String screenShot;
    /**
     * 小视频operateStatus
     */
    public int operateStatus;
    /**
     * 小视频cloudDiamondFlag
     */
    public int cloudDiamondFlag;
    /**
     * 小视频pointOutDisplay
     */
    public boolean pointOutDisplay;
    /**
     * 小视频duration
     */
    public String duration;
    /**
     * 小视频transCode
     */
    public String transCode;
    // 评价标签
    public final ArrayList<EvaluateTagItem> evaluateTagItemList;
    /**
     * 用户回复信息
     */
    public ArrayList<EvaluateHasReplyItem> evaluateHasReplyItems;
    /**
     * 商品编码
     */
    public final String commodityCode;
    public final String commodityName;
    /**
     * 质量评价星级
     */
    public final int qualityStar;
    // 评价内容
    public final String contentStr;
    // 商品评价审核状态
    public final String auditStat;
    /**
     * 图片url列表
     */
    public ArrayList<String> imageUrlBig;
    public ArrayList<String> imageUrlSmall;
    /**
     * 追评相关 追评内容
     */
    public String againReviewContent;
    /**
     * 追评时间
     */
    public String againReviewTime;
    public ArrayList<String> againUrlSmall;
    public ArrayList<String> againUrlBig;

    /**
     * 店铺Id
     */
    public String shopId;
    /**
     * 店铺名称
     */
    public String shopName = "";
    /**
     * 店铺类型（业务类型）
     */
    public String shopType = "";

    /**
     * Expects a non-null review object; each optX call below falls back to "", 0 or false for an
     * absent key, so a sparse object still builds.
     */
    public WaitHasDetailEvaInfo(JSONObject doneReviewsItem) {
        // 商品评论Id
        commodityReviewId = doneReviewsItem.optString("commodityReviewId");
        // 是否是星级最高的评论
        bestTag = doneReviewsItem.optString("bestTag");
        /** 订单信息 */
        JSONObject reviewJson = doneReviewsItem.optJSONObject("reviewOrderDTO");
        // Without reviewOrderDTO all seven order fields stay null, not "".
        if (null != reviewJson) {
            // 订单号
            orderId = reviewJson.optString("orderId");
            orderType = reviewJson.optString("orderType");
            orderItemId = reviewJson.optString("orderItemId");
            omsOrderId = reviewJson.optString("omsOrderId");
            omsOrderItemId = reviewJson.optString("omsOrderItemId");
            publishTime = reviewJson.optString("publishTime");
            orderTime = reviewJson.optString("orderTime");
        }
        // 是否有语音
        if (doneReviewsItem.optBoolean("voiceFlag")) {
            JSONObject reviewVoice = doneReviewsItem.optJSONObject("reviewVoice");
            // Example: voiceId "a1" gives a URL ending in "uimg/review/voice/a1.mp3" on the
            // evaluation image host and a local path ending in "/suning/audio/a1.mp3" under
            // external storage, so the same id names both the remote and the local file.
            voiceId = reviewVoice.optString("voiceId");
            // 下载语音段编号url
            voiceUrl = SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/review/voice/" + voiceId + ".mp3";
            // 放到sd
            voicePath = Environment.getExternalStorageDirectory().getPath() + "/suning/audio/" + voiceId + ".mp3";
        }
        // 小视频
        smallVideoFlag = doneReviewsItem.optBoolean("smallVideoFlag");
        // smallVideoFlag is read separately from smallVideo, so the flag can be true while
        // mVideoJson is null; the video fields are filled only when the object exists and
        // otherwise stay null, 0 or false.
        mVideoJson = doneReviewsItem.optJSONObject("smallVideo");
        if (null != mVideoJson) {
            channelWebId = mVideoJson.optString("channelWebId");
            playNumber = mVideoJson.optInt("playNumber");
            auditStatus = mVideoJson.optString("auditStatus");
            screenShot = mVideoJson.optString("screenShot");
            operateStatus = mVideoJson.optInt("operateStatus");
            cloudDiamondFlag = mVideoJson.optInt("cloudDiamondFlag");
            pointOutDisplay = mVideoJson.optBoolean("pointOutDisplay");
            duration = mVideoJson.optString("duration");
            transCode = mVideoJson.optString("transCode");
        }

        JSONArray labelNames = doneReviewsItem.optJSONArray("labelNames");
        // jiexiLabel's own body never returns null, so evaluateTagItemList is an empty list when
        // labelNames is absent.
        evaluateTagItemList = jiexiLabel(labelNames);

        /** 用户回复信息 */
        JSONObject replyInfoDTO = doneReviewsItem.optJSONObject("replyInfoDTO");
        // evaluateHasReplyItems stays null when replyInfoDTO is absent but becomes an empty list
        // when only replyList is missing, so readers must handle both cases.
        if (replyInfoDTO != null) {
            JSONArray replyList = replyInfoDTO.optJSONArray("replyList");
            evaluateHasReplyItems = jiexiReply(replyList);
        }

        JSONObject commodityInfo = doneReviewsItem.optJSONObject("commodityInfo");
        // Both product fields are null, not "", when commodityInfo is absent.
        commodityCode = commodityInfo == null ? null : commodityInfo.optString("commodityCode");
        commodityName = commodityInfo == null ? null : commodityInfo.optString("commodityName");
        qualityStar = doneReviewsItem.optInt("qualityStar");// 质量评价星级
        contentStr = doneReviewsItem.optString("content");// 评价内容
        auditStat = doneReviewsItem.optString("auditStat");// 审核状态
        JSONObject picVideInfo = doneReviewsItem.optJSONObject("picVideInfo");
        if (picVideInfo != null) {
            // Both keys must be present before either image list is created; otherwise imageUrlBig
            // and imageUrlSmall remain null.
            if (picVideInfo.has("imgCount") && picVideInfo.has("imageInfo")) {
                int imageNum = picVideInfo.optInt("imgCount");
                JSONArray mJSONArray = picVideInfo.optJSONArray("imageInfo");
                imageUrlBig = new ArrayList<String>();// 评价大图list
                imageUrlSmall = new ArrayList<String>();// 评价小图list
                JSONObject imgItem;
                for (int i = 0; i < imageNum; i++) {
                    //获取取所有图片
                    imgItem = null;
                    // When get throws a JSONException the error is logged and imgItem stays null,
                    // so that entry is skipped instead of ending the constructor.
                    try {
                        imgItem = (JSONObject) mJSONArray.get(i);
                    } catch (JSONException e) {
                        SuningLog.e(this, e);
                    }

                    if (null != imgItem) {
                        if (imgItem.has("url")) {
                            String urlId = imgItem.optString("url");
                            // Skipping an empty url in both lists together keeps imageUrlBig and
                            // imageUrlSmall the same length, with index i of one matching index i
                            // of the other.
                            if (urlId == null || "".equals(urlId)) {
                                continue;// url为空则不添加进list
                            }
                            // Example: url "x9" yields an address ending in
                            // "uimg/ZR/share_order/x9_640x640.jpg?from=mobile" for the big list
                            // and the same with 100x100 for the small list.
                            imageUrlBig.add(getURL(urlId, 640));
                            imageUrlSmall.add(getURL(urlId, 100));
                        }
                    }
                }
            }
        }
        /**
         * 追评相关-已评价部分
         */
        boolean againReviewFlag = doneReviewsItem.optBoolean("againFlag");

        // The follow-up text, time and both again lists are set only when againFlag is true and
        // againReview is an object; otherwise they stay null.
        if (againReviewFlag) {
            JSONObject againReview = doneReviewsItem.optJSONObject("againReview");
            if (againReview != null) {
                againReviewContent = againReview.optString("againContent");
                againReviewTime = againReview.optString("publishTimeStr");
                // The follow-up image list is read from the top-level review object, not from
                // inside againReview.
                JSONArray againReviewImgList = doneReviewsItem.optJSONArray("againReviewImgList");
                // A missing list counts as 0, leaving againUrlSmall and againUrlBig as empty lists
                // rather than null.
                int againImgNum = (againReviewImgList == null) ? 0 : againReviewImgList.length();
                againUrlSmall = new ArrayList<String>();// 追评小图list
                againUrlBig = new ArrayList<String>();// 追评大图list
                // Each image id is turned into a 100x100 address for the small list and a 640x640
                // one for the big list, so both lists keep the same order.
                for (int i = 0; i < againImgNum; i++) {
                    againUrlSmall.add(getURL(againReviewImgList.optJSONObject(i).optString("imgId"), 100));
                    againUrlBig.add(getURL(againReviewImgList.optJSONObject(i).optString("imgId"), 640));
                }
            }
        }
        JSONObject shopInfo = doneReviewsItem.optJSONObject("shopInfo");
        // For any key not present shopName and shopType keep "" and shopId stays null; has()
        // guards each copy, so a present key is copied even when its value is empty.
        if (null != shopInfo) {
            if (shopInfo.has("shopId")) {
                shopId = shopInfo.optString("shopId");
            }
            if (shopInfo.has("shopName")) {
                shopName = shopInfo.optString("shopName");
            }
            if (shopInfo.has("shopType")) {
                shopType = shopInfo.optString("shopType");
            }
        }
    }

    /**
     * 描述：获取URL拼接
     */
    private String getURL(String temp, int picWidth) {
        // Returns the patch's result when a Robust patch handles this call; the body below is the
        // unpatched path.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{temp, new Integer(picWidth)}, this, changeQuickRedirect, false, 26102, new Class[]{String.class, int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // Builds the evaluation image host + "uimg/ZR/share_order/" + id + "_" + width + "x" +
        // width + ".jpg?from=mobile", so id "k2" at width 100 ends in
        // "k2_100x100.jpg?from=mobile"; a null or empty id returns "" rather than an address with
        // no id.
        if (temp != null && !"".equals(temp)) {
            sb.append(SuningUrl.IMAGE_SUNING_CN_EVA).append("uimg/ZR/share_order/")
                    .append(temp).append("_").append(picWidth)
                    .append("x").append(picWidth).append(".jpg?from=mobile");
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * 描述：解析商品标签信息
     */
    private ArrayList<EvaluateTagItem> jiexiLabel(JSONArray labelNames) {
        // Same patch check as getURL; an unpatched call falls through to the parsing below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{labelNames}, this, changeQuickRedirect, false, 26103, new Class[]{JSONArray.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList<EvaluateTagItem>) proxy.result;
        }
        ArrayList<EvaluateTagItem> returnList = new ArrayList<EvaluateTagItem>();
        int labelListSize = 0;
        // A null array counts as 0, so this path returns an empty list, never null.
        labelListSize = null == labelNames ? 0 : labelNames.length();
        for (int i = 0; i < labelListSize; i++) {
            JSONObject labelListItem;
            // An element that is not a JSON object makes getJSONObject throw; it is logged and
            // skipped so the remaining labels still load, and a missing labelId becomes 0 and a
            // missing labelName "".
            try {
                labelListItem = labelNames.getJSONObject(i);
                returnList.add(new EvaluateTagItem(labelListItem.optInt("labelId")
                        , labelListItem.optString("labelName")));

            } catch (JSONException e) {
                SuningLog.e(this, e);
            }

        }
        return returnList;
    }

    /**
     * 描述：解析商品回复信息
     */
    private ArrayList<EvaluateHasReplyItem> jiexiReply(JSONArray replyList) {
        // Same patch check as getURL; an unpatched call falls through to the parsing below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{replyList}, this, changeQuickRedirect, false, 26104, new Class[]{JSONArray.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList<EvaluateHasReplyItem>) proxy.result;
        }
        ArrayList<EvaluateHasReplyItem> returnList = new ArrayList<EvaluateHasReplyItem>();
        int replyListSize = 0;
        // A null array counts as 0, so this path returns an empty list, never null.
        replyListSize = null == replyList ? 0 : replyList.length();
        for (int i = 0; i < replyListSize; i++) {
            JSONObject replyListItem;
            try {
                // Passes eleven strings in the order EvaluateHasReplyItem's constructor takes
                // them, each "" when its key is missing; a non-object element throws, is logged
                // and is dropped.
                replyListItem = replyList.getJSONObject(i);
                returnList.add(new EvaluateHasReplyItem(replyListItem.optString("replyId")
                        , replyListItem.optString("commodityReviewId")
                        , replyListItem.optString("replyContent")
                        , replyListItem.optString("replyUserType")
                        , replyListItem.optString("replyCustNum")
                        , replyListItem.optString("parentNickName")
                        , replyListItem.optString("parentUserType")
                        , replyListItem.optString("replyUserNickName")
                        , replyListItem.optString("parentCustNum")
                        , replyListItem.optString("replyTime")
                        , replyListItem.optString("replyUserLogonId")
                ));

            } catch (JSONException e) {
                SuningLog.e(this, e);
            }

        }
        return returnList;
    }
}
