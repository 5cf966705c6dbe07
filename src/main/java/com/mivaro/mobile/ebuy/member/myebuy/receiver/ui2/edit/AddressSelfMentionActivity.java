/*
 * Screen for creating or editing a self-pickup receiver address: the user enters a name and phone
 * number and picks a pickup site, and the result is saved, updated or deleted through network
 * tasks. onCreate builds the views, loads the address from the intent extras (edit_state 0 for
 * new, 1 for edit) and snapshots the phone number; in the new state a location lookup prefills
 * province, city and district codes. Picking a site starts PickAddressListActivity with request
 * code 4, and onActivityResult merges the chosen store into addressInfo. Saving validates the
 * input and sends a name-sorted, MD5-signed parameter list with an RSA-encrypted phone as task
 * 1010 or 1012; deleting sends task 1011, and onNetResult handles all three. Most methods open
 * with a Robust PatchProxy check and return the patch's result instead of running their body when
 * it reports isSupported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.DeleteAddressTask;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.DialogHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.StatisticsHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.PickAddressListActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.ReceiverAddressItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.StoreInfo2;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.task.SaveAddressRequest;
import com.mivaro.mobile.ebuy.member.newlogin.utils.RsaKeyProvider;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.mobile.util.StringUtil;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddressSelfMentionActivity extends SNBaseActivity implements View.OnClickListener {
    /**
     * Static hook read by this class's PatchProxy guards; each guard passes it with a
     * method-specific number and skips the body when the returned result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The address being built or edited; its mStroeInfo supplies every region code, the store name
     * and the addrNum sent on save or delete, so both it and mStroeInfo must be non-null before
     * submitAddress or the delete confirm runs.
     */
    private ReceiverAddressItem addressInfo;
    /**
     * 0 means creating a new address and 1 means editing an existing one; read from the edit_state
     * extra and used to pick titles, statistics events, phone validation and the save task id.
     */
    private int editState = 0;
    /**
     * Snapshot of the phone field stored under the key mTelEditText; in edit state validateInput
     * skips the phone format check while the current text still equals it.
     */
    private ContentValues originalValues;
    /**
     * True until the phone field first gains focus, so the focus listener clears the field only
     * once and the user can type a fresh number over a prefilled one.
     */
    private boolean phoneClearPending = true;

    private TextView headImageView;
    private EditText receiverNameEdit;
    private DelImgView deleteImgView;
    private EditText phoneEdit;
    private RelativeLayout selfMentionLayout;
    private TextView selfMentionContent;
    private TextView selfMentionHint;
    private Button saveButton;
    private TextView headerAction;

    /**
     * Shared by the name and phone fields: focusing the name records a click event, and the first
     * focus on the phone empties it.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFocusChange(View target, boolean hasFocus) {
            if (PatchProxy.proxy(new Object[]{target, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 5667, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (hasFocus) {
                int id = target.getId();
                if (id == R.id.edt_receiver_name) {
                    EventTracker.trackClickTriple("139", "4", "13904089");
                } else if (id == R.id.edt_receiver_phonenumber && phoneClearPending) {
                    phoneEdit.setText("");
                    // Clearing the flag means later focus changes leave whatever the user typed
                    // alone.
                    phoneClearPending = false;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5659,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_act_address_self_mention_layout, true);
        setSatelliteMenuVisible(false);
        // Without a launch intent there is nothing to edit, so the screen closes before any view
        // or data setup.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // initViews must run before initData, which writes into the views it finds, and
        // saveOriginalValues must follow initData so it records the prefilled phone when editing
        // or an empty one when creating.
        initViews();
        initData();
        saveOriginalValues();
        // gotoLogin runs on each creation; onNetResult calls it again when a task fails with error
        // code 4353.
        gotoLogin();

        EventTracker.trackClickTriple("139", "4", "13904122");
        EventTracker.trackClickTriple("139", "4", "13904123");
        EventTracker.trackClickTriple("139", "4", "13904124");
        EventTracker.trackClickTriple("139", "4", "13904125");
    }

    @Override
    public void onCreateHeader(HeaderBuilder headerBuilder) {
        if (PatchProxy.proxy(new Object[]{headerBuilder}, this, changeQuickRedirect, false, 5660,
                new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreateHeader(headerBuilder);
        // The text action starts with an empty label; initViews labels and hides it, and initData
        // shows it only when editing an existing address, where it acts as the delete button.
        headerAction = headerBuilder.addTextAction("", this);
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5661,
                new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // The click event recorded depends on whether the screen was creating or editing; any
        // other state records nothing.
        if (editState == 0) {
            StatisticsTools.setClickEvent("1210901");
        } else if (editState == 1) {
            StatisticsTools.setClickEvent("1210801");
        }
        // Back always reports RESULT_CANCELED, so the caller can tell that nothing was saved.
        setResult(RESULT_CANCELED);
        finish();
        return super.onBackKeyPressed();
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5662,
                new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return getString(R.string.myebuy_address_edit_pick_name);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5663,
                new Class[0], StatisticsData.class);
        if (patchResult.isSupported) {
            return (StatisticsData) patchResult.result;
        }
        StatisticsData dataInfo = super.getPageStatisticsData();
        String pageTitle = getStatisticsTitle();
        dataInfo.setPageName(pageTitle);
        // The page name keeps its hyphens while layer 4 gets them replaced by slashes, e.g. a
        // title "a-b" gives page name "a-b" and layer 4 "a/b".
        pageTitle = pageTitle.replaceAll("-", "/");
        dataInfo.setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        dataInfo.setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        dataInfo.setLayer4(pageTitle);
        return dataInfo;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5664,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The header action is matched by identity before the id switch because it comes from the
        // header builder, not from the layout ids checked below.
        if (view.equals(headerAction)) {
            // Deletion is offered only for an existing address; in new state the click only
            // records the event.
            if (editState == 1 && addressInfo!=null) {
                showDeleteConfirm();
            }
            EventTracker.trackClickTriple("139", "4", "13904125");
            return;
        }
        int id = view.getId();
        if (id == R.id.rl_address_to_self_mention) {
            openPickAddress();
        } else if (id == R.id.address_self_mention_manager_save) {
            submitAddress();
            EventTracker.trackClickTriple("139", "4", "13904123");
        } else if (id == R.id.iv_userhead_self_mention) {
            EventTracker.trackClickTriple("139", "4", "13904122");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect,
                false, 5666, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // Request code 4 matches the one used by openPickAddress; other codes and non-OK
            // results are ignored.
            if (requestCode == 4) {
                if (data.hasExtra("storeInfo")) {
                    StoreInfo2 result = (StoreInfo2) data.getSerializableExtra("storeInfo");
                    StoreInfo2 outerStore = addressInfo.mStroeInfo;
                    // Keep the address number of the store being edited
                    if (outerStore != null && result != null) {
                        result.addrNum = outerStore.addrNum;
                    }

                    // The picked store replaces the whole store object, so the region codes and
                    // store name used by submitAddress come from the pick; filling
                    // selfMentionContent is what lets validateInput accept the site.
                    addressInfo.mStroeInfo = result;
                    selfMentionContent.setText(addressInfo.getSiteText());
                    selfMentionHint.setText("");
                }
            }
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5665,
                new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // Results that arrive once the screen is finishing are dropped.
        if (task == null || result == null | isFinishing()) {
            return;
        }
        Intent data;
        // 1010 is the add request and 1012 the modify request sent by submitAddress, 1011 the
        // delete sent from the confirm dialog; any other id is ignored.
        switch (task.getId()) {
            case 1010:
                if (result.isSuccess()) {
                    data = new Intent();
                    // Success hands RESULT_OK with an empty intent back to the caller, shows the
                    // matching toast and closes the screen.
                    setResult(RESULT_OK, data);
                    displayToast(R.string.myebuy_add_address_success);
                    finish();
                } else if (result.getErrorCode() == 4353) {
                    gotoLogin();
                } else {
                    displayToast(result.getErrorMessage());
                }
                break;
            case 1012:
                if (result.isSuccess()) {
                    data = new Intent();
                    setResult(RESULT_OK, data);
                    displayToast(R.string.myebuy_modify_address_success);
                    finish();
                } else if (result.getErrorCode() == 4353) {
                    gotoLogin();
                } else {
                    displayToast(result.getErrorMessage());
                }
                break;
            case 1011:
                if (result.isSuccess()) {
                    data = new Intent();
                    setResult(RESULT_OK, data);
                    displayToast(R.string.myebuy_delete_address_success);
                    finish();
                } else if (result.getErrorCode() == 4353) {
                    gotoLogin();
                } else {
                    displayToast(result.getErrorMessage());
                }
                break;
        }
    }

    /**
     * Records the phone text as loaded by initData, before any user edit or the focus-triggered
     * clear.
     */
    private void saveOriginalValues() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5651,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        originalValues = new ContentValues();
        originalValues.put("mTelEditText", phoneEdit.getText().toString());
    }

    /**
     * Called only in new state; if the location service already has a fix, RegionResolver turns it
     * into an address whose codes prefill a fresh store object, and with no fix the region stays
     * unset until a site is picked.
     */
    private void requestLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5654,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LocationService locationService = getLocationService();
        if (locationService.getLocation() != null) {
            RegionResolver regionResolver = new RegionResolver();
            regionResolver.setListener(new RegionResolver.ResolveCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onResolved(SNAddress address, Town town) {
                    if (PatchProxy.proxy(new Object[]{address, town}, this, changeQuickRedirect, false, 5668,
                            new Class[]{SNAddress.class, Town.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (address != null) {
                        // The callback replaces addressInfo with a new item rather than updating
                        // the one created in initData.
                        addressInfo = new ReceiverAddressItem();
                        addressInfo.mStroeInfo = new StoreInfo2();
                        addressInfo.mStroeInfo.provinceName = address.getProvinceName();
                        addressInfo.mStroeInfo.provinceCode = address.getProvincePDCode();
                        addressInfo.mStroeInfo.cityCode = address.getCityPDCode();
                        addressInfo.mStroeInfo.cityName = address.getCityName();
                        addressInfo.mStroeInfo.districtCode = address.getDistrictPDCode();
                        // District codes are cut to their first five characters, e.g. "1234567"
                        // becomes "12345"; submitAddress later sends characters 3 and 4 of that as
                        // the town.
                        if (addressInfo.mStroeInfo.districtCode != null && addressInfo.mStroeInfo.districtCode.length() >= 5) {
                            addressInfo.mStroeInfo.districtCode = addressInfo.mStroeInfo.districtCode.substring(0, 5);
                        }
                        addressInfo.mStroeInfo.districtName = address.getDistrictName();
                    }
                }
            });
            regionResolver.resolveRegion(locationService, locationService.getLocation());
        }
    }

    /**
     * Relies on headerAction having been assigned by onCreateHeader before this runs.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5652,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The label is set twice in this block; the later setText is the one that shows.
        headerAction.setText(R.string.myebuy_flight_passenger_list_string_delete);
        headerAction.setOnClickListener(this);
        headerAction.setBackgroundDrawable(null);
        headerAction.setTextColor(getResources().getColor(R.color.pub_color_fifteen));
        headerAction.setText(R.string.myebuy_shoppingcart_product_delete);
        headerAction.setTextSize(16f);

        headImageView = (TextView) findViewById(R.id.iv_userhead_self_mention);
        receiverNameEdit = (EditText) findViewById(R.id.edt_receiver_name);
        deleteImgView = (DelImgView) findViewById(R.id.img_delete);
        phoneEdit = (EditText) findViewById(R.id.edt_receiver_phonenumber);
        selfMentionLayout = (RelativeLayout) findViewById(R.id.rl_address_to_self_mention);
        selfMentionContent = (TextView) findViewById(R.id.tv_self_mention_content);
        selfMentionHint = (TextView) findViewById(R.id.tv_self_mention_hint);
        saveButton = (Button) findViewById(R.id.address_self_mention_manager_save);
        // Binds the clear icon to the name field so it acts on that field's text.
        deleteImgView.setOperEditText(receiverNameEdit);

        // Hidden by default; initData makes it visible only when an existing address was passed
        // in.
        headerAction.setVisibility(View.GONE);

        receiverNameEdit.setOnFocusChangeListener(focusListener);
        phoneEdit.setOnFocusChangeListener(focusListener);
        saveButton.setOnClickListener(this);
        selfMentionLayout.setOnClickListener(this);
        headImageView.setOnClickListener(this);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5653,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // A missing extra defaults to 0, the new-address mode.
        editState = intent.getIntExtra("edit_state", 0);
        if (editState == 0) {
            setHeaderTitle(R.string.myebuy_address_new_pick_address);
            addressInfo = new ReceiverAddressItem();
            requestLocation();
        } else if (editState == 1) {
            setHeaderTitle(R.string.myebuy_address_edit_pick_address);
            // In edit state the item comes from the pickInfo extra; if that is absent a blank item
            // is used, leaving the fields empty and the delete action hidden.
            addressInfo = (ReceiverAddressItem) intent.getSerializableExtra("pickInfo");
            if (addressInfo != null) {
                receiverNameEdit.setText(addressInfo.userName);
                phoneEdit.setText(addressInfo.userPhoneNumb);
                selfMentionContent.setText(addressInfo.getSiteText());
                selfMentionHint.setText("");
                headerAction.setVisibility(View.VISIBLE);
                headerAction.setBackgroundDrawable(null);
                headerAction.setTextColor(getResources().getColor(R.color.pub_color_fifteen));
                headerAction.setText(R.string.myebuy_shoppingcart_product_delete);
                headerAction.setTextSize(16f);
            } else {
                addressInfo = new ReceiverAddressItem();
            }
        }
    }

    private void openPickAddress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5656,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this, PickAddressListActivity.class);
        // Passes editState as fromPage and the current item so the picker can start from it; code
        // 4 links its result back to onActivityResult.
        intent.putExtra("fromPage", editState);
        intent.putExtra("pick_address_info", addressInfo);
        startActivityForResult(intent, 4);
    }

    private void showDeleteConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5655,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener positiveListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5669,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Connectivity is checked first; the delete task carries only the store's addrNum
                // and uses id 1011 so onNetResult shows the delete toast.
                if (isNetworkAvailable()) {
                    DeleteAddressTask task = new DeleteAddressTask();
                    task.setId(1011);
                    task.setAddrNum(addressInfo.mStroeInfo.addrNum);
                    executeNetTask(task);
                } else {
                    displayToast(R.string.myebuy_network_withoutnet);
                }
            }
        };

        // Cancel has no action of its own.
        View.OnClickListener negativeListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {

            }
        };

        DialogHelper.showConfirmDialog(this, null, getString(R.string.myebuy_shoppingcart_delete_address_or_not2), false, getString(R.string.myebuy_pub_cancel), negativeListener, getString(R.string.myebuy_pub_confirm), positiveListener);
    }

    /**
     * Checks run in order and stop at the first failure with its own toast: empty name, name
     * length outside 1 to 20 (a 21-character name fails here), empty phone, bad phone format, then
     * no pickup site.
     */
    private boolean validateInput() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5657,
                new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (TextUtils.isEmpty(receiverNameEdit.getText().toString())) {
            displayToast(R.string.myebuy_bps_errmes_person_get_range2);
            return false;
        } else if (receiverNameEdit.getText().toString().length() < 1 || receiverNameEdit.getText().toString().length() > 20) {
            displayToast(R.string.myebuy_bps_errmes_person_get_range3);
            return false;
        } else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            displayToast(R.string.myebuy_tel_is_null_message);
            return false;
        } else if (editState == 1) {
            // An unchanged phone number is accepted as is
            if (!phoneEdit.getText().toString().equals(originalValues.get("mTelEditText")) && !StringUtil.isPhone(phoneEdit.getText().toString())) {
                // A failed format check is reported to statistics together with the entered number
                // before the toast is shown.
                StatisticsHelper.trackFailWithMessage(AddressSelfMentionActivity.class.getName(),
                        R.string.myebuy_bps_address_addandedit,
                        R.string.myebuy_bps_errcode_phone_edit_error2,
                        TextFormatUtil.getString2(R.string.myebuy_bps_errmes_phone_edit_error2)+phoneEdit.getText().toString());
                displayToast(R.string.myebuy_shoppingcart_phonenum_format_wrong_prompt);
                return false;
            }
        } else if (editState == 0) {
            if (!StringUtil.isPhone(phoneEdit.getText().toString())) {
                StatisticsHelper.trackFailWithMessage(AddressSelfMentionActivity.class.getName(),
                        R.string.myebuy_bps_address_addandedit,
                        R.string.myebuy_bps_errcode_phone_edit_error2, TextFormatUtil.getString2(R.string.myebuy_bps_errmes_phone_edit_error2)+phoneEdit.getText().toString());
                displayToast(R.string.myebuy_shoppingcart_phonenum_format_wrong_prompt);
                return false;
            }
        }
        // The site text is trimmed, so a whitespace-only label counts as no site chosen.
        if (TextUtils.isEmpty(selfMentionContent.getText().toString().trim())) {
            displayToast(getResources().getString(R.string.myebuy_shoppingcart_self_pickup_choose_prompt));
            return false;
        }
        return true;
    }

    private void submitAddress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5658,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (validateInput()) {
            SaveAddressRequest request = new SaveAddressRequest();
            List<NameValuePair> body = new ArrayList();
            body.add(new BasicNameValuePair("custNum", BaseModule.getUserService().getCustNum()));
            // state and city carry the province and city codes straight from the store object.
            body.add(new BasicNameValuePair("state", addressInfo.mStroeInfo.provinceCode));
            body.add(new BasicNameValuePair("city", addressInfo.mStroeInfo.cityCode));

            // Five or more characters send the characters at index 3 and 4, e.g. "12345" sends
            // town "45"; exactly two characters are sent as is; lengths 1, 3 and 4 send no town.
            if (!TextUtils.isEmpty(addressInfo.mStroeInfo.districtCode)) {
                if (addressInfo.mStroeInfo.districtCode.length() >= 5) {
                    body.add(new BasicNameValuePair("town",
                            addressInfo.mStroeInfo.districtCode.substring(3, 5)));
                } else if (addressInfo.mStroeInfo.districtCode.length() == 2) {
                    body.add(new BasicNameValuePair("town", addressInfo.mStroeInfo.districtCode));
                }
            }

            // The store name is the address text; when it is empty the takeCode is sent instead.
            String address = addressInfo.mStroeInfo.store;
            if (TextUtils.isEmpty(address)) {
                address = addressInfo.mStroeInfo.takeCode;
            }
            body.add(new BasicNameValuePair("address", address));
            body.add(new BasicNameValuePair("cntctPointName", receiverNameEdit.getText().toString().trim()));

            String addrNum = addressInfo.mStroeInfo.addrNum;
            // A new address has no addrNum, so an empty string is sent; when editing,
            // onActivityResult has kept the existing number.
            addrNum = addrNum == null ? "" : addrNum;
            body.add(new BasicNameValuePair("addrNum", addrNum));

            // The trimmed phone is RSA-encrypted with the public key; if encryption throws, the
            // pair is left out and the signature below covers only the remaining pairs.
            try {
                body.add(new BasicNameValuePair("encryptedData", SNEncryptionUtil
                        .encryptRSA(phoneEdit.getText().toString().trim(), RsaKeyProvider.getPublicKey())));
            } catch (Exception e) {
            }
            // Sorting by name with String.compareTo fixes the signing order; it is case-sensitive,
            // so a full list orders as addrNum, address, city, cntctPointName, custNum,
            // encryptedData, state, town.
            Collections.sort(body, new Comparator<NameValuePair>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public int compare(NameValuePair p1, NameValuePair p2) {
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{p1, p2}, this, changeQuickRedirect, false,
                            5670, new Class[]{NameValuePair.class, NameValuePair.class}, Integer.TYPE);
                    if (patchResult.isSupported) {
                        return (Integer) patchResult.result;
                    }
                    return p1.getName().compareTo(p2.getName());
                }
            });
            // Sign: MD5 of the sorted name/value pairs followed by the secret
            String signStr;
            // Each pair adds its name then its value with no separators, e.g. addrNum "" followed
            // by address "X" gives "addrNumaddressX"; a fixed suffix is appended before hashing.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < body.size(); i++) {
                sb.append(body.get(i).getName());
                sb.append(body.get(i).getValue());
            }

            String signStr2 = sb.toString();
            signStr2 += "SIGN_SECRET_PLACEHOLDER";
            signStr = SNEncryptionUtil.getMD5Str(signStr2);
            // sign is appended after the string is built, so it is never part of its own input.
            body.add(new BasicNameValuePair("sign", signStr));
            request.setRequestParams(body);

            // The id chosen here decides which success toast onNetResult shows: modify for an
            // existing address, add otherwise.
            if (editState == 1) {
                request.setId(1012);
            } else {
                request.setId(1010);
            }
            executeNetTask(request);
        }
    }
}
