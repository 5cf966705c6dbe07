/*
 * Shows a list of tool groups, each with a title and its own four-column grid of tools driven by a
 * new ToolElementAdapter. When a row is bound, the group adapter passes its edit mode down to that
 * row's grid. It also relays edit-mode element clicks from the grid to its own
 * OnToolClickListener. The owner sets groups with setTools, and after setEditMode it must refresh
 * the list so each row is rebound with the new mode.
 */
package com.mivaro.mobile.ebuy.member.myebuy.essentialtool.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.essentialtool.model.EssentialTools;
import com.mivaro.mobile.ebuy.member.myebuy.essentialtool.model.EssentialToolsElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的必备工具
 */

public class ToolGroupAdapter extends RecyclerView.Adapter<ToolGroupAdapter.GroupViewHolder> {

    private Context context;
    private List<EssentialTools> tools;
    private LayoutInflater inflater;
    private OnToolClickListener listener;
    /**
     * Copied into each child adapter only at bind time, so grids that are already bound keep the
     * old mode until they are rebound.
     */
    private boolean editMode;

    public ToolGroupAdapter(Context context) {
        this.context = context;
        this.tools = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void setTools(List<EssentialTools> tools) {
        // A null list is ignored and the current groups stay; otherwise the groups are replaced
        // and the whole list is redrawn.
        if (tools != null) {
            this.tools.clear();
            this.tools.addAll(tools);
            notifyDataSetChanged();
        }
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(inflater.inflate(R.layout.myebuy_item_essential_tool_layout, parent, false));
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setListener(OnToolClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        if (tools.size() > position) {
            EssentialTools group = tools.get(position);
            String title = TextUtils.isEmpty(group.getElementName()) ? "" : group.getElementName();
            holder.titleView.setText(title);
            // The layout manager and the child adapter are rebuilt on every bind, so a row never
            // keeps grid state from a group bound earlier. Nested scrolling is off, which leaves
            // scrolling to the outer list.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            holder.recyclerView.setNestedScrollingEnabled(false);
            ToolElementAdapter adapter = new ToolElementAdapter(context);
            // Edit mode is set before the elements, so the grid's first bind already uses it.
            adapter.setEditMode(editMode);
            adapter.setElements(group.getElementList());
            holder.recyclerView.setAdapter(adapter);
            // The listener field is read at click time, so a listener set after binding is still
            // used; clicks made outside edit mode never reach here because the child handles them
            // itself.
            adapter.setListener(new ToolElementAdapter.OnElementClickListener() {
                @Override
                public void onElementClick2(EssentialToolsElement element, int pos) {
                    if (listener != null) {
                        listener.onElementClick(element, pos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (tools != null) ? tools.size() : 0;
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        RecyclerView recyclerView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_tool);
        }
    }

    /**
     * Receives edit-mode element clicks from any group's grid; pos is the position within that
     * group, not within the whole list.
     */
    @FunctionalInterface
    public interface OnToolClickListener {
        void onElementClick(EssentialToolsElement element, int pos);
    }
}
