/*
 * Shows up to six entered strings in a row of six TextViews inflated from a layout, and reports
 * the joined code once the sixth arrives. The size of mDigitsRecords is the cursor. input writes
 * to box size-1 after adding, delete blanks and removes the last entry, and clear empties every
 * box and the list. When the sixth entry is added, the registered DigitInputDone receives the
 * concatenation. Further input is ignored until delete or clear frees a box.
 */
package com.mivaro.epa.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信验证码view
 *
 */

public class SNBCSMSDigitView extends LinearLayout {

    /**
     * Filled in layout order by initView; index n shows entry n of mDigitsRecords.
     */
    private TextView[] tvSMSDigitArray = new TextView[6];
    private DigitInputDone mInputFinishCallback;

    private static final int DIGITS_NUM = 6;
    private List<String> mDigitsRecords = new ArrayList<>();

    public SNBCSMSDigitView(Context context) {
        super(context);
        this.initView(context);
    }

    public SNBCSMSDigitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the row to this layout, so the lookups below find
        // the six boxes inside it.
        View mSMSAreaView = inflate(context, R.layout.customui_sms_verify_digits_line, this);
        TextView tvSMSDigitOne = (TextView) mSMSAreaView.findViewById(R.id.snbc_sms_digit_one);
        TextView tvSMSDigitTwo = (TextView) mSMSAreaView.findViewById(R.id.snbc_sms_digit_two);
        TextView tvSMSDigitThree = (TextView) mSMSAreaView.findViewById(R.id.snbc_sms_digit_three);
        TextView tvSMSDigitFour = (TextView) mSMSAreaView.findViewById(R.id.snbc_sms_digit_four);
        TextView tvSMSDigitFive = (TextView) mSMSAreaView.findViewById(R.id.snbc_sms_digit_five);
        TextView tvSMSDigitSix = (TextView) mSMSAreaView.findViewById(R.id.snbc_sms_digit_six);
        tvSMSDigitArray[0] = tvSMSDigitOne;
        tvSMSDigitArray[1] = tvSMSDigitTwo;
        tvSMSDigitArray[2] = tvSMSDigitThree;
        tvSMSDigitArray[3] = tvSMSDigitFour;
        tvSMSDigitArray[4] = tvSMSDigitFive;
        tvSMSDigitArray[5] = tvSMSDigitSix;
    }

    public interface DigitInputDone {

        void onInputFinish(String input);
    }


    public void setInputFinishOb(DigitInputDone ob) {

        // Only the last observer is kept, and null turns the callback off.
        this.mInputFinishCallback = ob;
    }
    /**
     * 输入一位数字
     *
     * @param digit
     */
    public void input(String digit) {
        // A seventh call is dropped silently, so the callback fires once per full entry. After a
        // delete, one more input reaches six again and fires it again.
        if ((null != mDigitsRecords) && (mDigitsRecords.size() < DIGITS_NUM)) {
            // Any string is accepted; a multi-character value fills one box and lengthens the
            // reported code.
            mDigitsRecords.add(digit);
            //显示
            int newIndex = mDigitsRecords.size() - 1;
            tvSMSDigitArray[newIndex].setText(digit);
            if (mDigitsRecords.size() == DIGITS_NUM) {
                //回调
                if (mInputFinishCallback != null) {
                    mInputFinishCallback.onInputFinish(getInput());
                }
            }
        }
    }

    /**
     * 删除一位数字
     */
    public void delete() {

        if ((null != mDigitsRecords) && (mDigitsRecords.size() > 0)) {
            int lastDigitIndex = mDigitsRecords.size() - 1;

            if ((null != tvSMSDigitArray) && (tvSMSDigitArray.length > lastDigitIndex)) {
                tvSMSDigitArray[lastDigitIndex].setText("");
                mDigitsRecords.remove(lastDigitIndex);
            }
        }
    }

    /**
     * 清除所有文字
     */
    public void clear() {
        // Does nothing while no entry exists; otherwise it blanks all six boxes, not just the
        // filled ones.
        if ((null != mDigitsRecords) && (mDigitsRecords.size() > 0)) {
            if (null != tvSMSDigitArray) {
                int len = tvSMSDigitArray.length;
                for (int i = 0; i < len; i++) {
                    tvSMSDigitArray[i].setText("");
                }
                mDigitsRecords.clear();
            }
        }
    }

    /**
     * 获取当前已输入的字符串
     *
     * @return 当前已输入的字符串
     */
    private String getInput() {
        // Joins the entries in input order; an empty list gives an empty string.
        String input = "";
        if (null != mDigitsRecords) {
            int size = mDigitsRecords.size();
            for (int i = 0; i < size; i++) {
                input += mDigitsRecords.get(i);
            }
        }
        return input;
    }
}
