/*
 * Feeds recommended goods into a vlayout DelegateAdapter section, whose placement comes from the
 * LayoutHelper given at construction. The list arrives later through setGoodsList. Each row is a
 * RecommendGoodsViewHolder built with the activity and the span count. Binding passes the goods
 * item and its position, plus the fragment's tab type and data key.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.vlayout.DelegateAdapter;
import com.mivaro.mobile.components.vlayout.LayoutHelper;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.ShoppingGardenGoods;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.GusFavFragment;
import com.mivaro.mobile.ebuy.member.myebuy.recommend.RecommendGoodsViewHolder;
import com.mivaro.mobile.snbase.SNBaseActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public class RcmdGoodsAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final SNBaseActivity activity;
    private final LayoutHelper layoutHelper;
    /**
     * Null until setGoodsList runs; until then getItemCount reports 0.
     */
    private CopyOnWriteArrayList<ShoppingGardenGoods> goodsList;
    private RecommendGoodsViewHolder.OnItemActionListener goodsListener;
    private GusFavFragment fragment;
    private int spanCount;

    public RcmdGoodsAdapter(SNBaseActivity activity, GusFavFragment fragment, LayoutHelper layoutHelper, int spanCount) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.fragment = fragment;
        this.spanCount = spanCount;
    }

    public void setGoodsList(CopyOnWriteArrayList<ShoppingGardenGoods> goodsList) {
        // Does not notify the adapter, so the new list shows only after the owner triggers a
        // refresh.
        this.goodsList = goodsList;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3678, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3679, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_rcmd_item, parent, false);
        // spanCount is handed to each holder at creation, so all rows share the value given to the
        // constructor.
        return new RecommendGoodsViewHolder(activity, view, spanCount);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3680, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ShoppingGardenGoods goods = goodsList.get(position);
        if (holder instanceof RecommendGoodsViewHolder) {
            RecommendGoodsViewHolder viewHolder = (RecommendGoodsViewHolder) holder;
            // Tab type and data key are read from the fragment on every bind, so they reflect its
            // state at the time of binding.
            viewHolder.bind(goods, position, fragment.getTabType(), fragment.getDataKey());
            // The listener is attached again on each bind, so one set through setGoodsListener
            // after rows exist reaches them the next time they are bound. Before any listener is
            // set, null is passed.
            viewHolder.setOnItemActionListener(goodsListener);
        }
    }

    public void setGoodsListener(RecommendGoodsViewHolder.OnItemActionListener listener) {
        this.goodsListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items shift.
        return position;
    }
}
