/*
 * Builds a marketing popup for new users. The constructor inflates and sizes a fixed layout, then
 * starts loading the bean's background image. Only once that image arrives does it fill the coupon
 * list, the front and button images, and up to three product slots with prices. If the background
 * URL is empty or the load yields no drawable, the view asks to close itself, deferring the close
 * through mPendingHide until onDialogShow when no dialog is attached yet. onDialogShow records
 * exposure events, and onClick reports close or action-button taps to the NewLuckyListener along
 * with the bean.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.adapter.NewLuckyCouponItemAdapter0;
import com.mivaro.mobile.components.marketingdialog.bean.NewPersonBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

import java.util.List;

/**
 * 新人弹窗样式
 **/
public class NewLuckyNewPersonView01 extends MarketingBaseView implements View.OnClickListener {

    /**
     * Shared static redirect handed to every PatchProxy.proxy call below; each method passes its
     * own number (945 to 951) and returns early when the proxy result reports the call as
     * supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Three product slots; updateView fills at most this many, so extra entries in the goods list
     * are ignored.
     */
    private static final int[] ITEM_VIEW_IDS = new int[]{
            R.id.person_pro_item_1, R.id.person_pro_item_2, R.id.person_pro_item_3,
    };

    private NewLuckyCouponItemAdapter0 mAdapter;

    private NewPersonBean new0Bean;
    /**
     * Set when hideDialog runs before a dialog is attached; onDialogShow clears it and performs
     * the close then.
     */
    private boolean mPendingHide;
    private RecyclerView mRvCoupons;
    private ImageView mIvBeforeView;//前面图片
    private ImageView mIvDialogCancelBtn;//关闭按钮
    private ImageView mImageView;//大的背景图--包括按钮和3个商品展示
    private ImageView mBtnView01;//按钮图片
    private View person_content_layout;//3个item布局 顶部距离--间距
    private ImageView[] mProIvs;//几个商品图片
    private View[] mProViews;//商品图片的--上半部分--背景
    private View[] mProViews02;//商品图片的--下半部分--背景
    private TextView[] mProNames;//商品价格
    private TextView[] mProNames02;//划线参考价
    private View rootLayout;//优惠券布局
    private View[] mItemViews;
    /**
     * Scene, activity and task ids copied from the bean in setData and passed to every exposure
     * and click tracking call.
     */
    private String mSceneId;
    private String mActivityId;
    private String mTaskId;

    private NewLuckyListener luckyListener;

    private String targetUrl;
    private String channelCode;
    private String sugType;


    /**
     * initView must run before setData, since the image callback and updateView write into the
     * views initView looks up.
     */
    public NewLuckyNewPersonView01(Activity activity, NewLuckyListener marketingListener, NewPersonBean new0Bean) {
        super(activity);
        luckyListener = marketingListener;
        this.new0Bean = new0Bean;
        initView(this);
        setData(activity, new0Bean);
    }


