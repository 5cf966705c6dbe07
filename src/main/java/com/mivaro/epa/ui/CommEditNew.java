/*
 * A reusable input row built from an inflated layout with an optional label image and text, two
 * alternative editors (a plain EditText and a SafeEditText), a delete icon and an optional extra
 * icon. initView reads the CommEdit XML attributes one by one and applies each to the child views.
 * The edit_type attribute decides which editor is visible, and only after all attributes are read
 * is the delete icon bound to that visible editor. The inputType and digits attributes touch only
 * the plain editor: the first stores a value in mInputType, and the key listener installed by the
 * second reports that value back.
 */
package com.mivaro.epa.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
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

import com.example.ui.R;
import com.mivaro.epa.ui.safekeyboard.DeviceInfoUtil;
import com.mivaro.epa.ui.safekeyboard.EditTextUtils;
import com.mivaro.epa.ui.safekeyboard.SafeEditText;

public class CommEditNew extends FrameLayout {

    private LinearLayout mLayout;
    private ImageView mNotiImg;
    private TextView mNotiTxt;
    private EditText mEditText;
    /**
     * Shown instead of mEditText when edit_type is anything other than 1; exactly one of the two
     * editors is visible after construction.
     */
    private SafeEditText mSafeEditText;
    private ImageView mEditDelImg;
    private ImageView mShowImg;

    /**
     * 金额类型String
     */
    private final String MONEY_NUM_STR = "0123456789.";// 只有数字和小数点

    /**
     * 字符串和数字混合类型String
     */
    private final String NUM_AND_CHAR_STR = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ";// 数字+a-z+A-Z

    /**
     * 数字类型String
     */
    private final String NUM_STR = "0123456789";// 数字

    /**
     * 身份证类型String
     */
    private final String IDCARD_NO_STR = "0123456789xX ";// 数字+x+X+空格

