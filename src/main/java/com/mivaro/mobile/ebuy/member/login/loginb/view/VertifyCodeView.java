/*
 * Builds a horizontal row of single-digit numeric boxes, four by default, for typing a phone code,
 * and keeps the digits typed so far in one StringBuilder. The constructor reads the layout
 * attributes, and initView then adds the boxes. Each box's TextWatcher appends to or removes from
 * the builder, moves focus on to the next box and notifies the VertifyCodeListener and
 * VertifyKeyListener, while its delete listener steps focus back. The layout intercepts every
 * touch, so a tap opens the keyboard and focuses the first empty box instead of the tapped one. A
 * StateListDrawable draws each box's bottom line and changes its color and height with focus.
 */
package com.mivaro.mobile.ebuy.member.login.loginb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.member.login.loginb.util.CodeEditText;
import com.mivaro.mobile.ebuy.member.login.loginb.util.DeviceAppChecker;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.share.util.DensityUtils;

import java.lang.reflect.Field;

/**
 * 类总结：手机验证码输入控件
 **/
public class VertifyCodeView extends LinearLayout {
    /**
     * Static hook checked by every PatchProxy.proxy call here; when a call reports isSupported,
     * the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int DEFAULT_ITEM_NUMS = 4;
    /**
     * These defaults go to getDimensionPixelSize unconverted, so they are raw pixels; for example,
     * an item width of 60 means 60px and does not scale with density.
     */
    private final int DEFAULT_ITEM_WIDTH = 60;
    private final int DEFAULT_ITEM_HEIGHT = 40;
    private final int DEFAULT_ITEM_MARGIN = 32;
    private final int DEFAULT_LINE_HEIGHT = 1;

    /**
     * Sets both how many boxes are created and the length at which the code counts as complete, as
     * compared in afterTextChanged and used in focusFirstEmpty.
     */
    private int itemNums;
    private int itemWidth;
    private int itemHeight;
    private int itemMargin;
    private int cursorDrawableRes;
    private int focusLineHeight;
    private int focusLineColor;
    private int unFocusLineHeight;
    private int unFocusLineColor;
    /**
     * When true, the bottom line is drawn 5dp above the bottom edge of the box rather than on it.
     */
    private boolean littleSpace;
    /**
     * When true, which is the default, the last box gives up focus once its digit is entered.
     */
    private boolean finishClearFocus;

    /**
     * Holds the digits in box order, so box i's digit sits at index i only while the boxes are
     * filled from left to right; deletion removes the character at the box's index.
     */
    private StringBuilder codeBuilder;//容器(获取所输入值)

    private VertifyCodeListener codeListener;
    private VertifyKeyListener keyListener;

    /**
     * onFirstCharInput fires before text is inserted into box 0, and onFirstCharDeleted fires when
     * box 0 becomes empty.
     */
    public interface VertifyKeyListener {
        void onFirstCharInput();

        void onFirstCharDeleted();
    }

    /**
     * onCodeComplete receives the whole code when the last box gets its digit; onCodeChanged fires
     * after other edits while the length differs from itemNums.
     */
    public interface VertifyCodeListener {
        void onCodeComplete(String code);

        void onCodeChanged();
    }

    public void setCodeListener(VertifyCodeListener codeListener) {
        this.codeListener = codeListener;
    }

