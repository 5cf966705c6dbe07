/*
 * Draws the page's header background image and sizes it by member type. Pay members get a taller
 * height and everyone else a normal height, and on API 21 and later both include the status bar
 * height. Heights and screen width are computed in init before the layout is added. bindVisibility
 * decides from user info and CMS data whether the header shows, then calls bindHeader. bindHeader
 * picks the height, image URL and fallback drawable and hands them to HeadPromotionUtil. The
 * activity given to setmCtx is passed to that loader and stays null until it is set.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.LocalSpPromotionInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson.NewPersonGift;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.HeadPromotionUtil;
import com.mivaro.mobile.ebuy.member.myebuy.helper.StatusBarUtil2;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.HashMap;

/**
 * <p>Description:
 * 头部背景视图，按是否超会员切换高度与背景图
 * </p>
 */
public class PromotionBackgroundView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Header heights in pixels, status bar included; payHeight is used for pay members.
     */
    private int normalHeight;
    private SNBaseActivity activity;
    private int screenWidth;
    private int payHeight;
    /**
     * Stays 0 below API 21, so the heights then leave out the status bar.
     */
    private int statusBarHeight=0;
    private ImageView headerImage;
    private View contentView;

    public PromotionBackgroundView(Context context) {
        super(context);
        init();
    }

    private void init(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        calculateHeights();
        initView();
    }

    public PromotionBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PromotionBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.myebuy_promotion_background_layout, null);
        headerImage = contentView.findViewById(R.id.layout_myebuy_header);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The header starts at normalHeight until bindHeader or refreshHeader resizes it.
        params.height=normalHeight;
        addView(contentView,params);
    }

    private void calculateHeights(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            statusBarHeight = StatusBarUtil2.getStatusBarHeight(getContext());
        }

        // For example, if dip2px multiplies by density 3 and the status bar is 72px: normal = 513
        // + 72 = 585px, and pay = 555 + 72 = 627px.
        normalHeight = DimenUtils.dip2px(getContext(), 171) + statusBarHeight;
        payHeight = DimenUtils.dip2px(getContext(), 185) + statusBarHeight;
        // Screen width is read through the application, not this view's context.
        screenWidth = EBuyViManager.getManager(Module.getApplication()).getScreenWidth();
    }

    public void refreshHeader(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets to the normal height and loads with an empty URL, so the loader is given only the
        // gradient drawable as fallback.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        layoutParams.height = normalHeight;
        contentView.setLayoutParams(layoutParams);

        HeadPromotionUtil.loadHeadImage(activity, headerImage, screenWidth, normalHeight
                , "", R.drawable.myebuy_newhead_bg_gradient);
    }

    public void setmCtx(SNBaseActivity mCtx) {
        this.activity = mCtx;
    }

    public void bindHeader(boolean isSuperUser,HashMap<String, Object> headData){
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSuperUser ? (byte) 1 : (byte) 0), headData}, this, changeQuickRedirect, false, 3901, new Class[]{Boolean.TYPE, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the cached promotion info has a user background URL, it takes priority over the CMS
        // head items for both member types.
        LocalSpPromotionInfo upInfo = ServiceLocator.getInstance().getPromotionInfo();
        //超会员和非超会员&&缓存区分
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        if (isSuperUser) {
            layoutParams.height = payHeight;
        }else {
            layoutParams.height=normalHeight;
        }
        contentView.setLayoutParams(layoutParams);

        String url;
        int defId;
        int retryHeight;
        if (upInfo == null || TextUtils.isEmpty(upInfo.getUserInfoBg())) {
            if (isSuperUser) {
                //超会员分支
                defId = R.drawable.myebuy_new_ebhead_bg_pay;
                TagItem t = null;
                if (headData != null) {
                    // A missing superhead item or an empty picUrl leaves url empty, so only the
                    // pay drawable is passed.
                    t = (TagItem) headData.get("superhead");
                }
                if (t != null && !TextUtils.isEmpty(t.getPicUrl())) {
                    url = ImageUrlBuilder.getCMSImgPrefixURI() + t.getPicUrl();
                } else {
                    url = "";
                }
                retryHeight = payHeight;
            } else {
                defId = R.drawable.myebuy_newhead_bg_gradient;
                TagItem t = null;
                if (headData != null) {
                    // Same rule for non-pay members, using the pthead item and the gradient
                    // drawable.
                    t = (TagItem) headData.get("pthead");
                }
                if (t != null && !TextUtils.isEmpty(t.getPicUrl())) {
                    url = ImageUrlBuilder.getCMSImgPrefixURI() + t.getPicUrl();
                } else {
                    url = "";
                }
                retryHeight = normalHeight;
            }
        } else {
            url = upInfo.getUserInfoBg();
            defId = isSuperUser?R.drawable.myebuy_new_ebhead_bg_pay:R.drawable.myebuy_newhead_bg_gradient;
            // retryHeight matches the height just set on contentView.
            retryHeight = isSuperUser?payHeight:normalHeight;
        }

        HeadPromotionUtil.loadHeadImage(activity, headerImage, screenWidth, retryHeight, url, defId);
    }

    public void bindVisibility(HashMap<String, Object> userInfoMap, HashMap<String, Object> hasLookGetMap, HashMap<String, Object> cmsData) {
        if (PatchProxy.proxy(new Object[]{userInfoMap, hasLookGetMap, cmsData}, this, changeQuickRedirect, false, 3902, new Class[]{HashMap.class, HashMap.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a user map, or without a UserInfo under queryMemberBaseInfo, the method returns
        // and leaves visibility as it was.
        if (userInfoMap == null) {
            return;
        }
        UserInfo userInfo = null;
        if (userInfoMap.containsKey("queryMemberBaseInfo")){
            userInfo= (UserInfo) userInfoMap.get("queryMemberBaseInfo");
        }
        if (userInfo == null) {
            return;
        }

        // Only non-pay members can be hidden here. When CMS holds a newPersonGift, the header
        // shows only if hasLookGetMap maps xrlcjj to true; a missing map, a missing key or false
        // hides it. Pay members, and non-pay members without that gift, are shown.
        if (!userInfo.isPayMember()) {
            if (cmsData != null) {
                NewPersonGift obj = (NewPersonGift) cmsData.get("newPersonGift");
                if (obj != null) {
                    if (hasLookGetMap == null) {
                        setVisibility(GONE);
                        return;
                    } else {
                        Boolean flag = (Boolean) hasLookGetMap.get("xrlcjj");
                        if (flag == null || !flag) {
                            setVisibility(GONE);
                            return;
                        }
                    }
                }
            }
        }


        setVisibility(VISIBLE);

        // hasLookGetMap is passed as headData, so superhead and pthead are looked up in that map.
        bindHeader(userInfo.isPayMember(),hasLookGetMap);
    }

}
