/*
 * Supplies rows for a BaseAdapter-backed list of tag entries, each showing a picture and the
 * entry's element name. Rows reuse convertView, with a ViewHolder kept in the view's tag. When a
 * row gains focus, it asks the hosting MainActivity3 for its FocusBorder and moves the border onto
 * that row.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.homepage.MainActivity3;
import com.mivaro.mobile.supperguide.homepage.main.bean.RecTagInfo;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {

    /**
     * Overwritten on every getView call, so it only refers to the holder of the row being bound.
     */
    private ViewHolder vh = new ViewHolder();
    private Context context;
    private LayoutInflater mInflater;
    private List<RecTagInfo> brands;

    public HorizontalListViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        // Starting with an empty list lets getCount return 0 before setData is called.
        brands = new ArrayList<>();
    }

    public void setData(List<RecTagInfo> brands) {
        this.brands = brands;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is built only when no recycled view is offered; its holder is stored with
            // setTag for later reuse.
            convertView = mInflater.inflate(R.layout.fragment_classify_item, null);
            vh = new ViewHolder();
            vh.img = (ImageView) convertView.findViewById(R.id.classify_item_img);
            vh.textView = (TextView) convertView.findViewById(R.id.classify_item_text);
            convertView.setTag(vh);
        } else {
            // A recycled row already carries its holder, so no view lookup is needed.
            vh = (ViewHolder) convertView.getTag();
        }
        ImageLoaderUtil.getInstance().displayImage(context, "http://images.example" + brands.get(position).getPicUrl(), vh.img);
        vh.textView.setText(brands.get(position).getElementName());
        final View finalConvertView = convertView;
        // The listener is replaced on every bind and captures the row's final reference. Losing
        // focus does nothing here.
        convertView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Scales the border by 1.01 on both axes, with a corner radius of 12.
                    onMoveFocusBorder(finalConvertView, 1.01f, 12f);
                }
            }
        });
        return convertView;
    }

    public void onMoveFocusBorder(View focusedView, float scale, float roundRadius) {
        // The cast requires the adapter's context to be a MainActivity3. If that activity has no
        // border, the call is skipped.
        FocusBorder vFocusBorder = ((MainActivity3) context).getFocusBorder();
        if (vFocusBorder != null) {
            vFocusBorder.onFocus(focusedView, FocusBorder.OptionsFactory.get(scale, scale, roundRadius));
        }
    }

    private static class ViewHolder {
        private ImageView img;
        private TextView textView;
    }
}
