/*
 * Creates, reuses and dismisses the dialogs hosted by one Fragment: message and confirm prompts, a
 * verification-code entry, a bottom payment sheet, a payment result, a corner menu, and a code
 * preview shown either as a full-screen dialog or as a dialog fragment. Every public show method
 * first resolves a Context through getContext, which returns null once the fragment is detached,
 * and returns without showing anything in that case. The verify, pay and pay-result dialogs are
 * cached in fields and reused until a field is nulled, while the message and confirm dialogs are
 * built fresh on each call. Showing a message, confirm, verify or pay dialog first closes any open
 * menu or code preview. Button taps reach caller listeners through callBack, which skips null
 * listeners and passes a null View.
 */
package com.mivaro.mobile.epa.sncard.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.sncard.R;
import com.mivaro.mobile.epa.sncard.fragment.ScanCodeDialogFragment;
import com.mivaro.mobile.epa.sncard.util.SNCardUtil;
import com.mivaro.mobile.epa.sncard.view.CommonDialog;
import com.mivaro.mobile.epa.sncard.view.CountDownView;

public class SNCardDialogManager {

    /**
     * Rebuilt on every showMenuDialog call and set back to null when dismissMenuDialog closes it.
     */
    private CommonDialog mMenuDialog;
    private CommonDialog mPayDialog;
    private CommonDialog mPayResultDialog;
    /**
     * Kept between calls, so a repeat showVerifyDialog reuses the same views and listeners;
     * dismissVerifyDialog clears it, and the next show then builds a fresh dialog with the new
     * phone and listeners.
     */
    private CommonDialog mVerifyDialog;
    private CommonDialog mCodeScanDialog;
    private Fragment mFragment;
    /**
     * Holds the fragment-based preview used for non-QR codes, so later updates and dismissal can
     * reach it.
     */
    private ScanCodeDialogFragment scanCodeDialogFragment;

