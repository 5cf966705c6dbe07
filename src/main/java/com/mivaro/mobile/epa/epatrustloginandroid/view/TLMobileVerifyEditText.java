/*
 * Collects a six-character verification code. A TLSecurityEditText receives keyboard input, and
 * each typed character is moved into a StringBuilder and shown in the next of six TextViews. The
 * edit text itself is emptied after every change. Delete presses reported by the edit text's input
 * connection remove the last character and blank its box. When the sixth character arrives, the
 * registered listener receives the full string. The builder is the source of truth, and the boxes
 * mirror it by position.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.view;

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
import com.mivaro.mobile.epa.epatrustloginandroid.R;

public class TLMobileVerifyEditText extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private View contentView;
    private TextView mv_text1;
    private TextView mv_text2;
    private TextView mv_text3;
    private TextView mv_text4;
    private TextView mv_text5;
    private TextView mv_text6;
    /**
     * Boxes in display order, so index len - 1 always shows the builder's last character.
     */
    private TextView[] textViews;
    /**
     * Characters entered so far; the watcher's loop stops appending at six.
     */
    private StringBuilder builder;
    public MobileVerifyEditCompleListener mListener;
    private TLSecurityEditText mEditText;

    public TLMobileVerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        // The builder must exist before initWidget attaches the watcher that appends to it.
        builder = new StringBuilder();
        initWidget();
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 11777, new Class[]{Editable.class}, void.class);
            if (proxy.isSupported) {
                return;
            }
            if (editable.toString().length() == 0) return;
            String input = editable.toString();
            for (int i = 0; i < input.length() && builder.length() < 6; i++) {
                builder.append(input.charAt(i));
                setTextValue();
            }
            editable.delete(0, editable.length());
        }
    };

    View.OnKeyListener keyListener = new View.OnKeyListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Treats the release of the delete key as removing the last character and consumes it;
        // other keys are not handled.
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), event}, this, changeQuickRedirect, false, 11778, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (keyCode == KeyEvent.KEYCODE_DEL
                    && event.getAction() == KeyEvent.ACTION_UP) {
                delTextValue();
                return true;
            }
            return false;
        }
    };

    private void initWidget() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11772, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Inflated without a parent, then added to this layout at the end with full width and
        // wrapping height.
        contentView = inflater.inflate(R.layout.tl_mobileverify_edittext, null);
        mEditText = (TLSecurityEditText) contentView.findViewById(R.id.pwd_edit_simple);
        mv_text1 = (TextView) contentView.findViewById(R.id.mv_text1);
        mv_text2 = (TextView) contentView.findViewById(R.id.mv_text2);
        mv_text3 = (TextView) contentView.findViewById(R.id.mv_text3);
        mv_text4 = (TextView) contentView.findViewById(R.id.mv_text4);
        mv_text5 = (TextView) contentView.findViewById(R.id.mv_text5);
        mv_text6 = (TextView) contentView.findViewById(R.id.mv_text6);

        LinearLayout.LayoutParams lParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mEditText.addTextChangedListener(mTextWatcher);
        // The edit text is kept empty, so it has nothing of its own to delete; delete presses from
        // its input connection are routed here to clear the last box instead.
        mEditText.setDelKeyEventListener(new TLSecurityEditText.OnDelKeyEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDeleteClick() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11776, new Class[0], Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                delTextValue();
            }
        });
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // This order fixes which box shows which position of the code.
        textViews = new TextView[]{mv_text1, mv_text2, mv_text3, mv_text4,
                mv_text5, mv_text6};
        addView(contentView, lParams);
    }

    /**
     * Shows the builder's last character in the box at the same position and enables that box. It
     * runs after each single append, so only the newest box needs updating and len is at least 1.
     * Reaching exactly six characters passes the whole string to mListener, if one is set.
     */
    public void setTextValue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11773, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        String str = builder.toString();
        int len = str.length();
        if (len <= 6) {
            textViews[len - 1].setEnabled(true);
            textViews[len - 1].setText(str.charAt(len - 1) + "");
        }
        if (len == 6 && mListener != null) {
            mListener.onNumCompleted(str);
        }
    }

    /**
     * Removes the last character and blanks and disables the box it occupied; with an empty
     * builder it does nothing. For "1234", the "4" is dropped and the box at index 3 is cleared.
     */
    public void delTextValue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11774, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        String str = builder.toString();
        int len = str.length();
        if (len == 0) {
            return;
        } else if (len > 0 && len <= 6) {
            builder.delete(len - 1, len);
        }
        textViews[len - 1].setText("");
        textViews[len - 1].setEnabled(false);
    }

    public void setSecurityEditCompleListener(MobileVerifyEditCompleListener listener) {
        mListener = listener;
    }

    /**
     * delete(0, 6) empties the builder because it never holds more than six characters; every box
     * is then blanked and disabled.
     */
    public void clearSecurityEdit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11775, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (builder != null) {
            builder.delete(0, 6);
        }

        for (TextView tv : textViews) {
            tv.setText("");
            tv.setEnabled(false);
        }
    }

    public interface MobileVerifyEditCompleListener {
        public void onNumCompleted(String number);
    }

    /**
     * Returns the inner edit text; text placed in it goes through the watcher into the boxes.
     */
    public EditText getSecurityEdit() {
        return mEditText;
    }

}
