/*
 * Shows a title row, a flipping list of rewards and a wide picture, but only when three inputs
 * agree: CMS data, login state and the area info's flag. setCMSData, setLoginState and
 * setPeopleAreaInfo each store their part and call updateVisibility. That method either hides the
 * view or shows it, binds text, flipper and image, and reports exposure once for each visible
 * stretch. The layout is not inflated until the view first becomes VISIBLE through setVisibility,
 * so the child views exist only after that. Taps on the right title or the picture open their link
 * and record a click.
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
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.HashMap;
import java.util.List;

public class NewPeopleAreaItemView extends LinearLayout implements View.OnClickListener {
    /**
     * Robust hook checked by PatchProxy at the top of each method; when a patch handles the call,
     * the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Guards initView so the layout is inflated into this view only once, on the first VISIBLE.
     */
    private boolean initialized = false;
    private TextView titleLeft;
    private TextView titleRight;
    private MyEbuyViewFlipper flipper;
    private ImageView goodsImage;
    private SuperViewFlipperAdapter adapter;

    private TagItem moreInfo;
    private List<TagItem> rewards;
    private TagItem pictureItem;

    /**
     * True only when moreinfo, reward and xrpicture were all non-null in the last CMS map.
     */
    private boolean hasData;
    private boolean loggedIn;
    private boolean orgUser;
    private String superFlag;
    /**
     * Set after the three exposure events fire, and reset whenever the view is hidden, so the next
     * showing reports again.
     */
    private boolean exposureTracked;
    
    public NewPeopleAreaItemView(Context context) {
        super(context);
    }

    public NewPeopleAreaItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewPeopleAreaItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initialized = true;

        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout.
        View inflate = View.inflate(getContext(), R.layout.myebuy_new_people_area_layout, this);

        titleLeft = inflate.findViewById(R.id.tv_title_name_left);
        titleRight = inflate.findViewById(R.id.tv_title_name_right);
        flipper = inflate.findViewById(R.id.new_viewfilpper);
        goodsImage = inflate.findViewById(R.id.iv_goods_image_one);
        
        adjustImageSize();
    }

    private void adjustImageSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Image width is the screen width minus 24dp on each side, and height keeps a 326:88
        // ratio. For example, on a 1080px screen at density 3: 1080 - 144 = 936 wide, and 936 * 88
        // / 326 = 252 high, with integer division.
        double win_size = EBuyViManager.getManager(getContext()).getScreenWidth();
        double subtract = EBuyViManager.getManager(getContext()).dp2px(24) * 2;//round screenwidth
        double myscreen = win_size - subtract;

        int width = (int) myscreen;
        // 图片宽高比 326:88
        int scale = width * 88 / 326;
        // Edits the inflated image's existing layout params in place.
        goodsImage.getLayoutParams().width = width;
        goodsImage.getLayoutParams().height = scale;
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 3885, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setVisibility(visibility);
        // Inflation happens here rather than in the constructors, so a view that stays GONE never
        // inflates its layout.
        if (visibility == View.VISIBLE && !initialized) {
            initView();
        }
    }
    
    
    public void setCMSData(HashMap<String, Object> cmsData) {
        if (PatchProxy.proxy(new Object[]{cmsData}, this, changeQuickRedirect, false, 3888, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null map leaves the previous moreInfo, rewards and pictureItem in place, and hasData
        // is recomputed from them.
        if (cmsData != null) {
            moreInfo = (TagItem) cmsData.get("moreinfo");
            rewards = (List<TagItem>) cmsData.get("reward");
            pictureItem=(TagItem)cmsData.get("xrpicture");
        }

        if (moreInfo !=null && rewards !=null && pictureItem!=null) {
            hasData = true;
        } else {
            hasData = false;
        }
        updateVisibility();
    }

    private void updateVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3881, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any failed condition hides the view: missing CMS data, not logged in, superFlag equal to
        // "1", or an org user. loggedIn starts false, so the view stays hidden until setLoginState
        // reports a login, whatever order the three setters arrive in.
        if (!hasData || !loggedIn || "1".equals(superFlag) || orgUser) {
            setVisibility(GONE);
            exposureTracked = false;
            return;
        }
        // This must run before binding, because on the first show it calls initView, which creates
        // titleLeft, flipper and goodsImage used below.
        setVisibility(VISIBLE);
        bindText();
        // The adapter is created once and reused, and each update hands the flipper the current
        // rewards list.
        if (adapter==null){
            adapter = new SuperViewFlipperAdapter(getContext());
        }
        flipper.handleDataList(rewards, adapter);
        bindImage();
        //曝光统计
        if (!exposureTracked) {
            exposureTracked = true;
            EventTracker.trackExposureTriple("139", "11", "13911013");
            EventTracker.trackExposureTriple("139", "11", "13911014");
            EventTracker.trackExposureTriple("139", "11", "13911015");
        }
    }

    private void bindImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty picUrl skips loading, but the click listener is still attached.
        String picUrl = pictureItem.getPicUrl();
        if (!TextUtils.isEmpty(picUrl)){
            Meteor.with(getContext()).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + pictureItem.getPicUrl(), goodsImage);
        }
        goodsImage.setOnClickListener(this);
    }

    private void bindText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleLeft.setText(moreInfo.getElementName());
        titleRight.setText(moreInfo.getElementDesc());
        titleRight.setOnClickListener(this);
    }

    public void flipToNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // flipper is null until the view has been shown once, so the call does nothing before
        // that.
        if (flipper != null && flipper.isLoop()) {
            flipper.showNextView();
        }
    }

    public void setLoginState(boolean haslogin, UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(haslogin ? (byte) 1 : (byte) 0), userInfo}, this, changeQuickRedirect, false, 3889, new Class[]{Boolean.TYPE, UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.loggedIn = haslogin;
        // A null userInfo counts as not an org user.
        if (userInfo != null && "1".equals(userInfo.orgUserType)) {
            orgUser = true;
        } else {
            orgUser = false;
        }
        updateVisibility();
    }

    public void setPeopleAreaInfo(PeopleAreaItemInfo aggregatedItemInfo) {
        if (PatchProxy.proxy(new Object[]{aggregatedItemInfo}, this, changeQuickRedirect, false, 3887, new Class[]{PeopleAreaItemInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null info sets superFlag to "1", which hides the view in updateVisibility.
        if (aggregatedItemInfo != null){
            superFlag = aggregatedItemInfo.getSuperFlag();
        }else {
            superFlag = "1";
        }
        updateVisibility();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3890, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The right title and the picture share this listener and are told apart by view id; other
        // ids are ignored.
        if (v.getId() == R.id.tv_title_name_right) {
            openLink(moreInfo.getLinkUrl());
            //点击统计
            EventTracker.trackClickTriple("139", "11", "13911013");
        } else if (v.getId() == R.id.iv_goods_image_one) {
            openLink(pictureItem.getLinkUrl());
            EventTracker.trackClickTriple("139", "11", "13911015");
        }
    }

    private void openLink(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3884, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty url opens nothing.
        if (!TextUtils.isEmpty(url)) {
            BaseModule.homeBtnForward(getContext(), url);
        }
    }
}
