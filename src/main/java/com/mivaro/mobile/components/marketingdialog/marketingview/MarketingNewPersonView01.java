/*
 * Builds a new-customer marketing dialog view whose children are sized through BizDialogUtil on a
 * 720-unit design width. It loads a background image and, only once that image arrives, fills in a
 * coupon list, the front and button images, and up to three product cards with prices. The
 * constructor inflates and sizes the views in initView, then calls setData, which starts the
 * background load and wires the two buttons. Close requests made before setupDialog supplies the
 * dialog are kept in mPendingHide and replayed in onDialogShow.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.marketingdialog.IMarketingNewPersonListener;
import com.mivaro.mobile.components.marketingdialog.NativeMarketingDialog;
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.adapter.NewPersonCouponItemAdapter0;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingNewPersonBean;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

import java.util.List;

public class MarketingNewPersonView01 extends MarketingBaseView implements View.OnClickListener {

    /**
     * Layout ids of the three product cards; index i here matches index i in every per-card array
     * below and in the goods list.
     */
    private static final int[] ITEM_VIEW_IDS = new int[]{R.id.person_pro_item_1,R.id.person_pro_item_2,R.id.person_pro_item_3};
    private NativeMarketingDialog dialog;
    /**
     * Set when a close is requested while dialog is still null; cleared and acted on in
     * onDialogShow.
     */
    private boolean mPendingHide;
    private RecyclerView mRvCoupons;
    private ImageView mIvBeforeView;
    private NewPersonCouponItemAdapter0 mAdapter;
    private ImageView mImageView;
    private View rootLayout;
    private ImageView mBtnView01;
    private ImageView mIvDialogCancelBtn;
    private View person_content_layout;

    /**
     * Each per-card array has length 3 and is filled in initView; slots stay null for any card id
     * not found in the layout.
     */
    private View[] mItemViews;
    private ImageView[] mProIvs;
    private TextView[] mProNames;
    private TextView[] mProNames02;
    private View[] mProViews;
    private View[] mProViews02;
    private IMarketingNewPersonListener marketingListener;

    /**
     * initView must run before setData, since setData and its load callback use the views it looks
     * up; dialog is still null here, so any early close goes through mPendingHide.
     */
    public MarketingNewPersonView01(Activity activity, IMarketingNewPersonListener listener, MarketingNewPersonBean.DataMapBean.New0Bean dataMap) {
        super(activity);
        this.marketingListener = listener;
        this.initView(this);
        setData(activity,dataMap);
    }

    /**
     * Stores the dialog used by hideDialog and both click handlers; until this runs, they cannot
     * close anything.
     */
    @Override
    public void setupDialog(final NativeMarketingDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * contentView is this view when called from the constructor, so the layout is inflated into it
     * and every lookup searches its children.
     */
    public void initView(ViewGroup contentView) {
        inflate(contentView.getContext(), R.layout.dialog_marketing_person_style01_layout, contentView);
        rootLayout = contentView.findViewById(R.id.home_marketing_page_list_layout);
        mRvCoupons = (RecyclerView) contentView.findViewById(R.id.home_marketing_page_list);
        mIvBeforeView = (ImageView) contentView.findViewById(R.id.iv_before_img);
        mIvDialogCancelBtn = (ImageView) contentView.findViewById(R.id.person_cancel_img);
        mImageView = (ImageView) contentView.findViewById(R.id.person_bg_tv);
        mBtnView01 = (ImageView) contentView.findViewById(R.id.person_iv_1);
        person_content_layout = contentView.findViewById(R.id.person_content_layout);

        mItemViews = new View[3];
        mProIvs = new ImageView[3];
        mProViews = new View[3];
        mProViews02 = new View[3];
        mProNames = new TextView[3];
        mProNames02 = new TextView[3];
        // Cards missing from the layout are skipped here, leaving their array slots null.
        for(int i = 0;i<3;i++){
            mItemViews[i] = contentView.findViewById(ITEM_VIEW_IDS[i]);
            if(mItemViews[i]!=null) {
                mProIvs[i] = (ImageView) mItemViews[i].findViewById(R.id.person_pro_iv_1);
                mProViews[i] = mItemViews[i].findViewById(R.id.person_pro_view_1);
                mProViews02[i] = mItemViews[i].findViewById(R.id.person_pro_view_2);
                mProNames[i] = (TextView) mItemViews[i].findViewById(R.id.person_pro_tv_1);
                mProNames02[i] = (TextView) mItemViews[i].findViewById(R.id.person_pro_tv_2);
                // Design sizes are 96 by 96 for the image and 152 by 108 and 152 by 61 for the two
                // backing views; text sizes are set in pixels from get720Width for 20 and 16
                // design units.
                BizDialogUtil.init720pDimens(contentView.getContext(), mProIvs[i], 96, 96);
                BizDialogUtil.init720pDimens(contentView.getContext(), mProViews[i], 152, 108);
                BizDialogUtil.init720pDimens(contentView.getContext(), mProViews02[i], 152, 61);
                mProNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(contentView.getContext(), 20));
                mProNames02[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(contentView.getContext(), 16));
            }
        }

        BizDialogUtil.init720pDimens(contentView.getContext(), rootLayout, 720, 922);
        BizDialogUtil.init720pDimens(contentView.getContext(), mImageView, 720, 922);
        BizDialogUtil.init720pDimens(contentView.getContext(), mIvBeforeView, 720, 518);
        BizDialogUtil.init720pDimens(contentView.getContext(), mRvCoupons, 426, 260);
        BizDialogUtil.init720pDimens(contentView.getContext(), mBtnView01, 419.9f, 118.75f);
        BizDialogUtil.init720pDimens(contentView.getContext(), mIvDialogCancelBtn, 46, 46);
        // The cast requires mRvCoupons and person_content_layout to sit in a RelativeLayout; the
        // top margins come from 213.5 and 106 design units.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRvCoupons.getLayoutParams();
        params.topMargin =BizDialogUtil.genScaleXDimens(contentView.getContext(), 213.5f);
        mRvCoupons.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) person_content_layout.getLayoutParams();
        params2.topMargin =BizDialogUtil.genScaleXDimens(contentView.getContext(), 106);
        person_content_layout.setLayoutParams(params2);

    }

    /**
     * The background image gates the rest: null data, an empty background URL, or a load result
     * with no info or drawable closes the dialog instead. Both click handlers are wired in every
     * case, even when dataMap is null.
     */
    private void setData(final Activity activity, final MarketingNewPersonBean.DataMapBean.New0Bean dataMap) {
        if(dataMap != null && !TextUtils.isEmpty(dataMap.getBackGroundImg())) {
            Meteor.with(activity)
                    .loadImage(dataMap.getBackGroundImg(), new LoadListener() {
                        @Override
                        public void onLoadCompleted(View view, ImageInfo info) {
                            if (info != null && info.getDrawable()!=null && mImageView!=null) {
                                mImageView.setBackgroundDrawable(info.getDrawable());
                                // Runs only after the background drawable is set, so content is
                                // filled in only over a loaded background.
                                updateView(activity,dataMap);
                            } else {
                                hideDialog();
                            }
                        }
                    });
        } else {
            // In the constructor path this runs before setupDialog, so the close is deferred
            // until the dialog is shown.
            hideDialog();
        }
        setMoreEvent(mBtnView01, dataMap);
        setClosedEvent(mIvDialogCancelBtn, dataMap);
    }

    /**
     * Closes now if a dialog is attached, otherwise records the request for onDialogShow.
     */
    private void hideDialog() {
        if(dialog!=null) {
            dialog.close();
        } else {
            mPendingHide = true;
        }
    }

    /**
     * Sets up the coupon list from getSkusList with a vertical layout manager, then starts loading
     * the front and button images into their views.
     */
    private void updateView(Activity activity,final MarketingNewPersonBean.DataMapBean.New0Bean dataMap) {
        mAdapter = new NewPersonCouponItemAdapter0(dataMap.getSkusList(), activity);
        mRvCoupons.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRvCoupons.addItemDecoration(new DialogNewPersonItemDecoration(activity, 0, 0, 0, 11.5f));
        mRvCoupons.setAdapter(mAdapter);
        Meteor.with(activity)
                .loadImage(dataMap.getFrontImg(),mIvBeforeView,-1);
        Meteor.with(activity)
                .loadImage(dataMap.getButtonImg(),mBtnView01,-1);


        List<MarketingNewPersonBean.DataMapBean.New0Bean.GoodsListBean> productModelsList = dataMap.getGoodsList();
        // A null goods list counts as empty and hides all three cards. Example: with two goods,
        // cards 0 and 1 are filled and card 2 is set GONE; goods after the third are ignored.
        int size = productModelsList!=null?productModelsList.size():0;
        for(int i = 0;i<3;i++){
            if(i<size){
                MarketingNewPersonBean.DataMapBean.New0Bean.GoodsListBean pm = productModelsList.get(i);
                String dynamicPicUrl = pm.getPictureUrl();
                // An empty picture URL keeps the card but makes its image INVISIBLE, so the image
                // still holds its space.
                if (!TextUtils.isEmpty(dynamicPicUrl)) {
                    Meteor.with(activity)
                            .loadImage(dynamicPicUrl,mProIvs[i],-1);
                    mProIvs[i].setVisibility(View.VISIBLE);
                } else {
                    mProIvs[i].setVisibility(View.INVISIBLE);
                }
                setProductPrice(mProNames[i],mProNames02[i],pm.getPrice(),pm.getRefPrice());
                mItemViews[i].setVisibility(View.VISIBLE);
            }else{
                mItemViews[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replays a close that was requested before the dialog existed; the flag is cleared first so
     * the replay happens only once.
     */
    @Override
    public void onDialogShow() {
        super.onDialogShow();
        if (mPendingHide) {
            mPendingHide = false;
            hideDialog();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * tvProNames gets the formatted price with enlarged digits. tvProNames02 gets the
     * struck-through reference price, shown only when NewPersonUtil.isGreater returns true for
     * showPrice and refPrice, and GONE otherwise.
     */
    private void setProductPrice(TextView tvProNames, TextView tvProNames02, String price, String costPrice) {
        String refPrice = NewPersonUtil.getReferencePriceString(costPrice, price);
        String showPrice = NewPersonUtil.dealPrice(price);

        if(NewPersonUtil.isGreater(showPrice,refPrice)) {
            tvProNames02.setText(tvProNames.getContext().getString(R.string.marketing_dialog_person_pop_hint2,refPrice));
            // The strike-through flag is ORed into the current paint flags, so flags already set
            // are kept.
            tvProNames02.getPaint().setFlags(tvProNames02.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvProNames02.setVisibility(View.VISIBLE);
        } else {
            tvProNames02.setVisibility(View.GONE);
        }

        // Same call as showPrice above; an empty result hides the price text with INVISIBLE so it
        // still holds its space.
        String priceString = NewPersonUtil.dealPrice(price);
        if(!TextUtils.isEmpty(priceString)) {
            String content = tvProNames.getContext().getString(R.string.marketing_dialog_person_pop_hint1,priceString);
            SpannableString ss = new SpannableString(content);
            if(priceString.contains(".")) {
                // Dots become commas before splitting because split takes a regex, where a bare
                // dot would match every character. Example: "12.5" gives ["12", "5"].
                String[] splitStrs = priceString.replace(".",",").split(",");
                // The span starts at index 4, so the price is assumed to begin at character 4 of
                // the hint1 string. Example: "12.50"
                // makes the integer part "12" cover 4..6 at 1.3x, and 6 to the end at 1.2x.
                ss.setSpan(new RelativeSizeSpan(1.3f), 4,splitStrs[0].length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A price ending in a dot, such as "12.", yields one part because split drops
                // trailing empty strings, so no second span is set.
                if(splitStrs.length>1) {
                    ss.setSpan(new RelativeSizeSpan(1.2f), splitStrs[0].length()+4,content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // With no decimal point, the whole text from index 4 onward is enlarged 1.3x.
                ss.setSpan(new RelativeSizeSpan(1.3f), 4,content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvProNames.setText(ss);
            tvProNames.setVisibility(View.VISIBLE);
        } else {
            tvProNames.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 查看更多事件
     *
     * @param mBtnView
     * @param pm
     */
    private void setMoreEvent(View mBtnView, final MarketingNewPersonBean.DataMapBean.New0Bean pm) {
        // The listener is attached only when the view was found.
        if (mBtnView != null) {
            mBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener is notified; a null dialog only skips
                    // the close, and onClick is still reported.
                    if(dialog!=null) {
                        dialog.close();
                    }
                    if(marketingListener!=null) {
                        marketingListener.onClick();
                    }
                }
            });
        }
    }

    /**
     * 设置关闭事件
     *
     * @param closeBtn
     * @param pm
     */
    private void setClosedEvent(View closeBtn, final MarketingNewPersonBean.DataMapBean.New0Bean pm) {
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as the other button: close if a dialog is attached, then report
                    // onCancel to the listener.
                    if(dialog!=null) {
                        dialog.close();
                    }
                    if(marketingListener!=null) {
                        marketingListener.onCancel();
                    }
                }
            });
        }
    }
}
