/*
 * Dialog that offers two text choices, whose click handlers the caller supplies. The static show
 * first removes any earlier dialog with the same tag. It then builds a new instance, keeps it in a
 * static field so that dismissDialog can close it later, attaches the listeners and commits it
 * with state loss allowed. onCreateView attaches the stored listeners to the two text views, so
 * the setters must run before the view is created, as show does.
 */
package com.mivaro.mobile.epa.advancedauth.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.advancedauth.R;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

public class AdvancedAuthIdOCRPickDialog extends DialogFragment {
    private static final String TAG = "AdvanedAuthIdOCRPickDialog";
    /**
     * Most recent dialog created by show; dismissDialog acts only on this one and does nothing
     * while it is null.
     */
    private static AdvancedAuthIdOCRPickDialog dialog;
    public static ChangeQuickRedirect changeQuickRedirect;
    private View.OnClickListener albumListener;
    private View.OnClickListener ocrListener;
    private TextView textViewToAlbum;
    private TextView textViewToOCR;

    public static void dismissDialog() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11013, new Class[0], Void.TYPE).isSupported && dialog != null) {
            // Allowing state loss lets the dismissal go through even after the host activity has
            // saved its state.
            dialog.dismissAllowingStateLoss();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11014, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = inflater.inflate(R.layout.advanced_auth_idocr_pickdialog, container, false);
        this.textViewToOCR = (TextView) view.findViewById(R.id.advan_toOcr);
        this.textViewToAlbum = (TextView) view.findViewById(R.id.advan_toalbum);
        // The listeners are read here, so listeners set after the view exists are not applied.
        this.textViewToOCR.setOnClickListener(this.ocrListener);
        this.textViewToAlbum.setOnClickListener(this.albumListener);
        return view;
    }

    public static AdvancedAuthIdOCRPickDialog show(FragmentManager fragmentManager, View.OnClickListener ocrListener, View.OnClickListener albumListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragmentManager, ocrListener, albumListener}, null, changeQuickRedirect, true, 11015, new Class[]{FragmentManager.class, View.OnClickListener.class, View.OnClickListener.class}, AdvancedAuthIdOCRPickDialog.class);
        if (proxyResult.isSupported) {
            return (AdvancedAuthIdOCRPickDialog) proxyResult.result;
        } else if (fragmentManager == null) {
            LogUtils.i("dialog", "paramFragmentManager == null");
            return null;
        } else {
            // An earlier dialog under TAG is removed first, so it does not stay on screen beside
            // the new one.
            checkOld(fragmentManager);
            dialog = newInstance();
            dialog.setOcrListener(ocrListener);
            dialog.setAlbumListener(albumListener);
            dialog.setCancelable(true);
            dialog.show(fragmentManager, TAG);
            return dialog;
        }
    }

    /**
     * Overrides DialogFragment.show to use commitAllowingStateLoss, so showing does not throw when
     * the activity state was already saved, as a plain commit would.
     */
    public void show(FragmentManager manager, String tag) {
        if (!PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 11016, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    private static AdvancedAuthIdOCRPickDialog newInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11017, new Class[0], AdvancedAuthIdOCRPickDialog.class);
        if (proxyResult.isSupported) {
            return (AdvancedAuthIdOCRPickDialog) proxyResult.result;
        }
        AdvancedAuthIdOCRPickDialog d = new AdvancedAuthIdOCRPickDialog();
        // Frameless style with the module's own dialog theme.
        d.setStyle(STYLE_NO_FRAME, R.style.idocr_pickdialog);
        return d;
    }

    private static void checkOld(FragmentManager fragmentManager) {
        if (!PatchProxy.proxy(new Object[]{fragmentManager}, null, changeQuickRedirect, true, 11018, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            // The lookup happens after pending transactions are flushed. Removal runs only when a
            // fragment was found.
            DialogFragment oldDialog = null;
            FragmentTransaction transaction = null;
            try {
                // Flushing first lets a dialog whose add transaction is still pending be found and
                // removed.
                fragmentManager.executePendingTransactions();
                oldDialog = (DialogFragment) fragmentManager.findFragmentByTag(TAG);
                if (oldDialog != null) {
                    transaction = fragmentManager.beginTransaction();
                }
                if (transaction != null) {
                    transaction.remove(oldDialog).commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                LogUtils.d(new StringBuilder().append("Double remove of error dialog fragment: ").append(oldDialog).toString());
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * Must be called before the view is created to take effect.
     */
    public void setOcrListener(View.OnClickListener ocrListener) {
        this.ocrListener = ocrListener;
    }

    public void setAlbumListener(View.OnClickListener albumListener) {
        this.albumListener = albumListener;
    }
}
