/*
 * Backs a list of brand filter values grouped under index letters. It shows a letter header on the
 * first row of each group and marks rows whose value appears among the caller's checked brands.
 * The SectionIndexer methods map rows to the character code of their index string and back again,
 * for letter jumps. The checked-values map is held by reference, so the caller's updates show on
 * the next redraw.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.EbuyGoodsFilterBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllBrandAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean> mList = null;
    private LayoutInflater mInflater;
    /**
     * Keyed by filter name; only the "brand_Id_Name" entry is read, as a list of selected brand
     * values.
     */
    private Map<String, List<String>> mCheckValue;

    /**
     * allBrand must not be null. A null values list is replaced by an empty one, so getCount works
     * on an empty adapter.
     */
    public AllBrandAdapter(Context context, EbuyGoodsFilterBean.DataBean.FilterListBean allBrand,Map<String, List<String>> map) {
        mCheckValue = map;
        mList = allBrand.getValues();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        if (mList == null) {
            mList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in the view's tag, so recycled rows skip the findViewById
        // lookups.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_new_search_letter_item, null);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_new_search_title_desc);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.tv_new_search_title_letter);
            holder.line = convertView.findViewById(R.id.tv_new_search_letter_line);
            holder.ivDesc = (ImageView) convertView.findViewById(R.id.iv_isSelect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean model = mList.get(position);
        if (model != null) {
            String title = model.getValueDesc();
            holder.tvDesc.setText(title);

            // A row starts a new group when its index differs from the previous row's, compared
            // ignoring case. For example, indexes "A", "a", "B" show a header on rows 0 and 2 and
            // a divider line on row 1.
            if (position > 0) {
                if (mList.get(position - 1) != null) {
                    String lastcatlog = mList.get(position - 1).getDescIndex();
                    if (model.getDescIndex() != null) {
                        if (model.getDescIndex().equalsIgnoreCase(lastcatlog)) {
                            holder.line.setVisibility(View.VISIBLE);
                            holder.tvLetter.setVisibility(View.GONE);
                        } else {
                            holder.line.setVisibility(View.GONE);
                            holder.tvLetter.setVisibility(View.VISIBLE);
                            holder.tvLetter.setText(model.getDescIndex());
                        }
                    }
                }
            } else {
                holder.line.setVisibility(View.GONE);
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(model.getDescIndex());
            }
            // The selected state both shows the check icon and drives the text color chosen in the
            // focus listener below.
            if(mCheckValue != null && mCheckValue.size()>0&&mCheckValue.containsKey("brand_Id_Name") && mCheckValue.get("brand_Id_Name").contains(model.getValue())){
                holder.ivDesc.setVisibility(View.VISIBLE);
                holder.tvDesc.setSelected(true);
            }else{
                holder.ivDesc.setVisibility(View.GONE);
                holder.tvDesc.setSelected(false);
            }
            final ViewHolder holder1 = holder;
            // Focused rows and selected rows get the FF6600 color resource; unfocused unselected
            // rows go back to the 333333 one.
            holder.tvDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        holder1.tvDesc.setTextColor(context.getResources().getColor(R.color.pub_color_FF6600));
                    } else {
                        if (holder1.tvDesc.isSelected()) {
                            holder1.tvDesc.setTextColor(context.getResources().getColor(R.color.pub_color_FF6600));
                        } else {
                            holder1.tvDesc.setTextColor(context.getResources().getColor(R.color.pub_color_333333));
                        }
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (!GeneralUtils.isNotNullOrZeroSize(mList) || !GeneralUtils.isNotNull(mList.get(position)) || TextUtils.isEmpty(mList.get(position).getDescIndex()))
            return -2;
        return mList.get(position).getDescIndex().charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            if (GeneralUtils.isNotNullOrZeroSize(mList) && GeneralUtils.isNotNull(mList.get(i))) {
                String sortStr = mList.get(i).getDescIndex();
                SuningLog.e("sortStr", sortStr + "===");
                if (!TextUtils.isEmpty(sortStr)) {
                    char firstChar = sortStr.toUpperCase().charAt(0);
                    if (firstChar == sectionIndex) {
                        SuningLog.e("sortStr pos", sectionIndex + "===" + i);
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    class ViewHolder {
        TextView tvLetter;
        TextView tvDesc;
        ImageView ivDesc;
        View line;
    }

    /**
     * Returns the backing list itself, so changes to it affect the adapter directly.
     */
    public List<EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean> getList() {
        return mList;
    }
}
