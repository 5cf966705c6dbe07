/*
 * Shows collection income history: started without a "date" extra it lists the current month's
 * days plus a paged list of past months, and with a date it lists only that month's days.
 * loadMonth and loadYear run side by side, and each success handler re-posts itself every 100 ms
 * on the Handler until both loaded flags are true, then renders into the shared
 * RefreshRecyclerAdapter. The isSetMonth/isSetYear flags record which halves were rendered in the
 * current cycle, so the first rendered half clears the old rows and onLoaded runs once both are
 * set. onLoaded stops the spinner and switches between the list and the empty view. Tapping a
 * month row opens another instance for that month, and tapping a day row opens
 * CollectMoneyHistoryDayActivity.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.AmountUtils;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyHistoryMonth;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyHistoryMonthItem;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyHistoryYear;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyHistoryYearItem;
import com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview.PaymentRecyclerView;
import com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview.RecyclerViewHolder;
import com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview.RefreshRecyclerAdapter;
import com.mivaro.mobile.epa.paymentcode.collectmoney.refreshview.MRefreshViewFooter;
import com.mivaro.mobile.epa.paymentcode.collectmoney.refreshview.PaymentRefreshView;
import com.mivaro.mobile.epa.paymentcode.collectmoney.tool.MDate;
import com.mivaro.mobile.epa.paymentcode.collectmoney.tool.NetCallBack;

public class CollectMoneyHistoryMonthActivity extends Activity {
    //数据
    private int viewType_statistic = 1;
    private int viewType_year = 2;
    private int viewType_month = 3;
    private int viewType_splitor = 4;
    /**
     * Created on the thread running field initialisers, the main thread for an Activity; it
     * carries the 100 ms render retries, which onDestroy removes.
     */
    private Handler handler = new Handler();
    private CollectMoneyHistoryNetHelper netHelper;
    //view
    private View mEmptyView;
    private TextView mEmptyText;
    private PaymentRefreshView paymentRefreshView;
    private PaymentRecyclerView paymentRecyclerView;
    private RefreshRecyclerAdapter mRecyclerAdapter;
    //parameter
    private String date;
    /**
     * Next page requested by getHistory; reset to 1 on every refresh and advanced only after a
     * non-empty page.
     */
    private int pageIndex = 1;
    /**
     * Decides whether onLoaded ends a pull-to-refresh (and dismisses the progress dialog) or a
     * load-more.
     */
    private boolean isRefresh = false;
    /**
     * Set false when a request starts and true when it returns, on success or failure; both
     * renderers wait until both are true.
     */
    private boolean isLoadedYear = false;
    private boolean isLoadedMonth = false;
    /**
     * Set when a half has been rendered in this cycle; cleared on refresh so the next render
     * clears the list first.
     */
    private boolean isSetMonth = false;
    private boolean isSetYear = false;
    /**
     * True while the adapter holds fewer past-month rows than the server total; gates load-more.
     */
    private boolean hasNext = false;

    /**
     * 生命周期
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_collect_history_month);

        // Must exist before initData, which sends the first requests.
        netHelper = new CollectMoneyHistoryNetHelper();
        // handleParam must run first because loadData reads date through isCurrent; the callbacks
        // use mRecyclerAdapter and paymentRefreshView, which are assigned only in initView.
        handleParam();
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling requests and dropping queued retries keeps callbacks from touching the views
        // of a finished screen.
        if (netHelper != null) {
            netHelper.cancelPendingRequests();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 逻辑初始化
     */
    private void handleParam() {
        date = getIntent().getStringExtra("date");
    }

    private boolean isCurrent() {
        return date == null;
    }

    /***
     * 视图初始化
     */
    private void initView() {
        initBar();

        mEmptyView = findViewById(R.id.collect_money_history_month_emptyView);
        mEmptyText = (TextView) findViewById(R.id.collect_money_history_month_empty_text);
        paymentRefreshView = (PaymentRefreshView) findViewById(R.id.collect_money_history_month_refreshView);
        paymentRecyclerView = (PaymentRecyclerView) findViewById(R.id.collect_money_history_month_recyclerView);

        // Load-more stays off until setYearData finds that more past-month rows exist.
        paymentRefreshView.setPinnedTime(300);
        paymentRefreshView.setPullLoadEnable(false);
        paymentRefreshView.setAutoLoadMore(false);
        paymentRefreshView.setRefreshViewListener(new PaymentRefreshView.SimpleRefreshListener() {
            @Override
            public void onRefresh(boolean fromTop) {
                pageIndex = 1;
                isSetYear = isSetMonth = false;
                isRefresh = true;
                loadData();
            }

            @Override
            public void onLoadMore(boolean fromTop) {
                // Only the current view pages. Reloading only the year half works because
                // isLoadedMonth and isSetMonth stay true from the last cycle, so setYearData
                // neither waits nor clears the list.
                if (isCurrent() && hasNext) {
                    isRefresh = false;
                    loadYear();
                } else {
                    paymentRefreshView.stopLoadMore();
                }
            }
        });
        paymentRecyclerView.setAdapter(mRecyclerAdapter = new RefreshRecyclerAdapter());
        mRecyclerAdapter.setCustomLoadMoreView(new MRefreshViewFooter(this));
    }

    /**
     * 初始化标题栏
     */
    private void initBar() {
        ((TextView) findViewById(R.id.title)).setText("历史收入");
        View left = findViewById(R.id.btn_back);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 数据初始化
     */
    private void initData() {
        pageIndex = 1;
        isSetMonth = isSetYear = false;
        isRefresh = true;
        ProgressViewDialog.getInstance().showProgressDialog(this);
        loadData();
    }

    /**
     * 数据加载
     */
    private void loadData() {
        // In a dated view the year half is marked loaded and rendered at once, so setMonthData is
        // not blocked and calls onLoaded itself.
        loadMonth();
        if (isCurrent()) {
            loadYear();
        } else {
            isLoadedYear = true;
            isSetYear = true;
        }
    }

    private void loadMonth() {
        isLoadedMonth = false;
        netHelper.getHistoryMonth(date, 0, new NetCallBack<CollectMoneyHistoryMonth>() {
            @Override
            public void onSuccess(CollectMoneyHistoryMonth month) {
                isLoadedMonth = true;
                setMonthData(month);
            }

            @Override
            public void onFailure(String code, String msg) {
                isLoadedMonth = true;
                // A failed month result counts as rendered, so the history result still calls
                // onLoaded when it is set.
                if (!isSetYear && !isSetMonth) {
                    // Clears stale rows when nothing has been rendered yet in this cycle.
                    mRecyclerAdapter.remove();
                }
                isSetMonth = true;
                onLoaded(code, msg);
            }
        });
    }

    private void loadYear() {
        isLoadedYear = false;
        netHelper.getHistory(pageIndex, new NetCallBack<CollectMoneyHistoryYear>() {
            @Override
            public void onSuccess(CollectMoneyHistoryYear year) {
                isLoadedYear = true;
                setYearData(year);
            }

            @Override
            public void onFailure(String code, String msg) {
                // isSetYear is not set here, so in the current view a later month success does not
                // call onLoaded; this call stops the spinner instead.
                isLoadedYear = true;
                onLoaded(code, msg);
            }
        });
    }

    /**
     * 列表渲染
     *
     * @param month
     */
    private void setMonthData(final CollectMoneyHistoryMonth month) {
        // Renders only once both requests have returned. Example: month arrives at 0 ms and year
        // at 250 ms; the retries at 100 and 200 ms re-post, and the one at 300 ms renders.
        if (isLoadedMonth && isLoadedYear) {
            //移除老的当月数据
            if (isCurrent()) {
                // In the current view the list is cleared only by whichever half renders first; in
                // a dated view isSetYear is already true, so only isSetMonth is checked.
                if (!isSetYear && !isSetMonth) {
                    mRecyclerAdapter.remove();
                }
            } else {
                if (!isSetMonth) {
                    mRecyclerAdapter.remove();
                }
            }
            //添加头部
            if (month.getDaysStatis() != null && month.getDaysStatis().size() > 0) {
                // The summary header goes at position 0 and binds from the captured month, above
                // that month's day rows.
                mRecyclerAdapter.insert(0, R.layout.activity_payment_collect_history_statistic, viewType_statistic, new RefreshRecyclerAdapter.OnBindDataListener<Object>() {
                    @Override
                    public void onBindData(RecyclerViewHolder holder, Object item) {
                        TextView countText = (TextView) holder.$(R.id.collect_money_history_statistic_count);
                        TextView dateText = (TextView) holder.$(R.id.collect_money_history_statistic_date);
                        TextView amountText = (TextView) holder.$(R.id.collect_money_history_statistic_amount);

                        // The total is converted by AmountUtils.convertF2Y and prefixed with the
                        // yuan sign; the date goes from yyyyMM to a yyyy年MM月 label.
                        amountText.setText("¥ " + AmountUtils.convertF2Y(month.getTotalAmount() + ""));
                        dateText.setText(MDate.format(month.getDateTime(), "yyyyMM", "yyyy年MM月"));
                        countText.setText(String.format(getString(R.string.collect_money_history_count_total), month.getTransNum()));
                    }
                });
                //添加某一月的记录
                mRecyclerAdapter.insert(1, R.layout.activity_payment_collect_history_month_item, viewType_month, monthItemListener, month.getDaysStatis());
            }
            //下一次及处理尾部
            isSetMonth = true;
            // Passing a non-null code means an empty result shows "暂无记录" with no retry listener.
            if (isSetYear && isSetMonth) {
                onLoaded("-1", null);
            }
        } else {
            //100毫秒等待另一个完成
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setMonthData(month);
                }
            }, 100);
        }
    }

    public void setYearData(final CollectMoneyHistoryYear year) {
        if (isLoadedMonth && isLoadedYear) {
            //移除老的当月数据
            if (!isSetYear && !isSetMonth) {
                mRecyclerAdapter.remove();
            }
            //添加列表数据
            if (year.getMonthStatis() != null && year.getMonthStatis().size() > 0) {
                // The splitter row is added only with the first page (pageIndex 1), between the
                // month section and the past-month list.
                if (pageIndex < 2) {
                    mRecyclerAdapter.add(R.layout.activity_payment_collect_history_month_splitor, viewType_splitor);
                }
                mRecyclerAdapter.add(R.layout.activity_payment_collect_history_month_item, viewType_year, yearItemListener, year.getMonthStatis());
                // An empty page leaves pageIndex unchanged, so a later load-more asks for the same
                // page again.
                pageIndex++;
            }
            //剩余数据判断
            isSetYear = true;
            if (isSetYear && isSetMonth) {
                onLoaded("-1", null);
            }
            // year.getTransNum() is used as the total row count. Example: 20 rows shown with a
            // total of 45 gives hasNext true; 45 shown with 45 gives false, which turns pull-load
            // off.
            hasNext = mRecyclerAdapter.getCount(viewType_year) >= year.getTransNum() ? false : true;
            paymentRefreshView.setPullLoadEnable(hasNext);
        } else {
            //100毫秒等待另一个完成
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setYearData(year);
                }
            }, 100);
        }

    }

    private void onLoaded(String code, String msg) {
        // A refresh also closes the dialog opened in initData; the flag is cleared so later calls
        // stop load-more instead.
        if (isRefresh) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            paymentRefreshView.stopRefresh();
            isRefresh = false;
        } else {
            paymentRefreshView.stopLoadMore();
        }
        // With no rows the refresh view is hidden and the empty view is shown instead.
        if (mRecyclerAdapter.getAdapterItemCount() < 1) {
            mEmptyView.setVisibility(View.VISIBLE);
            paymentRefreshView.setVisibility(View.GONE);
            // A non-null code shows the server message, or a default, with no retry; a null code
            // shows a network prompt that reloads on tap.
            if (code != null) {
                mEmptyText.setText(msg != null ? msg : "暂无记录");
                mEmptyView.setOnClickListener(null);
            } else {
                mEmptyText.setText("请检查网络或点击重新加载");
                mEmptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry resets paging, clears the list and runs loadData as a refresh
                        // so onLoaded will dismiss the spinner.
                        pageIndex = 1;
                        if (isCurrent()) {
                            mRecyclerAdapter.remove();
                            isRefresh = true;
                            loadData();
                        } else {
                            // In a dated view the retry reloads that month's days.
                            mRecyclerAdapter.remove();
                            isRefresh = true;
                            loadData();
                        }
                    }
                });
            }
        } else {
            mEmptyView.setVisibility(View.GONE);
            paymentRefreshView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当月数据
     */
    private RefreshRecyclerAdapter.OnBindDataListener<CollectMoneyHistoryMonthItem> monthItemListener = new RefreshRecyclerAdapter.OnBindDataListener<CollectMoneyHistoryMonthItem>() {
        @Override
        public void onBindData(RecyclerViewHolder holder, final CollectMoneyHistoryMonthItem item) {
            TextView countText = (TextView) holder.$(R.id.collect_money_history_month_item_count);
            TextView dateText = (TextView) holder.$(R.id.collect_money_history_month_item_date);
            TextView amountText = (TextView) holder.$(R.id.collect_money_history_month_item_amount);

            // Day keys come as yyyyMMdd and are shown as MM月dd日.
            dateText.setText(MDate.format(item.getDayTime(), "yyyyMMdd", "MM月dd日"));
            // getSpanText shows the number at double size and the unit at normal size.
            amountText.setText(getSpanText(AmountUtils.convertF2Y(item.getDayAmount() + "") + "", "元"));
            countText.setText(getSpanText(item.getDayNum() + "", "笔"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The day key is passed as the "date" extra to the day screen.
                    goHistoryDay(item.getDayTime());
                }
            });
        }
    };

    /**
     * 历史月度数据
     */
    private RefreshRecyclerAdapter.OnBindDataListener<CollectMoneyHistoryYearItem> yearItemListener = new RefreshRecyclerAdapter.OnBindDataListener<CollectMoneyHistoryYearItem>() {
        @Override
        public void onBindData(RecyclerViewHolder holder, final CollectMoneyHistoryYearItem item) {
            TextView countText = (TextView) holder.$(R.id.collect_money_history_month_item_count);
            TextView dateText = (TextView) holder.$(R.id.collect_money_history_month_item_date);
            TextView amountText = (TextView) holder.$(R.id.collect_money_history_month_item_amount);

            // Month keys come as yyyyMM and are shown as yyyy年MM月, the same format as the header.
            dateText.setText(MDate.format(item.getMonthTime(), "yyyyMM", "yyyy年MM月"));
            amountText.setText(getSpanText(AmountUtils.convertF2Y(item.getMonthAmount() + "") + "", "元"));
            countText.setText(getSpanText(item.getMonthNum() + "", "笔"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens this activity again with a date, which puts it in the dated view for
                    // that month.
                    goHistoryMonth(item.getMonthTime());
                }
            });
        }
    };

    /**
     * 按月查看
     *
     * @param date
     */
    private void goHistoryMonth(String date) {
        Intent it = new Intent(this, CollectMoneyHistoryMonthActivity.class);
        it.putExtra("date", date);
        startActivity(it);
    }

    /**
     * 按日查看
     *
     * @param date
     */
    private void goHistoryDay(String date) {
        Intent it = new Intent(this, CollectMoneyHistoryDayActivity.class);
        it.putExtra("date", date);
        startActivity(it);
    }

    /**
     * 创建SpannableString,拼接的字符串
     *
     * @param text
     * @param unit
     * @return
     */
    private SpannableString getSpanText(String text, String unit) {
        SpannableString spanText = new SpannableString(text + unit);
        // Only the characters of text get the span. Example: "12.50" + "元" doubles characters 0 to
        // 4, and "元" keeps the normal size.
        spanText.setSpan(new RelativeSizeSpan(2), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }
}
