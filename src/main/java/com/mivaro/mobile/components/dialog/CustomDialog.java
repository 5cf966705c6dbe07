/*
 * Builds a dialog fragment with an optional title, an optional message and up to two buttons, set
 * up through the nested Builder. The Builder writes texts, bold flags, color resource ids and the
 * cancelable flag into an arguments Bundle, and keeps listeners and content gravity in plain
 * fields. create() hands both to a new CustomDialog, and show() then adds it to a FragmentManager.
 * onCreateView reads the Bundle, hides the parts that are not set, and wires each shown button to
 * run its listener and then dismiss. It styles the buttons according to which of them ended up
 * visible, and onStart sizes the window and toggles the divider between the buttons.
 */
package com.mivaro.mobile.components.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.shape.CornerRectShape;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * Listeners live only in the fields below, not in the arguments, so they must be set on this
 * instance before its view is created; the Builder's create() does that.
 */
public class CustomDialog extends SuningDialogFragment {
    /**
     * Every PatchProxy.isSupport guard in this class and in its anonymous click listeners passes
     * this field, each with its own method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String NAME = "CustomDialog";
    /**
     * Applied to the message view in onCreateView even when the message is hidden; it must be set
     * before the view is created to take effect.
     */
    private int mContentGravity = Gravity.CENTER;

    /**
     * These keys are the contract between the Builder, which writes them, and onCreateView, which
     * reads them; renaming one on only one side silently drops that setting.
     */
    protected static final String KEY_TITLE = "c_title";
    protected static final String KEY_MESSAGE = "c_message";
    protected static final String KEY_LEFT_BTN_TEXT = "c_left_btn_text";
    protected static final String KEY_LEFT_BTN_TEXT_COLOR = "c_left_btn_text_color";
    protected static final String KEY_LEFT_BTN_TEXT_BOLD = "c_left_btn_text_bold";
    protected static final String KEY_LEFT_BTN_BG_COLOR = "c_left_btn_bg_color";
    protected static final String KEY_RIGHT_BTN_TEXT = "c_right_btn_text";
    protected static final String KEY_RIGHT_BTN_TEXT_COLOR = "c_right_btn_text_color";
    protected static final String KEY_RIGHT_BTN_TEXT_BOLD = "c_right_btn_text_bold";
    protected static final String KEY_RIGHT_BTN_BG_COLOR = "c_right_btn_bg_color";
    protected static final String KEY_CANCELABLE = "cancelable";

    private Button mLeftButton;
    private OnClickListener mLeftBtnClickListener;

    private Button mRightButton;
    private OnClickListener mRightBtnClickListener;

    private OnCancelListener mOnCancelListener;

    private OnDismissListener mOnDismissListener;

    private OnShowListener mOnShowListener;

