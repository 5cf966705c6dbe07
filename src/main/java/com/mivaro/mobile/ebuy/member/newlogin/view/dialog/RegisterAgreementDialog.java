/*
 * Shows a centered agreement dialog with an HTML notice in tv_content, a close icon, a confirm
 * button and four clickable agreement titles appended to tv_link. onCreate builds the view,
 * renders buildAgreementText through Html.fromHtml, wires clicks, calls setupLinks and records
 * exposure events whose codes match the ones sent on clicks. Confirm dismisses and then calls the
 * confirm listener. The close icon, and the back key when a close listener is set, call
 * BackPressListener.onCancel and leave dismissal to it. Each AgreementSpan picks the page to open
 * by comparing its text against the four resource strings, then passes the address to openUrl.
 */
package com.mivaro.mobile.ebuy.member.newlogin.view.dialog;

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

public class RegisterAgreementDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When null, the back key falls back to default handling and the close icon does nothing.
     */
    private BackPressListener closeListener;
    /**
     * Called after dismiss when confirm is tapped; may be null.
     */
    private View.OnClickListener confirmListener;
    /**
     * Used to inflate the layout, read the link strings and open pages.
     */
    private Context context;

    /**
     * Called by the close icon and, while the dialog is showing, by the back key; the dialog is
     * not dismissed unless the implementation does it.
     */
    @FunctionalInterface
    public interface BackPressListener {
        void onCancel();
    }

    public RegisterAgreementDialog(Context context2, String title) {
        // The style supplies the dialog's window theme.
        super(context2, R.style.dialog_scale_in);
        this.context = context2;
    }

    /**
     * Builds HTML with <b> runs and <br> breaks, which Html.fromHtml in onCreate turns into styled
     * text; plain newlines would collapse to spaces during HTML parsing.
     */
    private String buildAgreementText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6656, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<b>【审慎阅读】</b>");
        sb.append("您在申请注册流程中点击同意前，应当认真阅读以下协议。<br>");
        sb.append("<b>请您务必审慎阅读、充分理解协议中相关条款内容，其中包括：</b><br>");
        sb.append("<b>1. 与您约定免除或限制责任的条款；</b><br>");
        sb.append("<b>2. 与您约定法律适用和管辖的条款；</b><br>");
        sb.append("<b>3. 其他以粗体下划线标识的重要条款。</b><br>");
        sb.append("如您对协议有任何疑问，可向平台客服咨询。<br>");
        sb.append("<b>【特别提示】</b>");
        sb.append("当您按照注册页面提示填写信息、阅读并同意协议且完成全部注册程序后，即表示您已充分阅读、理解并接受协议的全部内容。<br>");
        sb.append("<b>阅读协议的过程中，如果您不同意相关协议或其中任何条款约定，您应立即停止注册程序。</b>");
        return sb.toString();
    }

    @Override // android.app.Dialog
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6661, new Class[0], Void.TYPE).isSupported) {
            // Default back handling, which closes the dialog, is used when no listener is set or
            // the dialog is not showing; otherwise the listener takes over and the dialog stays up
            // unless it dismisses itself.
            if (this.closeListener == null || !isShowing()) {
                super.onBackPressed();
            } else {
                this.closeListener.onCancel();
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6660, new Class[]{View.class}, Void.TYPE).isSupported) {
            int id = v.getId();
            if (id == R.id.iv_close) {
                // The close icon reports code "8", matching its exposure event in onCreate.
                EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "8");
                invokeClose();
            } else if (id == R.id.button_sure) {
                EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "1");
                // Dismisses before calling the listener, so the listener runs with the dialog
                // already closing; code "1" matches the confirm exposure.
                dismiss();
                if (this.confirmListener != null) {
                    this.confirmListener.onClick(v);
                }
            }
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6659, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            View view = LayoutInflater.from(this.context).inflate(R.layout.login_login_scheme_dialog, null);
            setContentView(view);
            // Centers the dialog only when both the window and its attributes exist, so a missing
            // window is skipped instead of throwing.
            if (!(getWindow() == null || getWindow().getAttributes() == null)) {
                getWindow().getAttributes().gravity = Gravity.CENTER;
            }
            ((TextView) view.findViewById(R.id.tv_content)).setText(Html.fromHtml(buildAgreementText()));
            view.findViewById(R.id.iv_close).setOnClickListener(this);
            view.findViewById(R.id.button_sure).setOnClickListener(this);
            // Looked up on the dialog after setContentView, so tv_link must be part of the
            // inflated layout.
            TextView tvLink = (TextView) findViewById(R.id.tv_link);
            // Returning true consumes long presses, so nothing else reacts to a long press on the
            // links.
            tvLink.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            setupLinks(tvLink);
            // Touching outside does not close the dialog; only the confirm button, the close
            // listener or default back handling do.
            setCanceledOnTouchOutside(false);
            // Six exposure events, one per clickable element: "1" confirm, "8" close, and "5",
            // "10", "2", "3" the four agreement links, the same codes their click handlers send.
            EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "1");
            EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "8");
            EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "5");
            EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "10");
            EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "2");
            EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "3");
        }
    }

    public void setConfirmListener(View.OnClickListener confirmListener2) {
        this.confirmListener = confirmListener2;
    }

    public void setCloseListener(BackPressListener closeListener2) {
        this.closeListener = closeListener2;
    }

    private void invokeClose() {
        // Without a close listener the close icon does nothing and the dialog stays open.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6655, new Class[0], Void.TYPE).isSupported && this.closeListener != null) {
            this.closeListener.onCancel();
        }
    }

    private void setupLinks(TextView textView) {
        if (!PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 6657, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            // The four resource strings serve both as visible link text and as the keys that
            // AgreementSpan.onClick compares against.
            String goodsSchemeUrl = this.context.getResources().getString(R.string.login_register_user_rule2);
            String incomePlanUrl = this.context.getResources().getString(R.string.login_register_yfb_rule);
            String ys3PlanUrl = this.context.getResources().getString(R.string.login_register_ys3);
            String ysIncomePlanUrl = this.context.getResources().getString(R.string.login_register_ys_yfb);
            SpannableString userRuleStr = new SpannableString(goodsSchemeUrl);
            SpannableString yfbRuleStr = new SpannableString(incomePlanUrl);
            SpannableString ys3Str = new SpannableString(ys3PlanUrl);
            SpannableString ysyfbStr = new SpannableString(ysIncomePlanUrl);
            AgreementSpan goodsSpan = new AgreementSpan(goodsSchemeUrl);
            AgreementSpan incomePlanSpan = new AgreementSpan(incomePlanUrl);
            AgreementSpan ys3PlanSpan = new AgreementSpan(ys3PlanUrl);
            AgreementSpan ysIncomePlanSpan = new AgreementSpan(ysIncomePlanUrl);
            // Each clickable span covers the whole string.
            userRuleStr.setSpan(goodsSpan, 0, goodsSchemeUrl.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            yfbRuleStr.setSpan(incomePlanSpan, 0, incomePlanUrl.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ys3Str.setSpan(ys3PlanSpan, 0, ys3PlanUrl.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ysyfbStr.setSpan(ysIncomePlanSpan, 0, ysIncomePlanUrl.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The underline skips the first and last character, so for a six-character title it
            // covers indexes 1 to 4. Each string needs at least two characters, otherwise the end
            // index falls before the start and setSpan throws.
            userRuleStr.setSpan(new UnderlineSpan(), 1, goodsSchemeUrl.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            yfbRuleStr.setSpan(new UnderlineSpan(), 1, incomePlanUrl.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ys3Str.setSpan(new UnderlineSpan(), 1, ys3PlanUrl.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ysyfbStr.setSpan(new UnderlineSpan(), 1, ysIncomePlanUrl.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Appended in fixed order after any text tv_link already holds, with no separator
            // added between them.
            textView.append(userRuleStr);
            textView.append(yfbRuleStr);
            textView.append(ys3Str);
            textView.append(ysyfbStr);
            // Without LinkMovementMethod, taps would never reach the ClickableSpan's onClick.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight hides the colored background normally drawn while a link is
            // pressed.
            textView.setHighlightColor(this.context.getResources().getColor(android.R.color.transparent));
        }
    }

    private void openUrl(String url) {
        // Null or empty addresses are ignored.
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6658, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(url)) {
            BaseModule.homeBtnForward(this.context, url);
        }
    }

    /**
     * Clickable span that keeps the text it covers, so onClick can tell which agreement was
     * tapped.
     */
    public class AgreementSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String ruleText;

        public AgreementSpan(String ruleText2) {
            this.ruleText = ruleText2;
        }

        @Override // android.text.style.ClickableSpan
        public void onClick(View widget) {
            if (!PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 6662, new Class[]{View.class}, Void.TYPE).isSupported) {
                // Checks run in fixed order and stop at the first match; since contains is used, a
                // title that contains an earlier title's text would open the earlier page. Each
                // branch sends the click code matching that link's exposure event.
                if (this.ruleText.contains(RegisterAgreementDialog.this.context.getResources().getString(R.string.login_register_user_rule2))) {
                    RegisterAgreementDialog.this.openUrl("https://sale.shop.example/all/regProtocol/userRule.html");
                    EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "5");
                } else if (this.ruleText.contains(RegisterAgreementDialog.this.context.getResources().getString(R.string.login_register_yfb_rule))) {
                    RegisterAgreementDialog.this.openUrl("https://sale.shop.example/all/regProtocol/payRule.html");
                    EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "10");
                } else if (this.ruleText.contains(RegisterAgreementDialog.this.context.getString(R.string.login_register_ys3))) {
                    RegisterAgreementDialog.this.openUrl("https://sale.shop.example/all/regProtocol/privacy.html");
                    EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "2");
                } else if (this.ruleText.contains(RegisterAgreementDialog.this.context.getString(R.string.login_register_ys_yfb))) {
                    RegisterAgreementDialog.this.openUrl("https://sale.shop.example/all/regProtocol/payPrivacy.html");
                    EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "3");
                }
            }
        }

        /**
         * The empty body stops ClickableSpan from applying its default link color and underline,
         * leaving the UnderlineSpan from setupLinks as the only styling.
         */
        @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
        public void updateDrawState(TextPaint ds) {
        }
    }
}
