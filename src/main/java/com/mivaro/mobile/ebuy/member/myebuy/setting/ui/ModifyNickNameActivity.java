/*
 * Lets the member edit their nickname: the field starts with the "nickName" intent extra, the save
 * button is enabled only while the field is non-empty, and saving runs local checks before sending
 * a ModifyMemberInfoTask. The click listener checks, in order, blank text, weighted length 4 to
 * 20, all digits, allowed characters and an unchanged value, and shows a toast for the first
 * failure. The server reply comes back in onNetResult, which closes the screen on success.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.StatisticsHelper;
import com.mivaro.mobile.ebuy.member.myebuy.memberinfo.ModifyMemberInfoTask;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.regex.Pattern;

public class ModifyNickNameActivity extends SNBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText nickNameEdit;
    /**
     * Null when the intent has no "nickName" extra; the save handler compares against it to skip
     * an unchanged name.
     */
    private String originalNickName;
    private Button saveButton;

    /**
     * Integer division by 128 is 0 only for code units 0 to 127, e.g. 'a' (97) gives 0 while
     * U+4E2D (20013) gives 156.
     */
    private static boolean isAscii(char c) {
        return c / 128 == 0;
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6089, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getResources().getString(R.string.myebuy_modify_nickname_title_statistic);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 6088, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.myebuy_act_modify_nickname, true);
        setHeaderTitle(R.string.myebuy_act_myebuy_nickname_title);
        setHeaderBackVisible(true);
        setSatelliteMenuVisible(false);
        initViews();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_layer4_myebuy_nickname));
    }

    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult suningNetResult) {
        if (PatchProxy.proxy(new Object[]{suningJsonTask, suningNetResult}, this, changeQuickRedirect, false, 6090, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported || suningNetResult == null) {
            return;
        }
        if (suningNetResult.isSuccess()) {
            // Stores true under "sp_show_is_reflush" before closing; the success data is cast to
            // String for the toast, so the task's success data must be a String.
            SuningSP.getInstance().putPreferencesVal("sp_show_is_reflush", true);
            displayToast((String) suningNetResult.getData());
            finish();
            return;
        }
        String errorMessage = suningNetResult.getErrorMessage();
        // Error code 3 gets a modal dialog with just a confirm button; other failures show the
        // message as a toast.
        if (suningNetResult.getErrorCode() == 3) {
            displayDialog(null, errorMessage, null, null, getString(R.string.myebuy_app_dialog_confirm), null);
        } else {
            displayToast(errorMessage);
        }
    }

    // Length where ASCII characters count as 1 and all others as 2.
    private static int getWeightedLength(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 6087, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (text == null) {
            return 0;
        } else {
            // Counts UTF-16 code units, so a supplementary character (a surrogate pair) weighs 4;
            // e.g. "ab中" gives 1 + 1 + 2 = 4.
            int length = 0;
            for (char c : text.toCharArray()) {
                length++;
                if (!isAscii(c)) {
                    length++;
                }
            }
            return length;
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.nickNameEdit = (EditText) findViewById(R.id.edt_nickname);
        this.saveButton = (Button) findViewById(R.id.btn_save);
        this.nickNameEdit.addTextChangedListener(this.nickNameWatcher);
        DelImgView delImgView = (DelImgView) findViewById(R.id.img_delete);
        delImgView.setOperEditText(this.nickNameEdit);
        this.saveButton.setOnClickListener(this.saveClickListener);
        this.originalNickName = getIntent().getStringExtra("nickName");
        // Set after the watcher is attached, so afterTextChanged runs and the save button starts
        // out matching the initial text.
        this.nickNameEdit.setText(this.originalNickName);
    }

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6091, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            String nickName = ModifyNickNameActivity.this.nickNameEdit.getText().toString();
            // Whitespace-only text counts as blank, but the later checks use the untrimmed text,
            // so spaces still add to the length and fail the character pattern.
            if ("".equals(nickName.trim())) {
                ModifyNickNameActivity activity = ModifyNickNameActivity.this;
                activity.displayToast(activity.getString(R.string.myebuy_act_myebuy_nickname_vali_null));
            } else if (getWeightedLength(nickName) < 4 || getWeightedLength(nickName) > 20) {
                // Non-ASCII characters weigh 2, so the bounds allow 2 to 10 of them or 4 to 20
                // ASCII characters; e.g. "abc" weighs 3 and fails. Too long and too short report
                // different error codes but show the same toast.
                if (getWeightedLength(nickName) > 20) {
                    // Reported under the activity's class name.
                    StatisticsHelper.sendErrorStatistics(ModifyNickNameActivity.class.getName(), R.string.myebuy_new_bps_eb_modifynick, R.string.myebuy_new_bps_eb_modifynick_errcode1, R.string.myebuy_bps_errmes_nickname20);
                } else {
                    StatisticsHelper.sendErrorStatistics(ModifyNickNameActivity.class.getName(), R.string.myebuy_new_bps_eb_modifynick, R.string.myebuy_new_bps_eb_modifynick_errcode2, R.string.myebuy_bps_errmes_nickname4);
                }
                ModifyNickNameActivity activity = ModifyNickNameActivity.this;
                activity.displayToast(activity.getString(R.string.myebuy_act_myebuy_nickname_vali_length));
            } else if (Pattern.compile("[0-9]*").matcher(nickName).matches()) {
                // Reached only for non-blank text of valid length; "[0-9]*" with matches() rejects
                // names made wholly of ASCII digits such as "12345", and this case is not reported
                // to statistics.
                ModifyNickNameActivity activity = ModifyNickNameActivity.this;
                activity.displayToast(activity.getString(R.string.myebuy_act_myebuy_nickname_vali_pure_number));
            } else if (!Pattern.compile("^[\\w\\-\\u4e00-\\u9fa5]+$").matcher(nickName).matches()) {
                // Allowed are \w word characters, hyphens and the CJK range U+4E00 to U+9FA5; e.g.
                // "a b-c" fails on the space while "ab_1-x" passes.
                StatisticsHelper.sendErrorStatistics(ModifyNickNameActivity.class.getName(), R.string.myebuy_new_bps_eb_modifynick, R.string.myebuy_new_bps_eb_modifynick_errcode3, R.string.myebuy_new_bps_eb_modifynick_errmes3);
                ModifyNickNameActivity activity = ModifyNickNameActivity.this;
                activity.displayToast(activity.getString(R.string.myebuy_act_myebuy_nickname_vali_format));
            } else if (nickName.equals(ModifyNickNameActivity.this.originalNickName)) {
                // An unchanged name closes the screen with no request; with a null
                // originalNickName this test is false, so any valid name is sent.
                ModifyNickNameActivity.this.finish();
            } else {
                ModifyMemberInfoTask modifyMemberInfoTask = new ModifyMemberInfoTask(1, nickName);
                // Tags the task with this activity's class name before executeNetTask runs it; the
                // reply arrives in onNetResult.
                BusyStatisticHelper.setTaskPageName(modifyMemberInfoTask, ModifyNickNameActivity.class.getName());
                ModifyNickNameActivity.this.executeNetTask(modifyMemberInfoTask);
            }
        }
    };
    private TextWatcher nickNameWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6092, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Empty text disables the button and greys its label, while any text, even spaces,
            // enables it in white, leaving real validation to the click handler. A null Editable
            // only disables the button and keeps its colour.
            if (editable != null) {
                if (TextUtils.isEmpty(editable.toString())) {
                    ModifyNickNameActivity.this.saveButton.setEnabled(false);
                    ModifyNickNameActivity.this.saveButton.setTextColor(ModifyNickNameActivity.this.getResources().getColor(R.color.process_text_color_gray));
                    return;
                }
                ModifyNickNameActivity.this.saveButton.setEnabled(true);
                ModifyNickNameActivity.this.saveButton.setTextColor(ModifyNickNameActivity.this.getResources().getColor(R.color.white));
            } else {
                ModifyNickNameActivity.this.saveButton.setEnabled(false);
            }
        }
    };
}
