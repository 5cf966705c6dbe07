/*
 * Drives a form screen where a user adds or edits a delivery address (receiver name, phone, region
 * plus POI address, supplementary text, a tag and a default flag) and submits it through signed
 * network tasks. onCreate wires the views, reads the launching intent into shared region, POI and
 * receiver fields, may open the map picker, snapshots the prefilled form into formValues and then
 * calls gotoLogin. Those shared fields can also be overwritten by an asynchronous location lookup
 * (locateAddress) or by the map picker result (handlePoiResult), and both submit methods read them
 * back when building the request. A save runs submitForm, then validateInput, then
 * submitAddAddress or submitModifyAddress, and the reply arrives in onNetResult. A success starts
 * a receiver-list query whose reply closes the page with a RESULT_OK intent, while a risk-flagged
 * failure shows a dialog that resubmits with the returned distance.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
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
import com.mivaro.mobile.ebuy.member.myebuy.helper.SwitchChecker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address.AddressTagAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.c.HighRiskDialog;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.mixaddress.MapManager;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSearchResult;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.SiteSelection;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.selfpick.RegionCodeUtils;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.userPhone.AddressPhoneAutoCompleter;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view.ReceiverAddrPoiLayout;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.poiaddress.AddrHelper;
import com.mivaro.mobile.ebuy.poiaddress.model.SnPoi;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiToSNAddressHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.mobile.util.StringUtil;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;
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
 * 极速达模块收货地址编辑和添加页面
 * <p>
 *     pageState //当前页面的状态 0：新增地址 1:编辑地址
 * </p>
 *
 */
public class O2OAddEditActivity extends SNBaseActivity implements View.OnLayoutChangeListener {
    /**
     * Robust hook read by the PatchProxy.proxy call at the top of each method; when the proxy
     * reports a call as supported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Row that renders the three preset tags through tagAdapter; refreshTagBlock clears it and
     * rebuilds it after every change to the preset list.
     */
    private BlockView addressTagBlock;
    /**
     * This layout, addressTagText and addressTagIcon form the custom-tag chip, and they are always
     * restyled together: orange text with the selected background and icon when selected, dark
     * text with the plain background and icon otherwise.
     */
    private LinearLayout addressTagLayout;
    private TextView addressTagText;
    private ImageView addressTagIcon;

    private RelativeLayout checkLayout;

    /**页面状态*/
    private int pageState = 0;
    /**收货人姓名*/
    private EditText receiverNameEdit;
    /**手机号*/
    private AutoCompleteTextView phoneEdit;

    /**收货地址*/
    private ReceiverAddrPoiLayout addrPoiLayout;

    /**补充地址*/
    private EditText additionalAddressEdit;

    /**保存*/
    private Button saveButton;
    /**根布局*/
    private ScrollView rootScroll;
    /** 设置成默认地址 */
    private CheckBox defaultCheckBox;

    /** 删除 */
    private TextView deleteAction;

    /**
     * Baseline of the form taken once by saveFormState after prefill; only the KEY_MOBILE_NAME
     * entry is read back, by validateInput, so that an unchanged phone in edit mode is accepted
     * without a format check.
     */
    private ContentValues formValues;

    private static final String KEY_MOBILE_NAME = "mTelEditText";
    private static final String KEY_RECEIVER_NAME = "mNameEditText";
    private static final String KEY_RECEIVER_ADDR = "mReceiverAddr";
    private static final String KEY_ADDITIONAL_ADDR = "mEtAdditionalAddr";
    private static final String KEY_POI_NAME = "mPoiName";

    /**
     * Written into poiSource whenever a map pick or location lookup returns both a POI id and a
     * POI name.
     */
    private static final String POI_SOURCE = "273000000020";
    /**
     * Sent as apiVersion, so it is also part of the signed parameter string.
     */
    private static final String API_VERSION = "20210126";
    /**
     * Appended after the sorted name/value text and before hashing; it goes into the MD5 input but
     * is never added as a request parameter itself.
     */
    private static final String SIGN_SECRET = "SIGN_SECRET_PLACEHOLDER";

    private String poiSource;//POI地址的来源
    private String supplyDetailAddress;//	补充地址
    /**
     * "1" only after fillPhone has supplied the number; the phone TextWatcher empties it on any
     * later change, and validateInput skips the add-mode format check only while it is "1".
     */
    private String enablePhoneFlag; // 是否使用了用户信息中的手机号
    /**
     * "1" when a map pick or location lookup yields both POI id and name, "0" when it does not;
     * the value from an edited receiver is kept until then. In edit mode, "1" makes the address
     * parameter be built from poiName.
     */
    private String fusionFlag; //是否POI:0否,1是

    /**弹出层文字*/
    private String bubbleContent;

    /**
     * The ids set in the constructor (1010 add, 1011 delete, 1012 modify) are what onNetResult
     * switches on; these task objects are reused for every submit, including the retry from the
     * risk dialog.
     */
    private SaveAddressTask addAddressTask = new SaveAddressTask();
    private AddressModifyRequest modifyAddressTask;
    private DeleteAddressTask deleteAddressTask;
    /**
     * Original address text from the intent extras or the parceled receiver; edit submits resend
     * it when no POI is in play, and both submits pass it to the task's interest-point setter.
     */
    private String address;

    /**
     * Built on the first risk response and reused for later ones instead of being recreated.
     */
    private HighRiskDialog addressDialog;
    /**
     * Set true only when the user confirms the risk dialog, cleared on every add or modify
     * failure, and reported back to the caller by finishWithReceiver.
     */
    private boolean isHighRiskAddress;/*高危地址？*/
    /**
     * A quarter of the screen height, computed in initViews; onLayoutChange treats a growth of the
     * scroll view's bottom larger than this as the soft keyboard closing.
     */
    private int layoutThreshold = 0; //判定软键盘是否弹起或者隐藏的阈值

    /**
     * Extra keys of the result intent that finishWithReceiver builds.
     */
    private static final String IS_HIGH_RISK_ADDRESS = "is_High_Risk_Address";/*高危地址？*/
    private static final String SN_ADDRESS = "sn_address";

    /**
     * The custom tag; while none exists its value is the add-prompt string, and the click handler
     * compares against that string to tell the prompt apart from a real tag.
     */
    private SiteSelection currentTag;// 当前标签
    /**
     * Exactly three presets in a fixed order once buildTagList has run; the same list object is
     * cleared and refilled, so the adapter, the click handlers and getAddrTag all see the same
     * entries.
     */
    private List<SiteSelection> addressTags;// 地址标签
    private AddressTagAdapter tagAdapter; // 地址标签适配器

    /**
     * isSelf extra; when non-empty, initFromIntent reads a parceled receiver instead of flat
     * extras, and when it is "1", queryAfterSave closes the page without querying the receiver
     * list.
     */
    private String selfFlag;

    /**手机号输入框首次获得焦点时是否需清空*/
    private boolean isPhoneUntouched = true;

    /**省市区拼接文本*/
    private StringBuilder addressBuilder;
    /**
     * Suggests phone numbers from history in phoneEdit; its popup is dismissed when the keyboard
     * closes, and a successful save stores the entered name and phone in it.
     */
    private AddressPhoneAutoCompleter phoneSuggestHelper;
    /**
     * Shows a tips popup over the supplementary address field after a map pick; it is dismissed
     * when the map opens and released in onDestroy.
     */
    private MapManager mixAddressHelper;
    /**定位得到的POI名称*/
    private String lastPoiName;
    /**
     * POI id, name and coordinates kept as strings; the intent, an edited receiver, the location
     * callback and the map result all write them, and the last writer wins, except that the
     * location callback discards its result once poiResolved is set.
     */
    private String poiId, poiName, latitude, longitude; //poi相关数据
    /**
     * Region codes and names; at submit, province goes as state, city as city, district as town
     * and town as street.
     */
    private String provCode, provName, cityCode, cityName, districtCode, districtName, townCode, townName;
    /**
     * Number of the address being edited or deleted; after a save it holds the saved number, so
     * the 1013 reply can pick the matching receiver out of the list.
     */
    private String addressNo;

