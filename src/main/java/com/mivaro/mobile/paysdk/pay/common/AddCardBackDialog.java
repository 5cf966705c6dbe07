/*
 * Shows a dialog with an optional title, content and promotion text and two buttons. Callers fill
 * a Bundle through the static setters, register click listeners statically, then call
 * show(FragmentManager, Bundle). onCreateView reads that Bundle to decide which views appear and
 * how the buttons look. The static mDialog tracks the latest instance: show first removes any
 * fragment already under NAME, and dismissDialog closes whichever instance is tracked.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.R;

/**
 * Description: 添加银行卡返回提示弹窗(单例模式)
 *
 */
public class AddCardBackDialog extends DialogFragment {

    /**
     * Tag used both to add the dialog and to find an earlier one to remove.
     */
    public static final String NAME = "AddCardBackDialog";

    /**
     * Set by show and again by onCreateView; null until the first show.
     */
    private static AddCardBackDialog mDialog;

    /**
     * Both listeners are static and shared by every instance. They stay set until replaced or until
     * the latest dialog is destroyed, so set them before show() or the previous dialog's listeners apply.
     */
    private static View.OnClickListener leftBtnListener;

    private static View.OnClickListener rightBtnListener;

    /**
     * The int overloads take resource ids and store the resolved text, so the Bundle holds
     * strings, not ids; every setter writes a key that onCreateView reads.
     */
    public static void setContent(Bundle args, int content) {
        args.putString("content", ResUtil.getString(content));
    }

    public static void setContent(Bundle args, String content) {
        args.putString("content", content);
    }

    public static void setLeftBtnListener(View.OnClickListener listener) {
        leftBtnListener = listener;
    }

    public static void setLeftBtnTxt(Bundle args, int text) {
        args.putString("leftBtnTxt", ResUtil.getString(text));
    }

    /**
     * Stores the resolved color, not the id. onCreateView treats -1 as unset, and opaque white
     * (0xFFFFFFFF) is -1 as an int, so a white color is ignored.
     */
    public static void setLeftBtnColor(Bundle args, int textColor) {
        args.putInt("leftBtnColor", ResUtil.getColor(textColor));
    }
    public static void setLeftBtnTxt(Bundle args, String text) {
        args.putString("leftBtnTxt", text);
    }

    public static void setRightBtnListener(View.OnClickListener listener) {
        rightBtnListener = listener;
    }

    public static void setRightBtnTxt(Bundle args, int text) {
        args.putString("rightBtnTxt", ResUtil.getString(text));
    }

    public static void setRightBtnTxt(Bundle args, String text) {
        args.putString("rightBtnTxt", text);
    }

    public static void setTitle(Bundle args, int text) {
        args.putString("title", ResUtil.getString(text));
    }

    public static void setTitle(Bundle args, String text) {
        args.putString("title", text);
    }

    /** 关闭弹窗 */
    public static void dismissDialog() {
        // Dismissing with state loss allowed does not throw after the activity has saved its
        // state; any other exception is logged, not rethrown.
        if (null != mDialog) {
            try {
                mDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * If an exception is caught before the new instance is assigned, this returns the previous
     * dialog or null.
     */
    public static AddCardBackDialog show(FragmentManager fGmanager,Bundle args){

        try {
            // Flushes queued transactions so findFragmentByTag also sees a dialog added by an
            // earlier, still-pending show.
            fGmanager.executePendingTransactions();
            AddCardBackDialog fragment = (AddCardBackDialog) fGmanager.findFragmentByTag(NAME);
            FragmentTransaction transaction = null;
            if (fragment != null) {
                transaction = fGmanager.beginTransaction();
            }
            if (transaction != null) {
                transaction.remove(fragment).commitAllowingStateLoss();
            }
            mDialog = newInstance();
            // The dialog cannot be cancelled unless the Bundle has isCancelable set to true.
            boolean isCancelable = args.getBoolean("isCancelable", false);
            mDialog.setCancelable(isCancelable);
            mDialog.setArguments(args);
            mDialog.show(fGmanager, NAME);
        } catch (IllegalStateException e) {
            // Only logged; mDialog may already refer to the new instance if the failure came
            // during showing.
            LogUtils.w("Double remove of error dialog fragment: ");
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return mDialog;
    }

    /**
     * Commits with state loss allowed, so showing after the activity has saved its state does not
     * throw; the commit runs asynchronously.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }


    public static AddCardBackDialog getInstance() {
        return mDialog;
    }

    private static AddCardBackDialog newInstance() {
        AddCardBackDialog gd = new AddCardBackDialog();
        gd.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.paysdk_dialog);
        return gd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reassigning here makes a fragment that the system recreates, for example after rotation,
        // the tracked instance.
        mDialog = this;
        View v = inflater.inflate(R.layout.paysdk_add_card_dialog, container, false);
        Bundle args = getArguments();

        String title = null;
        String content = null;
        String promotion = null;

        String leftBtnTxt = null;
        String rightBtnTxt = null;
        // -1 means no color was supplied.
        int leftBtnColor = -1;
        if (args != null) {
            if (args.containsKey("title")) {
                title = args.getString("title");
            }
            if (args.containsKey("content")) {
                content = args.getString("content");
            }
            // promotion has no setter in this class; callers must put it in the Bundle directly.
            if (args.containsKey("promotion")) {
                promotion = args.getString("promotion");
            }
            if (args.containsKey("leftBtnTxt")) {
                leftBtnTxt = args.getString("leftBtnTxt");
            }
            if (args.containsKey("rightBtnTxt")) {
                rightBtnTxt = args.getString("rightBtnTxt");
            }
            if(args.containsKey("leftBtnColor")){
                leftBtnColor = args.getInt("leftBtnColor");
            }
        }

        // Each text view becomes visible only when its text is non-empty; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(title)) {
            TextView textView = (TextView) v.findViewById(R.id.dialog_title);
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            TextView textView = (TextView) v.findViewById(R.id.dialog_content);
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
        if (!TextUtils.isEmpty(promotion)) {
            TextView promotionTextView = (TextView) v.findViewById(R.id.dialog_promotion);
            promotionTextView.setVisibility(View.VISIBLE);
            promotionTextView.setText(promotion);
        }

        Button ddLeft = (Button) v.findViewById(R.id.dd_left);
        Button ddRight = (Button) v.findViewById(R.id.dd_right);
        if(leftBtnColor != -1){
            ddLeft.setTextColor(leftBtnColor);
        }

        if (!TextUtils.isEmpty(leftBtnTxt)) {
            ddLeft.setText(leftBtnTxt);
        }

        // With no registered listener, this code leaves the button without a click handler.
        if (null != leftBtnListener) {
            ddLeft.setOnClickListener(leftBtnListener);
        }

        if (!TextUtils.isEmpty(rightBtnTxt)) {
            ddRight.setText(rightBtnTxt);
        }

        if (null != rightBtnListener) {
            ddRight.setOnClickListener(rightBtnListener);
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are cleared only when the tracked dialog is destroyed and not recreated for a
        // configuration change. A rotated dialog keeps working buttons, and a dialog that show has
        // replaced does not clear its successor's listeners.
        if (mDialog == this && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            leftBtnListener = null;
            rightBtnListener = null;
        }
    }

}
