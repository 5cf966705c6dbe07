/*
 * Compound row for typing a picture verification code: it inflates a fixed layout into itself and
 * gathers the title, the input field, a DelImgView and two image views in a holder. Callers get
 * direct access to the input field and the picture view. setInputMode chooses the title and which
 * listener receives events: mode 1 forwards edits and focus changes to PicVerifyListener, and mode
 * 2 forwards them to PicSecondListener. In both modes the delete button shows only when the
 * focused field holds text. Both listener fields are read when an event fires, so the setters and
 * setInputMode may be called in either order.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

public class CustomPicVerifyCodeView extends LinearLayout {
    private Context context;
    private PicViewHolder views;
    /**
     * Receives events only in mode 2, while listener serves mode 1; setting one has no effect on
     * the other mode.
     */
    private PicSecondListener secondListener;
    private class PicViewHolder{
        private TextView titleText;
        private EditText codeInput;
        private DelImgView deleteButton;
        private ImageView verifiedImage;
        private ImageView refreshImage;
    }

    /**
     * onTextChanged2 receives each edit made in mode 1, and onFocusChanged receives the field's
     * new focus state.
     */
    public interface PicVerifyListener{
        void onTextChanged2(Editable s);
        void onFocusChanged(boolean isFocused);
    }

    public void setListener(PicVerifyListener listener) {
        this.listener = listener;
    }

    /**
     * Stays null until setListener is called, and until then mode 1 events are not forwarded;
     * declaring the field after its setter makes no difference in Java.
     */
    private PicVerifyListener listener;
    public interface PicSecondListener{
        void onTextChanged3(Editable s);
        void onFocusChanged(boolean isFocused);
    }

    public void setSecondListener(PicSecondListener secondListener) {
        this.secondListener = secondListener;
    }

    public CustomPicVerifyCodeView(Context context) {
        super(context);
        initViews(context);
    }

    public CustomPicVerifyCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public CustomPicVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        this.context = context;
        // The null-root inflate drops the layout root's own parameters, so these params set full
        // width and the fixed height that DimenUtils.dip2px computes from 44.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(
                this.context, 44));
        View viewset = View.inflate(context, R.layout.login_pic_verifycode_view, null);
        addView(viewset, params);
        // Has to follow addView, since findViewById only finds children already attached to this
        // view.
        this.initViews();
    }

    private void initViews() {
        views = new PicViewHolder();
        views.titleText = (TextView) findViewById(R.id.textView);
        views.codeInput = (EditText) findViewById(R.id.check_code_input_identifying);
        views.deleteButton = (DelImgView) findViewById(R.id.img_delete_check_code_identifying);
        views.verifiedImage = (ImageView) findViewById(R.id.img_verified_identifying);
        views.refreshImage = (ImageView) findViewById(R.id.get_img_check_again_identifying);
    }

    /**
     * @param mode 界面类型，1 或 2
     */
    public void setInputMode(int mode){
        // A mode other than 1 or 2 leaves the row with no title, no hint and no handlers.
        if (mode == 1) {
            views.titleText.setText(context.getString(R.string.logon_verifycode));//图形验证码
            views.codeInput.setHint(context.getString(R.string.login_union_logon_verifycode_hint));//验证码
            views.deleteButton.setOperEditText(views.codeInput);
            views.codeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(listener != null){
                        // Passes the field's live Editable after each change, including text set
                        // in code through getInputEdit.
                        listener.onTextChanged2(s);
                    }
                }
            });
            views.codeInput.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(listener != null){
                        listener.onFocusChanged(hasFocus);
                    }

                    if (hasFocus && !TextUtils.isEmpty(views.codeInput.getText())) {
                        views.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE instead of GONE keeps the space the delete button takes up in
                        // the layout while it is hidden.
                        views.deleteButton.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }else if(mode == 2){
            // Mode 2 uses a different title string, but the same hint and delete-button rule as
            // mode 1.
            views.titleText.setText(context.getString(R.string.logon_verifycode_phone));
            views.codeInput.setHint(context.getString(R.string.login_union_logon_verifycode_hint));
            views.deleteButton.setOperEditText(views.codeInput);
            views.codeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Routes to secondListener only, so a PicVerifyListener set through
                    // setListener receives nothing in this mode.
                    if(secondListener != null){
                        secondListener.onTextChanged3(s);
                    }
                }
            });
            views.codeInput.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(secondListener != null){
                        secondListener.onFocusChanged(hasFocus);
                    }

                    if (hasFocus && !TextUtils.isEmpty(views.codeInput.getText())) {
                        views.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        views.deleteButton.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 获取验证码输入框
     * @return EditText
     */
    public EditText getInputEdit() {
        // Returns the live field, so callers can read or change its text directly; such changes
        // still reach the active listener through the watcher.
        return views.codeInput;
    }

    /**
     * 获取验证图片
     * @return ImageView
     */
    public ImageView getVerifiedImage(){
        // Callers put the picture into this view; this class never sets its image.
        return views.verifiedImage;
    }
}
