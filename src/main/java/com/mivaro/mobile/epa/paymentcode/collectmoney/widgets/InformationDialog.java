/*
 * Shows a short-lived dialog with an icon and a message that dismisses itself after a delay, one
 * second by default. set stores the icon and text and pushes them into the views if they already
 * exist; initView applies the stored values when the layout is inflated. show adds the fragment
 * through a transaction and then posts a delayed dismiss on a Handler. onDestroyView removes that
 * pending callback so it cannot fire after the view is gone. Most methods first let PatchProxy run
 * a replacement and return early when it does.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.widgets;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.paymentcode.R;

public class InformationDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int iconId;
    private int stringId;
    private String text;
    private Handler mHandler;
    private Runnable runnable;
    private ImageView mIconImg;
    private TextView mContentText;

    @Override public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 15656,
            new Class[] { Bundle.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { inflater, container, savedInstanceState }, this,
            changeQuickRedirect, false, 15657, new Class[] { LayoutInflater.class, ViewGroup.class, Bundle.class },
            View.class);
        if (proxy.isSupported)
            return (View) proxy.result;
        // Colour 0 is transparent, so only the layout's own background is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View view = inflater.inflate(R.layout.payment_dialog_information, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 15658, new Class[] { View.class },
            Void.TYPE).isSupported) {
            return;
        }
        mIconImg = (ImageView) view.findViewById(R.id.dialog_information_img);
        mContentText = (TextView) view.findViewById(R.id.dialog_information_text);
        mIconImg.setImageResource(iconId);
        // The text string wins unless it is empty and a string id was set; for example, text null
        // with stringId R.string.x shows getString(R.string.x), while text "" with stringId 0
        // shows "".
        mContentText.setText(TextUtils.isEmpty(text) && stringId != 0 ? getString(stringId) : text);
    }

    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[] { manager, tag }, this, changeQuickRedirect, false, 15659,
            new Class[] { FragmentManager.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        // The default delay is 1000 ms.
        show(manager, tag, 1000);
    }

    public void show(FragmentManager manager, String tag, long delayMillis) {
        if (PatchProxy.proxy(new Object[] { manager, tag, delayMillis }, this, changeQuickRedirect, false, 15660,
            new Class[] { FragmentManager.class, String.class, long.class }, Void.TYPE).isSupported) {
            return;
        }
        // commitAllowingStateLoss only schedules the add, so the dismiss timer starts before the
        // dialog is actually on screen.
        showDialog(manager, tag);
        dismissDelay(delayMillis);
    }

    private void showDialog(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[] { manager, tag }, this, changeQuickRedirect, false, 15661,
            new Class[] { FragmentManager.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private void dismissDelay(long delayMillis) {
        if (PatchProxy.proxy(new Object[] { delayMillis }, this, changeQuickRedirect, false, 15662,
            new Class[] { long.class }, Void.TYPE).isSupported) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, so show must run on a thread that
        // has one, such as the main thread.
        mHandler = new Handler();
        runnable = new Runnable() {


            @Override public void run() {
                if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 15666, new Class[] {},
                    Void.TYPE).isSupported) {
                    return;
                }
                // Runs after delayMillis on the Handler's thread; allowing state loss lets it
                // close the dialog even if the host has already saved its state.
                dismissAllowingStateLoss();
            }
        };
        mHandler.postDelayed(runnable, delayMillis);
    }

    @Override public void onDestroyView() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 15663, new Class[] {}, Void.TYPE)
            .isSupported) {
            return;
        }
        // Removing the pending runnable keeps a dialog that is dismissed early from being
        // dismissed again later.
        super.onDestroyView();
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * 设置图片、文字
     * @param resId 图片id
     * @param textId 文字id
     */
    private void set(int resId, int textId) {
        if (PatchProxy.proxy(new Object[] { resId, textId }, this, changeQuickRedirect, false, 15664,
            new Class[] { int.class, int.class }, Void.TYPE).isSupported) {
            return;
        }
        this.iconId = resId;
        this.stringId = textId;
        // mContentText is assigned together with mIconImg in initView, so checking one covers
        // both.
        if (mIconImg != null) {
            mIconImg.setImageResource(iconId);
            // The id is passed as a string resource id, unlike initView, which also checks that it
            // is not 0.
            mContentText.setText(stringId);
        }
    }

    public void set(int resId, String text) {
        if (PatchProxy.proxy(new Object[] { resId, text }, this, changeQuickRedirect, false, 15665,
            new Class[] { int.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        this.iconId = resId;
        // Stored for initView; because a non-empty text takes priority there, it overrides any
        // stringId set earlier.
        this.text = text;
        if (mIconImg != null) {
            mIconImg.setImageResource(iconId);
            // Setting text directly here shows even an empty string, without the stringId fallback
            // that initView applies.
            mContentText.setText(text);
        }
    }


}
