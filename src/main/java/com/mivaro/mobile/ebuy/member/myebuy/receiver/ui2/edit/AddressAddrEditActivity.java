/*
 * Lets the user create a new receiver address, or edit or delete an existing one. The form is
 * filled from intent extras, the device location, clipboard text resolved by the server, or an
 * area picker. parseIntent sets the mode (addressType 0 for new, 1 for edit) and writes into
 * views, so it runs after initViews; saveOriginalValues then snapshots the filled form so
 * isAddressChanged can skip an unchanged edit. Region names and codes live in shared fields that
 * the fill methods overwrite and the two submit methods read to build a sorted, MD5-signed
 * parameter list. Every network reply comes back through onNetResult and is dispatched by the id
 * set on its task.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.filter.HalfWidthInputFilter;
import com.mivaro.mobile.ebuy.member.myebuy.address.AddressModifyRequest;
import com.mivaro.mobile.ebuy.member.myebuy.address.DeleteAddressTask;
import com.mivaro.mobile.ebuy.member.myebuy.address.SaveAddressTask;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.DialogHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.PlusEncoder;
import com.mivaro.mobile.ebuy.member.myebuy.helper.StatisticsHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address.AddressTagAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressInfo;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSummary;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.SiteSelection;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.selfpick.RegionCodeUtils;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.task.AutoResolveAddressRequest;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view.CustomAlertDialog2;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.mobile.util.IflytekHelper;
import com.mivaro.mobile.util.StringUtil;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.location.view.SelectAreaDialog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.service.user.task.QueryReceiverList2Task;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements OnLayoutChangeListener so that onLayoutChange can notice the root scroll view growing
 * back when the soft keyboard closes, and then restore the form sections that the suggestion popup
 * hid.
 */
public class AddressAddrEditActivity extends SNBaseActivity implements View.OnLayoutChangeListener {
    private TextView headerAction;
    /**
     * Set in parseIntent. On the self-pick path it comes straight from the "edit_state" extra, so
     * a value other than 0 or 1 would match none of the mode branches in onSaveClicked, the area
     * listener or parseIntent.
     */
    private int addressType = 0;// 1：编辑地址；0：新增地址
    /**
     * A quarter of the screen height, computed in initViews. On a 1920 px tall screen it is 480,
     * so only a bottom-edge increase of more than 480 px counts as the keyboard closing.
     */
    private int keyboardThreshold = 0;
    private ScrollView rootScroll;
    private RelativeLayout peopleLayout, addressLayout;
    private EditText nameEdit;
    private EditText phoneEdit;
    private Button saveButton;
    private CheckBox defaultCheck;
    private ImageView speakIcon;
    private BlockView tagBlockView;
    private LinearLayout addTagLayout;
    private ImageView addTagIcon;
    private TextView addTagText;
    /**
     * A non-empty value means the screen was opened from the self-pick list. Extras are then read
     * differently, and save results return at once instead of after a delay.
     */
    private String isSelf;//判断是不是自提列表进入的
    /**
     * Cleared after the first focus on the phone field, which empties that field once. This also
     * happens in edit mode, where the field was prefilled.
     */
    private boolean firstPhoneFocus = true;//首次获取焦点为手机号赋空值

    /**
     * Each id below is assigned to its task, in the constructor or in queryCustomerAddress, and is
     * the switch key in onNetResult.
     */
    private static final int MOBIAI_ADD_RECEIVER_REQUEST = 1010;//新增
    private static final int MOBAI_MODIFY_RECEIVER_REQUEST = 1012;//修改
    private static final int MOBIAI_DELETE_RECEIVER_REQUEST = 1011;//删除
    /**
     * Id of the request that asks the server to parse clipboard text into an address; its reply
     * opens the paste dialog.
     */
    private static final int POINT_ID = 9;//获取粘贴板中地址信息

    /**
     * A shared builder for joining province, city, district and town names. The fill methods reset
     * it with setLength(0) before appending.
     */
    private StringBuilder regionBuilder;
    private EditText addressEdit;
    private TextView detailAddressText;

    /**
     * Four PD codes for the selected region. validateInput refuses to save unless all four are
     * non-empty, and both submit methods send them.
     */
    private String provincePdCode;
    private String cityPdCode;
    private String districtPdCode;
    private String townPdCode;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String townName;

    /**
     * Location details of an existing address. They are loaded only in edit mode in parseIntent
     * and are sent only by submitEditedAddress.
     */
    private String poiId, poiName, poiSource, supplyDetailAddress, fusionFlag;
    private String latitude, longitude;

    /**
     * Number of the receiver being edited. delete, refreshReceiver and the list lookup for id 1013
     * all match on it.
     */
    private String addressNo;

    private RelativeLayout checkLayout;

    /**
     * Snapshot of the form right after parseIntent, keyed by the names that isAddressChanged
     * compares against.
     */
    private ContentValues originalValues;

    /**
     * Holds the three preset tags. buildTagList rebuilds it, and at most one entry is left
     * selected by the tag click handler.
     */
    private List<SiteSelection> tagList;

    private AddressTagAdapter tagAdapter;

    /**
     * Set once the paste dialog has been shown, so later onStart calls stop reading the clipboard.
     */
    private boolean hasFetchedContact = false;

    /**
     * True after the user accepts a pasted address; a successful add then clears the clipboard.
     */
    private boolean addressPasted = false;

    /**
     * Current region. It supplies the city for address suggestions and the starting point for the
     * area picker.
     */
    private SNAddress snAddress;

    /**
     * Tasks are created once per activity with fixed ids and reused; each submit replaces their
     * parameters before running them.
     */
    private SaveAddressTask addTask = new SaveAddressTask();

    private AddressModifyRequest modifyTask = null;

    private DeleteAddressTask deleteTask = null;

    /**
     * The user's custom tag, created in parseIntent before buildTagList needs it. When no custom
     * tag exists, its value is the "add tag" label.
     */
    private SiteSelection selectedTag;

    /**
     * Created lazily by getVoiceDialog and reused for every permission request.
     */
    private PermissionChecker2 voiceDialog;

