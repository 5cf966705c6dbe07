/*
 * Builds a centered, frameless dialog with a rounded, padded background. A subclass supplies the
 * body view, and the footer holds one or two buttons described by BottomBuilder objects. onCreate
 * sets the style, onCreateView stores the application context and assembles body and footer, and
 * onStart sizes the window to a set width or to a share of the screen. The footer comes from
 * mainBottomView and subBottomView, which subclasses override; by default only a main button is
 * shown, and it closes the dialog. Most methods first ask the patch proxy for a replacement and,
 * when one is supported, return its result instead of running the body.
 */
package com.mivaro.mobile.components.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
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
 * Description : 弹框基类
 */
public abstract class GuideDialog extends SuningDialogFragment {
    /**
     * Patch redirect passed to every proxy call in this class; the proxy uses it to decide whether
     * a replacement runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag used for logging and returned by getName.
     */
    private static final String NAME = "GuideDialog";

    /**
     * 页面宽度
     */
    private int mWidth;
    /**
     * 全局上下文
     */
    private Context mGlobContext;

    /**
     * Optional callback run after the base class has handled dismissal.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Width in pixels, read in onStart, so it takes effect only if set before the dialog starts;
     * left at 0 it means 89% of the display width.
     */
    public GuideDialog setWidth(int mWidth) {
        this.mWidth = mWidth;
        return this;
    }

    public GuideDialog setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A supported patch replaces the whole method, including the superclass call and the
        // listener.
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 643, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base handling runs first, so the listener is notified after it.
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
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 644, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // No platform frame; the look comes from the customdialog theme and the rounded background
        // set in onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 645, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Needs an attached fragment, since getActivity() is dereferenced. getBottomModule and
        // updateBottomView read mGlobContext, so they only work after this assignment, which is
        // why the footer is built below it.
        mGlobContext = getActivity().getApplicationContext();
        LinearLayout mainView = new LinearLayout(getActivity());
        mainView.setOrientation(LinearLayout.VERTICAL);
        mainView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mainView.setBackgroundDrawable(mGlobContext.getResources().getDrawable(R.drawable.bg_guide_dialog_round_corner));

        // 15 dp converted to pixels; at density 3.0 this is (int)(45 + 0.5) = 45 px on every side.
        int padding = dip2px(mGlobContext, 15);
        mainView.setPadding(padding, padding, padding, padding);

