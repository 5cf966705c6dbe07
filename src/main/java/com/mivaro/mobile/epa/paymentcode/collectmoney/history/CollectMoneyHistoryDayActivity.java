/*
 * Shows the payments collected on one day as a paged, pull-to-refresh list, or today's payments
 * when the launching intent carries no "date" extra. onCreate reads that extra, starts loading the
 * first page behind a progress dialog, then builds the refresh view and the adapter. loadData asks
 * CollectMoneyHistoryNetHelper for page pageIndex. Its callback clears the isRefreshing or
 * isLoading flag that started it, rebuilds the statistic header on the first page, appends that
 * page's transfer rows and decides whether more pages exist. The shared flags keep a pull-down
 * refresh and a load-more from starting over each other.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.AmountUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyHistoryDay;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyHistoryDayItem;
import com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview.PaymentRecyclerView;
import com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview.RecyclerViewHolder;
import com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview.RefreshRecyclerAdapter;
import com.mivaro.mobile.epa.paymentcode.collectmoney.refreshview.MRefreshViewFooter;
import com.mivaro.mobile.epa.paymentcode.collectmoney.refreshview.PaymentRefreshView;
import com.mivaro.mobile.epa.paymentcode.collectmoney.tool.MDate;
import com.mivaro.mobile.epa.paymentcode.collectmoney.tool.NetCallBack;
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodePageUtil;
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeStatisticUtil;
import com.mivaro.mobile.epa.paymentcode.utils.PaymentGlideUtil;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

public class CollectMoneyHistoryDayActivity extends Activity {

    private CollectMoneyHistoryNetHelper netHelper;

    private String date;

    private PaymentRefreshView paymentRefreshView;
    private PaymentRecyclerView paymentRecyclerView;
    private RefreshRecyclerAdapter dayAdapter;

    private String iconUrl;

    /**
     * Page requested next: 1 on refresh, raised by one after each non-empty page, so a value below
     * 2 in the callback means the first page.
     */
    private int pageIndex = 1;
    /**
     * Set when a page-1 request starts and cleared by either callback; while set, load-more is
     * refused.
     */
    private boolean isRefreshing = false;
    private boolean isLoading = false;
    /**
     * Derived after each successful response and passed to setPullLoadEnable, so load-more is
     * offered only when rows remain.
     */
    private boolean hasNext = true;

    /**
     * Statistics page name reported in onResume and onPause.
     */
    private String newPageName = CustomStatisticsProxy.getSANewPageName("JR010505002100040003", "收款记录", null);

    private static final String PAGE_ID = "Nv1Gs";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_collect_history_day);
        netHelper = new CollectMoneyHistoryNetHelper();
        // handleParam must run before initData and initView, because the request and isCurrent
        // both depend on date.
        handleParam();
        // The callback uses paymentRefreshView and dayAdapter, which initView assigns, so a
        // callback delivered before initView finished would find them null.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        CustomStatisticsProxy.onResumeForSA(this, getString(R.string.payment_statistics_collect_history), newPageName, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        CustomStatisticsProxy.onPauseForSA(this,getString(R.string.payment_statistics_collect_history),"",newPageName,"");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (netHelper != null) {
            // Cancels requests still in flight once the activity is destroyed.
            netHelper.cancelPendingRequests();
        }
    }

    private void handleParam() {
        date = getIntent().getStringExtra("date");
    }

    /**
     * A null date selects the today view, which changes the title, the right button, the footer
     * and the row background positions.
     */
    private boolean isCurrent() {
        return date == null;
    }

    private void initView() {
        initBar();
        paymentRefreshView = (PaymentRefreshView) findViewById(R.id.collect_money_history_day_refreshView);
        paymentRecyclerView = (PaymentRecyclerView) findViewById(R.id.collect_money_history_day_recyclerView);

        paymentRefreshView.setPinnedTime(300);
        // Load-more starts disabled; the first successful response turns it on through hasNext.
        paymentRefreshView.setPullLoadEnable(false);
        paymentRefreshView.setAutoLoadMore(false);
        paymentRefreshView.setRefreshViewListener(new PaymentRefreshView.SimpleRefreshListener() {
            @Override
            public void onRefresh(boolean pullDown) {
                // A refresh is refused while a load-more runs; stopRefresh still closes the pulled
                // header.
                if (!isLoading) {
                    pageIndex = 1;
                    isRefreshing = true;
                    loadData();
                } else {
                    paymentRefreshView.stopRefresh();
                }
            }

            @Override
            public void onLoadMore(boolean auto) {
                // Load-more proceeds only when no refresh is running and the last response
                // reported more rows.
                if (!isRefreshing && hasNext) {
                    isLoading = true;
                    loadData();
                }
            }
        });
        paymentRecyclerView.setAdapter(dayAdapter = new RefreshRecyclerAdapter() {

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position, boolean isItem) {
                super.onBindViewHolder(holder, position, isItem);
                // Position 0 is never styled. Today view with a count of 3: only position 1 gets
                // all corners rounded. With a count of 5: position 1 gets top corners, 2 plain
                // white, 3 bottom corners, and 4 is left untouched.
                if (isCurrent()) {
                    if (getAdapterItemCount() >= 3) {
                        if (getAdapterItemCount() == 3) {
                            if (position == 1) {
                                holder.itemView.setBackgroundResource(R.drawable.payment_bg_round_corner_white);
                            }
                        } else {
                            if (position >= 1) {
                                if (position == 1) {
                                    holder.itemView.setBackgroundResource(R.drawable.payment_bg_round_top_white);
                                } else {
                                    if (position < getAdapterItemCount() - 2) {
                                        holder.itemView.setBackgroundColor(ResUtil.getColor(CollectMoneyHistoryDayActivity.this, R.color.white));
                                    } else {
                                        if (position == getAdapterItemCount() - 2) {
                                            holder.itemView.setBackgroundResource(R.drawable.payment_bg_round_bottom_white);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Dated view keeps the same scheme without that extra position. A count of 2
                    // rounds position 1 fully. A count of 4 gives position 1 top corners, 2 white
                    // and 3 bottom corners.
                    if (getAdapterItemCount() >= 2) {
                        if (getAdapterItemCount() == 2) {
                            if (position == 1) {
                                holder.itemView.setBackgroundResource(R.drawable.payment_bg_round_corner_white);
                            }
                        } else {
                            if (position >= 1) {
                                if (position == 1) {
                                    holder.itemView.setBackgroundResource(R.drawable.payment_bg_round_top_white);
                                } else {
                                    if (position == getAdapterItemCount() - 1) {
                                        holder.itemView.setBackgroundResource(R.drawable.payment_bg_round_bottom_white);
                                    } else {
                                        holder.itemView.setBackgroundColor(ResUtil.getColor(CollectMoneyHistoryDayActivity.this, R.color.white));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        if (isCurrent()) {
            // Only the today view gets the footer layout.
            dayAdapter.addFooter(R.layout.activity_payment_collect_history_footer);
        }
        // Load-more progress is drawn by MRefreshViewFooter instead of the adapter's own view.
        dayAdapter.setCustomLoadMoreView(new MRefreshViewFooter(this));
    }

    private void initBar() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(isCurrent() ? "今日收入" : "历史收入");

        View left = findViewById(R.id.btn_back);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a statistics click before closing the page.
                PaymentCodeStatisticUtil.INSTANCE.commonClick(PAGE_ID, "gatheringbill", "gatheringbillback");
                finish();
            }
        });
        Button right = (Button) findViewById(R.id.btn_right);
        // Only the today view offers the month history page. In the dated view the right button
        // keeps no listener.
        if (isCurrent()) {
            right.setText("历史收入");
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaymentCodeStatisticUtil.INSTANCE.commonClick(PAGE_ID, "gatheringbill", "gatheringbillhistory");
                    startActivity(new Intent(CollectMoneyHistoryDayActivity.this, CollectMoneyHistoryMonthActivity.class));
                }
            });
        }
    }

    private void initData() {
        // Dismissed only in the callbacks' isRefreshing branch, which is why isRefreshing is set
        // before loadData.
        ProgressViewDialog.getInstance().showProgressDialog(this);
        pageIndex = 1;
        // isLoading is still false at creation, so the first page is always requested.
        if (!isLoading) {
            isRefreshing = true;
            loadData();
        }
    }

    private void loadData() {
        // A null date is passed through as is for the today view.
        netHelper.getHistoryDay(date, pageIndex, new NetCallBack<CollectMoneyHistoryDay>() {
            @Override
            public void onSuccess(final CollectMoneyHistoryDay history) {
                // Each flag is cleared in the branch that set it, so a later refresh or load-more
                // is allowed again.
                if (isRefreshing) {
                    ProgressViewDialog.getInstance().dismissProgressDialog();
                    paymentRefreshView.stopRefresh();
                    isRefreshing = false;
                }
                if (isLoading) {
                    paymentRefreshView.stopLoadMore();
                    isLoading = false;
                }

                iconUrl = history.getIconUrl();

                // On the first page, existing contents are removed and one statistic header is
                // added, bound from this response's totals.
                if (pageIndex < 2) {
                    dayAdapter.removeContents();
                    dayAdapter.add(R.layout.activity_payment_collect_history_statistic, new RefreshRecyclerAdapter.OnBindDataListener<Object>() {
                        @Override
                        public void onBindData(RecyclerViewHolder holder, Object object) {
                            TextView count = (TextView) holder.$(R.id.collect_money_history_statistic_count);
                            TextView date = (TextView) holder.$(R.id.collect_money_history_statistic_date);
                            TextView amount = (TextView) holder.$(R.id.collect_money_history_statistic_amount);
                            // The total amount becomes a string, goes through
                            // AmountUtils.convertF2Y and gets a currency sign prefix.
                            amount.setText("¥ " + AmountUtils.convertF2Y(history.getTotalAmount() + ""));
                            // Reformats the yyyyMMdd day from the response into a month-day label.
                            date.setText(MDate.format(history.getDateTime(), "yyyyMMdd", "MM月dd日"));
                            count.setText(String.format(getString(R.string.collect_money_history_count_total), history.getTransNum()));
                        }
                    });
                }

                // Rows are appended and the page advanced only when the total count is positive,
                // so an empty day leaves pageIndex at 1.
                if (history.getTransNum() > 0) {
                    dayAdapter.add(R.layout.activity_payment_collect_history_day_item, dayItemListener, history.getTransfers());
                    pageIndex++;
                }

                // Compares what the adapter reports as its content count with the response's
                // total. With 20 shown and a total of 25, hasNext is true and pull-load stays
                // enabled. At 25 of 25 it turns off.
                hasNext = dayAdapter.getContentCount() < history.getTransNum();
                paymentRefreshView.setPullLoadEnable(hasNext);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Failure clears the flags the same way but leaves pageIndex unchanged, so the
                // next attempt requests the same page.
                if (isRefreshing) {
                    ProgressViewDialog.getInstance().dismissProgressDialog();
                    paymentRefreshView.stopRefresh();
                    isRefreshing = false;
                }
                if (isLoading) {
                    paymentRefreshView.stopLoadMore();
                    isLoading = false;
                }
                // A toast appears only when both code and message are non-null.
                if (code != null && msg != null) {
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    /**
     * Binds one transfer row: payer avatar, name, formatted time and amount, and a click that
     * opens its bill detail.
     */
    private RefreshRecyclerAdapter.OnBindDataListener<CollectMoneyHistoryDayItem> dayItemListener = new RefreshRecyclerAdapter.OnBindDataListener<CollectMoneyHistoryDayItem>() {
        @Override
        public void onBindData(RecyclerViewHolder holder, final CollectMoneyHistoryDayItem item) {
            ImageView head = (ImageView) holder.$(R.id.collect_money_history_day_item_head);
            TextView name = (TextView) holder.$(R.id.collect_money_history_day_item_name);
            TextView date = (TextView) holder.$(R.id.collect_money_history_day_item_date);
            TextView amount = (TextView) holder.$(R.id.collect_money_history_day_item_amount);

            // Shows payment_head_portrait as the image fallback for the avatar.
            PaymentGlideUtil.INSTANCE.loadImage(CollectMoneyHistoryDayActivity.this, item.getPayerHeadPortrait(), head, R.drawable.payment_head_portrait);
            amount.setText("+ " + AmountUtils.convertF2Y(item.getAmount() + ""));
            // Converts the yyyyMMddHHmmss pay time into a month-day and time label.
            date.setText(MDate.format(item.getPayTime(), "yyyyMMddHHmmss", "MM月dd日 HH:mm:ss"));
            name.setText(item.getPayerUserName());

            // The listener captures this row's item, so a rebind replaces it with the new item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDetail(item);
                }
            });
        }
    };

    /**
     * Opens the bill detail page for the transfer number.
     */
    private void goDetail(CollectMoneyHistoryDayItem item) {
        //跳转账单详情
        PaymentCodePageUtil.INSTANCE.gotoBillDetail(this,item.getTransferNo());
    }
}
