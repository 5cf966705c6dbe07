/*
 * Shows a modal notice before a feature that needs a system permission, and reports the user's
 * choice through PermissionListener. Each feature has a pair of methods: an isshow method that
 * reads a stored flag, and a show method that builds an HTML message and passes it to showPrompt
 * with its own DialogOnClickListener. In showPrompt, the confirm-labelled button calls negative
 * with the checkbox state; that implementation stores the state under the feature's key and then
 * calls allow. The other button, or the back key, calls positive, which calls forbid and stores
 * nothing. Every method first gives PatchProxy the chance to handle the call.
 */
package com.mivaro.mobile.supperguide.common.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;

/** 访问系统权限提示. */
public class PermissionPrompt {
    /**
     * All static methods here pass this redirect to PatchProxy; when PatchProxy reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Title and icon are fixed and the message is the given Spanned; negStr labels the button that
     * calls negative(isChecked) and posStr the one that calls positive. Each show method passes
     * its confirm text as negStr. It needs a live Activity, whose inflater, strings and window are
     * used.
     */
    private static void showPrompt(Activity activity, Spanned message, String negStr, String posStr, DialogOnClickListener dialogOnClickListener) {
        if (PatchProxy.proxy(new Object[]{activity, message, negStr, posStr, dialogOnClickListener}, null, changeQuickRedirect, true, 29260, new Class[]{Activity.class, Spanned.class, String.class, String.class, DialogOnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater factory = activity.getLayoutInflater();
        // The layout must contain a CheckBox with id chk; it is kept final so the click listener
        // can read it when the button is pressed.
        View view = factory.inflate(R.layout.os_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final CheckBox chk = (CheckBox) view.findViewById(R.id.chk);
        builder.setView(view);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(activity.getString(R.string.hint_system));
        builder.setMessage(message);
        builder.setNegativeButton(negStr, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 29269, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The callback runs before the dismiss; dismiss does not fire the cancel listener
                // set below, so a button press reaches the listener only once.
                dialogOnClickListener.negative(chk.isChecked());
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(posStr, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 29270, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // No checkbox state is passed on this path, so nothing is stored.
                dialogOnClickListener.positive();
                dialogInterface.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        // Only outside touches are blocked. The back key cancels the dialog, which counts as the
        // positive (cancel or exit) button.
        alertDialog.setCanceledOnTouchOutside(false);
        // Without this, a cancelled dialog would call neither allow nor forbid.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogOnClickListener.positive();
            }
        });
        // show can throw when the activity's window is no longer valid; the exception is only
        // logged, and this dialog then calls neither allow nor forbid.
        try {
            alertDialog.show();
        } catch (Exception e) {
            SuningLog.e("PermissionPrompt", e);
        }
    }

    /**
     * Returns the stored ON_SOMSG flag, passing false as the default value; the flag is the
     * checkbox state saved at the last confirm.
     */
    static boolean isShowOSMSG() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29261, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SuningSP.getInstance().getPreferencesVal(PermissionContants.ON_SOMSG, false);
    }

    /**
     * Shows the opening notice; its buttons are confirm and exit.
     */
    static void showOSMSG(Activity activity, final PermissionListener permissionListener) {
        if (PatchProxy.proxy(new Object[]{activity, permissionListener}, null, changeQuickRedirect, true, 29262, new Class[]{Activity.class, PermissionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        String msgHome = "<font>    1.欢迎使用苏宁易购客户端软件,客户端使用完全免费，在使用过程中会产生流量费，流量费请咨询当地运营商；<br/>    2.在使用时会获取您的位置，以便为您提供更好的服务；<br/>    3.在使用时会使用消息推送，为您提供最新最优的购物消息。<br/></font>";
        // Html.fromHtml turns the br tags into line breaks, so each point sits on its own line.
        Spanned spanned = Html.fromHtml(msgHome);
        showPrompt(activity, spanned, activity.getString(R.string.pub_confirm), activity.getString(R.string.app_dialog_exit), new DialogOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void positive() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29272, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Declining writes no flag, so the prompt is shown again on the next check.
                permissionListener.forbid();
            }

            @Override
            public void negative(boolean isNotPrompt) {
                if (PatchProxy.proxy(new Object[]{isNotPrompt ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 29271, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Stores the checkbox state, not the fact that the dialog appeared. Confirming
                // with the box unchecked stores false, so isShowOSMSG stays false and the prompt
                // returns next time; confirming with it checked stores true and suppresses the
                // prompt.
                SuningSP.getInstance().putPreferencesVal(PermissionContants.ON_SOMSG, isNotPrompt);
                permissionListener.allow();
            }
        });
    }

    /** 是否显示过摄像头权限提示页. */
    static boolean isshowCameraPer() {
        // Same pattern as isShowOSMSG, reading the ON_CAMERA key with false as the default.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29263, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SuningSP.getInstance().getPreferencesVal(PermissionContants.ON_CAMERA, false);
    }

    /** 显示摄像头权限提示页. */
    static void showCameraPer(Activity activity, final PermissionListener permissionListener) {
        // Camera variant: the cancel string labels the forbid button, and confirming stores the
        // checkbox under ON_CAMERA.
        if (PatchProxy.proxy(new Object[]{activity, permissionListener}, null, changeQuickRedirect, true, 29264, new Class[]{Activity.class, PermissionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        String msgHome = "<font>    开启摄像头，为您提供扫码功能。</font>";
        Spanned spanned = Html.fromHtml(msgHome);
        showPrompt(activity, spanned, activity.getString(R.string.pub_confirm), activity.getString(R.string.cancel), new DialogOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void positive() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29274, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                permissionListener.forbid();
            }

            @Override
            public void negative(boolean isNotPrompt) {
                if (PatchProxy.proxy(new Object[]{isNotPrompt ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 29273, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Example: with the box checked, true is stored; a later PermissionUtils.perCamera
                // with ON_MIIT on then finds isshowCameraPer true and calls allow without a
                // dialog.
                SuningSP.getInstance().putPreferencesVal(PermissionContants.ON_CAMERA, isNotPrompt);
                permissionListener.allow();
            }
        });
    }

    /** 是否显示短信权限提示页. */
    static boolean isshowMessagePer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29265, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SuningSP.getInstance().getPreferencesVal(PermissionContants.ON_MESSAGE, false);
    }

    /** 显示短信权限提示页. */
    static void showMessagePer(Activity activity, final PermissionListener permissionListener) {
        // SMS variant, the same as showCameraPer apart from its text and the ON_MESSAGE key.
        if (PatchProxy.proxy(new Object[]{activity, permissionListener}, null, changeQuickRedirect, true, 29266, new Class[]{Activity.class, PermissionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        String msgHome = "<font>    开启短信，为您提供短信分享功能。</font>";
        Spanned spanned = Html.fromHtml(msgHome);

        showPrompt(activity, spanned, activity.getString(R.string.pub_confirm), activity.getString(R.string.cancel), new DialogOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void positive() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29276, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                permissionListener.forbid();
            }

            @Override
            public void negative(boolean isNotPrompt) {
                if (PatchProxy.proxy(new Object[]{isNotPrompt ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 29275, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only this confirm path writes ON_MESSAGE; cancelling leaves the previous value
                // as it was.
                SuningSP.getInstance().putPreferencesVal(PermissionContants.ON_MESSAGE, isNotPrompt);
                permissionListener.allow();
            }
        });
    }

    /** 检查是否显示过录音权限. */
    static boolean isshowRecordPer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29267, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SuningSP.getInstance().getPreferencesVal(PermissionContants.ON_RECORD, false);
    }

    /**
     * Recording variant; the forbid button is labelled with pub_cancel rather than the cancel
     * string that the camera and SMS prompts use.
     */
    static void showRecordPer(Activity activity, final PermissionListener permissionListener) {
        if (PatchProxy.proxy(new Object[]{activity, permissionListener}, null, changeQuickRedirect, true, 29268, new Class[]{Activity.class, PermissionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        String msgHome = "<font>    开启录音，为您提供语音搜索功能。</font>";
        Spanned spanned = Html.fromHtml(msgHome);
        showPrompt(activity, spanned, activity.getString(R.string.pub_confirm), activity.getString(R.string.pub_cancel), new DialogOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void positive() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29278, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                permissionListener.forbid();
            }

            @Override
            public void negative(boolean isNotPrompt) {
                if (PatchProxy.proxy(new Object[]{isNotPrompt ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 29277, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The flag is written before allow runs, so anything allow triggers already sees
                // the new value.
                SuningSP.getInstance().putPreferencesVal(PermissionContants.ON_RECORD, isNotPrompt);
                permissionListener.allow();
            }
        });
    }

    /** 提示对话框监听. */
    interface DialogOnClickListener {
        /**
         * Called by the positive button and by cancelling the dialog; each show method maps it to
         * forbid.
         */
        void positive();

        /**
         * Receives the checkbox state at the moment the confirm-labelled button is pressed; each
         * implementation stores it under its feature key and then calls allow.
         */
        void negative(boolean isNotPrompt);//不提示
    }
}
