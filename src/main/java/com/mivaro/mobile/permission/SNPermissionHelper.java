/*
 * Decides whether to show an in-app explanation dialog before asking Android for runtime
 * permissions, then runs the request through SNPermission and reports the outcome to an
 * SNPermissionCallBack. The decision reads three stored values from the preference singleton: a
 * per-module "already shown" flag, a pop rule and a comma-separated list of scene ids. The last
 * two are loaded into static fields that every instance shares. A start call stores the callback
 * in a field and then either shows the explanation dialog, whose agree button marks the module as
 * shown and goes on to the system request, or requests at once. On denial, the result list covers
 * every requested permission, and an inner dialog offers either the settings screen, when a
 * permission is denied for good, or another request.
 */
package com.mivaro.mobile.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限动态申请管理类
 */
public class SNPermissionHelper {

    /**
     * Host activity used for the dialogs, string resources, the fragment manager and the isDestroy
     * check in the denial handlers.
     */
    private Activity mActivity;
    /**
     * Static, so one parsed list serves every instance. It stays null when no scene ids are
     * stored, and any module code in it skips the explanation dialog.
     */
    private static List<Integer> authorizeSceneIDs = null; //授权场景集合
    /**
     * Static copy of the stored pop rule. Only the exact value "0" disables the explanation
     * dialog; any other value lets the per-module checks decide.
     */
    private static String privacypopbyID = "1"; //弹窗规则,"0"为不弹
    public static final String DIALOG_BUS_PERMISSION_SWITCH = "privacypop";
    /**
     * Overwritten by each start call. The dialog buttons read this field when they are clicked, so
     * after two quick calls the later listener receives both results.
     */
    private SNPermissionCallBack mOnPermClickListener;
    /**
     * Optional, process-wide converter from a module code to the module name shown in the dialog
     * text. While it is unset, the name passed to the format string is null.
     */
    public static IConvertModuleCode mConvertModuleCode;
    /**
     * The full key is this prefix followed directly by the module code, so module 12 uses
     * "show_bus_dialog_prefix12". A missing key reads as true, which means the dialog has not been
     * shown yet.
     */
    public static final String KEY_SP_SHOW_BUS_DIALOG_PREFIX = "show_bus_dialog_prefix"; //key前缀+模块号,value:true 显示弹窗
    /**
     * Stored value that initModuleCode copies into privacypopbyID, with "1" as the default.
     */
    public static final String KEY_SP_PRIVACYPOPBY_ID = "key_sp_privacypopby_id"; //弹窗规则
    //授权场景ID,逗号分隔
    public static final String KEY_SP_SCENE_ID = "key_sp_scene_id";

    /**
     * The static rule and scene list are reloaded only while the list is null or empty. Once ids
     * have been parsed, later instances keep the loaded values even if the stored ones change.
     */
    public SNPermissionHelper(Activity activity) {
        this.mActivity = activity;
        if (authorizeSceneIDs == null || authorizeSceneIDs.isEmpty()) {
            //初始化弹窗规则
            initModuleCode();
        }
    }

    /**
     * Sets the static converter for all helpers. Set it before a dialog is built, because the
     * module name is looked up when the dialog is created.
     */
    public static void setModuleCodeConvert(IConvertModuleCode convertModuleCode) {
        mConvertModuleCode = convertModuleCode;
    }

    /**
     * 检测权限(支持多个权限),包含弹窗规则,可能会有弹窗
     */
    public void startCheckPermission(String[] permission, int moduleCode, SNPermissionCallBack listener) throws Exception {

        // A null or empty permission array, or a module code of zero or below, fails before any
        // state changes. The listener field stays as it was.
        if (null == permission || permission.length <= 0 || moduleCode <= 0) {
            throw new Exception("Illegal parameters");
        }

        // Must be stored before either branch, because the dialog buttons and requestPermission
        // both read the field rather than the parameter.
        mOnPermClickListener = listener;

        //未弹窗过,弹窗
        if (isShowPermissionTipDialog(moduleCode)) {
            //弹窗
            showPermissionTipDialog(permission, moduleCode);

        } else {
            //请求系统方法，申请权限
            requestPermission(mActivity, permission, mOnPermClickListener);

        }

    }

