/*
 * Runs the screen where a user adds or edits a delivery address: receiver name, phone, region,
 * detailed address, tag and default flag. onCreate builds one shared AddressFormState, gives it to
 * several handlers that fill it and report back through managerListener, then binds the views and
 * reads the intent to pick add mode (editState 0) or edit mode (editState 1). Typing in the
 * address box sends an Inputtips query limited to the current city and shows the results in a
 * drop-down popup. Saving validates the form, then builds a sorted, MD5-signed parameter list for
 * the add task (id 1010) or the modify task (id 1012). onNetResult routes each reply; on success
 * it queries the receiver list (id 1013) and returns the matching receiver to the caller, and some
 * server rejections open dialogs that resubmit with changed flags.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.mixaddress;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.AddressModifyRequest;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.DialogHelper;
import com.mivaro.mobile.ebuy.member.myebuy.address.filter.HalfWidthInputFilter;
import com.mivaro.mobile.ebuy.member.myebuy.helper.StatisticsHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextInputHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.PlusEncoder;
import com.mivaro.mobile.ebuy.member.myebuy.helper.SwitchChecker;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address.AddressTagAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.c.HighRiskDialog;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressSearchPopup;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressTagDialog;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.VoiceUtilActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.suggest.AddressInputHelper;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.suggest.AddressSuggestion;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.suggest.SuggestionClickListener;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.SiteSelection;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.b.PoiSearchTask2;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.selfpick.RegionCodeUtils;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view.AddressClipTipView;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view.AddressClipboardView;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view.CipherAutoCompleteTextView;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view.MyEditTextScrollView;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.mobile.util.StringUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.service.user.task.QueryReceiverList2Task;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 地址编辑界面（srcElement=139 新地址编辑页）
 */
public class O2OAndTextAddressActivity extends SNBaseActivity implements View.OnLayoutChangeListener {

    /**
     * Passed to every PatchProxy.proxy call at the top of the methods; while it is null the proxy
     * reports isSupported as false and each method runs its own body. Every anonymous class below
     * holds its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Gets this activity as its layout-change listener in onResume so keyboard closing can be
     * detected, and is scrolled by the clipboard panel callback so the save button stays in view.
     */
    private MyEditTextScrollView rootScrollView;
    /**
     * Block holding the name and phone rows; hidden while the address suggestion popup is open so
     * the popup has room, and shown again when the popup closes or the keyboard goes away.
     */
    private RelativeLayout peopleReceiverLayout;
    private EditText receiverNameEdit;
    /**
     * The shown text can hold '*' masking (see the focus listener in onReset), so saving,
     * comparing and phone history read getPlainText instead of getText.
     */
    private CipherAutoCompleteTextView phoneEdit;
    private EditText addressEdit;
    private Button saveButton;
    private TextView regionText;
    private CheckBox defaultCheckBox;

    private LinearLayout addressEditLayout;

    /**
     * Phone suggestion helper: binds its adapter to phoneEdit in onReset, closes its popup when
     * the keyboard hides, and records name and phone after a successful save.
     */
    private com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.userPhone.AddressPhoneAutoCompleter phoneHelper;
    /**
     * Shows saved name and phone suggestions under the name and phone boxes; the two listeners set
     * in initViews copy a picked suggestion into the form.
     */
    private AddressInputHelper addressInputHelper;

    private View addTagLine;
    private BlockView tagBlockView;
    private LinearLayout addTagLayout;
    private TextView addTagText;
    private TextView addTagActionText;

    /**
     * Single form state shared by reference with every handler built in initManagers, so fields
     * they set (region codes, POI data, city name) are the ones read here when submitting.
     */
    private AddressFormState addressData;
    /**
     * Handles the map page: opened from the address row, and its result arrives in
     * onActivityResult under request code 1024.
     */
    private PoiAddressHandler locationManager;

    /**
     * Only started in add mode (see initHeader) to fill the region from the current location.
     */
    private LocationAddressHandler areaManager;
    /**
     * Shows and dismisses its own tips popup near the address box and is released in onDestroy.
     */
    private MapManager mapManager;

    // 粘贴板地址支持
    private AddressClipboardHandler clipboardManager;
    private AddressClipboardView clipboardView;
    private AddressClipTipView clipTipView;

    //权限请求的回调
    private com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.PermissionChecker2 loginHelper;
    /**
     * Adapter for the preset tag chips; its list is the same object as addressData.receiverList,
     * since buildTagList returns that list.
     */
    private com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address.AddressTagAdapter tagAdapter;
    /**
     * Header text action; empty when created and turned into a delete action only in edit mode, so
     * a tap on it in add mode does nothing.
     */
    private TextView headerActionText;

