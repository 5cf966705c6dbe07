/*
 * Builds the agreement line on the login screen: a fixed prefix string followed by four resource
 * strings, separated by single spaces. Each of the four becomes a clickable, colored span with its
 * inner characters underlined. The constructor does all the work through one call to
 * setupAgreementText, so the TextView must already exist when the helper is created. A tap on a
 * span reaches AgreementSpan.onClick. It matches the span's text against the same four resources,
 * opens the matching page through openAgreementUrl, and for the first three also reports a click
 * step to the LoginStepHandler.
 */
package com.mivaro.mobile.ebuy.member.newlogin.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.login.listener.LoginStepHandler;
import com.mivaro.mobile.module.BaseModule;

/**
 * 协议文本处理助手类
 * 负责处理用户协议和隐私政策的文本设置
 */
public class AgreementTextHelper {
    /**
     * Static hook passed to every PatchProxy.proxy guard in this class; when a guard reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private Context context;
    private TextView textView;
    /**
     * Must be non-null by the time any of the first three spans is tapped, since onClick calls it
     * without a check.
     */
    private LoginStepHandler listener;
    
    public AgreementTextHelper(Context context, TextView textView, int iapMode, LoginStepHandler listener) {
        this.context = context;
        this.textView = textView;
        this.listener = listener;
        
        // Runs inside the constructor, so the text and its click handling are in place as soon as
        // the helper exists.
        setupAgreementText(this.textView);
    }

    /**
     * 设置协议文本和点击事件
     */
    private void setupAgreementText(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 6997, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same four resources are read again in AgreementSpan.onClick to tell the spans apart,
        // so changing one string changes both the label and which page its span opens.
        String rule1 = context.getResources().getString(R.string.login_register_user_rule2);
        String rule2 = (context.getResources().getString(R.string.login_register_yfb_rule));
        String rule3 = (context.getResources().getString(R.string.login_register_ys3));
        String rule4 = (context.getResources().getString(R.string.login_register_ys_yfb));
        SpannableString spannableRule1 = new SpannableString(rule1);
        SpannableString spannableRule2 = new SpannableString(rule2);
        SpannableString spannableRule3 = new SpannableString(rule3);
        SpannableString spannableRule4 = new SpannableString(rule4);

        // Each span keeps the full text it covers; onClick chooses a page from that text alone.
        AgreementSpan span1 = new AgreementSpan(rule1);
        AgreementSpan span2 = new AgreementSpan(rule2);
        AgreementSpan span3 = new AgreementSpan(rule3);
        AgreementSpan span4 = new AgreementSpan(rule4);
        // The click spans and, below, the color spans cover each whole string, from index 0 to its
        // length.
        spannableRule1.setSpan(span1, 0, rule1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableRule2.setSpan(span2, 0, rule2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableRule3.setSpan(span3, 0, rule3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableRule4.setSpan(span4, 0, rule4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan color1 = new ForegroundColorSpan(Color.parseColor("#ff333333"));
        ForegroundColorSpan color2 = new ForegroundColorSpan(Color.parseColor("#ff333333"));
        ForegroundColorSpan color3 = new ForegroundColorSpan(Color.parseColor("#ff333333"));
        ForegroundColorSpan color4 = new ForegroundColorSpan(Color.parseColor("#ff333333"));
        spannableRule1.setSpan(color1, 0, rule1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableRule2.setSpan(color2, 0, rule2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableRule3.setSpan(color3, 0, rule3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableRule4.setSpan(color4, 0, rule4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The underline skips the first and last characters: for a 6-character string it covers
        // indexes 1 to 4. Each string therefore needs at least two characters, or setSpan gets an
        // end before its start.
        spannableRule1.setSpan(new UnderlineSpan(), 1, rule1.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableRule2.setSpan(new UnderlineSpan(), 1, rule2.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableRule3.setSpan(new UnderlineSpan(), 1, rule3.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableRule4.setSpan(new UnderlineSpan(), 1, rule4.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // setText resets the view to the prefix alone; the pieces appended after it keep their
        // spans, while the single spaces between them are plain text that triggers no span.
        textView.setText(context.getString(R.string.myebuy_cp_lottery_lottery_confirm));
        textView.append(spannableRule1);
        textView.append(" ");
        textView.append(spannableRule2);
        textView.append(" ");
        textView.append(spannableRule3);
        textView.append(" ");
        textView.append(spannableRule4);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and taps on the agreement names would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Long presses are consumed by returning true, so they go no further than this listener.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View view) {
                // 返回true表示事件已消费，不再传递
                return true;
            }
        });
        // A transparent highlight stops the view from painting a colored block behind a span while
        // it is pressed.
        textView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }

    /**
     * Opens the given address through BaseModule.homeBtnForward; a null or empty url is skipped
     * because TextUtils.isEmpty covers both.
     */
    private void openAgreementUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6998, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            BaseModule.homeBtnForward(context, url);
        }
    }

    /**
     * Inner, non-static class, so its methods can reach the helper's context, listener and
     * openAgreementUrl.
     */
    public class AgreementSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String agreementText;

        public AgreementSpan(String agreementText) {
            this.agreementText = agreementText;
        }

        @Override
        public void onClick(View widget) {
            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 7000, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Branches are tested in order and the first resource string found in agreementText
            // wins, so a span whose text contains two of the strings takes the earlier branch.
            // Steps do not follow string order: the first string reports step 5, the second step
            // 7, the third step 6.
            if (agreementText.contains(context.getResources().getString(R.string.login_register_user_rule2))) {
                //用户注册协议
                openAgreementUrl("https://protocol.shop.example/all/regProtocol/user.html");
                listener.clickStep5();
            } else if (agreementText.contains(context.getResources().getString(R.string.login_register_yfb_rule))) {
                openAgreementUrl("https://protocol.shop.example/all/regProtocol/pay.html");
                listener.clickStep7();
            } else if (agreementText.contains(context.getString(R.string.login_register_ys3))){
                openAgreementUrl("https://protocol.shop.example/all/regProtocol/privacy.html");
                listener.clickStep6();
            }else if (agreementText.contains(context.getString(R.string.login_register_ys_yfb))){
                openAgreementUrl("https://protocol.shop.example/all/regProtocol/pay-privacy.html");
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 6999, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            // super.updateDrawState is not called, so ClickableSpan's default link color and
            // underline are not applied. The text color comes from this resource, and the only
            // underline is the UnderlineSpan set on the inner characters.
            ds.setColor(context.getResources().getColor(R.color.login_text_normal));
        }
    }
}
