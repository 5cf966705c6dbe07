/*
 * Shows goods in a two-column staggered list inside a tab and loads them lazily, once the fragment
 * is both attached and visible. loadData picks a source from tabType. Lists handed in through
 * setBizGoods or setCarrefourGoods are shown directly; otherwise a shop request (id 280) or a tab
 * request (id 295) is sent, and onNetResult routes each response by task id into showGoods.
 * showGoods builds the adapter chain once, and later calls only refill the shared goodsList. When
 * the "Uncoupled" switch is on, goods with no price go into pendingGoods and are priced in batches
 * (id 304), again whenever scrolling stops.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.components.vlayout.DelegateAdapter;
import com.mivaro.mobile.components.vlayout.VirtualLayoutManager;
import com.mivaro.mobile.components.vlayout.layout.SingleLayoutHelper;
import com.mivaro.mobile.components.vlayout.layout.StaggeredGridLayoutHelper;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.view.EmptyErrorView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.FooterAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.RcmdGoodsAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.ShoppingGardenGoods;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.request.GardenGoodsPriceTask;
import com.mivaro.mobile.ebuy.member.myebuy.request.RecommendTask2;
import com.mivaro.mobile.ebuy.member.myebuy.request.ShoppingGardenTask;
import com.mivaro.mobile.ebuy.member.myebuy.recommend.RecommendGoodsViewHolder;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snbase.SNTabFragment;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Vlayout列表布局瀑布流布局商品列表页面
 *
 */
public class GusFavFragment extends SNTabFragment {

