/*
 * Right-side dialog where the user picks filter attributes and a price range for a goods list. The
 * host calls setData before showing it. setData records the current selection string through
 * FilterUtil.getCf and fills the dialog's own code and text maps. onCreateView then passes those
 * maps, the field list and the prices to ChoicenessFilterView. Reset empties the maps in place and
 * asks each item view to refresh. On dismiss, the dialog reads the price range from the second
 * item view and calls the listener only if the codes or prices differ from what it last saw.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.FilterBean;
import com.mivaro.mobile.supperguide.goods.choiceness.view.ChoicenessFilterItemView;
import com.mivaro.mobile.supperguide.goods.choiceness.view.ChoicenessFilterView;
import com.mivaro.mobile.supperguide.goods.ebuy.util.FilterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoicenessFilterDialog extends DialogFragment implements View.OnClickListener {
    private static final String NAME = "ChoicenessFilterDialog";
    private ChoicenessFilterView mFilterView;
    private TextView mTvReset;
    private ScrollView sv;
    /**
     * mCheckText and mCheckCode are the same map objects that are handed to mFilterView.setData,
     * cleared by clearFilter and returned to the listener.
     */
    private Map<String, List<String>> mCheckText = new HashMap<>();
    private Map<String, List<String>> mCheckCode = new HashMap<>();
    private List<String> attrCodeList = new ArrayList<>();
    private List<FilterBean.DataBean> fieldList;
    private String lowPrice;
    private String highPrice;
    /**
     * Starting at "" means the first dismiss with empty prices and unchanged codes does not notify
     * the listener.
     */
    private String lastLowPrice = "";
    private String lastHighPrice = "";
    private String filter;//上次的筛选条件
    private OnItemClickListener onItemlistener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choiceness_filter, container, false);
        initView(view);
        initListener();
        initData();
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super builds the dialog, so the no-title theme is applied to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_style);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        //可取消
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.RIGHT);//设置dialog对齐屏幕右侧
        // Uses 78/192 of the screen width, multiplying first so integer division loses less. For
        // example, a 1920 px wide screen gives 1920 * 78 / 192 = 780 px.
        lp.width = dm.widthPixels * 78 / 192;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void initView(View view) {
        sv = (ScrollView) view.findViewById(R.id.tv_new_search_filter_scroll_view);
        mTvReset = (TextView) view.findViewById(R.id.tv_reset);
        mFilterView = (ChoicenessFilterView) view.findViewById(R.id.filter_view);
    }

    private void initListener() {
        mTvReset.setOnClickListener(this);
        // Focused, the reset button has white text on an orange background. Unfocused, it has dark
        // text on a white rounded background.
        mTvReset.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTvReset.setTextColor(getContext().getResources().getColor(R.color.pub_color_FFFFFF));
                    mTvReset.setBackgroundResource(R.drawable.bg_btn_ff9900_radius_40px);
                } else {
                    mTvReset.setTextColor((getContext().getResources().getColor(R.color.pub_color_333333)));
                    mTvReset.setBackgroundResource(R.drawable.bg_btn_white_oval_round_corner_200px);
                }
            }
        });
    }

    /**
     * Reads fieldList and the prices, so setData must run before the view is created.
     */
    private void initData() {
        List<ChoicenessFilterItemView> filterViews = mFilterView.getFilterViews();
        mFilterView.setData(lowPrice, highPrice, fieldList, mCheckCode, mCheckText, attrCodeList);
        if (filterViews != null && !filterViews.isEmpty()) {
            for (ChoicenessFilterItemView view : filterViews) {
                view.notifyDataChanged();
            }
        }
        // Both runnables are posted so they run after layout. By then the setFocusable(true) below
        // has already taken effect, so requestFocus can succeed.
        sv.post(new Runnable() {
            @Override
            public void run() {
                sv.smoothScrollTo(0, 0);
            }
        });
        mTvReset.post(new Runnable() {
            @Override
            public void run() {
                mTvReset.requestFocus();
            }
        });
        //打开筛选dialog后，reset自动获取焦点
        mTvReset.setFocusable(true);
    }

    /**
     * Clears the selections in place rather than replacing the maps, so the filter view, which was
     * given these same objects, sees them empty when it refreshes.
     */
    private void clearFilter() {
        if (mCheckText != null) {
            mCheckText.clear();
        }
        if (mCheckCode != null) {
            mCheckCode.clear();
        }
        if (attrCodeList != null) {
            attrCodeList.clear();
        }

        List<ChoicenessFilterItemView> filterViews = mFilterView.getFilterViews();
        if (filterViews.size() > 1) {
            filterViews.get(1).resetPrice();//重置价格取消item被选中的样式
        }
        if (filterViews != null && !filterViews.isEmpty()) {
            for (ChoicenessFilterItemView view : filterViews) {
                view.notifyDataChanged();
            }
        }
    }

    public String getName() {
        return NAME;
    }

    /**
     * filter is only set here, and onDismiss calls filter.equals, so this must be called before
     * the dialog is dismissed. A null or empty attrCodeList adds nothing. A non-empty one is
     * appended to the list the dialog already holds.
     */
    public void setData(String lowPrice, String highPrice,
                        Map<String, List<String>> checkCode,
                        Map<String, List<String>> checkText,
                        List<FilterBean.DataBean> fieldList,
                        List<String> attrCodeList) {
        this.lowPrice = lowPrice;
        this.highPrice = highPrice;
        filter = FilterUtil.getCf(checkCode) ;
        FilterUtil.swapValue(checkCode, mCheckCode);
        FilterUtil.swapValue(checkText, mCheckText);
        this.fieldList = fieldList;
        if (GeneralUtils.isNotNullOrZeroSize(attrCodeList)) {
            this.attrCodeList.addAll(attrCodeList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                // Reapplies the focus styling before clearing, so the button keeps the look that
                // matches its focus state.
                if (mTvReset.hasFocus()) {
                    mTvReset.setTextColor(getContext().getResources().getColor(R.color.pub_color_FFFFFF));
                    mTvReset.setBackgroundResource(R.drawable.bg_btn_ff9900_radius_40px);
                } else {
                    mTvReset.setTextColor((getContext().getResources().getColor(R.color.pub_color_333333)));
                    mTvReset.setBackgroundResource(R.drawable.bg_btn_white_oval_round_corner_200px);
                }
                clearFilter();
                break;
            default:
                break;
        }
    }

    /**
     * With no item views, the dialog closes without a callback and leaves lastLowPrice and
     * lastHighPrice unchanged. With exactly one view, both prices become "".
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        List<ChoicenessFilterItemView> filterViews = mFilterView.getFilterViews();
        if (filterViews.size() < 1) {
            super.onDismiss(dialog);
            return;
        }

        if (filterViews.size() > 1) {
            ChoicenessFilterItemView filterItemView = filterViews.get(1);
            lowPrice = filterItemView.getLowPrice();
            highPrice = filterItemView.getHighPirce();
        } else {
            lowPrice = "";
            highPrice = "";
        }
        //判断一下如果选择的条件一样就不请求了，也不像父屏幕更新筛选条件了
        if (!filter.equals(FilterUtil.getCf(mCheckCode))
                || !lastLowPrice.equals(lowPrice)
                || !lastHighPrice.equals(highPrice)) {
            if (null != onItemlistener) {
                // The listener receives the dialog's own maps and list, not copies of them.
                onItemlistener.onClickListener(mCheckCode, mCheckText, attrCodeList, lowPrice, highPrice);
            }
        }
        // The prices are recorded on every dismiss, whether or not the listener was called.
        lastLowPrice = lowPrice;
        lastHighPrice = highPrice;
        super.onDismiss(dialog);
    }

    public interface OnItemClickListener {
        //返回价格区间、选择的属性、该层级下的商品
        void onClickListener(Map<String, List<String>> mCheckCode,
                             Map<String, List<String>> mCheckText, List<String> attrCodeList, String lowPrice, String highPrice);
    }

    /**
     * If no listener is set, changes are applied inside the dialog but not reported.
     */
    public void setOnClickListener(OnItemClickListener listener) {
        this.onItemlistener = listener;
    }
}
