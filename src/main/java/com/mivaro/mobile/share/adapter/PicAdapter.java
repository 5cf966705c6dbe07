/*
 * Lets the user pick up to five images, from a list of URLs, for sharing. Picks are kept in
 * mSelected in the order made; each cell's badge number and red or white background come from that
 * order. setmData selects the first image automatically. A tap toggles an image but never leaves
 * the selection empty, then refreshes every cell and passes the selection to the ICardManager when
 * one is set.
 */
package com.mivaro.mobile.share.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.share.R;
import com.mivaro.mobile.share.manager.ICardManager;
import com.mivaro.mobile.share.util.DimenUtils;
import com.mivaro.mobile.share.util.SPMUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PicAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * May be replaced by null through setmData; getItemCount treats null as empty.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Ordered picks; index + 1 is the badge number. Lookups use equals, so two equal URLs share
     * one selection state.
     */
    private List<String> mSelected = new ArrayList<>();
    private ICardManager cardManager;

    public void setmData(List<String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23075, new Class[]{List.class}, void.class).isSupported){
            return;
        }
        mData = data;
        // Runs before the refresh so the first bind already shows badge 1. It appends without
        // clearing, so earlier picks stay across calls.
        setSelectedData();
        notifyDataSetChanged();
    }


    private void setSelectedData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23076, new Class[0], void.class).isSupported){
            return;
        }
        // A null or empty list, or a null first entry, selects nothing. The card manager is not
        // told of this automatic pick.
        if (null != mData && mData.size() != 0) {
            if (mData.get(0) != null) {
                mSelected.add(mData.get(0));
                SPMUtil.setSpmClick("as8zfRaaaa", "SharePic", "check1");
            }
        }
    }
    public void setCardManager(ICardManager cardManager) {
        this.cardManager = cardManager;
    }

    public List<String> getSelected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23077, new Class[0], List.class);
        if (result.isSupported){
            return (List) result.result;
        }
        // A read-only view that still reflects later taps.
        return Collections.unmodifiableList(mSelected);
    }


    public PicAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 23078, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported){
            return (RecyclerView.ViewHolder) result.result;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_pic_item, parent, false);

        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 23079, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported){
            return;
        }
        PicViewHolder viewHolder = (PicViewHolder) holder;
        Meteor.with(mContext).loadImage(mData.get(position),viewHolder.iv);

        // Example: with mSelected = [B, A] and A at this position, getNumberIndex returns 2,
        // giving multi_share_2 and the red background; an unselected image gets 0, multi_share_no
        // and white.
        viewHolder.state.setImageResource(getNumberResourceId(getNumberIndex(position)));

        viewHolder.light.setBackgroundResource(getBgResourceId(getNumberIndex(position)));

        // The listener keeps the position from bind time, so a tap acts on the item that was bound
        // then.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23083, new Class[]{View.class}, void.class).isSupported){
                    return;
                }
                // Guards against the list having shrunk since the bind.
                if (null != mData && null != mSelected && mData.size() > position) {
                    String bean = mData.get(position);
                    if (mSelected.contains(bean)) {
                        // The last remaining pick cannot be removed; a notice is shown instead.
                        if (mSelected.size() > 1) {
                            mSelected.remove(bean);
                            SPMUtil.setSpmClick("as8zfRaaaa", "SharePic", "uncheck" + (position+1));
                        } else {
                            SuningToaster.showMessage(mContext, R.string.share_choose_notice);
                        }
                    } else if (mSelected.size() < 5) {
                        SPMUtil.setSpmClick("as8zfRaaaa", "SharePic", "check" + (position+1));
                        mSelected.add(bean);
                    }
                    // A full refresh is needed because removing one pick renumbers the badges of
                    // every later pick.
                    PicAdapter.this.notifyDataSetChanged();
                    notifyCardManager();
                    return;
                }
            }
        });
    }

    private void notifyCardManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23080, new Class[0], void.class).isSupported){
            return;
        }
        // Hands over the internal list itself, not a copy.
        if (null != cardManager&&mSelected != null) {
            cardManager.setImage(mSelected);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23081, new Class[0], int.class);
        if (result.isSupported){
            return (Integer) result.result;
        }
        return null != mData ? mData.size() : 0;
    }

    private class PicViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView iv;
        public ImageView state;
        public ImageView light;

        public PicViewHolder(View itemView) {
            super(itemView);

            iv = (RoundImageView) itemView.findViewById(R.id.iv_pic);
            // Converts a 6dp corner radius to pixels for this screen.
            iv.setRoundRadius(DimenUtils.dip2px(mContext,6));
            state = (ImageView) itemView.findViewById(R.id.iv_state);
            light = (ImageView) itemView.findViewById(R.id.iv_light);

        }
    }

    /**
     * 获取角标顺序（第几张）
     */
    private int getNumberIndex(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 23082, new Class[]{int.class}, int.class);
        if (result.isSupported){
            return (Integer) result.result;
        }
        // Returns 0 for unselected images and for positions past the end of the list.
        if (null != mData && mData.size() > position) {
            String bean = mData.get(position);
            if (mSelected.contains(bean)) {
                return mSelected.indexOf(bean) + 1;
            }
        }
        return 0;
    }

    /**
     * 角标
     */
    private int getNumberResourceId(int index) {
        // Stays -1 for an index outside 0..5; the five-pick limit in onClick keeps the index
        // within that range.
        int resourceId = -1;
        switch (index) {
            case 0:
                resourceId = R.drawable.multi_share_no;
                break;
            case 1:
                resourceId = R.drawable.multi_share_1;
                break;
            case 2:
                resourceId = R.drawable.multi_share_2;
                break;
            case 3:
                resourceId = R.drawable.multi_share_3;
                break;
            case 4:
                resourceId = R.drawable.multi_share_4;
                break;
            case 5:
                resourceId = R.drawable.multi_share_5;
                break;
        }
        return resourceId;
    }

    /**
     * 获取背景色
     */
    private int getBgResourceId(int index) {
        // Any index from 1 to 5 gets the red background, 0 the white one, and others stay -1.
        int resourceId = -1;
        switch (index) {
            case 0:
                resourceId = R.drawable.bg_btn_white_round_corner_share_multi;
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                resourceId = R.drawable.bg_btn_red_round_corner_share_multi;
                break;
        }
        return resourceId;
    }
}
