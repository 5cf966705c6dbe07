/*
 * Feeds a single-section list of red-packet detail entries. setDetailData replaces the rows with
 * the detail list of a new bean, addNewData appends further rows, and getItemView binds each row
 * into a reused or newly inflated item view. Rows are bound only after a detail bean has been set,
 * and each row's icon is picked from NewRedPacketConfig by the entry's brief code.
 * getSectionHeaderView inflates the header layout but puts no data into it.
 */
package com.mivaro.mobile.epa.ebuyredpacket.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.pal.oa.nzl.util.ui.taskmodel.SectionedBaseAdapter;
import com.mivaro.mobile.epa.ebuyredpacket.R;
import com.mivaro.mobile.epa.ebuyredpacket.bean.NewRedPacketDetailBean;
import com.mivaro.mobile.epa.ebuyredpacket.bean.NewRedPacketDetailItemBean;
import com.mivaro.mobile.epa.ebuyredpacket.config.NewRedPacketConfig;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

import java.util.ArrayList;

/**
 * 功能说明：新版红包详情列表适配器
 */
public class NewRedpacketDetailListAdapter extends SectionedBaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Backing rows for the only section; assigned only here, emptied by setDetailData and extended
     * by addNewData.
     */
    private ArrayList<NewRedPacketDetailItemBean> mDetailList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Also acts as a gate: while it is null, getItemView binds nothing, even if addNewData has
     * added rows.
     */
    private NewRedPacketDetailBean mDetailBean;
    /**
     * Shared config whose code-to-icon lookup getItemView uses for every row.
     */
    private NewRedPacketConfig mIconCodeConfig;

    public NewRedpacketDetailListAdapter(Context context) {
        // The inflater comes from the context given at construction and is reused for every row
        // and header.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载icon码值
        mIconCodeConfig = NewRedPacketConfig.getInstance();
    }


    public void setDetailData(NewRedPacketDetailBean newData) {
        if (PatchProxy.proxy(new Object[]{newData}, this, changeQuickRedirect, false, 11587, new Class[]{NewRedPacketDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }

        //数据重置逻辑
        mDetailBean = newData;
        // Clearing first drops any rows from earlier pages; a null bean or a null detailList
        // leaves the list empty, e.g. three loaded rows become zero.
        mDetailList.clear();
        if (mDetailBean != null && mDetailBean.detailList != null) {
            mDetailList.addAll(mDetailBean.detailList);
        }
    }


    public void addNewData(ArrayList<NewRedPacketDetailItemBean> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 11588, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null or empty pages are ignored, so the existing rows stay as they are.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        mDetailList.addAll(dataList);
    }


    @Override
    public Object getItem(int section, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(section), new Integer(position)}, this, changeQuickRedirect, false, 11589, new Class[]{int.class, int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The section argument is ignored because there is only one section; out-of-range
        // positions such as -1 or size give null.
        if (mDetailList != null && position >= 0 && position < mDetailList.size()) {
            return mDetailList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        // Row ids are just positions, so they change when rows are replaced.
        return position;
    }

    @Override
    public int getSectionCount() {
        // A single section means the row position indexes mDetailList directly.
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(section)}, this, changeQuickRedirect, false, 11590, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return (mDetailList != null ? mDetailList.size() : 0);
    }


    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(section), new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 11591, new Class[]{int.class, int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // When this guard fails, the given convertView is returned unchanged, which may be null.
        if (mDetailBean != null && mDetailList != null && position >= 0 && position < mDetailList.size()) {
            NewRedPacketDetailItemBean bean = mDetailList.get(position);
            if (convertView == null) {
                // Inflated against the parent without attaching, so the parent's layout params
                // apply; a recycled view is reused as it is.
                convertView = inflater.inflate(R.layout.erp_item_redpacket_detail, parent, false);
            }
            ImageView iconView = (ImageView) convertView.findViewById(R.id.new_redpkg_detail_img);
            TextView amount = (TextView) convertView.findViewById(R.id.new_redpkg_detail_amount);
            TextView orderType = (TextView) convertView.findViewById(R.id.new_redpkg_detail_ordertype);
            TextView pkgType = (TextView) convertView.findViewById(R.id.new_redpkg_detail_pkgtype);
            TextView date = (TextView) convertView.findViewById(R.id.new_redpkg_detail_date);
            TextView balAmount = (TextView) convertView.findViewById(R.id.new_redpkg_detail_balamount);

            //明细图标获取
            String iconType = mIconCodeConfig.getIconTypeByCode(bean.briefCode);
            // The code maps to an icon type; the two known types get their own drawables and any
            // other or missing type falls back to the red-packet icon.
            if ("duihuan".equals(iconType)) {
                iconView.setBackgroundResource(R.drawable.erp_new_redpacket_detail_duihuan);
            } else if ("zhuanchu".equals(iconType)) {
                iconView.setBackgroundResource(R.drawable.erp_new_redpacket_detail_zhuanchu);
            } else {
                iconView.setBackgroundResource(R.drawable.erp_new_redpacket_detail_hongbao);
            }

            //明细金额来源区分
            amount.setText(bean.detailAmount);
            orderType.setText(bean.detailStatus);
            pkgType.setText(bean.redPkgType);
            date.setText(bean.detailTime);
            //余额更新区分
            if (TextUtils.isEmpty(bean.balAmount)) {
                // INVISIBLE keeps the row height fixed when no balance is given.
                balAmount.setVisibility(View.INVISIBLE);
            } else {
                // The balance is substituted into the format string resource before display.
                balAmount.setText(String.format(ResUtil.getString(R.string.new_redpkg_detail_balamount), bean.balAmount));
                balAmount.setVisibility(View.VISIBLE);
            }

            View bottomLine = convertView.findViewById(R.id.new_redpgk_detail_item_line);
            int sectionCount = getCountForSection(section);
            // The divider is hidden only under the last row: with 5 rows, position 4 has
            // sectionCount - 1 = 4, so its line is hidden.
            if (position == sectionCount - 1) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(section), convertView, parent}, this, changeQuickRedirect, false, 11592, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        //仅加载头布局，不加载数据
        LinearLayout v = null;
        if (convertView == null) {
            // Inflated with no parent root, so the header's own root attributes decide its size; a
            // recycled header is returned as it is.
            v = (LinearLayout) inflater.inflate(R.layout.erp_detail_group_head, null);
        } else {
            v = (LinearLayout) convertView;
        }
        return v;
    }


}
