/*
 * Parses one JSON object into the member-area model, which has three parts: top-level membership
 * status strings, a list of ad images, and a letters list that feeds both tag items and head
 * cards. The constructor does all parsing once; callers then use the three check methods to decide
 * which parts are complete enough to show. Each check first passes the call to the Robust
 * PatchProxy and returns the patch's result when the patch handles it. Only the first letters
 * entry fills the single-value text, image and button fields, while every entry feeds the lists.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PeopleAreaItemInfo {
    /**
     * Static patch hook handed to PatchProxy.proxy by each check method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String approchFlag;
    private String superFlag;
    private String superPageUrl;//超人会员主页url
    private String savingAmount;
    private String expireDate;//过期日期
    private String docLetters;//文案1
    private String sndDocLetters;//文案2
    private String sndDocUrl;//跳转url
    private String imageUrl;//展示图片URL
    private String buttonLetters;//按钮文字
    private String buttonLink;//按钮点击跳转url
    /**
     * Built from every object entry of lettersList; stays null when that array is missing or
     * empty, or when obj was null.
     */
    private ArrayList<TagItem> superItemList;
    /**
     * Created eagerly so it is empty rather than null when no card qualifies; setSuperInfoList can
     * replace it, even with null.
     */
    private ArrayList<SuperHeadInfo> superInfoList = new ArrayList<>();
    /**
     * Null unless imageList has more than three entries; when built, it holds only the entries
     * whose two URLs are both non-empty.
     */
    private ArrayList<ActivityImageInfo> imageInfoList;//广告图列表

    /**
     * One head card per letters entry; the constructor never sets imageId, so it stays 0 unless a
     * caller sets it.
     */
    public static class SuperHeadInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int imageId;
        private String title;
        private String desc;
        private String imageUrl;
        private String onlyOneDesc;
        private String linkUrl;

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getOnlyOneDesc() {
            return onlyOneDesc;
        }

        public void setOnlyOneDesc(String onlyOneDesc) {
            this.onlyOneDesc = onlyOneDesc;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    public static class ActivityImageInfo {
        public String imageUrl;
        public String targetUrl;

        /**
         * optString gives an empty string for a missing key, so both URLs are non-null and callers
         * filter on emptiness.
         */
        public ActivityImageInfo(JSONObject jsonObject) {
            imageUrl = jsonObject.optString("imageUrl");
            targetUrl = jsonObject.optString("targetUrl");
        }
    }

    public PeopleAreaItemInfo(JSONObject obj) {
        // A null object leaves every string and superItemList null and superInfoList empty, so all
        // three checks return false.
        if (obj == null) {
            return;
        }
        approchFlag = TextFormatUtil.optStringOrEmpty(obj, "approchFlag");
        superPageUrl = TextFormatUtil.optStringOrEmpty(obj, "superPageUrl");
        savingAmount = TextFormatUtil.optStringOrEmpty(obj, "savingAmount");
        expireDate = TextFormatUtil.optStringOrEmpty(obj, "expireDate");
        superFlag = TextFormatUtil.optStringOrEmpty(obj, "superFlag");
        JSONArray imageArray = obj.optJSONArray("imageList");
        // Fewer than four images means no list at all, and filtering happens after this gate: five
        // entries with two lacking targetUrl give a list of three, which dataIsOk still rejects.
        if (imageArray != null && imageArray.length() > 3) {
            int count = imageArray.length();
            imageInfoList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                JSONObject jsonObject = imageArray.optJSONObject(i);
                if (jsonObject != null) {
                    ActivityImageInfo imageInfo = new ActivityImageInfo(jsonObject);
                    if (!TextUtils.isEmpty(imageInfo.imageUrl) && !TextUtils.isEmpty(imageInfo.targetUrl)) {
                        imageInfoList.add(imageInfo);
                    }
                }
            }
        }
        // A missing or empty lettersList returns here, leaving superItemList and the first-entry
        // fields null.
        JSONArray jsonArray = obj.optJSONArray("lettersList");
        if (jsonArray == null) {
            return;
        }
        final int listCount = jsonArray.length();
        if (listCount == 0) {
            return;
        }
        superItemList = new ArrayList<>();
        for (int tempInt = 0; tempInt < listCount; tempInt++) {
            JSONObject object = jsonArray.optJSONObject(tempInt);
            // Non-object entries are skipped; if index 0 is one of them, the first-entry fields
            // stay null even though later entries still produce items.
            if (object == null) {
                continue;
            }
            // Only the first entry supplies the page-level texts, image and button link that
            // isSuperOpenOk checks.
            if (tempInt == 0) {
                docLetters = TextFormatUtil.optStringOrEmpty(object, "docLetters");
                sndDocLetters = TextFormatUtil.optStringOrEmpty(object, "sndDocLetters");
                sndDocUrl = TextFormatUtil.optStringOrEmpty(object, "sndDocUrl");
                imageUrl = TextFormatUtil.optStringOrEmpty(object, "imageUrl");
                buttonLetters = TextFormatUtil.optStringOrEmpty(object, "buttonLetters");
                buttonLink = TextFormatUtil.optStringOrEmpty(object, "buttonLink");
            }
            // Every object entry yields a tag item, even when its values are empty.
            TagItem tagItem = new TagItem();
            tagItem.setElementName(TextFormatUtil.optStringOrEmpty(object, "docLetters"));
            tagItem.setElementDesc(TextFormatUtil.optStringOrEmpty(object, "buttonLetters"));
            tagItem.setLinkUrl(TextFormatUtil.optStringOrEmpty(object, "buttonLink"));
            superItemList.add(tagItem);
            SuperHeadInfo superHeadInfo = new SuperHeadInfo();
            superHeadInfo.setTitle(TextFormatUtil.optStringOrEmpty(object, "docLetters"));
            superHeadInfo.setDesc(TextFormatUtil.optStringOrEmpty(object, "sndDocLetters"));
            superHeadInfo.setImageUrl(TextFormatUtil.optStringOrEmpty(object, "imageUrl"));
            superHeadInfo.setOnlyOneDesc(TextFormatUtil.optStringOrEmpty(object, "buttonLetters"));
            superHeadInfo.setLinkUrl(TextFormatUtil.optStringOrEmpty(object, "buttonLink"));
            // A head card is kept only when all five values are present, so superInfoList can be
            // shorter than superItemList.
            if (!TextUtils.isEmpty(superHeadInfo.getTitle()) && !TextUtils.isEmpty(superHeadInfo.getDesc())
                    && !TextUtils.isEmpty(superHeadInfo.getImageUrl()) && !TextUtils.isEmpty(superHeadInfo.getOnlyOneDesc())
                    && !TextUtils.isEmpty(superHeadInfo.getLinkUrl())) {
                superInfoList.add(superHeadInfo);
            }
        }
    }

    public ArrayList<TagItem> getSuperItemList() {
        return superItemList;
    }

    public String getSuperPageUrl() {
        return superPageUrl;
    }

    public String getApprochFlag() {
        return approchFlag;
    }

    public String getDocLetters() {
        return docLetters;
    }

    public String getSndDocLetters() {
        return sndDocLetters;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getButtonLink() {
        return buttonLink;
    }

    public String getSuperFlag() {
        return superFlag;
    }

    public String getSavingAmount() {
        return savingAmount;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public ArrayList<ActivityImageInfo> getImageInfoList() {
        return imageInfoList;
    }

    public ArrayList<SuperHeadInfo> getSuperInfoList() {
        return superInfoList;
    }

    /**
     * True when the first letters entry gave text, second text, image and button link;
     * buttonLetters and sndDocUrl play no part.
     */
    public boolean isSuperOpenOk() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3974,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(docLetters) && !TextUtils.isEmpty(sndDocLetters)
                && !TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(buttonLink);
    }

    /**
     * Needs all four top-level status strings to be non-empty; superFlag is not checked.
     */
    public boolean isSuperOk() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3975,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(savingAmount) && !TextUtils.isEmpty(expireDate)
                && !TextUtils.isEmpty(superPageUrl) && !TextUtils.isEmpty(approchFlag);
    }

    /**
     * Needs at least four images that survived URL filtering plus at least one letters entry.
     */
    public boolean dataIsOk() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3973,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return imageInfoList != null && imageInfoList.size() >= 4 && superItemList != null
                && !superItemList.isEmpty();
    }

    /**
     * Replaces the list built by the constructor; passing null makes getSuperInfoList return null.
     */
    public void setSuperInfoList(ArrayList<SuperHeadInfo> superInfoList) {
        this.superInfoList = superInfoList;
    }
}
