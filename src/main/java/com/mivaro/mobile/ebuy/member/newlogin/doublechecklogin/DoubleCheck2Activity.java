/*
 * Shows a confirmation screen that either logs in with a ticket passed in the intent or forwards
 * straight to a target URL. onCreate copies ticket, targetUrl and providerType from intent extras
 * into fields and labels the screen. The confirm button submits a TrustTicketLoginTask, and its
 * result comes back to onResult, which picks where to navigate and then closes the screen. The
 * second button and the header back action close the screen without any request; the second button
 * forwards to targetUrl first. The lifecycle, network and click methods first ask PatchProxy.proxy
 * and return at once when it reports isSupported.
 */
package com.mivaro.mobile.ebuy.member.newlogin.doublechecklogin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.doublechecklogin.request.TrustTicketLoginTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DoubleCheck2Activity extends SNBaseActivity implements SuningNetTask.OnResultListener {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class, including those inside the
     * click listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * Set once from intent extras in onCreate and read later by the click handlers and onResult;
     * each is null when its extra is absent.
     */
    private String targetUrl, ticket, providerType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When proxy reports isSupported, the whole body, including super.onCreate, is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect
                , false, 6614, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_double_check2,true);
        setSatelliteMenuVisible(false);
        Button btnSure = (Button) findViewById(R.id.button_sure);
        Button btnUseSnBtn = (Button) findViewById(R.id.button_sure2);
        ticket = getIntent().getStringExtra("ticket");
        targetUrl = getIntent().getStringExtra("targetUrl");
        providerType = getIntent().getStringExtra("providerType");
        String source = getIntent().getStringExtra("sourceApp");
        // A missing or empty sourceApp falls back to a fixed name, so neither label shows the text
        // null.
        source = TextUtils.isEmpty(source) ? "易付宝" : source;
        String sourceStr = String.format(getResources().getString(R.string.login_double_check2_show), source);
        String loginStr = String.format(getResources().getString(R.string.login_double_check2_ues_yfb), source);
        TextView useTv = (TextView) findViewById(R.id.tv_use);
        useTv.setText(sourceStr);
        // This is the same view as btnSure, so the formatted login label sits on the button that
        // submits the ticket.
        Button loginBtn = (Button) findViewById(R.id.button_sure);
        loginBtn.setText(loginStr);

        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect
                        , false, 6617, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //双验证按钮网络请求
                submitDoubleCheck();
            }
        });

        btnUseSnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect
                        , false, 6618, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //跳转目标地址
                navigateToUrl(targetUrl);
                // The screen closes even when targetUrl is empty and navigateToUrl did nothing.
                finish();
            }
        });

    }

    @Override
    public void onCreateHeader(HeaderBuilder headerBuilder) {
        if (PatchProxy.proxy(new Object[]{headerBuilder}, this, changeQuickRedirect
                , false, 6615, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreateHeader(headerBuilder);
        headerBuilder.setTitle("苏宁易购登录");
        headerBuilder.setHeaderBackgroundColor(getResources().getColor(R.color.white));

        //头部返回按钮监听
        headerBuilder.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect
                        , false, 6619, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Back leaves without forwarding to targetUrl or sending the ticket.
                finish();
            }
        });
    }

    /**
     * @param task   请求实体
     * @param result result
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect
                , false, 6616, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Results from a canceled task are dropped and the screen stays open.
        if (!task.isCanceled()) {
            if (result != null && result.isSuccess()) {
                // Only the success path calls afterLogin(false); the -1 and fallback paths forward
                // to targetUrl without it.
                getUserService().afterLogin(false);
                navigateToUrl(targetUrl);
            } else if (result != null && result.getErrorCode() == -1) {
                navigateToUrl(targetUrl);
            } else if (result != null && result.getErrorCode() == -3) {
                // For -3 the error message is sent as bindingTicket, alongside providerType and
                // targetUrl, each URL-encoded; for example, a targetUrl of a=b&c becomes
                // a%3Db%26c.
                navigateToUrl(SuningUrl.REG_SUNING_COM + "srs-web/thirdPartyLogOrReg.do?bindingTicket=" + encodeParam(result.getErrorMessage()) +
                        "&providerType=" + encodeParam(providerType) + "&agentType=wap&targetUrl=" + encodeParam(targetUrl));
            } else {//其他情况直接进入“targetUrl”
                navigateToUrl(targetUrl);
            }
            // Every non-canceled result ends the screen after its navigation.
            finish();
        }
    }


    /**
     * 点击确认，双验证接口网络请求
     */
    private void submitDoubleCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect
                , false, 6612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The task is built from the ticket and targetUrl fields as they stand at the moment of
        // the press.
        SuningJsonTask task = new TrustTicketLoginTask(ticket, targetUrl);
        task.setLoadingType(1);
        task.setOnResultListener(this);
        task.execute();
    }


    /**
     * 路由跳转
     */
    private void navigateToUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect
                , false, 6613, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty URLs are skipped silently, so a caller that then calls finish just closes
        // the screen.
        if (!TextUtils.isEmpty(url)) {
            BaseModule.homeBtnForward(this, url);
        }

    }

    /**
     * String.valueOf turns null into the text null before encoding, so a missing value is sent as
     * null rather than dropped; UTF-8 is a required charset, so the empty-string fallback is not
     * reached in practice.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
