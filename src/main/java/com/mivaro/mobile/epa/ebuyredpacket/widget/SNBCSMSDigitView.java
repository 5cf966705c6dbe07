/*
 * Shows a six-cell SMS code entry: callers add one digit with input, remove the latest with delete
 * or empty all cells with clear. The stored digit list and the cell array move in step, so the
 * list size is always the index of the next free cell. When the sixth digit arrives, the
 * registered DigitInputDone receives the joined code, and getCursorRect places a caret over the
 * next free cell. Each method first asks PatchProxy and, when the redirect supports the call,
 * returns its result instead of running the body.
 */
package com.mivaro.mobile.epa.ebuyredpacket.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.ebuyredpacket.R;

import java.util.ArrayList;
import java.util.List;

public class SNBCSMSDigitView extends LinearLayout {
    private static final int DIGITS_NUM = 6;
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView[] tvSMSDigitArray = new TextView[6];
    private List<String> mDigitsRecords = new ArrayList();


    public SNBCSMSDigitView(Context context) {
        super(context);
        initView(context);
    }


    public SNBCSMSDigitView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    private void initView(Context context) {
        // Both constructors run this before anything else can happen, because input, delete, clear
        // and getCursorRect all index into tvSMSDigitArray.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11715, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        View root = inflate(context, R.layout.erp_sms_verify_digits_line, this);
        TextView tv1 = (TextView) root.findViewById(R.id.snbc_sms_digit_one);
        TextView tv2 = (TextView) root.findViewById(R.id.snbc_sms_digit_two);
        TextView tv3 = (TextView) root.findViewById(R.id.snbc_sms_digit_three);
        TextView tv4 = (TextView) root.findViewById(R.id.snbc_sms_digit_four);
        TextView tv5 = (TextView) root.findViewById(R.id.snbc_sms_digit_five);
        TextView tv6 = (TextView) root.findViewById(R.id.snbc_sms_digit_six);

        // The slot order decides which cell shows which digit: slot 0 holds the first digit typed.
        tvSMSDigitArray[0] = tv1;
        tvSMSDigitArray[1] = tv2;
        tvSMSDigitArray[2] = tv3;
        tvSMSDigitArray[3] = tv4;
        tvSMSDigitArray[4] = tv5;
        tvSMSDigitArray[5] = tv6;
    }

    private DigitInputDone mInputFinishCallback;

    public void setInputFinishOb(DigitInputDone ob) {
        mInputFinishCallback = ob;
    }

    /**
     * 外部调用，当输入后回调
     *
     * @param number
     */
    public void input(String number) {
        if (PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 11716, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Once six digits are stored, further calls are ignored until delete or clear frees a
        // cell. The string is not checked, so any text, even several characters, fills one cell.
        if (mDigitsRecords != null && mDigitsRecords.size() < DIGITS_NUM) {
            mDigitsRecords.add(number);
            int index = mDigitsRecords.size() - 1;
            tvSMSDigitArray[index].setText(number);

            // The callback fires only on the call that reaches six digits, so deleting one and
            // typing again fires it a second time. For example, inputs 4, 0, 7, 1, 9, 3 pass
            // "407193".
            if (mDigitsRecords.size() == DIGITS_NUM && mInputFinishCallback != null) {
                mInputFinishCallback.onInputFinish(getInput());
            }
        }
    }

    /**
     * 删除数据
     */
    public void delete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On an empty list nothing happens; otherwise the last digit and its cell are cleared
        // together, which keeps list and cells aligned.
        if (mDigitsRecords != null && mDigitsRecords.size() > 0) {
            int index = mDigitsRecords.size() - 1;
            if (tvSMSDigitArray != null && tvSMSDigitArray.length > index) {
                tvSMSDigitArray[index].setText("");
                mDigitsRecords.remove(index);
            }
        }
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is reset when no digit is stored; otherwise the loop blanks all six cells, not
        // only the filled ones.
        if (mDigitsRecords != null && mDigitsRecords.size() > 0 && tvSMSDigitArray != null) {
            for (int i = 0, len = tvSMSDigitArray.length; i < len; i++) {
                tvSMSDigitArray[i].setText("");
            }
            mDigitsRecords.clear();
        }
    }

    private String getInput() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11719, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins the stored digits in typing order, and returns an empty string when none are
        // stored.
        String value = "";
        if (mDigitsRecords != null) {
            for (int i = 0, len = mDigitsRecords.size(); i < len; i++) {
                value += mDigitsRecords.get(i);
            }
        }
        return value;
    }

    public Rect getCursorRect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11720, new Class[0], Rect.class);
        if (result.isSupported) {
            return (Rect) result.result;
        }
        int currentDigits = mDigitsRecords.size();
        if (currentDigits < DIGITS_NUM) {
            Rect rect = new Rect();
            TextView textView = tvSMSDigitArray[currentDigits];
            // The rect is 4 px wide and half the cell height, centred in the cell, in the parent's
            // coordinates. For example, a cell with left 100, right 140, top 0 and bottom 80 gives
            // textH 20 and the rect (118, 20, 122, 60).
            int textH = textView.getHeight() / 4;

            rect.left = (textView.getLeft() + textView.getRight()) / 2 - 2;
            rect.top = (textView.getTop() + textView.getBottom()) / 2 - textH;
            rect.right = (textView.getLeft() + textView.getRight()) / 2 + 2;
            rect.bottom = (textView.getTop() + textView.getBottom()) / 2 + textH;
            return rect;
        } else {
            // There is no caret once all six cells are filled.
            return null;
        }
    }

    /**
     * 定义接口
     */
    public interface DigitInputDone {
        /**
         * @param value
         */
        void onInputFinish(String value);
    }
}
