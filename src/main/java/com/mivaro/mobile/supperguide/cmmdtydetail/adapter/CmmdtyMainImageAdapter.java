/*
 * Adapter for the goods main-image carousel: each list element is an image URL. Each row is bound
 * by loading its URL into the iv_image view of item_cmmdty_main_image, with the same default image
 * passed for both fallback arguments.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.adapter;

import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;

import java.util.List;

/**
 * 商品主图轮播
 */

public class CmmdtyMainImageAdapter extends BaseRecyclerAdapter<String> {
    public static ChangeQuickRedirect changeQuickRedirect;


    public CmmdtyMainImageAdapter(List<String> list) {
        super(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cmmdty_main_image;
    }

    @Override
    public void bindData(BaseRecyclerAdapter.BaseViewHolder holder, int position, String url) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), url}, this, changeQuickRedirect, false, 25989, new Class[]{BaseRecyclerAdapter.BaseViewHolder.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        // mContext is set in the base class's onCreateViewHolder, which runs before any bind, so
        // it is non-null here.
        ImageLoaderUtil.getInstance().displayImage2(mContext, url, imageView, R.mipmap.default_backgroud, R.mipmap.default_backgroud);
    }
}
