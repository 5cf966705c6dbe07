/*
 * Builds a horizontal minus, count and plus stepper for vegetable products and keeps the amount
 * within a step size, minimum and maximum. The constructors create the three child views, the
 * setters store limits, step, plus icon and tip text, and setAmount pushes an outside amount into
 * the display. Each button press changes the amount by the step, clamps it, reports the new value
 * through DecreaseCallback, and then updates the icons and text. The plus icon turns gray when the
 * amount reaches the maximum.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.transaction.service.R;

public class ProductVegetableAmountView extends ProductAmountView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String mBtnColor = "";
    /**
     * Sizes are in dp and converted to pixels in initView: 24 for each square button and for the
     * row height, 57 for the width of the count box.
     */
    private float mBtnSize = 24f;
    private float mMiddleWidth = 57f;
    private float mMiddleTextSize = 18f;
    private String mMiddleBg = "#FCFCFC";
    private String mMiddleTextColor = "#222222";

    private int mAmount = 1;
    private int mMaxAmount = 99;
    private int mMinAmount = 1;
    private int mStepNum = 1;

    private ImageView mLeft;
    private ImageView mRight;
    private TextView mMiddleAmount;
    /**
     * Read in initView and again whenever setAmount or a click resets the plus icon, so a value
     * set through setAddIconResourceId shows only after the next such update.
     */
    private int addIconResourceId = R.drawable.mini_cart_vegetable_incream_normal;
    private String maxTips;
    private DecreaseCallback mCallback;

    public ProductVegetableAmountView(Context context) {
        super(context);
        initView(context);
    }

    public ProductVegetableAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductVegetableAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9512, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.mini_cart_vegetable_amount_bg));
        mLeft = new ImageView(context);
        mLeft.setImageResource(R.drawable.mini_cart_vegetable_decream_normal);
        mLeft.setScaleType(ImageView.ScaleType.FIT_XY);
        mRight = new ImageView(context);
        mRight.setImageResource(addIconResourceId);
        mRight.setScaleType(ImageView.ScaleType.FIT_XY);
        if (!TextUtils.isEmpty(mBtnColor)) {
            GradientDrawable gradientDrawable = (GradientDrawable) mLeft.getBackground();
            gradientDrawable.setColor(Color.parseColor(mBtnColor));
            GradientDrawable gradientDrawable2 = (GradientDrawable) mRight.getBackground();
            gradientDrawable2.setColor(Color.parseColor(mBtnColor));
        }
        mMiddleAmount = new TextView(context);
        mMiddleAmount.setGravity(Gravity.CENTER);
        mMiddleAmount.setTextColor(Color.parseColor(mMiddleTextColor));
        mMiddleAmount.setText(String.valueOf(mAmount));
        mMiddleAmount.setTextSize(mMiddleTextSize);


        // The int cast drops any fraction. At density 2.0 the buttons become 48 px square, and the
        // count box becomes 114 px wide and 48 px tall.
        int leftAndRightWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mBtnSize,
                getResources().getDisplayMetrics());
        int middleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mMiddleWidth,
                getResources().getDisplayMetrics());
        setClickListener();
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(leftAndRightWidth, leftAndRightWidth);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(middleWidth, leftAndRightWidth);
        addView(mLeft, params1);
        addView(mMiddleAmount, params2);
        addView(mRight, params1);
    }

    public void setCallback(DecreaseCallback callback) {
        mCallback = callback;
    }

    /**
     * Like the setters after it, this only stores the value; icons and text pick it up on the next
     * setAmount call or button press.
     */
    @Override
    public void setMaxAmount(int maxAmount) {
        this.mMaxAmount = maxAmount;
    }

    @Override
    public void setAddIconResourceId(int resourceId) {
        addIconResourceId = resourceId;
    }

    @Override
    public void setMaxNumTips(String maxNumTips) {
        maxTips = maxNumTips;
    }

    @Override
    public void setMinAmount(int minAmount) {
        this.mMinAmount = minAmount;
    }

    @Override
    public void setStepNum(int stepNum) {
        mStepNum = stepNum;
    }

    /**
     * Shows the given amount without clamping or calling back. The plus icon goes gray when the
     * amount equals the maximum and normal for 1 up to maximum minus 1; 0 or a value above the
     * maximum keeps whichever icon was last set.
     */
    @Override
    public void setAmount(int amount) {
        if (PatchProxy.proxy(new Object[]{new Integer(amount)}, this, changeQuickRedirect, false, 9513,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        mAmount = amount;
        mMiddleAmount.setText(String.valueOf(mAmount));
        if (mAmount == mMaxAmount) {
            mRight.setImageResource(R.drawable.mini_cart_vegetable_incream_gray);
        } else if (mAmount > 0 && mAmount < mMaxAmount) {
            mRight.setImageResource(addIconResourceId);
        }
    }

    private void setClickListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9514, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9515,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Subtracts the step without checking the minimum; the result is clamped at 0 and
                // reported even below the minimum, while the text shows the minimum instead. With
                // amount 1, step 1 and minimum 1, the callback gets 0 and mAmount becomes 0, but
                // the box still reads 1.
                mAmount = mAmount - mStepNum;
                if (mAmount < 0) {
                    mAmount = 0;
                }
                if (null != mCallback) {
                    mCallback.decreaseProduct(mAmount);
                }
                mRight.setImageResource(addIconResourceId);
                if (mAmount < mMinAmount) {
                    mMiddleAmount.setText(String.valueOf(mMinAmount));
                } else {
                    mMiddleAmount.setText(String.valueOf(mAmount));
                }
            }
        });
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9516,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // At or above the maximum the press only shows maxTips and reports nothing.
                if (mAmount >= mMaxAmount) {
                    SuningToaster.showMessage(getContext(), maxTips);
                    return;
                }
                // An overshoot is clamped: amount 97 with step 5 and maximum 99 gives 102, then
                // 99, so the callback gets 99 and the plus icon turns gray.
                mAmount = mAmount + mStepNum;
                if (mAmount > mMaxAmount) {
                    mAmount = mMaxAmount;
                }
                if (null != mCallback) {
                    mCallback.increateProduct(mAmount);
                }
                if (mAmount == mMaxAmount) {
                    mRight.setImageResource(R.drawable.mini_cart_vegetable_incream_gray);
                } else {
                    mLeft.setImageResource(R.drawable.mini_cart_vegetable_decream_normal);
                    mRight.setImageResource(addIconResourceId);
                }
                mMiddleAmount.setText(String.valueOf(mAmount));
            }
        });
    }

    /**
     * Receives the new amount after every button press: decreaseProduct from the minus button,
     * possibly 0, and increateProduct from the plus button, never above the maximum.
     */
    public interface DecreaseCallback {

        public void decreaseProduct(int amount);

        public void increateProduct(int amount);
    }
}
