/*
 * Builds a new-user coupon popup view that inflates a fixed layout, sizes its parts through
 * BizDialogUtil, and fills them from a New1Bean. Coupon text, up to three products and an optional
 * countdown are filled only after the background image has loaded. If the background URL is empty
 * or the image fails to load, the view asks to close its dialog. hideDialog closes the dialog at
 * once when setupDialog has already supplied it; otherwise it sets mPendingHide, and onDialogShow
 * closes it later. The skip image and the cancel image each close the dialog and then call the
 * listener's onClick or onCancel. getTimeFormat writes the mDay to mSecond fields, and
 * refreshCountDownView reads them.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.IMarketingNewPersonListener;
import com.mivaro.mobile.components.marketingdialog.NativeMarketingDialog;
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingNewPersonBean;
import com.mivaro.mobile.components.marketingdialog.task.CMSGetServerTimeTask;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.List;

/**
 * 新人弹窗
 *
 */
public class MarketingNewPersonView1 extends MarketingBaseView implements View.OnClickListener {

    /**
     * Every method passes this static field to PatchProxy.proxy; when the result reports
     * isSupported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These six arrays run in parallel, one entry per id in ITEM_VIEW_IDS. If a slot's item view
     * is not found, that slot's entries stay null.
     */
    private View mItemViews[];
    private ImageView mProIvs[];
    private View mProViews[];
    private View mProViews02[];
    private TextView mProNames[];
    private TextView mProNames02[];
    /**
     * The three slot ids; the loops below hard-code 3 to match this length.
     */
    private static final int[] ITEM_VIEW_IDS = {R.id.person_pro_item_1, R.id.person_pro_item_2, R.id.person_pro_item_3};

    private TextView mTextView01;
    private TextView mTextView02;
    private TextView mTextView03;
    private TextView mTextView04;
    private TextView mCountTv;
    private ImageView mSkipIv;
    private ImageView mFrontBgIv;
    private ImageView mImageView;
    private ImageView mIvDialogCancelBtn;
    /**
     * Only the bean constructor sets this, so views built with the other constructor have a null
     * listener, and the click handlers skip the callback.
     */
    private IMarketingNewPersonListener marketingListener;
    private Context context;
    /**
     * Stays null until setupDialog runs; hideDialog and both click handlers check it before
     * closing.
     */
    private NativeMarketingDialog dialog;
    /**
     * Set by hideDialog when no dialog exists yet, and read and cleared in onDialogShow.
     */
    private boolean mPendingHide;
    private View mView01;
    private View mView02;
    private View mView03;
    private View mSpaceView01, mSpaceView02, mSpaceView03;
    private View mSpaceView04, mSpaceView05, mSpaceView06;

    /**
     * Inflates the layout into the given parent but sets no listener, context or data.
     */
    public MarketingNewPersonView1(Activity activity, ViewGroup parent) {
        super(activity);
        initView(parent);
    }


    /**
     * 传入弹窗实例对象
     *
     * @param dialog
     */
    @Override
    public void setupDialog(NativeMarketingDialog dialog) {
        // Only stores the reference; a close deferred through mPendingHide is carried out in
        // onDialogShow, not here.
        this.dialog = dialog;
    }

    /**
     * 新人礼包弹窗
     *
     * @param context
     */
    public MarketingNewPersonView1(Context context, IMarketingNewPersonListener marketingListener, MarketingNewPersonBean.DataMapBean.New1Bean bean) {
        // initView must run before setData, because setData and its image callback use the views
        // that initView looks up.
        super(context);
        this.context = context;
        this.marketingListener = marketingListener;
        initView((ViewGroup) this);
        setData(context, bean);
    }

