/*
 * Shows a privacy-protocol label next to an agreement checkbox, inflated into this LinearLayout by
 * initView, which every constructor calls. The label is partly underlined, and a tap on it records
 * a click event picked by the page type and then opens the protocol page through BaseModule. The
 * checkbox starts from LoginSwitches.isCheckboxEnabled, can be set through setCheckBoxChecked and
 * is read back by isAgreed. Most methods first ask PatchProxy for a replacement and return early
 * when one is supported.
 */
package com.mivaro.mobile.ebuy.member.newlogin.custom.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginSwitches;
import com.mivaro.mobile.module.BaseModule;

public class CustomPrivacyProtocolView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private TextView protocolText;
    private CheckBox ruleCheckBox;
    /**
     * Defaults to 0 until setType is called; 0 selects the first tracking id triple in onClick,
     * and any other value selects the second.
     */
    private int type;

    public CustomPrivacyProtocolView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CustomPrivacyProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CustomPrivacyProtocolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        if(PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect,
                false, 6567, new Class[0], Void.TYPE).isSupported){
            return;
        }
        View view = View.inflate(context, R.layout.login_privacy_protocol_layout, null);
        // Must run before the findViewById calls below, which only search attached children.
        addView(view);

        TextView privacyTextView = (TextView) findViewById(R.id.tv_login_privacy_protocol);
        SpannableString protocolLabel = new SpannableString(context.getResources().getText(R.string.login_register_snys));
        // Underlines from index 1 up to, but not including, length-1, leaving the first and last
        // characters plain; an 8-character label gets characters 2 to 7 underlined. The string
        // needs at least two characters, or the span range is invalid.
        protocolLabel.setSpan(new UnderlineSpan(), 1, protocolLabel.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyTextView.setText(protocolLabel);

        // Same id as privacyTextView, so this is the same view, now set up as the click target.
        protocolText = (TextView) findViewById(R.id.tv_login_privacy_protocol);
        protocolText.setOnClickListener(this);

        ruleCheckBox = (CheckBox) findViewById(R.id.tv_login_rule_checkbox);
        // Sets the initial checked state; setCheckBoxChecked can change it later.
        ruleCheckBox.setChecked(LoginSwitches.isCheckboxEnabled());
    }

    private void openProtocolPage() {
        if(PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect,
                false, 6568, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if (!TextUtils.isEmpty("https://sale.mall.example/all/regProtocol/yssm.html")) {
            // Opens the protocol page through BaseModule using the current context.
            BaseModule.homeBtnForward(context, "https://sale.mall.example/all/regProtocol/yssm.html");
        }
    }

    /**
     * 隐私协议是否同意
     * @return true-同意
     */
    public boolean isAgreed() {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect,
                false, 6570, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the checkbox's current state, so a user's later tap is reflected.
        return ruleCheckBox.isChecked();
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(
                new Object[]{v}, this, changeQuickRedirect,
                false, 6569, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        // Only the protocol label registers this listener, but the id is still checked before
        // acting.
        if (v.getId() == R.id.tv_login_privacy_protocol) {
            // Records the click event before the page opens, with the triple chosen by type.
            if (type == 0) {
                EventTracker.trackClickTriple("kkrp1", "ndxdlfr", "ndxdlfr15");
            } else {
                EventTracker.trackClickTriple("1Jej", "lhdlsc", "lhdlsc11");
            }
            openProtocolPage();
        }
    }

    /**
     * 复选框勾选设置
     * @param isChecked true-选中
     */
    public void setCheckBoxChecked(boolean isChecked) {
        if(PatchProxy.proxy(
                new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 6571, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Guards the case where initView returned early through the proxy and the checkbox was
        // never assigned.
        if (ruleCheckBox != null) {
            ruleCheckBox.setChecked(isChecked);
        }
    }

    /**
     * 登录页面类型
     * @param pageType 页面类型
     */
    public void setType(int pageType) {
        this.type = pageType;
    }
}
