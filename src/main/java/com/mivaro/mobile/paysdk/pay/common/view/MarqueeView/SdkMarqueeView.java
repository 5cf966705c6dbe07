/*
 * Shows one or more lines of text as a vertically flipping marquee built on ViewFlipper, styled
 * from layout attributes read once at construction. Callers either pass a single string through
 * startWithText, which waits for the first layout to learn the view width and splits the text into
 * width-sized chunks, or pass a ready list through startMarqueWithList. Both paths fill the shared
 * notices list and then call start, which rebuilds one inflated row per entry and flips only when
 * there is more than one. Each guarded method first asks PatchProxy and returns early when that
 * call reports the invocation as supported.
 */
package com.mivaro.mobile.paysdk.pay.common.view.MarqueeView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class SdkMarqueeView extends ViewFlipper {
    /**
     * Passed into every PatchProxy.proxy guard below; the guarded methods return at once, or
     * return the proxy's result, when the guard reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True only when the XML supplies mvAnimDuration; it decides whether the in and out animations
     * get attached at all.
     */
    private boolean isSetAnimDuration = false;
    private int interval = 2000;//默认2秒
    private int animDuration = 500;//默认0.5秒
    private int textSize = 14;//sp
    private int textColor = Color.WHITE;//默认白色
    /**
     * Gravity and background use -1 to mean the inflated row keeps its own layout defaults.
     */
    private int gravity = -1;//-1表示未设置
    private int background = -1;

    /**
     * Replaced wholesale by startWithFixedWidth, or set to the caller's own list reference by
     * setNotices.
     */
    private List<String> notices;//多个公告
    private Context mContext;

    public SdkMarqueeView(Context context) {
        this(context, null);
    }

    public SdkMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * 初始化attr
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr)}, this,
                changeQuickRedirect, false, 21395,
                new Class[]{Context.class, AttributeSet.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        this.mContext = context;
        if (notices == null) {
            notices = new ArrayList<>();
        }
        // The two-argument constructor always passes 0 as defStyleAttr, so only the XML attributes
        // and the theme apply.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs
                , R.styleable.PaysdkMarqueeViewStyle, defStyleAttr, 0);
        interval = typedArray.getInteger(R.styleable.PaysdkMarqueeViewStyle_mvInterval, interval);
        // Checked separately because getInteger returns the default whether or not the attribute
        // exists.
        isSetAnimDuration = typedArray.hasValue(R.styleable.PaysdkMarqueeViewStyle_mvAnimDuration);
        animDuration = typedArray.getInteger(R.styleable.PaysdkMarqueeViewStyle_mvAnimDuration, animDuration);
        if (typedArray.hasValue(R.styleable.PaysdkMarqueeViewStyle_mvTextSize)) {
            //默认单位是像素，这里转换成sp
            textSize = (int) typedArray.getDimension(R.styleable.PaysdkMarqueeViewStyle_mvTextSize, textSize);
            textSize = ResUtil.px2sp(mContext, textSize);
        }
        textColor = typedArray.getColor(R.styleable.PaysdkMarqueeViewStyle_mvTextColor, textColor);
        if (typedArray.hasValue(R.styleable.PaysdkMarqueeViewStyle_mvBackground)) {
            background = typedArray.getColor(R.styleable.PaysdkMarqueeViewStyle_mvBackground, background);
        }
        if (typedArray.hasValue(R.styleable.PaysdkMarqueeViewStyle_mvGravity)) {
            gravity = typedArray.getInteger(R.styleable.PaysdkMarqueeViewStyle_mvGravity, gravity);
        }
        typedArray.recycle();
        // The interval is in milliseconds; the default 2000 flips every two seconds.
        setFlipInterval(interval);
        //只有设置了动画时长属性时才使用进出动画
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.paysdk_marquee_in);
        // Both animations are loaded either way, but attached only when the duration attribute was
        // present.
        if (isSetAnimDuration) setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.paysdk_marquee_out);
        if (isSetAnimDuration) setOutAnimation(animOut);
    }

    /**
     * @param notice 当只在MarqueeView显示一行文字时，使用这个API
     */
    public void startWithText(final String notice) {
        if (PatchProxy.proxy(new Object[]{notice}, this, changeQuickRedirect, false, 21396,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text returns without registering a listener, so nothing is shown or
        // changed.
        if (TextUtils.isEmpty(notice)) return;
        //监听View完成，拿到View宽度后初始化View
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21402,
                        new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // Removed first so the split runs once; otherwise each later layout would rebuild
                // all the children again.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                startWithFixedWidth(notice, getWidth());
            }
        });
    }

    private void startWithFixedWidth(String notice, int width) {
        if (PatchProxy.proxy(new Object[]{notice, new Integer(width)}, this, changeQuickRedirect, false, 21397,
                new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        int noticeLength = notice.length();

        // Estimates how many characters fit, treating each as textSize dp wide: a 200 dp width
        // with size 14 gives 200 / 14 = 14 characters.
        int maxTextNumber = ResUtil.px2dip(mContext, width) / textSize ;
        if (ResUtil.px2dip(mContext, width) == 0){
            throw new RuntimeException("Please set MarqueeView width !");
        }

        // A fresh list, so any list given earlier through setNotices is dropped.
        notices = new ArrayList<>();
        //不足一个View的情况
        if (noticeLength <= maxTextNumber) {
            notices.add(notice);
        }
        //超过一个View的情况, 进行分割notice为数组(实现多行显示)
        else {
            // Ceiling division: 25 characters at 14 per line gives 25 / 14 = 1, plus 1 for the
            // remainder of 11, so 2 lines.
            int num = noticeLength / maxTextNumber + (noticeLength % maxTextNumber != 0 ? 1 : 0);
            for (int i = 0; i < num; i++) {
                int start = i * maxTextNumber;
                // The last chunk is clamped to the text length, so the 25-character example yields
                // [0,14) and [14,25).
                int end = (i + 1) * maxTextNumber >= noticeLength ? noticeLength : (i + 1) * maxTextNumber;
                notices.add(notice.substring(start, end));
            }
        }
        start();
    }

    /**
     * Public entry for several lines; unlike startWithText it does not depend on the view's width.
     */
    public void startMarqueWithList(List<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 21398,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        setNotices(list);
        this.start();
    }

    private void start() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21399,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null list leaves the current children and flipping untouched.
        if (notices == null || notices.size() == 0) return;
        // Clearing first keeps repeated starts from stacking duplicate rows.
        if (getChildCount() > 0) removeAllViews();
        for (String notice : notices) {
            addView(createSalseLayout(notice));
        }
        // A single row stays static; flipping needs at least two children.
        if (notices.size() > 1) startFlipping();
    }



    /**
     * @param text 显示的文字
     * @return 创建显示文字的TextView
     */
    private TextView createTextView(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 21400,
                new Class[]{String.class}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        // Builds a plain row with the same left-aligned, vertically centered text and the current
        // color and size.
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv.setText(text);
        tv.setTextColor(textColor);
        tv.setTextSize(textSize);
        return tv;
    }

    private LinearLayout createSalseLayout(String text){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 21401,
                new Class[]{String.class}, LinearLayout.class);
        if (proxyResult.isSupported) {
            return (LinearLayout) proxyResult.result;
        }

        // Each notice gets its own inflated row, so rows never share view instances.
        LinearLayout linearLayout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.sheet_salse_marquee, null);
        if (gravity != -1){
            linearLayout.setGravity(gravity);
        }
        // The text goes into the row's sheet_pay_marquee TextView, while gravity and background
        // apply to the outer LinearLayout.
        TextView tv = (TextView) linearLayout.findViewById(R.id.sheet_pay_marquee);
        if (background != -1){
            linearLayout.setBackgroundColor(background);
        }
        tv.setText(text);
        tv.setTextColor(textColor);
        // The one-argument setTextSize reads textSize as sp, matching the conversion done in init.
        tv.setTextSize(textSize);
        return linearLayout;
    }

    public List<String> getNotices() {
        // Returns the live list, so changes made by the caller affect the next start.
        return notices;
    }

    public void setNotices(List<String> notices) {
        // Only stores the reference; rows are rebuilt when startMarqueWithList calls start.
        this.notices = notices;
    }
}
