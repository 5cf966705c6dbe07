/*
 * Renders the progress entries of an order as list rows: a rounded product picture, a status name
 * and an optional status description. Tapping a row opens the entry's order URL. getView recycles
 * rows through a holder kept in the view tag and binds the AnvyProgressInfo at that position from
 * the inherited items list. It also attaches a fresh click listener on every bind. Clicks and
 * exposures go to EventTracker under one fixed pair of codes plus the item's own tracking value,
 * and the exposure flag lives on the model object, so it survives rebinding and scrolling.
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
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.AnvyProgressInfo;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ScreenAdapter2;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;

public class AnvyProgressAdapter extends BaseListAdapter<AnvyProgressInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AnvyProgressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AnvyViewHolder holder;
        View itemView;
        // When a Robust hot patch is installed for this method, PatchProxy runs it and sets
        // isSupported, and the patch's view is returned instead of running the body below; every
        // method here starts with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4059, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // three child views are looked up once into the holder; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            holder = new AnvyViewHolder();
            itemView = inflater.inflate(R.layout.myebuy_item_order_anvy_layout, null);
            holder.goodsPic = (EbuyRoundImageView) itemView.findViewById(R.id.iv_anvy_goods_pic);
            holder.statusText = (TextView) itemView.findViewById(R.id.tv_anvy_backsale_status);
            holder.descText = (TextView) itemView.findViewById(R.id.tv_anvy_backsale_desc);
            itemView.setTag(holder);
        } else {
            holder = (AnvyViewHolder) convertView.getTag();
            itemView = convertView;
        }
        final AnvyProgressInfo info = items.get(position);
        holder.statusText.setText(info.getSrvCurrentStatusName());
        // The text is cleared explicitly because the row may be recycled; otherwise an empty
        // description would leave the previous item's text showing.
        if (TextUtils.isEmpty(info.getSrvCurrentStatusContext())) {
            holder.descText.setText("");
        } else {
            holder.descText.setText(info.getSrvCurrentStatusContext());
        }
        Meteor.with(context).loadImage(info.getCmmdtyPicUrl(), holder.goodsPic);
        // The radius is converted from design width units to pixels and reapplied on every bind,
        // whether the row is new or recycled.
        holder.goodsPic.setRoundRadius(ScreenAdapter2.designWidthToPx(5.4f));
        holder.goodsPic.setRoundType(15);
        // The new listener replaces the old one and captures this info, so a recycled row never
        // opens the earlier item's URL; the click is tracked even when the URL is empty and
        // nothing opens.
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4060, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(info.getSrvOrderUrl())) {
                    BaseModule.homeBtnForward(context, info.getSrvOrderUrl());
                }
                trackClick(info);
            }
        });
        // Runs on every bind, but trackExposure reports only while the item's flag is still set.
        trackExposure(info);
        return itemView;
    }

    class AnvyViewHolder {
        EbuyRoundImageView goodsPic;
        TextView statusText;
        TextView descText;
    }

    /**
     * Skips a null info or an empty tracking value; unlike exposure, every click is reported, with
     * no once-only flag.
     */
    private void trackClick(AnvyProgressInfo info) {
        if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4057, new Class[]{AnvyProgressInfo.class}, Void.TYPE).isSupported && info != null && !TextUtils.isEmpty(info.getMdValue())) {
            EventTracker.trackClickTriple("139", "6", info.getMdValue());
        }
    }

    // Reports the exposure only once per item.
    private void trackExposure(AnvyProgressInfo info) {
        // The flag is cleared before reporting, so any later bind of the same object finds it
        // false and sends nothing.
        if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4058, new Class[]{AnvyProgressInfo.class}, Void.TYPE).isSupported && info != null && !TextUtils.isEmpty(info.getMdValue()) && info.isNoExposured()) {
            info.setNoExposured(false);
            EventTracker.trackExposureTriple("139", "6", info.getMdValue());
        }
    }
}
