/*
 * Sends clipboard text to an address-recognition request and copies the recognized fields into the
 * shared AddressFormState. handleClipText runs the request in direct mode: a success fills the
 * form and shows a success toast, and a failure shows the returned message. In confirm mode, a
 * success instead opens a ClipConfirmDialog, and the dialog's confirm button fills the form.
 * fillFormState then reports through the optional callback, and clearClipboard empties the system
 * clipboard once the form is in edit mode.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.mixaddress;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.c.ClipConfirmDialog;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressInfo;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.task.AutoResolveAddressRequest;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.mobile.util.ClipboardUtil;

/**
 * 剪贴板地址识别：请求识别剪贴板文本中的地址，并将结果填充到表单。
 */
public class AddressClipboardHandler {

    private SNBaseActivity activity;
    private AddressFormState formState;
    /**
     * The callback is optional, and every use checks it for null first.
     */
    public AddressActionCallback callback;
    private ClipConfirmDialog dialog;

    public AddressClipboardHandler(SNBaseActivity activity, AddressFormState formState) {
        this.activity = activity;
        this.formState = formState;
    }

    public void setCallback(AddressActionCallback callback) {
        this.callback = callback;
    }

    // ─── 识别剪贴板文本并直接填充 ───

    public void handleClipText(String clipText) {
        // Mode 2 fills the form as soon as a success arrives, with no confirmation dialog.
        queryClipAddress(clipText, 2);
    }

    // ─── 地址识别请求（mode 1：弹窗确认后填充；mode 2：直接填充并提示） ───

    private void queryClipAddress(String address, final int mode) {
        // A logged-out user sends an empty user id, so recognition still runs without an account.
        String userId = activity.isLogin() ? activity.getUserService().getCustNum() : "";
        AutoResolveAddressRequest request = new AutoResolveAddressRequest(address, userId);
        request.setId(9);
        // The tag carries the queried text to the result listener, which reads it back through
        // getTag in confirm mode.
        request.setTag(address);
        request.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                // A result that arrives after the activity is gone or finishing is dropped, so no
                // toast or dialog is opened on a dead window.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (mode == 1) {
                    if (suningNetResult.isSuccess()) {
                        AddressInfo info = (AddressInfo) suningNetResult.getData();
                        showAddressDialog(info, (String) suningNetTask.getTag());
                    }
                } else if (mode == 2) {
                    if (suningNetResult.isSuccess()) {
                        AddressInfo info = (AddressInfo) suningNetResult.getData();
                        fillFormState(info, 2);
                        SuningToaster.showImageMessage(activity, R.string.myebuy_act_address_manager_clip_success,
                                activity.getResources().getDrawable(R.drawable.myebuy_address_toast_success));
                    } else {
                        // On failure, the result data is cast to String and shown as the toast
                        // text.
                        String msg = (String) suningNetResult.getData();
                        SuningToaster.showImageMessage(activity, msg,
                                activity.getResources().getDrawable(R.drawable.myebuy_address_toast_fail));
                    }
                }
            }
        });
        request.execute();
    }

    // ─── 显示智能识别弹窗 ───

    private void showAddressDialog(final AddressInfo info, String dialog) {
        // The form is marked fusionPending as soon as a recognized address is offered, before the
        // user confirms it.
        formState.fusionPending = true;
        // The dialog and its two listeners are built on the first call only and reused for later
        // results.
        if (this.dialog == null) {
            this.dialog = new ClipConfirmDialog(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressClipboardHandler.this.dialog.dismiss();
                    EventTracker.trackClickTriple("139", "4", "13904107");
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fillFormState(info, 1);
                    AddressClipboardHandler.this.dialog.dismiss();
                    EventTracker.trackClickTriple("139", "4", "13904106");
                }
            });
        }
        // The shown address is replaced on every call, including when the dialog is already open.
        this.dialog.setAddress(info);
        // The clipboard is cleared only when a hidden dialog becomes visible, not when an open
        // dialog is refreshed.
        if (!this.dialog.isShowing()) {
            this.dialog.show();
            ClipboardUtil.clearClipboard(activity);
        }

        // Both button exposures are recorded on every call, even when the dialog was already
        // showing.
        EventTracker.trackExposureTriple("139", "4", "13904106");
        EventTracker.trackExposureTriple("139", "4", "13904107");
    }

    // ─── 填充表单状态 ───

    private void fillFormState(AddressInfo info, int from) {
        // Only non-empty recognized fields overwrite the form, and empty ones keep the current
        // values.
        if (!TextUtils.isEmpty(info.contactName)) {
            formState.receiverName = info.contactName;
        }
        if (!TextUtils.isEmpty(info.mobileNum)) {
            formState.remarkTag = "";
            formState.receiverPhone = info.mobileNum;
        } else if (!TextUtils.isEmpty(formState.receiverPhone) && formState.receiverPhone.contains("*")) {
            formState.remarkTag = "";
            formState.receiverPhone = "";
        }
        if (!TextUtils.isEmpty(info.detailAddress)) {
            formState.addressContent = info.detailAddress;
        }
        // The region is replaced only as a whole. The source levels map one step down: stateCode
        // to province, cityCode to city, townCode to district and streetCode to town.
        if (info.hasFullRegion()) {
            formState.provinceCode = info.stateCode;
            formState.cityCode = info.cityCode;
            formState.districtCode = info.townCode;
            formState.townCode = info.streetCode;
            formState.provinceName = info.stateName;
            formState.cityName = info.cityName;
            formState.districtName = info.townName;
            formState.townName = info.streetName;
            // The summary is rebuilt only when the region changed, after all eight region fields
            // are set.
            formState.buildAddressSummary();
        }
        // Without a callback, editMode is not set either, so clearClipboard will then do nothing.
        if (callback != null) {
            callback.setLoading(false);
            // Confirm mode (1) reports a filled address and enters edit mode, and direct mode (2)
            // asks the page to dismiss.
            if (from == 1) {
                callback.onAddressFilled();
                formState.editMode = true;
            } else if (from == 2) {
                callback.onDismiss();
            }
        }
    }

    // ─── 剪贴板清理 ───

    public void clearClipboard() {
        try {
            // The clipboard is cleared only in edit mode, which the confirm path of fillFormState
            // sets. Any exception from the clipboard service is swallowed so that clearing can
            // never fail the caller.
            if (formState.editMode) {
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
                clipboardManager.setText(null);
            }
        } catch (Exception ignored) {
        }
    }
}
