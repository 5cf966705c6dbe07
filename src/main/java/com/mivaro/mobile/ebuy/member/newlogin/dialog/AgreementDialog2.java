/*
 * Shows a centred consent dialog whose message is a run of tappable agreement titles. The
 * constructor inflates the layout and builds the text straight away, so the view already exists
 * when onCreate later sets it as content and sizes the window. Each title gets an AgreementSpan.
 * On a tap, the span logs a click event and opens the page whose string resource its text
 * contains. operatorType picks which carrier agreement title is shown and which click id is
 * logged. The cancel and confirm listeners come from the caller and are attached unchanged, so any
 * dismiss or follow-up is the caller's job.
 */
package com.mivaro.mobile.ebuy.member.newlogin.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.custom.view.UserRuleDialog;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class AgreementDialog2 extends Dialog {
    /**
     * Each method starts with a PatchProxy.proxy check against this field. When the check reports
     * isSupported, the redirect has handled the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SNBaseActivity activity;
    private View dialogView;

    /**
     * Only compared with "1". That value selects the login_move_agreement2 title and its click id.
     * Any other value, null included, selects login_telecom_agreement.
     */
    private String operatorType;

    /**
     * initView runs here, before onCreate, because onCreate passes dialogView to setContentView.
     */
    public AgreementDialog2(SNBaseActivity activity, View.OnClickListener cancelOnClickListener, View.OnClickListener confirmOnClickListener, String operatorType) {
        super(activity, R.style.dialog_scale_in);
        this.activity = activity;
        this.operatorType = operatorType;
        initView(cancelOnClickListener, confirmOnClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6943, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(dialogView);
        if (getWindow() != null) {
            // Width is the screen width less the pixel value of 105dp. For example, a 1080px
            // screen and a dp2px result of 315 give 765px. Height wraps the content.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = (int) (activity.getScreenWidth() - EBuyViManager.getManager(activity).dp2px(105.0));
        }
        // Tapping outside cancels the dialog without running either of the caller's button
        // listeners.
        setCanceledOnTouchOutside(true);
    }

    private void initView(View.OnClickListener cancelOnClickListener, View.OnClickListener confirmOnClickListener) {
        if (PatchProxy.proxy(new Object[]{cancelOnClickListener, confirmOnClickListener}, this, changeQuickRedirect, false, 6940, new Class[]{View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null parent, so the root's own layout_ attributes are dropped and the
        // window params set in onCreate govern the size.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.login_secret_agreement_dialog, null);
        TextView agreementTv = dialogView.findViewById(R.id.tv_edit_msg);
        TextView cancleButton = dialogView.findViewById(R.id.tv_edit_cancel);
        TextView clearButton = dialogView.findViewById(R.id.tv_edit_confirm);

        // Returning true consumes long presses on the message, so the TextView's default
        // long-press handling never runs, while taps still reach the spans.
        agreementTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // The buttons do not dismiss the dialog themselves; the caller's listeners decide what
        // happens.
        cancleButton.setOnClickListener(cancelOnClickListener);
        clearButton.setOnClickListener(confirmOnClickListener);

        setupAgreementText(agreementTv);
    }


    /**
     * Inner, non-static class, so each span reads the dialog's activity and operatorType. It keeps
     * the exact title text it was built with, and onClick matches that text against the resource
     * strings.
     */
    public class AgreementSpan extends ClickableSpan {

        private String text;

        public AgreementSpan(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6945, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The click is logged first on every tap, with the second id chosen by operatorType.
            // This happens even when no branch below matches.
            StatisticsTools.setSPMClick("1MFZ8", "1".equals(operatorType) ? "3poi2ry" : "219jsz6", "7", null, null);
            // Branches are tried in order and the first title that text contains wins, so a title
            // containing another title's text must be tested before it. A text matching none opens
            // nothing.
            if (text.contains(activity.getResources().getString(R.string.login_register_user_rule2))) {
                openAgreementLink(text, "https://sale.shop.example/all/regProtocol/snyghyzc.html");
            } else if (text.contains(activity.getResources().getString(R.string.login_register_yfb_rule))) {
                openAgreementLink(text, "https://sale.shop.example/all/regProtocol/yfbxy.html");
            } else if (text.contains(activity.getResources().getString(R.string.login_telecom_agreement))) {
                // The login_telecom_agreement title opens in a UserRuleDialog over this dialog
                // rather than going through openAgreementLink.
                new UserRuleDialog(activity, "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=").show();
            } else if (text.contains(activity.getResources().getString(R.string.login_move_agreement2))) {
                openAgreementLink(text, "https://wap.cmpassport.com/resources/html/contract.html");
            } else if (text.contains(activity.getResources().getString(R.string.login_register_ys3))) {
                openAgreementLink(text, "https://sale.shop.example/all/regProtocol/yssm.html");
            } else if (text.contains(activity.getString(R.string.login_register_ys_yfb))) {
                openAgreementLink(text, "https://sale.shop.example/all/regProtocol/yfbyszc.html");
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 6944, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            // super is not called, so ClickableSpan's default underline is not drawn. The partial
            // underline comes from the UnderlineSpan added in setupAgreementText.
            ds.setColor(activity.getResources().getColor(R.color.member_color_3DB7FD));
        }
    }

    /**
     * Forwards a non-empty url to BaseModule.homeBtnForward with the activity; an empty or null
     * url does nothing.
     */
    private void openAgreementLink(String text, String url) {
        if (PatchProxy.proxy(new Object[]{text, url}, this, changeQuickRedirect, false, 6941, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            BaseModule.homeBtnForward(activity, url);
        }
    }

    /**
     * Builds the message from three parts in a fixed order. First comes the
     * login_secret_free_operator_to_login3 prefix. Next come five clickable titles: user rule, yfb
     * rule, ys3, ys_yfb, then the carrier agreement. Last comes the
     * login_secret_free_operator_to_login4 tail in grey. Each title carries an AgreementSpan and a
     * ForegroundColorSpan over its whole length, plus an UnderlineSpan that skips its first and
     * last character.
     */
    private void setupAgreementText(TextView agreementTv) {
        if (PatchProxy.proxy(new Object[]{agreementTv}, this, changeQuickRedirect, false, 6942, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        String agreementStr = "";
        if ("1".equals(operatorType)) {
            agreementStr = activity.getString(R.string.login_move_agreement2);
        } else {
            agreementStr = activity.getString(R.string.login_telecom_agreement);
        }
        String userRuleStr = activity.getString(R.string.login_register_user_rule2);
        String yfbRegisterStr = activity.getString(R.string.login_register_yfb_rule);
        String ys3AgreementStr = activity.getString(R.string.login_register_ys3);
        String ysYfbAgreementStr = activity.getString(R.string.login_register_ys_yfb);
        String freeOperatorStr = activity.getString(R.string.login_secret_free_operator_to_login4);

        SpannableString userRuleSpannableString = new SpannableString(userRuleStr);
        SpannableString yfbRegisterSpannableString = new SpannableString(yfbRegisterStr);
        SpannableString ys3AgreementSpannableString = new SpannableString(ys3AgreementStr);
        SpannableString ysYfbAgreemenSpannableString = new SpannableString(ysYfbAgreementStr);
        SpannableString agreementSpannableString = new SpannableString(agreementStr);
        SpannableString freeOperatorAgreementSpannableString = new SpannableString(freeOperatorStr);

        // Each span keeps its own title text, which is how onClick later tells the five titles
        // apart.
        AgreementSpan agreementSpan1 = new AgreementSpan(userRuleStr);
        AgreementSpan agreementSpan2 = new AgreementSpan(yfbRegisterStr);
        AgreementSpan agreementSpan3 = new AgreementSpan(ys3AgreementStr);
        AgreementSpan agreementSpan4 = new AgreementSpan(ysYfbAgreementStr);
        AgreementSpan agreementSpan5 = new AgreementSpan(agreementStr);

        userRuleSpannableString.setSpan(agreementSpan1, 0, userRuleStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        yfbRegisterSpannableString.setSpan(agreementSpan2, 0, yfbRegisterStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ys3AgreementSpannableString.setSpan(agreementSpan3, 0, ys3AgreementStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ysYfbAgreemenSpannableString.setSpan(agreementSpan4, 0, ysYfbAgreementStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementSpannableString.setSpan(agreementSpan5, 0, agreementStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Separate span instances are made for each title because, once appended, all titles live
        // in one text, where a single span object can cover only one range. The tail gets only the
        // #ff666666 colour, with no click and no underline.
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#150000"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#150000"));
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#150000"));
        ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(Color.parseColor("#150000"));
        ForegroundColorSpan foregroundColorSpan5 = new ForegroundColorSpan(Color.parseColor("#150000"));
        ForegroundColorSpan foregroundColorSpannableStringColor = new ForegroundColorSpan(Color.parseColor("#ff666666"));
        userRuleSpannableString.setSpan(foregroundColorSpan1, 0, userRuleStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        yfbRegisterSpannableString.setSpan(foregroundColorSpan2, 0, yfbRegisterStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ys3AgreementSpannableString.setSpan(foregroundColorSpan3, 0, ys3AgreementStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ysYfbAgreemenSpannableString.setSpan(foregroundColorSpan4, 0, ysYfbAgreementStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementSpannableString.setSpan(foregroundColorSpan5, 0, agreementStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        freeOperatorAgreementSpannableString.setSpan(foregroundColorSpannableStringColor, 0, freeOperatorStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan1 = new UnderlineSpan();
        UnderlineSpan underlineSpan2 = new UnderlineSpan();
        UnderlineSpan underlineSpan3 = new UnderlineSpan();
        UnderlineSpan underlineSpan4 = new UnderlineSpan();
        UnderlineSpan underlineSpan5 = new UnderlineSpan();
        // The underline runs from index 1 to length-1, so a 6-character title is underlined at
        // indexes 1 to 4. A title shorter than two characters gives an end before the start, and
        // setSpan would throw.
        userRuleSpannableString.setSpan(underlineSpan1, 1, userRuleStr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        yfbRegisterSpannableString.setSpan(underlineSpan2, 1, yfbRegisterStr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ys3AgreementSpannableString.setSpan(underlineSpan3, 1, ys3AgreementStr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ysYfbAgreemenSpannableString.setSpan(underlineSpan4, 1, ysYfbAgreementStr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementSpannableString.setSpan(underlineSpan5, 1, agreementStr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // setText replaces any earlier content. Each append then adds a SpannableString together
        // with its spans.
        agreementTv.setText(activity.getString(R.string.login_secret_free_operator_to_login3));
        agreementTv.append(userRuleSpannableString);
        agreementTv.append(yfbRegisterSpannableString);
        agreementTv.append(ys3AgreementSpannableString);
        agreementTv.append(ysYfbAgreemenSpannableString);
        agreementTv.append(agreementSpannableString);
        agreementTv.append(freeOperatorAgreementSpannableString);

        // LinkMovementMethod routes taps to the ClickableSpans; without it onClick never fires.
        // The transparent highlight hides the background otherwise drawn while a span is pressed.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTv.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
    }
}
