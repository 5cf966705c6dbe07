/*
 * Feeds comparison rows into a RecyclerView, one CmmdtyCompareItemView per row, laid out as a
 * fixed title column followed by value columns. The constructor takes the column count from the
 * first row that has content and the column width from the screen width, and onCreateViewHolder
 * passes both widths and the count to each new row view. onBindViewHolder hands the row data to
 * the view and installs two callbacks. Image clicks record a statistics event for columns 0 to 3
 * and open the full-screen image page for that column, while image focus changes go to the
 * optional adapter-level listener. Methods guarded by PatchProxy return its result and skip their
 * body when it reports the call as supported.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CmmdtyCompareRowData;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.CmmdtyCompareItemView;
import com.mivaro.mobile.supperguide.cmmdtydetail.utils.StsUtils;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public class CompareCmmdtyDetailAdapter extends RecyclerView.Adapter {
    /**
     * Static PatchProxy hook; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private List<CmmdtyCompareRowData> mDataList;
    /**
     * The number of value columns, taken from the first row with content; it stays 0 when there is
     * no such row or the list is null.
     */
    private int col;
    private int colWidth;
    private int titleWidth;
    private OnImageFocusChangedListener mOnImageFocusChangedListener;

    public int getCol() {
        return col;
    }

    public int getTitleWidth() {
        return this.titleWidth;
    }

    public int getColWidth() {
        return this.colWidth;
    }

    public CompareCmmdtyDetailAdapter(Context context, List<CmmdtyCompareRowData> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (GeneralUtils.isNotNullOrZeroSize(dataList.get(i).getContentList())) {
                    // Stops at the first row that GeneralUtils.isNotNullOrZeroSize accepts, so
                    // later rows of a different size do not change col.
                    col = dataList.get(i).getContentList().size();
                    break;
                }
            }
        }
        titleWidth = (int) context.getResources().getDimension(R.dimen.public_space_260px);
        // The screen width minus the title column is split into four equal columns whatever col
        // is. For example, a width of 1920 with a 260px title gives (1920-260)/4 = 415.
        colWidth = (context.getResources().getDisplayMetrics().widthPixels - titleWidth) / 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 26006, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // The row view is built in code rather than inflated, and every row view gets the widths
        // and column count computed once in the constructor.
        CmmdtyCompareItemView compareItemView = new CmmdtyCompareItemView(parent.getContext());
        compareItemView.setColWidth(colWidth).setTitleWidth(titleWidth).setCol(col);
        return new ContentViewHolder(compareItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 26007, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The casts assume that every holder comes from onCreateViewHolder above.
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            CmmdtyCompareItemView compareItemView = (CmmdtyCompareItemView) viewHolder.itemView;
            final CmmdtyCompareRowData rowData = mDataList.get(position);
            compareItemView.setData(rowData);
            compareItemView.setOnClickImageListener(new CmmdtyCompareItemView.OnClickImageListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClickImage(int index) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 26009, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        // Columns 0 to 3 each log their own click constant with that column's
                        // distributor code and product code. Any other index logs nothing but
                        // still opens the image page.
                        switch (index) {
                            case 0:
                                StsUtils.setClickEvent(StsCfg.COMPARE_CLICK_PIC1, new String[]{rowData.getContentList().get(index).getDistributorCode(), rowData.getContentList().get(index).getCmmdtyCode()});
                                break;
                            case 1:
                                StsUtils.setClickEvent(StsCfg.COMPARE_CLICK_PIC2, new String[]{rowData.getContentList().get(index).getDistributorCode(), rowData.getContentList().get(index).getCmmdtyCode()});
                                break;
                            case 2:
                                StsUtils.setClickEvent(StsCfg.COMPARE_CLICK_PIC3, new String[]{rowData.getContentList().get(index).getDistributorCode(), rowData.getContentList().get(index).getCmmdtyCode()});
                                break;
                            case 3:
                                StsUtils.setClickEvent(StsCfg.COMPARE_CLICK_PIC4, new String[]{rowData.getContentList().get(index).getDistributorCode(), rowData.getContentList().get(index).getCmmdtyCode()});
                                break;
                        }
                        // The cast requires the column's image URL list to be an ArrayList
                        // instance.
                        ArrayList imageUrlList = (ArrayList) rowData.getContentList().get(index).getImageUrlList();
                        new SuningIntent(mContext).toImageFullPage(imageUrlList);
                    }
                }
            });
            compareItemView.setOnImageFocusChangedListener(new CmmdtyCompareItemView.OnImageFocusChangedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onImageFocusChanged(View v, boolean hasFocus) {
                    if (!PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26010, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported && mOnImageFocusChangedListener != null) {
                        mOnImageFocusChangedListener.onImageFocusChanged(v, hasFocus);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26008, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list counts as zero rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    public CompareCmmdtyDetailAdapter setOnImageFocusChangedListener(OnImageFocusChangedListener listener) {
        mOnImageFocusChangedListener = listener;
        return this;
    }

    /**
     * A plain holder; all row state lives in the CmmdtyCompareItemView itself.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public ContentViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnImageFocusChangedListener {
        void onImageFocusChanged(View v, boolean hasFocus);
    }
}
