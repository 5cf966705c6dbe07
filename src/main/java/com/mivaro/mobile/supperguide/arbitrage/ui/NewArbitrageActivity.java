/*
 * Runs a remote-driven shopping screen with three parts: a row of category tabs, a four-column
 * goods grid that loads page by page, and a side cart list backed by the local AppDatabase.
 * onCreate builds the views and starts three loads: categories from the presenter, cart rows from
 * the database, and a description text from a network task. Cart changes run on a background
 * executor, write the database, then post a message to the main-thread handler, which refreshes
 * the cart list and calls calAmount. calAmount sends the cart to the presenter for pricing, and
 * calcPackageBuyPriceSuccess writes the returned prices or item failures back to the database and
 * updates the totals bar. onKeyDown moves D-pad focus by hand between grid cards, cart rows and
 * tabs, and a shared FocusBorder follows the focused view.
 */
package com.mivaro.mobile.supperguide.arbitrage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sina.weibo.sdk.utils.LogUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.arbitrage.adapter.ArbitrageListAdapter;
import com.mivaro.mobile.supperguide.arbitrage.adapter.ArbitrageShopCarListAdapter;
import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageAmountBean;
import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageBean;
import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageCategoryBean;
import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageNewBean;
import com.mivaro.mobile.supperguide.arbitrage.db.AppDatabase;
import com.mivaro.mobile.supperguide.arbitrage.db.ArbitrageGoods;
import com.mivaro.mobile.supperguide.arbitrage.presenter.ArbitragePresenter;
import com.mivaro.mobile.supperguide.arbitrage.view.IArbitrageView;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.base.upgrade.logical.UpdVerManager;
import com.mivaro.mobile.supperguide.category.customview.RoundConstraintLayout;
import com.mivaro.mobile.supperguide.category.customview.RoundRelativeLayout;
import com.mivaro.mobile.supperguide.category.customview.SimpleOnItemListener;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.category.customview.V7GridLayoutManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.CmmdtyManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.custom.view.errorview.EmptyView;
import com.mivaro.mobile.supperguide.common.custom.view.errorview.NetErrorView;
import com.mivaro.mobile.supperguide.common.utils.FocusUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.QRCodeUtil;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.StringUtils;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.goods.choiceness.ui.BaseGoodsListAcitivity;
import com.mivaro.mobile.supperguide.homepage.ScreenVedioActivity;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetCjdgMdtgTask;
import com.mivaro.mobile.supperguide.homepage.ebuy.custom.HomeSettingPopupWindow;
import com.mivaro.mobile.supperguide.homepage.main.bean.CjdgMdtgBean;
import com.mivaro.mobile.supperguide.homepage.searchstatistics.SearchStatisticsInfo;
import com.mivaro.mobile.supperguide.homepage.searchstatistics.SearchStatisticsUtil;
import com.mivaro.mobile.supperguide.login.ui.LoginActivity;
import com.mivaro.mobile.yunxin.depend.impl.YunXinDepend;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen binds ArbitragePresenter through the base list activity and acts as the presenter's
 * IArbitrageView. The same object also handles clicks, long-click callbacks from both the goods
 * adapter and the cart adapter, and the settings popup items.
 */
