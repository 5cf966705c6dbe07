/*
 * Shows a dialog fragment built from a Bundle that holds a title, optional title and content
 * images, content text and up to two button texts. Callers either fill the Bundle with the static
 * put helpers and call showWithArguments, or call showExplainDialog, which does both and also sets
 * the button listeners. The listeners travel in static fields, not in the Bundle.
 * showWithArguments removes any dialog under the same tag, keeps the new one in a static field for
 * dismissDialog, and adds it with state loss allowed. When the view is inflated, initViews hides
 * empty parts, picks one- or two-button backgrounds and clears the static listeners.
 */
package com.mivaro.mobile.epa.primaryrealname.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.primaryrealname.R;

public class BankSecurityExplainDialog extends DialogFragment {

    /**
     * Last dialog created by showWithArguments; dismissDialog closes only this one, and the field
     * keeps pointing at it after dismissal.
     */
    private static BankSecurityExplainDialog instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Listeners handed from the static setters to the next initViews call, because the Bundle does
     * not carry them; initViews clears both once applied, and null there means the button just
     * dismisses.
     */
    private static View.OnClickListener leftClickListener;
    private static View.OnClickListener rightClickListener;

    public static BankSecurityExplainDialog showWithArguments(FragmentManager fm, Bundle arguments, boolean isCancel) {
        // Like every method here, it first asks PatchProxy; when the returned result is supported,
        // that result replaces the body below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fm, arguments,
                new Byte(isCancel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16704, new Class[]{FragmentManager.class, Bundle.class,
                boolean.class}, BankSecurityExplainDialog.class);
        if (proxyResult.isSupported) {
            return (BankSecurityExplainDialog) proxyResult.result;
        }
        BankSecurityExplainDialog previous = null;
        // executePendingTransactions runs commits still queued, so a dialog added just before is
        // found by its tag and removed rather than left stacked under the new one.
        try {
            // 先移除已存在的同名弹框
            fm.executePendingTransactions();
            previous = (BankSecurityExplainDialog) fm.findFragmentByTag("PrnBankSecurityExplainDialog");
            FragmentTransaction fragmentTransaction = null;
            if (previous != null) {
                fragmentTransaction = fm.beginTransaction();
            }
            if (fragmentTransaction != null) {
                fragmentTransaction.remove(previous).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from these fragment calls is only logged; the new dialog is
            // still created and shown.
            LogUtils.e("Double remove of error dialog fragment: " + previous);
        }
        instance = createDialog();

        // Arguments are set before show adds the fragment, because onCreateView reads them later;
        // a null Bundle would fail in initViews.
        instance.setArguments(arguments);

        // The add is committed asynchronously, and setCancelable after it still governs back press
        // and outside taps because the flag is kept on the fragment and applied to its dialog.
        instance.show(fm, "PrnBankSecurityExplainDialog");

        //parameter: 点击返回或者其他区域能不能取消
        instance.setCancelable(isCancel);
        return instance;
    }

    public static void dismissDialog() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 16698, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // With no dialog created yet this does nothing; dismissing with state loss allowed avoids
        // the exception a plain dismiss can throw after the activity has saved its state.
        if (null != instance) {
            instance.dismissAllowingStateLoss();
        }
    }

    public static void putContentImage(Bundle extras, int contentImage) {
        if (PatchProxy.proxy(new Object[]{extras, new Integer(contentImage)}, null, changeQuickRedirect, true, 16700, new Class[]{Bundle.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // initViews skips the image when this value is 0, so 0 leaves the layout's own image in
        // place.
        extras.putInt("contentImage", contentImage);
    }

    public static void putTitle(Bundle extras, String title) {
        if (PatchProxy.proxy(new Object[]{extras, title}, null, changeQuickRedirect, true, 16699, new Class[]{Bundle.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        extras.putString("title", title);
    }

    public static void setLeftClickListener(View.OnClickListener leftButtonClickListener) {
        // Must be called before each show that wants a custom left action; passing null gives the
        // default dismiss behaviour.
        BankSecurityExplainDialog.leftClickListener = leftButtonClickListener;
    }

    private void initViews(View result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16708, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // getArguments must be non-null here; missing String keys come back null and missing int
        // keys come back 0, which the checks below treat as not set.
        Bundle arguments = getArguments();
        String content = arguments.getString("content");
        String leftBtnTxt = arguments.getString("leftBtnTxt");
        String rightBtnTxt = arguments.getString("rightBtnTxt");
        String title = arguments.getString("title");
        int titleImage = arguments.getInt("titleImage");
        int contentImage = arguments.getInt("contentImage");


        /**
         * 更新UI
         */
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = (TextView) result.findViewById(R.id.dialog_hint_content);
            contentView.setText(content);
        }

        Button leftButton = (Button) result.findViewById(R.id.dialog_left_btn);
        Button rightButton = (Button) result.findViewById(R.id.dialog_right_btn);

        //title view
        TextView titleView = (TextView) result.findViewById(R.id.dialog_hint_title);

        //contentImage
        ImageView contentImageView = (ImageView) result.findViewById(R.id.image_bank_security_code);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (0 != arguments.getInt("titleImage")) {
            // titleImage is a drawable resource id drawn above the title text;
            // setCompoundDrawables uses the bounds already on the drawable, hence setBounds to its
            // intrinsic size first.
            Drawable drawable = this.getActivity().getResources().getDrawable(titleImage);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            titleView.setCompoundDrawables(null, drawable, null, null);
        }
        if (0 != arguments.getInt("contentImage")) {
            contentImageView.setImageResource(contentImage);
        }


        // An empty left text hides the left button; the checks below then adjust backgrounds for
        // the one-button cases.
        if (!TextUtils.isEmpty(leftBtnTxt)) {
            leftButton.setText(leftBtnTxt);
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
        // The right check uses the text value, so empty right text gives the left button the
        // single-button background. containsKey tests whether the key is present, not its value,
        // so the left check applies only to bundles built without putLeftButtonText.
        if (TextUtils.isEmpty(rightBtnTxt)) {
            leftButton.setBackgroundResource(R.drawable.prn_sdk_dialog_btn);
        }

        if (!arguments.containsKey("leftBtnTxt")) {
            rightButton.setBackgroundResource(R.drawable.prn_sdk_dialog_btn);
        }

        //左侧按钮，未设置监听时默认关闭弹框
        if (null != leftClickListener) {
            // A caller listener replaces the default dismiss, so that listener must close the
            // dialog itself, for example through dismissDialog, if closing is wanted.
            leftButton.setOnClickListener(leftClickListener);
        } else {
            leftButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16710, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dismissDialog();
                }
            });
        }
        //用过一次后置空
        leftClickListener = null;

        //右侧按钮
        if (!TextUtils.isEmpty(rightBtnTxt)) {

            // The right background depends on the left button's visibility set above, so this
            // block must stay after the left-button block. Example: left "" and right "OK" leaves
            // the left button GONE, so the right button gets the single-button background; left
            // "Cancel" and right "OK" gives it the right-side background.
            rightButton.setText(rightBtnTxt);
            rightButton.setVisibility(View.VISIBLE);
            if (leftButton.getVisibility() == View.GONE) {
                rightButton.setBackgroundResource(R.drawable.prn_sdk_dialog_btn);
            } else {
                rightButton.setBackgroundResource(R.drawable.prn_sdk_dialog_btn_right);
            }

        } else {
            rightButton.setVisibility(View.GONE);
        }
        if (null != rightClickListener) {
            rightButton.setOnClickListener(rightClickListener);
        } else {
            rightButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16711, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dismissDialog();
                }
            });
        }
        //用过一次后置空
        rightClickListener = null;
    }

