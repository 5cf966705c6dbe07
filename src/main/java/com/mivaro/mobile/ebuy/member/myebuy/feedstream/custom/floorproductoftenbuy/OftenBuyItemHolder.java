/*
 * Binds an often-buy product card: the normal product card with its often-buy label made visible
 * and the long click wired.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductoftenbuy;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct.NormalProductFeedView;

public class OftenBuyItemHolder extends NormalProductFeedView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OftenBuyItemHolder(View itemView, FeedStreamPresenter presenter) {
        super(itemView, presenter);
    }

    @Override
    public void bindData(FeedStreamBaseData data) {
        // An installed Robust patch runs instead of this body when PatchProxy reports isSupported.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4822, new Class[]{FeedStreamBaseData.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        super.bindData(data);
        // Unlike the Carrefour and channel cards, this one calls neither hideCommentHighlight nor
        // bindLiveInfo itself.
        oftenBuyLabelText.setVisibility(View.VISIBLE);
        bindLongClick();
    }
}
