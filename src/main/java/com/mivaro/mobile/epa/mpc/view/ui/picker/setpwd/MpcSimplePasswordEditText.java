/*
 * A six-character password entry widget. Typed characters go into a hidden MpcSecurityEditText,
 * are moved into an internal StringBuilder and shown as six dot images, with one dot made visible
 * per stored character. The text watcher copies new characters into the builder up to six, reveals
 * a dot for each through setTextValue, then empties the edit text so it never keeps the typed
 * value. When the sixth character arrives, setTextValue passes the whole string to the
 * SecurityEditCompleListener. Delete presses reported by the edit text call delTextValue, which
 * drops the last character and hides its dot; clearSecurityEdit empties the builder and hides
 * every dot.
 */
package com.mivaro.mobile.epa.mpc.view.ui.picker.setpwd;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.mpc.R;

/**
 * Description 输入框的自定义view,输入多少,显示多少小黑点
 */
public class MpcSimplePasswordEditText extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set through setSecurityEditCompleListener; while it is null, reaching six characters is only
     * logged.
     */
    public SecurityEditCompleListener mListener;
    public FindPwdListener mFindListener;
    private MpcSecurityEditText mEditText;
    private View contentView;
    private LayoutInflater inflater;
    private ImageView oneTextView;
    private ImageView twoTextView;
    private ImageView threeTextView;
    private ImageView fourTextView;
    private ImageView fiveTextView;
    private ImageView sixTextView;
    /**
     * Holds the entered characters. afterTextChanged keeps it between 0 and 6 long, and its length
     * decides which dots are visible.
     */
    private StringBuilder builder;
    private ImageView[] imageViews;

    public MpcSimplePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflater = LayoutInflater.from(context);
        builder = new StringBuilder();
        // Runs after builder is created; the listeners that initWidget attaches read and change
        // builder.
        initWidget();
    }

    private void initWidget() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14947, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        contentView = inflater.inflate(R.layout.mpc_simple_pwd_widget, null);
        mEditText = (MpcSecurityEditText) contentView.findViewById(R.id.pwd_edit_simple);

        oneTextView = (ImageView) contentView.findViewById(R.id.pwd_one_img);
        twoTextView = (ImageView) contentView.findViewById(R.id.pwd_two_img);
        fourTextView = (ImageView) contentView.findViewById(R.id.pwd_four_img);
        fiveTextView = (ImageView) contentView.findViewById(R.id.pwd_five_img);
        sixTextView = (ImageView) contentView.findViewById(R.id.pwd_six_img);
        threeTextView = (ImageView) contentView.findViewById(R.id.pwd_three_img);
        LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // mTextWatcher is a field initializer, and field initializers run before the constructor
        // body, so it already exists when this line runs.
        mEditText.addTextChangedListener(mTextWatcher);
        // 重写删除键
        mEditText.setDelKeyEventListener(new MpcSecurityEditText.OnDelKeyEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDeleteClick() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14951, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                delTextValue();
            }
        });
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        // Focus goes to the hidden edit text so keyboard input lands there and reaches the
        // watcher.
        mEditText.requestFocus();

        // Built in position order, unlike the lookups above, so imageViews[len - 1] is the dot for
        // the len-th character.
        imageViews = new ImageView[]{oneTextView, twoTextView, threeTextView, fourTextView, fiveTextView, sixTextView};
        // contentView was inflated without a parent, so it is attached here at full width.
        addView(contentView, lParams);
    }

    /**
     * 改变文字的值
     */
    public void setTextValue() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14948, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String password = builder.toString();
        int len = password.length();
        // len is at least 1 here because the watcher calls this right after appending. For
        // example, after the third character len is 3 and imageViews[2] appears.
        if (len <= 6) {
            imageViews[len - 1].setVisibility(VISIBLE);
        }
        // Fires once when the builder fills up; later input adds nothing, because the watcher's
        // free-slot count is then 0.
        if (len == 6) {
            LogUtils.d("回调");
            if (mListener != null) {
                mListener.onNumCompleted(password);
            }

        }
    }

    /**
     * 删除一位值
     */
    public void delTextValue() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14949, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String password = builder.toString();
        int len = password.length();
        // len is read before deleting, so len - 1 is the removed character's dot. For example,
        // "1234" becomes "123" and imageViews[3], the fourth dot, is hidden; an empty builder does
        // nothing.
        if (len == 0) {
            return;
        } else if (len > 0 && len <= 6) {
            builder.delete(len - 1, len);
        }
        imageViews[len - 1].setVisibility(INVISIBLE);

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
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 14952, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // This also ends the second call caused by s.delete below, which reports an empty text
            // and must not append anything.
            if (s.toString().length() == 0) {
                return;
            }
            String text = s.toString();
            // Caps appends at the free slots. For example, with 4 stored and "789" pasted, count
            // is min(3, 2) = 2, so '7' and '8' are added, dots five and six appear, completion
            // fires, and '9' is dropped.
            int count = Math.min(text.length(), 6 - builder.length());
            for (int i = 0; i < count; i++) {
                builder.append(text.charAt(i));
                setTextValue();
            }
            // Clearing the field means each later keystroke arrives alone, and the digits live
            // only in builder.
            s.delete(0, s.length());// 清空所设置的值
        }
    };

    OnKeyListener keyListener = new OnKeyListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect,
                    false, 14953, new Class[]{View.class, int.class, KeyEvent.class}, boolean.class);
            if (result.isSupported) {
                return (boolean) result.result;
            }
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                delTextValue();
                return true;
            }
            return false;
        }
    };

    public void setmFindListener(FindPwdListener mFindListener) {
        this.mFindListener = mFindListener;
    }

    public void setSecurityEditCompleListener(SecurityEditCompleListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 清除密码框的值
     */
    public void clearSecurityEdit() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14950, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (builder != null) {
            // StringBuilder.delete clips the end to the current length, and builder never exceeds
            // 6, so this removes every character.
            builder.delete(0, 6);
        }
        for (ImageView view : imageViews) {
            view.setVisibility(INVISIBLE);
        }
    }

    /**
     * 获取绑定的输入框控件
     */
    public EditText getSecurityEdit() {
        // Returns the hidden inner edit text; text set on it still runs through the watcher and is
        // moved into builder.
        return mEditText;
    }

    /**
     * Receives the full six-character string once the sixth character is entered.
     */
    public interface SecurityEditCompleListener {
        /**
         * 输入完成调用
         */
        void onNumCompleted(String num);
    }

    /**
     * @description : 关闭支付界面
     */
    public interface CloseListener {
        void onCloseClick();
    }

    /**
     * @description : 输入支付密码界面找回密码监听
     */
    public interface FindPwdListener {
        void onFindPwdClick();

    }

}
