/*
 * A dialog fragment for account-association prompts, with an optional title, a title image chosen
 * by code, two message lines and up to two buttons. The nested Builder puts texts and the
 * cancelable flag into an arguments Bundle and keeps listeners in fields, and create() copies both
 * onto a new fragment. onCreateView reads the arguments to fill, hide and colour the views and to
 * wire button clicks. onStart then sizes the window, attaches the show listener and sets the
 * divider between the buttons. onCreateView must run before onStart, because onStart reads the
 * button fields it sets.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.member.R;

public class AccountAssociatedDialog extends SuningDialogFragment {
    /**
     * title
     */
    private static final String KEY_TITLE = "c_title";
    /**
     * title_drawable
     */
    private static final String KEY_TITLE_DRAWABLE = "c_title_drawable";
    /**
     * 提示正文
     */
    private static final String KEY_MESSAGE = "c_message";
    /**
     * 提示正文
     */
    private static final String KEY_MESSAGE_2 = "c_message_2";
    /**
     * 左按钮文字
     */
    private static final String KEY_LEFT_BTN_TEXT = "c_left_btn_text";
    /**
     * 右按钮文字
     */
    private static final String KEY_RIGHT_BTN_TEXT = "c_right_btn_text";
    /**
     * 是否可以取消
     */
    private static final String KEY_CANCELABLE = "cancelable";

    /**
     * Returned by getName and used as the fragment tag in Builder.show.
     */
    private static final String NAME = "AccountAssociatedDialog";

    /**
     * Hook read by PatchProxy.proxy in each overridden method and click handler; a supported patch
     * skips the original body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Set only through the private setters called from Builder.create; each stays null when the
     * builder never received it.
     */
    private View.OnClickListener mLeftBtnClickListener;
    private View.OnClickListener mRightBtnClickListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private DialogInterface.OnShowListener mOnShowListener;

    /**
     * Private, so the listener can only arrive through Builder.create before the dialog is shown.
     */
    private void setLeftBtnClickListener(View.OnClickListener leftBtnClickListener) {
        mLeftBtnClickListener = leftBtnClickListener;
    }

    /**
     * Kept as fields so onStart can read their visibility to decide on the divider; they stay null
     * if onCreateView returned early.
     */
    private Button mLeftButton;
    private Button mRightButton;
    private void setRightBtnClickListener(View.OnClickListener rightBtnClickListener) {
        mRightBtnClickListener = rightBtnClickListener;
    }

    private void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    private void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    private void setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        mOnShowListener = onShowListener;
    }

    /**
     * STYLE_NO_FRAME removes the default dialog frame, so only the inflated layout is shown,
     * styled by the custom dialog theme.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4264, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.pingo_customdialog);
    }


    /**
     * Fills the layout from the arguments Bundle: an empty text hides its view, and buttons also
     * stay visible when they have a listener but no text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4263, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // inflate the dialog layout
        View mView = inflater.inflate(R.layout.login_dialog_account_asscociated, container, false);

        Bundle args = getArguments();
        // With no arguments the layout keeps its own defaults, and the button fields stay null, so
        // onStart leaves the divider as laid out.
        if (args == null) {
            return mView;
        }

        // set the title
        CharSequence title = args.getCharSequence(KEY_TITLE);
        TextView tvTitle = mView.findViewById(R.id.tv_cdialog_title);
        // if title is empty, hide title area
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        // set the title drawable
        CharSequence titleDrawable = args.getCharSequence(KEY_TITLE_DRAWABLE , "");
        ImageView ivTitle = mView.findViewById(R.id.iv_cdialog_title_image);
        // if title drawable is empty or unknown, hide title image
        if (TextUtils.isEmpty(titleDrawable)) {
            ivTitle.setVisibility(View.GONE);
        } else {
            ivTitle.setVisibility(View.VISIBLE);
            // Only "1" and "2" map to images (confirm and cancel artwork); any other non-empty
            // code hides the ImageView again.
            if (TextUtils.equals(titleDrawable,"1")){
                ivTitle.setBackgroundResource(R.drawable.myebuy_ass_acc_ensure);
            }else if (TextUtils.equals(titleDrawable,"2")){
                ivTitle.setBackgroundResource(R.drawable.myebuy_ass_acc_cancel);
            }else {
                ivTitle.setVisibility(View.GONE);
            }
        }

        // set the message
        CharSequence message = args.getCharSequence(KEY_MESSAGE);
        TextView tvMessage = mView.findViewById(R.id.tv_cdialog_content);
        // if message is empty, hide message area
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }

        // set the message
        CharSequence message_2 = args.getCharSequence(KEY_MESSAGE_2);
        TextView tvMessage_2 = mView.findViewById(R.id.tv_cdialog_content2);
        // if message is empty, hide message area
        if (TextUtils.isEmpty(message_2)) {
            tvMessage_2.setVisibility(View.GONE);
        } else {
            tvMessage_2.setVisibility(View.VISIBLE);
            tvMessage_2.setText(message_2);
        }

        // left button
        CharSequence left = args.getCharSequence(KEY_LEFT_BTN_TEXT);
        mLeftButton = mView.findViewById(R.id.btn_cdialog_left);

        // right button
        CharSequence right = args.getCharSequence(KEY_RIGHT_BTN_TEXT);
        mRightButton = mView.findViewById(R.id.btn_cdialog_right);

        // Both buttons switch to the orange text colour unless both message lines are present;
        // with both present they keep the layout colour.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(message_2)){
            mLeftButton.setTextColor(Color.parseColor("#ff5500"));
            mRightButton.setTextColor(Color.parseColor("#ff5500"));
        }

        if (!TextUtils.isEmpty(left)) {
            mLeftButton.setVisibility(View.VISIBLE);
            // A message starting with the fixed prefix checked here also makes the left button
            // orange, even when both messages are present.
            if (message != null && message.toString().startsWith("当前微信已关联")){
                mLeftButton.setTextColor(Color.parseColor("#ff5500"));
            }
            mLeftButton.setText(left);
            // The caller's listener runs first, then the dialog dismisses itself; the listener
            // cannot keep it open.
            mLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4268, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mLeftBtnClickListener != null) {
                        mLeftBtnClickListener.onClick(v);
                    }
                    // dismissAllowingStateLoss does not throw if the host has already saved its
                    // state.
                    dismissAllowingStateLoss();
                }
            });
        } else {
            // With no text, the button is still shown, with the layout's own label, as long as a
            // listener exists; with neither it is hidden.
            if (mLeftBtnClickListener == null) {
                mLeftButton.setVisibility(View.GONE);
            } else {
                mLeftButton.setVisibility(View.VISIBLE);
                mLeftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4269, new Class[]{View.class}, Void.TYPE).isSupported) {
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

        // Same rules as the left button: text wins, otherwise a listener alone keeps the button
        // visible with its layout label.
        if (!TextUtils.isEmpty(right)) {
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setText(right);
            mRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4270, new Class[]{View.class}, Void.TYPE).isSupported) {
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
                mRightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4271, new Class[]{View.class}, Void.TYPE).isSupported) {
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

        // can cancel
        setCancelable(args.getBoolean(KEY_CANCELABLE, true));
        return mView;
    }

    /**
     * Runs the framework's dismiss handling first, then forwards to the builder's dismiss listener
     * if one was set.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4266, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Forwards cancellation, which comes from back press or an outside touch when cancelable, to
     * the builder's cancel listener after the framework handling.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4265, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    /**
     * Sizes and centres the window, attaches the show listener, then shows or hides the divider
     * between the buttons.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window dialogWindow = getDialog().getWindow();

        // The window can be null, and then only the listener and divider steps run.
        if (dialogWindow != null) {
            //通过WindowManager来获取屏幕的尺寸：
            WindowManager manager = dialogWindow.getWindowManager();

            Point p = new Point();
            manager.getDefaultDisplay().getSize(p);
            //宽度为手机屏幕宽度的88%
            dialogWindow.getAttributes().width = (int) (p.x * 0.88f);
            //高度自适内容
            dialogWindow.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        // The window attributes and the show listener are set before super.onStart, which shows
        // the dialog, so the first frame already uses them and the listener hears it.
        getDialog().setOnShowListener(mOnShowListener);
        super.onStart();
        // Without a content view there is no divider to update.
        if (getView() == null) {
            return;
        }
        View divider = getView().findViewById(R.id.view_cdialog_btn_divider);

        // The divider shows only when both buttons are visible; if either field or the divider is
        // missing, it keeps its layout state.
        if (mLeftButton != null && mRightButton != null && divider != null) {
            if (mLeftButton.getVisibility() == View.VISIBLE && mRightButton.getVisibility() == View.VISIBLE) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collects texts and the cancelable flag in a Bundle, which becomes the fragment's arguments,
     * and keeps listeners apart, since a Bundle cannot hold them here.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * One Bundle per builder, passed to every dialog this builder creates.
         */
        private Bundle mmBundle = new Bundle();

        private View.OnClickListener mmLeftBtnClickListener;
        private View.OnClickListener mmRightBtnClickListener;
        private DialogInterface.OnDismissListener mmOnDismissListener;
        private DialogInterface.OnCancelListener mmOnCancelListener;
        private DialogInterface.OnShowListener mmOnShowListener;

        /**
         * Builds a new fragment and hands over the arguments and all five listeners; null
         * listeners are passed as they are.
         */
        public AccountAssociatedDialog create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4279, new Class[0], AccountAssociatedDialog.class);
            if (result.isSupported) {
                return (AccountAssociatedDialog) result.result;
            }
            AccountAssociatedDialog mDialog = new AccountAssociatedDialog();
            mDialog.setArguments(mmBundle);
            mDialog.setLeftBtnClickListener(mmLeftBtnClickListener);
            mDialog.setRightBtnClickListener(mmRightBtnClickListener);
            mDialog.setOnCancelListener(mmOnCancelListener);
            mDialog.setOnDismissListener(mmOnDismissListener);
            mDialog.setOnShowListener(mmOnShowListener);

            return mDialog;
        }

        public Builder() {
        }

        /**
         * set the dialog can cancel or not
         */
        public Builder setCancelable(boolean b) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4278, new Class[]{Boolean.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Read in onCreateView through setCancelable; if never set, the dialog is cancelable.
            mmBundle.putBoolean(KEY_CANCELABLE, b);
            return this;
        }

        /**
         * set the left button
         */
        public Builder setLeftButton(CharSequence text, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 4276, new Class[]{CharSequence.class, View.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // A null or empty text with a non-null listener still shows the button, using the
            // layout's own label.
            mmBundle.putCharSequence(KEY_LEFT_BTN_TEXT, text);
            mmLeftBtnClickListener = listener;
            return this;
        }

        /**
         * set the message content
         */
        public Builder setMessage(CharSequence text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4274, new Class[]{CharSequence.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // An empty message hides the first message line and turns both buttons orange.
            mmBundle.putCharSequence(KEY_MESSAGE, text);
            return this;
        }

        /**
         * set the bottom message content
         */
        public Builder setMessageBottom(CharSequence text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4275, new Class[]{CharSequence.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Second message line; like the first, leaving it empty hides it and turns both
            // buttons orange.
            mmBundle.putCharSequence(KEY_MESSAGE_2, text);
            return this;
        }

        /**
         * set the dialog cancel listener.
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            // Invoked from onCancel after the framework's own cancel handling.
            mmOnCancelListener = listener;
            return this;
        }

        /**
         * set the dialog dismiss listener
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            // Invoked from onDismiss after the framework's own dismiss handling.
            mmOnDismissListener = listener;
            return this;
        }

        /**
         * set the dialog show listener
         */
        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            // Attached in onStart before the dialog is shown, so it hears the first show.
            mmOnShowListener = listener;
            return this;
        }

        /**
         * set the right button
         */
        public Builder setRightButton(CharSequence text, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 4277, new Class[]{CharSequence.class, View.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Same rules as setLeftButton, but with no special colour for the message prefix.
            mmBundle.putCharSequence(KEY_RIGHT_BTN_TEXT, text);
            mmRightBtnClickListener = listener;
            return this;
        }

        /**
         * set the dialog title
         */
        public Builder setTitle(CharSequence text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4272, new Class[]{CharSequence.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // An empty title hides the title TextView.
            mmBundle.putCharSequence(KEY_TITLE, text);
            return this;
        }
        /**
         * set the dialog title drawable ("1" or "2")
         */
        public Builder setTitleDrawable(CharSequence text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4273, new Class[]{CharSequence.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Any non-empty value other than "1" or "2" hides the title image.
            mmBundle.putCharSequence(KEY_TITLE_DRAWABLE, text);
            return this;
        }

        /**
         * show the dialog
         */
        public void show(FragmentManager manager) {
            if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 4280, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null manager shows nothing and creates no fragment.
            if (manager == null) {
                return;
            }
            // Each call creates a new fragment, added under the tag from getName.
            final AccountAssociatedDialog mDialog = create();
            mDialog.show(manager, mDialog.getName());
        }
    }
}
