/*
 * Binds a grid of tool items, each showing a name, an icon and an action badge, from a list of
 * EssentialToolsElement that the adapter owns. The owner fills the list with setElements and picks
 * the mode with setEditMode. Binding reads the mode to show or hide the badge. A click in edit
 * mode goes to the OnElementClickListener; otherwise the click is tracked and the item's link is
 * opened. Exposure tracking happens while binding.
 */
package com.mivaro.mobile.ebuy.member.myebuy.essentialtool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.essentialtool.model.EssentialToolsElement;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class ToolElementAdapter extends RecyclerView.Adapter<ToolElementAdapter.ElementViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<EssentialToolsElement> elements;
    /**
     * Read at bind time and at click time; setEditMode does not notify, so the owner must refresh
     * the list for a change to show.
     */
    private boolean editMode;
    private OnElementClickListener listener;

    public ToolElementAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        elements = new ArrayList<>();
    }

    @Override
    public ElementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ElementViewHolder(inflater.inflate(R.layout.myebuy_item_sub_essential_tool_layout, parent, false));
    }

    public void setElements(List<EssentialToolsElement> elements) {
        // A null list is ignored and keeps the current items; otherwise the items go into the
        // adapter's own list, so later edits to the caller's list do not reach it until the next
        // call.
        if (elements != null) {
            this.elements.clear();
            this.elements.addAll(elements);
            notifyDataSetChanged();
        }
    }

    public void setListener(OnElementClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ElementViewHolder holder, int position) {
        // Guards against a position past the end of the list, in which case the holder is left
        // untouched.
        if (elements.size() > position) {
            EssentialToolsElement element = elements.get(position);
            String name = TextUtils.isEmpty(element.getElementName()) ? "" : element.getElementName();
            holder.nameView.setText(name);
            String path = element.getPicUrl();
            // The icon is loaded only for a non-empty path, which is relative and gets the CMS
            // image prefix; a default drawable is passed along with it.
            if (!TextUtils.isEmpty(path)) {
                path = ImageUrlBuilder.getCMSImgPrefixURI() + element.getPicUrl();
                Meteor.with(context).loadImage(path, holder.iconView, R.drawable.myebuy_default_backgroud);
            }
            String action = element.getActionType();
            // Picks the badge image for the three known action types; whatever the type,
            // visibility is then decided by editMode alone on the next step.
            switch (action) {
                case "choose":
                    holder.actionView.setBackgroundResource(R.drawable.myebuy_essential_tools_choose);
                    break;
                case "plus":
                    holder.actionView.setBackgroundResource(R.drawable.myebuy_essential_tools_add);
                    break;
                case "delete":
                    holder.actionView.setBackgroundResource(R.drawable.myebuy_essential_tools_delete);
                    break;
                default:
                    holder.actionView.setVisibility(View.GONE);
                    break;
            }
            holder.actionView.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // Delete items report exposure on every bind with a base number plus the position, so
            // position 2 gives "13905067"; all other items report through reportExposure, which
            // reports at most once.
            if (TextUtils.equals("delete", element.getActionType())) {
                EventTracker.trackExposureTriple("139", "5", String.valueOf(13905065 + position));
            } else {
                reportExposure(element);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleElementClick(element, position);
                }
            });
        }
    }

    /**
     * The flag is cleared before tracking, so rebinding the same element object does not report it
     * a second time.
     */
    private void reportExposure(EssentialToolsElement element) {
        if (element.isNoExposured()) {
            element.setNoExposured(false);
            EventTracker.trackExposureTriple("139", "5", element.getTrickPoint());
        }
    }

    /**
     * In edit mode the click goes only to the listener, with no tracking or navigation; otherwise
     * the click is tracked, and the link is opened only when it is non-empty.
     */
    private void handleElementClick(EssentialToolsElement element, int pos) {
        if (editMode) {
            if (listener != null) {
                listener.onElementClick2(element, pos);
            }
        } else {
            reportClick(element);
            if (!TextUtils.isEmpty(element.getLinkUrl())) {
                BaseModule.homeBtnForward(context, element.getLinkUrl());
            }
        }
    }

    private void reportClick(EssentialToolsElement element) {
        EventTracker.trackClickTriple("139", "5",
                element.getTrickPoint());
    }

    @Override
    public int getItemCount() {
        return (elements != null) ? elements.size() : 0;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    class ElementViewHolder extends RecyclerView.ViewHolder {


        ImageView iconView;
        TextView nameView;
        ImageView actionView;

        public ElementViewHolder(View itemView) {
            super(itemView);
            // Holders are not recyclable, so RecyclerView creates new holders instead of reusing
            // pooled ones, and a click listener set in one bind is not carried over to another
            // item.
            setIsRecyclable(false);
            iconView = (ImageView) itemView.findViewById(R.id.iv_item_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
            actionView = (ImageView) itemView.findViewById(R.id.iv_item_action);
        }
    }

    /**
     * Implemented by the owner to receive clicks made in edit mode, with the element and its
     * position in this adapter.
     */
    @FunctionalInterface
    public interface OnElementClickListener {
        void onElementClick2(EssentialToolsElement element, int pos);
    }
}