    public void initView(ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 864, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated into parent, so the findViewById calls that follow search
        // parent's new children.
        inflate(parent.getContext(), R.layout.dialog_marketing_person_style3_layout, parent);
        mIvDialogCancelBtn = parent.findViewById(R.id.person_cancel_img);
        mImageView = parent.findViewById(R.id.person_bg_tv);

        mSpaceView01 = parent.findViewById(R.id.person_top_space_view_1);
        mSpaceView02 = parent.findViewById(R.id.person_top_space_view_2);
        mSpaceView03 = parent.findViewById(R.id.person_top_space_view_3);

        mSpaceView04 = parent.findViewById(R.id.person_top_space_view_4);
        mSpaceView05 = parent.findViewById(R.id.person_top_space_view_5);
        mSpaceView06 = parent.findViewById(R.id.person_top_space_view_6);

        mCountTv = parent.findViewById(R.id.person_time_count_tv);
        mView01 = parent.findViewById(R.id.person_ticket_lay_1);
        mView02 = parent.findViewById(R.id.person_content_lay_2);
        mView03 = parent.findViewById(R.id.person_content_lay_3);

        mTextView01 = (TextView) parent.findViewById(R.id.person_ticket_tv_1);
        mTextView02 = (TextView) parent.findViewById(R.id.person_ticket_tv_2);
        mTextView03 = (TextView) parent.findViewById(R.id.person_ticket_tv_3);
        mTextView04 = (TextView) parent.findViewById(R.id.person_ticket_tv_4);

        mSkipIv = (ImageView) parent.findViewById(R.id.person_skip_iv);
        mFrontBgIv = (ImageView) parent.findViewById(R.id.person_front_bg_iv);
        mItemViews = new View[3];
        mProIvs = new ImageView[3];
        mProViews = new View[3];
        mProViews02 = new View[3];
        mProNames = new TextView[3];
        mProNames02 = new TextView[3];

        // For each slot, child views are looked up inside that slot's item view, so the same child
        // ids can repeat across all three slots. A slot whose item view is missing is skipped,
        // leaving its array entries null.
        for (int i = 0; i < 3; i++) {
            mItemViews[i] = parent.findViewById(ITEM_VIEW_IDS[i]);
            if (null != mItemViews[i]) {
                mProIvs[i] = (ImageView) mItemViews[i].findViewById(R.id.person_pro_iv_1);
                mProViews[i] = mItemViews[i].findViewById(R.id.person_pro_view_1);
                mProViews02[i] = mItemViews[i].findViewById(R.id.person_pro_view_2);
                mProNames[i] = (TextView) mItemViews[i].findViewById(R.id.person_pro_tv_1);
                mProNames02[i] = (TextView) mItemViews[i].findViewById(R.id.person_pro_tv_2);
                BizDialogUtil.init720pDimens(parent.getContext(), mProIvs[i], 96, 96);
                BizDialogUtil.init720pDimens(parent.getContext(), mProViews[i], 152, 108);
                BizDialogUtil.init720pDimens(parent.getContext(), mProViews02[i], 152, 61);
                mProNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(parent.getContext(), 20));
                mProNames02[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(parent.getContext(), 16));
            }
        }

