/*
 * Shows a grid of CMS image items over an optional background image. It hides itself when the data
 * has no elecont key or carries a bigSaleAdvertise key. The layout is inflated on the first
 * setData that passes those checks, so recyclerView exists only after that. Each setData builds a
 * new adapter and a grid with one column per item, capped at five.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.ProImageAdAdapter;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.HashMap;
import java.util.List;

public class PromotionItemView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View container;
    private Context context;
    private RecyclerView recyclerView;

    public PromotionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Later calls return early, so the layout is inflated only once.
        if (container != null) {
            return;
        }
        // Inflating with this as root attaches the layout's children directly to this view.
        container = inflate(context, R.layout.myebuy_promotion_floors,this );
        recyclerView = container.findViewById(R.id.pro_rec);
    }

    public PromotionItemView(Context context) {
        super(context);
        this.context = context;
    }

    public void setData(HashMap<String,Object> cmsData) {
        if (PatchProxy.proxy(new Object[]{cmsData}, this, changeQuickRedirect, false, 3904, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cmsData == null || !cmsData.containsKey("elecont")) {
            setVisibility(GONE);
            return;
        }

        if (cmsData.containsKey("bigSaleAdvertise")){
            setVisibility(GONE);
            return;
        }

        initView();
        setVisibility(VISIBLE);

        //背景图片
        if (cmsData.containsKey("atimg")) {
            TagItem tag = (TagItem) cmsData.get("atimg");
            if (tag != null && !TextUtils.isEmpty(tag.getPicUrl())) {
                Meteor.with(context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + tag.getPicUrl(), recyclerView);
            }
        }else {
            recyclerView.setBackgroundResource(0);
        }

        List<TagItem> list = (List<TagItem>)cmsData.get("elecont");
        int total = list.size();

        // 每行最多 5 列
        ProImageAdAdapter adapter = new ProImageAdAdapter(context,list);
        // The column count is total clamped to 1..5: 3 items give 3 columns, 8 give 5 columns over
        // two rows, and 0 gives 1, because GridLayoutManager rejects a span count below 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, Math.max(1, Math.min(total, 5)));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

    }
}
