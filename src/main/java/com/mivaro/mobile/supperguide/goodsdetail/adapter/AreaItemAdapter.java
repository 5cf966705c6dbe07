/*
 * Lists districts as text cells, each showing a district name and styled as selected or not from
 * the bean's isSelect flag. The constructor keeps the caller's list as given, while setDataInfo
 * swaps in a copy and refreshes. getView reads the list by position through a holder cached in
 * each row's tag.
 */
package com.mivaro.mobile.supperguide.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class AreaItemAdapter extends BaseAdapter {
    private List<AccountInfo.DataBean.DistrictDTOListBean> infos = null;
    private Context mContext;
    private ImageLoader mImageLoader;

    public AreaItemAdapter(Context context, List<AccountInfo.DataBean.DistrictDTOListBean> infoslist) {
        this.mContext = context;
        this.infos = infoslist;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero cells.
        return !GeneralUtils.isNotNullOrZeroSize(infos) ? 0 : infos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the district bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        if (convertView == null) {
            holder = new AreaViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.area_pop_item, null);
            holder.areaTagText = (TextView) convertView.findViewById(R.id.area_tag_tv);
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // previous district's selection style. A null bean leaves the cell unchanged.
        if (GeneralUtils.isNotNullOrZeroSize(infos)) {
            final AccountInfo.DataBean.DistrictDTOListBean bean = infos.get(position);
            if (bean != null) {
                holder.areaTagText.setText(bean.getDistName());
                if (bean.isSelect()) {
                    holder.areaTagText.setBackgroundResource(R.drawable.order_btn_tofinish_bg);
                    holder.areaTagText.setTextColor(mContext.getResources().getColor(R.color.pub_color_FF8A00));
                } else {
                    holder.areaTagText.setBackgroundResource(R.drawable.btn_bg_gray2);
                    holder.areaTagText.setTextColor(mContext.getResources().getColor(R.color.pub_color_444444));
                }
            }
        }
        return convertView;
    }

    /**
     * The copy is shallow and the beans stay shared with the caller. Setting isSelect on one of
     * them and then refreshing therefore changes how that cell is drawn.
     */
    public void setDataInfo(List<AccountInfo.DataBean.DistrictDTOListBean> list) {
        // 复制一份,避免传入的列表与当前列表为同一对象时被清空
        infos = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public class AreaViewHolder {
        private TextView areaTagText;
    }

}