    /**
     * 输入框类型，-1 表示未设置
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

    private void initView(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.customui_comm_input_edit_layout_new, this);
        mLayout = (LinearLayout) view.findViewById(R.id.comm_input_edit_layout);
        mNotiImg = (ImageView) view.findViewById(R.id.comm_noti_img);
        mNotiTxt = (TextView) view.findViewById(R.id.comm_noti_input_txt);
        mEditText = (EditText) view.findViewById(R.id.comm_input_txt);
        mSafeEditText = (SafeEditText) view.findViewById(R.id.comm_safe_input_txt);
        mEditDelImg = (ImageView) view.findViewById(R.id.comm_del_input_img);
        mShowImg = (ImageView) view.findViewById(R.id.comm_show_img);

        // Default state: only the plain editor is visible, and attributes below reveal the other
        // parts.
        mNotiImg.setVisibility(View.GONE);
        mNotiTxt.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mSafeEditText.setVisibility(View.GONE);
        mEditDelImg.setVisibility(View.GONE);
        mShowImg.setVisibility(View.GONE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommEdit);
        int attrCount = typedArray.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = typedArray.getIndex(i);
            // Any value of this attribute installs the same drawable; the value itself is never
            // read.
            if (attr == R.styleable.CommEdit_del_img_type) {
                mEditDelImg.setBackgroundResource(R.drawable.logon_del_edit_input);
            } else if (attr == R.styleable.CommEdit_layout_bg) {
                mLayout.setBackgroundDrawable(typedArray.getDrawable(attr));
            } else if (attr == R.styleable.CommEdit_noti_img) {
                mNotiImg.setBackgroundDrawable(typedArray.getDrawable(attr));
                mNotiImg.setVisibility(View.VISIBLE);
            } else if (attr == R.styleable.CommEdit_noti_txt) {
                mNotiTxt.setText(typedArray.getString(attr));
                mNotiTxt.setVisibility(View.VISIBLE);
            } else if (attr == R.styleable.CommEdit_noti_txt_size) {
                mNotiTxt.setTextSize(typedArray.getInt(attr, 16));
            } else if (attr == R.styleable.CommEdit_noti_txt_color) {
                // The attribute is read as a string and parsed, so it must be a form
                // Color.parseColor accepts, such as "#RRGGBB"; otherwise the call throws
                // IllegalArgumentException.
                mNotiTxt.setTextColor(Color.parseColor(typedArray.getString(attr)));
            } else if (attr == R.styleable.CommEdit_hint_txt) {
                mEditText.setHint(typedArray.getString(attr));
                mSafeEditText.setHint(typedArray.getString(attr));
            } else if (attr == R.styleable.CommEdit_textHintSize) {
                // Only resizes a hint that is already set, so it takes effect only if hint_txt was
                // read earlier in this loop. Only the plain editor gets the sized hint. The size
                // is in dp because the span's second argument is true.
                if(!TextUtils.isEmpty(mEditText.getHint())){
                    SpannableString ss = new SpannableString(mEditText.getHint().toString());
                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(typedArray.getInt(attr, 16), true);
                    ss.setSpan(ass, 0, ss.length(), (Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
                    mEditText.setHint(new SpannedString(ss));
                }
            } else if (attr == R.styleable.CommEdit_edit_layout_left_padding) {
                mEditText.setPadding(DeviceInfoUtil.dip2px(getContext(), typedArray.getInt(attr, 16)), mEditText.getPaddingTop(),
                        mEditText.getPaddingRight(), mEditText.getPaddingBottom());
                mSafeEditText.setPadding(DeviceInfoUtil.dip2px(getContext(), typedArray.getInt(attr, 16)), mSafeEditText.getPaddingTop(),
                        mSafeEditText.getPaddingRight(), mSafeEditText.getPaddingBottom());
            } else if (attr == R.styleable.CommEdit_sn_textColor) {
                // White doubles as the "not set" default, so an explicit white text color cannot
                // be told apart from it and is ignored.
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
                // Value 2 selects the blue-background palette for both editors; 1 (the default)
                // and any other value leave the colors alone.
                if (typedArray.getInt(attr, 1) == 2) {
                    mEditText.setHintTextColor(getResources().getColor(R.color.comm_edit_blue_bg_hint_txt_color));
                    mEditText.setTextColor(getResources().getColor(R.color.comm_edit_blue_bg_txt_color));

                    mSafeEditText.setHintTextColor(getResources().getColor(R.color.comm_edit_blue_bg_hint_txt_color));
                    mSafeEditText.setTextColor(getResources().getColor(R.color.comm_edit_blue_bg_txt_color));
                }
            }else if(attr == R.styleable.CommEdit_maxLenth){
                // Replaces both editors' filter lists; the default of 32 applies only if the
                // attribute is present but unreadable as an integer.
                setInputMaxlenth(typedArray.getInteger(attr, 32));
            } else if(attr==R.styleable.CommEdit_edit_type){
                if(typedArray.getInt(attr, 1)==1){
                    mEditText.setVisibility(View.VISIBLE);
                    mSafeEditText.setVisibility(View.GONE);
                } else {
                    mEditText.setVisibility(View.GONE);
                    mSafeEditText.setVisibility(View.VISIBLE);
                }
            }else if (attr == R.styleable.CommEdit_inputType) {
                typedArray.getInt(attr, 0);
                int inputType = typedArray.getInt(attr, 0);
                // A negative value skips the call; only 0 to 4 map to a real type inside
                // setEditTextInputType.
                if (inputType >= 0) {
                    setEditTextInputType(mEditText, inputType);
                }

            } else if (attr == R.styleable.CommEdit_digits) {
                typedArray.getInt(attr, 0);
                int digits = typedArray.getInt(attr, -1);
                // A missing or negative value skips the call, so no key listener is installed and
                // any characters are accepted.
                if (digits >= 0) {
                    setEditTextDigits(mEditText, digits);
                }

            } else if(attr==R.styleable.CommEdit_show_img){
                mShowImg.setImageDrawable(typedArray.getDrawable(attr));
                mShowImg.setVisibility(View.VISIBLE);
            } else if(attr == R.styleable.CommEdit_text_Size){
                mEditText.setTextSize(typedArray.getInt(attr, 16));
                mSafeEditText.setTextSize(typedArray.getInt(attr, 16));
            } 
        }
        // The TypedArray must be recycled once, after the last read; no attribute may be read past
        // this point.
        typedArray.recycle();
        // Runs after the loop so that the delete icon follows whichever editor edit_type left
        // visible.
        if(mEditText.getVisibility()==View.VISIBLE){
            EditTextUtils.editTextAndDelBtn(mEditText, mEditDelImg);
        } else{
            EditTextUtils.editTextAndDelBtn(mSafeEditText, mEditDelImg);
        }
    }

    /**
     * Also makes the label visible, even if no noti_txt attribute was given.
     */
    public void setNotiTxt(String txt){
        mNotiTxt.setText(txt);
        mNotiTxt.setVisibility(View.VISIBLE);
    }


    public EditText getEditText(){
        return mEditText;
    }
    
    public SafeEditText getSafeEditText(){
        return mSafeEditText;
    }

    public ImageView getShowImg(){
        return mShowImg;
    }
    
    public ImageView getEditDelImg(){
        return mEditDelImg;
    }

    public ImageView getNotiImg(){
        return mNotiImg;
    }

    public TextView getmNotiTxt(){
        return mNotiTxt;
    }


