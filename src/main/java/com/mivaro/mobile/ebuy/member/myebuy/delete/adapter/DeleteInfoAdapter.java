/*
 * Shows a fixed list of checkbox rows whose titles come from itemTitles. Ticking or unticking a
 * row adds or removes the value at the same index in itemValues, held in selectedValues. After
 * each change the listener, if one is set, receives the shared selectedValues list. Titles and
 * values pair only by index, so position 2 gives "40" and position 3 gives "30".
 */
package com.mivaro.mobile.ebuy.member.myebuy.delete.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.delete.listener.SelectionListener;

import java.util.ArrayList;

/**
 * 选择删除信息项 适配器
 */
public class DeleteInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * getItemCount uses this length, so itemValues must hold at least as many entries, or binding
     * a row throws.
     */
    private String[] itemTitles = {"头像", "昵称", "性别", "生日"};    // 多选项标题
    private String[] itemValues = {"10", "20", "40", "30"};    // 多选项取值
    /**
     * The listener receives this list itself rather than a copy, so it reflects later changes too.
     */
    private ArrayList<String> selectedValues = new ArrayList<>();    // 已选项取值
    /**
     * May be null; selections are still tracked but no one is told.
     */
    private SelectionListener listener;

    public DeleteInfoAdapter(Context context) {
        super();
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return itemTitles.length;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5106, new Class[]{RecyclerView.ViewHolder.class,
                Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
       // The cast holds because onCreateViewHolder creates only ItemViewHolder.
       ItemViewHolder  itemViewHolder = (ItemViewHolder)holder;
       itemViewHolder.titleView.setText(itemTitles[position]);
       // Each bind sets a new listener on the checkbox, replacing one left by an earlier binding
       // of a recycled holder.
       itemViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
               if (PatchProxy.proxy(new Object[]{compoundButton, new Byte((byte) (isChecked ? 1 : 0))}, this, changeQuickRedirect, false, 5107,
                       new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                   return;
               }
               if (isChecked){
                   selectedValues.add(itemValues[position]);
               } else {
                   // Removes the first matching value; unticking a value that is not present
                   // leaves the list unchanged.
                   selectedValues.remove(itemValues[position]);
               }
               if (listener != null){
                   listener.onSelectionChanged(selectedValues);
               }
           }
       });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5105, new Class[]{ViewGroup.class, Integer.TYPE},
                RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.myebuy_adapter_delete_info_item,parent,false);
        return new ItemViewHolder(view);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * RecyclerView 渲染 ViewHolder item
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;    // 标题
        private CheckBox checkBox;    // 选项

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The layout must contain the delete_title and check_delete views, or these fields
            // stay null and binding fails.
            titleView = itemView.findViewById(R.id.delete_title);
            checkBox = itemView.findViewById(R.id.check_delete);
        }
    }
}
