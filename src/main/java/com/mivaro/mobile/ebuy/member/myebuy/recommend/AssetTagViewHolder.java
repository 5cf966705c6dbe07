/*
 * Binds one asset tile of the member page from a TagItem and an optional map of asset values. bind
 * first resets visibility, then each later step may override an earlier one: an item number
 * replaces the icon, a matching map value replaces the number, an expiry word fills the info line
 * and the item's own information text overwrites that. Map entries are chosen by comparing the
 * item's element description with string resources, so matching follows the current resource
 * texts. Clicks forward to the item's link and are tracked, and exposure is tracked once per item.
 */
package com.mivaro.mobile.ebuy.member.myebuy.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.HashMap;

/**
 * 通用资产模块
 */
public class AssetTagViewHolder extends RecyclerView.ViewHolder {

    private ImageView assetIcon;
    private TextView assetText;
    private TextView descText;
    private TextView infoText;
    /**
     * Supplied at construction and used for image loading, resource lookups and navigation.
     */
    private Context context;

    public AssetTagViewHolder(Context context, View view) {
        super(view);
        this.context = context;

        assetIcon = (ImageView) view.findViewById(R.id.assets_icon);
        assetText = (TextView) view.findViewById(R.id.assets_tv);
        descText = (TextView) view.findViewById(R.id.desc_tv);
        infoText = (TextView) view.findViewById(R.id.information_tv);
    }

    public void bind(final TagItem item, HashMap<String, Object> dataMap) {

        // Resets to icon shown and number and info hidden, since a recycled holder may carry the
        // previous item's state.
        assetText.setVisibility(View.GONE);
        assetIcon.setVisibility(View.VISIBLE);
        infoText.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(item.getPicUrl())) {
            Meteor.with(context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + item.getPicUrl(), assetIcon);
        } else {
            assetIcon.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(item.getElementName())){
            descText.setVisibility(View.VISIBLE);
            descText.setText(item.getElementName());
        } else {
            // INVISIBLE rather than GONE keeps the description's space in the layout.
            descText.setVisibility(View.INVISIBLE);
        }

        // A non-empty number replaces the icon; a value found in the map below can still overwrite
        // this text.
        if (!TextUtils.isEmpty(item.getNumber())) {
            assetIcon.setVisibility(View.GONE);
            assetText.setVisibility(View.VISIBLE);
            assetText.setText(item.getNumber());
        }

        // Without a map, only the item's own picture, number and information are shown.
        if (dataMap != null) {
            bindAssetValue(dataMap, item.getElementDesc());
            bindExpireWord(dataMap, item.getElementDesc());
        }

        // Runs after bindExpireWord, so non-empty information replaces an expiry word, while empty
        // information leaves whatever bindExpireWord set.
        if (!TextUtils.isEmpty(item.getInformation())){
            infoText.setText(item.getInformation());
            infoText.setVisibility(View.VISIBLE);
        }



        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick(item);
            }
        });
        reportExposure(item);
    }

    /**
     * Only the red bag tile gets an expiry word; for every other tile, or when the key is absent
     * or empty, the info line is hidden.
     */
    private void bindExpireWord(HashMap<String, Object> dataMap, String elementDesc) {
        String expireWord = "";
        if (context.getResources().getString(R.string.myebuy_asset_redbag).equals(elementDesc)
                && dataMap.containsKey("expireWord")) {
            expireWord = (String) dataMap.get("expireWord");
        }
        if (TextUtils.isEmpty(expireWord)) {
            infoText.setVisibility(View.GONE);
        } else {
            infoText.setText(expireWord);
            infoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps elementDesc to one map key; e.g. a description equal to the points resource reads
     * "pointNum", and if that holds "350" the icon is hidden and "350" shown. A description
     * matching no resource keeps the sentinel and leaves the tile as it was.
     */
    public void bindAssetValue(HashMap<String, Object> dataMap, String elementDesc) {
        // "-100" 表示没有对应的资产值
        String assetVal = "-100";
        if (context.getResources().getString(R.string.myebuy_asset_snk).equals(elementDesc)) {
            if (dataMap.containsKey("snCard")) {
                assetVal = (String) dataMap.get("snCard");
            }
        } else if (context.getResources().getString(R.string.myebuy_asset_redbag).equals(elementDesc)) {
            if (dataMap.containsKey("redBag")) {
                assetVal = (String) dataMap.get("redBag");
            }
        } else if (context.getResources().getString(R.string.myebuy_asset_pointnum).equals(elementDesc)) {
            if (dataMap.containsKey("pointNum")) {
                assetVal = (String) dataMap.get("pointNum");
            }
        } else if (context.getResources().getString(R.string.myebuy_asset_coupon_count).equals(elementDesc)) {
            if (dataMap.containsKey("couponCount")) {
                assetVal = (String) dataMap.get("couponCount");
            }
        } else if (context.getResources().getString(R.string.myebuy_asset_allowance).equals(elementDesc)) {
            if (dataMap.containsKey("allowance")) {
                assetVal = (String) dataMap.get("allowance");
            }
        } else if (context.getResources().getString(R.string.myebuy_asset_farm).equals(elementDesc)) {
            if (dataMap.containsKey("farmScore")){
                assetVal = (String) dataMap.get("farmScore");
            }
        } else if (context.getResources().getString(R.string.myebuy_asset_consume_pager).equals(elementDesc)) {
            if (dataMap.containsKey("consumePaper")){
                assetVal = (String) dataMap.get("consumePaper");
            }
        }
        // A stored value that is itself "-100" is treated the same as no value.
        if (!"-100".equals(assetVal)) {
            assetIcon.setVisibility(View.GONE);

            assetText.setVisibility(View.VISIBLE);
            assetText.setText(assetVal);
        }

    }

    private void reportExposure(final TagItem item) {
        if (item.isNoExposured()) {
            item.setNoExposured(false);
            EventTracker.trackExposureTriple("139", "5", item.getTrickPoint());
        }
    }

    /**
     * The listener is set on every bind, but navigation and the click event happen only when a
     * link is present.
     */
    private void reportClick(final TagItem item) {
        String targetUrl = item.getLinkUrl();
        if (!TextUtils.isEmpty(targetUrl)) {
            BaseModule.homeBtnForward(context, targetUrl);
            EventTracker.trackClickTriple("139", "5", item.getTrickPoint());
        }
    }
}