    public void setKeyListener(VertifyKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public VertifyCodeView(Context context) {
        this(context, null);
    }

    public VertifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes have to be read before initView runs, because addItems and the drawables use
     * the sizes, colors and flags.
     */
    public VertifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取布局属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VertifyCodeView);
        itemNums = typedArray.getInteger(R.styleable.VertifyCodeView_vc_item_nums, DEFAULT_ITEM_NUMS);
        itemWidth = typedArray.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_item_width, DEFAULT_ITEM_WIDTH);
        itemHeight = typedArray.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_item_height, DEFAULT_ITEM_HEIGHT);
        itemMargin = typedArray.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_item_margin, DEFAULT_ITEM_MARGIN);

        cursorDrawableRes = typedArray.getResourceId(R.styleable.VertifyCodeView_vc_textCursorDrawable, R.drawable.login_b_vertify_code_curse);

        focusLineHeight = typedArray.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_focus_line_height, DEFAULT_LINE_HEIGHT);
        focusLineColor = typedArray.getColor(R.styleable.VertifyCodeView_vc_focus_line_color, Color.YELLOW);
        unFocusLineHeight = typedArray.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_un_focus_line_height, DEFAULT_LINE_HEIGHT);
        unFocusLineColor = typedArray.getColor(R.styleable.VertifyCodeView_vc_un_focus_line_color, Color.GRAY);

        littleSpace = typedArray.getBoolean(R.styleable.VertifyCodeView_vc_is_little_space, false);
        finishClearFocus = typedArray.getBoolean(R.styleable.VertifyCodeView_vc_is_finsh_clear_focus, true);
        typedArray.recycle();//回收TypedArray

        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The builder is created before the boxes, since their watchers write to it.
        codeBuilder = new StringBuilder();
        setOrientation(HORIZONTAL);
        addItems(itemNums);
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 3006, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Opens the keyboard for box 0 and then moves focus to the first empty box, so the
                // keyboard stays up while focus moves.
                DeviceAppChecker.showKeyboard(getContext(),getItem(0));
                focusFirstEmpty();
            }
        });
    }

    /**
     * Always returning true sends every touch to this layout's own onTouchEvent, so boxes never
     * take taps directly and the click listener decides which box gets focus.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }


    //添加Item
    private void addItems(int nums) {
        if (PatchProxy.proxy(new Object[]{nums}, this, changeQuickRedirect, false, 2996, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The first box gets no left margin and every later box gets itemMargin; for example, with
        // the defaults the row is 4×60 + 3×32 = 336px wide.
        LayoutParams params1 = new LayoutParams(itemWidth, itemHeight);
        LayoutParams params2 = new LayoutParams(itemWidth, itemHeight);
        params2.leftMargin = itemMargin;
        for (int i = 0; i < nums; i++) {
            addView(createItem(i), (i == 0) ? params1 : params2);
        }
    }

    //创建一个Item
    private CodeEditText createItem(final int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 2997, new Class[]{Integer.TYPE}, CodeEditText.class);
        if (result.isSupported) {
            return (CodeEditText) result.result;
        }
        // Each box accepts one numeric character, and its tag holds its index, which the listeners
        // use to find neighbouring boxes and its slot in codeBuilder.
        final CodeEditText item = new CodeEditText(getContext());
        setCursorDrawable(item);//设置光标样式
        item.setMaxLines(1);
        item.setInputType(InputType.TYPE_CLASS_NUMBER);//number
        item.setGravity(Gravity.CENTER);
        item.setCursorVisible(true);
        //最大输入长度
        item.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        item.setTag(index);
        item.setContentDescription(LoginStrings.getString(R.string.login_b_des_phone_code));
        //背景
        item.setBackgroundDrawable(createBackgroundDrawable());

        item.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start),
                        new Integer(count), new Integer(after)}, this,
                        changeQuickRedirect, false, 3007,
                        new Class[]{CharSequence.class, Integer.TYPE,
                                Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                //KeyListener
                if (after > 0 && keyListener != null && ((int) item.getTag()) == 0) {
                    keyListener.onFirstCharInput();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this,
                        changeQuickRedirect, false, 3008, new Class[]{Editable.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                //输入一位字符
                if (s.length() == 1) {
                    codeBuilder.append(s.toString());
                    int index = (int) item.getTag();
                    // On the last box the method returns right after reporting completion, so
                    // onCodeChanged is not also called for the final digit.
                    if (index == getChildCount() - 1) {// if last item
                        //CodeComplete
                        if (codeListener != null) {
                            codeListener.onCodeComplete(getCode());
                        }
                        if (finishClearFocus) {
                            getItem(itemNums - 1).clearFocus();
                        }
                        return;
                    }
                    CodeEditText nextItem = getItem(index + 1);
                    if (nextItem != null) {
                        nextItem.requestFocus();
                    }
                } else if (s.length() == 0) {
                    //len=0,删除时通知keyListener
                    if (keyListener != null && ((int) item.getTag()) == 0) {
                        keyListener.onFirstCharDeleted();
                    }
                    codeBuilder.deleteCharAt((int) item.getTag());
                }
                //codeChanged
                if (codeListener != null && codeBuilder.length() != itemNums) {
                    codeListener.onCodeChanged();
                }
            }
        });

        item.setOnDeleteListener(new CodeEditText.OnDeleteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onDelete() {
                PatchProxyResult deleteResult = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 3009, new Class[0],
                        Boolean.TYPE);
                if (deleteResult.isSupported) {
                    return ((Boolean) deleteResult.result).booleanValue();
                }
                // Delete events closer together than the isFastClick(100) check allows are
                // ignored, so a single delete does not both clear a box and then step back.
                if (DeviceAppChecker.isFastClick(100)) {
                    return false;
                }
                if (item.getText() != null) {
                    // A box with a digit is cleared in place, and its watcher then updates
                    // codeBuilder; an empty box instead moves focus back and clears the previous
                    // box.
                    if (item.getText().length() == 1) {
                        item.setText("");
                    } else if (item.getText().length() == 0) {
                        int index = (int) item.getTag();
                        if (index != 0) {
                            CodeEditText previousItem = getItem(index - 1);
                            if (previousItem != null) {
                                previousItem.requestFocus();
                                previousItem.setText("");
                            }
                        }
                    }
                }
                // Apart from the proxied path, every path here returns false.
                return false;
            }
        });
        return item;
    }

    //Drawable创建Item光标
    private void setCursorDrawable(CodeEditText codeItem) {
        if (PatchProxy.proxy(new Object[]{codeItem}, this, changeQuickRedirect, false, 2998, new Class[]{CodeEditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets TextView's private cursor resource field by reflection to apply the configured
        // cursor drawable; if the field is missing or inaccessible, the error is only logged and
        // the box keeps its default cursor.
        try {
            //TextView的属性mCursorDrawableRes(设置光标颜色)
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(codeItem, cursorDrawableRes);
        } catch (NoSuchFieldException e) {
            SuningLog.e(e.getMessage());
        } catch (IllegalAccessException e) {
            SuningLog.e(e.getMessage());
        }
    }

    /**
     * Returns null for a position past the last child; otherwise it casts the child, on the
     * assumption that every child is a CodeEditText added by addItems.
     */
    public CodeEditText getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2999, new Class[]{Integer.TYPE}, CodeEditText.class);
        if (result.isSupported) {
            return (CodeEditText) result.result;
        }
        if (position > this.getChildCount() - 1) {
            return null;
        }
        return (CodeEditText) this.getChildAt(position);
    }

    //聚焦第一个为空的Item,都不为空则聚焦最后一个
    private void focusFirstEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < itemNums; i++) {
            if (TextUtils.isEmpty(getItem(i).getText())) {
                getItem(i).requestFocus();
                return;
            }
        }
        getItem(itemNums - 1).requestFocus();
    }

    //Drawable创建item的Line(大小、颜色)
    private Drawable createLineDrawable(int lineColor, int lineHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(lineColor), new Integer(lineHeight)}, this, changeQuickRedirect, false, 3001, new Class[]{Integer.TYPE, Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        ColorDrawable color = new ColorDrawable(lineColor);
        color.setColor(lineColor);
        Drawable[] drawables = new Drawable[1];
        drawables[0] = color;
        // The insets push the single color layer down to a strip lineHeight tall; for example,
        // with itemHeight 40 and lineHeight 1 the top inset is 39, leaving a 1px line at the
        // bottom.
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        if (littleSpace) {
            // With littleSpace, a 5dp bottom inset lifts the line off the edge; for example, if
            // 5dp is 10px, then top 40−1−10 = 29 and bottom 10.
            int inset = DensityUtils.dip2px(getContext(), 5.0F);//dp转px
            layerDrawable.setLayerInset(0, 0, itemHeight - lineHeight - inset, 0, inset);
        } else {
            layerDrawable.setLayerInset(0, 0, itemHeight - lineHeight, 0, 0);
        }
        return layerDrawable;
    }

    //Drawable创建ItemDrawable
    private Drawable createBackgroundDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3002, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        StateListDrawable drawable = new StateListDrawable();
        //创建ItemDrawable
        drawable.addState(new int[]{android.R.attr.state_focused}, createLineDrawable(focusLineColor, focusLineHeight));
        drawable.addState(new int[]{}, createLineDrawable(unFocusLineColor, unFocusLineHeight));
        return drawable;
    }

    //获取inputCode
    public String getCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3003, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Throws if called before initView has created the builder.
        if (codeBuilder == null) {
            throw new RuntimeException("error: the StringBuilder is null");
        }
        // Returns the digits entered so far, which may be shorter than itemNums.
        return codeBuilder.toString();
    }

    /**
     * Exposes focusFirstEmpty so callers can put focus back on the next box to fill.
     */
    public void refocusFirstEmpty() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 3004, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        focusFirstEmpty();
    }

    public void clearCode() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 3005, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Boxes are cleared from the highest filled index down to 0, because each clear runs
        // deleteCharAt with that box's index, and going downward keeps the index inside the
        // builder; for example, 123 shrinks to 12, then 1, then empty.
        if (codeBuilder != null && codeBuilder.length() != 0) {
            for (int i = codeBuilder.length() - 1; i >= 0; i--) {
                getItem(i).setText("");
            }
            // Focus returns to box 0 only when something was cleared; an empty code leaves focus
            // where it is.
            getItem(0).requestFocus();
        }
    }

}
