/*
 * Runs the first step of a two-step login: it reads sysCode, adId, ticket and providerType from
 * the intent, and the URL-decoded adId is the target of every forward. Without a ticket it
 * forwards to adId and closes at once; otherwise the confirm button sends a LoginTask2 tagged with
 * id 1. onResult splits on the task id. Id 1 finishes the login and forwards. Id 2 handles a
 * ticket result by opening the bind page, keeping a new ticket on this screen, forwarding, or
 * handing off to DoubleCheck2Activity. The ticket field is shared state that an id 2 result can
 * replace before the next button press.
 */
package com.mivaro.mobile.ebuy.member.newlogin.doublechecklogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.doublechecklogin.request.LoginTask2;
import com.mivaro.mobile.ebuy.member.newlogin.doublechecklogin.result.LoginTicketResult;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 双验证
 */
public class DoubleCheckActivity extends SNBaseActivity implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * Filled in onCreate; ticket may later be replaced in onResult, and adId serves as the target
     * URL for every navigation.
     */
    private String sysCode, ticket, adId, providerType;

    /**
     * The most recent login request, kept so that a new press can cancel one still running.
     */
    private LoginTask2 verifyTask;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect
                , false, 6622, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_double_check,true);
        setSatelliteMenuVisible(false);

        sysCode = getIntent().getStringExtra("sysCode");
        adId = getIntent().getStringExtra("adId");
        if (adId != null) {
            // Decoded with the platform default charset; for example, a%3Db%26c becomes a=b&c. A
            // missing extra stays null.
            adId = URLDecoder.decode(adId);
        }
        ticket = getIntent().getStringExtra("ticket");
        providerType = getIntent().getStringExtra("providerType");
        getIntent().getStringExtra("MAName");
        getIntent().getStringExtra("MAValue");
        String source = getIntent().getStringExtra("sourceApp");
        // No fallback is applied here, so a missing sourceApp is formatted as the text null.
        String sourceStr = String.format(getResources().getString(R.string.login_double_check_use), source);
        TextView useTv = (TextView) findViewById(R.id.tv_use);
        useTv.setText(sourceStr);
        // Without a ticket the button is never wired, and the screen forwards and closes during
        // onCreate.
        if (TextUtils.isEmpty(ticket)) {
            navigateToUrl(adId);
            finish();
        } else {
            bindSureButton();
        }
    }

    @Override
    public void onCreateHeader(HeaderBuilder headerBuilder) {
        if (PatchProxy.proxy(new Object[]{headerBuilder}, this, changeQuickRedirect
                , false, 6623, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreateHeader(headerBuilder);
        headerBuilder.setTitle("苏宁易购登录");
        headerBuilder.setHeaderBackgroundColor(getResources().getColor(R.color.white));
        headerBuilder.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect
                        , false, 6625, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect
                , false, 6624, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // A canceled task, such as one replaced by a newer press, produces no navigation.
        if (!task.isCanceled()) {
            // The id set on the task selects the branch; any other id is ignored and the screen
            // stays open.
            if (task.getId() == 1) {
                if (result != null && result.isSuccess()) {
                    // Only a success calls afterLogin(false) before forwarding; -1 and the
                    // fallback forward without it.
                    getUserService().afterLogin(false);
                    navigateToUrl(adId);
                } else if (result != null && result.getErrorCode() == -1) {
                    navigateToUrl(adId);
                } else if (result != null && result.getErrorCode() == -3) {
                    // For -3 the error message is passed as bindingTicket, with providerType and
                    // adId URL-encoded as targetUrl.
                    navigateToUrl(SuningUrl.REG_SUNING_COM + "srs-web/thirdPartyLogOrReg.do?bindingTicket=" + encodeParam(result.getErrorMessage()) +
                            "&providerType=" + encodeParam(providerType) + "&agentType=wap&targetUrl=" + encodeParam(adId));
                } else {//其他情况直接进入“targetUrl”
                    navigateToUrl(adId);
                }
                finish();
            } else if (task.getId() == 2) {
                // Replaces the confirm listener, so the button stays usable whatever this result
                // holds.
                bindSureButton();
                if (result != null && result.isSuccess()) {
                    // A successful id 2 result is assumed to carry LoginTicketResult data. The
                    // checks run in order, so bindRequired wins over own, and own wins over an
                    // empty ticket.
                    LoginTicketResult loginTicketResult = (LoginTicketResult) result.getData();
                    if (loginTicketResult.isBindRequired()) {
                        navigateToUrl(SuningUrl.REG_SUNING_COM + "srs-web/thirdPartyLogOrReg.do?bindingTicket=" + encodeParam(loginTicketResult.getTicket()) +
                                "&providerType=" + encodeParam(providerType) + "&agentType=wap&targetUrl=" + encodeParam(adId));
                        finish();
                    } else if (loginTicketResult.isOwn()) {
                        // The screen stays open with the new ticket, which the next confirm press
                        // sends in a LoginTask2; if this ticket is empty, that press forwards
                        // instead.
                        ticket = loginTicketResult.getTicket();
                    } else if (TextUtils.isEmpty(loginTicketResult.getTicket())) {
                        navigateToUrl(adId);
                        finish();
                    } else {
                        // Hands off only ticket, targetUrl and providerType; sourceApp is not
                        // passed, so the next screen shows its default name.
                        Intent intentDouble2 = new Intent(this, DoubleCheck2Activity.class);
                        intentDouble2.putExtra("ticket", loginTicketResult.getTicket());
                        intentDouble2.putExtra("targetUrl", adId);
                        intentDouble2.putExtra("providerType", providerType);
                        startActivity(intentDouble2);
                        finish();
                    }
                } else {
                    // On failure the screen stays open and the old ticket is kept for another try.
                    Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    private void navigateToUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect
                , false, 6620, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or null URLs do nothing, so with a missing adId each forward-and-finish path just
        // closes the screen.
        if (!TextUtils.isEmpty(url)) {
            BaseModule.homeBtnForward(this, url);
        }

    }

    private static String encodeParam(String value) {
        try {
            // As in DoubleCheck2Activity, null is encoded as the text null, so a null adId is sent
            // as targetUrl=null.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private void bindSureButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect
                , false, 6621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.button_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect
                        , false, 6626, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 防止重复点击
                if (LoginUtil.isTooFrequent(500)) {
                    return;
                }
                // The ticket can be empty here if an own result carried an empty ticket; in that
                // case the press forwards instead of sending.
                if (TextUtils.isEmpty(ticket)) {
                    navigateToUrl(adId);
                    finish();
                    return;
                }
                // A still-running request is canceled so that its later result fails the
                // isCanceled check in onResult and only the newest request navigates.
                if (verifyTask != null && verifyTask.isRunning()) {
                    verifyTask.cancel();
                }
                verifyTask = new LoginTask2(adId, sysCode, ticket);
                // Id 1 routes the response to the login branch of onResult.
                verifyTask.setId(1);
                verifyTask.setOnResultListener(DoubleCheckActivity.this);
                verifyTask.execute();
            }
        });
    }
}
