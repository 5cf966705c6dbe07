/*
 * Drives a TV home tab: it loads a cloud-shelf card list and fills a cycling banner with dots, two
 * ad images, a scrolling marquee, a lottery entry GIF and a 3-column goods grid, then routes D-pad
 * focus and clicks among them. Each request goes through executeNetTask with a numeric id, and
 * onNetResult switches on that id to parse the reply and often to fire the next request. This
 * gives chains such as exhibition rule (1021) to configure (18), effective check (8 or 9) to ad
 * image (16 or 17), and lottery win to code image (1010) to coupon detail (1020). Fields such as
 * appCode, jumpType, activityJumpTabAddid, noDatalinkUrl, mCouponNo and wxCodeImg carry state from
 * the step that sets them to the reply handler that reads them. cloudJump parses a link's type
 * code and either opens a page or starts one of these chains, while banner video volume and
 * scrolling follow the hidden, start and stop callbacks.
 */
package com.mivaro.mobile.supperguide.homepage.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.arbitrage.bean.EffectiveBean;
import com.mivaro.mobile.supperguide.arbitrage.task.GetConfigurePromotionTask;
import com.mivaro.mobile.supperguide.arbitrage.task.GetConfigureTask;
import com.mivaro.mobile.supperguide.arbitrage.task.GetEffectiveTask;
import com.mivaro.mobile.supperguide.arbitrage.task.GetImageUrlTask;
import com.mivaro.mobile.supperguide.arbitrage.ui.NewArbitrageActivity;
import com.mivaro.mobile.supperguide.base.entrance.ui.SuningTVTabFrament;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.category.customview.SimpleOnItemListener;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.utils.FocusUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.homepage.MainActivity3;
import com.mivaro.mobile.supperguide.homepage.ScreenMainVedioActivity;
import com.mivaro.mobile.supperguide.homepage.adapter.StoreBoomAdapter;
import com.mivaro.mobile.supperguide.homepage.banner.adapter.MyItemPagerAdapter;
import com.mivaro.mobile.supperguide.homepage.banner.bean.BannerBean;
import com.mivaro.mobile.supperguide.homepage.banner.jk.OnComplete;
import com.mivaro.mobile.supperguide.homepage.banner.view.AlwaysMarqueeTextView;
import com.mivaro.mobile.supperguide.homepage.banner.view.CycleViewPager;
import com.mivaro.mobile.supperguide.homepage.banner.view.LuckyPanView;
import com.mivaro.mobile.supperguide.homepage.banner.view.ViewPager;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetCjdgTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetGiftListByStoreCodeTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetTvManagerRecommendedTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetwxaCodeTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.QueryCouponsDetailTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.QueryExhibitionRuleByTypeTask;
import com.mivaro.mobile.supperguide.homepage.main.bean.CjdgHomeBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.Cjdghdysp;
import com.mivaro.mobile.supperguide.homepage.main.bean.CjdghdytpBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.CloudShelfVo;
import com.mivaro.mobile.supperguide.homepage.main.bean.ConfigureBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.ConfigurePromotionBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.CouponsDetailResult;
import com.mivaro.mobile.supperguide.homepage.main.bean.ExhibitionRuleBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.GiftListBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.StoreBoomBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.TvManagerRecommendedBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.TvManagerRecommendedParams;
import com.mivaro.mobile.supperguide.homepage.main.bean.WxaCode;
import com.mivaro.mobile.supperguide.oldfornew.ui.OldForNewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the entry GIF and both ad images, and is passed to
 * MyItemPagerAdapter as its OnComplete callback.
 */
public class MainHomeFragment extends SuningTVTabFrament implements View.OnClickListener, OnComplete {

    private TvRecyclerView rvStoreBoom;
    private Context _context;
    private ImageView gifStoreBoom;
    /**
     * Jump-type codes matched against the type parsed from a link in cloudJump; ARBITRAGE is also
     * matched in activityPage to decide whether an ad needs an effective check before its image is
     * reloaded.
     */
    private static final String FOURTHJUMP = "2d1002";
    private static final String THRIDJUMP = "2d1004";
    private static final String ACTIVITYJUMP = "2d1006";
    private static final String OLDFORNEWJUMP = "2d1008";
    private static final String ARBITRAGE = "2d1009";
    private static final String ACTIVITYJUMPNEW = "2d1011";
    private static final String OLDFORNEWJUMPNEW = "2d1012";
    private static final String ACTIVITYJUMPTAB = "2d1013";
    public static final String ACTIVITY_ID = "activity_Id";
    /**
     * Default card-list source, kept only when the fragment has no arguments; initData otherwise
     * replaces it from the "cloudShelfUrl" argument.
     */
    private String cloudShelfUrl = "http://libpre.store.example/api/app/cjdg5ysy.json";
    /**
     * CMS page id taken from an ACTIVITYJUMPTAB link, kept so getPromotionBeanSuccess can pass it
     * on when the promotion reply arrives.
     */
    private String activityJumpTabAddid = "";
    /**
     * Banner items, appended by initBanerData at most six per call; an index here is both the
     * wrapped page index and the dot index.
     */
    private List<BannerBean> list = new ArrayList<BannerBean>();
    /**
     * Recommended goods shared with storeBoomAdapter; onItemClick reads it by adapter position, so
     * its order must match what the grid shows.
     */
    private List<StoreBoomBean> storeBoomList = new ArrayList<StoreBoomBean>();
    /**
     * Tags of card 1: element 0 backs ivShop and element 1 backs ivShop2, both for image loading
     * and for onClick.
     */
    private List<CjdgHomeBean.Tag> activityPages = new ArrayList<>();
    /**
     * Prizes shown in the lottery, filled from the gift-list reply or replaced by luckDraws2 when
     * that reply fails or yields nothing; its size decides whether the GIF click opens the dialog.
     */
    private List<CjdgHomeBean.Tag> luckDraws = new ArrayList<>();
    /**
     * Fallback prizes read from card 3 of the home data.
     */
    private List<CjdgHomeBean.Tag> luckDraws2 = new ArrayList<>();
    private ImageView ivShop, ivShop2;
    private StoreBoomAdapter storeBoomAdapter;
    private AlwaysMarqueeTextView tvMarquee;
    /**
     * Cycling banner whose page positions are 1-based, as traced in onPageSelected.
     */
    private CycleViewPager pager;
    private LinearLayout ll_point;
    private RelativeLayout rl_banner;
    /**
     * Created anew by each initBanerData call and null until the first home data arrives, which is
     * why the hidden, stop and start callbacks check it.
     */
    private MyItemPagerAdapter myItemPagerAdapter;
    /**
     * Dot views built by addPoint, one per banner item and in the same order as list.
     */
    private List<ImageView> list1;
    /**
     * Index in list of the last video page selected; onStart and onHiddenChanged reopen volume on
     * it.
     */
    private int currentPosition = 0;
    /**
     * Set by onHiddenChanged; onStart checks it to keep a hidden video page silent.
     */
    private boolean isHiden = false;
    /**
     * 活动页跳转时，接口返回无值时
     */
    private String noDatalinkUrl = "";
    /**
     * 优惠券码
     */
    private String mCouponNo = "";

    /**
     * 微信小程序码图片
     */
    private String wxCodeImg = "";
    /**
     * 抽奖dialog
     */
    private AlertDialog mDialog = null;
    /**
     * 系统配置bean
     */
    private ConfigureBean mConfigureBean = new ConfigureBean();

