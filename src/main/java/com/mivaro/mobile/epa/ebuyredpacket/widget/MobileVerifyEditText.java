/*
 * Runs a six-cell code entry: a SecurityEditText takes the keystrokes and six TextViews display
 * them. The watcher moves each typed character into builder until it holds six, paints it into the
 * next cell through setTextValue, then empties the EditText so only builder keeps the code. The
 * delete callback of SecurityEditText calls delTextValue, which drops the last character and
 * blanks its cell. When builder reaches six characters, the registered listener receives the whole
 * code, and clearSecurityEdit resets builder and every cell.
 */
package com.mivaro.mobile.epa.ebuyredpacket.widget;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.ebuyredpacket.R;

/**
 * 手机短信验证码输入框
 */

public class MobileVerifyEditText extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 内容视图
     */
    private View contentView;
    /**
     * 里面的Edittext
     */
    private SecurityEditText mEditText;
    /**
     * 前面的6个text
     */
    private TextView[] textViews;
    /**
     * 定制监听
     */
    public MobileVerifyEditCompleListener mListener;

    /**
     * LayoutInflater
     */
    private LayoutInflater inflater;

    /**
     * 存储输入数字
     */
    private StringBuilder builder;

    private TextView mv_text1;
    private TextView mv_text2;
    private TextView mv_text3;
    private TextView mv_text4;
    private TextView mv_text5;
    private TextView mv_text6;

    public MobileVerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        // builder must exist before initWidget runs, since the watcher added there appends to it.
        builder = new StringBuilder();
        initWidget();
    }

    /**
     * 初始化视图组件, 只有一个EditText, 表格由6个TextView拼成
     */
    private void initWidget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent, then added to this layout at full width at the end of
        // initWidget.
        contentView = inflater.inflate(R.layout.erp_rw_mobileverify_edittext, null);
        mEditText = (SecurityEditText) contentView.findViewById(R.id.pwd_edit_simple);
        mv_text1 = (TextView) contentView.findViewById(R.id.mv_text1);
        mv_text2 = (TextView) contentView.findViewById(R.id.mv_text2);
        mv_text3 = (TextView) contentView.findViewById(R.id.mv_text3);
        mv_text4 = (TextView) contentView.findViewById(R.id.mv_text4);
        mv_text5 = (TextView) contentView.findViewById(R.id.mv_text5);
        mv_text6 = (TextView) contentView.findViewById(R.id.mv_text6);


        LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        /**
         * EditText的内容不在界面上显示; 监听到EditText输入字符后, 把字符添加到StringBuilder中,
         * 再由6个TextView把字符显示出来.
         */

        // 监听输入事件
        mEditText.addTextChangedListener(mTextWatcher);
        // The field is emptied after every change, so a backspace changes no text in it; this
        // callback is the route by which a deletion reaches builder.
        mEditText.setDelKeyEventListener(new SecurityEditText.OnDelKeyEventListener() {

            @Override
            public void onDeleteClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11664, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                delTextValue();
            }
        });
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();

        // Array order is cell order: cell i shows character i of builder.
        textViews = new TextView[]{mv_text1, mv_text2, mv_text3, mv_text4, mv_text5,
                mv_text6};

        addView(contentView, lParams);
    }

    /**
     * 每个默认的输入内容监听
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 11665, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            if (s.toString().length() == 0) {
                return;
            }
            String input = s.toString();
            // Pasting "1234567" into an empty code appends "123456", painting a cell after each
            // character, and drops "7"; once six are held, all further input is discarded.
            for (int i = 0; i < input.length() && builder.length() < 6; i++) {
                builder.append(input.charAt(i));
                setTextValue();
            }
            // 清除editText内容, 输入只保存在builder中
            s.delete(0, s.length());
        }
    };

    /**
     * 把最后输入的字符显示到对应的TextView上
     */
    public void setTextValue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String str = builder.toString();
        int len = str.length();
        // len is the builder length after the latest append, so cell len - 1 is the newest
        // character: for "12", cell 1 is enabled and shows "2".
        if (len <= 6) {
            textViews[len - 1].setEnabled(true);
            textViews[len - 1].setText("" + str.charAt(len - 1));
        }
        // 6位满了回调
        if (len == 6) {
            // After six characters nothing more is appended until a delete, so each time the code
            // fills up the listener is called once.
            if (mListener != null) {
                mListener.onNumCompleted(str);
            }
        }
    }

    /**
     * EditText键盘监听
     */
    View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 11666, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Acts only on key release, so one press deletes one character.
            if (keyCode == KeyEvent.KEYCODE_DEL
                    && event.getAction() == KeyEvent.ACTION_UP) {
                delTextValue();
                return true;
            }
            return false;
        }
    };

    /**
     * 删除字符
     */
    public void delTextValue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String str = builder.toString();
        int len = str.length();
        if (len == 0) {
            return;
        }

        // Drops the last character: "123" becomes "12", and cell 2 is then cleared and disabled.
        if (len > 0 && len <= 6) {
            builder.delete(len - 1, len);
        }
        textViews[len - 1].setText("");
        textViews[len - 1].setEnabled(false);
    }

    /**
     * 设置监听，为了跟密码输入框统一处理
     *
     * @param listener
     */
    public void setSecurityEditCompleListener(MobileVerifyEditCompleListener listener) {
        // Only one listener is held; a new call replaces it, and null turns the completion
        // callback off.
        mListener = listener;
    }

    /**
     * 清楚手機輸入的驗證碼
     */
    public void clearSecurityEdit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (builder != null) {
            // delete(0, 6) empties builder, because the watcher never lets it grow past six
            // characters.
            builder.delete(0, 6);
        }
        // Every cell is blanked and disabled, the same state delTextValue leaves in a single cell.
        for (TextView tv : textViews) {
            tv.setText("");
            tv.setEnabled(false);
        }
    }

    /**
     * 获取EditText对象
     *
     * @return
     */
    public EditText getSecurityEdit() {
        return mEditText;
    }

    /**
     * 监听接口
     */
    public interface MobileVerifyEditCompleListener {
        void onNumCompleted(String num);
    }
}
