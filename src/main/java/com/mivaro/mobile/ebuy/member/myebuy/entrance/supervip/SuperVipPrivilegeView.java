/*
 * Renders the super-VIP privilege floor from a SuperVipFloorData and a map of server style values.
 * bindData hides the view unless the user info marks a paying member. Otherwise it binds the
 * coupon or progress block chosen by isOpened, the background, a three-column grid of privilege
 * cards and a vertical flipper of privilege items. Colors come from string keys in the style map,
 * each paired with fixed fallbacks used when a value is missing or Color.parseColor rejects it.
 * Every constructor runs initViews, so all child views exist before the first bind.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.MyEbuyViewFlipper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ValueUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.font.TextScaleModeHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.HashMap;
import java.util.List;

public class SuperVipPrivilegeView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout mainLayout;
    private RecyclerView privilegeList;
    /**
     * Attached to the grid in initViews.
     */
    private PrivilegeRightAdapter gridAdapter;
    /**
     * Not attached in initViews; it reaches the flipper together with the item list in
     * bindActivities.
     */
    private PrivilegeLeftAdapter flipperAdapter;

    private LinearLayout couponLayout;
    private ImageView crowImage;
    private TextView couponText;
    private TextView couponGetText;

    private LinearLayout consumeLayout;
    private ProgressBar consumeProgress;
    private TextView progressNumber;
    private TextView consumeContent;

    private MyEbuyViewFlipper flipper;

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent, so the layout's root parameters are not applied. The
        // MATCH_PARENT by WRAP_CONTENT parameters passed to addView below supply them instead.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.my_ebuy_super_vip_privilege_layout, null);
        mainLayout = (LinearLayout) root.findViewById(R.id.super_vip_privilege_main_layout);
        RoundedImageView vipIcon = (RoundedImageView) root.findViewById(R.id.super_vip_privilege_icon);
        TextView vipTitle = (TextView) root.findViewById(R.id.super_vip_privilege_title);
        TextView vipDes = (TextView)root.findViewById(R.id.super_vip_privilege_des);
        privilegeList = (RecyclerView)root.findViewById(R.id.super_vip_privilege_other);
        //权益列表
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        gridAdapter = new PrivilegeRightAdapter(getContext());
        // The card grid lays out three cards per row.
        privilegeList.setLayoutManager(manager);
        privilegeList.setAdapter(gridAdapter);

        couponLayout = (LinearLayout)root.findViewById(R.id.super_vip_privilege_coupon_layout);
        crowImage = (ImageView)root.findViewById(R.id.super_vip_privilege_crow);
        couponText = (TextView)root.findViewById(R.id.super_vip_privilege_coupon);
        couponGetText = (TextView)root.findViewById(R.id.super_vip_privilege_coupon_get);

        consumeLayout = (LinearLayout)root.findViewById(R.id.super_vip_privilege_consume_layout);
        consumeProgress = (ProgressBar)root.findViewById(R.id.super_vip_privilege_consume_progress);
        progressNumber = (TextView)root.findViewById(R.id.super_vip_privilege_progress_number);
        consumeContent = (TextView)root.findViewById(R.id.super_vip_privilege_consume_content);

        //权益文字
        flipper = (MyEbuyViewFlipper)root.findViewById(R.id.super_vip_privilege_flipper);
        flipper.setAnimateFirstView(false);//直接显示第一个视图，无动画
        // Items slide in and out vertically whenever the flipper changes its view.
        flipper.setInAnimation(getContext(), R.animator.slide_in_vertical);
        flipper.setOutAnimation(getContext(), R.animator.slide_out_vertical);
        flipperAdapter = new PrivilegeLeftAdapter(getContext());

        addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void showNextPrivilege(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Checks only this view's own visibility, not its parents', so a visible view inside a
        // hidden parent still advances.
        if (flipper != null && SuperVipPrivilegeView.this.getVisibility() == View.VISIBLE){
            flipper.showNextView();
        }
    }

    public SuperVipPrivilegeView(Context context) {
        super(context);
        initViews();
    }

    public SuperVipPrivilegeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SuperVipPrivilegeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * userInfo must hold a UserInfo under "queryMemberBaseInfo". indi2Data may hold the parsed
     * floor under "mySuperFloorData". indiData supplies the style keys. Missing user info, or user
     * info without a paying member, hides the view and binds nothing.
     */
    public void bindData(HashMap<String,Object> userInfo, HashMap<String, Object> indi2Data, HashMap<String, Object> indiData) {
        if (PatchProxy.proxy(new Object[]{userInfo, indi2Data, indiData}, this, changeQuickRedirect, false, 4115, new Class[]{HashMap.class, HashMap.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isSuperVip = false;
        if(userInfo != null && userInfo.containsKey("queryMemberBaseInfo")){
            UserInfo info = (UserInfo) userInfo.get("queryMemberBaseInfo");
            if (info != null){
                isSuperVip = info.isPayMember();
            }
        }
        if (!isSuperVip) {
            setVisibility(GONE);
            return;
        }
        SuperVipFloorData data = null;
        if (indi2Data != null) {
            data = (SuperVipFloorData) indi2Data.get("mySuperFloorData");
        }
        // Without parsed data, a fresh instance supplies the built-in defaults, so the floor still
        // shows.
        if(data == null) {
            data = new SuperVipFloorData();
        }
        // Set before binding, which undoes a GONE left by an earlier bind for a non-member.
        setVisibility(VISIBLE);
        //开通或未开通通用数据
        bindOpenedState(data, indiData);
        bindActivities(data, indiData);
    }

    private void bindOpenedState(SuperVipFloorData data, HashMap<String, Object> colorInfo) {
        if (PatchProxy.proxy(new Object[]{data, colorInfo}, this, changeQuickRedirect, false, 4110, new Class[]{SuperVipFloorData.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isOpened = data.isOpened();
        final VipDetail coupon = data.getCoupon();
        // Exactly one of the coupon and progress blocks is visible. Both are still bound below,
        // but an exposure event is sent only for the visible one on each bind.
        couponLayout.setVisibility(isOpened ? VISIBLE : GONE);
        if (isOpened){
            EventTracker.trackExposureWithMap("1", "13901041", coupon.getExtras());
        }
        // An empty title means there is no image URL, so the drawable resource held in position is
        // shown; otherwise the title is loaded as an image.
        if (TextUtils.isEmpty(coupon.getTitle())){
            crowImage.setImageResource(coupon.getPosition());
        }else{
            Meteor.with(getContext()).loadImage(coupon.getTitle(), crowImage);
        }
        bindCouponStyle(coupon, colorInfo);
        couponGetText.setText(coupon.getSubtitle());

        // Each bind replaces the previous listener. Because coupon is final, the click uses the
        // object bound here.
        couponLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4116, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseModule.homeBtnForward(getContext(), coupon.getUrl());
                EventTracker.trackClickWithMap("1", "13901041", coupon.getExtras());
            }
        });

        final VipExtraInfo consume = data.getConsume();
        consumeLayout.setVisibility(isOpened ? GONE : VISIBLE);
        if (!isOpened){
            EventTracker.trackExposureWithMap("1", "13901042", consume.getExtras());
        }
        bindProgress(consume);
        bindConsumeStyle(consume, colorInfo);
        consumeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4117, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The progress block keeps its target URL in subtitle, as parseOpenedConsume
                // stores it.
                BaseModule.homeBtnForward(getContext(), consume.getSubtitle());
                EventTracker.trackClickWithMap("1", "13901042", consume.getExtras());
            }
        });
    }

    private void bindActivities(final SuperVipFloorData data, HashMap<String, Object> colorInfo) {
        if (PatchProxy.proxy(new Object[]{data, colorInfo}, this, changeQuickRedirect, false, 4109, new Class[]{SuperVipFloorData.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        //背景
        if (colorInfo != null) {
            // With no style map, the background is left as it was. An empty kppic sets the default
            // drawable; otherwise the CMS prefix plus the path is loaded, with that drawable
            // passed to the loader.
            String bgUrl = (String)colorInfo.get("kppic");
            if (!TextUtils.isEmpty(bgUrl)){
                Meteor.with(getContext()).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + bgUrl, mainLayout, R.drawable.my_ebuy_super_vip_privilege_bg);
            }else{
                mainLayout.setBackgroundResource(R.drawable.my_ebuy_super_vip_privilege_bg);
            }
        }
        //权益列表
        PrivilegeDataSource activities = data.getActivities();
        List<PrivilegeCard> cards = activities.getCards();
        gridAdapter.setData(cards, colorInfo);
        //权益文字
        List<PrivilegeItem> items = activities.getItems();
        // The style map reaches the item adapter before the flipper receives the list and the
        // adapter.
        flipperAdapter.setExtras(colorInfo);
        flipper.handleDataList(items, flipperAdapter);
    }

    private void bindProgress(VipExtraInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4111, new Class[]{VipExtraInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The status is parsed, multiplied by 100 and truncated to an int, so "0.5" gives 50.
        double dPercent = ValueUtils.toDouble(info.getStatus());
        int percent = (int)(dPercent * 100);
        consumeProgress.setProgress(percent);
    }

    private void bindConsumeStyle(VipExtraInfo info, HashMap<String, Object> colorInfo) {
        if (PatchProxy.proxy(new Object[]{info, colorInfo}, this, changeQuickRedirect, false, 4112, new Class[]{VipExtraInfo.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // These defaults apply when the style map is absent or either key is empty. The two colors
        // are always reset together, never one alone.
        String c1 = "#B3FFFFFF";
        String c2 = "#ffd23d";
        if (colorInfo != null) {
            c1 = (String)colorInfo.get("capsulereceive");
            c2 = (String)colorInfo.get("capsulepercent");
            if(TextUtils.isEmpty(c1) || TextUtils.isEmpty(c2)){
                c1 = "#B3FFFFFF";
                c2 = "#ffd23d";
            }
        }
        // Color.parseColor throws for an unparseable string. The catch restores both defaults,
        // even if the first color had already been applied.
        try {
            consumeContent.setTextColor(Color.parseColor(c1));
            progressNumber.setTextColor(Color.parseColor(c2));
        }catch (Exception e){
            consumeContent.setTextColor(Color.parseColor("#B3FFFFFF"));
            progressNumber.setTextColor(Color.parseColor("#ffd23d"));
        }
        //进度
        progressNumber.setText(info.getCode());
        consumeContent.setText(info.getTitle());
    }

    private void bindCouponStyle(VipDetail coupon, HashMap<String, Object> colorInfo) {
        if (PatchProxy.proxy(new Object[]{coupon, colorInfo}, this, changeQuickRedirect, false, 4113, new Class[]{VipDetail.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // s1 colors the text around the amount and the action text, and s2 colors the amount
        // itself. With no style map, these defaults stay.
        String s1 = "#FFD23D";
        String s2 = "#FF7700";
        String s3 = "#FFD23D";
        if (colorInfo != null){
            s1 = (String)colorInfo.get("capsuleword");
            s2 = (String)colorInfo.get("capsulequan");
        }
        couponGetText.setTextColor(Color.parseColor(s3));
        // A missing or empty key in the map resets both colors to the defaults.
        if(TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)){
            s1 = "#FFD23D";
            s2 = "#FF7700";
        }
        SpannableString text;
        // Rebuilds the text from the raw template (tag) and amount (label) so that the server
        // colors apply, using the same span layout as parseCoupon. With "Get {} off" and "20",
        // spans [0,4) and [6,10) take s1 and [4,6) takes s2.
        String title = coupon.getTag();
        String param = coupon.getLabel();
        try {
            int start = title.indexOf("{}");
            if (start >= 0){
                int end = start+param.length();
                String content = title.replace("{}", param);
                text = new SpannableString(content);
                text.setSpan(new ForegroundColorSpan(Color.parseColor(s1)), 0, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(Color.parseColor(s2)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(Color.parseColor(s1)), end, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }else{
                // With no placeholder, the whole stored content takes s1.
                couponText.setTextColor(Color.parseColor(s1));
                text = coupon.getContent();
            }
        }catch (Exception e){
            // Reached when the template or the amount is null, or when a color fails to parse.
            // Only s1 is checked and replaced if bad, and the stored content is shown.
            try {
                Color.parseColor(s1);
            } catch (Exception colorError) {
                s1 = "#FFD23D";
            }
            couponText.setTextColor(Color.parseColor(s1));
            text = coupon.getContent();
        }
        couponText.setText(text);
        // On every path s1 has parsed successfully by this point, so this call does not throw.
        couponGetText.setTextColor(Color.parseColor(s1));
        // Standard font mode uses 11sp for both texts; any other mode uses 12sp.
        if (TextScaleModeHelper.getInstance().isStandardFontMode()) {
            couponText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            couponGetText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        } else {
            couponText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            couponGetText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

}