    /**
     * 创建fragment
     *
     * @return MainHomeFragment
     */
    public static MainHomeFragment newInstance() {
        // No arguments are set here, so initData keeps the default cloudShelfUrl for fragments
        // made this way.
        MainHomeFragment mainHomeFragment = new MainHomeFragment();
        return mainHomeFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * App code sent with the exhibition-rule and configure requests; while it is "01" an id-18
     * reply is read as ConfigureBean, and after cloudJump sets it to "03" for an ACTIVITYJUMPTAB
     * link, id-18 replies are read as ConfigurePromotionBean.
     */
    private String appCode = "01";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_home_fragment, container, false);
        // _context must be set before initview, which already uses it for Glide, and the views
        // must exist before initData and initListener touch them.
        _context = getActivity();
        initview(view);
        initData();
        initListener();
        return view;
    }

    /**
     * 添加焦点监听
     *
     * @param focusView 焦点view
     */
    private void initFocus(View focusView) {
        // Only gaining focus moves the border; losing it leaves the border to whichever view takes
        // focus next. The attachment check skips the callback once the fragment is no longer in
        // its activity.
        focusView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                SuningLog.i(TAG, "onFocusChange: ");
                if (hasFocus) {
                    onMoveFocusBorder(focusView, 1.01f, 12.0f);
                }
            }
        });
    }

    public void initview(View view) {
        pager = view.findViewById(R.id.banner);
        ll_point = view.findViewById(R.id.ll_points);
        rl_banner = view.findViewById(R.id.rl_banner);
        rvStoreBoom = view.findViewById(R.id.rv_store_boom);
        gifStoreBoom = view.findViewById(R.id.gif_store_boom);
        ivShop = view.findViewById(R.id.iv_shop);
        ivShop2 = view.findViewById(R.id.iv_shop2);
        tvMarquee = view.findViewById(R.id.tv_marquee);
        tvMarquee.setSelected(true);
        // Plays the bundled GIF at once; refreshGif can later replace it with the configured
        // image.
        Glide.with(_context).asGif().load(R.drawable.store_boom_gif).into(gifStoreBoom);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The hidden state is stored first so onStart can consult it later.
        isHiden = hidden;
        // Hiding mutes the banner; showing again restores volume on currentPosition, the last
        // video page selected.
        if (hidden) {
            if (myItemPagerAdapter != null) {
                myItemPagerAdapter.closeVolume();
            }
        } else {
            if (myItemPagerAdapter != null) {
                myItemPagerAdapter.openVolume(currentPosition);
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 获取云货架数据
     */
    public void getCloudShelfData() {
        // The reply comes back in onNetResult as id 1014 and drives dealHomeCard.
        GetCjdgTask getCjdgTask = new GetCjdgTask(cloudShelfUrl);
        getCjdgTask.setId(1014);
        executeNetTask(getCjdgTask);
    }

    /**
     * 查询EXHIBITION RULE
     */
    public void queryExhibitionRuleByType(String type) {
        // The reply, id 1021, hands the first rule's url to requestConfigure.
        QueryExhibitionRuleByTypeTask queryExhibitionRuleByTypeTask = new QueryExhibitionRuleByTypeTask(type, "1");
        queryExhibitionRuleByTypeTask.setId(1021);
        executeNetTask(queryExhibitionRuleByTypeTask);
    }

    /**
     * Converts each recommended product into a StoreBoomBean, taking the first image url when
     * there is one, appends them to storeBoomList and hands the list to the adapter. A null or
     * empty product list leaves the grid unchanged. Items are appended, so a second reply adds to
     * the ones already shown.
     */
    private void dealTvManagerRecommended(TvManagerRecommendedBean tvRecommendBean) {
        if (null != tvRecommendBean && tvRecommendBean.getData() != null && tvRecommendBean.getData().getPromoterCmmdtyVOList() != null && tvRecommendBean.getData().getPromoterCmmdtyVOList().size() > 0) {
            List<TvManagerRecommendedBean.PromoterCmmdtyVOList> tp = tvRecommendBean.getData().getPromoterCmmdtyVOList();
            for (int i = 0; i < tp.size(); i++) {
                StoreBoomBean storeBoomBean = new StoreBoomBean();
                storeBoomBean.setSnCmmdtyName(tp.get(i).getSnCmmdtyName());
                storeBoomBean.setPrice(tp.get(i).getSellingPrice());
                storeBoomBean.setSnCmmdtyCode(tp.get(i).getSnCmmdtyCode());
                storeBoomBean.setDistributorCode(tp.get(i).getDistributorCode());
                storeBoomBean.setFailCode(tp.get(i).getFailCode());
                storeBoomBean.setFailMessage(tp.get(i).getFailMessage());
                if (tp.get(i).getImageUrls() != null && tp.get(i).getImageUrls().size() > 0) {
                    storeBoomBean.setPicUrl(tp.get(i).getImageUrls().get(0));
                }
                storeBoomList.add(storeBoomBean);
            }
            storeBoomAdapter.setData(storeBoomList);
        }
    }

    /**
     * Needs card 4 with a Cjdghdysp tag list, otherwise nothing is sent. Each tag becomes
     * "vendorCode_partnumber" with the part number zero-padded, and the list goes out with the
     * stored store_code as request 1015.
     */
    public void getTvManagerRecommended(CjdgHomeBean cjdgHomeBean) {
        if (cjdgHomeBean.getData().size() > 4 && cjdgHomeBean.getData().get(4).getCjdghdysp() != null && cjdgHomeBean.getData().get(4).getCjdghdysp().getTag() != null) {
            List<String> homeCmsCmmdty = new ArrayList<>();
            List<Cjdghdysp.Tag> ct = cjdgHomeBean.getData().get(4).getCjdghdysp().getTag();
            for (int i = 0; i < ct.size(); i++) {
                String snCmmdtyCode = ct.get(i).getPartnumber();
                int length = snCmmdtyCode.length();
                // Example: part number "12345" has 5 characters, so 13 zeros are prepended to
                // reach 18 characters; codes of 18 or more characters are left as they are.
                if (length < 18) {
                    length = 18 - length;
                    StringBuilder builder = new StringBuilder();
                    for (int j = 0; j < length; j++) {
                        builder.append("0");
                    }
                    snCmmdtyCode = builder.toString() + snCmmdtyCode;
                }
                String distributorCode = ct.get(i).getVendorCode();
                homeCmsCmmdty.add(distributorCode + "_" + snCmmdtyCode);
            }
            // A missing store_code preference gives an empty string.
            String storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
            TvManagerRecommendedParams tvParams = new TvManagerRecommendedParams(storeCode, "HJBK", "0", "1",
                    homeCmsCmmdty, "1", "12", "");
            GetTvManagerRecommendedTask getTvManagerRecommendedTask = new GetTvManagerRecommendedTask(tvParams);
            getTvManagerRecommendedTask.setId(1015);
            executeNetTask(getTvManagerRecommendedTask);
        }
    }


    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Super runs first so the base tab fragment sees every result before this switch
        // dispatches on the id given when the task was created.
        super.onNetResult(task, result);
        int id = task.getId();
        switch (id) {
            // Ids 16 and 17 share one parser and differ only in the target view; 17 fills ivShop2.
            // Only the first tag of the first entry is read, and the image loads only when both
            // domain and picUrl are non-empty.
            case 17://广告2图片
                if (result.isSuccess() && result.getData() != null) {
                    CjdghdytpBean cjdghdytpBean = (CjdghdytpBean) result.getData();
                    if (cjdghdytpBean != null && cjdghdytpBean.getData() != null && GeneralUtils.isNotNullOrZeroSize(cjdghdytpBean.getData())) {
                        String domainUrl = cjdghdytpBean.getData().get(0).getCjdghdytp().getTag().get(0).getDomain();
                        String imgUrl = cjdghdytpBean.getData().get(0).getCjdghdytp().getTag().get(0).getPicUrl();
                        if (GeneralUtils.isNotNullOrZeroLenght(domainUrl) && GeneralUtils.isNotNullOrZeroLenght(imgUrl)) {
                            ImageLoaderUtil.getInstance().displayImageHome(_context.getApplicationContext(), domainUrl + imgUrl, ivShop2, R.mipmap.default_small);
                        }
                    }
                }
                break;
            // Same as 17, but the image goes to ivShop.
            case 16://广告1图片
                if (result.isSuccess() && result.getData() != null) {
                    CjdghdytpBean cjdghdytpBean = (CjdghdytpBean) result.getData();
                    if (cjdghdytpBean != null && cjdghdytpBean.getData() != null && GeneralUtils.isNotNullOrZeroSize(cjdghdytpBean.getData())) {
                        String domainUrl = cjdghdytpBean.getData().get(0).getCjdghdytp().getTag().get(0).getDomain();
                        String imgUrl = cjdghdytpBean.getData().get(0).getCjdghdytp().getTag().get(0).getPicUrl();
                        if (GeneralUtils.isNotNullOrZeroLenght(domainUrl) && GeneralUtils.isNotNullOrZeroLenght(imgUrl)) {
                            ImageLoaderUtil.getInstance().displayImageHome(_context.getApplicationContext(), domainUrl + imgUrl, ivShop, R.mipmap.default_small);
                        }
                    }
                }
                break;
            // Reply to requestConfigureCms; an empty data list ends handling without navigation.
            case 2:
                if (result.isSuccess() && result.getData() != null) {
                    ConfigurePromotionBean configurePromotionBean = (ConfigurePromotionBean) result.getData();
                    if (configurePromotionBean == null || GeneralUtils.isNullOrZeroSize(configurePromotionBean.getData())) {
                        return;
                    }
                    getPromotionBeanSuccess(configurePromotionBean);
                }
                break;
            // Effective-check replies from activityPage, 8 for the first ad and 9 for the second;
            // a true flag requests that ad's image, and false leaves the image activityPage
            // already loaded.
            case 9:
                if (result.isSuccess() && result.getData() != null) {
                    EffectiveBean effectiveBean = (EffectiveBean) result.getData();
                    if (effectiveBean.isData()) {
                        //广告2图片请求
                        getImageUrl(17);
                    }
                }
                break;
            case 8:
                if (result.isSuccess() && result.getData() != null) {
                    EffectiveBean effectiveBean = (EffectiveBean) result.getData();
                    if (effectiveBean.isData()) {
                        //广告1图片请求
                        getImageUrl(16);
                    }
                }
                break;
            // Reply to the check started by an ARBITRAGE link in cloudJump: true opens
            // NewArbitrageActivity, false follows noDatalinkUrl, the LinkUrl that onClick last
            // stored.
            case 7:
                if (result.isSuccess() && result.getData() != null) {
                    EffectiveBean effectiveBean = (EffectiveBean) result.getData();
                    if (effectiveBean.isData()) {
                        startActivity(new Intent(getActivity(), NewArbitrageActivity.class));
                    } else {
                        cloudJump(noDatalinkUrl);
                    }
                }
                break;
            // The branch depends on appCode when the reply arrives: with "01" the configuration is
            // kept in mConfigureBean and the entry GIF refreshed; otherwise the reply is read as a
            // promotion configuration and navigates like id 2.
            case 18:
                if (result.isSuccess() && result.getData() != null) {
                    if ("01".equals(appCode)) {
                        ConfigureBean configureBean = (ConfigureBean) result.getData();
                        if (configureBean == null || configureBean.getData() == null) {
                            return;
                        }
                        mConfigureBean = configureBean;
                        refreshGif();
                    } else {
                        if (result.getData() != null) {
                            ConfigurePromotionBean configurePromotionBean = (ConfigurePromotionBean) result.getData();
                            if (configurePromotionBean == null || GeneralUtils.isNullOrZeroSize(configurePromotionBean.getData())) {
                                return;
                            }
                            getPromotionBeanSuccess(configurePromotionBean);
                        }
                    }


                }
                break;
            // Only the first rule's url is used.
            case 1021:// 查询EXHIBITION RULE后请求配置
                if (result.isSuccess() && result.getData() != null) {
                    ExhibitionRuleBean exhibitionRuleBean = (ExhibitionRuleBean) result.getData();
                    if (exhibitionRuleBean == null || GeneralUtils.isNullOrZeroSize(exhibitionRuleBean.getData())) {
                        return;
                    }
                    requestConfigure(exhibitionRuleBean.getData().get(0).getUrl());
                }
                break;
            // Second step after a lottery win: the code image url is stored, and queryCoupon sends
            // request 1020 only if that url is non-empty.
            case 1010://微信小程序码
                if (result.isSuccess() && result.getData() != null) {
                    WxaCode wxaCode = (WxaCode) result.getData();
                    if (wxaCode == null || wxaCode.getData() == null) {
                        return;
                    }
                    wxCodeImg = wxaCode.getData().getWxCodeImg();
                    queryCoupon();
                }
                break;
            // Last step of the coupon chain; showCoupon also closes the lottery dialog.
            case 1020://请求券面信息
                if (result.isSuccess() && result.getData() != null) {
                    CouponsDetailResult couponsDetailResult = (CouponsDetailResult) result.getData();
                    if (couponsDetailResult == null || couponsDetailResult.getData() == null) {
                        return;
                    }
                    showCoupon(couponsDetailResult);
                }
                break;
            case 1014:// 获取云货架数据
                if (result.isSuccess() && result.getData() != null) {
                    CjdgHomeBean cjdgHomeBean = (CjdgHomeBean) result.getData();
                    dealHomeCard(cjdgHomeBean);
                }
                break;
            case 1015:// 获取电视管理员推荐数据
                if (result.isSuccess() && result.getData() != null) {
                    TvManagerRecommendedBean tvRecommendBean = (TvManagerRecommendedBean) result.getData();
                    dealTvManagerRecommended(tvRecommendBean);
                }
                break;
            // A failed reply or a null payload falls back to the card-3 prizes; a payload goes to
            // giftList, which has its own fallbacks.
            case 1018:// 获取礼品列表
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        GiftListBean giftListBean = (GiftListBean) result.getData();
                        giftList(giftListBean);
                    } else {
                        luckDraws = luckDraws2;
                    }

                } else {
                    luckDraws = luckDraws2;
                }
                break;
        }
    }

    /**
     * Requires a non-empty data list, which both callers check. Only the first tag is read: a
     * product flag of "02" opens the new promotion page with elementDesc and activityJumpTabAddid,
     * and any other flag opens the older page. jumpType is the type cloudJump last parsed.
     */
    public void getPromotionBeanSuccess(ConfigurePromotionBean configurePromotionBean) {
        if (configurePromotionBean.getData().get(0) == null ||
                configurePromotionBean.getData().get(0).getCjdghdytp() == null ||
                configurePromotionBean.getData().get(0).getCjdghdytp().getTag() == null ||
                configurePromotionBean.getData().get(0).getCjdghdytp().getTag().size() == 0 ||
                configurePromotionBean.getData().get(0).getCjdghdytp().getTag().get(0).getProductSpecialFlag() == null
        ) {
            return;
        }
        String elementDesc = configurePromotionBean.getData().get(0).getCjdghdytp().getTag().get(0).getElementDesc();
        if (TextUtils.equals(configurePromotionBean.getData().get(0).getCjdghdytp().getTag().get(0).getProductSpecialFlag(), "02")) {
            new SuningIntent(getActivity()).toNewPromotionActivity(jumpType, "", elementDesc, activityJumpTabAddid);
        } else {
            new SuningIntent(getActivity()).toPromotionActivity(jumpType, activityJumpTabAddid, elementDesc);
        }
    }

    //CMS 活动页
    public void requestConfigureCms(String addId) {
        // The page id sits between CMS_HOST plus "/api/app/" and ".json"; the reply arrives as id
        // 2.
        GetConfigurePromotionTask getConfigurePromotionTask = new GetConfigurePromotionTask(SuningUrl.CMS_HOST + "/api/app/" + addId + ".json");
        getConfigurePromotionTask.setId(2);
        executeNetTask(getConfigurePromotionTask);
    }

    /**
     * 请求系统配置
     *
     * @param outUrl
     */
    private void requestConfigure(String outUrl) {
        GetConfigureTask getConfigureTask = new GetConfigureTask("http://" + outUrl, appCode);
        getConfigureTask.setId(18);
        executeNetTask(getConfigureTask);
    }

    /**
     * The image url is the same for every type; only the id passed in, 16 or 17, tells onNetResult
     * which ad view to fill.
     */
    private void getImageUrl(int type) {
        String imageUrl = "";
        imageUrl = SuningUrl.CMS_HOST + "/api/app/yhj_mdtg1.json";
        GetImageUrlTask getImageUrlTask = new GetImageUrlTask(imageUrl);
        getImageUrlTask.setId(type);
        executeNetTask(getImageUrlTask);
    }

    /**
     * 更新活动gif
     */
    private void refreshGif() {
        // The first tag keyed "yhj_rk" with both a domain and a picUrl replaces the entry GIF, and
        // the loop stops there; a tag with that key but a missing part is skipped and the search
        // goes on.
        if (mConfigureBean != null && mConfigureBean.getData() != null && GeneralUtils.isNotNull(mConfigureBean.getData().getYHJDZP()) && GeneralUtils.isNotNullOrZeroSize(mConfigureBean.getData().getYHJDZP().getTag())) {
            List<ConfigureBean.Tag> cTag = mConfigureBean.getData().getYHJDZP().getTag();
            for (int i = 0; i < cTag.size(); i++) {
                if (cTag.get(i).getElementDesc().equals("yhj_rk")) {
                    if (!TextUtils.isEmpty(cTag.get(i).getDomain()) && !TextUtils.isEmpty(cTag.get(i).getPicUrl())) {
                        // DATA caches the downloaded source on disk rather than the decoded
                        // result.
                        RequestOptions options = new RequestOptions()
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.DATA);
                        Glide.with(_context)
                                .asGif()
                                .load(cTag.get(i).getDomain() + cTag.get(i).getPicUrl())
                                .apply(options)
                                .into(gifStoreBoom);
                        break;
                    }

                }
            }

        }
    }

    /**
     * When arguments exist, cloudShelfUrl is taken from them even if the key is absent, which
     * leaves it null. Both requests go out before the grid is set up; their replies fill
     * storeBoomList and the adapter later through onNetResult.
     */
    public void initData() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            cloudShelfUrl = bundle.getString("cloudShelfUrl");
            SuningLog.d(TAG, "cloudShelfUrl == " + cloudShelfUrl);
        }
        getCloudShelfData();
        // Three columns, so positions 0 to 2 form the top row and position 3 starts the second;
        // onKeyDown relies on this for its up and left moves.
        GridLayoutManager managerBoom = new GridLayoutManager(_context, 3);
        //查询EXHIBITION RULE
        queryExhibitionRuleByType(appCode);
        int spanSpaceV = getResources().getDimensionPixelSize(R.dimen.public_space_10px);
        int spanSpaceH = getResources().getDimensionPixelSize(R.dimen.public_space_10px);
        rvStoreBoom.setSpacingWithMargins(spanSpaceV, spanSpaceH);
        rvStoreBoom.setLayoutManager(managerBoom);
        storeBoomAdapter = new StoreBoomAdapter(_context, storeBoomList);
        rvStoreBoom.setAdapter(storeBoomAdapter);
        // The listener removes itself on its first call, so initAdapter runs once, with the grid's
        // measured height rather than 0.
        ViewTreeObserver viewTreeObserver = rvStoreBoom.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rvStoreBoom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                storeBoomAdapter.initAdapter(rvStoreBoom.getHeight());
            }
        });
    }

    /**
     * Builds one 15 by 15 pixel dot per banner item, the first selected and enabled and the rest
     * normal and disabled; old dots are removed first so the row matches list.
     */
    private void addPoint() {

        list1 = new ArrayList<>();
        list1.clear();
        ll_point.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(_context);
            if (i == 0) {
                imageView.setImageResource(R.drawable.point_select);
                imageView.setEnabled(true);
            } else {
                imageView.setImageResource(R.drawable.point_normal);
                imageView.setEnabled(false);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.rightMargin = 10;
            layoutParams.bottomMargin = 15;
            imageView.setLayoutParams(layoutParams);
            list1.add(imageView);
            ll_point.addView(imageView);
        }
    }


    public void initListener() {
        gifStoreBoom.setOnClickListener(this);
        ivShop.setOnClickListener(this);
        ivShop2.setOnClickListener(this);
        rvStoreBoom.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // A negative position is no real item, so the border stays where it is.
                if (position < 0) return;
                onMoveFocusBorder(itemView, 1.01f, getResources().getDimension(R.dimen.public_space_8px));
            }

            //商品跳转
            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // Opens the goods page for storeBoomList[position], then logs a click whose
                // element id is the 1-based position, so position 0 logs "zhutui1".
                super.onItemClick(parent, itemView, position);
                GoodsDetailParam goodsDetailParam = new GoodsDetailParam();
                goodsDetailParam.setGoodsCode(storeBoomList.get(position).getSnCmmdtyCode()).setSupplierCode(storeBoomList.get(position).getDistributorCode());
                new SuningIntent(getActivity()).toGoodsDetailPage(goodsDetailParam);
                ArrayList<String> stepdata = new ArrayList<>();
                stepdata.add("pageid:a3dp3CAaaA");
                stepdata.add("modid:zhutui");
                stepdata.add("eleid:zhutui" + (position + 1));
                stepdata.add("lsyshopid:");
                stepdata.add("text:" + storeBoomList.get(position).getSnCmmdtyCode() + "_" + storeBoomList.get(position).getSnCmmdtyName());
                String[] pointArr = new String[stepdata.size()];
                StatisticsToolsUtil.setClickEvent(stepdata.toArray(pointArr));
            }
        });
        initFocus(gifStoreBoom);
        initFocus(ivShop);
        initFocus(ivShop2);
        // The banner container takes focus instead of the pager; the border move waits 50 ms and
        // runs even if focus has moved on by then.
        rl_banner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                SuningLog.i(TAG, "onFocusChange: ");
                if (hasFocus) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onMoveFocusBorder(rl_banner, 1.01f, 12.0f);
                        }
                    }, 50);
                }
            }
        });
        // Keeping the pager unfocusable sends D-pad focus to rl_banner; onPageSelected repeats
        // this on every page change.
        pager.setFocusable(false);
        pager.setFocusableInTouchMode(false);
        ViewTreeObserver vto = getActivity().getWindow().getDecorView().getViewTreeObserver();
        // Logs every focus change in the window without changing focus.
        vto.addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                SuningLog.d("焦点监听", "新焦点：" + newFocus + "\n老焦点：" + oldFocus);
            }
        });
    }

    /**
     * Returns true when it moved focus itself, false to leave the key to the caller; ENTER and
     * every unmatched case end at false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getActivity() == null) {
            return false;
        }
        View curFocusView = getActivity().getWindow().getCurrentFocus();
        View nextFocusedView;
        int currPos;
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                // Up from the banner or the entry GIF hands focus to the host, which must be a
                // MainActivity3 for the cast; up from either ad image goes to the banner.
                if (FocusUtils.isChildOf(curFocusView, R.id.rl_banner) ||
                        FocusUtils.isChildOf(curFocusView, R.id.gif_store_boom)) {
                    ((MainActivity3) getActivity()).requestHomeFocus();
                    return true;
                } else if (FocusUtils.isChildOf(curFocusView, R.id.iv_shop) ||
                        FocusUtils.isChildOf(curFocusView, R.id.iv_shop2)) {
                        rl_banner.requestFocus();
                    return true;
                } else if (FocusUtils.isChildOf(curFocusView, R.id.rv_store_boom)) {
                    // With three columns, adapter positions below 3 are the top row, so up from
                    // there reaches the entry GIF; lower rows keep the default search.
                    currPos = rvStoreBoom.getChildAdapterPosition(curFocusView);
                    if (currPos < 3) {
                        gifStoreBoom.requestFocus();
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down from the layout_home container enters the banner, and down from the banner
                // goes to the first ad image.
                if (FocusUtils.isChildOf(curFocusView, R.id.layout_home)) {
                    rl_banner.requestFocus();
                    return true;
                } else if (FocusUtils.isChildOf(curFocusView, R.id.rl_banner) ) {
                    ivShop.requestFocus();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (FocusUtils.isChildOf(curFocusView, R.id.iv_shop2)) {
                    ivShop.requestFocus();
                    return true;
                } else if (FocusUtils.isChildOf(curFocusView, R.id.rv_store_boom)) {
                    // Acts only when the default left search would leave the grid: position 0 goes
                    // to the banner and position 3, the start of the second row, goes to ivShop2;
                    // other positions keep the default.
                    nextFocusedView = curFocusView.focusSearch(View.FOCUS_LEFT);
                    if (!FocusUtils.isChildOf(nextFocusedView, R.id.rv_store_boom)) {
                        currPos = rvStoreBoom.getSelectedPosition();
                        if (currPos == 0) {
                            rl_banner.requestFocus();
                            return true;
                        } else if (currPos == 3) {
                            ivShop2.requestFocus();
                            return true;
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (FocusUtils.isChildOf(curFocusView, R.id.iv_shop)) {
                    ivShop2.requestFocus();
                    return true;
                } else if (FocusUtils.isChildOf(curFocusView, R.id.rv_store_boom)) {
                    // Right on the last item is consumed, so focus stays in the grid. When the
                    // default search would leave the grid, selection moves to the next position
                    // and wraps to the next row; for example, from position 2 it goes to 3.
                    nextFocusedView = curFocusView.focusSearch(View.FOCUS_RIGHT);
                    currPos = rvStoreBoom.getSelectedPosition();
                    if (currPos == rvStoreBoom.getItemCount() - 1) {
                        return true;
                    }else {
                        if (!FocusUtils.isChildOf(nextFocusedView, R.id.rv_store_boom)) {
                            rvStoreBoom.setSelection(currPos + 1);
                            return true;
                        }
                    }

                } else if (FocusUtils.isChildOf(curFocusView, R.id.rl_banner)) {
                    // Right from the banner selects the first grid item.
                    rvStoreBoom.setSelection(0);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back while the lottery dialog's cancel or start button has focus sends focus to
                // the entry GIF and consumes the key.
                if (FocusUtils.isChildOf(curFocusView, R.id.iv_cancel) || FocusUtils.isChildOf(curFocusView, R.id.id_start_btn)) {
                    gifStoreBoom.requestFocus();
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Sets up the banner, ad images, marquee and lottery before asking for recommendations. Each
     * step checks its own card index and quietly skips a missing card, except that initBanerData
     * always rebuilds the dots and adapter.
     */
    public void dealHomeCard(CjdgHomeBean cjdgHomeBean) {
        if (cjdgHomeBean == null || cjdgHomeBean.getData() == null) return;
        /**banner的处理**/
        initBanerData(cjdgHomeBean);
        /**活动页处理**/
        activityPage(cjdgHomeBean);
        /**跑马灯处理**/
        marquee(cjdgHomeBean);
        /**抽奖处理**/
        luckDraw(cjdgHomeBean);
        getTvManagerRecommended(cjdgHomeBean);
        initZxfk(cjdgHomeBean);
    }

    /**
     * Finds the first card with a Yhj_yjfk block; a match at index 0 and no match both leave j at
     * 0 and return without writing. Otherwise the first tag's element name and domain plus picUrl
     * are stored as CUSTOM_FEEDBACK_TEXT and CUSTOM_FEEDBACK_IMG, as empty strings when missing.
     */
    private void initZxfk(CjdgHomeBean cjdgHomeBean) {
        int j = 0;
        for (int i = 0; i < cjdgHomeBean.getData().size(); i++) {
            if (cjdgHomeBean.getData().get(i) != null && GeneralUtils.isNotNull(cjdgHomeBean.getData().get(i).getYhj_yjfk())) {
                j = i;
                break;
            }
        }
        String feedbackText = "";
        String feedbackImg = "";
        if (j == 0) {
            return;
        }
        if (cjdgHomeBean.getData().get(j) != null && cjdgHomeBean.getData().get(j).getYhj_yjfk() != null && GeneralUtils.isNotNullOrZeroSize(cjdgHomeBean.getData().get(j).getYhj_yjfk().getTag())) {
            if (GeneralUtils.isNotNullOrZeroLenght(cjdgHomeBean.getData().get(j).getYhj_yjfk().getTag().get(0).getElementName())) {
                feedbackText = cjdgHomeBean.getData().get(j).getYhj_yjfk().getTag().get(0).getElementName();
            }
            SuningSP.getInstance().putPreferencesVal("CUSTOM_FEEDBACK_TEXT", feedbackText);

            if (cjdgHomeBean.getData().get(j).getYhj_yjfk().getTag().get(0).getDomain() != null && cjdgHomeBean.getData().get(j).getYhj_yjfk().getTag().get(0).getPicUrl() != null) {
                feedbackImg = cjdgHomeBean.getData().get(j).getYhj_yjfk().getTag().get(0).getDomain() + cjdgHomeBean.getData().get(j).getYhj_yjfk().getTag().get(0).getPicUrl();
            }
            SuningSP.getInstance().putPreferencesVal("CUSTOM_FEEDBACK_IMG", feedbackImg);
        }
    }

    /**
     * 保存二维码图片链接
     *
     * @param cjdgHomeBean
     */
    private void savePic(CjdgHomeBean cjdgHomeBean) {
        // Reads card 5 only; CUSTOM_SETTING_QRCODE gets the first tag's domain plus picUrl, or an
        // empty string when either part is null.
        if (cjdgHomeBean.getData().size() > 5 && cjdgHomeBean.getData().get(5) != null && cjdgHomeBean.getData().get(5).getYHJSYBZ() != null && cjdgHomeBean.getData().get(5).getYHJSYBZ().getTag() != null) {
            String settingQrcode = "";
            if (cjdgHomeBean.getData().get(5).getYHJSYBZ().getTag().get(0).getDomain() != null && cjdgHomeBean.getData().get(5).getYHJSYBZ().getTag().get(0).getPicUrl() != null) {
                settingQrcode = cjdgHomeBean.getData().get(5).getYHJSYBZ().getTag().get(0).getDomain() + cjdgHomeBean.getData().get(5).getYHJSYBZ().getTag().get(0).getPicUrl();
            }
            SuningSP.getInstance().putPreferencesVal("CUSTOM_SETTING_QRCODE", settingQrcode);
        }
    }

    /**
     * 处理banner
     *
     * @param cjdgHomeBean
     */
    private void initBanerData(CjdgHomeBean cjdgHomeBean) {
        // Reads card 0 and keeps at most six tags, so nine tags give six banners. A tag is a video
        // when its flag is "shipin" and elementDesc is non-null, and then elementDesc is the media
        // url; otherwise the url is domain plus picUrl.
        if (cjdgHomeBean.getData().size() > 0 && cjdgHomeBean.getData().get(0).getCjdgsyhd() != null && cjdgHomeBean.getData().get(0).getCjdgsyhd().getTag() != null) {
            List<CjdgHomeBean.Tag> ct = cjdgHomeBean.getData().get(0).getCjdgsyhd().getTag();
            int total;
            if (ct.size() > 6) {
                total = 6;
            } else {
                total = ct.size();
            }
            for (int i = 0; i < total; i++) {
                BannerBean bannerBean = new BannerBean();
                if (ct.get(i).getProductSpecialFlag() != null && "shipin".equals(ct.get(i).getProductSpecialFlag()) && ct.get(i).getElementDesc() != null) {
                    bannerBean.setVideo(true);
                    bannerBean.setUrl(ct.get(i).getElementDesc());
                } else {
                    bannerBean.setVideo(false);
                    bannerBean.setUrl(ct.get(i).getDomain() + ct.get(i).getPicUrl());
                }
                bannerBean.setLinkUrl(ct.get(i).getLinkUrl());
                bannerBean.setElementName(ct.get(i).getElementName());
                list.add(bannerBean);
            }

        }
        addPoint();
        // The adapter gets this fragment as its OnComplete callback, so finishVedio and fullscreen
        // are called here.
        myItemPagerAdapter = new MyItemPagerAdapter(_context, list, this);
        pager.setAdapter(myItemPagerAdapter);
        // When the first page is a video, auto-scrolling stops and it starts playing; finishVedio
        // restarts the scrolling.
        pager.setOffscreenPageLimit(0);
        if (list.size() > 0 && list.get(0).isVideo()) {
            pager.stopScroll();
            myItemPagerAdapter.openVedio(0);
        }
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pager.setFocusable(false);
                pager.setFocusableInTouchMode(false);
                // Positions map to list by num = (position - 1) % total, with position 0 first
                // moved to total. Example with 3 items: positions 1, 2, 3 and 4 give 0, 1, 2 and
                // 0, and position 0 gives 2.
                int total;
                if (list.size() > 6) {
                    total = 6;
                } else {
                    total = list.size();
                }
                if (position < 1) { //首位之前，跳转到末尾（N）
                    position = total;
                }
                int num = (position - 1) % total;
                // A video page stops auto-scrolling, becomes currentPosition and starts playing;
                // any other page only mutes the adapter, so currentPosition keeps the last video
                // index.
                if (list.get(num).isVideo()) {
                    pager.stopScroll();
                    currentPosition = num;
                    myItemPagerAdapter.openVedio(num);
                } else {
                    myItemPagerAdapter.closeVolume();
                }

                for (int i = 0; i < list1.size(); i++) {
                    // Dots are indexed like list, so the dot for a page is its wrapped index num.
                    if (i == num) {
                        list1.get(i).setImageResource(R.drawable.point_select);
                    } else {
                        list1.get(i).setImageResource(R.drawable.point_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        pager.setOnItemClickListener(new CycleViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Click indices are 1-based like page positions, so i reads list[i - 1] and values
                // below 1 are ignored; the click is logged before cloudJump follows the item's
                // linkUrl.
                if (i < 1) return;
                ArrayList<String> stepdata = new ArrayList<>();
                stepdata.add("pageid:lsyhj102");
                stepdata.add("modid:99xxafc");
                stepdata.add("eleid:" + i);
                stepdata.add("lsyshopid:");
                stepdata.add("text:" + list.get(i - 1).getLinkUrl());
                String[] pointArr = new String[stepdata.size()];
                StatisticsToolsUtil.setClickEvent(stepdata.toArray(pointArr));
                cloudJump(list.get(i - 1).getLinkUrl());
            }
        });
    }

    /**
     * 活动页
     *
     * @param cjdgHomeBean
     */
    private void activityPage(CjdgHomeBean cjdgHomeBean) {
        // Card index 1 must carry at least one tag: tag 0 feeds ivShop and tag 1, if present, feeds ivShop2.
        if (cjdgHomeBean.getData().size() > 1 && cjdgHomeBean.getData().get(1).getCjdgsykw() != null && cjdgHomeBean.getData().get(1).getCjdgsykw().getTag() != null) {
            activityPages = cjdgHomeBean.getData().get(1).getCjdgsykw().getTag();
            ImageLoaderUtil.getInstance().displayImageHome(_context.getApplicationContext(), activityPages.get(0).getDomain() + activityPages.get(0).getPicUrl(), ivShop, R.mipmap.default_small);
            if (activityPages.size() > 1) {
                ImageLoaderUtil.getInstance().displayImageHome(_context.getApplicationContext(), activityPages.get(1).getDomain() + activityPages.get(1).getPicUrl(), ivShop2, R.mipmap.default_small);
            }

            // Each ad's BakUrl is parsed for its type as cloudJump does, and an ARBITRAGE type
            // starts an effective check, 8 for the first ad and 9 for the second, whose true
            // result reloads that ad's image through getImageUrl.
            if (GeneralUtils.isNotNullOrZeroLenght(activityPages.get(0).getBakUrl())) {
                String firstUrl = activityPages.get(0).getBakUrl();
                String temurl = firstUrl.substring(firstUrl.indexOf("?") + 1, firstUrl.indexOf("&") < 0 ? firstUrl.length() : firstUrl.indexOf("&"));
                String type = temurl.substring(temurl.indexOf("=") + 1, temurl.length());
                if (type.equals(ARBITRAGE)) {
                    getEffective(8);
                }
            }
            if (activityPages.size() > 1 && GeneralUtils.isNotNullOrZeroLenght(activityPages.get(1).getBakUrl())) {
                String firstUrl = activityPages.get(1).getBakUrl();
                String temurl = firstUrl.substring(firstUrl.indexOf("?") + 1, firstUrl.indexOf("&") < 0 ? firstUrl.length() : firstUrl.indexOf("&"));
                String type = temurl.substring(temurl.indexOf("=") + 1, temurl.length());
                if (type.equals(ARBITRAGE)) {
                    getEffective(9);
                }
            }
        }
    }

    /**
     * 处理跑马灯
     *
     * @param cjdgHomeBean
     */
    private void marquee(CjdgHomeBean cjdgHomeBean) {
        // Each tag's elementDesc gets a "·" in front and a run of spaces after it to keep items
        // apart in the scrolling text; two tags "A" and "B" give "·A", spaces, "·B", spaces.
        if (cjdgHomeBean.getData().size() > 2 && cjdgHomeBean.getData().get(2).getCjdgsygdwa() != null && cjdgHomeBean.getData().get(2).getCjdgsygdwa().getTag() != null) {
            List<CjdgHomeBean.Tag> ct = cjdgHomeBean.getData().get(2).getCjdgsygdwa().getTag();
            String text = "";
            for (int i = 0; i < ct.size(); i++) {
                text += "·" + ct.get(i).getElementDesc() + "                     ";
            }
            tvMarquee.setText(text);
        }
    }


    /**
     * 处理抽奖
     *
     * @param cjdgHomeBean
     */
    private void luckDraw(CjdgHomeBean cjdgHomeBean) {
        // The gift-list request, id 1018, goes out first; the card-3 tags stored afterwards are
        // the fallback its handler uses.
        GetGiftListByStoreCodeTask getGiftListByStoreCodeTask = new GetGiftListByStoreCodeTask();
        getGiftListByStoreCodeTask.setId(1018);
        executeNetTask(getGiftListByStoreCodeTask);
        if (cjdgHomeBean.getData().size() > 3 && cjdgHomeBean.getData().get(3).getCjdgsyzpjp() != null && cjdgHomeBean.getData().get(3).getCjdgsyzpjp().getTag() != null) {
            luckDraws2 = cjdgHomeBean.getData().get(3).getCjdgsyzpjp().getTag();
        }
    }


    /**
     * Each gift becomes a Tag with an empty domain, so storeboom's domain plus picUrl is just the
     * gift image url, and its probability is kept as TrickPoint for the draw. A gift list that
     * yields no prizes falls back to luckDraws2, and the entry GIF is hidden when that is empty
     * too.
     */
    public void giftList(GiftListBean giftListBean) {
        if (giftListBean == null || giftListBean.getData() == null || giftListBean.getData().getGiftList() == null) {
            luckDraws = luckDraws2;
        } else {
            for (int i = 0; i < giftListBean.getData().getGiftList().size(); i++) {
                GiftListBean.Gift gift = giftListBean.getData().getGiftList().get(i);
                CjdgHomeBean.Tag ct = new CjdgHomeBean.Tag();
                ct.setElementName(gift.getGiftName());
                ct.setDomain("");
                ct.setPicUrl(gift.getGiftImgUrl());
                ct.setTrickPoint(gift.getProbability());
                ct.setCouponNo(gift.getCouponNo());
                luckDraws.add(ct);
            }
            if (luckDraws.size() == 0) {
                luckDraws = luckDraws2;
            }
            if (luckDraws.size() == 0) {
                //没有奖品时隐藏抽奖入口
                gifStoreBoom.setVisibility(View.GONE);
            }
        }
    }


    /**
     * True when the Cjdgkw block or its tag list is null, or the list is empty.
     */
    public boolean isempty(CloudShelfVo.Data data) {
        return data.getCjdgkw() == null || data.getCjdgkw().getTag() == null || data.getCjdgkw().getTag().size() == 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shop:
                // The first ad prefers BakUrl and falls back to LinkUrl; LinkUrl is stored in
                // noDatalinkUrl first so an id-7 reply can use it. The logged text is the BakUrl,
                // which may be empty.
                if (activityPages == null || activityPages.size() <= 0) {
                    return;
                }
                String linkurl = activityPages.get(0).getBakUrl();
                noDatalinkUrl = activityPages.get(0).getLinkUrl();
                ArrayList<String> stepdata1 = new ArrayList<>();
                if (GeneralUtils.isNotNullOrZeroLenght(linkurl)) {
                    cloudJump(linkurl);
                } else {
                    cloudJump(noDatalinkUrl);
                }

                stepdata1.add("pageid:a3dp3CAaaA");
                stepdata1.add("modid:guanggao");
                stepdata1.add("eleid:guanggao1");
                stepdata1.add("lsyshopid:");
                stepdata1.add("text:" + linkurl);
                String[] pointArr1 = new String[stepdata1.size()];
                StatisticsToolsUtil.setClickEvent(stepdata1.toArray(pointArr1));
                break;
            // Same as the first ad, using activityPages[1], so at least two tags are needed.
            case R.id.iv_shop2:
                if (activityPages == null || activityPages.size() <= 1) {
                    return;
                }
                String linkurl2 = activityPages.get(1).getBakUrl();
                noDatalinkUrl = activityPages.get(1).getLinkUrl();
                if (GeneralUtils.isNotNullOrZeroLenght(linkurl2)) {
                    cloudJump(linkurl2);
                } else {
                    cloudJump(noDatalinkUrl);
                }

                ArrayList<String> stepdata2 = new ArrayList<>();
                stepdata2.add("pageid:a3dp3CAaaA");
                stepdata2.add("modid:guanggao");
                stepdata2.add("eleid:guanggao2");
                stepdata2.add("lsyshopid:");
                stepdata2.add("text:" + linkurl2);
                String[] pointArr2 = new String[stepdata2.size()];
                StatisticsToolsUtil.setClickEvent(stepdata2.toArray(pointArr2));
                break;
            case R.id.gif_store_boom:
                // A click before any prizes are available only shows a loading message.
                if (luckDraws.size() <= 0) {
                    ToastUtil.showMessage("正在加载数据，请稍后");
                } else {
                    StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_HOME_LUCK_OPEN_CLICK);
                    storeboom();
                }
                break;
        }
    }

    /**
     * Type code of the last link cloudJump parsed; getPromotionBeanSuccess passes it on when a
     * promotion reply arrives.
     */
    private String jumpType = "";

    /**
     * 云货架跳转
     *
     * @param url 跳转链接
     */

    public void cloudJump(String url) {
        // Null or empty links do nothing.
        if (url == null || "".equals(url)) {
            return;
        }
        // A link must contain "?" and, when it carries a value, then "&". The text between them is "key=type", and
        // everything after the first "&" is "key=value". Example: "x?t=2d1002&p=123_456" gives
        // type "2d1002" and value "123_456". Without "&", the type runs to the end of the link.
        int ampIndex = url.indexOf("&");
        String temurl = url.substring(url.indexOf("?") + 1, ampIndex < 0 ? url.length() : ampIndex);
        String temurl1 = url.substring(url.indexOf("&") + 1, url.length());
        String type = temurl.substring(temurl.indexOf("=") + 1, temurl.length());
        // Stored before branching so a later promotion reply knows which type led to it.
        jumpType = type;
        // For FOURTHJUMP the value must contain "_": it splits into a part number, zero-padded to
        // 18 characters as in getTvManagerRecommended, and a distributor code.
        if (type.equals(FOURTHJUMP)) {
            String[] para = temurl1.substring(temurl1.indexOf("=") + 1, temurl1.length()).split("_");
            String snCmmdtyCode = para[0];
            int length = snCmmdtyCode.length();
            if (length < 18) {
                length = 18 - length;
                StringBuilder builder = new StringBuilder();
                for (int j = 0; j < length; j++) {
                    builder.append("0");
                }
                snCmmdtyCode = builder.toString() + snCmmdtyCode;
            }
            String distributorCode = para[1];
            GoodsDetailParam goodsDetailParam = new GoodsDetailParam();
            goodsDetailParam.setGoodsCode(snCmmdtyCode).setSupplierCode(distributorCode);
            new SuningIntent(getActivity()).toGoodsDetailPage(goodsDetailParam);
        } else if (type.equals(THRIDJUMP)) {
            // For THRIDJUMP the value is "ordertype_keyword"; one known order type sets flag "0"
            // and opens the choiceness search, and any other keeps flag "1" and opens the e-buy
            // search.
            String[] para = temurl1.substring(temurl1.indexOf("=") + 1).split("_");
            String ordertype = para[0];
            String keyword = para[1];
            String searchFlag = "1";
            if (ordertype.equals("苏宁易购")) {
                searchFlag = "1";
            } else if (ordertype.equals("苏宁精选")) {
                searchFlag = "0";
            }
            if ("0".equals(searchFlag)) {
                new SuningIntent(getActivity()).toChoicenessSearchResult("0", keyword);
            } else if ("1".equals(searchFlag)) {
                new SuningIntent(getActivity()).toEBuySearchResult(keyword);
            }
        } else if (type.equals(ACTIVITYJUMP)) {
            // ACTIVITYJUMP passes the value as the page's json url.
            String jsonUrl = temurl1.substring(temurl1.indexOf("=") + 1);
            new SuningIntent(getActivity()).toPromotionActivity(type, jsonUrl, "");
        } else if (type.equals(OLDFORNEWJUMP)) {
            Intent intentOldNew = new Intent(getActivity(), OldForNewActivity.class);
            startActivity(intentOldNew);
        } else if (type.equals(ARBITRAGE)) {
            // ARBITRAGE does not navigate here; the id-7 reply decides where to go.
            getEffective(7);
        } else if (type.equals(ACTIVITYJUMPNEW)) {
            new SuningIntent(getActivity()).toPromotionActivity(type, "", "");
        } else if (type.equals(OLDFORNEWJUMPNEW))
        {
            // OLDFORNEWJUMPNEW passes the value as the activity id.
            String activityId = temurl1.substring(temurl1.indexOf("=") + 1);
            new SuningIntent(getActivity()).toNewPromotionActivity(type, activityId, "", "");
        } else if (type.equals(ACTIVITYJUMPTAB)) {
            // 促销活动新建Tab处理使用CMS的链接
            appCode = "03";
            // The value is the CMS page id, kept for getPromotionBeanSuccess when the id-2 reply
            // arrives.
            activityJumpTabAddid = temurl1.substring(temurl1.indexOf("=") + 1);
            requestConfigureCms(activityJumpTabAddid);
        }
    }


    /**
     * 跳转鉴权
     *
     * @param id
     */

    public void getEffective(int id) {
        // The id picks the follow-up in onNetResult: 7 navigates, while 8 and 9 load ad images.
        GetEffectiveTask getEffectiveTask = new GetEffectiveTask();
        getEffectiveTask.setId(id);
        executeNetTask(getEffectiveTask);
    }

    /**
     * Opens the lottery dialog over the whole screen; prize names, images and probabilities are
     * copied from luckDraws when it opens, while the win handler reads the coupon number from
     * luckDraws by index.
     */
    public void storeboom() {
        // 初始化Builder
        mDialog = new AlertDialog.Builder(getActivity()).create();


        // 获取布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_luck_view, null);
        // 设置dialog布局

        //让界面布满屏幕
        mDialog.setCanceledOnTouchOutside(false);//不能通过在屏幕上点击其它地方来撤销 Dialog 屏幕
        // Content is set after show() because an AlertDialog installs its own layout when first
        // shown, which would otherwise replace this view.
        mDialog.show();
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent background, no dimming and a window the size of the display let the
            // layout cover the whole screen.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0);//设置背景不变黑
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
            params.width = dm.widthPixels;
            params.height = dm.heightPixels;
            window.setAttributes(params);
        }
        String[] mAwardsName = new String[luckDraws.size()];
        String[] mAwardsImgs = new String[luckDraws.size()];
        double[] arr = new double[luckDraws.size()];
        for (int i = 0; i < luckDraws.size(); i++) {
            mAwardsName[i] = luckDraws.get(i).getElementName();
            mAwardsImgs[i] = luckDraws.get(i).getDomain() + luckDraws.get(i).getPicUrl();
            // TrickPoint must be numeric text; Double.valueOf throws on null or non-numeric
            // values.
            arr[i] = Double.valueOf(luckDraws.get(i).getTrickPoint());
        }

        final LuckyPanView mLuckyPanView = view.findViewById(R.id.id_luckypan);
        final ImageView mStartBtn = view.findViewById(R.id.id_start_btn);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        LinearLayout ll_luck = view.findViewById(R.id.ll_luck);
        ImageView iv_luck_head = view.findViewById(R.id.iv_luck_head);
        mStartBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                SuningLog.i(TAG, "onFocusChange: ");
                if (hasFocus) {
                    // Losing focus moves the border back to the entry GIF, even while the dialog
                    // stays open.
                    onMoveFocusBorder(mStartBtn, 1.05f);
                } else {
                    onMoveFocusBorder(gifStoreBoom, 1.01f);
                }
            }
        });
        initFocus(ivCancel);
        // Focus starts on the start button when the dialog opens.
        mStartBtn.requestFocus();
        /**
         * 幸运转盘动态修改UI
         */
        if (mConfigureBean != null && mConfigureBean.getData() != null && GeneralUtils.isNotNull(mConfigureBean.getData().getYHJDZP()) && GeneralUtils.isNotNullOrZeroSize(mConfigureBean.getData().getYHJDZP().getTag())) {
            mLuckyPanView.setConfigureBean(mConfigureBean);
            List<ConfigureBean.Tag> cTag = mConfigureBean.getData().getYHJDZP().getTag();
            String bgColor = "";
            String titleUrl = "";
            for (int i = 0; i < cTag.size(); i++) {
                if (cTag.get(i).getElementDesc().equals("yhj_cjy_bjsz")) {
                    bgColor = cTag.get(i).getColor();
                    titleUrl = cTag.get(i).getDomain() + cTag.get(i).getPicUrl();
                } else if (cTag.get(i).getElementDesc().equals("yhj_cjy_ant")) {
                    if (!TextUtils.isEmpty(cTag.get(i).getDomain()) && !TextUtils.isEmpty(cTag.get(i).getPicUrl())) {
                        ImageLoaderUtil.getInstance().displayImage(_context, cTag.get(i).getDomain() + cTag.get(i).getPicUrl(), mStartBtn, R.drawable.icon_luck_start, R.drawable.icon_luck_start);
                    }
                }
            }
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // on unknown text; ll_luck's background must be a GradientDrawable for the cast.
            if (GeneralUtils.isNotNullOrZeroLenght(bgColor)) {
                GradientDrawable grad = (GradientDrawable) ll_luck.getBackground();
                grad.setColor(Color.parseColor(bgColor));
                ll_luck.setBackground(grad);
            }
            if (!TextUtils.isEmpty(titleUrl)) {
                ImageLoaderUtil.getInstance().displayImage(_context, titleUrl, iv_luck_head);
            }
        }
        //设置图片
        mLuckyPanView.setResource(mAwardsName, mAwardsImgs);
        //点击抽奖
        mStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks during a spin are ignored.
                if (!mLuckyPanView.isRotating()) {
                    final int luckPosition;

                    int index = 0;
                    // A number from 0 to 9999 is compared with probabilities summed and scaled by
                    // 10000. Example: 0.1, 0.3 and 0.6 give bounds 1000, 4000 and 10000, so 2500
                    // picks index 1. If the sum never passes the number, index stays 0.
                    int rodom = (int) (Math.random() * 10000);
                    SuningLog.i(TAG, "======rodom=======" + rodom);
                    // 按各奖项概率累加区间选出中奖项
                    for (int i = 0, end = 0; i < arr.length; i++) {
                        end += (int) (arr[i] * 10000);
                        if (rodom < end) {
                            index = i;
                            break;
                        }
                    }
                    luckPosition = index;
                    mLuckyPanView.startDial(index);
                    SuningLog.i(TAG, "======index=======" + index);
                    // After one second the wheel stops; a prize with a coupon number starts the
                    // code request (1010), and a prize without one ends here.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLuckyPanView.stopDial();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(luckDraws.get(luckPosition).getCouponNo())) {
                                        mCouponNo = luckDraws.get(luckPosition).getCouponNo();
                                        //请求小程序码
                                        showCouponNo();
                                    }
                                }
                            });

                        }
                    }, 1000);
                    // The click is logged at once with the chosen prize name and probability,
                    // before the wheel stops.
                    ArrayList<String> stepdata = new ArrayList<>();
                    stepdata.add("pageid:a3dp3CAaaA");
                    stepdata.add("modid:zhuanpan");
                    stepdata.add("eleid:" + "lijichoujiang");
                    stepdata.add("lsyshopid:");
                    stepdata.add("text:" + mAwardsName[index] + "_" + arr[index]);
                    String[] pointArr = new String[stepdata.size()];
                    StatisticsToolsUtil.setClickEvent(stepdata.toArray(pointArr));
                }
            }
        });

        ivCancel.setFocusable(true);
        // Puts the border on the start button at once, without waiting for its focus callback.
        onMoveFocusBorder(mStartBtn, 1.05F);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mDialog stays set after dismissal; onDestroy checks isShowing before dismissing
                // it.
                mDialog.dismiss();
                onMoveFocusBorder(gifStoreBoom, 1.01f);
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_HOME_LUCK_CLOSE_CLICK);
            }
        });
        ivCancel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                SuningLog.i(TAG, "onFocusChange: ");
                if (hasFocus) {
                    onMoveFocusBorder(ivCancel, 1.05f);
                } else {
                    onMoveFocusBorder(gifStoreBoom, 1.01f);
                }
            }
        });
    }

    /**
     * 显示兑换码
     */
    private void showCouponNo() {
        // Query for the code request: couponTemplateId is the won coupon number, storeCode comes
        // from AuthorityManager and type is fixed at 1; the reply arrives as id 1010.
        String param = "couponTemplateId=" + mCouponNo + "&storeCode=" + AuthorityManager.getStoreCode() + "&type=1";
        GetwxaCodeTask getwxaCodeTask = new GetwxaCodeTask(param);
        getwxaCodeTask.setId(1010);
        executeNetTask(getwxaCodeTask);
    }

    /**
     * 查询优惠券
     */
    private void queryCoupon() {
        // Without a code image no coupon detail is requested, so no coupon dialog appears.
        if (TextUtils.isEmpty(wxCodeImg)) {
            return;
        }
        QueryCouponsDetailTask queryCouponsDetailTask = new QueryCouponsDetailTask(mCouponNo);
        queryCouponsDetailTask.setId(1020);
        executeNetTask(queryCouponsDetailTask);
    }

    /**
     * 展示优惠券
     */
    private void showCoupon(CouponsDetailResult couponsDetailResult) {
        // The lottery dialog closes before the coupon dialog opens; this dialog is local and held
        // only by its cancel listener.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // 初始化Builder
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();


        // 获取布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_coupon_view, null);
        // 设置dialog布局
        //让界面布满屏幕
        dialog.setCanceledOnTouchOutside(false);//不能通过在屏幕上点击其它地方来撤销 Dialog 屏幕
        dialog.show();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0);//设置背景不变黑
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
            params.width = dm.widthPixels;
            params.height = dm.heightPixels;
            window.setAttributes(params);
        }

        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // 小程序码
        final ImageView ivShareWxCode = view.findViewById(R.id.iv_share_wx_code);
        // wxCodeImg is the image url stored by the id-1010 reply.
        ImageLoaderUtil.getInstance().displayImageHome(_context.getApplicationContext(), wxCodeImg, ivShareWxCode, R.mipmap.default_small);

        TextView coupon_price = view.findViewById(R.id.coupon_price);
        coupon_price.setText(couponsDetailResult.getData().getCouponValueStr());
        TextView coupon_title = view.findViewById(R.id.coupon_title);
        coupon_title.setText(couponsDetailResult.getData().getCouponTitle());
        TextView coupon_type = view.findViewById(R.id.coupon_type);
        coupon_type.setText(couponsDetailResult.getData().getCouponTypeName());
        TextView coupon_explain = view.findViewById(R.id.coupon_explain);
        coupon_explain.setText(couponsDetailResult.getData().getCouponLimitValueMsg());
        TextView coupon_shop = view.findViewById(R.id.coupon_shop);
        // The shop line shows the stored store_name preference, empty when absent.
        coupon_shop.setText(SuningSP.getInstance().getPreferencesVal("store_name", ""));
        TextView coupon_time = view.findViewById(R.id.coupon_time);
        coupon_time.setText(couponsDetailResult.getData().getCouponLimitDateMsg());
        final LinearLayout coupon_bg = view.findViewById(R.id.coupon_bg);
        final LinearLayout ll_item_bg = view.findViewById(R.id.ll_item_bg);
        /**
         * 优惠券弹窗动态修改UI
         */
        if (mConfigureBean != null && mConfigureBean.getData() != null && GeneralUtils.isNotNull(mConfigureBean.getData().getYHJDZP()) && GeneralUtils.isNotNullOrZeroSize(mConfigureBean.getData().getYHJDZP().getTag())) {
            List<ConfigureBean.Tag> cTag = mConfigureBean.getData().getYHJDZP().getTag();
            for (int i = 0; i < cTag.size(); i++) {
                if (cTag.get(i).getElementDesc().equals("yhj_yhqtk_bj")) {
                    if (!TextUtils.isEmpty(cTag.get(i).getDomain()) && !TextUtils.isEmpty(cTag.get(i).getPicUrl())) {
                        Glide.with(getActivity())
                                .load(cTag.get(i).getDomain() + cTag.get(i).getPicUrl())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                        if (drawable != null) {
                                            coupon_bg.setBackground(drawable);
                                        }

                                    }
                                });
                    }

                } else if (cTag.get(i).getElementDesc().equals("yhj_yhqtk_qbjt")) {
                    if (!TextUtils.isEmpty(cTag.get(i).getDomain()) && !TextUtils.isEmpty(cTag.get(i).getPicUrl())) {
                        Glide.with(getActivity())
                                .load(cTag.get(i).getDomain() + cTag.get(i).getPicUrl())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                        if (drawable != null) {
                                            ll_item_bg.setBackground(drawable);
                                        }

                                    }
                                });
                    }

                } else if (cTag.get(i).getElementDesc().equals("yhj_yhqtk_qbq")) {
                    if (!TextUtils.isEmpty(cTag.get(i).getDomain()) && !TextUtils.isEmpty(cTag.get(i).getPicUrl())) {
                        Glide.with(getActivity())
                                .load(cTag.get(i).getDomain() + cTag.get(i).getPicUrl())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                        if (drawable != null) {
                                            coupon_type.setBackground(drawable);
                                        }

                                    }
                                });
                    }

                }
            }
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stopping pauses banner scrolling and mutes the adapter.
        pager.stopScroll();
        if (myItemPagerAdapter != null) {
            myItemPagerAdapter.closeVolume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A hidden fragment whose current page is a video keeps scrolling stopped and volume
        // closed; otherwise volume returns on currentPosition and scrolling restarts.
        if (list.size() > 0 && list.get(currentPosition).isVideo() && isHiden) {
            return;
        }
        if (myItemPagerAdapter != null) {
            myItemPagerAdapter.openVolume(currentPosition);
        }
        pager.startScroll();
    }

    @Override
    public String getPagerStatistics() {
        // Fixed page statistics string handed to the base tab fragment.
        return "pageid:a3dp3CAaaA_pgcate:10009_pgtitle:6月改版首页_lsyshopid";
    }

    @Override
    public void finishVedio() {
        // Restarts the auto-scrolling that a video page stopped.
        pager.startScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the lottery dialog is tracked here; the coupon dialog has no field.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void fullscreen(int position) {
        // This local list1 shadows the dot field and collects video urls in list order, then finds
        // the one matching list[position]. Example: banners video, image, video with position 2
        // send two urls and index 1. No match sends index 0, and with duplicate urls the last
        // match wins.
        ArrayList<String> list1 = new ArrayList<>();
        int temPosition = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isVideo()) {
                list1.add(list.get(i).getUrl());
            }
        }
        for (int i = 0; i < list1.size(); i++) {
            if (list1.get(i).equals(list.get(position).getUrl())) {
                temPosition = i;
            }
        }
        Intent intent = new Intent(getActivity(), ScreenMainVedioActivity.class);
        intent.putStringArrayListExtra("list", list1);
        intent.putExtra("position", temPosition);
        startActivity(intent);
    }
}
