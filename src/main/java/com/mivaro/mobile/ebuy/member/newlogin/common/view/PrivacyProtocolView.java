package com.mivaro.mobile.ebuy.member.newlogin.common.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginSwitches;
import com.mivaro.mobile.module.BaseModule;

/**
 * 隐私政策+规则勾选合并View。
 */
public class PrivacyProtocolView extends LinearLayout implements View.OnClickListener {
    /**
     * Each non-trivial method first asks PatchProxy. When the call is reported as supported, its
     * result stands in for the method body, which is then skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView protocolTextView;
    private CheckBox ruleCheckBox;
    private Context context;

    /**
     * 隐私政策点击回调接口。
     */
    @FunctionalInterface
    public interface PrivacyClickListener {
        void onPrivacyClick();
    }

    /**
     * Constructs a new instance with the specified configuration.
     *
     * @param context The Context the view is running in.
     */
    public PrivacyProtocolView(Context context) {
        super(context);
        // This must be set before initView, which inflates the layout and reads resources through
        // this context. The same order holds in the other two constructors.
        this.context = context;
        initView();
    }

    /**
     * Constructs a new instance with the specified configuration attributes.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public PrivacyProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Constructs a new instance with the specified configuration attributes.
     *
     * @param context      The Context the view is running in, through which it can
     *                     access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     */
    public PrivacyProtocolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private PrivacyClickListener privacyClickListener;

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated with no parent, so its root's XML layout params are dropped and
        // addView gives it this LinearLayout's default params.
        View view = View.inflate(context, R.layout.login_privacy_protocol_layout, null);
        addView(view);
        TextView privacyTextView = (TextView) findViewById(R.id.tv_login_privacy_protocol);
        SpannableString spannableString = new SpannableString(context.getResources().getText(R.string.login_register_snys));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline covers every character except the first and the last. For a 6-character
        // string that is indices 1 to 4. The string needs at least two characters, or the end
        // falls before the start and setSpan throws.
        spannableString.setSpan(underlineSpan, 1, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyTextView.setText(spannableString);

        ruleCheckBox = (CheckBox) findViewById(R.id.tv_login_rule_checkbox);
        // The box starts ticked only when LoginSwitches.isCheckboxEnabled() returns true.
        ruleCheckBox.setChecked(LoginSwitches.isCheckboxEnabled());
        // This is the same view that was underlined above. It is kept in a field so that its
        // clicks reach onClick.
        protocolTextView = (TextView) findViewById(R.id.tv_login_privacy_protocol);
        protocolTextView.setOnClickListener(this);
    }

    private void openPrivacyPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String webUrl = "https://sale.shop.example/all/regProtocol/yssm.html";
        if (!TextUtils.isEmpty(webUrl)) {
            BaseModule.homeBtnForward(context,  webUrl);
        }
    }

    /**
     * 判断隐私政策是否已被勾选。
     */
    public boolean isRuleChecked() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6400, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Every constructor runs initView, which assigns ruleCheckBox before this can be called.
        return ruleCheckBox.isChecked();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6399, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The privacy page is opened before the listener hears of the tap. With no listener set,
        // only the page opens.
        if (v.getId()== R.id.tv_login_privacy_protocol){
            openPrivacyPage();
            if (privacyClickListener != null) {
                privacyClickListener.onPrivacyClick();
            }
        }
    }

    /**
     * 设置隐私政策复选框是否被勾选。
     *
     * @param checked true 勾选，false 未勾选
     */
    public void setCheckBoxChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6401, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ruleCheckBox != null) {
            ruleCheckBox.setChecked(checked);
        }
    }

    /**
     * Only one listener is kept. Passing null turns the callback off.
     */
    public void setPrivacyClickListener(PrivacyClickListener listener) {
        this.privacyClickListener = listener;
    }


}
