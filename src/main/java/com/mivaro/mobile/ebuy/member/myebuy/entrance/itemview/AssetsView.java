/*
 * Renders the assets floor of the member page. refreshData merges configured TagItems from the
 * "property" list with asset entries built from a CardAssetModel, drops configured balance items
 * whose value in the property data map is missing or zero, then picks the layout from the final
 * count. The "pocket" TagItem drives the see-all row, whose click forwards to its link and whose
 * first display is reported once. initView inflates the layout once and wires the RecyclerView to
 * a single AssetsAdapter that every refresh feeds with a new list and a copy of the balance map.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CardAssetModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.AssetsAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 资产楼层：数量小于3不显示；不超过4个时按网格单行平铺，超过4个时横向滚动。
 */
public class AssetsView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    private RecyclerView assetsRecyclerView;
    private Context context;
    /**
     * Created once in initView and reused; refreshData swaps only the layout manager and the data.
     */
    private AssetsAdapter adapter;
    private RelativeLayout allAssetsLayout;
    private ImageView allAssetsIcon;
    private TextView allAssetsTitle;
    private TextView cutOffLine1;
    private TextView cutOffLine2;

    public AssetsView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AssetsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 首次展示时上报曝光
     */
    private void reportExposure(TagItem tagItem) {
        if (PatchProxy.proxy(new Object[]{tagItem}, this, changeQuickRedirect, false, 3782, new Class[]{TagItem.class}, Void.TYPE).isSupported)
            return;
        if (tagItem != null) {
            if (tagItem.isNoExposured()) {
                tagItem.setNoExposured(false);
                EventTracker.trackExposureTriple("139", "5", tagItem.getTrickPoint());
            }
        }
    }

    private void initView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps a repeated call from inflating and adding a second root view.
        if(rootView != null){
            return;
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.myebuy_assests_floors, null);
        assetsRecyclerView = (RecyclerView) rootView.findViewById(R.id.assets_context);
        adapter = new AssetsAdapter(context);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        assetsRecyclerView.setLayoutManager(manager);
        assetsRecyclerView.setAdapter(adapter);
        allAssetsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_toall);
        allAssetsIcon = (ImageView) rootView.findViewById(R.id.all_assets_iv);
        allAssetsTitle = (TextView) rootView.findViewById(R.id.all_assets_title);
        cutOffLine1 = (TextView) rootView.findViewById(R.id.assets_cut_off_line1);
        cutOffLine2 = (TextView) rootView.findViewById(R.id.assets_cut_off_line2);
        // The root was inflated without a parent, so it is given full width and wrapped height
        // here.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(rootView, params);
    }

    /**
     * Synchronized on the view so overlapping refreshes do not interleave list building and
     * adapter updates. Values under "ebuyProperty", "property" and "pocket" must be a Boolean, a
     * List of TagItem and a TagItem; bottomMap may carry a HashMap under "propertyData" and a
     * CardAssetModel under "assets".
     */
    public synchronized void refreshData(Map<String, Object> tagItemsMap, Map<String, Object> bottomMap, HashMap<String, Object> rewardData) {
        if (PatchProxy.proxy(new Object[]{tagItemsMap, bottomMap, rewardData}, this, changeQuickRedirect, false, 3783, new Class[]{Map.class, Map.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tagItemsMap == null || tagItemsMap.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // ebuyProperty 为 true 时不展示本楼层
        if (tagItemsMap.containsKey("ebuyProperty")) {
            // Only an explicit true hides the floor; null or false falls through.
            Boolean ebuyProperty = (Boolean) tagItemsMap.get("ebuyProperty");

            if (ebuyProperty != null && ebuyProperty) {
                setVisibility(GONE);
                return;
            }
        }

        // The see-all row below is built from the pocket item, so the floor hides without it.
        if (!tagItemsMap.containsKey("pocket")) {
            setVisibility(GONE);
            return;
        }
        // Defaults to an empty map, so without propertyData every matching balance item counts as
        // missing and is removed.
        HashMap<String, String> mapdata = new HashMap<>();
        if(bottomMap != null && bottomMap.containsKey("propertyData")) {
            mapdata = (HashMap<String, String>) bottomMap.get("propertyData");
        }
        String snCard;
        String reward;
        String consumePaper;

        List<TagItem> itemList = new ArrayList<>();
        // Copying into a new list keeps the removals below from touching the caller's list.
        if (tagItemsMap.containsKey("property")) {
            itemList.addAll((List<TagItem>) tagItemsMap.get("property"));

            TagItem snCardTagItem = null;
            TagItem rewardTagItem = null;
            TagItem consumePaperTagItem = null;

            // Each item's description is matched against three resource strings; for each kind
            // only the last matching item is remembered for removal. Example: a red-packet item
            // with redBag "--" is marked, one with redBag "12" stays.
            for (TagItem item : itemList) {
                String elementDesc = item.getElementDesc();
                if (context.getResources().getString(R.string.myebuy_asset_snk).equals(elementDesc)) {
                    if (!mapdata.containsKey("snCard")) {
                        snCardTagItem = item;
                    } else {
                        snCard = mapdata.get("snCard");
                        // Card balances count as empty for null, "", "0", "0.0", "0.00" or "--";
                        // red packets only for null, "", "0" or "--"; vouchers only for null, ""
                        // or "0", so a voucher of "0.00" stays visible.
                        if (TextUtils.isEmpty(snCard) || TextUtils.equals("0", snCard) || TextUtils.equals("0.0", snCard) || TextUtils.equals("0.00", snCard) || TextUtils.equals("--", snCard)) {
                            snCardTagItem = item;
                        }
                    }
                }

                if (context.getResources().getString(R.string.myebuy_asset_redbag).equals(elementDesc)) {
                    if (!mapdata.containsKey("redBag")) {
                        rewardTagItem = item;
                    } else {
                        reward = mapdata.get("redBag");
                        if (TextUtils.isEmpty(reward) || TextUtils.equals("0", reward) || TextUtils.equals("--", reward)) {
                            rewardTagItem = item;
                        }
                    }
                }

                if (context.getResources().getString(R.string.myebuy_asset_consume_pager).equals(elementDesc)){
                    if (!mapdata.containsKey("consumePaper")) {
                        consumePaperTagItem = item;
                    } else {
                        consumePaper = mapdata.get("consumePaper");
                        if (TextUtils.isEmpty(consumePaper) || TextUtils.equals("0", consumePaper)) {
                            consumePaperTagItem = item;
                        }
                    }
                }
            }
            if (snCardTagItem != null) {
                itemList.remove(snCardTagItem);
            }
            if (rewardTagItem != null) {
                itemList.remove(rewardTagItem);
            }
            if (consumePaperTagItem != null) {
                itemList.remove(consumePaperTagItem);
            }
        }
        List<TagItem> data = new ArrayList<>();

        if (bottomMap != null) {
            CardAssetModel cardAssetModel = (CardAssetModel) bottomMap.get("assets");
            if(cardAssetModel != null){
                List<List<CardAssetModel.AssetItemModel>> list = cardAssetModel.getAssetModels();
                // Codes for generated asset items start here and rise by one per item across all
                // nested lists; with lists of 2 and 3 assets the fifth item gets 13905105.
                int trickPoint = 13905101;
                Iterator iterator = list.iterator();

                while(iterator.hasNext()){
                    List<CardAssetModel.AssetItemModel> assetList = (List) iterator.next();
                    Iterator assetIterator = assetList.iterator();

                    while(assetIterator.hasNext()){
                        CardAssetModel.AssetItemModel assetItemModel = (CardAssetModel.AssetItemModel) assetIterator.next();
                        TagItem tagItem = new TagItem();
                        tagItem.setElementName(assetItemModel.getInfo2());
                        tagItem.setNumber(assetItemModel.getInfo1());
                        tagItem.setInformation(assetItemModel.getInfo3());
                        tagItem.setLinkUrl(assetItemModel.getUrl());
                        tagItem.setTrickPoint(String.valueOf(trickPoint));
                        trickPoint++;
                        data.add(tagItem);
                    }
                }
            }
        }
        // Configured items come first, generated asset items follow in nested-list order.
        itemList.addAll(data);
        final int size = itemList.size();
        if (size < 3) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Example: 4 items give a 4-column grid with the first divider; 5 or more switch to a
        // horizontal list with the second divider instead.
        if(size <= 4){
            // Span equals the item count so one row is filled exactly; with 3 items each takes a
            // third of the width.
            assetsRecyclerView.setLayoutManager(new GridLayoutManager(context, size));
            cutOffLine1.setVisibility(VISIBLE);
            cutOffLine2.setVisibility(GONE);
        }else{
            cutOffLine1.setVisibility(GONE);
            cutOffLine2.setVisibility(VISIBLE);
            assetsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        // The adapter gets a fresh HashMap copy of the balances, so later changes to the source
        // map are not seen through it.
        adapter.setData(itemList, new HashMap<String, Object>(mapdata));
        allAssetsLayout.setVisibility(VISIBLE);
        // The key was checked above, but its value must also be a non-null TagItem because it is
        // dereferenced without a check.
        final TagItem pocketItem = (TagItem) tagItemsMap.get("pocket");
        if (!TextUtils.isEmpty(pocketItem.getPicUrl())) {
            Meteor.with(context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + pocketItem.getPicUrl(), allAssetsIcon);
        }

        allAssetsTitle.setText(pocketItem.getElementName());
        // Each refresh replaces the listener, capturing that refresh's pocket item.
        allAssetsLayout.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3784, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onItemClick(context, pocketItem);
            }
        });
        reportExposure(pocketItem);
    }

    private void onItemClick(Context context, TagItem item) {
        if (PatchProxy.proxy(new Object[]{context, item}, this, changeQuickRedirect, false, 3780, new Class[]{Context.class, TagItem.class}, Void.TYPE).isSupported)
            return;
        // Items without a link do nothing and send no click report.
        if (!TextUtils.isEmpty(item.getLinkUrl())) {
            BaseModule.homeBtnForward(context, item.getLinkUrl());
            reportItemClick(item);
        }
    }

    private void reportItemClick(TagItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3781, new Class[]{TagItem.class}, Void.TYPE).isSupported)
            return;
        // Uses the same two leading codes as the exposure report, with the item's own trick point
        // as the third.
        EventTracker.trackClickTriple("139", "5", item.getTrickPoint());
    }
}
