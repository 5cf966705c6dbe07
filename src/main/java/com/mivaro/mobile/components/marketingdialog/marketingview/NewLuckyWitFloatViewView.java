/*
 * Shows a floating coupon bar in one of two styles, chosen by the style code fc1001 or fc1002, and
 * keeps its text updated with a countdown. The constructor inflates and sizes the layout, copies
 * tracking ids from the WitFloatViewBean, hands the bean's date to LuckyTimeUtil, then styles the
 * chosen container. startTimeDown begins a once-per-second refresh and records an exposure. Each
 * refresh puts the coupon amount and remaining time into the [YHJJE] and [YHJSJ] placeholders of
 * each text and colours them. Close clicks report to the listener and detach the view from its
 * parent; use clicks report to the listener, with the whole bar acting as the use target only in
 * style fc1001.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.WitFloatViewBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.components.marketingdialog.util.LuckyTimeUtil;

/**
 * 浮层
 */
public class NewLuckyWitFloatViewView extends MarketingBaseView implements View.OnClickListener {
    private Context mContext;
    /**
     * Supplies every image, text template, colour and tracking id this view uses.
     */
    private WitFloatViewBean witCouponBean;

    private View container;
    private View container1, container2;
    private ImageView iv1, iv2;
    private TextView tv_1, tv_2, tv_time1;
    private View iv_close1, iv_close2;
    private ImageView iv_btn2;
    private String mActivityId;
    private String mTaskId;
    private String mSceneId;
    private String channelCode;
    private String sugType;
    private boolean isFc1 = true;

    /**
     * initView must run before initData, which writes into the views initView finds.
     */
    public NewLuckyWitFloatViewView(Context context, NewLuckyListener luckyListener, WitFloatViewBean witCouponBean) {
        super(context, witCouponBean);
        this.luckyListener = luckyListener;
        mContext = context;
        this.witCouponBean = witCouponBean;
        initView(context);
        initData(witCouponBean);
    }

    public void initView(final Context context) {
        inflate(context, R.layout.dialog_marketing_wit_tk_float_view, this);
        container = findViewById(R.id.container);
        container1 = findViewById(R.id.container1);
        container2 = findViewById(R.id.container2);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_time1 = findViewById(R.id.tv_time1);
        iv_close1 = findViewById(R.id.iv_close1);
        iv_close2 = findViewById(R.id.iv_close2);
        iv_btn2 = findViewById(R.id.iv_btn2);
        View close1 = findViewById(R.id.close1);
        View close2 = findViewById(R.id.close2);
        // Sizes are 720-based design units, e.g. container2 spans the full 720 width and about
        // 76.8 in height.
        BizDialogUtil.init720pDimens(mContext, container1, 343.68F, 90.24F);
        BizDialogUtil.init720pDimens(mContext, container2, 720, 76.799995F);
        BizDialogUtil.init720pDimens(mContext, iv1, 57.6F, 57.6F);
        BizDialogUtil.init720pDimens(mContext, iv2, 57.6F, 57.6F);
        BizDialogUtil.init720pDimens(mContext, iv_close1, 57.6F, 57.6F);
        BizDialogUtil.init720pDimens(mContext, iv_close2, 57.6F, 57.6F);
        BizDialogUtil.init720pDimens(mContext, iv_btn2, 119.04F, 53.76F);
        BizDialogUtil.init720pDimens(mContext, close1, 17.279999F, 17.279999F);
        BizDialogUtil.init720pDimens(mContext, close2, 17.279999F, 17.279999F);
        // The whole bar, both close icons and the fc1002 button share this onClick.
        container.setOnClickListener(this);
        iv_close1.setOnClickListener(this);
        iv_close2.setOnClickListener(this);
        iv_btn2.setOnClickListener(this);
    }

    private void initData(WitFloatViewBean witCouponBean) {
        // The act code and coupon code strings become the ids sent with every SnpmUtils call.
        mActivityId = witCouponBean.getActCodeStrings();
        mTaskId = witCouponBean.getCouponCodeStrings();
        channelCode = witCouponBean.getChannelCode();
        sugType = witCouponBean.getSugType();
        // The bean's date reaches LuckyTimeUtil before any countdown is computed.
        LuckyTimeUtil.setSystemTimeStr(witCouponBean.getDate());
        // A non-empty sugType takes precedence over materialStyle as the style code.
        if (!TextUtils.isEmpty(witCouponBean.getSugType())) {
            initData2(witCouponBean.getSugType());
        } else {
            initData2(witCouponBean.getMaterialStyle());
        }
    }

