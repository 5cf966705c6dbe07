/*
 * Shows a titleless dialog fragment that lets the user either continue to the permission step or
 * skip it, using touch clicks or D-pad keys. The Continue button goes through onClickContinue, and
 * both the ignore text and the ignore icon go through ignore(). Each of these hides the focus
 * border, notifies the optional Callback and then dismisses. Dismissal is then passed on to an
 * optional OnDismissListener. A FocusBorder is built lazily over the dialog window's content frame
 * and moved onto whichever control gains focus, using corner radii read from dimension resources
 * in onActivityCreated. Nearly every method first offers the call to PatchProxy and returns at
 * once, with its result, when the call is reported as supported.
 */
package com.mivaro.mobile.supperguide.base.splash.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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

/**
 * 请求权限对话框
 */
public class PermissionNoticeDialog extends SuningDialogFragmentV4 {

    /**
     * Static redirect object passed to every PatchProxy.proxy guard in this class and in its
     * anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Notified just before the dialog dismisses itself. When it is null, the Continue and ignore
     * actions only hide the border and dismiss.
     */
    private Callback callback;
    /**
     * Runs after the base class has handled dismissal, so any dismiss() call, including those from
     * the button handlers and the permission result, reaches it.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    private Button btnContinue;
    private TextView tvIgnore;
    /**
     * Corner radius in pixels for the border around Continue. It stays 0 until init() runs from
     * onActivityCreated.
     */
    private int space44Px;
    /**
     * Corner radius in pixels for the border around the ignore text. It is also 0 until init() has
     * run.
     */
    private int space20Px;
    /**
     * Created once by getFocusBorder and reused for every later move and hide.
     */
    private FocusBorder mFocusBorder;
    /**
     * Root of the inflated layout. getCurrentFocus searches inside it, so focus lookups return
     * null before onCreateView has run.
     */
    private View view;

    @Override
    public String getName() {
        return "PermissionNoticeDialog";
    }

