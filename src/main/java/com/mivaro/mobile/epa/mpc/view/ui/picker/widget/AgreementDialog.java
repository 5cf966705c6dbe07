/*
 * Shows a non-cancelable dialog at the bottom of the screen. It lists trip agreements as tappable
 * links above OK and Cancel buttons and reports the user's choice through an AgreementDlgCallBack.
 * All state is static: callers pass the type, logo, title and agreements to setParams and the
 * listener to setCallBack, then call the static show. That call replaces any dialog already under
 * the same tag and shows one shared instance. onCreateView builds the link text from that state
 * and picks the logo, and onDestroy clears the logo, title, listener and link text.
 */
package com.mivaro.mobile.epa.mpc.view.ui.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.mpc.MpcCardType;
import com.mivaro.mobile.epa.mpc.R;
import com.mivaro.mobile.epa.mpc.model.TripAgreementModel;
import com.mivaro.mobile.epa.mpc.utils.ImageLoader;

import java.util.List;

public class AgreementDialog extends DialogFragment {

    /**
     * Robust hot-fix hook: each method first asks PatchProxy whether a patch handles the call. If
     * one does, the method returns at once, passing on the patch's result where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fragment tag used both to add the dialog and to find an earlier one to remove.
     */
    private static final String NAME = AgreementDialog.class.getSimpleName();
    /**
     * Shared instance, created lazily by getInstance and reused by later shows; dismissDialog acts
     * on it.
     */
    private static AgreementDialog dialog;
    /**
     * Listener for OK, Cancel and link taps. It is package-visible, cleared in onDestroy and
     * null-checked before each use.
     */
    static AgreementDlgCallBack callBack;
    private static String logoUrl;

