/*
 * A composite input row built on LinearLayout: it inflates one layout holding a head label, a mark
 * label, an EditText, a delete icon and a remaining-words label, then configures them from styled
 * attributes. The two-argument constructor reads the attributes with getAttrs, then LoadView
 * inflates and binds the views and initEvent applies size, hint, head and mark visibility, and the
 * input mode. In phone and bank-card modes, initEvent fills groupCoords with separator positions
 * and sets mLength, and DivisionTextWatcher inserts or drops a separator whenever the text length
 * reaches one of those positions, comparing against mLastLength. The delete icon clears the text,
 * and the watchers show it only while text is present. Methods with logic first call
 * PatchProxy.proxy and return early when its result reports supported.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;

import java.util.ArrayList;

public class SuningInput extends LinearLayout {
    /**
     * Passed to every PatchProxy.proxy call in this class, including the calls inside the click
     * listener and both text watchers, which resolve this name to the outer static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SuningInput";
    private static final int DEFAULT_BANK_CARD_LENGTH = 16; //默认银行卡长度
    /**
     * Digit limit for bank cards before separators are added; initEvent also uses it in place of
     * any configured limit below 24.
     */
    private static final int DEFAULT_BANK_CARD_MAXLENGTH = 23; //默认的银行卡最大长度
    private static final int DEFAULT_PHONE_NUMBER_LENGTH = 11; //默认手机号长度
    private static final int DEFAULT_DIVIDE_LENGTH = 4; //默认几个字符分隔
    private static final String DEFAULT_DIVIDE_SYMBOL = " "; //默认分隔符
    private static final int TEXT_TYPE = 0; //普通类型
    private static final int PHONE_TYPE = 1; //手机号类型
    private static final int BANK_TYPE = 2; //银行卡
    private EditText mEtContent; //输入框
    private ImageView mIvDelete; //撤销按钮
    private TextView mTvHead; //头部描述
    private TextView mTvMark; //黄色标记
    private TextView mTvRemainWords; //尾部剩余字数描述
    /**
     * Zero-based indices in the displayed text where a separator belongs, counting earlier
     * separators. It is filled once by initEvent: 3 and 8 for phones, and 4, 9, 14, … for bank
     * cards.
     */
    private ArrayList<Integer> groupCoords = new ArrayList<>(); //需要添加分隔符的位置
    private int inputType; //输入框类别：0：普通，1：手机号，2：银行卡
    private String hint, //提示语
            tvHead, //普通头部
            sperator; //分隔符
    /**
     * Upper bound on the displayed length with separators included, e.g. 11 digits + 2 separators
     * = 13 for a phone number; it feeds both the LengthFilter and the watcher's overflow check.
     */
    private int mLength; //外部输入的字符串的长度最大值
    private int hintSize, tvHeadSize; //提示字体的大小,头部字体的大小
    private int editTextWidth, editTextHeight; //输入框的宽度和高度
    private Boolean isSingleLine, hasMark, hasHead; //是否为单行文本,是否显示黄色标记,是否显示头部文本
    private Context context;
    /**
     * Displayed length after the previous watcher call. Zero is treated as unknown, so the next
     * call adopts the current length as its baseline instead of comparing against it.
     */
    private int mLastLength = 0;
    /**
     * Bank-card digit limit from attributes, or -1 when unset; only the bank branch of initEvent
     * reads it.
     */
    private int textMaxLength;

    /**
     * Reads no attributes and builds no child views; only the two-argument constructor calls
     * getAttrs and LoadView.
     */
    public SuningInput(Context context) {
        super(context);
    }

    public SuningInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read first, because initEvent, reached through LoadView, reads every
        // field that getAttrs fills.
        getAttrs(context, attrs);
        LoadView(context);
    }

    /**
     * @param context
     * @param attrs   返回Attrs
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 1929, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray mArray = context.obtainStyledAttributes(attrs, R.styleable.SuningInput);
        if (mArray != null) {
            inputType = mArray.getInteger(R.styleable.SuningInput_et_inputType, TEXT_TYPE);
            hint = mArray.getString(R.styleable.SuningInput_et_hint);
            tvHead = mArray.getString(R.styleable.SuningInput_tvHead);
            sperator = mArray.getString(R.styleable.SuningInput_sperator);
            textMaxLength = mArray.getInteger(R.styleable.SuningInput_textMaxLength, -1);
            hintSize = mArray.getInteger(R.styleable.SuningInput_et_hintSize, -1);
            tvHeadSize = mArray.getInteger(R.styleable.SuningInput_tvHeadSize, -1);
            // Width and height default to -1, the value ViewGroup.LayoutParams uses for
            // MATCH_PARENT, so an unset attribute makes the EditText fill its parent in that
            // dimension.
            editTextWidth = mArray.getInteger(R.styleable.SuningInput_editTextWidth, -1);
            editTextHeight = mArray.getInteger(R.styleable.SuningInput_editTextHeight, -1);
            isSingleLine = mArray.getBoolean(R.styleable.SuningInput_isSingleline, true);
            hasMark = mArray.getBoolean(R.styleable.SuningInput_hasYellowMark, false);
            hasHead = mArray.getBoolean(R.styleable.SuningInput_hasHead, false);
            mArray.recycle();
        }
    }

    /**
     * @param context 加载View
     */
    private void LoadView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1930, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // Inflated without a parent and then attached as this layout's single child in initView,
        // so the views must be bound before initEvent touches them.
        View mConvertView = mLayoutInflater.inflate(R.layout.cpt_suning_input, null);
        initView(mConvertView);
        initEvent();
    }

    /**
     * @param mConvertView 初始化view
     */
    private void initView(View mConvertView) {
        if (PatchProxy.proxy(new Object[]{mConvertView}, this, changeQuickRedirect, false, 1931, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvHead = (TextView) mConvertView.findViewById(R.id.tv_head);
        mTvMark = (TextView) mConvertView.findViewById(R.id.tv_yellow_mark);
        mEtContent = (EditText) mConvertView.findViewById(R.id.et_content);
        mIvDelete = (ImageView) mConvertView.findViewById(R.id.iv_delete);
        mTvRemainWords = (TextView) mConvertView.findViewById(R.id.tv_remain_words);
        addView(mConvertView);
    }

    private void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setEditTextSize(editTextWidth, editTextHeight);
        setHintValue(hint, hintSize);
        // Only text already present in the inflated layout can be seen here; the icon is made
        // visible when it is non-blank, and otherwise keeps the visibility from the layout.
        String content = mEtContent.getText().toString().trim();
        if (content.length() > 0) {
            mIvDelete.setVisibility(VISIBLE);
        }

        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1938, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Setting empty text fires the active watcher, which then hides the icon.
                mEtContent.setText("");
            }
        });

        // The head text is applied whenever the head is enabled; the mark shows only when both are enabled.
        if (!hasHead)
            mTvHead.setVisibility(GONE);
        else
            mTvHead.setText(tvHead);
        if (hasMark && hasHead) {
            mTvMark.setVisibility(VISIBLE);
        }

        if (inputType != TEXT_TYPE) {
            mEtContent.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Phone and bank modes both use the numeric keyboard; they differ only in how
            // groupCoords and mLength are computed.
            mEtContent.setTextColor(getResources().getColor(R.color.cpt_black_333333));
            //银行卡
            if (inputType == BANK_TYPE) {
                // Every configured value from -1 up to 23 ends up as 23, so only limits of 24 or
                // more are kept; for example 19 becomes 23 and 30 stays 30.
                if (textMaxLength <= 0 || textMaxLength < DEFAULT_BANK_CARD_MAXLENGTH + 1) {
                    textMaxLength = DEFAULT_BANK_CARD_MAXLENGTH; //设置银行卡默认值
                }
                // Example: 23 % 4 = 3 and 23 / 4 = 5, so there are five separators and mLength =
                // 28. For 32 the remainder is 0, so the count drops from 8 to 7.
                int divide = textMaxLength % DEFAULT_DIVIDE_LENGTH;
                int count = textMaxLength / DEFAULT_DIVIDE_LENGTH;
                if (divide == 0) {
                    count -= 1;
                }
                mLength = textMaxLength + count;
                for (int i = 1; i < count + 1; i++) {
                    // The separator index is 5i - 1, because each group of four digits is followed
                    // by its own separator plus the i - 1 earlier ones; with 23 digits this gives
                    // 4, 9, 14, 19, 24 and a display such as "1234 5678 9012 3456 7890 123" of
                    // length 28.
                    groupCoords.add(DEFAULT_DIVIDE_LENGTH * i + i - 1);
                }
            } else { //手机号
                initPhoneGroupCoords();
                // Two phone separators give mLength = 11 + 2 = 13.
                mLength = DEFAULT_PHONE_NUMBER_LENGTH + groupCoords.size();
            }
            // The filter counts separators as characters, so the cap is mLength and not the digit
            // count.
            mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLength)});
            mEtContent.addTextChangedListener(new DivisionTextWatcher());
        } else if (inputType == TEXT_TYPE) {
            mEtContent.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1939, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Plain text mode does no grouping; this listener only keeps the delete icon
                    // in step with whether the field is empty.
                    if (s.length() > 0) {
                        mIvDelete.setVisibility(VISIBLE);
                    } else {
                        mIvDelete.setVisibility(GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // This runs after the type branches, so a multi-line setting adds its flag to the input
        // type set above.
        if (!isSingleLine) {
            // OR-ing keeps the number or text class chosen above and adds the multi-line flag to
            // it.
            mEtContent.setInputType(mEtContent.getInputType() | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            mEtContent.setSingleLine(false);
            mEtContent.setHorizontallyScrolling(false);
        } else {
            mEtContent.setSingleLine(true);
        }
    }


    /**
     * @param editTextWidth
     * @param editTextHeight 动态设置输入框宽度和高度
     */
    private void setEditTextSize(int editTextWidth, int editTextHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(editTextWidth), new Integer(editTextHeight)}, this, changeQuickRedirect, false, 1933, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Changes the layout params that the EditText got from inflation, so it relies on initView
        // having run first.
        ViewGroup.LayoutParams params = mEtContent.getLayoutParams();
        params.width = editTextWidth;
        params.height = editTextHeight;
        mEtContent.setLayoutParams(params);
    }

    /**
     * @param hint     设置提示语
     * @param hintSize
     */
    private void setHintValue(String hint, int hintSize) {
        if (PatchProxy.proxy(new Object[]{hint, new Integer(hintSize)}, this, changeQuickRedirect, false, 1934, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null hint becomes an empty string, so the span below always covers a valid range.
        SpannableString ss = new SpannableString(hint == null ? "" : hint);//定义hint的值
        // The size is read in dp because of the true flag; an unset attribute passes -1 through
        // unchanged.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(hintSize, true);//设置字体大小 true表示单位是dp
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEtContent.setHint(new SpannedString(ss));
    }

    /**
     * 初始化手机号需要添加分隔符的位置
     */
    private void initPhoneGroupCoords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For 11 digits this splits the text into groups of 3, 4 and 4, e.g. "123 4567 8901", with
        // spaces at indices 3 and 8.
        groupCoords.add(3);
        groupCoords.add(8);
    }

    /**
     * 获取输入框内容
     */
    public String getContent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1936, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each separator is turned into a space, not removed, so the result is the trimmed text in
        // which every group is split by a space; a null separator leaves the spaces as they are.
        String content = mEtContent.getText().toString().trim().replace(sperator == null ? DEFAULT_DIVIDE_SYMBOL : sperator, DEFAULT_DIVIDE_SYMBOL);
        return content;
    }


    public String getSperator() {
        return sperator;
    }

    public void setSperator(String sperator) {
        this.sperator = sperator;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        // Only stores the value; the mode, watchers and groupCoords were fixed when initEvent ran
        // during construction.
        this.inputType = inputType;
    }

    private class DivisionTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1940, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Log.i(TAG, "s.length = " + s.length() + " , mLength = " + mLength);
            // Input longer than mLength loses its last character. setText runs this watcher again
            // on the shortened text before the cursor and mLastLength are updated below.
            if (s.length() > mLength) {
                s = s.toString().substring(0, s.length() - 1); //最大输入
                mEtContent.setText(s.toString());
            } else {
                if (mLastLength == 0)
                    mLastLength = s.length();
                // The check uses the index of the last character, so grouping is decided from the
                // total length, whatever the cursor position was.
                if (groupCoords.contains(s.length() - 1)) { //如果是添加文本,在分隔符坐标的位置添加分隔符
                    // Deleting back to a separator position removes that separator as well: from
                    // "123 4" (length 5), deleting "4" leaves "123 " (length 4, index 3 is
                    // listed), which becomes "123".
                    if (s.length() < mLastLength) { //如果是作减法
                        s = s.toString().substring(0, s.length() - 1);
                        mEtContent.setText(s.toString());
                    } else if (s.length() > mLastLength) { //如果是加法
                        // A growing text gets the separator inserted before its newest last
                        // character: "1234" (length 4, index 3 is listed) becomes "123 4". The
                        // nested setText call then sees length 5, which is not listed, so it stops
                        // there.
                        s = s.toString().substring(0, s.length() - 1) + (sperator == null ? DEFAULT_DIVIDE_SYMBOL : sperator) + s.toString().substring(s.length() - 1);
                        mEtContent.setText(s.toString());
                    }
                }
            }
            // The cursor always moves to the end, including after edits made in the middle of the
            // text.
            mEtContent.setSelection(s.length());
            mLastLength = s.length();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1941, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Runs for phone and bank modes, including the empty text set by the delete icon,
            // which hides the icon here.
            if (s.toString().length() > 0) {
                mIvDelete.setVisibility(VISIBLE);
            } else {
                mIvDelete.setVisibility(GONE);
            }
        }
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        // Only the field changes; the hint shown was set by setHintValue during construction and
        // is not updated here.
        this.hint = hint;
    }

    public String getTvHead() {
        return tvHead;
    }

    public void setTvHead(String tvHead) {
        if (PatchProxy.proxy(new Object[]{tvHead}, this, changeQuickRedirect, false, 1937, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Updates the label directly without storing the value, so getTvHead still returns the
        // attribute value.
        mTvHead.setText(tvHead);
    }


    public int getHintSize() {
        return hintSize;
    }

    public void setHintSize(int hintSize) {
        // Like the width, height, mark and head setters below, this only stores a field that
        // initEvent has already read.
        this.hintSize = hintSize;
    }

    public int getTvHeadSize() {
        return tvHeadSize;
    }

    public void setTvHeadSize(int tvHeadSize) {
        this.tvHeadSize = tvHeadSize;
    }

    public int getEditTextWidth() {
        return editTextWidth;
    }

    public void setEditTextWidth(int editTextWidth) {
        this.editTextWidth = editTextWidth;
    }

    public int getEditTextHeight() {
        return editTextHeight;
    }

    public void setEditTextHeight(int editTextHeight) {
        this.editTextHeight = editTextHeight;
    }

    public Boolean getHasMark() {
        return hasMark;
    }

    public void setHasMark(Boolean hasMark) {
        this.hasMark = hasMark;
    }

    public Boolean getHasHead() {
        return hasHead;
    }

    public void setHasHead(Boolean hasHead) {
        this.hasHead = hasHead;
    }


    public ImageView getmIvDelete() {
        return mIvDelete;
    }

    public void setmIvDelete(ImageView mIvDelete) {
        // Only the reference changes; the watchers read this field each time they run, so they
        // will toggle whatever view it holds at that moment.
        this.mIvDelete = mIvDelete;
    }

}