    /**
     * Attached only when a non-empty message is shown.
     */
    private OnLongClickListener mContentLongClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When isSupport reports a redirect for this method, the whole call goes to accessDispatch
        // and its result is returned instead of running the body below; the same guard pattern
        // opens most methods here.
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 601, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 601, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }

        View view = inflater.inflate(R.layout.components_dialog_custom, container, false);
        Bundle args = getArguments();
        // Without arguments the raw layout is returned as is: no texts, no click handlers and no
        // change to cancelability.
        if (args == null) {
            return view;
        }

        CharSequence title = args.getCharSequence(KEY_TITLE);
        TextView mTitleView = (TextView) view.findViewById(R.id.tv_cdialog_title);
        // TextUtils.isEmpty treats both null and a zero-length title as absent, so a missing key
        // hides the title.
        if (TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(title);
        }

        CharSequence message = args.getCharSequence(KEY_MESSAGE);
        TextView mContentView = (TextView) view.findViewById(R.id.tv_cdialog_content);
        if (TextUtils.isEmpty(message)) {
            mContentView.setVisibility(View.GONE);
        } else {
            mContentView.setVisibility(View.VISIBLE);
            mContentView.setText(message);
            // The long-click listener is attached only on this branch, so a listener given with an
            // empty message has no effect.
            mContentView.setOnLongClickListener(mContentLongClickListener);
        }
        // Gravity is set after the visibility branch and whatever the message state is, so it also
        // applies to a hidden view.
        mContentView.setGravity(mContentGravity);

        CharSequence leftBtnStr = args.getCharSequence(KEY_LEFT_BTN_TEXT);
        mLeftButton = (Button) view.findViewById(R.id.btn_cdialog_left);

        // getBoolean returns false for a missing key, so bold is off unless the Builder's
        // five-argument setter asked for it.
        boolean leftTextBold = args.getBoolean(KEY_LEFT_BTN_TEXT_BOLD);
        mLeftButton.setTypeface(leftTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (!TextUtils.isEmpty(leftBtnStr)) {
            mLeftButton.setVisibility(View.VISIBLE);
            mLeftButton.setText(leftBtnStr);
            // A button with text is always shown and always dismisses on click, even when no
            // listener was supplied.
            mLeftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 606, new Class[]{View.class}, void.class)){
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 606, new Class[]{View.class}, void.class);
                        return;
                    }
                    // The stored listener is read at click time, so a listener set on this
                    // instance after the view was built is still used.
                    if (mLeftBtnClickListener != null) {
                        mLeftBtnClickListener.onClick(v);
                    }

                    // Dismissal runs after the listener, so the listener sees the dialog still
                    // attached; the state-loss variant avoids failing when the host state is
                    // already saved.
                    dismissAllowingStateLoss();
                }
            });
        } else {
            // No text: the button is hidden unless a listener exists. With a listener it is shown,
            // and since setText is not called, its text comes from the layout.
            if (mLeftBtnClickListener == null) {
                mLeftButton.setVisibility(View.GONE);
            } else {
                mLeftButton.setVisibility(View.VISIBLE);
                mLeftButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 607, new Class[]{View.class}, void.class)){
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 607, new Class[]{View.class}, void.class);
                            return;
                        }
                        if (mLeftBtnClickListener != null) {
                            mLeftBtnClickListener.onClick(v);
                        }

                        dismissAllowingStateLoss();
                    }
                });
            }
        }

        // The right button follows exactly the same rules as the left one: text shows it, no text
        // with no listener hides it, and no text with a listener shows it without setting text.
        CharSequence rightBtnStr = args.getCharSequence(KEY_RIGHT_BTN_TEXT);
        boolean rightTextBold = args.getBoolean(KEY_RIGHT_BTN_TEXT_BOLD);
        mRightButton = (Button) view.findViewById(R.id.btn_cdialog_right);
        mRightButton.setTypeface(rightTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (!TextUtils.isEmpty(rightBtnStr)) {
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setText(rightBtnStr);
            mRightButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 608, new Class[]{View.class}, void.class)){
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 608, new Class[]{View.class}, void.class);
                        return;
                    }
                    if (mRightBtnClickListener != null) {
                        mRightBtnClickListener.onClick(v);
                    }

                    dismissAllowingStateLoss();
                }
            });
        } else {
            if (mRightBtnClickListener == null) {
                mRightButton.setVisibility(View.GONE);
            } else {
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 609, new Class[]{View.class}, void.class)){
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 609, new Class[]{View.class}, void.class);
                            return;
                        }
                        if (mRightBtnClickListener != null) {
                            mRightBtnClickListener.onClick(v);
                        }

                        dismissAllowingStateLoss();
                    }
                });
            }
        }

        // Visibility is read back only after both button branches have run, because the colors
        // below depend on the final outcome for each button.
        boolean leftExist = (mLeftButton.getVisibility() == View.VISIBLE);
        boolean rightExist = (mRightButton.getVisibility() == View.VISIBLE);

        // -1 is both the default for a missing key and what the Builder's two-argument setters
        // store, so only positive ids are applied; 0 is skipped too.
        int leftBtnBGColorResId = args.getInt(KEY_LEFT_BTN_BG_COLOR, -1);
        if (leftExist && leftBtnBGColorResId > 0) {
            ShapeDrawable cornerShape = new ShapeDrawable();
            cornerShape.getPaint().setColor(getResources().getColor(leftBtnBGColorResId));
            // The orientation value handed to CornerRectShape depends on whether the right button
            // is also shown, so the left background is shaped differently when it stands alone.
            int orientation = rightExist ? 4 : 9;
            // The corner radius comes from a dimension resource; the left and right backgrounds
            // use the same radius.
            cornerShape.setShape(new CornerRectShape(getResources().getDimension(R.dimen.android_public_space_16px), orientation));
            mLeftButton.setBackgroundDrawable(cornerShape);
        }

        // Text color is applied only to a visible button with a positive id, for example -1 from
        // the short setters leaves the layout's color.
        int leftTextColorResId = args.getInt(KEY_LEFT_BTN_TEXT_COLOR, -1);
        if (leftExist && leftTextColorResId > 0) {
            mLeftButton.setTextColor(getResources().getColor(leftTextColorResId));
        }

        int rightBtnBGColorResId = args.getInt(KEY_RIGHT_BTN_BG_COLOR, -1);
        if (rightExist && rightBtnBGColorResId > 0) {
            ShapeDrawable cornerShape = new ShapeDrawable();
            cornerShape.getPaint().setColor(getResources().getColor(rightBtnBGColorResId));
            // This mirrors the left side: the value changes with whether the left button is
            // visible.
            int orientation = leftExist ? 5 : 9;
            cornerShape.setShape(new CornerRectShape(getResources().getDimension(R.dimen.android_public_space_16px), orientation));
            mRightButton.setBackgroundDrawable(cornerShape);
        }

        int rightTextColorResId = args.getInt(KEY_RIGHT_BTN_TEXT_COLOR, -1);
        if (rightExist && rightTextColorResId > 0) {
            mRightButton.setTextColor(getResources().getColor(rightTextColorResId));
        }

        // A missing key counts as cancelable; the Builder writes this key only when its
        // setCancelable is called.
        setCancelable(args.getBoolean(KEY_CANCELABLE, true));

        return view;
    }

    /**
     * Stored for onCreateView; when the text is empty, setting a listener alone decides whether
     * the left button is shown.
     */
    public void setLeftBtnClickListener(OnClickListener listener) {
        mLeftBtnClickListener = listener;
    }

    public void setRightBtnClickListener(OnClickListener listener) {
        mRightBtnClickListener = listener;
    }

    public void setContentLongClickListener(OnLongClickListener listener) {
        mContentLongClickListener = listener;
    }

    /**
     * Takes effect only if called before onCreateView runs.
     */
    public void setContentTextGravity(int gravity) {
        mContentGravity = gravity;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void setOnShowListener(OnShowListener listener) {
        mOnShowListener = listener;
    }

    /**
     * The style is set in onCreate because setStyle has to run before the dialog is built, and
     * that happens after onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 602, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 602, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // No frame around the window, with the custom theme supplying the rest of the look.
        int style = STYLE_NO_FRAME, theme = R.style.customdialog;
        setStyle(style, theme);
    }

    /**
     * Runs the fragment's own cancel handling first, then the listener supplied by the caller, if
     * any.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 603, new Class[]{DialogInterface.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 603, new Class[]{DialogInterface.class}, void.class);
            return;
        }
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    /**
     * Also reached through dismissAllowingStateLoss from the button handlers, so the dismiss
     * listener fires after a button click as well as after a cancel.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 604, new Class[]{DialogInterface.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 604, new Class[]{DialogInterface.class}, void.class);
            return;
        }
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 605, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 605, new Class[0], void.class);
            return;
        }
        // Window sizing happens here rather than in onCreateView, because the dialog window exists
        // by onStart.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager windowManager = window.getWindowManager();
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            // The width is 89% of the shorter screen side, so it stays the same in both
            // orientations; for example 1080 by 1920 gives (int)(1080 * 0.89f) = 961 pixels.
            window.getAttributes().width = (int) (Math.min(size.x, size.y) * 0.89f);
            window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
        }
        // The show listener is handed over before super.onStart() shows the dialog, so it hears
        // the first appearance too.
        getDialog().setOnShowListener(mOnShowListener);
        super.onStart();

        // The divider is resolved after super.onStart, once the button visibilities from
        // onCreateView are final; it shows only when both buttons are visible and is hidden when
        // one or none is.
        if (getView() != null) {
            View btnDivider = getView().findViewById(R.id.view_cdialog_btn_divider);
            // These null checks cover a layout without a divider and an onStart that runs before
            // the button fields are set.
            if (mLeftButton != null && mRightButton != null && btnDivider != null) {
                if ((mLeftButton.getVisibility() == View.VISIBLE)
                        && (mRightButton.getVisibility() == View.VISIBLE)) {
                    btnDivider.setVisibility(View.VISIBLE);
                } else {
                    btnDivider.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Also used as the fragment tag by Builder.show.
     */
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Collects settings in chainable calls; values that fit a Bundle go into the arguments, while
     * listeners and content gravity go straight into the dialog's fields at create().
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Created once per Builder and filled in place, so a later setter call overwrites the
         * earlier value for the same key.
         */
        private Bundle mmBundle;
        /**
         * Starts at CENTER, matching the dialog's own default, so leaving it unset changes
         * nothing.
         */
        private int mmContentGravity = Gravity.CENTER;
        private OnClickListener mmLeftBtnClickListener;
        private OnClickListener mmRightBtnClickListener;
        private OnCancelListener mmOnCancelListener;
        private OnDismissListener mmOnDismissListener;
        private OnShowListener mmOnShowListener;
        private OnLongClickListener mmContentLongClickListener;

        public Builder() {
            mmBundle = new Bundle();
        }

        public Builder setTitle(CharSequence title) {
            if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 610, new Class[]{CharSequence.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 610, new Class[]{CharSequence.class}, Builder.class);
            }
            mmBundle.putCharSequence(KEY_TITLE, title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 611, new Class[]{CharSequence.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 611, new Class[]{CharSequence.class}, Builder.class);
            }
            // Delegates with a null long-click listener, so calling this after the two-argument
            // form clears a listener set earlier.
            return setMessage(message, null);
        }

        public Builder setMessage(CharSequence message, OnLongClickListener longClickListener) {
            if (PatchProxy.isSupport(new Object[]{message, longClickListener}, this, changeQuickRedirect, false, 612, new Class[]{CharSequence.class, OnLongClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{message, longClickListener}, this, changeQuickRedirect, false, 612, new Class[]{CharSequence.class, OnLongClickListener.class}, Builder.class);
            }
            mmBundle.putCharSequence(KEY_MESSAGE, message);

            // Kept outside the Bundle; create() passes it to the dialog's field.
            mmContentLongClickListener = longClickListener;
            return this;
        }

        /**
         * 设置内容文字对齐方式
         *
         * @param gravity Gravity.LEFT、Gravity.RIGHT、Gravity.CENTER
         */
        public Builder setContentTextGravity(int gravity) {
            mmContentGravity = gravity;
            return this;
        }

        /**
         * The parameter names here say "right" but the values go to the left-button keys through
         * the overloads below.
         */
        public Builder setLeftButton(CharSequence rightBtnStr, OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{rightBtnStr, listener}, this, changeQuickRedirect, false, 613, new Class[]{CharSequence.class, OnClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{rightBtnStr, listener}, this, changeQuickRedirect, false, 613, new Class[]{CharSequence.class, OnClickListener.class}, Builder.class);
            }
            // -1 for both colors means onCreateView keeps the layout's own text color and
            // background.
            setLeftButton(rightBtnStr, -1, -1, listener);
            return this;
        }

        public Builder setLeftButton(CharSequence rightBtnStr, int rightBtnTextColorResId, int rightBtnBGColorResId, OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{rightBtnStr, rightBtnTextColorResId, rightBtnBGColorResId, listener}, this, changeQuickRedirect, false, 614, new Class[]{CharSequence.class, int.class, int.class, OnClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{rightBtnStr, rightBtnTextColorResId, rightBtnBGColorResId, listener}, this, changeQuickRedirect, false, 614, new Class[]{CharSequence.class, int.class, int.class, OnClickListener.class}, Builder.class);
            }
            // Bold defaults to false in this overload.
            setLeftButton(rightBtnStr, rightBtnTextColorResId, rightBtnBGColorResId, false, listener);
            return this;
        }

        public Builder setLeftButton(CharSequence leftBtnStr, int leftBtnTextColorResId, int leftBtnBGColorResId,
                                     boolean leftBtnTxtBold, OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{leftBtnStr, leftBtnTextColorResId, leftBtnBGColorResId, new Byte(leftBtnTxtBold ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 615, new Class[]{CharSequence.class, int.class, int.class, boolean.class, OnClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{leftBtnStr, leftBtnTextColorResId, leftBtnBGColorResId, new Byte(leftBtnTxtBold ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 615, new Class[]{CharSequence.class, int.class, int.class, boolean.class, OnClickListener.class}, Builder.class);
            }
            // A null or empty text is stored as given, and onCreateView then shows the button only
            // if a listener is set.
            mmBundle.putCharSequence(KEY_LEFT_BTN_TEXT, leftBtnStr);
            mmBundle.putBoolean(KEY_LEFT_BTN_TEXT_BOLD, leftBtnTxtBold);
            mmBundle.putInt(KEY_LEFT_BTN_TEXT_COLOR, leftBtnTextColorResId);
            mmBundle.putInt(KEY_LEFT_BTN_BG_COLOR, leftBtnBGColorResId);

            mmLeftBtnClickListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence rightBtnStr, OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{rightBtnStr, listener}, this, changeQuickRedirect, false, 616, new Class[]{CharSequence.class, OnClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{rightBtnStr, listener}, this, changeQuickRedirect, false, 616, new Class[]{CharSequence.class, OnClickListener.class}, Builder.class);
            }
            // Same chain as the left side: -1 colors, then the bold flag false in the
            // four-argument overload.
            setRightButton(rightBtnStr, -1, -1, listener);
            return this;
        }

        public Builder setRightButton(CharSequence rightBtnStr, int rightBtnTextColorResId, int rightBtnBGColorResId,
                                      OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{rightBtnStr, rightBtnTextColorResId, rightBtnBGColorResId, listener}, this, changeQuickRedirect, false, 617, new Class[]{CharSequence.class, int.class, int.class, OnClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{rightBtnStr, rightBtnTextColorResId, rightBtnBGColorResId, listener}, this, changeQuickRedirect, false, 617, new Class[]{CharSequence.class, int.class, int.class, OnClickListener.class}, Builder.class);
            }
            setRightButton(rightBtnStr, rightBtnTextColorResId, rightBtnBGColorResId, false, listener);
            return this;
        }

        /**
         * Writes the same four right-button keys that onCreateView reads, plus the listener field.
         */
        public Builder setRightButton(CharSequence rightBtnStr, int rightBtnTextColorResId, int rightBtnBGColorResId,
                                      boolean rightBtnTxtBold, OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{rightBtnStr, rightBtnTextColorResId, rightBtnBGColorResId, new Byte(rightBtnTxtBold ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 618, new Class[]{CharSequence.class, int.class, int.class, boolean.class, OnClickListener.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{rightBtnStr, rightBtnTextColorResId, rightBtnBGColorResId, new Byte(rightBtnTxtBold ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 618, new Class[]{CharSequence.class, int.class, int.class, boolean.class, OnClickListener.class}, Builder.class);
            }
            mmBundle.putCharSequence(KEY_RIGHT_BTN_TEXT, rightBtnStr);
            mmBundle.putInt(KEY_RIGHT_BTN_TEXT_COLOR, rightBtnTextColorResId);
            mmBundle.putBoolean(KEY_RIGHT_BTN_TEXT_BOLD, rightBtnTxtBold);
            mmBundle.putInt(KEY_RIGHT_BTN_BG_COLOR, rightBtnBGColorResId);

            mmRightBtnClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            if (PatchProxy.isSupport(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 619, new Class[]{boolean.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 619, new Class[]{boolean.class}, Builder.class);
            }
            // Writing the key only here lets onCreateView fall back to true when this is never
            // called.
            mmBundle.putBoolean(KEY_CANCELABLE, cancelable);
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            mmOnCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            mmOnDismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(OnShowListener listener) {
            mmOnShowListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the Builder's single Bundle and current listeners, so
         * later setter calls on the Builder can affect dialogs it has already created.
         */
        public CustomDialog create() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 620, new Class[0], CustomDialog.class)) {
                return (CustomDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 620, new Class[0], CustomDialog.class);
            }
            CustomDialog dialog = new CustomDialog();
            // Arguments are attached before any view exists, which onCreateView relies on to read
            // the settings.
            dialog.setArguments(mmBundle);
            dialog.setLeftBtnClickListener(mmLeftBtnClickListener);
            dialog.setRightBtnClickListener(mmRightBtnClickListener);
            dialog.setContentLongClickListener(mmContentLongClickListener);
            dialog.setContentTextGravity(mmContentGravity);

            dialog.setOnCancelListener(mmOnCancelListener);
            dialog.setOnDismissListener(mmOnDismissListener);
            dialog.setOnShowListener(mmOnShowListener);
            return dialog;
        }

        /**
         * Creates a dialog and shows it in one step; the caller gets no reference to it, so it
         * cannot change its listeners afterwards.
         */
        public void show(FragmentManager fm) {
            if (PatchProxy.isSupport(new Object[]{fm}, this, changeQuickRedirect, false, 621, new Class[]{FragmentManager.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{fm}, this, changeQuickRedirect, false, 621, new Class[]{FragmentManager.class}, void.class);
                return;
            }
            // A null manager is logged when logging is enabled, and no dialog is created.
            if (fm == null) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(NAME, "show error : fragment manager is null.");
                }
                return;
            }

            CustomDialog dialog = create();
            if (SuningLog.logEnabled) {
                SuningLog.d(NAME, "show custom dialog.");
            }
            // The tag is the fixed name "CustomDialog", so several dialogs shown this way share
            // one tag.
            dialog.show(fm, dialog.getName());
        }
    }
}
