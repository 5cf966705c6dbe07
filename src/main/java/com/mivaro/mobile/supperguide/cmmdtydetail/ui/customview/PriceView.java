/*
 * Custom vertical LinearLayout for the commodity detail page that inflates a price layout into
 * itself and writes price, sold-count, countdown and presale content into its child views. The
 * constructor runs init to look up the children, then applies the NORMAL style. setStyle sets
 * padding, background and prompt-area visibility, and records the style in defaultStyle. setPrice,
 * setSellCount and setRetainOrPurChaseCount later read defaultStyle to choose colors, margins and
 * visibility. Prices are built as SpannableStrings with a small currency sign and decimals and a
 * large integer part; empty input falls back to a fixed no-price message rendered by
 * setFindSourceErrorInfo.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.StringUtil;

/**
 * 主要功能
 * 商品详情价格展示
 */

public class PriceView extends LinearLayout {
    /**
     * Kept for dp2px, the setPrice margin dimension and the presale drawable; it is the same
     * object passed to super, so it matches getContext().
     */
    private Context context;
    private TextView mPriceView, mTvPreSale;
    private ImageView mIvYouHui;
    private LinearLayout llPrice;
    private SnapUpCountDownTimerView mCountDownTimerView;
    private ImageView mCountDownTimeIcon;
    private TextView mSellCountView;//已抢购数量
    private View mPromptInfoLayout;//顶部左侧背景
    private View mRootView;//底部背景
    /**
     * Read only by setCountDownTime; when true the countdown stays hidden even if a time is given,
     * so set it before that call.
     */
    private boolean isPackage;//是否是套装
    /**
     * Static hook passed into every PatchProxy.proxy call in this class; the enum carries its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the current style, not just the initial one: setStyle overwrites it and three setters
     * branch on it, so call setStyle before them for their output to follow the new style.
     */
    private Style defaultStyle = Style.NORMAL;//默认风格是普通的

    /**
     * In setStyle, NORMAL and FIND_SOURCE_ERROR get identical layout; they differ only in
     * setPrice, where FIND_SOURCE_ERROR shows the given text in grey instead of a formatted price.
     */
    public enum Style{
        YOUHAN,NORMAL,FIND_SOURCE_ERROR;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Both shorter constructors chain to the three-argument one, so inflation and the default
     * style run exactly once on every path.
     */
    public PriceView(Context context) {
        this(context, null);
    }

    public PriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        // init must run first because setStyle dereferences llPrice, mPromptInfoLayout and
        // mRootView, which init looks up.
        init(context);
        setStyle(defaultStyle);//直接设置默认风格
    }

