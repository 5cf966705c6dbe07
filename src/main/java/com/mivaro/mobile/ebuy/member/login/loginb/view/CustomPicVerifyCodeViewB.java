/*
 * Wraps an inflated layout that holds a code input field, a delete button and a code picture into
 * one row that fills the width and is 44dp tall. Each constructor inflates that layout and then
 * calls initViews, which caches the child views in a ViewHolder that every later method reads.
 * setInputStyle picks one of two modes: style 1 sets hint A and a left margin and reports to the
 * VerifyCodeInputListener, while style 2 sets hint B and reports to the PicVerifyInputListener.
 * Listeners are read only when an event fires, so they can be set before or after setInputStyle.
 */
package com.mivaro.mobile.ebuy.member.login.loginb.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.manager.vi.SizeAdapter;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

/**
 * 自定义图片文字验证码控件
 */
public class CustomPicVerifyCodeViewB extends LinearLayout {
    /**
     * Static hook checked by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method body is skipped and the proxied result is used instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept from construction to convert the 44dp row height to pixels and, in setInputStyle, to
     * load the hint strings and size the margin.
     */
    private Context context;

    /**
     * Filled by initViews; setInputStyle, setText and both getters dereference it, so they depend
     * on the constructor having run initViews.
     */
    private ViewHolder viewHolder;

    /**
     * Used only by the watchers that setInputStyle(2) installs; while it is null, those text and
     * focus events are dropped.
     */
    private PicVerifyInputListener picInputListener;
    /**
     * Used only by the watchers that setInputStyle(1) installs; while it is null, those text and
     * focus events are dropped.
     */
    private VerifyCodeInputListener verifyInputListener;

    /**
     * Receives the whole current Editable after each edit, and the new focus state on each focus
     * change, of the style-2 field.
     */
    public interface PicVerifyInputListener {

        void onInputChanged(Editable editable);

        void onFocusChanged(boolean hasFocus);
    }

    /**
     * Has the same callback shape as PicVerifyInputListener, but is fed only by the style-1 field.
     */
    public interface VerifyCodeInputListener {

        void onInputChanged(Editable editable);

        void onFocusChanged(boolean hasFocus);
    }

    public void setVerifyInputListener(VerifyCodeInputListener verifyInputListener) {
        this.verifyInputListener = verifyInputListener;
    }

    public void setPicVerifyInputListener(PicVerifyInputListener picVerifyInputListener) {
        this.picInputListener = picVerifyInputListener;
    }

