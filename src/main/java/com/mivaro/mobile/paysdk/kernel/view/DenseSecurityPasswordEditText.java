/*
 * Wraps a password field that is either a plain EditText or an SNSafeEditText, chosen by
 * KeyBoardConfig.isSafeKeyboardOle. initWidget inflates the matching layout and sets only that
 * field, leaving the other null. getEncodeData and getSecurityEdit check the same flag again on
 * each call, so the flag must not change after construction, or they would reach the null field.
 */
package com.mivaro.mobile.paysdk.kernel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.mpaas.safekeyboard.safeinput.SNSafeEditText;
import com.mivaro.mobile.mpaas.safekeyboard.util.KeyboardTypeUtils;
import com.mivaro.mobile.mpaas.safekeyboard.util.ThirdEncryptModeUtils;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.config.KeyBoardConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.PaySwitchNewObserver;

public class DenseSecurityPasswordEditText extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText editText;
    private SNSafeEditText snSafeEditText;
    LayoutInflater inflater;
    View contentView;

    public DenseSecurityPasswordEditText(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        initWidget();
    }

    public DenseSecurityPasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        initWidget();
    }

    /**
     * Every constructor inflates the content. The getters rely on editText, snSafeEditText and
     * contentView being set.
     */
    public DenseSecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initWidget();
    }

    private void initWidget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19018, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the flag is set, the old layout is used and only editText is assigned.
        if (KeyBoardConfig.getInstance().isSafeKeyboardOle()) {
            // Inflating with a null root ignores the layout's own root parameters; the
            // LayoutParams passed to addView below decide the size instead.
            contentView = inflater.inflate(R.layout.pay_kernel_dense_pwd_widget,null);
            editText = (EditText) contentView.findViewById(R.id.sheet_pay_dense_edit_old);
        } else {
            contentView = inflater.inflate(R.layout.pay_kernel_dense_pwd_widget_new,null);
            snSafeEditText = (SNSafeEditText) contentView.findViewById(R.id.sheet_pay_dense_edit_new);
            // The safe field is set up to encrypt its input with the configured public password
            // key in MD5_RSA mode, to hide the original characters, to show no delete button, and
            // to open its character keyboard immediately.
            snSafeEditText.setPublicKey(ConfigNetwork.getInstance().publicPwdKey);
            snSafeEditText.setDisSwitchFlag(PaySwitchNewObserver.getKeyBoardSwitchStatus(getContext()));
            snSafeEditText.switchKeyboardType(KeyboardTypeUtils.CHARACTER);
            snSafeEditText.setMode(ThirdEncryptModeUtils.MD5_RSA);
            snSafeEditText.setShowOriginalData(false);
            snSafeEditText.showDeleteBtn(false);
            snSafeEditText.showKeyBoard();
        }
        LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) ;
        addView(contentView,lParams);
    }

    public String getEncodeData(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19019, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (KeyBoardConfig.getInstance().isSafeKeyboardOle()) {
            // In the old mode the typed text is returned as plain text with surrounding whitespace
            // trimmed; in the safe mode the field's own encoded output is returned.
            return editText.getText().toString().trim();
        } else {
            return snSafeEditText.getEncodeData();
        }
    }

    public EditText getSecurityEdit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19020, new Class[0], EditText.class);
        if (result.isSupported) {
            return (EditText) result.result;
        }
        if (KeyBoardConfig.getInstance().isSafeKeyboardOle()) {
            return editText;
        }else{
            // Returns the SNSafeEditText typed as EditText, so callers get one type either way but
            // only the field for the current mode.
            return snSafeEditText;
        }
    }

}