    /**
     * Dismisses the shared dialog if one was ever created. Because it allows state loss, it does
     * not throw once the activity has saved its state.
     */
    public static void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 14965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null)
            dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing these static fields lets the next show start without the previous logo, title,
        // listener or link text, and drops the references they hold. type and tripAgreements are
        // left as they were.
        super.onDestroy();
        logoUrl = null;
        title = null;
        callBack = null;
        span = null;
    }

    /**
     * Stores the content for the next dialog. Call it before show, because onCreateView reads
     * these fields when the view is built, and the list is read only at that time.
     */
    public static void setParams(String type, String logo, String title, List<TripAgreementModel.TripAgreement> tripAgreements) {
        AgreementDialog.type = type;
        AgreementDialog.logoUrl = logo;
        AgreementDialog.title = title;
        AgreementDialog.tripAgreements = tripAgreements;
    }

    /**
     * Link text built by prepareSpan; it is null until built and again after onDestroy.
     */
    private static SpannableString span;
    private static List<TripAgreementModel.TripAgreement> tripAgreements;
    private static String title;
    private static String type;
                        /**
                         * Joins the agreement titles into one string and makes each title its own
                         * clickable region that reports its agreement. For titles "Rules" (5
                         * chars) and "Privacy" (7), the text is "RulesPrivacy " with spans 0–5 and
                         * 5–12; the trailing space lies outside every span. If the list is null or
                         * empty, span keeps its previous value.
                         */
                        private static void prepareSpan(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 14967, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tripAgreements != null && tripAgreements.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int s = tripAgreements.size();
            String strs[] = new String[s];
            // Titles are kept in strs so the second loop places each span using the same lengths
            // that built the text.
            for (int i = 0; i < tripAgreements.size(); i++) {
                strs[i] = tripAgreements.get(i).getTitle();
                sb.append(strs[i]);
            }
        sb.append(" ");
            String title = sb.toString();
            span = new SpannableString(title);
            int startPos = 0;
            for (int i = 0; i < s; i++) {
                // Held in a final local so the anonymous span can capture it, which means each
                // span reports the agreement for its own range.
                final TripAgreementModel.TripAgreement tripAgreement = tripAgreements.get(i);
                span.setSpan(new ClickableSpan() {
                                 public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View widget) {
                        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 14974, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // callBack is read at click time, so the listener current at that moment
                        // is notified; after onDestroy it is null and the tap does nothing.
                        if (callBack != null)
                            callBack.click(tripAgreement);
                    }


                    public void updateDrawState(TextPaint ds) {
                        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 14975, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Draws the link in this colour with no underline, replacing
                        // ClickableSpan's default link styling.
                        ds.setColor(ResUtil.getColor(context, R.color.color_1F86ED));
                        ds.setUnderlineText(false);
                    }
                }, startPos, startPos + strs[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Moves to where the next title starts in the joined text.
                startPos += strs[i].length();
            }
        }
    }

    public static void setCallBack(AgreementDlgCallBack callBack) {
        AgreementDialog.callBack = callBack;
    }

    /**
     * Shows the dialog under tag NAME after removing any fragment already registered with that
     * tag. Returns the removed fragment, or null if there was none or the removal threw.
     */
    public static AgreementDialog show(FragmentManager fragmentManager) {
        AgreementDialog oldDialog;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager}, (Object) null, changeQuickRedirect, true, 14968, new Class[]{FragmentManager.class}, AgreementDialog.class);
        if (result.isSupported) {
            return (AgreementDialog) result.result;
        }
        oldDialog = null;
        // Snapshot the static fields first. Removing the old dialog runs its onDestroy, which
        // nulls logoUrl, title, callBack and span, so they are restored after the removal.
        String newLogoUrl = logoUrl;
        String newTitle = title;
        AgreementDlgCallBack newCallBack = callBack;
        SpannableString newSpan = span;
        try {
            // Runs queued transactions first, so findFragmentByTag also sees a dialog whose add is
            // still pending.
            fragmentManager.executePendingTransactions();
            oldDialog = (AgreementDialog) fragmentManager.findFragmentByTag(NAME);
            // Remove old dialog fragment if it already exists.
            FragmentTransaction oldTransaction = null;
            if (null != oldDialog) {
                oldTransaction = fragmentManager.beginTransaction();
            }
            if (null != oldTransaction) {
                oldTransaction.remove(oldDialog).commitAllowingStateLoss();
                // Executed at once so the old dialog's teardown, including its onDestroy, finishes
                // before the fields are restored and the new one is added.
                fragmentManager.executePendingTransactions();
            }
        } catch (IllegalStateException e) {
            // A failed removal is only logged, and the new dialog is still shown below.
            LogUtils.w("Double remove dialog fragment: " + dialog);
        }
        logoUrl = newLogoUrl;
        title = newTitle;
        callBack = newCallBack;
        span = newSpan;
        // Reuses the shared instance if one exists; it is created only on the first show.
        dialog = getInstance();
        // With cancelable off, a back press or an outside tap does not close it. It closes only
        // through the buttons or dismissDialog.
        dialog.setCancelable(false);
        dialog.show(fragmentManager, NAME);
        return oldDialog;
    }

    /**
     * Adds the fragment with commitAllowingStateLoss, so showing it after the host has saved its
     * state does not throw.
     */
    public void show(FragmentManager fragmentManager, String tag) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, tag}, this, changeQuickRedirect, false, 14969, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 14970, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.mpc_dlg_open_agreement, container, false);
        ImageView logoIv = (ImageView) view.findViewById(R.id.logoIv);
        TextView titleTv = (TextView) view.findViewById(R.id.titleTv);
        TextView agreementTv = (TextView) view.findViewById(R.id.agreementTv);
        Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        Button okBtn = (Button) view.findViewById(R.id.okBtn);
        // The link text is rebuilt here from the current tripAgreements, using the activity for
        // colour lookup.
        prepareSpan(getActivity());
        // LinkMovementMethod delivers taps to the ClickableSpans; without it the links would not
        // respond.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTv.setText(span);
        // A transparent highlight keeps a tapped link from showing a coloured background.
        agreementTv.setHighlightColor(ResUtil.getColor(getActivity(), android.R.color.transparent));
        // A null or empty title keeps the text from the layout.
        if (!TextUtils.isEmpty(title))
            titleTv.setText(title);

        // METRO shows the train icon and TRANSIT the bus icon; any other or null type falls back
        // to the train icon. The local icon is set first and stays if there is no logo URL;
        // otherwise ImageLoader loads the URL and is given the same icon.
        if (MpcCardType.METRO.typeStr().equals(type)) {
            logoIv.setImageResource(R.drawable.mpc_icon_train);
            if (!TextUtils.isEmpty(logoUrl))
                ImageLoader.INSTANCE.load(logoUrl, R.drawable.mpc_icon_train, logoIv);

        } else if (MpcCardType.TRANSIT.typeStr().equals(type)) {
            logoIv.setImageResource(R.drawable.mpc_icon_bus);
            if (!TextUtils.isEmpty(logoUrl))
                ImageLoader.INSTANCE.load(logoUrl, R.drawable.mpc_icon_bus, logoIv);

        } else {
            logoIv.setImageResource(R.drawable.mpc_icon_train);
            if (!TextUtils.isEmpty(logoUrl))
                ImageLoader.INSTANCE.load(logoUrl, R.drawable.mpc_icon_train, logoIv);

        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14976, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both buttons close the dialog first and then notify the listener, if there is
                // one.
                dismissDialog();
                if (callBack != null)
                    callBack.cancel();

            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14977, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissDialog();
                if (callBack != null)
                    callBack.ok();

            }
        });


        return view;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14971, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        } else {
            return super.onCreateDialog(savedInstanceState);
        }
    }

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // getDialog can be null, for example when the fragment is not shown as a dialog, so the
        // window is adjusted only when one exists.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Anchors the window to the bottom at full screen width and applies the
            // mpc_bottom_dialog animation style.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.windowAnimations = R.style.mpc_bottom_dialog;
            window.setAttributes(params);
        }

    }

    /**
     * Returns the shared instance. The instance and its no-title style are set up only on the
     * first call, and later calls return it unchanged.
     */
    private static AgreementDialog getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 14973, new Class[0], AgreementDialog.class);
        if (result.isSupported) {
            return (AgreementDialog) result.result;
        } else {
            if (null == dialog) {
                dialog = new AgreementDialog();
                dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.mpc_base_dialog);
            }
            return dialog;
        }

    }

    /**
     * Implemented by the caller. ok and cancel follow the matching button once the dialog has been
     * dismissed, and click receives the agreement whose title was tapped, without dismissing.
     */
    public interface AgreementDlgCallBack {
        void ok();
        void cancel();
        void click(TripAgreementModel.TripAgreement tripAgreement);
    }
}