    public void initView(ViewGroup group) {
        if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 945, new Class[]{ViewGroup.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Inflates into group itself, so the findViewById calls below search this view's own
        // children.
        inflate(group.getContext(), R.layout.dialog_marketing_person_style01_layout, group);
        rootLayout = group.findViewById(R.id.home_marketing_page_list_layout);
        mRvCoupons = (RecyclerView) group.findViewById(R.id.home_marketing_page_list);
        mIvBeforeView = (ImageView) group.findViewById(R.id.iv_before_img);
        mIvDialogCancelBtn = (ImageView) group.findViewById(R.id.person_cancel_img);
        mImageView = (ImageView) group.findViewById(R.id.person_bg_tv);
        mBtnView01 = (ImageView) group.findViewById(R.id.person_iv_1);
        person_content_layout = group.findViewById(R.id.person_content_layout);

        mItemViews = new View[ITEM_VIEW_IDS.length];
        mProIvs = new ImageView[ITEM_VIEW_IDS.length];
        mProViews = new View[ITEM_VIEW_IDS.length];
        mProViews02 = new View[ITEM_VIEW_IDS.length];
        mProNames = new TextView[ITEM_VIEW_IDS.length];
        mProNames02 = new TextView[ITEM_VIEW_IDS.length];

        // A slot whose id is missing from the layout is skipped and leaves its array entries null.
        for (int i = 0; i < ITEM_VIEW_IDS.length; i++) {
            mItemViews[i] = group.findViewById(ITEM_VIEW_IDS[i]);
            if (mItemViews[i] != null) {
                mProIvs[i] = (ImageView) mItemViews[i].findViewById(R.id.person_pro_iv_1);
                mProViews[i] = mItemViews[i].findViewById(R.id.person_pro_view_1);
                mProViews02[i] = mItemViews[i].findViewById(R.id.person_pro_view_2);
                mProNames[i] = (TextView) mItemViews[i].findViewById(R.id.person_pro_tv_1);
                mProNames02[i] = (TextView) mItemViews[i].findViewById(R.id.person_pro_tv_2);

                BizDialogUtil.init720pDimens(group.getContext(), mProIvs[i], 96, 96);

                BizDialogUtil.init720pDimens(group.getContext(), mProViews[i], 152, 108);
                BizDialogUtil.init720pDimens(group.getContext(), mProViews02[i], 152, 61);

                // The width helper's result is applied as raw pixels (COMPLEX_UNIT_PX), so no
                // further density scaling is added; 20 and 16 design units size the price and the
                // reference price.
                mProNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(group.getContext(), 20));
                mProNames02[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(group.getContext(), 16));
            }
        }
        // 整个View的调整
        BizDialogUtil.init720pDimens(group.getContext(), rootLayout, 720, 922);
        // The background image view gets the same 720x922 size as rootLayout, so the loaded
        // background covers the whole dialog area.
        BizDialogUtil.init720pDimens(group.getContext(), mImageView, 720, 922);

        BizDialogUtil.init720pDimens(group.getContext(), mIvBeforeView, 720, 518);
        BizDialogUtil.init720pDimens(group.getContext(), mRvCoupons, 426, 260);
        BizDialogUtil.init720pDimens(group.getContext(), mBtnView01, 419.9f, 118.75f);
        BizDialogUtil.init720pDimens(group.getContext(), mIvDialogCancelBtn, 46, 46);

        // The casts require both views to sit directly in a RelativeLayout; top margins of 213.5
        // and 106 design units place the coupon list and the product row over the background.
        RelativeLayout.LayoutParams paramsRv = (RelativeLayout.LayoutParams) mRvCoupons.getLayoutParams();
        paramsRv.topMargin = BizDialogUtil.genScaleXDimens(group.getContext(),213.5f);
        mRvCoupons.setLayoutParams(paramsRv);

        RelativeLayout.LayoutParams paramsRv2 = (RelativeLayout.LayoutParams) person_content_layout.getLayoutParams();
        paramsRv2.topMargin = BizDialogUtil.genScaleXDimens(group.getContext(),106.0f);
        person_content_layout.setLayoutParams(paramsRv2);

        // Both listeners route to onClick, which tells the two apart by view id.
        mBtnView01.setOnClickListener(this);
        mIvDialogCancelBtn.setOnClickListener(this);
    }

