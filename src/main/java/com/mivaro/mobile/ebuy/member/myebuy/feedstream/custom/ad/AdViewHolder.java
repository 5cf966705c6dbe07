/*
 * View holder for ad items that reuses NormalProductViewHolder's views and binding and adds an ad
 * label. initView must run before bindData, because bindData shows the label found in initView.
 * Each bind also calls bindLongClick, and performDislike goes straight to submitDislike. Each
 * override first gives a Robust patch the chance to replace its body.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.ad;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct.NormalProductViewHolder;

/**
 * 广告holder
 */

public class AdViewHolder extends NormalProductViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Found in initView from R.id.product_ad and null until then.
     */
    private TextView adLabel;

    public AdViewHolder(View view, FeedStreamPresenter order) {
        super(view, order);
    }

    @Override
    public boolean initView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4676, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The base views are set up first. The base return value is ignored, and this override
        // returns true once the ad label lookup has run.
        super.initView(view);
        adLabel = (TextView) view.findViewById(R.id.product_ad);
        return true;
    }

    @Override
    public void performDislike() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This override calls submitDislike directly, with no other step before it.
        submitDislike();
    }

    @Override
    public void bindData(FeedStreamBaseData baseData) {
        if (PatchProxy.proxy(new Object[]{baseData}, this, changeQuickRedirect, false, 4677, new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindData(baseData);
        // The label is made visible on every bind, whatever the data holds.
        adLabel.setVisibility(View.VISIBLE);
        bindLongClick();
    }
}
