/*
 * Adapts a package list that mixes item cells with plus-sign cells, in either a horizontal or a
 * vertical style. Each bean's getType picks the kind of cell: 1 for an item and 2 for a plus sign.
 * The current style then picks the layout and the plus icon. Item cells show commodity info and an
 * image loaded through the fragment. They report taps to an OnItemClickListener, and report focus
 * changes to an OnItemFocusedListener after the fragment-aware base listener has handled them.
 * refresh swaps the list and the style together and redraws everything. Each overridden or public
 * method here first asks PatchProxy whether a patch replaces it.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cmmdtydetail.AbstractOnFocusChangeListener;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.PackageItemBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.CmmdtyDetailBaseFragment;

import java.util.List;

/**
 * 套餐adapter
 */

public class PackageListAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Style values accepted by the constructor and by refresh. Layouts and plus icons exist only
     * for these two values.
     */
    public static final int STYLE_HORIZONTAL = 1;
    public static final int STYLE_VERTICAL = 2;
    private CmmdtyDetailBaseFragment mFragment;
    private List<PackageItemBean> mPackageItemBeanList;

    /**
     * Read both when holders are created and when they are bound, so it selects the layouts and
     * plus icons for every cell.
     */
    private int style;

    public PackageListAdapter(CmmdtyDetailBaseFragment fragment, List<PackageItemBean> packageItemBeanList, int style) {
        mFragment = fragment;
        mPackageItemBeanList = packageItemBeanList;
        this.style = style;
    }

    /**
     * 刷新数据
     */
    public void refresh(List<PackageItemBean> packageItemBeanList, int style) {
        if (PatchProxy.proxy(new Object[]{packageItemBeanList, new Integer(style)}, this, changeQuickRedirect, false, 26036, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The style is assigned before notifying, so the rebinds that follow use the new value.
        this.style = style;
        this.mPackageItemBeanList = packageItemBeanList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 26037, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        Context context = parent.getContext();
        // viewType comes from getItemViewType, which returns each bean's getType. The style then
        // picks the layout for that kind of cell.
        switch (viewType) {
            case 1: //普通cell
                switch (style) {
                    case STYLE_HORIZONTAL:
                        // Inflating with a null parent attaches nothing and gives the root no
                        // layout params from its XML.
                        View view = LayoutInflater.from(context).inflate(R.layout.package_list_item_horizontal_layout, null);
                        return new PackageListViewHolder(view);
                    case STYLE_VERTICAL:
                        view = LayoutInflater.from(context).inflate(R.layout.package_list_item_vertical_layout, null);
                        return new PackageListViewHolder(view);
                    default:
                        return null;
                }

            case 2:  //中间加号cell
                switch (style) {
                    case STYLE_HORIZONTAL:
                        View view = LayoutInflater.from(context).inflate(R.layout.plus_layout, null);//中间加号cell
                        // If the inflated root has no layout params, wrap-content ones are created
                        // here. In either case the height is then forced to the public_space_140px
                        // dimension.
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) context.getResources().getDimension(R.dimen.public_space_140px));
                        }
                        layoutParams.height = (int) context.getResources().getDimension(R.dimen.public_space_140px);
                        view.setLayoutParams(layoutParams);

                        // Equal left and right padding spaces the plus sign from its neighbors.
                        // Top and bottom padding stay zero.
                        int padding = (int) context.getResources().getDimension(R.dimen.public_space_10px);
                        view.setPadding(padding, 0, padding, 0);

                        return new PlusViewHolder(view);
                    case STYLE_VERTICAL:
                        // The vertical style builds a taller plus cell in the same way, using the
                        // 280px dimension for height and the 45px dimension for side padding.
                        view = LayoutInflater.from(context).inflate(R.layout.plus_detail_layout, null);//中间加号cell
                        layoutParams = view.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) context.getResources().getDimension(R.dimen.public_space_280px));
                        }
                        layoutParams.height = (int) context.getResources().getDimension(R.dimen.public_space_280px);
                        view.setLayoutParams(layoutParams);

                        padding = (int) context.getResources().getDimension(R.dimen.public_space_45px);
                        view.setPadding(padding, 0, padding, 0);

                        return new PlusViewHolder(view);
                    default:
                        return null;
                }

            default:
                return null;

        }

    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 26038, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // With a null list, getItemCount reports zero, so this base-type fallback is reached only
        // by direct calls.
        return mPackageItemBeanList != null ? mPackageItemBeanList.get(position).getType() : super.getItemViewType(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public class PlusViewHolder extends RecyclerView.ViewHolder {

        ImageView plus;

        public PlusViewHolder(View itemView) {
            super(itemView);
            plus = itemView.findViewById(R.id.iv_plus_icon);
        }
    }

    public class PackageListViewHolder extends RecyclerView.ViewHolder {

        TextView info;
        ImageView image;

        public PackageListViewHolder(View itemView) {
            super(itemView);
            info = itemView.findViewById(R.id.tv_package_item_info);
            image = itemView.findViewById(R.id.iv_package_item_image);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 26039, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The type is looked up again through getItemViewType instead of being read from the
        // holder, so it follows the bean at this position now.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1: //普通cell
                // Cast without a check. A type 1 bean relies on onCreateViewHolder having built a
                // PackageListViewHolder for it.
                final PackageListViewHolder vh = (PackageListViewHolder) holder;
                final PackageItemBean packageItemBean = mPackageItemBeanList.get(position);
                vh.info.setText(packageItemBean.getCmmdtyInfo());
                // Image loading is tied to the fragment rather than to a plain context.
                ImageLoaderUtil.getInstance().displayImage(mFragment, packageItemBean.getImageUrl(), vh.image);
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26041, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (mOnItemClickListener != null) {
                            // Reports the holder's position at tap time together with the bean
                            // captured at bind time.
                            mOnItemClickListener.onItemClicked(vh.getAdapterPosition(), packageItemBean);
                        }
                    }
                });

                vh.itemView.setOnFocusChangeListener(new AbstractOnFocusChangeListener(mFragment) {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26042, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The fragment-aware base listener handles the event first, and only then
                        // the optional focus listener.
                        super.onFocusChange(view, hasFocus);
                        if (mOnItemFocusedListener != null) {
                            // onFocusChanged fires on both gain and loss of focus. onFocused fires
                            // only on gain, with the position and the bean.
                            mOnItemFocusedListener.onFocusChanged(view, hasFocus);
                            if (hasFocus) {
                                mOnItemFocusedListener.onFocused(vh.getAdapterPosition(), packageItemBean);
                            }
                        }
                    }
                });
                break;
            case 2:
                PlusViewHolder pvh = (PlusViewHolder) holder;
                // A style other than the two constants leaves the plus icon unchanged.
                switch (style) {
                    case STYLE_HORIZONTAL:
                        pvh.plus.setImageResource(R.drawable.package_plus_icon);
                        break;
                    case STYLE_VERTICAL:
                        pvh.plus.setImageResource(R.drawable.package_plus_icon_bigger);
                        break;
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26040, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A null list counts as zero cells.
        return mPackageItemBeanList != null ? mPackageItemBeanList.size() : 0;
    }

    /**
     * Receives the adapter position and bean of a tapped item cell. Plus cells never call it.
     */
    public static interface OnItemClickListener {
        void onItemClicked(int pos, PackageItemBean item);
    }

    public static interface OnItemFocusedListener {
        void onFocused(int position, PackageItemBean item);

        void onFocusChanged(View v, boolean hasFocus);
    }

    /**
     * Optional. When it is unset, focus events still reach the fragment-aware base listener.
     */
    public void setOnItemFocusedListener(OnItemFocusedListener listener) {
        mOnItemFocusedListener = listener;
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemFocusedListener mOnItemFocusedListener;
}
