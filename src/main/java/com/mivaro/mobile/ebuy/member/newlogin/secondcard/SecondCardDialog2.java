/*
 * Dialog that takes one line of text, checks it with the server together with the stored mobile
 * number, and reports the outcome to a LoginResultListener. onCreateView builds the views in
 * initViews and makes the dialog non-cancelable, and onStart sizes the window. The ensure button
 * runs submit, which starts a ValidateCntctNameTask whose callback goes to handleResult. A
 * "COMPLETE" code calls listener.success and closes the dialog; any other code writes an error
 * message plus a clickable link into the hint, and the link calls listener.onCancel and closes the
 * dialog. When LoginFlowState.flowType is 1 or 2, the buttons and the dialog's appearance are also
 * reported to EventTracker.
 */
package com.mivaro.mobile.ebuy.member.newlogin.secondcard;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextInputHelper;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snbase.SNBaseActivity;

public class SecondCardDialog2 extends SuningDialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText contentEdit;
    private TextView errorHint;
    /**
     * Receives success on a COMPLETE result or onCancel from the error link; it may be null, and
     * both call sites check for that.
     */
    private LoginResultListener listener;
    /**
     * Set by setMobileNum, which Builder.build calls; submit sends it unchanged with the entered
     * text, null if never set.
     */
    private String mobileNum;
    private ImageButton clearButton;
    /**
     * True until the delayed keyboard request has run; the layout listener schedules that request
     * only while this is true.
     */
    private boolean showKeyboardPending = true;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 6905, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCancel(dialogInterface);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 6903, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Frameless style with the dialog theme; it is set in onCreate so it is in place before
        // the dialog window is created.
        setStyle(STYLE_NO_FRAME, R.style.pingo_customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 6904, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View inflate = layoutInflater.inflate(R.layout.dialog_second_card_step2_layout, viewGroup, false);
        initViews(inflate);
        // Back press and outside taps cannot close the dialog, so within this class it is
        // dismissed by the cancel button, the error link or a COMPLETE result.
        setCancelable(false);
        getArguments();
        return inflate;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 6906, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager windowManager = window.getWindowManager();
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            // Width is 88% of the screen width, truncated, so a 1080 px wide display gives 950 px.
            // The height wraps the content and the window is centred.
            window.getAttributes().width = (int) (((float) point.x) * 0.88f);
            window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
        }
        super.onStart();
        getView();
    }

    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6900, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.contentEdit = (EditText) view.findViewById(R.id.second_card_content);
        this.clearButton = (ImageButton) view.findViewById(R.id.second_card_clear);
        // Shows the clear button only while the field has text; the check runs after every edit,
        // including the one made by the clear button itself.
        this.contentEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6908, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(SecondCardDialog2.this.contentEdit.getText().toString())) {
                    SecondCardDialog2.this.clearButton.setVisibility(View.INVISIBLE);
                } else {
                    SecondCardDialog2.this.clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6909, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Setting empty text fires afterTextChanged, which hides this button again.
                SecondCardDialog2.this.contentEdit.setText("");
            }
        });
        this.errorHint = (TextView) view.findViewById(R.id.second_card_error_hint);
        view.findViewById(R.id.second_card_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6910, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closes without calling the listener, unlike the error link, and then records the
                // click for flow type 1 or 2; other flow types record nothing.
                SecondCardDialog2.this.dismiss();
                if (LoginFlowState.flowType == 1) {
                    EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "29");
                } else if (LoginFlowState.flowType == 2) {
                    EventTracker.trackClickTriple("alV22qAAaA", "5j6ita3", "5");
                }
            }
        });
        view.findViewById(R.id.second_card_ensure).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6911, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click is recorded whether or not submit sent a request, so a press on an
                // empty field still counts.
                SecondCardDialog2.this.submit();
                if (LoginFlowState.flowType == 1) {
                    EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "28");
                } else if (LoginFlowState.flowType == 2) {
                    EventTracker.trackClickTriple("alV22qAAaA", "5j6ita3", "4");
                }
            }
        });
        // Exposure ids are sent each time the view is built and match the click ids used in the
        // listeners: ensure, cancel and link are 28, 29 and 30 for flow 1, and 4, 5 and 6 for flow
        // 2.
        if (LoginFlowState.flowType == 1) {
            EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "28");
            EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "29");
            EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "30");
        } else if (LoginFlowState.flowType == 2) {
            EventTracker.trackExposureTriple("alV22qAAaA", "5j6ita3", "4");
            EventTracker.trackExposureTriple("alV22qAAaA", "5j6ita3", "5");
            EventTracker.trackExposureTriple("alV22qAAaA", "5j6ita3", "6");
        }
        // Show the keyboard once, shortly after the first layout pass
        this.contentEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6912, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Each request waits 500 ms after a layout pass; the flag is cleared only once the
                // keyboard request has run, and later layouts then stop scheduling it.
                if (SecondCardDialog2.this.showKeyboardPending) {
                    SecondCardDialog2.this.contentEdit.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6913, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            TextInputHelper.showKeyboard(SecondCardDialog2.this.contentEdit);
                            SecondCardDialog2.this.showKeyboardPending = false;
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Empty input writes the empty-field message into the hint and returns without a request.
     * Otherwise each press creates a new task, so repeated presses each send their own request and
     * each result reaches handleResult.
     */
    private void submit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String contactName = this.contentEdit.getText().toString();
        if (TextUtils.isEmpty(contactName)) {
            String hint = TextFormatUtil.getString(R.string.myebuy_content113);
            this.errorHint.setText(hint);
            return;
        }
        SuningJsonTask validateCntctNameTask = new ValidateCntctNameTask(this.mobileNum, contactName);
        validateCntctNameTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 6914, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                SecondCardDialog2.this.handleResult(suningNetResult);
            }
        });
        validateCntctNameTask.execute();
    }

    private void handleResult(SuningNetResult suningNetResult) {
        // A null result or null data does nothing, so the dialog stays open with its current hint.
        if (PatchProxy.proxy(new Object[]{suningNetResult}, this, changeQuickRedirect, false, 6902, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported || suningNetResult == null) {
            return;
        }
        // The data is cast to RetryLimitInfo, which supplies the code, remaining tries, failed
        // limit and exhaustion flag read below.
        RetryLimitInfo retryLimitInfo = (RetryLimitInfo) suningNetResult.getData();
        if (retryLimitInfo != null) {
            String code = retryLimitInfo.getCode();
            if (!TextUtils.equals("COMPLETE", code)) {
                String remainTimes = retryLimitInfo.getRemainTimes();
                String failedLimit = retryLimitInfo.getFailedLimit();
                String message = TextFormatUtil.getString(R.string.myebuy_content121);
                // The failed-limit message content116 is used when the code is SLR_ERR_0021, or
                // when tries are exhausted and the code is SLR_ERR_0022, 0023 or 0001. Otherwise
                // SLR_ERR_0001 gives content120, SLR_ERR_0022 or 0023 give content114, both filled
                // with remainTimes, and any other code keeps the default content121. For example,
                // SLR_ERR_0001 with tries left shows content120, and the same code once exhausted
                // shows content116.
                if (!TextUtils.equals("SLR_ERR_0021", code) && (!retryLimitInfo.isExhausted() || (!TextUtils.equals("SLR_ERR_0022", code) && !TextUtils.equals("SLR_ERR_0023", code) && !TextUtils.equals("SLR_ERR_0001", code)))) {
                    if (TextUtils.equals("SLR_ERR_0001", code)) {
                        message = TextFormatUtil.getFormattedString(R.string.myebuy_content120, new Object[]{remainTimes});
                    } else if (TextUtils.equals("SLR_ERR_0023", code) || TextUtils.equals("SLR_ERR_0022", code)) {
                        message = TextFormatUtil.getFormattedString(R.string.myebuy_content114, new Object[]{remainTimes});
                    }
                } else {
                    message = TextFormatUtil.getFormattedString(R.string.myebuy_content116, new Object[]{failedLimit});
                }
                String linkText = TextFormatUtil.getString(R.string.myebuy_content115);
                // The link text follows the message, so the span runs from message.length() to the
                // end. With a 10-char message and a 4-char link it covers 10 to 14. The exclusive
                // flags keep the span from growing at either edge.
                String sb = message + linkText;
                SpannableString spannableString = new SpannableString(sb);
                // Only the appended link text is clickable
                spannableString.setSpan(new ValidateLinkSpan(), message.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.errorHint.setText(spannableString);
                // LinkMovementMethod is needed so the span's onClick receives taps on the hint.
                this.errorHint.setMovementMethod(LinkMovementMethod.getInstance());
                this.errorHint.setVisibility(View.VISIBLE);
            } else {
                // On COMPLETE the listener is told of success before the dialog is dismissed.
                if (this.listener != null) {
                    this.listener.success();
                }
                dismiss();
            }
        }
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    /**
     * Private, so code outside this class can attach a listener only through Builder.
     */
    private void setListener(LoginResultListener loginResultListener) {
        this.listener = loginResultListener;
    }

    public void setActivity(SNBaseActivity sNBaseActivity) {
    }

    @Override
    public String getName() {
        return "二次卡验证";
    }

    /**
     * Collects the mobile number and listener for a new dialog; each build returns a new dialog
     * and attaches this builder's Bundle, which no Builder method fills.
     */
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private Bundle args = new Bundle();
        private SNBaseActivity activity;
        private LoginResultListener listener;
        private String mobileNum;

        public Builder setListener(LoginResultListener loginResultListener) {
            this.listener = loginResultListener;
            return this;
        }

        public Builder setActivity(SNBaseActivity sNBaseActivity) {
            this.activity = sNBaseActivity;
            return this;
        }

        public Builder setMobileNum(String mobileNum) {
            this.mobileNum = mobileNum;
            return this;
        }

        public SecondCardDialog2 build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6915, new Class[0], SecondCardDialog2.class);
            if (proxyResult.isSupported) {
                return (SecondCardDialog2) proxyResult.result;
            }
            SecondCardDialog2 dialog = new SecondCardDialog2();
            dialog.setArguments(this.args);
            dialog.setActivity(this.activity);
            dialog.setMobileNum(this.mobileNum);
            dialog.setListener(this.listener);
            return dialog;
        }
    }

    /**
     * Clickable tail of the error hint; a tap ends the flow through listener.onCancel, closes the
     * dialog and records the click for flow type 1 or 2.
     */
    public class ValidateLinkSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ValidateLinkSpan() {
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6917, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (SecondCardDialog2.this.listener != null) {
                SecondCardDialog2.this.listener.onCancel();
            }
            SecondCardDialog2.this.dismiss();
            if (LoginFlowState.flowType == 1) {
                EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "30");
            } else if (LoginFlowState.flowType == 2) {
                EventTracker.trackClickTriple("alV22qAAaA", "5j6ita3", "6");
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 6916, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            super.updateDrawState(textPaint);
            textPaint.setColor(Color.parseColor("#3377ff"));
        }
    }
}
