/*
 * Builds a frame-less guide dialog: a rounded, padded vertical card with the subclass's content
 * view on top and an optional button row below. The row is built from the main and sub
 * BottomBuilder values. onCreate picks the style, and onCreateView builds the view tree.
 * onCreateView also stores the application context in mGlobContext, which getBottomModule reads,
 * so getBottomModule must not run before onCreateView has set it. onStart then sizes and centers
 * the window, dismiss is skipped once the activity is gone or finishing, and onDismiss forwards to
 * an optional listener.
 */
package com.mivaro.mobile.components.sndialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * <p>
 * title:仅作为新功能引导等展示使用的弹框，不适合需要用户选择的时候使用
 * </p> <p>
 * description: 根据需要传一个定制的ContentModule，底部区域会自动根据内容显示
 * </p>
 */
public abstract class SNGuideDialog extends SNDialogFragment {

    /**
     * Serves both as the getName() result and as the log tag for this class.
     */
    private static final String NAME = "GuideDialog";

    /**
     * Shared by every PatchProxy check in this class, including the one in static dip2px and the
     * one inside the anonymous click listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Stays null until onCreateView runs; every resource lookup and dp conversion after that point
     * goes through it.
     */
    private Context mGlobContext;
    /**
     * 对话框宽度
     */
    private int mWidth;