   /**
    * Renders the price with a label prefix in one spannable string regardless of the current
    * style, always in orange.
    */
   public void setPgPrice(String price){
        // When the Robust proxy reports the call as supported, a patched body has handled it and
        // this one is skipped; most methods here start this way.
        if (PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 26897, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
       mPriceView.setTextColor(Color.parseColor("#FF6600"));
       if (!TextUtils.isEmpty(price)) {
           String orgPrice = StringUtil.formatPrice(price);
           // Without a decimal point in the formatted value, the raw input, not orgPrice, is shown
           // unstyled and without the label.
           if (orgPrice.indexOf(".") < 0) {
               mPriceView.setText(price);
           } else {
               String priceText = "拼购价" + "¥" + orgPrice;
               SpannableString sp = new SpannableString(priceText);
               // The four-character prefix (three label characters plus the yen sign) is small,
               // the integer part large, the point and decimals small; e.g. orgPrice "12.50" gives
               // "拼购价¥12.50", point at index 6, spans 0–4, 4–6 and 6–9.
               sp.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_40px), false), 0, 4,
                       Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
               sp.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_80px), false), 4, priceText.indexOf("."),
                       Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
               sp.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_40px), false), priceText.indexOf("."), priceText.length(),
                       Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
               mPriceView.setText(sp);
           }
       } else {
           // Empty or null input shows the no-price message at 60px, still in the orange set
           // above.
           setFindSourceErrorInfo("暂无售价");
       }
    }

    //是否是套装
    public void setPackage(boolean aPackage) {
        isPackage = aPackage;
    }

    /**
     * Multiplies by screen density and adds 0.5 so the int cast rounds to nearest: at density 3.0,
     * 20dp gives 60.5 and returns 60; at 1.5, 20dp gives 30.5 and returns 30.
     */
    public int dp2px(float dpValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(dpValue)}, this, changeQuickRedirect, false, 26898, new Class[]{float.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 切换不同的样式
     * @param style
     */
    public void setStyle(Style style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 26899, new Class[]{Style.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only layout changes here; text already shown is not re-rendered, so call setPrice again
        // after switching style.
        defaultStyle = style;
        if (style == Style.YOUHAN) {
            mPromptInfoLayout.setVisibility(VISIBLE);//顶部左侧背景
            llPrice.setPadding(0, 0, 0, dp2px(20));//设置底部距背景20dp
            // YOUHAN shows the prompt area and uses a drawable background; it does not reset any
            // background the prompt area got from setTvPreSale.
            mRootView.setBackgroundResource(R.drawable.bg_price_view_bottom);//底部背景

        } else if (style == Style.FIND_SOURCE_ERROR) {
            llPrice.setPadding(0, 0, 0, 0);//设置底部距背景0px
            mPromptInfoLayout.setVisibility(GONE);
            // This branch and NORMAL are identical: padding removed, prompt area hidden, and a
            // white color replaces any drawable set by YOUHAN.
            mRootView.setBackgroundColor(Color.parseColor("#ffffffff"));
        } else {
            llPrice.setPadding(0, 0, 0, 0);
            mPromptInfoLayout.setVisibility(GONE);
            mRootView.setBackgroundColor(Color.parseColor("#ffffffff"));
        }

    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 26900, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // With attachToRoot true the returned view is this PriceView, so lookups search the
        // inflated children; later methods assume every one of these IDs exists in the layout.
        View mContentView = LayoutInflater.from(context).inflate(R.layout.cmmdty_detail_price_view_layout, this, true);
        mCountDownTimerView = mContentView.findViewById(R.id.tv_count_down_view);
        mPriceView = mContentView.findViewById(R.id.tv_price);
        mTvPreSale = mContentView.findViewById(R.id.tv_preSale);
        mIvYouHui = mContentView.findViewById(R.id.iv_youhui);
        mSellCountView = mContentView.findViewById(R.id.tv_cmmdty_sell_count_view);
        mCountDownTimeIcon = mContentView.findViewById(R.id.count_down_time_icon);
        llPrice = mContentView.findViewById(R.id.ll_price);
        mPromptInfoLayout = mContentView.findViewById(R.id.ll_prompt_info_layout);
        mRootView = mContentView.findViewById(R.id.ll_root_price_view);
    }

    public void setPrice(String price) {
        if (PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 26901, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (defaultStyle == Style.YOUHAN) {
            mPriceView.setTextColor(Color.parseColor("#FF6600"));
            // The cast requires mPriceView's parent to be a LinearLayout; LayoutParams resolves to
            // LinearLayout.LayoutParams through the superclass.
            LayoutParams lp = (LayoutParams) mPriceView.getLayoutParams();
            // YOUHAN indents the price by the 20px dimension; the other two branches reset both
            // margins to zero.
            lp.leftMargin = (int) context.getResources().getDimension(R.dimen.public_space_20px);
            mPriceView.setLayoutParams(lp);
            setRealPrice(price);
        } else if (defaultStyle == Style.NORMAL) {
            mPriceView.setTextColor(Color.parseColor("#FF6600"));
            LayoutParams lp = (LayoutParams) mPriceView.getLayoutParams();
            lp.bottomMargin = 0;
            lp.leftMargin = 0;
            mPriceView.setLayoutParams(lp);
            setRealPrice(price);
        } else {
            //前端状态：暂无售价
            mPriceView.setTextColor(Color.parseColor("#999999"));
            // FIND_SOURCE_ERROR shows the given text as is, in grey at 60px, without the
            // empty-input fallback that setRealPrice applies.
            LayoutParams lp = (LayoutParams) mPriceView.getLayoutParams();
            lp.bottomMargin = 0;
            lp.leftMargin = 0;
            mPriceView.setLayoutParams(lp);
            setFindSourceErrorInfo(price);
        }
    }

    /**
     * 	商品原价
     */
    public void setSourcePrice(String sourcePrice) {

    }

    private void setFindSourceErrorInfo(String sourcePrice) {
        if (PatchProxy.proxy(new Object[]{sourcePrice}, this, changeQuickRedirect, false, 26902, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole message gets one size; an empty string gives an empty span range of 0–0.
        SpannableString sp = new SpannableString(sourcePrice);
        sp.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_60px),
                false), 0, sourcePrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mPriceView.setText(sp);
    }

    /**
     * 	商品现价
     */
    private void setRealPrice(String realPrice) {
        if (PatchProxy.proxy(new Object[]{realPrice}, this, changeQuickRedirect, false, 26903, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same split as setPgPrice without the label: orgPrice "12.50" gives "¥12.50", point at
        // index 3, spans 0–1 small, 1–3 large, 3–6 small.
        if (!TextUtils.isEmpty(realPrice)) {
            String orgPrice = StringUtil.formatPrice(realPrice);
            if (orgPrice.indexOf(".") < 0) {
                // As in setPgPrice, a value without a point shows the raw input unstyled.
                mPriceView.setText(realPrice);
            } else {
                String priceText = "¥" + orgPrice;
                SpannableString sp = new SpannableString(priceText);
                sp.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_40px), false), 0, 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_80px), false), 1, priceText.indexOf("."),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_40px), false), priceText.indexOf("."), priceText.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mPriceView.setText(sp);
            }
        } else {
            setFindSourceErrorInfo("暂无售价");
        }
    }


    /**
     * 预售标签
     */
    public void setTvPreSale() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forces the presale label and prompt area visible with the presale background and hides
        // mIvYouHui; a later setStyle with NORMAL or FIND_SOURCE_ERROR hides the prompt area
        // again.
        mTvPreSale.setVisibility(VISIBLE);
        mIvYouHui.setVisibility(GONE);
        mPromptInfoLayout.setVisibility(VISIBLE);//左上角预售标签展示
        mPromptInfoLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_price_view_top_presale));

    }

    /**
     * 闪购倒计时
     * @param countDownTime
     */
    public void setCountDownTime(String countDownTime) {
        if (PatchProxy.proxy(new Object[]{countDownTime}, this, changeQuickRedirect, false, 26905, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The countdown shows only for a non-empty value on a non-package item; otherwise both the
        // icon and the timer are hidden.
        if (!TextUtils.isEmpty(countDownTime) && !isPackage) {
            //显示闪购的倒计时
            mCountDownTimeIcon.setVisibility(VISIBLE);
            mCountDownTimerView.setVisibility(VISIBLE);
            // Parsed as an int and divided by 1000 with integer division before addTime, e.g.
            // "90500" becomes 90; non-numeric text or a value outside int range throws
            // NumberFormatException.
            int countTime = Integer.parseInt(countDownTime);
            countTime = countTime / 1000;
            mCountDownTimerView.addTime(countTime);
            mCountDownTimerView.start();
        } else {
            //不显示闪购的倒计时
            mCountDownTimeIcon.setVisibility(GONE);
            mCountDownTimerView.setVisibility(GONE);

        }
    }

    /**
     * 	停止倒计时
     */
    public void stopCountDownTime() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guarded against a null timer view; otherwise it calls stop on the same view that
        // setCountDownTime started.
        if (mCountDownTimerView != null) {
            mCountDownTimerView.stop();
        }
    }

    /**
     * 	设置已售数量
     * @param soldQty
     */
    public void setSellCount(String soldQty) {
        if (PatchProxy.proxy(new Object[]{soldQty}, this, changeQuickRedirect, false, 26907, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only YOUHAN shows the sold count; in every other style the view is hidden, though text
        // is still built below.
        if (defaultStyle == Style.YOUHAN) {
            mSellCountView.setVisibility(VISIBLE);
        } else {
            mSellCountView.setVisibility(GONE);
        }
        // Empty or null input leaves the view's previous text in place.
        if (!TextUtils.isEmpty(soldQty)) {
            // E.g. soldQty "25" gives "已抢 25 件", seven characters: spans 0–3, 3–5 and 5–7, all
            // 24px; in NORMAL the orange span runs from the first space (index 2) to the last
            // (index 5), covering " 25", and spaces inside soldQty shift lastIndexOf.
            String realSoldQty = "已抢 " + soldQty + " 件";
            SpannableString sp = new SpannableString(realSoldQty);
            sp.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_24px), false), 0, 3,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_24px), false), 3, realSoldQty.lastIndexOf(" "),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_24px), false), realSoldQty.lastIndexOf(" "), realSoldQty.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (defaultStyle == Style.NORMAL) {
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), realSoldQty.indexOf(" "), realSoldQty.lastIndexOf(" "), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            mSellCountView.setText(sp);
        }
    }

    /**
     * Limit selects which of the two prefixes is used; a null saledqty becomes the text "null"
     * through string concatenation.
     */
    public  void setRetainOrPurChaseCount(String saledqty,boolean Limit){
        if (PatchProxy.proxy(new Object[]{saledqty, new Byte(Limit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26908, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        String  retainOrPurchaseCountStr=Limit?"限购 "+saledqty+" 件":"仅剩 "+saledqty+" 件";
        if (TextUtils.isEmpty(retainOrPurchaseCountStr)) {
            return;
        }
        SpannableString sp = new SpannableString(retainOrPurchaseCountStr);
        // E.g. saledqty "3" with Limit true gives "限购 3 件": spans 0–3, 3–4 and 4–6 at 30px, and in
        // NORMAL the orange span runs from index 2 to 4, covering " 3".
        sp.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_30px),false), 0, 3,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_30px),false), 3, retainOrPurchaseCountStr.lastIndexOf(" "),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_30px),false), retainOrPurchaseCountStr.lastIndexOf(" "), retainOrPurchaseCountStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (defaultStyle==Style.NORMAL){
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")),retainOrPurchaseCountStr.indexOf(" "),retainOrPurchaseCountStr.lastIndexOf(" "),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