        View contentModule = customContentModule();
        // A subclass may return null, leaving only the footer.
        if (contentModule != null) {
            mainView.addView(contentModule, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        View bottomView = getBottomModule();
        if (bottomView != null) {
            // The footer is 36 dp tall with a 24 dp gap above it; when getBottomModule returns
            // null, neither is added.
            LinearLayout.LayoutParams bottomParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(mGlobContext, 36));
            bottomParam.setMargins(0, dip2px(mGlobContext, 24), 0, 0);
            mainView.addView(bottomView, bottomParam);
        }
        return mainView;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        Window window = getDialog().getWindow();
        // Sizing is skipped when the dialog has no window.
        if (window != null) {
            WindowManager wm = window.getWindowManager();
            Point outSize = new Point();
            Display defaultDisplay = wm.getDefaultDisplay();
            defaultDisplay.getSize(outSize);
            WindowManager.LayoutParams params = window.getAttributes();
            // Width 0 falls back to 89% of the display width: a 1080 px display gives (int) 961.2
            // = 961 px; any other value is used as pixels.
            params.width = (mWidth == 0 ? (int) (outSize.x * 0.89f) : mWidth);
            // getAttributes returns the same object as params, so width and height are set
            // together; height wraps the content.
            window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismissal is dropped when the fragment is detached or its activity is finishing, so this
        // call can do nothing.
        if (null != getActivity() && !getActivity().isFinishing()) {
            super.dismiss();
        }
    }


    /**
     * 创建底部按钮区域
     */
    public View getBottomModule() {
        // Four cases: neither builder gives no footer; only main gives a single white-text button;
        // only sub gives a single grey-text button; both give a row with sub on the left and main
        // on the right.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 648, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        BottomBuilder mainBuilder = mainBottomView();
        BottomBuilder subBuilder = subBottomView();
        if (mainBuilder == null && subBuilder == null) {
            return null;
        }
        if (subBuilder == null) {
            TextView button = new TextView(getActivity());
            // The white text and single-button background apply only where the builder left color
            // at 0 or background null.
            updateBottomView(button, mainBuilder, mGlobContext.getApplicationContext().getResources().getColor(R.color.white), mGlobContext.getApplicationContext().getResources().getDrawable(R.drawable.bg_main_single_button));
            return button;
        }

        if (mainBuilder == null) {
            TextView button = new TextView(getActivity());
            updateBottomView(button, subBuilder, mGlobContext.getApplicationContext().getResources().getColor(R.color.text_666666), mGlobContext.getApplicationContext().getResources().getDrawable(R.drawable.bg_sub_single_button));
            return button;
        }

        TextView mainButton = new TextView(getActivity());
        updateBottomView(mainButton, mainBuilder, mGlobContext.getApplicationContext().getResources().getColor(R.color.white), mGlobContext.getApplicationContext().getResources().getDrawable(R.drawable.bg_main_button));
        TextView subButton = new TextView(getActivity());
        updateBottomView(subButton, subBuilder, mGlobContext.getApplicationContext().getResources().getColor(R.color.text_666666), mGlobContext.getApplicationContext().getResources().getDrawable(R.drawable.bg_sub_button));

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons share one params object with weight 1 of sum 2, so they split equally the
        // width left after the fixed 3 dp spacer.
        layout.setWeightSum(2);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.CENTER_VERTICAL;
        param.weight = 1;
        layout.addView(subButton, param);

        // Transparent 3 dp by 1 dp gap between the two buttons.
        View space = new View(getActivity());
        space.setBackgroundDrawable(mGlobContext.getApplicationContext().getResources().getDrawable(R.color.cpt_djh_color_transparent_100));
        layout.addView(space, new LinearLayout.LayoutParams(dip2px(mGlobContext, 3), dip2px(mGlobContext, 1)));

        layout.addView(mainButton, param);
        return layout;
    }

    /**
     * Applies a builder to a TextView: text, color, centered 16 sp text, background and click
     * listener. A builder color of 0 selects the passed default, so fully transparent 0x00000000
     * cannot be chosen; a null background also falls back to the default.
     */
    private void updateBottomView(TextView button, final BottomBuilder bottomBuilder, int color, Drawable background) {
        if (PatchProxy.proxy(new Object[]{button, bottomBuilder, color, background}, this, changeQuickRedirect, false, 649, new Class[]{TextView.class, BottomBuilder.class, Integer.TYPE, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        button.setText(bottomBuilder.text);
        try {
            // A failure while setting the color is only logged, and only when logging is on;
            // styling continues.
            button.setTextColor(bottomBuilder.color == 0 ? color : bottomBuilder.color);
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(NAME, e.getMessage());
            }
        }
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setIncludeFontPadding(false);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundDrawable(bottomBuilder.background != null ? bottomBuilder.background : background);
        // A null listener leaves clicks with no action.
        button.setOnClickListener(bottomBuilder.clickListener);
    }

    /**
     * Converts dp to pixels with rounding half up: 36 dp at density 2.75 is 99 + 0.5 = 99.5,
     * truncated to 99 px.
     */
    private static int dip2px(Context context, float dipValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dipValue}, null, changeQuickRedirect, true, 651, new Class[]{Context.class, float.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 自定义内容模块
     */
    public abstract View customContentModule();

    /**
     * The default main button has no text and default colors, and it closes the dialog through
     * dismiss(); subclasses override this to set text or behavior.
     */
    public BottomBuilder mainBottomView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 650, new Class[0], BottomBuilder.class);
        if (proxyResult.isSupported) {
            return (BottomBuilder) proxyResult.result;
        }
        return new BottomBuilder().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 652, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (SuningLog.logEnabled) {
                    SuningLog.i(NAME, "main button click");
                }
                // Goes through the guarded dismiss, so nothing happens if the activity is
                // finishing.
                dismiss();
            }
        });
    }

    /**
     * Null by default, so unless overridden the footer holds the main button alone.
     */
    public BottomBuilder subBottomView() {
        return null;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing GuideDialog, as in
     * mainBottomView. updateBottomView reads its fields; an unset color of 0 or a null background
     * selects the defaults.
     */
    public class BottomBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String text;
        private int color;
        private Drawable background;
        private View.OnClickListener clickListener;

        public BottomBuilder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Passing 0 counts as unset, and the default color is used.
         */
        public BottomBuilder setTextColor(int color) {
            this.color = color;
            return this;
        }

        public BottomBuilder setBackground(Drawable drawable) {
            this.background = drawable;
            return this;
        }

        public BottomBuilder setOnClickListener(View.OnClickListener onClickListener) {
            this.clickListener = onClickListener;
            return this;
        }
    }
}
