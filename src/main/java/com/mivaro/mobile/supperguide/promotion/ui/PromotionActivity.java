/*
 * Shows a promotion page on a TV-style screen as a six-column grid of full-width title rows (floor
 * type "TP") and single-cell goods rows ("SP"), all held in goodsBeanList in display order. The
 * jump type extra picks one of two loads: a single cloud-shelf request whose floors are flattened
 * and sorted, or a chain of configure request, one goods search per category tag, regrouping into
 * title-plus-goods rows, and batched price and stock lookups that replace goods rows in place. The
 * adapter, span lookup, item spacing, selection and click handlers all read goodsBeanList, so its
 * order and floor types drive both layout and navigation. D-pad keys move focus between the back
 * button, the settings button and the grid, while a shared focus border follows it. Settings popup
 * callbacks cover update check, help pages, video, feedback, startNowAD and logout.
 */
package com.mivaro.mobile.supperguide.promotion.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.base.upgrade.logical.UpdVerManager;
import com.mivaro.mobile.supperguide.category.customview.SimpleOnItemListener;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.category.customview.V7GridLayoutManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.CmmdtyManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.common.utils.FixMemLeak;
import com.mivaro.mobile.supperguide.common.utils.FocusUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.QRCodeUtil;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.common.utils.TvAnimatorViewUtils;
import com.mivaro.mobile.supperguide.goods.ebuy.util.ShowPageNumToast;
import com.mivaro.mobile.supperguide.homepage.ScreenVedioActivity;
import com.mivaro.mobile.supperguide.homepage.ebuy.custom.HomeSettingPopupWindow;
import com.mivaro.mobile.supperguide.homepage.main.bean.ConfigurePromotionBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.GoodsListExtendsInfoBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.SearchAllCmmdtyBean;
import com.mivaro.mobile.supperguide.login.ui.LoginActivity;
import com.mivaro.mobile.supperguide.oldfornew.ui.OldForNewActivity;
import com.mivaro.mobile.supperguide.promotion.adapter.PromotionAdapter;
import com.mivaro.mobile.supperguide.promotion.bean.PromotionRespBean;
import com.mivaro.mobile.supperguide.promotion.presenter.PromotionPresenter;
import com.mivaro.mobile.supperguide.promotion.view.IPromotionView;
import com.mivaro.mobile.yunxin.depend.impl.YunXinDepend;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This one instance is the presenter's view, the click listener for the back and settings buttons,
 * and the popup item listener, so every callback below shares its fields.
 */
public class PromotionActivity extends SuningActivity<PromotionPresenter, IPromotionView> implements IPromotionView, View.OnClickListener, HomeSettingPopupWindow.OnItemClickListener {

