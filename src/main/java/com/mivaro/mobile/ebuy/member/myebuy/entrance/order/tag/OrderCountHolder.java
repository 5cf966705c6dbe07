/*
 * Binds one order-shortcut tile in a RecyclerView: an icon, a label and a count badge, plus a
 * click that opens the tile's link. bindData draws the icon and label from a TagItem, then passes
 * the shared counts map to updateBadge, which picks a count by matching the tile's description
 * against localized status strings. The click handler and the badge read the same map, so a null
 * map hides the badge and leaves navigate with only the item's own link. Each bind also reports an
 * exposure event, at most once per TagItem object, guarded by a flag stored on the item.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.order.tag;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.WaitEvaListInfo;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.font.TextScaleModeHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.HashMap;

public class OrderCountHolder extends RecyclerView.ViewHolder {
    /**
     * Robust hot-patch hook: when a loaded patch supports a method, PatchProxy.proxy reports
     * isSupported, the patched code runs instead, and the body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for image loading, resource string lookup, dp conversion and navigation; it comes from
     * the caller, not from itemView.
     */
    private Context context;
    private TextView orderCountView;
    private ImageView iconView;
    private TextView nameView;

    public OrderCountHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        // Badge view; updateBadge sets its visibility, padding and text.
        this.orderCountView = (itemView.findViewById(R.id.tv_order_num));
        this.iconView = (itemView.findViewById(R.id.order_icon));
        this.nameView = itemView.findViewById(R.id.name_tv);
    }

    /**
     * Call on every bind: icon, label visibility, text size, badge and click listener are all set
     * again, so a recycled holder does not keep the previous tile's icon or click target. A null
     * map hides the badge.
     */
    public void bindData(TagItem item, HashMap<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{item, map}, this, changeQuickRedirect, false, 4077, new Class[]{TagItem.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty picture value falls back to the bundled drawable from getPicRes(); otherwise
        // the value is appended to the CMS image prefix and loaded with Meteor.
        if (TextUtils.isEmpty(item.getPicUrl())) {
            iconView.setImageResource(item.getPicRes());
        } else {
            Meteor.with(context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + item.getPicUrl(), iconView);
        }
        if (!TextUtils.isEmpty(item.getElementName())) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(item.getElementName());
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so a tile without a name keeps
            // the same height.
            nameView.setVisibility(View.INVISIBLE);
        }
        // Standard font mode uses 12sp; any other text-scale mode gets 14sp.
        if (TextScaleModeHelper.getInstance().isStandardFontMode()) {
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else{
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        if (map != null) {
            // The badge is chosen by the element description, not the name; the product special
            // flag is the alternative text used for pending reviews.
            updateBadge(map, item.getElementDesc(), item.getProductSpecialFlag());
        } else {
            orderCountView.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind and captures this bind's map and item,
        // so a click uses the data bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4079, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                OrderCountHolder.this.navigate(map, item);
            }
        });

        reportExposure(item);
    }

    /**
     * title picks which count to show by comparing it with the localized wait-for-pay,
     * wait-for-receipt, returning and wait-for-evaluation strings; any other title leaves num at 0
     * and hides the badge. orders must not be null.
     */
    public void updateBadge(HashMap<String, Object> orders, String title, String tag) {
        if (PatchProxy.proxy(new Object[]{orders, title, tag}, this, changeQuickRedirect, false, 4078, new Class[]{HashMap.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int num = 0;
        // Read before the containsKey check; when the key is missing this is null, but it is only
        // dereferenced inside that check. A missing count key leaves num at 0.
        HashMap<String, Object> queryOrderCounts = (HashMap<String, Object>) orders.get("queryOrderCount");
        if (orders.containsKey("queryOrderCount")) {
            if (context.getResources().getString(R.string.myebuy_wait_for_pay).equals(title)) {
                if (queryOrderCounts.containsKey("waitPayCount")) {
                    num = (Integer) queryOrderCounts.get("waitPayCount");
                }
            } else if (context.getResources().getString(R.string.myebuy_wait_for_receipt).equals(title)) {
                if (queryOrderCounts.containsKey("waitReceiveCount")) {
                    num = (Integer) queryOrderCounts.get("waitReceiveCount");

                }
            }
        }
        // The return count sits at the top level of orders, not inside queryOrderCount.
        if (context.getResources().getString(R.string.myebuy_returning).equals(title)){
            if (orders.containsKey("ordersInReturnCounts")) {
                num = (Integer) orders.get("ordersInReturnCounts");
            }
        }

        // For pending reviews with a positive count, a non-empty tag replaces the number:
        // waitEvaNum 3 with tag "new" shows "new". The early return skips the padding step, so the
        // badge keeps whatever padding it had.
        if (context.getResources().getString(R.string.myebuy_wait_for_evaluation).equals(title) && orders.containsKey("myEbuyReviews")){
            WaitEvaListInfo info = (WaitEvaListInfo) orders.get("myEbuyReviews");
            if (info != null) {
                num = info.waitEvaNum;

                if (num > 0 && !TextUtils.isEmpty(tag)) {
                    orderCountView.setVisibility(View.VISIBLE);
                    orderCountView.setText(tag);
                    return;
                }
            }
        }
        // Counts above 9 get 4dp side padding and single digits 7dp, and text is capped: 5 shows
        // "5" with 7dp, 42 shows "42" with 4dp, 150 shows "99+" with 4dp. Zero or negative hides
        // the badge.
        if (num > 0) {
            orderCountView.setVisibility(View.VISIBLE);
            if (num > 9) {
                orderCountView.setPadding(DimenUtils.dip2px(context, 4), 0, DimenUtils.dip2px(context, 4), 0);
            } else {
                orderCountView.setPadding(DimenUtils.dip2px(context, 7), 0, DimenUtils.dip2px(context, 7), 0);
            }
            orderCountView.setText(num > 99 ? "99+" : String.valueOf(num));
        } else {
            orderCountView.setVisibility(View.GONE);
        }

    }

    /**
     * Starts from the item's own link; only the returning tile may swap it for the map's
     * returnServiceURL.
     */
    private void navigate(HashMap<String, Object> jumpOrderList, TagItem item) {
        if (PatchProxy.proxy(new Object[]{jumpOrderList, item}, this, changeQuickRedirect, false, 4075, new Class[]{HashMap.class, TagItem.class}, Void.TYPE).isSupported) {
            return;
        }
        String linkUrl = item.getLinkUrl();
        // 退换货使用 returnServiceURL
        if (context.getResources().getString(R.string.myebuy_returning).equals(item.getElementDesc())) {
            // The override applies only when the map exists and returnServiceURL is non-empty;
            // otherwise the item's link stays.
            if (jumpOrderList != null) {
                String url = (String) jumpOrderList.get("returnServiceURL");
                if (!TextUtils.isEmpty(url)) {
                    linkUrl = url;
                }
            }
        }
        // With no link at all the click does nothing and no click event is logged; the event uses
        // the same fixed codes as the exposure event.
        if (!TextUtils.isEmpty(linkUrl)) {
            BaseModule.homeBtnForward(context, linkUrl);
            EventTracker.trackClickTriple("139", "6", item.getTrickPoint());
        }
    }

    /**
     * The item's flag is cleared before the event is sent, so rebinding the same TagItem object,
     * for example after scrolling back, does not report it again; a freshly built item list
     * reports anew.
     */
    private void reportExposure(TagItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4076, new Class[]{TagItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item.isNoExposured()) {
            item.setNoExposured(false);
            EventTracker.trackExposureTriple("139", "6", item.getTrickPoint());
        }
    }
}
