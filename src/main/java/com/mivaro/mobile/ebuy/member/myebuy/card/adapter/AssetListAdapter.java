/*
 * Backs a list in which each row is one group of asset items, shown as a three-column RecyclerView
 * grid. getView reuses the row view and its cached holder, but on every call it builds a fresh
 * CardAssetAdapter and grid layout for the group at that position. It passes the showTitle flag
 * through as the inner adapter's border flag.
 */
package com.mivaro.mobile.ebuy.member.myebuy.card.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CardAssetModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AssetListAdapter extends BaseListAdapter {
    /**
     * One inner list per row; getCount and getItem read this list directly.
     */
    private List<List<CardAssetModel.AssetItemModel>> assetGroups;
    private boolean showTitle = false;
    private Context context2;

    public AssetListAdapter(Context context) {
        super(context);
        context2 = context;
        assetGroups = new ArrayList<>();
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Stores the given reference as is; nothing here refreshes the list, so the caller must
     * trigger the redraw.
     */
    public void setAssetGroups(List<List<CardAssetModel.AssetItemModel>> assetGroups) {
        this.assetGroups = assetGroups;
    }

    @Override
    public int getCount() {
        return assetGroups.size();
    }

    @Override
    public Object getItem(int i) {
        return assetGroups.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        AssetListHolder holder;
        // A recycled row keeps its holder in the view tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context2).inflate(R.layout.myebuy_adapter_assest_item, viewGroup, false);
            holder = new AssetListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AssetListHolder) convertView.getTag();
        }
        // A new inner adapter on each bind means a reused row never shows the previous group's
        // items. The 3-column grid matches CardAssetAdapter's cap of three items, so each group
        // fills at most one grid line.
        CardAssetAdapter adapter = new CardAssetAdapter(context2);
        adapter.setItems(assetGroups.get(i));
        adapter.setShowBorder(showTitle);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context2, 3);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        holder.recyclerView.setAdapter(adapter);
        return convertView;
    }

    class AssetListHolder {
        private RecyclerView recyclerView;

        AssetListHolder(View view) {
            recyclerView = (RecyclerView) view.findViewById(R.id.asses_rec);
        }
    }
}
