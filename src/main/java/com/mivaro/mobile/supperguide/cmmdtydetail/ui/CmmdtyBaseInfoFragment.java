/*
 * Fills in the product base-info panel of the detail screen and drives its D-pad focus handling.
 * It reads the ProductSet from the hosting CmmdtyDetailActivity. Activity type 1 builds the CPS
 * variant, with an async price, a flip card that swaps between a guide's QR code and a 3-column
 * guide grid, and params from CpsProductSet. Any other type builds the Lsy variant, with a compare
 * dialog, tags, evaluations, package items and a local QR code. Async results come back through
 * onNetResult (task ids 134 and 135) and the ICmmdtySpecParamView callbacks. onKeyDown routes
 * focus by hand, comparing the focused view with the widget fields that the init methods set.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.zxing.WriterException;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.category.customview.SimpleOnItemListener;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.cmmdtydetail.AbstractOnFocusChangeListener;
import com.mivaro.mobile.supperguide.cmmdtydetail.CmmdtyManager;
import com.mivaro.mobile.supperguide.cmmdtydetail.adapter.BaseRecyclerAdapter;
import com.mivaro.mobile.supperguide.cmmdtydetail.adapter.CmmdtyMainImageAdapter;
import com.mivaro.mobile.supperguide.cmmdtydetail.adapter.IndicatorAdapter;
import com.mivaro.mobile.supperguide.cmmdtydetail.adapter.PackageListAdapter;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ActiveTagInfoVO;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CmmdtySpecParamBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CmmdtySpecParamReq;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CompareCmmdtyBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListItemInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListRequestParam;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateProduct;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ItemClusterDisplayVO;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.PackageItemBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.SnCmmdtyParamVO;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.StoreEmployeeBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.SubCmmdtyInfoVO;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.TagInfoListVO;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.TagVO;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.VisualParamsBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.CpsProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.GetCpsPriceResp;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.GuideBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.ParameterCoreInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.PictureBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.presenter.CmmdtySpecParamPresenter;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.GetStoreEmployeeTask;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.cps.GetWxCodeImageTask;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.CPSPriceView;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.LineTextView;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.MarqueeText;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.NoCommitStarBar;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.PriceView;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview.StokeRadiusBackgroundSpan;
import com.mivaro.mobile.supperguide.cmmdtydetail.utils.EvaUtils;
import com.mivaro.mobile.supperguide.cmmdtydetail.utils.StsUtils;
import com.mivaro.mobile.supperguide.cmmdtydetail.view.ICmmdtySpecParamView;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.utils.BitmapUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.ImageURIBuilder;
import com.mivaro.mobile.supperguide.common.utils.MSTBitmapUtils;
import com.mivaro.mobile.supperguide.common.utils.OnlineCodeDialog;
import com.mivaro.mobile.supperguide.common.utils.QRCodeUtil;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.StringUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.common.utils.TvAnimatorViewUtils;
import com.mivaro.mobile.supperguide.homepage.util.BitMapUtil;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 四页基本详情信息
 */
public class CmmdtyBaseInfoFragment extends CmmdtyDetailBaseFragment<CmmdtySpecParamPresenter, ICmmdtySpecParamView> implements ICmmdtySpecParamView {
    /**
     * Captured in onAttach. The background image-loading threads in showMainImage and
     * showCpsMainImage post their bitmap back through this reference with runOnUiThread. When it
     * is null, the downloaded image is dropped.
     */
    private Activity activity;
    /**
     * Assigned in showVideo. showVideo must run before showMainImage or showCpsMainImage, because
     * both add a pre-draw listener to this button's tree and read its layout params. onKeyDown
     * also uses it as a focus target when it is visible.
     */
    private Button mPlayVideoBtn;
    /**
     * Read from the "isShowCompare" argument. When true, initLsyView calls performClick on the
     * compare button right after wiring its listener, so the compare flow starts as soon as the
     * view is built.
     */
    private boolean isShowCompare;
    /**
     * Container of the main image. The pre-draw pass resizes it to a square, showExplosiveTags
     * adds corner badges to it, and it is the target of requestDownFocus, showFirstFocus and most
     * LEFT presses in onKeyDown.
     */
    private RelativeLayout mMainImageViewGroup;
    private ImageView mMainImageView;

    /**
     * Only the Lsy path looks this button up and makes it visible. In the CPS path it stays null,
     * which is why onKeyDown null-checks it before using it.
     */
    private Button mBtnAddToCompare;
    private TextView mGoodRateView;
    /**
     * Horizontal thumbnail strip under the main image. Its measured height is subtracted when the
     * main image size is computed, and its width is then fixed at 320dp.
     */
    private TvRecyclerView tvRecyclerView;
    /**
     * Set by initCpsView, which hides it, or by showCmmdtyStandard, which shows it only when style
     * clusters exist. onKeyDown jumps to it only while it is visible.
     */
    private Button mMoreSpecificationView;
    private TextView tvCommitCount;
    private TextView tvBuyCount;
    private TextView tvSourcePrice;
    private ImageView onlineFeedbackImg;

    /**
     * Marquee of user reviews. setData adds one inflated child per review and starts flipping;
     * onGetEvaListSuccess sets the interval and the in and out animations first.
     */
    private ViewFlipper vf;
    /**
     * Makes showTagLayout run once. The pre-draw listener that calls it can fire again before it
     * removes itself, and later calls return at once.
     */
    private boolean setTag;
    private View view;
    /**
     * Kept as a field so onDestroyView can stop the countdown that showCmmdtyPrice may start for
     * voucher prices.
     */
    private PriceView priceView;

    /**
     * CPS product code and vendor code, set in initCpsView. They are used for the feedback QR
     * payload, the stats events and the request for the guide's QR image.
     */
    private String mCpsGoodsCode;
    private String mCpsDistributorCode;

    /**
     * Set by showCmmdtyServiceTag. In getCmmdtyLogisticsSuccess, true makes the delivery text
     * start with ", " so it reads as a continuation of the service tags. False gives the delivery
     * view its own 40px-high layout params instead.
     */
    private boolean serviceLayoutVisible = false;
    /**
     * Delivery text view, bound inside showCmmdtyName. It must be bound before initCpsView or
     * getCmmdtyLogisticsSuccess writes the arrival time into it.
     */
    private TextView mDistributionTxtView;
    /**
     * Lsy goods and supplier codes. They are copied from the ProductSet so the click listeners and
     * the feedback builder can read them later.
     */
    private String lsyGoodsCode;
    private String lsySupplierCode;

    /**
     * Root view inflated in onCreateView. The init methods look up the feedback image through it,
     * and getCurrentFocus searches only this tree.
     */
    private View mView;

    /**
     * Button on the front face of the flip card. The animation listeners enable it only while the
     * front is showing, so it cannot flip the card while the guide grid is up.
     */
    private Button mBtnChangeIndicator;
    private View frontView;
    private View backView;
    private ImageView currentCpsGuideIcon;
    /**
     * Guide grid on the back face, set up with a 3-column GridLayoutManager. onKeyDown moves by ±3
     * for up and down and checks index % 3 == 0 for the left edge, so it depends on that span
     * count.
     */
    private RecyclerView mIndicatorSelector;
    private IndicatorAdapter mIndicatorAdapter;
    /**
     * Animator sets loaded from anim_out and anim_in. flipCard retargets them on every flip, so
     * each set is used alternately for the front face and the back face.
     */
    private AnimatorSet mRightOutSet;
    private AnimatorSet mLeftInSet;
    /**
     * Index of the chosen guide. It is used the same way in mCacheEmployeeList and in the
     * adapter's GuideBean list, and toGuideList marks the item at this index as selected.
     */
    private int currentGuideIndex = 0;
    private ImageView mCpsQrImageView;
    private TextView mCurrentGuideView;

    /**
     * flipCard sets this before the animations end. Their end listeners read it to decide which
     * face to hide, whether grid items are clickable and where focus goes.
     */
    private boolean mIsShowBack;
    /**
     * Employee list from the task 135 response. changeGuide indexes it with the same index as the
     * adapter list, so both lists must stay in the same order.
     */
    private List<StoreEmployeeBean.DataBean> mCacheEmployeeList;

    /** 套餐机型 */
    private boolean mIsPackage;
    /** 套餐 */
    private RecyclerView mPackageCmmdtySelector;
    /**
     * Layout manager of the package row. onKeyDown and packageSelectorRequestFocus ask it for the
     * completely visible positions before they move focus.
     */
    private LinearLayoutManager mPackageListManager;

    private EvaluateProduct mEvaluateProduct;

