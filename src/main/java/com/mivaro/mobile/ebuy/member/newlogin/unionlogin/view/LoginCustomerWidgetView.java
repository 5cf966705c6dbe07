/*
 * Title-bar widget with a customer-help link and an enterprise-registration link. Each constructor
 * calls init, which reads the customer-service switch, clears the application's jump URL, starts
 * an async fetch of the customer-service URL, and inflates and wires the two text views. A
 * customer click opens the fetched URL when it can and otherwise dials a hotline, then forwards
 * the click to the listener set by setCustomerOnClickListener. setType hides the divider and the
 * enterprise link.
 */
package com.mivaro.mobile.ebuy.member.newlogin.unionlogin.view;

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
import com.mivaro.mobile.ebuy.member.newlogin.task.CustomerVisitorTask;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

public class LoginCustomerWidgetView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type 2 makes customer clicks always dial the hotline; the default is 1.
     */
    private int type = 1;
    private Context context;
    private View dividerLine;
    private TextView customerTextView;
    private TextView enterpriseTextView;
    /**
     * Stays null until the fetch returns String data; while it is null or empty, customer clicks
     * dial the hotline.
     */
    private String kefuUrl;
    private boolean kefuEnabled;

    private OnClickListener customerClickListener;

    public LoginCustomerWidgetView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void setCustomerOnClickListener(OnClickListener listener) {
        this.customerClickListener = listener;
    }

    public LoginCustomerWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public LoginCustomerWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Relies on init having already found the views, which each constructor does. The hiding and
     * the text change apply whatever type is passed.
     */
    public void setType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 7376, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        this.type = type;
        dividerLine.setVisibility(View.GONE);
        enterpriseTextView.setVisibility(View.GONE);
        customerTextView.setText(getResources().getString(R.string.login_customer_help));
    }

    private void fetchKefuUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7372, new Class[0], void.class).isSupported) {
            return;
        }
        // When the switch is off, no request is sent and kefuUrl stays unset.
        if (!kefuEnabled) {
            return;
        }
        SuningJsonTask task = new CustomerVisitorTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 7377, new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
                    return;
                }
                // Ignores cancelled tasks and null results, so kefuUrl keeps its previous value.
                if (LoginCustomerWidgetView.this.context == null || task.isCanceled() || result == null) {
                    return;
                }
                Object object = result.getData();
                // Only String data is accepted; any other data type leaves the URL unset.
                if (object != null && object instanceof String) {
                    kefuUrl = (String) object;
                    // Also published to the application singleton, which init cleared to an empty
                    // string beforehand.
                    LoginApplication.getInstance().setJumpKefuUrl(kefuUrl);
                }
            }
        });
        task.execute();
    }

    /**
     * 企业注册
     **/
    private void openEnterpriseWeb() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7375, new Class[0], void.class).isSupported) {
            return;
        }
        // Appends the registration page path to the base URL constant and opens it in a web view.
        String financeUrl = SuningUrl.REG_SUNING_COM + "wap/companystep1_show1.do";
        SuningBaseIntent loginIntent = new SuningBaseIntent(context);
        loginIntent.toWebView(financeUrl);
    }

    /**
     * 联系客服
     **/
    private void openCustomerService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7374, new Class[0], void.class).isSupported) {
            return;
        }
        // For example, with type 1, the switch on and a fetched URL, the URL page opens. Type 2,
        // the switch off, or no fetched URL yet all dial the hotline.
        if (type == 2 || !kefuEnabled || TextUtils.isEmpty(kefuUrl)) {
            LoginUtil.dialHotline(context);
        } else {
            BaseModule.homeBtnForward(context, kefuUrl);
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7373, new Class[0], void.class).isSupported) {
            return;
        }
        // Read before fetchKefuUrl, which returns early when this flag is false.
        kefuEnabled = LoginSwitches.isKefuPhoneEnabled();
        // Clears the shared URL so a value from an earlier widget is not used before this fetch
        // completes.
        LoginApplication.getInstance().setJumpKefuUrl("");
        fetchKefuUrl();
        // Inflated with no parent and then added, so it becomes this layout's only child.
        View view = View.inflate(context, R.layout.login_customer_widget_layout2, null);
        addView(view);
        customerTextView = (TextView) view.findViewById(R.id.tv_login_title_custom);
        customerTextView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7378, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The widget's own handling runs before the caller's listener.
                openCustomerService();
                if (customerClickListener != null) {
                    customerClickListener.onClick(v);
                }
            }
        });
        dividerLine = view.findViewById(R.id.view_line);
        enterpriseTextView = (TextView) view.findViewById(R.id.tv_login_title_qiye);
        enterpriseTextView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7379, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                openEnterpriseWeb();
                // The click is tracked after the registration page is opened.
                EventTracker.trackClickTriple("kkrp1", "ndxdlfr", "ndxdlfr8");
            }
        });
    }

}
