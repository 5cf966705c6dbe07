/*
 * Shows a product's specification groups in a RecyclerView, where each row is either a group title
 * with its parameters laid out as description and value cells in a GridLayout, or a blank white
 * spacer half the screen tall when the group name is empty. setData swaps in a new bean and
 * redraws the list, and getItemCount and onBindViewHolder both read that bean's data list, so row
 * count and positions come from the same list. onCreateViewHolder inflates one row layout and
 * caches its three child views in the ViewHolder. onBindViewHolder rebuilds the grid cells on
 * every bind because holders are reused.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CmmdtySpecParamBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.CmmdtyDetailBaseFragment;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public class CmmdtySpecAdapter extends RecyclerView.Adapter<CmmdtySpecAdapter.ViewHolder> {
    /**
     * Checked by each PatchProxy call below; when a call is reported as supported, the method
     * returns early with the proxied result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 商品详情
     */
    private CmmdtyDetailBaseFragment mFragment;
    /**
     * 规格和参数
     */
    private CmmdtySpecParamBean mCmmdtySpecParamBean;

    /**
     * Stores both arguments without null checks; the fragment supplies the Context for inflation
     * and binding, and a null bean simply yields zero items.
     */
    public CmmdtySpecAdapter(CmmdtyDetailBaseFragment fragment, CmmdtySpecParamBean cmmdtySpecParamBean) {
        this.mFragment = fragment;
        this.mCmmdtySpecParamBean = cmmdtySpecParamBean;
    }

    /**
     * A null bean is ignored, so the current rows stay on screen; otherwise the whole list is
     * redrawn, since both the group count and each group's contents may change.
     */
    public void setData(CmmdtySpecParamBean cmmdtySpecParamBean) {
        if (PatchProxy.proxy(new Object[]{cmmdtySpecParamBean}, this, changeQuickRedirect, false, 25990, new Class[]{CmmdtySpecParamBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cmmdtySpecParamBean == null) {
            return;
        }
        mCmmdtySpecParamBean = cmmdtySpecParamBean;
        notifyDataSetChanged();
    }

    /**
     * Builds twelve sample rows in the order 1,2,3,4,5,6,7,6,7,4,3,5, so groups 3 to 7 appear
     * twice; groups 1,3,5,6,7 share the two-entry list, groups 2 and 4 the three-entry list, and
     * the first two entries sit in both lists. It writes mCmmdtySpecParamBean directly and does
     * not call notifyDataSetChanged.
     */
    private void createTestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CmmdtySpecParamBean.TvSpecParamVO tvSpecParamVO1 = new CmmdtySpecParamBean.TvSpecParamVO();
        tvSpecParamVO1.setParameterDesc("ceshi ");
        tvSpecParamVO1.setParameterVal("123456");
        CmmdtySpecParamBean.TvSpecParamVO tvSpecParamVO2 = new CmmdtySpecParamBean.TvSpecParamVO();
        tvSpecParamVO2.setParameterDesc("ceshi222 ");
        tvSpecParamVO2.setParameterVal("6545123456");
        CmmdtySpecParamBean.TvSpecParamVO tvSpecParamVO3 = new CmmdtySpecParamBean.TvSpecParamVO();
        tvSpecParamVO3.setParameterDesc("ceshi777 ");
        tvSpecParamVO3.setParameterVal("hakjdshasd");

        List<CmmdtySpecParamBean.TvSpecParamVO> tvSpecParamVOS = new ArrayList<>();
        tvSpecParamVOS.add(tvSpecParamVO1);
        tvSpecParamVOS.add(tvSpecParamVO2);

        List<CmmdtySpecParamBean.TvSpecParamVO> tvSpecParamVOS2 = new ArrayList<>();
        tvSpecParamVOS2.add(tvSpecParamVO1);
        tvSpecParamVOS2.add(tvSpecParamVO2);
        tvSpecParamVOS2.add(tvSpecParamVO3);

        CmmdtySpecParamBean.SpecItem specItem = new CmmdtySpecParamBean.SpecItem();
        specItem.setGroupName("测试组名1");
        specItem.setParamList(tvSpecParamVOS);

        CmmdtySpecParamBean.SpecItem specItem2 = new CmmdtySpecParamBean.SpecItem();
        specItem2.setGroupName("测试组名2");
        specItem2.setParamList(tvSpecParamVOS2);

        CmmdtySpecParamBean.SpecItem specItem3 = new CmmdtySpecParamBean.SpecItem();
        specItem3.setGroupName("测试组名3");
        specItem3.setParamList(tvSpecParamVOS);

        CmmdtySpecParamBean.SpecItem specItem4 = new CmmdtySpecParamBean.SpecItem();
        specItem4.setGroupName("测试组名4");
        specItem4.setParamList(tvSpecParamVOS2);

        CmmdtySpecParamBean.SpecItem specItem5 = new CmmdtySpecParamBean.SpecItem();
        specItem5.setGroupName("测试组名5");
        specItem5.setParamList(tvSpecParamVOS);

        CmmdtySpecParamBean.SpecItem specItem6 = new CmmdtySpecParamBean.SpecItem();
        specItem6.setGroupName("测试组名6");
        specItem6.setParamList(tvSpecParamVOS);

        CmmdtySpecParamBean.SpecItem specItem7 = new CmmdtySpecParamBean.SpecItem();
        specItem7.setGroupName("测试组名7");
        specItem7.setParamList(tvSpecParamVOS);

        List<CmmdtySpecParamBean.SpecItem> specItems = new ArrayList<>();
        specItems.add(specItem);
        specItems.add(specItem2);
        specItems.add(specItem3);
        specItems.add(specItem4);
        specItems.add(specItem5);
        specItems.add(specItem6);
        specItems.add(specItem7);
        specItems.add(specItem6);
        specItems.add(specItem7);
        specItems.add(specItem4);
        specItems.add(specItem3);
        specItems.add(specItem5);

        CmmdtySpecParamBean specParamBean = new CmmdtySpecParamBean();
        specParamBean.setData(specItems);
        mCmmdtySpecParamBean = specParamBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 25992, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // Inflated with no parent, so the root's layout attributes are not turned into layout
        // params here; that is why onBindViewHolder checks the item's layout params for null.
        View specView = LayoutInflater.from(mFragment.getContext()).inflate(R.layout.item_spec_param, null);
        ViewHolder specViewHolder = new ViewHolder(specView);
        specViewHolder.tvSpecName = specView.findViewById(R.id.tv_spec_name);
        specViewHolder.glSpec = specView.findViewById(R.id.gl_spec);
        specViewHolder.specSplitLine = specView.findViewById(R.id.spec_item_split_line);
        return specViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 25993, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no bean or an empty group list there is nothing to bind, and the holder keeps
        // whatever it showed before.
        if (GeneralUtils.isNull(mCmmdtySpecParamBean) || GeneralUtils.isNullOrZeroSize(mCmmdtySpecParamBean.getData())) {
            return;
        }
        CmmdtyDetailBaseFragment fragment = mFragment;
        Context context = fragment.getContext();
        if (fragment == null || context == null) {
            return;
        }
        // Replaces any focus listener on the item with one that does nothing.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        ViewHolder specViewHolder = holder;
        List<CmmdtySpecParamBean.SpecItem> specItems = mCmmdtySpecParamBean.getData();
        // position indexes the same list that getItemCount sizes, so it stays in range as long as
        // that list is not changed between the two calls.
        CmmdtySpecParamBean.SpecItem specItem = specItems.get(position);
        if (TextUtils.isEmpty(specItem.getGroupName())) {
            // Items without a group name become a blank half-screen spacer
            specViewHolder.tvSpecName.setVisibility(View.GONE);
            specViewHolder.specSplitLine.setVisibility(View.GONE);
            specViewHolder.glSpec.setVisibility(View.GONE);
            // For example, a 1920-pixel screen gives a 960-pixel spacer; the height is also
            // written into existing params, so a recycled holder from a group row grows to spacer
            // height.
            int screenHeight =
                    fragment.getDeviceInfoService().getScreenHeight(context);
            ViewGroup.LayoutParams layoutParams = specViewHolder.itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        screenHeight / 2);
            }
            layoutParams.height = screenHeight / 2;
            specViewHolder.itemView.setLayoutParams(layoutParams);
            specViewHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            return;
        }
        // Holders are recycled between spacer and group rows, so every view the spacer branch hid
        // is shown again and a fixed spacer height is reset to WRAP_CONTENT; without this a group
        // could draw at half-screen height or with its title and grid hidden.
        specViewHolder.tvSpecName.setVisibility(View.VISIBLE);
        specViewHolder.specSplitLine.setVisibility(View.VISIBLE);
        specViewHolder.glSpec.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams itemLayoutParams = specViewHolder.itemView.getLayoutParams();
        if (itemLayoutParams != null && itemLayoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            itemLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            specViewHolder.itemView.setLayoutParams(itemLayoutParams);
        }
        specViewHolder.tvSpecName.setText(specItem.getGroupName());
        List<CmmdtySpecParamBean.TvSpecParamVO> tvSpecParamVOList = specItem.getParamList();
        // Clears the cells from whichever group this holder showed last; without it the old pairs
        // would stay and the new ones would be appended after them.
        specViewHolder.glSpec.removeAllViews();
        if (GeneralUtils.isNotNullOrZeroSize(tvSpecParamVOList)) {
            // Read once per bind and used as the top margin of every cell in the grid.
            int marginSpace = (int) context.getResources().getDimension(R.dimen.public_space_20px);
            for (CmmdtySpecParamBean.TvSpecParamVO tvSpecParamVO : tvSpecParamVOList) {
                TextView textView = new TextView(context);
                textView.setTextColor(context.getResources().getColor(R.color.pub_color_333333));
                textView.setTextSize(context.getResources().getDimension(R.dimen.public_text_size_28px));
                // Each parameter adds two cells in order, description then value, so the grid's
                // column setting in the layout decides how the pairs wrap into rows.
                TextView tvParamDesc = (TextView) LayoutInflater.from(context).inflate(R.layout.item_textview_spec_param, null);
                tvParamDesc.setTextColor(context.getResources().getColor(R.color.pub_color_999999));
                tvParamDesc.setText(tvSpecParamVO.getParameterDesc());
                // The cell was inflated with no parent and only gets layout params when addView
                // supplies the grid's defaults, so its margins can be read and changed only after
                // this call.
                specViewHolder.glSpec.addView(tvParamDesc);
                GridLayout.LayoutParams layoutParams = null;
                if (tvParamDesc.getLayoutParams() instanceof GridLayout.LayoutParams) {
                    layoutParams = (GridLayout.LayoutParams) tvParamDesc.getLayoutParams();
                }
                if (layoutParams != null) {
                    // Keeps the existing left and bottom margins, sets the top to the shared
                    // dimension and the right to 80 px; the description cell also gets a fixed
                    // width of 230 px below.
                    layoutParams.setMargins(layoutParams.leftMargin, marginSpace, 80, layoutParams.bottomMargin);
                }
                tvParamDesc.setWidth(230);
                tvParamDesc.setLayoutParams(layoutParams);

                // Value cells are inflated from the same layout but keep its default text colour,
                // since only the description is recoloured to the lighter grey.
                TextView tvParamVal = (TextView) LayoutInflater.from(context).inflate(R.layout.item_textview_spec_param, null);
                tvParamVal.setText(tvSpecParamVO.getParameterVal());
                specViewHolder.glSpec.addView(tvParamVal);
                GridLayout.LayoutParams tvParamValLayoutParams = null;
                if (tvParamVal.getLayoutParams() instanceof GridLayout.LayoutParams) {
                    tvParamValLayoutParams = (GridLayout.LayoutParams) tvParamVal.getLayoutParams();
                }
                if (tvParamValLayoutParams != null) {
                    // Same margin rule as the description cell, except the right margin is 330 px.
                    tvParamValLayoutParams.setMargins(tvParamValLayoutParams.leftMargin, marginSpace, 330, tvParamValLayoutParams.bottomMargin);
                }
                tvParamVal.setLayoutParams(tvParamValLayoutParams);
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25994, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns zero when the bean or its list is null, and an empty list also gives zero, which
        // matches the early return in onBindViewHolder.
        return GeneralUtils.isNotNull(mCmmdtySpecParamBean) && mCmmdtySpecParamBean.getData() != null ? mCmmdtySpecParamBean.getData().size() : 0;
    }

    /**
     * Holds the group title, the parameter grid and the split line; these fields are
     * package-private and filled in by onCreateViewHolder, not by this constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSpecName;
        GridLayout glSpec;
        View specSplitLine;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