    /**
     * Returns this so it can be chained with setCallback before the dialog is shown.
     */
    public PermissionNoticeDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Guard pattern used throughout: when PatchProxy reports the call as supported, the body
        // is skipped.
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 25148, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base dismissal completes first, so the external listener sees a dialog that is
        // already dismissed.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25149, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 25150, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) return (View) proxyResult.result;
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        view = inflater.inflate(R.layout.activity_permission_notice_layout, container, false);
        // Listeners are wired here, before onActivityCreated has read the radius dimensions.
        initView(view);
        return view;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getResources() on a fragment that is not attached throws IllegalStateException, so the
        // radii keep their default of 0 in that case.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // getDimension returns a float and the cast truncates it, for example 44.7 becomes 44.
        space44Px = (int) getResources().getDimension(R.dimen.public_space_44px);
        space20Px = (int) getResources().getDimension(R.dimen.public_space_20px);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25152, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Runs after super, so the activity and resources are available when the radii are read.
        init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25153, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25155, new Class[]{Bundle.class}, Dialog.class);
        if (proxyResult.isSupported) return (Dialog) proxyResult.result;
        // The style must be set before super.onCreateDialog, which builds the dialog from it.
        // STYLE_NO_TITLE removes the title bar.
        setStyle(STYLE_NO_TITLE, R.style.permission_dialog);
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * 初始化view
     *
     * @param view
     */
    private void initView(View view) {
        // Looks up the controls and attaches their listeners. Only Continue and the ignore text
        // get focus listeners, so focusing any other view does not move the border.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25156, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        btnContinue = (Button) view.findViewById(R.id.btn_continue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25168, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onClickContinue();
            }
        });
        btnContinue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25169, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    // Enlarges the focused control by 1.1 on both axes and rounds the border with
                    // the 44px radius.
                    onMoveFocusBorder(v, 1.1f, space44Px);
                }
            }
        });
        tvIgnore = (TextView) view.findViewById(R.id.tv_ignore);
        tvIgnore.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25170, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ignore();
            }
        });
        tvIgnore.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25171, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    // The ignore text gets the smaller 20px radius with the same 1.1 scale.
                    onMoveFocusBorder(v, 1.1f, space20Px);
                }
            }
        });
        // The icon has a click listener but no focus listener, and clicking it behaves exactly
        // like clicking the ignore text.
        view.findViewById(R.id.iv_ignore).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25172, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ignore();
            }
        });
        // One second after the view is built, Continue takes focus, so a remote user lands on it
        // without pressing a key.
        btnContinue.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25173, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (btnContinue != null) {
                    btnContinue.requestFocus();
                }
            }
        }, 1000);


    }

    /**
     * 点击继续
     */
    private void onClickContinue() {
        // Steps run in order: hide the border, notify the callback, then dismiss. The callback
        // therefore runs while the dialog is still showing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //点击没有焦点效果
        onDeleteFocusBorder();
        if (callback != null) {
            callback.onRequestPermission();
        }
        dismiss();
    }

    /**
     * 暂不开启
     */
    private void ignore() {
        // Same order as onClickContinue, but it reports onIgnore instead.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //点击没有焦点效果
        onDeleteFocusBorder();
        if (callback != null) {
            callback.onIgnore();
        }
        dismiss();
    }

    /**
     * 请求权限
     */
    private void toRequestPermission() {
        // Checks only the write permission. If the check does not return 0 (PERMISSION_GRANTED),
        // it requests both read and write permissions under request code 32; otherwise it just
        // dismisses.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(getActivity(),
                "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {

            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"},
                    PERMISSION_WRITE_EXTERNAL_STORAGE);
        } else {
            dismiss();
        }
    }

    /**
     * Request code that links requestPermissions to the branch in onRequestPermissionsResult.
     */
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 32;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 25160, new Class[]{int.class, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes go only to super. For code 32 the dialog dismisses whether access
        // was granted or denied, even when grantResults is empty.
        if (PERMISSION_WRITE_EXTERNAL_STORAGE == requestCode) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
            dismiss();
        }
    }

    /**
     * 设置回调
     *
     * @param callback
     * @return
     */
    public PermissionNoticeDialog setCallback(Callback callback) {
        // Replaces any earlier callback and returns this for chaining.
        this.callback = callback;
        return this;
    }

    // 回调接口
    public interface Callback {

        /**
         * Fired by ignore(), which is reached by clicking the ignore text or icon, or by
         * DPAD_CENTER released on the ignore text.
         */
        void onIgnore();

        /**
         * Fired by onClickContinue, which is reached by clicking Continue or by DPAD_CENTER
         * released on it.
         */
        void onRequestPermission();
    }

    // 焦点移动
    public FocusBorder getFocusBorder() {
        // Returns null until the dialog and its window exist, and callers skip drawing in that
        // case. Once a border has been built, the same instance is returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25161, new Class[0], FocusBorder.class);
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
        if (PatchProxy.proxy(new Object[]{focusView, new Float(scale)}, this, changeQuickRedirect, false, 25162, new Class[]{View.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        FocusBorder focusBorder = getFocusBorder();
        if (focusBorder != null)
            focusBorder.onFocus(focusView, FocusBorder.OptionsFactory.get(scale, scale));
    }

    /**
     * Overload used by the focus listeners. The radius sets how rounded the border corners are.
     */
    public void onMoveFocusBorder(View focusView, float scale, float radius) {
        if (PatchProxy.proxy(new Object[]{focusView, new Float(scale), new Float(radius)}, this, changeQuickRedirect, false, 25163, new Class[]{View.class, float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        FocusBorder focusBorder = getFocusBorder();
        if (focusBorder != null)
            focusBorder.onFocus(focusView, FocusBorder.OptionsFactory.get(scale, scale, radius));
    }

    /**
     * Only hides the border; the instance is kept for later onMoveFocusBorder calls.
     */
    public void onDeleteFocusBorder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FocusBorder focusBorder = getFocusBorder();
        if (focusBorder != null) {
            focusBorder.setVisible(false);
        }
    }

    /**
     * Returns true when the key is consumed. With nothing focused, any D-pad arrow gives Continue
     * focus. With a control focused, only DPAD_CENTER on ACTION_UP triggers it, so the matching
     * ACTION_DOWN and all other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 25165, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        View currentView = getCurrentFocus();
        if (currentView == null) {
            //没焦点
            boolean isMove = keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                    || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    || keyCode == KeyEvent.KEYCODE_DPAD_UP
                    || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            if (isMove) {
                if (btnContinue != null) {
                    btnContinue.requestFocus();
                    return true;
                }
            }
        } else {
            if (currentView == btnContinue) {
                // Acting only on ACTION_UP makes one press trigger the action once, even though a
                // down event comes first.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    //点击继续
                    onClickContinue();
                    return true;
                }
            } else if (currentView == tvIgnore) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    //暂不开启
                    ignore();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取含焦点 view
     *
     * @return
     */
    public View getCurrentFocus() {
        // findFocus returns the focused view inside this fragment's layout, or null when focus is
        // elsewhere.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25166, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        if (view != null) {
            return view.findFocus();
        }
        return null;
    }

    /**
     * 设置父类 默认焦点
     */
    public void requestDefaultParentFocus() {
        // Gives focus back to the host screen when it is an InitialActivity; with any other host,
        // or none, nothing happens.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() == null)
            return;
        Activity activity = getActivity();
        if (activity != null && activity instanceof InitialActivity) {
            ((InitialActivity) activity).requestDefaultFocus();
        }
    }
}
