/*
 * Shows a focusable popup with a grid of store employees. Each cell shows the employee's name and,
 * when a URL is present, a header image loaded through ImageLoaderUtil. The constructor stores the
 * list reference and the starting index, builds the grid, and then sets the popup's size, outside
 * touch handling and background. A tap on a cell whose position differs from the current index
 * updates the index, refreshes the grid, passes the new index to OnMainTabListChange and dismisses
 * the popup. A tap on the current cell does nothing.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.base.home.ui.CustomGridView;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.StoreEmployeeBean;
import com.mivaro.mobile.supperguide.common.custom.view.HeaderImageView;
import com.mivaro.mobile.supperguide.common.custom.view.OnMainTabListChange;

import java.util.ArrayList;

public class InventoryManageTitleListWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CustomGridView mListView;
    private Context mContext;
    private ArrayList<StoreEmployeeBean.DataBean> mListData;
    private int mCurrentStoreIndex;
    private OnMainTabListChange mOnMainTabListChange;
    private ListAdapter mGridAdapter;

    /**
     * The callback is read only when a cell is tapped, so it can be set at any point after
     * construction.
     */
    public void setOnMainTabListChange(OnMainTabListChange onMainTabListChange) {
        mOnMainTabListChange = onMainTabListChange;
    }

    public InventoryManageTitleListWindow(Context context, ArrayList<StoreEmployeeBean.DataBean> listData, int currentStoreIndex) {
        super(context);
        mContext = context;
        mListData = listData;
        // This index sets the grid's first selection and is also what each tap is compared against
        // to decide whether anything changed.
        mCurrentStoreIndex = currentStoreIndex;
        View mMenuView = View
                .inflate(mContext, R.layout.inventory_manage_title_popup2, null);

        // initView must come after the three fields are assigned, because the adapter and
        // setSelection read them.
        initView(mMenuView);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touchable and focusable, so the popup receives touches beyond its bounds and
        // takes key focus while shown.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(mContext.getResources()
                .getColor(R.color.transparent));
        // A transparent ColorDrawable is used as the background, so the popup draws no visible
        // backdrop behind the grid.
        this.setBackgroundDrawable(dw);


    }

    private void initView(View menuView) {
        if (PatchProxy.proxy(new Object[]{menuView}, this, changeQuickRedirect, false, 26869, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        mListView = (CustomGridView) menuView.findViewById(R.id.dp_title_gridview);

        mGridAdapter = new ListAdapter(mContext);
        mListView.setAdapter(mGridAdapter);
        mListView.setSelection(mCurrentStoreIndex);
        // The post defers work until the grid has had a chance to lay out its children. If
        // getSelectedView is still null, for example with an empty list, the grid neither scrolls
        // nor takes focus.
        mListView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26870, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mListView.getSelectedView() != null) {
                    mListView.smoothScrollToPosition(mCurrentStoreIndex);
                    mListView.getSelectedView().requestFocus();
                }

            }


        });
    }


    /**
     * This is a non-static inner class, so it reads the outer mListData and mCurrentStoreIndex
     * directly instead of holding copies.
     */
    private class ListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        Context context;

        public ListAdapter(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26871, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A null or empty list gives a count of zero, so getView is never called to index into
            // it.
            if (mListData != null && mListData.size() > 0) {
                return mListData.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 26872, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // Returns the position itself rather than the employee bean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 26873, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ViewHolder mViewHolder = null;
            // A new cell is inflated only when nothing is recycled, and its child views are cached
            // in a ViewHolder stored as the tag. A recycled cell gets its holder back from that
            // tag.
            if (convertView == null) {
                mViewHolder = new ViewHolder();

                convertView = View.inflate(context,
                        R.layout.inventory_manage_title_popup_item2, null);

                mViewHolder.mName = (TextView) convertView
                        .findViewById(R.id.dp_title_popup_item_name);
                mViewHolder.ivHeader = (HeaderImageView) convertView.findViewById(R.id.iv_header);


                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            mViewHolder.mName.setText(mListData.get(position).getEmployeeName());

            // A null or empty URL clears the image, so a recycled cell does not keep the previous
            // employee's picture.
            if (!TextUtils.isEmpty(mListData.get(position).getHeadImageUrl())) {
                ImageLoaderUtil.getInstance().displayImage(mContext, mListData.get(position).getHeadImageUrl(), mViewHolder.ivHeader);
            } else {
                mViewHolder.ivHeader.setImageDrawable(null);
            }

            // A fresh listener is attached on every bind and captures this call's position, so a
            // recycled cell reports its new position.
            convertView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {

                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26874, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Example: with the current index at 2, a tap on cell 2 leaves the popup open,
                    // while a tap on cell 5 sets the index to 5, passes 5 to the callback and
                    // closes the popup.
                    if (mCurrentStoreIndex != position) {

                        mCurrentStoreIndex = position;
                        //刷新店铺选择
                        mGridAdapter.notifyDataSetInvalidated();

                        if (mOnMainTabListChange != null) {
                            mOnMainTabListChange.mainListViewTabChange(mCurrentStoreIndex);
                        }
                        //关闭列表
                        InventoryManageTitleListWindow.this.dismiss();
                    }


                }
            });


            return convertView;
        }

    }

    /**
     * Holds the child views found in one grid cell, so binding a recycled cell skips findViewById.
     */
    static class ViewHolder {
        public HeaderImageView ivHeader;
        public ImageView imageView;
        public TextView mName;
    }


}
