/*
 * Shows a dialog, sliding in from the bottom or the right, that hosts an address-picking fragment
 * and hands the user's choice back to the caller. The Builder packs options into the arguments
 * Bundle and sets the listeners; onCreate reads the style and business type, and onCreateView
 * builds the inner fragment and wires its buttons to the launch methods here. Each launch path
 * first calls onSelectOtherAddress, then starts a page for a result. onActivityResult sends a
 * returned area or receiver to onAreaSelected or onAddressSelected, and both notify the caller's
 * listener and dismiss the dialog.
 */
package com.mivaro.mobile.ebuy.snaddress.ui;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.ui.AddrMapPoiActivity;
import com.mivaro.mobile.ebuy.poiaddress.ui.PoiSearchActivity;
import com.mivaro.mobile.ebuy.snaddress.adapter.SNSelectAddressAdapter;
import com.mivaro.mobile.ebuy.snaddress.helper.AddressLoginHelper;
import com.mivaro.mobile.ebuy.snaddress.helper.SNSelectAddressHelper;
import com.mivaro.mobile.ebuy.snaddress.util.SNAddressPageUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.model.AddressResolutionModel;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.util.AddressResolutionHelper;
import com.mivaro.service.ebuy.service.location.view.AreaDialogFragment;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * 地址选择弹框
 *
 */
public class SNSelectAddressDialog extends AreaDialogFragment implements SNSelectAddressHelper.OnAddressSelectedListener, SNSelectAddressHelper.OnAreaSelectedListener {
    /**
     * 显示地址选择框，从底部弹出方式
     */
    public static final int STYLE_SHOW_BOTTOM = 0;
    /**
     * 显示地址选择框，从右侧弹出方式
     */
    public static final int STYLE_SHOW_RIGHT = 1;

    private static final String TAG = "SNSelectAddressDialog";
    /**
     * Request codes tell onActivityResult which launched page is returning, so the five values
     * must stay distinct from each other.
     */
    private static final int REQUEST_CODE_NEW_ADDRESS = 1001;
    private static final int REQUEST_CODE_POI_SEARCH = 1002;
    private static final int REQUEST_CODE_MAP = 1003;
    private static final int REQUEST_CODE_PERFECT_ADDRESS = 1004;
    private static final int REQUEST_CODE_O2O_NEW_ADDRESS = 1005;