    /**
     * Tags each reusable task with its id so onNetResult can tell add, modify and delete replies
     * apart.
     */
    public AddressAddrEditActivity() {
        addTask.setId(MOBIAI_ADD_RECEIVER_REQUEST);

        modifyTask = new AddressModifyRequest();
        modifyTask.setId(MOBAI_MODIFY_RECEIVER_REQUEST);

        deleteTask = new DeleteAddressTask();
        deleteTask.setId(MOBIAI_DELETE_RECEIVER_REQUEST);
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.myebuy_layer4_myebuy_address_edit2);
    }

    /**
     * Handles two results. Returning from the permission flow retries the voice request, and a
     * successful voice input appends the recognized text to the detail address.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 10016 is the request code that requestVoicePermission passes to the permission checker.
        // The result code is not checked; asking again leads to startVoiceInput once permission is
        // granted.
        if (requestCode == 10016) {
            requestVoicePermission();
            return;
        }

        // 32769 is the code startActivityForResult uses in startVoiceInput, and the recognized
        // text comes back under "voice_result_string".
        if (resultCode == RESULT_OK && requestCode == 32769) {
            String recoStr = data.getStringExtra("voice_result_string");
            if (!TextUtils.isEmpty(recoStr)) {
                String temp = addressEdit.getText().toString();
                // Appends rather than replaces: "Road 5" plus a recognized "Building 2" becomes
                // "Road 5Building 2", with the cursor moved to the end.
                temp += recoStr;
                addressEdit.setText(temp);
                addressEdit.requestFocus();
                try {
                    // A failed cursor move is ignored, leaving the text set but the cursor where
                    // the widget put it.
                    addressEdit.setSelection(temp.length());
                } catch (IndexOutOfBoundsException ex2) {

                }
            }
        }
    }

    @Override
    public boolean onBackKeyPressed() {
        // Records a different back-click event for each mode, then returns a cancelled result to
        // the caller.
        if (addressType == 0) {
            StatisticsTools.setClickEvent("1210901");
        } else if (addressType == 1) {
            StatisticsTools.setClickEvent("1210801");
        }
        setResult(RESULT_CANCELED);
        finish();
        return super.onBackKeyPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_act_address_edit_address, true);
        setSatelliteMenuVisible(false);
        // With no intent there are no extras to parse, so the screen closes before any view is
        // touched.
        if (getIntent() == null) {
            finish();
            return;
        }

        // Order matters: views must exist before parseIntent writes into them, and the snapshot
        // must be taken after parseIntent so that prefilled values count as unchanged.
        initViews();

        parseIntent();

        saveOriginalValues();

        gotoLogin();

        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_layer4_myebuy_address_edit2));
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        super.onCreateHeader(builder);
        // The header action starts with empty text; initViews and parseIntent later give it the
        // delete label and decide whether it is visible.
        headerAction = builder.addTextAction("", actionClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watcher is registered only on the non-self-pick path in parseIntent. Removal is
        // attempted every time, and any exception is swallowed so destroy continues.
        try{
            ((LocationService) BaseModule.getService("location")).removeCityChangedListener(cityWatcher);
        }catch (Exception e){}
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        // 软键盘收起时关闭联想弹窗并恢复上方布局
        if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
            if (tipsPopup != null && tipsPopup.isShowing()) {
                tipsPopup.dismiss();
            }
            // Brings back the two sections that onGetInputtips hid while suggestions were showing.
            peopleLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Late replies after finish(), or malformed callbacks, are dropped.
        if (task == null || result == null || isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case POINT_ID:
                if (result.isSuccess()) {
                    AddressInfo info = (AddressInfo) result.getData();
                    // The task tag holds the original clipboard text, set in queryCustomerAddress,
                    // so the dialog can show what will be pasted.
                    String pasteAddress = (String) task.getTag();
                    showPasteDialog(info, pasteAddress);
                }
                break;
            case MOBIAI_ADD_RECEIVER_REQUEST: // 新增请求
                if (result.isSuccess()) {
                    // On the self-pick path the caller gets RESULT_OK at once. Otherwise the
                    // screen closes after 500 ms without setting a result, so the success toast
                    // has time to show.
                    if (!TextUtils.isEmpty(isSelf)) {//自提列表进入时立即返回
                        setResult(RESULT_OK, new Intent());
                        displayToast(R.string.myebuy_add_address_success);
                        finish();
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }
                    if (addressPasted) {
                        clearClipboard();
                    }
                    String newAddressEvent = "create new address " + regionBuilder.append(provinceName).append(cityName)
                            .append(districtName).append(townName).append(addressEdit.getText().toString().trim()).toString();

                    // A district code longer than five characters is cut to its fourth and fifth
                    // characters before being passed on; for example, "1234567" becomes "45".
                    String prepDistrictCode = districtPdCode;
                    if(districtPdCode.length() > 5){
                        prepDistrictCode = districtPdCode.substring(3, 5);
                    }
                    getUserService().updateReceiver( cityPdCode, prepDistrictCode, nameEdit.getText().toString().trim(),  addressEdit.getText().toString().trim());
                } else {
                    // A failed add that carries an AddressSummary means the server proposes a
                    // different street. The dialog lets the user accept it and resubmits as a new
                    // address (mode 1).
                    if(result.getData() instanceof AddressSummary){
                        showCityInfoDialog((AddressSummary)result.getData(), 1);
                        return;
                    }

                    // Error code 4353 sends the user to login; any other failure shows the server
                    // message.
                    if (result.getErrorCode() == 4353) {
                        gotoLogin();
                    } else {
                        displayToast(result.getErrorMessage());
                    }
                }
                break;

            case MOBAI_MODIFY_RECEIVER_REQUEST: // 修改收件人信息
                if (result.isSuccess()) {

                    displayToast(R.string.myebuy_modify_address_success);
                    // On the self-pick path the screen returns immediately. With no addressNo it
                    // closes after 500 ms. With an addressNo, refreshReceiver re-queries the list
                    // and returnResult closes the screen.
                    if (!TextUtils.isEmpty(isSelf)) {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else if (TextUtils.isEmpty(addressNo)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }
                    if (!TextUtils.isEmpty(addressNo)) {
                        refreshReceiver(addressNo);
                    }
                } else {
                    // Same region-proposal flow as for add, but the dialog resubmits as an edit
                    // (mode 2).
                    if (result.getData() instanceof AddressSummary) {
                        showCityInfoDialog((AddressSummary)result.getData(), 2);
                    }else if (result.getErrorCode() == 4353) {
                        gotoLogin();
                    } else {
                        displayToast(result.getErrorMessage());
                    }
                }
                break;
            case MOBIAI_DELETE_RECEIVER_REQUEST:
                if (result.isSuccess()) {
                    // The result is set and finish() is requested before the user service is told
                    // about the deleted receiver number.
                    setResult(RESULT_OK, new Intent());
                    displayToast(R.string.myebuy_delete_address_success);
                    finish();
                    getUserService().updateReceiver(addressNo);
                } else {
                    if (result.getErrorCode() == 4353) {
                        gotoLogin();
                    } else {
                        displayToast(result.getErrorMessage());
                    }
                }
                break;
            // Reply to the receiver-list query from refreshReceiver. The receiver whose number
            // matches addressNo is returned. An empty list, no match or a failed request all fall
            // back to the user service's selected receiver.
            case 1013:
                if (result.isSuccess()) {
                    List<SNReceiver> rs = (List<SNReceiver>) result.getData();
                    if (rs == null || rs.isEmpty()) {
                        returnResult(getUserService().getSelectedReceiver());
                        return;
                    }

                    for (SNReceiver r : rs) {
                        if (TextUtils.equals(addressNo, r.getAddressNo())) {
                            returnResult(r);
                            return;
                        }
                    }
                    returnResult(getUserService().getSelectedReceiver());
                } else {
                    returnResult(getUserService().getSelectedReceiver());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before adding keeps the listener registered only once across repeated resumes.
        rootScroll.removeOnLayoutChangeListener(this);
        rootScroll.addOnLayoutChangeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only new-address mode offers to paste from the clipboard. This repeats on each start
        // until the paste dialog has appeared once.
        if (addressType == 0) {
            queryCustomerAddress();
        }
    }

    private PermissionChecker2 getVoiceDialog() {
        if (voiceDialog == null) {
            voiceDialog = new PermissionChecker2(this);
        }
        return voiceDialog;
    }

    /**
     * The custom tag wins when it is selected; otherwise the first selected preset is used;
     * otherwise the result is an empty string. For example, with "home" selected and the custom
     * tag unselected, the result is "home".
     */
    private String getSelectedTag() {
        if (selectedTag != null && selectedTag.selected) {
            return selectedTag.value;
        }
        if (tagList == null || tagList.isEmpty()) {
            return "";
        }
        int size = tagList.size();
        for (int i = 0; i < size; i++) {
            if (tagList.get(i) != null && tagList.get(i).selected) {
                return tagList.get(i).value;
            }
        }

        return "";
    }

    /**
     * 用户是否修改过地址
     *
     * @return true:修改过；false:没修改过
     */
    private boolean isAddressChanged() {
        if (originalValues == null) {
            return true;
        }
        if (!nameEdit.getText().toString().equals(originalValues.get("mNameEditText"))) {
            return true;
        }
        if (!phoneEdit.getText().toString().equals(originalValues.get("mTelEditText"))) {
            return true;
        }
        if (!detailAddressText.getText().toString().equals(originalValues.get("mSelectDetailAddressTextView"))) {
            return true;
        }
        if (!addressEdit.getText().toString().equals(originalValues.get("mAddressEditText"))) {
            return true;
        }
        // The tag is compared as returned by getSelectedTag, so choosing a different preset or
        // custom tag, or clearing the tag, all count as changes.
        if (getSelectedTag() != null && !getSelectedTag().equals(originalValues.get("tagName"))) {
            return true;
        }
        if (!(defaultCheck.isChecked() ? "1" : "0").equals(originalValues.get("mSetDefaultAdress"))) {
            return true;
        }
        return false;
    }

    private void initViews() {
        // Divides by four to get the keyboard-close threshold used in onLayoutChange.
        keyboardThreshold = getDeviceInfoService().getScreenHeight(this) / 4;
        regionBuilder = new StringBuilder();
        headerAction.setText(R.string.myebuy_flight_passenger_list_string_delete);
        headerAction.setOnClickListener(actionClickListener);

        LinearLayout deliverDetailLayout = (LinearLayout) findViewById(R.id.edit_deliver_address_detail_layout);
        deliverDetailLayout.setVisibility(View.VISIBLE);

        headerAction.setVisibility(View.VISIBLE);
        headerAction.setBackgroundDrawable(null);
        headerAction.setTextColor(getResources().getColor(R.color.pub_color_fifteen));
        headerAction.setText(R.string.myebuy_shoppingcart_product_delete);
        headerAction.setTextSize(16);

        peopleLayout = (RelativeLayout) findViewById(R.id.rl_people_receiver);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_address_to_modify);
        nameEdit = (EditText) findViewById(R.id.receiver_name);
        // The half-width filter is applied first, and then the length filter caps the name at 20
        // characters, the same upper bound that validateInput checks.
        nameEdit.setFilters(new InputFilter[]{new HalfWidthInputFilter(), new InputFilter.LengthFilter(20)});
        DelImgView mDelNameBtn = (DelImgView) findViewById(R.id.img_delete);
        mDelNameBtn.setOperEditText(nameEdit);
        phoneEdit = (EditText) findViewById(R.id.receiver_phonenumber);
        addressEdit = (EditText) findViewById(R.id.address_edittext_id);
        saveButton = (Button) findViewById(R.id.address_manager_save);
        saveButton.setOnClickListener(actionClickListener);
        detailAddressText = (TextView) findViewById(R.id.selectDetailAddressTextView);
        detailAddressText.setOnClickListener(areaClickListener);
        // Shows a prompt in silver until a region is chosen; the fill methods replace it and
        // switch to the darker color.
        detailAddressText.setText(getResources().getString(R.string.myebuy_select_question));
        detailAddressText.setTextColor(getResources().getColor(R.color.Silver));
        defaultCheck = (CheckBox) findViewById(R.id.check_default);
        defaultCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventTracker.trackClick("139", "4", "13904103");
            }
        });
        TextView userHeadPhoto = (TextView) findViewById(R.id.iv_userhead);

        rootScroll = (ScrollView) findViewById(R.id.root_layout);
        checkLayout = (RelativeLayout) findViewById(R.id.check_layout);
        speakIcon = (ImageView) findViewById(R.id.address_speak_icon);
        tagBlockView = (BlockView) findViewById(R.id.bv_address_tag);
        addTagLayout = (LinearLayout) findViewById(R.id.ll_add_address_tag);
        addTagText = (TextView) findViewById(R.id.tv_add_address_tag);
        addTagIcon = (ImageView) findViewById(R.id.iv_add_address_tag);
        checkLayout.setOnClickListener(actionClickListener);

        userHeadPhoto.setOnClickListener(actionClickListener);
        nameEdit.setOnFocusChangeListener(focusChangeListener);
        phoneEdit.setOnFocusChangeListener(focusChangeListener);
        addressEdit.setOnFocusChangeListener(focusChangeListener);

        addressEdit.addTextChangedListener(addressTextWatcher);
        addTagIcon.setOnClickListener(actionClickListener);//+
        addTagLayout.setOnClickListener(actionClickListener);//+tag信息

        // The voice icon appears, and the helper is initialized, only when IflytekHelper reports
        // it is enabled.
        if (IflytekHelper.getInstance(AddressAddrEditActivity.this).iflytekopen()) {
            IflytekHelper.getInstance(AddressAddrEditActivity.this).init();
            speakIcon.setVisibility(View.VISIBLE);
            speakIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    EventTracker.trackClick("139", "4", "13904093");
                    requestVoicePermission();
                }
            });
        } else {
            speakIcon.setVisibility(View.GONE);
        }
        checkLayout.setVisibility(View.VISIBLE);

        // Single selection among presets: tapping a selected preset unselects it, and tapping
        // another one clears all presets before selecting it. The custom tag is always unselected
        // and drawn in its idle style.
        tagBlockView.setOnBlockItemClickListener(new BlockView.OnBlockItemClickListener() {

            @Override
            public void onBlockItemClick(View view, int position) {
                if (null != tagList && tagList.size() >= position) {
                    // 选中变非选中
                    if (tagList.get(position).selected) {
                        tagList.get(position).selected = false;
                    } else {// 非选中变选中
                        final int size = tagList.size();
                        // 清空选中状态
                        for (int i = 0; i < size; i++) {
                            tagList.get(i).selected = false;
                        }
                        tagList.get(position).selected = true;
                    }
                    if (selectedTag != null) {
                        selectedTag.selected = false;
                    }

                    addTagText.setTextColor(Color.parseColor("#222222"));
                    addTagLayout.setBackgroundResource(R.drawable.myebuy_address_tag_item_bg);
                    addTagIcon.setImageResource(R.drawable.myebuy_add_address_tag_unclick);

                    // The adapter gets the updated list and the block view is rebuilt so the new
                    // selection appears.
                    tagAdapter.setTags(tagList);
                    refreshTagList();

                    // Only the first three positions, the three presets, have their own click
                    // events.
                    if (position == 0) {
                        EventTracker.trackClick("139", "4", "13904096");
                    } else if (position == 1) {
                        EventTracker.trackClick("139", "4", "13904097");
                    } else if (position == 2) {
                        EventTracker.trackClick("139", "4", "13904098");
                    }
                }
            }
        });

        // Exposure events for the form controls and tag options are sent once, when the views are
        // set up.
        EventTracker.trackExposure("139", "4", "13904089");
        EventTracker.trackExposure("139", "4", "13904090");
        EventTracker.trackExposure("139", "4", "13904091");
        EventTracker.trackExposure("139", "4", "13904092");
        EventTracker.trackExposure("139", "4", "13904093");
        EventTracker.trackExposure("139", "4", "13904103");

        EventTracker.trackExposure("139", "4", "13904096");
        EventTracker.trackExposure("139", "4", "13904097");
        EventTracker.trackExposure("139", "4", "13904098");
        EventTracker.trackExposure("139", "4", "13904099");

    }

    /**
     * Sends non-empty clipboard text to the server for address parsing, with the customer number
     * when logged in and an empty string otherwise. The reply arrives under POINT_ID.
     */
    private void queryCustomerAddress() {
        if (hasFetchedContact) {
            return;
        }
        String copyText = RegionCodeUtils.readClipboardText(AddressAddrEditActivity.this);
        if (!TextUtils.isEmpty(copyText)) {
            final String custNum = isLogin() ? getUserService().getCustNum() : "";
            final SuningJsonTask task = new AutoResolveAddressRequest(copyText, custNum);
            task.setId(POINT_ID);
            task.setTag(copyText);
            executeNetTask(task);
        }
    }

    /**
     * Records the baseline used by isAddressChanged. The tag baseline comes from the "tagName"
     * extra and becomes an empty string when that extra is absent.
     */
    private void saveOriginalValues() {
        originalValues = new ContentValues();
        originalValues.put("mNameEditText", nameEdit.getText().toString());
        originalValues.put("mTelEditText", phoneEdit.getText().toString());
        originalValues.put("mSelectDetailAddressTextView", detailAddressText.getText().toString());
        originalValues.put("mAddressEditText", addressEdit.getText().toString());
        originalValues.put("mSetDefaultAdress", (defaultCheck.isChecked() ? "1" : "0"));

        String tagName = getIntent().getStringExtra("tagName");
        if (!TextUtils.isEmpty(tagName)) {
            originalValues.put("tagName", tagName);
        } else {
            originalValues.put("tagName", "");
        }
    }

    private void refreshTagList() {
        // Old item views are removed first so the adapter can lay the tags out again within a
        // fixed 250dp width.
        tagBlockView.removeAllViews();
        tagBlockView.setAdapterAndWidth(tagAdapter, getResources().getDimensionPixelSize(R.dimen.android_public_space_250dp));
    }

    /**
     * Asks for confirmation before deleting. Confirm runs deleteTask for addressNo, or shows a
     * no-network toast; cancel does nothing. The reply arrives under
     * MOBIAI_DELETE_RECEIVER_REQUEST.
     */
    private void confirmDelete() {
        View.OnClickListener oneListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    EventTracker.trackClick("139", "4", "1390403");
                    deleteTask.setAddrNum(addressNo);
                    executeNetTask(deleteTask);
                } else {
                    displayToast(R.string.myebuy_network_withoutnet);
                }
            }
        };
        View.OnClickListener twoListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        };
        DialogHelper.showConfirmDialog(AddressAddrEditActivity.this, null, // title
                getString(R.string.myebuy_shoppingcart_delete_address_or_not2), // message
                false, // hidecancel
                getString(R.string.myebuy_pub_cancel), // cancel
                twoListener, getString(R.string.myebuy_pub_confirm), // confirm
                oneListener);
    }

    /**
     * Opens the voice input screen. Only edit mode passes the two click-tracking extras, and the
     * result returns to onActivityResult under 32769.
     */
    private void startVoiceInput() {
        Intent intent = new Intent();
        intent.setClass(AddressAddrEditActivity.this, VoiceUtilActivity.class);
        if (addressType == 1) {
            intent.putExtra("start_record_spm_click", new String[]{"14", "772014013"});
            intent.putExtra("close_dialog_spm_click", new String[]{"14", "772014014"});
        }
        startActivityForResult(intent, 32769);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: name present and 1 to 20
     * characters, phone present and well formed, detail address non-blank after trimming, then all
     * four region codes set.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            displayToast(R.string.myebuy_bps_errmes_person_get_range4);
            return false;
        }

        if ((nameEdit.getText().toString().length() < 1) || (nameEdit.getText().toString().length() > 20)) {
            StatisticsHelper.trackFailWithCodes(AddressAddrEditActivity.class.getName(),
                    R.string.myebuy_bps_address_addandedit, R.string.myebuy_bps_errcode_person_get_range2,
                    R.string.myebuy_bps_errmes_person_get_range);
            displayToast(R.string.myebuy_bps_errmes_person_get_range3);
            return false;
        }

        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            StatisticsHelper.trackFailWithCodes(AddressAddrEditActivity.class.getName(),
                    R.string.myebuy_bps_address_addandedit, R.string.myebuy_bps_errcode_phone_addandedit2,
                    R.string.myebuy_bps_errmes_phone_addandedit2);
            displayToast(R.string.myebuy_tel_is_null_message);
            return false;
        }

        // In edit mode the phone format is checked only when the number differs from the snapshot,
        // so an unchanged stored number is accepted as it is.
        if (addressType == 1) {
            if (!phoneEdit.getText().toString().equals(originalValues.get("mTelEditText"))) {
                if (!StringUtil.isPhone(phoneEdit.getText().toString())) {
                    StatisticsHelper.trackFailWithMessage(AddressAddrEditActivity.class.getName(),
                            R.string.myebuy_bps_address_addandedit, R.string.myebuy_bps_errcode_phone_edit_error2,
                            TextFormatUtil.getString2(R.string.myebuy_bps_errmes_phone_edit_error2)
                                    + phoneEdit.getText().toString());
                    displayToast(R.string.myebuy_shoppingcart_phonenum_format_wrong_prompt);
                    return false;
                }
            }
        } else if (addressType == 0) {
            if (!StringUtil.isPhone(phoneEdit.getText().toString())) {
                StatisticsHelper.trackFailWithMessage(AddressAddrEditActivity.class.getName(),
                        R.string.myebuy_bps_address_addandedit, R.string.myebuy_bps_errcode_phone_edit_error2,
                        TextFormatUtil.getString2(R.string.myebuy_bps_errmes_phone_edit_error2)
                                + phoneEdit.getText().toString());
                displayToast(R.string.myebuy_shoppingcart_phonenum_format_wrong_prompt);
                return false;
            }
        }

        if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
            StatisticsHelper.trackFailWithCodes(AddressAddrEditActivity.class.getName(),
                    R.string.myebuy_bps_address_addandedit, R.string.myebuy_bps_errcode_address_void2,
                    R.string.myebuy_act_address_manager_address_detail_hint2);
            displayToast(getResources().getString(R.string.myebuy_address_is_null_message));
            return false;
        }

        if (TextUtils.isEmpty(provincePdCode) || TextUtils.isEmpty(cityPdCode) || TextUtils.isEmpty(districtPdCode)
                || TextUtils.isEmpty(townPdCode)) {
            displayToast(R.string.myebuy_shoppingcart_choose_ssqx_prompt);
            return false;
        }
        return true;
    }

    /**
     * Returns null when no region is known yet, which disables address suggestions.
     */
    private String getCurrentCityName() {
        if (snAddress != null) {
            return snAddress.getCityName();
        }
        return null;
    }

    private TextWatcher addressTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Starts an asynchronous suggestion query limited to the current city. Nothing is queried
        // without a city. Blank or space-only text closes the popup instead of searching.
        @Override
        public void afterTextChanged(Editable s) {
            String cityName = getCurrentCityName();
            if (TextUtils.isEmpty(cityName)) {
                return;
            }
            if (TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(s.toString().replace(" ", ""))) {
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    tipsPopup.dismiss();
                }
                return;
            }

            // A false flag means this change came from picking a suggestion in showTips. That one
            // change is skipped and searching is turned back on.
            if (!searchEnabled) {
                searchEnabled = true;
                return;
            }

            String newText = s.toString().trim();
            // Kept so the popup receives the keyword that produced its list.
            inputKeyword = newText;

            InputtipsQuery inputquery = new InputtipsQuery(newText, cityName);
            inputquery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(AddressAddrEditActivity.this, inputquery);
            inputTips.setInputtipsListener(inputtipsListener);
            inputTips.requestInputtipsAsyn();
        }
    };

    private String inputKeyword;

    /**
     * Runs when suggestions arrive, possibly after the user has kept typing.
     */
    Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> list, int i) {
            if (isFinishing()) {
                return;
            }
            // If the box was emptied while the query was running, stale suggestions are not shown.
            if (TextUtils.isEmpty(addressEdit.getText())) {
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    tipsPopup.dismiss();
                }
                return;
            }
            if (list != null && !list.isEmpty()) {
                // The name and region sections are hidden to make room for the dropdown. A
                // selection or the keyboard closing restores them.
                peopleLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
                showTips(list);
            } else {
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    tipsPopup.dismiss();
                }
            }

        }
    };

    /**
     * Closes the screen when the location service reports a city change. It is registered only on
     * the non-self-pick path.
     */
    private LocationService.CityWatcher cityWatcher = new LocationService.CityWatcher() {
        @Override
        public void onCityChanged(SNAddress oldAddress, SNAddress newAddress) {
            finish();
        }
    };

    private View.OnClickListener areaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventTracker.trackClick("139", "4", "13904091");
            // In edit mode, the picker opens only when a region is known; it starts from the
            // corrected address if correctAddress returns one, and from the current one otherwise.
            if (addressType == 1) {
                if (snAddress != null) {
                    getLocationService().correctAddress(snAddress, new LocationService.QueryAddressCallback() {
                        @Override
                        public void onQueryResult(SNAddress address) {
                            if (address != null) {
                                showAreaPicker(address);
                            } else {
                                showAreaPicker(snAddress);
                            }
                        }
                    });
                }
            } else if (addressType == 0) {
                // New mode does the same, but with no known region it opens the picker empty
                // instead of doing nothing.
                if (snAddress != null) {
                    getLocationService().correctAddress(snAddress, new LocationService.QueryAddressCallback() {
                        @Override
                        public void onQueryResult(SNAddress address) {
                            if (address != null) {
                                showAreaPicker(address);
                            } else {
                                showAreaPicker(snAddress);
                            }
                        }
                    });
                } else {
                    showAreaPicker(null);
                }
            }
        }
    };

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                int id = v.getId();
                if (id == R.id.receiver_name) {
                    EventTracker.trackClick("139", "4", "13904089");
                } else if (id == R.id.receiver_phonenumber) {
                    // The phone field is emptied on its first focus only, then the flag is cleared
                    // so later focus keeps what the user typed.
                    if (firstPhoneFocus) {
                        phoneEdit.setText("");
                        firstPhoneFocus = false;
                    }
                    EventTracker.trackClick("139", "4", "13904090");
                } else if (id == R.id.address_edittext_id) {
                    EventTracker.trackClick("139", "4", "13904092");
                }
            }
        }
    };

    /**
     * Used only in new mode. It resolves the current device location into a region; when a town is
     * found, the form's region fields are filled. Without a location fix nothing happens.
     */
    private void locateCurrentAddress() {
        LocationService locationService = getLocationService();
        RegionResolver resolver = new RegionResolver();
        resolver.setListener(new RegionResolver.ResolveCallback() {
            @Override
            public void onResolved(SNAddress address, Town town) {
                if (address != null) {
                    snAddress = address;
                    if (town != null) {
                        applyCorrectedAddress(address, town);
                    }
                }
            }
        });

        EBuyLocation myLocation = locationService.getLocation();
        if (myLocation != null) {
            resolver.resolveRegion(locationService, myLocation);
        }
    }

    /**
     * Self-pick callers get a null receiver and the screen closes at once. Otherwise the receiver
     * list is re-queried (id 1013) so the saved receiver can be returned. In both cases the user
     * service is told the receiver number.
     */
    private void refreshReceiver(String addressNo) {
        //自提列表进入时不再查询收货地址列表
        if (!TextUtils.isEmpty(isSelf)) {
            returnResult((SNReceiver) null);
        } else {
            this.addressNo = addressNo;
            QueryReceiverList2Task task = new QueryReceiverList2Task();
            task.setId(1013);
            executeNetTask(task);

        }
        getUserService().updateReceiver(addressNo);
    }

    /**
     * Checks the network first, then runs validation. An edit with no changes closes as cancelled
     * without sending anything. queryServer is true on this first attempt, so amapCityName is
     * included.
     */
    private void onSaveClicked() {

        if (isNetworkAvailable()) {
            if (!validateInput()) {
                return;
            }
            if (addressType == 1) {
                if (!isAddressChanged()) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    submitEditedAddress(true);
                }
            } else if (addressType == 0) {
                submitNewAddress(true);
            }
        } else {
            displayToast(R.string.myebuy_network_withoutnet);
        }
    }

    /**
     * An empty text shows the "add tag" label in the neutral style. Any other text is shown in the
     * highlighted orange style that marks a selected custom tag.
     */
    private void setTagText(String text) {
        if (TextUtils.isEmpty(text)) {
            addTagText.setText(getString(R.string.myebuy_address_delivery_tag_add));

            addTagText.setTextColor(Color.parseColor("#222222"));
            addTagLayout.setBackgroundResource(R.drawable.myebuy_address_tag_item_bg);
            addTagIcon.setImageResource(R.drawable.myebuy_add_address_tag_unclick);
        } else {
            addTagText.setText(text);
            addTagText.setTextColor(Color.parseColor("#ff5500"));
            addTagLayout.setBackgroundResource(R.drawable.myebuy_address_tag_item_selected_bg);
            addTagIcon.setImageResource(R.drawable.myebuy_add_address_tag_click);
        }
    }

    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The header action only deletes in edit mode; in new mode it is hidden anyway.
            if (v.equals(headerAction)) {
                if (addressType == 1) {
                    confirmDelete();
                }
            } else {
                int id = v.getId();
                if (id == R.id.address_manager_save) {// 保存以及新增收货人地址的信息
                    EventTracker.trackClick("139", "4", "13904104");
                    onSaveClicked();
                } else if (id == R.id.check_layout) {
                    EventTracker.trackClick("139", "4", "13904103");
                    if (defaultCheck.isChecked()) {
                        defaultCheck.setChecked(false);
                    } else {
                        defaultCheck.setChecked(true);
                    }
                } else if (id == R.id.iv_add_address_tag) {
                    EventTracker.trackClick("139", "4", "13904099");
                    // The dialog starts from the current custom tag. The placeholder "add tag"
                    // label becomes an empty start value, and on confirm the whole tag list is
                    // rebuilt around the entered text.
                    String initTag = selectedTag.value;
                    if (getString(R.string.myebuy_address_delivery_tag_add).equals(initTag)) {
                        initTag = "";
                    }

                    new AddressTagDialog(AddressAddrEditActivity.this, initTag, new AddressTagDialog.TagCallback() {
                        @Override
                        public void onConfirm(String text) {
                            tagAdapter.setTags(buildTagList(text));
                            refreshTagList();
                        }
                    }).show();
                } else if (id == R.id.ll_add_address_tag) {
                    EventTracker.trackClick("139", "4", "13904099");
                    // When a custom tag exists, tapping it toggles its selection without touching
                    // the presets. getSelectedTag checks the custom tag first, so a selected
                    // custom tag wins.
                    if (!addTagText.getText().equals(getString(R.string.myebuy_address_delivery_tag_add))) {
                        if (selectedTag.selected) {
                            selectedTag.selected = false;

                            addTagText.setTextColor(Color.parseColor("#222222"));
                            addTagLayout.setBackgroundResource(R.drawable.myebuy_address_tag_item_bg);
                            addTagIcon.setImageResource(R.drawable.myebuy_add_address_tag_unclick);
                        } else {
                            selectedTag.selected = true;
                            addTagText.setTextColor(Color.parseColor("#ff5500"));
                            addTagLayout.setBackgroundResource(R.drawable.myebuy_address_tag_item_selected_bg);
                            addTagIcon.setImageResource(R.drawable.myebuy_add_address_tag_click);
                        }
                    } else {
                        String initTag = selectedTag.value;
                        if (getString(R.string.myebuy_address_delivery_tag_add).equals(initTag)) {
                            initTag = "";
                        }

                        new AddressTagDialog(AddressAddrEditActivity.this, initTag, new AddressTagDialog.TagCallback() {
                            @Override
                            public void onConfirm(String text) {
                                tagAdapter.setTags(buildTagList(text));
                                refreshTagList();
                            }
                        }).show();
                    }
                }
            }
        }
    };

    /**
     * Reuses one list and adds the presets home, company and school in that order, selecting the
     * one equal to userChoose. Unmatched non-empty text becomes the selected custom tag. Otherwise
     * the custom tag is reset to the unselected "add" label. For example, "Gym" leaves all presets
     * unselected and gives a selected custom tag "Gym", while "" leaves nothing selected.
     */
    private List<SiteSelection> buildTagList(String userChoose) {
        if (tagList != null) {
            tagList.clear();
        } else {
            tagList = new ArrayList<>();
        }

        boolean select = false;

        SiteSelection siteTag = new SiteSelection();
        siteTag.value = getString(R.string.myebuy_address_delivery_tag_home);
        if (siteTag.value.equals(userChoose)) {
            siteTag.selected = true;
            select = true;
        }
        tagList.add(siteTag);

        siteTag = new SiteSelection();
        siteTag.value = getString(R.string.myebuy_address_delivery_tag_company);
        if (siteTag.value.equals(userChoose)) {
            siteTag.selected = true;
            select = true;
        }
        tagList.add(siteTag);

        siteTag = new SiteSelection();
        siteTag.value = getString(R.string.myebuy_address_delivery_tag_school);
        if (siteTag.value.equals(userChoose)) {
            siteTag.selected = true;
            select = true;
        }
        tagList.add(siteTag);

        // Any preset match, or empty input, takes the else branch, so an old custom tag never
        // survives alongside a chosen preset.
        if (!TextUtils.isEmpty(userChoose) && !select) {
            siteTag = selectedTag;
            siteTag.value = userChoose;
            siteTag.selected = true;

            setTagText(siteTag.value);
        } else {
            selectedTag.value = getString(R.string.myebuy_address_delivery_tag_add);
            selectedTag.selected = false;

            setTagText("");
        }

        return tagList;
    }

    /**
     * Builds the add request from the current form and region fields and sends it under
     * MOBIAI_ADD_RECEIVER_REQUEST. queryServer is false when resubmitting from showCityInfoDialog.
     */
    private void submitNewAddress(boolean queryServer) {
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("addrNum", ""));
        params.add(new BasicNameValuePair("cntctPointType", "143000000030"));
        params.add(new BasicNameValuePair("type", ""));
        params.add(new BasicNameValuePair("state", provincePdCode));//省PD
        params.add(new BasicNameValuePair("city", cityPdCode));//市PD
        // The district code goes through RegionCodeUtils.getRegionCode before sending; the other
        // three codes are sent as stored.
        params.add(new BasicNameValuePair("town", RegionCodeUtils.getRegionCode(districtPdCode)));//区县PD
        params.add(new BasicNameValuePair("street", townPdCode));//乡镇PD
        params.add(new BasicNameValuePair("address", PlusEncoder.encodePlus(addressEdit.getText().toString().trim())));
        params.add(new BasicNameValuePair("cntctPointName", nameEdit.getText().toString().trim()));
        params.add(new BasicNameValuePair("mobileNumMain", phoneEdit.getText().toString().trim()));
        String perferFlag = "";
        // The checked default box maps to the same flag value that parseIntent treats as the
        // default address.
        if (defaultCheck.isChecked()) {
            perferFlag = "100000000010";
        } else {
            perferFlag = "100000000020";
        }
        params.add(new BasicNameValuePair("preferFlag", perferFlag));
        // The city name is sent only on the first attempt, so a resubmission after the region
        // dialog leaves it out.
        if (queryServer) {
            params.add(new BasicNameValuePair("amapCityName", cityName));
        }
        params.add(new BasicNameValuePair("addrTag", getSelectedTag()));

        params.add(new BasicNameValuePair("version", "1.0"));
        params.add(new BasicNameValuePair("apiVersion", "20210126"));

        // Sorting by name gives a fixed order for signing, whatever order the parameters were
        // added in.
        Collections.sort(params, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair nameValuePair, NameValuePair t1) {
                return nameValuePair.getName().compareTo(t1.getName());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            NameValuePair nameValuePair = params.get(i);
            // Names and values are joined with no separators. For example, addrNum "" and addrTag
            // "home" contribute "addrNumaddrTaghome".
            sb.append(nameValuePair.getName()).append(nameValuePair.getValue());
        }
        // A fixed constant is appended and the MD5 of the result becomes "sign". It is added after
        // the hash, so it is not part of its own input.
        String raw = sb.toString() + "SIGN_SECRET_PLACEHOLDER";
        String sign = SNEncryptionUtil.getMD5Str(raw);
        params.add(new BasicNameValuePair("sign", sign));

        addTask.setRequestParams(params);
        executeNetTask(addTask);

    }

    /**
     * Same signed request as submitNewAddress, but for MOBAI_MODIFY_RECEIVER_REQUEST. It also
     * carries addrNum and the location fields loaded in parseIntent.
     */
    private void submitEditedAddress(boolean queryServer) {
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("addrNum", addressNo));
        params.add(new BasicNameValuePair("cntctPointType", "143000000030"));
        params.add(new BasicNameValuePair("type", ""));
        params.add(new BasicNameValuePair("state", provincePdCode));
        params.add(new BasicNameValuePair("city", cityPdCode));

        params.add(new BasicNameValuePair("town", RegionCodeUtils.getRegionCode(districtPdCode)));//区县PD

        params.add(new BasicNameValuePair("street", townPdCode));

        params.add(new BasicNameValuePair("address", PlusEncoder.encodePlus(addressEdit.getText().toString().trim())));
        params.add(new BasicNameValuePair("cntctPointName", nameEdit.getText().toString().trim()));
        params.add(new BasicNameValuePair("mobileNumMain", phoneEdit.getText().toString().trim()));
        String prefFlag;
        if (defaultCheck.isChecked()) {
            prefFlag = "100000000010"; // 设为默认
        } else {
            prefFlag = "100000000020";
        }
        params.add(new BasicNameValuePair("preferFlag", prefFlag));
        params.add(new BasicNameValuePair("addrTag", getSelectedTag()));


        if (queryServer) {
            params.add(new BasicNameValuePair("amapCityName", cityName));
        }
        // Absent location values are sent as empty strings, while the two free-text fields go
        // through PlusEncoder like the detail address.
        params.add(new BasicNameValuePair("poiId", nullToEmpty(poiId)));
        params.add(new BasicNameValuePair("poiName", PlusEncoder.encodePlus(poiName)));
        params.add(new BasicNameValuePair("poiSource", nullToEmpty(poiSource)));
        params.add(new BasicNameValuePair("supplyDetailAddress", PlusEncoder.encodePlus(supplyDetailAddress)));
        params.add(new BasicNameValuePair("latitude", nullToEmpty(latitude)));
        params.add(new BasicNameValuePair("longitude", nullToEmpty(longitude)));
        params.add(new BasicNameValuePair("fusionFlag", nullToEmpty(fusionFlag)));

        params.add(new BasicNameValuePair("version", "1.0"));
        params.add(new BasicNameValuePair("apiVersion", "20210126"));

        // Sorted by name before signing, as in submitNewAddress, so the added fields fall into
        // their alphabetical places in the signed string.
        Collections.sort(params, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair nameValuePair, NameValuePair t1) {
                return nameValuePair.getName().compareTo(t1.getName());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            NameValuePair nameValuePair = params.get(i);
            sb.append(nameValuePair.getName()).append(nameValuePair.getValue());
        }
        String raw = sb.toString() + "SIGN_SECRET_PLACEHOLDER";
        String sign = SNEncryptionUtil.getMD5Str(raw);
        params.add(new BasicNameValuePair("sign", sign));

        modifyTask.setRequestParams(params);
        executeNetTask(modifyTask);
    }

    /**
     * Copies the server-parsed clipboard address into the form. The model's townCode and townName
     * fill the district fields, and its streetCode and streetName fill the town fields. The flag
     * is set so a successful add clears the clipboard.
     */
    private void fillFromPaste(AddressInfo address) {
        nameEdit.setText(address.contactName);
        phoneEdit.setText(address.mobileNum);
        addressEdit.setText(address.detailAddress);
        provincePdCode = address.stateCode;
        cityPdCode = address.cityCode;
        districtPdCode = address.townCode;
        townPdCode = address.streetCode;
        regionBuilder.setLength(0);
        provinceName = address.stateName;
        cityName = address.cityName;
        districtName = address.townName;
        townName = address.streetName;
        regionBuilder.append(provinceName);
        regionBuilder.append(cityName);
        regionBuilder.append(districtName);
        regionBuilder.append(townName);
        detailAddressText.setText(regionBuilder.toString());
        detailAddressText.setTextColor(getResources().getColor(R.color.color_666666));

        addressPasted = true;
    }

    /**
     * Does nothing once finishing has started, so only the first call sets the result. The
     * receiver, which may be null, is returned under "sn_address", and the toast matches the mode.
     */
    private void returnResult(SNReceiver receiver) {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("sn_address", receiver);
        setResult(RESULT_OK, intent);
        if (addressType == 0) {
            displayToast(R.string.myebuy_add_address_success);
        } else {
            displayToast(R.string.myebuy_modify_address_success);
        }
        finish();
    }

    /**
     * The permission checker receives request code 10016; onActivityResult uses the same code to
     * retry after returning from the permission flow.
     */
    private void requestVoicePermission() {
        getVoiceDialog().requestPermissions(10016, new PermissionChecker2.GrantCallback() {
            @Override
            public void onGranted() {
                startVoiceInput();
            }
        });
    }

    /**
     * Reads the mode and any existing receiver, prefills the form in edit mode, and builds the tag
     * list. A fresh custom tag is created first because buildTagList writes into it.
     */
    private void parseIntent() {
        SNReceiver receiver = null;
        String addrTag = "";
        selectedTag = new SiteSelection();

        isSelf = getIntent().getStringExtra("isSelf");
        // Outside the self-pick flow, a non-empty "addrNum" extra means edit mode. The receiver is
        // then rebuilt field by field from separate extras.
        if (TextUtils.isEmpty(isSelf)) {//非自提列表进入
            String addrNum = getIntent().getStringExtra("addrNum");
            if (TextUtils.isEmpty(addrNum)) {
                addressType = 0;
            } else {
                addressType = 1;
                addrTag = getIntent().getStringExtra("addrTag");
                String contactPointName = getIntent().getStringExtra("cntctPointName");
                String mobileNumMain = getIntent().getStringExtra("mobileNumMain");
                String zipCode = getIntent().getStringExtra("postCde");
                // Only the exact flag value counts as default; a missing or different extra gives
                // false.
                boolean isDefault = "100000000010".equals(getIntent().getStringExtra("preferFlag"));
                String detailAddr = getIntent().getStringExtra("address");
                String provinceCode = getIntent().getStringExtra("state");
                String provinceName = getIntent().getStringExtra("stateName");
                String cityCode = getIntent().getStringExtra("city");
                String cityName = getIntent().getStringExtra("cityName");
                String districtCode = getIntent().getStringExtra("town");
                String districtName = getIntent().getStringExtra("townName");
                String streetCode = getIntent().getStringExtra("street");
                String streetName = getIntent().getStringExtra("streetName");
                String poiIdExtra = getIntent().getStringExtra("poiId");
                String poiNameExtra = getIntent().getStringExtra("poiName");
                String poiSourceExtra = getIntent().getStringExtra("poiSource");
                String supplyDetailAddressExtra = getIntent().getStringExtra("supplyDetailAddress");
                String fusionFlagExtra = getIntent().getStringExtra("addressFusionFlag");
                String latitudeExtra = getIntent().getStringExtra("latitude");
                String longitudeExtra = getIntent().getStringExtra("longitude");

                // One timestamp is shared by all four region levels built below.
                long now = System.currentTimeMillis();
                Province province = new Province(provinceName, provinceCode, provinceCode, "", now);
                City city = new City(province, cityName, "", cityCode, "", now);
                // The district code is joined with the city code, and a missing city code is
                // joined as an empty string.
                District district = new District(city,
                        districtName, "", RegionCodeUtils.joinRegionCode(nullToEmpty(cityCode), districtCode),
                        "", now);
                Town town = new Town(district, streetName, "", streetCode, "", now);
                SNAddress address = new SNAddress(town);
                receiver = new SNReceiver(addrNum, contactPointName, mobileNumMain, address, detailAddr, zipCode, isDefault);
                receiver.setPoiId(poiIdExtra);
                receiver.setPoiName(poiNameExtra);
                receiver.setPoiSource(poiSourceExtra);
                receiver.setSupplyDetailAddress(supplyDetailAddressExtra);
                receiver.setAddressFusionFlag(fusionFlagExtra);
                receiver.setLatitude(latitudeExtra);
                receiver.setLongitude(longitudeExtra);
            }

            ((LocationService) BaseModule.getService("location")).addCityChangedListener(cityWatcher);
        } else {
            // In the self-pick flow, the mode, default state and a whole receiver come as extras
            // instead, and the tag is read from "tagName".
            addrTag = getIntent().getStringExtra("tagName");
            addressType = getIntent().getIntExtra("edit_state", 0);
            boolean isDef = getIntent().getBooleanExtra("isDefual", false);
            defaultCheck.setChecked(isDef);
            receiver = getIntent().getParcelableExtra("editing_receiver");
        }
        if (addressType == 0) {
            setHeaderTitle(R.string.myebuy_new_address);
            headerAction.setVisibility(View.GONE);
            // New mode hides the delete action and tries to prefill the region from the device
            // location.
            locateCurrentAddress();
        } else if (addressType == 1) {
            EventTracker.trackExposure("139", "4", "1390403");
            setHeaderTitle(R.string.myebuy_edit_address);
            if (receiver != null) {
                nameEdit.setText(receiver.getReceiverName());
                phoneEdit.setText(receiver.getReceiverPhone());
                addressEdit.setText(receiver.getAddressContent());
                snAddress = receiver.getAddress();

                addressNo = receiver.getAddressNo();
                provincePdCode = receiver.getAddress().getProvincePDCode();
                cityPdCode = receiver.getAddress().getCityPDCode();
                districtPdCode = receiver.getAddress().getDistrictPDCode();
                townPdCode = receiver.getAddress().getTownPDCode();
                // This can only turn the default box on. On the self-pick path a value already set
                // from "isDefual" is not turned off here.
                if ("100000000010".equals(receiver.getPreferFlag())) {
                    defaultCheck.setChecked(true);
                }
                regionBuilder.setLength(0);
                provinceName = receiver.getAddress().getProvinceName();
                cityName = receiver.getAddress().getCityName();
                districtName = receiver.getAddress().getDistrictName();
                townName = receiver.getAddress().getTownName();

                regionBuilder.append(provinceName);
                regionBuilder.append(cityName);
                regionBuilder.append(districtName);
                regionBuilder.append(townName);
                detailAddressText.setText(regionBuilder.toString());
                detailAddressText.setTextColor(getResources().getColor(R.color.color_666666));

                headerAction.setVisibility(View.VISIBLE);
                headerAction.setBackgroundDrawable(null);
                headerAction.setTextColor(getResources().getColor(R.color.pub_color_fifteen));
                headerAction.setText(R.string.myebuy_shoppingcart_product_delete);
                headerAction.setTextSize(16);

                poiId = receiver.getPoiId();
                poiName = receiver.getPoiName();
                poiSource = receiver.getPoiSource();
                supplyDetailAddress = receiver.getSupplyDetailAddress();
                fusionFlag = receiver.getAddressFusionFlag();
                latitude = receiver.getLatitude();
                longitude = receiver.getLongitude();
            }
        }
        // Built last so the tag extra read above, if any, decides the initial selection.
        tagAdapter = new AddressTagAdapter(LayoutInflater.from(this), buildTagList(addrTag));
        refreshTagList();
    }

    private void clearClipboard() {
        try {
            // Sets the current primary clip again and then sets the text to null. Any exception,
            // such as a missing clipboard service, is swallowed.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = cm.getPrimaryClip();
            cm.setPrimaryClip(data);
            cm.setText(null);
        } catch (Exception e) {
        }
    }

    private void showPasteDialog(final AddressInfo address, final String copyText) {
        // The flag is set before the dialog shows, so the prompt is not repeated on later starts
        // whatever the user answers.
        hasFetchedContact = true;
        CustomAlertDialog2 dialog = new CustomAlertDialog2(this, getString(R.string.myebuy_address_paste_address_title), copyText,
                getString(R.string.myebuy_address_i_think_again), getString(R.string.myebuy_address_paste_immediately),
                new CustomAlertDialog2.ButtonClickListener() {
                    @Override
                    public void onButtonClick(boolean cancel) {
                        // Cancel only records the click; confirm copies the parsed address into
                        // the form.
                        if (cancel) {
                            EventTracker.trackClick("139", "4", "13904107");
                        } else {
                            fillFromPaste(address);
                            EventTracker.trackClick("139", "4", "13904106");
                        }
                    }
                }, false);
        dialog.show();

        EventTracker.trackExposure("139", "4", "13904106");
        EventTracker.trackExposure("139", "4", "13904107");
    }

    /**
     * Shown when the server answers a save with an AddressSummary. The message names the proposed
     * street. Confirm adopts the summary's four region codes; cancel keeps the current ones.
     * Either way the save is sent again with queryServer false.
     */
    private void showCityInfoDialog(final AddressSummary summary, final int mode) {
        CustomAlertDialog2 dialog = new CustomAlertDialog2(this, "",
                getString(R.string.myebuy_address_self_tj_city_info_one,
                        summary.getStreetName()), getString(R.string.myebuy_content69),
                getString(R.string.myebuy_content56),
                new CustomAlertDialog2.ButtonClickListener() {
                    @Override
                    public void onButtonClick(boolean cancel) {
                        if (!cancel) {
                            provincePdCode = summary.stateCode;
                            cityPdCode = summary.cityCode;
                            districtPdCode = summary.townCode;
                            townPdCode = summary.streetCode;

                            EventTracker.trackClick("139", "4", "13904109");
                        } else {
                            EventTracker.trackClick("139", "4", "13904108");
                        }
                        if (mode == 1) {
                            // 新建地址
                            submitNewAddress(false);
                        } else if (mode == 2) {
                            // 编辑地址
                            submitEditedAddress(false);
                        }
                    }
                }, false);
        dialog.show();

        EventTracker.trackExposure("139", "4", "13904108");
        EventTracker.trackExposure("139", "4", "13904109");
    }

    /**
     * A null address is ignored. Otherwise names and codes are copied from the address, and the
     * region label is rebuilt from a reset builder, e.g. province, city, district and town names
     * joined with no spaces.
     */
    private void fillAreaFields(SNAddress address) {
        if (address == null) {
            return;
        }
        provinceName = address.getProvinceName();
        cityName = address.getCityName();
        districtName = address.getDistrictName();
        townName = address.getTownName();
        regionBuilder.setLength(0);
        String region = regionBuilder.append(provinceName).append(cityName).append(districtName).append(townName).toString();
        detailAddressText.setText(region);
        detailAddressText.setTextColor(getResources().getColor(R.color.color_666666));
        provincePdCode = address.getProvincePDCode();
        cityPdCode = address.getCityPDCode();
        districtPdCode = address.getDistrictPDCode();
        townPdCode = address.getTownPDCode();
    }

    /**
     * Opens a region picker of area type 3 without the current-location option. A selection
     * refills the region fields and becomes the new snAddress. The dialog is not shown once the
     * activity is finishing.
     */
    private void showAreaPicker(SNAddress address) {
        SelectAreaDialog.Builder builder = new SelectAreaDialog.Builder();
        builder.setAddress(address);
        builder.setDisplayTitle("收货地址");
        builder.setAreaType(3);
        builder.setShowLocationAddress(false);
        builder.setOnAreaSelectedListener(new SelectAreaDialog.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(SNAddress address) {
                fillAreaFields(address);
                snAddress = address;
            }
        });
        if (!isFinishing()) {
            builder.show(getFragmentManager());
        }
    }

    /**
     * Builds a fresh address from the corrected province, city and district plus the town found by
     * the resolver, then lets fillAreaFields set every name and code from it.
     */
    private void applyCorrectedAddress(SNAddress correctedAddress, Town queriedTown) {
        townName = queriedTown.getName();
        districtPdCode = correctedAddress.getDistrictPDCode();
        Province p = new Province(correctedAddress.getProvinceName(), correctedAddress.getProvinceB2CCode(),
                correctedAddress.getProvincePDCode(), correctedAddress.getProvinceMDMCode(),
                System.currentTimeMillis());
        City c = new City(p, correctedAddress.getCityName(), correctedAddress.getCityB2CCode(),
                correctedAddress.getCityPDCode(), correctedAddress.getCityMDMCode(), System.currentTimeMillis());
        District d = new District(c, correctedAddress.getDistrictName(), correctedAddress.getDistrictB2CCode(),
                correctedAddress.getDistrictPDCode(), correctedAddress.getDistrictMDMCode(),
                System.currentTimeMillis());
        final Town t = new Town(d, queriedTown.getName(), queriedTown.getB2cCode(),
                queriedTown.getPdCode(), queriedTown.getMdmCode(), System.currentTimeMillis());
        snAddress = new SNAddress(t);
        fillAreaFields(snAddress);
    }

    /**
     * Turns both null and "" into "", so optional fields are always sent as strings.
     */
    private String nullToEmpty(String param) {
        return TextUtils.isEmpty(param) ? "" : param;
    }

    /**
     * Created on the first suggestion result and reused afterwards; later results only update its
     * keyword and list.
     */
    private AddressSearchPopup tipsPopup;
    /**
     * Turned off just before a chosen suggestion is written into the box, so the watcher skips the
     * search for that text and turns it back on.
     */
    private boolean searchEnabled = true;

    private void showTips(List<Tip> tips) {
        if (tipsPopup == null) {
            tipsPopup = new AddressSearchPopup(this, tips, inputKeyword);
            tipsPopup.setListener(new AddressSearchPopup.SelectCallback() {
                @Override
                public void onSelect(String address) {
                    // The flag must be cleared before setText, because setText fires
                    // afterTextChanged right away.
                    searchEnabled = false;
                    addressEdit.setText(address);
                    addressEdit.setSelection(addressEdit.length());

                    peopleLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            tipsPopup.setKeyword(inputKeyword);
            tipsPopup.updateTips(tips);
        }
        // Showing is posted to the decor view, so it runs on a later pass of the main thread, and
        // it is skipped if the activity has started finishing by then.
        if (!tipsPopup.isShowing()) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        tipsPopup.showAsDropDown(addressEdit);
                    }
                }
            });
        }
    }
}
