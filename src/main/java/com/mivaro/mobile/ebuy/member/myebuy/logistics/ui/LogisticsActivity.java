/*
 * Shows the logistics track of each package in a paged, rotating ViewPager with a dot indicator.
 * onCreate reads the starting page and package count from the intent, builds the views in
 * initViews and only then calls loadLogisticsData, which needs the loading and error layouts
 * already bound. The request with id 290 returns to onNetResult, which either shows the error
 * panel or refills pkgList, refreshes the adapter and jumps to the starting page. Clicks on a
 * package, see-more and close are tracked through trackClick and then routed through
 * Module.pageRouter or finish.
 */
package com.mivaro.mobile.ebuy.member.myebuy.logistics.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MyOrederBannerDetailList;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.RotatePageTransformer;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.BannerDetailVpIndicator;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.logistics.adapter.PkgViewPagerAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.h.b.PkgListDetailTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看物流详情
 */
public class LogisticsActivity extends SNBaseActivity {
    /**
     * Patch redirect slot; the PatchProxy check against it in each method can make that method
     * return before its body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout loadingLayout;
    private ViewGroup netErrorLayout;
    private Button retryButton;
    private TextView netErrorText;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;

    private TextView seeMoreView;
    private ImageView closeView;

    private PkgViewPagerAdapter pkgAdapter;
    /**
     * Filled only in onNetResult and always cleared before it is refilled, so it stays the same
     * list object that initViews gave the adapter.
     */
    private List<MyOrederBannerDetailList.PkgListBean> pkgList = new ArrayList<>();

    /**
     * Page shown first, taken from the intent (default 0); it sets the indicator's start and is
     * used again by setCurrentItem after data arrives.
     */
    private int currentPkgPosition;
    /**
     * Page count for the indicator, taken from the intent (default 1); it is never compared with
     * the size of the loaded list.
     */
    private int pkgNum;
    private BannerDetailVpIndicator indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5199, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_activity_logistics, false);
        currentPkgPosition = getIntent().getIntExtra("currentPkgPosition", 0);
        pkgNum = getIntent().getIntExtra("pkgNum", 1);

        // initViews must run first, because loadLogisticsData sets visibility on loadingLayout and
        // netErrorLayout, which would otherwise still be null.
        initViews();
        loadLogisticsData();


        // 统计数据
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4("我的易购/物流详情");
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The null checks cover the case where initViews never assigned these fields; removing the
        // listener drops the pager's reference to the indicator.
        if (viewPager != null && indicator != null) {
            viewPager.removeOnPageChangeListener(indicator);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5200, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing task or result, an unsuccessful result or null data all count as failure; the
        // server's message is shown when present, otherwise the fallback string.
        if (task == null || result == null || !result.isSuccess() || result.getData() == null) {
            netErrorLayout.setVisibility(View.VISIBLE);
            if (result == null || TextUtils.isEmpty(result.getErrorMessage())) {
                netErrorText.setText(getText(R.string.myebuy_pkg_net_error));
            } else {
                netErrorText.setText(result.getErrorMessage());
            }
            return;
        }

        netErrorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        // Only the request built in loadLogisticsData carries id 290; any other successful task
        // just hides both panels.
        if (task.getId() == 290) {
            // Cleared and refilled in place rather than reassigned; the unchecked cast relies on
            // this task returning a list of PkgListBean.
            pkgList.clear();
            pkgList.addAll((List<MyOrederBannerDetailList.PkgListBean>) result.getData());
            // Notify before setCurrentItem, because ViewPager limits the target to the adapter's
            // count; jumping first would use the old count, e.g. 0 pages before the first load.
            pkgAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentPkgPosition);
        }
    }

    private void loadLogisticsData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the spinner and hides any earlier error, which lets the retry button reuse this
        // method.
        loadingLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);

        //获取所有包裹显示物流轨迹
        SuningJsonTask task = new PkgListDetailTask();
        // The full class name serves as the statistics page name for this request.
        BusyStatisticHelper.setTaskPageName(task, "com.mivaro.mobile.ebuy.member.myebuy.logistics.ui.LogisticsActivity");
        task.setLoadingType(1);
        task.setId(290);

        // The result comes back through onNetResult.
        executeNetTask(task);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingLayout = findViewById(R.id.realy_loading_content);
        netErrorLayout = findViewById(R.id.include_pkgs_net_error);
        retryButton = findViewById(R.id.btn_pkgdetail_again);
        netErrorText = findViewById(R.id.logistic_detail_net_err);
        viewPager = findViewById(R.id.logistics_viewpager);
        indicatorLayout = findViewById(R.id.viewpager_indicator_content);
        seeMoreView = findViewById(R.id.tv_meb_seemore);
        closeView = findViewById(R.id.iv_meb_x);

        // The adapter receives pkgList while it is still empty; content arrives later from
        // onNetResult.
        pkgAdapter = new PkgViewPagerAdapter(this, pkgList, 0);
        viewPager.setAdapter(pkgAdapter);
        // true makes pages draw from last to first, as setPageTransformer's first argument
        // specifies.
        viewPager.setPageTransformer(true, new RotatePageTransformer());

        // The indicator is sized by pkgNum from the intent, not by the loaded list, and listens to
        // page changes until onDestroy removes it.
        indicator = new BannerDetailVpIndicator(this, indicatorLayout, pkgNum, currentPkgPosition);
        viewPager.addOnPageChangeListener(indicator);

        seeMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5202, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Records the click, then opens the see-more target with an empty bundle.
                trackClick("775004001", "775004003");

                Bundle bundle = new Bundle();
                Module.pageRouter(LogisticsActivity.this, 280001, 270002, bundle);
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5203, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retry sends a new request with the same id.
                loadLogisticsData();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5204, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Close reports the same id as both event and SPM element, then ends the activity.
                trackClick("775004005", "775004005");
                finish();
            }
        });

        pkgAdapter.setOnPkgItemClickListener(new PkgViewPagerAdapter.OnPkgItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5205, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                trackClick("775004002", "775004002");

                // position comes from the adapter and indexes pkgList, so it must be in range of
                // the current list.
                MyOrederBannerDetailList.PkgListBean data = pkgList.get(position);
                Bundle bundle = new Bundle();
                // The tapped package's order and vendor identifiers are passed on to the routed
                // page.
                bundle.putString("omsOrderId", data.getOmsOrderId());
                bundle.putString("orderId", data.getOrderId());
                bundle.putString("vendorCode", data.getVendorCode());
                Module.pageRouter(LogisticsActivity.this, 280001, 270004, bundle);
            }
        });
    }

    /**
     * The check is negated here: the click is recorded only when no patch handles the call. Each
     * click sends its event id and an SPM click under the fixed "775"/"004" pair; e.g. close gives
     * setClickEvent("775004005") and setSPMClick("775", "004", "775004005", null, null).
     */
    private void trackClick(String clickEventId, String spmElementId) {
        if (!PatchProxy.proxy(new Object[]{clickEventId, spmElementId}, this, changeQuickRedirect, false, 5197, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            StatisticsTools.setClickEvent(clickEventId);
            StatisticsTools.setSPMClick("775", "004", spmElementId, null, null);
        }
    }

    @Override
    public String getStatisticsTitle() {
        // onCreate uses this text as the page name, and it matches the layer4 value set there.
        return "我的易购/物流详情";
    }
}