    private void setData(final Activity activity, final NewPersonBean new0Bean) {

        if (PatchProxy.proxy(new Object[]{activity, new0Bean}, this, changeQuickRedirect, false, 946, new Class[]{Activity.class, NewPersonBean.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Ids are stored before any image loads, so tracking has them even when the load fails and
        // the dialog closes.
        mSceneId = new0Bean.getSceneId();
        mActivityId = new0Bean.getActId();
        mTaskId = new0Bean.getTaskId();

        // Content is filled only after the background arrives; an empty URL closes the view at
        // once instead of showing partial content.
        if (new0Bean != null && !TextUtils.isEmpty(new0Bean.getBackGroundImg())) {
            Meteor.with(activity)
                    .loadImage(new0Bean.getBackGroundImg(), new LoadListener() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadCompleted(View view, ImageInfo imageInfo) {
                            if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 952,
                                    new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A missing drawable or a null background view is treated like a
                            // failed load and closes the dialog.
                            if (imageInfo != null && imageInfo.getDrawable() != null && mImageView != null) {
                                mImageView.setBackgroundDrawable(imageInfo.getDrawable());
                                updateView(activity, new0Bean);
                            } else {
                                hideDialog();
                            }
                        }
                    });
        } else {
            hideDialog();
        }
    }

    private void hideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the dialog has not been attached yet, the close is deferred until it is shown.
        if (dialog != null) {
            dialog.close();
        } else {
            mPendingHide = true;
        }
    }

    private void updateView(final Activity activity, NewPersonBean new0Bean) {

        if (PatchProxy.proxy(new Object[]{activity, new0Bean}, this, changeQuickRedirect, false, 948, new Class[]{Activity.class, NewPersonBean.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Coupons come from getSkusList() and render in a non-reversed vertical list.
        mAdapter = new NewLuckyCouponItemAdapter0(new0Bean.getSkusList(), activity);

        mRvCoupons.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRvCoupons.addItemDecoration(new DialogNewPersonItemDecoration(activity, 0, 0, 0, 11.5f));
        mRvCoupons.setAdapter(mAdapter);

        Meteor.with(activity).loadImage(new0Bean.getFrontImg(), mIvBeforeView, -1);
        Meteor.with(activity).loadImage(new0Bean.getButtonImg(), mBtnView01, -1);
        //商品显示 最多三个
        List<NewPersonBean.GoodsListBean> productModelsList = new0Bean.getGoodsList();
        // A null goods list counts as empty, which hides all three slots.
        int dataValidSize = productModelsList != null ? productModelsList.size() : 0;
        for (int i = 0; i < ITEM_VIEW_IDS.length; i++) {
            // Example: with two goods, slots 0 and 1 are filled and shown, and slot 2 is set GONE.
            if (i < dataValidSize) {
                NewPersonBean.GoodsListBean productModels = productModelsList.get(i);
                String dynamicPicUrl = productModels.getPictureUrl();
                if (!TextUtils.isEmpty(dynamicPicUrl)) {
                    Meteor.with(activity).loadImage(dynamicPicUrl, mProIvs[i], -1);
                    mProIvs[i].setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the slot's layout intact when a product has
                    // no picture.
                    mProIvs[i].setVisibility(View.INVISIBLE);
                }
                setProductPrice(mProNames[i], mProNames02[i], productModels.getPrice(), productModels.getRefPrice());
                mItemViews[i].setVisibility(View.VISIBLE);
            } else {
                mItemViews[i].setVisibility(View.GONE);
            }
        }
    }

    // 设置价格
    private void setProductPrice(TextView tvPuhuiPrice, TextView tvPcPrice, String adPrice, String symbolPrice) {

        if (PatchProxy.proxy(new Object[]{tvPuhuiPrice, tvPcPrice, adPrice, symbolPrice}, this, changeQuickRedirect, false, 949,
                new Class[]{TextView.class, TextView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 获取参考价
        String referencePriceString = NewPersonUtil.getReferencePriceString(symbolPrice,adPrice);
        // 获取价格
        String priceValue = NewPersonUtil.dealPrice(adPrice);
        // 判断是否显示划线价
        if(NewPersonUtil.isGreater(priceValue,referencePriceString)){
            // The struck reference line shows only when isGreater(priceValue,
            // referencePriceString) holds, in that argument order; otherwise it is removed with
            // GONE.
            String priceHint = tvPuhuiPrice.getContext().getString(R.string.marketing_dialog_person_pop_hint2, referencePriceString);
            tvPcPrice.setText(priceHint);
            // The strike flag is OR'd into the existing paint flags so other text attributes stay
            // set.
            tvPcPrice.getPaint().setFlags(tvPcPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvPcPrice.setVisibility(View.VISIBLE);
        }else{
            tvPcPrice.setVisibility(View.GONE);
        }
        // 价格只有一个参数，不要错位了
        String price = NewPersonUtil.dealPrice(adPrice);
        if (!TextUtils.isEmpty(price)) {
            // The spans below start at index 4, so the hint1 format must place the price at
            // character 4 of finalPrice.
            String finalPrice = tvPuhuiPrice.getContext().getString(R.string.marketing_dialog_person_pop_hint1, price);
            Spannable textSpanR = new SpannableString(finalPrice);
            if (price.contains(".")) {
                // Dots become commas so split(",") separates the integer and fraction parts.
                // Example: "12.5" gives ["12", "5"]; indices 4 to 6 get 1.3x and the rest of
                // finalPrice from 6 gets 1.2x.
                String[] pricess = price.replace(".", ",").split(",");

                textSpanR.setSpan(new RelativeSizeSpan(1.3f), 4,
                        pricess[0].length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A price like "12." splits to one element, so only the integer span is applied.
                if (pricess.length > 1) {
                    textSpanR.setSpan(new RelativeSizeSpan(1.2f), pricess[0].length() + 4,
                            finalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // Without a dot, everything from index 4 to the end is enlarged 1.3x.
                textSpanR.setSpan(new RelativeSizeSpan(1.3f),  4, finalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tvPuhuiPrice.setText(textSpanR);
            tvPuhuiPrice.setVisibility(View.VISIBLE);
        } else {
            // An empty price hides the text with INVISIBLE, keeping its space in the slot.
            tvPuhuiPrice.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 刷新列表状态
     */
    @Override
    public void refreshCouponListState(boolean isReceiveSuccess) {
    }

    @Override
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base handling runs first, then two exposure events are sent with codes "03" and "02",
        // the same codes onClick uses for the close and action buttons.
        super.onDialogShow();
        // 曝光埋点
        SnpmUtils.exposure(mSceneId,mActivityId,mTaskId,"03","","",channelCode,sugType);
        SnpmUtils.exposure(mSceneId,mActivityId,mTaskId,"02","","",channelCode,sugType);
        // A close requested before the dialog existed is carried out here; the exposures above are
        // still recorded first.
        if (mPendingHide) {
            mPendingHide = false;
            hideDialog();
        }
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 951, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // With no listener, taps are ignored entirely, including their tracking.
        if (luckyListener != null) {
            if (id == R.id.person_cancel_img) {// 点击 X 按钮
                // 点击或退出埋点
                SnpmUtils.clickBuryPoint(mSceneId,mActivityId,mTaskId,"03","","",channelCode,sugType);
                // Closing is left to the listener; this view does not call hideDialog on a tap.
                luckyListener.onClose(new0Bean);
            } else if (id == R.id.person_iv_1) {
                SnpmUtils.clickBuryPoint(mSceneId,mActivityId,mTaskId,"02","","",channelCode,sugType);
                luckyListener.onGoUseClick(new0Bean);
            }
        }
    }
}
