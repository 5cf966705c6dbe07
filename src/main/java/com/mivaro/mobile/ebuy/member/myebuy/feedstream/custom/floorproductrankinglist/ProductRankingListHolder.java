/*
 * View holder for ranking-list product cards. It reuses the normal product card binding and then
 * attaches long-click handling. It also overrides the live-info step so the bottom category strip
 * is hidden for every card of this type.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductrankinglist;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct.NormalProductFeedView;

/**
 * 榜单商品模板 Holder
 *
 */
public class ProductRankingListHolder extends NormalProductFeedView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProductRankingListHolder(View itemView, FeedStreamPresenter storePresenter) {
        super(itemView, storePresenter);
    }

    /**
     * 绑定数据
     */
    @Override
    public void bindData(FeedStreamBaseData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4842, new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindData(data);
        // Runs after super.bindData, so the strip is hidden last whatever the parent binding set.
        bindLiveInfo();
        bindLongClick();
    }

    /**
     * Uses GONE rather than INVISIBLE, so the strip takes no space whatever data the card holds.
     */
    @Override
    public void bindLiveInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bottomCategoryLayout.setVisibility(View.GONE);
    }
}
