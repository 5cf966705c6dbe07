/*
 * Parses one product review from JSON into public fields for the list UI: optional voice clip,
 * short video, text, score, user, product attributes, pictures, a follow-up review and a reply.
 * Image IDs from the first review and from the follow-up are collected in order into one list.
 * Each ID becomes an EvaEachImageInfo in eachImageList, with a 640-size URL and an "n/total"
 * label. Every picture URL is built by getURL from an image ID and a square size. The no-argument
 * constructor leaves all fields at their defaults, with eachImageList null.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean;

import android.os.Environment;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品评价的单条信息
 *
 */


public class EvaListItemInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    //评价中的语音属性
    public String voiceId = "";
    public int voiceState = 266;
    public String voiceUrl = "";
    public String voicePath = "";

    //小视频
    public boolean smallVideoFlag;
    public int playNumber;
    public String channelWebId;
    public String screenShot;
    public String duration;


    //最佳评论
    public String bestTag;

    //评价内容字符串
    public String contentStr;
    //发布时间
    public String publishTime;
    public int commodityReviewId;
    //评分等级
    public int score;

    /**
     * 640-size URLs of the first review's pictures; null unless picVideoFlag is true and
     * picVideInfo carries both picture keys.
     */
    public ArrayList<String> imageUrlBig;
    //评论中所带的小图的url的集合
    public ArrayList<String> imageUrlSmall;
    public int picTotalPosition = 0;
    //用户昵称
    public String nickName;
    //等级
    public String levelName;
    //是否是VIP
    public String isVip;
    //头像图片地址
    public String imgUrl;
    //评论中的商品属性：包括商品型号，分类（套餐或主商品或配件）等
    public String color_version_supplier_Name;
    /**
     * Read from commodityInfo only to be copied into each EvaEachImageInfo.
     */
    private String commodityCode;
    public String againReviewContent;
    public String againReviewTime;
    //再次评价的图片属性
    public int againMinPosition = 0;
    /**
     * 100-size URLs of follow-up pictures, parallel to againUrlBig; both stay null unless
     * againFlag is true and againReview exists.
     */
    public ArrayList<String> againUrlSmall;
    public ArrayList<String> againUrlBig;
    public String replyListText;
    public String replyListUserName;
    public String parentNickname;
    /**
     * Not filled by the JSON constructor; set only through the setter.
     */
    private EvaInstallListItemInfo evaInstallListItemInfo;

    public EvaInstallListItemInfo getEvaInstallListItemInfo() {
        return evaInstallListItemInfo;
    }

    public void setEvaInstallListItemInfo(EvaInstallListItemInfo mEvaInstallListItemInfo) {
        this.evaInstallListItemInfo = mEvaInstallListItemInfo;
    }

    public EvaListItemInfo() {
    }

    public EvaListItemInfo(JSONObject json) {
        // Voice fields stay empty strings unless voiceFlag is true and reviewVoice exists; the URL
        // and the local path under external storage are both named after voiceId.
        if (json.optBoolean("voiceFlag")) {
            JSONObject voiceDetail = json.optJSONObject("reviewVoice");
            if (voiceDetail != null) {
                voiceId = voiceDetail.optString("voiceId");
                voiceUrl = SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/review/voice/" + voiceId + ".mp3";
                voicePath = Environment.getExternalStorageDirectory().getPath() + "/suning/audio/" + voiceId + ".mp3";
            }
        }
        // 小视频
        smallVideoFlag = json.optBoolean("smallVideoFlag");
        JSONObject smallVideo = json.optJSONObject("smallVideo");
        // smallVideoFlag is stored even when the smallVideo object is missing, so the flag can be
        // true while the video fields stay null.
        if (json.optBoolean("smallVideoFlag") && smallVideo != null) {
            channelWebId = smallVideo.optString("channelWebId");
            playNumber = smallVideo.optInt("playNumber");
            screenShot = smallVideo.optString("screenShot");
            duration = smallVideo.optString("duration");
        }
        //最佳评论
        bestTag = json.optString("bestTag");

        contentStr = json.optString("content");
        publishTime = json.optString("publishTime");
        commodityReviewId = json.optInt("commodityReviewId");
        score = json.optInt("qualityStar");

        JSONObject userInfo = json.optJSONObject("userInfo");
        if (userInfo != null) {
            nickName = userInfo.optString("nickName");
            levelName = userInfo.optString("levelName");
            isVip = userInfo.optString("isVip");
            imgUrl = userInfo.optString("imgUrl");
        }

        JSONObject commodityInfo = json.optJSONObject("commodityInfo");
        if (commodityInfo != null) {
            commodityCode = commodityInfo.optString("commodityCode");
        }


        // Builds the attribute line from charaterDesc1, charaterDesc2 and the shop name: Red, 128G
        // and shop S give "Red,128G, S"; an empty desc1 gives "128G, S", and with none of them it
        // stays empty. The two desc values are joined by a bare comma, the shop by a comma and a
        // space.
        color_version_supplier_Name = "";
        JSONObject commodityInfo2 = json.optJSONObject("commodityInfo");
        if (commodityInfo2 != null) {
            if (commodityInfo2.has("charaterDesc1")) {
                color_version_supplier_Name = commodityInfo2.optString("charaterDesc1");
            }
            if (commodityInfo2.has("charaterDesc2")) {
                String tempString = commodityInfo2.optString("charaterDesc2");
                if (checkString(tempString) && checkString(color_version_supplier_Name)) {
                    color_version_supplier_Name += ",";
                    color_version_supplier_Name += commodityInfo2.optString("charaterDesc2");
                } else {
                    color_version_supplier_Name += commodityInfo2.optString("charaterDesc2");
                }
            }
        }
        JSONObject shopInfo = json.optJSONObject("shopInfo");
        if (shopInfo != null) {
            String temp = shopInfo.optString("shopName");
            if (checkString(temp)) {
                if (checkString(color_version_supplier_Name)) {
                    color_version_supplier_Name += ", " + temp;
                } else {
                    color_version_supplier_Name = temp;
                }
            }
        }

        boolean isPicVideo = json.optBoolean("picVideoFlag");// 判断是否有图片
        final ArrayList<String> smallImageUrlList = new ArrayList<String>();
        if (isPicVideo) {
            JSONObject jsonTemp = json.optJSONObject("picVideInfo");
            // Both imgCount and imageInfo must be present; the loop then runs imgCount times, and
            // an index past the array's end throws JSONException, which is logged and that entry
            // skipped.
            if (jsonTemp != null && jsonTemp.has("imgCount") && jsonTemp.has("imageInfo")) {
                int imgCount = jsonTemp.optInt("imgCount");
                JSONArray imageArray = jsonTemp.optJSONArray("imageInfo");
                imageUrlBig = new ArrayList<String>();
                imageUrlSmall = new ArrayList<String>();
                for (int i = 0; i < imgCount; i++) {
                    JSONObject imageUrlObject = null;
                    try {
                        imageUrlObject = (JSONObject) imageArray.get(i);
                    } catch (JSONException e) {
                        SuningLog.e(this, e);
                    }
                    if (imageUrlObject != null) {
                        if (imageUrlObject.has("url")) {
                            String url2 = imageUrlObject.optString("url");
                            // Empty URLs are skipped before any list is appended, keeping
                            // imageUrlBig, imageUrlSmall and smallImageUrlList the same length.
                            if (url2 != null && !"".equals(url2)) {
                                String imageUrlBigTemp = getURL(url2, 640);
                                imageUrlBig.add(imageUrlBigTemp);
                                String imageUrlSmallTemp = getURL(url2, 400);
                                imageUrlSmall.add(imageUrlSmallTemp);
                                smallImageUrlList.add(url2);
                            }
                        }
                    }
                }
            }
        }

        // Count of first-review pictures, which is also where follow-up pictures start in
        // smallImageUrlList: three first pictures put the first follow-up at index 3.
        if (imageUrlBig == null) {
            againMinPosition = 0;
        } else {
            againMinPosition = imageUrlBig.size();
        }
        // 再次评价功能
        boolean isAgainEvaluate = json.optBoolean("againFlag");
        if (isAgainEvaluate) {
            JSONObject againReview = json.optJSONObject("againReview");
            if (againReview != null) {
                againReviewContent = againReview.optString("againContent");
                againReviewTime = againReview.optString("publishTimeStr");
                // The follow-up picture list is read from the top-level JSON, not from the
                // againReview object.
                JSONArray againReviewImages = json.optJSONArray("againReviewImgList");
                int imgNum = (againReviewImages == null) ? 0 : againReviewImages.length();
                againUrlSmall = new ArrayList<String>();
                againUrlBig = new ArrayList<String>();
                for (int index = 0; index < imgNum; index++) {
                    JSONObject imgTemp = againReviewImages.optJSONObject(index);
                    // Unlike the first-review loop, an empty imgId is not skipped: getURL returns
                    // an empty string, which is still added and still gets an eachImageList entry.
                    String temp = imgTemp.optString("imgId");
                    String smallUrl = getURL(temp, 100);
                    String bigUrl = getURL(temp, 640);
                    againUrlSmall.add(smallUrl);
                    againUrlBig.add(bigUrl);
                    smallImageUrlList.add(temp);
                }
            }
        }

        JSONObject replyInfo = json.optJSONObject("replyInfo");
        if (replyInfo != null) {
            int replyUserType = replyInfo.optInt("replyUserType");
            // Reply text and names are kept only for reply user types 2, 3 and 4; any other type
            // leaves them null.
            if (replyUserType == 3 || replyUserType == 2 || replyUserType == 4) {
                replyListText = replyInfo.optString("replyContent");
                replyListUserName = replyInfo.optString("replyUserNickName");
                parentNickname = replyInfo.optString("parentNickName");
            }
        }
        final int smallImageSize = smallImageUrlList.size();
        this.eachImageList = new ArrayList<EvaEachImageInfo>(smallImageSize);
        // One entry per collected image ID, first-review IDs before follow-up ones; with five IDs
        // the second gets "2/5", and each entry repeats this review's user, score, text and
        // product code.
        for (int i = 0; i < smallImageSize; i++) {
            String imageId = smallImageUrlList.get(i);
            eachImageList.add(new EvaEachImageInfo(nickName, commodityReviewId, score,
                    contentStr, commodityCode, getURL(imageId, 640), imageId, (i + 1) + "/" + smallImageSize));
        }
    }

    /**
     * Null only after the no-argument constructor; the JSON constructor always assigns it,
     * possibly empty.
     */
    public ArrayList<EvaEachImageInfo> eachImageList;
    /**
     * Returns the host constant + "uimg/ZR/share_order/" + id + "_" + size + "x" + size +
     * ".jpg?from=mobile", so id abc at 400 ends in abc_400x400.jpg?from=mobile; a null or empty id
     * gives an empty string.
     */
    private String getURL(String URL, int size) {
        String photoURL = "";
        if (URL != null && !"".equals(URL)) {
            URL = SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + URL + "_" + size + "x" + size + ".jpg?from=mobile";
            photoURL = URL;
        }
        return photoURL;
    }
    /**
     * True only for a non-null, non-empty string; whitespace counts as content.
     */
    private boolean checkString(String argContent) {
        if (argContent != null && !"".equals(argContent)) {
            return true;
        }
        return false;
    }
}
