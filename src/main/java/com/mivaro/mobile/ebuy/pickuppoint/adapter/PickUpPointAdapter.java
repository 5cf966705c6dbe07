/*
 * Backs an AdapterView list of pickup points that shows either a folded first slice or the whole
 * list. notifyData stores the list, and getCount works out the visible row count from mShowAll,
 * mExpandAll and mShowCount. getView binds each row. On the last visible row it can show a toggle
 * that calls expandAllData or foldData and then tells the expand listener. The item and navigation
 * areas hand the row's PickupModel to their listeners. Each method that starts with a PatchProxy
 * check returns the proxy's result and skips its body when the proxy reports the call as
 * supported.
 */
package com.mivaro.mobile.ebuy.pickuppoint.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpUtils;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpViewUtil;
import com.mivaro.mobile.ebuy.poiaddress.R;

import java.util.List;

/**
 * 自提站点列表适配器
 */
public class PickUpPointAdapter extends BaseAdapter {

    /**
     * The number of rows shown while folded, unless the int constructor supplies another limit.
     * isShowMore and getCount compare the list size against mShowCount, which starts from this
     * value.
     */
    private static final int DEFAULT_COUNT = 5; // 默认显示5个item
    /**
     * Static field passed to every PatchProxy.proxy call in this class, including the ones inside
     * the anonymous click listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PickupModel> mPickupModelList;
    private OnPickUpItemClickListener mPickUpItemClickListener;
    private OnPickUpNavClickListener mPickUpNavClickListener;
    private OnPickUpExpandListener mExpandListener;

    /**
     * The row limit getCount applies while neither mShowAll nor mExpandAll is set.
     */
    private int mShowCount = DEFAULT_COUNT;
    /**
     * When true, getCount returns the full size and isShowMore returns false, so no toggle row is
     * drawn. Only the boolean constructor and showAllData set it, and nothing in this class clears
     * it.
     */
    private boolean mShowAll = false;
    /**
     * Flipped by the toggle row. When true, getCount returns the full size and the toggle shows
     * the fold text with the up arrow.
     */
    private boolean mExpandAll = false;
    /**
     * Affects only the nearest badge on position 0.
     */
    private boolean mShowNearest = true;

