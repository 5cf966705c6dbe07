/*
 * Draws a row of four mutually exclusive sort options (all, recommended, sales volume, price) from
 * a layout resource and reports the chosen sort to a registered listener. Every selection path
 * activates exactly one option and deactivates the other three. It then calls
 * onCheckBoxStateChange, which reads those states back to pick the price icon and the callback.
 * The price option alternates between two directions held in upOrdown, and every other option
 * resets that to false.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;

public class SortView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private LinearLayout mMainLayout;
    public TextView tvAllSort, tvPriceSort, tvRecommend, tvSalesVolumeSort;
    public LinearLayout llPriceSort;
    private ImageView ivPriceSort;
    /**
     * upOrdown is the direction used on the next price report: false yields "9" and true yields
     * "10". isSortDef becomes true once selectedSort has been called.
     */
    private boolean upOrdown = false, isSortDef = false;
    /**
     * Optional, and every callback checks it for null, so selections made before it is set only
     * update the icon.
     */
    private OnSortViewClickListener listener;

    public SortView(Context context) {
        super(context);
        init(context);
    }

    public SortView(Context context, AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs from every constructor: the inflated layout becomes the single full-width child, and
     * child views must be looked up before listeners are attached to them.
     */
    private void init(Context context) {
        this.mContext = context;
        mMainLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_sort_view, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mMainLayout.setLayoutParams(params);
        addView(mMainLayout);
        initView();
        initListener();
    }

    //是否有推荐
    public void hasRecommend(boolean hasRecommend) {
        if (hasRecommend) {
            tvRecommend.setVisibility(View.VISIBLE);
        } else {
            tvRecommend.setVisibility(View.GONE);
        }

    }

    private void initView() {
        llPriceSort = (LinearLayout) mMainLayout.findViewById(R.id.ll_price);
        tvAllSort = (TextView) mMainLayout.findViewById(R.id.tv_all);
        tvRecommend = (TextView) mMainLayout.findViewById(R.id.tv_recommend);
        tvSalesVolumeSort = (TextView) mMainLayout.findViewById(R.id.tv_sales_volume);
        tvPriceSort = (TextView) mMainLayout.findViewById(R.id.tv_price);
        ivPriceSort = (ImageView) mMainLayout.findViewById(R.id.iv_price_sort);

        // This runs inside the constructor, before any listener can be set, so the call below only
        // sets the default icon and reports nothing.
        if (!isSortDef) {
            tvAllSort.setActivated(true);
            llPriceSort.setActivated(false);
            tvRecommend.setActivated(false);
            tvSalesVolumeSort.setActivated(false);
            onCheckBoxStateChange();
        }
    }

    private void initListener() {
        llPriceSort.setOnClickListener(this);
        tvAllSort.setOnClickListener(this);
        tvRecommend.setOnClickListener(this);
        tvSalesVolumeSort.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                upOrdown = false;
                tvAllSort.setActivated(true);
                tvRecommend.setActivated(false);
                llPriceSort.setActivated(false);
                tvSalesVolumeSort.setActivated(false);
                onCheckBoxStateChange();

                break;
            case R.id.tv_recommend:
                upOrdown = false;
                tvAllSort.setActivated(false);
                tvRecommend.setActivated(true);
                llPriceSort.setActivated(false);
                tvSalesVolumeSort.setActivated(false);
                onCheckBoxStateChange();
                break;
            case R.id.tv_sales_volume:
                upOrdown = false;
                tvSalesVolumeSort.setActivated(true);
                llPriceSort.setActivated(false);
                tvAllSort.setActivated(false);
                tvRecommend.setActivated(false);
                onCheckBoxStateChange();
                break;
            // The report happens before upOrdown flips. The first price tap reports "9" and leaves
            // upOrdown true, and a second tap reports "10" and leaves it false. The two alternate
            // until another option resets the direction.
            case R.id.ll_price:
                llPriceSort.setActivated(true);
                tvAllSort.setActivated(false);
                tvRecommend.setActivated(false);
                tvSalesVolumeSort.setActivated(false);
                onCheckBoxStateChange();
                upOrdown = !upOrdown;
                break;

        }
    }

    /**
     * Queues the change to run later on the view's UI thread and marks sales volume as selected.
     * Unlike selectSalesVolumeSort, it neither updates the icon nor calls the listener.
     */
    public void selectedSort() {
        isSortDef = true;
        post(new Runnable() {
            @Override
            public void run() {
                upOrdown = false;
                tvSalesVolumeSort.setActivated(true);
                llPriceSort.setActivated(false);
                tvRecommend.setActivated(false);
                tvAllSort.setActivated(false);

            }
        });
    }

    /**
     * Same state change as a sales volume tap, including the listener callback, for use from code.
     */
    public void selectSalesVolumeSort() {
        upOrdown = false;
        tvSalesVolumeSort.setActivated(true);
        llPriceSort.setActivated(false);
        tvAllSort.setActivated(false);
        tvRecommend.setActivated(false);
        onCheckBoxStateChange();
    }

    /**
     * Selects recommended from code, resets the price direction and reports the choice through the
     * listener.
     */
    public void selectRecommendlSort() {
        upOrdown = false;
        tvSalesVolumeSort.setActivated(false);
        llPriceSort.setActivated(false);
        tvAllSort.setActivated(false);
        tvRecommend.setActivated(true);
        onCheckBoxStateChange();
    }


    /**
     * Checks all, then sales, then price, then recommended, and with none activated nothing
     * happens. Only the price option shows a direction icon; the other options restore the neutral
     * icon1.
     */
    private void onCheckBoxStateChange() {
        boolean allChecked = tvAllSort.isActivated();
        boolean salesSortChecked = tvSalesVolumeSort.isActivated();
        boolean priceSortChecked = llPriceSort.isActivated();
        boolean recommendChecked = tvRecommend.isActivated();
        if (allChecked) {
            ivPriceSort.setImageResource(R.mipmap.price_sort_icon1);
            if (listener != null) {
                listener.allSort();
            }
        } else if (salesSortChecked) {
            ivPriceSort.setImageResource(R.mipmap.price_sort_icon1);
            if (listener != null) {
                listener.salesVolumeSort();
            }
        } else if (priceSortChecked) {
            if (upOrdown) {
                ivPriceSort.setImageResource(R.mipmap.price_sort_icon3);
                if (listener != null) {
                    listener.priceSort("10");
                }
            } else {
                ivPriceSort.setImageResource(R.mipmap.price_sort_icon2);
                if (listener != null) {
                    listener.priceSort("9");
                }
            }
        } else if (recommendChecked) {
            ivPriceSort.setImageResource(R.mipmap.price_sort_icon1);
            if (listener != null) {
                listener.recommendedSort();
            }
        }
    }

    //获取当前选中的view
    public View getActivitedView() {
        if (llPriceSort.isActivated()) {
            return llPriceSort;
        } else if (tvSalesVolumeSort.isActivated()) {
            return tvSalesVolumeSort;
        } else if (tvRecommend.isActivated()) {
            return tvRecommend;
        } else {
            return tvAllSort;
        }
    }


    public void setOnSortViewClickListener(OnSortViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * priceSort receives the string "9" or "10", depending on the direction at the time of the
     * report.
     */
    public interface OnSortViewClickListener {
        void recommendedSort();
        void allSort();

        void salesVolumeSort();

        void priceSort(String priceSort);
    }
}
