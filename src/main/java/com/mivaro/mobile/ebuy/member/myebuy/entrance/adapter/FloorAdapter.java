/*
 * Shows the home page's tool entries as fixed-width cells in a RecyclerView, five across the
 * screen. setData swaps in the list. onBindViewHolder fills each cell with its name, icon and a
 * short badge, wires the click to openItemLink plus click tracking, and calls reportExposure,
 * which reports each TagItem once. setAnimateEnabled arms a badge shake that switches itself off
 * after the last position is bound. Most methods first call the Robust PatchProxy hook and return
 * the patched result when it reports the call as supported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ScreenAdapter2;
import com.mivaro.mobile.ebuy.member.myebuy.helper.StatisticsHelper;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.font.TextScaleModeHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页查看所有工具的数据适配器
 */
public class FloorAdapter extends RecyclerView.Adapter<FloorAdapter.FloorViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference: setData stores the caller's list, so later changes the caller makes to it
     * appear on the next bind or count.
     */
    private List<TagItem> items;
    /**
     * While true, shown badges shake during bind; onBindViewHolder sets it back to false once the
     * last position is bound.
     */
    private boolean animateEnabled = false;

    public FloorAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public FloorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 3647, new Class[]{ViewGroup.class, Integer.TYPE}, FloorViewHolder.class);
        if (result.isSupported) {
            return (FloorViewHolder) result.result;
        }
        View view = inflater.inflate(R.layout.myebuy_fragment_floors_item, parent, false);
        return new FloorViewHolder(view);
    }

    public void setAnimateEnabled(boolean animateEnabled) {
        this.animateEnabled = animateEnabled;
    }

    public void setData(List<TagItem> items, String type) {
        if (PatchProxy.proxy(new Object[]{items, type}, this, changeQuickRedirect, false, 3646, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list is ignored, and the previous items stay shown.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(FloorViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3648, new Class[]{FloorViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final TagItem item = items.get(position);
        // The placeholder entry keeps its slot, but its cell is hidden. The early return skips its
        // badge, name, icon, click handler and exposure.
        if (TextUtils.equals(item.getModelFullCode(), "myebuy_common_tool_phone_holder")) {
            holder.container.setVisibility(View.GONE);
            return;
        } else {
            // A recycled holder may have been hidden by a placeholder, so visibility is restored
            // for every other item.
            holder.container.setVisibility(View.VISIBLE);
        }
        // 解决角标
        String badge = item.getProductSpecialFlag();
        // 仅显示2~3个字的角标
        if (!TextUtils.isEmpty(badge) && badge.length() > 1 && badge.length() < 4) {
            holder.badgeView.setText(badge);
            holder.badgeView.setVisibility(View.VISIBLE);
            if (animateEnabled) shakeView(holder.badgeView);
        } else {
            // Clearing the animation stops a shake left on a recycled holder by its earlier item.
            holder.badgeView.clearAnimation();
            holder.badgeView.setVisibility(View.GONE);
        }

        // 绑定到最后一项后不再摇动角标
        if (position == items.size() - 1 && animateEnabled) {
            // The flag only turns off when the last position is bound, so if that cell is never
            // bound, badges keep shaking on each bind.
            animateEnabled = false;
        }

        holder.nameView.setText(item.getElementName());

        //支持大字体模式
        if (TextScaleModeHelper.getInstance().isStandardFontMode()) {
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    12.0f);
        } else {
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    14.0f);
        }

        final String picUrl = item.getPicUrl();
        if (!TextUtils.isEmpty(picUrl)) {
            // A URL starting with // is used unchanged. Any other non-empty value is appended to
            // the CMS image prefix, so a/b.png becomes that prefix followed by a/b.png.
            if (picUrl.startsWith("//")) {
                Meteor.with(context).loadImage(picUrl, holder.icon);
            } else {
                Meteor.with(context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + picUrl, holder.icon);
            }
        } else {
            // The default drawable also replaces the icon a recycled holder showed for its earlier
            // item.
            holder.icon.setImageResource(R.drawable.myebuy_default_background_small);
        }

        // Accessibility services read the item name for the whole cell.
        holder.container.setContentDescription(item.getElementName());

        // Each bind sets a new listener that captures this item, replacing the one from the cell's
        // previous item.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3650, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openItemLink(context, item);
                // Clicks without a trick point are not tracked. A trick point containing 13934 is
                // sent with code 34 and any other with code 5, the same split that reportExposure
                // uses.
                if (!TextUtils.isEmpty(item.getTrickPoint())) {
                    if (item.getTrickPoint().contains("13934")) {
                        EventTracker.trackClick("34", item.getTrickPoint());
                    } else {
                        EventTracker.trackClick("5", item.getTrickPoint());
                    }
                }
            }
        });

        reportExposure(item);
    }

    /**
     * 打开跳转链接
     */
    private void openItemLink(Context context, TagItem item) {
        if (PatchProxy.proxy(new Object[]{context, item}, this, changeQuickRedirect, false, 3643, new Class[]{Context.class, TagItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards only when StatisticsHelper.checkJumpUrl returns true for the link, the name and
        // this adapter.
        if (StatisticsHelper.checkJumpUrl(item.getLinkUrl(), item.getElementName(), "", this)) {
            BaseModule.homeBtnForward(context, item.getLinkUrl());
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3649, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items.size();
    }

    /**
     * 摇动角标
     */
    private void shakeView(TextView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3644, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rotates from 0 to -5 degrees around a pivot at the left edge and half the height, 300 ms
        // per pass. One repeat gives two passes, and with fill-after off the badge returns to its
        // original pose.
        RotateAnimation rotate = new RotateAnimation(0f, -5f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(300);
        rotate.setRepeatCount(1);//一共两遍
        rotate.setFillAfter(false);
        view.setAnimation(rotate);
        view.startAnimation(rotate);
    }

    /**
     * 上报曝光
     */
    private void reportExposure(TagItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3645, new Class[]{TagItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // 仅当曝光状态未上报时才上报曝光日志
        if (item.isNoExposured() && !TextUtils.isEmpty(item.getTrickPoint())) {
            // Items without a trick point are never reported and keep their flag set. Clearing the
            // flag before sending makes each TagItem report exposure once.
            item.setNoExposured(false);
            // 曝光上报
            if (item.getTrickPoint().contains("13934")) {
                EventTracker.trackExposure("34", item.getTrickPoint());
            } else {
                EventTracker.trackExposure("5", item.getTrickPoint());
            }
        }
    }

    /**
     * An inner class, so the constructor can read the adapter's context.
     */
    class FloorViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private RelativeLayout container;
        private ImageView icon;
        private TextView nameView;
        private TextView badgeView;

        public FloorViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_floor_item);
            icon = (ImageView) itemView.findViewById(R.id.img_floor_icon);
            nameView = (TextView) itemView.findViewById(R.id.txt_floor_name);
            badgeView = (TextView) itemView.findViewById(R.id.txt_floor_jiaob);

            //添加宽度，一行显示5个，如果更改数量也需要更改这里的数字
            int width = (ServiceLocator.getInstance().getDeviceInfoService().getScreenWidth(context)
                    - ScreenAdapter2.designWidthToPx(24.0f)) / 5;
            // The cell width is the screen width minus 24 design units, divided by 5 with integer
            // division. For example, on a 1080 px screen where the 24 units come to 72 px, each
            // cell is (1080 - 72) / 5 = 201 px.
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = width;
            container.setLayoutParams(layoutParams);
        }
    }
}