    /**
     * Created on the first distance warning and reused for later ones, so its listeners are the
     * ones from that first call.
     */
    private HighRiskDialog deliveryTipDialog;
    /**
     * 地址变更的回调集合
     */
    public AddressActionCallback managerListener =
            new AddressActionCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void setLoading(boolean loading) {
                    if (PatchProxy.proxy(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5882, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Copies every text field from the shared state into the views, so a handler
                    // only has to update addressData before calling back.
                    receiverNameEdit.setText(addressData.receiverName);
                    phoneEdit.setText(addressData.receiverPhone);
                    regionText.setText(addressData.addressSummary.toString());
                    // When loading is false the watcher is removed before setText, so filling the
                    // box does not start an Inputtips query; when it is true the setText below can
                    // trigger one.
                    if (!loading) {
                        addressEdit.removeTextChangedListener(addressTextWatcher);
                    }
                    addressEdit.setText(addressData.addressContent);
                    addressEdit.setSelection(addressEdit.length());
                    // Removing before adding keeps the watcher registered exactly once however
                    // many times this callback runs.
                    addressEdit.removeTextChangedListener(addressTextWatcher);
                    addressEdit.addTextChangedListener(addressTextWatcher);
                    // extraText holds the phone filled from the user account (setPhoneNumber); if
                    // the phone shown now differs, both markers are cleared so enablePhone is sent
                    // empty and the add-mode format check applies again.
                    if (!TextUtils.isEmpty(addressData.extraText)
                            && !addressData.extraText.equals(addressData.receiverPhone)) {
                        // 如果自动填充了手机号，并且当前不是手机号。这个手机号不需要上传
                        addressData.remarkTag = "";
                        addressData.extraText = "";
                    }
                    // Set by startLocationPick; after returning from region picking, focus moves
                    // to the address box once and the flag is cleared.
                    if (focusAddressOnReturn) {
                        addressEdit.requestFocus();
                        focusAddressOnReturn = false;
                    }
                }

                @Override
                public void onReset() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5885, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    regionText.setText(addressData.addressSummary.toString());
                    defaultCheckBox.setChecked(addressData.preferDefault);
                    receiverNameEdit.setText(addressData.receiverName);
                    phoneEdit.setText(addressData.receiverPhone);
                    addressEdit.setText(addressData.addressContent);
                    addressEdit.setSelection(addressEdit.length());
                    addressEdit.addTextChangedListener(addressTextWatcher);
                    phoneHelper.bindAdapter(phoneEdit);
                    phoneEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 5886, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The event code is a base number plus the row position, e.g. position
                            // 2 gives 13904183. After picking a phone, region picking starts if no
                            // region is chosen yet.
                            EventTracker.trackClick("139", "4", String.valueOf(13904181 + position));
                            pickLocationIfEmpty();
                        }
                    });
                    phoneEdit.addTextChangedListener(new TextWatcher() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5887, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (s != null) {
                                // Keeps the shared phone value equal to the box text, then lets
                                // the suggestion helper refresh its list for the new input.
                                addressData.receiverPhone = s.toString();
                            }
                            addressInputHelper.refreshSuggestions();
                        }
                    });
                    receiverNameEdit.addTextChangedListener(new TextWatcher() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5888, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (s != null) {
                                addressData.receiverName = s.toString();
                            }
                            addressInputHelper.refreshSuggestions();
                        }
                    });
                    phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5889, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (hasFocus) {
                                // A masked number cannot be edited in place, so focusing clears it
                                // together with remarkTag; the box is then empty, which is the
                                // condition showPhoneSuggestions needs to show the saved phone
                                // tips.
                                if (phoneEdit.getText().toString().contains("*")) {
                                    addressData.remarkTag = "";
                                    phoneEdit.setText("");
                                    addressData.receiverPhone = "";
                                }
                                showPhoneSuggestions();
                                EventTracker.trackClick("139", "4", "13904090");
                            }
                        }
                    });
                }

                @Override
                public void onAddressFilled() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5884, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    clipTipView.setVisibility(View.VISIBLE);
                    EventTracker.trackExposure("139", "4", "13904180");
                }

                // Same hint as onAddressFilled, but also collapses the clipboard panel.
                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5883, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    clipTipView.setVisibility(View.VISIBLE);
                    clipboardView.collapse();
                    EventTracker.trackExposure("139", "4", "13904180");
                }
            };
    /**
     * Set in initViews to a quarter of the screen height, e.g. 2400 px gives 600; a bottom edge
     * growing by more than that is treated as the keyboard closing.
     */
    private int keyboardHeightThreshold = 0;
    /**
     * While true the submit adds outAreaCheckFlag=1. Each save tap sets it back to true; the
     * out-of-area dialogs and applyPoiResult set it false so the retry skips that check.
     */
    private boolean outAreaCheckEnabled = true;
    /**
     * Set once the user opens region picking; afterwards focusing the address box clears the
     * cached POI tips instead of fetching them, and the map page is opened with this flag.
     */
    private boolean locationSelected = false;
    private boolean focusAddressOnReturn = false;
    /**
     * Cache filled by handleTipResult from the POI search; fetchTipList reuses it while it is
     * non-empty instead of searching again.
     */
    private List<Tip> tipList = new ArrayList<>();

    /**
     * Tapping the region text opens the region picker through the same path as an empty-region
     * phone pick.
     */
    private OnClickListener regionClickListener = new OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5917, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            startLocationPick();
        }
    };

    /**
     * Drives the live address suggestions: each edit stores the text, and when a city is known and
     * the text is not blank, sends a city-limited Inputtips query whose result reaches
     * inputTipsListener.
     */
    private TextWatcher addressTextWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5918, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Without a city no query is sent, but the text is still stored in addressContent
            // above.
            String city = getCityName();
            String address = s.toString();
            addressData.addressContent = address;
            if (TextUtils.isEmpty(city)) {
                return;
            }
            // Spaces are stripped for this test, so "   " counts as blank and closes any open
            // popup.
            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(address.replace(" ", ""))) {
                if (tipPopup != null && tipPopup.isShowing()) {
                    tipPopup.dismiss();
                }
                return;
            }
            // One edit is skipped after a popup pick (onSelect clears defaultEnabled before
            // setText), so the picked text does not start a new query; the flag is then restored
            // for the next edit.
            if (!addressData.defaultEnabled) {
                addressData.defaultEnabled = true;
                return;
            }
            // The trimmed text is kept in remark because showTipPopup passes it to the popup as
            // the keyword.
            addressData.remark = s.toString().trim();
            InputtipsQuery inputTipsQuery = new InputtipsQuery(addressData.remark,
                    city);
            // Limits results to the city passed above instead of returning matches from anywhere.
            inputTipsQuery.setCityLimit(true);
            Inputtips inputtips = new Inputtips(O2OAndTextAddressActivity.this,
                    inputTipsQuery);
            inputtips.setInputtipsListener(inputTipsListener);
            inputtips.requestInputtipsAsyn();

        }
    };

    /**
     * Receives query results asynchronously, so it rechecks the activity and the box: the text may
     * have been cleared while the request was running.
     */
    Inputtips.InputtipsListener inputTipsListener = new Inputtips.InputtipsListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onGetInputtips(List<Tip> tipList, int rCode) {
            if (PatchProxy.proxy(new Object[]{tipList, new Integer(rCode)}, this, changeQuickRedirect, false, 5919, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            //判断当activity 被销毁
            if (isFinishing()) {
                return;
            }
            if (TextUtils.isEmpty(addressEdit.getText())) {
                if (tipPopup != null && tipPopup.isShowing()) {
                    tipPopup.dismiss();
                }
                return;
            }
            if (tipList == null || tipList.isEmpty()) {
                if (tipPopup != null && tipPopup.isShowing()) {
                    tipPopup.dismiss();
                }
                return;
            }
            // Hides the name and phone block to give the popup room; the popup dismiss listener
            // shows it again.
            peopleReceiverLayout.setVisibility(View.GONE);
            showTipPopup(tipList);
        }

    };

    //提示信息
    private com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressSearchPopup tipPopup;
    @Override
    public String getStatisticsTitle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5874, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(R.string.myebuy_layer4_myebuy_address_edit2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5877, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == 10016) {
            startVoiceAfterLogin();
        } else if (requestCode == 1024) {
            // The map result is handed over even when data is null; only a non-null result shows
            // the map tips under the address box.
            locationManager.handleIntent(data);
            if (data != null) {
                mapManager.showTips(addressEdit);
            }
        } else if (resultCode == RESULT_OK && requestCode == 32769) {
            // Recognized text is appended with no separator, e.g. "Block 3" plus "Room 201" gives
            // "Block 3Room 201".
            String result = data.getStringExtra("voice_result_string");
            if (!TextUtils.isEmpty(result)) {
                addressData.addressContent = addressEdit.getText().toString() + result;
                addressEdit.setText(addressData.addressContent);
                addressEdit.requestFocus();
                // A selection failure is ignored, leaving the cursor where it was.
                try {
                    addressEdit.setSelection(addressEdit.length());
                } catch (IndexOutOfBoundsException e) {
                }
            }
        }
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5878, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (addressData.editState == 0) {
            StatisticsTools.setClickEvent("1210901");
        } else if (addressData.editState == 1) {
            StatisticsTools.setClickEvent("1210801");
        }
        setResult(RESULT_CANCELED);
        finish();
        return super.onBackKeyPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5872, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_o2o_and_test_address_layout, true);
        setSatelliteMenuVisible(false);
        // A missing intent ends the screen before any state or view is set up.
        if (getIntent() == null) {
            finish();
            return;
        }
        initManagers();
        initViews();
        initHeader();
        gotoLogin();
        getPageStatisticsData().setPageName(this.getStatisticsTitle());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_layer4_myebuy_address_edit3));
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 5876, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreateHeader(builder);
        // The header action starts with no label; initHeader gives it text and a listener only in
        // edit mode.
        headerActionText = builder.addTextAction("", actionClickListener);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clipboardManager.clearClipboard();
        mapManager.release();
        TextInputHelper.hideKeyboard(this);
        super.onDestroy();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, 5881, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A zero bottom means a first or empty layout, which gives no usable height change.
        if (oldBottom == 0 || bottom == 0) {
            return;
        }
        // 布局高度明显增大，软键盘已收起
        if (bottom - oldBottom > keyboardHeightThreshold) {
            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.dismiss();
            }
            if (phoneHelper != null) {
                phoneHelper.dismissCipherPopup(phoneEdit);
            }
            if (addressInputHelper != null) {
                addressInputHelper.refreshSuggestions();
            }
            peopleReceiverLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5873, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task == null || result == null || isFinishing()) {
            return;
        }

        int id = task.getId();
        switch (id) {
            // Modify result. Success keeps the existing address number; a failure is handled by
            // the type of its data object, with error code 4353 sending the user to login.
            case 1012:
                if (result.isSuccess()) {
                    applyAddressNo(addressData.addressNo);
                } else {
                    // An AddressSummary failure asks the user to confirm the street; stage 2 makes
                    // the dialog resubmit through submitModifyAddress.
                    if (result.getData() instanceof com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSummary) {
                        // 需要地址确认的弹窗
                        showAddressWarning((com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSummary) result.getData(), 2);
                    } else if (result.getErrorCode() == 4353) {
                        gotoLogin();
                    } else {
                        Object data = result.getData();
                        if (data instanceof com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSearchResult) {
                            com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSearchResult searchResult = (com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSearchResult) data;
                            // The distance is stored in extraInfo so the resubmission from the
                            // dialog sends it as the distance parameter; a non-popup result only
                            // shows its message.
                            if (searchResult.isPopup()) {
                                // distance
                                addressData.extraInfo = searchResult.getDistance();
                                showDeliveryTipDialog();
                            } else {
                                displayToast(searchResult.getMsg());
                            }
                        } else if (data instanceof com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.SelectedValue) {
                            // The server returned a value to confirm; the dialog's confirm button
                            // saves again with the out-of-area check off.
                            showSelectedValueDialog((com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.SelectedValue) data);
                        } else if (data instanceof com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressDetail) {
                            // The server proposed another region; the dialog can keep the entered
                            // one or adopt the proposed one.
                            showOutAreaDialog((com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressDetail) data);
                        } else {
                            displayToast(result.getErrorMessage());
                        }
                    }
                }
                break;
            // Delete result; success returns deleteSuccess=true with RESULT_OK.
            case 1011:
                if (result.isSuccess()) {
                    Intent data = new Intent();
                    data.putExtra("deleteSuccess", true);
                    setResult(RESULT_OK, data);
                    displayToast(R.string.myebuy_delete_address_success);
                    finish();
                    // finish only schedules closing, so the receiver update still runs after it.
                    getUserService().updateReceiver(addressData.addressNo);
                } else if (result.getErrorCode() == 4353) {
                    gotoLogin();
                } else {
                    displayToast(result.getErrorMessage());
                }
                break;
            // Add result; on success the data is the new address number, which is used to find the
            // saved receiver.
            case 1010:
                if (result.isSuccess()) {
                    applyAddressNo((String)result.getData());
                } else {
                    Object data = result.getData();
                    if (data instanceof com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSummary) {
                        // 需要地址确认的弹窗
                        showAddressWarning((com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSummary) data, 1);
                    } else if (result.getErrorCode() == 4353) {
                        gotoLogin();
                    } else {
                        if (data instanceof com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSearchResult) {
                            com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSearchResult searchResult = (com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSearchResult) data;
                            if (searchResult.isPopup()) {
                                // distance
                                addressData.extraInfo = searchResult.getDistance();
                                showDeliveryTipDialog();
                            } else {
                                displayToast(searchResult.getMsg());
                            }
                        } else if (data instanceof com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.SelectedValue) {
                            showSelectedValueDialog((com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.SelectedValue) data);
                        } else if (data instanceof com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressDetail) {
                            showOutAreaDialog((com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressDetail) data);
                        } else {
                            displayToast(result.getErrorMessage());
                        }
                    }
                }
                break;

            case 1013:
                if (result.isSuccess()) {
                    // Picks the receiver whose address number matches the one just saved; an empty
                    // list returns null, and no match or a failed query falls back to the
                    // currently selected receiver.
                    List<SNReceiver> receiverList = (List<SNReceiver>) result.getData();
                    if (receiverList == null || receiverList.isEmpty()) {
                        finishWithReceiver((SNReceiver) null);
                        return;
                    }
                    for (SNReceiver addressItem : receiverList) {
                        if (TextUtils.equals(addressData.addressNo, addressItem.getAddressNo())) {
                            finishWithReceiver(addressItem);
                            return;
                        }
                    }
                    finishWithReceiver(getUserService().getSelectedReceiver());
                } else {
                    finishWithReceiver(getUserService().getSelectedReceiver());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Keeps the keyboard detection active after each resume; showTipPopup can also remove and
        // re-add the same listener.
        rootScrollView.removeOnLayoutChangeListener(this);
        rootScrollView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }

    /**
     * After a successful add or modify: self-flagged addresses finish at once with no receiver;
     * others store the number and query the receiver list so onNetResult case 1013 can return the
     * full receiver.
     */
    private void applyAddressNo(String addrNum) {
        if (PatchProxy.proxy(new Object[]{addrNum}, this, changeQuickRedirect, false, 5844, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("1".equals(addressData.isSelfFlag)) {
            finishWithReceiver((SNReceiver) null);
        } else {
            addressData.addressNo = addrNum;
            QueryReceiverList2Task task = new QueryReceiverList2Task();
            task.setId(1013);
            executeNetTask(task);
        }
        // These still run in the self-flagged case, because finishWithReceiver only schedules
        // finishing.
        getUserService().updateReceiver(addrNum);
        phoneHelper.saveHistory(phoneEdit.getPlainText().toString().trim(),
                receiverNameEdit.getText().toString().trim());
    }

    /**
     * Each task gets a fixed id here at construction; the same instances are reused for every
     * submission, only their parameters change.
     */
    private com.mivaro.mobile.ebuy.member.myebuy.address.SaveAddressTask addTask = new com.mivaro.mobile.ebuy.member.myebuy.address.SaveAddressTask();
    private AddressModifyRequest modifyTask;
    private com.mivaro.mobile.ebuy.member.myebuy.address.DeleteAddressTask deleteTask;

    public O2OAndTextAddressActivity() {
        addTask.setId(1010);
        modifyTask = new AddressModifyRequest();
        modifyTask.setId(1012);
        deleteTask = new com.mivaro.mobile.ebuy.member.myebuy.address.DeleteAddressTask();
        deleteTask.setId(1011);
    }

    /**
     * Created on first use and kept for later permission requests.
     */
    private com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.PermissionChecker2 getLoginHelper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5860, new Class[0], com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.PermissionChecker2.class);
        if (proxy.isSupported) {
            return (com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.PermissionChecker2) proxy.result;
        }
        if (loginHelper == null) {
            loginHelper = new com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.PermissionChecker2(this);
        }
        return loginHelper;
    }

    /**
     * The custom tag wins when selected; otherwise the first selected preset; with nothing
     * selected the result is "", which is sent as addrTag.
     */
    private String getSelectedTagName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5850, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        SiteSelection that = addressData.addressModel;
        if (that != null && that.selected) {
            return that.value;
        }
        if (addressData.receiverList != null && !addressData.receiverList.isEmpty()) {
            int count = addressData.receiverList.size();
            for (int i = 0; i < count; i++) {
                if (addressData.receiverList.get(i) != null && addressData.receiverList.get(i).selected) {
                    return addressData.receiverList.get(i).value;
                }
            }
        }
        return "";
    }

    /**
     * Compares the current view values with the snapshot in contentValues; any difference, or no
     * snapshot at all, counts as changed. In edit mode an unchanged form is closed without a
     * request.
     */
    private boolean hasUnsavedChanges() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5861, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (addressData.contentValues == null) {
            return true;
        }

        if (!this.receiverNameEdit.getText().toString().equals(addressData.contentValues.get("mNameEditText"))) {
            return true;
        }

        if (!this.phoneEdit.getPlainText().toString().equals(addressData.contentValues.get("mTelEditText"))) {
            return true;
        }
        if (!this.regionText.getText().toString().equals(addressData.contentValues.get("mSelectCityAddress"))) {
            return true;
        }

        if (!this.addressEdit.getText().toString().equals(addressData.contentValues.get("mAddressEditText"))) {
            return true;
        }
        if (getSelectedTagName() != null) {
            if (!getSelectedTagName().equals(addressData.contentValues.get("tagName"))) {
                return true;
            }
        }
        // The checkbox is compared as "1" or "0", e.g. a checked box against a stored "0" counts
        // as a change.
        String defaultState = defaultCheckBox.isChecked() ? "1" : "0";
        if (!defaultState.equals(addressData.contentValues.get("mSetDefaultAdress"))) {
            return true;
        }
        return false;
    }

    /**
     * addressData must exist first because each handler receives it; the same callback is then set
     * on all handlers and on the state itself.
     */
    private void initManagers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addressData = new AddressFormState();
        mapManager = new MapManager(this);
        areaManager = new LocationAddressHandler(this, addressData);
        clipboardManager = new AddressClipboardHandler(this, addressData);
        locationManager = new PoiAddressHandler(this, addressData);
        phoneHelper = new com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.userPhone.AddressPhoneAutoCompleter(this);
        locationManager.setCallback(managerListener);
        areaManager.setCallback(managerListener);
        addressData.setChangeListener(managerListener);
        clipboardManager.setCallback(managerListener);
    }

    /**
     * Fills the phone from the logged-in account only when the switch is on, no phone is entered
     * yet, the account type is not "1", and the account reports mobileNumStat "1" with a number.
     */
    private void prefillUserPhone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!SwitchChecker.isPhoneEnabled()) {
            return;
        }
        if (!TextUtils.isEmpty(addressData.receiverPhone)) {
            return;
        }
        UserInfo info = getUserService().getUserInfo();
        if (info == null) {
            return;
        }
        if ("1".equals(info.orgUserType)) {
            return;
        }
        if (TextUtils.equals(info.mobileNumStat, "1") && !TextUtils.isEmpty(info.mobileNum)) {
            setPhoneNumber(info.mobileNum);
        }
    }

    /**
     * Binds every view and listener; the keyboard threshold is taken from the screen height here,
     * before any layout change can arrive.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DeviceInfoService deviceInfoService = getDeviceInfoService();
        keyboardHeightThreshold = deviceInfoService.getScreenHeight(this) / 4;
        peopleReceiverLayout = (RelativeLayout) this.findViewById(R.id.rl_people_receiver);
        receiverNameEdit = (EditText) findViewById(R.id.receiver_name);

        // The 20-character limit matches the 1 to 20 range that validateInput enforces.
        receiverNameEdit.setFilters(new InputFilter[]{new HalfWidthInputFilter(), new InputFilter.LengthFilter(20)});
        DelImgView delImg = (DelImgView) findViewById(R.id.img_delete);
        delImg.setOperEditText(receiverNameEdit);
        phoneEdit = (CipherAutoCompleteTextView) findViewById(R.id.receiver_phonenumber);
        DelImgView delPhone = (DelImgView) findViewById(R.id.img_phone_delete);
        delPhone.setOperEditText(phoneEdit);
        addressInputHelper = new AddressInputHelper(O2OAndTextAddressActivity.this);
        addressInputHelper.setupInputs();
        addressInputHelper.bindNameInput(receiverNameEdit);
        // A full suggestion fills both name and phone; a phone suggestion fills only the phone.
        addressInputHelper.setFullSuggestionListener(new SuggestionClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuggestionClick(int position, AddressSuggestion suggestion) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), suggestion}, this, changeQuickRedirect, false, 5901, new Class[]{Integer.TYPE, AddressSuggestion.class}, Void.TYPE).isSupported) {
                    return;
                }
                applyFullSuggestion(suggestion);
            }
        });
        addressInputHelper.bindPhoneInput(phoneEdit);
        addressInputHelper.setPhoneSuggestionListener(new SuggestionClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuggestionClick(int position, AddressSuggestion suggestion) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), suggestion}, this, changeQuickRedirect, false, 5902, new Class[]{Integer.TYPE, AddressSuggestion.class}, Void.TYPE).isSupported) {
                    return;
                }
                applyPhoneSuggestion(suggestion);
            }
        });
        addressEdit = (EditText) findViewById(R.id.address_edittext_id);
        saveButton = (Button) findViewById(R.id.address_manager_save);
        saveButton.setOnClickListener(actionClickListener);
        regionText = (TextView) findViewById(R.id.tv_select_s_s_q);
        regionText.setOnClickListener(regionClickListener);
        defaultCheckBox = (CheckBox) findViewById(R.id.check_default);
        // Only records the tap; the checked state is read when saving.
        defaultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean flag) {
                if (PatchProxy.proxy(new Object[]{arg0, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5903, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.trackClick("139", "4", "13904103");
            }
        });
        ImageView ivHead = (ImageView) findViewById(R.id.iv_userhead);
        rootScrollView = (MyEditTextScrollView) findViewById(R.id.root_layout);
        RelativeLayout ll_Check_default = (RelativeLayout) findViewById(R.id.check_layout);
        LinearLayout ll_address_to_modify = (LinearLayout) findViewById(R.id.ll_address_to_modify);
        tagBlockView = (BlockView) findViewById(R.id.bv_address_tag);
        addTagLayout = (LinearLayout) findViewById(R.id.ll_add_address_tag);
        addTagText = (TextView) findViewById(R.id.tv_add_address_tag);
        addTagLine = findViewById(R.id.add_address_tag_line);
        addTagActionText = (TextView) findViewById(R.id.iv_add_address_tag);
        addressEditLayout = (LinearLayout) findViewById(R.id.ll_address_edittext_id);
        clipTipView = (AddressClipTipView) findViewById(R.id.clip_tip_view);
        clipboardView = (AddressClipboardView) findViewById(R.id.address_clipboard_view);
        ll_Check_default.setOnClickListener(actionClickListener);
        ivHead.setOnClickListener(actionClickListener);
        receiverNameEdit.setOnFocusChangeListener(focusChangeListener);
        addressEdit.setOnFocusChangeListener(focusChangeListener);
        addTagActionText.setOnClickListener(actionClickListener);
        addTagLayout.setOnClickListener(actionClickListener);
        ll_address_to_modify.setOnClickListener(actionClickListener);
        addressEditLayout.setOnClickListener(actionClickListener);
        ll_Check_default.setVisibility(View.VISIBLE);


        // Tapping a preset chip toggles it: selecting clears every other preset and the custom
        // tag, e.g. tapping index 1 while index 0 is selected leaves only index 1 selected.
        tagBlockView.setOnBlockItemClickListener(new BlockView.OnBlockItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBlockItemClick(View view, int position) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 5904, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (addressData.receiverList != null && addressData.receiverList.size() >= position) {
                    if (addressData.receiverList.get(position).selected) {
                        addressData.receiverList.get(position).selected = false;
                    } else {
                        int count = addressData.receiverList.size();
                        for (int i = 0; i < count; i++) {
                            addressData.receiverList.get(i).selected = false;
                        }
                        addressData.receiverList.get(position).selected = true;
                    }
                    if (addressData.addressModel != null) {
                        addressData.addressModel.selected = false;
                    }
                    // The custom tag is drawn as unselected, matching the cleared
                    // addressModel.selected above.
                    addTagText.setTextColor(Color.parseColor("#222222"));
                    addTagActionText.setTextColor(Color.parseColor("#222222"));
                    addTagLayout.setBackgroundResource(R.drawable.myebuy_address_tag_item_bg);
                    tagAdapter.setTags(addressData.receiverList);
                    refreshTagView();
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
        // The clipboard panel is only shown and wired when its switch is enabled.
        if (SwitchChecker.isPasteLabelEnabled()) {
            clipboardView.setVisibility(View.VISIBLE);
            clipboardView.setClipBoardListener(new AddressClipboardView.ClipboardListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onConfirm(String clipboardText) {
                    if (PatchProxy.proxy(new Object[]{clipboardText}, this, changeQuickRedirect, false, 5905, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The clipboard handler parses the confirmed text into the shared state and
                    // reports through managerListener.
                    clipboardManager.handleClipText(clipboardText);
                }

                @Override
                public void onStateChanged() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5906, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Waits 500 ms for the panel to finish resizing, then measures how far its
                    // bottom passes the save button's top; e.g. top 1200, bottom 1350 gives y =
                    // -150, so the view scrolls to 150.
                    clipboardView.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5907, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (isFinishing()) {
                                return;
                            }
                            int y = saveButton.getTop() - clipboardView.getBottom();
                            String debug = " top: " + saveButton.getTop()
                                    + " bottom: " + clipboardView.getBottom() + " y: " + y;
                            if (y < 0) {
                                rootScrollView.scrollTo(0, -y);
                            }
                        }
                    }, 500);
                }
            });
            EventTracker.trackExposure("139", "4", "13904176");
        }
        // Exposure events for the page's controls, recorded once at creation.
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
        EventTracker.trackExposure("139", "4", "13904173");

    }

    /**
     * Opens region picking only while the region text is empty, so picking a name or phone leads
     * straight into region choice.
     */
    private void pickLocationIfEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String text = regionText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            startLocationPick();
        }
    }

    /**
     * Posted to the window so the phone tips appear after the focus change is processed; a
     * non-empty box shows nothing.
     */
    private void showPhoneSuggestions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            getWindow().getDecorView().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5911, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    addressInputHelper.showPhoneTips();
                }
            });

        }
    }

    /**
     * Searches nearby POIs once and caches them in tipList; later calls show the cached list
     * without a request.
     */
    private void fetchTipList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tipList.isEmpty()) {
            PoiSearchTask2 task = new PoiSearchTask2();
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5916, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleTipResult(result);
                }
            });
            task.execute();
        } else {
            showTipPopup(tipList);
        }
    }

    /**
     * Marks that the user chose a region manually and asks for focus on return, then starts
     * correction of the current address and closes the map tips.
     */
    private void startLocationPick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 切换到用户选择地址
        locationSelected = true;
        focusAddressOnReturn = true;
        // 选择地址
        locationManager.correctCurrentAddress();
        mapManager.dismissPopup();
        EventTracker.trackClick("139", "4", "13904173");
    }

    /**
     * Clears the old chip views and rebinds the adapter with a fixed width, so changed selection
     * and tag lists are redrawn.
     */
    private void refreshTagView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tagBlockView.removeAllViews();
        tagBlockView.setAdapterAndWidth(tagAdapter, getResources().getDimensionPixelSize(R.dimen.android_public_space_250dp));
    }

    /**
     * Asks for confirmation; the network check and delete request happen only when the user
     * confirms, and cancel does nothing.
     */
    private void confirmDeleteAddress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener confirmListener = new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5900, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isNetworkAvailable()) {
                    EventTracker.trackClick("139", "4", "1390403");
                    deleteTask.setAddrNum(addressData.addressNo);
                    executeNetTask(deleteTask);
                } else {
                    displayToast(R.string.myebuy_network_withoutnet);
                }
            }
        };
        View.OnClickListener cancelListener = new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        };
        DialogHelper.showConfirmDialog(this, null,
                this.getString(R.string.myebuy_shoppingcart_delete_address_or_not2), false,
                this.getString(R.string.myebuy_pub_cancel), cancelListener,
                this.getString(R.string.myebuy_pub_confirm), confirmListener);
    }

    /**
     * Warns about the distance returned by the server; continue resubmits by mode with POI data,
     * sending the distance already stored in extraInfo.
     */
    private void showDeliveryTipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener continueListener = new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5894, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (addressData.editState == 0) {
                    submitAddAddress(true);
                } else {
                    submitModifyAddress(true);
                }
                EventTracker.trackClick("139", "4", "13904171");
            }
        };
        View.OnClickListener cancelListener = new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5891, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.trackClick("139", "4", "13904172");
            }
        };
        if (deliveryTipDialog == null) {
            deliveryTipDialog = new HighRiskDialog(this, continueListener, cancelListener);
        }
        deliveryTipDialog.show();
        EventTracker.trackExposure("139", "4", "13904171");
        EventTracker.trackExposure("139", "4", "13904172");
    }

    /**
     * Handles all taps on the header action, save button, default row, tag controls and address
     * rows.
     */
    private OnClickListener actionClickListener = new OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5895, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The header action is matched by identity first; it only deletes in edit mode.
            if (v.equals(headerActionText)) {
                if (addressData.editState == 1) {
                    confirmDeleteAddress();
                }
                return;
            }
            int id = v.getId();
            if (id == R.id.address_manager_save) {
                EventTracker.trackClick("139", "4", "13904104");
                // A fresh save tap drops any distance kept from an earlier warning and turns the
                // out-of-area check back on.
                addressData.extraInfo = "";
                outAreaCheckEnabled = true;
                saveAddress();
            } else if (id == R.id.check_layout) {
                EventTracker.trackClick("139", "4", "13904103");
                // The whole row toggles the checkbox, so taps outside the box itself change it
                // too.
                if (defaultCheckBox.isChecked()) {
                    defaultCheckBox.setChecked(false);
                } else {
                    defaultCheckBox.setChecked(true);
                }
            } else if (id == R.id.iv_add_address_tag) {
                EventTracker.trackClick("139", "4", "13904099");
                // 弹自定义标签 dialog
                String add = addressData.addressModel.value;
                if (getString(R.string.myebuy_address_delivery_tag_add2).equals(add)) {
                    add = "";
                }
                AddressTagDialog dialog = new AddressTagDialog(O2OAndTextAddressActivity.this, add,
                        new AddressTagDialog.TagCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onConfirm(String text) {
                                if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5896, new Class[]{String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // buildTagList also updates the custom tag label and selection, so
                                // confirming a text that matches a preset selects that preset.
                                tagAdapter.setTags(buildTagList(text));
                                refreshTagView();
                                TextInputHelper.hideKeyboard(O2OAndTextAddressActivity.this);
                            }
                        });
                dialog.show();

            } else if (id == R.id.ll_add_address_tag) {
                EventTracker.trackClick("139", "4", "13904099");

                // While the label still shows the placeholder, the tap opens the custom tag
                // dialog; otherwise it toggles selection of the existing custom tag.
                if (addTagText.getText().equals(getString(R.string.myebuy_address_delivery_tag_add2))) {
                    // 弹自定义标签 dialog
                    String add = addressData.addressModel.value;
                    if (getString(R.string.myebuy_address_delivery_tag_add2).equals(add)) {
                        add = "";
                    }
                    AddressTagDialog dlg = new AddressTagDialog(O2OAndTextAddressActivity.this, add,
                            new AddressTagDialog.TagCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onConfirm(String text) {
                                    if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5897, new Class[]{String.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    tagAdapter.setTags(buildTagList(text));
                                    refreshTagView();
                                }
                            });

                    dlg.show();
                    addTagActionText.setVisibility(View.GONE);
                    addTagLine.setVisibility(View.GONE);
                } else {

                    // Deselecting the custom tag changes only its look; selecting it clears every
                    // preset chip first so one tag stays selected.
                    if (addressData.addressModel.selected) {
                        addressData.addressModel.selected = false;
                        addTagText.setTextColor(Color.parseColor("#ffffff"));
                        addTagActionText.setTextColor(Color.parseColor("#ffffff"));
                        addTagLayout.setBackgroundResource(R.drawable.myebuy_address_tag_item_bg2);

                    } else {
                        if (addressData.receiverList != null) {
                            int count = addressData.receiverList.size();
                            for (int i = 0; i < count; i++) {
                                addressData.receiverList.get(i).selected = false;
                            }
                            tagAdapter.setTags(addressData.receiverList);
                            refreshTagView();
                        }
                        addressData.addressModel.selected = true;
                        addTagText.setTextColor(Color.parseColor("#ff5500"));
                        addTagActionText.setTextColor(Color.parseColor("#ff5500"));
                        addTagLayout.setBackgroundResource(R.drawable.myebuy_address_tag_item_selected_bg2);
                    }
                    addTagActionText.setVisibility(View.VISIBLE);
                    addTagLine.setVisibility(View.VISIBLE);
                }

            } else if (id == R.id.ll_address_to_modify) {
                // Opens the map page; its result returns under request code 1024.
                locationManager.openMapPage(locationSelected);
                mapManager.dismissPopup();
            } else if (id == R.id.ll_address_edittext_id) {
                // Tapping anywhere in the address row focuses the box, moves the cursor to the end
                // and opens the keyboard.
                addressEdit.requestFocusFromTouch();
                addressEdit.setSelection(addressEdit.length());
                TextInputHelper.showKeyboard(addressEdit);
            }
        }
    };

    /**
     * Shared by the name and address boxes; only gaining focus does anything.
     */
    private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5909, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            int id = v.getId();
            if (id == R.id.receiver_name) {
                // 用户输入姓名
                if (hasFocus) {
                    EventTracker.trackClick("139", "4", "13904089");
                    String name = receiverNameEdit.getText().toString();
                    // An empty name box shows saved name suggestions, posted so it runs after
                    // focus handling.
                    if (TextUtils.isEmpty(name)) {
                        getWindow().getDecorView().post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5910, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                addressInputHelper.showNameSuggestions();
                            }
                        });
                    }
                }
            } else if (id == R.id.address_edittext_id) {
                // 切换到用户输入地址
                if (hasFocus) {
                    // Only in add mode: after a manual region pick the POI cache is cleared;
                    // otherwise an empty box shows nearby POI tips.
                    if (addressData.editState == 0) {
                        if (locationSelected) {
                            tipList.clear();
                        } else {
                            String addressStr = addressEdit.getText().toString();
                            if (TextUtils.isEmpty(addressStr)) {
                                fetchTipList();
                            }
                        }
                    }

                    EventTracker.trackClick("139", "4", "13904092");
                }
            }
        }
    };

    /**
     * An empty tag shows the placeholder and hides the edit action and divider; any other text
     * shows the tag highlighted with its edit action.
     */
    private void setTagText(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 5847, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            addTagText.setText(getString(R.string.myebuy_address_delivery_tag_add2));
            addTagText.setTextColor(Color.parseColor("#222222"));
            addTagLayout.setBackgroundResource(R.drawable.myebuy_address_tag_item_selected_bg2);
            addTagActionText.setVisibility(View.GONE);
            addTagActionText.setTextColor(Color.parseColor("#ff5500"));
            addTagLine.setVisibility(View.GONE);
        } else {
            addTagText.setText(tag);
            addTagText.setTextColor(Color.parseColor("#ff5500"));
            addTagLayout.setBackgroundResource(R.drawable.myebuy_address_tag_item_selected_bg2);
            addTagActionText.setVisibility(View.VISIBLE);
            addTagActionText.setTextColor(Color.parseColor("#ff5500"));
            addTagLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The server flagged the region as out of area; the left button saves the entry as it is with
     * the check off, the right one adopts the region from the reply and saves.
     */
    private void showOutAreaDialog(final com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressDetail that) {
        if (PatchProxy.proxy(new Object[]{that}, this, changeQuickRedirect, false, 5841, new Class[]{com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        String message = that.getDisplayAddress();
        String summary = TextFormatUtil.getString2(R.string.myebuy_content67);
        String suggest = TextFormatUtil.getString2(R.string.myebuy_content68);
        // The message shows a gray summary, the proposed address in bold and a gray suggestion,
        // each on its own line.
        displayDialog("",
                Html.fromHtml(TextFormatUtil.toGrayHtml(summary) + "<br>"
                        + TextFormatUtil.toBoldHtml(message) + "<br>"
                        + TextFormatUtil.toGrayHtml(suggest)
                ),
                true, TextFormatUtil.getString2(R.string.myebuy_content69),
                ContextCompat.getColor(this,R.color.color_999999),
                ContextCompat.getColor(this, R.color.white),
                new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5890, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        outAreaCheckEnabled = false;
                        saveAddress();
                        EventTracker.trackExposure("4", "13904911");
                    }
                },
                TextFormatUtil.getString2(R.string.myebuy_content56),
                ContextCompat.getColor(this, R.color.color_ff5500),
                ContextCompat.getColor(this, R.color.white),
                new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5892, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        applyPoiResult(that);
                        EventTracker.trackExposure("4", "13904910");
                    }
                });
        EventTracker.trackClick("4", "13904910");
        EventTracker.trackClick("4", "13904911");
    }

    /**
     * Shows the server's value; the right button saves again with the out-of-area check off, the
     * left one only records an event.
     */
    private void showSelectedValueDialog(final com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.SelectedValue that) {
        if (PatchProxy.proxy(new Object[]{that}, this, changeQuickRedirect, false, 5840, new Class[]{com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.SelectedValue.class}, Void.TYPE).isSupported) {
            return;
        }
        displayDialog("",
                that.getValue(), true, TextFormatUtil.getString2(R.string.myebuy_content14),
                ContextCompat.getColor(this, R.color.color_999999),
                ContextCompat.getColor(this, R.color.white),
                new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5920, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String event = "13904912";
                        if (that.isChecked()) {
                            EventTracker.trackExposure("4", event);
                        } else {
                            EventTracker.trackExposure("4", "13904910");
                        }
                    }
                },
                TextFormatUtil.getString2(R.string.myebuy_content15),
                ContextCompat.getColor(this, R.color.color_ff5500),
                ContextCompat.getColor(this, R.color.white),
                new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5921, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String event = "13904913";
                        outAreaCheckEnabled = false;
                        saveAddress();
                        if (that.isChecked()) {
                            EventTracker.trackExposure("4", event);
                        } else {
                            EventTracker.trackExposure("4", "13904911");
                        }
                    }
                });
        String event = "13904913";
        if (that.isChecked()) {
            EventTracker.trackClick("4", event);
        } else {
            EventTracker.trackClick("4", "13904911");
        }
    }

    /**
     * Returns null before initManagers has created the state, which makes the address watcher skip
     * the query.
     */
    private String getCityName() {
        if (addressData != null) {
            return addressData.cityName;
        } else {
            return null;
        }
    }

    /**
     * Request code 10016 matches the case in onActivityResult that repeats this request; voice
     * input starts once the permission helper reports a grant.
     */
    private void startVoiceAfterLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.PermissionChecker2 loginHelper = getLoginHelper();
        loginHelper.requestPermissions(10016,
                new com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.PermissionChecker2.GrantCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGranted() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5908, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        startVoiceInput();
                    }
                });
    }

    /**
     * Rebuilds the three presets in place and marks the one equal to selectedValue. A non-empty
     * value matching no preset becomes the selected custom tag, e.g. "Gym"; empty or matching
     * values leave the placeholder unselected.
     */
    private List<SiteSelection> buildTagList(String selectedValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selectedValue}, this, changeQuickRedirect, false, 5867, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (addressData.receiverList != null) {
            addressData.receiverList.clear();
        } else {
            addressData.receiverList = new ArrayList<>();
        }
        boolean selected = false;
        SiteSelection selection = new SiteSelection();
        selection.value = getString(R.string.myebuy_address_delivery_tag_home);
        if (selection.value.equals(selectedValue)) {
            selected = true;
            selection.selected = true;
        }
        addressData.receiverList.add(selection);

        selection = new SiteSelection();
        selection.value = getString(R.string.myebuy_address_delivery_tag_company);
        if (selection.value.equals(selectedValue)) {
            selected = true;
            selection.selected = true;
        }
        addressData.receiverList.add(selection);

        selection = new SiteSelection();
        selection.value = getString(R.string.myebuy_address_delivery_tag_school);
        if (selection.value.equals(selectedValue)) {
            selected = true;
            selection.selected = true;
        }
        addressData.receiverList.add(selection);
        if (!TextUtils.isEmpty(selectedValue) && !selected) {
            addressData.addressModel.value = selectedValue;
            addressData.addressModel.selected = true;
            setTagText(addressData.addressModel.value);
        } else {
            addressData.addressModel.value = getString(R.string.myebuy_address_delivery_tag_add2);
            addressData.addressModel.selected = false;
            setTagText("");
        }
        // Returns the same list object as addressData.receiverList, so the adapter and the state
        // share one list.
        return addressData.receiverList;
    }

    /**
     * Builds the edit request; poiInfo false (after an address confirmation) leaves out
     * amapCityName.
     */
    private void submitModifyAddress(boolean poiInfo) {
        if (PatchProxy.proxy(new Object[]{new Byte(poiInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5851, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<NameValuePair> params = new ArrayList<>();


        params.add(new BasicNameValuePair("addrNum", addressData.addressNo));// 编辑地址要加上地址编号
        params.add(new BasicNameValuePair("cntctPointType", "143000000030"));// 地址交付
        params.add(new BasicNameValuePair("type", ""));
        String provinceCode = addressData.provinceCode;
        params.add(new BasicNameValuePair("state", provinceCode));
        String cityCode = addressData.cityCode;
        params.add(new BasicNameValuePair("city", cityCode));
        String townCode = addressData.districtCode;
        // The district code goes through RegionCodeUtils before being sent as town.
        params.add(new BasicNameValuePair("town", RegionCodeUtils.getRegionCode(townCode)));
        String streetCode = addressData.townCode;
        // Only the last two characters of the street code are sent, e.g. "123456" becomes "56"; a
        // one-character code sends no street at all.
        if (!TextUtils.isEmpty(streetCode)) {
            int len = addressData.townCode.length();
            if (len > 2) {
                streetCode = streetCode.substring(len - 2);
                params.add(new BasicNameValuePair("street", streetCode));
            } else if (len == 2) {
                params.add(new BasicNameValuePair("street", streetCode));
            }
        }
        if (!TextUtils.isEmpty(addressData.extraInfo)) {
            params.add(new BasicNameValuePair("distance", addressData.extraInfo));
        }

        String addressStr = addressEdit.getText().toString().trim();
        // The address, detail and POI name pass through PlusEncoder before being signed and sent.
        String evilAddressStr = PlusEncoder.encodePlus(addressStr);
        params.add(new BasicNameValuePair("address", evilAddressStr));
        params.add(new BasicNameValuePair("cntctPointName", receiverNameEdit.getText().toString().trim()));

        String mobileNum = phoneEdit.getPlainText().toString().trim();
        params.add(new BasicNameValuePair("mobileNumMain", mobileNum));// 手机号
        String isDefault = "100000000020";// 非默认
        if (defaultCheckBox.isChecked()) {
            isDefault = "100000000010";// 默认
        }
        params.add(new BasicNameValuePair("preferFlag", isDefault));
        params.add(new BasicNameValuePair("addrTag", getSelectedTagName()));
        if (poiInfo) {
            params.add(new BasicNameValuePair("amapCityName", addressData.cityName));
        }
        params.add(new BasicNameValuePair("enablePhone", nullToEmpty(addressData.remarkTag)));
        boolean supplement = false;
        String fullAddress = addressData.addressContent;
        String poiName = addressData.poiName;
        // When the address starts with the picked POI name, the rest is the detail, e.g. POI "Park
        // Plaza" and address "Park Plaza Room 5" give " Room 5" (not trimmed).
        if (!TextUtils.isEmpty(fullAddress) && !TextUtils.isEmpty(poiName)) {
            if (fullAddress.startsWith(poiName)) {
                supplement = true;
            }
        }
        // POI fields are only sent when the address still starts with the POI name and
        // fusionFlagSet is true; declining the street confirmation clears that flag.
        if (supplement && addressData.fusionFlagSet) {
            params.add(new BasicNameValuePair("fusionFlag", "1"));
            String detail = "";
            if (fullAddress.length() > poiName.length()) {
                detail = fullAddress.substring(poiName.length());
            }
            params.add(new BasicNameValuePair("supplyDetailAddress", PlusEncoder.encodePlus(detail)));
            params.add(new BasicNameValuePair("fulladdress",
                    TextFormatUtil.nullToEmpty(addressData.provinceName)
                            + TextFormatUtil.nullToEmpty(addressData.cityName)
                            + TextFormatUtil.nullToEmpty(addressData.districtName)
                            + TextFormatUtil.nullToEmpty(addressData.townName)));
            params.add(new BasicNameValuePair("postcde", ""));

            params.add(new BasicNameValuePair("poiId", nullToEmpty(addressData.poiId)));
            params.add(new BasicNameValuePair("poiName", PlusEncoder.encodePlus(addressData.poiName)));
            params.add(new BasicNameValuePair("poiSource", nullToEmpty(addressData.poiSource)));
            params.add(new BasicNameValuePair("latitude", nullToEmpty(addressData.latitude)));
            params.add(new BasicNameValuePair("longitude", nullToEmpty(addressData.longitude)));
            if (!TextUtils.isEmpty(detail)) {
                // riskversion is only added when the address carries text after the POI name.
                params.add(new BasicNameValuePair("riskversion", "1.0"));
            }
        } else {
            // Without POI data, a stored fusion flag of "1" is sent as "0"; any other stored value
            // is sent unchanged, empty for null.
            if ("1".equals(addressData.addressFusionFlag)) {
                params.add(new BasicNameValuePair("fusionFlag", "0"));
            } else {
                params.add(new BasicNameValuePair("fusionFlag", nullToEmpty(addressData.addressFusionFlag)));
            }
            params.add(new BasicNameValuePair("supplyDetailAddress", ""));
            params.add(new BasicNameValuePair("poiId", ""));
            params.add(new BasicNameValuePair("poiName", ""));
            params.add(new BasicNameValuePair("poiSource", ""));
            params.add(new BasicNameValuePair("latitude", ""));
            params.add(new BasicNameValuePair("longitude", ""));
        }

        params.add(new BasicNameValuePair("sceneFlag", "1"));
        if (outAreaCheckEnabled) {
            params.add(new BasicNameValuePair("outAreaCheckFlag", "1"));
        }
        params.add(new BasicNameValuePair("version", "1.0"));

        // The fixed apiVersion and the app version are included before sorting, so both are
        // covered by the signature.
        params.add(new BasicNameValuePair("apiVersion", "20210319"));
        String appVersion = "";
        DeviceInfoService deviceInfoService = LoginApplication.getInstance().getDeviceInfoService();
        if (deviceInfoService != null) {
            appVersion = deviceInfoService.versionName;
        }
        params.add(new BasicNameValuePair("appVersion", appVersion));

        // Sorting by name makes the signature independent of the order parameters were added; the
        // comparison is case-sensitive and keeps equal names in their added order.
        Collections.sort(params, new Comparator<NameValuePair>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(NameValuePair pair1, NameValuePair pair2) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pair1, pair2}, this, changeQuickRedirect, false, 5899, new Class[]{NameValuePair.class, NameValuePair.class}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                return pair1.getName().compareTo(pair2.getName());
            }
        });

        // Concatenates name then value for each pair with no separators, e.g. addrNum=7 and
        // address=X give "addrNum7addressX".
        StringBuilder be = new StringBuilder();
        int len = params.size();
        for (int i = 0; i < len; i++) {
            NameValuePair pair = params.get(i);
            be.append(pair.getName());
            be.append(pair.getValue());
        }
        String checkSource = be.toString();
        // A fixed suffix is appended and the MD5 of the result is sent as sign; sign, dfpToken and
        // detect are added after hashing, so they are not part of it.
        checkSource = checkSource + "SIGN_SECRET_PLACEHOLDER";
        String signature = SNEncryptionUtil.getMD5Str(checkSource);
        params.add(new BasicNameValuePair("sign", signature));
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(com.mivaro.mobile.module.Module.getApplication(), Collector.SCENE.OTHER)));
        modifyTask.setRequestParams(params);
        executeNetTask(modifyTask);
    }

    /**
     * Adopts the region proposed by the server; its town and street map onto the form's district
     * and town fields. The out-of-area check is turned off before saving again.
     */
    private void applyPoiResult(com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressDetail that) {
        if (PatchProxy.proxy(new Object[]{that}, this, changeQuickRedirect, false, 5842, new Class[]{com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        outAreaCheckEnabled = false;
        addressData.provinceCode = that.getStateCodeValue();
        addressData.provinceName = that.getStateName();
        addressData.cityCode = that.getCityCode();
        addressData.cityName = that.getCityName();
        addressData.districtCode = that.getTownCode();
        addressData.districtName = that.getTownName();
        addressData.townCode = that.getStreetCode();
        addressData.townName = that.getStreetName();
        addressData.addressSummary = that.fullAddress;
        regionText.setText(addressData.addressSummary.toString());
        saveAddress();
    }

    /**
     * The receiver query can answer after the screen has begun closing, so a second result is
     * ignored.
     */
    private void finishWithReceiver(SNReceiver receiver) {
        if (PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 5845, new Class[]{SNReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        // The receiver, possibly null, is returned to the caller under "sn_address" with
        // RESULT_OK, and the toast wording follows the mode.
        intent.putExtra("sn_address", receiver);
        setResult(RESULT_OK, intent);
        if (addressData.editState == 0) {
            displayToast(R.string.myebuy_add_address_success);
        } else {
            displayToast(R.string.myebuy_modify_address_success);
        }
        finish();
    }

    /**
     * Asks the user to confirm a street the server questioned. Confirming resubmits unchanged;
     * declining adopts the codes from the reply and clears fusionFlagSet so no POI data is sent.
     * stage 1 resubmits an add, stage 2 a modify, both without amapCityName.
     */
    private void showAddressWarning(final com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSummary address, final int stage) {
        if (PatchProxy.proxy(new Object[]{address, new Integer(stage)}, this, changeQuickRedirect, false, 5846, new Class[]{com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSummary.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String summary = TextFormatUtil.getString2(R.string.myebuy_content67);
        String suggest = TextFormatUtil.getString2(R.string.myebuy_content68);
        String message = TextFormatUtil.toGrayHtml(summary) + "<br>"
                + TextFormatUtil.toBoldHtml(address.getStreetName()) + "<br>"
                + TextFormatUtil.toGrayHtml(suggest);
        com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view.CustomAlertDialog2 dialog = new com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view.CustomAlertDialog2(this, "",
                Html.fromHtml(message), getString(R.string.myebuy_content69), getString(R.string.myebuy_content56),
                new com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view.CustomAlertDialog2.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(boolean isConfirmed) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isConfirmed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5893, new Class[]{boolean.class}, Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        if (isConfirmed) {
                            EventTracker.trackClick("139", "4", "13904108");
                        } else {
                            addressData.provinceCode = address.stateCode;
                            addressData.cityCode = address.cityCode;
                            addressData.districtCode = address.townCode;
                            addressData.townCode = address.streetCode;

                            addressData.fusionFlagSet = false;
                            EventTracker.trackClick("139", "4", "13904109");
                        }

                        if (stage == 1) {
                            submitAddAddress(false);
                        } else if (stage == 2) {
                            submitModifyAddress(false);
                        }
                    }
                }, false);
        dialog.show();
        EventTracker.trackExposure("139", "4", "13904108");
        EventTracker.trackExposure("139", "4", "13904109");
    }

    /**
     * Checks in order: name present and 1 to 20 characters, phone present and well formed, address
     * not blank, and all four region codes set; the first failure shows a message and returns
     * false.
     */
    private boolean validateInput() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5865, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(receiverNameEdit.getText().toString())) {
            displayToast(R.string.myebuy_bps_errmes_person_get_range4);
            return false;
        }
        if (receiverNameEdit.getText().toString().length() >= 1 && receiverNameEdit.getText().toString().length() <= 20) {
            if (TextUtils.isEmpty(phoneEdit.getPlainText().toString())) {
                StatisticsHelper.trackFailWithCodes(O2OAndTextAddressActivity.class.getName(),
                        R.string.myebuy_bps_address_addandedit, R.string.myebuy_bps_errcode_phone_addandedit2,
                        R.string.myebuy_bps_errmes_phone_addandedit2);
                displayToast(R.string.myebuy_tel_is_null_message);
                return false;
            }
            int editState = addressData.editState;
            // In edit mode an unchanged stored phone is accepted even if it fails the format
            // check.
            if (editState == 1) {
                // 编辑时号码未改动则不校验格式
                if (!phoneEdit.getPlainText().toString().equals(addressData.contentValues.get("mTelEditText"))
                        && !StringUtil.isPhone(phoneEdit.getPlainText().toString())) {
                    StatisticsHelper.trackFailWithMessage(O2OAndTextAddressActivity.class.getName(),
                            R.string.myebuy_bps_address_addandedit, R.string.myebuy_bps_errcode_phone_edit_error2,
                            TextFormatUtil.getString2(R.string.myebuy_bps_errmes_phone_edit_error2)
                                    + phoneEdit.getPlainText().toString());
                    displayToast(R.string.myebuy_shoppingcart_phonenum_format_wrong_prompt);
                    return false;
                }
            } else if (editState == 0 && !TextUtils.equals("1", addressData.remarkTag)
                    && !StringUtil.isPhone(phoneEdit.getPlainText().toString())) {
                StatisticsHelper.trackFailWithMessage(O2OAndTextAddressActivity.class.getName(),
                        R.string.myebuy_bps_address_addandedit, R.string.myebuy_bps_errcode_phone_edit_error2,
                        TextFormatUtil.getString2(R.string.myebuy_bps_errmes_phone_edit_error2)
                                + phoneEdit.getPlainText().toString());
                displayToast(R.string.myebuy_shoppingcart_phonenum_format_wrong_prompt);
                return false;
            }
            if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
                StatisticsHelper.trackFailWithCodes(O2OAndTextAddressActivity.class.getName(),
                        R.string.myebuy_bps_address_addandedit, R.string.myebuy_bps_errcode_address_void2,
                        R.string.myebuy_act_address_manager_address_detail_hint2);
                displayToast(getResources().getString(R.string.myebuy_address_is_null_message));
                return false;
            }
            if (!TextUtils.isEmpty(addressData.provinceCode) && !TextUtils.isEmpty(addressData.cityCode)
                    && !TextUtils.isEmpty(addressData.districtCode) && !TextUtils.isEmpty(addressData.townCode)) {
                return true;
            }
            displayToast(R.string.myebuy_shoppingcart_choose_ssqx_prompt);
            return false;
        }
        StatisticsHelper.trackFailWithCodes(O2OAndTextAddressActivity.class.getName(),
                R.string.myebuy_bps_address_addandedit, R.string.myebuy_bps_errcode_person_get_range2,
                R.string.myebuy_bps_errmes_person_get_range);
        displayToast(R.string.myebuy_bps_errmes_person_get_range3);
        return false;
    }

    /**
     * Network is checked before validation, so offline taps show only the network message. In edit
     * mode an unchanged form closes with RESULT_CANCELED and no request.
     */
    private void saveAddress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isNetworkAvailable()) {
            displayToast(R.string.myebuy_network_withoutnet);
            return;
        }
        if (!validateInput()) {
            return;
        }
        if (addressData.editState == 1) {
            if (!hasUnsavedChanges()) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                submitModifyAddress(true);
            }
        } else if (addressData.editState == 0) {
            submitAddAddress(true);
        }
    }

    /**
     * Builds the add request the same way as the edit request, with an empty addrNum and
     * fusionFlag "0" whenever POI data is not sent.
     */
    private void submitAddAddress(boolean poiInfo) {
        if (PatchProxy.proxy(new Object[]{new Byte(poiInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5849, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<NameValuePair> params = new ArrayList<>();

        String evilAddressStr = "";
        String defaultState = "";

        params.add(new BasicNameValuePair("addrNum", ""));
        params.add(new BasicNameValuePair("cntctPointType", "143000000030"));
        params.add(new BasicNameValuePair("type", ""));

        String provinceCode = addressData.provinceCode;
        params.add(new BasicNameValuePair("state", provinceCode));

        String cityCode = addressData.cityCode;
        params.add(new BasicNameValuePair("city", cityCode));

        String townCode = addressData.districtCode;
        params.add(new BasicNameValuePair("town", RegionCodeUtils.getRegionCode(townCode)));
        String streetCode = addressData.townCode;
        if (!TextUtils.isEmpty(streetCode)) {
            int len = addressData.townCode.length();
            if (len > 2) {
                streetCode = streetCode.substring(len - 2);
                params.add(new BasicNameValuePair("street", streetCode));
            } else if (len == 2) {
                params.add(new BasicNameValuePair("street", streetCode));
            }
        }

        String addressStr = this.addressEdit.getText().toString().trim();
        evilAddressStr = PlusEncoder.encodePlus(addressStr);
        params.add(new BasicNameValuePair("address", evilAddressStr));

        params.add(new BasicNameValuePair("cntctPointName", this.receiverNameEdit.getText().toString().trim()));
        params.add(new BasicNameValuePair("enablePhone", nullToEmpty(addressData.remarkTag)));

        String mobileNum = this.phoneEdit.getPlainText().toString().trim();
        params.add(new BasicNameValuePair("mobileNumMain", mobileNum));
        defaultState = "100000000020";// 非默认
        if (defaultCheckBox.isChecked()) {
            defaultState = "100000000010";// 默认
        }
        params.add(new BasicNameValuePair("preferFlag", defaultState));
        if (poiInfo) {
            params.add(new BasicNameValuePair("amapCityName", addressData.cityName));
        }
        params.add(new BasicNameValuePair("addrTag", getSelectedTagName()));
        params.add(new BasicNameValuePair("version", "1.0"));
        if (!TextUtils.isEmpty(addressData.extraInfo)) {
            params.add(new BasicNameValuePair("distance", addressData.extraInfo));
        }
        boolean supplement = false;
        String fullAddress = addressData.addressContent;
        String poiName = addressData.poiName;
        if (!TextUtils.isEmpty(fullAddress) && !TextUtils.isEmpty(poiName)) {
            if (fullAddress.startsWith(poiName)) {
                supplement = true;
            }
        }
        // Same POI rule as editing: the address must start with the POI name and fusionFlagSet
        // must be true.
        if (supplement && addressData.fusionFlagSet) {
            params.add(new BasicNameValuePair("fusionFlag", "1"));
            String detail = "";
            if (fullAddress.length() > poiName.length()) {
                detail = fullAddress.substring(poiName.length());
            }
            params.add(new BasicNameValuePair("supplyDetailAddress", PlusEncoder.encodePlus(detail)));
            params.add(new BasicNameValuePair("fulladdress",
                    TextFormatUtil.nullToEmpty(addressData.provinceName)
                            + TextFormatUtil.nullToEmpty(addressData.cityName)
                            + TextFormatUtil.nullToEmpty(addressData.districtName)
                            + TextFormatUtil.nullToEmpty(addressData.townName)));
            params.add(new BasicNameValuePair("postcde", ""));
            params.add(new BasicNameValuePair("latitude", nullToEmpty(addressData.latitude)));
            params.add(new BasicNameValuePair("longitude", nullToEmpty(addressData.longitude)));
            params.add(new BasicNameValuePair("poiId", nullToEmpty(addressData.poiId)));
            params.add(new BasicNameValuePair("poiName", PlusEncoder.encodePlus(addressData.poiName)));
            params.add(new BasicNameValuePair("poiSource", nullToEmpty(addressData.poiSource)));
            if (!TextUtils.isEmpty(detail)) {
                params.add(new BasicNameValuePair("riskversion", "1.0"));
            }
        } else {
            params.add(new BasicNameValuePair("fusionFlag", "0"));
            params.add(new BasicNameValuePair("supplyDetailAddress", ""));
            params.add(new BasicNameValuePair("poiId", ""));
            params.add(new BasicNameValuePair("poiName", ""));
            params.add(new BasicNameValuePair("poiSource", ""));
            params.add(new BasicNameValuePair("latitude", ""));
            params.add(new BasicNameValuePair("longitude", ""));
        }

        params.add(new BasicNameValuePair("sceneFlag", "1"));
        if (outAreaCheckEnabled) {
            params.add(new BasicNameValuePair("outAreaCheckFlag", "1"));
        }
        params.add(new BasicNameValuePair("apiVersion", "20210319"));

        String appVersion = "";
        DeviceInfoService deviceInfoService = LoginApplication.getInstance().getDeviceInfoService();
        if (deviceInfoService != null) {
            appVersion = deviceInfoService.versionName;
        }
        params.add(new BasicNameValuePair("appVersion", appVersion));

        Collections.sort(params, new Comparator<NameValuePair>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(NameValuePair pair1, NameValuePair pair2) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pair1, pair2}, this, changeQuickRedirect, false, 5898, new Class[]{NameValuePair.class, NameValuePair.class}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                return pair1.getName().compareTo(pair2.getName());
            }
        });

        StringBuilder e = new StringBuilder();
        int len = params.size();
        for (int i = 0; i < len; i++) {
            NameValuePair pair = params.get(i);
            e.append(pair.getName());
            e.append(pair.getValue());
        }
        String checkSource = e.toString();
        // Same signing as the edit request: sorted name and value pairs plus the fixed suffix,
        // hashed with MD5.
        checkSource = checkSource + "SIGN_SECRET_PLACEHOLDER";
        String signature = SNEncryptionUtil.getMD5Str(checkSource);
        params.add(new BasicNameValuePair("sign", signature));
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));

        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(com.mivaro.mobile.module.Module.getApplication(), Collector.SCENE.OTHER)));

        addTask.setRequestParams(params);

        executeNetTask(addTask);
    }

    /**
     * A full suggestion carries the phone in its address field; it is shown masked, remarkTag is
     * cleared so the number counts as typed, and region picking opens if still empty.
     */
    private void applyFullSuggestion(AddressSuggestion suggestion) {
        if (PatchProxy.proxy(new Object[]{suggestion}, this, changeQuickRedirect, false, 5856, new Class[]{AddressSuggestion.class}, Void.TYPE).isSupported) {
            return;
        }
        String receiverName = suggestion.getName();
        String phoneNumber = suggestion.getAddress();
        receiverNameEdit.setText(receiverName);
        phoneEdit.setMaskedText(phoneNumber, phoneNumber);
        addressData.remarkTag = "";
        pickLocationIfEmpty();
    }

    /**
     * Reads mode and fields from the intent. Add mode starts location and may fill the account
     * phone; edit mode turns the header action into delete. This must run after initViews, since
     * buildTagList updates the tag views.
     */
    private void initHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addressData.init(getIntent());
        if (addressData.editState == 0) {
            setHeaderTitle(R.string.myebuy_new_address);
            headerActionText.setVisibility(View.GONE);
            areaManager.startLocation();
            prefillUserPhone();
        } else if (addressData.editState == 1) {
            setHeaderTitle(R.string.myebuy_edit_address);
            headerActionText.setBackgroundDrawable(null);
            headerActionText.setTextColor(getResources().getColor(R.color.pub_color_fifteen));
            headerActionText.setText(R.string.myebuy_shoppingcart_product_delete);
            headerActionText.setTextSize(16);
            headerActionText.setOnClickListener(actionClickListener);
            headerActionText.setVisibility(View.VISIBLE);
        }
        this.setHeaderTitleTextColor(ContextCompat.getColor(this, R.color.color_222222));
        setHeaderBackgroundColor(ContextCompat.getColor(this, R.color.color_f2f2f2));
        // buildTagList must run before refreshTagView, which draws the adapter built from its
        // list.
        tagAdapter = new AddressTagAdapter(LayoutInflater.from(this), buildTagList(addressData.tagName));
        refreshTagView();

    }

    /**
     * remarkTag "1" marks the number as taken from the account, which skips the add-mode format
     * check and is sent as enablePhone; extraText keeps the number so setLoading can tell when it
     * was replaced.
     */
    private void setPhoneNumber(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 5864, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 标记为来自用户手机号
        addressData.remarkTag = "1";
        addressData.receiverPhone = phone;
        addressData.extraText = phone;
        phoneEdit.setText(phone);
    }

    /**
     * Opens the voice input screen; request code 32769 matches the case in onActivityResult that
     * appends the text. Edit mode adds two event codes for that screen.
     */
    private void startVoiceInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, VoiceUtilActivity.class);
        if (addressData.editState == 1) {
            intent.putExtra("start_record_spm_click", new String[]{"14", "772014013"});
            intent.putExtra("close_dialog_spm_click", new String[]{"14", "772014014"});
        }
        startActivityForResult(intent, 32769);
    }

    /**
     * Maps null and "" to "", so optional values are sent as empty strings.
     */
    private String nullToEmpty(String it) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 5852, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(it)) {
            return "";
        } else {
            return it;
        }
    }

    /**
     * Fills only the phone from the suggestion's address field, then opens region picking if no
     * region is chosen.
     */
    private void applyPhoneSuggestion(AddressSuggestion suggestion) {
        if (PatchProxy.proxy(new Object[]{suggestion}, this, changeQuickRedirect, false, 5857, new Class[]{AddressSuggestion.class}, Void.TYPE).isSupported) {
            return;
        }
        String phoneNumber = suggestion.getAddress();
        phoneEdit.setText(phoneNumber);
        pickLocationIfEmpty();
    }

    /**
     * Creates the popup on first use with the current keyword, or updates keyword and tips on an
     * open one, then shows it under the address box if hidden.
     */
    private void showTipPopup(List<Tip> tipList) {
        if (PatchProxy.proxy(new Object[]{tipList}, this, changeQuickRedirect, false, 5869, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        DeviceInfoService device = getDeviceInfoService();
        boolean important = device.isHuaWeiX();
        // When the device check is true, layout-change handling is paused while the popup appears
        // and restored 200 ms later, so the layout change from showing it is not taken as the
        // keyboard closing.
        if (important) {
            rootScrollView.removeOnLayoutChangeListener(this);
        }
        if (tipPopup == null) {
            tipPopup = new com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressSearchPopup(this, tipList, addressData.remark);
            tipPopup.setListener(new AddressSearchPopup.SelectCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSelect(String text) {
                    if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5912, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Clearing defaultEnabled before setText makes the watcher skip the query for
                    // the picked text.
                    addressData.defaultEnabled = false;
                    addressData.addressContent = text;
                    addressEdit.setText(addressData.addressContent);
                    try {
                        addressEdit.setSelection(addressEdit.length());
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
            });
            tipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5913, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    peopleReceiverLayout.setVisibility(View.VISIBLE);
                    TextInputHelper.hideKeyboard(O2OAndTextAddressActivity.this);
                }
            });
        } else {
            tipPopup.setKeyword(addressData.remark);
            tipPopup.updateTips(tipList);
        }

        // Showing is posted so it happens after the current layout pass; the finishing check
        // avoids showing on a closing window.
        if (!tipPopup.isShowing()) {
            getWindow().getDecorView().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5914, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (!isFinishing()) {
                        tipPopup.showAsDropDown(addressEdit);
                        peopleReceiverLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
        if (important) {
            rootScrollView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5915, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (isFinishing()) {
                        return;
                    }
                    rootScrollView.addOnLayoutChangeListener(O2OAndTextAddressActivity.this);
                }
            }, 200);
        }
    }

    /**
     * A failed or missing result leaves the cache as it was; success replaces the cached tips and
     * shows them.
     */
    private void handleTipResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5871, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result == null) {
            return;
        }
        if (!result.isSuccess()) {
            return;
        }
        tipList.clear();
        List<Tip> tips = (List<Tip>) result.getData();
        tipList.addAll(tips);
        showTipPopup(tips);
    }

}
