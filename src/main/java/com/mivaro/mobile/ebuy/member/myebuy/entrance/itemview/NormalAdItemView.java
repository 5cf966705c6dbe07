/*
 * Shows one advertisement image at a fixed 70dp height, hides itself when the ad lacks an image or
 * click URL, and records exposure and clicks. Both constructors inflate the layout, so
 * promotionImage exists before bindAd is called. bindAd chooses a tracking path by the ad's flag.
 * Flag "4" uses LoginUtil's detailed tracking, and its click also starts a SimpleUrlTask for the
 * aps click URL. Any other flag uses EventTracker, reporting exposure once for each AdBean.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.request.SimpleUrlTask;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.AdBean;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

/**
 * <p>Description:广告位</p>
 */
public class NormalAdItemView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView promotionImage;
    /**
     * Constructor context, used for inflation, image loading and opening links.
     */
    private Context context;

    public NormalAdItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NormalAdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated with no parent and then added with explicit params, so its root
        // gets MATCH_PARENT width and a fixed 70dp height.
        View inflate = LayoutInflater.from(context).inflate(R.layout.myebuy_new_ad, null);
        promotionImage = (ImageView) inflate.findViewById(R.id.iv_promotion);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.height = DimenUtils.dip2px(context, 70);
        addView(inflate, layoutParams);
    }


    private void openUrl(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 3892, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            BaseModule.homeBtnForward(context, url);
        }
    }

    private void trackClick(AdBean adBean) {
        if (PatchProxy.proxy(new Object[]{adBean}, this, changeQuickRedirect, false, 3893, new Class[]{AdBean.class}, Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("139", "13", adBean.getTrickPoint());
    }

    private void trackExposureIfNeeded(AdBean adBean) {
        if (PatchProxy.proxy(new Object[]{adBean}, this, changeQuickRedirect, false, 3894, new Class[]{AdBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The once-only mark is kept on the AdBean itself, so rebinding the same bean does not
        // report exposure twice.
        if (adBean != null && adBean.isNoExposured()) {
            adBean.setNoExposured(false);
            EventTracker.trackExposureTriple("139", "13", adBean.getTrickPoint());
        }
    }

    public void bindAd(final AdBean adBean) {
        if (PatchProxy.proxy(new Object[]{adBean}, this, changeQuickRedirect, false, 3895, new Class[]{AdBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null ad, an empty imgUrl or an empty clickUrl hides the view.
        if (adBean == null || TextUtils.isEmpty(adBean.getImgUrl()) || TextUtils.isEmpty(adBean.getClickUrl())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        final String adFlag = adBean.getAdFlag();
        // Flag "4" sends detailed exposure on each bind; other flags go through the once-per-bean
        // check.
        if ("4".equals(adFlag)) {
            LoginUtil.trackExposureDetailed("139", "13", adBean.getTrickPoint(), "", "", "", "", adBean.getAdvistismentCode(), "", "", adBean.getApsClickUrl());
        } else {
            trackExposureIfNeeded(adBean);
        }
        final String imgUrl = adBean.getImgUrl();
        // Absolute and protocol-relative URLs load as they are; anything else is treated as a CMS
        // path and gets the CMS prefix.
        if (imgUrl.startsWith("http") || imgUrl.startsWith("//")) {
            Meteor.with(this.context).loadImage(imgUrl, promotionImage);
        } else if (!TextUtils.isEmpty(adBean.getImgUrl())) {
            Meteor.with(this.context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + adBean.getImgUrl(), promotionImage);
        }
        // Each bind replaces the previous listener with one that captures this adBean and adFlag.
        promotionImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3896, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The link opens first, then the click is tracked using the same flag split as
                // exposure.
                openUrl(context, adBean.getClickUrl());
                if ("4".equals(adFlag)) {
                    LoginUtil.trackComClick("139", "13", adBean.getTrickPoint(), "", "", "", "", adBean.getAdvistismentCode(), "", "", adBean.getApsClickUrl());
                    new SimpleUrlTask(adBean.getApsClickUrl()).execute();
                } else {
                    trackClick(adBean);
                }
            }
        });
    }
}
