/*
 * Builds the rows of a flipping list of TagItem entries held in BaseListAdapter. Each getView call
 * inflates a new row, shows the item's name and description, and forwards taps to the item's link.
 * It passes the item, the code "11" and its position to trackExposureAt when the row is built and
 * to trackItemAt when the row is tapped.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.module.BaseModule;

public class SuperViewFlipperAdapter extends BaseListAdapter<TagItem> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SuperViewFlipperAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 3681, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        convertView = inflater.inflate(R.layout.myebuy_item_super_viewflipper, null);
        TextView titleTv = (TextView) convertView.findViewById(R.id.tv_super_active_title);
        final TagItem tagItem = items.get(position);
        // Name and description are joined with two spaces, so "Sale" and "Today" give "Sale
        // Today".
        titleTv.setText(tagItem.getElementName() + "  " + tagItem.getElementDesc());
        convertView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3682, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(tagItem.getLinkUrl())) {
                    BaseModule.homeBtnForward(context, tagItem.getLinkUrl());
                }
                // The tap is tracked even when the item has no link and nothing is opened.
                trackItemAt(tagItem, "11", position);
            }
        });
        // Called on every getView call, so a row that is built again is passed again with the same
        // position.
        trackExposureAt(tagItem, "11", position);
        return convertView;
    }
}
