/*
 * Shows a promotion page for D-pad navigation: a header image and title, a horizontal strip of
 * category tabs, and a six-column grid of goods loaded page by page through the presenter.
 * initData picks one of two flows from the jump-type extra. One flow queries categories, activity
 * info and a header config by activity id. The other requests a CMS configuration and builds tabs
 * from its second data entry. In both flows a tab's focus or click resets currPage to 1, clears
 * the adapter and calls queryData, whose results return through getPageSearchCmmdtyBeanSuccess or
 * Fail and accumulate in goodsBeanList. The currPage, mTotalCount and isQuery fields are shared by
 * the scroll and selection handlers so the next page is requested only when needed, and onKeyDown
 * reroutes edge moves between the grid, back button and settings button.
 */
package com.mivaro.mobile.supperguide.promotion.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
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

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.base.upgrade.logical.UpdVerManager;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cache.listener.IGetBitmapListener;
import com.mivaro.mobile.supperguide.category.customview.SimpleOnItemListener;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.category.customview.V7GridLayoutManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.CmmdtyManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.common.custom.view.errorview.EmptyView;
import com.mivaro.mobile.supperguide.common.custom.view.errorview.NetErrorView;
import com.mivaro.mobile.supperguide.common.utils.FocusUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.ImageUtils;
import com.mivaro.mobile.supperguide.common.utils.QRCodeUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.common.utils.TvAnimatorViewUtils;
import com.mivaro.mobile.supperguide.goods.choiceness.ui.BaseGoodsListAcitivity;
import com.mivaro.mobile.supperguide.homepage.ScreenVedioActivity;
import com.mivaro.mobile.supperguide.homepage.ebuy.custom.HomeSettingPopupWindow;
import com.mivaro.mobile.supperguide.homepage.main.bean.ConfigurePromotionBean;
import com.mivaro.mobile.supperguide.homepage.util.ScreenUtil;
import com.mivaro.mobile.supperguide.login.ui.LoginActivity;
import com.mivaro.mobile.supperguide.promotion.adapter.PromotionNewAdapter;
import com.mivaro.mobile.supperguide.promotion.bean.ActivityInfoRespBean;
import com.mivaro.mobile.supperguide.promotion.bean.PageSearchCmmdtyBean;
import com.mivaro.mobile.supperguide.promotion.bean.QueryCategorysBean;
import com.mivaro.mobile.supperguide.promotion.bean.YspzzxBean;
import com.mivaro.mobile.supperguide.promotion.presenter.PromotionNewPresenter;
import com.mivaro.mobile.supperguide.promotion.view.IPromotionNewView;
import com.mivaro.mobile.yunxin.depend.impl.YunXinDepend;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IPromotionNewView so the presenter can hand results back through the get…Success and
 * get…Fail callbacks below; as the OnClickListener it serves the back and settings buttons.
 */
public class NewPromotionActivity extends BaseGoodsListAcitivity<PromotionNewPresenter, IPromotionNewView> implements IPromotionNewView, View.OnClickListener {
    /**
     * Intent extra keys: callers put the activity id, jump type, CMS template code and display
     * flag under these, and initData reads them back.
     */
    public static final String ACTIVITY_ID = "activity_Id";
    public static final String JUMP_TYPE = "jump_type";
    public static final String CONSTANT_CMS_CODE = "constant_cms_code";//cms模板code
    public static final String ELEMENTDESC = "elementDesc";
    private String activityId;
    /**
     * Only the value "1" matters: getPromotionBeanSuccess then sets showStoreInfo to 0; any other
     * value, including null, keeps it at 1.
     */
    private String elementDesc; //显示标识(1 表示不要显示门店信息)
    private String cmsCode;
    /**
     * Jump-type value that selects the category flow keyed by activity id; any other value in the
     * extra selects the CMS configuration flow.
     */
    private static final String OLDFORNEWJUMPNEW = "2d1012";
    private static final String ACTIVITYJUMPTAB = "2d1013";

    private TextView tvHeadTitle;
    private ImageView ivHeadImg;
    private RelativeLayout rlContent;
    private NetErrorView netErrorView;
    private EmptyView emptyView;
    private LinearLayout llNoData;
    private ConstraintLayout containerBottom;
    private ImageView ivBack;
    private ImageView ivGuideCover;
    private ImageButton ivHomeSetting;
    private FrameLayout mRewriteContent;
    private HorizontalScrollView promotionScroll;
    /**
     * Goods from every page loaded so far, in adapter order; item clicks index into it by grid
     * position, so it must stay in step with what the adapter shows.
     */
    private List<PageSearchCmmdtyBean.DataList> goodsBeanList = new ArrayList<>();
    /**
     * Total page count from the latest search response, compared with currPage to decide whether
     * another page exists.
     */
    private int mTotalCount;
    private LinearLayout layoutGuideCover;
    private LinearLayout promotionFragment;
    protected FocusBorder mFocusBorder;

