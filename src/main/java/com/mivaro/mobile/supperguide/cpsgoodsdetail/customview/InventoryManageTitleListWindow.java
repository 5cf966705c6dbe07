/*
 * Shows a popup grid of store employees, each row with a name, an avatar loaded through the given
 * ImageLoader and a check mark on the selected one, and reports a newly chosen index to a
 * listener. The constructor inflates the content and wires the grid and its adapter in initView.
 * It then sets wrap-content size, outside-touch dismissal and a transparent background. The
 * adapter and the click handler share dataList and selectedIndex: a click updates the index,
 * rebinds the rows, calls the listener and closes the window.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.base.home.ui.CustomGridView;
import com.mivaro.mobile.supperguide.common.custom.view.HeaderImageView;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.StoreEmployeeBean;

import java.util.ArrayList;

public class InventoryManageTitleListWindow extends PopupWindow {

    private Context context;
    private CustomGridView gridView;
    private ArrayList<StoreEmployeeBean.DataBean> dataList;
    /**
     * Index of the checked row; it is not range-checked, so an out-of-range value leaves no row
     * checked.
     */
    private int selectedIndex = 0;
    private OnTitleSelectedListener listener;
    private ImageLoader imageLoader;

    /**
     * With no listener set, a click still changes the selection and closes the window.
     */
    public void setListener(OnTitleSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The caller's list is stored as given, so later changes to it show up in the grid on the next
     * rebind.
     */
    public InventoryManageTitleListWindow(Context context, ArrayList<StoreEmployeeBean.DataBean> dataList, int selectedIndex, ImageLoader imageLoader) {
        super(context);
        this.context = context;
        this.dataList = dataList;
        this.selectedIndex = selectedIndex;
        this.imageLoader = imageLoader;

        View view = View.inflate(this.context, R.layout.inventory_manage_title_popup2, null);

        initView(view);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置点击空白区域弹窗消失
        setOutsideTouchable(true);
        // Being focusable lets the popup receive the back key, which dismisses it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(R.color.transparent)));

    }

    private void initView(View v) {
        gridView = (CustomGridView) v.findViewById(R.id.dp_title_gridview);
        final ListAdapter adapter = new ListAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping the row that is already selected does nothing: no callback, and the
                // window stays open.
                if (selectedIndex == position) {
                    return;
                }

                selectedIndex = position;
                // Invalidating makes the grid rebind every visible row, so the check mark moves to
                // the new position.
                adapter.notifyDataSetInvalidated();

                if (listener != null) {
                    listener.onTitleSelected(selectedIndex);
                }
                // Dismissal comes after the callback, so the listener runs while the popup is
                // still showing.
                InventoryManageTitleListWindow.this.dismiss();
            }
        });
    }
    
    static class ViewHolder {
        public TextView title;
        public ImageView checkIcon;
        public HeaderImageView avatar;
    }

    private class ListAdapter extends BaseAdapter {

        Context context;

        public ListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as empty and gives zero rows.
            return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the employee; getView reads dataList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated and its children cached in a ViewHolder tag
            // only when convertView is null.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.inventory_manage_title_popup_item2, null);
                holder.title = (TextView) convertView.findViewById(R.id.dp_title_popup_item_name);
                holder.avatar = (HeaderImageView) convertView.findViewById(R.id.iv_header);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.dp_title_popup_item_selected);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText( dataList.get(position).getEmployeeName());

            // A null or empty avatar URL clears the image, so a recycled row does not keep the
            // previous employee's picture.
            if(!TextUtils.isEmpty(dataList.get(position).getHeadImageUrl())){

                imageLoader.loadImage(dataList.get(position).getHeadImageUrl() , holder.avatar);

            } else {
                holder.avatar.setImageDrawable(null);
            }

            // Visibility is set in both branches for the same recycling reason.
            if (selectedIndex == position ) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }

            return convertView;
        }

    }
}
