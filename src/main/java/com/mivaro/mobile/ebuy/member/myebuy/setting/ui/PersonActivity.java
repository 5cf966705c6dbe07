/*
 * Shows and edits the signed-in member's profile: avatar, nickname, real name, gender, birthday
 * and shareholder certification. refreshData runs on every onResume and starts network tasks whose
 * answers come back through onNetResult, keyed by task id: 200 profile, 201 gender, 203 birthday,
 * 205 and 206 shareholder, 207 page configuration. The birthday query and authorization tasks
 * report to their own listeners instead. Clicks go through onClick, which sends a signed-out user
 * to login and replays the click afterwards. The avatar flow runs permission check, source dialog,
 * camera or gallery, crop, then background upload, with results returning through onActivityResult
 * request codes and handler messages 1701 and 1702. The answers can arrive in any order, so
 * partial values are kept in fields and each view is redrawn from the combined state.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.camera.CropImageActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.MyEbuyUrls;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.helper.CacheFiles;
import com.mivaro.mobile.ebuy.member.myebuy.helper.CompatChecker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.DeviceStatistics;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.StatisticsHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.myebuy.dialog.DeleteUserInfoDialog;
import com.mivaro.mobile.ebuy.member.myebuy.dialog2.BirthdayPickerDialog;
import com.mivaro.mobile.ebuy.member.myebuy.dialog2.PictureSelectDialog;
import com.mivaro.mobile.ebuy.member.myebuy.dialog2.SexSelectDialog;
import com.mivaro.mobile.ebuy.member.myebuy.memberinfo.AvatarUploader;
import com.mivaro.mobile.ebuy.member.myebuy.memberinfo.BirthdayAuthTask;
import com.mivaro.mobile.ebuy.member.myebuy.memberinfo.BirthdayQueryTask;
import com.mivaro.mobile.ebuy.member.myebuy.memberinfo.MemberBaseInfoTask;
import com.mivaro.mobile.ebuy.member.myebuy.memberinfo.ModifyMemberInfoTask;
import com.mivaro.mobile.ebuy.member.myebuy.memberinfo.SettingPageTask;
import com.mivaro.mobile.ebuy.member.myebuy.memberinfo.StockHolderStatusTask;
import com.mivaro.mobile.ebuy.member.myebuy.memberinfo.TaskFinishQueryTask;
import com.mivaro.mobile.ebuy.member.myebuy.setting.model.BirthdayInfo;
import com.mivaro.mobile.ebuy.member.myebuy.setting.model.StockHolderBasicInfo;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.mobile.util.TimesUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 修改个人信息界面
 *
 */
public class PersonActivity extends SNBaseActivity {
    /**
     * Each method below first passes its arguments to PatchProxy.proxy together with this static
     * field and a method number. When the returned result reports isSupported, the method returns
     * at once, with the proxied result for non-void methods, and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView deleteUserInfoText;

    private CircleImageView headerImage;//头像

    private TextView nicknameText;//昵称

    private LinearLayout usernameLayout;//姓名

    private TextView usernameText;//姓名

    private TextView sexText;//性别

    private LinearLayout birthLayout;

    private TextView birthdayText;//生日

    private TextView stockholderStateText;//股权认证状态

    private ImageView stockholderPromptImage;

    private TextView hwgAuthDesc;

    private SexSelectDialog sexDialog;//选择性别弹出框

    private ImageView stockArrow;

    private TextView stockholderAuthDesc;

    private PictureSelectDialog pictureDialog;//选择图片来源弹出框

    /**
     * Last birthday query result. fetchBirthdayInfo clears it before each query, and
     * updateBirthdayView stores only a non-null value while the row is not hidden. A null here
     * therefore means nothing has been stored since the last query started.
     */
    private BirthdayInfo birthdayInfo;

    private ImageView birthPromptImage;

    private TextView birthRightsText;

    /**
     * 生日授权状态
     * 0：去授权 1：未授权 2：已经授权且显示完整日期
     */
    private IntValueHolder birthdayAuthState = new IntValueHolder();

    /**
     * Handed to AvatarUploader in uploadHeadPic; messages it receives with what 1701 or 1702 end
     * in onUploadResult.
     */
    private PersonActivityHandler uiHandler;

    /**
     * Raw nickname from the last profile result, possibly null or blank, passed unchanged to
     * ModifyNickNameActivity.
     */
    private String nickName;

    /**
     * 选中的头像图片文件
     */
    private File headPicFile;

    /**
     * Display text of the gender chosen in the dialog. It is set before the request is sent and
     * copied into the cached user info and sexText only when task 201 succeeds.
     */
    private String selectedSex = "";//选中的性别

    /**
     * View id of the click blocked by a missing login, replayed by onLoginFinished. initViews sets
     * it to -1, and only positive ids are replayed.
     */
    private int pendingClickId;

    /**
     * 是否可以修改生日
     */
    private boolean canModifyBirthday = false;

    /**
     * Birthday string from the profile result. showBirthdayPicker splits it on "-" to seed the
     * picker, and updateBirthdayView falls back to it when the query has no date.
     */
    private String birthday = "";//生日

    /**
     * Date sent by the last birthday change request. It becomes birthday only when task 203
     * succeeds, so a failed request leaves the shown date untouched.
     */
    private String newBirthday = "";

    /**
     * Audit state from task 205. The value 1 together with a stockholderAuthState of "1" counts as
     * certified, both in updateStockholderState and in the click handler.
     */
    private int stockholderAuditState;

    /**
     * Result of task 206, null until it answers; "1".equals(null) is false, so a missing answer
     * reads as not authorized.
     */
    private String stockholderAuthState;

    /**
     * Chooses between the date picker and the authorization flow when the birthday row is tapped.
     */
    private boolean birthdayPickable;

    /**
     * elapsedRealtime at upload start. onUploadResult subtracts it to report the duration; for
     * example, a start at 50000 ms and a success at 52300 ms reports "2300".
     */
    private long uploadStartTime;

