/*
 * Shows up to four Tag entries in one of three row styles, chosen from displayMode and the size of
 * the whole tag list. onCreateViewHolder inflates a layout and holder for that style and passes it
 * adLabel. onBindViewHolder recomputes the same style to cast the holder and call its bind.
 * Neither setDisplayMode nor setAdLabel refreshes the list, so both should be called before rows
 * are created.
 */
package com.mivaro.mobile.ebuy.member.myebuy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.ui.holder.ImageAdViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.ui.holder.ImageTextAdViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.ui.holder.ImageTextNewViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.Tag;

import java.util.ArrayList;

public class TagAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int TYPE_IMAGE = 0x01;
    private static final int TYPE_IMAGE_TEXT_OLD = 0x02;
    private static final int TYPE_IMAGE_TEXT_NEW = 0x03;

    private Context context;
    private ArrayList<Tag> tags;

    private String adLabel;
    /**
     * Stays true because nothing in this class changes it; every holder's bind receives it.
     */
    private boolean showBadge = true;

    /**
     * "1" selects the older styles; any other value, null included, selects the new image-text
     * style.
     */
    private String displayMode = "1";

    public TagAdapter2(Context context, ArrayList<Tag> tags) {
        this.context = context;
        this.tags = tags;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public void setAdLabel(String adLabel) {
        this.adLabel = adLabel;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4950, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (tags == null) {
            return 0;
        }
        // Caps the row count at four, so a list of seven tags shows only its first four.
        return tags.size() > 4 ? 4 : tags.size();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4951, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The style depends on the total tag count, not on the position, so all rows share one
        // style. In mode "1", two tags give plain image rows and three or more give old image-text
        // rows; any other mode gives new rows.
        if ("1".equals(displayMode)) {
            if (tags == null || tags.isEmpty() || tags.size() > 2) {
                return TYPE_IMAGE_TEXT_OLD;
            }
            return TYPE_IMAGE;
        }
        return TYPE_IMAGE_TEXT_NEW;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4949, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final Tag item = tags.get(position);
        if (item == null) {
            return;
        }
        // The cast must match the holder that onCreateViewHolder made for the same view type, so
        // displayMode and the tag count must not change between creation and binding without a
        // refresh. Only the new style also receives the position.
        int finalType = getItemViewType(position);
        if (finalType == TYPE_IMAGE) {
            ((ImageAdViewHolder) holder).bind(context, item, showBadge);
        } else if (finalType == TYPE_IMAGE_TEXT_OLD) {
            ((ImageTextAdViewHolder) holder).bind(context, item, showBadge);
        } else {
            // new
            ((ImageTextNewViewHolder) holder).bind(context, item, showBadge, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4948, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        if (viewType == TYPE_IMAGE) {
            // 普通图片
            View view = LayoutInflater.from(context).inflate(R.layout.myebuy_adapter_item_image_ad, parent, false);
            // adLabel is passed to the holder when it is created, so a later setAdLabel call does
            // not reach holders that already exist.
            return new ImageAdViewHolder(view, adLabel);
        } else if (viewType == TYPE_IMAGE_TEXT_OLD) {
            // 文字+图片
            View view = LayoutInflater.from(context).inflate(R.layout.myebuy_adapter_item_image_text_ad, parent, false);
            return new ImageTextAdViewHolder(view, adLabel);
        }
        // 文字+图片(新样式)
        View view = LayoutInflater.from(context).inflate(R.layout.myebuy_adapter_item_image_text_new, parent, false);
        return new ImageTextNewViewHolder(view, adLabel);
    }
}
