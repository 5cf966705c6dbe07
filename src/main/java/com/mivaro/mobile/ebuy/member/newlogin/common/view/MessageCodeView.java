/*
 * Builds a row of single-digit input boxes for an SMS verification code and keeps the digits
 * entered so far in one shared buffer. The constructor reads the layout attributes, then initViews
 * adds itemCount DetectDelEventEditText children, each with an underline background that changes
 * colour with focus. Each box's text watcher appends to the buffer and moves focus forward, trims
 * the buffer when the box is cleared, and reports a complete or incomplete code to
 * InputFinishedListener, while its delete-key listener steps focus back. The container intercepts
 * all touches, so a tap focuses the first empty box and a long press offers a popup to paste a
 * clipboard code of exactly itemCount digits.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.view;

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
import com.mivaro.mobile.ebuy.member.newlogin.custom.view.VertifyPopupWindow;
import com.mivaro.mobile.ebuy.member.newlogin.utils.DetectDelEventEditText;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.share.util.DimenUtils;
import com.mivaro.mobile.snbase.SNBaseActivity;

import java.lang.reflect.Field;

/**
 * 短信认证码输入界面
 * 入口参数：验证码个数
 */

public class MessageCodeView extends LinearLayout {

    /**
     * Static redirect consulted by the PatchProxy.proxy calls in this class; when a call reports
     * isSupported, its result is returned in place of the method's own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * item数
     */
    private int itemCount;
    /**
     * item宽
     */
    private int itemWidth;
    /**
     * item高
     */
    private int itemHeight;
    /**
     * item间距
     */
    private int itemMargin;
    /**
     * 输入光标样式
     */
    private int cursorDrawableRes;
    /**
     * 选中下划线宽
     */
    private int focusLineHeight;
    /**
     * 选中下划线颜色
     */
    private int focusLineColor;
    /**
     * 未选中下划线宽
     */
    private int unFocusLineHeight;
    /**
     * 未选中下划线颜色
     */
    private int unFocusLineColor;
    /**
     * 下划线底部是否留出间距
     */
    private boolean littleSpace;
    /**
     * 输入完毕是否清除焦点
     */
    private boolean finishClearFocus;

    /**
     * Digits in box order, returned by getText. A box reaching one character appends to it and a
     * cleared box removes the character at its own index, so its length is what the incomplete
     * check compares with itemCount.
     */
    private StringBuilder inputBuffer;

    private InputFinishedListener inputFinishedListener;
    private InputStateListener inputStateListener;

    /**
     * Used for clipboard reads, the popup and the host-alive check; every constructor sets it, the
     * delegating ones again after the chained call.
     */
    private Context context;

    /**
     * Code captured by the latest long press; the popup's paste handler reads it at click time, so
     * a popup that is reused pastes the most recent code.
     */
    private char[] pendingCode;
    /**
     * Created on the first long press that finds a valid clipboard code and reused afterwards;
     * dismissed when this view is detached.
     */
    private VertifyPopupWindow codePopup;

    /**
     * 输入监听
     */
    public interface InputFinishedListener {

        /**
         * The code is not complete.
         */
        void onCodeIncomplete();

        /**
         * The code is complete when all inputBox contains valid character.
         *
         * @param inputCode input code.
         */
        void onCodeComplete(String inputCode);
    }

    /**
     * 输入状态监听
     * 通知外层，第一个输入框的状态变化（有无输入字符）
     */
    public interface InputStateListener {

        /**
         * The first inputBox is cleared.
         */
        void onFirstItemCleared();

        /**
         * First character is typed.
         */
        void onFirstItemTyped();
    }


    public MessageCodeView(Context context) {
        this(context, null);
        this.context = context;
    }

