/*
 * Shows a "super benefits" area: two title texts, a flipper of rotating entries and four equally
 * sized images that link to targets. Three setters (CMS tag data, area info and user info) each
 * store their input and call refresh, so the area appears once all the required data is present,
 * whatever order it arrives in. Title exposures are sent once per visible period, while image
 * exposures are sent on every refresh that shows the area. Clicks on the right title and on the
 * images all go through onClick, which opens the matching link and reports a click under the same
 * code used for its exposure.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.SuperViewFlipperAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.PeopleAreaItemInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.MyEbuyViewFlipper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述: 超级权益专区区域 <br>
 */
public class SuperSpecialAreaItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Static redirect field that every method here passes to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView leftTitle, rightTitle;
    private ImageView imageOne, imageTwo, imageThree, imageFour;
    private MyEbuyViewFlipper flipper;
    private SuperViewFlipperAdapter adapter;
    private PeopleAreaItemInfo areaInfo;
    /**
     * Set by initView. The setVisibility override uses it to inflate the layout only once.
     */
    private boolean initialized = false;
    private TagItem tagItem;
    /**
     * True only when the user's orgUserType is "1"; such users never see this area.
     */
    private boolean isOrgUser;
    /**
     * Limits title exposures to once per visible period. It is reset whenever refresh hides the
     * view.
     */
    private boolean exposureTracked;

    public SuperSpecialAreaItemView(Context context) {
        super(context);
        initView();
    }

    public SuperSpecialAreaItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SuperSpecialAreaItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout into this view, caches the child views and sizes the images. Only the
     * right title gets its click listener here; the images get theirs in loadImages.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initialized = true;
        View view = View.inflate(getContext(), R.layout.myebuy_super_special_area_layout, this);
        leftTitle = (TextView) view.findViewById(R.id.tv_title_name_left);
        rightTitle = (TextView) view.findViewById(R.id.tv_title_name_right);
        flipper = (MyEbuyViewFlipper) view.findViewById(R.id.viewfilpper);
        imageOne = (ImageView) view.findViewById(R.id.iv_goods_image_one);
        imageTwo = (ImageView) view.findViewById(R.id.iv_goods_image_two);
        imageThree = (ImageView) view.findViewById(R.id.iv_goods_image_three);
        imageFour = (ImageView) view.findViewById(R.id.iv_goods_image_four);
        adjustImageSize();
        rightTitle.setOnClickListener(this);
    }

    private void adjustImageSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fits four images across the screen with 24dp side margins and three 5dp gaps. With a
        // 1080px screen at 3px per dp: 1080 - 144 - 45 = 891, and 891 / 4 = 222 after truncation.
        int width = (int) ((EBuyViManager.getManager(getContext()).getScreenWidth() - (EBuyViManager.getManager(getContext())
                .dp2px(24.0) * 2.0) - (EBuyViManager.getManager(getContext()).dp2px(5.0) * 3.0)) / 4);
        // Keeps a 138:180 width-to-height ratio with integer division, for example 222 * 180 / 138
        // = 289.
        int height = width * 180 / 138;
        imageOne.getLayoutParams().width = width;
        imageTwo.getLayoutParams().width = width;
        imageThree.getLayoutParams().width = width;
        imageFour.getLayoutParams().width = width;
        imageOne.getLayoutParams().height = height;
        imageTwo.getLayoutParams().height = height;
        imageThree.getLayoutParams().height = height;
        imageFour.getLayoutParams().height = height;
    }

    private void loadImages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs at least four images. With fewer, the slots get no new images or exposure
        // events, and their click listeners are cleared.
        if (areaInfo.getImageInfoList().size() > 3) {
            // Only the first four entries are used; any extra entries are ignored.
            ArrayList<PeopleAreaItemInfo.ActivityImageInfo> imgList = areaInfo.getImageInfoList();
            Meteor.with(getContext()).loadImage(imgList.get(0).imageUrl, imageOne);
            Meteor.with(getContext()).loadImage(imgList.get(1).imageUrl, imageTwo);
            Meteor.with(getContext()).loadImage(imgList.get(2).imageUrl, imageThree);
            Meteor.with(getContext()).loadImage(imgList.get(3).imageUrl, imageFour);
            imageOne.setOnClickListener(this);
            imageTwo.setOnClickListener(this);
            imageThree.setOnClickListener(this);
            imageFour.setOnClickListener(this);

            // Unlike the title exposures, these four are sent on every refresh that reaches
            // loadImages.
            EventTracker.trackElementExposure("139", "11", "13911018");
            EventTracker.trackElementExposure("139", "11", "13911019");
            EventTracker.trackElementExposure("139", "11", "13911020");
            EventTracker.trackElementExposure("139", "11", "13911021");
        } else {
            imageOne.setOnClickListener(null);
            imageTwo.setOnClickListener(null);
            imageThree.setOnClickListener(null);
            imageFour.setOnClickListener(null);
        }
    }

    /**
     * Shows the area only when areaInfo is present and valid, tagItem is present, the user is not
     * an org user and the super flag is "1". Any other case hides the view. Every setter calls
     * this method, so the last setter to complete the data makes the area appear.
     */
    private void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (areaInfo != null && areaInfo.dataIsOk() && tagItem != null && !isOrgUser) {
            String legal  = areaInfo.getSuperFlag();
            if("1".equals(legal)) {
                setVisibility(View.VISIBLE);
                leftTitle.setText(tagItem.getElementName());
                rightTitle.setText(tagItem.getElementDesc());
                // The adapter is created once and then reused for every later refresh.
                if (adapter == null) {
                    adapter = new SuperViewFlipperAdapter(getContext());
                }
                flipper.handleDataList(areaInfo.getSuperItemList(), adapter);
                loadImages();
                // Sends the two title exposures only on the first refresh after the view was
                // hidden or created.
                if (!exposureTracked) {
                    exposureTracked = true;
                    EventTracker.trackElementExposure("139", "11", "13911016");
                    EventTracker.trackElementExposure("139", "11", "13911017");
                }
            } else {
                setVisibility(View.GONE);
                // Resetting the flag lets the title exposures fire again the next time the area is
                // shown.
                exposureTracked = false;
            }
        } else {
            setVisibility(View.GONE);
            exposureTracked = false;
        }
    }

    /***
     * 滚动
     */
    public void flipNext(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3941, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if (flipper != null && flipper.isLoop()) {
            flipper.showNextView();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3945, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (areaInfo == null || !areaInfo.dataIsOk()) {
            return;
        }
        if (v.getId() == R.id.tv_title_name_right) {
            // The click code for the right title matches the first title exposure code, 13911016.
            openLink(tagItem.getLinkUrl());

            EventTracker.trackElementClick("139", "11", "13911016");
            return;
        }
        if (v.getId() == R.id.iv_goods_image_one) {
            openLink(areaInfo.getImageInfoList().get(0).targetUrl);
            EventTracker.trackElementClick("139", "11", "13911018");
            return;
        }else if (v.getId() == R.id.iv_goods_image_two) {
            openLink(areaInfo.getImageInfoList().get(1).targetUrl);
            EventTracker.trackElementClick("139", "11", "13911019");
            return;
        }else if (v.getId() == R.id.iv_goods_image_three) {
            openLink(areaInfo.getImageInfoList().get(2).targetUrl);
            EventTracker.trackElementClick("139", "11", "13911020");
            return;
        }else if (v.getId() == R.id.iv_goods_image_four) {
            openLink(areaInfo.getImageInfoList().get(3).targetUrl);
            EventTracker.trackElementClick("139", "11", "13911021");
            return;
        }
    }

    /**
     * Reads the "morerights" tag item. A null map or a missing key clears tagItem, which hides the
     * area.
     */
    public void setCmsData(HashMap<String, Object> modelMap) {
        if (PatchProxy.proxy(new Object[]{modelMap}, this, changeQuickRedirect, false, 3944, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != modelMap && modelMap.containsKey("morerights")) {
            tagItem = (TagItem) modelMap.get("morerights");
        } else {
            tagItem = null;
        }
        refresh();
    }

    /**
     * Stores the area data, which may be null (that hides the area), and re-evaluates visibility.
     */
    public void setAreaInfo(PeopleAreaItemInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3942, new Class[]{PeopleAreaItemInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        areaInfo = info;
        refresh();
    }

    /**
     * A null user counts as not being an org user.
     */
    public void setUserInfo(UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 3943, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userInfo != null && "1".equals(userInfo.orgUserType)) {
            isOrgUser = true;
        } else {
            isOrgUser = false;
        }
        refresh();
    }

    /**
     * Null or empty URLs are ignored, so a click on an entry without a target does nothing.
     */
    private void openLink(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3939, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            BaseModule.homeBtnForward(getContext(), url);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 3940, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE && !initialized) {
            initView();
        }
    }
}
