/*
 * Builds one section of the filter panel: a titled block showing either a grid of options or a
 * pair of price fields. The choice is made once, by the hasPriceRange flag passed at construction,
 * which must be assigned before init because initView reads it to set visibility. In price mode
 * the two fields receive their starting values after construction, drop leading zeros as text
 * changes, swap backgrounds on focus, and are read back through getLowPrice and getHighPirce. A
 * FocusBorder, built on first use and cached, draws a highlight around whatever view the caller
 * passes to onMoveFocusBorder.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.goods.choiceness.adapter.ChoicenessFilterChildItemAdapter;
import com.mivaro.mobile.supperguide.goods.ebuy.custom.NoScrollGridView;

public class ChoicenessFilterItemView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

    private NoScrollGridView mListView;
    private LinearLayout mMainLayout, llPriceRange;
    private TextView mTvFilterName;
    private ChoicenessFilterChildItemAdapter mAdapter;
    private EditText etLowPrice, etHighPrice;
    /**
     * Starting values for the price fields. Only the four-argument constructor sets them; the
     * other constructors leave them null.
     */
    private String lowPrice, highPrice;
    private boolean hasPriceRange;

    FocusBorder mFocusBorder;

    public ChoicenessFilterItemView(Context context, boolean hasPriceRange, String lowPrice, String highPrice) {
        super(context);
        this.hasPriceRange = hasPriceRange;
        this.lowPrice = lowPrice;
        this.highPrice = highPrice;
        init(context);
    }

    public ChoicenessFilterItemView(Context context, boolean hasPriceRange) {
        super(context);
        this.hasPriceRange = hasPriceRange;
        init(context);
    }

    public ChoicenessFilterItemView(Context context, AttributeSet attrs, boolean hasPriceRange) {
        super(context, attrs);
        this.hasPriceRange = hasPriceRange;
        init(context);
    }

    public ChoicenessFilterItemView(Context context, AttributeSet attrs, int defStyleAttr, boolean hasPriceRange) {
        super(context, attrs, defStyleAttr);
        this.hasPriceRange = hasPriceRange;
        init(context);
    }


    private void init(Context context) {
        // Inflating with a null root drops the layout root's own layout_ attributes. That is why
        // match-parent width and wrap-content height are set here before the inflated layout is
        // added as the only child.
        mMainLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_new_search_filter_expand_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMainLayout.setLayoutParams(params);
        addView(mMainLayout);
        initView();
    }

    /**
     * 获取 最低价
     */
    public String getLowPrice() {
        // Returns the trimmed text, so input made only of spaces reads as an empty string. The
        // value is not parsed or checked as a number.
        return etLowPrice.getText().toString().trim();
    }

    /**
     * 获取 最高价
     */
    public String getHighPirce() {
        return etHighPrice.getText().toString().trim();
    }

    /**
     * 重置价格
     */
    public void resetPrice() {
        // Clears only the two price fields; grid selections are left as they are.
        etLowPrice.setText("");
        etHighPrice.setText("");
    }

    private void initView() {
        mListView = (NoScrollGridView) mMainLayout.findViewById(R.id.search_filter_list_view);
        llPriceRange = (LinearLayout) mMainLayout.findViewById(R.id.ll_price_range);
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
        mTvFilterName = (TextView) mMainLayout.findViewById(R.id.search_filter_name);
        etLowPrice = (EditText) mMainLayout.findViewById(R.id.et_low_price);
        etHighPrice = (EditText) mMainLayout.findViewById(R.id.et_high_price);
        mListView.setOnItemClickListener(this);
        if (hasPriceRange) {
            llPriceRange.setVisibility(VISIBLE);
            mListView.setVisibility(GONE);
            // The text is set in a posted runnable, so it is applied only after this constructor
            // has returned. The TextWatchers added below are registered by then, so a starting
            // value such as "07" is shortened to "7".
            etLowPrice.post(new Runnable() {
                @Override
                public void run() {
                    etLowPrice.setText(lowPrice);
                }
            });
            etHighPrice.post(new Runnable() {
                @Override
                public void run() {
                    etHighPrice.setText(highPrice);
                }
            });
        } else {
            llPriceRange.setVisibility(GONE);
            mListView.setVisibility(VISIBLE);
        }
        // Focus swaps the field's background between two drawables; the high-price field below
        // uses the same pair.
        etLowPrice.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etLowPrice.setBackgroundResource(R.drawable.bg_btn_ff9900_border);
                } else {
                    etLowPrice.setBackgroundResource(R.drawable.bg_btn_cccccc_line_white_radius_20px);
                }
            }
        });
        etHighPrice.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etHighPrice.setBackgroundResource(R.drawable.bg_btn_ff9900_border);
                } else {
                    etHighPrice.setBackgroundResource(R.drawable.bg_btn_cccccc_line_white_radius_20px);
                }
            }
        });
        etLowPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int length = s.toString().length();
                // Drops a leading zero when more than one character is present: "05" becomes "5",
                // while a lone "0" stays. Editing the Editable here fires this watcher again, so
                // "005" becomes "05" and then "5".
                if (length > 1 && text.startsWith("0")) {
                    s.replace(0, 1, "");
                }
            }
        });
        etHighPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int length = s.toString().length();
                // Same leading-zero rule as the low-price field, including the repeated pass for
                // several zeros.
                if (length > 1 && text.startsWith("0")) {
                    s.replace(0, 1, "");
                }
            }
        });
    }

    /**
     * Hides the border without discarding it, so a later onMoveFocusBorder call reuses the same
     * instance.
     */
    public void onDeleteFocusBorder() {
        if (mFocusBorder != null) {
            mFocusBorder.setVisible(false);
        }
    }

    public void onMoveFocusBorder(View oldFocus, boolean mHasFouse) {
        // Scales the target view by 1.01 on both axes. The corner radius is the public_space_100px
        // dimension when mHasFouse is true, and 12f otherwise.
        onMoveFocusBorder(oldFocus, 1.01f, mHasFouse ? getResources().getDimension(R.dimen.public_space_100px) : 12f);
    }

    public void onMoveFocusBorder(View mOldFocus, float scale, float roundRadius) {
        // Builds the border on first use, so callers do not need to call getFocusBorder first.
        if (mFocusBorder == null) {
            mFocusBorder = getFocusBorder();
        }
        if (mFocusBorder != null) {
            mFocusBorder.onFocus(mOldFocus, FocusBorder.OptionsFactory.get(scale, scale, roundRadius));
        }
    }

    public FocusBorder getFocusBorder() {
        // Created once and cached in mFocusBorder; the builder is attached to this view, and later
        // calls return the same instance.
        if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder.Builder().asColor().borderColor(getResources().getColor(R.color.pub_color_FF6600))
                    .borderWidth(1, 1f)
                    .shadowColor(getResources().getColor(R.color.public_color_FF9900)).shadowWidth(1, 9f)
                    .build(this);
        }
        return mFocusBorder;
    }

    /**
     * 设置条目标题
     *
     * @param name 条目标题
     */
    public void setTitle(String name) {
        // A null or empty name clears the title instead of leaving an earlier one in place.
        if (!TextUtils.isEmpty(name)) {
            mTvFilterName.setText(name);
        } else {
            mTvFilterName.setText("");
        }
    }

    /**
     * 设置item 控件的Adapter
     *
     * @param adapter ChoicenessFilterChildItemAdapter
     */
    public void setAdapter(ChoicenessFilterChildItemAdapter adapter) {
        // A null adapter is ignored, and any earlier adapter stays attached to the grid.
        if (adapter != null) {
            this.mAdapter = adapter;
            mListView.setAdapter(mAdapter);
            changeImgArrow();
        }
    }

    public BaseAdapter getAdapter() {
        // Returns null until setAdapter has been given a non-null adapter.
        return mAdapter;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener l) {
        this.mOnItemFilterClickListener = l;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void changeImgArrow() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        parent.getId();
    }

    public void notifyDataChanged() {
        // Does nothing before an adapter is set.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            changeImgArrow();
        }
    }

    /**
     * 具体条目的点击事件接口
     */
    public interface OnItemFilterClickListener {
        void onItemFilterClick(AdapterView<?> parent, View view, int position, long id, ChoicenessFilterItemView filterItem);
    }

    private OnItemFilterClickListener mOnItemFilterClickListener;

    /**
     * 条目展开事件接口
     */
    public interface OnFilterItemExpandListener {
        void onFilterItemExpand(ChoicenessFilterItemView itemView);
    }

    private OnFilterItemExpandListener mListener;

    public void setOnFilterItemExpandListener(OnFilterItemExpandListener l) {
        // Only one expand listener is kept; a later call replaces the earlier one.
        this.mListener = l;
    }
}