    public MessageCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Defaults are 4 boxes, 40px height, 32px margin, 1px lines, a yellow focused and a gray
     * unfocused line; the defaults of getDimensionPixelSize are used as pixels unchanged.
     * itemCount must be at least 1, since later code indexes box 0 and box itemCount - 1.
     */
    public MessageCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // xml参数
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VertifyCodeView);
        itemCount = typedArray.getInteger(R.styleable.VertifyCodeView_vc_item_nums, 4);//默认4个，可xml设置
        // A width of 0, the default, makes addItemViews share the row width among the boxes by
        // weight instead.
        itemWidth = typedArray.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_item_width, 0);
        itemHeight = typedArray.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_item_height, 40);
        itemMargin = typedArray.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_item_margin, 32);//itemView间距
        cursorDrawableRes = typedArray.getResourceId(R.styleable.VertifyCodeView_vc_textCursorDrawable, R.drawable.login_b_vertify_code_curse);

        focusLineHeight = typedArray.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_focus_line_height, 1);
        focusLineColor = typedArray.getColor(R.styleable.VertifyCodeView_vc_focus_line_color, Color.YELLOW);

        unFocusLineHeight = typedArray.getDimensionPixelSize(R.styleable.VertifyCodeView_vc_un_focus_line_height, 1);
        unFocusLineColor = typedArray.getColor(R.styleable.VertifyCodeView_vc_un_focus_line_color, Color.GRAY);

        littleSpace = typedArray.getBoolean(R.styleable.VertifyCodeView_vc_is_little_space, false);

        finishClearFocus = typedArray.getBoolean(R.styleable.VertifyCodeView_vc_is_finsh_clear_focus, true);

        typedArray.recycle();
        // Runs after every attribute field is set, because the boxes' sizes, lines and count come
        // from them.
        initViews();
    }

    /**
     * 获取聚焦的输入框
     *
     * @return 聚焦的输入框，没有则为null
     */
    private DetectDelEventEditText getFocusedItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6379, new Class[0], DetectDelEventEditText.class);
        if (result.isSupported)
            return (DetectDelEventEditText) result.result;

        // Returns the first box, in index order, whose hasFocus is true.
        for (int i = 0; i < itemCount; i++) {
            if (getItemView(i) != null && getItemView(i).hasFocus()) {
                return getItemView(i);
            }
        }

        return null;
    }

    /**
     * 设置光标颜色
     *
     * @param editText TextView
     */
    private void setCursorColor(DetectDelEventEditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 6375, new Class[]{DetectDelEventEditText.class}, Void.TYPE).isSupported)
            return;

        // Writes the drawable id into TextView's private mCursorDrawableRes field by reflection;
        // if the field is absent or not accessible the exception is swallowed and the box keeps
        // its default cursor.
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, cursorDrawableRes);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }

    /**
     * 返回验证码
     *
     * @return 验证码
     */
    public String getText() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6381, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;

        // Throws rather than returning an empty code when the buffer has not been created.
        if (null == inputBuffer) {
            throw new RuntimeException("error: the StringBuilder is null");
        } else {
            return inputBuffer.toString();
        }
    }

    /**
     * 返回输入的完成状况
     *
     * @param inputFinishedListener 监听器
     */
    public void setOnInputFinishedListener(InputFinishedListener inputFinishedListener) {
        this.inputFinishedListener = inputFinishedListener;
    }

    /**
     * 拦截子输入框的触摸事件，由本容器统一处理
     *
     * @return 是否拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event keeps touches from reaching the boxes, so taps and long
        // presses go to this container's click and long-click listeners, which decide which box
        // gets focus.
        return true;
    }

    private void addItemViews(int count) {
        if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 6372, new Class[]{int.class}, Void.TYPE).isSupported)
            return;

        LinearLayout.LayoutParams first;
        LinearLayout.LayoutParams param;
        // Without a set width each box starts 50px wide with weight 1, so the free space is split
        // evenly; e.g. 4 boxes with 32px margins in a 400px row use 4*50 + 3*32 = 296px, and the
        // remaining 104px adds 26px to each, giving 76px boxes.
        if (itemWidth <= 0) {
            int defaultItemWidth = 50;//未指定宽度时的初始宽度，实际宽度按weight平分
            first = new LinearLayout.LayoutParams(defaultItemWidth, itemHeight);
            first.weight = 1;
            param = new LayoutParams(defaultItemWidth, itemHeight);
            param.weight = 1;
            // Only boxes after the first get a left margin, so n boxes have n - 1 gaps.
            param.leftMargin = itemMargin;
        } else {
            first = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            param = new LayoutParams(itemWidth, itemHeight);
            param.leftMargin = itemMargin;
        }

        for (int i = 0; i < count; i++) {
            addView(createItemView(i), i == 0 ? first : param);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6368, new Class[0], Void.TYPE).isSupported)
            return;

        // The buffer is created before the boxes, so their watchers have it from the first text
        // change.
        inputBuffer = new StringBuilder();
        setOrientation(HORIZONTAL);

        addItemViews(itemCount);

        //展示软键盘
        LoginUtil.showSoftInput(getContext(), getItemView(0));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6383, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;

                LoginUtil.showSoftInput(getContext(), getItemView(0));
                // Focus goes to the first empty box, or to the last box when all are filled, so a
                // tap resumes where typing stopped.
                focusEmptyItem();
            }
        });

        // 长按时若剪切板中有验证码，弹出粘贴提示
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6384, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported)
                    return (Boolean) result.result;

                // Non-null only when box 0 is empty and the clipboard holds exactly itemCount
                // digits; the long press is consumed only in that case.
                final char[] code = getClipboardCode();
                if (null != code) {
                    showCodePopup(code);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 当前所在Activity存活
     *
     * @return 是否存活
     */
    private boolean isHostAlive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6371, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;

        // For an SNBaseActivity host the answer is whether it is not finishing; for any other
        // context it is only a null check.
        if (context instanceof SNBaseActivity) {
            return !((SNBaseActivity) context).isFinishing();
        }
        return null != context;
    }


    /**
     * 从剪切板获取短信验证码
     */
    private void fillFromClipboard() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6374, new Class[0], Void.TYPE).isSupported)
            return;

        // Starts empty so the fill below is skipped unless the clipboard text is exactly itemCount
        // characters, all digits; a non-digit returns at once.
        char[] code = new char[]{};
        CharSequence clipboardText = LoginUtil.getClipboardText(context);
        if (!TextUtils.isEmpty(clipboardText)){
            assert clipboardText != null;
            char[] chars = clipboardText.toString().toCharArray();
            if (chars.length == itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    if (!Character.isDigit(chars[i])) {
                        return;
                    }
                }
                code = chars;
            }
        }
        if (code.length == itemCount) {
            // Clearing the buffer first lets each box's watcher append its digit in order,
            // rebuilding the buffer from scratch; setting the last box makes its watcher report
            // the code as complete.
            inputBuffer.setLength(0);
            for (int i = 0; i < itemCount; i++) {
                getItemView(i).setText(String.valueOf(code[i]));
            }
        }
    }

    private boolean fillItems(CharSequence text) {
        // Returns whether the boxes were filled; e.g. with itemCount 4, "1234" puts 1, 2, 3 and 4
        // into boxes 0 to 3, while "12a4" or "123" leaves everything unchanged and returns false.
        if (text == null || text.length() != itemCount) return false;
        for (int i = 0; i < itemCount; i++) {
            if (!Character.isDigit(text.charAt(i))) return false;
        }
        inputBuffer.setLength(0);
        for (int i = 0; i < itemCount; i++) {
            getItemView(i).setText(String.valueOf(text.charAt(i)));
        }
        return true;
    }

    private char[] getClipboardCode() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6369, new Class[0], char[].class);
        if (result.isSupported)
            return (char[]) result.result;

        // A clipboard code is offered only while the first box is empty, so a long press on a
        // partly typed code shows no popup.
        if (TextUtils.isEmpty(getItemView(0).getText().toString())) {
            CharSequence clipboardText = LoginUtil.getClipboardText(context);
            if (!TextUtils.isEmpty(clipboardText)) {
                char[] chars = clipboardText.toString().toCharArray();
                if (chars.length == itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        if (!Character.isDigit(chars[i])) {
                            return null;
                        }
                    }
                    return chars;
                }
            }
        }
        return null;
    }

    private void focusEmptyItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6376, new Class[0], Void.TYPE).isSupported)
            return;

        // Scans from box 0 and focuses the first box with empty text; if none is empty, focus goes
        // to the last box.
        for (int i = 0; i < itemCount; i++) {
            if (TextUtils.isEmpty(getItemView(i).getText())) {
                getItemView(i).requestFocus();
                return;
            }
        }
        // 如果都输入过了则将焦点放在最后一个上
        getItemView(itemCount - 1).requestFocus();
    }

    private void showCodePopup(char[] code) {

        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 6370, new Class[]{char[].class}, Void.TYPE).isSupported)
            return;

        // Nothing is shown once the host activity is finishing, so no popup is attached to a
        // window that is closing.
        if (!isHostAlive()) return;

        // Updated even when the popup is already showing, so a later paste uses this newer code.
        pendingCode = code;
        if (codePopup == null) {
            codePopup = new VertifyPopupWindow(context);
            codePopup.setClickListener(new VertifyPopupWindow.ParseClickListener() {
                @Override
                public void onParseClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6385, new Class[0], Void.TYPE).isSupported)
                        return;

                    char[] code = pendingCode;
                    // Same fill as fillFromClipboard, using the code captured at the last long
                    // press; the length check skips codes that do not match the box count, and the
                    // popup closes whether or not anything was filled.
                    if (null != code && code.length == itemCount) {
                        inputBuffer.setLength(0);
                        for (int i = 0; i < itemCount; i++) {
                            getItemView(i).setText(String.valueOf(code[i]));
                        }
                    }
                    if (codePopup.isShowing()) codePopup.dismiss();
                }
            });
        }
        // Anchors the popup directly below this row with no offset; a popup that is already
        // visible is left as it is.
        if (!codePopup.isShowing()) codePopup.showAsDropDown(this, 0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismissed before detaching so the popup does not outlive its anchor view.
        if (codePopup != null && codePopup.isShowing()) codePopup.dismiss();
        super.onDetachedFromWindow();
    }

    private Drawable createFocusBackground() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6378, new Class[0], Drawable.class);
        if (result.isSupported)
            return (Drawable) result.result;

        // StateListDrawable uses the first state set that matches and the empty set matches every
        // state, so the focused line must be added before the unfocused one.
        StateListDrawable stateListDrawable = new StateListDrawable();
        int[] selected = new int[]{android.R.attr.state_focused};
        int[] unSelected = new int[]{};
        stateListDrawable.addState(selected, createLineDrawable(focusLineColor, focusLineHeight));

        stateListDrawable.addState(unSelected, createLineDrawable(unFocusLineColor, unFocusLineHeight));
        return stateListDrawable;
    }

    private DetectDelEventEditText createItemView(int position) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6373, new Class[]{int.class}, DetectDelEventEditText.class);
        if (result.isSupported)
            return (DetectDelEventEditText) result.result;

        final DetectDelEventEditText editText = new DetectDelEventEditText(getContext());

        setCursorColor(editText);
        editText.setMaxLines(1);
        // TYPE_CLASS_NUMBER brings up a numeric keyboard, but pasted text is not limited to digits
        // here; the digit checks happen in fillItems and the clipboard readers.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setGravity(Gravity.CENTER);
        editText.setCursorVisible(true);
        // A box accepts up to four characters, not one. A single character is handled as typing,
        // while a box reaching four characters fills the boxes from its own text, or else from the
        // clipboard.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // The tag holds the box index; the watcher and the delete listener read it back to find
        // the next or previous box and the matching buffer position.
        editText.setTag(position);

        editText.setContentDescription(ResourceUtils.getString(R.string.login_b_des_phone_code));

        editText.setBackgroundDrawable(createFocusBackground());//背景，选中变色下划线效果

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, start, count, after}, this, changeQuickRedirect, false, 6386, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported)
                    return;

                // Fires before the change, for any insertion into box 0 (after > 0), including
                // text set by a paste.
                if (after > 0 && null != inputStateListener && (int) editText.getTag() == 0) {
                    inputStateListener.onFirstItemTyped();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6387, new Class[]{Editable.class}, Void.TYPE).isSupported)
                    return;

                // One character means a digit was typed or set: it is appended and focus moves to
                // the next box, or, for the last box, the whole buffer is reported as complete and
                // the method returns before the incomplete check.
                if (s.length() == 1) {
                    inputBuffer.append(s.toString());
                    int nextPos = (int) editText.getTag();
                    //输入完成
                    if (nextPos == getChildCount() - 1) {
                        if (null != inputFinishedListener) {
                            inputFinishedListener.onCodeComplete(getText());
                        }
                        // With finishClearFocus true, the default, the last box drops focus once
                        // the code is complete.
                        if (finishClearFocus) getItemView(itemCount - 1).clearFocus();
                        return;
                    }
                    EditText getFocusedView = getItemView(++nextPos);
                    if (null != getFocusedView)
                        getFocusedView.requestFocus();

                } else if (s.length() == 0) {
                    // Only clearing box 0 is reported to the state listener.
                    if (null != inputStateListener) {
                        if (((int) editText.getTag()) == 0) {
                            inputStateListener.onFirstItemCleared();
                        }
                    }
                    // Removes the character at this box's index when the buffer reaches that far;
                    // e.g. buffer "123" with box 1 cleared becomes "13", and clearing box 3 of
                    // "123" changes nothing.
                    if (null != inputBuffer && inputBuffer.length() > ((int) editText.getTag()))
                        inputBuffer.deleteCharAt((int) editText.getTag());
                } else if (s.length() == 4) {
                    // With itemCount 4, four digits typed or pasted into one box are spread over
                    // all boxes; with another itemCount, or a non-digit among the four, the
                    // clipboard is tried instead.
                    if (!fillItems(s.toString())) fillFromClipboard();
                } else {
                    // A digit typed into a filled box replaces the box's digit.
                    int pos = (int) editText.getTag();
                    // The cursor position is clamped to 1..length, so the character just before
                    // the cursor counts as the newly typed one; e.g. text "57" keeps '7' with the
                    // cursor at 2 and '5' with it at 1.
                    int end = Math.max(1, Math.min(editText.getSelectionEnd(), s.length()));
                    String typed = String.valueOf(s.charAt(end - 1));
                    if (inputBuffer.length() > pos) inputBuffer.deleteCharAt(pos);
                    // setText re-enters this watcher with a single character, which appends the
                    // new digit and moves focus on; the return skips the incomplete check for this
                    // outer pass.
                    editText.setText(typed);
                    return;
                }

                // Incomplete is reported after every change while the buffer length is not exactly
                // itemCount.
                if (null != inputFinishedListener) {
                    if (null != inputBuffer && inputBuffer.length() != itemCount)
                        inputFinishedListener.onCodeIncomplete();
                }
            }
        });
        // 监听删除键
        editText.setDelListener(new DetectDelEventEditText.DelKeyListener() {
            @Override
            public boolean onDelete() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6388, new Class[0], Boolean.TYPE);
                if (result.isSupported)
                    return (Boolean) result.result;

                // Delete presses that LoginUtil.isTooFrequent(100) flags are ignored, which limits
                // how fast deletes can step back across boxes.
                if(LoginUtil.isTooFrequent(100))
                    return false;

                if (editText.getText() == null) {
                    return false;
                } else {
                    // A filled box is cleared in place and its watcher trims the buffer; an empty
                    // box moves focus to the previous box and clears that one, so repeated deletes
                    // walk left one box at a time.
                    if (editText.getText().length() == 1) {
                        editText.setText("");
                    } else if (editText.getText().length() == 0) {
                        int position = (int) editText.getTag();

                        // Box 0 has no previous box to step back to.
                        if (position == 0) return false;

                        // 删除键返回之前一项，如果之前没有了，不做任何动作
                        EditText lastEditText = getItemView(position - 1);
                        if (lastEditText != null) {
                            lastEditText.requestFocus();
                            lastEditText.setText("");
                        }
                    }
                }
                return false;
            }
        });
        return editText;
    }

    /**
     * 返回指定位置的输入框，越界时返回null
     */
    public DetectDelEventEditText getItemView(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 6380, new Class[]{int.class}, DetectDelEventEditText.class);
        if (result.isSupported)
            return (DetectDelEventEditText) result.result;

        // Only an index beyond the last child returns null.
        if(index > getChildCount()-1) return null;
        return ((DetectDelEventEditText) getChildAt(index));
    }

    // 生成底部下划线背景
    private Drawable createLineDrawable(int color, int lineHeight) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{color, lineHeight}, this, changeQuickRedirect, false, 6377, new Class[]{int.class, int.class}, Drawable.class);
        if (result.isSupported)
            return (Drawable) result.result;

        ColorDrawable colorDrawable = new ColorDrawable(color);
        colorDrawable.setColor(color);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{colorDrawable});
        if(littleSpace){
            int space = DimenUtils.dip2px(getContext(), 5);
            // The inset keeps the colour to a strip lineHeight tall at the bottom of the box; e.g.
            // itemHeight 40 and lineHeight 1 without littleSpace gives a top inset of 39, so only
            // the bottom pixel is coloured, and with littleSpace the strip sits 5dp above the
            // bottom edge.
            layerDrawable.setLayerInset(0, 0, itemHeight - lineHeight - space, 0, space);
        }else {
            layerDrawable.setLayerInset(0, 0, itemHeight - lineHeight, 0, 0);
        }

        return layerDrawable;
    }

    // 清空已输入的item
    public void clearAllItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6382, new Class[0], Void.TYPE).isSupported)
            return;

        // Does nothing while the buffer is empty. Boxes are cleared from the highest buffer index
        // down to 0, so each box's watcher removes the last buffer character and the remaining
        // indexes stay valid; the loop stops at the first index that has no box.
        if (inputBuffer != null && inputBuffer.length() != 0) {
            for (int i = inputBuffer.length() - 1; i >= 0; i--) {
                if (getItemView(i) == null) return;
                getItemView(i).setText("");
            }
            // Focus returns to box 0 so entry starts over from the first box.
            getItemView(0).requestFocus();
        }
    }
}