    private QueryCategorysBean mQueryCategorysBean;
    /**
     * Index of the current tab; queryData uses it as the category or tag index when further pages
     * are loaded.
     */
    private int selectItem;
    /**
     * Passed unchanged to pageSearchCmmdty in the CMS flow.
     */
    private int showStoreInfo = 1; //1 显示  0隐藏
    /**
     * Taken from the first header tag's trick point in getPromotionBeanSuccess and sent with every
     * CMS-flow page search.
     */
    private String cmmdtyPoolId; //商品池ID

    /**
     * Assigned in createPresenter; initData and queryData call it directly, so it must be set
     * before onCreate reaches initData.
     */
    private PromotionNewPresenter presenter;

    private int pageCount = 1;
    /**
     * One-based number of the last page requested; it is raised before a next-page request and
     * lowered again if that request fails.
     */
    private int currPage = 1;
    /**
     * True while a next-page request is in flight; the success and fail callbacks clear it, and
     * checkSearchMore does nothing while it is set, so one page is not requested twice.
     */
    private boolean isQuery;
    /**
     * Pixel height used to move the focus border when the rewrite header is shown or hidden;
     * header toggling is skipped while this is zero or less.
     */
    private int height;
    private HomeSettingPopupWindow mPopupWindow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_promotion);
        // The order matters: the border must exist before any focus listener uses it, initView
        // must find mRecyclerView before initGoodsRecycleView configures it, and the adapter must
        // exist before initData calls setYjhx on it.
        getFocusBorder();
        initView();
        initListener();
        initGoodsRecycleView();
        initData();
    }

    /**
     * Default jump type, replaced in initData by the intent's extra.
     */
    private String type = OLDFORNEWJUMPNEW;

    V7GridLayoutManager layoutManager;

    PromotionNewAdapter promotionNewAdapter;

    private void initGoodsRecycleView() {
        // Vertical grid with six columns.
        layoutManager = new V7GridLayoutManager(this, 6, RecyclerView.VERTICAL, false);
        // Every item spans a single column, so each row holds exactly six goods.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // 10px spacing both horizontally and vertically between grid items.
        mRecyclerView.setSpacingWithMargins(getResources().getDimensionPixelSize(R.dimen.public_space_10px),
                getResources().getDimensionPixelSize(R.dimen.public_space_10px));
        mRecyclerView.setLayoutManager(layoutManager);
        promotionNewAdapter = new PromotionNewAdapter(this);
        mRecyclerView.setAdapter(promotionNewAdapter);
        mRecyclerView.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // Negative positions carry no item, so selection handling stops there.
                if (position < 0) {
                    return;
                }
                // Remembers the selected goods index, moves the border onto the item with a slight
                // enlargement and 8px corner radius, then checks whether the next page should be
                // prefetched.
                goodsSelectPos = position;
                onMoveFocusBorder(itemView, 1.01f, getResources().getDimension(R.dimen.public_space_8px));
                checkSearchMore();
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // The grid position indexes goodsBeanList directly; the detail page is opened with
                // the item's commodity code and distributor code as supplier.
                PageSearchCmmdtyBean.DataList item = goodsBeanList.get(position);
                GoodsDetailParam param = new GoodsDetailParam();
                param.setGoodsCode(item.getSnCmmdtyCode()).setSupplierCode(item.getDistributorCode());
                new SuningIntent(NewPromotionActivity.this).toGoodsDetailPage(param);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                // Next pages are requested from onScrollStateChanged and checkSearchMore rather
                // than from this listener.
                SuningLog.i("@@@@", "onLoadMore: ");
                mRecyclerView.setLoadingMore(true);
                mRecyclerView.setLoadingMore(false);
                return false;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step re-evaluates whether the rewrite header should be visible.
                showOrGoneRewriteHeader();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only when scrolling has settled and the focus border is hidden, as it is
                // after any touch because dispatchTouchEvent hides it; D-pad selection prefetches
                // through checkSearchMore instead.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !mFocusBorder.isVisible()) {
                    int findCompletelyVisibleItemPosition = mRecyclerView.getLastVisiblePosition();
                    // Fires when the last visible position reaches the final item and more pages
                    // exist; for example with mTotalCount 3 and currPage 2 it raises currPage to 3
                    // and requests that page.
                    if ((findCompletelyVisibleItemPosition) >= mRecyclerView.getItemCount() - 1) {
                        if (currPage < mTotalCount) {
                            if (!isNetworkAvailable()) {
                                displayToast(getString(R.string.eva_net_error));
                            } else {
                                // currPage is raised before queryData because queryData reads it
                                // as the page to fetch.
                                currPage++;
                                queryData(selectItem);
                                isQuery = true;
                            }
                        }
                    }
                }
            }
        });

    }

    int selectPos = -1;
    /**
     * Last grid position that received selection; -1 before any item is selected.
     */
    int goodsSelectPos = -1;

    /**
     * Prefetches the next page once the last visible position comes within 18 items, three rows of
     * six, of the adapter's end; for example with 60 items loaded, a last visible position of 42
     * or more triggers the request.
     */
    private void checkSearchMore() {
        // A request already in flight blocks another, so fast D-pad moves do not skip pages.
        if (isQuery) {
            return;
        }
        // Nothing more to load once the current page is the last one reported.
        if (currPage >= mTotalCount) {
            return;
        }
        int findCompletelyVisibleItemPosition = mRecyclerView.getLastVisiblePosition();
        if ((findCompletelyVisibleItemPosition) >= promotionNewAdapter.getItemCount() - 18) {
            if (!isNetworkAvailable()) {
                displayToast(getString(R.string.eva_net_error));
            } else {
                currPage++;
                queryData(selectItem);
                isQuery = true;
            }
        }
    }

    /**
     * Shows the rewrite header only while the list is scrolled to the very top, hides it once the
     * scroll distance reaches height, and leaves it unchanged for distances in between.
     */
    private void showOrGoneRewriteHeader() {
        if (mRewriteContent.getChildCount() > 0 && height > 0) {
            int scrollY = getScollYDistance();
            if (scrollY <= 0) {
                if (mRewriteContent.getVisibility() != View.VISIBLE) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((View) mFocusBorder).getLayoutParams();
                    // Showing the header pushes the content down by height, so the border's top
                    // margin moves down the same amount to stay over the focused view.
                    marginLayoutParams.topMargin = ((View) mFocusBorder).getTop() + height;
                    ((View) mFocusBorder).setLayoutParams(marginLayoutParams);
                    mRewriteContent.setVisibility(View.VISIBLE);
                    mRewriteContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }
            } else {
                // Between the top and one header height, the current visibility is kept as it is.
                if (scrollY > 0 && scrollY < height) {
                    return;
                } else {
                    if (mRewriteContent.getVisibility() != View.GONE) {
                        mRewriteContent.setVisibility(View.GONE);
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((View) mFocusBorder).getLayoutParams();
                        // Hiding the header pulls the content up by height, so the border moves up
                        // to match.
                        marginLayoutParams.topMargin = ((View) mFocusBorder).getTop() - height;
                        ((View) mFocusBorder).setLayoutParams(marginLayoutParams);
                        mRewriteContent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 100);
                    }
                }
            }
        }
    }

    /**
     * 获取列表纵向滚动距离
     */
    public int getScollYDistance() {
        // Estimates scroll distance as the first visible adapter position times that item's height
        // minus its top offset; for example position 0 with top -40 gives 40, and position 6 with
        // height 300 and top -20 gives 1820. It needs a laid-out first item, since that view's
        // height and top are read directly.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // 焦点监听
        ViewTreeObserver observer = getWindow().getDecorView().getViewTreeObserver();
        // Logs each focus change in the window with the new and old views; nothing else reacts to
        // it here.
        observer.addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                SuningLog.d("焦点监听", "新焦点：" + newFocus + "\n老焦点：" + oldFocus);
            }
        });
    }

    /**
     * Makes a view carry the focus border while focused, at normal size with a 10px radius, and
     * hides the border when the view loses focus; a null view is ignored.
     */
    public void setFocus(View view) {
        if (view == null) {
            return;
        }
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onMoveFocusBorder(v, 1.0f, 10);
                } else {
                    onDeleteFocusBorder();
                }
            }
        });
    }

    /**
     * Builds the border once, orange with a 2px outline and a 10px shadow, and returns the same
     * instance afterwards; onCreate calls it first so every later use shares that instance.
     */
    public FocusBorder getFocusBorder() {
        if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder.Builder()
                    .asColor()
                    .borderColor(getResources().getColor(R.color.pub_color_FF6600)).borderWidth(1, 2.0f)
                    .shadowColor(getResources().getColor(R.color.public_color_FF9900)).shadowWidth(1, 10.0f)
                    .build(this);
        }
        return mFocusBorder;
    }

    private void initView() {
        // mRecyclerView and mPageNumTv are not declared in this class, so these assignments set
        // fields inherited from the base list activity.
        promotionScroll = findViewById(R.id.promotion_scroll);
        ivHeadImg = findViewById(R.id.iv_head_img);
        rlContent = findViewById(R.id.rl_content);
        llNoData = findViewById(R.id.ll_no_data);
        containerBottom = findViewById(R.id.container_bottom);
        ivBack = findViewById(R.id.iv_back);
        tvHeadTitle = findViewById(R.id.tv_head_title);
        ivGuideCover = findViewById(R.id.iv_guide_cover);
        layoutGuideCover = findViewById(R.id.layout_guide_cover);
        ivHomeSetting = findViewById(R.id.iv_home_setting);
        mRecyclerView = findViewById(R.id.gv_goods_list);
        mRewriteContent = findViewById(R.id.rewrite_content);
        promotionFragment = findViewById(R.id.promotion_fragment);
        mPageNumTv = findViewById(R.id.page_text);
        netErrorView = findViewById(R.id.error_view);
        emptyView = findViewById(R.id.empty_view);
        ivHomeSetting.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        TextView tvHomeShopName = findViewById(R.id.tv_home_shop_name);
        // Store names longer than 20 characters are cut to their first 20 plus "..."; a
        // 25-character name shows 20 characters and the ellipsis. A missing name reads as an empty
        // string.
        if (SuningSP.getInstance().getPreferencesVal("store_name", "").length() > 20) {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", "").substring(0, 20) + "...");
        } else {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", ""));
        }
        ivBack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // The back button gets the border without an outline, with a 100px corner
                    // radius.
                    onMoveFocusNoBorder(view, 1, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
                }

            }
        });
    }

    private void initData() {
        // Extras are read only when an intent is present; otherwise the fields keep their
        // defaults.
        if (getIntent() != null) {
            activityId = getIntent().getStringExtra(ACTIVITY_ID);
            type = getIntent().getStringExtra(JUMP_TYPE);
            elementDesc = getIntent().getStringExtra(ELEMENTDESC);
            cmsCode = getIntent().getStringExtra(CONSTANT_CMS_CODE);
        }

        // The category flow fires three separate presenter requests, each of whose callbacks
        // updates its own part of the screen: tabs, title and header image.
        if (type.equals(OLDFORNEWJUMPNEW)) {
            presenter.queryCategorys(activityId);
            presenter.queryActivityById(activityId);
            presenter.queryYspzzx();
            promotionNewAdapter.setYjhx(true);
        } else {
            // Any other jump type goes through the CMS configuration, answered by
            // getPromotionBeanSuccess.
            requestConfigure(cmsCode);
        }
    }

    @Override
    public void requestConfigure(String homeCode) {
        // Delegates to the presenter.
        presenter.requestConfigure(homeCode);
    }

    @Override
    public void getPromotionBeanSuccess(ConfigurePromotionBean promotionBean) {
        // Shows the empty view when the first data entry, its header block or that block's tag
        // list is missing; the first entry is read directly, so the data list itself must be
        // non-empty.
        if (GeneralUtils.isNull(promotionBean.getData().get(0)) || GeneralUtils.isNull(promotionBean.getData().get(0).getCjdghdytp()) || GeneralUtils.isNullOrZeroSize(promotionBean.getData().get(0).getCjdghdytp().getTag())) {
            visibleEmptyView();
            netErrorView.setVisibility(View.GONE);
            rlContent.setVisibility(View.GONE);
            return;
        }
        // The first header tag's trick point becomes the pool id sent with every later page
        // search.
        cmmdtyPoolId = promotionBean.getData().get(0).getCjdghdytp().getTag().get(0).getTrickPoint();
        if ("1".equals(elementDesc)) {
            showStoreInfo = 0;
        } else {
            showStoreInfo = 1;
        }
        // The title changes only when the tag names one; otherwise the layout's existing text
        // stays.
        if (!TextUtils.isEmpty(promotionBean.getData().get(0).getCjdghdytp().getTag().get(0).getElementName())) {
            tvHeadTitle.setText(promotionBean.getData().get(0).getCjdghdytp().getTag().get(0).getElementName());
        }
        // The image URL is domain plus path; the header is hidden only when both parts are empty.
        String headUrl = promotionBean.getData().get(0).getCjdghdytp().getTag().get(0).getDomain() + promotionBean.getData().get(0).getCjdghdytp().getTag().get(0).getPicUrl();

        if (TextUtils.isEmpty(promotionBean.getData().get(0).getCjdghdytp().getTag().get(0).getDomain()) && TextUtils.isEmpty(promotionBean.getData().get(0).getCjdghdytp().getTag().get(0).getPicUrl())) {
            ivHeadImg.setVisibility(View.GONE);
        } else {
            ivHeadImg.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getInstance().getBitmapFromCache(getApplicationContext(), headUrl, new IGetBitmapListener() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    // The bitmap is scaled to the screen width minus 82px with its aspect ratio
                    // kept; for a 1920px screen that is 1838px wide, so a 1000x200 bitmap gets
                    // scale 1.838 and height 367.
                    if (bitmap != null) {
                        ViewGroup.LayoutParams layoutParams = ivHeadImg.getLayoutParams();
                        int imgWidth = ScreenUtil.getScreenWidth(NewPromotionActivity.this) - getApplicationContext().getResources().getDimensionPixelSize(R.dimen.public_space_82px);
                        //按照比例对图片进行缩放
                        float scale = ((float) imgWidth) / (float) bitmap.getWidth();
                        int imgHeight = (int) ((float) bitmap.getHeight() * scale);
                        layoutParams.height = imgHeight;
                        ivHeadImg.setLayoutParams(layoutParams);
                        ivHeadImg.setImageBitmap(ImageUtils.scale(bitmap, imgWidth, imgHeight));
                    }
                }
            });
        }
        // The second data entry holds the tab definitions and is appended to a field list, while
        // tabs are always built from index 0 of that list.
        if (promotionBean.getData().size() > 1 && promotionBean.getData().get(1) != null) {
            cjdgmx_lmsps.add(promotionBean.getData().get(1).getCjdgmx_lmsp());
        }
        // Without tab definitions there is nothing to search, so the empty view is shown.
        if (cjdgmx_lmsps.isEmpty()) {
            visibleEmptyView();
            netErrorView.setVisibility(View.GONE);
            rlContent.setVisibility(View.GONE);
            return;
        }

        // Tabs are rebuilt from scratch, one per tag of the first definition.
        promotionFragment.removeAllViews();
        for (int i = 0; i < cjdgmx_lmsps.get(0).getTag().size(); i++) {
            View home = LayoutInflater.from(this).inflate(R.layout.promotion_title_item, null);
            LinearLayout layoutItem = (LinearLayout) home.findViewById(R.id.layout_item);
            // Each tab's id is its index, and setFocus ties focus on it to selecting that index.
            layoutItem.setId(i);
            TextView rbItem = (TextView) home.findViewById(R.id.rb_item);
            setFocus(layoutItem, i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbItem.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            // Fixed 30px side margins around each tab label.
            params.leftMargin = 30;
            params.rightMargin = 30;
            rbItem.setTextColor(getResources().getColor(R.color.pub_color_FFFFFF));
            rbItem.setText(cjdgmx_lmsps.get(0).getTag().get(i).getElementName());
            rbItem.setLayoutParams(params);
            final int finalI = i;
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking a tab makes it current, restarts paging at page 1, colours its
                    // label orange and the others white, hides the border, clears the grid,
                    // requests page 1 and scrolls the tab strip to centre it.
                    selectItem = finalI;
                    currPage = 1;
                    TextView tv = (TextView) layoutItem.getChildAt(0);
                    layoutItem.setBackground(null);
                    for (int j = 0; j < promotionFragment.getChildCount(); j++) {
                        LinearLayout childlayoutItem = (LinearLayout) promotionFragment.getChildAt(j);
                        TextView childTextView = (TextView) childlayoutItem.getChildAt(0);
                        childTextView.setTextColor(NewPromotionActivity.this.getResources().getColor(R.color.white));
                    }
                    tv.setTextColor(NewPromotionActivity.this.getResources().getColor(R.color.public_color_FF9900));
                    onDeleteFocusBorder();
                    promotionNewAdapter.setNullData();
                    queryData(selectItem);
                    setScrollToPosition(layoutItem);
                }
            });
            // D-pad down from any tab moves focus into the goods grid.
            layoutItem.setNextFocusDownId(R.id.gv_goods_list);
            promotionFragment.addView(layoutItem);
        }
        // After the first tab's click handler has selected it and queried it, the adapter is
        // cleared again and tag 0 is requested once more with currPage at 1.
        promotionFragment.getChildAt(0).performClick();
        promotionNewAdapter.setNullData();
        queryData(0);
    }

    private List<ConfigurePromotionBean.Cjdgmx_lmsp> cjdgmx_lmsps = new ArrayList<>();

    /**
     * Requests page currPage for the tab at position: in the category flow with the activity id
     * and that category's id, otherwise with the pool id, the tag's element description and
     * showStoreInfo. Positions past the end of the list send nothing.
     */
    public void queryData(int position) {
        if (type.equals(OLDFORNEWJUMPNEW)) {
            // No request goes out until the categories have loaded.
            if (mQueryCategorysBean != null && mQueryCategorysBean.getData() != null && position < mQueryCategorysBean.getData().size()) {
                presenter.searchCmmdty(activityId,
                        mQueryCategorysBean.getData().get(position).getCategoryId(),
                        currPage);
            }
        } else {
            if (position < cjdgmx_lmsps.get(0).getTag().size()) {
                presenter.pageSearchCmmdty(cmmdtyPoolId,
                        cjdgmx_lmsps.get(0).getTag().get(position).getElementDesc(),
                        showStoreInfo,
                        currPage);
            }
        }
    }

    /**
     * Focus alone selects a tab: it shows the border with a 30px radius, gives the focused tab the
     * yellow rounded background, clears the others and reloads page 1, so moving across tabs with
     * the D-pad reloads the grid at each tab. A position of -1 only hides the border.
     */
    public void setFocus(LinearLayout layoutItem, final int position) {
        layoutItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (mFocusBorder != null) {
                        mFocusBorder.setVisible(true);
                    }
                    if (position != -1) {
                        selectItem = position;
                        onMoveFocusBorder(view, 1.0f, 30);
                        int num = promotionFragment.getChildCount();
                        for (int i = 0; i < num; i++) {
                            LinearLayout layoutView = (LinearLayout) promotionFragment.getChildAt(i);
                            // Tabs are matched by identity, so i is the focused tab's index in the
                            // strip.
                            if (layoutView == layoutItem) {
                                layoutItem.setFocusable(true);
                                layoutItem.requestFocus();
                                currPage = 1;
                                promotionNewAdapter.setNullData();
                                queryData(i);
                                TextView tv = (TextView) layoutView.getChildAt(0);
                                layoutView.setBackgroundResource(R.drawable.bg_btn_yellow_round_corner);
                                tv.setTextColor(NewPromotionActivity.this.getResources().getColor(R.color.white));
                            } else {
                                TextView tv = (TextView) layoutView.getChildAt(0);
                                layoutView.setBackground(null);
                                tv.setTextColor(NewPromotionActivity.this.getResources().getColor(R.color.pub_color_FFFFFF));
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

    @Override
    public void getYspzzxBeanFail() {
        ivHeadImg.setVisibility(View.GONE);
    }

    @Override
    public void getYspzzxBeanSuccess(YspzzxBean yspzzxBean) {
        // The header is hidden when the config has no tags or no activity id is known to match
        // against.
        if (yspzzxBean.getData().getYhj_hdytt() == null || yspzzxBean.getData().getYhj_hdytt().getTag() == null || yspzzxBean.getData().getYhj_hdytt().getTag().size() == 0 || TextUtils.isEmpty(activityId)) {
            ivHeadImg.setVisibility(View.GONE);
            return;
        }
        String headUrl = "";
        // The first tag whose element name equals the activity id supplies the image URL as domain
        // plus path; later matches are ignored.
        for (int i = 0; i < yspzzxBean.getData().getYhj_hdytt().getTag().size(); i++) {
            if (activityId.equals(yspzzxBean.getData().getYhj_hdytt().getTag().get(i).getElementName())) {
                headUrl = yspzzxBean.getData().getYhj_hdytt().getTag().get(i).getDomain() + yspzzxBean.getData().getYhj_hdytt().getTag().get(i).getPicUrl();
                break;
            }
        }
        // No matching tag leaves the URL empty and the header hidden.
        if (TextUtils.isEmpty(headUrl)) {
            ivHeadImg.setVisibility(View.GONE);
        } else {
            ivHeadImg.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getInstance().getBitmapFromCache(getApplicationContext(), headUrl, new IGetBitmapListener() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    // Same scaling as the CMS flow: full screen width minus 82px, with the height
                    // keeping the bitmap's aspect ratio.
                    if (bitmap != null) {
                        ViewGroup.LayoutParams layoutParams = ivHeadImg.getLayoutParams();
                        int imgWidth = ScreenUtil.getScreenWidth(NewPromotionActivity.this) - getApplicationContext().getResources().getDimensionPixelSize(R.dimen.public_space_82px);
                        //按照比例对图片进行缩放
                        float scale = ((float) imgWidth) / (float) bitmap.getWidth();
                        int imgHeight = (int) ((float) bitmap.getHeight() * scale);
                        layoutParams.height = imgHeight;
                        ivHeadImg.setLayoutParams(layoutParams);
                        ivHeadImg.setImageBitmap(ImageUtils.scale(bitmap, imgWidth, imgHeight));
                    }
                }
            });
        }
    }

    @Override
    public void getActivityInfoBeanSuccess(ActivityInfoRespBean.ActivityInfoBean activityInfoBean) {
        // The title comes from the activity info.
        tvHeadTitle.setText(activityInfoBean.activityTitle);
    }

    @Override
    public void getActivityInfoBeanFail() {

    }

    @Override
    public void getPageSearchCmmdtyBeanFail() {
        // Clearing isQuery lets a later scroll retry. A failed later page rolls currPage back, so
        // a failure on page 3 returns to 2 and the goods already shown stay; only a failed first
        // page shows the empty view.
        isQuery = false;
        if (currPage > 1) {
            currPage--;
            return;
        }
        visibleEmptyView();
        netErrorView.setVisibility(View.GONE);
        rlContent.setVisibility(View.GONE);
    }

    @Override
    public void getPageSearchCmmdtyBeanSuccess(PageSearchCmmdtyBean pageSearchCmmdtyBean) {
        // Page 1 replaces the list, later pages append to it; the total page count is refreshed
        // from every response.
        if (currPage == 1) {
            goodsBeanList.clear();
        }
        mTotalCount = pageSearchCmmdtyBean.getTotalPageCount();
        rlContent.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        goodsBeanList.addAll(pageSearchCmmdtyBean.getDataList());
        // The whole accumulated list is handed to the adapter each time.
        promotionNewAdapter.setData(goodsBeanList);
        isQuery = false;
    }

    @Override
    public void getQueryCategorysBeanFail() {
        visibleEmptyView();
        netErrorView.setVisibility(View.GONE);
        rlContent.setVisibility(View.GONE);
    }

    @Override
    public void getQueryCategorysBeanSuccess(QueryCategorysBean categorysBean) {
        // Kept so queryData can look up each tab's category id.
        mQueryCategorysBean = categorysBean;
        promotionFragment.removeAllViews();
        // Builds the tabs the same way as the CMS flow, labelled with category names.
        for (int i = 0; i < categorysBean.getData().size(); i++) {
            View home = LayoutInflater.from(this).inflate(R.layout.promotion_title_item, null);
            LinearLayout layoutItem = (LinearLayout) home.findViewById(R.id.layout_item);
            layoutItem.setId(i);
            TextView rbItem = (TextView) home.findViewById(R.id.rb_item);
            setFocus(layoutItem, i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbItem.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.leftMargin = 30;
            params.rightMargin = 30;
            rbItem.setTextColor(getResources().getColor(R.color.pub_color_FFFFFF));
            rbItem.setText(categorysBean.getData().get(i).getCategoryName());
            rbItem.setLayoutParams(params);
            final int finalI = i;
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectItem = finalI;
                    currPage = 1;
                    TextView tv = (TextView) layoutItem.getChildAt(0);
                    layoutItem.setBackground(null);
                    for (int j = 0; j < promotionFragment.getChildCount(); j++) {
                        LinearLayout childlayoutItem = (LinearLayout) promotionFragment.getChildAt(j);
                        TextView childTextView = (TextView) childlayoutItem.getChildAt(0);
                        childTextView.setTextColor(NewPromotionActivity.this.getResources().getColor(R.color.white));
                    }
                    tv.setTextColor(NewPromotionActivity.this.getResources().getColor(R.color.public_color_FF9900));
                    onDeleteFocusBorder();
                    promotionNewAdapter.setNullData();
                    queryData(selectItem);
                    setScrollToPosition(layoutItem);

                }
            });
            layoutItem.setNextFocusDownId(R.id.gv_goods_list);
            promotionFragment.addView(layoutItem);
        }
        // As in the CMS flow, the first tab is clicked and then category 0 is requested once more.
        promotionFragment.getChildAt(0).performClick();
        promotionNewAdapter.setNullData();
        queryData(0);
    }

    /**
     * Moves the border with equal scale on both axes, keeping whatever outline width was last set.
     */
    public void onMoveFocusBorder(View view, float scale) {
        if (mFocusBorder != null) {
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale));
        }
    }

    public void onMoveFocusBorder(View view, float scale, float roundRadius) {
        if (mFocusBorder != null) {
            // Restores the 1px outline that onMoveFocusNoBorder may have removed.
            mFocusBorder.changeBorderWidth(1);
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale, roundRadius));
        }
    }

    public void onMoveFocusNoBorder(View view, float scale, float roundRadius) {
        if (mFocusBorder != null) {
            // Zero outline width, used for the back button.
            mFocusBorder.changeBorderWidth(0);
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale, roundRadius));
        }
    }

    /**
     * 删除焦点边框
     */
    public void onDeleteFocusBorder() {
        if (mFocusBorder != null) {
            mFocusBorder.setVisible(false);
        }
    }

    /**
     * Centres the tab in the strip; for a 1800px strip and a 200px tab whose left edge is at 1500,
     * the middle offset is 800, so the strip scrolls to 700.
     */
    private void setScrollToPosition(LinearLayout view) {
        int screenWidth = promotionScroll.getWidth();
        // 将选中项滚动到居中位置
        int middleLeftPosition = (screenWidth - view.getWidth()) / 2;
        int result = (view.getLeft() - middleLeftPosition);
        promotionScroll.smoothScrollTo(result, 0);
    }

    @Override
    public PromotionNewPresenter createPresenter() {
        // Also stored in the field that initData and queryData use.
        presenter = new PromotionNewPresenter(this);
        return presenter;
    }

    @Override
    public void loadError() {

    }

    @Override
    public void noData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the grid is scrolling every key is consumed, so no focus move or action runs
        // mid-scroll.
        if (mRecyclerView.isScrolling()) {
            // 正在滚动，中止一切按键事件
            return true;
        }

        final View curFocusView = getWindow().getCurrentFocus();
        if (curFocusView == null) {
            return super.onKeyDown(keyCode, event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: // 向上
                // Up from grid position 0 goes to the back button; other grid positions use
                // default focus search.
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    // 临界时向上
                    if (mRecyclerView != null && mRecyclerView.getSelectedPosition() == 0) {
                        ivBack.requestFocus();
                        return true;
                    }
                } else if (FocusUtils.isChildOf(curFocusView, R.id.iv_back)) {
                    ivHomeSetting.requestFocus();
                    mFocusBorder.setVisible(false);
                    return true;
                }

                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:

                // When a left move would leave the grid, from the first column, the selection
                // moves to the previous position instead, ending the row above; at position 6 in a
                // six-column grid that is position 5.
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {

                    // 下一个是不是自己的最后一列//
                    View nextFocusedView = curFocusView.focusSearch(View.FOCUS_LEFT);
                    if (!FocusUtils.isChildOf(nextFocusedView, R.id.gv_goods_list)) {
                        int currPos = mRecyclerView.getSelectedPosition();
                        mRecyclerView.setSelection(currPos - 1);
                        return true;
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right is always handled inside the grid: it selects the next position, or at the
                // last item shakes the border instead of leaving the grid.
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    curFocusView.focusSearch(View.FOCUS_RIGHT);

                    int currPos = mRecyclerView.getSelectedPosition();
                    if (currPos == mRecyclerView.getItemCount() - 1) {
                        TvAnimatorViewUtils.startShake((View) mFocusBorder);
                        return true;
                    } else {
                        mRecyclerView.setSelection(currPos + 1);
                        return true;
                    }

                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down from the settings button returns to the back button.
                if (FocusUtils.isChildOf(curFocusView, R.id.iv_home_setting)) {
                    ivBack.requestFocus();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Centre or Enter on the back button closes the page.
                if (FocusUtils.isChildOf(curFocusView, R.id.iv_back)) {
                    finish();
                    return true;
                }
                break;

            // Back always closes the page, whatever has focus.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:

                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch hides the border, so it appears only during key navigation.
        onDeleteFocusBorder();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows the empty view without its button, with a "no goods for now" message on a light
     * background.
     */
    public void visibleEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setBtnVisibility(false);
        emptyView.setEmptyText("暂时没有商品");
        emptyView.setBackgroundColor(getResources().getColor(R.color.pub_color_F5F5F5));
    }

    @Override
    public void onCheckUpdateClick() {
        // Only the no-update case is handled here: the loading view is hidden and a
        // current-version toast is shown.
        UpdVerManager.UpdCallback updCallback = new UpdVerManager.UpdCallback() {
            @Override
            public void onUpdResult(boolean hasUpdate) {
                if (!hasUpdate) {
                    hideLoadingView();
                    ToastUtil.showMessage(R.string.home_iscurrent_version);
                }
            }
        };
        new UpdVerManager(this, false, updCallback).checkVersionUpdate();
    }

    @Override
    public void onVedioCourse() {
        // Without a stored tutorial video link the help slideshow is shown; otherwise the video
        // screen opens.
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
        // Feedback is given through the QR code helper.
        QRCodeUtil.getQrCode(this);
    }

    @Override
    public void onHomeAwait() {
        // Calls the inherited startNowAD.
        startNowAD();
    }


    /**
     * Help slides shown in order by onHelpClick, starting from useHelpIndex.
     */
    private int[] useHelpImgs = new int[]{R.mipmap.use_help_bg1, R.mipmap.use_help_bg2, R.mipmap.use_help_bg3, R.mipmap.use_help_bg4, R.mipmap.use_help_bg5};
    private int useHelpIndex = 0;

    @Override
    public void onHelpClick() {
        // Shows the current slide and sets a click handler that advances one slide per click; with
        // five slides, clicks one to four show slides two to five and the fifth click resets the
        // index to 0 and hides the cover.
        ivGuideCover.setImageResource(useHelpImgs[useHelpIndex]);
        layoutGuideCover.setVisibility(View.VISIBLE);
        layoutGuideCover.requestFocus();
        layoutGuideCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // The base class handles the result.
        super.onNetResult(task, result);
        task.getId();

    }

    @Override
    public void onLogOutClick() {
        //退出登录清除云信的登录信息
        YunXinDepend.getInstance().logout();
        ToastUtil.showMessage("退出成功");
        SuningSP.getInstance().putPreferencesVal("store_code", "");
        SuningSP.getInstance().putPreferencesVal("store_name", "");
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
        this.finish();
        //清除比价商品列表
        CmmdtyManager.clearCompareCmmdtyList();
        StatisticsTools.loginOut();
    }

    @Override
    public void onClick(View v) {
        // Settings opens the menu; back closes the page.
        switch (v.getId()) {
            case R.id.iv_home_setting:
                showSettingPopupWindow();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void showSettingPopupWindow() {
        // A new full-height menu is built on each call and shown at the right edge, with the
        // activity itself passed as its item listener.
        mPopupWindow = new HomeSettingPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOnItemClickListener(this);
        mPopupWindow.showAtLocation(ivHomeSetting, Gravity.RIGHT, 0, 0);
        mPopupWindow.setPopViewData(this);
    }

}
