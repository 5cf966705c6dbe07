/*
 * Shows goods parameters as rows, each with a grey description and a dark value, from a list of
 * SnCmmdtyParamVO set through setParamData. The list is kept by reference, and the adapter
 * refreshes when the list is set. Before that, or while the list is null, there are no rows.
 */
package com.mivaro.mobile.supperguide.goodsdetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.SnCmmdtyParamVO;

import java.util.List;

public class ParamAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<SnCmmdtyParamVO> voList;

    public ParamAdapter(SuningActivity application) {
        mInflater = LayoutInflater.from(application);
    }

    public void setParamData(List<SnCmmdtyParamVO> voList) {
        this.voList = voList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return voList == null ? 0 :voList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the parameter object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParamViewHolder vh;
        if (convertView == null) {
            vh = new ParamViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_commodity_params, null);
            vh.titleText = (TextView) convertView.findViewById(R.id.goodsdetail_param_title);
            vh.infoText = (TextView) convertView.findViewById(R.id.goodsdetail_param_info);
            vh.divider =  convertView.findViewById(R.id.goodsdetail_param_line);
            convertView.setTag(vh);
        } else {
            vh = (ParamViewHolder) convertView.getTag();
        }

        // Binds only when the position lies within the current list. Three trailing spaces on the
        // description keep a gap before the value. The colours are ARGB: 0xff999999 grey for the
        // title and 0xff444444 for the value. The divider is hidden on every row.
        if (voList != null && voList.size() > position) {
            vh.infoText.setVisibility(View.VISIBLE);
            vh.titleText.setVisibility(View.VISIBLE);

            String titleInfo= voList.get(position).getParamDesc() + "   ";
            vh.titleText.setTextColor(0xff999999);
            String content = voList.get(position).getParamValue();
            vh.infoText.setTextColor(0xff444444);
            vh.titleText.setText(titleInfo);
            vh.infoText.setText(content);
            vh.divider.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ParamViewHolder{
        TextView titleText;
        TextView infoText;
        View divider;
    }
}
