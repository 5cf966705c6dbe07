/*
 * Implements a six-digit code input made of six TextView cells fed by a SecurityEditText. Each
 * character typed is moved from the edit text into inputBuffer, up to six characters, and the edit
 * text is then emptied. refreshDigits shows the newest character in its cell and calls
 * OnCompleteListener when the sixth arrives. Delete events routed to deleteLastDigit remove the
 * last character and blank its cell, and clearInput empties the buffer and every cell.
 */
package com.mivaro.epa_plugin.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;

public class MobileVerifyEditText extends LinearLayout {
    private View rootView;
    private SecurityEditText securityEdit;
    private TextView digitText1;
    private TextView digitText2;
    private TextView digitText3;
    private TextView digitText4;
    private TextView digitText5;
    private TextView digitText6;
    /**
     * Characters entered so far; its length decides which cell changes next.
     */
    private StringBuilder inputBuffer;
    private LayoutInflater inflater;
    private TextView[] digitTexts;
    public OnCompleteListener completeListener;
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() != 0) {
                String input = s.toString();
                // Characters beyond six are dropped. For example, pasting "1234567" into an empty
                // field fills all six cells in order, fires onComplete once with "123456" and
                // discards "7".
                for (int i = 0; i < input.length() && inputBuffer.length() < 6; i++) {
                    inputBuffer.append(input.charAt(i));
                    refreshDigits();
                }
                // Emptying the edit text triggers afterTextChanged again with empty text, which
                // returns at the else branch.
                s.delete(0, s.length());

            } else {
                return;
            }
        }
    };
    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // Acts only on key release, so one press deletes one digit.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    deleteLastDigit();
                    return true;
                }
            }
            return false;
        }
    };

    public MobileVerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        inputBuffer = new StringBuilder();
        initViews();
    }

    private void initViews() {
        // Inflated without a parent; the params built below decide how it fills this layout.
        rootView = inflater.inflate(R.layout.mobileverify_edittext, null);
        securityEdit = (SecurityEditText) rootView.findViewById(R.id.pwd_edit_simple);


        digitText1 = (TextView) rootView.findViewById(R.id.mv_text1);
        digitText2 = (TextView) rootView.findViewById(R.id.mv_text2);
        digitText3 = (TextView) rootView.findViewById(R.id.mv_text3);
        digitText4 = (TextView) rootView.findViewById(R.id.mv_text4);
        digitText5 = (TextView) rootView.findViewById(R.id.mv_text5);
        digitText6 = (TextView) rootView.findViewById(R.id.mv_text6);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        securityEdit.addTextChangedListener(textWatcher);
        securityEdit.setDelKeyEventListener(new SecurityEditText.DelKeyListener() {
            @Override
            public void onDelKey() {
                deleteLastDigit();
            }
        });
        securityEdit.setFocusable(true);
        securityEdit.setFocusableInTouchMode(true);
        securityEdit.requestFocus();
        digitTexts = new TextView[] { digitText1, digitText2, digitText3, digitText4, digitText5, digitText6 };

        addView(rootView, params);
    }

    public void refreshDigits() {
        String s = inputBuffer.toString();
        int l = s.length();
        // Expects at least one character in the buffer; index length-1 is the cell for the
        // character just appended.
        if (l <= 6) {
            digitTexts[l - 1].setEnabled(true);
            digitTexts[l - 1].setText("" + s.charAt(l - 1));
        }
        // The buffer never grows past six, so completion fires once, when the sixth character is
        // added.
        if (l == 6) {
            if (completeListener != null) {
                completeListener.onComplete(s);
            }
        }
    }

    public void deleteLastDigit() {
        int l = inputBuffer.toString().length();
        if (l == 0)
            return;
        // The buffer holds at most six characters, so index l-1 always names an existing cell.
        if (l > 0 && l <= 6) {
            inputBuffer.delete(l - 1, l);
        }
        digitTexts[l - 1].setText("");
        digitTexts[l - 1].setEnabled(false);
    }

    public void setSecurityEditCompleListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public interface OnCompleteListener {
        void onComplete(String content);
    }

    public void clearInput() {
        if (inputBuffer != null) {
            // Deleting up to index 6 clears the whole buffer, since it never holds more than six
            // characters.
            inputBuffer.delete(0, 6);
        }
        for (TextView digitText : digitTexts) {
            digitText.setText("");
            digitText.setEnabled(false);
        }
    }

    public EditText getSecurityEdit() {
        return securityEdit;
    }

}
