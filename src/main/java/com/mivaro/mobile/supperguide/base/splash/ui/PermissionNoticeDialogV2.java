/*
 * Shows a titleless two-button dialog fragment with a fixed message asking for external storage
 * access, which the user answers by touch or D-pad. A click on either button, or DPAD_CENTER
 * released on a focused button, notifies the optional CallBack, dismisses the dialog and then
 * hides the focus border. A FocusBorder is built lazily over the dialog window's content frame and
 * moved onto whichever button gains focus, with the corner radius read in onActivityCreated. The
 * Sure button takes focus automatically one second after the view is built. Nearly every method
 * first offers the call to PatchProxy and returns its result when the call is reported as
 * supported.
 */
package com.mivaro.mobile.supperguide.base.splash.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.common.custom.view.SuningDialogFragmentV4;

public class PermissionNoticeDialogV2 extends SuningDialogFragmentV4 {

    /**
     * Static redirect object passed to every PatchProxy.proxy guard here and in the anonymous
     * listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Root of the inflated layout. getCurrentFocus searches it, so it returns null before
     * onCreateView has run.
     */
    private View view;
    /**
     * Border corner radius in pixels for both buttons. It stays 0 until init() runs from
     * onActivityCreated.
     */
    private int space44Px;
    private int space20Px;
    /**
     * Created once by getFocusBorder and reused for every later move and hide.
     */
    private FocusBorder mFocusBorder;
    /**
     * May be null, in which case both buttons only dismiss and hide the border.
     */
    private CallBack callBack;

    private Button btnCancel;
    private Button btnSure;


    public interface CallBack {
        /**
         * Fired by the left button, through a click or through DPAD_CENTER released on it.
         */
        void onCancel();

        /**
         * Fired by the right button, through a click or through DPAD_CENTER released on it.
         */
        void onSure();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getResources() on a fragment that is not attached throws IllegalStateException, so the
        // early return keeps the radius at 0.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        space44Px = (int) getResources().getDimension(R.dimen.public_space_44px);
        space20Px = (int) getResources().getDimension(R.dimen.public_space_20px);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25175, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Runs after super, so the host activity exists when the dimensions are read.
        init();
    }