    /**
     * Stays at the bottom style unless the arguments carry "dialog_show_style"; onCreateDialog and
     * onStart treat every value other than STYLE_SHOW_RIGHT as bottom.
     */
    private int mShowStyle = STYLE_SHOW_BOTTOM;
    private SNSelectAddressFragment mSelectAddressFragment;
    private SNSelectAddressHelper.OnAreaSelectedListener mAreaSelectedListener;
    private SNSelectAddressHelper.OnAddressSelectedListener mAddressSelectedListener;
    private SNSelectAddressHelper.OnSelectOtherAddressListener mOnSelectOtherAddressListener;
    /**
     * A value of 2 makes "add address" open the O2O edit page. Any other value, including the
     * default 0, opens the common add page.
     */
    private int mBizType = 0;
    /**
     * Created only when adding an address needs a login first, and reused by later login attempts;
     * onDestroy releases it.
     */
    private AddressLoginHelper mLoginHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from Builder.create; when "biz_type" is missing, getInt returns 0.
        if (getArguments() != null) {
            mShowStyle = getArguments().getInt("dialog_show_style", STYLE_SHOW_BOTTOM);
            mBizType = getArguments().getInt("biz_type");
        }
    }

    @Override
    public void onResume() {
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "onResume");
        }
        // The page-tracking call runs before the superclass's onResume, and in onPause before the
        // superclass's onPause.
        SNAddressPageUtil.pageNewOnResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "onPause");
        }
        SNAddressPageUtil.pageNewOnPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "onDestroy");
        }
        // Null when no login was ever started from this dialog.
        if(mLoginHelper!=null){
            mLoginHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inner fragment is never added through a FragmentManager. Its view is created by hand
        // and placed in fl_select_address, so it gets only the init and onCreateView calls made
        // here.
        View rootView = inflater.inflate(R.layout.layout_poiaddress_dialog_select_address, container, false);

        // A new inner fragment is built each time the view is created. Its listeners are set
        // before its onCreateView so they are in place when its view is built.
        mSelectAddressFragment = new SNSelectAddressFragment();
        mSelectAddressFragment.init(getActivity(), getArguments());
        mSelectAddressFragment.setOnAreaSelectedListener(this);
        mSelectAddressFragment.setOnAddressSelectedListener(this);
        //点击关闭按钮
        mSelectAddressFragment.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        //点击新增
        mSelectAddressFragment.setOnAddNewAddressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAddNewAddress();
            }
        });
        //点击搜索
        mSelectAddressFragment.setOnSearchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPoiSearchActivity();
            }
        });
        //点击更多poi列表
        mSelectAddressFragment.setOnMorePoiListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMorePoiActivity();
            }
        });
        //点击完善地址
        mSelectAddressFragment.setOnPerfectAddressListener(new SNSelectAddressAdapter.OnPerfectAddressListener() {
            @Override
            public void onPerfectAddressListener(SNReceiver receiver) {
                onPerfectAddress(receiver);
            }
        });

        // The inner view is inflated against the same container and fills the frame with
        // MATCH_PARENT on both axes.
        View llView = mSelectAddressFragment.onCreateView(inflater, container, savedInstanceState);
        FrameLayout flSelectAddress = (FrameLayout) rootView.findViewById(R.id.fl_select_address);
        flSelectAddress.addView(llView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    /**
     * 打开完善地址页面
     */
    private void onPerfectAddress(SNReceiver receiver) {
        // Returns when the fragment is detached or has no activity, because the intent and
        // startActivityForResult both need one.
        if (isDetached() || getActivity() == null) {
            return;
        }

        // Tells the caller that the user is leaving the list for another page, before that page
        // opens.
        onSelectOtherAddress();
        Intent intent = new Intent();
        // The edit page is named by a class-name string. Here it gets edit_state 1 plus the
        // receiver under "editing_receiver", while startO2ONewAddress sends edit_state 0 and no
        // receiver.
        intent.setClassName(getActivity(), "com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.O2OAddEditActivity");
        intent.putExtra("isSelf", "2");
        intent.putExtra("edit_state", 1);
        intent.putExtra("bubble_content", com.mivaro.mobile.module.Module.getApplication().getString(R.string.poiaddress_perfect_address_pop));
        intent.putExtra("editing_receiver", receiver);
        // The receiver is always put into the intent, even when it is null, but "tagName" is added
        // only for a non-null receiver.
        if (receiver != null) {
            intent.putExtra("tagName", receiver.getAddrTag());
        }
        startActivityForResult(intent, REQUEST_CODE_PERFECT_ADDRESS);
    }

    /**
     * 打开地图POI搜索页面
     */
    private void startMorePoiActivity() {
        if (isDetached() || getActivity() == null) {
            return;
        }

        onSelectOtherAddress();
        Intent intent = new Intent(getActivity(), AddrMapPoiActivity.class);
        //置为true，代表此次搜索为切换POI地址
        intent.putExtra("poi_to_address", true);
        startActivityForResult(intent, REQUEST_CODE_MAP);
    }

    /**
     * 新增地址
     */
    private void startAddNewAddress() {
        if (isDetached() || getActivity() == null) {
            return;
        }

        onSelectOtherAddress();
        // Both business-type branches follow one pattern. A logged-in user goes straight to the
        // page. Otherwise login runs first, and on success the list is reloaded and the page
        // opened. Any other login result does nothing, so the dialog stays open.
        if (mBizType == 2) {
            if (com.mivaro.mobile.module.Module.getUserService().isLogin()) {
                startO2ONewAddress();
            } else {
                if (mLoginHelper == null) {
                    mLoginHelper = new AddressLoginHelper();
                }
                mLoginHelper.gotoLogin(getActivity(), new LoginListener() {
                    @Override
                    public void onLoginResult(int result) {
                        if (result == LoginListener.LOGIN_SUCCESS) {
                            // The login callback may arrive after the dialog has been detached, so
                            // the guard is checked again here.
                            if (isDetached() || getActivity() == null)
                                return;
                            // Reloads the inner list after login so that the new user's saved
                            // addresses show when the user comes back from the add page.
                            if (mSelectAddressFragment != null)
                                mSelectAddressFragment.queryAndShowAddressList();
                            startO2ONewAddress();
                        }
                    }
                });
            }
        } else {
            if (com.mivaro.mobile.module.Module.getUserService().isLogin()) {
                startCommonNewAddress();
            } else {
                if (mLoginHelper == null) {
                    mLoginHelper = new AddressLoginHelper();
                }
                mLoginHelper.gotoLogin(getActivity(), new LoginListener() {
                    @Override
                    public void onLoginResult(int result) {
                        if (result == LoginListener.LOGIN_SUCCESS) {
                            if (isDetached() || getActivity() == null)
                                return;
                            if (mSelectAddressFragment != null)
                                mSelectAddressFragment.queryAndShowAddressList();
                            startCommonNewAddress();
                        }
                    }
                });
            }
        }
    }

    /**
     * 新增o2o地址
     */
    private void startO2ONewAddress() {
        if (isDetached() || getActivity() == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClassName(getActivity(), "com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.O2OAddEditActivity");
        intent.putExtra("isSelf", "2");
        intent.putExtra("edit_state", 0);
        startActivityForResult(intent, REQUEST_CODE_O2O_NEW_ADDRESS);
    }

    /**
     * 新增普通地址的页面
     */
    private void startCommonNewAddress() {
        // There is no detach check here; both callers check isDetached and getActivity just before
        // calling this.
        Intent intent = new Intent();
        intent.setClassName(getActivity(), "com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.mixaddress.O2OAndTextAddressActivity");
        startActivityForResult(intent, REQUEST_CODE_NEW_ADDRESS);
    }

    /**
     * 打开POI搜索页面
     */
    private void startPoiSearchActivity() {
        if (isDetached() || getActivity() == null) {
            return;
        }

        onSelectOtherAddress();
        Intent intent = new Intent(getActivity(), PoiSearchActivity.class);
        //置为true，代表此次搜索为切换POI地址
        intent.putExtra("poi_to_address", true);
        startActivityForResult(intent, REQUEST_CODE_POI_SEARCH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry data are handled. resultCode is never checked, so a canceled
        // result that still has data is handled too, and one with no data is ignored. The
        // superclass is called in every case.
        if (data != null) {
            if(SuningLog.logEnabled){
                SuningLog.e(TAG, data.toString());
            }
            // Both POI search and map return an SNAddress under "snaddres_poi", which goes down
            // the area path. The other three pages return an SNReceiver under "sn_address", which
            // goes to onAddressSelected.
            if (requestCode == REQUEST_CODE_POI_SEARCH) {
                SNAddress poiAddress = data.getParcelableExtra("snaddres_poi");
                onAreaSelected(poiAddress);
            } else if (requestCode == REQUEST_CODE_NEW_ADDRESS) {
                SNReceiver receiver = data.getParcelableExtra("sn_address");
                onAddressSelected(receiver);
            } else if (requestCode == REQUEST_CODE_MAP) {
                SNAddress poiAddress = data.getParcelableExtra("snaddres_poi");
                if (SuningLog.logEnabled) {
                    if (poiAddress == null) {
                        SuningLog.e(TAG, " poiAddress is null ");
                    } else {
                        SuningLog.e(TAG, " poiAddress = " + poiAddress.toJSONString());
                    }
                }
                onAreaSelected(poiAddress);
            } else if (requestCode == REQUEST_CODE_PERFECT_ADDRESS) {
                // The cast is redundant with the generic getParcelableExtra, and it behaves the
                // same as the other two receiver branches.
                SNReceiver receiver = (SNReceiver) data.getParcelableExtra("sn_address");
                if (SuningLog.logEnabled) {
                    if (receiver == null) {
                        SuningLog.e(TAG, " perfect address onResult receiver is null");
                    } else {
                        SuningLog.e(TAG, " perfect address onResult \r\n " + receiver.toJSONString());
                    }
                }
                onAddressSelected(receiver);
            } else if (requestCode == REQUEST_CODE_O2O_NEW_ADDRESS) {
                SNReceiver receiver = data.getParcelableExtra("sn_address");
                if (SuningLog.logEnabled) {
                    if (receiver == null) {
                        SuningLog.e(TAG, " o2o address onResult receiver is null");
                    } else {
                        SuningLog.e(TAG, " o2o address onResult \r\n " + receiver.toJSONString());
                    }
                }
                onAddressSelected(receiver);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle has to run before super.onCreateDialog builds the dialog, so the enter
        // animation style is picked here from mShowStyle.
        if (mShowStyle == STYLE_SHOW_RIGHT) {
            setStyle(STYLE_NO_FRAME, R.style.poiaddress_dialog_slide_right_in);
        } else {
            setStyle(STYLE_NO_FRAME, R.style.poiaddress_dialog_float_up);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window background is made transparent, so only the inflated layout is drawn inside
        // the sized window.
        setBgTranslucent();
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The window is sized after super.onStart, once the dialog exists. Right style: the width
        // is the screen width minus dip2px of 48, the height is full, and gravity is right. For
        // example, on a 1080 px wide screen where dip2px gives 144, the width is 936.
        if (mShowStyle == STYLE_SHOW_RIGHT) {
            window.getAttributes().width = dm.widthPixels- DimenUtils.dip2px(com.mivaro.mobile.module.Module.getApplication(), 48f);
            if(SuningLog.logEnabled){
                SuningLog.e(TAG, "window height = "+dm.heightPixels);
            }
            window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.RIGHT);
        } else {
            // Bottom style: full width, and the height is the screen height minus dip2px of 72.
            // For example, 1920 minus 216 gives 1704 px, with gravity at the bottom.
            window.getAttributes().width = dm.widthPixels;
            window.getAttributes().height = dm.heightPixels - DimenUtils.dip2px(com.mivaro.mobile.module.Module.getApplication(), 72f);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void setBgTranslucent() {
        // Returns without effect when there is no dialog or window yet.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(drawable);
    }

    /**
     * Builder.show uses this name as the fragment tag.
     */
    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void onAreaSelected(final SNAddress address) {
        if(SuningLog.logEnabled){
            if(address == null){
                SuningLog.e(TAG, "onAreaSelected SNAddress null ");
            } else {
                SuningLog.e(TAG, "onAreaSelected SNAddress >>" + address.toJSONString());
            }
        }

        // The address is passed to the resolution query even when it is null.
        // dismissAllowingStateLoss runs right after the query call returns, so if the callback
        // fires later, the listener is called after the dialog has been dismissed.
        AddressResolutionHelper.queryAddressResolution(address, new AddressResolutionHelper.OnAddressResolutionListener() {
            @Override
            public void onAddressResolutionResult(List<AddressResolutionModel> list) {
                // A resolution list is attached only when both the address and a non-empty list
                // are present. Otherwise the address goes to the listener unchanged, and a null
                // address still goes to it.
                if(address != null && list !=null && !list.isEmpty()){
                    address.setAddressResolutionModelList(list);
                }
                if(mAreaSelectedListener != null){
                    mAreaSelectedListener.onAreaSelected(address);
                }
            }
        });

        dismissAllowingStateLoss();
    }

    @Override
    public void onAddressSelected(SNReceiver receiver) {
        // Logs only when the receiver and its address are both non-null, because both are turned
        // into JSON.
        if(SuningLog.logEnabled && receiver !=null && receiver.getAddress()!=null){
            SuningLog.e(TAG, "onAddressSelected --> "+receiver.toJSONString());
            SuningLog.e(TAG, "onAddressSelected SNAddress >>"+receiver.getAddress().toJSONString());
        }
        // With an address listener set, the receiver goes to it and the dialog closes. Without
        // one, the receiver's SNAddress (or null) takes the area path, which resolves and
        // dismisses too, so either branch closes the dialog.
        if(mAddressSelectedListener != null){
            mAddressSelectedListener.onAddressSelected(receiver);
            dismissAllowingStateLoss();
        }else{
            onAreaSelected(receiver==null?null:receiver.getAddress());
        }
    }

    public void setOnAddressSelectedListener(SNSelectAddressHelper.OnAddressSelectedListener onAddressSelectedListener){
        mAddressSelectedListener = onAddressSelectedListener;
    }

    /**
     * Does nothing when the caller set no such listener.
     */
    private void onSelectOtherAddress(){
        if(mOnSelectOtherAddressListener != null){
            mOnSelectOtherAddressListener.onSelectOtherAddress();
        }
    }

    public void setOnAreaSelectedListener(SNSelectAddressHelper.OnAreaSelectedListener onAreaSelectedListener){
        mAreaSelectedListener = onAreaSelectedListener;
    }

    public void setOnSelectOtherAddressListener(SNSelectAddressHelper.OnSelectOtherAddressListener onSelectOtherAddressListener){
        mOnSelectOtherAddressListener = onSelectOtherAddressListener;
    }

    /**
     * 此为SNSelectAddressDialog生成器类
     */
    public static class Builder {

        /**
         * Options live in this Bundle, which becomes the dialog's arguments. The three listeners
         * are held apart and passed to the dialog through setters in create.
         */
        private Bundle mmBundle;
        private SNSelectAddressHelper.OnAreaSelectedListener mmOnAreaSelectedListener;
        private SNSelectAddressHelper.OnAddressSelectedListener mmOnAddressSelectedListener;
        private SNSelectAddressHelper.OnSelectOtherAddressListener mmOnSelectOtherAddressListener;

        public Builder() {
            mmBundle = new Bundle();
        }

        /**
         * 设置区域类型
         */
        public Builder setAreaType(int areaType){
            // "area_type", "select_from_start", "sn_address", "sn_receiver", "display_title",
            // "show_location" and "receiver_label" are not read in this class; they reach the
            // inner fragment through init with the same arguments.
            mmBundle.putInt("area_type", areaType);
            return this;
        }

        /**
         * 格式化显示地址时，是否从大到小显示，还是从小到大显示
         */
        public Builder setSelectFromStart(boolean selectFromStart){
            mmBundle.putBoolean("select_from_start", selectFromStart);
            return this;
        }

        /**
         * 初始化地址
         * @param address 地址
         */
        public Builder setAddress(SNAddress address){
            mmBundle.putParcelable("sn_address", address);
            return this;
        }

        /**
         * 初始化收货地址
         */
        public Builder setReceiver(SNReceiver receiver){
            mmBundle.putParcelable("sn_receiver", receiver);
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setDisplayTitle(String title){
            mmBundle.putString("display_title", title);
            return this;
        }

        /**
         * 设置地址选择器监听
         */
        public Builder setOnAddressSelectedListener(SNSelectAddressHelper.OnAddressSelectedListener addressSelectedListener){
            mmOnAddressSelectedListener = addressSelectedListener;
            return this;
        }

        /**
         * 设置区域选择器监听
         */
        public Builder setOnAreaSelectedListener(SNSelectAddressHelper.OnAreaSelectedListener areaSelectedListener){
            mmOnAreaSelectedListener = areaSelectedListener;
            return this;
        }

        /**
         * 设置选择其他地址监听
         */
        public Builder setOnSelectedOtherAddressListener(SNSelectAddressHelper.OnSelectOtherAddressListener selectOtherAddressListener){
            mmOnSelectOtherAddressListener = selectOtherAddressListener;
            return this;
        }

        /**
         * 是否显示定位地址条目
         * @param showLocationAddress true显示，false不显示
         */
        public Builder setShowLocationAddress(boolean showLocationAddress){
            mmBundle.putBoolean("show_location", showLocationAddress);
            return this;
        }

        /**
         * 切换地址界面地址列表的文字描述配置
         * @param receiverLable 例如 "收货地址列表"
         */
        public Builder setReceiverLable(String receiverLable){
            mmBundle.putString("receiver_label", receiverLable);
            return this;
        }

        /**
         * 设置显示样式
         * @param showStyle
         * 在右侧弹出使用 STYLE_SHOW_RIGHT, 底部弹出使用 STYLE_SHOW_BOTTOM
         */
        public Builder setShowStyle(int showStyle){
            // Read in onCreate; any value other than STYLE_SHOW_RIGHT behaves as
            // STYLE_SHOW_BOTTOM.
            mmBundle.putInt("dialog_show_style", showStyle);
            return this;
        }

        /**
         * 设置业务类型, 以确定新增地址打开的页面
         */
        public Builder setBizType(int bizType){
            // Read in onCreate; only 2 selects the O2O add page in startAddNewAddress.
            mmBundle.putInt("biz_type", bizType);
            return this;
        }

        /***
         * 创建SNSelectAddressDialog
         */
        public SNSelectAddressDialog create(){
            // Each call makes a new dialog given this builder's Bundle and current listeners.
            // Listeners left unset are passed as null, which the dialog handles by skipping them
            // or, for the address listener, falling back to the area path.
            SNSelectAddressDialog selectAddressDialog = new SNSelectAddressDialog();
            selectAddressDialog.setArguments(mmBundle);
            selectAddressDialog.setOnAddressSelectedListener(mmOnAddressSelectedListener);
            selectAddressDialog.setOnSelectOtherAddressListener(mmOnSelectOtherAddressListener);
            selectAddressDialog.setOnAreaSelectedListener(mmOnAreaSelectedListener);
            return selectAddressDialog;
        }

        public void show(FragmentManager fragmentManager){
            // With no manager, the error is logged and no dialog is created.
            if (fragmentManager == null) {
                SuningLog.e(TAG, "show error : fragment manager is null.");
                return;
            }
            SNSelectAddressDialog selectAddressDialog = create();
            // Shown with the superclass's state-loss-tolerant show, using getName's TAG as the
            // fragment tag.
            selectAddressDialog.showAllowingStateLoss(fragmentManager, selectAddressDialog.getName());
        }

    }
}