        // The countdown text size comes from genScaleXDimens, while the product names use
        // get720Width.
        mCountTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mCountTv.getContext(), 40));
        // The first slot gets width 152 and the other two get 167; all three pass -2 as the second
        // size.
        BizDialogUtil.init720pDimens(parent.getContext(), mItemViews[0], 152, -2);
        BizDialogUtil.init720pDimens(parent.getContext(), mItemViews[1], 167, -2);
        BizDialogUtil.init720pDimens(parent.getContext(), mItemViews[2], 167, -2);

        BizDialogUtil.init720pDimens(parent.getContext(), mImageView, 720, 922);
        BizDialogUtil.init720pDimens(parent.getContext(), mSpaceView01, 720, 130);
        BizDialogUtil.init720pDimens(parent.getContext(), mSpaceView02, 720, 48);
        BizDialogUtil.init720pDimens(parent.getContext(), mSpaceView03, 461, 164);
        BizDialogUtil.init720pDimens(parent.getContext(), mSpaceView04, 461, 122);
        BizDialogUtil.init720pDimens(parent.getContext(), mSpaceView05, 15, 112);
        BizDialogUtil.init720pDimens(parent.getContext(), mSpaceView06, 15, 112);

        BizDialogUtil.init720pDimens(parent.getContext(), mView01, 426, 113);
        BizDialogUtil.init720pDimens(parent.getContext(), mView02, 152, 113);
        BizDialogUtil.init720pDimens(parent.getContext(), mView03, 274, 113);
        BizDialogUtil.init720pDimens(parent.getContext(), mFrontBgIv, 720, 584);
        BizDialogUtil.init720pDimens(parent.getContext(), mSkipIv, 441, 125);
    }

    /**
     * 赋值数据
     *
     * @param context
     * @param bean
     */
    private void setData(final Context context, final MarketingNewPersonBean.DataMapBean.New1Bean bean) {
        if (PatchProxy.proxy(new Object[]{context, bean}, this, changeQuickRedirect, false, 865, new Class[]{Context.class, MarketingNewPersonBean.DataMapBean.New1Bean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean or an empty background URL skips loading and asks to close the dialog
        // straight away.
        if (bean != null && !TextUtils.isEmpty(bean.getBackGroundImg())) {
            Meteor.with(context).loadImage(bean.getBackGroundImg(), new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 875, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Coupon content is filled only after the background drawable is in place, so
                    // the text and the background appear together.
                    if (imageInfo != null && imageInfo.getDrawable() != null && mImageView != null) {
                        mImageView.setBackgroundDrawable(imageInfo.getDrawable());

                        updateView(context, bean);
                    } else {
                        // Before setupDialog has supplied a dialog, hideDialog defers the close
                        // until the dialog is shown.
                        hideDialog();
                    }
                }
            });
        } else {
            hideDialog();
        }
        // Both click handlers are attached whether or not the background loads; the bean is passed
        // along, but neither handler reads it.
        setMoreEvent(mSkipIv, bean);
        setClosedEvent(mIvDialogCancelBtn, bean);
    }


    /**
     * 时间处理
     */


    private int mDay;
    private int mHour;
    private int mMinute;
    private int mSecond;

    /**
     * Splits a duration into days, hours, minutes and seconds. For example, 93,784,000 ms gives
     * 93,784 s, so mSecond is 4; 1,563 min gives mMinute 3; 26 h gives mHour 2 and mDay 1.
     */
    private void getTimeFormat(long milliSecond) {
        int totalSeconds = (int) (milliSecond / 1000);
        mSecond = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        mMinute = totalMinutes % 60;
        int totalHours = totalMinutes / 60;
        mHour = totalHours % 24;
        mDay = totalHours / 24;
    }

    /**
     * Shows only days, hours and minutes, so seconds never appear. For 1 day, 2 h and 3 min, the
     * text is "1", the day label, "2", the hour label, "3" and the minute label.
     */
    private void refreshCountDownView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String content = mDay + mCountTv.getContext().getString(R.string.marketing_dialog_person_time_day)
                + mHour + mCountTv.getContext().getString(R.string.marketing_dialog_person_time_hour)
                + mMinute + mCountTv.getContext().getString(R.string.marketing_dialog_person_count_down_minute);

        if (mCountTv != null) {
            // When days, hours and minutes are all zero, the view is cleared and hidden. This
            // includes any remaining time under one minute, such as 45 s.
            if (mDay == 0 && mHour == 0 && mMinute == 0) {
                mCountTv.setText("");
                mCountTv.setVisibility(View.INVISIBLE);
            } else {
                mCountTv.setText(content);
                mCountTv.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * 请求服务器时间
     *
     * @param endTime 优惠券结束的时间戳
     */
    private void sendServiceTimeRequest(final long endTime) {
        // The countdown text is computed once per server response; nothing here schedules another
        // refresh.
        if (PatchProxy.proxy(new Object[]{new Long(endTime)}, this, changeQuickRedirect, false, 867, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        CMSGetServerTimeTask serverTimeTask = new CMSGetServerTimeTask();
        serverTimeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 876, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    // The response data is read as a Long holding the server's current time, and
                    // it is subtracted from endTime, the coupon end timestamp.
                    long curTime = (Long) result.getData();
                    long mCountDown = endTime - curTime;
                    // A remaining time of zero or less, or a failed request, is turned into zero,
                    // which hides the countdown.
                    if (mCountDown > 0) {
                        getTimeFormat(mCountDown);
                        refreshCountDownView();
                    } else {
                        getTimeFormat(0);
                        refreshCountDownView();
                    }

                } else {
                    getTimeFormat(0);
                    refreshCountDownView();
                }
            }
        });
        serverTimeTask.setLoadingType(0);
        serverTimeTask.execute();
    }

    private void updateView(Context context, MarketingNewPersonBean.DataMapBean.New1Bean bean) {
        if (PatchProxy.proxy(new Object[]{context, bean}, this, changeQuickRedirect, false, 868, new Class[]{Context.class, MarketingNewPersonBean.DataMapBean.New1Bean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first coupon in the list is shown. If the list is null or empty, the coupon
        // text and product slots are left as the layout has them, but the front and button images
        // below still load.
        List<MarketingNewPersonBean.DataMapBean.New1Bean.SkusListBean> couponList = bean.getSkusList();
        if (couponList != null && !couponList.isEmpty()) {
            MarketingNewPersonBean.DataMapBean.New1Bean.SkusListBean couponModel = couponList.get(0);
            /* 金额*/
            String ticketPriceContent = "¥" + couponModel.getAmount();
            Spannable ticketSpanWhite = new SpannableString(ticketPriceContent);
            // The "¥" sign is drawn at 0.6 size. For example, amount "10.5" gives "¥10.5": tmp[0]
            // is "10", so the 0.7 span covers index 3 to 5, that is ".5", while "10" keeps full
            // size. An amount like "10." splits into one part, so no decimal span is added.
            ticketSpanWhite.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (couponModel.getAmount().contains(".")) {
                String[] tmp = couponModel.getAmount().replace(".", ",").split(",");
                if (tmp.length > 1) {    //整数位和小数位字号分开来设置
                    ticketSpanWhite.setSpan(new RelativeSizeSpan(0.7f), tmp[0].length() + 1, ticketPriceContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            mTextView01.setText(ticketSpanWhite);
            mTextView02.setText(couponModel.getViceName());
            mTextView03.setText(couponModel.getRemark());
            displayEndStartDate(mTextView04, couponModel);
            // The countdown request is sent only when the flag is exactly "1"; otherwise the
            // countdown is hidden with a single-space text.
            if ("1".equals(bean.getCountDownFlag())) {
                sendServiceTimeRequest(couponModel.getEndDate());
            } else {
                if (mCountTv != null) {
                    mCountTv.setText(" ");
                    mCountTv.setVisibility(View.INVISIBLE);
                }
            }
            List<MarketingNewPersonBean.DataMapBean.New1Bean.SkusListBean.GoodsListBean> productModelsList = couponModel.getGoodsList();
            int count =productModelsList != null ? productModelsList.size() : 0;
            // Goods beyond the third are ignored. Slots without goods are made INVISIBLE, so they
            // keep their space in the row.
            for (int i = 0; i < 3; i++) {

                if (i < count) {
                    MarketingNewPersonBean.DataMapBean.New1Bean.SkusListBean.GoodsListBean model = productModelsList.get(i);
                    String dynamicPicUrl = model.getPictureUrl();
                    // An empty picture URL hides only the image; the slot itself and its prices
                    // are still shown.
                    if (!TextUtils.isEmpty(dynamicPicUrl)) {
                        Meteor.with(context).loadImage(dynamicPicUrl, mProIvs[i], -1);
                        mProIvs[i].setVisibility(View.VISIBLE);
                    } else {
                        mProIvs[i].setVisibility(View.INVISIBLE);
                    }
                    // The goods' price is passed as curPrice and its reference price as price.
                    setProductPrice(mProNames[i], mProNames02[i], model.getPrice(), model.getRefPrice());
                    mItemViews[i].setVisibility(View.VISIBLE);
                } else {
                    mItemViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        // The front and button images load whether or not a coupon was found.
        Meteor.with(context).loadImage(bean.getFrontImg(), mFrontBgIv, -1);
        Meteor.with(context).loadImage(bean.getButtonImg(), mSkipIv, -1);

    }

    private void displayEndStartDate(TextView mGoodsDate, MarketingNewPersonBean.DataMapBean.New1Bean.SkusListBean couponModel) {
        if (PatchProxy.proxy(new Object[]{mGoodsDate, couponModel}, this, changeQuickRedirect, false, 869, new Class[]{TextView.class, MarketingNewPersonBean.DataMapBean.New1Bean.SkusListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The start and end dates are both formatted by NewPersonUtil and joined with "-".
        String dateStart = NewPersonUtil.getYearMouthDayDotCnStr(couponModel.getStartDate());
        String dateEnd = NewPersonUtil.getYearMouthDayDotCnStr(couponModel.getEndDate());
        mGoodsDate.setText(dateStart + "-" + dateEnd);
    }

    /**
     * 商品价格显示处理
     *
     * @param goodsPrice    商品价格
     * @param goodsCurPrice 商品原价
     */
    private void setProductPrice(TextView goodsPrice, TextView goodsCurPrice, String curPrice, String price) {
        if (PatchProxy.proxy(new Object[]{goodsPrice, goodsCurPrice, curPrice, price}, this, changeQuickRedirect, false, 870, new Class[]{TextView.class, TextView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reference price text is built from both prices. It is shown with a strike-through
        // only when NewPersonUtil.isGreater returns true for the processed current price and that
        // text.
        String referencePrice = NewPersonUtil.getReferencePriceString(price, curPrice);
        if (NewPersonUtil.isGreater(NewPersonUtil.dealPrice(curPrice), referencePrice)) {
            goodsCurPrice.setText(goodsPrice.getContext().getString(R.string.marketing_dialog_person_pop_hint2, referencePrice));
            // The strike-through flag is added to the existing paint flags.
            goodsCurPrice.getPaint().setFlags(goodsCurPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            goodsCurPrice.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the reference line's space, whereas an empty current price further down
            // uses INVISIBLE and keeps it.
            goodsCurPrice.setVisibility(View.GONE);
        }

        String sPrice = NewPersonUtil.dealPrice(curPrice);
        if (!TextUtils.isEmpty(sPrice)) {
            // The size spans below start at index 4, so they line up with sPrice only if the
            // formatted hint1 string places sPrice at index 4; the first four characters keep
            // normal size.
            String tmpStr = goodsPrice.getContext().getString(R.string.marketing_dialog_person_pop_hint1, sPrice);
            Spannable spannable = new SpannableString(tmpStr);
            if (sPrice.contains(".")) {
                String[] tmp = sPrice.replace(".", ",").split(",");
                // For example, sPrice "19.9" gives tmp[0] "19": the 1.3 span covers index 4 to 6
                // ("19"), and the 1.2 span covers index 6 to the end (".9").
                spannable.setSpan(new RelativeSizeSpan(1.3f), 4, tmp[0].length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (tmp.length > 1) {//整数位和小数位字号分开来设置
                    spannable.setSpan(new RelativeSizeSpan(1.2f), tmp[0].length() + 4, tmpStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // A price without a decimal point gets the 1.3 span from index 4 to the end of the
                // string.
                spannable.setSpan(new RelativeSizeSpan(1.3f), 4, tmpStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            goodsPrice.setText(spannable);
            goodsPrice.setVisibility(View.VISIBLE);
        } else {
            goodsPrice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clicks are handled by the anonymous listeners set in setMoreEvent and setClosedEvent, not by
     * this method.
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * 去使用
     */
    private void setMoreEvent(View view, final MarketingNewPersonBean.DataMapBean.New1Bean bean) {
        if (PatchProxy.proxy(new Object[]{view, bean}, this, changeQuickRedirect, false, 871, new Class[]{View.class, MarketingNewPersonBean.DataMapBean.New1Bean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            // Closes the dialog first and then reports onClick, so the listener runs after the
            // close has been requested.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 877, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (dialog != null) {
                        dialog.close();
                    }
                    if (marketingListener != null) {
                        marketingListener.onClick();
                    }
                }
            });
        }
    }

    @Override
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared before hideDialog runs, so the deferred close happens once. If the
        // dialog is still null at this point, hideDialog sets the flag again.
        super.onDialogShow();
        if (mPendingHide) {
            mPendingHide = false;
            hideDialog();
        }
    }



    // 用户自动隐藏弹窗
    public void hideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a dialog, the close is recorded instead of being lost, and onDialogShow carries
        // it out later.
        if (dialog != null) {
            dialog.close();
        } else {
            mPendingHide = true;
        }
    }

    private void setClosedEvent(View view, final MarketingNewPersonBean.DataMapBean.New1Bean bean) {
        if (PatchProxy.proxy(new Object[]{view, bean}, this, changeQuickRedirect, false, 874, new Class[]{View.class, MarketingNewPersonBean.DataMapBean.New1Bean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            // Closes the dialog and then reports onCancel, in the same order as the skip handler.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 878, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (dialog != null) {
                        dialog.close();
                    }
                    if (marketingListener != null) {
                        marketingListener.onCancel();
                    }
                }
            });
        }
    }

}
