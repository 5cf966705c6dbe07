/*
 * Runs the member-center tab page. It builds the page's views, fills them first from a cached CMS
 * floor map and then from network data on each show: CMS floors (after a version check, or from a
 * preview URL), user data, orders, second-page data, ads, reservation info and the
 * guess-your-favourites feed or tabs. Replies from executeNetTask come back in onNetResult, keyed
 * by task id (263, 279, 296, 297). The CMS, version and recommendation tasks use their own
 * listeners instead. The shared maps cmsDatas, userMap, sedDatas and cardMap go together to most
 * child views, so each reply rebinds views with whatever the other maps hold at that moment. A
 * FragmentHandler delays the logged-in refresh, and a throttled ticker advances the rotating views
 * while the page is visible.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.ui;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.bean.shop.ShopOneHourEvent;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.components.marketingdialog.AIStatisticsUtils;
import com.mivaro.mobile.components.marketingdialog.LuckyFloatViewHelper;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBaseBean;
import com.mivaro.mobile.components.marketingdialog.bean.WitFloatViewBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.LuckyFloatViewListener;
import com.mivaro.mobile.components.push.PushNotifiHelper;
import com.mivaro.mobile.components.view.EbuyFlowIcon;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.base.abtest.ExperimentConfig;
import com.mivaro.mobile.ebuy.member.myebuy.base.abtest.TrackConfigManager;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.base.ticker.ThrottledTickListener;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedLoadListener;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.helper.DateUtil2;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.StatusBarUtil2;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ValueUtils;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.FragmentItem2Adapter;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.QuanClickListener;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.CustomCardView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.AssetsView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.BirthPopView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.CommonToolItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.FeedBackView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.FloatingHeaderIconView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.FloatingHeaderView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.HeadView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.JLFItemView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.MyReservationItemView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.NormalAdItemView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.PromotionBackgroundView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.PromotionItemView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.QuanItemView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview.RecPromotionItemView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.AdBean;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.GYFCategoryInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MyEbuyBrandNewCache;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.PeopleAreaItemInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.QuanInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.ShoppingGardenGoods;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.MyReservationInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.order.OrderNewItemView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.order.callback.OrderIdListener;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.StewardItemListener;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.NewPersonUtil2;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.StoreListHelper;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.AppBarLayoutBehavior;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.MyEbuyRefreshCoordinatorLayout;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.tablayout.EBuyTabLayout;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.viewmodel.MyEbuyViewModel;
import com.mivaro.mobile.ebuy.member.myebuy.luckydialog.LuckyDialogPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.request.AdConfigTask;
import com.mivaro.mobile.ebuy.member.myebuy.request.CmsFloorRequest;
import com.mivaro.mobile.ebuy.member.myebuy.request.CmsVersionRequest;
import com.mivaro.mobile.ebuy.member.myebuy.request.MyEbuyFirstTask;
import com.mivaro.mobile.ebuy.member.myebuy.request.MyEbuyOrderTask;
import com.mivaro.mobile.ebuy.member.myebuy.request.MyEbuySecondPageTask;
import com.mivaro.mobile.ebuy.member.myebuy.request.RecommendTask2;
import com.mivaro.mobile.ebuy.member.myebuy.g.Action;
import com.mivaro.mobile.ebuy.member.myebuy.g.IndexCallback;
import com.mivaro.mobile.ebuy.quickevaluation.QuickEvaluationView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.shop.ShopPointHelper;
import com.mivaro.mobile.snbase.SNTabFragment;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.ProcessStateEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyEbuyFragment extends SNTabFragment {
    /**
     * Message codes handled by FragmentHandler. ONSHOW_REFRESH_MESSAGE runs inLoginShow.
     * MSG_KEEP_SILENT only cancels a refresh that is still queued.
     */
    static final int MSG_KEEP_SILENT = 7;
    static final int ONSHOW_REFRESH_MESSAGE = 6;
    /**
     * Tab-count threshold for tab mode: up to 4 categories give mode 1 and more give mode 0. For
     * example, 4 tabs give 1 and 5 tabs give 0, in both initTabLayout and refreshCategoryDatas.
     */
    public static final int MOVABLE_COUNT = 4;
    private MessageEvent msgEvent;
    /**
     * True between onShow and onHide. It gates the delayed refresh in FragmentHandler, the popups
     * in the second-page reply, and resuming the ticker.
     */
    private boolean isOnShow = false;
    /**
     * Set only at the end of onCreateView. onShow reloads the cache only after this, because
     * loadCache binds data into views that initCtrl must have found first.
     */
    private boolean isRefreshViewCreated = false;
    /**
     * Version of the CMS map currently bound. An empty string means no server map is bound, and
     * "-1" means the map came from the local cache. getFloorVersion compares against it to skip
     * refetching an unchanged version.
     */
    private String floorsVersion = "";
    /**
     * Preview address taken from the host intent's "previewUrl" extra. requestCMSFloor uses it
     * once and then sets it to null.
     */
    private String previewUrl;
    private MyEbuyRefreshCoordinatorLayout mPullRefreshView;
    private MyReservationItemView myReservationItemView;
    private QuanItemView quanItemView;
    private NormalAdItemView adView;
    private RecPromotionItemView recPromotionItemView;
    private JLFItemView mJlfItemView;
    private PromotionItemView promotionItemView;
    private OrderNewItemView orderItemView;
    private AssetsView assetsView;
    private CommonToolItem commonToolsItem;
    private CustomCardView customCardView;
    private String laoxImgSwitch;
    private String customSwitch;
    private UserInfo mMemberBasicInfo;
    private ViewGroup mRoot;
    private FragmentHandler mHandler;
    /**
     * Delay in milliseconds before the logged-in refresh when user data is already shown. A quick
     * re-show inside this window replaces the queued message rather than adding a second one.
     */
    static final long REFRESH_DELAYED = 1000;
    private LuckyDialogPresenter mEbuyCustomDialogManage;
    private boolean isInBack;
    private FloatingHeaderView floatingHeaderView;
    private FloatingHeaderIconView floatingHeaderIconView;
    /**
     * CMS "mpr" tag stored by showPullGiftNew. When it has a link URL and the pull distance
     * reaches 280, a pull opens that link instead of refreshing the page.
     */
    private TagItem pullgift;
    private ImageView recommIv;
    private TagItem recommTag;
    private FeedStreamPresenter feedStreamManager;
    private QuickEvaluationView evaluationView;
    /**
     * Replaced on every initCountDownTimeData call and cleared by cancelCountDownTime; when it
     * finishes, the order data is reloaded.
     */
    private CountDownTimer mCountDownTimer; //倒计时
    private HeadView headView;
    private ShopOneHourBean mShopOneHour;
    private EBuyTabLayout tabLayout;
    private ViewPager viewPager;
    private AppBarLayout appBarLayout;
    private ImageView imgToTop;
    private FragmentItem2Adapter viewPagerAdapter;
    /**
     * Filled from the "dyBase" list of the recommendation reply. Index i matches fragments.get(i)
     * and tab i.
     */
    private List<GYFCategoryInfo> tabs = new ArrayList<>();//服务器返回到分类
    /**
     * One GusFavFragment per entry of tabs, in the same order. initCategoryDatas rebuilds it from
     * scratch.
     */
    private List<GusFavFragment> fragments = new ArrayList<>();
    /**
     * Goods lists from the recommendation reply, keyed "paramsBiz", "params_carrefour_fav" and
     * "oftenBuy". initCategoryDatas hands them to the matching tab fragments.
     */
    private List<ShoppingGardenGoods> selectedGoods = new ArrayList<>();
    private List<ShoppingGardenGoods> carrefourList = new ArrayList<>();
    private List<ShoppingGardenGoods> oftenBuyList = new ArrayList<>();

    /**
     * Static flag that onShow sets back to true when the login marker is found.
     */
    public static boolean rxfIsShow = true;
    private BirthPopView briPop;
    private String newPersonSwitch;
    /**
     * Qualification flag from the user reply, passed to the tools and new-people views. onShow
     * resets it to false on the login marker.
     */
    private boolean isNewPerson = false;
    private String mHideEmptyPageSwitch;
    private MyEbuyViewModel ebuyViewModel;
    private String cainiWhole; //猜你喜欢开关控制
    /**
     * Set only by updateEbuyFloor. It is null before the first CMS bind and after a login reset,
     * which is why many readers check for null.
     */
    private HashMap<String, Object> cmsDatas; //CMS数据
    private HashMap<String, Object> sedDatas; //二级页面数据
    private HashMap<String, Object> userMap; //个人中心数据
    private HashMap<String, Object> cardMap;//个人卡券数据
    private LinearLayout allAreaDialog; //全民惠购
    private LuckyFloatViewHelper luckyFloatViewHelper;
    /**
     * While this is false, onShow asks for category data again. Pull-to-refresh sets it back to
     * false, and it turns true when the feed or recommendation request answers.
     */
    private boolean isGYFRefreshOver = false;  //猜你喜欢刷新结束标志位 false标示还在进行中或还没有进行
    private FeedBackView feedBack;  //意见反馈和帮助
    private TextView tv_guess_fav;

    /**
     * Started in onCreateView with a 300L argument, suspended in onHide, resumed 1.5 s after
     * onShow and stopped in onDestroyView. Each throttled tick moves the rotating views forward:
     * the special-area flipper, the new-people flipper, the order animations and the promotion and
     * privilege carousels.
     */
    ThrottledTickListener myEbuyCountDownTimer = new ThrottledTickListener() {
        @Override
        public void onThrottledTick() {
            mPullRefreshView.getSuperSpecialAreaItemView().flipNext();
            mPullRefreshView.getNewPeopleItemView().flipToNext();
            if (orderItemView != null) {
                orderItemView.stopAnimations();
            }
            recPromotionItemView.showNextViews();
            mPullRefreshView.getSuperVipPrivilegeView().showNextPrivilege();
        }
    };

    /**
     * Called by the reservation view. When it reports index 100, the reservation data is requested
     * again.
     */
    private IndexCallback timeListener = new IndexCallback() {
        @Override
        public void onIndexChanged(int preIndex) {
            if (preIndex == 100) {
                loadReservationInfo();
            }
        }
    };

    /**
     * Called by the steward view. When position 1 is selected, the reservation data is reloaded in
     * the same way as timeListener.
     */
    private StewardItemListener stewardTimerListener = new StewardItemListener() {
        @Override
        public void onPositionSelected(int position) {
            if (position == 1) {
                loadReservationInfo();
            }
        }
    };

    /**
     * Pushes the current laoxImgSwitch into every existing tab fragment. updateEbuyFloor calls it
     * after recomputing the switch, because fragments built earlier kept the old value.
     */
    private Action moduleInterfaceListener = new Action() {

        @Override
        public void execute() {
            for (GusFavFragment gusFavFragment : fragments) {
                gusFavFragment.setDataKey(laoxImgSwitch);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view model and its observer are set up before any view exists. The observer is tied
        // to this fragment's lifecycle, so reservation replies wait until the fragment is started,
        // after onCreateView has bound the views it uses.
        super.onCreate(savedInstanceState);
        initViewModel();
        mHandler = new FragmentHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: the preview extra is captured first, initCtrl binds every view
        // field, and only then can loadCache push cached CMS data into those views. After that the
        // ticker starts and the created flag lets onShow reload the cache later.
        mRoot = (ViewGroup) inflater.inflate(R.layout.myebuy_fragment, container, false);
        if (getActivity().getIntent() != null && !TextUtils.isEmpty(getActivity().getIntent().getStringExtra("previewUrl"))) {
            previewUrl = getActivity().getIntent().getStringExtra("previewUrl");
        }
        ServiceLocator.getInstance();
        initCtrl();
        loadCache();
        myEbuyCountDownTimer.start(getActivity(), SystemClock.elapsedRealtime(), 300L);
        isRefreshViewCreated = true;
        return mRoot;
    }

    /**
     * 需要使用ViewModel的地方初始化
     */
    private void initViewModel() {
        // The observer shows the reply in two views. A null reply clears both. A non-null reply
        // goes to the reservation view only when its sale flag is "1", while the steward view
        // always receives the full object.
        ebuyViewModel = ViewModelProviders.of(this).get(MyEbuyViewModel.class);
        Observer<MyReservationInfo> observer = new Observer<MyReservationInfo>() {
            @Override
            public void onChanged(MyReservationInfo myReservationInfo) {
                if (myReservationInfo == null) {
                    myReservationItemView.bindData(getSuningBaseActivity(), null, cmsDatas);
                    mPullRefreshView.getStewardView().bind(null, cmsDatas, stewardTimerListener);
                    return;
                }
                if ("1".equals(myReservationInfo.getSaleFlag())) {
                    myReservationItemView.bindData(getSuningBaseActivity(), myReservationInfo, cmsDatas);
                } else {
                    myReservationItemView.bindData(getSuningBaseActivity(), null, cmsDatas);
                }
                mPullRefreshView.getStewardView().bind(myReservationInfo, cmsDatas, stewardTimerListener);
            }
        };
        ebuyViewModel.getReservationInfo().observe(this, observer);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Dispatches replies by the id each load method set: 263 user data, 279 orders, 296 second
        // page, 297 ad. Replies that arrive after the activity is gone or finishing are dropped
        // before any view is touched.
        if (getSuningBaseActivity() == null || getSuningBaseActivity().isFinishing()) {
            return;
        }

        Object data = result.getData();
        switch (task.getId()) {
            case 263:
                if (result.isSuccess()) {
                    // The user reply map is kept as userMap. The other replies and the CMS binder
                    // pass it to the views again, so it must stay in place until the next success
                    // or a login reset.
                    userMap = (HashMap<String, Object>) data;
                    // A user map without the "queryMemberBaseInfo" entry clears the member info.
                    // The header and the other views then show the logged-out state.
                    if (userMap.containsKey("queryMemberBaseInfo")) {
                        UserInfo userInfo = (UserInfo) userMap.get("queryMemberBaseInfo");
                        mMemberBasicInfo = userInfo;
                    } else {
                        mMemberBasicInfo = null;
                    }

                    //处理头部数据
                    processHeadUserInfo(mMemberBasicInfo);

                    headView.setData(userMap, cmsDatas, sedDatas);

                    if (promotionBackgroundView != null) {
                        promotionBackgroundView.bindVisibility(userMap, cmsDatas, sedDatas);
                    }

                    // The qualification flag is read only when present. When it is missing,
                    // isNewPerson keeps its previous value, which onShow resets to false after a
                    // new login.
                    if (userMap.containsKey("reqGetQualificationData")) {
                        isNewPerson = (Boolean) userMap.get("reqGetQualificationData");
                        NewPersonUtil2.saveNewPersonFlag(mMemberBasicInfo, isNewPerson, newPersonSwitch);
                        String logMsg = "MyEbuy isNewPerson " + isNewPerson;
                    }

                    if (orderItemView != null) {
                        orderItemView.setHeadData(cmsDatas, mMemberBasicInfo);
                    }

                    // Assets, coupon and tools views are rebound with the new user map together
                    // with the current CMS and card maps. The coupon callback is set before
                    // bindData so claims made from the newly bound view reach receiveQuanCallback.
                    assetsView.refreshData(cmsDatas, userMap, cardMap);
                    quanItemView.setReceiveQuanCallback(receiveQuanCallback);
                    quanItemView.bindData(userMap, cmsDatas);

                    commonToolsItem.setData(cmsDatas, isNewPerson);

                    // The birthday popup shows only when the reply has "resBirthdayInfo".
                    // Otherwise it is hidden, so it does not keep data from an earlier user.
                    if (userMap.containsKey("resBirthdayInfo")) {
                        briPop.setData(userMap);
                    } else {
                        briPop.setVisibility(View.GONE);
                    }

                    mPullRefreshView.getNewPeopleItemView().setLoginState(isNewPerson, mMemberBasicInfo);
                    mPullRefreshView.getSuperSpecialAreaItemView().setUserInfo(mMemberBasicInfo);

                    mPullRefreshView.getMultiModuleView().setMiddleDatas(userMap, cmsDatas);
                }
                //刷新个人数据
                mPullRefreshView.getSuperVipPrivilegeView().bindData(userMap, sedDatas, cmsDatas);
                // With the line above and the next line, these privilege and gift views are
                // rebound after success and after failure. On failure userMap still holds the
                // previous reply, or null after a login reset.
                mPullRefreshView.getRegularMemberPrivilegeView().bindData(userMap, sedDatas, cmsDatas);
                mPullRefreshView.getNewPersonGiftView().bind(getSuningActivity(), userMap, sedDatas, cmsDatas);

                break;

            case 279:
                /**
                 * 个人用户订单信息
                 */
                if (!result.isSuccess()) {
                    // A failed order reply clears the order view only when the network is
                    // reachable. When offline, the orders already shown stay on screen.
                    if (getSuningActivity().isNetworkAvailable()) {
                        if (orderItemView != null) {
                            orderItemView.setOrderInfo(null);
                        }
                    }
                } else {
                    HashMap<String, Object> map = (HashMap<String, Object>) data;
                    if (orderItemView != null) {
                        orderItemView.setOrderInfo(map);
                    }
                }

                break;
            case 296:
                /**
                 * 个人二级数据
                 */
                if (result.isSuccess()) {
                    // Second-page data. Once this map is replaced, the tools, head, header and
                    // promotion views are rebound because each also reads sedDatas.
                    sedDatas = (HashMap<String, Object>) data;

                    String iconTitle = (String) sedDatas.get("queryFirstIconTitle");
                    List commonToolsList = (List) sedDatas.get("newCommonTools");
                    commonToolsItem.setTagData(iconTitle, commonToolsList, cmsDatas, isNewPerson);
                    if (headView != null) {
                        headView.setSecondData(sedDatas);
                    }
                    // The floating header must be bound before processHeadUserInfo is rerun.
                    // Rerunning it lets the header pick up the new sedDatas.
                    if (floatingHeaderView != null) {
                        processHeadUserInfo(mMemberBasicInfo);
                    }
                    if (promotionBackgroundView != null) {
                        promotionBackgroundView.bindVisibility(userMap, cmsDatas, sedDatas);
                    }

                    // When "QuerySuperDocLetters" is missing, both area views receive null rather
                    // than keeping old info.
                    PeopleAreaItemInfo itemInfo = null;
                    if (sedDatas.containsKey("QuerySuperDocLetters")) {
                        itemInfo = (PeopleAreaItemInfo) sedDatas.get("QuerySuperDocLetters");
                    }
                    mPullRefreshView.getNewPeopleItemView().setPeopleAreaInfo(itemInfo);
                    mPullRefreshView.getSuperSpecialAreaItemView().setAreaInfo(itemInfo);
                    recPromotionItemView.bindData(cmsDatas, sedDatas);

                    // The floating dialog is hidden on every second-page reply. It is shown again
                    // only by the branch below, so a reply without "allAreaDialog" removes an
                    // earlier dialog.
                    allAreaDialog.setVisibility(View.GONE);
                    if (isOnShow) {
                        boolean isShowEvaluationView = true;
                        //全民惠购，可能弹窗
                        if (sedDatas.containsKey("allAreaDialog")) {
                            // A "qjfc" entry in the CMS map suppresses this dialog;
                            // updateEbuyFloor hides it for the same key. Showing the dialog also
                            // hides the quick-evaluation view.
                            if (cmsDatas == null || !cmsDatas.containsKey("qjfc")) {

                                if (evaluationView != null) {
                                    evaluationView.setVisibility(View.GONE);
                                }

                                String dialogUrl = (String) sedDatas.get("allAreaDialog");
                                if (allAreaDialog != null) {
                                    if (luckyFloatViewHelper == null) {
                                        luckyFloatViewHelper = new LuckyFloatViewHelper();
                                    }
                                    allAreaDialog.removeAllViews();
                                    RelativeLayout.LayoutParams params;
                                    // Both placement rules are removed before one is added back,
                                    // so a change from one sugType to the other never leaves the
                                    // dialog with right-align and center-horizontal together.
                                    params = (RelativeLayout.LayoutParams) allAreaDialog.getLayoutParams();
                                    params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    params.removeRule(RelativeLayout.CENTER_HORIZONTAL);

                                    String sugType = (String) sedDatas.get("allAreaDialog_sugType");
                                    // Placement by sugType: "fc1001" aligns right with a 103 dp
                                    // bottom margin, and "fc1002" centers horizontally with no
                                    // margin. Any other value applies neither, so the dialog keeps
                                    // the old margin and has no horizontal rule.
                                    if (TextUtils.equals("fc1001", sugType)) {
                                        EventTracker.trackExposureWithParams("37", "139370003");
                                        EventTracker.trackExposureWithParams("37", "139370004");
                                        params.bottomMargin = (int) EBuyViManager.getManager(com.mivaro.mobile.module.Module.getApplication()).dp2px(103);
                                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        allAreaDialog.setLayoutParams(params);
                                    } else if (TextUtils.equals("fc1002", sugType)) {
                                        EventTracker.trackExposureWithParams("37", "139370001");
                                        EventTracker.trackExposureWithParams("37", "139370002");
                                        params.bottomMargin = 0;
                                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                        allAreaDialog.setLayoutParams(params);
                                    }
                                    allAreaDialog.setVisibility(View.VISIBLE);
                                    // The listener reports to AI statistics with "1" on show, "2"
                                    // on a go-use click and "3" on close. An exposure or click is
                                    // also tracked according to the bean's sugType.
                                    luckyFloatViewHelper.showLuckyFloatView(getActivity(), dialogUrl, allAreaDialog, new LuckyFloatViewListener() {
                                        @Override
                                        public void onShow(MarketingDialogBaseBean baseBean) {
                                            AIStatisticsUtils.uploadAIData(dialogUrl, "1");
                                        }

                                        @Override
                                        public void onError(MarketingDialogBaseBean baseBean) {

                                        }

                                        @Override
                                        public void onReceiveClick(MarketingDialogBaseBean baseBean) {

                                        }

                                        @Override
                                        public void onGoUseClick(MarketingDialogBaseBean baseBean) {
                                            if (baseBean instanceof WitFloatViewBean) {
                                                WitFloatViewBean bean = (WitFloatViewBean) baseBean;

                                                String sugType = bean.getSugType();
                                                if (TextUtils.equals("fc1001", sugType)) {
                                                    EventTracker.trackClickWithParams("37", "139370003");
                                                } else if (TextUtils.equals("fc1002", sugType)) {
                                                    EventTracker.trackClickWithParams("37", "139370001");
                                                }
                                                String url = bean.getHrefUrl();
                                                // For a WitFloatViewBean with an empty link, this
                                                // returns before navigation and before the "2"
                                                // upload.
                                                if (TextUtils.isEmpty(url)) {
                                                    return;
                                                }
                                                BaseModule.homeBtnForward(getActivity(), url);
                                            }
                                            AIStatisticsUtils.uploadAIData(dialogUrl, "2");
                                        }

                                        @Override
                                        public void onClose(MarketingDialogBaseBean baseBean) {
                                            if (baseBean instanceof WitFloatViewBean) {
                                                String sugType = ((WitFloatViewBean) baseBean).getSugType();
                                                if (TextUtils.equals("fc1001", sugType)) {
                                                    EventTracker.trackClickWithParams("37", "139370004");
                                                } else if (TextUtils.equals("fc1002", sugType)) {
                                                    EventTracker.trackClickWithParams("37", "139370002");
                                                }
                                            }
                                            AIStatisticsUtils.uploadAIData(dialogUrl, "3");
                                        }

                                    });
                                }
                                isShowEvaluationView = false;
                            }
                        }

                        // Popup data builds the dialog presenter on first use and hands over to
                        // processCustomDialog. That method depends on the presenter existing and
                        // on sedDatas holding "popUpBaseData", and both are true at this point.
                        if (sedDatas.containsKey("popUpBaseData")) {
                            if (evaluationView != null) {
                                evaluationView.setVisibility(View.GONE);
                            }
                            if (mEbuyCustomDialogManage == null)
                                mEbuyCustomDialogManage = new LuckyDialogPresenter(getSuningActivity());

                            processCustomDialog();
                            isShowEvaluationView = false;
                        }

                        // The quick-evaluation view appears only when neither popup path ran and
                        // the CMS map has no "quickjudge" key.
                        if (evaluationView != null) {
                            if (isShowEvaluationView) {
                                if (cmsDatas == null || !cmsDatas.containsKey("quickjudge"))
                                    evaluationView.show(getSuningBaseActivity());
                            }
                        }
                    }
                }
                //刷新个人数据
                mPullRefreshView.getSuperVipPrivilegeView().bindData(userMap, sedDatas, cmsDatas);
                // With the line above and the next line, the privilege and gift views are rebound
                // with the current maps, whether or not the second-page request succeeded.
                mPullRefreshView.getRegularMemberPrivilegeView().bindData(userMap, sedDatas, cmsDatas);
                mPullRefreshView.getNewPersonGiftView().bind(getSuningActivity(), userMap, sedDatas, cmsDatas);

                break;

            case 297:
                //广告弹出框
                if (result.isSuccess()) {
                    // A successful ad reply is bound to the ad view. A failure hides it, so an old
                    // ad does not stay on screen.
                    AdBean adData = (AdBean) result.getData();
                    adView.bindAd(adData);
                } else {
                    adView.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void scrollToTop() {
        // Expands the app bar so the header shows, then scrolls the feed stream back to its start.
        appBarLayout.setExpanded(true);
        feedStreamManager.scrollToTop();
    }

    /**
     * Holds the fragment through a weak reference, so a delayed message waiting in the queue does
     * not keep the fragment reachable. A message for a collected fragment is ignored.
     */
    private static class FragmentHandler extends Handler {
        WeakReference<MyEbuyFragment> fragmentRef;

        FragmentHandler(MyEbuyFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MyEbuyFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case ONSHOW_REFRESH_MESSAGE:
                    // Any duplicate refresh still queued is dropped first. inLoginShow then runs
                    // only if the page is still shown, which covers the case where the page was
                    // hidden during the delay.
                    if (hasMessages(ONSHOW_REFRESH_MESSAGE)) {
                        removeMessages(ONSHOW_REFRESH_MESSAGE);
                    }
                    if (fragment.isOnShow) {
                        fragment.inLoginShow();
                    }
                    break;
                case MSG_KEEP_SILENT:
                    if (fragment.mHandler.hasMessages(ONSHOW_REFRESH_MESSAGE)) {
                        fragment.mHandler.removeMessages(ONSHOW_REFRESH_MESSAGE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // isInBack is reset here. The dialog close posted by onHide then runs unless a background
        // event arrives in between.
        isOnShow = true;
        isInBack = false;
        ServiceLocator.getInstance().getSaleService().setOneLevelSource(TextFormatUtil.getString2(R.string.myebuy_my_ebuy_tab));

        //加载CMS数据
        requestCMSFloor();

        // This preference marker triggers a full reset. Member info, maps, version and reservation
        // data are cleared, the cache is reloaded, and categories are requested again. The marker
        // is then written back to false, so the reset happens once per marker.
        boolean isNeedRefresh = SuningSP.getInstance().getPreferencesVal("has_Enter_Login", false);
        if (isNeedRefresh) {

            if (orderItemView != null) {
                orderItemView.clearData();
            }

            mMemberBasicInfo = null;
            pullgift = null;
            isNewPerson = false;

            if (cmsDatas != null) {
                cmsDatas.clear();
                cmsDatas = null;
            }
            if (sedDatas != null) {
                sedDatas.clear();
                sedDatas = null;
            }
            if (userMap != null) {
                userMap.clear();
                userMap = null;
            }
            if (cardMap != null) {
                cardMap.clear();
                cardMap = null;
            }
            // Clearing the version makes the next version check fetch the CMS floors again, even
            // when the server version did not change.
            floorsVersion = "";
            isGYFRefreshOver = false;
            ebuyViewModel.clearReservationInfo();


            if (isRefreshViewCreated) {
                loadCache();
            }
            // Requests shop info and categories only. The second-page request comes later through
            // inLoginShow.
            requestShopInfo(false, true);

            SuningSP.getInstance().putPreferencesVal("has_Enter_Login", false);

            // These preference keys are reset to their starting values for the new session. The
            // red-point flag becomes false and the always-buy time becomes a zero timestamp.
            SuningSP.getInstance().putPreferencesVal("accountsafe", true);
            SuningSP.getInstance().putPreferencesVal("realnameauth", true);
            //重置显示红点view
            SuningSP.getInstance().putPreferencesVal("hasclickredpoint", false);
            SuningSP.getInstance().putPreferencesVal("alwaysBuyClickTime", "0000-00-00 00:00:00");
            SuningSP.getInstance().putPreferencesVal("should_hide_amount", false);
            // Old tab listeners are removed before the categories reload. Otherwise
            // addTabListener, run again when the tabs are rebuilt, would stack a second listener.
            tabLayout.clearOnTabSelectedListeners();
            rxfIsShow = true;
        } else if (!isGYFRefreshOver) {
            if (tabLayout != null) {
                tabLayout.clearOnTabSelectedListeners();
                requestShopInfo(false, true);
            }
        }

        // Logged in: an empty user map refreshes at once, and shown data refreshes after
        // REFRESH_DELAYED. Either way, a queued refresh is replaced. Logged out: the app goes to
        // the home page.
        if (isLogin()) {
            if (mHandler.hasMessages(ONSHOW_REFRESH_MESSAGE)) {
                mHandler.removeMessages(ONSHOW_REFRESH_MESSAGE);
            }
            if (userMap != null && !userMap.isEmpty()) { //个人中心数据不为空时延迟刷新
                mHandler.sendEmptyMessageDelayed(ONSHOW_REFRESH_MESSAGE, REFRESH_DELAYED);
            } else {
                mHandler.sendEmptyMessage(ONSHOW_REFRESH_MESSAGE);
            }
        } else {
            // 未登录时跳转首页
            new SuningBaseIntent(getActivity(), false).toHome();
        }
        if (mRoot != null)
            mRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isOnShow) {
                        myEbuyCountDownTimer.setSuspended(false);
                    }
                }
            }, 1500);
    }

    /**
     * 入口界面重新显示时刷新
     */
    public void inLoginShow() {
        // Fires the user, order, reservation and ad requests and rebinds the message badge.
        // requestShopInfo(true, false) then adds the second-page request without reloading
        // categories, and the cards and JLF floors are refreshed.
        loadMyYiGouTask();
        loadMyEbuyOrderTask();
        loadReservationInfo();
        onMessageUpdate(getUserService().getLatestMessage());

        //加载广告
        requestAd();
        requestShopInfo(true, false);
        //加载卡券
        if (customCardView != null) {
            customCardView.loadCards();
        }
        if (mJlfItemView != null) {
            mJlfItemView.updateFloors(cmsDatas);
        }
    }

    private void hideGusFav() {
        // Hides the category tabs and pager, and the refresh layout shows its empty state
        // according to the "caininAndroid" switch.
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        mPullRefreshView.setRecEmptyState(mHideEmptyPageSwitch);
    }

    /**
     * Claims a coupon through the transaction service. A result code of "0" reloads the user data
     * so coupon and asset views show the claim. The callback returns false in every case.
     */
    QuanClickListener receiveQuanCallback = new QuanClickListener() {

        @Override
        public void onQuanClick(QuanInfo info) {
            GetEbuyCouponParams ebuyCouponParams = info.getEbuyCouponParams(info);
            TSService.with(TSInjectSource.COUPON).getEbuyCoupon(getSuningActivity(), ebuyCouponParams, new GetEbuyCouponCallback() {
                @Override
                public boolean result(GetEbuyCouponResult getEbuyCouponResult) {
                    if ("0".equals(getEbuyCouponResult.getResultCode())) {
                        loadMyYiGouTask();
                    }
                    return false;
                }
            });
        }
    };

    /**
     * 个人中心用户数据
     */
    private void loadMyYiGouTask() {
        // The id 263 sends this reply to the user-data branch of onNetResult. The other load
        // methods follow the same pattern with 296, 297 and 279.
        SuningJsonTask yigouTask = new MyEbuyFirstTask();
        BusyStatisticHelper.setTaskPageName(yigouTask, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
        yigouTask.setId(263);
        yigouTask.setLoadingType(0);
        executeNetTask(yigouTask);
    }

    /**
     * 二级页面
     */
    private void requestSecondTask() {
        SuningJsonTask yigouTask = new MyEbuySecondPageTask();
        BusyStatisticHelper.setTaskPageName(yigouTask, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
        yigouTask.setId(296);
        yigouTask.setLoadingType(0);
        ((MyEbuySecondPageTask) yigouTask).setStore(StoreListHelper.findFirstDeliverableStore(mShopOneHour));
        executeNetTask(yigouTask);
    }

    /**
     * 获取广告
     */
    private void requestAd() {
        // Ad request, routed to case 297. Unlike its siblings, it sets no statistics page name.
        SuningJsonTask yigouTask = new AdConfigTask();
        yigouTask.setId(297);
        yigouTask.setLoadingType(0);
        executeNetTask(yigouTask);
    }

    /**
     * 个人中心用户订单信息
     */
    private void loadMyEbuyOrderTask() {
        // The order request carries the device id and the city code from the location service.
        String andid = DeviceInfoService.getCompatDeviceId(getActivity(), false);
        String cityPDCode = getLocationService().getCityPDCode();
        SuningJsonTask yigouTask = new MyEbuyOrderTask(andid, cityPDCode);
        BusyStatisticHelper.setTaskPageName(yigouTask, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
        yigouTask.setId(279);
        yigouTask.setLoadingType(0);
        executeNetTask(yigouTask);
    }

    /**
     * Asks for the current CMS floor version. The version is always saved to preferences, but the
     * floors are fetched only when it is not empty and differs from floorsVersion. This reply has
     * its own listener and does not pass through onNetResult.
     */
    private void getFloorVersion() {
        SuningJsonTask yigouTask = new CmsVersionRequest();
        BusyStatisticHelper.setTaskPageName(yigouTask, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
        yigouTask.setLoadingType(0);
        yigouTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                if (suningNetResult != null && suningNetResult.isSuccess()) {
                    String version = (String) suningNetResult.getData();
                    SuningSP.getInstance().putPreferencesVal("myebuy_floors_version", version);
                    if (TextUtils.isEmpty(version) || floorsVersion.equals(version)) {
                        return;
                    }
                    updateFloor(version, "", false);
                }
            }
        });
        yigouTask.execute();
    }

    /**
     * 请求CMS楼层信息
     */
    private void requestCMSFloor() {
        // The preview address is taken first from the field and then from the activity intent. A
        // preview fetch goes straight to updateFloor and clears the field. Without one, the normal
        // version check runs.
        String url = null;
        if (!TextUtils.isEmpty(previewUrl)) {
            url = previewUrl;
        } else if (getActivity() != null && !TextUtils.isEmpty(getActivity().getIntent().getStringExtra("previewUrl"))) {
            url = getActivity().getIntent().getStringExtra("previewUrl");
        }
        if (!TextUtils.isEmpty(url)) {
            updateFloor("", url, true);
            previewUrl = null;
        } else {
            getFloorVersion();
        }
    }

    /**
     * 更新楼层
     *
     * @param version      版本
     * @param previewUrl   预览url
     * @param isPreviewUrl 是否预览请求
     */
    private void updateFloor(final String version, String previewUrl, final boolean isPreviewUrl) {
        // Preview requests always fetch. Normal requests fetch only for a new version. A preview
        // passes an empty version, so updateEbuyFloor then sets floorsVersion to "", and the next
        // version check fetches the normal floors again.
        if (isPreviewUrl || !floorsVersion.equals(version)) {
            SuningSP.getInstance().putPreferencesVal("key_myebuy_floor_version", version);
            final CmsFloorRequest floorRequest = new CmsFloorRequest(version);
            floorRequest.setUrlOverride(previewUrl, isPreviewUrl);
            BusyStatisticHelper.setTaskPageName(floorRequest, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
            floorRequest.setLoadingType(0);
            floorRequest.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // Statistics follow the request: moduleStart before execute, then viewStart
                    // and viewEnd around binding the floors, then moduleEnd. On failure only the
                    // module name is set.
                    ModuleStatistic.getInstance().setMoudleName(TextFormatUtil.getString2(R.string.myebuy_new_bps_module_eb), floorRequest);
                    if (result != null && result.isSuccess()) {
                        ModuleStatistic.getInstance().viewStart(TextFormatUtil.getString2(R.string.myebuy_new_bps_module_eb));
                        updateEbuyFloor(version, result.getData());
                        ModuleStatistic.getInstance().viewEnd(TextFormatUtil.getString2(R.string.myebuy_new_bps_module_eb));
                        ModuleStatistic.getInstance().moduleEnd(TextFormatUtil.getString2(R.string.myebuy_new_bps_module_eb));
                    }
                }
            });
            ModuleStatistic.getInstance().moduleStart(TextFormatUtil.getString2(R.string.myebuy_new_bps_module_eb), floorRequest.getUrl());
            floorRequest.execute();
        }
    }

    /**
     * 加载预约信息
     */
    private void loadReservationInfo() {
        // When the "msiyuyue" switch is "0" (its default is "1"), both reservation views are
        // cleared directly. Otherwise the view model refreshes and its reply reaches the observer
        // from initViewModel.
        if ("0".equals(SwitchManager.getInstance(getSuningActivity()).getSwitchValue("msiyuyue", "1"))) {
            myReservationItemView.bindData(getSuningBaseActivity(), null, cmsDatas);
            mPullRefreshView.getStewardView().bind(null, cmsDatas, stewardTimerListener);
        } else {
            if (ebuyViewModel != null) {
                ebuyViewModel.refresh();
            }
        }
    }

    /**
     * 处理登录后的用户信息
     */
    private void processHeadUserInfo(UserInfo userInfo) {
        // Pushes member info with the current CMS, second-page and message data to the refresh
        // layout and both floating headers. Each view reads these maps when it is called.
        mPullRefreshView.setPayElementAndPromotion(userInfo, cmsDatas);
        floatingHeaderView.refreshHeader(userInfo, cmsDatas, sedDatas);
        floatingHeaderView.bindData(msgEvent, userInfo);
        floatingHeaderIconView.updateUserInfo(msgEvent, userInfo, cmsDatas);
    }

    /**
     * 增加选中监听
     */
    private void addTabListener() {
        // Selecting a tab moves the pager, collapses the app bar and bolds the title. The code
        // expects the tab strip as child 0, with each tab a LinearLayout whose child 1 is the
        // TextView. The carrefour tab sends a fixed click id. Other tabs send 139080004 plus the
        // category position, so position 2 sends 139080006.
        tabLayout.addOnTabSelectedListener(new EBuyTabLayout.MyEbuyOnTabSelectedListener() {
            @Override
            public void onTabSelected(EBuyTabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                appBarLayout.setExpanded(false);
                //更新tab样式
                View tabView = tabLayout.getChildAt(0);
                LinearLayout vgTab = (LinearLayout) tabView;
                TextView textView = (TextView) ((LinearLayout) vgTab.getChildAt(tab.getPosition())).getChildAt(1);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (TextUtils.equals(TextFormatUtil.getString2(R.string.myebuy_carrefour_tab), tab.getText())) {
                    EventTracker.trackClickTriple("139", "8", "139081599");
                } else {
                    if (tab.getPosition() < tabs.size()) {
                        EventTracker.trackClickTriple("139", "8", Integer.toString(tabs.get(tab.getPosition()).getPostion() + 139080004));
                    }
                }
            }

            @Override
            public void onTabUnselected(EBuyTabLayout.Tab tab) {
                //更新tab样式
                View tabView = tabLayout.getChildAt(0);
                LinearLayout vgTab = (LinearLayout) tabView;
                TextView textView = (TextView) ((LinearLayout) vgTab.getChildAt(tab.getPosition())).getChildAt(1);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(EBuyTabLayout.Tab tab) {

            }
        });
    }

    private void refreshCategoryDatas() {
        // Used when the adapter already exists. It recomputes the tab mode, refreshes the
        // adapter's fragment list and adds the selection listener again, since onShow and
        // pull-to-refresh cleared the previous one.
        tabLayout.setTabMode(tabs.size() <= MOVABLE_COUNT ? 1 : 0);
        String tabCountLog = "refresh tabLayout count " + tabLayout.getTabCount();
        viewPagerAdapter.setFragments(fragments);
        addTabListener();
    }

    private void initCategoryDatas() {
        // Old tab fragments are removed one transaction at a time. Each transaction runs
        // immediately, so they are gone before new fragments are built under the same child
        // manager.
        FragmentManager manager = getChildFragmentManager();
        for (GusFavFragment fragment : fragments) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            manager.executePendingTransactions();
        }

        fragments.clear();
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();
        // For each category a tab and a fragment are created in the same order, carrying the
        // position, id, name, image switch and shop info.
        for (int i = 0; i < tabs.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabs.get(i).getCatalogueName()));
            GusFavFragment fragment = new GusFavFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", tabs.get(i).getPostion());
            fragment.setArguments(bundle);
            fragment.setTabType(tabs.get(i).getCatalogueId());
            fragment.setPageName(tabs.get(i).getCatalogueName());
            fragment.setDataKey(laoxImgSwitch);
            // An empty catalogue id gets the selected goods, the carrefour key gets the carrefour
            // list with an exposure, and "oftenBuy" gets the often-buy list. Any other id gets no
            // preset goods list.
            if (TextUtils.isEmpty(tabs.get(i).getCatalogueId())) {
                fragment.setBizGoods(selectedGoods);
            } else if (TextUtils.equals("params_carrefour_key", tabs.get(i).getCatalogueId())) {
                fragment.setCarrefourGoods(carrefourList);
                EventTracker.trackExposureTriple("139", "8", "139081599");
            } else if (TextUtils.equals("oftenBuy", tabs.get(i).getCatalogueId())) {
                fragment.setBizGoods(oftenBuyList);
                EventTracker.trackExposureWithParams("8", "139082068", "eletp", "prd");
            }
            fragment.setShopOneHour(mShopOneHour);
            fragments.add(fragment);
        }
    }

    private void initViewPager() {
        // A new adapter is made on each rebuild. Its fragments are the list initCategoryDatas just
        // filled.
        viewPagerAdapter = new FragmentItem2Adapter(getChildFragmentManager());
        viewPagerAdapter.setFragments(fragments);
        viewPager.setAdapter(viewPagerAdapter);
    }

    private void initTabLayout() {
        // Runs on the first rebuild only. setupWithViewPager links the tabs to the pager before
        // the selection listener is added.
        tabLayout.setTabMode(tabs.size() <= MOVABLE_COUNT ? 1 : 0);
        tabLayout.setSelectedTabIndicatorColor(ServiceLocator.getInstance().getApplication().getResources().getColor(R.color.act_myebuy_text_ff5500));
        tabLayout.setSelectedTabIndicatorHeight((int) ServiceLocator.getInstance().getApplication().getResources().getDimension(R.dimen.android_public_space_2dp));
        tabLayout.setupWithViewPager(viewPager);
        addTabListener();
        String tabCountLog = "tablayout count " + tabLayout.getTabCount();
    }

    private void processCustomDialog() {

        // Daily popup limit. A numeric "popupnumber" caps the shows per day: with 2, the first two
        // shows of a day appear, and the third stores a count of 3 and is skipped. The count
        // restarts when the last show was on another day. A non-numeric or missing value always
        // shows and only counts.
        if (cmsDatas != null && cmsDatas.containsKey("popupnumber")) {
            String popupnumber = (String) cmsDatas.get("popupnumber");
            if (!ValueUtils.isNumeric(popupnumber)) {
                mEbuyCustomDialogManage.showLuckyDialog((String) sedDatas.get("popUpBaseData"), mShopOneHour);

                int curShowNum = SuningSP.getInstance().getPreferencesVal("cms_popup_number_limit_no", 0);
                SuningSP.getInstance().putPreferencesVal("cms_popup_number_limit_no", curShowNum + 1);
                SuningSP.getInstance().putPreferencesVal("cms_popup_number_limit_time", System.currentTimeMillis());
                return;
            }
            int limitNumber = Integer.parseInt(popupnumber);

            int curNum = SuningSP.getInstance().getPreferencesVal("cms_popup_number_limit_no", 0);
            long lastShowTime = SuningSP.getInstance().getPreferencesVal("cms_popup_number_limit_time", 0L);
            // A stored time of 0 means nothing was counted yet, or the counter was reset by a user
            // event, so no day comparison is made.
            if (lastShowTime != 0) {
                if (!DateUtil2.isSameDay(lastShowTime, System.currentTimeMillis())) {
                    curNum = 0;
                }
            }
            curNum = curNum + 1;

            // The count and time are saved even when the popup is skipped. The stored time is
            // today's, so the count keeps rising until the day changes.
            SuningSP.getInstance().putPreferencesVal("cms_popup_number_limit_no", curNum);
            SuningSP.getInstance().putPreferencesVal("cms_popup_number_limit_time", System.currentTimeMillis());

            if (curNum <= limitNumber) {
                mEbuyCustomDialogManage.showLuckyDialog((String) sedDatas.get("popUpBaseData"), mShopOneHour);
            }

        } else {
            mEbuyCustomDialogManage.showLuckyDialog((String) sedDatas.get("popUpBaseData"), mShopOneHour);

            int curShowNum = SuningSP.getInstance().getPreferencesVal("cms_popup_number_limit_no", 0);
            SuningSP.getInstance().putPreferencesVal("cms_popup_number_limit_no", curShowNum + 1);
            SuningSP.getInstance().putPreferencesVal("cms_popup_number_limit_time", System.currentTimeMillis());
        }

    }

    @Override
    public void onHide() {
        // Stops page timers and hides overlays. The dialog close is posted 600 ms later and
        // skipped if a background event set isInBack, so sending the app to the background leaves
        // the dialog open.
        super.onHide();
        isOnShow = false;

        cancelCountDownTime();
        if (myReservationItemView != null) {
            myReservationItemView.reset();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mEbuyCustomDialogManage != null && !isInBack) {
                    mEbuyCustomDialogManage.closeDialog();
                }
            }
        }, 600);
        if (evaluationView != null) {
            evaluationView.setVisibility(View.GONE);
        }

        myEbuyCountDownTimer.setSuspended(true);
        // Drops every queued handler message, including a pending delayed refresh, so nothing
        // refreshes while the page is hidden.
        mHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 开始倒计时
     *
     * @param leftTime
     */
    public void initCountDownTimeData(long leftTime) {
        // Any running countdown is cancelled first, so only one is active. Ticks fire each second
        // but only build a string; on finish the order data is reloaded.
        cancelCountDownTime();
        mCountDownTimer = new CountDownTimer(leftTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String tag = TAG;
                String tickLog = "CountDownTime onTick millisUntilFinished " + millisUntilFinished;
            }

            @Override
            public void onFinish() {
                String tag = TAG;
                loadMyEbuyOrderTask();
            }
        }.start();
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDownTime() {
        // Cancels and releases the countdown. It is called before a new countdown starts and when
        // the page is hidden.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onMessageUpdate(final MessageEvent msgEvent) {
        // The latest message event is stored so that later binds of the floating headers reuse it.
        // The headers are updated at once only if initCtrl has already bound them.
        this.msgEvent = msgEvent;
        if (floatingHeaderView != null) {
            floatingHeaderView.bindData(this.msgEvent, mMemberBasicInfo);
        }
        if (floatingHeaderIconView != null) {
            floatingHeaderIconView.updateUserInfo(this.msgEvent, mMemberBasicInfo, cmsDatas);
        }
    }

    public void onSuningEvent(ProcessStateEvent event) {
        // Event id 1 marks the app as sent to the background. The delayed dialog close in onHide
        // checks this, and onShow resets it.
        if (1 == event.id) {
            isInBack = true;
        }
    }

    public void onSuningEvent(ShopOneHourEvent event) {
        // A shop change reloads the shop info and the category data. The second-page request is
        // not repeated here.
        requestShopInfo(false, true);
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        super.onSuningEvent(event);
        // Any user event resets the popup counter and time, so the next account starts with a
        // fresh daily limit.
        SuningSP.getInstance().putPreferencesVal("cms_popup_number_limit_no", 0);
        SuningSP.getInstance().putPreferencesVal("cms_popup_number_limit_time", 0L);
    }

    @Override
    public void onTabRepeatClick() {
        super.onTabRepeatClick();
    }

    /**
     * Background view for promotions, bound in initCtrl and rebound whenever the user, CMS or
     * second-page maps change.
     */
    private PromotionBackgroundView promotionBackgroundView;

    private void loadCache() {
        try {
            // Loads the cached CMS map stored under "new_cms_cache" and binds it with version
            // "-1", so the next server version check finds a different version and fetches. A
            // missing, empty or unreadable cache falls back to defaults.
            MyEbuyBrandNewCache myEbuyBrandNewCache = (MyEbuyBrandNewCache) SuningSP.getInstance().getObject("new_cms_cache");
            if (myEbuyBrandNewCache == null || myEbuyBrandNewCache.getDataMap() == null || myEbuyBrandNewCache.getDataMap().size() == 0) {
                setCmsDefaultData();
                return;
            }
            updateEbuyFloor("-1", myEbuyBrandNewCache.getDataMap());
        } catch (Exception e) {
            setCmsDefaultData();
        }

    }

    private void setCmsDefaultData() {
        // Resets the version and gives the module and order views empty data. They then show their
        // defaults until real floors arrive.
        floorsVersion = "";
        if (mPullRefreshView.getMultiModuleView() != null)
            mPullRefreshView.getMultiModuleView().setMiddleDatas(null, null);
        if (orderItemView != null)
            orderItemView.setHeadData(new HashMap<String, Object>(), mMemberBasicInfo);
    }

    private void updateEbuyFloor(final String version, Object result) {
        // Central CMS binder, used by the cache and by the floor request. The result must be a
        // non-null HashMap because it is cast and read directly. Every CMS-dependent view is
        // rebound with the current user and second-page maps.
        floorsVersion = version;
        cmsDatas = (HashMap<String, Object>) result;
        floatingHeaderView.setHymPic(cmsDatas);
        headView.setData(userMap, cmsDatas, sedDatas);
        promotionBackgroundView.bindVisibility(userMap, cmsDatas, sedDatas);
        recPromotionItemView.bindData(cmsDatas, sedDatas);
        promotionItemView.setData(cmsDatas);
        if (mJlfItemView != null) {
            mJlfItemView.updateFloors(cmsDatas);
        }
        // The "mpr" tag sets up the pull-down gift. A missing tag clears it, so the pull action
        // becomes a normal refresh again.
        showPullGiftNew((TagItem) cmsDatas.get("mpr"));
        commonToolsItem.setData(cmsDatas, isNewPerson);
        floatingHeaderView.bindData(msgEvent, mMemberBasicInfo);
        floatingHeaderIconView.updateUserInfo(msgEvent, mMemberBasicInfo, cmsDatas);

        if (orderItemView != null)
            orderItemView.setHeadData(cmsDatas, mMemberBasicInfo);

        // The "buttonImage" tag stays in recommTag. The scroll listener shows the
        // jump-to-recommendations button only when this is set.
        recommTag = (TagItem) cmsDatas.get("buttonImage");
        if (recommTag != null && !TextUtils.isEmpty(recommTag.getPicUrl())) {
            Meteor.with(getSuningActivity()).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + recommTag
                    .getPicUrl(), recommIv);
        }

        TagItem laoxItem = (TagItem) cmsDatas.get("laoximage");
        // The image switch is "0" only when the "laoximage" tag's element name is "0", and "1" in
        // every other case, including a missing tag. The listener then passes it to the existing
        // tab fragments.
        if (laoxItem != null && TextUtils.equals("0", laoxItem.getElementName())) {
            laoxImgSwitch = "0";
        } else {
            laoxImgSwitch = "1";
        }
        moduleInterfaceListener.execute();
        feedBack.setData(cmsDatas);
        assetsView.refreshData(cmsDatas, userMap, cardMap);
        mPullRefreshView.getSuperSpecialAreaItemView().setCmsData(cmsDatas);
        mPullRefreshView.getNewPeopleItemView().setCMSData(cmsDatas);
        myReservationItemView.checkAppointment(cmsDatas);

        //cms楼层不允许展示时，猜你喜欢
        String variant = ExperimentConfig.getVariant("myfeed_tdp", "myfeedABC");
        // Variants "myfeedA" and "myfeedC" ignore the "yourLove" key. Any other variant with the
        // key hides the guess-your-favourites tabs.
        boolean closeOnAB = TextUtils.equals(variant, "myfeedA") || TextUtils.equals(variant, "myfeedC");
        if (!closeOnAB && cmsDatas.containsKey("yourLove")) {
            hideGusFav();
        }

        quanItemView.setCmsData(cmsDatas);
        feedStreamManager.setExtras(cmsDatas);

        // The coupon view is bound with user data only when a user map exists, while the module
        // view is rebound even with a null map.
        if (userMap != null)
            quanItemView.bindData(userMap, cmsDatas);
        mPullRefreshView.getMultiModuleView().setMiddleDatas(userMap, cmsDatas);

        // Uses the reservation value the view model already holds, which is null before the first
        // reply, so the steward view gets new CMS data without a new request.
        MyReservationInfo reservationInfo = (MyReservationInfo) ebuyViewModel.getReservationInfo().getValue();
        mPullRefreshView.getStewardView().bind(reservationInfo, cmsDatas, stewardTimerListener);
        if (customCardView != null) {
            customCardView.setCmsData(cmsDatas);
        }

        // The "qjfc" key hides the floating dialog. The second-page reply also checks this key
        // before showing it.
        if (cmsDatas != null && cmsDatas.containsKey("qjfc")) {
            allAreaDialog.setVisibility(View.GONE);
        }
    }

    private void initCtrl() {
        // Reads the stored user, the switches and the child views from the refresh layout. Later
        // methods depend on these view fields being set here.
        mMemberBasicInfo = getUserService().getUserInfo();
        laoxImgSwitch = "1";

        newPersonSwitch = SwitchManager.getInstance(getActivity()).getSwitchValue("NewyigouPage", "0");

        cainiWhole = SwitchManager.getInstance(getActivity()).getSwitchValue("CainiWhole", "1");
        mHideEmptyPageSwitch = SwitchManager.getInstance(getSuningActivity()).getSwitchValue("caininAndroid", "1");

        customSwitch = SwitchManager.getInstance(getActivity()).getSwitchValue("msicustom", "1");

        mPullRefreshView = (MyEbuyRefreshCoordinatorLayout) mRoot.findViewById(R.id.refresh_coordinatorlayout);
        // Gives the refresh layout an id of 0 and turns on pull-to-refresh only, with no load-more
        // or auto-load.
        mPullRefreshView.setId(0);
        mPullRefreshView.setPullRefreshEnabled(true);
        mPullRefreshView.setPullLoadEnabled(false);
        mPullRefreshView.setPullAutoLoadEnabled(false);
        mPullRefreshView.setDefaultBg();

        myReservationItemView = mPullRefreshView.getViewMyReservation();
        if (myReservationItemView != null) {
            myReservationItemView.setTimeListener(timeListener);
        }

        mJlfItemView = mPullRefreshView.getJlfItemView();

        headView = mPullRefreshView.getHeadView();
        headView.setmCtx(getSuningBaseActivity());
        if (mMemberBasicInfo != null) {
            headView.applyPromotionTheme(mMemberBasicInfo.isPayMember(), null);
        }
        promotionBackgroundView = mPullRefreshView.getPromotionBackgroundView();
        promotionBackgroundView.setmCtx(getSuningBaseActivity());
        if (mMemberBasicInfo != null) {
            promotionBackgroundView.bindHeader(mMemberBasicInfo.isPayMember(), null);
        } else {
            promotionBackgroundView.refreshHeader();
        }

        orderItemView = mPullRefreshView.getOrderView();
        orderItemView.setOrderCallBackListener(mOrderCallBackListener);

        assetsView = mPullRefreshView.getAssetsView();

        quanItemView = mPullRefreshView.getViewQuan();
        adView = mPullRefreshView.getAdView();
        recPromotionItemView = mPullRefreshView.getRecPromotionItemView();
        promotionItemView = mPullRefreshView.getPromotionItemView();
        commonToolsItem = mPullRefreshView.getView_essential_tools();
        customCardView = mPullRefreshView.getCardView();
        customCardView.setReceiveQuanCallback(receiveQuanCallback);

        feedStreamManager = mPullRefreshView.getFeedStreamManager();

        tabLayout = mPullRefreshView.getTl_gyf();
        viewPager = mPullRefreshView.getVp_gyf();
        tv_guess_fav = mPullRefreshView.getTv_guess_fav();

        // Tracks swipes by comparing the scrolled position with the last one: a higher position
        // sends one click id and a lower one sends another. onPageSelected marks the fragment at
        // that position as visible when the index is in range.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int lastPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position > lastPosition) {
                    EventTracker.trackClickTriple("139", "8", "139080002");
                    lastPosition = position;
                } else if (position < lastPosition) {
                    EventTracker.trackClickTriple("139", "8", "139080003");
                    lastPosition = position;
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position < fragments.size()) {
                    fragments.get(position).setUserVisibleHint(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Screen height and divideY are captured once for the offset listener. divideY is 1 dp in
        // pixels plus 1, for example 3 + 1 = 4 when 1 dp is 3 px.
        final int screenHeight = getSuningBaseActivity().getScreenHeight();
        DimenUtils.dip2px(getActivity(), 150);
        DimenUtils.dip2px(getActivity(), 120);
        DimenUtils.dip2px(getActivity(), 30);

        final float divideY = DimenUtils.dip2px(getActivity(), 1) + 1;
        appBarLayout = mPullRefreshView.getAppbar();

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The app bar reports negative offsets while collapsing. The absolute value is
                // passed to the floating headers and the head view.
                verticalOffset = Math.abs(verticalOffset);

                // 通知多个悬浮视图同步滚动
                floatingHeaderView.onScrollChanged(verticalOffset);
                floatingHeaderIconView.applyScrollOffset(verticalOffset);
                headView.setHeaderVisibility(verticalOffset);

                int[] loc = new int[2];
                commonToolsItem.getLocationOnScreen(loc);

                int[] loc2 = new int[2];
                mPullRefreshView.getFgLine().getLocationOnScreen(loc2);

                int headerHeight = floatingHeaderView.getHeight();
                // The jump-to-recommendations button shows while the tools view is visible and on
                // screen, a recommendation tag exists, and the divider line is still below the
                // header plus divideY, or the header is not measured yet. Showing it hides the
                // back-to-top button.
                if (commonToolsItem != null && commonToolsItem.getVisibility() == View.VISIBLE && recommTag != null) {
                    if (loc[1] < screenHeight && (loc2[1] > headerHeight + divideY || headerHeight == 0)) {
                        recommIv.setVisibility(View.VISIBLE);
                        imgToTop.setVisibility(View.GONE);
                    } else {
                        recommIv.setVisibility(View.GONE);
                    }
                    commonToolsItem.onHorizontalScroll(loc, screenHeight);
                }
                // Back-to-top shows after more than 20 px of scroll, once the divider line has
                // passed under a measured header.
                if (verticalOffset > 20 && loc2[1] < headerHeight + divideY && headerHeight != 0) {
                    imgToTop.setVisibility(View.VISIBLE);
                } else {
                    imgToTop.setVisibility(View.GONE);
                }
            }
        });

        floatingHeaderView = mPullRefreshView.getFloating_header_view();
        floatingHeaderView.setmCtx(getSuningBaseActivity());
        floatingHeaderView.bindData(msgEvent, mMemberBasicInfo);

        floatingHeaderIconView = mPullRefreshView.getFloating_header_icon_view();
        floatingHeaderIconView.setmCtx(getSuningBaseActivity());
        floatingHeaderIconView.updateUserInfo(msgEvent, mMemberBasicInfo, cmsDatas);

        //下拉刷新
        mPullRefreshView.setOnRefreshListener(new IPullAction.OnRefreshListener<View>() {
            @Override
            public void onRefresh(View view) {
                // A deep pull over a gift with a link opens the link instead of refreshing.
                // Otherwise all data requests go out again and categories are reloaded. Completion
                // is reported at once, without waiting for any reply.
                if (pullgift != null && !TextUtils.isEmpty(pullgift.getLinkUrl()) && mPullRefreshView.getPullDistance() >= 280) {
                    EventTracker.trackClickTriple("139", "1", "13901004");
                    EventTracker.trackExposureTriple("139", "1", "13901004");
                    BaseModule.homeBtnForward(getActivity(), pullgift.getLinkUrl());
                } else {
                    loadMyYiGouTask();
                    requestCMSFloor();

                    loadMyEbuyOrderTask();
                    loadReservationInfo();
                    requestAd();
                    tabLayout.clearOnTabSelectedListeners();
                    isGYFRefreshOver = false;
                    requestShopInfo(true, true);
                    if (commonToolsItem != null) {
                        commonToolsItem.setIsDoud(false);
                    }
                    if (customCardView != null) {
                        customCardView.loadCards();
                    }
                }

                mPullRefreshView.onPullRefreshCompleted();
            }
        });

        //跳转到推荐位
        recommIv = (ImageView) mRoot.findViewById(R.id.recomm_iv);
        recommIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any app bar fling, scrolls the current tab to its top and collapses the
                // app bar, so the recommendations fill the screen.
                AppBarLayoutBehavior behavior = (AppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                if (behavior != null) {
                    behavior.stopAppbarLayoutFling(appBarLayout);
                }
                if (viewPager.getCurrentItem() < fragments.size()) {
                    fragments.get(viewPager.getCurrentItem()).scrollToTop();
                }
                appBarLayout.setExpanded(false);
                EventTracker.trackClickTriple("139", "1", "13901020");
            }
        });


        imgToTop = (ImageView) mRoot.findViewById(R.id.img_myebuy_to_top);
        imgToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the current tab fragment and the feed to the top and expands the app
                // bar.
                if (viewPager.getCurrentItem() < fragments.size()) {
                    fragments.get(viewPager.getCurrentItem()).scrollToTop();
                }
                scrollToTop();
                EventTracker.trackClickTriple("139", "1", "13901021");
            }
        });

        briPop = (BirthPopView) mRoot.findViewById(R.id.myenuy_bripop);
        // Makes the birthday popup follow scrolling, with offsets of 50 dp and 30 dp.
        EbuyFlowIcon.setFollowing(briPop, true, briPop.getMyCnclick(), DimenUtils.dip2px(getActivity(), 50), DimenUtils.dip2px(getActivity(), 30));

        //意见反馈和帮助
        feedBack = (FeedBackView) mRoot.findViewById(R.id.myebuy_feed_back);

        evaluationView = (QuickEvaluationView) mRoot.findViewById(R.id.eva_view);

        allAreaDialog = (LinearLayout) mRoot.findViewById(R.id.all_area_dialog);
        // A helper is created here, and the second-page reply creates one again if it is null.
        luckyFloatViewHelper = new LuckyFloatViewHelper();

        //推送弹框展示
        PushNotifiHelper.getInstance().showDialog(getSuningActivity(), PushNotifiHelper.MY_EBUY, new PushNotifiHelper.IPushShowCallback() {

            @Override
            public void showPushSuccess(boolean success) {

            }
        });

        //刷新控件高度设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, the collapsed top height is the status bar height plus 44 dp.
            int statusBarHeight = StatusBarUtil2.getStatusBarHeight(getSuningActivity());
            mPullRefreshView.setTopMinHeight(statusBarHeight + DimenUtils.dip2px(getSuningActivity(), 44));
        }

        // Sets the page statistics name and layers from string resources.
        getPageStatisticsData().setPageName(getPagerStatistics());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_layer3_myebuy_home));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_layer4_myebuy_home));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticker with the view, since each tick reads child views of the refresh layout.
        myEbuyCountDownTimer.stop();
    }

    private void requestShopInfo(final boolean isNeedSecond, final boolean isTimerStop) {
        // The shop callback only stores the available shop set. The second-page and category
        // requests below read mShopOneHour as it is when they run.
        ShopPointHelper.getLocalShopOneHourAllData(getActivity(), new ShopPointHelper.IShopOneHourAllDataListener() {
            @Override
            public void onShopOneHourAllData(ShopOneHourBean singleOneHourBean, ShopOneHourBean keyShopOneHourBean, ShopOneHourBean avaiableShopOneHourBean) {
                mShopOneHour = avaiableShopOneHourBean;
            }
        });
        if (isNeedSecond) {
            requestSecondTask();
        }
        if (isTimerStop) {
            requestGoodsCategory();
        }
    }

    /**
     * 猜你喜欢，向后台请求tab分页信息
     */
    private void requestGoodsCategory() {
        // Variant "myfeedB" turns the feed stream off: with the "CainiWhole" switch at "1", the
        // tab recommendations load, and otherwise the area is hidden. Any other variant shows the
        // feed, refreshes it with the top option for "myfeedC", and hides the tab area. The feed's
        // reply marks the category load as finished.
        TrackConfigManager.getInstance().registerSwitch("myyigoufeed", "yigouFeed", "closeyigoufeed", "openyigoufeed");
        String variant = ExperimentConfig.getVariant("myfeed_tdp", "myfeedABC");
        boolean closeFeed = TextUtils.equals(variant, "myfeedB");
        if (closeFeed) {
            if ("1".equals(cainiWhole)) {
                loadMyEbuyRecommondTask();
            } else {
                hideGusFav();
            }
            feedStreamManager.setContentVisible(false);
            tv_guess_fav.setVisibility(View.GONE);
        } else {
            feedStreamManager.setContentVisible(true);
            tv_guess_fav.setVisibility(View.VISIBLE);

            boolean refreshTop = TextUtils.equals(variant, "myfeedC");
            feedStreamManager.refresh(getSuningActivity(), mShopOneHour, refreshTop, new FeedLoadListener() {
                @Override
                public void onLoaded(boolean isSuccess) {
                    isGYFRefreshOver = true;
                }
            });
            hideGusFav();
            mPullRefreshView.setLineVisibility(true);
        }
    }

    /**
     * 猜你喜欢接口
     */
    private void loadMyEbuyRecommondTask() {
        // Recommendation request with the current shop list. Its own listener fills tabs and the
        // goods lists, then rebuilds the tab area.
        SuningJsonTask yigouTask = new RecommendTask2();
        BusyStatisticHelper.setTaskPageName(yigouTask, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
        yigouTask.setLoadingType(0);
        ((RecommendTask2) yigouTask).setStoreList(mShopOneHour);
        yigouTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // tabs is cleared before parsing, so a failed or empty reply leaves no tabs and
                // the empty state is shown. Missing goods keys keep the previous lists.
                isGYFRefreshOver = true;
                tabs.clear();
                if (result.isSuccess() && result.getData() != null) {
                    HashMap<String, Object> map = (HashMap<String, Object>) result.getData();

                    if (map.containsKey("paramsBiz")) {
                        selectedGoods = (List<ShoppingGardenGoods>) map.get("paramsBiz");
                    }
                    if (map.containsKey("params_carrefour_fav")) {
                        carrefourList = (List<ShoppingGardenGoods>) map.get("params_carrefour_fav");
                    }
                    if (map.containsKey("oftenBuy")) {
                        oftenBuyList = (List<ShoppingGardenGoods>) map.get("oftenBuy");
                    }
                    if (map.containsKey("dyBase")) {
                        tabs.addAll((List<GYFCategoryInfo>) map.get("dyBase"));
                    }
                    if (map.containsKey("liveSwicth")) {
                        ServiceLocator.getInstance().setPageSource((String) map.get("liveSwicth"));
                    }
                }
                updateTabLayout();
            }
        });
        yigouTask.execute();
    }

    /**
     * 判断是否有推荐数据，切换tab容器的显示
     */
    private void updateTabLayout() {
        // With fewer than two tabs the tab strip is hidden, but a single tab still gets its
        // fragment and pager. The first rebuild runs initTabLayout, and later rebuilds run
        // refreshCategoryDatas.
        if (tabs.size() < 2) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        if (!tabs.isEmpty()) {
            if (viewPagerAdapter == null) {
                initCategoryDatas();
                initViewPager();
                initTabLayout();
            } else {
                initCategoryDatas();
                initViewPager();
                refreshCategoryDatas();
            }
            mPullRefreshView.setRecHasData();
        } else {
            mPullRefreshView.setRecEmptyState(mHideEmptyPageSwitch);
        }
        // The drag callback always returns true, so the app bar can be dragged directly.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
    }

    /**
     * The order view gives the remaining time of the selected order, and a countdown starts that
     * reloads orders when it ends.
     */
    private OrderIdListener mOrderCallBackListener = new OrderIdListener() {

        @Override
        public void onOrderIdSelected(long leftTime) {
            initCountDownTimeData(leftTime);
        }
    };

    private void showPullGiftNew(TagItem pullGift) {
        // A tag with a picture sets the pull header background and marks a gift floor. A tag
        // without a picture changes nothing in the layout, and a null tag hides both.
        pullgift = pullGift;
        if (pullGift != null) {
            if (!TextUtils.isEmpty(pullGift.getPicUrl())) {
                mPullRefreshView.setHeaderLayoutBgVisiblity(true);
                mPullRefreshView.setHeaderLayoutBg(ImageUrlBuilder.getCMSImgPrefixURI() + pullGift.getPicUrl());
                mPullRefreshView.setHasGiftFloor(true);
            }
        } else {
            mPullRefreshView.setHeaderLayoutBgVisiblity(false);
            mPullRefreshView.setHasGiftFloor(false);
        }
    }
}
