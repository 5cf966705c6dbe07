/*
 * Shows a new-user marketing dialog: it inflates a fixed layout, sizes its pieces from design
 * dimensions, and fills it from a NewPersonBean with a coupon, its validity dates, an optional
 * countdown and up to three product tiles. Filling starts only after the background image has
 * loaded, and a missing or failed background closes the dialog instead. getTimeFormat writes the
 * countdown fields and refreshCountDownView reads them, driven by a server-time request.
 * hideDialog and onDialogShow share mPendingHide, so a close requested before the base class holds
 * a dialog runs once the dialog is shown. Clicks and exposures are reported through SnpmUtils and
 * passed on to NewLuckyListener.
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
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.NewPersonBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.task.CMSGetServerTimeTask;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.List;

public class NewLuckyNewPersonView1 extends MarketingBaseView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ids of the three product slots. Index i here lines up with index i in every per-slot array
     * that initView builds and updateView fills.
     */
    private static final int[] ITEM_VIEW_IDS = {R.id.person_pro_item_1, R.id.person_pro_item_2, R.id.person_pro_item_3};
    private String mActivityId;
    private String mTaskId;
    private String mSceneId;
    private NewLuckyListener luckyListener;
    private View[] mItemViews;
    private ImageView[] mProIvs;//图片
    private View[] mProViews;
    private View[] mProViews02;
    private TextView[] mProNames;
    private TextView[] mProNames02;
    private TextView mCountTv;
    /**
     * Countdown parts that getTimeFormat sets together. mSecond is computed, but
     * refreshCountDownView shows only the day, hour and minute.
     */
    private int mHour;
    private int mMinute;
    private int mSecond;
    private int mDay;
    private ImageView mIvDialogCancelBtn;//关闭按钮
    private ImageView mImageView;//背景图片
    private View mSpaceView01;
    private View mSpaceView02;
    private View mSpaceView03;
    private View mSpaceView04;
    private View mSpaceView05;
    private View mSpaceView06;
    private View mView01;
    private View mView02;
    private View mView03;
    private TextView mTextView01;
    private TextView mTextView02;
    private TextView mTextView03;
    private TextView mTextView04;
    private ImageView mSkipIv;
    private ImageView mFrontBgIv;
    private NewPersonBean newBean;
    /**
     * Set by hideDialog when no dialog exists yet, and cleared by onDialogShow, which then retries
     * the close.
     */
    private boolean mPendingHide;
    private Context context;
    private String channelCode;
    private String sugType;
    private String targetUrl;

    /**
     * Builds only the layout into an external root. No bean or listener is stored, so setData
     * never runs and onClick ignores every click.
     */
    public NewLuckyNewPersonView1(Activity mActivity, ViewGroup viewRoot) {
        super(mActivity);
        initView(viewRoot);
    }

    /**
     * Inflates into this view itself and then loads data. initView must run first because setData
     * and updateView write into the views it looks up.
     */
    public NewLuckyNewPersonView1(Context mContext, NewLuckyListener newLuckyListener, NewPersonBean newbean) {
        super(mContext);
        this.context = mContext;
        luckyListener = newLuckyListener;
        newBean = newbean;
        initView(this);
        setData(mContext, newbean);
    }

    public void initView(ViewGroup viewRoot) {
        if (PatchProxy.proxy(new Object[]{viewRoot}, this, changeQuickRedirect, false, 953, new Class[]{ViewGroup.class},
                void.class).isSupported) {
            return;
        }
        // Children are attached to viewRoot, so every later findViewById searches the inflated
        // tree under it.
        View.inflate(viewRoot.getContext(),
                R.layout.dialog_marketing_person_style3_layout, viewRoot);
        mIvDialogCancelBtn = viewRoot.findViewById(R.id.person_cancel_img);
        mImageView = viewRoot.findViewById(R.id.person_bg_tv);
        mSpaceView01 = viewRoot.findViewById(R.id.person_top_space_view_1);
        mSpaceView02 = viewRoot.findViewById(R.id.person_top_space_view_2);
        mSpaceView03 = viewRoot.findViewById(R.id.person_top_space_view_3);
        mSpaceView04 = viewRoot.findViewById(R.id.person_top_space_view_4);
        mSpaceView05 = viewRoot.findViewById(R.id.person_top_space_view_5);
        mSpaceView06 = viewRoot.findViewById(R.id.person_top_space_view_6);
        mCountTv = viewRoot.findViewById(R.id.person_time_count_tv);

        mView01 = viewRoot.findViewById(R.id.person_ticket_lay_1);
        mView02 = viewRoot.findViewById(R.id.person_content_lay_2);
        mView03 = viewRoot.findViewById(R.id.person_content_lay_3);
        mTextView01 = viewRoot.findViewById(R.id.person_ticket_tv_1);
        mTextView02 = viewRoot.findViewById(R.id.person_ticket_tv_2);
        mTextView03 = viewRoot.findViewById(R.id.person_ticket_tv_3);
        mTextView04 = viewRoot.findViewById(R.id.person_ticket_tv_4);
        mSkipIv = viewRoot.findViewById(R.id.person_skip_iv);
        mFrontBgIv = viewRoot.findViewById(R.id.person_front_bg_iv);

        mItemViews = new View[3];
        mProIvs = new ImageView[3];//图片
        mProViews = new View[3];
        mProViews02 = new View[3];
        mProNames = new TextView[3];
        mProNames02 = new TextView[3];
        // Each slot finds its image, two background views and two price texts inside its own slot
        // view, so the same child ids are reused across slots. A slot whose view is absent keeps
        // null entries.
        for (int i = 0; i < 3; i++) {
            mItemViews[i] = viewRoot.findViewById(ITEM_VIEW_IDS[i]);
            if (mItemViews[i] != null) {
                mProIvs[i] = mItemViews[i].findViewById(R.id.person_pro_iv_1);
                mProViews[i] = mItemViews[i].findViewById(R.id.person_pro_view_1);
                mProViews02[i] = mItemViews[i].findViewById(R.id.person_pro_view_2);
                mProNames[i] = mItemViews[i].findViewById(R.id.person_pro_tv_1);
                mProNames02[i] = mItemViews[i].findViewById(R.id.person_pro_tv_2);

                BizDialogUtil.init720pDimens(viewRoot.getContext(), mProIvs[i], 96, 96);
                BizDialogUtil.init720pDimens(viewRoot.getContext(), mProViews[i], 152, 108);
                BizDialogUtil.init720pDimens(viewRoot.getContext(), mProViews02[i], 152, 61);
                mProNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(viewRoot.getContext(), 20));
                mProNames02[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(viewRoot.getContext(), 16));
            }
        }
        mCountTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mCountTv.getContext(), 40));


        BizDialogUtil.init720pDimens(viewRoot.getContext(), mItemViews[0], 152, -2);
        BizDialogUtil.init720pDimens(viewRoot.getContext(), mItemViews[1], 167, -2);
        BizDialogUtil.init720pDimens(viewRoot.getContext(), mItemViews[2], 167, -2);

        BizDialogUtil.init720pDimens(viewRoot.getContext(), mImageView, 720, 922);
        BizDialogUtil.init720pDimens(viewRoot.getContext(), mSpaceView01, 720, 130);
        BizDialogUtil.init720pDimens(viewRoot.getContext(), mSpaceView02, 720, 48);
        BizDialogUtil.init720pDimens(viewRoot.getContext(), mSpaceView03, 461, 164);
        BizDialogUtil.init720pDimens(viewRoot.getContext(), mSpaceView04, 461, 122);
        BizDialogUtil.init720pDimens(viewRoot.getContext(), mSpaceView05, 15, 112);
        BizDialogUtil.init720pDimens(viewRoot.getContext(), mSpaceView06, 15, 112);
        BizDialogUtil.init720pDimens(viewRoot.getContext(), mView01, 426, 113);
        BizDialogUtil.init720pDimens(viewRoot.getContext(), mView02, 152, 113);
        BizDialogUtil.init720pDimens(viewRoot.getContext(), mView03, 274, 113);
        BizDialogUtil.init720pDimens(viewRoot.getContext(), mFrontBgIv, 720, 584);
        BizDialogUtil.init720pDimens(viewRoot.getContext(), mSkipIv, 441, 125);

        // Only the button image and the close image get clicks, and onClick tells them apart by
        // view id.
        mSkipIv.setOnClickListener(this);
        mIvDialogCancelBtn.setOnClickListener(this);
    }

    /**
     * Copies the tracking ids first, then loads the background. updateView is called from the load
     * callback, so no text, product or button view is filled until that image arrives.
     */
    private void setData(Context mContext, NewPersonBean newpersonBean) {
        if (PatchProxy.proxy(new Object[]{mContext, newpersonBean}, this, changeQuickRedirect, false, 954,
                new Class[]{Context.class, NewPersonBean.class}, void.class).isSupported) {
            return;
        }

        mSceneId = newpersonBean.getSceneId();
        mActivityId = newpersonBean.getActId();
        mTaskId = newpersonBean.getTaskId();
        if (newpersonBean != null && !TextUtils.isEmpty(newpersonBean.getBackGroundImg())) {
            Meteor.with(mContext).loadImage(newpersonBean.getBackGroundImg(), new LoadListener() { // 背景图片
                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 963,
                            new Class[]{View.class, ImageInfo.class}, void.class).isSupported) {
                        return;
                    }
                    // A completed load with no drawable counts as a failure and closes the dialog.
                    // At that point the base dialog may not exist yet, which hideDialog handles by
                    // deferring the close.
                    if (imageInfo != null && imageInfo.getDrawable() != null && mImageView != null) {
                        mImageView.setBackgroundDrawable(imageInfo.getDrawable());
                        updateView(mContext, newpersonBean);//背景图片加载后再update 其他view；
                    } else {
                        hideDialog();
                    }
                }
            });
        } else {
            // An empty background URL closes the dialog without loading anything.
            hideDialog();
        }
    }

    /**
     * Splits a millisecond span into days, hours, minutes and seconds by successive division. For
     * example, 90061000 ms gives 90061 s, so mSecond is 1; that is 1501 minutes, so mMinute is 1;
     * that is 25 hours, so mHour is 1 and mDay is 1. Zero gives all zeros, which
     * refreshCountDownView treats as no time left.
     */
    private void getTimeFormat(long diffTime) {
        int secondAll = (int) (diffTime / 1000);
        mSecond = secondAll % 60;
        long minuteAll = secondAll / 60;
        mMinute = (int) (minuteAll % 60);
        long hourAll = minuteAll / 60;
        mHour = (int) (hourAll % 24);
        mDay = (int) (hourAll / 24);
    }

    private void refreshCountDownView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 955, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Joins day, hour and minute with their unit strings from resources. Seconds are dropped,
        // so any span under one minute, such as 45 s, has day, hour and minute all zero and hides
        // the text.
        String time = mDay + mCountTv.getContext().getString(R.string.marketing_dialog_person_time_day) +
                mHour + mCountTv.getContext().getString(R.string.marketing_dialog_person_time_hour) +
                mMinute + mCountTv.getContext().getString(R.string.marketing_dialog_person_count_down_minute);
        if (mCountTv != null) {
            if (mDay == 0 && mHour == 0 && mMinute == 0) {
                mCountTv.setText("");//无时间时置空；
                // INVISIBLE rather than GONE keeps the view's space in the layout.
                mCountTv.setVisibility(View.INVISIBLE);
            } else {
                mCountTv.setText(time);
                mCountTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the current time from the server and counts down from it to endTime, so the device
     * clock plays no part. The reply's data is cast to long and subtracted directly, and
     * getTimeFormat reads the difference as milliseconds.
     */
    private void sendServiceTimeRequest(final long endTime) {
        if (PatchProxy.proxy(new Object[]{endTime}, this, changeQuickRedirect, false, 956, new Class[]{long.class},
                void.class).isSupported) {
            return;
        }
        CMSGetServerTimeTask mCMSGetServerTimeTask = new CMSGetServerTimeTask();
        mCMSGetServerTimeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 964,
                        new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    long curTime = (long) result.getData();
                    long mCountDown = endTime - curTime;
                    // An end time already passed and a failed or null result both collapse to
                    // zero, which hides the countdown text.
                    if (mCountDown > 0) {
                        getTimeFormat(mCountDown);
                        refreshCountDownView();
                    } else {
                        getTimeFormat(0L);
                        refreshCountDownView();
                    }
                } else {
                    getTimeFormat(0L);
                    refreshCountDownView();
                }
            }
        });
        mCMSGetServerTimeTask.setLoadingType(0);
        mCMSGetServerTimeTask.execute();
    }

    /**
     * Uses only the first SKU of the list. With a null or empty list, the coupon, dates, countdown
     * and product slots stay as inflated, while the front and button images below are still
     * loaded.
     */
    private void updateView(Context mContext, NewPersonBean newPersonBean) {
        if (PatchProxy.proxy(new Object[]{mContext, newPersonBean}, this, changeQuickRedirect, false, 957, new Class[]
                {Context.class, NewPersonBean.class}, void.class).isSupported) {
            return;
        }
        List<NewPersonBean.SkusListBean> skuList = newPersonBean.getSkusList();
        if (skuList != null && !skuList.isEmpty()) {
            NewPersonBean.SkusListBean skusListBean = skuList.get(0);

            // For amount "20.5" the text is "¥20.5", and the yen sign at index 0 is drawn at 0.6
            // size.
            String ticketPrice = "¥" + skusListBean.getAmount();//人民币符号
            Spannable ticketSpan = new SpannableString(ticketPrice);
            ticketSpan.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The decimal part gets 0.7 size. "20.5" splits into "20" and "5", so the span runs
            // from index 3 (after "¥20") to the end, covering ".5". For "20." split drops the
            // trailing empty piece, leaving one piece and no span.
            if (skusListBean.getAmount().contains(".")) {
                String s = skusListBean.getAmount().replace(".", ",");
                String[] split = s.split(",");
                if (split.length > 1)
                    ticketSpan.setSpan(new RelativeSizeSpan(0.7f), split[0].length() + 1, ticketPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTextView01.setText(ticketSpan);
            mTextView02.setText(skusListBean.getViceName());
            mTextView03.setText(skusListBean.getRemark());
            displayEndStartDate(mTextView04, skusListBean);
            // Only the flag value "1" starts the server countdown. Any other value, or null,
            // leaves the countdown as a blank, invisible placeholder.
            if ("1".equals(newPersonBean.getCountDownFlag())) {
                sendServiceTimeRequest(skusListBean.getEndDate());//按服务器时间计算倒计时；
            } else {
                if (mCountTv != null) {
                    mCountTv.setText(" ");//无时间时置空，保留下边界；
                    mCountTv.setVisibility(View.INVISIBLE);
                }
            }
            //商品
            List<NewPersonBean.GoodsListBean> proModels = skusListBean.getGoodsList();// 商品信息
            int proCnt = proModels != null ? proModels.size() : 0;
            // Always walks exactly three slots. Goods beyond the third are ignored, and slots with
            // no goods are made INVISIBLE so the row keeps its spacing.
            for (int i = 0; i < 3; i++) {
                if (i < proCnt) {
                    NewPersonBean.GoodsListBean productModel = proModels.get(i);
                    String dynamicPicUrl = productModel.getPictureUrl();
                    if (!TextUtils.isEmpty(dynamicPicUrl)) {
                        Meteor.with(mContext).loadImage(dynamicPicUrl, mProIvs[i], -1);
                        mProIvs[i].setVisibility(View.VISIBLE);
                    } else {
                        mProIvs[i].setVisibility(View.INVISIBLE);
                    }
                    setProductPrice(mProNames[i], mProNames02[i], productModel.getPrice(), productModel.getRefPrice());
                    mItemViews[i].setVisibility(View.VISIBLE);
                } else {
                    mItemViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        // These two loads run whether or not a SKU exists.
        Meteor.with(mContext).loadImage(newPersonBean.getFrontImg(), mFrontBgIv, -1);
        Meteor.with(mContext).loadImage(newPersonBean.getButtonImg(), mSkipIv, -1);
    }

    /**
     * Shows the SKU's start and end dates, each formatted by NewPersonUtil, joined by a hyphen.
     */
    private void displayEndStartDate(TextView txt, NewPersonBean.SkusListBean itemCoupon) {
        if (PatchProxy.proxy(new Object[]{txt, itemCoupon}, this, changeQuickRedirect, false, 958, new Class[]
                {TextView.class, NewPersonBean.SkusListBean.class}, void.class).isSupported) {
            return;
        }
        String startStr = NewPersonUtil.getYearMouthDayDotCnStr(itemCoupon.getStartDate());
        String endStr = NewPersonUtil.getYearMouthDayDotCnStr(itemCoupon.getEndDate());
        txt.setText(startStr + "-" + endStr);
    }

    /**
     * Fills one slot's two texts. refTxt shows a struck-through reference price only when
     * NewPersonUtil.isGreater(priceStr, refPriceStr) holds, and is GONE otherwise. txt shows the
     * formatted selling price with enlarged digits, or is INVISIBLE when the formatted price is
     * empty.
     */
    private void setProductPrice(TextView txt, TextView refTxt, String price, String refPrice) {
        if (PatchProxy.proxy(new Object[]{txt, refTxt, price, refPrice}, this, changeQuickRedirect, false, 959, new Class[]
                {TextView.class, TextView.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // 参考价
        String refPriceStr = NewPersonUtil.getReferencePriceString(refPrice, price);
        String priceStr = NewPersonUtil.dealPrice(price);
        if (NewPersonUtil.isGreater(priceStr, refPriceStr)) {
            refTxt.setText(txt.getContext()
                    .getString(R.string.marketing_dialog_person_pop_hint2, refPriceStr));
            // OR-ing in the flag adds strike-through while keeping the paint's existing flags.
            refTxt.getPaint().setFlags(refTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            refTxt.setVisibility(View.VISIBLE);
        } else {
            refTxt.setVisibility(View.GONE);
        }
        // 售价
        String strPrice = NewPersonUtil.dealPrice(price);
        if (!TextUtils.isEmpty(strPrice)) {
            String resStr = txt.getContext().getString(R.string.marketing_dialog_person_pop_hint1,
                    strPrice);
            Spannable spannable = new SpannableString(resStr);
            // Spans start at index 4 of the formatted hint1 string, and split[0] marks the integer
            // part. For strPrice "99.9" the integer "99" covers indexes 4 to 6 at 1.3 size, and
            // everything from 6 to the end, including ".9", is drawn at 1.2 size. A price with no
            // dot enlarges everything from index 4 at 1.3.
            if (strPrice.contains(".")) {
                String s = strPrice.replace(".", ",");
                String[] split = s.split(",");
                spannable.setSpan(new RelativeSizeSpan(1.3f), 4, split[0].length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (split.length > 1)
                    spannable.setSpan(new RelativeSizeSpan(1.2f), split[0].length() + 4, resStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(new RelativeSizeSpan(1.3f), 4, resStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txt.setText(spannable);
            txt.setVisibility(View.VISIBLE);
        } else {
            txt.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 功能说明:隐藏弹框
     */
    public void hideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 960, new Class[0],
                void.class).isSupported) {
            return;
        }

        // dialog is held by the base class; while it is null the close is deferred until it is shown.
        if (dialog != null) {
            dialog.close();
        } else {
            // Only onDialogShow reads this flag, so calling hideDialog several times before the
            // dialog shows still yields one deferred close.
            mPendingHide = true;
        }
    }

    /**
     * Does nothing. This view keeps no coupon list state to refresh.
     */
    @Override
    public void refreshCouponListState(boolean isSend) {

    }


    @Override
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 961, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onDialogShow();
        // The exposure codes match the click codes in onClick: "03" for the close button and "02"
        // for the go-use button.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);//关闭按钮;
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);//去使用按钮；
        // Runs after both exposures, so a dialog whose background failed before showing still
        // reports exposure and then closes. Clearing the flag first means the deferred close is
        // used up once.
        if (mPendingHide) {
            mPendingHide = false;
            hideDialog();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 962, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        int id = v.getId();
        // With no listener, as with the Activity constructor, clicks do nothing, not even the
        // click report. Each click sends its report before handing the bean to the listener.
        if (luckyListener != null) {
            if (id == R.id.person_cancel_img) {
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
                luckyListener.onClose(newBean);
            } else if (id == R.id.person_skip_iv) {
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
                luckyListener.onGoUseClick(newBean);
            }
        }
    }

}