    /**
     * Width is in pixels and is read only in onStart, so a change shows at the next start; 0 keeps
     * the default of 89% of the screen width.
     */
    public SNGuideDialog setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SNGuideDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // When the patch proxy reports isSupported, the patched code has already handled the call
        // and this body is skipped; each method below opens with the same check.
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1581, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base dismissal runs first, so the listener sees the dialog already dismissed.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }


    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1582, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // sits in onCreate rather than in onCreateView.
        super.onCreate(savedInstanceState);
        // set the theme
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1583, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Assumes the fragment is attached, because getActivity() is dereferenced without a check.
        mGlobContext = getActivity().getApplicationContext();
        LinearLayout mainLayout = new LinearLayout(getActivity());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mainLayout.setBackgroundDrawable(mGlobContext.getResources().getDrawable(R.drawable.bg_guide_dialog_round_corner));
        // Converts 15dp to pixels: at density 1.5 that is 15*1.5+0.5 = 23 px on each side.
        int margin = dip2px(mGlobContext, 15);
        mainLayout.setPadding(margin, margin, margin, margin);
        // If the subclass returns null, the card holds only the button row, or nothing at all when
        // both builders are null.
        View contentView = customContentModule();
        if (contentView != null) {
            mainLayout.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The button row is a fixed 36dp tall and sits 24dp below the content.
        View bottomLayout = getBottomModule();
        if (bottomLayout != null) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(mGlobContext, 36));
            params.setMargins(0, dip2px(mGlobContext, 24), 0, 0);
            mainLayout.addView(bottomLayout, params);
        }
        return mainLayout;
    }


    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1584, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // getDialog() is dereferenced directly; only the window may be null here.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager windowManager = window.getWindowManager();
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            // An mWidth of 0 selects the default, so a 1080 px wide display gives (int)(1080*0.89)
            // = 961 px.
            window.getAttributes().width = mWidth == 0 ? (int) (point.x * 0.89f) : mWidth;
            window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1585, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // When the activity is null or finishing, nothing is dismissed, so the dismiss listener
        // does not fire either.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * 底部根据主副和有无显示内容进行自动调整
     * 主副都有：横向两个按钮，左副右主
     * 只有主：一个大按钮，主色
     * 只有副：一个大按钮，副色
     * 主副都没有：不显示
     */
    public View getBottomModule() {
        // Picks one of four layouts from the two builders: none, a single main button, a single
        // sub button, or both side by side.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1586, new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        BottomBuilder mainBuilder = mainBottomView();
        BottomBuilder subBuilder = subBottomView();
        if (mainBuilder == null && subBuilder == null) {//主副都没有
            return null;
        }
        // Reaching here means mainBuilder is non-null, because the both-null case has already
        // returned.
        if (subBuilder == null) {//只有主
            TextView mainBottom = new TextView(getActivity());
            updateBottomView(mainBottom, mainBuilder, mGlobContext.getApplicationContext().getResources().getColor(R.color.white),
                    mGlobContext.getApplicationContext().getResources().getDrawable(R.drawable.bg_main_single_button));
            return mainBottom;
        }
        if (mainBuilder == null) {//只有副
            TextView subBottom = new TextView(getActivity());
            updateBottomView(subBottom, subBuilder, mGlobContext.getApplicationContext().getResources().getColor(R.color.text_666666),
                    mGlobContext.getApplicationContext().getResources().getDrawable(R.drawable.bg_sub_single_button));
            return subBottom;
        }
        // Both builders are present, so both buttons use the paired drawables instead of the
        // single-button ones.
        TextView mainBottom = new TextView(getActivity());
        updateBottomView(mainBottom, mainBuilder, mGlobContext.getApplicationContext().getResources().getColor(R.color.white),
                mGlobContext.getApplicationContext().getResources().getDrawable(R.drawable.bg_main_button));
        TextView subBottom = new TextView(getActivity());
        updateBottomView(subBottom, subBuilder, mGlobContext.getApplicationContext().getResources().getColor(R.color.text_666666),
                mGlobContext.getApplicationContext().getResources().getDrawable(R.drawable.bg_sub_button));
        LinearLayout wrapLayout = new LinearLayout(getActivity());
        wrapLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The sub button takes the left half and the main button the right half, each with weight
        // 1 out of 2; the one params object serves both.
        wrapLayout.setWeightSum(2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.weight = 1;
        wrapLayout.addView(subBottom, params);
        View view = new View(getActivity());
        view.setBackgroundDrawable(mGlobContext.getApplicationContext().getResources().getDrawable(R.color.cpt_djh_color_transparent_100));
        // A transparent spacer, 3dp wide, separates the two buttons.
        wrapLayout.addView(view, new LinearLayout.LayoutParams(dip2px(mGlobContext, 3), dip2px(mGlobContext, 1)));
        wrapLayout.addView(mainBottom, params);
        return wrapLayout;
    }

    private void updateBottomView(TextView textView, BottomBuilder builder, int defaultTextCololr, Drawable defaultDrawable) {
        if (PatchProxy.proxy(new Object[]{textView, builder, new Integer(defaultTextCololr), defaultDrawable}, this, changeQuickRedirect, false, 1587, new Class[]{TextView.class, BottomBuilder.class, Integer.TYPE, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        textView.setText(builder.text);
        try {
            // A color of 0 means unset and falls back to the default, so fully transparent black
            // cannot be chosen through the builder.
            textView.setTextColor(builder.color == 0 ? defaultTextCololr : builder.color);
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(NAME, e.getMessage());
            }
        }
        // The text is 16sp with no font padding and is centered, so the label stays vertically
        // centered in the 36dp row.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        // A null background in the builder falls back to the drawable that matches the button's
        // role and layout.
        textView.setBackgroundDrawable(builder.background != null ? builder.background : defaultDrawable);
        // The builder's listener replaces any default, so a custom builder that should close the
        // dialog must call dismiss() itself.
        textView.setOnClickListener(builder.clickListener);
    }

    /**
     * 自定义内容模块（图标，说明文字等）
     */
    public abstract View customContentModule();

    /**
     * 底部主要按钮模块自定义，默认点击后关闭弹框
     */
    public BottomBuilder mainBottomView() {
        // By default the main button has no text set, and clicking it logs the click and dismisses
        // the dialog.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1588, new Class[]{}, BottomBuilder.class);
        if (proxyResult.isSupported) {
            return (BottomBuilder) proxyResult.result;
        }
        return
                (new BottomBuilder()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1590, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (SuningLog.logEnabled) {
                            SuningLog.i(NAME, "main button click");
                        }
                        // This resolves to the outer dialog's dismiss(), so the activity check
                        // above still applies.
                        dismiss();
                    }
                });

    }

    /**
     * 底部次要按钮模块自定义，默认不显示
     */
    public BottomBuilder subBottomView() {
        // Returning null by default gives a single full-width main button; override this to add a
        // second button.
        return null;
    }


    /**
     * Rounds half up: 36dp at density 2.0 gives 36*2+0.5 = 72.5, which truncates to 72 px.
     */
    private static int dip2px(Context context, float dpValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null,
                changeQuickRedirect, true, 1589, new Class[]{Context.class, Float.TYPE},
                Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A non-static inner class, so each instance is tied to a dialog. Unset color (0) and null
     * background select the defaults in updateBottomView.
     */
    public class BottomBuilder {
        private String text;
        private int color;
        private Drawable background;
        private View.OnClickListener clickListener;

        public BottomBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public BottomBuilder setTextColor(int color) {
            this.color = color;
            return this;
        }

        public BottomBuilder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public BottomBuilder setOnClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }
    }

}