    private void initData2(String styleCode) {
        // Only these two codes pick a container; any other code leaves both containers as the
        // layout defines them and fills nothing.
        if ("fc1001".equals(styleCode)) {
            container1.setVisibility(View.VISIBLE);
            container2.setVisibility(View.GONE);
            initDataFc1();
        } else if ("fc1002".equals(styleCode)) {
            container1.setVisibility(View.GONE);
            container2.setVisibility(View.VISIBLE);
            initDataFc2();
        }
    }

    private void initDataFc1() {
        loadImage(container1, witCouponBean.getrFloatBgImg());
        loadImage(iv1, witCouponBean.getFloatIcon());
        tv_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(mContext, 26.88F));
        tv_time1.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(mContext, 22.08F));
        String textOne = witCouponBean.getrFloatTextOne();
        // The first line shrinks as content grows: default 26.88, a 4-character amount gives
        // 24.96, 5 or more gives 23.04 (e.g. "10000"); a time placeholder forces 23.04 whatever
        // the amount, since that check runs last.
        if (textOne.contains("[YHJJE]")) {
            String yhjje = witCouponBean.getYHJJE();
            if (yhjje.length() > 4) {
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(mContext, 23.039999F));
            } else if (yhjje.length() > 3) {
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(mContext, 24.96F));
            }
        }
        if (textOne.contains("[YHJSJ]")) {//带时间
            tv_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(mContext, 23.039999F));
        }
        String textTime = witCouponBean.getrFloatTextTwo();
        // Without a second text the time line is set GONE and takes no layout space.
        if (TextUtils.isEmpty(textTime)) {
            tv_time1.setVisibility(GONE);
        }
    }

    private void initDataFc2() {
        loadImage(container2, witCouponBean.getbFloatBgImg());
        loadImage(iv2, witCouponBean.getFloatIcon());
        // Without a button image the button is made invisible but keeps its place.
        if (TextUtils.isEmpty(witCouponBean.getbBtnImg())) {
            iv_btn2.setVisibility(INVISIBLE);
        } else {
            iv_btn2.setVisibility(VISIBLE);
            loadImage(iv_btn2, witCouponBean.getbBtnImg());
        }
        tv_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.get720Width(mContext, 26.88F));
    }

    /**
     * Expiry as a millisecond value, parsed once by transDateTimeToString; 0 means not yet parsed
     * or not parseable.
     */
    private long endTime;

    private void refreshCountDownView2() {
        // The highlight colour falls back to 0xFFFF3300 when the bean's colour string cannot be
        // used.
        int colorForm = BizDialogUtil.getColorFormStr(tv_2.getContext(), witCouponBean.getVarColor(), 0xFFFF3300);
        String transDetalTime = transDateTimeToString(witCouponBean.getYHJSJ());
        // All three templates are refreshed each tick whichever style is showing; the time string
        // is computed once and shared by them.
        setTextSpan(tv_1, colorForm, transDetalTime, witCouponBean.getrFloatTextOne());
        setTextSpan(tv_time1, colorForm, transDetalTime, witCouponBean.getrFloatTextTwo());
        setTextSpan(tv_2, colorForm, transDetalTime, witCouponBean.getbFloatText());
        // Stops rescheduling when endTime is below 100000 (this covers 0 from a missing or failed
        // parse) or no time remains, so the last text drawn stays on screen.
        if (endTime < 100000L || LuckyTimeUtil.getLuckyTimeDelta(endTime) <= 0L) {
            return;
        }

        // Posting on container runs the next tick on the UI thread after 1000 ms; each tick
        // schedules the following one, so every extra call to startTimeDown adds a parallel loop.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshCountDownView2();
            }
        }, 1000L);
    }

    /**
     * The span start for [YHJJE] is taken from the raw text, then moved past any time text
     * substituted before it. The one for [YHJSJ] is taken after
     * the amount is substituted, so it points into the final string. replace swaps every
     * occurrence, but only the first of each placeholder is coloured.
     */
    private void setTextSpan(TextView textView, int colorFormStr, String timeContent, String textOneIn) {
        // Plain text colour falls back to 0xFF022222.
        textView.setTextColor(BizDialogUtil.getColorFormStr(textView.getContext(), witCouponBean.getTextColor(), 0xFF022222));
        String textOne = textOneIn;
        // Example: "[YHJSJ] left: [YHJJE]" with amount "10" and time "01:02:03" gives start1 14 in
        // the raw text and start2 0 after the amount swap; start1 then becomes the length of
        // "01:02:03 left: ", 15, so the final "01:02:03 left: 10" colours 15 to 17 and 0 to 8.
        int start1 = textOne.indexOf("[YHJJE]");
        textOne = textOne.replace("[YHJJE]", witCouponBean.getYHJJE());
        int start2 = textOne.indexOf("[YHJSJ]");
        if (start1 > -1) {
            start1 = textOne.substring(0, start1).replace("[YHJSJ]", timeContent).length();
        }
        textOne = textOne.replace("[YHJSJ]", timeContent);
        SpannableString spannableStringBuilder = new SpannableString(textOne);
        if (start1 > -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(colorFormStr), start1, start1 + witCouponBean.getYHJJE().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (start2 > -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(colorFormStr), start2, start2 + timeContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        textView.setText(spannableStringBuilder);
    }

    private String transDateTimeToString(String endTimeStr) {
        // endTime is parsed only while still 0, so later ticks reuse it. Accepted forms are any
        // text with a dash, read as yyyy-MM-dd HH:mm:ss, 10 digits of seconds or 13 digits of
        // milliseconds, e.g. 1234567890 becomes 1234567890000. A failed parse is swallowed and
        // leaves 0.
        if (endTime == 0 && !TextUtils.isEmpty(endTimeStr)) {
            if (endTimeStr.contains("-")) {//1900-09-28 00:00:00
                endTime = LuckyTimeUtil.formatDataToLong(endTimeStr, "yyyy-MM-dd HH:mm:ss");
            } else if (endTimeStr.length() == 10) {
                try {
                    endTime = Long.parseLong(endTimeStr + "000");
                } catch (Exception e) {
                }
            } else if (endTimeStr.length() == 13) {
                try {
                    endTime = Long.parseLong(endTimeStr);
                } catch (Exception e) {
                }
            }
        }
        // The return value is unused; the day, hour, minute and second fields read below come from
        // LuckyTimeUtil after this call, so it must run first.
        LuckyTimeUtil.getTimeFormat(endTime);
        // With at least one whole day left only the day count is shown; otherwise hours, minutes
        // and seconds, each passed through getTimeDoubleNum.
        if (LuckyTimeUtil.mDay > 0) {
            return getContext().getString(R.string.marketing_dialog_new_float_view_day, LuckyTimeUtil.mDay + "");
        } else {
            return getContext()
                    .getString(R.string.marketing_dialog_new_float_view_time,
                            LuckyTimeUtil.getTimeDoubleNum(LuckyTimeUtil.mHour),
                            LuckyTimeUtil.getTimeDoubleNum(LuckyTimeUtil.mMinute),
                            LuckyTimeUtil.getTimeDoubleNum(LuckyTimeUtil.mSecond));
        }
    }

    /**
     * Draws the texts at once; the loop then continues itself each second.
     */
    public void startTimeDown() {
        refreshCountDownView2();
        exposure();
    }

    public void closeFloatView() {
        // A view without a ViewGroup parent is left as it is, so a second call does nothing.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }


    public void exposure() {
        // Code 03 is recorded for every style and 02 additionally for fc1002; 03 pairs with the
        // close click record.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        if (witCouponBean != null && ("fc1002".equals(witCouponBean.getSugType()) || "fc1002".equals(witCouponBean.getMaterialStyle()))) {
            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // With no listener, clicks do nothing, tracking included.
        if (luckyListener != null) {
            if (viewId == R.id.iv_close1||viewId == R.id.iv_close2) {
                luckyListener.onClose(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
                // The view removes itself only after the listener and the click record have run.
                closeFloatView();
            } else if (viewId == R.id.container) {
                //fc1001 时点击整个浮层即去使用
                if (witCouponBean != null && ("fc1001".equals(witCouponBean.getSugType()) || "fc1001".equals(witCouponBean.getMaterialStyle()))) {
                    luckyListener.onGoUseClick(witCouponBean);
                    SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
                }
            } else if (viewId == R.id.iv_btn2) {
                // The fc1002 button always goes to use, sending the same 04 record as the fc1001
                // bar.
                luckyListener.onGoUseClick(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
            }
        }
    }
}