    /**
     * Picks one of two layouts by activity type; type 1 inflates the CPS layout
     * fragment_cmmdty_base_info2. mView is assigned before initView runs because the init methods
     * look some views up through mView rather than the parameter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivityType() == 1) {
            mView = inflater.inflate(R.layout.fragment_cmmdty_base_info2, null);
        } else {
            mView = inflater.inflate(R.layout.fragment_cmmdty_base_info, null);
        }

        initView(mView);
        return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    private void initView(View view) {
        // Arguments are optional. Without them, isShowCompare keeps its false default and the
        // compare dialog is not opened automatically.
        Bundle args = getArguments();
        if (null != args) {
            isShowCompare = args.getBoolean("isShowCompare");
        }
        ProductSet productSet = null;
        if (getActivity() != null && getActivity() instanceof CmmdtyDetailActivity) {
            productSet = ((CmmdtyDetailActivity) getActivity()).getProductSet();
        }
        // Without a ProductSet nothing is bound, so every widget field stays null. onKeyDown and
        // the other helpers null-check only some of them.
        if (productSet == null) {
            return;
        }

        // Type 1 is the CPS branch. Both branches must assign onlineFeedbackImg, because the lines
        // below dereference it without a check.
        if (getActivityType() == 1) {
            initCpsView(view, productSet);
        } else {
            initLsyView(view, productSet);
        }

        // An empty preference value hides the feedback icon. Otherwise the URL is loaded into it,
        // with cmmdty_online_chat passed as both fallback drawables.
        String onlineImgUrl = SuningSP.getInstance().getPreferencesVal("CUSTOM_FEEDBACK_IMG", "");
        if (GeneralUtils.isNullOrZeroLenght(onlineImgUrl)) {
            onlineFeedbackImg.setVisibility(View.GONE);
        } else {
            onlineFeedbackImg.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getInstance().displayImage(getActivity(), onlineImgUrl, onlineFeedbackImg, R.drawable.cmmdty_online_chat, R.drawable.cmmdty_online_chat);
        }
    }

    private void initLsyView(View view, final ProductSet productSet) {
        // Wires the Lsy variant. Call order matters: showVideo sets mPlayVideoBtn before
        // showMainImage reads it, and the compare button is found before showMainImage replaces
        // its focus listener.
        final String productName = productSet.getSnCmmdtyName();

        lsyGoodsCode = productSet.getSnCmmdtyCode();
        lsySupplierCode = productSet.getDistributorCode();

        TagInfoListVO tagInfoList = productSet.getTagInfoList();
        String isStock = productSet.getIsStock();
        mIsPackage = productSet.isPackage();

        onlineFeedbackImg = (ImageView) mView.findViewById(R.id.online_feedback_img);
        onlineFeedbackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackLl();
            }
        });

        //播放视频
        String mainPartVedioUrl = productSet.getMainPartVedioUrl();
        showVideo(view, mainPartVedioUrl, lsyGoodsCode, lsySupplierCode);

        mBtnAddToCompare = (Button) view.findViewById(R.id.btn_add_to_compare);
        mBtnAddToCompare.setVisibility(View.VISIBLE);
        // Spec params are needed by the compare dialog. If they are missing, the presenter fetches
        // them and onGetSpecParamSuccess stores them and opens the dialog. Otherwise the dialog
        // opens at once.
        mBtnAddToCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StsUtils.setClickEvent(StsCfg.LSY_CLICK_ADD_TO_COMPARE, new String[]{lsySupplierCode, lsyGoodsCode});
                if (productSet.getCmmdtySpecParamBean() == null) {
                    CmmdtySpecParamReq request = new CmmdtySpecParamReq();
                    request.setSnCmmdtyCode(lsyGoodsCode);
                    mPresenter.getSpecParam(request);
                } else {
                    showCompareDialog();
                }
            }
        });
        // Runs after the click listener is attached, so the automatic compare follows the same
        // fetch-or-show path as a user click.
        if (isShowCompare) {
            mBtnAddToCompare.performClick();
        }
        // showMainImage later sets another focus listener on this button. Because
        // setOnFocusChangeListener replaces the old one, the final border call uses 12 instead of
        // this dimension value.
        mBtnAddToCompare.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus callbacks can arrive after the fragment is detached. getResources would
                // then throw, so the handler returns early.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (hasFocus) {
                    onMoveFocusBorder(v, 1.01f, getResources().getDimension(R.dimen.public_space_100px));
                }
            }
        });

        // 意见反馈二维码图标聚焦
        onlineFeedbackImg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (hasFocus) {
                    onMoveFocusBorder(v, 1.01f, getResources().getDimension(R.dimen.public_space_100px));
                }
            }
        });

        showMainImage(view, productSet);

        // Online sale flag "0" adds the 精选 tag in showCmmdtyTag, even when the tag list is empty.
        boolean showChoiceTag = "0".equals(productSet.getOnlineSaleFlag());
        // Stock flag "1" makes showCmmdtyName add the 现货 badge before the name.
        showCmmdtyName(view, productName, "1".equals(isStock));
        showBuyQr(view, productSet, lsyGoodsCode, lsySupplierCode, isStock);
        showProductCode(view, lsyGoodsCode);
        showCmmdtyPrice(view, productSet);
        if (tagInfoList != null) {
            List<TagVO> activityTagList = tagInfoList.getTextTagList();
            showCmmdtyTag(view, activityTagList, showChoiceTag);
        }
        showCmmdtyServiceTag(view, productSet);

        mGoodRateView = (TextView) view.findViewById(R.id.tv_good_rate);
        vf = (ViewFlipper) view.findViewById(R.id.marquee_view);
        tvCommitCount = (TextView) view.findViewById(R.id.tv_commit_count);
        tvBuyCount = (TextView) view.findViewById(R.id.tv_buy_count);

        // A non-empty sale count shows "<count>人买过". Otherwise the view is hidden and holds a zero
        // text.
        if (GeneralUtils.isNotNullOrZeroLenght(productSet.getSaleCount())) {
            tvBuyCount.setText(productSet.getSaleCount() + "人买过");
            tvBuyCount.setVisibility(View.VISIBLE);
        } else {
            tvBuyCount.setText("0人买过");
            tvBuyCount.setVisibility(View.GONE);
        }
        // Starts the async review request; the reviews reach the marquee through
        // onGetEvaListSuccess.
        showCommit(productSet);
        // Packages have no good-rate row, so the whole evaluation block is hidden instead of being
        // filled.
        if (!productSet.isPackage()) {
            setGoodRate(productSet.getEvaluateInfo());
        } else {
            view.findViewById(R.id.cmmdty_detail_eva).setVisibility(View.GONE);
        }

    }

    private void showCompareDialog() {
        // Works from the activity's ProductSet. Returns quietly when it is gone, for example if
        // the spec-param response arrives after the activity lost its data.
        if (getActivityProductSet() == null) {
            return;
        }
        ProductSet productSet = getActivityProductSet();
        CmmdtyCompareDialog compareDialog = new CmmdtyCompareDialog();

        Bundle bundle = new Bundle();

        ArrayList<CompareCmmdtyBean> list = new ArrayList<>();
        ArrayList<CompareCmmdtyBean> myJumpCompareCmmdty = CmmdtyManager.getCompareCmmdtyList();

        // Snapshot of the current product for the comparison. The stock flag is "1" for in stock,
        // and the spec params come from the earlier fetch.
        CompareCmmdtyBean bean = new CompareCmmdtyBean();
        bean.setCmmdtyCode(productSet.getSnCmmdtyCode())
                .setDistributorCode(productSet.getDistributorCode())
                .setCmmdtyName(productSet.getSnCmmdtyName())
                .setStore("1".equals(productSet.getIsStock()))
                .setCmmdtySpecParamBean(productSet.getCmmdtySpecParamBean())
                .setCategoryName(productSet.getCategoryName());

        String findSourceFailCode = productSet.getFindSourceFailCode();
        String findSourceFailMessage = productSet.getFindSourceFailMessage();

        String price;
        // A find-source failure replaces the price with a message. For example, code "07" shows 无货
        // even when a selling price exists.
        if (!TextUtils.isEmpty(findSourceFailCode)) {
            price = getFindSourceFailMessage(findSourceFailCode, findSourceFailMessage);
        } else {
            price = StringUtil.formatPrice(productSet.getSellingPrice());
        }
        bean.setPrice(price);

        List<String> urlList = productSet.getImageUrls();
        String imageUrl = "";
        if (GeneralUtils.isNotNullOrZeroSize(urlList)) {
            // "default_url" marks a missing image, so the bean gets an empty image URL while
            // urlList still carries the raw list.
            if (!urlList.get(0).equals("default_url")) {
                imageUrl = urlList.get(0);
            }
        }
        bean.setImageUrl(imageUrl).setUrlList(urlList);

        EvaluateInfo evaluateInfo = productSet.getEvaluateInfo();
        // Without evaluation info the bean keeps no count or rate, and the dialog gets whatever
        // CompareCmmdtyBean holds by default.
        if (evaluateInfo != null) {
            String evaCount = "" + evaluateInfo.getTotalCount();
            String goodRate = evaluateInfo.getGoodRate(getContext());
            bean.setEvaCount(evaCount).setGoodRate(goodRate);
        }
        // list is filled with exactly four slots for the dialog. The returned list holds only real
        // products and is the one saved back to CmmdtyManager, so the empty placeholder slots are
        // never stored.
        myJumpCompareCmmdty = handleCompareList(myJumpCompareCmmdty, list, bean);

        CmmdtyManager.saveCompareCmmdtyList(myJumpCompareCmmdty);

        bundle.putParcelableArrayList("cmmdty_compare_list", list);
        bundle.putString("cmmdty_code", bean.getCmmdtyCode());
        bundle.putString("cmmdty_name", bean.getCmmdtyName());
        bundle.putString("distributor_code", bean.getDistributorCode());
        bundle.putString("category_name", bean.getCategoryName());

        compareDialog.setArguments(bundle);

        // When the dialog closes and the compare button still has focus, the focus border is moved
        // back onto it; onDeleteFocusBorder removed it before the dialog was shown.
        compareDialog.setOnDismissListener(new CmmdtyCompareDialog.onDismissListener() {
            @Override
            public void onDismiss() {
                if (mBtnAddToCompare.hasFocus()) {
                    onMoveFocusBorder(mBtnAddToCompare, 1.01f, getResources().getDimension(R.dimen.public_space_100px));
                }
            }
        });
        if (!compareDialog.isAdded()) {
            onDeleteFocusBorder();
            compareDialog.show(getActivity().getFragmentManager(), compareDialog.getTag());
        }
    }

    private void feedbackLl() {
        // Builds a one-element JSON array with the store code from preferences, fixed storeType
        // and source values of "1", and the product and shop codes of the active variant.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("storeCode", SuningSP.getInstance().getPreferencesVal("store_code", ""));
            jsonObject1.put("storeType", "1");
            jsonObject1.put("source", "1");
            // Type 1 uses the CPS codes and any other type the Lsy codes. Whichever pair was never
            // set goes in as a null value.
            if (getActivityType() == 1) {
                jsonObject1.put("productid", mCpsGoodsCode);
                jsonObject1.put("shopcode", mCpsDistributorCode);
            } else {
                jsonObject1.put("productid", lsyGoodsCode);
                jsonObject1.put("shopcode", lsySupplierCode);
            }
            jsonArray.put(jsonObject1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON text is appended to the query as it is, without URL encoding. OnlineCodeDialog
        // receives the full URL under "qrcode_url".
        String mFeedbackUrl = SuningUrl.FOUR_PAGE_BASE_URL + "snstoreTypeCode=1032&addId=" + jsonArray.toString();

        OnlineCodeDialog onlineCodeDialog = new OnlineCodeDialog();
        Bundle args = new Bundle();
        args.putString("qrcode_url", mFeedbackUrl);
        onlineCodeDialog.setArguments(args);
        onlineCodeDialog.show(getActivity().getFragmentManager(), "");
    }

    /**
     * 合并对比商品列表，不足4个时补齐空位
     */
    private ArrayList<CompareCmmdtyBean> handleCompareList(ArrayList<CompareCmmdtyBean> myJumpCompareCmmdty, ArrayList<CompareCmmdtyBean> list, CompareCmmdtyBean bean) {
        // Merges the current product into the saved compare list, keeping at most four entries.
        // Example: saved [A,B,C,D] plus a new E gives E index min(4,3)=3, drops A, and yields
        // [B,C,D,E] with no padding. Saved [A] plus a new B gives B index 1, and the dialog list
        // becomes [A,B] plus two unplaced slots with indexes 2 and 3.
        ArrayList<CompareCmmdtyBean> tmpList = new ArrayList<>();
        if (!GeneralUtils.isNullOrZeroSize(myJumpCompareCmmdty)) {
            boolean exit = false;
            for (int i = 0; i < myJumpCompareCmmdty.size(); i++) {
                CompareCmmdtyBean myJumpBean = myJumpCompareCmmdty.get(i);
                // Membership uses CompareCmmdtyBean.equals. A product that is already saved is
                // neither added again nor moved.
                if (myJumpBean.equals(bean)) {
                    exit = true;
                    break;
                }
            }
            if (!exit) {
                bean.setPlaced(true).setIndex(Math.min(myJumpCompareCmmdty.size(), 3));
                if (myJumpCompareCmmdty.size() == 4) {
                    myJumpCompareCmmdty.remove(0);
                }
                myJumpCompareCmmdty.add(bean);
            }
            tmpList.addAll(myJumpCompareCmmdty);
            list.addAll(myJumpCompareCmmdty);

        } else {
            // A null or empty saved list starts fresh, with the current product in slot 0.
            bean.setIndex(0).setPlaced(true);
            tmpList.add(bean);
            list.add(bean);
        }

        // Pads only the dialog list with unplaced beans whose index is their slot number, so the
        // dialog always gets four slots.
        for (int i = list.size(); i < 4; i++) {
            CompareCmmdtyBean tempBean = new CompareCmmdtyBean();
            tempBean.setPlaced(false).setIndex(i);
            list.add(tempBean);
        }
        return tmpList;
    }


    //四页初始化
    private void initCpsView(View view, ProductSet productSet) {
        // Without a CpsProductSet only the feedback icon is bound. initView still sets that icon's
        // visibility after this returns.
        if (productSet.getCpsProductSet() == null) {
            onlineFeedbackImg = (ImageView) mView.findViewById(R.id.online_feedback_img);
            return;
        }
        //四页顶部margin
        LinearLayout ll_specification = (LinearLayout) view.findViewById(R.id.ll_specification);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_specification.getLayoutParams();
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.public_space_21px);
        ll_specification.setLayoutParams(layoutParams);


        CpsProductSet cpsProductSet = productSet.getCpsProductSet();
        // The shared layout labels are renamed for the CPS variant: delivery time, evaluation,
        // style and parameters.
        LineTextView cmmdty_distribution = (LineTextView)view.findViewById(R.id.cmmdty_distribution);
        cmmdty_distribution.setText("配送时间");

        LineTextView tv_evaluate = (LineTextView)view.findViewById(R.id.cmmdty_detail_eva_title);
        tv_evaluate.setText("评价");

        LineTextView tv_payType = (LineTextView)view.findViewById(R.id.ltv_specification);
        tv_payType.setText("款式");
        LineTextView tv_params = (LineTextView)view.findViewById(R.id.cmmdty_choose_type);
        tv_params.setText("参数");

        final String productName = cpsProductSet.productName;
        mCpsGoodsCode = cpsProductSet.goodsCode;
        mCpsDistributorCode = cpsProductSet.vendorCode;

