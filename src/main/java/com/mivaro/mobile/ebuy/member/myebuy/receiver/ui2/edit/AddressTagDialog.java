/*
 * Dialog for entering or editing a short address tag of up to five letters, digits or CJK
 * ideographs. onCreate sets the layout, sizes the window to three quarters of the screen width and
 * records two exposure events, and only then calls bindViews to wire the views. While the user
 * types, afterTextChanged checks characters first and length second, and shows a hint for the
 * first failure. Confirm runs the same two checks before passing the text to TagCallback and
 * dismissing. Cancel dismisses without calling back.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.snbase.SNBaseActivity;

import java.util.regex.Pattern;

public class AddressTagDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText editText;
    private View promptLine;
    private SNBaseActivity activity;
    /**
     * When non-empty, this tag is prefilled in the field and the title switches to the edit
     * wording.
     */
    private String tag;
    private TagCallback callback;
    private TextView hintView;

    public AddressTagDialog(SNBaseActivity activity, String tag, TagCallback callback) {
        super(activity, R.style.customdialog);
        this.activity = activity;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5766, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_dialog_address_tag);

        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // For a 1080px-wide screen this gives 810px; the int cast truncates any fraction.
            params.width = (int) (activity.getScreenWidth() * 0.75);
            getWindow().setAttributes(params);
        }
        //曝光埋点
        EventTracker.trackExposureTriple("139", "4", "13904100");
        // Exposure is recorded on every creation of the dialog, using the same ids later sent by
        // the confirm click (first) and the cancel click (second).
        EventTracker.trackExposureTriple("139", "4", "13904101");
        // Must run after setContentView, because every findViewById in bindViews depends on the
        // layout being set.
        bindViews();

    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.btn_vd_cancel).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.btn_vd_confirm)).setOnClickListener(clickListener);
        editText = (EditText) findViewById(R.id.et_address_tag);
        if (!TextUtils.isEmpty(tag)) {
            editText.setText(tag);
            // Puts the caret at the end of the prefilled tag.
            editText.setSelection(editText.getText().length());
            ((TextView) findViewById(R.id.tv_tag_title)).setText(R.string.myebuy_address_delivery_tag_dialog_title2);
        }

        promptLine = findViewById(R.id.prompt_line_view);
        hintView = (TextView) findViewById(R.id.tv_input_hint);
        // The hint starts hidden even if the prefilled tag is invalid, since validation runs only
        // when the text changes.
        hintView.setVisibility(View.INVISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要处理 用不到
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 不需要处理 用不到
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5768, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The character check takes priority over length: "abc!" shows the character hint,
                // "abcdef" shows the length hint, and "" passes both and clears the hint.
                if (!isValidTag(s.toString())) {
                    hintView.setText(R.string.myebuy_address_delivery_tag_dialog_input_char);
                    hintView.setVisibility(View.VISIBLE);
                    // The selected state marks the underline view as being in error.
                    promptLine.setSelected(true);
                } else if (s.length() > 5) {
                    hintView.setText(R.string.myebuy_address_delivery_tag_dialog_input_length);
                    hintView.setVisibility(View.VISIBLE);
                    promptLine.setSelected(true);
                } else {
                    hintView.setText("");
                    hintView.setVisibility(View.INVISIBLE);
                    promptLine.setSelected(false);
                }

            }

        });
    }

    /**
     * One handler serves both buttons and picks the action from the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5767, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int id = v.getId();
            if (id == R.id.btn_vd_cancel) {
                AddressTagDialog.this.dismiss();
                //点击埋点
                EventTracker.trackClickTriple("139", "4", "13904101");
            } else if (id == R.id.btn_vd_confirm) {
                String input = editText.getText().toString();
                // Invalid input keeps the dialog open with no callback. length() counts chars, so
                // five ideographs pass, and an empty string passes and is confirmed.
                if (input.length() > 5 || !isValidTag(input)) {
                    return;
                }

                // callback is called without a null check, before the dialog is dismissed.
                callback.onConfirm(input);
                AddressTagDialog.this.dismiss();
                //点击埋点
                EventTracker.trackClickTriple("139", "4", "13904100");
            }
        }
    };

    private boolean isValidTag(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 5765, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Must match the whole string; the star lets the empty string pass, and the pattern is
        // compiled again on each call.
        return Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z0-9]*").matcher(input).matches();
    }

    @FunctionalInterface
    public interface TagCallback {
        /**
         * Receives a tag that has already passed both the character and length checks.
         */
        void onConfirm(String tag);
    }

}
