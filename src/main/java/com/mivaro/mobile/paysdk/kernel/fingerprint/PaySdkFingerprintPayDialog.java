/*
 * Shows one fingerprint-payment dialog fragment at a time and lets callers change its texts while
 * it is open. Every show method ends in showByMsg. It removes any dialog already under the NAME
 * tag, stores the button listener in a static field, and passes the texts and the image flag
 * through an argument Bundle that onCreateView reads to choose which views are visible. The
 * listeners and the latest instance are static fields, so each new dialog replaces those of the
 * one before. The update methods only take effect once onCreateView has looked up the views.
 */
package com.mivaro.mobile.paysdk.kernel.fingerprint;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;

public class PaySdkFingerprintPayDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances. showByMsg sets it and the button click reads it.
     */
    private static View.OnClickListener btn_Listener = null;
    private Button btn;
    private TextView imgTxt;
    private TextView onlyTxt;
    /**
     * Only showVerify and showVerifyDisabled set this, so showById and showByMsg leave the earlier
     * value in place.
     */
    private static PaySdkFingerprintPayUtil.CancelListener cancelListener = null;
    /**
     * The last instance made by newInstance. dissmissDialog dismisses this one, which may not be
     * the instance it is called on.
     */
    private static PaySdkFingerprintPayDialog mDialog = null;
    private static final String TAG = PaySdkFingerprintPayDialog.class.getSimpleName();
    /**
     * Tag used both to add the dialog and, in checkOld, to find an earlier one.
     */
    private static final String NAME = PaySdkFingerprintPayDialog.class.getSimpleName();
    /**
     * Argument keys written by showByMsg and read by onCreateView.
     */
    private static final String HAS_CENTER_IMG = "hasCenterImg";
    private static final String IMG_TXT = "imgTxt";
    private static final String ONLY_TXT = "onlyTxt";
    private static final String BTN_CONTENT = "btnContent";

    /**
     * Puts the text in the image-text slot, shows the fingerprint image, and makes the dialog
     * cancelable. A txtId of zero or less leaves the text empty, so that view stays hidden.
     */
    public static PaySdkFingerprintPayDialog showVerify(FragmentManager manager, int txtId, int btnTxtId, View.OnClickListener listerner, PaySdkFingerprintPayUtil.CancelListener cListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager, new Integer(txtId), new Integer(btnTxtId), listerner, cListener}, null, changeQuickRedirect, true, 18332, new Class[]{FragmentManager.class, Integer.TYPE, Integer.TYPE, View.OnClickListener.class, PaySdkFingerprintPayUtil.CancelListener.class}, PaySdkFingerprintPayDialog.class);
        if (proxy.isSupported) {
            return (PaySdkFingerprintPayDialog) proxy.result;
        }
        String content = "";
        cancelListener = cListener;
        if (txtId > 0) {
            content = ResUtil.getString(txtId);
        }
        return showById(manager, content, "", true, btnTxtId, listerner, true);
    }

    /**
     * Same as showVerify except the text goes into the text-only slot and the fingerprint image is
     * hidden.
     */
    public static PaySdkFingerprintPayDialog showVerifyDisabled(FragmentManager manager, int txtId, int btnTxtId, View.OnClickListener listerner, PaySdkFingerprintPayUtil.CancelListener cListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager, new Integer(txtId), new Integer(btnTxtId), listerner, cListener}, null, changeQuickRedirect, true, 18333, new Class[]{FragmentManager.class, Integer.TYPE, Integer.TYPE, View.OnClickListener.class, PaySdkFingerprintPayUtil.CancelListener.class}, PaySdkFingerprintPayDialog.class);
        if (proxy.isSupported) {
            return (PaySdkFingerprintPayDialog) proxy.result;
        }
        String content = "";
        cancelListener = cListener;
        if (txtId > 0) {
            content = ResUtil.getString(txtId);
        }
        return showById(manager, "", content, false, btnTxtId, listerner, true);
    }

    /**
     * Looks up the button text from its resource id. An id of zero or less gives an empty string,
     * and onCreateView then hides the button.
     */
    public static PaySdkFingerprintPayDialog showById(FragmentManager manager, String imgTxtMsg, String onlyTxtMsg, boolean hasCenterImg, int btnContentId, View.OnClickListener listerner, boolean isCancelable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager, imgTxtMsg, onlyTxtMsg, new Byte(hasCenterImg ? (byte) 1 : 0), new Integer(btnContentId), listerner, new Byte(isCancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 18334, new Class[]{FragmentManager.class, String.class, String.class, Boolean.TYPE, Integer.TYPE, View.OnClickListener.class, Boolean.TYPE}, PaySdkFingerprintPayDialog.class);
        if (proxy.isSupported) {
            return (PaySdkFingerprintPayDialog) proxy.result;
        }
        String btnContent = "";
        if (btnContentId > 0) {
            btnContent = ResUtil.getString(btnContentId);
        }
        return showByMsg(manager, imgTxtMsg, onlyTxtMsg, hasCenterImg, btnContent, listerner, isCancelable);
    }

    public static PaySdkFingerprintPayDialog showByMsg(FragmentManager manager, String imgTxtStr, String onlyTxtStr, boolean hasCenterImg, String btnTxtStr, View.OnClickListener listerner, boolean isCancelable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager, imgTxtStr, onlyTxtStr, new Byte(hasCenterImg ? (byte) 1 : 0), btnTxtStr, listerner, new Byte(isCancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 18335, new Class[]{FragmentManager.class, String.class, String.class, Boolean.TYPE, String.class, View.OnClickListener.class, Boolean.TYPE}, PaySdkFingerprintPayDialog.class);
        if (proxy.isSupported) {
            return (PaySdkFingerprintPayDialog) proxy.result;
        }
        // Removes any dialog already under NAME, so the new one does not stack on top of it.
        checkOld(manager);
        btn_Listener = listerner;
        PaySdkFingerprintPayDialog mFingerDialog = newInstance();
        mFingerDialog.setCancelable(isCancelable);
        if (mFingerDialog.getDialog() != null) {
            mFingerDialog.getDialog().setCanceledOnTouchOutside(false);
        }
        Bundle args = new Bundle();
        args.putString(IMG_TXT, imgTxtStr);
        args.putString(ONLY_TXT, onlyTxtStr);
        args.putBoolean(HAS_CENTER_IMG, hasCenterImg);
        args.putString(BTN_CONTENT, btnTxtStr);
        mFingerDialog.setArguments(args);
        // Calls the show override below, which commits while allowing state loss.
        mFingerDialog.show(manager, NAME);
        return mFingerDialog;
    }

    @Override // android.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 18336, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // cancelListener is static, so it may come from an earlier showVerify call if the dialog
        // was shown through showById or showByMsg.
        if (cancelListener != null) {
            cancelListener.cancel();
        }
    }

    @Override // android.app.DialogFragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 18337, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = inflater.inflate(R.layout.paysdk2_dialog_fingerprint_pay, container, false);
        this.imgTxt = (TextView) view.findViewById(R.id.fp_dialog_img_with_txt);
        this.onlyTxt = (TextView) view.findViewById(R.id.fp_dialog_only_txt);
        View centerImg = view.findViewById(R.id.fp_dialog_fp_img);
        LinearLayout node = (LinearLayout) view.findViewById(R.id.fp_dialog_layout);
        // Making the layout clickable lets it take taps on the dialog body itself. Its listener
        // only logs.
        node.setClickable(true);
        node.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18348, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d(PaySdkFingerprintPayDialog.TAG, "layout touch");
            }
        });
        this.btn = (Button) view.findViewById(R.id.fp_dialog_btn);
        this.btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18349, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is dismissed first and the caller's listener runs after, so the
                // listener sees the dialog already closing.
                PaySdkFingerprintPayDialog.this.dismiss();
                if (PaySdkFingerprintPayDialog.btn_Listener != null) {
                    PaySdkFingerprintPayDialog.btn_Listener.onClick(v);
                }
            }
        });
        Bundle bundle = getArguments();
        // Without arguments, every view keeps its state from the layout.
        if (bundle != null) {
            String txtImgStr = bundle.getString(IMG_TXT, "");
            // Each view is hidden first and shown only when it has content. For example,
            // showVerify with text shows imgTxt and the image and hides onlyTxt.
            this.imgTxt.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(txtImgStr)) {
                this.imgTxt.setText(txtImgStr);
                this.imgTxt.setVisibility(View.VISIBLE);
            }
            boolean hasCenterImgStr = bundle.getBoolean(HAS_CENTER_IMG, false);
            centerImg.setVisibility(View.GONE);
            if (hasCenterImgStr) {
                centerImg.setVisibility(View.VISIBLE);
            }
            String txtOnlyStr = bundle.getString(ONLY_TXT, "");
            this.onlyTxt.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(txtOnlyStr)) {
                this.onlyTxt.setText(txtOnlyStr);
                this.onlyTxt.setVisibility(View.VISIBLE);
            }
            String btnTxtStr = bundle.getString(BTN_CONTENT, "");
            // An empty button text hides the button. Otherwise it gets the text and the dialog's
            // button background.
            if (TextUtils.isEmpty(btnTxtStr)) {
                this.btn.setVisibility(View.GONE);
            } else {
                this.btn.setVisibility(View.VISIBLE);
                this.btn.setText(btnTxtStr);
                this.btn.setBackgroundResource(R.drawable.paysdk2_fingerprint_dialog_btn);
            }
        }
        return view;
    }

    private static void checkOld(FragmentManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 18338, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        PaySdkFingerprintPayDialog lastDialog = null;
        try {
            // Runs pending transactions first, so a dialog added by a transaction that was just
            // committed can be found by its tag.
            manager.executePendingTransactions();
            lastDialog = (PaySdkFingerprintPayDialog) manager.findFragmentByTag(NAME);
            FragmentTransaction ft = null;
            if (lastDialog != null) {
                ft = manager.beginTransaction();
            }
            if (ft != null) {
                ft.remove(lastDialog).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            LogUtils.d("Double remove of error dialog fragment: " + lastDialog);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    private static PaySdkFingerprintPayDialog newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18339, new Class[0], PaySdkFingerprintPayDialog.class);
        if (proxy.isSupported) {
            return (PaySdkFingerprintPayDialog) proxy.result;
        }
        mDialog = new PaySdkFingerprintPayDialog();
        mDialog.setStyle(2, R.style.paysdk2_fingerprint_pay_dialog);
        return mDialog;
    }

    @Override // android.app.DialogFragment
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 18340, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses its own transaction with commitAllowingStateLoss, so showing after the host has
        // saved its state does not throw, as commit would.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void updateImgTxt(int contentId) {
        if (PatchProxy.proxy(new Object[]{new Integer(contentId)}, this, changeQuickRedirect, false, 18341, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.imgTxt;
        // Does nothing before onCreateView has set imgTxt or for an id of zero or less. Visibility
        // is not changed, so the text stays hidden if the view started hidden.
        if (textView != null && contentId > 0) {
            textView.setText(contentId);
        }
    }

    public void updateImgTxt(String msgStr) {
        if (PatchProxy.proxy(new Object[]{msgStr}, this, changeQuickRedirect, false, 18342, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.imgTxt;
        if (textView != null && !TextUtils.isEmpty(msgStr)) {
            this.imgTxt.setText(msgStr);
        }
    }

    public void updateOnlyTxt(int contentId) {
        if (PatchProxy.proxy(new Object[]{new Integer(contentId)}, this, changeQuickRedirect, false, 18343, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A colorId of -1 means only the default text color is applied.
        updateContent(contentId, -1);
    }

    public void updateOnlyTxt(String msgStr) {
        if (PatchProxy.proxy(new Object[]{msgStr}, this, changeQuickRedirect, false, 18344, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        updateContent(msgStr, -1);
    }

    public void updateContent(int contentId, int colorId) {
        if (PatchProxy.proxy(new Object[]{new Integer(contentId), new Integer(colorId)}, this, changeQuickRedirect, false, 18345, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An id of zero or less is ignored, and nothing changes.
        if (contentId > 0) {
            updateContent(ResUtil.getString(contentId), colorId);
        }
    }

    public void updateContent(String msgStr, int colorId) {
        if (PatchProxy.proxy(new Object[]{msgStr, new Integer(colorId)}, this, changeQuickRedirect, false, 18346, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.onlyTxt;
        // An empty message changes nothing, not even the color. Otherwise the default color is set
        // first and replaced when colorId is greater than 0, so -1 keeps the default.
        if (textView != null && !TextUtils.isEmpty(msgStr)) {
            this.onlyTxt.setText(msgStr);
            this.onlyTxt.setTextColor(ResUtil.getColor(R.color.paysdk_install_text_color));
            if (colorId > 0) {
                this.onlyTxt.setTextColor(ResUtil.getColor(colorId));
            }
        }
    }

    public void dissmissDialog() {
        PaySdkFingerprintPayDialog paySdkFingerprintPayDialog;
        // Dismisses the static mDialog rather than this, and returns early when none has been
        // created.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18347, new Class[0], Void.TYPE).isSupported || (paySdkFingerprintPayDialog = mDialog) == null) {
            return;
        }
        try {
            // Dismisses while allowing state loss. Any exception is logged rather than thrown.
            paySdkFingerprintPayDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }
}
