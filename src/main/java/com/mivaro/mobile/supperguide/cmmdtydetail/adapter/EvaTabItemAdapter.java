/*
 * Binds one review-filter tab, an EvaluateTab, into a recycler row built from item_evaluate_tab.
 * The title and count are set in separate TextViews. The background and text colours follow
 * whether the tab is selected and, if not, whether it is a system tab. Counts longer than four
 * digits are shortened to a "w+" form.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateTab;

import java.util.List;

/**
 * 评论列表标签适配器
 */
public class EvaTabItemAdapter extends BaseRecyclerAdapter<EvaluateTab> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EvaTabItemAdapter(List<EvaluateTab> mDatas) {
        super(mDatas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_evaluate_tab;
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, EvaluateTab data) {
        // A supported proxy result skips the whole bind. A null item also returns without changing
        // the row.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), data}, this, changeQuickRedirect, false, 26018, new Class[]{BaseViewHolder.class, Integer.TYPE, EvaluateTab.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        LinearLayout container = (LinearLayout) holder.getView(R.id.ll_container);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_eva_title);
        TextView tvCount = (TextView) holder.getView(R.id.tv_eva_count);
        // The selected state uses white text on the ff9900 background. Unselected tabs use 333333
        // text on ffedd3 for system tabs, or f5f5f5 otherwise.
        if (data.isChoice()) {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.pub_color_FFFFFF));
            tvCount.setTextColor(mContext.getResources().getColor(R.color.pub_color_FFFFFF));
            container.setBackgroundResource(R.drawable.bg_radius_4px_ff9900);
        } else {
            if (data.isSystemTab()) {
                container.setBackgroundResource(R.drawable.bg_radius_4px_ffedd3);
            } else {
                container.setBackgroundResource(R.drawable.bg_radius_4px_f5f5f5);
            }
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.pub_color_333333));
            tvCount.setTextColor(mContext.getResources().getColor(R.color.pub_color_333333));
        }
        String titleStr = data.getTabName();
        String count = String.valueOf(data.getNumber());
        int countLength = count.length();
        // When the count has more than four digits, the last four are dropped and "w+" is
        // appended. So 123456 shows "(12w+)" and 12345 shows "(1w+)", while 9999 stays "(9999)".
        if (countLength > 4) {
            count = count.substring(0, count.length() - 4);
            count += "w+";
        }
        count = "(" + count + ")";
        tvTitle.setText(titleStr);
        tvCount.setText(count);
    }
}
