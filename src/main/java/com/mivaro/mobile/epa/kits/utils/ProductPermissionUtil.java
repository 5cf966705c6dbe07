/*
 * Gates an action behind a confirmation dialog and remembers a confirmed answer in
 * PreferencesUtils' default file, under the key permissionKey followed by productKey. The
 * overloads build that key; if true is already stored there, they call onConfirm at once with no
 * dialog. Otherwise they show a two-button CustomAlertDialog: cancel calls onCancel, and confirm
 * stores true under a non-empty key and then calls onConfirm. The overloads differ in how the
 * title and message are supplied. The eight-argument one can also remember a ticked checkbox on
 * cancel, so later calls cancel without showing the dialog.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;

import java.util.HashMap;

/*
 * Produce化弹框权限确认控制
 */
public class ProductPermissionUtil {
    /**
     * Shared by the static methods and the anonymous click listeners; the listeners pass
     * themselves as the target object, while the static methods pass null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 展示权限弹框提示
     *
     * @param context
     * @param permissionKey
     * @param productKey
     * @param titleId
     * @param txtContentId
     * @param productPermissionListener
     */
    public static void showProductPermissionDialog(final Context context, final FragmentManager fragmentManager, String permissionKey
            , String productKey, int titleId, int txtContentId, final ProductPermissionListener productPermissionListener) {
        // When a redirect handles the call, the method returns before logging or reading
        // preferences, and no listener callback comes from this body.
        if(PatchProxy.proxy(new Object[]{context,fragmentManager,permissionKey,productKey,new Integer(titleId),new Integer(txtContentId),productPermissionListener}, null,
                changeQuickRedirect, true, 12757,new Class[] {Context.class, FragmentManager.class,String.class,String.class,Integer.TYPE,Integer.TYPE,ProductPermissionListener.class} ,
                Void.TYPE).isSupported) {
            return;
        }
        LogUtils.i("ProductPermissionUtil", "permissionKey:" + permissionKey + " productKey:" + productKey);
        // Example: permissionKey "A" and productKey "B" give key "AB". If either is null or empty
        // the key is "", the confirm handler below stores nothing, and the confirmation is not
        // remembered. With no separator, "AB" plus "C" and "A" plus "BC" share one key.
        final String key = TextUtils.isEmpty(permissionKey) || TextUtils.isEmpty(productKey) ? "" : permissionKey + productKey;
        // Reads with default false, so a key that was never confirmed leads to the dialog.
        boolean isConfirm = PreferencesUtils.getBoolean(context, key, false);
        if (isConfirm) {
            // A null listener is allowed everywhere; an already-confirmed key then produces no
            // visible effect at all.
            if (productPermissionListener != null)
                productPermissionListener.onConfirm();
        } else {
            // The key, context and listener are captured as finals by the two handlers, which run
            // later on a button click, after this method has returned.
            CustomAlertDialog.showById(context, fragmentManager, titleId, txtContentId, true, R.string.kits_permission_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listener-level redirect check; when it is supported, the click produces no
                    // callback.
                    if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12761,new Class[] {View.class} ,
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (productPermissionListener != null)
                        productPermissionListener.onCancel();
                }
            }, R.string.kits_permission_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12762,new Class[] {View.class} ,
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // The confirmation is saved before onConfirm runs. A listener that calls this
                    // utility again with the same keys therefore finds it stored and skips the
                    // dialog.
                    if (!TextUtils.isEmpty(key))
                        PreferencesUtils.putBoolean(context, key, true);
                    if (productPermissionListener != null)
                        productPermissionListener.onConfirm();
                }
            }, false);
        }
    }

    /**
     * 展示权限弹框提示
     *
     * @param context
     * @param permissionKey
     * @param productKey
     * @param txtContentId
     * @param productPermissionListener
     */
    public static void showProductPermissionDialog(Context context, FragmentManager fragmentManager, String permissionKey
            , String productKey, int txtContentId, ProductPermissionListener productPermissionListener) {
        if(PatchProxy.proxy(new Object[]{context,fragmentManager,permissionKey,productKey,new Integer(txtContentId),productPermissionListener}, null,
                changeQuickRedirect, true, 12758,new Class[] {Context.class, FragmentManager.class,String.class,String.class,Integer.TYPE,ProductPermissionListener.class} ,
                Void.TYPE).isSupported) {
            return;
        }
        // Forwards with titleId 0, reusing the first overload's key, preference and callback
        // logic. How a title id of 0 is displayed is decided by CustomAlertDialog.showById.
        showProductPermissionDialog(context, fragmentManager, permissionKey, productKey, 0, txtContentId, productPermissionListener);
    }

    /**
     * 展示权限弹框提示
     *
     * @param context
     * @param permissionKey
     * @param productKey
     * @param txtContent
     * @param productPermissionListener
     */
    public static void showProductPermissionDialog(final Context context, final FragmentManager fragmentManager, String permissionKey
            , String productKey, String txtContent, final ProductPermissionListener productPermissionListener) {
        if(PatchProxy.proxy(new Object[]{context,fragmentManager,permissionKey,productKey,txtContent,productPermissionListener}, null,
                changeQuickRedirect, true, 12759,new Class[] {Context.class, FragmentManager.class,String.class,String.class,String.class,ProductPermissionListener.class} ,
                Void.TYPE).isSupported) {
            return;
        }
        LogUtils.i("ProductPermissionUtil", "permissionKey:" + permissionKey + " productKey:" + productKey);
        // Same key rule as the first overload, so a confirmation given through any of the
        // resource-id or string overloads is shared for the same permissionKey and productKey.
        final String key = TextUtils.isEmpty(permissionKey) || TextUtils.isEmpty(productKey) ? "" : permissionKey + productKey;
        boolean isConfirm = PreferencesUtils.getBoolean(context, key, false);
        if (isConfirm) {
            if (productPermissionListener != null)
                productPermissionListener.onConfirm();
        } else {
            // Unlike the resource-id overloads, the message arrives as a ready string and no title
            // is passed.
            CustomAlertDialog.showNoTitleContentToLeftTwoBtn(context, fragmentManager, txtContent, R.string.kits_permission_cancel,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12763,new Class[] {View.class} ,
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            if (productPermissionListener != null)
                                productPermissionListener.onCancel();
                        }
                    }, R.string.kits_permission_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12764,new Class[] {View.class} ,
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            // An empty key skips the save, so the same dialog appears again on the
                            // next call.
                            if (!TextUtils.isEmpty(key))
                                PreferencesUtils.putBoolean(context, key, true);
                            if (productPermissionListener != null)
                                productPermissionListener.onConfirm();
                        }
                    }, false);
        }
    }

    /**
     * 展示权限弹框提示 （带场景勾选）
     *
     * @param context
     * @param permissionKey             便于场景判定的唯一Key
     * @param productKey                
     * @param txtContent
     * @param showSceneCheckBox
     * @param checkBoxContent
     * @param productPermissionListener
     */
    public static void showProductPermissionDialog(final Context context, final FragmentManager fragmentManager, String permissionKey
            , String productKey, String txtContent, boolean showSceneCheckBox, String checkBoxContent, final ProductPermissionListener productPermissionListener) {
        if(PatchProxy.proxy(new Object[]{context,fragmentManager,permissionKey,productKey,txtContent,new Byte(showSceneCheckBox?(byte)1:(byte)0),checkBoxContent,productPermissionListener}, null,
                changeQuickRedirect, true, 12760,new Class[] {Context.class, FragmentManager.class,String.class,String.class,String.class,Boolean.TYPE,String.class,ProductPermissionListener.class} ,
                Void.TYPE).isSupported) {
            return;
        }
        LogUtils.i("ProductPermissionUtil", "permissionKey:" + permissionKey + " productKey:" + productKey);
        final String key = TextUtils.isEmpty(permissionKey) || TextUtils.isEmpty(productKey) ? "" : permissionKey + productKey;
        // Example: key "AB" gives checkBoxKey "AB_SceneCheckBox". An empty key gives an empty
        // checkBoxKey, so a tick cannot be remembered either.
        final String checkBoxKey = StringUtil.isEmptyOrNull(key) ? "" : key + "_SceneCheckBox";

        boolean isConfirm = false;
        // Preferences are read only for a non-empty key. An empty key therefore always ends in a
        // dialog, through either branch below.
        if (!StringUtil.isEmptyOrNull(key)) {
            isConfirm = PreferencesUtils.getBoolean(context, key, false);
        }
        if (isConfirm) {
            if (productPermissionListener != null)
                productPermissionListener.onConfirm();
        } else {
            // The checkbox only matters when showSceneCheckBox is true. With false, this overload
            // behaves like the string overload above and ignores checkBoxContent.
            if (showSceneCheckBox) {
                boolean isCheck = false;
                if (!StringUtil.isEmptyOrNull(checkBoxKey)) {
                    isCheck = PreferencesUtils.getBoolean(context, checkBoxKey, false);
                }
                // A stored tick means the user earlier cancelled with the box checked, so onCancel
                // fires immediately and no dialog is shown for this key. A confirmation stored
                // later still wins, because isConfirm is checked first.
                if (isCheck) {
                    if (productPermissionListener != null)
                        productPermissionListener.onCancel();
                } else {
                    // This dialog variant takes no Context, and hands each button listener the
                    // checkbox state and an attachments map.
                    CustomAlertDialog.showByMsgAndCheckBox(fragmentManager, txtContent, true, checkBoxContent, R.string.kits_permission_cancel, new CustomAlertDialog.ButtonClickListener() {
                                @Override
                                public void onClick(View view, boolean checkboxChecked, HashMap<String, Object> attahments) {
                                	if(PatchProxy.proxy(new Object[]{view,new Byte(checkboxChecked?(byte)1:(byte)0),attahments}, this, changeQuickRedirect, false, 12765,new Class[] {View.class,Boolean.TYPE,HashMap.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Only a cancel with the box ticked is remembered. The tick is
                                    // saved before onCancel runs, so a re-entrant call already
                                    // sees it.
                                    if(checkboxChecked){
                                        if(!StringUtil.isEmptyOrNull(checkBoxKey)){
                                            PreferencesUtils.putBoolean(context, checkBoxKey, true);
                                        }
                                    }
                                    if (productPermissionListener != null){
                                        productPermissionListener.onCancel();
                                    }
                                }
                            }
                            , R.string.kits_permission_confirm, new CustomAlertDialog.ButtonClickListener() {
                                @Override
                                public void onClick(View view, boolean checkboxChecked, HashMap<String, Object> attahments) {
                                   if(PatchProxy.proxy(new Object[]{view,new Byte(checkboxChecked?(byte)1:(byte)0),attahments}, this, changeQuickRedirect, false, 12766,new Class[] {View.class,Boolean.TYPE,HashMap.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The confirm handler ignores checkboxChecked and stores only
                                    // the confirmation key, so a confirm never sets the scene
                                    // flag.
                                    if (!TextUtils.isEmpty(key))
                                        PreferencesUtils.putBoolean(context, key, true);
                                    if (productPermissionListener != null)
                                        productPermissionListener.onConfirm();
                                }
                            }
                            , false);
                }
            } else {
                // Without the checkbox, the flow matches the string-content overload, including
                // the same key handling.
                CustomAlertDialog.showNoTitleContentToLeftTwoBtn(context,fragmentManager, txtContent, R.string.kits_permission_cancel,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12767,new Class[] {View.class} ,
                                        Void.TYPE).isSupported) {
                                    return;
                                }
                                if (productPermissionListener != null)
                                    productPermissionListener.onCancel();
                            }
                        }, R.string.kits_permission_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12768,new Class[] {View.class} ,
                                        Void.TYPE).isSupported) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(key))
                                    PreferencesUtils.putBoolean(context, key, true);
                                if (productPermissionListener != null)
                                    productPermissionListener.onConfirm();
                            }
                        }, false);
            }
        }
    }

    /**
     * Callers get onConfirm or onCancel either synchronously, when the answer is already stored,
     * or later from a dialog button. Code after showProductPermissionDialog must not assume the
     * decision is known yet.
     */
    public interface ProductPermissionListener{
        public void onCancel();
        public void onConfirm();
    }

}