    /**
     * 检测是否应该弹窗
     */
    private boolean isShowPermissionTipDialog(int moduleCode) {
        // Returns true only when three things hold: the stored per-module flag is still true, the
        // rule is not "0", and the module is not in the scene list. For example, with scene ids
        // "3,7" and rule "1", module 7 returns false, and module 5 with no stored flag returns
        // true.
        boolean isShowPermissionTipDialog = false;
        //判断该业务模块是否已经弹过
        boolean isShow = SuningSP.getInstance().getPreferencesVal(KEY_SP_SHOW_BUS_DIALOG_PREFIX + moduleCode, true);
        //判断该模块是否在授权场景内
        boolean isModuleSelect = false;
        // A null list means no scene ids were loaded, so no module is treated as selected.
        if (authorizeSceneIDs != null) {
            isModuleSelect = authorizeSceneIDs.contains(moduleCode);
        }
        //该模块未弹过,弹窗
        if (isShow) {
            //判断规则
            if (!"0".equals(privacypopbyID)) {
                // Membership in the scene list suppresses the dialog even for a module that has
                // never shown it.
                isShowPermissionTipDialog = !isModuleSelect;
            }
        }

        // Stays false whenever the stored flag is false or the rule is "0", without consulting the
        // scene list.
        return isShowPermissionTipDialog;
    }

    /**
     * 安装列表权限判断，返回结果，供外部业务模块使用
     */
    public void startCheckInstalldApp(int moduleCode, SNPermissionCallBack listener) throws Exception {

        // Only the module code is checked here because the permission array is fixed below.
        if (moduleCode <= 0) {
            throw new Exception("Illegal parameters");
        }
        mOnPermClickListener = listener;

        // When a dialog is due, the answer arrives later through the button callbacks, so the
        // method returns right away and skips the immediate "agree" report below.
        if (isShowPermissionTipDialog(moduleCode)) {
            // needRequestPermission is false, so agreeing only records the module and reports
            // true. No system request is made for this custom permission name.
            showPermissionTipDialog(new String[]{"suning.permission.OBTAIN_INSTALLED_APP_LIST"}, moduleCode, false);
            return;
        }

        // With no dialog due, the caller is told "agreed" synchronously without asking the user. A
        // null listener simply gets nothing.
        if (mOnPermClickListener != null) {
            mOnPermClickListener.onDialogAgreeResult(true);
        }

    }

    /**
     * 检测权限(支持多个权限),包含弹窗规则,可能会有弹窗
     */
    public void startCheckPermission(String[] permission, int moduleCode, int requestCode, SNPermissionCallBack
            listener) throws Exception {

        // Same validation as the other overload. The requestCode itself is not checked and is
        // passed through unchanged.
        if (null == permission || permission.length <= 0 || moduleCode <= 0) {
            throw new Exception("Illegal parameters");
        }
        mOnPermClickListener = listener;
        //未弹窗过,弹窗
        if (isShowPermissionTipDialog(moduleCode)) {
            // Takes the requestCode overload, so agreeing leads to the requestCode variant of
            // requestPermission and its settings and retry dialogs.
            showPermissionTipDialog(permission, moduleCode, requestCode);
        } else {
            //申请权限
            requestPermission(mActivity, permission, requestCode, mOnPermClickListener);
        }
    }

