/*
 * Shows a list of pick-up sites, each row with a name, address, optional phone, optional distance
 * and a selected state. setSites swaps in a new list and view mode and refreshes everything;
 * outside mode 1 the distance shows only when showLabel and showExtra were both set in the
 * constructor and the site has one, and the first row's name then gets a badge. Tapping a row body
 * calls onSiteClick, tapping the location area calls onSiteSelect with the site's current selected
 * flag, and neither does anything without a listener. For the first ten rows, exposure and click
 * events are logged with codes derived from the position.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ValueUtils;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.PickUpSite;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:自提点适配器
 */

public class PickUpSiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Starts as an empty list so getItemCount works before setSites; setSites later stores the
     * caller's list reference as is.
     */
    private List<PickUpSite> sites;
    //视图模式：为1时不显示距离
    private int mode;
    /**
     * The distance and the first-row badge appear only when this, showLabel and a non-empty
     * distance are all true.
     */
    private boolean showExtra;
    private boolean showLabel;
    private OnSiteClickListener clickListener;

    public PickUpSiteAdapter(Context context, boolean showLabel, boolean showExtra) {
        this.context = context;
        this.sites = new ArrayList<>();
        this.showLabel = showLabel;
        this.showExtra = showExtra;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so a site gets a different id if the list order shifts.
        return position;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5549, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list passed to setSites counts as zero rows.
        return sites != null ? sites.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5548, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (holder instanceof SiteViewHolder) {
            SiteViewHolder siteHolder = (SiteViewHolder) holder;
            // Declared final so the click listeners below capture this row's site; position is
            // final for the same reason and feeds the tracking codes.
            final PickUpSite item = sites.get(position);
            if (mode == 1) {
                siteHolder.locationText.setVisibility(View.GONE);
                // The drawable is cleared here because holders are reused and may still carry the
                // first-row badge.
                siteHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                if (showLabel && showExtra && !TextUtils.isEmpty(item.distance)) {
                    siteHolder.locationText.setVisibility(View.VISIBLE);
                    siteHolder.locationText.setText(ValueUtils.formatDistance(item.distance, true));
                    // Only position 0 gets the badge, meaning the first site as supplied, since
                    // the adapter never sorts the list.
                    if (position == 0) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.myebuy_address_lately_d);
                        siteHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    } else {
                        siteHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else {
                    siteHolder.locationText.setVisibility(View.GONE);
                    siteHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            siteHolder.nameText.setText(item.takeName);
            siteHolder.addressText.setText(item.takeAddress);
            siteHolder.container.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5550, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != clickListener) {
                        clickListener.onSiteClick(item);
                        if (position < 10) {
                            // Body-click codes are one above the row's location code: position 3
                            // gives 13904127 + 6 = 13904133, while its location code is 13904132.
                            EventTracker.trackClickTriple("139", "4", String.valueOf(13904127 + position * 2L));
                        }
                    }
                }
            });
            if (!TextUtils.isEmpty(item.phoneNum)) {
                siteHolder.phoneText.setText(item.phoneNum);
                siteHolder.phoneLayout.setVisibility(View.VISIBLE);
            } else {
                siteHolder.phoneLayout.setVisibility(View.GONE);
            }
            // Selected rows get a bold name in color_FF5500 and the check icon; the else branch
            // resets all three because the holder may have shown a selected site before.
            if (item.selected) {
                siteHolder.nameText.getPaint().setFakeBoldText(true);
                siteHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_FF5500));
                siteHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                siteHolder.nameText.getPaint().setFakeBoldText(false);
                siteHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.cart_color_222222));
                siteHolder.selectIcon.setVisibility(View.GONE);
            }
            siteHolder.locationLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5551, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != clickListener) {
                        // The flag is passed as it is now; the adapter never flips it, so any
                        // change of selection has to come from the listener, followed by setSites
                        // to redraw.
                        clickListener.onSiteSelect(item, item.selected);
                        if (position < 10) {
                            EventTracker.trackClickTriple("139", "4", String.valueOf(13904126 + position * 2L));
                        }
                    }
                }
            });
            // Each of the first ten rows logs two adjacent exposure codes: position 0 gives
            // 13904126 and 13904127, and position 9 gives 13904144 and 13904145. This runs on
            // every bind, so scrolling a row back into view logs it again.
            if (position < 10) {
                long code = 13904126 + position * 2L;
                EventTracker.trackExposureTriple("139", "4", String.valueOf(code));
                EventTracker.trackExposureTriple("139", "4", String.valueOf(code + 1));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5547, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // One layout serves every row; viewType is unused because getItemViewType is not
        // overridden.
        View view = LayoutInflater.from(context).inflate(R.layout.myebuy_address_self_pick_address_list_item, parent, false);
        return new SiteViewHolder(view);
    }

    public interface OnSiteClickListener {
        void onSiteClick(PickUpSite site);

        void onSiteSelect(PickUpSite site, boolean isSelect);
    }

    public void setSites(List<PickUpSite> sites, int mode) {
        if (PatchProxy.proxy(new Object[]{sites, new Integer(mode)}, this, changeQuickRedirect, false, 5546, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.sites = sites;
        this.mode = mode;
        // A full refresh is used because both the list and the mode can change at once.
        notifyDataSetChanged();
    }

    public void setClickListener(OnSiteClickListener listener) {
        clickListener = listener;
    }

    /**
     * Inner class whose view references are found once at construction, so each later bind reuses
     * the same references.
     */
    public class SiteViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public View container;
        public TextView nameText, addressText, phoneText,locationText;
        public ImageView selectIcon;
        public View phoneLayout,locationLayout;

        public SiteViewHolder(View itemView) {
            super(itemView);
            // Lookups run inside the constructor, so every field is filled before
            // onBindViewHolder, unless the proxy in initViews reports support.
            initViews();
        }

        private void initViews() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5552, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            container = itemView.findViewById(R.id.ll_pick_address_item);
            nameText = (TextView) itemView.findViewById(R.id.tv_cart2_s_pick_itemName);
            locationText = itemView.findViewById(R.id.tv_location_icon);
            addressText = (TextView) itemView.findViewById(R.id.tv_cart2_s_pick_itemAddr);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_address_s_pick_itemSel);
            phoneLayout = itemView.findViewById(R.id.ll_s_pick_itemPhone);
            phoneText = (TextView) itemView.findViewById(R.id.tv_cart2_s_pick_itemPhone);
            locationLayout=itemView.findViewById(R.id.ll_location_icon);
        }
    }
}
