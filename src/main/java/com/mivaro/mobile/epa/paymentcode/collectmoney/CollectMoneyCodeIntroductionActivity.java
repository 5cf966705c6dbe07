/*
 * Shows a fixed help page for the collect-money code. onCreate inflates the layout, then initData
 * builds a list of four icon, title and hint resource triples, and initView binds that list under
 * a header in a PaymentRecyclerView through a RecyclerAdapter. initData must run before initView,
 * because the list is handed to the adapter when the item layout is registered. onResume and
 * onPause report page entry and exit to the statistics proxy under newPageName. The help and back
 * buttons each log a click under PAGE_ID before opening the help web page or closing the activity.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.paymentcode.PaymentCodeGlobalInfo;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview.PaymentRecyclerView;
import com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview.RecyclerAdapter;
import com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview.RecyclerViewHolder;
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkConfig;
import com.mivaro.mobile.epa.paymentcode.utils.PaymentCodeStatisticUtil;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款码使用说明页
 */
public class CollectMoneyCodeIntroductionActivity extends Activity {

    /**
     * Page key sent with both button click statistics on this screen.
     */
    private static final String PAGE_ID = "6VRH";

    private RecyclerAdapter mRecyclerAdapter;
    /**
     * Filled only by initData; it is null before that, so initView depends on running after
     * initData in onCreate.
     */
    private List<IntroductionItemVo> dataList;
    /**
     * Computed once when the activity is constructed, so the resume and pause reports both carry
     * the same page name.
     */
    private String newPageName = CustomStatisticsProxy.getSANewPageName("JR010505002100120002", "收款码说明", null);
    /**
     * Robust patch hook shared by every method here: each one first asks PatchProxy.proxy, and
     * when the result reports supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15144, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_collect_code_introduction);
        // The order matters: initView registers dataList with the adapter, so the list must
        // already be built.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Reports page resume with the string resource as the category; it pairs with the
        // onPauseForSA call in onPause.
        CustomStatisticsProxy.onResumeForSA(this, getString(R.string.payment_statistics_collect_info), newPageName, null);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        CustomStatisticsProxy.onPauseForSA(this, getString(R.string.payment_statistics_collect_info), "", newPageName, "");
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title bar and back button are wired before the list is built.
        initBar();

        PaymentRecyclerView paymentRecyclerView = (PaymentRecyclerView) findViewById(R.id.collect_money_code_introduction_recyclerView);
        mRecyclerAdapter = new RecyclerAdapter();
        paymentRecyclerView.setAdapter(mRecyclerAdapter);
        // The header layout is registered with no binder and no data, before the item rows.
        mRecyclerAdapter.add(R.layout.activity_payment_collect_code_introduction_header);
        // The item layout is registered with a binder and dataList; the binder runs for each
        // IntroductionItemVo and copies its three resource ids into the row's views.
        mRecyclerAdapter.add(R.layout.activity_payment_collect_code_introduction_item,
                new RecyclerAdapter.OnBindDataListener<IntroductionItemVo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBindData(RecyclerViewHolder holder, IntroductionItemVo data) {
                        if (PatchProxy.proxy(new Object[]{holder, data}, this, changeQuickRedirect, false, 15151, new Class[]{RecyclerViewHolder.class, IntroductionItemVo.class}, Void.TYPE).isSupported){
                            return;
                        }
                        ImageView imageView = (ImageView) holder.$(R.id.collect_money_code_introduction_item_icon);
                        TextView textView = (TextView) holder.$(R.id.collect_money_code_introduction_item_title);
                        TextView textView1 = (TextView) holder.$(R.id.collect_money_code_introduction_item_hint);

                        // The fields hold resource ids, not values, so the int overloads of
                        // setImageResource and setText resolve them against the app resources.
                        imageView.setImageResource(data.iconId);
                        textView.setText(data.titleId);
                        textView1.setText(data.hintId);
                    }
                }, dataList);

        TextView help = (TextView) findViewById(R.id.collect_money_code_introduction_help);
        help.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15152, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click is logged before navigating, so it is recorded even when no navigation
                // listener is registered.
                PaymentCodeStatisticUtil.INSTANCE.commonClick(PAGE_ID, "gatheringsm", "gatheringsmhelp");
                goHelp();
            }
        });
    }

    private void goHelp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page URL is the configured help center base URL with "skm" appended directly, with
        // no separator added here.
        String webUrl = PaymentNetworkConfig.Companion.getInstance().getHelpCenterUrl() + "skm";
        // Navigation is delegated to the global listener; if none is set, a tap only produces the
        // statistics event.
        if(PaymentCodeGlobalInfo.INSTANCE.getListener() != null){
            PaymentCodeGlobalInfo.INSTANCE.getListener().gotoH5WebVIew(this, webUrl, "");
        }
    }

    private void initBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(R.string.collect_money_introduction_title);

        View back = findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15153, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaymentCodeStatisticUtil.INSTANCE.commonClick(PAGE_ID, "gatheringsm", "gatheringsmback");
                // Logs the back click first, then closes this page and returns to the previous
                // screen.
                finish();
            }
        });
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Capacity 4 matches the four entries added below, which appear in this order: receive,
        // notice, statistic, cash.
        dataList = new ArrayList<>(4);
        dataList.add(new IntroductionItemVo(R.drawable.payment_collect_code_introduction_receive, R.string.collect_money_introduction_receive, R.string.collect_money_introduction_receive_hint));
        dataList.add(new IntroductionItemVo(R.drawable.payment_collect_code_introduction_notice, R.string.collect_money_introduction_notice, R.string.collect_money_introduction_notice_hint));
        dataList.add(new IntroductionItemVo(R.drawable.payment_collect_code_introduction_statistic, R.string.collect_money_introduction_statistic, R.string.collect_money_introduction_statistic_hint));
        dataList.add(new IntroductionItemVo(R.drawable.payment_collect_code_introduction_crash, R.string.collect_money_introduction_cash, R.string.collect_money_introduction_cash_hint));
    }

    /**
     * Holds three resource ids per row: the icon drawable, the title string and the hint string.
     * Being nested in the activity, its private fields are readable by the binder in initView.
     */
    private class IntroductionItemVo {

        public static ChangeQuickRedirect changeQuickRedirect;
        private int iconId;
        private int titleId;
        private int hintId;

        public IntroductionItemVo(int iconId, int titleId, int hintId) {
            this.iconId = iconId;
            this.titleId = titleId;
            this.hintId = hintId;
        }
    }
}
