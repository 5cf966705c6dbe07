/*
 * Binds promotion tags into a flow-group container. Every tag uses item_promotion_tag, and its
 * TextView shows the tag content or is hidden when there is none.
 */
package com.mivaro.mobile.supperguide.promotion.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.custom.view.flowgroup.AbFlowGroupAdapter;
import com.mivaro.mobile.supperguide.promotion.bean.PromotionRespBean;

import java.util.List;

public class PromotionTagAdapter extends AbFlowGroupAdapter<PromotionRespBean.TagInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PromotionTagAdapter(List<PromotionRespBean.TagInfo> dataList) {
        super(dataList);
    }
    @Override
    public int getItemLayoutResID(int index, int type) {
        return R.layout.item_promotion_tag;
    }

    @Override
    public void bindData(int index, View itemView, PromotionRespBean.TagInfo item) {
        // Returns at once when the redirect handles the call.
        if (PatchProxy.proxy(new Object[]{new Integer(index), itemView, item}, this, changeQuickRedirect, false, 31355, new Class[]{Integer.TYPE, View.class, PromotionRespBean.TagInfo.class}, Void.TYPE).isSupported)
            return;
        TextView tvTag = itemView.findViewById(R.id.tv_tag);
        // A null item or empty content hides the tag view instead of leaving the text from an
        // earlier binding.
        if (item != null && !TextUtils.isEmpty(item.getTagContent())){
            tvTag.setText(item.getTagContent());
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }

    }
}