public class NewArbitrageActivity extends
        BaseGoodsListAcitivity<ArbitragePresenter, IArbitrageView> implements
        IArbitrageView, View.OnClickListener, ArbitrageListAdapter.OnItemLongClickListener, ArbitrageShopCarListAdapter.OnItemLongClickListener {
    /**
     * Each method first passes its arguments to PatchProxy.proxy with this field. When the proxy
     * reports isSupported, the method returns the proxy's result and skips its own body. Otherwise
     * the body below runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EmptyView emptyView;
    protected FocusBorder mFocusBorder;
    TextView tvDescription;
    private HorizontalScrollView arbitrageScroll;
    private LinearLayout arbitrageFragment;
    private LinearLayout layoutGuideCover;
    private ImageView ivGuideCover;
    private ImageView ivQrcode;
    private ImageView ivBack;
    private TvRecyclerView shopRecycleView;
    private ArbitrageShopCarListAdapter arbitrageShopCarListAdapter;
    private ArbitragePresenter presenter;
    private HomeSettingPopupWindow mPopupWindow;
    private ImageButton ivHomeSetting;
    /**
     * Holds the id of the selected category, which is sent with the page number on every goods
     * request. Tab focus and tab clicks set it, and so does the first category after the tab row
     * is built.
     */
    private String categoryId;
    private ImageView lookQrcode;
    private RelativeLayout rlContent;
    /**
     * Points to the endpoint whose first tag's description is shown in tvDescription.
     * getCloudShelfData fetches it once during initData.
     */
    private String cloudShelfUrl = SuningUrl.CMS_HOST
            + "/api/app/cjdg_mdtg.json";
    private NetErrorView netErrorView;
    /**
     * Stays true while a page request started by paging is in flight, so that checkSearchMore and
     * the scroll listener do not send the same page twice. Both list callbacks clear it, whether
     * the request succeeds or fails.
     */
    private boolean isQuery;
    private LinearLayout llNoData;
    private ConstraintLayout containerBottom;
    TextView tvSelectCount;//已选数量
    TextView tvPackageBuyDiscountAmount;//套购优惠
    TextView tvAmount;//合计
    TextView tvAmountDes;//合计文字描述
    TextView tvClearGoods;
    private FrameLayout mRewriteContent;
    /**
     * Holds the total page count of the current category from the latest non-empty response.
     * Paging stops once currPage reaches it, and an empty first page resets it to 0. It is also
     * reported to search statistics.
     */
    private int mTotalCount;
    /**
     * Holds the cart rows most recently reloaded from the database. Background tasks and
     * calcPackageBuyPriceSuccess overwrite it before posting messages, and handler cases 1 and 2
     * read it to decide what to show and what to price.
     */
    List<ArbitrageGoods> arbitrageGoodsList;

    /**
     * Builds the pricing request {storeCode, cmmdtyList:[...]} with one object per cart row and
     * hands it to the presenter. The reply arrives in calcPackageBuyPriceSuccess. For example, two
     * rows with counts "2" and "1" produce two objects whose quantity fields are the ints 2 and 1.
     * If one row throws JSONException, it is printed and left out while the other rows are still
     * sent.
     */
    public void calAmount(List<ArbitrageGoods> arbitrageGoodsList) {
        if (PatchProxy.proxy(new Object[]{arbitrageGoodsList}, this, changeQuickRedirect, false, 24350, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        JSONObject allContent = new JSONObject();
        for (int i = 0; i < arbitrageGoodsList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cmmdtyCode", arbitrageGoodsList.get(i).cmmdtyCode);
                jsonObject.put("distributorCode", arbitrageGoodsList.get(i).distributorCode);
                // itemNo is sent as a string. calcPackageBuyPriceSuccess matches the reply by
                // comparing the response itemNo with the same itemNo + "" form.
                jsonObject.put("itemNo", arbitrageGoodsList.get(i).itemNo + "");
                jsonObject.put("combinationFlag", arbitrageGoodsList.get(i).combinationFlag);
                jsonObject.put("quantity", StringUtils.parseIntByString(arbitrageGoodsList.get(i).count));
                jsonObject.put("goodsType", arbitrageGoodsList.get(i).goodsType);
                jsonObject.put("goodsCode", arbitrageGoodsList.get(i).goodsCode);
                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // The store code comes from preferences and defaults to an empty string when none has
            // been saved.
            allContent.put("storeCode", SuningSP.getInstance().getPreferencesVal("store_code", ""));
            allContent.put("cmmdtyList",jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.e("计算价格====",allContent.toString());
        // The reply comes back through calcPackageBuyPriceSuccess or calcPackageBuyPriceFail, not
        // as a return value.
        presenter.calcPackageBuyPrice(allContent.toString());
    }
    /**
     * getShopCarData creates this executor when initData runs in onCreate. The clear-cart confirm,
     * addShopCar and opreationNumber all submit database work to it, so they rely on onCreate
     * having finished. It is a cached pool, so two submitted tasks can run at the same time.
     */
    Executor executor;
    /**
     * The order of steps matters. getFocusBorder creates mFocusBorder before any focus listener
     * can use it. initView looks up every view before initListener and the two recycle-view setups
     * attach to them. initData runs last because its results fill adapters created by those
     * setups.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24351, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_arbitrage);
        getFocusBorder();
        initView();
        initListener();
        initGoodsRecycleView();
        initShopRecycleView();
        initData();
    }
    /**
     * The grid manager is kept as a field because getScollYDistance reads the first visible item
     * through it.
     */
    V7GridLayoutManager layoutManager;
    ArbitrageListAdapter arbitrageListAdapter;
    private void initGoodsRecycleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The grid has four columns. onKeyDown repeats this count in its (goodsSelectPos + 1) % 4
        // row-end test, so the two values must change together.
        layoutManager = new V7GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // Both spacing values use the same dimension, so rows and columns have equal gaps.
        mRecyclerView.setSpacingWithMargins(getResources().getDimensionPixelSize(R.dimen.public_space_10px), getResources().getDimensionPixelSize(R.dimen.public_space_10px));
        mRecyclerView.setLayoutManager(layoutManager);
        arbitrageListAdapter = new ArbitrageListAdapter(this);
        arbitrageListAdapter.setOnItemLongClickListener(this);
        mRecyclerView.setAdapter(arbitrageListAdapter);
        mRecyclerView.setOnItemListener(new SimpleOnItemListener() {
            // Remembers the selected grid index in goodsSelectPos, which onKeyDown uses for arrow
            // moves. It then moves the border onto the card and calls checkSearchMore, so
            // selecting a card near the end prefetches the next page.
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.proxy(new Object[]{parent, itemView, new Integer(position)}, this, changeQuickRedirect, false, 24413, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A negative position means nothing is selected, so it is ignored and
                // goodsSelectPos keeps its old value.
                if (position < 0) {
                    return;
                }
                goodsSelectPos = position;

                onMoveFocusBorder(itemView, 1.01f,
                        getResources().getDimension(R.dimen.public_space_8px));
                arbitrageListAdapter.setCancleClickPos(position);
                checkSearchMore();
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.proxy(new Object[]{parent, itemView, new Integer(position)}, this, changeQuickRedirect, false, 24414, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                arbitrageListAdapter.setClickPos(position);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
            // Turns the loading flag on and straight off again and returns false. The next page is
            // actually requested by checkSearchMore and by onScrollStateChanged below.
            @Override
            public boolean onLoadMore() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24415, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                SuningLog.i("@@@@", "onLoadMore: ");
                mRecyclerView.setLoadingMore(true);
                mRecyclerView.setLoadingMore(false);
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Each scroll step decides again whether the header above the grid should be shown.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 24416, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                showOrGoneRewriteHeader();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 24417, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // This path runs only when scrolling stops while the focus border is hidden, which
                // happens after touch input because dispatchTouchEvent hides it. For example, with
                // 40 items, lastPos 39 is at least 39, so if currPage 1 is less than mTotalCount 3
                // and no request is in flight, page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!mFocusBorder.isVisible()) {
                        int lastPos = mRecyclerView.getLastVisiblePosition();
                        if (lastPos >= mRecyclerView.getItemCount() - 1 && currPage < mTotalCount && !isQuery) {
                            if (!isNetworkAvailable()) {
                                displayToast(getString(R.string.eva_net_error));
                            } else {
                                // currPage is raised before the request is sent.
                                // getAribitrageListFail lowers it again for pages above 1, so a
                                // failed page is retried on the next trigger.
                                currPage++;
                                presenter.getNewArbitrageGoodsListData(categoryId,"" + currPage);
                                isQuery = true;
                            }
                        }
                    }
                }
                showPageToast();
            }
        });
    }

    /**
     * Prefetches the next page once the last visible card is within 18 items of the end. For
     * example, with 40 cards loaded, a lastPos of 22 or more requests the next page. It does
     * nothing while a request is in flight or when the last known page has been reached.
     */
    private void checkSearchMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isQuery) {
            return;
        }
        if (currPage >= mTotalCount)
            return;
        int lastPos = mRecyclerView.getLastVisiblePosition();
        if (lastPos >= arbitrageListAdapter.getItemCount() - 18) {
            if (!isNetworkAvailable()) {
                displayToast(getString(R.string.eva_net_error));
            } else {
                currPage++;
                presenter.getNewArbitrageGoodsListData(categoryId,"" + currPage);
                isQuery = true;
            }
        }
    }

    //让当前选中的分类标签获取焦点
    public void setTitleFocus() {
        // Uses selectItem as the child index of the tab row and requests focus on that tab after a
        // 100 ms delay, posted on the tab itself. selectItem must be a valid child index, because
        // the child is cast and used without a check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (arbitrageFragment != null && arbitrageFragment.getChildCount() > 0) {
            LinearLayout linearLayout = (LinearLayout) arbitrageFragment.getChildAt(selectItem);
            linearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24418, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    linearLayout.requestFocus();
                }
            }, 100);
        }
    }

    /**
     * Sets up the cart as a vertical list with the same spacing as the grid. This activity
     * receives the adapter's long-click callbacks.
     */
    private void initShopRecycleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shopRecycleView.setLayoutManager(new LinearLayoutManager(this));
        arbitrageShopCarListAdapter = new ArbitrageShopCarListAdapter(this);
        shopRecycleView.setAdapter(arbitrageShopCarListAdapter);
        arbitrageShopCarListAdapter.setOnItemLongClickListener(this);
        shopRecycleView.setSpacingWithMargins(getResources().getDimensionPixelSize(R.dimen.public_space_10px), getResources().getDimensionPixelSize(R.dimen.public_space_10px));
        shopRecycleView.setOnItemListener(new SimpleOnItemListener() {
            // Stores the selected row index in selectPos, which onKeyDown uses to step up and down
            // through cart rows.
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.proxy(new Object[]{parent, itemView, new Integer(position)}, this, changeQuickRedirect, false, 24419, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (position < 0) {
                    return;
                }
                selectPos = position;
                onMoveFocusBorder(itemView, 1.01f,
                        getResources().getDimension(R.dimen.public_space_8px));
                arbitrageShopCarListAdapter.setCancleClickPos(position);
            }

            // Records clickPos and sets the add/reduce flag so calcPackageBuyPriceSuccess can pass
            // the same click state back to the adapter after reloading its data. This path passes
            // -1 as the add/reduce argument.
            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.proxy(new Object[]{parent, itemView, new Integer(position)}, this, changeQuickRedirect, false, 24420, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onItemClick(parent, itemView, position);
                clickPos = position;
                operaTionAddOrReduceButton = true;
                arbitrageShopCarListAdapter.setClickPos(position,-1, operaTionAddOrReduceButton);
            }
        });
    }

    /**
     * Shows the header content while the grid is scrolled to the top and hides it once scrolled by
     * at least height pixels. Each time, it shifts the focus border's top margin by height so the
     * border stays lined up with the moved grid. The visibility checks make sure each shift
     * happens only once per change. It does nothing unless the header has children and height is
     * positive.
     */
    private void showOrGoneRewriteHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mRewriteContent.getChildCount() > 0 && height > 0) {
            int instance = getScollYDistance();
            if (instance <= 0) {
                if (mRewriteContent.getVisibility() != View.VISIBLE) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ((View) mFocusBorder).getLayoutParams();
                    lp.topMargin = ((View) mFocusBorder).getTop() + height;
                    ((View) mFocusBorder).setLayoutParams(lp);
                    mRewriteContent.setVisibility(View.VISIBLE);
                    mRewriteContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }
            } else if ((instance <= 0 || instance >= height) && mRewriteContent.getVisibility() != View.GONE) {
                mRewriteContent.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ((View) mFocusBorder).getLayoutParams();
                lp.topMargin = ((View) mFocusBorder).getTop() - height;
                ((View) mFocusBorder).setLayoutParams(lp);
                mRewriteContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100);
            }
        }
    }

    /**
     * Estimates the vertical scroll as the first visible position times that item's height, minus
     * the item's top. For example, position 8 with item height 200 and top -30 gives 8*200+30 =
     * 1630. At least one item must be laid out, because the view found for that position is read
     * without a null check.
     */
    public int getScollYDistance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24357, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }


    /**
     * Sets up a global focus logger, border-on-focus for the clear and QR buttons, and the
     * clear-cart flow. After the user confirms, the flow deletes every row on the executor and
     * posts the reloaded list.
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewTreeObserver viewTreeObserver = getWindow().getDecorView().getViewTreeObserver();
        viewTreeObserver.addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if (PatchProxy.proxy(new Object[]{oldFocus, newFocus}, this, changeQuickRedirect, false, 24400, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.d("焦点监听", "新焦点：" + newFocus + "\n老焦点：" + oldFocus);
            }
        });

        setFocus(tvClearGoods);
        setFocus(lookQrcode);
        tvClearGoods.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24401, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                displayDialog("", "确定清空已选商品？", "取消",
                        null, "确定", new View.OnClickListener() {
                            // The confirm runs the deletion off the main thread, then posts
                            // REFRESH_LIST with the rows that remain. When that list is empty, the
                            // handler switches to the empty-cart state.
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24402, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                StatisticsToolsUtil.setClickEvent(StsCfg.ARBITRAGE_TV_CLEAR_GOODS);
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24403, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().deleteAllGood();
                                        // The list is reloaded after the delete rather than
                                        // posting a new empty list, so the handler always shows
                                        // what the database actually holds.
                                        List<ArbitrageGoods> goodsBeans = AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().loadAll();
                                        Message message2 = new Message();
                                        message2.what = REFRESH_LIST;
                                        message2.obj = goodsBeans;
                                        handler.sendMessage(message2);
                                    }
                                });
                            }
                        });

            }
        });
    }

    /**
     * Gives a view the border at scale 1.0 with radius 10 while it has focus, and hides the border
     * when it loses focus. A null view is ignored.
     */
    public void setFocus(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24359, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null)
            return;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24404, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    onMoveFocusBorder(v, 1.0f, 10.0f);
                } else {
                    onDeleteFocusBorder();
                }
            }
        });
    }

    /**
     * Builds the focus border once and then returns the same instance. It is a colored border of
     * width 2 with a shadow of width 10, and both colors come from resources.
     */
    public FocusBorder getFocusBorder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24360, new Class[0], FocusBorder.class);
        if (result.isSupported) {
            return (FocusBorder) result.result;
        }
        if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder.Builder().asColor()
                    .borderColor(getResources().getColor(R.color.pub_color_FF6600)).
                            borderWidth(1, 2.0f)
                    .shadowColor(getResources().getColor(R.color.public_color_FF9900)).
                            shadowWidth(1, 10.0f)
                    .build(this);
        }
        return mFocusBorder;
    }


    /**
     * Looks up every view used by the screen and sets click listeners on the settings, back and
     * QR-code buttons. It must run before any other setup step, because those steps use these
     * fields without null checks.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        arbitrageScroll = (HorizontalScrollView) findViewById(R.id.arbitrage_scroll);
        lookQrcode = (ImageView) findViewById(R.id.look_qrcode);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        lookQrcode.setOnClickListener(this);

        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        containerBottom = (ConstraintLayout) findViewById(R.id.container_bottom);
        ivQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivGuideCover = (ImageView) findViewById(R.id.iv_guide_cover);
        layoutGuideCover = (LinearLayout) findViewById(R.id.layout_guide_cover);
        ivHomeSetting = (ImageButton) findViewById(R.id.iv_home_setting);
        mRecyclerView = (TvRecyclerView) findViewById(R.id.gv_goods_list);
        tvClearGoods = (TextView) findViewById(R.id.tv_clear_goods);
        tvAmountDes = (TextView) findViewById(R.id.tv_amount_des);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvSelectCount = (TextView) findViewById(R.id.tv_select_count);
        tvPackageBuyDiscountAmount = (TextView) findViewById(R.id.tv_package_buy_discount_amount);
        mRewriteContent = (FrameLayout) findViewById(R.id.rewrite_content);
        arbitrageFragment = (LinearLayout) findViewById(R.id.arbitrage_fragment);
        shopRecycleView = (TvRecyclerView) findViewById(R.id.shop_recycle_view);
        mPageNumTv = (TextView) findViewById(R.id.page_text);
        netErrorView = (NetErrorView) findViewById(R.id.error_view);
        emptyView = (EmptyView) findViewById(R.id.empty_view);

        ivHomeSetting.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        TextView tvHomeShopName = (TextView) findViewById(R.id.tv_home_shop_name);
        // Store names longer than 20 characters are cut to their first 20 characters plus "...".
        // For example, a 25-character name shows only characters 1 to 20 followed by the dots.
        if (SuningSP.getInstance().getPreferencesVal("store_name", "").length() > 20) {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", "").substring(0, 20) + "...");
        } else {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", ""));
        }

        // The back button uses the borderless variant, with border width 0 and a large corner
        // radius, so focusing it draws no outline.
        ivBack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24405, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    onMoveFocusNoBorder(v, 1.0f, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
                }
            }
        });
    }

    /**
     * Starts three independent loads: categories through the presenter, cart rows from the
     * database (which also creates the executor), and the description text through a network task.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter.getCategory();
        getShopCarData();
        getCloudShelfData();
    }

    /**
     * 云货架数据
     */
    public void getCloudShelfData() {
        // Task id 1019 is what onNetResult checks to recognize this response.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GetCjdgMdtgTask getCjdgTask = new GetCjdgMdtgTask(
                cloudShelfUrl);
        getCjdgTask.setId(1019);
        executeNetTask(getCjdgTask);
    }

    //顶部分类标签焦点切换
    public void setFocus(LinearLayout layoutItem, int mPosition, String code) {
        // Focusing a tab selects it at once: it sets selectItem, resets currPage to 1, empties the
        // grid, requests page 1 of that category, and restyles every tab so that only this one has
        // the highlighted background. Passing -1 as the position only hides the border.
        if (PatchProxy.proxy(new Object[]{layoutItem, new Integer(mPosition), code}, this, changeQuickRedirect, false, 24365, new Class[]{LinearLayout.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        layoutItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24407, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    if (mFocusBorder != null) {
                        mFocusBorder.setVisible(true);
                    }
                    if (mPosition != -1) {
                        selectItem = mPosition;
                        onMoveFocusBorder(view, 1.0f, 30);
                        // Tabs are compared by identity. The focused tab gets the rounded
                        // background and white text, and every other tab loses its background.
                        int num = arbitrageFragment.getChildCount();
                        for (int i = 0; i < num; i++) {
                            //获取到的子布局
                            LinearLayout layoutView = (LinearLayout) arbitrageFragment.getChildAt(i);
                            if (layoutView == layoutItem) {
                                layoutItem.setFocusable(true);
                                layoutItem.requestFocus();
                                categoryId = code;
                                currPage = 1;
                                arbitrageListAdapter.setNullData();//切换分类清空数据，展示空白页
                                modifyCategory(categoryId);
                                TextView textView = (TextView) layoutView.getChildAt(0);
                                layoutView.setBackgroundResource(R.drawable.bg_btn_yellow_round_corner);
                                textView.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                TextView textView = (TextView) layoutView.getChildAt(0);
                                layoutView.setBackground(null);
                                textView.setTextColor(getResources().getColor(R.color.pub_color_FFFFFF));
                            }
                        }
                    } else {
                        onDeleteFocusBorder();
                    }
                } else {
                    onDeleteFocusBorder();
                }
            }
        });

    }

    /**
     * Moves the border to the view with the given scale and leaves the current border width
     * unchanged.
     */
    public void onMoveFocusBorder(View mFocusView, float scale) {
        if (PatchProxy.proxy(new Object[]{mFocusView, new Float(scale)}, this, changeQuickRedirect, false, 24366, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mFocusBorder != null) {
            mFocusBorder.onFocus(mFocusView,
                    FocusBorder.OptionsFactory.get(scale, scale));
        }
    }

    /**
     * Sets the border width to 1 before moving. This matters because onMoveFocusNoBorder may have
     * set it to 0 on the previous focus.
     */
    public void onMoveFocusBorder(View mFocusView, float scale, float roundRadius) {
        if (PatchProxy.proxy(new Object[]{mFocusView, new Float(scale), new Float(roundRadius)}, this, changeQuickRedirect, false, 24367, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mFocusBorder != null) {
            mFocusBorder.changeBorderWidth(1);
            mFocusBorder.onFocus(mFocusView,
                    FocusBorder.OptionsFactory.get(scale, scale, roundRadius));

        }
    }

    /**
     * Sets the border width to 0 and then moves, so the focused view is scaled and shaded without
     * an outline.
     */
    public void onMoveFocusNoBorder(View mFocusView, float scale, float roundRadius) {
        if (PatchProxy.proxy(new Object[]{mFocusView, new Float(scale), new Float(roundRadius)}, this, changeQuickRedirect, false, 24368, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mFocusBorder != null) {
            mFocusBorder.changeBorderWidth(0);
            mFocusBorder.onFocus(mFocusView,
                    FocusBorder.OptionsFactory.get(scale, scale, roundRadius));

        }
    }

    /**
     * Hides the shared border. The next onMoveFocusBorder call shows it on the new view.
     */
    public void onDeleteFocusBorder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mFocusBorder != null) {
            mFocusBorder.setVisible(false);
        }
    }

    /**
     * 页面滚动实现
     */
    private void setScrollToPosition(LinearLayout linearLayout) {
        // Scrolls the tab row so the tab sits in the center: scroll = left - (rowWidth - tabWidth)
        // / 2. For example, a row width of 1000, tab width of 200 and left of 900 give 900 - 400 =
        // 500. Tabs near the start give negative values, which the scroll view limits to its
        // range.
        if (PatchProxy.proxy(new Object[]{linearLayout}, this, changeQuickRedirect, false, 24370, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        int width = arbitrageScroll.getWidth();
        int needScrollLeft = (width - linearLayout.getWidth()) / 2;
        int scroll = linearLayout.getLeft() - needScrollLeft;
        arbitrageScroll.smoothScrollTo(scroll, 0);
    }


    /**
     * Creates the executor and then uses it to load every cart row and post them as REFRESH_LIST.
     * Every other executor user depends on this method having run first, and each call replaces
     * the executor with a new pool.
     */
    private void getShopCarData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        executor = Executors.newCachedThreadPool();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24406, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                List<ArbitrageGoods> goodsBeans =
                        AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().loadAll();
                Message message2 = new Message();
                message2.what = REFRESH_LIST;
                message2.obj = goodsBeans;
                handler.sendMessage(message2);
            }
        });

    }
    /**
     * This is the message code for a full cart reload. handleMessage matches it as the literal
     * case 0, so the two must stay equal. Codes 1 and 2 are written as literals wherever they are
     * used.
     */
    public int REFRESH_LIST = 0;
    /**
     * Total page count of the current category. It is used only to set the page indicator when
     * page 1 arrives.
     */
    private int pageCount = 1;
    /**
     * Page number of the last grid request, starting at 1. Category changes reset it to 1, paging
     * raises it, and a failed later page lowers it.
     */
    private int currPage = 1;

    /**
     * Applies database results on the thread that created the activity. Case 0 gets a full row
     * list, shows either the cart or the empty state, and prices it. Case 1 gets one updated row,
     * replaces it and prices the arbitrageGoodsList snapshot. Case 2 gets a commodity code whose
     * row was deleted, then removes that row or switches to the empty state.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 24399, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 0:
                    List<ArbitrageGoods> shopCarListData = (List<ArbitrageGoods>) msg.obj;
                    // An empty list shows the no-data view and hides the bottom bar, the clear
                    // button and the list. calAmount is not called in that case, so the totals bar
                    // is hidden rather than recalculated.
                    if (GeneralUtils.isNotNullOrZeroSize(shopCarListData)) {
                        arbitrageShopCarListAdapter.setData(shopCarListData);
                        llNoData.setVisibility(View.GONE);
                        containerBottom.setVisibility(View.VISIBLE);
                        tvClearGoods.setVisibility(View.VISIBLE);
                        shopRecycleView.setVisibility(View.VISIBLE);
                        calAmount(shopCarListData);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                        containerBottom.setVisibility(View.GONE);
                        tvClearGoods.setVisibility(View.GONE);
                        shopRecycleView.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    ArbitrageGoods arbitrageGoods = (ArbitrageGoods) msg.obj;
                    if (arbitrageGoods != null) {
                        arbitrageShopCarListAdapter.setPosData(arbitrageGoods);
                        // Prices the snapshot that opreationNumber reloaded just before posting
                        // this message.
                        calAmount(arbitrageGoodsList);
                    }
                    break;
                case 2:
                    String cmmdtyCode  = (String) msg.obj;
                    if (GeneralUtils.isNotNullOrZeroLenght(cmmdtyCode)) {
                        // The snapshot size after the deletion decides the result. If rows remain,
                        // only the matching row is removed from the adapter and the rest are
                        // priced. If none remain, the adapter gets an empty list and the empty
                        // state is shown.
                        if (arbitrageGoodsList.size() > 0) {
                            onDeleteFocusBorder();
                            arbitrageShopCarListAdapter.removeGoods(cmmdtyCode);
                            llNoData.setVisibility(View.GONE);
                            containerBottom.setVisibility(View.VISIBLE);
                            tvClearGoods.setVisibility(View.VISIBLE);
                            shopRecycleView.setVisibility(View.VISIBLE);
                            calAmount(arbitrageGoodsList);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                            containerBottom.setVisibility(View.GONE);
                            tvClearGoods.setVisibility(View.GONE);
                            arbitrageShopCarListAdapter.setData(new ArrayList<>());
                            shopRecycleView.setVisibility(View.GONE);
                            onDeleteFocusBorder();
                        }
                    }
                    break;
            }

        }
    };

    /**
     * Index of the active tab in the tab row. setTitleFocus uses it to return focus to that tab.
     */
    private int selectItem;
    /**
     * Header height in pixels, used by showOrGoneRewriteHeader. While it is 0, that method does
     * nothing.
     */
    private int height;
    /**
     * Help pages shown one after another by onHelpClick. useHelpIndex is the page being shown.
     */
    private int[] useHelpImgs = {R.mipmap.use_help_bg1, R.mipmap.use_help_bg2, R.mipmap.use_help_bg3, R.mipmap.use_help_bg4, R.mipmap.use_help_bg5};
    private int useHelpIndex = 0;
    /**
     * selectPos is the cart row and goodsSelectPos the grid card used by onKeyDown, and both start
     * at -1 until something is selected. addOrReduce is 1 after an add and 0 after a reduce, and
     * it is passed back to the cart adapter together with clickPos.
     */
    int selectPos = -1;
    int clickPos = -1;
    int goodsSelectPos = -1;
    int addOrReduce = 0;
    private boolean operaTionAddOrReduceButton = false;
    @Override
    public ArbitragePresenter createPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24371, new Class[0], ArbitragePresenter.class);
        if (result.isSupported) {
            return (ArbitragePresenter) result.result;
        }
        presenter = new ArbitragePresenter(this);
        return presenter;
    }

    @Override
    public void loadError() {

    }

    @Override
    public void noData() {

    }

    /**
     * Drives focus by hand. Keys are swallowed while either list is scrolling, and passed to super
     * when nothing has focus. Otherwise the D-pad moves inside a grid card, between grid cards
     * using goodsSelectPos and the four-column layout, along cart rows using selectPos, between a
     * cart row's buttons, and up to the tabs or the settings button. Branches that return true
     * consume the key, and branches that break still pass it to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 24372, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Swallowing keys while either list is scrolling keeps focus from landing on views that
        // are still moving.
        if (mRecyclerView.isScrolling() || shopRecycleView.isScrolling()) {
            return true;
        }
        View curFocusView = getWindow().getCurrentFocus();
        if (curFocusView == null) {
            return super.onKeyDown(keyCode, event);
        }


        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Inside a grid card, a focused TextView moves down to the card's second child.
                // Any other grid view falls through to the default handling.
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    if (curFocusView instanceof TextView) {
                        ConstraintLayout cmmdtyLayout = (ConstraintLayout) curFocusView.getParent();
                        cmmdtyLayout.getChildAt(1).requestFocus();
                        return true;
                    }
                } else if (FocusUtils.isChildOf(curFocusView, R.id.shop_recycle_view)) {
                    // Inside the cart, a button in a row goes back to selecting the row itself. A
                    // focused row goes to the next row, or to the clear button from the last row.
                    // For example, with 3 rows, selectPos 2 moves focus to tvClearGoods.
                    if (curFocusView instanceof TextView) {
                        shopRecycleView.setSelection(selectPos);
                        return true;
                    } else if (curFocusView instanceof FrameLayout) {
                        if (selectPos == shopRecycleView.getItemCount() - 1) {
                            tvClearGoods.requestFocus();
                        } else {
                            shopRecycleView.setSelection(++selectPos);
                        }
                        return true;
                    }

                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    if (curFocusView instanceof TextView) {
                        // The detail link moves up to the card's first child. Other text views
                        // reselect the card, and a RoundRelativeLayout moves to the tabs. These
                        // grid cases break, so super still receives the key afterwards.
                        if (curFocusView.getId() == R.id.tv_look_detail) {
                            ConstraintLayout cmmdtyLayout = (ConstraintLayout) curFocusView.getParent();
                            cmmdtyLayout.getChildAt(0).requestFocus();
                            return true;
                        }
                        mRecyclerView.setSelection(goodsSelectPos);
                    } else if (curFocusView instanceof RoundRelativeLayout) {
                        setTitleFocus();
                    }
                    break;
                } else if (FocusUtils.isChildOf(curFocusView, R.id.shop_recycle_view)) {
                    if (curFocusView instanceof TextView) {
                        shopRecycleView.setSelection(selectPos);
                    } else if (curFocusView instanceof FrameLayout) {
                        // The top cart row goes to the selected tab when tabs exist, and to the
                        // settings button otherwise. Any lower row goes to the previous row. Every
                        // cart case consumes the key.
                        if (selectPos == 0) {
                            if (arbitrageFragment != null && arbitrageFragment.getChildCount() > 0) {
                                setTitleFocus();
                            } else {
                                ivHomeSetting.requestFocus();
                            }
                        } else {
                            shopRecycleView.setSelection(--selectPos);
                        }
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    if (curFocusView instanceof TextView) {
                        mRecyclerView.setSelection(goodsSelectPos);
                    } else if (curFocusView instanceof RoundConstraintLayout) {
                        // A card is at the end of its row when it is the last item or when (index
                        // + 1) is divisible by 4. For example, index 7 gives 8 % 4 == 0, so focus
                        // jumps to the cart list, while index 5 selects card 6.
                        if (goodsSelectPos == mRecyclerView.getItemCount() - 1 || (goodsSelectPos + 1) % 4 == 0) {
                            shopRecycleView.requestFocus();
                        } else {
                            mRecyclerView.setSelection(++goodsSelectPos);
                        }
                    }

                    return true;
                } else if (FocusUtils.isChildOf(curFocusView, R.id.shop_recycle_view)) {
                    if (curFocusView instanceof TextView) {
                        // In a cart row, pressing right on the add button reselects the row. Any
                        // other text view in the row moves to the row's third child, the add
                        // button.
                        if (curFocusView.getId() == R.id.tv_add) {
                            shopRecycleView.setSelection(selectPos);

                            return true;
                        }
                        LinearLayout linearLayout = (LinearLayout) curFocusView.getParent();
                        TextView tvAdd = (TextView) linearLayout.getChildAt(2);
                        tvAdd.requestFocus();
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    if (curFocusView instanceof TextView) {
                        mRecyclerView.setSelection(goodsSelectPos);
                    } else if (curFocusView instanceof RoundConstraintLayout) {
                        // Only the very first card leaves the grid to the left. Any other card
                        // steps back one index, so index 4 moves to index 3 at the end of the row
                        // above.
                        if (goodsSelectPos == 0) {
                            if (arbitrageFragment != null && arbitrageFragment.getChildCount() > 0) {
                                setTitleFocus();
                            } else {
                                ivHomeSetting.requestFocus();
                            }
                        } else {
                            mRecyclerView.setSelection(--goodsSelectPos);
                        }
                    }
                    return true;
                } else if (FocusUtils.isChildOf(curFocusView, R.id.shop_recycle_view)) {
                    if (curFocusView instanceof TextView) {
                        // In a cart row, pressing left on the reduce button reselects the row. Any
                        // other text view moves to the row's first child, the reduce button.
                        if (curFocusView.getId() == R.id.tv_reduce) {
                            shopRecycleView.setSelection(selectPos);

                            return true;
                        }
                        LinearLayout linearLayout = (LinearLayout) curFocusView.getParent();
                        TextView tvReduce = (TextView) linearLayout.getChildAt(0);
                        tvReduce.requestFocus();
                        return true;
                    }
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any touch hides the focus border before normal dispatch. This also lets onScrollStateChanged
     * page the grid, since that check only runs while the border is hidden.
     */
    @Override

    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 24373, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        onDeleteFocusBorder();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * An empty or null category list shows the empty view and sets the page indicator to 0.
     * Otherwise it rebuilds the tab row: one inflated item per category, with id equal to its
     * index, a focus listener, a click listener, and next-focus-down set to the grid. It then
     * selects the first tab.
     */
    @Override
    public void getArbitrageCategoryListSuccess(List<ArbitrageCategoryBean.DataBean> arbitrageCategoryBean) {
        if (PatchProxy.proxy(new Object[]{arbitrageCategoryBean}, this, changeQuickRedirect, false, 24374, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (arbitrageCategoryBean == null || arbitrageCategoryBean.size() <= 0) {
            visibleEmptyView();
            netErrorView.setVisibility(View.GONE);
            rlContent.setVisibility(View.GONE);
            initPageNum(0);
            return;
        }
        // Removing the old tabs first means a repeated category load replaces the row instead of
        // adding to it.
        arbitrageFragment.removeAllViews();
        for (int i = 0; i < arbitrageCategoryBean.size(); i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.main_fragment_item2, null);
            LinearLayout layoutItem = itemView.findViewById(R.id.layout_item);
            // Tab ids run 0 to n-1, matching their indexes.
            layoutItem.setId(i);
            TextView rbItem = itemView.findViewById(R.id.rb_item);
            setFocus(layoutItem, i, arbitrageCategoryBean.get(i).getCategoryId());
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rbItem.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.leftMargin = 30;
            lp.rightMargin = 30;
            rbItem.setTextColor(getResources().getColor(R.color.pub_color_FFFFFF));
            rbItem.setText(arbitrageCategoryBean.get(i).getCategoryName());
            rbItem.setLayoutParams(lp);
            int finalI = i;
            // A click selects the tab the same way focus does. It also highlights the text instead
            // of the background, hides the border, centers the tab with setScrollToPosition, and
            // records a click event with the category name.
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24408, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    selectItem = finalI;
                    categoryId = arbitrageCategoryBean.get(finalI).getCategoryId();
                    currPage = 1;
                    TextView textView = (TextView) layoutItem.getChildAt(0);
                    layoutItem.setBackground(null);
                    for (int j = 0; j < arbitrageFragment.getChildCount(); j++) {
                        // 获取到的子布局
                        LinearLayout childlayoutItem = (LinearLayout) arbitrageFragment.getChildAt(j);
                        TextView childTextView = (TextView) childlayoutItem.getChildAt(0);
                        childTextView.setTextColor(getResources().getColor(R.color.white));
                    }
                    textView.setTextColor(getResources().getColor(R.color.public_color_FF9900));
                    onDeleteFocusBorder();
                    arbitrageListAdapter.setNullData();
                    modifyCategory(categoryId);
                    setScrollToPosition(layoutItem);
                    StatisticsToolsUtil.setClickEvent(StsCfg.ARBITRAGE_TAB_CLICK, arbitrageCategoryBean.get(finalI).getCategoryName());
                }
            });
            layoutItem.setNextFocusDownId(R.id.gv_goods_list);
            arbitrageFragment.addView(layoutItem);
        }
        // performClick runs the first tab's click listener right away, which selects that tab and
        // requests its page 1.
        arbitrageFragment.getChildAt(0).performClick();
        categoryId = arbitrageCategoryBean.get(0).getCategoryId();
        arbitrageListAdapter.setNullData();
        modifyCategory(categoryId);

    }

    @Override
    public void getArbitrageCategoryListFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        visibleEmptyView();
        netErrorView.setVisibility(View.GONE);
        rlContent.setVisibility(View.GONE);
        initPageNum(0);
    }

    /**
     * Requests the page stored in currPage, so callers must set currPage to 1 before switching
     * categories.
     */
    public void modifyCategory(String mCatId) {
        if (PatchProxy.proxy(new Object[]{mCatId}, this, changeQuickRedirect, false, 24376, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        presenter.getNewArbitrageGoodsListData(mCatId, "" + currPage);
    }


    @Override
    public void getAribitrageListSuccess(ArbitrageBean.Data goodsBean) {
    }

    /**
     * Clears isQuery first so paging can continue. A non-empty result shows the grid and stores
     * the page count, then either replaces the data (page 1, which also sets the indicator) or
     * appends it (later pages). An empty page 1 shows the empty state and sets mTotalCount to 0.
     * An empty later page leaves the screen as it is.
     */
    @Override
    public void getAribitrageListNewSuccess(ArbitrageNewBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 24377, new Class[]{ArbitrageNewBean.class}, Void.TYPE).isSupported) {
            return;
        }
        isQuery = false;
        if (bean != null && GeneralUtils.isNotNullOrZeroSize(bean.getDataList())) {
            rlContent.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            pageCount = bean.getTotalPageCount();
            mTotalCount = bean.getTotalPageCount();
            if (currPage == 1) {
                arbitrageListAdapter.setData(bean.getDataList());
                initPageNum(pageCount);
            } else {
                arbitrageListAdapter.appendDatas(bean.getDataList());
            }
        } else if (currPage == 1) {
            mTotalCount = 0;
            visibleEmptyView();
            netErrorView.setVisibility(View.GONE);
            rlContent.setVisibility(View.GONE);
            initPageNum(0);
        }

        // Reporting statistics is wrapped so that any exception there cannot affect the list that
        // has already been shown.
        try {
            // 在结果中记录总页数
            SearchStatisticsInfo.getInstance().setResult(mTotalCount + "");
            // 上传搜索统计信息
            SearchStatisticsUtil.setSearch(SearchStatisticsInfo.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the empty view with its button hidden and a fixed message. Callers also hide the error
     * view and the content area themselves.
     */
    public void visibleEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setBtnVisibility(false);
        emptyView.setEmptyText("暂时没有商品");
        emptyView.setBackgroundColor(getResources().getColor(R.color.pub_color_F5F5F5));
    }

    /**
     * For a page above 1, the earlier increment is undone and the grid is kept. For example, if
     * page 3 fails, currPage goes back to 2 and the next trigger asks for page 3 again. A failed
     * page 1 shows the empty state.
     */
    @Override
    public void getAribitrageListFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isQuery = false;
        if (currPage > 1) {
            currPage--;
            return;
        }
        visibleEmptyView();
        netErrorView.setVisibility(View.GONE);
        rlContent.setVisibility(View.GONE);
        initPageNum(0);
    }

    /**
     * Runs only when packageBuyAmount is present. If the reply has items, it reloads the cart from
     * the database and walks the reply items. At the first item with failMsg, it shows the
     * message, takes one unit off the matching rows, refreshes the adapter and returns before the
     * totals text is set. Items without failMsg copy their prices onto matching rows, delete rows
     * whose count is 0 and update the rest. In the end the totals show either the package price or
     * the plain total.
     */
    @Override
    public void calcPackageBuyPriceSuccess(ArbitrageAmountBean.Data data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 24380, new Class[]{ArbitrageAmountBean.Data.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null && GeneralUtils.isNotNullOrZeroLenght(data.packageBuyAmount)) {
            BigDecimal amout = new BigDecimal(data.packageBuyAmount);
            // compareTo returns -1, 0 or 1, and 1 means the package amount is above zero.
            int i = amout.compareTo(BigDecimal.ZERO);
            if (GeneralUtils.isNotNullOrZeroSize(data.cmmdtyList)) {
                arbitrageGoodsList = AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().loadAll();
                for (int j = 0; j < data.cmmdtyList.size(); j++) {
                    if (GeneralUtils.isNotNull(data.cmmdtyList.get(j).failMsg)) {
                        ToastUtil.showMessage(data.cmmdtyList.get(j).failMsg);
                        for (int k = 0; k < arbitrageGoodsList.size(); k++) {
                            // The local itemNo is turned into a string so it can be compared with
                            // the reply's itemNo.
                            if (data.cmmdtyList.get(j).itemNo.equals(arbitrageGoodsList.get(k).itemNo + "")) {
                                // A count above zero is reduced by one. For example, "3" becomes
                                // "2" and the row is updated, while "1" becomes 0, so the row is
                                // deleted and message 2 is posted. A count already at zero or
                                // below is deleted with no message.
                                if (Integer.valueOf(arbitrageGoodsList.get(k).count) > 0) {
                                    arbitrageGoodsList.get(k).count = String.valueOf(Integer.valueOf(arbitrageGoodsList.get(k).count) - 1);
                                    if (Integer.valueOf(arbitrageGoodsList.get(k).count) == 0) {
                                        String cmmdtyCode = arbitrageGoodsList.get(k).cmmdtyCode;
                                        // When cmmdtyCode is empty, merchantCode is used so
                                        // message 2 still carries a code. The handler ignores an
                                        // empty code.
                                        if (TextUtils.isEmpty(cmmdtyCode)) {
                                            cmmdtyCode = arbitrageGoodsList.get(k).merchantCode;
                                        }
                                        AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().deleteGood(arbitrageGoodsList.get(k));
                                        arbitrageGoodsList = AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().loadAll();
                                        Message message2 = new Message();
                                        message2.what = 2;
                                        message2.obj = cmmdtyCode;
                                        handler.sendMessage(message2);
                                    } else {
                                        AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().updateGood(arbitrageGoodsList.get(k));
                                    }
                                } else {
                                    AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().deleteGood(arbitrageGoodsList.get(k));
                                }
                            }
                        }
                        arbitrageGoodsList = AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().loadAll();
                        arbitrageShopCarListAdapter.setData(arbitrageGoodsList);
                        // Passes back the stored click position, direction and button flag, so the
                        // adapter can restore the cart focus state after its data is replaced.
                        arbitrageShopCarListAdapter.setClickPos(clickPos, addOrReduce, operaTionAddOrReduceButton);
                        return;
                    }
                    for (int k = 0; k < arbitrageGoodsList.size(); k++) {
                        if (data.cmmdtyList.get(j).itemNo.equals(arbitrageGoodsList.get(k).itemNo + "")) {
                            arbitrageGoodsList.get(k).sellingPrice = data.cmmdtyList.get(j).sellingPrice;
                            arbitrageGoodsList.get(k).packageBuyPrice = data.cmmdtyList.get(j).packageBuyPrice;
                            if (Integer.valueOf(arbitrageGoodsList.get(k).count) == 0) {
                                String cmmdtyCode = arbitrageGoodsList.get(k).cmmdtyCode;
                                if (TextUtils.isEmpty(cmmdtyCode)) {
                                    cmmdtyCode = arbitrageGoodsList.get(k).merchantCode;
                                }
                                AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().deleteGood(arbitrageGoodsList.get(k));
                                arbitrageGoodsList = AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().loadAll();
                                Message message2 = new Message();
                                message2.what = 2;
                                message2.obj = cmmdtyCode;
                                handler.sendMessage(message2);
                            } else {
                                AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().updateGood(arbitrageGoodsList.get(k));
                            }
                        }
                    }
                }
                // After all items are applied, the adapter is reloaded from the database, so rows
                // deleted above disappear from the list.
                arbitrageGoodsList = AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().loadAll();
                arbitrageShopCarListAdapter.setData(arbitrageGoodsList);
                arbitrageShopCarListAdapter.setClickPos(clickPos, addOrReduce, operaTionAddOrReduceButton);
            }
            // A positive package amount shows the selected count, the discount and the package
            // price. Otherwise the discount line is hidden but keeps its space, and the plain
            // total is shown.
            if (i == 1) {
                tvSelectCount.setText("已选" + data.selectedQuantity + "件商品");
                tvPackageBuyDiscountAmount.setVisibility(View.VISIBLE);
                tvPackageBuyDiscountAmount.setText("套购优惠：¥" + data.packageBuyDiscountAmount);
                tvAmountDes.setText("套购价：");
                tvAmount.setText("¥" + data.packageBuyAmount);
            } else {
                tvPackageBuyDiscountAmount.setVisibility(View.INVISIBLE);
                // A lackQuantity of "0" gives the message that the chosen goods cannot get the
                // package price. Any other value tells how many more items are needed, so "2" asks
                // for two more.
                if (data.lackQuantity != null && data.lackQuantity.equals("0")) {
                    tvSelectCount.setText("已选" + data.selectedQuantity + "件，所选商品不享受套购价");
                } else {
                    tvSelectCount.setText("已选" + data.selectedQuantity + "件，还差" + data.lackQuantity + "件可享受套购价");
                }
                tvAmountDes.setText("总价：");
                tvAmount.setText("¥" + data.amount);
            }
        }
    }


    @Override
    public void calcPackageBuyPriceFail() {

    }

    /**
     * Moves the border with radius 30 onto the view reported as focused.
     */
    @Override
    public void onHasFouces(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24381, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        onMoveFocusBorder(v, 1.0f, 30);
    }

    @Override
    public void onHideFouces(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24382, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        onDeleteFocusBorder();
    }

    /**
     * Marks the action as an add (addOrReduce 1) with the button flag set. opreationNumber writes
     * cartBean.count as given, so the caller must pass the count it already changed.
     */
    @Override
    public void addNumber(ArbitrageGoods cartBean) {
        if (PatchProxy.proxy(new Object[]{cartBean}, this, changeQuickRedirect, false, 24383, new Class[]{ArbitrageGoods.class}, Void.TYPE).isSupported) {
            return;
        }
        addOrReduce=1;
        operaTionAddOrReduceButton = true;
        opreationNumber(cartBean);
    }

    /**
     * Adds up the unit counts of all stored rows and shows the 20-item limit toast when the total
     * is above 19. It performs a database query, so it runs on the executor inside addShopCar.
     */
    private void checkNumber() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<ArbitrageGoods> list = AppDatabase.getInstance(this).arbitrageGoodsDao().loadAll();
        //最多添加20个商品
        if (GeneralUtils.isNotNullOrZeroSize(list)) {
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                count += StringUtils.parseIntByString(list.get(i).count);
            }
            if (count > 19) {
                ToastUtil.showMessage("最多加购20个商品");
                return;
            }
        }
    }

    /**
     * Returns true once the cart holds 20 or more units in total. For example, rows with counts 12
     * and 8 add up to 20, which is above 19. Non-numeric counts go through
     * StringUtils.parseIntByString.
     */
    private boolean isCartFull() {
        List<ArbitrageGoods> list = AppDatabase.getInstance(this).arbitrageGoodsDao().loadAll();
        int count = 0;
        if (GeneralUtils.isNotNullOrZeroSize(list)) {
            for (int i = 0; i < list.size(); i++) {
                count += StringUtils.parseIntByString(list.get(i).count);
            }
        }
        return count > 19;
    }

    /**
     * Marks the action as a reduce (addOrReduce 0) with the button flag set, then stores the count
     * that the caller has already changed.
     */
    @Override
    public void reduceNumber(ArbitrageGoods cartBean) {
        if (PatchProxy.proxy(new Object[]{cartBean}, this, changeQuickRedirect, false, 24385, new Class[]{ArbitrageGoods.class}, Void.TYPE).isSupported) {
            return;
        }
        addOrReduce=0;
        operaTionAddOrReduceButton = true;
        opreationNumber(cartBean);
    }

    /**
     * On the executor, a count of "0" deletes the row, reloads the snapshot and posts message 2
     * with the row's code. Any other count looks up the stored row, copies the count into it,
     * updates it, reloads the snapshot and posts message 1 with that row. If no stored row
     * matches, nothing is posted. A null cartBean is ignored.
     */
    public void opreationNumber(ArbitrageGoods cartBean) {
        if (PatchProxy.proxy(new Object[]{cartBean}, this, changeQuickRedirect, false, 24386, new Class[]{ArbitrageGoods.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cartBean != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24409, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if ("0".equals(cartBean.count)) {
                        String cmmdtyCode = cartBean.cmmdtyCode;
                        if (TextUtils.isEmpty(cmmdtyCode)) {
                            cmmdtyCode = cartBean.merchantCode;
                        }
                        AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().deleteGood(cartBean);
                        arbitrageGoodsList = AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().loadAll();
                        Message message2 = new Message();
                        message2.what = 2;
                        message2.obj = cmmdtyCode;
                        handler.sendMessage(message2);
                    } else {
                        ArbitrageGoods goods;
                        // The lookup key follows which codes are present: both codes when both
                        // exist, cmmdtyCode with an empty goodsCode, or goodsCode with an empty
                        // cmmdtyCode.
                        if (TextUtils.isEmpty(cartBean.goodsCode)) {
                            goods = AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().loadGoodsById(cartBean.cmmdtyCode, "");
                        } else {
                            if (TextUtils.isEmpty(cartBean.cmmdtyCode)) {
                                goods = AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().loadGoodsById("", cartBean.goodsCode);

                            } else {
                                goods = AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().loadGoodsById(cartBean.cmmdtyCode, cartBean.goodsCode);

                            }
                        }
                        if (goods != null) {
                            goods.count = cartBean.count;
                            AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().updateGood(goods);
                            arbitrageGoodsList = AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().loadAll();
                            Message message2 = new Message();
                            message2.what = 1;
                            message2.obj = goods;
                            handler.sendMessage(message2);
                        }
                    }
                }
            });
        }

    }

    /**
     * Clears the add/reduce flag because this add comes from the goods grid. On the executor, a
     * full cart shows the limit toast and stops. Otherwise the existing row is found by the same
     * key rules as opreationNumber: a new row starts at count "1" and is inserted, while an
     * existing row gains one unit and has its fields refreshed. Either way it updates, reloads and
     * posts REFRESH_LIST when rows exist.
     */
    @Override
    public void addShopCar(ArbitrageNewBean.DataList goodsBean) {
        if (PatchProxy.proxy(new Object[]{goodsBean}, this, changeQuickRedirect, false, 24387, new Class[]{ArbitrageNewBean.DataList.class}, Void.TYPE).isSupported) {
            return;
        }
        operaTionAddOrReduceButton = false;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24410, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (isCartFull()) {
                    checkNumber();
                    return;
                }
                if (goodsBean != null) {
                    ArbitrageGoods goods;
                    // The keys match the stored fields: getSnCmmdtyCode fills cmmdtyCode and
                    // getMerCmmdtyCode fills goodsCode. This lets later lookups by either code
                    // find rows created here.
                    if (TextUtils.isEmpty(goodsBean.getMerCmmdtyCode())) {
                        goods = AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().loadGoodsById(goodsBean.getSnCmmdtyCode(), "");
                    } else {
                        if (TextUtils.isEmpty(goodsBean.getSnCmmdtyCode())) {
                            goods = AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().loadGoodsById("", goodsBean.getMerCmmdtyCode());

                        } else {
                            goods = AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().loadGoodsById(goodsBean.getSnCmmdtyCode(), goodsBean.getMerCmmdtyCode());
                        }
                    }
                    if (goods == null) {
                        goods = new ArbitrageGoods();
                        goods.count = String.valueOf(1);
                        goods.merchantCode = goodsBean.getMerCmmdtyCode();
                        goods.storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
                        if (TextUtils.isEmpty(goodsBean.getSnCmmdtyCode())) {
                            goods.cmmdtyCode = "";
                        } else {
                            goods.cmmdtyCode = goodsBean.getSnCmmdtyCode();
                        }
                        goods.distributorCode = goodsBean.getDistributorCode();
                        goods.combinationFlag = goodsBean.getCombinationFlag();
                        goods.packageBuyFlag = goodsBean.getCombinationFlag();
                        // warehouseCode is set only when a row is created. showDialog sends it as
                        // warehouseId.
                        goods.warehouseCode = goodsBean.getSellId();
                        // Stock goods are stored as storeStatus "1" and goodsType "0", and all
                        // other goods the other way round. goodsType "0" makes showDialog send
                        // goodsCode instead of cmmdtyCode.
                        if (goodsBean.isStockGoods()) {
                            goods.storeStatus = "1";
                            goods.goodsType = "0";
                        } else {
                            goods.storeStatus = "0";
                            goods.goodsType = "1";
                        }
                        if (TextUtils.isEmpty(goodsBean.getMerCmmdtyCode())) {
                            goods.goodsCode = "";
                        } else {
                            goods.goodsCode = goodsBean.getMerCmmdtyCode();
                        }
                        goods.displayName = goodsBean.getSnCmmdtyName();
                        goods.praiseRate = goodsBean.getPraiseRate();
                        goods.packageBuyPrice = goodsBean.getPkgBuyPrice();
                        goods.saleCount = goodsBean.getRecentBuyNum();
                        goods.sellingPrice = goodsBean.getSellingPrice();
                        String imgUrl = "";
                        // The first image URL is used, or an empty string when the list is null or
                        // empty.
                        if (goodsBean.getImageUrlList() != null && goodsBean.getImageUrlList().size() > 0) {
                            imgUrl = goodsBean.getImageUrlList().get(0);
                        }
                        goods.imageUrl = imgUrl;
                        AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().insertGood(goods);
                    } else {
                        // Adds one to the parsed count. For example, "2" becomes "3".
                        int count = StringUtils.parseIntByString(goods.count) + 1;
                        goods.count = "" + count;
                        goods.merchantCode = goodsBean.getMerCmmdtyCode();
                        goods.storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
                        if (TextUtils.isEmpty(goodsBean.getSnCmmdtyCode())) {
                            goods.cmmdtyCode = "";
                        } else {
                            goods.cmmdtyCode = goodsBean.getSnCmmdtyCode();
                        }
                        goods.distributorCode = goodsBean.getDistributorCode();
                        goods.combinationFlag = goodsBean.getCombinationFlag();
                        goods.packageBuyFlag = goodsBean.getCombinationFlag();
                        if (goodsBean.isStockGoods()) {
                            goods.storeStatus = "1";
                            goods.goodsType = "0";
                        } else {
                            goods.storeStatus = "0";
                            goods.goodsType = "1";
                        }
                        if (TextUtils.isEmpty(goodsBean.getMerCmmdtyCode())) {
                            goods.goodsCode = "";
                        } else {
                            goods.goodsCode = goodsBean.getMerCmmdtyCode();
                        }
                        goods.displayName = goodsBean.getSnCmmdtyName();
                        goods.praiseRate = goodsBean.getPraiseRate();
                        goods.packageBuyPrice = goodsBean.getPkgBuyPrice();
                        goods.saleCount = goodsBean.getRecentBuyNum();
                        goods.sellingPrice = goodsBean.getSellingPrice();
                        String imgUrl = "";
                        if (goodsBean.getImageUrlList() != null && goodsBean.getImageUrlList().size() > 0) {
                            imgUrl = goodsBean.getImageUrlList().get(0);
                        }
                        goods.imageUrl = imgUrl;
                    }
                    // updateGood runs for new rows as well, straight after insertGood.
                    AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().updateGood(goods);
                    List<ArbitrageGoods> goodsBeans =
                            AppDatabase.getInstance(getApplicationContext()).arbitrageGoodsDao().loadAll();
                    // The list is posted only when the reload finds rows. An empty result leaves
                    // the cart view unchanged.
                    if (GeneralUtils.isNotNullOrZeroSize(goodsBeans)) {
                        Message message2 = new Message();
                        message2.what = REFRESH_LIST;
                        message2.obj = goodsBeans;
                        handler.sendMessage(message2);
                    }
                }
            }
        });
    }

    /**
     * Opens the detail page using the goods' commodity code and distributor code.
     */
    @Override
    public void lookDetail(ArbitrageNewBean.DataList goodsBean) {
        if (PatchProxy.proxy(new Object[]{goodsBean}, this, changeQuickRedirect, false, 24388, new Class[]{ArbitrageNewBean.DataList.class}, Void.TYPE).isSupported) {
            return;
        }
        GoodsDetailParam param = new GoodsDetailParam();
        param.setGoodsCode(goodsBean.getSnCmmdtyCode()).setSupplierCode(goodsBean.getDistributorCode());
        new SuningIntent(this).toGoodsDetailPage(param);
    }

    /**
     * This callback handles only the "no update" result, by hiding the loading view and showing a
     * message that the current version is in use.
     */
    @Override
    public void onCheckUpdateClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UpdVerManager.UpdCallback callback = new UpdVerManager.UpdCallback() {
            @Override
            public void onUpdResult(boolean isUpdate) {
                if (PatchProxy.proxy(new Object[]{new Byte(isUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24411, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (!isUpdate) {
                    hideLoadingView();
                    ToastUtil.showMessage(R.string.home_iscurrent_version);
                }
            }
        };
        UpdVerManager manager = new UpdVerManager(this, false, callback);
        manager.checkVersionUpdate();
    }

    /**
     * If no video link is saved in preferences, the help images are shown instead of the video
     * screen.
     */
    @Override
    public void onVedioCourse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String vedioUrl = SuningSP.getInstance().getPreferencesVal("VEDIO_LINK_URL", "");
        if (vedioUrl == null || "".equals(vedioUrl)) {
            onHelpClick();
        } else {
            Intent intent = new Intent(this, ScreenVedioActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onFeedBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QRCodeUtil.getQrCode(this);
    }

    @Override
    public void onHomeAwait() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startNowAD();
    }

    /**
     * Shows the help page at useHelpIndex and gives the cover focus. Each click on the cover moves
     * to the next page, and after the last of the five pages it resets to 0 and hides. For
     * example, starting at 0, four clicks show pages 2 to 5 and a fifth click closes the cover.
     */
    @Override
    public void onHelpClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ivGuideCover.setImageResource(useHelpImgs[useHelpIndex]);
        layoutGuideCover.setVisibility(View.VISIBLE);
        layoutGuideCover.requestFocus();
        layoutGuideCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24412, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (useHelpIndex < useHelpImgs.length - 1) {
                    useHelpIndex++;
                    ivGuideCover.setImageResource(useHelpImgs[useHelpIndex]);
                } else {
                    useHelpIndex = 0;
                    layoutGuideCover.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The base class handles the result first. Only a successful task 1019 is used here, and the
     * description text comes from the first tag. If any level of the reply is null or the tag list
     * is empty, the method returns without changing the text.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 24394, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        if (task.getId() == 1019 && result.isSuccess()) {
            if (result.getData() == null) {
                return;
            }
            CjdgMdtgBean cjdgHomeBean = (CjdgMdtgBean) result.getData();
            if (cjdgHomeBean == null || cjdgHomeBean.getData() == null || cjdgHomeBean.getData().getCjdgxml() == null
                    || !GeneralUtils.isNotNullOrZeroSize(cjdgHomeBean.getData().getCjdgxml().getTag())) {
                return;
            }
            //显示云货架描述文案
            tvDescription.setText(cjdgHomeBean.getData().getCjdgxml().getTag().get(0).getElementDesc());
        }
    }

    /**
     * Logs out of the messaging service, clears the saved store code and store name, opens the
     * login screen, and closes this one. finish only schedules the close, so the compare-list
     * clear and the statistics logout after it still run.
     */
    @Override
    public void onLogOutClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        YunXinDepend.getInstance().logout();
        ToastUtil.showMessage("退出成功");

        SuningSP.getInstance().putPreferencesVal("store_code", "");
        SuningSP.getInstance().putPreferencesVal("store_name", "");

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
        //清除比价列表
        CmmdtyManager.clearCompareCmmdtyList();
        StatisticsTools.loginOut();
    }

    /**
     * Routes the settings, back and QR-code buttons. The back button records a click event before
     * it closes the screen.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24396, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_home_setting:
                showSettingPopupWindow();
                break;
            case R.id.iv_back:
                StatisticsToolsUtil.setClickEvent(StsCfg.ARBITRAGE_RETURN);
                finish();
                break;
            case R.id.look_qrcode:
                showDialog();
                break;
        }
    }

    /**
     * Builds one JSON object per cart row and adds the array, unencoded, to the QR URL as the
     * addId value, then shows it in QrCodeDialog under the key "qrcode_url". Rows with goodsType
     * "0" send goodsCode, and all others send cmmdtyCode. When the cart is empty, no dialog is
     * shown.
     */
    private void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<ArbitrageGoods> list = arbitrageShopCarListAdapter.getData();
        if (GeneralUtils.isNotNullOrZeroSize(list)) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    if ("0".equals(list.get(i).goodsType)) {
                        jsonObject.put("goodsCode", list.get(i).goodsCode);
                    } else {
                        jsonObject.put("goodsCode", list.get(i).cmmdtyCode);
                    }
                    jsonObject.put("goodsType", list.get(i).goodsType);
                    jsonObject.put("combinationFlag", list.get(i).combinationFlag);
                    jsonObject.put("distributorCode", list.get(i).distributorCode);
                    jsonObject.put("quantity", list.get(i).count);
                    jsonObject.put("warehouseId", list.get(i).warehouseCode);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String qrString = SuningUrl.FOUR_PAGE_BASE_URL +
                    "snstoreTypeCode=1031&addId=" + jsonArray.toString();
            QrCodeDialog codeDialog = new QrCodeDialog();
            Bundle args = new Bundle();
            args.putString("qrcode_url", qrString);
            codeDialog.setArguments(args);
            codeDialog.show(getFragmentManager(), "");
        }
    }

    /**
     * Creates a new full-height popup on each call, shows it at the right edge anchored to the
     * settings button, and registers this activity as its item listener.
     */
    @Override
    public void showSettingPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPopupWindow = new HomeSettingPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOnItemClickListener(this);
        mPopupWindow.showAtLocation(ivHomeSetting, Gravity.RIGHT, 0, 0);
        mPopupWindow.setPopViewData(this);
    }

    /**
     * Returns a fixed page identifier string that the statistics code uses to label this screen.
     */
    @Override
    public String getPagerStatistics() {
        return "pageid:lsyhj112_pgcate:10010_pgtitle:套购专区页_lsyshopid";
    }
}