    @Override
    public String getName() {
        return "PermissionNoticeDialogV2";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 25176, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) return (View) proxyResult.result;
        view = inflater.inflate(R.layout.layout_permission_dialog_v2, container, false);
        // This overload takes the view and is separate from the no-argument init(), which only
        // reads dimensions.
        init(view);
        return view;
    }

    private void init(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25177, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        TextView tvContent = (TextView) view.findViewById(R.id.tv_cdialog_content);
        // The message is set in code, replacing whatever text the layout defines for this view.
        String msg = "零售云货架需要如下权限以使用登录功能\n\n·使用外部存储权限\n\n如您已授权，可直接使用；您也可以在APP设置-隐私设置或系统设置中管理";
        tvContent.setText(msg);

        // The left button of the layout acts as Cancel.
        btnCancel = (Button) view.findViewById(R.id.btn_cdialog_left);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25187, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                clickCancel();
            }
        });
        btnCancel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25188, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    // Enlarges the focused button by 1.1 on both axes with the 44px corner radius.
                    // The Sure button uses the same settings.
                    onMoveFocusBorder(v, 1.1f, space44Px);
                }
            }
        });


        // The right button of the layout acts as Sure.
        btnSure = (Button) view.findViewById(R.id.btn_cdialog_right);
        btnSure.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25189, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                clickSure();
            }
        });
        btnSure.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25190, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    onMoveFocusBorder(v, 1.1f, space44Px);
                }
            }
        });
        // After 1000 ms the Sure button takes focus, making it the default choice for a remote
        // user.
        btnSure.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25191, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (btnSure != null) {
                    btnSure.requestFocus();
                }
            }
        }, 1000);
    }

    /**
     * Order: notify, dismiss, then hide the border. The callback therefore runs while the dialog
     * is still showing.
     */
    private void clickCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (callBack != null) {
            callBack.onCancel();
        }
        dismiss();
        onDeleteFocusBorder();
    }

    /**
     * Same sequence as clickCancel, but it reports onSure.
     */
    private void clickSure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (callBack != null) {
            callBack.onSure();
        }
        dismiss();
        onDeleteFocusBorder();
    }

    /**
     * Returns null until the dialog and its window exist, and callers skip drawing then. Once a
     * border has been built, that instance is returned on every call.
     */
    public FocusBorder getFocusBorder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25180, new Class[0], FocusBorder.class);
        if (proxyResult.isSupported)
            return (FocusBorder) proxyResult.result;
        if (mFocusBorder == null && getDialog() != null && getDialog().getWindow() != null) {
            // The border is drawn inside the window's standard content frame, which is cast to
            // FrameLayout.
            FrameLayout frameLayout = (FrameLayout) getDialog().getWindow().findViewById(android.R.id.content);
            mFocusBorder = new FocusBorder.Builder().asColor().borderColor(getResources().getColor(R.color.public_color_FF9900))
                    .borderWidth(1, 2.0f).shadowColor(getResources().getColor(R.color.public_color_FF9900))
                    .shadowWidth(1, 18.0f).build(frameLayout);
        }
        return mFocusBorder;
    }

    public void onMoveFocusBorder(View focusView, float scale) {
        if (PatchProxy.proxy(new Object[]{focusView, new Float(scale)}, this, changeQuickRedirect, false, 25181, new Class[]{View.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        FocusBorder focusBorder = getFocusBorder();
        if (focusBorder != null)
            focusBorder.onFocus(focusView, FocusBorder.OptionsFactory.get(scale, scale));
    }

    /**
     * Overload used by both focus listeners. The radius rounds the border corners.
     */
    public void onMoveFocusBorder(View focusView, float scale, float radius) {
        if (PatchProxy.proxy(new Object[]{focusView, new Float(scale), new Float(radius)}, this, changeQuickRedirect, false, 25182, new Class[]{View.class, float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        FocusBorder focusBorder = getFocusBorder();
        if (focusBorder != null)
            focusBorder.onFocus(focusView, FocusBorder.OptionsFactory.get(scale, scale, radius));
    }

    /**
     * Hides the border but keeps the instance for reuse.
     */
    public void onDeleteFocusBorder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FocusBorder focusBorder = getFocusBorder();
        if (focusBorder != null) {
            focusBorder.setVisible(false);
        }
    }

    /**
     * Returns true when the key is consumed. With nothing focused, a D-pad arrow gives Sure focus.
     * With a button focused, only DPAD_CENTER on ACTION_UP fires that button, so a single press
     * acts once and other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 25184, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) return (Boolean) proxyResult.result;

        View currentView = getCurrentFocus();
        if (currentView == null) {
            //没焦点
            boolean isMove = keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                    || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    || keyCode == KeyEvent.KEYCODE_DPAD_UP
                    || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            if (isMove) {
                if (btnSure != null) {
                    btnSure.requestFocus();
                    return true;
                }
            }
        } else {
            if (currentView == btnSure) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    //点击继续
                    clickSure();
                    return true;
                }
            } else if (currentView == btnCancel) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    //暂不开启
                    clickCancel();
                    return true;
                }
            }
        }
        return false;
    }

    // 当前焦点view
    public View getCurrentFocus() {
        // findFocus returns the focused view within this fragment's layout, or null when focus is
        // elsewhere.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25185, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        if (view != null) {
            return view.findFocus();
        }
        return null;
    }

    /**
     * Replaces any earlier callback and returns this for chaining before the dialog is shown.
     */
    public PermissionNoticeDialogV2 setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25186, new Class[]{Bundle.class}, Dialog.class);
        if (proxyResult.isSupported) return (Dialog) proxyResult.result;
        // The style must be set before super.onCreateDialog builds the dialog. STYLE_NO_TITLE
        // removes the title bar.
        setStyle(STYLE_NO_TITLE, R.style.permission_dialog_v2);
        return super.onCreateDialog(savedInstanceState);
    }
}
