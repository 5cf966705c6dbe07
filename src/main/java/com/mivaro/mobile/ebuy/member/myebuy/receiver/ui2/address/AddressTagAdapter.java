/*
 * Adapts a list of SiteSelection entries to tag views for an AdapterView. Each tag shows its
 * value, and its selected flag switches the background drawable and text color. Rows reuse a
 * TagViewHolder stored in the view's tag, so findViewById runs once per inflated view. setTags
 * only swaps the list reference and does not call notifyDataSetChanged, so shown rows do not
 * change until the view is refreshed.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.SiteSelection;

import java.util.List;

public class AddressTagAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SiteSelection> tags;

    public AddressTagAdapter(LayoutInflater inflater, List<SiteSelection> tags) {
        this.inflater = inflater;
        this.tags = tags;
    }

    public void setTags(List<SiteSelection> tags) {
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // Requires a non-null list; a null tags throws here.
        return tags.size();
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
        TagViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new TagViewHolder();
            convertView = inflater.inflate(R.layout.myebuy_item_address_tag, null);
            viewHolder.tagText = (TextView) convertView.findViewById(R.id.tv_add_address_item_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TagViewHolder) convertView.getTag();
        }

        // Guards against a list that setTags made shorter or null before the view refreshed; the
        // recycled view then keeps its previous text and colors.
        if (tags != null && position < tags.size()) {
            viewHolder.tagText.setText(tags.get(position).value);
            // Selected tags get white text on the first drawable; unselected ones get dark text on
            // the second.
            if (tags.get(position).selected){
                viewHolder.tagText.setBackgroundResource(R.drawable.myebuy_address_tag_item_bg2);
                viewHolder.tagText.setTextColor(Color.parseColor("#ffffff"));
            } else {
                viewHolder.tagText.setBackgroundResource(R.drawable.myebuy_address_tag_item_selected_bg2);
                viewHolder.tagText.setTextColor(Color.parseColor("#222222"));
            }
        }
        return convertView;
    }

    static class TagViewHolder {
        TextView tagText;
    }
}
