/*
 * Shows a single-button confirmation dialog whose title, message and button text come from static
 * fields set by setContent or setDialogData before showConfirm is called. One static fragment
 * instance is reused across shows. showConfirm removes any fragment still tagged "confirm_dialog"
 * before adding it again, and dismissConfirm closes it and clears every static text and the
 * listener.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.Logger;

public class ConfirmDialog2 extends DialogFragment {

    /**
     * Kept after dismissal, so getOrCreateDialog returns the same fragment object on later shows.
     */
    private static ConfirmDialog2 instance;

    private static View.OnClickListener confirmListener;

    public static String confirmText;
    public static String content;
    public static String title;


    /**
     * 弹框内容
     * @param contentText
     */
    public static void setContent(String contentText){
        // A null title makes onCreateView hide the title view.
        setDialogData(null,"",contentText);
    }

    public static void setDialogData(String titleText,String confirmBuntonText,String inContent){
        title = titleText;
        confirmText =confirmBuntonText;
        content = inContent;
    }

    /**
     * 消息弹框消失
     */
    public static void dismissConfirm() {
        if (instance != null) {
            instance.dismissAllowingStateLoss();
        }
        // Clearing the texts means a later showConfirm without new data falls back to the layout's
        // own texts, since onCreateView only sets non-null values.
        title = null;
        content = null;
        confirmText = null;
        confirmListener = null;
    }


    /**
     * 消息弹框展现
     * @param fragmentManager
     */
    public static ConfirmDialog2 showConfirm(FragmentManager fragmentManager){

        // 检测是否已经存在相同的dialog
        ConfirmDialog2 dialog = null;
        try {
            // Runs queued transactions first so that a dialog added by a just-committed
            // transaction is found by its tag.
            fragmentManager.executePendingTransactions();
            dialog = (ConfirmDialog2) fragmentManager.findFragmentByTag("confirm_dialog");
            FragmentTransaction ft = null;
            if (dialog != null) {
                ft = fragmentManager.beginTransaction();
            }

            if (ft != null) {
                ft.remove(dialog).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            // The removal can throw IllegalStateException, for example while transactions are
            // already executing; the error is only logged and the new dialog is shown anyway.
            Logger.warn("Double remove of error dialog fragment: " + dialog);
        }

        instance = getOrCreateDialog();
        // Non-cancelable: back presses and outside taps do not close it, only the button does.
        instance.setCancelable(false);

        instance.show(fragmentManager, "confirm_dialog");
        return instance;
    }

    /**
     * Commits with state loss allowed, unlike the stock DialogFragment.show, so showing after the
     * host has saved its state does not throw.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    private static ConfirmDialog2 getOrCreateDialog() {
        if (instance == null) {
            instance = new ConfirmDialog2();
            // The style is applied only when the instance is first created, not on reuse.
            instance.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.epafusion_customdialog);
        }

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.epaplugin_dialog_confirm_info, container, false);

        TextView titleTextView = rootView.findViewById(R.id.dialog_title);
        TextView contentTextView = rootView.findViewById(R.id.dialog_content);
        Button confirmButton = rootView.findViewById(R.id.dialog_confirm);

        // INVISIBLE rather than GONE keeps the title's space in the layout.
        if (title!= null)
            titleTextView.setText(title);
        else
            titleTextView.setVisibility(View.INVISIBLE);
        if (content!= null)
            contentTextView.setText(content);
        if (confirmText != null)
            confirmButton.setText(confirmText);
        if (null != confirmListener) {
            confirmButton.setOnClickListener(confirmListener);
        } else {
           // Without a listener, the button dismisses the dialog and also clears the static data.
           confirmButton.setOnClickListener(v -> dismissConfirm());
        }
        return rootView;
    }
}
