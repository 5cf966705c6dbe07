/*
 * Lists area entries of the edit package's AddressItem in an AdapterView, showing each name.
 * Selected entries get an accent color and a trailing pick icon. setData copies the given entries
 * into the adapter's own list and notifies observers. Because of that copy, adding to or removing
 * from the caller's list afterwards has no effect until setData runs again.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressItem;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<AddressItem> areas ;

    public AreaSelectAdapter(Context context) {
        super();
        mContext = context;
			areas = new ArrayList<AddressItem>();
    }

    public void setData(List<AddressItem> areaInfo){
        // Clearing first means a null argument empties the list rather than keeping the old areas.
        areas.clear();
        if (areaInfo != null){
            areas.addAll(areaInfo);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return areas.size();
    }

	@Override
	public AddressItem getItem(int position) {
		// Returns the AddressItem itself, while getItemId returns only the position.
		return areas.get(position);
	}

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder areaViewHolder;
        if (convertView == null){
            areaViewHolder = new AreaViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.myebuy_address_list_item_select_area, parent, false);
            areaViewHolder.nameText = (TextView)convertView.findViewById(R.id.tv_area_name);
            convertView.setTag(areaViewHolder);
        }else {
            areaViewHolder = (AreaViewHolder)convertView.getTag();
        }
        areaViewHolder.nameText.setText(getItem(position).getName());

        if (getItem(position).isSelected()){
            Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.myebuy_icon_address_pick_select);
            // setCompoundDrawables uses the drawable's bounds as given; without setting them, the
            // icon would be drawn at zero size.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            areaViewHolder.nameText.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff5500));
            areaViewHolder.nameText.setCompoundDrawables(null,null,drawable,null);

        }else {
            // Both branches reset color and drawable, so a recycled row never keeps the pick icon
            // of an earlier selected item.
            areaViewHolder.nameText.setTextColor(ContextCompat.getColor(mContext,R.color.color_222222));
            areaViewHolder.nameText.setCompoundDrawables(null,null,null,null);
        }
		return convertView;
	}


	private class AreaViewHolder{
        TextView nameText;
    }

}
