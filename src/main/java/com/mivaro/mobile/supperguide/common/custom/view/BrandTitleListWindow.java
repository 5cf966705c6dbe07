/*
 * Shows a full-width, content-height, focusable popup that lays out one tappable label per
 * attribute entry in a flow layout and reports which one was picked. The constructor stores the
 * list and the starting index before calling initView, because initView reads both to build and
 * highlight the labels. It then sizes the window and gives it a transparent background. Tapping a
 * label stores its position, passes it to the OnMainTabListChange listener if one is set, and
 * closes the window.
 */
package com.mivaro.mobile.supperguide.common.custom.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.custom.view.flowlayout.FlowLayout;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.FilterBean;

import java.util.List;

/**
 * 主导航区域
 */
public class BrandTitleListWindow extends PopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    /**
     * Position in mListData of the highlighted label; a negative value highlights no label at
     * first. Each tap overwrites it with the tapped label's position.
     */
    private int mCurrentStoreIndex;
    private FlowLayout mFlowLayout;
    private List<FilterBean.DataBean.AttrListBean> mListData;


    /**
     * Optional; while null, taps still update the index and dismiss the window but notify no one.
     */
    private OnMainTabListChange mOnMainTabListChange;

    public void setOnMainTabListChange(OnMainTabListChange onMainTabListChange) {
        mOnMainTabListChange = onMainTabListChange;
    }

    public BrandTitleListWindow(Context context, List<FilterBean.DataBean.AttrListBean> listData, int currentStoreIndex) {
        super(context);
        this.mContext = context;
        mListData = listData;
        mCurrentStoreIndex = currentStoreIndex;
        final View mMenuView = View.inflate(mContext, R.layout.brand_title_popup, null);
        initView(mMenuView);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        // The transparent colour drawable becomes the window background, so only the inflated
        // content shows.
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.transparent));
        this.setBackgroundDrawable(dw);

    }

    private void initView(View view) {
        // When PatchProxy reports the call as supported, the method returns at once and no labels
        // are added, leaving the flow layout empty.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27152, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mFlowLayout = view.findViewById(R.id.dp_title_flowlayout);

        // A null or empty list adds no labels.
        if (GeneralUtils.isNotNullOrZeroSize(mListData)) {
            for (int i = 0; i < mListData.size(); i++) {
                FilterBean.DataBean.AttrListBean childBean = mListData.get(i);
                String desc = childBean.getLabelAttrName();
                final View itemView = LayoutInflater.from(mContext).inflate(R.layout.brand_title_popup_item, null);
                final TextView tv = itemView.findViewById(R.id.dp_title_popup_item_name);
                // Only the label whose position equals the starting index is drawn selected; for
                // example, index 2 highlights the third entry.
                if (mCurrentStoreIndex >= 0 && mCurrentStoreIndex == i) {
                    tv.setSelected(true);
                    tv.setTextColor(mContext.getResources().getColor(R.color.pub_color_FF6600));
                }
                tv.setText(desc);
                // Copied to a final local so each click listener keeps its own label's position.
                final int finalI = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27153, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Tapping a label that is not the current one selects it. Tapping the
                        // current one deselects it and sets the pub_color_666666 colour. Either
                        // way the index becomes this position, so the listener gets the tapped
                        // position even when it was already selected.
                        if (mCurrentStoreIndex != finalI) {
                            tv.setSelected(true);
                            tv.setTextColor(mContext.getResources().getColor(R.color.pub_color_FF6600));
                        } else {
                            tv.setSelected(false);
                            tv.setTextColor(mContext.getResources().getColor(R.color.pub_color_666666));
                        }
                        mCurrentStoreIndex = finalI;

                        if (mOnMainTabListChange != null) {
                            mOnMainTabListChange.mainListViewTabChange(mCurrentStoreIndex);
                        }
                        // The window closes on every tap, after the listener has run.
                        dismiss();
                    }
                });

                mFlowLayout.addView(itemView);

            }
        }
    }

}
