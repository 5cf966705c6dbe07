/*
 * A fixed-height title bar. Each of the three constructors inflates the same bar layout, adds it
 * full width and 50 dp high, and keeps handles to the back button, title text, right image and
 * right text. The setters change visibility, text and click listeners on those views. Each setter
 * checks its view for null and skips ids of 0 or below, empty text and null listeners, so such
 * input leaves the bar unchanged. setRightButton shows the chosen right view and hides the other.
 * The later methods are aliases that route to setRightButton, setBackVisible or applyDefaultStyle.
 * Each method first consults PatchProxy and returns early when it reports the call as supported.
 */
package com.mivaro.mobile.epa.primaryrealname.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.primaryrealname.R;

public class TitleView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Found by id in the inflated bar; if any of these lookups gives null, the setters that touch
     * that view do nothing to it.
     */
    private ImageView backButton;
    private TextView titleView;
    private ImageView rightImage;
    private TextView rightText;

    public TitleView(Context context) {
        super(context);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16684,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent; its size comes from the addView call below.
        View titleBar = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.prn_sdk_title_view_layout, null);
        // -1 is MATCH_PARENT for the width; the height is 50 dp converted to pixels by
        // FunctionUtil.dip2px.
        addView(titleBar, -1, FunctionUtil.dip2px(getContext(), 50.0F));
        backButton = (ImageView) titleBar.findViewById(R.id.btn_back);
        titleView = (TextView) titleBar.findViewById(R.id.title);
        rightImage = (ImageView) titleBar.findViewById(R.id.head_right_image);
        rightText = (TextView) titleBar.findViewById(R.id.btn_right_text);
    }

    public void hideRightViews(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16688,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(rightText != null){
            rightText.setVisibility(View.GONE);
        }
        if(rightImage != null){
            rightImage.setVisibility(View.GONE);
        }
    }

    public void setBackVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16689,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // GONE takes the button out of layout rather than only hiding it.
        if(backButton != null) {
            if(isVisible){
                backButton.setVisibility(View.VISIBLE);
            }else{
                backButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置标题栏右侧按钮
     * @param isImage 为true时显示图片按钮，否则显示文字按钮
     * @param rightBtnResId 图片或文字的资源id
     * @param clickListener 点击监听
     */
    public void setRightButton(boolean isImage, int rightBtnResId, View.OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{new Byte(isImage ? (byte) 1 : (byte) 0), rightBtnResId, clickListener}, this, changeQuickRedirect, false, 16687,
                new Class[]{boolean.class, int.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // An id of 0 or below is ignored entirely, leaving the current right view, its text and
        // its listener untouched.
        if(rightBtnResId > 0) {
            if(isImage){
                if(rightImage != null) {
                    // In the image branch the id is used as a drawable.
                    rightImage.setImageResource(rightBtnResId);
                    rightImage.setVisibility(View.VISIBLE);
                    rightImage.setClickable(true);
                    rightImage.setOnClickListener(clickListener);
                    if(rightText != null){
                        rightText.setVisibility(View.GONE);
                    }
                }
            }else{
                if(rightText != null) {
                    // In the text branch the same id is used as a string resource.
                    rightText.setText(rightBtnResId);
                    rightText.setVisibility(View.VISIBLE);
                    rightText.setClickable(true);
                    rightText.setOnClickListener(clickListener);
                    if(rightImage != null){
                        rightImage.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void setBackBtnListener(View.OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{clickListener}, this, changeQuickRedirect, false, 16690,
                new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener is skipped, so this method cannot remove a listener that was set
        // earlier.
        if(backButton != null && clickListener != null) {
            backButton.setClickable(true);
            backButton.setOnClickListener(clickListener);
        }
    }

    public void setTitle(int titleResId) {
        if (PatchProxy.proxy(new Object[]{titleResId}, this, changeQuickRedirect, false, 16685,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // An id of 0 or below is skipped, so the current title stays.
        if(titleView != null && titleResId > 0) {
            titleView.setText(titleResId);
        }
    }

    public void setTitle(String titleText) {
        if (PatchProxy.proxy(new Object[]{titleText}, this, changeQuickRedirect, false, 16686,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text is skipped, so the title cannot be cleared through this method.
        if(titleView != null && !TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
    }

    /**
     * Sets the right button (as {@link #setRightButton(boolean, int, View.OnClickListener)}).
     */
    public void setTitleButton(boolean isImage, int rightBtnResId, View.OnClickListener clickListener) {
        setRightButton(isImage, rightBtnResId, clickListener);
    }

    /**
     * Shows or hides the back button (as {@link #setBackVisible(boolean)}).
     */
    public void setBackBtnVisible(boolean isVisible) {
        setBackVisible(isVisible);
    }

    /**
     * The bar's plain look: back button shown, right buttons hidden.
     */
    public void applyDefaultStyle() {
        // Only visibility changes here: the title text and any listeners stay as they were.
        setBackBtnVisible(true);
        hideRightViews();
    }

    /**
     * Puts the bar in its plain look (see {@link #applyDefaultStyle()}).
     */
    public void initTitleBar() {
        applyDefaultStyle();
    }

    /**
     * As {@link #initTitleBar()}.
     */
    public void init() {
        applyDefaultStyle();
    }
}