    public PickUpPointAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * showCount replaces the default limit of 5. For example, with 3 and a 10-item list, getCount
     * returns 3 until the list is expanded.
     */
    public PickUpPointAdapter(Context context, int showCount) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mShowCount = showCount;
    }

    /**
     * With showAll true, every row is listed from the start and the toggle row never appears.
     */
    public PickUpPointAdapter(Context context, boolean showAll) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mShowAll = showAll;
    }

    /**
     * 刷新数据
     *
     * @param pickupModelList List<PickupModel>
     */
    public void notifyData(List<PickupModel> pickupModelList) {
        // If the proxy reports the call as supported, the list is not stored and no refresh
        // happens.
        if (PatchProxy.proxy(new Object[]{pickupModelList}, this, changeQuickRedirect, false, 7489, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is kept by reference, so changes made to it later show on the next refresh.
        this.mPickupModelList = pickupModelList;
        notifyDataSetChanged();
    }

    public void showAllData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mShowAll = true;
        notifyDataSetChanged();
    }

    public void expandAllData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from the toggle row's click handler before the expand listener fires; getCount
        // grows to the full list size.
        mExpandAll = true;
        notifyDataSetChanged();
    }

    /**
     * 默认折叠起来显示5个
     */
    public void foldData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns to mShowCount rows. For example, 12 items with the default limit go from 12 rows
        // back to 5.
        mExpandAll = false;
        notifyDataSetChanged();
    }

    public void setShowNearest(boolean isShow) {
        // Only stores the flag. Rows already on screen change when they are next bound, because no
        // refresh is requested here.
        mShowNearest = isShow;
    }

    /**
     * 是否显示'更多站点'
     *
     * @return boolean
     */
    private boolean isShowMore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7493, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The toggle is needed only when the items outnumber the fold limit: 7 items with a limit
        // of 5 gives true, exactly 5 gives false. A null list counts as 0.
        int count = mPickupModelList == null ? 0 : mPickupModelList.size();
        return count > mShowCount && !mShowAll;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7494, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int count = (mPickupModelList == null) ? 0 : mPickupModelList.size();
        if (mShowAll) {
            // 显示全部数据
            return count;
        } else {
            // 折叠状态
            if (!mExpandAll) {
                // Folded, this is min(count, mShowCount). For example, with a limit of 5, 3 items
                // give 3 and 8 items give 5.
                return (count <= mShowCount) ? count : mShowCount;
            } else {
                // 已全部展开
                return count;
            }
        }
    }

    @Override
    public PickupModel getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7495, new Class[]{Integer.TYPE}, PickupModel.class);
        if (result.isSupported) {
            return (PickupModel) result.result;
        }
        // A null list, or a position at or past the end, yields null instead of throwing.
        if (mPickupModelList != null && position < mPickupModelList.size()) {
            return mPickupModelList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 7496, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A new row inflates its layout and caches all child views in a holder stored as the tag.
        // A recycled row reads that holder back instead of looking the views up again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_pickup_point_list_item, parent, false);
            viewHolder.mTvName = convertView.findViewById(R.id.tv_pickup_point_name);
            viewHolder.mTvNearestDistance = convertView.findViewById(R.id.tv_pickup_point_distance_nearby);
            viewHolder.mTvAddress = convertView.findViewById(R.id.tv_pickup_point_address);
            viewHolder.mTvBizHours = convertView.findViewById(R.id.tv_pickup_point_business_hours);
            viewHolder.mTvDistance = convertView.findViewById(R.id.tv_pickup_point_distance);
            viewHolder.mLayoutItem = convertView.findViewById(R.id.layout_pickup_point_item);
            viewHolder.mLayoutNav = convertView.findViewById(R.id.layout_pickup_point_to_nav);
            viewHolder.mLayoutMore = convertView.findViewById(R.id.layout_more_pickup_point);
            viewHolder.mTvExpandTip = convertView.findViewById(R.id.tv_pickup_point_expand_tip);
            viewHolder.mIvExpandArrow = convertView.findViewById(R.id.iv_pickup_point_expand_arrow);
            viewHolder.mViewLine = convertView.findViewById(R.id.view_pickup_divider_line);
            viewHolder.flag = convertView.findViewById(R.id.flag);
            viewHolder.iv_flag_0 = convertView.findViewById(R.id.iv_flag_0);
            viewHolder.iv_flag_1 = convertView.findViewById(R.id.iv_flag_1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Null when the position is beyond the list. In that case no field is bound, but the
        // listeners below are still attached and would pass null to the callbacks.
        final PickupModel pickupBean = getItem(position);
        if (pickupBean != null) {
            viewHolder.mTvName.setText(pickupBean.getStoreName());
            // Only the first row gets the nearest badge. INVISIBLE keeps the badge's space, unlike
            // GONE.
            if (position == 0 && mShowNearest) {
                viewHolder.mTvNearestDistance.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvNearestDistance.setVisibility(View.INVISIBLE);
            }
            PickUpViewUtil.setupWithFlag(pickupBean.getAttributes(), viewHolder.flag, viewHolder.iv_flag_0, viewHolder.iv_flag_1);
            viewHolder.mTvAddress.setText(pickupBean.getAddress());
            String bizHours = pickupBean.getBizHours();
            // The label is prefixed even when bizHours is empty; the next line hides the view in
            // that case.
            viewHolder.mTvBizHours.setText(PickUpUtils.getString(R.string.pickup_point_biz_hours) + bizHours);
            viewHolder.mTvBizHours.setVisibility(TextUtils.isEmpty(bizHours) ? View.GONE : View.VISIBLE);
            viewHolder.mTvDistance.setText(PickUpUtils.getPickUpDistance(pickupBean.getDistance(), mContext));
            // 末尾位置显示'更多站点'
            boolean isShowMore = isShowMore();
            // The toggle sits inside the last visible row. With 8 items and a limit of 5, it is on
            // position 4 while folded and on position 7 once expanded, with its text and arrow
            // switched.
            if (isShowMore && position == getCount() - 1) {
                viewHolder.mLayoutMore.setVisibility(View.VISIBLE);
                if (mExpandAll) {
                    // 已展开，显示'折叠'
                    viewHolder.mTvExpandTip.setText(PickUpUtils.getString(R.string.pickup_point_more_fold));
                    viewHolder.mIvExpandArrow.setImageResource(R.drawable.img_pickup_point_more_up);
                } else {
                    // 折叠，显示'展开'
                    viewHolder.mTvExpandTip.setText(PickUpUtils.getString(R.string.pickup_point_more_site));
                    viewHolder.mIvExpandArrow.setImageResource(R.drawable.img_pickup_point_more_down);
                }
            } else {
                viewHolder.mLayoutMore.setVisibility(View.GONE);
            }
            // 处理下划线
            if (position == getCount() - 1) {
                viewHolder.mViewLine.setVisibility(View.GONE);
            } else {
                viewHolder.mViewLine.setVisibility(View.VISIBLE);
            }
        }

        // 回调点击position处的数据
        viewHolder.mLayoutItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All three listeners are rebuilt on every bind, so a recycled row always captures
                // its current pickupBean.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7497, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks.
                if (mPickUpItemClickListener != null) {
                    mPickUpItemClickListener.onPickUpItemClick(pickupBean);
                }
            }
        });
        // 回调点击position处的数据
        viewHolder.mLayoutNav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7498, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mPickUpNavClickListener != null) {
                    mPickUpNavClickListener.onPickUpNavClick(pickupBean);
                }
            }
        });
        // 展开或折叠数据
        viewHolder.mLayoutMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7499, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The state flips and the list refreshes before the expand listener is told, so
                // the listener already sees the new row count.
                if (mExpandAll) {
                    foldData();
                    if (mExpandListener != null) {
                        mExpandListener.onCollapsed();
                    }
                } else {
                    expandAllData();
                    if (mExpandListener != null) {
                        mExpandListener.onExpand();
                    }
                }
            }
        });
        return convertView;
    }

    public void setOnPickUpItemClickListener(OnPickUpItemClickListener listener) {
        this.mPickUpItemClickListener = listener;
    }

    public void setOnPickUpNavClickListener(OnPickUpNavClickListener listener) {
        this.mPickUpNavClickListener = listener;
    }

    public void setOnPickUpExpandListener(OnPickUpExpandListener listener) {
        this.mExpandListener = listener;
    }

    /**
     * Cache of one row's child views, kept as the row's tag so findViewById runs only when a row
     * is first inflated.
     */
    static class ViewHolder {
        /**
         * 站点名字
         */
        TextView mTvName;
        /**
         * 距离最近
         */
        TextView mTvNearestDistance;
        /**
         * 站点列表
         */
        LinearLayout mLayoutItem;
        /**
         * 站点地址
         */
        TextView mTvAddress;
        /**
         * 距离
         */
        TextView mTvDistance;
        /**
         * 到这里去
         */
        LinearLayout mLayoutNav;
        /**
         * 更多站点
         */
        LinearLayout mLayoutMore;
        /**
         * 更多站点文字提示：更多站点 or 收起站点
         */
        TextView mTvExpandTip;
        /**
         * 箭头方向 up or down
         */
        ImageView mIvExpandArrow;
        /**
         * 下划线
         */
        View mViewLine;
        /**
         * 营业时间
         */
        TextView mTvBizHours;
        /**
         * 标签
         */
        View flag;
        /**
         * Passed together with flag and the item's attributes to PickUpViewUtil.setupWithFlag.
         */
        View iv_flag_0;
        View iv_flag_1;
    }


    /**
     * 点击站点指导选中
     */
    public interface OnPickUpItemClickListener {
        /**
         * Receives the row's model, which is null if the row had no item.
         */
        void onPickUpItemClick(PickupModel pickupBean);
    }

    /**
     * 点击导航指导
     */
    public interface OnPickUpNavClickListener {
        void onPickUpNavClick(PickupModel pickupBean);
    }

    /**
     * 展开或折叠状态回调
     */
    public interface OnPickUpExpandListener {

        /**
         * Called after expandAllData has already refreshed the list.
         */
        void onExpand();

        /**
         * Called after foldData has already refreshed the list.
         */
        void onCollapsed();
    }
}
