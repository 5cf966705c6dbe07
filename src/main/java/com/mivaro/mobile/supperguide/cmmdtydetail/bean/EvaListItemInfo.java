/*
 * Turns one review JSON object into a flat, serializable record whose public fields list screens
 * read directly. The JSON constructor fills everything in one pass: voice and small-video data,
 * text and star score, user info, a combined spec and shop label, first-round image URLs,
 * follow-up review text and images, and a reply. Image ids from both rounds are gathered in order.
 * Only after every other field is set does the constructor build one EvaEachImageInfo per id.
 * getURL turns an id into a sized image URL, and checkString tests for non-empty text.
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

public class EvaListItemInfo implements Serializable {
    /**
     * Shared by all instances and passed to each PatchProxy call in this class; when a call
     * reports isSupported, its result is returned and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    public String voiceId = "";
    public int voiceState = 266;
    public String voiceUrl = "";
    public String voicePath = "";
    public int picTotalPosition = 0;
    /**
     * Set by the constructor to the number of first-round large image URLs, or 0 when none were
     * parsed.
     */
    public int againMinPosition = 0;
    public boolean smallVideoFlag;
    public String channelWebId;
    public int playNumber;
    public String screenShot;
    public String duration;
    public String bestTag;
    public int score;
    public String levelName;
    public String publishTime;
    public String contentStr;
    public String nickName;
    public String imgUrl;
    public String isVip;
    public String color_version_supplier_Name;
    public ArrayList<String> againUrlBig;
    public ArrayList<String> againUrlSmall;
    public String replyListText;
    public String replyListUserName;
    public String parentNickname;
    public String againReviewContent;
    public String againReviewTime;
    public ArrayList<EvaEachImageInfo> eachImageList;
    public ArrayList<String> imageUrlBig;
    public ArrayList<String> imageUrlSmall;
    public int commodityReviewId;
    private EvaInstallListItemInfo evaInstallListItemInfo;
    private String commodityCode;

    public EvaListItemInfo() {
    }

    /**
     * Missing keys fall back to the org.json defaults of empty string, 0 or false; absent nested
     * objects leave their fields null.
     */
    public EvaListItemInfo(JSONObject json) {
        // Voice data needs both voiceFlag and a reviewVoice object, otherwise the voice fields
        // keep their empty defaults; the remote URL and the local external-storage path both end
        // in voiceId + ".mp3".
        if (json.optBoolean("voiceFlag")) {
            JSONObject voice = json.optJSONObject("reviewVoice");
            if (voice != null) {
                voiceId = voice.optString("voiceId");
                voiceUrl = SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/review/voice/" + voiceId + ".mp3";
                voicePath = Environment.getExternalStorageDirectory().getPath() + "/suning/audio/" + voiceId + ".mp3";
            }
        }
        smallVideoFlag = json.optBoolean("smallVideoFlag");
        if (json.optBoolean("smallVideoFlag")) {
            JSONObject video = json.optJSONObject("smallVideo");
            channelWebId = video.optString("channelWebId");
            playNumber = video.optInt("playNumber");
            screenShot = video.optString("screenShot");
            duration = video.optString("duration");
        }

        this.bestTag = json.optString("bestTag");
        this.contentStr = json.optString("content");
        this.publishTime = json.optString("publishTime");
        this.commodityReviewId = json.optInt("commodityReviewId");
        this.score = json.optInt("qualityStar");

        JSONObject userJson = json.optJSONObject("userInfo");

        // Without userInfo, nickName, levelName, isVip and imgUrl stay null, and that null
        // nickName is later copied into each EvaEachImageInfo.
        if (userJson != null) {
            this.nickName = userJson.optString("nickName");
            this.levelName = userJson.optString("levelName");
            this.isVip = userJson.optString("isVip");
            this.imgUrl = userJson.optString("imgUrl");
        }
        JSONObject product = json.optJSONObject("commodityInfo");
        if (product != null) {
            this.commodityCode = product.optString("commodityCode");
        }

        // Starting from an empty string keeps the joins below from ever concatenating onto null;
        // e.g. charaterDesc1 "Red", charaterDesc2 "128G" and shopName "S1" give "Red,128G, S1".
        color_version_supplier_Name = "";
        JSONObject productMap = json.optJSONObject("commodityInfo");
        if (productMap != null) {
            String csn = null;
            if (productMap.has("charaterDesc1")) {
                csn = productMap.optString("charaterDesc1");
                this.color_version_supplier_Name = csn;
            }
            if (productMap.has("charaterDesc2")) {
                csn = productMap.optString("charaterDesc2");
                // A comma goes in only when both parts are non-empty, otherwise desc2 is appended
                // as is: desc2 "128G" alone gives "128G", and an empty desc2 leaves "Red".
                if (checkString(csn) && checkString(this.color_version_supplier_Name)) {
                    this.color_version_supplier_Name = this.color_version_supplier_Name
                            + ",";
                    this.color_version_supplier_Name = this.color_version_supplier_Name
                            + productMap.optString("charaterDesc2");
                } else {
                    this.color_version_supplier_Name = this.color_version_supplier_Name
                            + productMap.optString("charaterDesc2");
                }

            }

        }

        JSONObject shopInfo = json.optJSONObject("shopInfo");
        if (shopInfo != null) {
            String tempString = shopInfo.optString("shopName");
            // An empty shop name adds nothing; otherwise it is joined with ", " (comma and space,
            // unlike the spec join) or becomes the whole label.
            if (checkString(tempString)) {
                if (checkString(color_version_supplier_Name)) {
                    this.color_version_supplier_Name = this.color_version_supplier_Name
                            + ", " + tempString;
                } else {
                    this.color_version_supplier_Name = tempString;
                }
            }
        }

        boolean showOrderFlag = json.optBoolean("picVideoFlag");
        JSONArray picArray;
        JSONObject picMap;
        int imgCount;
        ArrayList<String> totalImageIds = new ArrayList<String>();
        // First-round images need picVideoFlag, picVideInfo and both the imgCount and imageInfo
        // keys; if any is missing, imageUrlBig and imageUrlSmall stay null.
        if (showOrderFlag) {
            JSONObject picVideInfo = json.optJSONObject("picVideInfo");
            if (picVideInfo != null) {
                if (picVideInfo.has("imgCount") && picVideInfo.has("imageInfo")) {
                    imgCount = picVideInfo.optInt("imgCount");
                    picArray = picVideInfo.optJSONArray("imageInfo");
                    this.imageUrlBig = new ArrayList<String>();
                    this.imageUrlSmall = new ArrayList<String>();

                    // Without an image array the rest of the review is left unparsed
                    if (picArray == null) {
                        return;
                    }
                    for (int k = 0; k < picArray.length(); k++) {
                        picMap = null;
                        try {
                            picMap = (JSONObject) picArray.get(k);
                        } catch (JSONException e) {
                            SuningLog.e(this, e);
                        }
                        // Entries that can't be read as objects or lack a non-empty url are
                        // skipped together, which keeps imageUrlBig, imageUrlSmall and
                        // totalImageIds the same length and aligned by index.
                        if (picMap == null) {
                            continue;
                        }

                        String temp = null;
                        if (picMap.has("url")) {
                            temp = picMap.optString("url");

                        } else {
                            continue;
                        }

                        if (temp == null) {
                            continue;
                        }
                        if ("".equals(temp)) {
                            continue;
                        }
                        // One id yields a 640 large and a 400 small URL, e.g. id "a1" gives
                        // …/a1_640x640.jpg?from=mobile and …/a1_400x400.jpg?from=mobile.
                        String tempBig = getURL(temp, 640);
                        imageUrlBig.add(tempBig);
                        imageUrlSmall.add(getURL(temp, 400));
                        totalImageIds.add(temp);
                    }
                }
            }
        }
        // Taken before follow-up ids are added, so it equals the index in totalImageIds where
        // follow-up images begin.
        againMinPosition = (imageUrlBig == null) ? 0 : imageUrlBig.size();
        boolean againReviewFlag = json.optBoolean("againFlag");
        if (againReviewFlag) {
            JSONObject againReview = json.optJSONObject("againReview");
            if (againReview != null) {
                this.againReviewContent = againReview
                        .optString("againContent");
                this.againReviewTime = againReview
                        .optString("publishTimeStr");
                // The follow-up image array is read from the top-level object, not from
                // againReview; an absent array means zero images but still empty, non-null lists.
                JSONArray imgPicArray = json
                        .optJSONArray("againReviewImgList");
                imgCount = (imgPicArray == null) ? 0
                        : imgPicArray.length();
                this.againUrlSmall = new ArrayList<String>();
                this.againUrlBig = new ArrayList<String>();
                String id;
                for (int j = 0; j < imgCount; j++) {
                    id = imgPicArray.optJSONObject(j).optString("imgId");
                    // Follow-up thumbnails use size 100, smaller than the 400 used for first-round
                    // thumbnails.
                    againUrlSmall.add(getURL(id, 100));
                    againUrlBig.add(getURL(id, 640));
                    totalImageIds.add(id);
                }
            }
        }
        JSONObject repJson = json.optJSONObject("replyInfo");
        if (repJson != null) {
            int replyType = repJson.optInt("replyUserType");

            // Only reply user types 2, 3 and 4 fill the reply fields; any other type leaves them
            // null.
            if (replyType == 3 || replyType == 2 || replyType == 4) {
                replyListUserName = repJson.optString("replyUserNickName");
                replyListText = repJson.optString("replyContent");
                parentNickname = repJson.optString("parentNickName");
            }
        }

        // Built last because each entry copies nickName, commodityReviewId, score, contentStr and
        // commodityCode, which must already be set. Each entry gets a 640 URL and a 1-based
        // position label: two first-round images and one follow-up image give "1/3", "2/3" and
        // "3/3".
        int totalImageCounts = totalImageIds.size();
        eachImageList = new ArrayList<EvaEachImageInfo>(totalImageCounts);
        for (int i = 0; i < totalImageCounts; i++) {
            int positionInTotalCount = i + 1;
            String imageId = totalImageIds.get(i);
            EvaEachImageInfo eachImage = new EvaEachImageInfo(nickName, commodityReviewId,
                    score, contentStr, commodityCode, getURL(imageId, 640),
                    imageId, positionInTotalCount + "/" + totalImageCounts);
            eachImageList.add(eachImage);
        }
    }

    public EvaInstallListItemInfo getEvaInstallListItemInfo() {
        return this.evaInstallListItemInfo;
    }

    public void setEvaInstallListItemInfo(EvaInstallListItemInfo info) {
        this.evaInstallListItemInfo = info;
    }

    /**
     * Null or empty ids give "" rather than a URL with an empty name; name "a1" with dpi 100 gives
     * the configured prefix + "uimg/ZR/share_order/a1_100x100.jpg?from=mobile".
     */
    private String getURL(String name, int dpi) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(dpi)}, this, changeQuickRedirect, false,
                26070, new Class[]{String.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (name == null || "".equals(name)) {
            return "";
        }
        return SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + name + "_"
                + dpi + "x" + dpi + ".jpg?from=mobile";
    }

    /**
     * True only for a non-null, non-empty string; whitespace-only text counts as content.
     */
    private boolean checkString(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 26071,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (str == null || "".equals(str)) {
            return false;
        }
        return true;
    }
}
