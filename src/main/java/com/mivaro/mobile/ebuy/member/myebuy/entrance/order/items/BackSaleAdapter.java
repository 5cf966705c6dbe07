/*
 * Renders an order's after-sale return entries as list rows: a rounded product picture, a
 * formatted return status and an optional topic line. Tapping a row opens the entry's button URL.
 * Rows are recycled through a holder kept in the view tag, and each bind reads the BackSaleInfo at
 * that position and attaches a new click listener. Tracking is keyed by position, not by model
 * data: positions 0 to 3 map to point ids computed from a base number, and later positions are
 * never tracked. Exposure is reported once per item through a flag on the model.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.order.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.round.EbuyRoundImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.BaseListAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.BackSaleInfo;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ScreenAdapter2;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;

public class BackSaleAdapter extends BaseListAdapter<BackSaleInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BackSaleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BackSaleViewHolder holder;
        View itemView;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4063, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (convertView == null) {
            holder = new BackSaleViewHolder();
            itemView = inflater.inflate(R.layout.myebuy_item_order_backsale, null);
            holder.goodsPic = (EbuyRoundImageView) itemView.findViewById(R.id.iv_goods_pic);
            holder.statusText = (TextView) itemView.findViewById(R.id.tv_backsale_status);
            holder.descText = (TextView) itemView.findViewById(R.id.tv_backsale_desc);
            itemView.setTag(holder);
        } else {
            holder = (BackSaleViewHolder) convertView.getTag();
            itemView = convertView;
        }
        final BackSaleInfo info = items.get(position);
        // The return status is inserted into a format string resource, so the row shows the
        // resource's fixed text around the raw status.
        holder.statusText.setText(context.getString(R.string.myebuy_order_backsale_status, info.getReturnStatus()));
        // Empty topics are cleared explicitly so a recycled row does not keep the previous entry's
        // topic.
        if (TextUtils.isEmpty(info.getEventTopic())) {
            holder.descText.setText("");
        } else {
            holder.descText.setText(info.getEventTopic());
        }
        Meteor.with(context).loadImage(info.getCmmdtyPicUrl(), holder.goodsPic);
        holder.goodsPic.setRoundRadius(ScreenAdapter2.designWidthToPx(5.4f));
        holder.goodsPic.setRoundType(15);
        // The listener captures both info and position; the click is tracked by position even when
        // the button URL is empty and nothing opens.
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4064, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(info.getButtonUrl())) {
                    BaseModule.homeBtnForward(context, info.getButtonUrl());
                }
                trackClick(position);
            }
        });
        trackExposure(info, position);
        return itemView;
    }

    class BackSaleViewHolder {
        EbuyRoundImageView goodsPic;
        TextView statusText;
        TextView descText;

    }

    // Only the first four positions are tracked, each with its own point id.
    private void trackClick(int position) {
        // Positions 0 to 3 map to ids 13906014 to 13906017; for example, position 2 sends
        // "13906016". Every click in that range is reported, with no once-only flag.
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4061, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && position <= 3) {
            EventTracker.trackClickTriple("139", "6", String.valueOf(13906014 + position));
        }
    }

    private void trackExposure(BackSaleInfo info, int position) {
        // For positions 0 to 3, info must be non-null because its flag is read directly. The flag
        // is cleared before reporting, so later binds of the same object send nothing.
        if (!PatchProxy.proxy(new Object[]{info, new Integer(position)}, this, changeQuickRedirect, false, 4062, new Class[]{BackSaleInfo.class, Integer.TYPE}, Void.TYPE).isSupported && position <= 3 && info.isNoExposured()) {
            info.setNoExposured(false);
            EventTracker.trackExposureTriple("139", "6", String.valueOf(13906014 + position));
        }
    }
}
