/*
 * Builds a text input from CommEdit XML attributes: an optional left icon and label, a plain
 * EditText, a SafeEditText, a clear button and an extra image. initView reads each set attribute
 * once and toggles visibility. Hint, colors, text size and max length go to both edit fields,
 * while inputType and digits reach only the plain EditText. setEditTextInputType stores its choice
 * in mInputType, and the key listener built by setEditTextDigits reports that field back, so the
 * two share it. After the attributes, the clear button is tied to whichever edit field is visible.
 */
package com.mivaro.mobile.epa.ebuyredpacket.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.ebuyredpacket.R;
import com.mivaro.mobile.epa.kits.safekeyboard.SafeEditText;
import com.mivaro.mobile.epa.kits.utils.EditTextUtils;

/**
 * Both constructors need an AttributeSet and end in initView, so every instance is configured from
 * its XML attributes.
 */
public class CommEditNew extends FrameLayout {

    /**
     * Robust hook consulted by each PatchProxy.proxy call in this class and its inner classes;
     * when a patch supports a method, the patched result is returned and the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mNotiImg;// 左边背景图片
    private TextView mNotiTxt;// 左边背景文本前缀
    private EditText mEditText;// 输入框
    private SafeEditText mSafeEditText;
    private ImageView mEditDelImg;// 输入框清除按钮
    private ImageView mShowImg;
    private LinearLayout mLayout;// 布局容器

    /**
     * Accepted keys for digits mode 3 (amounts); the TextWatcher added for that mode further
     * limits the text to one dot.
     */
    private final String MONEY_NUM_STR = "0123456789.";
    /**
     * Accepted keys for digits mode 2 and for the default branch of getAcceptedChars.
     */
    private final String NUM_AND_CHAR_STR = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ";
    private final String NUM_STR = "0123456789";
    /**
     * Accepted keys for digits mode 4: digits, x, X and a space.
     */
    private final String IDCARD_NO_STR = "0123456789xX ";

    /**
     * -1 means setEditTextInputType has not run; the key listener then reports a visible-password
     * text type instead.
     */
    private int mInputType = -1;

    public CommEditNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CommEditNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * @param context
     */
    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 11649, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // With this as root, inflate attaches the layout to this FrameLayout and returns it, so
        // the lookups below search the newly added children.
        View rootView = inflate(context, R.layout.erp_comm_input_edit_layout_new, this);
        mLayout = (LinearLayout) rootView.findViewById(R.id.comm_input_edit_layout);
        mNotiImg = (ImageView) rootView.findViewById(R.id.comm_noti_img);
        mNotiTxt = (TextView) rootView.findViewById(R.id.comm_noti_input_txt);
        mEditText = (EditText) rootView.findViewById(R.id.comm_input_txt);
        mSafeEditText = (SafeEditText) rootView.findViewById(R.id.comm_safe_input_txt);
        mEditDelImg = (ImageView) rootView.findViewById(R.id.comm_del_input_img);
        mShowImg = (ImageView) rootView.findViewById(R.id.comm_show_img);

        // Starting state before attributes: only the plain EditText is shown, and the attributes
        // below can reveal the icon, label or extra image or switch to the SafeEditText.
        mNotiImg.setVisibility(View.GONE);
        mNotiTxt.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mSafeEditText.setVisibility(View.GONE);
        mEditDelImg.setVisibility(View.GONE);
        mShowImg.setVisibility(View.GONE);


