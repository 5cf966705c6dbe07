/*
 * Abstract popup window that lays four rows, each a layout with an image and a text, plus a cancel
 * button over a translucent dark background. The constructor inflates the layout and binds every
 * row's views to protected fields. It then lets the subclass fill them in initItems and routes all
 * four rows and the cancel button to the one listener the caller passes. A touch released above or
 * below the panel closes the popup.
 */
package com.mivaro.mobile.epa.primaryrealname.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.primaryrealname.R;

public abstract class SelectPopupWindow2 extends PopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected View contentView;
    protected LinearLayout firstLayout;
    protected ImageView firstImage;
    protected TextView firstText;
    protected LinearLayout secondLayout;
    protected ImageView secondImage;
    protected TextView secondText;
    protected LinearLayout thirdLayout;
    protected ImageView thirdImage;
    protected TextView thirdText;
    protected LinearLayout fourthLayout;
    protected ImageView fourthImage;
    protected TextView fourthText;
    protected Button cancelButton;
    protected LinearLayout buttonLayout;
    protected LinearLayout panelLayout;

    public SelectPopupWindow2(Activity context, View.OnClickListener click) {
        // The layout is inflated with no parent, so its size comes from the MATCH_PARENT width and
        // height set below; the window covers the screen, and taps around the panel land on
        // contentView.
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.prn_sdk_popup_window_select,
                null);

        this.firstLayout = (LinearLayout) contentView.findViewById(R.id.pop_btn_first);
        this.firstImage = (ImageView) contentView.findViewById(R.id.img_pop_btn_first);
        this.firstText = (TextView) contentView.findViewById(R.id.tv_pop_btn_first);
        this.secondLayout = (LinearLayout) contentView.findViewById(R.id.pop_btn_second);
        this.secondImage = (ImageView) contentView.findViewById(R.id.img_pop_btn_second);
        this.secondText = (TextView) contentView
                .findViewById(R.id.tv_pop_btn_second);
        this.thirdLayout = (LinearLayout) contentView.findViewById(R.id.pop_btn_third);
        this.thirdImage = (ImageView) contentView.findViewById(R.id.img_pop_btn_third);
        this.thirdText = (TextView) contentView.findViewById(R.id.pop_btn_third_txt);
        this.fourthLayout = (LinearLayout) contentView.findViewById(R.id.pop_btn_forth);
        this.fourthImage = (ImageView) contentView.findViewById(R.id.pop_btn_forth_img);
        this.fourthText = (TextView) contentView.findViewById(R.id.pop_btn_forth_txt);
        this.cancelButton = (Button) contentView.findViewById(R.id.pop_btn_cancel);
        this.buttonLayout = (LinearLayout) contentView.findViewById(R.id.pop_linear_layout);
        this.panelLayout = (LinearLayout) contentView.findViewById(R.id.pop_layout);
        // Called from the superclass constructor: all view fields are set, but the subclass's own
        // field initializers and constructor body have not run yet, so initItems must not rely on
        // them. Click listeners it sets on the four rows are replaced just below by the caller's
        // listener.
        initItems();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // PatchProxy is asked first, and a supported result skips the body; every proxied
                // method here follows this pattern.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16712, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });

        // The listener receives the clicked view, so it can tell rows apart by comparing it with
        // the protected layout fields.
        firstLayout.setOnClickListener(click);
        secondLayout.setOnClickListener(click);
        thirdLayout.setOnClickListener(click);
        fourthLayout.setOnClickListener(click);
        cancelButton.setOnClickListener(click);


        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.prn_sdk_anim_bottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 16713, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }

                // height holds the panel's top edge, not a height. Dismissal happens only on
                // ACTION_UP with y above the panel top or below its bottom. With top 800 and
                // bottom 1200, a release at y 500 or 1300 closes the popup, and a release at 900
                // keeps it.
                int height = panelLayout.getTop();
                int bottom = panelLayout.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom) {
                        dismiss();
                    }
                }
                // Returning true for every action, ACTION_DOWN included, keeps this view as the
                // touch target so it receives the later ACTION_UP.
                return true;
            }

        });

    }

    // 抽象出来的按钮初始化
    public abstract void initItems();
}
