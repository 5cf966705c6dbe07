/*
 * Shows a list of coupons in a RecyclerView over a two-layer background, with one text button that
 * first sends a receive request and, after a successful claim, becomes a go-use button. The
 * constructor inflates the views, then initData reads urls, texts and ids from the
 * TaskBasicInfoBean, picks bundled or remote images and sizes the layout by whether there are more
 * than two coupons. A receive click shows a spinner and calls onReceiveClick;
 * refreshCouponListState hides it and, on success, marks every coupon received, refreshes the
 * adapter, retitles the button and sets isReceiveSucess so the next button click goes to
 * onGoUseClick. Each method first offers its call to PatchProxy and skips its body when the result
 * reports isSupported.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.marketingdialog.IMarketingCouponListener;
import com.mivaro.mobile.components.marketingdialog.IMarketingListener;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.adapter.MarketingCouponAdapter;
import com.mivaro.mobile.components.marketingdialog.bean.TaskBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

import java.util.List;

/**
 * 领券列表
 */
public class MarketingCouponListView extends MarketingBaseView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    private ImageView mAfterBgImg;
    private ImageView mFrontBgImg;
    private RecyclerView mContentView;
    private View mReceiveInfoLayout;
    private TextView mReceiveInfoTv;
    private TextView mTextBn;
    private ProgressBar mLoading;
    private ImageView mCancelIv;

    private String goUseText;
    /**
     * Set only by refreshCouponListState(true) and never cleared; onClick reads it to choose
     * between the receive and go-use paths.
     */
    private boolean isReceiveSucess = false;
    private String receiveText;
    /**
     * Whether this is empty, not goUseText, decides if the success button shows the default text.
     */
    private String mDoneUrl;
    private String mSceneId;
    private String mActivityId;
    private String mTaskId = "";
    private String channelCode;
    private String sugType;
    private String couponactivityID;

    /**
     * Kept only when initData accepts a non-empty coupon list; while it is null
     * refreshCouponListState returns early.
     */
    private TaskBasicInfoBean mTaskBasicInfoBean;

    private MarketingCouponAdapter mMarketingCouponAdapter;
    private IMarketingCouponListener mMarketingCouponListener;

    private Context mContext;

    public MarketingCouponListView(Context context, IMarketingListener bizListener, TaskBasicInfoBean taskBasicInfoBean) {
        super(context);
        if(bizListener instanceof IMarketingCouponListener) {
            mMarketingCouponListener = (IMarketingCouponListener) bizListener;
        }
        mContext = context;
        initView(context);
        initData(taskBasicInfoBean);
    }

    private void initView(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 823, new Class[]{Context.class}, void.class)
           .isSupported) {
            return;
        }
        View.inflate(context, R.layout.dialog_marketing_coupon_list_layout, this);
        mRootView = findViewById(R.id.marketing_coupon_list_root_layout);
        mAfterBgImg = (ImageView) findViewById(R.id.marketing_coupon_list_after_bg_img);
        mFrontBgImg = (ImageView) findViewById(R.id.marketing_coupon_list_front_bg_img);
        mContentView = (RecyclerView) findViewById(R.id.marketing_coupon_list_content_rv);
        mReceiveInfoLayout = findViewById(R.id.marketing_coupon_list_receive_info_layout);
        mReceiveInfoTv = (TextView) findViewById(R.id.marketing_coupon_list_receive_info_tv);
        mTextBn = (TextView) findViewById(R.id.marketing_coupon_list_gouse_img);
        mLoading = (ProgressBar) findViewById(R.id.marketing_coupon_list_gouse_loading);
        mCancelIv = (ImageView) findViewById(R.id.marketing_cancel_img);

        mCancelIv.setOnClickListener(this);
        mTextBn.setOnClickListener(this);
    }

    private void initData(TaskBasicInfoBean taskBasicInfoBean) {
        if(PatchProxy.proxy(new Object[]{taskBasicInfoBean}, this, changeQuickRedirect, false, 824, new Class[]{TaskBasicInfoBean.class}, void.class).isSupported) {
            return;
        }
        // With a null bean or no coupons nothing is set up: the button keeps its layout text, no
        // adapter is created and the background stays as inflated.
        if(taskBasicInfoBean == null || taskBasicInfoBean.getCouponList() == null || taskBasicInfoBean.getCouponList()
                .isEmpty()) {
            return;
        }
        mTaskBasicInfoBean = taskBasicInfoBean;
        String frontBgUrl = taskBasicInfoBean.getBeforeBgImg();
        String afterBgUrl = taskBasicInfoBean.getBgImg();
        //按钮图片
        String buttonUrl = taskBasicInfoBean.getButtonImg();
        //动态按钮名字
        goUseText = taskBasicInfoBean.getDoneText();
        //动态领取名字
        receiveText = taskBasicInfoBean.getReceiveText();
        mDoneUrl = taskBasicInfoBean.getDoneUrl();
        mSceneId = taskBasicInfoBean.getSceneId();
        mActivityId = taskBasicInfoBean.getActivityId();
        mTaskId = taskBasicInfoBean.getTaskId();
        // The ids are joined once here so the same string tags every "02" report.
        couponactivityID = dealCouponActivityId(taskBasicInfoBean.getCouponList());

        List<TaskBasicInfoBean.ResDispalyDTO> resDispalyDTOList = taskBasicInfoBean.getCouponList();
        int resDispalyDTOListSize = resDispalyDTOList.size();

        // The coupon count drives both the fallback background here and the sizing below, and both
        // switch at more than two.
        updateImg(afterBgUrl, frontBgUrl, buttonUrl, resDispalyDTOListSize);

        // An empty receiveText falls back to the bundled receive string.
        String resultStr = receiveText;
        if(TextUtils.isEmpty(resultStr)) {
            resultStr = mContext.getString(R.string.marketing_dialog_coupon_list_bn_receive_text);
        }
        mTextBn.setText(resultStr);

        updateBgDimensions(resDispalyDTOListSize);


        // refreshCouponListState later marks the items of mTaskBasicInfoBean.getCouponList()
        // received and calls notifyDataSetChanged on this adapter.
        mMarketingCouponAdapter = new MarketingCouponAdapter(mContext, resDispalyDTOList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mContentView.setLayoutManager(linearLayoutManager);
        //适配背景,添加间隔
        int bottomSpan = dp2px(mContext, 4);
        MarketingItemDecoration marketingItemDecoration = new MarketingItemDecoration(bottomSpan);
        mContentView.addItemDecoration(marketingItemDecoration);
        mContentView.setAdapter(mMarketingCouponAdapter);

    }

    /**
     * Joins the non-empty coupon ids with commas, skipping null entries and empty ids; e.g. ids
     * "A", null entry, "", "C" give "A,C", and a null or empty list gives "".
     */
    private String dealCouponActivityId(List<TaskBasicInfoBean.ResDispalyDTO> resDispalyDTOList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resDispalyDTOList}, this, changeQuickRedirect, false, 825, new Class[]{List.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        }
        if(resDispalyDTOList == null || resDispalyDTOList.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < resDispalyDTOList.size(); i++) {
            TaskBasicInfoBean.ResDispalyDTO resDispalyDTO = resDispalyDTOList.get(i);
            String id = "";
            if(resDispalyDTO != null) {
                id = resDispalyDTO.getCouponactivityID();
            }
            if(!TextUtils.isEmpty(id)) {
                // A comma goes in only once something has been appended, so skipped entries never
                // leave a leading or doubled comma.
                if(stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(id);
            }
        }
        return stringBuilder.toString();
    }

    private void updateImg(String afterBgUrl, String frontBgUrl, String buttonUrl, int size) {
        if(PatchProxy.proxy(new Object[]{afterBgUrl, frontBgUrl, buttonUrl, new Integer(size)}, this, changeQuickRedirect, false, 826,
                new Class[]{String.class, String.class, String.class, int.class}, void.class)
           .isSupported) {
            return;
        }
        // Remote images are used only when all three urls are present; if any one is empty, all
        // three views take bundled drawables, so local and remote art never mix.
        if(TextUtils.isEmpty(afterBgUrl) || TextUtils.isEmpty(frontBgUrl) || TextUtils.isEmpty(buttonUrl)) {
            mFrontBgImg.setImageResource(R.drawable.marketing_coupon_list_front_bg);
            mTextBn.setBackgroundResource(R.drawable.marketing_coupon_list_bn_bg);
            // E.g. 3 coupons take the big after-background, 2 or fewer the small one.
            if(size > 2) {
                mAfterBgImg.setImageResource(R.drawable.marketing_coupon_list_after_bg_big);
            } else {
                mAfterBgImg.setImageResource(R.drawable.marketing_coupon_list_after_bg_small);
            }

        } else {
            loadImg(frontBgUrl, mFrontBgImg);
            loadImg(afterBgUrl, mAfterBgImg);
            loadImg(buttonUrl, mTextBn);

        }
    }

    private void updateBgDimensions(int size) {
        if(PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 827, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Two or fewer coupons get a 652, 610 root and a cancel bottom margin from
        // genScaleXDimens(82); more get a 652, 752 root and a 652, 250 front background.
        if(size <= 2) {
            BizDialogUtil.init720pDimens(mContext, mRootView, 652, 610);
            int marginSize = BizDialogUtil.genScaleXDimens(mContext, 82);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout
                    .LayoutParams) mCancelIv.getLayoutParams();
            layoutParams.bottomMargin = marginSize;
            mCancelIv.setLayoutParams(layoutParams);

        } else {
            BizDialogUtil.init720pDimens(mContext, mRootView, 652, 752);
            BizDialogUtil.init720pDimens(mContext, mFrontBgImg, 652, 250);
        }
        // For any count, the list width and top margin come from genScaleXDimens of 432 and 158.
        int width = BizDialogUtil.genScaleXDimens(mContext, 432);
        int topMargin = BizDialogUtil.genScaleXDimens(mContext, 158);
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
        contentLayoutParams.width = width;
        contentLayoutParams.topMargin = topMargin;
        mContentView.setLayoutParams(contentLayoutParams);

        BizDialogUtil.init720pDimens(mContext, mCancelIv, 48, 48);
    }

    /**
     * Takes a View rather than an ImageView so the same path serves the TextView button;
     * targetView is final because the anonymous listener reads it when the load completes.
     */
    private void loadImg(String url, final View targetView) {
        if(PatchProxy.proxy(new Object[]{url, targetView}, this, changeQuickRedirect, false, 828, new Class[]{String.class, View.class}, void.class)
           .isSupported) {
            return;
        }
        if(TextUtils.isEmpty(url) || targetView == null) {
            return;
        }
        Meteor.with(mContext).loadImage(url, new LoadListener() {
            @Override
            public void onLoadCompleted(View v, ImageInfo imageInfo) {
                if(PatchProxy.proxy(new Object[]{v, imageInfo}, this, changeQuickRedirect, false, 833, new Class[]{View.class, ImageInfo.class}, void.class)
                   .isSupported) {
                    return;
                }
                // A failed or empty load leaves the target as it was; no fallback drawable is
                // applied here.
                if(imageInfo == null || !imageInfo.isLoadSuccess() || imageInfo.getDrawable() == null) {
                    return;
                }
                Drawable drawable = imageInfo.getDrawable();
                // the button is a TextView, so its image goes into the background
                if(targetView instanceof TextView) {
                    // View.setBackground exists only from API 16 (JELLY_BEAN); older systems need
                    // setBackgroundDrawable.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        targetView.setBackground(drawable);
                    } else {
                        targetView.setBackgroundDrawable(drawable);
                    }
                } else if(targetView instanceof ImageView) {
                    ((ImageView)targetView).setImageDrawable(drawable);
                }
            }
        });
    }

    @Override
    public void refreshCouponListState(boolean isReceiveSucess) {
        if(PatchProxy.proxy(new Object[]{new Byte(isReceiveSucess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 829, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Hidden before any check, so the spinner shown by a receive click goes away on failure
        // and on the early returns alike.
        mLoading.setVisibility(GONE);

        if(mMarketingCouponAdapter == null || mTaskBasicInfoBean == null || mTaskBasicInfoBean.getCouponList() == null || mTaskBasicInfoBean
                .getCouponList().isEmpty()) {
            return;
        }
        // Failure keeps isReceiveSucess false, so the button stays a receive button and a new
        // click sends another request.
        if(!isReceiveSucess) {
            return;
        }
        this.isReceiveSucess = isReceiveSucess;
        List<TaskBasicInfoBean.ResDispalyDTO> dataList = mTaskBasicInfoBean.getCouponList();
        // Every coupon is marked received, null entries skipped, before the adapter is told the
        // data changed.
        for(int i = 0; i < dataList.size(); i++) {
            TaskBasicInfoBean.ResDispalyDTO resDispalyDTO = dataList.get(i);
            if(resDispalyDTO != null) {
                resDispalyDTO.setReceived(true);
            }
        }
        mMarketingCouponAdapter.notifyDataSetChanged();

        // mDoneUrl empty gives the default string even when goUseText is set; with mDoneUrl set,
        // goUseText is used unless empty, in which case the go-use string is used.
        String btTextResult = goUseText;
        if(TextUtils.isEmpty(mDoneUrl)) {
            btTextResult = mContext.getString(R.string.marketing_dialog_coupon_list_bn_defualt);
        } else if(TextUtils.isEmpty(goUseText)) {
            btTextResult = mContext.getString(R.string.marketing_dialog_coupon_list_bn_gouse_text);
        }
        mTextBn.setText(btTextResult);

        mReceiveInfoTv.setText(R.string.marketing_dialog_coupon_list_receive_sucess_text);
        // The "04" exposure is sent only here, once a claim succeeds.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
    }

    /**
     * Converts dp to whole pixels using the display density.
     */
    private int dp2px(Context context, float dpVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpVal)}, this, changeQuickRedirect, false, 830,
                new Class[]{Context.class, float.class}, int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        float scale = context.getResources()
                .getDisplayMetrics().density;
        // Adding 0.5f before the int cast rounds half up for positive values: 4 dp at density
        // 1.625 is 6.5 + 0.5 = 7, at 2.75 is 11.0 + 0.5 = 11.5, which truncates to 11.
        return (int)(dpVal * scale + 0.5f);
    }

    @Override
    public void onClick(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 831, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // With no coupon listener every click is ignored, cancel included.
        if(mMarketingCouponListener == null) {
            return;
        }
        int id = view.getId();
        if(id == R.id.marketing_cancel_img) {
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
            mMarketingCouponListener.onCancel();
        } else if(id == R.id.marketing_coupon_list_gouse_img) {
            // The same button reports "04" and calls onGoUseClick after a successful claim,
            // otherwise reports "02" with the joined coupon ids.
            if(isReceiveSucess) {
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
                mMarketingCouponListener.onGoUseClick();
            } else {
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", couponactivityID, channelCode, sugType);
                // Shown before onReceiveClick; only refreshCouponListState hides it again.
                mLoading.setVisibility(VISIBLE);
                mMarketingCouponListener.onReceiveClick();
            }
        }
    }

    @Override
    public void onDialogShow() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 832, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDialogShow();
        // Both "03" and "02" are sent on every show, matching the cancel and receive clicks.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", couponactivityID, channelCode, sugType);

    }


    /**
     * 列表item间隔
     */
    public static class MarketingItemDecoration extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;
        //间隔
        private int itemBottomSpan;

        /**
         * itemBottomSpan is in pixels; initData passes dp2px(4).
         */
        public MarketingItemDecoration(int itemBottomSpan) {
            this.itemBottomSpan = itemBottomSpan;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if(PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 834,
                    new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, void.class)
               .isSupported) {
                return;
            }
            super.getItemOffsets(outRect, view, parent, state);
            // Every side is set after super, so each item, the last one included, gets only a
            // bottom gap of itemBottomSpan.
            outRect.bottom = itemBottomSpan;
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = 0;
        }
    }


}
