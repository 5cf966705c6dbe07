/*
 * Quantity stepper widget: a minus view, a numeric EditText and a plus view are inflated from a
 * layout and centered in this FrameLayout. Every change to the number goes through the EditText
 * text. setNum clamps the value and writes the text, and the TextWatcher parses that text back
 * into mNum, updates the buttons' enabled state and notifies the single NumChangedListener. The
 * minus and plus clicks clear input focus and call setNum with mNum shifted by one, so clamping
 * happens in one place. setLayoutParams enforces width and height, and an optional global layout
 * listener drops input focus once the visible window area grows back; that listener is removed on
 * detach.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;

public class SuningStepper extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    //最大值
    private int max_num = 999;
    //最小值
    private int min_num = 1;
    /**
     * Mirrors the parsed text: the TextWatcher writes it on every non-empty change, and the minus
     * and plus clicks step it before calling setNum.
     */
    private int mNum; //所买数量
    private EditText mInput; //输入物品数量
    private View mLeftButton; //减
    private View mRightButton; //加、
    /**
     * Fixed height of 27dp in pixels, used for the inner content and forced onto every
     * LayoutParams passed to setLayoutParams.
     */
    private int mHeight;
    /**
     * Smallest explicit width in pixels (85dp) that setLayoutParams allows.
     */
    private int minWidth;
    private Context mContext;
    private NumChangedListener mNumChangedListener;
    /**
     * Non-null only between setAutoClearFocus and clearSetAutoClearFocus, so the same instance can
     * later be removed from the ViewTreeObserver.
     */
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListenerLow;

    public SuningStepper(Context context) {
        super(context);
        // Sizes and context must be set before initContent, which reads mHeight for the content
        // params and mContext for the inflater. At density 2.0, 27dp gives 54px and 85dp gives
        // 170px.
        mHeight = dip2px(context, 27);
        minWidth = dip2px(context, 85);
        mContext = context;
        int width = LayoutParams.WRAP_CONTENT;
        // Created in code, the content wraps its width; the XML constructor below uses a fixed
        // 105dp instead.
        initContent(width);
    }

    public SuningStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeight = dip2px(context, 27);
        minWidth = dip2px(context, 85);
        mContext = context;
        //默认宽度105dp
        int width = dip2px(context, 105);
        initContent(width);
    }

    private void initContent(int width) {
        // When PatchProxy reports the call as supported, the body is skipped; every guarded method
        // in these files follows the same pattern.
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 1943, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Inflated without a parent, so the layout root's own params are dropped and replaced by
        // contentParams below.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.cpt_include_stepper, null);
        LayoutParams contentParams = new LayoutParams(width, mHeight);

        //输入数量
        mInput = (EditText) contentView.findViewById(R.id.et_stepper_input);
        mLeftButton = contentView.findViewById(R.id.view_stepper_sub);
        mRightButton = contentView.findViewById(R.id.view_stepper_add);

        contentParams.gravity = Gravity.CENTER;
        // The content becomes child 0, which getContentView relies on when syncing widths.
        addView(contentView, contentParams);

        // Listeners are attached before setNum, so the first text write already runs the
        // TextWatcher and sets the button states.
        initView();

        // mNum is still 0 here, so this clamps to 1 and shows "1".
        setNum(mNum);
    }

    private void initView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1944, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte((byte) (hasFocus ? 1 : 0))}, this, changeQuickRedirect, false, 1955, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // When the field is left empty, the watcher has already reset mNum to 1, so this
                // writes "1" back into the box.
                if (!hasFocus && TextUtils.isEmpty(mInput.getText())) {
                    setNum(mNum);
                }
            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1956, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Empty text resets mNum to 1 without touching the buttons or notifying the
                // listener; the focus listener restores the text later.
                if (TextUtils.isEmpty(s)) {
                    mNum = 1;
                    return;
                }

                // Buttons are disabled only on an exact string match. With max_num 999, text "999"
                // disables plus, but "0999" would not. min_num is read only here; setNum clamps
                // low values to the literal 1.
                mLeftButton.setEnabled(!String.valueOf(min_num).equals(s.toString()));
                mRightButton.setEnabled(!String.valueOf(max_num).equals(s.toString()));

                // If parsing fails, for example for a value beyond int range, mNum keeps its
                // previous value and the listener below still receives it.
                try {
                    mNum = Integer.valueOf(s.toString());
                } catch (NumberFormatException e) {
                } catch (Exception e) {
                }

                // Fires for every non-empty text change, including those written by setNum, not
                // only for user typing.
                if (mNumChangedListener != null) {
                    mNumChangedListener.afterTextChanged(mNum);
                }
            }
        });
        mLeftButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1957, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Ends any editing in the field before the value changes.
                clearFocus();
                // mNum is decremented before setNum runs; from 1 it becomes 0, and setNum clamps
                // it back to 1.
                setNum(--mNum);
            }
        });
        mRightButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1958, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                clearFocus();
                // From max_num, for example 999, the increment gives 1000, and setNum clamps it
                // back to 999.
                setNum(++mNum);
            }
        });
    }

    /**
     * 将dp转成px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public int dip2px(Context context, float dpValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, this, changeQuickRedirect, false, 1945, new Class[]{Context.class, Float.TYPE}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Rounds to the nearest pixel by adding 0.5 before truncating: 27dp at density 1.5 is 40.5
        // + 0.5 = 41px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置加减输入框的最大和最小值
     *
     * @param minNum
     * @param maxNum
     */
    public void setMinMaxNum(int minNum, int maxNum) {
        // Pairs where max is not above min are ignored entirely.
        if (maxNum <= minNum) {
            return;
        }
        // Each bound is taken only if it is in range, max 2 to 999 and min 1 to 998; for example
        // (5, 2000) keeps max at 999 and sets min to 5. The shown value and button states are left
        // as they are until the next text change.
        if (maxNum > 1 && maxNum < 1000) {
            max_num = maxNum;
        }
        if (minNum > 0 && minNum < 999) {
            min_num = minNum;
        }
    }

    /**
     * 设置数量
     *
     * @param num
     */
    public void setNum(int num) {

        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 1946, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Values below 1 become 1 regardless of min_num. The setText call then triggers the
        // TextWatcher, which reparses the text into mNum and notifies the listener.
        if (num < 1) {
            mNum = 1;
            mInput.setText("1");
            return;
        }
        // max_num starts at 999 and only setMinMaxNum changes it.
        if (num > max_num) {
            mNum = max_num;
            mInput.setText(String.valueOf(max_num));
            return;
        }
        // mNum is set before setText, so it already holds num when the watcher runs.
        try {
            mNum = num;
            mInput.setText(String.valueOf(num));
        } catch (NumberFormatException e) {
        } catch (Exception e) {
        }
    }

    /**
     * 通过字符串设置数量
     *
     * @param numStr
     */
    public void setNum(String numStr) {

        if (PatchProxy.proxy(new Object[]{numStr}, this, changeQuickRedirect, false, 1947, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // A non-numeric or out-of-range string throws here and leaves both the text and mNum
            // unchanged.
            int num = Integer.valueOf(numStr);
            if (num > max_num) {
                mNum = max_num;
                mInput.setText(String.valueOf(max_num));
            } else if (num < 1) {
                mNum = 1;
                mInput.setText("1");
            } else {
                // The caller's string is written as is; the TextWatcher, not this method, updates
                // mNum from it.
                mInput.setText(numStr);
            }
        } catch (NumberFormatException e) {
        } catch (Exception e) {
        }
    }

    @Override
    public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {

        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1948, new Class[]{android.view.ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only explicit pixel widths are raised to minWidth; for example 100px with a minWidth of
        // 170px becomes 170. The caller's params object is modified in place.
        if (params.width != LayoutParams.MATCH_PARENT && params.width != LayoutParams.WRAP_CONTENT) {
            if (params.width < minWidth) {
                params.width = minWidth;
            }
        }
        // Height is always overridden with the fixed 27dp value, whatever the caller asked for.
        params.height = mHeight;
        super.setLayoutParams(params);
        // The inner content copies the outer width, so MATCH_PARENT, WRAP_CONTENT or the clamped
        // width apply to it too.
        if (getContentView() != null) {
            android.view.ViewGroup.LayoutParams contentParams = getContentView().getLayoutParams();
            contentParams.width = params.width;
            getContentView().setLayoutParams(contentParams);
        }
    }

    private View getContentView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1949, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Returns the content added in initContent, or null if there is no child.
        return getChildAt(0);
    }


    /**
     * 注册输入框中数量变化监听事件
     *
     * @param listener
     */
    public void addOnNumChangedListener(NumChangedListener listener) {
        // Replaces any earlier listener; only one is held, and null stops notifications.
        mNumChangedListener = listener;
    }

    @Override
    public void clearFocus() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1950, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Clears focus on the EditText only; the FrameLayout's own clearFocus from View is not
        // invoked.
        mInput.clearFocus();
    }

    /**
     * Stepper的数量输入框获得焦点时----键盘显示and它获得了焦点;
     * 如果想要Stepper的数量输入框不取得焦点，在AndroidMainfest里找到相应的Activity，加上android:windowSoftInputMode="stateAlwaysHidden"
     * 即可阻止数量输入框在Activity启动时获得焦点
     */
    public void setAutoClearFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                1951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on every global layout pass of this view's tree, including relayouts when the
        // visible window area changes.
        mOnGlobalLayoutListenerLow = new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1959, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 判断窗口可见区域大小
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);

                // 根视图高度与窗口可视区高度之差
                int changedNum = getRootView().getHeight() - (r.bottom - r.top);
                int screenMinHeight = getScreenHeight() / 3;
                if (changedNum <= screenMinHeight) {
                    //这时候键盘可能已收起，结束Stepper的焦点
                    if (mInput.hasFocus()) {
                        clearFocus();
                    }
                }
            }
        };
        // Each call registers a new listener and stores it in the field; clearSetAutoClearFocus
        // removes the stored one.
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListenerLow);
    }

    public void clearSetAutoClearFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                1952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mOnGlobalLayoutListenerLow != null) {
            // removeOnGlobalLayoutListener exists only from API 16, so older versions use the
            // removeGlobalOnLayoutListener name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListenerLow);
            } else {
                getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListenerLow);
            }
            // Nulling the field makes repeated calls, such as the one from onDetachedFromWindow,
            // do nothing.
            mOnGlobalLayoutListenerLow = null;
        }
    }


    /**
     * 获取屏幕的高度
     *
     * @return px
     */
    private int getScreenHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1953, new Class[0], int.class);
        if(proxyResult.isSupported) {
            return (int) proxyResult.result;
        } else {
            final DisplayMetrics dm = getResources().getDisplayMetrics();
            // Full display height in pixels, used for the one-third threshold in the layout
            // listener.
            return dm.heightPixels;
        }
    }

    @Override
    public void onDetachedFromWindow() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1954, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDetachedFromWindow();
        // Unregisters the auto-clear listener so the ViewTreeObserver no longer calls into a
        // detached view.
        clearSetAutoClearFocus();
    }

    /**
     * 数量变化监听器
     */

    public interface NumChangedListener {
        /**
         * @param num 实时变化值
         */
        void afterTextChanged(int num);
    }

}
