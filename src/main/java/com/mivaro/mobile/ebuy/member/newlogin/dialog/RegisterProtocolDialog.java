/*
 * Shows a centered registration-agreement dialog with a fixed HTML notice, four tappable agreement
 * titles, a close icon and a confirm button. Closing by the icon or the back key only notifies the
 * CloseCallback and does not dismiss. Confirm dismisses the dialog first and then calls the
 * confirm listener. Tapping a title opens its page through BaseModule.homeBtnForward. EventTracker
 * records clicks and exposures, with one id per control. Both setters should be called before the
 * user can act, because the handlers read those fields at click time.
 */
package com.mivaro.mobile.ebuy.member.newlogin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.module.BaseModule;

public class RegisterProtocolDialog extends Dialog implements View.OnClickListener {

    /**
     * Every PatchProxy.proxy call in this class reads this field. Each method checks isSupported
     * first and, when it is true, returns or exits with the proxied result instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private View.OnClickListener confirmListener;

    /**
     * When this is null, the back key uses the default Dialog handling and the close icon does
     * nothing beyond tracking.
     */
    private CloseCallback closeCallback;

    public RegisterProtocolDialog(Context context, String title) {
        super(context, R.style.dialog_scale_in);
        this.context = context;
    }

    /**
     * Returns the same fixed HTML every time, using only bold tags and <br> line breaks. onCreate
     * renders it with Html.fromHtml.
     */
    private String buildProtocolHtml() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6953, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder protocolStr = new StringBuilder();
        protocolStr.append("<b>【审慎阅读】</b>")
                   .append("您在申请注册流程中点击同意前，应当认真阅读以下协议。<br>")
                   .append("<b>请您务必审慎阅读、充分理解协议中相关条款内容，其中包括：</b><br>")
                   .append("<b>1. 与您约定免除或限制责任的条款；</b><br>")
                   .append("<b>2. 与您约定法律适用和管辖的条款；</b><br>")
                   .append("<b>3. 其他以粗体下划线标识的重要条款。</b><br>")
                   .append("如您对协议有任何疑问，可向平台客服咨询。<br>")
                   .append("<b>【特别提示】</b>")
                   .append("当您按照注册页面提示填写信息、阅读并同意协议且完成全部注册程序后，即表示您已充分阅读、理解并接受协议的全部内容。<br>")
                  .append("<b>阅读协议的过程中，如果您不同意相关协议或其中任何条款约定，您应立即停止注册程序。</b>");
        return protocolStr.toString();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a callback set and the dialog showing, the back key only notifies the callback and
        // leaves the dialog open, so the callback decides whether to dismiss. Otherwise the
        // default back handling cancels it.
        if (closeCallback != null && isShowing()) {
            closeCallback.onCancel();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6957, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The close icon reports click id ndxdlsc5 and the confirm button reports ndxdlsc4. These
        // match two of the exposures sent in onCreate.
        int i = v.getId();
        if (i == R.id.iv_close) {
            EventTracker.trackClickTriple("kkrp1", "ndxdlsc", "ndxdlsc5");
            notifyClose();


        }else if (i == R.id.button_sure) {
            EventTracker.trackClickTriple("kkrp1", "ndxdlsc", "ndxdlsc4");
            // The dialog is already dismissed when the confirm listener runs. The clicked button
            // view is passed through as the listener's argument.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }


        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6956, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.login_login_scheme_dialog, null);
        setContentView(view);
        if (getWindow() != null && getWindow().getAttributes() != null) {
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        TextView tvContent = view.findViewById(R.id.tv_content);
        String protocolHtml = buildProtocolHtml();
        tvContent.setText(Html.fromHtml(protocolHtml));
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.button_sure).setOnClickListener(this);
        // This is looked up on the dialog rather than on the inflated view. It finds the view
        // because setContentView has already attached it.
        TextView tvLink = findViewById(R.id.tv_link);

        // Returning true consumes every long-press on the link text, so the TextView's default
        // long-press handling does not run.
        tvLink.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        setupAgreementLinks(tvLink);
        // Outside taps are ignored, leaving the close icon, the confirm button and the back key as
        // the only ways to act on the dialog.
        setCanceledOnTouchOutside(false);
        // Sends one exposure per tracked control: 4 for confirm, 5 for close, and 6, 7, 8 and 10
        // for the four agreement links in the order they are appended.
        EventTracker.trackExposureTriple("kkrp1", "ndxdlsc", "ndxdlsc4");
        EventTracker.trackExposureTriple("kkrp1", "ndxdlsc", "ndxdlsc5");
        EventTracker.trackExposureTriple("kkrp1", "ndxdlsc", "ndxdlsc6");
        EventTracker.trackExposureTriple("kkrp1", "ndxdlsc", "ndxdlsc7");
        EventTracker.trackExposureTriple("kkrp1", "ndxdlsc", "ndxdlsc8");
        EventTracker.trackExposureTriple("kkrp1", "ndxdlsc", "ndxdlsc10");

    }


    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    /**
     * Only forwards to the callback and never dismisses the dialog itself, so a null callback
     * leaves the dialog showing.
     */
    private void notifyClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (closeCallback != null) {
            closeCallback.onCancel();
        }
    }

    /**
     * Receives close requests from both the close icon and the back key. The implementation must
     * dismiss the dialog if it should go away.
     */
    @FunctionalInterface
    public interface CloseCallback {
        void onCancel();
    }

    /**
     * Appends four pieces built from string resources to tvLink, in order, after any text the
     * layout already gave it. Each piece carries an AgreementSpan over its whole text and an
     * UnderlineSpan from index 1 to length - 1, so a six-character string is underlined at indices
     * 1 to 4. Each string therefore needs at least two characters; a shorter one puts the end
     * before the start and setSpan throws.
     */
    private void setupAgreementLinks(TextView tvLink) {
        if (PatchProxy.proxy(new Object[]{tvLink}, this, changeQuickRedirect, false, 6954, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        String v1Text = context.getResources().getString(R.string.login_register_user_rule2);
        String v2Text = context.getResources().getString(R.string.login_register_yfb_rule);
        String v3Text = context.getResources().getString(R.string.login_register_ys3);
        String v4Text = context.getResources().getString(R.string.login_register_ys_yfb);

        SpannableString v1Span = new SpannableString(v1Text);
        SpannableString v2Span = new SpannableString(v2Text);
        SpannableString v3Span = new SpannableString(v3Text);
        SpannableString v4Span = new SpannableString(v4Text);

        ClickableSpan v1ClickableSpan = new AgreementSpan(v1Text);
        ClickableSpan v2ClickableSpan = new AgreementSpan(v2Text);
        ClickableSpan v3ClickableSpan = new AgreementSpan(v3Text);
        ClickableSpan v4ClickableSpan = new AgreementSpan(v4Text);

        v1Span.setSpan(v1ClickableSpan, 0, v1Text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        v2Span.setSpan(v2ClickableSpan, 0, v2Text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        v3Span.setSpan(v3ClickableSpan, 0, v3Text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        v4Span.setSpan(v4ClickableSpan, 0, v4Text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 下划线不包含首尾字符
        v1Span.setSpan(new UnderlineSpan(), 1, v1Text.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        v2Span.setSpan(new UnderlineSpan(), 1, v2Text.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        v3Span.setSpan(new UnderlineSpan(), 1, v3Text.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        v4Span.setSpan(new UnderlineSpan(), 1, v4Text.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvLink.append(v1Span);
        tvLink.append(v2Span);
        tvLink.append(v3Span);
        tvLink.append(v4Span);
        // LinkMovementMethod routes taps to the ClickableSpans; without it no AgreementSpan click
        // fires. The transparent highlight hides the background shown on a pressed link.
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        tvLink.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }

    private void openUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6955, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            BaseModule.homeBtnForward(context, url);
        }
    }

    /**
     * 协议链接，点击时按文字打开对应的协议页。
     */
    public class AgreementSpan extends ClickableSpan {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Holds the exact resource text this span was built from. onClick matches it against the
         * four resource strings to pick the page.
         */
        private String text;

        public AgreementSpan(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View widget) {
            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 6959, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The branches are tested in order with contains, so the first resource string found
            // inside text wins. If one title contained another that is checked earlier, the
            // earlier page would open. Each branch opens its URL and then records its own click
            // id.
            if (text.contains(context.getResources().getString(R.string.login_register_user_rule2))) {
                openUrl("https://sale.mall.example/all/regProtocol/snyghyzc.html");
                EventTracker.trackClickTriple("kkrp1", "ndxdlsc", "ndxdlsc6");
            }else if (text.contains(context.getResources().getString(R.string.login_register_yfb_rule))) {
                openUrl("https://sale.mall.example/all/regProtocol/yfbxy.html");
                EventTracker.trackClickTriple("kkrp1", "ndxdlsc", "ndxdlsc7");
            }else if (text.contains(context.getString(R.string.login_register_ys3))) {
                openUrl("https://sale.mall.example/all/regProtocol/yssm.html");
                EventTracker.trackClickTriple("kkrp1", "ndxdlsc", "ndxdlsc8");
            }else if (text.contains(context.getString(R.string.login_register_ys_yfb))) {
                openUrl("https://sale.mall.example/all/regProtocol/yfbyszc.html");
                EventTracker.trackClickTriple("kkrp1", "ndxdlsc", "ndxdlsc10");
            }
        }

        // 不使用默认的链接绘制样式
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }


}
