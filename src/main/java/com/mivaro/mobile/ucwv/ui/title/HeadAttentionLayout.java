/*
 * Shows a title above a horizontally scrolling row of channel entries and hands taps to a listener
 * set by the host. Each constructor inflates the layout and installs a horizontal
 * LinearLayoutManager; showAttentionData then colors the title by theme and installs a new
 * AttentionAdapter over the given list. The adapter sizes each row to a share of the screen width
 * and draws either a built-in "more" entry or a remote image with a name. A tap passes the bean's
 * linkUrl to the listener and then records a click event through SPMUtil, both only when a
 * listener is set.
 */
package com.mivaro.mobile.ucwv.ui.title;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.header.HeadIocnBean;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.utils.SPMUtil;
import com.mivaro.mobile.ucwv.utils.WebviewUtils;

import java.util.List;

public class HeadAttentionLayout extends FrameLayout {
    /**
     * Robust hot-patch hook used by the layout's own methods and by the static initWidgetDimens;
     * when a loaded patch claims a method, PatchProxy reports isSupported and the method returns
     * before running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mTvAttentionTitle;
    private RecyclerView mRecyclerView;
    /**
     * Written by showAttentionData before the adapter is installed and read on every bind, so row
     * text and the "more" icon match the title color.
     */
    private boolean mIsBlackTheme;
    /**
     * While this is null, taps on items do nothing, and no click event is recorded either.
     */
    private OnAttentionItemClickListener mOnAttentionItemClickListener;

    public HeadAttentionLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HeadAttentionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadAttentionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors; the inflated layout must provide both looked-up views,
     * since later code uses them without null checks.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32397,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.layout_ucwv_attention_channel, this);
        mRecyclerView = findViewById(R.id.recycler_view_attention);
        mTvAttentionTitle = findViewById(R.id.tv_ucwv_attention_title);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * White text is used for the dark theme and #222222 otherwise. Each call builds a new adapter
     * that replaces any earlier one and holds the list by reference, so later edits to the list
     * show only when rows are rebound; a null list gives an empty row.
     */
    public void showAttentionData(final Context context, final List<HeadIocnBean> attentionList,
                                  boolean isBlackTheme) {
        if (PatchProxy.proxy(new Object[]{context, attentionList, new Byte(isBlackTheme ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 32398,
                new Class[]{Context.class, List.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mIsBlackTheme = isBlackTheme;
        mTvAttentionTitle.setTextColor(Color.parseColor(this.mIsBlackTheme ? "#ffffff" : "#222222"));
        AttentionAdapter adapter = new AttentionAdapter(context, attentionList);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Non-static so that binding and click code can read the enclosing layout's theme flag and
     * listener.
     */
    private class AttentionAdapter extends RecyclerView.Adapter<AttentionViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Context mContext;
        private List<HeadIocnBean> mAttentionList;

        public AttentionAdapter(Context context, List<HeadIocnBean> list) {
            mContext = context;
            mAttentionList = list;
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32401,
                    new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            // A null list counts as zero items, so onBindViewHolder is never asked for a position.
            return mAttentionList != null ? mAttentionList.size() : 0;
        }


        @NonNull
        @Override
        public AttentionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                    changeQuickRedirect, false, 32402, new Class[]{ViewGroup.class, Integer.TYPE},
                    AttentionViewHolder.class);
            if (result.isSupported) {
                return (AttentionViewHolder) result.result;
            }
            // Passing the parent with attachToRoot false gives the row RecyclerView layout params
            // while leaving the attaching to the RecyclerView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_ucwv_attention_list_item, parent, false);
            return new AttentionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AttentionViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false,
                    32403, new Class[]{AttentionViewHolder.class, Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            if (mAttentionList == null || mAttentionList.isEmpty()) {
                return;
            }
            final HeadIocnBean headIocnBean = mAttentionList.get(position);
            holder.tvTitle.setTextColor(Color.parseColor(mIsBlackTheme ? "#ffffff" : "#222222"));
            // An isMore entry ignores elePic and shows a bundled dot icon picked by theme with a
            // localized "more" label; other entries load elePic through Meteor and show eleName.
            if (headIocnBean.isMore) {
                holder.attentionIcon.setImageResource(mIsBlackTheme ? R.drawable.cpt_satellite_menu_more_dot_white
                        : R.drawable.cpt_satellite_menu_more_dot);
                holder.tvTitle.setText(WebviewUtils.getString(R.string.ucwv_satellite_menu_more));
            } else {
                Meteor.with(mContext).loadImage(headIocnBean.elePic, holder.attentionIcon);
                holder.tvTitle.setText(headIocnBean.eleName);
            }
            // A new listener is set on each bind, replacing the one a recycled row carried, so a
            // tap reports the bean and position bound last.
            holder.layoutItem.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32404,
                            new Class[]{View.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    if (mOnAttentionItemClickListener != null) {
                        mOnAttentionItemClickListener.onAttentionClick(headIocnBean.linkUrl);
                        // The position is sent one-based, so the first entry is reported as 1; it
                        // is recorded after the listener call.
                        setSpmClickEvent(position+1, headIocnBean);
                    }
                }
            });
        }
    }

    static class AttentionViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutItem;
        ImageView attentionIcon;
        TextView tvTitle;

        public AttentionViewHolder(View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.layout_ucwv_attention_item);
            attentionIcon = itemView.findViewById(R.id.img_ucwv_attention);
            tvTitle = itemView.findViewById(R.id.tv_ucwv_attention_title);
            // Sets the row width to 17.5% of the screen: on a 1080-pixel-wide display, 0.175 ×
            // 1080 + 0.5 = 189.5, cast to 189 pixels.
            initWidgetDimens(itemView.getContext(), layoutItem, 0.175f, 1f);
        }
    }


    /**
     * Static so the static holder class can call it. It writes the width into the view's existing
     * layout params, so getLayoutParams must not return null. Adding 0.5 before the int cast
     * rounds positive values to the nearest pixel.
     */
    private static void initWidgetDimens(Context context, View view, float widthDimen,
                                         float heightDimen) {
        if (PatchProxy.proxy(new Object[]{context, view, new Float(widthDimen), new Float(heightDimen)}, null, changeQuickRedirect, true, 32400,
                new Class[]{Context.class, View.class, float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = (int) (widthDimen * displayMetrics.widthPixels + 0.5F);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public interface OnAttentionItemClickListener {
        void onAttentionClick(String url);
    }

    /**
     * The click handler reads this field at tap time, so it may be set before or after
     * showAttentionData.
     */
    public void setOnAttentionItemClickListener(OnAttentionItemClickListener listener) {
        this.mOnAttentionItemClickListener = listener;
    }

    /**
     * 关注频道点击事件
     */
    private void setSpmClickEvent(int position, HeadIocnBean headIocnBean) {
        // Records a channel tap under a fixed event code with eleName; a "more" entry is sent with
        // the slot "more" instead of its position, and a null bean records nothing.
        if (PatchProxy.proxy(new Object[]{new Integer(position), headIocnBean}, this, changeQuickRedirect, false,
                32399, new Class[]{int.class, HeadIocnBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (headIocnBean != null) {
            if (headIocnBean.isMore) {
                SPMUtil.setSpmClick("afpjUEfaab", "channel", "more", headIocnBean.eleName);
            } else {
                SPMUtil.setSpmClick("afpjUEfaab", "channel", position + "", headIocnBean.eleName);
            }
        }
    }
}