    public CustomPicVerifyCodeViewB(Context context) {
        super(context);
        this.context = context;
        // The inflated layout becomes the only child, full width and fixed at 44dp in pixels;
        // addView has to come before initViews so that findViewById can reach the inflated
        // children.
        LinearLayout.LayoutParams textLp = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(this.context, 44.0F));
        addView(View.inflate(context, R.layout.login_pic_verifycode_view_b, null), textLp);
        initViews();
    }

    /**
     * Does the same setup as the one-argument constructor; attrs and defStyleAttr reach only
     * LinearLayout, not the inflated layout.
     */
    public CustomPicVerifyCodeViewB(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LinearLayout.LayoutParams textLp = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(this.context, 44.0F));
        addView(View.inflate(context, R.layout.login_pic_verifycode_view_b, null), textLp);
        initViews();
    }

    public CustomPicVerifyCodeViewB(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LinearLayout.LayoutParams textLp = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(this.context, 44.0F));
        addView(View.inflate(context, R.layout.login_pic_verifycode_view_b, null), textLp);
        initViews();
    }

    /**
     * Looks up the four inflated children by id and stores them in a fresh ViewHolder.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2985, new Class[0], void.class).isSupported) {
            return;
        }
        viewHolder = new ViewHolder();
        viewHolder.editText = (EditText) findViewById(R.id.check_code_input_identifying);
        viewHolder.deleteView = (DelImgView) findViewById(R.id.img_delete_check_code_identifying);
        viewHolder.verifiedImage = (ImageView) findViewById(R.id.img_verified_identifying);
        viewHolder.refreshImage = (ImageView) findViewById(R.id.get_img_check_again_identifying);
    }

    /**
     * Has to be called after construction to wire the field; it sets the hint, links the delete
     * button to the field, and adds a text watcher and a focus listener that forward to one of the
     * two listeners.
     */
    public void setInputStyle(int style) {
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this,
                changeQuickRedirect, false, 2986, new Class[]{int.class},
                void.class).isSupported) {
            return;
        }
        if (style == 1) {
            viewHolder.editText
                    .setHint(context.getString(R.string.login_union_logon_verifycode_hint_a));
            LinearLayout.LayoutParams textLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Gives the field a left margin of 30 units through SizeAdapter, and weight 1 so that
            // it takes the width left over by its siblings in the row.
            textLp.setMargins((int) SizeAdapter.getInstance(context).toPixels(30.0), 0, 0, 0);
            textLp.gravity = Gravity.CENTER_VERTICAL;
            textLp.weight = 1;
            viewHolder.editText.setLayoutParams(textLp);
            // Hands the field to the delete button so the button can act on this particular
            // EditText.
            viewHolder.deleteView.setOperEditText(viewHolder.editText);
            viewHolder.editText.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2991, new Class[]{Editable.class}, void.class).isSupported)
                        return;
                    // Forwards every text change, including deletions down to empty, to the
                    // style-1 listener.
                    if (verifyInputListener != null) {
                        verifyInputListener.onInputChanged(s);
                    }
                }
            });

            viewHolder.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2992, new Class[]{View.class, boolean.class}, void.class).isSupported)
                        return;
                    if (verifyInputListener != null) {
                        verifyInputListener.onFocusChanged(hasFocus);
                    }
                    // Shows the delete button only while the field is focused and not empty;
                    // INVISIBLE instead of GONE keeps its space, so the row does not shift.
                    if (hasFocus && !TextUtils.isEmpty(viewHolder.editText.getText())) {
                        viewHolder.deleteView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.deleteView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } else if (style == 2) {
            viewHolder.editText
                    .setHint(context.getString(R.string.login_union_logon_verifycode_hint_b));
            viewHolder.deleteView.setOperEditText(viewHolder.editText);
            viewHolder.editText.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2993, new Class[]{Editable.class}, void.class).isSupported)
                        return;
                    if (picInputListener != null) {
                        picInputListener.onInputChanged(s);
                    }
                }
            });

            viewHolder.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2994, new Class[]{View.class, boolean.class}, void.class).isSupported)
                        return;
                    if (picInputListener != null) {
                        picInputListener.onFocusChanged(hasFocus);
                    }
                    // Applies the same visibility rule as style 1: the button is visible only when
                    // the field is focused and holds text.
                    if (hasFocus && !TextUtils.isEmpty(viewHolder.editText.getText())) {
                        viewHolder.deleteView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.deleteView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Replaces the field's text; since any watcher that setInputStyle added sees this change, the
     * matching listener's onInputChanged also fires.
     */
    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect,
                false, 2987, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        viewHolder.editText.setText(text);
    }

    /**
     * Caches the inflated children so they are looked up once per construction rather than on
     * every call.
     */
    private class ViewHolder {
        private EditText editText;
        private DelImgView deleteView;
        private ImageView verifiedImage;
        private ImageView refreshImage;
    }

    /**
     * Returns the cached input field, for example so callers can read the entered code or attach
     * their own listeners.
     */
    public EditText getEditText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2989, new Class[0], EditText.class);
        if (result.isSupported)
            return (EditText) result.result;
        return viewHolder.editText;
    }

    /**
     * Returns the image view that is meant to hold the code picture; loading the picture is left
     * to the caller.
     */
    public ImageView getVerifyImageView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2990, new Class[0], ImageView.class);
        if (result.isSupported)
            return (ImageView) result.result;
        return viewHolder.verifiedImage;
    }
}