    /**
     * Set in onCreate from CompatChecker.isLegacyDevice(). When true, the system crop intent gets
     * FLAG_GRANT_READ_URI_PERMISSION, and the value is also sent with device error reports.
     */
    private boolean grantUriFlag = false;

    /**
     * Gate for both picture sources in pictureClickListener. Only the exact string "1" lets the
     * camera or gallery open; otherwise a tap just closes the dialog.
     */
    private String cameraAndStorageEnabled = "1";

    /**
     * 是否隐藏生日的标志
     */
    private boolean birthdayHidden;


    /**
     * Views are bound by initViews before anything touches them, and the upload handler is created
     * here on the main thread. Data loading is left to onResume, which follows onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6117, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_person_info, true);
        setHeaderTitle(R.string.myebuy_person_info);
        initViews();
        // Read once per creation; cropImage and the device error reports use it later.
        grantUriFlag = CompatChecker.isLegacyDevice();
        uiHandler = new PersonActivityHandler(this);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_layer4_myebuy_person));
    }

    /**
     * Single callback for every task started with executeNetTask, told apart by the id set on the
     * task before it runs. Answers that arrive after finish() are dropped, so no view of a closing
     * page is touched.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6116, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task == null || result == null || isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case 200:
                // Logs the profile interface call before the result is read, whether it succeeded
                // or not.
                CustomLogManager.get(this).collect(task, TextFormatUtil.getString2R(R.string.myebuy_module_name_member),
                        TextFormatUtil.getString2R(R.string.myebuy_interface_desc_query_member_info));
                // 获取个人信息成功
                if (result.isSuccess()) {
                    updateUserInfo(true, (UserInfo) result.getData());
                } else {
                    // A failed profile query passes null, and updateUserInfo leaves the views
                    // showing the last loaded values.
                    updateUserInfo(false, null);
                }
                break;
            case 201:
                // 性别修改结果
                if (result.isSuccess()) {
                    // 当前登录人信息有更新
                    String desc = (String) result.getData();
                    displayToast(desc);
                    if (getUserService().getUserInfo() != null) {
                        // Keeps the shared cached user info in step with the server, so later
                        // reads of it see the new gender without another query. This step is
                        // skipped when no user info is cached.
                        getUserService().getUserInfo().gender = this.selectedSex;
                    }
                    sexText.setText(this.selectedSex);
                } else {
                    String msg = result.getErrorMessage();

                    // Error code 3 gets a dialog that needs a confirm tap; every other failure
                    // gets a short toast. The birthday case below does the same.
                    if (result.getErrorCode() == 3) {
                        displayDialog(null, msg, null, null, getString(R.string.myebuy_app_dialog_confirm), null);
                    } else {
                        displayToast(msg);
                    }
                }
                break;
            case 203:
                // 生日修改结果
                if (result.isSuccess()) {
                    // 当前登录人信息有更新
                    String desc = (String) result.getData();
                    displayToast(desc);
                    // newBirthday was stored by the picker listener before the request and is
                    // promoted only now. birthday therefore holds the last value the server
                    // reported or accepted.
                    this.birthday = newBirthday;
                    birthdayText.setText(this.birthday);
                } else {
                    String msg = result.getErrorMessage();
                    if (result.getErrorCode() == 3) {
                        displayDialog(null, msg, null, null, getString(R.string.myebuy_app_dialog_confirm), null);
                    } else {
                        displayToast(msg);
                    }
                }
                break;
            case 205:
                // Tasks 205 and 206 each store only their own half and then redraw from both
                // fields, so the shareholder row is right whichever answer arrives last. A failed
                // answer keeps the previous value.
                if (result.isSuccess()) {
                    StockHolderBasicInfo sih = (StockHolderBasicInfo) result.getData();
                    stockholderAuditState = sih.getAuditState();
                    updateStockholderState(stockholderAuditState, stockholderAuthState);
                }
                break;
            case 206:
                if (result.isSuccess()) {
                    stockholderAuthState = (String) result.getData();
                    updateStockholderState(stockholderAuditState, stockholderAuthState);
                }
                break;
            case 207:
                if (result.isSuccess()) {
                    // Page configuration as a map keyed by element code. "certinterest" and
                    // "certinterest2" override the two description texts, falling back to string
                    // resources when absent, and "birthjj" with desc "1" hides the birthday row.
                    HashMap<String, TagItem> tagItems = (HashMap<String, TagItem>) result.getData();
                    if (tagItems.containsKey("certinterest")) {
                        TagItem tagItem = tagItems.get("certinterest");
                        stockholderAuthDesc.setText(tagItem.getElementName());
                    } else {
                        stockholderAuthDesc.setText(R.string.myebuy_act_myebuy_stockholder_auth_desc);
                    }
                    if (tagItems.containsKey("certinterest2")) {
                        TagItem tagItem = tagItems.get("certinterest2");
                        hwgAuthDesc.setText(tagItem.getElementName());
                    } else {
                        hwgAuthDesc.setText(R.string.myebuy_act_myebuy_hwg_auth_desc);
                    }
                    if (tagItems.containsKey("birthjj")) {
                        TagItem item = tagItems.get("birthjj");
                        if (TextUtils.equals("1", item.getElementDesc())) {
                            birthLayout.setVisibility(View.GONE);
                            // Remembered so that a birthday query answering later cannot make the
                            // row visible again through updateBirthdayView.
                            birthdayHidden = true;
                        } else {
                            birthLayout.setVisibility(View.VISIBLE);
                            birthdayHidden = false;
                        }
                    } else {
                        birthLayout.setVisibility(View.VISIBLE);
                        birthdayHidden = false;
                    }
                } else {
                    // On failure only the two texts are reset; the birthday row keeps whatever
                    // visibility it had.
                    stockholderAuthDesc.setText(R.string.myebuy_act_myebuy_stockholder_auth_desc);
                    hwgAuthDesc.setText(R.string.myebuy_act_myebuy_hwg_auth_desc);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Reloads everything each time the page returns to the foreground, so edits made in
        // ModifyNickNameActivity or the web pages show up here. Nothing loads while signed out.
        refreshData();
    }

    /**
     * 查询股东是否完善，是否完善授权
     */
    private void queryStockholderAuthState(int taskid) {
        if (PatchProxy.proxy(new Object[]{taskid}, this, changeQuickRedirect, false, 6106, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's id decides which onNetResult case handles the answer; refreshData passes
        // 206.
        SuningJsonTask task = new TaskFinishQueryTask();
        BusyStatisticHelper.setTaskPageName(task,PersonActivity.class.getName());
        task.setId(taskid);
        executeNetTask(task);
    }

    /**
     * 查询股东信息
     */
    private void queryStockholderBasicInfo(int taskid) {
        if (PatchProxy.proxy(new Object[]{taskid}, this, changeQuickRedirect, false, 6105, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // refreshData passes 205, whose onNetResult case reads the audit state from the answer.
        SuningJsonTask task = new StockHolderStatusTask();
        BusyStatisticHelper.setTaskPageName(task,PersonActivity.class.getName());
        task.setId(taskid);
        executeNetTask(task);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The camera app writes the full photo to headpic.jpg in getImageDir instead of returning
        // it in the result. onActivityResult for request 1001 reads the same path back.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            if (isSdCardMounted()) {
                File file = new File(getImageDir(), "headpic.jpg");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 如果是7.0以上使用新的方式获取uri
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(PersonActivity.this, "com.mivaro.mobile.ebuy.fileprovider", file));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                }
                // Request 1001 ties the camera answer to the crop step in onActivityResult.
                startActivityForResult(intent, 1001);
            } else {
                displayToast(getString(R.string.myebuy_act_myebuy_sdcard_unabled));
            }

        } catch (Exception e) {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths, and startActivityForResult throws when no camera app exists. Both
            // cases end here with a toast and a device report.
            displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
            DeviceStatistics.reportDeviceInfo("msi-grxx-10006",PersonActivity.this,grantUriFlag);
        }
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the in-app picker through the module router, asking for one picture.
        // onActivityResult expects its answer under request 1002 with result code 4354.
        Bundle bundle = new Bundle();
        bundle.putInt("picnum", 1);
        bundle.putInt("requestCode", 1002);
        BaseModule.pageRouter(this, 0, 301122,bundle);
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * 手机系统中是否存在SDCard
     *
     * @return true/false
     */
    public static boolean isSdCardMounted() {
        // Static, so it is proxied with a null receiver and the static flag set.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6114, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only the exact MEDIA_MOUNTED state counts; a read-only mount returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 初始化布局元素
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setHeaderBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6122, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Back in the header finishes the page before the click is tracked.
                PersonActivity.this.finish();
                EventTracker.trackClickTriple("139","7","13907006");
            }
        });

        /*未初始化即为不需要执行监听器*/
        pendingClickId = -1;
        // 用户头像部分
        headerImage = (CircleImageView) findViewById(R.id.hiv_member_info_header);
        // A fully transparent border color, so the 1.0 width adds no visible ring around the
        // avatar.
        headerImage.setBorderWith(1.0f);
        headerImage.setBorderColor("#00ffffff");

        // 用户昵称部分
        nicknameText = (TextView) findViewById(R.id.tv_member_nickname);

        // 用户姓名部分
        usernameLayout = (LinearLayout) findViewById(R.id.ll_member_info_username);
        usernameText = (TextView) findViewById(R.id.tv_member_username);

        // 用户性别部分
        sexText = (TextView) findViewById(R.id.tv_member_sex);

        // 用户生日部分
        birthLayout = (LinearLayout) findViewById(R.id.rl_member_birth);
        birthdayText = (TextView) findViewById(R.id.tv_member_birth);
        birthRightsText = (TextView) findViewById(R.id.tv_member_birth_rights);
        birthPromptImage = (ImageView) findViewById(R.id.iv_birth_prompt);
        // 用户股权认证部分
        stockholderStateText = (TextView) findViewById(R.id.tv_stockholder_state);
        stockholderPromptImage = (ImageView) findViewById(R.id.iv_stockholder_prompt);
        stockArrow = (ImageView) findViewById(R.id.stock_jt);
        stockholderAuthDesc = (TextView) findViewById(R.id.stockholder_auth_desc);
        LinearLayout hwgAuthLayout = (LinearLayout) findViewById(R.id.ll_hwg_auth);
        hwgAuthDesc = (TextView) findViewById(R.id.hwg_auth_desc);

        // The overseas-buy row shows only when the remote switch is exactly "1"; its default "0"
        // keeps it hidden when the switch is missing.
        if (SwitchManager.getInstance(this).getSwitchValue("Overseabuy", "0").equals("1")) {
            hwgAuthLayout.setVisibility(View.VISIBLE);
            EventTracker.trackExposureTriple("139", "7", "13907007");
        } else {
            hwgAuthLayout.setVisibility(View.GONE);
        }
        //我的档案
        EventTracker.trackExposureTriple("139","7","13907011");

        deleteUserInfoText = (TextView) findViewById(R.id.delete_userinfo);
        // The delete-info entry works the other way round. Its default "1" shows it, and only an
        // explicit "0" hides it and leaves it without a click listener.
        if ("0".equals(SwitchManager.getInstance(this).getSwitchValue("shanchuxinxi", "1"))) {
            deleteUserInfoText.setVisibility(View.GONE);
        } else {
            deleteUserInfoText.setVisibility(View.VISIBLE);
            deleteUserInfoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6123, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    EventTracker.trackClickTriple("139", "7", "13907008");
                    // The dialog gets the member number from the user service. Dismissing it
                    // reloads the profile, so whatever the dialog changed appears on this page.
                    Dialog dialog = new DeleteUserInfoDialog(PersonActivity.this, getUserService().getCustNum());
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 6124, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            refreshData();
                        }
                    });
                    dialog.show();
                }
            });
            EventTracker.trackExposureTriple("139", "7", "13907008");
        }

        // Exposure events for the rows that are always present are sent once per creation, not on
        // each resume.
        EventTracker.trackExposureTriple("139","7","13907006");
        EventTracker.trackExposureTriple("139","7","13907001");
        EventTracker.trackExposureTriple("139","7","13907002");
        EventTracker.trackExposureTriple("139","7","13907012");
        EventTracker.trackExposureTriple("139","7","13907003");
        EventTracker.trackExposureTriple("139","7","13907004");
        EventTracker.trackExposureTriple("139","7","13907005");

    }

    /**
     * 刷新界面数据
     */
    private void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Signed-out users get no requests, and the views keep what they last showed.
        if (isLogin()) {
            // Five independent queries start here, with no order between their answers. The
            // birthday row ends up right whichever of task 200 and the birthday query finishes
            // first, because each stores its part and then calls updateBirthdayView.
            MemberBaseInfoTask task = new MemberBaseInfoTask();
            BusyStatisticHelper.setTaskPageName(task,PersonActivity.class.getName());
            task.setEppActiveStat("1");
            task.setId(200);
            executeNetTask(task);
            //查询股东信息
            queryStockholderBasicInfo(205);
            //查询股东认证
            queryStockholderAuthState(206);
            //查询界面配置
            queryTagItems(207);
            fetchBirthdayInfo();
        }
    }

    /**
     * 查询界面配置
     *
     * @param taskId
     */
    private void queryTagItems(int taskId) {
        if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 6107, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningJsonTask task = new SettingPageTask();
        BusyStatisticHelper.setTaskPageName(task,PersonActivity.class.getName());
        task.setId(taskId);
        executeNetTask(task);
    }

    /**
     * Picks the birthday action from the state last set by updateBirthdayView. 0 opens the
     * real-name page from birthdayInfo, 1 shows the authorization dialog and 2 opens
     * birthdayInfo's jump page. The two web cases do nothing while birthdayInfo is still null, and
     * any other value does nothing.
     */
    private void handleBirthdayClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (birthdayAuthState == null) {
            return;
        }
        int state = birthdayAuthState.getValue();
        switch (state) {
            case 0:
                if (birthdayInfo != null) {
                    new SuningBaseIntent(this).toWebView(birthdayInfo.getRealNameAuthUrl());
                    EventTracker.trackClick("7","13907015");
                }
                break;
            case 1:
                showBirthdayResetDialog();
                EventTracker.trackClick("7","13907017");
                break;
            case 2:
                if (birthdayInfo != null) {
                    new SuningBaseIntent(this).toWebView(birthdayInfo.getJumpUrl());
                    EventTracker.trackClick("7","13907016");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询生日信息
     */
    private void fetchBirthdayInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared first so that updateUserInfo, if the profile answers before this query, does not
        // draw the birthday row from the previous query's data.
        birthdayInfo = null;
        SuningJsonTask task = new BirthdayQueryTask();
        // Unlike the tasks above, this one reports to its own listener rather than onNetResult,
        // and it is started with execute() instead of executeNetTask.
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 6130, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isFinishing() || suningNetResult == null) {
                    return;
                }
                if (suningNetResult.isSuccess()) {
                    updateBirthdayView((BirthdayInfo) suningNetResult.getData());
                } else {
                    // A failed query hides the whole birthday row until a later query succeeds.
                    birthLayout.setVisibility(View.GONE);
                }
            }
        });
        task.execute();
    }

    /**
     * 生日重置
     */
    private void showBirthdayResetDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The left button only records a click. The right button sends BirthdayAuthTask and, on
        // success, reruns fetchBirthdayInfo so that updateBirthdayView can redraw the row in its
        // authorized state.
        showDialog(new CustomDialog.Builder().setMessage(TextFormatUtil.getString2R(R.string.myebuy_content7))
                .setLeftButton(TextFormatUtil.getString2R(R.string.myebuy_content9), R.color.color_999999, R.color.white, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6128, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        EventTracker.trackClick("7", "13907014");
                    }
                })
                .setRightButton(TextFormatUtil.getString2R(R.string.myebuy_content10), R.color.color_ff5500, R.color.white, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6126, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SuningJsonTask task = new BirthdayAuthTask();
                        task.setOnResultListener(new SuningNetTask.OnResultListener() {
                            @Override
                            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                                if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 6127, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The page may close while the request is in flight; the answer is
                                // dropped then.
                                if (isFinishing() || suningNetResult == null) {
                                    return;
                                }
                                if (suningNetResult.isSuccess()) {
                                    displayToast(R.string.myebuy_content11);
                                    fetchBirthdayInfo();
                                } else {
                                    displayToast(TextFormatUtil.getString2R(R.string.myebuy_content16));
                                }
                                // The click is recorded after the answer, whether the
                                // authorization succeeded or failed.
                                EventTracker.trackClick("7", "13907013");
                            }
                        });
                        task.execute();
                    }
                })
                .setCancelable(true)
                .setContentTextGravity(Gravity.LEFT).create());
        // Both button exposures are recorded each time the dialog opens.
        EventTracker.trackExposure("7","13907014");
        EventTracker.trackExposure("7","13907013");
    }

    /**
     * 登录返回，如果登录成功，则继续执行登录前的操作
     *
     * @param loginSuccess
     */
    private void onLoginFinished(boolean loginSuccess) {
        if (PatchProxy.proxy(new Object[]{loginSuccess ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 6101, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A failed or cancelled login does nothing, leaving the page as it was.
        if (loginSuccess) {
            refreshData();
            // Replays the tap that triggered the login. performClick on the stored id calls
            // onClick again, now signed in, so the user does not tap twice. The view must still
            // exist in this layout; a null lookup is skipped.
            if (pendingClickId > 0) {
                View targetView = findViewById(pendingClickId);
                if (targetView != null) {
                    targetView.performClick();
                }
            }
        }
    }

    /**
     * 点击事件处理
     *
     * @param view
     */
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6119, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taps that TimesUtils.isFastDoubleClick rejects are dropped before the login check.
        if (TimesUtils.isFastDoubleClick()) {
            return;
        }
        if (!isLogin()) {
            // The listener acts only on LOGIN_SUCCESS and LOGIN_NOT; other codes are ignored. The
            // id is stored right after gotoLogin returns, and onLoginFinished reads it once login
            // completes.
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int code) {
                    if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 6125, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (code == LoginListener.LOGIN_SUCCESS) {
                        onLoginFinished(true);
                    } else if (code == LoginListener.LOGIN_NOT) {
                        onLoginFinished(false);
                    }
                }
            });
            pendingClickId = view.getId();
            return;
        }
        // Dispatches on the tapped row's id; ids not listed here are ignored. Each branch records
        // its own click event.
        int viewId = view.getId();
        if (viewId == R.id.ll_member_info_header) {
            // 点击头像事件
            BusyStatistic.start(getString(R.string.myebuy_image_upload), this);
            startHeadPicChooser();
            EventTracker.trackClickTriple("139","7","13907001");
        } else if (viewId == R.id.ll_member_info_nickname) {
            // 点击昵称事件
            Intent intent = new Intent();
            intent.setClass(PersonActivity.this, ModifyNickNameActivity.class);
            // Passes the current nickname to the edit page; onResume refreshes this page on
            // return.
            intent.putExtra("nickName", nickName);
            startActivity(intent);
            EventTracker.trackClickTriple("139","7","13907002");
        } else if (viewId == R.id.ll_member_info_username) {
            // 点击姓名事件
            displayToast(R.string.myebuy_act_myebuy_username_click_tip);
            EventTracker.trackClickTriple("139","7","13907012");
        } else if (viewId == R.id.rl_member_sex) {
            // 点击性别事件
            if (sexDialog == null) {
                // The dialog is created once and reused on later taps.
                sexDialog = new SexSelectDialog(PersonActivity.this, sexClickListener);
            }
            sexDialog.show();
            EventTracker.trackClickTriple("139","7","13907003");
        } else if (viewId == R.id.rl_member_birth) {
            // 点击生日事件
            if (!canModifyBirthday) {
                StatisticsHelper.trackStartFail(PersonActivity.class.getName(),
                        R.string.myebuy_new_bps_eb_setbir, R.string.myebuy_new_bps_eb_setbir_errcode, R.string.myebuy_new_bps_eb_setbir_errmes);
                displayToast(R.string.myebuy_meminfo_cannt_modify_birth);
            } else {
                StatisticsHelper.trackSuccess(PersonActivity.class.getName(),
                        R.string.myebuy_new_bps_eb_setbir);
            }
            if (birthdayPickable) {
                showBirthdayPicker();
            } else {
                handleBirthdayClick();
            }

            EventTracker.trackClickTriple("139","7","13907004");
        } else if (viewId == R.id.ll_my_archives) {
            //我的档案
            BaseModule.homeBtnForward(this, SuningUrl.MSINODE_SUNING_COM + "m/myinform.do");
            EventTracker.trackClickTriple("139","7","13907011");
        } else if (viewId == R.id.ll_stockholder_auth) {
            SuningBaseIntent sit = new SuningBaseIntent(this);
            // Same condition as updateStockholderState: a certified member gets the authorized
            // page, everyone else the certification task page. For the others, the address depends
            // on the build environment.
            if (stockholderAuditState == 1 && "1".equals(stockholderAuthState)) {
                sit.toWebView(MyEbuyUrls.URL_STICK_ISAUTH);
                EventTracker.trackExposureTriple("139", "7", "13907005");
            } else {
                if ("pre".equals(SuningUrl.ENVIRONMENT)) {
                    sit.toWebView("https://task-pre.example/web/m/task/detail/RW454334428855468032.htm");
                } else if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
                    sit.toWebView("https://task-prexg.example/web/m/task/detail/RW454337662598586368.htm");
                } else {
                    sit.toWebView(MyEbuyUrls.URL_STICK_NOAUTH);
                }
                EventTracker.trackExposureTriple("139","7", "13907011");
            }

        } else if (viewId == R.id.ll_hwg_auth) {
            new SuningBaseIntent(this).toWebView(SuningUrl.MSINODE_SUNING_COM + "m/hwgMain.html");
            EventTracker.trackClickTriple("139", "7", "13907007");
        }
    }

    /**
     * 性别点击事件
     */
    private View.OnClickListener sexClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6131, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Stays empty unless one of the two gender buttons was tapped. The numeric codes are
            // what ModifyMemberInfoTask receives, while selectedSex keeps the readable text for
            // display.
            String customerGender = "";

            if (v.getId() == R.id.btn_male) {
                // 男性按钮事件
                selectedSex = getString(R.string.myebuy_act_myebuy_sex_male);
                customerGender = "124000000010";
            } else if (v.getId() == R.id.btn_female) {
                // 女性按钮事件
                selectedSex = getString(R.string.myebuy_act_myebuy_sex_female);
                customerGender = "124000000020";
            }

            // Any other view leaves the code empty, so no request goes out, but the dialog still
            // closes below. The gender request passes 0 as the first argument; the birthday
            // request passes 2.
            if (!"".equals(customerGender.trim())) {
                SuningJsonTask task = new ModifyMemberInfoTask(0, customerGender);
                BusyStatisticHelper.setTaskPageName(task,PersonActivity.class.getName());
                task.setId(201);
                executeNetTask(task);
            }
            if (sexDialog.isShowing()) {
                sexDialog.dismiss();
            }
        }
    };

    /**
     * 选择照片方式点击事件
     */
    private View.OnClickListener pictureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6132, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Both sources are gated by cameraAndStorageEnabled, and the dialog closes after any
            // tap, even one that opens nothing.
            if (v.getId() == R.id.btn_picture_selectfrom_camera) {
                // 从相机选择图片
                if ("1".equals(cameraAndStorageEnabled)) {
                    openCamera();
                }
            } else if (v.getId() == R.id.btn_picture_selectfrom_storage) {
                // 从相册选择图片
                if ("1".equals(cameraAndStorageEnabled)) {
                    openGallery();
                }
            }
            if (pictureDialog.isShowing()) {
                pictureDialog.dismiss();
            }

        }
    };

    /**
     * 更新用户信息视图
     * @param result
     * @param userInfo
     */
    private void updateUserInfo(boolean result, UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{result ? (byte) 1 : (byte) 0, userInfo}, this, changeQuickRedirect, false, 6096, new Class[]{Boolean.TYPE, UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // On success userInfo must be non-null, since its fields are read directly with no null
        // check.
        if (result) {// 获取用户信息成功
            // Stores "sp_show_is_reflush" as true in shared preferences after each successful
            // load; this page does not read it.
            SuningSP.getInstance().putPreferencesVal("sp_show_is_reflush", true);
            // 头像部分
            if (TextUtils.isEmpty(userInfo.headImageUrl)) {
                // A null or empty URL shows the bundled default avatar; otherwise Meteor loads the
                // remote image into the view.
                headerImage.setImageResource(R.drawable.login_default_head);
            } else {
                Meteor.with(getApplicationContext()).loadImage(userInfo.headImageUrl , headerImage);
            }

            nickName = userInfo.nick;
            // A null or whitespace-only nickname shows the set-nickname prompt, while the raw
            // value is still kept in nickName.
            if (nickName != null && !TextUtils.isEmpty(nickName.trim())) {
                nicknameText.setText(nickName);
            } else {
                nicknameText.setText(R.string.myebuy_act_myebuy_set_nickname);
            }

            // The real-name row is hidden for orgUserType "1" and when the name is empty, so it
            // appears only for other users who have one.
            if ("1".equals(userInfo.orgUserType)) {
                usernameLayout.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(userInfo.realName)) {
                    usernameLayout.setVisibility(View.GONE);
                } else {
                    usernameText.setText(userInfo.realName);
                    usernameLayout.setVisibility(View.VISIBLE);
                }
            }

            // 性别部分
            if (TextUtils.isEmpty(userInfo.gender)) {
                // An empty gender shows the set-gender prompt instead of blank text.
                sexText.setText(R.string.myebuy_act_myebuy_set_sex);
            } else {
                sexText.setText(userInfo.gender);
            }

            // 生日部分
            canModifyBirthday = userInfo.canModifyBirthday;
            this.birthday = userInfo.birthday;
            // Redraws the birthday row with the birthday just stored and the last birthday query
            // result. If that query has not answered, birthdayInfo is null and the drawing waits
            // for its listener.
            updateBirthdayView(this.birthdayInfo);
        }
    }

    /**
     * Sets birthdayAuthState and the birthday texts from a query result. Real name with
     * authorization gives state 2 with the date in grey. Real name without authorization gives
     * state 1 with an orange prompt. No real name gives state 0 with the stored birthday or a
     * prompt. Nothing is drawn, and the info is not stored, while info is null or page config
     * hides the row.
     */
    private void updateBirthdayView(BirthdayInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 6097, new Class[]{BirthdayInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null || birthdayHidden) {
            return;
        }
        this.birthdayInfo = info;
        birthLayout.setVisibility(View.VISIBLE);
        if (info.isRealName()) {
            birthdayText.setVisibility(View.VISIBLE);
            birthRightsText.setVisibility(View.VISIBLE);
            if (info.isIsAuthorization()) {
                birthRightsText.setText(R.string.myebuy_content6);
                birthRightsText.setTextColor(ContextCompat.getColor(this, R.color.color_222222));
                birthPromptImage.setVisibility(View.GONE);
                birthdayAuthState.setValue(2);
                birthdayText.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                // Date priority is the query's eppBirthday, then the profile birthday; with
                // neither, the date text is hidden. For example, an empty eppBirthday and a
                // birthday of "1990-05-20" show "1990-05-20".
                if (TextUtils.isEmpty(info.getEppBirthday())) {
                    if (TextUtils.isEmpty(birthday)) {
                        birthdayText.setVisibility(View.GONE);
                    } else {
                        birthdayText.setText(birthday);
                    }
                } else {
                    birthdayText.setText(info.getEppBirthday());
                }
                EventTracker.trackExposure("7","13907016");
            } else {
                birthdayText.setText(R.string.myebuy_content5);
                birthdayText.setTextColor(ContextCompat.getColor(this, R.color.color_ff5500));
                birthPromptImage.setVisibility(View.VISIBLE);
                birthdayAuthState.setValue(1);
                birthRightsText.setVisibility(View.GONE);
                EventTracker.trackExposure("7","13907017");
            }
        } else {
            // Without real-name verification the row invites verification. With no birthday, the
            // prompt text takes the date's place; otherwise the date shows in grey and the prompt
            // moves to the rights text in orange.
            birthdayAuthState.setValue(0);
            birthPromptImage.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(birthday)) {
                birthRightsText.setVisibility(View.GONE);
                birthdayText.setText(R.string.myebuy_content8);
                birthdayText.setTextColor(ContextCompat.getColor(this, R.color.color_ff5500));
                birthdayText.setVisibility(View.VISIBLE);
            } else {
                birthdayText.setText(birthday);
                birthdayText.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                birthdayText.setVisibility(View.VISIBLE);
                birthRightsText.setText(R.string.myebuy_content8);
                birthRightsText.setTextColor(ContextCompat.getColor(this, R.color.color_ff5500));
                birthRightsText.setVisibility(View.VISIBLE);
            }
            EventTracker.trackExposure("7","13907015");
        }
    }

    /**
     * Draws the shareholder row from the task 205 audit state and the task 206 auth flag. Only
     * state 1 with auth "1" gets the certified look. State 1 with any other auth shows the
     * go-reward prompt, and every other state shows the certification hint, both in orange with
     * the prompt icon. Each call records an exposure, so two are sent per refresh.
     */
    private void updateStockholderState(int state, String auth) {
        if (PatchProxy.proxy(new Object[]{state, auth}, this, changeQuickRedirect, false, 6095, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (state == 1 && "1".equals(auth)) {
            // 已有股权且已经授权
            stockholderStateText.setText(R.string.myebuy_stockholder_authed);
            stockholderStateText.setTextColor(getResources().getColor(R.color.member_color_999999));
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift
            // between states.
            stockholderPromptImage.setVisibility(View.INVISIBLE);
            stockArrow.setImageResource(R.drawable.myebuy_arrow_next);
            EventTracker.trackExposureTriple("139","7","13907005");
        } else {
            // 未获取股权或未授权
            if (state == 1) {
                stockholderStateText.setText(R.string.myebuy_act_stock_go_reward);
            } else {
                stockholderStateText.setText(R.string.myebuy_act_setting_renzhen_hint);
            }
            stockholderStateText.setTextColor(getResources().getColor(R.color.color_ff5500));
            stockholderPromptImage.setVisibility(View.VISIBLE);
            stockArrow.setImageResource(R.drawable.myebuy_arrow_next_c);
            EventTracker.trackExposureTriple("139","7","13907010");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 6120, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // 1267 is the request code given to the permission helper. Coming back under it reruns the
        // check, which shows the picture dialog if every permission is now granted.
        if (requestCode == 1267) {
            checkPermissionAndShowPicker();
            return;
        }
        // 从云相册或者拍照或选中的图片文件路径
        if (requestCode == 1002 && resultCode == 4354) {
            if (data == null) {
                return;
            }
            HashSet<String> set = (HashSet<String>) data.getSerializableExtra("selected");

            if (set != null && !set.isEmpty()) {
                Iterator<String> itr = set.iterator();
                String path = itr.next();
                if (TextUtils.isEmpty(path)) {
                    displayToast(getString(R.string.myebuy_take_pic_url_is_null));
                    return;
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 如果是7.0以上使用新的方式获取uri
                        // The picked file is wrapped the same way as the camera file before the
                        // 200 by 200 crop step. getUriForFile rejects files outside the provider's
                        // configured paths, which lands in the catch below.
                        File file = new File(path);
                        cropImage(FileProvider.getUriForFile(PersonActivity.this, "com.mivaro.mobile.ebuy.fileprovider", file), 200, 200);
                    } else {
                        cropImage(Uri.fromFile(new File(path)), 200, 200);
                    }
                } catch (Exception e) {
                    displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
                    DeviceStatistics.reportDeviceInfo("msi-grxx-10006", PersonActivity.this,grantUriFlag);
                }
            } else {
                displayToast(getString(R.string.myebuy_take_pic_url_is_null));
            }
        } else if (resultCode == Activity.RESULT_OK) {// 如果取得图片成功
            if (requestCode == 241) {
                // 裁剪完成，上传头像
                headPicFile = new File(getImageDir(), "headpic200.jpg");
                uploadHeadPic(headPicFile);
            } else if (requestCode == 1001) {
                // The camera wrote headpic.jpg as requested in openCamera. Storage is checked as
                // mounted again, then the file is cropped to 200 by 200.
                try {
                    if (isSdCardMounted()) {
                        File file = new File(getImageDir(), "headpic.jpg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 如果是7.0以上使用新的方式获取uri
                            cropImage(FileProvider.getUriForFile(PersonActivity.this, "com.mivaro.mobile.ebuy.fileprovider", file), 200, 200);
                        } else {
                            cropImage(Uri.fromFile(file), 200, 200);
                        }
                    } else {
                        displayToast(getString(R.string.myebuy_act_myebuy_sdcard_unabled));
                    }
                } catch (Exception e) {
                    displayToast(getString(R.string.myebuy_act_myebuy_device_error_nopic));
                    DeviceStatistics.reportDeviceInfo("msi-grxx-10006", PersonActivity.this,grantUriFlag);
                }
            } else if (requestCode == 1003) {
                // Same as request 241: the cropped file at headpic200.jpg is uploaded.
                headPicFile = new File(getImageDir(), "headpic200.jpg");
                uploadHeadPic(headPicFile);
            }
        }
    }


    /**
     * 上传图片操作
     */
    private void uploadHeadPic(File imageFile) {
        if (PatchProxy.proxy(new Object[]{imageFile}, this, changeQuickRedirect, false, 6110, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // The start time is taken before the upload so that onUploadResult can report the elapsed
        // milliseconds for the busy statistic started next.
        uploadStartTime = SystemClock.elapsedRealtime();
        BusyStatistic.start(getString(R.string.myebuy_bps_taskname_upimage), this);
        showLoadingView();
        // The uploader gets the handler, not the activity. Its outcome arrives as message 1701 or
        // 1702 and reaches onUploadResult through dispatchMessage.
        AvatarUploader ai = new AvatarUploader(uiHandler);
        ai.uploadInBackground(imageFile);
    }

    /**
     * 处理头像上传结果
     * @param result
     */
    private void onUploadResult(boolean result) {
        if (PatchProxy.proxy(new Object[]{result ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 6111, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (result) {// 上传到服务成功
            if (headPicFile != null) {
                // The uploaded file is shown at once, before refreshData brings back the server's
                // image URL. A file that cannot be decoded leaves the old image, and the file is
                // deleted either way.
                Bitmap bm = BitmapFactory.decodeFile(headPicFile.getAbsolutePath());
                if (bm != null) {
                    headerImage.setImageBitmap(bm);
                }
                headPicFile.delete();
                headPicFile = null;
            }
            refreshData();

            BusyStatistic.success(getString(R.string.myebuy_bps_taskname_upimage), this, "",
                    String.valueOf(SystemClock.elapsedRealtime()-uploadStartTime), null);

        } else {
            String url ;
            // The failure report names the upload endpoint. Its path gains a "msi-web/" prefix
            // only in the "sit" environment, compared without regard to case.
            if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                url= SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/uploadCustHead.do";
            } else {
                url= SuningUrl.MY_API_SUNING_COM + "api/member/uploadCustHead.do";
            }
            BusyStatistic.fail(getString(R.string.myebuy_bps_taskname_upimage), this, url,
                    "msi-grxx-20005", getString(R.string.myebuy_bps_errmes_upimage), null);
            // Only a toast is shown; the previous avatar stays and no retry is made.
            displayToast(R.string.myebuy_set_head_pic_fail);
        }
    }

    /**
     * 从相册或相机获取图片时使用此方法
     *
     * @param photoUri
     * @param outputX
     * @param outputY
     */
    private void cropImage(Uri photoUri, int outputX, int outputY) {
        if (PatchProxy.proxy(new Object[]{photoUri, outputX, outputY}, this, changeQuickRedirect, false, 6109, new Class[]{Uri.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Closes the image-upload statistic opened by the avatar tap, as a success once a picture
        // reaches this step.
        BusyStatistic.success(getString(R.string.myebuy_image_upload), this, "", "", null);

        // The listed device models, and any device on API 30 or higher, use the in-app
        // CropImageActivity instead of the system crop intent. Both paths ask for a 1:1 crop at
        // outputX by outputY, write to headpic200.jpg and answer under request 241.
        if (Build.MODEL.startsWith("HUAWEI P")|| Build.DEVICE.startsWith("hwp")|| "Nexus 4".equals(Build.MODEL)
                || "mako".equals(Build.DEVICE) || Build.MODEL.startsWith("Coolpad")
                || Build.MODEL.contains("360") || Build.VERSION.SDK_INT >= 30) {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.setData(photoUri);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getImageDir(), "headpic200.jpg")));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 241);

            return;
        }
        // Other devices use the system crop action. Read permission on the source URI is granted
        // only when grantUriFlag is set.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (grantUriFlag) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");// 设置要裁剪
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getImageDir(), "headpic200.jpg")));
        startActivityForResult(intent, 241);
    }

    /**
     * 获取能写文件的文件夹
     */
    private File getImageDir() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6108, new Class[0], File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        File file;
        // On API 14 and later the folder comes from CacheFiles.getCacheFile, before that from
        // getExternalCacheFile, each with the subfolder name "bitmap".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            file = CacheFiles.getCacheFile(PersonActivity.this, "bitmap");
        } else {
            file = CacheFiles.getExternalCacheFile(PersonActivity.this, "bitmap");
        }
        // Created when missing so that the camera and croppers can write headpic.jpg and
        // headpic200.jpg into it.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 启动头像来源选择器
     */
    private void startHeadPicChooser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both the first tap and a return from the permission flow go through the same check, so
        // the source dialog opens only once the permissions are granted.
        checkPermissionAndShowPicker();
    }

    /**
     * Static handler that holds the page only through a WeakReference, so a pending upload message
     * does not keep a closed activity in memory. If the page is gone, the message is dropped.
     */
    private static class PersonActivityHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<PersonActivity> activityRef;

        /**
         * The no-argument Handler constructor binds to the calling thread's Looper; it is built in
         * onCreate, so messages run on the main thread.
         */
        PersonActivityHandler(PersonActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6133, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            PersonActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

    /**
     * Maps the uploader's message codes to onUploadResult; other codes are ignored.
     */
    private void dispatchMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6093, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        switch(msg.what) {
            case 1701:
                // 上传图片成功
                onUploadResult(true);
                break;
            case 1702:
                // 上传图片失败
                onUploadResult(false);
                break;
            default:
                break;
        }
    }

    /**
     * Seeds the picker from birthday in year-month-day form; for example, "1990-05-20" gives 1990,
     * 5 and 20. A value that is not in three parts leaves all zeros, and a bad part stops parsing,
     * so "1990-xx-20" gives 1990, 0 and 0.
     */
    private void showBirthdayPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int year = 0;
        int month = 0;
        int day = 0;

        if (!TextUtils.isEmpty(birthday)) {
            String[] date = birthday.split("-");
            if (date.length == 3) {
                try {
                    year = Integer.parseInt(date[0]);
                    month = Integer.parseInt(date[1]);
                    day = Integer.parseInt(date[2]);
                } catch (NumberFormatException e) {
                    // 解析失败的部分保持为0
                }
            }
        }
        BirthdayPickerDialog dialog = new BirthdayPickerDialog(this, year, month, day);
        dialog.setListener(new BirthdayPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                if (PatchProxy.proxy(new Object[]{year, month, day}, this, changeQuickRedirect, false, 6129, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Built without zero padding, so picked values 1990, 5 and 3 send "1990-5-3". The
                // value is held in newBirthday and copied to birthday only when task 203 succeeds.
                newBirthday = year + "-" + month + "-" + day;
                SuningJsonTask birthTask = new ModifyMemberInfoTask(2, newBirthday);
                BusyStatisticHelper.setTaskPageName(birthTask,PersonActivity.class.getName());
                birthTask.setId(203);
                executeNetTask(birthTask);
            }
        });
        dialog.show();
    }

    /**
     * 检测图库及相机权限
     */
    private void checkPermissionAndShowPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
       // Requests the camera and external-storage permissions together, with 1267 as the request
       // code that onActivityResult watches for.
       SNPermissionHelper helper = new SNPermissionHelper(PersonActivity.this);

        try {
        helper.startCheckPermission(new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5, 1267, new SNPermissionCallBack() {
            @Override
            public void onPermissionResult(List<PermissionResultModel> resultModel) {
                if (PatchProxy.proxy(new Object[]{resultModel}, this, changeQuickRedirect, false, 6121, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog opens only when every listed permission is granted. A null or empty
                // list, or any refusal, returns without showing anything.
                if(resultModel== null || resultModel.isEmpty()){
                    return;
                }
                int size = resultModel.size();
                for ( int i = 0; i < size; i++ ) {
                    if(!resultModel.get(i).isGrant()){
                        return ;
                    }
                }
                // Created on first use and reused, with pictureClickListener handling its two
                // buttons.
                if (pictureDialog == null) {
                    pictureDialog = new PictureSelectDialog(PersonActivity.this, pictureClickListener);
                }
                try {
                    pictureDialog.show();
                }catch (Exception e){

                }

            }

            @Override
            public void onDialogAgreeResult(boolean isAllGranted) {

            }
        });
        } catch (Exception e) {

        }


    }
}
