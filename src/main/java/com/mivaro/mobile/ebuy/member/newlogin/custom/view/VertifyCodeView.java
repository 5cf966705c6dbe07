/*
 * Builds a row of single-digit input boxes for a numeric verification code and keeps the typed
 * digits in one shared buffer. Each box is a DetectDelEventEditText. Its text watcher appends
 * digits to inputBuffer, moves focus forward and reports progress through InputFinishedListener
 * and FirstItemListener, while its delete listener clears the box or steps focus back. The
 * container takes every touch itself: a tap opens the keyboard and focuses the first empty box,
 * and a long press offers a clipboard code through VertifyPopupWindow. Pasting clears the buffer
 * and sets each box in turn, so the same watchers rebuild the buffer and fire the finished
 * callback.
 */
package com.mivaro.mobile.ebuy.member.newlogin.custom.view;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.utils.DetectDelEventEditText;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.share.util.DimenUtils;
import com.mivaro.mobile.snbase.SNBaseActivity;

import java.lang.reflect.Field;

public class VertifyCodeView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of boxes, read once from attributes (default 4); the clipboard and paste paths accept
     * a code only of exactly this length.
     */
    private int itemCount;
    private int itemWidth;
    private int itemHeight;
    private int itemMargin;
    /**
     * Cursor drawable resource applied to every box by reflection in setCursorColor.
     */
    private int cursorDrawableRes;
    private int focusLineHeight;
    private int focusLineColor;
    private int unFocusLineHeight;
    private int unFocusLineColor;
    private boolean littleSpace;// 下划线上移，缩小输入框
    private boolean clearFocusOnFinish;// 输入结束清除焦点
    private InputFinishedListener inputFinishedListener;
    private FirstItemListener firstItemListener;
    /**
     * Digits typed so far, in typing order: a character is appended when any box gains one and
     * removed at that box's index when it is cleared.
     */
    private StringBuilder inputBuffer;
    /**
     * Code most recently offered in the popup; the paste click reads it at click time, so a reused
     * popup always pastes the newest code.
     */
    private char[] pendingCode;
    private VertifyPopupWindow pastePopup;
    private Context context;

    public interface InputFinishedListener {
        void onInputIncomplete();//  输入不完成的监听

        void onInputFinished(String content);// 输入完成的的监听
    }

    public interface FirstItemListener {
        void onFirstItemCleared();// 第一个输入框清空的监听

        void onFirstItemEditing();// 第一个编辑的监听
    }

    /**
     * Returning true keeps every touch from reaching the boxes, so they cannot be focused by touch
     * directly; focus moves only through the click, long-click and text callbacks in this class.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    public VertifyCodeView(Context context) {
        this(context, null);
        this.context = context;
    }

    public VertifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public VertifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Unset attributes fall back to the defaults given here; the dimension defaults are raw
        // pixel values, so with none set the row is 4 boxes of 60 x 40 px with 32 px gaps.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VertifyCodeView);
        itemCount = ta.getInteger(R.styleable.VertifyCodeView_vc_item_nums, 4);
        itemWidth = ta.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_item_width, 60);
        itemHeight = ta.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_item_height, 40);
        itemMargin = ta.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_item_margin, 32);
        //vc_textCursorDrawable，控制字体编辑状态下光标样式，对应了系统属性android:textCursorDrawable
        cursorDrawableRes = ta.getResourceId(R.styleable.VertifyCodeView_vc_textCursorDrawable, R.drawable.login_b_vertify_code_curse);
        focusLineHeight = ta.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_focus_line_height, 1);
        focusLineColor = ta.getColor(R.styleable.VertifyCodeView_vc_focus_line_color, Color.YELLOW);
        unFocusLineHeight = ta.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_un_focus_line_height, 1);
        unFocusLineColor = ta.getColor(R.styleable.VertifyCodeView_vc_un_focus_line_color, Color.GRAY);
        littleSpace = ta.getBoolean(R.styleable.VertifyCodeView_vc_is_little_space, false);
        clearFocusOnFinish = ta.getBoolean(R.styleable.VertifyCodeView_vc_is_finsh_clear_focus, true);
        ta.recycle();
        initViews();
    }

    private void initViews() {
        // As in every method here, a supported PatchProxy result ends the call before the body
        // runs; here that would leave inputBuffer null and make getText throw.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The buffer must exist before the boxes are added, because their text watchers write to
        // it.
        inputBuffer = new StringBuilder();
        setOrientation(LinearLayout.HORIZONTAL);
        addItemViews(itemCount);
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6589, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The keyboard is requested for box 0, then focus moves to the first empty box.
                LoginUtil.showSoftInput(getContext(), getItemView(0));
                // 获取第一个没有文字的项目，设置焦点
                focusFirstEmptyItem();
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6590, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // A non-null result means the first box is empty and the clipboard holds exactly
                // itemCount digits; returning true then consumes the long press.
                char[] code = readClipboardCode();// 读取粘贴板值
                if (code != null) {
                    showPasteDialog(code);// 显示粘贴弹窗
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 向布局中添加输入框
     */
    private void addItemViews(int count) {
        if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 6579, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutParams ivCurseParams = new LayoutParams(itemWidth, itemHeight);
        LayoutParams itemParams = new LayoutParams(itemWidth, itemHeight);
        itemParams.leftMargin = itemMargin;
        // Width of the row is count × itemWidth + (count − 1) × itemMargin, e.g. 4 × 60 + 3 × 32 =
        // 336 px with the defaults.
        for (int i = 0; i < count; i++) {//第一个没有margin，其他有margin
            addView(createItemView(i), i == 0 ? ivCurseParams : itemParams);
        }
    }

    private DetectDelEventEditText createItemView(final int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 6580, new Class[]{int.class}, DetectDelEventEditText.class);
        if (result.isSupported) {
            return (DetectDelEventEditText) result.result;
        }
        final DetectDelEventEditText editText = new DetectDelEventEditText(getContext());
        setCursorColor(editText);
        editText.setMaxLines(1);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER); // 数字
        editText.setGravity(Gravity.CENTER); // 设置内容居中
        editText.setCursorVisible(true);
        // The length filter limits each box to one character, which the watcher relies on: it only
        // handles lengths 1 and 0.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        // The tag holds the box's position; the watcher and delete listener read it back to find
        // neighbouring boxes and the buffer index.
        editText.setTag(index);
        editText.setContentDescription(ResourceUtils.getString(R.string.login_b_des_phone_code));// 获取login_b_des_phone_code的string值
        editText.setBackgroundDrawable(createItemBackground());
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 6592, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A positive after means characters are about to be inserted; only box 0 reports
                // this, through onFirstItemEditing.
                if (after > 0) {
                    if (firstItemListener != null) {
                        if ((int) editText.getTag() == 0) {
                            firstItemListener.onFirstItemEditing();
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6593, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // One character: append it to the buffer and move focus to the next box, e.g.
                // typing 7 in box 1 of 4 after 3 in box 0 leaves the buffer at "37" and focuses
                // box 2.
                if (s.length() == 1) {
                    inputBuffer.append(s.toString());
                    int index = (int) editText.getTag();
                    // In the last box, onInputFinished gets whatever the buffer holds at that
                    // moment, focus is cleared if clearFocusOnFinish is set, and the early return
                    // skips the incomplete check below.
                    if (index == getChildCount() - 1) {
                        if (inputFinishedListener != null) {
                            inputFinishedListener.onInputFinished(getText());
                        }
                        if (clearFocusOnFinish) {
                            getItemView(itemCount - 1).clearFocus();// 最后一个输入框清除焦点
                        }
                        return;
                    }
                    EditText et = getItemView(index + 1);
                    if (et != null) {
                        et.requestFocus();// 下一个输入框获取焦点
                    }
                } else if (s.length() == 0) {
                    if (firstItemListener != null) {
                        if ((int) editText.getTag() == 0) {
                            firstItemListener.onFirstItemCleared();// 第一个输入框被清空
                        }
                    }
                    // The length check keeps deleteCharAt in range: clearing box 2 while the
                    // buffer holds only "37" removes nothing.
                    if (inputBuffer != null && inputBuffer.length() > (int) editText.getTag()) {
                        inputBuffer.deleteCharAt((int) editText.getTag());// 删除缓存中对应的字符
                    }
                }
                // Reached after any change outside the last box and after clearing any box;
                // whenever the buffer length differs from itemCount, onInputIncomplete fires.
                if (inputFinishedListener != null && inputBuffer != null && inputBuffer.length() != itemCount) {// 验证码未输满
                    inputFinishedListener.onInputIncomplete();
                }
            }
        });
        editText.setDelListener(new DetectDelEventEditText.DelKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onDelete() {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6594, new Class[]{}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // A delete key reported while LoginUtil.isTooFrequent(100) returns true is
                // ignored.
                if (LoginUtil.isTooFrequent(100)) return false;
                if (editText.getText() != null) {
                    // With one character, clearing the box lets the watcher drop its digit from
                    // the buffer; with none, focus steps back one box and that box is cleared
                    // instead, unless this is box 0. Every path returns false.
                    if (editText.getText().length() == 1) {// 当前只有一个字符
                        editText.setText("");// 设置当前文本为空
                    } else if (editText.getText().length() == 0) {// 当前为没有输入
                        int index = (int) editText.getTag();
                        if (index == 0) return false;
                        EditText et = getItemView(index - 1);
                        if (et != null) {
                            et.requestFocus();// 获取焦点
                            et.setText("");
                        }
                    }
                }
                return false;
            }
        });
        return editText;
    }

    public String getText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6587, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (inputBuffer != null) {
            return inputBuffer.toString();
        }
        // Only reached if initViews never created the buffer.
        throw new RuntimeException("error: the StringBuilder is null");
    }


    // 输入框底部的下划线背景
    private Drawable createUnderlineDrawable(int lineColor, int lineHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lineColor, lineHeight}, this, changeQuickRedirect, false, 6583, new Class[]{int.class, int.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        ColorDrawable line = new ColorDrawable(lineColor);
        line.setColor(lineColor);
        LayerDrawable ret = new LayerDrawable(new Drawable[]{line});
        if (littleSpace) {
            int dp2px = DimenUtils.dip2px(getContext(), 5.0F);// 下划线上移5dp
            // The layer is inset from the top so only the bottom lineHeight pixels show the
            // colour, e.g. 40 − 1 = 39 px for the defaults; littleSpace also insets the bottom by
            // the dip2px result for 5 and takes the same amount off the top, raising the line by
            // that much.
            ret.setLayerInset(0, 0, itemHeight - lineHeight - dp2px, 0, dp2px);
        } else {
            ret.setLayerInset(0, 0, itemHeight - lineHeight, 0, 0);
        }
        return ret;
    }

    private Drawable createItemBackground() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6584, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        StateListDrawable drawable = new StateListDrawable();
        int state_focused = android.R.attr.state_focused;
        // Order matters: a StateListDrawable uses the first state set that matches, and the empty
        // set matches every state, so the focused underline must be added first.
        drawable.addState(new int[]{state_focused}, createUnderlineDrawable(focusLineColor, focusLineHeight));// 如果有焦点，用聚焦下划线样式
        drawable.addState(new int[0], createUnderlineDrawable(unFocusLineColor, unFocusLineHeight));// 其他用非聚焦下划线样式
        return drawable;
    }

    /**
     * 设置输入完成监听回调
     */
    public void setOnInputFinishedListener(InputFinishedListener listener) {
        inputFinishedListener = listener;
    }

    /**
     * 设置第一个编辑框文字清空/文字输入监听
     */
    public void setFirstItemListener(FirstItemListener callback) {
        firstItemListener = callback;
    }

    public DetectDelEventEditText getItemView(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 6586, new Class[]{int.class}, DetectDelEventEditText.class);
        if (result.isSupported) {
            return (DetectDelEventEditText) result.result;
        }
        // Indexes past the last child return null; the cast assumes every child is a box added by
        // addItemViews.
        if (index > getChildCount() - 1) return null;
        return (DetectDelEventEditText) getChildAt(index);
    }

    private boolean isContextAlive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6578, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An SNBaseActivity counts as alive until it is finishing; any other context counts as
        // alive when it is non-null.
        if (context instanceof SNBaseActivity) {
            return !((SNBaseActivity) context).isFinishing();
        } else {
            return context != null;
        }
    }

    /**
     * 读取粘贴板中的验证码
     */
    private char[] readClipboardCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6576, new Class[0], char[].class);
        if (result.isSupported) {
            return (char[]) result.result;
        }
        // 当输入框没有文字时候，激活粘贴板中的内容
        if (!TextUtils.isEmpty(getItemView(0).getText().toString())) return null;// 获取第一个值，并判断是否为空
        CharSequence clip = LoginUtil.getClipboardText(context);// 读取粘贴板
        if (TextUtils.isEmpty(clip)) return null;
        char[] activeCodeChars = clip.toString().toCharArray();// 粘贴板的值
        if (activeCodeChars.length != itemCount) return null;
        for (int i = 0; i < itemCount; i++) {// 仅支持全部是数字
            if (!Character.isDigit(activeCodeChars[i])) return null;
        }
        return activeCodeChars;//返回粘贴板内容
    }

    private void showPasteDialog(char[] code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 6577, new Class[]{char[].class}, Void.TYPE).isSupported) {
            return;
        }
        // No popup is shown once the context is no longer alive.
        if (!isContextAlive()) return;
        pendingCode = code;
        // The popup and its listener are built once and reused; only pendingCode changes on later
        // calls.
        if (pastePopup == null) {
            pastePopup = new VertifyPopupWindow(context);
            pastePopup.setClickListener(new VertifyPopupWindow.ParseClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onParseClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6591, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    char[] code = pendingCode;
                    if (code != null && code.length == itemCount) {
                        // Clearing the buffer first matters: each setText below runs that box's
                        // watcher, which appends the digit and moves focus, so pasting "5821"
                        // rebuilds the buffer as 5, 58, 582, 5821, and the last box fires
                        // onInputFinished("5821").
                        inputBuffer.setLength(0);
                        for (int i = 0; i < itemCount; i++) {
                            getItemView(i).setText(String.valueOf(code[i]));
                        }
                    }
                    if (pastePopup.isShowing()) {
                        pastePopup.dismiss();
                    }
                }
            });
        }
        // Shown directly below this view with no offset, and not shown again while it is already
        // visible.
        if (!pastePopup.isShowing()) {
            pastePopup.showAsDropDown(this, 0, 0);
        }
    }

    /**
     * 获取第一个为空的文本框，并获取焦点
     */
    private void focusFirstEmptyItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When every box is filled the last box gets focus instead, e.g. with boxes 3, 7, empty,
        // empty, box 2 is focused.
        for (int i = 0; i < itemCount; i++) {
            if (TextUtils.isEmpty(getItemView(i).getText())) {
                getItemView(i).requestFocus();
                return;
            }
        }
        getItemView(itemCount - 1).requestFocus();
    }

    /**
     * Public entry that moves focus the same way a tap on the row does, but without requesting the
     * keyboard.
     */
    public void focusInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        focusFirstEmptyItem();
    }

    private DetectDelEventEditText getFocusedItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6585, new Class[0], DetectDelEventEditText.class);
        if (result.isSupported) {
            return (DetectDelEventEditText) result.result;
        }
        // Returns the box that holds focus, skipping missing children, or null when no box has
        // focus.
        for (int i = 0; i < itemCount; i++) {
            if (getItemView(i) == null) continue;
            if (getItemView(i).hasFocus()) {
                return getItemView(i);
            }
        }
        return null;
    }

    private void setCursorColor(DetectDelEventEditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 6581, new Class[]{DetectDelEventEditText.class}, Void.TYPE).isSupported) {
            return;
        }
        Field f;
        try {
            // Sets TextView's private mCursorDrawableRes field by reflection; if the field is
            // missing or not accessible the exception is swallowed and the box keeps its default
            // cursor.
            f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, cursorDrawableRes);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {

        }
    }
}
