/*
 * Builds a two-sided menu row with a left and a right TextView inside an inflated layout. Each
 * side can have its own text, color, size and compound drawable, and the row has long or short
 * divider lines above and below. The XML-only constructor reads the CommonMenuOptionView styleable
 * once in initView, where shared defaults are overridden by per-side attributes, and then adds the
 * inflated tree as a child of this LinearLayout. Public setters later change one side at a time.
 * The divider setters combine the stored line type with a show flag, so a type change appears only
 * after the matching visibility setter runs. Most methods first pass through a PatchProxy hook
 * that can take over the call.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

public class CommonMenuOptionView extends LinearLayout {
    /**
     * Passed to each PatchProxy.proxy call in this class; because it is static, one value serves
     * all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Left and right labels found in the inflated layout; every setter writes to one or both of
     * them, so initView must have bound them before any setter runs.
     */
    private TextView leftView, rightView;

    /**
     * For each row edge, at most one of the long/short pair is visible at a time, chosen by the
     * matching line type; both are hidden when that edge is switched off.
     */
    private View bottomLineLong, bottomLineShort;

    private View headerLineLong, headerLineShort;

    /**
     * Line type per edge: 0 selects the long divider, 1 the short one, and any other value hides
     * both even when the edge is shown. Both start at 0 and are overwritten from XML in initView.
     */
    private int headerLineType = 0, bottomLineType = 0;
    /**
     * Kept for the drawable lookups done by the drawable setters after construction.
     */
    private Context context;

    /**
     * The only constructor takes an AttributeSet, so the view is built from layout XML, and
     * initView runs before the object is handed back.
     */
    public CommonMenuOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    private void checkLeftViewAlive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rightView == null) {
            throw new NullPointerException("rightView is null, check if ids.xml has been defined");
        }
    }

    /**
     * Throws a NullPointerException with a hint message when rightView was not found in the
     * inflated layout, instead of letting a later call on it fail without one.
     */
    private void checkRightViewAlive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rightView == null) {
            throw new NullPointerException("rightView is null, check if ids.xml has been defined");
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        // Guard repeated in most methods: PatchProxy.proxy gets the arguments, this instance, the
        // static redirect and a per-method id, and when the result reports isSupported the rest of
        // the body is skipped.
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4309, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null root so the tree can be fully configured first; it becomes a child
        // of this view only through addView at the end.
        View contentView = View.inflate(context, R.layout.login_view_common_menu_option, null);
        RelativeLayout mainLayout = (RelativeLayout) contentView.findViewById(R.id.common_menu_option_main_layout);
        leftView = (TextView) contentView.findViewById(R.id.common_menu_option_left);
        rightView = (TextView) contentView.findViewById(R.id.common_menu_option_right);

        headerLineLong = contentView.findViewById(R.id.common_menu_option_header_line_long);
        headerLineShort = contentView.findViewById(R.id.common_menu_option_header_line_short);
        bottomLineLong = contentView.findViewById(R.id.common_menu_option_bottom_line_long);
        bottomLineShort = contentView.findViewById(R.id.common_menu_option_bottom_line_short);

        // Every attribute is read into a local before recycle, because the TypedArray must not be
        // used once it is recycled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonMenuOptionView);
        // The four option padding values become margins on the main layout, not padding of this
        // view; each defaults to 0 pixels.
        int mainLayoutPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionPaddingLeft, 0);
        int mainLayoutPaddingRight = typedArray.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionPaddingRight, 0);
        int mainLayoutPaddingTop = typedArray.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionPaddingTop, 0);
        int mainLayoutPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionPaddingBottom, 0);

        // style attr
        int drawablePadding = typedArray.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionDrawablePadding, 0);
        // Per-side paddings are only fallbacks. A non-zero optionDrawablePadding wins for both
        // sides: a shared value of 8 with a left value of 4 gives 8, while a shared value of 0
        // with a left value of 4 gives 4.
        int leftDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionDrawableLeftPadding, 0);
        int rightDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionDrawableRightPadding, 0);
        // A resource id of 0 means no drawable was given, and that side then keeps whatever the
        // inflated layout set.
        int leftDrawableId = typedArray.getResourceId(R.styleable.CommonMenuOptionView_optionDrawableLeft, 0);
        int rightDrawableId = typedArray.getResourceId(R.styleable.CommonMenuOptionView_optionDrawableRight, 0);
        // The shared size falls back to the common_menu_option_text_size dimension. Per-side sizes
        // default to 0, which later means "use the shared size". All are pixel values, matching
        // the COMPLEX_UNIT_PX used when they are applied.
        float textSize = typedArray.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionTextSize, context.getResources().getDimensionPixelSize(R.dimen.common_menu_option_text_size));
        float leftTextSize = typedArray.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionLeftTextSize, 0);
        float rightTextSize = typedArray.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionRightTextSize, 0);
        // Colors follow the same rule: a per-side color of 0 counts as unset, so a fully
        // transparent color given for one side falls back to the shared color.
        int textColor = typedArray.getColor(R.styleable.CommonMenuOptionView_optionTextColor, ContextCompat.getColor(context, R.color.common_menu_option_text_color));
        int leftTextColor = typedArray.getColor(R.styleable.CommonMenuOptionView_optionLeftTextColor, 0);
        int rightTextColor = typedArray.getColor(R.styleable.CommonMenuOptionView_optionRightTextColor, 0);
        // A visibility value of 0 shows the line and the default of 1 hides it, so dividers stay
        // hidden unless the XML sets 0.
        int headerLineVisible = typedArray.getInt(R.styleable.CommonMenuOptionView_optionHeaderLineVisible, 1);
        int bottomLineVisible = typedArray.getInt(R.styleable.CommonMenuOptionView_optionBottomLineVisible, 1);
        // The XML line types are stored in the fields, so later visibility calls keep the
        // configured type until a setter changes it.
        headerLineType = typedArray.getInt(R.styleable.CommonMenuOptionView_optionHeaderLineType, 0);
        bottomLineType = typedArray.getInt(R.styleable.CommonMenuOptionView_optionBottomLineType, 0);

        // Either text may be null when its attribute is absent; setText then leaves that label
        // empty.
        String leftText = typedArray.getString(R.styleable.CommonMenuOptionView_optionLeftText);
        String rightText = typedArray.getString(R.styleable.CommonMenuOptionView_optionRightText);
        typedArray.recycle();

        // mainLayout
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Width matches the parent and height wraps content; the four option values are applied as
        // left, top, right and bottom margins.
        relativeLayoutParams.setMargins(mainLayoutPaddingLeft, mainLayoutPaddingTop, mainLayoutPaddingRight, mainLayoutPaddingBottom);
        mainLayout.setLayoutParams(relativeLayoutParams);

        // left view
        leftView.setTextColor(leftTextColor == 0 ? textColor : leftTextColor);
        leftView.setCompoundDrawablePadding(drawablePadding == 0 ? leftDrawablePadding : drawablePadding);
        // Example: optionTextSize 42px with no optionLeftTextSize gives 42px, and
        // optionLeftTextSize 36px gives 36px.
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize == 0 ? textSize : leftTextSize);
        Drawable leftDrawable = leftDrawableId == 0 ? null : ContextCompat.getDrawable(context, leftDrawableId);
        if (leftDrawable != null) {
            // setCompoundDrawables needs bounds already set on the drawable, so they are set to
            // its minimum width and height first; the other three slots are cleared.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            leftView.setCompoundDrawables(leftDrawable, null, null, null);
        }
        leftView.setText(leftText);

        // right view
        rightView.setTextColor(rightTextColor == 0 ? textColor : rightTextColor);
        rightView.setCompoundDrawablePadding(drawablePadding == 0 ? rightDrawablePadding : drawablePadding);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize == 0 ? textSize : rightTextSize);
        Drawable rightDrawable = rightDrawableId == 0 ? null : ContextCompat.getDrawable(context, rightDrawableId);
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            // Same steps as the left side, but the drawable goes only into the end (right) slot.
            rightView.setCompoundDrawables(null, null, rightDrawable, null);
        }
        rightView.setText(rightText);

        /*dividing line setting*/
        headerLineLong.setVisibility(headerLineVisible == 0 && headerLineType == 0 ? VISIBLE : GONE);
        headerLineShort.setVisibility(headerLineVisible == 0 && headerLineType == 1 ? VISIBLE : GONE);
        bottomLineLong.setVisibility(bottomLineVisible == 0 && bottomLineType == 0 ? VISIBLE : GONE);
        bottomLineShort.setVisibility(bottomLineVisible == 0 && bottomLineType == 1 ? VISIBLE : GONE);
        // Attaching last means the first layout pass already sees fully configured children.
        addView(contentView);
    }

    /**
     * Only stores the type; nothing changes on screen until setBottomLineVisibility runs, which
     * reads this field.
     */
    public void setBottomLineType(int type) {
        this.bottomLineType = type;
    }

    /**
     * show follows the XML convention: 0 shows the bottom line picked by bottomLineType, and any
     * other value hides both. Example: setBottomLineType(1) followed by setBottomLineVisibility(0)
     * shows only the short line.
     */
    public void setBottomLineVisibility(int show) {
        if (PatchProxy.proxy(new Object[]{show}, this, changeQuickRedirect, false, 4326, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bottomLineShort.setVisibility((show == 0 && bottomLineType == 1) ? VISIBLE : GONE);
        bottomLineLong.setVisibility((show == 0 && bottomLineType == 0) ? VISIBLE : GONE);
    }

    /**
     * Stores the type for setHeaderLineVisibility; the visible header line does not change until
     * that method is called.
     */
    public void setHeaderLineType(int type) {
        this.headerLineType = type;
    }

    /**
     * Same rule as the bottom edge: show 0 reveals the long line for type 0 or the short one for
     * type 1, and any other value hides both.
     */
    public void setHeaderLineVisibility(int show) {
        if (PatchProxy.proxy(new Object[]{show}, this, changeQuickRedirect, false, 4325, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        headerLineShort.setVisibility((show == 0 && headerLineType == 1) ? VISIBLE : GONE);
        headerLineLong.setVisibility((show == 0 && headerLineType == 0) ? VISIBLE : GONE);
    }

    /**
     * Sets one padding on both labels, replacing values from the XML or from the per-side padding
     * setters.
     */
    public void setMenuOptionDrawablePadding(int padding) {
        if (PatchProxy.proxy(new Object[]{new Integer(padding)}, this, changeQuickRedirect, false, 4318, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        checkLeftViewAlive();
        checkRightViewAlive();
        leftView.setCompoundDrawablePadding(padding);
        rightView.setCompoundDrawablePadding(padding);
    }

    /**
     * Replaces every compound drawable of the left label with this one in the left slot, sized to
     * its minimum width and height; a null lookup result becomes a NullPointerException with a
     * hint.
     */
    public void setMenuOptionLeftDrawable(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 4312, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        checkLeftViewAlive();
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            throw new NullPointerException("drawable is null, check if your drawableID is correct");
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setMenuOptionLeftDrawablePadding(int padding) {
        if (PatchProxy.proxy(new Object[]{new Integer(padding)}, this, changeQuickRedirect, false, 4319, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        checkLeftViewAlive();
        leftView.setCompoundDrawablePadding(padding);
    }

    /**
     * The label is made enabled and focusable before the listener is attached, so it can take
     * clicks even if the layout had disabled it.
     */
    public void setMenuOptionLeftOnClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4323, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        checkLeftViewAlive();
        leftView.setEnabled(true);
        leftView.setFocusable(true);
        leftView.setOnClickListener(listener);
    }

    public void setMenuOptionLeftTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 4314, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        checkLeftViewAlive();
        leftView.setTextColor(color);
    }

    /**
     * Unlike initView, which sets pixels, this uses TextView.setTextSize(float), whose unit is
     * scaled pixels (sp).
     */
    public void setMenuOptionLeftTextSize(float textSize) {
        if (PatchProxy.proxy(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 4313, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        checkLeftViewAlive();
        leftView.setTextSize(textSize);
    }

    /**
     * Mirrors setMenuOptionLeftDrawable for the right label's end slot, clearing its other
     * drawables.
     */
    public void setMenuOptionRightDrawable(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 4315, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        checkRightViewAlive();
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            throw new NullPointerException("drawable is null, check if your drawableID is correct");
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightView.setCompoundDrawables(null, null, drawable, null);
    }

    public void setMenuOptionRightDrawablePadding(int padding) {
        if (PatchProxy.proxy(new Object[]{new Integer(padding)}, this, changeQuickRedirect, false, 4320, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        checkRightViewAlive();
        rightView.setCompoundDrawablePadding(padding);
    }

    /**
     * Mirrors the left listener setter: the right label is enabled and made focusable, then the
     * listener is attached.
     */
    public void setMenuOptionRightOnClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4324, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        checkRightViewAlive();
        rightView.setEnabled(true);
        rightView.setFocusable(true);
        rightView.setOnClickListener(listener);
    }

    public void setMenuOptionRightText(String rightText) {
        if (PatchProxy.proxy(new Object[]{rightText}, this, changeQuickRedirect, false, 4322, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        checkLeftViewAlive();
        rightView.setText(rightText);
    }

    public void setMenuOptionRightTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 4317, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        checkRightViewAlive();
        rightView.setTextColor(color);
    }

    /**
     * The int is widened to float for TextView.setTextSize(float), so this size is in sp, like the
     * left setter.
     */
    public void setMenuOptionRightTextSize(int textSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(textSize)}, this, changeQuickRedirect, false, 4316, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        checkLeftViewAlive();
        rightView.setTextSize(textSize);
    }

    /**
     * A null text leaves the left label empty.
     */
    public void setMenuOptionleftText(String leftText) {
        if (PatchProxy.proxy(new Object[]{leftText}, this, changeQuickRedirect, false, 4321, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        checkLeftViewAlive();
        leftView.setText(leftText);
    }
}