    /**
     * The fragment is kept rather than its Context so each call can check whether it is still
     * attached.
     */
    public SNCardDialogManager(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * A single-button dialog built anew per call; a null title hides the title view and a null
     * btnText keeps the layout's default label. The button dismisses the dialog before running
     * btnListener, and the optional dismiss listener is attached before show so it also runs on
     * that dismissal.
     */
    public void showMessageDialog(String title, String message, String btnText, final View.OnClickListener btnListener, DialogInterface.OnDismissListener onDismissListener) {

        dismissOtherDialog();

        if (getContext() == null) {
            return;
        }
        final CommonDialog mMessageDialog = new CommonDialog.Builder(getContext()).setLayout(R.layout.sncard_dialog_message)
                .setWidth(getDialogWidth()).center().build();
        TextView titleText = (TextView) mMessageDialog.view(R.id.dialog_message_title);
        TextView messageText = (TextView) mMessageDialog.view(R.id.dialog_message_content);
        TextView btnTextView = (TextView) mMessageDialog.view(R.id.dialog_message_btn);
        if (title != null) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.GONE);
        }
        messageText.setText(message);
        if (btnText != null) {
            btnTextView.setText(btnText);
        }
        btnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMessageDialog.dismiss();
                callBack(btnListener);
            }
        });
        if (onDismissListener != null) {
            mMessageDialog.setOnDismissListener(onDismissListener);
        }
        mMessageDialog.show();
    }

    /**
     * A two-button dialog built with setCancelable(false); both buttons dismiss it before invoking
     * their listener. It returns the dialog so the caller can close it later, or null when the
     * fragment is detached.
     */
    public CommonDialog showConfirmDialog(String title, String message, String btnLeft, String btnRight,
                                          final View.OnClickListener btnLeftListener, final View.OnClickListener btnRightListener) {
        dismissOtherDialog();

        if (getContext() == null) {
            return null;
        }

        final CommonDialog mMessageDialog = new CommonDialog.Builder(getContext())
                .setLayout(R.layout.sncard_dialog_message_confirm)
                .setWidth(getDialogWidth())
                .setCancelable(false).center().build();
        TextView titleText = (TextView) mMessageDialog.view(R.id.dialog_message_title);
        TextView messageText = (TextView) mMessageDialog.view(R.id.dialog_message_content);
        TextView btnTextViewLeft = (TextView) mMessageDialog.view(R.id.dialog_message_btn_left);
        TextView btnTextViewRight = (TextView) mMessageDialog.view(R.id.dialog_message_btn_right);
        if (title != null) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.GONE);
        }
        messageText.setText(message);
        if (btnLeft != null) {
            btnTextViewLeft.setText(btnLeft);
        }
        if (btnRight != null) {
            btnTextViewRight.setText(btnRight);
        }
        btnTextViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMessageDialog.dismiss();
                callBack(btnLeftListener);
            }
        });
        btnTextViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMessageDialog.dismiss();
                callBack(btnRightListener);
            }
        });
        mMessageDialog.show();

        return mMessageDialog;
    }

    /**
     * The first call builds the dialog, starts the countdown and wires the input and confirm
     * button; later calls on the cached dialog only stop the countdown and clear the input,
     * keeping the phone text and listeners from the first build.
     */
    public void showVerifyDialog(String phone, final View.OnClickListener countListener, final OnConfirmVerifyCodeListener btnListener) {

        dismissOtherDialog();

        if (getContext() == null) {
            return;
        }
        final CountDownView countDownView;
        if (mVerifyDialog == null) {
            mVerifyDialog = new CommonDialog.Builder(getContext()).setLayout(R.layout.sncard_dialog_verify_code)
                    .setWidth(getDialogWidth()).setCancelable(false).center().build();
            final TextView btnText = (TextView) mVerifyDialog.view(R.id.dialog_verify_btn);
            final EditText inputEdit = (EditText) mVerifyDialog.view(R.id.dialog_verify_input);
            countDownView = (CountDownView) mVerifyDialog.view(R.id.dialog_verify_countDownView);
            // The same string is passed as the first two labels, and countListener is handed to
            // the countdown view for its own tap handling.
            countDownView.set(getString(R.string.sncard_dialog_verify_code_get), getString(R.string.sncard_dialog_verify_code_get), getString(R.string.sncard_dialog_verify_code_count), 60, 0, 1, countListener);
            countDownView.start();
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Confirm is enabled only when more than three characters are entered and the
                    // countdown view reports it was clicked: "1234" after a tap enables it, while
                    // "123" does not.
                    if (s.length() > 3 && countDownView.isClicked()) {
                        btnText.setEnabled(true);
                    } else {
                        btnText.setEnabled(false);
                    }
                }
            });
            btnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed input is checked again because the button state comes from the
                    // untrimmed text: "  12 " has length 5 and can enable the button, but it trims
                    // to "12" and shows the error toast instead of calling the listener.
                    String code = inputEdit.getText().toString().trim();
                    if (code.length() > 3) {
                        if (btnListener != null) {
                            btnListener.onConfirmVerifyCode(code);
                        }
                    } else {
                        ToastUtil.showMessage(getString(R.string.sncard_dialog_verify_code_error));
                    }
                }
            });
            // The countdown is stopped whenever this dialog closes, whatever the cause.
            mVerifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    countDownView.stop();
                }
            });
            TextView contentText = (TextView) mVerifyDialog.view(R.id.dialog_verify_content);
            contentText.setText(String.format(getString(R.string.sncard_dialog_verify_content), phone));
        } else {
            // The cached dialog keeps its listeners; only the countdown is stopped and the input
            // emptied, and the countdown is not restarted here.
            countDownView = (CountDownView) mVerifyDialog.view(R.id.dialog_verify_countDownView);
            countDownView.stop();
            EditText inputEdit = (EditText) mVerifyDialog.view(R.id.dialog_verify_input);
            inputEdit.setText("");
        }
        // The isShowing check avoids calling show on a dialog that is already visible.
        if (!mVerifyDialog.isShowing()) {
            mVerifyDialog.show();
        }
    }

    /**
     * The field is cleared only when the dialog was showing; a hidden cached dialog stays cached
     * and is reused by the next showVerifyDialog.
     */
    public void dismissVerifyDialog() {
        if (mVerifyDialog != null && mVerifyDialog.isShowing()) {
            mVerifyDialog.dismiss();
            mVerifyDialog = null;
        }
    }

    public boolean isVerifyDialogShowing() {
        return mVerifyDialog != null && mVerifyDialog.isShowing();
    }

    /**
     * A full-width bottom sheet whose listeners are reassigned on every call, so the latest
     * callbacks apply even when the dialog is reused. Close and type taps run their listener
     * before dismissing, while submit leaves the dialog open until the caller closes it with
     * dismissPayDialog.
     */
    public void showPayDialog(String amount, boolean isCustom, final View.OnClickListener closeListener, final View.OnClickListener typeListener, final View.OnClickListener submitListener) {

        dismissOtherDialog();

        if (getContext() == null) {
            return;
        }

        if (mPayDialog == null) {
            mPayDialog = new CommonDialog.Builder(getContext()).setLayout(R.layout.sncard_dialog_pay)
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setCancelable(false).bottom().build();
        }
        ImageView closeImg = (ImageView) mPayDialog.view(R.id.dialog_pay_close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack(closeListener);
                mPayDialog.dismiss();
            }
        });
        View payTypeBtn = (View) mPayDialog.view(R.id.dialog_pay_type_layout);
        payTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack(typeListener);
                mPayDialog.dismiss();
            }
        });
        TextView commitBtn = (TextView) mPayDialog.view(R.id.dialog_pay_commit_text);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack(submitListener);
            }
        });
        TextView typeText = (TextView) mPayDialog.view(R.id.dialog_pay_type_text);
        typeText.setText(isCustom ? R.string.sncard_dialog_pay_type_custom : R.string.sncard_dialog_pay_type_select);
        TextView amountText = (TextView) mPayDialog.view(R.id.dialog_pay_amount_text);
        // The amount is shown verbatim after the currency sign, so "12.50" becomes "¥12.50"; no
        // formatting or validation happens here.
        amountText.setText("¥" + amount);

        if (!mPayDialog.isShowing()) {
            mPayDialog.show();
        }
    }

    public boolean isPayDialogShowing() {
        return mPayDialog != null && mPayDialog.isShowing();
    }

    /**
     * Returns early when the fragment is detached; mPayDialog stays cached after dismissal, so a
     * later showPayDialog reuses it.
     */
    public void dismissPayDialog() {
        if (mFragment == null || !mFragment.isAdded() || mFragment.getActivity() == null) {
            return;
        }
        if (!isPayDialogShowing()) {
            return;
        }
        mPayDialog.dismiss();
    }

    /**
     * Only the menu and the code preview are closed here; the pay result, menu and code preview
     * dialogs open without calling this.
     */
    private void dismissOtherDialog(){
        dismissMenuDialog();
        dismissCodeScanDialog();
    }

    /**
     * The close view is wired only when the dialog is built, so closeListener comes from the
     * building call; closing nulls the field through dismissPayResultDialog, so the next call
     * rebuilds the dialog with its own listener. The amount text is refreshed on every call.
     */
    public void showPayResultDialog(String amount, final View.OnClickListener closeListener) {

        if (getContext() == null) {
            return;
        }

        if (mPayResultDialog == null) {
            mPayResultDialog = new CommonDialog.Builder(getContext()).setLayout(R.layout.sncard_dialog_pay_result)
                    .setWidth(getDialogWidth()).setCancelable(false).center().build();

            View closeView = (View) mPayResultDialog.view(R.id.dialog_pay_result_close);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPayResultDialog();
                    callBack(closeListener);
                }
            });
        }

        TextView amountText = (TextView) mPayResultDialog.view(R.id.dialog_pay_result_amount);
        amountText.setText(String.format(getString(R.string.sncard_dialog_pay_result_amount), amount));

        mPayResultDialog.show();

    }

    public boolean isPayResultDialogShowing() {
        return mPayResultDialog != null && mPayResultDialog.isShowing();
    }

    public void dismissPayResultDialog() {
        if (mPayResultDialog != null && mPayResultDialog.isShowing()) {
            mPayResultDialog.dismiss();
            mPayResultDialog = null;
        }
    }


    /**
     * Builds a new undimmed menu anchored top-right with an x offset of 13 dp converted to pixels
     * by FunctionUtil.dip2px; each item closes the menu before running its listener.
     */
    public void showMenuDialog(final View.OnClickListener cardListener, final View.OnClickListener helpListener) {

        if (getContext() == null) {
            return;
        }

        mMenuDialog = new CommonDialog.Builder(getContext()).setLayout(R.layout.sncard_dialog_home_menu)
                .setGravity(Gravity.RIGHT | Gravity.TOP).setX(FunctionUtil.dip2px(getContext(), 13)).setDim(false).build();

        final View cardView = (View) mMenuDialog.view(R.id.sncard_home_menu_card);
        final View helpView = (View) mMenuDialog.view(R.id.sncard_home_menu_help);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMenuDialog();
                callBack(cardListener);
            }
        });
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMenuDialog();
                callBack(helpListener);
            }
        });

        mMenuDialog.show();
    }

    private void dismissMenuDialog() {
        if (mMenuDialog != null && mMenuDialog.isShowing()) {
            mMenuDialog.dismiss();
            mMenuDialog = null;
        }
    }

    /**
     * A null bitmap shows a toast and returns. For QR codes a new full-screen dialog is built with
     * the image sized to 1.3 times the bitmap, and a tap on the layout closes it. Otherwise a
     * ScanCodeDialogFragment is shown through the activity's support fragment manager if the host
     * fragment is added; barInfo is used only in that branch.
     */
    public void showCodeScanDialog(boolean isScanQrCode, Bitmap bitmap, String barInfo) {
        if (getContext() == null) {
            return;
        }

        if (bitmap == null) {
            ToastUtil.showMessage("预览失败");
            return;
        }

        if (isScanQrCode) {

            mCodeScanDialog = new CommonDialog.Builder(getContext())
                    .setLayout(R.layout.sncard_dialog_code)
                    .fullScreen().build();

            ImageView codeImg = (ImageView) mCodeScanDialog.view(R.id.dialog_code_scan_img);
            View codeLayout = (View) mCodeScanDialog.view(R.id.dialog_code_scan_layout);
            codeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCodeScanDialog.dismiss();
                }
            });

            // The cast truncates the scaled size: a 200x200 bitmap gives 260x260 pixels, and a
            // width of 201 gives 261.3, stored as 261.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (bitmap.getWidth() * 1.3), (int) (bitmap.getHeight() * 1.3));

            codeImg.setLayoutParams(params);
            codeImg.setImageBitmap(bitmap);
            mCodeScanDialog.show();
        } else {
            if(mFragment != null && mFragment.isAdded()){
                scanCodeDialogFragment = ScanCodeDialogFragment.newInstance();
                scanCodeDialogFragment.setBitmap(bitmap);
                scanCodeDialogFragment.setOrderNo(barInfo);
                scanCodeDialogFragment.show(mFragment.getActivity().getSupportFragmentManager());
            }
        }
    }

    /**
     * Returns true only when the full-screen dialog exists, is showing and its text view is GONE;
     * update and dismiss use this result to choose between the dialog and the fragment path.
     */
    public boolean isScanQrCode() {
        if (mCodeScanDialog != null) {
            TextView codeText = (TextView) mCodeScanDialog.view(R.id.dialog_code_scan_text);
            return codeText.getVisibility() == View.GONE && mCodeScanDialog.isShowing();
        }
        return false;
    }

    /**
     * For the full-screen dialog this swaps the image and sets the text returned by
     * SNCardUtil.addSpace; otherwise it forwards to the fragment when getShowsDialog reports true.
     * The inner null and showing test repeats the checks that isScanQrCode already made.
     */
    public void updateCodeScanDialog(Bitmap bitmap, String barInfo) {
        if (isScanQrCode()) {
            if (mCodeScanDialog == null || !mCodeScanDialog.isShowing()) {
                return;
            }
            ImageView codeImg = (ImageView) mCodeScanDialog.view(R.id.dialog_code_scan_img);
            TextView codeText = (TextView) mCodeScanDialog.view(R.id.dialog_code_scan_text);
            codeImg.setImageBitmap(bitmap);
            codeText.setText(SNCardUtil.addSpace(barInfo));
        } else {
            if (scanCodeDialogFragment != null && scanCodeDialogFragment.getShowsDialog()) {
                scanCodeDialogFragment.updateCodeScanDialog(bitmap, barInfo);
            }
        }
    }

    /**
     * The branch is chosen by isScanQrCode, so the full-screen dialog is closed and nulled only
     * when that returns true; in every other case the fragment branch runs.
     */
    public void dismissCodeScanDialog() {
        if(isScanQrCode()){
            if (mCodeScanDialog != null && mCodeScanDialog.isShowing()) {
                mCodeScanDialog.dismiss();
                mCodeScanDialog = null;
            }
        }else{
            if(scanCodeDialogFragment != null && scanCodeDialogFragment.getShowsDialog()){
                scanCodeDialogFragment.dismiss();
                scanCodeDialogFragment = null;
            }

        }
    }

    /**
     * Needs an attached fragment, since getContext returns null otherwise.
     */
    private String getString(int stringId) {
        return getContext().getString(stringId);
    }

    /**
     * Listeners receive a null View, so they cannot rely on the clicked view.
     */
    private void callBack(View.OnClickListener btnListener) {
        if (btnListener != null) {
            btnListener.onClick(null);
        }
    }

    /**
     * Returns null whenever the fragment is missing, not added or has no activity; each show
     * method bails out on that null.
     */
    private Context getContext() {
        if (mFragment == null || !mFragment.isAdded() || mFragment.getActivity() == null) {
            return null;
        }
        return mFragment.getContext();
    }

    /**
     * Takes three quarters of the shorter screen side, so the width is the same in either
     * orientation: 1080x1920 gives 1080*3/4 = 810 pixels. The multiplication happens before the
     * integer division.
     */
    private int getDialogWidth() {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        return Math.min(screenWidth, screenHeight) * 3 / 4;
    }

    /**
     * Receives the trimmed code once it is longer than three characters.
     */
    public interface OnConfirmVerifyCodeListener {
        void onConfirmVerifyCode(String code);
    }
}
