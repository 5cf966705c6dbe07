/*
 * Builds one review record from a single JSON object, all inside the constructor. It reads ids,
 * order data, an optional voice clip, small-video data, labels, replies, product info, star
 * rating, content, audit state, shown images, a follow-up review and shop info. The opt accessors
 * are used throughout, so absent keys give "", 0, false or null instead of throwing. getURL turns
 * image ids into full URLs at 640 and 100 pixel sizes. jiexiLabel and jiexiReply turn the label
 * and reply arrays into lists and skip elements that are not JSON objects.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean;

import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateTagItem;

import android.os.Environment;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaitHasDetailEvaInfo implements Serializable {

    public String shopName = "";
    public String shopId;
    public String shopType = "";
    public final String commodityCode; //商品code

    public final String commodityReviewId; //评论ID

    public final String bestTag; //精eva标识字段

    public String orderId;

    public String orderType;

    public String orderItemId;

    public String omsOrderId;

    public String omsOrderItemId;

    public String publishTime;

    public String orderTime;
    //语音评论
    public String voiceId = "";

    public int voiceState = -1;

    public String voiceUrl = "";

    public String voicePath = "";

    public final String commodityName; //商品名称

    public final int qualityStar; //星级

    public final String contentStr;  //评论内容

    public final String auditStat; //审核状态

    public final ArrayList<EvaluateTagItem> evaluateTagItemList;

    public ArrayList<EvaluateHasReplyItem> evaluateHasReplyItems;

    public ArrayList<String> imageUrlSmall;//小图地址

    public ArrayList<String> imageUrlBig;//大图地址

    public boolean pointOutDisplay;

    public String channelWebId;

    public int operateStatus;

    public int cloudDiamondFlag;

    public String screenShot;

    public String auditStatus;

    public String duration; //视频时间

    public int playNumber;

    public final boolean smallVideoFlag;

    public final JSONObject mVideoJson; //小视频信息

    public String transCode;

    public String againReviewContent;//追评内容

    public String againReviewTime;//追评时间

    public ArrayList<String> againUrlSmall;//小图地址
    public ArrayList<String> againUrlBig;//大图地址


    /**
     * optString yields "" for a missing key, so these final ids are never null.
     */
    public WaitHasDetailEvaInfo(JSONObject revObj) {

        commodityReviewId = revObj.optString("commodityReviewId");

        bestTag = revObj.optString("bestTag");

        JSONObject revorderObj = revObj.optJSONObject("reviewOrderDTO");
        // When reviewOrderDTO is absent the order and time fields stay null.
        if (revorderObj != null) {
            orderId = revorderObj.optString("orderId");
            orderType = revorderObj.optString("orderType");
            orderItemId = revorderObj.optString("orderItemId");

            omsOrderId = revorderObj.optString("omsOrderId");
            omsOrderItemId = revorderObj.optString("omsOrderItemId");

            publishTime = revorderObj.optString("publishTime");
            orderTime = revorderObj.optString("orderTime");
        }

        //语音评论判断
        if (revObj.optBoolean("voiceFlag")) {

            JSONObject obj = revObj.optJSONObject("reviewVoice");

            voiceId = obj.optString("voiceId");

            voiceUrl = SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/review/voice/" + voiceId + ".mp3";

            voicePath = Environment.getExternalStorageDirectory().getPath() + "/suning/audio/" + voiceId + ".mp3";
        }


        smallVideoFlag = revObj.optBoolean("smallVideoFlag");
        // The raw smallVideo object is kept as is. Its fields are copied out only if it is
        // present, leaving ints at 0, strings null and pointOutDisplay false otherwise.
        mVideoJson = revObj.optJSONObject("smallVideo");
        if (mVideoJson != null) {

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

        //标签
        JSONArray labelNames = revObj.optJSONArray("labelNames");

        // jiexiLabel always returns a list, empty for a missing array, so the tag list is never
        // null. The reply list below stays null when replyInfoDTO is absent.
        evaluateTagItemList = jiexiLabel(labelNames);

        //回复
        JSONObject replyObj = revObj.optJSONObject("replyInfoDTO");

        if (replyObj != null) {
            JSONArray replyarry = replyObj.optJSONArray("replyList");

            evaluateHasReplyItems = jiexiReply(replyarry);
        }

        //商品信息
        JSONObject commodityinfo = revObj.optJSONObject("commodityInfo");

        // Final fields must be assigned on every path. They are null when commodityInfo is missing
        // and "" when only the key is missing.
        commodityCode = commodityinfo == null ? null : commodityinfo.optString("commodityCode");

        commodityName = commodityinfo == null ? null : commodityinfo.optString("commodityName");

        qualityStar = revObj.optInt("qualityStar");

        contentStr = revObj.optString("content");


        auditStat = revObj.optString("auditStat");


        //晒单图片
        JSONObject imgObj = revObj.optJSONObject("picVideInfo");
        // Both keys must exist, or the image lists stay null. The loop runs imgCount times. An
        // index past the array's end makes get throw JSONException, which is logged, and that
        // index is skipped.
        if (imgObj != null && imgObj.has("imgCount") && imgObj.has("imageInfo")) {
            int imgCount = imgObj.optInt("imgCount");
            JSONArray jsonArry = imgObj.optJSONArray("imageInfo");
            JSONObject jsonObj;
            String url;
            imageUrlBig = new ArrayList<String>();
            imageUrlSmall = new ArrayList<String>();
            for (int i = 0; i < imgCount; i++) {
                try {
                    jsonObj = (JSONObject) jsonArry.get(i);
                } catch (JSONException e) {
                    SuningLog.e(this, e);
                    jsonObj = null;
                }
                if (jsonObj != null) {
                    if (jsonObj.has("url")) {
                        url = jsonObj.optString("url");
                        // Empty urls are skipped for both sizes at once, so index i in the big and
                        // small lists always names the same image. For url "abc" the big entry
                        // ends in "share_order/abc_640x640.jpg?from=mobile" and the small one ends
                        // in "_100x100".
                        if (url != null && !"".equals(url)) {
                            imageUrlBig.add(getURL(url, 640));
                            imageUrlSmall.add(getURL(url, 100));
                        }
                    }
                }
            }
        }

        // The follow-up is read only when againFlag is true and againReview exists. Its text comes
        // from that object, but the image list comes from the top-level againReviewImgList.
        if (revObj.optBoolean("againFlag")) {
            JSONObject imgArry = revObj.optJSONObject("againReview");
            if (imgArry != null) {
                againReviewContent = imgArry.optString("againContent");
                againReviewTime = imgArry.optString("publishTimeStr");

                JSONArray againReviewImgList = revObj.optJSONArray("againReviewImgList");
                // A missing image array gives length 0, leaving both follow-up lists empty but not
                // null.
                int length = (againReviewImgList == null) ? 0 : againReviewImgList.length();
                againUrlSmall = new ArrayList<String>();
                againUrlBig = new ArrayList<String>();
                for (int i = 0; i < length; i++) {
                    // Small and big entries are added in the same pass so the two lists stay
                    // paired by index. An empty imgId becomes "" through getURL.
                    againUrlSmall.add(getURL(againReviewImgList.optJSONObject(i).optString("imgId"), 100));
                    againUrlBig.add(getURL(againReviewImgList.optJSONObject(i).optString("imgId"), 640));
                }

            }
        }

        JSONObject shopinfo = revObj.optJSONObject("shopInfo");
        // has() guards keep the defaults when keys are absent: shopName and shopType stay "", and
        // shopId stays null.
        if (shopinfo != null) {

            if (shopinfo.has("shopId")) {
                shopId = shopinfo.optString("shopId");
            }

            if (shopinfo.has("shopName")) {
                shopName = shopinfo.optString("shopName");
            }

            if (shopinfo.has("shopType")) {
                shopType = shopinfo.optString("shopType");
            }
        }

    }

    /**
     * 拼接晒图图片路径
     */
    private String getURL(String url, int size) {

        // A null or empty id returns "" rather than a URL. Otherwise the result is the host
        // constant + "uimg/ZR/share_order/" + id + "_" + size + "x" + size + ".jpg?from=mobile",
        // so id "p1" with size 100 ends in "p1_100x100.jpg?from=mobile".
        if (url != null && !"".equals(url)) {
            return SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + url + "_" + size + "x" + size + ".jpg" + "?from=mobile";
        } else {
            return "";
        }

    }

    /**
     * Builds one tag item per JSON object, taking labelId (0 if missing) and labelName ("" if
     * missing).
     */
    private ArrayList<EvaluateTagItem> jiexiLabel(JSONArray jsonArray) {

        ArrayList<EvaluateTagItem> evaluateTagItemList = new ArrayList<EvaluateTagItem>();

        int length = (jsonArray == null) ? 0 : jsonArray.length();

        for (int i = 0; i < length; i++) {
            JSONObject jsonChild;
            try {

                // An element that is not a JSON object makes getJSONObject throw. The exception is
                // logged and the element dropped, so the list can be shorter than the array.
                jsonChild = jsonArray.getJSONObject(i);

                int labelId = jsonChild.optInt("labelId");

                String labelName = jsonChild.optString("labelName");

                evaluateTagItemList.add(new EvaluateTagItem(labelId, labelName));

            } catch (JSONException e) {
                SuningLog.e(this, e);
            }

        }
        return evaluateTagItemList;

    }

    /**
     * Builds one reply item per JSON object in the reply array and returns an empty list for a
     * null array.
     */
    private ArrayList<EvaluateHasReplyItem> jiexiReply(JSONArray jsonArray) {

        ArrayList<EvaluateHasReplyItem> evaluateitems = new ArrayList<EvaluateHasReplyItem>();

        int length = (jsonArray == null) ? 0 : jsonArray.length();

        for (int i = 0; i < length; i++) {
            JSONObject jsonChild;
            try {

                jsonChild = jsonArray.getJSONObject(i);

                String replyId = jsonChild.optString("replyId");
                String commodityReviewId = jsonChild.optString("commodityReviewId");
                String replyContent = jsonChild.optString("replyContent");
                String replyUserType = jsonChild.optString("replyUserType");
                String replyCustNum = jsonChild.optString("replyCustNum");
                String parentNickName = jsonChild.optString("parentNickName");
                String parentUserType = jsonChild.optString("parentUserType");
                String replyUserNickName = jsonChild.optString("replyUserNickName");
                String parentCustNum = jsonChild.optString("parentCustNum");
                String replyTime = jsonChild.optString("replyTime");
                String replyUserLogonId = jsonChild.optString("replyUserLogonId");

                // The eleven strings are passed by position, and missing keys arrive as "". A
                // non-object element throws before this line and is only logged.
                evaluateitems.add(new EvaluateHasReplyItem(replyId, commodityReviewId, replyContent, replyUserType, replyCustNum, parentNickName, parentUserType, replyUserNickName, parentCustNum, replyTime, replyUserLogonId));

            } catch (JSONException e) {
                SuningLog.e(this, e);
            }

        }
        return evaluateitems;

    }
}