    private EmptyErrorView emptyErrorView;
    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private RcmdGoodsAdapter goodsAdapter;
    private FooterAdapter singleAdapter;
    /**
     * Filled in showGoods with the goods adapter first and the footer second, so the footer always
     * renders after the goods; initViews hands it to delegateAdapter while still empty.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Read once in initViews; gates both cachePendingGoods and the scroll listener that retries
     * pricing.
     */
    private boolean uncoupledEnabled;
    private ShopOneHourBean shopOneHour;
    public String pageName;
    public String tabType;
    /**
     * The same instance is given to the adapter, and showGoods clears and refills it rather than
     * replacing it, so the adapter and onDislike always see the current list.
     */
    private CopyOnWriteArrayList<ShoppingGardenGoods> goodsList = new CopyOnWriteArrayList<>();
    /**
     * Last position passed to onShowDislikeLayout; it is only recorded.
     */
    private int dislikeSimilarPosition = 0;
    private List<ShoppingGardenGoods> bizGoods = new ArrayList<>();
    private List<ShoppingGardenGoods> carrefourGoods = new ArrayList<>();
    /**
     * Set from the "position" argument in onCreate and passed to RcmdGoodsAdapter; stays -1 until
     * then.
     */
    private int position = -1;
    private boolean activityCreated = false;
    /**
     * Set only by showGoods; together with activityCreated it stops repeat lazy loads.
     */
    private boolean dataLoaded = false;
    public String dataKey;
    /**
     * Goods still lacking a price, keyed "goodsCode_shopCode", so the same item seen twice is
     * stored once; the map is passed to GardenGoodsPriceTask.
     */
    private ConcurrentHashMap<String, ShoppingGardenGoods> pendingGoods = new ConcurrentHashMap<>(36);

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each method first offers its call to the PatchProxy redirect; when the result is
        // supported, its value or an early return replaces the body below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4161, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Not attached to the container here, because the fragment manager attaches the returned
        // view.
        View rootView = inflater.inflate(R.layout.myebuy_fragment_gus_fav, container, false);
        // Must run before any loadData, since showGoods and showErrorState use the views,
        // delegateAdapter and singleAdapter created here.
        initViews(rootView);
        String logMessage = TAG + "onCreateView " + pageName + tabType;
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4160, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The arguments must hold an Integer under "position"; a missing key fails on unboxing.
        position = (Integer) getArguments().get("position");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4162, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        // Loads on attach even if the tab is not yet visible, unless a list was already shown.
        if (!dataLoaded) {
            loadData();
        }
    }

    /**
     * 首次可见时加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4163, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a tab that becomes visible after attach; a hint that arrives before
        // onActivityCreated is ignored here, and onActivityCreated does the load.
        if (activityCreated && isVisibleToUser && !dataLoaded) {
            loadData();
        }
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4151, new Class[0], Void.TYPE).isSupported) {
            return;
        } //网络不给力的情况，首先判断网络
        // Passing false with 500 is the one combination showErrorState turns into the error view.
        if (!isNetworkAvailable()) {
            showErrorState(false, 500);
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // An empty tabType means the biz tab, the only source whose goods are queued for price
        // lookup, both here and in onNetResult.
        if (TextUtils.isEmpty(tabType)) {
            if (bizGoods != null && !bizGoods.isEmpty()) {
                showGoods(bizGoods);
                cachePendingGoods(bizGoods);
            } else {
                requestShopData();
            }
        } else if (TextUtils.equals("params_carrefour_key", tabType)) {
            if (carrefourGoods != null && !carrefourGoods.isEmpty()) {
                showGoods(carrefourGoods);
            } else {
                requestShopData();
            }
        } else if (TextUtils.equals(tabType, "oftenBuy")) {
            //直接展示bizGoods
            showGoods(bizGoods);
        } else {
            // Any other tabType is passed as-is to ShoppingGardenTask.
            requestFavGoods();
        }
    }


    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4166, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // Drops canceled tasks and results that arrive after the fragment has left its activity.
        if (task == null || task.isCanceled() || result == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Object responseData = result.getData();
        int id = task.getId();
        // Id 280 comes from requestShopData; one response map serves both the biz tab and the
        // carrefour tab.
        if (id == 280) {//商品列表 bizGoods
            showErrorState(result.isSuccess(), result.getDataType());
            if (result.isSuccess()) {
                // Unchecked cast of the response; when the expected key is absent, the current
                // list stays on screen and dataLoaded stays false.
                HashMap<String, List<ShoppingGardenGoods>> goodsMap
                        = (HashMap<String, List<ShoppingGardenGoods>>) responseData;
                if (TextUtils.isEmpty(tabType)) {
                    if (goodsMap.containsKey("paramsBiz")) {
                        List<ShoppingGardenGoods> list = goodsMap.get("paramsBiz");
                        showGoods(list);
                        cachePendingGoods(list);
                    }
                } else if (TextUtils.equals("params_carrefour_key", tabType)) {
                    if (goodsMap.containsKey("params_carrefour_fav")) {
                        showGoods(goodsMap.get("params_carrefour_fav"));
                    }
                }
            }
        } else if (id == 295) {//获取所有推荐项目商品信息
            showErrorState(result.isSuccess(), result.getDataType());
            if (result.isSuccess()) {
                List<ShoppingGardenGoods> result1 = (List<ShoppingGardenGoods>) responseData;
                // An empty result keeps the old list and leaves dataLoaded false, so the next
                // visibility change requests again.
                if (result1 == null || result1.isEmpty()) {
                    return;
                }
                showGoods(result1);
            }
        } else if (id == 304) {//请求价格（批量）
            // goodsAdapter exists here, because price requests start only after showGoods has
            // queued goods; on success the list is only redrawn.
            if (result.isSuccess()) {
                goodsAdapter.notifyDataSetChanged();
            }
        }
    }

    private void requestShopData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecommendTask2 shopTask = new RecommendTask2();
        BusyStatisticHelper.setTaskPageName(shopTask, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
        shopTask.setId(280);
        shopTask.setLoadingType(0);
        // Sends whatever bean setShopOneHour last stored.
        shopTask.setStoreList(shopOneHour);
        executeNetTask(shopTask);
    }

    private void requestFavGoods() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        SuningJsonTask myEbuyCloudDataTask = new ShoppingGardenTask(tabType);
        BusyStatisticHelper.setTaskPageName(myEbuyCloudDataTask, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
        myEbuyCloudDataTask.setLoadingType(0);
        myEbuyCloudDataTask.setId(295);
        executeNetTask(myEbuyCloudDataTask);
    }

    /**
     * goodsIds is the comma-joined list built by flushPendingPrices.
     */
    private void requestPrices(String goodsIds) {
        if (PatchProxy.proxy(new Object[]{goodsIds}, this, changeQuickRedirect, false, 4154, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningJsonTask gardenGoodsPriceTask = new GardenGoodsPriceTask(getActivity(), goodsIds, pendingGoods);
        BusyStatisticHelper.setTaskPageName(gardenGoodsPriceTask, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
        gardenGoodsPriceTask.setLoadingType(0);
        gardenGoodsPriceTask.setId(304);
        executeNetTask(gardenGoodsPriceTask);
    }

    /**
     * Setters below must be called before the first load to affect which branch loadData takes.
     */
    public void setTabType(String type) {
        tabType = type;
    }


    /**
     * Keeps the caller's list reference; showGoods copies its items into goodsList.
     */
    public void setBizGoods(List<ShoppingGardenGoods> goodsList) {
        bizGoods = goodsList;
    }

    public void setCarrefourGoods(List<ShoppingGardenGoods> goodsList) {
        carrefourGoods = goodsList;
    }


    private void showGoods(List<ShoppingGardenGoods> goodsList) {
        if (PatchProxy.proxy(new Object[]{goodsList}, this, changeQuickRedirect, false, 4155, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        } //每次新请求数据时，清除老数据
        // Clear then addAll on a copy-on-write list, so readers never see a half-built list.
        this.goodsList.clear();
        this.goodsList.addAll(goodsList);
        if (goodsAdapter == null) {
            // Two columns with 9dp gaps, a 5dp top margin and 12dp side margins, each converted to
            // pixels.
            StaggeredGridLayoutHelper staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(2);
            staggeredGridLayoutHelper.setVGap(DimenUtils.dip2px(getActivity(), 9f));
            staggeredGridLayoutHelper.setHGap(DimenUtils.dip2px(getActivity(), 9f));
            staggeredGridLayoutHelper.setMarginTop(DimenUtils.dip2px(getActivity(), 5f));
            staggeredGridLayoutHelper.setMarginLeft(DimenUtils.dip2px(getActivity(), 12f));
            staggeredGridLayoutHelper.setMarginRight(DimenUtils.dip2px(getActivity(), 12f));
            goodsAdapter = new RcmdGoodsAdapter(getSuningBaseActivity(), GusFavFragment.this, staggeredGridLayoutHelper, position);
            goodsAdapter.setGoodsList(this.goodsList);
            goodsAdapter.setGoodsListener(new RecommendGoodsViewHolder.OnItemActionListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShowDislikeLayout(int position) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4168, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    String tag = TAG;
                    String message = "setSimilarPos position " + position + " dislikeSimilarPosition " + dislikeSimilarPosition;
                    // The branch only reads the adapter; the effect of this callback is recording
                    // the new position.
                    if (dislikeSimilarPosition > 0 && dislikeSimilarPosition != position) {
                        RcmdGoodsAdapter adapter = goodsAdapter;
                    }
                    dislikeSimilarPosition = position;
                }

                @Override
                public void onDislike(int position) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4169, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The size check skips stale positions, for example a second tap after the
                    // list shrank; removal changes the shared list, then the whole adapter is
                    // redrawn.
                    if (goodsAdapter != null && GusFavFragment.this.goodsList != null && GusFavFragment.this.goodsList.size() > position) {
                        GusFavFragment.this.goodsList.remove(position);
                        goodsAdapter.notifyDataSetChanged();
                    }
                }
            });
            adapters.add(goodsAdapter);
            adapters.add(singleAdapter);
            // Adapters are re-set so DelegateAdapter picks up the two newly added entries.
            delegateAdapter.setAdapters(adapters);
            delegateAdapter.notifyDataSetChanged();
        } else {
            // Same list instance; the call keeps the adapter pointed at it before redrawing.
            goodsAdapter.setGoodsList(this.goodsList);
            goodsAdapter.notifyDataSetChanged();
        }
        // Set on both paths, so later visibility changes do not reload.
        dataLoaded = true;
    }


    public void setShopOneHour(ShopOneHourBean shopOneHour) {
        this.shopOneHour = shopOneHour;
    }


    public void setPageName(String pageName) {
        this.pageName = pageName;
    }


    public String getPageName() {
        return pageName;
    }


    public String getTabType() {
        return tabType;
    }

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        if (PatchProxy.proxy(new Object[]{dataKey}, this, changeQuickRedirect, false, 4164, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dataKey = dataKey;
        // Before the first showGoods there is no adapter, so only the field changes.
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
    }


    public void scrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recyclerView != null) {
            // Jumps without animation; does nothing before the view is created.
            recyclerView.scrollToPosition(0);
        }
    }

    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4150, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.rl_tab_gus);
        emptyErrorView = (EmptyErrorView) view.findViewById(R.id.layout_empty_error);
        layoutManager = new VirtualLayoutManager(getSuningBaseActivity());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // The list is still empty; the RecyclerView gets its adapter now and shows items once
        // showGoods fills the list.
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        // The footer section always holds exactly one item.
        singleLayoutHelper.setItemCount(1);
        singleAdapter = new FooterAdapter(singleLayoutHelper);
        // The default "1" means pricing is enabled when the switch has no value.
        uncoupledEnabled = "1".equals(SwitchManager.getInstance(getActivity()).getSwitchValue("Uncoupled", "1"));
        if (uncoupledEnabled) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 4167, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                    // Retries pricing only when scrolling has settled and goods are still pending.
                    if (!pendingGoods.isEmpty() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        flushPendingPrices();
                    }
                }
            });
        }
    }

    // 收集缺少价格的商品，批量请求价格
    private void cachePendingGoods(List<ShoppingGardenGoods> goodsList) {
        if (PatchProxy.proxy(new Object[]{goodsList}, this, changeQuickRedirect, false, 4156, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!uncoupledEnabled) {
            return;
        }
        if (goodsList == null) {
            return;
        }
        if (goodsList.isEmpty()) {
            return;
        }
        for (ShoppingGardenGoods goods : goodsList) {
            // Queues only goods with an empty price and a non-empty goods code; duplicates
            // collapse on the same key.
            if (TextUtils.isEmpty(goods.getPriceStr()) && !TextUtils.isEmpty(goods.getSugGoodsCode())) {
                String tag = goods.getSugGoodsCode() + "_" + goods.getShopCode();
                pendingGoods.put(tag, goods);
            }
        }
        // Prices are requested right away, not on the next scroll stop.
        if (!pendingGoods.isEmpty()) {
            flushPendingPrices();
        }
    }

    // 每20个商品一批请求价格
    private void flushPendingPrices() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast only reaches keySet; iterating a ConcurrentHashMap does not fail if the map
        // changes during the loop.
        Set<String> keys = ((AbstractMap<String, ShoppingGardenGoods>) pendingGoods).keySet();
        String ids = "";
        int total = 0;
        for (String key : keys) {
            ShoppingGardenGoods goods = pendingGoods.get(key);
            if (goods != null) {
                total++;
                // Each id takes the form code_shop_2 followed by a comma, for example "A_S_2,".
                ids += goods.getSugGoodsCode() + "_" + goods.getShopCode() + "_2,";
            }
            // A batch is sent at every 20th counted goods item: with 45 goods, the batches are 20,
            // 20 and a final 5. A null entry at count 0 or 20 re-sends an empty string, which
            // requestPriceBatch skips.
            if (total % 20 == 0) {
                requestPriceBatch(ids);
                ids = "";
            }
        }
        // Sends the tail batch; when the count was an exact multiple of 20, ids is empty and
        // nothing is sent.
        requestPriceBatch(ids);
    }

    private void requestPriceBatch(String ids) {
        if (PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 4158, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(ids)) {
            // Removes the trailing comma: "A_S_2,B_T_2," becomes "A_S_2,B_T_2".
            ids = ids.substring(0, ids.length() - 1);
            requestPrices(ids);
        }
    }

    private void showErrorState(boolean success, int dataType) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(dataType)}, this, changeQuickRedirect, false, 4159, new Class[]{boolean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a failure with dataType 500 shows the error view; any other failure still shows the
        // list.
        if (!success && dataType == 500) {
            recyclerView.setVisibility(View.GONE);
            emptyErrorView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyErrorView.setVisibility(View.GONE);
        }
    }
}
