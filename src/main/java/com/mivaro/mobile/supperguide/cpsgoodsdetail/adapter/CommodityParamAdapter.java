/*
 * Feeds a ListView with rows of product parameters. setParamData stores the ParamsBean list and
 * triggers a refresh, and getCount reports its size, or 0 while no list is set. getView reuses or
 * inflates a row and caches its three views in a ParamViewHolder tag. It then shows a divider, a
 * group heading or a name/value pair, depending on each bean's type.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.common.utils.SuningTextUtil;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.bean.ParamsBean;

import java.util.ArrayList;

/**
 * 商品详情 商品参数 Adapter
 */
public class CommodityParamAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private ArrayList<ParamsBean> ParamsBeanList;

    public CommodityParamAdapter(SuningActivity activity) {
        mInflater = LayoutInflater.from(activity);

    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show up after the next notifyDataSetChanged; passing null makes getCount return 0.
     */
    public void setParamData(ArrayList<ParamsBean> list) {
        ParamsBeanList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return ParamsBeanList == null ? 0 : ParamsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder stored as the row's tag is reused when a recycled view comes back, so
        // findViewById runs only for newly inflated rows.
        ParamViewHolder hold;
        if (null == convertView) {
            hold = new ParamViewHolder();
            View v = mInflater.inflate(R.layout.list_item_commodity_params, null);
            hold.title = (TextView) v.findViewById(R.id.goodsdetail_param_title);
            hold.info = (TextView) v.findViewById(R.id.goodsdetail_param_info);
            hold.divider = v.findViewById(R.id.goodsdetail_param_line);
            v.setTag(hold);
            convertView = v;
        } else {
            hold = (ParamViewHolder) convertView.getTag();
        }


        // Guards against a list that was replaced by a shorter one or by null after getCount was
        // read; the row is then returned without new content.
        if (null != ParamsBeanList && ParamsBeanList.size() > position ) {
            // Both text views are made visible first because a recycled row may still have them
            // hidden by an earlier type 1 or type 2 bean.
            hold.info.setVisibility(View.VISIBLE);
            hold.title.setVisibility(View.VISIBLE);

            // Type 1 is a separator row, and only the divider line shows.
            if (ParamsBeanList.get(position).getType() == 1) {
                hold.divider.setVisibility(View.VISIBLE);
                hold.info.setVisibility(View.GONE);
                hold.title.setVisibility(View.GONE);
            } else if (ParamsBeanList.get(position).getType() == 2) {
                // Type 2 shows the group description from getSnparametersDesc, not the
                // per-parameter description, in the lighter colour 0xff999999. Three trailing
                // spaces are appended and the value view is hidden.
                String title = ParamsBeanList.get(position).getSnparametersDesc() + "   ";
                hold.title.setText(title);
                hold.title.setTextColor(0xff999999);
                hold.divider.setVisibility(View.GONE);
                hold.info.setVisibility(View.GONE);
            } else if (ParamsBeanList.get(position).getType() == 3) {
                // Type 3 shows one parameter. The name and the value each pass through delBlank,
                // then convertToDBC, then filterSpecChineseChar, and both are drawn in 0xff333333.
                String title = SuningTextUtil.filterSpecChineseChar(SuningTextUtil.convertToDBC(SuningTextUtil.delBlank(ParamsBeanList.get(position).getSnparameterdesc() + "   ")));
                hold.title.setTextColor(0xff333333);
                String infotext = SuningTextUtil.filterSpecChineseChar(SuningTextUtil.convertToDBC(SuningTextUtil.delBlank(ParamsBeanList.get(position).getSnparameterVal())));
                hold.info.setTextColor(0xff333333);
                hold.title.setText(title);
                hold.info.setText(infotext);
                hold.divider.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class ParamViewHolder {
        TextView title, info;
        View divider;
    }
}