        // 获取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommEdit);
        // Only attributes actually set in XML are visited, so an unset attribute leaves the
        // starting state above untouched.
        final int N = typedArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);
            // Any value of del_img_type sets the same drawable; the value itself is never read.
            if (attr == R.styleable.CommEdit_del_img_type) {// 删除图标
                mEditDelImg.setBackgroundResource(R.drawable.erp_logon_del_edit_input);
            } else if (attr == R.styleable.CommEdit_layout_bg) {// 背景
                mLayout.setBackgroundDrawable(typedArray.getDrawable(attr));
            } else if (attr == R.styleable.CommEdit_noti_img) {// 左边背景图片
                mNotiImg.setBackgroundDrawable(typedArray.getDrawable(attr));
                mNotiImg.setVisibility(View.VISIBLE);
            } else if (attr == R.styleable.CommEdit_noti_txt) {// 左边文本
                mNotiTxt.setText(typedArray.getString(attr));
                mNotiTxt.setVisibility(View.VISIBLE);
            } else if (attr == R.styleable.CommEdit_noti_txt_size) {// 左边文本大小
                mNotiTxt.setTextSize(typedArray.getInt(attr, 16));
            } else if (attr == R.styleable.CommEdit_noti_txt_color) {// 左边文本颜色
                // Color.parseColor needs a string such as #RRGGBB; a missing or unparsable string
                // throws instead of falling back.
                mNotiTxt.setTextColor(Color.parseColor(typedArray.getString(attr)));
            } else if (attr == R.styleable.CommEdit_hint_txt) {// 输入框提示文本
                mEditText.setHint(typedArray.getString(attr));
                mSafeEditText.setHint(typedArray.getString(attr));
            } else if (attr == R.styleable.CommEdit_sn_textColor) {
                // White doubles as the default here, so a configured color equal to Color.WHITE is
                // ignored and both fields keep their layout color.
                if (Color.WHITE != typedArray.getColor(attr, Color.WHITE)) {
                    mEditText.setTextColor(typedArray.getColor(attr, Color.WHITE));
                    mSafeEditText.setTextColor(typedArray.getColor(attr, Color.WHITE));
                }
            } else if (attr == R.styleable.CommEdit_textHintColor) {
                if (Color.WHITE != typedArray.getColor(attr, Color.WHITE)) {
                    mEditText.setHintTextColor(typedArray.getColor(attr, Color.WHITE));
                    mSafeEditText.setHintTextColor(typedArray.getColor(attr, Color.WHITE));
                }
            } else if (attr == R.styleable.CommEdit_text_color_type) {
                // Only type 2 applies the blue-background palette to both fields; any other value,
                // including the default 1, changes nothing.
                int type = typedArray.getInt(attr, 1);
                if (type == 2) {
                    mEditText.setHintTextColor(getResources().getColor(R.color.comm_edit_blue_bg_hint_txt_color));
                    mEditText.setTextColor(getResources().getColor(R.color.comm_edit_blue_bg_txt_color));
                    mSafeEditText.setHintTextColor(getResources().getColor(R.color.comm_edit_blue_bg_hint_txt_color));
                    mSafeEditText.setTextColor(getResources().getColor(R.color.comm_edit_blue_bg_txt_color));
                }
            } else if (attr == R.styleable.CommEdit_maxLenth) {
                // Falls back to 32 characters; setInputMaxlenth installs the same limit on both
                // fields.
                int lenth = typedArray.getInteger(attr, 32);
                setInputMaxlenth(lenth);
            } else if (attr == R.styleable.CommEdit_edit_type) {
                // 1 keeps the plain EditText; any other value swaps to the SafeEditText, which
                // also decides which field the clear button is wired to after the loop.
                int type = typedArray.getInt(attr, 1);
                if (type == 1) {
                    mEditText.setVisibility(View.VISIBLE);
                    mSafeEditText.setVisibility(View.GONE);
                } else {
                    mEditText.setVisibility(View.GONE);
                    mSafeEditText.setVisibility(View.VISIBLE);
                }
            } else if (attr == R.styleable.CommEdit_inputType) {
                int inputIT = typedArray.getInt(R.styleable.CommEdit_inputType, 0);
                inputIT = typedArray.getInt(attr, 0);
                // Only non-negative values are applied, and only to the plain EditText.
                if (inputIT >= 0) {
                    setEditTextInputType(mEditText, inputIT);
                }
            } else if (attr == R.styleable.CommEdit_digits) {
                int inputDigits = typedArray.getInt(R.styleable.CommEdit_digits, 0);
                inputDigits = typedArray.getInt(attr, -1);
                // An unreadable value yields -1 and is skipped; setEditTextDigits itself ignores
                // anything outside 1..4.
                if (inputDigits >= 0) {
                    setEditTextDigits(mEditText, inputDigits);
                }
            } else if (attr == R.styleable.CommEdit_show_img) {
                mShowImg.setImageDrawable(typedArray.getDrawable(attr));
                mShowImg.setVisibility(View.VISIBLE);
            } else if (attr == R.styleable.CommEdit_text_Size) {
                mEditText.setTextSize(typedArray.getInt(attr, 16));
                mSafeEditText.setTextSize(typedArray.getInt(attr, 16));
            }
        }
        // 最后释放掉
        typedArray.recycle();
        // Runs after the loop, so the final edit_type setting decides which field the clear button
        // controls.
        if (mEditText.getVisibility() == View.VISIBLE)
            EditTextUtils.editTextAndDelBtn(mEditText, mEditDelImg);
        else {
            EditTextUtils.editTextAndDelBtn(mSafeEditText, mEditDelImg);
        }
    }

    /**
     * 设置左边文本
     *
     * @param notiTxt
     */
    public void setNotiTxt(String notiTxt) {
        if (PatchProxy.proxy(new Object[]{notiTxt}, this, changeQuickRedirect, false, 11650, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The label is made visible even when notiTxt is null or empty.
        mNotiTxt.setText(notiTxt);
        mNotiTxt.setVisibility(View.VISIBLE);
    }

    /**
     * 获取EditText对象
     *
     * @return
     */
    public EditText getEditText() {
        return mEditText;
    }

    public SafeEditText getSafeEditText() {
        return mSafeEditText;
    }

    /**
     * 获取ImageView对象
     *
     * @return
     */
    public ImageView getShowImg() {
        return mShowImg;
    }

    /**
     * 获取ImageView对象
     *
     * @return
     */
    public ImageView getEditDelImg() {
        return mEditDelImg;
    }

    /**
     * 获取左边图片对象
     *
     * @return
     */
    public ImageView getNotiImg() {
        return mNotiImg;
    }

    /**
     * 获取左边文本对象
     *
     * @return
     */
    public TextView getmNotiTxt() {
        return mNotiTxt;
    }


    /**
     * 统计字符串中包含小字符串的数量
     *
     * @param res
     * @param target
     * @return
     */
    private int countStr(String res, String target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{res, target}, this, changeQuickRedirect, false, 11651, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts non-overlapping matches by recursing on the text after each hit:
        // countStr("1.2.3", ".") finds a dot, recurses on "2.3", finds another, recurses on "3",
        // and returns 0 there, for a total of 2.
        if (res.indexOf(target) != -1) {
            return 1 + countStr(res.substring(res.indexOf(target) + target.length()), target);
        }
        return 0;
    }

    /*
     *
     * @param edit
     * @param inputDigits 1：纯数字；2：数字字母混合；3:金额(数字和小数点)；4:车次驾驶证发动机号(数字,', ',x(X))
     */
    private void setEditTextDigits(EditText edit, final int inputDigits) {
        if (PatchProxy.proxy(new Object[]{edit, new Integer(inputDigits)}, this, changeQuickRedirect, false, 11652, new Class[]{EditText.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Modes outside 1..4 leave the field's key listener and watchers unchanged.
        if (inputDigits < 1 || inputDigits > 4) {
            return;
        }

        // Only amount mode gets a watcher, which keeps at most one dot and turns a lone dot into
        // "0.".
        if (inputDigits == 3) {
            edit.addTextChangedListener(new TextWatcher() {
                int location = 0;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 11656, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String str = s.toString();
                    // 为空不处理
                    if (str.length() == 0) {
                        return;
                    }
                    // The cursor is read from mEditText rather than from edit, which matches
                    // because initView passes mEditText.
                    location = mEditText.getSelectionEnd();
                    // Typing a dot into "1.2" gives "1.2." with two dots, so the character just
                    // before the cursor, the new dot, is removed; the delete re-enters this
                    // watcher with one dot, and that pass changes nothing.
                    if (countStr(str, ".") > 1 && location > 0) {
                        // 小数点超过一个,删除光标前刚输入的字符
                        s.delete(location - 1, location);
                    }
                    // 如果是小数点，补0
                    if (".".equals(str)) {
                        // Typing "." into an empty field becomes "0."; setText fires this watcher
                        // again with one dot, which is left alone, and the cursor is placed after
                        // both characters.
                        mEditText.setText("0.");
                        Editable etable = mEditText.getText();
                        Selection.setSelection(etable, "0.".length());
                    }
                }
            });
        }
        // NumberKeyListener lets through only keys whose characters are in getAcceptedChars, and
        // setting a key listener also applies its getInputType to the field, which is why the type
        // from setEditTextInputType is kept in mInputType and reported here.
        edit.setKeyListener(new NumberKeyListener() {

            @Override
            public char[] getAcceptedChars() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11658, new Class[0], char[].class);
                if (result.isSupported) {
                    return (char[]) result.result;
                }
                // The range check above already limits inputDigits to 1..4, so the default branch
                // only covers other values.
                switch (inputDigits) {
                    case 1:
                        return NUM_STR.toCharArray();
                    case 2:
                        return NUM_AND_CHAR_STR.toCharArray();
                    case 3:
                        return MONEY_NUM_STR.toCharArray();
                    case 4:
                        return IDCARD_NO_STR.toCharArray();
                    default:
                        return NUM_AND_CHAR_STR.toCharArray();
                }
            }

            @Override
            public int getInputType() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11659, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // mInputType is read each time this is called, so a type set through
                // setEditTextInputType is reported instead of the visible-password fallback.
                if (mInputType == -1)
                    return InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT;
                return mInputType;
            }
        });
    }

    /**
     * 设置输入框的输入类型
     *
     * @param edit
     * @param inputType 0 : 文本 1 : 数字;2:密码， 3：可见密码, 4: 电话
     */
    private void setEditTextInputType(EditText edit, int inputType) {
        if (PatchProxy.proxy(new Object[]{edit, new Integer(inputType)}, this, changeQuickRedirect, false, 11653, new Class[]{EditText.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 1 gives a decimal number keyboard and 4 a phone keypad; other values match no case,
        // leave mInputType as it was, and that value is still applied below.
        switch (inputType) {
            case 0:
                mInputType = InputType.TYPE_CLASS_TEXT;
                break;
            case 1:
                mInputType = InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER;
                break;
            case 2:
                mInputType = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
                break;
            case 3:
                mInputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT;
                break;
            case 4:
                mInputType = InputType.TYPE_CLASS_PHONE;
                break;
        }
        edit.setInputType(mInputType);
    }

    /**
     * 设置输入框的最大的输入长度
     *
     * @param length
     */
    public void setInputMaxlenth(int length) {
        if (PatchProxy.proxy(new Object[]{length}, this, changeQuickRedirect, false, 11654, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // setFilters replaces any filters already on each field, and each field gets its own new
        // array.
        mEditText.setFilters(getEditTextFilter(length));
        mSafeEditText.setFilters(getEditTextFilter(length));
    }

    private InputFilter[] getEditTextFilter(final int length) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{length}, this, changeQuickRedirect, false, 11655, new Class[]{int.class}, InputFilter[].class);
        if (result.isSupported) {
            return (InputFilter[]) result.result;
        }
        // SizeFilter runs first and trims the insertion; the second filter returns null, so it
        // keeps whatever reaches it.
        InputFilter[] editFilters = {new SizeFilter(length),
                new InputFilter() {

                    @Override
                    public CharSequence filter(CharSequence source,
                                               int start, int end, Spanned dest, int dstart, int dend) {
                        return null;
                    }
                }};
        return editFilters;
    }

    /**
     * Caps the total text at mMax characters by trimming each insertion to the room left.
     */
    class SizeFilter implements InputFilter {

        private int mMax;

        public SizeFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 11657, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
            // keep is the room left once the replaced span is removed: with mMax 6, dest "12345"
            // and "678" typed at the end (dstart = dend = 5), keep = 6 - (5 - 0) = 1, so only "6"
            // is inserted.
            int keep = mMax - (dest.length() - (dend - dstart));

            // No room left, so the whole insertion is dropped.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                // null tells the framework to accept the source unchanged, since it fits entirely.
                return null;
            } else {
                // Keeps only the first keep characters of the inserted text.
                return source.subSequence(start, start + keep);
            }
        }

    }
}