    /**
     * 统计target在text中出现的次数
     */
    private int countStr(String text, String target) {
        // Counts recursively: each hit adds one and searches the rest after that hit. Example:
        // "1.2.3" with "." finds index 1, recurses on "2.3" (1 more), then "3" (0), giving 2.
        int counter = 0;
        if (text.indexOf(target) != -1) {
            counter++;
            counter += countStr(text.substring(text.indexOf(target) + target.length()), target);
            return counter;
        }
        return 0;
    }


    /**
     * 限制可输入的字符：1-数字 2-数字和字母 3-金额 4-身份证号
     */
    private void setEditTextDigits(EditText editText, final int inputDigits) {
        if (inputDigits < 1 || inputDigits > 4) {
            return;
        }

        // Amount mode (3) adds a watcher on top of the key listener, since the listener admits any
        // number of dots on its own.
        if (inputDigits == 3) {
            editText.addTextChangedListener(new TextWatcher() {
                int location = 0;

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();

                    if (str.length() == 0) {
                        return;
                    }

                    // The cursor position comes from mEditText, which is the only editor this
                    // method is given.
                    location = mEditText.getSelectionEnd();
                    // A second dot is removed by deleting the character just before the cursor,
                    // which is the one just typed. Example: "1.5" with "." typed at the end gives
                    // "1.5.", the cursor is at 4, and the text returns to "1.5". The delete starts
                    // a new watcher pass, which now sees a single dot.
                    if (countStr(str, ".") > 1 && location > 0) {
                        s.delete(location - 1, location);
                    }

                    // A lone dot becomes "0." with the cursor moved to the end. The setText starts
                    // another pass, which finds one dot and changes nothing.
                    if (".".equals(str)) {
                        mEditText.setText("0.");
                        Editable etable = mEditText.getText();
                        Selection.setSelection(etable, "0.".length());
                    }
                }

            });
        }

        // Restricts typed characters to the set chosen by inputDigits; the character set is built
        // fresh on each call.
        editText.setKeyListener(new NumberKeyListener() {

            @Override
            protected char[] getAcceptedChars() {

                char[] mAccepted;
                switch (inputDigits) {
                case 1:
                    mAccepted = NUM_STR.toCharArray();
                    break;
                case 2:
                    mAccepted = NUM_AND_CHAR_STR.toCharArray();
                    break;
                case 3:
                    mAccepted = MONEY_NUM_STR.toCharArray();
                    break;
                case 4:
                    mAccepted = IDCARD_NO_STR.toCharArray();
                    break;
                default:
                    mAccepted = NUM_AND_CHAR_STR.toCharArray();
                    break;
                }
                return mAccepted;
            }

            @Override
            public int getInputType() {
                // Reports the type stored by setEditTextInputType if one was set, and falls back
                // to a visible-password text type while mInputType is still -1.
                return mInputType==-1 ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT : mInputType;
            }

        });


    }

    /**
     * 输入框类型：0-文本 1-小数 2-密码 3-可见密码 4-电话
     */
    private void setEditTextInputType(EditText editText, int inputType) {
        // Maps the XML code to InputType flags; an unknown code leaves mInputType unchanged, and
        // that value is still applied below.
        switch (inputType) {
        case 0:
            mInputType = InputType.TYPE_CLASS_TEXT;
            break;
        case 1:
            mInputType = InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER;// 小数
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
        default:
            break;
        }
        // The type goes only to the editor passed in, while mInputType also changes what any key
        // listener from setEditTextDigits reports.
        editText.setInputType(mInputType);
    }

    public void setInputMaxlenth(int maxlines) {
        mEditText.setFilters(getEditTextFilter(maxlines));
        mSafeEditText.setFilters(getEditTextFilter(maxlines));
    }

    private InputFilter[] getEditTextFilter(int lenth) {
        // The second filter returns null, which accepts the input as is; only the size filter
        // limits it.
        InputFilter[] FilterArray = new InputFilter[2];
        FilterArray[0] = new SizeFilter(lenth);// 设置最大长度
        FilterArray[1] = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return null;
            }
        };
        return FilterArray;
    }

    /**
     * Keeps the text at no more than mMax characters by trimming incoming text instead of
     * rejecting it whole.
     */
    private class SizeFilter implements InputFilter {
        private int mMax;

        public SizeFilter(int max) {
            mMax = max;
        }


        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left equals the maximum minus the length that stays after the replaced range
            // [dstart, dend) is removed.
            int keep = mMax - (dest.length() - (dend - dstart));
            // No room left: returning the empty string drops the whole insertion.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; 
            } else {
                // Only the first keep characters are kept. Example: mMax 5, dest "abcd" with
                // nothing selected and "xyz" pasted gives keep = 5 - 4 = 1, so only "x" is
                // inserted.
                return source.subSequence(start, start + keep);
            }
        }
    }
}
