/*
 * Footer row on the login screen with a customer-service entry and an optional
 * enterprise-registration entry. initViews, run by every constructor, inflates the layout, reads
 * the customer-service switch once and wires both entries. Tapping customer service runs
 * openCustomerService, which opens the configured customer-service URL when the switch is on and a
 * URL is set, and otherwise dials the hotline. It then notifies an optional external listener.
 * setType shows or hides the enterprise entry together with its divider.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * 登录底部客服电话
 */
public class LoginCustomerView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed page path appended to the registration base URL constant, built once when the class
     * loads.
     */
    private final static String enterpriseRegisterUrl = SuningUrl.REG_SUNING_COM + "wap/companystep1_show1.do";
    private Context context;
    /**
     * Snapshot taken in initViews; a later change of the switch is not seen by an existing
     * instance.
     */
    private boolean kefuEnabled;
    /**
     * Optional extra handler that runs after the built-in customer-service action and cannot
     * prevent it.
     */
    private OnClickListener customerClickListener;
    private View dividerView;
    private TextView enterpriseTitleView;

    public LoginCustomerView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public LoginCustomerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public LoginCustomerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public void setCustomerOnClickListener(OnClickListener customerClickListener) {
        this.customerClickListener = customerClickListener;
    }

    public void setType(boolean showEnterprise) {
        if (PatchProxy.proxy(new Object[]{new Byte(showEnterprise ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6351, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Divider and enterprise entry are toggled together, so the divider never shows without
        // the entry; until setType is called, both keep the visibility set in the layout.
        dividerView.setVisibility(showEnterprise ? View.VISIBLE : View.GONE);
        enterpriseTitleView.setVisibility(showEnterprise ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        // If the Robust patch proxy reports this call as handled, the body is skipped and no
        // children are inflated or wired.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        kefuEnabled = LoginSwitches.isKefuPhoneEnabled();
        View container = View.inflate(context, R.layout.login_customer_layout, null);
        // Added without explicit layout params, so LinearLayout's default params apply to the
        // inflated container.
        addView(container);

        container.findViewById(R.id.tv_login_title_custom).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6352, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The built-in action always runs first, then the external listener receives the
                // same clicked view.
                openCustomerService();
                if (customerClickListener != null) {
                    customerClickListener.onClick(v);
                }
            }
        });

        dividerView = container.findViewById(R.id.view_line);
        enterpriseTitleView = (TextView) container.findViewById(R.id.tv_login_title_qiye);
        enterpriseTitleView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6353, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the enterprise registration page in a web view, then records a click
                // event.
                new SuningBaseIntent(context).toWebView(enterpriseRegisterUrl);
                EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "15");
            }
        });
    }

    private void openCustomerService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both conditions are needed: with the switch on but a null or empty URL, the hotline is
        // dialled, the same as with the switch off.
        if (kefuEnabled && !TextUtils.isEmpty(LoginApplication.getInstance().getJumpKefuUrl())) {
            BaseModule.homeBtnForward(context, LoginApplication.getInstance().getJumpKefuUrl());
        } else {
            LoginUtil.dialHotline(context);
        }
    }
}
