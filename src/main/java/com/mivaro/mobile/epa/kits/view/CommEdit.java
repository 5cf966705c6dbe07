/*
 * Builds a compound input field from an inflated layout holding a plain EditText, a SafeEditText,
 * a notice image and text, a clear button and a show icon. The constructor reads the CommEdit
 * styled attributes in index order. It styles both text fields, chooses which one is visible and
 * installs length filters on both. An input type and an accepted-character set are installed only
 * on the plain EditText. After all attributes are read, the clear button is bound to whichever
 * text field ended up visible, and getters hand out the child views for callers to extend.
 */
package com.mivaro.mobile.epa.kits.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.safekeyboard.SafeEditText;
import com.mivaro.mobile.epa.kits.utils.EditTextUtils;

/**
 * 输入框
 */
public class CommEdit extends FrameLayout {

    private LinearLayout mLayout;
    /**
     * Plain text field; the inputType, digits and textHintSize attributes act only on this one,
     * not on mSafeEditText.
     */
    private EditText mEditText;

    private ImageView mEditDelImg;
    private ImageView mNotiImg;
    private TextView mNotiTxt;
    private ImageView mShowImg;

    /**
     * Accepted-character sets returned by the key listener in setEditTextDigits for digits values
     * 3, 2, 1 and 4 respectively; the value-2 set is also the listener's fallback.
     */
    private final String MONEY_NUM_STR = "0123456789.";
    private final String NUM_AND_CHAR_STR = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ@-_.";
    private final String NUM_STR = "0123456789";
    private final String IDCARD_NO_STR = "0123456789xX ";

    /**
     * -1 means no inputType attribute was applied; the key listener below then reports
     * TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD.
     */
    private int mInputType = -1;
    /**
     * Shown instead of mEditText when edit_type is not 1; it receives the same hint, colors, text
     * size and length filters.
     */
    private SafeEditText mSafeEditText;