    /**
     * One click handler shared by the header delete action, save button, default row, avatar, tag
     * chip and tag icon, and the address row; it checks the header action by reference first, then
     * dispatches on view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5709, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The header action is created by HeaderBuilder and carries no layout id, so it is
            // matched by identity; deletion is offered only in edit mode.
            if (v.equals(deleteAction)) {
                if (pageState == 1) {
                    showDeleteConfirm();
                }
                return;
            }

            int id = v.getId();
            if (id == R.id.address_manager_save) {
                EventTracker.trackClickTriple("139", "4", "13904104");
                submitForm();

            } else if (id == R.id.check_layout) {
                EventTracker.trackClickTriple("139", "4", "13904103");
                // Tapping the row flips the checkbox; setChecked also fires the checkbox's own
                // change listener.
                if (defaultCheckBox.isChecked()) {
                    defaultCheckBox.setChecked(false);
                } else {
                    defaultCheckBox.setChecked(true);
                }

            } else if (id == R.id.iv_user_head) {
                // 头像点击无操作

            } else if (id == R.id.iv_add_address_tag) {
                EventTracker.trackClickTriple("139", "4", "13904099");
                // The add-prompt placeholder becomes an empty string, so the tag dialog opens
                // blank rather than showing the prompt text as a tag.
                String tagText = currentTag.value;
                if (getString(R.string.myebuy_o2o_delivery_tag_add).equals(tagText)) {
                    tagText = "";
                }
                // On confirm, buildTagList reclassifies the typed text: a preset's exact name
                // selects that preset, while any other non-empty text becomes the selected custom
                // tag.
                AddressTagDialog tagDialog = new AddressTagDialog(O2OAddEditActivity.this,
                        tagText, new AddressTagDialog.TagCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onConfirm(String addressTag) {
                        if (PatchProxy.proxy(new Object[]{addressTag}, this, changeQuickRedirect, false, 5710, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // buildTagList also rewrites currentTag and the chip's text and style, so
                        // the adapter receives the refilled list afterwards and refreshTagBlock
                        // redraws it.
                        tagAdapter.setTags(buildTagList(addressTag));
                        refreshTagBlock();
                    }
                });
                tagDialog.show();
            } else if (id == R.id.ll_add_address_tag) {
                EventTracker.trackClickTriple("139", "4", "13904099");

                // While the chip still shows the add prompt, a tap opens the editor; once it holds
                // a custom tag, a tap toggles that tag's selection instead.
                if (addressTagText.getText()
                        .equals(getString(R.string.myebuy_o2o_delivery_tag_add))){
                    String tagText = currentTag.value;
                    if (getString(R.string.myebuy_o2o_delivery_tag_add).equals(tagText)) {
                        tagText = "";
                    }
                    AddressTagDialog tagDialog = new AddressTagDialog(O2OAddEditActivity.this,
                            tagText, new AddressTagDialog.TagCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onConfirm(String addressTag) {
                            if (PatchProxy.proxy(new Object[]{addressTag}, this, changeQuickRedirect, false, 5711, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            tagAdapter.setTags(buildTagList(addressTag));
                            refreshTagBlock();
                        }
                    });
                    tagDialog.show();
                }else {
                    // Deselecting only restyles the chip; the presets are left as they are, so
                    // possibly no tag stays selected.
                    if (currentTag.selected){
                        currentTag.selected = false;
                        addressTagText.setTextColor(Color.parseColor("#222222"));
                        addressTagLayout.setBackgroundResource(R.drawable.myebuy_address_tag_item_bg);
                        addressTagIcon.setImageResource(R.drawable.myebuy_add_address_tag_unclick);
                    }else {
                        // Selecting the custom tag first clears every preset and redraws the
                        // block, keeping at most one tag selected, which getAddrTag depends on.
                        if (addressTags != null){
                            int size = addressTags.size();
                            for (int index = 0; index < size; index++) {
                                addressTags.get(index).selected = false;
                            }
                            tagAdapter.setTags(addressTags);
                            refreshTagBlock();
                        }


                        currentTag.selected = true;
                        addressTagText.setTextColor(Color.parseColor("#ff5500"));
                        addressTagLayout.setBackgroundResource(R.drawable.myebuy_address_tag_item_selected_bg);
                        addressTagIcon.setImageResource(R.drawable.myebuy_add_address_tag_click);
                    }
                }

            }else if (id == R.id.rl_o2o_receiver_address) {
                openAddrMap();

            }
        }
    };

    /**
     * Records focus events for the name, phone and supplementary fields; the phone field also
     * clears its prefilled text on first focus.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (PatchProxy.proxy(new Object[]{v, hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 5706, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (hasFocus) {
                int id = v.getId();
                if (id == R.id.receiver_name) {
                    EventTracker.trackClickTriple("139", "4", "13904089");

                } else if (id == R.id.receiver_phone_number) {
                    // Runs only on the first focus: whatever was prefilled (a receiver's phone or
                    // the user's phone) is wiped; because the TextWatcher is attached by then,
                    // this also empties enablePhoneFlag.
                    if (isPhoneUntouched) {
                        phoneEdit.setText("");
                        isPhoneUntouched = false;
                    }
                    EventTracker.trackClickTriple("139", "4", "13904090");

                } else if (id == R.id.address_edittext_id) {
                    EventTracker.trackClickTriple("139", "4", "13904092");

                }
            }
        }
    };

    /**
     * Field initializers run before this body, so addAddressTask already exists here; the three
     * ids must match the cases in onNetResult.
     */
    public O2OAddEditActivity() {
        addAddressTask.setId(1010);
        modifyAddressTask = new AddressModifyRequest();
        modifyAddressTask.setId(1012);
        deleteAddressTask = new DeleteAddressTask();
        deleteAddressTask.setId(1011);
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5696, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.myebuy_layer4_myebuy_address_edit2);
    }

    /**
     * Only request code 1024, used by openAddrMap, is handled; resultCode is not checked, so
     * handlePoiResult does nothing when the intent or its POI extra is absent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5699, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == 1024) {
            handlePoiResult(data);
        }
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5700, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Tracks a back event that depends on add or edit mode, then reports RESULT_CANCELED and
        // finishes before delegating to the base handler.
        if(pageState == 0){
            // 新增
            StatisticsTools.setClickEvent("1210901");
        }else if (pageState == 1){
            // 修改
            StatisticsTools.setClickEvent("1210801");
        }
        setResult(RESULT_CANCELED);
        finish();
        return super.onBackKeyPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5694, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_o2o_add_edit_address, true);
        setSatelliteMenuVisible(false);

        // Without a launching intent there is nothing to add or edit, so the page closes
        // immediately.
        if (getIntent() == null) {
            finish();
            return;
        }

        // Order matters: initViews creates the views and helpers that initFromIntent fills;
        // initFromIntent sets bubbleContent, which openMapIfBubble reads; and saveFormState must
        // see the prefilled values to serve as the baseline for validateInput.
        initViews();
        initFromIntent();
        openMapIfBubble();
        saveFormState();
        gotoLogin();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_layer4_myebuy_address_edit4));
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 5697, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreateHeader(builder);
        // Creates the header action with an empty label; initViews dereferences deleteAction to
        // set its text, style and listener, and initFromIntent sets its visibility.
        deleteAction = builder.addTextAction("", clickListener);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the map helper created in initViews before the base teardown.
        if (mixAddressHelper != null){
            mixAddressHelper.release();
        }
        super.onDestroy();
    }

    /**
     * Fires for layout changes of rootScroll. Example: on a 2000 px screen the threshold is 500;
     * bottom going from 1200 to 1900 (+700) counts as the keyboard closing and dismisses the phone
     * popup, while a shrink, which gives a negative difference, or a layout whose old or new
     * bottom is zero is ignored.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, 5702, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 布局高度增加超过阈值（软键盘收起）时，关闭手机号联想弹窗
        if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > layoutThreshold) {
            if (phoneSuggestHelper != null) {
                phoneSuggestHelper.dismissPopup(phoneEdit);
            }
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5695, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drops replies that lack a task or result, or that arrive while the activity is
        // finishing.
        if (task == null || result == null | isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case 1010:
                if (result.isSuccess()) {
                    // A successful add carries the new address number as its data; queryAfterSave
                    // uses it to refresh the list and find the saved receiver.
                    queryAfterSave((String)result.getData());
                } else {
                    // Any failure clears the risk flag, so a confirmed risk from an earlier round
                    // is not reported with a later save.
                    isHighRiskAddress = false;
                    // This error code sends the user to login instead of showing a message.
                    if (result.getErrorCode() == 4353) {
                        gotoLogin();
                    } else {
                        Object data = result.getData();
                        // A risk-check reply either asks for confirmation through the dialog,
                        // passing its distance for the resubmit, or only shows its message; other
                        // failures show the generic error message.
                        if (data instanceof AddressSearchResult) {
                            AddressSearchResult searchResult = (AddressSearchResult) data;
                            if (searchResult.isPopup()) {
                                showAddressDialog(searchResult.getDistance());
                            } else {
                                displayToast(searchResult.getMsg());
                            }
                        } else {
                            displayToast(result.getErrorMessage());
                        }
                    }
                }
                break;
            case 1011:
                if (result.isSuccess()) {
                    // Deleting reports deleteSuccess with RESULT_OK and closes the page, then
                    // tells the user service about the removed address number.
                    Intent data = new Intent();
                    data.putExtra("deleteSuccess", true);
                    setResult(RESULT_OK, data);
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
            case 1012:
                if (result.isSuccess()) {
                    // The modify reply's data is not used; the number already being edited drives
                    // the refresh.
                    queryAfterSave(addressNo);
                } else {
                    isHighRiskAddress = false;
                    if (result.getErrorCode() == 4353) {
                        gotoLogin();
                    } else {
                        Object data = result.getData();
                        if (data instanceof AddressSearchResult) {
                            AddressSearchResult searchResult = (AddressSearchResult) data;
                            if (searchResult.isPopup()) {
                                showAddressDialog(searchResult.getDistance());
                            } else {
                                displayToast(searchResult.getMsg());
                            }
                        } else {
                            displayToast(result.getErrorMessage());
                        }
                    }
                }
                break;
            case 1013:
                if (result.isSuccess()) {
                    // Unchecked cast: the reply of the receiver-list task is expected to be a list
                    // of SNReceiver.
                    List<SNReceiver> receivers = (List<SNReceiver>) result.getData();
                    if (receivers == null || receivers.isEmpty()) {
                        finishWithReceiver(getUserService().getSelectedReceiver());
                        return;
                    }
                    //回到原来的地址编辑，所以返回当前编辑
                    for (SNReceiver receiver : receivers) {
                        if (TextUtils.equals(addressNo, receiver.getAddressNo())) {
                            finishWithReceiver(receiver);
                            return;
                        }
                    }
                    //编辑的不包含在列表中，则返回默认
                    finishWithReceiver(
                            getUserService().getSelectedReceiver());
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        //检测软键盘回缩
        rootScroll.removeOnLayoutChangeListener(this);
        rootScroll.addOnLayoutChangeListener(this);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For example, a 2400 px screen gives a 600 px threshold for detecting the keyboard
        // closing.
        layoutThreshold = getDeviceInfoService().getScreenHeight(this) / 4;
        phoneSuggestHelper = new AddressPhoneAutoCompleter(this);
        mixAddressHelper = new MapManager(this);
        addressBuilder = new StringBuilder();
        deleteAction.setOnClickListener(clickListener);
        deleteAction.setBackgroundDrawable(null);
        deleteAction.setTextColor(getResources().getColor(R.color.pub_color_fifteen));
        deleteAction.setText(R.string.myebuy_shoppingcart_product_delete);
        deleteAction.setTextSize(16f);

        receiverNameEdit = (EditText) findViewById(R.id.receiver_name);
        // Name input passes a half-width filter and is capped at 20 chars; validateInput checks
        // the same 1 to 20 range again at submit.
        receiverNameEdit.setFilters(new InputFilter[]{new HalfWidthInputFilter(), new InputFilter.LengthFilter(
                20)});
        DelImgView ivDelete1 = (DelImgView) findViewById(R.id.img_delete);
        ivDelete1.setOperEditText(receiverNameEdit);

        phoneEdit = (AutoCompleteTextView) findViewById(R.id.receiver_phone_number);
        DelImgView ivDelete2 = (DelImgView) findViewById(R.id.iv_phone_delete);
        ivDelete2.setOperEditText(phoneEdit);
        addrPoiLayout = (ReceiverAddrPoiLayout) findViewById(R.id.rl_o2o_receiver_address);
        additionalAddressEdit = (EditText) findViewById(R.id.o2o_additional_address);
        saveButton = (Button) findViewById(R.id.address_manager_save);
        rootScroll = (ScrollView) findViewById(R.id.root_layout);
        saveButton.setOnClickListener(this.clickListener);
        addrPoiLayout.setOnClickListener(this.clickListener);
        defaultCheckBox = (CheckBox) findViewById(R.id.check_default);

        // Only records the click; the checked state is read at submit time and sent as preferFlag.
        defaultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, isChecked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 5715, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.trackClickTriple("139", "4", "13904103");
            }
        });

        checkLayout = (RelativeLayout) findViewById(R.id.check_layout);

        addressTagBlock = (BlockView)findViewById(R.id.bv_address_tag);
        addressTagLayout = (LinearLayout) findViewById(R.id.ll_add_address_tag);
        addressTagText = (TextView) findViewById(R.id.tv_add_address_tag);
        addressTagIcon = (ImageView) findViewById(R.id.iv_add_address_tag);

        checkLayout.setOnClickListener(clickListener);
        findViewById(R.id.iv_user_head).setOnClickListener(this.clickListener);
        receiverNameEdit.setOnFocusChangeListener(focusListener);
        phoneEdit.setOnFocusChangeListener(focusListener);
        additionalAddressEdit.setOnFocusChangeListener(focusListener);

        addressTagIcon.setOnClickListener(clickListener);
        addressTagLayout.setOnClickListener(clickListener);
        addressTagBlock.setOnBlockItemClickListener(new BlockView.OnBlockItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBlockItemClick(View view, int position) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 5716, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (addressTags == null || addressTags.size() < position) {
                    return;
                }


               // Tapping a selected preset deselects it; tapping another one clears all presets
               // and selects it, so at most one preset is selected.
               if (addressTags.get(position).selected){
                   addressTags.get(position).selected = false;
               }else {
                   int size = addressTags.size();
                   for (int i = 0; i < size; i++) {
                       addressTags.get(i).selected = false;
                   }
                   addressTags.get(position).selected = true;
               }


                // Choosing a preset always deselects the custom tag and restyles the chip as
                // unselected, so getAddrTag never sees both a custom and a preset selection.
                if (currentTag != null) {

                    currentTag.selected = false;
                }


                addressTagText.setTextColor(Color.parseColor("#222222"));
                addressTagLayout.setBackgroundResource(R.drawable.myebuy_address_tag_item_bg);
                addressTagIcon.setImageResource(R.drawable.myebuy_add_address_tag_unclick);

                tagAdapter.setTags(addressTags);
                refreshTagBlock();
                // Positions 0 to 2 follow the company, home, school order built by buildTagList,
                // and each gets its own click event.
                if (position == 0) {
                    EventTracker.trackClickTriple("139", "4", "13904096");
                } else if (position == 1) {
                    EventTracker.trackClickTriple("139", "4", "13904097");
                } else if (position == 2) {
                    EventTracker.trackClickTriple("139", "4", "13904098");
                }

            }
        });

        ivDelete2.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5703, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clearing the phone passes through the TextWatcher, which empties
                // enablePhoneFlag, so a cleared user phone is no longer treated as supplied.
                phoneEdit.setText("");
                EventTracker.trackClickTriple("139", "4", "13904170");

            }
        });


        // Exposure events for the tracked controls, recorded once per page creation.
        EventTracker.trackExposureTriple("139", "4", "13904089");
        EventTracker.trackExposureTriple("139", "4", "13904090");
        EventTracker.trackExposureTriple("139", "4", "13904170");
        EventTracker.trackExposureTriple("139", "4", "13904103");
        EventTracker.trackExposureTriple("139", "4", "13904096");
        EventTracker.trackExposureTriple("139", "4", "13904097");
        EventTracker.trackExposureTriple("139", "4", "13904098");
        EventTracker.trackExposureTriple("139", "4", "13904099");
        EventTracker.trackExposureTriple("139", "4", "13904174");
    }

    /**
     * 调用新增地址接口
     * @param highRiskType
     */
    private void submitAddAddress(String highRiskType) {
        if (PatchProxy.proxy(new Object[]{highRiskType}, this, changeQuickRedirect, false, 5676, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the add request: form fields, region codes, POI data and flags, then a signature
        // and device parameters; highRiskType is null on a normal submit and holds the server's
        // distance on the retry from the risk dialog.
        final List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("addrNum", ""));
        postParams.add(new BasicNameValuePair("cntctPointType", "143000000030"));
        postParams.add(new BasicNameValuePair("type", ""));

        postParams.add(new BasicNameValuePair("state", provCode));
        postParams.add(new BasicNameValuePair("city", cityCode));
        // The district code is passed through RegionCodeUtils and sent under the name town.
        postParams.add(new BasicNameValuePair("town", RegionCodeUtils.getRegionCode(districtCode)));
        // Only the last two characters of townCode are sent as street: "12345678" gives "78", a
        // two-char code is sent as is, and a one-char or empty code sends no street at all.
        if (!TextUtils.isEmpty(townCode)) {
            if (townCode.length() > 2) {
                postParams.add(new BasicNameValuePair("street", townCode.substring(townCode.length() - 2)));
            } else if (townCode.length() == 2) {
                postParams.add(new BasicNameValuePair("street", townCode));
            }
        }
        // The address is poiName (empty when missing) joined directly to the trimmed supplementary
        // text before PlusEncoder; for example, poiName "Tower" and " 5F " give "Tower5F".
        postParams.add(new BasicNameValuePair("address", PlusEncoder.encodePlus(emptyIfNull(poiName) + additionalAddressEdit.getText().toString().trim())));
        postParams.add(new BasicNameValuePair("cntctPointName", receiverNameEdit.getText().toString().trim()));
        postParams.add(new BasicNameValuePair("postcde", ""));
        postParams.add(new BasicNameValuePair("mobileNumMain", phoneEdit.getText().toString().trim()));
        // A checked box sends "100000000010", otherwise "100000000020"; fillFromReceiver ticks the
        // box when it reads the first code back.
        String checkDefaultAddr = "100000000020";
        if (defaultCheckBox.isChecked()) {
            checkDefaultAddr = "100000000010";
        }
        postParams.add(new BasicNameValuePair("latitude", emptyIfNull(latitude)));
        postParams.add(new BasicNameValuePair("longitude", emptyIfNull(longitude)));

        postParams.add(new BasicNameValuePair("preferFlag", checkDefaultAddr));
        postParams.add(new BasicNameValuePair("poiId", emptyIfNull(poiId)));
        postParams.add(new BasicNameValuePair("poiName", PlusEncoder.encodePlus(poiName)));
        postParams.add(new BasicNameValuePair("poiSource", emptyIfNull(poiSource)));

        // This local shadows the supplyDetailAddress field: the request carries the edit text, not
        // the value taken from the map or the receiver.
        String supplyDetailAddress = PlusEncoder.encodePlus(additionalAddressEdit.getText().toString().trim());
        postParams.add(new BasicNameValuePair("supplyDetailAddress", supplyDetailAddress));
        postParams.add(new BasicNameValuePair("fusionFlag", emptyIfNull(fusionFlag)));
        postParams.add(new BasicNameValuePair("addrTag", getAddrTag()));
        postParams.add(new BasicNameValuePair("enablePhone", emptyIfNull(enablePhoneFlag)));
        postParams.add(new BasicNameValuePair("version", "1.0"));
        postParams.add(new BasicNameValuePair("fulladdress", TextFormatUtil.nullToEmpty(provName)
                + TextFormatUtil.nullToEmpty(cityName)
                + TextFormatUtil.nullToEmpty(districtName)
                + TextFormatUtil.nullToEmpty(townName)));
        // riskversion is added only when supplementary text was entered.
        if (!TextUtils.isEmpty(supplyDetailAddress)) {
            postParams.add(new BasicNameValuePair("riskversion", "1.0"));
        }
        // distance appears only on the resubmit from the risk dialog, and it is then covered by
        // the signature.
        if (!TextUtils.isEmpty(highRiskType)) {
            postParams.add(new BasicNameValuePair("distance", highRiskType));
        }
        // App version falls back to an empty string when the device service is unavailable.
        String appVersion = "";
        DeviceInfoService deviceInfoService = LoginApplication.getInstance().getDeviceInfoService();
        if (deviceInfoService != null) {
            appVersion = deviceInfoService.versionName;
        }
        postParams.add(new BasicNameValuePair("appVersion", appVersion));
        postParams.add(new BasicNameValuePair("apiVersion", API_VERSION));

        // 接口签名
        Collections.sort(postParams, new Comparator<NameValuePair>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(NameValuePair nameValuePair, NameValuePair nameValuePair1) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{nameValuePair, nameValuePair1}, this, changeQuickRedirect, false, 5712, new Class[]{NameValuePair.class, NameValuePair.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // Orders by name only, using case-sensitive String.compareTo; every name in this
                // list is distinct, so ties never arise.
                return nameValuePair.getName().compareTo(nameValuePair1.getName());
            }
        });

        // The pre-sign text is name followed by value for each pair in sorted order, with no
        // separators; pairs a=1 and b=2 give "a1b2", then SIGN_SECRET is appended.
        StringBuilder preSign = new StringBuilder();
        for (int i = 0; i < postParams.size(); i++) {
            NameValuePair param = postParams.get(i);
            preSign.append(param.getName());
            preSign.append(param.getValue());
        }
        preSign.append(SIGN_SECRET);

        // The MD5 of that text becomes sign; sign, dfpToken and detect are added after hashing, so
        // they are sent but not covered by the signature.
        String sign = SNEncryptionUtil.getMD5Str(preSign.toString());
        postParams.add(new BasicNameValuePair("sign", sign));

        postParams.add(new BasicNameValuePair("dfpToken",
                DeviceFpManager.getToken()));
        postParams.add(new BasicNameValuePair("detect", MMUtils.
                getMMParam(Module.getApplication(), Collector.SCENE.OTHER)));

        // The reply comes back to onNetResult under id 1010; the POI id, POI name and address are
        // handed to the task separately from the form parameters.
        addAddressTask.setRequestParams(postParams);
        addAddressTask.setRiskCheck(true);
        addAddressTask.setInterestPoint(poiId, poiName, address);
        executeNetTask(addAddressTask);
    }

    private void updateTagText(String text){
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5674, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty text puts the chip back to the add prompt in unselected style; any other text
        // shows it selected in orange. Only buildTagList calls this.
        if (TextUtils.isEmpty(text)){
            addressTagText.setText(getString(R.string.myebuy_o2o_delivery_tag_add));
            addressTagText.setTextColor(Color.parseColor("#222222"));
            addressTagLayout.setBackgroundResource(R.drawable.myebuy_address_tag_item_bg);
            addressTagIcon.setImageResource(R.drawable.myebuy_add_address_tag_unclick);
        }else {
            addressTagText.setText(text);
            addressTagText.setTextColor(Color.parseColor("#ff5500"));
            addressTagLayout.setBackgroundResource(R.drawable.myebuy_address_tag_item_selected_bg);
            addressTagIcon.setImageResource(R.drawable.myebuy_add_address_tag_click);
        }

    }

    /**
     * 编辑改址提交
     */
    private void submitModifyAddress(String highRiskType) {
        if (PatchProxy.proxy(new Object[]{highRiskType}, this, changeQuickRedirect, false, 5677, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same parameters and signing as submitAddAddress, except that addrNum carries the edited
        // number and the address field depends on the POI state; latitude and longitude are also
        // added in a different order, which the sort makes irrelevant.
        final List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("addrNum", emptyIfNull(addressNo)));
        postParams.add(new BasicNameValuePair("cntctPointType", "143000000030"));
        postParams.add(new BasicNameValuePair("type", ""));
        postParams.add(new BasicNameValuePair("state", provCode));
        postParams.add(new BasicNameValuePair("city", cityCode));
        postParams.add(new BasicNameValuePair("town", RegionCodeUtils.getRegionCode(districtCode)));
        if (!TextUtils.isEmpty(townCode)) {
            if (townCode.length() > 2) {
                postParams.add(new BasicNameValuePair("street", townCode.substring(townCode.length() - 2)));
            } else if (townCode.length() == 2) {
                postParams.add(new BasicNameValuePair("street", townCode));
            }
        }
        // After a POI was resolved on this page, or when the stored address is fused, the address
        // is rebuilt from poiName plus the supplementary text; otherwise the original address text
        // from the intent is resent unchanged.
        if (poiResolved || "1".equals(fusionFlag)){
            postParams.add(new BasicNameValuePair("address",
                    PlusEncoder.encodePlus(poiName + additionalAddressEdit.getText().toString().trim())));

        }else {
            postParams.add(new BasicNameValuePair("address", PlusEncoder.encodePlus(address)));

        }
        postParams.add(new BasicNameValuePair("cntctPointName", receiverNameEdit.getText().toString().trim()));
        postParams.add(new BasicNameValuePair("postcde", ""));
        postParams.add(new BasicNameValuePair("mobileNumMain", phoneEdit.getText().toString().trim()));
        String checkDefaultAddr = "100000000020";
        if (defaultCheckBox.isChecked()) {
            checkDefaultAddr = "100000000010";
        }
        postParams.add(new BasicNameValuePair("preferFlag", checkDefaultAddr));
        postParams.add(new BasicNameValuePair("addrTag", getAddrTag()));
        postParams.add(new BasicNameValuePair("poiId", emptyIfNull(poiId)));
        postParams.add(new BasicNameValuePair("poiName", PlusEncoder.encodePlus(poiName)));
        postParams.add(new BasicNameValuePair("poiSource", emptyIfNull(poiSource)));

        // As in the add request, this local shadows the field, so the edit text is what gets sent.
        String supplyDetailAddress = PlusEncoder.encodePlus(additionalAddressEdit.getText().toString().trim());
        postParams.add(new BasicNameValuePair("supplyDetailAddress", supplyDetailAddress));
        postParams.add(new BasicNameValuePair("latitude", emptyIfNull(latitude)));
        postParams.add(new BasicNameValuePair("longitude", emptyIfNull(longitude)));

        postParams.add(new BasicNameValuePair("fusionFlag", emptyIfNull(fusionFlag)));

        postParams.add(new BasicNameValuePair("enablePhone", emptyIfNull(enablePhoneFlag)));
        postParams.add(new BasicNameValuePair("version", "1.0"));
        postParams.add(new BasicNameValuePair("fulladdress", TextFormatUtil.nullToEmpty(provName)
                + TextFormatUtil.nullToEmpty(cityName)
                + TextFormatUtil.nullToEmpty(districtName)
                + TextFormatUtil.nullToEmpty(townName)));
        if (!TextUtils.isEmpty(supplyDetailAddress)) {
            postParams.add(new BasicNameValuePair("riskversion", "1.0"));
        }

        if (!TextUtils.isEmpty(highRiskType)) {
            postParams.add(new BasicNameValuePair("distance", highRiskType));
        }
        String appVersion = "";
        DeviceInfoService deviceInfoService = LoginApplication.getInstance().getDeviceInfoService();
        if (deviceInfoService != null) {
            appVersion = deviceInfoService.versionName;
        }
        postParams.add(new BasicNameValuePair("appVersion", appVersion));
        postParams.add(new BasicNameValuePair("apiVersion", API_VERSION));

        // Same sort-then-concatenate signing as the add request; the parameter names must stay in
        // step with what the server signs.
        Collections.sort(postParams, new Comparator<NameValuePair>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(NameValuePair nameValuePair, NameValuePair nameValuePair1) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{nameValuePair, nameValuePair1}, this, changeQuickRedirect, false, 5713, new Class[]{NameValuePair.class, NameValuePair.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return nameValuePair.getName().compareTo(nameValuePair1.getName());
            }
        });

        StringBuilder preSign = new StringBuilder();
        for (int i = 0; i < postParams.size(); i++) {
            NameValuePair param = postParams.get(i);
            preSign.append(param.getName());
            preSign.append(param.getValue());
        }
        preSign.append(SIGN_SECRET);

        String sign = SNEncryptionUtil.getMD5Str(preSign.toString());
        postParams.add(new BasicNameValuePair("sign", sign));

        postParams.add(new BasicNameValuePair("dfpToken",
                DeviceFpManager.getToken()));
        postParams.add(new BasicNameValuePair("detect", MMUtils.
                getMMParam(Module.getApplication(), Collector.SCENE.OTHER)));

        // The reply comes back to onNetResult under id 1012.
        modifyAddressTask.setRequestParams(postParams);
        modifyAddressTask.setRiskMode(true);
        modifyAddressTask.setInterestInfo(poiId, poiName, address);
        executeNetTask(modifyAddressTask);
    }

    /**
     * 提交成功后根据地址编号刷新收货地址
     * @param addrNum
     */
    private void queryAfterSave(String addrNum){
        if (PatchProxy.proxy(new Object[]{addrNum}, this, changeQuickRedirect, false, 5672, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Self-pick flows close at once with a null receiver; otherwise the saved number is stored
        // and the list query (id 1013) is started, and its reply closes the page.
        if ("1".equals(selfFlag)) {
            // 自提直接返回
            finishWithReceiver(null);
        } else {
            addressNo = addrNum;
            QueryReceiverList2Task task = new QueryReceiverList2Task();
            task.setId(1013);
            executeNetTask(task);
        }
        // Runs in both branches, after finishing or after starting the query: it updates the user
        // service for the saved address and stores the trimmed name and phone in the suggestion
        // history.
        getUserService().updateReceiver(addrNum);
        phoneSuggestHelper.saveHistory(phoneEdit.getText().toString().trim(),
                receiverNameEdit.getText().toString().trim());
    }

    private void openAddrMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5683, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        EventTracker.trackClickTriple("139", "4", "13904174");

        // Rebuilds the region hierarchy from the current fields, with empty strings for missing
        // parts, so the map opens on the current area; the province code is passed twice and the
        // district code is joined with the city code.
        long timestamp = System.currentTimeMillis();
        Province province = new Province(emptyIfNull(provName),
                emptyIfNull(provCode), emptyIfNull(provCode), "", timestamp);
        City city = new City(province, emptyIfNull(cityName), "",
                emptyIfNull(cityCode), "", timestamp);
        District district = new District(city, emptyIfNull(districtName), "",
                RegionCodeUtils.joinRegionCode(emptyIfNull(cityCode),
                        districtCode), "", timestamp);
        Town town = new Town(district, emptyIfNull(townName), "",
                emptyIfNull(townCode), "", timestamp);
        SNAddress address = new SNAddress(town);
        // The receiver carries the displayed POI name and the current POI fields; the map page's
        // result returns to onActivityResult under request code 1024.
        SNReceiver receiver = new SNReceiver("", "", address, emptyIfNull(
                addrPoiLayout.getPoiName()), "",false);

        receiver.setPoiId(poiId);
        receiver.setPoiName(poiName);
        receiver.setSupplyDetailAddress(supplyDetailAddress);
        receiver.setLongitude(longitude);
        receiver.setLatitude(latitude);
        receiver.setPoiSource(poiSource);
        receiver.setAddressFusionFlag(fusionFlag);

        AddrHelper.startMapAddrPage(this, 1024, receiver);

        // The displayed address text is cleared right after the map opens and the tips popup is
        // dismissed; handlePoiResult fills the text again when a POI comes back.
        if(addrPoiLayout != null){
            addrPoiLayout.setData("");
        }
        if (mixAddressHelper != null){
            mixAddressHelper.dismissPopup();
        }

    }

    /**
     * 校验表单
     * @return
     */
    private boolean validateInput() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5690, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Checks run in order and stop at the first failure with a toast: name present, name
        // length 1 to 20, phone present, phone format, then a non-empty address line.
        if (TextUtils.isEmpty(receiverNameEdit.getText().toString())) {
            displayToast(R.string.myebuy_bps_errmes_person_get_range4);
            return false;
        }
        if (receiverNameEdit.getText().toString().length() < 1 || receiverNameEdit.getText().toString().length() > 20) {

            StatisticsHelper.trackFailWithCodes(O2OAddEditActivity.class.getName(), R.string.myebuy_bps_address_addandedit,
                    R.string.myebuy_bps_errcode_person_get_range2, R.string.myebuy_bps_errmes_person_get_range);
            displayToast(R.string.myebuy_bps_errmes_person_get_range3);
            return false;
        }
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            StatisticsHelper.trackFailWithCodes(O2OAddEditActivity.class.getName(), R.string.myebuy_bps_address_addandedit,
                    R.string.myebuy_bps_errcode_phone_addandedit2, R.string.myebuy_bps_errmes_phone_addandedit2);
            displayToast(R.string.myebuy_tel_is_null_message);
            return false;
        }

        // In edit mode, a phone equal to the formValues baseline passes without a format check, so
        // an unchanged prefilled number is accepted as is; any other value must pass
        // StringUtil.isPhone.
        if (pageState == 1) {//编辑地址时,手机号输入框可编辑
            if (!phoneEdit.getText().toString()
                    .equals(formValues.get(KEY_MOBILE_NAME)) && !StringUtil.isPhone(phoneEdit
                    .getText().toString())) {
                StatisticsHelper.trackFailWithMessage(O2OAddEditActivity.class.getName(), R.string.myebuy_bps_address_addandedit,
                        R.string.myebuy_bps_errcode_phone_edit_error2, TextFormatUtil.getResString(R.string.myebuy_bps_errmes_phone_edit_error2) +
                                phoneEdit.getText().toString());
                displayToast(R.string.myebuy_shoppingcart_phonenum_format_wrong_prompt);
                return false;
            }
        } else if (pageState == 0) {
            // In add mode the format check is skipped only while enablePhoneFlag is "1", meaning
            // the number came from fillPhone and has not been edited since.
            if (!TextUtils.equals("1", enablePhoneFlag)) {
                if (!StringUtil.isPhone(phoneEdit.getText().toString())) {
                    StatisticsHelper.trackFailWithMessage(O2OAddEditActivity.class.getName(), R.string.myebuy_bps_address_addandedit,
                            R.string.myebuy_bps_errcode_phone_edit_error2, TextFormatUtil.getResString(R.string.myebuy_bps_errmes_phone_edit_error2) +
                                    phoneEdit.getText().toString());
                    displayToast(R.string.myebuy_shoppingcart_phonenum_format_wrong_prompt);
                    return false;
                }
            }
        }

        // Whether an address exists is judged from the layout's displayed receiver address, not
        // from the POI or region fields.
        if (TextUtils.isEmpty(addrPoiLayout.getReceiverAddr().trim())) {
            StatisticsHelper.trackFailWithCodes(O2OAddEditActivity.class.getName(), R.string.myebuy_bps_address_addandedit,
                    R.string.myebuy_bps_errcode_address_void2, R.string.myebuy_act_address_manager_address_detail_hint2);
            displayToast(getResources().getString(R.string.myebuy_address_is_null_message));
            return false;

        }


        return true;
    }

    private void finishWithReceiver(SNReceiver receiver){
        if (PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 5673, new Class[]{SNReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns the receiver (possibly null), pageState as a string and the risk flag with
        // RESULT_OK, and shows the add or the modify success message depending on pageState.
        Intent data = new Intent();
        data.putExtra(SN_ADDRESS, receiver);
        data.putExtra("pageState", String.valueOf(pageState));
        data.putExtra(IS_HIGH_RISK_ADDRESS, isHighRiskAddress);
        setResult(RESULT_OK, data);
        if (pageState == 0) {
            displayToast(R.string.myebuy_add_address_success);
        } else {
            displayToast(R.string.myebuy_modify_address_success);
        }
        finish();
    }

    /**
     * 提交表单
     */
    private void submitForm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a network only a toast appears and nothing is validated; with one, a validation
        // failure keeps the page open, and a pageState other than 0 or 1 submits nothing.
        if (isNetworkAvailable()) {
            if (validateInput()) {
                if (pageState == 1) {
                    submitModifyAddress(null);
                } else if (pageState == 0) {
                    submitAddAddress(null);
                }
            }
        } else {
            displayToast(R.string.myebuy_network_withoutnet);
        }
    }

    /**
     * 展示地址异常弹窗
     * @param distance
     */
    private void showAddressDialog(final String distance) {
        if (PatchProxy.proxy(new Object[]{distance}, this, changeQuickRedirect, false, 5671, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        //提交地址
        View.OnClickListener confirmLisener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5707, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                    // Confirming marks the address as high risk and resubmits the same form with
                    // the distance, which then travels as a signed parameter.
                    isHighRiskAddress = true;
                    if (pageState == 0) {
                        submitAddAddress(distance);
                    } else {
                        submitModifyAddress(distance);
                    }
                EventTracker.trackClickTriple("139", "4", "13904171");

            }
        };
        //取消提交
        View.OnClickListener cancelLisener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5708, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancelling only records the click; the form stays as it was and nothing is
                // resent.
                EventTracker.trackClickTriple("139", "4", "13904172");

            }
        };
        if (addressDialog == null) {
            addressDialog = new HighRiskDialog(this, confirmLisener, cancelLisener);
        }
        addressDialog.show();

        EventTracker.trackExposureTriple("139", "4", "13904171");
        EventTracker.trackExposureTriple("139", "4", "13904172");
    }

    /**
     * 保存页面状态
     */
    private void saveFormState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called once from onCreate after prefill and before any user input, so these values act
        // as the baseline; tagName is taken from the intent, or empty when it is missing.
        formValues = new ContentValues();
        formValues.put(KEY_RECEIVER_NAME, receiverNameEdit.getText().toString());
        formValues.put(KEY_MOBILE_NAME, phoneEdit.getText().toString());
        formValues.put(KEY_RECEIVER_ADDR, addrPoiLayout.getReceiverAddr());
        formValues.put(KEY_POI_NAME, addrPoiLayout.getPoiName());
        formValues.put(KEY_ADDITIONAL_ADDR, additionalAddressEdit.getText().toString());
        formValues.put("mSetDefaultAdress", defaultCheckBox.isChecked() ? "1" : "0");

        String addrTag = getIntent().getStringExtra("tagName");
        if (!TextUtils.isEmpty(addrTag)) {
            formValues.put("tagName", addrTag);
        } else {
            formValues.put("tagName", "");
        }


    }

    /**
     * Maps null and "" to "" and returns any other input unchanged; used so optional fields are
     * sent as empty strings.
     */
    private String emptyIfNull(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 5679, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(input) ? "" : input;
    }

    /**
     * 如果有弹出层文字则进入拾取地址页面
     */
    private void openMapIfBubble() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5685, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the intent carried bubble text, the page goes straight to the map picker during
        // onCreate.
        if(!TextUtils.isEmpty(bubbleContent)){
            openAddrMap();
        }
    }

    /**
     * 如果收货人信息中没有手机号，并且用户信息存在，则使用用户信息中的手机号进行填充
     * @param receiver 收货人信息
     */
    private void fillDefaultPhone(SNReceiver receiver){
        if (PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 5686, new Class[]{SNReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        // Gated by a feature switch; a receiver that already has a phone keeps it and no user
        // phone is filled in.
        if (!SwitchChecker.isPhoneEnabled()) {
            return;
        }
        if (receiver != null && !TextUtils.isEmpty(receiver.getReceiverPhone())) {
            return;
        }
        UserInfo userInfo = getUserService().getUserInfo();
        if (userInfo == null) {
            return;
        }

        // The user's own number is used only when orgUserType is not "1", mobileNumStat is "1" and
        // the number is non-empty; fillPhone also sets enablePhoneFlag.
        if (!"1".equals(userInfo.orgUserType) && TextUtils.equals(userInfo.mobileNumStat, "1")) {
            if (!TextUtils.isEmpty(userInfo.mobileNum)) {
                fillPhone(userInfo.mobileNum);
            }
        }
    }

    /**
     * 显示删除确认框
     */
    private void showDeleteConfirm(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener positiveListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5714, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The network is rechecked when the user confirms; the delete task is sent with
                // addressNo and replies in onNetResult under id 1011.
                if (isNetworkAvailable()) {
                    EventTracker.trackClickTriple("139", "4", "1390403");

                    deleteAddressTask.setAddrNum(addressNo);
                    executeNetTask(deleteAddressTask);
                } else {
                    displayToast(R.string.myebuy_network_withoutnet);
                }
            }
        };
        View.OnClickListener negativeListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        };

        // Title is null and the two buttons are cancel (a no-op listener) and confirm.
        DialogHelper.showConfirmDialog(this, null,
                getString(R.string.myebuy_shoppingcart_delete_address_or_not2),
                false, getString(R.string.myebuy_pub_cancel),
                negativeListener, getString(R.string.myebuy_pub_confirm), positiveListener);
    }

    /***
     * 获取Poi页面返回信息并更新地址数据
     * @param data
     */
    private void handlePoiResult(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5691, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null){
            return;
        }
        // The map result arrives as a parcelable SnPoi; a missing intent or POI leaves every field
        // untouched.
        SnPoi poi = data.getParcelableExtra("localePoiBean");
        if (poi == null) {
            return;
        }
        provCode = poi.getProvCode();
        provName = poi.getProvName();
        cityCode = poi.getCityCode();
        cityName = poi.getCityName();
        districtCode = poi.getDistrictCode();
        districtName = poi.getDistrictName();
        townCode = poi.getTownCode();
        townName = poi.getTownName();
        poiId = poi.getPoiId();
        poiName = poi.getPoiName();

        // The POI's address goes into the supplyDetailAddress field, which openAddrMap forwards
        // later; submissions read the edit text instead.
        supplyDetailAddress = poi.getAddress();

        //最终以用户返回坐标为准
        latitude = poi.getLocLat();
        longitude = poi.getLocLng();
        // With both a POI id and a name the address is marked fused and poiSource is set;
        // otherwise it is marked not fused and the previous poiSource is kept.
        if (!TextUtils.isEmpty(poiId) && !TextUtils.isEmpty(poiName)) {
            poiSource = POI_SOURCE;
            fusionFlag = "1";
        } else {
            fusionFlag = "0";
        }
        // Once set, edit submits build the address from poiName, and a pending location callback
        // discards its result.
        poiResolved = true;
        // The display text is the province, city and district names joined directly; for example,
        // "P", "C" and "D" give "PCD", shown next to the POI name.
        addressBuilder.setLength(0);
        addressBuilder.append(provName).append(cityName).append(districtName);
        addrPoiLayout.setAddressInfo(addressBuilder.toString(), poiName);

        // Shows the tips popup over the supplementary address so the user can add detail after
        // picking a point.
        mixAddressHelper.showTips(additionalAddressEdit);

    }

    /**
     * 获取地址标签
     * @return
     */
    private String getAddrTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5678, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String addrTag = "";
        // 自定义标签
        if (currentTag != null && currentTag.selected) {
            addrTag = currentTag.value;
        } else {
            // 选择的标签
            if (addressTags == null || addressTags.isEmpty()) {
                addrTag = "";
            } else {
                int size = addressTags.size();
                for (int i = 0; i < size; i++) {
                    SiteSelection selection = addressTags.get(i);
                    if (selection == null) {
                        continue;
                    }
                    if (selection.selected) {
                        addrTag = selection.value;
                        break;
                    }
                }
            }
        }

        return addrTag;
    }

    /**
     * Set true by handlePoiResult and by the location callback, and never reset in this class.
     */
    private boolean poiResolved = false;

    /**
     * 填充手机号
     * @param number
     */
    private void fillPhone(String number){
        if (PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 5687, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This class calls fillPhone only from fillDefaultPhone, which runs before the TextWatcher
        // is attached, so the "1" survives this setText.
        enablePhoneFlag = "1";
        phoneEdit.setText(number);
    }

    /**
     * 使用收货人信息进行相关控件值预填充
     * @param receiver
     */
    private void fillFromReceiver(SNReceiver receiver) {
        if (PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 5689, new Class[]{SNReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies name, phone, number, region codes and names, POI data, fusion flag and
        // coordinates from the receiver into the fields and views.
        if (receiver != null) {
            receiverNameEdit.setText(receiver.getReceiverName());
            phoneEdit.setText(receiver.getReceiverPhone());
            receiver.getAddressContent();
            receiver.getAddress();
            addressNo = receiver.getAddressNo();
            provCode = receiver.getAddress().getProvincePDCode();
            cityCode = receiver.getAddress().getCityPDCode();
            districtCode = receiver.getAddress().getDistrictPDCode();
            townCode = receiver.getAddress().getTownPDCode();
            // Only ticks the box; any other flag leaves the current state, which in the self-pick
            // path was already set from isDefual.
            if("100000000010".equals(receiver.getPreferFlag())){
                defaultCheckBox.setChecked(true);
            }
            addressBuilder.setLength(0);
            provName = receiver.getAddress().getProvinceName();
            cityName = receiver.getAddress().getCityName();
            districtName = receiver.getAddress().getDistrictName();
            townName = receiver.getAddress().getTownName();
            poiId = receiver.getPoiId();
            poiName = receiver.getPoiName();
            poiSource = receiver.getPoiSource();
            supplyDetailAddress = receiver.getSupplyDetailAddress();
            // A leading poiName is cut off the supplementary address only when the address is
            // strictly longer: POI "Tower" with "Tower 5F" leaves " 5F", while an address exactly
            // equal to "Tower" is kept whole.
            if (!TextUtils.isEmpty(supplyDetailAddress) && !TextUtils.isEmpty(poiName)) {
                if (supplyDetailAddress.length() - poiName.length() > 0 && supplyDetailAddress.startsWith(poiName)) {
                    // 补充地址包含POI name时，截去这部分显示
                    supplyDetailAddress = supplyDetailAddress.substring(poiName.length());
                }
            }
            fusionFlag = receiver.getAddressFusionFlag();
            latitude = receiver.getLatitude();
            longitude = receiver.getLongitude();
            // The display prefix is province, city and district names without separators.
            addressBuilder.append(provName);
            addressBuilder.append(cityName);
            addressBuilder.append(districtName);
            // 是否融合判断
            if (!TextUtils.isEmpty(poiName) && "1".equals(fusionFlag)) {
                // 融合地址
                addrPoiLayout.setAddressInfo(addressBuilder.toString(), poiName, bubbleContent);
            } else {
                // 非融合地址
                addrPoiLayout.setAddressInfo(addressBuilder.toString(), receiver.getAddressContent(), bubbleContent);
            }
            // The possibly shortened supplementary text goes into the edit field, which is what
            // later submits send.
            additionalAddressEdit.setText(supplyDetailAddress);
        } else {
            // No receiver: the address row is shown empty.
            addrPoiLayout.setAddressInfo(null, null, null);
        }
    }

    /**
     * 地址编辑参数组装
     */
    private void initFromIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // currentTag must exist before buildTagList runs below, because that method writes into
        // it.
        currentTag = new SiteSelection();
        //是否自提
        selfFlag = getIntent().getStringExtra("isSelf");
        SNReceiver editAddress = null;
        String addrTag = "";
        // Two intent formats: without isSelf, flat extras are read and a non-empty addrNum means
        // edit mode; with isSelf, pageState, the default flag and a parceled receiver come
        // directly.
        if (TextUtils.isEmpty(selfFlag)) {
            String addrNum;
            //获取页面状态
            addrNum = getIntent().getStringExtra("addrNum");
            if (TextUtils.isEmpty(addrNum)) {
                pageState = 0;
            } else {
                pageState = 1;
            }
            // 详细地址标签
            addrTag = getIntent().getStringExtra("addrTag");
            String receiverName = getIntent().getStringExtra("cntctPointName");
            String receiverPhone = getIntent().getStringExtra("mobileNumMain");
            String postCde = getIntent().getStringExtra("postCde");
            boolean preferFlag = "100000000010".equals(getIntent().getStringExtra("preferFlag"));
            address = getIntent().getStringExtra("address");
            String provinceCode = getIntent().getStringExtra("state");
            String provinceName = getIntent().getStringExtra("stateName");
            String cityCode = getIntent().getStringExtra("city");
            String cityName = getIntent().getStringExtra("cityName");
            String districtCode = getIntent().getStringExtra("town");
            String districtNmae = getIntent().getStringExtra("townName");
            String townCode = getIntent().getStringExtra("street");
            String townName = getIntent().getStringExtra("streetName");
            // POI相关参数
            String poiId = getIntent().getStringExtra("poiId");
            String poiName = getIntent().getStringExtra("poiName");
            String poiSource = getIntent().getStringExtra("poiSource");
            String supplyAddr = getIntent().getStringExtra("supplyDetailAddress");
            String fusionFlag = getIntent().getStringExtra("addressFusionFlag");
            String latitude = getIntent().getStringExtra("latitude");
            String longitude = getIntent().getStringExtra("longitude");
            // A receiver is built only when all eight region codes and names are present;
            // otherwise only addressNo is kept and the prefill step receives null.
            if (!TextUtils.isEmpty(provinceCode)
                    && !TextUtils.isEmpty(provinceName)
                    && !TextUtils.isEmpty(cityCode)
                    && !TextUtils.isEmpty(cityName)
                    && !TextUtils.isEmpty(districtNmae)
                    && !TextUtils.isEmpty(districtCode)
                    && !TextUtils.isEmpty(townCode)
                    && !TextUtils.isEmpty(townName)) {
                long timestamp = System.currentTimeMillis();
                Province province = new Province(provinceName, provinceCode, provinceCode, "", timestamp);
                City city = new City(province, cityName, "", cityCode, "", timestamp);
                // The district code is joined with the city code through RegionCodeUtils, as
                // openAddrMap does.
                District district = new District(city, districtNmae, "", RegionCodeUtils.joinRegionCode(emptyIfNull(cityCode), districtCode), "", timestamp);
                Town town = new Town(district, townName, "", townCode, "", timestamp);

                SNAddress address = new SNAddress(town);
                // this.address refers to the field, because the local SNAddress named address
                // shadows it.
                editAddress = new SNReceiver(addrNum, receiverName,
                        receiverPhone, address, this.address, postCde, preferFlag);
                editAddress.setPoiId(poiId);
                editAddress
                        .setPoiName(poiName);
                editAddress.setPoiSource(poiSource);
                editAddress.setSupplyDetailAddress(supplyAddr);
                editAddress.setAddressFusionFlag(fusionFlag);
                editAddress.setLatitude(latitude);
                editAddress.setLongitude(longitude);
            } else {
                addressNo = addrNum;
            }

        } else {
            addrTag = getIntent().getStringExtra("tagName");
            // pageState comes as an int extra here, defaulting to 0 (add).
            pageState = getIntent().getIntExtra("edit_state", 0);

            boolean isDefual = getIntent().getBooleanExtra("isDefual",false);
            defaultCheckBox.setChecked(isDefual);
            editAddress = getIntent().getParcelableExtra("editing_receiver");

            if (editAddress != null) {
                address = editAddress
                        .getAddressContent();
            }
        }
        // Read after both branches, but before fillFromReceiver passes it to the address layout
        // and before onCreate calls openMapIfBubble.
        bubbleContent = getIntent().getStringExtra("bubble_content");

        // Add mode: hide delete, prefill from any receiver, fill the user's phone if the receiver
        // has none, and look up the location only when no receiver was supplied.
        if (pageState == 0) {
            //添加地址场景，隐藏删除按钮
            setHeaderTitle(R.string.myebuy_new_address);
            deleteAction.setVisibility(View.GONE);
            if(editAddress != null){
                fillFromReceiver(editAddress);
            }else{
                addrPoiLayout.setAddressInfo(null, null, null);
            }
            fillDefaultPhone(editAddress);
            locateAddress(editAddress);
        } else if (pageState == 1) {
            //编辑地址场景，展示删除按钮
            deleteAction.setVisibility(View.VISIBLE);
            // Edit mode shows delete and prefills; a null receiver, for example from incomplete
            // extras, leaves the address row empty.
            setHeaderTitle(R.string.myebuy_edit_address);
            fillFromReceiver(editAddress);
            //自定义埋点加入
            EventTracker.trackExposureTriple("139", "4", "1390403");
        }

        // buildTagList fills addressTags and currentTag from the intent's tag, and the adapter
        // shares that same list.
        tagAdapter = new AddressTagAdapter(
                LayoutInflater.from(O2OAddEditActivity.this),
                buildTagList(addrTag));
        refreshTagBlock();

        phoneSuggestHelper.bindAdapter(phoneEdit);
        // The watcher is attached last, so phones prefilled above do not trigger it and a phone
        // from fillPhone keeps enablePhoneFlag.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5704, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Text containing "*" is wiped; the nested setText runs this method again with
                // empty text, which ends the recursion.
                if (s.toString().contains("*")) {
                    phoneEdit.setText("");
                }
                // Any change after setup means the phone is no longer the one fillPhone supplied.
                enablePhoneFlag = "";
            }
        });

    }

    /**
     * 刷新标签
     */
    private void refreshTagBlock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the block and re-renders it from tagAdapter at a fixed width; called after every
        // tag list change.
        addressTagBlock.removeAllViews();
        addressTagBlock.setAdapterAndWidth(tagAdapter,
                getResources().getDimensionPixelSize(R.dimen.android_public_space_250dp));
    }

    private void locateAddress(SNReceiver receiver) {
        if(PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 5688, new Class[]{SNReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs only when the POI address switch is on and no receiver was prefilled, as a fallback
        // source for the address.
        if (!SwitchChecker.isPoiAddressEnabled()) {
            return;
        }
        if(receiver != null){
            return;
        }
        //如果预填充失败，则采用定位
        EBuyLocation location = getLocationService().getLocation();

        // Asynchronous lookup from the current location; if the user has already picked a POI on
        // the map, or nothing was found, the callback discards its result.
        PoiToSNAddressHelper.newInstance().querySnPoiByLocation(location, new PoiToSNAddressHelper.QueryPoiAddressCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQueryPoiAddressResult(SNAddress address) {
                if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 5705, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (poiResolved || address == null) {
                    return;
                }
                provCode = address.getProvincePDCode();
                provName = address.getProvinceName();
                cityCode = address.getCityPDCode();
                cityName = address.getCityName();
                districtCode = address.getDistrictPDCode();
                districtName = address.getDistrictName();
                townCode = address.getTownPDCode();
                townName = address.getTownName();
                poiId = address.getPoiId();
                poiName = address.getPoiName();
                // The POI's supplementary address fills the field here too; as with the map
                // result, submissions send the edit text instead.
                supplyDetailAddress = address.getPoiSupplyAddress();
                lastPoiName = poiName;
                latitude = address.getLatitude();
                longitude = address.getLongitude();
                // Same fusion rule as handlePoiResult: both POI id and name mark the address fused
                // and set poiSource.
                if (!TextUtils.isEmpty(poiId) && !TextUtils.isEmpty(poiName)) {
                    poiSource = POI_SOURCE;
                    fusionFlag = "1";
                } else {
                    fusionFlag = "0";
                }
                // Marking it resolved also makes later edit submits build the address from
                // poiName.
                poiResolved = true;
                addressBuilder.setLength(0);
                addressBuilder.append(provName).append(cityName).append(districtName);
                addrPoiLayout.setAddressInfo(addressBuilder.toString(), poiName);
            }
        });
    }

    // 用户地址标签
    private List<SiteSelection> buildTagList(String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 5692, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        String value;
        // The list object is reused rather than replaced, so the references held by tagAdapter and
        // the click handlers stay valid; it is refilled with company, home and school, and the one
        // equal to tag is selected.
        if (addressTags == null) {
            addressTags = new ArrayList<>();
        } else {
            addressTags.clear();
        }
        boolean anySelect = false;
        // 公司
        SiteSelection selection = new SiteSelection();
        value = getString(R.string.myebuy_address_delivery_tag_company);
        selection.value = value;
        if (value.equals(tag)) {
            selection.selected = true;
            anySelect = true;
        }
        addressTags.add(selection);
        // 家
        selection = new SiteSelection();
        value = getString(R.string.myebuy_address_delivery_tag_home);
        selection.value = value;
        if (value.equals(tag)) {
            selection.selected = true;
            anySelect = true;
        }
        addressTags.add(selection);
        // 学校
        selection = new SiteSelection();
        value = getString(R.string.myebuy_address_delivery_tag_school);
        selection.value = value;
        if (value.equals(tag)) {
            selection.selected = true;
            anySelect = true;
        }
        addressTags.add(selection);

        // 其他标签
        if (!TextUtils.isEmpty(tag) && !anySelect) {
            currentTag.value = tag;
            currentTag.selected = true;
            updateTagText(currentTag.value);

        } else {
            currentTag.value = getString(R.string.myebuy_o2o_delivery_tag_add);
            currentTag.selected = false;
            updateTagText("");

        }
        return addressTags;
    }
}