    /**
     * Read by every PatchProxy.proxy call below, each of which passes its own distinct number.
     * When a call reports isSupported, the method returns at once, with the patch result where it
     * returns a value, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra keys read in initViewData; callers put the CMS code and the jump type under these
     * names.
     */
    public static final String CONSTANT_CMS_CODE = "constant_cms_code";
    public static final String JUMP_TYPE = "jump_type";
    /**
     * Only this jump type takes the single cloud-shelf request in initViewData; any other value,
     * null included, goes through requestConfigure.
     */
    private static final String ACTIVITYJUMP = "2d1006";//表示接口请求的跳转类型
    private static final String ACTIVITYJUMPNEW = "2d1011";//表示接口请求的跳转类型
    /**
     * Compared with the first query value of a title row's link in onItemClick.
     */
    private static final String OLDFORNEWJUMP = "2d1008"; //旧机换新
    /**
     * Extra key; a value of "1" sets showStoreInfo to 0 for the configure path's goods requests.
     */
    public static final String ELEMENTDESC = "elementDesc";
    private ImageButton ivHomeSetting;
    private ImageView ivGuideCover;
    private LinearLayout layoutGuideCover;
    private TvRecyclerView mRecyclerView;
    /**
     * Read once when the activity is constructed and sent with the logout request.
     */
    private final String deviceId = DeviceUtils.getDeviceId();
    private int[] guideImgs = {R.mipmap.use_guide1, R.mipmap.use_guide2, R.mipmap.use_guide3, R.mipmap.use_guide4};
    private ShowPageNumToast mShowPageNumToast = new ShowPageNumToast(this);
    private String cmsCode;
    private String type;
    private String elementDesc;
    /**
     * Help pages shown in turn by onHelpClick. useHelpIndex is the page on screen, and it goes
     * back to 0 when the last page is dismissed, so the next session starts at page one.
     */
    private int[] useHelpImgs = {R.mipmap.use_help_bg1, R.mipmap.use_help_bg2, R.mipmap.use_help_bg3, R.mipmap.use_help_bg4, R.mipmap.use_help_bg5};
    private int useHelpIndex = 0; //页面帮助
    private PromotionAdapter mAdapter;
    /**
     * Backing list of grid rows in display order. It goes to the adapter through setData and is
     * read directly by the span lookup, the item decoration and the selection and click handlers.
     */
    private List<PromotionRespBean.CloudShelfGoodBean> goodsBeanList = new ArrayList<>();
    /**
     * Goods from every search response, in arrival order, until they are regrouped under their
     * category titles.
     */
    private List<PromotionRespBean.CloudShelfGoodBean> goodsBeanListTmp = new ArrayList<>();
    /**
     * Category id of the first item in each non-empty search response; a category tag gets a title
     * row only if its id is here.
     */
    private List<String> categoryIdList = new ArrayList<>();
    /**
     * Written in onItemPreSelected; onItemSelected measures the size of a selection jump from it.
     */
    private int preIndex = 0;
    /**
     * Taken from the first tag of the configuration's title block and passed to every goods
     * search.
     */
    private String cmmdtyPoolId;
    private int showStoreInfo = 1;
    private List<ConfigurePromotionBean.Cjdgmx_lmsp> promotionElementList = new ArrayList<>();
    /**
     * Counts search responses, up to the tag count; the rows are assembled once it equals that
     * count.
     */
    private int select = 0;
    private int refreshcount = 0;
    /**
     * Price and stock entries from all extends-info responses, accumulated across responses and
     * never cleared.
     */
    private List<GoodsListExtendsInfoBean.Data> goodsListExtendsInfoBeanList = new ArrayList<>();
    private HomeSettingPopupWindow mPopupWindow;
    /**
     * Created by getFocusBorder during onCreate; the move and hide helpers do nothing while it is
     * null.
     */
    protected FocusBorder mFocusBorder;
    private TextView tvHeadTitle;
    private ImageView ivBack;

