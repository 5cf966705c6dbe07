/*
 * Draws an amount stepper: a minus image, a centred number and a plus image in a horizontal row.
 * initView creates the children, but only setMiniCartType attaches them and picks their icons and
 * sizes, so the view shows nothing until the cart type is set. A click changes mAmount by mStepNum
 * and reports the new value through DecreaseCallback, then updates the text and icons. setAmount
 * pushes a value in from outside without invoking the callback. The plus icon turns gray when the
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
import com.mivaro.mobile.ebuy.transaction.minicart1.model.MiniCartType;
import com.mivaro.mobile.ebuy.transaction.service.R;

/**
 * the view for showing and changing the product's amount
 * <p>
 * <pre>
 * include left button, number showing view, and right button
 * </pre>
 * <p>
 * it has own callback for outside implement
 */
public class ProductAmountView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mLeft;
    private ImageView mRight;
    private TextView mMiddleAmount;
    /**
     * Empty, so initView leaves the button backgrounds untouched.
     */
    private String mBtnColor = "";
    /**
     * Sizes are in dp and are converted to pixels in setMiniCartType. mMiddleTextSize goes to
     * TextView.setTextSize, which treats it as sp.
     */
    private float mBtnSize = 21;
    private float mMiddleWidth = 28;
    private float mMiddleTextSize = 12;
    private String mMiddleBg = "#FCFCFC";
    private String mMiddleTextColor = "#222222";

    /**
     * The amount the clicks work on. It can drop below mMinAmount, in which case the text shows
     * mMinAmount instead.
     */
    private int mAmount = 1;
    private int mMaxAmount = 99;
    private int mMinAmount = 1;
    private int mStepNum = 1;

    private DecreaseCallback mCallback;
    private String maxTips;
    private MiniCartType miniCartType;
    /**
     * setMiniCartType overwrites this, so a custom icon from setAddIconResourceId only survives if
     * it is set after the cart type.
     */
    private int addIconResourceId = R.drawable.mini_cart_incream_normal;

    public MiniCartType getMiniCartType() {
        return miniCartType;
    }

    public void setMiniCartType(MiniCartType miniCartType) {
        if (PatchProxy.proxy(new Object[]{miniCartType}, this, changeQuickRedirect, false, 9435, new Class[]{MiniCartType.class}, Void.TYPE).isSupported) {
            return;
        }
        this.miniCartType = miniCartType;
        // The vegetables scene uses its own background, icons and larger sizes. Every other type
        // falls back to the default set.
        if (miniCartType == MiniCartType.VEGETABLES) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.mini_cart_vegetable_amount_bg));
            mLeft.setImageResource(R.drawable.mini_cart_vegetable_decream_normal);
            addIconResourceId = R.drawable.mini_cart_vegetable_incream_normal;
            mBtnSize = 24;
            mMiddleWidth = 52;
            mMiddleTextSize = 18;
        } else {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.mini_cart_amount_bg));
            mLeft.setImageResource(R.drawable.mini_cart_decream_normal);
            addIconResourceId = R.drawable.mini_cart_incream_normal;
            mBtnSize = 21;
            mMiddleWidth = 28;
            mMiddleTextSize = 12;
        }
        mRight.setImageResource(addIconResourceId);
        mMiddleAmount.setTextSize(mMiddleTextSize);
        // applyDimension multiplies dp by the screen density and the cast truncates. At density
        // 2.75, 24 dp becomes 66 px and 21 dp becomes 57.75, cut to 57.
        int mBtnSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mBtnSize, this.getResources().getDisplayMetrics());
        int mMiddleWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mMiddleWidth, this.getResources().getDisplayMetrics());
        LayoutParams paramsBtn =
                new LayoutParams(mBtnSizePx, mBtnSizePx);
        // The number cell matches the buttons' height but has its own width.
        LayoutParams paramsMid =
                new LayoutParams(mMiddleWidthPx, mBtnSizePx);
        // The children are added only here, not in initView, so nothing shows until the cart type
        // is set. A later call takes them out first and adds them again with the new sizes.
        removeAllViews();
        addView(mLeft, paramsBtn);
        addView(mMiddleAmount, paramsMid);
        addView(mRight, paramsBtn);
    }

    public ProductAmountView(Context context) {
        super(context);
        initView(context);
    }

    public ProductAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9436, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeft = new ImageView(context);
        mLeft.setScaleType(ImageView.ScaleType.FIT_XY);
        mRight = new ImageView(context);
        mRight.setScaleType(ImageView.ScaleType.FIT_XY);

        if (!TextUtils.isEmpty(mBtnColor)) {//if there is the color param let use it to cover the btn background color
            GradientDrawable dl = (GradientDrawable) mLeft.getBackground();
            dl.setColor(Color.parseColor(mBtnColor));
            GradientDrawable dr = (GradientDrawable) mRight.getBackground();
            dr.setColor(Color.parseColor(mBtnColor));
        }
        mMiddleAmount = new TextView(context);
        mMiddleAmount.setGravity(Gravity.CENTER);
        mMiddleAmount.setTextColor(Color.parseColor(mMiddleTextColor));
        // Starts by showing 1, the default mAmount.
        mMiddleAmount.setText(String.valueOf(mAmount));

        setClickListener();
    }

    public void setCallback(DecreaseCallback callback) {
        this.mCallback = callback;
    }

    public void setMaxAmount(int mMaxAmount) {
        this.mMaxAmount = mMaxAmount;
    }

    public void setAddIconResourceId(int addIconResourceId) {
        this.addIconResourceId = addIconResourceId;
    }


    public void setMaxNumTips(String tips) {
        this.maxTips = tips;
    }

    public void setMinAmount(int mMinAmount) {
        this.mMinAmount = mMinAmount;
    }

    public void setStepNum(int mStepNum) {
        this.mStepNum = mStepNum;
    }

    public void setAmount(int mAmount) {
        if (PatchProxy.proxy(new Object[]{mAmount}, this, changeQuickRedirect, false, 9437, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The value is not clamped to min or max; the text shows it exactly as given.
        this.mAmount = mAmount;
        mMiddleAmount.setText(String.valueOf(this.mAmount));
        // Only exact equality grays the plus icon. An amount from 1 to max-1 restores the normal
        // icon, while zero, negatives or values above max keep the current icon. With max 5: 5
        // grays it, 3 restores it, 0 leaves it unchanged.
        if (this.mAmount == mMaxAmount) {
            if (miniCartType == MiniCartType.VEGETABLES) {
                mRight.setImageResource(R.drawable.mini_cart_vegetable_incream_gray);
            } else {
                mRight.setImageResource(R.drawable.mini_cart_incream_gray);
            }
        } else if (this.mAmount > 0 && this.mAmount < mMaxAmount) {
            mRight.setImageResource(addIconResourceId);
        }
    }

    private void setClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9439, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With step 2, min 1 and amount 1, the result -1 is raised to 0 and the callback
                // receives 0. The text shows 1, because 0 is below the minimum. The minus button
                // is never disabled, so the callback fires on every tap, even at 0.
                mAmount -= mStepNum;
                if (mAmount < 0) {
                    mAmount = 0;
                }
                if (null != mCallback) {
                    mCallback.decreaseProduct(mAmount);
                }
                // After any decrease the plus icon is reset to its normal image, whatever it
                // showed before.
                mRight.setImageResource(addIconResourceId);
                if (mAmount < mMinAmount) {
                    mMiddleAmount.setText(String.valueOf(mMinAmount));
                } else {
                    mMiddleAmount.setText(String.valueOf(mAmount));
                }
            }
        });

        mRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9440, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // At or above max, a tap only shows maxTips and leaves the amount and callback
                // untouched.
                if (mAmount >= mMaxAmount) {
                    SuningToaster.showMessage(getContext(), maxTips);
                    return;
                }
                // A step can overshoot. Amount 98, step 3 and max 99 give 101, which is clamped to
                // 99, so the callback receives 99 and the plus icon grays.
                mAmount += mStepNum;
                if (mAmount > mMaxAmount) {
                    mAmount = mMaxAmount;
                }
                if (null != mCallback) {
                    mCallback.increateProduct(mAmount);
                }
                if (mAmount == mMaxAmount) {
                    if (miniCartType == MiniCartType.VEGETABLES) {
                        mRight.setImageResource(R.drawable.mini_cart_vegetable_incream_gray);
                    } else {
                        mRight.setImageResource(R.drawable.mini_cart_incream_gray);
                    }
                } else {
                    // Below max, the minus and plus icons are both set back to their normal images
                    // for the current cart type.
                    if (miniCartType == MiniCartType.VEGETABLES) {
                        mLeft.setImageResource(R.drawable.mini_cart_vegetable_decream_normal);
                    } else {
                        mLeft.setImageResource(R.drawable.mini_cart_decream_normal);
                    }
                    mRight.setImageResource(addIconResourceId);
                }
                mMiddleAmount.setText(String.valueOf(mAmount));
            }
        });
    }

    /**
     * Both methods receive the amount after the click's step and clamping, before the text is
     * updated. The minus path may pass 0 even while the text shows mMinAmount.
     */
    public interface DecreaseCallback {
        void decreaseProduct(int amount);

        void increateProduct(int amount);
    }
}