    public static void showExplainDialog(String title, int contentImage, String content, String btnLeftText,
                                         String btnRightText, View.OnClickListener leftClickListener,
                                         View.OnClickListener rightClickListener, FragmentManager fragmentManager) {
        // Builds the Bundle and sets both static listeners, then shows a dialog that back press
        // and outside taps can cancel. The left text key is written even when the text is null, so
        // initViews finds that key present on this path.
        if (PatchProxy.proxy(new Object[]{title, new Integer(
                contentImage), content, btnLeftText,
                btnRightText, leftClickListener,
                rightClickListener, fragmentManager}, null, changeQuickRedirect, true, 16709, new Class[]{String.class,
                int.class, String.class, String.class,
                String.class, View.OnClickListener.class,
                View.OnClickListener.class, FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle extras = new Bundle();
        putRightButtonText(extras, btnRightText);
        putLeftButtonText(extras, btnLeftText);
        putContent(extras, content);
        // Listeners go into static fields before the show call, because they are read only when
        // onCreateView runs after the transaction executes.
        setRightClickListener(rightClickListener);
        setLeftClickListener(leftClickListener);
        putTitle(extras, title);
        putContentImage(extras, contentImage);

        BankSecurityExplainDialog.showWithArguments(fragmentManager, extras, true);

    }

    private static BankSecurityExplainDialog createDialog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16706, new Class[0], BankSecurityExplainDialog.class);
        if (proxyResult.isSupported) {
            return (BankSecurityExplainDialog) proxyResult.result;
        }
        BankSecurityExplainDialog dialog = new BankSecurityExplainDialog();
        // STYLE_NO_FRAME drops the default dialog frame, leaving the look to the layout and the
        // prn_sdk_dialog theme.
        dialog.setStyle(
                DialogFragment.STYLE_NO_FRAME,
                R.style.prn_sdk_dialog);
        return dialog;
    }

    public static void putContent(Bundle extras, String content) {
        if (PatchProxy.proxy(new Object[]{extras, content}, null, changeQuickRedirect, true, 16701, new Class[]{Bundle.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        extras.putString("content", content);
    }

    public static void setRightClickListener(View.OnClickListener rightClickListener) {
        BankSecurityExplainDialog.rightClickListener = rightClickListener;
    }

    public static void putLeftButtonText(Bundle extras, String leftBtnTxt) {
        if (PatchProxy.proxy(new Object[]{extras, leftBtnTxt}, null, changeQuickRedirect, true, 16702, new Class[]{Bundle.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        extras.putString("leftBtnTxt", leftBtnTxt);
    }

    public static void putRightButtonText(Bundle extras, String rightBtnTxt) {
        if (PatchProxy.proxy(new Object[]{extras, rightBtnTxt}, null, changeQuickRedirect, true, 16703, new Class[]{Bundle.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        extras.putString("rightBtnTxt", rightBtnTxt);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 16707, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        View result = inflater.inflate(R.layout.prn_sdk_dialog_bank_manager, container, false);
        initViews(result);
        return result;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, tag}, this, changeQuickRedirect, false, 16705, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces DialogFragment.show so the add is committed with state loss allowed, which does
        // not throw once the activity has saved its state; the commit runs later, not before this
        // method returns.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