    public CommEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public CommEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context, AttributeSet attrs) {
        // Inflates into this FrameLayout, so rootView is this view and the lookups below find the
        // layout's children.
        View rootView = inflate(context, R.layout.kits_comm_input_edit_layout, this);

        mLayout = (LinearLayout) rootView.findViewById(R.id.comm_input_edit_layout);
        mNotiImg = (ImageView) rootView.findViewById(R.id.comm_noti_img);
        mNotiTxt = (TextView) rootView.findViewById(R.id.comm_noti_input_txt);
        mEditText = (EditText) rootView.findViewById(R.id.comm_input_txt);
        mSafeEditText = (SafeEditText) rootView.findViewById(R.id.comm_safe_input_txt);
        mEditDelImg = (ImageView) rootView.findViewById(R.id.comm_del_input_img);
        mShowImg = (ImageView) rootView.findViewById(R.id.comm_show_img);

        // Default state before attributes are read: only the plain field is shown, and each
        // optional view becomes visible only when its attribute is present.
        mNotiImg.setVisibility(View.GONE);
        mNotiTxt.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mSafeEditText.setVisibility(View.GONE);
        mEditDelImg.setVisibility(View.GONE);
        mShowImg.setVisibility(View.GONE);

        // Only attributes actually set are visited, in the order getIndex returns them, so a later
        // attribute can override an earlier one on the same view.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommEdit);
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.CommEdit_del_img_type) {
                // Any value of this attribute applies the same delete drawable; the value itself
                // is not read.
                mEditDelImg.setBackgroundResource(R.drawable.kits_bg_del_edit_input);

            } else if (attr == R.styleable.CommEdit_layout_bg) { // 背景色
                mLayout.setBackgroundDrawable(a.getDrawable(attr));

            } else if (attr == R.styleable.CommEdit_noti_img) { // 提醒图片
                mNotiImg.setBackgroundDrawable(a.getDrawable(attr));
                mNotiImg.setVisibility(View.VISIBLE);

            } else if (attr == R.styleable.CommEdit_noti_txt) { // 提醒字样
                mNotiTxt.setText(a.getString(attr));
                mNotiTxt.setVisibility(View.VISIBLE);

            } else if (attr == R.styleable.CommEdit_noti_txt_size) { // 提醒文字大小
                mNotiTxt.setTextSize(a.getInt(attr, 16));

            } else if (attr == R.styleable.CommEdit_noti_txt_color) { // 提醒文字颜色
                // The color comes as a string and is parsed, for example "#FF0000"; a string
                // Color.parseColor cannot read throws.
                mNotiTxt.setTextColor(Color.parseColor(a.getString(attr)));

            } else if (attr == R.styleable.CommEdit_hint_txt) {  // 提示字样
                mEditText.setHint(a.getString(attr));
                mSafeEditText.setHint(a.getString(attr));

            } else if (attr == R.styleable.CommEdit_sn_textColor) {// 字色
                // Any color that is present, opaque white (0xFFFFFFFF) included, is applied here.
                if (a.hasValue(attr)) {
                    mEditText.setTextColor(a.getColor(attr, -1));
                    mSafeEditText.setTextColor(a.getColor(attr, -1));
                }
            } else if (attr == R.styleable.CommEdit_textHintColor) { // 提示文字颜色
                if (a.hasValue(attr)) {
                    mEditText.setHintTextColor(a.getColor(attr, -1));
                    mSafeEditText.setHintTextColor(a.getColor(attr, -1));
                }

            } else if (attr == R.styleable.CommEdit_textHintSize) { // 提示文字大小
                // Reads the hint already set on mEditText, so it depends on hint_txt having been
                // reached earlier in this loop; the size span, for example 14 sp, covers the whole
                // hint and is not applied to mSafeEditText.
                SpannableString ss = new SpannableString(mEditText.getHint().toString());// 定义hint的值
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(a.getInt(attr, 16), true);// 设置字体大小 true表示单位是sp
                ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mEditText.setHint(new SpannedString(ss));

            } else if (attr == R.styleable.CommEdit_text_color_type) {  // 蓝色背景配色
                // Only value 2 switches both fields to the blue-background colors; any other value
                // leaves the colors as they are.
                if (a.getInt(attr, 1) == 2) {
                    mEditText.setHintTextColor(getResources().getColor(R.color.kits_comm_edit_blue_bg_hint_txt_color));
                    mEditText.setTextColor(getResources().getColor(R.color.kits_comm_edit_blue_bg_txt_color));
                    mSafeEditText.setHintTextColor(getResources().getColor(R.color.kits_comm_edit_blue_bg_hint_txt_color));
                    mSafeEditText.setTextColor(getResources().getColor(R.color.kits_comm_edit_blue_bg_txt_color));
                }

            } else if (attr == R.styleable.CommEdit_maxLenth) { //最大长度
                // 32 is only the fallback for getInteger; the filters themselves come from
                // getEditTextFilter.
                setInputMaxlenth(a.getInteger(attr, 32));

            } else if (attr == R.styleable.CommEdit_edit_type) {  // 安全键盘
                // 1 shows the plain field and any other value shows the SafeEditText; the last
                // choice made here decides which field the clear button is bound to after the
                // loop.
                if (a.getInt(attr, 1) == 1) {          //一般键盘
                    mEditText.setVisibility(View.VISIBLE);
                    mSafeEditText.setVisibility(View.GONE);
                } else {
                    mEditText.setVisibility(View.GONE);
                    mSafeEditText.setVisibility(View.VISIBLE);
                }

            } else if (attr == R.styleable.CommEdit_inputType) {
                int type = a.getInt(attr, 0);
                type = a.getInt(attr, 0);
                // Values 0 to 4 are mapped to InputType combinations in setEditTextInputType.
                if (type >= 0) {
                    setEditTextInputType(mEditText, type);
                }

            } else if (attr == R.styleable.CommEdit_digits) {
                int type = a.getInt(attr, 0);
                type = a.getInt(attr, -1);
                // A missing value yields -1 and is skipped; values 1 to 4 choose the accepted
                // character set.
                if (type >= 0) {
                    setEditTextDigits(mEditText, type);
                }

            } else if (attr == R.styleable.CommEdit_show_img) {  // 切换明密文图标
                mShowImg.setImageDrawable(a.getDrawable(attr));
                mShowImg.setVisibility(View.VISIBLE);

            } else if (attr == R.styleable.CommEdit_del_img) {   // 清除按钮的样式
                // setBackground exists from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    mEditDelImg.setBackground(a.getDrawable(attr));
                } else {
                    mEditDelImg.setBackgroundDrawable(a.getDrawable(attr));
                }

            } else if (attr == R.styleable.CommEdit_text_Size) {  // 输入框文字大小
                // setTextSize(float) treats the integer as sp.
                mEditText.setTextSize(a.getInt(attr, 16));
                mSafeEditText.setTextSize(a.getInt(attr, 16));

            }
        }
        // Returns the TypedArray for reuse; the clear-button binding that follows runs only after
        // every visibility choice above is final.
        a.recycle();
        // 给输入框设置清除按钮
        if(mEditText.getVisibility() == View.VISIBLE)
            EditTextUtils.editTextAndDelBtn(mEditText, mEditDelImg);
        else
            EditTextUtils.editTextAndDelBtn(mSafeEditText, mEditDelImg);
    }

    /**
     * Makes the notice text visible even when no noti_txt attribute showed it at construction.
     */
    public void setNotiTxt(String txt) {
        mNotiTxt.setText(txt);
        mNotiTxt.setVisibility(View.VISIBLE);
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * Returns the live child view, so changes made by the caller apply directly to this field.
     */
    public SafeEditText getSafeEditText() {
        return mSafeEditText;
    }

    public ImageView getShowImg() {
        return mShowImg;
    }

    public ImageView getEditDelImg() {
        return mEditDelImg;
    }

    public ImageView getNotiImg() {
        return mNotiImg;
    }

    /**
     * 统计子串在字符串中出现的次数
     */
    private int countStr(String str, String key) {
        // Counts non-overlapping occurrences recursively by cutting the string after each match:
        // countStr("1.2.", ".") is 1 + countStr("2.") = 1 + 1 + countStr("") = 2.
        int counter = 0;
        if (str.indexOf(key) == -1) {
            return 0;
        }
        counter++;
        return counter + countStr(str.substring(str.indexOf(key) + key.length()), key);
    }

    /**
     * 设置输入框输入类型
     */
    private void setEditTextDigits(EditText edt, final int inputType) {
        // Values outside 1 to 4 leave the field untouched: no watcher and no key listener are
        // added.
        if ((inputType < 1) || (inputType > 4)) {
            return;
        }
        if (inputType == 3) {
            // Money mode: besides limiting keys to digits and '.', this watcher keeps at most one
            // decimal point and turns a lone '.' into "0.".
            edt.addTextChangedListener(new TextWatcher() {
                int location = 0;

                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    if (str.length() == 0) {
                        return;
                    }
                    // The character just typed sits before the cursor, so deleting location-1 to
                    // location removes it; typing '.' at the end of "1.5" gives "1.5." with count
                    // 2 and location 4, and index 3 is deleted. The delete re-enters this watcher,
                    // which then finds one point and stops.
                    location = mEditText.getSelectionEnd();
                    if (countStr(str, ".") > 1 && location > 0) {
                        s.delete(location - 1, location);
                    }
                    if (".".equals(str)) {
                        // Setting the text re-enters this watcher with "0.", which has a single
                        // point and is left alone; the cursor is then placed after the point.
                        mEditText.setText("0.");
                        Editable editable = mEditText.getText();
                        Selection.setSelection(editable, "0.".length());
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });
        }
        // The listener limits accepted keys to the set chosen by inputType and reports an input
        // type to the keyboard.
        edt.setKeyListener(new NumberKeyListener() {

            public int getInputType() {
                // mInputType is read at call time, so it reflects an inputType attribute applied
                // before or after this listener was installed.
                if (mInputType == -1) {
                    return InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT;
                }
                return mInputType;
            }

            public char[] getAcceptedChars() {
                // inputType was already checked to lie between 1 and 4 before this listener was
                // created.
                switch (inputType) {
                    case 1:
                        return NUM_STR.toCharArray();
                    case 2:
                        return NUM_AND_CHAR_STR.toCharArray();
                    case 3:
                        return MONEY_NUM_STR.toCharArray();
                    case 4:
                        return IDCARD_NO_STR.toCharArray();
                }
                return NUM_AND_CHAR_STR.toCharArray();
            }
        });
    }

    /**
     * Maps the attribute value to an InputType combination, stores it in mInputType for the digits
     * key listener and applies it: 0 is plain text, 1 decimal numbers, 2 masked password, 3
     * visible password, 4 phone.
     */
    private void setEditTextInputType(EditText edt, int inputinputType) {
        switch (inputinputType) {
            case 0:
                mInputType = InputType.TYPE_CLASS_TEXT;
                break;
            case 1:
                mInputType = InputType.TYPE_NUMBER_FLAG_DECIMAL| InputType.TYPE_CLASS_NUMBER;
                break;
            case 2:
                mInputType = InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_TEXT;
                break;
            case 3:
                mInputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT;
                break;
            case 4:
                mInputType = InputType.TYPE_CLASS_PHONE;
        }
        edt.setInputType(mInputType);
    }

    /**
     * 设置edit最大长度 内部参数可以进行扩展
     */
    public void setInputMaxlenth(int inputMaxlenth) {
        // Each field gets its own newly built filter array.
        mEditText.setFilters(getEditTextFilter(inputMaxlenth));
        mSafeEditText.setFilters(getEditTextFilter(inputMaxlenth));
    }

    /**
     * 获取InputFilter数组
     */

    private InputFilter[] getEditTextFilter(int inputLenth) {
        // SizeFilter does the length limiting; the second filter returns null, which keeps every
        // input as typed.
        InputFilter[] FilterArray = new InputFilter[2];
        FilterArray[0] = new SizeFilter(inputLenth);
        FilterArray[1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return null;
            }
        };

        return FilterArray;
    }

    /**
     * Trims inserted or pasted text so the field never grows past mMax characters.
     */
    private class SizeFilter implements InputFilter {

        private int mMax;

        public SizeFilter(int maxLenth) {
            mMax = maxLenth;
        }

        /**
         * @param source 新输入的字符串
         * @param start  新输入的字符串起始下标，一般为0
         * @param end    新输入的字符串终点下标（不含），一般为source长度
         * @param dest   输入之前文本框内容
         * @param dstart 被替换内容起始坐标
         * @param dend   被替换内容终点坐标（不含）
         * @return 输入内容
         */

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is the room left once the replaced range is removed. With mMax 11, existing
            // length 10, nothing selected and "abc" pasted, keep is 1 and only "a" is inserted; at
            // length 11, keep is 0 and the input is dropped.
            int keep = mMax - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null;//不需要修改
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }
}
