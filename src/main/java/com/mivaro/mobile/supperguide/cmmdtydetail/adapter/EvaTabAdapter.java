/*
 * Builds the review-filter tags shown in a TagFlowLayout. Each tag is a TextView created in code,
 * labelled "name(count)" and styled by whether it is selected or a system tab. Both a tap on a tag
 * and callOnClick report the EvaluateTab and its position to the single OnClickListener set
 * through setOnClickListener. Deciding which tab is selected is left to that listener.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateTab;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.CmmdtyDetailActivity;
import com.mivaro.mobile.supperguide.common.custom.view.TagAdapter;
import com.mivaro.mobile.supperguide.common.custom.view.TagFlowLayout;

import java.util.List;

/**
 * 评论列表标签适配器
 */
public class EvaTabAdapter extends TagAdapter<EvaluateTab> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the activity given to the constructor. It is used only to read the tag text size;
     * other resources come from the parent's context.
     */
    private Context mContext;
    private EvaTabAdapter.OnClickListener mOnClickListener;

    public EvaTabAdapter(CmmdtyDetailActivity mActivity, List<EvaluateTab> mVals) {
        super(mVals);
        mContext = mActivity;
    }

    @Override
    public View getView(TagFlowLayout parent, final int position, final EvaluateTab evaluateTab) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(position), evaluateTab}, this, changeQuickRedirect, false, 26015, new Class[]{TagFlowLayout.class, Integer.TYPE, EvaluateTab.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Context context = parent.getContext();
        // Padding and margins are given in dp and converted with the display density. At density
        // 2.0, the padding becomes 23px left/right and 7px top/bottom, the left margin 20px and
        // the bottom margin 10px.
        float scale = context.getResources().getDisplayMetrics().density;
        TextView label = new TextView(context);
        float textSize = mContext.getResources().getDimension(R.dimen.public_text_size_16px);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        label.setPadding((int) (11.5 * scale), (int) (3.5 * scale), (int) (11.5 * scale), (int) (3.5 * scale));
        // A selected tag uses white text on the ff6600 background. An unselected one uses 333333
        // text on ffedd3 for system tabs and f5f5f5 for the rest.
        if (evaluateTab.isChoice()) {
            label.setTextColor(context.getResources().getColor(R.color.pub_color_FFFFFF));
            label.setBackgroundResource(R.drawable.bg_radius_4px_ff6600);
        } else {
            if (evaluateTab.isSystemTab()) {
                label.setBackgroundResource(R.drawable.bg_radius_4px_ffedd3);
            } else {
                label.setBackgroundResource(R.drawable.bg_radius_4px_f5f5f5);
            }
            label.setTextColor(context.getResources().getColor(R.color.pub_color_333333));
        }

        // For example, a tab named "Good" with number 12 reads "Good(12)".
        String tabNameCount = evaluateTab.getTabName() + "(" + evaluateTab.getNumber() + ")";
        label.setText(tabNameCount);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) (10 * scale);
        layoutParams.bottomMargin = (int) (5 * scale);
        label.setLayoutParams(layoutParams);
        label.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26017, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A tap fires even when the tag is already selected, unlike callOnClick. With no
                // listener set, the tap does nothing.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(evaluateTab, position);
                }
            }
        });
        return label;
    }

    /**
     * Simulates a tap from code. It returns silently for an out-of-range position, a missing
     * listener, a null item or a tab that is already selected.
     */
    public void callOnClick(int postion) {
        if (PatchProxy.proxy(new Object[]{new Integer(postion)}, this, changeQuickRedirect, false, 26016, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (postion < 0 || postion >= getCount() || mOnClickListener == null) {
            return;
        }
        EvaluateTab evaluateTab = getItem(postion);
        if (evaluateTab == null || evaluateTab.isChoice()) {
            return;
        }
        mOnClickListener.onClick(evaluateTab, postion);
    }

    public EvaTabAdapter setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
        return this;
    }

    public interface OnClickListener {
        void onClick(EvaluateTab label, int postion);
    }

}