    /**
     * 展示一次弹窗权限提示
     *
     * @param needRequestPermission 同意后是否需要请求系统权限
     */
    private void showPermissionTipDialog(final String[] permission, final int moduleCode, final boolean
            needRequestPermission) {
        // 获取权限组提示
        String msgTip = Permission.transformDialogTip(mActivity, permission);
        // Stays null when no converter is set.
        String moduleName = null;
        if (mConvertModuleCode != null) {
            moduleName = mConvertModuleCode.obtainModuleName(moduleCode);
        }
        // The resource string is filled with the module name first and then the permission group
        // description returned by Permission.transformDialogTip.
        String msg = String.format(mActivity.getString(R.string.business_permission_tip), moduleName, msgTip);
        // Not cancelable, so back or an outside tap cannot close it without an answer. The only
        // ways out are the two buttons.
        SuningDialogFragment dialogFragment = new CustomDialog.Builder()
                .setTitle("")
                .setMessage(msg)
                .setLeftButton(mActivity.getString(R.string.permission_dialog_refuse), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnPermClickListener != null) {
                            mOnPermClickListener.onDialogAgreeResult(false);
                        }
                    }
                })
                .setRightButton(mActivity.getString(R.string.permission_dialog_agree), new View.OnClickListener() {
                    // Agreeing writes false under the per-module key before reporting. From then
                    // on isShowPermissionTipDialog returns false for this module, so the dialog
                    // appears once per module until that key is cleared.
                    @Override
                    public void onClick(View v) {
                        //记录具体业务模块已经弹过对话框
                        SuningSP.getInstance().putPreferencesVal(KEY_SP_SHOW_BUS_DIALOG_PREFIX + moduleCode, false);
                        // Agreement is reported before the system request starts, so the listener
                        // sees onDialogAgreeResult(true) ahead of any onPermissionResult.
                        if (mOnPermClickListener != null) {
                            mOnPermClickListener.onDialogAgreeResult(true);
                        }
                        // Only startCheckInstalldApp passes false, which ends the flow after
                        // recording and reporting.
                        if (needRequestPermission) {
                            requestPermission(mActivity, permission, mOnPermClickListener);
                        }
                    }
                })
                .setCancelable(false)
                .setContentTextGravity(Gravity.LEFT)
                .create();

        // Shown through the platform fragment manager of the host activity, tagged with the
        // fragment's own name.
        dialogFragment.show(mActivity.getFragmentManager(), dialogFragment.getName());
    }

    /**
     * 展示一次弹窗权限提示(支持需要请求系统权限)
     */
    private void showPermissionTipDialog(final String[] permission, final int moduleCode) {
        // Default path for startCheckPermission without a request code: agreeing continues to the
        // system request.
        showPermissionTipDialog(permission, moduleCode, true);
    }

    /**
     * 展示一次弹窗权限提示
     *
     * @param requestCode 请求码
     */
    private void showPermissionTipDialog(final String[] permission, final int moduleCode, final int requestCode) {

        // 获取权限组提示
        String msgTip = Permission.transformDialogTip(mActivity, permission);
        // Repeats the dialog construction above, except that agreement always requests with the
        // given requestCode.
        String moduleName = null;
        if (mConvertModuleCode != null) {
            moduleName = mConvertModuleCode.obtainModuleName(moduleCode);
        }
        String msg = String.format(mActivity.getString(R.string.business_permission_tip), moduleName, msgTip);
        SuningDialogFragment dialogFragment = new CustomDialog.Builder()
                .setTitle("")
                .setMessage(msg)
                .setLeftButton(mActivity.getString(R.string.permission_dialog_refuse), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnPermClickListener != null) {
                            mOnPermClickListener.onDialogAgreeResult(false);
                        }
                    }
                })
                .setRightButton(mActivity.getString(R.string.permission_dialog_agree), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //记录具体业务模块已经弹过对话框
                        SuningSP.getInstance().putPreferencesVal(KEY_SP_SHOW_BUS_DIALOG_PREFIX + moduleCode, false);
                        if (mOnPermClickListener != null) {
                            mOnPermClickListener.onDialogAgreeResult(true);
                        }
                        // Unlike the boolean overload, this always goes on to the system request
                        // after recording and reporting agreement.
                        requestPermission(mActivity, permission, requestCode, mOnPermClickListener);
                    }
                })
                .setCancelable(false)
                .setContentTextGravity(Gravity.LEFT)
                .create();
        dialogFragment.show(mActivity.getFragmentManager(), dialogFragment.getName());
    }

    /**
     * Starts a runtime request and calls exactly one of the two handlers below. The callback is
     * used without a null check, so a null callBack fails when a result arrives.
     */
    public void requestPermission(Context context, String[] permission, SNPermissionCallBack callBack) {

        SNPermission.with(context)
                .runtime()
                .permission(permission)
                .onGranted(new Action<List<String>>() {

                    @Override
                    public void onAction(List<String> permissions) {
                        // Granted path: one model per permission in the list passed to onGranted,
                        // each with grant set to true.
                        List<PermissionResultModel> permissionResult = new ArrayList<PermissionResultModel>();
                        //权限申请成功
                        for (int i = 0; i < permissions.size(); i++) {
                            PermissionResultModel model = new PermissionResultModel();
                            model.setGrant(true);
                            model.setPermissionName(permissions.get(i));
                            permissionResult.add(model);
                        }
                        callBack.onPermissionResult(permissionResult);
                    }
                })
                .onDenied(new Action<List<String>>() {

                    @Override
                    public void onAction(List<String> permissions) {
                        // Denied path: nothing is reported and no dialog is shown once the host
                        // activity is gone. The callback then gets no result for this request.
                        if (isDestroy(mActivity))
                            return;
                        List<PermissionResultModel> permissionResult = new ArrayList<PermissionResultModel>();
                        // Built from the original request array, not the denied list, so every
                        // requested permission appears once. Requesting CAMERA and a location
                        // permission with only CAMERA granted yields two models: CAMERA true, the
                        // location permission false.
                        for (int i = 0; i < permission.length; i++) {
                            PermissionResultModel model = new PermissionResultModel();
                            if (SNPermission.hasPermissions(context, new String[]{permission[i]})) {
                                model.setGrant(true);
                                model.setPermissionName(permission[i]);
                            } else {
                                model.setGrant(false);
                                model.setPermissionName(permission[i]);
                            }
                            permissionResult.add(model);
                        }
                        // Results are delivered before the follow-up dialog is shown, so the
                        // callback fires even if the user ignores that dialog.
                        callBack.onPermissionResult(permissionResult);
                        //权限申请失败
                        boolean doNotAskAgain = SNPermission.hasAlwaysDeniedPermission(context, permissions);

                        // When some denied permission is marked "do not ask again", the dialog
                        // offers the settings screen; otherwise it offers to request again.
                        if (doNotAskAgain) {
                            String startString = context.getResources().getString(R.string.sndl_string_if_stop);
                            String prmTranse = Permission.transformDialogTip(mActivity, permissions);
                            String endString = context.getResources().getString(R.string.sndl_string_setting_function);
                            // This constructor leaves permissions null and requestCode 0. Neither
                            // matters here, because the settings branch is chosen and started with
                            // code 0.
                            new PermissionDialog(context, startString + prmTranse + endString, true, callBack).show();
                        } else {
                            // 有未授权的权限
                            StringBuilder message = new StringBuilder();
                            // Copies the denied list into an array, because the retry path passes
                            // permissions to requestPermission as an array.
                            String[] permissionStrs = new String[permissions.size()];
                            message.append(context.getResources().getString(R.string.sndl_string_if_stop));
                            message.append(Permission.transformDialogTip(mActivity, permissions));
                            for (int i = 0; i < permissions.size(); i++) {
                                permissionStrs[i] = permissions.get(i);
                            }
                            message.append(context.getResources().getString(R.string.sndl_string_no_function));
                            // Retry goes through the requestCode overload with the default
                            // requestCode of 0, since this constructor takes none.
                            new PermissionDialog(context, message.toString(), false, permissionStrs, callBack).show();
                        }
                    }
                }).start();
    }

    /**
     * 直接请求权限（支持请求结果）
     *
     * @param requestCode 请求码
     */
    public void requestPermission(Context context, String[] permission, int requestCode, SNPermissionCallBack
            callBack) {

        // Same flow as the overload above, except that requestCode is carried into both follow-up
        // dialogs.
        SNPermission.with(context)
                .runtime()
                .permission(permission)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        List<PermissionResultModel> permissionResult = new ArrayList<PermissionResultModel>();
                        //权限申请成功
                        for (int i = 0; i < permissions.size(); i++) {
                            PermissionResultModel model = new PermissionResultModel();
                            model.setGrant(true);
                            model.setPermissionName(permissions.get(i));
                            permissionResult.add(model);
                        }
                        callBack.onPermissionResult(permissionResult);
                    }
                })
                .onDenied(new Action<List<String>>() {

                    @Override
                    public void onAction(List<String> permissions) {
                        if (isDestroy(mActivity)) {
                            return;
                        }
                        List<PermissionResultModel> permissionResult = new ArrayList<PermissionResultModel>();
                        for (int i = 0; i < permission.length; i++) {
                            PermissionResultModel model = new PermissionResultModel();
                            if (SNPermission.hasPermissions(context, new String[]{permission[i]})) {
                                model.setGrant(true);
                                model.setPermissionName(permission[i]);
                            } else {
                                model.setGrant(false);
                                model.setPermissionName(permission[i]);
                            }
                            permissionResult.add(model);
                        }
                        callBack.onPermissionResult(permissionResult);
                        //权限申请失败
                        boolean doNotAskAgain = SNPermission.hasAlwaysDeniedPermission(context, permissions);

                        if (doNotAskAgain) {
                            String startString = context.getResources().getString(R.string.sndl_string_if_stop);
                            String prmTranse = Permission.transformDialogTip(mActivity, permissions);
                            String endString = context.getResources().getString(R.string.sndl_string_setting_function);
                            // The settings screen is started with this requestCode, so the caller
                            // can match the return by that code.
                            new PermissionDialog(context, startString + prmTranse + endString, true, requestCode,
                                    callBack).show();
                        } else {
                            // 有未授权的权限
                            StringBuilder message = new StringBuilder();
                            String[] permissionStrs = new String[permissions.size()];
                            message.append(context.getResources().getString(R.string.sndl_string_if_stop));
                            message.append(Permission.transformDialogTip(mActivity, permissions));
                            for (int i = 0; i < permissions.size(); i++) {
                                permissionStrs[i] = permissions.get(i);
                            }
                            message.append(context.getResources().getString(R.string.sndl_string_no_function));
                            // A retry from this dialog keeps the same requestCode, so repeated
                            // denials loop with the same code each time.
                            new PermissionDialog(context, message.toString(), false, permissionStrs, requestCode,
                                    callBack).show();
                        }
                    }
                }).start();
    }

    /**
     * Loads the pop rule and scene list from preferences into the static fields. An empty stored
     * string leaves authorizeSceneIDs untouched, so it can stay null.
     */
    private void initModuleCode() {
        // Replaced on every call, even when the scene list turns out empty.
        SNPermissionHelper.privacypopbyID = SuningSP.getInstance().getPreferencesVal(KEY_SP_PRIVACYPOPBY_ID, "1");
        String sceneIdStr = SuningSP.getInstance().getPreferencesVal(KEY_SP_SCENE_ID, "");
        try {
            // A fresh list is created only when something is stored, replacing any previous list.
            if (!TextUtils.isEmpty(sceneIdStr)) {
                SNPermissionHelper.authorizeSceneIDs = new ArrayList<>();
                // Empty pieces are skipped, so "3,,7" gives [3, 7].
                String[] arr = sceneIdStr.split(",");
                for (int i = 0; i < arr.length; i++) {
                    String s = arr[i];
                    // A non-numeric piece such as "3,x,7" throws from parseInt and ends parsing.
                    // The list keeps the ids parsed before it, here [3].
                    if (!TextUtils.isEmpty(s)) {
                        int sceneId = Integer.parseInt(s);
                        SNPermissionHelper.authorizeSceneIDs.add(sceneId);
                    }
                }
            }
        } catch (NumberFormatException e) {
            // Parse errors are logged and not rethrown, so constructing a helper never fails on
            // bad stored data.
            SuningLog.e("sceneId Included child elements are not numbers");
        } finally {
            if (authorizeSceneIDs != null) {
                SuningLog.d("initModuleCode:" + authorizeSceneIDs.toString());
            }
        }
    }

    /**
     * 申请权限是否已授权
     */
    public boolean hasPermission(String[]... permissions) {
        // Passes the array of arrays straight to SNPermission.hasPermissions with the activity as
        // context.
        return SNPermission.hasPermissions(mActivity, permissions);
    }

    /**
     * True whenever the explanation dialog would not be shown now: already agreed, rule "0", or
     * module in the scene list. So it can be true for a module that never actually showed the
     * dialog.
     */
    public boolean hasShowDialog(int moduleCode) {
        return !this.isShowPermissionTipDialog(moduleCode);
    }

    /**
     * Treats a null activity, one that is finishing, or one that is destroyed as gone. isDestroyed
     * only exists from API 17, so older devices are judged by isFinishing alone.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 权限提示页面,实际展示
     */
    private class PermissionDialog extends Dialog {

        /**
         * True selects the settings button; false selects the retry button, which re-requests
         * permissions.
         */
        private boolean isRejectCompletely;
        private String msg;
        private String[] permissions;
        /**
         * Defaults to 0 in the constructors that take no request code. The same value is used both
         * for the settings screen and for a retry request.
         */
        private int requestCode;
        /**
         * Receives onDialogAgreeResult(false) from the refuse button. The retry path hands it on
         * to the next request.
         */
        SNPermissionCallBack callBack;

        /**
         * Used for the settings variant, where permissions is never read.
         */
        PermissionDialog(Context context, String msg, boolean isRejectCompletely, SNPermissionCallBack
                callBack) {
            super(context);
            this.msg = msg;
            this.isRejectCompletely = isRejectCompletely;
            this.callBack = callBack;
        }

        PermissionDialog(Context context, String msg, boolean isRejectCompletely, int requestCode,
                         SNPermissionCallBack callBack) {
            super(context);
            this.msg = msg;
            this.isRejectCompletely = isRejectCompletely;
            this.callBack = callBack;
            this.requestCode = requestCode;
        }

        PermissionDialog(Context context, String msg, boolean isRejectCompletely, String[] permission,
                         SNPermissionCallBack callBack) {
            super(context);
            this.msg = msg;
            this.isRejectCompletely = isRejectCompletely;
            this.permissions = permission;
            this.callBack = callBack;
        }

        PermissionDialog(Context context, String msg, boolean isRejectCompletely, String[] permission, int
                requestCode, SNPermissionCallBack callBack) {
            super(context);
            this.msg = msg;
            this.isRejectCompletely = isRejectCompletely;
            this.permissions = permission;
            this.callBack = callBack;
            this.requestCode = requestCode;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            if (window != null) {
                // Requested before setContentView below, as the Window API requires for
                // requestFeature. The transparent background lets the inflated layout supply its
                // own shape.
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            // The screen size read here sets the dialog width below.
            wm.getDefaultDisplay().getSize(point);
            //获取view
            View rootView = getLayoutInflater().inflate(R.layout.sndl_layout_suning_permission,
                    (ViewGroup) getWindow().getDecorView(), false);
            //控件查找
            TextView okTv = (TextView) rootView.findViewById(R.id.tv_service_permission_nice);
            TextView noTv = (TextView) rootView.findViewById(R.id.tv_service_permission_no);
            TextView tipTv = (TextView) rootView.findViewById(R.id.tv_service_permission_tip);
            TextView contentTv = (TextView) rootView.findViewById(R.id.tv_service_permission_content);

            //点击事件
            okTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Settings branch: opens the system permission settings through SNPermission
                    // using requestCode. No callback is called here.
                    if (isRejectCompletely) {
                        //    跳转到权限设置页面
                        SNPermission.with(getContext())
                                .runtime()
                                .setting()
                                .start(requestCode);
                    } else {
                        // Retry branch: calls the outer helper's requestCode overload again with
                        // the stored denied permissions, restarting the whole grant and deny flow.
                        requestPermission(getContext(), permissions, requestCode, callBack);
                    }
                    dismiss();
                }
            });
            noTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refusing reports false through the same method the explanation dialog uses,
                    // and no permission result follows.
                    callBack.onDialogAgreeResult(false);
                    dismiss();
                }
            });
            // The button label matches the branch in the click handler above.
            if (isRejectCompletely) {
                okTv.setText(R.string.sndl_string_permisson_set);
            } else {
                okTv.setText(R.string.sndl_string_permisson_allow);
            }

            // The content width is four fifths of the screen width, with the height wrapping the
            // content. For example, a 1080-pixel-wide screen gives an 864-pixel dialog.
            contentTv.setText(msg);
            //初始化视图
            setContentView(rootView, new ViewGroup.LayoutParams(point.x * 4 / 5, ViewGroup.LayoutParams
                    .WRAP_CONTENT));
        }
    }
}
