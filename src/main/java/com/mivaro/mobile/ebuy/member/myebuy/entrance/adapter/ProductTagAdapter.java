/*
 * Builds each row of a list-style view from the TagItem entries held in BaseListAdapter, using the
 * items, inflater and context that BaseListAdapter also provides. Each getView call loads the
 * product picture and the optional corner picture, then sets the shortened, coloured name. It also
 * wires a click that forwards to the item's link and reports an exposure. A per-item flag limits
 * the exposure report to one per item, however often getView runs for it, while a click is
 * reported each time it forwards.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextInputHelper;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class ProductTagAdapter extends BaseListAdapter<TagItem> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProductTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 3675, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // A fresh row is inflated on every call and convertView is not reused, so each view is
        // built from scratch.
        convertView = inflater.inflate(R.layout.myebuy_adapter_pro_item, null);
        ImageView proIv = (ImageView) convertView.findViewById(R.id.pro_iv);
        ImageView recIv = (ImageView) convertView.findViewById(R.id.rec_iv);
        TextView proNameTv = (TextView) convertView.findViewById(R.id.pro_name);
        final TagItem tagItem = items.get(position);
        if (!TextUtils.isEmpty(tagItem.getPicUrl())) {
            proIv.setVisibility(View.VISIBLE);
            // The product picture path is joined to the CMS image prefix, whereas the corner
            // picture below is loaded from its URL as given.
            Meteor.with(context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + tagItem.getPicUrl(), proIv);
        } else {
            // INVISIBLE keeps the picture's space in the row, while the corner picture below uses
            // GONE and frees its space.
            proIv.setVisibility(View.INVISIBLE);
        }
        //角标
        if (!TextUtils.isEmpty(tagItem.getRecPicUrl())) {
            recIv.setVisibility(View.VISIBLE);
            Meteor.with(context).loadImage(tagItem.getRecPicUrl(), recIv);
        } else {
            recIv.setVisibility(View.GONE);
        }
        // The name passes through TextInputHelper.truncateToWidth with a limit of 10 before it is
        // shown.
        String superName = TextInputHelper.truncateToWidth(tagItem.getElementName(), 10);
        proNameTv.setText(superName);
        try {
            // Color.parseColor throws on a null or unrecognised string such as "red-ish", so the
            // catch falls back to gray #666666.
            proNameTv.setTextColor(Color.parseColor(tagItem.getColor()));
        } catch (Exception e) {
            proNameTv.setTextColor(Color.parseColor("#666666"));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3676, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Rows without a link do nothing on click and report no click.
                if (!TextUtils.isEmpty(tagItem.getLinkUrl())) {
                    BaseModule.homeBtnForward(context, tagItem.getLinkUrl());
                    reportClick(tagItem);
                }
            }
        });
        reportExposure(tagItem);
        return convertView;
    }

    // 商品标签曝光上报
    private void reportExposure(TagItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3674, new Class[]{TagItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item != null) {
            if (item.isNoExposured()) {
                // The flag is cleared before reporting, so later getView calls for this item, for
                // example after scrolling back, skip the exposure.
                item.setNoExposured(false);
                EventTracker.trackExposureWithParams("9", item.getTrickPoint());
            }
        }
    }

    // 商品标签点击上报
    private void reportClick(TagItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3673, new Class[]{TagItem.class}, Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickWithParams("9", item.getTrickPoint());
    }
}