        onlineFeedbackImg = (ImageView) mView.findViewById(R.id.online_feedback_img);
        onlineFeedbackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackLl();
            }
        });
        onlineFeedbackImg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (hasFocus) {
                    onMoveFocusBorder(v, 1.01f, getResources().getDimension(R.dimen.public_space_100px));
                }
            }
        });

        // An MP4 URL wins. The other video URL is used only on API 21 or later, otherwise the
        // button is hidden because showVideo gets an empty URL.
        String mainPartVedioUrl = "";
        if(!TextUtils.isEmpty(cpsProductSet.imgVideoMp4Url)){
            mainPartVedioUrl = cpsProductSet.imgVideoMp4Url;
        }else if (!TextUtils.isEmpty(cpsProductSet.imgVideoUrl) && Build.VERSION.SDK_INT >= 21) {
            mainPartVedioUrl = cpsProductSet.imgVideoUrl;
        }
        // Must run before showCpsMainImage, which reads mPlayVideoBtn in its pre-draw sizing.
        showVideo(view, mainPartVedioUrl, mCpsGoodsCode, mCpsDistributorCode);
        showCpsMainImage(view, cpsProductSet);
        // Passes false so no stock badge is added. It also binds mDistributionTxtView, which the
        // arrival-time block below writes to.
        showCmmdtyName(view, productName, false);
        showCpsBuyQr(view, mCpsGoodsCode, mCpsDistributorCode);
        showCpsCmmdtyPrice(view, productSet.getCpsProductSet());
        // Falls back to a string resource when the product has no ship-off text. A text with a
        // full-width comma keeps only the part after it, minus 最晚. For example "A，最晚B" becomes
        // "B".
        String arriveTime = cpsProductSet.shipOffSetText;
        if (TextUtils.isEmpty(arriveTime)) {
            arriveTime = getResources().getString(R.string.cps_goods_detail_arrive);
        }
        String addressDefault = "，";
        if (!TextUtils.isEmpty(arriveTime)) {
            if (arriveTime.contains(addressDefault)) {
                String[] arriveTimeArry = arriveTime.split(addressDefault);
                arriveTime = arriveTimeArry[1];
                if (arriveTime.contains("最晚")) {
                    arriveTime = arriveTime.replace("最晚", "");
                }
            }
            mDistributionTxtView.setText(arriveTime);

            //配送到达时间改字颜色显示
            int start = arriveTime.indexOf("（");
            int end = arriveTime.indexOf("）");
            if (start > 0 && end > 0) {
                MSTBitmapUtils.changeTextColor(start, end + 1, mDistributionTxtView,
                        getActivity().getResources().getColor(R.color.pub_color_FF3300));
            }
        }

        String productColor = "";
        if (cpsProductSet.productColor != null) {
            productColor = cpsProductSet.productColor;
        }
        String productVersion = cpsProductSet.productVersion;

        // Both parts present are joined with ", ". Otherwise they are simply concatenated, and an
        // empty result shows the placeholder pointing to the spec parameters.
        String specification;
        if (!TextUtils.isEmpty(productVersion) && !TextUtils.isEmpty(productColor)) {
            specification = productColor + ", " + productVersion;
        } else {
            specification = productColor + productVersion;
        }
        if (TextUtils.isEmpty(specification)) {
            specification = "参见【规格参数】";
        }
        TextView specificationView = (TextView) view.findViewById(R.id.tv_specification_info);
        specificationView.setText(specification);
        // CPS has no style clusters, so the "more" button is hidden and onKeyDown never routes to
        // it.
        mMoreSpecificationView = (Button) view.findViewById(R.id.btn_specification_more);
        mMoreSpecificationView.setVisibility(View.GONE);
        showCpsParams(view, cpsProductSet);

        // The CPS service row is a fixed single tag, rendered as a 24px icon followed by 30px grey
        // text with 10px and 18px side margins. serviceLayoutVisible is not updated here.
        LinearLayout serviceLayout = (LinearLayout) view.findViewById(R.id.layout_service);
        serviceLayout.removeAllViews();
        List<ProductSet.ServiceTagVO> serviceTagVOList = new ArrayList<>();
        ProductSet.ServiceTagVO vo = new ProductSet.ServiceTagVO();
        vo.setServiceTagName("苏宁发货&售后");
        serviceTagVOList.add(vo);
        if (GeneralUtils.isNotNullOrZeroSize(serviceTagVOList)) {
            serviceLayout.setVisibility(View.VISIBLE);
            String serviceTagname;
            for (int i = 0; i < serviceTagVOList.size(); i++) {
                if (serviceTagVOList.get(i) != null) {
                    serviceTagname = serviceTagVOList.get(i).getServiceTagName();
                    ImageView iv = new ImageView(getActivity());
                    iv.setImageResource(R.drawable.visual_icon);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams2.height = (int) getContext().getResources().getDimension(R.dimen.public_space_24px);
                    layoutParams2.width = (int) getContext().getResources().getDimension(R.dimen.public_space_24px);
                    iv.setLayoutParams(layoutParams2);
                    TextView tv = new TextView(getActivity());
                    tv.setText(serviceTagname);
                    serviceLayout.addView(iv);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getContext().getResources().getDimension(R.dimen.public_text_size_30px));
                    tv.setTextColor(getActivity().getResources()
                            .getColor(R.color.pub_color_666666));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins((int) getContext().getResources().getDimension(R.dimen.public_space_10px), 0, (int) getContext().getResources().getDimension(R.dimen.public_space_18px), 0);
                    tv.setLayoutParams(lp);
                    serviceLayout.addView(tv);
                }
            }
        }


        // Only the good-rate text is filled for CPS; no review marquee is requested on this path.
        mGoodRateView = (TextView) view.findViewById(R.id.tv_good_rate);
        setGoodRate(productSet.getEvaluateInfo());


    }

    /** 刷新二维码位置的默认数据 */
    private void showCpsBuyQr(View view, final String mCpsGoodsCode, final String mCpsDistributorCode) {
        // Binds both faces of the flip card under cps_qr_view_layout. setAnimators and
        // setCameraDistance need frontView and backView to be set, and flipCard needs the
        // animators.
        View parent = view.findViewById(R.id.cps_qr_view_layout);
        frontView = parent.findViewById(R.id.layout_front);
        mCurrentGuideView = (TextView) frontView.findViewById(R.id.tv_indicator_name);
        mCpsQrImageView = (ImageView) frontView.findViewById(R.id.iv_cps_qr);
        currentCpsGuideIcon = (ImageView) frontView.findViewById(R.id.iv_indicator_icon);
        backView = parent.findViewById(R.id.layout_back);
        setAnimators(parent);
        setCameraDistance();
        mBtnChangeIndicator = (Button) view.findViewById(R.id.btn_change_indicator);
        // Every click reports a stats event and flips the card, showing the guide grid when the
        // front is up.
        mBtnChangeIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StsUtils.setClickEvent(StsCfg.CPS_CLICK_SWITCH_GUILDER, new String[]{mCpsDistributorCode, mCpsGoodsCode});
                flipCard();
            }
        });
        // The button text turns white while focused, because the focus border is drawn behind it,
        // and goes back to dark grey on blur.
        mBtnChangeIndicator.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onMoveFocusBorder(v, 1.01f, getResources().getDimension(R.dimen.public_space_100px));
                    mBtnChangeIndicator.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    mBtnChangeIndicator.setTextColor(Color.parseColor("#333333"));
                }
            }
        });

        mIndicatorSelector = (RecyclerView) view.findViewById(R.id.rv_select_indicator);
        // The adapter is built from the cached employee list, which is still null on first entry,
        // so the grid starts empty until task 135 refreshes it.
        mIndicatorAdapter = new IndicatorAdapter(toGuideList(mCacheEmployeeList));
        mIndicatorAdapter.setOnItemClickListener(new IndicatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, GuideBean guideBean) {
                changeGuide(index, guideBean);
            }
        });
        // Selection follows focus: the border is removed, since grid items show selection
        // themselves, and only the focused index is marked selected. Clicking is handled
        // separately by changeGuide.
        mIndicatorAdapter.setOnFocusChangeListener(new IndicatorAdapter.OnFocusChangeListener() {
            @Override
            public void onFocus(View v, int index) {
                onDeleteFocusBorder();
                List<GuideBean> beanList = mIndicatorAdapter.getGuideBeanList();
                for (int i = 0; i < beanList.size(); i++) {
                    beanList.get(i).setSelected(i == index);
                }
                mIndicatorAdapter.notifyDataSetChanged();
            }
        });
        mIndicatorAdapter.setHasStableIds(true);
        mIndicatorSelector.setAdapter(mIndicatorAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        mIndicatorSelector.setLayoutManager(layoutManager);

        // Must come after the adapter is attached, because the task 135 branch of onNetResult
        // calls mIndicatorAdapter.refresh.
        getStoreEmployeeList();
    }

    private void getStoreEmployeeList() {
        // Id 135 routes the response to the employee branch of onNetResult. Loading type 0 is
        // passed through to executeNetTask.
        GetStoreEmployeeTask task = new GetStoreEmployeeTask();
        task.setParam(SuningSP.getInstance().getPreferencesVal("store_code", ""));
        task.setId(135);
        task.setLoadingType(0);
        executeNetTask(task);
    }

    private void getUnionUrl(String guiderCustNo) {
        // Requests the QR image for one guide and the current CPS product. Id 134 sends the string
        // result to mCpsQrImageView in onNetResult.
        GetWxCodeImageTask getWxCodeImageTask = new GetWxCodeImageTask();
        GetWxCodeImageTask.RequestParams requestParams = new GetWxCodeImageTask.RequestParams();
        requestParams
                .cmmdtyCode(mCpsGoodsCode)
                .distributorCode(mCpsDistributorCode)
                .guiderCustNo(guiderCustNo)
                .storeCode(SuningSP.getInstance().getPreferencesVal("store_code", ""));
        getWxCodeImageTask.setRequestParams(requestParams);
        getWxCodeImageTask.setId(134);
        getWxCodeImageTask.setLoadingType(0);
        executeNetTask(getWxCodeImageTask);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // The base class sees every result first; a null task or result then ends handling here.
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        switch (task.getId()) {
            case 134:
                // Only a successful String payload is used. Any other result leaves the previous
                // QR image in place.
                if (result.isSuccess() && result.getData() instanceof String) {
                    String url = (String) result.getData();
                    ImageLoaderUtil.getInstance().displayImage(getContext(), url, mCpsQrImageView, R.drawable.default_background_small, R.drawable.default_background_small);
                }
                break;
            case 135:
                // Stores the list, refreshes the grid, and shows the guide at currentGuideIndex
                // when that index is within the list. For example, with index 0 and three
                // employees, the first employee's name, icon and QR request are used.
                if (result.isSuccess() && result.getData() instanceof StoreEmployeeBean) {
                    StoreEmployeeBean bean = (StoreEmployeeBean) result.getData();
                    mCacheEmployeeList = bean.getData();
                    mIndicatorAdapter.refresh(toGuideList(mCacheEmployeeList));
                    if (GeneralUtils.isNotNullOrZeroSize(mCacheEmployeeList) && mCacheEmployeeList.size() > currentGuideIndex) {
                        StoreEmployeeBean.DataBean dataBean = mCacheEmployeeList.get(currentGuideIndex);
                        mCurrentGuideView.setText(dataBean.getEmployeeName());
                        getUnionUrl(dataBean.getEmployeeCustNo());
                        String imgUrl = null;
                        // The icon is read from the adapter's converted list rather than the
                        // employee bean. Any lookup failure is logged and the loader gets a null
                        // URL.
                        try {
                            imgUrl = mIndicatorAdapter.getGuideBeanList().get(currentGuideIndex).getIcon();
                        } catch (Exception e) {
                            SuningLog.e(TAG, e);
                        }
                        ImageLoaderUtil.getInstance().displayImage(getContext(), imgUrl, currentCpsGuideIcon, R.drawable.cps_cmmdty_detail_indicator_icon, R.drawable.cps_cmmdty_detail_indicator_icon);
                    }
                }
                break;
            default:
        }
    }

    /**
     * Converts employees to grid beans in the same order. Only the bean at currentGuideIndex is
     * selected, and a null or empty input gives an empty list.
     */
    private List<GuideBean> toGuideList(List<StoreEmployeeBean.DataBean> data) {
        List<GuideBean> list = new ArrayList<>();
        if (GeneralUtils.isNotNullOrZeroSize(data)) {
            for (int i = 0; i < data.size(); i++) {
                StoreEmployeeBean.DataBean dataBean = data.get(i);
                GuideBean guideBean = new GuideBean();
                guideBean.setName(dataBean.getEmployeeName())
                        .setIcon(dataBean.getHeadImageUrl())
                        .setSelected(i == currentGuideIndex)
                        .setCustNo(dataBean.getEmployeeCustNo());

                list.add(guideBean);
            }
        }

        return list;
    }

    private void changeGuide(int index, GuideBean bean) {
        // Flips first so the card always returns to the front after a choice, even when the same
        // guide is picked again and the rest is skipped.
        flipCard();
        if (index == currentGuideIndex) {
            return;
        }
        currentGuideIndex = index;
        mCurrentGuideView.setText(bean.getName());
        // Updates the selection flags in place and notifies the adapter, so the grid shows only
        // the new guide as selected.
        List<GuideBean> guideBeans = mIndicatorAdapter.getGuideBeanList();
        for (int i = 0; i < guideBeans.size(); i++) {
            guideBeans.get(i).setSelected(i == currentGuideIndex);
        }
        mIndicatorAdapter.notifyDataSetChanged();

        ImageLoaderUtil.getInstance().displayImage(getContext(), guideBeans.get(index).getIcon(), currentCpsGuideIcon, R.drawable.cps_cmmdty_detail_indicator_icon, R.drawable.cps_cmmdty_detail_indicator_icon);
        // Reads the customer number from the cached employee list with the adapter index. The QR
        // image then refreshes through task 134.
        getUnionUrl(mCacheEmployeeList.get(currentGuideIndex).getEmployeeCustNo());
        StatisticsToolsUtil.setClickEvent("点击导购", "1120702");
    }

    private void setAnimators(final View container) {
        // anim_out rotates the face that is leaving and anim_in the face that is arriving. Both
        // sets run at the same time from flipCard.
        mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_out);
        mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_in);

        // The container is not clickable while the outgoing face animates. At the end, if the back
        // is showing, grid items become clickable, the front button is disabled, and focus moves
        // to the first guide.
        mRightOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                container.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mIsShowBack) {
                    mIndicatorAdapter.setItemClickable(true);

                    mBtnChangeIndicator.setEnabled(false);
                    if(mIndicatorSelector.getChildCount()>0){
                        mIndicatorSelector.getChildAt(0).requestFocus();
                    }
                } else {
                    mIndicatorAdapter.setItemClickable(false);
                    mBtnChangeIndicator.setEnabled(true);
                }
            }
        });
        // Both faces are visible during the animation. At the end the hidden face is set to GONE,
        // clickability is restored, and on the front side focus returns to the change button.
        mLeftInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                frontView.setVisibility(View.VISIBLE);
                backView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                container.setClickable(true);
                if (mIsShowBack) {
                    frontView.setVisibility(View.GONE);
                    mIndicatorAdapter.setItemClickable(true);
                    mBtnChangeIndicator.setEnabled(false);
                } else {
                    backView.setVisibility(View.GONE);
                    mIndicatorAdapter.setItemClickable(false);
                    mBtnChangeIndicator.setEnabled(true);
                    mBtnChangeIndicator.requestFocus();
                }
            }
        });
    }


    private void setCameraDistance() {
        // Scales a fixed camera distance by screen density. For example, at density 2.0 the
        // distance is 2.0 × 16000 = 32000. The same value is set on both faces so they rotate with
        // the same perspective.
        int distance = 16000;
        float scale = getResources().getDisplayMetrics().density * distance;
        frontView.setCameraDistance(scale);
        backView.setCameraDistance(scale);
    }

    /*** 点击卡片执行翻转动画 */
    public void flipCard() {
        // Swaps animator targets based on the face that is showing and sets mIsShowBack to the new
        // face before the animations finish, so the end listeners read the new state.
        if (!mIsShowBack) {
            mRightOutSet.setTarget(frontView);
            mLeftInSet.setTarget(backView);
            mRightOutSet.start();
            mLeftInSet.start();
            mIsShowBack = true;
        } else {
            mRightOutSet.setTarget(backView);
            mLeftInSet.setTarget(frontView);
            mRightOutSet.start();
            mLeftInSet.start();
            mIsShowBack = false;
        }

    }

    private void showCpsParams(View view, CpsProductSet cpsProductSet) {
        // Shows the parameter block only when showCpsRealParams found icon params or a fallback
        // text.
        LinearLayout ll_visible_params = (LinearLayout) view.findViewById(R.id.ll_visible_params);
        TextView cmmdty_type_value = (TextView) view.findViewById(R.id.cmmdty_type_value);
        boolean isEnable = showCpsRealParams(ll_visible_params, cmmdty_type_value, cpsProductSet);
        if (isEnable) {
            view.findViewById(R.id.cmmdty_detail_params).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.cmmdty_detail_params).setVisibility(View.GONE);
        }


    }

    private boolean showCpsRealParams(LinearLayout ll_visible_params, TextView cmmdty_type_value, CpsProductSet cpsProductSet) {
        // Prefers icon parameters from getValidCoreList and falls back to the singleParams text.
        // It returns false only when neither exists. Null label or value fields stay at the bean
        // defaults.
        boolean isShowvisbleList = false;
        ll_visible_params.removeAllViews();
        List<VisualParamsBean> list = new ArrayList<VisualParamsBean>();
        if (GeneralUtils.isNotNullOrZeroSize(cpsProductSet.getValidCoreList())) {
            ArrayList<ParameterCoreInfo> parameterCoreInfoList = cpsProductSet.getValidCoreList();

            ll_visible_params.setVisibility(View.VISIBLE);
            cmmdty_type_value.setVisibility(View.GONE);
            isShowvisbleList = true;
            for (int i = 0; i < parameterCoreInfoList.size(); i++) {
                VisualParamsBean visualParamsBean = new VisualParamsBean();
                if (parameterCoreInfoList.get(i) != null) {
                    ParameterCoreInfo parameterCoreInfo = parameterCoreInfoList.get(i);
                    String smallPicUrl = parameterCoreInfo.getParamPicURL();
                    if (smallPicUrl != null) {
                        visualParamsBean.setSmallPic(smallPicUrl);
                    }
                    String smallText = parameterCoreInfo.getParamValPicLabel();
                    String smallVal = parameterCoreInfo.getParameterVal();
                    if (smallText != null) {
                        visualParamsBean.setSmallText(smallText);
                    }
                    if (smallVal != null) {
                        visualParamsBean.setSmallVal(smallVal);
                    }
                }
                list.add(visualParamsBean);
            }
            // Screen width decides how many icons fit: under 1920px shows 2, and 1920px or more
            // shows 3. For example, 1280 gives 2 and 1920 gives 3.
            int confimCount = getDeviceInfoService().getScreenWidth(getContext());

            if (confimCount < 1920) {
                confimCount = 2;
            } else {
                confimCount = 3;
            }
            // Only the first confimCount beans get a visual_view child, each with a 20px right
            // margin; extra params are not shown.
            for (int i = 0; i < list.size() && i < confimCount; i++) {
                View childItem = LayoutInflater.from(getActivity())
                        .inflate(R.layout.visual_view, null);

                VisualParamsBean childParmas = list.get(i);
                String smallImgUrl = childParmas.getSmallPic();
                ImageView visual_img = (ImageView) childItem.findViewById(R.id.visual_img);
                ImageLoaderUtil.getInstance().displayImage(getActivity(),
                        smallImgUrl, visual_img);
                TextView tv_small_title = (TextView) childItem.findViewById(R.id.tv_small);
                tv_small_title.setText(childParmas.getSmallText());
                TextView tv_val = (TextView) childItem.findViewById(R.id.tv_val);
                tv_val.setText(childParmas.getSmallVal());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                float marginLeft = getResources().getDimension(R.dimen.public_space_20px);
                lp.setMargins(0, 0, (int) marginLeft, 0);
                childItem.setLayoutParams(lp);
                ll_visible_params.addView(childItem);

            }
        }
        // Without icon params, singleParams fills the text line and hides the icon row. An empty
        // value makes the whole block hide.
        if (!isShowvisbleList) {
            if (TextUtils.isEmpty(cpsProductSet.singleParams)) {
                return false;
            } else {
                cmmdty_type_value.setText(cpsProductSet.singleParams);
                cmmdty_type_value.setVisibility(View.VISIBLE);
                ll_visible_params.setVisibility(View.GONE);
            }

        }
        return true;
    }

    /**
     * 商品卖点
     */
    private void showSellPoint(View view, CharSequence sellPoint) {
        // Empty sell points leave the layout as it is. Otherwise a single-line MarqueeText
        // replaces any earlier child.
        if (TextUtils.isEmpty(sellPoint)) {
            return;
        }
        MarqueeText tv = new MarqueeText(getContext());
        tv.setText(sellPoint);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_text_size_30px));
        tv.setTextColor(getResources().getColor(R.color.public_color_FF666666));
        tv.setSingleLine(true);
        // The TextView marquee needs the view to be focusable. A repeat limit of -1 makes it
        // scroll without end.
        tv.setFocusable(true);
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv.setMarqueeRepeatLimit(-1);

        LinearLayout layoutSellPoint = (LinearLayout) view.findViewById(R.id.layout_sell_point);
        layoutSellPoint.removeAllViews();
        layoutSellPoint.addView(tv);
        layoutSellPoint.setVisibility(View.VISIBLE);
    }

    /**
     * 拼接cps主图数据
     */
    private void showCpsMainImage(final View view, final CpsProductSet productSet) {
        mMainImageView = (ImageView) view.findViewById(R.id.iv_main_image);
        mMainImageViewGroup = (RelativeLayout) view.findViewById(R.id.rl_main_image);
        tvRecyclerView = (TvRecyclerView) view.findViewById(R.id.recycler_view);

        List<String> imgUrlList = new ArrayList<>();
        // Thumbnail URLs are "http:" + domain + picture path, without resizing. The strip is set
        // up only when the main picture list has entries.
        if (productSet.mainPictureList != null && productSet.mainPictureList.size() > 0) {
            for  (int i = 0 ; i < productSet.mainPictureList.size() ; i++) {
                imgUrlList.add("http:" + productSet.mainPictureList.get(i).getDomain()+productSet.mainPictureList.get(i).getPictureUrl());
            }
            initImageAdapter(imgUrlList);
        }


        // Sizes the main image once, on the first pre-draw, when heights are known. The listener
        // removes itself first.
        ViewTreeObserver vto1 = mPlayVideoBtn.getViewTreeObserver();
        vto1.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (mPlayVideoBtn != null) {
                    if (mPlayVideoBtn.getViewTreeObserver().isAlive()) {
                        mPlayVideoBtn.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                }
                RelativeLayout.LayoutParams lBottomParams = (RelativeLayout.LayoutParams) mPlayVideoBtn
                        .getLayoutParams();
                int llBottomMarginBottom = lBottomParams.bottomMargin;
                Context context = getContext();
                int btnMagin = 0;
                if (context != null) {
                    btnMagin = (int) context.getResources().getDimension(R.dimen.public_space_20px);
                }
                LinearLayout llParent = (LinearLayout) mMainImageViewGroup.getParent()
                        .getParent();
                int hBottom = llParent.getPaddingTop();
                // measure(0, 0) uses UNSPECIFIED specs, so the button reports its natural height
                // even before or without normal layout.
                mPlayVideoBtn.measure(0, 0);
                int hBttomItem = mPlayVideoBtn.getMeasuredHeight();
                // Side = root height − button height − parent top padding − 20px margin − button
                // bottom margin − strip height. For example 1000 − 60 − 40 − 20 − 10 − 120 = 750,
                // so the image group becomes 750×750.
                int wSize = view.getHeight() - hBttomItem - hBottom - btnMagin - llBottomMarginBottom-tvRecyclerView.getMeasuredHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMainImageViewGroup
                        .getLayoutParams();

                layoutParams.height = wSize;
                layoutParams.width = wSize;
                mMainImageViewGroup.setLayoutParams(layoutParams);

                int tvHeight = tvRecyclerView.getMeasuredHeight();
                // The thumbnail strip keeps its measured height but gets a fixed 320dp width
                // through new LinearLayout params.
                LinearLayout.LayoutParams tvlayoutParams = new LinearLayout.LayoutParams(
                         dp2px(320),tvHeight);
                tvRecyclerView.setLayoutParams(tvlayoutParams);

                // Returning true lets the current frame draw with the new sizes.
                return true;
            }
        });



        mMainImageViewGroup.setOnFocusChangeListener(new AbstractOnFocusChangeListener(this) {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                super.onFocusChange(v, hasFocus);
                SuningLog.i(TAG, "onFocusChange: ");
                if (hasFocus) {
                    onMoveFocusBorder(mMainImageViewGroup, 1.01f, 12);
                }
            }
        });
        String mImgVersion = "";
        String mProductCode = "";
        int mImgCount = 0;
        final List<String> imgUrlList1 = new ArrayList<>();
        // Image version, goods code and count come from the CPS set. The count is capped at 5, and
        // a count that does not parse leaves mImgCount at 0, so no URLs are built from it.
        try {
            mImgVersion = productSet.imgVersion;

            mProductCode = productSet.goodsCode;
            mImgCount = Integer.valueOf(productSet.imgCount);
            if (mImgCount > 5) {
                mImgCount = 5;
            }
        } catch (Exception e) {
            SuningLog.e("refreshImage", "refreshImage: ");
        }

        // URLs from the picture list, resized to 800, take priority. Only without that list are
        // URLs built from the code pattern, one per counted image.
        if (GeneralUtils.isNotNullOrZeroSize(productSet.mainPictureList)) {
            imgUrlList1.clear();
            imgUrlList1.addAll(getImageUrlList(productSet));
        } else if (mImgCount > 0) {
            imgUrlList1.clear();
            imgUrlList1.addAll(getImageUrlList2(productSet, mProductCode, mImgVersion, mImgCount));
        }
        // The first URL is downloaded on a plain thread and scaled with imageZoom. The result is
        // posted to the UI thread through activity. Without usable URLs, or with the "default_url"
        // marker, the default background is set directly.
        if (GeneralUtils.isNotNullOrZeroSize(imgUrlList1)
                && !imgUrlList1.get(0).equals("default_url")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap returnBitMap = BitMapUtil.getInstance().returnBitMap(
                            imgUrlList1.get(0));
                    if (returnBitMap != null) {
                        final Bitmap bitmap = BitmapUtils.imageZoom(returnBitMap);
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        mMainImageView.setImageBitmap(bitmap);
                                    } else {
                                        mMainImageView
                                                .setImageResource(R.mipmap.default_backgroud);
                                    }

                                }
                            });
                        }
                    }


                }
            }).start();
        } else {
            mMainImageView.setImageResource(R.mipmap.default_backgroud);
        }
        // Opens the full-screen gallery with a copy of the main-image list; the click does nothing
        // when the list is empty.
        mMainImageViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GeneralUtils.isNotNullOrZeroSize(imgUrlList1)) {
                    StsUtils.setClickEvent(StsCfg.CPS_VIEW_PICS, new String[]{productSet.vendorCode, productSet.goodsCode});
                    ArrayList<String> list = new ArrayList<>(imgUrlList1);
                    SuningIntent intent = new SuningIntent(getContext());
                    intent.toImageFullPage(list);
                }
            }
        });
    }

    /**
     * Converts dp to pixels with the display metrics. For example, 320dp at density 2.0 gives
     * 640px.
     */
    private int dp2px(int dpVal) {
       return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpVal, getContext().getResources().getDisplayMetrics());
    }

    private void initImageAdapter(final List<String> imgUrlList) {
        // A null or empty list leaves the strip without a layout manager or adapter. onKeyDown
        // still sends DOWN to it when it is visible.
        if (imgUrlList != null && imgUrlList.size() > 0) {


            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tvRecyclerView.setLayoutManager(layoutManager);
           cmmdtyMainImageAdapter = new CmmdtyMainImageAdapter(imgUrlList);
            tvRecyclerView.setAdapter(cmmdtyMainImageAdapter);
            // An item click opens the full-screen gallery at that item's position, using a copy of
            // the list.
            cmmdtyMainImageAdapter.setOnItemClickListner(new BaseRecyclerAdapter.OnItemClickListner() {
                @Override
                public void onItemClickListner(View view, final int position) {
                    if (GeneralUtils.isNotNullOrZeroSize(imgUrlList)) {
                        ArrayList<String> list = new ArrayList<>(imgUrlList);
                        SuningIntent intent = new SuningIntent(getContext());
                        intent.toImageFullPage(list, position);
                    }
                }
            });


            tvRecyclerView.setOnItemListener(new SimpleOnItemListener() {

                @Override
                public void onItemClick(TvRecyclerView parent, View itemView, int position) {

                }

                // The focus border follows the selected thumbnail, with 1.02f and a 10px dimension
                // value.
                @Override
                public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                    onMoveFocusBorder(itemView, 1.02f,getResources().getDimensionPixelSize(R.dimen.public_space_10px));
                }
            });
        }

    }

    CmmdtyMainImageAdapter cmmdtyMainImageAdapter;

    private ArrayList<String> getImageUrlList(CpsProductSet productSet) {
        ArrayList<String> imageUrls = new ArrayList<>();
        // Each picture becomes "http:" + domain + path, then passes through ImageURIBuilder with
        // 800 × 800 size arguments.
        for (int i = 0; i < productSet.mainPictureList.size(); i++) {
            PictureBean pictureBean = productSet.mainPictureList.get(i);
            String url = "http:" + pictureBean.getDomain() + pictureBean.getPictureUrl();
            String urlT = ImageURIBuilder.getImageUrl(url,
                    "800",
                    "800");
            imageUrls.add(urlT);
        }
        return imageUrls;
    }
    private ArrayList<String> getImageUrlList2(CpsProductSet productSet,String prodCode, String imgVersion, int mImgCount) {
        ArrayList<String> imageUrls = new ArrayList<>();
        // Builds one pattern URL per index from 0 to mImgCount − 1. getImageURL turns each index
        // into the 1-based image number.
        for (int i = 0; i < mImgCount; i++) {
            String imgUrl =  getImageURL(productSet,i, prodCode, imgVersion);
            imageUrls.add(imgUrl);
        }
        return imageUrls;
    }

    private String getImageURL(CpsProductSet productSet,int index, String prodCode, String imgVersion) {
        // Without a product code there is no usable pattern, so an empty string goes into the
        // list.
        if (TextUtils.isEmpty(prodCode)) {
            return "";
        }
        // Pattern: image base + "uimg/b2c/newcatentries/" + vendor + "-" + code from
        // get18PrductCode + "_" + (index + 1) + "_800x800.jpg?" + an optional "ver=" + version.
        // For example, index 0 gives the "_1_800x800.jpg?" suffix.
        StringBuilder urlBuilder = new StringBuilder(com.mivaro.service.ebuy.config.SuningUrl.IMAGE_SUNING_CN).append("uimg/b2c/newcatentries/");
        urlBuilder.append(productSet.vendorCode);
        urlBuilder.append("-");
        urlBuilder.append(ImageUrlBuilder.get18PrductCode(prodCode));
        urlBuilder.append("_");
        urlBuilder.append(index + 1);
        urlBuilder.append("_");
        String size = "800";
        urlBuilder.append(size).append("x");
        urlBuilder.append(size).append(".jpg?");
        if (!TextUtils.isEmpty(imgVersion)) {
            urlBuilder.append("ver=");
            urlBuilder.append(imgVersion);
        }
        return urlBuilder.toString();
    }

    /**
     * cps商品价格
     */
    private void showCpsCmmdtyPrice(View view, CpsProductSet productSet) {
        CPSPriceView priceView = (CPSPriceView) view.findViewById(R.id.pv_cps_price);
        priceView.setPackage(false);
        // The price itself arrives later through onShowCpsPrice. Here only the sale count and the
        // margin are set on the CPS price view.
        mPresenter.requestCpsPrice(productSet.goodsCode, productSet.vendorCode, SuningSP.getInstance().getPreferencesVal("store_code", ""));
        String saleCount = productSet.saleCount;
        // Only a count that parses to more than 0 is shown. For example, "abc" is logged and
        // treated as 0, so no count appears.
        if (!TextUtils.isEmpty(saleCount)) {
            int sellCount = 0;
            try {
                sellCount = Integer.parseInt(saleCount);
            } catch (Exception e) {
                SuningLog.e(TAG, "initView: " + e);
            }
            if (sellCount > 0) {
                priceView.setSellCount(saleCount);
            }
        }
        LinearLayout.LayoutParams cpsPriceLayoutParams = (LinearLayout.LayoutParams) priceView.getLayoutParams();
        cpsPriceLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.public_space_10px);
        priceView.setLayoutParams(cpsPriceLayoutParams);
    }

    private void showProductCode(View view, String goodsCode) {
        // Leading zeros are stripped before the label is added. For example, "000000000123456789"
        // is shown as 商品编码123456789. An empty code hides the field.
        TextView tvProductCode = (TextView) view.findViewById(R.id.cps_cmmdty_product_code);
        TextView lsyTvProductCode = (TextView) view.findViewById(R.id.cmmdty_product_code);
        if (GeneralUtils.isNotNullOrZeroLenght(goodsCode)) {
            String prodCodeStr ;
            lsyTvProductCode.setVisibility(View.VISIBLE);
            prodCodeStr = goodsCode.replaceAll("^(0+)", "");
            prodCodeStr = "商品编码" + prodCodeStr;

            lsyTvProductCode.setText(prodCodeStr);
        } else {
            lsyTvProductCode.setVisibility(View.GONE);
        }
    }

    private void showVideo(View view, final String url, final String code, final String distributor) {
        mPlayVideoBtn = (Button) view.findViewById(R.id.btn_play_video);
        // An empty URL hides the button and adds no listeners, so onKeyDown skips it as a focus
        // target.
        if (TextUtils.isEmpty(url)) {
            mPlayVideoBtn.setVisibility(View.GONE);
        } else {
            mPlayVideoBtn.setVisibility(View.VISIBLE);
            mPlayVideoBtn.setOnFocusChangeListener(new AbstractOnFocusChangeListener(this) {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    super.onFocusChange(v, hasFocus);
                    // Focus switches the text to white with the focused play icon and moves the
                    // border. Blur goes back to orange text and the normal icon. setBounds is
                    // needed because setCompoundDrawables uses the drawable's own bounds.
                    if (hasFocus) {
                        mPlayVideoBtn.setTextColor(Color.parseColor("#FFFFFF"));
                        Drawable drawable = getResources().getDrawable(R.drawable.cmmdty_detail_video_play_icon_focused);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mPlayVideoBtn.setCompoundDrawables(drawable, null, null, null);
                        onMoveFocusBorder(mPlayVideoBtn, 1.01f, getResources().getDimension(R.dimen.public_space_100px));
                    } else {
                        mPlayVideoBtn.setTextColor(Color.parseColor("#FF9900"));
                        Drawable drawable = getResources().getDrawable(R.drawable.cmmdty_detail_video_play_icon_normal);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mPlayVideoBtn.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            });
            mPlayVideoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports an Lsy or CPS stats event by activity type, then opens the video
                    // player with the URL.
                    if (getActivityType() == 0) {
                        StsUtils.setClickEvent(StsCfg.LSY_VIEW_VIDEO, new String[]{distributor, code});
                    } else if (getActivityType() == 1) {
                        StsUtils.setClickEvent(StsCfg.CPS_VIEW_VIDEO, new String[]{distributor, code});
                    }

                    VideoInfo info = new VideoInfo(url);
                    SuningIntent suningIntent = new SuningIntent(getActivity());
                    suningIntent.toVideoPlayer(info);
                }
            });
        }
    }

    /**
     * 商品参数
     */
    private void showCmmdtyParams(View parent, ProductSet productSet, boolean isPackage) {
        mPackageCmmdtySelector = (RecyclerView) parent.findViewById(R.id.rv_package_list);
        LinearLayout ll_visible_params = (LinearLayout) parent.findViewById(R.id.ll_visible_params);
        TextView cmmdty_type_value = (TextView) parent.findViewById(R.id.cmmdty_type_value);
        // Packages show the sub-product row instead of any parameters. Otherwise the parameter
        // block is hidden when showRealParams finds nothing to show.
        if (isPackage) {
            mPackageCmmdtySelector.setVisibility(View.VISIBLE);
            ll_visible_params.setVisibility(View.GONE);
            cmmdty_type_value.setVisibility(View.GONE);
            showPackageList(mPackageCmmdtySelector, productSet);

        } else {
            mPackageCmmdtySelector.setVisibility(View.GONE);
            boolean isEnable = showRealParams(ll_visible_params, cmmdty_type_value, productSet);
            if (!isEnable) {
                parent.findViewById(R.id.cmmdty_detail_params).setVisibility(View.GONE);

            }
        }
    }

    private void showPackageList(RecyclerView recyclerView, ProductSet productSet) {
        // Puts a "+" separator (type 2) between sub-products (type 1). For example, three items
        // give [item, +, item, +, item], so items sit at even positions. onKeyDown relies on this
        // and moves by 2.
        List<SubCmmdtyInfoVO> cmmdtyInfoVOList = productSet.getSubCmmdtyList();
        if (GeneralUtils.isNotNullOrZeroSize(cmmdtyInfoVOList)) {
            List<PackageItemBean> newList = new ArrayList<>();
            SubCmmdtyInfoVO subCmmdtyInfoVO;
            PackageItemBean packageItemBean;
            for (int i = 0, size = cmmdtyInfoVOList.size(); i < size; i++) {
                subCmmdtyInfoVO = cmmdtyInfoVOList.get(i);
                packageItemBean = new PackageItemBean();
                packageItemBean.setCmmdtyInfo(subCmmdtyInfoVO.getSubCmmdtyName());
                packageItemBean.setImageUrl(subCmmdtyInfoVO.getSubCmmdtyImg());
                packageItemBean.setSubCmmdtyInfoVO(subCmmdtyInfoVO);
                // 1为商品项，2为加号分隔项
                packageItemBean.setType(1);
                newList.add(packageItemBean);
                if (i != size - 1) {
                    packageItemBean = new PackageItemBean();
                    packageItemBean.setType(2);
                    newList.add(packageItemBean);
                }
            }
            mPackageListManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(mPackageListManager);
            // The row uses PackageListAdapter with the mode argument 1. A click opens that
            // sub-product's detail page, and a focused child gets the border.
            PackageListAdapter mAdapter = new PackageListAdapter(this, newList, 1);
            mAdapter.setOnItemClickListener(new PackageListAdapter.OnItemClickListener() {
                @Override
                public void onItemClicked(int position, PackageItemBean packageItemBean) {
                    clickPackageItem(packageItemBean);
                }
            });
            mAdapter.setOnItemFocusedListener(new PackageListAdapter.OnItemFocusedListener() {
                @Override
                public void onFocused(int position, PackageItemBean packageItemBean) {
                }

                @Override
                public void onFocusChanged(View child, boolean onFocused) {
                    if (onFocused) {
                        onMoveFocusBorder(child, 1.01f, 12);
                    }
                }
            });
            recyclerView.setAdapter(mAdapter);
        }
    }

    private void clickPackageItem(PackageItemBean packageItemBean) {
        // Separator entries carry no VO, so clicks on them do nothing.
        SubCmmdtyInfoVO subCmmdtyInfoVO = packageItemBean.getSubCmmdtyInfoVO();
        if (subCmmdtyInfoVO == null) {
            return;
        }
        // Opens the sub-product's own detail page using its code and its distribute code as
        // supplier.
        GoodsDetailParam param = new GoodsDetailParam();
        param.setGoodsCode(subCmmdtyInfoVO.getSubCmmdtyCode())
                .setSupplierCode(subCmmdtyInfoVO.getSubCmmdtyDistributeCode());
        SuningIntent suningIntent = new SuningIntent(getContext());
        suningIntent.toGoodsDetailPage(param);
    }

    private boolean showRealParams(LinearLayout ll_visible_params, TextView cmmdty_type_value, ProductSet productSet) {

        boolean isShowvisbleList = false;

        ll_visible_params.removeAllViews();
        List<VisualParamsBean> list = new ArrayList<VisualParamsBean>();
        if (productSet.getCmmdtyVisualParameterVOList() != null) {
            List<ProductSet.CmmdtyVisualParameterVO> cmmdtyVisualParameterVOList = productSet.getCmmdtyVisualParameterVOList();
            if (cmmdtyVisualParameterVOList != null
                    && cmmdtyVisualParameterVOList.size() > 0) {
                ll_visible_params.setVisibility(View.VISIBLE);
                cmmdty_type_value.setVisibility(View.GONE);
                isShowvisbleList = true;
                for (int i = 0; i < cmmdtyVisualParameterVOList.size(); i++) {
                    VisualParamsBean visualParamsBean = new VisualParamsBean();
                    if (cmmdtyVisualParameterVOList.get(i) != null) {
                        String smallPicUrl = cmmdtyVisualParameterVOList.get(i).getParamPicURL();
                        if (smallPicUrl != null) {
                            visualParamsBean.setSmallPic(smallPicUrl);
                        }
                        List<ProductSet.CmmdtyVisualParameterVO.CmmdtyVisualParameterValueVO> mChildCmmodtyParamslist =
                                cmmdtyVisualParameterVOList.get(i).getParameterValList();
                        if (mChildCmmodtyParamslist != null) {
                            for (int j = 0; j < mChildCmmodtyParamslist.size(); j++) {
                                if (mChildCmmodtyParamslist.get(j) != null) {
                                    ProductSet.CmmdtyVisualParameterVO.CmmdtyVisualParameterValueVO cmmdtyVisualParameterValueVO
                                            = mChildCmmodtyParamslist.get(j);
                                    String smallText = cmmdtyVisualParameterValueVO.getParamValPicLabel();
                                    String smallVal = cmmdtyVisualParameterValueVO.getParameterVal();
                                    if (smallText != null) {
                                        visualParamsBean.setSmallText(smallText);
                                    }
                                    if (smallVal != null) {
                                        visualParamsBean.setSmallVal(smallVal);
                                    }
                                }
                            }
                        }
                    }

                    list.add(visualParamsBean);
                }
                // Uses display metrics here with <= 1920, so exactly 1920px shows 2 icons, while
                // the CPS version shows 3 at that width.
                int confimCount = getResources().getDisplayMetrics().widthPixels;
                if (confimCount <= 1920) {
                    confimCount = 2;
                } else {
                    confimCount = 3;
                }
                for (int i = 0; i < list.size() && i < confimCount; i++) {
                    View childItem = LayoutInflater.from(getActivity())
                            .inflate(R.layout.visual_view, null);

                    VisualParamsBean childParmas = list.get(i);
                    String smallImgUrl = childParmas.getSmallPic();
                    ImageView visual_img = (ImageView) childItem.findViewById(R.id.visual_img);
                    ImageLoaderUtil.getInstance().displayImage(getActivity(),
                            smallImgUrl, visual_img);
                    TextView tv_small_title = (TextView) childItem.findViewById(R.id.tv_small);
                    tv_small_title.setText(childParmas.getSmallText());
                    TextView tv_val = (TextView) childItem.findViewById(R.id.tv_val);
                    tv_val.setText(childParmas.getSmallVal());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    float rightMargin = getResources().getDimension(R.dimen.public_space_20px);
                    lp.setMargins(0, 0, (int) rightMargin, 0);
                    childItem.setLayoutParams(lp);
                    ll_visible_params.addView(childItem);

                }
            }
        }

        // The fallback joins at most three parameter descriptions. For example, A, B, C and D give
        // "A |  B  |  C".
        if (!isShowvisbleList) {
            if (!GeneralUtils.isNotNullOrZeroSize(productSet.getSnCmmdtyParamList())) {
                return false;
            } else {
                List<SnCmmdtyParamVO> list1 = productSet.getSnCmmdtyParamList();
                if (list1 != null && list1.size() > 0) {
                    productSet.setSnCmmdtyParamList(list1);
                    StringBuffer typeStr = new StringBuffer(list1.get(0).getParamDesc());
                    if (list1.size() > 1) {
                        typeStr.append(" |  " + list1.get(1).getParamDesc());
                    }
                    if (list1.size() > 2) {
                        typeStr.append("  |  " + list1.get(2).getParamDesc());
                    }
                    cmmdty_type_value.setText(typeStr.toString());
                    cmmdty_type_value.setVisibility(View.VISIBLE);
                    ll_visible_params.setVisibility(View.GONE);
                }
            }

        }
        return true;
    }

    private void showCommit(ProductSet productSet) {
        // Nothing is requested when EvaUtils cannot build an evaluation product from the set.
        if (productSet == null || EvaUtils.getEvaProduct(productSet) == null) {
            return;
        }
        mEvaluateProduct = EvaUtils.getEvaProduct(productSet);
        requestEvaList();
    }
    private void requestEvaList() {
        // Requests the review list for mEvaluateProduct with the "total" filter.
        // onGetEvaListSuccess handles the result.
        EvaListRequestParam params = new EvaListRequestParam(0, 1, mEvaluateProduct, "total", "", null);
        if (mPresenter != null) {
            mPresenter.getEvaList(params);
        }
    }
    public void setData(final ViewFlipper vf, List<EvaListItemInfo> infoList) {
        // Inflates one review view per item and adds it to the flipper, then starts flipping.
        // Existing flipper children are kept.
        for (int i = 0; i < infoList.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_goods_commit, null);
            ImageView iv_header = (ImageView) view.findViewById(R.id.iv_header);
            TextView tv_commit_author = (TextView) view.findViewById(R.id.tv_commit_author);
            TextView tv_commit_content = (TextView) view.findViewById(R.id.tv_commit_content);
            NoCommitStarBar starBar = (NoCommitStarBar) view.findViewById(R.id.starBar);
            if(!TextUtils.isEmpty(infoList.get(i).imgUrl)) {
                // Avatar URLs that lack "http:" get it prepended. An empty URL uses the default
                // head drawable without loading.
                if(!infoList.get(i).imgUrl.contains("http:")) {
                    ImageLoaderUtil.getInstance().displayCircleImage(getContext(),
                            "http:" + infoList.get(i).imgUrl, iv_header, R.drawable.head_default);
                } else {
                    ImageLoaderUtil.getInstance().displayCircleImage(getContext(),
                            infoList.get(i).imgUrl, iv_header, R.drawable.head_default);
                }
            } else {
                iv_header.setImageResource(R.drawable.head_default);
            }
            tv_commit_author.setText(infoList.get(i).nickName);
            starBar.setStarMark(infoList.get(i).score);
            tv_commit_content.setText(infoList.get(i).contentStr);
            vf.addView(view);
        }

        vf.startFlipping();
    }

    /**
     * 显示服务标签（发货、售后等）
     */
    private void showCmmdtyServiceTag(View view, ProductSet productSet) {
        // Builds icon and bold text pairs for each non-empty tag name. Whether the row is visible,
        // and the flag, depend on whether any child was added. A null or empty list leaves both
        // untouched.
        LinearLayout serviceLayout = (LinearLayout) view.findViewById(R.id.layout_service);
        serviceLayout.removeAllViews();
        List<ProductSet.ServiceTagVO> serviceTagVOList = productSet.getServiceTagList();
        if (GeneralUtils.isNotNullOrZeroSize(serviceTagVOList)) {
            String serviceTagname;
            for (int i = 0; i < serviceTagVOList.size(); i++) {
                if (serviceTagVOList.get(i) != null) {
                    serviceTagname = serviceTagVOList.get(i).getServiceTagName();
                    if (GeneralUtils.isNotNullOrZeroLenght(serviceTagname)) {
                        ImageView iv = new ImageView(getActivity());
                        iv.setImageResource(R.drawable.visual_icon);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.public_space_24px);
                        layoutParams.width = (int) getContext().getResources().getDimension(R.dimen.public_space_24px);
                        iv.setLayoutParams(layoutParams);
                        TextView tv = new TextView(getActivity());
                        tv.setText(serviceTagname);
                        serviceLayout.addView(iv);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getContext().getResources().getDimension(R.dimen.public_text_size_30px));
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv.setTextColor(getActivity().getResources()
                                .getColor(R.color.black));
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams2.setMargins((int) getContext().getResources().getDimension(R.dimen.public_space_10px), 0, (int) getContext().getResources().getDimension(R.dimen.public_space_8px), 0);
                        tv.setLayoutParams(layoutParams2);
                        serviceLayout.addView(tv);
                    }
                }
            }

            if (serviceLayout.getChildCount() == 0) {
                serviceLayout.setVisibility(View.GONE);
                serviceLayoutVisible = false;
            } else {
                serviceLayout.setVisibility(View.VISIBLE);
                serviceLayoutVisible = true;
            }
        }
    }

    private void showCmmdtyStandard(View view, final ProductSet productSet) {
        // Without spec-and-color data the label and the "more" button stay as the layout defines
        // them.
        TextView moreChoiceView = (TextView) view.findViewById(R.id.tv_specification_info);
        if (productSet.getSpecAndColor()==null){
            return;
        }
        ProductSet.SpecAndColorVO specAndColor = productSet.getSpecAndColor();
        String color = specAndColor.getDisplayColorName();
        String style = specAndColor.getDisplayStyleName();
        if (color == null) {
            color = "";
        }
        if (style == null) {
            style = "";
        }
        String childItemValue;
        // Color and style are joined with "、" when both exist. An empty result shows the
        // placeholder that points to the spec parameters.
        if (!TextUtils.isEmpty(color) && !TextUtils.isEmpty(style)) {
            childItemValue = color + "、" + style;
        } else {
            childItemValue = color + style;
        }
        if (TextUtils.isEmpty(childItemValue)) {
            childItemValue = "参见【规格参数】";
        }
        moreChoiceView.setText(childItemValue);

        final List<ItemClusterDisplayVO> cmmdtyClusterDetailVOList;
        mMoreSpecificationView = (Button) view.findViewById(R.id.btn_specification_more);
        cmmdtyClusterDetailVOList = specAndColor.getItemClusterDisplayList();
        if (GeneralUtils.isNotNullOrZeroSize(cmmdtyClusterDetailVOList)) {
            mMoreSpecificationView.setVisibility(View.VISIBLE);
        } else {
            mMoreSpecificationView.setVisibility(View.GONE);
        }
        // Focus swaps to white text with a right arrow. The border move is posted 50 ms later
        // instead of being run directly.
        mMoreSpecificationView.setOnFocusChangeListener(new AbstractOnFocusChangeListener(this) {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                super.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    mMoreSpecificationView.setTextColor(Color.parseColor("#FFFFFF"));
                    Drawable drawable = getResources().getDrawable(R.drawable.cmmdty_detail_arrow_right_white);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mMoreSpecificationView.setCompoundDrawables(null, null, drawable, null);
                    mMoreSpecificationView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onMoveFocusBorder(mMoreSpecificationView, 1.01f, getResources().getDimension(R.dimen.public_space_100px));
                        }
                    }, 50);
                } else {
                    mMoreSpecificationView.setTextColor(Color.parseColor("#333333"));
                    Drawable drawable = getResources().getDrawable(R.mipmap.four_page_more);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mMoreSpecificationView.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
        mMoreSpecificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreCmmdtyBtnClicked(cmmdtyClusterDetailVOList);
            }
        });

    }

    private void onMoreCmmdtyBtnClicked(List<ItemClusterDisplayVO> cmmdtyClusterDetailVOList) {
        // Reports the click, shows the style dialog, and only then passes the cluster list with
        // setData.
        StsUtils.setClickEvent(StsCfg.LSY_CLICK_MORE_SPECIAL, new String[]{lsySupplierCode, lsyGoodsCode});
        CmmdtyMoreStyleDialog dialog = new CmmdtyMoreStyleDialog();
        if (!dialog.isAdded()) {
            dialog.show(getActivity().getFragmentManager(), dialog.getTag());
        }
        dialog.setData(cmmdtyClusterDetailVOList);
    }


    // 商品标签
    private void showCmmdtyTag(final View view, List<TagVO> tagVOList, boolean showChoice) {
        //如果标签为空 并 不显示精选标签
        if ((tagVOList == null || tagVOList.size() == 0) && !showChoice) {
            // No tags and no 精选 flag leaves the tag row untouched.
            return;
        }
        final View nameView = view.findViewById(R.id.tv_cmmdty_name);
        // The 精选 tag is appended to the list that was passed in, which is the ProductSet's own
        // text tag list when one exists.
        if (showChoice) {
            if (tagVOList == null) {
                tagVOList = new ArrayList<>();
            }
            TagVO tagVO = new TagVO();
            tagVO.setTagContent("精选");
            tagVOList.add(tagVO);
        }
        final List<String> tagList = new ArrayList<>();
        for (int i = 0; i < tagVOList.size(); i++) {
            TagVO tagVO = tagVOList.get(i);
            if (tagVO != null) {
                if (tagVO.getTagContent() != null) {
                    tagList.add(tagVO.getTagContent());
                }
            }
        }
        // Tags are laid out only once the name view has a width. The listener stays registered
        // until a width above 0 has been seen.
        ViewTreeObserver vto = nameView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int w = nameView.getWidth(); // view的宽度
                SuningLog.e(TAG, "showCmmdtyTag onPreDraw: w = " + w);
                if (w > 0) {
                    showTagLayout(view, w, tagList);
                    if (nameView.getViewTreeObserver().isAlive()) {
                        nameView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                }

                return true;
            }
        });

    }

    private void showTagLayout(View view, int width, List<String> tagList) {

        // Lays tags out left to right within the name width. Each tag costs its text width + 2 ×
        // padding + right margin, and the first tag that would overflow stops the loop. For
        // example, with width 400, padding 8, margin 10 and texts 100, 120 and 150: 274, then 128,
        // then −48, so two tags are shown.
        if (setTag) {
            return;
        }
        SuningLog.e(TAG, "showTagLayout: " + width);
        LinearLayout tagLayout = (LinearLayout) view.findViewById(R.id.layout_tag);
        tagLayout.removeAllViews();
        int tagTotalWidth = width;
        if (tagList != null && tagList.size() > 0) {
            SuningLog.e(TAG, "showTagLayout: tag num = " + tagList.size());
            for (String tag : tagList) {
                TextView tagView = new TextView(getActivity());
                tagView.setText(tag);
                tagView.setSingleLine();
                tagView.setBackgroundResource(R.drawable.stoke_bg);
                tagView.setTextColor(getActivity().getResources()
                        .getColor(R.color.white));
                int padding = (int) getResources().getDimension(R.dimen.public_space_8px);
                int verticalPadding = (int) getResources().getDimension(R.dimen.public_space_2px);
                tagView.setPadding(padding, verticalPadding, padding, verticalPadding);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.public_text_size_24px));
                tagView.setGravity(Gravity.CENTER);
                int tagWidth = (int) tagView.getPaint().measureText(tag);
                SuningLog.e(TAG, "showCmmdtyTag: textWidth = " + tagWidth);
                tagTotalWidth = tagTotalWidth - padding * 2 - tagWidth;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int rightMargin = (int) getResources().getDimension(R.dimen.public_space_10px);
                layoutParams.setMargins(0, 0, rightMargin, 0);
                tagView.setLayoutParams(layoutParams);
                tagTotalWidth = tagTotalWidth - rightMargin;
                if (tagTotalWidth < 0)
                    break;
                tagLayout.addView(tagView);
            }

            // Once tags exist the row is made visible, even if the first tag did not fit and
            // nothing was added.
            tagLayout.setVisibility(View.VISIBLE);

        } else {
            tagLayout.setVisibility(View.GONE);
        }
        setTag = true;
    }


    private void addChoiceTag(List<ActiveTagInfoVO> textTagsList) {
        // Appends a 精选 entry to the given list. When the argument is null, the entry goes into a
        // new local list.
        List<ActiveTagInfoVO> mExplosiveTagList = textTagsList==null ? new ArrayList<ActiveTagInfoVO>() : textTagsList;
        ActiveTagInfoVO tagVO = new ActiveTagInfoVO();
        tagVO.setTagContent("精选");
        mExplosiveTagList.add(tagVO);
    }

    private void showCmmdtyPrice(View rootView, ProductSet productSet) {
        priceView = (PriceView) rootView.findViewById(R.id.pv_price);
        // The package flag is passed on before any styling so PriceView can render the package
        // form.
        priceView.setPackage(productSet.isPackage());
        String price = productSet.getSellingPrice();
        String findSourceFailCode = productSet.getFindSourceFailCode();

        // A find-source failure shows the failure message and the guide floor price, then returns
        // before any voucher or sale count is applied.
        if (!TextUtils.isEmpty(findSourceFailCode)) {
            priceView.setStyle(PriceView.Style.FIND_SOURCE_ERROR);
            String findSourceErrorTip = getFindSourceFailMessage(productSet.getFindSourceFailCode(), productSet.getFindSourceFailMessage());
            priceView.setPrice(findSourceErrorTip);
            priceView.setSourcePrice(productSet.getGuideFloorPrice());
            return;
        }

        ProductSet.VoucherInfoVO voucherInfoResults = null;
        if (!TextUtils.isEmpty(price)) {
            boolean isYouhan = false;
            voucherInfoResults = productSet.getVoucherInfoResults();
            // 1为预售
            if (voucherInfoResults != null
            && (("1").equals(voucherInfoResults.getVoucherType()) || ("0").equals(voucherInfoResults.getVoucherType()))){
                isYouhan = true;
                if (("1").equals(voucherInfoResults.getVoucherType())) {
                    priceView.setTvPreSale();
                }
                priceView.setCountDownTime(voucherInfoResults.getVoucherTime());
            }
            if (isYouhan) {
                priceView.setStyle(PriceView.Style.YOUHAN);
            }
            priceView.setPrice(price);
        } else {
            priceView.setPrice(price);
        }

        // The guide floor price is always passed as the source price, even when it is empty.
        String sourcePrice = productSet.getGuideFloorPrice();
        priceView.setSourcePrice(sourcePrice);

        // As in the CPS view, only a count that parses to more than 0 is shown.
        String saleCount = productSet.getSaleCount();
        if (!TextUtils.isEmpty(saleCount)) {
            int sellCount = 0;
            try {
                sellCount = Integer.parseInt(saleCount);
            } catch (Exception e) {
                SuningLog.e(TAG, "initView: " + e);
            }
            if (sellCount > 0) {
                priceView.setSellCount(saleCount);
            }
        }
    }

    /**
     * 获取价格提示语
     */
    private String getFindSourceFailMessage(String errorCode, String errorMsg) {
        String message;
        // Uses the server message, or 暂无价格 when it is empty. Codes "06", "08" and "09" then force
        // 暂不销售 and "07" forces 无货, whatever the server text. For example, code "07" with message
        // "X" returns 无货.
        if (!TextUtils.isEmpty(errorMsg)) {
            message = errorMsg;
        } else {
            message = "暂无价格";
        }
        if ("06".equals(errorCode)) {
            message = "暂不销售";
        } else if ("07".equals(errorCode)) {
            message = "无货";
        } else if ("08".equals(errorCode)) {
            message = "暂不销售";
        } else if ("09".equals(errorCode)) {
            message = "暂不销售";
        }
        return message;
    }
    private void showBuyQr(View view, ProductSet productSet, final String goodsCode, final String supplierCode, String isStock) {
        ImageView pdQr = (ImageView) view.findViewById(R.id.iv_qr);
        // Encodes the product's QR URL at size 200 and shows a compressed copy. Encoding errors
        // show a toast, other errors are only logged, and a null bitmap leaves the view as it was.
        try {
            Bitmap bitmap = QRCodeUtil.createQRCode(productSet.getQrcodeUrl(), 200);
            if (bitmap != null) {
                pdQr.setImageBitmap(QRCodeUtil.compressBitmap(bitmap));
            }
        } catch (WriterException e) {
            SuningLog.e(TAG, "initView: " + e);
            ToastUtil.showMessage(getActivity(), "生成二维码失败");
        } catch (Exception e) {
            SuningLog.e(TAG, "initView: " + e);
        }
    }

    /**
     * 商品名称
     * @param view root view
     * @param cmmdtyName 商品名称
     * @param isStock 是否有货
     */
    private void showCmmdtyName(View view, String cmmdtyName, boolean isStock) {
        // Also binds mDistributionTxtView, so callers get the delivery view from this call.
        TextView nameView = (TextView) view.findViewById(R.id.tv_cmmdty_name);
        mDistributionTxtView = (TextView) view.findViewById(R.id.tv_delivery_info);
        // In stock, a rounded 现货 badge span is appended, then a space and the name, all through
        // append. Out of stock, setText replaces the text with the name.
        if (isStock) {
            String TAG = "现货";
            SpannableString ss = new SpannableString(TAG);
            ss.setSpan(new StokeRadiusBackgroundSpan(Color.parseColor("#FF3377FF"),
                    getResources().getColor(R.color.public_color_FF3377FF), 15,
                    (int) getResources().getDimension(R.dimen.public_text_size_36px)), 0, TAG.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            nameView.append(ss);
            nameView.append(" ");
            if (!TextUtils.isEmpty(cmmdtyName)) {
                nameView.append(cmmdtyName);
            }
        } else {
            nameView.setText(cmmdtyName);
        }
    }

    private void showMainImage(final View view, ProductSet productSet) {

        mMainImageView = (ImageView) view.findViewById(R.id.iv_main_image);
        mMainImageViewGroup = (RelativeLayout) view.findViewById(R.id.rl_main_image);
        tvRecyclerView = (TvRecyclerView) view.findViewById(R.id.recycler_view);
        final List<String> imgUrlList = productSet.getImageUrls();
        initImageAdapter(imgUrlList);

        ViewTreeObserver vto1 = mPlayVideoBtn.getViewTreeObserver();
        vto1.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (mPlayVideoBtn != null) {
                    if (mPlayVideoBtn.getViewTreeObserver().isAlive()) {
                        mPlayVideoBtn.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                }
                RelativeLayout.LayoutParams lBottomParams = (RelativeLayout.LayoutParams) mPlayVideoBtn
                        .getLayoutParams();
                int llBottomMarginBottom = lBottomParams.bottomMargin;
                Context context = getContext();
                int btnMagin = 0;
                if (context != null) {
                    btnMagin = (int) context.getResources().getDimension(R.dimen.public_space_20px);
                }
                LinearLayout llParent = (LinearLayout) mMainImageViewGroup.getParent()
                        .getParent();
                int hBottom = llParent.getPaddingTop();
                mPlayVideoBtn.measure(0, 0);
                int hBttomItem =0;
               if (context!=null){
                   hBttomItem= mPlayVideoBtn.getMeasuredHeight()+(int) context.getResources().getDimension(R.dimen.public_space_40px);
               }

                // With the extra 40px, for example 1000 − (60 + 40) − 40 − 20 − 10 − 120 = 710, so
                // the group is 710×710. Without a context both the margin and the button term are
                // 0.
                int wSize = view.getHeight() - hBttomItem - hBottom - btnMagin - llBottomMarginBottom-tvRecyclerView.getMeasuredHeight();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMainImageViewGroup
                        .getLayoutParams();

                layoutParams.height = wSize;
                layoutParams.width = wSize;
                mMainImageViewGroup.setLayoutParams(layoutParams);

                int tvHeight = tvRecyclerView.getMeasuredHeight();
                int tvWidth = 320;
                LinearLayout.LayoutParams tvlayoutParams = new LinearLayout.LayoutParams(
                        dp2px(tvWidth),tvHeight);
                tvRecyclerView.setLayoutParams(tvlayoutParams);

                return true;
            }
        });

        mMainImageViewGroup.setOnFocusChangeListener(new AbstractOnFocusChangeListener(this) {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                super.onFocusChange(v, hasFocus);
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                SuningLog.i(TAG, "onFocusChange: ");
                if (hasFocus) {
                    onMoveFocusBorder(mMainImageViewGroup, 1.01f, 12);
                }
            }
        });

        // Replaces the listener set in initLsyView, so the compare button's border uses 12, and
        // the detached-fragment check still applies.
        mBtnAddToCompare.setOnFocusChangeListener(new AbstractOnFocusChangeListener(this) {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                super.onFocusChange(v, hasFocus);
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                SuningLog.i(TAG, "onFocusChange: ");
                if (hasFocus) {
                    onMoveFocusBorder(mBtnAddToCompare, 1.01f, 12);
                }
            }
        });
        if (GeneralUtils.isNotNullOrZeroSize(imgUrlList)
                && !imgUrlList.get(0).equals("default_url")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap returnBitMap = BitMapUtil.getInstance().returnBitMap(
                            imgUrlList.get(0));
                    if (returnBitMap != null) {
                        final Bitmap bitmap = BitmapUtils.imageZoom(returnBitMap);
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        mMainImageView.setImageBitmap(bitmap);
                                    } else {
                                        mMainImageView.setImageResource(R.mipmap.default_backgroud);
                                    }
                                }
                            });
                        }
                    }
                }
            }).start();
        } else {
            mMainImageView.setImageResource(R.mipmap.default_backgroud);
        }
        mMainImageViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GeneralUtils.isNotNullOrZeroSize(imgUrlList)) {
                    StsUtils.setClickEvent(StsCfg.LSY_VIEW_PICS, new String[]{lsySupplierCode, lsyGoodsCode});
                    ArrayList<String> list = new ArrayList<>(imgUrlList);
                    SuningIntent intent = new SuningIntent(getContext());
                    intent.toImageFullPage(list);
                }
            }
        });

        // Each explosive tag's display style gives a corner number. A value that does not parse
        // stays 0 and is skipped in showExplosiveTags.
        TagInfoListVO tagInfoList = productSet.getTagInfoList();
        if (tagInfoList != null) {
            List<TagVO> mExplosiveTagList = tagInfoList.getExplosiveTagList();
            if (mExplosiveTagList != null && GeneralUtils.isNotNullOrZeroSize(mExplosiveTagList)) {
                for (int i = 0; i < mExplosiveTagList.size(); i++) {
                    TagVO tagVO = mExplosiveTagList.get(i);
                    int position = 0;
                    try {
                        position = Integer.parseInt(tagVO.getDisplayStyle());
                    } catch (Exception e) {
                        SuningLog.e(e.getMessage());
                    }
                    String url = tagVO.getTagContent();
                    showExplosiveTags(position, url);
                }
            }
        }
    }

    private void showExplosiveTags(int position, String url) {
        // Corner 1 is top-left, 2 top-right, 3 bottom-left and 4 bottom-right, each a 150px square
        // with 20px margins. Values above 4 are added with no alignment rules, so RelativeLayout
        // places them at the top-left with no margin.
        if (position <= 0) {
            return;
        }
        ImageView customImage = new ImageView(getContext());
        ImageLoaderUtil.getInstance().displayImage(getActivity(), url, customImage);
        int size = (int) getContext().getResources().getDimension(R.dimen.public_space_150px);
        int pos =  (int) getContext().getResources().getDimension(R.dimen.public_space_20px);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        switch (position) {
            case 1:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.topMargin = pos;
                layoutParams.leftMargin = pos;
                break;
            case 2:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.topMargin = pos;
                layoutParams.rightMargin = pos;
                break;
            case 3:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = pos;
                layoutParams.leftMargin = pos;
                break;
            case 4:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = pos;
                layoutParams.rightMargin = pos;
                break;
            default:
                break;
        }
        mMainImageViewGroup.addView(customImage, layoutParams);
    }

    private void setGoodRate(EvaluateInfo evaluateInfo) {
        // A null info or an empty rate leaves the text as it was; otherwise the rate gets the 好评
        // suffix.
        if (evaluateInfo != null) {
            String goodRate = evaluateInfo.getGoodRate(getContext());
            if (!TextUtils.isEmpty(goodRate)) {
                mGoodRateView.setText(goodRate + "好评");
            }

        }
    }

    public void getCmmdtyLogisticsSuccess() {
        // Reads the ProductSet from the activity again, so the delivery and param data come from
        // the current set. CPS refreshes only its params, and Lsy updates the delivery text only
        // when there is no find-source failure.
        ProductSet cacheProduct = null;
        if (getActivity() != null && getActivity() instanceof CmmdtyDetailActivity) {
            cacheProduct = ((CmmdtyDetailActivity) getActivity()).getProductSet();
        }
        if (cacheProduct == null) {
            return;
        }
        if (getActivityType() == 1) {
            showCpsParams(mView, cacheProduct.getCpsProductSet());
        } else {
            String lastMsg = cacheProduct.getFindSourceFailCode();
            if (TextUtils.isEmpty(lastMsg)) {
                String arriveTime = cacheProduct.getDeliveryInfo();
                if (!TextUtils.isEmpty(arriveTime)) {
                    String addressDefault = "，";
                    // Same split as the CPS path: text after the full-width comma, minus 最晚. For
                    // example "A，最晚B" becomes "B".
                    if (arriveTime.contains(addressDefault)) {
                        String[] arriveTimeArry = arriveTime.split(addressDefault);
                        arriveTime = arriveTimeArry[1];
                        if (arriveTime.contains("最晚")) {
                            arriveTime = arriveTime.replace("最晚", "");
                        }
                    }

                    if (serviceLayoutVisible) {
                        arriveTime = ", " + arriveTime;
                    } else {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.public_space_40px);
                        mDistributionTxtView.setLayoutParams(layoutParams);
                    }
                    mDistributionTxtView.setText(arriveTime);

                    //配送到达时间改字颜色显示
                    int start = arriveTime.indexOf("(");
                    int end = arriveTime.indexOf(")");
                    if (start > 0 && end > 0) {
                        MSTBitmapUtils.changeTextColor(start, end + 1, mDistributionTxtView,
                                getActivity().getResources().getColor(R.color.pub_color_FF3300));
                    }
                }
            }
        }
    }

    public void updateEvaRate(EvaluateInfo evaluateInfo) {
        setGoodRate(evaluateInfo);
        // Only the Lsy layout has the review count label. It shows the formatted total, for
        // example 用户评价(<formatted count>).
        if (getActivityType() == 0) {
            String totalEva = EvaUtils.formatEvaNumber(evaluateInfo.getTotalCount());
            tvCommitCount.setText("用户评价(" + totalEva + ")");
        }
    }

    @Override
    public void requestDownFocus() {
        if  (mMainImageViewGroup!= null) {
            mMainImageViewGroup.requestFocus();
        }
    }

    public void showFirstFocus() {
        if  (mMainImageViewGroup!= null) {
            // Focus is requested 100 ms later rather than immediately; nothing happens if the
            // image group is not bound.
            mMainImageViewGroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMainImageViewGroup.requestFocus();

                }
            }, 100);

        }
    }

    @Override
    public View getCurrentFocus() {
        if (mView!=null){
            return mView.findFocus();
        }
        return super.getCurrentFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        View mCurrentFocus = getCurrentFocus();
        // From the main image: UP leaves to the parent. RIGHT goes to the flip card on CPS, or on
        // Lsy to feedback, compare, the package row, or the next page, in that order. DOWN goes to
        // video, thumbnails, then compare.
        if (mCurrentFocus==mMainImageViewGroup){
            if (keyCode==KeyEvent.KEYCODE_DPAD_UP){
                requestUpParentFocus();
                return true;
            }else if (keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
                if (getActivityType()==1){
                    if (mIsShowBack){
                        if (mIndicatorSelector.getChildCount()>0){
                            mIndicatorSelector.getChildAt(0).requestFocus();
                        }

                    }else {
                        mBtnChangeIndicator.requestFocus();
                    }
                }else {
                    if (onlineFeedbackImg!=null&&onlineFeedbackImg.getVisibility()==View.VISIBLE){
                        onlineFeedbackImg.requestFocus();
                    }else if (mBtnAddToCompare!=null&& mBtnAddToCompare.getVisibility()==View.VISIBLE){
                        mBtnAddToCompare.requestFocus();
                    }else if (mIsPackage){
                        packageSelectorRequestFocus();
                    }else {
                        gotPage(keyCode, 0);
                    }

                }
                return true;
            }else if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
                if (mPlayVideoBtn!=null&&mPlayVideoBtn.getVisibility()==View.VISIBLE){
                   mPlayVideoBtn.requestFocus();
                   return true;
                } else if(tvRecyclerView!=null&& tvRecyclerView.getVisibility()==View.VISIBLE){
                    tvRecyclerView.requestFocus();
                    return true;
                }else if (mBtnAddToCompare!=null&&mBtnAddToCompare.getVisibility()==View.VISIBLE){
                    mBtnAddToCompare.requestFocus();
                    return true;
                }
            }
        }else if (mCurrentFocus==mPlayVideoBtn){
            if (keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
                if (getActivityType()==1){
                    if (mIsShowBack){
                        if (mIndicatorSelector.getChildCount()>0){
                            mIndicatorSelector.getChildAt(0).requestFocus();
                        }

                    }else {
                        mBtnChangeIndicator.requestFocus();
                    }
                }else {
                    if (mMoreSpecificationView!=null&&mMoreSpecificationView.getVisibility()==View.VISIBLE){
                        mMoreSpecificationView.requestFocus();
                    }else if (mIsPackage){
                        packageSelectorRequestFocus();
                    }else {
                        gotPage(keyCode, 0);
                    }

                }
                return true;
            }else if (keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
                tvRecyclerView.requestFocus();
                    return true;
            }
        }else if (mCurrentFocus==mMoreSpecificationView){
            if (keyCode==KeyEvent.KEYCODE_DPAD_UP){
                requestUpParentFocus();
                return true;
            }else if (keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
                mMainImageViewGroup.requestFocus();
                return true;

            }else if (keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
                gotPage(keyCode, 0);
                return true;
            }else if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
                if (mPackageCmmdtySelector!=null&&mPackageCmmdtySelector.getVisibility()==View.VISIBLE){
                    packageSelectorRequestFocus();
                    return true;
                }
            }
        }else if (mCurrentFocus==mBtnAddToCompare){
            if (keyCode==KeyEvent.KEYCODE_DPAD_UP){
                if(onlineFeedbackImg!=null&&onlineFeedbackImg.getVisibility()==View.VISIBLE){
                    onlineFeedbackImg.requestFocus();
                }else {
                    CmmdtyDetailActivity mRootAcitvity = (CmmdtyDetailActivity) getActivity();
                    mRootAcitvity.ivSettingReqFocus();
                }
            }else if (keyCode==KeyEvent.KEYCODE_DPAD_LEFT) {
                mMainImageViewGroup.requestFocus();
            }else {
               FocusBorder focusBorder = ((CmmdtyDetailActivity) getActivity()).getFocusBorder();
               TvAnimatorViewUtils.startShake((View) focusBorder);
            }
            return true;
        }
        // Package items sit at even positions, so ±2 skips the "+" separators. RIGHT past the last
        // item goes to the next page, and LEFT past the first returns to the main image.
        int index = focusInPackageSelectorIndex(mCurrentFocus);
        if (index >= 0) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (mMoreSpecificationView!=null&&mMoreSpecificationView.getVisibility()==View.VISIBLE){
                    mMoreSpecificationView.requestFocus();
                }else {
                    requestUpParentFocus();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                final int nextIndex = index + 2;
                if (mPackageCmmdtySelector != null && nextIndex >= 0 && nextIndex < mPackageCmmdtySelector.getChildCount()) {
                    // The last completely visible position is rounded down to an even item. For
                    // example 5 becomes 4. If that item has focus, the list scrolls and focus is
                    // requested 40 ms later, after the scroll.
                    int firstIndex = mPackageListManager.findLastCompletelyVisibleItemPosition();
                    firstIndex = firstIndex % 2 == 0 ? firstIndex : firstIndex - 1;
                    if (firstIndex < 0) {
                        firstIndex = 0;
                    }
                    View firstChild = mPackageCmmdtySelector.getChildAt(firstIndex);
                    if (firstChild == mCurrentFocus) {
                        mPackageCmmdtySelector.scrollToPosition(nextIndex);
                        mPackageCmmdtySelector.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPackageCmmdtySelector.getChildAt(nextIndex).requestFocus();
                            }
                        }, 40);
                    } else {
                        mPackageCmmdtySelector.getChildAt(nextIndex).requestFocus();
                    }
                } else {
                    gotPage(keyCode, 0);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                final int nextIndex = index - 2;
                if (mPackageCmmdtySelector != null && nextIndex >= 0 && nextIndex < mPackageCmmdtySelector.getChildCount()) {
                    // The first completely visible position is rounded up to an even item, for
                    // example 1 becomes 2, and capped at the last child index before the edge
                    // check.
                    int lastIndex = mPackageListManager.findFirstCompletelyVisibleItemPosition();
                    lastIndex = lastIndex % 2 == 0 ? lastIndex : lastIndex + 1;
                    int childLastIndex = mPackageCmmdtySelector.getChildCount() - 1;
                    if (lastIndex > childLastIndex) {
                        lastIndex = childLastIndex;
                    }
                    View lastChild = mPackageCmmdtySelector.getChildAt(lastIndex);
                    if (lastChild == mCurrentFocus) {
                        mPackageCmmdtySelector.scrollToPosition(nextIndex);
                        mPackageCmmdtySelector.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPackageCmmdtySelector.getChildAt(nextIndex).requestFocus();
                            }
                        }, 40);
                    } else {
                        mPackageCmmdtySelector.getChildAt(nextIndex).requestFocus();
                    }
                } else {
                    mMainImageViewGroup.requestFocus();
                }
                return true;
            }
        }
        // From the flip button: UP goes to the parent, RIGHT and DOWN go to the feedback icon when
        // it is shown, RIGHT otherwise goes to the next page, and LEFT goes to the main image.
        if (mCurrentFocus==mBtnChangeIndicator){
            if (keyCode==KeyEvent.KEYCODE_DPAD_UP){
                requestUpParentFocus();
            }else if (keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
                if (onlineFeedbackImg!=null&&onlineFeedbackImg.getVisibility()==View.VISIBLE){
                    onlineFeedbackImg.requestFocus();
                }else {
                    gotPage(keyCode, 0);
                }


            }else if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
                mMainImageViewGroup.requestFocus();
            }else if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
                if (onlineFeedbackImg!=null&&onlineFeedbackImg.getVisibility()==View.VISIBLE){
                    onlineFeedbackImg.requestFocus();
                }
            }
            return true;
        }else if(mCurrentFocus==onlineFeedbackImg){
            if (keyCode==KeyEvent.KEYCODE_DPAD_UP){
                if(getActivityType()==1){
                    if (mIsShowBack){
                        if (mIndicatorSelector.getChildCount()>0){
                            mIndicatorSelector.getChildAt(0).requestFocus();
                        }
                    }else {
                        mBtnChangeIndicator.requestFocus();
                    }
                }else {
                    mMainImageViewGroup.requestFocus();
                }
            }else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
                FocusBorder focusBorder = ((CmmdtyDetailActivity) getActivity()).getFocusBorder();
                TvAnimatorViewUtils.startShake((View) focusBorder);
            }else if (keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
                mMainImageViewGroup.requestFocus();
            }else if (keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
                if (mBtnAddToCompare!=null&&mBtnAddToCompare.getVisibility()==View.VISIBLE){
                    mBtnAddToCompare.requestFocus();
                }else {
                    FocusBorder focusBorder = ((CmmdtyDetailActivity) getActivity()).getFocusBorder();
                    TvAnimatorViewUtils.startShake((View) focusBorder);
                }
            }
            return true;

        }



        // In the 3-column grid, UP and DOWN move by 3 and LEFT from column 0 returns to the main
        // image. For example, index 4 goes up to 1, down to 7 if present, and left to 3, while
        // index 3 goes left to the main image.
        int guideIndex = focusInGuideSelectorIndex(mCurrentFocus);
        if (guideIndex >= 0) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                int nextIndex = guideIndex - 3;
                if (nextIndex >= 0) {
                    mIndicatorSelector.getChildAt(nextIndex).requestFocus();
                } else {
                    requestUpParentFocus();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                int nextIndex = guideIndex + 1;
                if (nextIndex < mIndicatorSelector.getChildCount()) {
                    mIndicatorSelector.getChildAt(nextIndex).requestFocus();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
               int nextIndex = guideIndex + 3;
                if (nextIndex < mIndicatorSelector.getChildCount()) {
                    mIndicatorSelector.getChildAt(nextIndex).requestFocus();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                int nextIndex = guideIndex - 1;
                if (guideIndex % 3 == 0) {
                    mMainImageViewGroup.requestFocus();
                } else if (nextIndex < mIndicatorSelector.getChildCount()) {
                    mIndicatorSelector.getChildAt(nextIndex).requestFocus();
                }
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }




    private boolean focusInPackageSelector(View mCurrentFocus) {
        // True when the focused view is one of the package row's attached children.
        if (mPackageCmmdtySelector == null) {
            return false;
        }
        int count = mPackageCmmdtySelector.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mPackageCmmdtySelector.getChildAt(i);
            if (child == mCurrentFocus) {
                return true;
            }
        }

        return false;
    }

    private int focusInGuideSelectorIndex(View mCurrentFocus) {
        // Returns the focused view's index among the grid's attached children, or −1 when the grid
        // is unbound or the view is not found.
        if (mIndicatorSelector == null) {
            return -1;
        }
        int findChildIndex = -1;
        int count = mIndicatorSelector.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mIndicatorSelector.getChildAt(i);
            if (child == mCurrentFocus) {
                findChildIndex = i;
                break;
            }
        }

        return findChildIndex;
    }

    private int focusInPackageSelectorIndex(View mCurrentFocus) {
        // Same search over the package row. The index counts attached children, which is what the
        // ±2 moves in onKeyDown use.
        if (mPackageCmmdtySelector == null) {
            return -1;
        }
        int findChildIndex = -1;
        int count = mPackageCmmdtySelector.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mPackageCmmdtySelector.getChildAt(i);
            if (child == mCurrentFocus) {
                findChildIndex = i;
                break;
            }
        }

        return findChildIndex;
    }

    private void packageSelectorRequestFocus() {
        // Focuses the first package item. If position 0 is not completely visible, or nothing is,
        // the row scrolls to the start and focus is requested 200 ms later.
        if (mPackageCmmdtySelector == null) {
            return;
        }
        int count = mPackageCmmdtySelector.getChildCount();
        if (count <= 0) {
            return;
        }
        int firstIndex = mPackageListManager.findFirstCompletelyVisibleItemPosition();
        if (firstIndex != 0) {
            mPackageCmmdtySelector.scrollToPosition(0);
            mPackageCmmdtySelector.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPackageCmmdtySelector.getChildAt(0).requestFocus();
                }
            }, 200);
        } else {
            mPackageCmmdtySelector.getChildAt(0).requestFocus();
        }
    }

    /**
     * 创建presenter
     *
     * @return presenter
     */
    @Override
    public CmmdtySpecParamPresenter onCreatePresenter() {
        // The presenter is built with this fragment and mMVPView, and it delivers its results
        // through the callbacks below.
        return new CmmdtySpecParamPresenter(this, mMVPView);
    }

    /**
     * 获取mvpView，子类需要返回当前视图的实现类
     *
     * @return BaseMVPView<PRESENTER>
     */
    @Override
    public ICmmdtySpecParamView getMVPView() {
        // The fragment itself implements ICmmdtySpecParamView, so it returns itself.
        return this;
    }

    @Override
    public void onGetSpecParamSuccess(CmmdtySpecParamBean bean) {
        getActivityProductSet().setCmmdtySpecParamBean(bean);
        showCompareDialog();
    }

    @Override
    public void onGetSpecParamFailure() {

    }

    @Override
    public void onShowCpsPrice(GetCpsPriceResp resp) {
        if (getView() == null) {
            return;
        }
        CPSPriceView priceView = (CPSPriceView) getView().findViewById(R.id.pv_cps_price);
        if (resp != null && resp.getData() != null) {
            if (!TextUtils.isEmpty(resp.getData().getPgPrice())) {
                priceView.setPgPrice(resp.getData().getPgPrice());
            } else if (TextUtils.isEmpty(resp.getData().getFailMsg()) && !TextUtils.isEmpty(resp.getData().getPrice())) {
                priceView.setPrice(resp.getData().getPrice());
            } else {
                priceView.setStyle(CPSPriceView.Style.FIND_SOURCE_ERROR);
                String errorTip = TextUtils.isEmpty(resp.getData().getFailMsg()) ? "暂无价格" : resp.getData().getFailMsg();
                priceView.setPrice(errorTip);
            }
        }
    }

    @Override
    public void onGetEvaListSuccess(List<EvaListItemInfo> evaListItemInfoList) {
        if (GeneralUtils.isNotNullOrZeroSize(evaListItemInfoList)){
            tvCommitCount.setVisibility(View.VISIBLE);
            vf.setVisibility(View.VISIBLE);
            vf.setFlipInterval(3000);
            vf.setInAnimation(getContext(), R.anim.anim_marquee_in);
            vf.setOutAnimation(getContext(), R.anim.anim_marquee_out);
            if (evaListItemInfoList.size() > 10) {
                evaListItemInfoList = evaListItemInfoList.subList(0 , 10);
            }
            setData(vf,evaListItemInfoList);
        }else {
            tvCommitCount.setVisibility(View.GONE);
            vf.setVisibility(View.GONE);
        }

    }

    @Override
    public void onGetEvaListFailure() {

    }

    @Override
    public void loadError() {

    }

    @Override
    public void noData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (priceView != null) {
            priceView.stopCountDownTime();
        }
    }
}