    /**
     * Builds the presenter with this activity as its view, so request results come back through
     * the IPromotionView methods below.
     */
    @Override
    public PromotionPresenter createPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31453, new Class[0], PromotionPresenter.class);
        if (result.isSupported) {
            return (PromotionPresenter) result.result;
        }
        return new PromotionPresenter(this);
    }

    /**
     * The layout has to be set before initViewData, which looks up views by id. The focus border
     * is built first, and initViewData then starts the first request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 31454, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        getFocusBorder();
        initViewData();
    }

    /**
     * Only the back and settings buttons use this listener; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31455, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_home_setting:
                showSettingPopupWindow();
                break;
        }
    }

    /**
     * Reads the extras, wires up the views and the grid, then starts loading. Until a response
     * fills goodsBeanList, the grid callbacks that index it have no rows to work on.
     */
    private void initViewData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an intent the three fields stay null, so type matches no constant and the
        // configure path runs with a null code.
        if (getIntent() != null) {
            cmsCode = getIntent().getStringExtra(CONSTANT_CMS_CODE);
            type = getIntent().getStringExtra(JUMP_TYPE);
            elementDesc = getIntent().getStringExtra(ELEMENTDESC);
        }
        ivHomeSetting = (ImageButton) findViewById(R.id.iv_home_setting);
        ivGuideCover = (ImageView) findViewById(R.id.iv_guide_cover);
        layoutGuideCover = (LinearLayout) findViewById(R.id.layout_guide_cover);
        mRecyclerView = (TvRecyclerView) findViewById(R.id.gv_goods_list);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvHeadTitle = (TextView) findViewById(R.id.tv_head_title);
        ivHomeSetting.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // On the back button the border uses width 0 through onMoveFocusNoBorder, with no scaling
        // and an offset from a dimension resource.
        ivBack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31481, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    onMoveFocusNoBorder(v, 1.0f, getResources().getDimensionPixelSize(R.dimen.public_space_100px));
                }
            }
        });


        TextView tvHomeShopName = ((TextView) findViewById(R.id.tv_home_shop_name));
        // Names longer than 20 characters are cut to their first 20 plus "...", so a 25-character
        // name shows 20 characters and the ellipsis.
        if (SuningSP.getInstance().getPreferencesVal("store_name", "").length() > 20) {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", "").substring(0, 20) + "...");
        } else {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", ""));
        }
        mRecyclerView.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.proxy(new Object[]{parent, itemView, new Integer(position)}, this, changeQuickRedirect, false, 31482, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onItemSelected(parent, itemView, position);
                //跳过多项时，先选中途经的标题行
                if (Math.abs(position - preIndex) > 1) {
                    if (position < preIndex) {
                        for (int i = preIndex - 1; i > position; i--) {
                            if (TextUtils.equals(goodsBeanList.get(i).getFloorType(), "TP")) {
                                mRecyclerView.setSelection(i);
                                return;
                            }
                        }
                    }
                    if (position > preIndex) {
                        for (int i = preIndex + 1; i < position; i++) {
                            if (TextUtils.equals(goodsBeanList.get(i).getFloorType(), "TP")) {
                                mRecyclerView.setSelection(i);
                                return;
                            }
                        }
                    }
                }
                // Grid items get width 1, scale 1.01 and offset 12, unlike the borderless focus on
                // the back button.
                onMoveFocusBorder(itemView, 1.01f, 12f);

            }

            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.proxy(new Object[]{parent, itemView, new Integer(position)}, this, changeQuickRedirect, false, 31483, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onItemPreSelected(parent, itemView, position);
                preIndex = position;
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.proxy(new Object[]{parent, itemView, new Integer(position)}, this, changeQuickRedirect, false, 31484, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onItemClick(parent, itemView, position);
                if (position < 0 || position >= goodsBeanList.size()) {
                    return;
                }
                PromotionRespBean.CloudShelfGoodBean bean = goodsBeanList.get(position);
                if (bean == null) {
                    return;
                }
                String floor = bean.getFloorType();
                if (TextUtils.equals("TP", floor)) {
                    String url = bean.getLinkUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // Takes the text between the first "?" and the first "&" (or the end when there
                    // is no "&"), then the value after "=". For "...?t=2d1008&x=1" this gives
                    // "2d1008", which opens the trade-in page; other values do nothing.
                    String firstParam = url.substring(url.indexOf("?") + 1, url.indexOf("&") < 0 ? url.length() : url.indexOf("&"));
                    String firstParamValue = firstParam.substring(firstParam.indexOf("=") + 1, firstParam.length());
                    if (firstParamValue.equals(OLDFORNEWJUMP)) {
                        Intent intent = new Intent(PromotionActivity.this, OldForNewActivity.class);
                        PromotionActivity.this.startActivity(intent);
                    }
                } else {
                    GoodsDetailParam param = new GoodsDetailParam();
                    param.setGoodsCode(bean.getCmmdtyCode()).setSupplierCode(bean.getDistributorCode());
                    new SuningIntent(PromotionActivity.this).toGoodsDetailPage(param);
                    StatisticsToolsUtil.setClickEvent(StsCfg.PROMOTION_GOODS);
                }
            }
        });

        //设置item之间的间隔
        final int divider = getResources().getDimensionPixelSize(R.dimen.public_space_7px);
        // Every cell gets the divider on all four sides, except that a title row drops its top or
        // bottom to 0 where the neighbour on that side is also a title. Example with rows TP, TP,
        // SP: row 0 gets bottom 0, and row 1 gets top 0 with a bottom divider.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 31485, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.getItemOffsets(outRect, view, parent, state);
                final int pos = parent.getChildAdapterPosition(view);
                // Views with no adapter position (-1) or positions past the list keep the rect the
                // superclass set.
                if (!GeneralUtils.isNotNullOrZeroSize(goodsBeanList) || pos < 0 || pos >= goodsBeanList.size()) {
                    return;
                }
                if (goodsBeanList.get(pos) != null && TextUtils.equals("TP", goodsBeanList.get(pos).getFloorType())) {
                    int top = divider;
                    int bottom = divider;
                    // The first row has no row above it and the last none below, so only one
                    // neighbour is checked for each. The size check keeps a one-row list from
                    // reading index 1.
                    if (pos == 0) {
                        top = divider;
                        if (goodsBeanList.size() > 1 && TextUtils.equals("TP", goodsBeanList.get(1).getFloorType())) {
                            bottom = 0;
                        }
                    } else if (pos == goodsBeanList.size() - 1) {
                        bottom = divider;
                        if (goodsBeanList.size() > 1 && TextUtils.equals("TP", goodsBeanList.get(pos - 1).getFloorType())) {
                            top = 0;
                        }
                    } else {
                        top = TextUtils.equals("TP", goodsBeanList.get(pos - 1).getFloorType()) ? 0 : divider;
                        bottom = TextUtils.equals("TP", goodsBeanList.get(pos + 1).getFloorType()) ? 0 : divider;
                    }
                    outRect.set(divider, top, divider, bottom);
                } else {
                    outRect.set(divider, divider, divider, divider);
                }
            }
        });

        // Six spans per line: getSpanSize gives title rows all 6, so each has its own line, and
        // gives goods rows 1, so up to six share a line.
        V7GridLayoutManager layoutManager = new V7GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31486, new Class[]{Integer.TYPE}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                if (TextUtils.equals(goodsBeanList.get(position).getFloorType(), "TP")) {
                    return 6;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new PromotionAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Only one of the two loading paths starts per launch; both end by filling goodsBeanList.
        if (ACTIVITYJUMP.equals(type)) {
            presenter.getCloudShelfInfo(cmsCode);
        } else {
            requestConfigure(cmsCode);
        }
    }

    @Override
    public void requestConfigure(String cmsCode) {
        if (PatchProxy.proxy(new Object[]{cmsCode}, this, changeQuickRedirect, false, 31457, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        presenter.requestConfigure(cmsCode);
    }

    @Override
    public void getPromotionBeanSuccess(ConfigurePromotionBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 31458, new Class[]{ConfigurePromotionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing first item, title block or tag list stops processing before anything is added
        // to the list.
        if (GeneralUtils.isNull(bean.getData().get(0))) {
            return;
        }
        if (GeneralUtils.isNull(bean.getData().get(0).getCjdghdytp())) {
            return;
        }
        if (GeneralUtils.isNullOrZeroSize(bean.getData().get(0).getCjdghdytp().getTag())) {
            return;
        }
        cmmdtyPoolId = bean.getData().get(0).getCjdghdytp().getTag().get(0).getTrickPoint();
        //elementDesc为"1"时不展示门店信息
        if ("1".equals(elementDesc)) {
            showStoreInfo = 0;
        } else {
            showStoreInfo = 1;
        }

        //展示标题及其封面
        tvHeadTitle.setText(bean.getData().get(0).getCjdghdytp().getTag().get(0).getElementName());
        // Domain and picture path are joined as they are, with no separator added.
        String headUrl = bean.getData().get(0).getCjdghdytp().getTag().get(0).getDomain() + bean.getData().get(0).getCjdghdytp().getTag().get(0).getPicUrl();
        PromotionRespBean.CloudShelfGoodBean pCloudShelfGoodBean = new PromotionRespBean.CloudShelfGoodBean();
        pCloudShelfGoodBean.setFloorType("TP");
        pCloudShelfGoodBean.setPictureUrl(headUrl);
        goodsBeanList.add(pCloudShelfGoodBean);

        if (bean.getData().size() > 1 && bean.getData().get(1) != null) {
            promotionElementList.add(bean.getData().get(1).getCjdgmx_lmsp());
            queryData();
        }
    }

    /**
     * Sends one search per tag back to back, without waiting for replies. Each search passes the
     * tag's elementDesc, the same value later matched against category ids.
     */
    public void queryData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < promotionElementList.get(0).getTag().size(); i++) {
            presenter.searchAllCmmdty(cmmdtyPoolId, promotionElementList.get(0).getTag().get(i).getElementDesc(), showStoreInfo);
        }
    }

    @Override
    public void getSearchAllCmmdtySuccess(SearchAllCmmdtyBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 31460, new Class[]{SearchAllCmmdtyBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (promotionElementList.get(0).getTag().size() > select) {
            select += 1;
        }
        if (bean == null || GeneralUtils.isNullOrZeroSize(bean.getData())) {
            return;
        }
        if (GeneralUtils.isNotNull(bean) && GeneralUtils.isNotNullOrZeroSize(bean.getData())) {
            // Only the first item's id is recorded for the response; the grouping below matches
            // each buffered item by its own category id.
            categoryIdList.add(bean.getData().get(0).getCategoryId());
            for (int i = 0; i < bean.getData().size(); i++) {
                PromotionRespBean.CloudShelfGoodBean pCloudShelfGoodBean = new PromotionRespBean.CloudShelfGoodBean();
                pCloudShelfGoodBean.setCmmdtyCode(bean.getData().get(i).getSnCmmdtyCode());
                pCloudShelfGoodBean.setDistributorCode(bean.getData().get(i).getDistributorCode());
                pCloudShelfGoodBean.setImageUrl(bean.getData().get(i).getImageUrlList());
                pCloudShelfGoodBean.setFloorType("SP");
                pCloudShelfGoodBean.setCategoryId(bean.getData().get(i).getCategoryId());
                pCloudShelfGoodBean.setDisplayName(bean.getData().get(i).getSnCmmdtyName());
                goodsBeanListTmp.add(pCloudShelfGoodBean);
            }
        }
        if (promotionElementList.get(0).getTag().size() == select) {
            // The tag loop fixes the order of the categories, and the inner scan keeps each
            // category's goods in arrival order, copying each into a new row.
            for (int i = 0; i < promotionElementList.get(0).getTag().size(); i++) {
                if (categoryIdList.contains(promotionElementList.get(0).getTag().get(i).getElementDesc())) {
                    PromotionRespBean.CloudShelfGoodBean pCloudShelfGoodBean = new PromotionRespBean.CloudShelfGoodBean();
                    pCloudShelfGoodBean.setFloorType("TP");
                    pCloudShelfGoodBean.setCategoryId(promotionElementList.get(0).getTag().get(i).getElementDesc());
                    pCloudShelfGoodBean.setPictureUrl(promotionElementList.get(0).getTag().get(i).getDomain() + promotionElementList.get(0).getTag().get(i).getPicUrl());
                    goodsBeanList.add(pCloudShelfGoodBean);
                    for (int j = 0; j < goodsBeanListTmp.size(); j++) {
                        if (goodsBeanListTmp.get(j).getCategoryId().equals(promotionElementList.get(0).getTag().get(i).getElementDesc())) {
                            PromotionRespBean.CloudShelfGoodBean pCloudShelfGoodBeanTmp = new PromotionRespBean.CloudShelfGoodBean();
                            pCloudShelfGoodBeanTmp.setCmmdtyCode(goodsBeanListTmp.get(j).getCmmdtyCode());
                            pCloudShelfGoodBeanTmp.setDistributorCode(goodsBeanListTmp.get(j).getDistributorCode());
                            pCloudShelfGoodBeanTmp.setImageUrl(goodsBeanListTmp.get(j).getImageUrl());
                            pCloudShelfGoodBeanTmp.setFloorType("SP");
                            pCloudShelfGoodBeanTmp.setCategoryId(goodsBeanListTmp.get(j).getCategoryId());
                            pCloudShelfGoodBeanTmp.setDisplayName(goodsBeanListTmp.get(j).getDisplayName());
                            goodsBeanList.add(pCloudShelfGoodBeanTmp);
                        }
                    }
                }
            }
            // Price and stock lookup starts only after the adapter has the full list, because it
            // reads the finished goodsBeanList.
            mAdapter.setData(goodsBeanList);
            mRecyclerView.requestDefaultFocus();
            queryGoodsListExtendsInfo();
        }
    }

    /**
     * Builds goods keys of the form distributorCode_cmmdtyCode and sends them in batches, flushing
     * at 10 keys or at the last row. List.toString gives "[a, b]", and removing spaces and
     * brackets leaves "a,b". Example: with 25 goods after the titles, three requests of 10, 10 and
     * 5 keys are sent.
     */
    public void queryGoodsListExtendsInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<String> cmmdtysList = new ArrayList<>();
        for (int i = 0; i < goodsBeanList.size(); i++) {
            if ("SP".equals(goodsBeanList.get(i).getFloorType())) {
                cmmdtysList.add(goodsBeanList.get(i).getDistributorCode() + "_" + goodsBeanList.get(i).getCmmdtyCode());
                if (i == goodsBeanList.size() - 1 || cmmdtysList.size() > 9) {
                    presenter.queryGoodsListExtendsInfo(cmmdtysList.toString().replace(" ", "").replace("[", "").replace("]", ""), showStoreInfo);
                    cmmdtysList.clear();
                }
            } else if (i == goodsBeanList.size() - 1) {  //最后一项为标题行时，提交剩余的商品
                // A trailing title row sends the goods still pending. A title elsewhere does not
                // flush, so one batch can hold goods from several categories.
                if ("TP".equals(goodsBeanList.get(i).getFloorType()) && cmmdtysList.size() > 0) {
                    presenter.queryGoodsListExtendsInfo(cmmdtysList.toString().replace(" ", "").replace("[", "").replace("]", ""), showStoreInfo);
                }
            }
        }
    }

    @Override
    public void queryGoodsListExtendsInfoSuccess(GoodsListExtendsInfoBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 31462, new Class[]{GoodsListExtendsInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshcount++;
        goodsListExtendsInfoBeanList.addAll(bean.getData());
        // Merging waits until (refreshcount + 1) * 10 reaches the number of goods rows; title rows
        // are not counted. With 25 goods rows it first runs on the 2nd response (3 * 10 = 30 >= 25),
        // and from then on every response merges again over everything collected so far.
        if ((refreshcount + 1) * 10 >= countGoodsRows()) {
            for (int j = 0; j < goodsListExtendsInfoBeanList.size(); j++) {
                for (int i = 0; i < goodsBeanList.size(); i++) {
                    if (goodsBeanList.get(i).getCmmdtyCode() != null) {
                        if (goodsBeanList.get(i).getCmmdtyCode().equals(goodsListExtendsInfoBeanList.get(j).getSnCmmdtyCode())) {
                            PromotionRespBean.CloudShelfGoodBean pCloudShelfGoodBean = new PromotionRespBean.CloudShelfGoodBean();
                            pCloudShelfGoodBean.setSellingPrice(goodsListExtendsInfoBeanList.get(j).getSellingPrice());
                            if (goodsListExtendsInfoBeanList.get(j).isStockGoods()) {
                                pCloudShelfGoodBean.setStoreStatus("1");
                            } else {
                                pCloudShelfGoodBean.setStoreStatus("0");
                            }
                            pCloudShelfGoodBean.setDistributorCode(goodsBeanList.get(i).getDistributorCode());
                            pCloudShelfGoodBean.setCmmdtyCode(goodsListExtendsInfoBeanList.get(j).getSnCmmdtyCode());
                            pCloudShelfGoodBean.setImageUrl(goodsBeanList.get(i).getImageUrl());
                            pCloudShelfGoodBean.setFloorType("SP");
                            pCloudShelfGoodBean.setDisplayName(goodsBeanList.get(i).getDisplayName());
                            // The new row keeps the old row's distributor code, image, name and SP
                            // floor type, so span and spacing stay the same; the adapter is given
                            // only this position.
                            goodsBeanList.set(i, pCloudShelfGoodBean);
                            mAdapter.setItemData(i, pCloudShelfGoodBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts only SP rows, so a header, two titles and 25 goods give 25.
     */
    private int countGoodsRows() {
        int count = 0;
        for (PromotionRespBean.CloudShelfGoodBean item : goodsBeanList) {
            if ("SP".equals(item.getFloorType())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void getCloudShelfInfoSuccess(PromotionRespBean.PromotionBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 31463, new Class[]{PromotionRespBean.PromotionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean != null && GeneralUtils.isNotNullOrZeroSize(bean.getCloudShelfDataList())) {
            List<PromotionRespBean.CloudShelfDataBean> cloudShelfDataList = bean.getCloudShelfDataList();
            for (int i = 0; i < cloudShelfDataList.size(); i++) {
                PromotionRespBean.CloudShelfDataBean cloudShelfDataBean = cloudShelfDataList.get(i);
                if (cloudShelfDataBean == null) {
                    continue;
                }
                if (TextUtils.equals("TP", cloudShelfDataBean.getFloorType())) {
                    if (cloudShelfDataBean.getTpData() != null) {
                        cloudShelfDataBean.getTpData().setFloorType("TP");
                        cloudShelfDataBean.getTpData().setSequence(cloudShelfDataBean.getSequence());
                        goodsBeanList.add(cloudShelfDataBean.getTpData());
                    }
                } else {
                    if (GeneralUtils.isNotNullOrZeroSize(cloudShelfDataBean.getCloudShelfGoodsList())) {
                        List<PromotionRespBean.CloudShelfGoodBean> cloudShelfGoodsList = cloudShelfDataBean.getCloudShelfGoodsList();
                        for (int j = 0; j < cloudShelfGoodsList.size(); j++) {
                            PromotionRespBean.CloudShelfGoodBean cloudShelfGoodBean = cloudShelfGoodsList.get(j);
                            if (cloudShelfGoodBean != null) {
                                cloudShelfGoodBean.setFloorType("SP");
                                cloudShelfGoodBean.setSequence(cloudShelfDataBean.getSequence());
                                goodsBeanList.add(cloudShelfGoodBean);
                            }
                        }
                    }
                }
            }
        }
        if (GeneralUtils.isNotNullOrZeroSize(goodsBeanList)) {
            //根据必要字段排序，使列表穿插显示
            Collections.sort(goodsBeanList, new Comparator<PromotionRespBean.CloudShelfGoodBean>() {
                @Override
                public int compare(PromotionRespBean.CloudShelfGoodBean o1, PromotionRespBean.CloudShelfGoodBean o2) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 31487, new Class[]{PromotionRespBean.CloudShelfGoodBean.class, PromotionRespBean.CloudShelfGoodBean.class}, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    // A pair with a null compares as equal; Collections.sort is stable, so equal
                    // rows keep the order in which they were added.
                    if (o1 != null && o2 != null) {
                        return o1.compareTo(o2);
                    }
                    return 0;
                }
            });
        }
        mAdapter.setData(goodsBeanList);
        mRecyclerView.requestDefaultFocus();
    }

    @Override
    public void getCloudShelfInfoError(BaseRespBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 31464, new Class[]{BaseRespBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null || TextUtils.isEmpty(bean.getMsg())) {
            ToastUtil.showMessage("服务器开小差，请稍后重试！");
        } else {
            ToastUtil.showMessage(bean.getMsg());
        }
    }

    @Override
    public void logoutSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        YunXinDepend.getInstance().logout();
        ToastUtil.showMessage("退出成功");
        SuningSP.getInstance().putPreferencesVal("store_code", "");
        SuningSP.getInstance().putPreferencesVal("store_name", "");
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
        CmmdtyManager.clearCompareCmmdtyList();
        StatisticsTools.loginOut();

    }

    /**
     * Neither this nor noData changes the screen, so a failed or empty load shows no message here.
     */
    @Override
    public void loadError() {
    }

    @Override
    public void noData() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent senven) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{senven}, this, changeQuickRedirect, false, 31466, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        onDeleteFocusBorder();
        return super.dispatchTouchEvent(senven);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        FixMemLeak.fixLeak(this);
    }

    @Override
    public String getPagerStatistics() {
        return "pageid:a3di5baAaA_pgcate:_pgtitle:云货架奖品详情_lsyshopid";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 31468, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mRecyclerView.isScrolling()) {
            return true;
        }
        View curFocusView = getWindow().getDecorView().findFocus();
        // With nothing focused, every key gets default handling, Back included.
        if (curFocusView == null) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                //向上
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    // Only position 0 leaves the grid upward; elsewhere the default focus search
                    // moves up inside the grid.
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
            case KeyEvent.KEYCODE_DPAD_DOWN:
                //往下
                if (FocusUtils.isChildOf(curFocusView, R.id.iv_home_setting)) {
                    ivBack.requestFocus();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                //向左
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    View nextFocusedView = curFocusView.focusSearch(View.FOCUS_LEFT);
                    //左边没有可聚焦的商品时，选中上一项
                    if (!FocusUtils.isChildOf(nextFocusedView, R.id.gv_goods_list)) {
                        // Example: from the first goods cell of a line at position 12, selection
                        // moves to 11, the last cell of the line above.
                        int currPos = mRecyclerView.getSelectedPosition();
                        mRecyclerView.setSelection(currPos - 1);
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                //向右
                if (FocusUtils.isChildOf(curFocusView, R.id.gv_goods_list)) {
                    curFocusView.focusSearch(View.FOCUS_RIGHT);
                    // Right advances the selection by one position whatever lies to the right on
                    // screen; at the last item the border shakes and the selection stays put.
                    int currPos = mRecyclerView.getSelectedPosition();
                    if (currPos == mRecyclerView.getItemCount() - 1) {
                        TvAnimatorViewUtils.startShake((View) mFocusBorder);
                        return true;
                    }
                    mRecyclerView.setSelection(currPos + 1);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Enter or center on the back button closes the page; elsewhere these keys go to
                // the superclass.
                if (FocusUtils.isChildOf(curFocusView, R.id.iv_back)) {
                    //结束当前页面
                    finish();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckUpdateClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UpdVerManager.UpdCallback callback = new UpdVerManager.UpdCallback() {
            @Override
            public void onUpdResult(boolean hasUpdate) {
                if (PatchProxy.proxy(new Object[]{new Byte(hasUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31488, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (!hasUpdate) {
                    hideLoadingView();
                    ToastUtil.showMessage(R.string.home_iscurrent_version);
                }
            }
        };
        new UpdVerManager(this, false, callback).checkVersionUpdate();
    }

    @Override
    public void onHelpClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ivGuideCover.setImageResource(useHelpImgs[useHelpIndex]);
        layoutGuideCover.setVisibility(View.VISIBLE);
        layoutGuideCover.requestFocus();
        layoutGuideCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31489, new Class[]{View.class}, Void.TYPE).isSupported) {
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

    @Override
    public void onVedioCourse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31471, new Class[0], Void.TYPE).isSupported) {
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QRCodeUtil.getQrCode(this);
    }

    @Override
    public void onHomeAwait() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startNowAD();
    }

    @Override
    public void onLogOutClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        displayDialog(null, getResources().getString(R.string.home_confirm_logout), getResources().getString(R.string.pub_cancel), null, getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31490, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                presenter.logout(deviceId);
            }
        });
    }

    /**
     * 设置popupWindow
     */
    public void showSettingPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new popup is created on each call, anchored to the right and sized to full height;
        // item clicks reach this activity's OnItemClickListener methods.
        mPopupWindow = new HomeSettingPopupWindow(this, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOnItemClickListener(this);
        mPopupWindow.showAtLocation(ivHomeSetting, Gravity.RIGHT, 0, 0);
        mPopupWindow.setPopViewData(this);
    }

    /**
     * 获取到焦点边框
     */
    public FocusBorder getFocusBorder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31476, new Class[0], FocusBorder.class);
        if (result.isSupported) {
            return (FocusBorder) result.result;
        }
        // Created once and kept in mFocusBorder; later calls return the same instance.
        if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder.Builder()
                    .asColor()
                    .borderColor(getResources().getColor(R.color.pub_color_FF6600))
                    .borderWidth(1, 2f)
                    .shadowColor(getResources().getColor(R.color.public_color_FF9900))
                    .shadowWidth(1, 10f)
                    .build(this);
        }
        return mFocusBorder;
    }

    /**
     * 移动到视图上（应用scale）
     */
    public void onMoveFocusBorder(View view, float scale) {
        if (PatchProxy.proxy(new Object[]{view, new Float(scale)}, this, changeQuickRedirect, false, 31477, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mFocusBorder != null) {
            // Keeps whatever border width is current; the three-argument form sets it to 1 first.
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale));
        }
    }

    /**
     * 移动到视图上（同时应用scale和offset）
     */
    public void onMoveFocusBorder(View view, float scale, float offset) {
        if (PatchProxy.proxy(new Object[]{view, new Float(scale), new Float(offset)}, this, changeQuickRedirect, false, 31478, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mFocusBorder != null) {
            // Width is set back to 1 here because onMoveFocusNoBorder sets it to 0; without this
            // step, a grid item focused after the back button would keep width 0.
            mFocusBorder.changeBorderWidth(1);
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale, offset));
        }
    }

    /**
     * 移动到视图上（无边框）
     */
    public void onMoveFocusNoBorder(View view, float scale, float offset) {
        if (PatchProxy.proxy(new Object[]{view, new Float(scale), new Float(offset)}, this, changeQuickRedirect, false, 31479, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mFocusBorder != null) {
            mFocusBorder.changeBorderWidth(0);
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale, offset));
        }
    }

    /**
     * 清除焦点
     */
    public void onDeleteFocusBorder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mFocusBorder != null) {
            // Only hides the border; the instance stays for later moves.
            mFocusBorder.setVisible(false);
        }
    }
}
